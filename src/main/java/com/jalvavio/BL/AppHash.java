package com.jalvavio.BL;

import com.jalvavio.Interfaces.IAppHashDocumentation;

/**
 * Holds the string keys of the application settings as constants. Each key carries an annotation
 * that lists the allowed values and gives a summary. An annotation only describes the key and does
 * not limit what value can be stored under it.
 */
public class AppHash {
    /**
     * Not final, so any code can reassign it and it is not a compile-time constant; it cannot
     * serve as a switch case label. It must keep a value different from REQUEST_TEMP_END_ROUTE for
     * the two to be told apart.
     */
    public static int REQUEST_TEMP_START_ROUTE = 1;
    /**
     * Also not final; the rules on REQUEST_TEMP_START_ROUTE apply here too, and the two values
     * must stay distinct.
     */
    public static int REQUEST_TEMP_END_ROUTE = 2;
    /**
     * The range 0 - 16777215 is 0 to 0xFFFFFF, so a value fits in three bytes; for example
     * 16711680 is 0xFF0000. This key and the color keys below are public, while most other keys
     * are private and reachable only inside this class.
     */
    @IAppHashDocumentation(optionalValues = "0 - 16777215", summary = "Color Replace Orange")
    public static final String sf_ColorReplaceRed = "JALVAVIO_ColorReplaceRed";
    /**
     * Determine if Allow Auto Duplicate Doc define in DocType_DuplicateDocType
     */
    @IAppHashDocumentation(optionalValues = {"0 - Disabled", "1 - Enabled", }, summary = "Allow Auto Duplicate Document defined in DocType_DuplicateDocType")
    private final static String sf_AllowAutoDuplicateDoc = "JALVAVIO_AllowAutoDuplicateDoc";

    /**
     * The value is a URL string and is read as text, not as a number.
     */
    @IAppHashDocumentation(optionalValues = "String", summary = "Determine the ASKI Live URL")
    private final static String sf_ASKILiveURL = "JALVAVIO_ASKILiveURL";

    /**
     * The value is an integer added to the current quantity on every scan. For example, 2 adds two
     * units per scan.
     */
    @IAppHashDocumentation(optionalValues = "int", summary = "The quantity to add to a product`s current quantity per scan")
    private static final String sf_AddQtOnScan = "JALVAVIO_AddQtOnScan";

    /**
     * Comparison rule: a percent below this value shows red, and one equal to or above it shows
     * green. With a goal of 20.0, 19.9 is red and 20.0 is green.
     */
    @IAppHashDocumentation(optionalValues = "double", summary = "Will show air conditioner percent in red color if profit production percent is less then this value and green color if greater or equal to this value")
    private static final String sf_AirConditionerGoalPercent = "JALVAVIO_AirConGoalPercent";

    /**
     * Determines the view of the comments in Album activity
     */
    @IAppHashDocumentation(optionalValues = "0 - One line, 1 - Auto fit lines by comment length", summary = "")
    private static final String sf_AlbumCommentsDesign = "JALVAVIO_AlbumCommentsDesign";

    /**
     * Determines the default mode of album (show the flat products from
     * categories or showing categories tree)
     */
    @IAppHashDocumentation(optionalValues = "0 - Flat, 1 - Hierarchy", summary = "defines the default mode of album (shows flat products from categories or showing categories tree)")
    private static final String sf_AlbumDefaultMode = "JALVAVIO_AlbumDefaultMode";

    /**
     * Determines the view of the pictures in Album activity
     */
    @IAppHashDocumentation(optionalValues = "0 - Crop center, 1 - Full picture", summary = "")
    private static final String sf_AlbumPicturesDesign = "JALVAVIO_AlbumPicturesDesign";

