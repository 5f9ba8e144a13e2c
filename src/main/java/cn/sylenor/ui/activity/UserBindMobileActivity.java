/*
 * Binds a mobile number to the current member, with a verification code and a password.
 * valiCodeClick checks the number and asks ServiceClient for a code, tagged with message code 6.
 * On success the handler saves the returned outTime in SharedPreferencesUtil and starts a
 * countdown that hides the code button. bindMobileClick checks all fields, reads that saved
 * outTime back and sends the bind request, tagged 14. On success the handler writes the mobile,
 * and for the two known origins the password, into the shared Contant.LoginInfo.member and closes
 * the screen.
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
import android.widget.TextView;

import base.cn.sylenor.bean.bindmobile.BindMobile;
import base.cn.sylenor.bean.registerSendCode.RegisterSendCode;

import cn.sylenor.R;
import cn.sylenor.base.Contant;
import cn.sylenor.service.NetConnectionService;
import cn.sylenor.service.ServiceClient;
import cn.sylenor.utils.LoadingDialog;
import cn.sylenor.utils.PasswordUtil;
import cn.sylenor.utils.SharedPreferencesUtil;
import cn.sylenor.utils.ToastUtil;

/**
 * The lint warning for an anonymous Handler that holds the activity is suppressed; onDestroy
 * clears its queue instead.
 */
@SuppressLint("HandlerLeak")
public class UserBindMobileActivity extends BaseActivity {
	
