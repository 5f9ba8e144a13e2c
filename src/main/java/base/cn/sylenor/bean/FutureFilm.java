package base.cn.sylenor.bean;

/**
 * FilmController.getFutureFilm 接口返回的数据
 */
public class FutureFilm {
}
