/*
 * Carries a report option's value, display text and SplitType; the display text is what
 * GetDisplayMember and toString return.
 */
package com.jalvavio.BL;

import app.callbacks.DisplayMemberProvider;
import com.jalvavio.android.SalesReportActivity;

import java.io.Serializable;

public class SalesReportItem implements DisplayMemberProvider ,Serializable
{

	private String value;
	private String displayText;
	/**
	 * Dynamic unless the three-argument constructor sets it; there is no setter, so the
	 * no-argument constructor always leaves Dynamic.
	 */
	private SalesReportActivity.SplitType reportType = SalesReportActivity.SplitType.Dynamic ;

	@Override
	public String GetDisplayMember() {
		return getDisplayText();
	}


	/**
	 * Leaves value and displayText null until the setters fill them, so toString returns null
	 * before then.
	 */
	public SalesReportItem ()
	{}
	

	public SalesReportItem(String value, String displayText, SalesReportActivity.SplitType reportType)
	{
		super();
		this.value = value;
		this.displayText = displayText;
		this.reportType = reportType;
	}

	
	public String getValue()
	{
		return value;
	}

	public String getDisplayText()
	{
		return displayText;
	}

	public SalesReportActivity.SplitType getReportType()
	{
		return reportType;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	public void setDisplayText(String displayText)
	{
		this.displayText = displayText;
	}
	
	@Override
	public String toString() 
	{
		return GetDisplayMember();
	}

	
}
