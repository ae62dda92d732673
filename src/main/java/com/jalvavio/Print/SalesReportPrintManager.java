/*
 * Builds a daily sales report for printing and exposes its rows and totals as string lists and
 * values, which a print layout reads by method name. The constructors pick the layout file from
 * the customer or item mode, the selected document types and an optional global suffix, then store
 * the date range and filters. prepareData runs the report query once and keeps the resulting lines
 * in salesData. In customer mode it also adds per-customer and credit totals into fields and
 * writes them onto the lines themselves. Most getters read salesData or those totals, so
 * prepareData must run before them.
 */
package com.jalvavio.Print;

import app.helpers.FileOperations;
import app.helpers.XmlDataReader;

import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.DocTypeCache;
import com.jalvavio.BL.SalesReportQueries2;
import com.jalvavio.BL.DocumentComments;
import com.jalvavio.BL.DocumentLineBase;
import com.jalvavio.BL.DocumentType;
import com.jalvavio.BL.ProductDocSettings;
import com.jalvavio.BL.LineKeyItem;
import com.jalvavio.BL.PromotionSummaryLine;
import com.jalvavio.BL.SalesReportQueries;
import com.jalvavio.BL.SalesReportResult;
import com.jalvavio.BL.UserSession;
import com.jalvavio.BL.AmountSummary;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.DailySalesReportActivity;
import com.jalvavio.BL.AppHash;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds the state of one report run; the base class is given null, and the constructor sets the
 * print parameters itself.
 */
public class SalesReportPrintManager extends APrintManager {
	/**
	 * Lines returned by the report query, in print order. In customer mode prepareData matches
	 * them to customer totals by getCode. In item mode the PromotionSummaryLine entries carry the
	 * item fields.
	 */
	private List<DocumentLineBase> salesData;
	/**
	 * Customer-mode totals summed over every customer row in prepareData. They start at zero and
	 * are only added to, so they describe a single run.
	 */
	private double qtyCases=0;
	private double qtyUnits=0;
	/**
	 * Credit quantities kept as text produced by Double.toString, such as "3.0", and parsed back
	 * with AppUtils.parseLocaleDouble when a total is printed.
	 */
	private String qtyCasesNegative="0";
	private String qtyUnitsNegative="0";
	private boolean sortBySharedId=false;
 	/**
 	 * Sales amount and quantity-in-units totals, also summed in prepareData; their credit
 	 * counterparts below are held as text like the negative quantities.
 	 */
 	private double m_SalesTotalAmount = 0;
 	private String m_CreditTotalAmount = "0";
 	private double m_SalesQtyInUnits=0;
	private String m_CreditQtyInUnits="0";
	private boolean OnlyFromLastEOD = false;
	/**
	 * Customer detail rows keyed by their first column, loaded on first use by
	 * getCustomersDynamicDetails.
	 */
	private Map<String, String[]> m_CustomerDynamicDetails = null;
	/**
	 * Comments per line full key, built on first use by getDynamicCommentMap from the lines
	 * present at that moment.
	 */
	private HashMap<String, DocumentComments> dynamicCommentMap;
	private List<LineKeyItem> totalArchiveNameSalesData;

	/**
	 * Base layout names; the constructor inserts the document type print file and any configured
	 * suffix before the extension.
	 */
	public static final String SALES_REPORT_ITEM_FILE_NAME = "docsitemsreport.xml";
	public static final String SALES_REPORT_CUST_FILE_NAME = "docsreport.xml";
	public static final String SALES_REPORT_CUST_EOD_FILE_NAME = "docsreport_eod.xml";
	/**
	 * Report mode: Cust works per customer and Item per product, and most totals branch on it.
	 */
	public enum eFilterRadioType { Cust, Item };

	/**
	 * Category summaries from the report result: the bonus list holds the regular summaries and
	 * the other the defect summaries. Either may be null, which the category getters print as no
	 * rows.
	 */
	private List<AmountSummary> m_QtyByCategoryBonus = null;
	private List<AmountSummary> m_QtyByCategoryDefectReturn = null;
	private Date FromDate, ToDate;
	private String selectedDocTypes;
	private String filteredResults;
	private eFilterRadioType filterRadioType;
	/**
	 * Set only by the list-based constructor; the type-name getters iterate it.
	 */
	private List<SalesReportQueries2.DocumentType> selectedDocumentTypes;
	/**
	 * Date field passed to the report query; null when the caller gives none.
	 */
	private AppSettings.DateField m_DateType;
	public SalesReportPrintManager(int Copies,Date fromDate,Date toDate,List<SalesReportQueries2.DocumentType> aListOfDocTypes,
    		String filteredResults,eFilterRadioType filterRadioType, AppSettings.DateField dateType, boolean onlyFromLastEOD)  
	{
		// Joins the type ids, e.g. ids 3 and 7 become "3, 7", so the core constructor can derive
		// the layout name. The list and date field are set only after that constructor returns.
		this(Copies,fromDate,toDate,getSelectedStrings(aListOfDocTypes),filteredResults,filterRadioType, onlyFromLastEOD, null);
		selectedDocumentTypes = aListOfDocTypes;
		m_DateType = dateType;
	}

	/**
	 * Form used by the legacy daily sales report screen: its document type rows and date type are
	 * carried over to the list and date field forms taken above.
	 */
	public SalesReportPrintManager(int Copies,Date fromDate,Date toDate,List<DailySalesReportActivity.DocumentType> aListOfDocTypes,
			String filteredResults,eFilterRadioType filterRadioType, boolean onlyFromLastEOD, AppHash.eDailySalesReportDateType dateType)
	{
		// Converts the screen's rows and maps the date type by its enum name. A name with no
		// matching AppSettings.DateField constant makes valueOf throw IllegalArgumentException,
		// while null passes through as null.
		this(Copies,fromDate,toDate,toDocumentTypes(aListOfDocTypes),filteredResults,filterRadioType,
				dateType == null ? null : AppSettings.DateField.valueOf(dateType.name()), onlyFromLastEOD);
	}

	/**
	 * Copies each row's id, name and checked flag into a new SalesReportQueries2.DocumentType,
	 * keeping order and size.
	 */
	private static List<SalesReportQueries2.DocumentType> toDocumentTypes(List<DailySalesReportActivity.DocumentType> aList){
		List<SalesReportQueries2.DocumentType> aConvertedList = new ArrayList<SalesReportQueries2.DocumentType>(aList.size());
		for(DailySalesReportActivity.DocumentType aDocType: aList){
			SalesReportQueries2.DocumentType aDocType2 = new SalesReportQueries2.DocumentType(aDocType.IDOut,aDocType.Name);
			aDocType2.checked = aDocType.IsChecked;
			aConvertedList.add(aDocType2);
		}
		return aConvertedList;
	}

