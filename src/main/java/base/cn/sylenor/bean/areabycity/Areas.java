/*
 * Holds one area's areaName and id, both strings, read through getters only.
 */
package base.cn.sylenor.bean.areabycity;

/**
 * AreaByCity.getAreas() 的数据
 */
public class Areas {
	private String areaName;
	private String id;

	public String getAreaName() {
		return areaName;
	}

	public String getId() {
		return id;
	}
}
