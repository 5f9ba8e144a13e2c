/*
 * Shows the signed-in member's wallet: whether an outside account is bound, its masked phone
 * number and balance, a separate VC balance, and entries for binding, unbinding, recharging and
 * trading records. Each network call goes through ServiceClient or ServiceClient2 with the shared
 * handler and a request code. The handler dismisses loadingDialog, stores the reply in a field
 * such as isBindHipiaoMember or cinemaList, and redraws through refreshUI or showCinemaDialog.
 * onCreate runs initView and initDialogUnbind before the first doIsBindHipiaoMember, because the
 * reply handling writes to those views. Recharging loads the member's cinemas, picks one, and
 * opens either the set-pay-password screen or the recharge screen.
 */
package cn.sylenor.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.cn.sylenor.bean.cinemasByMemberId.Cinemas;
import base.cn.sylenor.bean.cinemasByMemberId.CinemasByMemberId;
import base.cn.sylenor.bean.isbindhipiaomember.IsBindHipiaoMember;
import base.cn.sylenor.bean.unbindhipiaomember.UnBindHipiaoMember;

import cn.sylenor.R;
import cn.sylenor.base.Contant;
import cn.sylenor.base.ToActivity;
import cn.sylenor.model.MRecharge;
import cn.sylenor.model.MSetPayPassword;
import cn.sylenor.service.NetConnectionService;
import cn.sylenor.service.ServiceClient;
import cn.sylenor.service.ServiceClient2;
import cn.sylenor.utils.LoadingDialog;
import cn.sylenor.utils.StringUtil;
import cn.sylenor.utils.ToastUtil;
import cn.sylenor.view.SingleChoiceAlertDialog;

import java.util.List;

/**
 * 我的会员卡(移动电影钱包)
 * 
 */
public class MyWalletActivity extends BaseActivity {
	private final String TAG = MyWalletActivity.class.getSimpleName();
	/**
	 * Set in onCreate; the handler, receiver and click listener reach it through this instance.
	 */
	private Context context;

	/**
	 * Request codes handed to the service calls and read back as msg.what in handler; Java rejects
	 * duplicate case labels, so they can never collide with Contant.FAILURE in that switch.
	 */
	private final int SUCCESS_IS_BIND_HIPIAO_ACCOUNT = 10001;
	private final int SUCCESS_IS_UNBIND_HIPIAO_ACCOUNT = 10002;
	private final int SUCCESS_CINEMAS = 10003;
	private LoadingDialog loadingDialog;
	/**
	 * Only written by the handler's FAILURE case, right before it is toasted.
	 */
	private String msg_content;
	/**
	 * Latest status reply, null until the first one arrives; refreshUI and refreshUIVC read
	 * balances from it, and doUnBindHipiaoMember takes the partner id from it.
	 */
	private IsBindHipiaoMember isBindHipiaoMember;// 是否绑定了飘票
	/**
	 * These views belong to this instance and are set in initView.
	 */
	private TextView tv_binding;// 绑定飘票
	private TextView tv_unbunding;// 解除绑定飘票
	private TextView tv_phone_num;// 绑定飘票的手机号码
	private TextView tv_balance;// 飘票余额
	private TextView tv_balance_vc;// V影余额
	private View layout_my_wallet_hipiao_no_binding;// 未绑定飘票
	private View layout_my_wallet_hipiao_have_binding;// 已绑定飘票
	private Button btn_recharge;// 飘票充值
	private RelativeLayout rl_trading_records;// 交易记录

	private Dialog myDialogUnbind;// 解除绑定对话框
	private Button btn_unbind;// 解除绑定
	private Button btn_cancel;// 取消

	/**
	 * Filled only by an "ok" SUCCESS_CINEMAS reply; showCinemaDialog and doSelectCinema index into
	 * it.
	 */
	private List<Cinemas> cinemaList;

