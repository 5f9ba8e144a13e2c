package stubserver;

import static stubserver.FilmApi.array;
import static stubserver.FilmApi.list;
import static stubserver.FilmApi.ok;
import static stubserver.FilmApi.where;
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
 * 替代服务器：优惠的接口：红包、兑换码、卡券（兑换券）、奖品。
 * 红包（redpackages）useStatus "0" 未用、"1" 已用；带 voucherCode 且 memberId 为空的红包等人用兑换码领取。
 * 红包的 cinemaLimit 为 "0" 时全部影院可用，否则只限 cinemaIds；payer "0" 为平台、大于 1000 为影院出资。
 * 卡券（coupons）memberId 为空时可凭券号与密码绑定；cinemaIds 为适用影院，filmIds（有时）为适用影片，timeList（有时）为适用场次时间，用过的记下订单号 used。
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

	/** 红包可用的影院（redId 为红包的 packageCode） */
	static JsonObject redpacgage_cinema(Map<String, String> p) {
		List<JsonObject> reds = where(rows("redpackages", "packageCode", p.get("redId")), "memberId", p.get("memberID"));
		if (reds.isEmpty()) {
			return answer("fail", "红包不存在");
		}
		JsonArray out = new JsonArray();
		for (JsonObject c : rows("cinemas", null, null)) {
			if (inLimit(reds.get(0).getAsJsonObject("redpackage"), str(c, "id"))) {
				out.add(cinema(c));
			}
		}
		return ok("cinemas", out);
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

	/** 卡券详情与适用影院、影片 */
	static JsonObject vc_getcouponcardbyid(Map<String, String> p) {
		JsonObject c = first("coupons", "couponId", p.get("couponId"));
		if (c == null) {
			return answer("fail", "卡券不存在");
		}
		JsonArray cinemas = new JsonArray();
		for (JsonElement id : array(c, "cinemaIds")) {
			cinemas.add(cinema(first("cinemas", "id", id.getAsString())));
		}
		JsonArray films = new JsonArray();
		for (JsonElement id : array(c, "filmIds")) {
			JsonObject f = first("films", "filmID", id.getAsString());
			JsonObject o = new JsonObject();
			o.addProperty("batchId", str(c, "couponId"));
			o.addProperty("filmId", str(f, "filmID"));
			o.addProperty("filmName", str(f, "chname"));
			o.addProperty("typeName", str(f, "pixtype"));
			o.addProperty("onlyDescribe", str(f, "onlyDescribe"));
			o.addProperty("score", str(f, "score"));
			o.addProperty("fshowtime", str(f, "fshowtime"));
			o.addProperty("plan", String.valueOf(rows("plans", "filmId", str(f, "filmID")).size()));
			films.add(o);
		}
		JsonObject card = view(c);
		card.add("couponCinema", cinemas);
		card.add("couponFilm", films);
		return ok("couponCard", card);
	}

	/** 会员在该影院本场次可用的卡券（限定影片的券须含该影片） */
	static JsonObject vc_geteffectivecard(Map<String, String> p) {
		List<JsonObject> all = new ArrayList<JsonObject>();
		for (JsonObject c : rows("coupons", "memberId", p.get("memberId"))) {
			if (usable(c, p.get("memberId"), p.get("cinemaId")) && (!c.has("filmIds") || has(c, "filmIds", p.get("filmId")))) {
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
				&& has(c, "cinemaIds", cinemaId);
	}

	/** 红包可在该影院使用：未用、在有效期内、影院存在且在限定范围内 */
	static boolean fits(JsonObject r, String cinemaId) {
		JsonObject red = r.getAsJsonObject("redpackage");
		return str(r, "useStatus").equals("0") && valid(red) && first("cinemas", "id", cinemaId) != null && inLimit(red, cinemaId);
	}

	private static boolean inLimit(JsonObject red, String cinemaId) {
		return str(red, "cinemaLimit").equals("0") || has(red, "cinemaIds", cinemaId);
	}

	/** o 的数组 key 含 id */
	private static boolean has(JsonObject o, String key, String id) {
		return array(o, key).contains(new JsonPrimitive(String.valueOf(id)));
	}

	/** 适用影院列表里的一家影院 */
	private static JsonObject cinema(JsonObject c) {
		JsonObject o = new JsonObject();
		o.addProperty("cinemaId", str(c, "id"));
		o.addProperty("cinemaName", str(c, "cname"));
		o.addProperty("address", str(c, "address"));
		o.addProperty("latitude", str(c, "latitude"));
		o.addProperty("longitude", str(c, "longitude"));
		return o;
	}

	/** 卡券在列表里的样子：有 filmIds 时限定影片（filmScope 2，否则 1）、限定影院（cinemaScope 2），有 timeList 时限定场次 */
	static JsonObject view(JsonObject c) {
		JsonArray films = array(c, "filmIds");
		JsonObject o = new JsonObject();
		o.addProperty("cardId", str(c, "couponId"));
		o.addProperty("batchId", str(c, "couponId"));
		o.addProperty("batchName", str(c, "couponName"));
		o.addProperty("money", str(c, "money"));
		o.addProperty("payer", str(c, "payer"));
		o.addProperty("type", "1");
		o.addProperty("filmScope", films.size() == 0 ? "1" : "2");
		o.addProperty("filmName", films.size() == 0 ? "" : str(first("films", "filmID", films.get(0).getAsString()), "chname"));
		o.addProperty("filmCount", String.valueOf(films.size()));
		o.addProperty("cinemaScope", "2");
		o.addProperty("cinemaCount", String.valueOf(array(c, "cinemaIds").size()));
		o.addProperty("playtimeLimit", c.has("timeList") ? "1" : "0");
		o.add("timeList", c.has("timeList") ? c.get("timeList") : new JsonArray());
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
