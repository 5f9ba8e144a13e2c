/*
 * Drives the main menu screen in Robolectric against a stub server that is started before each
 * test and stopped after it. The first test stores a member's login and picks a city. It then
 * switches the slide menu among the cinemas, my and tickets tabs, checking the title bar colour,
 * the tickets layout, the static selected tab and the red tip dots, including after logging out
 * through settings. The second test opens two tabs, recreates the activity and waits for a film
 * title to appear again.
 */
package cn.sylenor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import cn.sylenor.R;
import cn.sylenor.Screen;
import cn.sylenor.Server;
import cn.sylenor.utils.Md5Util;
import cn.sylenor.utils.SharedPreferencesUtil;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

	@Before
	public void setUp() throws Exception {
		Server.start();
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	/** 侧滑菜单切换三个页面，标题栏跟着变；登录会员有红包时亮红点，退出登录后“我的”红点消失 */
	@Test
	public void theSlideMenuSwitchesTabsTheTitleBarFollowsAndTheTipsShowAndClear() throws Exception {
		// The member's phone and hashed password are stored before launch, so the menu starts
		// logged in and the tip checks below have a member to light them.
		SharedPreferencesUtil.saveMemberInfo(RuntimeEnvironment.getApplication(), "13800000001", Md5Util.generatePassword("123456"));
		Screen.clickItem(Server.launch(), "上海");
		MenuActivity menu = (MenuActivity) Server.next();
		menu.findViewById(R.id.title_bar_left_menu).performClick();
		assertTrue(menu.getResideMenu().isOpened());
		// The dot view is found once, through the parent of the "我的" menu item, and kept, so the
		// check after logout reads the same view.
		View myTip = ((View) Screen.find(menu.getResideMenu(), "我的").getParent()).findViewById(R.id.iv_red_circle);
		assertEquals(View.VISIBLE, menu.findViewById(R.id.iv_red_tips).getVisibility());
		assertEquals(View.VISIBLE, myTip.getVisibility());
		Screen.click(menu, "影院");
		Server.await(menu, "浦东国际影城");
		assertFalse(menu.getResideMenu().isOpened());
		// MENU_SELECTED is read from the class, not from the menu instance, so it holds whichever
		// tab was chosen last.
		assertEquals(MenuActivity.CINEMAS, MenuActivity.MENU_SELECTED);
		assertEquals(View.GONE, menu.findViewById(R.id.layout_tickets).getVisibility());
		assertEquals(menu.getResources().getColor(R.color.titlebar_bg_blue),
				((ColorDrawable) menu.findViewById(R.id.rl_title).getBackground()).getColor());

		menu.findViewById(R.id.title_bar_left_menu).performClick();
		Screen.click(menu, "我的");
		Server.await(menu, "影迷小王");
		assertEquals(MenuActivity.MY, MenuActivity.MENU_SELECTED);

		// 我的 → 设置 → 退出登录
		menu.findViewById(R.id.rl_setting).performClick();
		Server.next().findViewById(R.id.btn_exit).performClick();
		// Lets the logout finish for 500 ms through the helper before the dots are checked.
		Server.run(500);
		assertEquals(View.GONE, myTip.getVisibility());
		// Only the "我的" dot clears; the title bar tip stays visible after logout.
		assertEquals(View.VISIBLE, menu.findViewById(R.id.iv_red_tips).getVisibility());

		menu.findViewById(R.id.title_bar_left_menu).performClick();
		Screen.click(menu, "购票");
		Server.await(menu, "海底奇遇");
		assertEquals(MenuActivity.TICKETS, MenuActivity.MENU_SELECTED);
		assertEquals(View.VISIBLE, menu.findViewById(R.id.layout_tickets).getVisibility());
	}

	/** 看过影院页和“我的”页后界面重建（如转屏）：菜单页恢复这些页面，重新显示影片页 */
	@Test
	public void theMenuIsRebuiltAfterTheCinemasAndMyTabsWereShown() throws Exception {
		Screen.clickItem(Server.launch(), "北京");
		MenuActivity menu = (MenuActivity) Server.tab(Server.tab(Server.next(), "影院"), "我的");
		// The test holds only the Activity the helper returned, so the controller needed for
		// recreate() is read by reflection from the activity's shadow.
		ActivityController<?> c = ReflectionHelpers.getField(shadowOf(menu), "controller");
		c.recreate();
		// After recreate(), c.get() is the new activity instance, and the wait checks that the
		// film list is shown again.
		Server.await(c.get(), "星际归途");
	}
}
