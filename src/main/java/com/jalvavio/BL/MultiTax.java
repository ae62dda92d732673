/*
 * Serializable holder for three separate tax percentages, each starting at 0 until set; the class
 * only stores them and does no calculation with them.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class MultiTax implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private double m_TaxPercent1 = 0;
	private double m_TaxPercent2 = 0;
	private double m_TaxPercent3 = 0;
	
	public double getTaxPercent1() {
		return m_TaxPercent1;
	}
	
	public void setTaxPercent1(double taxPercent1) {
		m_TaxPercent1 = taxPercent1;
	}
	
	public double getTaxPercent2() {
		return m_TaxPercent2;
	}
	
	public void setTaxPercent2(double taxPercent2) {
		m_TaxPercent2 = taxPercent2;
	}
	
	public double getTaxPercent3() {
		return m_TaxPercent3;
	}
	
	public void setTaxPercent3(double taxPercent3) {
		m_TaxPercent3 = taxPercent3;
	}

}
