/*
 * Shows the member's unused red packages and coupon cards as two tabs that share one ListView, and
 * lets the member redeem a code for a red package or bind a coupon card. onCreate picks the
 * starting tab from the intent's MyDiscount extra, then requests both lists. Each request hands a
 * what-code and this activity's handler to a ServiceClient call, and handleMessage routes the
 * reply by that code. The isExchange flag set in selectTab decides which adapter the list shows,
 * what a row tap does and what the add button does. A successful redeem or bind reloads the
 * affected list, and onDestroy drops queued messages.
 */
package cn.sylenor.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import base.cn.sylenor.bean.bindcouponcard.BindCouponCard;
import base.cn.sylenor.bean.codexchange.CodeExchange;
import base.cn.sylenor.bean.couponcards.CouponCard;
import base.cn.sylenor.bean.couponcards.CouponCards;
import base.cn.sylenor.bean.redpackagecinemas.Cinemas;
import base.cn.sylenor.bean.redpackagecinemas.RedPackageCinemas;
import base.cn.sylenor.bean.redpackages.Reds;
import base.cn.sylenor.bean.unuseredpackages.UnUseRedPackages;

import cn.sylenor.R;
import cn.sylenor.base.Contant;
import cn.sylenor.base.MyApplication;
import cn.sylenor.base.ToActivity;
import cn.sylenor.model.CinemaLists;
import cn.sylenor.model.MyDiscount;
import cn.sylenor.service.NetConnectionService;
import cn.sylenor.service.ServiceClient;
import cn.sylenor.service.ServiceClient2;
import cn.sylenor.ui.adapter.MyDiscountCouponCardListViewAdapter;
import cn.sylenor.ui.adapter.MyDiscountRedPackagesListViewAdapter;
import cn.sylenor.utils.LoadingDialog;
import cn.sylenor.utils.StringUtil;
import cn.sylenor.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠：代金券(红包) 与 兑换券 两页，可输入兑换码兑换红包、绑定兑换券；点红包看它的适用影院，点兑换券看详情
 */
public class MyDiscountActivity extends BaseActivity {

	/** MyDiscount.selectType 为 "1" 时打开兑换券页 */
	private static final String SELECT_TYPE_EXCHANGE = "1";

	/**
	 * Message codes for the five requests, each reused as the what value handleMessage switches
	 * on; SUCCESS_RED_PACKAGES and SUCCESS_COUPON_CARDS are also the only flags load() is called
	 * with.
	 */
	private final int SUCCESS_RED_PACKAGES = 10001;
	private final int SUCCESS_COUPON_CARDS = 10002;
	private final int SUCCESS_CODE_EXCHANGE = 10003;
	private final int SUCCESS_BIND_COUPON = 10004;
	private final int SUCCESS_RED_CINEMAS = 10005;

