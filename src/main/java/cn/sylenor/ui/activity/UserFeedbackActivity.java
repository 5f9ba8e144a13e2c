/*
 * Sends a user's suggestion, an optional contact and the member id, if there is one, to the server
 * through ServiceClient.doFeedback, tagged with message code 1. The handler shows a success toast
 * and closes the screen when the status is "ok", or shows a fixed failure message otherwise.
 */
package cn.sylenor.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import base.cn.sylenor.bean.feedback.Feedback;

import cn.sylenor.R;
import cn.sylenor.base.Contant;
import cn.sylenor.service.NetConnectionService;
import cn.sylenor.service.ServiceClient;
import cn.sylenor.utils.LoadingDialog;
import cn.sylenor.utils.ToastUtil;

/**
 * 用户反馈意见页面
 */
public class UserFeedbackActivity extends BaseActivity {
	private EditText et_suggestion;
	private EditText et_contact;
	private Context context;
	private LoadingDialog loadingDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.user_feedback);
		setTitleText(getResources().getString(R.string.my_feedback));
		context = this;
		et_suggestion = (EditText) findViewById(R.id.et_suggestion);
		et_contact = (EditText) findViewById(R.id.et_contact);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops queued responses so a late reply cannot show a toast or finish a destroyed
		// activity.
		handler.removeCallbacksAndMessages(null);
	}
	/**
	 * 提交用户意见或建议到服务器
	 * @param v
	 */
	public void commitClick(View v) {
		String suggest = et_suggestion.getText().toString();
		String contact = et_contact.getText().toString();
		// Only the suggestion is required; the contact may be empty and is sent as it is.
		if (suggest != null && !suggest.equals("")) {
			// Stays null when no member is logged in or the member has no id, and the feedback is
			// still sent.
			String memberID = null;
			if (Contant.LoginInfo.member != null) {
				if (Contant.LoginInfo.member.getId() != null)
				memberID =  Contant.LoginInfo.member.getId(); 
			}
			if (NetConnectionService.isNetConnected(context)) {
				if (loadingDialog != null) {
					loadingDialog.show();
				}
				// Message code 1 routes the response to the handler branch below.
				ServiceClient.doFeedback(handler, 1,suggest,memberID,contact);
			}else{
				ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
			}
		}else{
			Toast.makeText(this, "您还没有输入意见或者建议哦~", Toast.LENGTH_SHORT).show();
		}
	}
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				// A null response neither shows a message nor closes the screen.
				Feedback feedback = (Feedback)msg.obj;
				if (feedback != null) {
					if (feedback.getStatus().equals("ok")) {
						String msg_content = context.getResources().getString(R.string.user_feedback_success);
						ToastUtil.showMessage(context, msg_content);
						UserFeedbackActivity.this.finish();
					}else{
						// Unlike the other account screens, a failure shows a fixed string rather
						// than the server's message.
						String msg_content = context.getResources().getString(R.string.user_feedback_failure);
						ToastUtil.showMessage(context, msg_content);
					}
				}
				break;
			default:
				break;
			}
		};
	};
}
