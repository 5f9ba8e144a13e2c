/*
 * Lists cinemas as rows, each with a name and a radio button, and lets exactly one row be chosen.
 * getView binds each row from cinemasList and checks the button only on the row whose index equals
 * selectedPosition. It gives the row and its button the same click handler. That handler stores
 * the index, redraws the list so the old row unchecks, and then reports the index through
 * getSelect.
 */
package cn.sylenor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import base.cn.sylenor.bean.cinemasByMemberId.Cinemas;

import cn.sylenor.R;
import cn.sylenor.utils.StringUtil;

import java.util.List;

/**
 * 余额转移的目标影城，单选；点击条目时通过getSelect回传位置
 */
public class MemberBalanceTransferAdapter extends BaseAdapter 
{
	private Context context;
	private List<Cinemas> cinemasList;
	private getSelect select;
	/**
	 * Starts at -1, which matches no row, so nothing is checked until the first click.
	 */
	private int selectedPosition = -1;// 选中的条目，-1为没有
	
	public interface getSelect
	{
		void position(int position);
	}
	
	public MemberBalanceTransferAdapter(Context context,List<Cinemas> cinemasList,getSelect select)
	{
		this.context = context;
		this.cinemasList = cinemasList;
		this.select = select;
	}
	
	@Override
	public int getCount() 
	{
		return cinemasList != null ? cinemasList.size() : 0;
	}

	@Override
	public Object getItem(int position) 
	{
		return cinemasList.get(position);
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
			contentView = LayoutInflater.from(context).inflate(R.layout.member_balance_transfer_adapter_item, null);
			
			holder.tv_cinema_name = (TextView) contentView.findViewById(R.id.tv_cinema_name);
			holder.radio_btn = (RadioButton) contentView.findViewById(R.id.radio_btn);
			
			contentView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) contentView.getTag();
		}
		
		holder.tv_cinema_name.setText(StringUtil.checkNull(cinemasList.get(position).getCinemaName()));
		// Set on every bind, for new and recycled views alike, so a recycled view does not keep
		// the check of the row it showed before.
		holder.radio_btn.setChecked(position == selectedPosition);
		
		// A new handler is made on each bind so it captures this row's position; the recycled
		// view's old handler would report the wrong row.
		View.OnClickListener onClick = new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				selectedPosition = position;
				notifyDataSetChanged();
				select.position(position);
			}
		};
		contentView.setOnClickListener(onClick);
		// The radio button is clickable itself and takes its own taps, so it needs the same
		// handler or tapping it would skip the selection step.
		holder.radio_btn.setOnClickListener(onClick);
		
		return contentView;
	}
	
	class ViewHolder
	{
		TextView tv_cinema_name;
		RadioButton radio_btn;
	}
}
