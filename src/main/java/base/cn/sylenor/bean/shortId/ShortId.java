package base.cn.sylenor.bean.shortId;

/**
 * FilmController.shortId 接口返回的数据
 */
public class ShortId {
}
