/*
 * A product property read from a record with Id and Name columns. Its values are loaded on first
 * request and kept, so check marks set on those value objects persist for this instance.
 */
package com.jalvavio.BL;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductPropertyDescription implements Serializable {
	private String m_Id;
	private String m_Name;
	private List<ProductPropertyValue> m_Values = null;
	public static enum eProductPropertyDescriptionField{Id,Name};
	
	public ProductPropertyDescription(String[] pLineDetails)
	{
		m_Id = pLineDetails[eProductPropertyDescriptionField.Id.ordinal()];
		m_Name = pLineDetails[eProductPropertyDescriptionField.Name.ordinal()];
	}
	
	public String getId()
	{
		return m_Id;
	}
	
	public String getName()
	{
		return m_Name;
	}
	
	public List<ProductPropertyValue> getValues()
	{
		if(m_Values == null)
		{
			m_Values = ProductPropertyManager.getValues(this);
		}
		return m_Values;
	}
	
	/**
	 * Returns a new list on each call, holding the values that are currently checked, in load
	 * order.
	 */
	public List<ProductPropertyValue> getCheckedValues()
	{
		List<ProductPropertyValue> result = new ArrayList<ProductPropertyValue>();
		
		for(ProductPropertyValue aValue : getValues())
		{
			if(aValue.IsChecked())
			{
				result.add(aValue);
			}
		}
		
		return result;
	}
}
