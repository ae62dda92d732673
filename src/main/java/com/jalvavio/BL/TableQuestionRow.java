/*
 * Holds one table question row's code, its order and the group text it was read with. The two
 * public flags are plain fields with no logic here.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class TableQuestionRow implements Serializable {

	private String m_Code;
	public boolean IsSettingValue;
	public boolean IsShouldBuildView;
	private int m_Order;
	private String m_GroupText;

	public TableQuestionRow(String code, int order , String groupText) {
		m_Code = code;
		m_Order = order;
		m_GroupText = groupText;
	}

	public String getCode() {
		return m_Code;
	}

	public int getOrder() {
		return m_Order;
	}

	public String getGroupText() { return m_GroupText; }
}
