/*
 * Customer filter that carries a filter type, Other by default, passes its name to CustomerFilter
 * and requires subclasses to implement Lunch.
 */
package com.jalvavio.BL;

public abstract class ALunchableCustomerFilter extends CustomerFilter
{

	private eCustomerFilterType m_CustomerFilterType = eCustomerFilterType.Other;



	public enum eCustomerFilterType{
		CustomerColor,
		NotDonePlanned,
		Other;
	}

	public ALunchableCustomerFilter(String name)
	{
		super(name);
	}

	public abstract void Lunch();


	public eCustomerFilterType getCustomerFilterType()
	{
		return m_CustomerFilterType;
	}


	public void setCustomerFilterType(eCustomerFilterType m_CustomerFilterType)
	{
		this.m_CustomerFilterType = m_CustomerFilterType;
	}
}
