/*
 * Builds the payment report by running one SQL query over PaymentHeader, PaymentLines and
 * ActivityTable and turning each row into a PaymentReportEntity. Rows flagged as deposits then get
 * their deposit amount and bank approval from a second query keyed by mobile number.
 * getPaymentReprtData builds the customer and print-mode filter. getDataFromListDB wraps that
 * filter with the date or end-of-day condition, the payment-type filter and the table joins.
 * getWhereDates supplies the date-range fragment.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.util.Log;

import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentReportManager {
	/**
	 * Only the ordinal is used, written into the PrintMode filter: NotPrinted is 0 and Printed is
	 * 1, so reordering these constants changes which rows match.
	 */
	public enum ePrintPaymentMode
	{
		NotPrinted,
		Printed
	}
	/** The SF select payment report. */
	private static final String SF_SELECT_PAYMENT_REPORT = "(ActivityTable.RequestPrefix || ActivityTable.RequestNumber || ActivityTable.RequestSuffix) AS Receipt_id, "
			+ "PaymentLines.accountCode, "
			+ "PaymentLines.amount, "
			+ "PaymentLines.bankCode, "
			+ "PaymentLines.branchCode, "
			+ "ActivityTable.CustName, "
			+ "PaymentLines.paymentDate, "
			+ "PaymentHeader.IsCustCash , "
			+ "PaymentLines.payment_type, "
			+ "PaymentLines.checkCode, "
			+ "ActivityTable.CustIDout, "
			+ " PaymentHeader.paymentDate AS headerPaymentDate , "
			+ "PaymentHeader.CustomerReferenceType, "
			+ "PaymentHeader.IsDeposit, "
			+ "ActivityTable.mobile_number ";
	/** The SF where payment type payment report. */
	private static final String SF_WHERE_PAYTYPE_PAYMENT_REPORT = "PaymentLines.payment_type ";
	/** The SF where cust payment report. */
	private static final String SF_WHERE_CUST_PAYMENT_REPORT = "ActivityTable.CustIDout ";
	/** The SF other payment report. */
	private static final String SF_OTHER_PAYMENT_REPORT = "ORDER BY PaymentHeader.paymentDate ";
	/** The sf and print mode. */
	private static final String sf_AndPrintMode = "PaymentHeader.PrintMode = %d ";
	
	
	/**
	 * Gets the payment report data.
	 *
	 * @param context the context
	 * @param fromDate the from date
	 * @param toDate the to date
	 * @param customers the customers
	 * @param pType the type
	 * @return the payment repot data
	 */
	public static List<PaymentReportEntity> getPaymentReprtData(Context context, Date fromDate, Date toDate, String customers, String pType, ePrintPaymentMode printMode, boolean isEodReport) {

		List<PaymentReportEntity> listToReturn = new ArrayList<PaymentReportEntity>();
		
		// filter for payment type and cust
		String where = "";
		// Records that a customer clause is already present, so the print-mode clause must be
		// joined with AND; the connector to the payment-type filter is added later in
		// getDataFromListDB.
		boolean runAndCondition = false;
	    // A customers value of "*" means no customer filter. Any other value is pasted as the body
	    // of an IN list, so it must be a ready-made SQL value list. Example: "'C1','C2'" with
	    // Printed gives "ActivityTable.CustIDout  IN ('C1','C2') AND PaymentHeader.PrintMode = 1
	    // ".
	    if (!customers.equals("*")) {

	    	where += SF_WHERE_CUST_PAYMENT_REPORT
			+ " IN (" + customers + ") ";
	    	runAndCondition = true;
	    }
	    // A null printMode leaves the print state unfiltered.
	    if (printMode != null)
	    {
	    	if (runAndCondition)
	    		where += "AND ";
	    	where += String.format(sf_AndPrintMode, printMode.ordinal());
	    }
	    
	    List<Map<String, String>> paymentReport = getDataFromListDB(SF_SELECT_PAYMENT_REPORT, where,
	    		SF_WHERE_PAYTYPE_PAYMENT_REPORT, SF_OTHER_PAYMENT_REPORT, context, fromDate, toDate, pType, isEodReport);
	    // Collects the quoted mobile numbers of deposit rows to form the IN list of the deposit
	    // lookup.
	    List<String> listMobiles = new ArrayList<String>();
	    for (int i = 0; i < paymentReport.size(); i++) {
			PaymentReportEntity reportElement = new PaymentReportEntity();
			
			reportElement.setAccountCode(paymentReport.get(i).get("accountCode"));
			reportElement.setAmount(AppUtils.parseLocaleDouble(paymentReport.get(i).get("amount")));
			reportElement.setBankCode(paymentReport.get(i).get("bankCode"));
			reportElement.setBranchCode(paymentReport.get(i).get("branchCode"));
			reportElement.setChequeCode(paymentReport.get(i).get("checkCode"));
			reportElement.setCustID(paymentReport.get(i).get("CustIDout"));
			reportElement.setCustName(paymentReport.get(i).get("CustName"));
			reportElement.setReceipt_id(paymentReport.get(i).get("Receipt_id"));
			reportElement.setPaymentDate(paymentReport.get(i).get("paymentDate"));
			// payment_type is parsed with no fallback, so a null or non-numeric value throws
			// NumberFormatException out of this method.
			reportElement
					.setPaymentType(Integer.parseInt(paymentReport.get(i).get(
							"payment_type")));
			reportElement.setIsCustCash(paymentReport.get(i).get("IsCustCash"));
			// A null IsDeposit column makes equals throw; the empty catch then leaves the entity's
			// deposit flag false.
			try
			{
				reportElement.setIsDeposit(paymentReport.get(i).get("IsDeposit").equals("1"));
			}
			catch (Exception e) {}
			try
			{
				reportElement.setMobileNumber(paymentReport.get(i).get("mobile_number"));
			}
			catch (Exception e) {}
			
			if (reportElement.IsDeposit())
			{
				listMobiles.add("'" + reportElement.getMobileNumber() + "'");
			}
			
			reportElement.setHeaderPaymentDate(paymentReport.get(i).get(
					"headerPaymentDate"));
			// A null CustomerReferenceType is read as 0.
			reportElement
					.setCustomerReferenceType(Integer.parseInt(
							paymentReport.get(i).get("CustomerReferenceType") != null ? paymentReport.get(i)
									.get("CustomerReferenceType") : "0"));

			listToReturn.add(reportElement);
		}
	    
	    // The deposit lookup runs only when at least one row is a deposit; otherwise deposit
	    // amount and approval keep their defaults.
	    if (listMobiles.size() > 0)
	    {
		    List<Map<String, String>> deposits = DBHelper.executeQueryReturnList(context, "AskiDB.db", String.format("select DepositHeader.DepositAmount as Amount, DepositLines.MobileNumber, DepositHeader.BankApproval from DepositHeader, DepositLines where DepositHeader._id = DepositLines.header_key and DepositLines.MobileNumber in (%s) group by DepositLines.MobileNumber, DepositHeader.DepositAmount, DepositHeader.BankApproval", AppUtils.joinCommaSeparated(listMobiles)));
		    
		    Map<String, DepositDetails> depositsData = new HashMap<String, DepositDetails>();
		    
		    // Keyed by mobile number; if the grouped query returns several amount or approval
		    // combinations for one number, the last one put wins.
		    for (Map<String, String> deposit : deposits)
		    {
		    	depositsData.put(deposit.get("MobileNumber"), new DepositDetails(AppUtils.parseDoubleOrZero(deposit.get("Amount")), deposit.get("BankApproval")));
		    }
		    
		    for (PaymentReportEntity report : listToReturn)
		    {
		    	// Deposit rows whose mobile number has no deposit record keep amount 0 and a null
		    	// approval.
		    	if (report.IsDeposit() && depositsData.containsKey(report.getMobileNumber()))
		    	{
		    		report.setDepositAmount(depositsData.get(report.getMobileNumber()).Amount);
		    		report.setDepositBankApproval(depositsData.get(report.getMobileNumber()).BankApproval);
		    	}
		    }
	    }

		return listToReturn;
	}

	/**
	 * Gets the data from db.
	 *
	 * @param columnNames the column names
	 * @param specificWhere the specific where
	 * @param groupBy the payment type column
	 * @param otherCondition the other condition
	 * @param context the context
	 * @param fromDate the from date
	 * @param toDate the to date
	 * @param paymentTypes the payment types
	 * @return the data from db
	 */
	private static List<Map<String, String>> getDataFromListDB(
			String columnNames, String specificWhere, String groupBy,
			String otherCondition, Context context, Date fromDate, Date toDate, String paymentTypes, boolean isEodReport) {

		// Connector between the caller's filter and the payment-type filter. It is empty when the
		// filter is empty or already ends with AND, and " AND " otherwise. The prefix before it
		// either ends with "AND " or is empty; it is empty when either date is null and this is
		// not an end-of-day report, and WHERE then leads straight into the payment-type IN list.
		String where = (AppUtils.isEmpty3(specificWhere) ||
				specificWhere.trim().toUpperCase().endsWith("AND")) ? "" : " AND ";
		
		// For an end-of-day report the date range is ignored and rows are chosen by Manifest
		// instead; paymentTypes is pasted into the IN list as given.
		String query = "SELECT " + columnNames
				+ " FROM PaymentHeader, PaymentLines, ActivityTable "
				+ "WHERE " + (isEodReport ? "Manifest='BEFORE_CURRENT_EOD' AND ":getWhereDates(fromDate, toDate))
				+ specificWhere + " " + where + groupBy + " IN (" + paymentTypes 
				+ ") AND PaymentHeader._id = PaymentLines.header_key "
				+ "AND ActivityTable._id = PaymentHeader.activity_id " + otherCondition;

		Log.d("PaymentReportManager", query);
		List<Map<String, String>> listToReturn = DBHelper.runQueryReturnList(context,
				"AskiDB.db", query);

		return listToReturn;
	}

	/**
	 * Gets the where dates.
	 *
	 * @param fromDate the from date
	 * @param toDate the to date
	 * @return the where dates
	 */
	private static String getWhereDates(Date fromDate, Date toDate) {
		String where = "";

		// Both bounds are needed; if either is null no date condition is added. Both bounds are
		// inclusive and are inserted unquoted, as formatted by AppUtils.formatDateCompact.
		if (fromDate != null && toDate != null) {

			where += "PaymentHeader.paymentDate >= "
					+ AppUtils.formatDateCompact(fromDate) + " "
					+ "AND " + "PaymentHeader.paymentDate <= "
					+ AppUtils.formatDateCompact(toDate) + " "
					+ "AND ";
		}

		return where;
	}
}
