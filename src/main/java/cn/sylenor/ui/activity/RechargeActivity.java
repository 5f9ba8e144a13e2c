/*
 * Lets a logged-in member top up a cinema account balance through Alipay. On creation it reads an
 * MRecharge extra, builds the views and the result dialog, then asks the server for the member's
 * discount and minimum amount; that reply lands in the handler as SUCCESS_VIP_GRADE and fills
 * rechargeDiscountD and minRechargeMoneyD. While the user types, the text watcher turns the amount
 * into a discounted payDouble. The confirm button checks the amount and requests an order
 * (SUCCESS_RECHARGE). The handler then starts Alipay in either the normal or the T+0 mode, and the
 * SUCCESS_ALIPAY result is parsed, its signature checked, and the outcome shown by dialog or
 * toast.
 */
package cn.sylenor.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import base.cn.sylenor.bean.alipay4recharge.AliPayLog4RECHARGE;
import base.cn.sylenor.bean.cinemasByMemberId.Cinemas;
import base.cn.sylenor.bean.torecharge.RechargeInfo;
import base.cn.sylenor.bean.torecharge.ToRecharge;
import base.cn.sylenor.util.AliPayUtil;
import base.cn.sylenor.util.SubStringUtil;

import cn.sylenor.R;
import cn.sylenor.base.Contant;
import cn.sylenor.base.MyApplication;
import cn.sylenor.data.AlipayResType;
import cn.sylenor.model.MRecharge;
import cn.sylenor.service.NetConnectionService;
import cn.sylenor.service.ServiceClient;
import cn.sylenor.service.ServiceClient2;
import cn.sylenor.utils.BroadcastUtil;
import cn.sylenor.utils.LoadingDialog;
import cn.sylenor.utils.MathUtil;
import cn.sylenor.utils.StringUtil;
import cn.sylenor.utils.ToastUtil;

import java.util.List;

public class RechargeActivity extends BaseActivity{

	private final String TAG=RechargeActivity.class.getSimpleName();

	private LoadingDialog loadingDialog;
	private Context context;

	private Button btn_sure;			//确认按钮
	private EditText et_money;			//充值的钱
	private TextView tv_account;		//充入的账户
	private TextView tv_cinema_name;	//影院名称
	private TextView tv_recharge_amount;	//充值金额
	private TextView tv_min_money;		//最低充值金额
	private TextView tv_discount;   //折扣
	private TextView tv_pay;     //实付

	private String etMoney;

	/**
	 * Upper bound for one top-up, in yuan; onClick rejects larger amounts with a toast before any
	 * request is made.
	 */
	private int singleMoneyMax = 500;// 单笔笔最高限额

	/**
	 * Amount the server says must be paid for the current order; it is passed on to Alipay.
	 */
	private String orderNeedpay;//实际支付

	/**
	 * Amount the server says is credited; it is shown in the success dialog text.
	 */
	private String rechargeMoney;//充值金额

	private final String NAME="影院充值";
	/**
	 * Recomputed on every edit of et_money and sent to the server as text when the order is
	 * created, so it reflects the last typed value.
	 */
	private double payDouble = 0;//计算折扣后实际要付的钱

	/**
	 * Message codes handed to ServiceClient/ServiceClient2 calls and matched in handleMessage to
	 * tell which request a reply belongs to.
	 */
	private final int SUCCESS_RECHARGE = 10001;
	private final int SUCCESS_ALIPAY = 10002;
	private final int SUCCESS_CINEMAS = 10003;
	private final int SUCCESS_VIP_GRADE = 10004;

	private MRecharge mRecharge;
	private List<Cinemas> cinemaList;

	/**
	 * Stays 0 until refreshDiscountUI parses the server value; while 0, the minimum check in
	 * onClick lets any positive amount through.
	 */
	private double minRechargeMoneyD;//最低充值金额
	/**
	 * Discount in tenths, so 8.5 means paying 85%; 0 means no discount and the full amount is
	 * paid.
	 */
	private double rechargeDiscountD;//会员折扣
	private String minRecharge;//最低充值金额

