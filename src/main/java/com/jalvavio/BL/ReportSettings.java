package com.jalvavio.BL;

import com.jalvavio.android.SalesReportActivity;

import java.io.Serializable;

/**
 * Serializable bundle of sales report parameters, carried to SalesReportActivity in the "Report"
 * extra. The customer reference is stored as given, not copied.
 */
public class ReportSettings implements Serializable {
	private static final long serialVersionUID = 1L;
	public Customer customer;
	public String selectedCode;
	public String selectedName;
	public SalesReportActivity.RecipientType recipientType;
	public SalesReportActivity.ReportLevel reportLevel;
	public SalesReportActivity.GroupType groupType;
	public boolean defaultToGoal;
	public SalesReportItem selectedItem = null;
	public boolean isGroupReport = false;

	public ReportSettings(Customer customer, String selectedCode, String selectedName, SalesReportActivity.RecipientType recipientType, SalesReportActivity.ReportLevel reportLevel, SalesReportActivity.GroupType groupType, boolean defaultToGoal) {
		this.customer = customer;
		// The customer travels inside the intent, so its callback is dropped first. A null
		// customer throws here, which is swallowed.
		try {
			customer.clearCallback();
		}
		catch (Exception e) {}

		this.selectedCode = selectedCode;
		this.selectedName = selectedName;
		this.recipientType = recipientType;
		this.reportLevel = reportLevel;
		this.groupType = groupType;
		this.defaultToGoal = defaultToGoal;
	}
}
