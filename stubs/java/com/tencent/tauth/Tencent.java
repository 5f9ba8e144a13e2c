// Stand-in for the Tencent QQ open SDK: there is no QQ client to sign in with, so logging in
// reports cancel at once.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

public class Tencent {

	/**
	 * appId and context are ignored here; the QQ SDK uses them for sign-in.
	 */
	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		listener.onCancel();
	}
}
