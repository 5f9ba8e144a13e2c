/*
 * Wraps a list of allSeatFromVC.Data entries with groupType and status strings. Its Data is a
 * different class from allSeat.Data, despite the shared simple name.
 */
package base.cn.sylenor.bean.allSeatFromVC;

import java.util.List;

/**
 * FilmController.getAllSeatFromVC 接口返回的数据
 */
public class AllSeatFromVC {
	private List<Data> data;
	private String groupType;
	private String status;

	public List<Data> getData() {
		return data;
	}

	public String getGroupType() {
		return groupType;
	}

	public String getStatus() {
		return status;
	}
}
