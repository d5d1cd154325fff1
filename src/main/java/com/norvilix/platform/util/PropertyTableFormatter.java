/*
 * Builds text cells of the form name = value and adds them to a SimpleTableFormatter, which
 * receives numValuePerLine.
 */
package com.norvilix.platform.util;

import java.util.Date;

public class PropertyTableFormatter extends SimpleTableFormatter {

	public PropertyTableFormatter(int numValuePerLine) {
		super(numValuePerLine);

		for (int i = 0; i < numValuePerLine; ++i) {
			// Applies the same border arguments, 2 and 2, to every column index from 0 up to
			// numValuePerLine - 1.
			setFieldBorder(i, 2, 2);
		}
	}

	public void addValue(String name, String value) {
		super.addCell(new StringBuilder(String.valueOf(name)).append(" = ").append(value).toString());
	}

	public void addValue(String name, Date value) {
		// Dates are formatted with a fixed year-to-second pattern rather than Date.toString.
		super.addCell(new StringBuilder(String.valueOf(name)).append(" = ").append(DateUtil.dateToString(value, "yyyy/MM/dd HH:mm:ss")).toString());
	}

	public void addValue(String name, Object value) {
		super.addCell(new StringBuilder(String.valueOf(name)).append(" = ").append(value).toString());
	}

}