    /**
     * "& 4" means bit value 4 of AllowPackageChange must be set. For example 5 (4 + 1) or 6 (4 +
     * 2) turns this check on, while 3 (1 + 2) leaves it off.
     */
    @IAppHashDocumentation(optionalValues = "int percentage value", summary = "the percentage for which to check for complete package. only works if AllowPackageChange is & 4")
    private final static String sf_AlertPackagePercent = "JALVAVIO_AlertPackagePercent";

    /**
     * the packageID for which to check for complete package. only works if
     * AllowPackageChange is & 4
     */
    @IAppHashDocumentation(optionalValues = "String packageID", summary = "the packageID for which to check for complete package. only works if AllowPackageChange is & 4")
    private final static String sf_AlertPackageID = "JALVAVIO_AlertPackageID";

    /**
     * 0 - None [default], only allow 0-9 A-Z 1 - Allow extra chars (all
     * printable) when scanning a barcode
     */
    @IAppHashDocumentation(optionalValues = { "0 - None [default], only allow 0-9 A-Z", "1 - Allow extra chars (all printable) when scanning a barcode" }, summary = "Allow barcode scanning of extra (all printable) charecters")
    private static final String sf_AllowBarcodeScanExtraCharacters = "JALVAVIO_BarcodeScanExtraChars";

    /**
     * A two-state flag where 0 is the default and leaves the option off.
     */
    @IAppHashDocumentation(optionalValues = { "0 - false [default]", "1 - true" }, summary = "Allow Complete UOM on weight product dialog")
    private static final String sf_AllowCompleteUOMWeight = "JALVAVIO_AlwCompleteUOMWeight";

    /**
     * 0 is the default and applies no date limit. With 1, request type 1 documents can be deleted
     * only on the day they were made.
     */
    @IAppHashDocumentation(optionalValues = { "0 - false [default]", "1 - true" }, summary = "Will allow to delete documents (request type 1) only from today")
    private static final String sf_AllowDeleteOnlyTodayDoc = "JALVAVIO_AlwDeleteOnlyTodayDoc";

    /**
     * Three modes: 0 turns the search off, 1 searches from the product, and 2 searches from the
     * extra search file.
     */
    @IAppHashDocumentation(optionalValues = "0 - NONE, 1 - FROM_PRODUCT, 2 - FROM_EXTRA_SEARCH_FILE", summary = "determine if Allow ExtraField Search")
    private static final String sf_AllowExtraFieldSearch = "JALVAVIO_AllowExtraFieldSearch";

    /**
     * Has no documentation annotation, so its allowed values and meaning are not recorded in this
     * class.
     */
    private static final String sf_AllowGetExtraCust = "JALVAVIO_AllowGetExtraCust";

    /**
     * 0 - default - Disabled, 1 - Enabled
     */
    @IAppHashDocumentation(optionalValues = { "0 - default - Disabled", "1 - Enabled" }, summary = "Allow create multiple vending payments for same customer in same day")
    private static final String sf_AllowMultiVendingPayment = "JALVAVIO_AllowMultiVendingPay";

    /**
     * Entries for the package alert test this setting with "& 4", so values above the 0 and 1
     * listed here also carry meaning. Changing how it is stored affects those entries as well.
     */
    @IAppHashDocumentation(optionalValues = { "0 - false", "1 - true" }, summary = "Determine if Allow PackageChange")
    private final static String sf_AllowPackageChange = "JALVAVIO_AllowPackageChange";

	/**
	 * 0 - Disabled, 1 - Enabled [default], 2 - At least one item must be
	 * confirmed
	 */
	@IAppHashDocumentation(optionalValues = {"0 - Disabled", "1 - Enabled [default]", "2 - At least one item must be confirmed"}, summary = "Save pickup without confirm all")
	private static final String sf_AllowPartialPickup = "ASKIPOD_AllowPartialPickup";

    /**
     * true = Enable the possibility Phone Document on Total Screen
     */
    @IAppHashDocumentation(optionalValues = { "0 - false", "1 - true" }, summary = "true = Enable the possibility Phone Document on Total Screen")
    private static final String sf_AllowPhoneDoc = "JALVAVIO_AllowPhoneDoc";

