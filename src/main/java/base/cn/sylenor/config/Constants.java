/*
 * Chooses the server host and builds every endpoint URL from it. host starts as hostOf("release")
 * when Constants loads, and setUrlBuildType can replace it, but the FullUrl constants are computed
 * once, when the nested class is first initialised, so only a build type set before that moment
 * reaches them. hostOf checks the api.host system property first and returns it whenever it is
 * non-null; otherwise it maps "debug" and "demo" to their own hosts and anything else, including
 * null, to the release host. URL_VC_FILM_PLAN is the exception, built from Contant.URL_VC_WAP, so
 * neither the build type nor api.host changes it.
 */
package base.cn.sylenor.config;

import cn.sylenor.base.Contant;

/**
 * 接口地址配置：按编译类型选择服务器；系统属性 api.host 有值时，所有接口都指向它
 */
public class Constants {
	/** 网络超时（毫秒） */
	public static final int TIME_OUT = 15000;

	/**
	 * Created lazily by getInstance; Constants has no instance fields, so the instance exists only
	 * so that setUrlBuildType can be called on it.
	 */
	private static Constants instance;
	/**
	 * Evaluated during class initialisation, so the api.host property must be set before Constants
	 * is first touched to affect this default.
	 */
	private static String host = hostOf("release");

	public static Constants getInstance() {
		// Creates the instance on the first call and returns the same one afterwards.
		if (instance == null) {
			instance = new Constants();
		}
		return instance;
	}

	/** 须在第一次使用 FullUrl 之前调用 */
	public void setUrlBuildType(String buildType) {
		// Writes the static host, so the effect is global; for example setUrlBuildType("debug")
		// before any FullUrl access makes URL_REGISTER start with the debug host, but after
		// FullUrl has loaded it changes only what getHost reports.
		host = hostOf(buildType);
	}

	/** 当前服务器地址 */
	public static String getHost() {
		// Reflects later setUrlBuildType calls even after the FullUrl prefixes are fixed, so it
		// can differ from them.
		return host;
	}

	private static String hostOf(String buildType) {
		// Read on every call, so a property set later still wins the next time hostOf runs.
		String apiHost = System.getProperty("api.host");
		if (apiHost != null) {
			return apiHost;
		}
		// Calling equals on the literal keeps a null buildType from throwing; null falls through
		// to the release host.
		if ("debug".equals(buildType)) {
			return "http://open.cinema-test.example";
		}
		if ("demo".equals(buildType)) {
			return "http://open.cinema-demo.example";
		}
		// Default for "release" and for every unrecognised build type.
		return "http://app.cinema-app.example";
	}

