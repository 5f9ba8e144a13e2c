/*
 * Passes the activity, share info and isShowOnlyWX flag straight to MyPopupWindowOnlyWX.
 */
package cn.sylenor.view;

import android.app.Activity;

import cn.prirarel.model.MShareInfo;

/**
 * 分享弹窗，与 MyPopupWindowOnlyWX 相同
 */
public class MyPopupWindow extends MyPopupWindowOnlyWX {

	public MyPopupWindow(Activity activity, MShareInfo mi, boolean isShowOnlyWX) {
		super(activity, mi, isShowOnlyWX);
	}
}
