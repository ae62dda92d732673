/*
 * Holds one payment line's type, amount, date and bank, branch, check and account codes, and turns
 * the type into a description.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.AppUtils;

import java.util.Date;

public class PaymentLine
{
	private int m_PaymentType;
	private double m_Amount;
	private Date m_PaymentDate;
	private String m_BankCode;
	private String m_BranchCode;
	private String m_CheckCode;
	private String m_AccountCode;
	
	public PaymentLine(int i_PaymentType, double i_Amount, Date i_PaymentDate,String i_BankCode,String i_BranchCode,String i_CheckCode,String i_AccountCode)
	{
		m_PaymentType = i_PaymentType;
		m_Amount = i_Amount;
		m_PaymentDate = i_PaymentDate;
		m_BankCode = i_BankCode;
		m_BranchCode = i_BranchCode;
		m_CheckCode = i_CheckCode;
		m_AccountCode = i_AccountCode;
	}

	public int getPaymentType()
	{
		return m_PaymentType;
	}

	public double getAmount()
	{
		return m_Amount;
	}

	public Date getPaymentDate()
	{
		return m_PaymentDate;
	}

	public String getBankCode()
	{
		return m_BankCode;
	}

	public String getBranchCode()
	{
		return m_BranchCode;
	}

	public String getCheckCode()
	{
		return m_CheckCode;
	}

	public String getAccountCode()
	{
		return m_AccountCode;
	}
	
	public void setPaymentType(int i_PaymentType)
	{
		this.m_PaymentType = i_PaymentType;
	}


	public void setAmount(double i_Amount)
	{
		this.m_Amount = i_Amount;
	}


	public void setPaymentDate(Date i_PaymentDate)
	{
		this.m_PaymentDate = i_PaymentDate;
	}


	public void setBankCode(String i_BankCode)
	{
		this.m_BankCode = i_BankCode;
	}


	public void setBranchCode(String i_BranchCode)
	{
		this.m_BranchCode = i_BranchCode;
	}


	public void setCheckCode(String i_CheckCode)
	{
		this.m_CheckCode = i_CheckCode;
	}


	public void setAccountCode(String i_AccountCode)
	{
		this.m_AccountCode = i_AccountCode;
	}
	
	public String getPaymentTypeDesc()
	{
		return GetPaymentTypeDescription(m_PaymentType);
	}
	
	/**
	 * Looks up the description through APaymentLine.ePaymentType. A null or empty result becomes
	 * "Not Supported".
	 */
	public static String GetPaymentTypeDescription (int i_PaymentType )
	{
		String l_Description = APaymentLine.ePaymentType.getPaymentStringByPaymentType(i_PaymentType);
		return AppUtils.isNotEmpty(l_Description) ? l_Description : "Not Supported";
	}

	@Override
	public String toString() {
		// Shows only the type and the amount, not the date or the codes.
		return "PaymentLine [m_PaymentType=" + m_PaymentType + ", m_Amount="
				+ m_Amount + "]";
	}
}
