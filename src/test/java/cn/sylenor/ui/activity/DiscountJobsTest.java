/*
 * Tests the discount features, both through their screens and through direct ServiceClient calls:
 * my discounts (red packages, coupons and code exchange), a coupon's films, times and cinemas, a
 * red package's cinemas, prizes, and which coupons a showing may use. Screen tests open the item
 * through Server.myItem with a login and read texts or adapter items. Service tests fire requests
 * with distinct integer tags on one shared Recorder and await each reply by tag, so several
 * requests can be in flight and still be matched. The stub server keeps state across calls within
 * a test, which the once-only code and coupon binding rely on.
 */
package cn.sylenor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import base.cn.sylenor.bean.bindcouponcard.BindCouponCard;
import base.cn.sylenor.bean.codexchange.CodeExchange;
import base.cn.sylenor.bean.effectivecard.CouponCards;
import base.cn.sylenor.bean.effectivecard.EffectiveCard;
import base.cn.sylenor.bean.redpackagecinemas.Cinemas;
import base.cn.sylenor.bean.redpackagecinemas.RedPackageCinemas;
import base.cn.sylenor.bean.redpackages.Reds;
import cn.sylenor.R;
import cn.sylenor.Screen;
import cn.sylenor.Server;
import cn.sylenor.base.Contant;
import cn.sylenor.service.ServiceClient;
import cn.sylenor.service.ServiceClient2;
import stubserver.StubServer;

/** 我的优惠（红包、兑换券、兑换码）、兑换券详情与适用影院、我的奖品 */
@RunWith(RobolectricTestRunner.class)
public class DiscountJobsTest {

	/**
	 * A new Recorder for each test. The tag passed with a request is the one given to await to get
	 * that request's reply.
	 */
	private Server.Recorder handler;

