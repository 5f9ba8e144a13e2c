// Stand-in for the Baidu route search SDK: the start or end of a route search, a name and a place.
package com.baidu.mapapi.search.route;

public class PlanNode {

	private final String name;
	private final double latitude;
	private final double longitude;

	private PlanNode(String name, double latitude, double longitude) {
		this.name = name;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	/**
	 * The Baidu SDK's withLocation takes one LatLng; this stub takes a name and coordinates.
	 */
	public static PlanNode withLocation(String name, double latitude, double longitude) {
		return new PlanNode(name, latitude, longitude);
	}

	public String getName() {
		return name;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