	private EditText et_mobile;
	private EditText et_valiCode;
	private EditText et_password;
	private Button btn_code;
	/**
	 * Set on each bind attempt and read by the handler's bind branch, so a successful bind records
	 * the number that was submitted.
	 */
	private String mobile;
	private String memberId;//会员ID
	private String nickName;
	private TextView tv_countdown;//倒计时
	/**
	 * A new timer is built on every successful code request.
	 */
	private MyCount mc;
	private TextView tv_username;
	private RegisterSendCode registerSendCode;
	private BindMobile bindMobile;
	/**
	 * The server's outTime as a string, stored through SharedPreferencesUtil so a later bind
	 * request can send it back.
	 */
	private String outTime;
	private Context context;
	private LoadingDialog loadingDialog;
	/**
	 * Besides the origin, this value picks the message type of the code request and decides
	 * whether the password is copied to the member after binding.
	 */
	private String from;//用户从哪个界面进入绑定手机号界面 openlogin_bindMobile 从第三方登录绑定手机号进入  bindMobile 从我点击绑定手机号进入 
	/**
	 * Kept in a field so the handler can copy the submitted password into the member after a
	 * successful bind.
	 */
	private String password;
	private String mrId;//会员与电影院联系ID
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.user_bind_new_mobile2);
		context = this;
		setTitleText(getResources().getString(R.string.user_bind_mobile_title));
		setBgColor(getResources().getColor(R.color.general_bg));
		//获取来源、会员ID和会员与电影院联系ID
		Bundle bundle = getIntent().getExtras();
		// All three values come from the launching intent's extras, and mrId and memberId are
		// passed unchanged to doBindMobile.
		from = bundle.getString("bundle_key_pay_from_type");
		memberId = bundle.getString("bundle_key_member_id");
		mrId = bundle.getString("bundle_key_member_relation_id");
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops queued responses so no handler branch touches views or calls finish after the
		// activity is destroyed.
		mHandler.removeCallbacksAndMessages(null);
	}

	private void initView() {
		// Falls back to an empty string so the greeting does not show the text "null" for a member
		// without a nickname.
		if (Contant.LoginInfo.member.getNickName() != null) {
			nickName = Contant.LoginInfo.member.getNickName();
		} else {
			nickName = "";
		}
		et_mobile = (EditText)findViewById(R.id.et_bind_mobile);
		et_valiCode = (EditText)findViewById(R.id.et_bind_code);
		tv_username = (TextView)findViewById(R.id.tv_username);
		tv_username.setText("欢迎来自QQ/新浪微博的"+nickName+"童鞋!\r\n请完善以下资料，以便我们向您提供更好的服务！");
		et_password = (EditText)findViewById(R.id.et_bind_password);
		btn_code = (Button)findViewById(R.id.btn_code);
		tv_countdown = (TextView)findViewById(R.id.tv_countdown);
		//第三方登录时，若会员已有手机号则自动填入且不可修改
		if (from.equals("openlogin_bindMobile")) {
			if (Contant.LoginInfo.member.getMobile() != null && !Contant.LoginInfo.member.getMobile().equals("")) {
				et_mobile.setText(Contant.LoginInfo.member.getMobile());
				// Making the field both unfocusable and disabled keeps the prefilled number fixed.
				et_mobile.setFocusable(false);
				et_mobile.setEnabled(false);
			}
		}
	}
	
	/**
	 * 绑定手机号
	 * @param v
	 */
	public void bindMobileClick(View v) {
		// Stored in the field that the handler's bind branch later writes into the member.
		mobile = et_mobile.getText().toString();
		String valiCode = et_valiCode.getText().toString();
		password = et_password.getText().toString();
		if (mobile==null || mobile.equals("") || valiCode==null || valiCode.equals("")) {
			String msg_content = context.getResources().getString(R.string.user_mobile_valicode_no_null);
			ToastUtil.showMessage(context, msg_content);
			return;
		}
		if (password==null || password.equals("")) {
			String msg_content = context.getResources().getString(R.string.register_passwrod_no_null);
			ToastUtil.showMessage(context, msg_content);
			return;
		}
		// Only a minimum length of 11 is checked here, so "1380013800" (10 characters) is
		// rejected, while longer or non-digit input passes.
		if (mobile.length() < 11) {
			String msg_content = context.getResources().getString(R.string.login_mobile);
			ToastUtil.showMessage(context, msg_content);
			return;
		}
		// Fails with the password tips message when PasswordUtil.isContainLeast2 returns false.
		if (!PasswordUtil.isContainLeast2(password)) {
			String msg_content = context.getResources().getString(
					R.string.register_password_tips);
			ToastUtil.showMessage(context, msg_content);
			return;
		}
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			// This is the outTime saved by an earlier successful code request; it is sent as it
			// is.
			String outTimeKey = SharedPreferencesUtil.getOutTime(context);
			// Message code 14 routes the response to the handler's bind branch.
			ServiceClient.doBindMobile(mHandler, 14, mobile, valiCode,outTimeKey ,memberId ,password,mrId);
		}else{
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}
	
	/**
	 * 点击获取验证码按钮
	 * @param v
	 */
	public void valiCodeClick(View v) {
		// This local variable shadows the field, so asking for a code does not change the number
		// recorded by the bind handler.
		String mobile = et_mobile.getText().toString();
		if (mobile==null || mobile.equals("")) {
			String msg_content = context.getResources().getString(R.string.user_mobile_valicode_no_null);
			ToastUtil.showMessage(context, msg_content);
			return;
		} else if (mobile.length() < 11) {
			String msg_content = context.getResources().getString(R.string.login_mobile);
			ToastUtil.showMessage(context, msg_content);
			return;
		} else {
			doSendMessage(mobile);
		}
	}

	private void doSendMessage(String mobile) {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
				String msg_content = getResources().getString(R.string.register_sending_msg);
				loadingDialog.updateStatusText(msg_content);
			}
			// Third-party login origins send Contant.MessageType.VALICODE as the message type, and
			// every other origin sends "97".
			if (from.equals("openlogin_bindMobile")) {
				ServiceClient.doSendvaliCode(mHandler, 6,mobile ,Contant.MessageType.VALICODE);
			} else {
				ServiceClient.doSendvaliCode(mHandler, 6,mobile ,"97");
			}
		}else{
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}
	
	/**
	 * It is built with the no-argument constructor while the activity is created, so it runs on
	 * the main looper and its branches may update views.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 6:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				registerSendCode = (RegisterSendCode)msg.obj;
				if (registerSendCode != null) {
					// The code request treats the status "ok" as success, while the bind branch
					// below expects "1". Any other status shows the server's message.
					if (registerSendCode.getStatus().equals("ok")) {
						String msg_content = context.getResources().getString(R.string.user_send_valicode_success);
						ToastUtil.showMessage(context, msg_content);
						outTime = registerSendCode.getOutTime()+"";
						SharedPreferencesUtil.savaOutTime(context,  outTime);
						// The timer ticks every 1000 ms for
						// Contant.Countdown.CODE_SEND_MESSAGE_COUNTDOWN milliseconds and keeps the
						// code button hidden until it finishes.
						mc = new MyCount(Contant.Countdown.CODE_SEND_MESSAGE_COUNTDOWN, 1000);
						mc.start();
					} else {
						ToastUtil.showMessage(context, registerSendCode.getMeg());
					}
				}	
				break;
			case 14:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				bindMobile = (BindMobile)msg.obj;
				if (bindMobile != null) {
					// Success here is the status "1". A null response object leaves the screen
					// open without a message.
					if (bindMobile.getStatus().equals("1")) {
						String msg_content = context.getResources().getString(R.string.user_bind_mobile_success);
						ToastUtil.showMessage(context, msg_content);
						// Uses the mobile field captured when the bind was submitted.
						Contant.LoginInfo.member.setMobile(mobile);
						// Other values of from keep the member's stored password unchanged.
						if (from.equals("bindMobile") || from.equals("openlogin_bindMobile")) {
							Contant.LoginInfo.member.setPassword(password);
						}
						UserBindMobileActivity.this.finish();
					} else {
						ToastUtil.showMessage(context, bindMobile.getMeg());
					}
				}
				break;
			}
		}
	};
	
	/**
	 * 计时倒数
	 */
	class MyCount extends CountDownTimer {
		
		/**
		 * Counts down for millisInFuture, calling onTick every countDownInterval ms, and restores
		 * the code button in onFinish.
		 */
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
			// Integer division truncates, so 59500 ms left shows "59".
			tv_countdown.setText(millisUntilFinished / 1000 + "");
		}
	}
	
	
}
