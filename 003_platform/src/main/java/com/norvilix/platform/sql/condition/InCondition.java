package com.norvilix.platform.sql.condition;

import java.util.ArrayList;
import java.util.List;

public class InCondition implements Condition {
    private String columnName;
    private List<Object> parameters;
    private String queryString;

    public InCondition(String columnName, Object... inOparands) {
        this.columnName = columnName;

        this.parameters = new ArrayList<Object>(inOparands.length);
        for (Object parameter : inOparands) {
            this.parameters.add(parameter);
        }
        init();
    }

    public InCondition(String columnName, List<Object> parameters) {
        this.columnName = columnName;
        this.parameters = parameters;
        init();
    }

    public void init() {
        StringBuilder query = new StringBuilder(columnName.length() + 8);
        query.append(columnName).append(" in (");
        for (int i=0; i<this.parameters.size(); i++) {
            if(0 == i) {
                query.append("?");
            } else {
                query.append(", ?");
            }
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