	/**
	 * Core constructor that the other two end in; docType is the comma-separated id string.
	 */
	public SalesReportPrintManager(int Copies,Date fromDate,Date toDate,String docType, String filteredResults,
			eFilterRadioType filterRadioType, boolean onlyFromLastEOD,String actualFileName)
	{
		super(null);
		// Suffix is the print file of the first listed type that has one, or "" when none does.
		String sSuffix = getXmlNameFromSelectedDoctypeString(docType);
		
		// filterRadioType must not be null, since switching on null throws NullPointerException.
		// In customer mode a caller-given file name wins over the derived one. In item mode the
		// derived name always replaces it.
		switch (filterRadioType) {
		case Cust:
			if (actualFileName == null) {
				actualFileName = FileOperations.insertSuffixBeforeExtension(SALES_REPORT_CUST_FILE_NAME, sSuffix);
			}
			FinalFileName = "DocsReport_Cust";
			break;
		case Item:
			actualFileName = FileOperations.insertSuffixBeforeExtension(SALES_REPORT_ITEM_FILE_NAME, sSuffix);
			FinalFileName = "DocsReport_Item";
			break;
		default:
			actualFileName = null;
		}

		// A configured daily sales suffix is inserted before the extension of the name chosen
		// above, so it applies on top of any document type suffix.
		if( !AppUtils.isEmpty3(AppSettings.getInstance().dailySalesPrintSuffix)) {
			actualFileName = FileOperations.insertSuffixBeforeExtension(actualFileName, AppSettings.getInstance().dailySalesPrintSuffix);
		}
		m_PrintParameters = new PrintParameters(actualFileName, Copies);
		
		FromDate=fromDate;
		ToDate=toDate;
		selectedDocTypes=docType;
		this.filteredResults=filteredResults;
		this.filterRadioType=filterRadioType;
		OnlyFromLastEOD = onlyFromLastEOD;
		// Ties the report to the session's user and employee; the customer id is cleared because
		// the report spans many customers.
		m_ActualUser = UserSession.getInstance().getActualUser();
		m_CustIDout = null;
		m_UserId = UserSession.getInstance().getEmployeeId();
	}

	/**
	 * Joins idOut values with ", " and no trailing separator; an empty list gives "".
	 */
	private static String getSelectedStrings(List<SalesReportQueries2.DocumentType> aListOfDocTypes){
		StringBuilder sb = new StringBuilder();
		for(SalesReportQueries2.DocumentType aDocumentType: aListOfDocTypes){
			if (sb.length() == 0)
				sb.append(aDocumentType.idOut);
			else
				sb.append(", " + aDocumentType.idOut);
		}
		return sb.toString();
	}

	/**
	 * Builds new row objects, so changing checked on the copies leaves the originals as they were.
	 */
	private static List<SalesReportQueries2.DocumentType> castDocumetType(List<SalesReportQueries2.DocumentType> aList){
		List<SalesReportQueries2.DocumentType> aClonedList = new ArrayList<SalesReportQueries2.DocumentType>(aList.size());
		for(SalesReportQueries2.DocumentType aDocType: aList){
			SalesReportQueries2.DocumentType aDocType2 = new SalesReportQueries2.DocumentType(aDocType.idOut,aDocType.name);
			aDocType2.checked = aDocType.checked;
			aClonedList.add(aDocType2);
		}
		return aClonedList;
	}

	// returns the print layout name of the first listed document type that defines one
	private String getXmlNameFromSelectedDoctypeString(String docTypes) {
		if (docTypes != null) {
			// Splits on commas and trims, so "3, 7" yields "3" and "7". Ids missing from
			// DocTypeCache are passed over. So are types whose print file
			// AppUtils.matchesExpectedValue accepts.
			for (String docTypeId : docTypes.split(",")) {
				ProductDocSettings docType = DocTypeCache.getInstance().getDocType(docTypeId.trim());
				if (docType != null && !AppUtils.matchesExpectedValue(docType.printFile)) {
					return docType.printFile;
				}
			}
		}
		return "";
	}

	public void setSortBySharedId(boolean sortBySharedId) {
		this.sortBySharedId = sortBySharedId;
	}
	
