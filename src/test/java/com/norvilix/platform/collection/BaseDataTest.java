/*
 * Tests BaseData, a keyed row whose values can also be read by insertion index, together with
 * BaseList and TableFormDisplay, which renders them as text tables. Typed setters and getters are
 * checked by key and by index. Missing keys are checked with and without null-to-initialize. The
 * exact table text is compared for a width of 8, for a BaseObject subclass, and for long lists,
 * which are cut except in debugging output.
 */
package com.norvilix.platform.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import org.junit.Test;

public class BaseDataTest {

	/**
	 * The static LIMIT and transient cached fields are left out of the dump, so only name and
	 * count appear, in declaration order.
	 */
	static class Item extends BaseObject {
		private static final int LIMIT = 9;
		private transient int cached = 1;
		private String name = "pen";
		private int count = 3;
	}

	@Test
	public void getsAndSetsByKeyAndIndex() {
		BaseData data = new BaseData("row");
		data.setString("s", "text");
		data.setBoolean("b", true);
		data.setInt("i", 7);
		data.setLong("l", 8L);
		data.setDouble("d", 1.5);
		data.setFloat("f", 2.5f);
		data.setShort("h", (short) 3);
		data.setBigDecimal("m", BigDecimal.TEN);
		// A string stored with set converts on read: getInt gives 42, while get returns the stored
		// "42".
		data.set("n", "42");
		assertEquals("text", data.getString(0));
		assertTrue(data.getBoolean("b") && data.getBoolean(1));
		assertEquals(7, data.getInt(2));
		assertEquals(8L, data.getLong(3));
		assertEquals(1.5, data.getDouble(4), 0);
		assertEquals(2.5f, data.getFloat(5), 0);
		assertEquals(3, data.getShort(6));
		assertEquals(BigDecimal.TEN, data.getBigDecimal(7));
		assertEquals(42, data.getInt("n"));
		assertEquals("42", data.get(8));
		assertEquals("n", data.getKey(8));
		// Nine keys occupy indexes 0 to 8, so index 9 is out of range.
		assertThrows(IndexOutOfBoundsException.class, () -> data.getKey(9));
	}

	@Test
	public void missingValuesFollowNullToInitialize() {
		BaseData data = new BaseData();
		data.set("x", new Object());
		assertNull(data.getString("none"));
		// By default a missing key gives null from getString but an IllegalArgumentException from
		// getLong; a plain Object is rejected by getBoolean, and getBigDecimal turns it into zero.
		assertThrows(IllegalArgumentException.class, () -> data.getLong("none"));
		assertThrows(IllegalArgumentException.class, () -> data.getBoolean("x"));
		assertEquals(BigDecimal.ZERO, data.getBigDecimal("x"));

		// With null-to-initialize on, a missing key reads as an empty string, 0 or false.
		data.setNullToInitialize(true);
		assertEquals("", data.get("none"));
		assertEquals("", data.getString("none"));
		assertEquals(0, data.getInt("none"));
		assertFalse(data.getBoolean("none"));
	}

	@Test
	public void dumpsTables() {
		BaseData data = new BaseData("d");
		data.set("k", "v");
		data.setInt("n", 5);
		BaseList list = new BaseList("l");
		list.add(data);
		TableFormDisplay display = new TableFormDisplay();
		// Each cell is padded to 8 characters, so a Data table is 17 wide: two cells and the bar,
		// as in "   KEY  |  VALUE ".
		display.setCols(8);

		assertEquals("\n----<Data:d>-----\n   KEY  |  VALUE \n-----------------\n"
				+ "k       |v       \nn       |5       \n-----------------", display.toFormattedString(data));
		assertEquals("\n---------<List:l>----------\n|{index}|k       |n       |\n---------------------------\n"
				+ "|   0   |v       |5       |\n---------------------------\n[Total row count] = 1",
				display.toFormattedString(list));
		assertEquals("\n--<Object:Item>--\n   KEY  |  VALUE \n-----------------\n"
				+ "name    |pen     \ncount   |3       \n-----------------",
				display.toFormattedString(Item.class, new Item()));
		// Default toString uses 60-character cells: "n" followed by 59 spaces, then "5" followed
		// by 59 spaces.
		assertTrue(data.toString().contains("\nn" + spaces(59) + "|5" + spaces(59) + "\n"));
		assertTrue(list.toString().endsWith("[Total row count] = 1"));
	}

	@Test
	public void longListIsCutUnlessDebugging() {
		BaseList list = new BaseList();
		// Twelve rows make formatted output end with "Too many data.", while toDebuggingString
		// prints every row up to index 11; an empty list prints "No data".
		for (int i = 0; i < 12; i++) {
			BaseData row = new BaseData();
			row.setInt("no", i);
			list.add(row);
		}
		TableFormDisplay display = new TableFormDisplay();
		assertTrue(display.toFormattedString(list).contains("Too many data."));
		String all = display.toDebuggingString(list);
		assertFalse(all.contains("Too many data."));
		assertTrue(all.contains("|  11   |11 "));
		assertTrue(new BaseList("e").toString().contains("No data"));
	}

	private static String spaces(int n) {
		return new String(new char[n]).replace('\0', ' ');
	}
}
