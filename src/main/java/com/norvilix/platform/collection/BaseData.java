package com.norvilix.platform.collection;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

///
///BaseData는 LinkedHashMap에서 비롯되었다.
/// 한 가지 다른점은 key와 value가 모두 Object 타입이란 것이다. 자세한 내용은 LinkedHashMap을 참고.
///
public class BaseData extends LinkedHashMap<Object, Object>
{

	/**
	 * Keeping this value fixed lets earlier serialized instances still deserialize. Change it only
	 * when the serialized form is meant to break.
	 */
	private static final long serialVersionUID = 7269405081434286089L;
	
	/**
	 * Data의 이름 (optional)
	 */
	protected String name = null;

	/**
	 * null값이 조회되었을 때 공백 문자 처리를 할 지 여부 설정
	 */
	protected boolean nullToInitialize = false;

	public BaseData()
	{
		super();
		this.name = null;
		this.nullToInitialize = false;
	}

	/**
	 * @param name
	 */
	public BaseData(String name)
	{
		super();
		this.name = name;
		this.nullToInitialize = false;
	}

	/**
	 * @param name
	 * @param initialCapacity
	 */
	public BaseData(String name, int initialCapacity)
	{
		super(initialCapacity);
		this.name = name;
		this.nullToInitialize = false;
	}

	/**
	 * @param name
	 * @param initialCapacity
	 * @param loadFactor
	 */
	public BaseData(String name, int initialCapacity, float loadFactor)
	{
		super(initialCapacity, loadFactor);
		this.name = name;
		this.nullToInitialize = false;
	}

	/**
	 * @param name
	 * @param initialCapacity
	 * @param loadFactor
	 * @param accessOrder
	 */
	public BaseData(String name, int initialCapacity, float loadFactor, boolean accessOrder)
	{
		// With accessOrder true, every lookup through super.get moves the entry to the end. The
		// getters here then reorder entries and shift the positions that getKey(int) and the index
		// getters see.
		super(initialCapacity, loadFactor, accessOrder);
		this.name = name;
		this.nullToInitialize = false;
	}

	/**
	 * @param name
	 * @param map
	 */
	public BaseData(String name, Map<Object, Object> map)
	{
		super(map);
		this.name = name;
		this.nullToInitialize = false;
	}

	/**
	 * 이름 조회
	 * @return name
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * name 설정 
	 * @param name
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * @return nullToInitialize
	 */
	public boolean isNullToInitialize()
	{
		return nullToInitialize;
	}

	/**
	 * true로 설정하면 null을 반환하고 있는 함수가 null 대신 "" (공백문자)를 반환하도록 한다.<br> 
	 * 이 속성은 getBoolean() 등에도 적용되어, 값이 없을 때 false나 0을 반환한다.
	 * @param nullToInitialize
	 */
	public void setNullToInitialize(boolean nullToInitialize)
	{
		this.nullToInitialize = nullToInitialize;
	}

	/**
	 * set(key, value) <br>
	 * 해당 key에 해당하는 value를 설정한다. <br>
	 * 기존에 이미 값이 존재하는 경우에는 해당 value가 새로운 값으로 설정된다. <br>
	 * 값이 없던 경우엔 새로운 값이 추가된다. <br> Map의 기본 함수였던 put()과 동일
	 * @param key
	 * @param value
	 */
	public void set(Object key, Object value)
	{
		super.put(key, value);
	}

	/**
	 * 지정한 key로 해당 value에 접근하여 String 값을 설정한다.
	 * @param key
	 * @param value
	 */
	public void setString(Object key, String value)
	{
		super.put(key, value);
	}
	
	/**
	 * 지정한 key로 해당 value에 접근하여 boolean 값을 설정한다.
	 * @param key
	 * @param value
	 */
	public void setBoolean(Object key, boolean value)
	{
		super.put(key, value);
	}

	/**
	 * 지정한 key로 해당 value에 접근하여 int 값을 설정한다.
	 * @param key
	 * @param value
	 */
	public void setInt(Object key, int value)
	{
		super.put(key, new Integer(value));
	}

