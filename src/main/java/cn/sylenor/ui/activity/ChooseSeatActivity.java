/*
 * Runs the seat-selection screen for one showing: it loads the seat map, marks sold and
 * recommended seats, keeps up to four chosen seats with a running total and promotion tip, and
 * turns a purchase into a locked order for the payment screen. Every network and cache result
 * comes back through one handler, and its message codes chain the steps: first the price query and
 * the unpaid-order check, then the seat map (code 1, from the server or a two-hour cache), then
 * the sold seats, which build the grid. Selection state sits in static fields that GestureListener
 * calls and the public methods change.
 */
package cn.sylenor.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import base.cn.sylenor.bean.allSeat.AllSeat;
import base.cn.sylenor.bean.allSeatFromVC.AllSeatFromVC;
import base.cn.sylenor.bean.allSeatFromVC.Data;
import base.cn.sylenor.bean.bookingSeat.BookingSeat;
import base.cn.sylenor.bean.bookingSeat.OrderPromotion;
import base.cn.sylenor.bean.bookingSeat.PlanFilmInfoModel;
import base.cn.sylenor.bean.cancelorderbyid.CancelOrderById;
import base.cn.sylenor.bean.cinemaInfoByID.CinemaInfoByID;
import base.cn.sylenor.bean.filmPlan.PlanList;
import base.cn.sylenor.bean.payment.Payment;
import base.cn.sylenor.bean.payment.TicketOrder;
import base.cn.sylenor.bean.payment.UnionOrder;
import base.cn.sylenor.bean.unpayorderbymemberid.OrderModel;
import base.cn.sylenor.bean.unpayorderbymemberid.UnPayOrderByMemberId;

import cn.sylenor.R;
import cn.sylenor.base.Contant;
import cn.sylenor.base.ToActivity;
import cn.sylenor.city.db.DatabaseAdapter;
import cn.sylenor.model.MChooseSeat;
import cn.sylenor.model.MChooseSeatHandler;
import cn.sylenor.model.MPaymentOrder;
import cn.sylenor.model.MRecharge;
import cn.sylenor.model.MSetPayPassword;
import cn.sylenor.seatchoose.LoverSeat;
import cn.sylenor.seatchoose.RecommendSeat;
import cn.sylenor.seatchoose.model.Seat;
import cn.sylenor.seatchoose.model.SeatInfo;
import cn.sylenor.seatchoose.model.SeatInfoMy;
import cn.sylenor.seatchoose.view.GestureListener;
import cn.sylenor.seatchoose.view.OnSeatClickListener;
import cn.sylenor.seatchoose.view.SSThumView;
import cn.sylenor.seatchoose.view.SSView;
import cn.sylenor.service.NetConnectionService;
import cn.sylenor.service.ServiceClient;
import cn.sylenor.ui.adapter.ChooseSeatsSelectedSeatsAdapter;
import cn.sylenor.ui.adapter.CinemaInfoTodayListViewAdapter;
import cn.sylenor.ui.async.AsyncAllSeatsTask;
import cn.sylenor.ui.async.AsyncSoldSeatsTask;
import cn.sylenor.ui.async.AsyncUnPayOrderTask;
import cn.sylenor.utils.HLog;
import cn.sylenor.utils.LoadingDialog;
import cn.sylenor.utils.MathUtil;
import cn.sylenor.utils.StringUtil;
import cn.sylenor.utils.ToastUtil;
import cn.sylenor.view.MyPopupWindowReplace;
import cn.sylenor.view.ViewAnimation;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 选座界面
 */
public class ChooseSeatActivity extends BaseActivity {
	private static final String TAG = ChooseSeatActivity.class.getSimpleName();
	/** 最多选择数量 */
	public static final int MAX_NUM_SELECTED_SEATS = 4;
	/** 最佳座位:1 */
	public static final String BEST_SEAT = "1";
	/**
	 * Holds the latest instance, set in onCreate; the handler, the dialogs and every toast go
	 * through it, so it must be set before any request is sent.
	 */
	public static Context context;
	/** 影片名称 */
	private TextView tv_film_name;
	/** 影院地址 */
	private TextView tv_cinema_address;
	/** 影厅及信息 */
	private TextView tv_film_info;
	/** 总价 */
	private static TextView tv_total_price;
	/** 屏幕 */
	private static TextView tv_screen;
	/** 已选座位列表 */
	private static GridView gv_selected_seats;
	/** 已选座位适配器列表 */
	private static ChooseSeatsSelectedSeatsAdapter adapter;
	/** 全场减全场赠 **/
	private static TextView tv_full_reduce;
	private TextView tv_replace;
	private TextView tv_selected_seats_1;
	private TextView tv_selected_seats_2;
	private TextView tv_selected_seats_3;
	private TextView tv_selected_seats_4;
	/**
	 * Display rows built by setSeatInfo for SSView; each entry lines up by index with the entry in
	 * list_seat_conditions, whose integers mark each column slot: 0 no seat, 1 free, 2 sold, 3
	 * recommended.
	 */
	private static ArrayList<SeatInfo> list_seatInfos = new ArrayList<SeatInfo>();
	private static ArrayList<ArrayList<Integer>> list_seat_conditions = new ArrayList<ArrayList<Integer>>();
	/**
	 * Seats the user holds now, in the order chosen; the grid adapter, the total price, the seat
	 * names and the order's seat ids are all built from this list, and the add paths stop it at
	 * MAX_NUM_SELECTED_SEATS.
	 */
	private static List<Data> selectedSeatsList;
	/**
	 * Raw seat map for the showing; its xpoint and ypoint strings keep the server's values, while
	 * arrayX and arrayY hold the same seats with x shifted by offsetX.
	 */
	private static List<Data> allSeatsList;
	/**
	 * Seats from the last recommendation request; initSeat adds them to the selection and
	 * setSeatInfo marks them with condition 3.
	 */
	private List<Data> recommendSeatList;
	private List<SeatInfoMy> seatInfoMyList;
	/** 影片价格 */
	private static String filmPrice = "0";
	/** 单位：排 */
	private static int topRowZnum = 0;
	/** 单位：列 */
	private static int leftColumnZnum = 0;
	/**
	 * Amount added to every x so that the smallest x becomes 0; for x values {-2, 0, 3} it is 2,
	 * giving {0, 2, 5}. The coordinate helpers subtract it again to match the raw xpoint strings.
	 */
	private static int offsetX = 0;
	/**
	 * Becomes true at the first row that holds a seat and stays true, so setSeatInfo keeps every
	 * later row, empty or not.
	 */
	private boolean isRowExist;

	private int middleRowZnum;
	private int middleColumnZnum;
	/**
	 * Static, so its value outlives a single activity instance; the first initData call only flips
	 * it, and later calls reload the seat map and prices.
	 */
	private static boolean isFirst = true;
	/**
	 * Column where the grid starts; nothing in this class assigns it after its initial 0, but
	 * every x mapping adds it.
	 */
	private static int xFrom = 0;
	/** 已选座位总价 **/
	private String scale;
	/** 优惠信息 **/
	private static String promotionTypeBooking;
	/**
	 * Promotion rule fields copied from the booking reply's OrderPromotion by setFullReduceData
	 * and read whenever the tip under the total is rebuilt.
	 */
	private static String reduceType;
	private static String reduceValue;
	private static String isAccumulative;
	private static String conditionType;
	private static String conditionValue;
	private static String giftName;
	private static String reduceTips = null;
	/** 服务费 **/
	private static double servicePriceDouble;
	/**
	 * Group type sent with the seat map; it is passed to LoverSeat and RecommendSeat when they
	 * classify seats.
	 */
	private static String groupType;
	/**
	 * True when LoverSeat finds every seat of the built grid to be a lover seat; switchBottom then
	 * always shows the buy panel.
	 */
	private static boolean isAllLoverSeat = false;
	/**
	 * Column count of the grid, the largest shifted x plus one, set when the seat map arrives.
	 */
	private int EACH_ROW_COUNT;
	/**
	 * Row count of the grid, the largest 1-based y, set together with EACH_ROW_COUNT.
	 */
	private int ROW;
	private SSView mSSView;
	private SSThumView mSSThumView;
	/**
	 * Message code the replacement popup is given so it can hand a new showing back to this
	 * handler.
	 */
	public static final int SUCCESS_REPLACE = 20005;
	/**
	 * Bottom panel with the recommendation buttons, shown while nothing is selected;
	 * layout_choose_good is its counterpart that holds the buy button.
	 */
	private static View layout_recommend;
	private static View layout_choose_good;
	private ImageView iv_one;
	private ImageView iv_two;
	private ImageView iv_three;
	private ImageView iv_four;
	private Button btn_good;
	private TextView tv_cinema;
	/** 场次信息 **/
	private CinemaInfoByID cinemaInfoById;
	private List<PlanList> filmPlanList;
	/** 选座模型，保存用户选择的信息以便切换数据源 **/
	private static MChooseSeat mChooseSeat;
	/** 影片类型 **/
	private static String cType;
	private float downX;
	private float downY;
	private float upX;
	private float upY;

	// 以下为传递数据
	private String cinemaName;
	private String cinemaAddress;
	private String filmInfo;
	private String hallName;
	/**
	 * Empty until setBundle or a replacement copies the showing id in; every seat, price and order
	 * request is keyed by it.
	 */
	private String planId = "";
	private String cinemaId;
	private boolean isOrignalPrice;
	private String sPrice;
	private String promotion;
	private String promotionType;
	private String promotionValue;
	private String filmName;
	private String filmId;
	private String balance;
	private String defaultMemberName;
	private String currentMemberName;
	private String payWayOpen;
	private String payWayMixing;
	private String mrId;
	private String balancePassword;
	/**
	 * Unpaid order found when the screen opened; the dialog's cancel button cancels this one while
	 * cancelOrderFlag is SUCCESS_CANCEL_ORDER_INTO.
	 */
	private OrderModel orderModelInto;
	/**
	 * Unpaid order found after the buy button was pressed; cancelled instead when cancelOrderFlag
	 * is SUCCESS_CANCEL_ORDER_CHOOSE_GOOD.
	 */
	private OrderModel orderModelChooseGood;
	private final String UNPAY_ORDER_HAVE = "1";
	private final String UNPAY_ORDER_NO = "2";
	/**
	 * Comma-joined cinema seat ids of the selection, rebuilt by the buy button before the order is
	 * placed; three seats give "a,b,c" with no trailing comma.
	 */
	private String seatIds = "";
	private String servicePrice;
	private Dialog myDialog;
	private Button btn_cancel_order;
	private Button btn_go_pay;
	private Gson gson;
	private OrderPromotion orderPromotion;
	/**
	 * Decides which unpaid order the dialog's cancel button acts on; onCreate sets the open-time
	 * value and the buy button switches it to the buy-time value.
	 */
	private int cancelOrderFlag;
	/** 座位表缓存的最长时间：两个小时 **/
	private final long maxCacheTime = 2 * 60 * 60 * 1000;
	/**
	 * Cached seat map entry from the database: index 0 holds the JSON, index 1 the save time in
	 * milliseconds.
	 */
	private String[] allSeatsArray;
	/**
	 * Shifted x and 1-based y of each seat, index-aligned with allSeatsList, so a hit at index k
	 * means allSeatsList.get(k).
	 */
	private int[] arrayX;
	private int[] arrayY;
	/**
	 * Colnum and linenum of every seat, parsed from allSeatsList by the rule methods before
	 * getLineMaxColNum and getLineMinColNum read them; an entry that fails to parse stays 0.
	 */
	private int[] arrayColNum;
	private int[] arrayLineNum;
	/**
	 * Sold seats' x (shifted by offsetX) and raw y as strings, index-aligned with each other for
	 * isSold.
	 */
	private String[] arraySoldX;
	private String[] arraySoldY;
	/**
	 * 存放所有座位集合的并赋值给多维list
	 */
	private List<List<Data>> allSeatsListMy;

	/**
	 * Set by doToPayment from the payment reply and passed on with the payment order.
	 */
	private boolean isReduce;
	private LoadingDialog loadingDialog;
	/** 已售出的所有座位集合 **/
	private List<base.cn.sylenor.bean.allSeat.Data> soldSeatsList;
	private Dialog dialog = null;
	/** 标记第一次左右滑动,主要是避免在左右两边的推荐座，由于老式手机地图加载较慢问题 **/
	private boolean isFirstScrollMiddle = true;
	/**
	 * Seats grouped by their raw ypoint string, filled by toSeatInfoMyList.
	 */
	private Map<String, List<Data>> allSeatsMap;

