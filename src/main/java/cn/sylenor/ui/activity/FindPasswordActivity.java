/*
 * Resets the login password with an SMS code, starting from a mobile number prefilled from the
 * intent. The code button validates the number and requests a code, after which the button counts
 * down. The commit button validates the number, code and new password and submits them along with
 * the saved code out time. Replies return on the handler. A successful reset under type setpwd
 * also replaces the logged-in member's stored password with Md5Util.generatePassword of the new
 * one.
 */
package cn.sylenor.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import base.cn.sylenor.bean.findpassword.FindPassword;
import base.cn.sylenor.bean.registerSendCode.RegisterSendCode;

import cn.sylenor.R;
import cn.sylenor.base.Contant;
import cn.sylenor.service.NetConnectionService;
import cn.sylenor.service.ServiceClient;
import cn.sylenor.utils.Md5Util;
import cn.sylenor.utils.PasswordUtil;
import cn.sylenor.utils.SharedPreferencesUtil;
import cn.sylenor.utils.ToastUtil;

/**
 * 找回（设置）登录密码：向手机号发找回密码验证码，凭验证码设新密码
 */
public class FindPasswordActivity extends BaseActivity {

	/**
	 * what codes for the two requests; the handler tells the replies apart by them.
	 */
	private static final int SUCCESS_SEND_CODE = 1;
	private static final int SUCCESS_FIND_PASSWORD = 2;
	private EditText et_mobile, et_code, et_password;
	private Button btn_code;
	private Context context;
	private String type;// guideSetPwd 登录时引导设置密码，changepwd 忘记密码，setpwd 我的账户中设置密码
	/**
	 * Kept as a field because the handler needs the typed password after the reset reply arrives;
	 * each click overwrites it.
	 */
	private String password;

	@Override
	@SuppressLint("ResourceAsColor")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.find_password_activity);
		setTitleText(getResources().getString(R.string.find_password_title));
		setBgColor(getResources().getColor(R.color.titlebar_bg_blue));
		context = this;
		Bundle bundle = getIntent().getExtras();
		// Only "setpwd" changes behavior, in the reset-success branch of the handler.
		type = bundle.getString(Contant.BundleKey.BUNDLE_KEY_PAY_FROM_TYPE);
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		et_code = (EditText) findViewById(R.id.et_code);
		et_password = (EditText) findViewById(R.id.et_password);
		btn_code = (Button) findViewById(R.id.btn_code);
		// Prefills the number passed by the caller; the field stays editable.
		et_mobile.setText(bundle.getString(Contant.BundleKey.BUNDLE_KEY_MOBILE));
		btn_code.setOnClickListener(new MyClick());
		findViewById(R.id.btn_commit).setOnClickListener(new MyClick());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
	}

	private class MyClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			String mobile = et_mobile.getText().toString();
			String code = et_code.getText().toString();
			password = et_password.getText().toString();
			// Checks run in order and the first failure wins; code and password checks apply only
			// to commit, so the code button needs just a non-empty number of 11 or more
			// characters. Example: commit with mobile 138 and an empty code reports the missing
			// code, not the short number.
			int tip = 0;
			if (mobile.equals("")) {
				tip = R.string.register_mobile_no_null;
			} else if (v.getId() == R.id.btn_commit && code.equals("")) {
				tip = R.string.register_code_no_null;
			} else if (v.getId() == R.id.btn_commit && password.equals("")) {
				tip = R.string.register_passwrod_no_null;
			} else if (mobile.length() < 11) {
				tip = R.string.login_mobile;
			} else if (v.getId() == R.id.btn_commit && password.length() < 6) {
				tip = R.string.login_password;
			} else if (v.getId() == R.id.btn_commit && !PasswordUtil.isContainLeast2(password)) {
				tip = R.string.register_password_tips;
			}
			// Any validation message stops the click before the network check.
			if (tip != 0) {
				ToastUtil.showMessage(context, getResources().getString(tip));
			} else if (!NetConnectionService.isNetConnected(context)) {
				ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
			} else if (v.getId() == R.id.btn_code) {
				// Requests a code of type FINDPW for the number; nothing else on screen changes
				// until the reply.
				ServiceClient.doSendvaliCode(handler, SUCCESS_SEND_CODE, mobile, Contant.MessageType.FINDPW);
			} else {
				// 密码由 UserController 加密后发送
				ServiceClient.doFindPassword(handler, SUCCESS_FIND_PASSWORD, mobile, code,
						SharedPreferencesUtil.getOutTime(context), password);
			}
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS_SEND_CODE:
				RegisterSendCode registerSendCode = (RegisterSendCode) msg.obj;
				// On "ok" the returned out time is saved as text, to be sent back later with
				// doFindPassword, and the countdown starts; any other status shows the server
				// message and leaves the button usable.
				if (registerSendCode.getStatus().equals("ok")) {
					ToastUtil.showMessage(context, getResources().getString(R.string.user_send_valicode_success));
					SharedPreferencesUtil.savaOutTime(context, registerSendCode.getOutTime() + "");
					startCountdown();
				} else {
					ToastUtil.showMessage(context, registerSendCode.getMeg());
				}
				break;
			case SUCCESS_FIND_PASSWORD:
				FindPassword findPassword = (FindPassword) msg.obj;
				if (findPassword.getStatus().equals("ok")) {
					ToastUtil.showMessage(context, getResources().getString(R.string.user_find_password_success));
					// The in-memory member password is updated only for the setpwd type with a
					// logged-in member, using the password read on the last click.
					if ("setpwd".equals(type) && Contant.LoginInfo.member != null) {
						Contant.LoginInfo.member.setPassword(Md5Util.generatePassword(password));
					}
					// Any successful reset closes the screen, whatever the type.
					finish();
				} else {
					ToastUtil.showMessage(context, findPassword.getMeg());
				}
				break;
			}
		}
	};

	/** 发送验证码后按钮倒计时，结束后可再次发送 */
	private void startCountdown() {
		// Disabled first so a code cannot be requested again while the timer runs.
		btn_code.setEnabled(false);
		new CountDownTimer(Contant.Countdown.CODE_SEND_MESSAGE_COUNTDOWN, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Shows whole seconds left by integer division; for example, 59999 ms shows 59.
				btn_code.setText(millisUntilFinished / 1000 + "");
			}

			@Override
			public void onFinish() {
				btn_code.setEnabled(true);
				// Restores the original label once the full countdown has elapsed.
				btn_code.setText(R.string.register_get_captcha);
			}
		}.start();
	}
}
