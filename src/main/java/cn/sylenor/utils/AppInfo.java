/*
 * Static helpers that read the app's own package info, a device id, and the system WebView user
 * agent.
 */
package cn.sylenor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;

import java.util.UUID;

public class AppInfo {

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// Turns the checked lookup failure for the app's own package into an unchecked
			// exception.
			throw new IllegalStateException(e);
		}
	}

	public static String getVersionName(Context context) {
		return getPackageInfo(context).versionName;
	}

	public static String getVersionCode(Context context) {
		// versionCode is an int and is returned as its decimal string.
		return String.valueOf(getPackageInfo(context).versionCode);
	}

	/**
	 * 手机串号；系统不给（无权限或新系统）时用首次生成并保存的随机id，保证每次相同
	 */
	public static String getMobileImei(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			if (imei != null && imei.length() > 0) {
				return imei;
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		// Stored under app_info/device_id; later calls read it back instead of generating a new
		// id.
		SharedPreferences sp = context.getSharedPreferences("app_info", Context.MODE_PRIVATE);
		String id = sp.getString("device_id", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			// commit writes synchronously, so the id is saved before it is returned.
			sp.edit().putString("device_id", id).commit();
		}
		return id;
	}

	/** 系统WebView的User-Agent */
	public static String getUserAgent(Activity activity, Context context) {
		return WebSettings.getDefaultUserAgent(context);
	}
}
