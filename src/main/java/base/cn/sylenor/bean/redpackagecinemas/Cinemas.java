/*
 * A cinema where a red packet can be used, with address, id, name and coordinates. Unlike the
 * read-only beans nearby, every field has a setter, so callers may build or change instances
 * directly. Latitude and longitude are strings and need converting before any distance math.
 */
package base.cn.sylenor.bean.redpackagecinemas;

/**
 * 红包可用影院
 */
public class Cinemas {
	private String address;
	private String cinemaId;
	private String cinemaName;
	private String latitude;
	private String longitude;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCinemaId() {
		return cinemaId;
	}

	public void setCinemaId(String cinemaId) {
		this.cinemaId = cinemaId;
	}

	public String getCinemaName() {
		return cinemaName;
	}

	public void setCinemaName(String cinemaName) {
		this.cinemaName = cinemaName;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
