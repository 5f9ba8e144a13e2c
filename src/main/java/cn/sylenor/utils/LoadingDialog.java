/*
 * Loading dialog with a fixed layout whose message can be changed while it is showing.
 */
package cn.sylenor.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import cn.sylenor.R;

/**
 * 加载中提示框（布局 loading_dialog）
 */
public class LoadingDialog extends Dialog {

	private TextView tv_text;

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.loading_dialog);
		// Taps outside do not dismiss it; the back key keeps the default Dialog behaviour.
		setCanceledOnTouchOutside(false);
		tv_text = (TextView) findViewById(R.id.loading_dialog_text);
	}

	/** 更新提示文字 */
	public void updateStatusText(String text) {
		tv_text.setText(text);
	}
}
