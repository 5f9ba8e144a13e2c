package base.cn.sylenor.bean.cinemanoticeimages;

/**
 * CinemaController.getCinemaNoticeImages 接口返回的数据
 */
public class CinemaNoticeImages {
}
