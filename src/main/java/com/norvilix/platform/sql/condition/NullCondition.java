package com.norvilix.platform.sql.condition;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: NullCondition </p>
 * <p>Description: IS NULL 조건</p>
 * columnName is null
 */
public class NullCondition implements Condition {

    /** 테이블 컬럼명 */
    private String columnName;

    /** 조건쿼리 */
    private String queryString;

    /**
     * 생성자
     * <p>
     * IS NULL 조건 생성자
     * @param columnName    테이블 컬럼명
     */
    public NullCondition(String columnName) {
        this.columnName = columnName;

        init();
    }

    /**
     * 초기화
     */
    public void init() {
        // columnName is null
        StringBuilder query = new StringBuilder(columnName.length() + 8);
        // Gives e.g. "col is null". This text contains no placeholder.
        query.append(columnName).append(" is null");
        queryString = query.toString();
    }

    @Override
    public String conditionString() {
        return queryString;
    }

    @Override
    public List getParameters() {
        // A new empty list is returned on every call, so adding to it never affects later calls.
        // The condition binds nothing.
        return new ArrayList(0);
    }
}
