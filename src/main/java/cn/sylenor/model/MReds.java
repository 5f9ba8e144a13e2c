/*
 * Holds the packet code and amount chosen on the red packet screen, plus a sure flag that defaults
 * to false and is read with isSure.
 */
package cn.sylenor.model;

import java.io.Serializable;

/**
 * 选中的红包（返回支付页）
 */
public class MReds implements Serializable {

	private String packageCode;
	/**
	 * The amount stays a string; parse it before adding it to any total.
	 */
	private String money;
	private boolean sure;

	public String getPackageCode() {
		return packageCode;
	}

	public void setPackageCode(String packageCode) {
		this.packageCode = packageCode;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public boolean isSure() {
		return sure;
	}

	public void setSure(boolean sure) {
		this.sure = sure;
	}
}
