/*
 * Lists membership cards and shows only each card's cinema name in one TextView per row. getItem
 * returns the card itself and getItemId returns the position. The constructor also fills
 * openFlagList with one 0 per card.
 */
package cn.sylenor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import base.cn.sylenor.bean.membercards.Card;

import cn.sylenor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员卡影院listview适配器
 * 
 */
public class UserModifyMobileAdapter extends BaseAdapter {

	private Context context;
	private List<Card> cardList;// 所有影院的List
	private List<Integer> openFlagList;// 票的信息是否展示的标识

	public UserModifyMobileAdapter(Context context, ArrayList<Card> cardList) {

		this.context = context;
		this.cardList = cardList;
		// With a null list openFlagList stays unset and getCount returns 0, so getView is never
		// asked for a row.
		if (cardList != null) {
			initOpenFlagList(this.cardList.size());
		}
	}

	@Override
	public int getCount() {
		return cardList == null ? 0 : cardList.size();
	}

	@Override
	public Object getItem(int position) {
		return cardList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.user_modify_mobile_listview_item, null);
			vh = new ViewHolder();
			vh.tv_cName = (TextView) convertView.findViewById(R.id.user_modify_mobile_cinema_name);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		String cinemaName = "";
		
		// A null cinema name is shown as empty text, so a recycled row does not keep the previous
		// card's name.
		if (cardList.get(position).getCname() != null) {
			cinemaName = cardList.get(position).getCname();
		}
		vh.tv_cName.setText(cinemaName);

		return convertView;
	}

	class ViewHolder {
		TextView tv_cName;
	}

	/**
	 * Builds a new list of one 0 per card, e.g. three cards give [0, 0, 0].
	 */
	private void initOpenFlagList(int size) {
		openFlagList = new ArrayList<Integer>();
		for (int i = 0; i < size; i++) {
			openFlagList.add(0);
		}
	}

}