	private Dialog myDialogRecharge;// 充值窗口

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.my_wallet_activity);
		setTitleText(getResources().getString(R.string.my_wallet_title));

		context = this;
		initView();
		initDialogUnbind();
		doIsBindHipiaoMember();
	}

	@Override
	protected void onResume() {
		// Contant.isBindHipiao is a global flag, so clearing it before re-querying makes each
		// setting of it cause one refresh rather than one per resume.
		if (Contant.isBindHipiao) {
			Contant.isBindHipiao = false;
			doIsBindHipiaoMember();
		}
		super.onResume();
	}

	/**
	 * 关闭handler
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes replies already queued, so they are not handled against views of a destroyed
		// activity.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * 控件初始化
	 */
	private void initView() {
		// The loading dialog is created here, before onCreate's first doIsBindHipiaoMember tries
		// to show it.
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		tv_binding = (TextView) findViewById(R.id.tv_binding);
		tv_unbunding = (TextView) findViewById(R.id.tv_unbunding);
		tv_phone_num = (TextView) findViewById(R.id.tv_phone_num);
		tv_balance = (TextView) findViewById(R.id.tv_balance);
		layout_my_wallet_hipiao_no_binding = findViewById(R.id.layout_my_wallet_hipiao_no_binding);
		layout_my_wallet_hipiao_have_binding = findViewById(R.id.layout_my_wallet_hipiao_have_binding);
		btn_recharge = (Button) findViewById(R.id.btn_recharge);
		tv_balance_vc = (TextView) findViewById(R.id.tv_balance_vc);
		rl_trading_records = (RelativeLayout) findViewById(R.id.rl_trading_records);

		// MyClick holds no state and dispatches on the view id, so a separate instance per view
		// behaves the same as a shared one.
		tv_binding.setOnClickListener(new MyClick());
		tv_unbunding.setOnClickListener(new MyClick());
		btn_recharge.setOnClickListener(new MyClick());
		rl_trading_records.setOnClickListener(new MyClick());
	}

	/**
	 * 是否绑定了飘票
	 */
	private void doIsBindHipiaoMember() {
		// Failing any of the three checks (offline, not logged in, no member) shows the same
		// no-network toast, and no request is sent.
		if (NetConnectionService.isNetConnected(context) && Contant.LoginInfo.isLogin
				&& Contant.LoginInfo.member != null) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			ServiceClient.doIsBindHipiaoMember(handler, SUCCESS_IS_BIND_HIPIAO_ACCOUNT,
					Contant.LoginInfo.member.getId(), Contant.LoginInfo.member.getMemberRelationId());
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * Copies the balance-password flag from the latest reply onto the logged-in member, then shows
	 * exactly one of the two layouts; the phone and balance texts change only when bound and a
	 * reply exists. The VC balance is refreshed in both branches.
	 */
	private void refreshUI(boolean isBind) {
		if (null != isBindHipiaoMember && Contant.LoginInfo.isLogin && null != Contant.LoginInfo.member) {
			Contant.LoginInfo.member.setBalancePassword(isBindHipiaoMember.isBalancePassword());
		}

		if (isBind) {
			layout_my_wallet_hipiao_no_binding.setVisibility(View.GONE);
			layout_my_wallet_hipiao_have_binding.setVisibility(View.VISIBLE);
			if (isBindHipiaoMember != null) {
				String mobile = StringUtil.checkNull(isBindHipiaoMember.getMobile());
				// The phone number is displayed masked via getMobileEncrypt, not as received.
				tv_phone_num.setText(StringUtil.getMobileEncrypt(mobile));
				tv_balance.setText("￥" + StringUtil.checkNull(isBindHipiaoMember.getMoney()));
			}
		} else {
			layout_my_wallet_hipiao_no_binding.setVisibility(View.VISIBLE);
			layout_my_wallet_hipiao_have_binding.setVisibility(View.GONE);
		}

		refreshUIVC();
	}

	/**
	 * 刷新VC
	 */
	private void refreshUIVC() {
		if (isBindHipiaoMember != null) {
			tv_balance_vc.setText("￥" + StringUtil.checkNull(isBindHipiaoMember.getVcBalance()));
		}
	}

	/**
	 * 解除绑定飘票
	 */
	private void doUnBindHipiaoMember() {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			// With no status reply yet, partnerId falls back to an empty string and the unbind
			// request is still sent.
			String partnerId = "";
			if (null != isBindHipiaoMember) {
				partnerId = isBindHipiaoMember.getPartnerId();
			}
			ServiceClient.doUnBindHipiaoMember(this.handler, SUCCESS_IS_UNBIND_HIPIAO_ACCOUNT, partnerId);
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * Each handled case first dismisses loadingDialog, which the matching request method showed.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// A failure only toasts; the visible layout and both balances keep their previous
			// state.
			case Contant.FAILURE:
				if (MyWalletActivity.this.loadingDialog != null) {
					MyWalletActivity.this.loadingDialog.dismiss();
				}
				msg_content = context.getResources().getString(R.string.msg_content_load_fail);
				ToastUtil.showMessage(context, msg_content);
				break;
			case SUCCESS_IS_BIND_HIPIAO_ACCOUNT:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				if (msg != null) {
					isBindHipiaoMember = (IsBindHipiaoMember) msg.obj;
					// The reply is stored even when its status isn't "ok", so refreshUI(false)
					// still copies its password flag and VC balance. A null reply also shows the
					// unbound layout.
					if (isBindHipiaoMember != null && isBindHipiaoMember.getStatus().equals("ok")) {
						refreshUI(true);
					} else {
						refreshUI(false);
					}
				}
				break;
			case SUCCESS_IS_UNBIND_HIPIAO_ACCOUNT:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				UnBindHipiaoMember unBindHipiaoMember = (UnBindHipiaoMember) msg.obj;
				if (null != unBindHipiaoMember) {
					// An "ok" unbind switches to the unbound layout without a new status query;
					// any other status restores the bound layout. The server message is toasted in
					// both cases.
					if (unBindHipiaoMember.getStatus().equals("ok")) {
						ToastUtil.showMessage(context, unBindHipiaoMember.getMeg());
						refreshUI(false);
					} else {
						refreshUI(true);
						ToastUtil.showMessage(context, unBindHipiaoMember.getMeg());
					}
				}
				break;
			case SUCCESS_CINEMAS:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				CinemasByMemberId cinemasByMemberId = (CinemasByMemberId) msg.obj;
				if (cinemasByMemberId != null) {
					if (cinemasByMemberId.getStatus().equals("ok")) {
						// Only an "ok" reply replaces cinemaList; otherwise the old list is kept
						// and the server message is toasted.
						cinemaList = cinemasByMemberId.getCinemas();
						showCinemaDialog();
					} else {
						ToastUtil.showMessage(context, cinemasByMemberId.getMsg());
					}
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Each "vc_recharge" action re-runs the status query, whose reply redraws both balances
	 * through refreshUI.
	 */
	public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		// 此方法是广播中具体的回调方法
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("vc_recharge")) {// 充飘票
				doIsBindHipiaoMember();
			}
		}
	};

	/**
	 * 点击事件监听
	 * 
	 */
	public class MyClick implements OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_unbunding:// 解除绑定
				if (myDialogUnbind != null) {
					myDialogUnbind.show();
				}
				break;
			case R.id.tv_binding:// 绑定飘票
				ToActivity.goToVerifyHipiaoActivity(context, false);
				break;
			case R.id.btn_recharge:// 充值飘票
				// Recharging starts by loading the member's cinemas; the target cinema is picked
				// in showCinemaDialog.
				loadCinemasByMemberId();
				break;
			case R.id.rl_trading_records:// 交易记录
				ToActivity.goToTradingRecordsActivity(context, false);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 初始化解除绑定对话框
	 */
	private void initDialogUnbind() {
		// Built once in onCreate and reused on each tap of the unbind text; touching outside
		// closes it without unbinding.
		myDialogUnbind = new Dialog(this);
		myDialogUnbind.requestWindowFeature(Window.FEATURE_NO_TITLE); // 此处可以设置dialog显示的效果
		myDialogUnbind.setContentView(R.layout.my_wallet_unbind_dialog); // 设置窗口里的布局
		myDialogUnbind.setCanceledOnTouchOutside(true);
		btn_unbind = (Button) myDialogUnbind.findViewById(R.id.btn_unbind);
		btn_cancel = (Button) myDialogUnbind.findViewById(R.id.btn_cancel);

		// 解除绑定
		btn_unbind.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The confirm dialog is closed before the request, so only the loading dialog is
				// on screen while it runs.
				if (myDialogUnbind != null) {
					myDialogUnbind.dismiss();
				}
				doUnBindHipiaoMember();
			}
		});
		// 取消解除绑定
		btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (myDialogUnbind != null) {
					myDialogUnbind.dismiss();
				}
			}
		});
	}

	@SuppressWarnings("deprecation")
	/**
	 * 加载CinemasByMemberId
	 */
	private void loadCinemasByMemberId() {
		String memberId = null;
		if (Contant.LoginInfo.isLogin && null != Contant.LoginInfo.member) {
			memberId = Contant.LoginInfo.member.getId();
		}
		// With no logged-in member id the tap is ignored, with no toast and no request.
		if (StringUtil.isEmpty(memberId)) {
			return;
		}

		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			ServiceClient2.getCinemasByMemberId(memberId, null, this.handler, SUCCESS_CINEMAS);
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * 显示影院
	 */
	private void showCinemaDialog() {
		// Example: one cinema calls doSelectCinema(0) with no dialog; three cinemas show three
		// names, and tapping the third calls doSelectCinema(2); a null or empty list shows a long
		// toast.
		if (null != cinemaList && cinemaList.size() != 0) {
			// 不显示选择框 只一个
			if (cinemaList.size() == 1) {
				doSelectCinema(0);

			} else {
				String[] items = new String[cinemaList.size()];
				for (int i = 0; i < cinemaList.size(); i++) {
					items[i] = StringUtil.checkNull(cinemaList.get(i).getCinemaName());
				}
				SingleChoiceAlertDialog.showSingleChoiceAlertDialog(context, "请选择充值影院", false, items,
						new SingleChoiceAlertDialog.UserSelectCinemaListener() {
							@Override
							public void onSelect(int position) {
								doSelectCinema(position);
							}
						});
			}

		} else {
			String msg_content = context.getResources().getString(R.string.my_wallet_activity_cinema_tip);
			ToastUtil.showMessage(context, msg_content, Toast.LENGTH_LONG);
		}
	}

	/**
	 * 已选择影院去做充值
	 * 
	 * @param position
	 */
	private void doSelectCinema(int position) {
		if (null != cinemaList && position < cinemaList.size()) {
			Cinemas cinemasSel = cinemaList.get(position);
			String balancePw = cinemasSel.getBalancePassword();
			final MRecharge mRecharge = new MRecharge();
			if (null != cinemasSel) {

				mRecharge.setCinemaId(cinemasSel.getCinemaId());
				mRecharge.setCinemaName(cinemasSel.getCinemaName());
				mRecharge.setMrId(cinemasSel.getMemberRelationId());
			}

			// An empty balance password at the chosen cinema opens the set-pay-password screen
			// (origin MY_ACCOUNT_SET) for that cinema's member relation instead of the recharge
			// screen.
			if (StringUtil.isEmpty(balancePw)) {
				MSetPayPassword mSetPayPassword = new MSetPayPassword();
				mSetPayPassword.setMrId(cinemasSel.getMemberRelationId());
				mSetPayPassword.setFrom(Contant.SetPayPWFrom.MY_ACCOUNT_SET);
				ToActivity.goToSetPayPasswordActivity(context, false, mSetPayPassword);
			} else {
				ToActivity.goToRechargeActivity(context, false, mRecharge);
			}
		}
	}

}
