/*
 * Converts bitmaps to bytes and drawables, and picks a dominant colour for a view background.
 */
package cn.sylenor.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public class ImageUtil {

	public static byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	public static Bitmap Bytes2Bimap(byte[] b) {
		// Null or empty input returns null without calling the decoder.
		if (b == null || b.length == 0) {
			return null;
		}
		return BitmapFactory.decodeByteArray(b, 0, b.length);
	}

	public static Drawable bitmap2Drawable(Bitmap bitmap) {
		return new BitmapDrawable(bitmap);
	}

	/**
	 * 用图片的主色调（缩成16x16后出现最多的颜色）作为view背景；图片全透明时用默认颜色
	 */
	public static void setMainColor(View view, Bitmap bitmap, int defaultColorRes) {
		// Scaling down to 256 pixels makes the count cheap and smooths out noise.
		Bitmap small = Bitmap.createScaledBitmap(bitmap, 16, 16, true);
		Map<Integer, Integer> counts = new HashMap<Integer, Integer>();
		int mainColor = 0;
		int max = 0;
		for (int x = 0; x < 16; x++) {
			for (int y = 0; y < 16; y++) {
				int pixel = small.getPixel(x, y);
				// Mostly transparent pixels do not vote; if every pixel is skipped, max stays 0
				// and the default colour is used.
				if (Color.alpha(pixel) < 128) {
					continue;
				}
				// Keeps the top four bits of each RGB channel and drops alpha, so close colours
				// share a bucket: 0xFF3A7BC2 becomes 0x3070C0.
				int key = pixel & 0xF0F0F0;
				Integer n = counts.get(key);
				n = (n == null) ? 1 : n + 1;
				counts.put(key, n);
				// Strict comparison: on a tie, the bucket that reached the count first keeps the
				// lead.
				if (n > max) {
					max = n;
					mainColor = key;
				}
			}
		}
		if (max == 0) {
			view.setBackgroundColor(view.getResources().getColor(defaultColorRes));
		} else {
			// Adds 8 to each channel to land mid-bucket and forces full opacity, so 0x3070C0 is
			// shown as 0xFF3878C8.
			view.setBackgroundColor(0xFF080808 | mainColor);
		}
	}
}
