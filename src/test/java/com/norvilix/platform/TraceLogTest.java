/*
 * Tests TraceLog, which hands out integer ids for log4j loggers and logs through them by id. A
 * logger is opened once per class, then a MemoryAppender captures each written line so the tests
 * can check the level prefix, printf-style formatting, throwable output and level filtering.
 * Another test checks that InvokeInfoDecorator appends the calling file and line. The last checks
 * that a watched log4j properties file is reapplied when it changes and is no longer applied after
 * the watch is stopped.
 */
package com.norvilix.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.norvilix.platform.log.MemoryAppender;
import com.norvilix.platform.log.TraceLog;
import com.norvilix.platform.log.decorator.InvokeInfoDecorator;

import java.io.File;
import java.io.FileWriter;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.junit.Test;

/**
 * TraceLog: 레벨별 기록, 데코레이터, 설정 파일 재적용 (데코레이터가 log 패키지 밖의 호출 위치를 찾으므로 이 패키지에 둔다)
 */
public class TraceLogTest {

	@Test
	public void logsThroughLog4jAtEachLevel() {
		int id = TraceLog.openLogger(TraceLogTest.class);
		// Opening the same class again returns the same id, and the class's canonical name maps
		// back to that id.
		assertEquals(id, TraceLog.openLogger(TraceLogTest.class));
		assertEquals(id, TraceLog.getLogId(TraceLogTest.class.getCanonicalName()));
		Logger logger = TraceLog.getLogger(TraceLogTest.class.getCanonicalName());
		assertSame(Logger.getLogger(TraceLogTest.class), logger);
		MemoryAppender appender = MemoryAppender.attach(logger);
		logger.setLevel(Level.DEBUG);

		TraceLog.debug(id, "d %d", 1);
		TraceLog.info(id, "i %s", "x");
		TraceLog.warn(id, "w %s", "y");
		// Arguments go through format rules, so %% prints as one percent sign: "e %d%%" with 5 is
		// logged as "e 5%".
		TraceLog.error(id, "e %d%%", 5);
		TraceLog.fatal(id, "f");
		TraceLog.error(id, "failed", new IllegalStateException("boom", new RuntimeException("cause")));
		assertEquals("DEBUG d 1", appender.lines.get(0));
		assertEquals("INFO i x", appender.lines.get(1));
		assertEquals("WARN w y", appender.lines.get(2));
		assertEquals("ERROR e 5%", appender.lines.get(3));
		assertEquals("FATAL f", appender.lines.get(4));
		assertEquals("ERROR failed", appender.lines.get(5));
		assertTrue(appender.lines.get(6).startsWith("ERROR java.lang.IllegalStateException: boom"));
		assertTrue(appender.lines.get(6).contains("TraceLogTest.logsThroughLog4jAtEachLevel"));
		assertTrue(appender.lines.get(7).startsWith("ERROR java.lang.RuntimeException: cause"));
		assertTrue(TraceLog.isDebugEnabled(id));

		// log4j에서 꺼진 레벨은 기록하지 않는다
		appender.lines.clear();
		// With the logger at WARN only the warn call is written, so one line is captured and the
		// debug and info checks report false.
		logger.setLevel(Level.WARN);
		TraceLog.debug(id, "d");
		TraceLog.info(id, "i %d", 2);
		TraceLog.warn(id, "w");
		assertEquals(1, appender.lines.size());
		assertFalse(TraceLog.isDebugEnabled(id));
		assertFalse(TraceLog.isInfoEnabled(id));
		assertTrue(TraceLog.isWarnEnabled(id));
		// OFF disables even ERROR and FATAL, so the fatal call adds nothing and the count stays at
		// 1.
		logger.setLevel(Level.OFF);
		assertFalse(TraceLog.isErrorEnabled(id));
		assertFalse(TraceLog.isFatalEnabled(id));
		TraceLog.fatal(id, "f");
		assertEquals(1, appender.lines.size());
	}

	@Test
	public void decoratorAppendsCallerFileAndLine() {
		int id = TraceLog.openLogger(Decorated.class, new InvokeInfoDecorator());
		Logger logger = TraceLog.getLogger(id);
		MemoryAppender appender = MemoryAppender.attach(logger);
		logger.setLevel(Level.INFO);
		// Takes this frame's line and adds one, so the expected suffix follows the info call below
		// even if the file's lines shift.
		int line = new Throwable().getStackTrace()[0].getLineNumber() + 1;
		TraceLog.info(id, "hello %s", "there");
		assertEquals("INFO hello there - (TraceLogTest.java:" + line + ")", appender.lines.get(0));
	}

	static class Decorated {
	}

	@Test
	public void reloadsConfigWhenFileChanges() throws Exception {
		// The config is written next to log4j.properties on the test classpath, and only its file
		// name is passed to startCheckAndConfigure.
		File config = new File(new File(TraceLogTest.class.getResource("/log4j.properties").toURI()).getParentFile(),
				"reload-log4j.properties");
		write(config, "log4j.logger.reloadtest=INFO", 0);
		Logger logger = Logger.getLogger("reloadtest");
		TraceLog.startCheckAndConfigure(config.getName(), 20);
		try {
			// The modification time is pushed 5 seconds ahead so the watcher sees a newer time
			// than the first write; the loop then polls for up to 5 seconds.
			write(config, "log4j.logger.reloadtest=ERROR", 5000);
			long deadline = System.currentTimeMillis() + 5000;
			while (logger.getLevel() != Level.ERROR && System.currentTimeMillis() < deadline) {
				Thread.sleep(20);
			}
			assertEquals(Level.ERROR, logger.getLevel());
		} finally {
			TraceLog.stopCheckAndConfigure();
		}
		Thread.sleep(100);
		// After stopping, a change with an even later time must not be applied: the level stays
		// ERROR rather than becoming WARN.
		write(config, "log4j.logger.reloadtest=WARN", 10000);
		Thread.sleep(200);
		assertEquals(Level.ERROR, logger.getLevel());
	}

	private static void write(File file, String text, long modifiedOffset) throws Exception {
		FileWriter writer = new FileWriter(file);
		writer.write(text + "\n");
		writer.close();
		file.setLastModified(System.currentTimeMillis() + modifiedOffset);
	}
}
