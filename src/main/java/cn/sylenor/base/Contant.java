/*
 * Holds app-wide constants and shared mutable state: preference, bundle and broadcast-action keys,
 * status and type codes, countdown lengths, and the current member, cinema, city and location. The
 * static fields start at their declared defaults. MyApplication.onCreate later resets the login
 * flags, creates activityList and loads the city fields from preferences. URL builds server
 * addresses, and getHostAddress lets the system property api.host override its build-type choice.
 * Several holders expose public static non-final fields, so any code can read or overwrite them at
 * any time.
 */
package cn.sylenor.base;

import android.app.Activity;

import base.cn.sylenor.bean.cinemaInfoByID.Cinema;
import base.cn.sylenor.bean.cinemaPlanListByCinemaID.PlanList;
import base.cn.sylenor.bean.memberLogin.Member;

import com.baidu.location.BDLocation;

import java.util.List;

/**
 * 常量
 * 
 */
public class Contant {

	// 定位服务
	public static final String BAIDU_LOCATION_SERVICE = "baidu_location_service";

	public static final String URL_VC_WAP = "http://wx.cinema-app.example";

	/**
	 * A complete literal address, so it does not change when URL.BASE is reassigned.
	 */
	public static final String URL_SHARE_IMAGE = "http://img.cinema-app.example:8080/resource/app/icon_share_default.png";

	/**
	 * FAIL and FAILURE hold different numbers, so code comparing against one never matches the
	 * other.
	 */
	public static final int FAIL = 90001;

	public static final int FAILURE = 110001;

	/**
	 * Includes the "://" separator, so HTTP + host gives an absolute address with no further
	 * punctuation.
	 */
	public static final String HTTP = "http://";

	/**
	 * The 26 uppercase Latin letters in order, so letters[i] is the letter at alphabet position i:
	 * letters[0] is A and letters[25] is Z. The array is public and non-final, so both the
	 * reference and its elements can be replaced.
	 */
	public static String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z" };

	/**
	 * Stays null until some caller assigns it, so readers must cope with null.
	 */
	public static PlanList planList;

	// 广告URL地址
	public static String URL_AD = "";

	/**
	 * 支付来自于哪里
	 *
	 */
	public static class SetPayPWFrom {
		/**
		 * <p>我的账号-设定支付密码</p>
		 * */
		public static int MY_ACCOUNT_SET = 1;

		/**
		 * 我的账号-找回支付密码
		 * */
		public static int MY_ACCOUNT_FIND = 2;

		/**
		 * 我的账号-离线卡充值
		 * */
		public static int MY_ONLINE_CARD = 3;

		/**
		 * 选座页面
		 * */
		public static int CHOOSE_SEAT = 5;
	}

	/**
	 * Login state shared by the whole app. onCreate sets all three flags to false at process
	 * start. member may still be null while isLogin is true, which is why getMemberId and
	 * getMobile check both.
	 */
	public static class LoginInfo {
		/**
		 * 是否已登录
		 */
		public static boolean isLogin = false;
		/**
		 * Only read through getMemberId and getMobile once isLogin is true, and then only if it is
		 * non-null.
		 */
		public static Member member;
		/**
		 * 是否登录的状态改变
		 */
		public static boolean isLoginStatusChange = false;
		/**
		 * 是否为VIP
		 */
		public static boolean isVIP = false;
	}

	/**
	 * Both fields are null until assigned, because neither has an initializer.
	 */
	public static class CinemaInfo {
		public static Cinema cinema;
		public static String cinemaTel;
	}

	/**
	 * ActionName is an inner class without static, yet its constants are compile-time constants,
	 * so they are reachable as Contant.ActionName.NAME without an instance.
	 * ACTION_NAME_TICKETS_FM_ and ACTION_NAME_TICKETS_FRAGMENT_REFRESH hold the same string, so
	 * matching on either one also matches the other.
	 */
	public class ActionName {

