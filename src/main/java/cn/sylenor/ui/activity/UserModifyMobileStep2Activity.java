/*
 * Second step of the phone number change: the member types a new number, has a code texted to it,
 * and submits number, code and the update code carried over in the intent. On opening it also
 * loads the member's bound cards and lists them, hiding the card section when there are none.
 * Requests pass mHandler with codes 6 (send code), 14 (update) and 1 (cards), and each handler
 * case first closes the loading dialog. The send reply stores an out-time in shared preferences
 * and starts a countdown; the update request reads that value back. An update reply with status
 * "1" saves the new number in memory and in preferences, then closes the screen.
 */
package cn.sylenor.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import base.cn.sylenor.bean.membercards.Card;
import base.cn.sylenor.bean.membercards.MemberCards;
import base.cn.sylenor.bean.registerSendCode.RegisterSendCode;
import base.cn.sylenor.bean.updatemobile.UpdateMobile;

import cn.sylenor.R;
import cn.sylenor.base.Contant;
import cn.sylenor.service.NetConnectionService;
import cn.sylenor.service.ServiceClient;
import cn.sylenor.ui.adapter.UserModifyMobileAdapter;
import cn.sylenor.utils.LoadingDialog;
import cn.sylenor.utils.SharedPreferencesUtil;
import cn.sylenor.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 类描述：用户修改手机号码 第二步
 */
public class UserModifyMobileStep2Activity extends BaseActivity{
	
	private LoadingDialog loadingDialog;
	private Context context;
	private EditText et_mobile, et_code;
	private RegisterSendCode registerSendCode;
	/**
	 * Built only when the card reply has at least one card and status "ok".
	 */
	private UserModifyMobileAdapter mAdapter;
	private MemberCards memberCardById;
	
