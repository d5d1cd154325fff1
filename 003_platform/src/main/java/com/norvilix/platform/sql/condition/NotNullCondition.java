package com.norvilix.platform.sql.condition;

import java.util.ArrayList;
import java.util.List;

public class NotNullCondition implements Condition {
    private String columnName;
    private String queryString;

    public NotNullCondition(String columnName) {
        this.columnName = columnName;
        init();
    }

    public void init() {
        StringBuilder query = new StringBuilder(columnName.length() + 8);
        query.append(columnName).append(" is not null");

        this.queryString = query.toString();
    }

    public String conditionString() {
        return this.queryString;
    }

    public List<Object> getParameters() {
        return new ArrayList<Object>(0);
    }
}
