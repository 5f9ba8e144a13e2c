/*
 * Holds one playtime string; it is a separate class from the filmPlan package's FilmPlan.
 */
package base.cn.sylenor.bean.cinemaListByCityIdAndFilmId;

/**
 * Data.getFilmPlan() 的数据
 */
public class FilmPlan {
	private String playtime;

	public String getPlaytime() {
		return playtime;
	}
}
