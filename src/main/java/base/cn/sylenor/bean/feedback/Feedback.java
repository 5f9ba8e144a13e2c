/*
 * Holds only a status string, read through its single getter.
 */
package base.cn.sylenor.bean.feedback;

/**
 * UserController.getFeedback 接口返回的数据
 */
public class Feedback {
	private String status;

	public String getStatus() {
		return status;
	}
}
