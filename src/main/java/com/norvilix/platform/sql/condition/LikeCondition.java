package com.norvilix.platform.sql.condition;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: LikeCondition </p>
 * <p>Description: LIKE 조건</p>
 * columnName like ? / lower(columnName) like lower(?)
 */
public class LikeCondition implements Condition {

    /** 테이블 컬럼명 */
    private String columnName;

    /** SQL 쿼리문 파라미터 */
    private List parameters;

    /** 대소문자 구분 여부 */
    private boolean isIgnoreCase;

    /** 조건쿼리 */
    private String queryString;

    /**
     * 생성자
     * @param columnName        테이블 컬럼명
     * @param parameter         파라미터
     */
    public LikeCondition(String columnName, String parameter) {
        // Defaults to the case-sensitive form.
        this(columnName, parameter, false);
    }

    /**
     * 생성자
     * @param columnName  테이블 컬럼명
     * @param parameter   파라미터
     * @param isIgnoreCase 대소문자 구분 여부
     */
    public LikeCondition(String columnName, String parameter, boolean isIgnoreCase) {
        this.columnName = columnName;

        // The pattern is bound exactly as given. Callers must include % or _ themselves.
        parameters = new ArrayList(1);
        parameters.add(parameter);

        this.isIgnoreCase = isIgnoreCase;

        init();
    }

    /**
     * 초기화
     */
    private void init() {
        StringBuilder query = new StringBuilder(columnName.length() + 32);
        // Lowering both the column and the bound value makes the match ignore case, e.g. pattern
        // "AB%" matches "abc".
        if (isIgnoreCase) {
            query.append("lower(")
                    .append(columnName)
                    .append(") like lower(?)");
        } else {
            query.append(columnName)
                    .append(" like ?");
        }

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
