/*
 * Walks a ticket from order to issue. A Recorder places an order for m1 through ServiceClient, and
 * ToActivity opens the deal screen. The order is then paid with a coupon, and 8 s pass for the
 * screen to poll. The test checks the ticket code, both code images, and that seat 3排3号 can no
 * longer be picked. The h640dp qualifier sets the screen height.
 */
package cn.sylenor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import base.cn.sylenor.bean.payment.Payment;
import cn.sylenor.R;
import cn.sylenor.Screen;
import cn.sylenor.Server;
import cn.sylenor.base.ToActivity;
import cn.sylenor.service.ServiceClient;
import stubserver.StubServer;

/** 出票结果页：支付后轮询订单，出票了就显示取票码及其二维码、条形码 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h640dp")
public class DealActivityTest {

	@Before
	public void setUp() throws Exception {
		Server.start();
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	@Test
	public void theDealScreenPollsUntilTheTicketIsIssuedAndThenTheSeatIsSold() throws Exception {
		Server.login("13800000001", "123456");
		Server.Recorder r = new Server.Recorder();
		ServiceClient.doPlaceOrder2(r, "m1", "501", "101", "13800000001", "3_3", "3排3号", "r1");
		// Recorder.await(10) returns the reply message; its obj is the Payment, whose union order
		// holds the ticket order id.
		String orderId = ((Payment) r.await(10).obj).getUnionOrder().getTicketOrderId();
		// 第三方说付了款即来此页；服务器此时还没收到钱：出票中
		ToActivity.goToDealActivity(RuntimeEnvironment.getApplication(), false, true, orderId, "13800000001", "",
				"星际归途", "朝阳星光影城", "", "m1");
		Activity deal = Server.next();
		assertEquals(View.VISIBLE, deal.findViewById(R.id.layout_deal_ticket_going).getVisibility());

		// 钱到了（会员的兑换券抵了这张票），5 秒后的下一次查询拿到取票码
		ServiceClient.doAlipayLog(r, 2, "m1", orderId, "13800000001", "", null, null, "c1", "", "r1");
		r.await(2);
		// 8000 ms covers one 5-second poll with room to spare.
		Server.run(8000);
		assertEquals(View.VISIBLE, deal.findViewById(R.id.layout_deal_success).getVisibility());
		// The pick-up code is exactly eight digits.
		assertTrue(((TextView) deal.findViewById(R.id.tv_ticket_code)).getText().toString().matches("\\d{8}"));
		assertNotNull(((ImageView) deal.findViewById(R.id.iv_twoDCode)).getDrawable());
		assertNotNull(((ImageView) deal.findViewById(R.id.iv_oneDCode)).getDrawable());

		Activity seats = Server.showing("101", "1001", 0);
		Screen.tapSeat(seats, 7, 2, 2);
		Screen.tapSeat(seats, 7, 3, 2);
		// The paid seat 3排3号 cannot be selected, while its neighbour 3排4号 can, so the server now
		// counts it as sold.
		assertFalse(Screen.texts(seats).contains("3排3号"));
		assertTrue(Screen.texts(seats).contains("3排4号"));
	}
}
