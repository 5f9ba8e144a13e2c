package cn.sylenor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.sylenor.R;
import cn.sylenor.Screen;
import cn.sylenor.Server;
import cn.sylenor.base.ToActivity;
import cn.sylenor.model.CinemaLists;
import cn.sylenor.model.MChooseSeat;
import cn.sylenor.ui.activity.ChooseSeatActivity;
import cn.sylenor.ui.activity.CinemaInfoActivity;
import cn.sylenor.ui.activity.RoutePlanActivity;
import stubserver.StubServer;

/** 影院（屏幕加高，列表的行都显示出来）：城市影院列表、影片选影院、更多影院、影院详情与场次、到影院的路线 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CinemasTest {

	private static final List<String> NAMES = Arrays.asList("朝阳星光影城", "海淀影院", "望京IMAX影城", "浦东国际影城", "天河电影城");

	@Before
	public void setUp() throws Exception {
		Server.start();
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	@Test
	public void theCitysCinemasSortFilterAndSearchByName() throws Exception {
		Activity menu = openCinemasTab();
		assertEquals(Arrays.asList("朝阳星光影城", "海淀影院", "望京IMAX影城"), cinemas(menu));
		pick(menu, R.id.rl_sort, "离我最近");
		assertEquals(Arrays.asList("朝阳星光影城", "望京IMAX影城", "海淀影院"), cinemas(menu));
		pick(menu, R.id.rl_features, "IMAX");
		assertEquals(Arrays.asList("望京IMAX影城"), cinemas(menu));
		pick(menu, R.id.rl_area, "海淀区");
		assertEquals(Arrays.asList(), cinemas(menu));
		assertEquals("没有符合条件的影院", ShadowToast.getTextOfLatestToast());

		((EditText) menu.findViewById(R.id.et_search)).setText("海淀");
		Server.run(200);
		assertEquals(Arrays.asList("海淀影院"), cinemas(menu));
		Screen.clickItem(menu, "海淀影院");
		Activity info = Server.next();
		assertTrue(Screen.texts(info).contains("中关村大街8号"));
	}

	/** 新用户选北京后打开影院页 */
	private static Activity openCinemasTab() throws Exception {
		Screen.clickItem(Server.launch(), "北京");
		Activity menu = Server.next();
		menu.findViewById(R.id.title_bar_left_menu).performClick();
		((View) Screen.find(menu.getWindow().getDecorView(), "影院").getParent()).performClick();
		Server.run(1000);
		return menu;
	}

	/** 点筛选栏的一项（区域要先从服务器取），在弹出的列表中选 item */
	private static void pick(Activity activity, int tab, String item) throws Exception {
		activity.findViewById(tab).performClick();
		Server.run(1000);
		Screen.clickPopupItem(item);
		Server.run(200);
	}

	/** 界面上依次列出的影院名 */
	private static List<String> cinemas(Activity activity) {
		List<String> out = new ArrayList<String>();
		for (String text : Screen.texts(activity)) {
			if (NAMES.contains(text)) {
				out.add(text);
			}
		}
		return out;
	}
}
