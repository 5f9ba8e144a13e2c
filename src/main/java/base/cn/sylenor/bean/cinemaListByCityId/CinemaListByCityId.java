/*
 * Wraps a list of CinemaList entries with a status string; a missing list stays null rather than
 * empty.
 */
package base.cn.sylenor.bean.cinemaListByCityId;

import java.util.List;

/**
 * FilmController.getCinemaListByCityId 接口返回的数据
 */
public class CinemaListByCityId {
	private List<CinemaList> cinemaList;
	private String status;

	public List<CinemaList> getCinemaList() {
		return cinemaList;
	}

	public String getStatus() {
		return status;
	}
}
