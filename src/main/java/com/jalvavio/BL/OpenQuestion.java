/*
 * Extends AQuestion with a single boolean flag, read by IsOnlyBarcode and false until
 * setOnlyBarcode changes it.
 */
package com.jalvavio.BL;

public class OpenQuestion extends AQuestion {

	private static final long serialVersionUID = 1L;

	private boolean m_OnlyBarcode = false;
	
	public OpenQuestion(String text) {
		super(text);
	}

	public boolean IsOnlyBarcode() {
		return m_OnlyBarcode;
	}

	public void setOnlyBarcode(boolean m_OnlyBarcode) {
		this.m_OnlyBarcode = m_OnlyBarcode;
	}
}
