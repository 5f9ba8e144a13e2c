/*
 * Tests writing a film review. A guest is sent to log in first. An empty review, and one with no
 * tag, are refused. A stored review appears on the film page, where it changes the like rate and
 * the tags shown.
 */
package cn.sylenor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import base.cn.sylenor.bean.memberLogin.Member;
import cn.sylenor.R;
import cn.sylenor.Screen;
import cn.sylenor.Server;
import cn.sylenor.base.Contant;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class EditCommentActivityTest {

	@Before
	public void setUp() throws Exception {
		Server.start();
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	@Test
	public void aGuestLogsInFirstThenTheReviewIsStoredAndShownButAnEmptyOneIsRefused() throws Exception {
		// MovieInfoActivityTest.open shows the info page of the named film.
		Activity info = MovieInfoActivityTest.open("星际归途");
		info.findViewById(R.id.iv_edit_comment).performClick();
		Activity login = Server.next();
		assertEquals(LoginActivity.class, login.getClass());
		// Once logged in, the same edit button opens the editor instead of the login screen.
		Server.login(login, "13800000001", "123456");
		info.findViewById(R.id.iv_edit_comment).performClick();
		Activity edit = Server.next();
		edit.findViewById(R.id.btn_commit).performClick();
		// An empty review is refused before any tag check.
		assertEquals("您未写评论", Screen.toast());

		((EditText) edit.findViewById(R.id.et_content)).setText("配乐很棒");
		Screen.clickItem(edit, "配乐动人");
		edit.findViewById(R.id.btn_commit).performClick();
		Server.run(1000);
		assertTrue(edit.isFinishing());
		Server.back(info);
		// Screen.await waits until the review text appears; the returned texts must also hold the
		// chosen tag.
		assertTrue(Screen.await(info, "配乐很棒").contains("配乐动人"));
	}

	@Test
	public void aTagIsNeededSwitchingSidesDropsThePickedTagsAndADislikeLowersTheLikeRate() throws Exception {
		// Sets the static login state straight to member m2, skipping the login screen.
		Member member = new Member();
		member.setId("m2");
		Contant.LoginInfo.member = member;
		Contant.LoginInfo.isLogin = true;
		Activity edit = Robolectric.buildActivity(EditCommentActivity.class, intent(EditCommentActivity.class))
				.setup().get();
		((EditText) edit.findViewById(R.id.et_content)).setText("太闷了");
		Screen.clickItem(edit, "剧情抓人");
		// Switching to the dislike side drops the like tag picked before, so the commit below is
		// refused for lack of a tag.
		edit.findViewById(R.id.ll_dislike).performClick();
		edit.findViewById(R.id.btn_commit).performClick();
		assertEquals("请选择标签", Screen.toast());
		// 演技不行 is tapped twice, which turns it off again; only 情节一般 and 配乐很糟 stay picked.
		for (String tag : new String[] { "演技不行", "情节一般", "演技不行", "配乐很糟" }) {
			Screen.clickItem(edit, tag);
		}
		edit.findViewById(R.id.btn_commit).performClick();
		Server.run(1000);
		assertTrue(edit.isFinishing());

		// 长街旧事原有 4 条评论、3 条喜欢
		Activity info = Robolectric.buildActivity(MovieInfoActivity.class, intent(MovieInfoActivity.class)).setup().get();
		List<String> texts = Screen.await(info, "太闷了");
		// The new dislike makes 5 reviews with 3 likes: 3 / 5 = 60%.
		assertTrue(texts.contains("60%") && texts.contains("情节一般") && texts.contains("配乐很糟"));
		assertFalse(texts.contains("演技不行") || texts.contains("剧情抓人"));
	}

	/**
	 * Both screens read the film id 1002 from the same extra key.
	 */
	private static Intent intent(Class<? extends Activity> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("bundle_key_filmid", "1002");
	}
}
