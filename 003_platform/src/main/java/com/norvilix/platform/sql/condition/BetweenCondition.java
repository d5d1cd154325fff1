package com.norvilix.platform.sql.condition;

import java.util.ArrayList;
import java.util.List;

public class BetweenCondition implements Condition {
    private String columnName;
    private List<Object> parameters;
    private String queryString;

    public BetweenCondition(String columnName, String lowParam, Object highParam) {
        this.columnName = columnName;

        this.parameters = new ArrayList<Object>(2);
        this.parameters.add(lowParam);
        this.parameters.add(highParam);

        init();
    }

    public void init() {
        StringBuilder query = new StringBuilder(columnName.length() + 8);
        query.append(columnName).append(" between ? and ?");
        this.queryString = query.toString();
    }

    public String conditionString() {
        return this.queryString;
    }

    public List<Object> getParameters() {
        return this.parameters;
    }
}
