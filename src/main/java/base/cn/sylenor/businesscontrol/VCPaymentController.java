/*
 * Builds form-body requests for the balance, coupon-card and payment endpoints and hands each one
 * to HttpHelper.getData, together with the bean class to fill and the caller's ResultListener.
 * Every method follows the same steps: replace the single static params field with a fresh
 * RequestParams, add its arguments as body parameters, then pass the matching URL constant from
 * Constants.FullUrl. The params field is shared by all methods, so each call overwrites the object
 * the previous call created. Results reach the caller only through the listener; no method returns
 * a value.
 */
package base.cn.sylenor.businesscontrol;

import base.cn.sylenor.bean.alipay4recharge.AliPayLog4RECHARGE;
import base.cn.sylenor.bean.alipaylog.AlipayLog;
import base.cn.sylenor.bean.bindcouponcard.BindCouponCard;
import base.cn.sylenor.bean.cancelorderbyid.CancelOrderById;
import base.cn.sylenor.bean.checkbalancepassword.CheckBalancePassword;
import base.cn.sylenor.bean.couponcardbyid.CouponCardById;
import base.cn.sylenor.bean.couponcards.CouponCards;
import base.cn.sylenor.bean.effectivecard.EffectiveCard;
import base.cn.sylenor.bean.paycallback.PayCallBack;
import base.cn.sylenor.bean.querymoneyrecord.QueryMoneyRecord;
import base.cn.sylenor.bean.queryorderinfo.QueryOrderInfo;
import base.cn.sylenor.bean.removeVCBalance2Cinema.RemoveVCBalance2Cinema;
import base.cn.sylenor.bean.setpaypassword.SetPayPassword;
import base.cn.sylenor.bean.unionpaylog.UnionPayLog;
import base.cn.sylenor.bean.updatepaypassword.UpdatePayPassword;
import base.cn.sylenor.businesscontrol.HttpHelper.ResultListener;
import base.cn.sylenor.config.Constants;

import com.lidroid.xutils.http.RequestParams;

/**
 * 会员卡余额、卡券支付业务
 */
public class VCPaymentController {

	/**
	 * Shared by every method; each call assigns a new RequestParams here before filling it, so
	 * parameters from one request are not carried into the next.
	 */
	private static RequestParams params;

	/**
	 * 卡券订单支付宝支付记录
	 */
	public static void getAliPayLog(String memberId, String orderNo, ResultListener<AlipayLog> listener) {
		params = new RequestParams();
		params.addBodyParameter("memberId", memberId);
		params.addBodyParameter("orderNo", orderNo);
		// AlipayLog.class tells HttpHelper which bean to build from the response; the URL comes
		// from Constants.FullUrl, so its host was fixed when FullUrl was first loaded.
		HttpHelper.getData(AlipayLog.class, Constants.FullUrl.URL_VC_GETALIPAYLOG, params, listener);
	}

	/**
	 * 会员卡充值支付宝支付记录
	 *
	 * @param money    充值金额
	 * @param payMoney 实付金额
	 */
	public static void getAliPayLog4RECHARGE(String memberId, String money, String payMoney, String mrId, String cinemaId,
			ResultListener<AliPayLog4RECHARGE> listener) {
		// All five values are sent as strings; nothing here checks that payMoney is at most money.
		params = new RequestParams();
		params.addBodyParameter("memberId", memberId);
		params.addBodyParameter("money", money);
		params.addBodyParameter("payMoney", payMoney);
		params.addBodyParameter("mrId", mrId);
		params.addBodyParameter("cinemaId", cinemaId);
		HttpHelper.getData(AliPayLog4RECHARGE.class, Constants.FullUrl.URL_VC_GETALIPAYLOG4RECHARGE, params, listener);
	}

