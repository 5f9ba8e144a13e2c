/*
 * Reads a value from the application's manifest meta-data as a string.
 */
package cn.sylenor.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class PushUtil {

	/** 读取 AndroidManifest 中 application 的 meta-data */
	public static String getMetaValue(Context context, String metaKey) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (ai.metaData != null && ai.metaData.get(metaKey) != null) {
				// toString turns integer or boolean values into text. A missing key, missing
				// metaData or failed lookup returns null.
				return ai.metaData.get(metaKey).toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
}
