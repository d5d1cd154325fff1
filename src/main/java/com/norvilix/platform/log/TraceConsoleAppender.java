/*
 * Prefixes each console log message with the current trace key, when one is set, before
 * ConsoleAppender writes it; the layout and the output target are still handled by the parent
 * class.
 */
package com.norvilix.platform.log;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Layout;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Trace 정보를 출력하는 ConsoleAppender
 *
 *
 */
public class TraceConsoleAppender extends ConsoleAppender {

	public TraceConsoleAppender() {
	}
	
	public TraceConsoleAppender(Layout layout) {
		super(layout, SYSTEM_OUT);
	}
	
	public TraceConsoleAppender(Layout layout, String target) {
		super(layout, target);
	}
	
    protected void subAppend(LoggingEvent event) {
    	String traceKey = TraceManager.getLogKey();
    	// A null or empty trace key leaves the event unchanged.
    	if (StringUtils.isNotEmpty(traceKey)) {
    		String message = String.format("[%s] %s", traceKey, event.getMessage());
    		Throwable throwable = null;
    		if (event.getThrowableInformation() != null) {
    			throwable = event.getThrowableInformation().getThrowable();	
    		}
    		// The rebuilt event keeps the original throwable, so its stack trace is still printed
    		// after the prefixed message.
    		event = new LoggingEvent(event.getFQNOfLoggerClass(), event.getLogger(), event.getLevel(), message, throwable);
    	}
    	
    	super.subAppend(event);
    }
}
