package stubserver;

import static stubserver.FilmApi.array;
import static stubserver.FilmApi.ok;
import static stubserver.FilmApi.where;
import static stubserver.StubServer.answer;
import static stubserver.StubServer.arg;
import static stubserver.StubServer.date;
import static stubserver.StubServer.db;
import static stubserver.StubServer.first;
import static stubserver.StubServer.money;
import static stubserver.StubServer.newId;
import static stubserver.StubServer.num;
import static stubserver.StubServer.page;
import static stubserver.StubServer.rows;
import static stubserver.StubServer.str;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * 替代服务器：订单的接口：锁座下单、未支付订单、取消、会员订单、支付流水与出票结果，以及卡券订单（vc_*）。
 * 订单（orders）：payMentStatus 1 未支付、2 已支付、0 已取消；lockStatus 1 锁座、2 已出票、3 已取票、0 已释放；
 * drawStatus 0 未出票、1 未取票、2 已取票。tradePrice 为原价合计，discount 为影片优惠。
 * 支付时依次抵扣优惠券（每张抵一张票）、红包、票务账户、影院卡余额（须支付密码）；抵足才付清出票，余下的要第三方支付，付了由第三方通知（paid）。
 * 卡券订单（couponOrders）：payStatus 0 未支付、1 已支付、2 已取消。
 */
class OrderApi {

	/** 锁座时长（秒） */
	private static final int LOCK_SECONDS = 900;

	/** 下单锁座：座位须在影厅里且未售未锁；会员已有未支付订单时不能再下单。失败时 status 为 "0"（确认订单页只认它为锁座失败） */
	static JsonObject payment(Map<String, String> p) {
		JsonObject plan = first("plans", "planId", p.get("planId"));
		String member = arg(p, "memberID");
		String[] ids = arg(p, "seatIds").split(",");
		if (plan == null || ids[0].isEmpty()) {
			return answer("0", "请选择座位");
		}
		if (unpaid("memberId", member) != null) {
			return answer("0", "您有未支付订单，请先支付或取消");
		}
		Set<String> hall = new HashSet<String>();
		for (JsonObject s : FilmApi.seats(plan)) {
			hall.add(str(s, "cinemaSeatId"));
		}
		Set<String> chosen = new HashSet<String>();
		StringBuilder names = new StringBuilder();
		for (String id : ids) {
			JsonPrimitive seat = new JsonPrimitive(id);
			if (!hall.contains(id) || !chosen.add(id) || array(plan, "sold").contains(seat) || array(plan, "locked").contains(seat)) {
				return answer("0", "座位已被占用，请重新选座");
			}
			names.append(id.replace("_", "排")).append("号  ");
		}
		JsonObject film = first("films", "filmID", str(plan, "filmId"));
		JsonObject cinema = first("cinemas", "id", str(plan, "cinemaId"));
		JsonObject card = WalletApi.card(member, str(plan, "cinemaId"));
		boolean promo = FilmApi.promo(film);
		JsonObject o = new JsonObject();
		o.addProperty("orderId", newId("o"));
		o.addProperty("orderNo", newId("T"));
		o.addProperty("memberId", member);
		o.addProperty("mrId", str(card, "mrId"));
		o.addProperty("phone", arg(p, "receiveSMSMobile"));
		o.addProperty("planId", str(plan, "planId"));
		o.addProperty("cinemaId", str(cinema, "id"));
		o.addProperty("filmId", str(film, "filmID"));
		o.addProperty("filmName", str(film, "chname"));
		o.addProperty("cname", str(cinema, "cname"));
		o.addProperty("hall", str(first("halls", "id", str(plan, "hallId")), "hallName"));
		o.addProperty("palyTime", date(plan.get("day").getAsInt()) + " " + str(plan, "playtime"));
		o.addProperty("typeName", str(plan, "typeName"));
		o.addProperty("seatId", p.get("seatIds"));
		o.addProperty("cinemaSeat", p.containsKey("selectedSeats") ? p.get("selectedSeats") : names.toString());
		o.addProperty("unitPrice", str(plan, "sprice"));
		o.addProperty("tradePrice", money(num(plan, "sprice") * ids.length));
		o.addProperty("discount", money((num(plan, "sprice") - FilmApi.price(plan)) * ids.length));
		for (String key : new String[] { "couponPay", "redpackagePay", "hipiaoPay", "balancePay", "subsidy" }) {
			o.addProperty(key, "0");
		}
		o.addProperty("payMentStatus", "1");
		o.addProperty("lockStatus", "1");
		o.addProperty("drawStatus", "0");
		o.addProperty("ticketCode", "");
		o.addProperty("serialNum", "");
		o.addProperty("tel", str(cinema, "tel"));
		o.addProperty("payWayOpen", FilmApi.payWayOpen(str(cinema, "id")));
		o.addProperty("userBalance", card.has("balance") ? str(card, "balance") : "0");
		o.addProperty("promotionType", promo ? str(film, "promotionType") : "");
		o.addProperty("promotionDescript", promo ? str(film, "promText") : "");
		o.addProperty("time", System.currentTimeMillis());
		db.getAsJsonArray("orders").add(o);
		if (!plan.has("locked")) {
			plan.add("locked", new JsonArray());
		}
		for (String id : ids) {
			plan.getAsJsonArray("locked").add(id);
		}
		JsonObject ticketOrder = new JsonObject();
		ticketOrder.addProperty("tradePrice", str(o, "tradePrice"));
		ticketOrder.addProperty("discount", str(o, "discount"));
		JsonObject union = new JsonObject();
		union.addProperty("cinemaId", str(o, "cinemaId"));
		union.addProperty("memberId", member);
		union.addProperty("phone", str(o, "phone"));
		union.addProperty("ticketCount", String.valueOf(ids.length));
		union.addProperty("ticketOrderId", str(o, "orderId"));
		union.addProperty("ticketOrderNo", str(o, "orderNo"));
		union.addProperty("ticketTotalMoney", str(o, "tradePrice"));
		union.add("ticketOrder", ticketOrder);
		JsonObject a = answer("ok", "锁座成功");
		a.add("unionOrder", union);
		a.addProperty("waitPayseconds", String.valueOf(LOCK_SECONDS));
		a.addProperty("cinemaMrId", str(o, "mrId"));
		a.addProperty("promotionType", str(o, "promotionType"));
		a.addProperty("promotionDescript", str(o, "promotionDescript"));
		return a;
	}

