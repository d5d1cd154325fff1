package com.norvilix.platform.jdbc;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * RowMapper implementation that creates a Map for each row, the column
 * names as keys and the column values as values, in column order.
 */
public class ColumnMapRowMapper implements RowMapper {

	public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
		ResultSetMetaData rsmd = rs.getMetaData();
		Map row = new LinkedHashMap();
		for (int i = 1; i <= rsmd.getColumnCount(); i++) {
			// Keys are column labels, which are aliases when given, kept in column order. A
			// repeated label keeps only the last column's value.
			row.put(rsmd.getColumnLabel(i), rs.getObject(i));
		}
		return row;
	}

}
