/*
 * Builds the text of a parameterised INSERT. Columns and their values are collected in parallel
 * lists. toSqlString emits one ? placeholder per value, and getParameters returns the values in
 * the same order for binding. An optional comment is prefixed as a block comment.
 */
package com.norvilix.platform.sql;

import java.util.ArrayList;
import java.util.List;

/**
 * An SQL <tt>INSERT</tt> statement.
 */
public class Insert 
{
	private String tableName;
	private String comment;
	private List<String> columns;
	private List<Object> parameters;

	public Insert(String tableName) 
	{
		this.tableName = tableName;
		this.columns = new ArrayList<String>();
		this.parameters = new ArrayList<Object>();
	}

	public Insert setComment(String comment) 
	{
		this.comment = comment;
		return this;
	}

	/**
	 * A size mismatch throws before anything is added, so the builder is left unchanged.
	 */
	public Insert addColumns(List<String> columnNames, List<Object> parameters) 
	{
		if (columnNames.size() != parameters.size()) 
		{
			throw new IllegalStateException(
					"Different Between column size and parameters size");
		}
		for (int i = 0; i < columnNames.size(); i++) 
		{
			// Pairs are added in index order, which fixes both the column order and the matching
			// placeholder order.
			addColumn(columnNames.get(i), parameters.get(i));
		}
		return this;
	}

	public Insert addColumns(String[] columnNames, Object[] parameters) 
	{
		if (columnNames.length != parameters.length) 
		{
			throw new IllegalStateException(
					"Different Between column size and parameters size");
		} 
		else 
		{
			for (int i = 0; i < columnNames.length; i++) 
			{
				addColumn(columnNames[i], parameters[i]);
			}
			return this;
		}
	}

	public Insert addColumn(String columnName, Object parameter) 
	{
		columns.add(columnName);
		this.parameters.add(parameter);
		return this;
	}

	public String toSqlString() 
	{
		// The initial capacity is an estimate of about 15 characters per column plus the table
		// name and some extra; the builder grows if the text is longer.
		StringBuilder buf = new StringBuilder(columns.size() * 15
				+ tableName.length() + 10);
		if (comment != null)
			buf.append("/* ").append(comment).append(" */ ");
		buf.append("insert into ").append(tableName);
		if (columns.size() != 0) 
		{
			buf.append(" (");
			for (int i = 0; i < columns.size(); i++) 
			{
				if (i == 0)
					buf.append(columns.get(i));
				else
					buf.append(", ").append(columns.get(i));
			}

			buf.append(") values (");
			// Placeholders are counted from parameters, which matches columns because addColumn
			// always adds to both. Example: columns a and b on table t give "insert into t (a, b)
			// values (?, ?)".
			for (int i = 0; i < parameters.size(); i++) 
			{
				if (i == 0)
					buf.append("?");
				else
					buf.append(", ?");
			}

			buf.append(')');
		} 
		else 
		{
			// With no columns the text becomes "insert into t values ( )".
			buf.append(' ').append("values ( )");
		}
		return buf.toString();
	}

	public Object[] getParameters() 
	{
		// toArray returns a new array, so changes to it do not alter the stored parameters.
		return this.parameters.toArray();
	}
}
