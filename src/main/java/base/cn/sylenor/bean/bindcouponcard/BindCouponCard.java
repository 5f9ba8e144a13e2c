/*
 * Holds a status string and a meg string, readable here but never assigned by this class.
 */
package base.cn.sylenor.bean.bindcouponcard;

/**
 * VCPaymentController.getBindCouponCard 接口返回的数据
 */
public class BindCouponCard {
	private String status;
	private String meg;

	public String getStatus() {
		return status;
	}

	public String getMeg() {
		return meg;
	}
}
