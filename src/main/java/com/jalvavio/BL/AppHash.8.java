package com.jalvavio.BL;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.DebugManager;
import com.jalvavio.Utilities.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds application-wide settings as public fields that LoadParameters fills from the parameters
 * file. Fields keep the initial values shown here unless the load changes them.
 */
public class AppHash{

	/**
	 * Bit flags for requestTemp. Combine them with | and test them with &.
	 */
	public static int REQUEST_TEMP_END_ROUTE = 2;
	public static int REQUEST_TEMP_START_ROUTE = 1;

	public int requestTemp;

//	main object
	private static AppHash singletonInstance;
	/**
	 * Lazily creates the one shared instance. The field is assigned before LoadParameters runs
	 * because LoadParameters itself calls Instance(). With the field already set, that inner call
	 * returns this same object instead of building another and recursing without end. The lock is
	 * reentrant, so the nested call from the same thread does not block.
	 */
	public static synchronized AppHash Instance () {
		if( singletonInstance == null ) {
			singletonInstance = new AppHash();
			singletonInstance.LoadParameters();
		}
      
		return singletonInstance;
	}
	  
	/**
	 * Always replaces the shared instance and reloads everything. Code that kept a reference to
	 * the previous instance goes on reading its old values. The new object is assigned before
	 * LoadParameters so that the Instance() call inside the load acts on it.
	 */
	public static synchronized void InstanceAndInit(){
		singletonInstance = new AppHash();
		singletonInstance.LoadParameters();
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}

	private void temporary() {
		PRESS_F3_TO_GOTO_LAST_ANNOTATION();
		PRESS_F3_TO_GOTO_LAST_PARAMETER();
		PRESS_F3_TO_GOTO_LAST_DEFAULT_PARAMETER();
		PRESS_F3_TO_GOTO_LAST_PARAMETER_INIT();
	}

	private void debugDefaultParameters() {
		isNotSyncTodayAlert = eNotSyncTodayAlert.DONT_SHOW;
		IsOnlineLogin = false;
		ShowLoginMode = 0;
		EodMandatory = false;
		PODSignOption = 1;
		TotalDepositCaption = " TOT DEPO XXX";
		// 2 | 1 gives 3, so both the start-route and end-route flags are set.
		requestTemp = REQUEST_TEMP_END_ROUTE | REQUEST_TEMP_START_ROUTE;
	}

	/**
	 * Rebuilds every setting from one source, in this order. Defaults come first. Then
	 * pda_Parameters.dat is used if it yields at least one entry. Otherwise Parameters.xml is used
	 * if it exists. If neither is available, the defaults stand and SetParametersToVariables is
	 * told that nothing was loaded. The two files are never merged.
	 */
	public void LoadParameters() {
		// Clears leftovers from an earlier call so that stale keys cannot reach
		// SetParametersToVariables.
		parameters.clear();
		DebugManager.DebugTimer timer = new DebugManager.DebugTimer("LoadParameters");
		SetDefaultParmetersValue();
		timer.mark("SetDefaultParmetersValue");
		Map<String, String> data = null;
		try {
			data = CSVUtils.CSVReadFileToMap("pda_Parameters.dat");
		} catch (Exception e) {
			// a missing or unreadable file falls back to Parameters.xml
		}
		timer.mark("CSVReadFileToMap");
		boolean isParametersLoaded = true;
		// A dat file that reads as empty is treated the same as a missing one. This lets
		// Parameters.xml take over.
		if (data != null && data.size() > 0) {
			parameters.putAll(data);
			timer.mark("parameters.putAll(data)");
		} else if (new File(Utils.GetXMLLoaction() + "Parameters.xml").exists()) {
			ArrayList<HashMap<String, String>> list = Utils.ReadXml(null, "Parameters.xml",
					new String[]{"ParamName", "ParamValue"}, false);
			// Rows go into a HashMap, so when ParamName repeats, the last row wins.
			for (int i = 0; i < list.size(); i++) {
				parameters.put(list.get(i).get("ParamName"), list.get(i).get("ParamValue"));
			}
		} else {
			isParametersLoaded = false;
		}
		SetParametersToVariables(isParametersLoaded);
		timer.mark("SetParametersToVariables");
		// Acts on whatever Instance() returns, not on this. The two are the same object only when
		// the load was started from Instance or InstanceAndInit.
		Instance().initPictureExternalLocation();
		timer.mark("initPictureExternalLocation");
		// The raw name/value map is needed only while loading. After this point the values live
		// only in the typed fields.
		parameters.clear();
		timer.mark("parameters.clear()").showTimes();
	}

