/*
 * Runs a login screen that accepts a phone number and password, or a QQ or Weibo authorization,
 * and turns each outcome into a logged-in member held in the static Contant.LoginInfo fields.
 * Every network request receives the activity's handler and a message code, so results come back
 * as Messages: 1 for phone login, 12 for QQ, 13 for Weibo, SUCCESS_OPEN_LOGIN for the server-side
 * open login, and SUCCESS_PROMOTION_REDPACKAGES for menu badge flags. A member with a positive
 * stored balance is first sent to a balance-transfer page. That page's result code 999 resumes the
 * login branch named in BALANCE_TRANSFER. A completed login saves credentials, requests promotion
 * and red-packet flags for the menu, and closes the activity.
 */
package cn.sylenor.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import base.cn.sylenor.bean.memberLogin.Member;
import base.cn.sylenor.bean.memberLogin.MemberLogin;
import base.cn.sylenor.bean.openLogin.MemberInfo;
import base.cn.sylenor.bean.openLogin.OpenLogin;
import base.cn.sylenor.bean.promotionandredpackage.PromotionAndRedPackage;
import base.cn.sylenor.bean.sinaweibo.Sinaweibo;
import base.cn.sylenor.bean.tencent.TencentInfo;

import cn.hipiao.thirdpartylogin.AuthListener;
import cn.hipiao.thirdpartylogin.TencentLogin;
import cn.sylenor.R;
import cn.sylenor.base.Contant;
import cn.sylenor.base.ToActivity;
import cn.sylenor.data.LoginExecuteType;
import cn.sylenor.service.NetConnectionService;
import cn.sylenor.service.ServiceClient;
import cn.sylenor.ui.async.AsyncLoginTask;
import cn.sylenor.utils.BroadcastUtil;
import cn.sylenor.utils.LoadingDialog;
import cn.sylenor.utils.Md5Util;
import cn.sylenor.utils.SharedPreferencesUtil;
import cn.sylenor.utils.ToastUtil;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

/**
 * 用户登录
 * 
 */
public class LoginActivity extends BaseActivity {

