/*
 * Runs SQL against a DataSource. Every call opens a connection, creates a plain Statement or a
 * PreparedStatement, runs it, and closes the result set, statement and connection through
 * JdbcUtils in a finally block. Parameterised calls bind values with a PreparedStatementSetter: an
 * ArgPreparedStatementSetter for args alone, or an ArgTypePreparedStatementSetter when argTypes
 * are given. Row results go through a ResultSetExtractor, and a RowMapper is wrapped in a
 * RowMapperResultSetExtractor. Convenience overloads layer on top: a required type becomes a
 * SingleColumnRowMapper, maps come from ColumnMapRowMapper, and single-value calls pass through
 * getSingleResult. SQLException is rethrown as DataAccessException, which is unchecked because
 * query(String, ResultSetExtractor) throws it without declaring it.
 */
package com.norvilix.platform.jdbc;

import com.norvilix.platform.jdbc.exception.DataAccessException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

public class JdbcTemplate implements JdbcAccessor {
	
	protected final Logger logger = Logger.getLogger(getClass());
	
	/**
	 * The only shared state. The template holds no connection between calls, so whether successive
	 * calls reuse one depends on this DataSource and on JdbcUtils.closeConnection.
	 */
	private DataSource ds;

	public JdbcTemplate(DataSource ds) {
		this.ds = ds;
	}

	public void execute(String sql) throws DataAccessException {
		Connection conn = null;
		Statement stmt = null;
		try {
			conn = ds.getConnection();
			stmt  = conn.createStatement();
			stmt.execute(sql);
		} catch (SQLException e) {
			// Keeps the SQLException as the cause and reuses its message.
			throw new DataAccessException(e.getMessage(), e);
		} finally {
			JdbcUtils.closeStatement(stmt);
			JdbcUtils.closeConnection(conn);
		}
	}
	
