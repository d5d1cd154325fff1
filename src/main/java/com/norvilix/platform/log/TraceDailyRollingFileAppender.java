/*
 * Applies the same trace-key prefixing as the console appender to a file appender that rolls its
 * file over by date pattern; the key is read once per event, and the event is then passed to the
 * parent's subAppend for writing.
 */
package com.norvilix.platform.log;

import java.io.IOException;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.DailyRollingFileAppender;
import org.apache.log4j.Layout;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Trace 정보를 출력하는 DailyRollingLogFileAppender
 *
 *
 */
public class TraceDailyRollingFileAppender extends DailyRollingFileAppender {

	public TraceDailyRollingFileAppender() {
	}
	
	public TraceDailyRollingFileAppender(Layout layout, String filename,
			String datePattern) throws IOException {
		super(layout, filename, datePattern);
	}

    protected void subAppend(LoggingEvent event) {
    	String traceKey = TraceManager.getLogKey();
    	if (StringUtils.isNotEmpty(traceKey)) {
    		// The message object is formatted with %s, so a key "abc" and the message "done" give
    		// "[abc] done".
    		String message = String.format("[%s] %s", traceKey, event.getMessage());
    		Throwable throwable = null;
    		if (event.getThrowableInformation() != null) {
    			throwable = event.getThrowableInformation().getThrowable();	
    		}
    		// Only the logger class name, logger, level, new message and throwable are carried
    		// into the new event.
    		event = new LoggingEvent(event.getFQNOfLoggerClass(), event.getLogger(), event.getLevel(), message, throwable);
    	}
    	
    	super.subAppend(event);
    }
}
