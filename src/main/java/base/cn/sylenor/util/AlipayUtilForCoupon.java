package base.cn.sylenor.util;

import android.app.Activity;
import android.os.Handler;

/**
 * 优惠卡、兑换卡支付宝安全支付
 */
public class AlipayUtilForCoupon {

	public static void sendToAliPay(Activity activity, Handler handler, int what, String orderNo, String subject, String price, String body) {
		// Identical to AliPayUtil.sendToAliPay. Only the kind of order the caller pays for
		// differs.
		AliPayUtil.pay(activity, handler, what, orderNo, subject, price, body, null, null);
	}
}
