/*
 * Renders a BaseData, a BaseList or an object's declared fields as fixed-width text tables. Every
 * cell starts as a blank or dashed template string and is overwritten in place by leftAlign or
 * centerAlign, so each cell keeps its width and overlong text is cut to end in "..". The cols and
 * limit fields are read by every render method, so changing them on an instance changes all later
 * output. toDebuggingString reuses the list renderer with the row limit switched off.
 */
package com.norvilix.platform.collection;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

///
/// 이 Class는 BaseData와 BaseList의 Table 모양을 포매팅 형식에 맞게 문자열로 만들어 반환한다.
///
public class TableFormDisplay
{

	/**
	 * Display 행의 제한 개수를 정한다.
	 */
	private static final int DISPLAY_ROWS_LIMIT = 9;

	/**
	 * 테이블의 각 칸들의 좌우대칭이 균형을 잡도록 하기 위해 컬럼 길이를 설정할 수 있도록 하지만<br>
	 * 따로 설정하지 않으면 기본적으로 60이 설정되어 있다.
	 */
	private int cols = 60;

	/**
	 * 테이블의 행 개수를 제한할 지 여부를 정한다. <br>
	 * 제한하지 않는 경우에는 전체 데이터양에 따라 디스플레이가 길어져 버릴 수 있다.<br>
	 * 따로 설정하지 않는경우 기본적으로 true가 설정되어 있다.
	 */
	private boolean limit = true;

	/**
	 * @return cols
	 */
	public int getCols()
	{
		return cols;
	}

	/**
	 * @param cols
	 */
	public void setCols(int cols)
	{
		this.cols = cols;
	}

	/**
	 * @return limit
	 */
	public boolean isLimit()
	{
		return limit;
	}

	/**
	 * @param limit
	 */
	public void setLimit(boolean limit)
	{
		this.limit = limit;
	}

	public String toFormattedString(Class clazz, BaseObject obj)
	{
		StringBuilder sb = new StringBuilder();
		// The rule spans two columns of width cols plus the one "|" separator; with cols 60 it is
		// 121 dashes.
		String line = StringUtils.repeat("-", cols * 2 + 1);
		String title = (clazz.getSimpleName() != null) ? "<Object:" + clazz.getSimpleName() + ">" : "<Object>";

		sb.append("\n");
		sb.append(centerAlign(line, title)).append("\n");
		sb.append(centerAlign(StringUtils.repeat(" ", cols), "KEY")).append("|");
		sb.append(centerAlign(StringUtils.repeat(" ", cols), "VALUE")).append("\n");
		sb.append(line).append("\n");

		Field[] fields = clazz.getDeclaredFields();
		// Makes private fields readable; transient and static fields are then skipped in the loop.
		AccessibleObject.setAccessible(fields, true);
		for(Field field : fields)
		{
			StringBuilder tmp = new StringBuilder();
			
			String fieldName = field.getName();
			Object fieldValue = null;
			
			if(Modifier.isTransient(field.getModifiers()) || 
					Modifier.isStatic(field.getModifiers()))
				continue;
			
			try
			{
				// A failed read prints the stack trace and shows an empty value instead of
				// aborting the whole table.
				fieldValue = field.get(obj);
			}
			catch(IllegalArgumentException e)
			{
				fieldValue = null;
				e.printStackTrace();
			}
			catch(IllegalAccessException e)
			{
				fieldValue = null;
				e.printStackTrace();
			}
			
			if (fieldName != null)
			{
				tmp.append(leftAlign(StringUtils.repeat(" ", cols), fieldName.toString())).append("|");
				
				if (fieldValue == null)
				{
					tmp.append(leftAlign(StringUtils.repeat(" ", cols), ""));
				}
				else
				{
					tmp.append(leftAlign(StringUtils.repeat(" ", cols), fieldValue.toString()));
				}
				
				sb.append(tmp).append("\n");
			}
		}

		sb.append(line);
		return sb.toString();
	}

	public String toFormattedString(BaseData data)
	{
		StringBuilder sb = new StringBuilder();
		String line = StringUtils.repeat("-", cols * 2 + 1);
		String title = (data.getName() != null) ? "<Data:" + data.getName() + ">" : "<Data>";

		sb.append("\n");
		sb.append(centerAlign(line, title)).append("\n");
		sb.append(centerAlign(StringUtils.repeat(" ", cols), "KEY")).append("|");
		sb.append(centerAlign(StringUtils.repeat(" ", cols), "VALUE")).append("\n");
		sb.append(line).append("\n");

		Set<Object> set = data.keySet();
		for (Object key : set)
		{
			StringBuilder tmp = new StringBuilder();
			// Entries with a null key are left out of the table.
			if (key != null)
			{
				tmp.append(leftAlign(StringUtils.repeat(" ", cols), key.toString())).append("|");
				// Goes through BaseData's get override, so with nullToInitialize on, a null value
				// arrives here as "".
				Object value = data.get(key);
				if (value == null)
				{
					tmp.append(leftAlign(StringUtils.repeat(" ", cols), ""));
				}
				else
				{
					tmp.append(leftAlign(StringUtils.repeat(" ", cols), value.toString()));
				}
				sb.append(tmp).append("\n");
			}
		}

		sb.append(line);
		return sb.toString();
	}

