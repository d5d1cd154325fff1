package com.norvilix.platform.security;

/**
 * 키, 서명 등의 바이트 값을 Base64 텍스트로 바꾸는 유틸리티
 */
public class Base64 {

	private Base64() {
	}

	/**
	 * 바이트 배열을 Base64로 인코딩한다.
	 *
	 * @param data
	 * @return Base64 인코딩된 바이트 배열
	 */
	public static byte[] encode(byte[] data) {
		// Standard alphabet with '=' padding and no line breaks. Callers wrap the returned bytes
		// in a String.
		return java.util.Base64.getEncoder().encode(data);
	}
}
