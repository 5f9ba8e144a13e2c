/*
 * Runs the order pay screen: the user taps one of four pay-type icons, presses pay, and the
 * activity asks the server through ServiceClient for a payment log before it starts the matching
 * pay call. Every server reply comes back as a Message to the one handler, whose what code (the
 * SUCCESS_* constants) picks the branch; branches read the reply bean, update the shared fields
 * paymentNo, payTzero, sellerAccount and unionPayLog, then show a toast, start the next pay step,
 * or open the deal screen through ToActivity. onCreate starts a MyCount timer from the order's
 * wait time and at once requests the payTzero flag, so the ALIPAY path already knows which pay
 * call to use when the user presses pay. Back presses show a cancel-order dialog, or, once the
 * timer has ended, a timeout dialog whose button finishes the activity.
 */
package cn.sylenor.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.cn.sylenor.bean.alipaylog.AlipayLog;
import base.cn.sylenor.bean.cancelorderbyid.CancelOrderById;
import base.cn.sylenor.bean.unionpaylog.UnionPayLog;
import base.cn.sylenor.util.AliPayUtil;
import base.cn.sylenor.util.SubStringUtil;

import cn.sylenor.R;
import cn.sylenor.base.Contant;
import cn.sylenor.base.ToActivity;
import cn.sylenor.data.AlipayResType;
import cn.sylenor.model.ThirdParty;
import cn.sylenor.service.NetConnectionService;
import cn.sylenor.service.ServiceClient;
import cn.sylenor.utils.DateTimeUtil;
import cn.sylenor.utils.LoadingDialog;
import cn.sylenor.utils.StringUtil;
import cn.sylenor.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 第三方支付页面
 */
public class ThirdPartyActivity extends BaseActivity {
    private final String TAG = ThirdPartyActivity.class.getSimpleName();
    /**
     * Pay-type codes kept in payTypeSel and passed to changePayIcon; each code maps to one circle
     * icon in the layout.
     */
    private static final int WECHAT = 0;
    private static final int ALIPAY = 1;
    private static final int UNIONPAY = 2;
    private static final int TENPAY = 3;

    private ImageView iv_wechat_circle;
    private ImageView iv_alipay_circle;
    private ImageView iv_unionpay_circle;
    private ImageView iv_tenpay_circle;
    private Button btn_pay;
    private TextView tv_pay;
    private RelativeLayout rl_countdown, rl_union_pay;
    private TextView tv_countdown;
    private Context context;
    private LoadingDialog loadingDialog;
    /**
     * changePayIcon runs only from clicks, so the icons shown at startup come from the layout, not
     * from this default.
     */
    private int payTypeSel = ALIPAY;//默认选中支付宝

    //参数
    private ThirdParty thirdParty;

    /**
     * These are the what codes handed to ServiceClient along with the handler, and handleMessage
     * switches on them, so each value must stay distinct. SUCCESS_ALIPAY_LOG and SUCCESS_PAYTZERO
     * go with the same doAlipayLog request but get different handling.
     */
    private final int SUCCESS_ALIPAY_LOG = 10001;
    private final int SUCCESS_ALIPAY = 10002;
    private final int SUCCESS_UNIONPAY_LOG = 10003;//获取银联支付流水信息
    private final int SUCCESS_UNIONPAY = 10005;
    private final int SUCCESS_CANCEL_ORDER = 10006;
    private final int SUCCESS_PAYTZERO = 10007;
    /**
     * Countdown started in onCreate; its onFinish is the only place that sets isTimeout.
     */
    private MyCount mc;

