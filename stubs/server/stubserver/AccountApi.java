/*
 * Answers each account request from its parameter map with a JSON reply built by answer, and reads
 * and changes the shared db state as it goes. Members are rows found with first or rows. Image
 * codes, SMS codes and phone-change tokens sit in per-mobile tables: keep writes them, sent reads
 * them, and checkCode removes an SMS code once it matches.
 */
package stubserver;

import static stubserver.StubServer.answer;
import static stubserver.StubServer.arg;
import static stubserver.StubServer.db;
import static stubserver.StubServer.first;
import static stubserver.StubServer.newId;
import static stubserver.StubServer.now;
import static stubserver.StubServer.str;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import com.google.gson.JsonObject;

/**
 * 替代服务器：账户的接口：注册、验证码、密码、第三方登录、手机号、昵称、头像、反馈、地址、版本（UserController 的账户部分）。
 * 短信验证码由服务器生成，记在状态里（codes：手机号 → {code, time}），测试经 StubServer.lastCode 读取；用过即作废，10 分钟内有效。
 */
class AccountApi {

	private static final Random RANDOM = new Random();

	/** 注册用图片验证码：记下后答图片地址（图片由 imgcode 画出，测试也可经 StubServer.lastImageCode 读码） */
	static JsonObject register_and_send_code(Map<String, String> p) {
		JsonObject refused = refuse(p.get("mobile"), p.get("type"));
		if (refused != null) {
			return refused;
		}
		keep("imgCodes", p.get("mobile"), String.valueOf(1000 + RANDOM.nextInt(9000)));
		JsonObject o = answer("ok", "");
		o.addProperty("imgUrl", "/imgcode");
		return o;
	}