    /**
     * The summary marks this option as unavailable, although values 0 and 1 are still listed.
     */
    @IAppHashDocumentation(optionalValues = { "0 - false", "1 - true" }, summary = "Unavailable")
    private static final String sf_AllowPortrait = "JALVAVIO_AllowPortrait";

    /**
     * Has no documentation annotation, so its allowed values are not recorded in this class.
     */
    private static final String sf_AllowPostponeInVisit = "JALVAVIO_AllowPostponeInVisit";

    /**
     * If we Allow to raise Price in document
     */
    @IAppHashDocumentation(optionalValues = { "0 - false", "1 - true" }, summary = "If we Allow to raise Price in document")
    private static final String sf_AllowPriceRaising = "JALVAVIO_AllowPriceRaising";

    /**
     * Determines signer name insert option in signature screen 0 - Optionial, 1 -
     * Mandatory, 2 - Alert, 3- NotVisible, 4 - Optional In answer
     */
    @IAppHashDocumentation(optionalValues = "0 - Optional, 1 - Mandatory, 2 - Alert, 3 - NotVisible , 4-Optional In answer", summary = "Determines signer name insert option in signature screen (POD)")
    private static final String sf_AllowSignNameDoc = "JALVAVIO_AllowSignNameDoc";

    /**
     * Has no documentation annotation, so its allowed values are not recorded in this class.
     */
    private static final String sf_AllowViewPromotion = "JALVAVIO_AllowViewPromotion";

    /**
     * Two modes: 0 shows how much is left to complete a full package, and 1 shows the proportion
     * of the selected package.
     */
    @IAppHashDocumentation(optionalValues = { "0 - ShowRemainsToCompleteFullPackage", "1 - ShowProportionToSelectedPackage" }, summary = "Choose information to show on optional packages when select a package type in Document")
    private static final String sf_AlternativePackagesView = "JALVAVIO_AltPackagesView";

    /**
     * To change the line view in product list from archive
     */
    @IAppHashDocumentation(optionalValues = { "0 - Show Discount", "1 - Hide Discount And Show Package Price" }, summary = "Change the line view in product list from archive")
    private static final String sf_ArchiveLineViewMode = "JALVAVIO_ArchiveLineViewMode";

    /**
     * To define the number of copies to print in archive
     */
    @IAppHashDocumentation(optionalValues = { "0 - none", "other values - number of copies" }, summary = "Define number of copies to print in archive")
    private static final String sf_ArchivePrintCopies = "JALVAVIO_ArchivePrintCopies";

    /**
     * To determinate which Archive Activity will shows, new one or the regular one
     */
    @IAppHashDocumentation(optionalValues = { "0 - regular", "1 - new " }, summary = "Determines witch Archive Activity will shows")
    private static final String sf_ArchiveType = "JALVAVIO_ArchiveType";

    /**
     * true = Allow relate payments before pay
     */
    @IAppHashDocumentation(optionalValues = { "0 - false", "1 - true" }, summary = "true = Allow relate payments before pay")
    private static final String sf_AscribePaymentsBeforeAddPayments = "JALVAVIO_RelateBeforeReceipt";

    /**
     * The optionalValues entry gives only the type, and the modes are listed in the summary. 0 is
     * the default and opens the page in the internal view, while 1 opens it in an external
     * browser.
     */
    @IAppHashDocumentation(optionalValues = "Integer", summary = "0 - open in internal webView activity (default), 1 - open in external browser")
    private static final String sf_AskiLiveMode = "JALVAVIO_AskiLiveMode";

    /**
     * A flag where 1 shows more options on a customer list item.
     */
    @IAppHashDocumentation(optionalValues = { "0 - false", "1 - true" }, summary = "true = Show more options on Customer list item")
    private static final String sf_AssistCustomerListItemMoreOptions = "JALVAVIO_CustomerMoreOptions";

