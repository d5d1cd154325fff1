/*
 * Binds positional arguments to a PreparedStatement, passing each value with its java.sql.Types
 * code so the driver converts it by that type.
 */
package com.norvilix.platform.jdbc;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class ArgTypePreparedStatementSetter implements PreparedStatementSetter {

	public ArgTypePreparedStatementSetter(Object[] args, int[] argTypes) {
		this.args = args;
		this.argTypes = argTypes;
	}

	private Object[] args;

	/** java.sql.Types of the args */
	private int[] argTypes;

	public void setValues(PreparedStatement ps) throws SQLException {
		for (int i = 0; i < args.length; i++) {
			// JDBC parameters start at 1, so args[0] fills placeholder 1; argTypes needs an entry
			// for each arg.
			ps.setObject(i + 1, args[i], argTypes[i]);
		}
	}

}
