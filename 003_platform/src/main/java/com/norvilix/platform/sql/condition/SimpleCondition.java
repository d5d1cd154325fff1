package com.norvilix.platform.sql.condition;

import java.util.ArrayList;
import java.util.List;

public class SimpleCondition implements Condition {

    private String columnName;
    private String operator;
    private List<Object> parameters;
    private String queryString;

    public SimpleCondition(String columnName, String operator, Object parameter) {
        this.columnName = columnName;
        this.operator = operator;

        this.parameters = new ArrayList<Object>(1);
        this.parameters.add(parameter);

        init();
    }

    public void init() {
        StringBuilder query = new StringBuilder(columnName.length() + 8);
        query.append(columnName).append(" ").append(this.operator).append(" ?");
        this.queryString = query.toString();
    }

    public String conditionString() {
        return this.queryString;
    }

    public List<Object> getParameters() {
        return this.parameters;
    }
}
