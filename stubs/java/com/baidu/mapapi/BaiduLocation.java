// Stand-in for the Baidu location helper: reports the place given by the system property
// "baidu.location" ("城市,纬度,经度", default 北京市) and computes distances between coordinates.
package com.baidu.mapapi;

import android.content.Context;
import android.os.Handler;

import com.baidu.location.BDLocation;

public class BaiduLocation {

	private static final double EARTH_RADIUS = 6378137.0;

	/** 定位完成后向 handler 发送 Message{what, obj = BDLocation} */
	public BaiduLocation(Context context, int what, Handler handler) {
		String[] place = System.getProperty("baidu.location", "北京市,39.915,116.404").split(",");
		BDLocation location = new BDLocation();
		location.setCity(place[0]);
		location.setLatitude(Double.parseDouble(place[1]));
		location.setLongitude(Double.parseDouble(place[2]));
		handler.sendMessage(handler.obtainMessage(what, location));
	}

	/** 两点间的球面距离，单位米 */
	public static double getDistanceDouble(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a));
	}

	/** 显示用距离，如 "850m"、"1.2km" */
	public static String getDistance(double lat1, double lng1, double lat2, double lng2) {
		double d = getDistanceDouble(lat1, lng1, lat2, lng2);
		return d < 1000 ? (int) d + "m" : String.format("%.1fkm", d / 1000);
	}
}
