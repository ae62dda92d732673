package com.jalvavio.BL;

import com.jalvavio.Interfaces.IAppHashDocumentation;

/**
 * Private static constants that hold the names of application settings,
 * each annotated with its documentation.
 */
public class AppHash {

	/**
	 * Each field holds only the settings key; the value is read elsewhere by this exact string.
	 * Renaming a field is harmless, but editing the string points it at a different setting.
	 */
	@IAppHashDocumentation(optionalValues = { "0 - Net No Vat [default]", "1 - Net With Vat" }, 
			summary = "CreditAlertType when using Manage Credit Alert DocType.")
	private static final String sf_CreditAlertType = "JALVAVIO_CreditAlertAmountType";
	
	/**
	 * The documented default, 0, only accepts the card number stored on the customer's extra
	 * details.
	 */
	@IAppHashDocumentation(optionalValues = { "0 - Credit Card must be customer credit card (Cust.ExtraDetails.CreditCardNumber) [default]", "1 - Free" }, 
			summary = "Validation options for credit card number in simple credit card payment mode")
	private static final String sf_CreditCardValidation = "JALVAVIO_CreditCardValidation";
	
	@IAppHashDocumentation(optionalValues = { "0 - false", "1 - true" }, 
			summary = "true = Filter credit terms list on Total Screen by RANK")
	private static final String sf_CreditTypeBySortOnly = "JALVAVIO_CreditTypeBySortOnly";
	
	/**
	 * This pair differs from the driver stocktaking pair (StockCountDocId / StockCountLabel) only
	 * by the trailing 2, so both suffixes must stay distinct.
	 */
	@IAppHashDocumentation(optionalValues = "String", 
			summary = "Determine the DocTypeId for Critic Stocktaking Route task")
	private static final String sf_CriticStocktakingDocTypeId = "JALVAVIO_StockCountDocId2";
	
	/**
	 * An empty value leaves the label unchanged; any other string replaces it.
	 */
	@IAppHashDocumentation(optionalValues = { " \"\" (empty string) - do nothing.", "any string - value to change to." }, 
			summary = "Determine the Label for Critic Stocktaking Route task")
	private static final String sf_CriticStocktakingLabel = "JALVAVIO_StockCountLabel2";
	
	/**
	 * This key uses the ASKIPOD_ prefix, unlike most keys here, so it must be looked up with that
	 * prefix.
	 */
	@IAppHashDocumentation(optionalValues = { "0 - [default]", "1 - upload data after new crm from visit" },  
			summary = "CRM options")
	private static final String sf_CrmOptions = "ASKIPOD_CrmOptions";
	
	/**
	 * The key name (DynamicSalesReportCap) differs from the field name, so search for the key
	 * string when tracing where it is used.
	 */
	@IAppHashDocumentation(optionalValues = "String", 
			summary = "Will set a custom name to dynamic sales report")
	private static final String sf_CustomSalesReportName = "JALVAVIO_DynamicSalesReportCap";
	
	@IAppHashDocumentation(optionalValues = "String", 
			summary = "Tilte for customers color filter (filter & dialog). Replace the default title.")
	private static final String sf_CustomerColorTitle = "JALVAVIO_CustomerColorTitle";
	
	@IAppHashDocumentation(optionalValues = { "0 - Details", "1 - Profile", "2 - ExtendedDetails", "3 - Finance"},
			summary = "select the default tab in customer details screen")
	private static final String sf_CustomerDetailsDefaultTab = "JALVAVIO_CustomerDefaultTab";

	/**
	 * This is a bit mask, given as one string rather than an array. For example, 2 + 4 + 8 = 14
	 * enables CITY, ADDRESS and APART. 0 is documented as ALL, not none.
	 */
	@IAppHashDocumentation(optionalValues = "0 - ALL, 1 - STATE, 2 - CITY, 4 - ADDRESS, 8 - APART, 16 - ZIP_CODE, 32 - GPS, 64 - NAME, 128 - PHONE, 256 - FAX, 512 - EMAIL, 1024 - CHAIN, 2048 - TYPE, 4096 - SEGMENT, 8192 - USER",
			summary = "Fields to enabled at customer details edit mode (With bitwise operation)")
	private static final String sf_CustomerDetailsFields = "JALVAVIO_CustomerDetailsFields";

	@IAppHashDocumentation(optionalValues = { "0 - false [default]", "1 - true" }, 
			summary = "Show customer menu report")
	private static final String sf_CustomerFileReport = "JALVAVIO_CustomerFileReport";

