/*
 * Serializable header record of one discount request: request id, date, raw time string, sort
 * order, customer, status, and the row index in the lines file where its lines are searched for.
 * Each status maps to an Android string resource for display. The order of the status constants
 * matters, because header files store the status as an index into values().
 */
package com.jalvavio.BL;

import com.jalvavio.android.R;

import java.io.Serializable;
import java.util.Date;

public class ONPDiscountRequest implements Serializable {
	
	
	/**
	 * Declaration order is the stored status code: 0 is NotTreated, 1 Treated, 2 Rejected and 3
	 * WaitingForManager. Reordering or inserting constants changes how every stored header code is
	 * read.
	 */
	public enum ePONPDiscountRequestStatus {
		NotTreated(R.string.Untreated),
		Treated(R.string.Treated),
		Rejected(R.string.Rejected),
		WaitingForManager(R.string.WaitingForManager);
		
		private int m_TextRes;
		
		private ePONPDiscountRequestStatus(int textRes) {
			m_TextRes = textRes;
		}
		
		public int getTextRes() {
			return m_TextRes;
		}
	}

	private String 						m_RequestId;
	private Date 						m_RequestDate;
	/**
	 * Kept as the raw text from the header file, while the date is converted to a Date.
	 */
	private String 						m_RequestTime;
	private int 						m_SortOrder;
	private String 						m_CustomerId;
	private String 						m_CustomerName;
	private ePONPDiscountRequestStatus 	m_Status;
	/**
	 * Read from the header file and passed as the starting row when the lines file is searched for
	 * this request's lines.
	 */
	private int m_RequestLinesStartLineIndex;

	public String getRequestId() {
		return m_RequestId;
	}

	public void setRequestId(String requestId) {
		m_RequestId = requestId;
	}

	public Date getRequestDate() {
		return m_RequestDate;
	}

	public void setRequestDate(Date requestDate) {
		m_RequestDate = requestDate;
	}

	public String getRequestTime() {
		return m_RequestTime;
	}

	public void setRequestTime(String requestTime) {
		m_RequestTime = requestTime;
	}

	public int getSortOrder() {
		return m_SortOrder;
	}

	public void setSortOrder(int sortOrder) {
		m_SortOrder = sortOrder;
	}

	public String getCustomerId() {
		return m_CustomerId;
	}

	public void setCustomerId(String customerId) {
		m_CustomerId = customerId;
	}

	public String getCustomerName() {
		return m_CustomerName;
	}

	public void setCustomerName(String customerName) {
		m_CustomerName = customerName;
	}

	public ePONPDiscountRequestStatus getStatus() {
		return m_Status;
	}

	public void setStatus(ePONPDiscountRequestStatus status) {
		m_Status = status;
	}

	public void setRequestLinesStartLineIndex(int index) {
		m_RequestLinesStartLineIndex = index;
	}

	public int getRequestLinesStartLineIndex() {
		return m_RequestLinesStartLineIndex;
	}
}
