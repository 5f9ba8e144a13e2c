/*
 * String helpers plus cinema search history logic. The history is kept as one comma-joined string
 * in SharedPreferencesUtil: saveCinemaSearchHistory prepends new keywords and keeps at most three,
 * deleteCinemaSearchHistory rewrites it from a list, and getCinemaSearchHistory splits it back.
 * The split helpers return null rather than an empty array for null or "" input, and isEmpty is
 * the null-or-"" test used throughout.
 */
package cn.sylenor.utils;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StringUtil {

	/** 根据. 拆分 */
	public static String[] splitPointStr(String str) {
		String[] array_str = null;
		if (str == null || str.equals(""))
			return array_str;
		// split takes a regex, so the dot is escaped; unescaped it would match every character.
		// Trailing empty strings are dropped, so "a.b." gives ["a","b"].
		array_str = str.split("\\.");
		return array_str;
	}

	/** 根据逗号 拆分 */
	public static String[] splitCommaStr(String str) {
		String[] array_str = null;
		if (str == null || str.equals(""))
			return array_str;
		array_str = str.split(",");
		return array_str;
	}

	/** 根据空格 拆分 */
	public static String[] splitSpaceStr(String str) {
		String[] array_str = null;
		if (str == null || str.equals(""))
			return array_str;
		// Splits on a single space, so "a  b" with two spaces gives ["a","","b"].
		array_str = str.split(" ");
		return array_str;
	}

	/** null 转为空字符串 */
	public static String checkNull(String str) {
		return str == null ? "" : str;
	}

	/** 根据 字符串拆分 */
	public static String[] splitStr(String str, String regex) {
		String[] array_str = null;
		if (str == null || str.equals(""))
			return array_str;
		// regex is a regular expression, not a literal, so callers must escape special characters,
		// as getPicUrl does for "/".
		array_str = str.split(regex);
		return array_str;
	}

	/** 将#替换为0x */
	public static String getColorTo0x(String str_color) {
		String new_str_color = "";
		if (str_color == null || str_color.equals("")) {
			return new_str_color;
		}
		// "#FF0000" becomes "0xFF0000"; every '#' is replaced, not just the first.
		new_str_color = str_color.replaceAll("#", "0x");
		return new_str_color;
	}

	/**
	 * 去除空格和换行符
	 */
	public static String deleteSpaceEnter(String str) {
		String newStr = "";
		if (str != null && !str.equals("")) {
			// \s already covers newlines, tabs and spaces, so the following replace finds nothing
			// further.
			newStr = str.replaceAll("\\s", "").replace("\n", "");
		}
		return newStr;
	}

	/** 删除空格 */
	public static String deleteSpace(String mString) {
		if (isEmpty(mString))
			return "";
		return mString.replaceAll(" ", "");
	}

	public static String getMobileEncrypt(String mobile) {
		String newMobile = "";
		try {
			if (mobile != null && !mobile.equals("")) {
				// Only 11-character input is masked, so "12345678901" becomes "123****8901"; any
				// other length returns "".
				if (mobile.length() == 11) {
					newMobile = mobile.substring(0, 3) + "****" + mobile.substring(7, 11);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newMobile;
	}

	/**
	 * 将全角字符转换成半角字符
	 * 
	 */
	public static String ToDBC(String input) {
		String returnString = "";
		if (input == null || input.equals("")) {
			return returnString;
		}
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// 12288 is the ideographic space U+3000, mapped to an ordinary space.
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			// Full-width forms U+FF01 to U+FF5E map to ASCII 33 to 126 by subtracting 65248, so
			// full-width 'Ａ' (65313) becomes 'A' (65).
			if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		returnString = new String(c);
		return returnString;
	}

	/**
	 * 去掉开头的0
	 */
	public static String replaceFirstZero(String content) {
		String newStr = "";
		if (content != null && !content.equals("")) {
			// 只处理开头的0
			newStr = content.replaceFirst("^0*", "");
		}
		return newStr;
	}

	/**
	 * 改变海报的url：最后一段替换为 分辨率 + 其中最后一个@之后的部分
	 * 
	 * @param url_orginal
	 *            原始url
	 * @param fenbianshu
	 *            想获取的图片需要的分辨率
	 * @return
	 */
	public static String getPicUrl(String url_orginal, String fenbianshu) {
		String url = "";
		if (url_orginal == null || url_orginal.equals("")) {
			return url;
		}
		String url_temp = "";
		try {
			String[] arrayUrl = splitStr(url_orginal, "\\/");
			if (arrayUrl != null && arrayUrl.length > 0) {
				String[] arrayUrl2 = splitStr(arrayUrl[arrayUrl.length - 1], "@");
				for (int i = 0; i < arrayUrl.length - 1; i++) {
					url_temp += (arrayUrl[i] + "/");
				}
				url_temp += (fenbianshu + arrayUrl2[arrayUrl2.length - 1]);
				url = url_temp;
			} else {
				url = url_orginal;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as a final segment that splits into nothing, falls back to the
			// original URL.
			url = url_orginal;
		}
		return url;
	}

	/**
	 * 判断String 为空
	 * 
	 * @param str
	 *            待判断的字符串
	 * @return null或""则返回true
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.equals("");
	}

	/**
	 * 处理编码
	 */
	public static String toUtf8(String s) {
		if (StringUtil.isEmpty(s)) {
			return "";
		}
		String result = null;
		try {
			// Encoding to UTF-8 and decoding back returns an equal string for well-formed input;
			// result stays null only if the charset lookup throws.
			result = new String(s.getBytes("UTF-8"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 保存影院搜索历史
	 */
	public static void saveCinemaSearchHistory(Context mContext, String content) {

		// Blank input is rejected, but non-blank input is stored untrimmed, so " A" and "A" count
		// as different entries.
		if (StringUtil.isEmpty(content) || StringUtil.isEmpty(content.trim())) {
			return;
		}
		// 获取缓存历史
		String str_history = SharedPreferencesUtil.getCinemaSearchHistory(mContext);
		if (StringUtil.isEmpty(str_history)) {
			str_history = content;
		} else {
			// 判断有没有重复的内容
			String[] arrayHistory = StringUtil.splitCommaStr(str_history);
			// A duplicate leaves the history unchanged, without moving the existing entry to the
			// front.
			boolean isContain = isContain(arrayHistory, content);
			// 如果有重复，那么返回
			if (isContain)
				return;

			// The new keyword is prepended, so a comma inside the keyword splits it into separate
			// entries.
			arrayHistory = StringUtil.splitCommaStr(content + "," + str_history);
			if (arrayHistory == null || arrayHistory.length == 0) {
				return;
			} else {
				// 最多保留3条
				int length = 0;
				// History "A,B,C" plus "D" gives "D,A,B": the oldest entry is dropped.
				if (arrayHistory.length > 3) {
					length = 3;
				} else {
					length = arrayHistory.length;
				}
				String temp = "";
				for (int i = 0; i < length; i++) {
					if (i == 0) {
						temp = arrayHistory[i];
					} else {
						temp = temp + "," + arrayHistory[i];
					}
				}
				str_history = temp;
			}

		}

		// 保存历史记录
		SharedPreferencesUtil.saveCinemaSearchHistory(mContext, str_history);
	}

	// 判断是否有重复的内容
	private static boolean isContain(String[] arrayHistory, String content) {
		if (arrayHistory == null || arrayHistory.length == 0 || StringUtil.isEmpty(content)) {
			return false;
		}

		List<String> historyList = null;

		if (arrayHistory != null && arrayHistory.length != 0) {
			historyList = Arrays.asList(arrayHistory);
			historyList = new ArrayList<String>(historyList);
		}

		if (historyList != null && historyList.size() > 0) {
			for (int i = 0; i < historyList.size(); i++) {
				String s = historyList.get(i);
				if (StringUtil.isEmpty(s)) {
					continue;
				}
				// Exact, case-sensitive comparison; empty entries are skipped.
				if (content.equals(s)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 删除缓存中的某一条影院搜索历史
	 */
	public static void deleteCinemaSearchHistory(Context mContext, List<String> contentList) {
		// A null or empty list clears the history by saving "".
		if (contentList == null || contentList.size() == 0) {
			SharedPreferencesUtil.saveCinemaSearchHistory(mContext, "");
		} else {
			String temp = "";
			// Entries are joined with commas in list order, replacing whatever was stored.
			for (int i = 0; i < contentList.size(); i++) {
				if (i == 0) {
					temp = contentList.get(i);
				} else {
					temp = temp + "," + contentList.get(i);
				}
			}
			SharedPreferencesUtil.saveCinemaSearchHistory(mContext, temp);
		}

	}

	/**
	 * 获取历史记录
	 */
	public static String[] getCinemaSearchHistory(Context mContext) {
		// 获取历史记录
		String str_history = SharedPreferencesUtil.getCinemaSearchHistory(mContext);
		// 拆分历史记录
		return StringUtil.isEmpty(str_history) ? null : StringUtil.splitCommaStr(str_history);
	}

}
