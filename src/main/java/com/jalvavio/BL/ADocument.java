/*
 * Holds the state and behaviour shared by sales and stock documents while they are built, saved
 * and printed. The constructor resolves the customer and document type, then derives settings from
 * them: price visibility, discount checking, signature rules, credit alert and the next document
 * number. It also loads per-product stock figures. Saving goes through helpers here that write
 * each line to DocLines together with its weights and promotions, add an AR row for the effect on
 * open debt, and write Stock rows; deleting an activity removes its header and every dependent
 * table. Printing builds a print manager from a template chosen through the document type, or
 * reprints an existing file, and chains several documents through end-of-print callbacks.
 * Documents that implement the recovery interface also save and restore snapshots through Java
 * object streams.
 */
package com.jalvavio.BL;

import app.callbacks.PrintEndListener;
import app.ui.BaseActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import com.jalvavio.BL.AppHash.eMultiPrintOption;
import com.jalvavio.BL.AskiActivity.eActivityType;
import com.jalvavio.BL.DocType.eAllowPackageChangeOption;
import com.jalvavio.BL.DocType.eNoQtyProductsOptions;
import com.jalvavio.BL.DocType.eUseDynamicComments;
import com.jalvavio.BL.DocType.eWeighableDocument;
import com.jalvavio.BL.Document.CancelState;
import com.jalvavio.BL.DocumentLine.eBudgetType;
import com.jalvavio.BL.DocumentLine.eDocumentLineType;
import com.jalvavio.BL.DocumentLine.ePriceCalculationMethod;
import com.jalvavio.BL.DocumentLine.eProductQtyType;
import com.jalvavio.BL.DocumentLine.eProductWeightTyping;
import com.jalvavio.BL.PlannedDocumentLine.eModificationFlag;
import com.jalvavio.BL.PromotionLevel2.AvailabilityState;
import com.jalvavio.BL.PromotionLevel2.ValueType;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Interfaces.IFileLineProducer;
import com.jalvavio.Interfaces.IPrintRequester;
import com.jalvavio.Interfaces.IRecoverableDocument;
import com.jalvavio.Print.APrintManager;
import com.jalvavio.Print.DocumentPrintManager;
import com.jalvavio.Print.PaymentPrintManager;
import com.jalvavio.Print.PrintActivityParameters;
import com.jalvavio.Print.PrintParameters;
import com.jalvavio.Print.PrinterManager;
import com.jalvavio.Print.ReceiptsPrintManager;
import com.jalvavio.Print.ResponsePrintManager;
import com.jalvavio.Print.VendingMachinePaymentPrintManager;
import com.jalvavio.Print.VendingMachineReportPrintManager;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.CashRegisterManager;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.Logger;
import com.jalvavio.Utilities.RecoveryUtils;
import com.jalvavio.Utilities.Search;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.CustomWindow;
import com.jalvavio.android.NumSelectDialog;
import com.jalvavio.android.PrintHtmlActivity;
import com.jalvavio.android.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public abstract class ADocument extends BaseDocument implements Serializable{
    /**
     * Indexes into the three-element arrays held in m_StockData, in the order initiateStockData
     * fills them: total stock in units, available stock in units, and stock in units as influenced
     * by this document type.
     */
    public static final int STOCK_FIELD_STOCK_IN_UNITS = 0;
    public static final int STOCK_FIELD_AVAILABLE_STOCK_IN_UNITS = 1;
    public static final int STOCK_FIELD_STOCK_IN_UNITS_BY_INFLUENCE = 2;


    /**
     * Column layout of the print sort file. The ordinals are used directly as column indexes when
     * the file is read, so reordering these constants changes which column is read.
     */
    private enum PrintSorOrderField {
        SortID, ProductID, SortOrder
    }

    /**
     * Sort file read by initiatePrintSortOrderData only when the document type's SortOrder is
     * above 5; each row maps a sort id and a product id to a sort value.
     */
    private static final String PrintSortOrderFileName = "pda_VSPrintProductSort.dat";

	public enum ePrintAction {
		NoPrint,
		RegularPrint,
		PrintToFile
	}

    /**
     * Chooses the template variant built by getFormattedPrintXMLFileName: Regular uses the
     * template name unchanged, while Draft and DiffReport add a suffix to it. For the draft
     * variants, createPrintManager also passes this document as data source, looking up the
     * BaseDocument.PrintType with the same constant name, so the names here must stay in step with
     * that enum.
     */
    public enum ePrintXMLFileName {
        Regular( false, "" ),
        Draft( true, "DraftFromTemplate" ),
        DiffReport( true, "DiffReportFromTemplate" );

        private boolean isDraft;
        private String finalDraftFileName;

        ePrintXMLFileName( boolean isDraft, String finalDraftFileName ) {
            this.isDraft = isDraft;
            this.finalDraftFileName = finalDraftFileName;
        }

        public boolean isDraft() {
            return isDraft;
        }

        public String getFinalDraftFileName() {
            return finalDraftFileName;
        }
    }

	/**
	 * The ordinals match the document type's numeric AllowSignDoc codes 0 to 2, which
	 * initiateAllowSignDoc uses directly as indexes into values(). Code 3 is handled separately
	 * and takes the customer's setting.
	 */
	public enum eAllowSignDoc {
		NotAllowed,
		Allowed,
		Mandatory
	}

	/**
	 * The ordinals match CheckMinPrice codes 0 to 2 of the document type, because
	 * initiateCheckDiscountType indexes values() with any code below 3.
	 */
	public enum eCheckDiscountType {
		ByMaxDiscount,
		ByMinPrice,
		None
	}

	/**
	 * Added in front of the document's file name when the manager signature is renamed, so both
	 * signatures of one document can sit in the same folder.
	 */
	public static final String sf_ManagerSignatureFileNamePrefix = "manager_";	

	private static final long serialVersionUID = 1L;
	/**
	 * Inserted before the template's extension for draft prints; for example, order.html becomes
	 * order_Draft.html.
	 */
	public static final String f_DraftSuffix = "_Draft";
	public long ActivityId;
	public int StartDate;
	public String StartTime;
	public String ActivityDescription;
	public String VisitGuid;
	/**
	 * Taken from the document type, except that a customer flagged NotUseCreditAlert forces the
	 * value 2; see initiateManageCreditAlert.
	 */
	public int ManageCreditAlert;
	
	/**
	 * Marker for m_SelectedPrintCopies meaning that no copy count was chosen yet, so
	 * getSelectedPrintCopies falls back to the document type's PrintCopies.
	 */
	private static final int sf_NotInitiated = -1;

	/**
	 * Last insert index handed out. GenerateAndSetInsertIndex pre-increments it, so the first
	 * registered line gets 1, and print sort code 6 orders lines by this index.
	 */
	protected int m_LastInsertedItemIndex = 0;

	protected String m_LoadedMobileNumber;	
	
	protected NumberFormat m_DoubleViewFormatter;
	
	protected int ActivityType;
	
	public boolean IsShouldSaveSignature;
	public boolean IsShouldSaveManagerSignature;
	/**
	 * Price visibility code. isHidePrice treats 0, 2 and 4 as hidden, and the value 0 also
	 * switches discount checking off in initiateCheckDiscountType.
	 */
	public int IsShowPrice;

	/**
	 * Parts of the document number, joined as prefix + numerator + suffix by getFullStrNumerator;
	 * they are set from DocNumeratorManager for a new document or from the activity row by
	 * LoadActivityDetails.
	 */
	protected int m_Numerator = 0;
	protected String m_Prefix = "";
	protected String m_Suffix = "";
	
	public DocType docType;
	public Customer Cust;
	public DocGUIParams GuiParams;
	/**
	 * Main document lines keyed by a string. getNotHiddenLines passes that key to
	 * ProductLine.isPrintOptionSet, while the extra lines are checked by their product id instead.
	 */
	public HashMap<String, DocumentLine> Lines;
	/**
	 * Additional lines grouped in lists under a key. On save they become ReadOnly or Duplicated
	 * rows, they are included in stock influence and manual discounts, and HaveQuantities looks at
	 * them only when no main line has quantities.
	 */
	public Map<String, List<DocumentLine>> ExtraLines = new HashMap<String, List<DocumentLine>>();
	/**
	 * Cache of basket ids per product id, filled one product at a time by getProductBaskets; it
	 * starts null, so it has to be created before any line with basket types is saved.
	 */
	protected Map<String, List<String>> m_ProductBaskets = null;
	protected List<String> m_CustBaskets = null;
	/**
	 * Product id to print sort value, filled from the sort file by initiatePrintSortOrderData; it
	 * stays null while SortOrder is 5 or lower.
	 */
	protected Map<String, String> PrintSorOrderList;
	public int IsFinanceScreen = 0;
	public int IsForcePONumber = 0;
	
	public String ReturnReasonId = "";
	public String ReturnReasonCode = "";
	public String SignerName = "";
	public String SignerEmail = "";
	public String MobileNumber = "";
	public double ReturnReasonDisc = -1;
	public double cashDiscount = 0;
	public boolean IsCashDiscount;
	public boolean IsPlannedDocument = false;
	public boolean IsRecovery = false;
	
	
	public boolean IsInVisit = true;
	/**
	 * For each father product id, its son product ids with a Double per son; loaded once on first
	 * use by getStockFatherSon and then reused.
	 */
	private Map<String, Map<String, Double>> m_StockFatherSon = null;	
	protected String DueDate = "";
	/**
	 * While this is true, isCanExit reports that the document may not be left.
	 */
	protected boolean m_IsIncidentalCustomerDetailsPickupDialogShows = false;
	private List<ProductIdentifier> m_TransferredProductsIdentifiers = null;
	private boolean m_isExtendedSearch = false;
	private Map<String, String> m_ReasonsForIds = null;
	/**
	 * Copy count chosen for this document, or sf_NotInitiated when none was chosen.
	 */
	private int m_SelectedPrintCopies = -1;
	private SerialManager m_SerialManager;
	private File recoveryFile;
	private File tempRecoveryFile;
	protected KitManager m_kitManager;

	/**
	 * Starts as ByMaxDiscount and is replaced by initiateCheckDiscountType when a document type is
	 * given.
	 */
	public eCheckDiscountType CheckDiscountType = eCheckDiscountType.ByMaxDiscount;
	/**
	 * Package-change options of the document type, read once by getAllowPackageChangeOptions and
	 * then reused.
	 */
	private EnumSet<eAllowPackageChangeOption> m_SelectDefaultPackageOptions = null;
	protected Package m_DefaultPackage = null;

	/**
	 * When a payment document is in Negating state, InfluenceBalance reverses the sign of the
	 * amounts it writes to AR.
	 */
	protected CancelState StornoStatus = CancelState.None;
	protected String StornoNumerator = "";
	/**
	 * Per product id, an array of three stock figures indexed by the STOCK_FIELD constants;
	 * rebuilt as a whole by initiateStockData.
	 */
	protected Map<String,double[]> m_StockData = null;

	private eAllowSignDoc m_AllowSignDoc = eAllowSignDoc.NotAllowed;
	private eAllowSignDoc m_AllowManagerSignDoc = eAllowSignDoc.NotAllowed;
	/**
	 * Package id to package name, built on the first call to getPackagesNames and reused
	 * afterwards.
	 */
	private HashMap<String, String> packagesNames = null;
	
	/**
	 * Once enabled, AddDocLinesRecord also saves lines that have no quantities.
	 */
	private boolean saveLinesWithoutQty = false;
	/**
	 * Set by initiateCheckDiscountType when the document type's CheckMinPrice is 3 or 4
	 * respectively.
	 */
	private boolean m_IsMaxDiscountByScale = false;
	private boolean m_IsApproveMaxDiscountWithCode = false;

	/**
	 * Product id to that product's packages, keyed by package id; built from the package file by
	 * InitPackagesToProducts.
	 */
	protected Map<String, Map<String,Package>> m_PackagesToProducts = null;	
	/**
	 * Transient, so Java serialization skips it; an object restored that way has no search
	 * instance until one is assigned.
	 */
	private transient Search searchInstance = null;
	
	
	/**
	 * Folder in which RecoveryData writes the recovery file.
	 */
	private final String xmlLocation = AppStoragePaths.xmlFolder();

	public enum ePONumnber {
		DocumentID, CustomerID, IsForcePONumber }

	/**
	 * Leaves every field at its declared default; the lines map, GUI parameters, search and kit
	 * manager are created only by the other constructor.
	 */
	public ADocument() {
	}
	
	/**
	 * An empty custId skips the customer setup and an empty docType_IDOut skips everything that
	 * depends on the document type, including the stock data load, so docType then stays null.
	 */
	public ADocument(String custId, String docType_IDOut, String i_VisitGuid){
		ActivityId = -1L;
		
		m_DoubleViewFormatter = AppUtils.buildAmountFormat(AppHash.Instance().DecimalDigitView, true);
		VisitGuid = i_VisitGuid;
		if(!custId.equals("")) {
			// This customer also becomes the cart's current customer. A customer that is not on
			// the driver's route comes from the customer list.
			PODRouteCustomer routeCustomer = PODRouteCustomer.GetCustomer(custId);
			Cust = routeCustomer != null ? PODRouteCustomer.ConvertToSFACustomer(routeCustomer) : Customer.GetCustomer(custId);
			Cart.Instance().setCustomer(Cust);
			Cust.LoadExtraDetails();
			// The payment screens read the same settings as Cust.details.
			Cust.initDetails();
		}
		// The initiate calls read Cust, so the customer has to be resolved first.
		// initiateCheckDiscountType also runs after initiateIsShowPrice because it turns checking
		// off when IsShowPrice is 0.
		if(!docType_IDOut.equals("")) {
			docType = DocTypeManager.Instance().getDocType(docType_IDOut);
			initiateIsShowPrice();
			initiateIsFinanceScreen();
			initiateIsForcePONumber();
			// Takes the next number for this document type from DocNumeratorManager.
			initiateNumerator(docType_IDOut);
			initiateCheckDiscountType();
			initiateAllowSignDoc();
			initiateAllowManagerSignDoc();
			initiateManageCreditAlert();
		}

		searchInstance = new Search();

        StartDate = AppUtils.todayAsInt();
        StartTime = AppUtils.nowTime();
		GuiParams = new DocGUIParams();
		Lines = new HashMap<String, DocumentLine>();
		m_kitManager = new KitManager();
		
		// In a freshly built object m_StockData is still null at this point, so the stock load
		// depends only on a document type having been found.
		if (docType!=null && m_StockData==null) initiateStockData(ASKIApp.getContext());
	}
	
	public Search Search(){
		return searchInstance;
	}
	
	/**
	 * Synchronized on the document so that concurrent calls give distinct indexes; a null line
	 * leaves the counter untouched. Example: after three lines the counter is 3 and the next line
	 * gets 4.
	 */
	public synchronized void GenerateAndSetInsertIndex( DocumentLine i_DocumentLine ) {
		if ( i_DocumentLine != null ) {
			i_DocumentLine.setInsertIndex( ++m_LastInsertedItemIndex );
		}
	} 

	/**
	 * The legacy documents number their lines with their own counter.
	 */
	@Override
	public synchronized void registerLine(DocumentLine line) {
		GenerateAndSetInsertIndex(line);
	}
	
	/**
	 * A document type with IsShowPrice 0 hides prices for every customer; otherwise the customer's
	 * own setting applies, and without a customer the field keeps its previous value, which is 0
	 * for a new document.
	 */
	protected void initiateIsShowPrice() {
		if(docType.IsShowPrice==0)
			IsShowPrice = 0;//Don't show price
		else {
			if(Cust!=null)
				IsShowPrice = Cust.getExtraDetails().IsShowPrice;
		}
	}
	
	/**
	 * Price codes 0, 2 and 4 hide prices; every other code shows them.
	 */
	public boolean isHidePrice(){
		return (IsShowPrice == 0
				|| IsShowPrice == 2
				|| IsShowPrice == 4);
	}
	
	/**
	 * Maps the global DiscountByMinPrice setting to a check type. 0 checks maximum discount and 1
	 * checks minimum price. 2 takes the document type's CheckMinPrice: codes 0 to 2 index the
	 * enum, while codes 3 and 4 check maximum discount and also raise the scale flag or the
	 * approval-code flag. 3 checks minimum price only when CheckMinPrice is 1 and the customer's
	 * check type is 1. Any other global value keeps the current setting.
	 */
	protected void initiateCheckDiscountType() {
		if(AppHash.Instance().DiscountByMinPrice==0)
			CheckDiscountType = eCheckDiscountType.ByMaxDiscount;
		else {				
			if (AppHash.Instance().DiscountByMinPrice==1)
				CheckDiscountType = eCheckDiscountType.ByMinPrice;
			else {
				if(AppHash.Instance().DiscountByMinPrice==2) { // taken from the document type
					// Example: CheckMinPrice 1 picks values()[1], ByMinPrice, and CheckMinPrice 2
					// picks None.
					if(docType.CheckMinPrice<3)											
						CheckDiscountType = eCheckDiscountType.values()[docType.CheckMinPrice];
					else {
						CheckDiscountType = eCheckDiscountType.ByMaxDiscount;
						// Codes above 4 keep maximum discount and leave both flags false.
						if (docType.CheckMinPrice==3)
							m_IsMaxDiscountByScale = true;
						else {
							if (docType.CheckMinPrice==4)
								m_IsApproveMaxDiscountWithCode = true;
						}
					}
						
				}
				else {
					if(AppHash.Instance().DiscountByMinPrice==3)
					{
						// A missing customer or missing extra details falls back to maximum
						// discount.
						if(docType.CheckMinPrice==1 && (Cust !=null && Cust.getExtraDetails()!=null && Cust.getExtraDetails().getCheckDiscountType()==1))
							CheckDiscountType = eCheckDiscountType.ByMinPrice;
						else
							CheckDiscountType = eCheckDiscountType.ByMaxDiscount;							
					}
				}
			}
		}
		
		// Price code 0 overrides every choice above and turns discount checking off.
		if(IsShowPrice == 0){
			CheckDiscountType = eCheckDiscountType.None;
		}
	}
	
	protected void initiateIsForcePONumber() {
		IsForcePONumber = PONumberManager.getIsForcePONumber(Cust, docType);
	}
	
	/**
	 * A customer flagged NotUseCreditAlert forces the value 2; otherwise, and also without a
	 * customer, the document type's value is copied.
	 */
	protected void initiateManageCreditAlert(){
		if(Cust != null && Cust.getExtraDetails().NotUseCreditAlert)
			ManageCreditAlert = 2;
		else
			ManageCreditAlert = docType.ManageCreditAlert;
	}
	
	/**
	 * Code 3 defers to the customer's extra details; any other code is used as an index into
	 * eAllowSignDoc. A missing customer, an exception while reading its details, or a code outside
	 * 0 to 2 leaves the value null, which then becomes NotAllowed. Example: code 2 gives Mandatory
	 * and code 7 gives NotAllowed.
	 */
	private void initiateAllowSignDoc() {
		m_AllowSignDoc = null;
		if(docType.AllowSignDoc == 3) {
			if(Cust!=null) {
				try {
					m_AllowSignDoc = Cust.getExtraDetails().getAllowSignDoc();
				} catch (Exception ignored) {}
			}		
		} else {
			try {
				m_AllowSignDoc = eAllowSignDoc.values()[docType.AllowSignDoc];
			} catch (Exception ignored) {}
		}
		if(m_AllowSignDoc == null)
			m_AllowSignDoc = eAllowSignDoc.NotAllowed;
	}
	
	public eAllowSignDoc	getAllowSignDoc() {
		return m_AllowSignDoc;
	}
	
	/**
	 * Unlike the customer signature, code 3 has no customer lookup here, so it ends as NotAllowed,
	 * as does any code outside 0 to 2.
	 */
	private void initiateAllowManagerSignDoc() {
		m_AllowManagerSignDoc = null;
		if(docType.AllowManagerSignDoc != 3) 
			try {
				m_AllowManagerSignDoc = eAllowSignDoc.values()[docType.AllowManagerSignDoc];
			} catch (Exception ignored) {}
		if(m_AllowManagerSignDoc == null)
			m_AllowManagerSignDoc = eAllowSignDoc.NotAllowed;
	}
	
	public eAllowSignDoc getAllowManagerSignDoc() {
		return m_AllowManagerSignDoc;
	}
	
	/**
	 * getNextDocNumber returns prefix, numerator and suffix at indexes 0, 1 and 2. A numerator
	 * that is not a number makes parseInt throw, and the exception leaves this method and the
	 * constructor.
	 */
	private void initiateNumerator(String docType_IDOut) {
		if(!docType_IDOut.equals("")){			
			String [] Details = DocNumeratorManager.getNextDocNumber(docType_IDOut);
			m_Prefix = Details[0];
			m_Suffix = Details[2];
			m_Numerator = Integer.parseInt(Details[1]);
		}
	}
	
	/**
	 * Takes a fresh number for the given document type before saving again, replacing the number
	 * loaded earlier.
	 */
	protected void initiateBeforeReSave(String docType_IDOut) {
		initiateNumerator(docType_IDOut);
	}
	
	public KitManager getKitManager() {
		return m_kitManager;
	}
	
	/**
	 * Reads the sort file rows whose SortID column equals the document type's SortOrder and maps
	 * each product id to its sort value. If a product appears twice, the later row wins.
	 */
	protected void initiatePrintSortOrderData() {
		if(docType.SortOrder > 5) {
			PrintSorOrderList = new HashMap<String, String>();
			List<String[]> lines= CSVUtils.CSVReadBasisMultipleSearch(PrintSortOrderFileName, new String[] { docType.SortOrder + "" }, new int[]{ PrintSorOrderField.SortID.ordinal() },PrintSorOrderField.SortID.ordinal());
			if(lines.size() > 0){
				for (String[] sortOrderRow : lines)
					PrintSorOrderList.put(sortOrderRow[PrintSorOrderField.ProductID.ordinal()], sortOrderRow[PrintSorOrderField.SortOrder.ordinal()]);
			}
		}
	}
	
	/**
	 * The document type's finance screen setting applies only when the customer has
	 * IsFinanceScreen 1; without a customer or its extra details it is 0.
	 */
	private void initiateIsFinanceScreen(){
		if(Cust != null && Cust.ExtraDetails !=null && Cust.ExtraDetails.IsFinanceScreen == 1)
			IsFinanceScreen = docType.IsFinanceScreen;
		else
			IsFinanceScreen = 0;
	}
	
	public abstract void CalculateTotals();
	protected abstract double GetTotalDoc();
	public abstract String GetMobileNumber();
	
	/**
	 * Looks up the mobile number of the ActivityTable row with that id and returns an empty string
	 * when no row matches; the cursor is closed before returning and a failing close is ignored.
	 */
	public static String getMobileNumber(long your_activityID)
    {
        String mobile_number = "";

        String sqlStatement;
        sqlStatement = "select ActivityTable.mobile_number from ActivityTable where ActivityTable._id =" + your_activityID;

        Cursor c = DBHelper.OpenDBReadAndWrite(ASKIApp.getContext(), "AskiDB.db").rawQuery(sqlStatement, null);
        c.moveToFirst();
        // isAfterLast right after moveToFirst is true only for an empty result, so nothing is read
        // then.
        if (!c.isAfterLast()) {
            mobile_number = c.getString(c.getColumnIndex("mobile_number"));
        }
        try {
            c.close();
        } catch (Exception ex) {}
        return mobile_number;
    }
	
	/**
	 * Restores prefix, suffix and numerator of a saved document from the activity row joined to
	 * its header. A null prefix or suffix becomes empty, and a null RequestNumber falls back to
	 * the activity id. Any failure, including a numerator that is not a number, resets prefix and
	 * suffix to empty and the numerator to 0. When no row matches, every field keeps its value.
	 */
	public void LoadActivityDetails(String HeaderKey)
	{
		try
		{
			String sqlStatement;
			sqlStatement = "select ActivityTable._id as ActId," +
					" ActivityTable.RequestPrefix as Prefix ," +
					"ActivityTable.RequestSuffix as Suffix ," +
					"ActivityTable.RequestNumber as Numerator, mobile_number  " +
					"from DocHeader, ActivityTable where DocHeader.activity_id=ActivityTable._id  and DocHeader._id="+HeaderKey;
			ArrayList<Map<String,String>> myData = DBHelper.executeQueryReturnList(ASKIApp.getContext(), "AskiDB.db", sqlStatement);
			if (myData.size() > 0)
			{
				Map<String,String> Line = myData.get(0);
				m_Prefix = Line.get("Prefix")!=null ?  Line.get("Prefix") : "";
				m_Suffix = Line.get("Suffix")!=null ?  Line.get("Suffix") : "";
				// Example: a RequestNumber of null with activity id 57 gives numerator 57.
				m_Numerator = Integer.parseInt(Line.get("Numerator")!=null ?  Line.get("Numerator") : Line.get("ActId") );
				m_LoadedMobileNumber = Line.get("mobile_number");
			}
		}
		catch (Exception ex)
		{
			m_Prefix = "";
			m_Suffix = "";
			m_Numerator = 0;

		}
	}
	
	public abstract String GetTotalQtyCasesStr();
	public abstract String GetTotalQtyUnitsStr();
	public abstract String GetTotalQtyCasesBonusStr();
	public abstract String GetTotalQtyUnitsBonusStr();
	public abstract boolean GetIsCashDiscount();
	public abstract String GetTotalPlannedQtyCasesStr();

	/**
	 * The overrides below connect the BaseDocument text getters to the abstract getters each
	 * concrete document implements.
	 */
	@Override
	public String getTotalPackagesText() {
		return GetTotalQtyCasesStr();
	}

	@Override
	public String getTotalUnitsText() {
		return GetTotalQtyUnitsStr();
	}

	@Override
	public String getTotalPackageBonusText() {
		return GetTotalQtyCasesBonusStr();
	}

	@Override
	public String getTotalUnitBonusText() {
		return GetTotalQtyUnitsBonusStr();
	}

	@Override
	public String getPlannedQtySummary() {
		return GetTotalPlannedQtyCasesStr();
	}
	public abstract String GetTotalPlannedQtyUnitsStr();
	public abstract List<Product> GetOrderedProducts();
	public abstract int GetTotalLines();	
	public abstract double GetTotalNetAmountWithoutVat();
	public abstract double GetVatAmount();
	public abstract String getCreditTermCodeToPrint();
	public abstract String getSupplyDateToPrint();
	public abstract boolean IsWithCreditTerms();
	public abstract String getBaseOrderId();
	public abstract String getToUserNameToPrint();
	public abstract String getToUserIdToPrint();
	public abstract String getFromUserIdToPrint();
	public abstract String getTotalBrutAmountToPrint();
	public abstract String getDiscountAmountToPrint();
	
	/**
	 * A doc_Sum of 0 makes the three-argument form compute the document total itself.
	 */
	protected boolean InfluenceBalance(String HeaderKey, Context context){
		return InfluenceBalance(HeaderKey,context,0);
	}

	/**
	 * Adds one AR row for the document's effect on the customer's open debt. OpenDebtInfluence 0
	 * and 3 write nothing and report success; 2 reverses the sign of amount and related cash, and
	 * a payment in Negating state reverses it once more. Example: a total of 100 with influence 2
	 * is stored as -100, but as 100 for a negating payment. Returns false only when building or
	 * adding the row throws.
	 */
	protected boolean InfluenceBalance(String HeaderKey, Context context, double doc_Sum) {

		if(docType.OpenDebtInfluence==0) // no influence on the open debt
			return true;
		if(docType.OpenDebtInfluence==3)
			return true;

		// A non-zero doc_Sum replaces the computed total; payments compute theirs from their own
		// parameters.
		double TotalDoc = (doc_Sum==0)?((this instanceof PaymentDoc)? ((PaymentDoc)this).getTotalDocByParametersInfluence():GetTotalDoc()):doc_Sum;
		double RelatedCash = getRelatedCash();
		
		if(docType.OpenDebtInfluence==2){
			TotalDoc *= -1;
			RelatedCash *= -1;
		}

		if(this instanceof PaymentDoc&& StornoStatus == CancelState.Negating){
			TotalDoc *= -1;
			RelatedCash *= -1;
		}

		try {
            Map<String, String> row = new HashMap<String, String>();
            row.put("header_key", HeaderKey);
            // With an explicit sum, the header key is stored as FullNumerator instead of the
            // document number.
            String str = (doc_Sum ==0)?getFullStrNumerator():HeaderKey;
            row.put("FullNumerator", str);
            row.put("InvoiceDate", StartDate + "");
            row.put("DueDate", DueDate);
            row.put("Amount", TotalDoc + "");
            // Without a customer getId throws, the catch below logs it and the method returns
            // false.
            row.put("CustIDout", Cust.getId());
            row.put("DocTypeId", docType.IDOut);
            row.put("ActivityTypeId", docType.RequestTypeID);
            row.put("IsUpdated", "1");
            row.put("RelatedCash", RelatedCash + "");
			// OrigAmount receives the same signed total as Amount.
			row.put("OrigAmount", String.valueOf(TotalDoc));
			DBHelper.AddRecord(context, "AskiDB.db", "AR", row);//add to DB
        } catch (Exception ex) {
            Logger.Instance().Write("AR INFLUENCE", ex);
            return false;
        }

		return true;
	}
	// skips lines until the given line number
	public void skipTo(int wityBySet, BufferedReader br ) {
		try {
			int i = 0;
			while(i < (wityBySet-1))
			{
				String newLine = "";
				if((newLine = br.readLine()) != null)
				{
					i++;
				}
				else
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Opens the customer's product data file in the XMLs folder as UTF-8, moves to line wityBySet
	 * counted from 1, and parses that single line into a ProductLine together with the package
	 * names. The file is opened anew on every call. Returns null past end of file or on any
	 * failure.
	 */
	public ProductLine CSVReadProductLineByLineIndexUTF(int wityBySet, ProductLine.LoadMode eOperationWay, boolean i_IsFullLoad) 
	{
		ProductLine product = null;
		String getFileName = Utils.getCustomerProdDataFileName(1, docType, Cust);
		try {
			InputStreamReader in = null;
			try {
				in = new InputStreamReader(new FileInputStream(AppStoragePaths.rootFolder() + "XMLs/" + getFileName), "UTF-8");			
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e){
                e.printStackTrace();
            }
			// When the file could not be opened, in is still null and building the reader throws,
			// which the outer catch turns into a null result.
			BufferedReader br = new BufferedReader(in);
			try {
			skipTo(wityBySet,br);
			String newLine = "";
			if((newLine = br.readLine()) != null)
			{
				// the first character of the first line is skipped
				if (wityBySet==1)
					newLine = newLine.substring(1);
				product = new ProductLine(newLine, wityBySet , this, eOperationWay , i_IsFullLoad ,getPackagesNames());
			}			
			} finally {
				br.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return product;
	}
	
	

	/**
	 * Built once and cached. When package change is off globally or the document type has no
	 * package-change options, the cached map stays empty and is not filled later.
	 */
	protected HashMap<String, String> getPackagesNames() {
		if(packagesNames == null){
			packagesNames = new HashMap<String, String>();
			if(AppHash.Instance().AllowPackageChange == 1 && !getAllowPackageChangeOptions().isEmpty()) {
				for(Package pack : Package.getPackages("")){
					packagesNames.put(pack.getId(), pack.getName());
				}
			}
		}
		
		return packagesNames;
	}

	/**
	 * Prints the document when at least one copy is selected, and a difference report even with no
	 * copies; otherwise only the customer's AR report may print. With callPrintAR the AR report
	 * follows the document print. Returns true unless printing throws.
	 */
	protected boolean Print(Context context,ePrintXMLFileName printXMLFile, boolean callPrintAR )
	{
		if(getSelectedPrintCopies() > 0 || printXMLFile == ePrintXMLFileName.DiffReport) {
			print(printXMLFile, callPrintAR);
		} else if (callPrintAR && isShouldPrintARReport()){
			PrintAR();
		}

        return true;
	}

	/**
	 * A planned document's own template wins; when it is empty according to isEmpty3, the document
	 * type's template for the customer is used, or for an empty customer id when there is no
	 * customer.
	 */
	private static String getTemplateFileNameForDoc(ADocument i_Doc) {
		String rc = null;

		if ((BaseDocument) i_Doc instanceof Document ) {
			rc = ((Document) (BaseDocument) i_Doc).getPlannedDocTemplateFile();
		}

		if ( AppUtils.isEmpty3( rc ) ) {
			rc = i_Doc.docType.getPrintXMLFileName( i_Doc.Cust != null ? i_Doc.Cust.getId() : "" );
		}

		return rc;
	}

	/**
	 * Example: template order.html gives order_Draft.html for Draft and order_DiffReport.html for
	 * DiffReport, and order.xml gives order_Draft.xml. A name not ending in .html is handled as
	 * .xml, so a name with neither extension keeps its full text and gets the suffix plus .xml
	 * appended. If building the name throws, the plain template name is used.
	 */
	protected String getFormattedPrintXMLFileName( ePrintXMLFileName i_PrintXMLFileName ) {
		String strPrintXMLFile;

		switch ( i_PrintXMLFileName ) {
			case Regular:
				strPrintXMLFile = getTemplateFileNameForDoc( this );
				break;
			case Draft:
				String extension = ".html";

				String origFileName = getTemplateFileNameForDoc(this);

				if ( !origFileName.endsWith( ".html" ) ) {
					extension = ".xml";
				}

				try {
					// The name keeps its case; only the extension is removed before the suffix is
					// added.
					String lowerCaseFileName = origFileName;

					if ( lowerCaseFileName.endsWith( extension ) )
						lowerCaseFileName = lowerCaseFileName.substring( 0, lowerCaseFileName.length() - extension.length() );

					strPrintXMLFile = lowerCaseFileName + f_DraftSuffix + extension;
				} catch (Exception ex) {
					strPrintXMLFile = getTemplateFileNameForDoc( this );
				}
				break;
            case DiffReport:
                String extensionReport = ".html";

                String origFileNameReport = getTemplateFileNameForDoc( this );

                if ( !origFileNameReport.endsWith( ".html" ) ) {
                    extensionReport = ".xml";
                }

                try {
                    String lowerCaseFileName = origFileNameReport;

                    if ( lowerCaseFileName.endsWith( extensionReport ) )
                        lowerCaseFileName = lowerCaseFileName.substring( 0, lowerCaseFileName.length() - extensionReport.length() );

                    strPrintXMLFile = lowerCaseFileName + "_DiffReport" + extensionReport;
                } catch (Exception ex) {
                    strPrintXMLFile = getTemplateFileNameForDoc( this );
                }
                break;
			default:
				strPrintXMLFile = getTemplateFileNameForDoc( this );
				break;
		}

		return strPrintXMLFile;
	}

	/**
	 * Builds the manager from the formatted template name and the selected number of copies. For
	 * Draft and DiffReport this document becomes the data source under the PrintType with the same
	 * name; valueOf throws IllegalArgumentException if that enum has no such name.
	 */
	public APrintManager createPrintManager( ePrintXMLFileName i_PrintXMLFileName )
	{
		APrintManager rc =
				createPrintManager( new PrintParameters( getFormattedPrintXMLFileName( i_PrintXMLFileName ), getSelectedPrintCopies() ) );

        if ( i_PrintXMLFileName.isDraft )
        	rc.setDataSource( this, BaseDocument.PrintType.valueOf( i_PrintXMLFileName.name() ) );
		return rc;
	}

	protected abstract APrintManager createPrintManager( PrintParameters i_PrintParameters );

    /**
     * Both the document type and the customer must ask for the AR report; a missing customer or
     * missing extra details throws and gives false.
     */
    protected boolean isShouldPrintARReport(){
        try {
			return docType.PrintAROnSaveOrder && Cust.ExtraDetails.PrintAROnSaveOrder;

        } catch (Exception ex){
            return false;
        }
    }

    /**
     * Prints the customer's open items without a toast; any failure is swallowed so the document
     * flow goes on.
     */
    protected void PrintAR()
    {
        try {
            CustomerOpenItems myReceiptManager = new CustomerOpenItems(Cust.getId());
            ReceiptsPrintManager receiptsPrintManager = new ReceiptsPrintManager(myReceiptManager, Cust.getId(), Cust.getName(), Cart.Instance().getActualUser());
            receiptsPrintManager.IsShowToast = false;
            receiptsPrintManager.Print();
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * When the AR report is wanted, it is started from the manager's end-of-print callback, so it
     * runs only after the document print has ended.
     */
    protected void print( ePrintXMLFileName i_PrintXMLFileName, boolean i_CallPrintAR ) {
		APrintManager pm = createPrintManager( i_PrintXMLFileName );
		if(i_CallPrintAR && isShouldPrintARReport()) {
            pm.setRequester(new PrintEndListener() {

                @Override
                public void OnEndPrint() {
                    PrintAR();
                }
            });
        }
		pm.Print();
    }

	public String getPrefix() {
		return m_Prefix;
	}

	public String getSuffix() {
		return m_Suffix;
	}

	public int getNumerator() {
		return m_Numerator;
	}

	/**
	 * Example: prefix A, numerator 15 and suffix /B give A15/B.
	 */
	public String getFullStrNumerator() {
		return m_Prefix+m_Numerator+m_Suffix;
	}
	
	/**
	 * Example: type name Order and number 15 give "Order : 15 " with a trailing space.
	 */
	public String GetTitle(){
		return docType.Name + " : " + getFullStrNumerator() + " ";
	}

	public void setNumerator(int numerator) {
		this.m_Numerator = numerator;
	}

	public void setSuffix(String suffix) {
		this.m_Suffix = suffix;
	}

	public void setPrefix(String prefix) {
		this.m_Prefix = prefix;
	}

	/**
	 * Uses the search list already loaded in memory and returns the line numbers of entries whose
	 * code is in productsIds. The order follows the search map's iteration, not the order of
	 * productsIds.
	 */
	public ArrayList<Integer> SearchProductsOnlyByProdID( List<String> productsIds )
	{
		ArrayList<Integer> resultList = new ArrayList<Integer>();

		for (SearchItem si : Search().searchList.values()){
			if (productsIds.contains(si.Code)){
				resultList.add(si.LineNum);
		}
		}

		return resultList;
	}


	/**
	 * Unlike SearchProductsOnlyByProdID, it reads the search index again for the customer instead
	 * of using the list held in memory.
	 */
	public ArrayList<Integer> SearchByProdIdOnlyFromGeneralList(List<String> i_ProductsIds)
	{
		ArrayList<Integer> ResultList = new ArrayList<Integer>();

		Map<String, SearchItem> SearchList = 
				Search().readSearchIndexIntoList(null, true, Cust);
		for (SearchItem si : SearchList.values()) {
			if (i_ProductsIds.contains(si.Code)) {
				ResultList.add(si.LineNum);
		}
        }

        return ResultList;
	}
	/**
	 * Matches the lowercased scan against each search item. With Merchants set to 1 the scan stops
	 * at an exact code match or once two items are found; otherwise it stops at the first item
	 * unless several results per barcode scan are allowed. Example: with Merchants 1, item A
	 * matching only by barcode and then item B whose code equals the scan stop after B with two
	 * results. Line numbers from the extra search file are added at the end, even when already
	 * listed.
	 */
	public  List<Integer> SearchProductsFromScan (String barcode){
			String barcodeLow = barcode.toLowerCase();
		List<Integer> newList = new ArrayList<Integer>();

			for (SearchItem si : Search().searchList.values()) {

				if (isSearchItemFitToScannedData(si, barcodeLow)) {

				newList.add(si.LineNum);

				if (AppHash.Instance().Merchants == 1) {
		
						if(si.Code.toLowerCase().equals(barcodeLow)){
				break;
			}
					else if(newList.size() == 2){
				break;
		}
	}
				else if(!AppHash.Instance().IsSearchMultipleProductsOnBarcodeScan){
				break;
	}
		}
				}

			// AllowExtraFieldSearch is a bit mask; this tests the extra-search-file bit,
			// separately from the product-field bit used in isSearchItemFitToScannedData.
			if((AppHash.Instance().AllowExtraFieldSearch  & AppHash.eAllowExtraFieldSearch.FROM_EXTRA_SEARCH_FILE.getValue())
					== AppHash.eAllowExtraFieldSearch.FROM_EXTRA_SEARCH_FILE.getValue()){
				newList.addAll(serachStringAtExtraProductFieldsGetLineNum(barcodeLow, Search()));
			}

		return newList;
	}

	/**
	 * i_ScannedData has to be lowercase already, because only the item's fields are lowercased
	 * here. In contains mode a part of a field is enough, so scanning 123 matches code a1234;
	 * otherwise only a whole-field equality counts.
	 */
	private boolean isSearchItemFitToScannedData(SearchItem i_SearchItem, String i_ScannedData) {
		boolean rc;
		if ( AppHash.Instance().IsBarcodeScanSearchContains ) {
			rc = i_SearchItem.Code.toLowerCase().indexOf( i_ScannedData ) >= 0;
			rc = rc || i_SearchItem.Barcode.toLowerCase().indexOf( i_ScannedData ) >= 0;
			rc = rc || i_SearchItem.ShortCode.toLowerCase().indexOf( i_ScannedData ) >= 0;
			// && binds tighter than ||, so the bit test guards only the extra search code
			// comparison.
			rc = rc || (AppHash.Instance().AllowExtraFieldSearch & AppHash.eAllowExtraFieldSearch.FROM_PRODUCT.getValue())
					== AppHash.eAllowExtraFieldSearch.FROM_PRODUCT.getValue() &&
					i_SearchItem.ExtraSearchCode.toLowerCase().indexOf( i_ScannedData ) >= 0;
		} else {
			rc = i_SearchItem.Code.toLowerCase().equals( i_ScannedData );
			rc = rc || i_SearchItem.Barcode.toLowerCase().equals( i_ScannedData );
			rc = rc || i_SearchItem.ShortCode.toLowerCase().equals( i_ScannedData );
			rc = rc || (AppHash.Instance().AllowExtraFieldSearch & AppHash.eAllowExtraFieldSearch.FROM_PRODUCT.getValue())
					== AppHash.eAllowExtraFieldSearch.FROM_PRODUCT.getValue() &&
					i_SearchItem.ExtraSearchCode.toLowerCase().equals( i_ScannedData );
		}

		return rc;
	}

	//this method searches searchText at list of products extradata fields, return the searches products linenumbers
	public static List<Integer> serachStringAtExtraProductFieldsGetLineNum(String searchText,Search i_SearchInstance){

		List<String> productsIds = serachStringAtExtraProductFields(searchText);

		List<Integer> ResultList = new ArrayList<Integer>();
		for(int i=0; i<productsIds.size(); i++){
			SearchItem item = i_SearchInstance.searchList.get(productsIds.get(i).trim());
			if(item != null)
				ResultList.add(item.LineNum);
		}
		return ResultList;
	}

	//this method searches searchText at list of products extradata fields, return the searches products product id
	public static List<String> serachStringAtExtraProductFieldsGetProductId(String searchText){

		List<String> productsIds = serachStringAtExtraProductFields(searchText);

		return productsIds;
	}

	// returns the product ids that follow the 30 character search key in the extra search file
	private static List<String> serachStringAtExtraProductFields(String searchText){
		List<String> productsIds = new ArrayList<String>();

		String filename = "pda_ProductExtraSearch.dat";

		if (AppStoragePaths.fileExists(AppStoragePaths.rootFolder() + "XMLs/" + filename)) {
			List<String> lines = CSVUtils.FindLineWithBinarySearchReturnMultipleLines(filename,30,searchText);

			for(String line : lines){
				String ProductId = line.substring(30);
				productsIds.add(ProductId);
			}
		}
		return  productsIds;
	}

	/**
	 * Passes the document's extended-search flag to the shared search, as does the variant that
	 * returns ids.
	 */
	public ArrayList<Integer> SearchProductsWithMethod(String KeyWord, boolean AnyPart)
	{
		return Search().SearchProductsWithMethod(KeyWord, AnyPart, m_isExtendedSearch);
	}
	
	public ArrayList<String> SearchProductsWithMethodReturnIDs(String KeyWord, boolean AnyPart)
	{
		return Search().SearchProductsWithMethodReturnIDs(KeyWord, AnyPart, m_isExtendedSearch);
	}
	

	protected abstract double getRelatedCash();

	/**
	 * Looks for an activity of the same type saved with the same start date and time, for a
	 * Document also with the same customer, and deletes it together with its header and dependent
	 * rows. Only the first match is deleted. StartDate and StartTime are set once in the
	 * constructor, so saving the same document object a second time finds and removes its own
	 * earlier rows.
	 */
	protected void ProtectFromMultipleSaving(Context context) {
		ArrayList<Map<String, String>> myData;

		// looking for an activity already saved with the same start date and time
		//
		String sqlExists = 
				"select  _id  " +
						"  from  ActivityTable where ActivityType = "+ ActivityType;
		if ((BaseDocument) this instanceof Document)
			sqlExists = sqlExists+" AND CustIDout = '"+AppUtils.escapeSqlQuotes(((Document)(BaseDocument)(this)).customer.getId())+"' ";

		sqlExists = sqlExists + " AND Startdate = " + 
				StartDate + " AND StartTime = '" + StartTime + "'";

		myData = DBHelper.executeQueryReturnList(context, "AskiDB.db", sqlExists);
		if ( myData.size() == 0)
			return;
		deleteDocumentByActivityId(context, myData.get(0).get("_id") );
	}	
	
	/**
	 * Deletes the activity row first and then, when a DocHeader belongs to the activity, that
	 * header and all of its dependent rows. An activity without a header loses only its
	 * ActivityTable row.
	 */
	protected static void deleteDocumentByActivityId(Context context, String ActivityID) {
		ArrayList<Map<String, String>> myData;
		
		// the document header of the activity
		String sqlExists = 
				"select  _id  " +
						"  from  DocHeader where activity_id = " + ActivityID;   
		
		myData = DBHelper.executeQueryReturnList(context, "AskiDB.db", sqlExists);

		String SqlStr=
				"Delete from ActivityTable where _id =" + ActivityID + ";";
		DBHelper.RunSQL(context, "AskiDB.db", SqlStr);
		
		if (myData.size() > 0){			
			String docHeaderId = myData.get(0).get("_id");
			SqlStr=
					"Delete from DocHeader where _id =" + docHeaderId + ";";
			DBHelper.RunSQL(context, "AskiDB.db", SqlStr);			
			DeleteDocSubTables(context,docHeaderId, Long.parseLong(ActivityID));
		}		
	}

	/**
	 * Removes every row tied to the header key from the line, AR, promotion, weight, comment,
	 * pricing, verification, serial, discount, bundle and discount group tables, plus Stock rows
	 * by activity id. Only the DocLines delete decides the result; the other outcomes are not
	 * checked, and a serial delete that throws is ignored. DynamicComments rows are removed only
	 * for ActivityTypeId 1.
	 */
	protected static boolean DeleteDocSubTables(Context context, String docHeaderId, long ActivityId) {
		String SqlStr;
		Log.d("DeleteDocSubTables","start");
		SqlStr=
				"Delete from DocLines where header_key =" + docHeaderId + ";";
		boolean b= DBHelper.RunSQL(context, "AskiDB.db", SqlStr) ;
		SqlStr=
				"Delete from AR where header_key =" + docHeaderId + ";";
		DBHelper.RunSQL(context, "AskiDB.db", SqlStr);								
		SqlStr=
				"Delete from DocPromotion where header_key =" + docHeaderId + ";";
		DBHelper.RunSQL(context, "AskiDB.db", SqlStr);
		SqlStr=
				"Delete from Stock where activity_id =" + ActivityId + ";";
		DBHelper.RunSQL(context, "AskiDB.db", SqlStr);

		SqlStr = "Delete from DocLineWeight where header_key =" + docHeaderId + ";";
		DBHelper.RunSQL(context, "AskiDB.db", SqlStr);

		SqlStr = "Delete from DocLinePromotions where header_key =" + docHeaderId + ";";
		DBHelper.RunSQL(context, "AskiDB.db", SqlStr);
        SqlStr = "Delete from DynamicComments where header_key =" + docHeaderId + " AND ActivityTypeId = 1 ;";
		DBHelper.RunSQL(context, "AskiDB.db", SqlStr);
		
        SqlStr = "DELETE FROM DynamicProductComments WHERE DynamicProductComments.header_key = " + docHeaderId;
        DBHelper.Exec(context, SqlStr);
        
        SqlStr = "DELETE FROM DynamicCategoryComments WHERE DynamicCategoryComments.header_key = " + docHeaderId;
        DBHelper.Exec(context, SqlStr);
        
        SqlStr = "Delete from DocLineConditionPricing where DocHeaderId =" + docHeaderId + ";";
        DBHelper.RunSQL(context, "AskiDB.db", SqlStr);

        SqlStr="Delete from VerificationLines where docHeaderId =" + docHeaderId + ";";
        DBHelper.RunSQL(context, "AskiDB.db", SqlStr);

		try{
			SerialManager.deleteLineSerials(context,Integer.parseInt(docHeaderId));
		} catch (Exception e){
		}
		
		SqlStr = "Delete from ProductDiscountLines where DocHeaderId =" + docHeaderId + ";";
		DBHelper.RunSQL(context, "AskiDB.db", SqlStr);
		
		SqlStr = "Delete from BundleHeader where HeaderId =" + docHeaderId + ";";
		DBHelper.RunSQL(context, "AskiDB.db", SqlStr);
		
		SqlStr = "Delete from Bundle where HeaderId =" + docHeaderId + ";";
		DBHelper.RunSQL(context, "AskiDB.db", SqlStr);
		
		SqlStr = "Delete from DiscountGroups where header_key =" + docHeaderId + ";";
		DBHelper.RunSQL(context, "AskiDB.db", SqlStr);
		
		Log.d("DeleteDocSubTables","end");
		return b;
	}
	
	/**
	 * Same removal as deleteDocumentByActivityId, but with header key and activity id already
	 * known, so no lookup query runs.
	 */
	public static void DeleteDocTables(Context context, String docHeaderId, long ActivityId) {
		String SqlStr=
				"Delete from ActivityTable where _id =" + ActivityId + ";";
		DBHelper.RunSQL(context, "AskiDB.db", SqlStr);						
		
		SqlStr=
				"Delete from DocHeader where _id =" + docHeaderId + ";";
		DBHelper.RunSQL(context, "AskiDB.db", SqlStr);
		DeleteDocSubTables(context,docHeaderId,ActivityId);
	}
	
	/**
	 * Returns the line's cash discount only when the document uses cash discount, otherwise 0.0.
	 */
	public double getCashDiscountByParameter(DocumentLine docLine){
		return  IsCashDiscount?docLine.CashDiscount:0.0;
	}

	@Override
	public double getCashDiscount(DocumentLine docLine) {
		return getCashDiscountByParameter(docLine);
	}

	/**
	 * Hook for subclasses to add or replace columns. It runs after most columns are set, so keys
	 * written here override them, except the matrix, quantity type, save flag and deal level
	 * columns set after it.
	 */
	protected void additionalInsertToRecordBeforeSave(Map<String, String> row, DocumentLine docLine) {
	}

	/**
	 * Builds one DocLines row from the line and the document's settings and stores it with
	 * saveDocumentLine, which also writes the line's weights and promotions. Returns false when
	 * any of these inserts fails.
	 */
	protected boolean addLineToDB(DocumentLine docLine, String HeaderKey, Context context, 
			eDocumentLineType docLineType) {				
		//Adding document lines to the Database
        Map<String, String> row = new HashMap<String, String>();
		row.put("header_key", HeaderKey);
		row.put("product_code", docLine.ProductId);
		row.put("category_code", docLine.CategoryId);
		row.put("product_name", docLine.ProductName);
		row.put("IsManagerApprovelRequest", docLine.IsManagerApprovelRequest ? "1" : "0");		
		// The net price is computed with this document, so the current discount and price settings
		// decide the stored unit_price.
		row.put("unit_price", AppUtils.formatWithTotalDecimals(docLine.GetNetPrice(false, this)));
		row.put("OriginalBasePrice", AppUtils.formatWithTotalDecimals(docLine.OriginalBasePrice));
		row.put("qty_per_case", String.valueOf(docLine.QtyPerCase));		
		row.put("qty_units", String.valueOf(docLine.getSignedQtyUnits(this)));
		row.put("qty_cases", String.valueOf(docLine.getSignedQtyCases(this)));
		row.put("qty_bonus", String.valueOf(docLine.GetSignedQtyUnitsBonus()));				
		row.put("qty_cases_bonus", String.valueOf(docLine.GetSignedQtyCasesBonus()));		
		row.put("manual_discounts", AppUtils.formatWithTotalDecimals(docLine.ManualDiscount));		
		row.put("discounts", AppUtils.formatWithTotalDecimals(docLine.Discounts));
		row.put("customer_discounts", AppUtils.formatWithTotalDecimals(docLine.CustomerDiscounts));		
		row.put("Base_Price", AppUtils.formatWithTotalDecimals(docLine.Price));
		row.put("TotalWeight", AppUtils.buildNumberFormat(4, "0", false).format(docLine.TotalWeight));
		
		row.put("ManualDiscountType", docLine.ManualDiscountType + "");
		row.put("ReturnReasonID", docLine.getReturnReason());
		row.put("ReturnReasonCode", docLine.ReturnReasonCode);		
		row.put("BonusBudgetType", Integer.toString(eBudgetType.getIndexForType( docLine.BudgetType)));
		row.put("CashDiscount", getCashDiscountByParameter(docLine) + "");
		row.put("Barcode", docLine.BarCode);
		row.put("PriceCalculationMethod", Integer.toString( docLine.getPriceCalculationMethod( docType , this ).ordinal() ) );
		
		row.put("WeightsQuantity",  AppUtils.formatWithTotalDecimals(docLine.getWeightsQuantity()));
		row.put("OriginalCaseQty", docLine.getOriginalCaseQty() + "");
		row.put("OriginalUnitQty", docLine.getOriginalUnitQty() + "");
		row.put("OriginalDamagedCaseQty", docLine.getOriginalDamagedCaseQty() + "");
		row.put("OriginalDamagedUnitQty", docLine.getOriginalDamagedUnitQty() + "");
		row.put("TaxValueFinal", AppUtils.formatWithTotalDecimals(docLine.getTaxValueFinal()));
		row.put("AmountWithAllDiscountFinal", AppUtils.formatWithTotalDecimals((docLine.getAmountWithAllDiscountFinal())) );
		
		row.put("AllowQtPackage", docType.AllowQtPackage + "");
		row.put("AllowQtUnit", docType.AllowQtUnit + "");
		row.put("BundleName", docLine.BundleName );
		row.put("IsCancelGradedDiscountLimit", docLine.IsCancelGradedDiscountLimit ? "1" : "0"  );
		row.put("LastApprovedDecreaseQuantityCases", docLine.getLastApprovedDecreaseQuantityCases() + "" );
		row.put("LastApprovedDecreaseQuantityUnits", docLine.getLastApprovedDecreaseQuantityUnits() + "" );
		row.put("ProductWeightTyping", 
				docLine.getProductWeightTyping()== null ? Integer.toString( eProductWeightTyping.NotInserted.getValue() ) : Integer.toString( docLine.getProductWeightTyping().getValue() ) );
		
		String text = docLine.Remark;
		// Remarks longer than 150 characters are cut to their first 149.
		text = text.length()>150 ? text.substring(0, 149) : text;
		row.put("Remark", text );
		
		
		// The reason text is looked up by the line's return reason id; an unknown id stores an
		// empty ReturnReasonRemark, and long texts are cut the same way as the remark.
		String reasonForId = getReasonsForIds().get(docLine.getReturnReason()); 
		if (reasonForId==null ) reasonForId = "";
		reasonForId = reasonForId.length()>150 ? reasonForId.substring(0, 149) : reasonForId; 		
        // Expiry date and batch are optional; an exception while reading or formatting them skips
        // the rest of this block, so one or both columns may be missing from the row.
        try {
            row.put("ReturnReasonExpiredDate", docLine.getReturnReasonExpiredDate()==null ? "":
                    DateTimeUtils.Converter.ConvertDateToDatabaseFormatString( docLine.getReturnReasonExpiredDate()));
            row.put("ReturnReasonBatch", AppUtils.isEmpty3(docLine.getReturnReasonBatch()) ? ""
                    :docLine.getReturnReasonBatch() );
        } catch (Exception e) {
        }

		// RejectionCode is written only when the line has rejection details.
		if (docLine.getRejectionDetails()!=null)
			row.put("RejectionCode", String.valueOf(docLine.getRejectionDetails().code));

		row.put("MaxRegularQuantity",""+ docLine.getMaxRegularQuantity());
		
		row.put("ReturnReasonRemark", reasonForId);
		row.put("TAX",docLine.TAX+"");
		row.put("TaxValue",docLine.getTaxValue(this)+"");
		row.put("typedQty", ""+docLine.getTypedQtyByParameters(docType, true, this));
		row.put("LineStatus",docLine.LineStatus+"");
		
		row.put("DiscountLineStatusChangeFlag", Integer.toString(docLine.DiscountLineStatusChangeFlag.ordinal()));
		row.put("qty_units_deal", "" + docLine.GetFromDealQtyUnits());
		row.put("qty_cases_deal", "" + docLine.GetFromDealQtyCase());
		row.put("typedDealQty", ""+docLine.getFromTypedDealQtyByParameters(docType));
		row.put("typedBonusQty", ""+docLine.getTypedBonusQtyByParameters(docType));
		
		row.put("RelatedProdForBonus",docLine.ReLatedProduct);
		row.put("ManualRelatedProdForBonus",docLine.ManualRelatedProdForBonus);
		row.put("IsDetachedFromPromotion",docLine.IsDetachedFromPromotion ? "1" : "0");

		// Planned quantities and modification flags are kept only for planned documents; other
		// documents store zeros and an empty reason. Lines of a planned document that are not
		// Normal get AllAllowed for both flags.
		if (IsPlannedDocument){
			row.put("PlannedQtyCases", 				Double.toString(docLine.PlannedQtyCases));
			row.put("PlannedQtyUnits", 				Double.toString(docLine.PlannedQtyUnits));
			row.put("PlannedQtyCasesBonus", 		Double.toString(docLine.PlannedQtyCasesBonus));
			row.put("PlannedQtyUnitsBonus", 		Double.toString(docLine.PlannedQtyUnitsBonus));
			row.put("DecreasePlanReasonId", 		docLine.DecreasePlanReasonId);	
			if(docLineType == eDocumentLineType.Normal){
				row.put("PlannedLineModificationFlag", 			Integer.toString(docLine.PlannedLineModificationFlag.ordinal()));
				row.put("PlannedLineBonusModificationFlag", 	Integer.toString(docLine.PlannedLineBonusModificationFlag.ordinal()));
			} else {
				row.put("PlannedLineModificationFlag", 			Integer.toString(eModificationFlag.AllAllowed.ordinal()));
				row.put("PlannedLineBonusModificationFlag",     Integer.toString(eModificationFlag.AllAllowed.ordinal()));
			}
			row.put("IsPlannedLineChangedByStockPlanning",    (docLine.IsQtyChanged()? "1":"0") );
		}
		else{
			row.put("PlannedQtyCases", 				Double.toString(0));
			row.put("PlannedQtyUnits", 				Double.toString(0));
			row.put("PlannedQtyCasesBonus", 		Double.toString(0));
			row.put("PlannedQtyUnitsBonus", 		Double.toString(0));
			row.put("DecreasePlanReasonId", 		"");	
			row.put("PlannedLineModificationFlag", 	        Integer.toString(0));
			row.put("PlannedLineBonusModificationFlag",     Integer.toString(0));
			row.put("IsPlannedLineChangedByStockPlanning",  Integer.toString(0));
		}
		
		row.put("qty_units_dmg", "" + docLine.QtyDmgUnits);
		row.put("qty_cases_dmg", "" + docLine.QtyDmgCases);				
		row.put("LineType", docLineType.ordinal()+"");
		// Several promotion ids are stored in one comma-separated column.
		row.put("PromotionIDOut", AppUtils.joinCommaSeparated( docLine.PromotionIDOut ));

		try {
			row.put("PackageId", docLine.PackageId);
			//don't want to save old packageName if needed
			if(docLine.getQtyType() == eProductQtyType.PriceByWeight && !AppUtils.matchesExpectedValue(docLine.PackageId) &&
					(AppUtils.matchesExpectedValue(docLine.PackageName) || (!AppUtils.matchesExpectedValue(docLine.PackageName) && docLine.PackageId.equals(docLine.PackageName)))){
				Package pack = null;
				try {
					pack = docLine.getPackage(docLine.PackageId,null);
				} catch (Exception ignored) {

				}
				if(pack == null)
					row.put("PackageName", docLine.PackageName);
				else
					row.put("PackageName", pack.getName());
			}else{
				row.put("PackageName", docLine.PackageName);

			}
		} catch (Exception ignored)
        {

        }

		row.put("OccurrenceNumber", docLine.OccurrenceNumber + "");
		row.put("SortOrder", docLine.SortOrder + "");
		row.put("RelatedProductOccurrenceNumber", docLine.RelatedProductOccurrenceNumber + "");
		row.put("CageQuantity", docLine.CageQuantity + "");
		row.put("PrintSortOrder", getPrintSortOrder(docLine));
		row.put("InsertTime",docLine.getInsetTimeInDatabaseFormat());
		row.put("InsertIndex", Integer.toString(docLine.getInsertIndex()));
        row.put("ExtraQtyCases", docLine.ExtraQtyCases + "");
        row.put("ExtraQtyUnits", docLine.ExtraQtyUnits + "");
        try {
            String promotionMode ="";
            // Stores the ordinal of the matching AvailabilityState. A null PromotionMode makes the
            // switch throw, and the catch then stores NotAvailable.
            switch (docLine.PromotionMode) {
                case NotAvailable:
                    promotionMode = PromotionLevel2.AvailabilityState.NotAvailable.ordinal()+"";
					break;
				case Available:
                    promotionMode = PromotionLevel2.AvailabilityState.Available.ordinal()+"";
					break;
				case Canceled:
                    promotionMode = PromotionLevel2.AvailabilityState.Canceled.ordinal()+"";
					break;
			}
            row.put("IsUserChangedPromotion", promotionMode);
        }catch (Exception ex){
            row.put("IsUserChangedPromotion", PromotionLevel2.AvailabilityState.NotAvailable.ordinal()+"");
        }
        try {
            row.put("PrintNoQty", docLine.IsPrintNoQty? "1" : "0");
        }catch (Exception ex){
        }

        try {
        	row.put("DuplicateType", Integer.toString(docLine.DuplicateType.ordinal()));
        }catch (Exception ex){
            row.put("DuplicateType", "0");
        }

        row.put("LastBuyQuantityForCalculatingGetProduct", Double.toString(docLine.LastBuyQuantityForCalculatingGetProduct) );
		row.put("AmountAfterDiscount", Double.toString(docLine.getAmountAfterDiscount(this)));

		try {
			// Save (transfer) line's baskets, skipping deleted lines (statuses 30 and 40)
			if (docLine.LineStatus!=30
					&& docLine.LineStatus!=40
					&& docLine.getBasketTypes() != null)
			{
				List<String> lineBaskets = getProductBaskets( docLine );			
				if ( lineBaskets != null ) {
					// Basket ids are joined with ~, for example B1~B2; a line without baskets
					// leaves the column unset, and any failure is ignored.
					String strBaskets = "";
					for ( String b : lineBaskets ) {
						if ( strBaskets.length() > 0 )
							strBaskets += "~";
						strBaskets += b;
					}
					row.put("Baskets", strBaskets);					
				}
			}			
		} catch (Exception ignored) {}
		
		// Quantity in units times the line's factor; for example, 12 units with factor 0.5 store
		// 6.0.
		row.put("QtyForGoals", Double.toString(docLine.GetQtyInUnits()*docLine.Factor));
		row.put("PrintNegativeValues",docType.PrintNegativeValues ? "1" : "0" );
		row.put("IsNegativeDoc",docType.IsNegativeDocument ? "1" : "0" );
		
		row.put("KitFlag", Integer.toString( docLine.KitStatus.getValue() ) );
		
		row.put("UpCharge", Double.toString( docLine.getUpCharge() ));
		
		row.put("RowID", docLine.RowID); 
		
		row.put("SupplierId", docLine.SupplierId);
		row.put("SupplierName",docLine.SupplierName); 
		
		row.put("BasedQtyInUnits", "" + docLine.BasedQtyInUnits);
		row.put("BasedQtyDmgInUnits", "" + docLine.BasedQtyDmgInUnits);
		row.put("TotalDeposit", AppUtils.formatWithTotalDecimals(docLine.CalculateDeposit(this)));
		row.put("DepositQtyInUnits", Double.toString(docLine.GetDepositQtyInUnits(this)));
		
		// Written only when the document type keeps stock data and stock figures were loaded; a
		// product with no stock entry stores 0.0.
		if(docType.isSaveStockData()  && getStockDataForProductsIds() != null){
			double[] stockData = getStockDataForProductsIds().get(docLine.ProductId);
			row.put("StockByInfluence", stockData == null ? Double.toString(0) : AppUtils.formatWithTotalDecimals(stockData[2]));//2 is STOCK_FIELD_STOCK_IN_UNITS_BY_INFLUENCE
		}
		row.put("IsFromPlanned",docLine.IsFromPlanned ? "1" : "0");
		row.put("BasedOnQtyInUnits", Double.toString(docLine.getBasedOnQtyInUnits()));

		additionalInsertToRecordBeforeSave(row, docLine);

		row.put("MatrixSaleRowID", docLine.getMatrixSaleRowID());
		row.put("MatrixSaleColumnID", docLine.getMatrixSaleColumnID());
		row.put("QtyType",""+ docLine.getQtyType().getValue());
		// Records whether the line was saved only because of its comments.
		row.put("SaveByParameter",saveNoQtyLineByPrameter(docLine) ?"1":"0");
		if(docLine.getCheckoutDealsProduct() != null)
			row.put("DealLevelId",docLine.getCheckoutDealsProduct().getDealLevelId());
		
		// -1 means that either the DocLines insert or a follow-up table failed.
		return saveDocumentLine(context, row, docLine) != -1;
	}

	/**
	 * Runs once the line has its database id. Promotions are written only when the weights step
	 * succeeded; a subclass that overrides this replaces both steps unless it calls this method.
	 */
	protected boolean doAfterDocumentLineSave(Context context, Map<String, String> row, DocumentLine docLine){
		boolean ok = true;
		ok &= saveWeightList(context, row, docLine);
		if(ok){
			ok &= saveDocLinePromotions(context, docLine);
		}
		return ok;
	}

	/**
	 * Replaces the line's promotion rows: deletes the rows for its id, then inserts one row per
	 * entry of GivenPromotionTypeForPromotion. Returns false on a failed delete or insert, and
	 * rows inserted before the failure stay. The header key is read by casting this document to
	 * Document, so lines with promotions can be saved only by Documents.
	 */
	private boolean saveDocLinePromotions(Context context, DocumentLine docLine){
		//Delete promotions if exist on database
		int NumOfRows = DBHelper.DeleteRecord(context, "AskiDB.db", "DocLinePromotions",
				new String[]{"DocLineID"}, new String[]{docLine.getId()+""});
		if(NumOfRows == -1)
			return false;

		if(docLine.GivenPromotionTypeForPromotion == null || docLine.GivenPromotionTypeForPromotion.size() <=0)
			return true;
		Map<String, String> promotionRecord = new HashMap<>();
		for (Map.Entry<String,ValueType> entry : docLine.GivenPromotionTypeForPromotion.entrySet())
		{
			promotionRecord.put("DocLineID", docLine.getId() + "");
            promotionRecord.put("header_key", ((Document)(BaseDocument)this).currentDocId);
			promotionRecord.put("PromotionType", entry.getValue().getValue()+"");
			promotionRecord.put("PromotionId", entry.getKey() + "");
            try {
                // Each level falls back to its default, 0 or -1, only when reading it throws.
                promotionRecord.put("SelectedPromotionLevelFromQuantity", ""+ docLine.getSelectedPromotionLevelFromQuantity(entry.getKey()));
            }catch (Exception ignored){
                promotionRecord.put("SelectedPromotionLevelFromQuantity", "0");
            }
            try {
                promotionRecord.put("GivenPromotionLevelFromQt", "" + docLine.GivenPromotionLevelBuyFromQtField.get(entry.getKey()));
            }catch (Exception ignored){
                promotionRecord.put("GivenPromotionLevelFromQt", "-1");
            }
			if (DBHelper.AddRecord(context, "AskiDB.db", "DocLinePromotions", promotionRecord) == -1)
				return false;
			// The map is cleared so the next promotion's row starts empty.
			promotionRecord.clear();
		}

		return true;
	}

	// save the weight list -- delete list of same line if exists
	private boolean saveWeightList(Context context, Map<String, String> row, DocumentLine docLine) {
		boolean isDeleteQuccess = false;

		try {
			int NumOfRows = DBHelper.DeleteRecord(context, "AskiDB.db", "DocLineWeight",
					new String[]{"DocLineID"}, new String[]{docLine.getId() + ""});
			if (NumOfRows == -1)
				isDeleteQuccess = false;
			else
				isDeleteQuccess = true;
		}
		catch (Exception ex){
			String log = "Table: DocLineWeight record not delete  \n";
			log += (ex.getMessage() != null ? ex.getMessage() : "");
			Logger.Instance().Write(log, ex);
		}

		if (docLine.getProductWeights().size() > 0) {
			Map<String, String> productWeightVariables = new HashMap<>();

			for (ProductWeight weight : docLine.getProductWeights()) {
				productWeightVariables.put("DocLineID", docLine.getId() + "");
				productWeightVariables.put("header_key", row.get("header_key"));
				productWeightVariables.put("Weight", weight.getWeight() + "");

				if (DBHelper.AddRecord(context, "AskiDB.db", "DocLineWeight", productWeightVariables) == -1)
					return false;

				productWeightVariables.clear();
			}
		}

		return isDeleteQuccess;
	}
	
	
	/**
	 * On success the new row id is set on the line before the follow-up saves, which use it as
	 * DocLineID. If they fail, -1 is returned but the DocLines row stays in the table.
	 */
	private int saveDocumentLine(Context context, Map<String, String> row, DocumentLine docLine) {
		int value = (int) DBHelper.AddRecord(context, "AskiDB.db", "DocLines", row);

		if(value != -1)
		{
			docLine.setId(value);
			boolean success = doAfterDocumentLineSave(context, row, docLine);
			if(!success){
				value = -1;
			}
		}

		return value;
	}
	
	/**
	 * Applies the reason to every line that DocumentLinesIterator visits, with the reason text
	 * taken from the cached reason map; an unknown id gives a null text.
	 */
	void setReturnReasonForExistLines(String i_NewReasonId, String i_NewReasonCode){
		setReturnReasonForExistLines(i_NewReasonId, i_NewReasonCode, getReasonsForIds().get(i_NewReasonId));
	}
	
	private void setReturnReasonForExistLines(final String i_NewReasonId, final String i_NewReasonCode, final String i_ReasonDesText) {
		new DocumentLinesIterator(this){

			@Override
			protected boolean doOnItarate(DocumentLine dline, boolean i_FlagMoveForward, Iterator<DocumentLine> lineIterator) {
				dline.setReturnReason( i_NewReasonId, i_ReasonDesText );
				dline.ReturnReasonCode = i_NewReasonCode;
				return true;										
			}

			@Override
			protected boolean doOnBasketItarate(Basket basket, Iterator<Basket> i) {
				
				return false;										
			}
		}.Iterate();
		
		
	}

	/**
	 * Loaded once per document and reused for every line saved afterwards.
	 */
	protected Map<String, String> getReasonsForIds(){
		if( m_ReasonsForIds==null )
			m_ReasonsForIds = RemarkManager.getReasonsForIds();
		return m_ReasonsForIds;
	}
	

	// returns the value the line is sorted by on print, according to the document type
	public String getPrintSortOrder(DocumentLine docLine)
	{		
		String printSortOrder = "";		
		
		if(docType.SortOrder <=6){
			switch (docType.SortOrder) {
			case 1:
					printSortOrder = docLine.SortOrder +"";
				break;
			
			case 2:
				printSortOrder = docLine.ProductId;
				break;
			
			case 3:
				printSortOrder = docLine.ProductName;
				break;

			case 5:
				// Padding to ten digits makes text order follow number order: 42 becomes
				// 0000000042.
				printSortOrder = AppUtils.padLeft(Integer.toString( docLine.PrintSortOrder ), 10, '0');
				break;
				
			case 6:
				printSortOrder = docLine.getInsertIndex() +"";
				break;
				
			default: 
				printSortOrder = docLine.ProductId;
				break;
			}
		}			
		else{
			if(PrintSorOrderList != null && PrintSorOrderList.containsKey(docLine.ProductId))
				printSortOrder = PrintSorOrderList.get(docLine.ProductId);
		}
			
		
		return printSortOrder;
	}
	
	/**
	 * True only when the document type's no-quantity options include saving products with comments
	 * and the line either has a comment or, with dynamic comments active, has at least one
	 * answered dynamic comment.
	 */
	protected boolean saveNoQtyLineByPrameter(DocumentLine docLine) {
		return eNoQtyProductsOptions.SAVE_PRODUCTS_WITH_COMMENTS.bitwiseEquals(docType.NoQtyProductsOptions)
		    && (AppUtils.isNotEmpty( docLine.getCommentForDocLine() ) || docType.UseDynamicComments != eUseDynamicComments.NotActive && docLine.IsAnyDynamicCommentsAnswered() );
	}
	
	protected boolean saveLinesWithoutQty(){
		return saveLinesWithoutQty;
	}
	
	/**
	 * Nothing in this class switches it back off.
	 */
	public void enableSaveLinesWithoutQty()
	{
		saveLinesWithoutQty = true;
	}
	
	/**
	 * Saves the main lines as Normal rows and the extra lines as ReadOnly or Duplicated rows,
	 * skipping lines with no quantities unless lines without quantity are to be saved or they
	 * carry comments. Matrix-sale lines are saved cell by cell instead of as one row. Stops at the
	 * first line that fails and returns false, leaving the lines already saved in the database.
	 */
	public boolean AddDocLinesRecord(String HeaderKey, Context context) {
		for (DocumentLine docLine : Lines.values()) {
			// The flag is reset on each line first so a skipped line does not keep a value set by
			// an earlier save.
			docLine.IsPrintNoQty = false;
			if (docLine.HaveQtys() || saveLinesWithoutQty() || saveNoQtyLineByPrameter(docLine))
			{
				docLine.IsPrintNoQty = docType.PrintSavedZeroQty;
				if(!docLine.isUseMatrixSale(docType) || docLine.matrixSaleData == null){
					if (addLineToDB(docLine, HeaderKey, context, eDocumentLineType.Normal)==false)
						return false; 
				}
				else
				{
					for(Entry<String, Map<String, DocumentLine>> matListRows :docLine.matrixSaleData.entrySet()){ // save each matrix cell that has values
						for(Entry<String, DocumentLine> matListColumns : matListRows.getValue().entrySet()){
							// Each cell that has values takes the parent's remark and return
							// reason and gets its row and column ids; a failure while copying them
							// is ignored and the cell is still saved.
							if(matListColumns.getValue().isHaveValues()){
								matListColumns.getValue().setMatrixSaleRowID(matListRows.getKey());
								matListColumns.getValue().setMatrixSaleColumnID(matListColumns.getKey());
								try {
									matListColumns.getValue().IsPrintNoQty = docType.PrintSavedZeroQty;
									matListColumns.getValue().Remark = docLine.Remark;
									matListColumns.getValue().ReturnReasonCode = docLine.ReturnReasonCode;
									matListColumns.getValue().setReturnReason(docLine.getReturnReason(), docLine.getReturnReasonText());
								}catch (Exception ignored){
								}

								if(!addLineToDB(matListColumns.getValue(), HeaderKey, context, eDocumentLineType.Normal))
									return false;
							}
						}
					}
				}
			}			
		}
		if (ExtraLines!=null)
			for (List<DocumentLine> lDocLine : ExtraLines.values()) {
				for (DocumentLine docLine : lDocLine) {
					docLine.IsPrintNoQty = false;
					if (docLine.HaveQtys() || saveLinesWithoutQty() || saveNoQtyLineByPrameter(docLine))
					{
						docLine.IsPrintNoQty = docType.PrintSavedZeroQty;
						// Read-only extra lines become ReadOnly rows unless they are deposit
						// duplicates, which like every other extra line become Duplicated rows.
						eDocumentLineType docLineType = docLine.IsReadOnly && docLine.DuplicateType != DocumentLine.eDuplicateType.AsDeposit 
								? eDocumentLineType.ReadOnly 
										: eDocumentLineType.Duplicated;
						
						if(!docLine.isUseMatrixSale(docType) || docLine.matrixSaleData == null){
							if (addLineToDB(docLine, HeaderKey, context, docLineType)==false)
								return false; 
						}
						else
						{
							for(Entry<String, Map<String, DocumentLine>> matListRows :docLine.matrixSaleData.entrySet()){
								for(Entry<String, DocumentLine> matListColumns : matListRows.getValue().entrySet()){
									if(matListColumns.getValue().isHaveValues()){
										matListColumns.getValue().setMatrixSaleRowID(matListRows.getKey());
										matListColumns.getValue().setMatrixSaleColumnID(matListColumns.getKey());
										try {
											matListColumns.getValue().Remark = docLine.Remark;
											matListColumns.getValue().ReturnReasonCode = docLine.ReturnReasonCode;
											matListColumns.getValue().setReturnReason(docLine.getReturnReason(), docLine.getReturnReasonText());
										}catch (Exception ignored){
										}
										
										if(!addLineToDB(matListColumns.getValue(), HeaderKey, context, docLineType))
											return false;
									}
								}
							}
						}
					}			
				}
			}
		return true;
	}
	
	/**
	 * Writes one Stock row per line for the document's effect on regular, damaged and extra stock.
	 * Each influence code becomes a factor: 1 gives +1, 2 gives -1 and anything else 0. Returns
	 * true without writing when all three codes are 0, and false when writing a line throws; rows
	 * written before the failure stay.
	 */
	protected boolean InFluenceStock(final long ActivityId, Context context, boolean isInitiate ) {
		if(docType.StockInfluence == 0 && docType.DefectStockInfluence == 0 && docType.ExtraStockInfluence == 0)
			return true;

		int StockFactor = 0;
		if(docType.StockInfluence!=0){
			if(docType.StockInfluence==1)
				StockFactor = 1;
			else{
				if(docType.StockInfluence==2)
					StockFactor = -1;
			}
		}
		int DefectStockFactor = 0;
		if(docType.DefectStockInfluence!=0){
			if(docType.DefectStockInfluence==1)
				DefectStockFactor = 1;
			else{
				if(docType.DefectStockInfluence==2)
					DefectStockFactor = -1;
			}
		}
		int DocCustFlag = 0;
		int ExtraStockFactor = 0;

		if(docType.ExtraStockInfluence!=0){
			if(docType.ExtraStockInfluence==1)
				ExtraStockFactor = 1;
			else{
				if(docType.ExtraStockInfluence==2)
					ExtraStockFactor = -1;
			}
		}

		// A StockDocument ends with flag 0 after the flip below, any other document with 1.
		DocCustFlag = (this instanceof com.jalvavio.BL.StockDocument)?1:0;
		try
		{
			DocCustFlag = 1 - DocCustFlag; // 1=Customer 0=Document

			for (DocumentLine docLine : Lines.values()) {
				insertToStockByDocument(DocCustFlag, docLine, context, DefectStockFactor,
						StockFactor, ExtraStockFactor, isInitiate );
			}
		}
		catch (Exception ex)
		{
			Logger.Instance().Write("WARNING , insertToStock  ", ex);
			return false;
		}
		try
		{
			for (List<DocumentLine> lDocLine : ExtraLines.values()) {
				for (DocumentLine docLine : lDocLine) {
					insertToStockByDocument(DocCustFlag, docLine, context,
							DefectStockFactor, StockFactor, ExtraStockFactor, isInitiate  );
				}
			}
		}
		catch (Exception ex)
		{
			Logger.Instance().Write("WARNING , insertToStock  ", ex);
			return false;
		}

		// Father lines write no stock of their own. Sons that have no line in the document are
		// written here as well, and insertToStockByDocument adds the father's quantities to each
		// son.
		if ( ( (BaseDocument) this instanceof Document ) && AppHash.Instance().IsStockFatherSon ) {
			StockFatherSonIterator iterator = new StockFatherSonIterator( this );
			iterator.Iterate();

			if ( iterator.MissingSons != null && iterator.MissingSons.size() > 0 ) {
				for ( String sonPoductId : iterator.MissingSons ) {
					DocumentLine line = ((Document)(BaseDocument)this).findLineByKey( sonPoductId ).lineData;

					insertToStockByDocument( DocCustFlag, line, context, DefectStockFactor,
							StockFactor, ExtraStockFactor, isInitiate );
				}
			}
		}

		// For planned Documents, the planned stock of the selected base order is deleted once the
		// rows are written.
		if ( ( (BaseDocument) this instanceof Document ) && docType.IsPlannedDoc() ) {
			Document doc = (Document) (BaseDocument) this;
			if ( doc.basket != null &&
					doc.basket.getSelectedOrder() != null ) {
				StockManager.DeleteFromPlanned( context, doc.basket.getSelectedOrder().getBaseOrderId(), docType.StockId );
			}
		}

		return true;
	}

	/**
	 * Loaded on first use and then reused for every line.
	 */
	protected Map<String, Map<String, Double>> getStockFatherSon(){
		if(m_StockFatherSon == null){
			m_StockFatherSon = StockManager.GetStockFatherSon();
		}
		
		return m_StockFatherSon;
	}
	
	/**
	 * Collects the son product ids of each father line that have no line of their own in the
	 * document. It casts the outer document to Document, so it is used only with Documents.
	 */
	public class StockFatherSonIterator extends DocumentLinesIterator {
		
		public Set<String> MissingSons = null; 
		
		public StockFatherSonIterator(ADocument doc) {
			super(doc);
			
			MissingSons = new HashSet<String>();
		}
		
		@Override
		protected boolean doOnItarate( DocumentLine dline, boolean i_FlagMoveForward, Iterator<DocumentLine> lineIterator )
		{						
			if ( dline.getStockFatherSonLineType( getStockFatherSon() ) == StockManager.eStockFatherSonLineType.Father ) {
								
				Map<String, Double> stockFatherSonList = getStockFatherSon().get( dline.ProductId );
				
				for ( String sonProductId : stockFatherSonList.keySet() ) {
					if ( ( (Document)(BaseDocument)ADocument.this ).findLineByCode( sonProductId ) == null ) {
						MissingSons.add( sonProductId );
					}
				}
				
			}
			
			return true;
		}
		
		@Override
		protected boolean doOnBasketItarate(Basket basket, Iterator<Basket> basketIterator) {						
			return false;
		}		
	}
					
	/**
	 * Builds and runs one INSERT into Stock for a line. With flag 1 a single kind of movement is
	 * written: damaged when the type influences damaged stock, else extra when it influences extra
	 * stock, else regular, each including bonus quantities. With flag 0 regular, damaged and extra
	 * columns are written together from the line's own fields, without bonus. Example: 2 cases
	 * plus 1 bonus case with factor -1 under flag 1 give CaseQty -3.
	 */
	private void insertToStockByDocument(int docCustFlag, DocumentLine docLine, Context context,
			double DefectStockFactor, double StockFactor, double ExtraStockFactor, boolean isInitiate ) {
		try {
			// A father line is skipped here. An exception while checking is ignored and the line
			// is written.
			if((BaseDocument) this instanceof Document)
			if(	AppHash.Instance().IsStockFatherSon && 
				docLine.getStockFatherSonLineType( getStockFatherSon() ) == StockManager.eStockFatherSonLineType.Father) {
				return;			
			}
		}
		catch (Exception e) {
    		
		}
		
		double qtyCases = docLine.getSignedQtyCases(this);
		double qtyCasesBonus = docLine.GetSignedQtyCasesBonus();
		double qtyUnits = docLine.getSignedQtyUnits(this);
		double qtyUnitsBonus = docLine.GetSignedQtyUnitsBonus();

		String IsInitiate = isInitiate ? "1" : "0";
		String PackageName = docLine.PackageName==null?"":docLine.PackageName;
		//Calculate stock by Weights
		if(docLine.getPriceCalculationMethod( this ) == ePriceCalculationMethod.Weight &&
				(!docType.getWeighableDocumentOptions().contains(eWeighableDocument.QtyType3InluenceStock))){
			if(docType.AllowQtUnit == 1){
				qtyUnits = docLine.getWeightsQuantity();
				qtyCases = 0;
			}else{
				qtyUnits = 0;
				qtyCases = docLine.getWeightsQuantity();
			}
		}
		// A son line adds its father's signed cases and units to its own; when the father line
		// cannot be found, only the son's quantities count.
		if(((BaseDocument) this instanceof Document) && AppHash.Instance().IsStockFatherSon &&
				docLine.getStockFatherSonLineType( getStockFatherSon() ) == StockManager.eStockFatherSonLineType.Son )
		{
			Document doc = (Document)(BaseDocument)this;
			
			String fatherProductId = doc.getStockFatherProductId( docLine.ProductId );
			DocumentLine firstLine = null;
			try {
				firstLine = doc.findLineByCode(fatherProductId);
			}catch (Exception ignored){}

			if(firstLine != null){
				double cases = firstLine.getSignedQtyCases(this);
				qtyUnits += firstLine.getSignedQtyUnits(this);
				qtyCases += cases;
			}
		}
		
		String SqlStr;
		if (docCustFlag == 1) {
			if(docType.DefectStockInfluence > 0){
				SqlStr = "INSERT INTO Stock (activity_id, product_code, ProductName, CaseQty, " +
						"UnitQty, DamagedCaseQty, DamagedUnitQty, QtyPerCase, CustDocFlag, ExtraQtyCases, ExtraQtyUnits, IsInitiate, PackageName, StockId, QtyType) " +
						"VALUES (" + ActivityId + ", '" + AppUtils.escapeSqlQuotes(docLine.ProductId) + "', '"
						+ AppUtils.escapeSqlQuotes(docLine.ProductName)  + "', '0', '0', '" + ((qtyCases + qtyCasesBonus) * DefectStockFactor) + "', '" +
						((qtyUnits + qtyUnitsBonus) * DefectStockFactor) + "', '" + docLine.QtyPerCase + "' , "
						+ docCustFlag + " , 0 , 0, "+ IsInitiate + ",'"+ AppUtils.escapeSqlQuotes(PackageName) + "' ,'"+docType.StockId +"' , "+docLine.getQtyType().getValue()+")";
			}
			else {
				if(docType.ExtraStockInfluence > 0){
					SqlStr = "INSERT INTO Stock (activity_id, product_code, ProductName, CaseQty, " +
							"UnitQty, DamagedCaseQty, DamagedUnitQty, QtyPerCase, CustDocFlag, ExtraQtyCases, ExtraQtyUnits, IsInitiate, PackageName, StockId, QtyType) " +
							"VALUES (" + ActivityId + ", '" + AppUtils.escapeSqlQuotes(docLine.ProductId) + "', '"+
							AppUtils.escapeSqlQuotes(docLine.ProductName)  + "', '0', '0', '0', '0', '" + docLine.QtyPerCase + "' , " + docCustFlag + " , " +
							((qtyCases + qtyCasesBonus) * ExtraStockFactor) + " , " + ((qtyUnits + qtyUnitsBonus) * ExtraStockFactor) + 
							", "+ IsInitiate + ",'"+AppUtils.escapeSqlQuotes(PackageName)+ "' ,'"+docType.StockId +"' , "+docLine.getQtyType().getValue()+")";
				}
				else {
					SqlStr = "INSERT INTO Stock (activity_id, product_code, ProductName, CaseQty, " +
							"UnitQty, DamagedCaseQty, DamagedUnitQty, QtyPerCase, CustDocFlag, ExtraQtyCases, ExtraQtyUnits, IsInitiate, PackageName, StockId, QtyType) " +
							"VALUES (" + ActivityId + ", '" + AppUtils.escapeSqlQuotes(docLine.ProductId) + "', '" + AppUtils.escapeSqlQuotes(docLine.ProductName)
							+ "', '" + ((qtyCases + qtyCasesBonus) * StockFactor) + "', '" + ((qtyUnits + qtyUnitsBonus) * StockFactor) 
							+ "', '0', '0', '" + docLine.QtyPerCase + "' , " + docCustFlag + " , 0 , 0, "+ IsInitiate + ",'"+AppUtils.escapeSqlQuotes(PackageName)+ "' ," +
							"'"+docType.StockId +"' , "+docLine.getQtyType().getValue()+")";
				}				
			}
		}else {
			// a kit father influences the stock in the opposite direction
			if( docLine.KitStatus == KitManager.KitRole.Father ){
				// The factors are parameters, so the flip affects only this row and the other
				// lines keep their factors.
				StockFactor *= -1;
				DefectStockFactor *= -1;
			}
			SqlStr = "INSERT INTO Stock (activity_id, product_code, ProductName, CaseQty, " +
					"UnitQty, DamagedCaseQty, DamagedUnitQty, QtyPerCase, CustDocFlag, ExtraQtyCases, ExtraQtyUnits, IsInitiate, PackageName, StockId, QtyType) " +
					"VALUES (" + ActivityId + ", '" + AppUtils.escapeSqlQuotes(docLine.ProductId) + "', '" + AppUtils.escapeSqlQuotes(docLine.ProductName) 
							+ "', '" + (qtyCases * StockFactor) + "', '" + (qtyUnits * StockFactor) + "', '" + (docLine.QtyDmgCases * DefectStockFactor) + 
							"', '" + (docLine.QtyDmgUnits * DefectStockFactor) + "', '" + docLine.QtyPerCase + "' , " + docCustFlag + " , " + 
							(docLine.ExtraQtyCases * ExtraStockFactor) + " , " + (docLine.ExtraQtyUnits * ExtraStockFactor) +  
							", "+IsInitiate + ",'"+AppUtils.escapeSqlQuotes(PackageName)+ "' ,'"+docType.StockId +"' , "+docLine.getQtyType().getValue()+ ")";		
		}
		
		DBHelper.RunSQL(context, "AskiDB.db", SqlStr);

	}

	/**
	 * Keeps the line index and occurrence number of each product; a null list gives an empty list.
	 */
	private List<ProductIdentifier> getFilteredProductsLineNumbers(List<ProductLine> list)
	{
		List<ProductIdentifier> filteredProductLineNumbers = new ArrayList<ProductIdentifier>();

		if (list != null)
		{
			for (ProductLine product : list)
			{
				filteredProductLineNumbers.add(new ProductIdentifier(product.lineIndex, product.lineData.OccurrenceNumber));
			}
		}

		return filteredProductLineNumbers;
	}

	/**
	 * HTML printing pairs with SVG signatures and text printing with JPG, so every signature file
	 * name must use this extension.
	 */
	public static String getSignatureFileFormat() {
		return AppHash.Instance().IsPrintHtml ? ".svg" : ".jpg";
	}
	
	public static String getPrintFileFormat() {
		return AppHash.Instance().IsPrintHtml ? ".html" : ".txt";
	}

	/**
	 * Renames the captured file named signature in both the transmit and the print folder.
	 */
	protected void  renameSignatureBitmap(String newName) {
        renameSignatureBitmap( newName, "signature" );
    }

	/**
	 * Example: with JPG signatures and name 123, manager_signature.jpg becomes manager_123.jpg.
	 */
	protected void  renameManagerSignatureBitmap(String newName) {
		renameSignatureBitmap( sf_ManagerSignatureFileNamePrefix + newName, "manager_signature" );
	}

    /**
     * Renames the captured signature in both the transmit and the print folder to the given name
     * with the current extension; each failed rename shows a toast. An empty name leaves the files
     * alone.
     */
    protected void  renameSignatureBitmap(String newName, String signatureImageName) {
        if (!AppUtils.isEmpty3(newName)) {
			String bmpFileSuffix = getSignatureFileFormat();
			if (!AppStoragePaths.renameFile(signatureImageName + bmpFileSuffix, newName + bmpFileSuffix, AppStoragePaths.toTransmitFolder()))
				AppUtils.showToastMessage(ASKIApp.getContext(), "Failed renameing signature bitmap", 200);
			if (!AppStoragePaths.renameFile(signatureImageName + bmpFileSuffix, newName + bmpFileSuffix, AppStoragePaths.toPrintFolder()))
				AppUtils.showToastMessage(ASKIApp.getContext(), "Failed renameing signature bitmap", 200);

        }

    }

	/**
	 * For recoverable documents, reads the recovery file from the XML folder through Java object
	 * streams and lets the document restore its members. A missing or unreadable file is logged
	 * and keeps the members not yet restored; the input stream is closed in every case.
	 */
	public void LoadFromRecoveryIfNeeded(){
		if (this instanceof IRecoverableDocument)
		{		     
			Log.i("ADocument", "Load from recovery");
		    	InputStream is = null;

			try {

				Logger.Instance().WriteShort("Load from recovery - START ", null);
				is = new FileInputStream(AppStoragePaths.xmlFolder() + ((IRecoverableDocument) this).getRecoveryFileName());
				InputStream buffer = new BufferedInputStream(is);
				ObjectInput oi = new ObjectInputStream(buffer);

				((IRecoverableDocument) this).loadMembersFromRecovery(oi);

				oi.close();
				buffer.close();
				is.close();

				Logger.Instance().WriteShort("Load from recovery - END ", null);
			} catch (Exception ex) {
				Log.w("ADocument", "Load from recovery - FAILED");
				Logger.Instance().WriteShort("Load from recovery - FAILED ", ex);
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException ignored) {
					}
				}
			}
		}

	}

	/**
	 * Writes the recoverable members into memory first and hands the bytes to the shared
	 * RecoveryWriter, so an IOException during writing stops before the file is touched. It locks
	 * the document like the other synchronized methods.
	 */
	public synchronized void RecoveryData()
	{
            if( this instanceof IRecoverableDocument){

                try{

                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        ObjectOutput out = new ObjectOutputStream(byteArrayOutputStream);

                        ((IRecoverableDocument)this).saveMembersToRecovery(out);

                        // The stream is flushed and closed so the byte array holds the complete
                        // output before it is written.
                        out.flush();
                        out.close();
				writeRecoveryToFile(byteArrayOutputStream,xmlLocation + ((IRecoverableDocument)this).getRecoveryFileName());
                }catch (IOException e) {
					Logger.Instance().Write("RecoveryData failed ", e);
                }
            }
	}

	private void writeRecoveryToFile(ByteArrayOutputStream oos, String fileRecovery) {
		RecoveryUtils.RecoveryWriter.getInstance().write(oos, fileRecovery);
	}

	/**
	 * Asks the user for a copy count and then prints every listed activity with that count.
	 */
	public static void PrintExistingDocument(final List<PrintActivityParameters> i_PrintActivityParametersList, Context context, int copies,
	                                         final IPrintRequester i_PrintRequester) {
		NumSelectDialog numSelectDialog = new NumSelectDialog(context, context.getString(R.string.selectCopiesToPrint),
				context.getString(R.string.Print), copies)
		{
			@Override
			public void GetSelectNumber( int copies ) {
				PrintDocuments( i_PrintActivityParametersList, copies, i_PrintRequester );
			}
		};
		numSelectDialog.show();
	}
	
	/**
	 * Takes the next queued manager off the list and prints it, giving it the between-managers
	 * requester so its end runs this step again. With the ask-user option a dialog waits for
	 * Continue; otherwise the thread sleeps MultiPrintOption milliseconds unless the option equals
	 * None. An empty queue ends the chain by calling the final requester, if any.
	 */
	private static void ContinueToPrintOrEnd(final List<APrintManager> i_PrintManagerList, final IPrintRequester i_IPrintRequester, final IPrintRequester i_BetweenMangerRequester){
		if(i_PrintManagerList.size() > 0){
			if(AppHash.Instance().MultiPrintOption == eMultiPrintOption.AskeUserToContinue.ordinal()) {
				Activity act = CustomWindow.getCurrentContext();

				AlertDialog.Builder builder = new AlertDialog.Builder(act);
				builder.setMessage(ASKIApp.getContext().getString(R.string.PrintWaitContinue))
				.setCancelable(false)
				.setPositiveButton(ASKIApp.getContext().getString(R.string.Continue), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						APrintManager pm = i_PrintManagerList.remove(0);
						pm.setRequester(i_BetweenMangerRequester::OnEndPrint);
						pm.SetIsReportActivity(true);
						pm.Print();
					}
				});

				builder.create().show();
			}
			else {

				if (AppHash.Instance().MultiPrintOption != eMultiPrintOption.None.ordinal())
					try {
						// The sleep blocks the calling thread.
						Thread.sleep(AppHash.Instance().MultiPrintOption);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
			
				APrintManager pm = i_PrintManagerList.remove(0);
				pm.setRequester(i_BetweenMangerRequester::OnEndPrint);
				pm.SetIsReportActivity(true);
				pm.Print();
			}
		}
		else if (i_IPrintRequester != null) {
			i_IPrintRequester.OnEndPrint();
		}

	}
	
	/**
	 * Sorts the activities into two groups: those that need a print manager are queued, while
	 * those that can reuse their print file are collected by mobile number. Files are printed
	 * first, through PrintHtmlActivity or a PrinterManager, and the queued managers are passed
	 * along to run afterwards; with no files the first manager starts at once. i_NewCopies of -1
	 * keeps each activity's own copy count, and activities with zero copies are skipped.
	 */
	public static void PrintDocuments( List<PrintActivityParameters> i_PrintActivityParametersList, int i_NewCopies, final IPrintRequester i_IPrintRequester ) {
		List<String> filesNames = new ArrayList<String>();
		final List<APrintManager> printManagerList = new ArrayList<APrintManager>();

		for ( PrintActivityParameters printActivityParameters : i_PrintActivityParametersList ) {
			int copies = (i_NewCopies!=-1)?i_NewCopies:printActivityParameters.getCopies();
			if ( copies > 0 ) {
				APrintManager pm = getPrintManagerIfNeeded( printActivityParameters );
				if ( pm != null ) {
					pm.setNumberOfCopies( copies );
					printManagerList.add( pm );
				}
				else {
					filesNames.add( printActivityParameters.MobileNumber );
				}
			}
		}

		// Passes itself as the between-managers requester, so each finished manager starts the
		// next.
		final IPrintRequester mainRequester = new IPrintRequester() {

			@Override
			public void OnEndPrint() {
				ContinueToPrintOrEnd(printManagerList,i_IPrintRequester, this);
			}

		};

		if ( filesNames.size() > 0 ) {
			if(AppHash.Instance().IsPrintHtml){

				Intent i = new Intent(ASKIApp.getContext(), PrintHtmlActivity.class);
                ASKIApp.Data().setPrintManager(null);
                ASKIApp.Data().setPrintManagers(printManagerList);
				// The list travels as a Serializable extra, which ArrayList supports.
				i.putExtra("FilesNames", (Serializable) filesNames);
				i.putExtra("CopiesLeft", i_NewCopies);
				// Required because the activity is started from the application context, not from
				// an activity.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ASKIApp.getContext().startActivity(i);
			}
			else {
				PrinterManager printerManager = new PrinterManager( filesNames, i_NewCopies, false ) {

					@Override
					public void OnEndPrint(boolean Success, boolean isTL100) {
						ContinueToPrintOrEnd(printManagerList,i_IPrintRequester, mainRequester);
					}
				};

				printerManager.SetIsReportActivity( true );
				printerManager.SendToPrinter();
			}
		}
		else {

			if ( printManagerList.size() > 0 ) {
				APrintManager pm = printManagerList.remove( 0 );
				pm.setRequester( mainRequester::OnEndPrint );
				pm.SetIsReportActivity( true );
				pm.Print();
			}
		}
	}

    public interface IOnEndPrint {
        public void OnEndPrint();
    }

    /**
     * The print helpers here call onEndPrint with a success flag instead of OnEndPrint when a
     * listener implements this interface.
     */
    public interface IOnEndPrintStatus extends IOnEndPrint {

        public void onEndPrint(boolean success);
    }

	/**
	 * Sends the result to the printer.
	 */
	public static void PrintExistingDocumentByParameter(final eActivityType i_ActivityType,
	                                                    final String i_MobileNumber, final String i_DocTypeId, final String i_ActivityId, Context context, int copies, IOnEndPrint i_OnEndPrint) {
		PrintExistingDocumentByParameter(i_ActivityType, i_MobileNumber, i_DocTypeId, i_ActivityId, context, copies, true, i_OnEndPrint);
	}

	/**
	 * Document types with PrintType 2 print through the cash register and report success right
	 * after. Otherwise, when not sending to the printer, one copy is built; when sending with a
	 * listener, the given copies are used; when sending without one, the user is first asked for
	 * the copy count. Nothing happens when activity type or id is null.
	 */
	public static void PrintExistingDocumentByParameter(final eActivityType i_ActivityType,
			final String i_MobileNumber, final String i_DocTypeId, final String i_ActivityId, Context context, int copies,
			final boolean i_IsSendToPrinter, final IOnEndPrint i_OnEndPrint ) {
		if (i_ActivityType != null  && i_ActivityId != null) {
			DocType docType = DocTypeManager.Instance().getDocType( i_DocTypeId );
			if ( docType != null && docType.PrintType == 2 ) {
				CashRegisterManager cashRegisterManager = new CashRegisterManager( null, Long.parseLong( i_ActivityId ), context );
				cashRegisterManager.Print();
				if ( i_OnEndPrint instanceof IOnEndPrintStatus ) {
					((IOnEndPrintStatus) i_OnEndPrint).onEndPrint( true );
				} else if ( i_OnEndPrint != null ) {
					i_OnEndPrint.OnEndPrint();
				}
			}
			else {
				if ( !i_IsSendToPrinter ) {
					createPrintManagerAndSendToPrinter( i_ActivityType, i_MobileNumber, i_DocTypeId,
							i_ActivityId, 1, i_IsSendToPrinter, i_OnEndPrint );
				}
				else {
					if ( i_OnEndPrint != null ) {
						createPrintManagerAndSendToPrinter( i_ActivityType, i_MobileNumber, i_DocTypeId,
								i_ActivityId, copies, i_IsSendToPrinter, i_OnEndPrint );
					}
					else {
						NumSelectDialog numSelectDialog = new NumSelectDialog( context, context.getString( R.string.selectCopiesToPrint ),
								context.getString( R.string.Print ), copies ) {
							@Override
							public void GetSelectNumber(int copies) {
								createPrintManagerAndSendToPrinter(i_ActivityType, i_MobileNumber, i_DocTypeId,
										i_ActivityId, copies, i_IsSendToPrinter, i_OnEndPrint);
							}
						};
						numSelectDialog.show();
					}
				}
			}
		}
	}

	/**
	 * When a manager is needed, it prints the given copies and reports the end, or the failure to
	 * status listeners. When none is needed and sending is requested, the existing file named
	 * after the mobile number is printed, as HTML through PrintHtmlActivity or as text through
	 * PrinterManager. With no manager and no sending, nothing prints and the listener is not
	 * called.
	 */
	protected static void createPrintManagerAndSendToPrinter( eActivityType i_ActivityType, final String i_MobileNumber, String i_DocTypeId,
			String i_ActivityId, final int copies, final boolean i_IsSendToPrinter, final IOnEndPrint i_OnEndPrint ) {
		APrintManager pm = getPrintManagerIfNeeded( new PrintActivityParameters( ActivityRecord2.ActivityType.fromCode(i_ActivityType.getValue()), i_MobileNumber, i_DocTypeId, i_ActivityId) );
		if(pm != null){
			pm.setSendToPrinter( i_IsSendToPrinter );
			pm.setNumberOfCopies( copies );
			pm.SetIsReportActivity( true );
			if ( i_OnEndPrint != null ) {
				pm.setRequester( new PrintEndListener() {
					
					@Override
					public void OnEndPrint() {
						final IOnEndPrint onEndPrint = i_OnEndPrint;
						if ( onEndPrint != null ) {
							if ( onEndPrint instanceof IOnEndPrintStatus ) {
								((IOnEndPrintStatus)onEndPrint).onEndPrint( true );
							} else {
								onEndPrint.OnEndPrint();
							}
						}
					}
				});
			}

			pm.setOnPrintFailureListener( new APrintManager.OnPrintFailureListener() {
				@Override
				public void onPrintFailed() {
					final IOnEndPrint onEndPrint = i_OnEndPrint;
					if ( onEndPrint instanceof IOnEndPrintStatus ) {
						((IOnEndPrintStatus)onEndPrint).onEndPrint( false );
					}
				}
			} );
			pm.Print();
		}
		else if ( i_IsSendToPrinter ) {		
			if ( AppHash.Instance().IsPrintHtml ) {
				// If PrintHtmlActivity is the top task activity, the open screen is reused; when
				// it is not also the current activity, nothing is printed.
				if (AppUtils.getTopActivity().getClassName().equals("com.jalvavio.android.PrintHtmlActivity")) {
					if ( BaseActivity.getCurrentActivity() instanceof PrintHtmlActivity ) {
						PrintHtmlActivity printHtmlScreen = (PrintHtmlActivity) BaseActivity.getCurrentActivity();
						printHtmlScreen.setPrintManager( pm );
						printHtmlScreen.setFileAndPrint( i_MobileNumber + ".html" );
					}
				}
				else
				{
					Intent i = new Intent( ASKIApp.getContext(), PrintHtmlActivity.class );
					ASKIApp.Data().setPrintManager( pm );
					i.putExtra( "FileName", i_MobileNumber + ".html" );
					i.putExtra( "CopiesLeft", copies );
					i.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
					ASKIApp.getContext().startActivity( i );
				}
			}
			else {
				PrinterManager printerManager = new PrinterManager( i_MobileNumber, copies, PrinterManager.TEXT_FILE, "", false ) {
					
					@Override
					public void OnEndPrint(boolean Success, boolean isTL100) {
						final IOnEndPrint onEndPrint = i_OnEndPrint; 
						if ( onEndPrint != null ) {
							if ( onEndPrint instanceof IOnEndPrintStatus ) {
								((IOnEndPrintStatus)onEndPrint).onEndPrint( Success );
							} else {
								onEndPrint.OnEndPrint();
							}
						}	
					}
				};
				printerManager.SetIsReportActivity( true );
				printerManager.SendToPrinter();
			}			
		}
	}
	
	/**
	 * A Printed count of 0 means never printed, so a full manager is built. A reprint returns
	 * null, which tells the caller to reuse the saved file, only when the file exists, Printed is
	 * 2 or more and recreation is off; otherwise a manager is built with isNeedReportFile false.
	 * Example: Printed 1 with an existing file still builds a manager.
	 */
	private static APrintManager getPrintManagerIfNeeded(PrintActivityParameters i_PrintActivityParameters){
		int printStatus = GetIsPrinted( i_PrintActivityParameters.ActivityID );
		// not printed yet
		if(printStatus == 0){		
			return getRelevantManager(i_PrintActivityParameters, true);
		} else { // reprint: the existing print file is used when possible
			if ( PrinterManager.IsExistPrintFileInDefaultLocation( i_PrintActivityParameters.MobileNumber ) && printStatus >= 2 && !AppHash.Instance().IsRecreateExistingDocumentOnPrint ) {
				return null;
			}
			else {			
				return getRelevantManager(i_PrintActivityParameters, false);			
			}
		}
	}

	/**
	 * An ERP answer found for the mobile number is printed with a ResponsePrintManager, with one
	 * copy on reprints. Otherwise orders and stock documents get a DocumentPrintManager and
	 * payments a vending or regular payment manager, using the document type's template for the
	 * activity's customer. Without a document type only deposits print, with the vending report.
	 * Any other case returns null, which callers read as reuse of the existing print file.
	 */
	private static APrintManager getRelevantManager( PrintActivityParameters i_PrintActivityParameters, boolean isNeedReportFile ) {
		APrintManager pm = null;
		
		PrintParameters printAnswerParams = PrintERPAnswer.IsToPrintAnswer( ASKIApp.getContext(), i_PrintActivityParameters.MobileNumber );
		if ( printAnswerParams != null ) {
			if ( !isNeedReportFile )
				printAnswerParams.setNumberOfCopies( 1 );
			pm = new ResponsePrintManager( printAnswerParams, Long.parseLong( i_PrintActivityParameters.ActivityID ) );
		}
		else {
			DocType docType = DocTypeManager.Instance().getDocType( i_PrintActivityParameters.DocTypeID );
			if ( docType != null ) {
				PrintParameters printParameters  = new PrintParameters( docType.getPrintXMLFileName( AskiActivity.getCustomerId( ASKIApp.getContext(), i_PrintActivityParameters.ActivityID ) ), 1 );
				switch ( i_PrintActivityParameters.ActivityType ) {
					case SaveOrder:
					case SaveStockDocument:
						pm = new DocumentPrintManager(printParameters, Long.parseLong(i_PrintActivityParameters.ActivityID));
						break;						
						
					case SavePayment:
						if(isVending( i_PrintActivityParameters.ActivityID)){
							pm = new VendingMachinePaymentPrintManager(printParameters, (int) Long.parseLong(i_PrintActivityParameters.ActivityID));
						}
						else {
							pm = new PaymentPrintManager(printParameters, Long.parseLong(i_PrintActivityParameters.ActivityID));
						}							
						break;
				}
			}
			else {
				switch ( i_PrintActivityParameters.ActivityType ) {
					case SaveDeposit:
						PrintParameters reportXMLParameters = new PrintParameters( "VendingReport.xml", 
						1 );

						pm = new VendingMachineReportPrintManager( reportXMLParameters,
								VendingMachineReportPrintManager.eVendingMachineReportPrintType.SpecificNumerators );
						((VendingMachineReportPrintManager)pm).setActivityId( i_PrintActivityParameters.ActivityID );

						break;
				}
			}
		}
		
		return pm;
	}

	/**
	 * True only when exactly one VendingMachinePayment row has this activity id; a failing query
	 * gives false.
	 */
	private static boolean isVending(String activityID) {
		String sql = String.format("SELECT COUNT(*) as NumberOfActivities FROM VendingMachinePayment WHERE ActivityId = %s",activityID);
		boolean res = false;
		try
		{
			res= DBHelper.runQueryReturnList(ASKIApp.getContext(), "AskiDB.db", sql).get(0).get("NumberOfActivities").equals("1");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	public Package getDefaultPackage() {
		return m_DefaultPackage;
	}
	
	public void setDefaultPackage(Package defaultPackage) {
		this.m_DefaultPackage = defaultPackage;
	}
	
	/**
	 * Returns the activity's Printed count, or 0 when the row is missing or the query fails, so
	 * errors count as never printed.
	 */
	public static int GetIsPrinted(String ActivityID)
	{
		try
		{
			String sqlStatement = "SELECT Printed FROM ActivityTable where _id = " + ActivityID;
			List<Map<String, String>> DBRdr = DBHelper.runQueryReturnList(ASKIApp.getContext(), "AskiDB.db",sqlStatement);
			if ( DBRdr.size() > 0 )
				return Integer.parseInt(DBRdr.get(0).get("Printed"));
		}
		catch (Exception e)
		{

		}
		return 0;
	}
	
	/**
	 * Checks the first activity with that mobile number; any error or missing row gives false.
	 */
	public static boolean WasPrinted(Context context, String mobileNumber){

		try {
			ArrayList<Map<String, String>>myData = DBHelper.runQueryReturnList(context, "AskiDB.db", " select Printed from ActivityTable where mobile_number = '"+AppUtils.escapeSqlQuotes(mobileNumber)+"'");
			if(myData.size()>0){
				return Integer.parseInt(myData.get(0).get("Printed")) > 0 ; 
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		
		return false;					
	}
	
	/**
	 * Returns null for lines without basket types. m_ProductBaskets and m_CustBaskets have to be
	 * set first.
	 */
	public List<String> getProductBaskets(DocumentLine line) { // baskets are cached per product
		List<String> list= null;
		if(line.getBasketTypes() != null){
			if(!m_ProductBaskets.containsKey(line.ProductId)){
				m_ProductBaskets.put(line.ProductId, Basket.GetBasketsIdByProduct(line.ProductId, m_CustBaskets));
			}
			list= m_ProductBaskets.get(line.ProductId);	
		}
		return list;
	}
	
	public List<String> GetCustBaskets() {return m_CustBaskets;}

	public boolean isCanExit(){
		return !m_IsIncidentalCustomerDetailsPickupDialogShows;
	}
	
	/**
	 * Applies the discount to every main line and to every extra line that is not read-only, and
	 * returns true when at least one line's new price was refused by CheckNewPrice.
	 */
	public boolean SetManualDiscountToAllLines(double disc) {
		
		boolean isHaveBlockedDiscounts = false;
		
		for (DocumentLine docLine : Lines.values())
		{
			if (setManualDiscountAndReturnIfBlocked(docLine, disc, false))
				isHaveBlockedDiscounts = true;
		}
		
		for (List<DocumentLine> lDocLine : ExtraLines.values())
		{
			for (DocumentLine dline : lDocLine)
			{				
				if (setManualDiscountAndReturnIfBlocked(dline, disc, dline.IsReadOnly))
					isHaveBlockedDiscounts = true;
			}
		}
		
		return isHaveBlockedDiscounts;
	}
	
	/**
	 * Only lines with no available promotion take a manual discount; lines whose promotion is
	 * available or cancelled keep their price. A non-empty message from CheckNewPrice counts as
	 * blocked. The cast means this has to be a Document.
	 */
	protected boolean setManualDiscountAndReturnIfBlocked(DocumentLine docLine, double disc, boolean isReadOnly){
		boolean isHaveBlockedDiscounts = false;
		if (!isReadOnly && docLine.PromotionMode == AvailabilityState.NotAvailable)
		{
			docLine.SetNewDisc(disc,this);
			isHaveBlockedDiscounts = docLine.CheckNewPrice((Document)(BaseDocument)this).length() > 0;
			docLine.GetNetPrice(false,this);
		}
		
		return isHaveBlockedDiscounts;
	}

	public List<ProductIdentifier> getTransferredProductsIdentifiers()
	{
		return m_TransferredProductsIdentifiers;
	}

	/**
	 * A null list clears the stored identifiers; the stored list is returned either way.
	 */
	public List<ProductIdentifier> setTransferredProductsIdentifiers(List<ProductLine> productsToTransfers)
	{
		if (productsToTransfers != null)
		{
			m_TransferredProductsIdentifiers = getFilteredProductsLineNumbers( productsToTransfers ); 
		}
		else
		{
			m_TransferredProductsIdentifiers = null;
		}	
		
		return m_TransferredProductsIdentifiers;
	}

	/**
	 * Main lines are checked first and extra lines only when no main line has quantities; the scan
	 * stops at the first line that has any.
	 */
	public boolean HaveQuantities()
	{
		boolean HaveQtyValue = false;

		if ( Lines != null ) {
			for (DocumentLine docLine : Lines.values()) {
				if (docLine.HaveQtys()) {
					HaveQtyValue = true;
					break;
				}
			}
		}

		// If no qty in document and have extra lines
		if (!HaveQtyValue && ExtraLines.size()>0)
		{
			for (List<DocumentLine> lDocLine : ExtraLines.values()) {
				for (DocumentLine dline : lDocLine) {
					if (dline.HaveQtys()) {
						HaveQtyValue = true;
						break;
					}
				}
				if (HaveQtyValue) break;
			}
		}
		return HaveQtyValue;
	}

	/**
	 * Counts supply days only on delivery days, starting with today. Each day passed adds one
	 * calendar day, including the day that uses up the last supply day. Example: 1 supply day,
	 * today not a delivery day, next delivery day three days ahead: four days are added. With no
	 * delivery days, or every day a delivery day, supply days are added as plain calendar days.
	 */
	public static Date getDateForSupplyDays( int i_SupplyDays, EnumSet<WeekDay> i_DeliveryDays ){
		int numberDaysAdd = 0;

		int amountDays = WeekDay.values().length;
		if(i_DeliveryDays.size() < amountDays && i_DeliveryDays.size() > 0){
			Calendar c = Calendar.getInstance();

			WeekDay currentDay = WeekDay.fromDayNumber(c.get(Calendar.DAY_OF_WEEK));
			while(i_SupplyDays > 0){
				if(i_DeliveryDays.contains(currentDay)){
					i_SupplyDays--;
				}
				currentDay = (currentDay.toDayNumber() < amountDays) ? WeekDay.fromDayNumber( currentDay.toDayNumber() + 1 ) : WeekDay.Sunday;
				numberDaysAdd++;
			}
			i_SupplyDays = numberDaysAdd;
		}
		Calendar c = Calendar.getInstance();
		return AppUtils.addDays(c.getTime(), i_SupplyDays);
	}

	public boolean isExtendedSearch() {
		return m_isExtendedSearch;
	}

	public void setExtendedSearch(boolean m_isExtendedSearch) {
		this.m_isExtendedSearch = m_isExtendedSearch;
	}

	/**
	 * -1 means no choice was made, so the document type's PrintCopies is used, or 0 without a
	 * document type.
	 */
	public int getSelectedPrintCopies() {
		int printCopies = m_SelectedPrintCopies;

		if ( printCopies == sf_NotInitiated )
			printCopies = ( docType != null ) ? docType.PrintCopies : 0;

		return printCopies;
	}

	public void setSelectedPrintCopies( int selectedPrintCopies ) {
		m_SelectedPrintCopies = selectedPrintCopies;
	}

	public void setStornoStatus( CancelState storno ) {
		StornoStatus = storno;
	}
	
	public void setStornoNumerator( String stornoNumerator) {
		StornoNumerator = stornoNumerator;
	}

	/**
	 * Adds one to the Printed count instead of setting a flag, so GetIsPrinted returns how many
	 * times the document was printed, the number getPrintManagerIfNeeded compares with 2. Errors
	 * are ignored.
	 */
	public static void UpdatePrintedFlag( Context context, String mobileNumber ){ 
         try {
              DBHelper.RunSQL(context, "AskiDB.db", "UPDATE ActivityTable SET Printed = " +
                      "Printed + 1  WHERE mobile_number = '" + AppUtils.escapeSqlQuotes(mobileNumber) + "'");
         } catch (Exception ignored) {

         }
     }
	
	public String getStornoNumerator() {
		return StornoNumerator;
	}

	/**
	 * Keeps the lines whose map key has no print option set.
	 */
	public HashMap<String, DocumentLine> getNotHiddenLines() {
		HashMap<String, DocumentLine> notHiddenLines = new HashMap<String, DocumentLine>();

		for( Entry<String, DocumentLine> lineValue : Lines.entrySet() ) {
			if( !ProductLine.isPrintOptionSet( lineValue.getKey() ) )
				notHiddenLines.put( lineValue.getKey(), lineValue.getValue() );
		}

		return notHiddenLines;
	}

	/**
	 * Filters by product id and leaves out groups that end up empty.
	 */
	public Map<String, List<DocumentLine>> getNotHiddenExtraLines() {
		Map<String, List<DocumentLine>> notHiddenLines = new HashMap<String, List<DocumentLine>>();

		for( Entry<String, List<DocumentLine>> extra : ExtraLines.entrySet() ) {
			List<DocumentLine> lst = new ArrayList<DocumentLine>();

			for( DocumentLine doc : extra.getValue() ){
				if(!ProductLine.isPrintOptionSet(doc.ProductId))
					lst.add(doc);
			}

			if( lst.size() > 0 )
				notHiddenLines.put(extra.getKey(), lst);
		}

		return notHiddenLines;
	}
	
	public Map<String, double[]> getStockDataForProductsIds() {
		return m_StockData;
	}
	
	/**
	 * Rebuilds the stock figures from scratch.
	 */
	public void RefreshDisplayStock(Context context) {
		initiateStockData(context);
	}
	
	//Calculated by product
	protected void initiateStockData(Context context) {
		m_StockData = new HashMap<String, double[]>();
		if(docType.DisplayStock > 0 || docType.isSaveStockData()){			
			List<StockEntity> list = StockManager.GetStockStatus(context,true,docType.StockId);
			for( StockEntity tempStockEntity : list ) {
				if(m_StockData.containsKey(tempStockEntity.getProductCode())){
					double [] data = m_StockData.get(tempStockEntity.getProductCode());
					data[0] += tempStockEntity.GetStockInUnits();
					data[1] += tempStockEntity.getAvailableStockInUnits();
					data[2] += tempStockEntity.getStockQtyInUnitsByDocTypeInfluence(DocTypeCache.getInstance().getDocType(docType.IDOut));
					m_StockData.put(tempStockEntity.getProductCode(), data);
				} else {
					double[] productStockData = {	
										tempStockEntity.GetStockInUnits(), 
										tempStockEntity.getAvailableStockInUnits(),
										tempStockEntity.getStockQtyInUnitsByDocTypeInfluence(DocTypeCache.getInstance().getDocType(docType.IDOut))
										};
					m_StockData.put(tempStockEntity.getProductCode(), productStockData);
				}
			}
		}
	}
	
	public String getDueDate() {
		return DueDate;
	}
	
	/**
	 * Created on first use from the document type's serial options and reused afterwards.
	 */
	public SerialManager getSerialsManager() {
		if(m_SerialManager == null)
			m_SerialManager = new SerialManager(this, docType.getSerialOptions());
		return m_SerialManager;
	}
	
	/**
	 * Read from the document type once; later changes to the document type are not picked up.
	 */
	public EnumSet<eAllowPackageChangeOption> getAllowPackageChangeOptions(){
		if(m_SelectDefaultPackageOptions == null){
			m_SelectDefaultPackageOptions = docType.getAllowPackageChangeOptions();
		}
		
		return m_SelectDefaultPackageOptions;
	}
	
	/**
	 * True when any of the three package view options is set.
	 */
	public boolean IsUsePackageTypeSelectionForProduct()
	{
		return getAllowPackageChangeOptions().contains(eAllowPackageChangeOption.ViewAndChangePackageForProduct)
				|| getAllowPackageChangeOptions().contains(eAllowPackageChangeOption.ViewPackageForProduct)
				|| getAllowPackageChangeOptions().contains(eAllowPackageChangeOption.DisplayAlertWhenArriveTo_X_PercentOf_Y_PackageType);
	}
	
	public boolean isShowRemainingQuantity() {
		return IsUsePackageTypeSelectionForProduct() && !getAllowPackageChangeOptions().contains(eAllowPackageChangeOption.HideRemainingQuantity);
	}

	public boolean IsUseDefaultPackageForProduct()
	{
		return
				getAllowPackageChangeOptions().contains( eAllowPackageChangeOption.AutomaticOnStartDocument ) ||
						getAllowPackageChangeOptions().contains( eAllowPackageChangeOption.SelectDefaultInDocumentMenus ) ||
						getAllowPackageChangeOptions().contains( eAllowPackageChangeOption.DisplayInLine );

	}

	public boolean IsMaxDiscountByScale() {
		return m_IsMaxDiscountByScale;
	}

	public boolean IsApproveMaxDiscountWithCode() {
		return m_IsApproveMaxDiscountWithCode;
	}
	/**
	 * Builds the product-to-packages map from the package file, one line per package. A new inner
	 * map starts whenever the product id differs from the previous line's, so a product's packages
	 * must be on consecutive lines; a product that appears again later replaces its earlier
	 * packages.
	 */
	protected void InitPackagesToProducts() {
		m_PackagesToProducts = new HashMap<String, Map<String,Package>>();
		
		Package.getPackagesProduceLine( new IFileLineProducer() {

			protected Map<String,Package> currentPackages = null;
			protected String currentProdId = null;

			@Override
			public void ProduceLine(String[] line) {
				String productId = line[Package.ePackageField.ProductId.ordinal()];

				if(currentProdId == null || !currentProdId.equals( productId )){
					currentProdId = productId;
					currentPackages = new HashMap<String, Package>();
					m_PackagesToProducts.put(productId, currentPackages );
				}
				
				Package currPackage = new Package( line );
				currentPackages.put( currPackage.getId() , currPackage);
			}
		});
	}
	
	/**
	 * Skipped when the document type allows no package change.
	 */
	protected void InitPackagesToProductsIfNeeded(){
		if(getAllowPackageChangeOptions().isEmpty())
			return;
		InitPackagesToProducts();
	}
	
	/**
	 * Builds the map on first use; an unknown product or package gives null.
	 */
	public Package getPackage(String packageId, String productId){
		
		if(m_PackagesToProducts == null)
			InitPackagesToProducts();
		try {
			return m_PackagesToProducts.get(productId).get(packageId);
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Without DisplayAllPackageConversions, numberToReturn -1 returns every package of the
	 * product, a positive value returns up to that many packages whose quantity is above
	 * approveQuantity, and 0 returns none. With that option every package qualifies, still capped
	 * by a positive numberToReturn. An unknown product or an unloaded map gives an empty list.
	 */
	public List<Package> getPackages(String productId, int numberToReturn, double approveQuantity){
		List<Package> allPackages = numberToReturn > 0 ? new ArrayList<Package>( numberToReturn ) : new ArrayList<Package>();
		try {
			for ( Package pack : m_PackagesToProducts.get( productId ).values() ) {
				if ( numberToReturn > 0 && allPackages.size() >= numberToReturn )
					break;
                if (docType.getAllowPackageChangeOptions().contains(eAllowPackageChangeOption.DisplayAllPackageConversions) || numberToReturn == -1 || (numberToReturn>0 && pack.getQuantity() > approveQuantity) ) {
				    allPackages.add(pack);
				}
			}
		} catch (Exception e){

		}
		
		return allPackages;
	}

    /**
     * Returns the activity rows of types 1 and 3 for the visit, or null when context, visit
     * manager or visit id is missing.
     */
    public static List<Map<String,String>> getAllDoneDocumentsFromVisit( Context context, VisitManager i_VisitManager ) {

        if ( context == null || i_VisitManager == null || AppUtils.isEmpty3( i_VisitManager.getVisitGuid() ) )
            return null;

        String query = "SELECT _id, ActivityType, mobile_number, DocTypeId, IsTransmit FROM ActivityTable WHERE (ActivityType = 1 OR ActivityType = 3) AND VisitGUID = '" + AppUtils.escapeSqlQuotes( i_VisitManager.getVisitGuid() ) + "'";

        return DBHelper.executeQueryReturnList( context, "AskiDB.db", query );
    }

    /**
     * Keeps documents whose operation flags include 4, using the not-transmitted flags while
     * IsTransmit is 0 and the transmitted flags otherwise, and adds whether each goes to printer
     * and to file. The given maps are changed in place. An exception stops the scan and returns
     * what was kept so far.
     */
    public static List<Map<String,String>> getPrintableDocuments( List<Map<String,String>> i_DoneDocuments ) {

        if ( i_DoneDocuments == null )
            return null;

        List<Map<String, String>> printableDocuments = new ArrayList<Map<String, String>>();

        try {
            for (Map<String, String> item : i_DoneDocuments) {
                DocType docType = DocTypeManager.Instance().getDocType(item.get("DocTypeId"));

                if ( AppUtils.flagMatches( item.get( "IsTransmit" ).equals( "0" ) ? docType.DocOperations_NT : docType.DocOperations_T, 4 ) ) {
                    item.put( "sendToPrinter", String.valueOf( docType.sendToPrinter( true ) ) );
                    item.put( "sendToFile", String.valueOf( docType.sendToFile( true ) ) );
                    printableDocuments.add( item );
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return printableDocuments;
    }

    /**
     * Keeps documents whose type allows or requires a signature; for code 3 the visit customer's
     * setting is written into the DocType's AllowSignDoc field first. An exception stops the scan
     * and returns what was kept so far.
     */
    public static List<Map<String,String>> getDocumentsSignatureRequired( List<Map<String,String>> i_DoneDocuments, VisitManager i_VisitManager ) {

        if ( i_DoneDocuments == null )
            return null;

        List<Map<String, String>> signatureRequiredDocuments = new ArrayList<Map<String, String>>();

        try {
            Customer customer = i_VisitManager.getCustomer();

            for (Map<String, String> item : i_DoneDocuments) {
                DocType docType = DocTypeManager.Instance().getDocType(item.get("DocTypeId"));
                if ( docType.AllowSignDoc == 3 )
                    docType.AllowSignDoc = customer.getExtraDetails().getAllowSignDoc().ordinal();
                if ( docType.AllowSignDoc != eAllowSignDoc.NotAllowed.ordinal() ) {
                    item.put( "AllowSignDoc", "true" );
                    signatureRequiredDocuments.add( item );
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return signatureRequiredDocuments;
    }

    /**
     * Stores signer name and email on the activity with that mobile number, with null values saved
     * as empty text.
     */
    private static void updateSignatureData(Context context, String mobileNumber, String signerName, String signerEmail) {

        if(AppUtils.isEmpty3(mobileNumber))
            return;

        String query = String.format( "update ActivityTable set SignerName = '%s', SignerEmail = '%s' where mobile_number = '%s'",
                AppUtils.escapeSqlQuotes( signerName ==null?"":signerName ),
                AppUtils.escapeSqlQuotes( signerEmail ==null?"":signerEmail ),
                AppUtils.escapeSqlQuotes( mobileNumber ) );

        DBHelper.RunSQL(context, "AskiDB.db", query);
    }

    /**
     * Prints the first document and, on success, calls itself with the rest, so documents print
     * one after another; the listener gets true after the last one and false at the first failure.
     * For documents marked AllowSignDoc, the signer details are saved and the captured signature
     * is copied under the document's mobile number in both folders before printing. ActivityType 1
     * prints as an order, anything else as a payment. An empty list throws inside and is
     * swallowed, so the listener is not called.
     */
    public static void printDocuments(final Context context, final List<Map<String, String>> printableDocs, final boolean sendToPrinter, final int copies,
                                      final String signatureSignerName, final String signatureSignerEmail, final IOnEndPrintStatus endPrintListener) {

        try {
            Map<String, String> item = printableDocs.get( 0 );

            eActivityType activityType = item.get( "ActivityType" ).equals( "1" ) ? eActivityType.SaveOrder : eActivityType.SavePayment;

            if ( AppUtils.parseBooleanSafe( item.get( "AllowSignDoc" ) ) ) {
                String itemMobileNumber = item.get( "mobile_number" );

                updateSignatureData( context, itemMobileNumber, signatureSignerName, signatureSignerEmail );

                String srcFileAppendix = getSignatureFileFormat();

                AppStoragePaths.copyFile( AppStoragePaths.toPrintFolder() + "signature" + srcFileAppendix, AppStoragePaths.toPrintFolder() + itemMobileNumber + srcFileAppendix );

                AppStoragePaths.copyFile( AppStoragePaths.toTransmitFolder() + "signature" + srcFileAppendix, AppStoragePaths.toTransmitFolder() + itemMobileNumber + srcFileAppendix );
            }

            PrintExistingDocumentByParameter( activityType, item.get( "mobile_number" ), item.get( "DocTypeId" ), item.get( "_id" ), context, copies, sendToPrinter, new IOnEndPrintStatus() {
                @Override
                public void onEndPrint( boolean isSuccess ) {
                    if ( isSuccess ) {
                        // continue with the next document
                        if ( printableDocs.size() > 1 ) {
                            printDocuments( context, printableDocs.subList( 1, printableDocs.size() ), sendToPrinter, copies, signatureSignerName, signatureSignerEmail, endPrintListener );
                        } else {
                            // this is the end of process
                            if ( endPrintListener != null ) {
                                endPrintListener.onEndPrint( true );
                            }
                        }
                    } else {
                        // this is the end of process
                        if ( endPrintListener != null ) {
                            endPrintListener.onEndPrint( false );
                        }
                    }
                }

                @Override
                public void OnEndPrint() {
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Removes the captured signature from both folders once it has been copied to the documents.
     */
    public static void deleteDefaultSignatureFiles() {
        String signatureFileFormat = getSignatureFileFormat();

        AppStoragePaths.deleteFile( new File( AppStoragePaths.toPrintFolder() + "signature" + signatureFileFormat ) );
        AppStoragePaths.deleteFile( new File( AppStoragePaths.toTransmitFolder() + "signature" + signatureFileFormat ) );
    }

    /**
     * Marks the activity as fully saved; handleDocumentsNotSuccessfullySaved treats rows still at
     * 0 as partial saves.
     */
    public static void updateDocumentSuccessfullySaved( Context context, long activityId ) {
        try {
            String queryUpdate = String.format(    "UPDATE %s SET " +
                                                        "DocumentSavedSuccessfully = 1 " +
                                                    "WHERE " +
                                                        "_id = %s",
                                                "ActivityTable",
                                                activityId );
            DBHelper.RunSQL( context, "AskiDB.db", queryUpdate );
        } catch (Exception ex) {
        }
    }

    /**
     * Finds activities of types 1, 200 and 3 still marked unsaved, optionally narrowed by document
     * type and customer, and deletes them: payments through PaymentDoc together with their AR
     * rows, all others through deleteDocumentByActivityId. Each one is logged with every column of
     * its row. A payment with no PaymentHeader row deletes nothing but still counts. Returns true
     * if at least one was handled; an exception stops the loop and keeps what was already deleted.
     */
    public static boolean handleDocumentsNotSuccessfullySaved( Context context, String optionalDocTypeId, String optionalCustomerId ) {
        boolean isAnyDocDeleted = false;

        try {
            String selectQuery = String.format(    "SELECT _id, ActivityType, StartDate, StartTime, EndDate, EndTime, VisitGUID, IsTransmit, CustIDout, mobile_number, DocTypeId FROM %s WHERE ActivityType IN (1, 200, 3) AND DocumentSavedSuccessfully = 0",
                                                "ActivityTable" );

            if ( AppUtils.isNotEmpty( optionalDocTypeId ) )
                selectQuery = selectQuery + " AND DocTypeId = '" + AppUtils.escapeSqlQuotes( optionalDocTypeId ) + "'";

            if ( AppUtils.isNotEmpty( optionalCustomerId ) )
                selectQuery = selectQuery + " AND CustIDout = '" + AppUtils.escapeSqlQuotes( optionalCustomerId ) + "'";

            List<Map<String, String>> partiallySavedDocumentsList = DBHelper.runQueryReturnList( context, "AskiDB.db", selectQuery );

            for ( Map<String, String> expectedSuccessfullySavedActivity : partiallySavedDocumentsList ) {
                String activityId = expectedSuccessfullySavedActivity.get( "_id" );

                if ( expectedSuccessfullySavedActivity.get( "ActivityType" ).equals( String.valueOf( eActivityType.SavePayment.getValue() ) ) ) {
                    ArrayList<Map<String, String>> listPaymentHeader = DBHelper.runQueryReturnList( context, "AskiDB.db", String.format(   "SELECT _id FROM %s WHERE activity_id = %s",
                                                                                                                                                        "PaymentHeader",
                                                                                                                                                        activityId ) );

                    if ( !listPaymentHeader.isEmpty() ) {
                        String headerKey = listPaymentHeader.get( 0 ).get( "_id" );

                        // Added to the row so the header key appears in the log below.
                        expectedSuccessfullySavedActivity.put( "header_key", headerKey );

                        PaymentDoc.DeletePaymentDoc( context, activityId, headerKey );

                        DBHelper.RunSQL( context, "AskiDB.db", String.format(   "DELETE FROM %s WHERE header_key = %s",
                                                                                    "AR",
                                                                                    headerKey ) );
                    }
                } else {
                    deleteDocumentByActivityId( context, activityId );
                }

                isAnyDocDeleted = true;

                StringBuilder logBuilder = new StringBuilder( context.getString( R.string.partially_saved_doc_deleted_details ) );
                logBuilder.append( "\r\n" );

                for ( String key : expectedSuccessfullySavedActivity.keySet() ) {
                    logBuilder.append( key );
                    logBuilder.append( ": " );
                    logBuilder.append( expectedSuccessfullySavedActivity.get( key ) );
                    logBuilder.append( "\r\n" );
                }

                Logger.Instance().WriteShort( logBuilder.toString(), null );
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return isAnyDocDeleted;
    }
	
	public enum RecoveryDocumentType{
		SFADocument,
		PODDelivery,
		PODPickUp,
		Payment,
        SFAStockDocumentInVisit,
        SFAStockDocument
	}

}
