package base.cn.sylenor.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 字符串截取：读取请求体；解析支付宝返回串
 * resultStatus={9000};memo={...};result={...&sign_type="RSA"&sign="..."}
 */
public class SubStringUtil {

	public static String convertStreamToString(InputStream in) throws IOException {
		// Bytes are gathered first and decoded as UTF-8 only at the end, so a multi-byte character
		// split across two reads stays intact. The stream is closed here.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}

	/** 结果码 resultStatus */
	public static String subString(String res) {
		return between(res, "resultStatus={", "}");
	}

	/** 待验签内容：result 中 &sign_type 之前的部分 */
	public static String subStringWaitSign(String res) {
		String result = between(res, "result={", "&sign_type");
		// When &sign_type is absent, the slice runs to the end of res and includes the closing
		// brace of result, which is dropped here.
		return result.endsWith("}") ? result.substring(0, result.length() - 1) : result;
	}

	/** 签名 sign 的值 */
	public static String subStringSigned(String res) {
		// The value ends at the next quote. For example, &sign="abc" gives abc.
		return between(res, "&sign=\"", "\"");
	}

	/** start 与其后第一个 end 之间的内容；没有 start 时为空串，没有 end 时取到末尾 */
	private static String between(String s, String start, String end) {
		// Only the first occurrence of start counts.
		int i = s.indexOf(start);
		if (i < 0) {
			return "";
		}
		i += start.length();
		int j = s.indexOf(end, i);
		return j < 0 ? s.substring(i) : s.substring(i, j);
	}
}
