/*
 * Pages through notice images in a pager, where each page is a view from the supplied list. The
 * notice at the same index supplies its image URL, and loading starts when the page is
 * instantiated.
 */
package cn.sylenor.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import base.cn.sylenor.bean.cinemanoticeimages.Notices;

import cn.sylenor.base.Contant;
import cn.sylenor.utils.StringUtil;
import cn.sylenor.utils.imageview.ImageLoaderInputSize;

import java.util.List;

/**
 * 焦点图（公告图片）翻页；每页是一个R.layout.main_focus（根为ImageView）
 */
public class FocusPageAdapter extends PagerAdapter 
{
	private List<View> pageViews;
	private List<Notices> noticesList;
	
	public FocusPageAdapter(List<View> pageViews,Context context,List<Notices> noticesList)
	{
		this.pageViews = pageViews;
		this.noticesList = noticesList;
	}
	
	@Override
	public int getCount() 
	{
		// The count follows pageViews, not noticesList; pages without a matching notice show no
		// image.
		return pageViews != null ? pageViews.size() : 0;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) 
	{
		// The page's key object is the view itself, as returned from instantiateItem.
		return view == object;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) 
	{
		View pageView = pageViews.get(position);
		// Adds the stored view instance itself, which destroyItem later removes, so the view must
		// not already have a parent.
		container.addView(pageView);
		if (noticesList != null && position < noticesList.size())
		{
			// 优先使用faceUrl，为空时使用facePath
			String url = noticesList.get(position).getFaceUrl();
			if (StringUtil.isEmpty(url))
			{
				url = noticesList.get(position).getFacePath();
			}
			if (!StringUtil.isEmpty(url))
			{
				new ImageLoaderInputSize(url.startsWith("http://") ? url : Contant.URL.IMG_BASE + url, (ImageView) pageView, true, 300).displayImage();
			}
		}
		return pageView;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) 
	{
		// Detaches the page view so instantiateItem can add the same instance again later.
		container.removeView((View) object);
	}
}
