/*
 * A launch screen that moves from a startup image, through an optional advert and a welcome image,
 * to the city list or the main menu. onCreate starts two branches: a timed doAd that loads the
 * cached advert url, and getStartPic, whose network reply loads the newest advert. Both image
 * loads report to the shared handler with SUCCESS_AD_PIC or SUCCESS_AD_PIC_NO, and both codes lead
 * through doExistAdPic to doWelcome. Meanwhile doAutoLogin tries a stored mobile login, then a
 * stored open login, and then fetches promotion counts that are broadcast as menu tip flags.
 */
package cn.sylenor.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import base.cn.sylenor.bean.memberLogin.Member;
import base.cn.sylenor.bean.memberLogin.MemberLogin;
import base.cn.sylenor.bean.openLogin.MemberInfo;
import base.cn.sylenor.bean.openLogin.OpenLogin;
import base.cn.sylenor.bean.promotionandredpackage.PromotionAndRedPackage;
import base.cn.sylenor.bean.startpic.Data;
import base.cn.sylenor.bean.startpic.StartPic;
import base.cn.sylenor.exceptionreport.UncaughtExceptionHandler;
import base.cn.sylenor.util.HttpIdCreater;
import base.cn.sylenor.util.UidLoader;

import cn.sylenor.R;
import cn.sylenor.base.Contant;
import cn.sylenor.base.ToActivity;
import cn.sylenor.service.NetConnectionService;
import cn.sylenor.service.ServiceClient;
import cn.sylenor.service.ServiceClient2;
import cn.sylenor.utils.AppInfo;
import cn.sylenor.utils.BroadcastUtil;
import cn.sylenor.utils.DeviceInfoUtil;
import cn.sylenor.utils.HLog;
import cn.sylenor.utils.LoadingDialog;
import cn.sylenor.utils.PushUtil;
import cn.sylenor.utils.SharedPreferencesUtil;
import cn.sylenor.utils.StringUtil;
import cn.sylenor.utils.ToastUtil;
import cn.sylenor.utils.imageview.ImageLoaderInputSize2;

import com.baidu.android.pushservice.PushManager;
import com.tencent.tauth.Tencent;

import java.util.List;

public class AppStartActivity extends Activity {

	private final String	TAG							= AppStartActivity.class.getSimpleName();

	private Context			context						= null;
	private Runnable		runnable					= null;
	private LoadingDialog	loadingDialog				= null;
	private ImageView		iv_appstart					= null;
	private ImageView		iv_welcome					= null;
	private ImageView		iv_ad						= null;

	private final int		START_DELAYED_LISTENER		= 6000;
	/**
	 * The stored welcome type that makes doWelcome skip the welcome image.
	 */
	private final String	WELCOME_TYPE_GONE			= "1";
	/**
	 * These message codes share one handler switch with codes 1 and 12, the mobile and open login
	 * replies, so all values must stay distinct.
	 */
	private final int		SUCCESS_PROMOTION_REDPACKAGES	= 10001;

	private final int		SUCCESS_GET_START_PIC		= 10002;
	private final int		SUCCESS_AD_PIC				= 10003;
	private final int		SUCCESS_AD_PIC_NO			= 10005;

	/**
	 * The delay in milliseconds before doAd runs. setDelayTime replaces this value before
	 * startDelayed reads it.
	 */
	private int				START_DELAYED				= 600;

	private String			welcomeType					= null;
	/**
	 * Set by the first call to toCityAndMenuActivity, so later calls start no second screen. A
	 * later call can come, for example, from the second image load's reply.
	 */
	private boolean			isInMain					= false;
	/**
	 * Becomes true on any SUCCESS_AD_PIC and is never reset here. After one load succeeds, every
	 * later doExistAdPic takes the advert path.
	 */
	private boolean			isExistAdPic				= false;

