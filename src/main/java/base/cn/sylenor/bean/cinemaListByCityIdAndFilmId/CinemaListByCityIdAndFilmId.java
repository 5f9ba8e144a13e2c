/*
 * Wraps a list of this package's Data cinema entries with a status string; the list stays null if
 * never filled.
 */
package base.cn.sylenor.bean.cinemaListByCityIdAndFilmId;

import java.util.List;

/**
 * CinemaController.getCinemaListByCityIdAndFilmId 接口返回的数据
 */
public class CinemaListByCityIdAndFilmId {
	private List<Data> data;
	private String status;

	public List<Data> getData() {
		return data;
	}

	public String getStatus() {
		return status;
	}
}
