package com.norvilix.platform.sql.condition;

import java.util.ArrayList;
import java.util.List;

public class AndCondition implements Condition{
    private List<Condition> conditions;
    private List<Object> parameters;
    private String queryString;

    public AndCondition(Condition c1, Condition c2) {
        this.conditions = new ArrayList<Condition>(2);
        this.conditions.add(c1);
        this.conditions.add(c2);

        this.parameters = new ArrayList<Object>(c1.getParameters().size() + c2.getParameters().size());
        this.parameters.addAll(c1.getParameters());
        this.parameters.addAll(c2.getParameters());

        init();
    }

    public AndCondition(List<Condition> conditions) {
        this.conditions = conditions;

        this.parameters = new ArrayList<Object>();
        for (Condition condition : conditions) {
            this.parameters.addAll(condition.getParameters());
        }

        init();
    }

    public void init() {
        StringBuilder query = new StringBuilder(256);
        query.append("(");
        for (int i = 0, size = conditions.size() ; i < size ; i++) {
            if(i > 0) {
                query.append(" and ");
            }

            Condition condition = (Condition)conditions.get(i);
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
