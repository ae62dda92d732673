/*
 * Plain holder of two amounts kept as strings; both start null.
 */
package com.jalvavio.BL;

public class RelatedPaymentARAmounts
{
	public String RelatedAmount;
	public String RelatedCashAmount;
	
	
	public RelatedPaymentARAmounts()
	{
	
	}
	
}
