/*
 * Turns an array of tag strings into grid cells, setting each tag into the R.id.tv_tag view of the
 * inflated layout. The public constructor uses edit_comment_item, and the package-private one lets
 * subclasses give another layout.
 */
package cn.sylenor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sylenor.R;

/**
 * 写评论页的标签格子（R.id.tv_tag）；选中后的样式由EditCommentActivity直接改
 */
public class EditCommentGridviewAdapter extends BaseAdapter 
{
	private Context context;
	private String[] tags;
	private int layoutId;
	
	public EditCommentGridviewAdapter(Context context,String[] tags)
	{
		this(context, tags, R.layout.edit_comment_item);
	}
	
	/**
	 * 供同样只显示标签文字、布局不同的子类使用
	 */
	EditCommentGridviewAdapter(Context context,String[] tags,int layoutId)
	{
		this.context = context;
		this.tags = tags;
		this.layoutId = layoutId;
	}
	
	@Override
	public int getCount() 
	{
		// A null array gives an empty grid.
		return tags != null ? tags.length : 0;
	}

	@Override
	public String getItem(int position) 
	{
		return tags[position];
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
			// Any layout passed in must contain a TextView with id tv_tag, or the setText below
			// throws.
			contentView = LayoutInflater.from(context).inflate(layoutId, null);
			holder.tv_tag = (TextView) contentView.findViewById(R.id.tv_tag);
			contentView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) contentView.getTag();
		}
		holder.tv_tag.setText(tags[position]);
		
		return contentView;
	}
	
	class ViewHolder
	{
		TextView tv_tag;
	}
}
