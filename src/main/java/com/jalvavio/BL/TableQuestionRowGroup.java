/*
 * Collects, in insertion order, the rows that share one group text. TableQuestion uses an empty
 * text for ungrouped rows. getRows returns the live list.
 */
package com.jalvavio.BL;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TableQuestionRowGroup implements Serializable {

	private List<TableQuestionRow> m_Rows;
	private String m_GroupText;

	public TableQuestionRowGroup(String groupText) {
		m_GroupText = groupText;
		m_Rows = new ArrayList<TableQuestionRow>();
	}

	public void AddRow(TableQuestionRow row) {
		m_Rows.add(row);
	}

	public List<TableQuestionRow> getRows() {
		return m_Rows;
	}

	public String getGroupText() {
		return m_GroupText;
	}
}