	@Override
	protected void prepareData() {
		// One query returns the lines and both category summaries for the dates, types, filter and
		// mode. setSortBySharedId must be called before this to take effect.
		SalesReportResult aResult = SalesReportQueries.buildReport(
				ASKIApp.getAppContext(), FromDate, ToDate, selectedDocTypes,
				this.filteredResults, filterRadioType, OnlyFromLastEOD, sortBySharedId,m_DateType);
       
		salesData = aResult.documents;
		m_QtyByCategoryBonus = aResult.regularSummaries;
		m_QtyByCategoryDefectReturn = aResult.defectSummaries;
		// Customer-mode totals come from three more queries over the names joined from salesData:
		// per-customer sums, negative documents and negative lines.
		if (filterRadioType == eFilterRadioType.Cust) {
			try {
				{
					List<Map> aSumCustQuantities = SalesReportQueries
							.sumCustomerTotals(ASKIApp.getAppContext(), AppUtils.joinNames(
									salesData, true));
					List<Map> aSumNegdoc = SalesReportQueries.sumNegativeDocs(
							ASKIApp.getAppContext(), AppUtils.joinNames(salesData, true));

					List<Map> aSumNegLines = SalesReportQueries
							.sumNegativeLines(ASKIApp.getAppContext(), AppUtils
									.joinNames(salesData, true));

					double nQtyCases, nQtyUnits, nCustTotal, nQtyInUnits;

					// Indexes lines by code so each customer total row can be written back to its
					// line; with duplicate codes the last line wins.
					Map<String, DocumentLineBase> aMapByCustIDout = new HashMap<String, DocumentLineBase>();

					for (DocumentLineBase aItr : (List<DocumentLineBase>) aResult.documents)
						aMapByCustIDout.put(aItr.getCode(), aItr);

					// Example: rows with QtyCases "2" and "5" leave qtyCases at 7. Each row's
					// values are also stored on its line: LineTotal holds cases, TaxAmount units,
					// NetAmount quantity in units and Surcharge the amount. The per-row getters
					// read those fields back.
					for (Map P : aSumCustQuantities) {

						nQtyCases = AppUtils.parseLocaleDouble((String) P
								.get("QtyCases"));
						nQtyUnits = AppUtils.parseLocaleDouble((String) P
								.get("QtyUnits"));
						nQtyInUnits  = AppUtils.parseLocaleDouble((String) P
								.get("QtyInUnits"));
						nCustTotal = AppUtils.parseLocaleDouble((String) P
								.get("TotalAmount"));
						
						qtyCases += nQtyCases;
						qtyUnits += nQtyUnits;
						m_SalesQtyInUnits += nQtyInUnits;
						m_SalesTotalAmount += nCustTotal;
						
						// A total row with no matching line still counts toward the grand totals.
						DocumentLineBase aLineItr = aMapByCustIDout.get(P.get("CustIDout"));
						if (aLineItr!=null) {							
							aLineItr.setLineTotal(nQtyCases);
							aLineItr.setTaxAmount(nQtyUnits);
							aLineItr.setNetAmount(nQtyInUnits);
							aLineItr.setSurcharge(nCustTotal);
						}						
					}

					// Credit totals: only the first row of the negative documents result is read,
					// and its values are added as they parse, sign included.
					double nNegativeDocs = 0;

					// Each field is read in its own try, so an empty result or an unparsable value
					// leaves only that one sum unchanged.
					try {
						String sQtyCases = (String) aSumNegdoc.get(0).get(
								"QtyCases");
						if (!AppUtils.matchesExpectedValue(sQtyCases))
							nNegativeDocs += AppUtils.parseLocaleDouble(sQtyCases);
					} catch (Exception E) {
						nNegativeDocs += 0;
					}
					double aNegDocsQtyUnits = 0;

					try {
						String sQtyUnits = (String) aSumNegdoc.get(0).get(
								"QtyUnits");
						if (!AppUtils.matchesExpectedValue(sQtyUnits))
							aNegDocsQtyUnits += AppUtils.parseLocaleDouble(sQtyUnits);
					} catch (Exception E) {
						aNegDocsQtyUnits += 0;
					}
					double nNegDocCustTotal = 0;
					try {
						String sCustTotal = (String) aSumNegdoc.get(0).get(
								"TotalAmount");
						if (!AppUtils.matchesExpectedValue(sCustTotal))
							nNegDocCustTotal += AppUtils.parseLocaleDouble(sCustTotal);
					} catch (Exception E) {
						nNegDocCustTotal += 0;
					}
					double nNegDocQtyInUnits = 0;
					try {
						String sQtyInUnits = (String) aSumNegdoc.get(0).get("QtyInUnits") ;
						if (!AppUtils.matchesExpectedValue(sQtyInUnits))
							nNegDocQtyInUnits += AppUtils.parseLocaleDouble(sQtyInUnits);
					} catch (Exception E) {

					}

					// The first row of the negative lines result is added as absolute values, so
					// "-4" adds 4.
					try {
						String sQtyCases = (String) aSumNegLines.get(0).get(
								"QtyCases");

						if (!AppUtils.matchesExpectedValue(sQtyCases))
							nNegativeDocs += Math.abs(AppUtils
									.parseLocaleDouble(sQtyCases));
					} catch (Exception E) {
						nNegativeDocs += 0;
					}

					try {
						String sQtyUnits = (String) aSumNegLines.get(0).get(
								"QtyUnits");

						if (!AppUtils.matchesExpectedValue(sQtyUnits))
							aNegDocsQtyUnits += Math.abs(AppUtils
									.parseLocaleDouble(sQtyUnits));
					} catch (Exception E) {

					}

					try {
						String sCustTotal = (String) aSumNegLines.get(0).get(
								"TotalAmount");
						if (!AppUtils.matchesExpectedValue(sCustTotal))
							nNegDocCustTotal += Math.abs(AppUtils
									.parseLocaleDouble(sCustTotal));
					} catch (Exception E) {

					}

					try {
						String sQtyInUnits = (String) aSumNegLines.get(0)
								.get("QtyInUnits");
						if (!AppUtils.matchesExpectedValue(sQtyInUnits))
							nNegDocQtyInUnits += Math.abs(AppUtils
									.parseLocaleDouble(sQtyInUnits));
					} catch (Exception E) {

					}
					// Stored as text, e.g. a sum of 4 becomes "4.0".
					qtyCasesNegative = Double.toString(nNegativeDocs);
					qtyUnitsNegative = Double.toString(aNegDocsQtyUnits);
					m_CreditTotalAmount = Double.toString(nNegDocCustTotal);
					m_CreditQtyInUnits = Double.toString(nNegDocQtyInUnits);
				}

			} catch (Exception e) {

			}
		}
		// Runs in both modes, even after a failure swallowed above, and passes each line's code in
		// salesData order as the customer list.
		setCustomersIdList(GETALLDOCSCLIENTNUM());
	}

	/**
	 * No action is taken after printing.
	 */
	@Override
	protected void EndPrintEvent(boolean Success) {
	}

	// an empty filter matches every line; otherwise the line's reference type bits must lie within the given mask
    private static boolean containCustomerReferenceType(String[] arguments,
			DocumentLineBase it) {
		// Example: mask "6" with line number 2 gives 6 & 2 = 2, a match; number 1 gives 0, no
		// match. Number 0 never matches. A non-numeric mask throws NumberFormatException.
		return (arguments == null || arguments.length == 0)
				|| (it.getLineNumber()!= 0 && (Integer
						.parseInt(arguments[0]) & it.getLineNumber()) == it
						.getLineNumber());
	}

	/**
	 * Names of the selected types, joined with ", " in list order.
	 */
	public String GET_SELECTED_TYPES_NAMES() {
		StringBuilder ret = new StringBuilder();
		for (SalesReportQueries2.DocumentType t : selectedDocumentTypes) {
			if (ret.length() == 0)
				ret.append(t.name);
			else
				ret.append(", " + t.name);
		}
		return ret.toString();
	}
	
	public List<String> GET_SELECTED_TYPES_NAMES_LIST() {
		List<String> ret = new ArrayList<String>();
		for (SalesReportQueries2.DocumentType t : selectedDocumentTypes) {
			ret.add( t.name);
		}
		return ret;
	}

	/**
	 * Both dates are formatted with AppUtils.formatDateDefault.
	 */
	public String GETREPORTFROMDATE() {
		return (AppUtils.formatDateDefault(FromDate));
	}

	public String GETREPORTTODATE() {
		return (AppUtils.formatDateDefault(ToDate));
	}

	/**
	 * One entry per line in salesData order. Every row getter that does not filter by line type
	 * keeps this order, so layout columns stay aligned.
	 */
	public List<String> GETALLDOCSCLIENTNUM() {
		List<String> ret = new ArrayList<String>();
		for (DocumentLineBase x : salesData) {
			ret.add(x.getCode());
		}
		return ret;
	}

