/*
 * Pairs each activity tagId with the drawable resource for its icon. The codes run 1 to 10 in
 * declaration order, so ordinal plus one equals the code only while this order is kept. There is
 * no lookup from code to constant here, so callers compare getCode themselves.
 */
package cn.sylenor.data;

import cn.sylenor.R;

/**
 * 影院活动标签（tagId）及其图标
 */
public enum CinemaNoticeTag {
	REDUCE(1, R.drawable.icon_choose_cinemas_reduce),						// 立减
	REDUCETO(2, R.drawable.icon_choose_cinemas_reduce_to),					// 立减为
	ALL_PLUS(3, R.drawable.icon_choose_cinemas_all_plus),					// 全场赠
	ALL_REDUCE(4, R.drawable.icon_choose_cinemas_all_reduce),				// 全场减
	COUPON(5, R.drawable.icon_choose_cinemas_coupon),						// 优惠券
	FREE_SEE(6, R.drawable.icon_choose_cinemas_free_see),					// 免费看
	LOTTERY(7, R.drawable.icon_choose_cinemas_lottery),						// 抽奖
	RECHARGE_GET_CASH(8, R.drawable.icon_choose_cinemas_recharge_get_cash),	// 充值返现
	RECHARGE_GET_GIFT(9, R.drawable.icon_choose_cinemas_recharge_get_gift),	// 充值送礼
	REDPACKAGE(10, R.drawable.icon_choose_cinemas_redpackage);				// 红包

	private final int code;
	/**
	 * Android drawable resource id taken from R, ready for image setters.
	 */
	private final int resId;

	CinemaNoticeTag(int code, int resId) {
		this.code = code;
		this.resId = resId;
	}

	public int getCode() {
		return code;
	}

	public int getResId() {
		return resId;
	}
}