	/**
	 * 지정한 key로 해당 value에 접근하여 double 값을 설정한다.
	 * @param key
	 * @param value
	 */
	public void setDouble(Object key, double value)
	{
		super.put(key, new Double(value));
	}

	/**
	 * 지정한 key로 해당 value에 접근하여 float 값을 설정한다.
	 * @param key
	 * @param value
	 */
	public void setFloat(Object key, float value)
	{
		super.put(key, new Float(value));
	}

	/**
	 * 지정한 key로 해당 value에 접근하여 long 값을 설정한다.
	 * @param key
	 * @param value
	 */
	public void setLong(Object key, long value)
	{
		super.put(key, new Long(value));
	}
	
	/**
	 * 지정한 key로 해당 value에 접근하여 short 값을 설정한다.
	 * @param key
	 * @param value
	 */
	public void setShort(Object key, short value)
	{
		super.put(key, new Short(value));
	}
	
	/**
	 * 지정한 key로 해당 value에 접근하여 BigDecimal 값을 설정한다.
	 * @param key
	 * @param bigDecimal
	 */
	public void setBigDecimal(Object key,BigDecimal bigDecimal)
	{
		super.put(key, bigDecimal);
	}

	/**
	 * 해당 key에 설정된 value를 반환한다. (Object형)
	 * @param key
	 * @return Object 
	 */
	@Override
	public Object get(Object key)
	{
		// Only this method and getString turn a missing or null value into "" when
		// nullToInitialize is set. containsKey still reports whether the key really exists.
		// toString shows "" for nulls too, because the display reads through this method.
		Object ret = super.get(key);
		if (ret == null)
		{
			if (isNullToInitialize())
			{
				ret = "";
			}
		}
		return ret;
	}

	/**
	 * 지정한 key로 해당 value에 접근하여 String 값을 반환한다.
	 * @param key
	 * @return String
	 */
	public String getString(Object key)
	{
		// Any stored type becomes text through toString(). A null value stays null unless
		// nullToInitialize is set.
		String ret = null;
		Object obj = super.get(key);
		if (obj == null)
		{
			if (isNullToInitialize())
			{
				ret = "";
			}
		}
		else
			ret = obj.toString();
		return ret;
	}
	
	/**
	 * 지정한 key로 해당 value에 접근하여 boolean 값을 반환한다.<br>
	 * 해당 key로 접근한 데이터가 null값인 경우, null to initialize 옵션에 따라 false로 반환될 수도 있다. <br>
	 * String type의 경우 parsing에서 오류가 발생할 수 있으므로 boolean으로 인터페이스를 한정짓는 경우엔 사용에 유의해야 한다.
	 * @param key
	 * @return boolean
	 * @throws IllegalArgumentException
	 */
	public boolean getBoolean(Object key)
	{
		Object ret = super.get(key);
		if (ret == null)
		{
			if (isNullToInitialize())
			{
				return false;
			}
		}
		// A null value with nullToInitialize off matches neither branch and ends in the exception
		// below. A String other than "true" (any case) parses as false and never throws.
		if (ret instanceof Boolean)
		{
			return ((Boolean) ret).booleanValue();
		}
		else if (ret instanceof String)
		{
			return Boolean.valueOf(ret.toString()).booleanValue();
		}
		else
		{			
			throw new IllegalArgumentException("Illegal gooBoolean(key)");
		}
	}	

	/**
	 * 지정한 key로 해당 value에 접근하여 int 값을 반환한다.<br>
	 * 해당 key로 접근한 데이터가 null값인 경우, null to initialize 옵션에 따라 0으로 반환될 수도 있다. <br>
	 * String type의 경우 parsing에서 오류가 발생할 수 있으므로 int로 인터페이스를 한정짓는 경우엔 사용에 유의해야 한다.
	 * @param key
	 * @return int
	 * @throws IllegalArgumentException
	 */
	public int getInt(Object key)
	{
		Object ret = super.get(key);
		if (ret == null)
		{
			if (isNullToInitialize())
			{
				return 0;
			}
		}
		// Numbers narrow through intValue(), so a Long 4294967297 becomes 1. Strings go through
		// Integer.parseInt, which throws NumberFormatException on text that is not an int. A null
		// value with nullToInitialize off throws IllegalArgumentException.
		if (ret instanceof Number)
		{
			Number num = (Number) ret;
			return num.intValue();
		}
		else if (ret instanceof String)
		{
			return Integer.parseInt(ret.toString());
		}
		else
		{
			throw new IllegalArgumentException("Illegal getInt(key)");
		}
	}

