/*
 * Wraps a single Cinema object, with no status field alongside it.
 */
package base.cn.sylenor.bean.cinemaInfoByID;

/**
 * CinemaController.getCinemaInfoByID 接口返回的数据
 */
public class CinemaInfoByID {
	private Cinema cinema;

	public Cinema getCinema() {
		return cinema;
	}
}