	public List<String> GETALLDOCSCLIENTNAME() {
		List<String> ret = new ArrayList<String>();
		for (DocumentLineBase x : salesData) {
			ret.add(x.getName());
		}
		return ret;
	}

	/**
	 * Each line's reference text is reformatted as a short date.
	 */
	public List<String> GETALLDOCSDATE() {
		List<String> ret = new ArrayList<String>();
		for (DocumentLineBase x : salesData) {
			ret.add(DateUtils.DateFormatter.formatShortFromString(x.getReference()));
		}
		return ret;
	}
	
	/**
	 * The line's comment carries the time. Text longer than five characters is cut, so "14:35:20"
	 * becomes "14:35", and a comment that AppUtils.isEmpty3 accepts gives "".
	 */
	public List<String> GETDOCUMENTTIME() {
		
		List<String> ret = new ArrayList<String>();
		for (DocumentLineBase x : salesData) {
			String time = " ";
			if (AppUtils.isEmpty3(x.getComment())) {
				time = "";
			} else {
				time = x.getComment();
				if (time.length() > 5) {
					time = time.substring(0, 5); //avoid seconds
				}
			}
			ret.add(time);
		}
		return ret;
	}
	public List<String> GETALLDOCSDOC() {
		List<String> ret = new ArrayList<String>();
		for (DocumentLineBase x : salesData) {
			ret.add(x.getUnit());
		}
		return ret;
	}

	public List<String> GETALLDOCSDOCNUMBER() {
		List<String> ret = new ArrayList<String>();
		for (DocumentLineBase x : salesData) {
			ret.add(x.getDescription());
		}
		return ret;
	}

	/**
	 * The overloads without arguments pass null, which matches every line.
	 */
	public List<String> GETALLDOCSVALUE() {
		return GETALLDOCSVALUE(null);
	}

	/**
	 * A line outside the mask gives "" rather than being dropped, which keeps this column aligned
	 * with the other rows.
	 */
	public List<String> GETALLDOCSVALUE(String[] arguments) {
		List<String> ret = new ArrayList<String>();
		for (DocumentLineBase x : salesData)
			if (containCustomerReferenceType(arguments, x))
				ret.add(RoundDoubleForPrice(x.getSignedAmount(), false));
			else
				ret.add("");
		return ret;
	}
	
	/**
	 * One-based row numbers, from "1" up to the number of lines.
	 */
	public List<String> GETROWSINDEX() {
		ArrayList<String> ret = new ArrayList<String>();
		for (int i = 1; i <= salesData.size(); ++i) {
			ret.add("" + i);
		}
		return ret;
	}

	public List<String> GETALLDOCSVATAMOUNT() {
		return GETALLDOCSVATAMOUNT(null);
	}

	/**
	 * VAT column read from getCashDiscount, with the same mask rule and blanks.
	 */
	public List<String> GETALLDOCSVATAMOUNT(String[] arguments) {
		List<String> ret = new ArrayList<String>();
		for (DocumentLineBase x : salesData)
			if (containCustomerReferenceType(arguments, x))
				ret.add(RoundDoubleForPrice(x.getCashDiscount(), false));
			else
				ret.add("");
		return ret;
	}

	public List<String> GETALLDOCSBRUTOVALUE() {
		return GETALLDOCSBRUTOVALUE(null);
	}

	/**
	 * Gross column read from getInvoiceDiscount, with the same mask rule and blanks.
	 */
	public List<String> GETALLDOCSBRUTOVALUE(String[] arguments) {
		List<String> ret = new ArrayList<String>();
		for (DocumentLineBase x : salesData)
			if (containCustomerReferenceType(arguments, x))
				ret.add(RoundDoubleForPrice(x.getInvoiceDiscount(), false));
			else
				ret.add("");
		return ret;
	}

	public List<String> GETALLDOCSANOUNTWITHOUTVAT() {
		return GETALLDOCSANOUNTWITHOUTVAT(null);
	}

	/**
	 * Amount without VAT read from getLineDiscount, with the same mask rule and blanks.
	 */
	public List<String> GETALLDOCSANOUNTWITHOUTVAT(String[] arguments) {
		List<String> ret = new ArrayList<String>();
		for (DocumentLineBase x : salesData)
			if (containCustomerReferenceType(arguments, x))
				ret.add(RoundDoubleForPrice(x.getLineDiscount(), false));
			else
				ret.add("");
		return ret;
	}

	public String GETALLDOCSDOCUMENTS() {
		return "" + salesData.size();
	}

	/**
	 * In customer mode this is the case count prepareData stored in LineTotal.
	 */
	public List<String> GETALLDOCSQTYPACKAGE() {
		List<String> ret = new ArrayList<String>();
		for (DocumentLineBase x : salesData)
			ret.add(RoundDoubleForQuantity(x.getLineTotal(), false));
		return ret;
	}

	/**
	 * In customer mode this is the unit count prepareData stored in TaxAmount.
	 */
	public List<String> GETALLDOCSQTYUNITS() {
		List<String> ret = new ArrayList<String>();
		for (DocumentLineBase x : salesData)
			ret.add(RoundDoubleForQuantity(x.getTaxAmount(), false));
		return ret;
	}

	/**
	 * Due date text is carried in the barcode field.
	 */
	public List<String> GETALLDOCSDUEDATE() {
		List<String> ret = new ArrayList<String>();
		for (DocumentLineBase x : salesData)
			ret.add(x.getBarcode());
		return ret;
	}

	public String GETALLDOCSDOCUMENTSTOTAL() {
		return GETALLDOCSDOCUMENTSTOTAL(null);
	}

	/**
	 * Uses the same mask rule as the rows. The sum is rounded once at the end, not per line.
	 */
	public String GETALLDOCSDOCUMENTSTOTAL(String[] arguments) {
		double total = 0;
		for (DocumentLineBase x : salesData)
			if (containCustomerReferenceType(arguments, x))
				total += x.getSignedAmount();
		return RoundDoubleForPrice(total, false);
	}

	/**
	 * Totals split by each line's hasQuantity flag, the same flag GETCUSTCASH marks with "V".
	 */
	public String GETALLDOCSDOCUMENTSTOTALCUSTCASH() {
		return GETALLDOCSDOCUMENTSTOTAL_ByCustCash(true);
	}

	public String GETALLDOCSDOCUMENTSTOTALNOCUSTCASH() {
		return GETALLDOCSDOCUMENTSTOTAL_ByCustCash(false);
	}


