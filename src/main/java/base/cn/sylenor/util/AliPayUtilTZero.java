package base.cn.sylenor.util;

import android.app.Activity;
import android.os.Handler;

/**
 * 支付宝 T+0 支付（影票订单）：收款账号与通知地址由服务器给出
 */
public class AliPayUtilTZero {

	public static void sendToAliPay(Activity activity, Handler handler, int what, String orderNo, String subject, String price, String body,
			String sellerAccount, String notifyUrl) {
		// Builds the same order string as AliPayUtil, and also sends seller_id and notify_url when
		// they are not null.
		AliPayUtil.pay(activity, handler, what, orderNo, subject, price, body, sellerAccount, notifyUrl);
	}
}
