package com.norvilix.platform.log;

import com.norvilix.platform.log.decorator.LogDecorator;
import com.norvilix.platform.log.tracewriter.TraceWriter;
import com.norvilix.platform.util.FileObserver;

import java.net.URL;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.spi.LoggingEvent;

/**
 * 비즈니스 로직의 처리 결과 외에 프로그램의 처리 결과를 출력하는 클래스.<br>
 * log4j를 내부적으로 사용하고 있으며 로그 레벨에 대한 출력 조절은 log4j.properties 파일(resources 디렉토리상에 존재)을 통해 조절하도록 한다.<br>
 * 
 * ex.<pre>{@code
 * 	public static void main(String[] args) {
 *		TraceLog.info("now start [%s] %s", "Test", "elco~~");
 *		try {
 *			for (int i = 0; i < 5; i++) {
 *				TraceLog.debug("debug test %d", i);
 *			}
 *			throw new IndexOutOfBoundsException();
 *		} catch (Exception e) {
 *			TraceLog.error("ERROR : " + e.getMessage());
 *		}
 *
 *		TraceLog.warn("warn message");
 *	}
 *}</pre>
 * 
 */
public class TraceLog {

	private static final String DEFAULT_CONFIG_FILE = "log4j.properties";
	/**
	 * Slots are fixed. Once all 32 are taken openLogger returns -1, and no slot is ever freed.
	 */
	private static final int MAX_LOGGER_COUNT = 32;
	private static final long DEFAULT_RELOAD_PERIOD = 10000;
	private static final String FQCN = TraceLog.class.getName();

	private static FileObserver configureObserver;

	/**
	 * Slot 0 is used by every overload without a logId. Until the first openLogger call fills it,
	 * those messages are dropped.
	 */
	private static Logger[] loggers = new Logger[MAX_LOGGER_COUNT];

	/** 로거별 로그 데코레이터 */
	private static LogDecorator[] decorators = new LogDecorator[MAX_LOGGER_COUNT];

	private TraceLog() {
	}

	public static void startCheckAndConfigure() {
		startCheckAndConfigure(DEFAULT_CONFIG_FILE, DEFAULT_RELOAD_PERIOD);
	}

	public static void startCheckAndConfigure(long reloadPeriod) {
		startCheckAndConfigure(DEFAULT_CONFIG_FILE, reloadPeriod);
	}

	public static void startCheckAndConfigure(String configFile) {
		startCheckAndConfigure(configFile, DEFAULT_RELOAD_PERIOD);
	}

	/**
	 * 로그설정 파일의 변화를 감지하여 로그설정을 다시 적용하는 작업을 수행한다.<br>
	 * 
	 * @param configFile
	 *            시스템 프로퍼티 log4j.configuration이 있으면 그 값을 대신 사용한다.
	 * @param reloadPeriod
	 *            시스템 프로퍼티 log4j.reload.period가 있으면 그 값을 대신 사용한다.
	 */
	public static void startCheckAndConfigure(String configFile, long reloadPeriod) {
		try
		{
			// The system property wins over the argument. The name is resolved as a classpath
			// resource, so a file off the classpath leaves reloading unstarted.
			String logConfigFile = System.getProperty("log4j.configuration", configFile);
			URL logConfFileUrl = TraceLog.class.getClassLoader().getResource(logConfigFile);

			if (logConfFileUrl != null)
			{
				long log4jReloadPeriod = reloadPeriod;
				try
				{
					// A missing or non-numeric property makes parseLong throw, and the argument
					// value is kept.
					log4jReloadPeriod = Long.parseLong(System.getProperty("log4j.reload.period"));
				}
				catch (Exception e)
				{
				}

				System.out.printf("Log4J Configuration : %s\n", logConfigFile);
				System.out.printf("Log4J Configuration File Path : %s\n", logConfFileUrl.getFile());
				System.out.printf("Log4J Configuration Reload Period : %d\n", log4jReloadPeriod);

				configureObserver = new FileObserver(logConfFileUrl.getFile(), log4jReloadPeriod)
				{
					@Override
					public void onEvent(Event event)
					{
						// Deleting the file leaves the last applied configuration in place.
						if (Event.CREATE == event || Event.MODIFY == event)
						{
							PropertyConfigurator.configure(file.getAbsolutePath());
						}
					}
				};

				// Each call starts a new observer and replaces the field, so stopCheckAndConfigure
				// only stops the latest one.
				configureObserver.start();
			}

		}
		catch (Throwable e)
		{
			// Failures are printed, not thrown, so startup goes on without reloading.
			e.printStackTrace();
		}

	}

