/*
 * Callback turning an open ResultSet into one result object; the caller closes the ResultSet.
 */
package com.norvilix.platform.jdbc;

import com.norvilix.platform.jdbc.exception.DataAccessException;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface ResultSetExtractor {
	
	public Object extractData(ResultSet rs) throws SQLException, DataAccessException;

}