	public String toFormattedString(BaseList list)
	{
		StringBuilder sb = new StringBuilder();

		// Input value is not proper.
		if (list == null || list.size() == 0)
		{
			String line = StringUtils.repeat("-", cols * 2 + 1);
			String title = (list != null && list.getName() != null) ? "<List:" + list.getName() + ">" : "<List>";

			sb.append("\n");
			sb.append(centerAlign(line, title)).append("\n");
			sb.append(centerAlign(StringUtils.repeat(" ", cols * 2 + 1), "No data"));
			sb.append("\n").append(line).append("\n");
			return sb.toString();
		}

		// Header and column count come only from the first element's keys. Every row is read by
		// position 0 to colsCount-1, so each row needs at least that many entries, and any extra
		// entries are not shown.
		Set<Object> set = list.getFirst().keySet();
		int colsCount = set.size();
		// "{index}" is 7 characters, plus 2 for the outer bars, plus cols+1 per column; cols 60
		// with 3 columns gives 7+2+183 = 192.
		String line = StringUtils.repeat("-", "{index}".length() + 2 + (cols + 1) * colsCount);
		String title = (list.getName() != null) ? "<List:" + list.getName() + ">" : "<List>";

		// Column naming.
		sb.append("\n");
		sb.append(centerAlign(line, title)).append("\n");
		StringBuilder names = new StringBuilder();
		names.append("|").append("{index}").append("|");

		for (Object object : set)
		{
			// Keys of the first element must be Strings for this cast to succeed.
			names.append(leftAlign(StringUtils.repeat(" ", cols), (String) object)).append("|");
		}
		sb.append(names).append("\n");
		sb.append(line).append("\n");

		// List data showing.
		for (int i = 0; i < list.size(); i++)
		{
			StringBuilder tmp = new StringBuilder();
			tmp.append("|").append(centerAlign(StringUtils.repeat(" ", "{index}".length()), Integer.toString(i)))
			        .append("|");
			for (int j = 0; j < colsCount; j++)
			{
				Object value = list.get(i).get(j);
				if (value == null)
				{
					tmp.append(leftAlign(StringUtils.repeat(" ", cols), "")).append("|");
				}
				else
				{
					tmp.append(leftAlign(StringUtils.repeat(" ", cols), value.toString())).append("|");
				}
			}
			sb.append(tmp).append("\n");

			// When rows exceed limit.
			if (i >= DISPLAY_ROWS_LIMIT && isLimit())
			{
				sb.append(line).append("\n");
				sb.append("Too many data. To see all data, call like new TableFormDisplay().toDebuggingString(List).\n");
				break;
			}
		}

		sb.append(line).append("\n");
		sb.append("[Total row count] = ").append(list.size());
		return sb.toString();
	}

	public String toDebuggingString(BaseList list)
	{
		// The old limit is restored in finally, so the instance keeps its setting even if
		// rendering throws.
		boolean oldLimit = isLimit();
		setLimit(false);
		try
		{
			return toFormattedString(list);
		}
		finally
		{
			setLimit(oldLimit);
		}
	}

	private StringBuilder centerAlign(String supplement, String value)
	{
		StringBuilder sb = new StringBuilder();

		// Input value is not proper.
		if (supplement == null || supplement.length() == 0)
		{
			return sb;
		}
		else
		{
			sb.append(supplement);
		}

		if (value == null || value.length() == 0)
		{
			return sb;
		}

		// Input value exceeds its column capacity.
		if (value.length() > supplement.length())
		{
			// Keeps the result as wide as the column: width 5 and "abcdefg" give "abc" plus "..",
			// which is "abc..".
			value = value.substring(0, supplement.length() - 2) + "..";
		}

		// For a 60-wide column and "KEY", start = 30 - 1 = 29 and end = 32. Characters 29 to 31
		// are replaced, so the length stays 60.
		int start = supplement.length() / 2 - value.length() / 2;
		int end = start + value.length();

		sb.replace(start, end, value);
		return sb;
	}

	private StringBuilder leftAlign(String supplement, String value)
	{
		StringBuilder sb = new StringBuilder();

		// Input value is not proper.
		if (supplement == null || supplement.length() == 0)
		{
			return sb;
		}
		else
		{
			sb.append(supplement);
		}

		if (value == null || value.length() == 0)
		{
			return sb;
		}

		// Input value exceeds its column capacity.
		if (value.length() > supplement.length())
		{
			value = value.substring(0, supplement.length() - 2) + "..";
		}

		int start = 0;
		int end = start + value.length();

		// Overwrites only the leading characters, so the padding after the value keeps the cell at
		// its full width.
		sb.replace(start, end, value);
		return sb;
	}
}
