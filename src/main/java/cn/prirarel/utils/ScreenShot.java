package cn.prirarel.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

/**
 * 截取ScrollView的全部内容
 */
public class ScreenShot {

	/**
	 * 截图后发 Message(what, obj=Bitmap) 给handler；isSave 为 true 时同时存入相册。
	 * 内容还没有大小时 obj 为 null
	 */
	public static void shoot(Activity activity, ScrollView scrollView, Handler handler, int what,
			String fileName, boolean isSave) {
		// Only the first child is drawn, at its full laid-out height, so content scrolled out of
		// view is included.
		View content = scrollView.getChildAt(0);
		Bitmap bitmap = null;
		if (content != null && content.getWidth() > 0 && content.getHeight() > 0) {
			bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			// Painted white first, so transparent areas do not come out black in the image.
			canvas.drawColor(Color.WHITE);
			content.draw(canvas);
		}
		if (isSave) {
			String uri = null;
			if (bitmap != null) {
				uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, fileName, null);
			}
			HLog.d("ScreenShot", "save " + fileName + " -> " + uri);
			Toast.makeText(activity, uri != null ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show();
		}
		// Always sent, even when saving failed or bitmap is null.
		handler.sendMessage(handler.obtainMessage(what, bitmap));
	}
}
