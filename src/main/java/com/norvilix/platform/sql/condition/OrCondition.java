package com.norvilix.platform.sql.condition;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: OrCondition </p>
 * <p>Description: OR 조건</p>
 * SQL 의 OR 조건
 */
public class OrCondition implements Condition {
    /** 조건리스트 객체 */
    private List<Condition> conditions;
    /** 파라미터 객체 */
    private List<Object> parameters;
    /** 조건쿼리 */
    private String queryString;

    /**
     * 생성자
     * <p>
     * OR 조건 생성자
     * @param c1     쿼리 OR 조건 객체
     * @param c2     쿼리 OR 조건 객체
     */
    public OrCondition(Condition c1, Condition c2) {
        this.conditions = new ArrayList<Condition>(2);
        this.conditions.add(c1);
        this.conditions.add(c2);

        // Parameters are flattened c1 before c2, the same order the SQL lists the conditions, so
        // positions line up with the placeholders.
        this.parameters = new ArrayList<Object>(c1.getParameters().size() + c2.getParameters().size());
        this.parameters.addAll(c1.getParameters());
        this.parameters.addAll(c2.getParameters());

        init();
    }
    
    /**
     * 생성자
     * @param conditions    쿼리 OR 조건 리스트 객체
     */
    public OrCondition(List<Condition> conditions) {
        // The list is kept, not copied. Conditions added to it later appear in neither the SQL nor
        // the parameters, because both are built here.
        this.conditions = conditions;

        this.parameters = new ArrayList<Object>();
        for (Condition condition : conditions) {
            this.parameters.addAll(condition.getParameters());
        }

        init();
    }
    
    /**
     * 초기화
     */
    public void init() {
        StringBuilder query = new StringBuilder(256);
        // The parentheses keep the OR group together when it is combined with other conditions,
        // e.g. "(a = ? or b = ?)".
        query.append("(");
        for (int i=0, size=conditions.size() ; i < size ; i++) {
            if(i > 0) {
                query.append(" or ");
            }

            Condition condition = conditions.get(i);
            query.append(condition.conditionString());
        }
        query.append(")");
        this.queryString = query.toString();
    }
    
    public String conditionString() {
        return this.queryString;
    }

    public List<Object> getParameters() {
        return this.parameters;
    }
}