	/** 会员（或未登录时按接收短信的手机号）的未支付订单；此接口以 status "2" 为成功，hasUnPayOrder "1" 有、"2" 无 */
	static JsonObject unpayorderbymemberid(Map<String, String> p) {
		JsonObject order = p.containsKey("memberID") ? unpaid("memberId", p.get("memberID")) : unpaid("phone", p.get("receiveSMSMobile"));
		JsonObject o = answer("2", "");
		o.addProperty("hasUnPayOrder", order == null ? "2" : "1");
		if (order != null) {
			o.add("orderModel", order);
			o.addProperty("waitPayseconds", String.valueOf(waitSeconds(order)));
			o.addProperty("isRedPay", "1");
			o.addProperty("promotion", str(order, "promotionType").isEmpty() ? "0" : "1");
			o.addProperty("promotionMutex", "0");
		}
		return o;
	}

	/** 取消未支付订单并释放锁定的座位；会员的订单只能由本人取消 */
	static JsonObject cancelorderbyid(Map<String, String> p) {
		JsonObject order = first("orders", "orderNo", p.get("orderNo"));
		if (order == null || !str(order, "payMentStatus").equals("1")
				|| !str(order, "memberId").isEmpty() && !str(order, "memberId").equals(p.get("memberID"))) {
			return answer("fail", "该订单不能取消");
		}
		order.addProperty("payMentStatus", "0");
		order.addProperty("lockStatus", "0");
		moveSeats(order, null);
		return answer("ok", "订单已取消");
	}

	/** 会员的订单，新的在前：字段 payStatus（如 drawStatus）的值等于 status 的，按页取 */
	static JsonObject getmemberorderbyid(Map<String, String> p) {
		List<JsonObject> all = new ArrayList<JsonObject>();
		for (JsonObject order : rows("orders", "memberId", p.get("memberID"))) {
			if (str(order, arg(p, "payStatus")).equals(p.get("status"))) {
				all.add(0, order);
			}
		}
		return ok("orderList", page(all, p));
	}

	/** 银联支付流水：同支付宝的，tn 为银联交易号 */
	static JsonObject unionpaylog(Map<String, String> p) {
		JsonObject o = alipaylog(p);
		o.addProperty("tn", str(o, "paymentNo"));
		return o;
	}

	/** 出票结果：buyStatus "1" 已出票（带取票码）、"0" 尚未付清、"2" 订单已取消 */
	static JsonObject alipaycallback(Map<String, String> p) {
		JsonObject order = first("orders", "orderId", p.get("orderId"));
		if (order == null) {
			return answer("fail", "订单不存在");
		}
		String paid = str(order, "payMentStatus");
		JsonObject o = answer("ok", "");
		o.addProperty("buyStatus", paid.equals("2") ? "1" : paid.equals("1") ? "0" : "2");
		o.addProperty("ticketCode", str(order, "ticketCode"));
		o.addProperty("serialNum", str(order, "serialNum"));
		o.addProperty("receiveSMSMobile", str(order, "phone"));
		o.addProperty("tel", str(order, "tel"));
		o.addProperty("filmName", str(order, "filmName"));
		o.addProperty("playTime", str(order, "palyTime"));
		o.addProperty("cinemaname", str(order, "cname"));
		return o;
	}

