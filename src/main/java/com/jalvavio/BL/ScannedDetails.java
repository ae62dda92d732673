/*
 * Serializable holder for the data read from one scan: barcode and check digit, weight,
 * manufacturing and expiry dates, pallet number and quantity. It only stores and returns values;
 * nothing is parsed or checked here.
 */
package com.jalvavio.BL;

import java.io.Serializable;
import java.util.Date;

public class ScannedDetails implements Serializable {

	private static final long serialVersionUID = 1L;
	private String m_Barcode;
	private String m_CheckDigit;
	private double m_Weight;
	/**
	 * Both dates stay null until their setters run, and weight and quantity start at 0, so readers
	 * must handle unset values.
	 */
	private Date m_ManufacturingDate;
	private Date m_ExpiredDate;
	private String palletNumber;
	private double qty;

	public String getBarcode() {
		return m_Barcode;
	}

	public String getCheckDigit() {
		return m_CheckDigit;
	}

	public double getWeight() {
		return m_Weight;
	}

	public Date getManufacturingDate() {
		return m_ManufacturingDate;
	}

	public void setBarcode(String barcode) {
		m_Barcode = barcode;
	}

	public void setCheckDigit(String checkDigit) {
		m_CheckDigit = checkDigit;
	}

	public void setWeight(double weight) {
		m_Weight = weight;
	}

	public void setManufacturingDate(Date manufacturingDate) {
		m_ManufacturingDate = manufacturingDate;
	}

	public void setExpiredDate(Date expiredDate) {
		m_ExpiredDate = expiredDate;
	}

	public Date getExpiredDate() {

		return m_ExpiredDate;
	}

	public String getPalletNumber() {
		return palletNumber;
	}
	
	public void setPalletNumber(String palletNumber) {
		this.palletNumber = palletNumber;
	}
	
	public double getQty() {
		return qty;
	}
	
	public void setQty(double qty) {
		this.qty = qty;
	}
}
