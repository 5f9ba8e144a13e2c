/*
 * Loads the member's prizes once in onCreate and lists them with a count; tapping a row opens
 * PrizeInfoActivity with that prize's description. The request hands this activity's handler and
 * SUCCESS_PRIZES to ServiceClient2, and handleMessage fills the adapter and the count from the
 * reply. onDestroy removes queued messages so a late reply does not touch a finished screen.
 */
package cn.sylenor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import base.cn.sylenor.bean.prizesbymemberid.Prizes;
import base.cn.sylenor.bean.prizesbymemberid.PrizesByMemberId;

import cn.sylenor.R;
import cn.sylenor.base.Contant;
import cn.sylenor.base.MyApplication;
import cn.sylenor.model.MyPrizeInfo;
import cn.sylenor.service.NetConnectionService;
import cn.sylenor.service.ServiceClient2;
import cn.sylenor.ui.adapter.MyDiscountPrizeListViewAdapter;
import cn.sylenor.utils.LoadingDialog;
import cn.sylenor.utils.StringUtil;
import cn.sylenor.utils.ToastUtil;

import java.util.List;

/**
 * 我的奖品：列表，点击查看奖品说明
 */
public class MyPrizeActivity extends BaseActivity {

	/**
	 * The single request's what code; handleMessage ignores any other code.
	 */
	private final int SUCCESS_PRIZES = 10001;

	private Context context;
	private LoadingDialog loadingDialog;
	private TextView tv_prize_size;
	private MyDiscountPrizeListViewAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.my_prize_activity);
		setTitleText(getString(R.string.my_cinema_prize));
		context = this;
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		tv_prize_size = (TextView) findViewById(R.id.tv_prize_size);
		ListView lv_prize = (ListView) findViewById(R.id.lv_prize);
		adapter = new MyDiscountPrizeListViewAdapter(context, null);
		lv_prize.setAdapter(adapter);
		lv_prize.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the description is copied into MyPrizeInfo and passed as the extra for
				// PrizeInfoActivity.
				MyPrizeInfo myPrizeInfo = new MyPrizeInfo();
				myPrizeInfo.setDescription(adapter.getItem(position).getPrizeInfo().getDescription());
				Intent intent = new Intent(context, PrizeInfoActivity.class);
				intent.putExtra(Contant.BundleKey.BUNDLE_KEY_MY_PRIZE_INFO, myPrizeInfo);
				startActivity(intent);
			}
		});
		// Without network only a toast is shown; the list stays empty and the count is never set.
		if (NetConnectionService.isNetConnected(context)) {
			loadingDialog.show();
			ServiceClient2.getPrizesByMemberId(handler, SUCCESS_PRIZES, MyApplication.getMemberId());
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
			// Dismissed first, so any reply, even one that is then ignored, hides the dialog.
			loadingDialog.dismiss();
			PrizesByMemberId prizesByMemberId = (PrizesByMemberId) msg.obj;
			// The cast comes before the what check; a null obj or another code ends here with no
			// message.
			if (msg.what != SUCCESS_PRIZES || prizesByMemberId == null) {
				return;
			}
			// A non-OK status toasts the server message and leaves the list and count untouched.
			if (!Contant.ResStatus.OK.equals(prizesByMemberId.getStatus())) {
				ToastUtil.showMessage(context, StringUtil.checkNull(prizesByMemberId.getMeg()));
				return;
			}
			List<Prizes> prizesList = prizesByMemberId.getPrizes();
			// A missing list counts as 0; five prizes show "5".
			tv_prize_size.setText(String.valueOf(prizesList == null ? 0 : prizesList.size()));
			adapter.updateAdapter(prizesList);
			adapter.notifyDataSetChanged();
		}
	};
}
