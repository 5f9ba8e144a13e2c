/*
 * Checks the city list built from the server and city changes made from the menu. Without
 * baidu.location the located city is 北京市. Server.await waits until a text shows in the menu, so
 * each tab switch is checked only after its data has loaded.
 */
package cn.sylenor.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Instrumentation;
import cn.sylenor.R;
import cn.sylenor.Screen;
import cn.sylenor.Server;
import cn.sylenor.base.Contant;
import cn.sylenor.city.db.DatabaseAdapter;
import cn.sylenor.city.view.MyLetterListView;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CityListTest {

	@Before
	public void setUp() throws Exception {
		Server.start();
	}

	@After
	public void tearDown() {
		StubServer.stop();
		System.clearProperty("baidu.location");
	}

	/** 城市按首字母分组并有字母索引、存入数据库；点定位到的城市进入它的菜单；从菜单换城市后影片、影院两页都换成新城市的 */
	@Test
	public void theLocatedCityOpensItsMenuAndAChangeFromTheMenuRefreshesBothTabs() throws Exception {
		Activity list = Server.launch();
		List<String> texts = Screen.texts(list);
		// The text right after the 定位结果 label is the located city.
		assertEquals("北京市", texts.get(texts.indexOf("定位结果") + 1));
		// From the first letter header to the end, headers alternate with their cities: B 北京, G
		// 广州, S 上海.
		assertEquals(Arrays.asList("B", "北京", "G", "广州", "S", "上海"), texts.subList(texts.indexOf("B"), texts.size()));
		// The static index array starts with # followed by the three initials present.
		assertArrayEquals(new String[] { "#", "B", "G", "S" }, MyLetterListView.letters);
		assertTrue(new DatabaseAdapter(list).getCityList().contains("广州"));

		list.findViewById(R.id.rl_location_city).performClick();
		MenuActivity menu = (MenuActivity) Server.next();
		Server.await(menu, "长街旧事");
		menu.findViewById(R.id.title_bar_left_menu).performClick();
		Screen.click(menu, "影院");
		Server.await(menu, "朝阳星光影城");

		// 菜单里的城市项 → 城市列表 → 选上海，回到影院页（菜单的暂停与恢复由系统做，这里代做）
		menu.findViewById(R.id.title_bar_left_menu).performClick();
		Screen.click(menu, "北京");
		new Instrumentation().callActivityOnPause(menu);
		Screen.clickItem(Server.next(), "上海");
		new Instrumentation().callActivityOnResume(menu);
		Server.await(menu, "浦东国际影城");
		// 朝阳星光影城 belonged to 北京, so its absence shows the cinema tab reloaded for 上海.
		assertFalse(Screen.texts(menu).contains("朝阳星光影城"));

		menu.findViewById(R.id.title_bar_left_menu).performClick();
		assertTrue(Screen.texts(menu).contains("上海"));
		Screen.click(menu, "购票");
		Server.await(menu, "海底奇遇");
		// The films tab also switched: 长街旧事, a 北京 film, is gone.
		assertFalse(Screen.texts(menu).contains("长街旧事"));
	}

	/** 没有城市缓存时不用存着的城市；定位到的城市不在售票城市中、当前城市为空时都只提示 */
	@Test
	public void aSavedCityNeedsTheCacheAndUnsoldOrEmptyCitiesOnlyGiveTheTip() throws Exception {
		Contant.CityInfo.cityId = "2";
		Contant.CityInfo.cityName = "上海";
		// 拉萨市 is not among the cities the server returns.
		System.setProperty("baidu.location", "拉萨市,29.65,91.13");
		Activity list = Server.launch();
		assertEquals(CityListActivity.class, list.getClass());

		list.findViewById(R.id.rl_location_city).performClick();
		Server.run(200);
		assertEquals("请先选择城市", ShadowToast.getTextOfLatestToast());
		// Reset so the second check cannot pass on the toast from the first click.
		ShadowToast.reset();
		list.findViewById(R.id.rl_selected_city).performClick();
		Server.run(200);
		assertEquals("请先选择城市", ShadowToast.getTextOfLatestToast());
		assertFalse(list.isFinishing());
		// Neither click started any activity.
		assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
