/*
 * Carries the already selected coupon ids and the show time into the available-coupon screen.
 */
package cn.sylenor.model;

import java.io.Serializable;

/**
 * 可用优惠券页参数
 */
public class MAvailableCoupon implements Serializable {

	/**
	 * The array is stored by reference, so later changes made by the caller show through here.
	 */
	private String[] arraySelectedCoupon;
	private String playTime;

	public String[] getArraySelectedCoupon() {
		return arraySelectedCoupon;
	}

	public void setArraySelectedCoupon(String[] arraySelectedCoupon) {
		this.arraySelectedCoupon = arraySelectedCoupon;
	}

	public String getPlayTime() {
		return playTime;
	}

	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}
}
