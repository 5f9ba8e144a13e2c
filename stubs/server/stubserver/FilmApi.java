package stubserver;

import static stubserver.StubServer.answer;
import static stubserver.StubServer.date;
import static stubserver.StubServer.db;
import static stubserver.StubServer.first;
import static stubserver.StubServer.page;
import static stubserver.StubServer.rows;
import static stubserver.StubServer.str;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * 替代服务器：影院与影片的接口（CinemaController、FilmController 中 Api 以外的部分）。
 * 评论类接口按 app 的判断以 status "1" 为成功、"0" 为失败。
 */
class FilmApi {

	/** 城市下的区域 */
	static JsonObject areabycity(Map<String, String> p) {
		return ok("areas", list(rows("areas", "cityId", p.get("cityId"))));
	}

	/** 城市的影院，lprice 为各影院场次的最低会员价 */
	static JsonObject cinemalistbycityid(Map<String, String> p) {
		JsonArray out = new JsonArray();
		for (JsonObject c : rows("cinemas", "cityId", p.get("cityId"))) {
			JsonObject o = c.deepCopy();
			o.addProperty("lprice", low(rows("plans", "cinemaId", str(c, "id"))));
			out.add(o);
		}
		return ok("cinemaList", out);
	}

	/** 城市里放映该影片的影院：最低价、今天的场次与影片的优惠 */
	static JsonObject cinemalistbyfilmid(Map<String, String> p) {
		JsonObject film = first("films", "filmID", p.get("filmID"));
		JsonArray out = new JsonArray();
		for (JsonObject c : rows("cinemas", "cityId", p.get("cityId"))) {
			List<JsonObject> plans = where(rows("plans", "cinemaId", str(c, "id")), "filmId", p.get("filmID"));
			if (!plans.isEmpty()) {
				JsonObject o = c.deepCopy();
				o.addProperty("cinemaId", str(c, "id"));
				o.addProperty("filmMinPrice", low(plans));
				o.add("filmPlan", list(where(plans, "day", "0")));
				if (promo(film)) {
					o.addProperty("promotion", str(film, "promText"));
					o.addProperty("promotionType", str(film, "promotionType"));
					o.addProperty("promotionValue", str(film, "promotionValue"));
				}
				out.add(o);
			}
		}
		return ok("data", out);
	}

	/** 影院详情；特色服务在这里是名称文本 */
	static JsonObject cinemainfobyid(Map<String, String> p) {
		JsonObject c = first("cinemas", "id", p.get("cinemaID"));
		if (c == null) {
			return answer("fail", "影院不存在");
		}
		JsonObject o = c.deepCopy();
		StringBuilder names = new StringBuilder();
		for (JsonElement s : array(c, "cinemaService")) {
			names.append(names.length() == 0 ? "" : ",").append(str(s.getAsJsonObject(), "serviceName"));
		}
		o.addProperty("cinemaService", names.toString());
		o.addProperty("lprice", low(rows("plans", "cinemaId", str(c, "id"))));
		return ok("cinema", o);
	}

	/** 影院里有场次的影片；promotion 为优惠文字，无优惠时为空 */
	static JsonObject gethotfilmbycinemaid(Map<String, String> p) {
		List<JsonObject> films = Api.hotFilms(null, p.get("cinemaId"));
		for (JsonObject f : films) {
			f.addProperty("promotion", promo(f) ? str(f, "promText") : "");
		}
		return ok("data", list(films));
	}

	/** 影片在影院某天（curDate，yyyy-MM-dd；未给则全部日子）的场次 */
	static JsonObject filmplan(Map<String, String> p) {
		JsonObject film = first("films", "filmID", p.get("filmId"));
		String day = p.get("curDate");
		JsonArray list = new JsonArray();
		for (JsonObject plan : where(rows("plans", "cinemaId", p.get("cinemaID")), "filmId", p.get("filmId"))) {
			if (day == null || day.isEmpty() || day.equals(date(plan.get("day").getAsInt()))) {
				JsonObject o = plan.deepCopy();
				int hour = Integer.parseInt(str(plan, "playtime").substring(0, 2));
				o.addProperty("hallName", str(first("halls", "id", str(plan, "hallId")), "hallName"));
				o.addProperty("isSale", "0");
				o.addProperty("playTimeShow", hour < 12 ? "1" : hour < 18 ? "2" : "3");
				o.addProperty("hasPromotion", String.valueOf(promo(film)));
				o.addProperty("playTimeLimit", promo(film) ? "1" : "0");
				list.add(o);
			}
		}
		JsonObject data = new JsonObject();
		data.add("list", list);
		return ok("data", data);
	}

