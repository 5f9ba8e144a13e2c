/*
 * Describes an add-on card: its batch and name, film name and type, payer, a time-limit flag, a
 * list of TimeList time windows, the card id, film and cinema counts and scopes, a coupon type and
 * a start and end time. Every value except timeList is a String, so counts and times have to be
 * parsed by whoever uses them. TimeList is imported from the unuseredpackages package, so this
 * card shares that element type. Unlike the classes in couponcardbyid, this one is not
 * Serializable.
 */
package base.cn.sylenor.bean.couponcards;

import base.cn.sylenor.bean.unuseredpackages.TimeList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 附加卡信息
 */
public class CouponCard {
	/**
	 * 活动批次ID
	 */
	@SerializedName("batchId")
	@Expose
	private String batchId;

	/**
	 * 附加卡名称
	 */
	@SerializedName("batchName")
	private String batchName;
	/**
	 * 影片名称
	 */
	@SerializedName("filmName")
	private String filmName;
	/**
	 * 类型
	 */
	@SerializedName("filmType")
	private String filmType;
	/**
	 * 支付方
	 */
	@SerializedName("payer")
	private String payer;
	/**
	 * 是否限期
	 */
	@SerializedName("playtimeLimit")
	private String playtimeLimit;
	/**
	 * 时间列表
	 */
	@SerializedName("timeList")
	private ArrayList<TimeList> timeList;
	/**
	 * 卡ID
	 */
	@SerializedName("cardId")
	private String cardId;
	/**
	 * 限定影片数量
	 */
	@SerializedName("filmCount")
	private String filmCount;
	/**
	 * 影片范围
	 */
	@SerializedName("filmScope")
	private String filmScope;
	/**
	 * 抵扣卷种类
	 */
	@SerializedName("type")
	private String type;
	/**
	 * 截止时间
	 */
	@SerializedName("useEndTime")
	private String useEndTime;
	/**
	 * 起始时间
	 */
	@SerializedName("useStartTime")
	private String useStartTime;
	/**
	 * 限定影院数量
	 */
	@SerializedName("cinemaCount")
	private String cinemaCount;
	/**
	 * 影院范围
	 */
	@SerializedName("cinemaScope")
	private String cinemaScope;


	/***
	 * 影片名称
	 */
	public String getFilmName() {
		return filmName;
	}

	public void setFilmName(String filmName) {
		this.filmName = filmName;
	}

	/***
	 * 影片类型
	 */
	public String getFilmType() {
		return filmType;
	}

	public void setFilmType(String filmType) {
		this.filmType = filmType;
	}

	/**
	 * 支付方
	 */
	public String getPayer() {
		return payer;
	}

	public void setPayer(String payer) {
		this.payer = payer;
	}

	/***
	 * 是否限期
	 */
	public String getPlaytimeLimit() {
		// The flag is returned as received; this class gives no meaning to its values.
		return playtimeLimit;
	}

	public void setPlaytimeLimit(String playtimeLimit) {
		this.playtimeLimit = playtimeLimit;
	}

	public String getBatchId() {
		return batchId;
	}

	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	/**
	 * The comment below this getter describes both the getter and the setter for the cinema count.
	 */
	public String getCinemaCount() {
		return cinemaCount;
	}
	/**
	 * 限定影院数量
	 */

	public void setCinemaCount(String cinemaCount) {
		this.cinemaCount = cinemaCount;
	}

	public String getCinemaScope() {
		return cinemaScope;
	}

	/**
	 * 影院范围
	 */

	public void setCinemaScope(String cinemaScope) {
		this.cinemaScope = cinemaScope;
	}

	public String getFilmCount() {
		return filmCount;
	}

	/**
	 * 限定影片数量
	 */
	public void setFilmCount(String filmCount) {
		this.filmCount = filmCount;
	}

	public String getFilmScope() {
		return filmScope;
	}

	/**
	 * 影片范围
	 */
	public void setFilmScope(String filmScope) {
		this.filmScope = filmScope;
	}

	/**
	 * The coupon kind, separate from filmType, which holds the film's type.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * The end time is a raw string; it is not compared with useStartTime here, so an end before
	 * the start is not caught.
	 */
	public String getUseEndTime() {
		return useEndTime;
	}

	public void setUseEndTime(String useEndTime) {
		this.useEndTime = useEndTime;
	}

	public String getUseStartTime() {
		return useStartTime;
	}

	public void setUseStartTime(String useStartTime) {
		this.useStartTime = useStartTime;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made by the caller change this card;
	 * it is null when the JSON has no "timeList" key and empty when the key holds [].
	 */
	public ArrayList<TimeList> getTimeList() {
		return timeList;
	}

	/**
	 * Stores the caller's list without copying; the field is declared as ArrayList, so Gson fills
	 * it with an ArrayList.
	 */
	public void setTimeList(ArrayList<TimeList> timeList) {
		this.timeList = timeList;
	}

}