	/**
	 * Message codes for replies to requests started here; loadUnPayOrder, doCancelOrder and
	 * loadBookingSeat pass their code along, and the handler branches on it.
	 */
	private final int SUCCESS_UNPAY_ORDER_CHOOSE_GOOD = 10000;
	private final int SUCCESS_UNPAY_ORDER_INTO = 10001;
	private final int SUCCESS_CANCEL_ORDER_INTO = 20001;
	private final int SUCCESS_CANCEL_ORDER_CHOOSE_GOOD = 20002;
	private final int SUCCESS_BOOKING_SEAT = 20003;
	/**
	 * Created on the main thread, so every reply is handled there; each case casts msg.obj to the
	 * bean its request returns, and a null object is ignored or reported as a failure.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Seat map from the server or the cache: a status of ok stores the list, rewrites the
			// cache with the current time (also when the data came from the cache), builds the
			// shifted coordinate arrays and the grid size, then asks for sold seats.
			case 1:
				AllSeatFromVC allSeatFromVC = (AllSeatFromVC) msg.obj;
				if (allSeatFromVC != null) {
					String status = allSeatFromVC.getStatus();
					if (!StringUtil.isEmpty(status) && status.equals("ok")) {
						allSeatsList = allSeatFromVC.getData();
						groupType = allSeatFromVC.getGroupType();
						// 缓存座位表格信息
						saveAllSeats(cinemaId, planId, gson.toJson(allSeatFromVC));

						// toArray must run before the size lookups, since getMaxX and getMaxY read
						// the arrays it fills.
						toArray(allSeatsList);
						EACH_ROW_COUNT = getMaxX();
						ROW = getMaxY();
						loadDataSoldSeats();
					}
				}
				break;
			// Sold seats: once they are parsed into arraySoldX and arraySoldY the grid can be
			// built, so initSeatChoose runs last; an exception there is only logged.
			case 8:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				AllSeat allSeat = (AllSeat) msg.obj;
				if (allSeat != null) {
					String status = allSeat.getStatus();
					if (!StringUtil.isEmpty(status) && status.equals("ok")) {
						soldSeatsList = allSeat.getData();
						toArraySold(soldSeatsList);
						try {
							initSeatChoose();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				break;
			// Reply to placing the order: seat names come from the current selection, and only a
			// status of ok or success opens payment; an empty status or no reply shows the generic
			// lock-failure text, any other status shows the server's message.
			case 10:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}

				String seatNames = "";
				for (int i = 0; i < selectedSeatsList.size(); i++) {
					seatNames = seatNames + selectedSeatsList.get(i).getLinenum() + "排"
							+ selectedSeatsList.get(i).getColnum() + "号  ";
				}
				String content_fail = "锁座失败";
				Payment payment = (Payment) msg.obj;
				if (payment != null) {
					String status = payment.getStatus();
					if (StringUtil.isEmpty(status)) {
						ToastUtil.showMessage(context, content_fail);
					} else if (!status.equals("ok") && !status.equals("success")) {
						ToastUtil.showMessage(context, payment.getMeg());
					} else {
						doToPayment(payment, seatNames);
					}
				} else {
					ToastUtil.showMessage(context, content_fail);
				}
				break;
			/** 立即购票 查询是否存在未支付订单 **/
			case SUCCESS_UNPAY_ORDER_CHOOSE_GOOD:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				UnPayOrderByMemberId unPayOrderByMemberIdGood = (UnPayOrderByMemberId) msg.obj;
				if (unPayOrderByMemberIdGood != null && unPayOrderByMemberIdGood.getStatus().equals("2")) {
					// 有未支付订单
					if (unPayOrderByMemberIdGood.getHasUnPayOrder().equals(UNPAY_ORDER_HAVE)) {
						orderModelChooseGood = unPayOrderByMemberIdGood.getOrderModel();
						ToastUtil.showMessage(context, "有未支付订单，请先支付");
						showMyDialog();
					} else {
						// 没有未支付订单
						if (Contant.LoginInfo.isLogin) {
							doPlaceOrder();
						}
					}
				}
				break;
			/** 进入选座界面 查询是否存在未支付订单 **/
			case SUCCESS_UNPAY_ORDER_INTO:
				UnPayOrderByMemberId unPayOrderByMemberId = (UnPayOrderByMemberId) msg.obj;
				if (unPayOrderByMemberId != null && unPayOrderByMemberId.getStatus().equals("2")) {
					// 有未支付订单
					if (unPayOrderByMemberId.getHasUnPayOrder().equals(UNPAY_ORDER_HAVE)) {
						orderModelInto = unPayOrderByMemberId.getOrderModel();
						ToastUtil.showMessage(context, "有未支付订单，请先支付");
						showMyDialog();
					}
				}
				doAllSeats();
				break;
			/** 进入选座界面点取消 后 取消订单 **/
			case SUCCESS_CANCEL_ORDER_INTO:
				String msg_content;
				CancelOrderById cancelOrderById = (CancelOrderById) msg.obj;
				if (cancelOrderById != null) {
					if (cancelOrderById.getStatus() != null) {
						if (cancelOrderById.getStatus().equals("ok")) {
							msg_content = context.getResources().getString(R.string.choose_seats_cancel_order_success);
							ToastUtil.showMessage(context, msg_content);
							if (myDialog != null) {
								myDialog.dismiss();
							}
							if (loadingDialog != null) {
								loadingDialog.dismiss();
							}
						} else {
							msg_content = context.getResources().getString(R.string.choose_seats_cancel_order_fail);
							ToastUtil.showMessage(context, msg_content);
						}
					} else {
						msg_content = context.getResources().getString(R.string.choose_seats_cancel_order_fail);
						ToastUtil.showMessage(context, msg_content);
					}
				} else {
					msg_content = context.getResources().getString(R.string.choose_seats_cancel_order_fail);
					ToastUtil.showMessage(context, msg_content);
				}
				break;
			/** 立即购票点取消 后 取消订单 **/
			case SUCCESS_CANCEL_ORDER_CHOOSE_GOOD:
				String content;
				CancelOrderById cancelOrderByIdGood = (CancelOrderById) msg.obj;
				if (cancelOrderByIdGood != null && cancelOrderByIdGood.getStatus() != null) {
					if (cancelOrderByIdGood.getStatus().equals("ok")) {
						// 取消订单成功
						content = context.getResources().getString(R.string.choose_seats_cancel_order_success);
						ToastUtil.showMessage(context, content);
						if (myDialog != null) {
							myDialog.dismiss();
						}
						if (loadingDialog != null) {
							loadingDialog.dismiss();
						}
					} else {
						// 取消订单失败
						content = context.getResources().getString(R.string.choose_seats_cancel_order_fail);
						ToastUtil.showMessage(context, content);
					}
				} else {
					// 取消订单失败
					content = context.getResources().getString(R.string.choose_seats_cancel_order_fail);
					ToastUtil.showMessage(context, content);
				}
				break;
			/** 查询场次是否可以购票 **/
			case SUCCESS_BOOKING_SEAT:
				BookingSeat bookingSeat = (BookingSeat) msg.obj;

				if (bookingSeat != null && bookingSeat.getStatus() != null && !bookingSeat.getStatus().equals("")) {
					String status = bookingSeat.getStatus();
					if (!StringUtil.isEmpty(status) && status.equals("ok")) {
						String promotionPrice = bookingSeat.getPromotionPrice();
						// filmPrice is static and read by every total, so from here on totals use
						// the promotion price; the total on screen changes at the next refresh.
						filmPrice = promotionPrice;
						payWayOpen = bookingSeat.getPayWayOpen();
						payWayMixing = bookingSeat.getPayWayMixing();
						balance = bookingSeat.getBalance();
						defaultMemberName = StringUtil.checkNull(bookingSeat.getDefaultMemberName());
						currentMemberName = StringUtil.checkNull(bookingSeat.getCurrentMemberName());
						mrId = bookingSeat.getMrId();
						balancePassword = bookingSeat.getBalancePassword();
						orderPromotion = bookingSeat.getOrderPromotion();

						PlanFilmInfoModel planFilmInfoModel = bookingSeat.getPlanFilmInfoModel();
						if (planFilmInfoModel != null) {
							servicePrice = planFilmInfoModel.getServicePrice();
						}
						// servicePriceDouble keeps the 0 set by initData when no service price
						// arrives; Double.valueOf needs a numeric string here.
						if (!StringUtil.isEmpty(servicePrice)) {
							servicePriceDouble = Double.valueOf(servicePrice);
						}
						setFullReduceData();
					}
				}
				break;
			// A showing picked in the replacement popup: its fields replace the current ones, and
			// initData, no longer on its first call, clears the selection and reloads seats and
			// prices for the new planId.
			case SUCCESS_REPLACE:
				// 从换场界面传来的数据
				MChooseSeatHandler mChooseSeatHandler = (MChooseSeatHandler) msg.obj;
				if (mChooseSeatHandler != null) {
					filmName = mChooseSeatHandler.getFilmName();
					cinemaName = mChooseSeatHandler.getCinemaName();
					cinemaAddress = mChooseSeatHandler.getCinemaAddress();
					filmInfo = mChooseSeatHandler.getFilmInfo();
					hallName = mChooseSeatHandler.getHallName();
					planId = mChooseSeatHandler.getPlanId();
					cinemaId = mChooseSeatHandler.getCinemaId();
					isOrignalPrice = mChooseSeatHandler.isOrignalPrice();
					sPrice = mChooseSeatHandler.getsPrice();
					promotion = mChooseSeatHandler.getPromotion();
					promotionType = mChooseSeatHandler.getPromotionType();
					promotionValue = mChooseSeatHandler.getPromotionValue();
					filmId = mChooseSeatHandler.getFilmId();

					// A popup that returns a MChooseSeat also re-reads the schedule lists, as
					// setBundle does.
					mChooseSeat = mChooseSeatHandler.getmChooseSeat();
					if (mChooseSeat != null) {
						cinemaInfoById = CinemaInfoTodayListViewAdapter.cinemaInfoByID;
						filmPlanList = CinemaInfoTodayListViewAdapter.filmPlanList;
					}
					initData();
					refreshUIHallAndInfo();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The launching Intent must carry a MChooseSeat under this key, since its cinema name is read
	 * at once. The price query always starts here; logged-in users then get the unpaid-order
	 * check, whose reply loads the seat map, while guests load the seat map directly.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.choose_seat_activity);
		context = this;
		isAllLoverSeat = false;
		mChooseSeat = (MChooseSeat) getIntent().getExtras().getSerializable("bundle_key_mchoose_seat");
		setTitleText(mChooseSeat.getCinemaName());
		setBundle();
		initView();
		initDialog();
		loadBookingSeat(SUCCESS_BOOKING_SEAT);

		// The unpaid-order dialog opened from this path must cancel the open-time order.
		cancelOrderFlag = SUCCESS_CANCEL_ORDER_INTO;
		if (Contant.LoginInfo.isLogin) {
			loadUnPayOrder(SUCCESS_UNPAY_ORDER_INTO);
		} else {
			doAllSeats();
		}

