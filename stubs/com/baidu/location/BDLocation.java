// Stand-in for the Baidu location SDK's BDLocation: one position fix as LocationClient reports it.
package com.baidu.location;

public class BDLocation {
	private double latitude, longitude;
	private float radius;
	private String province, city, district, street;

	BDLocation(double latitude, double longitude, float radius, String province, String city, String district, String street) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		this.province = province;
		this.city = city;
		this.district = district;
		this.street = street;
	}

	public double getLatitude() { return latitude; }
	public double getLongitude() { return longitude; }
	public float getRadius() { return radius; }
	public String getProvince() { return province; }
	public String getCity() { return city; }
	public String getDistrict() { return district; }
	public String getStreet() { return street; }
}
