/*
 * Pairs a status with the like rate, which is kept as a String rather than a number.
 */
package base.cn.sylenor.bean.queryFilmLikeRate;

/**
 * FilmController.queryFilmLikeRate 接口返回的数据
 */
public class QueryFilmLikeRate {
	private String likeRate;
	private String status;

	public String getLikeRate() {
		return likeRate;
	}

	public String getStatus() {
		return status;
	}
}
