/*
 * Bundles the parameters of one sales report request: the customer, the detail being reported on,
 * and the recipient, level and grouping enums from SalesReportActivity. It is Serializable, so it
 * can be passed whole between components.
 */
package com.jalvavio.BL;

import com.jalvavio.android.SalesReportActivity;

import java.io.Serializable;

public class SalesReportEntity implements Serializable {
	private static final long serialVersionUID = -5244679613607590335L;
	public Customer Cust;
	public String DetailId;
	public String DetailName;
	public SalesReportActivity.RecipientType Type;
	public SalesReportActivity.ReportLevel Level;
	public SalesReportActivity.GroupType DetailType;
	public boolean IsGoalCompare; 
	/**
	 * Stays null after construction; no constructor argument sets it, so callers assign it
	 * directly.
	 */
	public SalesReportItem ReportType = null;
	public boolean IsCustomSalesReport = false;
	
	public SalesReportEntity(Customer cust, String detailId, String detailName, SalesReportActivity.RecipientType type, SalesReportActivity.ReportLevel level, SalesReportActivity.GroupType detailType, boolean isGoalCompare) {
		Cust = cust;
		// Any exception from clearCallback, including one from a null customer, is
		// swallowed, so construction never fails here.
		try {
			cust.clearCallback();
		}
		catch (Exception e) {}
		
		DetailId = detailId;
		DetailName = detailName;
		Type = type;
		Level = level;
		DetailType = detailType;
		IsGoalCompare = isGoalCompare;
	}
}
