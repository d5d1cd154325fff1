package com.norvilix.platform.sql.condition;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: NotNullCondition </p>
 * <p>Description: IS NOT NULL 조건</p>
 * columnName is not null
 */
public class NotNullCondition implements Condition {
    /** 테이블 컬럼명 */
    private String columnName;
    /** 조건쿼리 */
    private String queryString;

    /**
     * 생성자
     * <p>
     * IS NOT NULL 조건 생성자
     * @param columnName  테이블 컬럼명
     */
    public NotNullCondition(String columnName) {
        this.columnName = columnName;
        init();
    }

    /**
     * 초기화
     */
    public void init() {
        // columnName is not null
        StringBuilder query = new StringBuilder(columnName.length() + 8);
        // Gives e.g. "col is not null". This text contains no placeholder.
        query.append(columnName).append(" is not null");

        this.queryString = query.toString();
    }

    public String conditionString() {
        return this.queryString;
    }

    public List<Object> getParameters() {
        // A new empty list is returned on every call, so adding to it never affects later calls.
        // The condition binds nothing.
        return new ArrayList<Object>(0);
    }
}