	/**
	 * 0 turns the filters off; any other value is read as a mask of the filters it contains.
	 */
	@IAppHashDocumentation(optionalValues = { "0 - no", "others value according to wanted filters contains 1..." },
			summary = "Determine mask value for filters in main customers screen")
	private static final String sf_CustomerFilterOption = "JALVAVIO_CustomerFilterOption";

	@IAppHashDocumentation(optionalValues = { "0 - disable", "(int % menuIndex = menuIndex) = enable" },
			summary = "enable = when show customer menu, only menu items indexs that divided into given int, will show")
	private static final String sf_CustomerMenu = "JALVAVIO_CustomerMenu";

	@IAppHashDocumentation(optionalValues = { "0 - regular", "1 - Adapter2 like Coca Cola" }, 
			summary = "Allow select a type of Customer View in Customer List")
	private static final String sf_CustomerViewType = "JALVAVIO_CustomerViewType";

	/**
	 * 0 does not mean no sleep here; it falls back to the documented 250 ms default.
	 */
	@IAppHashDocumentation(optionalValues = { "0 - set default 250ms", "Positive int - timeout in ms" }, 
			summary = "Sleep timeout for reading a byte in dex protocol ")
	private static final String sf_DEXByteReadSleep = "JALVAVIO_DEXByteReadSleep";

	/**
	 * As with the byte-read sleep, 0 selects the documented 500 ms default rather than no sleep.
	 */
	@IAppHashDocumentation(optionalValues = { "0 - set default 500ms", "Positive int - timeout in ms" },
			summary = "Sleep timeout for dex protocol ")
	private static final String sf_DEXSleepTimeout = "JALVAVIO_DEXSleepTimeout";

	/**
	 * The order codes are listed in one string, not as array entries.
	 */
	@IAppHashDocumentation(optionalValues = "0 - by date and time, 1 - by isPrintNegativeValue and customer name, 2 -by customer name, 3 - by doc id", 
			summary = "Determine the order of print in daily sales report")
	private static final String sf_DailySalesPrintOrder = "JALVAVIO_DailySalesPrintOrder";

	@IAppHashDocumentation(optionalValues = "String", 
			summary = "Suffix for daily sales print file name [Defult: empty]")
	private static final String sf_DailySalesPrintSuffix = "JALVAVIO_DailySalesPrintSuffix";

	/**
	 * The stored key is JALVAVIO_ReportWithoutVAT, so 1 means amounts without VAT.
	 */
	@IAppHashDocumentation(optionalValues = { "0 - with vat", "1 - without vat" }, 
			summary = "Determine amount type to display in daily sales report")
	private static final String sf_DailySalesReportAmountsType = "JALVAVIO_ReportWithoutVAT";

	/**
	 * This is a bit mask. For example, 1 + 8 = 9 shows the document date filter and selects it by
	 * default; 1 + 2 + 16 = 19 shows both filters and selects due date.
	 */
	@IAppHashDocumentation(optionalValues = { "0 - Disabled", "contains 1: show document date filter",
			"contains 2: show due date filter", "contains 4: show supply date filter",
			"contains 8: default selection is document date", "contains 16: default selection is due date",
			"contains 32: default selection is supply date" }, 
			summary = "Add option to select, filter and print report by date type")
	private static final String sf_DailySalesReportDate = "JALVAVIO_DailySalesReportDate";

	@IAppHashDocumentation(optionalValues = { "0 - Regular [Default] ", "1 - Last create time" }, 
			summary = "Daily sales report sorter")
	private static final String sf_DailySalesReportSort = "JALVAVIO_DailySalesReportSort";

	@IAppHashDocumentation(optionalValues = { "0 - false", "1 - true" }, 
			summary = "Will show weights in daily sales report when qtyType = 3 and show total also")
	private static final String sf_DailySalesReportWeight = "JALVAVIO_DailySalesReportWeight";

	/**
	 * The stored key is JALVAVIO_ReportWithoutPrice, so 1 hides the price.
	 */
	@IAppHashDocumentation(optionalValues = { "0 - with price [default] ", "1 - without price" }, 
			summary = "Hide price at daily sales report")
	private static final String sf_DailySalesReportWithoutPrice = "JALVAVIO_ReportWithoutPrice";

