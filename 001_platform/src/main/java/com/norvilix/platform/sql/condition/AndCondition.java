package com.norvilix.platform.sql.condition;

import java.util.ArrayList;
import java.util.List;

/**
 * SQL 의 AND 조건
 * 
 * 
 */
public class AndCondition implements Condition {

	private final List<Condition> conditions;

	private final List<Object> parameters;

	private String queryString;

	public AndCondition(Condition condition1, Condition condition2) {
		this.conditions = new ArrayList<>(2);
		this.conditions.add(condition1);
		this.conditions.add(condition2);

		this.parameters = new ArrayList<>(condition1.getParameters().size() + condition2.getParameters().size());
		this.parameters.addAll(condition1.getParameters());
		this.parameters.addAll(condition2.getParameters());

		init();
	}

	public AndCondition(List<Condition> conditions) {
		this.conditions = conditions;
		this.parameters = new ArrayList<>();

		for (Condition condition : conditions) {
			this.parameters.addAll(condition.getParameters());
		}
		init();
	}

	public void init() {
		StringBuilder query = new StringBuilder(256).append("(");

		int size = conditions.size();
		for (int i = 0; i < size; i++) {
			if (i > 0) {
				query.append(" and ");
			}
			Condition condition = conditions.get(i);
			query.append(condition.conditionString());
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
