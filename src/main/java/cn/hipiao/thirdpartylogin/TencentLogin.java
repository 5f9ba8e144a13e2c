package cn.hipiao.thirdpartylogin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

/**
 * QQ 登录。没有可用的 QQ 客户端与 SDK，登录即视为取消：发送 what=12、obj=null（成功时 obj 为 TencentInfo）。
 */
public class TencentLogin {

	private static final int WHAT_TENCENT_LOGIN = 12;

	public TencentLogin() {
	}

	public TencentLogin(Handler handler, Activity activity, Context context) {
		handler.sendMessage(handler.obtainMessage(WHAT_TENCENT_LOGIN, null));
	}

	/**
	 * QQ 登出：本类不保存 QQ 授权信息，无需清除
	 */
	public void tencentLogout(Context context) {
	}
}
