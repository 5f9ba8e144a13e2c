/*
 * Holds one film record for the by-city query as mutable String fields plus two lists of
 * CinemaList and CityList entries, each read and written only through a matching getter and
 * setter. No method checks, converts or defaults a value: a field never set reads back as null,
 * and numeric-looking values such as counts, score and price stay text that callers must parse.
 * The list getters and setters pass the same ArrayList reference in and out without copying, so a
 * caller that edits a returned list changes this object's contents. toString reports most fields
 * but not the lists or the promotion fields.
 */
package base.cn.sylenor.bean.hotFilmByCityId;

import java.util.ArrayList;

/**
 * The simple name Data is shared with classes in the hotfilmbycityid4app and hotfilmbypage
 * packages, so code that uses more than one of them must refer to them by full package name.
 */
public class Data
{
    private String chname;
    /**
     * cinemaCount is a String, not a number, and nothing here ties it to the size of cinemaList;
     * the two can disagree.
     */
    private String cinemaCount;
    private String filmID;
    private String filmTypeId;
    private String fshowtime;
    private String lprice;
    private String onlyDescribe;
    private String picture;
    /**
     * planCount, like every count in this class, is kept as text; comparing two such values as
     * Strings orders "10" before "9", so parse before sorting.
     */
    private String planCount;
    private String saveType;
    private String score;
    private String soundLanguage;
    private String stagePhoto;
    private String actorName;
    private String country;
    private String enname;
    private String directorName;
    private String planDate;
    private String pixlength;
    private String pixnumber;
    private String pixtype;
    private String gutdescipty;//剧情介绍
    private String trailer;
    private String filmPublisher;
    /**
     * Each CinemaList entry carries a cinemaID and a hotFilmNum; this field stays null until
     * setCinemaList is called, so check for null before iterating.
     */
    private ArrayList<CinemaList> cinemaList;
    /**
     * Same shape as cinemaList but with entries keyed by cityID; it is likewise null until set.
     */
    private ArrayList<CityList> cityList;
    /**
     * The three promotion fields are free-form Strings with no enforced link: promotionType and
     * promotionValue may be set while promotion is null, or the reverse.
     */
    private String promotion; // 是否是促销电影
    private String promotionType; //促销类型
    private String promotionValue; //促销优惠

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
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this Data.
     */
    public ArrayList<CinemaList> getCinemaList() {
        return cinemaList;
    }

    /**
     * Keeps the caller's list reference; later edits the caller makes to that list show up here.
     */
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

    public String getPlanCount() {
        return planCount;
    }

    public void setPlanCount(String planCount) {
        this.planCount = planCount;
    }

    public String getPlanDate() {
        return planDate;
    }

    public void setPlanDate(String planDate) {
        this.planDate = planDate;
    }

    public String getSaveType() {
        return saveType;
    }

    public void setSaveType(String saveType) {
        this.saveType = saveType;
    }

    /**
     * score is returned exactly as stored; any rounding or numeric check is left to the caller.
     */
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

    /**
     * Builds a single-line summary that begins with the label HotFilmData rather than the class
     * name; cinemaList, cityList, promotion, promotionType and promotionValue are not included,
     * and null fields print as the text null.
     */
    @Override
    public String toString() {
        return "HotFilmData [actorName=" + actorName + ", chname="
                + chname + ", cinemaCount=" + cinemaCount + ", country="
                + country + ", directorName=" + directorName + ", enname="
                + enname + ", filmID=" + filmID + ", filmPublisher="
                + filmPublisher + ", filmTypeId=" + filmTypeId
                + ", fshowtime=" + fshowtime + ", gutdescipty=" + gutdescipty
                + ", lprice=" + lprice + ", onlyDescribe=" + onlyDescribe
                + ", picture=" + picture + ", pixlength=" + pixlength
                + ", pixnumber=" + pixnumber + ", pixtype=" + pixtype
                + ", planCount=" + planCount + ", planDate=" + planDate
                + ", saveType=" + saveType + ", score=" + score
                + ", soundLanguage=" + soundLanguage + ", stagePhoto="
                + stagePhoto + ", trailer=" + trailer + "]";
    }
}