	public static enum eCreditAlertAmountType { NetNoVat, NetWithVat }
	
	public static enum eMatrixSalePricing { Disabled, PriceForEeachCell, ChangePriceToAllCells }
	
	public static enum eCustomSalesReportMode { Regular, Custom, CumulativeCompare}
	
	public static enum ePODSortPrintLines { Disabled, ByIncoiceNumber  }
	
	public static enum eCheckProfitPriceType { PriceBeforeDiscount, NetPrice  }
	
	public static enum eColorProductType { FillLineWithColor, ColorDetailsButton  }
	
	public static enum eUserSecurityProfile
	{
		/**
		 * Each profile carries the digit count returned by getDigits: 8, 10 or 16.
		 */
		Standart(8), Protected_10_Digits(10), Protected_16_Digits(16);
		
		private final int m_Digits;

		eUserSecurityProfile(int digits) {
			m_Digits = digits;
		}

		public int getDigits() {
			return m_Digits;
		}
	}
	
	public static enum ePODPrintUserDetailsType { Route, User  }
	
	public static enum ePrintUserDetailsType {ActualUser, SyncUser}
	
	public static enum eProdMaxQtyMultGroups {NotActive, Minimum, Maximum}
	
	/**
	 * Filled only during LoadParameters and emptied again before it returns. HashMap accepts one
	 * null key, so an XML row without ParamName is stored rather than rejected.
	 */
	private HashMap<String, String> parameters = new HashMap<String, String>();

	public long ShortToastDuration = 0L;

	public int ElapseStockPWDType = 5;

	public String ExtraStockName = "";

	public String DateFormat = "";

	public String MailForMsg = "";

	public String DocTotalExtraFieldCap = "";

	public String AutoStockLoadDocId = "";

	public String SimulateDocTypeId = "";

	public String ASKILiveURL = "";

	public String SystemPassword = "";

	public String RecentProductsCaption = "";

	public String NotRecentProductsCaption = "";

	public String ERPDataDate = "";
	public String MainCompanyName = "";

	public String PrintedCopy = "";
	public String DocIdForPreference = "";
	public String EcrName = "";
	public String EcrKey = "";
	public String PONumberTitle = "";
	public String LicensedCompanyID = "";
	public String LicensedCompanyName = "";
	public String AlertPackageID = "";
	public String TranInfoEODSpecialCap = "";
	public String SharedFolderPath = "";
	public String DocsForEODAutoPrint = "";
	public String PaymentPONumberTitle = "";
	public String PrinterDeviceName = "";
	/**
	 * Has no initializer, so it is null until something assigns it.
	 */
	public String TotalDepositCaption;
	/**
	 * Keyed by an Integer, with a ColorParam value for each key.
	 */
	public Map<Integer, ColorParam> ColorReplacerAggregator = new HashMap<Integer, ColorParam>();

	/**
	 * In milliseconds: 3000 is 3 seconds.
	 */
	public int PrintSignTimeOut = 3000;

	public int ResetProductLineDisc      ;

	public int IsCopyDocuments           ;

	public int Merchants;

	public int ArchivePrintCopies = 1;

	public int CheckAccountCode = 1;
	public int ChangePriceByList       ;
	public int IsDeliveryMode          ;