	/**
	 * "V" where hasQuantity is true and a space otherwise, one entry per line.
	 */
	public List<String> GETCUSTCASH() {
		List<String> ret = new ArrayList<String>();
		for (DocumentLineBase x : salesData)
			if (x.hasQuantity())
				ret.add("V");
			else
				ret.add(" ");
		return ret;
	}

	/**
	 * Every line falls in exactly one of the two totals, so before rounding the cash and non-cash
	 * totals add up to the total with no mask.
	 */
	private String GETALLDOCSDOCUMENTSTOTAL_ByCustCash(boolean CashCust) {
		double total = 0;
		for (DocumentLineBase x : salesData) {
			if ((CashCust && x.hasQuantity()) || (!CashCust && !x.hasQuantity()))
				total += x.getSignedAmount();
		}
		return RoundDoubleForPrice(total, false);
	}

	public String GETALLDOCSDOCUMENTSTOTALVAT() {
		return GETALLDOCSDOCUMENTSTOTALVAT(null);
	}

	/**
	 * VAT total over getCashDiscount for lines within the mask.
	 */
	public String GETALLDOCSDOCUMENTSTOTALVAT(String[] arguments) {
		double total = 0;
		for (DocumentLineBase x : salesData)
			if (containCustomerReferenceType(arguments, x))
				total += x.getCashDiscount();
		return RoundDoubleForPrice(total, false);
	}

	public String GETALLDOCSDOCUMENTSTOTALWITHOUTVAT() {
		return GETALLDOCSDOCUMENTSTOTALWITHOUTVAT(null);
	}

	/**
	 * Total without VAT over getLineDiscount for lines within the mask.
	 */
	public String GETALLDOCSDOCUMENTSTOTALWITHOUTVAT(String[] arguments) {
		double total = 0;
		for (DocumentLineBase x : salesData)
			if (containCustomerReferenceType(arguments, x))
				total += x.getLineDiscount();
		return RoundDoubleForPrice(total, false);
	}

	/**
	 * Cust counts the lines. Item counts distinct summary indexes, so indexes 4, 4 and 9 give "2".
	 * Lines that are not PromotionSummaryLine are not counted.
	 */
	public String GETDOCUMENTSCOUNT() {
		switch (filterRadioType) {
		case Cust:
			return "" + salesData.size();
		case Item:
			Set<Integer> set = new HashSet<Integer>();
			for (DocumentLineBase x : salesData) {
				if (x instanceof PromotionSummaryLine) {
					PromotionSummaryLine itemData = (PromotionSummaryLine) x;
					if (!set.contains(itemData.getIndex())) {
						set.add(itemData.getIndex());
					}
				}
			}
			return "" + set.size();

		default:
			break;
		}
		return "0";
	}

	public String GETTOTALROWS() {
		return Integer.toString(salesData.size());
	}

	public List<String> GETREPORTITEM() {
		return GETITEMNAMES();
	}

	/**
	 * The item getters skip lines that are not PromotionSummaryLine, so their lists can be shorter
	 * than salesData and GETROWSINDEX.
	 */
	public List<String> GETREPORTITEMCODENAME() {
		List<String> ret = new ArrayList<String>();
		for (DocumentLineBase x : salesData) {
			if (x instanceof PromotionSummaryLine) {
				PromotionSummaryLine itemData = (PromotionSummaryLine) x;
				ret.add(itemData.getCode3() + " " + itemData.getName2());
			}
		}
		return ret;
	}

	public List<String> GETITEMNAMES() {
		List<String> ret = new ArrayList<String>();
		for (DocumentLineBase x : salesData) {
			if (x instanceof PromotionSummaryLine) {
				PromotionSummaryLine itemData = (PromotionSummaryLine) x;
				ret.add(itemData.getName2());
			}
		}
		return ret;
	}

	public List<String> GETITEMNUMBERS() {
		List<String> ret = new ArrayList<String>();
		for (DocumentLineBase x : salesData) {
			if (x instanceof PromotionSummaryLine) {
				PromotionSummaryLine itemData = (PromotionSummaryLine) x;
				ret.add(itemData.getCode3());
			}
		}
		return ret;
	}

	/**
	 * Total quantity of each item as a whole number.
	 */
	public List<String> GETQTYINUNITS() {
		List<String> ret = new ArrayList<String>();
		for (DocumentLineBase x : salesData) {
			if (x instanceof PromotionSummaryLine) {
				PromotionSummaryLine itemData = (PromotionSummaryLine) x;
				ret.add(Integer.toString(itemData.getTotalQuantity()));
			}
		}
		return ret;
	}

	/**
	 * Cases per item come from getUnitQuantityText, the same text GET_TOTAL_CASE_QTY sums.
	 */
	public List<String> GETQTYPACKAGE() {
		List<String> ret = new ArrayList<String>();
		for (DocumentLineBase x : salesData) {
			if (x instanceof PromotionSummaryLine) {
				PromotionSummaryLine itemData = (PromotionSummaryLine) x;
				ret.add(itemData.getUnitQuantityText());
			}
		}
		return ret;
	}

	/**
	 * Units per item come from getQuantityText, the same text GET_TOTAL_UNIT_QTY sums.
	 */
	public List<String> GETQTYUNITS() {
		List<String> ret = new ArrayList<String>();
		for (DocumentLineBase x : salesData) {
			if (x instanceof PromotionSummaryLine) {
				PromotionSummaryLine itemData = (PromotionSummaryLine) x;
				String qtyUnits = itemData.getQuantityText();
				ret.add(qtyUnits);
			}
		}
		return ret;
	}

	public List<String> GETUNITSNORMAL() {
		List<String> ret = new ArrayList<String>();
		for (DocumentLineBase x : salesData) {
			if (x instanceof PromotionSummaryLine) {
				PromotionSummaryLine itemData = (PromotionSummaryLine) x;
				ret.add(itemData.getDescription2());
			}
		}
		return ret;
	}
	
	/**
	 * arguments[0] is a column index, so "2" picks the third column of each customer's detail row.
	 * A customer with no row gives "". Without an argument the list is empty.
	 */
	public List<String> GET_VS_CUSTOMERS_DETAIL(String[] arguments) {
		List<String> ret = new ArrayList<String>();
		
		int columnIndex = (arguments != null && arguments.length>0) ? Integer.parseInt(arguments[0]) : -1;
		
		if ( columnIndex != -1 ) {

			for (DocumentLineBase x : salesData) {
				String code = x.getCode();
				
				String[] rowData = getCustomersDynamicDetails().get(code);
			
				if ( rowData != null ) {
					ret.add(rowData[columnIndex]);
				} else {
					ret.add("");
				}
			}
		} 

		return ret;
	}