	/**
	 * startCheckAndConfigure()함수를 호출해 주어야 실행가능
	 */
	public static void stopCheckAndConfigure() {
		if (configureObserver != null) {
			configureObserver.shutdown();
		}
	}

	public static int openLogger(Class<?> clazz) {
		return openLogger(clazz.getCanonicalName());
	}

	public static int openLogger(Class<?> clazz, LogDecorator decorator) {
		return openLogger(clazz.getCanonicalName(), decorator);
	}

	public static int openLogger(String loggerName) {
		return openLogger(loggerName, null);
	}

	/**
	 * 로거를 등록한다 <br/>
	 * 로그 데코레이터가 있으면 기록할 로그를 데코레이터로 변환한다.
	 *
	 * @param loggerName	로그클래스명
	 * @param decorator		로그 데코레이터
	 */
	public static synchronized int openLogger(String loggerName, LogDecorator decorator) {
		// An already opened name returns its existing slot and ignores the new decorator. The -1
		// from a full table must not reach the log methods, because any logId outside 0..31 throws
		// ArrayIndexOutOfBoundsException.
		int logId = getLogId(loggerName);
		if (logId == -1) {
			// Slots are filled in order and never cleared, so the first null marks the end of the
			// table. getLogId relies on this.
			for (int i = 0; i < MAX_LOGGER_COUNT; i++) {
				if (loggers[i] == null) {
					loggers[i] = Logger.getLogger(loggerName);
					decorators[i] = decorator;
					logId = i;
					break;
				}
			}
		}
		return logId;
	}

	/**
	 * 현재 Thread에 Trace 키를 설정한다.
	 *
	 * @param traceKey
	 */
	public static void newTraceSession(String traceKey) {
		TraceManager.newTraceSession(traceKey);
	}

	/**
	 * 현재 Thread에 로그앞에 붙일 로그키와 Trace 키를 따로 설정한다.
	 *
	 * @param logKey
	 * @param traceKey
	 */
	public static void newTraceSession(String logKey, String traceKey) {
		TraceManager.newTraceSession(logKey, traceKey);
	}

	public static void removeTraceSession() {
		TraceManager.removeTraceSession();
	}

	/**
	 * Trace 처리를 위해 사용.
	 * 현재 Thread에 로그 키가 있으면 writeLog가 키를 앞에 붙여 INFO 로그를 남긴다.
	 * @param format
	 * @param args
	 */
	public static void trace(String format, Object... args) {
		// This is only INFO on slot 0. There is no separate trace level.
		info(format, args);
	}

	public static boolean isDebugEnabled() {
		return isDebugEnabled(0);
	}

	public static boolean isDebugEnabled(int logId) {
		// logId must be 0..31. An unopened slot reports false rather than throwing.
		Logger logger = loggers[logId];
		if (logger != null && logger.isDebugEnabled()) {
			return true;
		}
		return false;
	}

	public static boolean isInfoEnabled() {
		return isInfoEnabled(0);
	}

	public static boolean isInfoEnabled(int logId) {
		Logger logger = loggers[logId];
		if (logger != null && logger.isInfoEnabled()) {
			return true;
		}
		return false;
	}

	public static boolean isWarnEnabled() {
		return isWarnEnabled(0);
	}

	public static boolean isWarnEnabled(int logId) {
		Logger logger = loggers[logId];
		if (logger != null && logger.isEnabledFor(Level.WARN)) {
			return true;
		}
		return false;
	}