	public static enum eMainUserCode { ByUserCode, ByEmployeeCode }

	public int ReprintRequest;

	public int PrintStockStatus = 1;

	public int IsKitManagement;
	
	public int ShowTotalQtOnFilter;

	public int PrintOriginalType;

	public int PrintRTL;

	public int POD2_UPCScanMode = 1;
	public int POD2_CalcTotalMethod = 1;
	public int CustomerFilterOption = 65535;
	
        public int RecentProductsDisplay = 1;
    	
        public int PrinterSpecificSDK;

        public int DelayBeforePrint;

        public int DelayAfterPrint = 3000;

        public int BlockExitEOD ;

        public int AlertPackagePercent;

        public int PODAllowPaymentAR;

        public int UploadOnStart;

        public int DailySalesPrintOrder;

        public int FinalDiffReportCopies;

        /**
         * Pause in milliseconds between printed lines.
         */
        public int PrintSleepTimeInMilisecondsBetweenLines = 100;

        public int StockTypeDisplay;

        public int RetryPrintTime = 300;

        public int DiffReportPrintDelay;

        public int PODAllowReopen;

        public int IncidentalCustomerAmountForInfo;

        public int RecentlySoldInDays = 30;

        public int CheckFieldsNumericInputType;

        public int AskiLiveMode;

        public int PODAddCreditToProgBar = 1;

        public int PODNcrMode;

        public int ReportsMenu;

       /**
        * In milliseconds: 60000 is one minute.
        */
       public int CaptureGPSInVisitTimeoutInMiliseconds = 60000;

        public int ShowLoginMode;

        public int RelateBonus;

		public int DaysToDeleteOrders = 21;

		public int ColorBackground;
        public int ColorTitles;
        public int ColorTitleBackgroud ;
        public int ColorTopTitleBackgroud;
        public int ColorExpandableFather;
        
        public int CustomerMenu;
        public int HTMLCommentInVisitIndex = 1;

		public int DaysOfSupply = 1;
		
		public int LockUpTime;
		
	    public int IsShowAllItemsCategory;
	    
	    public int CustomerFinanceDetailsTabHTMLIndex;

	    public int SendMessages;

		/**
		 * In milliseconds: 20000 is 20 seconds.
		 */
		public int ServerSyncTimeout = 20000;
		
		public int ServerSyncTries = 1;
		
		public int BlockPymntOverInv;
		
		public int CheckReceiptDetailsMode = 10;
		
		public int MaximumPaymentTermsDays;

		public int ProductSyncMode = 1;
		
		public int DiscountByMinPrice;
		
		/**
		 * In milliseconds: 180000 is 3 minutes. ShortTimeOutInMiliseconds below, at 30000, is 30
		 * seconds.
		 */
		public int LongTimeOutInMiliseconds = 180000;
		public int ShortTimeOutInMiliseconds = 30000;
		
		public int CustomerViewType;
		
		public int TransmitOnline = 1;
		
		public int AllowPriceRaising;
		
		public int HideRecentProducts;
		
		public int SecureSyncServer;
		
		public int AllowGetExtraCust;

        public int OnlyContactDetailsEditable;

        public int UseProConFlow;
        
        public int StaticRemForRequest ;
        
        public int MinimumPaymentAmount;
        
        public int AllowPackageChange;
        
        public int IsSearchByRowNum;
        
        public int IsDepositValidation;
        
        public int IsSalesReportByCompany;
        
        public int DecimalDigitPriceListDialogView = 2;
        
        public int PastInvoicesDaysAgoToShow;
        
        public int AddQtOnScan;
        
        public int SetQtOnScan;
            
        public int RestoreShelfSurvey;
        
        public int ShowDocPrintsManager;

        public int PastInvoicePrintOption;
        
        public int ShowFundReport;

        public int LoginValidation;
        
        public int SimulationTimeout;  
        
        public int PrintFromArchive; 
        
