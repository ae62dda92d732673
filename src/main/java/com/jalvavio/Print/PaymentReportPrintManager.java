/*
 * Builds the data for a printed payment receipt report. prepareData fetches the receipt rows,
 * orders them by the configured sort keys and registers each row's customer id; the many uppercase
 * GET methods then turn the shared paymentData list into printable values. Most list getters
 * return one entry per row so the columns stay aligned, while the String getters sum row amounts
 * by payment type and format the total with RoundDoubleForPrice. The print mode picks both the
 * template file and whether the date range and filter reach the query. Customer detail columns
 * come from a data file read once and cached per instance.
 */
package com.jalvavio.Print;

import app.helpers.XmlDataReader;

import com.jalvavio.BL.DocumentLineInfo;
import com.jalvavio.BL.PaymentReceiptQuery;
import com.jalvavio.BL.PaymentReceiptQuery.PrintStatus;
import com.jalvavio.BL.BaseValue;
import com.jalvavio.BL.UserSession;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public abstract class PaymentReportPrintManager extends APrintManager {
	public static final String PAYMENT_REPORT_FILE_NAME_old = "cashreport.xml";
	public static final String PAYMENT_REPORT_FILE_NAME_New = "cashreportnew.xml";

	private Date FromDate;
	private Date ToDate;
	private String filteredResults;
	private String payType;
	private PrintStatus m_PrintMode;
	/**
	 * Cache for getCustomersDynamicDetails: null means the data file has not been read yet, and
	 * once built the map is reused for the life of this instance.
	 */
	private Map<String, String[]> m_CustomerDynamicDetails = null;
	/**
	 * Report rows. This is null until prepareData assigns it, so any GET method that walks the
	 * rows needs prepareData to have run first.
	 */
	List<DocumentLineInfo> paymentData;
	private boolean OnlyFromLastEOD = false;

	public PaymentReportPrintManager(
			int numberOfCopies,
			Date fromDate,
			Date toDate,
			String filteredResults,
			String payType,
			PrintStatus printMode, boolean OnlyFromLastEOD) {
		// Java requires the super call first, so the new template is passed here and then
		// replaced. NotPrinted mode keeps the new template, and every other mode switches to the
		// old one.
		super(new PrintParameters(PAYMENT_REPORT_FILE_NAME_New, numberOfCopies));
		if (printMode == PrintStatus.NotPrinted) {
			m_PrintParameters = new PrintParameters(PAYMENT_REPORT_FILE_NAME_New, numberOfCopies);
		} else {
			m_PrintParameters = new PrintParameters(PAYMENT_REPORT_FILE_NAME_old, numberOfCopies);
		}
		FromDate = fromDate;
		ToDate = toDate;
		this.filteredResults = filteredResults;
		this.payType = payType;
		// User and employee are read from the current session at construction. The single customer
		// id is cleared, and prepareData supplies per-row customer ids instead.
		m_ActualUser = UserSession.getInstance().getActualUser();
		m_CustIDout = null;
		m_UserId = UserSession.getInstance().getEmployeeId();
		FinalFileName = "Cash_Report";
		m_PrintMode=printMode;
		this.OnlyFromLastEOD=OnlyFromLastEOD;
	}


	/**
	 * In NotPrinted mode the caller's dates and filter are not passed on: both dates become null
	 * and the filter becomes "*". Pay type, mode and the last-EOD flag are passed through in every
	 * mode.
	 */
	public static List<DocumentLineInfo> getPaymentData(PrintStatus m_PrintMode,
														Date fromDate,
														Date toDate,
														String filteredResults,
														String payType, boolean OnlyFromLastEOD) {
		return PaymentReceiptQuery.getPaymentReceipts(
				ASKIApp.getContext(),
				(m_PrintMode == PrintStatus.NotPrinted) ? null : fromDate,
				(m_PrintMode == PrintStatus.NotPrinted) ? null : toDate,
				(m_PrintMode == PrintStatus.NotPrinted) ? "*" : filteredResults,
				payType,
				m_PrintMode,OnlyFromLastEOD);
	}

	public String getFilteredResults() {
		return filteredResults;
	}

	public Date getFromDate() {
		return FromDate;
	}

	public String getPayType() {
		return payType;
	}

	public Date getToDate() {
		return ToDate;
	}

	@Override
	protected void prepareData() {
		// Order matters here. sortData may replace paymentData with a sorted copy, and the
		// customer id list is read afterwards so it lines up with the sorted rows the other
		// columns use.
		paymentData = getPaymentData(m_PrintMode, FromDate, ToDate, filteredResults, payType,OnlyFromLastEOD);

		sortData();
		setCustomersIdList(GETREPORTCLIENTNUMBER());
	}

	public String GETALLRECEIPTSSUM() {
		return GETALLRECEIPTSSUM(null);
	}

	/**
	 * Sums getAmount over the rows that pass the reference-type filter in args[0]; with null or
	 * empty args every row counts. For example, rows of 100 (type 2) and 40 (type 1) with args
	 * {"2"} give 100.
	 */
	public String GETALLRECEIPTSSUM(String[] args) {

		double result = 0d;
		for (DocumentLineInfo paymentInfo : paymentData) {
			if (containCustomerReferenceType(args, paymentInfo)) {
				result = result + paymentInfo.getAmount();
			}
		}

		return RoundDoubleForPrice(result, false);
	}

	public List<String> GETPAYMENTSNUMS() {
		List<String> list = new ArrayList<>();
		for (DocumentLineInfo paymentInfo : paymentData) {
			String pay = paymentInfo.getCurrency();
			// With the markCreditPaymentPrint setting on, credit rows get a trailing "*", so
			// "1234" becomes "1234*".
			if (AppSettings.getInstance().markCreditPaymentPrint) {
				if (paymentInfo.getCount() == BaseValue.PaymentType.Credit.getCode()) {
					pay = pay + "*";
				}
			}
			list.add(pay);
		}
		return list;
	}

	public List<String> GETDEPOSITBANKAPPROVAL() {
		List<String> list = new ArrayList<>();
		for (DocumentLineInfo paymentInfo : paymentData) {
			String pay = "";
			// Only selected rows with a non-empty title show that title. Every other row gets "",
			// so the list keeps one entry per row.
			if (paymentInfo.isSelected() && AppUtils.isNotEmpty(paymentInfo.getTitle())) {
				pay = paymentInfo.getTitle();
			}
			list.add(pay);
		}
		return list;
	}

	/**
	 * The non-deposited amount is total getAmount minus total getWeight over all rows. For
	 * example, amounts 100 and 50 with weights 100 and 0 give 50.
	 */
	public String GETNONDEPOSITAMOUNT() {
		double total = 0d;
		double deposit = 0d;
		for (DocumentLineInfo paymentInfo : paymentData) {
			deposit = deposit + paymentInfo.getWeight();
			total = total + paymentInfo.getAmount();
		}
		return RoundDoubleForPrice(total - deposit, false);
	}

	public List<String> GETRECLINETOTAL() {
		return GETRECLINETOTAL(null);
	}

	/**
	 * Rows that fail the reference-type filter get "" rather than being dropped, so the column
	 * stays aligned with the row index.
	 */
	public List<String> GETRECLINETOTAL(String[] args) {
		List<String> list = new ArrayList<>();

		for (DocumentLineInfo paymentInfo : paymentData) {

			String pay = "";
			if (containCustomerReferenceType(args, paymentInfo)) {
				pay = RoundDoubleForPrice(paymentInfo.getAmount(), false);
			}
			list.add(pay);
		}
		return list;
	}

	/**
	 * Treats args[0] as a bit mask of reference types: a row matches when its non-zero
	 * getLineCount has all of its bits in the mask. For example, mask "6" matches line counts 2
	 * (6&2=2), 4 and 6, but not 1 (6&1=0). A line count of 0 matches only when no filter is given.
	 * args[0] must parse as an int, or Integer.parseInt throws NumberFormatException.
	 */
	private static boolean containCustomerReferenceType(String[] args, DocumentLineInfo paymentInfo) {
		return args == null || args.length == 0 || paymentInfo.getLineCount() != 0 && (Integer.parseInt(args[0]) & paymentInfo.getLineCount()) == paymentInfo.getLineCount();
	}


	public List<String> GETCLIENTLOGO() {
		List<String> list = new ArrayList<>();
		for (DocumentLineInfo paymentInfo : paymentData) {
			list.add(paymentInfo.getNotes());
		}
		return list;
	}

	public List<String> GETREPORTDOCDATE() {
		return GETPAYDATES();
	}

	public String GETREPORTFROMDATE() {
		return AppUtils.formatDateDefault(FromDate);
	}

	public String GETREPORTTODATE() {
		return AppUtils.formatDateDefault(ToDate);
	}

	public List<String> GETREPORTCLIENTNUMBER() {
		List<String> list = new ArrayList<>();
		// Customer id for each row is taken from getComment; prepareData passes this list to
		// setCustomersIdList.
		for (DocumentLineInfo paymentInfo : paymentData) {
			list.add(paymentInfo.getComment());
		}
		return list;
	}

	public List<String> GETROWSINDEX() {
		List<String> list = new ArrayList<>();

		// Row numbers are 1-based strings, "1" through the row count.
		for (int i = 1; i <= paymentData.size(); i++) {
			list.add(i + "");
		}
		return list;
	}

	/**
	 * args[0] is a 1-based column into the customer's row from the details data file, looked up by
	 * the row's customer id (getComment). For example, args {"3"} returns arr[2] for each row, and
	 * rows with no entry in the map get "". With no args the result is an empty list rather than
	 * one entry per row.
	 */
	public List<String> GET_VS_CUSTOMERS_DETAIL(String[] args) {
		List<String> list = new ArrayList<>();
		int columnIndex = -1;
		if (args != null && args.length > 0)
			columnIndex = Integer.parseInt(args[0]);
		if (columnIndex != -1)
			for (DocumentLineInfo paymentInfo : paymentData) {
				final String customerId = paymentInfo.getComment();
				String[] arr = getCustomersDynamicDetails().get(customerId);
				String pay = "";
				if (arr != null) {
					pay = arr[columnIndex - 1];
				}
				list.add(pay);
			}
		return list;

	}

	public List<String> GETACCOUNTS() {
		List<String> list = new ArrayList<>();
		for (DocumentLineInfo paymentInfo : paymentData) {
			list.add(paymentInfo.getReference());
		}
		return list;
	}

	public List<String> GETBANKS() {
		List<String> list = new ArrayList<>();
		for (DocumentLineInfo paymentInfo : paymentData) {
			list.add(paymentInfo.getDescription());
		}
		return list;
	}

	public List<String> GETBRANCHES() {
		List<String> list = new ArrayList<>();
		for (DocumentLineInfo paymentInfo : paymentData) {
			list.add(paymentInfo.getUnit());
		}
		return list;
	}

	public List<String> GETISDEPOSIT() {
		List<String> list = new ArrayList<>();
		for (DocumentLineInfo paymentInfo : paymentData) {
			list.add(paymentInfo.isSelected() ? "*" : "");
		}
		return list;
	}

	public List<String> GETCUSTCASH() {
		List<String> list = new ArrayList<>();
		for (DocumentLineInfo paymentInfo : paymentData) {
			// "V" marks rows with a non-zero quantity, which is the split the CUSTCASH and
			// NOCUSTCASH sums use; all other rows get a single space.
			list.add(paymentInfo.hasNonZeroQuantity() ? "V" : " ");
		}
		return list;
	}

	public List<String> GETPAYMENTSNAMES() {
		List<String> list = new ArrayList<>();
		for (DocumentLineInfo paymentInfo : paymentData) {
			// Rows whose type code has an empty label are skipped, so this list can have fewer
			// entries than there are rows.
			final String label = BaseValue.PaymentType.labelForCode(paymentInfo.getCount());
			if (AppUtils.isNotEmpty(label))
				list.add(label);
		}
		return list;
	}

	public List<String> GETPAYMENTSNAMESSHORT() {
		List<String> list = new ArrayList<>();
		for (DocumentLineInfo paymentInfo : paymentData) {
			// As in GETPAYMENTSNAMES, empty symbols are skipped, so entries can be fewer than
			// rows.
			final String symbol = BaseValue.PaymentType.symbolForCode(paymentInfo.getCount());
			if (AppUtils.isNotEmpty(symbol))
				list.add(symbol);
		}
		return list;
	}


	public List<String> GETALLRECEIPTSDOCNUMBER() {
		List<String> list = new ArrayList<>();
		for (DocumentLineInfo paymentInfo : paymentData) {
			list.add(paymentInfo.getCategory());
		}
		return list;
	}

	public List<String> GETPAYDATES() {
		List<String> list = new ArrayList<>();
		for (DocumentLineInfo paymentInfo : paymentData) {
			// getLocation is read as a date string and reformatted short. The DATE sort key
			// compares the same string unformatted.
			list.add(DateUtils.DateFormatter.formatShortFromString(paymentInfo.getLocation()));
		}
		return list;
	}

	public List<String> GETPAYHEADERDATES() {
		List<String> list = new ArrayList<>();
		for (DocumentLineInfo paymentInfo : paymentData) {
			// Header dates come from getLabel and are formatted the same way as the row dates.
			list.add(DateUtils.DateFormatter.formatShortFromString(paymentInfo.getLabel()));
		}
		return list;
	}

	public String GETDEPOSITAMOUNT() {
		double result = 0d;
		for (DocumentLineInfo paymentInfo : paymentData) {
			// Sums getWeight over all rows; GETNONDEPOSITAMOUNT subtracts this same total from the
			// amount total.
			result = result + paymentInfo.getWeight();
		}
		return RoundDoubleForPrice(result, false);
	}

	public String GETCHEQUESUM() {
		double result = 0d;
		for (DocumentLineInfo paymentInfo : paymentData) {
			// getCount holds the payment type code on these rows and is compared with the
			// BaseValue.PaymentType codes.
			if (paymentInfo.getCount() == BaseValue.PaymentType.Check.getCode()) {
				result = result + paymentInfo.getAmount();
			}
		}
		return RoundDoubleForPrice(result, false);
	}

	public String GETCASHSUM() {
		double result = 0d;
		for (DocumentLineInfo paymentInfo : paymentData) {
			if (paymentInfo.getCount() == BaseValue.PaymentType.Cash.getCode()) {
				result = result + paymentInfo.getAmount();
			}
		}
		return RoundDoubleForPrice(result, false);
	}

	public String GETCASHCHEQUESUM() {
		double result = 0d;
		for (DocumentLineInfo paymentInfo : paymentData) {
			// Adds check and cash rows together; other types, such as credit and payment card, are
			// left out.
			if (paymentInfo.getCount() == BaseValue.PaymentType.Check.getCode() || paymentInfo.getCount() == BaseValue.PaymentType.Cash.getCode()) {
				result = result + paymentInfo.getAmount();
			}
		}
		return RoundDoubleForPrice(result, false);
	}

	public String GETCASHCHEQUESUMCUSTCASH() {
		// Each CUSTCASH/NOCUSTCASH pair splits the same rows by hasNonZeroQuantity, so every row
		// lands on exactly one side.
		return GETCASHCHEQUESUM_ByCustCash(true);
	}

	public String GETCASHCHEQUESUMNOCUSTCASH() {
		return GETCASHCHEQUESUM_ByCustCash(false);
	}

	public String GETCASHCHEQUECARDSUMCUSTCASH() {
		return GETCASHCHEQUECARDSUM_ByCustCash(true);
	}

	public String GETCASHCHEQUECARDSUMNOCUSTCASH() {
		return GETCASHCHEQUECARDSUM_ByCustCash(false);
	}

	public String GETPAYMENTCARDSUM() {
		double result = 0d;
		for (DocumentLineInfo paymentInfo : paymentData) {
			if (paymentInfo.getCount() == BaseValue.PaymentType.PaymentCard.getCode()) {
				result = result + paymentInfo.getAmount();
			}
		}
		return RoundDoubleForPrice(result, false);
	}

	public List<String> GETCHECKNUMSORCREDITDATES() {
		List<String> list = new ArrayList<>();
		for (DocumentLineInfo paymentInfo : paymentData) {
			// Checks and transfers show their number (getCurrency), while credit and payment card
			// rows show their short-formatted date instead. Any other type gets a single space.
			if (paymentInfo.getCount() == BaseValue.PaymentType.Check.getCode() || paymentInfo.getCount() == BaseValue.PaymentType.Transfer.getCode()) {
				list.add(paymentInfo.getCurrency());
			} else if (paymentInfo.getCount() == BaseValue.PaymentType.Credit.getCode() || paymentInfo.getCount() == BaseValue.PaymentType.PaymentCard.getCode()) {
				list.add(DateUtils.DateFormatter.formatShortFromString(paymentInfo.getLocation()));
			} else {
				list.add(" ");
			}
		}
		return list;
	}

	public List<String> GETPAYMENTTYPE() {
		List<String> list = new ArrayList<>();
		for (DocumentLineInfo paymentInfo : paymentData) {
			// Cash prints the localized R.string.Cash text, checks and transfers print their
			// number, and all other types print an empty string.
			if (paymentInfo.getCount() == BaseValue.PaymentType.Cash.getCode()) {
				list.add(ASKIApp.getContext().getString(R.string.Cash));
			} else if (paymentInfo.getCount() == BaseValue.PaymentType.Check.getCode()) {
				list.add(paymentInfo.getCurrency());
			} else if (paymentInfo.getCount() == BaseValue.PaymentType.Transfer.getCode()) {
				list.add(paymentInfo.getCurrency());
			} else {
				list.add("");
			}

		}
		return list;
	}

	public String GETCREDITSUM() {

		double total = 0d;
		for (DocumentLineInfo paymentInfo : paymentData) {
			if (paymentInfo.getCount() == BaseValue.PaymentType.Credit.getCode()) {
				total = total + paymentInfo.getAmount();
			}
		}
		return RoundDoubleForPrice(total, false);
	}

	/**
	 * Counts rows whose type code equals args[0]. Missing args, or a value of 0 or below, give
	 * "0". For example, args {"1"} with three rows of code 1 gives "3".
	 */
	public String GETPAYMENTSCOUNT(String[] args) {

		int typeFilter = 0;
		if (args != null && args.length != 0) {
			typeFilter = AppUtils.parseIntOrDefault(args[0], 0);
		}
		int counter = 0;
		if (typeFilter > 0) {

			for (DocumentLineInfo paymentInfo : paymentData) {
				if (paymentInfo.getCount() == typeFilter) {
					counter++;
				}
			}
		}
		return String.valueOf(counter);
	}

	public String GETCHEQUESUMCUSTCASH() {
		double result = 0d;
		for (DocumentLineInfo paymentInfo : paymentData) {
			// Pairs with GETCHEQUESUMNOCUSTCASH: hasNonZeroQuantity splits the check rows between
			// the two, so together they cover the rows GETCHEQUESUM adds.
			if (paymentInfo.hasNonZeroQuantity() && paymentInfo.getCount() == BaseValue.PaymentType.Check.getCode()) {
				result = result + paymentInfo.getAmount();
			}
		}
		return RoundDoubleForPrice(result, false);
	}

	public String GETCHEQUESUMNOCUSTCASH() {
		double result = 0d;
		for (DocumentLineInfo paymentInfo : paymentData) {
			if (!paymentInfo.hasNonZeroQuantity() && paymentInfo.getCount() == BaseValue.PaymentType.Check.getCode()) {
				result = result + paymentInfo.getAmount();
			}
		}
		return RoundDoubleForPrice(result, false);
	}

	public String GETCASHSUMCUSTCASH() {
		double result = 0d;
		for (DocumentLineInfo paymentInfo : paymentData) {
			if (paymentInfo.hasNonZeroQuantity() && paymentInfo.getCount() == BaseValue.PaymentType.Cash.getCode()) {
				result = result + paymentInfo.getAmount();
			}
		}
		return RoundDoubleForPrice(result, false);
	}

	public String GETCASHSUMNOCUSTCASH() {
		double result = 0d;
		for (DocumentLineInfo paymentInfo : paymentData) {
			if (!paymentInfo.hasNonZeroQuantity() && paymentInfo.getCount() == BaseValue.PaymentType.Cash.getCode()) {
				result = result + paymentInfo.getAmount();
			}
		}
		return RoundDoubleForPrice(result, false);
	}

	public String GETCREDITSUMCUSTCASH() {
		double result = 0d;
		for (DocumentLineInfo paymentInfo : paymentData) {
			if (paymentInfo.hasNonZeroQuantity() && paymentInfo.getCount() == BaseValue.PaymentType.Credit.getCode()) {
				result = result + paymentInfo.getAmount();
			}
		}
		return RoundDoubleForPrice(result, false);
	}

	public String GETCREDITSUMNOCUSTCASH() {
		double result = 0d;
		for (DocumentLineInfo paymentInfo : paymentData) {
			if (!paymentInfo.hasNonZeroQuantity() && paymentInfo.getCount() == BaseValue.PaymentType.Credit.getCode()) {
				result = result + paymentInfo.getAmount();
			}
		}
		return RoundDoubleForPrice(result, false);
	}

	public String GETTRANSFERSUM() {
		double result = 0d;
		for (DocumentLineInfo paymentInfo : paymentData) {
			if (paymentInfo.getCount() == BaseValue.PaymentType.Transfer.getCode()) {
				result = result + paymentInfo.getAmount();
			}
		}
		return RoundDoubleForPrice(result, false);
	}

	public String GETTRANSFERSUMCUSTCASH() {
		double result = 0d;
		for (DocumentLineInfo paymentInfo : paymentData) {
			if (paymentInfo.hasNonZeroQuantity() && paymentInfo.getCount() == BaseValue.PaymentType.Transfer.getCode()) {
				result = result + paymentInfo.getAmount();
			}
		}
		return RoundDoubleForPrice(result, false);
	}

	public String GETTRANSFERSUMNOCUSTCASH() {
		double result = 0d;
		for (DocumentLineInfo paymentInfo : paymentData) {
			if (!paymentInfo.hasNonZeroQuantity() && paymentInfo.getCount() == BaseValue.PaymentType.Transfer.getCode()) {
				result = result + paymentInfo.getAmount();
			}
		}
		return RoundDoubleForPrice(result, false);
	}


	private String GETCASHCHEQUECARDSUM_ByCustCash(boolean custCash) {
		double total = 0d;
		for (DocumentLineInfo paymentInfo : paymentData) {
			// When custCash is true, rows with a non-zero quantity are kept; when false, the rest
			// are kept. Among those, check, cash and credit rows are summed. For example, cash 100
			// with a quantity and credit 30 without one give 100 for true and 30 for false.
			if ((custCash && paymentInfo.hasNonZeroQuantity() || !custCash && !paymentInfo.hasNonZeroQuantity()) && (paymentInfo.getCount() == BaseValue.PaymentType.Check.getCode() || paymentInfo.getCount() == BaseValue.PaymentType.Cash.getCode() || paymentInfo.getCount() == BaseValue.PaymentType.Credit.getCode())) {
				total = total + paymentInfo.getAmount();
			}

		}
		return RoundDoubleForPrice(total, false);
	}

	private String GETCASHCHEQUESUM_ByCustCash(boolean custCash) {
		double total = 0d;
		for (DocumentLineInfo paymentInfo : paymentData) {
			// Uses the same split as GETCASHCHEQUECARDSUM_ByCustCash, but only for check and cash
			// rows.
			if ((custCash && paymentInfo.hasNonZeroQuantity() || !custCash && !paymentInfo.hasNonZeroQuantity()) && (paymentInfo.getCount() == BaseValue.PaymentType.Check.getCode() || paymentInfo.getCount() == BaseValue.PaymentType.Cash.getCode())) {
				total = total + paymentInfo.getAmount();
			}

		}
		return RoundDoubleForPrice(total, false);
	}

	private void sortData() {
		// Sort keys come from a comma-separated setting such as "DATE,CUSTOMER". They are applied
		// left to right, and each later key breaks ties left by the earlier ones.
		final String paymentPrintReportSort = AppSettings.getInstance().paymentPrintReportSort;

		if (!AppUtils.isEmpty3(paymentPrintReportSort)) {

			String[] keys = paymentPrintReportSort.split(",");

			Comparator<DocumentLineInfo> allComparator = null;

			for (String sortKey : keys) {
				// Keys are matched exactly and case-sensitively, so an unknown key, or one with
				// spaces around it, is skipped. If no key matches, the rows keep the order the
				// query returned.
				final Comparator<DocumentLineInfo> comparator = getComparator(sortKey);
				if (comparator != null) {
					if (allComparator == null)
						allComparator = comparator;
					else
						allComparator = allComparator.thenComparing(comparator);
				}
			}

			if (allComparator != null) {
				// Stream.sorted keeps equal rows in their existing order and yields a new list,
				// which replaces paymentData.
				paymentData = paymentData.stream().sorted(allComparator).collect(Collectors.toList());
			}
		}
	}

	private java.util.Comparator<DocumentLineInfo> getComparator(String sortKey) {
		// TYPE orders by the numeric type code, DATE by the raw getLocation string compared as
		// text, and CUSTOMER by the customer id string. Any other key returns null.
		if (sortKey.equals("TYPE")) {
			return Comparator.comparingInt(DocumentLineInfo::getCount);
		} else if (sortKey.equals("DATE")) {
			return Comparator.comparing(DocumentLineInfo::getLocation);
		} else if (sortKey.equals("CUSTOMER")) {
			return Comparator.comparing(DocumentLineInfo::getComment);
		}
		return null;
	}

	private Map<String, String[]> getCustomersDynamicDetails() {
		// The file is read once per instance: the first call loads it, and later calls reuse the
		// map even when the file yielded no rows.
		if (m_CustomerDynamicDetails == null) {
			final List<String[]> readRows = XmlDataReader.readRows("pda_PrintCustomerDetailsData.dat");
			m_CustomerDynamicDetails = new HashMap<>();
			if (readRows.size() > 0) {
				for (String[] arr : readRows) {
					String key;
					try {
						// Rows are keyed by their first entry. A row whose first entry can't be
						// read throws inside the try and is skipped, and a later row with the same
						// key replaces the earlier one.
						key = arr[0];
						// Keys for which AppUtils.matchesExpectedValue returns true are left out
						// of the map.
						if (!AppUtils.matchesExpectedValue(key)) {
							m_CustomerDynamicDetails.put(key, arr);
						}
					} catch (Exception e) {
					}

				}
			}

		}
		return m_CustomerDynamicDetails;
	}
}