		/** <缓存刷新Action> 卡券 **/
		public static final String ACTION_NAME_TICKETS_FM_ = "tickets_fragment_refresh";

		/** <缓存刷新Action> 查看订单后返回影院界面 **/
		public static final String ACTION_NAME_CINEMAS_FRAGMENT_REFRESH = "cinemas_fragment_refresh";

		/** <缓存刷新Action> 卡券 **/
		public static final String ACTION_NAME_TICKETS_FRAGMENT_REFRESH = "tickets_fragment_refresh";

		/** <返回退出Action> 充值成功后返回My界面 **/
		public static final String ACTION_NAME_VC_RECHARGE = "vc_recharge";

		/** 设置支付密码 **/
		public static final String	ACTION_NAME_MSET_PAY_PASSWORD = "mset_pay_password";

		/** <菜单Tip刷新Action> My 菜单项TIP 提示刷新 **/
		public static final String ACTION_NAME_MENU_ITEM_MY_TIP_REFRESH = "menu_item_my_tip_refresh";
		/** <菜单Tip刷新Action> 我的活动 菜单项TIP 提示刷新 **/
		public static final String ACTION_NAME_MENU_ITEM_ACTIVITIES_TIP_REFRESH = "menu_item_activities_tip_refresh";
		/** <菜单Tip刷新Action> 活动 菜单项TIP 提示刷新  **/
		public static final String ACTION_NAME_MENU_ACTIVITY_TIP_REFRESH = "menu_activity_tip_refresh";

		/** <刷新Action> 我的订单刷新 **/
		public static final String ACTION_NAME_VC_MY_ORDERS_CANCEL = "vc_my_orders_cancel";

	};

	/**
	 * IMG_BASE, IMG_BASE_4USER_ICON and CARD_BG_BASE are built from BASE when URL is initialized.
	 * If getImageBaseUrl later reassigns BASE, those final fields keep the old prefix.
	 */
	public static class URL {
		/**
		 * 域名地址(发正式环境的域名)
		 */
		public static String BASE = "http://img.cinema-app.example:8080/";

		/**
		 * Read only by getImageBaseUrl, as the value it may copy into BASE.
		 */
		private static String testImageBaseUrl = "http://img.cinema-test.example:8080/";

		/**
		 * 获取图片根路径
		 *
		 * @return
		 */
		public static String getImageBaseUrl(){
			if(BUILDTYPE_DEBUG.equals("release")){
				BASE = testImageBaseUrl;
			}
			// BASE ends in a slash, so appending resource/ gives exactly one separator; with the
			// production value the result ends in :8080/resource/.
			return BASE+"resource/";
		}

		/**
		 * 图片资源位置
		 */
		public static final String IMG_BASE = BASE + "resource/";

		/** 用来获取用户头像 */
		public static final String IMG_BASE_4USER_ICON = BASE + "resource";

		/**
		 * Ends with a slash, so callers append just a file name.
		 */
		public static final String CARD_BG_BASE = BASE + "resource/images/background/";

		private static String BUILDTYPE_DEMO = "demo";
		private static String BUILDTYPE_DEBUG = "debug";
		/**
		 * Overwritten on every getHostAddress call, so it holds whatever was returned last.
		 */
		private static String URL_BASE1 = "";
		public static String getHostAddress() {
			// The api.host system property, when present, wins over every build-type branch below,
			// and URL_BASE1 is then left unchanged.
			if (System.getProperty("api.host") != null) return System.getProperty("api.host");
			if (BUILDTYPE_DEBUG.equals("release")) {
				URL_BASE1 = "http://open.cinema-test.example";
			}else if(BUILDTYPE_DEMO.equals("release")){
				URL_BASE1 = "http://open.cinema-demo.example";
			}else {
				URL_BASE1 = "http://app.cinema-app.example";
			}
			return URL_BASE1;
		}
	};

