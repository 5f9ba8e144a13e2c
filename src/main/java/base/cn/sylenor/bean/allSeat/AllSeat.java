/*
 * Wraps a list of allSeat.Data coordinate pairs with a status string; the list stays null if never
 * filled.
 */
package base.cn.sylenor.bean.allSeat;

import java.util.List;

/**
 * FilmController.getAllSeat 接口返回的数据
 */
public class AllSeat {
	private List<Data> data;
	private String status;

	public List<Data> getData() {
		return data;
	}

	public String getStatus() {
		return status;
	}
}
