/*
 * Holds an id and a text, set once in the constructor and exposed through IReason.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.IReason;

public class PlannedDocumentCancelReason implements IReason {
	
	private String m_Id;
	private String m_Text;
	
	public PlannedDocumentCancelReason(String i_Id, String i_Text) {
		m_Id = i_Id;
		m_Text = i_Text;
	}

	@Override
	public String getId() {
		return m_Id;
	}

	@Override
	public String getText() {
		return m_Text;
	}
}
