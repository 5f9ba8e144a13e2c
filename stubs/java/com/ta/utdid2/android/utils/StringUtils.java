// Stand-in for the UTDID utilities bundled with the Alipay SDK: only isEmpty.
package com.ta.utdid2.android.utils;

public class StringUtils {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