    /**
     * Has no documentation annotation, so its allowed values are not recorded in this class.
     */
    private static final String sf_AutoCategoryOnSearch = "JALVAVIO_AutoCategoryOnSearch";

    /**
     * Has no documentation annotation, so its allowed values are not recorded in this class.
     */
    private final static String sf_AutoStockLoadDocId = "JALVAVIO_AutoStockLoadDocId";

    /**
     * Three modes: 0 removes any related amount, 1 has no effect, and 2 removes related amounts
     * and then relates FIFO.
     */
    @IAppHashDocumentation(optionalValues = { "0 - Remove Any Related Amount If Exist", "1 - No Influence", "2 - Remove Any Related Amount If Exist And Relate Fifo" }, summary = "Force peyment relation mode")
    private static final String sf_AutomaticReceiptFifo = "JALVAVIO_AutomaticReceiptFifo";

    /**
     * 0 - Disabled, 1 - Enabled [default]
     */
    @IAppHashDocumentation(optionalValues = { "0 - Disabled", "1 - Enabled [default]" }, summary = "Will login via BO with full authentication")
    private final static String sf_BOAuthentication = "JALVAVIO_IsOnlineLogin";

    /**
     * 0 - Disable [default], 1 - Enable Enable to get credit data from online
     * service. Depend on customer details.
     */
    @IAppHashDocumentation(optionalValues = { "0 - Disable [default]", "1 - Enable" }, summary = "Enable to get credit data from online service. Depend on customer details.")
    private final static String sf_BalanceOnline = "JALVAVIO_BalanceOnline";

    /**
     * 0 - false [default], 1 - true escape barcode error dialog if new barcode
     * scanned
     */
    @IAppHashDocumentation(optionalValues = { "0 - false [default]", "1 - true" }, summary = "escape barcode error dialog if new barcode scanned")
    private static final String sf_BarcodeErrorDialogEscape = "ASKIPOD_BarcodeErrorEscape";

    /**
     * 0 - false [default], 1 - true when scanning barcode will search if product
     * contains the scanned data
     */
    @IAppHashDocumentation(optionalValues = { "0 - false [default]", "1 - true" }, summary = "when scanning barcode will search if product contains the scanned data")
    private static final String sf_BarcodeScanSearchContains = "JALVAVIO_BarcodeScanContains";

    /**
     * 0 is the default and ignores BaseDoc. 1 blocks editing, leaves the document out of Archive
     * and the Sales Report, and resets goal totals.
     */
    @IAppHashDocumentation(optionalValues = {"0 - BaseDoc is not addressed [default]", "1 - Does not allow edit. Exclude BaseDoc from Archive & Sales Report. Goals are reset" }, summary = "Behavior for documents that were transmitted: Prevents edit. Not displayed in Archive & Sales Report. Goal cumulative values are reset")
    private static final String sf_BaseDocBehavior = "JALVAVIO_BaseDocBehavior";

    /**
     * The value is read as a boolean. When set, the select-documents dialog is skipped if the
     * visit has no documents of the based doc type.
     */
    @IAppHashDocumentation(optionalValues = "boolean", summary = "Don't show select docs dialog, if there is no based doc-type docs in visit")
    private static final String sf_BasedDocVisitCheck = "JALVAVIO_BasedDocVisitCheck";

    /**
     * When copy document with exeeding price that approved by the manager, will
     * alert to the user and set the original price
     */
    @IAppHashDocumentation(optionalValues = { "0 - false", "1 - true" }, summary = "When copy document with exeeding price that approved by the manager, will alert to the user and set the original price")
    private static final String sf_BlockCopyApprovedPrice = "JALVAVIO_BlockCopyApprovedPrice";