        public int AutoCategoryOnSearch;
        
        public int IsAddDepositToTotalAmount;
        
        public int PrinterDeviceClass = 1664;
        
        public int MaxLinesPerOrder;
        
        public int wakeConnection;
        
        public int IsShowPicCertificate;
        
        public int CheckCodeLimitLength;
        
        public int PODCustomersScreenInformationView = 1;
        
        public int TranInfoPasswordType;
        
        public int VendingDexDeviceClass = 1664;
        
        public int UseEODOption;
        
        public int CaptureGPSVisitMode;
        
        public int remarkMaxLength;
        
        public int PrintingSignatureWidthPixels;
        
        public int PrintingSignatureHeightPixels;
        
        public int PrintingLogoWidthPixels;
        
        public int PrintingLogoHeightPixels;
        
        public int PrinterConnectionTimeOut;
        
        public int SetManualDiscountToAll;
        
        public int visitHtmlSize;
        
        public int DEXSleepTimeout = 500;
        
        public int DEXByteReadSleep = 250;
        
        public int RouteShipDateDaysAllow;
        
        public int LogoOffset;
        
        public int ForcePasswordDays;
        
        private int m_ThemesSelection;
        
        public eMainUserCode MainUserCode = eMainUserCode.ByUserCode;
        
        public int CaptureGPSUpdateCust;
        
        public String TransStocDocID = "";
        
        public int TraceMode;
        
        public boolean SerachCustomerBySerial;
        
		public int TriesForSyncToday = 3;
		
        public boolean IgnoreCreditAutoMsg;
        
		public int SystemScreenPasswordType;

		public int CustomerDetailsFields ;

		public int PricingRequirmentType = 1;
		
		public boolean ignoreEditTransmittedWarning ;
		
		public boolean scaleTextSize ;
		
		public boolean ShowHistoricalInvoices;
		
		public boolean UseCustomerDocPrintFile;
		
		public boolean LogSapPricing;
		
		public boolean BlockLoadDataWhenRouteOpen;	
		
		public boolean showDebtForAllCustomers; 
		
		public boolean ShowNonRelatedPositivePayments; 
		
		public int SleepBeforeClosePrinter = 1000;
		
		public static enum eNotSyncTodayAlert {DONT_SHOW, SHOW_ALERT, SHOW_ALERT_AND_BLOCK , SHOW_ALERT_AND_ALWAYS_BLOCK}
		
		public eNotSyncTodayAlert isNotSyncTodayAlert = eNotSyncTodayAlert.DONT_SHOW;
		
    public enum eMultiPrintOption{
    	None, AskeUserToContinue, WaitByTime
    }
      
    /**
     * Stored as an ordinal, so None is 0, AskeUserToContinue is 1 and WaitByTime is 2. Reordering
     * eMultiPrintOption changes what a stored number means.
     */
    public int MultiPrintOption = eMultiPrintOption.None.ordinal(); 
    
    public int CocaColaPaymentValidator;
    
    public int DailySalesReportSort;
    
    public double TechCallVisitPrice;
    
    public String SAPPriceProcField = "";
    
    public String SAPVKORGField = "";
    
    public String SAPVTWEGField = "";
    
    public String SAPSPARTField = "";
    
    public String SAPCustField = "CustomerNumber";
    
    public int maxCreditPayments = 1;
    
    public boolean forceShowAllCutomers;
    
    /**
     * Has no initializer, so it is null until something assigns it.
     */
    public String documentCommentsTitle;
    
    public int CatalogBaseColor = 3;
    
    public boolean EodMandatory;
    
    public boolean hideCatalogArchiveRow;
    
    public boolean BalanceOnline;
    
    public static enum eOnlineAllocationType{ 
    	NetNoVat, NetWithVat
    }
    
