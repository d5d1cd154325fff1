/*
 * Contract for rewriting a log line before output; implementations return the decorated text.
 */
package com.norvilix.platform.log.decorator;

public interface LogDecorator {
	public String decorate(String log);
}
