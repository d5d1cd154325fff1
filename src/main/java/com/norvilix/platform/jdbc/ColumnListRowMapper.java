package com.norvilix.platform.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * RowMapper implementation that creates a List of the column values for each
 * row, in column order.
 */
public class ColumnListRowMapper implements RowMapper {

	public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
		int columnCount = rs.getMetaData().getColumnCount();
		List row = new ArrayList(columnCount);
		// Columns are 1-based, so column i lands at list index i - 1. SQL NULL becomes a null
		// element.
		for (int i = 1; i <= columnCount; i++) {
			row.add(rs.getObject(i));
		}
		return row;
	}

}