	static JsonObject servicebycinemaid(Map<String, String> p) {
		return part(p, "cinemaService", "cinemaServices");
	}

	static JsonObject cinemapolicybycinemaid(Map<String, String> p) {
		return part(p, "policyList", "policyList");
	}

	static JsonObject cinemapreferentialbycinemaid(Map<String, String> p) {
		return part(p, "preferentialList", "preferentialList");
	}

	static JsonObject cinemanoticeimages(Map<String, String> p) {
		return part(p, "notices", "notices");
	}

	/** 影院的线上会员卡：只有设了会员等级的影院才有，onLineContent 为各等级的购票折扣 */
	static JsonObject cinemamembercardbycinemaid(Map<String, String> p) {
		JsonObject c = first("cinemas", "id", p.get("cinemaID"));
		if (c == null) {
			return answer("fail", "影院不存在");
		}
		StringBuilder content = new StringBuilder();
		for (JsonObject g : rows("grades", "cinemaId", str(c, "id"))) {
			for (JsonElement e : g.getAsJsonArray("gradeRule")) {
				JsonObject r = e.getAsJsonObject();
				if (str(r, "ruleType").equals("2")) {
					content.append(content.length() == 0 ? "" : "，").append(str(g, "gradeName")).append(str(r, "ruleName"))
							.append(str(r, "dictionaryValue")).append("折");
				}
			}
		}
		JsonObject o = answer("ok", "");
		if (content.length() > 0) {
			JsonObject card = new JsonObject();
			card.addProperty("id", str(c, "id"));
			card.addProperty("cinemaId", str(c, "id"));
			card.addProperty("cname", str(c, "cname"));
			card.addProperty("gainCardStatus", "1");
			card.addProperty("onLineContent", content.toString());
			o.add("memberCard", card);
		}
		return o;
	}

	/** 影院的会员等级及规则 */
	static JsonObject gradeinfobycinemaid(Map<String, String> p) {
		return ok("grade", list(rows("grades", "cinemaId", p.get("cinemaID"))));
	}

	/** 会员有会员卡（cards 表）的影院；isRecharge 为 "1" 时只取可充值的影院 */
	static JsonObject cinemasbymemberid(Map<String, String> p) {
		JsonArray out = new JsonArray();
		for (JsonObject card : rows("cards", "memberId", p.get("memberID"))) {
			JsonObject c = first("cinemas", "id", str(card, "cinemaId"));
			if (!"1".equals(p.get("isRecharge")) || c.has("recharge")) {
				JsonObject o = new JsonObject();
				o.addProperty("id", str(c, "id"));
				o.addProperty("cname", str(c, "cname"));
				o.addProperty("memberRelationId", str(card, "mrId"));
				o.addProperty("balance", str(card, "balance"));
				o.addProperty("balancePassword", str(card, "balancePassword"));
				out.add(o);
			}
		}
		JsonObject o = said("ok", "");
		o.add("cinemas", out);
		return o;
	}

	/** 影院是否支持充值：支持时答最低充值额与折扣 */
	static JsonObject torecharge(Map<String, String> p) {
		JsonObject c = first("cinemas", "id", p.get("cinemaId"));
		if (c == null || !c.has("recharge")) {
			return said("fail", "该影院暂不支持充值");
		}
		JsonObject o = said("ok", "");
		o.add("recharge", c.get("recharge"));
		return o;
	}

	/** 影片的主演、导演与优惠文字 */
	static JsonObject filmdetailandprom(Map<String, String> p) {
		JsonObject f = first("films", "filmID", p.get("filmID"));
		if (f == null) {
			return answer("fail", "影片不存在");
		}
		JsonObject o = answer("ok", "");
		o.addProperty("actor", str(f, "actorName"));
		o.addProperty("dricotr", str(f, "directorName"));
		o.addProperty("promotion", promo(f) ? str(f, "promText") : "");
		return o;
	}

