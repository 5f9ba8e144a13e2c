package cn.sylenor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import cn.sylenor.Screen;
import cn.sylenor.Server;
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

		Activity again = Server.launch();
		assertEquals(MenuActivity.class, again.getClass());
		assertTrue(Screen.texts(again).contains("海底奇遇"));
		assertFalse(Screen.texts(again).contains("长街旧事"));
	}
}
