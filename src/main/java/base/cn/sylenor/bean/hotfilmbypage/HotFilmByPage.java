package base.cn.sylenor.bean.hotfilmbypage;

/**
 * CinemaController.getHotFilmByPage 接口返回的数据
 */
public class HotFilmByPage {
}
