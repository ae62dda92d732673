/*
 * Base for named sort options over a list of T, with an optional product filter kind and a flag
 * marking the option currently chosen; subclasses implement Sort.
 */
package com.jalvavio.BL;

import java.io.Serializable;
import java.util.List;

public abstract class ASorter<T> implements Serializable
{
	private static final long serialVersionUID = 1L;

	public static enum eProductsFilterType
	{
		All,
		InsertedQuantity,
		Bonus,
		InStock,
		OutOfStock,
		ProductsWithComments;
	}

	/**
	 * Stays null when the name-only constructor is used.
	 */
	private eProductsFilterType m_FilterType;
	protected String m_Name;
	private boolean m_IsSelected = false;

	public ASorter(String p_Name)
	{
		m_Name = p_Name;
	}
	public ASorter(eProductsFilterType p_FilterType,String p_Name)
	{
		m_Name = p_Name;
		m_FilterType = p_FilterType;
	}

	public eProductsFilterType getProductsFilterType()
	{
		return m_FilterType;
	}

	/**
	 * Returns nothing, so implementations must reorder the given list in place.
	 */
	public abstract void Sort(List<T> p_List);

	public void setName(String p_Name)
	{
		m_Name = p_Name;
	}
	
	public String getName()
	{
		return m_Name;
	}
	
	public void setIsSelected(boolean p_IsSelected)
	{
		m_IsSelected = p_IsSelected;
	}
	
	public boolean isSelected()
	{
		return m_IsSelected;
	}

	@Override
	public String toString() {
		return "ASorter{" +
				"m_Name='" + m_Name + '\'' +
				", m_IsSelected=" + m_IsSelected +
				", m_FilterType=" + m_FilterType +
				'}';
	}
}
