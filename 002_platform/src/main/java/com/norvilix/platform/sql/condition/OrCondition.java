package com.norvilix.platform.sql.condition;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: OrCondition </p>
 * <p>Description: OR 조건</p>
 */
public class OrCondition implements Condition {

    /** 조건리스트 객체 */
    private List<Condition> conditions;

    /** 파라미터 객체 */
    private List parameters;

    /** 조건쿼리 */
    private String queryString;

    /**
     * 생성자
     * <p>
     * OR 조건 생성자
     * @param condition1     쿼리 OR 조건 객체
     * @param condition2     쿼리 OR 조건 객체
     */
    public OrCondition(Condition condition1, Condition condition2) {
        conditions = new ArrayList<Condition>(2);
        conditions.add(condition1);
        conditions.add(condition2);

        parameters = new ArrayList(condition1.getParameters().size()
                + condition2.getParameters().size());
        parameters.addAll(condition1.getParameters());
        parameters.addAll(condition2.getParameters());

        init();
    }

    /**
     * 생성자
     * @param conditions    쿼리 OR 조건 리스트 객체
     */
    public OrCondition(List<Condition> conditions) {
        this.conditions = conditions;

        parameters = new ArrayList();
        for (Condition condition : conditions) {
            parameters.addAll(condition.getParameters());
        }

        init();
    }

    /**
     * 초기화
     */
    public void init() {
        StringBuilder query = new StringBuilder(256).append("(");

        int size = conditions.size();
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                query.append(" or ");
            }

            Condition condition = conditions.get(i);
            query.append(condition.conditionString());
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
