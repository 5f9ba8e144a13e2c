// Stand-in for the Baidu route search SDK: the vehicle of a transit step (e.g. a bus line name).
package com.baidu.mapapi.search.core;

public class VehicleInfo {

	private final String title;

	public VehicleInfo(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
