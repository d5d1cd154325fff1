package com.norvilix.platform.sql.condition;

import java.util.ArrayList;
import java.util.List;

/**
 * between 예제 : columnName between ? and ?
 * 
 * 
 */
public class BetweenCondition implements Condition {

	private final String columnName;

	private final List<Object> parameters;

	private String queryString;

	public BetweenCondition(String columnName, String lowParam, Object highParam) {

		this.columnName = columnName;

		this.parameters = new ArrayList<>(2);
		this.parameters.add(lowParam);
		this.parameters.add(highParam);

		init();
	}

	public void init() {
		StringBuilder query = new StringBuilder(this.columnName.length() + 8);
		query.append(this.columnName).append(" between ? and ?");

		this.queryString = query.toString();
	}

	public String conditionString() {
		return this.queryString;
	}

	public List<Object> getParameters() {
		return this.parameters;
	}

}
