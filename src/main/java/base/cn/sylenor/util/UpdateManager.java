package base.cn.sylenor.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;

import base.cn.sylenor.bean.appupdateinfo.UpdateInfo;
import base.cn.sylenor.businesscontrol.HttpHelper;
import base.cn.sylenor.config.Constants;

import com.lidroid.xutils.http.RequestParams;

/**
 * 版本更新：向服务器查询最新版本，有新版本时提示用户
 */
public class UpdateManager {

	private Activity activity;
	private String versionCode;
	private String updateMsg;

	/**
	 * @param versionCode 当前版本
	 * @param updateMsg   提示框内容，为空时用默认文字
	 */
	public UpdateManager(Activity activity, String versionCode, String updateMsg) {
		this.activity = activity;
		this.versionCode = versionCode;
		this.updateMsg = updateMsg;
	}

	/**
	 * 查询最新版本，结果 UpdateInfo（失败时为 null）以 what 发给 handler
	 */
	public void isUpdate(final Handler handler, final int what) {
		RequestParams params = new RequestParams();
		// The current version is the only parameter sent.
		params.addBodyParameter("versionCode", versionCode);
		HttpHelper.getData(UpdateInfo.class, Constants.FullUrl.URL_APPUPDATEINFO, params, new HttpHelper.ResultListener<UpdateInfo>() {
			@Override
			public void onSuccess(UpdateInfo result) {
				handler.sendMessage(handler.obtainMessage(what, result));
			}

			@Override
			public void onFailure(String msg) {
				// A failure uses the same what, with obj null, so the handler has to check obj
				// before using it.
				handler.sendMessage(handler.obtainMessage(what, null));
			}
		});
	}

	/**
	 * 提示有新版本
	 */
	public void checkUpdate() {
		// Needs a live Activity. The null listener means the button only closes the dialog.
		new AlertDialog.Builder(activity)
				.setTitle("发现新版本")
				.setMessage(updateMsg == null || updateMsg.equals("") ? "有新版本可以更新，请到应用市场下载。" : updateMsg)
				.setPositiveButton("确定", null)
				.show();
	}
}
