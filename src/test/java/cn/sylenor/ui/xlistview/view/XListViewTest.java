/*
 * Tests the pull-to-refresh list on the menu's hot films and the "查看更多" footer on a film's review
 * list, after choosing Shanghai. pull feeds the list a synthetic touch gesture. The tests check
 * the header texts for short and long pulls, and the paging toast after the single page of
 * reviews.
 */
package cn.sylenor.ui.xlistview.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import cn.sylenor.R;
import cn.sylenor.Screen;
import cn.sylenor.Server;
import stubserver.StubServer;

/** 下拉刷新与“查看更多”：选上海后菜单页的正在热映列表，及从中打开的影片详情的评论列表 */
@RunWith(RobolectricTestRunner.class)
public class XListViewTest {

	private Activity menu;
	/**
	 * The hot films list from the menu, used by both tests.
	 */
	private XListView films;

	@Before
	public void setUp() throws Exception {
		Server.start();
		Screen.clickItem(Server.launch(), "上海");
		menu = Server.next();
		films = (XListView) menu.findViewById(R.id.xListViewHot);
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	/** 在列表上从 y=50 往下拉 distance 像素后松手 */
	private void pull(int distance) {
		// Down at y=50, ten moves 20 ms apart, each a tenth further, then up at 300 ms; for
		// distance 100, the moves reach y=60, 70, … 150.
		long t = SystemClock.uptimeMillis();
		films.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
		for (int i = 1; i <= 10; i++) {
			films.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, 50 + distance * i / 10, 0));
		}
		films.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 50 + distance, 0));
	}

	@Test
	public void pullingFarEnoughRefreshesTheFilmsAndAShortPullDoesNot() throws Exception {
		float density = menu.getResources().getDisplayMetrics().density;
		// Distances are given in dp and converted to pixels; 50dp is too short to refresh, while
		// 200dp starts loading.
		pull((int) (50 * density));
		Server.run(500);
		assertTrue(Screen.texts(menu).contains("下拉刷新"));
		assertFalse(Screen.texts(menu).contains("最后更新：刚刚"));

		pull((int) (200 * density));
		assertTrue(Screen.texts(menu).contains("正在加载..."));
		Server.run(1000);
		assertTrue(Screen.texts(menu).contains("最后更新：刚刚"));
		assertTrue(Screen.texts(menu).contains("下拉刷新"));
		assertTrue(Screen.texts(menu).contains("星际归途"));
	}

	@Test
	public void tappingMoreAsksTheServerForTheNextPageOfReviews() throws Exception {
		View film = Screen.find(films, "星际归途");
		// The title text is inside the row, so the loop walks up the parents to the first
		// clickable view.
		while (!film.isClickable()) {
			film = (View) film.getParent();
		}
		film.performClick();
		Activity info = Server.next();
		Server.run(1000);
		XListView reviews = (XListView) info.findViewById(R.id.lv_comment);
		// Scrolling to the last item makes the review rows and the footer laid out.
		reviews.setSelection(reviews.getCount() - 1);
		Server.run(100);
		assertTrue(Screen.texts(info).contains("画面震撼，值得二刷"));

		Screen.find(reviews, "查看更多").performClick();
		assertTrue(Screen.texts(info).contains("正在加载..."));
		Server.run(1000);
		// 影片 1001 只有两条评论，都在第一页
		assertEquals("没有更多", ShadowToast.getTextOfLatestToast());
		assertTrue(Screen.texts(info).contains("查看更多"));
	}
}
