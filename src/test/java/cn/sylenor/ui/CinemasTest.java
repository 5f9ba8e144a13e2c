/*
 * Runs the app's cinema screens against the stub server and checks what they list: the city's
 * cinema list with sort, filters and name search, the cinemas for one film with search history,
 * the cinema detail with its showings, the more-cinemas list, the single-choice cinema screen and
 * the route to a cinema. Each test starts the stub through Server in setUp, drives real activities
 * with clicks and typed text, and waits through Server.run or Server.await before reading the
 * screen. The private helpers open the tab, pick filter items, type searches and read back the
 * cinema names in on-screen order, so assertions compare plain string lists.
 */
package cn.sylenor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.sylenor.R;
import cn.sylenor.Screen;
import cn.sylenor.Server;
import cn.sylenor.base.Contant;
import cn.sylenor.base.ToActivity;
import cn.sylenor.model.CinemaLists;
import cn.sylenor.model.MChooseSeat;
import cn.sylenor.ui.activity.ChooseCinemasSingleActivity;
import cn.sylenor.ui.activity.ChooseSeatActivity;
import cn.sylenor.ui.activity.RoutePlanActivity;
import stubserver.StubServer;

/** 影院（屏幕加高，列表的行都显示出来）：城市影院列表、影片选影院、更多影院、影院详情与场次、到影院的路线 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CinemasTest {

	/**
	 * Every cinema name the stub data uses. cinemas() keeps only screen texts found in this list,
	 * so their order on screen becomes the list the tests compare. A cinema added to the stub data
	 * but not here never shows up in any assertion.
	 */
	private static final List<String> NAMES = Arrays.asList("朝阳星光影城", "海淀影院", "望京IMAX影城", "浦东国际影城", "天河电影城");

	@Before
	public void setUp() throws Exception {
		Server.start();
	}

	@After
	public void tearDown() {
		// Every test ends with the stub stopped. Stopping it mid-test, as two tests do, is how
		// they make the server unreachable.
		StubServer.stop();
	}

	@Test
	public void theCitysCinemasSortFilterAndSearchByName() throws Exception {
		Activity menu = openCinemasTab();
		assertEquals(Arrays.asList("朝阳星光影城", "海淀影院", "望京IMAX影城"), cinemas(menu));
		// Sorting by distance moves 望京IMAX影城 ahead of 海淀影院.
		pick(menu, R.id.rl_sort, "离我最近");
		assertEquals(Arrays.asList("朝阳星光影城", "望京IMAX影城", "海淀影院"), cinemas(menu));
		pick(menu, R.id.rl_features, "IMAX");
		assertEquals(Arrays.asList("望京IMAX影城"), cinemas(menu));
		// The area is combined with the IMAX feature that is still chosen, so nothing matches and
		// a toast says so.
		pick(menu, R.id.rl_area, "海淀区");
		assertEquals(Arrays.asList(), cinemas(menu));
		assertEquals("没有符合条件的影院", ShadowToast.getTextOfLatestToast());

		// Searching by name ignores the sort and both filters: 海淀影院 is found even though the IMAX
		// and 海淀区 choices above exclude it.
		search(menu, "海淀");
		assertEquals(Arrays.asList("海淀影院"), cinemas(menu));
		Screen.clickItem(menu, "海淀影院");
		// Server.next returns the detail screen the click opened. The address text shows it is
		// 海淀影院's detail.
		Activity info = Server.next();
		assertTrue(Screen.texts(info).contains("中关村大街8号"));
	}

	@Test
	public void emptyingASecondSearchBoxShowsTheListOfTheFilterChosenSinceTheFirst() throws Exception {
		Activity menu = openCinemasTab();
		search(menu, "海淀");
		// Clearing the first search brings back the list, so the IMAX pick is made while no search
		// is active.
		search(menu, "");
		pick(menu, R.id.rl_features, "IMAX");
		search(menu, "海淀");
		search(menu, "");
		// Trace: after the second search is cleared, the list must reflect IMAX, the filter chosen
		// since the first search, and not the list saved before the first search.
		assertEquals(Arrays.asList("望京IMAX影城"), cinemas(menu));
	}

	@Test
	public void cancelBeforeAnySearchOrInAnotherCityShowsThatCitysCinemas() throws Exception {
		Activity menu = openCinemasTab();
		// Cancel with no search done yet must still leave the city's full list.
		menu.findViewById(R.id.tv_cancel).performClick();
		Server.run(200);
		assertEquals(Arrays.asList("朝阳星光影城", "海淀影院", "望京IMAX影城"), cinemas(menu));
		search(menu, "海淀");
		menu.findViewById(R.id.tv_cancel).performClick();
		// Switches city through the side menu, the 北京 label and the city list screen, then returns
		// to the menu screen.
		menu.findViewById(R.id.title_bar_left_menu).performClick();
		Screen.click(menu, "北京");
		Screen.clickItem(Server.next(), "上海");
		Server.back(menu);
		// Waits for the Shanghai list before cancelling, so the cancel acts on the new city's
		// list.
		Server.await(menu, "浦东国际影城");
		menu.findViewById(R.id.tv_cancel).performClick();
		Server.run(200);
		// Only the Shanghai cinema shows. The Beijing list from before the switch must not come
		// back.
		assertEquals(Arrays.asList("浦东国际影城"), cinemas(menu));
	}

	@Test
	public void aReopenedListStartsUnfilteredAndTheCachedListShowsWhenTheServerIsDown() throws Exception {
		// The area is chosen in one launch. The next launch must not inherit it.
		pick(openCinemasTab(), R.id.rl_area, "海淀区");
		Activity menu = openTab(Server.launch());
		assertEquals(Arrays.asList("朝阳星光影城", "海淀影院", "望京IMAX影城"), cinemas(menu));
		// "全部区域" is the area tab's label when no area is picked.
		assertTrue(Screen.texts(menu).contains("全部区域"));
		// With the stub stopped, the relaunch can only show cinemas kept from the earlier load.
		StubServer.stop();
		assertEquals(Arrays.asList("朝阳星光影城", "海淀影院", "望京IMAX影城"), cinemas(openTab(Server.launch())));
	}

	@Test
	public void aFilmsCinemasAreSearchedWithHistoryAndLeadToItsShowings() throws Exception {
		Screen.clickItem(Server.launch(), "北京");
		Activity menu = Server.next();
		// The 购票 button on the menu screen opens the cinemas that show one film. Only two cinemas
		// qualify, and each shows its next showing time.
		Screen.find(menu.getWindow().getDecorView(), "购票").performClick();
		Activity choose = Server.next();
		assertEquals(Arrays.asList("朝阳星光影城", "海淀影院"), cinemas(choose));
		assertTrue(Screen.texts(choose).contains("近期场次：19:30"));
		search(choose, "海淀");
		assertEquals(Arrays.asList("海淀影院"), cinemas(choose));
		// Cancel clears the search. Focusing the box then brings back the film's full list
		// together with the search history.
		choose.findViewById(R.id.tv_cancel).performClick();
		choose.findViewById(R.id.et_search).requestFocus();
		Server.run(200);
		assertEquals(Arrays.asList("朝阳星光影城", "海淀影院"), cinemas(choose));
		// Tapping the history entry 海淀 repeats that search.
		Screen.clickItem(choose, "海淀");
		Server.run(200);
		assertEquals(Arrays.asList("海淀影院"), cinemas(choose));

		Screen.clickItem(choose, "海淀影院");
		Activity info = Server.next();
		assertTrue(Screen.texts(info).contains("星际归途"));
		// The detail opens on today, when this cinema has no showing of the film, so the no-plan
		// image shows. Tomorrow's tab then lists the 14:00 showing.
		assertTrue(info.findViewById(R.id.iv_no_plan).isShown());
		info.findViewById(R.id.tv_tomorrow).performClick();
		Server.run(500);
		assertTrue(Screen.texts(info).contains("14:00"));
	}

	@Test
	public void emptyingASecondSearchOfAFilmsCinemasShowsTheListOfTheFilterChosenSinceTheFirst() throws Exception {
		Screen.clickItem(Server.launch(), "北京");
		Activity menu = Server.next();
		Screen.find(menu.getWindow().getDecorView(), "购票").performClick();
		Activity choose = Server.next();
		search(choose, "海淀");
		search(choose, "");
		pick(choose, R.id.rl_features, "免费停车");
		search(choose, "海淀");
		search(choose, "");
		assertEquals(Arrays.asList("朝阳星光影城"), cinemas(choose));
	}

	@Test
	public void searchHistoryKeepsTheLastThreeNamesThatFoundCinemasAndAFilmShownNowhereSaysSo() throws Exception {
		// The choose screen is started straight from the application, so the city id it reads is
		// set by hand. Film 1003 is shown in no cinema of this city.
		Contant.CityInfo.cityId = "1";
		ToActivity.goToChooseCinemasActivity(RuntimeEnvironment.getApplication(), false, "1003");
		assertTrue(Server.next().findViewById(R.id.iv_default_no_data).isShown());

		ToActivity.goToChooseCinemasActivity(RuntimeEnvironment.getApplication(), false, "1001");
		Activity choose = Server.next();
		// Trace of the history, newest first and at most three entries. 影城 gives [影城]. 望京 finds
		// none of this film's cinemas and is not kept. 海淀 gives [海淀, 影城], and 朝阳 gives [朝阳, 海淀,
		// 影城]. The repeated 海淀 leaves the order unchanged. 星光 gives [星光, 朝阳, 海淀] and drops 影城.
		for (String name : new String[] { "影城", "望京", "海淀", "朝阳", "海淀", "星光" }) {
			search(choose, name);
		}
		// The last search, 星光, found a cinema, so the no-result view stays hidden.
		assertFalse(choose.findViewById(R.id.ll_search_no_data).isShown());
		choose.findViewById(R.id.tv_cancel).performClick();
		choose.findViewById(R.id.et_search).requestFocus();
		Server.run(200);
		assertEquals(Arrays.asList("星光", "朝阳", "海淀"), historyShown(choose));
		((View) Screen.find(choose.getWindow().getDecorView(), "朝阳").getParent()).findViewById(R.id.iv_delete).performClick();
		Server.run(200);
		assertEquals(Arrays.asList("星光", "海淀"), historyShown(choose));
		search(choose, "望京");
		// 望京 matches none of this film's cinemas, so the no-result view shows.
		assertTrue(choose.findViewById(R.id.ll_search_no_data).isShown());
	}

	@Test
	public void aCinemasDetailShowsItsInfoAndShowingsAndAShowingLeadsToSeatChoice() throws Exception {
		Activity menu = openCinemasTab();
		Screen.clickItem(menu, "朝阳星光影城");
		Activity info = Server.next();
		// A single detail screen carries the address, phone, services, member rules and discounts,
		// and today's showing with its two prices.
		assertTrue(Screen.texts(info).containsAll(Arrays.asList("朝阳路1号", "010-65550001", "WIFI", "停车",
				"1、会员购票享会员价，生日当月加赠积分", "1、周二全天会员票价8折", "普通会员购票9.5折，金卡会员购票8.5折", "星际归途", "19:30",
				"80.00", "45.00")));
		// The focus pager holds one page.
		assertEquals(1, ((ViewPager) info.findViewById(R.id.vp_focus)).getAdapter().getCount());
		info.findViewById(R.id.tv_afterTomorrow).performClick();
		Server.run(500);
		// The day after tomorrow has no showing, so the no-plan image appears. The today tab is
		// chosen again before picking a showing.
		assertTrue(info.findViewById(R.id.iv_no_plan).isShown());
		info.findViewById(R.id.tv_today).performClick();
		Server.run(500);

		((View) Screen.find(info.getWindow().getDecorView(), "19:30").getParent()).performClick();
		// The seat screen is read from the next started intent rather than Server.next. The chosen
		// showing comes back as the serialized MChooseSeat under "bundle_key_mchoose_seat".
		Intent seat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ChooseSeatActivity.class.getName(), seat.getComponent().getClassName());
		MChooseSeat chosen = (MChooseSeat) seat.getSerializableExtra("bundle_key_mchoose_seat");
		assertEquals("501", chosen.getPlanId());
		// The film info begins with the day word of the tab in use when the showing was picked.
		assertTrue(chosen.getFilmInfo().startsWith("今天"));
	}

	@Test
	public void moreCinemasListsThemWithDistanceAndOpensOne() throws Exception {
		ArrayList<CinemaLists> list = new ArrayList<CinemaLists>();
		list.add(cinema("101", "朝阳星光影城", "39.92", "116.48"));
		list.add(cinema("102", "海淀影院", "39.98", "116.31"));
		// The last two arguments are the reference latitude and longitude from which each listed
		// cinema's distance is shown.
		ToActivity.goToMoreCinemasActivity(RuntimeEnvironment.getApplication(), false, list, "39.915", "116.404");
		Activity more = Server.next();
		// Each name is followed by its distance from that reference point, rounded to one decimal
		// in km.
		assertTrue(Screen.texts(more).containsAll(Arrays.asList("朝阳星光影城", "6.5km", "海淀影院", "10.8km")));
		Screen.clickItem(more, "海淀影院");
		assertTrue(Screen.texts(Server.next()).contains("中关村大街8号"));
	}

	@Test
	public void chooseCinemasSingleFiltersByFeaturePastACinemaWithNoServices() throws Exception {
		Contant.CityInfo.cityId = "1";
		// The single-choice screen is built directly with the city id already set. It gets a
		// Server.run of 1000 before its list is read.
		Activity single = Robolectric.buildActivity(ChooseCinemasSingleActivity.class).setup().get();
		Server.run(1000);
		assertEquals(Arrays.asList("朝阳星光影城", "海淀影院", "望京IMAX影城"), cinemas(single));
		pick(single, R.id.rl_features, "免费停车");
		// 海淀影院 drops out under 免费停车. Per the test name, it is the cinema with no services, so the
		// filter has to get past a cinema that has no service data.
		assertEquals(Arrays.asList("朝阳星光影城", "望京IMAX影城"), cinemas(single));
	}

	@Test
	public void chooseCinemasSingleShowsTheNewCitysCinemasWhenTheCityChanges() throws Exception {
		Contant.CityInfo.cityId = "1";
		Activity single = Robolectric.buildActivity(ChooseCinemasSingleActivity.class).setup().get();
		Server.run(1000);
		// 城市列表选了上海后发出的广播
		Contant.CityInfo.cityId = "2";
		// The screen reloads for whatever city id is current when this broadcast arrives, so the
		// id is changed before sending.
		single.sendBroadcast(new Intent(Contant.ActionName.ACTION_NAME_CINEMAS_FRAGMENT_REFRESH));
		Server.run(1000);
		assertEquals(Arrays.asList("浦东国际影城"), cinemas(single));
	}

	@Test
	public void theRouteToACinemaByTransitDriveAndWalk() throws Exception {
		Activity menu = openCinemasTab();
		Screen.clickItem(menu, "朝阳星光影城");
		// Tapping the address in the cinema detail opens the route planner.
		Screen.find(Server.next().getWindow().getDecorView(), "朝阳路1号").performClick();
		Activity route = Server.next();
		assertEquals(RoutePlanActivity.class, route.getClass());
		// Transit is the mode shown first. The distance stays the same across the three modes
		// while the time changes.
		assertTrue(Screen.texts(route).containsAll(Arrays.asList("朝阳星光影城", "朝阳路1号", "公交车", "大约需要21分钟  |  6公里")));
		route.findViewById(R.id.iv_drive).performClick();
		Server.run(200);
		assertTrue(Screen.texts(route).contains("大约需要13分钟  |  6公里"));
		route.findViewById(R.id.iv_walk).performClick();
		Server.run(200);
		assertTrue(Screen.texts(route).contains("大约需要90分钟  |  6公里"));
		// Tapping a step of the route list opens its detailed directions.
		Screen.clickItem(route, "朝阳路");
		Server.run(200);
		assertTrue(Screen.texts(route).containsAll(Arrays.asList("从我的位置出发", "步行进入朝阳路1号")));
	}

	/** 新用户选北京后打开影院页 */
	private static Activity openCinemasTab() throws Exception {
		// A fresh launch lists cities. Picking 北京 leads to the menu screen that holds the cinema
		// tab.
		Screen.clickItem(Server.launch(), "北京");
		return openTab(Server.next());
	}

	/** 从侧滑菜单打开影院页 */
	private static Activity openTab(Activity menu) throws Exception {
		// The clickable menu row is the parent of the 影院 text. The same activity is returned
		// because the tab is shown inside the menu screen.
		menu.findViewById(R.id.title_bar_left_menu).performClick();
		((View) Screen.find(menu.getWindow().getDecorView(), "影院").getParent()).performClick();
		Server.run(1000);
		return menu;
	}

	/** 点筛选栏的一项（区域要先从服务器取），在弹出的列表中选 item */
	private static void pick(Activity activity, int tab, String item) throws Exception {
		// tab is one of rl_sort, rl_features or rl_area. The popup item is chosen by its text.
		activity.findViewById(tab).performClick();
		Server.run(1000);
		Screen.clickPopupItem(item);
		Server.run(200);
	}

	/** 界面上依次列出的影院名 */
	private static List<String> cinemas(Activity activity) {
		// Example: with screen texts [影院, 朝阳星光影城, 2.1km, 海淀影院], only the two cinema names are
		// kept, in that order.
		List<String> out = new ArrayList<String>();
		for (String text : Screen.texts(activity)) {
			if (NAMES.contains(text)) {
				out.add(text);
			}
		}
		return out;
	}
	private static void search(Activity activity, String text) throws Exception {
		((EditText) activity.findViewById(R.id.et_search)).setText(text);
		Server.run(200);
	}

	/** 搜索框获得焦点时列出的搜索历史 */
	private static List<String> historyShown(Activity activity) {
		// The history adapter's items are plain strings, read in display order.
		ListView history = (ListView) activity.findViewById(R.id.lv_history);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < history.getCount(); i++) {
			out.add((String) history.getItemAtPosition(i));
		}
		return out;
	}

	private static CinemaLists cinema(String id, String name, String latitude, String longitude) {
		// Only the id, name and coordinates are set, which is what the more-cinemas list needs
		// here to show names and distances.
		CinemaLists c = new CinemaLists();
		c.setCinemaId(id);
		c.setCinemaName(name);
		c.setLatitude(latitude);
		c.setLongitude(longitude);
		return c;
	}
}
