package base.cn.sylenor.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

/**
 * 第三方分享（微信、QQ、QQ空间、微博）。本应用未接入这些分享服务，只记录并提示。
 */
public class OpenShareUtil {

	private static final String TAG = OpenShareUtil.class.getSimpleName();

	/**
	 * The context is not kept; every share method takes its own.
	 */
	public OpenShareUtil(Context context) {
	}

	public void shareToWXFriendWithPic(Context context, Bitmap bitmap) {
		unavailable(context, "微信好友");
	}

	public void shareToWXComment(Context context, String content, String url, Bitmap bitmap) {
		unavailable(context, "微信朋友圈");
	}

	public void shareToQQ(Activity activity, String title, String content, String url, String imageUrl) {
		unavailable(activity, "QQ");
	}

	public void shareToQQZone(Activity activity, String title, String content, String url, String imageUrl) {
		unavailable(activity, "QQ空间");
	}

	public void shareToWeiBo(Activity activity, String content, Bitmap bitmap, String url) {
		unavailable(activity, "微博");
	}

	/**
	 * Every share target ends here with a debug log and a short toast. Nothing is sent anywhere.
	 */
	private void unavailable(Context context, String target) {
		HHLog.d(TAG, "share to " + target + ": no share service");
		Toast.makeText(context, "暂不支持分享到" + target, Toast.LENGTH_SHORT).show();
	}
}
