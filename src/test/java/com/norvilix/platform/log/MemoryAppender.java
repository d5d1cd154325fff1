/*
 * Collects log4j events in memory as "LEVEL message" strings for tests to assert on. attach
 * removes the logger's other appenders and turns off additivity, so events reach only this list.
 */
package com.norvilix.platform.log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;

/**
 * 테스트용 appender: "LEVEL message" 형식으로 이벤트를 모은다.
 */
public class MemoryAppender extends AppenderSkeleton {

	/**
	 * Copy-on-write, so logging threads may add while the test reads.
	 */
	public final List<String> lines = new CopyOnWriteArrayList<String>();

	public static MemoryAppender attach(Logger logger) {
		MemoryAppender appender = new MemoryAppender();
		logger.removeAllAppenders();
		logger.setAdditivity(false);
		logger.addAppender(appender);
		return appender;
	}

	@Override
	protected void append(LoggingEvent event) {
		lines.add(event.getLevel() + " " + event.getRenderedMessage());
	}

	public boolean requiresLayout() {
		return false;
	}

	public void close() {
	}
}
