/*
 * Demonstrates the library: trace logging within a named session, building a paged, parameterised
 * SELECT, then running that same Select against an in-memory H2 database seeded with 25 rows. The
 * printed SQL and parameters come from the Select object later passed to queryForList.
 */
package com.norvilix.platform.example;

import java.util.Arrays;

import com.norvilix.platform.datasource.SimpleDataSource;
import com.norvilix.platform.jdbc.JdbcTemplate;
import com.norvilix.platform.log.TraceLog;
import com.norvilix.platform.sql.Select;
import com.norvilix.platform.sql.condition.ConditionFactory;
import com.norvilix.platform.sql.paging.MySqlPagingQuery;

/**
 * 라이브러리 사용 예제
 */
public class Example {

	public static void main(String[] args) throws Exception {
		TraceLog.openLogger(Example.class);
		TraceLog.newTraceSession("example-1");
		TraceLog.debug("debug %d", 1);
		TraceLog.info("info [%s]", "start");
		TraceLog.warn("warn message");
		TraceLog.error("error message", new IllegalStateException("example"));
		TraceLog.removeTraceSession();

		Select select = new Select("item").addSelectToken("id").addSelectToken("name");
		select.addCondition(ConditionFactory.eq("category", "fruit"));
		select.setOrderByClause("id");
		select.setPaging(new MySqlPagingQuery(2, 10));
		System.out.println(select.toSqlString() + " " + Arrays.toString(select.getParameters()));

		// MODE=MySQL lets H2 accept the MySQL paging syntax, and DB_CLOSE_DELAY=-1 keeps the
		// in-memory database alive between connections, so the created table persists.
		JdbcTemplate jdbc = new JdbcTemplate(new SimpleDataSource("sa", "", "org.h2.Driver",
				"jdbc:h2:mem:example;MODE=MySQL;DB_CLOSE_DELAY=-1"));
		jdbc.execute("create table item (id int primary key, name varchar(20), category varchar(20))");
		for (int i = 1; i <= 25; i++) {
			// Only even ids get "fruit", so 12 rows (2 through 24) match the category condition.
			jdbc.update("insert into item values (?, ?, ?)", new Object[] { i, "item" + i, i % 2 == 0 ? "fruit" : "grain" });
		}
		System.out.println(jdbc.queryForList(select.toSqlString(), select.getParameters()));
	}
}
