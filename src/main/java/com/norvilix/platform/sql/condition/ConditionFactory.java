package com.norvilix.platform.sql.condition;

import java.util.List;

/**
 * <p>Title: ConditionFactory </p>
 * <p>Description: 쿼리문에 사용되는 SQL 조건 생성 팩토리</p>
 */
public class ConditionFactory {

    /**
     * SimpleCondition puts the operator text between the column and the placeholder, e.g.
     * eq("age", 3) gives "age = ?".
     */
    private static final String EQ = "=";

    /**
     * Operator strings go into the SQL unchanged, so the database must accept this spelling.
     */
    private static final String NE = "!=";

    private static final String GT = ">";

    private static final String GE = ">=";

    private static final String LT = "<";

    private static final String LE = "<=";

    /**
     * 쿼리문 조건 리터럴 생성
     * <p>
     * 쿼리문 일부를 리터럴로 생성
     * <p>
     * 예) <code>literal</code> <p><code>and debt_policy_id = 1</code>
     * @param conditionStr SQL 쿼리문 일부
     * @return 쿼리조건 객체
     */
    public static Condition literal(String conditionStr) {
        // Values written into conditionStr become part of the SQL text. Use the overload with a
        // parameter list to bind them through "?" instead.
        return new LiteralCondition(conditionStr);
    }

    /**
     * 쿼리문 조건 리터럴 생성
     * <p>
     * 쿼리문 일부를 리터럴로 생성
     * <p>
     * 예) <code>literal</code> <p><code>and debt_policy_id = ?</code>
     * @param conditionStr SQL 쿼리문 일부
     * @param parameters   쿼리문 파라미터
     * @return 쿼리조건 객체
     */
    public static Condition literal(String conditionStr, List parameters) {
        // The list order must match the order of the "?" placeholders in conditionStr.
        return new LiteralCondition(conditionStr, parameters);
    }

    /**
     * EQ (동등) 조건 생성
     * @param columnName        테이블 컬럼명
     * @param parameter         파라미터
     * @return                  EQ 쿼리조건 객체
     */
    public static Condition eq(String columnName, Object parameter) {
        // Gives "columnName = ?" with the parameter as its single bound value.
        return new SimpleCondition(columnName, EQ, parameter);
    }

    /**
     * NE (다름) 조건 생성
     * @param columnName        테이블 컬럼명
     * @param parameter         파라미터
     * @return                  NE 쿼리조건 객체
     */
    public static Condition ne(String columnName, Object parameter) {
        return new SimpleCondition(columnName, NE, parameter);
    }

    /**
     * GT (초과) 조건 생성
     * @param columnName        테이블 컬럼명
     * @param parameter         파라미터
     * @return                  GT 쿼리조건 객체
     */
    public static Condition gt(String columnName, Object parameter) {
        return new SimpleCondition(columnName, GT, parameter);
    }

    /**
     * GE (이상) 조건 생성
     * @param columnName        테이블 컬럼명
     * @param parameter         파라미터
     * @return                  GE 쿼리조건 객체
     */
    public static Condition ge(String columnName, Object parameter) {
        return new SimpleCondition(columnName, GE, parameter);
    }

    /**
     * LT (미만) 조건 생성
     * @param columnName        테이블 컬럼명
     * @param parameter         파라미터
     * @return                  LT 쿼리조건 객체
     */
    public static Condition lt(String columnName, Object parameter) {
        return new SimpleCondition(columnName, LT, parameter);
    }

    /**
     * LE (이하) 조건 생성
     * @param columnName        테이블 컬럼명
     * @param parameter         파라미터
     * @return                  LE 쿼리조건 객체
     */
    public static Condition le(String columnName, Object parameter) {
        return new SimpleCondition(columnName, LE, parameter);
    }

    /**
     * LIKE 조건 생성
     * @param columnName        테이블 컬럼명
     * @param parameter         파라미터
     * @return                  LIKE 쿼리조건 객체
     */
    public static Condition like(String columnName, String parameter) {
        // Case-sensitive "columnName like ?". No wildcards are added, so the parameter must
        // already hold any % or _.
        return new LikeCondition(columnName, parameter);
    }

