/*
 * Opens the choose-seat screen straight from the application for plan 505, then taps seat cells
 * and reads the selection from the static GestureListener.localArrayList. tap repeats the map's
 * layout math: each row has six cells (a row-number column plus five seats), each cell's side is
 * width/6 held between 20 dp and 40 dp, and the grid is centred. Each test gets a fresh stub
 * server, so the seats sold are the same every time.
 */
package cn.sylenor.seatchoose.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import base.cn.sylenor.bean.allSeatFromVC.Data;
import cn.sylenor.R;
import cn.sylenor.Screen;
import cn.sylenor.Server;
import cn.sylenor.base.ToActivity;
import cn.sylenor.model.MChooseSeat;
import stubserver.StubServer;

/** 选座页的座位图：场次 505（IMAX厅，每排 5 格 "11_11"、"11_11"、"11111"，2排1号、2排2号已售），比屏幕窄而居中 */
@RunWith(RobolectricTestRunner.class)
public class SSViewTest {

	private Activity screen;
	private SSView map;

	@Before
	public void setUp() throws Exception {
		Server.start();
		// These plan fields are what the screen is started with; each seat costs 60, so two seats
		// show ￥120.00.
		MChooseSeat plan = new MChooseSeat();
		plan.setPlanId("505");
		plan.setCinemaId("201");
		plan.setFilmId("1003");
		plan.setCinemaName("影院");
		plan.setHallName("IMAX厅");
		plan.setFilmPrice("60");
		plan.setsPrice("60");
		ToActivity.goToChooseSeatActivity(RuntimeEnvironment.getApplication(), false, plan);
		screen = Server.next();
		Server.run(1000);
		map = (SSView) screen.findViewById(R.id.mSSView);
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	/** 点第 row 排（从 0 起）第 column 个格子（从 0 起，不含左侧排号列）的中心；经座位图所在的 FrameLayout（其右侧还有缩略图）分发 */
	private void tap(int column, int row) throws InterruptedException {
		float density = screen.getResources().getDisplayMetrics().density;
		// width/6 is integer division. For density 1 and a width of 320, 320/6 = 53 is held to 40,
		// and the grid is 6 × 40 = 240 wide.
		int cell = (int) Math.max(20 * density, Math.min(40 * density, map.getWidth() / 6));
		// For the same example, originX = (320 − 240) / 2 = 40; it is held at 0 when the grid is
		// wider than the view.
		int originX = Math.max(0, (map.getWidth() - 6 * cell) / 2);
		// The extra 1 skips the row-number column and the 0.5 reaches the cell centre: with
		// originX 40 and cell 40, column 0 is at x = 100 before scrolling. Subtracting the scroll
		// turns map coordinates into touch coordinates.
		float x = originX + (column + 1.5f) * cell - map.getScrollX();
		// Rows start at the top edge with no offset, so row r spans r·cell to (r+1)·cell.
		float y = (row + 0.5f) * cell - map.getScrollY();
		long t = SystemClock.uptimeMillis();
		View frame = (View) map.getParent();
		// ACTION_DOWN and then ACTION_UP 50 ms later at the same point form a tap.
		frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		Server.run(50);
	}

	private List<String> selected() {
		List<String> ids = new ArrayList<String>();
		for (Data d : GestureListener.localArrayList) {
			ids.add(d.getId());
		}
		return ids;
	}

	@Test
	public void aTapSelectsTheSeatUnderItAndASecondTapGivesItBack() throws Exception {
		// Row 1 column 0 is seat 1_1. In "11_11" the aisle cell takes no number, so column 4 of
		// row 2 is seat 2_4.
		tap(0, 0);
		tap(4, 1);
		assertEquals(Arrays.asList("1_1", "2_4"), selected());
		assertTrue(Screen.texts(screen).containsAll(Arrays.asList("1排1号", "2排4号", "￥120.00")));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_choose_good).getVisibility());

		// Tapping a selected seat releases it, which leaves one seat and ￥60.00.
		tap(0, 0);
		assertEquals(Arrays.asList("2_4"), selected());
		assertFalse(Screen.texts(screen).contains("1排1号"));
		assertTrue(Screen.texts(screen).contains("￥60.00"));

		// 底栏里点已选的座位也会把它还回去
		Screen.clickItem(screen, "2排4号");
		Server.run(50);
		assertTrue(selected().isEmpty());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_recommend).getVisibility());
	}

	@Test
	public void soldSeatsAndTheAisleStayUnselectable() throws Exception {
		// Cells (0,1) and (1,1) are the sold seats 2排1号 and 2排2号, and (2,0) is row 1's aisle.
		// Column −1 is the row-number column, and row 3 lies below the three rows.
		tap(0, 1);
		tap(1, 1);
		tap(2, 0);
		tap(-1, 2);
		tap(2, 3);
		assertTrue(selected().isEmpty());
		// With nothing selected, the screen shows the recommendation panel again.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_recommend).getVisibility());
	}
}
