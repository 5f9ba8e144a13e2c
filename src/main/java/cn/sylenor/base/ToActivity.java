package cn.sylenor.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import base.cn.sylenor.bean.couponcardbyid.CouponFilm;

import cn.sylenor.base.Contant.BundleKey;
import cn.sylenor.model.CinemaLists;
import cn.sylenor.model.MChooseSeat;
import cn.sylenor.model.MMyOnlineCard;
import cn.sylenor.model.MMyOrderNoPickInfo;
import cn.sylenor.model.MPaymentOrder;
import cn.sylenor.model.MRecharge;
import cn.sylenor.model.MSetPayPassword;
import cn.sylenor.model.MyDiscount;
import cn.sylenor.model.ThirdParty;
import cn.sylenor.ui.activity.*;
import cn.sylenor.ui.adapter.MyOrdersNoPickUpTicketsListViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面跳转：isFinish 为 true 时跳转后关闭当前页面
 */
public class ToActivity {

	/** 会员合并页的请求码（LoginActivity 只看结果码 999） */
	public static final int REQUEST_MEMBER_BALANCE_TRANSFER = 999;

	private static void start(Context context, boolean isFinish, Class<?> cls, Bundle bundle) {
		// A requestCode of -1 means no result is expected.
		start(context, isFinish, cls, bundle, -1);
	}

