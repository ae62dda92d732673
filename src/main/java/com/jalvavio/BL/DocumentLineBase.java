/*
 * Mutable values of one document line, kept for subclasses, with plain getters and setters. A
 * single negative flag flips the sign reported by getSignedAmount and by the three discount
 * getters. The stored values and getAmount stay as set. hasQuantity decides from the quantity text
 * rather than from a number.
 */
package com.jalvavio.BL;

import app.callbacks.TextProvider;

public abstract class DocumentLineBase implements TextProvider {
	
	private String code;
	private String name;
	private String barcode;
	private String unit;
	private String description;
	private double amount;
	private double surcharge;
	private double lineDiscount = 0.0;
	private double invoiceDiscount = 0.0;
	private double cashDiscount = 0.0;
	private String comment;
	/**
	 * Defaults to 0 until setLineNumber is called.
	 */
	private int lineNumber = 0;
	private String quantityText;
	private double lineTotal;
	private double netAmount;
	private double taxAmount;
	private String reference;
	/**
	 * When true, the signed amount and every discount getter report the negated stored value.
	 */
	private boolean negative ;
	
	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getBarcode() {
		return barcode;
	}

	public double getLineTotal() {
		return lineTotal;
	}

	public double getNetAmount() {
		return netAmount;
	}

	public double getTaxAmount() {
		return taxAmount;
	}

	public int getLineNumber() {
		return lineNumber;
	}

	

	public String getReference() {
		return reference;
	}

	public String getUnit() {
		return unit;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Example: amount 5 on a negative line gives -5; on a normal line it gives 5.
	 */
	public double getSignedAmount(){
		return amount * (negative? -1 : 1);
	}
	
	/**
	 * Always the amount exactly as set, with no sign from the negative flag.
	 */
	public double getAmount() {
		return amount;
	}

	public String getComment() {
		return comment;
	}

	/**
	 * The setter stores the value unsigned. On a negative line, passing this getter's result back
	 * to setLineDiscount stores the opposite sign; the same holds for the invoice and cash
	 * discounts.
	 */
	public double getLineDiscount() {
		return lineDiscount * (negative? -1 : 1);
	}

	public double getInvoiceDiscount() {
		return invoiceDiscount * (negative? -1 : 1);
	}

	public double getCashDiscount() {
		return cashDiscount * (negative? -1 : 1);
	}


	/**
	 * False only when the trimmed text is exactly "0", so "0.0" or "00" count as a quantity.
	 * setQuantityText must have been called first, or this throws.
	 */
	public boolean hasQuantity() {
		return !quantityText.trim().equals("0");
	}

	
	public boolean isNegative() {
		return negative;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public void setLineTotal(double lineTotal) {
		this.lineTotal = lineTotal;
	}

	public void setNetAmount(double netAmount) {
		this.netAmount = netAmount;
	}

	public void setTaxAmount(double taxAmount) {
		this.taxAmount = taxAmount;
	}

	public void setLineNumber(int lineNumber) {
		this.lineNumber = lineNumber;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setSurcharge(double surcharge) {
		this.surcharge = surcharge;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setLineDiscount(double lineDiscount) {
		this.lineDiscount = lineDiscount;
	}

	public void setInvoiceDiscount(double invoiceDiscount) {
		this.invoiceDiscount = invoiceDiscount;
	}

	public void setCashDiscount(double cashDiscount) {
		this.cashDiscount = cashDiscount;
	}
	
	public void setQuantityText(String qty) {
		quantityText = qty;
	}

	public void setNegative(boolean negative) {
		this.negative = negative;
	}
	

}
