/*
 * Runs the phone-number registration screen, driven by one Handler that receives every network
 * reply keyed by msg.what. Tapping the code button validates the number and fetches a picture-code
 * URL; the reply opens a dialog whose image is downloaded on a worker thread. Checking the typed
 * picture code stores the expiry time and starts the resend countdown. Submitting the form
 * registers, then logs in with the same hashed password; success sets the global login state and
 * swaps to the success layout. The fields mobile, password, outTime, imageCodeUrl and bitmap carry
 * state between these asynchronous steps.
 */
package cn.sylenor.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import base.cn.sylenor.bean.checkVerificationCode.CheckVerificationCode;
import base.cn.sylenor.bean.memberLogin.MemberLogin;
import base.cn.sylenor.bean.register.Register;
import base.cn.sylenor.bean.registerAndSendCode.RegisterAndSendCode;
import base.cn.sylenor.bean.registerSendCode.RegisterSendCode;

import cn.sylenor.R;
import cn.sylenor.base.Contant;
import cn.sylenor.base.ToActivity;
import cn.sylenor.data.LoginExecuteType;
import cn.sylenor.service.NetConnectionService;
import cn.sylenor.service.ServiceClient;
import cn.sylenor.service.ServiceClient2;
import cn.sylenor.ui.async.AsyncRegisterSendMessageTask;
import cn.sylenor.ui.async.AsyncRegisterTask;
import cn.sylenor.utils.HLog;
import cn.sylenor.utils.LoadingDialog;
import cn.sylenor.utils.Md5Util;
import cn.sylenor.utils.PasswordUtil;
import cn.sylenor.utils.SharedPreferencesUtil;
import cn.sylenor.utils.StringUtil;
import cn.sylenor.utils.ToastUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RegisterActivity extends BaseActivity {
	private static final String TAG = RegisterActivity.class.getSimpleName();

	private View layout_register_activity_form, layout_register_activity_success;
	private EditText et_mobile,et_code, et_nick_name, et_password;
	private Button btn_code, btn_commit;
	private Button btn_go_bind, btn_skip;
	private TextView tv_countdown;
	private TextView tv_procotol;

	private Context context;
	private MyCount mc;
	private String mobile, password;
	private String msg_content;

	private LoadingDialog loadingDialog;
	private String code;
	private long outTime;

	private Dialog myDialogWithImageCode;
	private ImageView iv_code;
	private EditText et_image_code;
	private String imageCodeUrl;
	private TextView tv_change_image_code;
	private Bitmap bitmap;
	/**
	 * Custom message codes for the handler; they must stay distinct from the literal codes 1, 6
	 * and 11 that the same switch also handles.
	 */
	private final int SUCCESS_LOGIN = 10001;
	private final int SUCCESS_IMAGE_CODE = 10002;
	private final int SUCCESS_CHECK_IMAGE_CODE = 10003;
	private String cinemaId;

	/**
	 * Blocking download with a 6000 ms connect timeout, so it must run off the main thread; any
	 * failure is printed and yields null, as does a stream BitmapFactory cannot decode.
	 */
	public static Bitmap getHttpBitmap(String url) {
		URL myFileURL;
		Bitmap bitmap = null;
		try {
			myFileURL = new URL(url);
			// 获得连接
			HttpURLConnection conn = (HttpURLConnection) myFileURL
					.openConnection();
			conn.setConnectTimeout(6000);// 设置超时时间为6000ms
			conn.setDoInput(true);
			conn.setUseCaches(false);// 不缓存
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		baseSetContentView(R.layout.register_activity);
		context = this;
		setTitleText(getResources().getString(R.string.register_title));
		// set bg color
		setBgColor(getResources().getColor(R.color.general_bg));
		// The launching intent must carry extras; cinemaId is only used later by doLogin2 for the
		// card login.
		cinemaId = getIntent().getExtras().getString("bundle_key_cinemaid");

		initView();
		
		// The form layout starts visible and the success layout hidden.
		changeRegisterLayout(false);

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// set default bg color
		setBgColor(getResources().getColor(R.color.white));
		//remove message for handler
		handler.removeCallbacksAndMessages(null);
	}

	private void initView() {

		// loading dialog
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);

		btn_code = (Button) findViewById(R.id.btn_code);
		btn_commit = (Button) findViewById(R.id.btn_commit);
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		et_code = (EditText) findViewById(R.id.et_code);
		et_nick_name = (EditText) findViewById(R.id.et_nick_name);
		et_password = (EditText) findViewById(R.id.et_password);
		tv_countdown = (TextView) findViewById(R.id.tv_countdown);

		tv_procotol = (TextView) findViewById(R.id.tv_procotol_tip);
		tv_procotol.setText(Html.fromHtml("<u>VC电影服务协议</u>"));

		btn_go_bind = (Button) findViewById(R.id.btn_go_bind);
		btn_skip = (Button) findViewById(R.id.btn_skip);

		layout_register_activity_form = findViewById(R.id.layout_register_activity_form);
		layout_register_activity_success = findViewById(R.id.layout_register_activity_success);
		
		// Each view gets its own MyClick, which dispatches on the clicked view's id.
		btn_code.setOnClickListener(new MyClick());
		btn_commit.setOnClickListener(new MyClick());

		btn_go_bind.setOnClickListener(new MyClick());
		btn_skip.setOnClickListener(new MyClick());

		initDialog();
	}

	private void loadImageCode() {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			// The reply comes back as SUCCESS_IMAGE_CODE; mobile must already hold the number read
			// by the btn_code click.
			ServiceClient2.getRegisterAndSendCode(handler, SUCCESS_IMAGE_CODE,
					mobile, Contant.MessageType.REGISTER);
		} else {
			ToastUtil.showMessage(context, getResources()
					.getString(R.string.msg_no_network));
		}

	}

	private void showDialogWithImageCode() {
		if (myDialogWithImageCode != null) {
			myDialogWithImageCode.show();
			requestNewImageCode();
		}
	}

	private String url = "";

	/**
	 * Reads imageCodeUrl, so it needs a prior successful SUCCESS_IMAGE_CODE reply; with
	 * imageCodeUrl "/img" and mobile "13800000000" this yields host + "/img?mobile=13800000000".
	 */
	private void requestNewImageCode() {
		url = Contant.URL.getHostAddress() + imageCodeUrl + "?mobile="
				+ mobile;
		HLog.d(TAG, "imageCodeUrl" + url);
		// The bitmap goes through the shared field, and message 11 makes the handler set it on the
		// main thread; a failed download sends null, which clears the image.
		new Thread(new Runnable() {

			@Override
			public void run() {
				bitmap = getHttpBitmap(url);

				Message msg = new Message();
				msg.what = 11;
				handler.sendMessage(msg);
			}
		}).start();
	}
	
	public void protocolClick(View v){
		ToActivity.goToUserProtocolActivity(context, false);
	}
	
	private void initDialog() {

		myDialogWithImageCode = new Dialog(context);
		myDialogWithImageCode.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialogWithImageCode.setContentView(R.layout.register_activity_dialog);
		// Outside taps do nothing, so only the cancel button or a check result closes the dialog.
		myDialogWithImageCode.setCanceledOnTouchOutside(false);

		iv_code = (ImageView) myDialogWithImageCode.findViewById(R.id.iv_code);
		tv_change_image_code = (TextView) myDialogWithImageCode
				.findViewById(R.id.tv_change_image_code);
		tv_change_image_code.setOnClickListener(new MyClick());

		et_image_code = (EditText) myDialogWithImageCode
				.findViewById(R.id.et_image_code);

		Button btn_cancel = (Button) myDialogWithImageCode
				.findViewById(R.id.btn_cancel);
		Button btn_confirm = (Button) myDialogWithImageCode
				.findViewById(R.id.btn_confirm);

		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (myDialogWithImageCode != null) {
					myDialogWithImageCode.dismiss();
				}
			}
		});

		btn_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				final String imageCode = et_image_code.getText().toString()
						.trim();
				// Input is trimmed first, so whitespace alone counts as empty and no request is
				// made.
				if ("".equals(imageCode)) {
					ToastUtil.showMessage(RegisterActivity.this, "请输入图片验证码");
				} else {
					checkVerificationCode(imageCode);
				}
			}

		});

	}

	private void checkVerificationCode(String imageCode) {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			// The reply arrives as SUCCESS_CHECK_IMAGE_CODE; an "ok" there is treated as the SMS
			// code having been sent.
			ServiceClient2.checkVerificationCode(handler,
					SUCCESS_CHECK_IMAGE_CODE, imageCode, mobile,
					Contant.MessageType.REGISTER);
		} else {
			ToastUtil.showMessage(context, getResources()
					.getString(R.string.msg_no_network));
		}
	}

	private void doSendMessage(String mobile) {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
				// This local msg_content hides the field of the same name; it only sets the
				// loading dialog's status text.
				String msg_content = getResources().getString(
						R.string.register_sending_msg);
				loadingDialog.updateStatusText(msg_content);
			}
			AsyncRegisterSendMessageTask task = new AsyncRegisterSendMessageTask(
					handler, mobile);
			task.execute();
		} else {
			ToastUtil.showMessage(context, getResources()
					.getString(R.string.msg_no_network));
		}

	}

	private void doRegister(String mobile, String valiCode, String outTime,
			final String nickName, final String password) {
		if (NetConnectionService.isNetConnected(context)) {
			// handle ui
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			
			// The expiry value sent is the one saved by savaOutTime in the handler, so a code must
			// have been requested successfully before registering.
			String outtime = SharedPreferencesUtil.getOutTime(context);
			AsyncRegisterTask task = new AsyncRegisterTask(handler, mobile,
					valiCode, outtime, nickName, password);
			task.execute();
		} else {
			ToastUtil.showMessage(context, getResources()
					.getString(R.string.msg_no_network));
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			RegisterSendCode registerSendCode;
			switch (msg.what) {
			// send message result
			case 1:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				registerSendCode = (RegisterSendCode) msg.obj;
				if (registerSendCode != null) {
					if (registerSendCode.getStatus().equals("ok")) {

						code = registerSendCode.getMeg();
						// The expiry is stored as its decimal string, e.g. 300 becomes "300", for
						// doRegister to read back.
						outTime = registerSendCode.getOutTime();

						SharedPreferencesUtil.savaOutTime(context,
								outTime + "");

						String msg_content = context.getResources().getString(
								R.string.register_send_msg_success);
						ToastUtil.showMessage(context, msg_content);

						// start countdown
						mc = new MyCount(
								Contant.Countdown.CODE_SEND_MESSAGE_COUNTDOWN,
								1000);
						mc.start();

					} else {
						// A password value of "false" opens the set-password dialog, and the
						// server message is shown as a toast as well.
						if (registerSendCode.getPassword() != null
								&& registerSendCode.getPassword()
										.equals("false")) {
							guideUserSetPassword();
						}
						ToastUtil.showMessage(context,
								registerSendCode.getMeg());

					}
				}
				break;
			case 11:
				// Message 11 comes only from requestNewImageCode's worker thread.
				iv_code.setImageBitmap(bitmap);
				break;

			case SUCCESS_IMAGE_CODE:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				RegisterAndSendCode registerAndSendCode = (RegisterAndSendCode) msg.obj;
				if (registerAndSendCode != null
						&& registerAndSendCode.getStatus().equals("ok")) {
					// imageCodeUrl must be set before showDialogWithImageCode, because that call
					// immediately reads it to build the download URL.
					imageCodeUrl = registerAndSendCode.getImgUrl();
					showDialogWithImageCode();
				} else if (registerAndSendCode != null) {
					ToastUtil.showMessage(context,
							registerAndSendCode.getMeg());
				}

				break;
			case SUCCESS_CHECK_IMAGE_CODE:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}

				if (myDialogWithImageCode != null) {
					// The dialog closes whatever the outcome, so after a wrong code the user must
					// tap btn_code again to get a fresh picture.
					myDialogWithImageCode.dismiss();
				}

				CheckVerificationCode checkVerificationCode = (CheckVerificationCode) msg.obj;
				if (checkVerificationCode != null
						&& checkVerificationCode.getStatus().equals("ok")) {
					outTime = Long.valueOf(checkVerificationCode
							.getOutTime());
					SharedPreferencesUtil.savaOutTime(context,
							outTime + "");

					String msg_content = context.getResources().getString(
							R.string.register_send_msg_success);
					ToastUtil.showMessage(context, msg_content);
					// start countdown
					mc = new MyCount(
							Contant.Countdown.CODE_SEND_MESSAGE_COUNTDOWN,
							1000);
					mc.start();

				} else if (checkVerificationCode != null) {
					if (checkVerificationCode.getPassword() != null
							&& checkVerificationCode.getPassword().equals(
									"false")) {
						guideUserSetPassword();
					}
					ToastUtil.showMessage(context, checkVerificationCode.getMeg());
				}
				break;
			// register result
			case 6:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				Register register = (Register) msg.obj;
				if (register != null) {
					// An empty status shows a generic failure toast instead of the server message.
					if (StringUtil.isEmpty(register.getStatus())) {
						ToastUtil.showMessage(context, "失败");
					} else {
						if (register.getStatus().equals("ok")) {
							ToastUtil.showMessage(context, "注册成功，请登录");
							Contant.LoginInfo.isLogin = false;
							// The password is re-read and hashed with the same Md5Util call used
							// for registration, and kept in the field so SUCCESS_LOGIN can save
							// it.
							password = et_password.getText().toString();
							password = Md5Util.generatePassword(password);
							doLogin2(et_mobile.getText().toString(), password);
						} else {
							ToastUtil.showMessage(context, register.getMeg());
						}
					}
				}
				break;

			case SUCCESS_LOGIN:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}

				MemberLogin memberLogin = (MemberLogin) msg.obj;
				if (memberLogin != null) {
					if (!StringUtil.isEmpty(memberLogin.getStatus())
							&& memberLogin.getStatus().equals("ok")) {
						String msg_content = context.getResources().getString(
								R.string.login_success);
						// isLoginStatusChange is set next to isLogin so other screens reading
						// Contant.LoginInfo can detect the new session.
						Contant.LoginInfo.isLogin = true;
						Contant.LoginInfo.isLoginStatusChange = true;
						Contant.LoginInfo.member = memberLogin.getMember();
						ToastUtil.showMessage(context, msg_content);
						SharedPreferencesUtil.saveMemberInfo(context,
								et_mobile.getText().toString(), password);
					
						// 登录成功之后关闭登录页面
						try {
							// Closes the login screen held in a static reference; any exception,
							// such as no screen being stored, is only printed, so the flow still
							// reaches the success layout.
							Contant.LoginActivity.finish();
						} catch (Exception e) {
							e.printStackTrace();
						}

						// The activity stays open and shows the success layout, where btn_go_bind
						// and btn_skip take over.
						changeRegisterLayout(true);
					} else {
						ToastUtil.showMessage(context, memberLogin.getMeg());
					}
				} else {
					String msg_content = context.getResources().getString(
							R.string.login_fail);
					ToastUtil.showMessage(context, msg_content);
				}
				break;

			default:
				break;
			}
		}

	};

	@SuppressLint("InlinedApi")
	private void guideUserSetPassword() {
		setTheme(android.R.style.Theme_Holo_Light_Dialog);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示");
		builder.setMessage("您绑定过的手机号还未设置登录密码，请设置完登录密码后再次登录");
		builder.setNegativeButton("继续使用第三方登录",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Choosing third-party login closes this screen.
						finish();
					}
				});

		builder.setPositiveButton("设置登录密码",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Passes the typed number with the "guideSetPwd" mode so the password
						// screen can be opened for setting a password.
						ToActivity.goToFindPasswordActivity(context, et_mobile
								.getText().toString(), true, "guideSetPwd");
					}
				});

		builder.show();
	}



	@SuppressWarnings("unused")
	private void doLogin(String mobile, String password) {
		if (NetConnectionService.isNetConnected(context)) {
			// handle ui
			if (loadingDialog != null) {
				loadingDialog.show();
			}

			// start login task
			ServiceClient.doLogin2(handler, SUCCESS_LOGIN, mobile, password);

		} else {
			ToastUtil.showMessage(context, getResources()
					.getString(R.string.msg_no_network));
		}
	}
	
	private void doLogin2(String mobile, String password) {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}

			// Logs in and asks for the cinema card for the cinemaId taken from the intent; the
			// execute-type code is sent as a string.
			ServiceClient.doLoginAndGetCinemaCard(handler, SUCCESS_LOGIN,
					mobile, password, cinemaId, LoginExecuteType.card.getCode()+"");
		} else {
			ToastUtil.showMessage(context, getResources()
					.getString(R.string.msg_no_network));
		}
	}

	/**
	 * Exactly one of the two layouts is visible after each call, and the background colour is
	 * switched with it.
	 */
	private void changeRegisterLayout(boolean isRegisterSuccess) {
		if (isRegisterSuccess) {
			setBgColor(getResources().getColor(R.color.white));
			layout_register_activity_form.setVisibility(View.GONE);
			layout_register_activity_success.setVisibility(View.VISIBLE);
		} else {
			setBgColor(getResources().getColor(R.color.general_bg));
			layout_register_activity_form.setVisibility(View.VISIBLE);
			layout_register_activity_success.setVisibility(View.GONE);
		}
	}

	/**
	 * Countdown that hides btn_code and shows the remaining seconds in tv_countdown, then restores
	 * the button when time runs out.
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			btn_code.setVisibility(View.VISIBLE);
			tv_countdown.setVisibility(View.GONE);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			btn_code.setVisibility(View.GONE);
			tv_countdown.setVisibility(View.VISIBLE);
			// Integer division truncates, e.g. 59500 ms left shows "59".
			tv_countdown.setText(millisUntilFinished / 1000 + "");

		}
	}

	public class MyClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			String nickName;
			// One listener type serves the form buttons, the success-layout buttons and the
			// dialog's change-image text.
			switch (v.getId()) {
			case R.id.btn_commit:
				// 判断是否完整
				mobile = et_mobile.getText().toString();
				String code = et_code.getText().toString();
				nickName = et_nick_name.getText().toString();
				String password = et_password.getText().toString();
				// Checks run in order and the first failure shows its toast; e.g. "1380000" is
				// non-empty but fails the 11-character minimum, while the number is not checked
				// for digits or maximum length.
				if (mobile == null || mobile.equals("")) {
					msg_content = context.getResources().getString(
							R.string.register_mobile_no_null);
					ToastUtil.showMessage(context, msg_content);
				} else if (code == null || code.equals("")) {
					msg_content = context.getResources().getString(
							R.string.register_code_no_null);
					ToastUtil.showMessage(context, msg_content);
				} else if (nickName == null || nickName.equals("")) {
					msg_content = context.getResources().getString(
							R.string.register_nick_name_no_null);
					ToastUtil.showMessage(context, msg_content);
				} else if (password == null || password.equals("")) {
					msg_content = context.getResources().getString(
							R.string.register_passwrod_no_null);
					ToastUtil.showMessage(context, msg_content);
				} else if (mobile.length() < 11) {
					msg_content = context.getResources().getString(
							R.string.login_mobile);
					ToastUtil.showMessage(context, msg_content);
				} else if (password.length() < 6) {
					msg_content = context.getResources().getString(
							R.string.login_password);
					ToastUtil.showMessage(context, msg_content);
				} else if(!PasswordUtil.isContainLeast2(password)){
					msg_content = context.getResources().getString(
							R.string.register_password_tips);
					ToastUtil.showMessage(context, msg_content);
				} else {
					// Only the MD5 hash produced by Md5Util leaves the device, never the raw
					// password.
					doRegister(mobile, code, outTime + "", nickName,
							Md5Util.generatePassword(password));
				}
				break;

			case R.id.btn_code:
				mobile = et_mobile.getText().toString();
				// Only emptiness and the 11-character minimum are checked before the picture-code
				// request starts.
				if (mobile == null || mobile.equals("")) {
					msg_content = context.getResources().getString(
							R.string.register_mobile_no_null);
					ToastUtil.showMessage(context, msg_content);
				} else if (mobile.length() < 11) {
					msg_content = context.getResources().getString(
							R.string.login_mobile);
					ToastUtil.showMessage(context, msg_content);
				} else {
					// 请求图片验证码
					loadImageCode();
				}
				break;

			case R.id.btn_go_bind:
				ToActivity.goToVerifyHipiaoActivity(RegisterActivity.this,
						true);
				break;
			case R.id.btn_skip:

				finish();

				break;
			case R.id.tv_change_image_code:
				// Reuses the current imageCodeUrl, so the change-image link only works after the
				// first picture URL has been received.
				requestNewImageCode();
				break;
			default:
				break;
			}

		}
	}


}
