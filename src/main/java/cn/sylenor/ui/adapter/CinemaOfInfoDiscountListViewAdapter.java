/*
 * Fills the cinema-detail list of promotions with one numbered text row per entry of the list
 * passed in, which is kept by reference. A null list gives no rows, and each row's text view is
 * cached in a ViewHolder set as its tag.
 */
package cn.sylenor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import base.cn.sylenor.bean.cinemaPreferentialByCinemaID.PreferentialList;

import cn.sylenor.R;

import java.util.List;

/*** 影院详情页 促销活动 适配器 */
public class CinemaOfInfoDiscountListViewAdapter extends BaseAdapter {
	private Context context;

	private List<PreferentialList> preferentialList;

	public CinemaOfInfoDiscountListViewAdapter(Context context,
			List<PreferentialList> preferentialList) {
		this.context = context;
		this.preferentialList = preferentialList;
	}

	@Override
	public int getCount() {
		return preferentialList != null ? preferentialList.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.cinema_of_info_discount_item, null);
			holder.tv_discount_content = (TextView) convertView
					.findViewById(R.id.tv_discount_content);// 促销活动内容
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String content = preferentialList.get(position).getPreferentialContent();	//促销活动的内容
		// Null content is shown as empty, so the row still gets its number.
		if (content == null) {
			content = "";
		}
		// Numbering starts at one: position 0 with content "A" shows "1、A".
		holder.tv_discount_content.setText((position + 1) + "、" + content);
		return convertView;
	}

	class ViewHolder {
		TextView tv_discount_content;//主题
	}
}
