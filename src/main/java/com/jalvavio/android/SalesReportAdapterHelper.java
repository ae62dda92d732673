/*
 * Carries a compare type fixed at construction and a public found-colour flag.
 */
package com.jalvavio.android;

public class SalesReportAdapterHelper 
{
	public boolean IsFoundColor = false;
	public SalesReportActivity.CompareType CurrentCompareType;
	
	public SalesReportAdapterHelper(SalesReportActivity.CompareType compareType)
	{
		CurrentCompareType = compareType;
	}

}
