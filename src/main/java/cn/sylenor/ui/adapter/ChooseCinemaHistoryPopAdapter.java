/*
 * Shows saved cinema search strings, highlighting the row at selectedIndex. A row's delete icon
 * removes that entry from the list in place, passes the remaining list to
 * StringUtil.deleteCinemaSearchHistory and redraws, so the caller's list changes too.
 */
package cn.sylenor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylenor.R;
import cn.sylenor.utils.StringUtil;

import java.util.List;

/**
 * 影院搜索历史；点删除图标时从列表和缓存中删掉这一条（列表须可修改）
 */
public class ChooseCinemaHistoryPopAdapter extends BaseAdapter 
{
	private Context context;
	private List<String> contentList;
	private int selectedIndex;// 选中条目的索引，-1为没有
	
	public ChooseCinemaHistoryPopAdapter(Context context,List<String> contentList,int selectedIndex)
	{
		this.context = context;
		this.contentList = contentList;
		this.selectedIndex = selectedIndex;
	}
	
	@Override
	public int getCount() 
	{
		return contentList != null ? contentList.size() : 0;
	}

	@Override
	public Object getItem(int position) 
	{
		return contentList.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup parent) 
	{
		ViewHolder holder = null;
		
		if (contentView == null)
		{
			holder = new ViewHolder();
			contentView = LayoutInflater.from(context).inflate(R.layout.choose_cinema_history_pop_item, null);
			
			holder.tv_content = (TextView) contentView.findViewById(R.id.tv_content);
			holder.iv_delete = (ImageView) contentView.findViewById(R.id.iv_delete);
			
			contentView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) contentView.getTag();
		}
		
		holder.tv_content.setText(StringUtil.checkNull(contentList.get(position)));
		// A selectedIndex of -1 matches no row, so no row is highlighted.
		holder.tv_content.setSelected(position == selectedIndex);
		
		holder.iv_delete.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Removes by index using the position captured when the row was bound, and the
				// redraw then rebinds each row with its new position.
				contentList.remove(position);
				// Called after the removal, so it receives the list without the deleted entry.
				StringUtil.deleteCinemaSearchHistory(context, contentList);
				notifyDataSetChanged();
			}
		});
		
		return contentView;
	}
	
	class ViewHolder
	{
		TextView tv_content;
		ImageView iv_delete;
	}
}
