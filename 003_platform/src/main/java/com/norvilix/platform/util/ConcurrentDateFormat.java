package com.norvilix.platform.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ConcurrentDateFormat {
	private static class ThreadLocalDateFormat extends ThreadLocal<SimpleDateFormat> {
		String pattern;
		
		public ThreadLocalDateFormat(String pattern) {
			this.pattern = pattern;
		}
		
		@Override
		public SimpleDateFormat initialValue() {
			return new SimpleDateFormat(pattern);
		}
		
	}
	
	private ThreadLocalDateFormat dateFmts;
	
	public ConcurrentDateFormat(String pattern) {
		dateFmts = new ThreadLocalDateFormat(pattern);
	}
	
	public String format(Date date) {
		return dateFmts.get().format(date);
	}
	
	public Date parse(String dateStr) throws ParseException {
		return dateFmts.get().parse(dateStr);
	}
}
