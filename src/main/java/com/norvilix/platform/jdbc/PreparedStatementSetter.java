/*
 * Callback that binds parameter values onto a prepared statement before it runs.
 */
package com.norvilix.platform.jdbc;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public interface PreparedStatementSetter {
	
	public void setValues(PreparedStatement ps) throws SQLException;

}
