/*
 * Loads a customer's open receivables (or every customer's, or a single receipt) into Receipt
 * objects and tracks which of them a payment is related to. getData merges rows from the AR file,
 * the AR table and, optionally, positive non-related payment headers. It then subtracts amounts
 * already related in PaymentAR and drops rows that are fully covered. The resulting list is
 * wrapped in a MultiListFilter that the filtering, checking, grouping and totalling methods all
 * read. Date groups are built lazily from the filtered list on the first getReceiptsGroups call,
 * and group-mode filtering only acts once those groups exist.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Utilities.AskiMathUtils;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.BinarySearch;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReceiptManager implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Selects the data scope: one customer, one receipt, all customers, or only documents of the
	 * customer's open visit.
	 */
	public enum eReceiptManagerMode {
		ForCustomer, ForReceipt, ForAllData, ForVisit
	}

	/**
	 * Fixed by the constructor; getData reads it to choose between all-customer and per-customer
	 * queries, and initiate uses it to skip the sorting and detail steps for ForAllData.
	 */
	private eReceiptManagerMode m_ReceiptManagerMode;

	/**
	 * Index into m_ReceiptTypeFilters that IsReceiptInFilter compares against, so it must point at
	 * an existing entry while the AR type setting is on.
	 */
	public int LastSelectedReceiptTypeFilterPosition = 0;

	/**
	 * Prepended to payment header ids so non-related payment rows get InvID values of the form "#"
	 * + id.
	 */
	static final String NON_RELATED_PREFIX = "#";

	 /**
	  * Loads every customer's AR with an empty customer id and, because the mode is ForAllData,
	  * skips type-filter sorting, detail flags and date sorting.
	  */
	 public  ReceiptManager() {
			m_ReceiptManagerMode = eReceiptManagerMode.ForAllData;
			initiate("",false);
	}	
	
	@SuppressWarnings("unchecked")
	public  ReceiptManager(Receipt receipt) {
			m_ReceiptManagerMode = eReceiptManagerMode.ForReceipt;
			initiate(receipt,false,null);
	}	

	public ReceiptManager(String customerId) {
		m_ReceiptManagerMode = eReceiptManagerMode.ForCustomer;
		initiate(customerId,false);
	}
	
	/**
	 * With forNewVisit true only the documents of the customer's open visit are loaded and no type
	 * filters are collected.
	 */
	public ReceiptManager(String customerId,boolean forNewVisit) {
		m_ReceiptManagerMode = eReceiptManagerMode.ForCustomer;
		initiate(customerId,forNewVisit);
	}
	
	/**
	 * Holds every loaded receipt; its full list feeds checking and related-receipt queries, and
	 * its filtered list feeds totals, sorting and grouping.
	 */
	private MultiListFilter<Receipt> m_Receipts;

	/**
	 * Stays null until getReceiptsGroups builds it; each initiate resets it.
	 */
	private MultiListFilter<ReceiptsGroup> m_ReceiptsGroups;

	/**
	 * Applies the name filter, plus the AR type filter when that setting is on and arTypeFilter is
	 * non-empty, and re-sorts by the configured date. In NoGroup mode it filters the flat list.
	 * Otherwise it filters the groups, orders them by group date, and then filters and sorts each
	 * group's own receipts. If the groups were never built, group mode does nothing.
	 */
	public void FilterByGroupType (String nameFilter, String arTypeFilter)
	{
		if (AppHash.Instance().GroupReceiptsMode == AppHash.GroupReceiptMode.NoGroup ) {
			if (m_Receipts != null) {
				if(AppHash.Instance().IsShowARTypeInPayment&& !AppUtils.isEmpty3(arTypeFilter) )
				{
					m_Receipts.Filter(new String[]{nameFilter, arTypeFilter});
				}
				else {
					m_Receipts.Filter(nameFilter);
				}
				sortByDate();
			}
		} else if (m_ReceiptsGroups != null) {
			if(AppHash.Instance().IsShowARTypeInPayment&& !AppUtils.isEmpty3(arTypeFilter) )
			{
				m_ReceiptsGroups.Filter(new String[]{nameFilter, arTypeFilter});
			}
			else {
				m_ReceiptsGroups.Filter(nameFilter);
			}

			sortByDateGroup(m_ReceiptsGroups.getFilteredList());
			
			for (ReceiptsGroup receiptsGroup : m_ReceiptsGroups
					.getFilteredList()) {
				if(AppHash.Instance().IsShowARTypeInPayment&& !AppUtils.isEmpty3(arTypeFilter) )
				{
					receiptsGroup.getListFilter().Filter(new String[]{nameFilter, arTypeFilter});
				}
				else {
					receiptsGroup.getListFilter().Filter(nameFilter);
				}
				sortByDate(receiptsGroup.getReceipts());
			}
		}
	}

	/**
	 * Checks or unchecks every receipt in the full lists, including hidden ones, across the flat
	 * list or all groups depending on the grouping mode.
	 */
	public  void SetCheckedByGroupType(boolean isCheck) {
		
		if (AppHash.Instance().GroupReceiptsMode == AppHash.GroupReceiptMode.NoGroup) {
			SetCheck(m_Receipts.getFullList(), isCheck);
		} else {
			for (ReceiptsGroup receiptsGroup : m_ReceiptsGroups
					.getFullList()) {
				SetCheck(receiptsGroup.getListFilter().getFullList(), isCheck);
			}
		}
	}

	/**
	 * When checking, receipts outside the selected AR type are skipped; unchecking applies to all.
	 * A checked receipt is fully related, so a 250.00 receipt gets related amount 250.00, and an
	 * unchecked one gets 0.
	 */
	private void SetCheck(List<Receipt> receipts, boolean isCheck) {
		for (Receipt r : receipts) {
			if (isCheck == true && !IsReceiptInFilter(r)) {
				continue;
			}
			r.setChecked(isCheck);

			if (isCheck) {
				r.setRelatedAmount(r.getAmount());
			} else {
				r.setRelatedAmount(0);
			}
		}
	}

	/**
	 * Orders groups ascending by their group date, in place.
	 */
	private void sortByDateGroup(List<ReceiptsGroup> filteredList) {
		Collections.sort(filteredList, new Comparator<ReceiptsGroup>() {

			@Override
			public int compare(ReceiptsGroup lhs, ReceiptsGroup rhs) {
				return lhs.getDate().compareTo(rhs.getDate());
			}
		});
	}

	private void sortByDate(List<Receipt> receipts) {
		Collections.sort(receipts, getDateComperator());
	}

	/**
	 * Picks due-date or issue-date ordering from the app setting; for any other setting it returns
	 * null, which Collections.sort treats as natural ordering.
	 */
	private Comparator<Receipt> getDateComperator() {
		switch (AppHash.Instance().GroupReceiptsDateMode) {
		case DueDate:
			return getDueDateComperator();
		case IssueDate:
			return getIssueDateComperator();
		default:
			return null;
		}
	}

	private Comparator<Receipt> getDueDateComperator() {
		return new Comparator<Receipt>() {

			@Override
			public int compare(Receipt lhs, Receipt rhs) {
				return lhs.getDueDate().compareTo(rhs.getDueDate());
			}
		};
	}

	private Comparator<Receipt> getIssueDateComperator() {
		return new Comparator<Receipt>() {

			@Override
			public int compare(Receipt lhs, Receipt rhs) {
				return lhs.getDate().compareTo(rhs.getDate());
			}
		};
	}

	/**
	 * Sums related amounts of checked receipts in the filtered list only, so checked receipts
	 * hidden by the current filter are not counted; the result is rounded to two decimals.
	 */
	public double CalculateRelatedAmount() {
		double ret = 0;

		for (Receipt r : getReceipts()) {
			if (r.isChecked()) {
				ret += r.getRelatedAmount();
			}
		}
		return AppUtils.roundTwoDecimals(ret);
	}

	/**
	 * Sums the non-cash part, related minus related cash, of every checked visible receipt whose
	 * invoice id differs from the given one. For example, related 100 with cash 30 contributes 70.
	 */
	public double getNonCashRelatedAmountExcept(final Receipt receipt) {

		double ret = 0;

		for (Receipt r : getReceipts()) {
			if (r.isChecked() && !r.getInvoiceId().equals(receipt.getInvoiceId())) {
				ret += AskiMathUtils.Minus(r.getRelatedAmount(),r.getRelatedCashAmount());
			}
		}
		return AppUtils.roundTwoDecimals(ret);
	}

	/**
	 * Same exclusion as getNonCashRelatedAmountExcept but sums only the cash portions, so the two
	 * results together give the other receipts' full related total.
	 */
	public double getRelatedCashAmountExpect(final Receipt receipt) {
		double ret = 0;

		for (Receipt r : getReceipts()) {
			if (r.isChecked() && !r.getInvoiceId().equals(receipt.getInvoiceId())) {
				ret += r.getRelatedCashAmount();
			}
		}
		return AppUtils.roundTwoDecimals(ret);
	}

	public double getRelatedCashAmount() {

		double ret = 0;

		for (Receipt r : getReceipts()) {
			if (r.isChecked()) {
                ret += r.getRelatedCashAmount();
			}
		}
		return AppUtils.roundTwoDecimals(ret);

	}

	/**
	 * Totals the amount of every visible receipt whether or not it is checked.
	 */
	public double CalcTotalAmount() {
		double ret = 0;
		for (Receipt r : getReceipts()) {
			ret += r.getAmount();
		}
		return AppUtils.roundTwoDecimals(ret);
	}

	/**
	 * The position indexes the filtered group list from getReceiptsGroups; unlike SetCheck, this
	 * ignores the AR type filter.
	 */
	public void SetRelationStateToAll(int groupPosition, boolean isCheck) {
		ReceiptsGroup receiptsGroup = getReceiptsGroups().get(groupPosition);
		List<Receipt> receipts = receiptsGroup.getReceipts();
		if (isCheck) {
			for (Receipt r : receipts) {
				r.setChecked(true);
				r.setRelatedAmount(r.getAmount());
			}
		} else {
			for (Receipt r : receipts) {
				r.setChecked(false);
				r.setRelatedAmount(0);
			}
		}
	}

	/**
	 * With forVisit false the list is just the given receipt.
	 */
	private void initiate(Receipt receipt, boolean forVisit,String customerid ) {
		m_ReceiptsGroups = null;
		List<Receipt> list = new ArrayList<Receipt>();
		list.add(receipt);
		if (forVisit) {
			 list = createCurrentVisitList(customerid, m_ReceiptManagerMode);
			 sortReceiptTypeFilters();
			 updateIfContainingDetails(customerid);
			 sortByDate();
		} 
		m_Receipts = new MultiListFilter<Receipt>(list);
	
	}

	/**
	 * The visit path loads ForVisit data and leaves the type-filter list empty; the normal path
	 * uses createList, which also collects type filters. ForAllData skips the follow-up steps, so
	 * its receipts keep the default detail flag and file order.
	 */
	private void initiate(String customerId, boolean forVisit) {
		m_ReceiptsGroups = null;

		if (forVisit) {
			m_ReceiptTypeFilters = new ArrayList<ReceiptTypeFilter>();
			m_Receipts = new MultiListFilter<Receipt>(createCurrentVisitList(customerId,eReceiptManagerMode.ForVisit));
		} else {
			List<Receipt> createList = createList(customerId);
		

			m_Receipts = new MultiListFilter<Receipt>(createList);
		}

		if(m_ReceiptManagerMode != eReceiptManagerMode.ForAllData) {
			sortReceiptTypeFilters();
			updateIfContainingDetails(customerId);
			sortByDate();
		}
	}

	/**
	 * Sorts the AR type filters alphabetically by display text, only when the AR type setting is
	 * on, so positions shown to the user are stable.
	 */
	private void sortReceiptTypeFilters() {

		if(AppHash.Instance().IsShowARTypeInPayment ) {
			Comparator<ReceiptTypeFilter> displayMemberComperator = new Comparator<ReceiptTypeFilter>() {


				@Override
				public int compare(ReceiptTypeFilter lhs, ReceiptTypeFilter rhs) {
					return lhs.GetDisplayMember().compareTo(rhs.GetDisplayMember());
				}
			};
			Collections.sort(m_ReceiptTypeFilters, displayMemberComperator);
		}
	}

	/**
	 * Marks each visible receipt by whether its invoice id appears among the customer's invoices
	 * with line details; when none are found, the existing flags are left as they are.
	 */
	private void updateIfContainingDetails(String customerId) {
		Set<String> invoicesIdsWithDetails = getInvoicesIdsWithDetails(customerId);

		if (invoicesIdsWithDetails != null && invoicesIdsWithDetails.size() > 0 && m_Receipts.getFilteredList().size() > 0) {
			for (Receipt r : m_Receipts.getFilteredList()) {
				r.setIsContainingDetails(invoicesIdsWithDetails.contains(r.getInvoiceId()));
			}

		}
	}

	/**
	 * Binary-searches the fixed-width index file for the customer. It parses the number after
	 * column 30 as the starting position in the line data file, then reads distinct values for
	 * that customer from there. A missing customer (-1) or any exception yields an empty set
	 * rather than null.
	 */
	private static Set<String> getInvoicesIdsWithDetails(String customerId)  {

		Set<String> lines = null;
		try {
			String DocHeaderLines[] = CSVUtils.readFileLineToArray("pda_SaleInvoiceLine_Inx.dat");

			// Index lines hold the customer id in the first 30 characters, followed by the line position in the data file
			int cIndex = BinarySearch.getFixedWidthMatchLocation(DocHeaderLines, 30, customerId);
			if (cIndex != -1) {
				lines = CSVUtils.CSVReadDistinctDetailInPositionUTF("pda_SaleInvoiceLine.dat",
						"~", Integer.parseInt(DocHeaderLines[cIndex].substring(30).trim()), 1, customerId);
			}
		} catch (Exception e) {
		}

		return lines == null ? new HashSet<String>() : lines;
	}

	private void sortByDate() {
		sortByDate(m_Receipts.getFilteredList());
	}

	/**
	 * Scans the full list, so checked receipts hidden by the current filter are still returned.
	 */
	@SuppressWarnings("unchecked")
	public List<Receipt> getRelatedReceipts() {
		List<Receipt> ret = new ArrayList<Receipt>();

		List<Receipt> receipts = m_Receipts.getFullList();
		for (Receipt r : receipts) {
			if (r.isChecked())
				ret.add(r);
		}
		return ret;
	}

	@SuppressWarnings("unchecked")
	public void UncheckAll() {
		Uncheck(m_Receipts.getFullList());
	}
	
	@SuppressWarnings("unchecked")
	public List<Receipt> getAllReceipts() {		
		return m_Receipts.getFullList();		
	}
	
	/**
	 * Clears only the checked flag; related amounts stay as they are, unlike SetCheck with false.
	 */
	@SuppressWarnings("unchecked")
	public static void Uncheck(List<Receipt> receipts) {
		for (Receipt r : receipts)
			r.setChecked(false);
	}
	
	private List<Receipt> createCurrentVisitList(String customerId, eReceiptManagerMode mode) {
		List<Receipt> ret = new ArrayList<Receipt>();
		for (HashMap<String, String> entry : getData(customerId, mode)) {
			ret.add(new Receipt(entry));
		}
		return ret;
	}

	/**
	 * Resets the type filters and adds one per distinct non-empty Filter value, in first-seen
	 * order, while building the receipts.
	 */
	private List<Receipt> createList(String customerId) {
		List<Receipt> ret = new ArrayList<Receipt>();
		m_ReceiptTypeFilters = new ArrayList<ReceiptTypeFilter>();
		for (HashMap<String, String> entry : getData(customerId, m_ReceiptManagerMode)) {
			Receipt receipt = new Receipt(entry);

			ret.add(receipt);
			if (AppHash.Instance().IsShowARTypeInPayment  && !AppUtils.isEmpty3(receipt.getFilter()) && !isReceiptTypeContainsString(receipt.getFilter())  )
				m_ReceiptTypeFilters.add(new ReceiptTypeFilter(receipt.getFilter()));
		}
		return ret;
	}

	/**
	 * Linear scan by display text, used to keep type filters unique.
	 */
	private boolean isReceiptTypeContainsString(String string) {
		boolean isStringExits = false;
		for (ReceiptTypeFilter receiptTypeFilter : m_ReceiptTypeFilters) {
			if(string.equals(receiptTypeFilter.GetDisplayMember()))
				isStringExits = true;
		}
		return isStringExits;
	}

	private List<ReceiptTypeFilter> m_ReceiptTypeFilters;
	/**
	 * AR file rows are read only outside visit mode and only when customer balance calculation is
	 * None; rows shorter than the optional columns get "" or "0". Database AR rows and, when
	 * enabled, non-related payments are appended, every row is marked unchecked with related "0",
	 * and amounts already related are subtracted.
	 */
	private static List<HashMap<String, String>> getData(String customerId, eReceiptManagerMode customerReceiptMode) {


		ArrayList<HashMap<String, String>> ret = new ArrayList<HashMap<String, String>>();
		if ((customerReceiptMode == null ||( customerReceiptMode != null && customerReceiptMode != eReceiptManagerMode.ForVisit))
				&& AppHash.Instance().CalculateCustomerBalance == AppHash.eCalculateCustomerBalance.None)
		{
			try {
				List<String[]> customerARLines;
				if (customerReceiptMode == eReceiptManagerMode.ForAllData)
					customerARLines = CustomerARManager.getArData();
				else
					customerARLines = CustomerARManager.getArForCustomer(customerId);
				for (String[] sArray : customerARLines) {
					HashMap<String, String> entry = new HashMap<String, String>();
					entry.put("CustIDOut",
							sArray[CustomerARManager.ArColumn.CustomerId.ordinal()]);
					entry.put("InvID",
							sArray[CustomerARManager.ArColumn.InvoiceId.ordinal()]);
					entry.put("Amount",
							sArray[CustomerARManager.ArColumn.Amount.ordinal()]);
					entry.put("Date",
							sArray[CustomerARManager.ArColumn.Date.ordinal()]);
					entry.put("DueDate",
							sArray[CustomerARManager.ArColumn.DueDate.ordinal()]);
					entry.put("OrigAmount",
							sArray[CustomerARManager.ArColumn.OriginalAmount.ordinal()]);
					entry.put("Comment",
							sArray.length > CustomerARManager.ArColumn.Comment
									.ordinal() ? sArray[CustomerARManager.ArColumn.Comment
									.ordinal()] : "");
					entry.put("Filter",sArray.length > CustomerARManager.ArColumn.Filter
							.ordinal() ? sArray[CustomerARManager.ArColumn.Filter
							.ordinal()] : "");

					entry.put("MediaFileName",sArray.length > CustomerARManager.ArColumn.MediaFileName
							.ordinal() ? sArray[CustomerARManager.ArColumn.MediaFileName
							.ordinal()] : "");

					entry.put("MediaFileType",sArray.length > CustomerARManager.ArColumn.MediaFileType
							.ordinal() ? sArray[CustomerARManager.ArColumn.MediaFileType
							.ordinal()] : "");
					entry.put("RelatedCash",sArray.length > CustomerARManager.ArColumn.RelatedCash
							.ordinal() ? sArray[CustomerARManager.ArColumn.RelatedCash
							.ordinal()] : "0");
					ret.add(entry);
				}
			} catch (Exception exp) {

			}
		}

		AddARLinesFromDB(ret, customerId, customerReceiptMode);
		if(AppHash.Instance().ShowNonRelatedPositivePayments)
		{
			AddARLinesFromPaymentHeaderDB(ret, customerId, customerReceiptMode);
		}

		// Every row starts unchecked and unrelated, whatever source it came from.
		for (int i = 0; i < ret.size(); i++) {
			ret.get(i).put("checkbox", "0");
			ret.get(i).put("related", "0");
		}

		// Caches PaymentAR sums per customer, so the query runs once per distinct customer instead
		// of once per row.
		Map<String, Map<String,RelatedPaymentARAmounts>> relatedByCustomer = new HashMap<String, Map<String,RelatedPaymentARAmounts>>();
		Iterator<HashMap<String, String>> iterator = ret.iterator();
		while (iterator.hasNext()) {
			HashMap<String, String> receipt = iterator.next();
			// Only all-customer mode needs each row's own customer id; otherwise every row belongs
			// to the requested customer.
			String receiptCustomerId = customerReceiptMode == eReceiptManagerMode.ForAllData ? receipt.get("CustIDOut") : customerId;
			Map<String,RelatedPaymentARAmounts> relatedAmounts = relatedByCustomer.get(receiptCustomerId);
			if (relatedAmounts == null) {
				relatedAmounts = GetRelatedAR(ASKIApp.getContext(), receiptCustomerId);
				relatedByCustomer.put(receiptCustomerId, relatedAmounts);
			}

			if (relatedAmounts.containsKey(receipt.get("InvID"))) {
				// Remaining open amount, for example 100 minus 60 already related leaves 40;
				// exactly 100 related leaves 0 and the row is removed below.
				double amount = Double.parseDouble(receipt.get("Amount")) - Double.parseDouble(relatedAmounts.get(receipt.get("InvID")).RelatedAmount);
				// Previously related cash is added to the row's own RelatedCash; it is written
				// back only when the row stays.
				double cashAmount = AppUtils.parseDoubleOr(relatedAmounts.get(receipt.get("InvID")).RelatedCashAmount, 0) + AppUtils.parseDoubleOr(receipt.get("RelatedCash"), 0);
				if (amount != 0) {
					receipt.put("Amount", Double.toString(amount));
					receipt.put("RelatedCash", Double.toString(cashAmount));
				}
				else {
					iterator.remove();
				}
			}
		}
		return ret;
	}

	// Escapes single quotes for use inside a quoted SQL string literal
	private static String escapeSqlValue(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Sums related and related-cash amounts per invoice for one customer, negating rows marked
	 * IsReturn = 1. Values are stored as the query's strings and keyed by invoiceID.
	 */
	public static Map<String,RelatedPaymentARAmounts> GetRelatedAR(Context context, String customerId) {
		String query = "SELECT invoiceID , " +
				"SUM(CASE WHEN IsReturn = 1 THEN -amountRelated ELSE amountRelated END) as SumamountRelated, " +
				" SUM(CASE WHEN IsReturn = 1 THEN -RelatedCash ELSE RelatedCash END) as SumamountCashRelated "+
				" FROM PaymentAR " +
				" WHERE  CustIDout = '" + escapeSqlValue(customerId) + "' GROUP BY invoiceID";


		Map<String,RelatedPaymentARAmounts> retVal = new HashMap<String,RelatedPaymentARAmounts>();

		List<Map<String, String>> rows = DBHelper.executeQueryReturnList(context,
				"AskiDB.db", query);

		for (Map<String, String> row : rows) {
			RelatedPaymentARAmounts v = new RelatedPaymentARAmounts();
			v.RelatedAmount = row.get("SumamountRelated");
			v.RelatedCashAmount = row.get("SumamountCashRelated");
			retVal.put(row.get("invoiceID"), v);
		}
		return retVal;
	}

	/**
	 * Adds one row per payment header with a positive non-related amount, limited to the customer
	 * unless in all-customer mode. Payment date serves as both issue and due date, and
	 * isForRelateOnly is set to "1".
	 */
	private static void AddARLinesFromPaymentHeaderDB(
			ArrayList<HashMap<String, String>> ret, String customerId,
			eReceiptManagerMode customerReceiptMode) {

		String query = "";

		if (customerReceiptMode != eReceiptManagerMode.ForAllData) {

			query = " SELECT  PaymentHeader._id, PaymentHeader.NonRelatedAmount, PaymentHeader.paymentDate, PaymentHeader.amount, ActivityTable.CustIDout AS CustomerIdOut, PaymentHeader.IsReturn  "
					+ "FROM  PaymentHeader, ActivityTable "
					+ " WHERE  ActivityTable._id = PaymentHeader.activity_id  "
					+ "AND PaymentHeader.NonRelatedAmount > 0 "
					+ "AND ActivityTable.CustIDout = '" + escapeSqlValue(customerId) + "' ";
		}
		else {

			query = " SELECT  PaymentHeader._id, PaymentHeader.NonRelatedAmount, PaymentHeader.paymentDate, PaymentHeader.amount, ActivityTable.CustIDout AS CustomerIdOut, PaymentHeader.IsReturn  "
					+ "FROM  PaymentHeader, ActivityTable "
					+ " WHERE  ActivityTable._id = PaymentHeader.activity_id  "
					+ "AND PaymentHeader.NonRelatedAmount > 0 ";
		}

		List<Map<String, String>> res = DBHelper.executeQueryReturnList(
				ASKIApp.getContext(), "AskiDB.db", query);

		for (Map<String, String> detail : res) {

			String sign = getIsReturnSign(detail);

			HashMap<String, String> entry = new HashMap<String, String>();
			entry.put("CustIDOut", detail.get("CustomerIdOut"));
			entry.put("InvID", NON_RELATED_PREFIX + detail.get("_id"));
			entry.put("Amount",sign +  detail.get("NonRelatedAmount"));
			entry.put("Date",
					AppUtils.toFullDateString(detail
							.get("paymentDate")));
			entry.put("DueDate",
					AppUtils.toFullDateString(detail
							.get("paymentDate")));
			entry.put("OrigAmount", sign +detail.get("amount"));
			entry.put("Comment", "");
			entry.put("RelatedCash","0");
			entry.put("Filter",null);
			entry.put("isForRelateOnly","1");
			ret.add(entry);
		}


	}

	/**
	 * Non-return payments get "-" so their amounts enter the list as negatives, while returns keep
	 * the stored sign.
	 */
	private static String getIsReturnSign(Map<String, String> detail) {
		String sign = "";

		if (detail
				.get("IsReturn").equals("1"))
			sign = "";
		else
			sign = "-";
		return sign;
	}

	/**
	 * Delegates to the static version over the full list, so hidden checked receipts also count.
	 */
	public Date CalculateAccumulateDate() {
		return CalculateAccumulateDate(m_Receipts.getFullList());
	}

	/**
	 * Weights each positive-amount receipt, checked or not, by its amount truncated to an integer.
	 * The weighted average DateDiff from now to its due date is rounded and added to today.
	 * Returns null when no positive amount exists.
	 */
	public Date CalculateAccumulateDateForAllAmount() {
		Date dt = new Date();

		List<Receipt> arList = m_Receipts.getFullList();
		double accumulateDiff = 0;
		double total = 0;
		for (int i = 0; i < arList.size(); i++) {
			Receipt ar = arList.get(i);

			if (ar.getAmount() > 0) {
				double amount = (int) ar.getAmount();
				total += amount;
				accumulateDiff += (amount * Utils.DateDiff(dt, ar.getDueDate()));
			}

		}

		if (total != 0)
			return AppUtils.addDays(dt, (int) Math.round(accumulateDiff/total ));
		else
			return null;
	}

	/**
	 * Lines without a date use the current time; unlike the receipt versions, amounts of any sign
	 * are summed, so offsetting amounts that total zero also return null.
	 */
	static Date CalculateAccumulatedDate(
			List<APaymentLine> paymentLines) {

		Date dt = new Date();

		double accumulateDiff = 0;
		double total = 0;

		if(paymentLines != null && paymentLines.size()>0)
		{
			for (APaymentLine ar : paymentLines) {
				Date ardt = new Date();
				if(ar instanceof APaymentLineWithDate)
				{
					ardt = ((APaymentLineWithDate) ar).GetDate();
				}
				double amount = (int) ar.getAmount();
				total += amount;
				accumulateDiff  += amount * Utils.DateDiff(dt, ardt);
			}
		}

		if (total != 0)
			return AppUtils.addDays(dt,(int) Math.round(accumulateDiff/total));
		else
			return null;
	}
	
	/**
	 * Only checked receipts with positive amount count, weighted by their related amount truncated
	 * to an integer. For example, weights 100 and 300 with DateDiff values 10 and 30 give 10000 /
	 * 400 = 25 days after now.
	 */
	private static Date CalculateAccumulateDate(List<Receipt> receipt) {
		Date dt = new Date();

		double accumulateDiff = 0;
		double total = 0;
				
		for (int i = 0; i < receipt.size(); i++) {
			Receipt ar = receipt.get(i);
			if (ar.isChecked() == true && ar.getAmount() > 0) {				
				double amount = (int) ar.getRelatedAmount();
				total += amount;
				accumulateDiff  += amount * Utils.DateDiff(dt, ar.getDueDate());
				
			}
		}

		if (total != 0)
			return AppUtils.addDays(dt, (int) Math.round(accumulateDiff/total));
		else
			return null;
	}
	
	public List<Receipt> getReceipts() {
		return m_Receipts.getFilteredList();
	}

	/**
	 * With the AR type setting on, a receipt passes only if filters exist and its Filter equals
	 * the one at LastSelectedReceiptTypeFilterPosition; with it off every receipt passes.
	 */
	boolean IsReceiptInFilter(Receipt r) {
		if(AppHash.Instance().IsShowARTypeInPayment) {

			return getReceiptTypeFilters().size()>0 && (r.getFilter().equals(getReceiptTypeFilters().get(LastSelectedReceiptTypeFilterPosition).GetDisplayMember()));
		}
		else
			return true;
	}

	/**
	 * Builds groups once from the currently filtered receipts; later filtering reorders and
	 * filters these same groups instead of regrouping.
	 */
	public List<ReceiptsGroup> getReceiptsGroups() {
		if (m_ReceiptsGroups == null)
			m_ReceiptsGroups = new MultiListFilter<ReceiptsGroup>(
					getReceiptGroups());

		return m_ReceiptsGroups.getFilteredList();
	}

	private List<ReceiptsGroup> getReceiptGroups() {

		// Range mode creates buckets at 30, 45, 60, 90 and 91 days ahead of or behind midnight
		// today. Each receipt joins the first bucket its date does not pass. For example, in
		// future mode a receipt due in 40 days lands in the 45-day bucket, and in past mode a
		// receipt due 40 days ago does the same.
		if (AppHash.Instance().GroupReceiptsMode == AppHash.GroupReceiptMode.ByFutureDateRange
				|| AppHash.Instance().GroupReceiptsMode == AppHash.GroupReceiptMode.ByPastDateRange) {
			int[] ranges = new int[] { 30, 45, 60, 90, 91 };
			List<ReceiptsGroup> retList = new ArrayList<ReceiptsGroup>();

			Calendar c = Calendar.getInstance();
			// Truncating to midnight makes bucket boundaries fall on whole days.
			c.set(Calendar.HOUR_OF_DAY, 0);
			c.set(Calendar.MINUTE, 0);
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MILLISECOND, 0);

			int dir;
			Date currentDate = c.getTime();

			if (AppHash.Instance().GroupReceiptsMode == AppHash.GroupReceiptMode.ByFutureDateRange)
				dir = 1;
			else
				dir = -1;

			for (int i = 0; i < 5; i++) {
				int d = ranges[i];
				Date rangeDate = DateTimeUtils.addToDate(currentDate,
						Calendar.DAY_OF_MONTH, dir * d);
				retList.add(new ReceiptsGroup(false, new ArrayList<Receipt>(),
						rangeDate, d));
			}

			for (Receipt receipt : m_Receipts.getFilteredList()) {

				boolean inner = false;

				for (ReceiptsGroup receiptsGroup : retList) {
					if (dir * receipt.getRelevantDate().compareTo(
							receiptsGroup.getDate()) <= 0) {
						inner = true;
						receiptsGroup.getReceipts().add(receipt);
						break;
					}
				}

				// Receipts beyond every boundary go to the last bucket, whose date moves to that
				// receipt's date and is used for later comparisons.
				if (!inner) {
					ReceiptsGroup receiptsGroup = retList.get(retList.size() - 1);
					receiptsGroup.setDate(receipt.getRelevantDate());
					receiptsGroup.getReceipts().add(receipt);
				}
			}

			// Unused buckets are removed so only populated ranges are shown.
			Iterator<ReceiptsGroup> iter = retList.iterator();
			while (iter.hasNext()) {
				ReceiptsGroup receiptsGroup = iter.next();
				if (receiptsGroup.getReceipts().size() == 0)
					iter.remove();
			}

			return retList;
		} else {
			return getReceiptsSplittedByDate();
		}
	}

	/**
	 * Groups in first-seen order, either by exact relevant date (ByDate) or by calendar month
	 * (ByMonth). For any other mode neither test matches, so each receipt gets its own group.
	 */
	private List<ReceiptsGroup> getReceiptsSplittedByDate() {

		List<ReceiptsGroup> receiptsGroups = new ArrayList<ReceiptsGroup>();

		for (Receipt receipt : m_Receipts.getFilteredList()) {

			boolean inner = false;

			for (ReceiptsGroup receiptsGroup : receiptsGroups) {
				if ((AppHash.Instance().GroupReceiptsMode == AppHash.GroupReceiptMode.ByDate && receipt
						.getRelevantDate().compareTo(
								receiptsGroup.getDate()) == 0)
						|| (AppHash.Instance().GroupReceiptsMode == AppHash.GroupReceiptMode.ByMonth && DateTimeUtils
								.IsSameMonth(receipt.getRelevantDate(),
										receiptsGroup.getDate()))) {
					inner = true;
					receiptsGroup.getReceipts().add(receipt);
					break;
				}
			}

			if (!inner) {
				List<Receipt> receipts = new ArrayList<Receipt>();
				receipts.add(receipt);
				receiptsGroups.add(new ReceiptsGroup(false, receipts, receipt
						.getRelevantDate()));
			}
		}

		return receiptsGroups;
	}

	
	/**
	 * Only receipts with a non-zero related amount are touched, so a checked receipt whose related
	 * amount is already 0 stays checked even when uncheck is true.
	 */
	public static void RemoveRelatedAmountAndUncheck(List<Receipt> receipts, boolean uncheck) {
		for(Receipt receipt :receipts){
			if (receipt.getRelatedAmount() !=0){
				receipt.setRelatedAmount(0);
				if(receipt.isChecked() && uncheck){
					receipt.setChecked(false);
				}
			}
		}
	}

	public static void RemoveRelatedAmount(List<Receipt> receipts) {
		RemoveRelatedAmountAndUncheck(receipts, false);
	}

	/**
	 * Joins folder and file name without adding a separator.
	 */
	private static String getInvoiceMediaFilePath(String fileName) {
		String folderPath = AppStoragePaths.invoicesFolder();
		return folderPath + fileName;
	}
	/**
	 * Returns false without touching the file system when AppUtils.matchesExpectedValue accepts
	 * the name.
	 */
	public static boolean isInvoiceMediaFileExist(String fileName) {
        if(AppUtils.matchesExpectedValue(fileName))
            return false;
		String filePath = getInvoiceMediaFilePath(fileName);
		File file = new File(filePath);
		return file.exists();
	}

	/**
	 * Builds a view intent through the app's FileProvider with read permission. The type is
	 * compared against DocumentType ordinals written as strings: PDF uses application/pdf plus
	 * CLEAR_TOP, Image uses image/png, and anything else sets data with no type.
	 */
	public static Intent getInvoiceMediaFileIntent(Context context, String fileName, String fileType){
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);

		String filePath = getInvoiceMediaFilePath(fileName);
		Uri fileUri = FileProvider.getUriForFile(context,"com.jalvavio.android.fileprovider", new File(filePath));
		// setFlags replaces any earlier flags, so the CLEAR_TOP added below must come after it.
		intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

		if (fileType.equals(AppUtils.DocumentType.PDF.ordinal() + ""))
		{
			intent.setDataAndType(fileUri, "application/pdf");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		else
		{
			if(fileType.equals(AppUtils.DocumentType.Image.ordinal() + ""))
			{
				intent.setDataAndType(fileUri, "image/png");
			}
			else {
				intent.setData(fileUri);
			}

		}

		return intent;
	}

	public List<ReceiptTypeFilter> getReceiptTypeFilters() {
		return m_ReceiptTypeFilters;
	}

	/**
	 * Reads AR documents of activity types 1 and 101, for one customer unless in all-customer
	 * mode. In visit mode it keeps only documents whose activity carries the open visit's GUID.
	 * Columns map to the same keys the AR file rows use, with FullNumerator as InvID.
	 */
	private static void AddARLinesFromDB(
			ArrayList<HashMap<String, String>> ret, String customerId,
			eReceiptManagerMode customerReceiptMode) {

		String query = "";

		if (customerReceiptMode != eReceiptManagerMode.ForAllData) {

			query = "select header_key, FullNumerator, InvoiceDate, DueDate, Amount, " +
					"DocTypeId, Filter, Comment, MediaFileName, MediaFileType, CustIDout, RelatedCash, OrigAmount " + "from AR " +
					"WHERE ActivityTypeId IN (1, 101) " + "and CustIDout = '"
					+ escapeSqlValue(customerId) + "'";
		}
		else {

			query = "select header_key, FullNumerator, InvoiceDate, DueDate, Amount, " +
					"DocTypeId, Filter, Comment, MediaFileName, MediaFileType, CustIDout, RelatedCash, OrigAmount " + "from AR " +
					"WHERE ActivityTypeId IN (1, 101) ";
		}
		if (customerReceiptMode == eReceiptManagerMode.ForVisit) {
			query += " and header_key in (select DocHeader._id from ActivityTable, DocHeader where ActivityTable._id = DocHeader.activity_id and VisitGUID = '"
					+ DBHelper.getGuIdForOpenActivity(ASKIApp.getContext(),
							"AskiDB.db", customerId) + "')";
		}

		List<Map<String, String>> res = DBHelper.executeQueryReturnList(
				ASKIApp.getContext(), "AskiDB.db", query);

		for (Map<String, String> detail : res) {

			HashMap<String, String> entry = new HashMap<String, String>();
			entry.put("CustIDOut", detail.get("CustIDout"));
			entry.put("InvID", detail.get("FullNumerator"));
			entry.put("Amount", detail.get("Amount"));
			entry.put("Date",
					AppUtils.toFullDateString(detail
							.get("InvoiceDate")));
			entry.put("DueDate",
					AppUtils.toFullDateString(detail
							.get("DueDate")));
			entry.put("OrigAmount", detail.get("OrigAmount"));
			entry.put("Comment", detail.get("Comment"));
			entry.put("Filter",detail.get("Filter"));
			entry.put("MediaFileName",detail.get("MediaFileName"));
			entry.put("MediaFileType",detail.get("MediaFileType"));
			entry.put("RelatedCash",detail.get("RelatedCash"));
			ret.add(entry);
		}

	}
	/**
	 * Builds groups if needed and sums the full Amount, not the related amount, of checked
	 * receipts in the filtered groups, without rounding.
	 */
	public double getCheckedReceiptsTotal() {

		double total = 0;

		for (ReceiptsGroup group : getReceiptsGroups()) {
			for (Receipt receipt : group.getReceipts()) {
				if (receipt.isChecked()) {
					total += receipt.getAmount();
				}
			}
		}

		return total;
	}
	
	/**
	 * With isChecked false it totals every receipt in the group; with true, only checked ones.
	 */
	public double getGroupAmount(ReceiptsGroup group,boolean isChecked) {

    	double total = 0;
		    	
		    	for (Receipt receipt : group.getReceipts()) {
					if (isChecked && !receipt.isChecked()) {
						continue;
					}

					total += receipt.getAmount();
		    	}

		    	return total;
		    }
}
