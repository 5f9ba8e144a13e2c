/*
 * Holds one city's name and id as strings, read-only through its two getters.
 */
package base.cn.sylenor.bean;

/**
 * Citys.getA()…getZ() 中的城市
 */
public class CityIdName {
	private String cityName;
	private String id;

	public String getCityName() {
		return cityName;
	}

	public String getId() {
		return id;
	}
}
