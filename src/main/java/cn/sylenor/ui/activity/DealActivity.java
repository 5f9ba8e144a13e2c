/*
 * Shows the outcome of a movie-ticket payment and polls the server until tickets are issued.
 * onCreate reads the order extras, initView binds the views and picks the first panel with
 * changeViewAlipay, and a successful payment starts loadDataTicketsCode. Every server and
 * screenshot result comes back as a Message to the single handler, which switches among the
 * in-progress, success, payment-failed and ticket-failed layouts. While the status is pending, the
 * handler schedules delayed re-queries. On success it fills the ticket code and barcodes, and the
 * save and share actions capture the success page. The shared state across these steps is orderId,
 * paymentNo, isBuying, delayNum, loadDateTicketCodeFrom and byteArray.
 */
package cn.sylenor.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import base.cn.sylenor.bean.alipaycallback.AliPayCallBack;
import base.cn.sylenor.bean.alipaylog.AlipayLog;
import base.cn.sylenor.util.AliPayUtil;
import base.cn.sylenor.util.SubStringUtil;

import cn.sylenor.R;
import cn.sylenor.base.Contant;
import cn.sylenor.base.ToActivity;
import cn.sylenor.data.AlipayResType;
import cn.sylenor.service.NetConnectionService;
import cn.sylenor.service.ServiceClient;
import cn.sylenor.utils.DateMillisConvert;
import cn.sylenor.utils.ImageUtil;
import cn.sylenor.utils.LoadingDialog;
import cn.sylenor.utils.StringUtil;
import cn.sylenor.utils.SystemApplication;
import cn.sylenor.utils.ToastUtil;
import cn.sylenor.view.MyPopupWindowOnlyWX;
import cn.prirarel.model.MShareInfo;
import cn.prirarel.utils.CreateCodeUtil;
import cn.prirarel.utils.ScreenShot;

public class DealActivity extends BaseActivity {
	private final String TAG = DealActivity.class.getSimpleName(); //log标签
	private Button btn_back_homepage; //返回首页
	private Button btn_view_order; //查看订单
	private Button btn_done_pay; //完成支付
	private View layout_deal_success; //交易成功页面
	private View layout_deal_fail; //交易失败页面
	private View layout_deal_ticket_going; //出票中提示
	private TextView tv_serial_num; //流水号
	private ImageView iv_oneDCode; //一维码
	private ImageView iv_twoDCode; //二维码
	private TextView tv_film_name; //电影名称
	private TextView tv_play_time; //播放时间
	private TextView tv_cinema_name; //影院名称
	
	private TextView tv_ticket_code; //取票号码
	private TextView tv_phone; //手机号
	private TextView tv_tel_cinema_num; //影院电话_交易成功页面
	private TextView tv_tel_cinema_num_fail_pay; //影院电话_交易失败页面
	private TextView tv_tel; //客服电话_交易失败页面
	private TextView tv_film_name_going; //线员提示页面的电影名称
	private TextView tv_cinema_name_going; //线员提示页面的影院名称
	private TextView tv_play_time_going; //线员提示页面的关于加载电影的信息
	private TextView tv_tel_fail_pay; //交易失败页面的客服电话
	private TextView tv_tel_fail_buy_tickets; //卖票失败页面的电话   
	private Button btn_back_homepage_buy_tickets; //购票失败主页
	private View layout_buy_tickets_fail; //购票失败页面
	private View layout_deal_activity_bottom; //底部布局
	private LoadingDialog loadingDialog; 
	private TextView tv_success_back_home; //交易成功返回
	private TextView tv_success_view_orders; //交易成功查看订单
	private RelativeLayout rl_save;
	private LinearLayout ll_code;
	private RelativeLayout rl_share;
	private LinearLayout ll_all;
	private String orderId; //订单id
	private String phone; //手机号码
	/**
	 * Read from the intent; it decides whether onCreate starts ticket polling and which panel
	 * initView shows first.
	 */
	private boolean isAlipaySuccess; 
	private String paymentNo; //支付号
	private String memberId;
	
