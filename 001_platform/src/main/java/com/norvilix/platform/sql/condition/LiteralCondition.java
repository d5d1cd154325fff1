package com.norvilix.platform.sql.condition;

import java.util.ArrayList;
import java.util.List;

public class LiteralCondition implements Condition {

	private final String conditionStr;

	private final List<Object> parameters;

	public LiteralCondition(String conditionStr) {
		this(conditionStr, new ArrayList<Object>(0));
	}

	public LiteralCondition(String conditionStr, List<Object> parameters) {
		this.conditionStr = conditionStr;
		this.parameters = parameters;
	}

	@Override
	public String conditionString() {
		return this.conditionStr;
	}

	@Override
	public List<Object> getParameters() {
		return parameters;
	}

}