		// A showing on a day other than today (dayOrWeek not starting with the word for today)
		// triggers a reminder dialog.
		String dayOrWeek = CinemaInfoActivity.dayOrWeek;
		if (!StringUtil.isEmpty(dayOrWeek) && !dayOrWeek.startsWith("今天")) {
			// 实现通知场次日期对话框代码
			showDateDialog();
		}
	}

	/**
	 * Runs after onCreate too; the first call only consumes isFirst, later ones reset the
	 * selection and reload the seat map and prices.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/** 设置传递进来的数据 **/
	private void setBundle() {
		// Schedule data comes from static fields of CinemaInfoTodayListViewAdapter and is later
		// handed to the replacement popup; the rest is copied from mChooseSeat, with filmPrice
		// replaced once the price query answers.
		cinemaInfoById = CinemaInfoTodayListViewAdapter.cinemaInfoByID;
		filmPlanList = CinemaInfoTodayListViewAdapter.filmPlanList;

		if (mChooseSeat != null) {
			cType = mChooseSeat.getcType();
			filmName = mChooseSeat.getFilmName();
			cinemaName = mChooseSeat.getCinemaName();
			cinemaAddress = mChooseSeat.getCinemaAddress();
			filmInfo = mChooseSeat.getFilmInfo();
			filmPrice = mChooseSeat.getFilmPrice();
			hallName = mChooseSeat.getHallName();
			planId = mChooseSeat.getPlanId();
			cinemaId = mChooseSeat.getCinemaId();
			isOrignalPrice = mChooseSeat.isOrignalPrice();
			sPrice = mChooseSeat.getsPrice();
			promotion = mChooseSeat.getPromotion();
			promotionType = mChooseSeat.getPromotionType();
			promotionValue = mChooseSeat.getPromotionValue();
			filmId = mChooseSeat.getFilmId();
		}
	}

	/** 初始化数据，每次表格都要初始化 **/
	private void initData() {
		// Resets the selection and the service fee each time; adapterRefresh then shows the
		// recommendation panel and a zero total. Only calls after the first one reload data,
		// through refreshSeats and loadBookingSeat.
		selectedSeatsList = new ArrayList<Data>();
		recommendSeatList = new ArrayList<Data>();
		adapterRefresh();
		servicePriceDouble = 0;
		if (isFirst) {
			isFirst = false;
		} else {
			isFirstScrollMiddle = false;
			refreshSeats();
			loadBookingSeat(SUCCESS_BOOKING_SEAT);
		}
	}

	/**
	 * Puts the showing text and hall name on screen; a hall name containing the word for lover
	 * hall opens the two-seat advice dialog.
	 */
	private void refreshUIHallAndInfo() {
		tv_film_info.setText(filmInfo);
		tv_screen.setText(hallName);
		if (!StringUtil.isEmpty(hallName) && hallName.contains("情侣")) {
			// 情侣弹框
			showLoverHallDialog();
		}
	}

	/**
	 * Advises choosing two seats in a lover hall; the message is HTML so the highlighted words
	 * render in red.
	 */
	private void showLoverHallDialog() {
		context.setTheme(android.R.style.Theme_Holo_Light_Dialog);
		String message = "<br/>该影厅为<font color='#ff0000'>情侣厅</font>,建议您一次选择<font color='#ff0000'>2</font>个座位呦!<br/>";
		String message_btn = "我知道了";
		new AlertDialog.Builder(context).setMessage(Html.fromHtml(message)).setCancelable(true)
				.setPositiveButton(message_btn, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (dialog != null) {
							dialog.dismiss();
						}
					}
				}).show();
	}

	/**
	 * Binds views and listeners once per instance and resets static state shared across instances,
	 * offsetX and the seat lists, before any data arrives. The activity is also added to
	 * Contant.activityList, which is created on first use.
	 */
	private void initView() {
		if (Contant.activityList == null) {
			Contant.activityList = new ArrayList<>();
		}
		Contant.activityList.add(this);

		gson = new Gson();

		offsetX = 0;

		allSeatsList = new ArrayList<Data>();
		seatInfoMyList = new ArrayList<SeatInfoMy>();
		allSeatsListMy = new ArrayList<List<Data>>();
		allSeatsMap = new HashMap<String, List<Data>>();
		selectedSeatsList = new ArrayList<Data>();
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		btn_good = (Button) findViewById(R.id.btn_good);
		tv_film_name = (TextView) findViewById(R.id.tv_film_name);
		tv_cinema_address = (TextView) findViewById(R.id.tv_cinema_address);
		tv_film_info = (TextView) findViewById(R.id.tv_film_info);
		tv_total_price = (TextView) findViewById(R.id.tv_total_price);
		tv_screen = (TextView) findViewById(R.id.tv_screen);
		gv_selected_seats = (GridView) findViewById(R.id.gv_selected_seats);
		tv_full_reduce = (TextView) findViewById(R.id.tv_full_reduce);
		tv_replace = (TextView) findViewById(R.id.tv_replace);
		layout_recommend = findViewById(R.id.layout_recommend);
		layout_choose_good = findViewById(R.id.layout_choose_good);
		iv_one = (ImageView) findViewById(R.id.iv_one);
		iv_two = (ImageView) findViewById(R.id.iv_two);
		iv_three = (ImageView) findViewById(R.id.iv_three);
		iv_four = (ImageView) findViewById(R.id.iv_four);
		tv_cinema = (TextView) findViewById(R.id.tv_cinema);
		btn_good.setOnClickListener(new MyClick());
		tv_replace.setOnClickListener(new MyClick());

		iv_one.setOnClickListener(new MyClick());
		iv_two.setOnClickListener(new MyClick());
		iv_three.setOnClickListener(new MyClick());
		iv_four.setOnClickListener(new MyClick());

		// 点击已选座位取消该座位
		gv_selected_seats.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Data data = selectedSeatsList.get(position);
				if (data != null) {
					GestureListener g = new GestureListener();
					g.cancelSeat(data);
				}
			}
		});

		tv_film_name.setText(filmName);
		tv_cinema.setText(CinemaInfoActivity.cinemaName);
		refreshUIHallAndInfo();
	}

	/** 初始化定制座位表格 **/
	private void initSeatChoose() {
		// Builds the grid once the seat map and the sold seats are both known. The lover-seat
		// check reads list_seatInfos, so it must follow initSeat; switchBottom then picks the
		// bottom panel.
		mSSView = (SSView) findViewById(R.id.mSSView);
		mSSThumView = (SSThumView) findViewById(R.id.ss_ssthumview);
		// 初始化数据
		initSeat();

		LoverSeat loverSeat = new LoverSeat();
		isAllLoverSeat = loverSeat.isAllLoverSeat(list_seatInfos);

		switchBottom(selectedSeatsList);
		mSSView.setOnSeatClickListener(new OnSeatClickListener() {

			@Override
			public void onNoSeatClick() {
			}

			// Maps the view's column and row back to raw seat coordinates, removes the first
			// selected seat with the same id and recomputes the total; it returns false in every
			// case.
			@Override
			// 取消
			public boolean onCancelSeat(int column_num, int row_num, boolean isLovers) {
				HLog.d(TAG, "-->>取消");
				int y = getY2JsonY(row_num);
				int x = getX2JsonX(column_num);
				Data data = getSeatInfo("" + x, "" + y);
				for (int i = 0; i < selectedSeatsList.size(); i++) {
					if (selectedSeatsList.get(i).getId().equals(data.getId())) {
						selectedSeatsList.remove(i);
						break;
					}
				}
				adapter.notifyDataSetChanged();

				// This local total, seat count times unit price (two seats at 40 give 80), only
				// fills the text until adapterRefresh recomputes the scale field that the
				// promotion tip reads.
				double filmPriceD = 0;
				if (!StringUtil.isEmpty(ChooseSeatActivity.filmPrice)) {
					filmPriceD = Double.parseDouble(ChooseSeatActivity.filmPrice);
				}
				String scale = MathUtil.double2TwoDecimal(selectedSeatsList.size() * filmPriceD);
				tv_total_price.setText("￥" + scale);
				adapterRefresh();
				refreshFullReduceAndGiftUI();
				return false;
			}

			// Only logs and returns false; the add logic lives in addSingleSeat and addLoversSeat.
			@Override
			// 添加
			public boolean onSelectSeat(int column_num, int row_num, boolean isLovers) {
				HLog.d(TAG, "-->>添加");
				return false;
			}
		});
	}

	/**
	 * Turns a grid column into the raw xpoint: add back xFrom and the columns trimmed on the left,
	 * then undo the shift. With xFrom 0, leftColumnZnum 2 and offsetX 3, column 4 gives 0 + 4 + 2
	 * - 3 = 3.
	 */
	private int getX2JsonX(int column_num) {
		return xFrom + column_num + leftColumnZnum - offsetX;
	}

	/**
	 * Turns a zero-based grid row into the raw 1-based ypoint, adding back the empty rows trimmed
	 * from the top: row 0 with one trimmed row gives 2.
	 */
	private int getY2JsonY(int row_num) {
		return row_num + 1 + topRowZnum;
	}

	/**
	 * 设置seatInfo
	 */
	private void setSeatInfo() {
		// Rows before the first seated row are counted in topRowZnum and dropped; later rows are
		// all kept, an empty one with a blank label. Columns left of the smallest x are counted in
		// leftColumnZnum and dropped, so each kept row holds EACH_ROW_COUNT minus that many slots.
		topRowZnum = 0;
		leftColumnZnum = 0;
		isRowExist = false;
		boolean isFirstToColumn = true;
		int sumZ = 0;
		// Carries the last matched seat across loop turns, so a row's label is the linenum of the
		// last seat found in it.
		Data data = new Data();
		list_seatInfos = null;
		list_seat_conditions = null;
		list_seatInfos = new ArrayList<SeatInfo>();
		list_seat_conditions = new ArrayList<ArrayList<Integer>>();
		for (int i = 0; i < ROW; i++) {
			boolean isRowExistInRow = false;
			// 新建一行
			SeatInfo mSeatInfo = new SeatInfo();
			ArrayList<Seat> mSeatList = new ArrayList<Seat>();
			ArrayList<Integer> mConditionList = new ArrayList<Integer>();
			// 首先要判断这一行是否有座位存在
			for (int l = 0; l < arrayY.length; l++) {
				if (arrayY[l] == i + 1) {
					if (isRowExist) {
						isRowExistInRow = true;
					}
					isRowExist = true;
					break;
				}
			}
			// 如果这一行没有座位存在，则top加1
			if (!isRowExist) {
				topRowZnum = topRowZnum + 1;
			}

			// 如果这一行有座位存在
			if (isRowExist) {
				for (int j = 0; j < EACH_ROW_COUNT; j++) {
					boolean isSeat = false;
					Seat mSeat = new Seat();
					// 如果这一列没有座位存在
					boolean isColumnExist = false;
					// A column counts as present when any seat has an x from 0 up to this column,
					// so only columns left of the leftmost seat fail; with the smallest x at 2,
					// columns 0 and 1 fail.
					for (int m = 0; m < arrayX.length; m++) {
						int xTemp = j + xFrom;
						if (arrayX[m] == xTemp) {
							isColumnExist = true;
							break;
						} else {
							for (int k = xTemp; k >= 0; k--) {
								for (int n = 0; n < arrayX.length; n++) {
									if (arrayX[n] == k) {
										isColumnExist = true;
										break;
									}
								}
							}
						}
					}
					// Only the first kept row counts the trimmed columns; every row drops the same
					// ones, since the test above does not depend on the row.
					if (isFirstToColumn && !isColumnExist) {
						leftColumnZnum = leftColumnZnum + 1;
					}

					// Looks for a seat at this exact row and column; a kept column without one
					// becomes a "Z" gap with condition 0.
					if (isColumnExist) {
						for (int k = 0; k < arrayY.length; k++) {
							if (arrayY[k] == i + 1 && arrayX[k] == xFrom + j) {
								data = allSeatsList.get(k);
								isSeat = true;
								break;
							}
						}
						if (isSeat) {
							mSeat.setN(String.valueOf(j));
							mSeat.setData(data);

							// 是否是情侣座
							LoverSeat loverSeat = new LoverSeat();
							boolean isLovers = loverSeat.isLovers(data, allSeatsList, groupType);
							HLog.d("", "--isLovers->" + isLovers);
							if (isLovers) {
								mSeat.setLovers(true);
							}
							// Sold beats free, and a recommended seat then overwrites whichever
							// value was just added with 3.
							if (isSold("" + (i + 1), "" + (xFrom + j))) {
								mConditionList.add(2);
							} else {
								mConditionList.add(1);
							}
							// 判断推荐座位
							RecommendSeat recommendSeat = new RecommendSeat();
							boolean isRecommend = recommendSeat.isRecommendSeat(data, recommendSeatList);
							if (isRecommend) {
								mConditionList.set(mConditionList.size() - 1, 3);
							}

						} else {
							mSeat.setN("Z");
							mConditionList.add(0);
						}
						mSeat.setDamagedFlg("");
						mSeat.setLoveInd("0");
						mSeatList.add(mSeat);
					}
				}
				// 第一列只在第一行的时候判断一次，之后再不判断
				isFirstToColumn = false;
				String s;
				int rowSum = list_seatInfos.size() + 1;
				String lineNum;
				// Blank rows after the first get an empty label and raise sumZ; seated rows take
				// the linenum of the last seat found in them.
				if (!isRowExistInRow && rowSum > 1) {
					sumZ = sumZ + 1;
					lineNum = "";
					s = "";
				} else {
					s = (rowSum - sumZ) + "";
					lineNum = data.getLinenum();
				}
				mSeatInfo.setRow(lineNum);
				mSeatInfo.setDesc(lineNum);
				mSeatInfo.setSeatList(mSeatList);
				list_seatInfos.add(mSeatInfo);
				list_seat_conditions.add(mConditionList);
			}
		}
	}

	/** 获取所有座位图数据 **/
	private void loadDataAllSeats() {
		// Asks the server for the seat map with AsyncAllSeatsTask, which is given the handler.
		// Only guests get the loading dialog shown here; without a network a toast is shown and
		// nothing is requested.
		if (NetConnectionService.isNetConnected(context)) {
			if (!Contant.LoginInfo.isLogin) {
				if (loadingDialog != null) {
					loadingDialog.show();
				}
			}
			AsyncAllSeatsTask task = new AsyncAllSeatsTask(handler, planId);
			task.execute();
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}

	/** 获取所有购票数据 **/
	private void loadDataSoldSeats() {
		// Requests the sold seats for planId with AsyncSoldSeatsTask, which is given the handler;
		// without a network only a toast is shown.
		if (NetConnectionService.isNetConnected(context)) {
			AsyncSoldSeatsTask task = new AsyncSoldSeatsTask(handler, planId);
			task.execute();
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * 将allSeatsList集合按行分组存入allSeatsMap
	 */
	private void toSeatInfoMyList(List<Data> allSeatsList) {
		// Groups seats by their raw ypoint string into allSeatsMap, keeping list order; seats A
		// and B in row "3" and seat C in row "4" give {"3": [A, B], "4": [C]}. The map is not
		// cleared, so a second call appends.
		if (allSeatsList != null) {
			for (int i = 0; i < allSeatsList.size(); i++) {
				String x = allSeatsList.get(i).getXpoint();
				String y = allSeatsList.get(i).getYpoint();
				if (allSeatsMap.containsKey(y)) {
					List<Data> dataList = allSeatsMap.get(y);
					if (dataList == null) {
						allSeatsMap.get(y).addAll(new ArrayList<Data>());
					}
					allSeatsMap.get(y).add(allSeatsList.get(i));
				} else {
					List<Data> dataList = new ArrayList<Data>();
					dataList.add(allSeatsList.get(i));
					allSeatsMap.put(y, dataList);
				}
			}
			HLog.d(TAG, "");
		}
	}

	/**
	 * Parses every seat's points into arrayX and arrayY, and when the smallest x is negative sets
	 * offsetX to its size and shifts every x by it. Non-numeric points throw NumberFormatException
	 * out of here. offsetX is not reset here; refreshSeats and initView reset it to 0.
	 */
	private void toArray(List<Data> allSeatsList) {
		if (allSeatsList != null) {
			arrayX = new int[allSeatsList.size()];
			arrayY = new int[allSeatsList.size()];
			for (int i = 0; i < allSeatsList.size(); i++) {
				int x = Integer.parseInt(allSeatsList.get(i).getXpoint());
				int y = Integer.parseInt(allSeatsList.get(i).getYpoint());
				arrayX[i] = x;
				arrayY[i] = y;
			}

			int minX = getMinX();
			if (minX < 0) {
				offsetX = Math.abs(minX);
			}
			if (offsetX > 0) {
				if (arrayX != null) {
					for (int i = 0; i < arrayX.length; i++) {
						arrayX[i] = arrayX[i] + offsetX;
					}
				}
			}
		}
	}

	/**
	 * Smallest value in arrayX, or 0 when the array is null or empty.
	 */
	private int getMinX() {
		int temp = 0;
		if (arrayX != null && arrayX.length != 0) {
			for (int i = 0; i < arrayX.length; i++) {
				if (i == 0) {
					temp = arrayX[i];
				} else if (temp >= arrayX[i]) {
					temp = arrayX[i];
				}
			}
		}
		return temp;
	}

	/**
	 * Smallest value in arrayY, or 0 when the array is null or empty.
	 */
	private int getMinY() {
		int temp = 0;
		if (arrayY != null && arrayY.length != 0) {
			for (int i = 0; i < arrayY.length; i++) {
				if (i == 0) {
					temp = arrayY[i];
				} else if (temp >= arrayY[i]) {
					temp = arrayY[i];
				}
			}
		}
		return temp;
	}

	/**
	 * Largest x plus one, the column count of zero-based shifted x values; x values 0 to 9 give
	 * 10. Values below 0 are ignored, and the shift in toArray leaves none.
	 */
	private int getMaxX() {
		int temp = 0;
		int orignal = 0;
		int maxX = 0;
		for (int i = 0; i < arrayX.length; i++) {
			temp = arrayX[i];
			if (temp >= orignal) {
				maxX = temp;
				orignal = temp;
			}
		}
		return maxX + 1;
	}

	/**
	 * Largest y, used as the row count because rows are compared as i + 1; it is 0 when no y is
	 * above 0.
	 */
	private int getMaxY() {
		int temp = 0;
		int orignal = 0;
		int maxY = 0;
		for (int i = 0; i < arrayY.length; i++) {
			temp = arrayY[i];
			if (temp > orignal) {
				maxY = temp;
				orignal = temp;
			}
		}
		return maxY;
	}

	/**
	 * Copies each sold seat's coordinates as strings, adding offsetX to x so they compare with the
	 * shifted grid columns; an x that fails to parse counts as 0 before the shift. It must run
	 * after toArray has set offsetX.
	 */
	private void toArraySold(List<base.cn.sylenor.bean.allSeat.Data> soldSeatsList) {
		if (soldSeatsList != null) {
			arraySoldX = new String[soldSeatsList.size()];
			arraySoldY = new String[soldSeatsList.size()];
			for (int i = 0; i < soldSeatsList.size(); i++) {
				int xCoord = 0;
				try {
					xCoord = Integer.valueOf(soldSeatsList.get(i).getxCoord());
				} catch (Exception e) {
					e.printStackTrace();
				}
				arraySoldX[i] = String.valueOf(offsetX + xCoord);
				arraySoldY[i] = soldSeatsList.get(i).getyCoord();
				HLog.d(TAG, "-->>xCoord=" + xCoord + ",offsetX=" + offsetX + ",arraySoldX=" + arraySoldX[i]);
			}
		}
	}

	/**
	 * Linear search over the sold arrays; both arguments are compared as strings, the row against
	 * the raw y and the column against the shifted x.
	 */
	private boolean isSold(String row, String column) {
		boolean isSold = false;
		if (arraySoldY != null) {
			for (int i = 0; i < arraySoldY.length; i++) {
				if (row.equals(arraySoldY[i]) && column.equals(arraySoldX[i])) {
					isSold = true;
					break;
				}
			}
		}
		return isSold;
	}

	/**
	 * Finds the seat whose raw xpoint and ypoint strings equal the arguments; the last match wins,
	 * and with none an empty Data comes back rather than null.
	 */
	private Data getSeatInfo(String x, String y) {
		Data data = new Data();
		for (int i = 0; i < allSeatsList.size(); i++) {
			if (allSeatsList.get(i).getXpoint().equals(x) && allSeatsList.get(i).getYpoint().equals(y)) {
				data = allSeatsList.get(i);
			}
		}
		return data;
	}

	/**
	 * Public lookup from grid indexes to the seat, using the same mapping as getY2JsonY and
	 * getX2JsonX.
	 */
	public Data getSeatInfoManager(int row_num, int column_num) {
		int y = getY(row_num);
		int x = getX(column_num);
		return getSeatInfo("" + x, "" + y);
	}

	private int getY(int row_num) {
		return row_num + 1 + topRowZnum;
	}

	private int getX(int column_num) {
		return xFrom + column_num + leftColumnZnum - offsetX;
	}

	/**
	 * One click handler for the buy button, the replace text and the four recommendation images;
	 * each view gets its own instance.
	 */
	public class MyClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			RecommendSeat recommendSeat = new RecommendSeat();
			String tips = "暂无推荐座位";
			switch (v.getId()) {
			case R.id.btn_good:
				// The unpaid-order dialog opened from this path must cancel the buy-time order.
				cancelOrderFlag = SUCCESS_CANCEL_ORDER_CHOOSE_GOOD;
				if (selectedSeatsList == null || selectedSeatsList.size() == 0) {
					String msg_content = context.getResources().getString(R.string.choose_seats_please_choose_seats);
					ToastUtil.showMessage(context, msg_content);
				} else {
					// The gap rule runs first and shows its own toast; the seat-count limit and
					// the balance check follow only when it passes.
					boolean isExistMiddleEmptySeat = selectSeatsRuleMiddleEmptySeat();
					if (!isExistMiddleEmptySeat) {
						if (selectedSeatsList != null) {
							// Only more than four seats is refused here; the add paths already
							// stop at four.
							if (selectedSeatsList.size() > MAX_NUM_SELECTED_SEATS) {
								String msg_content = context.getResources().getString(R.string.choose_seats_max_num);
								ToastUtil.showMessage(context, msg_content);
							} else {
								if (selectedSeatsList != null) {
									seatIds = "";
									for (int i = 0; i < selectedSeatsList.size(); i++) {
										seatIds = seatIds + selectedSeatsList.get(i).getCinemaSeatId();
										if (i + 1 < selectedSeatsList.size()) {
											seatIds = seatIds + ",";
										}
									}
								}
								HLog.d("", "--->>payWayOpen=" + payWayOpen + ",balance=" + balance);
								// With payWayOpen "0", a zero or missing balance leads to the
								// recharge dialog, whose continue button still reaches
								// checkUnPayOrder; any other payWayOpen goes straight to the
								// check.
								if (!StringUtil.isEmpty(payWayOpen) && payWayOpen.equals("0")) {
									double balanceD = 0;
									if (!StringUtil.isEmpty(balance)) {
										balanceD = Double.parseDouble(balance);
									}

									if (balanceD > 0) {
										// 查询未支付订单
										checkUnPayOrder();
									} else {
										// 提示充值
										showRechargeDialog();
									}
								} else {
									// 查询未支付订单
									checkUnPayOrder();
								}
							}
						}
					}
				}
				break;
			// Opens the popup for picking another showing; it is given the handler and
			// SUCCESS_REPLACE to report the choice.
			case R.id.tv_replace:
				MyPopupWindowReplace myPopupWindowReplace = new MyPopupWindowReplace(ChooseSeatActivity.this, handler, v,
						SUCCESS_REPLACE, filmPlanList, filmName, cinemaAddress, cinemaName, cinemaInfoById, promotion,
						promotionType, promotionValue, cType);
				myPopupWindowReplace.showPop(v);
				break;
			// The four images ask RecommendSeat for 1 to 4 seats, judged from all seats, sold
			// seats and the group type; a non-empty result is selected seat by seat.
			case R.id.iv_one:
				recommendSeatList = recommendSeat.getRecommendSeat(allSeatsList, soldSeatsList, 1, groupType);
				if (recommendSeatList != null && recommendSeatList.size() > 0) {
					// 推荐座
					selectRecommendSeat(recommendSeatList);
				} else {
					ToastUtil.showMessage(context, tips);
				}
				break;
			case R.id.iv_two:
				recommendSeatList = recommendSeat.getRecommendSeat(allSeatsList, soldSeatsList, 2, groupType);
				if (recommendSeatList != null && recommendSeatList.size() > 0) {
					// 推荐座
					selectRecommendSeat(recommendSeatList);
				} else {
					ToastUtil.showMessage(context, tips);
				}
				break;
			case R.id.iv_three:
				recommendSeatList = recommendSeat.getRecommendSeat(allSeatsList, soldSeatsList, 3, groupType);
				if (recommendSeatList != null && recommendSeatList.size() > 0) {
					// 推荐座
					selectRecommendSeat(recommendSeatList);
				} else {
					ToastUtil.showMessage(context, tips);
				}
				break;
			case R.id.iv_four:
				recommendSeatList = recommendSeat.getRecommendSeat(allSeatsList, soldSeatsList, 4, groupType);
				if (recommendSeatList != null && recommendSeatList.size() > 0) {
					// 推荐座
					selectRecommendSeat(recommendSeatList);
				} else {
					ToastUtil.showMessage(context, tips);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Adds any pending recommendation to the selection, refreshes the panel and total, builds the
	 * rows and hands them to SSView. setSeatInfo must run before init, because init is given
	 * list_seatInfos, list_seat_conditions, leftColumnZnum and topRowZnum.
	 */
	private void initSeat() {
		if (recommendSeatList != null && recommendSeatList.size() > 0) {

			if (selectedSeatsList == null) {
				selectedSeatsList = new ArrayList<Data>();
			}
			selectedSeatsList.addAll(recommendSeatList);

		}

		adapterRefresh();

		setSeatInfo();
		mSSView.init(EACH_ROW_COUNT, ROW, xFrom, leftColumnZnum, topRowZnum, isFirstScrollMiddle, list_seatInfos,
				list_seat_conditions, mSSThumView, 5, offsetX, recommendSeatList);
	}

	/**
	 * Selects each recommended seat by its raw xpoint and ypoint through GestureListener, one seat
	 * per call.
	 */
	private void selectRecommendSeat(List<Data> recommendList) {
		if (recommendList != null) {
			ToastUtil.showMessage(context, "赚到了，最受欢迎的位置");
			for (int i = 0; i < recommendList.size(); i++) {
				Data data = recommendList.get(i);
				if (data != null) {
					GestureListener gestureListener = new GestureListener();
					gestureListener.selectRecommendSeat(data.getXpoint(), data.getYpoint());
				}
			}
		}
	}

	private void showMyDialog() {
		if (myDialog != null) {
			myDialog.show();
		}
	}

	private void dismissMyDialog() {
		if (myDialog != null) {
			myDialog.dismiss();
		}
	}

	/**
	 * Builds the unpaid-order dialog once; an outside tap does not close it, and its buttons
	 * either cancel the saved order or open the order list.
	 */
	private void initDialog() {
		myDialog = new Dialog(this);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.setContentView(R.layout.choose_seats_is_pay_dialog);
		myDialog.setCanceledOnTouchOutside(false);

		btn_cancel_order = (Button) myDialog.findViewById(R.id.btn_cancel_order);
		btn_go_pay = (Button) myDialog.findViewById(R.id.btn_go_pay);
		btn_cancel_order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// cancelOrderFlag decides which saved order is cancelled; when that order is null
				// a null order number is sent.
				switch (cancelOrderFlag) {
				case SUCCESS_CANCEL_ORDER_INTO:
					String orderNo = null;
					if (orderModelInto != null) {
						orderNo = orderModelInto.getOrderNo();
					}
					doCancelOrder(SUCCESS_CANCEL_ORDER_INTO, orderNo);
					break;
				case SUCCESS_CANCEL_ORDER_CHOOSE_GOOD:
					String orderNoGood = null;
					if (orderModelChooseGood != null) {
						orderNoGood = orderModelChooseGood.getOrderNo();
					}
					doCancelOrder(SUCCESS_CANCEL_ORDER_CHOOSE_GOOD, orderNoGood);
					break;
				default:
					break;
				}
			}
		});
		btn_go_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 进入 我的订单界面
				ToActivity.goToMyOrdersActivity(context, false, 0);
				if (myDialog != null) {
					myDialog.dismiss();
				}
			}
		});
	}

	/** 提交订单 **/
	private void doPlaceOrder() {
		// Places the order for seatIds with the loading dialog open; ServiceClient is given the
		// handler for the reply. Member id falls back to empty and mobile to the fixed string
		// below when absent. getMemberRelationId is read from the member directly, so a logged-in
		// member is required.
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}

			String memberId;
			String mobile;
			if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
				memberId = Contant.LoginInfo.member.getId();
				mobile = Contant.LoginInfo.member.getMobile();
			} else {
				memberId = "";
				mobile = "00000000000";
			}
			if (memberId == null) {
				memberId = "";
			}
			if (mobile == null || mobile.equals("")) {
				mobile = "00000000000";
			}

			ServiceClient.doPlaceOrder2(handler, memberId, planId, cinemaId, mobile, seatIds, getSeatNames(),
					Contant.LoginInfo.member.getMemberRelationId());
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * Cancels orderNo for the current member; flag tells the handler which cancel case answers.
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
			ServiceClient.cancelOrder(handler, flag, orderNo, memberId);

		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * Seat names as linenum and colnum with the row and number characters, each followed by two
	 * spaces, e.g. "5排7号  5排8号  ".
	 */
	private String getSeatNames() {
		String seatNames = "";
		if (selectedSeatsList != null) {
			for (int i = 0; i < selectedSeatsList.size(); i++) {
				seatNames += selectedSeatsList.get(i).getLinenum() + "排"
						+ selectedSeatsList.get(i).getColnum() + "号  ";
			}
		}
		return seatNames;
	}

	/**
	 * Clears everything tied to the old seat map (GestureListener's shared list, coordinate
	 * arrays, sold seats, selection, offsetX, total, seat ids), then gives the grid a fresh
	 * adapter and loads the map again, so no index from the old showing survives.
	 */
	private void refreshSeats() {
		GestureListener.localArrayList = null;
		allSeatsList = null;
		allSeatsList = new ArrayList<Data>();
		arrayX = null;
		arrayY = null;
		soldSeatsList = null;
		soldSeatsList = new ArrayList<base.cn.sylenor.bean.allSeat.Data>();
		arraySoldX = null;
		arraySoldY = null;
		selectedSeatsList = null;
		selectedSeatsList = new ArrayList<Data>();
		offsetX = 0;
		tv_total_price.setText("￥0.0");
		refreshFullReduceAndGiftUI();
		seatIds = "";
		initSelectedSeatsAdapter();
		doAllSeats();
	}

	/**
	 * A new adapter is needed because selectedSeatsList may have been replaced by a new list.
	 */
	private void initSelectedSeatsAdapter() {
		// 已选座位
		adapter = new ChooseSeatsSelectedSeatsAdapter(context, selectedSeatsList);
		gv_selected_seats.setAdapter(adapter);
		adapterRefresh();
	}

	/**
	 * Refreshes the colnum and linenum arrays, then checks each selected seat against the
	 * second-seat rule; the first failure shows a toast and makes the result false. A selected
	 * seat whose numbers fail to parse is skipped.
	 */
	private boolean selectSeatsRule() {
		if (allSeatsList != null) {
			arrayColNum = new int[allSeatsList.size()];
			arrayLineNum = new int[allSeatsList.size()];
			for (int i = 0; i < allSeatsList.size(); i++) {
				try {
					arrayColNum[i] = Integer.valueOf(allSeatsList.get(i).getColnum());
					arrayLineNum[i] = Integer.valueOf(allSeatsList.get(i).getLinenum());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		if (selectedSeatsList == null) {
			return false;
		}
		for (int i = 0; i < selectedSeatsList.size(); i++) {
			try {
				int colNum = Integer.valueOf(selectedSeatsList.get(i).getColnum());
				int lineNum = Integer.valueOf(selectedSeatsList.get(i).getLinenum());
				boolean isCanSelMaxOrMinSecond = isCanSelMaxOrMinSecond(colNum, lineNum);
				if (!isCanSelMaxOrMinSecond) {
					String msg_content = context.getResources().getString(R.string.choose_seats_max_min_seats_tips);
					ToastUtil.showMessage(context, msg_content);
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	/**
	 * Allows the second seat from either end of a row only when the end seat beside it is sold or
	 * also selected; every other seat passes. In a row numbered 1 to 10, seat 2 needs seat 1 taken
	 * and seat 9 needs seat 10. The low end is tested first, so in a row of 1 to 3 only seat 1
	 * decides seat 2.
	 */
	private boolean isCanSelMaxOrMinSecond(int colNum, int lineNum) {
		int lineMaxColNum = getLineMaxColNum(colNum, lineNum);
		int lineMinColNum = getLineMinColNum(colNum, lineNum);

		int lineMaxColNumSecond = 0;
		if (lineMaxColNum > 1) {
			lineMaxColNumSecond = lineMaxColNum - 1;
		}

		int lineMinColNumSecond = 0;
		// When the row's highest and lowest numbers differ by 1 or less, lineMinColNumSecond stays
		// 0.
		if (lineMaxColNum - lineMinColNum > 1) {
			lineMinColNumSecond = lineMinColNum + 1;
		}

		if (colNum == lineMinColNumSecond) {
			// 如果是第二个，确定第一个为最小端是否为新选的座位或者已卖的座位或者自己新选的，只要有一个，第二个位置可以选择
			boolean isSelectedFirsSeat = isSelectedFirstOrLastSeat(lineMinColNum, lineNum);
			if (isSelectedFirsSeat) {
				return true;
			}
		} else if (colNum == lineMaxColNumSecond) {
			// 如果是倒数第二个，确定倒数第一个为最大端是否为新选的座位或者已卖的座位或者自己新选的，只要有一个，倒数第二个位置可以选择
			boolean isSelectedLastSeat = isSelectedFirstOrLastSeat(lineMaxColNum, lineNum);
			if (isSelectedLastSeat) {
				return true;
			}
		} else {
			return true;
		}
		return false;
	}

	/**
	 * 判断是否选了第一个或者最后一个座位
	 * 
	 * @param colNum
	 *            这一行是第几列
	 * @param lineNum
	 *            这一行的行号
	 * @return true：选了 false：没有选
	 */
	private boolean isSelectedFirstOrLastSeat(int colNum, int lineNum) {
		// A row's end seat counts as taken when it is sold or already in the selection.
		boolean isSold = isSoldSeat(colNum, lineNum);
		boolean isSelectedByMySelft = isSelectedByMySelft(colNum, lineNum);
		return isSold || isSelectedByMySelft;
	}

	/**
	 * 判断该座位是否为自己新选的
	 * 
	 * @param colNum
	 * @param lineNum
	 * @return
	 */
	private boolean isSelectedByMySelft(int colNum, int lineNum) {
		// Compares the parsed colnum and linenum of each selected seat; every selected seat's
		// numbers must parse as integers, since this loop does not catch NumberFormatException.
		if (selectedSeatsList != null) {
			for (int i = 0; i < selectedSeatsList.size(); i++) {
				int selColNum = Integer.valueOf(selectedSeatsList.get(i).getColnum());
				int selLineNum = Integer.valueOf(selectedSeatsList.get(i).getLinenum());
				if (colNum == selColNum && lineNum == selLineNum) {
					return true;
				}
			}
		} else {
			return false;
		}
		return false;
	}

	/**
	 * 获取这一行最大列的列号
	 * 
	 * @param colNum
	 * @param lineNum
	 * @return
	 */
	private int getLineMaxColNum(int colNum, int lineNum) {
		// Highest colnum among seats with this linenum, from the arrays a rule method refreshed; 0
		// when the line has no seat or both arrays are null.
		int lineMaxColNum = 0;
		if (arrayColNum == null && arrayLineNum == null) {
			return 0;
		}
		for (int i = 0; i < arrayLineNum.length; i++) {
			if (arrayLineNum[i] == lineNum) {
				if (lineMaxColNum < arrayColNum[i]) {
					lineMaxColNum = arrayColNum[i];
				}
			}
		}
		return lineMaxColNum;
	}

	/**
	 * 获取这一行最小列的列号
	 * 
	 * @param colNum
	 * @param lineNum
	 * @return
	 */
	private int getLineMinColNum(int colNum, int lineNum) {
		// Lowest colnum on the line, starting from 9999, so a line with no seat returns 9999; 0
		// when both arrays are null.
		int lineMinColNum = 9999;
		if (arrayColNum == null && arrayLineNum == null) {
			return 0;
		}
		for (int i = 0; i < arrayLineNum.length; i++) {
			if (arrayLineNum[i] == lineNum) {
				if (lineMinColNum > arrayColNum[i]) {
					lineMinColNum = arrayColNum[i];
				}
			}
		}
		return lineMinColNum;
	}

	/**
	 * 判断该座位是否已经被卖了
	 * 
	 * @param colNum
	 * @param lineNum
	 * @return
	 */
	private boolean isSoldSeat(int colNum, int lineNum) {
		// Returns true at the first sold seat on the given line and column, false for a null sold
		// list; it searches the seat map once per sold seat, so its cost grows with both lists.
		if (soldSeatsList != null) {
			int soldColNum = 0;
			int soldLineNum = 0;
			for (int i = 0; i < soldSeatsList.size(); i++) {
				try {
					// The sold seat's points are looked up in the seat map, so its colnum and linenum
					// are compared with colNum and lineNum.
					Data soldSeat = getSeatInfo(soldSeatsList.get(i).getxCoord(), soldSeatsList.get(i).getyCoord());
					soldColNum = Integer.valueOf(soldSeat.getColnum());
					soldLineNum = Integer.valueOf(soldSeat.getLinenum());
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (lineNum == soldLineNum && colNum == soldColNum) {
					return true;
				}
			}
		} else {
			return false;
		}
		return false;
	}

	/**
	 * 判断中间间隔一个人的没选的座位
	 * 
	 * @return
	 */
	private boolean selectSeatsRuleMiddleEmptySeat() {
		// Blocks a purchase that leaves exactly one free seat between two selected seats of one
		// row, returning true with a toast in that case. The colnum and linenum arrays are
		// refreshed first for the row-limit helpers.
		if (allSeatsList != null) {
			arrayColNum = new int[allSeatsList.size()];
			arrayLineNum = new int[allSeatsList.size()];
			for (int i = 0; i < allSeatsList.size(); i++) {
				try {
					arrayColNum[i] = Integer.valueOf(allSeatsList.get(i).getColnum());
					arrayLineNum[i] = Integer.valueOf(allSeatsList.get(i).getLinenum());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		Map map = new HashMap<Integer, List<Integer>>();
		map = getColNumMap();
		boolean isMiddleHaveEmptySeat = isMiddleHaveEmptySeat(map);
		if (isMiddleHaveEmptySeat) {
			String msg_content = context.getResources().getString(R.string.choose_seats_middle_empty_seats_tips);
			ToastUtil.showMessage(context, msg_content);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Walks each row of the map from getColNumMap; rows with fewer than two selected seats cannot
	 * form a gap and are skipped. With row 5 selected at 3 and 5, seat 4 must be sold or selected,
	 * otherwise the result is true. A null map gives false.
	 */
	@SuppressWarnings("unchecked")
	private boolean isMiddleHaveEmptySeat(Map map) {
		if (map != null) {
			for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				Object key = entry.getKey();
				int keyInt = 0;
				Object val = entry.getValue();
				List<Integer> colNums = new ArrayList<Integer>();
				try {
					keyInt = (Integer) key;
					colNums = (List<Integer>) val;
				} catch (Exception e) {
					e.printStackTrace();
				}
				List<Integer> list = new ArrayList<Integer>();
				if (colNums != null && colNums.size() > 1) {
					int[] colNumArray = toArrayColNum(colNums);
					colNumArray = sort(colNumArray);
					if (colNumArray != null) {
						for (int i = 0; i < colNumArray.length; i++) {
							// Every gap of exactly 2 in every row is checked; a sold or chosen
							// middle seat only clears that gap.
							if (i + 1 < colNumArray.length && colNumArray[i + 1] - colNumArray[i] == 2) {
								if (!isSoldSeat(colNumArray[i] + 1, keyInt)
										&& !isSelectedByMySelft(colNumArray[i] + 1, keyInt)) {
									return true;
								}
							}
						}
					}
				}
			}
		} else {
			return false;
		}
		return false;
	}

	/**
	 * Groups selected column numbers by row: seats 5-3, 5-5 and 6-7 give {5: [3, 5], 6: [7]}; a
	 * row with several seats is written once per seat with an equal list. A linenum that fails to
	 * parse keeps the previous one, and a null selection gives null.
	 */
	private Map getColNumMap() {
		int lineNum = 0;
		Map map = new HashMap<Integer, List<Integer>>();
		List<Integer> colNumList = new ArrayList<Integer>();
		if (selectedSeatsList == null) {
			return null;
		}
		for (int i = 0; i < selectedSeatsList.size(); i++) {
			try {
				lineNum = Integer.valueOf(selectedSeatsList.get(i).getLinenum());
			} catch (Exception e) {
				e.printStackTrace();
			}
			for (int j = 0; j < selectedSeatsList.size(); j++) {
				int colNumj = 0;
				int lineNumj = 0;
				try {
					colNumj = Integer.valueOf(selectedSeatsList.get(j).getColnum());
					lineNumj = Integer.valueOf(selectedSeatsList.get(j).getLinenum());
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (lineNumj == lineNum) {
					colNumList.add(colNumj);
				}
			}
			map.put(lineNum, colNumList);
			colNumList = new ArrayList<Integer>();
		}
		return map;
	}

	/**
	 * Unboxes the list into an int array in the same order; null stays null.
	 */
	private int[] toArrayColNum(List<Integer> colNums) {
		if (colNums == null) {
			return null;
		}
		int[] colNumArray = new int[colNums.size()];
		for (int i = 0; i < colNums.size(); i++) {
			colNumArray[i] = colNums.get(i).intValue();
		}
		return colNumArray;
	}

	/**
	 * Bubble sort, ascending and in place, returning the same array: {5, 3, 4} becomes {3, 4, 5}.
	 */
	private int[] sort(int[] values) {
		if (values == null) {
			return null;
		} else {
			for (int i = 0; i < values.length; i++)
				for (int j = 0; j < values.length - i - 1; j++) {
					if (values[j] > values[j + 1]) {
						int temp = values[j];
						values[j] = values[j + 1];
						values[j + 1] = temp;
					}
				}
		}
		return values;
	}

	/**
	 * 判断选座间隔边缘一个人的没选的座位
	 * 
	 * @return
	 */
	private boolean selectSeatsRuleSideEmptySeat() {
		// Same refresh and toast pattern as the middle rule, for a row's ends: true means one free
		// seat would be left between the selection and a sold seat near an end.
		if (allSeatsList != null) {
			arrayColNum = new int[allSeatsList.size()];
			arrayLineNum = new int[allSeatsList.size()];
			for (int i = 0; i < allSeatsList.size(); i++) {
				try {
					arrayColNum[i] = Integer.valueOf(allSeatsList.get(i).getColnum());
					arrayLineNum[i] = Integer.valueOf(allSeatsList.get(i).getLinenum());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		Map map = new HashMap<Integer, List<Integer>>();
		map = getColNumMap();
		boolean isSideHaveEmptySeat = isSideHaveEmptySeat(map);
		if (isSideHaveEmptySeat) {
			String msg_content = context.getResources().getString(R.string.choose_seats_side_empty_seats_tips);
			ToastUtil.showMessage(context, msg_content);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Checks each row of selected columns in turn. If a row matches isBothSidesSoldHaveEmptySeat,
	 * the whole check answers false at once without looking at later rows; otherwise the first row
	 * with a lone free seat at its low or high end answers true.
	 */
	@SuppressWarnings("unchecked")
	private boolean isSideHaveEmptySeat(Map map) {
		if (map != null) {
			int lineNum = 0;
			for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				Object key = entry.getKey();
				Object val = entry.getValue();
				List<Integer> colNums = new ArrayList<Integer>();
				try {
					lineNum = (Integer) key;
					colNums = (List<Integer>) val;
				} catch (Exception e) {
					e.printStackTrace();
				}
				List<Integer> list = new ArrayList<Integer>();
				if (colNums != null) {
					int[] colNumArray = toArrayColNum(colNums);
					colNumArray = sort(colNumArray);
					if (colNumArray != null && colNumArray.length > 0) {
						boolean isBothSidesSoldHaveEmptySeat = isBothSidesSoldHaveEmptySeat(lineNum, colNumArray);
						if (isBothSidesSoldHaveEmptySeat) {
							return false;
						}
						boolean isMinSideHaveEmptySeat = isMinSideHaveEmptySeat(lineNum, colNumArray);
						if (isMinSideHaveEmptySeat) {
							return true;
						}
						boolean isMaxSideHaveEmptySeat = isMaxSideHaveEmptySeat(lineNum, colNumArray);
						if (isMaxSideHaveEmptySeat) {
							return true;
						}
					}
				}
			}
		} else {
			return false;
		}
		return false;
	}

	/**
	 * 如果最小端有空位,看一下最小端的第二个位置是否为已卖座位
	 * 
	 * @param lineNum
	 * @param colNumArray
	 * @return true:最小端有空位并且第二个位置是已卖座位。 false:其他情况
	 */
	private boolean isMinSideHaveEmptySeat(int lineNum, int[] colNumArray) {
		// The low end counts only when the first selected seat is at least two above the row's
		// lowest seat. Then the seat just below the selection must be free and the one below that
		// sold: row from 1, selection from 4, seat 3 free and seat 2 sold give true.
		int lineMinColNum = getLineMinColNum(0, lineNum);
		if (colNumArray[0] - lineMinColNum >= 2) {
			// 有空位，如果第二个位置已卖，判定为不能选
			int minFirst = 0;
			int minSecond = 0;
			// For a first seat of 1 or 2, one or both neighbour numbers stay 0.
			if (colNumArray[0] > 1) {
				minFirst = colNumArray[0] - 1;
			}
			if (colNumArray[0] > 2) {
				minSecond = colNumArray[0] - 2;
			}
			boolean isSelectedByMySelf = isSelectedByMySelft(minFirst, lineNum);
			boolean isSoldSeat = isSoldSeat(minFirst, lineNum);
			if (isSelectedByMySelf || isSoldSeat) {
				return false;
			}
			boolean isSoldSeatMinSecond = isSoldSeat(minSecond, lineNum);
			if (isSoldSeatMinSecond) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 如果最大端有空位,看一下最大端的第二个位置是否为已卖座位
	 * 
	 * @param lineNum
	 * @param colNumArray
	 * @return true:最大端有空位并且第二个位置是已卖座位。 false:其他情况
	 */
	private boolean isMaxSideHaveEmptySeat(int lineNum, int[] colNumArray) {
		// Mirror of the low-end test: with the row ending at 10 and the selection ending at 7,
		// seat 8 free and seat 9 sold give true.
		int lineMaxColNum = getLineMaxColNum(0, lineNum);
		int colNumArrayMax = colNumArray[colNumArray.length - 1];
		if (lineMaxColNum - colNumArrayMax >= 2) {
			// 有空位，如果第二个位置已卖，判定为不能选
			int maxFirst = colNumArrayMax + 1;
			int maxSecond = colNumArrayMax + 2;
			boolean isSelectedByMySelf = isSelectedByMySelft(maxFirst, lineNum);
			boolean isSoldSeat = isSoldSeat(maxFirst, lineNum);
			if (isSelectedByMySelf || isSoldSeat) {
				return false;
			}
			boolean isSoldSeatMaxSecond = isSoldSeat(maxSecond, lineNum);
			if (isSoldSeatMaxSecond) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 一端的第一个位置已卖时,看一下另一端是否空出一个位置且第二个位置为已卖座位
	 * 
	 * @param lineNum
	 * @param colNumArray
	 * @return true:一端第一个位置已卖,另一端空一个位置并且第二个位置是已卖座位。false:其他情况
	 */
	private boolean isBothSidesSoldHaveEmptySeat(int lineNum, int[] colNumArray) {
		// Looks at the seat just outside each end of the selection; an end counts only when it
		// lies at least two seats inside the row's limit. If one of those seats is sold and the
		// other free, the seat beyond the free one decides: row 1 to 10, selection 4 to 6, seat 3
		// sold, seat 7 free and seat 8 sold give true.
		int lineMinColNum = getLineMinColNum(0, lineNum);
		boolean isSelectedByMySelfMinFirst = false;
		boolean isSoldSeatMinFirst = false;
		int minFirst = 0;
		int minSecond = 0;
		int lineMaxColNum = getLineMaxColNum(0, lineNum);
		int colNumArrayMax = colNumArray[colNumArray.length - 1];
		boolean isSelectedByMySelfMaxFirst = false;
		boolean isSoldSeatMaxFirst = false;
		int maxSecond = 0;
		if (colNumArray[0] - lineMinColNum >= 2) {
			// 最小端有空位
			if (colNumArray[0] > 1) {
				minFirst = colNumArray[0] - 1;
			}
			if (colNumArray[0] > 2) {
				minSecond = colNumArray[0] - 2;
			}
			isSelectedByMySelfMinFirst = isSelectedByMySelft(minFirst, lineNum);
			isSoldSeatMinFirst = isSoldSeat(minFirst, lineNum);
		}
		if (lineMaxColNum - colNumArrayMax >= 2) {
			// 最大端有空位
			int maxFirst = colNumArrayMax + 1;
			maxSecond = colNumArrayMax + 2;
			isSelectedByMySelfMaxFirst = isSelectedByMySelft(maxFirst, lineNum);
			isSoldSeatMaxFirst = isSoldSeat(maxFirst, lineNum);
		}

		if (isSoldSeatMinFirst && !isSelectedByMySelfMaxFirst && !isSoldSeatMaxFirst) {
			boolean isSoldSeatMaxSecond = isSoldSeat(maxSecond, lineNum);
			if (isSoldSeatMaxSecond) {
				return true;
			}
		} else if (isSoldSeatMaxFirst && !isSelectedByMySelfMinFirst && !isSoldSeatMinFirst) {
			boolean isSoldSeatMinSecond = isSoldSeat(minSecond, lineNum);
			if (isSoldSeatMinSecond) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 保存座位表接口返回的json到本地数据库
	 * 
	 * @param cinemaId
	 *            影院id
	 * @param planId
	 *            场次id
	 * @param seatListJson
	 *            座位表的json
	 */
	private void saveAllSeats(String cinemaId, String planId, String seatListJson) {
		// Stores the seat map JSON with the current time in milliseconds as its save time, keyed
		// by cinema and showing.
		DatabaseAdapter da = new DatabaseAdapter(context);
		da.saveSeatList(cinemaId, planId, new Date().getTime() + "", seatListJson);
	}

	/**
	 * 获取本地数据库中缓存的座位表
	 * 
	 * @param cinemaId
	 *            影院id
	 * @param planId
	 *            场次id
	 * @return 缓存的座位表
	 */
	private String[] getCacheAllSeats(String cinemaId, String planId) {
		// Returns the cached entry for this cinema and showing, or null when the lookup throws.
		String[] seatList = null;
		DatabaseAdapter da = new DatabaseAdapter(context);
		try {
			seatList = da.getSeatList(cinemaId, planId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return seatList;
	}

	/**
	 * A cache entry counts only with exactly two non-empty strings; the call also fills
	 * allSeatsArray for doAllSeats and sendMessage.
	 */
	private boolean isExistCacheAllSeats() {
		allSeatsArray = getCacheAllSeats(cinemaId, planId);
		if (allSeatsArray == null || allSeatsArray.length != 2 || allSeatsArray[0] == null
				|| allSeatsArray[0].equals("") || allSeatsArray[1] == null || allSeatsArray[1].equals("")) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 根据本地是否有缓存的座位表和缓存时间是否超时处理相关逻辑
	 */
	private void doAllSeats() {
		// Replays the cached map when it is under two hours old and asks the server otherwise. A
		// save time that fails to parse becomes 0, which counts as expired.
		boolean isExist = isExistCacheAllSeats();
		if (isExist) {
			// 如果本地缓存座位表的创建时间超过两个小时，重新调接口
			long cacheTime = 0;
			try {
				cacheTime = Long.valueOf(allSeatsArray[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			boolean isTimeOut = isTimeOut(cacheTime);
			if (isTimeOut) {
				loadDataAllSeats();
			} else {
				sendMessage();
			}
		} else {
			loadDataAllSeats();
		}
	}

	/**
	 * 缓存是否过期？
	 * 
	 * @param cacheTime
	 *            缓存发生的时间
	 * @return true：过期 false：没过期
	 */
	private boolean isTimeOut(long cacheTime) {
		// Expired once at least 7,200,000 ms have passed; a save time in the future gives a gap of
		// 0 and is not expired, and one saved 1,000,000 ms ago is still fresh.
		long currentTime = new Date().getTime();
		long betweenTime = 0;
		if (currentTime >= cacheTime) {
			betweenTime = currentTime - cacheTime;
		}
		if (betweenTime >= maxCacheTime) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Posts the cached JSON to the handler as message 1; when the JSON fails to parse, an empty
	 * AllSeatFromVC goes instead, and case 1 proceeds only if its status reads ok.
	 */
	private void sendMessage() {
		String strJson = "";
		try {
			strJson = allSeatsArray[0];
		} catch (Exception e) {
			e.printStackTrace();
		}
		AllSeatFromVC allSeatFromVC = new AllSeatFromVC();
		if (strJson != null) {
			try {
				if (!strJson.equals("")) {
					allSeatFromVC = gson.fromJson(strJson, AllSeatFromVC.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Message msg = Message.obtain();
		msg.what = 1;
		msg.obj = allSeatFromVC;
		handler.sendMessage(msg);
	}

	/**
	 * 是否是情侣座处理逻辑
	 * 
	 * @param cinemaGroupId
	 * @param cinemaSeatId
	 * @return
	 */
	private boolean isLovers(String cinemaGroupId, String cinemaSeatId) {
		// Asks LoverSeat whether a seat belongs to a lover group, using cType from the launch data
		// or an empty string when there is none.
		HLog.d(TAG, "-->>cinemaSeatId=" + cinemaSeatId + ",cinemaGroupId=" + cinemaGroupId);
		String cType = "";
		if (mChooseSeat != null) {
			cType = mChooseSeat.getcType();
		}
		LoverSeat loverSeat = new LoverSeat();
		return loverSeat.isLovers(cinemaGroupId, allSeatsList, cType, cinemaSeatId);
	}

	/**
	 * 获取选择的情侣座集合
	 * 
	 * @param x
	 * @param y
	 * @param isSelect
	 */
	public List<LoverSeat.GroupIdInfo> getGroupIdInfo(int x, int y, boolean isSelect) {
		// Picks one of two LoverSeat grouping methods by cType and gives it the built grid with
		// the tapped x and y; any other or empty cType gives null, which isAddSelect refuses.
		List<LoverSeat.GroupIdInfo> list = null;
		LoverSeat loverSeat = new LoverSeat();
		if (cType != null && !cType.equals("")) {
			if (cType.equals("14") || cType.equals("17")) {
				list = loverSeat.getGroupIdInfoList(list_seat_conditions, list_seatInfos, x, y, isSelect);
			} else if (cType.equals("13") || cType.equals("18") || cType.startsWith("12")) {
				list = loverSeat.getGroupIdInfoListLR(list_seat_conditions, list_seatInfos, x, y, isSelect);
			}
		}
		return list;
	}

	/**
	 * 情侣座是否可以添加到已选座位集合
	 * 
	 * @param groupIdInfoList
	 * @return true:可以添加 false：不能添加
	 */
	public boolean isAddSelect(List<LoverSeat.GroupIdInfo> groupIdInfoList) {
		// Refuses a null or empty group, and any group that would push the count past the limit,
		// counting selected seats plus group size plus one: two selected and a pair give 5 and are
		// refused, one selected and a pair give 4 and pass.
		int selectedSeatCount = 0;
		if (groupIdInfoList == null || groupIdInfoList.size() == 0) {
			return false;
		}
		if (selectedSeatsList != null && groupIdInfoList != null) {
			selectedSeatCount = selectedSeatsList.size() + groupIdInfoList.size() + 1;
		}

		if (selectedSeatCount > MAX_NUM_SELECTED_SEATS) {
			String msg_content = context.getResources().getString(R.string.choose_seats_max_num);
			ToastUtil.showMessage(context, msg_content);
			return false;
		}
		return true;
	}

	/**
	 * 将情侣座添加到已选座位
	 * 
	 * @param groupIdInfoList
	 */
	public void addLoversSeat(List<LoverSeat.GroupIdInfo> groupIdInfoList) {
		// Appends every seat of the group without checking the limit, which is isAddSelect's job;
		// the grid adapter and total are then rebuilt.
		for (int i = 0; i < groupIdInfoList.size(); i++) {
			selectedSeatsList.add(groupIdInfoList.get(i).getData());
		}

		adapter = new ChooseSeatsSelectedSeatsAdapter(context, selectedSeatsList);
		gv_selected_seats.setAdapter(adapter);

		// This local total is shown first; adapterRefresh then recomputes the scale field and the
		// text from the same list.
		String scale = "";
		try {
			scale = MathUtil.double2TwoDecimal((selectedSeatsList.size() * Double.valueOf(filmPrice)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		tv_total_price.setText("￥" + scale);
		adapterRefresh();
		refreshFullReduceAndGiftUI();
	}

	/**
	 * 将情侣座从已选取消
	 * 
	 * @param groupIdInfoList
	 */
	public void cancelSelect(List<LoverSeat.GroupIdInfo> groupIdInfoList) {
		// Removes each selected seat whose id equals a group member's id, then refreshes the grid
		// and total; an empty group or selection does nothing.
		if (groupIdInfoList == null || groupIdInfoList.size() == 0) {
			return;
		}
		if (selectedSeatsList == null || selectedSeatsList.size() == 0) {
			return;
		}

		for (int i = 0; i < groupIdInfoList.size(); i++) {
			Data data = groupIdInfoList.get(i).getData();
			for (int j = 0; j < selectedSeatsList.size(); j++) {
				if (selectedSeatsList.get(j).getId().equals(data.getId())) {
					selectedSeatsList.remove(j);
				}
			}
		}
		adapter.notifyDataSetChanged();
		scale = MathUtil.float2TwoDecimal((selectedSeatsList.size() * Float.valueOf(filmPrice)));
		tv_total_price.setText("￥" + scale);
		adapterRefresh();
		refreshFullReduceAndGiftUI();
	}

	/**
	 * 是否可以选择更多座位
	 * 
	 * @return
	 */
	public boolean isCanSelectSeat() {
		// Answers false with a toast once four seats are held; a null selection counts as empty.
		if ((selectedSeatsList != null && selectedSeatsList.size() >= MAX_NUM_SELECTED_SEATS)) {
			String msg_content = context.getResources().getString(R.string.choose_seats_max_num);
			ToastUtil.showMessage(context, msg_content);
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 添加单个座位
	 * 
	 * @param y_row
	 *            第几排
	 * @param x_column
	 *            第几列
	 */
	public void addSingleSeat(int x_column, int y_row) {
		// Adds the seat at the grid position, mapped to raw coordinates, while fewer than four are
		// held; otherwise only a toast is shown. With price 35.5 and a third seat added, the total
		// is 106.5 shown to two decimals.
		int y = getY2JsonY(y_row);
		int x = getX2JsonX(x_column);
		int SelectedSeatCount = 0;
		if (selectedSeatsList == null) {
			SelectedSeatCount = 0;
		} else {
			SelectedSeatCount = selectedSeatsList.size();
		}
		if (SelectedSeatCount < MAX_NUM_SELECTED_SEATS) {
			SelectedSeatCount = SelectedSeatCount + 1;
			// A position with no seat yields an empty Data, which is still added.
			Data data = getSeatInfo("" + x, "" + y);
			selectedSeatsList.add(data);

			adapter = new ChooseSeatsSelectedSeatsAdapter(context, selectedSeatsList);
			gv_selected_seats.setAdapter(adapter);

			double filmPriceD = 0;
			try {
				if (!StringUtil.isEmpty(filmPrice)) {
					filmPriceD = Double.parseDouble(filmPrice);
				}
				scale = MathUtil.double2TwoDecimal((selectedSeatsList.size() * filmPriceD));
			} catch (Exception e) {
				e.printStackTrace();
			}
			tv_total_price.setText("￥" + scale);
			adapterRefresh();
			refreshFullReduceAndGiftUI();
		} else {
			String msg_content = context.getResources().getString(R.string.choose_seats_max_num);
			ToastUtil.showMessage(context, msg_content);
		}
	}

	/**
	 * Shown for a zero balance when payWayOpen is "0". Continue goes on to the unpaid-order check;
	 * recharge opens the set-password screen when balancePassword is empty and the recharge screen
	 * otherwise.
	 */
	@SuppressLint("InlinedApi")
	private void showRechargeDialog() {
		setTheme(android.R.style.Theme_Holo_Light_Dialog);
		String message = "尊敬的用户您好！由于您的账户余额为0，您暂时无法享受" + currentMemberName + "会员的优惠，请您尽快充值，"
				+ "如需继续购票，您的票价将调整为影院" + defaultMemberName + "会员等级的价格";
		new AlertDialog.Builder(this).setMessage(message).setCancelable(false)
				.setPositiveButton("继续购票", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (dialog != null) {
							dialog.dismiss();
						}

						//查询未支付订单
						checkUnPayOrder();
					}
				}).setNegativeButton("去充值", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (dialog != null) {
							dialog.dismiss();
						}

						if (StringUtil.isEmpty(balancePassword)) {
							MSetPayPassword mSetPayPassword = new MSetPayPassword();
							mSetPayPassword.setCinemaId(cinemaId);
							mSetPayPassword.setCinemaName(cinemaName);
							mSetPayPassword.setMrId(mrId);
							mSetPayPassword.setFrom(Contant.SetPayPWFrom.CHOOSE_SEAT);
							ToActivity.goToSetPayPasswordActivity(context, false, mSetPayPassword);
						} else {
							String cName = "";
							if (Contant.CinemaInfo.cinema != null) {
								cName = StringUtil.checkNull(Contant.CinemaInfo.cinema.getCname());
							}
							MRecharge mRecharge = new MRecharge();
							mRecharge.setCinemaId(cinemaId);
							mRecharge.setCinemaName(cName);
							mRecharge.setMrId(mrId);
							ToActivity.goToRechargeActivity(context, false, mRecharge);
						}
					}
				}).show();
	}

	/**
	 * Guests make no request here, so for them the buy flow ends at this point.
	 */
	private void checkUnPayOrder() {
		if (Contant.LoginInfo.isLogin) {
			// 购票之前，查询是否有未支付的订单
			loadUnPayOrder(SUCCESS_UNPAY_ORDER_CHOOSE_GOOD);
		}
	}

	/**
	 * Starts the unpaid-order query for the logged-in member with the loading dialog open; flag
	 * names the handler case that answers. Nothing is sent when member is null.
	 */
	private void loadUnPayOrder(int flag) {
		if (NetConnectionService.isNetConnected(context)) {
			if (Contant.LoginInfo.member != null) {
				if (loadingDialog != null) {
					loadingDialog.show();
				}
				AsyncUnPayOrderTask task = new AsyncUnPayOrderTask(handler, flag, Contant.LoginInfo.member.getId());
				task.execute();
			}
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * Queries price, balance, payment options and promotion for planId; guests send member id "0"
	 * with an empty mobile and relation id, and the reply is handled under flag.
	 */
	private void loadBookingSeat(int flag) {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			String memberId = "0";
			String mobile = "";
			String mrId = "";
			if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
				memberId = Contant.LoginInfo.member.getId();
				mobile = Contant.LoginInfo.member.getMobile();
				mrId = Contant.LoginInfo.member.getMemberRelationId();
			}
			ServiceClient.getFilmSeatPrice(handler, flag, memberId, planId, cinemaId, mobile, mrId);
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}

	/** 计算单价 **/
	private double getUnitPrice(String tradePrice, int seatCount) {
		// Per-seat price from the order total: a trade price of "90" over 3 seats gives 30, and an
		// empty price or zero seats gives 0.
		double unitPrice = 0.00;
		if (!StringUtil.isEmpty(tradePrice) && seatCount > 0) {
			double tradePriceD = Double.valueOf(tradePrice);
			unitPrice = MathUtil.double2Decimal(tradePriceD / seatCount);
		}
		return unitPrice;
	}

	/** 获取优惠 赠送信息 **/
	private void setFullReduceData() {
		// Copies the promotion rules from the booking reply into the static fields; with no
		// promotion the previous values stay.
		if (orderPromotion != null) {
			promotionTypeBooking = orderPromotion.getPromotionType();
			reduceType = orderPromotion.getReducetype();
			reduceValue = orderPromotion.getReducevalue();
			isAccumulative = orderPromotion.getIsaccumulative();
			conditionType = orderPromotion.getConditiontype();
			conditionValue = orderPromotion.getConditionvalue();
			giftName = StringUtil.checkNull(orderPromotion.getGiftName());
		}
	}

	/** 刷新优惠信息 **/
	private void refreshFullReduceAndGiftUI() {
		// Rebuilds the tip under the total: type "1" uses the reduction rules and type "4" the
		// gift rules. Other types, and type "1" without a condition type, leave the text as it
		// was.
		reduceTips = "";
		if (!StringUtil.isEmpty(promotionTypeBooking)) {
			if ("1".equals(promotionTypeBooking)) {
				// 判断满减
				if (StringUtil.isEmpty(conditionType)) {
					return;
				}
				reduceTips = getFullReduceTipsContent();

			} else if ("4".equals(promotionTypeBooking)) {
				// 全场赠
				reduceTips = getFullGiftTipsContent();
			}

			tv_full_reduce.setText(reduceTips);
		}

	}

	/**
	 * Writes the reduction tip, then clears it unless the condition is met: for condition type "0"
	 * (yuan) the total without service fees must reach conditionValue, for "1" (tickets) the
	 * number of selected seats must. A conditionValue of 0 never counts as met. A total of 100.00
	 * for two seats with a 3.00 fee is 94, enough for 90.
	 */
	private String getFullReduceTipsContent() {
		String unitStr = "";
		String reduceTips = "";
		if ("0".equals(conditionType)) {
			unitStr = "元";
		} else if ("1".equals(conditionType)) {
			unitStr = "张";
		}

		if (StringUtil.isEmpty(conditionType)) {
			reduceTips = "";
		} else if (StringUtil.isEmpty(reduceType)) {
			reduceTips = "";
		} else {
			if ("0".equals(reduceType)) {
				reduceTips = "优惠:满" + conditionValue + unitStr + "减" + reduceValue + "元";
			} else if ("1".equals(reduceType)) {
				// A reduceType of "1" shows reduceValue as a rate, printed as a double, so 8 reads
				// 8.0.
				double reduceTypeDobule = Double.valueOf(reduceValue);
				reduceTips = "优惠:满" + conditionValue + unitStr + reduceTypeDobule + "折";
			}

			double conditionValueDouble = 0;
			if (!StringUtil.isEmpty(conditionValue)) {
				conditionValueDouble = Double.valueOf(conditionValue);
			}
			if ("0".equals(conditionType)) {
				double scaleDouble = 0;
				if (!StringUtil.isEmpty(scale)) {
					scaleDouble = Double.valueOf(scale);
				}

				scaleDouble = getScaleNoService(scaleDouble);

				if (conditionValueDouble != 0 && scaleDouble >= conditionValueDouble) {

				} else {
					reduceTips = "";
				}

			} else if ("1".equals(conditionType)) {
				// The count comes from the adapter, which adapterRefresh rebuilds from the
				// selection.
				int itemCount = adapter.getCount();
				if (conditionValueDouble != 0 && itemCount >= conditionValueDouble) {

				} else {
					reduceTips = "";
				}
			}
		}
		return reduceTips;
	}

	/**
	 * The gift tip shows the gift name once the same amount or count condition is met, and is
	 * empty otherwise, including when conditionType or reduceType is empty.
	 */
	private String getFullGiftTipsContent() {
		String unitStr = "";
		String reduceTips = "";
		if ("0".equals(conditionType)) {
			unitStr = "元";
		} else if ("1".equals(conditionType)) {
			unitStr = "张";
		}

		if (StringUtil.isEmpty(conditionType)) {
			reduceTips = "";
		} else if (StringUtil.isEmpty(reduceType)) {
			reduceTips = "";
		} else {

			double conditionValueDouble = 0;
			if (!StringUtil.isEmpty(conditionValue)) {
				conditionValueDouble = Double.valueOf(conditionValue);
			}

			if ("0".equals(conditionType)) {
				double scaleDouble = 0;
				if (!StringUtil.isEmpty(scale)) {
					scaleDouble = Double.valueOf(scale);
				}

				scaleDouble = getScaleNoService(scaleDouble);

				if (conditionValueDouble != 0 && scaleDouble >= conditionValueDouble) {
					reduceTips = "满" + conditionValue + unitStr + "赠" + giftName;
				} else {
					reduceTips = "";
				}
			} else if ("1".equals(conditionType)) {
				int itemCount = adapter.getCount();
				if (conditionValueDouble != 0 && itemCount >= conditionValueDouble) {
					reduceTips = "满" + conditionValue + unitStr + "赠" + giftName;
				} else {
					reduceTips = "";
				}
			}
		}
		return reduceTips;

	}

	/**
	 * Builds the order for the payment screen from the Payment reply and this screen's data. The
	 * order counts as reduced when the payment's promotion type is "4" or its ticket discount is
	 * above 0. The unit price is the trade price split over the selected seats, and the promotion
	 * type passed on is the one from the booking query.
	 */
	private void doToPayment(Payment payment, String seatNames) {
		// 判断是否有优惠
		UnionOrder unionOrder = payment.getUnionOrder();
		String promotionType = payment.getPromotionType();
		TicketOrder ticketOrder = null;
		String discount = null;
		double discountD = 0;
		if (unionOrder != null) {
			ticketOrder = unionOrder.getTicketOrder();
		}
		if (ticketOrder != null) {
			discount = ticketOrder.getDiscount();
		}
		if (!StringUtil.isEmpty(discount)) {
			discountD = Double.valueOf(discount);
		}
		if (!StringUtil.isEmpty(promotionType) && "4".equals(promotionType)) {
			// 全场赠
			isReduce = true;
		} else if (discountD > 0) {
			isReduce = true;
		} else {
			isReduce = false;
		}

		int seatCount = 0;
		if (selectedSeatsList != null) {
			seatCount = selectedSeatsList.size();
		}

		String tradePrice = null;
		if (payment.getUnionOrder() != null && payment.getUnionOrder().getTicketOrder() != null) {
			tradePrice = payment.getUnionOrder().getTicketOrder().getTradePrice();
		}

		double unitPriceD = getUnitPrice(tradePrice, seatCount);

		String orderId = "";
		String orderNo = "";
		if (payment.getUnionOrder() != null) {
			orderId = payment.getUnionOrder().getTicketOrderId();
			orderNo = payment.getUnionOrder().getTicketOrderNo();
		}
		String promtionDescript = StringUtil.checkNull(payment.getPromotionDescript());
		String waitPayseconds = payment.getWaitPayseconds();
		String cinemaMrId = payment.getCinemaMrId();
		String playTime = "";
		if (mChooseSeat != null) {
			playTime = mChooseSeat.getPlayTime();
		}

		MPaymentOrder paymentOrder = new MPaymentOrder();
		paymentOrder.setCinemaId(cinemaId);
		paymentOrder.setCinemaName(cinemaName);
		paymentOrder.setFilmId(filmId);
		paymentOrder.setFilmInfo(filmInfo);
		paymentOrder.setFilmName(filmName);
		paymentOrder.setHallName(hallName);
		paymentOrder.setMemberId("");
		paymentOrder.setOrderId(orderId);
		paymentOrder.setOrderNo(orderNo);
		paymentOrder.setPhone("");
		paymentOrder.setPlanId(planId);
		paymentOrder.setPlayTime(playTime);
		paymentOrder.setReduce(isReduce);
		paymentOrder.setSeatCount(seatCount);
		paymentOrder.setSeatNames(seatNames);
		paymentOrder.setUnitPrice(unitPriceD);
		paymentOrder.setWaitPayseconds(waitPayseconds);
		paymentOrder.setCinemaMrId(cinemaMrId);
		paymentOrder.setPayWayOpen(payWayOpen);

		paymentOrder.setPromotionDescript(promtionDescript);
		paymentOrder.setPromotionType(promotionTypeBooking);

		ToActivity.goToPaymentOrderActivity(context, false, paymentOrder);
	}

	/**
	 * Total minus each selected seat's service fee: 100 with two seats at 3 gives 94.
	 */
	private double getScaleNoService(double scaleDouble) {
		int itemCount = adapter.getCount();
		double servicePriceDoubletotal = 0;
		if (servicePriceDouble != 0) {
			servicePriceDoubletotal = itemCount * servicePriceDouble;
		}
		return scaleDouble - servicePriceDoubletotal;
	}

	/**
	 * Static toggle of the bottom panels with animation: a hall of only lover seats always shows
	 * the buy panel, otherwise an empty list shows the recommendation panel.
	 */
	public static void switchBottom(List<Data> seatsList) {
		if (isAllLoverSeat) {
			ViewAnimation.hiddenOrShowViewAnimation(layout_recommend, false);
			ViewAnimation.hiddenOrShowViewAnimation(layout_choose_good, true);
		} else {
			if (seatsList == null || seatsList.size() == 0) {
				ViewAnimation.hiddenOrShowViewAnimation(layout_recommend, true);
				ViewAnimation.hiddenOrShowViewAnimation(layout_choose_good, false);
			} else {
				ViewAnimation.hiddenOrShowViewAnimation(layout_recommend, false);
				ViewAnimation.hiddenOrShowViewAnimation(layout_choose_good, true);
			}
		}
	}

	/**
	 * Swaps the panels without animation, gives the grid a new adapter over the current list and
	 * recomputes the scale field as seat count times filmPrice to two decimals. The promotion tip
	 * reads scale, so it must be rebuilt after this. A non-numeric filmPrice leaves the previous
	 * scale.
	 */
	private void adapterRefresh() {
		if (selectedSeatsList != null && selectedSeatsList.size() != 0) {
			layout_recommend.setVisibility(View.GONE);
			layout_choose_good.setVisibility(View.VISIBLE);
		} else {
			layout_recommend.setVisibility(View.VISIBLE);
			layout_choose_good.setVisibility(View.GONE);
		}
		adapter = new ChooseSeatsSelectedSeatsAdapter(context, selectedSeatsList);
		gv_selected_seats.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		try {
			scale = MathUtil.double2TwoDecimal((selectedSeatsList.size() * Double.valueOf(filmPrice)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		tv_total_price.setText("￥" + scale);
	}

	/**
	 * Reminds the user of the showing date, taking the day and date text from CinemaInfoActivity's
	 * static fields; the HTML puts the date in red.
	 */
	private void showDateDialog() {
		context.setTheme(android.R.style.Theme_Holo_Light_Dialog);
		String message = "<br/>您选的是" + CinemaInfoActivity.dayOrWeek + "<font color='#ff0000'>"
				+ CinemaInfoActivity.day_MD_cn + "</font>场次，请仔细核对哦!<br/>";
		String message_btn = "我知道了";
		new AlertDialog.Builder(context).setMessage(Html.fromHtml(message)).setCancelable(true)
				.setPositiveButton(message_btn, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (dialog != null) {
							dialog.dismiss();
						}
					}
				}).show();
	}
}
