package com.norvilix.platform.jdbc;

import com.norvilix.platform.util.IoUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Helper methods for JDBC resources. Each close method ignores
 * <code>null</code> and never throws the exception of the close.
 */
public abstract class JdbcUtils {

	/**
	 * Each method only delegates to IoUtil.close, so the null and exception handling promised
	 * above lives there.
	 */
	public static void closeConnection(Connection conn) {
		IoUtil.close(conn);
	}

	public static void closeStatement(Statement stmt) {
		IoUtil.close(stmt);
	}

	public static void closeResultSet(ResultSet rs) {
		IoUtil.close(rs);
	}

}
