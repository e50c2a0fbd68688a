/*
 * Mutable Serializable description of a shop: identity and contact text, a description,
 * announcements, hours, status, two fee strings, a score, a jl value and coordinates. Only shopId,
 * name, username, logoImg, affe, latitude and longitude have setters. The other fields are exposed
 * through getters alone, so in this class they can be filled only by deserialization or
 * reflection.
 */
package cn.com.dorbebex.cy.bean;

import java.io.Serializable;

public class CompanyBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String shopId;
	private String name;
	private String username;
	private String logoImg;
	private String address;
	private String tel;
	private String companyDesc;
	private String announcement;
	private String cpannouncement;
	/**
	 * Delivery time, opening time and closing time are plain strings; nothing here parses them or
	 * checks their format.
	 */
	private String deliverytime;
	private String openTime;
	private String closTime;
	private String status;
	private String affe;
	private String dffe;
	/**
	 * score and jl are boxed Double and read as null when absent. Latitude and longitude are
	 * primitive double and default to 0.0, so an unset location reads the same as the point 0,0.
	 */
	private Double score;
	private Double jl;
	private double latitude;
	private double longitude;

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

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getLogoImg() {
		return logoImg;
	}

	public void setLogoImg(String logoImg) {
		this.logoImg = logoImg;
	}

	public String getAddress() {
		return address;
	}

	public String getTel() {
		return tel;
	}

	public String getCompanyDesc() {
		return companyDesc;
	}

	public String getAnnouncement() {
		return announcement;
	}

	public String getCpannouncement() {
		return cpannouncement;
	}

	public String getDeliverytime() {
		return deliverytime;
	}

	public String getOpenTime() {
		return openTime;
	}

	public String getClosTime() {
		return closTime;
	}

	public String getStatus() {
		return status;
	}

	public String getAffe() {
		return affe;
	}

	public void setAffe(String affe) {
		this.affe = affe;
	}

	public String getDffe() {
		return dffe;
	}

	public Double getScore() {
		return score;
	}

	public Double getJl() {
		return jl;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
