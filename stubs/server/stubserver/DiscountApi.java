package stubserver;

import static stubserver.FilmApi.array;
import static stubserver.FilmApi.list;
import static stubserver.FilmApi.ok;
import static stubserver.StubServer.answer;
import static stubserver.StubServer.arg;
import static stubserver.StubServer.date;
import static stubserver.StubServer.first;
import static stubserver.StubServer.now;
import static stubserver.StubServer.page;
import static stubserver.StubServer.rows;
import static stubserver.StubServer.str;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * 优惠的接口：红包、兑换码、卡券（兑换券）、奖品。
 * 红包（redpackages）useStatus "0" 未用、"1" 已用；带 voucherCode 且 memberId 为空的红包等人用兑换码领取。
 * 卡券（coupons）memberId 为空时可凭券号与密码绑定；cinemaIds 为适用影院，用过的记下订单号 used。
 */
class DiscountApi {

	/** 会员的红包（useStatus 给了就按它筛），按页取 */
	static JsonObject unuseredpackages(Map<String, String> p) {
		List<JsonObject> all = new ArrayList<JsonObject>();
		for (JsonObject r : rows("redpackages", "memberId", p.get("memberID"))) {
			if (arg(p, "useStatus").isEmpty() || str(r, "useStatus").equals(p.get("useStatus"))) {
				all.add(r);
			}
		}
		return ok("reds", page(all, p));
	}

	/** 本场次可用的红包：未用、在有效期内、影院在限定范围内 */
	static JsonObject redpackages(Map<String, String> p) {
		List<JsonObject> all = new ArrayList<JsonObject>();
		for (JsonObject r : rows("redpackages", "memberId", p.get("memberID"))) {
			if (fits(r, p.get("cinemaId"))) {
				all.add(r);
			}
		}
		return ok("reds", list(all));
	}

	/** 兑换码换红包：码须存在且未被领取 */
	static JsonObject codeexchange(Map<String, String> p) {
		JsonObject r = arg(p, "voucherCode").isEmpty() ? null : first("redpackages", "voucherCode", p.get("voucherCode"));
		if (first("members", "id", p.get("memberID")) == null) {
			return answer("fail", "请先登录");
		}
		if (r == null || !str(r, "memberId").isEmpty()) {
			return answer("fail", r == null ? "兑换码无效" : "该兑换码已被使用");
		}
		r.addProperty("memberId", p.get("memberID"));
		r.addProperty("fetchTime", now());
		JsonObject got = new JsonObject();
		got.addProperty("packageCode", str(r, "packageCode"));
		got.addProperty("userId", p.get("memberID"));
		got.addProperty("useState", str(r, "useStatus"));
		got.addProperty("fetchTime", str(r, "fetchTime"));
		got.add("redpackage", r.get("redpackage"));
		JsonObject o = answer("ok", "兑换成功");
		o.add("userRedpackage", got);
		return o;
	}

	/** 会员未用的卡券，按页取 */
	static JsonObject vc_getcouponcards(Map<String, String> p) {
		List<JsonObject> all = new ArrayList<JsonObject>();
		for (JsonObject c : rows("coupons", "memberId", p.get("memberId"))) {
			if (!c.has("used")) {
				all.add(view(c));
			}
		}
		return ok("couponCards", page(all, p));
	}

	/** 凭券号与密码把未绑定的卡券绑给会员 */
	static JsonObject vc_getbindcouponcard(Map<String, String> p) {
		JsonObject c = first("coupons", "couponId", p.get("couponId"));
		if (c == null || !str(c, "couponPwd").equals(p.get("couponPwd"))) {
			return answer("fail", "券号或密码错误");
		}
		if (!str(c, "memberId").isEmpty() || first("members", "id", p.get("memberId")) == null) {
			return answer("fail", "该券已被绑定");
		}
		c.addProperty("memberId", p.get("memberId"));
		return answer("ok", "绑定成功");
	}

	/** 卡券详情与适用影院 */
	static JsonObject vc_getcouponcardbyid(Map<String, String> p) {
		JsonObject c = first("coupons", "couponId", p.get("couponId"));
		if (c == null) {
			return answer("fail", "卡券不存在");
		}
		JsonArray cinemas = new JsonArray();
		for (JsonElement id : array(c, "cinemaIds")) {
			JsonObject cinema = first("cinemas", "id", id.getAsString());
			JsonObject o = new JsonObject();
			o.addProperty("cinemaId", str(cinema, "id"));
			o.addProperty("cinemaName", str(cinema, "cname"));
			o.addProperty("address", str(cinema, "address"));
			o.addProperty("latitude", str(cinema, "latitude"));
			o.addProperty("longitude", str(cinema, "longitude"));
			cinemas.add(o);
		}
		JsonObject card = view(c);
		card.add("couponCinema", cinemas);
		return ok("couponCard", card);
	}

	/** 会员在该影院本场次可用的卡券 */
	static JsonObject vc_geteffectivecard(Map<String, String> p) {
		List<JsonObject> all = new ArrayList<JsonObject>();
		for (JsonObject c : rows("coupons", "memberId", p.get("memberId"))) {
			if (usable(c, p.get("memberId"), p.get("cinemaId"))) {
				all.add(view(c));
			}
		}
		return ok("couponCards", list(all));
	}

	static JsonObject prizesbymemberid(Map<String, String> p) {
		return ok("prizes", list(rows("prizes", "memberId", p.get("memberID"))));
	}

	/** 卡券可由该会员在该影院使用：属于他、未用、在有效期内、适用该影院 */
	static boolean usable(JsonObject c, String memberId, String cinemaId) {
		return !str(c, "memberId").isEmpty() && str(c, "memberId").equals(memberId) && !c.has("used") && valid(c)
				&& array(c, "cinemaIds").contains(new JsonPrimitive(String.valueOf(cinemaId)));
	}

	/** 红包可在该影院使用：未用、在有效期内、限定为全部影院或含该影院 */
	static boolean fits(JsonObject r, String cinemaId) {
		JsonObject red = r.getAsJsonObject("redpackage");
		JsonObject cinema = first("cinemas", "id", cinemaId);
		return str(r, "useStatus").equals("0") && valid(red) && cinema != null
				&& (str(red, "cinemaLimit").equals("全部影院") || str(red, "cinemaLimit").contains(str(cinema, "cname")));
	}

	/** 卡券在列表里的样子：全部影片（filmScope 1）、限定影院（cinemaScope 2） */
	static JsonObject view(JsonObject c) {
		JsonObject o = new JsonObject();
		o.addProperty("cardId", str(c, "couponId"));
		o.addProperty("batchId", str(c, "couponId"));
		o.addProperty("batchName", str(c, "couponName"));
		o.addProperty("money", str(c, "money"));
		o.addProperty("payer", "平台");
		o.addProperty("type", "1");
		o.addProperty("filmScope", "1");
		o.addProperty("cinemaScope", "2");
		o.addProperty("cinemaCount", String.valueOf(array(c, "cinemaIds").size()));
		o.addProperty("playtimeLimit", "0");
		o.add("timeList", new JsonArray());
		o.addProperty("useStartTime", str(c, "useStartTime"));
		o.addProperty("useEndTime", str(c, "useEndTime"));
		return o;
	}

	/** 今天在 useStartTime 与 useEndTime（yyyy-MM-dd）之间 */
	private static boolean valid(JsonObject o) {
		String today = date(0);
		return str(o, "useStartTime").compareTo(today) <= 0 && today.compareTo(str(o, "useEndTime")) <= 0;
	}
}
