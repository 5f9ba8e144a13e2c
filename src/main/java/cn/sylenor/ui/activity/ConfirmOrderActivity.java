/*
 * Shows a cinema order summary built from the launching intent's extras, then guards order
 * placement behind a check for an existing unpaid order. Submitting a valid phone number sends the
 * unpaid-order query; its reply either places the new order or opens a dialog to cancel or pay the
 * old one. Every network call posts its reply to the single handler field, which switches on the
 * message what code and closes the shared loading dialog. The activity adds itself to the static
 * Contant.activityList in initView and removes the last entry in onDestroy, so those two calls
 * must stay paired.
 */
package cn.sylenor.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import base.cn.sylenor.bean.cancelorderbyid.CancelOrderById;
import base.cn.sylenor.bean.payment.Payment;
import base.cn.sylenor.bean.unpayorderbymemberid.OrderModel;
import base.cn.sylenor.bean.unpayorderbymemberid.UnPayOrderByMemberId;

import cn.sylenor.R;
import cn.sylenor.base.Contant;
import cn.sylenor.base.ToActivity;
import cn.sylenor.model.MConfirmOrder;
import cn.sylenor.model.ThirdParty;
import cn.sylenor.service.NetConnectionService;
import cn.sylenor.service.ServiceClient;
import cn.sylenor.ui.async.AsyncPlaceOrderTask;
import cn.sylenor.utils.LoadingDialog;
import cn.sylenor.utils.MathUtil;
import cn.sylenor.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 确认订单界面
 *
 */
public class ConfirmOrderActivity extends BaseActivity {
    private final String TAG = ConfirmOrderActivity.class.getSimpleName();
    /**
     * These values are passed to ServiceClient as the reply what codes and reused as handler case
     * labels, so they must stay distinct from the literal cases 1 and 10.
     */
    private final int SUCCESS_UNPAY_ORDER = 10001;
    private final int SUCCESS_CANCEL_ORDER = 10002;
    /**
     * Compared against getHasUnPayOrder(); any other value, including UNPAY_ORDER_NO, lets the new
     * order be placed.
     */
    private final String UNPAY_ORDER_HAVE = "1";
    private final String UNPAY_ORDER_NO = "2";

    private Button btn_submit;
    private EditText et_phone;
    private TextView tv_cinema_name, tv_film_name, tv_play_time, tv_seat_name, tv_total_price;
    private LoadingDialog loadingDialog;

    private String planId;
    private String cinemaId;
    private String seatIds;
    private String seatNames;
    /**
     * Multiplied by the parsed filmPrice to get the displayed total.
     */
    private int seatCount;
    private String filmPrice;

    private String filmName; // 影片名称
    private String cinemaName;
    private String filmInfo;
    private String hallName;
    private MConfirmOrder mConfirmOrder;
    private Dialog myDialog;
    /**
     * Both stay null until the first unpaid-order reply and are then read by the dialog buttons,
     * so they reflect the most recent check.
     */
    private UnPayOrderByMemberId unPayOrderByMemberId;
    private OrderModel orderModel;

