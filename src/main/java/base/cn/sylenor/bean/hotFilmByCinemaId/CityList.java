/*
 * Pairs a city id with a hotFilmNum string, mirroring CinemaList field for field except for the
 * id.
 */
package base.cn.sylenor.bean.hotFilmByCinemaId;

public class CityList {

	private String cityID;
	private String hotFilmNum;

	public String getCityID() {
		return cityID;
	}

	public void setCityID(String cityID) {
		this.cityID = cityID;
	}

	public String getHotFilmNum() {
		return hotFilmNum;
	}

	public void setHotFilmNum(String hotFilmNum) {
		this.hotFilmNum = hotFilmNum;
	}

}