	public Object query(String sql, ResultSetExtractor rse) {
		Object result = null;
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		try {
			conn = ds.getConnection();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);
			// The extractor must finish with the ResultSet here, because the finally block closes
			// it, then the statement, then the connection.
			result = rse.extractData(rs);
		} catch (SQLException e) {
			throw new DataAccessException(e.getMessage(), e);
		} finally {
			JdbcUtils.closeResultSet(rs);
			JdbcUtils.closeStatement(stmt);
			JdbcUtils.closeConnection(conn);
		}
		return result;
	}
	
	public List query(String sql, RowMapper rowMapper) throws DataAccessException {
		return (List) query(sql, new RowMapperResultSetExtractor(rowMapper));
	}
	
	public Object query(String sql, PreparedStatementSetter pss, ResultSetExtractor rse)
			throws DataAccessException {
		Object result = null;
		Connection conn = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try {
			conn = ds.getConnection();
			pStmt = conn.prepareStatement(sql);
			// Parameters are bound before executeQuery. A setter failing with SQLException is
			// wrapped like any other failure, and the finally block still releases the resources.
			pss.setValues(pStmt);
			rs = pStmt.executeQuery();
			result = rse.extractData(rs);
		} catch (SQLException e) {
			throw new DataAccessException(e.getMessage(), e);
		} finally {
			JdbcUtils.closeStatement(pStmt);
			JdbcUtils.closeResultSet(rs);
			JdbcUtils.closeConnection(conn);
		}
		return result;
	}
	
	public List query(String sql, PreparedStatementSetter pss, RowMapper rowMapper)
			throws DataAccessException {
		// The cast expects RowMapperResultSetExtractor to return a List.
		return (List) query(sql,pss, new RowMapperResultSetExtractor(rowMapper));
	}
	
	public List query(String sql, Object[] args, int[] argTypes,
			RowMapper rowMapper) throws DataAccessException {
		return query(sql, new ArgTypePreparedStatementSetter(args, argTypes), rowMapper);
	}

	public List query(String sql, Object[] args, RowMapper rowMapper)
			throws DataAccessException {
		return query(sql, new ArgPreparedStatementSetter(args), rowMapper);
	}
	
	public Object queryForObject(String sql, RowMapper rowMapper) throws DataAccessException {
		// An empty result is an error here rather than a null return, because getSingleResult
		// throws for 0 rows or more than 1 mapped row.
		return getSingleResult(query(sql, rowMapper));
	}
	
	public Object queryForObject(String sql, Class requiredType) throws DataAccessException {
		return queryForObject(sql, new SingleColumnRowMapper(requiredType));
	}
	
	public Object queryForObject(String sql, Object[] args, int[] argTypes,
			RowMapper rowMapper) throws DataAccessException {
		return getSingleResult(query(sql, new ArgTypePreparedStatementSetter(args, argTypes), rowMapper));
	}
	
	public Object queryForObject(String sql, Object[] args,
			RowMapper rowMapper) throws DataAccessException {
		return getSingleResult(query(sql, new ArgPreparedStatementSetter(args), rowMapper));
	}
	
	public Object queryForObject(String sql, Object[] args, int[] argTypes,
			Class requiredType) throws DataAccessException {
		return getSingleResult(query(sql, new ArgTypePreparedStatementSetter(args, argTypes),
				new SingleColumnRowMapper(requiredType)));
	}
	
	public Object queryForObject(String sql, Object[] args,
			Class requiredType) throws DataAccessException {
		return getSingleResult(query(sql, new ArgPreparedStatementSetter(args),
				new SingleColumnRowMapper(requiredType)));
	}
	
	public long queryForLong(String sql) throws DataAccessException {
		// A null single value becomes 0. Zero rows or several rows still throw through
		// getSingleResult.
		Number number = (Number) queryForObject(sql, Long.class);
		return (number != null ? number.longValue() : 0);
	}

	public long queryForLong(String sql, Object[] args,
			int[] argTypes) throws DataAccessException {
		Number number = (Number) queryForObject(sql, args, argTypes, Long.class);
		return (number != null ? number.longValue() : 0);
	}
	
	public long queryForLong(String sql, Object[] args) throws DataAccessException {
		Number number = (Number) queryForObject(sql, args, Long.class);
		return (number != null ? number.longValue() : 0);
	}

	public int queryForInt(String sql) throws DataAccessException {
		Number number = (Number) queryForObject(sql, Integer.class);
		return (number != null ? number.intValue() : 0);
	}

	public int queryForInt(String sql, Object[] args,
			int[] argTypes) throws DataAccessException {
		Number number = (Number) queryForObject(sql, args, argTypes, Integer.class);
		return (number != null ? number.intValue() : 0);
	}
	
	public int queryForInt(String sql, Object[] args) throws DataAccessException {
		Number number = (Number) queryForObject(sql, args, Integer.class);
		return (number != null ? number.intValue() : 0);
	}
	
	public List queryForList(String sql, Class requiredType) throws DataAccessException {
		// Returns one element per row with no size check, unlike queryForObject.
		return query(sql, new SingleColumnRowMapper(requiredType));
	}

	public List queryForList(String sql, Object[] args, int[] argTypes, 
			Class requiredType) throws DataAccessException {
		return query(sql, args, argTypes, new SingleColumnRowMapper(requiredType));
	}
	
	public List queryForList(String sql, Object[] args,
			Class requiredType) throws DataAccessException {
		return query(sql, args, new SingleColumnRowMapper(requiredType));
	}
	
	/**
	 * Maps each row with ColumnListRowMapper instead of a single column.
	 */
	public List queryForList(String sql) throws DataAccessException {
		return query(sql, new ColumnListRowMapper());
	}
	
	public List queryForList(String sql, Object[] args, int[] argTypes) throws DataAccessException {
		return query(sql, args, argTypes, new ColumnListRowMapper());
	}

	public List queryForList(String sql, Object[] args) throws DataAccessException {
		return query(sql, args, new ColumnListRowMapper());
	}
	
	public Map queryForMap(String sql) throws DataAccessException {
		// Expects exactly one row, mapped to a Map by ColumnMapRowMapper.
		return (Map) queryForObject(sql, new ColumnMapRowMapper());
	}
	
	public Map queryForMap(String sql, Object[] args, int[] argTypes) throws DataAccessException {
		return (Map) queryForObject(sql, args, argTypes, new ColumnMapRowMapper());
	}

	public Map queryForMap(String sql, Object[] args) throws DataAccessException {
		return (Map) queryForObject(sql, args, new ColumnMapRowMapper());
	}

	public int update(String sql) throws DataAccessException {
		int rtnValue = 0;
		Connection conn = null;
		Statement stmt = null;
		try {
			conn = ds.getConnection();
			stmt = conn.createStatement();
			// The returned value is the driver's update count, the number of rows affected by the
			// statement.
			rtnValue = stmt.executeUpdate(sql);
		} catch (SQLException e) {
			throw new DataAccessException(e.getMessage(), e);
		} finally {
			JdbcUtils.closeStatement(stmt);
			JdbcUtils.closeConnection(conn);
		}
		return rtnValue;
	}
	
	/**
	 * Follows the same flow as the prepared query path without a result set: bind through the
	 * setter, call executeUpdate, then close the statement and connection.
	 */
	public int update(String sql, PreparedStatementSetter pss)
			throws DataAccessException {
		int rtnValue = 0;
		Connection conn = null;
		PreparedStatement pStmt = null;
		try {
			conn = ds.getConnection();
			pStmt = conn.prepareStatement(sql);
			pss.setValues(pStmt);
			rtnValue = pStmt.executeUpdate();
		} catch (SQLException e) {
			throw new DataAccessException(e.getMessage(), e);
		} finally {
			JdbcUtils.closeStatement(pStmt);
			JdbcUtils.closeConnection(conn);
		}
		return rtnValue;
	}
	
	public int update(String sql, Object[] args, int[] argTypes) throws DataAccessException {
		return update(sql, new ArgTypePreparedStatementSetter(args, argTypes));
	}
	
	/**
	 * Args are bound with setObject in order. For example, update(sql, new Object[]{5, "x"}) binds
	 * 5 to the first ? and "x" to the second.
	 */
	public int update(String sql, Object[] args) throws DataAccessException {
		return update(sql, new ArgPreparedStatementSetter(args));
	}
	
	/**
	 * A null collection counts as size 0, so the method throws before iterator() is reached. For
	 * example, two rows give "Incorrect result size: expected 1, actual 2". The one element is
	 * returned as is, even if it is null.
	 */
	private static Object getSingleResult(Collection results)
			throws DataAccessException {
		int size = (results != null ? results.size() : 0);
		if (size != 1) {
			throw new DataAccessException(
					"Incorrect result size: expected 1, actual " + size);
		}
		return results.iterator().next();
	}

}
