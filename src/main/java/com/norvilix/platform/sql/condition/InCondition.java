package com.norvilix.platform.sql.condition;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: InCondition </p>
 * <p>Description: IN 조건</p>
 * columnName in (?, ?)
 */
public class InCondition implements Condition {

    /** 조건쿼리 */
    private String queryString;

    /** 테이블 컬럼명 */
    private String columnName;

    /** SQL 쿼리문 파라미터 */
    private List parameters;

    /**
     * 생성자(IN 쿼리문 파라미터 리스트)
     * <p>
     * 파라미터 리스트 입력
     * @param columnName        테이블 컬럼명
     * @param params            파라미터
     */
    public InCondition(String columnName, Object... params) {
        this.columnName = columnName;

        // Copying the varargs means later changes to the caller's array do not reach the bound
        // values.
        parameters = new ArrayList(params.length);
        for (Object parameter : params) {
            parameters.add(parameter);
        }

        init();

    }

    /**
     * 생성자(IN 쿼리문 파라미터 객체)
     * @param columnName        테이블 컬럼명
     * @param parameters        파라미터 객체
     */
    public InCondition(String columnName, List parameters) {
        this.columnName = columnName;
        // The caller's list is kept as is. Its size at this moment fixes the placeholder count in
        // the SQL.
        this.parameters = parameters;

        init();
    }

    /**
     * 초기화
     */
    public void init() {
        // columnName in (?, ?)
        StringBuilder query = new StringBuilder(columnName.length() + 8);
        query.append(columnName).append(" in (");
        // There is one placeholder per value, e.g. three values give "col in (?, ?, ?)". An empty
        // list gives "col in ()".
        for (int i = 0; i < parameters.size(); i++) {
            if (i == 0) {
                query.append("?");
            } else {
                query.append(", ?");
            }
        }
        query.append(")");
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
