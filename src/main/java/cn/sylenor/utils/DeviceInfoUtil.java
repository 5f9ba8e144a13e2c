/*
 * Caches the screen size in pixels in static fields. The getters return 0 until getDeviceInfo has
 * run, and they keep the values from the last call.
 */
package cn.sylenor.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DeviceInfoUtil {

	private static int screenWidth;
	private static int screenHeight;

	/** 启动时调用一次，记下屏幕宽高（像素） */
	public static void getDeviceInfo(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	public static int getScreenWidth() {
		return screenWidth;
	}

	public static int getScreenHeight() {
		return screenHeight;
	}
}
