/*
 * A dated credit payment line: the amount goes to the base class, while date and cart number are
 * kept here, and the payment type is always Credit.
 */
package com.jalvavio.BL;

import java.util.Date;

public  class Credit extends APaymentLineWithDate 
{
	private Date m_Date;
	private String m_CartNumber;

	private static final long serialVersionUID = 1L;
	
	public Credit(double fAmount, Date date, String cartNum)
	{	
		super(fAmount);
		this.m_Date = date;
		this.m_CartNumber = cartNum;
	}

	public void setDate(Date date)
	{
		m_Date = date;
	}
	
	public Date getDate()
	{
		return m_Date;
	}

	public void setCartNumber(String m_CartNumber) {
		this.m_CartNumber = m_CartNumber;
	}

	public String getCartNumber() {
		return m_CartNumber;
	}

	/**
	 * Returns the same field as getDate, so both accessors stay in step.
	 */
	@Override
	public Date GetDate() 
	{
		return m_Date;
	}

	@Override
	public APaymentLine.ePaymentType getPaymentType() 
	{
		return APaymentLine.ePaymentType.Credit;
	}
}
