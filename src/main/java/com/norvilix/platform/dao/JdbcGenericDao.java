/*
 * Supplies the common id-keyed GenericDao operations from subclass hooks: the table name, the id
 * column name, a RowMapper and an optional id sequence name. Statements are built by concatenating
 * those names, so the names must be plain SQL identifiers. Id values are bound as ? parameters.
 */
package com.norvilix.platform.dao;

import com.norvilix.platform.common.Paging;
import com.norvilix.platform.model.Model;
import com.norvilix.platform.sql.Select;

import java.io.Serializable;
import java.util.List;

import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.RowMapper;

public abstract class JdbcGenericDao<E extends Model<ID>, ID> extends AbstractJdbcDao
		implements GenericDao<E, ID> {
	
	protected abstract RowMapper getRowMapper();
	
	protected abstract String getTableName();
	
	protected abstract String getIdColumnName();
	
	protected String getIdSequenceName() {
		return null;
	}
	
	public int deleteById(Serializable id) {
		StringBuilder sqlBuf = new StringBuilder(64)
				.append("delete from ")
				.append(getTableName())
				.append(" where ")
				.append(getIdColumnName())
				.append(" = ?");
		return executeUpdate(sqlBuf.toString(), new Object[] { id });
	}
	
	public E getById(Serializable id) {
		StringBuilder sqlBuf = new StringBuilder(64)
				.append("select * ")
				.append("from ")
				.append(getTableName())
				.append(" where ")
				.append(getIdColumnName())
				.append(" = ?");
		// A missing row yields null instead of an exception. Two or more matching rows still throw
		// from Spring's queryForObject.
		try {
			return (E) queryForObject(sqlBuf.toString(),
					new Object[] { id }, getRowMapper());
		} catch (EmptyResultDataAccessException e) {
			return null;
		}
	}
	
	public Long getMaxId() {
		StringBuilder sqlBuf = new StringBuilder(64)
		.append("select max(")
		.append(getIdColumnName())
		.append(") from ")
		.append(getTableName());
		return queryForLong(sqlBuf.toString());
	}
	
	/**
	 * With a sequence name, reads nextval through a select from dual. Without one, returns the max
	 * id plus 1: a max of 41 gives 42, and an empty table gives 0 + 1 = 1.
	 */
	public Long getNewId() {
		if (getIdSequenceName()!=null) {
			StringBuilder sqlBuf = new StringBuilder(64)
					.append("select ")
					.append(getIdSequenceName())
					.append(".nextval from dual");
			return queryForLong(sqlBuf.toString());
		}
		return getMaxId()+1;
	}

	/**
	 * Returns text such as ORDER_SEQ.nextval. It needs a non-null getIdSequenceName, because the
	 * StringBuilder constructor rejects null.
	 */
	public String getSeqNextval() {
		return new StringBuilder(getIdSequenceName())
				.append(".nextval")
				.toString();
	}
	
	public List<E> getAll() {
		Select select = new Select(getTableName());
		return query(select.toSqlString(), getRowMapper());
	}
	
	/**
	 * Replaces the select clause with count(*), so the generated statement yields one row-count
	 * value.
	 */
	public int getTotalCount() {
		Select select = new Select(getTableName());
		select.setSelectClause("count(*)");
		return queryForInt(select.toSqlString());
	}
	
	public List<E> getList(int page, int rowsPerPage) {
		return getList(new Paging(page, rowsPerPage));
	}

}
