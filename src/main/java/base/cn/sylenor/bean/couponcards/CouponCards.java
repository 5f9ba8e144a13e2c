/*
 * Wraps status and meg strings with a list of couponcards.CouponCard, a different class from
 * couponcardbyid.CouponCard.
 */
package base.cn.sylenor.bean.couponcards;

import java.util.List;

/**
 * VCPaymentController.getCouponCards 接口返回的数据
 */
public class CouponCards {
	private String status;
	private String meg;
	private List<CouponCard> couponCards;

	public String getStatus() {
		return status;
	}

	public String getMeg() {
		return meg;
	}

	public List<CouponCard> getCouponCards() {
		return couponCards;
	}
}