    /**
     * LIKE 조건 생성
     * <p>
     * LIKE 쿼리문 대소문자 구분 가능
     * @param columnName        테이블 컬럼명
     * @param parameter         파라미터
     * @param ignoreCase        대소문자 구분 여부
     * @return                  LIKE 쿼리조건 객체
     */
    public static Condition like(String columnName, String parameter, boolean ignoreCase) {
        // true gives "lower(columnName) like lower(?)". false gives the plain "columnName like ?".
        return new LikeCondition(columnName, parameter, ignoreCase);
    }

    /**
     * LIKE 조건 생성 (대소문자 무시)
     * @param columnName        테이블 컬럼명
     * @param parameter         파라미터
     * @return                  LIKE 쿼리조건 객체
     */
    public static Condition ilike(String columnName, String parameter) {
        // Same as like(columnName, parameter, true).
        return new LikeCondition(columnName, parameter, true);
    }

    /**
     * IN 조건 생성
     * <p>
     * IN 쿼리문 파라미터 리스트
     * @param columnName        테이블 컬럼명
     * @param parameters        파라미터 리스트
     * @return                  IN 쿼리조건 객체
     */
    public static Condition in(String columnName, List parameters) {
        // InCondition keeps this list without copying it. Its size now fixes the number of
        // placeholders, while later edits still change the bound values.
        return new InCondition(columnName, parameters);
    }

    /**
     * IN 조건 생성
     * <p>
     * IN 쿼리문 파라미터 객체
     * @param columnName        테이블 컬럼명
     * @param parameters        파라미터 객체
     * @return                  IN 쿼리조건 객체
     */
    public static Condition in(String columnName, Object... parameters) {
        // Varargs are copied into a new list. A single List argument resolves to the List
        // overload, not to this one.
        return new InCondition(columnName, parameters);
    }

    /**
     * IS NULL 조건 생성
     * @param columnName        테이블 컬럼명
     * @return                  IS NULL 쿼리조건 객체
     */
    public static Condition isNull(String columnName) {
        // Binds no values and adds nothing to the parameter list.
        return new NullCondition(columnName);
    }

    /**
     * IS NOT NULL 조건 생성
     * @param columnName        테이블 컬럼명
     * @return                  IS NOT NULL 쿼리조건 객체
     */
    public static Condition isNotNull(String columnName) {
        return new NotNullCondition(columnName);
    }

    /**
     * OR 조건 생성
     * <p>
     * OR 쿼리문 조건 객체
     * @param condition1        쿼리조건 객체
     * @param condition2        쿼리조건 객체
     * @return                  OR 쿼리조건 객체
     */
    public static Condition or(Condition condition1, Condition condition2) {
        // Parameters are concatenated condition1 first, the same order as in the SQL text.
        return new OrCondition(condition1, condition2);
    }

    /**
     * OR 여러조건 생성
     * <p>
     * OR 쿼리문 조건 리스트 객체
     * @param conditions                쿼리조건 리스트 객체
     * @return                          OR 쿼리조건 객체
     */
    public static Condition or(List<Condition> conditions) {
        // The list is kept as given. An empty list produces "()".
        return new OrCondition(conditions);
    }

    /**
     * AND 조건 생성
     * <p>
     * AND 쿼리문 조건 객체
     * @param condition1                쿼리조건 객체
     * @param condition2                쿼리조건 객체
     * @return                          AND 쿼리조건 객체
     */
    public static Condition and(Condition condition1, Condition condition2) {
        return new AndCondition(condition1, condition2);
    }

    /**
     * AND 여러조건 생성
     * <p>
     * AND 쿼리문 조건 리스트 객체
     * @param conditions                쿼리조건 리스트 객체
     * @return                          AND 쿼리조건 객체
     */
    public static Condition and(List<Condition> conditions) {
        return new AndCondition(conditions);
    }

}
