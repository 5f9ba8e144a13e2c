/*
 * Shows a titled single-choice list and reports the tapped index.
 */
package cn.sylenor.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 单选列表对话框，选中一项后关闭并回调所选位置
 */
public class SingleChoiceAlertDialog {

	public interface UserSelectCinemaListener {
		void onSelect(int position);
	}

	public static void showSingleChoiceAlertDialog(Context context, String title, boolean cancelable, String[] items,
			final UserSelectCinemaListener listener) {
		new AlertDialog.Builder(context).setTitle(title).setCancelable(cancelable)
				.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Closes on the first tap, before the listener runs; dismissing with the
						// back key when cancelable sends no callback.
						dialog.dismiss();
						if (listener != null) {
							listener.onSelect(which);
						}
					}
				}).show();
	}
}
