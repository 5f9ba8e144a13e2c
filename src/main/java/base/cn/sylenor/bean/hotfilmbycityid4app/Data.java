/*
 * Carries one film entry for the app-facing by-city listing as fifteen String fields, each exposed
 * through a plain getter and setter with no checks or conversions. Unlike the by-city Data it has
 * no cinema or city lists and no toString override, and it adds fields such as willDay, sellType,
 * likeRate, filmColor and http. Unset fields read back as null, and numeric-looking values stay
 * text for callers to parse.
 */
package base.cn.sylenor.bean.hotfilmbycityid4app;

/**
 * With no toString override, printing an instance shows only the class name and hash code from
 * Object, not any field values.
 */
public class Data
{

    private String chname;
    private String cinemaCount;
    private String filmID;
    private String filmTypeId;
    private String fshowtime;
    private String picture;
    private String score;
    private String lprice;
    private String planCount;
    /**
     * willDay, sellType and likeRate have no format enforced here; whatever String is set is
     * returned unchanged.
     */
    private String willDay;
    private String sellType;
    private String likeRate;
    private String filmColor;
    /**
     * http is stored as an ordinary String with no parsing or validation of its contents.
     */
    private String http;
    private String onlyDescribe;

    public String getOnlyDescribe() {
        return onlyDescribe;
    }

    public void setOnlyDescribe(String onlyDescribe) {
        this.onlyDescribe = onlyDescribe;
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

    public String getFilmColor() {
        return filmColor;
    }

    public void setFilmColor(String filmColor) {
        this.filmColor = filmColor;
    }

    public String getFilmID() {
        return filmID;
    }

    public void setFilmID(String filmID) {
        this.filmID = filmID;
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

    public String getLprice() {
        return lprice;
    }

    public void setLprice(String lprice) {
        this.lprice = lprice;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getHttp() {
        return http;
    }

    public void setHttp(String http) {
        this.http = http;
    }

    public String getPlanCount() {
        return planCount;
    }

    public void setPlanCount(String planCount) {
        this.planCount = planCount;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getWillDay() {
        return willDay;
    }

    public void setWillDay(String willDay) {
        this.willDay = willDay;
    }

    public String getSellType() {
        return sellType;
    }

    public void setSellType(String sellType) {
        this.sellType = sellType;
    }

    public String getLikeRate() {
        return likeRate;
    }

    public void setLikeRate(String likeRate) {
        this.likeRate = likeRate;
    }
}
