/*
 * Pull-to-refresh list that forwards the base class's two hooks to a single IXListViewListener.
 * The base class still sets its refreshing or loading flag when no listener is set, so stopRefresh
 * or stopLoadMore is still needed to re-arm it.
 */
package cn.sylenor.ui.xlistview.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新、加载更多的 ListView，回调 IXListViewListener
 */
public class XListView extends XListViewBase {
	private IXListViewListener listener;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setXListViewListener(IXListViewListener l) {
		listener = l;
	}

	@Override
	void onPullRefresh() {
		if (listener != null) {
			listener.onRefresh();
		}
	}

	@Override
	void onPullLoadMore() {
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
