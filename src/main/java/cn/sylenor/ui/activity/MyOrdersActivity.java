/*
 * Shows the logged-in member's cinema orders in three tabs: one unpaid order with a payment
 * countdown, orders awaiting ticket pickup, and finished orders. Each tab's data is requested
 * through ServiceClient with this activity's handler and a request code, and handleMessage
 * dispatches on that code to fill the unpaid panel or one of the two list views. The unpaid panel
 * works out the amount still due from the order's price fields, starts a MyCount timer, and sends
 * "go pay" either to a balance payment page or to a third-party payment page. A
 * "vc_my_orders_cancel" broadcast reloads the unpaid order, while the pickup and finished lists
 * load only the first time their tab is shown.
 */
package cn.sylenor.ui.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import base.cn.sylenor.bean.alipaylog.AlipayLog;
import base.cn.sylenor.bean.cancelorderbyid.CancelOrderById;
import base.cn.sylenor.bean.memberOrderById.MemberOrderById;
import base.cn.sylenor.bean.memberOrderById.OrderList;
import base.cn.sylenor.bean.unpayorderbymemberid.OrderModel;
import base.cn.sylenor.bean.unpayorderbymemberid.UnPayOrderByMemberId;
import base.cn.sylenor.util.AliPayUtil;
import base.cn.sylenor.util.SubStringUtil;

import cn.sylenor.R;
import cn.sylenor.base.Contant;
import cn.sylenor.base.ToActivity;
import cn.sylenor.data.AlipayResType;
import cn.sylenor.model.MPaymentOrder;
import cn.sylenor.model.ThirdParty;
import cn.sylenor.service.NetConnectionService;
import cn.sylenor.service.ServiceClient;
import cn.sylenor.ui.adapter.MyOrdersFinishListViewAdapter;
import cn.sylenor.ui.adapter.MyOrdersNoPickUpTicketsListViewAdapter;
import cn.sylenor.ui.xlistview.view.XListView;
import cn.sylenor.ui.xlistview.view.XListView2;
import cn.sylenor.utils.BroadcastUtil;
import cn.sylenor.utils.DateTimeUtil;
import cn.sylenor.utils.LoadingDialog;
import cn.sylenor.utils.MathUtil;
import cn.sylenor.utils.StringUtil;
import cn.sylenor.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 * 
 */
