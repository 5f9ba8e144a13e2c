/*
 * Shows toasts from any thread by starting a short thread that posts to the main-looper handler.
 * There, a single static Toast is created once and then reused with new text. Because the Toast is
 * made only on the first call, its Context and duration come from that call.
 */
package cn.sylenor.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtil {

	/**
	 * Bound to the main looper, so posted toast work runs on the UI thread whichever thread called
	 * showMessage.
	 */
	private static Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Holds the Context passed on first use for the life of the process.
	 */
	private static Toast toast = null;
	private static Object synObj = new Object();

	/**
	 * toast提示 默认时间
	 */
	public static void showMessage(final Context act,
			final String msg_content) {
		showMessages(act, msg_content);
	}

	/**
	 * toast提示
	 * 
	 * @param duration
	 *            0：Toast.LENGTH_SHORT 1:Toast.LENGTH_LONG
	 */
	public static void showMessage(final Context act,
			final String msg_content, final int duration) {
		showMessages(act, msg_content, duration);
	}

	private static void showMessages(final Context act,
			final String msg) {
		new Thread(new Runnable() {
			public void run() {
				handler.post(new Runnable() {

					@Override
					public void run() {
						synchronized (synObj) {
							// Reusing the toast replaces the text of one already showing instead
							// of queueing another.
							if (toast != null) {
								toast.setText(msg);
							} else {
								toast = Toast.makeText(act, msg, Toast.LENGTH_SHORT);
							}
							toast.show();
						}
					}
				});
			}
		}).start();
	}

	private static void showMessages(final Context act,
			final String msg, final int duration) {
		new Thread(new Runnable() {
			public void run() {
				handler.post(new Runnable() {

					@Override
					public void run() {
						synchronized (synObj) {
							// When the toast already exists, the duration argument is not applied;
							// it only takes effect on first creation.
							if (toast != null) {
								toast.setText(msg);
							} else {
								toast = Toast.makeText(act, msg, duration);
							}
							toast.show();
						}
					}
				});
			}
		}).start();
	}

}
