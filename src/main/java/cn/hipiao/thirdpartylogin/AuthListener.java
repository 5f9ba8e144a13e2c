package cn.hipiao.thirdpartylogin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import base.cn.sylenor.bean.sinaweibo.Sinaweibo;

import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * 微博授权回调：成功时把 Sinaweibo 以 what 发给 handler，取消或出错时 obj 为 null
 */
public class AuthListener implements WeiboAuthListener {

	private Handler handler;
	private int what;

	public AuthListener() {
	}

	/**
	 * activity and context are not kept; only handler and what are used.
	 */
	public AuthListener(Activity activity, Handler handler, int what, Context context) {
		this.handler = handler;
		this.what = what;
	}

	@Override
	public void onComplete(Bundle values) {
		Sinaweibo sinaweibo = new Sinaweibo();
		// Bundle.getString returns null for a missing key, so any field the SDK does not supply
		// stays null.
		sinaweibo.setUid(values.getString("uid"));
		sinaweibo.setAccess_token(values.getString("access_token"));
		sinaweibo.setExpires_in(values.getString("expires_in"));
		sinaweibo.setUserName(values.getString("userName"));
		handler.sendMessage(handler.obtainMessage(what, sinaweibo));
	}

	@Override
	public void onWeiboException(WeiboException e) {
		// An error and a cancel both send obj null, so the handler cannot tell them apart.
		handler.sendMessage(handler.obtainMessage(what, null));
	}

	@Override
	public void onCancel() {
		handler.sendMessage(handler.obtainMessage(what, null));
	}

	/**
	 * 微博登出：本类不保存微博授权信息，无需清除
	 */
	public void weiBoLogout(Context context) {
	}
}
