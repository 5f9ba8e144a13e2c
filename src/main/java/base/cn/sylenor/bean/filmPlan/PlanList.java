/*
 * Holds one plan's fields as fourteen strings read through getters only: cinema, film and plan
 * ids, the hall, language and type, the time fields, two prices, and the sale and promotion flags.
 */
package base.cn.sylenor.bean.filmPlan;

/**
 * 字段 planList 的类型
 */
public class PlanList {
	private String cinemaId;
	private String endtime;
	private String filmId;
	private String filmLanguage;
	private String hallName;
	/**
	 * hasPromotion and isSale are strings, not booleans, so tests on them compare text and must
	 * handle null separately.
	 */
	private String hasPromotion;
	private String isSale;
	private String planId;
	/**
	 * There are three time fields, playTimeLimit, playTimeShow and playtime, and the last one uses
	 * a lowercase t; pick each getter by its exact name.
	 */
	private String playTimeLimit;
	private String playTimeShow;
	private String playtime;
	/**
	 * price and sprice are both strings and need parsing for numeric comparison, because as text
	 * "100" sorts before "99".
	 */
	private String price;
	private String sprice;
	private String typeName;

	public String getCinemaId() {
		return cinemaId;
	}

	public String getEndtime() {
		return endtime;
	}

	public String getFilmId() {
		return filmId;
	}

	public String getFilmLanguage() {
		return filmLanguage;
	}

	public String getHallName() {
		return hallName;
	}

	public String getHasPromotion() {
		return hasPromotion;
	}

	public String getIsSale() {
		return isSale;
	}

	public String getPlanId() {
		return planId;
	}

	public String getPlayTimeLimit() {
		return playTimeLimit;
	}

	public String getPlayTimeShow() {
		return playTimeShow;
	}

	public String getPlaytime() {
		return playtime;
	}

	public String getPrice() {
		return price;
	}

	public String getSprice() {
		return sprice;
	}

	public String getTypeName() {
		return typeName;
	}
}
