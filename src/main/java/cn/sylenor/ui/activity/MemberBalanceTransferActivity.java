/*
 * Shows a member's VC balance, passed in by the launching Intent, then fetches the cinemas that
 * member can move it to and sends the transfer for the one the user picks. onCreate reads the
 * extras, binds the views and starts the cinema request. MyHandler gets both server replies, told
 * apart by SUCCESS and SUCCESS_TRANSFER. The list adapter's callback records the picked row, and
 * the commit button opens a confirm dialog whose positive button calls transferBalance. A success
 * reply shows an alert that ends the screen with result 999; cinemasByMemberId and
 * userSelectCinemaNum must both be set before the transfer indexes into the list.
 */
package cn.sylenor.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import base.cn.sylenor.bean.cinemasByMemberId.CinemasByMemberId;
import base.cn.sylenor.bean.removeVCBalance2Cinema.RemoveVCBalance2Cinema;

import cn.sylenor.R;
import cn.sylenor.service.NetConnectionService;
import cn.sylenor.service.ServiceClient2;
import cn.sylenor.ui.adapter.MemberBalanceTransferAdapter;
import cn.sylenor.utils.LoadingDialog;
import cn.sylenor.utils.ToastUtil;

import java.lang.ref.WeakReference;

/**
 * Description: 会员VC余额转移到影院<br>
 */
public class MemberBalanceTransferActivity extends BaseActivity {

	private LoadingDialog loadingDialog;
	private Context context;

	/**
	 * Each ServiceClient2 request is given this handler plus a what code, and its reply arrives
	 * here on the main thread; the handler holds the activity only weakly.
	 */
	private MyHandler mHandler = new MyHandler(this);
	private static final int SUCCESS = 1;
	private static final int SUCCESS_TRANSFER = 2;
	private CinemasByMemberId cinemasByMemberId;
	private MemberBalanceTransferAdapter balanceTransferAdapter;

	private TextView tv_balance;
	private LinearLayout ll_cinema;
	private ListView lv_cinema;
	private Button btn_commit;

