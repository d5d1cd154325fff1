package com.norvilix.platform.sql.condition;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: LiteralCondition </p>
 * <p>Description: 쿼리문 일부를 리터럴로 생성</p>
 */
public class LiteralCondition implements Condition {

    /** 조건문 */
    private String conditionStr;

    /** 조건문에 사용되는 파라미터 객체 */
    private List parameters;

    /**
     * 생성자
     * @param conditionStr      조건문
     */
    public LiteralCondition(String conditionStr) {
        // An empty list means a condition with no parameters returns an empty list, not null.
        this(conditionStr, new ArrayList(0));
    }

    /**
     * 생성자
     * @param conditionStr      조건문
     * @param parameters        파라미터 객체
     */
    public LiteralCondition(String conditionStr, List parameters) {
        this.conditionStr = conditionStr;
        // The caller's list is stored as given, so later changes to it show here.
        this.parameters = parameters;
    }

    @Override
    public String conditionString() {
        return conditionStr;
    }

    @Override
    public List getParameters() {
        return parameters;
    }
}
