/*
 * Serializable record for one line of a discount request: product, requested and approved
 * discount, quantity, an optional temporary validity range, manager and general comments, a
 * status, and flags for whether the line was already sent to the ERP or by mail. The status enum
 * turns the numeric code stored in the lines file into a constant. The checked flag is not read
 * from the file. It starts false and is set by the screen to choose which lines an action applies
 * to.
 */
package com.jalvavio.BL;

import java.io.Serializable;
import java.util.Date;

public class ONPDiscountRequestLine implements Serializable {
	
	
	/**
	 * Codes as stored in the lines file: 1 is Approved and 2 is Decline. Codes other than these
	 * have no constant.
	 */
	public enum eONPDiscountRequestLineStatus {
		Approved(1),
		Decline(2);
		
		private int m_Value;
		
		private eONPDiscountRequestLineStatus(int value) {
			m_Value = value;
		}
		
		public int getValue() {
			return m_Value;
		}
		
		/**
		 * Compares the parsed text with each constant's code, so "2" returns Decline. Any other
		 * number returns null. Text that is not an integer, including an empty string, throws
		 * NumberFormatException, because values() is never empty and the parse always runs.
		 */
		public static eONPDiscountRequestLineStatus get(String value) {
			for (eONPDiscountRequestLineStatus status: eONPDiscountRequestLineStatus.values()) {
				if (status.getValue() == Integer.parseInt(value)) {
					return status;
				}
			}
			
			return null;
		}
	}
	
	private String 									m_RequestId;
	private String 									m_RequestLineId;
	private String 									m_ProductId;
	private String 									m_ProductName;
	/**
	 * Read from the file through AppUtils.parseDoubleOrZero, as is the approved discount.
	 */
	private double 									m_RequestedDiscount;
	private double 									m_ApprovedDiscount;
	private double 									m_Quantity;
	/**
	 * True only when the file field is exactly "1". Any other text, such as "true" or "0", gives
	 * false.
	 */
	private boolean 								m_IsTemporaryDiscount;
	private Date 									m_FromDate;
	private Date 									m_ToDate;
	private String 									m_ManagerComments;
	private String 									m_GeneralComments;
	/**
	 * Null when the file holds a numeric code that matches no constant.
	 */
	private eONPDiscountRequestLineStatus 			m_StatusId;
	/**
	 * Starts as the file value and is also forced true when the local database records an ERP send
	 * for this line. The same holds for the mail flag.
	 */
	private boolean 								m_IsSentToERP;
	private boolean 								m_IsSentToMail;
	
	/**
	 * Only lines with this flag set are saved by the send actions. It belongs only to the
	 * in-memory object and is never read from or written to the data files.
	 */
	private boolean 								m_IsChecked = false;

	public String getRequestId() {
		return m_RequestId;
	}
	public void setRequestId(String requestId) {
		m_RequestId = requestId;
	}
	public String getRequestLineId() {
		return m_RequestLineId;
	}
	public void setRequestLineId(String requestLineId) {
		m_RequestLineId = requestLineId;
	}
	public String getProductId() {
		return m_ProductId;
	}
	public void setProductId(String productId) {
		m_ProductId = productId;
	}
	public String getProductName() {
		return m_ProductName;
	}
	public void setProductName(String productName) {
		m_ProductName = productName;
	}
	public double getRequestedDiscount() {
		return m_RequestedDiscount;
	}
	public void setRequestedDiscount(double requestedDiscount) {
		m_RequestedDiscount = requestedDiscount;
	}
	public double getApprovedDiscount() {
		return m_ApprovedDiscount;
	}
	public void setApprovedDiscount(double approvedDiscount) {
		m_ApprovedDiscount = approvedDiscount;
	}
	public double getQuantity() {
		return m_Quantity;
	}
	public void setQuantity(double quantity) {
		m_Quantity = quantity;
	}
	public boolean IsTemporaryDiscount() {
		return m_IsTemporaryDiscount;
	}
	public void setIsTemporaryDiscount(boolean isTemporaryDiscount) {
		m_IsTemporaryDiscount = isTemporaryDiscount;
	}
	public Date getFromDate() {
		return m_FromDate;
	}
	public void setFromDate(Date fromDate) {
		m_FromDate = fromDate;
	}
	public Date getToDate() {
		return m_ToDate;
	}
	public void setToDate(Date toDate) {
		m_ToDate = toDate;
	}
	public String getManagerComments() {
		return m_ManagerComments;
	}
	public void setManagerComments(String managerComments) {
		m_ManagerComments = managerComments;
	}
	public String getGeneralComments() {
		return m_GeneralComments;
	}
	public void setGeneralComments(String generalComments) {
		m_GeneralComments = generalComments;
	}
	/**
	 * The getter and setter names differ: this returns the status enum, and setStatusId stores it.
	 */
	public eONPDiscountRequestLineStatus getStatus() {
		return m_StatusId;
	}
	public void setStatusId(eONPDiscountRequestLineStatus statusId) {
		m_StatusId = statusId;
	}
	public boolean IsSentToERP() {
		return m_IsSentToERP;
	}
	public void setIsSentToERP(boolean isSentToERP) {
		m_IsSentToERP = isSentToERP;
	}
	public boolean IsSentToMail() {
		return m_IsSentToMail;
	}
	public void setIsSentToMail(boolean isSentToMail) {
		m_IsSentToMail = isSentToMail;
	}
	public boolean IsChecked() {
		return m_IsChecked;
	}
	public void setIsChecked(boolean isChecked) {
		m_IsChecked = isChecked;
	}

}