	private Context context;
	/**
	 * Shown before each request and dismissed at the top of handleMessage, so any reply, whatever
	 * its code or content, hides it.
	 */
	private LoadingDialog loadingDialog;
	private View layout_my_discount_vouchers, layout_my_discount_exchange;
	private TextView tv_vouchers_size, tv_exchange_size;
	private EditText et_coupon;
	private ListView lv_discount;
	/**
	 * Both adapters are built once in initView and keep their data across tab switches, so
	 * switching tabs only swaps which one lv_discount shows and never reloads.
	 */
	private MyDiscountRedPackagesListViewAdapter redPackagesAdapter;
	private MyDiscountCouponCardListViewAdapter couponCardAdapter;
	/** 当前是否为兑换券页 */
	private boolean isExchange;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.my_discount_activity);
		setTitleText(getString(R.string.my_discount_activity_title));
		context = this;
		initView();
		// With no extra, or a selectType other than "1", the vouchers tab opens first.
		MyDiscount myDiscount = (MyDiscount) getIntent().getSerializableExtra(
				Contant.BundleKey.BUNDLE_KEY_MY_DISCOUNT);
		selectTab(myDiscount != null && SELECT_TYPE_EXCHANGE.equals(myDiscount.getSelectType()));
		// Both lists load at once so both tab counts fill in; each call shows the loading dialog,
		// and the first reply to arrive dismisses it even if the other request is still pending.
		load(SUCCESS_RED_PACKAGES);
		load(SUCCESS_COUPON_CARDS);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes pending replies so handleMessage does not touch views or start an activity after
		// the screen is gone.
		handler.removeCallbacksAndMessages(null);
	}

	private void initView() {
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		layout_my_discount_vouchers = findViewById(R.id.layout_my_discount_vouchers);
		layout_my_discount_exchange = findViewById(R.id.layout_my_discount_exchange);
		tv_vouchers_size = (TextView) findViewById(R.id.tv_vouchers_size);
		tv_exchange_size = (TextView) findViewById(R.id.tv_exchange_size);
		et_coupon = (EditText) findViewById(R.id.et_coupon);
		lv_discount = (ListView) findViewById(R.id.lv_discount);
		// Given the shared handler and no initial list; the data arrives later through
		// updateAdapter in handleMessage.
		redPackagesAdapter = new MyDiscountRedPackagesListViewAdapter(context, handler, null);
		couponCardAdapter = new MyDiscountCouponCardListViewAdapter(context, handler, null);
		MyClick myClick = new MyClick();
		layout_my_discount_vouchers.setOnClickListener(myClick);
		layout_my_discount_exchange.setOnClickListener(myClick);
		findViewById(R.id.btn_add_coupon).setOnClickListener(myClick);
		lv_discount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 兑换券查看详情
				if (isExchange) {
					Intent intent = new Intent(context, CouponInfoActivity.class);
					intent.putExtra(Contant.BundleKey.BUNDLE_KEY_COUPON_ID, couponCardAdapter.getItem(position).getCardId());
					startActivity(intent);
				} else if (NetConnectionService.isNetConnected(context)) {
					// On the vouchers tab a tap asks the server which cinemas accept that red
					// package, keyed by its package code, and the reply opens the cinema list.
					// Without network the tap does nothing and shows no message.
					loadingDialog.show();
					ServiceClient2.getRedPackageCinemas(handler, SUCCESS_RED_CINEMAS, MyApplication.getMemberId(),
							redPackagesAdapter.getItem(position).getPackageCode());
				}
			}
		});
	}

	/**
	 * Keeps isExchange, both tab highlights, the code input and the list adapter in step; tab
	 * changes go through here because the row tap and add button both read isExchange.
	 */
	private void selectTab(boolean isExchange) {
		this.isExchange = isExchange;
		layout_my_discount_vouchers.setSelected(!isExchange);
		layout_my_discount_exchange.setSelected(isExchange);
		// 兑换码输入框只在代金券页，兑换券用对话框绑定
		et_coupon.setVisibility(isExchange ? View.GONE : View.VISIBLE);
		// Swapping the adapter rebinds the list to that adapter's current data, so a list loaded
		// while its tab was hidden appears at once.
		lv_discount.setAdapter(isExchange ? couponCardAdapter : redPackagesAdapter);
	}

	/**
	 * flag is both the request kind and the reply code: SUCCESS_RED_PACKAGES fetches unused red
	 * packages and any other value fetches coupon cards. Without network it only toasts, leaving
	 * the list and its count as they were.
	 */
	private void load(int flag) {
		if (!NetConnectionService.isNetConnected(context)) {
			ToastUtil.showMessage(context, getString(R.string.msg_no_network));
			return;
		}
		loadingDialog.show();
		String memberId = MyApplication.getMemberId();
		if (flag == SUCCESS_RED_PACKAGES) {
			ServiceClient.getUnUseRedPackages(handler, flag, memberId, "0", "1", "99");
		} else {
			ServiceClient.getAllCouponCards(handler, flag, memberId);
		}
	}

	/** 兑换红包 */
	private void doCodeExchange() {
		// Trimmed first, so a code of only spaces counts as empty and is rejected with a toast
		// before any request.
		String code = et_coupon.getText().toString().trim();
		if (StringUtil.isEmpty(code)) {
			ToastUtil.showMessage(context, getString(R.string.my_discount_dialog_code_no_null));
		} else if (NetConnectionService.isNetConnected(context)) {
			loadingDialog.show();
			// On an OK reply handleMessage clears this input and reloads the red packages.
			ServiceClient.doCodeExchange(handler, SUCCESS_CODE_EXCHANGE, MyApplication.getMemberId(), code);
		} else {
			ToastUtil.showMessage(context, getString(R.string.msg_no_network));
		}
	}

	/** 绑定兑换券：输入券号和密码 */
	private void showBindCouponDialog() {
		// The dialog's fields are read only when the positive button is pressed, and the standard
		// AlertDialog closes on that press, so a validation toast appears after the dialog is gone
		// and the member must reopen it to retry.
		View view = LayoutInflater.from(context).inflate(R.layout.my_discount_dialog_coupon, null);
		final EditText et_code = (EditText) view.findViewById(R.id.et_code);
		final EditText et_pw = (EditText) view.findViewById(R.id.et_pw);
		new AlertDialog.Builder(context).setView(view)
				.setNegativeButton(R.string.my_discount_dialog_cancel, null)
				.setPositiveButton(R.string.my_discount_dialog_sure, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String code = et_code.getText().toString().trim();
						String pw = et_pw.getText().toString().trim();
						// The code is checked before the password, so when both are empty only the
						// missing code is reported.
						if (StringUtil.isEmpty(code)) {
							ToastUtil.showMessage(context, getString(R.string.my_discount_dialog_code_no_null));
						} else if (StringUtil.isEmpty(pw)) {
							ToastUtil.showMessage(context, getString(R.string.my_discount_dialog_pw_no_null));
						} else if (NetConnectionService.isNetConnected(context)) {
							loadingDialog.show();
							ServiceClient.doBindCouponCard(handler, SUCCESS_BIND_COUPON, MyApplication.getMemberId(), code, pw);
						} else {
							ToastUtil.showMessage(context, getString(R.string.msg_no_network));
						}
					}
				}).show();
	}

	/** 状态为 ok 返回 true，否则提示服务端信息 */
	private boolean isOk(String status, String meg) {
		// Any status other than Contant.ResStatus.OK toasts the server's meg, with checkNull
		// covering a missing message, and returns false so the caller leaves its views unchanged.
		if (Contant.ResStatus.OK.equals(status)) {
			return true;
		}
		ToastUtil.showMessage(context, StringUtil.checkNull(meg));
		return false;
	}

	/**
	 * Each case casts obj to the bean for its code, so a code must only ever arrive with its own
	 * bean type; a reply with null obj is dropped after the dialog is dismissed, with no toast.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			loadingDialog.dismiss();
			if (msg.obj == null) {
				return;
			}
			switch (msg.what) {
			case SUCCESS_RED_PACKAGES:
				UnUseRedPackages unUseRedPackages = (UnUseRedPackages) msg.obj;
				if (isOk(unUseRedPackages.getStatus(), unUseRedPackages.getMeg())) {
					List<Reds> redsList = unUseRedPackages.getReds();
					// A missing list shows a count of 0; a list of 3 reds shows "3".
					tv_vouchers_size.setText(String.valueOf(redsList == null ? 0 : redsList.size()));
					redPackagesAdapter.updateAdapter(redsList);
					redPackagesAdapter.notifyDataSetChanged();
				}
				break;
			case SUCCESS_COUPON_CARDS:
				CouponCards couponCards = (CouponCards) msg.obj;
				if (isOk(couponCards.getStatus(), couponCards.getMeg())) {
					List<CouponCard> couponCardList = couponCards.getCouponCards();
					tv_exchange_size.setText(String.valueOf(couponCardList == null ? 0 : couponCardList.size()));
					couponCardAdapter.updateAdapter(couponCardList);
					couponCardAdapter.notifyDataSetChanged();
				}
				break;
			case SUCCESS_CODE_EXCHANGE:
				CodeExchange codeExchange = (CodeExchange) msg.obj;
				if (isOk(codeExchange.getStatus(), codeExchange.getMeg())) {
					et_coupon.setText("");
					// Reloads instead of inserting locally, so the new red package and the count
					// both come from the server.
					load(SUCCESS_RED_PACKAGES);
				}
				break;
			case SUCCESS_BIND_COUPON:
				BindCouponCard bindCouponCard = (BindCouponCard) msg.obj;
				if (isOk(bindCouponCard.getStatus(), bindCouponCard.getMeg())) {
					ToastUtil.showMessage(context, getString(R.string.my_discount_dialog_coupon_success));
					// Same pattern as a code exchange: the coupon list and its count are refetched
					// rather than patched.
					load(SUCCESS_COUPON_CARDS);
				}
				break;
			case SUCCESS_RED_CINEMAS:
				RedPackageCinemas redPackageCinemas = (RedPackageCinemas) msg.obj;
				if (isOk(redPackageCinemas.getStatus(), redPackageCinemas.getMeg())) {
					// Copies each Cinemas bean into the CinemaLists model with id, name, address
					// and coordinates, the list type goToMoreCinemasActivity takes.
					ArrayList<CinemaLists> cinemaLists = new ArrayList<CinemaLists>();
					for (Cinemas cinemas : redPackageCinemas.getCinemas()) {
						CinemaLists item = new CinemaLists();
						item.setCinemaId(cinemas.getCinemaId());
						item.setCinemaName(cinemas.getCinemaName());
						item.setAddress(cinemas.getAddress());
						item.setLatitude(cinemas.getLatitude());
						item.setLongitude(cinemas.getLongitude());
						cinemaLists.add(item);
					}
					ToActivity.goToMoreCinemasActivity(context, false, cinemaLists, "", "");
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Handles the two tab headers and the add button; the add button follows the current tab,
	 * opening the bind dialog on the exchange tab and redeeming the typed code on the vouchers
	 * tab.
	 */
	private class MyClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.layout_my_discount_vouchers:
				selectTab(false);
				break;
			case R.id.layout_my_discount_exchange:
				selectTab(true);
				break;
			case R.id.btn_add_coupon:
				if (isExchange) {
					showBindCouponDialog();
				} else {
					doCodeExchange();
				}
				break;
			default:
				break;
			}
		}
	}
}
