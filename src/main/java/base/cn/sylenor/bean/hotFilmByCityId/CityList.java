/*
 * Pairs a cityID with a hotFilmNum, both kept as plain Strings; the by-city Data in this package
 * holds a list of these.
 */
package base.cn.sylenor.bean.hotFilmByCityId;

public class CityList {
    private String cityID;
    private String hotFilmNum;

    public String getCityID() {
        return cityID;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public String getHotFilmNum() {
        return hotFilmNum;
    }

    public void setHotFilmNum(String hotFilmNum) {
        this.hotFilmNum = hotFilmNum;
    }
}
