package com.norvilix.platform.sql.condition;

import java.util.ArrayList;
import java.util.List;

/**
 * 가장 단순한 'columnName = ?' 구조의 쿼리 정보를 담습니다.
 * 
 * 
 */
public class SimpleCondition implements Condition {

	private final String columnName;

	private final String operator;

	private final List<Object> parameters;

	private String queryString;

	public SimpleCondition(String columnName, String operator, Object parameter) {

		this.columnName = columnName;
		this.operator = operator;

		this.parameters = new ArrayList<>(1);
		this.parameters.add(parameter);

		init();
	}

	public void init() {
		StringBuilder query = new StringBuilder(this.columnName.length() + 8);
		query.append(this.columnName).append(" ").append(this.operator).append(" ?");

		this.queryString = query.toString();
	}

	public String conditionString() {
		return this.queryString;
	}

	public List<Object> getParameters() {
		return this.parameters;
	}
}
