/*
 * Shows the outcome of buying an electronic coupon. On creation it reads the DealCoupon passed in
 * the intent, shows a loading dialog and asks ServiceClient for the payment result of that order;
 * the reply arrives on the handler as message RESULT_BUY. The handler passes the status and
 * message to refreshUI. refreshUI shows either the success layout, filled with the coupon's
 * validity period and its film and cinema scope, or the failure layout with the returned reason.
 * Buttons on both layouts finish the screen, dial the service number or open the discount list.
 */
package cn.sylenor.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import base.cn.sylenor.bean.paycallback.PayCallBack;

import cn.sylenor.R;
import cn.sylenor.base.Contant;
import cn.sylenor.base.ToActivity;
import cn.sylenor.model.DealCoupon;
import cn.sylenor.model.MyDiscount;
import cn.sylenor.service.NetConnectionService;
import cn.sylenor.service.ServiceClient;
import cn.sylenor.utils.DateTimeUtil;
import cn.sylenor.utils.LoadingDialog;
import cn.sylenor.utils.StringUtil;
import cn.sylenor.utils.SystemApplication;
import cn.sylenor.utils.ToastUtil;

import java.util.Date;

/**
 * 购买电子券结果界面
 */

public class DealCouponActivity extends BaseActivity {
    private final String TAG = DealCouponActivity.class.getSimpleName();
    private Context context;
    /**
     * Coupon order passed in by the caller. Its order id drives the payment query, and its dates
     * and scopes fill the success layout, so refreshUI depends on it being set in onCreate.
     */
    private DealCoupon dealCoupon;
    /**
     * Created in initView, shown by getPayCallback before the request, and dismissed when the
     * result message arrives.
     */
    private LoadingDialog loadingDialog;

    private TextView tv_tel;
    private TextView tv_tel_fail;
    private TextView tv_valid;
    private TextView tv_film_scope;
    private TextView tv_cinema_scope;
    private TextView tv_fail_reason;
    private Button btn_back;
    private Button btn_back_fail;
    private Button btn_view_order;

    //显示支付成功或者失败的布局
    private View layout_deal_coupon_success;
    /**
     * refreshUI makes exactly one of the two layouts visible and hides the other; until a result
     * arrives, neither is touched here.
     */
    private View layout_deal_coupon_fail;

