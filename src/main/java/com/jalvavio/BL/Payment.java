/*
 * Holds one payment as a list of payment lines plus deposit, checked and return flags, with totals
 * and counts per line class.
 */
package com.jalvavio.BL;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Payment extends APayment implements Serializable
{
	private static final long serialVersionUID = 1L;

	private boolean m_IsDeposit;
	private boolean m_IsChecked; 
	private boolean isReturn; 
	private List<APaymentLine> m_Lines;
	
	/**
	 * The index is stored as the inherited id, and the other fields get their defaults. isReturn
	 * is not set here, so it starts false.
	 */
	public Payment(int i_CustomerIndex)
	{
		m_Id = i_CustomerIndex;
		initiate();
	}
	
	private void initiate()
	{
		m_Lines = new ArrayList<APaymentLine>();
		m_IsDeposit = false;
		m_ActivityId = -1;
		m_IsChecked = false;
	}

	/**
	 * Matches the exact runtime class, so lines of a subclass of the given class are not counted.
	 */
	public int getNumberOfLinesOfPaymentType(Class<? extends APaymentLine> i_APaymentLineClass)
	{
		int l_Sum = 0;
		if(m_Lines != null)
		{
			for(APaymentLine line:m_Lines)
			{
				if(line.getClass() == i_APaymentLineClass)
					l_Sum++;
			}
		}
		return l_Sum;
	}
	
	/**
	 * A null class sums every line. Otherwise only lines of exactly that class are added.
	 */
	public double getTotalAmountOfPaymentType(Class<? extends APaymentLine> i_APaymentLineClass)
	{
		double l_Total = 0;
		if(m_Lines != null)
		{
			for(APaymentLine line:m_Lines)
			{	
				if(i_APaymentLineClass == null || line.getClass() == i_APaymentLineClass)
				{	
					l_Total += line.getAmount();
				}
			}
		}
		return l_Total;
	}
	
	/**
	 * Returns the live list, so changes made by callers change this payment.
	 */
	public List<APaymentLine> getLines() 
	{
		return m_Lines;
	}

	public boolean isIsDeposit()
	{
		return m_IsDeposit;
	}

	public void setIsDeposit(boolean i_IsDeposit)
	{
		this.m_IsDeposit = i_IsDeposit;
	}

	public boolean IsChecked()
	{
		return m_IsChecked;
	}

	public void setIsChecked(boolean i_IsChecked)
	{
		this.m_IsChecked = i_IsChecked;
	}

	public boolean isReturn() {
		return isReturn;
	}

	public void setReturn(boolean isReturn) {
		this.isReturn = isReturn;
	}
}
