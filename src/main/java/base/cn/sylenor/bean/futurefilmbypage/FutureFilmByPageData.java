/*
 * Holds one film entry as twenty-two String fields with plain getters and setters. No field
 * carries an annotation, so a reflection-based JSON mapper would match keys to these exact field
 * names. Nothing is validated or converted: setters store what they get and getters hand it back,
 * so any field may be null or empty.
 */
package base.cn.sylenor.bean.futurefilmbypage;

public class FutureFilmByPageData {


    /**
     * Under field-name mapping, renaming any of these fields changes the key it binds to, so keep
     * the spellings exactly as they are.
     */
    private String chname;
    private String enname;
    private String country;
    private String sellType;
    private String gutdescipty;
    private String soundLanguage;
    private String saveType;
    /**
     * Stored as text; any numeric use needs parsing by the caller, which must cope with null or
     * non-numeric content.
     */
    private String score;
    private String directorName;
    private String fshowtime;
    private String onlyDescribe;
    private String actorName;
    private String pixlength;
    private String pixtype;
    private String trailer;
    /**
     * The identifier is a String, so comparisons between entries should use equals rather than ==.
     */
    private String filmID;
    private String pixnumber;
    private String picture;
    private String stagePhoto;
    private String filmPublisher;
    private String filmColor;
    private String filmTypeId;

    public String getFilmColor() {
        return filmColor;
    }

    public void setFilmColor(String filmColor) {
        this.filmColor = filmColor;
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

    public String getOnlyDescribe() {
        return onlyDescribe;
    }

    public void setOnlyDescribe(String onlyDescribe) {
        this.onlyDescribe = onlyDescribe;
    }

    /**
     * The picture and stagePhoto values are returned exactly as stored; this class builds no paths
     * or links from them.
     */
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

    /**
     * The sellType pair sits last, apart from the others, but behaves the same: a bare store and
     * return.
     */
    public String getSellType() {
        return sellType;
    }

    public void setSellType(String sellType) {
        this.sellType = sellType;
    }
}
