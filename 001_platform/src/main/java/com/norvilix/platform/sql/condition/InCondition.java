package com.norvilix.platform.sql.condition;

import java.util.ArrayList;
import java.util.List;

/**
 * columnName in (?, ?)
 * 
 * 
 */
public class InCondition implements Condition {

	private final String columnName;

	private final List<Object> parameters;

	private String queryString;

	public InCondition(String columnName, Object... params) {
		this.columnName = columnName;
		this.parameters = new ArrayList<>(params.length);
		for (Object parameter : params) {
			this.parameters.add(parameter);
		}
		init();
	}

	public InCondition(String columnName, List<Object> parameters) {
		this.columnName = columnName;
		this.parameters = parameters;
		init();
	}

	public void init() {
		// columnName in (?, ?)
		StringBuilder query = new StringBuilder(this.columnName.length() + 8);
		query.append(this.columnName).append(" in (");

		for (int i = 0; i < this.parameters.size(); i++) {
			if (i == 0) {
				query.append("?");
			} else {
				query.append(", ?");
			}
		}
		query.append(")");

		this.queryString = query.toString();
	}

	public String conditionString() {
		return this.queryString;
	}

	public List<Object> getParameters() {
		return this.parameters;
	}
}
