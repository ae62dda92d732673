package com.jalvavio.BL;

import com.jalvavio.Interfaces.IAppHashDocumentation;

/**
 * Each constant's string value is the name of the setting, and its annotation lists the accepted
 * values and a summary. Field names often differ from their strings; for example,
 * sf_IsRedProductInMinimumStock holds "JALVAVIO_GeneralInventoryAlert". The fields are private, so
 * renaming one affects only this class. Editing a string changes which setting the field names.
 */
public class AppHash {
    @IAppHashDocumentation(optionalValues = { "0 - false", "1 - true"},  summary = "Define if to print signature when printing a document")
	private static final String sf_IsPrintSignature = "JALVAVIO_PrintSignature";
    /**
     * Value 2 also depends on a Height attribute in the xml template. Without that attribute, the
     * documentation gives no paper size for this mode.
     */
    @IAppHashDocumentation(optionalValues = {"0 - off", "1 - on",
			"2 - on with custom paper size (Height attribute in xml template)"}, summary = "Determine if print with papers or one paper only")
	private static final String sf_IsPrintWithPapers = "JALVAVIO_IsPrintWithPapers";
    @IAppHashDocumentation(optionalValues = { "0 - false", "1 - true"},  summary = "Determine when add new promotion request level, the buy product will be equals to get, by default, on relevant promotions types")
	private static final String sf_IsPromotionsRequestsLevelBuyEqualsToGet = "JALVAVIO_BuyEqualsToGet";
    @IAppHashDocumentation(optionalValues = {"0 - Disabled", "1 - Active"},  summary = "re-create document to print on print ADocument.PrintExistingDocumentByParameter function")
	private static final String sf_IsRecreateExistingDocumentOnPrint = "JALVAVIO_RecreatePrintDoc";
    @IAppHashDocumentation(optionalValues = { "0 - false", "1 - true"},  summary = "true = Color product red when quantityOnHand is smaller then minimum stock")
	private static final String sf_IsRedProductInMinimumStock = "JALVAVIO_GeneralInventoryAlert";
    /**
     * Here optionalValues is one string holding both values, not a two-element list. Java accepts
     * a lone value for an array element without braces. Both forms appear in this class, so
     * optionalValues must be an array type.
     */
    @IAppHashDocumentation(optionalValues = "0 - false, 1 - true" ,  summary = "Set related product from files for customer and docType")
	private static final String sf_IsRelatedProductByDoc = "JALVAVIO_RelatedProductByDoc";
    /**
     * This default applies only when IsPODMode is on, according to its summary.
     */
    @IAppHashDocumentation(optionalValues = "0 - false, 1 - true" ,  summary = "Set the customer filter - 'remained customers in current route' as default when IsPODMode is on")
	private static final String sf_IsRemaindCustomersInCurrentRouteDefault = "JALVAVIO_RemainedCustRouteDef";

    @IAppHashDocumentation(optionalValues = { "0 - false", "1 - true" },  summary = "Determines if remove zero characters from scanned code from camera and barcode reader.")
	private static final String sf_IsRemoveZerosOnScan = "JALVAVIO_RemoveZerosOnScan";
    /**
     * This sync runs only when push notification code 77 arrives and the user enters the customers
     * screen. It does not initiate.
     */
    @IAppHashDocumentation(optionalValues = "0 - false, 1 - true" ,  summary = "Sync data (without initiate) when push notification code 77 received and user entered to customers screen")
	private static final String sf_IsResyncRouteOnChange = "JALVAVIO_ResyncRouteOnChange";
	
    @IAppHashDocumentation(optionalValues = { "0 - false", "1 - true"},  summary = "Determine if round double without unnecessary zeros when using DecimalDigitView parameter")
	private static final String sf_IsRoundDoubleWithoutUnnecessaryZeros = "JALVAVIO_RoundWithoutZeros";
	@IAppHashDocumentation(optionalValues = { "0 - false", "1 - true"},  summary = "Determine if round the document before saving")
	private static final String sf_IsRoundingDocument = "JALVAVIO_RoundingDocMethod";
    @IAppHashDocumentation(optionalValues = { "0 -Default- Disabled", "1 - Enabled"},  summary = "Will show scan button in customers screen, enable to search by scanning customer code or name")
	private static final String sf_IsScanCustomer = "JALVAVIO_ScanCustomer";