	public static boolean isErrorEnabled(int logId) {
		Logger logger = loggers[logId];
		return logger != null && logger.isEnabledFor(Level.ERROR);
	}

	public static boolean isFatalEnabled(int logId) {
		Logger logger = loggers[logId];
		return logger != null && logger.isEnabledFor(Level.FATAL);
	}

	/**
	 * DEBUG 로그를 남기기 위해 사용한다.
	 * 
	 * @param format
	 * @param args
	 */
	public static void debug(String format, Object... args) {
		debug(0, format, args);
	}

	public static void debug(int logId, String format, Object... args) {
		writeLog(logId, Level.DEBUG, format, args);
	}

	/**
	 * DEBUG 로그를 남기기 위해 사용한다.
	 * 
	 * @param log
	 */
	public static void debug(String log) {
		debug(0, log);
	}

	public static void debug(int logId, String log) {
		writeLog(logId, Level.DEBUG, log);
	}

	/**
	 * INFO 로그를 남기기 위해 사용한다.
	 * 
	 * @param format
	 * @param args
	 */
	public static void info(String format, Object... args) {
		info(0, format, args);
	}

	public static void info(int logId, String format, Object... args) {
		writeLog(logId, Level.INFO, format, args);
	}

	/**
	 * INFO 로그를 남기기 위해 사용한다.
	 * 
	 * @param log
	 */
	public static void info(String log) {
		info(0, log);
	}

	public static void info(int logId, String log) {
		writeLog(logId, Level.INFO, log);
	}

	/**
	 * WARN 로그를 남기기 위해 사용한다.
	 * 
	 * @param format
	 * @param args
	 */
	public static void warn(String format, Object... args) {
		warn(0, format, args);
	}

	public static void warn(int logId, String format, Object... args) {
		writeLog(logId, Level.WARN, format, args);
	}

	/**
	 * WARN 로그를 남기기 위해 사용한다.
	 * 
	 * @param log
	 */
	public static void warn(String log) {
		warn(0, log);
	}

	public static void warn(int logId, String log) {
		writeLog(logId, Level.WARN, log);
	}

	/**
	 * ERROR 로그를 남기기 위해 사용한다.
	 * 
	 * @param format
	 * @param args
	 */
	public static void error(String format, Object... args) {
		error(0, format, args);
	}

	public static void error(int logId, String format, Object... args) {
		writeLog(logId, Level.ERROR, format, args);
	}

	/**
	 * ERROR 로그를 남기기 위해 사용한다.
	 * 
	 * @param log
	 */
	public static void error(String log) {
		error(0, log);
	}

	/**
	 * ERROR 로그를 남기기 위해 사용한다.
	 * <p>
	 * log를 기록한 후 Throwable의 stack trace를
	 * {@link #printStackTrace(int, Throwable)}로 기록한다.
	 * 
	 * @param log
	 * @param e
	 */
	public static void error(String log, Throwable e) {
		error(0, log, e);
	}

	public static void error(int logId, String log, Throwable e) {
		// The message and the stack trace go out as separate ERROR events.
		error(logId, log);
		printStackTrace(logId, e);
	}

	public static void error(int logId, String log) {
		writeLog(logId, Level.ERROR, log);
	}

	/**
	 * FATAL 로그를 남기기 위해 사용한다.
	 * 
	 * @param format
	 * @param args
	 */
	public static void fatal(String format, Object... args) {
		fatal(0, format, args);
	}

	public static void fatal(int logId, String format, Object... args) {
		writeLog(logId, Level.FATAL, format, args);
	}

	/**
	 * FATAL 로그를 남기기 위해 사용한다.
	 * 
	 * @param log
	 */
	public static void fatal(String log) {
		fatal(0, log);
	}

	public static void fatal(int logId, String log) {
		writeLog(logId, Level.FATAL, log);
	}

	/**
	 * 전달된 Throwable의 디버깅 정보를 출력하기 위해 사용한다.
	 * 
	 * @param e
	 */
	public static void printStackTrace(Throwable e) {
		printStackTrace(0, e);
	}

