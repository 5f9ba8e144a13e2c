/*
 * Launches the app against the stub server, which leaves the city list on screen. The test then
 * presses the right-hand letter bar at chosen letters and reads which city the list has selected.
 * touch places each event at the vertical middle of a letter and gives the list 50 ms to move
 * before reading the selection.
 */
package cn.sylenor.city.view;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import cn.sylenor.R;
import cn.sylenor.Server;
import cn.sylenor.city.model.CityModel;
import stubserver.StubServer;

/** 城市列表右侧字母条：服务器的城市为 北京(B)、广州(G)、上海(S)，字母条为 #、B、G、S */
@RunWith(RobolectricTestRunner.class)
public class MyLetterListViewTest {

	private MyLetterListView letters;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		Server.start();
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	/** 手指在字母条第 index 个字母的中间，返回列表选中的城市 */
	private String touch(int action, int index) throws InterruptedException {
		// The bar is split evenly among the letters: with a top of 0, a height of 400 and 4
		// letters, index 2 gives y = 400 × 2.5 / 4 = 250.
		float y = letters.getTop() + letters.getHeight() * (index + 0.5f) / MyLetterListView.letters.length;
		long t = SystemClock.uptimeMillis();
		// 经字母条与列表所在的 FrameLayout 分发
		((View) letters.getParent()).dispatchTouchEvent(MotionEvent.obtain(t, t, action, letters.getLeft() + 5, y, 0));
		Server.run(50);
		return ((CityModel) list.getSelectedItem()).getCityName();
	}

	@Test
	public void theLetterUnderTheFingerJumpsTheListToItsCities() throws Exception {
		Activity screen = Server.launch();
		letters = (MyLetterListView) screen.findViewById(R.id.cityLetterListView);
		list = (ListView) screen.findViewById(R.id.city_list);

		// Index 2 is G and selects 广州, and index 3 is S and selects 上海. Index 1 is B and selects
		// 北京 again.
		assertEquals("广州", touch(MotionEvent.ACTION_DOWN, 2));
		assertEquals("上海", touch(MotionEvent.ACTION_MOVE, 3));
		// "#" 下没有城市：列表不动
		assertEquals("上海", touch(MotionEvent.ACTION_MOVE, 0));
		assertEquals("北京", touch(MotionEvent.ACTION_MOVE, 1));
	}
}
