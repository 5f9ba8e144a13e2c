/*
 * Plain bean pairing a city's display name with its nameSort key; both fields start null and
 * change only through the setters.
 */
package cn.sylenor.city.model;

/**
 * 城市列表中的一项：城市名及其首字母
 */
public class CityModel {
	private String cityName;
	private String nameSort;

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getNameSort() {
		return nameSort;
	}

	public void setNameSort(String nameSort) {
		this.nameSort = nameSort;
	}
}
