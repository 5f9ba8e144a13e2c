/*
 * Holds actor, dricotr, promotion and status strings. Accessor calls must use the field's exact
 * spelling, getDricotr.
 */
package base.cn.sylenor.bean.filmdetailandprom;

/**
 * FilmController.getFilmDetailAndProm 接口返回的数据
 */
public class FilmDetailAndProm {
	private String actor;
	private String dricotr;
	private String promotion;
	private String status;

	public String getActor() {
		return actor;
	}

	public String getDricotr() {
		return dricotr;
	}

	public String getPromotion() {
		return promotion;
	}

	public String getStatus() {
		return status;
	}
}
