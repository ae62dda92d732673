/*
 * Stores and reports vending machine collections as rows of VendingMachinePayment, joined to
 * ActivityTable in AskiDB.db, and rebuilds them as OrderDocument objects through toPayment.
 * toPayment reuses the document's fields: bag number as line count, bills as balance, coins as net
 * amount, special bills as extra charge and special coins as rebate. A print run needs an order of
 * calls. getPaymentsToPrint returns the New payments with an AmountHolder totals item at the end.
 * createDeposit then copies those totals onto each payment, sums everything into a saved Deposit,
 * and writes the payments back as Approved while moving their DEX files. Machine details come from
 * flat data files, not from the database.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.Utilities.FileLogger;
import com.jalvavio.vending.Manager.Data.FileReaderBase;

import app.helpers.XmlDataReader;
import app.ui.SortedSearch;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class VendingPaymentManager implements Serializable {
	
	/**
	 * The flag selects different sets. true gives printed rows (IsPrintedReport = 1) from today's
	 * activities only. false gives unprinted rows from any date. The date clause is formatted into
	 * the string first, so the outer format fills only the %d flag.
	 */
	public static List loadPrintedReport(Context context, boolean isTodayReport){
		String query = "SELECT VendingMachinePayment.*, CustIDout, CustName FROM VendingMachinePayment, ActivityTable WHERE ActivityTable._id = VendingMachinePayment.ActivityId AND VendingMachinePayment.IsPrintedReport = %d " +
		(isTodayReport ? String.format(" AND ActivityTable.StartDate = %s ", DateUtils.todayCompact()) : "") +
		"ORDER BY VendingMachinePayment.BagNumber"; 
		List vendingPayments = new ArrayList();
		List rows  = DatabaseHelper.queryRows(context, "AskiDB.db", String.format(query, isTodayReport ? 1: 0));
		
		for(Object rowObj : rows){
			vendingPayments.add(toPayment((Map)rowObj));
		}
		
		return vendingPayments;
	}
	
	/**
	 * Matches each request number against prefix, number and suffix joined together. The list must
	 * not be empty, because joinQuotedList fails on an empty list.
	 */
	public static List loadByRequestNumbers(Context context, List requestNumbers){
		List vendingPayments = new ArrayList();
		List rows = DatabaseHelper.queryRows(context, "AskiDB.db", String.format("SELECT VendingMachinePayment.*, CustIDout, CustName FROM VendingMachinePayment, ActivityTable WHERE ActivityTable._id = VendingMachinePayment.ActivityId " +
			"AND RequestPrefix || RequestNumber || RequestSuffix IN (%s)" +
			"ORDER BY VendingMachinePayment.BagNumber", joinQuotedList(requestNumbers)));
		for(Object rowObj : rows){
			vendingPayments.add(toPayment((Map)rowObj));
		}
		return vendingPayments;
	}
	
	public static boolean isCompleted(Customer currentCustomer){
		// Counts a visit as completed only when the customer's DEX mode is exactly 2.
		// isPrintingAllowed accepts any mode above 0.
		return currentCustomer != null && currentCustomer.getDetails().dexMode == 2;
	}
	
	/**
	 * The _id, ActivityId, BagNumber, money and Status columns must be present and numeric, or
	 * parsing throws. Status is read as an ordinal of OrderApprovalState. The customer columns
	 * exist only in queries joined to ActivityTable, so their failures are ignored. A missing or
	 * bad visit type becomes RegularVisit.
	 */
	private static OrderDocument toPayment(Map payment) {
		OrderDocument vendingMachinePayment = new OrderDocument(); 
		vendingMachinePayment.setId(Integer.parseInt((String)payment.get("_id")));
		vendingMachinePayment.loadFromSource(Integer.parseInt((String)payment.get("ActivityId")));
		vendingMachinePayment.setDocumentId((String)payment.get("MachineId"));
		vendingMachinePayment.setLineCount(Integer.parseInt((String)payment.get("BagNumber")));
		vendingMachinePayment.setBalance(Double.parseDouble((String)payment.get("Bills")));
		vendingMachinePayment.setNetAmount(Double.parseDouble((String)payment.get("Coins")));
		vendingMachinePayment.setDiscount(Double.parseDouble((String)payment.get("Refund")));
		vendingMachinePayment.setTotal(Double.parseDouble((String)payment.get("Replenishment")));
		vendingMachinePayment.setApprovalState(OrderDocument.OrderApprovalState.values()[Integer.parseInt((String)payment.get("Status"))]);
		vendingMachinePayment.setExtraCharge(Double.parseDouble((String)payment.get("SpecialBills")));
		vendingMachinePayment.setRebate(Double.parseDouble((String)payment.get("SpecialCoins")));
		try{
			vendingMachinePayment.setCustomerId((String)payment.get("CustIDout"));
		}catch (Exception e) {
		}
		try{
			vendingMachinePayment.setCustomerName((String)payment.get("CustName"));
		}catch (Exception e) {
		}
		try{
		vendingMachinePayment.setVisitType(VendingMachineDocument.eVendingVisitType.get(Integer.parseInt((String)payment.get("VendingVisitType"))));
		}catch (Exception e) {
			vendingMachinePayment.setVisitType(VendingMachineDocument.eVendingVisitType.RegularVisit);
		}
		return vendingMachinePayment;
	}

	/**
	 * The AmountHolder returned here is the list's last item. applyTotalsToPayments and the sum
	 * methods read the entered totals from it.
	 */
	private static AltPackagesView createTotalsItem(){
		return new AmountHolder();
	}
	
	/**
	 * Checks the bag number against the distinct bag numbers used in today's activities. For a
	 * return payment, rows of the same activity are excluded, so a payment can keep its own bag
	 * number. Matching is exact string equality, so "07" and "7" count as different bags.
	 */
	public static boolean isBagNumberUsed(Context context, String bagNumberString, boolean isReturnPayment, long activityId){ 
		boolean result = false;
		String query = "SELECT DISTINCT BagNumber FROM VendingMachinePayment, ActivityTable WHERE ActivityTable._id = VendingMachinePayment.ActivityId" + " AND ActivityTable.StartDate = " + DateUtils.todayCompact();
		List rows = DatabaseHelper.queryRows(context, "AskiDB.db", isReturnPayment ? query + " AND VendingMachinePayment.ActivityId <> " + activityId: query);
		
		if(rows.size() > 0){
			for(Object rowObj : rows){
				try {
					Map row = (Map)rowObj;
					if(((String)row.get("BagNumber")).equals(bagNumberString)){
						result = true;
						break;
					}
				} catch (Exception e) {
				}
			}
		}
		
		return result;		
	}

	public static boolean hasTodayPayments(Context context){
		return loadPrintedReport(context, true).size() > 0;
	}

	public static boolean isPrintingAllowed(Customer currentCustomer){
		return AppSettings.getInstance().allowAttachments && currentCustomer != null && currentCustomer.getDetails().isVendingMachine && currentCustomer.getDetails().dexMode > 0;
	}

	/**
	 * Deletes the original DEX file only after it has been copied to the transmit folder. A failed
	 * copy leaves it in place.
	 */
	private static void deleteDexFile(OrderDocument payment){
		String dexFileName = VendingMachineComm.dexFileName(payment.getCustomerId(), payment.getActivityData().getVisitGuid());
		String sourceFileName = VendingMachineComm.baseDir + dexFileName;
		String targetFileName = AppStoragePaths.toTransmitFolder() + dexFileName;
		File dexFile = new File(sourceFileName);
		if(dexFile.exists()){
			if(AppStoragePaths.copyFile(sourceFileName, targetFileName)){
				dexFile.delete();
			}
		}
	}
	
	/**
	 * The refund and replenishment parameters fill SpecialCoins and SpecialBills;
	 * savePaymentRecord passes 0 for both. Each DEX token is a pair of a name and a numeric index,
	 * read from the open DEX file into Field1, Field2 and so on. Only the first 50 tokens are
	 * used, so 60 tokens produce Field1 to Field50. A token with fewer than two parts writes no
	 * column. A read failure writes an empty string. Without a DEX file, no Field columns are
	 * written.
	 */
	private static void savePayment (Context context, OrderDocument payment, double refund, double replenishment){

		Map data = new HashMap();
		List dataTokens = loadDexTokens();
		FileReaderBase formatter = VendingMachineComm.openDexFile(payment.getActivityData().getCustIDOut(), payment.getActivityData().getVisitGuid());
		Integer tokensCount = dataTokens.size();
		int maxTokens = 50;
		if(tokensCount > maxTokens){
			tokensCount = maxTokens; 
		}
		data.put("MachineId", payment.getDocumentId() != null ? payment.getDocumentId() : "");
		data.put("ActivityId", Integer.toString(payment.getActivityId()));
		data.put("BagNumber", Integer.toString(payment.getLineCount()));
		data.put("Bills", Double.toString(payment.getBalance()));
		data.put("Coins", Double.toString(payment.getNetAmount()));
		data.put("Refund", Double.toString(payment.getDiscount()));
		data.put("Replenishment", Double.toString(payment.getTotal()));
		data.put("Status", Integer.toString(payment.getApprovalState().ordinal()));
		data.put("SpecialCoins", Double.toString(refund));
		data.put("SpecialBills", Double.toString(replenishment));
		data.put("IsPrintedReport", "0");
		data.put("DexFileName", payment.getDexFileName() != null ? payment.getDexFileName() : "");
		try{
		data.put("VendingVisitType", "" + payment.getVisitType().getValue());
		}catch (Exception e) {
			data.put("VendingVisitType", "" + VendingMachineDocument.eVendingVisitType.RegularVisit.getValue());
		}
		if(formatter != null){
			for(int i = 0; i < tokensCount; i++){
				String[] dataToken = (String[])dataTokens.get(i);
				if(dataToken != null && dataToken.length > 1){
					try {
						data.put("Field" + (i + 1), formatter.GetData(dataToken[0], Integer.parseInt(dataToken[1])));
					} catch (Exception e) {
						data.put("Field" + (i + 1), "");
					}
				}
			}			
		}
		DatabaseHelper.insertRecord(context, "AskiDB.db", "VendingMachinePayment", data);
	}
	
	/**
	 * The totals are copied onto the payments first, so the rows saved afterwards carry them. The
	 * sums include the totals item. For example, bills of 100 and 50 plus entered special bills of
	 * 20 give total bills of 170. The payment rows are updated only after the deposit is saved.
	 */
	public static Deposit createDeposit(Context context, List payments){
		applyTotalsToPayments(payments);
		List paymentList = getDepositItems(payments);
		Deposit deposit = new Deposit();
		deposit.setVending(true);
		deposit.setPaymentList(paymentList);
		deposit.setBankApproval("0" + "vdeposit");
		deposit.setDepositAmount(VendingPaymentManager.sumTotal(payments, true));
		deposit.setTotalBills(VendingPaymentManager.sumBills(payments, true));
		deposit.setTotalCoins(VendingPaymentManager.sumCoins(payments, true));
		deposit.save(context, false);
		updatePaymentTotals(context, payments);
		return deposit;			
	}
	
	/**
	 * Returns the machine id itself when the details hold no "Machine number" entry, or when
	 * reading them fails.
	 */
	public static String getMachineNumber(String machineId) {
		String result = machineId;
		final String machineNumberPropertyKey = "Machine number";
		try {
			List details = parseMachineDetails(machineId);
			for(Object detailsItemObj : details){
				NameValuePair2 detailsItem = (NameValuePair2)detailsItemObj;
				if(detailsItem.getKey().equals(machineNumberPropertyKey))
				{
					result = detailsItem.getValue();
					break;
				}
			}
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * Checks only when allowSignatureSkip is off, and otherwise always reports true. The id is
	 * unique when no payment from today for a different customer uses the same machine id.
	 */
	public static boolean isMachineIdUnique(Context context, String customerCode, String dexMachineId) {
		boolean result = true;
		
		if(AppSettings.getInstance().allowSignatureSkip == false)
		{
			String query = "SELECT COUNT(*) AS SameIdCount FROM VendingMachinePayment, ActivityTable WHERE ActivityTable._id = VendingMachinePayment.ActivityId" + " AND ActivityTable.CustIDout <> '%s'" + " AND ActivityTable.StartDate = " + DateUtils.todayCompact() + " AND MachineId = '%s'";		
			List rows = DatabaseHelper.queryRows(context, "AskiDB.db", String.format(query, escapeQuotes(customerCode), escapeQuotes(dexMachineId)));
			if(rows.size() > 0){
				Map row = (Map)rows.get(0);
				result = Integer.parseInt((String)row.get("SameIdCount")) <= 0; 
			}
		}
		return result;		
	}
	
	/**
	 * Marks the Approved payments as printed before loading the payments still in New state. The
	 * totals item is appended last, which is where applyTotalsToPayments expects it.
	 */
	public static List getPaymentsToPrint(Context context){
		markReportPrinted(context);
		List paymentsToPrint = loadApprovedPayments(context);
		paymentsToPrint.add(createTotalsItem()); 
		return paymentsToPrint;
	}	

	/**
	 * Removes the rows already stored for this activity before inserting, so saving again replaces
	 * the record instead of adding a second one.
	 */
	public static void savePaymentRecord(Context context, OrderDocument vendingMachinePayment){
		if(vendingMachinePayment.isInserted()){
			deletePayment(context, vendingMachinePayment);
		}
		savePayment(context, vendingMachinePayment, 0, 0);	
	}

	/**
	 * Only the first matching row is used; null when the activity has no payment.
	 */
	public static OrderDocument getPaymentByActivityId(Context context, int activityId){
		OrderDocument vendingMachinePayment = null;
		String query = "SELECT VendingMachinePayment.* FROM VendingMachinePayment WHERE VendingMachinePayment.ActivityId = %d";
		List rows = DatabaseHelper.queryRows(context, "AskiDB.db", String.format(query, activityId));
		if(rows.size() > 0){
			Map row = (Map)rows.get(0);
			vendingMachinePayment = toPayment(row);
		}
		return vendingMachinePayment;
	}

	/**
	 * Looks only at today's activities and returns the first match, or null.
	 */
	public static OrderDocument getPaymentByCustomer(Context context, String customerCode){
		OrderDocument vendingMachinePayment = null;
		String query = "SELECT VendingMachinePayment.* FROM VendingMachinePayment, ActivityTable WHERE ActivityTable._id = VendingMachinePayment.ActivityId" + " AND ActivityTable.CustIDout = '%s'" + " AND ActivityTable.StartDate = " + DateUtils.todayCompact();
		List rows = DatabaseHelper.queryRows(context, "AskiDB.db", String.format(query, escapeQuotes(customerCode)));
		if(rows.size() > 0){
			Map row = (Map)rows.get(0);
			vendingMachinePayment = toPayment(row);
		}
		return vendingMachinePayment;
	}
	
	public static void updatePaymentTotals(Context context, List paymentsToPrint){
		final String updateQuery = "UPDATE VendingMachinePayment SET Coins = %f, Bills = %f, SpecialCoins = %f, SpecialBills = %f, Status = %d WHERE _id = %d";
		// Needs more than one item, so a list that holds only the totals item changes nothing.
		// Locale.US makes %f write a dot as decimal separator, for example 12.5 as 12.500000. A
		// comma-decimal locale would produce a comma and break the SQL. Each row is saved as
		// Approved, and then its DEX file is moved.
		if(paymentsToPrint != null && paymentsToPrint.size() > 1){
			for(Object paymentObj : paymentsToPrint){
				AltPackagesView paymentItem = (AltPackagesView)paymentObj;
				if(paymentItem instanceof OrderDocument){
					OrderDocument item = (OrderDocument)paymentItem;
					DatabaseHelper.runScript(context, "AskiDB.db", String.format(Locale.US, updateQuery, item.getNetAmount(), item.getBalance(), item.getRebate(), item.getExtraCharge(), OrderDocument.OrderApprovalState.Approved.ordinal(), item.getId()));

					deleteDexFile(item);
				}
			}
		}
	}

	public static void markReportPrinted(Context context){
		// Marks only Approved payments; New ones remain unprinted and are picked up by the next
		// print list.
		final String markReportQuery = "UPDATE VendingMachinePayment SET IsPrintedReport = 1 WHERE IsPrintedReport <> 1 AND Status = %d";
		DatabaseHelper.runScript(context, "AskiDB.db", String.format(markReportQuery, OrderDocument.OrderApprovalState.Approved.ordinal()));
	}
	
	// The last item of the list holds the totals entered for the special bills and coins
	public static void applyTotalsToPayments(List paymentsToPrint){
		if(paymentsToPrint != null && paymentsToPrint.size() > 1){
			// Runs only when the last item is an AmountHolder, and then gives every payment the
			// same values. The holder's net amount becomes each rebate (special coins), and its
			// balance becomes each extra charge (special bills).
			if(paymentsToPrint.get(paymentsToPrint.size()-1) instanceof AmountHolder){
				AmountHolder totals = (AmountHolder)paymentsToPrint.get(paymentsToPrint.size()-1);			
				for(Object paymentObj : paymentsToPrint){
					AltPackagesView paymentItem = (AltPackagesView)paymentObj;
					if(paymentItem instanceof OrderDocument){
						OrderDocument item = (OrderDocument)paymentItem;
						item.setRebate(totals.getNetAmount());
						item.setExtraCharge(totals.getBalance());
					}
				}
			}
		}
	}
	
	private static void deletePayment(Context context, OrderDocument vendingMachinePayment) {
		final String deleteQuery = "DELETE FROM VendingMachinePayment WHERE ActivityId = %d";
		DatabaseHelper.runScript(context, "AskiDB.db", String.format(deleteQuery, vendingMachinePayment.getActivityId()));
	}

	/**
	 * Keeps only the APayment instances, in list order.
	 */
	public static List getDepositItems(List paymentsToPrint){
		List depositItems = new ArrayList();
        for (Object paymentsToPrintObj : paymentsToPrint)
            if ((paymentsToPrintObj instanceof APayment))
                depositItems.add((APayment)paymentsToPrintObj);

		return depositItems;
	}

	private static List loadApprovedPayments(Context context){
		List vendingPayments = new ArrayList();
		// Despite the method name, this selects payments in New state; markReportPrinted handles
		// the Approved ones.
		String query = "SELECT VendingMachinePayment.*, CustIDout, CustName FROM VendingMachinePayment, ActivityTable WHERE ActivityTable._id = VendingMachinePayment.ActivityId AND VendingMachinePayment.Status = %d ORDER BY VendingMachinePayment.BagNumber";
		List rows = DatabaseHelper.queryRows(context, "AskiDB.db", String.format(query, OrderDocument.OrderApprovalState.New.ordinal()));
		
		for(Object rowObj : rows){
			vendingPayments.add(toPayment((Map)rowObj));
		}
		
		return vendingPayments;
	}

	private static List loadDexTokens(){
		return XmlDataReader.readRows("pda_VendingDEXDataTokens.dat");
	}
	
	public static List getActivityStartDates(Context context){
		List startDates = new ArrayList();
		List rows = DatabaseHelper.queryRows(context, "AskiDB.db", "SELECT StartDate FROM VendingMachinePayment, ActivityTable WHERE ActivityTable._id = VendingMachinePayment.ActivityId GROUP BY StartDate");
		// One try surrounds the whole loop, so the first date that fails to parse ends it and only
		// the dates before it are returned.
		try {
			for(Object rowObj : rows){
				Map row = (Map)rowObj;
				startDates.add(DateUtils.DateFormatter.parseCompact((String)row.get("StartDate")));					
			}
		} catch (Exception e) {
		} 
		return startDates;
	}	
	
	private static int findDataIndex(String machineId){
		int index = -1;
		// Index lines hold the machine id left-padded to 30 characters, followed by a row number.
		// "ABC" is searched as 27 spaces plus "ABC", and the text after column 30 is read as the
		// number. The result is -1 when the id is not found or the number does not parse.
		String search = AppUtils.padLeft(machineId, 30, ' ');
		String[] indexRows = XmlDataReader.readLinesArray("pda_VendingData_INX.dat"); 
		int searchByIndex = SortedSearch.indexOfToken(indexRows, 30, search);
		if(searchByIndex != -1){
			try {
				index = Integer.parseInt(indexRows[searchByIndex].substring(30).trim());
			} catch (Exception e) {
			}
		}
		return index;
	}
	
	/**
	 * Gives SQL IN list text, for example 'A','O''B' for A and O'B. The trailing comma is removed
	 * at the end.
	 */
	private static String joinQuotedList(List list){
		StringBuilder resultBuilder = new StringBuilder();
		for(Object objItem : list){
			String item = (String)objItem;
			resultBuilder.append("'").append(escapeQuotes(item)).append("'").append(',');
		}
		resultBuilder.deleteCharAt(resultBuilder.toString().length() - 1);
		return resultBuilder.toString();
	}

	// Doubles single quotes so the value stays inside its SQL string literal
	private static String escapeQuotes(String value){
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * With includeRefund, the totals item's balance is added to the OrderDocument balances. For
	 * example, bills of 100 and 50 plus a totals balance of 20 give 170, and 150 without the flag.
	 */
	public static double sumBills(List payments, boolean includeRefund) {
		double refund = 0f;
		double totalBills = 0f;
		for(Object item : payments){
			AltPackagesView paymentItem = (AltPackagesView)item;
			if(paymentItem instanceof OrderDocument){
				totalBills += paymentItem.getBalance();
			}
			if(paymentItem instanceof AmountHolder && includeRefund){
				refund += paymentItem.getBalance();
			}
		}
		return totalBills + refund;
	}

	/**
	 * Same rule as sumBills, using net amounts: the coins of the payments, plus the totals item's
	 * coins when includeRefund is set.
	 */
	public static double sumCoins(List payments, boolean includeRefund) {
		double refund = 0f;
		double totalCoins = 0f;
		for(Object item : payments){
			AltPackagesView paymentItem = (AltPackagesView)item;
			if(paymentItem instanceof OrderDocument){
				totalCoins += paymentItem.getNetAmount();
			}
			if(paymentItem instanceof AmountHolder && includeRefund){
				refund += paymentItem.getNetAmount();
			}
		}
		return totalCoins + refund;
	}	

	public static double sumTotal(List payments, boolean includeRefund) {
		return sumCoins(payments, includeRefund) + sumBills(payments, includeRefund);
	}	
	
	/**
	 * Lets the shorter of the caption and data arrays be padded with empty strings.
	 */
	private static String getOrEmpty(String[] inArray, int index){
		if(inArray.length > index){
			return inArray[index];
		}
		
		return "";		
	}

	private static String[] loadCaptions(){
		String[] captionRow = null; 
		try {
			captionRow = (String[])XmlDataReader.readRows("pda_VendingDataCaption.dat").get(0);
		} catch (Exception e) {
			FileLogger.getInstance().logError("cannot read data from pda_VendingDataCaption.dat", e);
		}
		return captionRow;
	}
	
	/**
	 * Pairs the caption row with the machine's data row up to the longer of the two, filling gaps
	 * with empty strings. A pair is left out only when both its name and its value pass
	 * AppUtils.matchesExpectedValue. When the machine is not indexed, or either file cannot be
	 * read, the result is an empty list.
	 */
	public static List parseMachineDetails(String machineId) {
		List result = new ArrayList();
		int row = findDataIndex(machineId);
		if(row != -1){
			String[] captions = loadCaptions();
			if(captions != null && captions.length > 0){
				String[] data = loadDataRow(row);
				if(data != null && data.length > 0){
					int length = Math.max(captions.length, data.length);
					for (int i = 0; i < length; i++) {
						String name  = getOrEmpty(captions, i);
						String value = getOrEmpty(data, i);
						if(AppUtils.matchesExpectedValue(name) == false || AppUtils.matchesExpectedValue(value) == false){
							result.add(new NameValuePair2(name, value));
						}
					}
				}			
			}
		}
		return result;
	}

	private static String[] loadDataRow(int row){
		String[] dataRow = null; 
		try {
			// Row numbers from the index file are 1-based. A row of 0 or beyond the end is logged
			// and yields null.
			dataRow = (String[])XmlDataReader.readRows("pda_VendingData.dat").get(row - 1);
		} catch (Exception e) {
			FileLogger.getInstance().logError("cannot read data from pda_VendingData.dat", e);
		}
		return dataRow;
	}


	public static List getPaymentsByDate(Context context, Date mSelectedDate) {
		List results = new ArrayList();
		// Lists the payments of the chosen activity date with the newest activity first.
		String query = "SELECT VendingMachinePayment.*, CustIDout, CustName FROM VendingMachinePayment, ActivityTable WHERE ActivityTable._id = VendingMachinePayment.ActivityId AND StartDate = %s ORDER BY ActivityTable._id DESC";
		List rows  = DatabaseHelper.queryRows(context, "AskiDB.db", String.format(query, DateUtils.DateFormatter.formatCompact(mSelectedDate)));
		for (Object payment : rows) {
			APayment paymentData = toPayment((Map)payment);
			paymentData.getActivityData();
			results.add(paymentData);
		}
		return results;
	}
}