    @IAppHashDocumentation(optionalValues = { "0 - false", "1 - true" }, 
    		summary = "help to choose between fields indexes in file: pda_CreditStatus.dat on finance screen")
    private static final String sf_DataFromCustFinance = "JALVAVIO_DataFromCustFinance";

    @IAppHashDocumentation(optionalValues = "string", 
    		summary = "MDY OR DMY ")
    private static final String sf_DateFormat = "JALVAVIO_DateFormat";

	@IAppHashDocumentation(optionalValues = "int", 
			summary = "set future Supply Date (in days) on Total Screen")
	private static final String sf_DaysOfSupply = "JALVAVIO_DaysOfSupply";

	@IAppHashDocumentation(optionalValues = "int", 
			summary = "Refer Double number of digit after point in calculations")
	private static final String sf_DecimalDigitCalc = "JALVAVIO_DecimalDigitCalc";

	/**
	 * The stored key is JALVAVIO_DecimalProfitView, not a name matching the field.
	 */
	@IAppHashDocumentation(optionalValues = "int", 
			summary = "Refer Double number of digit after point in PriceListDialog")
	private static final String sf_DecimalDigitPriceListDialogView = "JALVAVIO_DecimalProfitView";

	@IAppHashDocumentation(optionalValues = "int", 
			summary = "Determine decimal numbers number of digit in print price")
	private static final String sf_DecimalDigitPrintPrice = "JALVAVIO_DecimalDigitPrintPrice";

	@IAppHashDocumentation(optionalValues = "int", 
			summary = "Determine decimal numbers number of digit in print price")
	private static final String sf_DecimalDigitPrintQty = "JALVAVIO_DecimalDigitPrintQty";

	@IAppHashDocumentation(optionalValues = "int", 
			summary = "Refer Double number of digit after point in views")
	private static final String sf_DecimalDigitView = "JALVAVIO_DecimalDigitView";

	/**
	 * A missing value is documented to behave like 0.
	 */
	@IAppHashDocumentation(optionalValues = { "0 or no value - JalvaVioAPI (Version 2.0)", "1 - old ASKI_WS (Version 1.0)" }, 
			summary = "Default Communication Type")
	private static final String sf_DefaultCommunicationType = "JALVAVIO_DefaultComType";

	/**
	 * A positive value is a field index in pda_CustHTMLMsg.dat; 0 disables the HTML.
	 */
	@IAppHashDocumentation(optionalValues = { "0 - disable", "positive int - pda_CustHTMLMsg.dat index field" },
			summary = "enable = show HTML in visit screen from field of given index")
	private static final String sf_DefaultHTMLCommentInVisit = "JALVAVIO_HTMLCommentInVisit";

	@IAppHashDocumentation(optionalValues = { "0 - off.", "1 - recent products.", "2 - non recent products." }, 
			summary = "Determines the default recent products category.")
	private static final String sf_DefaultRecentProducts = "JALVAVIO_DefaultRecentProducts";

	@IAppHashDocumentation(optionalValues = "String", 
			summary = "Default Dynamic Sales report group id")
	private static final String sf_DefaultSalesReportCategoryId = "JALVAVIO_DefaultSalesReportCat";

	@IAppHashDocumentation(optionalValues = "0 - Search in all products, 1 - Search in current filter", 
			summary = "Determines the default search mode in products list")
	private static final String sf_DefaultSearchProductsOptions = "JALVAVIO_DefaultSearchOptions";

	@IAppHashDocumentation(optionalValues = { "0 - no delay", "others - delay time in milliseconds" }, 
			summary = "Determines Delay after send signature to Printer")
	private static final String sf_DelayAfterPrint = "JALVAVIO_DelayAfterPrint";

	@IAppHashDocumentation(optionalValues = { "0 - no delay", "others - delay time in milliseconds" }, 
			summary = "Determines Delay Before send file to Printer")
	private static final String sf_DelayBeforePrint = "JALVAVIO_DelayBeforePrint";

	@IAppHashDocumentation(optionalValues = { "0 - User approval [default]", "1 - All payments are preapproved & uneditable" },
            summary = "Sets deposit approval behavior")
    private static final String sf_DepositApproval = "JALVAVIO_DepositApproval";

    @IAppHashDocumentation(optionalValues = "0 - false, 1 - true",
			summary = "")
	private static final String sf_DepositOnEndDay = "JALVAVIO_DepositOnEndDay";