    /**
     * Read by goBack to choose between the cancel-order dialog and the timeout dialog.
     */
    private boolean isTimeout = false;
    private Dialog myDialogOrder, myDialogOrderTimeout;
    /**
     * Overwritten by whichever ok log reply arrived last (the payTzero check, the ALIPAY log or
     * the UNIONPAY log) and passed on to the deal screen.
     */
    private String paymentNo;
    /**
     * Kept as a field so onActivityResult can read its payment number after the external UNIONPAY
     * step returns.
     */
    private UnionPayLog unionPayLog;
    /**
     * Starts empty, so the test !payTzero.equals("1") holds until a reply sets it to "1"; both
     * loadDataAlipay's choice of pay call and the visibility of rl_union_pay depend on it.
     */
    private String payTzero = "";
    /**
     * Filled from the reply's getPayConfig together with payTzero and used only by the
     * doAlipayTZero call.
     */
    private String sellerAccount;
    private ImageView titlbarback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseSetContentView(R.layout.third_party_activity);// 先设置布局
        setTitleText(getString(R.string.third_party_title));//设置标题文本
        context = this;
        // The launching Intent must carry extras; only the ThirdParty object inside them may be
        // null, and later steps check for that.
        Bundle bundle = getIntent().getExtras();
        thirdParty = (ThirdParty) bundle.getSerializable("bundle_key_third_party");
        // Views and both dialogs are built before the timer starts, because MyCount's callbacks
        // write to tv_countdown and rl_countdown and show myDialogOrderTimeout.
        initView();
        initDialogOrder();
        initDialogOrderTimeout();
        if (thirdParty != null) {
            // The timer runs for the order's wait time and ticks about once per 1000 ms; for
            // example a wait of 120000 ms gives roughly 120 countdown updates before onFinish.
            mc = new MyCount(thirdParty.getWaitMillis(), 1000);
            mc.start();
        }
        // Sends the doAlipayLog request early under SUCCESS_PAYTZERO, so payTzero, sellerAccount
        // and the rl_union_pay row are set before the user presses pay.
        getIsPayTZero();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // initView appends this activity to the shared list, and this step drops the newest entry
        // again, which assumes nothing was added after it.
        if (Contant.activityList == null) {
            Contant.activityList = new ArrayList<>();
        }
        Contant.activityList.remove(Contant.activityList.size() - 1);
        // Removes queued replies so handleMessage no longer touches the views or dialogs of this
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only the first back event is taken over, to show a dialog instead of leaving; repeated
        // events from holding the key go to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            goBack();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with data is handled; the pay_result extra is compared without regard to
        // case, and any value other than success, fail or cancel shows nothing.
        switch (resultCode) {
            case RESULT_OK:
                if (data != null) {
                    //支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
                    String pay_result = data.getExtras().getString("pay_result");
                    if (pay_result.equalsIgnoreCase("success")) {
                        Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                        if (thirdParty != null) {
                            // The deal screen gets unionPayLog's payment number, so this path
                            // relies on a SUCCESS_UNIONPAY_LOG reply having been stored before the
                            // external pay step ran.
                            ToActivity.goToDealActivity(context, true, true, thirdParty.getOrderId(),
                                    thirdParty.getMobile(), unionPayLog.getPaymentNo(), thirdParty.getFilmName(),
                                    thirdParty.getCinemaName(), thirdParty.getFilmInfo(),
                                    thirdParty.getMemberId());
                        }
                    } else if (pay_result.equalsIgnoreCase("fail")) {
                        Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                    } else if (pay_result.equalsIgnoreCase("cancel")) {
                        Toast.makeText(this, "您已取消使用银联支付", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        // The shared list is created on first use; onDestroy later removes its last entry to undo
        // this add.
        if (Contant.activityList == null) {
            Contant.activityList = new ArrayList<>();
        }
        Contant.activityList.add(this);
        // Each request method shows this dialog and the matching handler branch dismisses it;
        // loadDataAlipay and loadDataUnionPay do not show it.
        loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);

        iv_wechat_circle = (ImageView) findViewById(R.id.iv_wechat_circle);
        iv_alipay_circle = (ImageView) findViewById(R.id.iv_alipay_circle);
        iv_unionpay_circle = (ImageView) findViewById(R.id.iv_unionpay_circle);
        iv_tenpay_circle = (ImageView) findViewById(R.id.iv_tenpay_circle);
        btn_pay = (Button) findViewById(R.id.btn_pay);
        tv_pay = (TextView) findViewById(R.id.tv_pay);
        rl_countdown = (RelativeLayout) findViewById(R.id.rl_countdown);
        rl_union_pay = (RelativeLayout) findViewById(R.id.rl_union_pay);
        tv_countdown = (TextView) findViewById(R.id.tv_countdown);
        titlbarback=(ImageView)findViewById(R.id.titlbarback);
        // Each view gets its own MyClick instance; the instances hold no state, so onClick acts
        // only on the id of the clicked view.
        iv_wechat_circle.setOnClickListener(new MyClick());
        iv_alipay_circle.setOnClickListener(new MyClick());
        iv_unionpay_circle.setOnClickListener(new MyClick());
        iv_tenpay_circle.setOnClickListener(new MyClick());
        btn_pay.setOnClickListener(new MyClick());
        titlbarback.setOnClickListener(new MyClick());

        if (thirdParty != null) {
            // StringUtil.checkNull is applied to the amount before it is shown in tv_pay.
            tv_pay.setText(StringUtil.checkNull(thirdParty.getMoneyPay()));
        }
    }

    /**
     * Tapping an icon redraws the four circles and records payTypeSel; the pay button then reads
     * payTypeSel in clickDonePay, so the icon and the chosen path stay in step.
     */
    public class MyClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.titlbarback:
                    goBack();
                    break;
                case R.id.iv_wechat_circle:
                    changePayIcon(WECHAT);
                    payTypeSel = WECHAT;
                    break;
                case R.id.iv_alipay_circle:
                    changePayIcon(ALIPAY);
                    payTypeSel = ALIPAY;
                    break;
                case R.id.iv_unionpay_circle:
                    changePayIcon(UNIONPAY);
                    payTypeSel = UNIONPAY;
                    break;
                case R.id.iv_tenpay_circle:
                    changePayIcon(TENPAY);
                    payTypeSel = TENPAY;
                    break;
                case R.id.btn_pay:
                    //完成支付
                    clickDonePay();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Gives the selected drawable to the icon for type and the plain circle to the other three; a
     * value outside the four codes leaves every icon unchanged.
     */
    private void changePayIcon(int type) {
        switch (type) {
            case WECHAT:
                iv_wechat_circle.setImageResource(R.drawable.icon_payment_order_circle_selected);
                iv_alipay_circle.setImageResource(R.drawable.icon_payment_order_circle);
                iv_unionpay_circle.setImageResource(R.drawable.icon_payment_order_circle);
                iv_tenpay_circle.setImageResource(R.drawable.icon_payment_order_circle);
                break;
            case ALIPAY:
                iv_wechat_circle.setImageResource(R.drawable.icon_payment_order_circle);
                iv_alipay_circle.setImageResource(R.drawable.icon_payment_order_circle_selected);
                iv_unionpay_circle.setImageResource(R.drawable.icon_payment_order_circle);
                iv_tenpay_circle.setImageResource(R.drawable.icon_payment_order_circle);
                break;
            case UNIONPAY:
                iv_wechat_circle.setImageResource(R.drawable.icon_payment_order_circle);
                iv_alipay_circle.setImageResource(R.drawable.icon_payment_order_circle);
                iv_unionpay_circle.setImageResource(R.drawable.icon_payment_order_circle_selected);
                iv_tenpay_circle.setImageResource(R.drawable.icon_payment_order_circle);
                break;
            case TENPAY:
                iv_wechat_circle.setImageResource(R.drawable.icon_payment_order_circle);
                iv_alipay_circle.setImageResource(R.drawable.icon_payment_order_circle);
                iv_unionpay_circle.setImageResource(R.drawable.icon_payment_order_circle);
                iv_tenpay_circle.setImageResource(R.drawable.icon_payment_order_circle_selected);
                break;
        }
    }

    /**
     * 获取支付宝流水信息
     * 支付宝支付，获取流水信息的参数
     * 参数名称	说明
     * memberId	会员ID
     * orderId	VC订单号
     * mobile	手机号
     * packageCode	卡包号
     * userName	卡包对应的用户名
     * passwordMD5	卡包密码MD5小写值
     * couponId	优惠券Id
     * passwordVC	验证码
     */
    private void loadDataAlipayLog() {
        // First step of the ALIPAY path: the reply arrives as SUCCESS_ALIPAY_LOG, and the handler
        // decides from its amounts whether to pay or go straight to the deal screen. With no
        // network only a toast is shown.
        if (thirdParty != null) {
            if (NetConnectionService.isNetConnected(context)) {
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                ServiceClient.doAlipayLog(handler, SUCCESS_ALIPAY_LOG, thirdParty.getMemberId(),
                        thirdParty.getOrderId(), thirdParty.getMobile(), thirdParty.getPackageCode(),
                        thirdParty.getUserName(), thirdParty.getPassword(), thirdParty.getCouponId(),
                        thirdParty.getPasswordVC(), thirdParty.getMemberRelationId());
            } else {
                ToastUtil.showMessage(context, this.getResources().getString(R.string.msg_no_network));
            }
        }
    }

    /**
     * 判断是否是支付宝T+0支付
     */
    private void getIsPayTZero() {
        // Sends the same request as loadDataAlipayLog but under SUCCESS_PAYTZERO, whose branch
        // only stores paymentNo and the payTzero fields and never starts a payment.
        if (thirdParty != null) {
            if (NetConnectionService.isNetConnected(context)) {
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                ServiceClient.doAlipayLog(handler, SUCCESS_PAYTZERO, thirdParty.getMemberId(),
                        thirdParty.getOrderId(), thirdParty.getMobile(), thirdParty.getPackageCode(),
                        thirdParty.getUserName(), thirdParty.getPassword(), thirdParty.getCouponId(),
                        thirdParty.getPasswordVC(), thirdParty.getMemberRelationId());
            } else {
                ToastUtil.showMessage(context, this.getResources().getString(R.string.msg_no_network));
            }
        }
    }

    private void clickDonePay() {
        if (payTypeSel == WECHAT) {
            //暂时未开发功能
        } else if (payTypeSel == ALIPAY) {
            // No payment starts here; each path first fetches its log, and the handler starts the
            // payment from the reply.
            loadDataAlipayLog();
        } else if (payTypeSel == UNIONPAY) {
            loadUnionPayLog();
        } else if (payTypeSel == TENPAY) {
            //暂时未开发功能
        }
    }

    private void loadDataAlipay(String paymentNo, String orderNeedpay) {
        // Second step of the ALIPAY path, called from the SUCCESS_ALIPAY_LOG branch with the
        // payment number and the amount text from that reply. When payTzero is "1" it calls
        // doAlipayTZero with sellerAccount and a notify path; otherwise doAlipay. Both report back
        // to the handler as SUCCESS_ALIPAY.
        if (thirdParty != null) {
            if (NetConnectionService.isNetConnected(context)) {
                if (!payTzero.equals("1")) {
                    //非支付宝T+0
                    ServiceClient.doAlipay(context, handler, SUCCESS_ALIPAY, paymentNo, orderNeedpay,
                            thirdParty.getFilmName(), "电影票支付");
                } else {
                    //支付宝T+0 获取服务器的通知地址
                    String notify_url = "/wechatalipayappnotify1_" +
                            thirdParty.getCinemaId();
                    // The notify path is the fixed prefix plus the cinema id; for example cinema
                    // id 35 gives "/wechatalipayappnotify1_35".
                    ServiceClient.doAlipayTZero(context, handler, SUCCESS_ALIPAY, paymentNo,
                            orderNeedpay, thirdParty.getFilmName()
                            , "电影票支付", sellerAccount, notify_url);
                }
            } else {
                ToastUtil.showMessage(context, this.getResources().getString(R.string.msg_no_network));
            }
        }
    }

    /**
     * 获取银联支付流水信息
     * 银联支付，获取流水信息的参数
     * 参数名称	说明
     * memberId	会员ID
     * orderId	VC订单号
     * mobile	手机号
     * packageCode	卡包号
     * userName	卡包对应的用户名
     * passwordMD5	卡包密码MD5小写值
     * couponId	优惠券Id
     * passwordVC	验证码
     */
    private void loadUnionPayLog() {
        // Requests the UNIONPAY log with the same order fields as the ALIPAY log except
        // memberRelationId; the reply arrives as SUCCESS_UNIONPAY_LOG and carries the tn used by
        // loadDataUnionPay.
        if (thirdParty != null) {
            if (NetConnectionService.isNetConnected(context)) {
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                ServiceClient.doUnionPayLog(handler, SUCCESS_UNIONPAY_LOG, thirdParty.getMemberId(),
                        thirdParty.getOrderId(), thirdParty.getMobile(), thirdParty.getPackageCode(),
                        thirdParty.getUserName(), thirdParty.getPassword(), thirdParty.getCouponId(),
                        thirdParty.getPasswordVC());
            } else {
                ToastUtil.showMessage(context, this.getResources().getString(R.string.msg_no_network));
            }
        }
    }

    /**
     * 银联支付tn
     */
    private void loadDataUnionPay(String tn) {
        // Hands the tn to doUnionPay; no handler code is passed, and the outcome is read in
        // onActivityResult from the pay_result extra.
        if (NetConnectionService.isNetConnected(context)) {
            ServiceClient.doUnionPay(context, tn);
        } else {
            ToastUtil.showMessage(context, this.getResources().getString(R.string.msg_no_network));
        }
    }


    /**
     * Created with no Looper argument during construction, so it runs on the main thread and its
     * branches may touch views. Each branch casts msg.obj to the bean type that ServiceClient
     * posts for that code.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS_ALIPAY_LOG://获取支付宝流水信息
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }

                    AlipayLog alipayLog = (AlipayLog) msg.obj;
                    // A null reply or a missing status only dismisses the loading dialog.
                    if (alipayLog != null && alipayLog.getStatus() != null) {
                        String nopay = alipayLog.getNopay();
                        String orderNeedpay = alipayLog.getOrderNeedpay();
                        if (!alipayLog.getStatus().equals("ok")) {
                            // For a status other than ok, only the case where both amounts are
                            // "-1" shows a toast; other failures are silent.
                            if ("-1".equals(nopay) && "-1".equals(orderNeedpay)) {
                                String msg_content = context.getString(R.string.payment_order_pay_no_pay);
                                //当订单不可支付时，显示提示语
                                ToastUtil.showMessage(context, msg_content);
                            }
                        } else {
                            if (alipayLog.getStatus().equals("ok")) {
                                paymentNo = alipayLog.getPaymentNo();
                                try {
                                    // The value -100 marks a missing or empty amount so that it
                                    // matches neither 0 nor greater than 0; for example nopay ""
                                    // with orderNeedpay "" gives -100 and -100 and reaches the
                                    // last else, which opens the deal screen.
                                    double noPayDouble = -100;
                                    if (nopay != null && !nopay.equals("")) {
                                        // Text that is not a number makes Double.valueOf throw,
                                        // the catch below prints it, and the flow stops there.
                                        noPayDouble = Double.valueOf(nopay);
                                    }

                                    double orderNeedpayDouble = -100;
                                    if (orderNeedpay != null && !orderNeedpay.equals("")) {
                                        orderNeedpayDouble = Double.valueOf(orderNeedpay);
                                    }

                                    //payTzero为1时为支付宝T+0支付
                                    if (alipayLog.getPayTzero() != null && !alipayLog.getPayTzero().equals("")) {
                                        payTzero = alipayLog.getPayTzero();
                                        sellerAccount = alipayLog.getPayConfig();
                                    }
                                    // The row is only ever made visible here, never hidden again,
                                    // so a later reply with "1" leaves it showing.
                                    if (!payTzero.equals("1")) {
                                        rl_union_pay.setVisibility(View.VISIBLE);
                                    }

                                    // For example nopay "0" and orderNeedpay "0.00" both parse to
                                    // 0.0 and open the deal screen at once; orderNeedpay "12.5"
                                    // calls loadDataAlipay with the original text "12.5", not the
                                    // parsed number.
                                    if (noPayDouble == 0.0 && orderNeedpayDouble == 0.0) {
                                        //不需要通过支付宝来填补剩余价格 跳转到取票成功界面
                                        if (thirdParty != null) {
                                            ToActivity.goToDealActivity(context, true, true, thirdParty.getOrderId(),
                                                    thirdParty.getMobile(), paymentNo, thirdParty.getFilmName(), thirdParty.getCinemaName(),
                                                    thirdParty.getFilmInfo(), thirdParty.getMemberId());
                                        }
                                    } else if (orderNeedpayDouble > 0) {
                                        //通过支付宝来补全剩下的款
                                        loadDataAlipay(paymentNo, orderNeedpay);
                                    } else {
                                        ToActivity.goToDealActivity(context, true, true, thirdParty.getOrderId(),
                                                thirdParty.getMobile(), paymentNo, thirdParty.getFilmName(), thirdParty.getCinemaName(),
                                                thirdParty.getFilmInfo(), thirdParty.getMemberId());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    break;
                case SUCCESS_ALIPAY:
                    // res is the pay result text; SubStringUtil takes out the result code, the
                    // signed content and the signature, and AliPayUtil.checkAliPayNotify checks
                    // the signature against the content. A parse failure leaves that value as the
                    // empty string.
                    String res = msg.obj.toString();
                    String resCode = "";
                    try {
                        resCode = SubStringUtil.subString(res);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String waitsign = "";
                    String signed = "";
                    try {
                        waitsign = SubStringUtil.subStringWaitSign(res);
                        signed = SubStringUtil.subStringSigned(res);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    boolean isCheckSignedSuccess = AliPayUtil.checkAliPayNotify(
                            waitsign, signed);

                    String msg_content = "";
                    // Success needs both the success code and a passing check; a success code that
                    // fails the check falls through to the later comparisons.
                    if (resCode.equals(AlipayResType.success.getCode() + "")
                            && isCheckSignedSuccess) {
                        msg_content = AlipayResType.success.getDesc();

                        boolean isAlipaySuccess = true;//支付宝支付是否成功
                        // Success with no thirdParty returns at once without a toast; otherwise
                        // the deal screen opens and the success text is still shown at the end.
                        if (thirdParty == null)//当前页跳转【取票成功、失败】页
                            return;
                        ToActivity.goToDealActivity(context, true, isAlipaySuccess, thirdParty.getOrderId(),
                                thirdParty.getMobile(), paymentNo, thirdParty.getFilmName(), thirdParty.getCinemaName(),
                                thirdParty.getFilmInfo(), thirdParty.getMemberId());
                    } else if (resCode.equals(AlipayResType.processing.getCode()
                            + "")) {
                        msg_content = AlipayResType.processing.getDesc();
                    } else if (resCode.equals(AlipayResType.fail.getCode() + "")) {
                        msg_content = AlipayResType.fail.getDesc();
                    } else if (resCode.equals(AlipayResType.cancel.getCode() + "")) {
                        // Cancel shows its own toast and returns early, skipping the shared toast
                        // below.
                        msg_content = AlipayResType.cancel.getDesc();
                        ToastUtil.showMessage(context, msg_content);
                        return;
                    } else if (resCode.equals(AlipayResType.neterror.getCode()
                            + "")) {
                        msg_content = AlipayResType.neterror.getDesc();
                    } else {
                        // Any code not matched above, including an empty one from a failed parse,
                        // shows the fail text.
                        msg_content = AlipayResType.fail.getDesc();
                    }
                    ToastUtil.showMessage(context, msg_content);
                    break;
                case SUCCESS_UNIONPAY_LOG://获取银联支付流水信息
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    // Stored even when the status is not ok, so onActivityResult always reads the
                    // latest reply.
                    unionPayLog = (UnionPayLog) msg.obj;
                    if (unionPayLog != null && unionPayLog.getStatus() != null
                            && unionPayLog.getStatus().equals("ok")) {
                        paymentNo = unionPayLog.getPaymentNo();
                        String nopay = unionPayLog.getNopay();
                        String orderNeedpay = unionPayLog.getOrderNeedpay();

                        try {
                            double noPayDouble = -100;
                            if (nopay != null && !nopay.equals("")) {
                                noPayDouble = Double.valueOf(nopay);
                            }

                            double orderNeedpayDouble = -100;
                            if (orderNeedpay != null && !orderNeedpay.equals("")) {
                                orderNeedpayDouble = Double.valueOf(orderNeedpay);
                            }

                            // The checks run in this order: both zero opens the deal screen, both
                            // -1 shows the not-payable toast, a positive amount starts the tn
                            // payment, and anything else opens the deal screen. For example nopay
                            // missing (-100) with orderNeedpay "-1" matches none of the first
                            // three and opens the deal screen.
                            if (noPayDouble == 0 && orderNeedpayDouble == 0) {
                                //不需要通过银联来填补剩余价格 跳转到取票成功界面
                                if (thirdParty != null) {
                                    ToActivity.goToDealActivity(context, true, true, thirdParty.getOrderId(), thirdParty.getMobile(), paymentNo,
                                            thirdParty.getFilmName(), thirdParty.getCinemaName(), thirdParty.getFilmInfo(), thirdParty.getMemberId());
                                }
                            } else if (noPayDouble == -1 && orderNeedpayDouble == -1) {
                                String msg_content1 = context.getString(R.string.payment_order_pay_no_pay);
                                //当订单不可支付时，显示提示语
                                ToastUtil.showMessage(context, msg_content1);
                                return;
                            } else if (orderNeedpayDouble > 0) {
                                //通过银联来补全剩下的款
                                loadDataUnionPay(unionPayLog.getTn());
                            } else {
                                if (thirdParty != null) {
                                    ToActivity.goToDealActivity(context, true, true, thirdParty.getOrderId(),
                                            thirdParty.getMobile(), paymentNo, thirdParty.getFilmName(), thirdParty.getCinemaName(), thirdParty.getFilmInfo(),
                                            thirdParty.getMemberId());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case SUCCESS_CANCEL_ORDER:
                    //取消订单
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    CancelOrderById cancelOrderById = (CancelOrderById) msg.obj;
                    Resources resources = null;
                    String msg_content2 = "";
                    // A null reply or missing status shows the same fail text as a status other
                    // than ok.
                    if (cancelOrderById != null && cancelOrderById.getStatus() != null) {
                        if (cancelOrderById.getStatus().equals("ok")) {
                            resources = context.getResources();
                            msg_content2 = resources.getString(R.string.choose_seats_cancel_order_success);
                            ToastUtil.showMessage(context, msg_content2);
                            if (myDialogOrder != null) {
                                myDialogOrder.dismiss();
                            }
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            // The refresh broadcast is sent only when the order came in with from
                            // equal to "1"; after any ok cancel the screen closes.
                            if (thirdParty != null && thirdParty.getFrom().equals("1")) {
                                boradcast();//发送刷新我的订单 广播接收器
                            }
                            finish();
                        } else {
                            resources = context.getResources();
                            msg_content2 = resources.getString(R.string.choose_seats_cancel_order_fail);
                            ToastUtil.showMessage(context, msg_content2);
                        }
                    } else {
                        resources = context.getResources();
                        msg_content2 = resources.getString(R.string.choose_seats_cancel_order_fail);
                        ToastUtil.showMessage(context, msg_content2);
                    }
                    break;
                //获取是否是支付宝T+0支付
                case SUCCESS_PAYTZERO:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    // Unlike SUCCESS_ALIPAY_LOG, this branch ignores the amounts and does nothing
                    // for a status other than ok.
                    AlipayLog alipay = (AlipayLog) msg.obj;
                    if (alipay != null && alipay.getStatus() != null
                            && alipay.getStatus().equals("ok")) {
                        paymentNo = alipay.getPaymentNo();
                        if (alipay.getPayTzero() != null && !alipay.getPayTzero().equals("")) {
                            payTzero = alipay.getPayTzero();
                            sellerAccount = alipay.getPayConfig();
                        }
                        if (!payTzero.equals("1")) {
                            rl_union_pay.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }
        }
    };


    /**
     * Built once in onCreate and reused by every goBack. The cancel button sends the cancel
     * request whose reply is handled under SUCCESS_CANCEL_ORDER, which closes the screen on
     * success; the go-pay button only hides the dialog. A touch outside also hides it.
     */
    private void initDialogOrder() {
        myDialogOrder = new Dialog(this);
        myDialogOrder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialogOrder.setContentView(R.layout.third_party_back_dialog);
        myDialogOrder.setCanceledOnTouchOutside(true);

        Button btn_cancel_order = (Button) myDialogOrder.findViewById(R.id.btn_cancel_order);
        Button btn_go_pay = (Button) myDialogOrder.findViewById(R.id.btn_go_pay);
        btn_cancel_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (thirdParty != null)
                    doCancelOrder(SUCCESS_CANCEL_ORDER, thirdParty.getOrderNo());
            }
        });

