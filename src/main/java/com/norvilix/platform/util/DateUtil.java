package com.norvilix.platform.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 날짜 관련 유틸리티
 */
public class DateUtil {

	private DateUtil() {
	}

	/**
	 * 날짜를 패턴 형식의 문자열로 변환한다.
	 *
	 * @param date
	 * @param pattern SimpleDateFormat 패턴
	 * @return date가 null이면 null
	 */
	public static String dateToString(Date date, String pattern) {
		if (date == null) {
			return null;
		}
		// A new SimpleDateFormat is made per call because instances are not thread-safe. It uses
		// the default time zone and locale.
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * 날짜의 일(day of month)을 가져온다.
	 *
	 * @param date
	 * @return
	 */
	public static int getDayOfMonth(Date date) {
		// Uses the default time zone. A null date throws.
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 오늘의 일(day of month)을 가져온다.
	 *
	 * @return
	 */
	public static int getDayOfMonth() {
		return getDayOfMonth(new Date());
	}
}
