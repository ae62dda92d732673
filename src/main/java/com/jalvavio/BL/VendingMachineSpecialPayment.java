/*
 * Holds only coin and bill totals for a special payment, through AVendingMachinePayment; both
 * start at zero and have plain accessors.
 */
package com.jalvavio.BL;

public class VendingMachineSpecialPayment implements AVendingMachinePayment
{
	private static final long serialVersionUID = 1L;
	protected double m_Coins = 0;
	protected double m_Bills = 0;

	public double getCoins()
	{
		return m_Coins;
	}
	
	public void setCoins(double m_Coins)
	{
		this.m_Coins = m_Coins;
	}
	
	public double getBills()
	{
		return m_Bills;
	}
	
	public void setBills(double m_Bills)
	{
		this.m_Bills = m_Bills;
	}
}
