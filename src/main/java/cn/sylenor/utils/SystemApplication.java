/*
 * Opens the phone dialer with a number filled in.
 */
package cn.sylenor.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class SystemApplication {

	/** 打开拨号界面并填入号码 */
	public static void ToDial(Context context, String phone) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		// Needed when the context is not an Activity; ACTION_DIAL only fills in the number and
		// does not place the call.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
