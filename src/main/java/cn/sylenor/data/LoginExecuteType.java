/*
 * Single constant whose code 1 is the executeType value for that extra login step.
 */
package cn.sylenor.data;

/**
 * 登录时附带执行的操作（executeType）
 */
public enum LoginExecuteType {
	card(1);	// 同时获取影院会员卡

	private final int code;

	LoginExecuteType(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