	@SuppressWarnings("unused")
	private static final String TAG = LoginActivity.class.getSimpleName();
	private Button btn_login;
	private TextView tv_register;// 快速注册
	private TextView tv_forget_password;// 忘记密码
	private EditText et_mobile;
	private EditText et_password;
	/**
	 * Holds the typed password until it passes validation, then its MD5 form, which the handler
	 * saves with the mobile after a successful phone login.
	 */
	private String password;
	private Context context;
	/**
	 * Used both as the what code of the open-login request and as its handler case, so it must
	 * stay distinct from 1, 12 and 13 in the same switch.
	 */
	private final int SUCCESS_OPEN_LOGIN = 10001;// 第三方登录
	private final int SUCCESS_PROMOTION_REDPACKAGES = 10002;// 是否显示充值送,我的红包红点
	/**
	 * Set when the QQ authorization reply arrives. Whichever of tencentInfo and sinaweibo is
	 * non-null decides which token gets saved after an open login.
	 */
	private TencentInfo tencentInfo;// qq
	private Sinaweibo sinaweibo;
	private WeiboAuth mWeiboAuth;
	private SsoHandler mSsoHandler;
	/**
	 * Keeps the open-login reply while the balance-transfer page is open, so
	 * allowBalanceTransferLoginLegal can build the member from it afterwards.
	 */
	private OpenLogin openLogin_third;
	/**
	 * The member from the latest successful open login, converted by allowOpenLoginLegal once a
	 * mobile has been bound.
	 */
	private MemberInfo memberInfo;
	/**
	 * A non-empty value routes the login through doLogin2, and the value is passed on to
	 * registration.
	 */
	private String cinemaId;// 影院id，选座流程中登录是有值
	/**
	 * Read only after the transfer page returns 999. Any non-null value other than these two makes
	 * allowBalanceTransferLoginLegal do nothing.
	 */
	private String BALANCE_TRANSFER;// 会员储值合并来源：mobile 为手机号登录，third 为第三方登录
	private LoadingDialog loadingDialog;
	/**
	 * Holds the builder of the mobile-binding dialog so that allowOpenLoginLegal can reach it
	 * after binding.
	 */
	private AlertDialog.Builder builder;

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.login_activity2);
		setTitleText(getResources().getString(R.string.login_title));
		setBgColor(getResources().getColor(R.color.general_bg));
		context = LoginActivity.this;
		// getExtras() must be non-null here, so callers have to start this activity with an extras
		// bundle. The cinema id inside may be absent, which gives null.
		cinemaId = getIntent().getExtras().getString("bundle_key_cinemaid");
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The lookup and cast run inside try, so a missing or already closed orders page only
		// prints a stack trace and does not break teardown.
		try {
			//如果 MyOrdersActivity 页面登录后进入退出功能，还是finish掉吧。
			if (!Contant.LoginInfo.isLogin) {
				((Activity) MyOrdersActivity.context).finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Drops queued replies so the handler no longer shows toasts or opens screens for a
		// destroyed activity.
		handler.removeCallbacksAndMessages(null);
	}

	private void initView() {
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		btn_login = (Button) findViewById(R.id.btn_login);
		tv_register = (TextView) findViewById(R.id.tv_register);
		tv_forget_password = (TextView) findViewById(R.id.tv_forget_password);
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		et_password = (EditText) findViewById(R.id.et_password);
		// Html.fromHtml renders the u tag as an underline, so both texts look like links.
		tv_register.setText(Html.fromHtml("<u>快速注册</u>"));
		tv_forget_password.setText(Html.fromHtml("<u>忘记密码</u>"));

		// One listener serves all three views and tells them apart by view id.
		MyClick myclick = new MyClick();
		btn_login.setOnClickListener(myclick);
		tv_register.setOnClickListener(myclick);
		tv_forget_password.setOnClickListener(myclick);
	}

	@SuppressLint("InlinedApi")
	private void guideUserSetPassword() {
		// Switches the activity theme before the builder is created, so the dialog, which takes
		// its look from this context, uses the Holo light dialog style.
		setTheme(android.R.style.Theme_Holo_Light_Dialog);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示")
				.setMessage("您绑定过的手机号还未设置登录密码，请设置完登录密码后再次登录")
				.setNegativeButton("继续使用第三方登录",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						})
				.setPositiveButton("设置登录密码",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Opens password recovery prefilled with the typed mobile, tagged
								// "guideSetPwd" instead of the "changepwd" tag used by the
								// forgot-password link.
								ToActivity.goToFindPasswordActivity(
										context,
										et_mobile.getText()
												.toString(), false, "guideSetPwd");
							}
						});
		builder.show();
	}

	/**
	 * Created during activity construction on the main thread, so every reply case below runs
	 * there and may touch views and the static login state directly.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				// A null obj means no parsed reply came back, and it is shown as a generic login
				// failure.
				MemberLogin memberLogin = (MemberLogin) msg.obj;
				if (memberLogin != null) {
					if (memberLogin.getStatus().equals("ok")) {
						String msg_content = context.getResources().getString(
								R.string.login_success);
						// A positive balance passes the member id and the balance as text to the
						// transfer page and stops here. The login completes only when that page
						// returns 999. A zero balance completes it at once.
						if (memberLogin.getMember().getVcBalance() > 0) {
							memberBalanceTransfer(memberLogin.getMember()
									.getId(), memberLogin.getMember()
									.getVcBalance() + "");
							// Set after the page has started. The result still arrives later on
							// this thread, so allowBalanceTransferLoginLegal sees "mobile".
							BALANCE_TRANSFER = "mobile";
						} else {
							Contant.LoginInfo.isLogin = true;
							Contant.LoginInfo.isLoginStatusChange = true;
							Contant.LoginInfo.member = memberLogin.getMember();
							ToastUtil.showMessage(context, msg_content);
							// Stores the mobile together with the MD5 form held in the password
							// field, not the typed text.
							SharedPreferencesUtil.saveMemberInfo(context,
									et_mobile.getText().toString(), password);
							// The flag request replies to this same handler, so it is sent before
							// finish.
							loadDataPromotionAndRedPackage();
							finish();
						}
					} else {
						// A reply whose password field is the string "false" opens the
						// set-password dialog. The server message is toasted in either case.
						if (memberLogin.getPassword() != null
								&& memberLogin.getPassword().equals("false")) {
							guideUserSetPassword();
						}
						ToastUtil.showMessage(context, memberLogin.getMeg());

					}
				} else {
					String msg_content = context.getResources().getString(
							R.string.login_fail);
					ToastUtil.showMessage(context, msg_content);
				}
				break;
			case 12:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				// Kept in a field because the SUCCESS_OPEN_LOGIN case and allowOpenLoginLegal
				// later save its token.
				tencentInfo = (TencentInfo) msg.obj;
				if (tencentInfo != null) {
					String msg_content = context.getResources().getString(
							R.string.login_success);
					// The QQ token alone does not log the user in. It is exchanged with the
					// server, and that reply arrives as SUCCESS_OPEN_LOGIN.
					doOpenLoginQQ(tencentInfo);
					// Writes an empty source first and then "qq", leaving "qq" as the stored login
					// source.
					SharedPreferencesUtil.saveOpenFrom(context, "");
					SharedPreferencesUtil.saveOpenFrom(context, "qq");
				}
				break;
			case 13:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				sinaweibo = (Sinaweibo) msg.obj;
				if (sinaweibo != null) {
					String msg_content = context.getResources().getString(
							R.string.login_success);
					// As with QQ, the Weibo token is exchanged through the open login, and "wb"
					// ends up as the stored source.
					doOpenLoginSinaWeibo(sinaweibo);
					SharedPreferencesUtil.saveOpenFrom(context, "");
					SharedPreferencesUtil.saveOpenFrom(context, "wb");
					ToastUtil.showMessage(context, msg_content);
				}
				break;
			case SUCCESS_OPEN_LOGIN:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				OpenLogin openLogin = (OpenLogin) msg.obj;
				if (openLogin != null) {
					if (openLogin.getStatus().equals("ok")) {
						memberInfo = openLogin.getMemberinfo();
						// Applies the same balance rule as phone login. openLogin_third keeps the
						// whole reply until the transfer page returns 999.
						if (openLogin.getMemberinfo().getVcBalance() > 0) {
							memberBalanceTransfer(openLogin.getMemberinfo()
									.getId(), openLogin.getMemberinfo()
									.getVcBalance() + "");
							BALANCE_TRANSFER = "third";
							openLogin_third = openLogin;
						} else {
							Contant.LoginInfo.isLogin = true;
							Contant.LoginInfo.isLoginStatusChange = true;
							Contant.LoginInfo.member = memberInfo2Member(openLogin
									.getMemberinfo());
							String msg_content = context.getResources()
									.getString(R.string.login_success);
							ToastUtil.showMessage(context, msg_content);
							// If both a QQ and a Weibo reply were received on this screen, both
							// are saved in turn, with the Weibo one written last.
							if (tencentInfo != null) {
								SharedPreferencesUtil.saveOpenMemberInfo(
										context, tencentInfo.getOpenid(),
										tencentInfo.getAccess_token(),
										tencentInfo.getExpires_in());
							}
							if (sinaweibo != null) {
								SharedPreferencesUtil.saveOpenMemberInfo(
										context, sinaweibo.getUid(),
										sinaweibo.getAccess_token(),
										sinaweibo.getExpires_in());
							}
							loadDataPromotionAndRedPackage();
							finish();
						}
					} else {
						String msg_content = context.getResources().getString(
								R.string.login_fail);
						ToastUtil.showMessage(context, msg_content);
					}
				} else {
					// A null reply signs the user out of both QQ and Weibo and clears the stored
					// open-login token and source, so no half-finished third-party session stays
					// saved.
					String msg_content = context.getResources().getString(
							R.string.login_fail);
					ToastUtil.showMessage(context, msg_content);
					new TencentLogin().tencentLogout(context);
					new AuthListener().weiBoLogout(context);
					SharedPreferencesUtil.saveOpenMemberInfo(context, "", "",
							"");
					SharedPreferencesUtil.saveOpenFrom(context, "");
				}
				break;
			case SUCCESS_PROMOTION_REDPACKAGES:// promotion:会员充值送享 的标志
												// redpackage:是否有可用红包
				PromotionAndRedPackage promotionAndRedPackage = (PromotionAndRedPackage) msg.obj;
				if (promotionAndRedPackage != null) {
					String promotion = promotionAndRedPackage.getPromotion();
					String redpackage = promotionAndRedPackage.getRedpackage();
					// Both start at 0, so a missing, empty or unparsable flag counts as off.
					// Because both parses share one try, a failure on promotion also leaves
					// redpackage at 0.
					int promotionInt = 0;
					int redpackageInt = 0;
					try {
						if (promotion != null && !promotion.equals("")) {
							promotionInt = Integer.valueOf(promotion);
						}
						if (redpackage != null && !redpackage.equals("")) {
							redpackageInt = Integer.valueOf(redpackage);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Example: promotion "1" and redpackage "0" give a menu tip of true,
					// activities true and my false. Promotion "0" and redpackage "2" give true,
					// false and true.
					boolean isMenuTipVisible = false;
					if (promotionInt != 0 || redpackageInt != 0) {
						isMenuTipVisible = true;
					}
					boolean isItemActivitiesVisible = false;
					if (promotionInt != 0) {
						isItemActivitiesVisible = true;
					}
					Contant.isItemActivitiesVisible = isItemActivitiesVisible;// 保存当前状态，提供给MenuActivity页中的底部显示状态。从其他主activity切换到MenuActivity页中的activity时候显示该状态
					boolean isItemMyVisible = false;
					if (redpackageInt != 0) {
						isItemMyVisible = true;
					}
					boradcast(isMenuTipVisible, isItemActivitiesVisible,
							isItemMyVisible);
				}
				break;
			}
		}
	};

	public class MyClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_forget_password:
				ToActivity.goToFindPasswordActivity(
						context,
						et_mobile.getText().toString(), false, "changepwd");
				break;
			case R.id.btn_login:
				String mobile = et_mobile.getText().toString();
				password = et_password.getText().toString();
				if (mobile != null && password != null && !mobile.equals("")
						&& !password.equals("")) {
					// Only a minimum length is checked. "1380013800" (10 characters) is rejected,
					// while any text of 11 or more characters passes.
					if (mobile.length() < 11) {
						String msg_content = context.getResources().getString(
								R.string.login_mobile);
						ToastUtil.showMessage(context, msg_content);
					} else {
						if (password.length() < 6) {
							String msg_content = context.getResources()
									.getString(R.string.login_password_tips);
							ToastUtil.showMessage(context, msg_content);
						} else {
							// Hashing happens only after validation, so the length checks apply to
							// the typed password.
							password = Md5Util.generatePassword(password);// md5加密
							if (cinemaId != null && !cinemaId.equals("")) {// 选座流程中登录
								doLogin2(mobile, password);
							} else {
								doLogin(mobile, password);
							}
						}
					}
				} else {
					String msg_content = context.getResources().getString(
							R.string.login_no_null);
					ToastUtil.showMessage(context, msg_content);
				}
				break;
			case R.id.tv_register:
				// Stores this activity in Contant.LoginActivity before opening registration with
				// the cinema id.
				Contant.LoginActivity = LoginActivity.this;
				ToActivity.goToRegisterActivity(context, false, cinemaId);
				break;
			}
		}
	}

	/**
	 * 登录
	 * 
	 * @param mobile
	 * @param password
	 */
	private void doLogin(String mobile, String password) {
		// When offline, no dialog is shown and nothing is sent; only a toast appears.
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			AsyncLoginTask task = new AsyncLoginTask(handler, mobile, password);
			task.execute();
		} else {
			String msg_content = getResources().getString(
					R.string.msg_no_network);
			ToastUtil.showMessage(context, msg_content);
		}
	}

	/**
	 * 登录,返回HP_SESSION
	 */
	private void doLogin2(String mobile, String password) {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			// Uses message code 1, so its reply goes through the same MemberLogin branch of the
			// handler. The card execute type code is sent as text.
			ServiceClient.doLoginAndGetCinemaCard(handler, 1, mobile, password,
					cinemaId, LoginExecuteType.card.getCode() + "");
		} else {
			String msg_content = getResources().getString(
					R.string.msg_no_network);
			ToastUtil.showMessage(context, msg_content);
		}
	}

	/**
	 * qq授权登录回调
	 * 
	 * @param v
	 */
	public void tencentClick(View v) {
		// The View parameter matches the form Android requires for an onClick attribute in layout
		// XML. The QQ reply is routed to handler case 12.
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			ServiceClient.doTencentLogin(handler, 12, this,
					getApplicationContext());
		} else {
			String msg_content = getResources().getString(
					R.string.msg_no_network);
			ToastUtil.showMessage(context, msg_content);
		}
	}

	public void sinaweiboClick(View v) {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			// Builds the Weibo auth from the app key, redirect URI and requested scopes.
			// mSsoHandler is kept in a field because onActivityResult must forward results to it.
			mWeiboAuth = new WeiboAuth(
					this,
					"YOUR_WEIBO_APP_KEY",// app_key
					"https://api.weibo.com/oauth2/default.html",// redirect_uri
					"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

			mSsoHandler = new SsoHandler(this, mWeiboAuth);
			// AuthListener receives code 13, which matches the handler case that starts the
			// server-side open login.
			mSsoHandler.authorize(new AuthListener(this, handler,
					13, context));
		} else {
			String msg_content = getResources().getString(
					R.string.msg_no_network);
			ToastUtil.showMessage(context, msg_content);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarding happens first, and only after a Weibo login has been started, because the SSO
		// flow returns through this activity's result.
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		// Switches on resultCode, not requestCode, so any screen that returns 999 or 1000 triggers
		// these branches.
		switch (resultCode) {
		case 999:// 会员合并:从第三方登录页进入、从mobile登录页进入
			allowBalanceTransferLoginLegal();
			break;
		case 1000:// 开放登录:第三方登录用户未绑定手机号，绑定完成后返回
			ToastUtil.showMessage(context, "绑定成功");
			// For result 1000, data and its extras must be present. The phone number and password
			// come from the binding page.
			Bundle bundle = data.getExtras();
			String mobile = bundle.getString("bundle_key_phone");
			String pwd = bundle.getString("bundle_key_pwd");
			allowOpenLoginLegal(mobile, pwd);

			break;

		default:
			break;
		}
	}

	private void doOpenLoginQQ(TencentInfo tencentInfo) {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			// Sends the QQ access token, openid, nickname, source "qq" and expiry. The reply
			// arrives as SUCCESS_OPEN_LOGIN.
			ServiceClient.doOpenLogin(handler, SUCCESS_OPEN_LOGIN,
					tencentInfo.getAccess_token(), tencentInfo.getOpenid(),
					tencentInfo.getNickname(), "qq",
					tencentInfo.getExpires_in(),
					"4");
		} else {
			String msg_content = getResources().getString(
					R.string.msg_no_network);
			ToastUtil.showMessage(context, msg_content);
		}
	}

	/**
	 * SINA微博登录
	 */
	private void doOpenLoginSinaWeibo(Sinaweibo sinaWeiBo) {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			// Uses the Weibo uid where the QQ call sends the openid, and the user name where it
			// sends the nickname.
			ServiceClient.doOpenLogin(handler, SUCCESS_OPEN_LOGIN,
					sinaWeiBo.getAccess_token(), sinaWeiBo.getUid(),
					sinaWeiBo.getUserName(), "wb", sinaWeiBo.getExpires_in(),
					"4");
		} else {
			String msg_content = getResources().getString(
					R.string.msg_no_network);
			ToastUtil.showMessage(context, msg_content);
		}
	}

	/**
	 * 第三方登录的 MemberInfo 转为登录用的 Member
	 * 
	 * @param memberInfo
	 * @return
	 */
	private Member memberInfo2Member(MemberInfo memberInfo) {
		// A null input yields an empty Member rather than null, so callers can always set fields
		// on the result. Only the fields copied below carry over.
		Member member = new Member();
		if (memberInfo != null) {
			member.setBirthday(memberInfo.getBirthday());
			member.setId(memberInfo.getId());
			member.setIntegral(memberInfo.getIntegral());
			member.setMobile(memberInfo.getMobile());
			member.setNickName(memberInfo.getNickName());
			member.setOpenAppId(memberInfo.getOpenAppId());
			member.setPassword(memberInfo.getPassword());
			member.setBalancePassword(memberInfo.isBalancePassword());
			member.setBindHipiao(memberInfo.isBindHipiao());
			member.setMemberRelationId(memberInfo.getMemberRelationId());
		}
		return member;
	}

	/**
	 * 获取是否显示会员充值送
	 */
	private void loadDataPromotionAndRedPackage() {
		if (NetConnectionService.isNetConnected(context)) {
			String memberId = "";
			if (Contant.LoginInfo.member != null) {
				// An empty member id is sent when no member is stored in Contant.LoginInfo.
				memberId = Contant.LoginInfo.member.getId();
			}
			ServiceClient.doPromotionAndRedPackage(handler,
					SUCCESS_PROMOTION_REDPACKAGES, memberId, null);
		} else {
			String msg_content = getResources().getString(
					R.string.msg_no_network);
			ToastUtil.showMessage(context, msg_content);
		}
	}

	private void boradcast(boolean isMenuTipVisible,
			boolean isItemActivitiesVisible, boolean isItemMyVisible) {
		// Registration and unregistration failures are caught separately, so the three broadcasts
		// are still sent.
		try {
			registerBoradcastReceiver();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mySendBoradcast("menu_activity_tip_refresh",
				"bundle_key_menu_activity_tip", isMenuTipVisible);
		mySendBoradcast("menu_item_activities_tip_refresh",
				"bundle_key_menu_item_activities_tip",
				isItemActivitiesVisible);
		mySendBoradcast("menu_item_my_tip_refresh",
				"bundle_key_menu_item_my_tip", isItemMyVisible);
		try {
			mUnregisterReceiver();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void registerBoradcastReceiver() {
		// Each call registers the receiver of a fresh MenuActivity instance for one action.
		BroadcastUtil.registerBoradcastReceiver(context,
				new MenuActivity().mBroadcastReceiver,
				"menu_activity_tip_refresh");
		BroadcastUtil.registerBoradcastReceiver(context,
				new MenuActivity().mBroadcastReceiver,
				"menu_item_activities_tip_refresh");
		BroadcastUtil.registerBoradcastReceiver(context,
				new MenuActivity().mBroadcastReceiver,
				"menu_item_my_tip_refresh");
	}

	private void mUnregisterReceiver() {
		BroadcastUtil.mUnregisterReceiver(context,
				new MenuActivity().mBroadcastReceiver);
	}

	private void mySendBoradcast(String action_name, String bundle_key,
			boolean isVisible) {
		// Each broadcast carries a single boolean under the given key.
		Intent mIntent = new Intent(action_name);
		Bundle bundle = new Bundle();
		bundle.putBoolean(bundle_key, isVisible);
		mIntent.putExtras(bundle);
		context.sendBroadcast(mIntent);
	}

	private void memberBalanceTransfer(String memberID, String balance) {
		ToActivity.goToMemberBalanceTransferActivity(context, false, memberID,
				balance);
	}

	/**
	 * 第三方登录用户登录手机号不存在，去绑定手机号
	 * 
	 * @param info
	 */
	@SuppressLint("InlinedApi")
	private void openLoginSetUserMobile(final MemberInfo info) {
		setTheme(android.R.style.Theme_Holo_Light_Dialog);
		builder = new AlertDialog.Builder(this);
		// The dialog cannot be cancelled with back or an outside touch, so the user must pick a
		// button.
		builder.setCancelable(false)
				.setMessage(
						"当前系统维护升级，为方便购票以及给您提供更好的服务，请绑定手机号以登录。")
				.setNegativeButton("暂不绑定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				})
				.setPositiveButton("去绑定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Opens mobile binding tagged "openlogin_bindMobile", passing the
								// member id and member relation id of the third-party account.
								ToActivity.goToUserBindMobileActivity(context,
										false, "openlogin_bindMobile",
										info.getId(),info.getMemberRelationId());
								builder.show();
							}
						});
		builder.show();
	}

	/**
	 * 第三方登录用户存在，登录合法，保存用户登录信息
	 * 
	 * @param mobile
	 * @param pwd
	 */
	private void allowOpenLoginLegal(String mobile, String pwd) {
		if (builder != null && builder.create() != null) {
			builder.create().dismiss();
		}
		// Builds the member from the memberInfo saved in the SUCCESS_OPEN_LOGIN case, then
		// replaces its password and mobile with the values just bound.
		Contant.LoginInfo.isLogin = true;
		Contant.LoginInfo.isLoginStatusChange = true;
		Contant.LoginInfo.member = memberInfo2Member(memberInfo);
		Contant.LoginInfo.member.setPassword(pwd);
		Contant.LoginInfo.member.setMobile(mobile);
		if (tencentInfo != null) {
			SharedPreferencesUtil
					.saveOpenMemberInfo(context, tencentInfo.getOpenid(),
							tencentInfo.getAccess_token(),
							tencentInfo.getExpires_in());
		}
		if (sinaweibo != null) {
			SharedPreferencesUtil.saveOpenMemberInfo(context,
					sinaweibo.getUid(), sinaweibo.getAccess_token(),
					sinaweibo.getExpires_in());
		}
		loadDataPromotionAndRedPackage();
		finish();
	}

	/**
	 * 会员合并，登录成功合法
	 */
	private void allowBalanceTransferLoginLegal() {
		if (BALANCE_TRANSFER.equals("mobile")) {
			// Re-reads both fields instead of reusing the stored hash, then applies the same
			// checks and hashing as the login button, so the plain password is hashed again from
			// scratch.
			String mobile = et_mobile.getText().toString();
			password = et_password.getText().toString();
			if (mobile != null && password != null && !mobile.equals("")
					&& !password.equals("")) {
				if (mobile.length() < 11) {
					String msg_content = context.getResources().getString(
							R.string.login_mobile);
					ToastUtil.showMessage(context, msg_content);
				} else {
					if (password.length() < 6) {
						String msg_content = context.getResources().getString(
								R.string.login_password_tips);
						ToastUtil.showMessage(context, msg_content);
					} else {
						password = Md5Util.generatePassword(password);// md5加密
						if (cinemaId != null && !cinemaId.equals("")) {// 选座流程中登录
							doLogin2(mobile, password);
						} else {
							doLogin(mobile, password);
						}
					}
				}
			} else {
				String msg_content = context.getResources().getString(
						R.string.login_no_null);
				ToastUtil.showMessage(context, msg_content);
			}
		} else if (BALANCE_TRANSFER.equals("third")) {
			// Repeats the completion steps of the open-login case, using the reply stored in
			// openLogin_third.
			Contant.LoginInfo.isLogin = true;
			Contant.LoginInfo.isLoginStatusChange = true;
			Contant.LoginInfo.member = memberInfo2Member(openLogin_third
					.getMemberinfo());
			String msg_content = context.getResources().getString(R.string.login_success);
			ToastUtil.showMessage(context, msg_content);
			if (tencentInfo != null) {
				SharedPreferencesUtil.saveOpenMemberInfo(context,
						tencentInfo.getOpenid(), tencentInfo.getAccess_token(),
						tencentInfo.getExpires_in());
			}
			if (sinaweibo != null) {
				SharedPreferencesUtil.saveOpenMemberInfo(context,
						sinaweibo.getUid(), sinaweibo.getAccess_token(),
						sinaweibo.getExpires_in());
			}
			loadDataPromotionAndRedPackage();
			finish();
		}
	}
}
