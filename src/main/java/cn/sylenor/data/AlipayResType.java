/*
 * Pairs each payment resultStatus code with a Chinese description; there is no code-to-constant
 * lookup here, so callers match getCode themselves.
 */
package cn.sylenor.data;

/**
 * 支付宝支付结果码（resultStatus）
 */
public enum AlipayResType {
	success(9000, "支付成功"),
	processing(8000, "支付结果确认中"),
	fail(4000, "支付失败"),
	cancel(6001, "已取消支付"),
	neterror(6002, "网络连接出错");

	private final int code;
	private final String desc;

	AlipayResType(int code, String desc) {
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