	/**
	   * 买票信息
	 */
	private AliPayCallBack aliPayCallBack; //支付宝回调
	private String filmInfo;  //电影播放信息
	private String filmName;  //电影名称
	private String cinemaName; //影院名称
	private Context context;
	private boolean isFirst = true; //是否是第一次刷新
	private Dialog myDialogCode;  //保存取票码提示框
	private Button btn_know; //知道了按钮
	/**
	 * Starts true so a view-orders tap re-queries the ticket status. It becomes false once the
	 * handler sees a final buy status, "1" or any other value except "0".
	 */
	private boolean isBuying = true; //是否在出票中
	/**
	 * Counts the delayed re-queries that have been sent after a pending ("0") status; new ones are
	 * scheduled only while it is below 2.
	 */
	private int delayNum; //延时加载的次数
	private final int SUCCESS_TICKETS_CODE = 10000; //加载出票结果
	/**
	 * 20000 by default. viewOrders sets 20001, after which a pending status only shows a toast and
	 * schedules no further retries.
	 */
	private int loadDateTicketCodeFrom = 20000; //是否来源与取票打开传的值
	/**
	 * Bytes of the last captured success-page screenshot, kept so later share taps reuse it
	 * instead of capturing again.
	 */
	private byte[] byteArray;
	/**
	 * Flag handed to ScreenShot.shoot when sharing; the capture result returns with this what
	 * value. Saving passes 0, which matches no case here.
	 */
	private final int SUCCESS_SCREEN_SHOT_SHARE = 10001;
	/**
	 * Created while the activity is constructed, so its messages and posted runnables run on that
	 * thread and may touch the views directly.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			//交易单加载
			case 1:
				// Reply to loadDataAlipayLog. The dialog is hidden first; payment is retried only
				// when the log exists and its status is exactly "ok".
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				AlipayLog alipayLog = (AlipayLog)msg.obj;
				if(alipayLog != null && alipayLog.getStatus() != null && alipayLog.getStatus().equals("ok")){
					String paymentNo = alipayLog.getPaymentNo(); //支付号
					String orderNeedpay = alipayLog.getOrderNeedpay(); //应付金额
					loadDataAlipay(paymentNo, orderNeedpay); //重新支付
				}
				break;
			case 11:
				// The payment result string is split into a result code, the signed content and
				// the signature. If parsing throws, the values stay empty strings.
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
				// Success needs both the success code and a passing signature check. A success
				// code with a bad signature falls through the other codes to the fail message.
				boolean isCheckSignedSuccess = AliPayUtil.checkAliPayNotify(waitsign,signed);

				String msg_content = null;
				// Local flag that shadows the field; the field keeps its intent value.
				boolean isAlipaySuccess = false;
				if (resCode.equals(AlipayResType.success.getCode() + "") && isCheckSignedSuccess) { //支付成功
					msg_content = AlipayResType.success.getDesc();
					isAlipaySuccess = true;
					layout_deal_ticket_going.setVisibility(View.VISIBLE);
					layout_deal_fail.setVisibility(View.GONE);
					layout_deal_success.setVisibility(View.GONE);
					// Shows the in-progress panel and begins polling for the issued tickets.
					loadDataTicketsCode(); //加载支付回调数据
				} else if (resCode.equals(AlipayResType.processing.getCode() + "")) { //正等待处理中
					msg_content = AlipayResType.processing.getDesc();
				} else if (resCode.equals(AlipayResType.fail.getCode() + "")) { //支付失败
					msg_content = AlipayResType.fail.getDesc();
				} else if (resCode.equals(AlipayResType.cancel.getCode() + "")) { //中途取消支付
					msg_content = AlipayResType.cancel.getDesc();
				} else if (resCode.equals(AlipayResType.neterror.getCode() + "")) { //检测网络
					msg_content = AlipayResType.neterror.getDesc();
				} else {
					msg_content = AlipayResType.fail.getDesc();
				}
				ToastUtil.showMessage(context, msg_content);
				// For every code except verified success this shows the payment-failed panel,
				// including processing and cancel.
				changeViewAlipay(isAlipaySuccess); //改变视图
				break;
			case SUCCESS_TICKETS_CODE:
				// Buy status "0" means pending and "1" means issued; any other non-null value is a
				// ticket failure. A null result or null status changes nothing.
				aliPayCallBack = (AliPayCallBack)msg.obj;
				if(aliPayCallBack != null && aliPayCallBack.getBuyStatus() != null){
					if(aliPayCallBack.getBuyStatus().equals("0")){
						isBuying = true;
						// A query started from viewOrders reports pending with a toast and returns
						// without scheduling a retry.
						if(loadDateTicketCodeFrom == 20001){
							msg_content = context.getResources().getString(R.string.deal_ticket_going2);
							ToastUtil.showMessage(context, msg_content);
							return;
						}
						// Example: the first "0" reply with delayNum 0 schedules a query in 5000
						// ms, which raises delayNum to 1. A second "0" schedules another, raising
						// it to 2. A third "0" schedules nothing, and the in-progress panel stays.
						if(delayNum < 2){
						handler.postDelayed(new Runnable() {
							public void run() {
								loadDataTicketsCode();
								delayNum ++;
							}
						}, 5000); 
						}
					} else if(aliPayCallBack.getBuyStatus().equals("1")){
						isBuying = false;
						if(loadingDialog != null){
							loadingDialog.dismiss();
						}
						layout_deal_ticket_going.setVisibility(View.GONE);
						layout_deal_success.setVisibility(View.VISIBLE);
						layout_deal_fail.setVisibility(View.GONE);
						layout_buy_tickets_fail.setVisibility(View.GONE);
						setBottomVisible(false);
						refreshTicketsCodeSuccess();
						// The save-ticket-code tip is shown only to guests, meaning no member or
						// an empty member id. The dialog is rebuilt each time.
						if(Contant.LoginInfo.member == null || Contant.LoginInfo.member.getId() == null || Contant.LoginInfo.member.getId().equals("")){
							initDialogTipsSaveTicketsCode();
							myDialogCode.show();
						}
					} else {
						isBuying = false;
						if(loadingDialog != null){
							loadingDialog.dismiss();
						}
						layout_deal_ticket_going.setVisibility(View.GONE);
						layout_deal_success.setVisibility(View.GONE);
						layout_deal_fail.setVisibility(View.GONE);
						layout_buy_tickets_fail.setVisibility(View.VISIBLE);
						setBottomVisible(false);
					}
				}
				break;
			case SUCCESS_SCREEN_SHOT_SHARE:
				// A null bitmap leaves byteArray unchanged, and sharing then goes ahead with
				// whatever bytes are stored.
				Bitmap bm_screen_shot = (Bitmap)msg.obj;
				if(bm_screen_shot != null){
					byteArray = ImageUtil.Bitmap2Bytes(bm_screen_shot);
				}
				shareScreenShot();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.deal_activity);
		setTitleText(getResources().getString(R.string.deal_deal));
		setBgColor(getResources().getColor(R.color.city_content_text_bg));
		setBackVisible(false);
		context = this;
		Bundle bundle = getIntent().getExtras();
		// Order data passed by the screen that started this one; the payment number and order id
		// are later sent with the ticket query.
		isAlipaySuccess = bundle.getBoolean("bundle_key_isalipay_success", false);
		orderId = bundle.getString("bundle_key_orderid");
		phone = bundle.getString("bundle_key_phone");
		paymentNo = bundle.getString("bundle_key_paymentno");
		filmName = bundle.getString("bundle_key_filmname");
		cinemaName = bundle.getString("bundle_key_cinemaname");
		filmInfo = bundle.getString("bundle_key_filminfo");
		memberId = bundle.getString("bundle_key_memberid");
		initView();
	
		// If payment did not succeed, no polling starts and the failure panel chosen in initView
		// stays.
		if(isAlipaySuccess){
			loadDataTicketsCode();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending delayed retries and queued results so no query or view change runs after
		// the activity is gone.
		handler.removeCallbacksAndMessages(null);
	}


	// 捕捉返回事件按钮
	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event){
		// The back key is consumed, so this screen can only be left through its buttons.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			return true;
		}
	     return super.onKeyDown(keyCode, event);
	 }

	/** 
	 * 功能介绍：初始化视图
	 */
	private void initView(){
		// Registered so goBackHome can finish it together with the other tracked activities.
		Contant.activityList.add(this);
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		//返回首页按钮
		btn_back_homepage = (Button)findViewById(R.id.btn_back_homepage);
		//查看订单按钮
		btn_view_order = (Button)findViewById(R.id.btn_view_order);
		//下单成功页面
		layout_deal_success = (View)findViewById(R.id.layout_deal_success);
		//下单失败页面
		layout_deal_fail = (View)findViewById(R.id.layout_deal_fail);
		// Panel shown while tickets are being issued.
		layout_deal_ticket_going = (View)findViewById(R.id.layout_deal_ticket_going);
		//完成支付按钮
		btn_done_pay = (Button)findViewById(R.id.btn_done_pay);
		//取票号码
		tv_ticket_code = (TextView)findViewById(R.id.tv_ticket_code);
		//手机号码
		tv_phone = (TextView)findViewById(R.id.tv_phone);
		//交易成功页面影院电话
		tv_tel_cinema_num = (TextView)findViewById(R.id.tv_tel_cinema_num);
		//交易失败页面客服电话
		tv_tel = (TextView)findViewById(R.id.tv_tel);
		//线员提示页面电影名称
		tv_film_name_going = (TextView)findViewById(R.id.tv_film_name_going);
		//线员提示页面影院名称
		tv_cinema_name_going = (TextView)findViewById(R.id.tv_cinema_name_going);
		//线员提示页面购买电影信息
		tv_play_time_going = (TextView)findViewById(R.id.tv_play_time_going);
		//交易失败页面的客服电话
		tv_tel_fail_pay = (TextView)findViewById(R.id.tv_tel_fail_pay);
		//交易失败页面的影院电话
		tv_tel_cinema_num_fail_pay = (TextView)findViewById(R.id.tv_tel_cinema_num_fail_pay);
		//购票失败页面中的客服电话
		tv_tel_fail_buy_tickets = (TextView)findViewById(R.id.tv_tel_fail_buy_tickets);
		//购票失败主页
		btn_back_homepage_buy_tickets = (Button)findViewById(R.id.btn_back_homepage_buy_tickets);
		//购票失败页面    
		layout_buy_tickets_fail = (View)findViewById(R.id.layout_buy_tickets_fail);
		//底部布局
		layout_deal_activity_bottom = (View)findViewById(R.id.layout_deal_activity_bottom);
		//流水号
		tv_serial_num = (TextView)findViewById(R.id.tv_serial_num);
		//一维码
		iv_oneDCode = (ImageView)findViewById(R.id.iv_oneDCode);
		//二维码
		iv_twoDCode = (ImageView)findViewById(R.id.iv_twoDCode);
		//电影名称
		tv_film_name = (TextView)findViewById(R.id.tv_film_name);
		//播放时间
		tv_play_time = (TextView)findViewById(R.id.tv_play_time);
		//影院名称
		tv_cinema_name = (TextView)findViewById(R.id.tv_cinema_name);
		//交易成功页面返回
		tv_success_back_home = (TextView)findViewById(R.id.tv_success_back_home);
		//交易成功页面查看订单
		tv_success_view_orders = (TextView)findViewById(R.id.tv_success_view_orders);
		
		rl_save = (RelativeLayout)findViewById(R.id.rl_save);
		ll_code = (LinearLayout)findViewById(R.id.ll_code);
		rl_share = (RelativeLayout)findViewById(R.id.rl_share);
		
		ll_all = (LinearLayout)findViewById(R.id.ll_all);
		// 注册点击事件
		btn_back_homepage.setOnClickListener(new MyClick());
		btn_view_order.setOnClickListener(new MyClick());
		btn_done_pay.setOnClickListener(new MyClick());
		tv_tel_cinema_num.setOnClickListener(new MyClick());
		tv_tel.setOnClickListener(new MyClick());
		tv_tel_fail_pay.setOnClickListener(new MyClick());
		tv_tel_cinema_num_fail_pay.setOnClickListener(new MyClick());
		tv_tel_fail_buy_tickets.setOnClickListener(new MyClick());
		btn_back_homepage_buy_tickets.setOnClickListener(new MyClick());
		tv_success_back_home.setOnClickListener(new MyClick());
		tv_success_view_orders.setOnClickListener(new MyClick());
		rl_save.setOnClickListener(new MyClick());
		
		rl_share.setOnClickListener(new MyClick());
		
		// The in-progress panel uses the film, cinema and play info from the intent, not from the
		// server.
		tv_film_name_going.setText(filmName);
		tv_cinema_name_going.setText(cinemaName);
		tv_play_time_going.setText(filmInfo);

		//影院电话
		if(Contant.CinemaInfo.cinemaTel != null && !Contant.CinemaInfo.cinemaTel.equals("")){
			// The cinema phone row is shown only when the global cinema phone is non-empty; its
			// text is set in either case.
			tv_tel_cinema_num_fail_pay.setVisibility(View.VISIBLE);
		} else {
			tv_tel_cinema_num_fail_pay.setVisibility(View.GONE);
		}
		tv_tel_cinema_num_fail_pay.setText("影院电话：" + Contant.CinemaInfo.cinemaTel);
		// Sets the first panel from the intent flag before any server reply arrives.
		changeViewAlipay(isAlipaySuccess);

	}
	