	private Map<String, String[]> getCustomersDynamicDetails() {
		if ( this.m_CustomerDynamicDetails == null ) {
			// Rows are read once per instance, and a later row with the same id replaces an
			// earlier one. Rows that throw when read, such as empty ones, are skipped, as are ids
			// that AppUtils.matchesExpectedValue accepts.
			List<String[]> rows = XmlDataReader.readRows("pda_PrintCustomerDetailsData.dat");
			this.m_CustomerDynamicDetails = new HashMap<String, String[]>();
			if ( rows.size() > 0 ) {
				for ( String[] row : rows ) {
					try {
						String id = row[0];
						if ( !AppUtils.matchesExpectedValue(id)  ) {
							this.m_CustomerDynamicDetails.put( id, row );
						}
					} catch (Exception e) {
					}
				}
			}
		}
 		return this.m_CustomerDynamicDetails;
	}

	/**
	 * One entry per line: the field named by arguments[0] from that line's comments. A line that
	 * is not a LineKeyItem, has no comments or fails in any step gives "".
	 */
	public List<String> GETDYNAMICCOMMENTSANSWER(String[] arguments) {
		
		List<String> ret = new ArrayList<String>();
		for (DocumentLineBase x : salesData) {
			try {
				LineKeyItem lineKeyItem = (LineKeyItem) x;
				String fullKey = lineKeyItem.getFullKey();
				DocumentComments docComments = getDynamicCommentMap().get(fullKey);
				
				if (docComments != null && docComments.getCommentList() != null ) {
					ret.add(docComments.getFieldValue(arguments[0]));
				} else {
					ret.add("");
				}
			} catch (Exception e) {
				ret.add("");
			}
		}
		return ret;
	}

	/**
	 * Built once, on the first call. Each LineKeyItem gets comments loaded for the SaveOrder
	 * activity, using getCode2 as the document key and getSuffix as the mobile number.
	 */
	private HashMap<String, DocumentComments> getDynamicCommentMap() {
		if (dynamicCommentMap == null) {
			dynamicCommentMap = new HashMap<String, DocumentComments>();
			for (DocumentLineBase x : salesData) {
				if (x instanceof LineKeyItem) {
					DocumentComments dc = new DocumentComments();
					LineKeyItem lki = (LineKeyItem) x;
					dc.setDocumentKey(lki.getCode2());
					dc.setMobileNumber(lki.getSuffix());
					dc.loadComments(ActivityRecord2.ActivityType.SaveOrder);
					
					dynamicCommentMap.put(lki.getFullKey(), dc);
				}
			}
		}
		return dynamicCommentMap;

	}
	/**
	 * Sums the field named by arguments[0] over all lines, skipping values that do not parse as
	 * double. The result is not rounded, so "2" and "3.5" give "5.5".
	 */
	public String GETTOTALDYNAMICCOMMENTSANSWER(String[] arguments) {
		double total = 0;

		List<String> ret = new ArrayList<String>();
		for (DocumentLineBase x : salesData) {
			try {
				LineKeyItem lineKeyItem = (LineKeyItem) x;
				String fullKey = lineKeyItem.getFullKey();
				DocumentComments docComments = getDynamicCommentMap().get(fullKey);
				
				if (docComments != null && docComments.getCommentList() != null ) {
					String record  = docComments.getFieldValue(arguments[0]);
					
					total += Double.parseDouble(record);
				}
			} catch (Exception e) {
				
			}
		}
		return String.valueOf(total) ;
	}

	public String GET_TOTAL_CASE_QTY() {
		return GET_TOTAL_CASE_QTY(null);
	}

	/**
	 * Cust truncates the stored total, so 12.7 prints "12". Item takes every summary line when
	 * arguments[0] is "ALL" in any case. Otherwise it takes only lines not flagged negative and
	 * with a positive amount, parsing each text with AppUtils.parseIntOrZero.
	 */
	public String GET_TOTAL_CASE_QTY(String[] arguments) {
		int total = 0;
		switch (filterRadioType) {
		case Cust:
			total = (int) qtyCases;
			break;
		case Item:

			boolean IsTotalItemRow = false;
			if (arguments != null && arguments.length > 0) {
				IsTotalItemRow = "ALL".equalsIgnoreCase(arguments[0]);
			}

			for (DocumentLineBase x : salesData) {
				if (x instanceof PromotionSummaryLine
						&& (IsTotalItemRow || (!x.isNegative() && x.getAmount() > 0))) {
					PromotionSummaryLine itemData = (PromotionSummaryLine) x;
					total += AppUtils.parseIntOrZero(itemData.getUnitQuantityText());
				}
			}
			break;
		default:
			break;
		}

		return "" + total;
	}

	public String GET_TOTAL_UNIT_QTY() {
		return GET_TOTAL_UNIT_QTY(null);
	}

	/**
	 * Works like the case total but sums the units text.
	 */
	public String GET_TOTAL_UNIT_QTY(String[] arguments) {
		int total = 0;
		switch (filterRadioType) {
		case Cust:
			total = (int) qtyUnits;
			break;
		case Item:
			boolean IsTotalItemRow = false;
			if (arguments != null && arguments.length > 0) {
				IsTotalItemRow = "ALL".equalsIgnoreCase(arguments[0]);
			}

			for (DocumentLineBase x : salesData) {
				if (x instanceof PromotionSummaryLine
						&& (IsTotalItemRow || (!x.isNegative() && x.getAmount() > 0))) {
					PromotionSummaryLine itemData = (PromotionSummaryLine) x;
					total += AppUtils.parseIntOrZero(itemData.getQuantityText());
				}
			}
		default:
			break;
		}

		return "" + total;
	}

	/**
	 * Cust truncates the stored credit text. Item sums the absolute units of lines flagged
	 * negative or with a negative amount. A line that is not flagged and has a zero amount counts
	 * in neither the sale nor the credit totals.
	 */
	public String GET_TOTAL_UNIT_NEGATIVE_QTY() {
		int total = 0;
		switch (filterRadioType) {
		case Cust:
			total = (int) AppUtils.parseLocaleDouble(qtyUnitsNegative);
			break;
		case Item:
			for (DocumentLineBase x : salesData) {
				if (x instanceof PromotionSummaryLine && (x.isNegative() ||(x.getAmount() < 0))) {
					PromotionSummaryLine itemData = (PromotionSummaryLine) x;
					total += Math.abs(AppUtils.parseIntOrZero(itemData.getQuantityText()));
				}
			}
		default:
			break;
		}

		return "" + total;
	}