	private TextView tv_countdown;
	private Button btn_code;
	private MyCount mc;
	/**
	 * mobile holds the number typed at confirm time, kept in a field so the update reply can save
	 * it after the request returns.
	 */
	private String outTime, mobile;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.user_modify_mobile_step22);
		context = this;
		setTitleText(getResources().getString(R.string.user_modify_mobile_Step2_title));
		setBgColor(getResources().getColor(R.color.general_bg));
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		et_mobile = (EditText) findViewById(R.id.et_mobile_modify_mobile_step2);
		et_code = (EditText) findViewById(R.id.et_code_modify_mobile);
		tv_countdown = (TextView) findViewById(R.id.tv_countdown);
		btn_code = (Button) findViewById(R.id.btn_code);
		initListViewData();
	}
	
	/**
	 * Hides the two divider lines, the tip and the list of the card section; called when the card
	 * reply is null or holds no cards.
	 */
	protected void hideView() {
		findViewById(R.id.user_modify_mobile_step2_line_left).setVisibility(View.GONE);
    	findViewById(R.id.user_modify_mobile_step2_line_right).setVisibility(View.GONE);
    	findViewById(R.id.user_modify_mobile_step2_tip).setVisibility(View.GONE);
    	findViewById(R.id.user_modify_mobile_step2_listview).setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops queued replies so late answers never reach handleMessage after the screen is gone.
		mHandler.removeCallbacksAndMessages(null);
	}
	/**
	 * 回调结果
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 6:		//发送验证码
				if(loadingDialog != null){
					loadingDialog.dismiss();
				}
				registerSendCode = (RegisterSendCode) msg.obj;
				if(registerSendCode != null){
					if(registerSendCode.getStatus().equals("ok")){
						String msg_content = context.getResources().getString(R.string.user_send_valicode_success);
						ToastUtil.showMessage(context, msg_content);
						// The "" + prefix turns the out-time into a String, e.g. 300 becomes
						// "300", before it is stored.
						outTime = "" + registerSendCode.getOutTime();
						SharedPreferencesUtil.savaOutTime(context, outTime);
						mc = new MyCount(Contant.Countdown.CODE_SEND_MESSAGE_COUNTDOWN, 1000);
						mc.start();
					}else{
						ToastUtil.showMessage(context, registerSendCode.getMeg());
					}
				}
				break;
			case 14:			//修改手机号码第二步
				if(loadingDialog != null){
					loadingDialog.dismiss();
				}
				UpdateMobile updateMobile = (UpdateMobile) msg.obj;
				if(updateMobile != null){
					// Success here is status "1", while the send and card replies in this handler
					// test for "ok".
					if(updateMobile.getStatus().equals("1")){
						Contant.LoginInfo.member.setMobile(mobile);								//set the modify mobile for new moble
						//把新手机号保存，下次启动用它登录
						SharedPreferencesUtil.saveMemberInfo(context, mobile, Contant.LoginInfo.member.getPassword());
						String msg_content = context.getResources().getString(R.string.user_modify_mobile_ok);
						ToastUtil.showMessage(context, msg_content);
						// Closing here leaves both the in-memory member and the saved login on the
						// new number.
						finish();
					}else{
						// Any other status shows the server's message and keeps the screen open
						// for another try.
						ToastUtil.showMessage(context,updateMobile.getMeg());
					}
				}
				break;
			// 获取会员绑定卡列表
			case 1:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				memberCardById = (MemberCards) msg.obj;
				// A null or empty card list hides the list. A non empty list with a status other than
				// "ok" neither fills nor hides the list.
				if (memberCardById != null && memberCardById.getCards() != null && memberCardById.getCards().size() != 0) {
					if (memberCardById.getStatus().equals("ok")) {
						initListView(memberCardById.getCards());
					}
				}else{
					hideView();
				}
				break;
			default:
					break;
			}
		}
	};
	
	/**
	 * 获取验证码
	 * @param v
	 */
	public void getValiCodeClick(View v){
		String nMobile = et_mobile.getText().toString();
		// Checks run in order: empty field, fewer than 11 characters (a 10-digit entry fails),
		// then no current number on the member; a code is sent only when all pass.
		if(nMobile == null || nMobile.equals("")){
			String msg_content = context.getResources().getString(R.string.user_mobile_valicode_no_null);
			ToastUtil.showMessage(context, msg_content);
		}else{
			if(nMobile.length() < 11){
				String msg_content = context.getResources().getString(R.string.login_mobile);
				ToastUtil.showMessage(context, msg_content);
			}else{
				if(Contant.LoginInfo.member.getMobile() == null){
					String msg_content = context.getResources().getString(R.string.user_modify_mobile_null);
					ToastUtil.showMessage(context, msg_content);
				}else{
				    // Unlike step one, the code goes to the newly typed number, not the stored
				    // one.
				    doSendMessage(nMobile);
				}
			}
		}
	}
	
	/**
	 * 确认修改
	 * @param v
	 */
	public void confirmModifyMobileClick(View v){
		 // Stored in the field rather than a local because case 14 reads it when the reply
		 // arrives; a later confirm overwrites it.
		 mobile = et_mobile.getText().toString();
		String valiCode = et_code.getText().toString();
		// Both fields must be non-empty before the length check runs.
		if(mobile == null || mobile.equals("") || valiCode == null || valiCode.equals("")){
			String msg_content = context.getResources().getString(R.string.user_mobile_valicode_no_null);
			ToastUtil.showMessage(context, msg_content);
		}else{
			if(mobile.length() < 11){
				String msg_content = context.getResources().getString(R.string.login_mobile);
				ToastUtil.showMessage(context, msg_content);
			}else{
				if(NetConnectionService.isNetConnected(context)){
					if(loadingDialog != null){
						loadingDialog.show();
						String msg_content = getResources().getString(R.string.register_sending_msg);
						loadingDialog.updateStatusText(msg_content);
					}
					if(Contant.LoginInfo.member.getId() != null && Contant.LoginInfo.member.getMobile() != null){
						// getStringExtra gives null when the intent carries no "updateCode" extra.
						String updateCode = getIntent().getStringExtra("updateCode");
						String outTimeKey = SharedPreferencesUtil.getOutTime(context);
						// Sends the new number, code, stored out-time, member id, current number
						// and update code together.
						ServiceClient.doUpdateMobile(mHandler, 14, mobile, valiCode, outTimeKey,
								Contant.LoginInfo.member.getId(), Contant.LoginInfo.member.getMobile(), updateCode);
					}
				}else{
					ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
				}
			}
		}
	}
	
	/**
	 * 发送验证码
	 * @param mobile	手机号码
	 */
	private void doSendMessage(String mobile){
		if(NetConnectionService.isNetConnected(context)){
			if(loadingDialog != null){
				loadingDialog.show();
				String msg_content = getResources().getString(R.string.register_sending_msg);
				loadingDialog.updateStatusText(msg_content);
			}
			// Uses message type PHONE, where step one uses VALICODE.
			ServiceClient.doSendvaliCode(mHandler, 6, mobile, Contant.MessageType.PHONE);
		}else{
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}
	
	/**
	 * Same countdown as step one: hides the send button and shows seconds left, then restores the
	 * button on finish.
	 */
	class MyCount extends CountDownTimer{

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            btn_code.setVisibility(View.VISIBLE);
            tv_countdown.setVisibility(View.GONE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btn_code.setVisibility(View.GONE);
            tv_countdown.setVisibility(View.VISIBLE);

            // 59500 ms left shows "59" after integer division.
            tv_countdown.setText(millisUntilFinished / 1000 + "");
        }
    }
	
	/**
	 * 获取会员绑定的卡
	 */
	private void initListViewData() {
		// Without a network no card request is made, so the card section keeps its layout state
		// and the dialog is not shown.
		if(NetConnectionService.isNetConnected(context)){
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			// With no logged-in member the request still goes out, with a null member id.
			String memberId = null;
			if (Contant.LoginInfo.member != null) {
				memberId = Contant.LoginInfo.member.getId();
			}
			ServiceClient.getMemberCards(mHandler, 1, memberId);
		}else{
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}
	
	/**
	 * 绑定listView
	 */
	private void initListView(ArrayList<Card> cardList) {
		// A new adapter over cardList is set on modify_mobile_lv each time the card reply
		// succeeds.
		ListView list = (ListView) findViewById(R.id.modify_mobile_lv);
		mAdapter = new UserModifyMobileAdapter(context, cardList);
		list.setAdapter(mAdapter);
	}
}