	/**
	 * A single listener type serves every clickable view and dispatches on the view id. Cinema
	 * numbers are dialed from the text currently shown, and the customer-service number comes from
	 * a string resource.
	 */
	public class MyClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.btn_back_homepage:
				goBackHome();
				break;
			case R.id.btn_view_order:
				viewOrders();
				break;
			case R.id.tv_tel_cinema_num:
				SystemApplication.ToDial(context, tv_tel_cinema_num.getText().toString());
				break;
			case R.id.tv_tel:
				SystemApplication.ToDial(context, context.getString(R.string.telephone_num));
				break;
			case R.id.btn_done_pay:
				finish();
				break;
			case R.id.tv_tel_cinema_num_fail_pay:
				SystemApplication.ToDial(context, tv_tel_cinema_num_fail_pay.getText().toString());
				break;
			case R.id.tv_tel_fail_pay:
				SystemApplication.ToDial(context, context.getString(R.string.telephone_num));
				break;
			case R.id.tv_tel_fail_buy_tickets:
				SystemApplication.ToDial(context, context.getString(R.string.telephone_num));
				break;
			case R.id.btn_back_homepage_buy_tickets:
				goBackHome();
				break;
			case R.id.rl_save:
				// Saves the success-page capture locally.
				doScreenShot(0, true);
				break;
			case R.id.rl_share:
				// The first share captures the page and shares once the handler gets the bitmap;
				// later shares reuse the stored bytes.
				if (byteArray == null || byteArray.length == 0) {
					doScreenShot(SUCCESS_SCREEN_SHOT_SHARE, false);
				} else {
					shareScreenShot();
				}
			    
