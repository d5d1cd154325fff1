/*
 * Checks Paging: page "3" at 10 rows spans rows 21 to 30, 45 rows make 5 pages, a null direction
 * becomes desc, and a bad or empty page means page 1.
 */
package com.norvilix.platform.common;

import static org.junit.Assert.*;

import org.junit.Test;

public class PagingTest {

	@Test
	public void pageStringGivesRowRangeAndPageCount() {
		Paging paging = new Paging("3", 10, 45, "name", null);
		assertEquals(21, paging.getStartRowno());
		assertEquals(30, paging.getEndRowno());
		assertEquals(5, paging.getFullPageSize());
		assertEquals("desc", paging.getSortDirection());

		assertEquals(1, new Paging("x3", 10, "name", "asc").getPage());
		assertEquals(1, new Paging("", 10, "name", "asc").getStartRowno());
	}
}
