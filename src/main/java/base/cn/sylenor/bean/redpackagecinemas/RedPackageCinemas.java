/*
 * Holds a status, the meg text and the Cinemas list; the getter hands back the stored list itself,
 * possibly null.
 */
package base.cn.sylenor.bean.redpackagecinemas;

import java.util.List;

/**
 * CinemaController.getRedPackageCinemas 接口返回的数据
 */
public class RedPackageCinemas {
	private String status;
	private String meg;
	private List<Cinemas> cinemas;

	public String getStatus() {
		return status;
	}

	public String getMeg() {
		return meg;
	}

	public List<Cinemas> getCinemas() {
		return cinemas;
	}
}
