/*
 * Serializable caption and value pair; both fields can be changed through setters, and no input is
 * checked, so either may be null.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class VendingMachineDetail implements Serializable
{
	private static final long serialVersionUID = 1L;
	private String m_Caption;
	private String m_Value;
	
	public VendingMachineDetail(String i_Caption, String i_Value) {
		m_Caption = i_Caption;
		m_Value = i_Value;
	}
	
	public String getCaption() {
		return m_Caption;
	}
	
	public void setCaption(String i_Caption) {
		m_Caption = i_Caption;
	}
	
	public String getValue() {
		return m_Value;
	}
	
	public void setValue(String i_Value) {
		m_Value = i_Value;
	}
}
