/*
 * Pairs a sales-report comparison type with a mutable checked flag.
 */
package com.jalvavio.android;

public class ReportModeHolder 
{
	public SalesReportActivity.CompareType mode;
	public boolean checked = false;
	
	public ReportModeHolder(SalesReportActivity.CompareType mode)
	{
		this.mode = mode;
	}
}
