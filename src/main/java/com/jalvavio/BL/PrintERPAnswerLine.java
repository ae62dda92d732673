/*
 * Parses one CSV line row: column 0 is the line id, column 1 the owning header's row id, and each
 * later column becomes a field string.
 */
package com.jalvavio.BL;

import java.util.ArrayList;
import java.util.List;

public class PrintERPAnswerLine  {


	private enum ePrintErpAnswerLineField{
		
		RowId,
		HeaderRowId,
		Field1,
		Field10

	}
	
	
	
	private List<String> fields;
	private int m_RowId;
	private int m_HeaderRowId;
	

	public PrintERPAnswerLine(String[] fieldsArr) {
		initiate(fieldsArr);
	}


	private void initiate(String[] fieldsArr) {
			
			m_RowId = Integer.parseInt(fieldsArr[ePrintErpAnswerLineField.RowId.ordinal()]);
			m_HeaderRowId = Integer.parseInt(fieldsArr[ePrintErpAnswerLineField.HeaderRowId.ordinal()]);

			// The two id parses sit outside this try, so a non-numeric id throws out of the
			// constructor to the caller.
			try {
				
				fields = new ArrayList<String>();	
				for (int i=ePrintErpAnswerLineField.Field1.ordinal();i<fieldsArr.length;i++)
				{
					fields.add(fieldsArr[i]);
				}

			} catch (Exception e) {

			}
			
	}


	public int get_RowId() {
		return m_RowId;
	}


	public int get_HeaderRowId() {
		return m_HeaderRowId;
	}
	

	public List<String> get_fields() {
		return fields;
	}
	
	
}