	/** 校验影院卡（mrId）的支付密码 */
	static JsonObject vc_getcheckbalancepassword(Map<String, String> p) {
		JsonObject card = WalletApi.cardOf(p);
		if (card == null) {
			return answer("fail", "您还不是该影院的会员");
		}
		String pw = str(card, "balancePassword");
		return pw.isEmpty() ? answer("fail", "请先设置支付密码")
				: pw.equalsIgnoreCase(p.get("balancePassword")) ? answer("ok", "") : answer("fail", "支付密码错误");
	}

	/** 卡券订单信息：订单与所购卡券 */
	static JsonObject vc_getqueryorderinfo(Map<String, String> p) {
		JsonObject order = couponOrder(p, "orderId", p.get("orderId"));
		if (order == null) {
			return answer("fail", "订单不存在");
		}
		JsonObject batch = DiscountApi.view(first("coupons", "couponId", str(order, "couponId")));
		batch.addProperty("salePrice", str(order, "salePrice"));
		JsonObject o = ok("couponOrder", order);
		o.add("couponBatch", batch);
		o.addProperty("waitPaySeconds", String.valueOf(waitSeconds(order)));
		return o;
	}

	/** 卡券订单的支付宝流水：售价全部要第三方支付 */
	static JsonObject vc_getalipaylog(Map<String, String> p) {
		JsonObject order = couponOrder(p, "orderNo", p.get("orderNo"));
		if (order == null || !str(order, "payStatus").equals("0")) {
			return payAnswer("fail", "订单不可支付", "-1", "");
		}
		order.addProperty("paymentNo", newId("P"));
		return payAnswer("ok", "", str(order, "salePrice"), str(order, "paymentNo"));
	}

	static JsonObject vc_getunionpay(Map<String, String> p) {
		JsonObject o = vc_getalipaylog(p);
		o.addProperty("tn", str(o, "paymentNo"));
		return o;
	}

	/** 卡券订单是否已付款 */
	static JsonObject vc_getpaycallback(Map<String, String> p) {
		JsonObject order = couponOrder(p, "orderNo", p.get("orderNo"));
		return order != null && str(order, "payStatus").equals("1") ? answer("ok", "支付成功") : answer("fail", "订单未支付");
	}

	static JsonObject vc_getcancelorderbyid(Map<String, String> p) {
		JsonObject order = couponOrder(p, "orderNo", p.get("orderNo"));
		if (order == null || !str(order, "payStatus").equals("0")) {
			return answer("fail", "该订单不能取消");
		}
		order.addProperty("payStatus", "2");
		return answer("ok", "订单已取消");
	}

	/** 支付流水：算出各项抵扣，抵足就付清出票；nopay、orderNeedpay 为还要第三方支付的金额，订单不可支付时为 -1 */
	static JsonObject alipaylog(Map<String, String> p) {
		return pay(p, false);
	}

	/** 第三方支付的通知：orderId、orderNo 或支付流水号为 number 的未支付订单按最近一次流水的抵扣付清出票，余下的第三方已付 */
	@SuppressWarnings("unchecked")
	static boolean paid(String number) {
		for (JsonObject order : rows("orders", "payMentStatus", "1")) {
			List<JsonObject> logs = rows("payLogs", "orderId", str(order, "orderId"));
			if (Arrays.asList(str(order, "orderId"), str(order, "orderNo"), str(order, "paymentNo")).contains(number) && !logs.isEmpty()) {
				pay(new Gson().fromJson(logs.get(logs.size() - 1), Map.class), true);
				return str(order, "payMentStatus").equals("2");
			}
		}
		return false;
	}

