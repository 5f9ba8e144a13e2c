/*
 * Holds the image cache path under external storage, with helpers to create and clear it.
 */
package cn.sylenor.utils.imageview;

import android.os.Environment;

import java.io.File;

/**
 * 图片缓存目录（应用在SD卡上的专属目录，无需存储权限）
 */
public class FileUtil {

	public static String Second_PATH = Environment.getExternalStorageDirectory().getPath()
			+ "/Android/data/cn.sylenor/cache/images/";

	public void CreateSecondPath() {
		// mkdirs also creates any missing parent folders.
		new File(Second_PATH).mkdirs();
	}

	/** 清空缓存目录，成功返回 "ok" */
	public String clearFile() {
		File[] files = new File(Second_PATH).listFiles();
		boolean ok = true;
		if (files != null) {
			for (File f : files) {
				// Only direct children are deleted, and a non-empty subfolder fails, giving fail.
				// A missing folder makes listFiles return null, giving ok.
				ok &= f.delete();
			}
		}
		return ok ? "ok" : "fail";
	}
}
