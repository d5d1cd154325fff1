package com.norvilix.platform.sql.condition;

import java.util.List;

public class ConditionFactory {

	private static final String EQ = "=";
	private static final String NE = "!=";
	private static final String GT = ">";
	private static final String GE = ">=";
	private static final String LT = "<";
	private static final String LE = "<=";

	public static Condition literal(String cond) {
	    return new LiteralCondition(cond);
	}

	public static Condition literal(String cond, List<Object> parameters) {
	    return new LiteralCondition(cond, parameters);
	}

	public static Condition eq(String column, Object value) {
	    return new SimpleCondition(column, EQ, value);
	}
	public static Condition ne(String column, Object value) {
        return new SimpleCondition(column, NE, value);
    }
	public static Condition gt(String column, Object value) {
        return new SimpleCondition(column, GT, value);
    }
	public static Condition ge(String column, Object value) {
        return new SimpleCondition(column, GE, value);
    }
	public static Condition lt(String column, Object value) {
        return new SimpleCondition(column, LT, value);
    }
	public static Condition le(String column, Object value) {
        return new SimpleCondition(column, LE, value);
    }

	public static Condition like(String qolumn, String value) {
        return new LikeCondition(qolumn, value);
    }
	public static Condition like(String qolumn, String value, boolean isIgnoreCase) {
        return new LikeCondition(qolumn, value, isIgnoreCase);
    }
	public static Condition ilike(String qolumn, String value) {
        return new LikeCondition(qolumn, value, true);
    }
	
	public static Condition in(String qolumn, List<Object> parameters) {
        return new InCondition(qolumn, parameters);
    }
	public static Condition in(String qolumn, Object... parameters) {
        return new InCondition(qolumn, parameters);
    }
	
	public static Condition isNull(String qolumn) {
        return new NullCondition(qolumn);
    }
	
	public static Condition isNotNull(String qolumn) {
        return new NotNullCondition(qolumn);
    }

	public static Condition or(Condition c1, Condition c2) {
	    return new OrCondition(c1, c2);
	}
	public static Condition or(List<Condition> conditions) {
        return new OrCondition(conditions);
    }
	
	public static Condition and(Condition c1, Condition c2) {
	    return new AndCondition(c1, c2);
	}
	public static Condition and(List<Condition> conditions) {
        return new AndCondition(conditions);
    }

}
