package com.norvilix.platform.log;

import org.apache.log4j.Level;

/**
 * 로그레벨 <br/>
 * 값이 클수록 상세한 로그이며, 로거의 레벨 값이 로그의 레벨 값 이상이면 기록한다.
 */
public enum LogLevel {
	/**
	 * A logger writes an event when its value is at least the event's value. A logger at INFO (4)
	 * writes WARN (3) but not DEBUG (5).
	 */
	DEBUG(5, Level.DEBUG),
	INFO(4, Level.INFO),
	WARN(3, Level.WARN),
	ERROR(2, Level.ERROR),
	FATAL(1, Level.FATAL);

	/** 레벨 값 */
	private final int level;
	/** 해당하는 log4j 레벨 */
	private final Level log4jLevel;

	private LogLevel(int level, Level log4jLevel) {
		this.level = level;
		this.log4jLevel = log4jLevel;
	}

	public int getLevel() {
		return level;
	}

	public Level toLevel() {
		return log4jLevel;
	}
}