	@Before
	public void setUp() throws Exception {
		Server.start();
		handler = new Server.Recorder();
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	private static void exchange(Activity discount, String code) throws Exception {
		((EditText) discount.findViewById(R.id.et_coupon)).setText(code);
		discount.findViewById(R.id.btn_add_coupon).performClick();
		// The fixed wait lets the exchange reply update the list before the caller reads it.
		Server.run(1000);
	}

	@Test
	public void myDiscountsListRedPackagesAndCouponsAndAWrongCodeIsRefused() throws Exception {
		Activity discount = Server.myItem(R.id.rl_discount, "13800000001", "123456");
		assertEquals(MyDiscountActivity.class, discount.getClass());
		List<String> texts = Screen.texts(discount);
		assertTrue(texts.contains("￥5"));
		assertTrue(texts.contains("适用影院：全部"));
		assertTrue(texts.contains("下单支付时使用，订单金额立减5元，仅限在线选座"));

		exchange(discount, "XX");
		assertEquals("兑换码无效", ShadowToast.getTextOfLatestToast());
		// An invalid code leaves the count at 2. A valid one raises it to 3 and appends the new
		// red package as item 2.
		assertEquals("2", ((TextView) discount.findViewById(R.id.tv_vouchers_size)).getText().toString());
		exchange(discount, "DH2024");
		assertEquals("3", ((TextView) discount.findViewById(R.id.tv_vouchers_size)).getText().toString());
		ListView list = (ListView) discount.findViewById(R.id.lv_discount);
		assertEquals("RP3001", ((Reds) list.getAdapter().getItem(2)).getPackageCode());

		// The exchange layout switches the list to coupons, whose entries summarise the films they
		// apply to.
		discount.findViewById(R.id.layout_my_discount_exchange).performClick();
		Server.run(300);
		assertTrue(Screen.texts(discount).contains("适用影片：《星际归途》等3部影片"));
	}

	@Test
	public void aCouponShowsItsFilmsTimesAndCinemasAndARedPackageItsCinemas() throws Exception {
		Activity discount = Server.myItem(R.id.rl_discount, "13800000001", "123456");
		// The red package shown for several cinemas opens its cinema list. Its limit leaves out
		// 朝阳星光影城.
		Screen.clickItem(discount, "适用影院：多家");
		List<String> redCinemas = Screen.texts(Server.next());
		assertTrue(redCinemas.contains("海淀影院") && redCinemas.contains("浦东国际影城"));
		assertFalse(redCinemas.contains("朝阳星光影城"));

		discount.findViewById(R.id.layout_my_discount_exchange).performClick();
		Server.run(300);
		Screen.clickItem(discount, "适用影院：3家");
		Activity info = Server.next();
		assertEquals(CouponInfoActivity.class, info.getClass());
		List<String> texts = Screen.texts(info);
		assertTrue(texts.contains("星际归途") && texts.contains("长街旧事") && texts.contains("10:00-18:00"));
		assertFalse(texts.contains("山河之外"));
		// The more link shows on the coupon detail and leads to the full cinema list, which
		// includes 天河电影城.
		assertTrue(info.findViewById(R.id.tv_more).isShown());
		info.findViewById(R.id.tv_more).performClick();
		Activity more = Server.next();
		assertEquals(MoreCinemasActivity.class, more.getClass());
		assertTrue(Screen.texts(more).contains("天河电影城"));
	}

	@Test
	public void aPrizeOpensItsDescription() throws Exception {
		Activity prizes = Server.myItem(R.id.rl_cinema_prize, "13800000001", "123456");
		assertTrue(Screen.texts(prizes).contains("兑奖码：PZ2024001"));
		Screen.clickItem(prizes, "观影套餐");
		Activity info = Server.next();
		assertEquals(PrizeInfoActivity.class, info.getClass());
		assertTrue(Screen.texts(info).toString().contains("凭兑换码到影院卖品部领取爆米花一份"));
	}

	@Test
	public void aCodeOrACouponIsTakenOnceAndOnlyWithItsPassword() throws Exception {
		ServiceClient.doCodeExchange(handler, 1, "m2", "DH2024");
		assertEquals("ok", ((CodeExchange) handler.await(1).obj).getStatus());
		// Requests 2 and 3 are both sent before either is awaited. Waiting by tag keeps their
		// replies apart.
		ServiceClient.doCodeExchange(handler, 2, "m1", "DH2024");
		ServiceClient.doBindCouponCard(handler, 3, "m2", "c2", "000000");
		assertEquals("该兑换码已被使用", ((CodeExchange) handler.await(2).obj).getMeg());
		// Binding coupon c2 with a wrong password fails. The right password binds it, and a second
		// member is then refused.
		assertEquals("fail", ((BindCouponCard) handler.await(3).obj).getStatus());

		ServiceClient.doBindCouponCard(handler, 4, "m2", "c2", "666666");
		assertEquals("ok", ((BindCouponCard) handler.await(4).obj).getStatus());
		ServiceClient.doBindCouponCard(handler, 5, "m1", "c2", "666666");
		assertEquals("该券已被绑定", ((BindCouponCard) handler.await(5).obj).getMeg());
	}

	@Test
	public void redPackageCinemasFollowItsLimitAndOnlyItsOwnerSeesThem() throws Exception {
		// RP1003 is limited to cinemas 102 and 201. RP1001 covers all five. m2 does not own
		// RP1003, so the request fails.
		ServiceClient2.getRedPackageCinemas(handler, 1, "m1", "RP1003");
		ServiceClient2.getRedPackageCinemas(handler, 2, "m1", "RP1001");
		ServiceClient2.getRedPackageCinemas(handler, 3, "m2", "RP1003");
		List<String> ids = new ArrayList<String>();
		for (Cinemas c : ((RedPackageCinemas) handler.await(1).obj).getCinemas()) {
			ids.add(c.getCinemaId());
		}
		assertEquals("[102, 201]", ids.toString());
		assertEquals(5, ((RedPackageCinemas) handler.await(2).obj).getCinemas().size());
		assertEquals("fail", ((RedPackageCinemas) handler.await(3).obj).getStatus());
	}

	@Test
	public void aShowingIsOfferedOnlyCouponsForItsCinemaAndFilm() throws Exception {
		// Arguments are member, film id and cinema id. Film 1001 at 102 gets only c3. Film 1003 at
		// 102 gets none, and at 101 it gets c1.
		ServiceClient.getEffectiveCard(handler, 1, "m1", "1001", "102", "");
		ServiceClient.getEffectiveCard(handler, 2, "m1", "1003", "102", "");
		ServiceClient.getEffectiveCard(handler, 3, "m1", "1003", "101", "");
		List<CouponCards> atHaidian = ((EffectiveCard) handler.await(1).obj).getCouponCards();
		assertEquals(1, atHaidian.size());
		assertEquals("c3", atHaidian.get(0).getCardId());
		assertTrue(((EffectiveCard) handler.await(2).obj).getCouponCards().isEmpty());
		assertEquals("c1", ((EffectiveCard) handler.await(3).obj).getCouponCards().get(0).getCardId());
	}

	@Test
	public void anOrdersCouponsAskALoggedOutUserToLogInAndLeaveNoLoadingDialog() throws Exception {
		// Forced logged out before the screen is built, so it must ask for login instead of
		// loading coupons.
		Contant.LoginInfo.isLogin = false;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AvailableCouponActivity.class)
				.putExtra("bundle_key_filmid", "1001").putExtra("bundle_key_cinemaid", "101").putExtra("bundle_key_seatcount", 2);
		Activity coupons = Robolectric.buildActivity(AvailableCouponActivity.class, intent).setup().get();
		assertEquals(coupons.getString(R.string.available_coupon_login_see), Screen.toast());
		// Passes when no dialog was ever shown or the latest one is no longer showing.
		assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
	}
}