	/**
	 * 各接口完整地址：服务器地址 + "/" + 常量名去掉 URL_ 后的小写
	 */
	public static class FullUrl {
		/**
		 * host is not final, so these are not compile-time constants; reading any of them triggers
		 * FullUrl initialisation, which joins the host current at that moment with "/" and the
		 * path, and never recomputes them afterwards.
		 */
		public static final String URL_ALIPAYCALLBACK = host + "/alipaycallback";
		public static final String URL_ALIPAYLOG = host + "/alipaylog";
		public static final String URL_ALLSEAT = host + "/allseat";
		public static final String URL_ALLSEATFROMVC = host + "/allseatfromvc";
		public static final String URL_AREABYCITY = host + "/areabycity";
		public static final String URL_BINDHIPIAOMEMBER = host + "/bindhipiaomember";
		public static final String URL_BINDMOBILE = host + "/bindmobile";
		public static final String URL_CANCELORDERBYID = host + "/cancelorderbyid";
		public static final String URL_CHECKCARDSTATUS = host + "/checkcardstatus";
		/**
		 * Underscores stay in the path, so the path is the constant name after URL_ lowercased
		 * as-is, giving "/check_verification_code" here.
		 */
		public static final String URL_CHECK_VERIFICATION_CODE = host + "/check_verification_code";
		public static final String URL_CINEMAINFOBYID = host + "/cinemainfobyid";
		public static final String URL_CINEMALISTBYCITYID = host + "/cinemalistbycityid";
		public static final String URL_CINEMALISTBYFILMID = host + "/cinemalistbyfilmid";
		public static final String URL_CINEMAMEMBERCARDBYCINEMAID = host + "/cinemamembercardbycinemaid";
		public static final String URL_CINEMANOTICEIMAGES = host + "/cinemanoticeimages";
		public static final String URL_CINEMAPOLICYBYCINEMAID = host + "/cinemapolicybycinemaid";
		public static final String URL_CINEMAPREFERENTIALBYCINEMAID = host + "/cinemapreferentialbycinemaid";
		public static final String URL_CINEMASBYMEMBERID = host + "/cinemasbymemberid";
		public static final String URL_CLICKREVIEWSUPPORT = host + "/clickreviewsupport";
		public static final String URL_CODEEXCHANGE = host + "/codeexchange";
		public static final String URL_FEEDBACK = host + "/feedback";
		public static final String URL_FILMDETAILANDPROM = host + "/filmdetailandprom";
		public static final String URL_FILMPLAN = host + "/filmplan";
		public static final String URL_FINDPASSWORD = host + "/findpassword";
		public static final String URL_FUTUREFILM = host + "/futurefilm";
		public static final String URL_FUTUREFILMBYPAGE = host + "/futurefilmbypage";
		public static final String URL_GETAPPLYCARDASNY = host + "/getapplycardasny";
		public static final String URL_GETBOOKINGSEAT = host + "/getbookingseat";
		public static final String URL_GETHOTFILMBYCINEMAID = host + "/gethotfilmbycinemaid";
		public static final String URL_GETMEMBERCARDBYID = host + "/getmembercardbyid";
		public static final String URL_GETMEMBERCARDS = host + "/getmembercards";
		public static final String URL_GETMEMBERORDERBYID = host + "/getmemberorderbyid";
		public static final String URL_GETMODIFYPASSWORD = host + "/getmodifypassword";
		public static final String URL_GETOPENLOGIN = host + "/getopenlogin";
		public static final String URL_GRADEINFOBYCINEMAID = host + "/gradeinfobycinemaid";
		public static final String URL_HOTFILMBYCITYID = host + "/hotfilmbycityid";
		public static final String URL_HOTFILMBYCITYID4APP = host + "/hotfilmbycityid4app";
		public static final String URL_HOTFILMBYPAGE = host + "/hotfilmbypage";
		public static final String URL_ISBINDHIPIAOMEMBER = host + "/isbindhipiaomember";
		public static final String URL_ISEXIST_WARNING = host + "/isexist_warning";
		public static final String URL_MEMBERADDRESS = host + "/memberaddress";
		public static final String URL_MEMBERLOGIN = host + "/memberlogin";
		public static final String URL_PAYMENT = host + "/payment";
		public static final String URL_PRIZESBYMEMBERID = host + "/prizesbymemberid";
		public static final String URL_PROMOTIONANDREDPACKAGE = host + "/promotionandredpackage";
		public static final String URL_QUERYREVIEWANDTAG = host + "/queryreviewandtag";
		public static final String URL_QUERY_FILM_LIKE_RATE = host + "/query_film_like_rate";
		public static final String URL_REDPACGAGE_CINEMA = host + "/redpacgage_cinema";
		public static final String URL_REDPACKAGES = host + "/redpackages";
		public static final String URL_REGISTER = host + "/register";
		public static final String URL_REGISTERSENDCODE = host + "/registersendcode";
		public static final String URL_REGISTER_AND_SEND_CODE = host + "/register_and_send_code";
		public static final String URL_REMOVEREVIEW = host + "/removereview";
		public static final String URL_REPORTREVIEW = host + "/reportreview";
		public static final String URL_SAVEFILMREVIEWINFO = host + "/savefilmreviewinfo";
		public static final String URL_SERVICEBYCINEMAID = host + "/servicebycinemaid";
		public static final String URL_SETPASSWORD = host + "/setpassword";
		public static final String URL_SHORT_ID = host + "/short_id";
		public static final String URL_STARTPIC = host + "/startpic";
		public static final String URL_TICKETCITY = host + "/ticketcity";
		public static final String URL_TORECHARGE = host + "/torecharge";
		public static final String URL_UNBINDHIPIAOMEMBER = host + "/unbindhipiaomember";
		public static final String URL_UNIONPAYLOG = host + "/unionpaylog";
		public static final String URL_UNPAYORDERBYMEMBERID = host + "/unpayorderbymemberid";
		public static final String URL_UNUSEREDPACKAGES = host + "/unuseredpackages";
		public static final String URL_UPDATEMEMBERADDRESS = host + "/updatememberaddress";
		public static final String URL_UPDATEMOBILE = host + "/updatemobile";
		public static final String URL_UPDATEMOBILEONE = host + "/updatemobileone";
		public static final String URL_UPDATENICKNAME = host + "/updatenickname";
		public static final String URL_UPDATE_USER_ICON = host + "/update_user_icon";
		public static final String URL_VERIFYHIPIAOMEMBER = host + "/verifyhipiaomember";
		public static final String URL_VIEWFILMINFO = host + "/viewfilminfo";

		// 会员卡、卡券支付
		public static final String URL_VC_GETALIPAYLOG = host + "/vc_getalipaylog";
		/**
		 * Each of these fifteen vc_ paths is the target of one VCPaymentController method; for
		 * instance getAliPayLog4RECHARGE posts to host + "/vc_getalipaylog4recharge".
		 */
		public static final String URL_VC_GETALIPAYLOG4RECHARGE = host + "/vc_getalipaylog4recharge";
		public static final String URL_VC_GETBINDCOUPONCARD = host + "/vc_getbindcouponcard";
		public static final String URL_VC_GETCANCELORDERBYID = host + "/vc_getcancelorderbyid";
		public static final String URL_VC_GETCHECKBALANCEPASSWORD = host + "/vc_getcheckbalancepassword";
		public static final String URL_VC_GETCOUPONCARDBYID = host + "/vc_getcouponcardbyid";
		public static final String URL_VC_GETCOUPONCARDS = host + "/vc_getcouponcards";
		public static final String URL_VC_GETEFFECTIVECARD = host + "/vc_geteffectivecard";
		public static final String URL_VC_GETPAYCALLBACK = host + "/vc_getpaycallback";
		public static final String URL_VC_GETQUERYMONEYRECORD = host + "/vc_getquerymoneyrecord";
		public static final String URL_VC_GETQUERYORDERINFO = host + "/vc_getqueryorderinfo";
		public static final String URL_VC_GETREMOVEVCBALANCE2CINEMA = host + "/vc_getremovevcbalance2cinema";
		public static final String URL_VC_GETUNIONPAY = host + "/vc_getunionpay";
		public static final String URL_VC_GETUPDATEPAYPASSWORD = host + "/vc_getupdatepaypassword";
		/**
		 * getpayPassword posts here; this constant differs from URL_VC_GETUPDATEPAYPASSWORD above
		 * only by the word update.
		 */
		public static final String URL_VC_GETPAYPASSWORD = host + "/vc_getpaypassword";

		// 版本更新
		public static final String URL_APPUPDATEINFO = host + "/appupdateinfo";

		/** 影片排期分享页，后接 "filmId=" */
		public static final String URL_VC_FILM_PLAN = Contant.URL_VC_WAP + "/filmplan?";
	}
}
