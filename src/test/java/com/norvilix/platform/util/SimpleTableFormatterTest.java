/*
 * Checks the text layout of SimpleTableFormatter with and without borders,
 * PropertyTableFormatter's grouping of name and value pairs, and the error for a row that is too
 * wide.
 */
package com.norvilix.platform.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.GregorianCalendar;

import org.junit.Test;

public class SimpleTableFormatterTest {

	@Test
	public void drawsTableWithAndWithoutBorders() {
		SimpleTableFormatter table = new SimpleTableFormatter("id", "name");
		table.addRow(1, "a\nbb");
		// Calendar months count from 0, so month 0 prints as 01.
		table.addRow(22, new GregorianCalendar(2020, 0, 2, 3, 4, 5).getTime());
		// Without borders the header is padded to the full width, but data rows end right after
		// their last value; the two lines of a\nbb share one row.
		assertEquals("-------------------------\n"
				+ " id  name                \n"
				+ "=========================\n"
				+ " 1   a\n"
				+ "     bb\n"
				+ " 22  2020/01/02 03:04:05\n"
				+ "-------------------------\n", table.toString());

		// The bordered layout pads every cell and draws a rule after each data row.
		table.setDrawBorder(true);
		assertEquals("+----+---------------------+\n"
				+ "| id | name                |\n"
				+ "|====|=====================|\n"
				+ "| 1  | a                   |\n"
				+ "|    | bb                  |\n"
				+ "+----+---------------------+\n"
				+ "| 22 | 2020/01/02 03:04:05 |\n"
				+ "+----+---------------------+\n", table.toString());
	}

	@Test
	public void propertyTablePutsNValuesOnALine() {
		PropertyTableFormatter table = new PropertyTableFormatter(2);
		table.addValue("a", "1");
		// The cast picks the Object overload of addValue.
		table.addValue("b", (Object) 2);
		// Only two pairs fit on a line, so c starts the second line.
		table.addValue("c", new GregorianCalendar(2020, 0, 2).getTime());
		assertEquals("  a = 1                      b = 2\n"
				+ "  c = 2020/01/02 00:00:00    \n"
				+ "------------------------------------\n", table.toString());
	}

	@Test
	public void rejectsRowWiderThanTheTable() {
		assertThrows(IllegalArgumentException.class, () -> new SimpleTableFormatter(1).addRow("a", "b"));
	}
}
