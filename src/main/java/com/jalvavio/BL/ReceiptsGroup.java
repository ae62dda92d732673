/*
 * Groups receipts under one date with a checked flag and an optional day count. The receipts sit
 * in a MultiListFilter, so getReceipts returns only the filtered view, while searching and totals
 * always run over the full list. Each search method returns true as soon as any one receipt
 * matches.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.IMultiSearchableRecord;
import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ReceiptsGroup implements IMultiSearchableRecord, Serializable 
{
	private static final long serialVersionUID = 1L;

	public boolean IsChecked;
	private Date m_Date;
	private MultiListFilter<Receipt> m_Receipts;
	
	/**
	 * Stays 0 when the three-argument constructor is used.
	 */
	public int days;
	
	public ReceiptsGroup(boolean isChecked, List<Receipt> receipts, Date date) 
	{
		IsChecked = isChecked;
		m_Date = date ;
		m_Receipts = new MultiListFilter<Receipt>(receipts);
	}

	public ReceiptsGroup(boolean isChecked, List<Receipt> receipts, Date date, int d) {

		this(isChecked, receipts, date);
		days =d;
	}

	public Date getDate()
	{
		return m_Date;
	}
	
	public void setDate(Date date)
	{
		m_Date = date;
	}
	
	public List<Receipt> getReceipts()
	{
		return m_Receipts.getFilteredList();
	}

	public MultiListFilter<Receipt> getListFilter ()
	{
		return m_Receipts;
	}
	
	@Override
	public boolean IsContainString(String aSearchBy) 
	{
		for( Receipt r : m_Receipts.getFullList() )
			if( r.IsContainString(aSearchBy))
				return true;
		
		return false;
	}
	
	@Override
	public boolean IsContainStrings(String[] values) 
	{
		for( Receipt r : m_Receipts.getFullList() )
			if( r.matchesSearchTerms( values ))
				return true;
		
		return false;
	}

	/**
	 * Sums every receipt in the full list, ignoring any active filter, so the total does not
	 * change when the view is filtered; an empty group gives 0.
	 */
	public double getTotalAmount() 
	{
		double result = 0;
		for( Receipt r : m_Receipts.getFullList() )
			result += r.getAmount();
		return AppUtils.roundTwoDecimals( result );
	}

	public int getDays() {

		return days;
	}
}
