/*
 * Shows a seat order and lets the member deduct coupons or one red package, optionally enter a
 * six-digit movie card password, then pay. Coupon and red package choices come back through
 * onActivityResult and feed refreshPrice, which recomputes the displayed split. pay() either
 * checks the password first or goes straight to doAlipayLog; the handler chains these two requests
 * and, from the server's orderNeedpay, opens the third-party payment screen or the deal screen. A
 * CountDownTimer started in onCreate closes the screen when the payment window runs out, and its
 * remaining time is passed on to third-party payment.
 */
package cn.sylenor.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import base.cn.sylenor.bean.alipaylog.AlipayLog;
import base.cn.sylenor.bean.checkbalancepassword.CheckBalancePassword;

import cn.sylenor.R;
import cn.sylenor.base.Contant;
import cn.sylenor.base.MyApplication;
import cn.sylenor.base.ToActivity;
import cn.sylenor.model.MAvailableCoupon;
import cn.sylenor.model.MAvailableRedPackages;
import cn.sylenor.model.MPaymentOrder;
import cn.sylenor.model.MReds;
import cn.sylenor.model.MSelectedCoupon;
import cn.sylenor.model.ThirdParty;
import cn.sylenor.service.NetConnectionService;
import cn.sylenor.service.ServiceClient;
import cn.sylenor.utils.DateTimeUtil;
import cn.sylenor.utils.LoadingDialog;
import cn.sylenor.utils.MathUtil;
import cn.sylenor.utils.Md5Util;
import cn.sylenor.utils.StringUtil;
import cn.sylenor.utils.ToastUtil;

/**
 * 支付订单：优惠券、红包、电影卡余额（支付密码），余下金额转第三方支付
 */
@SuppressLint("HandlerLeak")
public class PaymentOrderActivity extends BaseActivity {

	/** AvailableCouponActivity、AvailableRedPackageActivity 返回的结果码 */
	private static final int RESULT_COUPON = 50001;
	/**
	 * Both result codes are matched in onActivityResult against resultCode, not requestCode.
	 */
	private static final int RESULT_RED_PACKAGE = 50002;
	/**
	 * What codes of the two chained requests: the password check, then the payment log.
	 */
	private final int SUCCESS_CHECK_PW = 10001;
	private final int SUCCESS_ALIPAY_LOG = 10002;

