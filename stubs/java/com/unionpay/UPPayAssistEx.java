// Stand-in for the UnionPay SDK: opens the pay screen (the stand-in PayActivity) for a result.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

	/**
	 * spId, sysProvider and mode are ignored here; the UnionPay SDK uses mode to choose the live
	 * or test system.
	 */
	public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
			String tn, String mode) {
		activity.startActivityForResult(new Intent(activity, payActivity).putExtra("tn", tn), 10);
	}
}
