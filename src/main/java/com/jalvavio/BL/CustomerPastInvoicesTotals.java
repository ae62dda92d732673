/*
 * Accumulates one customer's past-invoice totals. Counts and sums grow through the Increment and
 * Add methods, or can be replaced outright through the setters. It also carries three separate
 * print-status flags that nothing here derives from the counts. IsContainString matches a search
 * query against the customer id or name.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.ISearchableRecord;
import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;

public class CustomerPastInvoicesTotals implements Serializable , ISearchableRecord {
	private static final long serialVersionUID = 1L;
	private String m_CustomerId;
	private String m_CustomerName;
	private double m_TotalAmount=0;
	private double m_TotalDiscount=0;
	public boolean IsHasNotPrinted() {
		return m_IsHasNotPrinted;
	}
	public void setIsHasNotPrinted(boolean isHasNotPrinted) {
		this.m_IsHasNotPrinted = isHasNotPrinted;
	}
	public boolean IsPrinted() {
		return m_IsPrinted;
	}
	public void setIsPrinted(boolean isPrinted) {
		this.m_IsPrinted = isPrinted;
	}

	private int m_InvoicesCount=0;
	private boolean m_IsCustomerHasNotPrintedInvoices = false;
	private  boolean m_IsPrinted=false;
	private boolean m_IsHasNotPrinted=false;
	private int m_PrintInvoicesCount=0;
	public String getCustomerId() {
		return m_CustomerId;
	}
	public String getCustomerName() {
		return m_CustomerName;
	}
	public double getTotalAmount() {
		return m_TotalAmount;
	}
	public int getPrintInvoicesCount() {
		return m_PrintInvoicesCount;
	}
	/**
	 * The print count has no setter and only grows, starting from 0.
	 */
	public void IncrementPrintInvoiceCount() {  m_PrintInvoicesCount++;  }
	public int getInvoicesCount() {
		return m_InvoicesCount;
	}
	public void IncrementInvoiceCount() {  m_InvoicesCount++; }
	/**
	 * The parameter shadows the field; the call adds to the running sum instead of replacing it.
	 */
	public void AddAmount(double m_TotalAmount) {
		this.m_TotalAmount += m_TotalAmount;
	}
	public void AddDiscount(double m_TotalDiscount) {
		this.m_TotalDiscount += m_TotalDiscount;
	}
	public void setCustomerId(String customerId) {
		m_CustomerId = customerId;
	}
	public void setCustomerName(String customerName) {
		m_CustomerName = customerName;
	}
	public void setTotalAmount(double totalAmount) {
		m_TotalAmount = totalAmount;
	}
	public void setInvoicesCount(int invoicesCount) {
		m_InvoicesCount = invoicesCount;
	}
	public double getTotalDiscount() {
		return m_TotalDiscount;
	}
	public void setTotalDiscount(double m_TotalDiscount) {
		this.m_TotalDiscount = m_TotalDiscount;
	}

	public boolean IsCustomerHasNotPrintedInvoices() {
		return m_IsCustomerHasNotPrintedInvoices;
	}

	public void setIsCustomerHasNotPrintedInvoices(
			boolean isCustomerHasNotPrintedInvoices) {
		this.m_IsCustomerHasNotPrintedInvoices = isCustomerHasNotPrintedInvoices;
	}

	@Override
	public boolean IsContainString(String queryText)
	{
		// A query accepted by AppUtils.matchesExpectedValue matches nothing. Otherwise the query
		// matches when either field passes the same check and contains it case-insensitively, so
		// "ab" matches the id "XAB1".
		return !AppUtils.matchesExpectedValue(queryText) && ((!AppUtils.matchesExpectedValue(this.getCustomerId()) && this.getCustomerId().toLowerCase().contains(queryText.toLowerCase()))
				|| (!AppUtils.matchesExpectedValue(this.getCustomerName()) && this.getCustomerName().toLowerCase().contains(queryText.toLowerCase())));
	}
}
