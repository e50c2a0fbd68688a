/*
 * Serializable location record. province, city and district can only be set, while street,
 * latitude and the longitude field (spelled lontitude) can be set and read.
 */
package com.minelin.yaohbbuy.model;

import java.io.Serializable;

public class UserLocation implements Serializable {

	private static final long serialVersionUID = 1L;

	private String province;
	private String city;
	private String district;
	private String street;
	/**
	 * The coordinates are doubles and stay 0.0 until set.
	 */
	private double latitude;
	private double lontitude;

	public void setProvince(String province) {
		this.province = province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLontitude() {
		return lontitude;
	}

	public void setLontitude(double lontitude) {
		this.lontitude = lontitude;
	}
}
