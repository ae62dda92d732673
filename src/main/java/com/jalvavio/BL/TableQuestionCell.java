/*
 * Holds one table question answer cell: its column and row codes, its text, and a read-only flag
 * fixed at creation.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;

public class TableQuestionCell implements Serializable {

	private String m_ColumnCode;
	private String m_RowCode;
	private String m_Text;

	private final boolean m_IsReadOnly;

	public TableQuestionCell(String columnCode, String rowCode, String text , boolean isReadOnly) {
		m_ColumnCode = columnCode;
		m_RowCode = rowCode;
		m_Text = text;
		m_IsReadOnly = isReadOnly;
	}

	public boolean IsReadOnly()
	{
		return m_IsReadOnly;
	}
	
	public String getColumnCode() {
		return m_ColumnCode;
	}

	public String getRowCode() {
		return m_RowCode;
	}

	public String getText() {
		return m_Text;
	}

	/**
	 * Equality uses only the column and row codes; text and read-only state are ignored, in line
	 * with hashCode.
	 */
	@Override
	public boolean equals(Object obj) {

		if (this == obj)
			return true;
		if (!(obj instanceof TableQuestionCell))
			return false;
		TableQuestionCell t = (TableQuestionCell) obj;

		if (!m_ColumnCode.equals(t.m_ColumnCode))
			return false;
		if (!m_RowCode.equals(t.m_RowCode))
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		return m_ColumnCode.hashCode() * 31 + m_RowCode.hashCode();
	}

	/**
	 * Equals hashCode: for example, column "C" and row "R" give 67 * 31 + 82 = 2159, and cells
	 * with the same codes share the id.
	 */
	public int getGeneratedId() {
		return hashCode();
	}

	public void setText(String text) {
		m_Text = text;
	}

	public boolean IsFilled()
	{
		return !AppUtils.matchesExpectedValue(getText());
	}
}
