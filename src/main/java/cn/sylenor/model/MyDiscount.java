/*
 * Carries a single string, null until set, into the discount screen.
 */
package cn.sylenor.model;

import java.io.Serializable;

/**
 * 我的优惠页参数；selectType 为打开的标签
 */
public class MyDiscount implements Serializable {

	private String selectType;

	public String getSelectType() {
		return selectType;
	}

	public void setSelectType(String selectType) {
		this.selectType = selectType;
	}
}