	@IAppHashDocumentation(optionalValues = { "0 - false", "1 - true" }, 
			summary = "Determine if the deposits should have validation")
	private static final String sf_DepositValidation = "JALVAVIO_DepositValidation";

	@IAppHashDocumentation(optionalValues = { "0 - no delay", "others - delay time in milliseconds" }, 
			summary = "Determines Delay before printing diff report")
	private static final String sf_DiffReportPrintDelay = "JALVAVIO_DiffReportPrintDelay";

	@IAppHashDocumentation(optionalValues = { "0 - false [default]", "1 - true" }, 
			summary = "Disable search past invoices lines")
	private static final String sf_DisableSearchPastInvoiceLine = "JALVAVIO_DisableSearchPastInvoiceLine";

	@IAppHashDocumentation(optionalValues = { "0 - Disabled", "1 - Enabled" }, 
			summary = "Will disable title toast in POD")
	private static final String sf_DisableTitleToast = "ASKIPOD_DisableTitleToast";

	@IAppHashDocumentation(optionalValues = "int", 
			summary = "change discount")
	private static final String sf_DiscCancelGradedPrice = "JALVAVIO_DiscCancelGradedPrice";

	@IAppHashDocumentation(optionalValues = "int color", 
			summary = "Set discount and price badge color")
	private static final String sf_DiscPriceBadgeColor = "JALVAVIO_DiscPriceBadgeColor";

	/**
	 * This key carries no IAppHashDocumentation annotation, so it has no documented values or
	 * summary.
	 */
	private static final String sf_DiscountByMinPrice = "JALVAVIO_DiscountByMinPrice";

	@IAppHashDocumentation(optionalValues = { "0 - false", "1 - true" }, 
			summary = "true = calculate discount for each item with current customer's discount")
	private static final String sf_DisplayCustDiscOnLine = "JALVAVIO_DisplayCustDiscOnLine";

	/**
	 * The stored key is JALVAVIO_ForceRightToLeft; lookups go by this string, not by the field
	 * name.
	 */
	@IAppHashDocumentation(optionalValues = { "0 - false", "1 - true" }, 
			summary = "Is should fit direction for RightToLeft Language")
	private static final String sf_DoNotFitRightToLeft = "JALVAVIO_ForceRightToLeft";

	@IAppHashDocumentation(optionalValues = "int", 
			summary = "Defines the DocType Id for the preference")
	private static final String sf_DocIdForPreference = "JALVAVIO_DocIdForPreference";

	@IAppHashDocumentation(optionalValues = "string", 
			summary = "Document Total activity ExtraField Caption ")
	private static final String sf_DocTotalExtraFieldCap = "JALVAVIO_DocTotalExtraFieldCap";

	/**
	 * The value is a comma-separated list. For example, "A,B" prints only those two documents, and
	 * an empty value prints every document.
	 */
	@IAppHashDocumentation(optionalValues = "empty- print all docs , other value - docs to print", 
			summary = "Determine the document to print in automatic daily report splitted by , ")
	private static final String sf_DocsForEODAutoPrint = "JALVAVIO_DocsForEODAutoPrint";

	@IAppHashDocumentation(optionalValues = { "0 -Default- Disabled", "1 - Enabled" }, 
			summary = "Will show Driver cash report in POD pre trip screen in workflow conditions")
	private static final String sf_DriverCashReport = "JALVAVIO_DriverCashReport";

	/**
	 * This is the driver counterpart of the critic stocktaking keys above and uses the same keys
	 * without the trailing 2.
	 */
	@IAppHashDocumentation(optionalValues = "String", 
			summary = "Determine the DocTypeId for Driver Stocktaking Route task")
	private static final String sf_DriverStocktakingDocTypeId = "JALVAVIO_StockCountDocId";

	@IAppHashDocumentation(optionalValues = { " \"\" (empty string) - do nothing.", "any string - value to change to." }, 
			summary = "Determine the Label for Driver Stocktaking Route task")
	private static final String sf_DriverStocktakingLabel = "JALVAVIO_StockCountLabel";

	@IAppHashDocumentation(optionalValues = "0 - false, 1 - true",
			summary = "enable Auto Print Report on EOD")
	private static final String sf_EODAutoPrintReport = "JALVAVIO_EODAutoPrintReport";

	@IAppHashDocumentation(optionalValues = "int",
			summary = "set EOD screen difference report password type")
	private static final String sf_EODDiffRepPasswordType = "JALVAVIO_EODDiffRepPasswordType";

