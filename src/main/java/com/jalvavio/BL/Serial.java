/*
 * Serializable serial-number entry: its code, whether it was entered manually, and an optional
 * remark.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class Serial implements Serializable {

	private static final long serialVersionUID = 1L;
	private String m_Code;
	/**
	 * Defaults to true, so a serial counts as manual until setIsManual(false) is called.
	 */
	private boolean m_IsManual = true;
	private SerialRemark m_Remark;

	public String getCode() {
		return m_Code;
	}

	public boolean IsManual() {
		return m_IsManual;
	}

	public SerialRemark getRemark() {
		return m_Remark;
	}

	public void setCode(String code) {
		m_Code = code;
	}

	public void setIsManual(boolean isManual) {
		m_IsManual = isManual;
	}

	public void setRemark(SerialRemark remark) {
		m_Remark = remark;
	}
}