	/** 影片详情与海报 */
	static JsonObject viewfilminfo(Map<String, String> p) {
		JsonObject f = first("films", "filmID", p.get("filmID"));
		if (f == null) {
			return answer("fail", "影片不存在");
		}
		JsonObject info = f.deepCopy();
		info.addProperty("filmName", str(f, "chname"));
		JsonObject pic = new JsonObject();
		pic.addProperty("picture", str(f, "picture"));
		JsonArray pics = new JsonArray();
		pics.add(pic);
		JsonObject o = ok("filmInfo", info);
		o.add("picList", pics);
		return o;
	}

	/** 喜欢率（evaluate 为 "1" 的评论所占百分比，无评论时为空）与评论数 */
	static JsonObject query_film_like_rate(Map<String, String> p) {
		List<JsonObject> all = rows("reviews", "filmId", p.get("filmId"));
		JsonObject o = answer("1", "");
		o.addProperty("likeRate", all.isEmpty() ? "" : where(all, "evaluate", "1").size() * 100 / all.size() + "%");
		o.addProperty("reviewCount", String.valueOf(all.size()));
		return o;
	}

	/** 影片的评论，新的在前，按页取；delFlag/isMine/reportFlag 针对请求的 memberId */
	static JsonObject queryreviewandtag(Map<String, String> p) {
		String me = String.valueOf(p.get("memberId"));
		List<JsonObject> stored = rows("reviews", "filmId", p.get("filmId"));
		List<JsonObject> all = new ArrayList<JsonObject>();
		for (int i = stored.size() - 1; i >= 0; i--) {
			JsonObject r = stored.get(i);
			JsonObject m = first("members", "id", str(r, "memberId"));
			JsonObject o = r.deepCopy();
			o.addProperty("nickname", str(m, "nickName"));
			o.addProperty("headPortrait", str(m, "iconUrl"));
			o.addProperty("supportCount", String.valueOf(r.getAsJsonArray("supporters").size()));
			o.addProperty("delFlag", r.getAsJsonArray("supporters").contains(new JsonPrimitive(me)) ? "1" : "0");
			o.addProperty("reportFlag", r.getAsJsonArray("reporters").contains(new JsonPrimitive(me)) ? "1" : "0");
			o.addProperty("isMine", me.equals(str(r, "memberId")) ? "1" : "0");
			o.addProperty("prettyTime", pretty(str(r, "time")));
			all.add(o);
		}
		JsonObject o = answer("1", "");
		o.add("reviewsList", page(all, p));
		return o;
	}

	/** 新增评论：会员须存在、内容不能为空；标签以 "|" 分隔 */
	static JsonObject savefilmreviewinfo(Map<String, String> p) {
		String text = p.get("review");
		if (first("films", "filmID", p.get("filmId")) == null || first("members", "id", p.get("memberId")) == null) {
			return said("0", "请先登录");
		}
		if (text == null || text.trim().isEmpty()) {
			return said("0", "您未写评论");
		}
		JsonObject r = new JsonObject();
		r.addProperty("id", Long.toString(System.nanoTime(), 36));
		r.addProperty("filmId", p.get("filmId"));
		r.addProperty("memberId", p.get("memberId"));
		r.addProperty("evaluate", p.get("isLike"));
		r.addProperty("review", text);
		r.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		JsonArray tags = new JsonArray();
		if (p.get("tagValues") != null && !p.get("tagValues").isEmpty()) {
			for (String t : p.get("tagValues").split("\\|")) {
				tags.add(t);
			}
		}
		r.add("tags", tags);
		r.add("supporters", new JsonArray());
		r.add("reporters", new JsonArray());
		db.getAsJsonArray("reviews").add(r);
		return said("1", "评论成功");
	}

	/** 评论时间 time（yyyy-MM-dd HH:mm）离现在多久：刚刚、N分钟前、N小时前、N天前 */
	private static String pretty(String time) {
		long minutes;
		try {
			minutes = (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime()) / 60000;
		} catch (ParseException e) {
			return "";
		}
		return minutes < 1 ? "刚刚" : minutes < 60 ? minutes + "分钟前" : minutes < 1440 ? minutes / 60 + "小时前" : minutes / 1440 + "天前";
	}

	/** 删除评论；请求带 memberId 时只能删自己的 */
	static JsonObject removereview(Map<String, String> p) {
		JsonObject r = first("reviews", "id", p.get("reviewId"));
		if (r == null || p.containsKey("memberId") && !p.get("memberId").equals(str(r, "memberId"))) {
			return said("0", "不能删除该评论");
		}
		db.getAsJsonArray("reviews").remove(r);
		return said("1", "删除成功");
	}