    /**
     * Set in onCreate before initView runs, because the LoadingDialog and every toast are built
     * from it.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseSetContentView(R.layout.confirm_order_activity);
        setTitleText(getResources().getString(R.string.confirm_order_title));
        setBgColor(getResources().getColor(R.color.city_content_title_bg));
        context = this;

        // The launching intent must carry these extras; getInt returns 0 when the seat count is
        // absent, which makes the total zero.
        Bundle bundle = getIntent().getExtras();
        planId = bundle.getString("bundle_key_planid");
        cinemaId = bundle.getString("bundle_key_cinemaid");
        seatIds = bundle.getString("bundle_key_seatids");
        seatNames = bundle.getString("bundle_key_seatnames");
        seatCount = bundle.getInt("bundle_key_seatcount");
        filmPrice = bundle.getString("bundle_key_filmprice");
        filmName = bundle.getString("bundle_key_filmname");
        cinemaName = bundle.getString("bundle_key_cinemaname");
        filmInfo = bundle.getString("bundle_key_filminfo");
        hallName = bundle.getString("bundle_key_hallname");
        mConfirmOrder = (MConfirmOrder)bundle.getSerializable("bundle_key_mconfirm_order");

        // initView must follow the extras reads because it renders those fields into the text
        // views.
        initView();
        initDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (Contant.activityList == null) {
            Contant.activityList = new ArrayList<>();
        }
        // Removes the last element rather than this instance, which matches only while this
        // activity is the most recently added entry.
        Contant.activityList.remove(Contant.activityList.size() - 1);

        // Drops replies still queued for this handler so they cannot show dialogs or toasts after
        // the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    private void initView() {
        if (Contant.activityList == null) {
            Contant.activityList = new ArrayList<>();
        }
        Contant.activityList.add(this);

        loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
        btn_submit = (Button)findViewById(R.id.btn_submit);
        et_phone = (EditText)findViewById(R.id.et_phone);
        tv_cinema_name = (TextView)findViewById(R.id.tv_cinema_name);
        tv_film_name = (TextView)findViewById(R.id.tv_film_name);
        tv_play_time = (TextView)findViewById(R.id.tv_play_time);
        tv_seat_name = (TextView)findViewById(R.id.tv_seat_name);
        tv_total_price = (TextView)findViewById(R.id.tv_total_price);

        tv_cinema_name.setText("影院：" + cinemaName);
        tv_film_name.setText("电影：" + filmName);
        tv_play_time.setText("场次：" + filmInfo);
        tv_seat_name.setText("座次：" + hallName + "  " + seatNames);
        // For example filmPrice "35.5" with seatCount 2 gives 71.0 before formatting; a null or
        // non-numeric price makes Float.valueOf throw here.
        String totalPrice = MathUtil.float2TwoDecimal
                (Float.valueOf(filmPrice) * seatCount);
        tv_total_price.setText("支付金额：" + totalPrice);

        btn_submit.setOnClickListener(new MyClick());
    }

    /**
     * get data from net
     */
    private void loadData() {
        if (NetConnectionService.isNetConnected(context)) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            AsyncPlaceOrderTask task = new AsyncPlaceOrderTask(handler, planId, cinemaId, Contant.LoginInfo.member.getMobile(), seatIds);
            task.execute();
        } else {
            ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
        }
    }

    /**
     * Logged-in members send their stored id and mobile; otherwise memberId is empty and the typed
     * phone number is used.
     */
    private void doPlaceOrder() {
        if (NetConnectionService.isNetConnected(context)) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            String memberId, mobile;
            if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {// 会员
                memberId = Contant.LoginInfo.member.getId();
                mobile = Contant.LoginInfo.member.getMobile();
            } else {//非会员
                memberId = "";
                mobile = et_phone.getText().toString();
            }
            // Checked separately from isLogin, so a retained member object still supplies its
            // relation id even when not logged in.
            String memberRelationId = Contant.LoginInfo.member != null
                    ? Contant.LoginInfo.member.getMemberRelationId() : "";
            // The reply reaches the shared handler; the loading dialog shown above stays up until
            // a case dismisses it.
            ServiceClient.doPlaceOrder2(handler, memberId, planId, cinemaId,
                    mobile, seatIds, seatNames, memberRelationId);
        } else {
            ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
        }
    }



    /**
     * 非会员未支付订单查询
     * @param WHAT
     */
    private void loadDataUnPayOrder(int WHAT) {
        if (NetConnectionService.isNetConnected(context)) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            ServiceClient.getUnPayOrderNoVIP(handler, WHAT, et_phone.getText().toString());
        } else {
            ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
        }
    }

    /**
     * Built once in onCreate and reused, so each showMyDialog call reopens the same view with
     * listeners bound to the latest orderModel.
     */
    private void initDialog() {
        myDialog = new Dialog(this);
        //去掉dialog的标题，这行代码一定要写在setContentView()方法前面，否则异常
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.choose_seats_is_pay_dialog);
        // Touching outside closes the dialog without cancelling or paying.
        myDialog.setCanceledOnTouchOutside(true);

        Button btn_cancel_order = (Button) myDialog.findViewById(R.id.btn_cancel_order);
        Button btn_go_pay = (Button) myDialog.findViewById(R.id.btn_go_pay);

        btn_cancel_order.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no unpaid order was recorded, the cancel request goes out with a null order
                // number.
                String orderNo = null;
                if (orderModel != null) {
                    orderNo = orderModel.getOrderNo();
                }
                doCancelOrder(SUCCESS_CANCEL_ORDER, orderNo);
            }
        });
        btn_go_pay.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the whole last reply, since the pay path needs its wait seconds as well
                // as the order model.
                goToThirdActivity(unPayOrderByMemberId);
            }
        });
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
     * 取消订单
     * @param WHAT
     */
    private void doCancelOrder(int WHAT, String orderNo) {
        if (NetConnectionService.isNetConnected(context)) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            String memberId = "";
            if (orderModel != null) {
                memberId = orderModel.getMemberId();
            }
            ServiceClient.cancelOrder(handler, WHAT, orderNo, memberId);
        } else {
            ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
        }
    }

    /**
     * Validation runs in order: empty text, then fewer than 11 characters; for example "12345" is
     * rejected. Longer input and non-digits pass through.
     */
    public class MyClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_submit: {
                    if (et_phone.getText().toString().equals("")) {
                        ToastUtil.showMessage(context, "手机号不能为空");
                    } else if (et_phone.getText().toString().length() < 11) {
                        ToastUtil.showMessage(context, "手机号不能小于11位");
                    } else {
                        // 先判断是否有未支付信息
                        loadDataUnPayOrder(SUCCESS_UNPAY_ORDER);
                    }
                    break;
                }
                default:
                    break;
            }
        }

    }

    /**
     * Constructed during field initialisation on the thread that creates the activity, so
     * handleMessage runs there and may touch views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    if (loadingDialog != null) loadingDialog.dismiss();
                    ToastUtil.showMessage(context, "成功");
                    break;
                }

                case 10: {
                    if (loadingDialog != null) loadingDialog.dismiss();

                    Payment payment = (Payment)msg.obj;
                    if (payment != null) {
                        try {
                            // A "0" status toasts the failure and breaks out of the switch; if
                            // getStatus() throws, the empty catch lets the reply fall through to
                            // the success toast.
                            if (payment.getStatus().equals("0")) {
                                ToastUtil.showMessage(context, "锁座失败");
                                break;
                            }
                        } catch (Exception e) {

                        }
                        String msg_content = context.getResources().getString(R.string.choose_seats_lock_seats_success);
                        ToastUtil.showMessage(context, msg_content);
                        goToPaymentOrderActivity(payment);
                    }
                    break;
                }
                // Reply to the unpaid-order check started by the submit button; only status "2"
                // proceeds, any other status or null object dismisses the loading dialog.
                case SUCCESS_UNPAY_ORDER : {
                    unPayOrderByMemberId = (UnPayOrderByMemberId)msg.obj;
                    if (unPayOrderByMemberId != null) {
                        if ("2".equals(unPayOrderByMemberId.getStatus())) {// 成功
                            // "1" means an unpaid order exists: its model is kept for the cancel
                            // button and the dialog is shown instead of ordering.
                            if (unPayOrderByMemberId.getHasUnPayOrder().equals(UNPAY_ORDER_HAVE)) {// 有未支付
                                orderModel = unPayOrderByMemberId.getOrderModel();
                                ToastUtil.showMessage(context, "有未支付订单，请先支付");
                                if (loadingDialog != null) loadingDialog.dismiss();
                                showMyDialog();
                            } else {// 无未支付
                                // The loading dialog is deliberately left open here because
                                // doPlaceOrder shows it again for the follow-up request.
                                doPlaceOrder();// 下订单
                            }
                        } else if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    } else if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }

                    break;
                }
                case SUCCESS_CANCEL_ORDER : {
                    CancelOrderById cancelOrderById = (CancelOrderById)msg.obj;
                    // Only an "ok" status counts; on failure the loading dialog is dismissed and
                    // the choice dialog stays open.
                    if (cancelOrderById != null && cancelOrderById.getStatus() != null &&
                            cancelOrderById.getStatus().equals("ok")) {
                        String msg_content = context.getResources().getString(R.string.choose_seats_cancel_order_success);
                        ToastUtil.showMessage(context, msg_content);
                        // dismiss myDialog
                        if (myDialog != null) {
                            // Closing the choice dialog only after a confirmed cancel leaves it
                            // open for a retry when the cancel fails.
                            myDialog.dismiss();
                        }
                        // dismiss loading
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    } else {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        ToastUtil.showMessage(context, context.getResources().getString(R.string.choose_seats_cancel_order_fail));
                    }
                    break;
                }
                default:
                    break;
            }

        }
    };

    private void goToPaymentOrderActivity(Payment payment) {
    }

    /**
     * 未支付界面跳转
     * @param unPayOrderByMemberId
     */
    private void goToThirdActivity(UnPayOrderByMemberId unPayOrderByMemberId) {
        ThirdParty thirdParty = new ThirdParty();
        String mobile = et_phone.getText().toString();

        if (unPayOrderByMemberId != null) {
            OrderModel orderModel = unPayOrderByMemberId.getOrderModel();
            if (orderModel != null) {
                long waitPayMillis = 0;
                try {
                    // Seconds become milliseconds as a long: "900" gives 900000; a null or
                    // unparsable value is caught and leaves the wait at 0.
                    waitPayMillis = Integer.valueOf(unPayOrderByMemberId.getWaitPayseconds()) * 1000L;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This local shadows the filmInfo field and is built from the unpaid order, not
                // from the currently selected showing.
                String filmInfo = orderModel.getTypeName() + "  " + orderModel.getPalyTime();
                thirdParty.setMemberId(orderModel.getMemberId());
                thirdParty.setOrderId(orderModel.getOrderId());
                thirdParty.setOrderNo(orderModel.getOrderNo());
                // The mobile comes from the phone field, while member, order and price come from
                // the unpaid order.
                thirdParty.setMobile(mobile);
                thirdParty.setPackageCode("");
                thirdParty.setUserName("");
                thirdParty.setPassword("");
                thirdParty.setCouponId("");
                thirdParty.setPasswordVC("");
                thirdParty.setFilmName(orderModel.getFilmName());
                thirdParty.setFilmInfo(filmInfo);
                thirdParty.setCinemaName(orderModel.getCname());
                thirdParty.setMoneyPay(orderModel.getTradePrice());
                thirdParty.setWaitMillis(waitPayMillis);
                thirdParty.setFrom("");
                ToActivity.goToThirdPartyActivity(context, true, thirdParty);
            }
        }
    }
}
