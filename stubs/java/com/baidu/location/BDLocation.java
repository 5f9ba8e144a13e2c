// Stand-in for the Baidu location SDK: one location fix (city name, latitude, longitude).
package com.baidu.location;

public class BDLocation {

	private String city;
	private double latitude;
	private double longitude;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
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