	private Dialog myDialog;
	private Dialog myDialogRecharge;
	private TextView tv_dialog_title,tv_dialog_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.recharge_activity);
		setTitleText(getString(R.string.recharge_title));
		this.context = this;

		// May be null; cinema name, cinemaId and mrId then fall back to empty strings or null in
		// the methods that read it.
		mRecharge = (MRecharge) getIntent().getSerializableExtra("bundle_key_mrecharge");

		initView();
		initDialog();
		loadToRecharge();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending service replies so handleMessage does not touch dialogs or views of a
		// destroyed activity.
		handler.removeCallbacksAndMessages(null);
	}

	private void initView() {
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);

		btn_sure = (Button)findViewById(R.id.btn_sure);
		et_money = (EditText)findViewById(R.id.et_money);
		tv_account = (TextView)findViewById(R.id.tv_account);
		tv_cinema_name = (TextView)findViewById(R.id.tv_cinema_name);
		tv_recharge_amount = (TextView)findViewById(R.id.tv_recharge_amount);
		tv_min_money = (TextView)findViewById(R.id.tv_min_money);
		tv_discount = (TextView)findViewById(R.id.tv_discount);
		tv_pay = (TextView)findViewById(R.id.tv_pay);

		btn_sure.setOnClickListener(new MyClick());
		/**
		 * 充入账户
		 */
		String content = "金额将会充到"+StringUtil.getMobileEncrypt(MyApplication.getMobile())+"账户";
		tv_account.setText(content);

		// Attached before any text is set, so every later change, including the reset in
		// refreshUI, updates the amount and pay labels.
		et_money.addTextChangedListener(mTextWatcher);

		/**
		 * 影院名称
		 */
		String cinemaName = "";
		if(null != mRecharge){
			cinemaName = mRecharge.getCinemaName();
		}
		tv_cinema_name.setText(cinemaName);
	}

	private class MyClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btn_sure: {
					etMoney = et_money.getText().toString().trim();
					if (etMoney == null || etMoney.equals("")) {
						String msg_content = context.getString(R.string.recharge_please_input_money);
						ToastUtil.showMessage(context, msg_content);

					} else {
						Double etMoneyDouble = 0d;
						try {
							// A non-numeric entry leaves etMoneyDouble at 0, so for example "abc"
							// gets the "cannot be zero" toast instead of a crash.
							etMoneyDouble = Double.valueOf(etMoney);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if(etMoneyDouble <= 0){
							String msg_content = context.getString(R.string.recharge_cant_zero);
							ToastUtil.showMessage(context, msg_content);

						}else{

							// Checks run as zero, then maximum, then minimum; with a minimum of 50
							// and an entry of 30, the toast shows the minRecharge text built in
							// refreshDiscountUI.
							if (etMoneyDouble > singleMoneyMax) {
								String msg_content = context.getString(R.string.recharge_single_tip);
								ToastUtil.showMessage(context, msg_content);

							}else if(etMoneyDouble < minRechargeMoneyD){
								ToastUtil.showMessage(context,minRecharge);
							} else {
								// If the member is not logged in, nothing happens and no message
								// is shown.
								if(Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null){
									doAliPayLog4RECHARGE(MyApplication.getMemberId(),etMoney);
								}
							}
						}
					}
					break;
				}
				default:
					break;
			}
		}
	}

	/**
	 * 加載生成的订单号
	 * @param memberId 用户id
	 * @param money 充值金额
	 */
	private void doAliPayLog4RECHARGE(String memberId, String money) {
		// Sends the member id, the typed amount, the discounted payDouble, mrId and cinemaId; the
		// reply returns as SUCCESS_RECHARGE, which also dismisses the loading dialog.
		if (NetConnectionService.isNetConnected(context)){
			if(loadingDialog != null){
				loadingDialog.show();
			}
			String cinemaId = "";
			String mrId = "";
			if(null != mRecharge){
				mrId = mRecharge.getMrId();
				cinemaId = mRecharge.getCinemaId();
			}
			ServiceClient.doAliPayLog4RECHARGE(handler,SUCCESS_RECHARGE,memberId,money,payDouble+"",mrId,cinemaId);
		} else {
			ToastUtil.showMessage(context,getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * Builds one dialog that refreshUI reuses for both success and failure, keeping its two text
	 * views in fields so they can be updated later.
	 */
	private void initDialog(){
		myDialog = new Dialog(this);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //不显示程序的标题栏
		myDialog.setContentView(R.layout.recharge_dialog);
		myDialog.setCanceledOnTouchOutside(true);
		Button btn_know = (Button)myDialog.findViewById(R.id.btn_know);
		tv_dialog_title = (TextView)myDialog.findViewById(R.id.tv_dialog_title);
		tv_dialog_content = (TextView)myDialog.findViewById(R.id.tv_dialog_content);

		btn_know.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(myDialog!=null){
					myDialog.dismiss();
				}
			}
		});
	}

	private void refreshUI(boolean isSuccess){
		String title;
		String content;

		if(isSuccess){
			// Clearing the field fires the text watcher, which resets the amount label and sets
			// payDouble and the pay label to 0.
			et_money.setText("");
			title = context.getString(R.string.recharge_success);
			content = "您已向影院账户余额中充入了"+rechargeMoney + "元，到账会有延时";
		}else{
			title = context.getString(R.string.recharge_fail);
			content = context.getString(R.string.recharge_fail_content);
		}
		tv_dialog_title.setText(title);
		tv_dialog_content.setText(content);
		if(myDialog != null){
			myDialog.show();
		}
	}

	/**
	 * 调起支付宝支付
	 */
	private void loadDataAlipay(String paymentNo, String orderNeedpay) {
		if (NetConnectionService.isNetConnected(context)) {

			// payTzero starts as "" and only becomes "1" from an order reply. The T+0 branch also
			// passes the seller account and a notify path that ends with the cinema id.
			if(!payTzero.equals("1")){
				ServiceClient.doAlipayForRecharge(context, handler, SUCCESS_ALIPAY, paymentNo, orderNeedpay, NAME,NAME);
			}else{
				String notify_url = "/cinemamemberrechargeapppaynotify3_0_1_"+mRecharge.getCinemaId();
				ServiceClient.doAlipayForRechargeTZero(context, handler,SUCCESS_ALIPAY, paymentNo, orderNeedpay, NAME,NAME, sellerAccount,notify_url);
			}
		} else {
			ToastUtil.showMessage(context,getResources().getString(R.string.msg_no_network));
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String msg_content;
			switch (msg.what) {
			// 加载生成订单　成功
				case SUCCESS_RECHARGE:
					if(loadingDialog != null){
						loadingDialog.dismiss();
					}
					// A null reply object skips all handling, though the loading dialog has
					// already been dismissed.
					AliPayLog4RECHARGE aliPayLog4RECHARGE = (AliPayLog4RECHARGE) msg.obj;
					if(aliPayLog4RECHARGE != null){
						if (aliPayLog4RECHARGE.getStatus().equals("ok")) {
							String paymentNo = aliPayLog4RECHARGE.getPaymentNo();
							orderNeedpay = aliPayLog4RECHARGE.getOrderNeedpay();
							rechargeMoney = aliPayLog4RECHARGE.getRechargeMoney();
							double orderNeedpayDouble;

							try {
								// The -100 sentinel makes a missing or empty orderNeedpay count as
								// invalid, so the "出现异常" toast is shown instead of opening Alipay.
								orderNeedpayDouble = -100;
								if (orderNeedpay != null && !orderNeedpay.equals("")) {
									orderNeedpayDouble= Double.valueOf(orderNeedpay);
								}
								// payTzero and sellerAccount are overwritten only when the reply
								// carries a non-empty flag; otherwise the values from an earlier
								// order in this activity remain.
								if (null != aliPayLog4RECHARGE.getPayTzero() && !aliPayLog4RECHARGE.getPayTzero().equals("")) {
									payTzero = aliPayLog4RECHARGE.getPayTzero();
									sellerAccount = aliPayLog4RECHARGE.getPayConfig();
								}

							if (orderNeedpayDouble <= 0) {
								ToastUtil.showMessage(context,"出现异常");
							} else {
								loadDataAlipay(paymentNo,orderNeedpay);
							}
							} catch (Exception e) {
								e.printStackTrace();
							}

						} else {
							ToastUtil.showMessage(context, aliPayLog4RECHARGE.getMeg());
						}
					}
					break;
				//支付宝回调
				case SUCCESS_ALIPAY:
					// The raw Alipay result string is split into a status code, the signed content
					// and its signature; any parse failure leaves that piece as an empty string.
					String res = msg.obj.toString();
					String resCode = "";

					try {
						resCode = SubStringUtil.subString(res);
					} catch (Exception e) {
						e.printStackTrace();
					}
					//验证签名

					String waitsign = "";
					String signed = "";

					try {
						waitsign = SubStringUtil.subStringWaitSign(res);
						signed = SubStringUtil.subStringSigned(res);
					} catch (Exception e) {
						e.printStackTrace();
					}

					// The signature check only gates the success branch; the processing, cancel
					// and network-error branches go by the status code alone.
					boolean isCheckSignedSuccess = AliPayUtil.checkAliPayNotify(waitsign, signed);

					if (resCode.equals(AlipayResType.success.getCode()+"") && isCheckSignedSuccess) {
						refreshUI(true);

						// Static flag read by MyOnlineCardActivity, set only after a verified
						// successful payment.
						MyOnlineCardActivity.isRecharge = true;
					} else if (resCode.equals(AlipayResType.processing.getCode()+"")) {
						msg_content = AlipayResType.processing.getDesc();
						ToastUtil.showMessage(context, msg_content);
					} else if (resCode.equals(AlipayResType.fail.getCode()+"")) {
						refreshUI(false);

					} else if(resCode.equals(AlipayResType.cancel.getCode()+"")){
						msg_content = AlipayResType.cancel.getDesc();
						ToastUtil.showMessage(context, msg_content);
					}else if(resCode.equals(AlipayResType.neterror.getCode()+"")){
						msg_content = AlipayResType.neterror.getDesc();
						ToastUtil.showMessage(context, msg_content);
					}else{
						msg_content = AlipayResType.fail.getDesc();
						ToastUtil.showMessage(context, msg_content);
					}
					break;

				case SUCCESS_VIP_GRADE:
					if(loadingDialog!= null){
						loadingDialog.dismiss();
					}
					// A reply with status "ok" updates the discount and minimum; any other status
					// shows the server's message as a toast.
					ToRecharge toRecharge = (ToRecharge) msg.obj;
					if(null != toRecharge){
						if(toRecharge.getStatus().equals("ok")){
							refreshDiscountUI(toRecharge.getRecharge());
						}else {
							ToastUtil.showMessage(context,toRecharge.getMsg());
						}
					}
					break;
				// Shared failure code for the service calls; it dismisses the loading dialog and
				// shows a generic load-failure toast.
				case Contant.FAILURE:
					if(loadingDialog!= null){
						loadingDialog.dismiss();
					}
					msg_content = context.getResources().getString(R.string.msg_content_load_fail);
					ToastUtil.showMessage(context,msg_content);
					break;
			}
		}

	};

	/**
	 * Registers MyWalletActivity's receiver for "vc_recharge", sends that action, then
	 * unregisters. Each step catches its own exception, so a failed registration still lets the
	 * broadcast go out.
	 */
	private void boradcast() {
		// 先注册
		try {
			registerBoradcastReceiver();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 发送广播
		mySendBoradcast("vc_recharge");

		// 销毁注册的广播
		try {
			mUnregisterReceiver();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 注册广播
	 */
	private void registerBoradcastReceiver() {
		BroadcastUtil.registerBoradcastReceiver(
				context,
				new MyWalletActivity().mBroadcastReceiver,
				"vc_recharge");
	}

	/**
	 * 销毁广播
	 */
	private void mUnregisterReceiver() {
		BroadcastUtil.mUnregisterReceiver(
				context,
				new MyWalletActivity().mBroadcastReceiver);
	}

	/**
	 * 发送广播
	 * @param action_name action的名称
	 */
	private void mySendBoradcast(String action_name) {
		Intent mIntent = new Intent(action_name);
		sendBroadcast(mIntent);
	}

	TextWatcher mTextWatcher = new TextWatcher() {

		private CharSequence inputText;
		private int editStart;

		private int editEnd;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
			// Keeps the latest text so afterTextChanged can read it, since that callback works
			// from inputText rather than its own argument.
			inputText = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}



		@Override
		public void afterTextChanged(Editable s) {
            tv_recharge_amount.setText(inputText+"元");

			double inputMoney = 0;
			// Empty or unparsable input leaves inputMoney at 0, which shows a pay amount of 0.
			if(!StringUtil.isEmpty(""+inputText)){
				try {
					inputMoney = Double.valueOf(""+inputText);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}

			// Example: a discount of 8.5 and an input of 100 give about 85. payDoubleOrignal keeps
			// the unrounded value, while payDouble is rounded by MathUtil.double2Decimal.
			if(rechargeDiscountD != 0){
				payDoubleOrignal = rechargeDiscountD*inputMoney*0.1;
				payDouble = MathUtil.double2Decimal(rechargeDiscountD*inputMoney*0.1);

			}else{
				payDouble = inputMoney;
			}

			tv_pay.setText(payDouble+"元");
		}

	};

	//判断是否是Ｔ＋０的标志符
	private String payTzero = "";
	//商家账户,T+0的时候使用
	private String sellerAccount;
	//折扣后未取整的实付金额
	private double payDoubleOrignal = 0d;


	/**
	 * Does nothing when no member is logged in. Otherwise it requests that member's cinemas with
	 * the SUCCESS_CINEMAS code and shows the loading dialog.
	 */
	private void loadCinemasByMemberId() {
		String memberId = null;
		if(Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null){
			memberId = Contant.LoginInfo.member.getId();
		}
		if(!StringUtil.isEmpty(memberId)){

			if(NetConnectionService.isNetConnected(context)){
				if(loadingDialog != null){
					loadingDialog.show();
				}
				ServiceClient2.getCinemasByMemberId(memberId,null,handler,SUCCESS_CINEMAS);
			}else{
				ToastUtil.showMessage(context,getResources().getString(R.string.msg_no_network));
			}
		}
	}

	/**
	 * Sends null for any id that is unavailable; the reply arrives as SUCCESS_VIP_GRADE and is
	 * applied by refreshDiscountUI.
	 */
	private void loadToRecharge(){

		String memberId = null;
		if(Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null){
			memberId = Contant.LoginInfo.member.getId();
		}
		String cinemaId = null;
		String mrId = null;
		if(null != mRecharge){
			cinemaId = mRecharge.getCinemaId();
			mrId = mRecharge.getMrId();
		}
		if (NetConnectionService.isNetConnected(context)) {
			if(loadingDialog!= null){
				loadingDialog.show();
			}
			ServiceClient2.toRecharge(memberId,cinemaId,mrId,handler,SUCCESS_VIP_GRADE);
		}else{
			ToastUtil.showMessage(context,getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * Empty server strings leave the previous discount and minimum in place. Parsed values are
	 * rounded by MathUtil.double2DecimalOne, and a value of 0 hides its label.
	 */
	private void refreshDiscountUI(RechargeInfo rechargeInfo){
		if(rechargeInfo != null){
			String rechargeDiscount = rechargeInfo.getRechargediscount();
			if(!StringUtil.isEmpty(rechargeDiscount)){
				rechargeDiscountD = Double.valueOf(rechargeDiscount);
				rechargeDiscountD = MathUtil.double2DecimalOne(rechargeDiscountD);
			}

			String minRechargeMoney = rechargeInfo.getMinRechargeMoney();
			if(!StringUtil.isEmpty(minRechargeMoney)){

				minRechargeMoneyD = Double.valueOf(minRechargeMoney);
				minRechargeMoneyD = MathUtil.double2DecimalOne(minRechargeMoneyD);
			}

			if(minRechargeMoneyD == 0){
				tv_min_money.setVisibility(View.GONE);
			}else{
				tv_min_money.setVisibility(View.VISIBLE);
			}

			// This text is also the toast that onClick shows when the amount is below the minimum.
			minRecharge = "最低充值金额"+minRechargeMoneyD+"元";
			tv_min_money.setText("*"+minRecharge);

			if(rechargeDiscountD == 0){
				tv_discount.setVisibility(View.GONE);
			}else{
				tv_discount.setVisibility(View.VISIBLE);
			}
			tv_discount.setText("(享受"+rechargeDiscountD+"折优惠)");
		}
	}
}
