// Stand-in for the UnionPay SDK pay screen: finishes at once with RESULT_OK and pay_result "cancel"
// (nothing is paid); only a test's own setAnswer call chooses another pay_result.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

	private static String answer = "cancel";

	/** 仅供测试：设置此后返回的 pay_result */
	public static void setAnswer(String payResult) {
		answer = payResult;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtra("pay_result", answer));
		finish();
	}
}
