/*
 * Converts the tag list to an array and passes it, with the movie_info_like_item layout, to
 * EditCommentGridviewAdapter; a null list is passed on as null.
 */
package cn.sylenor.ui.adapter;

import android.content.Context;

import cn.sylenor.R;

import java.util.List;

/**
 * 影评的标签格子
 */
public class MovieInfoGridviewAdapter extends EditCommentGridviewAdapter 
{
	public MovieInfoGridviewAdapter(Context context,List<String> tagList)
	{
		super(context, tagList != null ? tagList.toArray(new String[tagList.size()]) : null, R.layout.movie_info_like_item);
	}
}
