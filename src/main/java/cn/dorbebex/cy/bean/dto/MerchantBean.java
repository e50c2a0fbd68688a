/*
 * Serializable merchant record with shopId, name, simname, tel, deliveryFee, shipment and
 * coordinates, all stored as strings. shopId, name and deliveryFee have both accessors, and tel
 * can only be set. simname, shipment, longitude and latitude can only be read.
 */
package cn.dorbebex.cy.bean.dto;

import java.io.Serializable;

public class MerchantBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String shopId;
	private String name;
	private String simname;
	private String tel;
	/**
	 * The fee is a string, so any arithmetic on it needs parsing first.
	 */
	private String deliveryFee;
	private String shipment;
	private String longitude;
	private String latitude;

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSimname() {
		return simname;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getDeliveryFee() {
		return deliveryFee;
	}

	public void setDeliveryFee(String deliveryFee) {
		this.deliveryFee = deliveryFee;
	}

	public String getShipment() {
		return shipment;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getLatitude() {
		return latitude;
	}
}
