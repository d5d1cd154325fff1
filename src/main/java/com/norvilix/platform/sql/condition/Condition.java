package com.norvilix.platform.sql.condition;

import java.util.List;

/**
 * <p>Title: Condition </p>
 * <p>Description: SQL 조건 인터페이스</p>
 */
public interface Condition {

    /**
     * 조건 쿼리 문자열 반환
     * @return 조건 쿼리 문자열
     */
    public abstract String conditionString();

    /**
     * 쿼리문에 적용되는 파라미터 반환
     * @return 파라미터 객체
     */
    public abstract List getParameters();
}
