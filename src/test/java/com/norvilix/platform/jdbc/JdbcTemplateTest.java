/*
 * Exercises JdbcTemplate against an in-memory H2 database through a SimpleDataSource subclass that
 * records every connection it hands out, so a test can check afterwards that every call closed its
 * connection. Each test creates its own tables, and the @After method shuts the database down so
 * the next test starts empty. Both SQL errors and a driver that cannot be loaded are expected to
 * reach the caller as DataAccessException wrapping an SQLException.
 */
package com.norvilix.platform.jdbc;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

import com.norvilix.platform.datasource.SimpleDataSource;
import com.norvilix.platform.jdbc.exception.DataAccessException;

public class JdbcTemplateTest {

	/**
	 * Every connection the data source has returned, in order; runsSqlAndClosesConnections counts
	 * and checks them at the end.
	 */
	private final List<Connection> opened = new ArrayList<Connection>();

	private final SimpleDataSource ds = new SimpleDataSource("sa", "", "org.h2.Driver",
			"jdbc:h2:mem:jdbctemplate;DB_CLOSE_DELAY=-1") {
		@Override
		public Connection getConnection() throws SQLException {
			Connection conn = super.getConnection();
			opened.add(conn);
			return conn;
		}
	};

	private final JdbcTemplate jdbc = new JdbcTemplate(ds);

	@After
	public void shutdown() {
		// DB_CLOSE_DELAY=-1 keeps the named in-memory database alive after its last connection
		// closes, so without SHUTDOWN one test's tables would still exist in the next.
		jdbc.execute("SHUTDOWN");
	}

	@Test
	public void runsSqlAndClosesConnections() throws SQLException {
		jdbc.execute("create table member (id int primary key, name varchar(20))");
		assertEquals(1, jdbc.update("insert into member values (?, ?)", new Object[] { 1, "kim" }));
		// With explicit SQL types the null NAME is bound as VARCHAR rather than typed from the
		// value.
		assertEquals(1, jdbc.update("insert into member values (?, ?)", new Object[] { 2, null },
				new int[] { Types.INTEGER, Types.VARCHAR }));

		List names = jdbc.query("select name from member order by id", new RowMapper() {
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				return rowNum + ":" + rs.getString(1);
			}
		});
		// rowNum is zero-based, so the first row maps to "0:kim" and the null name renders as
		// "null".
		assertEquals(Arrays.asList("0:kim", "1:null"), names);
		assertEquals("kim", jdbc.queryForObject("select name from member where id = ?",
				new Object[] { 1 }, String.class));
		assertEquals(2, jdbc.queryForInt("select count(*) from member"));
		// The ids 1 and 2 both pass "id > 0", so the sum is 1 + 2 = 3, returned as a long.
		assertEquals(3L, jdbc.queryForLong("select sum(id) from member where id > ?",
				new Object[] { 0 }, new int[] { Types.INTEGER }));
		assertEquals(Arrays.asList(Arrays.asList(1, "kim"), Arrays.asList(2, null)),
				jdbc.queryForList("select id, name from member order by id"));
		Map row = jdbc.queryForMap("select id, name from member where id = ?", new Object[] { 1 });
		// The map keys are the column labels as H2 reports them, upper case, in select order.
		assertEquals("{ID=1, NAME=kim}", row.toString());

		try {
			jdbc.update("insert into nothing values (1)");
			fail();
		} catch (DataAccessException e) {
			assertTrue(e.getCause() instanceof SQLException);
		}
		// Ten calls ran: execute, two updates, query, queryForObject, queryForInt, queryForLong,
		// queryForList, queryForMap and the failing update; each took its own connection, and the
		// failing one was closed too.
		assertEquals(10, opened.size());
		for (Connection conn : opened) {
			assertTrue(conn.isClosed());
		}
	}

	@Test
	public void singleResultAndColumnRules() {
		jdbc.execute("create table item (id int, price int)");
		jdbc.update("insert into item values (1, null)");
		// a NULL value is 0, not an error
		assertEquals(0L, jdbc.queryForLong("select price from item"));
		// Through queryForObject the same NULL comes back as null, not 0.
		assertNull(jdbc.queryForObject("select price from item", Integer.class));
		try {
			jdbc.queryForInt("select id from item where id = 2");
			fail();
		} catch (DataAccessException e) {
			// A single-result query that finds no row is an error rather than a default value.
			assertEquals("Incorrect result size: expected 1, actual 0", e.getMessage());
		}
		try {
			jdbc.queryForList("select id, price from item", Integer.class);
			fail();
		} catch (DataAccessException e) {
			// The element-type form of queryForList needs exactly one column; two columns fail
			// before any row is mapped.
			assertEquals("Incorrect column count: expected 1, actual 2", e.getMessage());
		}
	}

	@Test
	public void unknownDriverIsADataAccessError() {
		// Building the template with an unloadable driver class does not throw; the failure
		// appears only when execute asks for a connection.
		JdbcTemplate bad = new JdbcTemplate(new SimpleDataSource("sa", "", "no.such.Driver", "jdbc:h2:mem:x"));
		try {
			bad.execute("select 1");
			fail();
		} catch (DataAccessException e) {
			assertTrue(e.getCause() instanceof SQLException);
		}
	}
}
