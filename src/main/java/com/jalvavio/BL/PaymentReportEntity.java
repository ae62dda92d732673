/*
 * Holds one payment line of the report. PaymentReportManager fills it row by row from the joined
 * payment query. Deposit rows also get a deposit amount and bank approval from a second lookup.
 * Plain getters and setters carry the values; IsCustCash() is the one method that derives its
 * result instead of returning the stored field.
 */
package com.jalvavio.BL;

public class PaymentReportEntity {
	
	// Data Related
	private String accountCode;
	private double amount;
	private String bankCode;
	private String branchCode;
	private String chequeCode;
	private String CustID;
	private String CustName;
	private String Receipt_id;
	private String paymentDate;
	private int paymentType;
	/**
	 * Raw flag text as read from PaymentHeader.IsCustCash; IsCustCash() gives the boolean view of
	 * it.
	 */
	private String IsCustCash;
	private String headerPaymentDate;
	private int customerReferenceType;
	
	/**
	 * Set from the IsDeposit column being exactly "1"; stays false when that column is null, and
	 * then the deposit fields below are never filled.
	 */
	private boolean m_IsDeposit;
	private String m_MobileNumber;
	/**
	 * Stays 0, and the bank approval stays null, until the deposit lookup finds a row for this
	 * entity's mobile number.
	 */
	private double m_DepositAmount;
	private String m_BankApproval;
	
	public String getAccountCode() {
		return accountCode;
	}
	public double getAmount() {
		return amount;
	}
	public String getBankCode() {
		return bankCode;
	}
	public String getBranchCode() {
		return branchCode;
	}
	public String getChequeCode() {
		return chequeCode;
	}
	public String getCustID() {
		return CustID;
	}
	public String getCustName() {
		return CustName;
	}
	public String getReceipt_id() {
		return Receipt_id;
	}
	public String getPaymentDate() {
		return paymentDate;
	}
	public int getPaymentType() {
		return paymentType;
	}
	/**
	 * Any value other than "0" after trimming counts as cash: " 0 " gives false, while "1" or "2"
	 * gives true.
	 */
	public boolean IsCustCash() {
		return !IsCustCash.trim().equals("0");
	}
	public void setAccountCode(String accountCode) {
		this.accountCode = accountCode;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}
	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}
	public void setChequeCode(String chequeCode) {
		this.chequeCode = chequeCode;
	}
	public void setCustID(String custID) {
		CustID = custID;
	}
	public void setCustName(String custName) {
		CustName = custName;
	}
	public void setReceipt_id(String receipt_id) {
		Receipt_id = receipt_id;
	}
	public void setPaymentDate(String paymentDate) {
		this.paymentDate = paymentDate;
	}
	public void setPaymentType(int paymentType) {
		this.paymentType = paymentType;
	}
	public void setIsCustCash(String isCustCash) {
		this.IsCustCash = isCustCash;
	}
	public String getHeaderPaymentDate() {
		return headerPaymentDate;
	}
	public void setHeaderPaymentDate(String headerPaymentDate) {
		this.headerPaymentDate = headerPaymentDate;
	}
	public boolean IsDeposit() {
		return m_IsDeposit;
	}
	public String getMobileNumber() {
		return m_MobileNumber;
	}
	public int getCustomerReferenceType() {
		return customerReferenceType;
	}
	public void setCustomerReferenceType(int customerReferenceType) {
		this.customerReferenceType = customerReferenceType;
	}
	
	public void setIsDeposit(boolean isDeposit)
	{
		m_IsDeposit = isDeposit;
	}
	
	public void setMobileNumber(String mobileNumber)
	{
		m_MobileNumber = mobileNumber;
	}
	
	public void setDepositAmount(double depositAmmount)
	{
		m_DepositAmount = depositAmmount;
	}
	
	public double getDepositAmount()
	{
		return m_DepositAmount;
	}
	
	public void setDepositBankApproval(String bankApproval)
	{
		m_BankApproval = bankApproval;
	}
	
	public String getDepositBankApproval()
	{
		return m_BankApproval;
	}
}
