package stubserver;

import static stubserver.FilmApi.list;
import static stubserver.FilmApi.ok;
import static stubserver.FilmApi.where;
import static stubserver.StubServer.answer;
import static stubserver.StubServer.arg;
import static stubserver.StubServer.db;
import static stubserver.StubServer.first;
import static stubserver.StubServer.money;
import static stubserver.StubServer.newId;
import static stubserver.StubServer.now;
import static stubserver.StubServer.num;
import static stubserver.StubServer.page;
import static stubserver.StubServer.rows;
import static stubserver.StubServer.str;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * 替代服务器：钱包的接口：票务账户（partners）的验证、绑定与解绑，VC 余额，会员卡（cards）与支付密码，充值流水，充值与转入记录（records）。
 * 会员卡的 balancePassword 为支付密码的 MD5，空表示未设；会员的 balancePassword 表示是否设过支付密码。
 */
class WalletApi {

	/** VC 余额与是否设了支付密码；绑定了票务账户时 status 为 "ok" 并答账户的手机号、余额与 partnerId */
	static JsonObject isbindhipiaomember(Map<String, String> p) {
		JsonObject m = first("members", "id", p.get("memberId"));
		if (m == null) {
			return answer("fail", "会员不存在");
		}
		JsonObject partner = first("partners", "memberId", str(m, "id"));
		JsonObject o = answer(partner == null ? "fail" : "ok", partner == null ? "未绑定票务账户" : "");
		o.addProperty("vcBalance", money(num(m, "vcBalance")));
		o.addProperty("balancePassword", str(m, "balancePassword").equals("true"));
		if (partner != null) {
			o.addProperty("mobile", str(partner, "mobile"));
			o.addProperty("money", str(partner, "money"));
			o.addProperty("partnerId", str(partner, "partnerId"));
		}
		return o;
	}

	/** 验证票务账户的用户名与密码（MD5） */
	static JsonObject verifyhipiaomember(Map<String, String> p) {
		JsonObject a = arg(p, "username").isEmpty() ? null : first("partners", "username", p.get("username"));
		if (a == null || !str(a, "password").equalsIgnoreCase(p.get("password"))) {
			return answer("fail", "用户名或密码错误");
		}
		JsonObject o = answer("ok", "");
		o.addProperty("isbanded", str(a, "memberId").isEmpty() ? "0" : "1");
		o.addProperty("usertype", str(a, "usertype"));
		o.addProperty("resultcode", "0");
		o.addProperty("leftmoney", str(a, "money"));
		o.addProperty("mobiletel", str(a, "mobile"));
		return o;
	}

	/** 绑定票务账户：账户未被别人绑定，且账户手机号收到的验证码对 */
	static JsonObject bindhipiaomember(Map<String, String> p) {
		JsonObject a = arg(p, "username").isEmpty() ? null : first("partners", "username", p.get("username"));
		JsonObject m = first("members", "id", p.get("memberId"));
		if (a == null || m == null || !str(a, "memberId").isEmpty() && !str(a, "memberId").equals(str(m, "id"))) {
			return answer("fail", "该账户不能绑定");
		}
		if (!str(a, "mobile").equals(p.get("mobile")) || !AccountApi.checkCode(p.get("mobile"), p.get("valiCode"))) {
			return answer("fail", "验证码错误或已过期");
		}
		a.addProperty("memberId", str(m, "id"));
		m.addProperty("bindHipiao", true);
		return answer("ok", "绑定成功");
	}

	static JsonObject unbindhipiaomember(Map<String, String> p) {
		JsonObject a = arg(p, "partnerId").isEmpty() ? null : first("partners", "partnerId", p.get("partnerId"));
		if (a == null || str(a, "memberId").isEmpty()) {
			return answer("fail", "未绑定票务账户");
		}
		first("members", "id", str(a, "memberId")).addProperty("bindHipiao", false);
		a.addProperty("memberId", "");
		return answer("ok", "解绑成功");
	}

