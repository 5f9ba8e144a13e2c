package cn.hipiao.thirdpartylogin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import base.cn.sylenor.bean.tencent.TencentInfo;

import com.google.gson.Gson;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * QQ 登录：经腾讯 SDK 授权，成功时把应答填成 TencentInfo 以 what=12 发给 handler，取消时 obj 为 null
 */
public class TencentLogin {

	/**
	 * A fixed message code: any handler passed here receives QQ login results as what 12 and must
	 * not use 12 for anything else.
	 */
	private static final int WHAT_TENCENT_LOGIN = 12;

	public TencentLogin() {
	}

	public TencentLogin(final Handler handler, Activity activity, Context context) {
		// Login starts as soon as this object is constructed. Results reach the caller only
		// through handler.
		Tencent.createInstance("YOUR_QQ_APP_ID", context).login(activity, "all", new IUiListener() {
			@Override
			public void onComplete(Object response) {
				// 应答（JSON）的 access_token、expires_in、openid 等字段与 TencentInfo 同名
				TencentInfo tencentInfo = new Gson().fromJson(response.toString(), TencentInfo.class);
				handler.sendMessage(handler.obtainMessage(WHAT_TENCENT_LOGIN, tencentInfo));
			}

			@Override
			public void onCancel() {
				// The handler tells a cancel from a success only by obj being null.
				handler.sendMessage(handler.obtainMessage(WHAT_TENCENT_LOGIN, null));
			}
		});
	}

	/**
	 * QQ 登出：本类不保存 QQ 授权信息，无需清除
	 */
	public void tencentLogout(Context context) {
	}
}