	/**
	 * 지정한 key로 해당 value에 접근하여 double 값을 반환한다.<br>
	 * 해당 key로 접근한 데이터가 null값인 경우, null to initialize 옵션에 따라 0.0으로 반환될 수도 있다. <br>
	 * String type의 경우 parsing에서 오류가 발생할 수 있으므로 double로 인터페이스를 한정짓는 경우엔 사용에 유의해야 한다.
	 * @param key
	 * @return double
	 * @throws IllegalArgumentException
	 */
	public double getDouble(Object key)
	{
		Object ret = super.get(key);
		if (ret == null)
		{
			if (isNullToInitialize())
			{
				return 0.0;
			}
		}
		// Same rules as getInt. A String such as "1e3" parses to 1000.0.
		if (ret instanceof Number)
		{
			Number num = (Number) ret;
			return num.doubleValue();
		}
		else if (ret instanceof String)
		{
			return Double.parseDouble(ret.toString());
		}
		else
		{
			throw new IllegalArgumentException("Illegal getDouble(key)");
		}
	}

	/**
	 * 지정한 key로 해당 value에 접근하여 float 값을 반환한다.<br>
	 * 해당 key로 접근한 데이터가 null값인 경우, null to initialize 옵션에 따라 0.0f로 반환될 수도 있다. <br>
	 * String type의 경우 parsing에서 오류가 발생할 수 있으므로 float로 인터페이스를 한정짓는 경우엔 사용에 유의해야 한다.
	 * @param key
	 * @return float
	 * @throws IllegalArgumentException
	 */
	public float getFloat(Object key)
	{
		Object ret = super.get(key);
		if (ret == null)
		{
			if (isNullToInitialize())
			{
				return 0.0f;
			}
		}
		if (ret instanceof Number)
		{
			Number num = (Number) ret;
			return num.floatValue();
		}
		else if (ret instanceof String)
		{
			return Float.parseFloat(ret.toString());
		}
		else
		{
			throw new IllegalArgumentException("Illegal getFloat(key)");
		}
	}

	/**
	 * 지정한 key로 해당 value에 접근하여 long 값을 반환한다.<br>
	 * 해당 key로 접근한 데이터가 null값인 경우, null to initialize 옵션에 따라 0l로 반환될 수도 있다. <br>
	 * String type의 경우 parsing에서 오류가 발생할 수 있으므로 long으로 인터페이스를 한정짓는 경우엔 사용에 유의해야 한다.
	 * @param key
	 * @return long
	 * @throws IllegalArgumentException
	 */
	public long getLong(Object key)
	{
		Object ret = super.get(key);
		if (ret == null)
		{
			if (isNullToInitialize())
			{
				return 0l;
			}
		}
		if (ret instanceof Number)
		{
			Number num = (Number) ret;
			return num.longValue();
		}
		else if (ret instanceof String)
		{
			return Long.parseLong(ret.toString());
		}
		else
		{
			throw new IllegalArgumentException("Illegal getLong(key)");
		}
	}

