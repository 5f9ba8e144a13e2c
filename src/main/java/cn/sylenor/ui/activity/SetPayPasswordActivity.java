/*
 * Sets or recovers the movie-card payment password using an SMS code and a 6-digit numeric
 * password. The caller passes an MSetPayPassword whose from value chooses the title, the SMS
 * message type and what happens after success. Both buttons share one listener that validates
 * input and calls ServiceClient with this activity's handler. Replies come back through the
 * handler, which dismisses the loading dialog, keeps the code's outTime for the later set request
 * and runs done() on success. onCodeSent is static so the account-binding screen can share it.
 */
package cn.sylenor.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import base.cn.sylenor.bean.registerSendCode.RegisterSendCode;
import base.cn.sylenor.bean.setpaypassword.SetPayPassword;

import cn.sylenor.R;
import cn.sylenor.base.Contant;
import cn.sylenor.base.MyApplication;
import cn.sylenor.base.ToActivity;
import cn.sylenor.model.MRecharge;
import cn.sylenor.model.MSetPayPassword;
import cn.sylenor.service.NetConnectionService;
import cn.sylenor.service.ServiceClient;
import cn.sylenor.utils.LoadingDialog;
import cn.sylenor.utils.Md5Util;
import cn.sylenor.utils.ToastUtil;

/**
 * 设置（找回）电影卡支付密码：短信验证码 + 6位数字密码
 */
@SuppressLint("HandlerLeak")
public class SetPayPasswordActivity extends BaseActivity {

	/**
	 * The message codes that the handler matches against ServiceClient replies.
	 */
	private final int SUCCESS_SEND_CODE = 10001;
	private final int SUCCESS_SET_PW = 10002;

	private Context context;
	private MSetPayPassword mSetPayPassword;
	private boolean isFind;
	private EditText et_mobile, et_code, et_set_pw, et_confirm_pw;
	private View btn_code;
	/**
	 * Starts empty and is replaced only after a successful code send, so submitting without one
	 * sends "" as outTime.
	 */
	private String outTime = "";
	/**
	 * Kept so done() can pass the same value from Md5Util.generatePassword to
	 * MyOnlineCardActivity.
	 */
	private String password;
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.set_pay_password_activity);
		context = this;
		mSetPayPassword = (MSetPayPassword) getIntent().getExtras().getSerializable("bundle_key_mset_pay_password");
		isFind = mSetPayPassword.getFrom() == Contant.SetPayPWFrom.MY_ACCOUNT_FIND;
		setTitleText(getString(isFind ? R.string.set_pay_password_title_find : R.string.set_pay_password_title));
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		et_code = (EditText) findViewById(R.id.et_code);
		et_set_pw = (EditText) findViewById(R.id.et_set_pw);
		et_confirm_pw = (EditText) findViewById(R.id.et_confirm_pw);
		btn_code = findViewById(R.id.btn_code);
		// Prefilled with the member's mobile number, which the user can still edit.
		et_mobile.setText(MyApplication.getMobile());
		btn_code.setOnClickListener(new MyClick());
		findViewById(R.id.btn_sure).setOnClickListener(new MyClick());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending replies and the delayed re-enabling of btn_code, so nothing touches views
		// after the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
	}

	public class MyClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The network check runs first for both buttons, so no validation happens while
			// offline.
			if (!NetConnectionService.isNetConnected(context)) {
				toast(R.string.msg_no_network);
				return;
			}
			String mobile = et_mobile.getText().toString().trim();
			String code = et_code.getText().toString().trim();
			String pw = et_set_pw.getText().toString().trim();
			// The 11-character check guards both the code request and the submit, and it does not
			// check that the characters are digits.
			if (mobile.length() != 11) {
				toast(R.string.set_pay_et_mobile_should_eleven);
			} else if (v.getId() == R.id.btn_code) {
				loadingDialog.show();
				// 找回时支付密码已存在，设置时尚不存在
				ServiceClient.doSendvaliCode(handler, SUCCESS_SEND_CODE, mobile,
						isFind ? Contant.MessageType.PATPASSWORDISEXIST : Contant.MessageType.PATPASSWORDNOTEXIST);
			} else if (pw.length() == 0) {
				toast(R.string.set_vc_pay_pw_no_empty);
			} else if (pw.length() != 6 || !TextUtils.isDigitsOnly(pw)) {
				toast(R.string.set_vc_pay_pw_should_six);
			} else if (!pw.equals(et_confirm_pw.getText().toString().trim())) {
				toast(R.string.set_vc_pay_pw_confirm_dont_match);
			} else if (code.length() == 0) {
				toast(R.string.user_mobile_valicode_no_null);
			} else {
				loadingDialog.show();
				// Stored in the field before the request so that done() can use it after the
				// reply.
				password = Md5Util.generatePassword(pw);
				ServiceClient.doSetPayPassword(handler, SUCCESS_SET_PW, MyApplication.getMemberId(), password, mobile, code,
						outTime, mSetPayPassword.getMrId());
			}
		}
	}

	private void toast(int resId) {
		ToastUtil.showMessage(context, getString(resId));
	}

	/** 设置成功：通知用户信息页，在线会员卡记下密码；从选座来的接着去充值 */
	private void done() {
		toast(R.string.set_pay_set_success);
		sendBroadcast(new Intent(Contant.ActionName.ACTION_NAME_MSET_PAY_PASSWORD));
		if (mSetPayPassword.getFrom() == Contant.SetPayPWFrom.MY_ONLINE_CARD) {
			MyOnlineCardActivity.setBalancePw(password);
		}
		if (mSetPayPassword.getFrom() == Contant.SetPayPWFrom.CHOOSE_SEAT) {
			MRecharge mRecharge = new MRecharge();
			mRecharge.setCinemaId(mSetPayPassword.getCinemaId());
			mRecharge.setCinemaName(mSetPayPassword.getCinemaName());
			mRecharge.setMrId(mSetPayPassword.getMrId());
			ToActivity.goToRechargeActivity(context, true, mRecharge);
		} else {
			finish();
		}
	}

	/** 验证码已发出时提示并返回时间戳，60秒内不能重发；失败时提示服务器信息并返回 null（绑定票务账户也用） */
	static String onCodeSent(Context context, Handler handler, final View btn_code, RegisterSendCode sendCode) {
		if (sendCode == null || !"ok".equals(sendCode.getStatus())) {
			if (sendCode != null) {
				ToastUtil.showMessage(context, sendCode.getMeg());
			}
			return null;
		}
		ToastUtil.showMessage(context, context.getString(R.string.user_send_valicode_success));
		btn_code.setEnabled(false);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				btn_code.setEnabled(true);
			}
		}, Contant.Countdown.CODE_SEND_MESSAGE_COUNTDOWN);
		return sendCode.getOutTime() + "";
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The dialog is dismissed for every message, including codes not handled below.
			loadingDialog.dismiss();
			switch (msg.what) {
			case SUCCESS_SEND_CODE:
				String sentTime = onCodeSent(context, handler, btn_code, (RegisterSendCode) msg.obj);
				// A failed send keeps the previous outTime.
				if (sentTime != null) {
					outTime = sentTime;
				}
				break;
			case SUCCESS_SET_PW:
				SetPayPassword result = (SetPayPassword) msg.obj;
				if (result != null && "ok".equals(result.getStatus())) {
					done();
				} else if (result != null) {
					ToastUtil.showMessage(context, result.getMeg());
				}
				break;
			}
		}
	};
}
