package cn.prirarel.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码 / 一维码（Code 128）图片
 */
public class CreateCodeUtil {

	public static Bitmap CreateTwoDCode(String content, int width, int height) throws WriterException {
		return create(content, BarcodeFormat.QR_CODE, width, height);
	}

	public static Bitmap CreateOneDCode(String content, int width, int height) throws WriterException {
		return create(content, BarcodeFormat.CODE_128, width, height);
	}

	private static Bitmap create(String content, BarcodeFormat format, int width, int height) throws WriterException {
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		// The UTF-8 hint lets non-ASCII content, such as Chinese text, be encoded.
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		BitMatrix matrix = new MultiFormatWriter().encode(content, format, width, height, hints);
		// The matrix size can differ from the requested width and height, so the bitmap uses the
		// matrix size.
		int w = matrix.getWidth();
		int h = matrix.getHeight();
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// Pixels are stored row by row, at index y*w+x. For example, with w=200 the point
				// (3,2) is at 403.
				pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		return bitmap;
	}
}
