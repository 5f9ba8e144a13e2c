package base.cn.sylenor.util;

import android.util.Log;

/**
 * 网络层日志
 */
public class HHLog {

	public static void d(String tag, String msg) {
		// Always logs at debug level, with no check on the build type here.
		Log.d(tag, msg);
	}
}
