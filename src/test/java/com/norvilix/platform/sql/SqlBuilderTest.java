/*
 * Builds SELECT, INSERT, UPDATE and DELETE statements with the SQL builders and the condition
 * factory, then runs them on an in-memory H2 database in MySQL mode. This shows that the generated
 * text and the bound parameter array line up. @Before creates a fresh five-row item table for each
 * test, and @After issues SHUTDOWN so the named database is gone before the next test creates it
 * again. Several assertions check directly that the parameters come back in the same order as
 * their ? placeholders.
 */
package com.norvilix.platform.sql;

import static com.norvilix.platform.sql.condition.ConditionFactory.*;
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.norvilix.platform.datasource.SimpleDataSource;
import com.norvilix.platform.jdbc.JdbcTemplate;
import com.norvilix.platform.sql.condition.BetweenCondition;
import com.norvilix.platform.sql.condition.Condition;

public class SqlBuilderTest {

	/**
	 * DB_CLOSE_DELAY=-1 keeps the named in-memory database alive while no connection is open, so
	 * the table survives from one JdbcTemplate call to the next.
	 */
	private final JdbcTemplate jdbc = new JdbcTemplate(new SimpleDataSource("sa", "", "org.h2.Driver",
			"jdbc:h2:mem:sqlbuilder;MODE=MySQL;DB_CLOSE_DELAY=-1"));

	@Before
	public void createItems() {
		jdbc.execute("create table item (id int primary key, name varchar(20), price int, category varchar(10), memo varchar(10))");
		jdbc.execute("insert into item values (1, 'Apple', 100, 'fruit', null), (2, 'apple pie', 250, 'food', 'x'),"
				+ " (3, 'Banana', 150, 'fruit', null), (4, 'Cherry', 300, 'fruit', 'y'), (5, 'Durian', 500, 'fruit', null)");
	}

	@After
	public void shutdown() {
		jdbc.execute("SHUTDOWN");
	}

	@Test
	public void builtStatementsRunOnH2() {
		// The result rows have two columns, so the empty token in the array adds no column.
		Select select = new Select("item").addSelectTokens(new String[] { "name", "", "max(price)" });
		// Tracing the rows: category fruit drops id 2, ne drops id 4, and price at most 400 drops
		// id 5 at 500. That leaves Apple at 100 and Banana at 150. B% keeps Banana, the
		// case-insensitive APP% keeps Apple, both have a null memo, and both fall inside 100 to
		// 400. Grouping by name and sorting descending gives Banana, then Apple.
		select.addCondition(eq("category", "fruit")).addCondition(ne("id", 4))
				.addCondition(and(gt("price", 50), ge("price", 100))).addCondition(and(lt("price", 500), le("price", 400)))
				.addCondition(or(like("name", "B%"), ilike("name", "APP%")))
				.addCondition(in("id", 1, 2, 3, 5)).addCondition(isNull("memo")).addCondition(isNotNull("name"))
				.addCondition(literal("1 = 1")).addCondition(literal("price <> ?", Arrays.asList(999)))
				.addCondition(new BetweenCondition("price", "100", 400));
		select.setGroupByClause("name");
		select.setOrderByClause("name desc");
		assertEquals(Arrays.asList(Arrays.asList("Banana", 150), Arrays.asList("Apple", 100)),
				jdbc.queryForList(select.toSqlString(), select.getParameters()));

		// Names and values are paired by position, and addColumn appends one more pair, giving
		// three placeholders in column order.
		Insert insert = new Insert("item").addColumns(new String[] { "id", "name" }, new Object[] { 6, "Fig" })
				.addColumn("price", 80);
		assertEquals("insert into item (id, name, price) values (?, ?, ?)", insert.toSqlString());
		assertEquals(1, jdbc.update(insert.toSqlString(), insert.getParameters()));

		// ilike with no wildcard matches only Apple, ignoring case, so row 1 gets price 120 and
		// memo z.
		Update update = new Update("item").addColumn("price", 120).addColumn("memo", "z").addCondition(ilike("name", "apple"));
		assertEquals(1, jdbc.update(update.toSqlString(), update.getParameters()));

		Delete delete = new Delete("item");
		// Two rows match: row 5 has price 500 and row 1 now has memo z. The rest sum to 250 + 150
		// + 300 + 80 = 780, as checked below.
		delete.setWhereClause("price > ? or memo = ?", 400, "z");
		assertEquals(2, jdbc.update(delete.toSqlString(), delete.getParameters()));

		Select all = new Select("item");
		all.setSelectClause("sum(price)");
		assertEquals("select sum(price) from item", all.toSqlString());
		// With no condition, the parameter array is empty rather than absent, so it can go
		// straight to the template.
		assertEquals(0, all.getParameters().length);
		assertEquals(780, jdbc.queryForInt(all.toSqlString(), all.getParameters()));
		assertEquals("delete from item", new Delete("item").toSqlString());
		assertEquals(0, new Delete("item").getParameters().length);
	}

