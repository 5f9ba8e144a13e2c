/*
 * Adapts the list of selected seats into grid cells, each showing its row and column numbers; a
 * null list gives an empty grid.
 */
package cn.sylenor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import base.cn.sylenor.bean.allSeatFromVC.Data;

import cn.sylenor.R;

import java.util.List;

/**
 * 选座页底部已选座位，每格显示“X排Y号”
 */
public class ChooseSeatsSelectedSeatsAdapter extends BaseAdapter 
{
	private Context context;
	private List<Data> selectedSeatsList;
	
	public ChooseSeatsSelectedSeatsAdapter(Context context,List<Data> selectedSeatsList)
	{
		this.context = context;
		this.selectedSeatsList = selectedSeatsList;
	}
	
	@Override
	public int getCount() 
	{
		return selectedSeatsList != null ? selectedSeatsList.size() : 0;
	}

	@Override
	public Object getItem(int position) 
	{
		return selectedSeatsList.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) 
	{
		ViewHolder holder = null;
		
		if (contentView == null)
		{
			holder = new ViewHolder();
			contentView = LayoutInflater.from(context).inflate(R.layout.choose_seats_selected_seats_gridview_item, null);
			holder.tv_selected = (TextView) contentView.findViewById(R.id.tv_selected);
			contentView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) contentView.getTag();
		}
		
		Data data = selectedSeatsList.get(position);
		// For example, linenum 5 and colnum 12 show as "5排12号".
		holder.tv_selected.setText(data.getLinenum() + "排" + data.getColnum() + "号");
		
		return contentView;
	}
	
	class ViewHolder
	{
		TextView tv_selected;
	}
}
