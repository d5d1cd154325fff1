package com.norvilix.platform.sql.condition;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: SimpleCondition </p>
 * <p>Description: 단일 표현식 조건</p>
 */
public class SimpleCondition implements Condition {

    /** 테이블 컬럼명 */
    private String columnName;

    /** 비교 연산자 */
    private String operator;

    /** 쿼리문 파라미터 */
    private List parameters;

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

        parameters = new ArrayList(1);
        parameters.add(parameter);

        init();
    }

    /**
     * 초기화
     */
    public void init() {
        StringBuilder query = new StringBuilder(columnName.length() + 8);
        query.append(columnName).append(" ").append(operator).append(" ?");
        queryString = query.toString();
    }

    @Override
    public String conditionString() {
        return queryString;
    }

    @Override
    public List getParameters() {
        return parameters;
    }
}
