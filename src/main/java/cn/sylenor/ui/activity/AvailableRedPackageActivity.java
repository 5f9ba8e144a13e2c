/*
 * Lets the user pick one red package for an order and returns it as an activity result under code
 * 50002. onCreate takes the order details and any earlier pick (MReds) from the extras, keeps the
 * earlier package code, builds the adapter and requests the usable red packages. handler receives
 * the list, pre-selects the entry whose package code matches the earlier pick, and tracks picks
 * and un-picks sent as RESULT_RED_PACKAGES_SELECTED and RESULT_RED_PACKAGES_UNSELECTED messages.
 * Confirm writes the chosen code and money into mReds with sure true; back clears them and sets
 * sure false.
 */
package cn.sylenor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import base.cn.sylenor.bean.redpackages.RedPackages;
import base.cn.sylenor.bean.redpackages.Reds;

import cn.sylenor.R;
import cn.sylenor.base.Contant;
import cn.sylenor.model.MAvailableRedPackages;
import cn.sylenor.model.MReds;
import cn.sylenor.service.NetConnectionService;
import cn.sylenor.service.ServiceClient;
import cn.sylenor.ui.adapter.PaymentRedPackagesListViewAdapter;
import cn.sylenor.utils.LoadingDialog;
import cn.sylenor.utils.ToastUtil;

import java.util.List;

public class AvailableRedPackageActivity extends BaseActivity {

    private Context context;
    private ListView lv_redpackages;
    /**
     * Null until a reply arrives; the adapter is first built with this null list and gets the real
     * one through refreshRedPackagesListView.
     */
    private List<Reds> redsList;
    private final int SUCCESS_GET_RED_PACKAGES = 10001;//获取红包列表成功
    private LoadingDialog loadingDialog;
    private PaymentRedPackagesListViewAdapter adapter;
    /**
     * Static, so the code outlives a single instance and is shared by all of them; onCreate
     * overwrites it only when an MReds is present.
     */
    private static String packageCode;
    /** 从订单界面到此界面需要的信息 */
    private MAvailableRedPackages mAvailableRedPackages;
    private String msg_content;
    private TextView tv_sure;
    /** 选中的红包 */
    private Reds reds;
    /**
     * Result object returned to the caller and updated in place by both exit paths.
     */
    private MReds mReds;

