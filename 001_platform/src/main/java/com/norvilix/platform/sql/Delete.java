package com.norvilix.platform.sql;

import com.norvilix.platform.sql.condition.Condition;

import java.util.ArrayList;
import java.util.List;

/**
 * An SQL <tt>DELETE</tt> statement.
 */
public class Delete {
  private final String tableName;
  private String comment;
  private StringBuilder whereClause = new StringBuilder(128);
  private List<Object> parameters;

  public Delete(String tableName) {
    this.tableName = tableName;
  }

  public String getTableName() {
    return tableName;
  }

  public String toSqlString() {
    StringBuilder buf = new StringBuilder(256);
    if (comment != null) {
      buf.append("/* ").append(comment).append(" */ ");
    }
    buf.append("delete from ").append(tableName);

    if (whereClause.length() > 0) {
      buf.append(" where ").append(whereClause);
    }
    return buf.toString();
  }

  public Delete addCondition(Condition condition) {
    if (whereClause.length() > 0) {
      whereClause.append(" and ");
    }
    whereClause.append(condition.conditionString());
    if (parameters == null) {
      parameters = new ArrayList<Object>();
    }
    parameters.addAll(condition.getParameters());
    return this;
  }
  
  public void setWhereClause(String whereClause, List<Object> parameters) {
    this.whereClause = new StringBuilder(whereClause);
    this.parameters = parameters;
  }

  public void setWhereClause(String whereClause, Object... parameters) {
    this.whereClause = new StringBuilder(whereClause);
    this.parameters = new ArrayList<Object>(parameters.length);
    for (Object parameter : parameters) {
      this.parameters.add(parameter);
    }
  }

  public String getWhereClause() {
    return whereClause.toString();
  }
  
  public void setCommnet(String comment) {
    this.comment = comment;
  }

  public Object[] getParameters() {
    if (parameters == null) {
      return new Object[0];
    }
    return parameters.toArray();
  }
}