        btn_go_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myDialogOrder != null) {
                    myDialogOrder.dismiss();
                }
            }
        });
    }

    /**
     * The flag is handed to ServiceClient as the handler's what code, so the reply lands in the
     * branch for that code.
     */
    private void doCancelOrder(int flag, String orderNo) {
        if (NetConnectionService.isNetConnected(context)) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            //当从M页面进入C端时，memberId为null。此时应获取MemberId
            String memberIdTemp = null;
            // A logged-in member's id takes priority over the one in thirdParty; if neither exists
            // the request is sent with a null id.
            if (Contant.LoginInfo.member != null) {
                memberIdTemp = Contant.LoginInfo.member.getId();
            } else {
                if (thirdParty != null) {
                    memberIdTemp = thirdParty.getMemberId();
                }
            }

            ServiceClient.cancelOrder(handler, flag, orderNo, memberIdTemp);
        } else {
            ToastUtil.showMessage(context, this.getResources().getString(R.string.msg_no_network));
        }
    }

    /**
     * The dialog cannot be hidden by touching outside, and its button only finishes the activity;
     * no cancel request is sent from here.
     */
    private void initDialogOrderTimeout() {
        myDialogOrderTimeout = new Dialog(this);
        myDialogOrderTimeout.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialogOrderTimeout.setContentView(R.layout.third_party_timeout_dialog);
        myDialogOrderTimeout.setCanceledOnTouchOutside(false);

        Button btn_choose_seats = (Button) myDialogOrderTimeout.findViewById(R.id.btn_choose_seats);
        btn_choose_seats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * 返回键
     */
    private void goBack() {
        // Before the timer ends the user may cancel the order or keep paying; after it, only the
        // timeout dialog is offered.
        if (isTimeout) {
            if (myDialogOrderTimeout != null) {
                myDialogOrderTimeout.show();
            }
        } else {
            if (myDialogOrder != null) {
                myDialogOrder.show();
            }
        }
    }

    /**
     * 取消订单成功后，需要通过广播到我的订单页面进行处理（接收器由我的订单页面注册）
     */
    private void boradcast() {
        // Sends only the action "vc_my_orders_cancel", with no extras; any receiver registered for
        // it gets no order details.
        mySendBoradcast("vc_my_orders_cancel");
    }

    /**
     * 发送广播
     */
    private void mySendBoradcast(String action_name) {
        // The Intent carries only the action name, so delivery goes to whatever receivers match
        // that action.
        Intent mIntent = new Intent(action_name);
        sendBroadcast(mIntent);
    }

    /**
     * 倒计时
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            try {
                // isTimeout is set before the dialog shows, so later back presses open the same
                // timeout dialog; exceptions from the views or the dialog are printed, not thrown
                // from the timer callback.
                isTimeout = true;//倒计时结束了
                rl_countdown.setVisibility(View.GONE);
                if (myDialogOrderTimeout != null) {
                    myDialogOrderTimeout.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                // Visibility is set on every tick, so the text appears with the first tick rather
                // than at startup; onFinish later hides the surrounding rl_countdown.
                tv_countdown.setVisibility(View.VISIBLE);
                tv_countdown.setText("剩余时间" + DateTimeUtil.Millisecond2MS(millisUntilFinished));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
