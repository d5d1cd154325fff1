package com.norvilix.platform.sql.condition;

import java.util.ArrayList;
import java.util.List;

public class LiteralCondition implements Condition{
    private String conditionStr;
    private List<Object> parameters;

    public LiteralCondition(String cond) {
        this(cond, new ArrayList<Object>(0));
    }

    public LiteralCondition(String cond, List<Object> parameters) {
        this.conditionStr = cond;
        this.parameters = parameters;
    }

    public String conditionString() {
        return this.conditionStr;
    }

    public List<Object> getParameters() {
        return this.parameters;
    }

}
