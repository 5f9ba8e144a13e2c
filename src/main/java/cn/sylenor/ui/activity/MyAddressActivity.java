/*
 * Edits the member's delivery name and address. initData first fills the two fields from values
 * cached by SharedPreferencesUtil, then getMemberAddress asks the server for the stored address;
 * its reply overwrites the fields and refreshes the cache. confirm copies the fields into fullName
 * and address, validates them and sends an update. mHandler receives both replies on the UI
 * thread, told apart by SUCCESSGETADDRESS and SUCCESSUPDATEADDRESS. On a "1" status it writes the
 * sent values to the cache and closes the screen.
 */
package cn.sylenor.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import base.cn.sylenor.bean.memberaddress.MemberAddress;
import base.cn.sylenor.bean.updatememberaddress.UpdateMemberAddress;

import cn.sylenor.R;
import cn.sylenor.base.Contant;
import cn.sylenor.service.NetConnectionService;
import cn.sylenor.service.ServiceClient2;
import cn.sylenor.utils.LoadingDialog;
import cn.sylenor.utils.SharedPreferencesUtil;
import cn.sylenor.utils.ToastUtil;

/**
 * 
 *
 * @description 设置收货地址
 */
public class MyAddressActivity extends BaseActivity {



    private Button btn_confirm;

    private Context context;

    private LoadingDialog loadingDialog;

    private EditText et_address_name;

    private EditText et_my_address;

    private RelativeLayout rl_address_name;

    private RelativeLayout rl_my_address;

    private final int SUCCESSUPDATEADDRESS = 0;

    private final int SUCCESSGETADDRESS = 1;

    private UpdateMemberAddress updateMemberAddress;

    /**
     * Set only in confirm and read when the update reply arrives, so the cached values are the
     * ones that were sent, not whatever the fields hold by then.
     */
    private String fullName;

    private String address;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

	@Override
	public void handleMessage(Message msg) {
	    switch (msg.what) {
	    case SUCCESSUPDATEADDRESS:
		if (loadingDialog != null) {
		    loadingDialog.dismiss();
		}
		updateMemberAddress = (UpdateMemberAddress) msg.obj;
		if (updateMemberAddress != null) {
		    // Success here is the status "1"; both outcomes toast the server's message, but only
		    // success caches the address and finishes.
		    if (updateMemberAddress.getStatus().equals("1")) {
			ToastUtil.showMessage(context, updateMemberAddress.getMeg());
			SharedPreferencesUtil.savaMemberAddress(context, fullName, address);
			finish();
		    } else {
			ToastUtil.showMessage(context, updateMemberAddress.getMeg());
		    }
		}
		break;

	    case SUCCESSGETADDRESS:
		if (loadingDialog != null) {
		    loadingDialog.dismiss();
		}
		MemberAddress memberAddress = (MemberAddress) msg.obj;
		// A null reply leaves the cached values already shown in the fields.
		if (memberAddress == null || memberAddress.equals(""))
		    break;
		et_my_address.setText(memberAddress.getAddress());
		et_address_name.setText(memberAddress.getFullName());
		// Puts the cursor after the filled-in name.
		et_address_name.setSelection(et_address_name.getText().length());
		SharedPreferencesUtil.savaMemberAddress(context, memberAddress.getFullName(), memberAddress.getAddress());

		break;
	    }
	}

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	baseSetContentView(R.layout.my_address_activity);
	context = this;
	setTitleText(getResources().getString(R.string.my_address_title));
	setBgColor(getResources().getColor(R.color.general_bg));
	initView();
	initData();
    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
	mHandler.removeCallbacksAndMessages(null);
    }

    private void initData() {
	// These locals shadow the fields of the same names; the fields stay unset until confirm runs.
	String fullName = SharedPreferencesUtil.getMemberAddressFullName(context);
	String address = SharedPreferencesUtil.getMemberAddressDetail(context);
	if (!fullName.equals("") && fullName != null) {
	    et_address_name.setText(fullName);
	    et_address_name.setSelection(et_address_name.getText().length());
	}
	if (!address.equals("") && address != null) {
	    et_my_address.setText(address);
	}
	// Runs after the cached values are shown, so the server's answer, when it arrives, replaces
	// them.
	getMemberAddress();
    }

    private void getMemberAddress() {

	// With no network this returns without a message, and the cached values remain on screen.
	if (NetConnectionService.isNetConnected(context)) {
	    if (loadingDialog != null) {
		loadingDialog.show();
	    }
	    // Contant.LoginInfo.member must be set before this screen opens; its id keys both the read
	    // and the update.
	    ServiceClient2.getMemberAddress(mHandler, SUCCESSGETADDRESS, Contant.LoginInfo.member.getId());

	}
    }

    private void initView() {
	loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
	btn_confirm = (Button) findViewById(R.id.btn_confirm);
	et_address_name = (EditText) findViewById(R.id.et_address_name);
	et_my_address = (EditText) findViewById(R.id.et_my_address);
	rl_address_name = (RelativeLayout) findViewById(R.id.rl_address_name);
	rl_my_address = (RelativeLayout) findViewById(R.id.rl_my_address);
	btn_confirm.setOnClickListener(new MyClick());
	rl_address_name.setOnClickListener(new MyClick());
	rl_my_address.setOnClickListener(new MyClick());
    }

    class MyClick implements View.OnClickListener {

	@Override
	public void onClick(View v) {
	    switch (v.getId()) {
	    case R.id.rl_address_name:
		// Tapping a row puts that field's cursor at the end of its text.
		moveToLast(et_address_name);

		break;
	    case R.id.rl_my_address:
		moveToLast(et_my_address);

		break;
	    case R.id.btn_confirm:
		confirm();

		break;
	    }
	}
    }

    private void confirm() {
	fullName = et_address_name.getText().toString();
	address = et_my_address.getText().toString();
	// The text is not trimmed, so a value made only of spaces passes both checks.
	if ("".equals(fullName) || fullName == null) {
	    String msg_content = context.getResources().getString(R.string.my_address_name_not_null);
	    ToastUtil.showMessage(context, msg_content);
	} else if ("".equals(address) || address == null) {
	    String msg_content = context.getResources().getString(R.string.my_address_tip_not_null);
	    ToastUtil.showMessage(context, msg_content);
	} else {
	    if (NetConnectionService.isNetConnected(context)) {
		if (loadingDialog != null) {
		    loadingDialog.show();
		}
		ServiceClient2.UpdateMemberAddress(mHandler, SUCCESSUPDATEADDRESS, Contant.LoginInfo.member.getId(), fullName, address);
	    } else {
		ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
	    }
	}

    }

    private void moveToLast(EditText et) {
	et.setSelection(et.getText().length());
    }
}