	/** 支付流水（请求记入 payLogs）；thirdPartyPaid 为 true 时抵扣后余下的已由第三方付了 */
	private static JsonObject pay(Map<String, String> p, boolean thirdPartyPaid) {
		JsonObject order = first("orders", "orderId", p.get("orderId"));
		if (order == null || !str(order, "payMentStatus").equals("1")) {
			return payAnswer("fail", "订单不可支付", "-1", "");
		}
		String member = str(order, "memberId");
		double[] rest = { num(order, "tradePrice") - num(order, "discount") };
		List<JsonObject> coupons = new ArrayList<JsonObject>();
		for (String id : arg(p, "coupon").split(",")) {
			JsonObject c = first("coupons", "couponId", id);
			if (!id.isEmpty() && (c == null || !DiscountApi.usable(c, member, str(order, "cinemaId")))) {
				return payAnswer("fail", "优惠券不可用", "", "");
			} else if (c != null && coupons.size() < str(order, "seatId").split(",").length) {
				coupons.add(c);
			}
		}
		double couponPay = take(rest, coupons.size() * num(order, "unitPrice"));
		JsonObject red = null;
		for (JsonObject r : where(rows("redpackages", "packageCode", arg(p, "packageCode")), "memberId", member)) {
			red = DiscountApi.fits(r, str(order, "cinemaId")) ? r : null;
		}
		if (red == null && !arg(p, "packageCode").isEmpty()) {
			return payAnswer("fail", "红包不可用", "", "");
		}
		double redPay = red == null ? 0 : take(rest, num(red.getAsJsonObject("redpackage"), "money"));
		JsonObject partner = first("partners", "username", arg(p, "hipiaoUsername"));
		if (partner != null && !str(partner, "password").equalsIgnoreCase(p.get("hipiaoPassword"))) {
			return payAnswer("fail", "票务账户密码错误", "", "");
		}
		double hipiaoPay = partner == null ? 0 : take(rest, num(partner, "money"));
		JsonObject card = WalletApi.card(member, str(order, "cinemaId"));
		if (!arg(p, "balancePassword").isEmpty() && !arg(p, "balancePassword").equalsIgnoreCase(str(card, "balancePassword"))) {
			return payAnswer("fail", "支付密码错误", "", "");
		}
		double balancePay = arg(p, "balancePassword").isEmpty() ? 0 : take(rest, num(card, "balance"));
		order.addProperty("paymentNo", newId("P"));
		db.getAsJsonArray("payLogs").add(new Gson().toJsonTree(p));
		if (rest[0] < 0.005 || thirdPartyPaid) {
			for (JsonObject c : coupons) {
				c.addProperty("used", str(order, "orderId"));
			}
			if (red != null) {
				red.addProperty("useStatus", "1");
			}
			if (partner != null) {
				partner.addProperty("money", money(num(partner, "money") - hipiaoPay));
			}
			if (balancePay > 0) {
				card.addProperty("balance", money(num(card, "balance") - balancePay));
			}
			order.addProperty("couponPay", money(couponPay));
			order.addProperty("redpackagePay", money(redPay));
			order.addProperty("hipiaoPay", money(hipiaoPay));
			order.addProperty("balancePay", money(balancePay));
			order.addProperty("payMentStatus", "2");
			order.addProperty("lockStatus", "2");
			order.addProperty("drawStatus", "1");
			order.addProperty("ticketCode", String.valueOf(System.nanoTime() % 90000000 + 10000000));
			order.addProperty("serialNum", newId("S"));
			moveSeats(order, "sold");
		}
		return payAnswer("ok", "", money(rest[0]), str(order, "paymentNo"));
	}

	/** 从余额 rest[0] 中最多抵 amount，返回实际抵的金额 */
	private static double take(double[] rest, double amount) {
		double used = Math.max(0, Math.min(rest[0], amount));
		rest[0] -= used;
		return used;
	}

	private static JsonObject payAnswer(String status, String meg, String needPay, String paymentNo) {
		JsonObject o = answer(status, meg);
		o.addProperty("nopay", needPay);
		o.addProperty("orderNeedpay", needPay);
		o.addProperty("paymentNo", paymentNo);
		o.addProperty("payTzero", "0");
		o.addProperty("payConfig", "");
		return o;
	}

	/** 订单的座位移出场次的锁定表，to 不为 null 时移入该表（sold） */
	private static void moveSeats(JsonObject order, String to) {
		JsonObject plan = first("plans", "planId", str(order, "planId"));
		for (String id : str(order, "seatId").split(",")) {
			JsonElement seat = new JsonPrimitive(id);
			array(plan, "locked").remove(seat);
			if (to != null) {
				plan.getAsJsonArray(to).add(seat);
			}
		}
	}

	/** key 为 value（不能为空）的未支付订单 */
	private static JsonObject unpaid(String key, String value) {
		for (JsonObject order : rows("orders", "payMentStatus", "1")) {
			if (value != null && !value.isEmpty() && str(order, key).equals(value)) {
				return order;
			}
		}
		return null;
	}

	/** 剩余的支付时间（秒） */
	private static long waitSeconds(JsonObject order) {
		long passed = order.has("time") ? (System.currentTimeMillis() - order.get("time").getAsLong()) / 1000 : 0;
		return Math.max(0, LOCK_SECONDS - passed);
	}

	/** 会员（memberId）的卡券订单中 key 为 value 的 */
	private static JsonObject couponOrder(Map<String, String> p, String key, String value) {
		List<JsonObject> list = where(rows("couponOrders", key, value), "memberId", p.get("memberId"));
		return list.isEmpty() ? null : list.get(0);
	}
}
