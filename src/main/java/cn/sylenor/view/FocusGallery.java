/*
 * Gallery subclass that adds only the XML constructor and silences deprecation warnings about
 * Gallery.
 */
package cn.sylenor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 影片列表顶部的焦点图画廊（指示点由适配器维护）
 */
@SuppressWarnings("deprecation")
public class FocusGallery extends Gallery {

	public FocusGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