	public static void printStackTrace(int logId, Throwable e) {
		// Each exception in the cause chain becomes its own ERROR event, outermost first: its
		// toString line, then one line per frame.
		StackTraceElement[] traceElement = e.getStackTrace();
		StringBuilder buf = new StringBuilder(1024);
		buf.append(e.toString()).append("\n");
		for (StackTraceElement element : traceElement) {
			buf.append(element.toString()).append("\n");
		}
		error(logId, buf.toString());
		Throwable cause = e.getCause();
		if (cause != null) {
			printStackTrace(logId, cause);
		}
	}

	/**
	 * 로그 레벨과 포맷정보를 이용하여 로그를 남기기 위한 메소드이다.
	 * 
	 * @param logLevel
	 * @param format
	 * @param args
	 */
	public static void writeLog(int logId, Level logLevel, String format, Object... args) {
		Logger logger = loggers[logId];
		// Formatting runs only after the level check, so disabled levels cost no String.format. A
		// bad format throws IllegalFormatException to the caller.
		if (logger != null && logger.isEnabledFor(logLevel)) {
			writeLog(logId, logLevel, String.format(format, args));
		}
	}

	/**
	 * 로그 레벨과 String 메세지 정보를 이용하여 로그를 남기기 위한 메소드이다.
	 * 
	 * @param logLevel
	 * @param message
	 */
	public static void writeLog(int logId, Level logLevel, String message) {
		Logger logger = loggers[logId];
		if (logger == null) {
			return;
		}
		if (logger.isEnabledFor(logLevel)) {
			// The decorator sees the raw message before the key is added, giving for example "[K1]
			// msg - (Foo.java:12)".
			if (decorators[logId] != null) {
				message = decorators[logId].decorate(message);
			}
			String logKey = TraceManager.getLogKey();
			if (logKey != null) {
				// The capacity covers the brackets and space. Key "K1" and message "msg" make 8
				// chars in a buffer sized 11. A null message is sized as 0 but appended as "null".
				message = new StringBuilder(StringUtils.defaultString(message).length() + logKey.length() + 6)
						.append("[").append(logKey).append("] ").append(message).toString();
			}
			// The writer is chosen by the trace key, not the log key. It gets the already prefixed
			// message before the appenders do.
			String traceKey = TraceManager.getTraceKey();
			if (traceKey != null) {
				TraceWriter traceWriter = TraceManager.getTraceWriter(traceKey);
				if (traceWriter != null) {
					traceWriter.writeTrace(message, logLevel);
				}
			}
			// The level was checked above, so appenders are called directly. The TraceLog class
			// name lets log4j location info skip TraceLog frames.
			logger.callAppenders(new LoggingEvent(FQCN, logger, logLevel, message, null));
		}
	}

	public static void writeLog(int logId, LogLevel logLevel, String format, Object... args) {
		writeLog(logId, logLevel.toLevel(), format, args);
	}

	public static void writeLog(int logId, LogLevel logLevel, String message) {
		writeLog(logId, logLevel.toLevel(), message);
	}

	/**
	 * 로그 ID 값을 가져온다.
	 * 
	 * @param logName
	 * @return
	 */
	public static int getLogId(String logName) {
		// The search stops at the first empty slot. -1 means the name was never opened.
		int logId = -1;
		Logger logInfo;
		for (int i = 0; i < MAX_LOGGER_COUNT; i++) {
			logInfo = loggers[i];
			if (logInfo == null) {
				break;
			}
			if (logInfo.getName().equals(logName)) {
				logId = i;
				break;
			}
		}
		return logId;
	}

	/**
	 * 로그 이름을 이용하여 Logger를 가져온다.
	 *
	 * @param logName
	 * @return
	 */
	public static Logger getLogger(String logName) {
		int logId = getLogId(logName);
		return logId == -1 ? null : getLogger(logId);
	}

	public static Logger getLogger(int logId) {
		// Ids outside 0..31 throw ArrayIndexOutOfBoundsException.
		return loggers[logId];
	}
}