	/**
	 * Durations are in milliseconds. PAY_COUNTDOWN is 15 × 60 × 1000 = 900000 ms, which is 15
	 * minutes. CODE_SEND_MESSAGE_COUNTDOWN is 60 × 1000 = 60000 ms, which is one minute. COUNTDOWN
	 * has no initializer, so it is 0 until set.
	 */
	public static class Countdown {
		/** 线下支付倒计时 */
		public static long COUNTDOWN ;
		/** 线上支付倒计时 */
		public static long PAY_COUNTDOWN = 15 * 60 * 1000;
		/** 发送验证码倒计时 */
		public static long CODE_SEND_MESSAGE_COUNTDOWN = 60 * 1000;
	}

	/**
	 * 时间的类型：水平的（ xx:xx), 带中文的 (xx月xx日）
	 */
	public class TimeType {
		public static final int HORIZONTAL_LINE = 0;
		public static final int MD_CH = 1;
	}

	/**
	 * Each value repeats the two numbers from the constant's name, joined by a hyphen and ending
	 * in @. For example, SIZE_156x216 holds 156-216@.
	 */
	public class ImgSize {
		public static final String SIZE_156x216 = "156-216@";
		public static final String SIZE_675x935 = "675-935@";
	}

	/**
	 * Short string codes, one per third-party sign-in platform. All three differ, so a code
	 * identifies exactly one platform.
	 */
	public static class OpenType {
		public static final String SINA_WEIBO = "wb";
		public static final String TENCENT_WEIBO = "qwb";
		public static final String QQ = "qq";
	}

	/**
	 * Device types are the strings "4" and "5", not integers, so compare them with equals.
	 */
	public static class DeviceType {
		public static final String ANDROID = "4";
		public static final String IOS = "5";
	}

	/**
	 * Purchase states as the strings "0", "1" and "2". Note that this FAIL is "2", unlike the
	 * integer Contant.FAIL.
	 */
	public static class BuyStatus {
		public static final String BUYING = "0";
		public static final String SUCCESS = "1";
		public static final String FAIL = "2";
	}

	public static class SPKey {
		/**
		 * 用户信息
		 */
		public static final String MEMBER = "member";

		public static final String OPEN_FROM = "open_from";

		public static final String OPENID = "openid";

		public static final String ACCESS_TOKEN = "access_token";

		public static final String EXPIRES_IN = "expires_in";

		public static final String OUTTIME = "outTime";

		public static final String OUTTIME_KEY = "outTime_key";

		public static final String OPEN_MEMBER = "openMember";

		public static final String UID = "uid";

		public static final String RID = "rId";

		/**
		 * 第三方登陆来自于哪个平台
		 */
		public static final String OPEN_FROM_WHAT = "open_from_what";

		/**
		 * 影院搜索历史
		 */
		public static final String CINEMA_SEARCH_HISTORY = "cinema_search_history";

		/** APP时间戳(Time Stamp)标示 **/
		public static final String VC = "vc";

		/** APP随机数(Random)标示 **/
		public static final String UA = "ua";

		/** APP会员手机号标示 **/
		public static final String MEMBER_MOBILE = "member_mobile";

		/** APP会员密码标示 **/
		public static final String MEMBER_PASSWORD = "member_password";

		/** 城市名称 */
		public static final String CITY_NAME = "city_name";

		/** 城市id */
		public static final String CITY_ID = "city_id";

		/**详细地址**/
		public static final String MEMBER_ARRESS_DETAIL = "memberAddress";

		/**地址**/
		public static final String MEMBER_ARRESS = "memberAddress";

		/**姓名**/
		public static final String MEMBER_ARRESS_FULL_NAME = "memberFullName";

		/**广告URL**/
		public static final String VC_AD_URL = "vc_ad_url";

		public static final String VC_MY_FRAGMENT_HIPIAO_ICON = "vc_my_fragment_hipiao_icon";

		public static final String VC_ITEM_MY_HIPIAO = "vc_item_my_hipiap";

		/** 欢迎页 */
		public static final String WELCOME = "welcome";
		/** 欢迎页类型 */
		public static final String WELCOME_TYPE = "welcome_type";
	}

