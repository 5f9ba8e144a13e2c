/*
 * Pairs a cinemaID with a hotFilmNum, both plain Strings; the paged Data in this package holds a
 * list of these.
 */
package base.cn.sylenor.bean.hotfilmbypage;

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
