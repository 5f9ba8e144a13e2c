/*
 * Pairs a cinemaID with a hotFilmNum, both kept as plain Strings; the by-city Data in this package
 * holds a list of these entries.
 */
package base.cn.sylenor.bean.hotFilmByCityId;

public class CinemaList {
    private String cinemaID;
    private String hotFilmNum;

    public String getCinemaID() {
        return cinemaID;
    }

    public void setCinemaID(String cinemaID) {
        this.cinemaID = cinemaID;
    }

    public String getHotFilmNum() {
        return hotFilmNum;
    }

    public void setHotFilmNum(String hotFilmNum) {
        this.hotFilmNum = hotFilmNum;
    }
}
