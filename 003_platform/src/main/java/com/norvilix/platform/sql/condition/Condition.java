package com.norvilix.platform.sql.condition;

import java.util.List;

public interface Condition {
    public String conditionString();
    public List<Object> getParameters();
}
