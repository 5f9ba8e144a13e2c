/*
 * Service that listens for connectivity-change broadcasts while it is running and shows a
 * no-network toast whenever a change leaves no connection. The static isNetConnected check works
 * without the service and is used by the screens before each request.
 */
package cn.sylenor.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import cn.sylenor.R;
import cn.sylenor.utils.ToastUtil;

/**
 * 网络状态服务：提供网络是否连接的判断，网络断开时提示用户
 */
public class NetConnectionService extends Service {

	private final BroadcastReceiver netReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!isNetConnected(context)) {
				ToastUtil.showMessage(context, context.getString(R.string.msg_no_network));
			}
		}
	};

	/** 当前是否有可用的网络连接 */
	public static boolean isNetConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager or no active network both count as not connected.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Registered in onCreate and unregistered in onDestroy, so the receiver lives exactly as
		// long as the service.
		registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(netReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so the service cannot be bound and only runs when started.
		return null;
	}
}
