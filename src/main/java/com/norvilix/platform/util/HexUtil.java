package com.norvilix.platform.util;

/**
 * 16진수 문자열 관련 유틸리티
 */
public class HexUtil {

	private HexUtil() {
	}

	/**
	 * 바이트 배열을 구분자 없는 소문자 16진수 문자열로 변환한다.
	 *
	 * @param bytes
	 * @return 16진수 문자열
	 */
	public static String toHexString(byte[] bytes) {
		// Two hex digits are written per byte, so the result is always exactly twice the array
		// length; a null array throws NullPointerException.
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			// Masking after the shift drops sign extension: byte -1 (0xFF) gives "ff", never a
			// negative digit.
			sb.append(Character.forDigit((bytes[i] >> 4) & 0x0F, 16));
			sb.append(Character.forDigit(bytes[i] & 0x0F, 16));
		}
		return sb.toString();
	}
}
