package com.norvilix.platform.sql;

import com.norvilix.platform.sql.condition.Condition;
import com.norvilix.platform.sql.paging.PagingQuery;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * An SQL <tt>SELECT</tt> statement.
 */
public class Select {
  private StringBuilder selectClause = new StringBuilder(128);
  private final String fromClause;
  private StringBuilder whereClause = new StringBuilder(128);
  private String orderByClause;
  private String groupByClause;
  private String comment;
  private List<Object> parameters;
  private PagingQuery pagingQuery;

  public Select(String fromClause) {
    this.fromClause = fromClause;
  }

  public String getFromClause() {
    return fromClause;
  }

  public String toSqlString() {
    StringBuilder buf = new StringBuilder(256);
    if (comment != null) {
      buf.append("/* ").append(comment).append(" */ ");
    }
    if (selectClause.length() == 0) {
      buf.append("select *");
    }
    else {
      buf.append("select ").append(selectClause);
    }
    buf.append(" from ").append(fromClause);
    if (whereClause.length() > 0) {
      buf.append(" where ").append(whereClause);
    }
    if (StringUtils.isNotEmpty(groupByClause)) {
      buf.append(" group by ").append(groupByClause);
    }
    if (!StringUtils.isEmpty(orderByClause)) {
      buf.append(" order by ").append(orderByClause);
    }
    
    if (pagingQuery != null) {
      return pagingQuery.getPagingQuery(buf.toString());
    }
    
    return buf.toString();
  }

  public Select addSelectTokens(String[] columnNames) {
    for (int i=0; i<columnNames.length; ++i) {
      if (!StringUtils.isEmpty(columnNames[i])) {
        addSelectToken(columnNames[i]);
      }
    }
    return this;
  }
  
  public Select addSelectToken(String columnName) {
    if (selectClause.length() > 0) {
      selectClause.append(", ");
    }
    selectClause.append(columnName);
    return this;
  }

  public Select addCondition(Condition condition) {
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

  public void setGroupByClause(String groupByClause) {
    this.groupByClause = groupByClause;
  }
  
  public void setOrderByClause(String orderClause) {
    this.orderByClause = orderClause;
  }
  
  public void setPaging(PagingQuery pagingQuery) {
    this.pagingQuery = pagingQuery;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public void setSelectClause(String selectClause) {
    this.selectClause = new StringBuilder(selectClause);
  }

  public String getSelectClause() {
    return selectClause.toString();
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
  
  public Object[] getParameters() {
    Object[] params = null;
    if (pagingQuery != null) {
      List<Object> paramsWithPaging = new ArrayList<Object>();
      if (parameters != null) {
        paramsWithPaging.addAll(parameters);
      }
      paramsWithPaging.addAll(pagingQuery.getPagingPrams());
      params = paramsWithPaging.toArray();
    }
    else {
      params = parameters == null ? new Object[0] : parameters.toArray();
    }
    return params;
  }
}
