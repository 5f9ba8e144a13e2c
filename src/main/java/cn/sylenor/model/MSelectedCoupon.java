/*
 * Returns the chosen coupon ids with a sure flag that defaults to false. The array is held by
 * reference, so later changes by the sender show through.
 */
package cn.sylenor.model;

import java.io.Serializable;

/**
 * 选中的优惠券（返回支付页）
 */
public class MSelectedCoupon implements Serializable {

	private String[] arraySelectedCoupon;
	private boolean sure;

	public String[] getArraySelectedCoupon() {
		return arraySelectedCoupon;
	}

	public void setArraySelectedCoupon(String[] arraySelectedCoupon) {
		this.arraySelectedCoupon = arraySelectedCoupon;
	}

	public boolean isSure() {
		return sure;
	}

	public void setSure(boolean sure) {
		this.sure = sure;
	}
}
