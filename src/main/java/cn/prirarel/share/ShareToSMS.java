package cn.prirarel.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cn.prirarel.model.MShareInfo;

/**
 * 短信分享：打开短信编辑界面，正文为分享描述和链接
 */
public class ShareToSMS {

	public static void sendSMS(Activity activity, MShareInfo info) {
		String body = "";
		if (info != null) {
			// Null parts are left out. For example, description "Hi" and url "u" give "Hi u"; a
			// null info gives an empty body.
			body = (info.getDescription() == null ? "" : info.getDescription())
					+ (info.getUrl() == null ? "" : " " + info.getUrl());
		}
		// smsto: with no number opens the editor with an empty recipient.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
		intent.putExtra("sms_body", body);
		activity.startActivity(intent);
	}
}