    @IAppHashDocumentation(optionalValues = { "0 - false", "1 - true" },  summary = "Determines if search all product with scanned barcode")
	private static final String sf_IsSearchMultipleProductsOnBarcodeScan = "JALVAVIO_MultiProdOnBarcodeScn";
	private final static String sf_IsSearchProductInCategory = "JALVAVIO_SearchProductInCat";
	
    @IAppHashDocumentation(optionalValues = { "0 - false", "1 - true" },  summary = "Determines whether send data to server after deposite save ")
	private static final String sf_IsSendAfterDepositSave = "JALVAVIO_IsSendAfterDepositSave";
	
    @IAppHashDocumentation(optionalValues = { "0 - false", "1 - true"},  summary = "Allow to set manual discount for all ordered products in document total screen")
	private static final String sf_IsSetManualDiscountToAll = "JALVAVIO_SetManualDiscToAll";

    @IAppHashDocumentation(optionalValues = "0 - false, 1 - true" ,  summary = "Share Data Between Manager And User (Stock, AR, Documents, Cancal planned documents, Is customer done)")
	private static final String sf_IsShareDataBetweenManagerAndUser = "JALVAVIO_ShareDataManagerUser";

    @IAppHashDocumentation(optionalValues = "0 - false, 1 - true" ,  summary = "Define if shared folder is external directory (on sd card), or is in default application path.")
	private static final String sf_IsSharedFolderExternal = "JALVAVIO_ExtSharedFolder";

    @IAppHashDocumentation(optionalValues = { "0 - false", "1 - true" },  summary = "Determine if show type filter in patments screens")
	private static final String sf_IsShowARTypeInPayment = "JALVAVIO_ShowARTypeInPayment";
    @IAppHashDocumentation(optionalValues = { "0 - false [default]", "1 - true"},  summary = "Will show category text also for not logic categories")
	private static final String sf_IsShowAllCategoriesText = "JALVAVIO_ShowAllCategoriesText";
    @IAppHashDocumentation(optionalValues = "0 - false, 1 - true" ,  summary = "Enable show button 'Save Opened Planned Documents' in route planned documents screen")
	private static final String sf_IsShowAutoSaveRouteOpenedPlannedDocuments =  "JALVAVIO_ShowAutoSaveRouteDocs";
    /**
     * This takes effect through the DocType.AllowQt bonus setting and controls whether bonus entry
     * shows in product details.
     */
    @IAppHashDocumentation(optionalValues = { "0 - false", "1 - true"},  summary = "Enable this parameter will control the bonus quantity insertion visibility in product details screen, to show if the new DocType.AllowQt bonus is enabled.")
	private static final String sf_IsShowBonusInProductDetailsByAllowQyParam = "JALVAVIO_DisplayBonusType";
    @IAppHashDocumentation(optionalValues = "0 - Hide [Default], 1 - Show button" ,  summary = "Determines if show button for open dialog for change worker role (major\\helper)")
	private static final String sf_IsShowChangeWorkerRole = "JALVAVIO_ShowChangeWorkerRole";
    /**
     * This has an effect only when JALVAVIO_CustomerViewType is greater than 0. Setting it alone
     * changes nothing in the list.
     */
    @IAppHashDocumentation(optionalValues = "0 - false, 1 - true" ,  summary = "Show visit time in customers list when JALVAVIO_CustomerViewType > 0")
	private static final String sf_IsShowCustomCustLstVisitTime = "JALVAVIO_CustomCustLstVisitTime";
    @IAppHashDocumentation(optionalValues = { "0 - false", "1 - true" },  summary = "Is show customer code at customers list.")
	private static final String sf_IsShowCustomerCodeAtCustomerList = "JALVAVIO_ShowCustCodeAtCustList";
    @IAppHashDocumentation(optionalValues = { "0 - false", "1 - true" },  summary = "Determines if show customer message in customers screen instead of address")
	private static final String sf_IsShowCustomerMessageInCustomersScreen = "JALVAVIO_ShowCustMsgInList";

