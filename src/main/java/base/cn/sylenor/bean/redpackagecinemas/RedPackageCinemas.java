package base.cn.sylenor.bean.redpackagecinemas;

/**
 * CinemaController.getRedPackageCinemas 接口返回的数据
 */
public class RedPackageCinemas {
}
