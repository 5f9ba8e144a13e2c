/*
 * Shows a cinema's online member card and lets a logged-in member apply for it. onCreate requests
 * the card info, and onResume asks whether the member already holds the card, which also runs when
 * returning from the login screen. All three replies reach one handler by request code: card info
 * fills three texts, an "ok" apply shows a dialog and re-checks the status, and an "ok" status
 * disables the apply button.
 */
package cn.sylenor.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import base.cn.sylenor.bean.applyCardAsny.ApplyCardAsny;
import base.cn.sylenor.bean.checkCardStatus.CheckCardStatus;
import base.cn.sylenor.bean.cinemaMemberCardByCinemaID.CinemaMemberCardByCinemaID;
import base.cn.sylenor.bean.cinemaMemberCardByCinemaID.MemberCard;

import cn.sylenor.R;
import cn.sylenor.base.Contant;
import cn.sylenor.base.MyApplication;
import cn.sylenor.base.ToActivity;
import cn.sylenor.service.NetConnectionService;
import cn.sylenor.service.ServiceClient;
import cn.sylenor.utils.LoadingDialog;
import cn.sylenor.utils.StringUtil;
import cn.sylenor.utils.ToastUtil;

/**
 * 领取会员卡：显示影院的线上会员卡，登录后申请领取；已是会员时不能再领
 */
@SuppressLint("HandlerLeak")
public class ReceiveVIPCardActivity extends BaseActivity {

	/**
	 * Request codes passed to ServiceClient and read back as msg.what in handler.
	 */
	private final int SUCCESS_CARD = 10001;
	private final int SUCCESS_APPLY = 10002;
	private final int SUCCESS_STATUS = 10003;

	private Context context;
	private String cinemaId;
	private Button btn_apply;
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.receive_vip_card_activity);
		setTitleText(getString(R.string.receive_vip_card_title));
		context = this;
		cinemaId = getIntent().getStringExtra("bundle_key_cinemaid");
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		btn_apply = (Button) findViewById(R.id.btn_apply);
		btn_apply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When not logged in, the tap opens the login screen. When logged in but offline,
				// it does nothing: there is no toast and no request.
				if (!Contant.LoginInfo.isLogin) {
					ToActivity.goToLoginActivity(context, false, "");
				} else if (NetConnectionService.isNetConnected(context)) {
					loadingDialog.show();
					ServiceClient.doApplyMemeberCard(handler, SUCCESS_APPLY, MyApplication.getMemberId(), cinemaId);
				}
			}
		});
		// Card info loads without showing the loading dialog, so its SUCCESS_CARD case has nothing
		// to dismiss.
		if (NetConnectionService.isNetConnected(context)) {
			ServiceClient.getLineOnVIPCardInfo(handler, SUCCESS_CARD, cinemaId);
		} else {
			ToastUtil.showMessage(context, getString(R.string.msg_no_network));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 登录后回来也查一次
		checkStatus();
	}

	/** 已开卡的不能再领 */
	private void checkStatus() {
		if (Contant.LoginInfo.isLogin && NetConnectionService.isNetConnected(context)) {
			ServiceClient.doCheckCardStatus(handler, SUCCESS_STATUS, MyApplication.getMemberId(), cinemaId);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes queued replies so none are handled after the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Each call builds a new dialog; its btn_know only closes it.
	 */
	private void showDialog(String content) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.receive_vip_card_dialog);
		((TextView) dialog.findViewById(R.id.tv_dialog_content)).setText(content);
		dialog.findViewById(R.id.btn_know).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS_CARD:
				CinemaMemberCardByCinemaID info = (CinemaMemberCardByCinemaID) msg.obj;
				// A null reply or a missing card leaves the three texts unchanged.
				MemberCard card = info == null ? null : info.getMemberCard();
				if (card != null) {
					((TextView) findViewById(R.id.tv_cinema_name)).setText(StringUtil.checkNull(card.getCname()));
					((TextView) findViewById(R.id.tv_online_content)).setText(StringUtil.checkNull(card.getOnLineContent()));
					((TextView) findViewById(R.id.tv_shop_content)).setText(StringUtil.checkNull(card.getOffLineContent()));
				}
				break;
			case SUCCESS_APPLY:
				loadingDialog.dismiss();
				ApplyCardAsny apply = (ApplyCardAsny) msg.obj;
				// After an "ok" apply, checkStatus re-queries so the button is disabled once the
				// server confirms. A non-"ok" reply toasts its message, and a null reply only
				// closes the loading dialog.
				if (apply != null && Contant.ResStatus.OK.equals(apply.getStatus())) {
					showDialog(apply.getMeg());
					checkStatus();
				} else if (apply != null) {
					ToastUtil.showMessage(context, apply.getMeg());
				}
				break;
			case SUCCESS_STATUS:
				CheckCardStatus status = (CheckCardStatus) msg.obj;
				// Only an "ok" status changes the button, and nothing in this class enables it
				// again.
				if (status != null && Contant.ResStatus.OK.equals(status.getStatus())) {
					btn_apply.setEnabled(false);
					btn_apply.setText(R.string.receive_vip_card_received);
				}
				break;
			}
		}
	};
}
