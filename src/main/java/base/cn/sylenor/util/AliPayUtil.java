package base.cn.sylenor.util;

import android.app.Activity;
import android.os.Handler;

import base.cn.sylenor.config.Constants;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝安全支付（影票订单）
 */
public class AliPayUtil {

	/**
	 * Neither seller_id nor notify_url is sent, the same as for the coupon and recharge payments.
	 */
	public static void sendToAliPay(Activity activity, Handler handler, int what, String orderNo, String subject, String price, String body) {
		pay(activity, handler, what, orderNo, subject, price, body, null, null);
	}

	/**
	 * 验证支付宝返回结果的签名。没有支付宝公钥，无法验证，一律不通过。
	 */
	public static boolean checkAliPayNotify(String waitSign, String sign) {
		return false;
	}

	/**
	 * 组装订单信息，在后台线程调用支付宝，返回的结果串以 what 发给 handler。
	 *
	 * @param seller    收款账号（T+0），为 null 时不填
	 * @param notifyUrl 服务器通知地址的相对路径（T+0），为 null 时不填
	 */
	static void pay(final Activity activity, final Handler handler, final int what, String orderNo, String subject, String price,
			String body, String seller, String notifyUrl) {
		// Each field is key="value", and fields are joined by &. Values are inserted exactly as
		// given.
		StringBuilder info = new StringBuilder();
		if (seller != null) {
			info.append("seller_id=\"").append(seller).append("\"&");
		}
		info.append("out_trade_no=\"").append(orderNo).append("\"&subject=\"").append(subject)
				.append("\"&body=\"").append(body).append("\"&total_fee=\"").append(price).append("\"");
		if (notifyUrl != null) {
			// notifyUrl is a relative path, and the host from Constants is put in front of it.
			info.append("&notify_url=\"").append(Constants.getHost()).append(notifyUrl).append("\"");
		}
		info.append("&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"");
		final String orderInfo = info.toString();
		// PayTask.pay blocks until the user finishes paying, so it runs on its own thread. The
		// caller gets the result string only through handler, as obj of message what.
		new Thread() {
			@Override
			public void run() {
				String result = new PayTask(activity).pay(orderInfo);
				handler.sendMessage(handler.obtainMessage(what, result));
			}
		}.start();
	}
}
