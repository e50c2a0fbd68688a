/*
 * Serializable record of one saved location search: user name, city, search key, longitude,
 * latitude and date, all kept as strings with plain getters and setters.
 */
package com.minelin.yaohbbuy.model;

import java.io.Serializable;

public class HistoryAddressBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The field and both accessors share the spelling uesrname, so a rename has to change all
	 * three together.
	 */
	private String uesrname;
	private String city;
	private String searchkey;
	/**
	 * The coordinates are stored as text, and nothing in this class parses or checks them.
	 */
	private String longitude;
	private String latitude;
	private String date;

	public String getUesrname() {
		return uesrname;
	}

	public void setUesrname(String uesrname) {
		this.uesrname = uesrname;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getSearchkey() {
		return searchkey;
	}

	public void setSearchkey(String searchkey) {
		this.searchkey = searchkey;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
