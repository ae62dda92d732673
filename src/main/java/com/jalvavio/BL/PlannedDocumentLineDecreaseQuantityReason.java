/*
 * Builds an IReason from a split record, where entry 0 is the id and entry 1 is the text. Extra
 * entries are ignored, and fewer than two throw ArrayIndexOutOfBoundsException.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.IReason;

public class PlannedDocumentLineDecreaseQuantityReason implements IReason 
{
	private String m_Id;
	private String m_Text;
	
	public PlannedDocumentLineDecreaseQuantityReason(String[] i_Line) {
		m_Id = i_Line[0];
		m_Text = i_Line[1];		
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
