package com.norvilix.platform.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * ResultSetExtractor that maps each row with a RowMapper and returns the
 * results as a List.
 */
public class RowMapperResultSetExtractor implements ResultSetExtractor {

	private RowMapper rowMapper;

	public RowMapperResultSetExtractor(RowMapper rowMapper) {
		this.rowMapper = rowMapper;
	}

	public Object extractData(ResultSet rs) throws SQLException {
		List results = new ArrayList();
		// Row numbers start at 0 and rise by one per row. An empty result set gives an empty list,
		// never null.
		int rowNum = 0;
		while (rs.next()) {
			results.add(rowMapper.mapRow(rs, rowNum++));
		}
		return results;
	}

}
