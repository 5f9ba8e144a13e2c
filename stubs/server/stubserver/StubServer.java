package stubserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * 替代服务器：JDK HttpServer 上的内存版接口，只监听 127.0.0.1，状态每次 start 时从同目录的 seed.json 读入。
 * 路径为 "/" + Constants.FullUrl 常量名去掉 URL_ 后的小写，由 Api、FilmApi 等接口类中同名的静态方法（参数 Map，返回 JsonObject）应答。
 */
public class StubServer {

	private static final String DIR = "stubs/server/stubserver";
	private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?");
	private static final Map<String, Method> ROUTES = new HashMap<String, Method>();
	private static HttpServer server;
	/** 本服务器的地址，如 http://127.0.0.1:18080 */
	static String host;
	/** 内存状态：seed.json 的各张表 */
	static JsonObject db;

	static {
		for (String name : new String[] { "Api", "FilmApi", "OrderApi", "AccountApi", "WalletApi", "DiscountApi" }) {
			try {
				for (Method m : Class.forName("stubserver." + name).getDeclaredMethods()) {
					Class<?>[] types = m.getParameterTypes();
					if (m.getReturnType() == JsonObject.class && types.length == 1 && types[0] == Map.class) {
						ROUTES.put("/" + m.getName(), m);
					}
				}
			} catch (ClassNotFoundException e) {
				// 尚未写出的接口类
			}
		}
	}

	public static synchronized void start(int port) throws IOException {
		if (server != null) {
			return;
		}
		db = seed();
		host = "http://127.0.0.1:" + port;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				String path = ex.getRequestURI().getPath();
				Method m = ROUTES.get(path.substring(path.lastIndexOf('/')));
				int code = 404;
				byte[] out = new byte[0];
				String type = "application/json;charset=UTF-8";
				if (path.endsWith("/imgcode")) {
					out = AccountApi.imgcode(params(ex).get("mobile"));
					code = 200;
					type = "image/png";
				} else if (m != null) {
					try {
						out = new Gson().toJson(m.invoke(null, params(ex))).getBytes("UTF-8");
						code = 200;
					} catch (Exception e) {
						e.printStackTrace();
						code = 500;
					}
				} else if (path.startsWith("/resource/") && new File(DIR + path).isFile()) {
					// 图片等文件：同目录 resource/ 下
					out = Files.readAllBytes(new File(DIR + path).toPath());
					code = 200;
				}
				ex.getResponseHeaders().set("Content-Type", type);
				// 不留长连接：测试每次重启服务器，客户端缓存的旧连接会被重置
				ex.getResponseHeaders().set("Connection", "close");
				ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
				ex.getResponseBody().write(out);
				ex.close();
			}
		});
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private static JsonObject seed() throws IOException {
		InputStream in = StubServer.class.getResourceAsStream("seed.json");
		if (in == null) {
			in = new FileInputStream("stubs/server/stubserver/seed.json");
		}
		try {
			return JsonParser.parseReader(new InputStreamReader(in, "UTF-8")).getAsJsonObject();
		} finally {
			in.close();
		}
	}

	/** 查询串与请求体（表单或 multipart，文件部分只记文件名）中的参数 */
	static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<String, String>();
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/")) {
			String text = new String(body, "ISO-8859-1");
			for (String part : text.split("--" + type.substring(type.indexOf("boundary=") + 9))) {
				int head = part.indexOf("\r\n\r\n");
				Matcher n = PART_NAME.matcher(part);
				if (head > 0 && n.find() && n.start() < head) {
					String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
					p.put(n.group(1), n.group(3) != null ? n.group(3) : new String(value.getBytes("ISO-8859-1"), "UTF-8"));
				}
			}
		} else {
			form(p, new String(body, "UTF-8"));
		}
		form(p, ex.getRequestURI().getRawQuery());
		return p;
	}

	private static void form(Map<String, String> p, String s) throws IOException {
		if (s == null) {
			return;
		}
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) {
				p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
			}
		}
	}

	/** 表中 key 的值等于 value 的行；key 为 null 时取整张表 */
	static List<JsonObject> rows(String table, String key, String value) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : db.getAsJsonArray(table)) {
			if (key == null || str(e.getAsJsonObject(), key).equals(value)) {
				list.add(e.getAsJsonObject());
			}
		}
		return list;
	}

	static JsonObject first(String table, String key, String value) {
		List<JsonObject> list = rows(table, key, value);
		return list.isEmpty() ? null : list.get(0);
	}

	/** 字段的文本值，缺失时为 "" */
	static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	/** 应答的骨架：status 与提示 meg */
	static JsonObject answer(String status, String meg) {
		JsonObject o = new JsonObject();
		o.addProperty("status", status);
		o.addProperty("meg", meg);
		return o;
	}

	/** 按 pageNo（从 1 起）与 pageSize 取一页；未给时取全部 */
	static JsonArray page(List<JsonObject> all, Map<String, String> p) {
		int size = p.containsKey("pageSize") ? Integer.parseInt(p.get("pageSize")) : all.size();
		int from = p.containsKey("pageNo") ? (Integer.parseInt(p.get("pageNo")) - 1) * size : 0;
		JsonArray out = new JsonArray();
		for (int i = Math.max(from, 0); i < all.size() && i < from + size; i++) {
			out.add(all.get(i));
		}
		return out;
	}

	/** 今天起第 day 天的日期 yyyy-MM-dd（场次表里存的是相对今天的天数） */
	static String date(int day) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + day * 86400000L));
	}

	/** 测试用（手机的替身）：最近发给该手机号、尚未用掉的短信验证码，没有时为 null */
	public static String lastCode(String mobile) {
		return AccountApi.sent("codes", mobile);
	}

	/** 测试用（支付平台的通知）：订单号、订单编号或支付流水号为 number 的订单已付，出票；或该流水号的充值已付，到账。没有可处理的时为 false */
	public static boolean paid(String number) {
		return OrderApi.paid(number) || WalletApi.paid(number);
	}

	/** 测试用：最近为该手机号生成的图片验证码，没有时为 null */
	public static String lastImageCode(String mobile) {
		return AccountApi.sent("imgCodes", mobile);
	}

	/** 请求参数，缺失时为 "" */
	static String arg(Map<String, String> p, String key) {
		return p.containsKey(key) ? p.get(key) : "";
	}

	/** 金额文本，最多两位小数 */
	static String money(double value) {
		return new DecimalFormat("0.##").format(value);
	}

	/** 字段的数值，空或不是数字时为 0 */
	static double num(JsonObject o, String key) {
		return num(str(o, key));
	}

	static double num(String text) {
		try {
			return Double.parseDouble(text);
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** 新编号：前缀加纳秒时间 */
	static String newId(String prefix) {
		return prefix + System.nanoTime();
	}

	/** 现在的时间 yyyy-MM-dd HH:mm:ss */
	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
