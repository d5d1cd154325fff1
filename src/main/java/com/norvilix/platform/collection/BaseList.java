package com.norvilix.platform.collection;

import java.util.Collection;
import java.util.LinkedList;

///
/// BaseList is LinkedList composed of BaseData.
/// See BaseData.
///
public class BaseList extends LinkedList<BaseData>
{

	/**
	 * Subclass fields are serialized along with the elements, so keep this value fixed to stay
	 * able to read earlier serialized lists.
	 */
	private static final long serialVersionUID = 5502519090687037068L;

	protected String name = null;

	protected boolean nullToInitialize = false;

	public BaseList()
	{
		super();
		name = null;
		nullToInitialize = false;
	}

	/**
	 * @param name
	 */
	public BaseList(String name)
	{
		super();
		this.name = name;
		nullToInitialize = false;
	}

	/**
	 * @param name
	 * @param collection
	 */
	public BaseList(String name, Collection<? extends BaseData> collection)
	{
		// Copies the elements in the collection's iteration order; a null collection throws
		// NullPointerException.
		super(collection);
		this.name = name;
		nullToInitialize = false;
	}

	/**
	 * @return name
	 */
	public String getName()
	{
		return name;
	}

	/**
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
	 * @param nullToInitialize
	 */
	public void setNullToInitialize(boolean nullToInitialize)
	{
		this.nullToInitialize = nullToInitialize;
	}

	///
	/// 내부적으로 BaseList 구조를 표시하기 위한 Display Class 이다.
	///
	private class ListDisplay extends TableFormDisplay
	{
		///
		///지정된 List 구조를 Table 형식으로 만들어 반환한다.
		///@return String
		///
		@Override
		public String toFormattedString(BaseList list)
		{
			return super.toFormattedString(list);
		}
	}

	///
	///여기서는 지정된 List 구조를 Table 형식으로 만들어 반환한다.
	///@return String
	///
	@Override
	public String toString()
	{
		ListDisplay display = new ListDisplay();
		// TableFormDisplay produces the table text; a new display is built on every call, so no
		// display state carries over between calls.
		return display.toFormattedString(this);
	}

}
