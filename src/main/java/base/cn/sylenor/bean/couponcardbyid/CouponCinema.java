/*
 * Holds one cinema entry with its address, cinemaId, cinemaName and coordinates as strings, plus a
 * distance double. distance is the only field with a setter, so it can be filled in after the
 * object exists, and it reads 0.0 until it is set.
 */
package base.cn.sylenor.bean.couponcardbyid;

import java.io.Serializable;

/**
 * CouponCard.getCouponCinema() 的数据
 */
public class CouponCinema implements Serializable {
	private static final long serialVersionUID = 1L;
	private String address;
	private String cinemaId;
	private String cinemaName;
	private double distance;
	private String latitude;
	private String longitude;

	public String getAddress() {
		return address;
	}

	public String getCinemaId() {
		return cinemaId;
	}

	public String getCinemaName() {
		return cinemaName;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}
}
