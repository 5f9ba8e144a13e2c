/*
 * Registers a receiver for one intent action and unregisters it through the given Context, with
 * unregistering made tolerant of receivers that are not registered.
 */
package cn.sylenor.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public class BroadcastUtil {

	/********************************************************** 注册广播 *********************************************/
	public static void registerBoradcastReceiver(Context mContext,BroadcastReceiver mBroadcastReceiver,String action_name) {
		// The filter matches only the single action passed in, so each call listens for exactly
		// that action.
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(action_name);
		// 注册广播
		mContext.registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	
	/********************************************************** 解绑广播 *********************************************/
	public static void mUnregisterReceiver(Context mContext,BroadcastReceiver mBroadcastReceiver) {

		// Android throws IllegalArgumentException when the receiver was never registered or was
		// already removed; any exception is swallowed here, so repeated unregister calls do not
		// crash.
		try {
			// 注销广播
			mContext.unregisterReceiver(mBroadcastReceiver);
		} catch (Exception e) {
		}
	}
}