				break;
			case R.id.tv_success_back_home:
				goBackHome();
				break;
			case R.id.tv_success_view_orders:
				viewOrders();
				break;
			default:
				break;
			}
		}


	}

/** 
 * 功能介绍：获取订单交易状况
 */
private void loadDataAlipayLog(){
	// The logged-in member's id is preferred; without a login, the member id from the intent is
	// sent. The reply arrives as message 1.
	if(NetConnectionService.isNetConnected(context)){
		if(loadingDialog != null){
		loadingDialog.show();
		}
		String memberIdTemp = null;
		if(Contant.LoginInfo.member != null){
			memberIdTemp = Contant.LoginInfo.member.getId();
		} else {
			memberIdTemp = memberId;
		}
		ServiceClient.doAlipayLog(handler, memberIdTemp, orderId,phone,null);
	} else {
		ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
	}
}

private void loadDataAlipay(String paymentNo, String orderNeedpay){
	if(NetConnectionService.isNetConnected(context)){
		// Starts payment for the given amount with a fixed subject and an empty last argument;
		// without a network, only a toast is shown.
		ServiceClient.doAlipay(context, handler, paymentNo, orderNeedpay, "电影票支付", "");
	} else {
		ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
	}
	
}

/** 
 * 功能介绍：支付宝支付回调之后改变页面信息
 */
