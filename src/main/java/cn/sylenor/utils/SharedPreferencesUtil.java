/*
 * Persists small app values as strings or booleans in private SharedPreferences files, each save
 * method writing with commit() and its matching getter reading the same file name and key. Some
 * files hold unrelated values: "member" holds the login mobile, password and cinema search
 * history, and "vc" holds two click flags plus the ad URL. Getters return "" (or false for the
 * booleans) when nothing was saved, so an unsaved value looks the same as a saved empty one.
 * StringUtil builds the cinema search history on top of this class.
 */
package cn.sylenor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SharedPreferencesUtil {

	// 保存会员信息
	public static void saveMemberInfo(Context act, String member_mobile, String member_password) {
		// The file name here must match the one in getMemberMobile and getMemberPassword, or those
		// getters read an empty file.
		SharedPreferences sp = act.getSharedPreferences("member", Context.MODE_PRIVATE);// 存文件
		Editor editor = sp.edit();
		editor.putString("member_mobile", member_mobile);// 电话号码
		editor.putString("member_password", member_password);// 密码
		// commit() writes to disk synchronously on the calling thread and returns a success flag
		// that is ignored here.
		editor.commit();
	}

	public static String getMemberMobile(Context act) {
		SharedPreferences sp = act.getSharedPreferences("member", Context.MODE_PRIVATE);// 存文件
		// Returns "" when saveMemberInfo has never run.
		String member_mobile = sp.getString("member_mobile", "");
		return member_mobile;
	}

	public static String getMemberPassword(Context act) {
		SharedPreferences sp = act.getSharedPreferences("member", Context.MODE_PRIVATE);// 存文件
		String member_password = sp.getString("member_password", "");
		return member_password;
	}

	// 保存开放平台会员信息
	public static void saveOpenMemberInfo(Context act, String openId, String accessToken, String expiresIn) {
		// These three values share the "openMember" file read by getOpenId, getAccessToken and
		// getExpiresIn; the keys here must stay in step with those getters.
		SharedPreferences sp = act.getSharedPreferences("openMember", Context.MODE_PRIVATE);// 存文件
		Editor editor = sp.edit();
		editor.putString("openid", openId);
		editor.putString("access_token", accessToken);
		// expires_in is kept as the caller's raw string; no time arithmetic is done on it.
		editor.putString("expires_in", expiresIn);
		editor.commit();
	}

	// 保存从哪里打开
	public static void saveOpenFrom(Context act, String open_from) {
		SharedPreferences sp = act.getSharedPreferences("open_from", Context.MODE_PRIVATE);// 存文件
		Editor editor = sp.edit();
		// Each call overwrites the previous value; earlier values are not kept.
		editor.putString("open_from_what", open_from);
		editor.commit();
	}

	// 获取从哪里打开
	public static String getOpenFrom(Context act) {
		SharedPreferences sp = act.getSharedPreferences("open_from", Context.MODE_PRIVATE);// 存文件
		String open_from = sp.getString("open_from_what", "");
		return open_from;
	}

	public static String getExpiresIn(Context act) {
		SharedPreferences sp = act.getSharedPreferences("openMember", Context.MODE_PRIVATE);// 存文件
		// Returns "" until saveOpenMemberInfo has stored a value.
		String expiresIn = sp.getString("expires_in", "");
		return expiresIn;
	}

	public static String getAccessToken(Context act) {
		SharedPreferences sp = act.getSharedPreferences("openMember", Context.MODE_PRIVATE);// 存文件
		String accessToken = sp.getString("access_token", "");
		return accessToken;
	}

	public static String getOpenId(Context act) {
		SharedPreferences sp = act.getSharedPreferences("openMember", Context.MODE_PRIVATE);
		String openId = sp.getString("openid", "");
		return openId;
	}

	// 保存session失效
	public static void savaOutTime(Context act, String outTime) {
		SharedPreferences sp = act.getSharedPreferences("outTime", Context.MODE_PRIVATE);// 存文件
		Editor editor = sp.edit();
		// Stored as given; getOutTime returns it unparsed, or "" if it was never saved.
		editor.putString("outTime_key", outTime);
		editor.commit();

	}

	// 获取session失效
	public static String getOutTime(Context act) {
		SharedPreferences sp = act.getSharedPreferences("outTime", Context.MODE_PRIVATE);// 存文件
		String outtime = sp.getString("outTime_key", "");
		return outtime;

	}

	// 保存欢迎图的类型
	public static void saveWelcomeType(Context act, String welcome_type) {
		SharedPreferences sp = act.getSharedPreferences("welcome", Context.MODE_PRIVATE);// 存文件
		Editor editor = sp.edit();
		editor.putString("welcome_type", welcome_type);
		editor.commit();
	}

	// 获取欢迎图的类型
	public static String getWelcomeType(Context act) {
		SharedPreferences sp = act.getSharedPreferences("welcome", Context.MODE_PRIVATE);// 存文件
		String welcome_type = sp.getString("welcome_type", "");
		return welcome_type;
	}

	// 保存onViewClick参数
	public static void saveMyFragmentWalletHipiaoIcon(Context act, boolean fragmentWalletHipiao) {
		SharedPreferences sp = act.getSharedPreferences("vc", Context.MODE_PRIVATE);// 钱包-嗨票行，点击布局跳转，还是点击图标跳转(默认：false图标)
		Editor editor = sp.edit();
		// Uses a key distinct from saveItemMyHipiao, so both flags coexist in the "vc" file.
		editor.putBoolean("vc_my_fragment_hipiao_icon", fragmentWalletHipiao);
		editor.commit();
	}

	// 获取onViewClick参数
	public static boolean getMyFragmentWalletHipiaoIcon(Context act) {
		SharedPreferences sp = act.getSharedPreferences("vc", Context.MODE_PRIVATE);// 存文件
		// Defaults to false when nothing has been saved.
		boolean fragmentWalletHipiao = sp.getBoolean("vc_my_fragment_hipiao_icon", false);
		return fragmentWalletHipiao;
	}

	// 保存item_my 的onViewClick参数
	public static void saveItemMyHipiao(Context act, boolean itemMyHipiao) {
		SharedPreferences sp = act.getSharedPreferences("vc", Context.MODE_PRIVATE);// 钱包-嗨票行，点击布局跳转，还是点击图标跳转(默认：false图标)
		Editor editor = sp.edit();
		// The key spelling "vc_item_my_hipiap" must match the one in getItemMyHipiao exactly.
		editor.putBoolean("vc_item_my_hipiap", itemMyHipiao);
		editor.commit();
	}

	// 获取 item_my 的onViewClick参数
	public static boolean getItemMyHipiao(Context act) {
		SharedPreferences sp = act.getSharedPreferences("vc", Context.MODE_PRIVATE);// 存文件
		// Defaults to false when nothing has been saved.
		boolean itemMyHipiao = sp.getBoolean("vc_item_my_hipiap", false);
		return itemMyHipiao;
	}

	// 保存收货人信息
	public static void savaMemberAddress(Context act, String fullname, String address) {
		SharedPreferences sp = act.getSharedPreferences("memberAddress", Context.MODE_PRIVATE);// 存文件
		Editor editor = sp.edit();
		// Name and address are written in one commit, so they are stored together.
		editor.putString("memberFullName", fullname);
		editor.putString("memberAddress", address);
		editor.commit();
	}

	// 获取收货人姓名
	public static String getMemberAddressFullName(Context act) {
		SharedPreferences sp = act.getSharedPreferences("memberAddress", Context.MODE_PRIVATE);// 存文件
		// Returns "" until savaMemberAddress has run.
		String memberFullName = sp.getString("memberFullName", "");
		return memberFullName;
	}

	// 获取 收货人地址
	public static String getMemberAddressDetail(Context act) {
		SharedPreferences sp = act.getSharedPreferences("memberAddress", Context.MODE_PRIVATE);// 存文件
		String memberAddress = sp.getString("memberAddress", "");
		return memberAddress;
	}

	// 保存广告链接
	public static void saveAdURL(Context act, String url) {
		// Same "vc" file as the click flags but a separate key, so saving the URL leaves those
		// flags untouched.
		SharedPreferences sp = act.getSharedPreferences("vc", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("vc_ad_url", url);
		editor.commit();
	}

	// 获取广告链接
	public static String getAdURL(Context act) {
		SharedPreferences sp = act.getSharedPreferences("vc", Context.MODE_PRIVATE);
		String url = sp.getString("vc_ad_url", "");
		return url;
	}

	// 保存uid
	public static void saveUid(Context act, String uid) {
		SharedPreferences sp = act.getSharedPreferences("uid", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("uid", uid);
		// Overwrites any earlier uid.
		editor.commit();
	}

	// 获取uid
	public static String getUid(Context act) {
		SharedPreferences sp = act.getSharedPreferences("uid", Context.MODE_PRIVATE);
		// Returns "" until saveUid has been called.
		String uid = sp.getString("uid", "");
		return uid;
	}

	// 保存user-agent
	public static void savaUA(Context act, String ua) {
		SharedPreferences sp = act.getSharedPreferences("ua", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// Stored as given; getUA returns "" until this has run.
		editor.putString("ua", ua);
		editor.commit();
	}

	// 获取user-agent
	public static String getUA(Context act) {
		SharedPreferences sp = act.getSharedPreferences("ua", Context.MODE_PRIVATE);
		String ua = sp.getString("ua", "");
		return ua;
	}

	// 保存影院搜索历史记录
	public static void saveCinemaSearchHistory(Context act, String cinema_search_history) {
		// Uses the "member" file, but the editor only puts this key, so the stored mobile and
		// password are left as they are.
		SharedPreferences sp = act.getSharedPreferences("member", Context.MODE_PRIVATE);// 存文件
		Editor editor = sp.edit();
		// The value is the whole comma-joined history string built by StringUtil, not a single
		// entry.
		editor.putString("cinema_search_history", cinema_search_history);
		editor.commit();
	}

	// 获取影院搜索历史记录
	public static String getCinemaSearchHistory(Context act) {
		SharedPreferences sp = act.getSharedPreferences("member", Context.MODE_PRIVATE);// 存文件
		// Returns "" when no history exists, which StringUtil treats as no history.
		String cinema_search_history = sp.getString("cinema_search_history", "");
		return cinema_search_history;
	}

}