	/** requestCode >= 0 且 context 为 Activity 时用 startActivityForResult */
	private static void start(Context context, boolean isFinish, Class<?> cls, Bundle bundle, int requestCode) {
		Intent intent = new Intent(context, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		// Without an Activity context no result can come back, and isFinish is ignored.
		if (!(context instanceof Activity)) {
			// 非 Activity 的 context（如 ApplicationContext）需要新任务栈
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return;
		}
		Activity activity = (Activity) context;
		// requestCode is used only when the context is an Activity.
		if (requestCode >= 0) {
			activity.startActivityForResult(intent, requestCode);
		} else {
			activity.startActivity(intent);
		}
		// finish is called after the start call, so the new page has already been requested.
		if (isFinish) {
			activity.finish();
		}
	}

	/**
	 * Puts a single string in a new Bundle. A null value is stored as null.
	 */
	private static Bundle bundle(String key, String value) {
		Bundle bundle = new Bundle();
		bundle.putString(key, value);
		return bundle;
	}

	public static void goToAboutActivity(Context context, boolean isFinish) {
		start(context, isFinish, AboutActivity.class, null);
	}

	public static void goToChooseCinemasActivity(Context context, boolean isFinish, String filmId) {
		start(context, isFinish, ChooseCinemasActivity.class, bundle(BundleKey.BUNDLE_KEY_FILMID, filmId));
	}

	public static void goToChooseSeatActivity(Context context, boolean isFinish, MChooseSeat mChooseSeat) {
		Bundle bundle = new Bundle();
		// putSerializable requires MChooseSeat to be Serializable at compile time; the same holds
		// for the other model objects passed below.
		bundle.putSerializable(BundleKey.BUNDLE_KEY_MCHOOSE_SEAT, mChooseSeat);
		start(context, isFinish, ChooseSeatActivity.class, bundle);
	}

	/** filmId 为 "-1" 表示不预选影片 */
	public static void goToCinemaInfoActivity(Context context, boolean isFinish, String cinemaId, String filmId) {
		Bundle bundle = bundle(BundleKey.BUNDLE_KEY_CINEMAID, cinemaId);
		bundle.putString(BundleKey.BUNDLE_KEY_FILMID, filmId);
		start(context, isFinish, CinemaInfoActivity.class, bundle);
	}

	/** 启动流程进入城市列表，选完城市后到菜单页 */
	public static void goToCityListActivity(Context context, boolean isFinish) {
		Bundle bundle = new Bundle();
		bundle.putBoolean(BundleKey.BUNDLE_KEY_ISTOMENU, true);
		start(context, isFinish, CityListActivity.class, bundle);
	}

	public static void goToDealActivity(Context context, boolean isFinish, boolean isAlipaySuccess, String orderId,
			String phone, String paymentNo, String filmName, String cinemaName, String filmInfo, String memberId) {
		// Every value is a String except isAlipaySuccess, which the page reads as a boolean.
		Bundle bundle = bundle(BundleKey.BUNDLE_KEY_ORDREID, orderId);
		bundle.putBoolean(BundleKey.BUNDLE_KEY_ISALIPAY_SUCCESS, isAlipaySuccess);
		bundle.putString(BundleKey.BUNDLE_KEY_PHONE, phone);
		bundle.putString(BundleKey.BUNDLE_KEY_PAYMENTNO, paymentNo);
		bundle.putString(BundleKey.BUNDLE_KEY_FILMNAME, filmName);
		bundle.putString(BundleKey.BUNDLE_KEY_CINEMANAME, cinemaName);
		bundle.putString(BundleKey.BUNDLE_KEY_FILMINFO, filmInfo);
		bundle.putString(BundleKey.BUNDLE_KEY_MEMBERID, memberId);
		start(context, isFinish, DealActivity.class, bundle);
	}

	public static void goToEditCommentActivity(Context context, boolean isFinish, String filmId) {
		start(context, isFinish, EditCommentActivity.class, bundle(BundleKey.BUNDLE_KEY_FILMID, filmId));
	}

	/** type: guideSetPwd / changepwd / setpwd */
	public static void goToFindPasswordActivity(Context context, String mobile, boolean isFinish, String type) {
		Bundle bundle = bundle(BundleKey.BUNDLE_KEY_MOBILE, mobile);
		// type shares the pay-from-type key with goToUserBindMobileActivity's from, so the page
		// has to read that key for it.
		bundle.putString(BundleKey.BUNDLE_KEY_PAY_FROM_TYPE, type);
		start(context, isFinish, FindPasswordActivity.class, bundle);
	}

	public static void goToImagePagerActivity(Context context, boolean isFinish, String[] urls, int position) {
		Bundle bundle = new Bundle();
		bundle.putStringArray(BundleKey.BUNDLE_KEY_URL, urls);
		// The position key is defined in ImagePagerActivity, not in BundleKey, so both sides must
		// use that constant.
		bundle.putInt(ImagePagerActivity.BUNDLE_KEY_POSITION, position);
		start(context, isFinish, ImagePagerActivity.class, bundle);
	}

	/** cinemaId 不为空时登录同时领取该影院会员卡 */
	public static void goToLoginActivity(Context context, boolean isFinish, String cinemaId) {
		// A null cinemaId is still put in the bundle; the page reads it back as a null string.
		start(context, isFinish, LoginActivity.class, bundle(BundleKey.BUNDLE_KEY_CINEMAID, cinemaId));
	}

	/** 会员合并完成后返回结果码 999 */
	public static void goToMemberBalanceTransferActivity(Context context, boolean isFinish, String memberId, String balance) {
		Bundle bundle = bundle(BundleKey.BUNDLE_KEY_MEMBER_ID, memberId);
		bundle.putString(BundleKey.BUNDLE_KEY_BALANCE, balance);
		// Started for a result only when context is an Activity. From any other context no result
		// comes back.
		start(context, isFinish, MemberBalanceTransferActivity.class, bundle, REQUEST_MEMBER_BALANCE_TRANSFER);
	}

	public static void goToMenuActivity(Context context, boolean isFinish) {
		start(context, isFinish, MenuActivity.class, null);
	}

	public static void goToModifyPayPasswordActivity(Context context, boolean isFinish, String memberRelationId) {
		start(context, isFinish, ModifyPayPasswordActivity.class,
				bundle(BundleKey.BUNDLE_KEY_MEMBER_RELATION_ID, memberRelationId));
	}

	/** 影院列表放在 bundle_key_cinemaid 下 */
	public static void goToMoreCinemasActivity(Context context, boolean isFinish, ArrayList<CinemaLists> cinemaLists,
			String latitude, String longitude) {
		Bundle bundle = bundle(BundleKey.BUNDLE_KEY_LATITUDE, latitude);
		bundle.putString(BundleKey.BUNDLE_KEY_LONGITUDE, longitude);
		// The page must read the list back from the cinema-id key as a list, not as a String.
		bundle.putSerializable(BundleKey.BUNDLE_KEY_CINEMAID, cinemaLists);
		start(context, isFinish, MoreCinemasActivity.class, bundle);
	}

	/** 影片列表放在 bundle_key_filminfo 下 */
	public static void goToMoreFilmsActivity(Context context, boolean isFinish, List<CouponFilm> couponFilmList) {
		Bundle bundle = new Bundle();
		// Copied into an ArrayList because List itself is not Serializable. A null list throws
		// here.
		bundle.putSerializable(BundleKey.BUNDLE_KEY_FILMINFO, new ArrayList<CouponFilm>(couponFilmList));
		start(context, isFinish, MoreFilmActivity.class, bundle);
	}

	/** from: 1 可购票, 2 即将上映 */
	public static void goToMovieInfoActivity(Context context, boolean isFinish, String filmId, int from) {
		Bundle bundle = bundle(BundleKey.BUNDLE_KEY_FILMID, filmId);
		// Stored as an int, so the page must read it with getInt.
		bundle.putInt(BundleKey.BUNDLE_KEY_FROM_INTO_MOVIEINFO, from);
		start(context, isFinish, MovieInfoActivity.class, bundle);
	}

	public static void goToMyAddressActivity(Context context, boolean isFinish) {
		start(context, isFinish, MyAddressActivity.class, null);
	}

	public static void goToMyDiscountActivity(Context context, boolean isFinish, MyDiscount myDiscount) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(BundleKey.BUNDLE_KEY_MY_DISCOUNT, myDiscount);
		start(context, isFinish, MyDiscountActivity.class, bundle);
	}

