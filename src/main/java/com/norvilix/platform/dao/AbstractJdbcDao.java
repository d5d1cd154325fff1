/*
 * Gives DAO subclasses short protected helpers over the JdbcTemplate held by Spring's
 * JdbcDaoSupport. Each helper fetches getJdbcTemplate() and forwards the SQL, any positional args,
 * and a Spring RowMapper or target type. A DataSource or JdbcTemplate must be set on
 * JdbcDaoSupport before any helper runs. The single-value helpers use Spring's queryForObject,
 * which fails unless exactly one row comes back. The numeric helpers add a null-to-zero step on
 * top of that.
 */
package com.norvilix.platform.dao;

import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

public abstract class AbstractJdbcDao extends JdbcDaoSupport {

	protected List query(String sql, RowMapper rowMapper) {
		return getJdbcTemplate().query(sql, rowMapper);
	}
	
	protected List query(String sql, Object[] args, RowMapper rowMapper) {
		return getJdbcTemplate().query(sql, args, rowMapper);
	}
	
	protected Object queryForObject(String sql, RowMapper rowMapper) {
		return getJdbcTemplate().queryForObject(sql, rowMapper);
	}
	
	protected Object queryForObject(String sql, Class requiredType) {
		return getJdbcTemplate().queryForObject(sql, requiredType);
	}
	
	protected Object queryForObject(String sql, Object[] args, RowMapper rowMapper) {
		return getJdbcTemplate().queryForObject(sql, args, rowMapper);
	}

	protected Object queryForObject(String sql, Object[] args, Class requiredType) {
		return getJdbcTemplate().queryForObject(sql, args, requiredType);
	}
	
	protected long queryForLong(String sql) {
		// A single row whose column is SQL NULL maps to null and is returned as 0, for example
		// max(id) over an empty table. A result with no rows still throws.
		Long value = getJdbcTemplate().queryForObject(sql, Long.class);
		return value == null ? 0 : value;
	}
	
	protected long queryForLong(String sql, Object[] args) {
		Long value = getJdbcTemplate().queryForObject(sql, args, Long.class);
		return value == null ? 0 : value;
	}
	
	protected int queryForInt(String sql) {
		// Uses the same null-to-zero rule as queryForLong, but narrows the value to an Integer.
		Integer value = getJdbcTemplate().queryForObject(sql, Integer.class);
		return value == null ? 0 : value;
	}
	
	protected int queryForInt(String sql, Object[] args) {
		Integer value = getJdbcTemplate().queryForObject(sql, args, Integer.class);
		return value == null ? 0 : value;
	}
	
	protected List queryForList(String sql, Class requiredType) {
		return getJdbcTemplate().queryForList(sql, requiredType);
	}
	
	protected List queryForList(String sql, Object[] args, Class requiredType) {
		return getJdbcTemplate().queryForList(sql, args, requiredType);
	}
	
	protected List queryForList(String sql) {
		return getJdbcTemplate().queryForList(sql);
	}
	
	protected List queryForList(String sql, Object[] args) {
		return getJdbcTemplate().queryForList(sql, args);
	}

	protected Map queryForMap(String sql) {
		return getJdbcTemplate().queryForMap(sql);
	}
	
	protected Map queryForMap(String sql, Object[] args) {
		return getJdbcTemplate().queryForMap(sql, args);
	}

	/**
	 * Returns the JDBC update count, which is the number of rows the statement changed.
	 */
	protected int executeUpdate(String sql) {
		return getJdbcTemplate().update(sql);
	}
	
	protected int executeUpdate(String sql, Object[] args) {
		return getJdbcTemplate().update(sql, args);
	}

}