private void changeViewAlipay(boolean isAlipaySuccess){
	//支付成功页面
	if(isAlipaySuccess){
		// Only these three panels are switched; the ticket-failed panel is left as it is.
		layout_deal_success.setVisibility(View.GONE);
		layout_deal_fail.setVisibility(View.GONE);
		layout_deal_ticket_going.setVisibility(View.VISIBLE);
	} else {
		layout_deal_success.setVisibility(View.GONE);
		layout_deal_fail.setVisibility(View.VISIBLE);
		layout_deal_ticket_going.setVisibility(View.GONE);
	}
}

/** 
 * 功能介绍：调用接口加载支付票号
 */
private void loadDataTicketsCode(){
	// Only the logged-in member's id is sent (null for guests), unlike loadDataAlipayLog. The
	// reply is tagged SUCCESS_TICKETS_CODE.
	if(NetConnectionService.isNetConnected(context)){
		String memberId = null;
		if(Contant.LoginInfo.member != null){
			memberId = Contant.LoginInfo.member.getId();
		}
		ServiceClient.getTicketsCode(handler, SUCCESS_TICKETS_CODE, memberId, orderId, paymentNo); //加载支付回调数据
	} else {
		ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
	}
}

/** 
 * 功能介绍：调用接口加载支付票号成功之后刷新取票码页面
 */
