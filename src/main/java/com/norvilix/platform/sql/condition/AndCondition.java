package com.norvilix.platform.sql.condition;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: AndCondition </p>
 * <p>Description: AND 조건</p>
 * SQL 의 AND 조건
 * 
 * 
 */
public class AndCondition implements Condition {

	/** 조건리스트 객체 */
	private final List<Condition> conditions;

	/** 파라미터 객체 */
	private final List<Object> parameters;

	/** 조건쿼리 */
	private String queryString;

	/**
	 * 생성자(조건 2개 입력)
	 * @param condition1  조건객체
	 * @param condition2  조건객체
	 */
	public AndCondition(Condition condition1, Condition condition2) {
		this.conditions = new ArrayList<>(2);
		this.conditions.add(condition1);
		this.conditions.add(condition2);

		// Parameters follow condition order, matching the placeholder order in the text.
		this.parameters = new ArrayList<>(condition1.getParameters().size() + condition2.getParameters().size());
		this.parameters.addAll(condition1.getParameters());
		this.parameters.addAll(condition2.getParameters());

		// The text is built once here. Later changes to the conditions are not seen unless init is
		// called again.
		init();
	}

	/**
	 * 생성자(조건리스트 입력)
	 * @param conditions 복수 조건객체
	 */
	public AndCondition(List<Condition> conditions) {
		// The list is kept as given, not copied.
		this.conditions = conditions;
		this.parameters = new ArrayList<>();

		for (Condition condition : conditions) {
			this.parameters.addAll(condition.getParameters());
		}
		init();
	}

	/**
	 * 초기화
	 */
	public void init() {
		// Rebuilds only the text; parameters stay as collected at construction. The parentheses
		// let the result nest inside other conditions, and an empty list gives ().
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