	/**
	 * 지정한 key로 해당 value에 접근하여 short값을 반환한다.<br>
	 * 해당 key로 접근한 데이터가 null값인 경우, null to initialize 옵션에 따라 0으로 반환될 수도 있다. <br>
	 * String type의 경우 parsing에서 오류가 발생할 수 있으므로 short로 인터페이스를 한정짓는 경우엔 사용에 유의해야 한다.
	 * @param key
	 * @return short
	 * @throws IllegalArgumentException
	 */
	public short getShort(Object key)
	{
		Object ret = super.get(key);
		if (ret == null)
		{
			if (isNullToInitialize())
			{
				return 0;
			}
		}
		// A number outside the short range wraps: Integer 70000 becomes 4464 (70000 - 65536).
		if (ret instanceof Number)
		{
			Number num = (Number) ret;
			return num.shortValue();
		}
		else if (ret instanceof String)
		{
			return Short.parseShort(ret.toString());
		}
		else
		{
			throw new IllegalArgumentException("Illegal getShort(key)");
		}
	}

	/**
	 * 지정한 key로 해당 value에 접근하여 BigDecimal값을 반환한다.<br>
	 * 값이 BigDecimal이 아닌 경우에는 0을 반환한다.
	 * @param key
	 * @return BigDecimal
	 */
	public BigDecimal getBigDecimal(Object key)
	{
		// Only a stored BigDecimal is returned as is. A null value, whatever nullToInitialize
		// says, and any other type such as Integer or String come back as a new zero.
		Object ret = super.get(key);
		if (ret == null)
		{
			if (isNullToInitialize())
				return new BigDecimal(0.0);
		}
		else if (ret instanceof BigDecimal)
		{
			return (BigDecimal)ret;
		}
		
		return new BigDecimal(0.0);
	}

	/**
	 * 지정한 index로 해당 value에 접근하여 Object 값을 반환한다.
	 * @param index
	 * @return Object
	 */
	public Object get(int index)
	{
		// The index follows the map's iteration order. The value then passes through get(Object),
		// so nullToInitialize applies.
		Object key = getKey(index);
		return get(key);
	}
	
	/**
	 * 지정한 index로 해당 value에 접근하여 String 값을 반환한다.
	 * @param index
	 * @return String
	 */
	public String getString(int index)
	{
		Object key = getKey(index);
		return getString(key);
	}
	
	/**
	 * 지정한 index로 해당 value에 접근하여 boolean 값을 반환한다. <br>
	 * 해당 key로 접근한 데이터가 null값인 경우, null to initialize 옵션에 따라 false로 반환될 수도 있다. <br>
	 * String type의 경우 parsing에서 오류가 발생할 수 있으므로 boolean으로 인터페이스를 한정짓는 경우엔 사용에 유의해야 한다.
	 * @param index
	 * @return boolean
	 */
	public boolean getBoolean(int index)
	{
		Object key = getKey(index);
		return getBoolean(key);
	}

	/**
	 * 지정한 index로 해당 value에 접근하여 int 값을 반환한다.<br>
	 * 해당 key로 접근한 데이터가 null값인 경우, null to initialize 옵션에 따라 0으로 반환될 수도 있다. <br>
	 * String type의 경우 parsing에서 오류가 발생할 수 있으므로 int로 인터페이스를 한정짓는 경우엔 사용에 유의해야 한다.
	 * @param index
	 * @return int
	 */
	public int getInt(int index)
	{
		Object key = getKey(index);
		return getInt(key);
	}

	/**
	 * 지정한 index로 해당 value에 접근하여 double 값을 반환한다.<br>
	 * 해당 key로 접근한 데이터가 null값인 경우, null to initialize 옵션에 따라 0.0으로 반환될 수도 있다. <br>
	 * String type의 경우 parsing에서 오류가 발생할 수 있으므로 double로 인터페이스를 한정짓는 경우엔 사용에 유의해야 한다.
	 * @param index
	 * @return double
	 */
	public double getDouble(int index)
	{
		Object key = getKey(index);
		return getDouble(key);
	}

	/**
	 * 지정한 index로 해당 value에 접근하여 float 값을 반환한다.<br>
	 * 해당 key로 접근한 데이터가 null값인 경우, null to initialize 옵션에 따라 0.0f로 반환될 수도 있다. <br>
	 * String type의 경우 parsing에서 오류가 발생할 수 있으므로 float로 인터페이스를 한정짓는 경우엔 사용에 유의해야 한다.
	 * @param index
	 * @return float
	 */
	public float getFloat(int index)
	{
		Object key = getKey(index);
		return getFloat(key);
	}

