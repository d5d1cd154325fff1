package com.norvilix.platform.example;

import com.norvilix.platform.log.TraceLog;

/**
 * 라이브러리 사용 예제
 */
public class Example {

	public static void main(String[] args) throws Exception {
		TraceLog.openLogger(Example.class);
		TraceLog.newTraceSession("example-1");
		TraceLog.debug("debug %d", 1);
		TraceLog.info("info [%s]", "start");
		TraceLog.warn("warn message");
		TraceLog.error("error message", new IllegalStateException("example"));
		TraceLog.removeTraceSession();
	}
}
