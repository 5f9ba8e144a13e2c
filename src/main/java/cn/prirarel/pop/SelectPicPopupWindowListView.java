package cn.prirarel.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sylenor.R;

import java.util.List;

/**
 * 标题栏下方弹出的单选列表。选项点击交给 itemsOnClick（由调用方关闭弹窗），
 * 弹窗关闭时给 handler 发 dismissWhat
 */
public class SelectPicPopupWindowListView extends PopupWindow {

	public SelectPicPopupWindowListView(Activity context, final Handler handler, final int dismissWhat,
			AdapterView.OnItemClickListener itemsOnClick, List<String> contentList, final int selectedIndex) {
		super(context);
		View mMenuView = LayoutInflater.from(context).inflate(R.layout.view_choose_cinema_pop, null);
		ListView lv = (ListView) mMenuView.findViewById(R.id.lv);
		final int colorSelected = context.getResources().getColor(R.color.titlebar_bg_blue);
		final int colorNormal = context.getResources().getColor(R.color.black);
		// The row whose position equals selectedIndex gets the highlight color. An index outside
		// the list highlights no row.
		lv.setAdapter(new ArrayAdapter<String>(context, R.layout.view_choose_cinema_pop_item, R.id.tv_content, contentList) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				((TextView) view.findViewById(R.id.tv_content)).setTextColor(position == selectedIndex ? colorSelected : colorNormal);
				return view;
			}
		});
		lv.setOnItemClickListener(itemsOnClick);
		// 点列表以外的半透明区域关闭
		mMenuView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(mMenuView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// Focusable, so the back key closes the window instead of reaching the activity.
		setFocusable(true);
		setAnimationStyle(R.style.PopupAnimationFromTop);
		// The semi-transparent background also forms the dim layer over the page below the list.
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				// Sent on every dismiss, whether it comes from the caller after an item click, a
				// tap outside the list, or the back key.
				handler.sendEmptyMessage(dismissWhat);
			}
		});
	}
}