	/**
	 * 绑定卡券
	 */
	public static void getBindCouponCard(String memberId, String couponId, String couponPwd, ResultListener<BindCouponCard> listener) {
		params = new RequestParams();
		params.addBodyParameter("memberId", memberId);
		params.addBodyParameter("couponId", couponId);
		// couponPwd is added exactly as passed, with no encoding in this method.
		params.addBodyParameter("couponPwd", couponPwd);
		HttpHelper.getData(BindCouponCard.class, Constants.FullUrl.URL_VC_GETBINDCOUPONCARD, params, listener);
	}

	/**
	 * 取消卡券订单
	 */
	public static void getCancelOrderById(String memberId, String orderNo, ResultListener<CancelOrderById> listener) {
		params = new RequestParams();
		params.addBodyParameter("memberId", memberId);
		params.addBodyParameter("orderNo", orderNo);
		// Cancels by orderNo, while getQueryOrderInfo looks orders up by orderId; the two keys are
		// different parameters.
		HttpHelper.getData(CancelOrderById.class, Constants.FullUrl.URL_VC_GETCANCELORDERBYID, params, listener);
	}

	/**
	 * 校验余额支付密码
	 */
	public static void getCheckBalancePassword(String memberId, String balancePassword, String mrId,
			ResultListener<CheckBalancePassword> listener) {
		params = new RequestParams();
		params.addBodyParameter("memberId", memberId);
		// balancePassword goes out exactly as the caller passed it; no hashing happens here.
		params.addBodyParameter("balancePassword", balancePassword);
		params.addBodyParameter("mrId", mrId);
		HttpHelper.getData(CheckBalancePassword.class, Constants.FullUrl.URL_VC_GETCHECKBALANCEPASSWORD, params, listener);
	}

	/**
	 * 按ID查询卡券
	 */
	public static void getCouponCardById(String couponId, ResultListener<CouponCardById> listener) {
		params = new RequestParams();
		// Only couponId is sent, with no memberId, unlike the other coupon calls.
		params.addBodyParameter("couponId", couponId);
		HttpHelper.getData(CouponCardById.class, Constants.FullUrl.URL_VC_GETCOUPONCARDBYID, params, listener);
	}

	/**
	 * 会员的卡券，pageNo、pageSize 为 null 时不分页
	 */
	public static void getCouponCards(String memberId, String pageNo, String pageSize, ResultListener<CouponCards> listener) {
		params = new RequestParams();
		params.addBodyParameter("memberId", memberId);
		// A null pageNo or pageSize leaves that key out of the body entirely; for example
		// getCouponCards(id, null, null, l) sends only memberId, while getCouponCards(id, "1",
		// "10", l) sends all three.
		if (pageNo != null) {
			params.addBodyParameter("pageNo", pageNo);
		}
		if (pageSize != null) {
			params.addBodyParameter("pageSize", pageSize);
		}
		HttpHelper.getData(CouponCards.class, Constants.FullUrl.URL_VC_GETCOUPONCARDS, params, listener);
	}

	/**
	 * 本场次可用的卡券
	 */
	public static void getEffectiveCard(String memberId, String filmId, String cinemaId, String playTime,
			ResultListener<EffectiveCard> listener) {
		params = new RequestParams();
		params.addBodyParameter("memberId", memberId);
		params.addBodyParameter("filmId", filmId);
		params.addBodyParameter("cinemaId", cinemaId);
		// playTime is passed through as a string without any formatting or parsing.
		params.addBodyParameter("playTime", playTime);
		HttpHelper.getData(EffectiveCard.class, Constants.FullUrl.URL_VC_GETEFFECTIVECARD, params, listener);
	}

	/**
	 * 卡券订单支付结果
	 */
	public static void getPayCallback(String memberId, String orderNo, ResultListener<PayCallBack> listener) {
		params = new RequestParams();
		// Sends the same two keys, memberId and orderNo, as getAliPayLog, getCancelOrderById and
		// getUnionPay.
		params.addBodyParameter("memberId", memberId);
		params.addBodyParameter("orderNo", orderNo);
		HttpHelper.getData(PayCallBack.class, Constants.FullUrl.URL_VC_GETPAYCALLBACK, params, listener);
	}

