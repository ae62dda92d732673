/*
 * Holds one value of a customer property, taking its id and description from positions 1 and 2 of
 * a value row; any position the row lacks becomes "".
 */
package com.jalvavio.BL;

/**
 * Object which represent value into Customer property
 *
 */
public class CustomerPropertyValue
{
	private String m_Id;
	private String m_Description;
	
	public CustomerPropertyValue(String[] data)
	{
		try
		{
			m_Id = data[CustomerProperty.eCustomerPropertyValueField.ValueId.ordinal()];
		}
		catch(Exception e)
		{
			m_Id="";
		}
		
		try
		{
			m_Description = data[CustomerProperty.eCustomerPropertyValueField.ValueDescription.ordinal()];
		}
		catch(Exception e)
		{
			m_Description = "";
		}
	}
	
	public String getId()
	{
		return m_Id;
	}
	
	public String getDescription()
	{
		return m_Description;
	}
	

}
