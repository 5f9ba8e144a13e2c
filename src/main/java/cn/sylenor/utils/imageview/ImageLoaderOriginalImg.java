/*
 * Shows a cached image at full resolution, as the view's background or its image depending on
 * isBg, and hands uncached URLs to ImageLoader.
 */
package cn.sylenor.utils.imageview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import cn.sylenor.utils.ImageUtil;

import java.io.File;

/**
 * 与ImageLoader相同（下载、SD卡缓存），但按原图尺寸显示，不缩小
 */
public class ImageLoaderOriginalImg extends ImageLoader {

	private String url;
	private ImageView imageView;
	private boolean isBg;

	public ImageLoaderOriginalImg(String url, ImageView imageView, boolean isBg) {
		super(url, imageView, isBg);
		this.url = url;
		this.imageView = imageView;
		this.isBg = isBg;
	}

	/** 缓存文件已在时直接解码原图，否则交给ImageLoader下载，下载完会再回到这里 */
	@Override
	public void displayImage() {
		String cacheFileName = getCacheFileName(url);
		// A null cache name or an absent file falls back to the parent's download path.
		if (cacheFileName == null || !new File(cacheFileName).exists()) {
			super.displayImage();
			return;
		}
		// decodeFile reads the file without sampling, so the bitmap keeps the picture's full pixel
		// size.
		Bitmap bm = BitmapFactory.decodeFile(cacheFileName);
		if (isBg) {
			imageView.setBackgroundDrawable(ImageUtil.bitmap2Drawable(bm));
		} else {
			imageView.setImageBitmap(bm);
		}
	}
}
