/*
 * Shows the logged-in member's account screen: nickname, masked mobile, login and pay password
 * rows, an address entry and logout, all read from the shared Contant.LoginInfo.member. onCreate
 * closes the screen when there is no member, then asks ServiceClient2 for the member's cinemas;
 * MyHandler stores the reply in memberCinemas and sets the pay password rows. Nickname edits go
 * through ServiceClient.doUpdateNickName and come back to the inner handler, which updates the
 * member and the label. A pay password broadcast posts REFRESH_CHANGE_PAY_PW to that same handler,
 * which marks the member and redraws the rows.
 */
package cn.sylenor.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.cn.sylenor.bean.cinemasByMemberId.Cinemas;
import base.cn.sylenor.bean.cinemasByMemberId.CinemasByMemberId;
import base.cn.sylenor.bean.updatenickname.UpdateNickName;

import cn.hipiao.thirdpartylogin.AuthListener;
import cn.hipiao.thirdpartylogin.TencentLogin;
import cn.sylenor.R;
import cn.sylenor.base.Contant;
import cn.sylenor.base.ToActivity;
import cn.sylenor.model.MSetPayPassword;
import cn.sylenor.service.NetConnectionService;
import cn.sylenor.service.ServiceClient;
import cn.sylenor.service.ServiceClient2;
import cn.sylenor.utils.BroadcastUtil;
import cn.sylenor.utils.LoadingDialog;
import cn.sylenor.utils.SharedPreferencesUtil;
import cn.sylenor.utils.ToastUtil;
import cn.prirarel.view.EmojiEditText;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserInfoActivity extends BaseActivity {
	/**
	 * What code for both replies: the nickname reply goes to handler and the cinema list reply to
	 * mHandler, so the shared value never reaches the wrong switch.
	 */
	private static final int SUCCESS = 1;
	/**
	 * Posted only by mBroadcastReceiver to handler; it differs from SUCCESS so handler's switch
	 * can tell a refresh from a nickname reply.
	 */
	private final int REFRESH_CHANGE_PAY_PW = 20001;// 通知刷新设置密码界面

	private TextView user_nickname;
	private TextView user_mobile;
	/**
	 * These views, context and ll_user_address are static, so every instance shares them and each
	 * onCreate or initView reassigns them; the screen that ran last owns them.
	 */
	private static RelativeLayout rl_change_pay_pw;
	private static RelativeLayout rl_find_pay_pw;
	private static TextView tv_change_pay_pw;
	private static TextView login_password;
	/**
	 * Holds the dialog text from sending until the reply; on status "1" this untrimmed text is
	 * copied into the member, although the request carried the trimmed text.
	 */
	private String nickName;
	private static RelativeLayout rl_password;
	private LoadingDialog loadingDialog;
	private static Context context;
	/**
	 * Holds the activity through a weak reference and receives only the cinema list reply.
	 */
	private MyHandler mHandler = new MyHandler(this);
	/**
	 * Null until a cinema list reply with status "ok" arrives; the pay password rows and the
	 * cinema chooser both read it.
	 */
	private ArrayList<Cinemas> memberCinemas;
	private static LinearLayout ll_user_address;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// Status "1" updates the member and label; any other status shows the server's
			// message. A null reply only dismisses the loading dialog.
			case SUCCESS:// 修改昵称结果
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				UpdateNickName updateNickName = (UpdateNickName) msg.obj;
				if (updateNickName != null) {
					if (updateNickName.getStatus().equals("1")) {
						Contant.LoginInfo.member.setNickName(nickName);
						user_nickname.setText(Contant.LoginInfo.member.getNickName());
						String msg_content = context.getResources().getString(R.string.user_info_update_nickname_success);
						ToastUtil.showMessage(context, msg_content);
					} else {
						ToastUtil.showMessage(context, updateNickName.getMeg());
					}
				}
				break;

			case REFRESH_CHANGE_PAY_PW:// 通知刷新
				// 标记已设置支付密码
				if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
					Contant.LoginInfo.member.setBalancePassword(true);
				}
				// Must follow setBalancePassword above, since refreshUIPassword reads
				// isBalancePassword to pick the change text and show the find row.
				refreshUIPassword();
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.baseSetContentView(R.layout.user_detail2);
		context = this;
		this.setTitleText(getResources().getString(R.string.user_info_title2));
		this.setBgColor(getResources().getColor(R.color.general_bg));
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		// With no member (the process was restarted) there is no account to show.
		if (Contant.LoginInfo.member == null) {
			finish();
			return;
		}
		initView();
		initData();

		// Runs once, after the member null check, because it sends the member's id.
		getCinemaList();
		// Matched by the unregister in onDestroy; the receiver forwards this action to handler.
		BroadcastUtil.registerBoradcastReceiver(context, mBroadcastReceiver, Contant.ActionName.ACTION_NAME_MSET_PAY_PASSWORD);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The views are rebuilt on every resume so the labels reflect
		// changes made in the password and mobile screens; getCinemaList runs only once, in
		// onCreate.
		initView();
		initData();
	}

	/**
	 * 初始化布局
	 */
	private void initView() {
		user_nickname = (TextView) findViewById(R.id.user_nickname);
		user_mobile = (TextView) findViewById(R.id.user_mobile);
		rl_change_pay_pw = (RelativeLayout) findViewById(R.id.rl_change_pay_pw);
		rl_find_pay_pw = (RelativeLayout) findViewById(R.id.rl_find_pay_pw);
		tv_change_pay_pw = (TextView) findViewById(R.id.tv_change_pay_pw);
		rl_password = (RelativeLayout) findViewById(R.id.layout_password);
		login_password = (TextView) findViewById(R.id.login_password);
		ll_user_address = (LinearLayout) findViewById(R.id.ll_user_address);
		
		// Reads the member before initData's null check; onCreate has already closed the screen
		// when there is none.
		if (Contant.LoginInfo.member.getPassword() == null || Contant.LoginInfo.member.getPassword().equals("")) {
			// A null or empty password gives the set text; otherwise the change text.
			login_password.setText("设置登录密码");
		} else {
			login_password.setText("修改登录密码");
		}
		
		// Each row gets its own MyClick, which dispatches on the view id, so separate instances
		// behave like one shared listener.
		rl_change_pay_pw.setOnClickListener(new MyClick());
		rl_find_pay_pw.setOnClickListener(new MyClick());
		ll_user_address.setOnClickListener(new MyClick());
		
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Runs before the null check below; onCreate has already closed the screen when there is
		// no member.
		user_nickname.setText(Contant.LoginInfo.member.getNickName());
		// 获取手机号设置隐
		if (Contant.LoginInfo.member != null) {
			// encryptMobile throws on a null mobile or one shorter than 7 characters; the catch
			// logs it and the mobile label keeps its previous text.
			try {
				String mobile = Contant.LoginInfo.member.getMobile();
				String showMobile = encryptMobile(mobile);
				user_nickname.setText(Contant.LoginInfo.member.getNickName());
				user_mobile.setText(showMobile);

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			finish();
		}
	}
	
	/**
	 * 动态初始化支付密码状态
	 */
	private void initPayPwdLayout() {
		// True as soon as one cinema has a non-empty balance password; e.g. cinemas A with "" and
		// B with "x" give true, the change text and a visible find row.
		boolean isSetPayPwd = false;
		if (memberCinemas != null) {
			for (Cinemas cinema : memberCinemas) {
				if (cinema.getBalancePassword() != null
						&& !cinema.getBalancePassword().equals("")) {
					isSetPayPwd = true;
					break;
				}
			}
		}
		// With no cinema list yet, the row offers to set a pay password.
		if(memberCinemas == null || memberCinemas.equals("")){
			tv_change_pay_pw.setText("设置支付密码");
			rl_change_pay_pw.setVisibility(View.VISIBLE);
		}else{
			if (isSetPayPwd) {
				tv_change_pay_pw.setText("修改支付密码");
				rl_change_pay_pw.setVisibility(View.VISIBLE);
				rl_find_pay_pw.setVisibility(View.VISIBLE);
			} else {
				tv_change_pay_pw.setText("设置支付密码");
				rl_change_pay_pw.setVisibility(View.VISIBLE);
			}
		}
		
	}

	/**
	 * 退出登录
	 * 
	 * @param v
	 */
	public void exitClick(View v) {
		// 通知刷新
		boradcast();

		// 退出微信、QQ、微博登录
		TencentLogin tl = new TencentLogin();
		// Third-party sessions are logged out before LoginInfo is cleared and preferences are
		// blanked.
		tl.tencentLogout(context);
		AuthListener al = new AuthListener();
		al.weiBoLogout(context);
		// 退出登录逻辑处理
		initLoginInfo();
		// Saved member credentials are overwritten with empty strings so the next launch finds no
		// stored login.
		SharedPreferencesUtil.saveMemberInfo(context, "", "");
		SharedPreferencesUtil.saveOpenMemberInfo(context, "", "", "");
		SharedPreferencesUtil.saveOpenFrom(context, "");
		finish();
		// Also finishes any activity this one started with request code 1.
		finishActivity(1);
	}

	/**
	 * 点击用户头像
	 * 
	 * @param v
	 */
	public void userPhotoClick(View v) {
	}

	/**
	 * 加密手机号
	 * 
	 * @param mobile
	 * @return
	 */
	public String encryptMobile(String mobile) {
		// Keeps the first 3 characters and everything from index 7; "13812345678" gives "138" +
		// "****" + "5678" = "138****5678".
		String fmobile = mobile.substring(0, 3);
		String bmobile = mobile.substring(7);
		return (fmobile + "****" + bmobile);

	}

	/**
	 * 点击昵称
	 * 
	 * @param v
	 */
	public void nickNameClick(View v) {
		// The dialog stays open after OK; only Cancel or a touch outside closes it.
		final Dialog myDialog = new Dialog(context, R.style.dialog);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.setContentView(R.layout.my_dialog_nickname);
		myDialog.setCanceledOnTouchOutside(true);
		Button btn_sure = (Button) myDialog.findViewById(R.id.btn_sure);
		Button btn_cancel = (Button) myDialog.findViewById(R.id.btn_cancel);
		final EmojiEditText et = (EmojiEditText) myDialog.findViewById(R.id.et_nickname);
		// 确定
		btn_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				nickName = et.getText().toString();
				// Null, empty or whitespace-only input gets the "cannot be empty" toast.
				if (checkNull(nickName) && !nickName.trim().equals("")) {
					// True means rejected: any ASCII punctuation or fewer than 2 characters, e.g.
					// "a" or "a_b"; "ab" passes.
					if (checkEnterString(nickName)) {
						Toast.makeText(UserInfoActivity.this, "昵称为2-15位数字、字母或汉字组合", Toast.LENGTH_SHORT).show();
					} else {
						// An unchanged nickname sends nothing and shows no message.
						if (!nickName.equals(Contant.LoginInfo.member.getNickName())) {
							if (NetConnectionService.isNetConnected(context)) {
								// The request is skipped when id or mobile is null; the loading
								// dialog shows only when it is sent, as the reply dismisses it.
								if (Contant.LoginInfo.member.getId() != null && Contant.LoginInfo.member.getMobile() != null) {
									if (loadingDialog != null) {
										loadingDialog.show();
										String msg_content = context.getResources()
												.getString(R.string.register_sending_msg);
										loadingDialog.updateStatusText(msg_content);
									}
									ServiceClient.doUpdateNickName(handler, SUCCESS, Contant.LoginInfo.member.getId(),
											nickName.trim(), Contant.LoginInfo.member.getMemberRelationId());
								}

							} else {
								ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
							}

						}

					}
				} else {
					Toast.makeText(UserInfoActivity.this, "昵称不能为空", Toast.LENGTH_SHORT).show();
				}
			}
		});
		// 取消
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (myDialog != null) {
					myDialog.dismiss();
				}

			}
		});
		if (myDialog != null) {
			myDialog.show();
		}

	}

	/**
	 * 点击手机号：未绑定则去绑定，已绑定则去修改
	 * 
	 * @param v
	 */
	public void mobileClick(View v) {
		// A null or empty mobile opens the bind screen with the member and relation ids; any other
		// value opens the modify screen.
		if ((Contant.LoginInfo.member.getMobile() != null && Contant.LoginInfo.member.getMobile().equals(""))
				|| Contant.LoginInfo.member.getMobile() == null) {
			ToActivity.goToUserBindMobileActivity(context, false, "bindMobile", Contant.LoginInfo.member.getId(),
					Contant.LoginInfo.member.getMemberRelationId());
		} else {
			ToActivity.goToUserModifyMobileActivity(context, false);
		}

	}

	/**
	 * 登陆密码
	 * 
	 * @param v
	 */
	public void passwordClick(View v) {
		// With a login password set, the change screen opens; otherwise the find password screen
		// opens in "setpwd" mode for the member's mobile.
		if (Contant.LoginInfo.member.getPassword() != null && !Contant.LoginInfo.member.getPassword().equals("")) {
			ToActivity.goToUserChangePasswordActivity(context, false);
		} else {
			ToActivity.goToFindPasswordActivity(context, Contant.LoginInfo.member.getMobile(), false, "setpwd");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending nickname or refresh messages so they cannot touch the views after destroy.
		handler.removeCallbacksAndMessages(null);
		BroadcastUtil.mUnregisterReceiver(context, mBroadcastReceiver);
	}

	/**
	 * 检查null
	 */
	private boolean checkNull(String enterString) {
		if (enterString == null || enterString.equals("")) {// 为空
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 检验是否包含标点符号
	 */
	private boolean checkEnterString(String enterString) {
		// \p{Punct} matches ASCII punctuation only, so full-width punctuation is not counted here.
		Pattern pattern = Pattern.compile("\\p{Punct}");
		Matcher matcher = pattern.matcher(enterString);
		if (matcher.find() || enterString.length() < 2) {// 有标点符号或者长度小于2
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 退出登录逻辑处理
	 */
	private void initLoginInfo() {
		Contant.LoginInfo.isLogin = false;
		Contant.LoginInfo.member = null;
	}

	/**
	 * 发送广播
	 */
	private void boradcast() {
		// Registration errors are logged and do not stop the three sends below.
		try {
			registerBoradcastReceiver();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The two activity tip broadcasts carry Contant.isItemActivitiesVisible; the "my" tip
		// broadcast always carries false.
		mySendBoradcast("menu_activity_tip_refresh", "bundle_key_menu_activity_tip", Contant.isItemActivitiesVisible);
		mySendBoradcast("menu_item_activities_tip_refresh", "bundle_key_menu_item_activities_tip",
				Contant.isItemActivitiesVisible);
		mySendBoradcast("menu_item_my_tip_refresh", "bundle_key_menu_item_my_tip", false);

		try {
			mUnregisterReceiver();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 注册广播（发送者自己注册自己的广播，接收者接收）
	 */
	private void registerBoradcastReceiver() {
		BroadcastUtil.registerBoradcastReceiver(context, new MenuActivity().mBroadcastReceiver,
				"menu_activity_tip_refresh");
		BroadcastUtil.registerBoradcastReceiver(context, new MenuActivity().mBroadcastReceiver,
				"menu_item_activities_tip_refresh");
		BroadcastUtil.registerBoradcastReceiver(context, new MenuActivity().mBroadcastReceiver,
				"menu_item_my_tip_refresh");
	}

	/**
	 * 注销广播
	 */
	private void mUnregisterReceiver() {
		BroadcastUtil.mUnregisterReceiver(context, new MenuActivity().mBroadcastReceiver);
	}

	/**
	 * 发送广播
	 */
	private void mySendBoradcast(String action_name, String bundle_key, boolean isVisible) {
		// The flag travels under bundle_key in the intent's extras, so a receiver must read it
		// with the same key.
		Intent mIntent = new Intent(action_name);
		Bundle bundle = new Bundle();
		bundle.putBoolean(bundle_key, isVisible);
		mIntent.putExtras(bundle);
		sendBroadcast(mIntent);
	}
	
	/**
	 * 刷新设置密码状态UI
	 */
	private void refreshUIPassword() {
		// Does nothing unless logged in with a member; the login password row is shown only when a
		// non-empty mobile is present.
		if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
			if (Contant.LoginInfo.member.getMobile() != null && !Contant.LoginInfo.member.getMobile().equals("")) {
				rl_password.setVisibility(View.VISIBLE);
            } else {
            	rl_password.setVisibility(View.GONE);
            }
			// 获取设置密码的信息
			if (Contant.LoginInfo.member.getPassword() != null && !Contant.LoginInfo.member.getPassword().equals("")) {
				login_password.setText("修改登录密码");
			}
			String content = "";
			// The member's isBalancePassword flag alone picks the text and the find row here,
			// unlike initPayPwdLayout, which reads the cinema list.
			if (Contant.LoginInfo.member.isBalancePassword()) {
				content = context.getString(R.string.user_detail_change_pay_password);
				rl_find_pay_pw.setVisibility(View.VISIBLE);
			} else {
				content = context.getString(R.string.user_detail_set_pay_password);
				rl_find_pay_pw.setVisibility(View.GONE);
			}
			tv_change_pay_pw.setText(content);
		}
	}
	
	/**
	 * 是否设置了支付密码
	 * 
	 * @return
	 */
	private boolean getIsBalancePassword() {
		// False unless logged in with a member.
		boolean isSet = false;
		// 获取设置密码的信息
		if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
			isSet = Contant.LoginInfo.member.isBalancePassword();
		}
		return isSet;
	}
	
	private void getCinemaList() {
		// The loading dialog shown here is dismissed only by MyHandler's SUCCESS case; with no
		// network a toast shows and memberCinemas stays null.
		if (NetConnectionService
				.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			ServiceClient2.getCinemasByMemberId(
					Contant.LoginInfo.member.getId(), null,
					mHandler, SUCCESS);
		}else{
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}
	
	private int selectedCinemaIndex = 0;
	// 选择会员卡影院的对话框
	@SuppressLint("NewApi")
	private void changeOrFindShowAlertDialog(final ArrayList<Cinemas> cinemas, final MSetPayPassword mSetPayPassword){
		// A null or empty list shows the cinema tip instead of a chooser, which is also what
		// happens before the cinema reply arrives.
		if (cinemas == null || cinemas.isEmpty()) {
			ToastUtil.showMessage(context, getString(R.string.my_wallet_activity_cinema_tip));
			return;
		}
		String[] choiceItems= new String[]{};
		// Grows the empty array to cinemas.size() slots, filled in list order, so dialog row i is
		// cinemas index i.
		choiceItems = Arrays.copyOf(choiceItems, cinemas.size());
		for (int i = 0; i < cinemas.size(); i++){
			choiceItems[i] = cinemas.get(i).getCinemaName();
		}
		// Reset to 0 to match the preselected item, so OK without touching the list picks the
		// first cinema.
		selectedCinemaIndex = 0;
		// Changes the activity's theme before the builder, which takes its look from this context.
		setTheme(android.R.style.Theme_Holo_Light_Dialog);
		new AlertDialog.Builder(this)
				.setTitle("选择要更改的影院支付密码")
				.setSingleChoiceItems(choiceItems , 0, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						selectedCinemaIndex = which;
					}
				}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 已设支付密码时去修改，否则去设置（找回）该影院的支付密码
						String mrId = cinemas.get(selectedCinemaIndex).getMemberRelationId();
						// Null means the modify flow with the chosen relation id; otherwise the
						// set or find flow gets the id through setMrId.
						if (mSetPayPassword == null) {
							ToActivity.goToModifyPayPasswordActivity(context, false, mrId);
						} else {
							mSetPayPassword.setMrId(mrId);
							ToActivity.goToSetPayPasswordActivity(context, false, mSetPayPassword);
						}
					}
				}).setNegativeButton("取消", null).show();
	}
	
	private static class MyHandler extends Handler {
		WeakReference<UserInfoActivity> mActivityReference;

		MyHandler(UserInfoActivity activity) {
			mActivityReference = new WeakReference<UserInfoActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// A collected activity makes the message be dropped.
			final UserInfoActivity activity = mActivityReference.get();
			if (activity != null) {
				super.handleMessage(msg);
				switch (msg.what) {
				case SUCCESS:
					if(activity.loadingDialog !=null){
						activity.loadingDialog.dismiss();
					}
					CinemasByMemberId cinemasByMemberId = (CinemasByMemberId) msg.obj;
					if (cinemasByMemberId != null) {
						// Any status other than "ok" leaves memberCinemas unchanged; the loading
						// dialog is still dismissed above.
						if (cinemasByMemberId.getStatus().equals("ok")) {
							if (cinemasByMemberId != null) {
								activity.memberCinemas = cinemasByMemberId.getCinemas();
								activity.initPayPwdLayout();
							}
						}
					}
					break;
				}

			}
		}
	}

	private class MyClick implements View.OnClickListener {
		public void onClick(View v) {
			// Stays null for the change row when a pay password is set, which sends the chooser to
			// the modify flow.
			MSetPayPassword mSetPayPassword = null;
			switch (v.getId()) {
			case R.id.rl_change_pay_pw:
				if (!getIsBalancePassword()) {
					mSetPayPassword = new MSetPayPassword();
					// No pay password yet, so the change row opens the set flow tagged
					// MY_ACCOUNT_SET.
					mSetPayPassword.setFrom(Contant.SetPayPWFrom.MY_ACCOUNT_SET);
				}
				break;
			case R.id.rl_find_pay_pw:
				// The find row always builds a request tagged MY_ACCOUNT_FIND.
				mSetPayPassword = new MSetPayPassword();
				mSetPayPassword.setFrom(Contant.SetPayPWFrom.MY_ACCOUNT_FIND);
				break;
			case R.id.ll_user_address:
				ToActivity.goToMyAddressActivity(context, false);
				// Returns so the address row skips the cinema chooser.
				return;
			}
			// 支付密码的两行：选影院后去设置、找回或修改
			changeOrFindShowAlertDialog(memberCinemas, mSetPayPassword);
		}
	}
	
	public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			// Other actions are ignored; the work is posted to handler so the views are updated
			// from its handleMessage.
			if (intent.getAction().equals("mset_pay_password")) {
				Message msg = Message.obtain();
				msg.what = REFRESH_CHANGE_PAY_PW;
				handler.sendMessage(msg);
			}
		}
	};
}