	/** 会员卡充值的支付流水（recharges）：影院须可充值、不低于最低额，实付按充值折扣算；第三方通知付了（paid）才到账 */
	static JsonObject vc_getalipaylog4recharge(Map<String, String> p) {
		JsonObject cinema = first("cinemas", "id", p.get("cinemaId"));
		JsonObject card = card(p.get("memberId"), p.get("cinemaId"));
		if (cinema == null || !cinema.has("recharge") || !card.has("mrId")) {
			return answer("fail", "该影院暂不支持充值");
		}
		JsonObject rule = cinema.getAsJsonObject("recharge");
		double amount = num(arg(p, "money"));
		if (amount <= 0 || amount < num(rule, "minRechargeMoney")) {
			return answer("fail", "最低充值金额" + str(rule, "minRechargeMoney") + "元");
		}
		JsonObject r = new JsonObject();
		r.addProperty("paymentNo", newId("R"));
		r.addProperty("memberId", p.get("memberId"));
		r.addProperty("mrId", str(card, "mrId"));
		r.addProperty("cinemaId", p.get("cinemaId"));
		r.addProperty("rechargeMoney", money(amount));
		r.addProperty("orderNeedpay", money(amount * num(rule, "rechargediscount") / 10));
		r.addProperty("time", now());
		db.getAsJsonArray("recharges").add(r);
		JsonObject o = answer("ok", "");
		o.addProperty("paymentNo", str(r, "paymentNo"));
		o.addProperty("orderNeedpay", str(r, "orderNeedpay"));
		o.addProperty("rechargeMoney", str(r, "rechargeMoney"));
		o.addProperty("payTzero", "0");
		o.addProperty("payConfig", "");
		return o;
	}

	/** 会员的充值与转入记录，新的在前，按页取 */
	static JsonObject vc_getquerymoneyrecord(Map<String, String> p) {
		List<JsonObject> all = new ArrayList<JsonObject>();
		for (JsonObject r : rows("records", "memberId", p.get("memberId"))) {
			all.add(0, r);
		}
		return ok("records", page(all, p));
	}

	/** 设置支付密码：会员手机号收到的验证码对了，给会员卡（mrId）设密码 */
	static JsonObject vc_getpaypassword(Map<String, String> p) {
		JsonObject m = first("members", "id", p.get("memberId"));
		JsonObject card = cardOf(p);
		if (m == null || card == null) {
			return answer("fail", "会员卡不存在");
		}
		if (!str(m, "mobile").equals(p.get("mobile")) || !AccountApi.checkCode(p.get("mobile"), p.get("valiCode"))) {
			return answer("fail", "验证码错误或已过期");
		}
		card.addProperty("balancePassword", p.get("ppassword"));
		m.addProperty("balancePassword", true);
		return answer("ok", "支付密码设置成功");
	}

	/** 修改支付密码：原密码须相符 */
	static JsonObject vc_getupdatepaypassword(Map<String, String> p) {
		JsonObject card = cardOf(p);
		if (card == null || str(card, "balancePassword").isEmpty() || !str(card, "balancePassword").equalsIgnoreCase(p.get("ppassword"))) {
			return answer("fail", "原支付密码错误");
		}
		card.addProperty("balancePassword", p.get("newPpassword"));
		return answer("ok", "支付密码修改成功");
	}

	/** 会员的会员卡 */
	static JsonObject getmembercards(Map<String, String> p) {
		List<JsonObject> all = new ArrayList<JsonObject>();
		for (JsonObject card : rows("cards", "memberId", p.get("memberID"))) {
			JsonObject o = card.deepCopy();
			o.addProperty("cname", str(first("cinemas", "id", str(card, "cinemaId")), "cname"));
			all.add(o);
		}
		return ok("cards", list(all));
	}

	/** 会员在影院的会员卡：等级规则为在线折扣；影院设了会员等级时 isGrade 为 "1" */
	static JsonObject getmembercardbyid(Map<String, String> p) {
		JsonObject card = card(p.get("memberID"), p.get("cinemaID"));
		if (!card.has("mrId")) {
			return answer("fail", "您还没有该影院的会员卡");
		}
		JsonObject grade = first("grades", "id", str(card, "gradeId"));
		JsonObject o = card.deepCopy();
		o.addProperty("cname", str(first("cinemas", "id", str(card, "cinemaId")), "cname"));
		o.addProperty("cardId", str(card, "cinemanCardNum"));
		o.add("onlineRule", grade == null ? new JsonArray() : grade.get("gradeRule"));
		o.addProperty("offlineContent", "");
		JsonObject a = ok("card", o);
		a.addProperty("isGrade", rows("grades", "cinemaId", p.get("cinemaID")).isEmpty() ? "0" : "1");
		return a;
	}

