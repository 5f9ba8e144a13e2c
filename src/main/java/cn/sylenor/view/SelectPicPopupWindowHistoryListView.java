/*
 * A full-screen dropdown popup that lists strings and reports the one picked to a handler. The
 * constructor inflates the layout, stores the context, handler and list in static fields, and
 * fills the list through refreshListView. A tap on an item sends a message whose what is the
 * caller's flag and whose obj is the chosen string. Because the list view, adapter and data are
 * static, each new instance rebinds them, and refreshListView acts on the newest one.
 */
package cn.sylenor.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.sylenor.R;
import cn.sylenor.ui.adapter.ChooseCinemaHistoryPopAdapter;

import java.util.List;

public class SelectPicPopupWindowHistoryListView extends PopupWindow {
	

	/**
	 * Static list view shared by all instances; refreshListView needs it set by a constructor
	 * first, or it throws a NullPointerException.
	 */
	private static ListView lv;
	private LinearLayout ll_pop;
	private View mMenuView;
	private static Context context;
	private static Handler handler;
	private static List<String> contentList;
	private static ChooseCinemaHistoryPopAdapter adapter;

	public SelectPicPopupWindowHistoryListView(Activity context,final Handler handler,final int flag,
			AdapterView.OnItemClickListener itemsOnClick,List<String> contentList,int selectedIndex) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		SelectPicPopupWindowHistoryListView.context = context;
		SelectPicPopupWindowHistoryListView.handler = handler;
		SelectPicPopupWindowHistoryListView.contentList = contentList;

		mMenuView = inflater.inflate(R.layout.choose_cinema_history_pop, null);
		lv = (ListView) mMenuView.findViewById(R.id.lv);
		ll_pop = (LinearLayout) mMenuView.findViewById(R.id.ll_lv);		
		refreshListView(contentList);
		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.FILL_PARENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.PopupAnimationFromTop);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		// Dismiss when a touch is released below the list area
		this.setTouchInterceptor(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int y = (int) event.getY();
				// Both y and the bottom are measured in the popup's own coordinates, since the
				// content fills the window; a release inside or above the list returns false so
				// the list handles it.
				int bottom = ll_pop.getBottom();
				boolean consumed = true;
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > bottom) {
						dismiss();
					} else {
						consumed = false;
					}

				} else {
					consumed = false;
				}
				return consumed;
			}
		});
		
		this.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
	
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int i, long l) {
				Message msg = Message.obtain();
				msg.what = flag;
				try {
					// If the index is out of range, the exception is only logged, and the message
					// still goes out with a null obj.
					msg.obj = SelectPicPopupWindowHistoryListView.contentList.get(i);
				} catch (Exception e) {
					e.printStackTrace();
				}
				SelectPicPopupWindowHistoryListView.handler.sendMessage(msg);
				dismiss();
			}
		});
	}
	
	private int selectedIndex;
	
	public static void refreshListView(List<String> contentList) {
		
		SelectPicPopupWindowHistoryListView.contentList = contentList;
		
		// Both branches build a fresh adapter with index -1 and rebind it, so each refresh redraws
		// the whole list.
		if(adapter == null) {
			adapter = new ChooseCinemaHistoryPopAdapter(context, contentList,-1);
			lv.setAdapter(adapter);
		} else {
			adapter = new ChooseCinemaHistoryPopAdapter(context, contentList,-1);
			lv.setAdapter(adapter);
		}
	}
	
}
