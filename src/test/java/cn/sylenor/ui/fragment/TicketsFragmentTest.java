/*
 * Robolectric tests drive the city list, the film menu and its pager against a stub server that is
 * started before each test and stopped after it. Each test launches the app and picks a city. It
 * then switches between the list and the pager, and between now-showing and upcoming films. It
 * checks which films appear and that each pager page shows its own film's director, including
 * after paging or relaunching.
 */
package cn.sylenor.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import cn.sylenor.R;
import cn.sylenor.Screen;
import cn.sylenor.Server;
import cn.sylenor.ui.activity.MovieInfoActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TicketsFragmentTest {

	@Before
	public void setUp() throws Exception {
		// Paired with StubServer.stop in tearDown, so every test runs against its own server
		// session.
		Server.start();
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	@Test
	public void theChosenCitysFilmsShowNowAndSoonAsAListAndAsAPager() throws Exception {
		Screen.clickItem(Server.launch(), "北京");
		Activity menu = Server.next();
		// The returned texts are checked for films that must appear and for films that must not
		// appear in this city's now-showing list.
		List<String> playing = Screen.await(menu, "长街旧事");
		assertTrue(playing.contains("星际归途") && playing.contains("长街旧事"));
		assertFalse(playing.contains("海底奇遇"));

		menu.findViewById(R.id.btn_upcoming_small).performClick();
		// After switching to upcoming, a now-showing title must no longer be among the texts.
		List<String> soon = Screen.await(menu, "山河之外");
		assertTrue(soon.contains("山河之外") && soon.contains("上映日期：2030-01-01"));
		assertFalse(soon.contains("追风少年") || soon.contains("星际归途"));

		// The switch turns the list into the pager before the now-showing tab is picked, so the
		// list layout must be gone and the pager must hold exactly the two now-showing films.
		menu.findViewById(R.id.iv_switch).performClick();
		menu.findViewById(R.id.btn_playing_small).performClick();
		Server.run(1000);
		assertEquals(View.GONE, menu.findViewById(R.id.layout_listview).getVisibility());
		ViewPager pager = (ViewPager) menu.findViewById(R.id.guidePages);
		assertEquals(2, pager.getAdapter().getCount());
		View first = pager.getChildAt(0);
		// 当前页的导演、主演由 filmdetailandprom 取回
		assertEquals("导演：李明", ((TextView) first.findViewById(R.id.tv_director)).getText().toString());
		// Clicking the first page's image opens MovieInfoActivity for that same film, and its
		// screen shows the same director.
		first.findViewById(R.id.iv_img).performClick();
		Activity info = Server.next();
		assertEquals(MovieInfoActivity.class, info.getClass());
		assertTrue(Screen.await(info, "导演：李明").contains("星际归途"));
	}

	@Test
	public void eachPagerPageFetchesItsOwnFilmsDetailAndTheLastPageSaysSoAndAReopenedMenuStartsAtTheFirst() throws Exception {
		Screen.clickItem(Server.launch(), "北京");
		Activity menu = Server.next();
		Screen.await(menu, "长街旧事");
		// 在列表显示时翻页：Robolectric 的时钟在画廊滚动动画中不走，显示着的画廊会一直滚下去
		ViewPager pager = (ViewPager) menu.findViewById(R.id.guidePages);
		pager.setCurrentItem(1);
		Server.run(1000);
		// With two films, page 1 is the last page, so moving there shows the last-page toast.
		assertEquals(menu.getString(R.string.tickets_fragment_last_page), Screen.toast());
		menu.findViewById(R.id.iv_switch).performClick();
		assertTrue(Screen.await(menu, "购票立减5元!").contains("购票立减5元!"));
		// The second page holds the second film with that film's own director, not the director of
		// the first page.
		View second = pager.getChildAt(1);
		assertEquals("长街旧事", ((TextView) second.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("导演：陈静", ((TextView) second.findViewById(R.id.tv_director)).getText().toString());

		// 同一进程里再打开 App：新的影片页从第一页开始，第一部影片的详情也在第一页
		Activity again = Server.launch();
		Server.run(1000);
		View first = ((ViewPager) again.findViewById(R.id.guidePages)).getChildAt(0);
		assertEquals("导演：李明", ((TextView) first.findViewById(R.id.tv_director)).getText().toString());
	}

	@Test
	public void aFilmsDetailGoesToItsOwnPageWhenThePagerMovedBeforeItArrived() throws Exception {
		Screen.clickItem(Server.launch(), "北京");
		Activity menu = Server.next();
		Screen.await(menu, "长街旧事");
		// 翻到第二页，它的影片详情还没到就翻回第一页
		ViewPager pager = (ViewPager) menu.findViewById(R.id.guidePages);
		// The pager moves forward and straight back before page 1's detail arrives, yet each
		// detail must land on its own film's page rather than on whichever page is current when it
		// arrives.
		pager.setCurrentItem(1);
		pager.setCurrentItem(0);
		Server.run(1000);
		menu.findViewById(R.id.iv_switch).performClick();
		Server.run(300);
		assertEquals("导演：李明", ((TextView) pager.getChildAt(0).findViewById(R.id.tv_director)).getText().toString());
		assertEquals("导演：陈静", ((TextView) pager.getChildAt(1).findViewById(R.id.tv_director)).getText().toString());
	}
}