	/**
	 * Works like the unit credit total but sums the absolute cases text.
	 */
	public String GET_TOTAL_CASE_NEGATIVE_QTY() {
		int total = 0;
		switch (filterRadioType) {
		case Cust:
			total = (int) AppUtils.parseLocaleDouble(qtyCasesNegative);
			break;
		case Item:
			for (DocumentLineBase x : salesData) {
				if (x instanceof PromotionSummaryLine && (x.isNegative() || (x.getAmount() < 0))) {
					PromotionSummaryLine itemData = (PromotionSummaryLine) x;
					total += Math.abs(AppUtils.parseIntOrZero(itemData.getUnitQuantityText()));
				}
			}
		default:
			break;
		}

		return "" + total;
	}

	public String GET_TOTAL_SALE_QTY_IN_UNITS() {
		return GET_TOTAL_SALE_QTY_IN_UNITS(null);
	}

	/**
	 * Cust truncates the stored quantity in units. Item adds getTotalQuantity over the same lines
	 * as the other sale totals.
	 */
	public String GET_TOTAL_SALE_QTY_IN_UNITS(String[] arguments) {
		int total = 0;
		switch (filterRadioType) {
		case Cust:
			total = (int) m_SalesQtyInUnits;
			break;
		case Item:
			boolean IsTotalItemRow = false;
			if (arguments != null && arguments.length > 0) {
				IsTotalItemRow = "ALL".equalsIgnoreCase(arguments[0]);
			}

			for (DocumentLineBase x : salesData) {
				if (x instanceof PromotionSummaryLine
						&& (IsTotalItemRow || (!x.isNegative() && x.getAmount() > 0))) {
					PromotionSummaryLine itemData = (PromotionSummaryLine) x;
					total += itemData.getTotalQuantity();
				}
			}
		default:
			break;
		}

		return "" + total;
	}

	/**
	 * Cust parses the stored credit text. Item adds the absolute total quantity of negative lines.
	 */
	public String GET_TOTAL_CREDIT_QTY_IN_UNITS() {
		int total = 0;
		switch (filterRadioType) {
		case Cust:
			total = (int) AppUtils.parseLocaleDouble(m_CreditQtyInUnits);
			break;
		case Item:
			for (DocumentLineBase x : salesData) {
				if (x instanceof PromotionSummaryLine && (x.isNegative() ||(x.getAmount() < 0))) {
					PromotionSummaryLine itemData = (PromotionSummaryLine) x;
					total += Math.abs(itemData.getTotalQuantity());
				}
			}
		default:
			break;
		}

		return "" + total;
	}

	/**
	 * Cust rounds the summed sales amount. Item adds the signed amount of lines not flagged
	 * negative and with a positive amount.
	 */
	public String GET_TOTAL_SALE_AMOUNT() {
		switch (filterRadioType) {
		case Cust:
			return RoundDoubleForPrice(m_SalesTotalAmount, false);
		case Item:
			double nResult = 0;
			for (DocumentLineBase x : salesData) {
				if (x instanceof PromotionSummaryLine
						&& (!x.isNegative() && x.getAmount() > 0)) {
					nResult += x.getSignedAmount();
				}
			}

			return RoundDoubleForPrice(nResult, false);
		default:
			break;
		}

		return "0";
	}

	/**
	 * Cust prints the absolute credit amount, so "-120.5" prints as 120.5 rounded. Item adds the
	 * absolute signed amount of each negative line.
	 */
	public String GET_TOTAL_CREDIT_AMOUNT() {
		switch (filterRadioType) {
		case Cust:
			return RoundDoubleForPrice(Math.abs(AppUtils.parseLocaleDouble(m_CreditTotalAmount)), false);
		case Item:
			double nResult = 0;
			for (DocumentLineBase x : salesData) {
				if (x instanceof PromotionSummaryLine && (x.isNegative() ||(x.getAmount() < 0))) {
					nResult += Math.abs(x.getSignedAmount());
				}
			}

			return RoundDoubleForPrice(nResult, false);
		default:
			break;
		}

		return "0";
	}

	/**
	 * In customer mode this is the quantity in units that prepareData stored in NetAmount.
	 */
	public List<String> GETALLDOCSQTYINUNITS() {
		List<String> ret = new ArrayList<String>();
		for (DocumentLineBase x : salesData)
			ret.add(RoundDoubleForQuantity(x.getNetAmount(), false));
		return ret;
	}

	public String GETTOTALBRUTOVALUE() {
		return GETTOTALBRUTOVALUE(null);
	}

	/**
	 * Gross total over getInvoiceDiscount for lines within the mask.
	 */
	public String GETTOTALBRUTOVALUE(String[] arguments) {
		double total = 0;
		for (DocumentLineBase x : salesData)
			if (containCustomerReferenceType(arguments, x))
				total += x.getInvoiceDiscount();
		return RoundDoubleForPrice(total, false);
	}

	/**
	 * Archive name of each line's document type, looked up by its suffix. Lines that are not
	 * LineKeyItem, or that have a null suffix, give "".
	 */
	public List<String> GETDOCARCHIVENAME() {
		List<String> ret = new ArrayList<String>();
		for (DocumentLineBase x : salesData) {
			if (x instanceof LineKeyItem) {
				LineKeyItem line = (LineKeyItem) x;
				String suffix = line.getSuffix();
				String archiveName = "";
				if ( suffix != null ) {
					archiveName = DocTypeCache.getInstance().getDocType(suffix).archiveName;
				}
				ret.add(archiveName);				
			} else {
				ret.add("");				
			}
		}
		return ret;
	}

	/**
	 * Counts lines whose document type archive name, trimmed, equals arguments[0] ignoring case.
	 */
	public String GETTOTALARCHIVENAMEITEMS(String[] arguments) {
		int qty = 0;

		for (DocumentLineBase x : salesData) {
			if (isArchiveName(arguments[0], x)) {
				++qty;
			}
		}
		return Integer.toString(qty);
	}

	/**
	 * arguments[0] is the archive name and arguments[1] the reference-type mask; both must be
	 * present.
	 */
	public String GETTOTALARCHIVENAMEREPORTVALUE(String[] arguments) {
		double total = 0;
		for (DocumentLineBase x : salesData)
			if (isArchiveNameAndReferenceType(arguments[0], arguments[1], x))
				total += x.getSignedAmount();
		return RoundDoubleForPrice(total, false);
	}

