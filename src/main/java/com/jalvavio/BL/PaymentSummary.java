/*
 * Mutable holder for one payment line's customer data and amounts, filled through setters. A value
 * of -1 marks the credit, gross and paid amounts as not set; hasAdjustment reads those markers,
 * getAdjustment turns them into gross minus paid, and getOpenAmount subtracts that adjustment from
 * the due amount.
 */
package com.jalvavio.BL;

public class PaymentSummary 
{
	private double creditAmount = -1;
	private OrderDetail linkedPayment;
	private String documentNumber;
	private double dueAmount;
	private String customerName;
	private double extraDiscount = 0;
	private String customerCode;
	private boolean enabled;
	private String currencyCode;
	private String priceListCode;
	private double grossAmount = -1;
	private double taxAmount = 0;
	private double paidAmount = -1;
	private ProductStock discountInfo = null;

	public PaymentSummary() {
		super();
		this.enabled = true;
	}
	
	public void setExtraDiscount(double extraDiscount) {
		this.extraDiscount = extraDiscount;
	}

	public void setGrossAmount(double grossAmount) {
		this.grossAmount = grossAmount;
	}

	public void setPaidAmount(double paidAmount) {
		this.paidAmount = paidAmount;
	}

	public void setTaxAmount(double taxAmount) {
		this.taxAmount = taxAmount;
	}

	/**
	 * False when disabled, and also when a linked order detail has zero cases while an extra
	 * discount above 0 is set; for example enabled with 0 cases and extra discount 5 gives false.
	 */
	public boolean isPayable()
	{
		return enabled && ! ( (linkedPayment != null) && (linkedPayment.getQtyCases() == 0) && getExtraDiscount() > 0);
	}

	public ProductStock getDiscountInfo() {
		return discountInfo;
	}

	/**
	 * Worked example: due 150, gross 100 and paid 80 give an adjustment of 20 and an open amount
	 * of 130; with gross or paid still -1 and no credit mismatch, the open amount equals the due
	 * amount.
	 */
	public double getOpenAmount() {
		return dueAmount - getAdjustment();
	}

	public double getDueAmount() {
		return dueAmount;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public String getPriceListCode() {
		return priceListCode;
	}

	public OrderDetail getLinkedPayment() {
		return linkedPayment;
	}

	public String getDocumentNumber() {
		return documentNumber;
	}

	public double getCreditAmount() {
		return creditAmount;
	}

	public double getExtraDiscount() {
		return extraDiscount;
	}

	public double getGrossAmount() {
		return grossAmount;
	}

	public double getTaxAmount() {
		return taxAmount;
	}

	public double getAdjustment() {
		if (hasAdjustment()) {
			return grossAmount - paidAmount;
		}
		return 0.0;
	}
	public boolean hasAdjustment()
	{
		// && binds tighter than ||, so this is true when gross and paid are both set and differ,
		// or when a credit is set, discount info exists and the credit differs from its requested
		// quantity.
		return (grossAmount != -1) && (paidAmount != -1) && (grossAmount != paidAmount) ||
				(creditAmount != -1) && (discountInfo != null) && (creditAmount != discountInfo.getRequestedQuantity());
	}

	public void setDiscountInfo(ProductStock discountInfo) {
		this.discountInfo = discountInfo;
	}

	public void setDueAmount(double dueAmount) {
		this.dueAmount = dueAmount;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public void setPriceListCode(String priceListCode) {
		this.priceListCode = priceListCode;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setLinkedPayment(OrderDetail linkedPayment) {
		this.linkedPayment = linkedPayment;
	}

	public void setDocumentNumber(String documentNumber) {
		this.documentNumber = documentNumber;
	}

	public void setCreditAmount(double creditAmount) {
		this.creditAmount = creditAmount;
	}
	
}