    /**
     * true = Block option to Duplicate Line in document
     */
    @IAppHashDocumentation(optionalValues = { "0 - false", "1 - true" }, summary = "Block option to Duplicate Line in document")
    private static final String sf_BlockDuplicateLine = "JALVAVIO_BlockDuplicateLine";

    /**
     * Determines if block exit from End Of Day Screen when JALVAVIO_UseEOD is used
     * true = block false = not block
     */
    @IAppHashDocumentation(optionalValues = { "0 - false", "1 - true" }, summary = "Determines if block exit from  End Of Day screen when JALVAVIO_UseEOD is used")
    private static final String sf_BlockExitEOD = "JALVAVIO_BlockExitEOD";

    /**
     * Disabled [default]: 0 Enabled: 1
     */
    @IAppHashDocumentation(optionalValues = { "0 - Disabled [default] ", "1 - Enabled" }, summary = "Block from open system gallery application")
    private final static String sf_BlockGalleryApp = "JALVAVIO_BlockGalleryApp";

    /**
     * true = Block user to load data from Sync screen, when there is an open route
     */
    @IAppHashDocumentation(optionalValues = { "0 - false", "1 - true" }, summary = "Block user to load data from Sync screen, when there is an open route")
    private static final String sf_BlockLoadDataWhenRouteOpen = "JALVAVIO_BlockLoadDataRouteOpen";

    /**
     * Check for over due invoices: 0 - no check, 1 - check, block and notify,
     * 2 - check and only notify
     */
    @IAppHashDocumentation(optionalValues = { "0 - Do not perform check", "1 - Check, block and notify","2 - Check and only notify" }, summary = "Block over due invoice")
    private final static String sf_BlockOverDueInvoice = "JALVAVIO_BlockOverDueInvoice";

    /**
     * Has no documentation annotation, so its allowed values are not recorded in this class.
     */
    private final static String sf_BlockPymntOverInv = "JALVAVIO_BlockPymntOverInv";

    /**
     * Below 50 - ignored barcode in line 50 & higher - specific height for a barcode line, barcode alignment: bottom & horizontal center
     */
    @IAppHashDocumentation(optionalValues = { "Below 50 - ignored, barcode in line [default]", "50 & higher - specific height for a barcode line, barcode alignment: bottom & horizontal center" }, summary = "CPCL table barcode line height")
    private static final String sf_CPCLTableBarcodeLineHeight = "JALVAVIO_CPCLTableBcdLineHeight";

    /**
     * The value is a double, so a character width can be fractional.
     */
    @IAppHashDocumentation(optionalValues = "double", summary = "CPCL Table Char Width")
    private static final String sf_CPCLTableCharWidth = "JALVAVIO_CPCLTableCharWidth";

    /**
     * The value is free text used as the caption for a group total.
     */
    @IAppHashDocumentation(optionalValues = "text", summary = "CPCL Table Group Total Cap")
    private static final String sf_CPCLTableGroupTotalCap = "JALVAVIO_CPCLTableGroupTotalCap";

    /**
     * The value is an integer line height for CPCL tables.
     */
    @IAppHashDocumentation(optionalValues = "Int", summary = "CPCL Table Line Height")
    private static final String sf_CPCLTableLineHeight = "JALVAVIO_CPCLTableLineHeight";
    /**
     * CPCL Text Size Big
     */
    @IAppHashDocumentation(optionalValues = "String", summary = "CPCL Text Size Big")
    private static final String sf_CPCLTextSizeBig = "JALVAVIO_CPCLTextSizeBig";

    /**
     * CPCL Text Size Medium
     */
    @IAppHashDocumentation(optionalValues = "String", summary = "CPCL Text Size Medium")
    private static final String sf_CPCLTextSizeMedium = "JALVAVIO_CPCLTextSizeMedium";

    /**
     * CPCL Text Size Normal (for example: '5 1 24')
     */
    @IAppHashDocumentation(optionalValues = "String", summary = "CPCL Text Size Normal (for example: '5 1 24')")
    private static final String sf_CPCLTextSizeNormal = "JALVAVIO_CPCLTextSizeNormal";

