/*
 * Status and message of a review removal; the field here is msg, not meg.
 */
package base.cn.sylenor.bean.removereview;

/**
 * FilmController.removeReview 接口返回的数据
 */
public class RemoveReview {
	private String msg;
	private String status;

	public String getMsg() {
		return msg;
	}

	public String getStatus() {
		return status;
	}
}
