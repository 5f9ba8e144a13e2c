/*
 * Reports whether external storage is mounted for reading and writing.
 */
package cn.sylenor.utils.imageview;

import android.os.Environment;

public class SDUtil {

	/** SD卡是否可用 */
	public boolean ExistSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
