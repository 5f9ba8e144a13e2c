/*
 * Shows the member's money transaction records in a pull-to-refresh, load-more XListView, 10 per
 * page. The first load, a refresh and a load-more all go through doQueryMoneyRecord with their own
 * flag, and ServiceClient posts the QueryMoneyRecord result to handler with that flag as the
 * message code. pageNo holds the next page to request and only advances when a non-empty page
 * arrives; a refresh resets it to 1. The first load and a refresh replace the list, while
 * load-more appends to it.
 */
package cn.sylenor.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import base.cn.sylenor.bean.querymoneyrecord.QueryMoneyRecord;
import base.cn.sylenor.bean.querymoneyrecord.Records;

import cn.sylenor.R;
import cn.sylenor.base.Contant;
import cn.sylenor.base.MyApplication;
import cn.sylenor.service.NetConnectionService;
import cn.sylenor.service.ServiceClient;
import cn.sylenor.ui.adapter.TradingRecordsListViewAdapter;
import cn.sylenor.ui.xlistview.view.XListView;
import cn.sylenor.utils.LoadingDialog;
import cn.sylenor.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TradingRecordsActivity extends BaseActivity implements XListView.IXListViewListener{
	private Context context;
	private TradingRecordsListViewAdapter mAdapter;
	private ArrayList<String> items = new ArrayList<String>();
	/**
	 * Used only to delay pull gestures by 200 ms; server results go to handler instead.
	 */
	private Handler mHandler;
	private int start = 0;
	private int refreshCnt = 0;
	private XListView mListView;
	private List<Records> recordsList;
	private final int PAGE_NO_INIT = 1;
	/**
	 * Next page to request, starting at 1.
	 */
	private int pageNo = PAGE_NO_INIT;
	private final int PAGE_SIZE = 10;
	private LoadingDialog loadingDialog;
	/**
	 * Makes the loading dialog appear only for the first request, not for later pulls.
	 */
	private boolean isFirstLoad = true;
	/**
	 * The three codes serve both as request flags and as the message codes of the replies.
	 */
	private final int SUCCESS_LOAD = 10001;
	private final int SUCCESS_MORE = 10002;
	private final int SUCCESS_REFRESH = 10003;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.trading_records_activity);
		setTitleText(getResources().getString(R.string.trading_records_title));
		context = this;
		initXListView();
		initView();
		doQueryMoneyRecord(SUCCESS_LOAD, MyApplication.getMemberId(), pageNo, PAGE_SIZE);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears results still pending so they are not applied after the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
	}

	private void initXListView() {
		geneItems();
		mListView = (XListView) findViewById(R.id.xListView);
		mListView.setPullLoadEnable(true);// 设置了滚动到底部自动加载
		mListView.setPullRefreshEnable(true);
		mAdapter = new TradingRecordsListViewAdapter(context, recordsList);
		mListView.setAdapter(mAdapter);
		mListView.setFooterDividersEnabled(false);
		mListView.setXListViewListener(this);
		mHandler = new Handler();
	}
	
	private void initView() {
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		recordsList = new ArrayList<Records>();
		
	}

	/**
	 * Adds 20 "refresh cnt" strings to items.
	 */
	private void geneItems() {//初始化数据
		for (int i = 0; i != 20; ++i) {
			items.add("refresh cnt " + i);
		}
	}
	
	/**
	 * Called right after a request is sent, so the header and footer stop spinning before the
	 * reply arrives.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Resets to page 1 before the request, so the reply's pageNo++ makes the next
				// load-more ask for page 2.
				pageNo = PAGE_NO_INIT;
				doQueryMoneyRecord(SUCCESS_REFRESH, MyApplication.getMemberId(), pageNo, PAGE_SIZE);
				onLoad();
			}
		}, 200);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Uses the current pageNo. For example, after page 1 returns 10 records pageNo is
				// 2; if page 2 comes back empty it stays at 2, and the next pull asks for page 2
				// again.
				doQueryMoneyRecord(SUCCESS_MORE, MyApplication.getMemberId(), pageNo, PAGE_SIZE);
				onLoad();
			}
		}, 200);
	}
	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS_LOAD:
				if (loadingDialog != null) loadingDialog.dismiss();
				QueryMoneyRecord queryMoneyRecord = (QueryMoneyRecord) msg.obj;
				if (queryMoneyRecord != null) {
					// A null or non-"ok" status shows the server message and returns, leaving the
					// list and pageNo unchanged.
					if (queryMoneyRecord.getStatus() == null || !queryMoneyRecord.getStatus().equals("ok")) {
						ToastUtil.showMessage(context, queryMoneyRecord.getMeg());
						return;
					}
					List<Records> tempListLoad = queryMoneyRecord.getRecords();
					if (tempListLoad != null && tempListLoad.size() != 0) pageNo++;
					recordsList = tempListLoad;
					refreshListView();//刷新适配器数据
				}
				break;
			case SUCCESS_MORE:
				if (loadingDialog != null) loadingDialog.dismiss();
				QueryMoneyRecord queryMoneyRecordMore = (QueryMoneyRecord) msg.obj;
				if (queryMoneyRecordMore != null) {
					if (queryMoneyRecordMore.getStatus() == null || !queryMoneyRecordMore.getStatus().equals("ok")) {
						ToastUtil.showMessage(context, queryMoneyRecordMore.getMeg());
						return;
					}
					// Recreated here because a load or refresh can leave recordsList null when the
					// server returned no records.
					if (recordsList == null) recordsList = new ArrayList<Records>();
					List<Records> tempListMore = queryMoneyRecordMore.getRecords();
					if (tempListMore != null && tempListMore.size() != 0) pageNo++;
					if (tempListMore != null) recordsList.addAll(tempListMore);//追加到记录列表
					refreshListView();//刷新适配器数据
				}
				break;
			case SUCCESS_REFRESH:
				if (loadingDialog != null) loadingDialog.dismiss();
				QueryMoneyRecord queryMoneyRecordRefresh = (QueryMoneyRecord) msg.obj;
				if (queryMoneyRecordRefresh != null) {
					if (queryMoneyRecordRefresh.getStatus() == null || !queryMoneyRecordRefresh.getStatus().equals("ok")) {
						ToastUtil.showMessage(context, queryMoneyRecordRefresh.getMeg());
						return;
					}
					List<Records> tempListLoad = queryMoneyRecordRefresh.getRecords();
					if (tempListLoad != null && tempListLoad.size() != 0) pageNo++;
					// Only the last assignment matters, so the list becomes the server's records,
					// which may be null.
					recordsList = null;
					recordsList = new ArrayList<Records>();
					recordsList = tempListLoad;
					refreshListView();//刷新适配器数据
				}
				break;
			}
		}
	};
	
	private void doQueryMoneyRecord(int flag, String memberId, int pageno, int pagesize) {
		if(NetConnectionService.isNetConnected(context)) {
			// The dialog is dismissed by handler when a reply of any of the three kinds arrives.
			if (loadingDialog != null && isFirstLoad) {
				loadingDialog.show();
				isFirstLoad = false;
			}
			// Needs a non-null Contant.LoginInfo.member; page number and size are sent as strings.
			ServiceClient.doQueryMoneyRecord(handler, flag, memberId, Contant.LoginInfo.member.getMemberRelationId(), pageno+"", pagesize+"");
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}
	
	private void refreshListView() {
		// The adapter gets the current list reference, then is told to redraw.
		mAdapter.update(recordsList);//刷新适配器数据
		mAdapter.notifyDataSetChanged();//刷新
	}
}
