/*
 * Starts the more-films screen directly with Robolectric, handing it a list of three coupon films
 * under the extra key it reads, rather than going through the coupon detail screen. The test
 * checks that all three titles are listed. It then opens each film's info screen and checks the
 * buy button. Only the film with plan "0" and a far future showtime hides it.
 */
package cn.sylenor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import base.cn.sylenor.bean.couponcardbyid.CouponFilm;
import cn.sylenor.R;
import cn.sylenor.Screen;
import cn.sylenor.Server;
import stubserver.StubServer;

/** 更多影片：由券详情（CouponInfoActivity）的“更多影片”打开，这里以它交出的 bundle_key_filminfo 启动 */
@RunWith(RobolectricTestRunner.class)
public class MoreFilmActivityTest {

	@Before
	public void setUp() throws Exception {
		Server.start();
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	@Test
	public void aCouponsFilmsAllShowAndOnlyAFilmWithoutShowingsBeforeItOpensCannotBeBought() throws Exception {
		// Two films have plan "0"; only the third also has a showtime years ahead, so the test
		// separates "no showings yet" from "not yet released".
		ArrayList<CouponFilm> films = new ArrayList<CouponFilm>();
		films.add(film("1001", "星际归途", "2", "2024-05-01"));
		films.add(film("1003", "海底奇遇", "0", "2024-05-20"));
		films.add(film("2001", "山河之外", "0", "2030-01-01"));
		// putExtra resolves to the Serializable overload for the ArrayList, and the key must match
		// the one the activity reads.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreFilmActivity.class)
				.putExtra("bundle_key_filminfo", films);
		// setup() runs the activity through create, start and resume, so its list is filled before
		// the texts are read.
		Activity more = Robolectric.buildActivity(MoreFilmActivity.class, intent).setup().get();
		assertTrue(Screen.texts(more).containsAll(java.util.Arrays.asList("星际归途", "海底奇遇", "山河之外")));

		Screen.clickItem(more, "山河之外");
		Activity info = Server.next();
		assertTrue(Screen.await(info, "导演：赵强").contains("导演：赵强"));
		assertEquals(View.GONE, info.findViewById(R.id.btn_buy).getVisibility());
		for (String name : new String[] { "星际归途", "海底奇遇" }) {
			Screen.clickItem(more, name);
			// The other two films, including the one with plan "0" and an earlier date, keep the
			// buy button visible.
			assertEquals(View.VISIBLE, Server.next().findViewById(R.id.btn_buy).getVisibility());
		}
	}

	/**
	 * Fills only the four fields the screen uses here: id, name, plan count and release date
	 * string.
	 */
	private static CouponFilm film(String id, String name, String plan, String showtime) {
		CouponFilm f = new CouponFilm();
		f.setFilmId(id);
		f.setFilmName(name);
		f.setPlan(plan);
		f.setFshowtime(showtime);
		return f;
	}
}
