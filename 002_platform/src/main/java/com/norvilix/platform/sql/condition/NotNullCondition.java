package com.norvilix.platform.sql.condition;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: NotNullCondition </p>
 * <p>Description: IS NOT NULL 조건</p>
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
        StringBuilder query = new StringBuilder(columnName.length() + 8);
        query.append(columnName).append(" is not null");
        queryString = query.toString();
    }

    @Override
    public String conditionString() {
        return queryString;
    }

    @Override
    public List getParameters() {
        return new ArrayList(0);
    }
}