private void refreshTicketsCodeSuccess(){
	// Fills the success panel from the last ticket reply. Null fields become empty text, and the
	// reply's tel value is shown as the cinema phone.
	if(aliPayCallBack != null){
		String ticketCode = "";
		if(aliPayCallBack.getTicketCode() != null){
			ticketCode = StringUtil.checkNull(aliPayCallBack.getTicketCode());
		}
		String mobile = "";
		if(aliPayCallBack.getTel() != null){
			mobile = aliPayCallBack.getTel();
		}
		//设置页面信息
		//取票码
		tv_ticket_code.setText(ticketCode);
		//手机号
		tv_phone.setText(aliPayCallBack.getReceiveSMSMobile());
		//影院电话
		tv_tel_cinema_num.setText(mobile);
		//流水号
		String serialNum = "";
		if(aliPayCallBack.getSerialNum() != null){
			serialNum = aliPayCallBack.getSerialNum();
		}
		tv_serial_num.setText(serialNum);
		//电影名称
		String filmName = StringUtil.checkNull(aliPayCallBack.getFilmName());
		String playTime = StringUtil.checkNull(aliPayCallBack.getPlayTime());
		//影院名称
		String cinemaName = StringUtil.checkNull(aliPayCallBack.getCinemaname());
		tv_film_name.setText(filmName);
		tv_play_time.setText(playTime);
		tv_cinema_name.setText(cinemaName);
		try {
				// Barcodes are drawn only for a non-empty ticket code: a 300x300 two-dimensional
				// code and a 500x200 one-dimensional code. A generation failure is caught, so the
				// text fields stay filled.
				if(ticketCode != null && !ticketCode.equals("")){
					//生成二维码
					Bitmap bmTwo = CreateCodeUtil.CreateTwoDCode(ticketCode, 300, 300);
					//生成一维码
					Bitmap bmOne = CreateCodeUtil.CreateOneDCode(ticketCode, 500, 200);
					iv_twoDCode.setImageBitmap(bmTwo);
					iv_oneDCode.setImageBitmap(bmOne);
					iv_twoDCode.setVisibility(View.VISIBLE);
					iv_oneDCode.setVisibility(View.VISIBLE);
				} else {
					iv_twoDCode.setVisibility(View.GONE);
					iv_oneDCode.setVisibility(View.GONE);
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

/** 
 * 功能介绍：控制底部View的显示与隐藏
 */
private void setBottomVisible(boolean isShow){
	if(isShow){
		layout_deal_activity_bottom.setVisibility(View.VISIBLE);
	} else {
		layout_deal_activity_bottom.setVisibility(View.GONE);
	}
}

/** 
  * 功能介绍：初始化弹框
 */
private void initDialogTipsSaveTicketsCode(){
	// Touching outside the dialog dismisses it, the same as the button does.
	myDialogCode = new Dialog(this);
	myDialogCode.requestWindowFeature(Window.FEATURE_NO_TITLE); //定义对话框无title
	myDialogCode.setContentView(R.layout.deal_activity_dialog_tips_save_tickets_code); //设置对话框布局
	myDialogCode.setCanceledOnTouchOutside(true);
	btn_know = (Button)myDialogCode.findViewById(R.id.btn_know);
	btn_know.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(myDialogCode != null){
				myDialogCode.dismiss();
			}
			
		}
	});
}

/** 
  * 功能介绍：返回首页
 */
private void goBackHome(){
	// Finishes every tracked activity, this one included, and then finishes this one again.
	if(Contant.activityList != null){
		for(Activity activity : Contant.activityList){
			activity.finish();
		}
	}
	finish();
}

/** 
  * 功能介绍：查看订单
 */
private void viewOrders(){
	// While tickets are pending, the tap re-queries the status instead of navigating. Once set,
	// the 20001 flag also stops automatic retries.
	if(isBuying){
		loadDateTicketCodeFrom = 20001;
		loadDataTicketsCode();
		return;
	}
	// Logged-in users go to the orders list on the not-yet-picked tab; guests only get a toast.
	if(Contant.LoginInfo.isLogin){
		ToActivity.goToMyOrdersActivity(context, false, Contant.MyOrdersKey.NO_PICK);
	}else{
		String msg_content = context.getResources().getString(R.string.deal_not_login_tips);
		ToastUtil.showMessage(context, msg_content);
	}
}

//截屏保存本地或分享
private void doScreenShot(int flag, boolean isSave) {
	// The file is named by the film name followed by the order id, and the current time is used
	// when that string is empty.
	String fileName = filmName + orderId;
	if (fileName == null || fileName.equals("")) {
		fileName = (DateMillisConvert.getNow() + "");
	}

	// Captures the success ScrollView. The handler and flag let a share request get the bitmap
	// back through SUCCESS_SCREEN_SHOT_SHARE.
	ScrollView scrollView = (ScrollView) findViewById(R.id.sv_deal_success);
	ScreenShot.shoot(DealActivity.this,scrollView, handler, flag, fileName, isSave);
}

/**
 * Rebuilds the bitmap from the stored bytes when there are any. The two descriptions frame the
 * film name, one in title marks and one in # marks for setDescriptionSina, and the popup is
 * anchored on the root layout ll_all.
 */
private void shareScreenShot() {
	Bitmap bitmap = null;
	if (byteArray != null && byteArray.length != 0) {
		bitmap = ImageUtil.Bytes2Bimap(byteArray);
	}
	
	String description = "《"+filmName+"》"+
			"下载VC电影客户端，一起观影吧。";
	String descriptionSina = "#"+filmName+"#"+
			"下载VC电影客户端，一起观影吧。@VC电影";
	MShareInfo mShareInfo = new MShareInfo();
	mShareInfo.setTitle(filmName);
	mShareInfo.setDescription(description);
	mShareInfo.setDescriptionSina(descriptionSina);
	if (bitmap != null) {
		mShareInfo.setBitmap(bitmap);
	}
	mShareInfo.setImageUrl("http://wx.movieshare.example");
	MyPopupWindowOnlyWX pop = new MyPopupWindowOnlyWX(this,mShareInfo);
	pop.showPop(ll_all);
}

}
