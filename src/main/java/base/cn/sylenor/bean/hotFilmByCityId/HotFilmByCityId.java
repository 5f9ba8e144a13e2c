package base.cn.sylenor.bean.hotFilmByCityId;

/**
 * FilmController.getHotFilmByCityId 接口返回的数据
 */
public class HotFilmByCityId {
}
