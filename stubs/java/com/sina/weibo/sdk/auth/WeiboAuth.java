// Stand-in for the Sina Weibo SDK: the app's sign-in settings; there is no Weibo service here.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class WeiboAuth {

	/**
	 * The arguments are ignored here; the Weibo SDK keeps them for sign-in.
	 */
	public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
	}
}