	/**
	 * Unlike the other code holders, these values are Chinese display text rather than short
	 * codes.
	 */
	public static class PayType{
		public static final String TICKETS = "电影票支付";
		public static final String VC_RECHARGE = "影院充值";
		public static final String COUPON = "买劵支付";
	}
	/**
	 * NO_PAY is non-final, so any code can reassign it.
	 */
	public static class PayFromType{
		public static String NO_PAY = "1";
	}
	public static class MyOrdersKey{
		public static final int NO_PICK = 20001;
	}
	/**
	 * Non-final static strings, so their values hold only until some code reassigns them. REGISTER
	 * and FINDPW are "98" and "99", set apart from the single-digit codes "1" to "5".
	 */
	public static class MessageType {
		public static String REGISTER = "98";
		public static String FINDPW = "99";
		public static String VALICODE = "1";
		public static String PHONE = "2";
		public static String BIND_HIPIAO = "3";
		public static String PATPASSWORDISEXIST = "4";
		public static String PATPASSWORDNOTEXIST = "5";
	}

	/**
	 * Its SUCCESS value "2" is the same as ResStatus.SUCCESS.
	 */
	public class ResStatusRegister {

		public static final String SUCCESS = "2"; // 成功状态

	}

	/**
	 * Success can appear as "2", "1", "ok" or "success", depending on which of these constants a
	 * caller compares with. Failure is only "0".
	 */
	public class ResStatus {

		public static final String SUCCESS = "2"; // 成功状态

		public static final String SUCCESS_ONE = "1"; // 成功状态

		public static final String FAIL = "0"; // 失败状态

		public static final String OK = "ok";

		public static final String SUCCESS_STR = "success"; // 红包查询返回的成功

	}

	/**
	 * Keys for values passed between screens. Every value in this class is distinct, so no two
	 * keys overwrite each other in the same bundle.
	 */
	public class BundleKey {

		/** 订单号 */
		public static final String BUNDLE_KEY_ORDRENO = "bundle_key_orderno";

		/** 订单id */
		public static final String BUNDLE_KEY_ORDREID = "bundle_key_orderid";

		public static final String BUNDLE_KEY_THIRD_PARTY = "bundle_key_third_party";

		public static final String BUNDLE_KEY_ISALIPAY_SUCCESS = "bundle_key_isalipay_success";

		public static final String BUNDLE_KEY_MYORDRES_KEY = "bundle_key_myorders_key";

		public static final String BUNDLE_KEY_PAYMENT_ORDER = "bundle_key_payment_order";

		public static final String BUNDLE_KEY_MMyOnlineCard = "bundle_key_mMyOnlineCard";

		public static final String BUNDLE_KEY_WAIT_PAY_SECONDS = "bundle_key_waitPayseconds";

		/** 电影id */
		public static final String BUNDLE_KEY_FILMID = "bundle_key_filmid";

		/** 电影名称 */
		public static final String BUNDLE_KEY_FILMNAME = "bundle_key_filmname";

		/** 电影规格 */
		public static final String BUNDLE_KEY_FILMINFO = "bundle_key_filminfo";

		/** 电影价格 */
		public static final String BUNDLE_KEY_FILMPRICE = "bundle_key_filmprice";

		/** 影院id */
		public static final String BUNDLE_KEY_CINEMAID = "bundle_key_cinemaid";

		/** 影院名称 */
		public static final String BUNDLE_KEY_CINEMANAME = "bundle_key_cinemaname";

		/** 影院地址 */
		public static final String BUNDLE_KEY_CINEMAADDRESS = "bundle_key_cinemaaddress";

		/** 大厅名称 */
		public static final String BUNDLE_KEY_HALLNAME = "bundle_key_hallname";

		/** 到MenuAct */
		public static final String BUNDLE_KEY_ISTOMENU = "bundle_key_istomenu";

		/** 放映计划id */
		public static final String BUNDLE_KEY_PLANID = "bundle_key_planid";

