/*
 * Same wiring as XListView, but it forwards to onRefresh2 and onLoadMore2. With no listener set, a
 * pull only changes the base class's header and footer states.
 */
package cn.sylenor.ui.xlistview.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 同 XListView，回调 IXListViewListener2（同一页面可同时实现两种监听）
 */
public class XListView2 extends XListViewBase {
	private IXListViewListener2 listener;

	public XListView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setXListViewListener(IXListViewListener2 l) {
		listener = l;
	}

	@Override
	void onPullRefresh() {
		if (listener != null) {
			listener.onRefresh2();
		}
	}

	@Override
	void onPullLoadMore() {
		if (listener != null) {
			listener.onLoadMore2();
		}
	}

	public interface IXListViewListener2 {
		void onRefresh2();

		void onLoadMore2();
	}
}
