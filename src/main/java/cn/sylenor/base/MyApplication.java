/*
 * Sets up process-wide state at app start. A static initializer sets the build type on the
 * Constants singleton. onCreate starts the map and Frontia SDKs, resets Contant's login flags,
 * creates the shared activity list, restores city and ad settings from preferences and configures
 * the image loader. getMemberId and getMobile read Contant.LoginInfo and fall back to an empty
 * string.
 */
package cn.sylenor.base;

import android.content.SharedPreferences;

import base.cn.sylenor.config.Constants;

import cn.sylenor.R;
import cn.sylenor.utils.SharedPreferencesUtil;

import com.baidu.frontia.FrontiaApplication;
import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class MyApplication extends FrontiaApplication {
	private static final String TAG = MyApplication.class.getSimpleName();
	static {
		// Runs when this class is initialized, before onCreate or any other code in it.
		Constants.getInstance().setUrlBuildType("release");
	}


	// 用来获取会员id
	public static String getMemberId() {
		// Stays "" when nobody is logged in or member is unset, so those cases return an empty
		// string.
		String id = "";
		if (Contant.LoginInfo.isLogin) {
			if (Contant.LoginInfo.member != null) {
				id = Contant.LoginInfo.member.getId();
			}
		}
		return id;
	}

	// 用来获取会员手机号
	public static String getMobile() {
		String mobile = "";
		if (Contant.LoginInfo.isLogin) {
			if (Contant.LoginInfo.member != null) {
				mobile = Contant.LoginInfo.member.getMobile();
			}
		}
		return mobile;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		SDKInitializer.initialize(getApplicationContext());
		FrontiaApplication.initFrontiaApplication(getApplicationContext());
		Contant.LoginInfo.isLogin = false;
		Contant.LoginInfo.isLoginStatusChange = false;
		Contant.LoginInfo.isVIP = false;
		Contant.activityList = new ArrayList<>();
		Contant.CityInfo.cityName = getCityName();
		Contant.CityInfo.cityId = getCityId();
		Contant.URL_AD = SharedPreferencesUtil.getAdURL(this);
		initBigPic();
	}

	private void initUrl() {
			if ("".equals("release")) {
			}
	}

	/**
	 * 获取城市名称
	 *
	 * @return
	 */
	private String getCityName() {
		String cityName = "";
		// The city name and the city id are both read from the preferences file named by the
		// CITY_NAME key, so they must be saved there together.
		SharedPreferences preferences = getSharedPreferences(
				Contant.SPKey.CITY_NAME, MODE_PRIVATE);
		cityName = preferences.getString(Contant.SPKey.CITY_NAME, "无");
		return cityName;
	}

	/**
	 * 获取城市ID
	 *
	 * @return
	 */
	private String getCityId() {
		String cityId = "";
		SharedPreferences preferences = getSharedPreferences(
				Contant.SPKey.CITY_NAME, MODE_PRIVATE);
		cityId = preferences.getString(Contant.SPKey.CITY_ID, "");
		return cityId;
	}

	/**
	 * The disc cache is limited to 50 × 1024 × 1024 = 52428800 bytes and 100 files. A missing or
	 * failed image shows empty_photo. This must run before any ImageLoader display call.
	 */
	private void initBigPic() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.empty_photo) // image连接地址为空时
				.showImageOnFail(R.drawable.empty_photo) // image加载失败
				.cacheInMemory(true) // 加载图片时会在内存中加载缓存
				.cacheOnDisc(true) // 加载图片时会在磁盘中加载缓存
				.build();

		// 本地缓存50M
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.defaultDisplayImageOptions(options)
				.discCacheSize(50 * 1024 * 1024).discCacheFileCount(100).writeDebugLogs()
				.build();

		ImageLoader.getInstance().init(config);
	}

}
