/*
 * First step of changing the member's phone number: shows the current number masked, asks the
 * server to text a code to that current number, then sends the entered code back for checking.
 * Both requests pass mHandler with a what code, 6 for the send and 14 for the check, and the
 * matching handler case closes the loading dialog and reads the reply object. A successful send
 * stores the reply's out-time in shared preferences and starts a countdown that swaps the send
 * button for the seconds left. The check request reads that stored value back, so it uses whatever
 * out-time the last successful send saved. A successful check opens the second step with the
 * reply's update code.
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
import android.widget.TextView;

import base.cn.sylenor.bean.registerSendCode.RegisterSendCode;
import base.cn.sylenor.bean.updatemobileone.UpdateMobileOne;

import cn.sylenor.R;
import cn.sylenor.base.Contant;
import cn.sylenor.base.ToActivity;
import cn.sylenor.service.NetConnectionService;
import cn.sylenor.service.ServiceClient;
import cn.sylenor.utils.LoadingDialog;
import cn.sylenor.utils.SharedPreferencesUtil;
import cn.sylenor.utils.ToastUtil;

/**
 * 类描述：用户修改手机号码第一步
 */
public class UserModifyMobileActivity extends BaseActivity{
	
	private LoadingDialog loadingDialog;
	private Context context;
	private EditText et_mobile, et_code;
	private RegisterSendCode registerSendCode;
	
	private TextView tv_countdown;
	private Button btn_code;
	/**
	 * Created and started again on each successful code send.
	 */
	private MyCount mc;
	/**
	 * Reply's out-time as text, also saved to shared preferences, where confirmModifyMobileClick
	 * reads it back.
	 */
	private String outTime;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.user_modify_mobile2);
		context = this;
		setTitleText(getResources().getString(R.string.user_modify_mobile_title));
		setBgColor(getResources().getColor(R.color.general_bg));
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		et_mobile = (EditText) findViewById(R.id.et_mobile_modify_mobile);
		et_code = (EditText) findViewById(R.id.et_code_modify_mobile);
		tv_countdown = (TextView) findViewById(R.id.tv_countdown);
		btn_code = (Button) findViewById(R.id.btn_code);
		initData();
	}
	
	/**
	 * 初始化
	 */
	private void initData(){
		// The number comes from the logged-in member held in Contant, and the send and check
		// requests use that same stored number, not the text in the field.
		String mobile = Contant.LoginInfo.member.getMobile();
		UserInfoActivity uia = new UserInfoActivity();
		String showMobile = uia.encryptMobile(mobile);					//隐藏手机号中间四位
		et_mobile.setText(showMobile);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops queued replies so a server answer arriving after the screen closes never reaches
		// handleMessage or touches the dialog and views.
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
				// A null reply only closes the dialog, with no message shown.
				registerSendCode = (RegisterSendCode) msg.obj;
				if(registerSendCode != null){
					if(registerSendCode.getStatus().equals("ok")){
						String msg_content = context.getResources().getString(R.string.user_send_valicode_success);
						ToastUtil.showMessage(context, msg_content);
						// The "" + prefix turns the out-time into a String whatever its type, e.g.
						// 300 becomes "300", before it is stored.
						outTime = "" + registerSendCode.getOutTime();
						SharedPreferencesUtil.savaOutTime(context, outTime);
						// Ticks every 1000 ms for the length set in Contant.Countdown.
						mc = new MyCount(Contant.Countdown.CODE_SEND_MESSAGE_COUNTDOWN, 1000);
						mc.start();
					}else{
						ToastUtil.showMessage(context, registerSendCode.getMeg());
					}
				}
				break;
			case 14:		//修改手机号码第一步－－验证旧手机号码验证码
				if(loadingDialog != null){
					loadingDialog.dismiss();
				}
				UpdateMobileOne updateMobileOne = (UpdateMobileOne) msg.obj;
				if(updateMobileOne != null){
					if(updateMobileOne.getStatus().equals("ok")){
						// Status "ok" opens step two, passing true and the server's update code;
						// any other status shows the server's message and stays on this screen.
						ToActivity.goToUserModifyMobileStep2Activity(context, true,updateMobileOne.getUpdatecode());
					}else{
						ToastUtil.showMessage(context,updateMobileOne.getMeg());
					}
				}
				break;
			}
		}
	};
	
	/**
	 * 获取验证码
	 * @param v
	 */
	public void getValiCodeClick(View v){
		// Only the member's stored number is checked here; the masked text in et_mobile is never
		// read.
		if(Contant.LoginInfo.member.getMobile() == null){
			String msg_content = context.getResources().getString(R.string.user_modify_mobile_null);
			ToastUtil.showMessage(context, msg_content);
		}else{
		    doSendMessage(Contant.LoginInfo.member.getMobile());
		}
	}
	
	/**
	 * 确认修改
	 * @param v
	 */
	public void confirmModifyMobileClick(View v){
		String valiCode = et_code.getText().toString();
		// An empty code stops here with a toast and no network call.
		if(valiCode == null || valiCode.equals("")){
			String msg_content = context.getResources().getString(R.string.user_mobile_valicode_no_null);
			ToastUtil.showMessage(context, msg_content);
		}else{
			if(NetConnectionService.isNetConnected(context)){
				if(loadingDialog != null){
					loadingDialog.show();
					String msg_content = getResources().getString(R.string.register_sending_msg);
					loadingDialog.updateStatusText(msg_content);
				}
				if(Contant.LoginInfo.member.getId() != null && Contant.LoginInfo.member.getMobile() != null){
					// The out-time saved by the last successful send goes with the code as
					// outTimeKey.
					String outTimeKey = SharedPreferencesUtil.getOutTime(context);
					ServiceClient.doUpdateMobileStepOne(mHandler, 14, Contant.LoginInfo.member.getMobile(), valiCode, outTimeKey);
				}
			}else{
				ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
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
			// The code goes to the member's stored number with message type VALICODE.
			ServiceClient.doSendvaliCode(mHandler, 6, Contant.LoginInfo.member.getMobile(), Contant.MessageType.VALICODE);
		}else{
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}
	
	/**
	 * Countdown that hides the send button while running and shows it again at the end, so no new
	 * code can be requested before it finishes.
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
            // Integer division truncates, so 59500 ms left shows "59".
            tv_countdown.setText(millisUntilFinished / 1000 + "");
        }
    }
}
