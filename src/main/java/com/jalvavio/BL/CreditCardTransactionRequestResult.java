/*
 * Serializable result of a card transaction request holding the request UUID, transaction id,
 * redirect URL, error code and query result, all fixed by the constructor. Success is judged only
 * from the error code.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class CreditCardTransactionRequestResult implements Serializable
{
	private String m_RequestUUID;
	private String m_TransactionID;
	private String m_RedirectURL;	
	private String m_ErrorCode;
	private String m_QueryTransactionResult;
	
	private static final long serialVersionUID = 1L;

	public CreditCardTransactionRequestResult
	(
			String transactionUUID,
			String transactionID,
			String redirectURL,
			String errorCode,
			String queryTransactionResult
	)
	{
		m_RequestUUID = transactionUUID;
		m_TransactionID = transactionID;
		m_RedirectURL = redirectURL;
		m_ErrorCode = errorCode;
		m_QueryTransactionResult = queryTransactionResult;
		
	}
	
	public String getRequestUUID() 
	{
		return m_RequestUUID;
	}

	public String getTransactionID() 
	{
		return m_TransactionID;
	}

	public String getRedirectURL() 
	{
		return m_RedirectURL;
	}

	public String getErrorCode() 
	{
		return m_ErrorCode;
	}
	
	final private static String sf_IsOk = "OK";
	/**
	 * True only when the error code equals "OK" exactly, case included; a null error code makes
	 * equals throw a NullPointerException.
	 */
	public boolean isOk() 
	{
		return getErrorCode().equals(sf_IsOk);
	}

	public String getQueryTransactionResult() {
		return m_QueryTransactionResult;
	}
	
	
	
}