	/** QQ 登录 */
	private static Tencent	mTencent					= null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appstart_activity);
		context = this;

		// initUid and setDelayTime must run first, because startDelayed reads START_DELAYED when
		// it posts. The startup image is shown before either image load can replace it.
		initUid();
		setDelayTime();
		initView();
		iv_appstart.setVisibility(View.VISIBLE);
		startDelayed();
		getStartPic();

		Intent intent = new Intent(this, NetConnectionService.class);
		context.startService(intent);
		// Replaces the default handler for the whole process and applies to threads that set no
		// handler of their own.
		Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionHandler(AppStartActivity.this)); // 崩溃日志
		initPush();

		DeviceInfoUtil.getDeviceInfo(context);

		doAutoLogin();
	}

	private void initUid() {
		// A uid is built from the IMEI only when none is stored. The stored value is always what
		// gets loaded into UidLoader, so later launches keep the first uid.
		if (SharedPreferencesUtil.getUid(context) == null || "".equals(SharedPreferencesUtil.getUid(context))) {
			SharedPreferencesUtil.saveUid(context, HttpIdCreater.creatUid(AppInfo.getMobileImei(context)));
		}
		UidLoader.getInstance().setUidValue(context, SharedPreferencesUtil.getUid(context));
	}

	/** 初始化推送服务 */
	private void initPush() {
		PushManager.startWork(getApplicationContext(),
				0,
				PushUtil.getMetaValue(AppStartActivity.this, "api_key"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/** 初始化信息 */
	private void initView() {
		loadingDialog = new LoadingDialog(AppStartActivity.this, R.style.LoadingDialogStyle);
		iv_appstart = (ImageView) findViewById(R.id.iv_appstart);
		iv_welcome = (ImageView) findViewById(R.id.iv_welcome);
		iv_ad = (ImageView) findViewById(R.id.iv_ad);

		iv_welcome.setOnClickListener(new MyClick());
	}

	/**
	 * The reply reaches handler as what 1. Without a network, only a toast appears and startup
	 * goes on with no login and no promotion request.
	 */
	private void doLogin(String mobile, String password) {
		if (NetConnectionService.isNetConnected(context)) {
			ServiceClient.doLogin(handler, mobile, password);
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(
							R.string.msg_no_network));
		}
	}

	private void toCityAndMenuActivity() {
		if (!isInMain) {
			isInMain = true;

			// With no local city cache, the remembered city is cleared. The empty cityId then
			// sends the user to the city list rather than the menu.
			boolean isExistCityCacheFromDB = new CityListActivity().isExistCityCacheFromDB(context);// 本地数据库存在数据标识位
			HLog.d("", "--isExistCityCacheFromDB->>" + isExistCityCacheFromDB);
			if (!isExistCityCacheFromDB) {
				Contant.CityInfo.cityId = null;
				Contant.CityInfo.cityName = null;
			}
			if (StringUtil.isEmpty(Contant.CityInfo.cityId)) {
				ToActivity.goToCityListActivity(context, true);
			} else {
				ToActivity.goToMenuActivity(context, true);
			}
		}
	}

	private void startDelayed() {
		// This Handler binds to the calling thread's looper, which is the main thread here, so
		// doAd runs on the UI thread.
		Handler startHandler = new Handler();
		startHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				doAd();
			}
		}, START_DELAYED);
	}

	/**
	 * A null input yields an empty Member, never null, so callers can store the result directly.
	 */
	private Member memberInfo2Member(MemberInfo memberInfo) {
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

	private void goToMain() {
		toCityAndMenuActivity();
	}

	private void doAutoLogin() {
		String mobile = SharedPreferencesUtil.getMemberMobile(context);// 登录信息
		String password = SharedPreferencesUtil.getMemberPassword(context);

		String expires_in = SharedPreferencesUtil.getExpiresIn(context);
		String openid = SharedPreferencesUtil.getOpenId(context);
		String access_token = SharedPreferencesUtil.getAccessToken(context);
		String open_from = SharedPreferencesUtil.getOpenFrom(context);
		// A stored mobile and password take priority. The open login is tried only when either of
		// them is empty, and it needs all three token values to be non-empty.
		if (!StringUtil.isEmpty(mobile) && !StringUtil.isEmpty(password)) {
			doLogin(mobile, password);
		} else {
			if (expires_in != null && !expires_in.equals("") && openid != null && !openid.equals("")
					&& access_token != null && !access_token.equals("")) {

				long create_time = System.currentTimeMillis() + Long.parseLong(expires_in) * 1000;

				// The reply reaches handler as what 12 and is handled in that case below.
				ServiceClient.doOpenLogin(handler, 12, access_token, openid, null, open_from, expires_in, "4");
			} else {
				// With neither kind of stored login, promotions load for an empty member id.
				loadDataPromotionAndRedPackage();
			}
		}
	}

	/** 修改启动页和欢迎页显示 */
	private void changeAppstartAndWelcome(boolean isShowAppStart) {
		if (isShowAppStart) {
			iv_appstart.setVisibility(View.VISIBLE);
			iv_welcome.setVisibility(View.GONE);
		} else {
			iv_appstart.setVisibility(View.GONE);
			iv_welcome.setVisibility(View.VISIBLE);
		}
	}

	private void setDelayTime() {
		welcomeType = SharedPreferencesUtil.getWelcomeType(context);

		// Either branch sets 1000 ms, so the saved welcome type does not change the delay before
		// doAd.
		if (welcomeType != null && welcomeType.equals(WELCOME_TYPE_GONE)) {
			START_DELAYED = 1000;
		} else {
			START_DELAYED = 1000;
		}
	}

	public class MyClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.iv_welcome:
					// Storing WELCOME_TYPE_GONE makes later launches skip the welcome image and go
					// straight to the main screen.
					SharedPreferencesUtil.saveWelcomeType(context, WELCOME_TYPE_GONE);
					goToMain();
					break;

				default:
					break;
			}
		}

	}

	/**
	 * Created on the main thread as a field, so every service and image-loader reply is handled on
	 * the UI thread.
	 */
	private Handler	handler	= new Handler() {
								@Override
								public void handleMessage(Message msg) {
									super.handleMessage(msg);
									switch (msg.what) {
										case 1:
											MemberLogin memberLogin = (MemberLogin) msg.obj;

											if (memberLogin != null) {
												String status = memberLogin.getStatus();
												if (!StringUtil.isEmpty(status) && status.equals("ok")) {
													// A nonzero vcBalance clears the stored open-login
													// data, but the mobile login still completes and
													// promotions still load.
													if (memberLogin.getMember().getVcBalance() != 0.0) {
														SharedPreferencesUtil.saveOpenMemberInfo(context, "", "", "");
														SharedPreferencesUtil.saveOpenFrom(context, "");
													}
													String msg_content = context.getResources().getString(
															R.string.login_success);

													Contant.LoginInfo.isLogin = true;
													Contant.LoginInfo.member = memberLogin.getMember();
													loadDataPromotionAndRedPackage();

												}
											}

											break;

										case 12:
											OpenLogin openLogin = (OpenLogin) msg.obj;

											if (openLogin != null) {
												String msg_content = context.getResources().getString(
														R.string.login_success);

												// Here a nonzero vcBalance clears all stored
												// credentials and skips the login. No promotion
												// request follows, so no tip broadcast is sent.
												if (openLogin.getMemberinfo().getVcBalance() != 0.0) {
													SharedPreferencesUtil.saveMemberInfo(context, "", "");
													SharedPreferencesUtil.saveOpenMemberInfo(context, "", "", "");
													SharedPreferencesUtil.saveOpenFrom(context, "");
												} else {
													Contant.LoginInfo.member = memberInfo2Member(openLogin.getMemberinfo());
													Contant.LoginInfo.isLogin = true;
													ToastUtil.showMessage(context, msg_content);
													loadDataPromotionAndRedPackage();
												}

											}
											break;

										case SUCCESS_PROMOTION_REDPACKAGES:
											PromotionAndRedPackage promotionAndRedPackage = (PromotionAndRedPackage) msg.obj;
											if (promotionAndRedPackage != null) {
												String promotion = promotionAndRedPackage.getPromotion();
												String redpackage = promotionAndRedPackage.getRedpackage();

												HLog.d(TAG, "-->>promotion=" + promotion);
												HLog.d(TAG, "-->>redpackage=" + redpackage);
												int promotionInt = 0;
												int redpackageInt = 0;

												// Example: promotion "3" and redpackage "" give 3
												// and 0. Because both parses share one try, a
												// non-numeric promotion leaves both counts at 0.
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

												// With counts 3 and 0, activities is true, my is
												// false, and the menu tip is true, because it is the
												// OR of the two.
												boolean isItemActivitiesVisible = (promotionInt != 0);
												Contant.isItemActivitiesVisible = isItemActivitiesVisible;
												boolean isItemMyVisible = (redpackageInt != 0);
												boolean isMenuTipVisible = isItemActivitiesVisible || isItemMyVisible;
												boradcast(isMenuTipVisible,
														isItemActivitiesVisible,
														isItemMyVisible);
											}
											break;

										case SUCCESS_GET_START_PIC:
											StartPic startPic = (StartPic) msg.obj;
											if (startPic != null &&
													startPic.getData() != null &&
													!startPic.getData().equals("")) {
												// Only the list from data is passed on, and
												// refreshUIPic ignores it when it is empty.
												List<Data> picList = startPic.getData();
												refreshUIPic(picList);
											}
											break;

										case SUCCESS_AD_PIC:
											// The flag must be set before doExistAdPic runs, which
											// then chooses the advert path.
											isExistAdPic = true;
											doExistAdPic();
											break;

										case SUCCESS_AD_PIC_NO:
											doExistAdPic();
											break;

										default:
											break;
									}
								}
							};

	/**
	 * Returns the stored user agent only when it was missing or differed from the current one.
	 * When the stored value already matches, neither branch assigns ua, so null is returned.
	 */
	private String getUserAgent() {
		String ua = null;
		if (SharedPreferencesUtil.getUA(context) == null ||
				"".equals(SharedPreferencesUtil.getUA(context))) {
			SharedPreferencesUtil.savaUA(context, AppInfo.getUserAgent(AppStartActivity.this, context));
			ua = SharedPreferencesUtil.getUA(context);
		} else {
			if (!AppInfo.getUserAgent(AppStartActivity.this, context).equals(SharedPreferencesUtil.getUA(context))) {
				SharedPreferencesUtil.savaUA(context, AppInfo.getUserAgent(AppStartActivity.this, context));
				ua = SharedPreferencesUtil.getUA(context);
			}
		}

		return ua;
	}

	private void loadDataPromotionAndRedPackage() {
		if (NetConnectionService.isNetConnected(context)) {
			String memberId = "";
			// The id stays empty when nobody is logged in, which covers both the no-login path and
			// a failed login.
			if (Contant.LoginInfo.member != null) {
				memberId = Contant.LoginInfo.member.getId();
			}

			ServiceClient.doPromotionAndRedPackage(handler, SUCCESS_PROMOTION_REDPACKAGES, memberId,
					getUserAgent());
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(
							R.string.msg_no_network));
		}
	}

	/**
	 * Registers the receivers, sends three broadcasts, then unregisters. Each try is separate, so
	 * the sends still happen when registering fails.
	 */
	private void boradcast(boolean isMenuTipVisible,
			boolean isItemActivitiesVisible,
			boolean isItemMyVisible) {
		try {
			registerBoradcastReceiver();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mySendBoradcast("menu_activity_tip_refresh", "bundle_key_menu_activity_tip",
				isMenuTipVisible);
		mySendBoradcast("menu_item_activities_tip_refresh",
				"bundle_key_menu_item_activities_tip",
				isItemActivitiesVisible);
		mySendBoradcast("menu_item_my_tip_refresh",
				"bundle_key_menu_item_my_tip",
				isItemMyVisible);
		try {
			mUnregisterReceiver();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void registerBoradcastReceiver() {
		BroadcastUtil.registerBoradcastReceiver(context, new MenuActivity().mBroadcastReceiver,
				"menu_activity_tip_refresh");
		BroadcastUtil.registerBoradcastReceiver(context, new MenuActivity().mBroadcastReceiver,
				"menu_item_activities_tip_refresh");
		BroadcastUtil.registerBoradcastReceiver(context, new MenuActivity().mBroadcastReceiver,
				"menu_item_my_tip_refresh");
	}

	private void mUnregisterReceiver() {
		BroadcastUtil.mUnregisterReceiver(context, new MenuActivity().mBroadcastReceiver);
	}

	/**
	 * Each action carries a single boolean under its own bundle key, which the receiver reads by
	 * that key.
	 */
	private void mySendBoradcast(String action_name, String bundle_key, boolean isVisible) {
		Intent mIntent = new Intent(action_name);
		Bundle bundle = new Bundle();
		bundle.putBoolean(bundle_key, isVisible);
		mIntent.putExtras(bundle);
		sendBroadcast(mIntent);
	}

	/** 获取启动页图片 */
	private void getStartPic() {
		if (NetConnectionService.isNetConnected(context)) {

			ServiceClient2.getStartPic(handler, SUCCESS_GET_START_PIC);
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(
							R.string.msg_no_network));
		}
	}

	/** 刷新 uiPicList */
	private void refreshUIPic(List<Data> picList) {

		// An empty list returns without any image load, so only doAd's branch can end the startup
		// flow.
		if (picList == null || picList.size() == 0) {
			return;
		}

		String url = picList.get(0).getPic();
		if (url != null && !url.equals("")) {
			if (!url.startsWith("http://")) {
				url = Contant.URL.IMG_BASE + url;
			}
			ImageLoaderInputSize2 imageLoaderInputSize2 = new ImageLoaderInputSize2(url,
					iv_ad,
					true,
					500,
					handler,
					SUCCESS_AD_PIC,
					SUCCESS_AD_PIC_NO,
					context);
			imageLoaderInputSize2.displayImage2();

		} else {
			// This branch is reached only when url is null or empty, and that value is what gets
			// stored.
			Contant.URL_AD = url;
			SharedPreferencesUtil.saveAdURL(context, url);
		}

	}

	/** 检测本地是否存在启动图片 */
	private void refreshUIPicLocal() {
		// Uses the cached advert url, which doAd reads after START_DELAYED.
		String url = Contant.URL_AD;
		if (url != null && !url.equals("")) {
			if (!url.startsWith("http://")) {
				url = Contant.URL.IMG_BASE + url;
			}
			ImageLoaderInputSize2 imageLoaderInputSize2 = new ImageLoaderInputSize2(url,
					iv_ad,
					true,
					500,
					handler,
					SUCCESS_AD_PIC,
					SUCCESS_AD_PIC_NO,
					context);
			imageLoaderInputSize2.displayImage();

		} else {
			// With no cached url, control goes straight on, so the welcome step follows unless an
			// advert has already loaded.
			doExistAdPic();
		}

	}

	private void doAd() {
		refreshUIPicLocal();
	}

	private void doWelcome() {
		// A saved WELCOME_TYPE_GONE skips the welcome image. Otherwise the image stays until a tap
		// on it goes to MyClick.
		if (welcomeType != null && welcomeType.equals(WELCOME_TYPE_GONE)) {
			goToMain();
		} else {
			changeAppstartAndWelcome(false);
		}
	}

	private void AdDelayed() {
		// The advert stays on screen for 2000 ms before the welcome step.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				doWelcome();
			}
		}, 2000);
	}

	private void doExistAdPic() {
		// The advert replaces the startup image. Without an advert, the welcome step starts at
		// once.
		if (isExistAdPic) {
			iv_appstart.setVisibility(View.GONE);
			iv_ad.setVisibility(View.VISIBLE);
			AdDelayed();
		} else {
			doWelcome();
		}
	}

	class NetState extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent arg1) {
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(context.CONNECTIVITY_SERVICE);
			NetworkInfo gprs = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// Either a mobile or a Wi-Fi connection counts as connected, and each outcome shows a
			// dialog that its button dismisses.
			if (gprs.isConnected() || wifi.isConnected()) {
				AlertDialog.Builder ab = new AlertDialog.Builder(context);
				ab.setMessage("网络连接成功");
				ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
			} else {
				AlertDialog.Builder ab = new AlertDialog.Builder(context);
				ab.setMessage("网络连接断开，请检查网络");
				ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
			}
		}
	}

}
