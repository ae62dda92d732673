/*
 * One selectable value of a product property, read from a record with PropertyId, Id and Name
 * columns. Its checked flag starts false, records the user's choice, and is read by
 * ProductPropertyDescription.getCheckedValues.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class ProductPropertyValue implements Serializable{
	private String m_PropertyId;
	private String m_Id;
	private String m_Name;
	private boolean m_IsChecked = false;
	
	public static enum eProductPropertyValueField{PropertyId,Id,Name};
	
	public ProductPropertyValue(String[] pLineDetails)
	{
		m_PropertyId = pLineDetails[eProductPropertyValueField.PropertyId.ordinal()];
		m_Id = pLineDetails[eProductPropertyValueField.Id.ordinal()];
		m_Name = pLineDetails[eProductPropertyValueField.Name.ordinal()];
	}
	
	public String getPropertyId()
	{
		return m_PropertyId;
	}
	
	public String getId()
	{
		return m_Id;
	}
	
	public String getName()
	{
		return m_Name;
	}
	
	public boolean IsChecked()
	{
		return m_IsChecked;
	}
	
	public void setIsChecked(boolean pIsChecked)
	{
		m_IsChecked = pIsChecked;
	}
}
