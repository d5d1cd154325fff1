package com.norvilix.platform.sql.condition;

import java.util.ArrayList;
import java.util.List;

/**
 * columnName is not null
 * 
 * 
 */
public class NotNullCondition implements Condition {

	private final String columnName;

	private String queryString;

	public NotNullCondition(String columnName) {
		this.columnName = columnName;
		init();
	}

	public void init() {
		// columnName is not null
		StringBuilder query = new StringBuilder(this.columnName.length() + 8);
		query.append(this.columnName).append(" is not null");

		this.queryString = query.toString();
	}

	public String conditionString() {
		return this.queryString;
	}

	public List<Object> getParameters() {
		return new ArrayList<>(0);
	}
}
