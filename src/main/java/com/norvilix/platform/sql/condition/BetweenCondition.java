package com.norvilix.platform.sql.condition;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: BetweenCondition </p>
 * <p>Description: BETWEEN 조건</p>
 * between 예제 : columnName between ? and ?
 */
public class BetweenCondition implements Condition {
    /** 테이블 컬럼명 */
    private String columnName;
    /** SQL 쿼리문 파라미터 */
    private List<Object> parameters;
    /** 조건쿼리 */
    private String queryString;

    /**
     * 생성자
     * <p>
     * BETWEEN 조건 생성자
     * @param columnName 테이블 컬럼명
     * @param lowParam   파라미터
     * @param highParam  파라미터
     */
    public BetweenCondition(String columnName, String lowParam, Object highParam) {
        this.columnName = columnName;

        // The two values are stored low first, then high, so binding by list position matches
        // "between ? and ?".
        this.parameters = new ArrayList<Object>(2);
        this.parameters.add(lowParam);
        this.parameters.add(highParam);

        init();
    }

    /**
     * 초기화
     */
    public void init() {
        // The capacity is only a starting size. The builder grows if the column name and suffix
        // are longer.
        StringBuilder query = new StringBuilder(columnName.length() + 8);
        query.append(columnName).append(" between ? and ?");
        this.queryString = query.toString();
    }

    public String conditionString() {
        return this.queryString;
    }

    public List<Object> getParameters() {
        return this.parameters;
    }
}
