package cn.prirarel.utils;

import android.util.Log;

public class HLog {

	public static void d(String tag, String msg) {
		// Always logs at debug level, with no check on the build type here.
		Log.d(tag, msg);
	}
}