    /**
     * If true, calculate customer and cash discounts at header level;
     * if false, don't (default)
     */
    @IAppHashDocumentation(optionalValues = { "0 -Default- Disabled (lines level)", "1 - Enabled(Header Level)" }, summary = "If calculate customer and cash discounts at header level")
    private static final String sf_CalcHeaderDiscOnHeader = "JALVAVIO_CalcHeaderDiscOnHeader";

    /**
     * 0 = no, 1 = yes
     */
    @IAppHashDocumentation(optionalValues = { "0 -Default- Disabled (lines level)", "1 - Enabled(Header Level)" }, summary = "If calculate vat amount at header level")
    private static final String sf_CalcVatOnHeader = "JALVAVIO_CalcVatOnHeader";

    /**
     * Determine how to calculate the profit of document and product (when CheckProfit > 0)
     */
    @IAppHashDocumentation(optionalValues = { "1", "2" }, summary = "Determine how to calculate the profit of document and product (when CheckProfit > 0)")
    private final static String sf_CalculateProfitType = "JALVAVIO_CalcProfitType";


    /**
     * 0 - Disabled, 1 - Active, 2 - Active If No Location Available To Customer
     */
    @IAppHashDocumentation(optionalValues = { "0 - Disabled", "1 - Active", "2 - Active If No Location Available To Customer" }, summary = "Capture GPS coordinates on end Visit")
    private static final String sf_CaptureGPSEndVisit = "JALVAVIO_CaptureGPSEndVisit";

    /**
     * Set the timeout (in miliseconds) when waiting for GPS Location in start visit
     */
    @IAppHashDocumentation(optionalValues = "Integer", summary = "Set the timeout (in miliseconds) when waiting for GPS Location in start visit")
    private static final String sf_CaptureGPSInVisitTimeoutInMiliseconds = "JALVAVIO_CaptureGPSVisitTimeout";

    /**
     * 0 = Unknown, 1 = Unknown, 2 = Must; determine capture GPS mode on
     * establishing new customer
     */
    @IAppHashDocumentation(optionalValues = { "0 - unknown", "1 - unknown", "2 - must" }, summary = "Determine capture GPS mode on establishing new customer")
    private final static String sf_CaptureGPSOnCustomerEstablishment = "JALVAVIO_CaptureGPSCustNew";

    /**
     * Define which type to try to capture GPS , default is 3 gps and network (type:
     * none = 0, gps provider = 1 , network provider = 2 )
     */
    @IAppHashDocumentation(optionalValues = "0 - none , 1 - gps provider , 2- network provider ", summary = "Define which type to try to capture GPS , default is 3 gps and network")
    private final static String sf_CaptureGPSType = "JALVAVIO_CaptureGPSType";

    /**
     * 0- Disabled, 1 - Gps is Mandatory in order to save customer update activity, 2 - Gps is Mandatory when enter automatically to update customer screen.
     */
    @IAppHashDocumentation(optionalValues = "0 - Disabled, 1 -  Gps is Mandatory in order to save customer update activity , 2 - Gps is Mandatory when enter automatically to update customer screen", summary = "Determines if gps is Mandatory in customer update activity")
    private final static String sf_CaptureGPSUpdateCust = "JALVAVIO_CaptureGPSUpdateCust";

    /**
     * 0 - Disabled, 1 - Active, 2 - Active If No Location Available To Customer
     */
    @IAppHashDocumentation(optionalValues = { "0 - Disabled", "1 - Active", "2 - Active If No Location Available To Customer" , "4 - BlockStartingVisitIfLocationNotFound", "8 - BlockStartingVisitIfLocationServicesDisabled"}, summary = "Capture GPS coordinates on start Visit")
    private static final String sf_CaptureGPSVisit = "JALVAVIO_CaptureGPSVisit";