	public static void goToMyOnlineCardActivity(Context context, boolean isFinish, String cinemaId, String cinemaName,
			MMyOnlineCard mMyOnlineCard) {
		Bundle bundle = bundle(BundleKey.BUNDLE_KEY_CINEMAID, cinemaId);
		bundle.putString(BundleKey.BUNDLE_KEY_CINEMANAME, cinemaName);
		bundle.putSerializable(BundleKey.BUNDLE_KEY_MMyOnlineCard, mMyOnlineCard);
		start(context, isFinish, MyOnlineCardActivity.class, bundle);
	}

	public static void goToMyOrderNoPickInfoActivity(Context context, boolean isFinish, MMyOrderNoPickInfo info) {
		Bundle bundle = new Bundle();
		// The key comes from the adapter, so the adapter and this page must both use that
		// constant.
		bundle.putSerializable(MyOrdersNoPickUpTicketsListViewAdapter.BUNDLE_KEY_MY_ORDER_NO_PICK, info);
		start(context, isFinish, MyOrderNoPickInfoActivity.class, bundle);
	}

	/** key 为 Contant.MyOrdersKey.NO_PICK 时打开未取票 */
	public static void goToMyOrdersActivity(Context context, boolean isFinish, int key) {
		Bundle bundle = new Bundle();
		// Stored as an int under the my-orders key.
		bundle.putInt(BundleKey.BUNDLE_KEY_MYORDRES_KEY, key);
		start(context, isFinish, MyOrdersActivity.class, bundle);
	}

	public static void goToMyPrizeActivity(Context context, boolean isFinish) {
		start(context, isFinish, MyPrizeActivity.class, null);
	}

	public static void goToMyVIPCardsActivity(Context context, boolean isFinish) {
		start(context, isFinish, MyVIPCardsActivity.class, null);
	}

	public static void goToMyWalletActivity(Context context, boolean isFinish) {
		start(context, isFinish, MyWalletActivity.class, null);
	}

	public static void goToOnLineCardGradeActivity(Context context, boolean isFinish, String cinemaId) {
		start(context, isFinish, OnLineCardGradeActivity.class, bundle(BundleKey.BUNDLE_KEY_CINEMAID, cinemaId));
	}

