package com.norvilix.platform.sql;

import com.norvilix.platform.sql.condition.Condition;

import java.util.ArrayList;
import java.util.List;

public class Update 
{
	private String tableName;
	private String comment;
	private StringBuilder whereClause;
	private List<String> columns;
	private List<Object> columnParameters;
	private List<Object> conditionParameters;
	
	public Update(String tableName)
	{
		this.whereClause = new StringBuilder(128);
		this.columns = new ArrayList<String>();
		this.tableName = tableName;
	}
	
	public Update addColumns(String[] columnNames, Object[] parameters)
	{
		for (int i = 0; i < columnNames.length; i++)
		{
			addColumn(columnNames[i], parameters[i]);
		}
		return this;
	}
	
	public Update addColumn(String columnName, Object parameter)
	{
		columns.add(columnName);
		if (columnParameters == null)
		{
			columnParameters = new ArrayList<Object>();
		}
		columnParameters.add(parameter);
		return this;
	}
	
	public void removeColumn(String columnName)
	{
		int index = this.columns.indexOf(columnName);
		if (index > -1)
		{
			this.columns.remove(index);
			this.columnParameters.remove(index);
		}
	}
	
	public void clearColumns()
	{
		this.columns.clear();
		this.columnParameters.clear();
	}
	
	public void setComment(String comment)
	{
		this.comment = comment;
	}
	
	public String toSqlString()
	{
		StringBuilder buf = new StringBuilder(256);

		if (comment != null)
		{
			buf.append("/* ").append(comment).append(" */ ");
		}

		buf.append("update ").append(tableName);

		// compose columns
		if (columns.size() == 0)
		{
			throw new IllegalStateException("Columns is emtpy");
		}
		else
		{
			buf.append(" set");
		}
		boolean isFirst = true;
		for (String column : columns)
		{
			buf.append( isFirst ? " " : ", ");
			buf.append(column).append(" = ?");
			isFirst = false;
		}
		
		// compose where clause
		if (whereClause.length() > 0)
		{
			buf.append(" where ").append(whereClause);				
		}

		return buf.toString();
	}
	
	public Update addCondition(Condition condition)
	{
		if (whereClause.length() > 0)
		{
			whereClause.append(" and ");
		}
		whereClause.append(condition.conditionString());
		
		if (conditionParameters == null)
		{
			conditionParameters = new ArrayList<Object>();
		}
		
		conditionParameters.addAll(condition.getParameters());
		
		return this;
	}
	
	public void setWhereClause(String whereClause, List<Object> parameters)
	{
		this.whereClause = new StringBuilder(whereClause);
		this.conditionParameters = parameters;
	}
	
	public void setWhereClause(String whereClause, Object... parameters)
	{
		this.whereClause = new StringBuilder(whereClause);
		this.conditionParameters = new ArrayList<Object>(parameters.length);
		for (Object parameter : parameters)
		{
			this.conditionParameters.add(parameter);
		}
	}
	
	public Object[] getParameters()
	{
		List<Object> parameters = new ArrayList<Object>(20);
		if (this.columnParameters != null)
		{
			parameters.addAll(this.columnParameters);
		}
		if (this.conditionParameters != null)
		{
			parameters.addAll(this.conditionParameters);
		}
		return parameters.toArray();
	}
}