		/** 座位id集合 */
		public static final String BUNDLE_KEY_SEATIDS = "bundle_key_seatids";

		/** 座位名称集合 */
		public static final String BUNDLE_KEY_SEATNAMES = "bundle_key_seatnames";

		/** 座位个数 */
		public static final String BUNDLE_KEY_SEATCOUNT = "bundle_key_seatcount";

		/** 原价 */
		public static final String BUNDLE_KEY_ORIGANL_PRICE = "bundle_key_origanlprice";

		/** 优惠价 */
		public static final String BUNDLE_KEY_SPRICE = "bundle_key_sprice";

		public static final String BUNDLE_KEY_MRECHARGE = "bundle_key_mrecharge";

		public static final String BUNDLE_KEY_REDPACKAGE = "bundle_key_redpackage";

		public static final String BUNDLE_KEY_COUPON_ID = "bundle_key_coupon_id";

		public static final String BUNDLE_KEY_COUPON_ID_SELECTED = "bundle_key_coupon_id_selected";

		public static final String BUNDLE_KEY_PAYMENTNO = "bundle_key_paymentno";

		public static final String BUNDLE_KEY_MEMBERID = "bundle_key_memberid";

		public static final String BUNDLE_KEY_MOBILE = "bundle_key_mobile";

		public static final String BUNDLE_KEY_PHONE = "bundle_key_phone";

		public static final String BUNDLE_KEY_USER_NAME = "bundle_key_user_name";

		public static final String BUNDLE_KEY_BALANCE = "bundle_key_balance";

		public static final String BUNDLE_KEY_COUPON_PAY = "bundle_key_coupon_pay";

		public static final String BUNDLE_KEY_REDPACKAGE_PAY = "bundle_key_redpackage_pay";

		public static final String BUNDLE_KEY_HIPIAO_PAY = "bundle_key_hipiao_pay";

		public static final String BUNDLE_KEY_MEMBER_RELATION_ID = "bundle_key_member_relation_id";

		/** 纬度 */
		public static final String BUNDLE_KEY_LATITUDE = "bundle_key_latitude";

		/** 经度 */
		public static final String BUNDLE_KEY_LONGITUDE = "bundle_key_longitude";

		public static final String BUNDLE_KEY_MCHOOSE_SEAT = "bundle_key_mchoose_seat";

		public static final String BUNDLE_KEY_MCONFIRM_ORDER = "bundle_key_mconfirm_order";

		public static final String BUNDLE_KEY_MAVAILABLE_COUPON = "bundle_key_mavailable_coupon";

		public static final String BUNDLE_KEY_MAVAILABLE_READPACKAGE = "bundle_key_mavailable_redpackage";

		/** 影院活动tip **/
		public static final String BUNDLE_KEY_MENU_ACTIVITY_TIP = "bundle_key_menu_activity_tip";

		/** 我的活动tip **/
		public static final String BUNDLE_KEY_MENU_ITEM_ACTIVITIES_TIP = "bundle_key_menu_item_activities_tip";

		/** MY tip **/
		public static final String BUNDLE_KEY_MENU_ITEM_MY_TIP = "bundle_key_menu_item_my_tip";

		/** 设置支付密码 **/
		public static final String BUNDLE_KEY_MSET_PAY_PASSWORD = "bundle_key_mset_pay_password";

		public static final String BUNDLE_KEY_VC_PASSWORD_CONFIRM = "bundle_key_vc_password_confirm";

		/** 用户类型（标识是影院还是影平台） **/
		public static final String BUNDLE_KEY_USER_TYPE = "bundle_key_user_type";

		public static final String BUNDLE_KEY_URL = "bundle_key_url";

		public static final String BUNDLE_KEY_PWD = "bundle_key_pwd";

		public static final String BUNDLE_KEY_IS_RED_PAY = "bundle_key_is_red_pay";

		public static final String BUNDLE_KEY_MEMBER_ID = "bundle_key_member_id";

		public static final String BUNDLE_KEY_DEAL_COUPON = "bundle_key_deal_coupon";