	/**
	 * This is a bit mask. For example, 1 + 2 = 3 prints the daily sales and daily payment reports.
	 * 16 does not add a document; it changes how the sales report is sorted.
	 */
	@IAppHashDocumentation(optionalValues = { "0 - Nothing", "contains 1 - Daily Sales Report",
			"contains 2 - Daily Payment Report", "contains 4 - Stock Status",
			"contains 8 - Damage Stock Status, contains 16 - Dont Sort sales report By Archive Name" },
			summary = "Will choose which documents to print in EOD screen")
	private static final String sf_EODPrintDocuments = "JALVAVIO_EODPrintDocuments";

	/**
	 * This is a bit mask of task states. For example, 1 + 8 = 9 makes the transmitted and print
	 * tasks mandatory.
	 */
	@IAppHashDocumentation(optionalValues = { "0 - NONE", "TASK_TRANSMITED = 1", "TASK_SUSPENDED = 2",
			"TASK_INCOMPLETE = 4", "TASK_PRINT = 8" },
			summary = "Is EOD task is mandatory (by contains value)")
	private static final String sf_EODTasksMandatory = "JALVAVIO_EODTasksMandatory";

	@IAppHashDocumentation(optionalValues = "String", 
			summary = "ERP Data Date")
	private static final String sf_ERPDataDate = "JALVAVIO_ERPDataDate";

	@IAppHashDocumentation(optionalValues = "String",
			summary = "License key in order to print on the cash register Example: 123456789")
	private static final String sf_EcrKey = "JALVAVIO_EcrKey";

	@IAppHashDocumentation(optionalValues = "String",
			summary = "The cash register name and serial number Example : BTDP50 1234")
	private static final String sf_EcrName = "JALVAVIO_EcrName";

    /**
     * 0 means no password is needed; any other value is the user type code allowed through.
     */
    @IAppHashDocumentation(optionalValues = "0 - no password is needed to elapse stock Others values: code type of user ",
            summary = "Determines with what user type will be allowed to elapse the stock and to enter stock status screen when use JALVAVIO_StockStatusPassword ")
    private static final String sf_ElapseStockPWDType = "JALVAVIO_ElapseStockPWDType";

	@IAppHashDocumentation(optionalValues = { "0 - false", "1 - true" }, 
			summary = "true = Enable to cancel print in total, payment total screens")
	private static final String sf_EnableCancelPrint = "JALVAVIO_EnableCancelPrint";
	
	@IAppHashDocumentation(optionalValues = "String",
			summary = "Will enforce user to perform the specified stock document (by docTypeId) when trying to enter customers screen")
	private static final String sf_EnforceStockDocument = "JALVAVIO_EnforceStockDoc";

	/**
	 * 1 blocks all access. The values 2 and 4 are checked by containment, so 6 allows password
	 * release both on direct access and when routed to EOD.
	 */
	@IAppHashDocumentation(optionalValues = { "0 - no block [default]", "1 - block all",
			"contain 2 - Allow password release when accessing EOD activity directly",
			"contains 4 - Allow password release when routed to EOD activity" },
			summary = "Block access to EOD when undone planned documents exist")
	private static final String sf_EodPreValidation = "JALVAVIO_EodPreValidation";

	/**
	 * The documentation ties these options to UseEODOption = 3.
	 */
	@IAppHashDocumentation(optionalValues = { "0 - default", "1 - ShowPrintTask", "2 - IGNORE_SUSPENDED" },
            summary = "Options for EOD (UseEODOption = 3)")
	private static final String sf_EodTasksOptions = "JALVAVIO_EodTasksOptions";

	@IAppHashDocumentation(optionalValues = { "0 - old view", "1 - another view" }, 
			summary = "Controls the view of erp answer screen")
	private static final String sf_ErpAnswerType = "JALVAVIO_ErpAnswerType";

	@IAppHashDocumentation(optionalValues = "String", 
			summary = "Determines a name of extra stock quantity in stock documents")
	private static final String sf_ExtraStockName = "JALVAVIO_ExtraStockName";

	/**
	 * This is one of four keys (main folder, password, URL, user name) that together describe the
	 * FTP upload target.
	 */
	@IAppHashDocumentation(optionalValues = "String", 
			summary = "Upload not transmitted data to FTP Main folder")
	private static final String sf_FTPMainFolder = "JALVAVIO_FTPMainFolder";