	public static void goToPaymentOrderActivity(Context context, boolean isFinish, MPaymentOrder paymentOrder) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(BundleKey.BUNDLE_KEY_PAYMENT_ORDER, paymentOrder);
		start(context, isFinish, PaymentOrderActivity.class, bundle);
	}

	public static void goToRechargeActivity(Context context, boolean isFinish, MRecharge mRecharge) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(BundleKey.BUNDLE_KEY_MRECHARGE, mRecharge);
		start(context, isFinish, RechargeActivity.class, bundle);
	}

	public static void goToReceiveVIPCardActivity(Context context, boolean isFinish, String cinemaId) {
		start(context, isFinish, ReceiveVIPCardActivity.class, bundle(BundleKey.BUNDLE_KEY_CINEMAID, cinemaId));
	}

	public static void goToRegisterActivity(Context context, boolean isFinish, String cinemaId) {
		start(context, isFinish, RegisterActivity.class, bundle(BundleKey.BUNDLE_KEY_CINEMAID, cinemaId));
	}

	/** 到影院的路线；经纬度为影院的 */
	public static void goToRoutePlanActivity(Context context, boolean isFinish, String cinemaName, String address,
			String latitude, String longitude) {
		Bundle bundle = bundle(BundleKey.BUNDLE_KEY_CINEMANAME, cinemaName);
		// The address goes with the cinema's name and coordinates; the coordinates are the
		// destination.
		bundle.putString(BundleKey.BUNDLE_KEY_CINEMAADDRESS, address);
		bundle.putString(BundleKey.BUNDLE_KEY_LATITUDE, latitude);
		bundle.putString(BundleKey.BUNDLE_KEY_LONGITUDE, longitude);
		start(context, isFinish, RoutePlanActivity.class, bundle);
	}

	public static void goToSetPayPasswordActivity(Context context, boolean isFinish, MSetPayPassword mSetPayPassword) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(BundleKey.BUNDLE_KEY_MSET_PAY_PASSWORD, mSetPayPassword);
		start(context, isFinish, SetPayPasswordActivity.class, bundle);
	}

	public static void goToSettingActivity(Context context, boolean isFinish) {
		start(context, isFinish, SettingActivity.class, null);
	}

	public static void goToThirdPartyActivity(Context context, boolean isFinish, ThirdParty thirdParty) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(BundleKey.BUNDLE_KEY_THIRD_PARTY, thirdParty);
		start(context, isFinish, ThirdPartyActivity.class, bundle);
	}

	public static void goToTradingRecordsActivity(Context context, boolean isFinish) {
		start(context, isFinish, TradingRecordsActivity.class, null);
	}

	/** from: bindMobile / openlogin_bindMobile，放在 bundle_key_pay_from_type 下 */
	public static void goToUserBindMobileActivity(Context context, boolean isFinish, String from, String memberId,
			String memberRelationId) {
		// from shares the pay-from-type key with goToFindPasswordActivity's type.
		Bundle bundle = bundle(BundleKey.BUNDLE_KEY_PAY_FROM_TYPE, from);
		bundle.putString(BundleKey.BUNDLE_KEY_MEMBER_ID, memberId);
		bundle.putString(BundleKey.BUNDLE_KEY_MEMBER_RELATION_ID, memberRelationId);
		start(context, isFinish, UserBindMobileActivity.class, bundle);
	}

	public static void goToUserChangePasswordActivity(Context context, boolean isFinish) {
		start(context, isFinish, UserChangePasswordActivity.class, null);
	}

	public static void goToUserFeedbackActivity(Context context, boolean isFinish) {
		start(context, isFinish, UserFeedbackActivity.class, null);
	}

	public static void goToUserInfoActivity(Context context, boolean isFinish) {
		start(context, isFinish, UserInfoActivity.class, null);
	}

	public static void goToUserModifyMobileActivity(Context context, boolean isFinish) {
		start(context, isFinish, UserModifyMobileActivity.class, null);
	}

	public static void goToUserModifyMobileStep2Activity(Context context, boolean isFinish, String updateCode) {
		// A literal key not taken from BundleKey, so UserModifyMobileStep2Activity must read the
		// same literal.
		start(context, isFinish, UserModifyMobileStep2Activity.class, bundle("updateCode", updateCode));
	}

	public static void goToUserProtocolActivity(Context context, boolean isFinish) {
		start(context, isFinish, UserProtocolActivity.class, null);
	}

	public static void goToVerifyHipiaoActivity(Context context, boolean isFinish) {
		start(context, isFinish, VerifyHipiaoActivity.class, null);
	}
}
