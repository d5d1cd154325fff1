/*
 * Checks that a paging object attached to a Select appends a dialect clause and its parameters,
 * and runs the result on H2 in MySQL and Oracle compatibility modes. Each call to items builds a
 * separate six-row database named after its mode, which the test shuts down when done. Page 2 of
 * size 2 must return ids 3 and 4, and page 1 maps to offset 0, so the first constructor argument
 * counts pages from 1.
 */
package com.norvilix.platform.sql.paging;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.norvilix.platform.datasource.SimpleDataSource;
import com.norvilix.platform.jdbc.JdbcTemplate;
import com.norvilix.platform.sql.Select;
import com.norvilix.platform.sql.condition.ConditionFactory;
import com.norvilix.platform.util.OracleQueryUtil;

public class PagingQueryTest {

	private static JdbcTemplate items(String mode) {
		// The mode is part of the database name, so the MySQL and Oracle databases in one test
		// never share a table.
		JdbcTemplate jdbc = new JdbcTemplate(new SimpleDataSource("sa", "", "org.h2.Driver",
				"jdbc:h2:mem:paging" + mode + ";MODE=" + mode + ";DB_CLOSE_DELAY=-1"));
		jdbc.execute("create table item (id int primary key, name varchar(10))");
		jdbc.execute("insert into item values (1, 'a'), (2, 'b'), (3, 'c'), (4, 'd'), (5, 'e'), (6, 'f')");
		return jdbc;
	}

	/**
	 * The outer select of id reads each dialect's paged SQL back as one list of integers, however
	 * the inner query is shaped.
	 */
	private static List ids(JdbcTemplate jdbc, String sql, Object[] params) {
		return jdbc.queryForList("select id from (" + sql + ") p", params, Integer.class);
	}

	@Test
	public void pagesReturnTheRowsOfTheAskedPage() {
		JdbcTemplate mysql = items("MySQL");
		Select select = new Select("item").addSelectToken("id");
		select.setOrderByClause("id");
		select.setPaging(new MySqlPagingQuery(2, 2));
		// The LIMIT placeholders come after the order by clause, so paging applies to the sorted
		// rows.
		assertEquals("select id from item order by id LIMIT ?, ?", select.toSqlString());
		assertEquals(Arrays.asList(3, 4), ids(mysql, select.toSqlString(), select.getParameters()));
		mysql.execute("SHUTDOWN");

		JdbcTemplate oracle = items("Oracle");
		select.setPaging(new OraclePagingQuery(2, 2));
		assertEquals(Arrays.asList(3, 4), ids(oracle, select.toSqlString(), select.getParameters()));
		// This helper takes plain SQL and passes no parameters, so the page numbers must be
		// written into the text.
		String sql = OracleQueryUtil.getPagingQuery("select id from item order by id", 2, 2);
		assertEquals(Arrays.asList(3, 4), ids(oracle, sql, new Object[0]));
		oracle.execute("SHUTDOWN");

		AltibasePagingQuery altibase = new AltibasePagingQuery(2, 2);
		assertEquals("select * from item LIMIT ?, ?", altibase.getPagingQuery("select * from item"));
		// For the same page 2 of size 2, the Altibase start value is 3, while the MySQL offset in
		// the next test maps page 1 to 0.
		assertEquals(Arrays.asList(3, 2), altibase.getPagingPrams());
	}

	@Test
	public void pagingParametersFollowConditionParametersAndCountFromTheFirstRow() {
		JdbcTemplate mysql = items("MySQL");
		Select select = new Select("item").addSelectToken("id");
		select.addCondition(ConditionFactory.gt("id", 1));
		select.setOrderByClause("id");
		select.setPaging(new MySqlPagingQuery(1, 4));
		// The condition value 1 comes first and the paging pair after it. Page 1 of size 4 gives
		// offset 0 and count 4, so ids 2 to 5 come back.
		assertArrayEquals(new Object[] { 1, 0, 4 }, select.getParameters());
		assertEquals(Arrays.asList(2, 3, 4, 5), ids(mysql, select.toSqlString(), select.getParameters()));
		mysql.execute("SHUTDOWN");
	}
}
