package com.norvilix.platform.util;

/**
 * 문자열 관련 유틸리티
 */
public class StringUtil {

	private StringUtil() {
	}

	/**
	 * 문자열이 null이거나 길이가 0인지 확인한다.
	 *
	 * @param str
	 * @return null이거나 빈 문자열이면 true
	 */
	public static boolean isEmpty(String str) {
		// Whitespace-only strings count as not empty; only null or length 0 is empty.
		return str == null || str.length() == 0;
	}

	/**
	 * 문자열이 null이 아니고 길이가 1 이상인지 확인한다.
	 *
	 * @param str
	 * @return 내용이 있으면 true
	 */
	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}
}
