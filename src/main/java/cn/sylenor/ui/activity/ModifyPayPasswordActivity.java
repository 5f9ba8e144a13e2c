/*
 * Lets the member change a six-digit payment password. The confirm button's listener trims and
 * checks the three fields. doUpdatePayPassword then transforms both passwords and sends them
 * through ServiceClient, together with the member id and the relation id from the launching
 * intent. The reply comes back on the UI thread as a message to handler whose what is
 * SUCCESS_MODIFY_PAY_PW. The loading dialog is shown before the request and dismissed when that
 * message arrives, and a reply with status "ok" closes the screen.
 */
package cn.sylenor.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import base.cn.sylenor.bean.updatepaypassword.UpdatePayPassword;

import cn.sylenor.R;
import cn.sylenor.base.MyApplication;
import cn.sylenor.model.MSetPayPassword;
import cn.sylenor.service.NetConnectionService;
import cn.sylenor.service.ServiceClient;
import cn.sylenor.utils.LoadingDialog;
import cn.sylenor.utils.Md5Util;
import cn.sylenor.utils.ToastUtil;

/**
 * 
 *
 * @description 修改支付密码
 */
public class ModifyPayPasswordActivity extends BaseActivity {

    private Button btn_sure;

    private Context context;

    private EditText et_orignal_pw;// 原支付密码

    private EditText et_set_pw;

    private EditText et_confirm_pw;

    private LoadingDialog loadingDialog;

    /**
     * Passed to ServiceClient as the reply code, so handleMessage can recognise the answer to this
     * request by msg.what.
     */
    private final int SUCCESS_MODIFY_PAY_PW = 10001;

    private MSetPayPassword mSetPayPassword;

    private String memberRelationId;

    private Handler handler = new Handler() {
	;

	@Override
	public void handleMessage(Message msg) {

	    switch (msg.what) {
	    case SUCCESS_MODIFY_PAY_PW:
		if (loadingDialog != null) {
		    loadingDialog.dismiss();
		}
		// A null result only dismisses the dialog; the screen stays open and no toast is shown.
		UpdatePayPassword updatePayPassword = (UpdatePayPassword) msg.obj;
		if (updatePayPassword != null) {
		    // Only the exact status "ok" counts as success; any other status shows the server's
		    // message and keeps the screen open so the user can retry.
		    if (updatePayPassword.getStatus().equals("ok")) {
			String msg_content = context.getString(R.string.modify_pay_password_success);
			ToastUtil.showMessage(context, msg_content);
			finish();
		    } else {
			ToastUtil.showMessage(context, updatePayPassword.getMeg());
		    }
		}
		break;

	    }
	    super.handleMessage(msg);
	}
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	baseSetContentView(R.layout.modify_pay_password_activity);
	setTitleText(getString(R.string.modify_pay_password_title));
	setBgColor(getResources().getColor(R.color.cinema_info_gray_bg));// 灰色
	context = this;
	// getExtras() must be non-null, so the launching intent has to carry extras; the relation id
	// is sent unchanged with the update request.
	memberRelationId = (String) getIntent().getExtras().getSerializable("bundle_key_member_relation_id");

	initView();
    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
	// Drops any pending reply so a late answer cannot toast or finish an activity that has been
	// destroyed.
	handler.removeCallbacksAndMessages(null);
    }

    private void initView() {
	loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
	btn_sure = (Button) findViewById(R.id.btn_sure);
	et_orignal_pw = (EditText) findViewById(R.id.et_orignal_pw);
	et_set_pw = (EditText) findViewById(R.id.et_set_pw);
	et_confirm_pw = (EditText) findViewById(R.id.et_confirm_pw);

	btn_sure.setOnClickListener(new MyClick());
	et_set_pw.setOnClickListener(new MyClick());
	et_confirm_pw.setOnClickListener(new MyClick());

    }

    public class MyClick implements View.OnClickListener {

	@Override
	public void onClick(View v) {
	    int pwLength = 6;
	    switch (v.getId()) {

	    case R.id.btn_sure:
		String orignal_pw = et_orignal_pw.getText().toString().trim();
		String set_pw = et_set_pw.getText().toString().trim();
		String confirm_pw = et_confirm_pw.getText().toString().trim();

		// Checks run in order and only the first failure is shown: empty, then exact length 6,
		// then match. For example, "12345" fails the length check, while "123456" against "123457"
		// fails the match. Because input is trimmed, " 123456 " counts as six characters.
		if (orignal_pw == null || orignal_pw.equals("") || set_pw == null || set_pw.equals("") || confirm_pw == null
		    || confirm_pw.equals("")) {
		    ToastUtil.showMessage(context, "密码不能为空");
		} else if (orignal_pw.length() != pwLength || set_pw.length() != pwLength || confirm_pw.length() != pwLength) {
		    ToastUtil.showMessage(context, "密码必须6位");
		} else if (!set_pw.equals(confirm_pw)) {
		    ToastUtil.showMessage(context, "两次密码不一致");

		} else {
		    doUpdatePayPassword(MyApplication.getMemberId(), orignal_pw, set_pw);
		}

		break;
	    }
	}

    }

    /**
     * 提交修改支付密码请求
     * 
     */
    private void doUpdatePayPassword(String memberId, String password, String newPassword) {

	if (NetConnectionService.isNetConnected(context)) {
	    if (loadingDialog != null) {
		loadingDialog.show();
	    }

	    // Both the old and new passwords go through Md5Util.generatePassword here, so the typed
	    // text is not what ServiceClient receives.
	    password = Md5Util.generatePassword(password);
	    newPassword = Md5Util.generatePassword(newPassword);

	    ServiceClient.doUpdatePayPassword(handler, SUCCESS_MODIFY_PAY_PW, memberId, password, newPassword, memberRelationId);

	} else {
	    // Without a network no dialog is shown and nothing is sent.
	    ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
	}
    }

}