	/**
	 * These documented values are the words true and false, not the 0 and 1 used by most flags
	 * here.
	 */
	@IAppHashDocumentation(optionalValues = { "true - to show", "false - to disappear" },  summary = "Determine whether to show or not the 'Deals' category")
	private static final String sf_IsShowDealsCategory = "JALVAVIO_IsShowDealsCategory";
    @IAppHashDocumentation(optionalValues = "0 - false [Default], 1 - true" ,  summary = "Define if show defectStock item in stock menu")
	private static final String sf_IsShowDefectStock = "JALVAVIO_IsShowDefectStock";
    @IAppHashDocumentation(optionalValues = "0 - false, 1 - true" , summary = "Show done visits progress percentage bar in customers screen")
	private static final String sf_IsShowDoneVisitsProgress = "JALVAVIO_ShowDoneVisitsProgress";
	
	/**
	 * Like the deals category flag, this is documented with true and false rather than 0 and 1.
	 */
	@IAppHashDocumentation(optionalValues = { "true - to show", "false - to disappear" },  summary = "show shelf survey restore btn")
	private final static String sf_IsShowLoadLatestShelfSurveyBtn = "JALVAVIO_RestoreShelfSurvey";
	
	@IAppHashDocumentation(optionalValues = { "0 - false", "1 - true" },  summary = "Determine if Show Mesages Screen After Sync")
	private static final String sf_IsShowMesagesScreenAfterSync = "JALVAVIO_ShowMSGsAfterSync";

	@IAppHashDocumentation(optionalValues = {"0 - false", "1 - true"},  summary = "Determines whether show or hide 'new in preference' category")
	private static final String sf_IsShowNewInPreferenceCategory = "JALVAVIO_NewInPreference";
    /**
     * Value 0 shows every survey product, and value 1 narrows the survey to products the customer
     * owns.
     */
    @IAppHashDocumentation(optionalValues = {"0 - showAllProductsWithinSurvey" , "1 - showOnlyCustOwnedProductsWithinSurvey"},  summary = "Choose whether to show within survey all survey products or just those owned by the cust")
	private static final String sf_IsShowOnlyCustOwnedProductsInSurvey = "JALVAVIO_SurveyProdInCust";

	@IAppHashDocumentation(optionalValues = {"0 - false", "1 - true"},  summary = "Add 'Properties' categorty to category list, Pressing will open a pop up with product-properties selection, its will filter the product by selected properties.")
	private final static String sf_IsShowPropertiesCategory = "JALVAVIO_ShowPropCat";
	
