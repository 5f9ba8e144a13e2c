// Stand-in for the Alipay SDK: pay() answers "cancelled by the user" (6001), nothing is paid;
// only a test's own setAnswer call chooses another answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static String answer = "resultStatus={6001};memo={用户取消};result={}";

	/** 仅供测试：设置此后 pay 返回的结果串 */
	public static void setAnswer(String result) {
		answer = result;
	}

	public PayTask(Activity activity) {
	}

	/**
	 * Returns the set answer at once; the Alipay SDK runs the payment itself.
	 */
	public String pay(String orderInfo) {
		return answer;
	}
}