	public String GETTOTALARCHIVENAMETOTALWITHOUTVAT(String[] arguments) {
		double total = 0;
		for (DocumentLineBase x : salesData)
			if (isArchiveNameAndReferenceType(arguments[0], arguments[1], x))
				total += x.getLineDiscount();
		return RoundDoubleForPrice(total, false);
	}

	public String GETTOTALARCHIVENAMEVATAMOUNT(String[] arguments) {
		double total = 0;
		for (DocumentLineBase x : salesData)
			if ( isArchiveNameAndReferenceType(arguments[0], arguments[1], x))
				total += x.getCashDiscount();
		return RoundDoubleForPrice(total, false);
	}

	public String GETTOTALARCHIVENAMETOTALBRUTO(String[] arguments) {
		double total = 0;
		for (DocumentLineBase x : salesData)
			if ( isArchiveNameAndReferenceType(arguments[0], arguments[1], x))
				total += x.getInvoiceDiscount();
		return RoundDoubleForPrice(total, false);
	}

	private boolean isArchiveNameAndReferenceType(String aArchiveName, String referenceType,
			DocumentLineBase x) {
		// referenceType must be numeric, or Integer.parseInt throws NumberFormatException.
		return isArchiveName(aArchiveName,x) && isReferenceCustomer(Integer.parseInt(referenceType), x);
	}

	private boolean isArchiveName(String aArchiveName,
			DocumentLineBase x) {
		// Only LineKeyItem lines carry the suffix that names a document type, so other lines never
		// match.
		if (!(x instanceof LineKeyItem)) {
			return false;
		}
		LineKeyItem line = (LineKeyItem) x;
		String docTypeSuffix = line.getSuffix();
		ProductDocSettings keyDocType = DocTypeCache.getInstance().getDocType(docTypeSuffix);
		String docArchiveName = keyDocType.archiveName;
		return docArchiveName.trim().equalsIgnoreCase(aArchiveName);
	}

	private boolean isReferenceCustomer(int referenceType, DocumentLineBase x) {
		// Same bit rule as containCustomerReferenceType but with no shortcut for an empty mask:
		// mask 6 matches line numbers 2, 4 and 6.
		return x.getLineNumber()!= 0 && (referenceType & x.getLineNumber()) == x
				.getLineNumber();
	}



	/**
	 * A null list gives an empty list, so a layout prints no category rows.
	 */
	private List<String> getCategoriesLinesData(List<AmountSummary> items, ICategoryQuantitiesDataObserver observer){
		List<String> ret = new ArrayList<String>();
		if(items != null){
			for(AmountSummary line: items){
				ret.add(observer.getData(line));
			}
		}
		
		return ret;
	}
	
	/**
	 * Defect summaries map getUnit to the name, getLabel to the id, getDiscount to cases, getTotal
	 * to units and getTax to quantity in units.
	 */
	public List<String> GETCATEGORYGROUP_DEFECTRETURN_CATEGORYNAME(){
		return getCategoriesLinesData(m_QtyByCategoryDefectReturn, new ICategoryQuantitiesDataObserver() {
			@Override
			public String getData(AmountSummary aSummary) {
				return (aSummary.getUnit());
			}
		});
	}
	
	public List<String> GETCATEGORYGROUP_DEFECTRETURN_CATEGORYID(){
		return getCategoriesLinesData(m_QtyByCategoryDefectReturn, new ICategoryQuantitiesDataObserver() {
			@Override
			public String getData(AmountSummary aSummary) {
				return (aSummary.getLabel());
			}
		});
	}
	
	public List<String> GETCATEGORYGROUP_DEFECTRETURN_CASES(){
		return getCategoriesLinesData(m_QtyByCategoryDefectReturn, new ICategoryQuantitiesDataObserver() {
			@Override
			public String getData(AmountSummary aSummary) {
				return (RoundDoubleForQuantity(aSummary.getDiscount(), false));
			}
		});
	}
	
	public List<String> GETCATEGORYGROUP_DEFECTRETURN_UNITS(){
		return getCategoriesLinesData(m_QtyByCategoryDefectReturn, new ICategoryQuantitiesDataObserver() {
			@Override
			public String getData(AmountSummary aSummary) {
				return (RoundDoubleForQuantity(aSummary.getTotal(), false));
			}
		});
	}
	
	public List<String> GETCATEGORYGROUP_DEFECTRETURN_QTYINUNITS(){
		return getCategoriesLinesData(m_QtyByCategoryDefectReturn, new ICategoryQuantitiesDataObserver() {
			@Override
			public String getData(AmountSummary aSummary) {
				return (RoundDoubleForQuantity(aSummary.getTax(), false));
			}
		});
	}
	
	
	/**
	 * Bonus summaries use the same field mapping as the defect getters above.
	 */
	public List<String> GETCATEGORYGROUP_BONUS_CATEGORYNAME(){
		return getCategoriesLinesData(m_QtyByCategoryBonus, new ICategoryQuantitiesDataObserver() {
			@Override
			public String getData(AmountSummary aSummary) {
				return (aSummary.getUnit());
			}
		});
	}
	
	public List<String> GETCATEGORYGROUP_BONUS_CATEGORYID(){
		return getCategoriesLinesData(m_QtyByCategoryBonus, new ICategoryQuantitiesDataObserver() {
			@Override
			public String getData(AmountSummary aSummary) {
				return (aSummary.getLabel());
			}
		});
	}
	
	public List<String> GETCATEGORYGROUP_BONUS_CASES(){
		return getCategoriesLinesData(m_QtyByCategoryBonus, new ICategoryQuantitiesDataObserver() {
			@Override
			public String getData(AmountSummary aSummary) {
				return (RoundDoubleForQuantity(aSummary.getDiscount(), false));
			}
		});
	}
	
	public List<String> GETCATEGORYGROUP_BONUS_UNITS(){
		return getCategoriesLinesData(m_QtyByCategoryBonus, new ICategoryQuantitiesDataObserver() {
			@Override
			public String getData(AmountSummary aSummary) {
				return (RoundDoubleForQuantity(aSummary.getTotal(), false));
			}
		});
	}
	
	public List<String> GETCATEGORYGROUP_BONUS_QTYINUNITS(){
		return getCategoriesLinesData(m_QtyByCategoryBonus, new ICategoryQuantitiesDataObserver() {
			@Override
			public String getData(AmountSummary aSummary) {
				return (RoundDoubleForQuantity(aSummary.getTax(), false));
			}
		});
	}

	/**
	 * Turns one category summary into the text printed for one column.
	 */
	private interface ICategoryQuantitiesDataObserver{

		String getData(AmountSummary aSummaryItem);
		
	}
}
