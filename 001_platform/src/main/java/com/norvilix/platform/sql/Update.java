package com.norvilix.platform.sql;

import com.norvilix.platform.sql.condition.Condition;

import java.util.ArrayList;
import java.util.List;

/**
 * An SQL <tt>UPDATE</tt> statement.
 */
public class Update {
  private final String tableName;
  private String comment;
  private StringBuilder whereClause = new StringBuilder(128);

  private final List<String> columns = new ArrayList<String> ();
  private List<Object> columnParameters;

  private List<Object> conditionParameters;
  
  public Update(String tableName) {
    this.tableName = tableName;
  }

  public Update addColumns(String[] columnNames, Object[] parameters) {
    for (int i = 0; i < columnNames.length; i++) {
      addColumn(columnNames[i], parameters[i]);
    }
    return this;
  }
  
  public Update addColumn(String columnName, Object parameter) {
    columns.add(columnName);
    if (columnParameters == null) {
      columnParameters = new ArrayList<Object>();
    }
    columnParameters.add(parameter);
    return this;
  }

  public void removeColumn(String columnName) {
    int index = columns.indexOf(columnName);
    if (index > -1) {
      columns.remove(index);
      columnParameters.remove(index);
    }
  }

  public void clearColumns() {
    columns.clear();
    if (columnParameters != null) {
      columnParameters.clear();
    }
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public String toSqlString() {
    StringBuilder buf = new StringBuilder(256);
    if (comment != null) {
      buf.append("/* ").append(comment).append(" */ ");
    }
    buf.append("update ").append(tableName);

    if (columns.size() == 0) {
      throw new IllegalStateException("Columns is emtpy");
    }
    buf.append(" set");
    boolean isFirst = true;

    for (String column : columns) {
      buf.append(isFirst ? " " : ", ");
      buf.append(column).append(" = ?");
      isFirst = false;
    }
    
    if (whereClause.length() > 0) {
      buf.append(" where ").append(whereClause);
    }
    return buf.toString();
  }
  
  public Update addCondition(Condition condition) {
    if (whereClause.length() > 0) {
      whereClause.append(" and ");
    }
    whereClause.append(condition.conditionString());
    if (conditionParameters == null) {
      conditionParameters = new ArrayList<Object>();
    }
    conditionParameters.addAll(condition.getParameters());
    return this;
  }

  public void setWhereClause(String whereClause, List<Object> parameters) {
    this.whereClause = new StringBuilder(whereClause);
    this.conditionParameters = parameters;
  }

  public void setWhereClause(String whereClause, Object... parameters) {
    this.whereClause = new StringBuilder(whereClause);
    this.conditionParameters = new ArrayList<Object>(parameters.length);
    for (Object parameter : parameters) {
      this.conditionParameters.add(parameter);
    }
  }

  public Object[] getParameters() {
    List<Object> parameters = new ArrayList<Object>(20);
    if (this.columnParameters != null) {
      parameters.addAll(columnParameters);
    }
    if (this.conditionParameters != null) {
      parameters.addAll(conditionParameters);
    }
    return parameters.toArray();
  }
}
