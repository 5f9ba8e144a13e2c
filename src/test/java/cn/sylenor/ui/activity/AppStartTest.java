/*
 * Covers what happens at start. With no city cached, the launch shows the server's cities. A
 * picked city opens the menu, and later launches go straight there. The splash logs in from saved
 * credentials, stores the start picture as an ad and keeps one device uid. With no network it only
 * shows a message. The baidu.location system property gives the located city as name, latitude,
 * longitude and is cleared after each test.
 */
package cn.sylenor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import cn.sylenor.R;
import cn.sylenor.Screen;
import cn.sylenor.Server;
import cn.sylenor.base.Contant;
import cn.sylenor.ui.fragment.TicketsFragment;
import cn.sylenor.utils.Md5Util;
import cn.sylenor.utils.SharedPreferencesUtil;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Before
	public void setUp() throws Exception {
		Server.start();
	}

	@After
	public void tearDown() {
		StubServer.stop();
		// Clears the property so a location set in one test does not reach the next.
		System.clearProperty("baidu.location");
	}

	@Test
	public void withNoCityCachedTheStartShowsTheServersCities() throws Exception {
		Activity screen = Server.launch();
		assertEquals(CityListActivity.class, screen.getClass());
		assertTrue(Screen.texts(screen).contains("上海"));
	}

	@Test
	public void aPickedCityOpensTheMenuWithItsFilmsAndTheNextStartGoesStraightThere() throws Exception {
		Screen.clickItem(Server.launch(), "上海");
		Activity menu = Server.next();
		assertEquals(MenuActivity.class, menu.getClass());
		assertTrue(Screen.texts(menu).contains("海底奇遇"));

		// 新进程里再启动，定位到“上海市”：就是选的上海，不问是否切换城市
		System.setProperty("baidu.location", "上海市,31.23,121.47");
		// The flag is static and would survive into the second launch; clearing it makes the
		// relaunch act like a new process.
		TicketsFragment.isClickCityDialog = false;
		Activity again = Server.launch();
		assertEquals(MenuActivity.class, again.getClass());
		assertTrue(Screen.texts(again).contains("海底奇遇"));
		// 长街旧事 is a 北京 film, so its absence shows the menu kept the saved 上海.
		assertFalse(Screen.texts(again).contains("长街旧事"));
		// No city-switch dialog appears, because 上海市 matches the saved 上海.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/** 保存过的账号自动登录，点欢迎图进城市列表；启动图下载缓存后，下次启动先显示它作广告；设备 uid 只生成一次 */
	@Test
	public void theSplashLogsInAndShowsTheDownloadedStartPictureAsTheAdNextTime() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Context app = RuntimeEnvironment.getApplication();
		// The password is saved as Md5Util.generatePassword output, and the splash logs in with
		// it.
		SharedPreferencesUtil.saveMemberInfo(app, "13800000001", Md5Util.generatePassword("123456"));
		View welcome = Robolectric.buildActivity(AppStartActivity.class).setup().get().findViewById(R.id.iv_welcome);
		// Polls up to 100 times 100 ms (10 s) until the welcome image is visible and the ad URL
		// has been saved; both must hold before the click.
		for (int i = 0; i < 100 && (welcome.getVisibility() != View.VISIBLE || SharedPreferencesUtil.getAdURL(app).isEmpty()); i++) {
			Server.run(100);
		}
		welcome.performClick();
		assertEquals(CityListActivity.class, Server.next().getClass());
		assertEquals("影迷小王", Contant.LoginInfo.member.getNickName());
		assertTrue(SharedPreferencesUtil.getAdURL(app).endsWith("/resource/upload/start/start1.jpg"));
		String uid = SharedPreferencesUtil.getUid(app);

		Activity again = Robolectric.buildActivity(AppStartActivity.class).setup().get();
		// On the second start the cached picture is shown as the ad. After 1500 ms the ad view is
		// visible and the city list has been started.
		Server.run(1500);
		assertEquals(View.VISIBLE, again.findViewById(R.id.iv_ad).getVisibility());
		assertEquals(CityListActivity.class, Server.next().getClass());
		// The uid matches the first start, so it was created once and reused.
		assertEquals(uid, SharedPreferencesUtil.getUid(app));
	}

	/** 先用保存的手机号和密码（密码错则不登录，也不再试第三方）；没有时用保存的 QQ/微博 令牌，服务器第一次登录时建会员 */
	@Test
	public void autoLoginTriesTheSavedPasswordFirstThenTheSavedOpenToken() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		SharedPreferencesUtil.saveOpenMemberInfo(app, "wb777", "token777", "3600");
		SharedPreferencesUtil.saveOpenFrom(app, "wb");
		// The saved hash is for the wrong password 654321. The launch stays logged out and does
		// not fall back to the saved wb token.
		SharedPreferencesUtil.saveMemberInfo(app, "13800000001", Md5Util.generatePassword("654321"));
		Server.launch();
		assertFalse(Contant.LoginInfo.isLogin);

		// With mobile and password blanked, the wb token logs in. A second launch returns the same
		// member id, so the server created that member only once.
		SharedPreferencesUtil.saveMemberInfo(app, "", "");
		Server.launch();
		assertTrue(Contant.LoginInfo.isLogin);
		String openMemberId = Contant.LoginInfo.member.getId();
		Server.launch();
		assertEquals(openMemberId, Contant.LoginInfo.member.getId());

		SharedPreferencesUtil.saveMemberInfo(app, "13800000001", Md5Util.generatePassword("123456"));
		Server.launch();
		// With the right password saved again, the password path wins and logs in member m1.
		assertEquals("m1", Contant.LoginInfo.member.getId());
	}

	/** 没有网络：启动页与城市列表只提示，不发请求（不登录，城市列表为空） */
	@Test
	public void withNoNetworkTheStartGivesTheMessageInsteadOfRequests() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		SharedPreferencesUtil.saveMemberInfo(app, "13800000001", Md5Util.generatePassword("123456"));
		// A null active network means no connection. The launch still reaches the city list, but
		// shows only the toast, no login and no cities.
		Shadows.shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Activity screen = Server.launch();
		assertEquals(CityListActivity.class, screen.getClass());
		assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
		assertFalse(Contant.LoginInfo.isLogin);
		assertFalse(Screen.texts(screen).contains("上海"));
	}
}
