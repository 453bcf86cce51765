/*
 * Null-tolerant emptiness and equality checks for strings.
 */
package com.iflytek.elpmobile.utils;

/**
 * 字符串工具，对null安全
 */
public class StringUtils {

	/**
	 * null或空串时为true
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 比较两个字符串，两者都为null时也相等
	 */
	public static boolean isEqual(String str1, String str2) {
		if (str1 == null) {
			return str2 == null;
		}
		// str1 is non-null here, so equals returns false when only str2 is null.
		return str1.equals(str2);
	}
}
