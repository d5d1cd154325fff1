/*
 * Gives each thread its own SimpleDateFormat built from one pattern, because a shared
 * SimpleDateFormat cannot be used by several threads at once; format and parse fetch the calling
 * thread's instance.
 */
package com.norvilix.platform.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ConcurrentDateFormat {

	private final ThreadLocalDateFormat dateFmts;

	private static class ThreadLocalDateFormat extends ThreadLocal<SimpleDateFormat> {
		String pattern;

		public ThreadLocalDateFormat(String pattern) {
			this.pattern = pattern;
		}

		/**
		 * Runs on each thread's first get(), creating that thread's instance then.
		 */
		@Override
		public SimpleDateFormat initialValue() {
			return new SimpleDateFormat(pattern);
		}

	}

	public ConcurrentDateFormat(String pattern) {
		dateFmts = new ThreadLocalDateFormat(pattern);
	}

	public String format(final Date date) {
		return dateFmts.get().format(date);
	}

	public Date parse(final String dateStr) throws ParseException {
		return dateFmts.get().parse(dateStr);
	}

}
