/*
 * Shows a bottom-anchored share menu and turns a tap on one of its icons into a share call. Each
 * constructor keeps the activity, its application context and the share info, then builds a
 * SelectPicPopupWindowOnlyWX wired to itemsOnClick; showPop and dismissPop drive that window. On a
 * tap the listener first closes the menu, then reads the share info held at that moment, fills
 * blank fields with fallbacks for some targets, and hands them to OpenShareUtil or ShareToSMS.
 */
package cn.sylenor.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import base.cn.sylenor.util.OpenShareUtil;

import cn.sylenor.R;
import cn.sylenor.utils.ToastUtil;
import cn.prirarel.model.MShareInfo;
import cn.prirarel.pop.SelectPicPopupWindowOnlyWX;
import cn.prirarel.share.ShareToSMS;

public class MyPopupWindowOnlyWX {
	private static final String TAG = MyPopupWindowOnlyWX.class.getSimpleName();
	private View view;
	private PopupWindow pop;
	private Activity activity;

	private Context context;
	public static int iv_wechat;

	// Created before the constructor sets context, so it receives null here
	private OpenShareUtil osu = new OpenShareUtil(context);

	public MyPopupWindowOnlyWX(Activity activity,MShareInfo mi) {
		this.activity = activity;
		// The application context, not the activity, is what the toast and the two WeChat share
		// calls receive.
		this.context = activity.getApplicationContext();
		this.mShareInfo = mi;
		initViews();
	}
	
	private boolean isShowOnlyWX;
	
	public MyPopupWindowOnlyWX(Activity activity,MShareInfo mi,boolean isShowOnlyWX) {
		this.activity = activity;
		this.context = activity.getApplicationContext();
		this.mShareInfo = mi;
		this.isShowOnlyWX = isShowOnlyWX;
		initViews();
	}

	private void initViews() {
		// itemsOnClick is a field initializer, so it is already set when a constructor body
		// reaches this call, and the menu gets a non-null listener.
		pop = new SelectPicPopupWindowOnlyWX(activity, itemsOnClick);
	}

	private boolean isShowSMS;

	public void showPop(View parentView) {
		if (pop != null) {


			// Anchored to the bottom of the window that parentView belongs to, with no offset.
			pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			pop.update();
		}

	}

	public void dismissPop() {
		// The isShowing check makes this a no-op when the menu is closed or was never shown, so
		// the click listener can call it unconditionally.
		if (pop != null && pop.isShowing()) {
			pop.dismiss();
		}
	}

	private void isShowShareIcon(boolean flag) {
	}

	private MShareInfo mShareInfo;
	public View.OnClickListener itemsOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			// The menu closes before any branch runs, so even an unknown id or a missing share
			// info leaves it dismissed.
			dismissPop();
			
			final String msg_content = "\u6570\u636e\u4e3a\u7a7a\u4e0d\u80fd\u5206\u4eab";
			String filmName = null;
			String content = null;
			String url = null;
			Bitmap bitmap = null;
			switch (v.getId()) {
			// Only the bitmap is shared in this branch; the title, description and link read below
			// are not passed on.
			case R.id.iv_wechat:
				if (mShareInfo != null) {
					filmName = mShareInfo.getTitle();
					if (filmName != null && filmName.equals("")) {
					}
					content = mShareInfo.getDescription();
					if (content != null && content.equals("")) {
					}
					url = mShareInfo.getUrl();
					if (url != null && url.equals("")) {
					}
					bitmap = mShareInfo.getBitmap();
					osu.shareToWXFriendWithPic(context, bitmap);
				} else {
					ToastUtil.showMessage(context,
							msg_content);
				}
				break;
			case R.id.iv_wechat_friend:
				if (mShareInfo != null) {
					filmName = mShareInfo.getTitle();
					if (filmName != null && filmName.equals("")) {
					}
					content = mShareInfo.getDescription();
					// A blank description becomes two spaces and a blank link becomes the fallback
					// address, so the share call never gets null or empty text for them.
					if (content == null || content.equals("")) {
						content = "  ";
					}
					url = mShareInfo.getUrl();
					if (url == null || url.equals("")) {
						url = "http://share.example";
					}
					bitmap = mShareInfo.getBitmap();
					osu.shareToWXComment(context, content, url, bitmap);
				} else {
					ToastUtil.showMessage(context,
							msg_content);
				}
				break;
			case R.id.iv_qq:
				if (mShareInfo != null) {
					filmName = mShareInfo.getTitle();
					if (filmName == null || filmName.equals("")) {
						filmName = "  ";
					}
					content = mShareInfo.getDescription();
					if (content == null || content.equals("")) {
						content = "  ";
					}
					url = mShareInfo.getUrl();
					if (url == null || url.equals("")) {
						url = "http://share.example";
					}
					// The image goes by URL here, unlike the WeChat and Weibo branches, and is
					// passed on without a check.
					String imageUrl = mShareInfo.getImageUrl();

					osu.shareToQQ(activity, filmName, content, url, imageUrl);
				} else {
					ToastUtil.showMessage(context,
							msg_content);
				}

				break;
			case R.id.iv_qq_zone:
				if (mShareInfo != null) {
					filmName = mShareInfo.getTitle();
					if (filmName == null || filmName.equals("")) {
						filmName = "  ";
					}
					content = mShareInfo.getDescription();
					if (content == null || content.equals("")) {
						content = "  ";
					}
					url = mShareInfo.getUrl();
					if (url == null || url.equals("")) {
						url = "http://share.example";
					}
					String imageUrl = mShareInfo.getImageUrl();
					osu.shareToQQZone(activity, filmName, content, url, imageUrl);
				} else {
					ToastUtil.showMessage(context,
							msg_content);
				}
				break;
			case R.id.iv_sina:
				if (mShareInfo != null) {
					filmName = mShareInfo.getTitle();
					if (filmName != null && filmName.equals("")) {
					}
					// Weibo takes its own description field rather than getDescription.
					content = mShareInfo.getDescriptionSina();
					if (content == null || content.equals("")) {
						content = "  ";
					}
					url = mShareInfo.getUrl();
					if (url == null || url.equals("")) {
						url = "http://share.example";
					}
					bitmap = mShareInfo.getBitmap();
					osu.shareToWeiBo(activity, content, bitmap, url);
				} else {
					ToastUtil.showMessage(context,
							msg_content);
				}
				break;
			case R.id.iv_sms:
				// There is no null check in this branch, so mShareInfo goes to sendSMS as it is.
				ShareToSMS.sendSMS(activity, mShareInfo);
				break;
			default:
				break;
			}
		}
	};
}
