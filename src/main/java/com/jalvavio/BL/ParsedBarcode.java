package com.jalvavio.BL;

import java.io.Serializable;
import java.util.Date;

/**
 * The values BarcodeParser reads from one scan: the product code, the amount (a weight or a
 * total), the dates, the check digit, a description and a price. Nothing is validated; the dates
 * are kept by reference.
 */
public class ParsedBarcode implements Serializable {

	private static final long serialVersionUID = 1L;
	private String code;
	private double amount;
	private Date date;
	private Date secondDate;
	private String checkDigit;
	private String description;
	private double price;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * The amount read from the scan, 0 until set.
	 */
	public double getValue() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public void setSecondDate(Date secondDate) {
		this.secondDate = secondDate;
	}

	public void setCheckDigit(String checkDigit) {
		this.checkDigit = checkDigit;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setPrice(double price) {
		this.price = price;
	}
}