	/** 申请影院会员卡：影院设了会员等级才能办，得最低等级（preGrade 0），余额 0 */
	static JsonObject getapplycardasny(Map<String, String> p) {
		List<JsonObject> grades = where(rows("grades", "cinemaId", p.get("cinemaID")), "preGrade", "0");
		if (first("members", "id", p.get("memberID")) == null || grades.isEmpty()) {
			return answer("fail", "该影院暂不支持在线办卡");
		}
		if (card(p.get("memberID"), p.get("cinemaID")).has("mrId")) {
			return answer("fail", "您已是该影院的会员");
		}
		JsonObject card = new JsonObject();
		card.addProperty("cardId", newId("k"));
		card.addProperty("memberId", p.get("memberID"));
		card.addProperty("cinemaId", p.get("cinemaID"));
		card.addProperty("mrId", newId("r"));
		card.addProperty("cinemanCardNum", str(card, "cardId").substring(1));
		card.addProperty("gradeId", str(grades.get(0), "id"));
		card.addProperty("gradeName", str(grades.get(0), "gradeName"));
		card.addProperty("balance", "0");
		card.addProperty("balancePassword", "");
		db.getAsJsonArray("cards").add(card);
		return answer("ok", "会员卡申请成功");
	}

	static JsonObject checkcardstatus(Map<String, String> p) {
		return card(p.get("memberID"), p.get("cinemaID")).has("mrId") ? answer("ok", "会员卡已开通") : answer("fail", "会员卡尚未开通");
	}

	/** VC 余额全部转入会员在该影院的会员卡，并记一笔转入 */
	static JsonObject vc_getremovevcbalance2cinema(Map<String, String> p) {
		JsonObject m = first("members", "id", p.get("memberId"));
		JsonObject card = card(p.get("memberId"), p.get("cinemaId"));
		if (m == null || num(m, "vcBalance") <= 0) {
			return answer("fail", "没有可转移的余额");
		}
		if (!card.has("mrId")) {
			return answer("fail", "您还不是该影院的会员");
		}
		double vc = num(m, "vcBalance");
		m.addProperty("vcBalance", 0);
		credit(card, vc, 0);
		return answer("ok", "余额转移成功");
	}

	/** 第三方支付的通知：流水号为 number、尚未到账的充值记到会员卡上 */
	static boolean paid(String number) {
		JsonObject r = first("recharges", "paymentNo", number);
		if (r == null || r.has("paid")) {
			return false;
		}
		r.addProperty("paid", now());
		credit(card(str(r, "memberId"), str(r, "cinemaId")), num(r, "rechargeMoney"), num(r, "rechargeMoney") - num(r, "orderNeedpay"));
		return true;
	}

	/** 会员卡余额加 amount，并记一笔充值或转入（discount 为优惠金额） */
	private static void credit(JsonObject card, double amount, double discount) {
		card.addProperty("balance", money(num(card, "balance") + amount));
		JsonObject r = new JsonObject();
		r.addProperty("memberId", str(card, "memberId"));
		r.addProperty("cinemaName", str(first("cinemas", "id", str(card, "cinemaId")), "cname"));
		r.addProperty("createTime", now());
		r.addProperty("tradePrice", money(amount));
		r.addProperty("discount", money(discount));
		db.getAsJsonArray("records").add(r);
	}

	/** 会员在影院的会员卡，没有时为空对象 */
	static JsonObject card(String memberId, String cinemaId) {
		List<JsonObject> cards = where(rows("cards", "memberId", memberId), "cinemaId", cinemaId);
		return cards.isEmpty() ? new JsonObject() : cards.get(0);
	}

	/** 请求里会员（memberId）的会员卡（mrId），没有时为 null */
	static JsonObject cardOf(Map<String, String> p) {
		List<JsonObject> cards = where(rows("cards", "mrId", p.get("mrId")), "memberId", p.get("memberId"));
		return cards.isEmpty() ? null : cards.get(0);
	}
}
