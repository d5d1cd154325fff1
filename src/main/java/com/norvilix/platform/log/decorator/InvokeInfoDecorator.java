/*
 * Appends the source file and line of the first caller outside the logging package to a log line,
 * e.g. "msg - (Foo.java:42)", read from a fresh stack trace.
 */
package com.norvilix.platform.log.decorator;

import com.norvilix.platform.log.TraceLog;

public class InvokeInfoDecorator implements LogDecorator {

	@Override
	public String decorate(String log) {
		
		String		fileName = null;
		int			lineNumber = 0;
		
		StackTraceElement[] stack = new Throwable().getStackTrace();
		
		// Starts at 1 to skip this method's own frame; the prefix match also skips subpackages
		// such as this decorator's.
		for(int i=1; i<stack.length; ++i){
			StackTraceElement stackElem = stack[i];
			if(!stackElem.getClassName().startsWith(TraceLog.class.getPackage().getName())){
				fileName = stackElem.getFileName();
				lineNumber = stackElem.getLineNumber();
				break;
			}
		}
		// With no outside caller, the outermost frame is used instead.
		if(fileName==null){
			fileName = stack[stack.length-1].getFileName();
			lineNumber = stack[stack.length-1].getLineNumber();
		}
		if(fileName != null){
			return new StringBuffer(log.length()+32).append(log).append(" - (").append(fileName).append(":").append(lineNumber).append(")").toString();
		}else{
			return log;
		}
	}
}