    /**
     * 0 - Red , 1 - Green , 2 - Blue , 3 - Orange , 4 - Purple , 5 - Brown
     */
    @IAppHashDocumentation(optionalValues = { "0 - Red", "1 - Green", "2 - Blue", "3 - Orange", "4 - Purple", "5 - Brown" }, summary = "Base color of the catalog.")
    private final static String sf_CatalogBaseColor = "JALVAVIO_CatalogBaseColor";

    /**
     * Disabled: 0 Active: 1
     */
    @IAppHashDocumentation(optionalValues = { "0 - Disabled", "1 - Active" }, summary = "select Price By prices List in product list activity")
    private final static String sf_ChangePriceByList = "JALVAVIO_ChangePriceByList";

    /**
     * Has no documentation annotation, so its allowed values are not recorded in this class.
     */
    private static final String sf_CheckAccountCode = "JALVAVIO_CheckAccountCode";

    /**
     * 0 - off any number greater than 0 - amount of maximum chars to limit
     */
    @IAppHashDocumentation(optionalValues = { "0 - off", "any number greater than 0 - amount of maximum chars to limit" }, summary = "Determines max char length for check code.")
    private static final String sf_CheckCodeLimitLength = "JALVAVIO_CheckCodeLimitLength";

    /**
     * define which fileds in check screen will be numeric input (0 = no, 1 = yes)
     * the fields: 1 - Bank, 2 -Branch, 4- Check number
     */
    @IAppHashDocumentation(optionalValues = "Integer", summary = "1 - Bank, 2 - Branch, 4 - Check number. for example: '111' - all fields numeric, '001' - only Bank is numeric")
    private static final String sf_CheckFieldsNumericInputType = "JALVAVIO_CheckFieldsNumInput";

    /**
     * 0 is the default and does nothing. 1 warns and lets the user choose to save, and 2 warns and
     * blocks the save. Read-only lines are left out of the zero base price check.
     */
    @IAppHashDocumentation(optionalValues = "0 - No feature [default], 1 - Alert and ask if to save, 2 - Alert and block from saving", summary = "Check if there is lines with zero base price (Ignore readOnly lines.)")
    private final static String sf_CheckPriceZero = "JALVAVIO_CheckPriceZero";

    /**
     * Determine check profit price type
     * 0 = price before discount
     * 1 = net price
     */
    @IAppHashDocumentation(optionalValues = { "0 - Price before discount", "1 - Net price" }, summary = "Determine check profit price type")
    private final static String sf_CheckProfitPriceType = "JALVAVIO_CheckProfitPriceType";

    /**
     * Has no documentation annotation, so its allowed values are not recorded in this class.
     */
    private static final String sf_CheckReceiptDetails = "JALVAVIO_CheckReceiptDetails";

	/**
	 * determine behavior when Unloading stock Documents (StockInfluence = 2) 0=
	 * no check 1= alert 2= block
	 */
	@IAppHashDocumentation(optionalValues = {"0 - no check","1 - alert", "2 - block" }, summary = "Determine behavior when Unloading stock Documents (StockInfluence = 2)")
	private final static String sf_CheckStockLevelUD = "JALVAVIO_CheckStockLevelUD";

    /**
     * 0 - no influence, 1 - only future checks not influence, 2- checks not influence
     */
    @IAppHashDocumentation(optionalValues = "0 - no influence, 1 - only future checks not influence, 2 - checks not influence", summary = "determine the influence of checks in payment on customer debt (AR)")
    private final static String sf_ChecksARInfluenceInPayment = "JALVAVIO_ChecksARInfluence";



