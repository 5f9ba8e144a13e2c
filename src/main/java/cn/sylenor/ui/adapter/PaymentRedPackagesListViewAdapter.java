/*
 * Lists red packages at payment time, and the user can tick at most one of them. redsSelectedList
 * mirrors redsList with a 0 or 1 per row, seeded from packageCodeSelected in the constructor and
 * in updateAdapter. Tapping a tick clears all flags, toggles that row and posts a message to the
 * handler. A selection carries the chosen Reds object as msg.obj, and a deselection carries no
 * object. The message codes come from AvailableRedPackageActivity.
 */
package cn.sylenor.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import base.cn.sylenor.bean.redpackages.Reds;

import cn.sylenor.R;
import cn.sylenor.ui.activity.AvailableRedPackageActivity;
import cn.sylenor.utils.DateTimeUtil;
import cn.sylenor.utils.HLog;
import cn.sylenor.utils.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PaymentRedPackagesListViewAdapter extends BaseAdapter 
{
	private static final String TAG = PaymentRedPackagesListViewAdapter.class.getSimpleName();
	private Context context;
	private Handler handler;
	private List<Reds> redsList;
	private List<Integer> redsSelectedList;
	/**
	 * Package code to preselect; each row whose getPackageCode equals it starts ticked, and a null
	 * or empty value ticks nothing.
	 */
	private String packageCodeSelected;
	
	public PaymentRedPackagesListViewAdapter(Context context,Handler handler,List<Reds> redsList,String packageCodeSelected)
	{
		this.context = context;
		this.handler = handler;
		this.redsList = redsList;
		this.packageCodeSelected = packageCodeSelected;
		
		initRedsSelectedList();
		
	}
	
	/**
	 * Replaces the data and rebuilds the selection flags, but does not redraw; the caller needs
	 * notifyDataSetChanged for the rows to change.
	 */
	public void updateAdapter(List<Reds> redsList,String packageCodeSelected)
	{
		this.redsList = redsList;
		this.packageCodeSelected = packageCodeSelected;
		
		initRedsSelectedList();
	}
	
	@Override
	public int getCount() 
	{
		int count = 0;
		
		if (redsList != null)
		{
			count = redsList.size();
		}
		return count;
	}

	@Override
	public Object getItem(int arg0) 
	{
		return null;
	}

	@Override
	public long getItemId(int arg0) 
	{
		return 0;
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup arg2) 
	{
		ViewHolder holder = null;
		
		if (contentView == null)
		{
			holder = new ViewHolder();
			contentView = LayoutInflater.from(context).inflate(R.layout.payment_red_packages_item, null);
			
			holder.tv_name = (TextView) contentView.findViewById(R.id.tv_name);
			holder.tv_redpackage_price = (TextView) contentView.findViewById(R.id.tv_redpackage_price);
			holder.tv_redpackage_valid = (TextView) contentView.findViewById(R.id.tv_redpackage_valid);

			holder.iv_selected = (ImageView) contentView.findViewById(R.id.iv_selected);
			
			contentView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) contentView.getTag();
		}
		
		// The payer field is parsed as an int, and if parsing throws, payer stays 0. A value of 0
		// sets one label and a value above 1000 sets the cinema voucher label; values from 1 to
		// 1000 set no text here.
		int payer = 0;
		try 
		{
			payer = Integer.parseInt(redsList.get(position).getRedpackage().getPayer());
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		if (payer == 0)
		{
			holder.tv_name.setText("VC电影代金券");
		} 
		else if(payer > 1000)
		{
			holder.tv_name.setText("影院代金券");
		}

		// The amount is shown after a yuan sign, and checkNull handles a missing amount.
		holder.tv_redpackage_price.setText("￥" + StringUtil.checkNull(redsList.get(position).getRedpackage().getMoney()));
		
		try 
		{
			// Both dates are parsed and then formatted; any exception skips the validity text,
			// which is otherwise shown as "start-end".
			Date useStartTime = DateTimeUtil.String2Date(redsList.get(position).getRedpackage().getUseStartTime());
			Date useEndTime = DateTimeUtil.String2Date(redsList.get(position).getRedpackage().getUseEndTime());
			
			String startTime = DateTimeUtil.ConverToStringPoint(useStartTime);
			String endTime = DateTimeUtil.ConverToStringPoint(useEndTime);
			
			String valid = startTime + "-" + endTime;
			
			holder.tv_redpackage_valid.setText("有效期：" + StringUtil.checkNull(valid));
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		// The icon is set from the flag on every bind, because recycled rows keep their previous
		// image.
		if (redsSelectedList.get(position) == 0)
		{
			holder.iv_selected.setImageResource(R.drawable.available_redpackage_icon_unselected);
		}
		else
		{
			holder.iv_selected.setImageResource(R.drawable.available_redpackage_icon_selected);
		}
		
		final ImageView iv_selected2 =holder.iv_selected;

		holder.iv_selected.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				// Worked trace: with flags [0,1,0], tapping row 0 gives [1,0,0] and sends a
				// selected message with redsList.get(0). Tapping row 0 again gives [0,0,0] and
				// sends an unselected message.
				if (redsSelectedList.get(position) == 0)
				{
					initRedsList();
					redsSelectedList.set(position, 1);
					iv_selected2.setImageResource(R.drawable.available_redpackage_icon_selected);
					
					//发送消息
					Message msg = Message.obtain();
					msg.obj = redsList.get(position);
					msg.what = AvailableRedPackageActivity.RESULT_RED_PACKAGES_SELECTED;
					handler.sendMessage(msg);
					
				}
				else
				{
					initRedsList();
					redsSelectedList.set(position, 0);
					iv_selected2.setImageResource(R.drawable.available_redpackage_icon_unselected);
					
					//发送消息
					Message msg = Message.obtain();
					msg.what = AvailableRedPackageActivity.RESULT_RED_PACKAGES_UNSELECTED;
					handler.sendMessage(msg);
				}
				
				// Redraws the other rows so that any tick cleared by initRedsList disappears.
				notifyDataSetChanged();
				
			}
		});

		return contentView;
	}
	

	class ViewHolder
	{
		TextView tv_name,tv_redpackage_price,tv_redpackage_valid;
		ImageView iv_selected;
	}
	
	/**
	 * When redsList is null, the previous flag list is kept as it was. Duplicate package codes
	 * would tick every matching row.
	 */
	private void initRedsSelectedList()
	{
		if (redsList != null)
		{
			redsSelectedList = new ArrayList<Integer>();
			for (int i = 0; i < redsList.size(); i++) 
			{
				
				if (packageCodeSelected != null && !packageCodeSelected.equals(""))
				{
					if (packageCodeSelected.equals(redsList.get(i).getPackageCode()))
					{
						redsSelectedList.add(i, 1);
					}
					else
					{
						redsSelectedList.add(i, 0);
					}
					
					HLog.d(TAG, "-->>packageCodeSelected=" + packageCodeSelected+ "," + "redsList.get(i).getPackageCode()="+ redsList.get(i).getPackageCode());
				}
				else
				{
					redsSelectedList.add(i, 0);
				}
			}
		}
	}
	
	/**
	 * Resets every flag to 0 and ignores packageCodeSelected; the click handler calls it before
	 * setting the single flag.
	 */
	private void initRedsList()
	{
		if (redsList != null)
		{
			redsSelectedList = null;
			redsSelectedList = new ArrayList<Integer>();
			for (int i = 0; i < redsList.size(); i++) 
			{
				redsSelectedList.add(i, 0);
			}
		}
	}
	
}
