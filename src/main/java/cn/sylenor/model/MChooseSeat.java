/*
 * Serializable snapshot of one showing, passed to the seat selection screen: film, cinema, hall
 * and plan identifiers, display text, prices and promotion details. Prices and promotion values
 * are held as strings, so any arithmetic must parse them first. MChooseSeatHandler extends this
 * class, so fields added here reach both.
 */
package cn.sylenor.model;

import java.io.Serializable;

/**
 * 选座页所需的场次信息
 */
public class MChooseSeat implements Serializable {

	private String playTime;
	/**
	 * The getcType and setcType accessors keep the lowercase c straight after get and set.
	 */
	private String cType;
	private String filmName;
	private String cinemaName;
	private String cinemaAddress;
	private String filmInfo;
	private String filmPrice;
	private String hallName;
	private String planId;
	private String cinemaId;
	/**
	 * sPrice is a second price string next to filmPrice; this class never parses or compares the
	 * two.
	 */
	private String sPrice;
	private String promotion;
	/**
	 * The promotion type is a string here, while PromotionType codes are ints, so parse it before
	 * matching.
	 */
	private String promotionType;
	private String promotionValue;
	private String filmId;
	/**
	 * False by default; it is written through setIsOrignalPrice and read through isOrignalPrice.
	 */
	private boolean orignalPrice;

	public String getPlayTime() {
		return playTime;
	}

	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}

	public String getcType() {
		return cType;
	}

	public void setcType(String cType) {
		this.cType = cType;
	}

	public String getFilmName() {
		return filmName;
	}

	public void setFilmName(String filmName) {
		this.filmName = filmName;
	}

	public String getCinemaName() {
		return cinemaName;
	}

	public void setCinemaName(String cinemaName) {
		this.cinemaName = cinemaName;
	}

	public String getCinemaAddress() {
		return cinemaAddress;
	}

	public void setCinemaAddress(String cinemaAddress) {
		this.cinemaAddress = cinemaAddress;
	}

	public String getFilmInfo() {
		return filmInfo;
	}

	public void setFilmInfo(String filmInfo) {
		this.filmInfo = filmInfo;
	}

	public String getFilmPrice() {
		return filmPrice;
	}

	public void setFilmPrice(String filmPrice) {
		this.filmPrice = filmPrice;
	}

	public String getHallName() {
		return hallName;
	}

	public void setHallName(String hallName) {
		this.hallName = hallName;
	}

	public String getPlanId() {
		return planId;
	}

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	public String getCinemaId() {
		return cinemaId;
	}

	public void setCinemaId(String cinemaId) {
		this.cinemaId = cinemaId;
	}

	public String getsPrice() {
		return sPrice;
	}

	public void setsPrice(String sPrice) {
		this.sPrice = sPrice;
	}

	public String getPromotion() {
		return promotion;
	}

	public void setPromotion(String promotion) {
		this.promotion = promotion;
	}

	public String getPromotionType() {
		return promotionType;
	}

	public void setPromotionType(String promotionType) {
		this.promotionType = promotionType;
	}

	public String getPromotionValue() {
		return promotionValue;
	}

	public void setPromotionValue(String promotionValue) {
		this.promotionValue = promotionValue;
	}

	public String getFilmId() {
		return filmId;
	}

	public void setFilmId(String filmId) {
		this.filmId = filmId;
	}

	public boolean isOrignalPrice() {
		return orignalPrice;
	}

	public void setIsOrignalPrice(boolean orignalPrice) {
		this.orignalPrice = orignalPrice;
	}
}
