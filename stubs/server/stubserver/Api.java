package stubserver;

import static stubserver.StubServer.answer;
import static stubserver.StubServer.db;
import static stubserver.StubServer.first;
import static stubserver.StubServer.page;
import static stubserver.StubServer.rows;
import static stubserver.StubServer.str;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * 替代服务器的接口应答。方法名即路径，参数为请求里的键值，答案由内存状态算出，键名同 app 的 bean 字段。
 */
class Api {

	/** 启动页图片：pic 为本服务器 /resource/ 下的完整地址 */
	static JsonObject startpic(Map<String, String> p) {
		JsonArray data = new JsonArray();
		for (JsonObject s : rows("startPics", null, null)) {
			JsonObject o = s.deepCopy();
			o.addProperty("pic", StubServer.host + "/resource/" + str(s, "pic"));
			data.add(o);
		}
		JsonObject o = answer("ok", "");
		o.add("data", data);
		return o;
	}

	/** 促销影片数与会员未用红包数（都是数字文本）；未登录（memberID 为空）时没有自己的红包 */
	static JsonObject promotionandredpackage(Map<String, String> p) {
		int reds = 0;
		for (JsonObject r : rows("redpackages", "memberId", p.get("memberID"))) {
			if (!str(r, "memberId").isEmpty() && str(r, "useStatus").equals("0")) {
				reds++;
			}
		}
		JsonObject o = answer("ok", "");
		o.addProperty("promotion", String.valueOf(rows("films", "promotion", "1").size()));
		o.addProperty("redpackage", String.valueOf(reds));
		return o;
	}

	/** 售票城市，按首字母分组：citys.{A..Z} = [{id, cityName}] */
	static JsonObject ticketcity(Map<String, String> p) {
		JsonObject citys = new JsonObject();
		for (JsonObject c : rows("cities", null, null)) {
			String letter = str(c, "letter");
			if (!citys.has(letter)) {
				citys.add(letter, new JsonArray());
			}
			citys.getAsJsonArray(letter).add(c);
		}
		JsonObject o = answer("ok", "");
		o.add("citys", citys);
		return o;
	}

	static JsonObject hotfilmbycityid4app(Map<String, String> p) {
		return films(hotFilms(p.get("cityId"), null), p, "datas");
	}

	static JsonObject hotfilmbycityid(Map<String, String> p) {
		return films(hotFilms(p.get("cityId"), null), p, "data");
	}

	static JsonObject hotfilmbypage(Map<String, String> p) {
		return films(hotFilms(p.get("cityId"), null), p, "data");
	}

	static JsonObject futurefilm(Map<String, String> p) {
		return films(futureFilms(p.get("cityId")), p, "data");
	}

	static JsonObject futurefilmbypage(Map<String, String> p) {
		return films(futureFilms(p.get("cityId")), p, "data");
	}

	/** 登录：按手机号找会员，比对密码的 MD5；未设密码的会员答 password="false" */
	static JsonObject memberlogin(Map<String, String> p) {
		JsonObject m = first("members", "mobile", p.get("mobile"));
		if (m == null) {
			return answer("fail", "该手机号尚未注册");
		}
		if (str(m, "password").isEmpty()) {
			JsonObject o = answer("fail", "您还没有设置密码");
			o.addProperty("password", "false");
			return o;
		}
		if (!str(m, "password").equalsIgnoreCase(p.get("password"))) {
			return answer("fail", "密码错误");
		}
		JsonObject o = answer("ok", "登录成功");
		o.add("member", m);
		return o;
	}

	/** 影片列表应答：总数 count 与本页（key 为 data 或 datas） */
	private static JsonObject films(List<JsonObject> all, Map<String, String> p, String key) {
		JsonObject o = answer("ok", "");
		o.addProperty("count", all.size());
		o.add(key, page(all, p));
		return o;
	}

	/** 城市（未给则全部城市）或影院里有场次的影片；今天的影院数与场次数、最低价（会员价 sprice）、最近放映日由场次算出 */
	static List<JsonObject> hotFilms(String cityId, String cinemaId) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject f : rows("films", null, null)) {
			Set<String> cinemas = new HashSet<String>();
			int plans = 0;
			int day = Integer.MAX_VALUE;
			double low = Double.MAX_VALUE;
			for (JsonObject plan : rows("plans", "filmId", str(f, "filmID"))) {
				if ((cityId == null || cityId.equals(str(first("cinemas", "id", str(plan, "cinemaId")), "cityId")))
						&& (cinemaId == null || cinemaId.equals(str(plan, "cinemaId")))) {
					if (plan.get("day").getAsInt() == 0) {
						cinemas.add(str(plan, "cinemaId"));
						plans++;
					}
					day = Math.min(day, plan.get("day").getAsInt());
					low = Math.min(low, Double.parseDouble(str(plan, "sprice")));
				}
			}
			if (day < Integer.MAX_VALUE) {
				JsonObject o = f.deepCopy();
				o.addProperty("cinemaCount", String.valueOf(cinemas.size()));
				o.addProperty("planCount", String.valueOf(plans));
				o.addProperty("lprice", new DecimalFormat("0.##").format(low));
				o.addProperty("planDate", StubServer.date(day));
				list.add(o);
			}
		}
		return list;
	}

	/** 即将上映且在该城市（未给则全部城市）上映的影片 */
	private static List<JsonObject> futureFilms(String cityId) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject f : rows("films", "soon", "true")) {
			if (cityId == null || f.getAsJsonArray("cities").contains(new JsonPrimitive(cityId))) {
				list.add(f);
			}
		}
		return list;
	}
}
