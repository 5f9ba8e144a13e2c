/*
 * Wraps a list of Areas name-and-id pairs with a status string; the list stays null if absent.
 */
package base.cn.sylenor.bean.areabycity;

import java.util.List;

/**
 * CinemaController.showAreaByCity 接口返回的数据
 */
public class AreaByCity {
	private List<Areas> areas;
	private String status;

	public List<Areas> getAreas() {
		return areas;
	}

	public String getStatus() {
		return status;
	}
}
