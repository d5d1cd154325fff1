package com.norvilix.platform.sql.condition;

import java.util.ArrayList;
import java.util.List;

/**
 * columnName like ? / lower(columnName) like lower(?)
 * 
 * 
 */
public class LikeCondition implements Condition {

	private final String columnName;

	private final List<Object> parameters;

	private final boolean isIgnoreCase;

	private String queryString;

	public LikeCondition(String columnName, String parameter) {
		this(columnName, parameter, false);
	}

	public LikeCondition(String columnName, String parameter, boolean isIgnoreCase) {
		this.columnName = columnName;
		this.parameters = new ArrayList<>(1);
		this.parameters.add(parameter);

		this.isIgnoreCase = isIgnoreCase;
		init();
	}

	private void init() {
		StringBuilder query = new StringBuilder(this.columnName.length() + 32);
		if (isIgnoreCase) {
			query.append("lower(").append(this.columnName).append(") like lower(?)");
		} else {
			query.append(this.columnName).append(" like ?");
		}
		this.queryString = query.toString();
	}

	public String conditionString() {
		return this.queryString;
	}

	public List<Object> getParameters() {
		return this.parameters;
	}
}
