/*
 * Binds an Object array to a PreparedStatement's ? placeholders in order, args[0] to index 1,
 * using setObject for each.
 */
package com.norvilix.platform.jdbc;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class ArgPreparedStatementSetter implements PreparedStatementSetter {

	public ArgPreparedStatementSetter(Object[] args) {
		this.args = args;
	}
	
	private Object[] args;

	public void setValues(PreparedStatement ps) throws SQLException {
		int idx = 1;
		for (Object arg : args) {
			ps.setObject(idx++, arg);
		}
	}

}
