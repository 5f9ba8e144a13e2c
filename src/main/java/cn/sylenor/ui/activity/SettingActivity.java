/*
 * Runs the settings screen: rows open the about and user protocol screens, clear the cache, and
 * check for an app update, and an exit button logs the member out. One listener class routes every
 * click by view id. An update check shows a loading dialog and asks UpdateManager for the server
 * version, which comes back as a message to mHandler; the handler compares versions and either
 * starts the update or says the app is current. Logout sends menu refresh broadcasts, logs out of
 * Tencent and Weibo, clears the static login state and the stored member data, then closes the
 * screen.
 */
package cn.sylenor.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import base.cn.sylenor.bean.appupdateinfo.UpdateInfo;
import base.cn.sylenor.util.UpdateManager;

import cn.hipiao.thirdpartylogin.AuthListener;
import cn.hipiao.thirdpartylogin.TencentLogin;
import cn.sylenor.R;
import cn.sylenor.base.Contant;
import cn.sylenor.base.ToActivity;
import cn.sylenor.city.db.DatabaseAdapter;
import cn.sylenor.service.NetConnectionService;
import cn.sylenor.utils.AppInfo;
import cn.sylenor.utils.BroadcastUtil;
import cn.sylenor.utils.LoadingDialog;
import cn.sylenor.utils.SharedPreferencesUtil;
import cn.sylenor.utils.ToastUtil;
import cn.sylenor.utils.imageview.FileUtil;

public class SettingActivity extends BaseActivity2{
	private RelativeLayout rl_about,rl_protocol,rl_checkUpdate, rl_cache;
	private Button btn_exit;
	private Context context;
	/**
	 * Message code handed to UpdateManager.isUpdate and matched in mHandler, so both sides must
	 * use the same value.
	 */
	private final int CHECKAPKVERSION = 1;
	/**
	 * Built in checkUpdate and reused by mHandler to start the download, so a CHECKAPKVERSION
	 * result is only handled after checkUpdate has run.
	 */
	private UpdateManager manager;
	float currentVersion;
	float serviceVersion;
	private LoadingDialog loadingDialog;
	private UpdateInfo updateInfo;
	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.baseSetContentView(R.layout.setting_activity2);//xml的layout id
		setTitleText(getResources().getString(R.string.setting_title));
		setTheme(android.R.style.Theme_Holo_Light_Dialog);
		context = this;
		initView();
		