	private String balance;// 余额
	private String memberId;
	/**
	 * Stays -1 until the adapter callback reports a row index; the commit click checks for -1, and
	 * the same index is later used on cinemasByMemberId.getCinemas().
	 */
	private int userSelectCinemaNum = -1;// 用户点击的是listView中的第几个item

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.member_balance_transfer_activity);

		context = this;
		setTitleText(getResources().getString(R.string.user_info_title2));
		setBgColor(getResources().getColor(R.color.general_bg));
		// Both extras are read as Serializable and cast to String; balance is only displayed,
		// while memberId is sent with both requests.
		balance = (String) this.getIntent()
				.getSerializableExtra("bundle_key_balance");
		memberId = (String) this.getIntent().getSerializableExtra(
				"bundle_key_member_id");

		// Views and the loading dialog must exist before initLayoutData writes tv_balance and
		// before initData shows the dialog.
		findViewById();
		initLayoutData();
		initData();
	}

	private void findViewById() {
		loadingDialog = new LoadingDialog(context,
				R.style.LoadingDialogStyle);
		tv_balance = (TextView) findViewById(R.id.tv_balance);
		ll_cinema = (LinearLayout) findViewById(R.id.ll_cinema);
		lv_cinema = (ListView) findViewById(R.id.lv_cinema);
		btn_commit = (Button) findViewById(R.id.btn_commit);

		btn_commit.setOnClickListener(new MyClick());
	}

	private void initLayoutData() {
		tv_balance.setText(balance + "元");
	}

	private void initData() {
		boolean isNetConnected = NetConnectionService.isNetConnected(context);
		if (isNetConnected) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			// The loading dialog shown above is dismissed only in MyHandler's SUCCESS case; with
			// no network no request is made, the list stays empty and a commit click just shows
			// the toast.
			ServiceClient2.getCinemasByMemberId(memberId, "1", mHandler,
					SUCCESS);
		} else {
			/**
			 * 联网失败
			 */
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	private void transferBalance() {
		boolean isNetConnected = NetConnectionService.isNetConnected(context);
		if (isNetConnected) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			// The cinema id comes from the row at userSelectCinemaNum; this runs only from the
			// confirm dialog, which the commit click opens only after a row was chosen, so the
			// index is at least 0.
			ServiceClient2.getRemoveVCBalance2Cinema(memberId, cinemasByMemberId
					.getCinemas().get(userSelectCinemaNum)
					.getCinemaId(), mHandler, SUCCESS_TRANSFER);
		} else {
			/**
			 * 联网失败
			 */
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}
	
	private static class MyHandler extends Handler {
		WeakReference<MemberBalanceTransferActivity> mActivityReference;

		MyHandler(MemberBalanceTransferActivity activity) {
			mActivityReference = new WeakReference<MemberBalanceTransferActivity>(
					activity);
		}

		@Override
		public void handleMessage(Message msg) {
			final MemberBalanceTransferActivity activity = mActivityReference
					.get();
			// If the activity has already been collected, the reply is dropped and the dialog is
			// not touched.
			if (activity != null) {
				super.handleMessage(msg);
				switch (msg.what) {
				case SUCCESS:
					if (activity.loadingDialog != null) {
						activity.loadingDialog.dismiss();
					}
					// The reply is kept on the activity even when its status is not ok, since
					// loadCinemasLayout and the confirm dialog read it later.
					activity.cinemasByMemberId = (CinemasByMemberId) msg.obj;
					if (activity.cinemasByMemberId != null
							&& activity.cinemasByMemberId.getStatus().equals("ok")) {
						activity.loadCinemasLayout();
					} else if (activity.cinemasByMemberId != null) {
						ToastUtil.showMessage(activity.context,
								activity.cinemasByMemberId.getMsg());
					}
					break;
				case SUCCESS_TRANSFER:
					if (activity.loadingDialog != null) {
						activity.loadingDialog.dismiss();
					}
					RemoveVCBalance2Cinema balance2Cinema = (RemoveVCBalance2Cinema) msg.obj;
					if (balance2Cinema != null
							&& balance2Cinema.getStatus().equals("ok")) {
						activity.showAlert();
					} else if (balance2Cinema != null) {
						ToastUtil.showMessage(activity.context,
								balance2Cinema.getMeg());
					}
					break;
				}
			}
		}
	}
	
	public class MyClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_commit:
				// With no row tapped, for example right after the list loads, only a toast appears
				// and no dialog opens.
				if(userSelectCinemaNum==-1){
					ToastUtil.showMessage(context, "请先选择要转移的影院");
				}else{
					showBalanceConfirmDialog();
				}
				break;
			}
		}
	}
	
	private void loadCinemasLayout() {
		if (cinemasByMemberId.getCinemas() == null
				|| cinemasByMemberId.getCinemas().size() == 0) {
			// When the member has no cinemas, the list and the commit button are hidden, so no
			// transfer can be started.
			ll_cinema.setVisibility(View.GONE);
			btn_commit.setVisibility(View.GONE);
		} else {
			if (cinemasByMemberId.getCinemas() != null
					|| cinemasByMemberId.getCinemas().size() > 0) {
				loadListView();
			}
		}

	}

	private void loadListView() {
		balanceTransferAdapter = new MemberBalanceTransferAdapter(context,
				cinemasByMemberId.getCinemas(), new MemberBalanceTransferAdapter.getSelect() {
					@Override
					public void position(int position) {
						// Whatever row the adapter reports replaces any earlier choice, so only
						// the last pick is sent.
						userSelectCinemaNum = position;
					}
				});
		lv_cinema.setAdapter(balanceTransferAdapter);
		lv_cinema.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}

	// 提示信息确认框
	@SuppressLint("InlinedApi")
	private void showBalanceConfirmDialog() {
		StringBuffer msg = new StringBuffer();
		msg.append("您的VC余额共计");
		msg.append(Html.fromHtml("<u><font color=\"#c94445\">" + balance
				+ "元</u>"));
		msg.append("将转移到 "
				+ cinemasByMemberId.getCinemas().get(userSelectCinemaNum)
						.getCinemaName() + " 的账户中，转移后不可修改，是否确认转移？");
		// Changes the activity's theme just before the builder, created on that same activity,
		// builds the dialog.
		setTheme(android.R.style.Theme_Holo_Light_Dialog);
		new AlertDialog.Builder(context)
				.setMessage(msg.toString())
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
					}
				})
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					// Only the confirm button starts the transfer; the cancel button's empty
					// handler just lets the dialog close.
					public void onClick(DialogInterface arg0, int arg1) {
						transferBalance();
					}
				}).show();
	}
	
	@SuppressLint("InlinedApi")
	private void showAlert() {
		setTheme(android.R.style.Theme_Holo_Light_Dialog);
		new AlertDialog.Builder(context)
				.setMessage("您的VC余额转移成功")
				.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						backLoginActivity();
					}
				}).show();
	}
	
	/**
	 * 设置返回结果并关闭当前页面
	 */
	private void backLoginActivity() {
		// Result code 999 with an empty Intent tells the caller that the transfer finished.
		setResult(999, new Intent());
		this.finish();
	}

}