	/**
	 * 交易记录
	 */
	public static void getQueryMoneyRecord(String memberId, String mrId, String pageNo, String pageSize,
			ResultListener<QueryMoneyRecord> listener) {
		params = new RequestParams();
		params.addBodyParameter("memberId", memberId);
		params.addBodyParameter("mrId", mrId);
		// Unlike getCouponCards, there is no null check here: pageNo and pageSize are always
		// added.
		params.addBodyParameter("pageNo", pageNo);
		params.addBodyParameter("pageSize", pageSize);
		HttpHelper.getData(QueryMoneyRecord.class, Constants.FullUrl.URL_VC_GETQUERYMONEYRECORD, params, listener);
	}

	/**
	 * 卡券订单信息
	 */
	public static void getQueryOrderInfo(String memberId, String orderId, ResultListener<QueryOrderInfo> listener) {
		params = new RequestParams();
		params.addBodyParameter("memberId", memberId);
		// Sends orderId, not orderNo, even though the sibling order calls use orderNo.
		params.addBodyParameter("orderId", orderId);
		HttpHelper.getData(QueryOrderInfo.class, Constants.FullUrl.URL_VC_GETQUERYORDERINFO, params, listener);
	}

	/**
	 * 删除指定影院的账户余额
	 */
	public static void getRemoveVCBalance2Cinema(String memberId, String cinemaId, ResultListener<RemoveVCBalance2Cinema> listener) {
		params = new RequestParams();
		params.addBodyParameter("memberId", memberId);
		// Identified by memberId and cinemaId only; no password is sent with this removal.
		params.addBodyParameter("cinemaId", cinemaId);
		HttpHelper.getData(RemoveVCBalance2Cinema.class, Constants.FullUrl.URL_VC_GETREMOVEVCBALANCE2CINEMA, params, listener);
	}

	/**
	 * 卡券订单银联支付记录
	 */
	public static void getUnionPay(String memberId, String orderNo, ResultListener<UnionPayLog> listener) {
		params = new RequestParams();
		params.addBodyParameter("memberId", memberId);
		params.addBodyParameter("orderNo", orderNo);
		// The response is read into UnionPayLog, the same bean used for
		// UserController.getUnionPayLog.
		HttpHelper.getData(UnionPayLog.class, Constants.FullUrl.URL_VC_GETUNIONPAY, params, listener);
	}

	/**
	 * 修改支付密码，两个密码由调用方加密
	 */
	public static void getUpdatePayPassword(String memberId, String ppassword, String newPpassword, String mrId,
			ResultListener<UpdatePayPassword> listener) {
		params = new RequestParams();
		params.addBodyParameter("memberId", memberId);
		// ppassword holds the current password and newPpassword the replacement; both are added
		// unchanged, followed by mrId.
		params.addBodyParameter("ppassword", ppassword);
		params.addBodyParameter("newPpassword", newPpassword);
		params.addBodyParameter("mrId", mrId);
		HttpHelper.getData(UpdatePayPassword.class, Constants.FullUrl.URL_VC_GETUPDATEPAYPASSWORD, params, listener);
	}

	/**
	 * 设置支付密码
	 *
	 * @param valiCode 短信验证码
	 * @param outTime  验证码时间戳
	 */
	public static void getpayPassword(String memberId, String ppassword, String mobile, String valiCode, String outTime,
			String mrId, ResultListener<SetPayPassword> listener) {
		params = new RequestParams();
		params.addBodyParameter("memberId", memberId);
		params.addBodyParameter("ppassword", ppassword);
		params.addBodyParameter("mobile", mobile);
		params.addBodyParameter("valiCode", valiCode);
		// outTime is taken as a String and sent unchanged alongside valiCode; nothing here checks
		// whether it has already passed.
		params.addBodyParameter("outTime", outTime);
		params.addBodyParameter("mrId", mrId);
		HttpHelper.getData(SetPayPassword.class, Constants.FullUrl.URL_VC_GETPAYPASSWORD, params, listener);
	}
}