	/**
	 * 지정한 index로 해당 value에 접근하여 long 값을 반환한다.<br>
	 * 해당 key로 접근한 데이터가 null값인 경우, null to initialize 옵션에 따라 0l로 반환될 수도 있다. <br>
	 * String type의 경우 parsing에서 오류가 발생할 수 있으므로 long으로 인터페이스를 한정짓는 경우엔 사용에 유의해야 한다.
	 * @param index
	 * @return long
	 */
	public long getLong(int index)
	{
		Object key = getKey(index);
		return getLong(key);
	}
	
	/**
	 * 지정한 index로 해당 value에 접근하여 short 값을 반환한다.<br>
	 * 해당 key로 접근한 데이터가 null값인 경우, null to initialize 옵션에 따라 0으로 반환될 수도 있다. <br>
	 * String type의 경우 parsing에서 오류가 발생할 수 있으므로 short로 인터페이스를 한정짓는 경우엔 사용에 유의해야 한다.
	 * @param index
	 * @return short
	 */
	public short getShort(int index)
	{
		Object key = getKey(index);
		return getShort(key);
	}
	
	/**
	 * 지정한 index로 해당 value에 접근하여 BigDecimal 값을 반환한다.<br>
	 * 값이 BigDecimal이 아닌 경우에는 0을 반환한다.
	 * @param index
	 * @return BigDecimal
	 */
	public BigDecimal getBigDecimal(int index)
	{
		Object key = getKey(index);
		return getBigDecimal(key);
	}

	/**
	 * 지정한 index로 key값을 반환한다.<br>
	 * @param index
	 * @return Object
	 */
	public Object getKey(int index)
	{
		// Walks index+1 entries, so the cost grows linearly with the index. With keys a, b, c and
		// index 1, the loop visits a, then b, and returns b.
		Set<Map.Entry<Object, Object>> set = entrySet();
		Iterator<Map.Entry<Object, Object>> iterator = set.iterator();
		Object key = null;

		/* 모든 key 및 value를 조회할 수 있으나 index로 따로 접근할 수 없기 때문에
		 * table에 데이터가 추가된 순서대로 로직을 돌고,
		 * index 번째만큼만 key를 담아두고 환원한다. */
		if (index >= set.size()) {
			throw new IndexOutOfBoundsException(index + " >= " + set.size());
		}
		// A negative index passes the size check, skips the loop and returns null.
		for (int i = 0; i <= index; i++) 
		{
			if (iterator.hasNext()) 
			{
				Map.Entry<Object, Object> entry = iterator.next();
				key = entry.getKey();
			}
		}
		return key;
	}

	/**
	 * 지정한 key값을 포함한 entry가 있는지 받환한다.
	 * @param key
	 */
	@Override
	public boolean containsKey(Object key)
	{
		return super.containsKey(key);
	}

	/**
	 * 지정한 value값을 포함한 entry가 있는지 받환한다.
	 * @param value
	 */
	@Override
	public boolean containsValue(Object value)
	{
		return super.containsValue(value);
	}
	
	/**
	 * Data에 포함된 key배열을 반환한다.
	 * @return object[]
	 */
	public Object[] getKeys()
	{
		Set<Object> set = super.keySet();
		return set.toArray();
	}

	///
	/// 내부적으로 BaseData 구조를 표시하기 위한 Display Class 이다.
	///
	private class DataDisplay extends TableFormDisplay
	{
		///
		///지정된 Data 구조를 Table 형식으로 만들어 반환한다.
		///@return String
		///
		@Override
		public String toFormattedString(BaseData data)
		{
			return super.toFormattedString(data);
		}
	}

	///
	///지정된 Data 구조를 Table 형식으로 만들어 반환한다.
	///@return String
	///
	@Override
	public String toString()
	{
		// Builds the whole table as one string, so printing a large map is costly.
		DataDisplay display = new DataDisplay();
		return display.toFormattedString(this);
	}

}
