package com.norvilix.platform.log;

import com.norvilix.platform.log.tracewriter.TraceWriter;
import com.norvilix.platform.util.FileObserver;

import java.net.URL;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.spi.LoggingEvent;

public class TraceLog {
	private static final String DEFAULT_CONFIG_FILE = "log4j.properties";
	private static final int MAX_LOGGER_COUNT = 32;
	private static final long DEFAULT_RELOAD_PERIOD = 10 * 1000; // 10 seconds
	
	private static final String FQCN = TraceLog.class.getName();
	
	private static FileObserver configureObserver;
	
	private static Logger[] loggers = new Logger[MAX_LOGGER_COUNT];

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
	
	public static void startCheckAndConfigure(String configFile, long reloadPeriod) {
		try {
			String logConfigFile = System.getProperty("log4j.configuration", configFile);
			URL logConfFileUrl = TraceLog.class.getClassLoader().getResource(logConfigFile);
			if (logConfFileUrl != null) {
				long log4jReloadPeriod = reloadPeriod;
				try {
					log4jReloadPeriod = Long.parseLong(System.getProperty("log4j.reload.period"));
				} catch (Exception e) {
				}
				
				System.out.printf("Log4J Configuration : %s\n", logConfigFile);
				System.out.printf("Log4J Configuration File Path : %s\n", logConfFileUrl.getFile());
				System.out.printf("Log4J Configuration Reload Period : %d\n", log4jReloadPeriod);

				configureObserver = new FileObserver(logConfFileUrl.getFile(), log4jReloadPeriod)
				{
					@Override
					public void onEvent(Event event) {
						if (Event.CREATE == event ||
							Event.MODIFY == event)
						{
							PropertyConfigurator.configure(file.getAbsolutePath());
						}
					}
				};
				configureObserver.start();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public static void stopCheckAndConfigure() {
		configureObserver.shutdown();
	}
	
	/**
	 * open a log4j logger named after the class
	 * @param clazz class whose canonical name is the log4j logger name ( refer to log4j.properties )
	 * @return log id
	 */
	public static int openLogger(Class<?> clazz)  {
		return openLogger(clazz.getCanonicalName());
	}
	
	/**
	 * open a log4j logger
	 * @param loggerName log4j logger name ( refer to log4j.properties )
	 * @return log id, or -1 if no slot is free
	 */
	public static int openLogger(String loggerName)  {
		int logId = getLogId(loggerName);
		if (logId == -1)
		{
			for (int i = 0; i < MAX_LOGGER_COUNT; i++) {
				if (loggers[i] == null) {
					loggers[i] = Logger.getLogger(loggerName);
					logId = i;
					break;
				}
			}
		}
		
		return logId;
	}

	public static void newTraceSession(String traceKey) {
		TraceManager.newTraceSession(traceKey);
	}
	
	public static void removeTraceSession() {
		TraceManager.removeTraceSession();
	}
	
	public static void trace(String format, Object ...args) {
		String traceKey = TraceManager.getTraceKey();
		if (traceKey != null) {
			format = new StringBuilder(traceKey)
						.append(" ")
						.append(format)
						.toString();
			
			info(format, args);
		}
		else {
			info(format, args);
		}
	}
	
	/**
	 * Returns whether the default logger is debug enabled 
	 * @return debug enabled or not
	 */
	public static boolean isDebugEnabled() {
		return isDebugEnabled(0);
	}
	
	/**
	 * Returns whether the logger is debug enabled 
	 * @param logId logId returned from <code>openLogger()</code>
	 * @return debug enabled or not
	 */
	public static boolean isDebugEnabled(int logId) {
		Logger logger = loggers[logId];
		if (logger != null) {
			if (logger.isDebugEnabled()) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Returns whether the default logger is info enabled 
	 * @return info enabled or not
	 */
	public static boolean isInfoEnabled() {
		return isInfoEnabled(0);
	}
	
	/**
	 * Returns whether the logger is info enabled 
	 * @param logId logId returned from <code>openLogger()</code>
	 * @return info enabled or not
	 */
	public static boolean isInfoEnabled(int logId) {
		Logger logger = loggers[logId];
		if (logger != null) {
			if (logger.isInfoEnabled()) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Returns whether the default logger is warn enabled 
	 * @return warn enabled or not
	 */
	public static boolean isWarnEnabled() {
		return isWarnEnabled(0);
	}
	
	/**
	 * Returns whether the logger is warn enabled 
	 * @param logId logId returned from <code>openLogger()</code>
	 * @return warn enabled or not
	 */
	public static boolean isWarnEnabled(int logId) {
		Logger logger = loggers[logId];
		if (logger != null) {
			if (logger.isEnabledFor(Level.WARN)) {
				return true;
			}
		}
		
		return false;
	}
	
	public static void debug(String format, Object ...args) {
		debug(0, format, args);
	}
	
	public static void debug(int logId, String format, Object ...args) {
		writeLog(logId, Level.DEBUG, format, args);
	}
	
	public static void debug(String log) {
		debug(0, log);
	}
	
	public static void debug(int logId, String log) {
		writeLog(logId, Level.DEBUG, log);
	}
	
	public static void info(String format, Object ...args) {
		info(0, format, args);
	}
	
	public static void info(int logId, String format, Object ...args) {
		writeLog(logId, Level.INFO, format, args);
	}
	
	public static void info(String log) {
		info(0, log);
	}
	
	public static void info(int logId, String log) {
		writeLog(logId, Level.INFO, log);
	}
	
	public static void warn(String format, Object ...args) {
		warn(0, format, args);
	}
	
	public static void warn(int logId, String format, Object ...args) {
		writeLog(logId, Level.WARN, format, args);
	}
	
	public static void warn(String log) {
		warn(0, log);
	}

	public static void warn(int logId, String log) {
		writeLog(logId, Level.WARN, log);
	}
	
	public static void error(String format, Object ...args) {
		error(0, format, args);
	}
	
	public static void error(int logId, String format, Object ...args) {
		writeLog(logId, Level.ERROR, format, args);
	}
	
	public static void error(String log) {
		error(0, log);
	}
	
	public static void error(String log, Throwable e) {
		error(0, log, e);
	}
	
	public static void error(int logId, String log, Throwable e) {
		error(logId, log);
		printStackTrace(logId, e);
	}
	
	public static void error(int logId, String log) {
		writeLog(logId, Level.ERROR, log);
	}
	
	public static void fatal(String format, Object ...args) {
		fatal(0, format, args);
	}
	
	public static void fatal(int logId, String format, Object ...args) {
		writeLog(logId, Level.FATAL, format, args);
	}
	
	public static void fatal(String log) {
		fatal(0, log);
	}

	public static void fatal(int logId, String log) {
		writeLog(logId, Level.FATAL, log);
	}
	
	public static void printStackTrace(Throwable e) {
		printStackTrace(0, e);
	}
	
	public static void printStackTrace(int logId, Throwable e) {
		StackTraceElement[] traceElement = e.getStackTrace();

		StringBuilder buf = new StringBuilder(1024);
		buf.append(e.toString()).append("\n");
		for (int i = 0; i < traceElement.length; i++) {
			buf.append(traceElement[i].toString()).append("\n");
	    }   
		
		error(logId, buf.toString());
		Throwable cause = e.getCause();
		if (cause != null) {
			printStackTrace(logId, cause);
		}
	}
	
	public static void writeLog(int logId, Level logLevel, String format, Object ...args) {
		Logger logger = loggers[logId];
		if (logger != null) {
			if (logger.isEnabledFor(logLevel)) {
				// call appenders
				writeLog(logId, logLevel, String.format(format, args));
			}
		}
	}
	
	public static void writeLog(int logId, Level logLevel, String message) {
		Logger logger = loggers[logId];
		if (logger != null) {
			if (logger.isEnabledFor(logLevel)) {
				String traceKey = TraceManager.getTraceKey();
				if (traceKey != null) {
					message = new StringBuilder(StringUtils.defaultString(message).length()
														+ traceKey.length() + 6)
										.append("[")
										.append(traceKey)
										.append("]")
										.append(" ")
										.append(message)
										.toString();
					TraceWriter traceWriter = TraceManager.getTraceWriter(traceKey);
					if (traceWriter != null) {
						traceWriter.writeTrace(message, logLevel);
					}
				}
				
				logger.callAppenders(new LoggingEvent(FQCN, logger, logLevel, message, null));
			}
		}
	}
	
	public static int getLogId(String logName) {
		int logId = -1;
		for (int i = 0; i < MAX_LOGGER_COUNT; i++) {
			Logger logInfo = loggers[i];
			if (logInfo == null)
			{
				break;
			}
			else if (logInfo.getName().equals(logName))
			{
				logId = i;
				break;
			}
		}
		
		return logId;
	}

	public static Logger getLogger(String logName) {
		return getLogger(getLogId(logName));
	}
	
	public static Logger getLogger(int logId) {
		return loggers[logId];
	}
}
