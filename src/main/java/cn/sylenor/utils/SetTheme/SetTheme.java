/*
 * Tints the status bar with the title bar colour.
 */
package cn.sylenor.utils.SetTheme;

import android.app.Activity;
import android.os.Build;

import cn.sylenor.R;

public class SetTheme {

	/** 状态栏使用标题栏的蓝色，在 setContentView 之前调用 */
	public static void setThemeTop(Activity activity) {
		// setStatusBarColor exists only from API 21, so older devices keep their default bar.
		if (Build.VERSION.SDK_INT >= 21) {
			activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.titlebar_bg_blue));
		}
	}
}
