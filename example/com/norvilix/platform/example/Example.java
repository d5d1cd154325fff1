package com.norvilix.platform.example;

import java.util.Arrays;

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
	}
}
