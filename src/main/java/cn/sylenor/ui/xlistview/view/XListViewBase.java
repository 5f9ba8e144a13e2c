/*
 * Adds a drag-open header and a load-more footer to a ListView. onTouchEvent grows the header with
 * finger movement. On release past refreshHeight it sets refreshing and calls onPullRefresh. A
 * footer click, or scrolling that stops with the last row showing, calls startLoadMore, which sets
 * loading and calls onPullLoadMore. Both flags block repeat triggers until the owner calls
 * stopRefresh or stopLoadMore. The list is its own scroll listener and passes each callback on to
 * any listener stored from outside.
 */
package cn.sylenor.ui.xlistview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * XListView 与 XListView2 共用的下拉刷新、加载更多逻辑。头部在适配器位置 0，
 * 下拉超过 REFRESH_HEIGHT_DP 后松手即刷新；底部“查看更多”可点击，滚动到底部停下时也会加载更多。
 */
abstract class XListViewBase extends ListView implements AbsListView.OnScrollListener {
	private static final int REFRESH_HEIGHT_DP = 60;
	/**
	 * The header grows by the finger travel divided by this, so a 90 px drag opens it by 50 px.
	 */
	private static final float OFFSET_RADIO = 1.8f;

	private final TextView headerHint;
	private final TextView headerTime;
	private final LinearLayout headerContent;
	private final TextView footerView;
	/**
	 * Threshold in pixels, 60 dp times density. At density 2 that is 120 px, which takes about 216
	 * px of raw drag.
	 */
	private final int refreshHeight;
	private OnScrollListener scrollListener;
	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable;
	private boolean refreshing;
	private boolean loading;
	/**
	 * -1 means there is no reference point; it is reset on release so the next gesture starts
	 * fresh.
	 */
	private float lastY = -1;

	public XListViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshHeight = (int) (REFRESH_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
		headerHint = new TextView(context);
		headerHint.setText("下拉刷新");
		headerTime = new TextView(context);
		headerContent = new LinearLayout(context);
		headerContent.setOrientation(LinearLayout.VERTICAL);
		headerContent.setGravity(android.view.Gravity.CENTER);
		headerContent.addView(headerHint);
		headerContent.addView(headerTime);
		LinearLayout header = new LinearLayout(context);
		// The inner content starts at height 0 so the header row is collapsed; setHeaderHeight
		// later changes this inner height, not the outer row.
		header.addView(headerContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header);

		footerView = new TextView(context);
		footerView.setGravity(android.view.Gravity.CENTER);
		footerView.setPadding(0, refreshHeight / 4, 0, refreshHeight / 4);
		footerView.setText("查看更多");
		// Hidden until setPullLoadEnable(true) is called.
		footerView.setVisibility(View.GONE);
		footerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		LinearLayout footer = new LinearLayout(context);
		footer.addView(footerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		addFooterView(footer);
		// Registers the list on the superclass; the override below only stores outside listeners,
		// so they cannot replace this one.
		super.setOnScrollListener(this);
	}

	/** 下拉刷新触发 */
	abstract void onPullRefresh();

	/** 加载更多触发 */
	abstract void onPullLoadMore();

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		if (!enable) {
			// Collapses the header at once; a refresh already running keeps its flag until
			// stopRefresh.
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void stopRefresh() {
		// Must be called when a refresh ends. Until then refreshing stays true, the header stays
		// open at refreshHeight, and new pulls are ignored.
		refreshing = false;
		headerHint.setText("下拉刷新");
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		// Re-arms startLoadMore, which ignores calls while loading is true.
		loading = false;
		footerView.setText("查看更多");
	}

	public void setRefreshTime(String time) {
		headerTime.setText("最后更新：" + time);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		scrollListener = l;
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContent.getLayoutParams();
		// Clamped so an upward drag can close the header but never make its height negative.
		lp.height = Math.max(height, 0);
		headerContent.setLayoutParams(lp);
	}

	private void startLoadMore() {
		if (pullLoadEnable && !loading) {
			loading = true;
			footerView.setText("正在加载...");
			onPullLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Seeds the reference point when a gesture's ACTION_DOWN did not reach this method, so the
		// first move measures from a real position rather than from -1.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		// Read before the switch, so on release this is the height set by the last move.
		int height = headerContent.getLayoutParams().height;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Acts only while the header row is on screen, and only if the header is already open
			// or the finger moves down. An upward drag can therefore close the header, while
			// normal scrolling cannot open it.
			if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (height > 0 || deltaY > 0)) {
				height += (int) (deltaY / OFFSET_RADIO);
				setHeaderHeight(height);
				headerHint.setText(height > refreshHeight ? "松开刷新数据" : "下拉刷新");
				// Keeps the list pinned to its top while the header grows.
				setSelection(0);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			if (pullRefreshEnable && !refreshing && height > refreshHeight) {
				refreshing = true;
				headerHint.setText("正在加载...");
				// Snaps to exactly the threshold height while the refresh runs.
				setHeaderHeight(refreshHeight);
				onPullRefresh();
			} else if (!refreshing) {
				setHeaderHeight(0);
			}
			break;
		default:
			break;
		}
		// Always passes the event on so normal scrolling and clicks still work.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header and footer rows, so this fires when scrolling stops with
		// the footer row as the last visible one.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
