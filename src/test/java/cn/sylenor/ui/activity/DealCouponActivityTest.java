/*
 * Opens the coupon deal screen directly with a DealCoupon extra holding an order number, dates and
 * scopes. It then waits 1000 ms for the server's answer and reads the screen texts. With m1 logged
 * in, the unpaid C1001 shows the server's failure reason. The paid C1002 shows the validity and
 * scopes.
 */
package cn.sylenor.ui.activity;

import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import cn.sylenor.Screen;
import cn.sylenor.Server;
import cn.sylenor.model.DealCoupon;
import stubserver.StubServer;

/** 购券结果页（没有界面启动它，这里带着它读取的参数直接打开）：m1 的卡券订单 C1001 未付款、C1002 已付款 */
@RunWith(RobolectricTestRunner.class)
public class DealCouponActivityTest {

	@Before
	public void setUp() throws Exception {
		Server.start();
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	private static Activity open(String orderNo) throws InterruptedException {
		DealCoupon deal = new DealCoupon();
		deal.setOrderId(orderNo);
		// The dates and scopes come from this extra, and the paid case shows them back word for
		// word.
		deal.setUseStartDate("2024-01-01");
		deal.setUseEndDate("2030-12-31");
		deal.setFilmScope("全部影片");
		deal.setCinemaScope("朝阳星光影城");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DealCouponActivity.class)
				.putExtra("bundle_key_deal_coupon", deal);
		Activity screen = Robolectric.buildActivity(DealCouponActivity.class, intent).setup().get();
		Server.run(1000);
		return screen;
	}

	@Test
	public void theServerSaysWhetherTheCouponOrderWasPaid() throws Exception {
		Server.login("13800000001", "123456");
		assertTrue(Screen.texts(open("C1001")).contains("系统返回的失败原因：订单未支付"));
		assertTrue(Screen.texts(open("C1002")).containsAll(Arrays.asList("有效期：2024-01-01至2030-12-31",
				"适用影片：全部影片", "适用影院：朝阳星光影城")));
	}
}
