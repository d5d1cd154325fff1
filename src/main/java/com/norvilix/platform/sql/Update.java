package com.norvilix.platform.sql;

import com.norvilix.platform.sql.condition.Condition;

import java.util.ArrayList;
import java.util.List;

/**
 * An SQL <tt>UPDATE</tt> statement.
 * Update 명령을 DB에서 실행될 수 있도록 문자열로 변환시켜 주는 클래스.
 *
 */
public class Update {
  /** table name, for example, customer */
  private final String tableName;

  /** optional comment, inserted as a sql comment before the update keyword. */
  private String comment;

  /** optional where clause */
  private StringBuilder whereClause = new StringBuilder(128);

  /** column names */
  private final List<String> columns = new ArrayList<String> ();

  /** column parameters */
  private List<Object> columnParameters;

  /** condition parameters */
  private List<Object> conditionParameters;
  
  /**
   * 전달된 테이블 이름을 가진 Update 객체를 생성하는 생성자
   *
   * @param tableName table name
   */
  public Update(String tableName) {
    this.tableName = tableName;
  }

  /**
   * 전달된 컬럼과 각각의 컬럼에 지정된 값을 사용해서 update ~ set 절에 들어갈 컬럼과 데이터를 지정.
   * parameters는 columnNames와 같은 순서로, 적어도 columnNames의 길이만큼 지정되어야 한다.
   *
   * @param columnNames update ~ set에 설정될 컬럼 이름들의 배열
   * @param parameters columnName 각각의 컬럼값의 배열
   */
  public Update addColumns(String[] columnNames, Object[] parameters) {
    // parameters must be at least as long as columnNames, and extra values are ignored. A shorter
    // array throws ArrayIndexOutOfBoundsException after the earlier columns have already been
    // added.
    for (int i = 0; i < columnNames.length; i++) {
      addColumn(columnNames[i], parameters[i]);
    }
    return this;
  }
  
  /**
   * the specified column as a column being updated sets the column value with a JDBC parameter placeholder
   */
  public Update addColumn(String columnName, Object parameter) {
    columns.add(columnName);
    if (columnParameters == null) {
      columnParameters = new ArrayList<Object>();
    }
    columnParameters.add(parameter);
    return this;
  }

  /**
   * removes the named column, if previously set.  Also removes the matching sql param, if set
   */
  public void removeColumn(String columnName) {
    // Only the first matching column is removed, along with the value at the same index, so both
    // lists stay aligned. columnParameters is non-null here because addColumn created it.
    int index = columns.indexOf(columnName);
    if (index > -1) {
      columns.remove(index);
      columnParameters.remove(index);
    }
  }

  /**
   * removes all columns for this update statement
   */
  public void clearColumns() {
    columns.clear();
    // columnParameters is created lazily, so it may still be null.
    if (columnParameters != null) {
      columnParameters.clear();
    }
  }

  /**
   * SQL문 앞에 포함될 코멘트를 설정한다.
   *
   * @param comment an SQL comment
   */
  public void setComment(String comment) {
    this.comment = comment;
  }

  /**
   * 현재 저장되어 있는 Update객체의 정보를 스트링으로 만들어서 반환시킨다.
   *
   * @return 현재 저장되어 있는 Update 객체의 정보를 문자열로 만들어서 반환.
   */
  public String toSqlString() {
    StringBuilder buf = new StringBuilder(256);
    if (comment != null) {
      buf.append("/* ").append(comment).append(" */ ");
    }
    buf.append("update ").append(tableName);

    // compose columns
    if (columns.size() == 0) {
      // An update with no set columns is only rejected when the text is built.
      throw new IllegalStateException("Columns is emtpy");
    }
    buf.append(" set");
    boolean isFirst = true;

    // For example, columns a and b on table t give update t set a = ?, b = ?.
    for (String column : columns) {
      buf.append(isFirst ? " " : ", ");
      buf.append(column).append(" = ?");
      isFirst = false;
    }
    
    // compose where clause
    if (whereClause.length() > 0) {
      // Without a where clause, every row of the table is updated.
      buf.append(" where ").append(whereClause);
    }
    return buf.toString();
  }
  
  /**
   * 전달된 Condition을 where절의 조건으로 추가한다.
   * where절에 and로 연결되어 추가된다.
   * 
   * @param condition 컬럼 이름과 값을 가진 Condition 객체
   */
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

  /**
   * where 절을 지정한다, 이 메소드가 호출되면 이전에 지정한 조건문들은 모두 무시되고
   * 이 메소드에 전달된 조건문만이 where절에 지정된다.
   *
   * @param whereClause update ~ where 절의 조건문
   */
  public void setWhereClause(String whereClause, List parameters) {
    this.whereClause = new StringBuilder(whereClause);
    // The list is kept as given, not copied. addCondition appends to it when it is not null.
    this.conditionParameters = parameters;
  }

  /**
   * where 절을 지정한다, 이 메소드가 호출되면 이전에 지정한 조건문들은 모두 무시되고
   * 이 메소드에 전달된 조건문만이 where절에 지정된다.
   *
   * @param whereClause update ~ where 절의 조건문
   */
  public void setWhereClause(String whereClause, Object... parameters) {
    this.whereClause = new StringBuilder(whereClause);
    this.conditionParameters = new ArrayList<Object>(parameters.length);
    for (Object parameter : parameters) {
      this.conditionParameters.add(parameter);
    }
  }

  /**
   * 컬럼 값과 조건에 설정된 파라미터 값을 배열로 변환시켜서 내보낸다.
   * @return 컬럼 값과 전달된 Condition 에 설정된 파라미터 값을 순서대로 배열로 변환시킨 값.
   */
  public Object[] getParameters() {
    // Set values come before condition values, matching the order of placeholders in the text. The
    // 20 is only a capacity hint.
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