    /**
     * 0 checks the date of payments that are not related, and 1 skips that check.
     */
    @IAppHashDocumentation(optionalValues = { "0-Check date validation for non related payments", "1-Dont check date validation for non related payments" }, summary = "Paymeny validator options for Acme")
    private static final String sf_CocaColaPaymentValidator = "JALVAVIO_CocaColaPaymentValid";
    /**
     * Determines conditions to block end visit with COD customer 0 = Delivery done
     * 1 = Save payment
     */
    @IAppHashDocumentation(optionalValues = { "0 - Delivery done", "1 - Save payment" }, summary = "Determines conditions to block end visit with COD customer")
    private static final String sf_CodCustomerEndVisitBlockType = "JALVAVIO_CodCustBlockType";


	/**
	 * 0 - Fill line with color,1 color details button. To determine which way to
	 * select the color of a product 0 - Will make the line filled with color, 1 - Will
	 * add a button to open color details dialog in order to select color
	 */
	@IAppHashDocumentation(optionalValues = {"0 - Fill line with color", "1 - color details button" }, summary = "Select method of product color")
	private static final String sf_ColorProductType = "JALVAVIO_ColorProductType";
	/**
	 * java.lang.String is the same type as the plain String used by the other keys. The qualified
	 * form changes nothing.
	 */
	@IAppHashDocumentation(optionalValues = "0 - 16777215", summary = "Color Replace Background")
	public static final java.lang.String sf_ColorBackground = "JALVAVIO_ColorBackground";

	/**
	 * The value is a color within the same 0 - 16777215 range, used for the parent rows of an
	 * expandable list.
	 */
	@IAppHashDocumentation(optionalValues = "0 - 16777215", summary = "Color Replace Expandable list Father")
	public static final java.lang.String sf_ColorExpandableFather = "JALVAVIO_ColorExpandableFather";

	@IAppHashDocumentation(optionalValues = "0 - 16777215", summary = "Color Replace White")
	public static final java.lang.String sf_ColorReplaceCyan = "JALVAVIO_ColorReplaceCyan";

	@IAppHashDocumentation(optionalValues = "0 - 16777215", summary = "Color Replace Cyan")
	public static final java.lang.String sf_ColorReplaceOrange = "JALVAVIO_ColorReplaceOrange";

	@IAppHashDocumentation(optionalValues = "0 - 16777215", summary = "Color Replace Black")
	public static final java.lang.String sf_ColorReplaceBlack = "JALVAVIO_ColorReplaceBlack";

	@IAppHashDocumentation(optionalValues = "0 - 16777215", summary = "Color Replace Red")
	public static final java.lang.String sf_ColorReplaceLightGreen = "JALVAVIO_ColorReplaceLightGreen";

	@IAppHashDocumentation(optionalValues = "0 - 16777215", summary = "Color Replace White")
	public static final java.lang.String sf_ColorReplaceWhite = "JALVAVIO_ColorReplaceWhite";

	@IAppHashDocumentation(optionalValues = "0 - 16777215", summary = "Background Color")
	public static final java.lang.String sf_ColorTitles = "JALVAVIO_ColorTitles";

	@IAppHashDocumentation(optionalValues = "0 - 16777215", summary = "Bottom Color Titles")
	public static final java.lang.String sf_ColorTitleBackgroud = "JALVAVIO_ColorTitleBackgroud";

	@IAppHashDocumentation(optionalValues = "0 - 16777215", summary = "Top Color Titles")
	public static final java.lang.String sf_ColorTopTitleBackgroud = "JALVAVIO_ColorTopTitleBackgroud";


    /**
     * false = contaners are not active true = active containers in the AppHash
     */
    @IAppHashDocumentation(optionalValues = { "0 - false", "1 - true" }, summary = "Demo")
    private static final String sf_ContainersDemo = "JALVAVIO_ContainersDemo";

    /**
     * A flag where 1 allows copying a document by a long press on it in the visit screen.
     */
    @IAppHashDocumentation(optionalValues = { "0 - false", "1 - true" }, summary = "Can copy documents from another document in visit screen by long press on document -> Copy document")
    private static final String sf_CopyDocuments = "JALVAVIO_CopyDocuments";

}
