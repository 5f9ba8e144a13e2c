package base.cn.sylenor.bean.isExistWarning;

/**
 * FilmController.getIsExistWarning 接口返回的数据
 */
public class IsExistWarning {
}
