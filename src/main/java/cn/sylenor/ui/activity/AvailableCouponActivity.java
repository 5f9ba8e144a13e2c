/*
 * Lets a logged-in member pick coupons for an order and returns the picks as an activity result
 * whose intent names PaymentOrderActivity. onCreate reads the film, cinema, seat count and earlier
 * picks from the extras, turns the picked IDs into selectedList, builds the list adapter over it
 * and then asks the server for usable coupons. The reply arrives in handler, which fills the list
 * and shows or hides the confirm button; handler also takes SELECTED_LIST messages that replace
 * selectedList. Confirm returns the picked IDs with sure set to true, back returns no IDs with
 * sure false, both under result code 50001.
 */
package cn.sylenor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import base.cn.sylenor.bean.effectivecard.CouponCards;
import base.cn.sylenor.bean.effectivecard.EffectiveCard;

import cn.sylenor.R;
import cn.sylenor.base.Contant;
import cn.sylenor.model.MAvailableCoupon;
import cn.sylenor.model.MSelectedCoupon;
import cn.sylenor.service.NetConnectionService;
import cn.sylenor.service.ServiceClient;
import cn.sylenor.ui.adapter.AvailableCouponListViewAdapter;
import cn.sylenor.utils.LoadingDialog;
import cn.sylenor.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AvailableCouponActivity extends BaseActivity {

    private Context context;
    private String filmId;
    private String cinemaId;
    private int seatCount;
    private ListView lv_coupon;
    private ImageView titlbarback;
    private TextView tv_sure;
    /**
     * Order details from the caller; when null, no earlier picks are restored and playTime stays
     * empty in the request.
     */
    private MAvailableCoupon mAvailableCoupon;
    private AvailableCouponListViewAdapter adapter;
    private LoadingDialog loadingDialog;
    /**
     * Starts as an empty list handed to the adapter; a successful reply replaces the reference, so
     * refreshListView has to push the new list into the adapter.
     */
    private List<CouponCards> couponCardsList;
    private final int SUCCESS = 10001;//获取红包成功
    /**
     * Message code under which msg.obj carries a List of selected coupon ID strings; handler
     * stores it as selectedList.
     */
    public static final int SELECTED_LIST = 20001;//选中的红包Id集合
    private String[] arraySelectedCoupon;//通过Extras传递过来的红包ID的集合
    /**
     * Built by addSelectedList before the adapter exists, so the adapter starts with the earlier
     * picks; a SELECTED_LIST message may later replace it, including with null.
     */
    private List<String> selectedList;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseSetContentView(R.layout.available_coupon_activity);
        setTitleText(getResources().getString(R.string.available_coupon_title));
        setBgColor(getResources().getColor(R.color.white));
        setSureBtnVisible(true);
        
        context = this;
        Bundle bundle = getIntent().getExtras();
        filmId = bundle.getString("bundle_key_filmid");
        cinemaId = bundle.getString("bundle_key_cinemaid");
        // Defaults to 0 when the extra is absent; it is only passed on to the adapter.
        seatCount = bundle.getInt("bundle_key_seatcount",0);
        mAvailableCoupon = (MAvailableCoupon) bundle.getSerializable("bundle_key_mavailable_coupon");
        if(mAvailableCoupon != null){
            arraySelectedCoupon = mAvailableCoupon.getArraySelectedCoupon();
        }
        
        // Must run before initView, because the adapter is constructed with selectedList and would
        // otherwise receive null.
        addSelectedList();
        
        initView();
        getCouponCardById();
    }
    
    private void initView(){
        loadingDialog = new LoadingDialog(context,R.style.LoadingDialogStyle);
        couponCardsList = new ArrayList<CouponCards>();
        lv_coupon = (ListView) findViewById(R.id.lv_coupon);
        titlbarback = (ImageView) findViewById(R.id.titlbarback);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        
        adapter = new AvailableCouponListViewAdapter(context, handler, couponCardsList,seatCount,selectedList);
        lv_coupon.setAdapter(adapter);
        
        // If titlbarback is the same title-bar view BaseActivity found, this replaces its
        // finish-only listener, so the back icon returns a cancel result instead of just closing.
        titlbarback.setOnClickListener(new MyClick());
        tv_sure.setOnClickListener(new MyClick());
    }
    
    //加载数据---获取红包
    private void getCouponCardById(){
        // Without a network only a toast is shown; the list stays empty and the confirm button
        // keeps the state setSureBtnVisible gave it.
        if(NetConnectionService.isNetConnected(context)){
            String playTime = "";
            if(mAvailableCoupon != null){
                playTime = mAvailableCoupon.getPlayTime();
            }
            // The loading dialog shows only while a request is out; the reply dismisses it.
            if(Contant.LoginInfo.isLogin){//已经登录
                // Logged in but with no member object, no request is sent and no message is shown.
                if(Contant.LoginInfo.member != null){
                    if(loadingDialog != null){
                        loadingDialog.show();
                    }
                    // The result is delivered to handler with what == SUCCESS, where msg.obj is
                    // cast to EffectiveCard.
                    ServiceClient.getEffectiveCard(handler, SUCCESS, Contant.LoginInfo.member.getId(), filmId, cinemaId, playTime);
                }
            }else {//未登录
                String msg_content = getResources().getString(R.string.available_coupon_login_see);
                ToastUtil.showMessage(context, msg_content);
            }
        }else {
            ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
        }
    }
    
    /**
     * Created while the activity is constructed, so it uses that thread's Looper and its messages
     * run on the UI thread, where views may be touched.
     */
    private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case SUCCESS://获取可用红包的集合成功
                if(loadingDialog != null){
                    loadingDialog.dismiss();
                }
                // A null card ends the case with no message once the dialog has been closed.
                EffectiveCard effectiveCard = (EffectiveCard) msg.obj;
                if(effectiveCard != null){
                    if(effectiveCard.getStatus().equals("ok")){
                        couponCardsList = effectiveCard.getCouponCards();
                        // A null or empty list hides confirm and shows a no-coupons toast; the
                        // list is still refreshed, but refreshListView skips a null list, leaving
                        // the adapter's previous rows.
                        if(couponCardsList != null && couponCardsList.size() != 0){
                            tv_sure.setVisibility(View.VISIBLE);
                        }else {
                            String msg_content = context.getString(R.string.payment_order_red_package_no);
                            ToastUtil.showMessage(context, msg_content);
                            tv_sure.setVisibility(View.GONE);
                        }
                        refreshListView();//刷新列表视图
                    }else {
                        // Any status other than "ok" hides confirm and shows the server's text
                        // from getMeg.
                        tv_sure.setVisibility(View.GONE);
                        ToastUtil.showMessage(context,effectiveCard.getMeg());
                    }
                }
                break;
            case SELECTED_LIST://选中的红包ID集合
                selectedList = (List<String>) msg.obj;
                break;
            default:
                break;
            }
            super.handleMessage(msg);
        };
    };
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops messages still queued on handler, so a reply waiting at destruction is not handled
        // on a finished activity.
        handler.removeCallbacksAndMessages(null);
    }
    
    //刷新列表视图
    private void refreshListView(){
        if(couponCardsList != null){
            // Gives the adapter the new list together with the current selectedList before
            // redrawing.
            adapter.update(couponCardsList,selectedList);
            adapter.notifyDataSetChanged();
        }
    }
    
    private class MyClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.titlbarback:
                goBackPaymentOrderActivity();
                break;
            case R.id.tv_sure:
                goSurePaymentOrderActivity();
                break;
            default:
                break;
            }
        }
        
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event is taken; returning true consumes it so the default
        // handling does not also close the screen without a result, while repeats go to super.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
            goBackPaymentOrderActivity();
            return true;
        } 
        return super.onKeyDown(keyCode, event);
    }
    
    //返回订单页面---确定选择
    private void goSurePaymentOrderActivity(){
        // Null if selectedList was set to null, otherwise a copy in list order; an empty selection
        // gives a zero-length array.
        String[] array = toArraySelected();
        Intent intent = new Intent(context, PaymentOrderActivity.class);
        MSelectedCoupon mSelectedCoupon = new MSelectedCoupon();
        mSelectedCoupon.setArraySelectedCoupon(array);
        mSelectedCoupon.setSure(true);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_key_coupon_id_selected", mSelectedCoupon);
        intent.putExtras(bundle);
        // Confirm and cancel both answer with 50001 and differ only in the sure flag and the
        // array.
        setResult(50001, intent);
        finish();
    }
    
    //返回订单页面---取消选择
    private void goBackPaymentOrderActivity(){
        toArraySelected();
        Intent intent = new Intent(context, PaymentOrderActivity.class);
        MSelectedCoupon mSelectedCoupon = new MSelectedCoupon();
        // Cancel always sends a null array with sure false, whatever is currently selected.
        mSelectedCoupon.setArraySelectedCoupon(null);
        mSelectedCoupon.setSure(false);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_key_coupon_id_selected", mSelectedCoupon);
        intent.putExtras(bundle);
        setResult(50001, intent);
        finish();
    }
    
    //将List转为数组
    private String[] toArraySelected(){
        String[] arrtStrings = null;
        // Example: a selection of two IDs yields a two-element array holding them in the same
        // order.
        if(selectedList != null){
            arrtStrings = new String[selectedList.size()];
            for (int i = 0; i < selectedList.size(); i++) {
                arrtStrings[i] = selectedList.get(i);
            }
            return arrtStrings;
        }else {
            return arrtStrings;
        }
    }
    
    //将数组转为List
    private void addSelectedList(){
        selectedList = null;
        selectedList = new ArrayList<String>();
        // A null or empty array leaves selectedList empty rather than null.
        if( arraySelectedCoupon != null && arraySelectedCoupon.length != 0){
            for (int i = 0; i < arraySelectedCoupon.length; i++) {
                selectedList.add(arraySelectedCoupon[i]);
            }
        }
    }
    
}
