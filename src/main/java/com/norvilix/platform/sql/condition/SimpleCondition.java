package com.norvilix.platform.sql.condition;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: SimpleCondition </p>
 * <p>Description: 단일 표현식 조건</p>
 * 가장 단순한 'columnName = ?' 구조의 쿼리 정보를 담습니다.
 * 
 * 
 */
public class SimpleCondition implements Condition {

	/** 테이블 컬럼명 */
	private final String columnName;

	/** 비교 연산자 */
	private final String operator;

	/** 쿼리문 파라미터 */
	private final List<Object> parameters;

	/** 조건쿼리 */
	private String queryString;

	/**
	 * 생성자
	 * @param columnName  테이블 컬럼명
	 * @param operator    연산자
	 * @param parameter   파라미터
	 */
	public SimpleCondition(String columnName, String operator, Object parameter) {

		this.columnName = columnName;
		this.operator = operator;

		// Exactly one value is bound, matching the single "?" in the text.
		this.parameters = new ArrayList<>(1);
		this.parameters.add(parameter);

		init();
	}

	/**
	 * 초기화
	 */
	public void init() {
		StringBuilder query = new StringBuilder(this.columnName.length() + 8);
		// For example, column "age" with operator ">=" gives "age >= ?". The operator text is not
		// checked.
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
