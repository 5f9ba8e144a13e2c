/*
 * Binds a ticketing account to the current member in two steps that share one handler. btn_next
 * checks the account and password and sends a verify request. An "ok" reply that has a mobile
 * number opens a dialog whose code button texts that number and whose commit button sends the bind
 * request. The bind request uses userName and verifyHipiaoMember, which step one leaves in fields,
 * so the dialog only works after a successful verification.
 */
package cn.sylenor.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import base.cn.sylenor.bean.bindhipiaomember.BindHipiaoMember;
import base.cn.sylenor.bean.registerSendCode.RegisterSendCode;
import base.cn.sylenor.bean.verifyhipiaomember.VerifyHipiaoMember;

import cn.sylenor.R;
import cn.sylenor.base.Contant;
import cn.sylenor.base.MyApplication;
import cn.sylenor.service.NetConnectionService;
import cn.sylenor.service.ServiceClient;
import cn.sylenor.utils.LoadingDialog;
import cn.sylenor.utils.Md5Util;
import cn.sylenor.utils.StringUtil;
import cn.sylenor.utils.ToastUtil;

/**
 * 绑定票务账户：先验证账户密码，再向账户绑定的手机发验证码完成绑定
 */
@SuppressLint("HandlerLeak")
public class VerifyHipiaoActivity extends BaseActivity {

	/**
	 * Message codes matched in the handler, with one request type for each.
	 */
	private final int SUCCESS_VERIFY = 10001;
	private final int FAIL_VERIFY = 10002;
	private final int SUCCESS_SEND_CODE = 10003;
	private final int SUCCESS_BIND = 10004;

	private Context context;
	private EditText et_account, et_password;
	private LoadingDialog loadingDialog;
	private Dialog codeDialog;
	private View btn_code;
	private String userName;
	private VerifyHipiaoMember verifyHipiaoMember;
	/**
	 * Empty until a code send succeeds, and it is sent with the bind request.
	 */
	private String outTime = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.verify_hipiao_activity);
		setTitleText(getString(R.string.binding_hipiao_account));
		context = this;
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		et_account = (EditText) findViewById(R.id.et_account);
		et_password = (EditText) findViewById(R.id.et_password);
		findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				verify();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
		// Dismisses the latest code dialog so its window is not left showing once the activity is
		// gone.
		if (codeDialog != null) {
			codeDialog.dismiss();
		}
	}

	private void toast(int resId) {
		ToastUtil.showMessage(context, getString(resId));
	}

	/**
	 * Shows the loading dialog as a side effect when it returns true, so every true result must
	 * lead to a request whose reply reaches the handler, which dismisses it.
	 */
	private boolean checkNet() {
		if (!NetConnectionService.isNetConnected(context)) {
			toast(R.string.msg_no_network);
			return false;
		}
		loadingDialog.show();
		return true;
	}

	private void verify() {
		// Saved in a field because the bind request sends the same account name later, and each
		// new verification overwrites it.
		userName = et_account.getText().toString().trim();
		String password = et_password.getText().toString().trim();
		if (userName.length() == 0) {
			toast(R.string.binding_hipiao_account_no_null);
		} else if (password.length() == 0) {
			toast(R.string.binding_hipiao_password_no_null);
		} else if (checkNet()) {
			ServiceClient.doVerifyHipiaoMember(handler, SUCCESS_VERIFY, FAIL_VERIFY, userName,
					Md5Util.generatePassword(password));
		}
	}

	/** 验证通过后输入短信验证码 */
	private void showCodeDialog() {
		// A new dialog is built after each successful verification, and the field keeps only the
		// latest one.
		codeDialog = new Dialog(this);
		codeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		codeDialog.setContentView(R.layout.verify_hipiao_dialog);
		// The dialog text shows this number masked by StringUtil.getMobileEncrypt, while requests
		// use it unmasked.
		final String mobile = verifyHipiaoMember.getMobiletel();
		((TextView) codeDialog.findViewById(R.id.tv_phone_tip)).setText(
				getString(R.string.bind_hipiao_phone_tip) + " " + StringUtil.getMobileEncrypt(mobile));
		final EditText et_code = (EditText) codeDialog.findViewById(R.id.et_code);
		// Kept in a field so the handler can disable this button through onCodeSent.
		btn_code = codeDialog.findViewById(R.id.btn_code);
		btn_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkNet()) {
					ServiceClient.doSendvaliCode(handler, SUCCESS_SEND_CODE, mobile, Contant.MessageType.BIND_HIPIAO);
				}
			}
		});
		codeDialog.findViewById(R.id.btn_bind_commit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String code = et_code.getText().toString().trim();
				if (code.length() == 0) {
					toast(R.string.bind_hipiao_valicode_no_null);
				} else if (checkNet()) {
					// If no code send succeeded, outTime is still "" here.
					ServiceClient.doBindHipiaoMember(handler, SUCCESS_BIND, userName, MyApplication.getMemberId(),
							verifyHipiaoMember.getUsertype(), mobile, code, outTime);
				}
			}
		});
		codeDialog.show();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadingDialog.dismiss();
			switch (msg.what) {
			case FAIL_VERIFY:
				// A failed verification carries its message text as msg.obj.
				ToastUtil.showMessage(context, (String) msg.obj);
				break;
			case SUCCESS_VERIFY:
				// Stored even when the status is not "ok"; the dialog opens only for "ok" replies
				// that include a mobile number.
				verifyHipiaoMember = (VerifyHipiaoMember) msg.obj;
				if (verifyHipiaoMember == null || !"ok".equals(verifyHipiaoMember.getStatus())) {
					toast(R.string.verify_hipiao_account_password_error);
				} else if (StringUtil.isEmpty(verifyHipiaoMember.getMobiletel())) {
					toast(R.string.verify_mobile_no_mobile);
				} else {
					showCodeDialog();
				}
				break;
			case SUCCESS_SEND_CODE:
				// Reuses the shared code-sent handling, which disables btn_code for the countdown
				// and returns null on failure.
				String sentTime = SetPayPasswordActivity.onCodeSent(context, handler, btn_code, (RegisterSendCode) msg.obj);
				if (sentTime != null) {
					outTime = sentTime;
				}
				break;
			case SUCCESS_BIND:
				BindHipiaoMember bind = (BindHipiaoMember) msg.obj;
				if (bind != null && "ok".equals(bind.getStatus())) {
					// 钱包页 onResume 看到此标志会刷新
					Contant.isBindHipiao = true;
					toast(R.string.bind_hipiao_bind_success);
					finish();
				} else if (bind != null) {
					ToastUtil.showMessage(context, bind.getMeg());
				}
				break;
			}
		}
	};
}
