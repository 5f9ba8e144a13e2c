/*
 * Wraps a list of Notices, each carrying a facePath string and a faceUrl string.
 */
package base.cn.sylenor.bean.cinemanoticeimages;

import java.util.List;

/**
 * CinemaController.getCinemaNoticeImages 接口返回的数据：影院的公告图片
 */
public class CinemaNoticeImages {
	private List<Notices> notices;

	public List<Notices> getNotices() {
		return notices;
	}
}
