// Stand-in for the ResideMenu library (com.special.residemenu): a small slide-out menu. It wraps the
// activity's screen; opening slides the screen right and shows the item column on the left.
package com.special.residemenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class ResideMenu extends FrameLayout {

	public static final int DIRECTION_LEFT = 0;

	private final ScrollView menuScroll;
	private final LinearLayout menuItems;
	private final List<View> ignoredViews = new ArrayList<View>();
	private final int menuWidth;
	private final int touchSlop;
	private View screen;
	private boolean opened;
	private boolean ignoreSwipe;
	private boolean closeOnUp;
	private float downX;
	private float downY;

	public ResideMenu(Context context) {
		super(context);
		menuWidth = context.getResources().getDisplayMetrics().widthPixels * 3 / 5;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		menuItems = new LinearLayout(context);
		menuItems.setOrientation(LinearLayout.VERTICAL);
		menuScroll = new ScrollView(context);
		menuScroll.setBackgroundColor(Color.DKGRAY);
		menuScroll.setVisibility(GONE);
		menuScroll.addView(menuItems);
		addView(menuScroll, new LayoutParams(menuWidth, LayoutParams.MATCH_PARENT));
	}

	/** 在 setContentView 之后调用：把界面放进菜单之上 */
	public void attachToActivity(Activity activity) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		screen = decor.getChildAt(0);
		decor.removeView(screen);
		addView(screen);
		decor.addView(this, 0, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void addMenuItem(View item) {
		menuItems.addView(item);
	}

	public boolean isOpened() {
		return opened;
	}

	/**
	 * The direction argument is ignored and the menu always opens on the left, while the library
	 * also offers menus opened with DIRECTION_RIGHT.
	 */
	public void openMenu(int direction) {
		if (opened || screen == null) {
			return;
		}
		opened = true;
		menuScroll.setVisibility(VISIBLE);
		// Only slides the screen sideways; the library also scales the screen down and animates
		// the menu in as it opens.
		screen.animate().translationX(menuWidth).setDuration(250);
	}

	public void closeMenu() {
		if (!opened) {
			return;
		}
		opened = false;
		screen.animate().translationX(0).setDuration(250).withEndAction(new Runnable() {
			@Override
			public void run() {
				if (!opened) {
					menuScroll.setVisibility(GONE);
				}
			}
		});
	}

	public void addIgnoredView(View v) {
		ignoredViews.add(v);
	}

	public void clearIgnoredViewList() {
		ignoredViews.clear();
	}

	public List<View> getIgnoredViews() {
		return ignoredViews;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (screen == null) {
			return false;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			ignoreSwipe = isInIgnoredView(ev);
			// 打开时点到右侧界面即关闭菜单
			closeOnUp = opened && downX >= screen.getTranslationX();
			return closeOnUp;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !opened && !ignoreSwipe) {
			float dx = ev.getX() - downX;
			if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
				openMenu(DIRECTION_LEFT);
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_UP && closeOnUp) {
			closeMenu();
		}
		return true;
	}

	private boolean isInIgnoredView(MotionEvent ev) {
		Rect rect = new Rect();
		for (View v : ignoredViews) {
			if (v.getGlobalVisibleRect(rect) && rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
				return true;
			}
		}
		return false;
	}
}