	/** 图片验证码的图片（路径 /imgcode?mobile=），画出为该手机号记下的码 */
	static byte[] imgcode(String mobile) throws IOException {
		BufferedImage img = new BufferedImage(80, 32, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 80, 32);
		g.setColor(Color.BLACK);
		g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 20));
		g.drawString(String.valueOf(sent("imgCodes", mobile)), 6, 24);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/** 图片验证码对了就发短信验证码 */
	static JsonObject check_verification_code(Map<String, String> p) {
		String img = sent("imgCodes", p.get("mobile"));
		if (img == null || !img.equalsIgnoreCase(String.valueOf(p.get("imgCode")))) {
			return answer("fail", "图片验证码错误");
		}
		return registersendcode(p);
	}

	/** 发短信验证码：98 注册、2 新手机号、97 绑定手机号要求未注册，99 找回密码要求已注册 */
	static JsonObject registersendcode(Map<String, String> p) {
		JsonObject refused = refuse(p.get("mobile"), p.get("type"));
		if (refused != null) {
			return refused;
		}
		long time = System.currentTimeMillis();
		keep("codes", p.get("mobile"), String.valueOf(100000 + RANDOM.nextInt(900000))).addProperty("time", time);
		JsonObject o = answer("ok", "验证码已发送");
		o.addProperty("outTime", time);
		return o;
	}

	static JsonObject register(Map<String, String> p) {
		if (first("members", "mobile", p.get("mobile")) != null) {
			return answer("fail", "该手机号已注册");
		}
		if (!checkCode(p.get("mobile"), p.get("valiCode"))) {
			return answer("fail", "验证码错误或已过期");
		}
		JsonObject m = newMember(p.get("nickName"));
		m.addProperty("mobile", p.get("mobile"));
		m.addProperty("password", p.get("password"));
		return answer("ok", "注册成功");
	}

	/** 找回密码：验证码对了就换成新密码（已是 MD5） */
	static JsonObject findpassword(Map<String, String> p) {
		JsonObject m = first("members", "mobile", p.get("mobile"));
		if (m == null) {
			return answer("fail", "该手机号尚未注册");
		}
		if (!checkCode(p.get("mobile"), p.get("valiCode"))) {
			return answer("fail", "验证码错误或已过期");
		}
		m.addProperty("password", p.get("password"));
		return answer("ok", "密码已重置");
	}

	/** 设置密码：会员的手机号收到的验证码对了才设 */
	static JsonObject setpassword(Map<String, String> p) {
		JsonObject m = first("members", "id", p.get("memberID"));
		if (m == null || !str(m, "mobile").equals(p.get("mobile"))) {
			return answer("fail", "手机号与账户不符");
		}
		if (!checkCode(p.get("mobile"), p.get("valiCode"))) {
			return answer("fail", "验证码错误或已过期");
		}
		m.addProperty("password", p.get("password"));
		return answer("ok", "密码设置成功");
	}

	/** 修改密码：原密码（MD5）须相符 */
	static JsonObject getmodifypassword(Map<String, String> p) {
		JsonObject m = first("members", "id", p.get("memberID"));
		if (m == null || !str(m, "password").equalsIgnoreCase(p.get("oldPassword"))) {
			return answer("fail", "原密码错误");
		}
		m.addProperty("password", p.get("password"));
		return answer("ok", "密码修改成功");
	}

	/** QQ/微博登录：按来源与 uid 找会员，没有就建一个无手机号、无密码的会员 */
	static JsonObject getopenlogin(Map<String, String> p) {
		if (arg(p, "accessToken").isEmpty() || arg(p, "uid").isEmpty()) {
			return answer("fail", "授权失败");
		}
		JsonObject m = null;
		for (JsonObject row : StubServer.rows("members", "openUid", p.get("uid"))) {
			m = str(row, "openAppId").equals(p.get("source")) ? row : m;
		}
		if (m == null) {
			m = newMember(p.containsKey("screenName") ? p.get("screenName") : "影迷");
			m.addProperty("openAppId", p.get("source"));
			m.addProperty("openUid", p.get("uid"));
		}
		JsonObject o = answer("ok", "登录成功");
		o.add("memberinfo", m);
		return o;
	}

	/** 给第三方登录的会员绑定手机号并设登录密码；成功为 "1" */
	static JsonObject bindmobile(Map<String, String> p) {
		JsonObject m = first("members", "id", p.get("memberID"));
		JsonObject owner = first("members", "mobile", p.get("mobile"));
		if (m == null || owner != null && owner != m) {
			return answer("0", "该手机号已被其他账户使用");
		}
		if (!checkCode(p.get("mobile"), p.get("valiCode"))) {
			return answer("0", "验证码错误或已过期");
		}
		m.addProperty("mobile", p.get("mobile"));
		m.addProperty("password", p.get("password"));
		return answer("1", "绑定成功");
	}

	/** 换手机号第一步：原手机号的验证码对了，发一个第二步用的 updatecode */
	static JsonObject updatemobileone(Map<String, String> p) {
		if (first("members", "mobile", p.get("oldmobile")) == null) {
			return answer("fail", "该手机号尚未注册");
		}
		if (!checkCode(p.get("oldmobile"), p.get("valiCode"))) {
			return answer("fail", "验证码错误或已过期");
		}
		JsonObject o = answer("ok", "");
		o.addProperty("updatecode", str(keep("updateCodes", p.get("oldmobile"), newId("U")), "code"));
		return o;
	}

	/** 换手机号第二步：updatecode 与新手机号的验证码都对才换；成功为 "1" */
	static JsonObject updatemobile(Map<String, String> p) {
		JsonObject m = first("members", "id", p.get("memberID"));
		String token = sent("updateCodes", p.get("oldmobile"));
		if (m == null || !str(m, "mobile").equals(p.get("oldmobile")) || token == null || !token.equals(p.get("updateCode"))) {
			return answer("0", "请先验证原手机号");
		}
		if (first("members", "mobile", p.get("mobile")) != null) {
			return answer("0", "该手机号已注册");
		}
		if (!checkCode(p.get("mobile"), p.get("valiCode"))) {
			return answer("0", "验证码错误或已过期");
		}
		map("updateCodes").remove(p.get("oldmobile"));
		m.addProperty("mobile", p.get("mobile"));
		return answer("1", "手机号修改成功");
	}

	/** 改昵称；成功为 "1" */
	static JsonObject updatenickname(Map<String, String> p) {
		JsonObject m = first("members", "id", p.get("memberID"));
		if (m == null || arg(p, "nickName").trim().isEmpty()) {
			return answer("0", "昵称不能为空");
		}
		m.addProperty("nickName", p.get("nickName"));
		return answer("1", "修改成功");
	}

	/** 上传头像（multipart 的 file 部分）：iconUrl 为新的图片地址，map.status 成功为 "1" */
	static JsonObject update_user_icon(Map<String, String> p) {
		JsonObject m = first("members", "id", p.get("memberID"));
		boolean ok = m != null && !arg(p, "file").isEmpty();
		JsonObject map = new JsonObject();
		map.addProperty("status", ok ? "1" : "0");
		if (ok) {
			m.addProperty("iconUrl", "upload/user/" + str(m, "id") + "_" + newId("") + ".jpg");
			map.addProperty("iconUrl", str(m, "iconUrl"));
		}
		JsonObject o = new JsonObject();
		o.add("map", map);
		return o;
	}

	/** 意见反馈：记入 feedbacks */
	static JsonObject feedback(Map<String, String> p) {
		if (arg(p, "messages").trim().isEmpty()) {
			return answer("fail", "反馈内容不能为空");
		}
		JsonObject f = new JsonObject();
		f.addProperty("memberId", arg(p, "memberID"));
		f.addProperty("messages", p.get("messages"));
		f.addProperty("contactWay", arg(p, "contactWay"));
		f.addProperty("time", now());
		db.getAsJsonArray("feedbacks").add(f);
		return answer("ok", "感谢您的反馈");
	}

	static JsonObject memberaddress(Map<String, String> p) {
		JsonObject m = first("members", "id", p.get("memberID"));
		if (m == null) {
			return answer("fail", "会员不存在");
		}
		JsonObject o = answer("ok", "");
		o.addProperty("fullName", str(m, "fullName"));
		o.addProperty("address", str(m, "address"));
		return o;
	}

	/** 保存收货人与地址；成功为 "1" */
	static JsonObject updatememberaddress(Map<String, String> p) {
		JsonObject m = first("members", "id", p.get("memberID"));
		if (m == null) {
			return answer("0", "会员不存在");
		}
		m.addProperty("fullName", p.get("fullName"));
		m.addProperty("address", p.get("address"));
		return answer("1", "地址保存成功");
	}

	/** 最新版本号 */
	static JsonObject appupdateinfo(Map<String, String> p) {
		JsonObject o = answer("ok", "");
		o.add("version", db.get("appVersion"));
		return o;
	}

	/** 验证码对且未过期（10 分钟）时为 true，并作废该码 */
	static boolean checkCode(String mobile, String code) {
		JsonObject c = map("codes").getAsJsonObject(String.valueOf(mobile));
		if (c == null || !str(c, "code").equals(code) || System.currentTimeMillis() - c.get("time").getAsLong() > 600000) {
			return false;
		}
		map("codes").remove(mobile);
		return true;
	}

	/** 记下的码（codes、imgCodes、updateCodes），没有时为 null */
	static String sent(String name, String mobile) {
		JsonObject c = map(name).getAsJsonObject(String.valueOf(mobile));
		return c == null ? null : str(c, "code");
	}

	/** 按验证码类型拒绝：已注册不能注册或换绑，未注册不能找回密码；手机号得是 11 位 */
	private static JsonObject refuse(String mobile, String type) {
		if (mobile == null || !mobile.matches("\\d{11}")) {
			return answer("fail", "请输入11位手机号");
		}
		JsonObject m = first("members", "mobile", mobile);
		if (m != null && ("98".equals(type) || "2".equals(type) || "97".equals(type))) {
			JsonObject o = answer("fail", "该手机号已注册");
			o.addProperty("password", str(m, "password").isEmpty() ? "false" : "true");
			return o;
		}
		return m == null && "99".equals(type) ? answer("fail", "该手机号尚未注册") : null;
	}

	private static JsonObject keep(String name, String mobile, String code) {
		JsonObject c = new JsonObject();
		c.addProperty("code", code);
		map(name).add(String.valueOf(mobile), c);
		return c;
	}

	/** 状态里的一张以手机号为键的表，缺时建空表 */
	private static JsonObject map(String name) {
		if (!db.has(name)) {
			db.add(name, new JsonObject());
		}
		return db.getAsJsonObject(name);
	}

	/** 新会员：余额 0，未设支付密码，未绑定票务账户 */
	private static JsonObject newMember(String nickName) {
		String id = newId("m");
		JsonObject m = new JsonObject();
		m.addProperty("id", id);
		m.addProperty("mobile", "");
		m.addProperty("password", "");
		m.addProperty("nickName", nickName);
		m.addProperty("iconUrl", "");
		m.addProperty("memberRelationId", "r" + id);
		m.addProperty("vcBalance", 0);
		m.addProperty("balancePassword", false);
		m.addProperty("bindHipiao", false);
		m.addProperty("birthday", "");
		m.addProperty("integral", "0");
		m.addProperty("openAppId", "");
		db.getAsJsonArray("members").add(m);
		return m;
	}
}