	private Context context;
	private MPaymentOrder order;
	private String memberId, phone;
	/** 电影卡支付密码（MD5），不用余额时为空 */
	private String passwordVC = "";
	/**
	 * Chosen coupon ids, null until a confirmed choice comes back; the click rules keep this and a
	 * red package from both being chosen.
	 */
	private String[] selectedCoupons;
	/**
	 * Starts as a fresh MReds and is replaced only by a confirmed red package from the picker.
	 */
	private MReds mReds = new MReds();
	/**
	 * Updated on every tick and handed to the third-party screen so its wait time continues from
	 * here.
	 */
	private long leftMillis;
	private CountDownTimer countDown;
	private LoadingDialog loadingDialog;
	private TextView tv_countdown, tv_coupon_pay, tv_redpackge_pay, tv_third_pay;
	private EditText et_vc_pw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.payment_order_activity);
		setTitleText(getString(R.string.payment_order));
		context = this;
		order = (MPaymentOrder) getIntent().getExtras().getSerializable("bundle_key_payment_order");
		memberId = MyApplication.getMemberId();
		phone = MyApplication.getMobile();
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		initView();
		// Before any choice no coupons count, and a missing red package amount parses to 0, so the
		// full price is shown.
		refreshPrice();
		startCountDown();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the timer keeps onFinish from toasting and calling finish after the screen is
		// destroyed.
		countDown.cancel();
		handler.removeCallbacksAndMessages(null);
	}

	private void initView() {
		setText(R.id.tv_film_name, order.getFilmName());
		setText(R.id.tv_cinema_name, order.getCinemaName());
		setText(R.id.tv_film_info, order.getFilmInfo() + "  " + StringUtil.checkNull(order.getHallName()));
		setText(R.id.tv_seatnames, order.getSeatNames());
		setText(R.id.tv_reduce_content, order.getPromotionDescript());
		tv_countdown = (TextView) findViewById(R.id.tv_countdown);
		tv_coupon_pay = (TextView) findViewById(R.id.tv_coupon_pay);
		tv_redpackge_pay = (TextView) findViewById(R.id.tv_redpackge_pay);
		tv_third_pay = (TextView) findViewById(R.id.tv_third_pay);
		et_vc_pw = (EditText) findViewById(R.id.et_vc_pw);
		// payWayOpen 为 "0" 时影院开通了电影卡余额支付
		findViewById(R.id.rl_vc_pw).setVisibility("0".equals(order.getPayWayOpen()) ? View.VISIBLE : View.GONE);
		// Three separate MyClick instances; the class holds no state, so they behave the same.
		findViewById(R.id.rl_coupon).setOnClickListener(new MyClick());
		findViewById(R.id.rl_reds).setOnClickListener(new MyClick());
		findViewById(R.id.btn_donepay).setOnClickListener(new MyClick());
	}

	private void setText(int id, String text) {
		((TextView) findViewById(id)).setText(StringUtil.checkNull(text));
	}

	/**
	 * Returns 0 for null or non-numeric text, e.g. "12.5" gives 12.5 and "" gives 0, so a missing
	 * server value never throws.
	 */
	private static double parse(String number) {
		try {
			return Double.valueOf(number);
		} catch (Exception e) {
			return 0;
		}
	}

	/** 每张优惠券抵一张票，红包抵其金额 */
	private void refreshPrice() {
		// Worked example: unit price 40, 3 seats, 2 coupons and a red package of "10" give total
		// 120, coupon pay 80, red pay 10 and third-party 30. Coupons beyond the seat count are
		// ignored, and the third-party figure never drops below 0. These figures are for display
		// only; the amount actually charged comes from the server's orderNeedpay.
		double total = order.getUnitPrice() * order.getSeatCount();
		int coupons = selectedCoupons == null ? 0 : Math.min(selectedCoupons.length, order.getSeatCount());
		double couponPay = coupons * order.getUnitPrice();
		double redPay = parse(mReds.getMoney());
		setText(R.id.tv_total_price, MathUtil.double2TwoDecimal(total));
		tv_coupon_pay.setText("-" + MathUtil.double2TwoDecimal(couponPay));
		tv_redpackge_pay.setText("-" + MathUtil.double2TwoDecimal(redPay));
		tv_third_pay.setText(MathUtil.double2TwoDecimal(Math.max(0, total - couponPay - redPay)));
	}

	private void startCountDown() {
		// waitPayseconds "300" gives 300000 ms; zero, negative or unparsable values fall back to
		// Contant.Countdown.PAY_COUNTDOWN.
		long seconds = (long) parse(order.getWaitPayseconds());
		leftMillis = seconds > 0 ? seconds * 1000 : Contant.Countdown.PAY_COUNTDOWN;
		countDown = new CountDownTimer(leftMillis, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				leftMillis = millisUntilFinished;
				tv_countdown.setText("剩余时间" + DateTimeUtil.Millisecond2MS(millisUntilFinished));
			}

			@Override
			public void onFinish() {
				// On timeout this code only toasts and closes the screen.
				ToastUtil.showMessage(context, getString(R.string.payment_order_order_timeout_dialog_content));
				finish();
			}
		}.start();
	}

	public class MyClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_coupon:
				// Coupons are refused while the order has a promotion reduction or a red package
				// is chosen, so at most one kind of discount is applied.
				if (order.isReduce()) {
					toast(R.string.payment_order_reduce_no_coupon);
				} else if (!StringUtil.isEmpty(mReds.getPackageCode())) {
					toast(R.string.payment_order_red_no_coupon);
				} else {
					MAvailableCoupon mAvailableCoupon = new MAvailableCoupon();
					// The current selection and play time go to the coupon picker inside
					// MAvailableCoupon.
					mAvailableCoupon.setArraySelectedCoupon(selectedCoupons);
					mAvailableCoupon.setPlayTime(order.getPlayTime());
					Intent intent = new Intent(context, AvailableCouponActivity.class);
					intent.putExtra("bundle_key_filmid", order.getFilmId());
					intent.putExtra("bundle_key_cinemaid", order.getCinemaId());
					intent.putExtra("bundle_key_seatcount", order.getSeatCount());
					intent.putExtra("bundle_key_mavailable_coupon", mAvailableCoupon);
					startActivityForResult(intent, RESULT_COUPON);
				}
				break;
			case R.id.rl_reds:
				// Mirror of the coupon rule: a reduction or any chosen coupon blocks red packages.
				if (order.isReduce()) {
					toast(R.string.payment_order_reduce_no_red);
				} else if (selectedCoupons != null && selectedCoupons.length > 0) {
					toast(R.string.payment_order_coupon_no_red);
				} else {
					MAvailableRedPackages mAvailableRedPackages = new MAvailableRedPackages();
					mAvailableRedPackages.setPlayTime(order.getPlayTime());
					mAvailableRedPackages.setCinemaId(order.getCinemaId());
					mAvailableRedPackages.setMemberId(memberId);
					mAvailableRedPackages.setmReds(mReds);
					Intent intent = new Intent(context, AvailableRedPackageActivity.class);
					intent.putExtra("bundle_key_mavailable_redpackage", mAvailableRedPackages);
					startActivityForResult(intent, RESULT_RED_PACKAGE);
				}
				break;
			case R.id.btn_donepay:
				pay();
				break;
			}
		}
	}

	private void toast(int resId) {
		ToastUtil.showMessage(context, getString(resId));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result without extras leaves both choices and the price unchanged.
		if (data == null || data.getExtras() == null) {
			return;
		}
		// 取消选择时 isSure 为 false，保留原来的选择
		if (resultCode == RESULT_COUPON) {
			MSelectedCoupon selected = (MSelectedCoupon) data.getExtras().getSerializable("bundle_key_coupon_id_selected");
			if (selected != null && selected.isSure()) {
				selectedCoupons = selected.getArraySelectedCoupon();
			}
		} else if (resultCode == RESULT_RED_PACKAGE) {
			MReds reds = (MReds) data.getExtras().getSerializable("bundle_key_mreds");
			if (reds != null && reds.isSure()) {
				mReds = reds;
			}
		}
		// Recomputed after either result, even an unconfirmed one, which only redraws the same
		// numbers.
		refreshPrice();
	}

	/** 填了支付密码先校验，再生成支付流水 */
	private void pay() {
		if (!NetConnectionService.isNetConnected(context)) {
			toast(R.string.msg_no_network);
			return;
		}
		String pw = et_vc_pw.getText().toString().trim();
		// An empty field means the card balance is not used; any other length but 6 is rejected
		// before any request, e.g. "12345" toasts and "123456" goes on.
		if (pw.length() > 0 && pw.length() != 6) {
			toast(R.string.set_vc_pay_pw_should_six);
			return;
		}
		loadingDialog.show();
		if (pw.length() > 0) {
			// Only the MD5 form is stored and sent, first to the check and later in doAlipayLog
			// and ThirdParty.
			passwordVC = Md5Util.generatePassword(pw);
			ServiceClient.doCheckBalancePassword(handler, SUCCESS_CHECK_PW, memberId, passwordVC, order.getCinemaMrId());
		} else {
			// Cleared so a hash from an earlier attempt is not sent once the field is empty.
			passwordVC = "";
			doAlipayLog();
		}
	}

	private String getCouponIds() {
		// Chosen ids ["a","b"] give "a,b"; no coupons give an empty string.
		return selectedCoupons == null ? "" : TextUtils.join(",", selectedCoupons);
	}

	private void doAlipayLog() {
		// Sends the red package code, coupon ids and password hash with the order; the reply
		// arrives as SUCCESS_ALIPAY_LOG.
		ServiceClient.doAlipayLog(handler, SUCCESS_ALIPAY_LOG, memberId, order.getOrderId(), phone,
				StringUtil.checkNull(mReds.getPackageCode()), "", "", getCouponIds(), passwordVC, order.getCinemaMrId());
	}

	private void goToThirdParty(String moneyPay) {
		ThirdParty thirdParty = new ThirdParty();
		thirdParty.setMemberId(memberId);
		thirdParty.setOrderId(order.getOrderId());
		thirdParty.setOrderNo(order.getOrderNo());
		thirdParty.setMobile(phone);
		thirdParty.setPackageCode(StringUtil.checkNull(mReds.getPackageCode()));
		thirdParty.setUserName("");
		thirdParty.setPassword("");
		thirdParty.setCouponId(getCouponIds());
		thirdParty.setPasswordVC(passwordVC);
		thirdParty.setFilmName(order.getFilmName());
		thirdParty.setFilmInfo(order.getFilmInfo());
		thirdParty.setCinemaName(order.getCinemaName());
		thirdParty.setMoneyPay(moneyPay);
		// Remaining payment time taken from the countdown's last tick.
		thirdParty.setWaitMillis(leftMillis);
		thirdParty.setFrom("");
		thirdParty.setCinemaId(order.getCinemaId());
		thirdParty.setMemberRelationId(order.getCinemaMrId());
		ToActivity.goToThirdPartyActivity(context, true, thirdParty);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Unlike the other screens, the dialog is not dismissed on every message: a passing
			// password check keeps it up while doAlipayLog runs.
			switch (msg.what) {
			case SUCCESS_CHECK_PW:
				CheckBalancePassword check = (CheckBalancePassword) msg.obj;
				if (check != null && "ok".equals(check.getStatus())) {
					doAlipayLog();
				} else {
					loadingDialog.dismiss();
					// A null reply shows the generic failure text; otherwise the server's message
					// is shown.
					ToastUtil.showMessage(context, check == null ? getString(R.string.payment_order_pay_fail) : check.getMeg());
				}
				break;
			case SUCCESS_ALIPAY_LOG:
				loadingDialog.dismiss();
				AlipayLog log = (AlipayLog) msg.obj;
				if (log == null || !"ok".equals(log.getStatus())) {
					// Only when both nopay and orderNeedpay are "-1" is the no-pay text chosen;
					// any other failure shows the generic one.
					boolean cantPay = log != null && "-1".equals(log.getNopay()) && "-1".equals(log.getOrderNeedpay());
					toast(cantPay ? R.string.payment_order_pay_no_pay : R.string.payment_order_pay_fail);
				} else if (parse(log.getOrderNeedpay()) > 0) {
					// 余额、优惠不足以支付，余下的转支付宝/银联
					goToThirdParty(log.getOrderNeedpay());
				} else {
					// An orderNeedpay of 0, negative or unparsable means the order is fully
					// covered, so the deal screen opens with the server's payment number.
					ToActivity.goToDealActivity(context, true, true, order.getOrderId(), phone, log.getPaymentNo(),
							order.getFilmName(), order.getCinemaName(), order.getFilmInfo(), memberId);
				}
				break;
			}
		}
	};
}
