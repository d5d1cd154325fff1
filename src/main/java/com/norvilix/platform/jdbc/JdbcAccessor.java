/*
 * Declares the query and update operations that JdbcTemplate implements. Each takes SQL text and
 * either runs it as is or binds args in order to its ? placeholders. The argTypes overloads pass a
 * matching int array beside the args. Results come back through a RowMapper, as one value of a
 * required type, as a Map or as a List, and updates return a row count.
 */
package com.norvilix.platform.jdbc;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface JdbcAccessor {
	
	/**
	 * Runs a statement whose results are discarded.
	 */
	public void execute(String sql) throws SQLException;
	
	public List query(String sql, RowMapper rowMapper) throws SQLException;
	
	/**
	 * In JdbcTemplate, the queryForObject forms demand exactly one row and throw otherwise.
	 */
	public Object queryForObject(String sql, RowMapper rowMapper) throws SQLException;
	
	public Object queryForObject(String sql, Class requiredType) throws SQLException; 
	
	/**
	 * In JdbcTemplate, the long and int forms return 0 when the single value is null, but they
	 * still need exactly one row.
	 */
	public long queryForLong(String sql) throws SQLException;
	
	public int queryForInt(String sql) throws SQLException;
	
	public List queryForList(String sql, Class requiredType) throws SQLException;
	
	public List queryForList(String sql) throws SQLException;
	
	public int update(String sql) throws SQLException;
	
	public List query(String sql, Object[] args, int[] argTypes, RowMapper rowMapper) throws SQLException;
	
	public List query(String sql, Object[] args, RowMapper rowMapper) throws SQLException;
	
	public Object queryForObject(String sql, Object[] args, int[] argTypes, RowMapper rowMapper) throws SQLException;
	
	public Object queryForObject(String sql, Object[] args, RowMapper rowMapper) throws SQLException;
	
	public Object queryForObject(String sql, Object[] args, int[] argTypes, Class requiredType) throws SQLException; 
	
	public Object queryForObject(String sql, Object[] args, Class requiredType) throws SQLException;
	
	public Map queryForMap(String sql, Object[] args, int[] argTypes) throws SQLException;
	
	public Map queryForMap(String sql, Object[] args) throws SQLException;
	
	public long queryForLong(String sql, Object[] args, int[] argTypes) throws SQLException;
	
	public long queryForLong(String sql, Object[] args) throws SQLException;
	
	public int queryForInt(String sql, Object[] args, int[] argTypes) throws SQLException;
	
	public int queryForInt(String sql, Object[] args) throws SQLException;
	
	public List queryForList(String sql, Object[] args, int[] argTypes, Class requiredType) throws SQLException;
	
	public List queryForList(String sql, Object[] args, Class requiredType) throws SQLException;
	
	public List queryForList(String sql, Object[] args, int[] argTypes) throws SQLException;
	
	public List queryForList(String sql, Object[] args) throws SQLException;
	
	public int update(String sql, Object[] args, int[] argTypes) throws SQLException;
	
	public int update(String sql, Object[] args) throws SQLException;

}
