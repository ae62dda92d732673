/*
 * Builds and runs SQL over ActivityTable, PaymentHeader and PaymentLines to report payments per
 * customer within a date range. hasPrintedPayments counts printed payment lines for given payment
 * types and customers. queryPaymentSummaries turns grouped per-customer totals into
 * PaymentSummaryRow objects. markAllPrinted sets PrintMode to the Printed ordinal on headers.
 * PrintMode holds PaymentReceiptQuery.PrintStatus ordinals, so reordering that enum changes which
 * rows match.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.database.Cursor;

import app.callbacks.StringContainsChecker;
import app.callbacks.TextProvider;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public abstract class PaymentReports
{
	public static boolean hasPrintedPayments(Context context, long dateMillis, long todayMillis, String payment_types, String customerIds)
	{
		// payment_types and customerIds are inserted as-is into IN (...) lists, so each must
		// already be a comma-separated SQL list. Both date bounds are inclusive and use
		// AppUtils.formatDateCompact text placed unquoted in the query.
		String query = "SELECT COUNT(*) AS Sum1 FROM ActivityTable, PaymentHeader, PaymentLines WHERE PaymentHeader.activity_id = ActivityTable._id AND PaymentLines.header_key = PaymentHeader._id AND PaymentLines.payment_type IN (%s) AND PrintMode = %d AND ActivityTable.CustIDout IN (%s) AND ActivityTable.StartDate >= " + 
			AppUtils.formatDateCompact(new Date(dateMillis)) + 
			" AND ActivityTable.StartDate <= " + 
			AppUtils.formatDateCompact(new Date(todayMillis));
		query = String.format(Locale.ENGLISH, query, payment_types, PaymentReceiptQuery.PrintStatus.Printed.ordinal(), customerIds);		
		List<Map<String, String>> dataRows = DatabaseHelper.queryRows(context, "AskiDB.db", query); 
		// COUNT(*) without GROUP BY yields a single row, so the size check only guards an empty
		// result from queryRows. True means at least one printed payment line matches.
		return dataRows.size() > 0 && Integer.parseInt(dataRows.get(0).get("Sum1")) > 0;	        	        
	}
	
	public static List queryPaymentSummaries(Context context, PaymentReceiptQuery.PrintStatus printStatus, String customerIdsStr, long dateMillis, long todayMillis) {
		String query = buildPaymentSummaryQuery(printStatus, customerIdsStr, dateMillis, todayMillis);
		List paymentSummaryRows = new ArrayList();
		// If the query returns no rows, moveToFirst leaves the cursor after the last row, so the
		// loop adds nothing and an empty list is returned.
		Cursor cursor = DatabaseHelper.getDatabaseHelper(context).rawQuery(query, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			// Each PaymentSummaryRow copies the cursor's current row in its constructor, so it
			// must be built before moveToNext.
			paymentSummaryRows.add(new PaymentSummaryRow(cursor));
			cursor.moveToNext();
		}
		// A failure while closing is ignored so the rows already collected are still returned.
		try {
			cursor.close();
		} catch (Exception ignored) {
		}
		return paymentSummaryRows;
	}
	
	/**
	 * Each of the five sums picks one payment_type code (1 check, 2 cash, 3 credit, 4 transfer, 5
	 * card) and adds the amount, negated when IsReturn is not 0. For example, a cash line of 50
	 * and a cash return of 20 for one customer give cash_sum 30.
	 */
	private static String buildPaymentSummaryQuery(PaymentReceiptQuery.PrintStatus printStatus, String customerIdsStr, long dateMillis, long todayMillis) {
		StringBuilder query = new StringBuilder();
		
		query.append("select CustName, CustIDout, ");
		query.append("sum(case PaymentLines.payment_type when ").append("1").append(" then ");
		query.append("(case IsReturn when ").append("0").append(" then PaymentLines.amount else -PaymentLines.amount end) else 0 end) as check_sum, ");
		query.append("sum(case PaymentLines.payment_type when ").append("2").append(" then ");
		query.append("(case IsReturn when ").append("0").append(" then PaymentLines.amount else -PaymentLines.amount end) else 0 end) as cash_sum, ");
		query.append("sum(case PaymentLines.payment_type when ").append("3").append(" then ");
		query.append("(case IsReturn when ").append("0").append(" then PaymentLines.amount else -PaymentLines.amount end) else 0 end) as credit_sum, ");
		query.append("sum(case PaymentLines.payment_type when ").append("4").append(" then ");
		query.append("(case IsReturn when ").append("0").append(" then PaymentLines.amount else -PaymentLines.amount end) else 0 end) as transfer_sum, ");
		query.append("sum(case PaymentLines.payment_type when ").append("5").append(" then ");
		query.append("(case IsReturn when ").append("0").append(" then PaymentLines.amount else -PaymentLines.amount end) else 0 end) as card_sum ");
		query.append("from ActivityTable, PaymentHeader, PaymentLines ");
		// The WHERE text ends in "and ", and each optional filter below also ends in "AND ". The
		// date condition appended after them is therefore always what closes the clause.
		query.append("where ActivityTable._id = PaymentHeader.activity_id and PaymentHeader._id = PaymentLines.header_key and ");
		
		// A null printStatus means rows of every print mode are summed.
		if (printStatus != null) {		
			query.append(String.format(Locale.ENGLISH, "PaymentHeader.PrintMode = %d AND ", printStatus.ordinal()));
		}
		
		// An empty customer list, as judged by AppUtils.isEmpty3, drops the customer filter so
		// every customer is reported.
		if (!AppUtils.isEmpty3(customerIdsStr)) {
			query.append(String.format("ActivityTable.CustIDout IN (%s) AND ", customerIdsStr));
		}				
		
		query.append("ActivityTable.StartDate >= ").append(AppUtils.formatDateCompact(new Date(dateMillis)));
		query.append(" and ActivityTable.StartDate <= ").append(AppUtils.formatDateCompact(new Date(todayMillis)));
		// Grouping by both id and name yields one row per customer, carrying the CustName and
		// CustIDout columns that PaymentSummaryRow reads.
		query.append(" group by CustIDout, CustName");
		
		return query.toString();
	}
	
	public static void markAllPrinted(Context context)
	{
		// Every header whose activity has at least one payment line through some header is set to
		// Printed. There is no date or customer filter.
		String query = "UPDATE PaymentHeader SET PrintMode = %d WHERE PaymentHeader.activity_id IN " +
				"(SELECT ActivityTable._id FROM ActivityTable, PaymentHeader, PaymentLines WHERE ActivityTable._id = PaymentHeader.activity_id AND PaymentHeader._id = PaymentLines.header_key )";
		query = String.format(Locale.ENGLISH, query, PaymentReceiptQuery.PrintStatus.Printed.ordinal());
		DatabaseHelper.runScript(context, "AskiDB.db", query);
	}

 
	/**
	 * Holds one customer's signed totals per payment type, as produced by the summary query.
	 * getText returns the customer id, and IsContainString supports text filtering.
	 */
	public static class PaymentSummaryRow implements StringContainsChecker, TextProvider, ItemRows.ItemRow
	{
		private String customerName;
		private String customerId;
		private double checkSum;
		private double cashSum;
		private double creditSum;
		private double transferSum;
		private double cardSum;
		
		/**
		 * Columns are read by name from the cursor's current row, so these names must match the
		 * aliases in buildPaymentSummaryQuery.
		 */
		public PaymentSummaryRow(Cursor cursor)
		{
			customerName = cursor.getString(cursor.getColumnIndex("CustName"));
			customerId = cursor.getString(cursor.getColumnIndex("CustIDout"));
			cashSum = cursor.getDouble(cursor.getColumnIndex("cash_sum"));
			checkSum = cursor.getDouble(cursor.getColumnIndex("check_sum")); 
			creditSum = cursor.getDouble(cursor.getColumnIndex("credit_sum")); 
			transferSum = cursor.getDouble(cursor.getColumnIndex("transfer_sum")); 
			cardSum = cursor.getDouble(cursor.getColumnIndex("card_sum"));  
		}
		
		@Override
		public boolean IsContainString(String filterText) {
			// A null or empty filter matches every row. Otherwise the match is a case-insensitive
			// substring test on the name or the id, e.g. "ab" matches the name "Abel".
			if(filterText != null && filterText.length() != 0) {
		    	final String filterText0 = filterText.toLowerCase();
		    	if (!customerName.toLowerCase().contains(filterText0) && !customerId.toLowerCase().contains(filterText0))
		    		return false;
	    	}
			return true;
		}

		public String getCustomerId()
		{
			return customerId;
		}

		@Override
		public String getText() {
			return getCustomerId();
		}
		
		public double getCashSum()
		{
			return cashSum;
		}
		
		public double getCheckSum()
		{
			return checkSum;
		}
		
		public double getCreditSum()
		{
			return creditSum;
		}
		
		public double getCardSum()
		{
			return cardSum;
		}
		
		public double getTransferSum() 
		{
			return transferSum;
		}
		
		/**
		 * True when some type in the set has a nonzero total; negative totals from returns also
		 * count. For example, {Cash} with cashSum 0 and checkSum 100 gives false.
		 */
		public boolean hasPaymentType(Set<BaseValue.PaymentType> includedPaymentTypes) {
			return (includedPaymentTypes.contains(BaseValue.PaymentType.Cash) && getCashSum() != 0) ||
					(includedPaymentTypes.contains(BaseValue.PaymentType.Check) && getCheckSum() != 0) ||
					(includedPaymentTypes.contains(BaseValue.PaymentType.Credit) && getCreditSum() != 0) ||
					(includedPaymentTypes.contains(BaseValue.PaymentType.Transfer) && getTransferSum() != 0) ||
					(includedPaymentTypes.contains(BaseValue.PaymentType.PaymentCard) && getCardSum() != 0);
		}

		public String getCustomerName() {
			return customerName;
		}
	}
}