    public eOnlineAllocationType OnlineAllocationType = eOnlineAllocationType.NetNoVat;
    
public eCreditAlertAmountType CreditAlertAmountType = eCreditAlertAmountType.NetNoVat;

public boolean IsPODPrint = true;

public int QtOnScanOption;

public boolean SendHebViewMode;

public boolean SendMeregedPrintFile; 

public String  PODWeightType = "LB";

public int     PODSopoLinePrint = 1;

public static enum eCreditCardValidation{
	OnlyCustCard,
	Free	
}
      
/**
 * Declared long, as is ShortToastDuration, unlike the int size and time fields around it.
 */
public long     MaxPixelsPrintFile = 3585120L;

public String  QuestionLinkName = "";

public boolean IsPrintBorderBetweenTableLines;

public boolean IsIgnorePODPickupAmount;

public boolean ShowMissingPONumberReport;

public boolean IsAllowMultiVendingPayment;

public boolean UseUserOrderProcess;

public boolean IsShowQuestPicosPoints;

public int EodTasksOptions;

public boolean GS1Tracking;

public boolean AllowAutoDuplicateDoc;

public String FTPUserName = "";

public String FTPPassword = "";

public String FTPUrl = "";

public String FTPMainFolder = "";

public boolean BlockGalleryApp;

public boolean IsDBRecoveryPassword;

public String EnforceStockDocument = "";

public int CaptureGPSEndVisitMode;

public int SalesReportAllowCategories;

public boolean PostFileDataParam;

public boolean CalcHeaderDiscOnHeader;

public boolean CalcVatOnHeader;

public boolean IsScanCustomer;

public String DefaultSalesReportCategoryId = "";

public boolean IsMatrixSalePreference;

public eMatrixSalePricing MatrixSalePricing = eMatrixSalePricing.Disabled;

public String ManifestPdfName = "";

public boolean IsHierarchyDiscAlert;

public boolean IsDriverCashReport;

public String ProductsBalanceDefaultCase = "";

public boolean IsGetStockPackageGroup;

public boolean IsPODTotesTypes;

public eCustomSalesReportMode CustomSalesReportMode = eCustomSalesReportMode.Regular;

private int m_DailySalesReportDate;

public boolean IsPrintHtml;

private int m_PaymentMandatoryFields;

public boolean IsPODCheckPaymentDateToday;
 
public int MinimumDocByQty;

public boolean IsAllowDeliveryDecimal;
 
public boolean NavigateByCoordinates;
 
public String NotSoldRecentlyExtenedBaseId = "";
 
public String NotSoldRecentlyExtendedCaption = "";

public String NotSoldRecentlyCaption = "";
 
public boolean IsPODAllowScannerOnlyInDoc;
 
public String IgnoreMinDocExtraFieldId = "";
 
public int NewLinesAfterImagePrnt;
 
public int MaxDistanceFromCustomer;

public boolean IsEditPlanDocSupplyDate;
 
public int PodProductsMenuOption;

public boolean SaveEmptyPlannedDocs;

public boolean IsDisableTitleToast;
 
public boolean IsFTPLoginPassword;

public boolean IsStockReconDocFilter;
 
public ePODSortPrintLines PODSortPrintLines = ePODSortPrintLines.Disabled;
 
public boolean IsMandatoryQuestionnaireShelfSurveyAlways;
 
public boolean IsAirConditioner;
 
public boolean IsPODPrintStockStatus;
 
/**
 * The sort enum belongs to PODStockManager, not to this class.
 */
public PODStockManager.ePODStockStatusSort PODStockStatusSort = PODStockManager.ePODStockStatusSort.ProductId;
 
public eCheckProfitPriceType CheckProfitPriceType = eCheckProfitPriceType.PriceBeforeDiscount;

public boolean IsPodCalculateExtraFeesOnSkipVisit = true;
 
public boolean PodConfirmGs1UpcBarcode;

public double AirConditionerGoalPercent = 130;

public eColorProductType ColorProductType = eColorProductType.FillLineWithColor;

public String CustomSalesReportName = "";

public boolean IsCalculateBalanceCustomersList;

public boolean RowDiscountDialog = true;

public int SopoSignOption;

public int PODSignOption;

public boolean PodLoginAndStart = true;

public boolean IsDailySalesReportWeight;

public boolean IsBlockCopyApprovedPrice;

public boolean IsProdCommentOnlyOnOpen;

public boolean IsUseCancelPromotionQty;

public int AllowPartialPickup = 1;

public boolean dailySalesReportWithoutPrice;

public boolean IsOnlineLogin;

public eUserSecurityProfile UserSecurityProfile = eUserSecurityProfile.Standart;

public boolean ShelfSurveyRotation;

public boolean IsBarcodeScanSearchContains;

public int ViewPromotionOptions;

public ePODPrintUserDetailsType PODPrintUserDetailsType = ePODPrintUserDetailsType.Route;

public ePrintUserDetailsType PrintUserDetailsType = ePrintUserDetailsType.ActualUser;

public boolean IsBuyGetPromotionsByDocType;

public boolean AllowCompleteUOMWeight;

public eProdMaxQtyMultGroups ProdMaxQtyMultGroups = eProdMaxQtyMultGroups.NotActive;

public boolean IsMarkCreditPaymentPrint;
 
public eCreditCardValidation CreditCardValidation = eCreditCardValidation.OnlyCustCard;

public boolean IsBlockSyncIfLogin;

public boolean IsGiftGame;

public boolean GalleryHorizontalSwipe = true;

/**
 * Starts at JalvaVioAPI until the load sets another type.
 */
public ConnectionDetails.eCommunicationType DefaultCommunicationType = ConnectionDetails.eCommunicationType.JalvaVioAPI;

public String UncommonFromCommonCaption = "";

public boolean IsFilterInCustomerColor;

public boolean IsDeletePicAfterTransmit;

public static enum eStockExeedPlannedDoc
{
	ReferDifferenceBetweenPlannedToOrdered,
	ReferOnlyOrdered
}

public eStockExeedPlannedDoc StockExeedPlannedDoc = eStockExeedPlannedDoc.ReferDifferenceBetweenPlannedToOrdered;

public boolean IsNotDonePlannedCustomerFilter;

public boolean BasedDocVisitCheck;

public String ManagerSignatureCapture = "";

public static enum ePromotionRequestFlow
{
	SendAndWaitForRespone,
	SaveSuspendedDocumentAndSend
}

public ePromotionRequestFlow PromotionRequestFlow = ePromotionRequestFlow.SendAndWaitForRespone;

public boolean IsRoundCreditByUnit;

public String PaymentDynamicCommentCaption = "";

public boolean SystemOnlineLogin;

public double MaxCashAmountRelate;

private int m_EODPrintDocuments = 3;

public boolean IsResetStockOnEOD;

public boolean IsStockFatherSon;

public boolean IsAllowDeleteOnlyTodayDoc;

public int EodTasksMandatory = 7;

public boolean IsONPDiscountRequests;

public boolean IsPrintSalesReportCategories;

public boolean IsPlannedDocPrintOptions;

public boolean SaveSvgSignature;

public int StockDecimalView;

public boolean TrackLocation;

public String CPCLTextSizeBig = "";

public String CPCLTextSizeMedium = "";

public String CPCLTextSizeNormal = "";

public String PrintLineTaxFlag = "";

public boolean IsPrintStockDiff;

public String ReturnDocCommentsTitle = "";

public boolean IsShowAllCategoriesText;

public int CPCLTableLineHeight = 50;

public double CPCLTableCharWidth = 12.30769;

public boolean UseCPCLDesign;

public String CPCLTableGroupTotalCap = "Total";

public boolean CustomerFileReport;

public int StockDaysOfSupply = 1;

public int EODDiffRepPasswordType;

public int EodPreValidation;

public int VisitPlanDocValidation;

}
