/*
 * Checks the string helpers: padding, splitting, replacing, byte-based substrings and length
 * limits on Korean text, date-time text formatting, and XSS tag filtering. The expectations count
 * each Hangul syllable as two bytes.
 */
package com.norvilix.platform.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EtcUtilTest {

	@Test
	public void formatsStrings() {
		// The text is trimmed first and then padded to the width. Longer text keeps its first
		// three characters, so 12345 becomes 123.
		assertEquals("007", EtcUtil.lpadStr(" 7 ", 3, '0'));
		assertEquals("123", EtcUtil.lpadStr("12345", 3, '0'));
		// The width counts bytes: 가 takes two, so two stars fill it to 4.
		assertEquals("**가", EtcUtil.fillLeft("가", (byte) '*', 4));
		assertEquals("ab  ", EtcUtil.fillRight("ab", (byte) ' ', 4));
		// split keeps the empty field between adjacent separators, while divide splits only at the
		// first separator.
		assertArrayEquals(new String[] { "a", "", "b" }, EtcUtil.split("a,,b", ","));
		assertArrayEquals(new String[] { "k", "v=w" }, EtcUtil.divide("k=v=w", "="));
		assertEquals("a-b-c", EtcUtil.concat(new String[] { "a", "b", "c" }, "-"));
		assertEquals("a--b--c", EtcUtil.replace("aXbXc", "X", "--"));
		// Adjacent separators count as one, so index 1 is b.
		assertEquals("b", EtcUtil.token("a  b c", " ", 1));
		// Bytes 2 to 4 of 가나다라 cover the second and third syllables.
		assertEquals("나다", EtcUtil.subString("가나다라", 2, 4));
		assertEquals("2004.08.06 15:55:42", EtcUtil.getDateTimeStr("20040806155542"));
		// The script tag name is removed and its brackets become entities. An embed tag is
		// flagged, but b is not.
		assertEquals("&lt;&gt;alert(1)&lt;/&gt;", EtcUtil.replaceXSSChar("<script>alert(1)</script>"));
		assertTrue(EtcUtil.hasXSSChar("<embed src=x>"));
		assertFalse(EtcUtil.hasXSSChar("<b>"));
	}

	@Test
	public void xssReplacementKeepsPlainWords() {
		// Plain words with no tags pass through unchanged and are not flagged.
		assertEquals("information platform", EtcUtil.replaceXSSChar("information platform"));
		assertFalse(EtcUtil.hasXSSChar("information platform"));
	}

	@Test
	public void lengthLimitCutsOnlyTextPastTheLimit() {
		// Text that fits the byte limit is returned whole, with no marker.
		assertEquals("가나", EtcUtil.toFormattedByLengthLimit("가나", 4));
		assertEquals("가나다..", EtcUtil.toFormattedByLengthLimit("가나다라마바", 6));
		// abc가 is five bytes against a limit of 4. The cut falls before the two-byte 가 rather than
		// splitting it, leaving abc and the two-dot marker.
		assertEquals("abc..", EtcUtil.toFormattedByLengthLimit("abc가", 4));
		assertEquals("abc..", EtcUtil.toFormattedByLengthLimit("abc가d", 4));
		// Longer text keeps exactly limit bytes and gains two dots.
		assertEquals("abcde..", EtcUtil.toFormattedByLengthLimit("abcdefghij", 5));
		assertEquals("short", EtcUtil.toFormattedByLengthLimit("short", 10));
	}

	@Test
	public void subStringCountsBytesFromTheStartByte() {
		// Asking for 4 bytes from a 2-byte string returns FAIL instead of a partial result.
		assertEquals("FAIL", EtcUtil.subString("가", 0, 4));
	}

	@Test
	public void dateTimeStringKeepsTheFieldsGiven() {
		// Shorter digit strings keep only the fields they hold, and surrounding spaces are
		// trimmed. Fewer than eight date digits, or null, give null.
		assertEquals("2004.08.06 15:55", EtcUtil.getDateTimeStr("200408061555"));
		assertEquals("2004.08.06 15", EtcUtil.getDateTimeStr("2004080615"));
		assertEquals("2004.08.06", EtcUtil.getDateTimeStr(" 20040806 "));
		assertNull(EtcUtil.getDateTimeStr("2004"));
		assertNull(EtcUtil.getDateTimeStr(null));
	}
}