	/** 举报评论：举报人记入 reporters */
	static JsonObject reportreview(Map<String, String> p) {
		JsonObject r = first("reviews", "id", p.get("reviewId"));
		if (r == null || first("members", "id", p.get("informantId")) == null) {
			return said("0", "请先登录");
		}
		JsonPrimitive who = new JsonPrimitive(p.get("informantId"));
		if (!r.getAsJsonArray("reporters").contains(who)) {
			r.getAsJsonArray("reporters").add(who);
		}
		return said("1", "举报成功");
	}

	/** 点赞：同一会员再点一次即取消，每人只计一次 */
	static JsonObject clickreviewsupport(Map<String, String> p) {
		JsonObject r = first("reviews", "id", p.get("reviewId"));
		if (r == null || first("members", "id", p.get("memberId")) == null) {
			return answer("0", "请先登录");
		}
		JsonArray supporters = r.getAsJsonArray("supporters");
		JsonPrimitive who = new JsonPrimitive(p.get("memberId"));
		boolean on = !supporters.remove(who);
		if (on) {
			supporters.add(who);
		}
		JsonObject o = answer("1", on ? "点赞成功" : "已取消点赞");
		o.addProperty("supportCount", String.valueOf(supporters.size()));
		o.addProperty("supportStatus", on ? "1" : "0");
		return o;
	}

	/** 长 ID 的短码（36 进制的散列） */
	static JsonObject short_id(Map<String, String> p) {
		JsonObject o = answer("ok", "");
		o.addProperty("shortId", Long.toString(String.valueOf(p.get("longId")).hashCode() & 0xffffffffL, 36));
		return o;
	}

	/** 是否已有同一影片、影院、手机号的影讯提醒（warnings 表） */
	static JsonObject isexist_warning(Map<String, String> p) {
		List<JsonObject> w = where(where(rows("warnings", "filmId", p.get("filmId")), "cinemaId", p.get("cinemaId")),
				"warnMobile", p.get("warnMobile"));
		JsonObject o = answer("ok", "");
		o.addProperty("isExist", w.isEmpty() ? "0" : "1");
		return o;
	}

	/** 场次影厅的座位图 */
	static JsonObject allseatfromvc(Map<String, String> p) {
		JsonObject plan = first("plans", "planId", p.get("planID"));
		if (plan == null) {
			return answer("fail", "场次不存在");
		}
		JsonObject o = ok("data", list(seats(plan)));
		o.addProperty("groupType", "0");
		return o;
	}

	/** 场次已售或已锁（plans 行的 sold、locked 里的座位 id）的座位坐标 */
	static JsonObject allseat(Map<String, String> p) {
		JsonObject plan = first("plans", "planId", p.get("planID"));
		if (plan == null) {
			return answer("fail", "场次不存在");
		}
		JsonArray out = new JsonArray();
		for (JsonObject s : seats(plan)) {
			JsonPrimitive id = new JsonPrimitive(str(s, "cinemaSeatId"));
			if (array(plan, "sold").contains(id) || array(plan, "locked").contains(id)) {
				JsonObject d = new JsonObject();
				d.addProperty("xCoord", str(s, "xpoint"));
				d.addProperty("yCoord", str(s, "ypoint"));
				out.add(d);
			}
		}
		return ok("data", out);
	}

	/** 选座页的价格（GET 查询串）：影片优惠后的单价、会员在该影院的卡（余额、等级、mrId）与服务费 */
	static JsonObject getbookingseat(Map<String, String> p) {
		JsonObject plan = first("plans", "planId", p.get("planID"));
		if (plan == null) {
			return answer("fail", "场次不存在");
		}
		JsonObject member = first("members", "id", p.get("memberId"));
		List<JsonObject> cards = where(rows("cards", "memberId", p.get("memberId")), "cinemaId", str(plan, "cinemaId"));
		List<JsonObject> grades = rows("grades", "cinemaId", str(plan, "cinemaId"));
		JsonObject card = cards.isEmpty() ? new JsonObject() : cards.get(0);
		JsonObject o = answer("ok", "");
		o.addProperty("promotionPrice", new DecimalFormat("0.##").format(price(plan)));
		o.addProperty("payWayOpen", payWayOpen(str(plan, "cinemaId")));
		o.addProperty("payWayMixing", "1");
		o.addProperty("balance", cards.isEmpty() ? "0" : str(card, "balance"));
		o.addProperty("defaultMemberName", grades.isEmpty() ? "" : str(grades.get(0), "gradeName"));
		o.addProperty("currentMemberName", str(card, "gradeName"));
		o.addProperty("mrId", card.has("mrId") ? str(card, "mrId") : member == null ? "" : str(member, "memberRelationId"));
		o.addProperty("balancePassword", str(card, "balancePassword"));
		JsonObject model = new JsonObject();
		model.addProperty("servicePrice", str(first("cinemas", "id", str(plan, "cinemaId")), "servicePrice"));
		o.add("planFilmInfoModel", model);
		return o;
	}

