/*
 * Serializable code and description pair for a selectable answer, displayed by its description
 * through GetDisplayMember.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.IDisplayMemberPublisher;

import java.io.Serializable;

public class NewCustomerAnswerFromSelection implements IDisplayMemberPublisher, Serializable {
	private static final long serialVersionUID = 1L;
	private String m_Code;
	private String m_Description;
	

	/**
	 * Reads the code and description from a row at the ordinals of
	 * DynamicDetailAnswer.eCustomerDetailsSpiralField. A row too short for those positions throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public NewCustomerAnswerFromSelection(String[] aRow) {
		m_Code = aRow[DynamicDetailAnswer.eCustomerDetailsSpiralField.SelectionCode.ordinal()];
		m_Description = aRow[DynamicDetailAnswer.eCustomerDetailsSpiralField.Description.ordinal()];
	}
	
	/**
	 * Copies both fields from another answer, so the two objects share the same String instances.
	 */
	public NewCustomerAnswerFromSelection(NewCustomerAnswerFromSelection anAnswer) {
		m_Code = anAnswer.m_Code;
		m_Description = anAnswer.m_Description;
	}
	
	public NewCustomerAnswerFromSelection(String code, String description) {
		m_Code = code;
		m_Description = description;
	}
	
	public String getCode() {
		return m_Code;
	}
	
	public String getDescription() {
		return m_Description;
	}
	
	@Override
	public String GetDisplayMember() {
		return getDescription();
	}
	
}
