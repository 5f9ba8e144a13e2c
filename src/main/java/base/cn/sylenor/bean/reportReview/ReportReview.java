/*
 * Status and msg text returned after reporting a review, both read-only.
 */
package base.cn.sylenor.bean.reportReview;

/**
 * FilmController.reportReview 接口返回的数据
 */
public class ReportReview {
	private String msg;
	private String status;

	public String getMsg() {
		return msg;
	}

	public String getStatus() {
		return status;
	}
}
