/*
 * Opens film detail screens from the Beijing film list and exercises them against the stub server.
 * The first test reads the film facts and reviews, logs in when a guest taps like, then likes,
 * reports and deletes reviews. It also opens the picture pager from the gallery and shares by SMS.
 * The second test pages through reviews with "查看更多" until the server has none left. It then stops
 * the server to check the failure toast.
 */
package cn.sylenor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Gallery;
import android.widget.TextView;
import cn.sylenor.R;
import cn.sylenor.Screen;
import cn.sylenor.Server;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MovieInfoActivityTest {

	@Before
	public void setUp() throws Exception {
		Server.start();
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	/** 新用户选北京，从影片列表打开影片 */
	static Activity open(String film) throws Exception {
		Screen.clickItem(Server.launch(), "北京");
		Activity menu = Server.next();
		Screen.await(menu, film);
		// The click goes to the row's ll_item view, not to the row itself.
		Screen.row(menu, film).findViewById(R.id.ll_item).performClick();
		return Server.next();
	}

	@Test
	public void aFilmShowsFactsPicturesAndReviewsThatAMemberLikesReportsDeletesAndShares() throws Exception {
		Activity info = open("星际归途");
		List<String> texts = Screen.await(info, "节奏有点慢");
		assertTrue(texts.containsAll(Arrays.asList("导演：李明", "8.6分", "50%", "画面震撼，值得二刷")));

		// 游客点赞先去登录；m2 登录回来后，v1 是自己的，v2 是别人的
		Screen.row(info, "节奏有点慢").findViewById(R.id.ll_support).performClick();
		// A guest's like tap opens the login screen instead of sending the like.
		Activity login = Server.next();
		assertEquals(LoginActivity.class, login.getClass());
		Server.login(login, "13800000002", "abc123");
		// After logging in, the helper returns to info, so the same activity is tapped again.
		Server.back(info);
		Screen.row(info, "节奏有点慢").findViewById(R.id.ll_support).performClick();
		Server.run(1000);
		Screen.row(info, "节奏有点慢").findViewById(R.id.ll_report).performClick();
		Server.run(1000);
		assertEquals("举报成功", Screen.toast());
		Screen.row(info, "画面震撼，值得二刷").findViewById(R.id.iv_delete).performClick();
		// Deleting asks for confirmation first; the positive button of the latest alert dialog
		// confirms it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Server.run(1000);
		Server.back(info);
		assertFalse(Screen.texts(info).contains("画面震撼，值得二刷"));
		// The one like sent after login shows as a support count of "1".
		assertEquals("1", ((TextView) Screen.row(info, "节奏有点慢").findViewById(R.id.tv_support)).getText().toString());
		Screen.row(info, "节奏有点慢").findViewById(R.id.ll_report).performClick();
		// No run is needed here: a review already reported gives its toast at once.
		assertEquals("已经举报", Screen.toast());

		Gallery gallery = (Gallery) info.findViewById(R.id.gallery);
		// Tapping the first gallery item opens the picture pager, which holds one page for this
		// film.
		gallery.performItemClick(gallery.getChildAt(0), 0, 0);
		Activity pictures = Server.next();
		assertEquals(1, ((ViewPager) pictures.findViewById(R.id.pager)).getAdapter().getCount());

		info.findViewById(R.id.iv_share).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.iv_sms).performClick();
		// Choosing SMS in the share popup starts an ACTION_SENDTO intent whose body starts with
		// the film title in book quotes.
		Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertTrue(sms.getStringExtra("sms_body").startsWith("《星际归途》"));
	}

	@Test
	public void reviewsComePageByPageUntilNoneAreLeftAndAFailedRequestSaysSo() throws Exception {
		Activity info = open("长街旧事");
		List<String> first = Screen.await(info, "看哭了");
		assertTrue(first.containsAll(Arrays.asList("值得一看", "有点平淡")));
		assertFalse(first.contains("老街的味道"));
		// The first page holds three reviews; one tap loads the next page, and a second tap finds
		// nothing more.
		Screen.find(info.getWindow().getDecorView(), "查看更多").performClick();
		assertTrue(Screen.await(info, "老街的味道").contains("老街的味道"));
		Screen.find(info.getWindow().getDecorView(), "查看更多").performClick();
		Server.run(1000);
		assertEquals("没有更多", Screen.toast());

		// With the stub server stopped the request fails, so the test waits 3000 ms and expects
		// the generic failure message.
		StubServer.stop();
		Screen.find(info.getWindow().getDecorView(), "查看更多").performClick();
		Server.run(3000);
		assertEquals(info.getString(R.string.msg_fail), Screen.toast());
	}
}