	@IAppHashDocumentation(optionalValues = "String",
			summary = "Upload not transmitted data to FTP User password")
	private static final String sf_FTPPassword = "JALVAVIO_FTPPassword";

	@IAppHashDocumentation(optionalValues = "String", 
			summary = "Upload not transmitted data to FTP Url")
	private static final String sf_FTPUrl = "JALVAVIO_FTPUrl";

	@IAppHashDocumentation(optionalValues = "String", 
			summary = "Upload not transmitted data to FTP User Name")
	private static final String sf_FTPUserName = "JALVAVIO_FTPUserName";

	@IAppHashDocumentation(optionalValues = "int", 
			summary = "Number of copies to print for final difference report")
	private static final String sf_FinalDiffReportCopies = "JALVAVIO_FinalDiffReportCopies";

	/**
	 * 0 disables the check; a positive value is the number of days after which the password must
	 * be changed.
	 */
	@IAppHashDocumentation(optionalValues = "0 - Disabled, Integer > 0 - Number of days",
			summary = "define number of days passed the user must change his password")
	private static final String sf_ForcePasswordDays = "JALVAVIO_ForcePasswordDays";

	/**
	 * The value is a long in milliseconds, documented from 0 up to Long.MAX_VALUE (2^63 - 1).
	 */
	@IAppHashDocumentation(optionalValues = "Long: 0 - 9,223,372,036,854,775,807", 
			summary = "Time for GCM registration timeout. At ms")
	private static final String sf_GCMRegisterTimeout = "JALVAVIO_GCMRegisterTimeout";

	@IAppHashDocumentation(optionalValues = { "0 - Disabled", "1 - Enabled" }, 
			summary = "")
	private static final String sf_GS1Tracking = "JALVAVIO_GS1Tracking";

	@IAppHashDocumentation(optionalValues = { "0 - false", "1 - true [default]" }, 
			summary = "Allow horizontel swipe for change categories")
	private static final String sf_GalleryHorizontalSwipe = "JALVAVIO_GalleryHorizontalSwipe";

	/**
	 * The two literals are joined into a single string, so this option list is one entry, not an
	 * array.
	 */
	@IAppHashDocumentation(optionalValues = 
		    "Values : 0- Default - Only Route Planned docs are available" + 
		    "   1- Route Planned Docs and Planned docs with empty value in field VSCustomerOrderHeader_RouteIDOut.",
			summary = "Add General Planned Doc to Routs Planned Docs when working on Route Mode ( JALVAVIO_PODMode ))")
	private static final String sf_GeneralPlanDocInRoute = "JALVAVIO_GeneralPlanDocInRoute";

	@IAppHashDocumentation(optionalValues = { "0 - Integer", "1 - double by view parameter" }, 
			summary = "Show the goals in customers, document screens with selected format")
	private static final String sf_GoalViewFormat = "JALVAVIO_GoalViewFormat";

	/**
	 * The documented default is 1, amount with discount, not 0.
	 */
	@IAppHashDocumentation(optionalValues = { "0 - Amount, 1 - Amount with discount [Default]", "2 - Quantity in units" }, 
			summary = "Determine document goal type")
	private static final String sf_GoalsType = "JALVAVIO_GoalsType";

	@IAppHashDocumentation(optionalValues = { "0 - Waze", "1 - Google maps" }, 
			summary = "Determines the GPS application to lunch when user press on Route in Customer Details screen")
	private static final String sf_GpsRouteType = "JALVAVIO_GpsRouteType";

	/**
	 * The second array entry holds both 2 and 3.
	 */
	@IAppHashDocumentation(optionalValues = { "0 - no group", "1 - by day", "2 - by month, 3 - by date range groups" },
			summary = "Show the receipts in payments screens group by selected option")
	private static final String sf_GroupArByDate = "JALVAVIO_GroupArByDate";

	@IAppHashDocumentation(optionalValues = { "0 - DueDate [default]", "1 - IssueDate" }, 
			summary = "Receipts date grouping order (For AR screens)")
	private static final String sf_GroupReceiptDateMode = "JALVAVIO_GroupReceiptDateMode";

	/**
	 * When this is true, each payment document takes its number from the receipt book.
	 */
	@IAppHashDocumentation(optionalValues = { "0 - false", "1 - true" }, 
			summary = "true = each payment document will receive number from receipt book")
	private static final String sf_HavingReceiptBook = "JALVAVIO_HavingReceiptBook";


}
