package com.norvilix.platform.log;

import com.norvilix.platform.log.decorator.LogDecorator;
import com.norvilix.platform.log.tracewriter.TraceWriter;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class TraceLog {
	
	/**
	 * 로그 정보를 담는 객체 <br/>
	 * 로거, 로그레벨, 로그데코레이터를 포함 한다.
	 */
	private static class LogInfo {
		/** 로거 */
	    Logger logger;
	    /** 로그레벨 */
	    LogLevel logLevel;
	    /** 로그 데코레이터 */
	    LogDecorator decorator;

	    /**
	     * 생성자
	     *
	     * @param logger		로거
	     * @param logLevel		로그레벨
	     * @param decorator		로그 데코레이터
	     */
	    LogInfo(Logger logger, LogLevel logLevel, LogDecorator decorator) {
	        this.logger = logger;
	        this.logLevel = logLevel;
	        this.decorator = decorator;
	    }

	    /**
	     * 해당 로그레벨의 로그가 사용가능한지 검사한다.
	     *
	     * @param logLevel
	     * @return	boolean
	     */
	    boolean isEnabled(LogLevel logLevel) {
	        return this.logLevel.getLevel() >= logLevel.getLevel();
	    }

	    /**
	     * 로거이름을 가져온다.
	     *
	     * @return	Object
	     */
	    public Object getName() {
			return logger.getName();
		}

	    /**
	     * 로그 데코레이터로 로그를 변환한다.
	     * 
	     * @param log		로그
	     * @return	String	데코레이터가 생성한 특수한 형식의 로그
	     */
	    public String decorate(String log) {
	        if (decorator != null)
	            return decorator.decorate(log);
	        else
	            return log;
	    }
	}

	/** 로그정보 최대개수 */
	private static final int MAX_LOGGER_COUNT = 32;
	/** log 설정파일 변경 검사 주기 */
	private static final long CONF_CHECK_PERIOD = 5000;
	
	/** 트레이스 매니저 */
	private static TraceManager traceManager = TraceManager.getInstance();
	/** 로그 키를 담은 쓰레드로컬변수 */
	private static ThreadLocal<String> logKeys = new ThreadLocal<String>();
	/** 트레이스 키를 담은 쓰레드로컬변수 */
	private static ThreadLocal<String> traceKeys = new ThreadLocal<String>();
	/** 로그정보들 */
	private static LogInfo[] logInfos = new LogInfo[MAX_LOGGER_COUNT];
	
	static {
		try {
			String logConfFile = TraceLog.class.getClassLoader().getResource("log4j.properties").getFile();
			PropertyConfigurator.configureAndWatch(logConfFile, CONF_CHECK_PERIOD);
		}catch(Throwable e) {
			e.printStackTrace();
		}
	}
	
	private TraceLog() {
		
	}

	/**
	 * 로그수정을 위해 로거를 등록한다 <br/>
	 * 로거, 로그레벨, 로그데코레이터의 정보를 포함하는 로그정보를 데코레이터를 유지하면서 로그정보를 새로 설정할때 사용된다. <br/>
	 * 로거만 등록한다.
	 *
	 */
	public static int openLogger(Class clazz) {
		return openLogger(clazz.getCanonicalName(), null);
	}
	public static int openLogger(Class clazz, LogDecorator decorator) {
		return openLogger(clazz.getCanonicalName(), decorator);
	}
	public static int openLogger(String loggerName) {
		return openLogger(loggerName, null);
	}
	
	/**
	 * 로그수정을 위해 로거를 등록한다 <br/>
	 * 로거, 로그레벨, 로그데코레이터의 정보를 포함하는 로그정보를 데코레이터를 유지하면서 로그정보를 새로 설정할때 사용된다. <br/>
	 * 로거만 등록한다.
	 *
	 * @param loggerName	로그클래스명
	 * @param decorator		로그 데코레이터
	 */
	public static int openLogger(String loggerName, LogDecorator decorator) {
		int logId = getLogId(loggerName);
		if(logId == -1) {
			for(int i=0; i<MAX_LOGGER_COUNT; i++) {
				if(logInfos[i] == null) {
					Logger logger = Logger.getLogger(loggerName);
					LogLevel logLevel = LogLevel.DEBUG;
					Level level = logger.getLevel();
					if(Level.DEBUG.equals(level) || Level.ALL.equals(level)) {
						logLevel = LogLevel.DEBUG;
					}else if(Level.INFO.equals(level)) {
						logLevel = LogLevel.INFO;
					}else if(Level.WARN.equals(level)) {
						logLevel = LogLevel.WARN;
					}else if(Level.ERROR.equals(level)) {
						logLevel = LogLevel.ERROR;
					}else if(Level.FATAL.equals(level)) {
						logLevel = LogLevel.FATAL;
					}
					logInfos[i] = new LogInfo(logger, logLevel, decorator);
					logId = i;
					break;
				}
			}
		}
		return logId;
	}
	
	/**
	 * traceSession을 새롭게 설정한다 <br/>
	 * 트랜잭션 ID를 기준으로 로그를 묶을 때 쓰이는 traceSession을 새롭게 설정한다 <br/>
	 *
	 * @param logKey	트랜잭션ID
	 */
	public static void newTraceSession(String logKey) {
		logKeys.set(logKey);
		traceKeys.set(logKey);
	}
	
	/**
	 * traceSession하고 로그를 표시할 로그앞에 붙일 로그키를 새롭게 설정한다 <br/>
	 * logKey를 같이 설정 할 수 있도록 추가됨.
	 *
	 * @param logKey	로그키
	 * @param traceKey	트랜잭션ID
	 */
	public static void newTraceSession(String logKey, String traceKey) {
		logKeys.set(logKey);
		traceKeys.set(traceKey);
	}
	
	/**
	 * traceSession을 제거한다
	 *
	 */
	public static void removeTraceSession() {
		logKeys.remove();
	}
	
	/**
	 * trace로그를 기록한다.<br/>
	 * traceSession이 설정되어있으면 traceSession키와 로그를 동시에 기록한다.
	 *
	 * @param format
	 * @param args
	 */
	public static void trace(String format, Object ... args) {
		String logKey = logKeys.get();
		if(logKey != null) {
			format = new StringBuilder(logKey).append(" ").append(format).toString();
			info(format, args);
		}else {
			info(format, args);
		}
	}
	
	/**
	 * 해당 로거의 Debug 로그사용가능 여부를 가져온다 
	 *
	 * @param logId	로거아이디
	 * @return
	 */
	public static boolean isDebugEnabled(int logId) {
		LogInfo logInfo = logInfos[logId];
		return (logInfo != null && logInfo.isEnabled(LogLevel.DEBUG));
	}
	public static boolean isInfoEnabled(int logId) {
		LogInfo logInfo = logInfos[logId];
		return (logInfo != null && logInfo.isEnabled(LogLevel.INFO));
	}
	public static boolean isWarnEnabled(int logId) {
		LogInfo logInfo = logInfos[logId];
		return (logInfo != null && logInfo.isEnabled(LogLevel.WARN));
	}
	public static boolean isErrorEnabled(int logId) {
		LogInfo logInfo = logInfos[logId];
		return (logInfo != null && logInfo.isEnabled(LogLevel.ERROR));
	}
	public static boolean isFatalEnabled(int logId) {
		LogInfo logInfo = logInfos[logId];
		return (logInfo != null && logInfo.isEnabled(LogLevel.FATAL));
	}
	
	/**
	 * 디버깅로그를 기록한다
	 *
	 * @param format
	 * @param args
	 */
	public static void debug(String format, Object ... args) {
		debug(0, format, args);
	}
	public static void debug(int logId, String format, Object ... args) {
		writeLog(logId, LogLevel.DEBUG, format, args);
	}
	
	public static void debug(String log) {
		debug(0, log);
	}
	public static void debug(int logId, String log) {
		writeLog(logId, LogLevel.DEBUG, log);
	}

    /**
     * 인포로그를 기록한다
     *
     * @param format
     * @param args
     */
    public static void info(String format, Object ... args) {
        info(0, format, args);
    }
    public static void info(int logId, String format, Object ... args) {
        writeLog(logId, LogLevel.INFO, format, args);
    }
    public static void info(String log) {
        info(0, log);
    }
    public static void info(int logId, String log) {
        writeLog(logId, LogLevel.INFO, log);
    }
	

	/**
	 * WARN로그를 기록한다
	 *
	 * @param format
	 * @param args
	 */
	public static void warn(String format, Object ... args) {
		warn(0, format, args);
	}
	public static void warn(int logId, String format, Object ... args) {
		writeLog(logId, LogLevel.WARN, format, args);
	}
	public static void warn(String log) {
		warn(0, log);
	}
	public static void warn(int logId, String log) {
		writeLog(logId, LogLevel.WARN, log);
	}
	

	/**
	 * ERROR로그를 기록한다
	 *
	 * @param format
	 * @param args
	 */
	public static void error(String format, Object ... args) {
		error(0, format, args);
	}
	public static void error(int logId, String format, Object ... args) {
		writeLog(logId, LogLevel.ERROR, format, args);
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
		writeLog(logId, LogLevel.ERROR, log);
	}
	

	/**
	 * FATAL로그를 기록한다
	 *
	 * @param format
	 * @param args
	 */
	public static void fatal(String format, Object ... args) {
		fatal(0, format, args);
	}
	public static void fatal(int logId, String format, Object ... args) {
		writeLog(logId, LogLevel.FATAL, format, args);
	}
	public static void fatal(String log) {
		fatal(0, log);
	}
	public static void fatal(int logId, String log) {
		writeLog(logId, LogLevel.FATAL, log);
	}
	

	/**
	 * Exception의 stackTrace를 기록한다
	 *
	 * @param e
	 */
	public static void printStackTrace(Throwable e) {
		printStackTrace(0, e);
	}
	
	public static void printStackTrace(int logId, Throwable e) {
		StackTraceElement[] traceElement = e.getStackTrace();
		StringBuilder buf = new StringBuilder(1024);
		buf.append(e.toString()).append("\n");
		for(int i=0; i<traceElement.length; i++) {
			buf.append(traceElement[i].toString()).append("\n");
		}
		TraceLog.error(logId, buf.toString());
		Throwable cause = e.getCause();
		if(cause != null) {
			printStackTrace(logId, cause);
		}
	}
	

	/**
	 * 실제로 로그를 기록한다
	 *
	 * @param logLevel
	 * @param format
	 * @param args
	 */
	public static void writeLog(int logId, LogLevel logLevel, String format, Object ... args) {
		LogInfo logInfo = logInfos[logId];
		if(logInfo != null && logInfo.isEnabled(logLevel)) {
			String log = String.format(format, args);
			writeLog(logId, logLevel, log);
		}
	}
	
	/**
	 * 실제로 로그를 기록한다
	 *
	 * @param logLevel
	 * @param log
	 */
	public static void writeLog(int logId, LogLevel logLevel, String log) {
		LogInfo logInfo = logInfos[logId];
		if(logInfo != null && logInfo.isEnabled(logLevel)) {
			log = logInfo.decorate(log);
			String logKey = logKeys.get();
			if(logKey != null) {
				log = new StringBuilder(log.length()+logKey.length()).append(logKey).append(log).toString();
			}
			switch (logLevel) {
			case DEBUG:
				logInfo.logger.debug(log);
				break;
			case INFO:
				logInfo.logger.info(log);
				break;		
			case WARN:
				logInfo.logger.warn(log);
				break;
			case ERROR:
				logInfo.logger.error(log);
				break;
			case FATAL:
				logInfo.logger.fatal(log);
				break;
			default:
				break;
			}
			String traceKey = traceKeys.get();
			if(traceKey != null) {
				TraceWriter traceWriter = traceManager.getTraceWriter(traceKey);
				if(traceWriter != null) traceWriter.writeTrace(log, logLevel);
			}
		}
	}

	/**
	 * 로거이름으로 로거아이디를 가져온다
	 *
	 * @param logName
	 * @return
	 */
	public static int getLogId(String logName) {
		int logId = -1;
		for(int i=0; i<MAX_LOGGER_COUNT; i++) {
			LogInfo logInfo = logInfos[i];
			if(logInfo == null) break;
			if(logInfo.getName().equals(logName)) {
				logId = i;
				break;
			}
		}
		return logId;
	}


}
