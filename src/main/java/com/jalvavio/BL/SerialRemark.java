/*
 * Id and description pair for a serial remark, set only in the constructor and exposed through
 * IReason, whose getText returns the description.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.IReason;

import java.io.Serializable;

public class SerialRemark implements IReason, Serializable {

	private static final long serialVersionUID = 1L;

	private String m_Id;
	private String m_Description;

	public SerialRemark(String id, String description) {
		m_Id = id;
		m_Description = description;
	}

	@Override
	public String getId() {
		return m_Id;
	}

	public String getDescription() {
		return m_Description;
	}

	@Override
	public String getText() {
		return getDescription();
	}
}