	@IAppHashDocumentation(optionalValues = { "0 - false", "1 - true" },  summary = "true = Show sum of cases and units of displayed product in product list")
	private static final String sf_IsShowQuantitiesSumForDisplayedProducts = "JALVAVIO_ShowQtySumProdList";
    @IAppHashDocumentation(optionalValues = {"0 - Disabled" , "1 - Enabled"},  summary = "Will show points in PICOS questionnaire")
	private static final String sf_IsShowQuestPicosPoints = "JALVAVIO_ShowQuestPicosPoints";
    @IAppHashDocumentation(optionalValues = "0 - false, 1 - true" ,  summary = "Determines whether to show information of sub category")
	private static final String sf_IsShowSubCategoryInfo = "JALVAVIO_IsShowSubCatInfo";
	/**
	 * This is a three-way setting, not a flag. Value 1 counts planned quantities in the total, and
	 * value 2 counts only lines that have quantities.
	 */
	@IAppHashDocumentation(optionalValues = "0 - false, 1 - include planned quatities, 2 - only with quantities",  summary = "Determines whether to show information of total Lines count in total screen")
	private static final String sf_IsShowTotalLines = "JALVAVIO_IsShowTotalLines";
    @IAppHashDocumentation(optionalValues = { "0 - false", "1 - true"},  summary = "Determines if sort the products in document by insert time at filter mode")
	private static final String sf_IsSortProductsByInseredQuantityTimeInFilterMode = "JALVAVIO_SortProdByInsert";
    @IAppHashDocumentation(optionalValues = { "0 - false", "1 - true"},  summary = "Determine if can plan stock in vansale Mode")
	private static final String sf_IsStockPlanning = "JALVAVIO_PlanStock";
    /**
     * This key starts with ASKIPOD_, not JALVAVIO_, so a search by the common prefix will miss it.
     */
    @IAppHashDocumentation(optionalValues = {"0 - Disabled" , "1 - Enabled"},  summary = "Will show option to filter stock recon by document type (delivery or pickup)")
	private static final String sf_IsStockReconDocFilter = "ASKIPOD_StockReconDocFilter";
    @IAppHashDocumentation(optionalValues = { "0 - false", "1 - true"},  summary = "Determine if the toast should talk")
	private static final String sf_IsTextToSpeech = "JALVAVIO_EnforceTextToSpeech";
	/**
	 * When on, the document's total goal comes from pda_CustCustomGoal.dat instead of the sum in
	 * pda_CustCategoryGoal.dat.
	 */
	@IAppHashDocumentation(optionalValues = { "0 - false", "1 - true"},  summary = "Using this parameter will set the total goal part in document that coming from pda_CustCustomGoal.dat file instead sum of pda_CustCategoryGoal.dat")
	private static final String sf_IsUseCustomGoal = "JALVAVIO_UseCustomGoal";
    @IAppHashDocumentation(optionalValues = {"0 - false" , "1 - true"},  summary = "Is Use Customer Discount Groups - different discount for each product")
	private static final String sf_IsUseCustomerDiscountGroups = "JALVAVIO_UseCustDiscGroups";
    /**
     * Only 0, 1, 2 and 4 are documented, and 3 is not among them.
     */
    @IAppHashDocumentation(optionalValues = { "0 - Disabled" , "1 - Active", "2 - Active as default", "4 - View items default" },  summary = "Determine if use extended search in product list activity")
	private static final String sf_IsUseExtendedSearch = "JALVAVIO_AllowSearchEngine";
    @IAppHashDocumentation(optionalValues = { "0 - false" , "1 - true"},  summary = "Determines if User can view and change the discount structure of product in product details screen")
	private static final String sf_IsUseHierarchyDiscounts = "JALVAVIO_UseHierarchyDiscounts";
    @IAppHashDocumentation(optionalValues = { "0 - false" , "1 - true"},  summary = "Determines if Use SFA payment screen in POD mode")
	private static final String sf_IsUseSFAPaymentInPOD = "JALVAVIO_UseSFAPaymentInPOD";
    @IAppHashDocumentation(optionalValues = { "0 - false" , "1 - true"},  summary = "Determine if Use suppliers filter in sales report")
	private static final String sf_IsUseSuppliersFilterInDailySalesReport = "JALVAVIO_UseSupplierSalesReport" ;
    @IAppHashDocumentation(optionalValues = {"0 - false" , "1 - true"},  summary = "true = Work in vansale mode")
	private static final String sf_IsVSMode = "JALVAVIO_VSMode";
    @IAppHashDocumentation(optionalValues = "0 - false, 1 - true" ,  summary = "Validate all Lines prices and conditions when user press on 'total' button")
	private static final String sf_IsValidateLinesOnTotal = "JALVAVIO_ValidateLinesOnTotal";
    @IAppHashDocumentation(optionalValues = "0 - false, 1 - true" ,  summary = "Is Vending Test Mode")
	private static final String sf_IsVendingTestMode = "JALVAVIO_VendingTestMode";

    @IAppHashDocumentation(optionalValues = "0 - false, 1 - true" ,  summary = "Determines if the user should report start/end work day")
	private static final String sf_IsWorkReport = "JALVAVIO_WorkReport";
    @IAppHashDocumentation(optionalValues = "0 - false, 1 - true" ,  summary = "is support xrs tasks integration like login logout ...")
	private static final String sf_IsXRSIntegration = "JALVAVIO_XRSIntegration";

    /**
     * This is a free-text value, not a 0/1 flag.
     */
    @IAppHashDocumentation(optionalValues = "String" ,  summary = "The agent's company licensed company ID")
	private static final String sf_LicensedCompanyID = "JALVAVIO_LicensedCompanyID";
	
    @IAppHashDocumentation(optionalValues = "String" ,  summary = "The agent's company licensed company name")
	private static final String sf_LicensedCompanyName = "JALVAVIO_LicensedCompanyName";
    /**
     * A value of 0 turns locking off. Any positive integer sets the idle timeout, and negative
     * values are not documented.
     */
    @IAppHashDocumentation(optionalValues = {"0 - disable" , "Positive in - enable"},  summary = "enable = lock system after non user interaction timeout (int value)")
	private static final String sf_LockUpTime = "JALVAVIO_LockUpTime";
    @IAppHashDocumentation(optionalValues = {"0 - false" , "1 - true"},  summary = "Determine if log all steps in  Dynamic/sap Pricing mode ")
	private static final String sf_LogSapPricing = "JALVAVIO_LogSapPricing";