    /**
     * Passed to ServiceClient.getPayCallBack as the what code, so the reply comes back through
     * handler with this value and the parsed PayCallBack in obj.
     */
    private final int RESULT_BUY = 10001;//支付回调结果对应的消息
    /**
     * Created on the main thread, so refreshUI may touch views directly; any what other than
     * RESULT_BUY only reaches the superclass call.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RESULT_BUY:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    // A null result only dismisses the dialog and leaves both layouts as they
                    // were.
                    PayCallBack payCallBack = (PayCallBack) msg.obj;
                    if (payCallBack != null) {
                        String status = payCallBack.getStatus();
                        // Only the exact status "ok" counts as success; any other value shows the
                        // failure layout with the server's message.
                        if (status.equals("ok")) {
                            refreshUI(true, payCallBack.getMeg());//支付成功了
                        } else {
                            refreshUI(false, payCallBack.getMeg());//支付失败了
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /*
    * 按back键监听方法,重写系统的back键
    */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 注意：这里监听的是Down按键而不是Up按键，因为一松手就执行了系统的方法,就来不及执行自定义的方法
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // 自定义back键功能
            return false;
        }
        // Reached for any other key and for auto-repeated back presses; a first back press returns
        // false earlier without this call, so the superclass never sees that key-down.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseSetContentView(R.layout.deal_coupon_activity);
        setBackVisible(false);
        setTitleText(getString(R.string.deal_coupon_title));
        context = this;
        // Read before initView and getPayCallback because the request and the later refreshUI both
        // use it; the key must match what the caller put in the intent.
        dealCoupon = (DealCoupon) getIntent().getSerializableExtra("bundle_key_deal_coupon");
        initView();
        //调用支付结果回调接口
        getPayCallback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending RESULT_BUY reply so handleMessage cannot update views or the dialog
        // after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    private void initView() {
        // The dialog is built here, before getPayCallback runs in onCreate, so the null check
        // there finds it set.
        loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
        tv_tel = (TextView) findViewById(R.id.tv_tel);
        tv_tel_fail = (TextView) findViewById(R.id.tv_tel_fail);
        tv_valid = (TextView) findViewById(R.id.tv_valid);
        tv_film_scope = (TextView) findViewById(R.id.tv_film_scope);
        tv_cinema_scope = (TextView) findViewById(R.id.tv_cinema_scope);
        tv_fail_reason = (TextView) findViewById(R.id.tv_fail_reason);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back_fail = (Button) findViewById(R.id.btn_back_fail);
        btn_view_order = (Button) findViewById(R.id.btn_view_order);
        layout_deal_coupon_success = findViewById(R.id.layout_deal_coupon_success);
        layout_deal_coupon_fail = findViewById(R.id.layout_deal_coupon_fail);
        // One MyClick class serves all five views; onClick tells them apart by view id.
        tv_tel.setOnClickListener(new MyClick());
        tv_tel_fail.setOnClickListener(new MyClick());
        btn_back.setOnClickListener(new MyClick());
        btn_back_fail.setOnClickListener(new MyClick());
        btn_view_order.setOnClickListener(new MyClick());

    }


    private class MyClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_tel:
                    //拨打客服电话
                    toDial();
                    break;
                case R.id.btn_back_fail:
                    goBack();
                    break;
                case R.id.btn_view_order:
                    //查看订单（使用我的优惠界面）
                    MyDiscount myDiscount = new MyDiscount();
                    // Opens the discount list with select type "1" and false as the flag, using a
                    // fresh MyDiscount that carries nothing else.
                    myDiscount.setSelectType("1");
                    ToActivity.goToMyDiscountActivity(context, false,myDiscount);
                    break;
                case R.id.tv_tel_fail:
                    //拨打客服电话
                    toDial();
                    break;
                case R.id.btn_back:
                    goBack();
                    break;
                default:
                    break;
            }
        }
    }

    //返回功能
    private void goBack() {
        // Both back buttons end here; finishing returns to whatever activity started this one.
        finish();
    }

    private void toDial() {
        // The number comes from the telephone_num string resource, so the same number is dialed
        // from the success and the failure layout.
        SystemApplication.ToDial(context, context.getString(R.string.telephone_num));
    }

    //获取支付回调
    private void getPayCallback() {
        //没有网络
        if (!NetConnectionService.isNetConnected(context)) {
            // Without a network the dialog is never shown and no request is sent, so the screen
            // stays without a result.
            ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        String memberId = "";
        // The request is sent only for a logged-in member with a coupon; otherwise memberId stays
        // empty and no call is made.
        if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null && dealCoupon != null) {
            memberId = Contant.LoginInfo.member.getId();
            ServiceClient.getPayCallBack(handler, RESULT_BUY, memberId, dealCoupon.getOrderId());
        }
    }

    //刷新界面
    private void refreshUI(boolean isOk, String msg_content) {
        if (isOk) {//支付成功了
            layout_deal_coupon_success.setVisibility(View.VISIBLE);
            layout_deal_coupon_fail.setVisibility(View.GONE);
            // These raw date strings from the coupon are reformatted through DateTimeUtil: both
            // are parsed first, then both are formatted.
            String useStartTime = dealCoupon.getUseStartDate();
            String useEndTime = dealCoupon.getUseEndDate();
            try {
                Date useStartTime_date = DateTimeUtil.ConverToDate(useStartTime);
                Date useEndTime_date = DateTimeUtil.ConverToDate(useEndTime);
                useStartTime = DateTimeUtil.ConverToString(useStartTime_date);
                useEndTime = DateTimeUtil.ConverToString(useEndTime_date);
            } catch (Exception e) {
                // If parsing or formatting throws, each string keeps whatever it held at that
                // point, raw or already reformatted, and the text is still shown.
                e.printStackTrace();
            }
            // Example: start S and end E give the line 有效期：S至E.
            String valid = useStartTime + "至" + useEndTime;
            tv_valid.setText("有效期：" + valid);
            tv_film_scope.setText("适用影片：" + StringUtil.checkNull(dealCoupon.getFilmScope()));
            tv_cinema_scope.setText("适用影院：" + StringUtil.checkNull(dealCoupon.getCinemaScope()));
        } else {//支付失败了
            layout_deal_coupon_success.setVisibility(View.GONE);
            layout_deal_coupon_fail.setVisibility(View.VISIBLE);
            // The server message goes through StringUtil.checkNull before it is appended after the
            // fixed prefix.
            tv_fail_reason.setText("系统返回的失败原因：" + StringUtil.checkNull(msg_content));
        }
    }
}
