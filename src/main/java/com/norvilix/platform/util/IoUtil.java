package com.norvilix.platform.util;

/**
 * 입출력 자원 관련 유틸리티
 */
public class IoUtil {

	private IoUtil() {
	}

	/**
	 * 자원을 닫는다. null이거나 닫는 중 예외가 발생하면 무시한다.
	 *
	 * @param closeable
	 */
	public static void close(AutoCloseable closeable) {
		// Close failures are swallowed, so callers cannot tell whether the resource actually
		// closed.
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (Exception ignored) {
		}
	}
}
