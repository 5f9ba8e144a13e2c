package cn.prirarel.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.sylenor.R;

/**
 * 底部分享面板（布局 alert_dialog）：微信、朋友圈、QQ、QQ空间、微博、短信，点击交给 itemsOnClick
 */
public class SelectPicPopupWindowOnlyWX extends PopupWindow {

	public SelectPicPopupWindowOnlyWX(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		View mMenuView = LayoutInflater.from(context).inflate(R.layout.alert_dialog, null);
		// Each id must exist in alert_dialog, or findViewById returns null and this loop throws.
		// itemsOnClick tells the targets apart by view id.
		int[] ids = { R.id.iv_wechat, R.id.iv_wechat_friend, R.id.iv_qq, R.id.iv_qq_zone, R.id.iv_sina, R.id.iv_sms };
		for (int id : ids) {
			mMenuView.findViewById(id).setOnClickListener(itemsOnClick);
		}
		mMenuView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(mMenuView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// A transparent background, so only the panel's own layout shows.
		setBackgroundDrawable(new ColorDrawable(0));
	}
}
