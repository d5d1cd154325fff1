package com.norvilix.platform.sql.condition;

import java.util.ArrayList;
import java.util.List;

/**
 * columnName is null
 */
public class NullCondition implements Condition {
	private final String columnName;

	private String queryString;

	public NullCondition(String columnName) {
		this.columnName = columnName;
		init();
	}

	public void init() {
		// columnName is null
		StringBuilder query = new StringBuilder(this.columnName.length() + 8);
		query.append(this.columnName).append(" is null");

		this.queryString = query.toString();
	}

	public String conditionString() {
		return this.queryString;
	}

	public List<Object> getParameters() {
		return new ArrayList<>(0);
	}
}
