/*
 * Shows the logged-in member's account screen, with the nickname, a masked mobile, login-password
 * and payment-password rows, and routes taps to other screens through ToActivity. On create and on
 * every resume it reads the shared Contant.LoginInfo.member, refreshes the nickname, mobile and
 * login-password rows, and requests the member's cinema list through ServiceClient2. Replies
 * arrive on MyHandler, which stores memberCinemas and sets up the payment-password rows. Nickname
 * edits go out through ServiceClient and come back on the same handler with what 1.
 * Payment-password taps use memberCinemas, so they do nothing until a cinema list has arrived.
 */
package cn.sylenor.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.cn.sylenor.bean.cinemasByMemberId.Cinemas;
import base.cn.sylenor.bean.cinemasByMemberId.CinemasByMemberId;
import base.cn.sylenor.bean.updatenickname.UpdateNickName;

import cn.sylenor.R;
import cn.sylenor.base.Contant;
import cn.sylenor.base.ToActivity;
import cn.sylenor.model.MSetPayPassword;
import cn.sylenor.service.NetConnectionService;
import cn.sylenor.service.ServiceClient;
import cn.sylenor.service.ServiceClient2;
import cn.sylenor.utils.LoadingDialog;
import cn.sylenor.utils.ToastUtil;
import cn.sylenor.view.SingleChoiceAlertDialog;
import cn.prirarel.view.EmojiEditText;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserAccountActivity extends BaseActivity {

	private Context context; 
	/**
	 * The handler keeps only a weak reference to the activity, so a pending network reply does not
	 * keep a finished activity alive, and replies for a collected activity are dropped.
	 */
	private MyHandler mHandler = new MyHandler(this);
	/**
	 * What code for the cinema-list reply; nickname replies use 1, so the two codes must stay
	 * distinct.
	 */
	private static final int SUCCESS = 500001;                      // 获取会员影院列表成功
	   
	private LoadingDialog loadingDialog; 
	private TextView user_nickname; 
	/**
	 * The nickname the user submitted, kept in a field because the handler reads it when the reply
	 * arrives, not when the request is sent.
	 */
	private String nickName;
	private TextView user_mobile;
	
	private RelativeLayout rl_change_pay_pw,rl_find_pay_pw,rl_mobile,rl_password;
	private LinearLayout ll_user_address;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.user_detail2);
		context = this;
		setTitleText(getResources().getString(R.string.user_info_title2));
		setBgColor(getResources().getColor(R.color.general_bg));
		// Views must be bound before the init calls below, which write into them.
		findViewById();
		initNickNameMobileLayout();//初始化 昵称 和 手机号码
		initLoginPwdLayout();
		getCinemaList();
	}

	/**
	 * Also creates the loading dialog. The five clickable rows share MyClick, which dispatches on
	 * view id, so a new row needs an entry in this array and a case there.
	 */
	private void findViewById(){
		loadingDialog = new LoadingDialog(context,R.style.LoadingDialogStyle); 
		user_nickname = (TextView) findViewById(R.id.user_nickname);  
		user_mobile = (TextView) findViewById(R.id.user_mobile);
		rl_change_pay_pw = (RelativeLayout)findViewById(R.id.rl_change_pay_pw);
		rl_password = (RelativeLayout)findViewById(R.id.layout_password);
		rl_find_pay_pw = (RelativeLayout)findViewById(R.id.rl_find_pay_pw);
		rl_mobile = (RelativeLayout)findViewById(R.id.rl_mobile);
		tv_change_pay_pw = (TextView)findViewById(R.id.tv_change_pay_pw);
		login_password = (TextView)findViewById(R.id.login_password);
		ll_user_address = (LinearLayout)findViewById(R.id.ll_user_address);
		
		View[] v = {rl_change_pay_pw,rl_find_pay_pw,ll_user_address,rl_password,rl_mobile}; 
		for(View view:v){
			view.setOnClickListener(new MyClick());
		}
	}
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing on resume shows changes made in screens opened from here. On first launch
		// onCreate and onResume both run, so two cinema-list requests go out.
		initNickNameMobileLayout();//初始化 昵称 和 手机号码
		initLoginPwdLayout();
		getCinemaList();
	}

	/**
	 * 得到影院列表
	 */
	private void getCinemaList(){
		// Without a member there is no id to query, so no request is made and the payment rows
		// keep their layout defaults.
		if (Contant.LoginInfo.member == null) {
			return;
		}
		if(NetConnectionService.isNetConnected(context)){ //检测是否有网络 
			if (loadingDialog != null) { 
				loadingDialog.show(); 
			}
			// The reply comes back on mHandler with what SUCCESS, and only that handler branch
			// dismisses the loading dialog.
			ServiceClient2.getCinemasByMemberId(Contant.LoginInfo.member.getId(),null,mHandler,SUCCESS);
		}else{
			ToastUtil.showMessage(context,getResources().getString(R.string.msg_no_network));
		}
	}
	/**
	 * Null until the first ok reply; checkUserStatusForPayPwd matches no branch on null, so
	 * payment actions do nothing before then.
	 */
	private ArrayList<Cinemas> memberCinemas;
	/**
	 * Action codes carried through checkUserStatusForPayPwd and into the cinema chooser's
	 * callback.
	 */
	private final int FIND_PAY_PWD = 0;
	private final int SET_PAY_PWD = 1;
	private final int MODIFY_PAY_PWD = 2;
	/**
	 * 检查用户状态
	 */
	private void checkUserStatusForPayPwd(int what){
		// Chooses by membership count: zero shows a message, one uses that cinema's
		// member-relation id directly, and more than one asks the user to pick a cinema.
		if(memberCinemas != null && memberCinemas.size() == 0){
			ToastUtil.showMessage(context,"\u60a8\u8fd8\u4e0d\u662f\u5f71\u9662\u4f1a\u5458\uff0c\u8bf7\u5148\u53bb\u6d88\u8d39\u6210\u4e3a\u5f71\u9662\u4f1a\u5458");
		}else if(memberCinemas != null && memberCinemas.size() == 1){//只是一家影院的会员
			switch(what){
			case FIND_PAY_PWD:
				findPayPwd(memberCinemas.get(0).getMemberRelationId());
				break;
			case SET_PAY_PWD:
				setPayPwd(memberCinemas.get(0).getMemberRelationId());
				break;
			case MODIFY_PAY_PWD:
				ToActivity.goToModifyPayPasswordActivity(context, false, memberCinemas.get(0).getMemberRelationId());
				break;
			}
		}else if(memberCinemas != null && memberCinemas.size() > 1){//是多家影院的会员			
			userMultipleCinemaMember(memberCinemas,what);
		}
	}
	/**
	 *  用户多影院会员
	 */
	@SuppressLint("NewApi")
	private void userMultipleCinemaMember(final ArrayList<Cinemas> cinemas,final int what){
		// Grows an empty array to the list size and fills it in order, so dialog item i is
		// cinemas.get(i). For example, with three cinemas, picking item 2 acts on the third
		// cinema.
		String[] choiceItems = {};  
			   choiceItems = Arrays.copyOf(choiceItems, cinemas.size());  
			   for(int i = 0;i<cinemas.size();i++){
				   choiceItems[i] = cinemas.get(i).getCinemaName();
			   }
			   
			   SingleChoiceAlertDialog.showSingleChoiceAlertDialog(this,"\u9009\u62e9\u5f71\u9662", true, choiceItems,new SingleChoiceAlertDialog.UserSelectCinemaListener(){ 
	        @Override 
	        public void onSelect(int selectWhich){
	        	Cinemas cinema = cinemas.get(selectWhich);
	        	switch(what){
	    		case FIND_PAY_PWD:
	    			ToastUtil.showMessage(context,cinema.getCinemaName()+" \u627e\u56de\u5bc6\u7801");
					findPayPwd(cinema.getMemberRelationId());
	    			break;
	    		case SET_PAY_PWD:
	    			ToastUtil.showMessage(context,cinema.getCinemaName()+" \u8bbe\u7f6e\u5bc6\u7801");
					setPayPwd(cinema.getMemberRelationId());
	    			break;
	    		case MODIFY_PAY_PWD:
	    			// A cinema with a null or empty balance password goes to the set flow even
	    			// when modify was requested.
	    			if(cinema.getBalancePassword() == null || cinema.getBalancePassword().equals("")){
	    				setPayPwd(cinema.getMemberRelationId());
	    			}else{
	    				ToastUtil.showMessage(context,cinema.getCinemaName()+" \u4fee\u6539\u5bc6\u7801");
						ToActivity.goToModifyPayPasswordActivity(context, false, cinema.getMemberRelationId());
	    			}
					break;
	    		}
	        } 
	     });
	}
	
	private MSetPayPassword mSetPayPassword = null;
	/**
	 * Each helper creates a fresh MSetPayPassword tagged with its origin constant and the
	 * member-relation id. The origin tag is the only difference between find and set.
	 */
	private void findPayPwd(String memberRelationId){
		mSetPayPassword = new MSetPayPassword();
		mSetPayPassword.setFrom(Contant.SetPayPWFrom.MY_ACCOUNT_FIND);
		mSetPayPassword.setMrId(memberRelationId);
		ToActivity.goToSetPayPasswordActivity(context, false, mSetPayPassword);
	}
	private void setPayPwd(String memberRelationId){
		mSetPayPassword = new MSetPayPassword();
		mSetPayPassword.setFrom(Contant.SetPayPWFrom.MY_ACCOUNT_SET);
		mSetPayPassword.setMrId(memberRelationId);
		ToActivity.goToSetPayPasswordActivity(context, false, mSetPayPassword);
	}
	
	private TextView login_password;
	/**
	 * 初始化
	 */
	private void initLoginPwdLayout(){
		// The login-password row is shown only when the member has a mobile. Its label picks one
		// of two texts depending on whether the stored password is empty.
		if (Contant.LoginInfo.isLogin == true && Contant.LoginInfo.member != null) {
			if(Contant.LoginInfo.member.getMobile() == null || Contant.LoginInfo.member.getMobile().equals("")){
				rl_password.setVisibility(View.GONE);
			}else{
				rl_password.setVisibility(View.VISIBLE);
			}
			if(Contant.LoginInfo.member.getPassword() == null || Contant.LoginInfo.member.getPassword().equals("")){
				login_password.setText("\u8bbe\u7f6e\u767b\u5f55\u5bc6\u7801");
			}else{
				login_password.setText("\u4fee\u6539\u767b\u5f55\u5bc6\u7801");
			}
		}
	}
	/**
	 * 初始化
	 */
	private void initNickNameMobileLayout() {
		// With no member there is nothing to show, so the screen closes itself.
		if (Contant.LoginInfo.member != null) {
			user_nickname.setText(Contant.LoginInfo.member.getNickName());  //初始加载昵称
			try {
				String mobile = Contant.LoginInfo.member.getMobile();
				// A null mobile, or one shorter than 7 characters, makes encryptMobile throw. The
				// catch swallows it, leaving the nickname set above and the mobile text unchanged.
				String showMobile = encryptMobile(mobile);    //加密手机号段			
				user_nickname.setText(Contant.LoginInfo.member.getNickName());   //初始加载昵称
				user_mobile.setText(showMobile);   // 初始加载手机号码
  
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			finish();
		}
	}
	private TextView tv_change_pay_pw;
	/**
	 * Becomes true once any cinema has a balance password, and nothing in this class resets it.
	 * MyClick reads it to choose between the set and modify flows.
	 */
	private boolean isSetPayPwd = false;
	/**
	 * 初始化
	 */
	private void initPayPwdLayout(){
		// Runs only from the handler, right after an ok reply has assigned memberCinemas. When a
		// password is found, the change row gets the modify text and both rows are shown.
		// Otherwise only the change row is made visible with the set text, and the find row keeps
		// its layout visibility.
		for(Cinemas cinema:memberCinemas){
			if(cinema.getBalancePassword() != null && !cinema.getBalancePassword().equals("")){
				isSetPayPwd = true;
				break;
			}
		}
		if(memberCinemas != null && !memberCinemas.equals("") && isSetPayPwd){
			if(isSetPayPwd){
				tv_change_pay_pw.setText("\u4fee\u6539\u652f\u4ed8\u5bc6\u7801");
				rl_change_pay_pw.setVisibility(View.VISIBLE);
				rl_find_pay_pw.setVisibility(View.VISIBLE);
			}else{
				tv_change_pay_pw.setText("\u8bbe\u7f6e\u652f\u4ed8\u5bc6\u7801");
				rl_change_pay_pw.setVisibility(View.VISIBLE);
			}
		}else{
			tv_change_pay_pw.setText("\u8bbe\u7f6e\u652f\u4ed8\u5bc6\u7801");
			rl_change_pay_pw.setVisibility(View.VISIBLE);
		}  
	}
	/**
	 * 修改登陆密码
	 */
	public void changeLoginPwd(){
		// A member without a password goes to the find-password screen in "setpwd" mode with the
		// mobile. Otherwise the member goes to the change-password screen. This row is hidden for
		// members without a mobile.
		if(Contant.LoginInfo.member.getPassword() == null || Contant.LoginInfo.member.getPassword().equals("")){
			ToActivity.goToFindPasswordActivity(context,Contant.LoginInfo.member.getMobile(),false,"setpwd");
		  }else{
			  ToActivity.goToUserChangePasswordActivity(context,false);
		  }
	}
	/**
	 * 判断mobile是否为空，空的时候才能修改手机号码
	 */
	public void changeMobile(){
		// Only a member whose mobile is null or empty is sent to the bind screen; for any other
		// member the tap does nothing.
		if((Contant.LoginInfo.member.getMobile() != null && Contant.LoginInfo.member.getMobile().equals(""))
				|| Contant.LoginInfo.member.getMobile() == null){
			ToActivity.goToUserBindMobileActivity(context, false, "bindMobile", Contant.LoginInfo.member.getId(), Contant.LoginInfo.member.getMemberRelationId());
		  }
	}
	
	/**
	 * 弹出对话框 修改昵称
	 * 
	 * @param v
	 */
	@SuppressLint("InlinedApi")
	public void nickNameClick(View v) {
		// The dialog theme is applied to the activity itself before the dialog is built.
		setTheme(android.R.style.Theme_Holo_Light_Dialog);
		
		final EmojiEditText et = new EmojiEditText(context);
		et.setTextSize(15);  
		// Input is capped at 20 characters, and checkEnterString separately requires at least 2.
		et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)}); 
		if (Contant.LoginInfo.member.getNickName() != null) {
			et.setText(Contant.LoginInfo.member.getNickName());
			// Places the cursor after the current nickname.
			et.setSelection(Contant.LoginInfo.member.getNickName().length());
		}
		AlertDialog dialog = new AlertDialog.Builder(UserAccountActivity.this)      
				.setTitle("\u4fee\u6539\u6635\u79f0")
				.setMessage("\u4e2a\u6027\u6635\u79f0\uff0c\u5c06\u8ba9\u66f4\u591a\u4eba\u5173\u6ce8\u5230\u4f60\uff01")
				.setCancelable(false)
				.setView(et)
				.setPositiveButton("\u53d6\u6d88",
						new DialogInterface.OnClickListener() {
							// This button only closes the dialog; the submit logic is on the other
							// button.
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						})
				.setNegativeButton("\u786e\u5b9a",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {  
								nickName = et.getText().toString();
								// Checks run in order: empty or whitespace-only input, then
								// punctuation or length under 2, then an unchanged name, which
								// closes silently. Only after these does the network check run.
								// For example, "a" fails on length and "ab!" fails on punctuation.
								if (checkNull(nickName) == false || nickName.trim().equals("")) {
									Toast.makeText(UserAccountActivity.this, "\u6635\u79f0\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
								}else{
									if(checkEnterString(nickName)){    //含有标点符号或长度小于2
										Toast.makeText(UserAccountActivity.this, "\u6635\u79f0\u4e3a2-15\u4f4d\u6570\u5b57\u3001\u5b57\u6bcd\u6216\u6c49\u5b57\u7ec4\u5408", Toast.LENGTH_SHORT).show(); 
									}else if(nickName.equals(Contant.LoginInfo.member.getNickName())){
										// 昵称未改变，不做处理
									}else{
										if(NetConnectionService.isNetConnected(context)){ //检测是否有网络
											if (loadingDialog != null) { 
												loadingDialog.show();
												String msg_content = context.getResources().getString(R.string.register_sending_msg);
												loadingDialog.updateStatusText(msg_content); 
											}
											// The request is sent only when the member has both an
											// id and a mobile. Otherwise the loading dialog shown
											// above is dismissed here, because no reply will come.
											if (Contant.LoginInfo.member.getId() != null && Contant.LoginInfo.member.getMobile() != null ) {
												// The trimmed name is sent, and the reply arrives on
												// mHandler with what 1. The handler then stores the
												// nickName field as typed.
												ServiceClient.doUpdateNickName(mHandler,1,Contant.LoginInfo.member.getId(),nickName.trim(),Contant.LoginInfo.member.getMemberRelationId());
											} else if (loadingDialog != null) {
												loadingDialog.dismiss();
											}
										}else{
											ToastUtil.showMessage(context,getResources().getString(R.string.msg_no_network));
										}
									} 
								}
							}
						}).create();
		dialog.show();                  //显示对话框                      
	}

	/**
	 * 加密手机号码
	 */
	public String encryptMobile(String mobile) {
		// Keeps the first three characters and everything from index 7, putting four asterisks in
		// place of indices 3 to 6. For example, "12345678901" becomes "123****8901". A null string
		// throws NullPointerException, and a string shorter than 7 throws
		// StringIndexOutOfBoundsException.
		String fmobile = mobile.substring(0, 3);
		String bmobile = mobile.substring(7);
		StringBuilder sb = new StringBuilder();
		sb.append(fmobile);
		sb.append("****");
		sb.append(bmobile);
		return sb.toString();
	}

	/**
	 * 检查是否为空
	 * 
	 * @param enterString
	 * @return 不为空时返回true
	 * 
	 */
	private boolean checkNull(String enterString) {
		// True only for a non-null, non-empty string. Whitespace-only input counts as not empty,
		// so the caller also checks trim().
		boolean notEmpty = false;
		if (enterString != null && !enterString.equals("")) {
			notEmpty = true;
		}
		return notEmpty;
	}
	
	/**
	 * 检查字符串是否含有标点符号或长度小于2
	 * 
	 * @return 不合法时返回true
	 * 
	 */
	private boolean checkEnterString(String enterString) {
		boolean invalid = true;
		// \p{Punct} matches ASCII punctuation only, so spaces and other characters pass. Length
		// under 2 is invalid either way: "ab" passes, while "a.b" and "x" fail.
		Pattern pattern = Pattern.compile("\\p{Punct}"); 
		Matcher matcher = pattern.matcher(enterString); 
		invalid = matcher.find();
		if(enterString.length() < 2){
			 invalid = true;
		}
		return invalid;
	}
	
	private static class MyHandler extends Handler{
		   WeakReference<UserAccountActivity> mActivityReference;
		   MyHandler(UserAccountActivity activity) {
		       mActivityReference= new WeakReference<UserAccountActivity>(activity);
		   }
		    @Override
		    public void handleMessage(Message msg){
		        // get() returns null once the activity has been collected, and then the message is
		        // ignored.
		        final UserAccountActivity activity = mActivityReference.get();
		        if (activity!= null) {
		            super.handleMessage(msg);
		         switch(msg.what){
		         case 1:
		        	 // The dialog is dismissed before the reply is read, so it closes even when
		        	 // the reply is null or its status is not ok.
		        	 if (activity.loadingDialog != null) {
							activity.loadingDialog.dismiss();		                     
		                     }
		                     UpdateNickName updateNickName = (UpdateNickName)msg.obj;
		                     if(updateNickName != null){
		                     if(updateNickName.getStatus().equals("ok")){
		                   	  // On ok, the local member takes the submitted nickname and the label
		                   	  // is refreshed. Any other status shows the server's message.
		                   	  Contant.LoginInfo.member.setNickName(activity.nickName);           //更新本地昵称内存
		                   	  activity.user_nickname.setText(Contant.LoginInfo.member.getNickName());       //更新显示昵称
		                   	  String msg_content = activity.context.getResources().getString(R.string.user_info_update_nickname_success);    
		                   	  ToastUtil.showMessage(activity.context,msg_content); 
		                        }else{
		                      	  ToastUtil.showMessage(activity.context,updateNickName.getMeg());
		                        }
		                        }
		                      break;
		                    case SUCCESS:
								if (activity.loadingDialog != null) {
									activity.loadingDialog.dismiss();		                     
			                     }
			                     CinemasByMemberId cinemasByMemberId = (CinemasByMemberId)msg.obj;
			                     if(cinemasByMemberId != null){
			                     if(cinemasByMemberId.getStatus().equals("ok")){
			                   	  // Only an ok status replaces memberCinemas and rebuilds the
			                   	  // payment rows. Any other status keeps the previous list.
			                   	  activity.memberCinemas = cinemasByMemberId.getCinemas();
			                   	  activity.initPayPwdLayout();
			                     }
			                        }
								break;
		         }
		    }
		   }
	}
	private class MyClick implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_change_pay_pw:
				// The isSetPayPwd flag, set by initPayPwdLayout, picks between the set and modify
				// flows. The find row has its own action.
				if(!isSetPayPwd){
					checkUserStatusForPayPwd(SET_PAY_PWD);
				}else{
					checkUserStatusForPayPwd(MODIFY_PAY_PWD);
				}
				break;
			case R.id.rl_find_pay_pw:
				checkUserStatusForPayPwd(FIND_PAY_PWD);
				break;
			case R.id.layout_password:
				changeLoginPwd();
				break;
			case R.id.rl_mobile:
				changeMobile();
				break;
			case R.id.ll_user_address:
				ToActivity.goToMyAddressActivity(context, false);
				break;
			}
		}
	}  

}
