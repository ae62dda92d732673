/*
 * Holds the outcome of a credit card transaction status query: the request UUID, transaction id,
 * MPI status code and text, a status text and a status enum. Values arrive either through the
 * setters, as CreditTransactionManager does when it splits a status reply, or through from.
 * setTransactionStatus turns a numeric code string into eCreditTransactionStatus and falls back to
 * TransactionNotEnded, so once it has run the status is never null; before that the field is null.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class CreditQueryTransactionStatus implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private String m_RequestUUID;
	private String m_TransactionID;
	private String m_TransactionStatusDesc;
	private String m_MPIStatusCode;
	private String m_MPIStatusDesc;
	/**
	 * Stays null until setTransactionStatus runs, and from skips that call when the
	 * TransactionInfo has no status.
	 */
	private eCreditTransactionStatus m_TransactionStatus = null;
	
	public enum eCreditTransactionStatus {
		TransactionNotEnded(0),
		Sucess(1);
		
		private int m_Value;
		
		eCreditTransactionStatus(int value) {
			m_Value = value;
		}
		
		public int getValue() {
			return m_Value;
		}
		
		/**
		 * Linear search by numeric code: get(1) gives Sucess, get(0) gives TransactionNotEnded,
		 * and any other value gives null.
		 */
		public static eCreditTransactionStatus get(int value) {
			
			for (eCreditTransactionStatus status : values()) {
				if (status.getValue() == value)
					return status;
			}
			
			return null;
		}
	}
	
	/**
	 * The same status in the form the legacy payment screens read. TransactionInfo is filled from
	 * the same reply columns (CreditCardHelper.parseQueryStatus): the MPI code and description sit
	 * in sendRef and errorText, the request UUID and transaction id in docId and docNumber, and the
	 * status text in printUrl. A null gives null.
	 */
	public static CreditQueryTransactionStatus from(TransactionInfo ti) {
		if (ti == null)
			return null;
		CreditQueryTransactionStatus status = new CreditQueryTransactionStatus();
		status.setMPIStatusCode(ti.getSendRef());
		status.setMPIStatusDesc(ti.getErrorText());
		status.setRequestUUID(ti.getDocId());
		status.setTransactionID(ti.getDocNumber());
		if (ti.getStatus() != null)
			status.setTransactionStatus(Integer.toString(ti.getStatus().getCode()));
		status.setTransactionStatusDesc(ti.getPrintUrl());
		return status;
	}

	public String getRequestUUID() {
		return m_RequestUUID;
	}
	
	public String getTransactionID() {
		return m_TransactionID;
	}
	
	public String getTransactionStatusDesc() {
		return m_TransactionStatusDesc;
	}
	
	public String getMPIStatusCode() {
		return m_MPIStatusCode;
	}
	
	public String getMPIStatusDesc() {
		return m_MPIStatusDesc;
	}
	
	public eCreditTransactionStatus getTransactionStatus() {
		return m_TransactionStatus;
	}
	
	public void setRequestUUID(String requestUUID) {
		m_RequestUUID = requestUUID;
	}
	
	public void setTransactionID(String transactionID) {
		m_TransactionID = transactionID;
	}
	
	public void setTransactionStatusDesc(String value) {
		m_TransactionStatusDesc = value;
	}
	
	public void setMPIStatusCode(String value) {
		m_MPIStatusCode = value;
	}
	
	public void setMPIStatusDesc(String value) {
		m_MPIStatusDesc = value;
	}

	public void setTransactionStatus(String transactionStatusCode) {
		// -1 matches no constant, so a null or non-numeric code ends up as TransactionNotEnded:
		// "abc" fails to parse, get(-1) returns null and the fallback applies, while "1" gives
		// Sucess and "7" also falls back.
		int ts = -1;
		try {
			ts = Integer.parseInt(transactionStatusCode);
		}
		catch (Exception e) {}
		
		m_TransactionStatus = eCreditTransactionStatus.get(ts);
		if (m_TransactionStatus == null)
		{
			m_TransactionStatus = eCreditTransactionStatus.TransactionNotEnded;
		}
	}
}