	@Test
	public void integerListsBindAsListsNotAsOneVarargsValue() {
		// A List must spread into one parameter per element. If it bound as a single varargs
		// value, the placeholders would not match and the count would not be 2.
		List<Integer> ids = Arrays.asList(2, 3);
		assertEquals("id in (?, ?)", in("id", ids).conditionString());

		Select select = new Select("item");
		select.setWhereClause("id in (?, ?)", ids);
		select.setSelectClause("count(*)");
		assertArrayEquals(new Object[] { 2, 3 }, select.getParameters());
		assertEquals(2, jdbc.queryForInt(select.toSqlString(), select.getParameters()));

		Update update = new Update("item").addColumn("price", 1);
		update.setWhereClause("id in (?, ?)", ids);
		// The SET value comes first and the WHERE values follow, matching the placeholder order in
		// update ... set ... where.
		assertArrayEquals(new Object[] { 1, 2, 3 }, update.getParameters());
		Delete delete = new Delete("item");
		delete.setWhereClause("id in (?, ?)", ids);
		assertArrayEquals(new Object[] { 2, 3 }, delete.getParameters());
	}

	@Test
	public void nestedConditionsKeepParenthesesAndParameterOrder() {
		// The nested or gets its own parentheses, and the parameters flatten depth-first in the
		// order their placeholders appear.
		Condition c = and(Arrays.asList(or(eq("id", 1), eq("id", 2)), ne("name", "x"), in("price", Arrays.asList(100, 250))));
		assertEquals("((id = ? or id = ?) and name != ? and price in (?, ?))", c.conditionString());
		assertEquals(Arrays.asList(1, 2, "x", 100, 250), c.getParameters());

		Update update = new Update("item").addColumn("name", "a").addColumn("price", 7).addCondition(c);
		// Removing the column drops its value as well, so only price = ? remains and 7 becomes the
		// first parameter.
		update.removeColumn("name");
		update.setComment("u1");
		assertEquals("/* u1 */ update item set price = ? where " + c.conditionString(), update.toSqlString());
		assertArrayEquals(new Object[] { 7, 1, 2, "x", 100, 250 }, update.getParameters());
		// Rows 1 and 2 both match: id 1 or 2, name not x, and price 100 or 250. So two rows
		// change.
		assertEquals(2, jdbc.update(update.toSqlString(), update.getParameters()));
	}

	@Test
	public void malformedStatementsAreRefused() {
		// With every column cleared there is no SET list, and building the SQL is refused.
		Update update = new Update("item");
		update.clearColumns();
		try {
			update.toSqlString();
			fail();
		} catch (IllegalStateException expected) {
		}
		try {
			// Names and values of unequal count are refused as soon as they are added, for arrays
			// and lists alike.
			new Insert("item").addColumns(new String[] { "id", "name" }, new Object[] { 1 });
			fail();
		} catch (IllegalStateException expected) {
		}
		try {
			new Insert("item").addColumns(Arrays.asList("id"), Arrays.<Object>asList(1, "a"));
			fail();
		} catch (IllegalStateException expected) {
		}
	}
}
