/*
 * Maps the current ResultSet row, given its row number, to one object.
 */
package com.norvilix.platform.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface RowMapper {
	
	public Object mapRow(ResultSet rs, int rowNum) throws SQLException;

}
