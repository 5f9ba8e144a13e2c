/*
 * Wraps a count int, a data list of FutureFilmByPageData and a status string. count reads 0 when
 * unset, and nothing in the class ties it to the size of the list.
 */
package base.cn.sylenor.bean.futurefilmbypage;

import java.util.List;

/**
 * CinemaController.getFutureFilmByPage 接口返回的数据
 */
public class FutureFilmByPage {
	private int count;
	private List<FutureFilmByPageData> data;
	private String status;

	public int getCount() {
		return count;
	}

	public List<FutureFilmByPageData> getData() {
		return data;
	}

	public String getStatus() {
		return status;
	}
}
