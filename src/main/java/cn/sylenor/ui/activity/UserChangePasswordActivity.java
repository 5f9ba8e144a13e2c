/*
 * Changes the logged-in member's password. confirmClick checks the old and new entries, then sends
 * the member id, both passwords and the member relation id through ServiceClient, tagged with
 * message code 1. The new password is kept in the nPassword field so the handler can use the value
 * that was submitted. When the status is "ok", the handler stores Md5Util.generatePassword of that
 * value both in Contant.LoginInfo.member and, along with the member's mobile, in
 * SharedPreferencesUtil, then closes the screen.
 */
package cn.sylenor.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import base.cn.sylenor.bean.modifypassword.ModifyPassword;

import cn.sylenor.R;
import cn.sylenor.base.Contant;
import cn.sylenor.service.NetConnectionService;
import cn.sylenor.service.ServiceClient;
import cn.sylenor.utils.LoadingDialog;
import cn.sylenor.utils.Md5Util;
import cn.sylenor.utils.PasswordUtil;
import cn.sylenor.utils.SharedPreferencesUtil;
import cn.sylenor.utils.ToastUtil;

/**
 * 修改密码
 */
@SuppressLint("HandlerLeak")
public class UserChangePasswordActivity extends BaseActivity {
	
	private EditText et_oPasswrod,et_nPasswrod;
	
	private Context context;
	private LoadingDialog loadingDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.user_change_password2);
		context = this;
		setTitleText(getResources().getString(R.string.user_change_password_title));
		setBgColor(getResources().getColor(R.color.general_bg));
		et_oPasswrod = (EditText)findViewById(R.id.et_opassword);
		et_nPasswrod = (EditText)findViewById(R.id.et_npassword);
		// Created here, so the dialog appears during the request and the handler's dismiss closes
		// it.
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears pending responses so the handler does not update member data or finish a
		// destroyed activity.
		mHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * 确认修改密码
	 * @param v
	 */
	public void confirmClick(View v) {
		String oPassword = et_oPasswrod.getText().toString();
		// Assigned to the field declared below the method, not to a local variable, so the
		// response handler can read it.
		nPassword = et_nPasswrod.getText().toString();
		if (oPassword==null || nPassword==null || oPassword.equals("") || nPassword.equals("")) {
			String msg_content = context.getResources().getString(R.string.user_change_password_not_null);
			ToastUtil.showMessage(context, msg_content);
			return;
		}
		// An old password shorter than 6 characters, such as "12345", is rejected locally as
		// incorrect and no request is sent.
		if (oPassword.length() < 6) {
			String msg_content = context.getResources().getString(R.string.user_change_password_incorrect);
			ToastUtil.showMessage(context, msg_content);
			return;
		}
		// A new password must be at least 6 characters and pass PasswordUtil.isContainLeast2; both
		// failures show the same tips message.
		if (nPassword.length() < 6) {
			String msg_content = context.getResources().getString(R.string.register_password_tips);
			ToastUtil.showMessage(context, msg_content);
			return;
		}
		
		if (!PasswordUtil.isContainLeast2(nPassword)) {
			String msg_content = context.getResources().getString(R.string.register_password_tips);
			ToastUtil.showMessage(context, msg_content);
			return;
		}
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			// Message code 1 routes the response to the handler's only branch.
			ServiceClient.doChangePasswordConfirm(mHandler, 1,Contant.LoginInfo.member.getId(),oPassword,nPassword,Contant.LoginInfo.member.getMemberRelationId());
		}else{
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}
	
	/**
	 * Shared between confirmClick and the handler; a second confirm before a response arrives
	 * replaces the value the handler will hash.
	 */
	String nPassword;
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				ModifyPassword	modifyPassword = (ModifyPassword)msg.obj;
				if (modifyPassword != null) {
					// Any status other than "ok" shows the server's message and keeps the screen
					// open; a null response shows nothing.
					if (modifyPassword.getStatus().equals("ok")) {
						String msg_content = context.getResources().getString(R.string.user_change_password_ok);
						//设置为新密码
						Contant.LoginInfo.member.setPassword(Md5Util.generatePassword(nPassword));
						//把新密码保存
						SharedPreferencesUtil.saveMemberInfo(context, Contant.LoginInfo.member.getMobile(),Md5Util.generatePassword(nPassword));
						ToastUtil.showMessage(context, msg_content);
						UserChangePasswordActivity.this.finish();
					} else {
						ToastUtil.showMessage(context, modifyPassword.getMeg());
					}
				}	
				break;
			}
		}
		
	};
}