	/** 场次的单价：会员价 sprice 按影片优惠（2 立减、3 特价）算过 */
	static double price(JsonObject plan) {
		JsonObject film = first("films", "filmID", str(plan, "filmId"));
		double price = Double.parseDouble(str(plan, "sprice"));
		if (promo(film)) {
			double value = Double.parseDouble(str(film, "promotionValue"));
			price = str(film, "promotionType").equals("2") ? Math.max(0, price - value)
					: str(film, "promotionType").equals("3") ? Math.min(price, value) : price;
		}
		return price;
	}

	/** 影院可充值（有会员卡余额）时为 "0"：可用余额加支付密码付款 */
	static String payWayOpen(String cinemaId) {
		return first("cinemas", "id", cinemaId).has("recharge") ? "0" : "1";
	}

	/**
	 * 影厅座位：seats 每行一个串，'1' 为座位，'L' 为情侣座（行内相邻两个 L 为一组，同 cinemaGroupId）；
	 * ypoint、linenum 为行号（从 1 起），xpoint 为串内位置（从 1 起），colnum 为行内第几个座，id 为 "行_座"
	 */
	static List<JsonObject> seats(JsonObject plan) {
		JsonArray lines = first("halls", "id", str(plan, "hallId")).getAsJsonArray("seats");
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (int y = 1; y <= lines.size(); y++) {
			String line = lines.get(y - 1).getAsString();
			int col = 0;
			int lovers = 0;
			for (int x = 1; x <= line.length(); x++) {
				char c = line.charAt(x - 1);
				if (c == '1' || c == 'L') {
					col++;
					JsonObject s = new JsonObject();
					if (c == 'L') {
						s.addProperty("cinemaGroupId", y + "_L" + (lovers++ / 2));
					}
					s.addProperty("id", y + "_" + col);
					s.addProperty("cinemaSeatId", y + "_" + col);
					s.addProperty("linenum", String.valueOf(y));
					s.addProperty("colnum", String.valueOf(col));
					s.addProperty("xpoint", String.valueOf(x));
					s.addProperty("ypoint", String.valueOf(y));
					list.add(s);
				}
			}
		}
		return list;
	}

	/** 影院行里的一张列表（服务、政策、优惠、公告图），以 key 答出 */
	private static JsonObject part(Map<String, String> p, String from, String key) {
		JsonObject c = first("cinemas", "id", p.get("cinemaID"));
		return c == null ? answer("fail", "影院不存在") : ok(key, array(c, from));
	}

	/** 影片是否有优惠 */
	static boolean promo(JsonObject film) {
		return film != null && str(film, "promotion").equals("1");
	}

	/** 场次会员价 sprice 的最低值，无场次时为 "" */
	private static String low(List<JsonObject> plans) {
		double low = Double.MAX_VALUE;
		for (JsonObject plan : plans) {
			low = Math.min(low, Double.parseDouble(str(plan, "sprice")));
		}
		return plans.isEmpty() ? "" : new DecimalFormat("0.##").format(low);
	}

	static List<JsonObject> where(List<JsonObject> all, String key, String value) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject o : all) {
			if (str(o, key).equals(value)) {
				list.add(o);
			}
		}
		return list;
	}

	static JsonArray array(JsonObject o, String key) {
		return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
	}

	static JsonArray list(List<JsonObject> rows) {
		JsonArray out = new JsonArray();
		for (JsonObject o : rows) {
			out.add(o);
		}
		return out;
	}

	/** 成功应答并带上一个字段 */
	static JsonObject ok(String key, JsonElement value) {
		JsonObject o = answer("ok", "");
		o.add(key, value);
		return o;
	}

	/** bean 用 msg 而不是 meg 的应答：两者都给 */
	private static JsonObject said(String status, String text) {
		JsonObject o = answer(status, text);
		o.addProperty("msg", text);
		return o;
	}
}
