/*
 * Describes one table question column: its code, title, order and type, and a cell width that is
 * either a custom value or a default from the type. -1 means unset for both widths.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class TableQuestionColumn implements Serializable {

	private String m_Code;
	private String m_Title;
	private int m_Order;
	private TableQuestion.eTableQuestionColumnType m_Type;

	private int m_CellWidth = -1;
	private int m_CellDefaultWidth = -1;


	public TableQuestionColumn(String columnCode , String title, int order, TableQuestion.eTableQuestionColumnType type) {
		m_Code = columnCode;
		m_Title = title;
		m_Order = order;
		m_Type = type;

	}

	public String getCode() {
		return m_Code;
	}

	public String getTitle() {
		return m_Title;
	}

	public int getOrder() {
		return m_Order;
	}

	public TableQuestion.eTableQuestionColumnType getType() {
		return m_Type;
	}

	/**
	 * A custom width wins over the default: a Decimal column gives 130 until setCellWidth(180)
	 * makes it 180.
	 */
	public int GetCellWidth() {
		int defaultWidth = GetDefaultCellWidth();
		return m_CellWidth != -1 ? m_CellWidth : defaultWidth;
	}

	public int GetDefaultCellWidth()
	{
		// Filled from the type unless OverrideCellDefaultWidth set it; overriding with -1 goes
		// back to the type's width.
		if(m_CellDefaultWidth == -1)
			m_CellDefaultWidth =  getType().GetDefaultCellWidth();

		return m_CellDefaultWidth;
	}

	public void OverrideCellDefaultWidth(int width)
	{
		m_CellDefaultWidth = width;
	};

	public boolean IsCustomWidth()
	{
		return m_CellWidth != -1;
	}

	public void setCellWidth(int cellWidth) {

		m_CellWidth = cellWidth;

	}

	/**
	 * Only Text and ReadOnly columns that have no custom width may stretch.
	 */
	public boolean IsAllowToStrech()
	{
		boolean preCondtion =  getType() == TableQuestion.eTableQuestionColumnType.Text || getType() == TableQuestion.eTableQuestionColumnType.ReadOnly;
		return preCondtion && m_CellWidth == -1;
	}
}
