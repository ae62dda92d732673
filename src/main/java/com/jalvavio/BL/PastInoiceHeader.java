/*
 * Holds the header values of one earlier invoice: customer, invoice id, dates, amounts, comment,
 * deposit and a printed flag, each with plain getters and setters. It implements Serializable, so
 * instances can go through standard Java serialization. ePastInvoiceHeaderField names 22 header
 * fields, more than this class stores.
 */
package com.jalvavio.BL;

import java.io.Serializable;
import java.util.Date;

public class PastInoiceHeader implements Serializable {
	
	public boolean IsPrinted() {
		return m_IsPrinted;
	}
	
	public void setIsPrinted(boolean isPrinted) {
		m_IsPrinted = isPrinted;
	}

	/**
	 * Lists more fields than the class keeps: the ten print details, media name and type, and
	 * color have no matching member here.
	 */
	public enum ePastInvoiceHeaderField {
		CustomerId,
		InvoiceId,
		InvoiceDate,
		Amount,
		Discount,
		DueDate,
		Comment, 
		DepositAmount,
		PrintDetail1,
		PrintDetail2,
		PrintDetail3,
		PrintDetail4,
		PrintDetail5,
		PrintDetail6,
		PrintDetail7,
		PrintDetail8,
		PrintDetail9,
		PrintDetail10,
		mediaFileName,
		mediaFileType,
		color,
		Printed,
	}

	/**
	 * Fixed, so serialized headers stay readable while the class shape remains compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String m_CustomerId;
	private String m_InvoiceId;
	private Date m_InvoiceDate;
	private double m_Amount;
	private double m_Discount;
	private Date m_DueDate;
	private String m_Comment;
	private double m_DepositAmount;
	/**
	 * Starts false, and only setIsPrinted changes it.
	 */
	private boolean m_IsPrinted = false;

	public String getCustomerId() {
		return m_CustomerId;
	}

	public String getInvoiceId() {
		return m_InvoiceId;
	}

	public String getComment() {
		return m_Comment;
	}

	public Date getInvoiceDate() {
		return m_InvoiceDate;
	}

	public Date getDueDate() {
		return m_DueDate;
	}

	public double getAmount() {
		return m_Amount;
	}

	public double getDiscount() {
		return m_Discount;
	}

	public double getDepositAmount() {
		return m_DepositAmount;
	}

	public void setCustomerId(String custId) {
		m_CustomerId = custId;
	}

	public void setInvoiceId(String ivoiceId) {
		m_InvoiceId = ivoiceId;
	}

	public void setComment(String Comment) {
		m_Comment = Comment;
	}

	public void setInvoiceDate(Date invoiceDate) {
		m_InvoiceDate = invoiceDate;
	}

	public void setDueDate(Date dueDate) {
		m_DueDate = dueDate;
	}

	public void setAmount(double amount) {
		m_Amount = amount;
	}

	public void setDiscount(double discount) {
		m_Discount = discount;
	}

	public void setDepositAmount(double depositAmount) {
		this.m_DepositAmount = depositAmount;
	}
}