    /** 选中 */
    public static final int RESULT_RED_PACKAGES_SELECTED = 10002;
    /** 不选中 */
    public static final int RESULT_RED_PACKAGES_UNSELECTED = 10003;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseSetContentView(R.layout.available_redpackage_activity);
        setTitleText(getResources().getString(
                R.string.available_redpackage_title));
        context = this;
        setSureBtnVisible(true);
        Bundle bundle = getIntent().getExtras();
        mAvailableRedPackages = (MAvailableRedPackages) bundle
                .getSerializable("bundle_key_mavailable_redpackage");
        // The fresh MReds is kept only when no MAvailableRedPackages arrived; otherwise the
        // caller's MReds takes its place.
        mReds = new MReds();
        if (mAvailableRedPackages != null) {
            mReds = mAvailableRedPackages.getmReds();
        }
        if (mReds != null) {
            packageCode = mReds.getPackageCode();
        }
        initView();
        loadDataGetRedPackages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event is handled, sending a cancel result; returning true stops
        // the default handling from closing the screen without one.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            goBackPaymentOrderActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
        lv_redpackages = (ListView) findViewById(R.id.lv_redpackages);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        adapter = new PaymentRedPackagesListViewAdapter(context, handler,
                redsList, packageCode);
        lv_redpackages.setAdapter(adapter);
        tv_sure.setOnClickListener(new MyClick());
    }

    private void loadDataGetRedPackages() {
        String playTime = "";
        String cinemaId = "";
        String memberId = "";
        if (NetConnectionService.isNetConnected(context)) {
            if (mAvailableRedPackages != null) {
                playTime = mAvailableRedPackages.getPlayTime();
                cinemaId = mAvailableRedPackages.getCinemaId();
                memberId = mAvailableRedPackages.getMemberId();
            }
            // Logged in, the member ID comes from the login state; otherwise the ID carried in the
            // extras is used, so a request goes out either way when online, with empty strings for
            // anything the extras did not supply.
            if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                ServiceClient.getRedPackages(handler, SUCCESS_GET_RED_PACKAGES,
                        Contant.LoginInfo.member.getId(), cinemaId, playTime);
            } else {
                ServiceClient.getRedPackages(handler, SUCCESS_GET_RED_PACKAGES,
                        memberId, cinemaId, playTime);
            }
        } else {
            ToastUtil.showMessage(context,
                    getResources().getString(R.string.msg_no_network));
        }
    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case SUCCESS_GET_RED_PACKAGES:
                RedPackages redPackages = (RedPackages) msg.obj;
                if (redPackages != null) {
                    // A status other than "ok" leaves the list and the confirm button unchanged;
                    // only the dialog is closed below.
                    if (redPackages.getStatus().equals("ok")) {
                        redsList = redPackages.getReds();
                        if (redsList != null && redsList.size() != 0) {
                            tv_sure.setVisibility(View.VISIBLE);
                            // Pre-selects the earlier pick only while nothing is selected and an
                            // earlier code exists. Example: packageCode "A" and a list with codes
                            // "B" and "A" sets reds to the second entry, so confirming without a
                            // tap keeps it.
                            if (reds == null && packageCode != null && !packageCode.equals("")) {
                                for (Reds r : redsList) {
                                    if (r != null && packageCode.equals(r.getPackageCode())) {
                                        reds = r;
                                        break;
                                    }
                                }
                            }
                        } else {
                            msg_content = context.getString(R.string.payment_order_red_package_no);
                            ToastUtil.showMessage(context, msg_content);
                            tv_sure.setVisibility(View.GONE);
                        }
                        refreshRedPackagesListView();
                    } 
                }
                // Closed for every SUCCESS reply, including null or failed ones.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                break;
            case RESULT_RED_PACKAGES_SELECTED:
                // msg.obj is the chosen Reds; its package code becomes packageCode, which the next
                // refresh passes to the adapter.
                reds = (Reds) msg.obj;
                if (reds != null) {
                    packageCode = reds.getPackageCode();
                }
                break;
            case RESULT_RED_PACKAGES_UNSELECTED:
                // Clearing both makes a later confirm send an empty code and money.
                reds = null;
                packageCode = "";
                break;
            default:
                break;
            }
        }

    };

    private void refreshRedPackagesListView() {
        adapter.updateAdapter(redsList, packageCode);
        adapter.notifyDataSetChanged();
    }

    private void goSurePaymentOrderActivity() {
        mReds.setSure(true);
        // Only a selection with a non-empty package code is sent, with its money taken from the
        // nested red package; otherwise empty strings go back, still with sure true.
        if(reds != null && reds.getPackageCode() != null && !reds.getPackageCode().equals("")){
            String packageCode = reds.getPackageCode();
            String money = reds.getRedpackage().getMoney();
            mReds.setPackageCode(packageCode);
            mReds.setMoney(money);
        }else {
            mReds.setPackageCode("");
            mReds.setMoney("");
        }
        Intent intent = new Intent(context, PaymentOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_key_mreds", mReds);
        intent.putExtras(bundle);
        // Confirm and cancel both answer with 50002; the sure flag tells them apart.
        setResult(50002, intent);
        finish();
    }

    private void goBackPaymentOrderActivity() {
        // Cancel clears code and money on mReds but leaves the static packageCode as it is.
        mReds.setSure(false);
        mReds.setPackageCode("");
        mReds.setMoney("");
        Intent intent = new Intent(context, PaymentOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_key_mreds", mReds);
        intent.putExtras(bundle);
        setResult(50002, intent);
        finish();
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
}
