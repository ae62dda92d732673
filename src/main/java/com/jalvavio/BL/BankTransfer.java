/*
 * A bank-transfer payment line holding the bank code, transfer code and transfer date. It reports
 * the Transfer payment type, and its GetDate gives the transfer date. It also keeps a selected
 * position for a customer-accounts list.
 */
package com.jalvavio.BL;

import java.util.Date;

public class BankTransfer extends APaymentLineWithDate
{
	private static final long serialVersionUID = 1L;
	private int m_CustomerAccountsSelectedPosition;
	
	private String m_BankCode;
	private String m_TransferCode;
	private Date m_TransferDate;
	
	
	public BankTransfer(double amount,String bankCode,String transferCode, Date transferDate)
	{
		super(amount);
		// Starts at -1, so no customer-account position is selected until the setter is called.
		m_CustomerAccountsSelectedPosition=-1;
		m_BankCode=bankCode;
		m_TransferCode=transferCode;
		m_TransferDate=transferDate;
	}
	
	

	public String getBankCode() {
		return m_BankCode;
	}



	public void setBankCode(String bankCode) {
		this.m_BankCode = bankCode;
	}



	public String getTransferCode() {
		return m_TransferCode;
	}



	public void setTransferCode(String transferCode) {
		this.m_TransferCode = transferCode;
	}



	public Date getTransferDate() {
		return m_TransferDate;
	}



	public void setTransferDate(Date transferDate) {
		this.m_TransferDate = transferDate;
	}



	@Override
	public ePaymentType getPaymentType() {
		return APaymentLine.ePaymentType.Transfer;
	}

	@Override
	public Date GetDate() {
		// Returns the same field as getTransferDate, so setTransferDate also changes the date seen
		// through the base type.
		return m_TransferDate;
	}
	
	public int getCustomerAccountsSelectedPosition() {
		return m_CustomerAccountsSelectedPosition;
	}

	public void setCustomerAccountsSelectedPosition(
			int m_CustomerAccountsSelectedPosition) {
		this.m_CustomerAccountsSelectedPosition = m_CustomerAccountsSelectedPosition;
	}

}