public class MyOrdersActivity extends BaseActivity implements XListView.IXListViewListener,
		cn.sylenor.ui.xlistview.view.XListView2.IXListViewListener2 {
	private static final String TAG = MyOrdersActivity.class.getSimpleName();
	/**
	 * Assigned this activity in onCreate; the handler, timer, loaders and dialogs use it for
	 * resources, toasts and navigation.
	 */
	public static Context context;
	/**
	 * mListView with mAdapter shows the pickup list, and mListView2 with mAdapter2 shows the
	 * finished list; each has its own Handler for delayed refresh work.
	 */
	private XListView mListView;
	private Handler mHandler;
	private MyOrdersNoPickUpTicketsListViewAdapter mAdapter;
	private XListView2 mListView2;
	private Handler mHandler2;
	private MyOrdersFinishListViewAdapter mAdapter2;

	/**
	 * The one live countdown for the unpaid order. It is cancelled before a new one starts, on a
	 * successful cancel or payment, when no unpaid order is reported, and in onDestroy.
	 */
	private MyCount mc;
	/**
	 * Compared with getHasUnPayOrder(); only this value shows the unpaid panel, and any other
	 * value is handled as having no unpaid order.
	 */
	private final String UNPAY_ORDER_HAVE = "1";
	private final String UNPAY_ORDER_NO = "2";

	private TextView tv_countdown, tv_film_name, tv_film_language,
			tv_cinema_name, tv_seats, tv_play_time, tv_total_price,
			tv_total_price_content, tv_discount, tv_red_package, tv_hipiao,
			tv_coupon, tv_vc_pay, tv_cinema_money;
	private static View layout_no_pay;
	private Button btn_cancel_order, btn_go_pay;

	/**
	 * Query field and value pairs passed to getMemberOrder; the pickup and finished tabs query the
	 * same "drawStatus" field with the values "1" and "2".
	 */
	private String payStatusUnPay = "payMentStatus";
	private String payStatusNoPick = "drawStatus";
	private String payStatusFinish = "drawStatus";

	private String statusUnPay = "2";
	private String statusNoPick = "1";
	private String statusFinish = "2";

	/**
	 * True until the tab is first shown. changeTopView clears it and loads that tab once; later
	 * visits only switch between the empty image and the cached list.
	 */
	private boolean isFirstNoPick = true;
	private boolean isFirstFinish = true;
	/**
	 * Start empty so the adapters have a list; the handler replaces them with the server's lists.
	 */
	private List<OrderList> orderListNoPick;
	private List<OrderList> orderListFinish;

	/**
	 * Tab indices understood by changeTopView.
	 */
	private static final int NO_PAY = 0;
	private static final int NO_PICKUP = 1;
	private static final int FINISH = 2;
	/**
	 * Read from the intent extra "bundle_key_myorders_key" (default 0); only
	 * Contant.MyOrdersKey.NO_PICK opens the pickup tab, and any other value opens the unpaid tab.
	 */
	private int myOrdersKey;
	public static final String BUNDLE_ORDERLIST = "bundle_orderlist";
	private ImageView iv_no_pay;
	private ImageView iv_no_pickup_tickets;
	private ImageView iv_finish;
	private ImageView iv_top_line;

	private View layout_no_pickup;
	private View layout_finish;
	/**
	 * Latest unpaid-order reply; goToPaymentOrderActivity reads its wait seconds.
	 */
	private UnPayOrderByMemberId unPayOrderByMemberId;
	private String isRedPay;
	private String promotion;
	private String promotionMutex;
	private boolean isHaveUnPay;
	/**
	 * The unpaid order now on screen; go-pay, cancel and both payment pages read it when they run.
	 */
	private OrderModel orderModel;
	/**
	 * Parsed from the reply; if parsing fails it keeps its previous value, initially 0.
	 */
	private int waitPaySeconds;
	/**
	 * 无订单时显示的图片
	 */
	private static ImageView withoutOrder;
	/**
	 * Amount still due, computed in refreshUnpayOrderUI; payPriceStr is its display form and is
	 * sent to the third-party page as the money to pay.
	 */
	private double payPrice = 0;
	private double hipiaoPay = 0;
	private String payPriceStr = "0";
	/**
	 * Set from an "ok" AlipayLog reply and passed on to the deal page after the payment result.
	 */
	private String paymentNo;
	private Dialog myDialog;
	public static final String FROM_NO_PAY = "1";
	/**
	 * Milliseconds left at the last timer tick, handed to the third-party page.
	 */
	private long waitMillis = 0;
	/**
	 * 加载框
	 */
	private static LoadingDialog loadingDialog;
	/**
	 * Copied from orderModel in refreshUnpayOrderUI and forwarded into MPaymentOrder; the go-pay
	 * click reads orderModel's value through a local instead.
	 */
	private String payWayOpen;
	/**
	 * 余额
	 */
	private String userBalance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.my_orders_activity);
		setTitleText(getResources().getString(R.string.my_orders_title));
		setBgColor(getResources().getColor(R.color.city_content_text_bg));
		context = this;
		Bundle bundle = getIntent().getExtras();
		myOrdersKey = bundle.getInt("bundle_key_myorders_key", 0);
		// initView must run first, because it creates the two order lists and the loading dialog
		// that the list setup and the loaders use.
		initView();
		initXListView();
		initXListView2();
		initDialog();
		BroadcastUtil.registerBoradcastReceiver(this, mBroadcastReceiver, "vc_my_orders_cancel");
		// The receiver is registered before the first load so a cancel broadcast is not missed;
		// the chosen tab then triggers its own load.
		if (myOrdersKey == Contant.MyOrdersKey.NO_PICK) {
			changeTopView(NO_PICKUP);
		} else {
			changeTopView(NO_PAY);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads only when the login state changed and the user is now logged in; the flag is
		// cleared only in that case, so a change to logged-out stays flagged.
		if (Contant.LoginInfo.isLoginStatusChange) {
			if (Contant.LoginInfo.isLogin) {
				loadDataUnPayOrder();
				Contant.LoginInfo.isLoginStatusChange = false;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (Contant.activityList == null) {
			Contant.activityList = new ArrayList<>();
		}
		// Removes the last entry of the shared activity list, pairing with the add in initView.
		Contant.activityList.remove(Contant.activityList.size() - 1);
		// Drops queued network replies so none is handled after the views are gone.
		handler.removeCallbacksAndMessages(null);
		// Stops the countdown so onTick and onFinish no longer update views or the shared
		// countdown value.
		if (mc != null) {
			mc.cancel();
		}
		BroadcastUtil.mUnregisterReceiver(this, mBroadcastReceiver);
	}

	private void initView() {
		if (Contant.activityList == null) {
			Contant.activityList = new ArrayList<>();
		}
		// Adds this activity to the shared list; onDestroy removes the last entry again.
		Contant.activityList.add(MyOrdersActivity.this);
		orderListNoPick = new ArrayList<OrderList>();
		orderListFinish = new ArrayList<OrderList>();
		// loadingDialog is static, so each new instance replaces the one any earlier instance
		// created.
		loadingDialog = new LoadingDialog(MyOrdersActivity.this,
				R.style.LoadingDialogStyle);
		iv_no_pay = (ImageView) this.findViewById(R.id.iv_no_pay);
		iv_no_pickup_tickets = (ImageView) this
				.findViewById(R.id.iv_no_pickup_tickets);
		iv_finish = (ImageView) this.findViewById(R.id.iv_finish);
		iv_top_line = (ImageView) this.findViewById(R.id.iv_top_line);

		layout_no_pay = this.findViewById(R.id.layout_no_pay);
		layout_no_pickup = this.findViewById(R.id.layout_no_pickup);
		layout_finish = this.findViewById(R.id.layout_finish);

		tv_countdown = (TextView) this.findViewById(R.id.tv_countdown);
		tv_film_name = (TextView) this.findViewById(R.id.tv_film_name);
		tv_film_language = (TextView) this.findViewById(R.id.tv_film_language);
		tv_cinema_name = (TextView) this.findViewById(R.id.tv_cinema_name);
		tv_seats = (TextView) this.findViewById(R.id.tv_seats);
		tv_play_time = (TextView) this.findViewById(R.id.tv_play_time);
		tv_total_price = (TextView) this.findViewById(R.id.tv_total_price);
		btn_cancel_order = (Button) this.findViewById(R.id.btn_cancel_order);
		btn_go_pay = (Button) this.findViewById(R.id.btn_go_pay);

		withoutOrder = (ImageView) this.findViewById(R.id.without_order);

		tv_total_price_content = (TextView) this
				.findViewById(R.id.tv_total_price_content);
		tv_discount = (TextView) this.findViewById(R.id.tv_discount);
		tv_red_package = (TextView) this.findViewById(R.id.tv_red_package);
		tv_hipiao = (TextView) this.findViewById(R.id.tv_hipiao);
		tv_coupon = (TextView) this.findViewById(R.id.tv_coupon);
		tv_vc_pay = (TextView) this.findViewById(R.id.tv_vc_pay);
		// 影院补贴
		tv_cinema_money = (TextView) this.findViewById(R.id.tv_cinema_money);

		// Each view gets its own MyClick, and every click is dispatched by view id.
		iv_no_pay.setOnClickListener(new MyClick());
		iv_no_pickup_tickets.setOnClickListener(new MyClick());
		iv_finish.setOnClickListener(new MyClick());
		btn_cancel_order.setOnClickListener(new MyClick());
		btn_go_pay.setOnClickListener(new MyClick());
	}

	/**
	 * Handles tab switches, the cancel button and the go-pay button by the id of the clicked view.
	 */
	public class MyClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_no_pay:
				changeTopView(NO_PAY);
				break;
			case R.id.iv_no_pickup_tickets:
				// On later visits the cached list decides between the empty image and the list
				// without a reload; the first visit leaves this to the load that changeTopView
				// starts.
				if (!isFirstNoPick) {
					if (orderListNoPick == null
							|| orderListNoPick.size() == 0) {
						withoutOrder.setVisibility(View.VISIBLE);
						mListView.setVisibility(View.GONE);
					} else {
						withoutOrder.setVisibility(View.GONE);
						mListView.setVisibility(View.VISIBLE);
					}
				}
				changeTopView(NO_PICKUP);
				break;
			case R.id.iv_finish:
				if (!isFirstFinish) {
					if (orderListFinish == null
							|| orderListFinish.size() == 0) {
						withoutOrder.setVisibility(View.VISIBLE);
						mListView2.setVisibility(View.GONE);
					} else {
						withoutOrder.setVisibility(View.GONE);
						mListView2.setVisibility(View.VISIBLE);
					}
				}
				changeTopView(FINISH);
				break;
			case R.id.btn_cancel_order:
				// Only opens the confirm dialog; its sure button in initDialog sends the cancel
				// request.
				if (myDialog != null) {
					myDialog.show();
				}
				break;
			case R.id.btn_go_pay:
				// seatCount is tradePrice divided by unitPrice and truncated, e.g. "90" and "30"
				// give 3; unitPrice is then payPrice over that count, so 75 over 3 gives 25. A
				// seat count of 0 makes the float division infinite and does not throw.
				if (orderModel != null) {
					// 座位的个数
					int seatCount = 0;
					try {
						if (orderModel.getTradePrice() != null
								&& orderModel.getUnitPrice() != null) {
							float tradePriceF = Float.valueOf(orderModel
									.getTradePrice());
							float unitPriceF = Float.valueOf(orderModel
									.getUnitPrice());
							seatCount = (int) (tradePriceF / unitPriceF);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// 单价
					float unitPrice = 0;
					try {
						float price = Float.valueOf(payPrice + "");
						unitPrice = price / (float) seatCount;
					} catch (Exception e) {
						e.printStackTrace();
					}
					/**
					 * 判断余额
					 */
					double balanceD = 0;
					// userBalance comes from refreshUnpayOrderUI; an empty or unparseable value
					// leaves the balance at 0.
					try {
						if (!StringUtil.isEmpty(userBalance)) {
							balanceD = Double.valueOf(userBalance);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Balance payment is chosen only when payWayOpen equals "0" and the balance is
					// above 0. An empty payWayOpen, any other value, or a zero balance goes to the
					// third-party page.
					String payWayOpen = orderModel.getPayWayOpen();
					if (StringUtil.isEmpty(payWayOpen)) {
						goToThirdPartyActivity();
					} else {
						if (payWayOpen.equals("0")) {
							if (balanceD > 0) {
								goToPaymentOrderActivity(unPayOrderByMemberId);
							} else {
								goToThirdPartyActivity();
							}
						} else {
							goToThirdPartyActivity();
						}
					}
				}
				break;
			}
		}
	}

	/**
	 * 切换到指定TopView
	 * 
	 * @param index
	 */
	private void changeTopView(int index) {
		// Each case gives only the selected tab its "_on" icon, moves the arrow under it, and
		// shows that tab's layout.
		switch (index) {
		case NO_PAY:
			iv_no_pay.setImageResource(R.drawable.my_orders_no_pay_on);
			iv_no_pickup_tickets
					.setImageResource(R.drawable.my_orders_no_pickup_tickets);
			iv_finish.setImageResource(R.drawable.my_orders_finish);
			iv_top_line
					.setBackgroundResource(R.drawable.my_orders_arrow_top_left);
			// The unpaid panel is hidden here and shown again only when the reply reports an
			// unpaid order, so every visit to this tab reloads it.
			layout_no_pay.setVisibility(View.GONE);
			layout_no_pickup.setVisibility(View.GONE);
			layout_finish.setVisibility(View.GONE);
			/**
			 * 获取用户登录后的订单
			 */
			if (Contant.LoginInfo.isLogin) {
				loadDataUnPayOrder();
			} else {
				String msg_content = context.getResources().getString(
						R.string.my_orders_please_login);
				ToastUtil.showMessage(context, msg_content);
				ToActivity.goToLoginActivity(context, false, "");
			}
			break;
		case NO_PICKUP:
			iv_no_pay.setImageResource(R.drawable.my_orders_no_pay);
			iv_no_pickup_tickets
					.setImageResource(R.drawable.my_orders_no_pickup_tickets_on);
			iv_finish.setImageResource(R.drawable.my_orders_finish);
			iv_top_line
					.setBackgroundResource(R.drawable.my_orders_arrow_top_middle);
			layout_no_pay.setVisibility(View.GONE);
			layout_no_pickup.setVisibility(View.VISIBLE);
			layout_finish.setVisibility(View.GONE);
			// The flag is cleared before loading, so a failed or offline first load is not retried
			// by switching tabs; pull-to-refresh reloads it.
			if (isFirstNoPick) {
				isFirstNoPick = false;

				loadDataNoPick();
			}
			break;
		case FINISH:
			iv_no_pay.setImageResource(R.drawable.my_orders_no_pay);
			iv_no_pickup_tickets
					.setImageResource(R.drawable.my_orders_no_pickup_tickets);
			iv_finish.setImageResource(R.drawable.my_orders_finish_on);
			iv_top_line
					.setBackgroundResource(R.drawable.my_orders_arrow_top_right);
			layout_no_pay.setVisibility(View.GONE);
			layout_no_pickup.setVisibility(View.GONE);
			layout_finish.setVisibility(View.VISIBLE);
			if (isFirstFinish) {
				isFirstFinish = false;
				loadDataFinish();
			}
			break;
		}
	}

	/**
	 * 初始化XListView
	 */
	private void initXListView() {
		// Runs from onCreate and again from refreshNoPickUI after each reply. Each call builds a
		// new adapter over the current orderListNoPick, because the handler replaces that list
		// object rather than filling the old one.
		mListView = (XListView) findViewById(R.id.xListView);
		mListView.setDivider(null);
		mAdapter = new MyOrdersNoPickUpTicketsListViewAdapter(
				MyOrdersActivity.this, orderListNoPick);
		mListView.setAdapter(mAdapter);
		// Paging is off; the list holds everything the single request returns.
		mListView.setPullLoadEnable(false);
		mListView.setFooterDividersEnabled(false);
		mListView.setXListViewListener(this);
		mHandler = new Handler();
		// Item clicks do nothing.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
	}

	/**
	 * 停止加载
	 */
	private void onLoad() {
		// Ends both the refresh and the load-more animation and sets the refresh-time label.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// After 200 ms, requests the pickup list again and stops the indicator at once without
		// waiting; the reply later rebuilds the list through the handler.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadDataNoPick();
				onLoad();
			}
		}, 200);
	}

	@Override
	public void onLoadMore() {
		// No further pages are fetched; it only reports "no more" and shows the empty image when
		// the list view has no rows.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad();
				ToastUtil.showMessage(context, "没有更多");
				if (mListView.getCount() == 0) {
					withoutOrder.setVisibility(View.VISIBLE);
				} else {
					withoutOrder.setVisibility(View.GONE);
				}
			}
		}, 0);
	}

	/**
	 * 初始化XListView2
	 */
	private void initXListView2() {
		// Same setup as initXListView for the finished list; refreshFinishUI calls it again so
		// mAdapter2 binds to the new orderListFinish.
		mListView2 = (XListView2) findViewById(R.id.xListView2);
		mListView2.setDivider(null);
		mAdapter2 = new MyOrdersFinishListViewAdapter(MyOrdersActivity.this,
				orderListFinish);
		mListView2.setAdapter(mAdapter2);
		mListView2.setPullLoadEnable(false);
		mListView2.setFooterDividersEnabled(false);
		mListView2.setXListViewListener(this);
		mHandler2 = new Handler();
		mListView2
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
					}
				});
	}

	/**
	 * 停止加载
	 */
	private void onLoad2() {
		mListView2.stopRefresh();
		mListView2.stopLoadMore();
		mListView2.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh2() {
		// Only stops the indicator after 200 ms and does not request the finished orders again.
		mHandler2.postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad2();
			}
		}, 200);
	}

	@Override
	public void onLoadMore2() {
		mHandler2.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Refreshes the adapter from its current data, then reports "no more" and toggles
				// the empty image by row count.
				mAdapter2.notifyDataSetChanged();
				onLoad2();
				ToastUtil.showMessage(context, "没有更多");
				if (mListView2.getCount() == 0) {
					withoutOrder.setVisibility(View.VISIBLE);
				} else {
					withoutOrder.setVisibility(View.GONE);
				}
			}
		}, 200);
	}

	/**
	 * Reply codes passed to ServiceClient and matched in handleMessage; SUCCESS_CANCEL_ORDER
	 * reaches ServiceClient as doCancelOrder's flag.
	 */
	private final int SUCCESS_UPPAY_ORDER = 10001;
	private final int SUCCESS_NOPICK_ORDER = 10002;
	private final int SUCCESS_FINISH_ORDER = 10003;
	private final int SUCCESS_CANCEL_ORDER = 10005;
	/**
	 * Created with the activity, so replies run on the main thread, where the branches below can
	 * change views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS_UPPAY_ORDER:
				// Each reply branch first dismisses the loading dialog that its loader showed.
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				unPayOrderByMemberId = (UnPayOrderByMemberId) msg.obj;
				if (unPayOrderByMemberId != null) {
					// Only status "2" is processed; any other status or a null reply leaves the
					// panel and timer unchanged.
					if (unPayOrderByMemberId.getStatus().equals("2")) {
						if (unPayOrderByMemberId.getHasUnPayOrder().equals(
								UNPAY_ORDER_HAVE)) {
							isRedPay = unPayOrderByMemberId.getIsRedPay();
							promotion = unPayOrderByMemberId.getPromotion();
							promotionMutex = unPayOrderByMemberId
									.getPromotionMutex();
							isHaveUnPay = true;
							orderModel = unPayOrderByMemberId.getOrderModel();
							/**
							 * String转int
							 */
							try {
								// If the wait seconds can't be parsed, the previous value is used,
								// and refreshUnpayOrderUI treats 0 or 1 as timed out.
								waitPaySeconds = Integer
										.valueOf(unPayOrderByMemberId
												.getWaitPayseconds());
							} catch (Exception e) {
								e.printStackTrace();
							}
							ToastUtil.showMessage(context, "有未支付订单");
							layout_no_pay.setVisibility(View.VISIBLE);
							refreshUnpayOrderUI(waitPaySeconds, orderModel);
							withoutOrder.setVisibility(View.GONE);
						} else {
							// Without an unpaid order the timer stops, the panel hides and the
							// empty image shows.
							isHaveUnPay = false;
							ToastUtil.showMessage(context, "没有未支付订单");
							layout_no_pay.setVisibility(View.GONE);
							refreshUnpayOrderNoUI();
							withoutOrder.setVisibility(View.VISIBLE);
						}
					}
				}
				break;
			case SUCCESS_NOPICK_ORDER:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				MemberOrderById memberOrderById = (MemberOrderById) msg.obj;
				if (memberOrderById != null) {
					// Only an "ok" reply replaces the cached list. An empty list hides the list
					// view behind the empty image; otherwise refreshNoPickUI rebuilds the adapter
					// on the new list.
					if (memberOrderById.getStatus().equals("ok")) {
						orderListNoPick = memberOrderById.getOrderList();
						if (orderListNoPick == null
								|| orderListNoPick.size() == 0) {
							ToastUtil.showMessage(context, "没有未取票");
							withoutOrder.setVisibility(View.VISIBLE);
							mListView.setVisibility(View.GONE);
						} else {
							withoutOrder.setVisibility(View.GONE);
							mListView.setVisibility(View.VISIBLE);
							refreshNoPickUI();
						}
					}
				}
				break;
			case SUCCESS_FINISH_ORDER:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				MemberOrderById memberOrderById2 = (MemberOrderById) msg.obj;
				if (memberOrderById2 != null) {
					if (memberOrderById2.getStatus().equals("ok")) {
						// Unlike the pickup branch, this one does not change mListView2's
						// visibility, only the empty image.
						orderListFinish = memberOrderById2.getOrderList();
						if (orderListFinish == null
								|| orderListFinish.size() == 0) {
							ToastUtil.showMessage(context, "没有已完成");
							withoutOrder.setVisibility(View.VISIBLE);
						} else {
							withoutOrder.setVisibility(View.GONE);
							refreshFinishUI();
						}
					}
				}
				break;
			/**
			 * 取消订单
			 */
			case SUCCESS_CANCEL_ORDER:
				CancelOrderById cancelOrderById = (CancelOrderById) msg.obj;
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				// On any status other than "ok" the confirm dialog stays open.
				if (cancelOrderById != null) {
					if (cancelOrderById.getStatus() != null) {
						// On success the panel is hidden, the timer stopped and the dialog closed;
						// the order is not reloaded.
						if (cancelOrderById.getStatus().equals("ok")) {
							String content = context
									.getResources()
									.getString(
											R.string.choose_seats_cancel_order_success);
							ToastUtil.showMessage(MyOrdersActivity.context,
									content);
							layout_no_pay.setVisibility(View.GONE);
							if (mc != null) {
								mc.cancel();
							}
							if (loadingDialog != null) {
								loadingDialog.dismiss();
							}
							if (myDialog != null) {
								myDialog.dismiss();
							}
						}
					}
				}
				break;
			// An "ok" AlipayLog reply stores its payment number and starts the Alipay request with
			// that number and the amount the reply gives.
			case 1:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				AlipayLog alipayLog = (AlipayLog) msg.obj;
				if (alipayLog != null) {
					if (alipayLog.getStatus() != null) {
						if (alipayLog.getStatus().equals("ok")) {
							paymentNo = alipayLog.getPaymentNo();
							String orderNeedpay = alipayLog.getOrderNeedpay();
							loadDataAlipay(paymentNo, orderNeedpay);
						}
					}
				}
				break;
			// The result string is split into a result code, the content to verify and its
			// signature; if any split throws, the remaining strings stay empty, no known code
			// matches, and the result is reported as fail.
			case Contant.HandlerValue.SUCCESS_ALIPAY:
				/**
				 * 支付结果
				 */
				String res = msg.obj.toString();
				String resCode = "";
				String waitsign = "";
				String signed = "";
				try {
					resCode = SubStringUtil.subString(res);
					waitsign = SubStringUtil.subStringWaitSign(res);
					signed = SubStringUtil.subStringSigned(res);
				} catch (Exception e) {
					e.printStackTrace();
				}
				/**
				 * 验证支付有效性
				 */
				boolean isCheckSignedSuccess = AliPayUtil.checkAliPayNotify(
						waitsign, signed);
				// handle result here
				String msg_content;
				boolean isAlipaySuccess = false;
				// AlipayResType codes are compared as strings by appending "" to each code.
				if (resCode.equals(AlipayResType.success.getCode() + "")
						&& isCheckSignedSuccess) {
					msg_content = AlipayResType.success.getDesc();
					isAlipaySuccess = true;
					layout_no_pay.setVisibility(View.GONE);
					if (mc != null) {
						mc.cancel();
					}
				} else {
					if (resCode
							.equals(AlipayResType.processing.getCode() + "")) {
						msg_content = AlipayResType.processing.getDesc();
						layout_no_pay.setVisibility(View.VISIBLE);
					} else {
						if (resCode.equals(AlipayResType.fail.getCode() + "")) {
							msg_content = AlipayResType.fail.getDesc();
							layout_no_pay.setVisibility(View.VISIBLE);
						} else {
							// A cancelled payment keeps the panel, shows one toast and breaks out
							// of the switch, so only this result skips the deal page.
							if (resCode.equals(AlipayResType.cancel.getCode()
									+ "")) {
								msg_content = AlipayResType.cancel.getDesc();
								layout_no_pay.setVisibility(View.VISIBLE);
								ToastUtil.showMessage(MyOrdersActivity.this,
										msg_content);
								break;
							} else {
								if (resCode.equals(AlipayResType.neterror
										.getCode() + "")) {
									msg_content = AlipayResType.neterror
											.getDesc();
									layout_no_pay.setVisibility(View.VISIBLE);
								} else {
									// Any unrecognised code is reported as fail and keeps the
									// panel visible.
									msg_content = AlipayResType.fail.getDesc();
									layout_no_pay.setVisibility(View.VISIBLE);
								}
							}
						}
					}
				}
				ToastUtil.showMessage(MyOrdersActivity.context, msg_content);
				/**
				 * 到处理界面
				 */
				String phone = "";
				// The phone stays empty when the user is not logged in.
				if (Contant.LoginInfo.isLogin) {
					phone = Contant.LoginInfo.member.getMobile();
				}
				// The film, cinema and play time come from the panel text on screen, and the order
				// id from orderModel.
				ToActivity.goToDealActivity(MyOrdersActivity.context, false,
						isAlipaySuccess, orderModel.getOrderId(),
						phone, paymentNo, tv_film_name.getText().toString(),
						tv_cinema_name.getText().toString(), tv_play_time
								.getText().toString(), "");
				break;
			}
		}
	};

	/**
	 * Registered in onCreate and unregistered in onDestroy; the action check reloads the unpaid
	 * order when a cancel is broadcast.
	 */
	public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("vc_my_orders_cancel")) {
				loadDataUnPayOrder();
			}
		}
	};

	/**
	 * 获取未支付的订单
	 */
	private void loadDataUnPayOrder() {
		// Offline, only a toast is shown. Otherwise the loading dialog opens and stays up until
		// the handler's reply branch dismisses it, and memberId is null when no member is stored.
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			String memberId = null;
			if (Contant.LoginInfo.member != null) {
				memberId = Contant.LoginInfo.member.getId();
			}
			ServiceClient.getUnPayOrder(handler, SUCCESS_UPPAY_ORDER, memberId);
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * 显示未支付数据
	 */
	private void refreshUnpayOrderUI(int waitPaySeconds, OrderModel orderModel) {
		// Cancelling first keeps one timer running when the order is reloaded.
		if (mc != null) {
			mc.cancel();
		}
		// One second or less counts as expired: a toast shows and the panel hides. Otherwise the
		// timer runs for waitPaySeconds times 1000 ms and ticks every second, e.g. 900 gives
		// 900000 ms.
		if (waitPaySeconds <= 1) {
			String msg_content = context.getResources().getString(
					R.string.my_orders_timeout);
			ToastUtil.showMessage(context, msg_content);
			visibleUnPay(false);
		} else {
			visibleUnPay(true);
			mc = new MyCount(waitPaySeconds * 1000, 1000);
			mc.start();
			tv_film_name.setText(orderModel.getFilmName());
			tv_film_language.setText("(" + orderModel.getTypeName() + ")");
			tv_cinema_name.setText(orderModel.getCname());
			tv_seats.setText(orderModel.getHall() + "  "
					+ orderModel.getCinemaSeat());
			tv_play_time.setText(orderModel.getPalyTime());
			/**
			 * 优惠券抵扣金额
			 */
			double couponPay = 0;
			/**
			 * 优惠金额
			 */
			double discount = 0;
			/**
			 * 订单总额
			 */
			double tradePrice = 0;
			/**
			 * 代金券金额
			 */
			double redPackagePay = 0;
			/**
			 * 影院补贴
			 */
			double subsidy = 0;
			/**
			 * 威客余额抵扣
			 */
			double vcBalancePay = 0;
			hipiaoPay = 0;
			// One try covers every parse, so a bad amount stops the later parses: those amounts
			// stay 0 and payWayOpen and userBalance keep their old values.
			try {
				if (!StringUtil.isEmpty(orderModel.getCouponPay())) {
					couponPay = Double.valueOf(orderModel.getCouponPay());
				}
				if (!StringUtil.isEmpty(orderModel.getDiscount())) {
					discount = Double.valueOf(orderModel.getDiscount());
				}
				if (!StringUtil.isEmpty(orderModel.getTradePrice())) {
					tradePrice = Double.valueOf(orderModel.getTradePrice());
				}
				if (!StringUtil.isEmpty(orderModel.getRedpackagePay())) {
					redPackagePay = Double
							.valueOf(orderModel.getRedpackagePay());
				}
				if (!StringUtil.isEmpty(orderModel.getHipiaoPay())) {
					hipiaoPay = Double.valueOf(orderModel.getHipiaoPay());
				}
				if (!StringUtil.isEmpty(orderModel.getBalancePay())) {
					vcBalancePay = Double.valueOf(orderModel.getBalancePay());
				}
				if (!StringUtil.isEmpty(orderModel.getSubsidy())) {
					subsidy = Double.valueOf(orderModel.getSubsidy());
				}
				payWayOpen = orderModel.getPayWayOpen();
				userBalance = orderModel.getUserBalance();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Amount due is the trade price minus six deductions, e.g. 90 - 10 coupon - 5 discount
			// = 75, formatted by MathUtil.double2TwoDecimal. Zero or negative becomes 0.0, and its
			// string "0.0" bypasses the formatter.
			payPrice = tradePrice - couponPay - discount - redPackagePay
					- subsidy - hipiaoPay - vcBalancePay;
			// Note that hipiaoPay is a field; it is reset to 0 above, so an order that leaves it
			// empty has no deduction.
			if (payPrice <= 0) {
				payPrice = 0.0;
				payPriceStr = payPrice + "";
			} else {
				payPriceStr = MathUtil.double2TwoDecimal(payPrice);
			}

			// A deduction line is hidden only when its amount is exactly 0.
			if (couponPay == 0) {
				tv_coupon.setVisibility(View.GONE);
			} else {
				tv_coupon.setVisibility(View.VISIBLE);
			}
			if (discount == 0) {
				tv_discount.setVisibility(View.GONE);
			} else {
				tv_discount.setVisibility(View.VISIBLE);
			}
			if (redPackagePay == 0) {
				tv_red_package.setVisibility(View.GONE);
			} else {
				tv_red_package.setVisibility(View.VISIBLE);
			}
			if (hipiaoPay == 0) {
				tv_hipiao.setVisibility(View.GONE);
			} else {
				tv_hipiao.setVisibility(View.VISIBLE);
			}
			if (vcBalancePay == 0) {
				tv_vc_pay.setVisibility(View.GONE);
			} else {
				tv_vc_pay.setVisibility(View.VISIBLE);
			}
			if (subsidy == 0) {
				tv_cinema_money.setVisibility(View.GONE);
			} else {
				tv_cinema_money.setVisibility(View.VISIBLE);
			}

			// The total shows the raw tradePrice string, while the deduction lines show parsed
			// doubles, so "10" appears as "10.0".
			tv_total_price_content.setText("总价："
					+ StringUtil.checkNull(orderModel.getTradePrice()) + "元");
			tv_coupon.setText("兑换券抵扣：" + couponPay + "元");
			tv_discount.setText("优惠抵扣：" + discount + "元");
			tv_red_package.setText("代金券抵扣：" + redPackagePay + "元");
			tv_hipiao.setText("哈票账户余额抵扣：" + hipiaoPay + "元");
			tv_vc_pay.setText("影院账户余额抵扣：" + vcBalancePay + "元");
			tv_cinema_money.setText("影院补贴：" + subsidy + "元");
			tv_total_price.setText(payPriceStr);
		}
	}

	private void refreshUnpayOrderNoUI() {
		// Stops the countdown before hiding the panel so onFinish can't show a timeout toast for
		// an order that is gone.
		if (mc != null) {
			mc.cancel();
		}
		layout_no_pay.setVisibility(View.GONE);
	}

	/**
	 * A countdown for the unpaid order. Each tick stores the remaining milliseconds both globally
	 * and in waitMillis, so the third-party payment page continues from the same point. When it
	 * finishes, the order is hidden as timed out.
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * Hides the panel and shows the timeout toast; orderModel is kept and nothing is reloaded.
		 */
		public void onFinish() {
			visibleUnPay(false);
			String msg_content = context.getResources().getString(
					R.string.my_orders_timeout);
			ToastUtil.showMessage(context, msg_content);
		}

		public void onTick(long millisUntilFinished) {
			Contant.Countdown.PAY_COUNTDOWN = millisUntilFinished;
			waitMillis = millisUntilFinished;
			tv_countdown.setText("请在"
					+ DateTimeUtil.Millisecond2MS(millisUntilFinished) + "内支付");
		}
	}

	/**
	 * 加载未取票数据
	 */
	private void loadDataNoPick() {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			String memberId = null;
			if (Contant.LoginInfo.member != null) {
				memberId = Contant.LoginInfo.member.getId();
			}
			// Sends the member id, the "drawStatus" field with value "1", and the literals "1" and
			// "99999"; the reply arrives as SUCCESS_NOPICK_ORDER.
			ServiceClient.getMemberOrder(handler, SUCCESS_NOPICK_ORDER,
					memberId, payStatusNoPick, statusNoPick, "1", "99999");
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * 刷新未取票UI
	 */
	private void refreshNoPickUI() {
		// Rebuilding the list view also reattaches its listeners and creates a new mHandler.
		initXListView();
	}

	/**
	 * 加载已完成数据
	 */
	private void loadDataFinish() {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			String memberId = null;
			if (Contant.LoginInfo.member != null) {
				memberId = Contant.LoginInfo.member.getId();
			}
			// Same as loadDataNoPick but with value "2" and the SUCCESS_FINISH_ORDER reply code.
			ServiceClient.getMemberOrder(handler, SUCCESS_FINISH_ORDER,
					memberId, payStatusFinish, statusFinish, "1", "99999");
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * 刷新已完成UI
	 */
	private void refreshFinishUI() {
		// Rebuilds the finished list so mAdapter2 wraps the new orderListFinish.
		initXListView2();
	}

	/**
	 * 预支付
	 */
	private void loadDataAlipay(String paymentNo, String orderNeedpay) {
		if (NetConnectionService.isNetConnected(context)) {
			// Unlike the other loaders it shows no loading dialog; the film name comes from the
			// panel text.
			ServiceClient.doAlipay(context, handler, paymentNo, orderNeedpay,
					tv_film_name.getText().toString(), "...");
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * 取消订单
	 * 
	 * @param flag
	 * @param orderNo
	 */
	private void doCancelOrder(int flag, String orderNo) {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			String memberId = null;
			if (Contant.LoginInfo.member != null) {
				memberId = Contant.LoginInfo.member.getId();
			}
			// flag becomes the reply code; the only caller passes SUCCESS_CANCEL_ORDER, so the
			// reply reaches that handler branch.
			ServiceClient.cancelOrder(handler, flag, orderNo, memberId);
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	private void initDialog() {
		// Built once in onCreate and reused for every cancel click; it has no title and closes
		// when touched outside.
		myDialog = new Dialog(MyOrdersActivity.this);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.setContentView(R.layout.my_orders_cancel_order_dialog);
		myDialog.setCanceledOnTouchOutside(true);
		Button btn_sure = (Button) myDialog.findViewById(R.id.btn_sure);
		Button btn_back = (Button) myDialog.findViewById(R.id.btn_back);

		btn_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads orderModel at click time, so it cancels whichever order the panel shows
				// now.
				doCancelOrder(SUCCESS_CANCEL_ORDER, orderModel.getOrderNo());
			}
		});
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (myDialog != null) {
					myDialog.dismiss();
				}
			}
		});

	}

	/**
	 * 设置未支付影藏与显示
	 */
	private void visibleUnPay(boolean isVisible) {
		// Shared by the reply handler, refreshUnpayOrderUI and the timer to show or hide the
		// unpaid panel.
		if (isVisible) {
			layout_no_pay.setVisibility(View.VISIBLE);
		} else {
			layout_no_pay.setVisibility(View.GONE);
		}
	}

	/**
	 * 去哈票支付页面
	 */
	private void goToThirdPartyActivity() {
		String memberId = "";
		String mobile = "";
		// memberId and mobile stay empty strings when logged out or when no member is stored.
		if (Contant.LoginInfo.isLogin) {
			if (Contant.LoginInfo.member != null) {
				memberId = Contant.LoginInfo.member.getId();
				mobile = Contant.LoginInfo.member.getMobile();
			}
		}
		// Does nothing when there is no unpaid order.
		if (orderModel != null) {
			ThirdParty thirdParty = new ThirdParty();
			thirdParty.setMemberId(memberId);
			thirdParty.setOrderId(orderModel.getOrderId());
			thirdParty.setOrderNo(orderModel.getOrderNo());
			thirdParty.setMobile(mobile);
			// Package code, user name, passwords and coupon are sent blank.
			thirdParty.setPackageCode("");
			thirdParty.setUserName("");
			thirdParty.setPassword("");
			thirdParty.setCouponId("");
			thirdParty.setPasswordVC("");
			thirdParty.setFilmName(orderModel.getFilmName());
			thirdParty.setCinemaName(orderModel.getCname());
			String filmInfo = orderModel.getTypeName() + "  "
					+ orderModel.getPalyTime();
			thirdParty.setFilmInfo(filmInfo);
			// payPriceStr is the amount due worked out in refreshUnpayOrderUI, and FROM_NO_PAY
			// marks this screen as the origin.
			thirdParty.setMoneyPay(payPriceStr);
			thirdParty.setWaitMillis(waitMillis);
			thirdParty.setFrom(FROM_NO_PAY);
			thirdParty.setCinemaId(orderModel.getCinemaId());

			ToActivity.goToThirdPartyActivity(context, false, thirdParty);
		}
	}

	/**
	 * 去影院账户支付
	 * 
	 * @param unPayOrderByMemberId
	 */
	private void goToPaymentOrderActivity(
			UnPayOrderByMemberId unPayOrderByMemberId) {
		// Returns without navigating unless both the reply and its order are present.
		if (unPayOrderByMemberId == null || orderModel == null) {
			return;
		}
		String filmInfo = StringUtil.checkNull(orderModel.getTypeName()) + "  "
				+ StringUtil.checkNull(orderModel.getPalyTime());

		// 优惠金额
		String discountStr = orderModel.getDiscount();
		double discountD = 0.0;
		// 是否优惠
		boolean isReduce = false;
		String promotionType = orderModel.getPromotionType();
		if (!StringUtil.isEmpty(discountStr)) {
			discountD = Double.valueOf(discountStr);
		}
		// isReduce is true when promotionType is "4" or the discount is above 0; e.g. type "2"
		// with discount "0" gives false.
		if (!StringUtil.isEmpty(promotionType)
				&& "4".equals(promotionType)) {
			isReduce = true;
		} else {
			if (discountD > 0) {
				isReduce = true;
			} else {
				isReduce = false;
			}
		}
		String unitPriceStr = orderModel.getUnitPrice();
		double unitPriceD = 0;
		if (!StringUtil.isEmpty(unitPriceStr)) {
			unitPriceD = Double.valueOf(unitPriceStr);
		}

		// 座位信息
		String seatInfo = orderModel.getSeatId();
		// Seat count is the length of the array splitCommaStr returns, or 0 when it returns null.
		String[] seatIdList = StringUtil.splitCommaStr(seatInfo);
		int seatCount = 0;
		if (seatIdList != null) {
			seatCount = seatIdList.length;
		}
		String[] playTimeStr = null;
		String playTime = orderModel.getPalyTime();
		if (!StringUtil.isEmpty(playTime)) {
			playTimeStr = StringUtil.splitSpaceStr(playTime);
		}
		// When the play time splits into two or more pieces, only the second is kept, e.g. "day
		// 19:30" becomes "19:30"; otherwise the full string is used.
		if (playTimeStr != null && playTimeStr.length >= 2) {
			playTime = playTimeStr[1];
		}
		// 支付实体类
		MPaymentOrder paymentOrder = new MPaymentOrder();
		paymentOrder.setCinemaId(orderModel.getCinemaId());
		paymentOrder.setCinemaName(StringUtil.checkNull(orderModel.getCname()));
		paymentOrder.setFilmId(orderModel.getFilmId());
		paymentOrder.setFilmInfo(filmInfo);
		paymentOrder.setFilmName(StringUtil.checkNull(orderModel.getFilmName()));
		paymentOrder.setHallName(StringUtil.checkNull(orderModel.getHall()));
		// Member id and phone are sent blank.
		paymentOrder.setMemberId("");
		paymentOrder.setOrderId(orderModel.getOrderId());
		paymentOrder.setOrderNo(orderModel.getOrderNo());
		paymentOrder.setPhone("");
		paymentOrder.setPlanId(orderModel.getPlanId());
		paymentOrder.setPlayTime(StringUtil.checkNull(playTime));
		paymentOrder.setReduce(isReduce);
		paymentOrder.setSeatCount(seatCount);
		paymentOrder.setSeatNames(StringUtil.checkNull(orderModel
				.getCinemaSeat()));
		paymentOrder.setUnitPrice(unitPriceD);
		// The wait time is the raw seconds string from the reply, not the time left on the
		// countdown.
		paymentOrder.setWaitPayseconds(unPayOrderByMemberId.getWaitPayseconds());
		paymentOrder.setCinemaMrId(orderModel.getMrId());
		paymentOrder.setPayWayOpen(payWayOpen);
		paymentOrder.setPromotionDescript(orderModel.getPromotionDescript());
		paymentOrder.setPromotionType(orderModel.getPromotionType());

		ToActivity.goToPaymentOrderActivity(context, true, paymentOrder);
	}
}