		// Must follow initView, because it changes btn_exit's visibility and needs the button
		// already looked up.
		checkUserStatus();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any pending update-check result so it is not handled after the activity is gone.
		mHandler.removeCallbacksAndMessages(null);
	}

	private void initView() {
		rl_about = (RelativeLayout) findViewById(R.id.rl_about);
		rl_protocol = (RelativeLayout) findViewById(R.id.rl_protocol);
		rl_checkUpdate = (RelativeLayout) findViewById(R.id.rl_checkUpdate);//检查更新
		rl_cache = (RelativeLayout) findViewById(R.id.rl_cache);//清除缓存
		btn_exit = (Button) findViewById(R.id.btn_exit);
		rl_protocol.setOnClickListener(new MyClick());
		rl_checkUpdate.setOnClickListener(new MyClick());
		rl_about.setOnClickListener(new MyClick());
		rl_cache.setOnClickListener(new MyClick());
		btn_exit.setOnClickListener(new MyClick());
	}

	private void checkUserStatus() {//检查用户状态
		// Reads the static login flag, so guests never see the exit button.
		if(!Contant.LoginInfo.isLogin) {
			btn_exit.setVisibility(View.GONE);
		} else {
			btn_exit.setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 * A single click handler for every row and the exit button; ids it does not know are ignored.
	 */
	public class MyClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_about:
				ToActivity.goToAboutActivity(context,false);
				break;
			case R.id.rl_protocol:
				ToActivity.goToUserProtocolActivity(context,false);
				break;
			case R.id.rl_cache:
				dialogClearCache();
				break;
			case R.id.rl_checkUpdate:
				checkUpdate();//检查更新
				break;
			case R.id.btn_exit:
				exit();
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Order matters: the broadcasts go first, then the third-party logouts. After that the
	 * in-memory login is reset and the stored member data is overwritten with empty strings, so
	 * the logged-in state is not restored later.
	 */
	private void exit() {
		boradcast();//发送广播
		TencentLogin tl = new TencentLogin();
		tl.tencentLogout(context);//腾讯登出
		AuthListener al = new AuthListener();
		al.weiBoLogout(context);//微博登出
		
		initLoginInfo();//初始化登录信息
		//清除会员数据
		SharedPreferencesUtil.saveMemberInfo(context, "", "");
		SharedPreferencesUtil.saveOpenMemberInfo(context, "", "", "");
		SharedPreferencesUtil.saveOpenFrom(context, "");
		finish();
		// Also finishes any activity this one started with request code 1.
		this.finishActivity(1);
	}
	
	private void initLoginInfo() {
		Contant.LoginInfo.isLogin= false;
		Contant.LoginInfo.member= null;
	}
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CHECKAPKVERSION://检查apk版本
				// The dialog is dismissed before the null check, so it closes even when no update
				// info arrives.
				if (loadingDialog != null) loadingDialog.dismiss();
				updateInfo = (UpdateInfo) msg.obj;
				if (updateInfo != null) {
					// Both version strings must parse as floats, otherwise parseFloat throws.
					serviceVersion = Float.parseFloat(updateInfo.getVersion());
					currentVersion = Float.parseFloat(AppInfo.getVersionCode(context));
					// For example, server "3" against local "2" compares 3.0 > 2.0 and starts the
					// update, while equal values show the up-to-date toast.
					if (serviceVersion > currentVersion) manager.checkUpdate();//更新
					else Toast.makeText(SettingActivity.this, "您已是最新版本！", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};

	private void checkUpdate() {//检查更新
		// Without a network connection only a toast is shown, and no dialog or request is made.
		if (NetConnectionService.isNetConnected(context)) {
			loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
			loadingDialog.show();
			String msg_content = getResources().getString(R.string.setting_check_apk_version);
			loadingDialog.updateStatusText(msg_content);
			String versionCode = AppInfo.getVersionCode(context);
			manager = new UpdateManager(SettingActivity.this, versionCode, "");
			// The result arrives later on mHandler as a message with what equal to CHECKAPKVERSION
			// and the UpdateInfo in obj.
			manager.isUpdate(mHandler, CHECKAPKVERSION);
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}
	
	/**
	 * Returns 0 when the named package is not installed.
	 */
	private int getVersionCode(Context context) {
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo("com.example.hipiao", 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	
	private void clearCacheData() {//清除缓存
		// File and database clearing run on a new thread instead of the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				FileUtil fu = new FileUtil();
				String fuResult = fu.clearFile();
				DatabaseAdapter da = new DatabaseAdapter(context);
				String daResult = da.clearCacheData();
				// One toast is shown if either step reports "ok"; if both report anything else,
				// nothing is shown.
				if (fuResult.equals("ok") || daResult.equals("ok")) {
					ToastUtil.showMessage(context, getResources().getString(R.string.msg_clear_cachedata));
				}
			}
		}).start();
	}
	
	
	/**
	 * Registers the menu receiver for three actions, sends one broadcast per action, then
	 * unregisters. Each register and unregister step is wrapped on its own, so a failure there
	 * still lets the broadcasts go out.
	 */
	private void boradcast() {
		try {
			registerBoradcastReceiver();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mySendBoradcast("menu_activity_tip_refresh", 
				"bundle_key_menu_activity_tip", Contant.isItemActivitiesVisible);
		mySendBoradcast("menu_item_activities_tip_refresh", 
				"bundle_key_menu_item_activities_tip", Contant.isItemActivitiesVisible);
		// The "my" tip is always sent as false on logout.
		mySendBoradcast("menu_item_my_tip_refresh", 
				"bundle_key_menu_item_my_tip", false);
		try {
			mUnregisterReceiver();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void registerBoradcastReceiver() {
		BroadcastUtil.registerBoradcastReceiver(context, 
				new MenuActivity().mBroadcastReceiver, "menu_activity_tip_refresh");
		BroadcastUtil.registerBoradcastReceiver(context, 
				new MenuActivity().mBroadcastReceiver, "menu_item_activities_tip_refresh");
		BroadcastUtil.registerBoradcastReceiver(context, 
				new MenuActivity().mBroadcastReceiver, "menu_item_my_tip_refresh");
	}
	
	private void mUnregisterReceiver() {
		BroadcastUtil.mUnregisterReceiver(context, 
				new MenuActivity().mBroadcastReceiver);
	}
	
	/**
	 * Sends one boolean under bundle_key. The action name has to match one of the actions
	 * registered in registerBoradcastReceiver.
	 */
	private void mySendBoradcast(String action_name, String bundle_key, boolean isVisible) {
		Intent mIntent = new Intent(action_name);
		Bundle bundle = new Bundle();//创建Bundle对象  
		bundle.putBoolean(bundle_key, isVisible);//装入我们希望Activity看到的信息
        mIntent.putExtras(bundle);//把Bundle塞入Intent里面 
        sendBroadcast(mIntent);
	}
	
	/**
	 * Asks for confirmation first; only the positive button clears the cache, and cancel just
	 * closes the dialog.
	 */
	protected void dialogClearCache() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认清除缓存吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				clearCacheData();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
}
