/*
 * Starts a UnionPay payment for a transaction number through the UPPayAssistEx plugin, passing
 * serverMode as the environment flag.
 */
package cn.sylenor.utils;

import android.app.Activity;

import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

public class UnionPayUtil {

	//00：正式   01：测试 
	private static String serverMode = "00";
	
	/*************************************************
	 *  * 用交易流水号TN调起银联支付
	 ************************************************/
	public static void sendToUnionPay(Activity mActivity,String tn)
	{
		// tn is forwarded unchanged, and the two null arguments are passed as they are.
		UPPayAssistEx.startPayByJAR(mActivity, PayActivity.class, null, null, tn, serverMode);
	}
	
}
