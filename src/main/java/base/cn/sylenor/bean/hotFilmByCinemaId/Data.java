/*
 * Holds one film record. It has film details such as names, cast, country and media, and
 * scheduling values such as planDate, planCount and playTime. It also has promotion strings and
 * per-cinema and per-city lists of CinemaList and CityList. Every scalar is a String and every
 * accessor is a bare store or return, so no value is parsed, checked or derived here. Fields carry
 * no annotations, so field-name JSON mapping would bind keys to these exact names.
 */
package base.cn.sylenor.bean.hotFilmByCinemaId;

import java.util.ArrayList;

public class Data {

	private String playTime;
	/**
	 * promotion, promotionType and promotionValue are three separate strings. Nothing ties them
	 * together, so a caller that reads one should not assume the others are set.
	 */
	private String promotionType;
	private String promotionValue;
	private String actorName;
	private String chname;
	/**
	 * cinemaCount is stored on its own and never recomputed from cinemaList, so the two can
	 * disagree; use cinemaList.size() when the actual number of entries matters.
	 */
	private String cinemaCount;
	/**
	 * Each CinemaList entry carries its own hotFilmNum, kept separately from any per-city figure
	 * in cityList.
	 */
	private ArrayList<CinemaList> cinemaList;
	/**
	 * Stays null unless a list is supplied, so callers iterating it must check for null first.
	 */
	private ArrayList<CityList> cityList;
	private String country;
	private String directorName;
	private String enname;
	private String filmID;
	private String filmPublisher;
	private String filmTypeId;
	private String fshowtime;
	private String gutdescipty;
	private String lprice;
	private String onlyDescribe;
	private String picture;
	private String pixlength;
	private String pixnumber;
	private String pixtype;
	private String planCount;
	private String planDate;
	private String promotion;
	private String saveType;
	private String score;
	private String soundLanguage;
	private String stagePhoto;
	private String trailer;

	public String getPlayTime() {
		return playTime;
	}

	public void setPlayTime(String playTime) {
		this.playTime = playTime;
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

	public String getActorName() {
		return actorName;
	}

	public void setActorName(String actorName) {
		this.actorName = actorName;
	}

	public String getChname() {
		return chname;
	}

	public void setChname(String chname) {
		this.chname = chname;
	}

	public String getCinemaCount() {
		return cinemaCount;
	}

	public void setCinemaCount(String cinemaCount) {
		this.cinemaCount = cinemaCount;
	}

	/**
	 * Returns the stored list itself rather than a copy, so adding or removing entries through the
	 * result changes this object.
	 */
	public ArrayList<CinemaList> getCinemaList() {
		return cinemaList;
	}

	public void setCinemaList(ArrayList<CinemaList> cinemaList) {
		this.cinemaList = cinemaList;
	}

	public ArrayList<CityList> getCityList() {
		return cityList;
	}

	public void setCityList(ArrayList<CityList> cityList) {
		this.cityList = cityList;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getDirectorName() {
		return directorName;
	}

	public void setDirectorName(String directorName) {
		this.directorName = directorName;
	}

	public String getEnname() {
		return enname;
	}

	public void setEnname(String enname) {
		this.enname = enname;
	}

	public String getFilmID() {
		return filmID;
	}

	public void setFilmID(String filmID) {
		this.filmID = filmID;
	}

	public String getFilmPublisher() {
		return filmPublisher;
	}

	public void setFilmPublisher(String filmPublisher) {
		this.filmPublisher = filmPublisher;
	}

	public String getFilmTypeId() {
		return filmTypeId;
	}

	public void setFilmTypeId(String filmTypeId) {
		this.filmTypeId = filmTypeId;
	}

	public String getFshowtime() {
		return fshowtime;
	}

	public void setFshowtime(String fshowtime) {
		this.fshowtime = fshowtime;
	}

	public String getGutdescipty() {
		return gutdescipty;
	}

	public void setGutdescipty(String gutdescipty) {
		this.gutdescipty = gutdescipty;
	}

	/**
	 * Returns the stored text unchanged; any numeric use needs parsing by the caller.
	 */
	public String getLprice() {
		return lprice;
	}

	public void setLprice(String lprice) {
		this.lprice = lprice;
	}

	public String getOnlyDescribe() {
		return onlyDescribe;
	}

	public void setOnlyDescribe(String onlyDescribe) {
		this.onlyDescribe = onlyDescribe;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getPixlength() {
		return pixlength;
	}

	public void setPixlength(String pixlength) {
		this.pixlength = pixlength;
	}

	public String getPixnumber() {
		return pixnumber;
	}

	public void setPixnumber(String pixnumber) {
		this.pixnumber = pixnumber;
	}

	public String getPixtype() {
		return pixtype;
	}

	public void setPixtype(String pixtype) {
		this.pixtype = pixtype;
	}

	/**
	 * planCount is text like the other counts, so comparing two values as strings orders them
	 * lexically, e.g. "10" sorts before "9".
	 */
	public String getPlanCount() {
		return planCount;
	}

	public void setPlanCount(String planCount) {
		this.planCount = planCount;
	}

	/**
	 * planDate is returned as stored, in whatever format the source used; no date parsing happens
	 * here.
	 */
	public String getPlanDate() {
		return planDate;
	}

	public void setPlanDate(String planDate) {
		this.planDate = planDate;
	}

	public String getPromotion() {
		return promotion;
	}

	public void setPromotion(String promotion) {
		this.promotion = promotion;
	}

	public String getSaveType() {
		return saveType;
	}

	public void setSaveType(String saveType) {
		this.saveType = saveType;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getSoundLanguage() {
		return soundLanguage;
	}

	public void setSoundLanguage(String soundLanguage) {
		this.soundLanguage = soundLanguage;
	}

	public String getStagePhoto() {
		return stagePhoto;
	}

	public void setStagePhoto(String stagePhoto) {
		this.stagePhoto = stagePhoto;
	}

	public String getTrailer() {
		return trailer;
	}

	public void setTrailer(String trailer) {
		this.trailer = trailer;
	}

}
