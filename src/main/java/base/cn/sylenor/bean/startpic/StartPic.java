/*
 * Holds the list of Data entries and no status field.
 */
package base.cn.sylenor.bean.startpic;

import java.util.List;

/**
 * CinemaController.getStartPic 接口返回的数据
 */
public class StartPic {
	private List<Data> data;

	public List<Data> getData() {
		return data;
	}
}
