/*
 * Fetches the member's cards once in onCreate and, when the reply has OK status, shows them
 * through a new MyVIPCardsListViewAdapter. The reply comes back to handleMessage under
 * SUCCESS_MEMBER_CARDS, and onDestroy removes queued messages.
 */
package cn.sylenor.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import base.cn.sylenor.bean.membercards.MemberCards;

import cn.sylenor.R;
import cn.sylenor.base.Contant;
import cn.sylenor.base.MyApplication;
import cn.sylenor.service.NetConnectionService;
import cn.sylenor.service.ServiceClient;
import cn.sylenor.ui.adapter.MyVIPCardsListViewAdapter;
import cn.sylenor.utils.LoadingDialog;
import cn.sylenor.utils.ToastUtil;

/**
 * 我的会员卡列表，点击卡进入该影院的线上会员卡
 */
public class MyVIPCardsActivity extends BaseActivity {

	private final int SUCCESS_MEMBER_CARDS = 10001;

	private Context context;
	private LoadingDialog loadingDialog;
	private ListView lv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.my_vip_cards_activity);
		setTitleText(getString(R.string.my_vip_cards_title));
		context = this;
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		lv = (ListView) findViewById(R.id.lv);
		if (NetConnectionService.isNetConnected(context)) {
			loadingDialog.show();
			ServiceClient.getMemberCards(handler, SUCCESS_MEMBER_CARDS, MyApplication.getMemberId());
		} else {
			ToastUtil.showMessage(context, getString(R.string.msg_no_network));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Dismissed before any check, so every reply hides the dialog.
			loadingDialog.dismiss();
			MemberCards memberCards = (MemberCards) msg.obj;
			// A null reply, another code or a non-OK status only hides the dialog: no toast, and
			// the list keeps no adapter.
			if (msg.what == SUCCESS_MEMBER_CARDS && memberCards != null
					&& Contant.ResStatus.OK.equals(memberCards.getStatus())) {
				// The adapter is created here, so the list has none until the first OK reply.
				lv.setAdapter(new MyVIPCardsListViewAdapter(context, memberCards.getCards()));
			}
		}
	};
}