    /**
     * When on, the user name from secure login takes the place of the application user code.
     */
    @IAppHashDocumentation(optionalValues = {"0 - False" , "1 - True"},  summary = "The user name from secure login - will replace the application user code")
	private static final String sf_LoginChangeUserCode = "JALVAVIO_LoginChangeUserCode";
	
    /**
     * The listed values are bit flags that add up, with 0 meaning every type. For example, 3
     * accepts the system and administrator passwords, 6 accepts the administrator and master
     * passwords, and 7 accepts all three.
     */
    @IAppHashDocumentation(optionalValues = "0 - All, 1 - SystemPassword, 2 - AdministratorPassword, 4 - MasterPassword",  summary = "Types of passwords that accepted at login screen (With bitwise operation) in addition to regular user password")
	private static final String sf_LoginScreenPasswordType = "JALVAVIO_LoginPasswordType";
    @IAppHashDocumentation(optionalValues = {"0 - no", "1 - user code" },  summary = "Determine if validation checks should be performed at login")
	private static final String sf_LoginValidation = "JALVAVIO_LoginValidation";

    /**
     * The offset is in pixels and applies only to CPCL printing. A value of 0 prints the logo with
     * no space before it.
     */
    @IAppHashDocumentation(optionalValues = "0 - Disabled, Integer > 0 - Offset size in pixels" ,  summary = "Set offset (space before image) to printed logo when using CPCL printer")
	private static final String sf_LogoOffset = "JALVAVIO_LogoOffset";
	private static final String sf_LongTimeOutInMiliseconds = "JALVAVIO_LongTimeOut";
	/**
	 * A value of 0 keeps the 3500 ms long toast. A value of 5000 would make long toasts last 5
	 * seconds.
	 */
	@IAppHashDocumentation(optionalValues = "0 - Disabled, long > 0 - Duration in milliseconds" ,  summary = "Will set custom long Toast duration instead of 3500 milliseconds")
	private static final String sf_LongToastDuration = "JALVAVIO_LongToastDuration";
	@IAppHashDocumentation(optionalValues = "String",  summary = "Unavailable")
	private static final String sf_MailForMsg = "JALVAVIO_MailForMsg";
	@IAppHashDocumentation(optionalValues = "String",  summary = "Set the company name in companies sales report")
	private static final String sf_MainCompanyName = "JALVAVIO_MainCompanyName";
	@IAppHashDocumentation(optionalValues = "0 - Nothing [Default], 1 - Exit",  summary = "Define what happend when user press BACK button, in application main screen")
	private static final String sf_MainScreenBackMode = "JALVAVIO_MainScreenBackMode";
	@IAppHashDocumentation(optionalValues = {"0 - ByUserCode [default]", "1 - ByEmployeeCode"},  summary = "Define from were to take main sync user code")
	private static final String sf_MainUserCode = "JALVAVIO_MainUserCode";
	/**
	 * Unlike most flags here, this one defaults to 1 (true).
	 */
	@IAppHashDocumentation(optionalValues = {"0 - false", "1 -(default) true"},  summary = "Manage Payment Print - history and new in payment report")
	private static final String sf_ManagePaymentPrint = "JALVAVIO_ManagePaymentPrint";
	@IAppHashDocumentation(optionalValues = "text",  summary = "Sets the description for a manager approval general block")
	private static final String sf_ManagerApprovalGeneralBlockDesc = "JALVAVIO_ManagerAppGenBlkDesc";
	@IAppHashDocumentation(optionalValues = "text",  summary = "Sets the name for a manager approval general block")
	private static final String sf_ManagerApprovalGeneralBlockName = "JALVAVIO_ManagerAppGenBlkName";
	@IAppHashDocumentation(optionalValues = "String",  summary = "Manager Signature Capture in Signature screen")
	private static final String sf_ManagerSignatureCapture = "JALVAVIO_ManagerSignatureCap";
	@IAppHashDocumentation(optionalValues = {"0 - false [default]", "1 - true"},  summary = "Sinc media is mandatory at main sync process")
	private static final String sf_MandatoryMediaSync = "JALVAVIO_MandatoryMediaSync";
	/**
	 * The default is 0. A positive value counts days back from the current day, and going past it
	 * forces a sync.
	 */
	@IAppHashDocumentation(optionalValues = "Integer [0 - default]",  summary = "Number of days before current day, for force user to sync data.")
	private static final String sf_MandatorySyncDays = "JALVAVIO_MandatorySyncDays";
	@IAppHashDocumentation(optionalValues = "String",  summary = "In POD mode, will add to all main menus an option to open the named PDF")
	private static final String sf_ManifestPdfName = "JALVAVIO_ManifestPdfName";
	/**
	 * Value 2 asks the user to approve before a manual price change spreads to the rest of the
	 * product's group.
	 */
	@IAppHashDocumentation(optionalValues = {"0 - false [default]", "1 - true", "2 - prompt user approval"},  summary = "Allows for a manual user change to a product (price) to take affect throughout all other products of its group")
	private static final String sf_ManualChangesProductGroups = "JALVAVIO_ManualChangeProdGroups";
	@IAppHashDocumentation(optionalValues = {"0 - false [default]", "1 - true"},  summary = "Mark Credit Payment Print with *")
    private static final String sf_MarkCreditPaymentPrint = "JALVAVIO_MarkCreditPaymentPrint";
	private static final String sf_MaxCashAmount = "JALVAVIO_MaxCashAmount";
	private static final String sf_MaxCashAmountPerDay = "JALVAVIO_MaxCashAmountPerDay";
	/**
	 * This limit applies to each receipt. A value of 0 turns it off, and any positive double
	 * becomes the cap.
	 */
	@IAppHashDocumentation(optionalValues = {"0 - Disabled", "double > 0 - the maximum limit"},  summary = "Max cash amount in payment for each receipt")
	private static final String sf_MaxCashAmountRelate = "JALVAVIO_MaxCashAmountRelate";
	private static final String sf_MaxCheckAmountPerDay = "JALVAVIO_MaxCheckAmountPerDay";
	/**
	 * The default is 1080. Height and width have separate keys, so each side can be capped on its
	 * own.
	 */
	@IAppHashDocumentation(optionalValues = {"float > 0", "1080 [default]"},  summary = "Set max height for compressed image")
	private static final String sf_MaxCompressedImageHeight = "JALVAVIO_MaxCompressImageHeight";
	@IAppHashDocumentation(optionalValues = {"float > 0", "1080 [default]"},  summary = "Set max width for compressed image")
	private static final String sf_MaxCompressedImageWidth = "JALVAVIO_MaxCompressImageWidth";
	/**
	 * The default of 1 leaves no choice, since only a single payment is possible. A value of 3
	 * lets the user pick 1, 2 or 3 payments.
	 */
	@IAppHashDocumentation(optionalValues = {"Integer [Default - 1]"},  summary = "Maximun of available payments for credit card payments (If this number bigger then 1, the user can choose number of payments from 1 up to this parameter)")
	private static final String sf_MaxCreditPayments = "JALVAVIO_MaxCreditPayments";
	/**
	 * This key also uses the ASKIPOD_ prefix. The value is a distance in meters, so 150 allows
	 * starting a visit up to 150 m from the customer.
	 */
	@IAppHashDocumentation(optionalValues = {"Integer - Distance in meter"},  summary = "Max distance from customer for 'start visit'")
	private static final String sf_MaxDistanceFromCustomer = "ASKIPOD_MaxDistanceFromCust";
	/**
	 * The size is in KB, so 500 allows gallery pictures up to 500 KB.
	 */
	@IAppHashDocumentation(optionalValues = "int",  summary = "Determine the maximum size(KB) allowed for products pictures gallery")
	private static final String sf_MaxImgSize = "JALVAVIO_MaxImgSize";
	/**
	 * When the agent goes over this line count, a message is shown and saving is blocked.
	 */
	@IAppHashDocumentation(optionalValues = "int",  summary = "Defines maximum lines in Document, if angent exceed this limit, message will show and Save will be block")
	private static final String sf_MaxLinesPerOrder = "JALVAVIO_MaxLinesPerOrder";
	/**
	 * The limit is height times width. For example, a 1000 x 2000 image is 2,000,000 pixels.
	 */
	@IAppHashDocumentation(optionalValues = "INT",  summary = "Determines the maximum pixels (height X width) in order to prevent out of memory")
	private static final String sf_MaxPixelsPrintFile = "JALVAVIO_MaxPixelsPrintFile";
}