		public static final String BUNDLE_KEY_SEATS = "bundle_key_seats";

		public static final String BUNDLE_KEY_PROMOTION_TYPE = "bundle_key_promotion_type";

		public static final String BUNDLE_KEY_PAY_FROM_TYPE = "bundle_key_pay_from_type";

		public static final String BUNDLE_KEY_MY_DISCOUNT = "bundle_key_my_discount";

		public static final String BUNDLE_KEY_FROM_INTO_MOVIEINFO = "bundle_key_form_into_movieinfo";

		public static final String BUNDLE_KEY_PROMOTION_MUTEX = "bundle_key_promotion_mutex";// mutex

		public static final String BUNDLE_KEY_PROMOTION_VALUE = "bundle_key_promotion_value";// value

		public static final String BUNDLE_KEY_PROMOTION = "bundle_key_promotion";//promtion

		public static final String BUNDLE_KEY_MY_PRIZE_INFO = "bundle_key_my_prize_info";//我的奖品

		public static final String BUNDLE_KEY_UNIT_PRICE = "bundle_key_unit_price";//电影票单价

	};

	public static String[] fileterB;

	/**
	 * 判断影片出片时间属于上午、下午、还是晚上场次
	 *
	 */
	public static class PlayTimeType {
		/**
		 * The codes run 1, 2, 3 from morning to evening, even though they are declared in a
		 * different order.
		 */
		public static final String EVENING = "3";

		public static final String MORNING = "1";

		public static final String AFTERNOON = "2";
	}

	// 定位
	public static BDLocation location = null;

	/**
	 * 我的优惠是否可见
	 */
	public static boolean isItemActivitiesVisible = false;

	/** Activity列表 **/
	public static List<Activity> activityList;

	// 是否已绑定
	public static boolean isBindHipiao = false;

	/**
	 * Null until some code assigns it; nothing in this class sets it.
	 */
	public static Activity LoginActivity;

	/**
	 * Before onCreate runs, cityName is "无" and cityId is null. onCreate replaces both from
	 * preferences, using "无" and "" as fallbacks.
	 */
	public static class CityInfo {

		/** 城市名 */
		public static String cityName = "无";

		/** 城市ID */
		public static String cityId;
	}

	/**
	 * Codes 0 through 14 are all distinct. The three day results are consecutive, so subtracting
	 * SUCCESS_TODAY gives the day offset; for example, SUCCESS_TOMORROW gives 3 − 2 = 1.
	 */
	public class HandlerValue {

		/** 失败 */
		public static final int FAIL = 0;

		/** 成功 */
		public static final int SUCCESS = 1;

		/** 成功,今天 */
		public static final int SUCCESS_TODAY = 2;

		/** 成功,明天 */
		public static final int SUCCESS_TOMORROW = 3;

		/** 成功,后天 */
		public static final int SUCCESS_AFTERTOMORROW = 4;

		/**
		 * 影片Logo
		 */
		public static final int SUCCESS_FILMS_LOGO = 5;

		/** 成功 注册 */
		public static final int SUCCESS_REGISTER = 6;

		/** 成功 获得卡券List */
		public static final int SUCCESS_GET_CARD = 7;

		/**
		 * 选座的售出座位
		 */
		public static final int SUCCESS_SOLD_SEATS = 8;

		/**
		 * 未支付订单
		 */
		public static final int SUCCESS_UNPAY_ORDER = 9;

		/**
		 * 获得下单所需的数据
		 */
		public static final int SUCCESS_PLANCE_ORDER = 10;

		/** 支付宝 */
		public static final int SUCCESS_ALIPAY = 11;

		/** 腾讯微博登陆 */
		public static final int SUCCESS_TENCENT_LOGIN = 12;

		/** 新浪微博登陆 */
		public static final int SUCCESS_WEIBO_LOGIN = 13;

		/**修改手机号**/
		public static final int SUCCESS_MODIFY_MOBILE = 14;
	}

}
