/*
 * Pairs each promotionType code from 1 to 4 with its Chinese label; getCode returns the number and
 * getDesc returns the label.
 */
package cn.sylenor.data;

/**
 * 影院优惠类型（promotionType）
 */
public enum PromotionType {
	full_reduce(1, "满减"),
	immediately_reduce(2, "立减"),
	immediately_reduce_to(3, "立减为"),
	full_gift(4, "满赠");

	private final int code;
	private final String desc;

	PromotionType(int code, String desc) {
		this.code = code;
		this.desc = desc;
	}

	public int getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}
}
