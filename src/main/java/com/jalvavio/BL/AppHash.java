package com.jalvavio.BL;

import com.jalvavio.Interfaces.IAppHashDocumentation;
import com.jalvavio.vending.Communication.BASE.BTConnectionManager;
import java.util.EnumSet;
import java.util.HashMap;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.DebugManager;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;
import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import com.jalvavio.android.ALoginActivity;
import com.jalvavio.android.ASKIApp;
import android.util.Log;
import com.jalvavio.android.R;

/**
 * Holds the string keys of the application settings as constants. Each key carries an annotation
 * that lists the allowed values and gives a summary. An annotation only describes the key and does
 * not limit what value can be stored under it.
 *
 * Private static constants that hold the names of application settings,
 * each annotated with its documentation.
 *
 * Each constant's string value is the name of the setting, and its annotation lists the accepted
 * values and a summary. Field names often differ from their strings; for example,
 * sf_IsRedProductInMinimumStock holds "JALVAVIO_GeneralInventoryAlert". The fields are private, so
 * renaming one affects only this class. Editing a string changes which setting the field names.
 *
 * Holds the setting keys as private static final String constants. Each annotation records the
 * accepted values and a summary. The string value, not the field name, identifies a setting, and
 * the two often differ (sf_ShowLoginMode holds "JALVAVIO_EnforceLogIn"). Renaming a field leaves
 * the key as it was, but editing the string points at a different key.
 *
 * Holds the names of stored settings as private key constants and the current values as public
 * fields. The stored key is the string value, not the Java identifier, and the two often differ:
 * sf_StockFatherSon reads "JALVAVIO_StockProdHierarchy" and sf_SimulateDocTypeId reads
 * "JALVAVIO_SimulateDocId". Changing a string stops matching settings already stored under the old
 * key, while renaming an identifier does not.
 *
 * Application settings held as public mutable fields with defaults, plus a few private members.
 * Nothing here guards writes, so any holder of the instance can change a setting at any time.
 *
 * Holds application-wide settings as public fields that LoadParameters fills from the parameters
 * file. Fields keep the initial values shown here unless the load changes them.
 *
 * Holds the application parameters as string keys mapped to string values, and can refill them
 * with a fixed set of defaults.
 *
 * Holds the application's runtime settings as public fields that other classes read directly. They
 * are filled from the string map below by SetParametersToVariables; fields with initializers keep
 * those values until a parameter replaces them.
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
     *
     * Bit flags for requestTemp. Combine them with | and test them with &.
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
	
	@IAppHashDocumentation(
			optionalValues = {
					"0 - Total: Delivered",
					"1 - Total: Shipped - Credited"
				},
				summary = "Determines how to calculate the total sums."
			)
	 private static final String sf_POD2_CalcTotalMethod = "ASKIPOD2_CalcTotalMethod";
	/**
	 * 2 keeps the behaviour of 1 and extends the shipped-quantity increment to products that have
	 * a serial.
	 */
	@IAppHashDocumentation(
			optionalValues = {
					"0 - find the line when scanning and do no action",
					"1 - find the line and also increment the shipped qty, 2 - Increment on product scan also if has serial" 
				},
				summary = "Describes the UPC scan behaviour in the POD version."
			)
	private static final String sf_POD2_UPCScanMode = "ASKIPOD2_UPCScanMode";
	@IAppHashDocumentation(
			optionalValues = {
					"0 - false",
					"1 - true"
				},
			summary = "Is allow edit POD Delivery or POD Pickup documents"
			)
	private static final String sf_PODAllowReopen = "JALVAVIO_PODAllowReopen";
	@IAppHashDocumentation(
			optionalValues = {
					"0 - false",
					"1 - true"
				},
				summary = "Assist POD Mode"
			)
	private static final String sf_PODMode = "JALVAVIO_PODMode";
	/**
	 * The values other than 0 are bit flags tested with "contains", so they add up. 3 prints to
	 * the printer device and also sends to the server, 5 prints to the device and hides the entry
	 * in the EOD screen, and 7 does all three.
	 */
	@IAppHashDocumentation(
			optionalValues = {
					"0 - false",
					"contains 1 - print to printer device",
					"contains 2: print to server",
					"contains 4 - hide in EOD screen"
				},
				summary = "Determine if to send print data to server on stock status"
			)
	private static final String sf_PrintStockStatus = "JALVAVIO_PrintStockStatus";
	/**
	 * An empty value keeps the built-in title; any other text replaces it.
	 */
	@IAppHashDocumentation(
			optionalValues = {" \"\" (empty string) - do nothing.", 
							  "any string - value to change to."},
				summary = "Changes the PONumberTitle in TotalActivity to the given value."
			)
	private static final String sf_PONumberTitle = "JALVAVIO_PONumberTitle";
	/**
	 * The same empty-or-text rule as the TotalActivity title applies, here for PaymentReceivable.
	 */
	@IAppHashDocumentation(
			optionalValues = {" \"\" (empty string) - do nothing.", 
							  "any string - value to change to."},
				summary = "Changes the PONumberTitle in PaymentReceivable to the given value."
			)
	private static final String sf_PaymentPONumberTitle = "JALVAVIO_PaymentPONumberTitle";
	@IAppHashDocumentation(
			optionalValues = "int",
				summary = "Determine minimum document behavior when net amount smaller then the minimum allowed"
			)
	private static final String sf_MinimumDocBehavior = "JALVAVIO_MinimumDocBehavior";
	
	@IAppHashDocumentation(
				optionalValues = {"0 - false [default]",
								  "1 - true"},
				summary = "While printing planned document, Will print only lines with differences"
			)
	private static final String sf_PlannedDocPrintOptions = "JALVAVIO_PlannedDocPrintOptions";
	
	/**
	 * 0 asks the user after each successful sync, while 1 starts the media download without
	 * asking.
	 */
	@IAppHashDocumentation(
			optionalValues = {"0 - Prompt user following a successful sync [default]",
							  "1 - Download automatically after sync"},
				summary = "POD automatically download media following a successful sync"
			)
	private static final String sf_PodAutoDownloadMedia = "ASKIPOD_AutoDownloadMedia";
	
	@IAppHashDocumentation(
			optionalValues = {"0 - false [default]",
							  "1 - true"},
				summary = "Show online menu report"
			)
	private static final String sf_OnlineFileReport = "JALVAVIO_OnlineFileReport";
	
	@IAppHashDocumentation(
			optionalValues = {"0 - false", 
							  "1 - true"},
				summary = "Determines Print RTL"
			)
	private static final String sf_PrintRTL = "JALVAVIO_PrintRTL";
	
	private static final String sf_PrintItemTextFile = "JALVAVIO_PrintItemTextFile";
	
	private static final String sf_PrintSignTimeOut = "JALVAVIO_PrintSignTimeOut";
	
	private static final String sf_PrintUseForm = "JALVAVIO_PrintUseForm";
	
	/**
	 * An empty value leaves the printed copy string as it is; any other text replaces it.
	 */
	@IAppHashDocumentation(
			optionalValues = {" \"\" (empty string) - do nothing.", 
							  "any string - value to change to."},
				summary = "Changes the Printed copy String in a printed document."
			)
	private static final String sf_PrintedCopy = "JALVAVIO_PrintedCopy";
	
	@IAppHashDocumentation(
			optionalValues = {"0 - ActualUser",
							  "1 - SyncedUser"},
				summary = "Select the data source for printing user details in SFA"
			)
	private static final String sf_PrintUserDetailsType = "JALVAVIO_PrintUserDetailsType";
	/**
	 * Tab indexes differ between the two total screens: here 1 opens Credit, while on the pickup
	 * screen 1 opens Fees.
	 */
	@IAppHashDocumentation(
			optionalValues = "0 - Invoices, 1 - Credit, 2 - Fees",
				summary = "Determines default tab in POD delivery total screen"
			)
	private static final String sf_PODDeliveryTotalDefaultTab = "JALVAVIO_PODDelDefaultTab";
	/**
	 * Only two tabs exist here, so 1 means Fees, not Credit as on the delivery screen.
	 */
	@IAppHashDocumentation(
			optionalValues = "0 - Invoices, 1 - Fees",
				summary = "Determines default tab in POD pickup total screen"
			)
	private static final String sf_PODPickupTotalDefaultTab = "JALVAVIO_PODPickDefaultTab";
	@IAppHashDocumentation(
			optionalValues = "0 - Cases, 1 - Lines",
				summary = "Determines default grouping for delivery screen"
			)
	private static final String sf_PODDeliveryViewMode = "JALVAVIO_DeliveryViewMode";
	
	/**
	 * Unlike most switches here, the default is 1, so credits count toward the progress bar unless
	 * this is set to 0.
	 */
	@IAppHashDocumentation(
			optionalValues = "Integer",
				summary = "0 - Not counting credits, 1 -[Default] Counting full credits"
			)
	private static final String sf_PODAddCreditToProgBar = "ASKIPOD_AddCreditToProgBar";
	
	@IAppHashDocumentation(
			optionalValues = "text",
				summary = "POD weight type (text for view)"
			)
	private static final String sf_PODWeightType = "JALVAVIO_PODWeightType";
	
	/**
	 * The default of 1 prints only credited lines; 0 must be set to print all lines.
	 */
	@IAppHashDocumentation(
			optionalValues = {"0 - All lines",
							  "1 - Only Credited lines [Default]"},
				summary = "POD sopo print lines type"		
			)
	private static final String sf_PODSopoLinePrint = "JALVAVIO_PODSopoLinePrint";
	
	@IAppHashDocumentation(
			optionalValues = {"0 - false",
							  "1 - true"},
				summary = "Determine if show print button in pod stock status"		
			)
	private static final String sf_PODPrintStockStatus = "ASKIPOD_PrintStockStatus";
	@IAppHashDocumentation(
			optionalValues = {"0 - Route",
							  "1 - User"},
				summary = "Select the data source for printing user details in pod"
			)
	private static final String sf_PODPrintUserDetailsType = "ASKIPOD_PrintUserDetailsType";
	
	@IAppHashDocumentation(
			optionalValues = {"0 - Byte codes",
							  "1 - CPCL"},
				summary = "Printer design type - choose between document design code method"
			)
	private static final String sf_PrinterDesignType = "JALVAVIO_PrinterDesignType";
	/**
	 * The second entry packs values 1 through 6 into one string; each number picks one specific
	 * printer SDK, while 0 keeps the regular path.
	 */
	@IAppHashDocumentation(
			optionalValues = {"0 - regular",
							  "1 - datecs sdk , "+
							  " 2-PRINTEK  , "
							  + "3-oneil Hebrew , "
							  + "4-sewoo, 5-Intermec PB51, "
							  + "6-line_print"},
				summary = "Determines if need to use sdk for BT printer"
			)
	private static final String sf_PrinterSpecificSDK = "JALVAVIO_PrinterSpecificSDK";
	@IAppHashDocumentation(
			optionalValues = "Integer",
				summary = "The time to sleep after each line when printing - in order to save to maintain the printer buffer"
			)
	private static final String sf_PrintSleepBetweenLines = "JALVAVIO_PrintSleepLine";
	
	@IAppHashDocumentation(
			optionalValues = "int",
				summary = "Defines the printer identifier for BT connection"
			)
	private static final String sf_PrinterDeviceClass = "JALVAVIO_PrinterDeviceClass";
	
	@IAppHashDocumentation(
			optionalValues = "string",
				summary = "Defines the printer identifier for BT connection"
			)
	private static final String sf_PrinterDeviceName = "JALVAVIO_PrinterDeviceName";
	
	@IAppHashDocumentation(
			optionalValues = {"0 - invoke method",
							  "1 - call connect method "},
				summary = "Determines how to connect the BT printer"
			)
	private static final String sf_PrinterType = "JALVAVIO_PrinterType";

	/**
	 * The value is in milliseconds, so 5000 waits five seconds for the BT printer to connect.
	 */
	@IAppHashDocumentation(
			optionalValues = "Integer",
				summary = "Timeout to connect BT printer in miliseconds"
			)
	private static final String sf_PrinterConnectionTimeOut = "JALVAVIO_PrntConnectionTimeout";
	
	@IAppHashDocumentation(
			optionalValues = "int",
				summary = "Allows maximum discount for line"
			)
	private static final String sf_PODProductMaxDiscountPercentage = "ASKIPOD_ProductMaxDiscPercent";
	
	@IAppHashDocumentation(
			optionalValues = {"0 - None [default]",
							  "1 - Disable payments"},
				summary = "POD payment options"
			)
	private static final String sf_PodPaymentOptions = "ASKIPOD_PaymentOptions";
	
	/**
	 * 1 makes the signature mandatory only when a signer name exists; 2 makes it mandatory in
	 * every case.
	 */
	@IAppHashDocumentation(
			optionalValues = {"0 - None [default]",
							  "1 - Must sign if singer name exist",
							  "2 - Must sign anyway"},
				summary = "Pod Delivery signature options"
			)
	private static final String sf_PODSignOption = "ASKIPOD_PODSignOption";
	
	@IAppHashDocumentation(
			optionalValues = {"0 - false",
							  "1 - true"},
				summary = "Determine if the user can print documents from the archive"	
			)
	private static final String sf_PrintFromArchive = "JALVAVIO_PrintFromArchive";
	
	@IAppHashDocumentation(
			optionalValues = "text",
				summary = "Title for customer credit reason selection password dialog"	
			)
	private static final String sf_PODCustomerCreditReasonSelectionPasswordDialogTitle = "ASKIPOD_CustCredReasSelPwdTtl";
	
	@IAppHashDocumentation(
			optionalValues = "String",
				summary = "Will set custom caption for dynamic comment in payment"
			)
	private static final String sf_PaymentDynamicCommentCaption = "JALVAVIO_PaymentDynamicComCap";
	
	@IAppHashDocumentation(
			optionalValues = "Integer",
				summary = "0 - [Default] Regular mode, 1 - NCR mode"
			)
	private static final String sf_PODNcrMode = "ASKIPOD_NCRMode";
	@IAppHashDocumentation(
			optionalValues = "0 - false, 1 - true",
				summary = "Will print draft document in SFA using the xml template"
			)
	private static final String sf_PrintCustomDraftDocument = "JALVAVIO_PrintCustomDraftDoc";
	@IAppHashDocumentation(
			optionalValues = {"0 - false",
							  "1 - true"},
				summary = "Can only edit the contact details of a customer"
			)
	private static final String sf_OnlyContactDetailsEditable = "JALVAVIO_CustEditSection";
	
	/**
	 * Any nonzero value enables printing; the number chooses the source the document is taken from
	 * (server call, request, or '.dat' files).
	 */
	@IAppHashDocumentation(
			optionalValues = {"0 - false",
							  "1 - true by calling server",
							  "2- true by sending request",
							  "3 - true by getting from '.dat' files"},
				summary = "Determine if can print docs from the past invoices screen"	
			)
	private static final String sf_PastInvoicePrintOption = "JALVAVIO_PastInvoicePrintOption";
	
	@IAppHashDocumentation(
			optionalValues = "0 ->",
				summary = "Determines how old the invoices are the invoices that we show on PastInvoiceActivity"
			)
	private static final String sf_PastInvoicesDaysAgoToShow = "JALVAVIO_DaysSupplyReport";
	
	/**
	 * 2 and 4 are separate bits, so 6 allows saving both a check without its check code and a
	 * credit payment without its card code.
	 */
	@IAppHashDocumentation(
			optionalValues = {"0 - Disabled",
							  "2 - Allow save check without check code",
							  "4 - Allow save credit without credit card code"},
				summary = "Will allow to save payment with some missing values"
			)
	private static final String sf_PaymentMandatoryFields = "JALVAVIO_PaymentMandatoryFields";
	
	@IAppHashDocumentation(
			optionalValues = {"0 - false",
							  "1 - true" },		  
				summary = "User will able to picture check in payment screen"
			)
	private static final String sf_PictureCheck = "JALVAVIO_PictureCheck";
	
	@IAppHashDocumentation(
			optionalValues = "0 - false, 1 - true",
				summary = "Determines whether to check for valid date in PaymentsValidator"
			)
	private static final String sf_OverDaysValidator = "JALVAVIO_OverDaysValidator";
	
	@IAppHashDocumentation(
			optionalValues = "0 - Toast [Default], 1 - AlertDialog",
				summary = "Type of max quantity message"
			)
	private static final String sf_MaxQtyAlertType = "JALVAVIO_MaxQtyAlertType";
	
	private static final String sf_MaximumPaymentTermsDays = "JALVAVIO_MaxPaymentTermsDays";
	
	@IAppHashDocumentation(
			optionalValues = {"0 - false",
							  "1 - true"},
				summary = "Determines Merchants module like scann special funct."
			)
	private static final String sf_Merchants = "JALVAVIO_Merchants";
	
	/**
	 * The listed values are powers of two, so several can be set at once as their sum. For
	 * example, 9 joins 1 (minimum quantity) with 8 (block).
	 */
	@IAppHashDocumentation(
			optionalValues = {"0 - Disabled",
							  "1 - Minimum quantity",
							  "2 - Minimum quantity or minimum amount",
							  "4 - Alert",
							  "8 - Block",
							  "16 - Block if Minimum order amount also blocked",
							  "32 - Show approve dialog also for supply date"},
				summary = "Will set minimum quantity * factor for document (different value for customer-doctype"
			)
	private static final String sf_MinimumDocByQty = "JALVAVIO_MinimumDocByQty";
	
	@IAppHashDocumentation(
			optionalValues = "int",
				summary = "Over due max invoice"
			)
	private static final String sf_MinimumPaymentAmount = "JALVAVIO_MinPaymentAmount";
	
	/**
	 * Only 0 and 1 have fixed meanings; any other number is a wait in milliseconds, so 1500 pauses
	 * one and a half seconds between files. A 1 ms wait cannot be set, because 1 means ask.
	 */
	@IAppHashDocumentation(
			optionalValues = {"0-Nothing Default ",
							  "1-Ask For continue ",
							  "OthersValues- time to wait in milliseconds "},
				summary = "Option what to do between printing files in multiprint mode [ From Archive or Split Supplier printing ]."
			)
	private static final String sf_MultiPrintOption = "JALVAVIO_MultiPrintOption";
	
	@IAppHashDocumentation(
			optionalValues = {"0 - Disabled [default] ",
							  "1 - Enabled"},
				summary = "Navigate to customer location by coordinates instead of address"
			)
	private static final String sf_NavigateByCoordinates = "ASKIPOD_NavigateByCoordinates";
	
	@IAppHashDocumentation(
			optionalValues = "int",
				summary = "Will Print x new lines after image print"
			)
	private static final String sf_NewLinesAfterImagePrnt = "JALVAVIO_NewLinesAfterImagePrnt";
	
	@IAppHashDocumentation(
			optionalValues = "boolean",
				summary = "Will select Not Done Planned customer filter if exist"
			)
	private static final String sf_NotDonePlannedCustomerFilter = "JALVAVIO_NotDonePlannedFilter";
	
	@IAppHashDocumentation(
			optionalValues = "",
				summary = "Determines caption for NOT recent products category"
			)
	private static final String sf_NotRecentProductsCaption = "JALVAVIO_NotRecentProdCaption";
	
	@IAppHashDocumentation(
			optionalValues = "",
				summary = "Determines caption for not sold recently category"
			)
	private static final String sf_NotSoldRecentlyCaption = "JALVAVIO_NotSoldRecentCaption";
	
	@IAppHashDocumentation(
			optionalValues = "",
				summary = "Determines caption for not sold recently extended category"
			)
	private static final String sf_NotSoldRecentlyExtendedCaption = "JALVAVIO_NotSoldRecentExCap";
	
	@IAppHashDocumentation(
			optionalValues = "String",
				summary = "Not sold recently extended base category id"
			)
	private static final String sf_NotSoldRecentlyExtenedBaseId = "JALVAVIO_NotSoldExtenedBaseId";
	
	@IAppHashDocumentation(
			optionalValues = {"0 - Net No Vat [default]",
							  "1 - Net With Vat"},
				summary = "Allocation Amount Type for Online Customers."
			)
	private static final String sf_OnlineAllocationType = "JALVAVIO_OnlineAllocationType";
	
	@IAppHashDocumentation(
			optionalValues = "int",
				summary = "Over due max invoice"
			)
	private static final String sf_OverDueMaxInvoice = "JALVAVIO_OverDueMaxInvoice";
	
	@IAppHashDocumentation(
			optionalValues = "0 - false, 1 - true",
				summary = ""
			)
	private static final String sf_PODAllowPaymentAR = "JALVAVIO_PODAllowPaymentAR";
	
	/**
	 * These are bit flags as well. 1, 2 and 4 each add one line to the closed item, so 3 shows the
	 * CS and Arrival lines and 7 shows all three.
	 */
	@IAppHashDocumentation(
			optionalValues = "int",
				summary = "contains 1 - CS line in close item, contains 2 - Arrival line in close item, contains 4 - Departure in close line"
			)
	private static final String sf_PODCustomersScreenInformationView = "JALVAVIO_PODCustInfoView";
	
	@IAppHashDocumentation(
			optionalValues = {"0 - false [default]",
							  "1 - true"},
				summary = "Enable POD save for delivery/pickup document"
			)
	private static final String sf_PODDeliveryPickupSave = "ASKIPOD_DeliveryPickupSave";
	
	@IAppHashDocumentation(
			optionalValues = {"0 - false [default]",
							  "1 - true"},
				summary = "Enable POD auth feature"
			)
	private static final String sf_PODEnableAuth = "ASKIPOD_EnableAuth";
	
	/**
	 * This annotation covers this field only. The four keys below follow the same pattern with
	 * indexes 1 to 4, giving five extra-charge names numbered 0 to 4.
	 */
	@IAppHashDocumentation(
			optionalValues = "String",
				summary = "pod line extra charge name"
			)
	private static final String sf_PODExtraCharge0 = "ASKIPOD_ExtraCharge0";
	private static final String sf_PODExtraCharge1 = "ASKIPOD_ExtraCharge1";
	private static final String sf_PODExtraCharge2 = "ASKIPOD_ExtraCharge2";
	private static final String sf_PODExtraCharge3 = "ASKIPOD_ExtraCharge3";
	private static final String sf_PODExtraCharge4 = "ASKIPOD_ExtraCharge4";
	
	@IAppHashDocumentation(
			optionalValues = {"0 - Disabled",
							  "1 - Hide in SOPO"},
				summary = "Determines when hide the email field in POD Signature screen"
			)
	private static final String sf_PODHideSignatureEmail = "JALVAVIO_PODHideSignatureEmail";
	
	private static final String sf_PODLoadQty = "JALVAVIO_PODLoadQty";
	
	@IAppHashDocumentation(
			optionalValues = {"0 - None [default]",
							  "1 - Match shipped qty"},
				summary = "Sets POD manual validation type"
			)
	private static final String sf_PODManualValidation = "ASKIPOD_ManualValidation";
	
	@IAppHashDocumentation(
			optionalValues = {"0 - default - Disabled",
							  "1 - Enabled"},
				summary = "Allow create multiple vending payments for same customer in same day"
			)
	private static final String sf_PODRemoveZeroOnScan = "JALVAVIO_AllowMultiVendingPay";
	
	@IAppHashDocumentation(
			optionalValues = {"0 - ProductId",
							  "1 - ProductName, 2 - SortOrder"},
				summary = "Determine sort of stock status (screen and print)"
			)
	private static final String sf_PODStockStatusSort = "ASKIPOD_StockStatusSort";
	
	@IAppHashDocumentation(
			optionalValues = "0 - default - UserIDOut, 1 - RouteId",
				summary = "Determines which id to use for refresh confirm data from server"
			)
	private static final String sf_PODSyncDataIDType = "JALVAVIO_PODSyncDataIDType";
	
	@IAppHashDocumentation(
			optionalValues = "0 - false, 1 - true",
				summary = "If true changes input type to numbers only, validates PONumber so that it is not zero and don't contain ONLY repeating Consecutive number"
			)
	private static final String sf_PONumberValidate = "JALVAVIO_PONumberValidate";
	
	@IAppHashDocumentation(
			optionalValues = "int",
				summary = "Sets number of days to count back when retrieving regular planned documents"
			)
	private static final String sf_PlannedDocsMaxDays = "JALVAVIO_PlannedDocsMaxDays";
	
	@IAppHashDocumentation(
			optionalValues = {"0 - Not confirm [default]",
							  "1 - Confirm"},
				summary = "Determine if confirm scanned UPC barcode even the item is mark as GS1"
			)
	private static final String sf_PodConfirmGs1UpcBarcode = "ASKIPOD_PodConfirmGs1UpcCode";
	
	/**
	 * The choice is between a question message, which lets the user decide, and a plain OK
	 * message.
	 */
	@IAppHashDocumentation(
			optionalValues = {"0 - show question message [default]",
							  "1 - show ok message"},
				summary = "POD doc recovery options"
			)
	private static final String sf_PodDocRecoveryOptions = "ASKIPOD_DocRecoveryOptions";
	
	@IAppHashDocumentation(
			optionalValues = {"0 - Disabled [default]",
							  "1 -Enabled"},
				summary = "Allow driver to add total discount"
			)
	private static final String sf_PodDriverDiscount = "ASKIPOD_PodDriverDiscount";
	
	/**
	 * 1 and 2 are alternative filters, not flags: 1 narrows by pickup or delivery, and 2 narrows
	 * by stock recon.
	 */
	@IAppHashDocumentation(
			optionalValues = {"0 - All",
							  "1 - Filter by pickup/delivery",
							  "2 - Filter by stock recon"},
				summary = "Filter POD reasons list"
			)
	private static final String sf_PodFilterReasons = "ASKIPOD_PodFilterReasons";
	
	/**
	 * This also defaults to 1, so a visit starts on login unless the value is 0.
	 */
	@IAppHashDocumentation(
			optionalValues = {"0 - false",
							  "1 - true [default]"},
				summary = "Start visit when login"
			)
	private static final String sf_PodLoginAndStart = "ASKIPOD_PodLoginAndStart";
	
	@IAppHashDocumentation(
			optionalValues = {"0 - default - context menu",
							  "1 - context menu is disabled , menu is displayed from new button on product opened row"},
				summary = "delivery or pickup item menu type"
			)
	private static final String sf_PodProductsMenuOption = "JALVAVIO_PodProductsMenuOption";
	
	@IAppHashDocumentation(
			optionalValues = {"0 -Default- Disabled",
							  "1 - Enabled"},
				summary = "If to post filedata param in senddatabystream transmittion"
			)
	private static final String sf_PostFileDataParam = "JALVAVIO_PostFileDataParam";
	
	@IAppHashDocumentation(
			optionalValues = "0 - false [Default], 1 - true",
				summary = "Define if needed passcode to change line price"
			)
	private static final String sf_PriceChangePasscode = "JALVAVIO_PriceChangePasscode";
	
	@IAppHashDocumentation(
			optionalValues = "0- no Req. 1-Northwind Req. 2-Contoso Req.",
				summary = "Define the SAP Pricing requirments integration for specific customer"
			)
	private static final String sf_PricingRequirmentType = "JALVAVIO_PricingRequirmentType";
	
	@IAppHashDocumentation(
			optionalValues = "String",
				summary = "Allow to set the flag indicating that line has taxes. currently prints T (in print function: GETDOCLINESTAXFLAG)"
			)
	private static final String sf_PrintLineTaxFlag = "JALVAVIO_PrintLineTaxFlag";
	
	@IAppHashDocumentation(
			optionalValues = {"0 - first is original others copy",
							  "1 - first print copies are original others copy"},
				summary = "determine Print Original tag behavior"
			)
	private static final String sf_PrintOriginalType = "JALVAVIO_PrintOriginalType";
	
	@IAppHashDocumentation(
			optionalValues = {"0 - false [default]",
							  "1 - true"},
				summary = "Will allow use GETCATEGORYGROUP_ print functions in sales report print for customer filter"
			)
	private static final String sf_PrintSalesReportCategories = "JALVAVIO_PrintSalesReportCat";
	
	@IAppHashDocumentation(
			optionalValues = {"0 - false [default]",
							  "1 - true"},
				summary = "Print Stock Diff for lines with difference only"
			)
	private static final String sf_PrintStockDiff = "JALVAVIO_PrintStockDiff";

	
	/**
	 * Height and width are separate keys, so the logo size is set with this one and
	 * sf_PrintingLogoWidthPixels.
	 */
	@IAppHashDocumentation(optionalValues = "Integer", summary = "Set printing logo height in pixels")
	private static final String sf_PrintingLogoHeightPixels                		= "JALVAVIO_PrintLogoHeight";
	
	@IAppHashDocumentation(optionalValues = "Integer", summary = "Set printing logo width in pixels")
	private static final String sf_PrintingLogoWidthPixels                		= "JALVAVIO_PrintLogoWidth";
	
	/**
	 * Height and width are separate keys, so the signature size is set with this one and
	 * sf_PrintingSignatureWidthPixels.
	 */
	@IAppHashDocumentation(optionalValues = "Integer", summary = "Set printing signature height in pixels")
	private static final String sf_PrintingSignatureHeightPixels          		= "JALVAVIO_PrintSignatureHeight";
	
	@IAppHashDocumentation(optionalValues = "Integer", summary = "Set printing signature width in pixels")
	private static final String sf_PrintingSignatureWidthPixels           		= "JALVAVIO_PrintSignatureWidth";
	
	/*sf_ProdCommentOnlyOnOpen value 1=true: will show comment only for open products
	* sf_ProdCommentOnlyOnOpen value 0=false: will show comment regardless of whether product is open or not*/
	@IAppHashDocumentation(optionalValues = {"0 - false", "1 - true"}, summary = "Will show product comment only if line is open")
	private static final String sf_ProdCommentOnlyOnOpen                        = "JALVAVIO_ProdCommentOnlyOnOpen";
	
	@IAppHashDocumentation(optionalValues = {"0 - Not active [default]", "1 - Minimum", "2 - Maximum"}, summary = "Allow Product Maximum Qantity Multiple Groups for customer")
	private static final String sf_ProdMaxQtyMultGroups                        = "JALVAVIO_ProdMaxQtyMultGroups";
	
	@IAppHashDocumentation(optionalValues = {"0 - Regular [default]", "1 - Auto"}, summary = "Search products when text typed")
	private static final String sf_ProductAutoSearch                            = "ASKIPOD_ProductAutoSearch";
	
	@IAppHashDocumentation(optionalValues = {"0 - false [default]", "1 - true"}, summary = "product comment is HTML")
	private static final String sf_ProductCommentHTML                      	    = "JALVAVIO_ProductCommentHTML";
	
	@IAppHashDocumentation(optionalValues = {"0 - Product Code", "1 - BarCode"}, summary = "Determine the view of product identifier in document")
	private static final String sf_ProductIdViewInDocument						= "JALVAVIO_ProdDisplayID";
	
	/**
	 * 0 never shows the comment, 1 shows it each time the item is shown, and 2 shows it once.
	 */
	@IAppHashDocumentation(optionalValues = {"0 - Never (default)", "1 - OnItemShown", "2 - Once"}, summary = "Define when product comment appear.")
	private static final String sf_ProductPopMessageType                       	= "JALVAVIO_ProductPopMessage";

	@IAppHashDocumentation(optionalValues = "text", summary = "Sets the description for profit loss in product & group")
	private static final String sf_ProductProfitLossMessage						= "JALVAVIO_ProductProfitLossMsg";
	
	/**
	 * This key has no IAppHashDocumentation, so nothing here records its accepted values.
	 */
	private static final String sf_ProductSyncMode                              = "JALVAVIO_ProductSyncMode";
	
	@IAppHashDocumentation(optionalValues = "String", summary = "Default packageId for products balance process")
	private static final String sf_ProductsBalanceDefaultCase              	    = "JALVAVIO_BalanceDefaultPackId";
	
	/**
	 * The summary is empty, so only the option list describes the flow. 0 waits for the server's
	 * answer, and 1 saves the document as suspended and then sends.
	 */
	@IAppHashDocumentation(optionalValues = {"0 - Send and wait for respone", "1 - Save suspended document and send"}, summary = "")
	private static final String sf_PromotionRequestFlow                         = "JALVAVIO_PromotionRequestFlow";
	
	@IAppHashDocumentation(optionalValues = {"0 - Agent", "1 - Manager"}, summary = "Determine promotions request authorization for each user type")
	private static final String sf_PromotionRequesterType                       = "JALVAVIO_PromotionRequesterType";
	
	@IAppHashDocumentation(optionalValues = {"0 - Regular [Default]", "1 - Only if match for more the 1 product"}, summary = "Behavior of add qty on scan")
	private static final String sf_QtOnScanOption                         		= "JALVAVIO_QtOnScanOption";
	
	@IAppHashDocumentation(optionalValues = "text", summary = "Questionnaire question link name in PICOS")
	private static final String sf_QuestionLinkName 							= "JALVAVIO_QuestionLinkName";
	
	/**
	 * This summary is empty, and the choices come as one comma-separated string rather than an
	 * array. Java accepts a single value for an array-typed annotation element, so both forms
	 * appear in this file.
	 */
	@IAppHashDocumentation(optionalValues = "0 - false, 1 - true", summary = "")
	private static final String sf_ReceiptBookOnlyCash                       	= "JALVAVIO_ReceiptBookOnlyCash";
	
	@IAppHashDocumentation(optionalValues = "", summary = "Determines caption for recent products category")
	private static final String sf_RecentProductsCaption						= "JALVAVIO_RecentProdCaption";

	/**
	 * The listed values are powers of two, so any sum of them splits back into one set of entries.
	 * For example, 5 can only be 1 + 4, common items plus not sold recently. The summary makes
	 * this setting depend on hideRecentProducts being 0.
	 */
	@IAppHashDocumentation(optionalValues = {"0 - do nothing.", "1 - show common items category.", "2 - show uncommon items category.", "4 - show not sold recently.",
			"8 - show uncommon from common", "16 - filter common category history days, by user input"}, summary = "Determine what to show as common category, if any. This will only apply if hideRecentProducts == 0")
	private static final String sf_RecentProductsDisplay						= "JALVAVIO_RecentProductDisplay";
	
	/**
	 * The value is a count of days, and 0 is listed as accepted.
	 */
	@IAppHashDocumentation(optionalValues = "Integer: 0,1,2,3...", summary = "Define how much far is 'sold recently' for show in NOT_SOLD_RECENTLY category")
	private static final String sf_RecentlySoldInDays                            = "JALVAVIO_RecentlySoldInDays";
	
	@IAppHashDocumentation(optionalValues = {"0 - false", "1 - true"}, summary = "true = enable relate bonus on product details screen")
	private static final String sf_RelateBonus                             		= "JALVAVIO_RelateBonus";
	
	/**
	 * 0 means no limit, while 50 caps a remark at 50 characters. The doubled backslash in the
	 * source yields a single backslash in the summary text.
	 */
	@IAppHashDocumentation(optionalValues = "0 - no limit [Default], 1,2,3... - max string length", summary = "Define max remark\\comment length")
	private static final String sf_RemarkMaxLength						  		= "JALVAVIO_RemarkMaxLength";
	
	@IAppHashDocumentation(optionalValues = "text", summary = "Alternative caption for remarks")
	private static final String sf_RemarksCaption								= "JALVAVIO_RemarkCaption";
	
	@IAppHashDocumentation(optionalValues = {"0 - only not planned documents", "1 - all"}, summary = "Determines if to replace ar invoice id in answer")
	private static final String sf_ReplaceARInvoiceID                           = "JALVAVIO_ReplaceARInvoiceID";
	
	@IAppHashDocumentation(optionalValues = {"0 - Regular [default]", "1 - Open links (http://... , https://...) at external (default) browser"}, summary = "Behavior of links in html reports")
	private static final String sf_ReportHtmlOverrideUrlLoading					= "JALVAVIO_ReportUrlLoading";
	
	/**
	 * Each "+" joins its neighbour into one literal, so optionalValues has just two elements, and
	 * the second runs every entry together with no separator. A line added inside that chain joins
	 * the same element. The listed values are powers of two from 1 to 131072, so every sum of them
	 * splits back into one set of entries. For example, 5 can only be 1 + 4, and all eighteen
	 * together give 262143.
	 */
	@IAppHashDocumentation(optionalValues = {"0 - disable", "(int % menuIndex = menuIndex) = enable:" +
			"1 - Sales Report" +
			"2 - Daily Goals" +
			"4 - Daily Sales Report" +
			"8 - Daily Payment Report" +
			"16 - Users Rank Report" +
			"32 - AskiLive" +
			"64 - Open Orders Report" +
			"128 - Not Supplied Report" +
			"256 - HTML Reports" +
			"512 -  Pro-Cons Report" +
			"1024 - Orders" +
			"2048 - Past Invoices" +
			"4096 - Bonus Budget Report" +
			"8192 - Deposit Report" +
			"16384 - Vending Report" +
			"32768 - Debts Report" +
			"65536 - Past Invoices Report" +
			"131072 - Promotions Requests for manager"}, summary = "enable = when show report menu, only menu items indexs that divided into given int, will show")
	private static final String sf_ReportsMenu                                  = "JALVAVIO_ReportsMenu";
	
	@IAppHashDocumentation(optionalValues = {"0 - NO", "1 - YES"}, summary = "DETERMINE if send request when reprinting a doc")
	private static final String sf_ReprintRequest                                = "JALVAVIO_ReprintRequest";
	
	@IAppHashDocumentation(optionalValues = {"0 -  No cvv [default]", "1 - Use cvv, prompt the user for cvv code"}, summary = "Use cvv code in credit card payment mode")
	private static final String sf_RequestCreditCardCvv                         = "JALVAVIO_RequestCreditCardCvv";

	@IAppHashDocumentation(optionalValues = {"0 disabled [default]","1 - REQUEST_TEMP_START_ROUTE", "2 - REQUEST_TEMP_END_ROUTE"}, summary = "show temperature dialog, before actions (start or end route)")
	private static final String sf_RequestTemp									= "JALVAVIO_RequestTemp";
	
	/**
	 * The example lists times as four digits with no colon, separated by commas. '1400,1730,2015'
	 * names three times in one day.
	 */
	@IAppHashDocumentation(optionalValues = "String - time list for ex: '1400,1730,2015'", summary = "launch temperature dialog at specific times")
	private static final String sf_RequestTempTime								= "JALVAVIO_RequestTempTime";
	
	@IAppHashDocumentation(optionalValues = "0 - false, 1 - true", summary = "if true shows update customer debt in a customer's menu. enables update of customers debt value.")
	private static final String sf_ResetCustDebt                           		= "JALVAVIO_ResetCustDebt";
	
	@IAppHashDocumentation(optionalValues = {"0 - false", "1 - true"}, summary = "determine if reset item discount is allowed")
	private static final String sf_ResetProductLineDisc                         = "JALVAVIO_ResetProductLineDisc";
	
	@IAppHashDocumentation(optionalValues = {"0 - false [default]", "1 - true"}, summary = "Reset Stock On EOD click")
	private static final String sf_ResetStockOnEOD                              = "JALVAVIO_ResetStockOnEOD";
	
	@IAppHashDocumentation(optionalValues = {"0 - from database or server", "1 - from file"}, summary = "Determines from where to restore the last survey")
	private static final String sf_RestoreShelfSurvey                           = "JALVAVIO_RestoreShelfSurvey";
	
	/**
	 * The value is in milliseconds, so 1500 waits one and a half seconds after a failed printer
	 * connection.
	 */
	@IAppHashDocumentation(optionalValues = {"0 - no delay", "others - delay time in milliseconds"}, summary = "Determines Delay when connect to printer failed")
	private static final String sf_RetryPrintTime                                = "JALVAVIO_RetryPrintTime";
	
	@IAppHashDocumentation(optionalValues = "text", summary = "Alternative title for dynamic comments of return document")
	private static final String sf_ReturnDocCommentsTitle                       = "JALVAVIO_ReturnDocCommentsTitle";

	/**
	 * The key text is "JALVAVIO_ReturnExpirateDate", which differs from the field name, and it must
	 * be kept as spelled.
	 */
	@IAppHashDocumentation(optionalValues = "0 - false, 1 - true", summary = "Determines whether to show information of total Lines count in total screen")
	private static final String sf_ReturnExpiredDate								= "JALVAVIO_ReturnExpirateDate";
	
	@IAppHashDocumentation(optionalValues = {"0 - false", "1 - true"}, summary = "Show the prices in product and product - details screen with vat")
	private static final String sf_RollingLineWithVAT                           = "JALVAVIO_RollingLineWithVAT";
	
	/**
	 * This key uses the ASKIPOD_ prefix, as do sf_ProductAutoSearch and sf_ShelfSurveyRotation.
	 * The prefix must stay exactly as written, since it does not follow from the field name.
	 */
	@IAppHashDocumentation(optionalValues = {"0 - false [default]", "1 - true"}, summary = "Will round credit amount unit price and not round total credit amount")
	private static final String sf_RoundCreditByUnit 							= "ASKIPOD_RoundCreditByUnit";

	@IAppHashDocumentation(optionalValues = {"0 - false", "1 - true"}, summary = "true = Disable Customers filter in customer screen")
	private static final String sf_RouteMode                                 	= "JALVAVIO_RouteMode";
	
	/**
	 * 0 turns the check off. With 3, the alert fires when the route's ship date is more than three
	 * days old. The key uses JALVAVIO_ even though the summary speaks of POD mode.
	 */
	@IAppHashDocumentation(optionalValues = "0 - Disabled, Integer > 0 - Days allowed", summary = "In POD Mode - Will check ship date after route download and alert when older then allowed")
	private static final String sf_RouteShipDateDaysAllow                       = "JALVAVIO_RouteShipDateDaysAllow";
	
	/**
	 * This is one of the few settings whose default, 1, turns the feature on.
	 */
	@IAppHashDocumentation(optionalValues = {"0 - Disabled", "1 -Enabled [default]"}, summary = "Show discount dialog when user click on discount view at product row")
	private static final String sf_RowDiscountDialog							= "JALVAVIO_RowDiscountDialog";
	
	/**
	 * These five SAP keys carry the same summary text, so only the key string tells them apart.
	 */
	@IAppHashDocumentation(optionalValues = {"text"}, summary = "Customer Pricing procedure group code for sap pricing")
	private static final String sf_SAPCustField                                 = "JALVAVIO_SAPCustField";
	
	@IAppHashDocumentation(optionalValues = "text", summary = "Customer Pricing procedure group code for sap pricing")
	private static final String sf_SAPPriceProcField                            = "JALVAVIO_SAPPriceProcField";
	
	@IAppHashDocumentation(optionalValues = "text", summary = "Customer Pricing procedure group code for sap pricing")
	private static final String sf_SAPSPARTField                    			= "JALVAVIO_SAPSPARTField";
	
	@IAppHashDocumentation(optionalValues = "text", summary = "Customer Pricing procedure group code for sap pricing")
	private static final String sf_SAPVKORGField                                = "JALVAVIO_SAPVKORGField";
	
	@IAppHashDocumentation(optionalValues = "text", summary = "Customer Pricing procedure group code for sap pricing")
	private static final String sf_SAPVTWEGField						        = "JALVAVIO_SAPVTWEGField";
	
	@IAppHashDocumentation(optionalValues = "text", summary = "Sets the disclaimer text when signing a visit end sopo process")
	private static final String sf_SOPO_DisclaimerText                          = "JALVAVIO_SOPO_DisclaimerText";
	
	/**
	 * The default is 2, where signing is required. 1 only permits signing and 0 forbids it.
	 */
	@IAppHashDocumentation(optionalValues = {"0 - signing at the end of visit end sopo process is not allowed", 
			"1 - signing at the end of visit end sopo process is allowed", 
			"2 - Must sign the visit end sopo process [default]"}, 
			summary = "Determines whether to force signing a visit end sopo process.")
	private static final String sf_SOPO_ForceSign                               = "JALVAVIO_SOPO_ForceSign";
	
	/**
	 * The default is 1, where a name is required when signing.
	 */
	@IAppHashDocumentation(optionalValues = {"0 - no obligation to enter name when signing",
			"1 - Must enter name when signing [default]"}, 
			summary = "Determines whether to force entering a name when signing a visit end sopo process")
	private static final String sf_SOPO_ForceSignName                           = "JALVAVIO_SOPO_ForceSignName";
	
	/**
	 * The value is a copy count with a default of 1.
	 */
	@IAppHashDocumentation(optionalValues = "int - default 1", summary = "Sets the number of copies to print for visit end sopo process")
	private static final String sf_SOPO_PrintCopy                      			= "JALVAVIO_SOPO_PrintCopy";
	
	/**
	 * The summary gives this history length in months, not days.
	 */
	@IAppHashDocumentation(optionalValues = "", summary = "SalesHistory (at month) for common products category filter")
	private static final String sf_SalesHistory									= "JALVAVIO_SalesHistory";

	/**
	 * The listed values are powers of two, so a sum such as 6 can only be 2 + 4, hiding month and
	 * hiding by category.
	 */
	@IAppHashDocumentation(optionalValues = {"0 - Disabled", "1 - use dynanic", "2 - hide mounth", "4 - hide by category", "8 - hide by quarter"}, summary = "Sales report groups for show")
	private static final String sf_SalesReportAllowCategories                    = "JALVAVIO_SalesReportAllowCat";
	
	@IAppHashDocumentation(optionalValues = {"0 - false", "1 - true"}, summary = "Determines whether the Sales Report should show by reports by company")
	private static final String sf_SalesReportByCompany                    		= "JALVAVIO_SalesReportByCompany";
	
	@IAppHashDocumentation(optionalValues = {"0 - Disabled","1 - Enabled"}, summary = "Allow to save planned documents without quantity")
	private static final String sf_SaveEmptyPlannedDocs                          = "JALVAVIO_SaveEmptyPlannedDocs";
	
	@IAppHashDocumentation(optionalValues = "0 - Default No 1-Yes ", summary = "Determines if need to save request 70 when printing activity ")
	private static final String sf_SavePrintRequest                             = "JALVAVIO_SavePrintRequest";
	
	@IAppHashDocumentation(optionalValues = {"0 - false [default]", "1 - true"}, summary = "Save and transmit Svg signature file ")
	private static final String sf_SaveSvgSignature							    = "JALVAVIO_SaveSvgSignature";
	
	@IAppHashDocumentation(optionalValues = {"0 - false", "1 - true"}, summary = "Determine if the product search should also be by shortcode")
	private static final String sf_SearchByRowNum							    = "JALVAVIO_SearchByRowNum";
	
	@IAppHashDocumentation(optionalValues = "0 - CustomerIDOut , 1 - Target Group Id", summary = "Search mix match for customer by target Group or customer IDOut")
	private static final String sf_SearchMixMatchByTarget						= "JALVAVIO_SearchMixMatchByTarget";
	
	/**
	 * This key has no IAppHashDocumentation, so nothing here records its accepted values.
	 */
	private static final String	sf_SecureSyncServer                             = "JALVAVIO_SecureSyncServer";
	
	@IAppHashDocumentation(optionalValues = "0 - Free text, 1 - From list, 1 - Help list", summary = "Customer details - selection of street options")
	private static final String sf_SelectCustomersStreet                         = "JALVAVIO_SelectCustomersStreet";
	
	@IAppHashDocumentation(optionalValues = {"0 - false", "1 - true"}, summary = "Determine if round the document before saving")
	private static final String sf_SelectKeyboardInputTypeInProductsSearch		= "JALVAVIO_SelectInputTypeSearch";
	
	@IAppHashDocumentation(optionalValues = "0 - false, 1 - true", summary = "enable option for user to choose print number of copies on saving document")
	private static final String sf_SelectPrintCopies								= "JALVAVIO_SelectPrintCopies";
	
	/**
	 * Unlike sf_SelectCustomersStreet, this setting has no free-text choice.
	 */
	@IAppHashDocumentation(optionalValues = "0 - From list, 1 - Help list", summary = "selection of street options in dialog")
	private static final String sf_SelectStreet		                            = "JALVAVIO_SelectStreet";
	
	/**
	 * This key has no IAppHashDocumentation, so nothing here records its accepted values. The key
	 * text is "JALVAVIO_CheckDetailFromList", not the field name.
	 */
	private static final String sf_SelectionListInCheck                         = "JALVAVIO_CheckDetailFromList";
	
	/**
	 * Per the summary, this adds a readable copy for the server and leaves the printer file as it
	 * is.
	 */
	@IAppHashDocumentation(optionalValues = {"0 - Disabled [Default]", "1 - Enabled"}, summary = "Create readable print file for send to the server. The regular file for printer is not affected")
	private static final String sf_SendHebViewMode 								= "JALVAVIO_SendHebViewMode";
	
	@IAppHashDocumentation(optionalValues = {"0 - false", "1 - true"}, summary = "true = allow to Send Past Invoice by Mail")
	private static final String sf_SendInvoiceByMail 							= "JALVAVIO_SendInvoiceByMail";
	
	@IAppHashDocumentation(optionalValues = {"0 - Disabled [Default]", "1 - Enabled"}, summary = "Create and send png file from printed files (text + signature). The name of the file is: '[TEXT_FILE_NAME]_MERGED.png' ")
	private static final String	sf_SendMeregedPrintFile     					= "JALVAVIO_SendMergedPrintFile";
	
	@IAppHashDocumentation(optionalValues = {"0 - false", "1 - true"}, summary = "true = Assist push notifications")
	private static final String sf_SendMessages									= "JALVAVIO_SendMessages";
	
	@IAppHashDocumentation(optionalValues = "0 - Hide, 1 - Show", summary = "Show option to search customer (Id+Name) from serial. (From customers acrivity - menu)")
	private static final String sf_SerachCustomerBySerial						= "JALVAVIO_CustomerBySerial";
	
	/**
	 * The value is in milliseconds, so 30000 means a thirty-second timeout.
	 */
	@IAppHashDocumentation(optionalValues = "int", summary = "Connection with server timeout in milliseconds")
	private static final String sf_ServerSyncTimeout                     		= "JALVAVIO_ServerSyncTimeout";
	
	/**
	 * This is a count of attempts made when a sync fails, not a time.
	 */
	@IAppHashDocumentation(optionalValues = "int", summary = "Number of times the system will try to sync data with the server, in case of sync fail")
	private static final String sf_ServerSyncTries                       		= "JALVAVIO_ServerSyncTries";
	
	@IAppHashDocumentation(optionalValues = "int", summary = "The quantity to set as a product`s current quantity per scan")
	private static final String sf_SetQtOnScan 									= "JALVAVIO_SetQtOnScan";
	
	@IAppHashDocumentation(optionalValues = "String", summary = "The path to open in file explorer when user select 'Shared folder' in menu")
	private static final String sf_SharedFolderPath 								= "JALVAVIO_SharedFolderPath";
	
	/**
	 * 0 is the default and keeps the screen in landscape. 1 lets it rotate.
	 */
	@IAppHashDocumentation(optionalValues = {"0 - false [default-landscape]", "1 - true"}, summary = "Allow shelf survey screen automatic rotation (portrait or landscape)")
	private static final String sf_ShelfSurveyRotation							= "ASKIPOD_ShelfSurveyRotation";
	
	/**
	 * This key has no IAppHashDocumentation, so nothing here records its accepted values.
	 */
	private static final String sf_ShortTimeOutInMiliseconds                    = "JALVAVIO_ShortTimeOut";
	
	/**
	 * 0 keeps the standard 2000 millisecond short toast. A value such as 3500 replaces it with 3.5
	 * seconds.
	 */
	@IAppHashDocumentation(optionalValues = "0 - Disabled, long > 0 - Duration in milliseconds", summary = "Will set custom short Toast duration instead of 2000 milliseconds")
	private static final String sf_ShortToastDuration                            = "JALVAVIO_ShortToastDuration";
	
	@IAppHashDocumentation(optionalValues = {"0 - false", "1 - true"}, summary = "true = Show All Items Caterory on Category Screen")
	private static final String sf_ShowAllItemsCategory							= "JALVAVIO_ShowAllItemsCat";
	
	@IAppHashDocumentation(optionalValues = {"0 - false" , "1 - true"}, summary = "Show debt data for all customers in customer list")
	private static final String sf_ShowDebtForAllCustomers                       = "JALVAVIO_ShowDebtForAllCust";
	
	@IAppHashDocumentation(optionalValues = {"0 - false", "1 - true"}, summary = "Determine if can use document prints manager")
	private static final String sf_ShowDocPrintsManager 							= "JALVAVIO_ShowDocPrintsManager";
	
	@IAppHashDocumentation(optionalValues = {"0 - Do not show [default]", "1 - Show"}, summary = "Show extra detail field (Total screen selection) & user code in Archive view-document screen")
	private static final String sf_ShowExtraDetailArchiveView                   = "JALVAVIO_ExtraDetailArchiveView";
	
	@IAppHashDocumentation(optionalValues = {"0 - false", "1 - true"}, summary = "Determine if the fund report option in the stock menu is shown")
	private static final String sf_ShowFundReport 								= "JALVAVIO_ShowFundReport";
	
	@IAppHashDocumentation(optionalValues = "0 - Disabled [Defaut], 1 - Enabled", summary = "Show Historical invoices report")
	private static final String sf_ShowHistoricalInvoices						= "JALVAVIO_ShowHistoricalInvoices";
	
	/**
	 * The key text is "JALVAVIO_EnforceLogIn". Per the summary, 1 applies at app launch and 2 when
	 * the sync screen opens.
	 */
	@IAppHashDocumentation(optionalValues = {"int % 1 = 1" , "int % 2 = 2"}, summary = "Show Login screen (1- when launch app, 2 - when open sync screen)")
	private static final String sf_ShowLoginMode                               	= "JALVAVIO_EnforceLogIn";
	
	@IAppHashDocumentation(optionalValues = {"0 - default - Disabled" , "1 - Enabled"}, summary = "Display Missing PONumber Report in Reports Menu")
	private static final String sf_ShowMissingPONumberReport					= "JALVAVIO_ShowPONumberReport";
	
	@IAppHashDocumentation(optionalValues = {"0 - false", "1 - true"}, summary = "Show non related positive payments in related payments screen")
	private static final String sf_ShowNonRelatedPositivePayments 				= "JALVAVIO_ShowNonRelatedPosPay";
	
	/**
	 * The meaning runs opposite to the field name and follows the key text "NoPopUserQuest": 0
	 * shows the questionnaire and 1 does not.
	 */
	@IAppHashDocumentation(optionalValues = {"0 - Yes" , "1 - No"}, summary = "Determine wheather to show or not the questionnaire on customers list startup")
	private static final String sf_ShowQuestionnaireOnCustList                   = "JALVAVIO_NoPopUserQuest";

    /**
     * Reordering these values changes ordinal(), and renaming them changes name() and valueOf()
     * results, so the spellings are kept exactly as written.
     */
    public enum ChangePriceType {
        ChangeManualDiscount, //change the manual discount rule
        OverridesBasePrice, //change the price rule
        OverrideBasePriceIgnoreDisocuntConditions
    }

    /**
     * The same ordering rule applies here: Disable has ordinal 0, LimitByOrderAmount 1 and
     * Unlimitted 2.
     */
    public enum CreditOnOrderType {
        Disable, //Disable using Credit on order logic
        LimitByOrderAmount,
        Unlimitted
    }

    /**
     * Nothing has ordinal 0 and Exit has ordinal 1.
     */
    public enum eMainScreenBackMode {
        Nothing,
        Exit
    }


    /**
     * The declaration order is the index order returned by GetIndex: Details is 0, Profile 1,
     * ExtendedDetails 2, ExtendedHTML 3 and Finance 4. Inserting or moving a constant shifts every
     * later index.
     */
    public enum CustomerDetailsTab {
        Details,
        Profile,
        ExtendedDetails,
        ExtendedHTML,
        Finance;
        /**
         * Returns the declaration position, so reordering or inserting constants changes the index
         * of every later tab.
         */
        public static int GetIndex(CustomerDetailsTab customerDetailsTab) {
            return customerDetailsTab.ordinal();
        }
    }

    @IAppHashDocumentation(optionalValues = {"0 - false", "1 - true"}, summary = "Determine if show total volume when clicking on filter in documen screen")
    private static final String sf_ShowTotalQtOnFilter = "JALVAVIO_ShowTotalQtOnFilter";

    @IAppHashDocumentation(optionalValues = {"0 - No print [default]", "1 - Upon visit end, sign & print all done docs"}, summary = "Upon visit end, request signature, get all visit done docs, assign signature to relevant docs, and print all")
    private static final String sf_SignOncePrintVisitDocs = "JALVAVIO_SignOncePrintVisitDocs";

    @IAppHashDocumentation(optionalValues = "String", summary = "Determine the DocTypeId for simulation task")
    private static final String sf_SimulateDocTypeId = "JALVAVIO_SimulateDocId";

    /**
     * Unlike the printer sleep below, this timeout is given in seconds, and 0 means no simulation
     * timeout.
     */
    @IAppHashDocumentation(optionalValues = {"0 - no", "timeout in seconds"}, summary = "Determine the simulation timeout")
    private static final String sf_SimulationTimeout = "JALVAVIO_SimulationTimeout";

    @IAppHashDocumentation(optionalValues = {"0 - no", "1 - yes"}, summary = "Determine if to delete same erp is on erp answer")
    private static final String sf_SingletonERPID = "JALVAVIO_SingletonERPID";

    /**
     * The value is in milliseconds, so the default 1000 waits one second before the socket closes.
     */
    @IAppHashDocumentation(optionalValues = "Integer - Default is 1000", summary = "Timeout to wait before closing BT printer socket in miliseconds")
    private static final String sf_SleepBeforeClosePrinter = "JALVAVIO_SleepBefClosePrinter";

    @IAppHashDocumentation(optionalValues = "String", summary = "sopo print file name with suffix. for ex: 'my_sopo.xml' default is 'sopo.xml'")
    private static final String sf_SopoPrintFileName = "JALVAVIO_SopoPrintFileName";

    /**
     * This key uses the ASKIPOD_ prefix, as do sf_SortPrintLines and sf_truckScanMinCount. The
     * prefix is part of the stored name.
     */
    @IAppHashDocumentation(optionalValues = { "0 - None [default]", "1 - Must sign if singer name exist", "2 - Must sign anyway" }, summary = "Pod Sopo signature options")
    private static final String sf_SopoSignOption = "ASKIPOD_SopoSignOption";

    @IAppHashDocumentation(optionalValues = {"0 - false", "1 - true"}, summary = "true = sort customers by visit time")
    private static final String sf_SortByVisitTime = "JALVAVIO_SortByVisitTime";

    @IAppHashDocumentation(optionalValues = { "0 - Disabled", "1 - by invoice number"}, summary = "Will sort print lines")
    private static final String sf_SortPrintLines = "ASKIPOD_SortPrintLines";

    @IAppHashDocumentation(optionalValues = { "0 - regular [Default]", "1 - special indexing (for neviot)" }, summary = "Define if SortScreenActivity is work with special indexing that changed by user, and transmitted to server")
    private static final String sf_SortRouteIndexType = "JALVAVIO_SortRouteIndexType";

    /**
     * The values are bit flags that add together. For example, 3 shows the list in both total and
     * payment, and 10 (2 + 8) shows it in payment and makes selection mandatory in total. Zero
     * hides it everywhere.
     */
    @IAppHashDocumentation(optionalValues = { "0 - hide", "1 - show in total" , "2 - show in payment","4 - show in payment and must select","8 - show in total and must select" }, summary = "Is Select Comment In Paymemt And Total From List")
    private static final String sf_StaticRemForRequest = "JALVAVIO_StaticRemForRequest";

    @IAppHashDocumentation(optionalValues = "int", summary = "set future Supply Date (in days) for stock document")
    private static final String sf_StockDaysOfSupply = "JALVAVIO_StockDaysOfSupply";

    /**
     * The value is the number of digits after the decimal point. For example, 2 shows a stock of
     * 12.5 as 12.50, and 0 leaves decimal view off.
     */
    @IAppHashDocumentation(optionalValues = {"0 - disabled [default]", "int > 0 - number of digits after points" }, summary = "will show stock in stock status screen and print, customer documents screen, with decimal view")
    private static final String sf_StockDecimalView = "JALVAVIO_StockDecimalView";

    @IAppHashDocumentation(optionalValues = {"0 - Refer difference between planned to ordered", "1 - Refer only ordered - QOH" }, summary = "Type of stock exceeding validation")
    private static final String sf_StockExceedPlannedDoc = "JALVAVIO_StockExeedPlannedDoc";

    @IAppHashDocumentation(optionalValues = {"0 - false [default]", "1 - true" }, summary = "Stock Father Son - allow to validate DocType_StockAlert for father products refer to sons products")
    private static final String sf_StockFatherSon = "JALVAVIO_StockProdHierarchy";

    @IAppHashDocumentation(optionalValues = "0 - false [Default], 1 - true", summary = "Define if need manager password (VanSaleOperatorPassword) to open StockStatus screen.")
    private static final String sf_StockStatusNeedPassword = "JALVAVIO_StockStatusPassword";

    @IAppHashDocumentation(optionalValues = "0 - units, 1 - cases, 2 - cases + units", summary = "selects the stock quantities display type")
    private static final String sf_StockTypeDisplay = "JALVAVIO_StockTypeDisplay";

    /**
     * Three values are allowed despite the array layout: 0, 1, and 2 for the by-date check.
     */
    @IAppHashDocumentation(optionalValues = { "0 - false", "1 - true, 2 - by date" }, summary = "Is stop visit if couldn't sync and no Product data file found")
    private static final String sf_StopVisitIfNoSync = "JALVAVIO_StopVisitIfNoSync";

    @IAppHashDocumentation(optionalValues = "String", summary = "Support phone number")
    private static final String sf_SupportPhoneNumber = "JALVAVIO_SupportPhoneNumber";

    @IAppHashDocumentation(optionalValues = { "0 - false [default]", "1 - true " }, summary = "Show only camera option to capture image at ShelfSurvey")
    private static final String sf_SurveyImageOnlyCamera = "JALVAVIO_SurveyImageOnlyCamera";

    /**
     * "Contains" means the bit is tested, so any value with bit 1 set, such as 1 or 3, syncs all
     * customers.
     */
    @IAppHashDocumentation(optionalValues = {"0 - Standard sync [default]", "Contains 1 - Sync all customers" }, summary = "Allows extensions to the standard sync mechanism")
    private static final String sf_SyncMode = "JALVAVIO_SyncMode";

    @IAppHashDocumentation(optionalValues = {"0 - false [default]", "1 - true" }, summary = "Require online login for system screen")
    private static final String sf_SystemOnlineLogin = "JALVAVIO_SystemOnlineLogin";

    @IAppHashDocumentation(optionalValues = "String", summary = "Password for system")
    private static final String sf_SystemPassword = "JALVAVIO_SystemPassword";

    /**
     * The bits combine. For example, 3 accepts the system and administrator passwords, 7 accepts
     * all three types, and 0 also accepts all types.
     */
    @IAppHashDocumentation(optionalValues = "0 - All, 1 - SystemPassword, 2 - AdministratorPassword, 4 - MasterPassword", summary = "Types of passwords that accepted at system screen login (With bitwise operation)")
    private static final String sf_SystemScreenPasswordType = "JALVAVIO_SystemPasswordType";

    @IAppHashDocumentation(optionalValues = { "0 - Round all Group", "1 -default- Round each line" }, summary = "Set method of rounding sums in POD Tax groups")
    private static final String sf_TaxGroupRoundingType = "JALVAVIO_TaxGroupRoundingType";

    @IAppHashDocumentation(optionalValues = "Double", summary = "Default visit price for non-planned techCall (for NOVIA)")
    private static final String sf_TechCallVisitPrice = "JALVAVIO_TechCallVisitPrice";

    /**
     * Each feature is one bit tested with &. For example, 5 sets bits 1 and 4, so it asks the user
     * to choose and also applies the white background theme id.
     */
    @IAppHashDocumentation(optionalValues = "Integer", summary = "& 1 - ask user to set the selected themes, & 2 - set selected themes automatically, & 4 - White Background theme Id")
    private static final String sf_ThemesSelection = "JALVAVIO_ThemesSelection";

    /**
     * These three comment-label keys and sf_UseHttps carry no IAppHashDocumentation annotation,
     * unlike the keys around them.
     */
    private static final String sf_TotalActivityComment1Label = "JALVAVIO_Comment1LabelInTotal";
    private static final String sf_TotalActivityComment2Label = "JALVAVIO_Comment2LabelInTotal";
    private static final String sf_TotalActivityCommentLabel = "JALVAVIO_CommentLabelInTotal";

    @IAppHashDocumentation(optionalValues = "String", summary = "Total deposit caption for show")
    private static final String sf_TotalDepositCaption = "JALVAVIO_TotalDepositCaption";

    @IAppHashDocumentation(optionalValues = "text", summary = "Alternative title to the volume field in total screen")
    private static final String sf_TotalVolumeTitle = "JALVAVIO_TotalVolumeTitle";

    /**
     * Each bit adds one log category to TraceLog.log. For example, 5 logs screen activity plus
     * insert, update and delete queries, and 15 logs all four categories.
     */
    @IAppHashDocumentation(optionalValues = "0 - No, Contains 1- Screens activity , Contains 2-Sync Data Activity , Contains 4- DB Insert-Update-Delete queries , Contains 8- Select Queries", summary = "define if and what  user steps to log in file TraceLog.log for issues checks")
    private static final String sf_TraceMode = "JALVAVIO_TraceMode";

    @IAppHashDocumentation(optionalValues = {"0 - false [default]", "1 - true" }, summary = "Track user location between start-end route")
    private static final String sf_TrackLocation = "JALVAVIO_TrackLocation";

    @IAppHashDocumentation(optionalValues = "String", summary = "")
    private static final String sf_TranInfoEODSpecialCap = "JALVAVIO_TranInfoEODSpecialCap";

    @IAppHashDocumentation(optionalValues = "Integer", summary = "Password type id for filtering passwords from pda_VSOperatorPassword.dat")
    private static final String sf_TranInfoPasswordType = "JALVAVIO_TranInfoPWDType";

    @IAppHashDocumentation(optionalValues = "String", summary = "DocType id for save new stock document from another agent (stock transfer)")
    private static final String sf_TransStocDocID = "JALVAVIO_TransStocDocID";

    @IAppHashDocumentation(optionalValues = {"0 - false", "1 - true"}, summary = "If we sync at end of visit")
    private static final String sf_TransmitOnline = "JALVAVIO_TransmitOnline";

    /**
     * This count applies together with the isNotSyncTodayAlert parameter named in the summary.
     */
    @IAppHashDocumentation(optionalValues = "Integer", summary = "Number of tries to sync that user must to do before enter to customers activity (Depend on isNotSyncTodayAlert parameter)")
    private static final String sf_TriesForSyncToday = "JALVAVIO_TriesForSyncToday";

    @IAppHashDocumentation(optionalValues = "", summary = "Determines caption uncommon from common products category")
    private static final String sf_UncommonFromCommonCaption = "JALVAVIO_UncommonFromCommonCapt";

    /**
     * Bit 1 uploads on visit start and bit 2 uploads on route start, so 3 uploads at both.
     */
    @IAppHashDocumentation(optionalValues = { "0 - no upload", "contains 1 - Upload on start visit", "contains 2 - Upload on start route" }, summary = "")
    private static final String sf_UploadOnStart = "JALVAVIO_UploadOnStart";

    @IAppHashDocumentation(optionalValues = {"0 - false [default]", "1 - true" }, summary = "Use CPCL Font")
    private static final String sf_UseCPCLDesign = "JALVAVIO_UseCPCLFont";

    @IAppHashDocumentation(optionalValues = {"0 - false", "1 - true" }, summary = "Will use caneled promotion product quantity for groups")
    private static final String sf_UseCancelPromotionQty = "JALVAVIO_UseCancelPromotionQty";

    @IAppHashDocumentation(optionalValues = "0 - Disabled [Defaut], 1 - Enabled", summary = "Using print template fileName from customer-docType file, instead of using regular fileName (from docType)")
    private static final String sf_UseCustomerDocPrintFile = "JALVAVIO_UseCustDocPrint";

    @IAppHashDocumentation(optionalValues = { "0 - false", "1 - true an use routeTaskActivity" ," 2- true", " 3- EOD tasks mandatory" }, summary = "Determines if Use End Of Day screen ")
    private static final String sf_UseEOD = "JALVAVIO_UseEOD";

    @IAppHashDocumentation(optionalValues = {"0 - false [default]", "1 - true" }, summary = "Use external sounds")
    private static final String sf_UseExternalSounds = "JALVAVIO_UseExternalSounds";

    private static final String sf_UseHttps = "JALVAVIO_UseHttps";

    @IAppHashDocumentation(optionalValues = {"0 - false", "1 - true" }, summary = "Determines whether the customermedia screen should show planograms")
    private static final String sf_UsePlanograms = "JALVAVIO_UsePlanograms";

    @IAppHashDocumentation(optionalValues = {"0 - false", "1 - true" }, summary = "Determine if Use Preference By DocType in stock document")
    private static final String sf_UsePreferenceByDocType = "JALVAVIO_UsePreferenceByDocType";

    @IAppHashDocumentation(optionalValues = {"0 - false", "1 - true" }, summary = "Determines if calculate and print amounts by DocType.PrintNegativeValues parameter and show negative amounts")
    private static final String sf_UsePrintNegativeValues = "JALVAVIO_UsePrintNegVal";

    @IAppHashDocumentation(optionalValues = { "0 - false", "1 - true"}, summary = "Open the warning dialog when leaving the pro/cons window.")
    private static final String sf_UseProConFlow = "JALVAVIO_UseProConFlow";

    /**
     * Bit 1 enables dynamic pricing and bit 2 shows free items, so 3 does both.
     */
    @IAppHashDocumentation(optionalValues = { "0 - false", "Contains 1 - true " ,"Contains 2 - showfreeitems"}, summary = "Determine if Use Dynamic Pricing ")
    private static final String sf_UseSapPricingMode = "JALVAVIO_UseSapPricingMode";

    @IAppHashDocumentation(optionalValues = { "0 - default - Disabled", "1 - Enabled" }, summary = "Use user order feature")
    private static final String sf_UseUserOrderProcess = "JALVAVIO_UseUserOrderProcess";

    @IAppHashDocumentation(optionalValues = "Integer", summary = "Approval integer")
    private static final String sf_UserApprovalParameter = "JALVAVIO_UserApprovalParameter";

    /**
     * This takes effect with JALVAVIO_IsOnlineLogin. Values 1 and 2 select the 10-digit and
     * 16-digit password standards.
     */
    @IAppHashDocumentation(optionalValues = { "0 - Disabled", "1 - 10 digits", "2 - 16 digits" }, summary = "When using JALVAVIO_IsOnlineLogin, select the security profile for change password standarts")
    private static final String sf_UserSecurityProfile = "JALVAVIO_UserSecurityProfile";

    @IAppHashDocumentation(optionalValues = {"0 - invoke method", "1 - call connect method " }, summary = "Determines how to connect the BT printer")
    private static final String sf_VendingDexConnectionType = "JALVAVIO_DexConnectionType";

    @IAppHashDocumentation(optionalValues = "Integer", summary = "Defines the Vending DEX identifier for BT connection")
    private static final String sf_VendingDexDeviceClass = "JALVAVIO_DexDeviceClass";

    @IAppHashDocumentation(optionalValues = "0 - false, 1 - true", summary = "Determines if working with Vending Mechine payments")
    private static final String sf_VendingMode = "JALVAVIO_VendingMode";

    @IAppHashDocumentation(optionalValues = { "0 - [default]", "1 - collapseAll" }, summary = "ViewPromotion options")
    private static final String sf_ViewPromotionOptions = "JALVAVIO_ViewPromotionOptions";

    @IAppHashDocumentation(optionalValues = { "0 - no block [default]", "1 - notify & allow to end visit", "2 - block visit end" }, summary = "Block/notify upon visit end")
    private static final String sf_VisitPlanDocValidation = "JALVAVIO_VisitPlanDocValidation";

    /**
     * Each digit is a working day numbered 1 to 7, with 1 as Sunday as the example shows. For
     * example, "123456" would leave only day 7 off.
     */
    @IAppHashDocumentation(optionalValues = "String", summary = "Defines work days in week with string, the string will contain number, witch its digits represents the number of day from 1 to 7, for example: '234567' means only sunday is a vacation")
    private static final String sf_WorkDaysInWeek = "JALVAVIO_WorkDaysInWeek";

    @IAppHashDocumentation(optionalValues = "0 - Cut, 1 - Wrap", summary = "Determines behavior when printing table with over size rows")
    private static final String sf_WrapOversizeRowsInPrint = "JALVAVIO_WrapOversizeRowsPrint";

    /**
     * This is bitwise, like sf_SystemScreenPasswordType. The default 15 is 1 + 2 + 4 + 8, so all
     * four low bits are set.
     */
    @IAppHashDocumentation(optionalValues = "Integer [Default - 15]", summary = "Zero stock password types (use bitwise operation)")
    private static final String sf_ZeroStockPasswordTypes = "JALVAVIO_ZeroStockPassTypes";

    /**
     * Replacement caption for 'all category'
     */
    @IAppHashDocumentation(optionalValues = "text", summary = "Replacement caption for 'all category'")
    private static final String sf_allCategoryText = "JALVAVIO_AllCategoryText";

    /**
     * Caption for original based quantity section at prouct line
     */
    @IAppHashDocumentation(optionalValues = "String", summary = "Caption for original based quantity section at prouct line")
    private static final String sf_baseDocQtyLineCaption = "JALVAVIO_baseDocQtyLineCaption";

    /**
     * Replacement caption for 'category'
     */
    @IAppHashDocumentation(optionalValues = "text", summary = "Replacement caption for 'category'")
    private static final String sf_categoryText = "JALVAVIO_CategoryText";

    /**
     * Default dynamic customer filter id for show at customers screen'
     */
    @IAppHashDocumentation(optionalValues = "text", summary = "Default dynamic customer filter id for show at customers screen'")
    private static final String sf_defaultDynamicCustomerFilter = "JALVAVIO_DefaultDynamicFilter";

    /**
     * Alternative title for dynamic comments of document
     */
    @IAppHashDocumentation(optionalValues = "text", summary = "Alternative title for dynamic comments of document")
    private static final String sf_documentCommentsTitle = "JALVAVIO_docCommentsTitle";

    /**
     * Edi options
     */
    @IAppHashDocumentation(optionalValues = "0 - default, 1 - qtyRequired", summary = "Edi options")
    private static final String sf_ediOptions = "JALVAVIO_ediOptions";

    /**
     * Whether the end of day is mandatory
     */
    @IAppHashDocumentation(optionalValues = {"0 - Not mandatory" , "1 - Mandatory"}, summary = "Replacement caption for 'all category'")
    private static final String sf_eodMandatory = "JALVAVIO_EODMandatory";

    /**
     * Override app logic and always set 'All customers' as the default filter in customers screen.
     */
    @IAppHashDocumentation(optionalValues = {"0 - Disabled [Default] " , "1 - Enabled"}, summary = "Override app logic and always set 'All customers' as the default filter in customers screen")
    private static final String sf_forceShowAllCutomers = "JALVAVIO_ForceShowAllCutomers";

    /**
     * Hide catalog and Archive buttons row from main screen
     */
    @IAppHashDocumentation(optionalValues = {"0 - Not hidden" , "1 - Hidden"}, summary = "Hide catalog and Archive buttons row from main screen")
    private static final String sf_hideCatalogArchiveRow = "JALVAVIO_HideCatalogArchiveRow";

    /**
     * Show\\Dont show warning message when trying to edit transmitted doc
     */
    @IAppHashDocumentation(optionalValues = "0 - Show warning, 1 - Ignore warning", summary = "Show\\Dont show warning message when trying to edit transmitted doc")
    private static final String sf_ignoreEditTransmittedWarning = "JALVAVIO_ignoreEditTransWarning";

    /**
     * Determines whether to check if the OS parameter Auto_Date is enabled.
     */
    @IAppHashDocumentation(optionalValues = "0 - false, 1 - true", summary = "Determines whether to check if the OS parameter Auto_Date enabled")
    private static final String sf_isCheckAutoTime = "JALVAVIO_CheckAutoTime";

    /**
     * Define if ignore qty of hidden lines at total screen. 0 - false(default), 1 - true
     */
    @IAppHashDocumentation(optionalValues = "0 - false [Default], 1 - true", summary = "Define if ignore qty of hidden lines at total screen (hidden lines - define in extra details)")
    private static final String sf_isCheckHiddenLinesAtTotal = "JALVAVIO_IsHideLinesFromTotal";

    /**
     * Scale the text size by device's settings.
     */
    @IAppHashDocumentation(optionalValues = "0 - Disabled [Defaut], 1 - Enabled", summary = "Scale text size by device settings")
    private static final String sf_scaleTextSize = "JALVAVIO_ScaleTextSize";

    /**
     * Show APN button at Sync screen.
     */
    @IAppHashDocumentation(optionalValues = "0 - false, 1 - true", summary = "Show APN button at Sync screen")
    private static final String sf_showApnButton = "JALVAVIO_ShowApnButton";

    /**
     * whether to show take certificate picture
     */
    @IAppHashDocumentation(optionalValues = {"0 - hide button" , "1 - show button"}, summary = "whether to show take certificate picture")
    private static final String sf_showPicCertificate = "JALVAVIO_showPicCertificate";

    /**
     * Min count for truck items scan.
     */
    @IAppHashDocumentation(optionalValues = "integer [default = 3" , summary = "Min count for truck items scan")
    private static final String sf_truckScanMinCount = "ASKIPOD_truckScanMinCount";

    /**
     * The size of HTML windows in Visit screen.
     */
    @IAppHashDocumentation(optionalValues = "Integer - [1-100]: percent of screen" , summary = "The size of HTML windows in Visit screen.")
    private static final String sf_visitHtmlSize = "JALVAVIO_VisitHtmlSize";

    /**
     * Determine wheather to send a a httpConnection to wake connection
     */
    @IAppHashDocumentation(optionalValues = {"0 - don't wake connection", "value larger than 0 - time in miliseconds to to wait after wake" }, summary = "Determine wheather to send a a httpConnection to wake connection")
    private static final String sf_wakeConnection = "JALVAVIO_WakeConnection";


    /**
     * This field is static and not initialised here, so it is null until something assigns it.
     */
    //	main object
    private static AppHash singletonInstance;

    /**
     * These public fields hold Java defaults until assigned: strings and enum fields are null,
     * ints are 0, and booleans are false. Code reading them must handle those defaults.
     */
    public  String AllCategoriesText;
    public  boolean AllowBarcodeScanExtraCharacters;
    public  int AllowViewPromotion;
    public  boolean BarcodeErrorDialogEscape;
    public  int CPCLTableBarcodeLineHeight;
    public  int CaptureGPSType;
    public  String CategoryText;
    public  AppHash.ChangePriceType ChangePriceTypePar;
    public  AppHash.CreditOnOrderType CreditOnOrderTypePar;
    public  String CriticStocktakingDocTypeId;
    public  String CriticStocktakingLabel;
    public  String CustomerColorTitle;
    /**
     * This stays null until assigned, and passing a null tab to GetIndex throws.
     */
    public  AppHash.CustomerDetailsTab CustomerDetailsDefaultTab;
    public  String DailySalesPrintSuffix;
    public  int DecimalDigitCalc;
    public  int DecimalDigitPrintPrice;
    public  int DecimalDigitPrintQty;
    public  int DecimalDigitView;
    public  int DepositApproval;
    public  int DiscCancelGradedPrice;
    public  int DiscPriceBadgeColor;
    public  String DriverStocktakingDocTypeId;
    public  String DriverStocktakingLabel;
    public  boolean ExcludeBaseDoc;
    public  int InvoiceCreditCategoryLevel;
    public  int InvoiceCreditTypes;
    public  int IsAllowExceedDeliveredQty;
    public  int IsEnforceTempReader;
    public  int IsKmUpdate;
    public  int IsTextToSpeech;
    public  int LoginScreenPasswordType;
    /**
     * This starts as null, not Nothing, until it is assigned.
     */
    public  AppHash.eMainScreenBackMode MainScreenBackMode;


    /**
     * These enums carry no explicit codes, so any lookup by ordinal() or by index into values()
     * depends on declaration order. Inserting or reordering constants shifts the ordinals of all
     * later ones.
     */
    public enum ProductSyncIdType {
        CustIDOut, //use Customer code (Id out) in the products sync logic
        CustRowId //use Customer system id (Rowid) in the products sync logic
    }

    public enum ProdListDiscountType {
        Discount, //use discount in product list to the defult (discount in line)
        Price // use base price in product list to the defult
    }

    public enum ProductRemarkType {TextBox, List};

    public enum RelatePaymentsBeforePay {
        NotAllowed,
        Allowed
    }

    public enum eMaxQuantityAlertType{Toast, AlertDialog};

	public enum GroupReceiptMode {
		NoGroup, ByDate, ByMonth, ByFutureDateRange, ByPastDateRange
	}

	public enum eAutomaticReceiptFifo {
		RemoveAnyRelatedAmountIfExist, NoInfluence,RemoveAnyRelatedAmountIfExistAndRelateFifo
	}
    /**
     * Unlike the plain enums, each constant carries its own int code, starting at 1, so the code
     * never equals ordinal().
     */
    public enum eCalculateProfitType {

        ReferToCostPrice(1),
        ReferToCurrentPrice(2);

        private int m_Value;

        eCalculateProfitType(int value) {

            m_Value = value;
        }

        /**
         * Maps an int code back to a constant. get(1) gives ReferToCostPrice and get(2) gives
         * ReferToCurrentPrice. Any other value, such as 0 or an ordinal, gives null, so callers
         * must handle null before dereferencing.
         */
        static public eCalculateProfitType get (final int value) {

            eCalculateProfitType result = null;

            // The loop does not stop at the first match, so if two constants ever shared a code,
            // the one declared last would win.
            for (eCalculateProfitType item : values()) {

                if (item.getValue() == value) {

                    result = item;
                }
            }

            // Stays null when no constant matches; no exception is thrown for an unknown code.
            return result;
        }

        public int getValue () {

            return m_Value;
        }
    }

    public enum ePrinterConnectionType {

        InvokeCreateRfcommSocket,
        CallCreateRfcommSocketToServiceRecord
    }

    public enum eErpAnswerType {

        OldView,
        NewView
    }

    public enum eProductIdViewInDocument {

        ProductCode,
        Barcode
    }

    public enum eAgentGoalType {
        NoGoal,
        FromDatabase,
        FromFileAndDatabase,
        FromFileAndDatabaseAndAllForCustomer
    }

    public enum ePrinterDesignType {
        NoDesign, CPCL, ByteCodes
    }

    public enum eArchiveLineViewMode {
        ShowDiscount,
        HideDiscountAndShowPackagePrice
    }

    public enum eCaptureGPSOnCustomerEstablishment {
        Unknown1,
        Unknown2,
        Must
    }

    public enum eGoalViewFormat {
        Integer,
        DecimalByViewParameter
    }

	public enum eAlternativePackagesView
	{
		ShowRemainsToCompleteFullPackage,
		ShowProportionToSelectedPackage
	}

    public enum eGpsRouteType {
        Waze,
        GoogleMaps
    }

    public enum ePrintShelfSurvey{
        No,
        Yes,
        AskSignatureAndPrint
    }

    public enum eCheckStockLevelUD {
        NoCheck,
        Alert,
        Block
    }

    public enum eDailySalesReportAmountsType {
        WithVat,
        WithoutVat
    }
    public enum eShowQuestionnaireOnCustList {
        Yes,
        No
    }

    public enum eDefaultRecentProducts {
        Off,
        RecentProducts,
        NonRecentProducts,
        NotSoldRecently
    }

    public enum eCodCustomerEndVisitBlockType {
        TextReason,
        SelectionsAndTextReason
    }

    public enum ePODPickupTotalDefaultTab {
        Invoices,
        Fees
    }

    public enum ePODDeliveryTotalDefaultTab {
        Invoices,
        Credit,
        Fees
    }

    public enum ePrintOverSizeRowsBehavior {
        Cut,
        Wrap
    }

    /**
     * The codes 0, 1 and 2 currently match the ordinals. No reverse lookup exists here, so only
     * getValue() ties a constant to its code.
     */
	public enum eProductPopMessageType {
		/**
		 * The stored value matches the ordinal for all three constants.
		 */
		Never(0), OnItemShown(1), Once(2);
		private int m_Value;
		private eProductPopMessageType(int value){
			m_Value = value;
		}
		public int getValue() {
			return m_Value;
		}
	}

    public enum eDeliveryViewMode{
        Cases,
        Lines
    }

    public enum ePODSyncDataIDType{
        UserIdOut,
        RouteId
    }

    public enum eCalculateCustomerBalance{
        None,
        Calculate,
        CalculateOnlyOnClient,
        CalculateOnlyOnClientBySpecificCustomers
    }

    public enum eChecksDebtInfluenceInPayment{
        Influence,
        FutureChecksNotInfluence,
        ChecksNotInfluence
    }

    public enum eSelectCustomersStreet{
        FreeText,
        FromList,
        HelpList
    }

    public enum ePrintPapersMode
    {
        Off,
        On,
        OnCustomPaperSize
    }

    public enum eSearchBasketType
    {
        ByCustomerIDOut,
        ByTargetID
    }

    public enum eGoalsType
    {
        Amount,
        AmountWithDiscount,
        QuantityInUnits
    }

    public enum eCheckPriceZero
    {
        None,
        Alert,
        Block
    }

    public enum GroupReceiptDateMode
    {
        DueDate,
        IssueDate
    }

    public enum eAlbumPicturesDesign
    {
        CropCenter,
        FullPicture
    }

    public enum eAlbumCommentsDesign
    {
        OneLine,
        AutoFitLinesByCommentLength
    }

    public enum eAlbumDefaultMode
    {
        Flat,
        Hierarchy
    }

    /**
     * Fields in this block have no initializer, so they start as null, 0, 0.0 or false until
     * something assigns them. That includes the String, enum and float fields.
     */
    public String ManagerApprovalGeneralBlockDesc;
    public String ManagerApprovalGeneralBlockName;
    public boolean MandatoryMediaSync;
    public int MandatorySyncDays;
    public int ManualChangesProductGroups;
    public int ManualDiscTypePar;
    public double MaxCashAmount;
    public double MaxCashAmountPerDay;
    public double MaxCheckAmountPerDay;
    public float MaxCompressedImageHeight;
    public float MaxCompressedImageWidth;
    /**
     * Starts null, unlike the initialized enum fields further down. A switch on it before
     * assignment throws NullPointerException, and an equality test against a constant is simply
     * false.
     */
    public eMaxQuantityAlertType MaxQtyAlertType;
    public int MinimumDocBehavior;
    public boolean OnlineFileReport;
    public String PODCustomerCreditReasonSelectionPasswordDialogTitle;
    public boolean PODDeliveryPickupSave;
    public String PODExtraCharge0;
    public String PODExtraCharge1;
    public String PODExtraCharge2;
    public String PODExtraCharge3;
    public String PODExtraCharge4;
    public int PODLoadQty;
    public int PODManualValidation;
    public int PODProductMaxDiscountPercentage;
    public int PlannedDocsMaxDays;
    public boolean PodAutoDownloadMedia;
    public boolean PodDriverDiscount;
    public int PodFilterReasons;
    public int PodPaymentOptions;
    /**
     * ProdListDiscountTypePar, ProductRemarkTypePar, ProductSyncIdTypePar and
     * RelatePaymentsBeforePayMethod likewise start null, not at their first constant.
     */
    public ProdListDiscountType ProdListDiscountTypePar;
    public boolean ProductAutoSearch;
    public String ProductProfitLossMessage;
    public ProductRemarkType ProductRemarkTypePar;
    public ProductSyncIdType ProductSyncIdTypePar;
    public RelatePaymentsBeforePay RelatePaymentsBeforePayMethod;
    public String RemarksCaption;
    public boolean ReportHtmlOverrideUrlLoading;
    public boolean RequestCreditCardCvv;
    public int SalesHistory;
    public boolean ShowExtraDetailArchiveView;
    public boolean SignOncePrintVisitDocs;
    public String SopoDisclaimerText;
    public int SopoForceSign;
    public boolean SopoForceSignName;
    public int SopoPrintCopy;
    public boolean SurveyImageOnlyCamera;
    public int SyncMode;
    public String TotalActivityComment0Label;
    public String TotalActivityComment1Label;
    public String TotalActivityComment2Label;
    /**
     * Has no initializer, so it is null until something assigns it.
     */
    public String TotalDepositCaption;
    public String TotalVolumeTitle;
    public boolean UseExternalSounds;
    public int UserApprovalParameter;
    public String baseDocQtyLineCaption;
    public int crmOptions;
    public String defaultDynamicCustomerFilter;
    public boolean disableSearchPastInvoiceLines;
    public int ediOptions;
    public boolean podEnableAuth;
    public boolean productCommentHTML;
    public int recoveryOptions;
    public int requestTemp;
    public String requestTempTime;
    public String sopoPrintFileName;
    public String supportPhoneNumber;
    public int truckScanMinCount;
    public int zeroStockPasswordTypes;

    /**
     * Starts null; nothing in this class assigns it.
     */
    private String picturesParentLocation = null;

	/**
	 * Created eagerly, so the map itself is never null, though it starts empty. HashMap accepts
	 * null keys and values, and get() returns null both for a missing key and for a stored null.
	 *
	 * Filled only during LoadParameters and emptied again before it returns. HashMap accepts one
	 * null key, so an XML row without ParamName is stored rather than rejected.
	 *
	 * Every value is kept as a String, numeric ones included, so readers have to parse them. A key
	 * that is never put gives null from get, while a key put with "" below gives an empty string.
	 *
	 * Raw settings keyed by parameter name with JALVAVIO_, ASKIPOD_ or ASKIPOD2_ prefixes, with
	 * every value stored as a string. SetParametersToVariables reads them with get and containsKey
	 * only.
	 */
	private HashMap<String, String> parameters = new HashMap<String, String>();
	
	/**
	 * m_WorkDays and m_WorkDaysString both start null; neither is assigned in this class.
	 */
	private EnumSet<WeekDay> m_WorkDays = null;
	/**
	 * Stays null until SetParametersToVariables copies JALVAVIO_WorkDaysInWeek into it, and becomes
	 * null again if that key is absent.
	 */
	private String m_WorkDaysString = null;


	/**
	 * From here on, most enum settings are initialized to a specific constant, so reading them
	 * never yields null unless a caller assigns null.
	 *
	 * Initial values used until a parameter replaces them. A failed parse of JALVAVIO_GroupArByDate
	 * also restores NoGroup.
	 */
	public GroupReceiptMode GroupReceiptsMode = GroupReceiptMode.NoGroup;

	/**
	 * Starting values that stay in effect until a valid ordinal is read for each of these
	 * settings.
	 */
	public eAutomaticReceiptFifo AutomaticReceiptFifo = eAutomaticReceiptFifo.NoInfluence;

	public eCalculateProfitType CalculateProfitType = eCalculateProfitType.ReferToCostPrice;

	public ePrinterConnectionType PrinterConnectionType = ePrinterConnectionType.InvokeCreateRfcommSocket;

    /**
     * The one enum-typed setting in this group left null by default, while its neighbours start at
     * a concrete constant. Code reading it has to allow for null.
     *
     * Stays null until JALVAVIO_DexConnectionType holds a valid ordinal of eBTConnectionType.
     */
    public BTConnectionManager.eBTConnectionType VendingDexConnectionType = null;

    public eErpAnswerType ErpAnswerType = eErpAnswerType.OldView;

    public eProductIdViewInDocument ProductIdViewInDocument = eProductIdViewInDocument.ProductCode;

    public eAgentGoalType AgentGoalType = eAgentGoalType.NoGoal;

    public ePrinterDesignType PrinterDesignType = ePrinterDesignType.NoDesign;

    public eArchiveLineViewMode ArchiveLineViewMode = eArchiveLineViewMode.ShowDiscount;

    /**
     * The default is the constant named Unknown1, the first declared, not Must.
     */
    public eCaptureGPSOnCustomerEstablishment CaptureGPSOnCustomerEstablishment = eCaptureGPSOnCustomerEstablishment.Unknown1;

    public eGoalViewFormat GoalViewFormat = eGoalViewFormat.Integer;

    public eAlternativePackagesView AlternativePackagesView = eAlternativePackagesView.ShowRemainsToCompleteFullPackage;

    public eGpsRouteType GpsRouteType = eGpsRouteType.Waze;

    public ePrintShelfSurvey PrintShelfSurvey = ePrintShelfSurvey.No;

    public eCheckStockLevelUD CheckStockLevelUD = eCheckStockLevelUD.NoCheck;

    public eDailySalesReportAmountsType DailySalesReportAmountsType = eDailySalesReportAmountsType.WithVat;

    public eShowQuestionnaireOnCustList showQuestionnaireOnCustList = eShowQuestionnaireOnCustList.No;

    public PromotionRequestManager.ePromotionRequesterType PromotionRequesterType = PromotionRequestManager.ePromotionRequesterType.Agent;

    public eDefaultRecentProducts DefaultRecentProducts = eDefaultRecentProducts.Off;

    public eCodCustomerEndVisitBlockType CodCustomerEndVisitBlockType = eCodCustomerEndVisitBlockType.TextReason;

    public ePODPickupTotalDefaultTab PODPickupTotalDefaultTab = ePODPickupTotalDefaultTab.Invoices;
    public ePODDeliveryTotalDefaultTab PODDeliveryTotalDefaultTab = ePODDeliveryTotalDefaultTab.Invoices;

    public ePrintOverSizeRowsBehavior PrintOverSizeRowsBehavior = ePrintOverSizeRowsBehavior.Wrap;

    /**
     * The default is Once, whose code is 2, not the zero-coded Never.
     */
    public eProductPopMessageType ProductPopMessageType = eProductPopMessageType.Once;

    public eDeliveryViewMode PODDeliveryViewMode = eDeliveryViewMode.Cases;

    public ePODSyncDataIDType PODSyncDataIDType = ePODSyncDataIDType.UserIdOut;

    public eCalculateCustomerBalance CalculateCustomerBalance = eCalculateCustomerBalance.None;

    public eChecksDebtInfluenceInPayment ChecksDebtInfluenceInPayment = eChecksDebtInfluenceInPayment.Influence;

    public eSelectCustomersStreet SelectCustomersStreet = eSelectCustomersStreet.FreeText;

    public ePrintPapersMode PrintPapersMode = ePrintPapersMode.Off;

    public eSearchBasketType SearchBasketType = eSearchBasketType.ByCustomerIDOut;

    /**
     * The default is AmountWithDiscount, the middle constant, not the first one declared.
     */
    public eGoalsType GoalsType = eGoalsType.AmountWithDiscount;

    public eCheckPriceZero CheckPriceZero = eCheckPriceZero.None;

    public SortRouteManager.eIndexType sortRouteIndexType = SortRouteManager.eIndexType.REGULAR;

    public GroupReceiptDateMode GroupReceiptsDateMode = GroupReceiptDateMode.DueDate;

    public eAlbumPicturesDesign AlbumPicturesDesign = eAlbumPicturesDesign.CropCenter;
    public eAlbumCommentsDesign AlbumCommentsDesign = eAlbumCommentsDesign.OneLine;
    public eAlbumDefaultMode AlbumDefaultMode = eAlbumDefaultMode.Flat;

    public eSearchProductsMode DefaultSearchProductsMode = eSearchProductsMode.SearchInAllProducts;

    public eAllowSignNameDoc AllowSignNameDoc = eAllowSignNameDoc.Optional;

    /**
     * Starts as an empty set rather than null, so contains() and iteration work without a null
     * check. An empty set means no edit option is enabled.
     */
    public EnumSet<PONumberManager.ePONumberEditOption> PONumberEditOptions = EnumSet.noneOf(PONumberManager.ePONumberEditOption.class);

    public eAutomaticallySelectPlannedDocumentWhenOnlyOneExist AutomaticallySelectPlannedDocumentWhenOnlyOneExist = eAutomaticallySelectPlannedDocumentWhenOnlyOneExist.Disabled;

    public eTaxGroupRoundingType TaxGroupRoundingType = eTaxGroupRoundingType.AllLinesInGroup;

    public ePODHideSignatureEmail PODHideSignatureEmail = ePODHideSignatureEmail.Disabled;

    public eSelectStreet SelectStreet = eSelectStreet.FromList;

    public boolean PrintUseForm = false;

    public int IsSelectionListInCheck = 0;

    public boolean EnableCancelPrint = false;

    public boolean IsSortByVisitTime = false;

    public boolean IsCocaCola = false;

    public boolean IsAllowPhoneDoc = true;

    public boolean IsDataFromCustFinance = false;

    public boolean IsAllowCreateDeals = false;

    public boolean IsShouldFitDirectionForRightToLeftLanguage = false;

    public boolean IsAllowPortrait = false;

    public boolean IsCreditTypeBySortOnly = false;

    public boolean DisplayCustDiscOnLine = true;

    public boolean IsHavingReceiptBook = false;

    public boolean PrintItemTextFile = false;

    public boolean AllowPostponeInVisit = false;

    public boolean IsWorkWithColors = false;

    public boolean IsAssistCustomerListItemMoreOptions = false;

    public eCommentOnAlbum IsShowCommentOnAlbum= eCommentOnAlbum.DontShow;

    public int ReturnReasonIsMandatory = 0;

    public boolean ShowQTHOnList = false;

    public boolean IsExternalStorage = false;

    public boolean IsStorageInOneFolder = true;

    public boolean IsOneLinePerPayment = true;

    public boolean RouteMode = false;

    public boolean IsHideAskiEditButtonsPlusAndMinus = true;

    public eSearchProductType SearchProductType = eSearchProductType.SearchOnAllProducts;

    public boolean IsGroupMessagesByType = false;

    public boolean IsPODMode = false;

    public boolean IsVSMode = false;

    public boolean SendInvoiceByMail = false;

    public boolean IsRecreateExistingDocumentOnPrint = false;

    public boolean IsAllowToRemoveDepositFromTotalAmount = false;

    public boolean IsShowQuantitiesSumForDisplayedProducts = false;

    public boolean IsRedProductInMinimumStock = false;

    public boolean IsAssistDepositsReport = false;

    public boolean IsBackupDatabaseToSD = false;

    public boolean IsShowARTypeInPayment = false;

    public boolean IsShowMesagesScreenAfterSync = false;

    public boolean IsAlwaysAllowBC = true;

    public boolean IsRoundDoubleWithoutUnnecessaryZeros = false;

    public boolean IsBlockDuplicateLine = false;

    public boolean IsNewArchiveActivity = false;

    public boolean IsStockPlanning = false;

    public boolean IsHideOpenPlannedDocumentsTask = false;

    public boolean ContainersDemo = false;

    public boolean IsPrintItemLabel = false;

    public boolean IsSortProductsByInseredQuantityTimeInFilterMode = true;

    public boolean IsShowBonusInProductDetailsByAllowQyParam = false;

    public boolean IsShowCustomerMessageInCustomersScreen = false;

    public boolean IsUsePlanograms = false;

    public boolean IsRemoveZerosOnScan = false;

    public boolean IsAllowChangeGetQty = false;

    public boolean IsShowPropertiesCategory = false;

    public boolean IsAddCancelVisit = true;

    public boolean IsAllowPromotionCancel = false;

    public boolean IsReplaceARInvoiceID = false;

    public boolean IsUseCustomGoal = false;

    public boolean IsSearchMultipleProductsOnBarcodeScan = false;

    public boolean IsMustSignOnCustomerEstablishment = false;

    public int AllowExtraFieldSearch = 0;

    public boolean IsRollingLineWithVAT = false;

    public boolean IsPictureCheck = false;

    public boolean IsUsePrintNegativeValues = false;

    public boolean IsHideMessagesIconInDocument = false;

    public boolean IsUseExtraStock = false;

    public boolean IsRoundingDocument = false;

    public boolean IsShowOnlyCustOwnedProductsInSurvey = false;

    public boolean IsSelectionKeyboardInputTypeInProductsSearch = false;

    public boolean IsShowDealsCategory = true;

    public boolean IsShowLoadLatestShelfSurveyBtn = true;

    public boolean IsSingletonERPID = true;

    public boolean IsBlockNewLinesOnStockLoad = false;

    public boolean IsAllowPromotionsRequests = false;

    public boolean IsPromotionsRequestsLevelBuyEqualsToGet = false;

    public int UseSapPricingMode = 0;

    public boolean IsUseSuppliersFilterInDailySalesReport = false;

    /**
     * Stored as a plain int taken from the enum's val field, not as the enum itself. Any int can
     * be assigned, including ones that match no constant.
     */
    public int UseExtendedSearch = eUseExtendedSearch.Disabled.val;

    public boolean IsAllowPaymentDateExceeding = false;

    public boolean IsUseCustomerDiscountGroups = false;

    public boolean IsLimitCheckCodeNumOnly = false;
    public boolean IsLimitCheckDate = false;

    public eStopVisitIfNoSync StopVisitIfNoSync = eStopVisitIfNoSync.NotActive;

    public boolean IsShowNewInPreferenceCategory = false;

    public boolean IsPrintSignature = false;

    public boolean UsePreferenceByDocType = false;

    public boolean IsAutoApproveAllPODDeliveryOnStart = false;

    public boolean IsUseSFAPaymentInPOD = false;

    public boolean IsUseHierarchyDiscounts = false;

    public boolean IsSendAfterDepositSave = false;

    public boolean IsReceiptBookOnlyCash = false;

    public boolean IsDepositOnEndDay = false;

    public boolean IsPONumberValidate = false;

    public boolean IsResetCustDebt = false;

    public boolean IsVendingMode = false;

    public boolean isCheckAutoTime = true;

    public boolean IsOverDaysValidator = false;

    public boolean IsHideAutoRelate = false;

    public boolean IsSelectPrintCopies = false;
    public boolean IsEODAutoPrintReport = false;

    public boolean IsShowSubCategoryInfo = false;

    /**
     * An int, not a boolean, despite the Is prefix; it starts at 0.
     */
    public int IsShowTotalLines = 0;

    public boolean ReturnExpiredDate = false;

    public boolean IsMandatoryQuestionnaireShelfSurveyInDailyRoute = false;

    public boolean IsPrintGroups = false;

    public boolean IsVendingTestMode = false;

    public eMultiTaxType MultiTaxType = eMultiTaxType.Disabled;

    public boolean IsBonusBudget = false;

    public boolean IsBackupDBWhenSync = false;

    public boolean IsCheckIncompleteVisits = false;

    public boolean IsHideBackButtonPODDeliveryActivity = false;

    public boolean IsXRSIntegration = false;

    public boolean IsShowCustomerCodeAtCustomerList = false;

    public boolean IsManagePaymentPrint = true;

    public boolean IsMinimumDateValidator = true;

    public boolean IsPrintCustomDraftDocument = false;

    public boolean IsSharedFolderExternal = false;

    public boolean IsAllowReturnedItem = false;

    public boolean IsRelatedProductByDoc = false;

    public boolean IsWorkReport = false;

    public boolean isPriceChangePasscode = false;

    public boolean isStockStatusNeedPassword = false;

    public boolean isShowDefectStock = false;

    public boolean isCheckHiddenLinesAtTotal = false;

    public boolean IsPODLogoutAfterEODStock = true;

    public boolean IsRemaindCustomersInCurrentRouteDefault = false;

    public boolean IsShowDoneVisitsProgress = false;

    public boolean IsResyncRouteOnChange = false;

    public eNotSyncTodayAlert isNotSyncTodayAlert = eNotSyncTodayAlert.DONT_SHOW;

    public boolean showApnButton = false;

    public boolean IsHideCustomersGoals = false;

    public boolean IsShowCustomCustLstVisitTime = false;

    public boolean IsShareDataBetweenManagerAndUser = false;

    public boolean showChangeWorkerRole = false;

    public boolean stockUserLogIn = false;

    public boolean SavePrintRequest = false;

    public boolean IsShowAutoSaveRouteOpenedPlannedDocuments = true;

    /**
     * Also an int despite the Is prefix; it starts at 0.
     */
    public int IsAskEndRoutePassword = 0;

    /**
     * 100 * 1000L evaluates to 100000. The L suffix makes the product a long.
     */
    public long MaxImgSize = 100 * 1000L;

    public boolean IsValidateLinesOnTotal = false;

    public boolean GeneralPlanDocInRoute = false;

    public boolean IsChangeCalendarDaysDirection = false;

    public eEditInAlbumMode EditInAlbumMode = eEditInAlbumMode.NotActive;

    /**
     * Starts at 10000; the L suffix makes it a long literal.
     */
    public long GCMRegisterTimeout = 10000L;

    /**
     * Starts at 0. Anything that uses it as a duration gets zero until it is assigned.
     */
    public long LongToastDuration = 0L;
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
		timer.addStep("SetDefaultParmetersValue");
		Map<String, String> data = null;
		try {
			// AppSettings reads pda_Parameters.dat (or Parameters.xml) once; both dialects load from
			// the same pairs.
			data = AppSettings.getLoadedParameters();
		} catch (Exception e) {
			// a missing or unreadable file falls back to Parameters.xml
		}
		timer.addStep("CSVReadFileToMap");
		boolean isParametersLoaded = true;
		// A dat file that reads as empty is treated the same as a missing one. This lets
		// Parameters.xml take over.
		if (data != null && data.size() > 0) {
			parameters.putAll(data);
			timer.addStep("parameters.putAll(data)");
		} else if (new File(AppStoragePaths.xmlFolder() + "Parameters.xml").exists()) {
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
		// AppSettings applies the stored login preferences after loading; the same values hold here.
		IsOnlineLogin = AppSettings.getInstance().isOnlineLogin;
		ShowLoginMode = AppSettings.getInstance().enforceLogIn;
		timer.addStep("SetParametersToVariables");
		// Acts on whatever Instance() returns, not on this. The two are the same object only when
		// the load was started from Instance or InstanceAndInit.
		Instance().initPictureExternalLocation();
		timer.addStep("initPictureExternalLocation");
		// The raw name/value map is needed only while loading. After this point the values live
		// only in the typed fields.
		parameters.clear();
		timer.addStep("parameters.clear()").log();
	}

	public static enum eCreditAlertAmountType { NetNoVat, NetWithVat }
	
	public static enum eMatrixSalePricing { Disabled, PriceForEeachCell, ChangePriceToAllCells }
	
	public static enum eCustomSalesReportMode { Regular, Custom, CumulativeCompare}
	
	public static enum ePODSortPrintLines { Disabled, ByIncoiceNumber  }
	
	public static enum eCheckProfitPriceType { PriceBeforeDiscount, NetPrice  }
	
	public static enum eColorProductType { FillLineWithColor, ColorDetailsButton  }
	
	public enum eUserSecurityProfile {
		/**
		 * The constructor argument is a digit count, read through getDigits.
		 */
		Standart (8), Protected_10_Digits (10), Protected_16_Digits (16);
		
		private final int m_Digits;
		
		eUserSecurityProfile(int numberOfDigits) {
			m_Digits = numberOfDigits;
		}
		public int getDigits() {
			return m_Digits;
		}
	}
	
	public static enum ePODPrintUserDetailsType { Route, User  }
	
	public static enum ePrintUserDetailsType {ActualUser, SyncUser}
	
	public static enum eProdMaxQtyMultGroups {NotActive, Minimum, Maximum}

	public long ShortToastDuration = 0L;

	public int ElapseStockPWDType = 5;

	public String ExtraStockName = "";

	public String DateFormat = "";

	public String MailForMsg = "";

	public String DocTotalExtraFieldCap = "";

	public String AutoStockLoadDocId = "";

	public String SimulateDocTypeId = "";

	public String ASKILiveURL = "";

	public int BlockOverDueInvoice;

	public int OverDueMaxInvoice;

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

	public int ColorBackground = 0;
	public int ColorTitles = 0;
	public int ColorTitleBackgroud = 0;
	public int ColorTopTitleBackgroud = 0;
	public int ColorExpandableFather = 0;
        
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
        
    private int m_ThemesSelection = 0;
        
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

	private int m_DailySalesReportDate = 0;

public boolean IsPrintHtml;

	private int m_PaymentMandatoryFields = 0;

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
public ConnectionDetails.CommunicationType DefaultCommunicationType = ConnectionDetails.CommunicationType.JalvaVioAPI;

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

/**
 * The default of 3 selects DailySalesReport and DailyPaymentReport.
 */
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

	/**
	 * Replaces the whole parameter map with the built-in defaults. Keys are matched exactly and
	 * case-sensitively, so the prefix (JALVAVIO_, ASKIPOD_ or ASKIPOD2_) and the letter case here
	 * must match the name used on lookup.
	 */
	public void SetDefaultParmetersValue()
	{
		// Clearing first makes each call a full reset. Any key loaded or set before is dropped,
		// including keys that are not in this list, and repeated calls always end in the same map.
		parameters.clear();

		parameters.put("JALVAVIO_DateFormat", "MDY");
		parameters.put("JALVAVIO_ProductSyncMode", "0");
		// Keys given "" are still present: containsKey returns true and get returns "" rather than
		// null. Code that tells "unset" from "set" by a null check sees these as set.
		parameters.put("JALVAVIO_DocTotalExtraFieldCap", "");
		parameters.put("JALVAVIO_COCADEMO", "0");
		parameters.put("JALVAVIO_ProdListDiscountType", "0");
		parameters.put("JALVAVIO_AllowPriceRaising", "0");
		parameters.put("JALVAVIO_ManualOverridesDisc", "0");
		parameters.put("JALVAVIO_OverridesBasePrice", "0");
		parameters.put("JALVAVIO_ProductSyncIdType", "0");
		parameters.put("JALVAVIO_ProductRemarkFromList", "0");
		parameters.put("JALVAVIO_AskForReturnReason", "0");
		parameters.put("JALVAVIO_DiplomatDemo", "0");
		parameters.put("JALVAVIO_ShowQTHOnList", "1");
		parameters.put("JALVAVIO_StorageType", "0");
		parameters.put("JALVAVIO_OneLinePerReceipt", "1");
		parameters.put("JALVAVIO_AllowCreditOnOrder", "0");
		parameters.put("JALVAVIO_MedicalDEMO", "0");
		// JALVAVIO_DaysToDeleteDrders here and JALVAVIO_DaysToDeleteOrders on the next line are two
		// separate keys, each set to "21". Changing one leaves the other as it is.
		parameters.put("JALVAVIO_DaysToDeleteDrders", "21");
		parameters.put("JALVAVIO_DaysToDeleteOrders", "21");
		parameters.put("JALVAVIO_RouteMode", "0");
		parameters.put("JALVAVIO_EnforceLogIn", "0");
		parameters.put("JALVAVIO_CustomerMoreOptions", "1");
		parameters.put("JALVAVIO_DefaultRecentProducts", "0");
		parameters.put("JALVAVIO_AllowCreateDeals", "0");
		parameters.put("JALVAVIO_ForceRightToLeft", "0");
		parameters.put("JALVAVIO_ShowCommentOnAlbum", "0");
		parameters.put("JALVAVIO_AllowPortrait", "0");
		parameters.put("JALVAVIO_DataFromCustFinance", "0");
		parameters.put("JALVAVIO_RelateBeforeReceipt", "0");
		parameters.put("JALVAVIO_CreditTypeBySortOnly", "0");
		parameters.put("JALVAVIO_AllowPhoneDoc", "1");
		parameters.put("JALVAVIO_DaysOfSupply", "1");
		parameters.put("JALVAVIO_ShowAllItemsCat", "1");
		parameters.put("JALVAVIO_CocaCola", "0");
		parameters.put("JALVAVIO_LockUpTime", "0");
		parameters.put("JALVAVIO_SortByVisitTime", "1");
		parameters.put("JALVAVIO_RelateBonus", "0");
		parameters.put("JALVAVIO_CustomerDefaultTab", "0");
		parameters.put("JALVAVIO_FinanceTabHTML", "0");
		parameters.put("JALVAVIO_HTMLCommentInVisit", "1");
		parameters.put("JALVAVIO_DecimalDigitPrintPrice", "2");
		parameters.put("JALVAVIO_DecimalDigitPrintQty", "0");
		parameters.put("JALVAVIO_EnableCancelPrint", "1");
		parameters.put("JALVAVIO_CustomerMenu", "0");
		parameters.put("JALVAVIO_GroupArByDate", "0");
		parameters.put("JALVAVIO_DisplayCustDiscOnLine", "1");
		parameters.put("JALVAVIO_HavingReceiptBook", "0");
		parameters.put("JALVAVIO_MaxImgSize", "100");
		parameters.put("JALVAVIO_GoalsType", "1");
		parameters.put("JALVAVIO_MailForMsg", "");
		parameters.put("JALVAVIO_SendMessages", "0");
		parameters.put("JALVAVIO_ServerSyncTimeout", "20000");
		parameters.put("JALVAVIO_ServerSyncTries", "3");
		parameters.put("JALVAVIO_BlockPymntOverInv", "0");
		parameters.put("JALVAVIO_UseHttps", "0");
		parameters.put("JALVAVIO_CheckDetailFromList", "0");
		parameters.put("JALVAVIO_PrintItemTextFile", "0");
		parameters.put("JALVAVIO_Comment1LabelInTotal", "");
		parameters.put("JALVAVIO_Comment2LabelInTotal", "");
		parameters.put("JALVAVIO_CommentLabelInTotal", "");
		parameters.put("JALVAVIO_MaxPaymentTermsDays", "0");
		parameters.put("JALVAVIO_AllowPostponeInVisit", "1");
		parameters.put("JALVAVIO_PrintSignTimeOut", "3000");
		parameters.put("JALVAVIO_PrintUseForm", "0");
		parameters.put("JALVAVIO_HideEditPlusMinus", "0");
		parameters.put("JALVAVIO_CheckReceiptDetails", "10");
		parameters.put("JALVAVIO_DiscountByMinPrice", "0");
		parameters.put("JALVAVIO_MaxCashAmount", "0");
		parameters.put("JALVAVIO_AutoCategoryOnSearch", "0");
		parameters.put("JALVAVIO_CalculateGoal", "0");
		parameters.put("JALVAVIO_SearchProductInCat", "0");
		// Integer.toString gives the same decimal text a quoted literal would, here "180000", and
		// the next line gives "30000". The value is still stored as a String.
		parameters.put("JALVAVIO_LongTimeOut", Integer.toString(180000));
		parameters.put("JALVAVIO_ShortTimeOut", Integer.toString(30000));
		parameters.put("JALVAVIO_GroupMsgByType", "0");
		parameters.put("JALVAVIO_TransmitOnline", "1");
		// JALVAVIO_DocTotalExtraFieldCap was already put near the top with the same empty string,
		// so this put leaves the map unchanged. If the two values ever differ, this later one
		// wins.
		parameters.put("JALVAVIO_DocTotalExtraFieldCap", "");
		parameters.put("JALVAVIO_HideRecentProducts", "");
		parameters.put("JALVAVIO_PODMode", "0");
		parameters.put("JALVAVIO_SecureSyncServer", "0");
		parameters.put("JALVAVIO_AllowGetExtraCust", "0");
		parameters.put("JALVAVIO_CheckAccountCode", "1");
		parameters.put("JALVAVIO_AutoSelectPlannedDoc", "0");
		parameters.put("JALVAVIO_VSMode", "0");
		parameters.put("JALVAVIO_SendInvoiceByMail", "0");
		parameters.put("JALVAVIO_MaxCheckAmountPerDay", "0");
		parameters.put("JALVAVIO_MaxCashAmountPerDay", "0");
		parameters.put("JALVAVIO_PODLoadQty", "0");
		parameters.put("JALVAVIO_AllowViewPromotion", "0");
		parameters.put("JALVAVIO_AutoStockLoadDocId", "");
		parameters.put("JALVAVIO_CaptureGPSVisit", "0");
		parameters.put("JALVAVIO_ChangePriceByList", "0");
		parameters.put("JALVAVIO_CustomerViewType", "0");
		parameters.put("JALVAVIO_RecreatePrintDoc", "0");
		parameters.put("JALVAVIO_AddDepositToTotal", "0");
		parameters.put("JALVAVIO_AllowRemoveDeposit", "0");
		parameters.put("JALVAVIO_StockCountDocId", "");
		parameters.put("JALVAVIO_StockCountDocId2", "");
		parameters.put("JALVAVIO_ShowQtySumProdList", "0");
		parameters.put("JALVAVIO_GeneralInventoryAlert", "0");
		parameters.put("JALVAVIO_DecimalDigitCalc", "2");
		parameters.put("JALVAVIO_DecimalDigitView", "2");
		parameters.put("JALVAVIO_SimulateDocId", "");
		parameters.put("JALVAVIO_DepositsReport", "0");
		parameters.put("JALVAVIO_DiscCancelGradedPrice", "0");
		parameters.put("JALVAVIO_MinimumDocBehavior", "0");
		parameters.put("JALVAVIO_EnforceKMReport", "0");
		parameters.put("JALVAVIO_BackupDB", "0");
		parameters.put("JALVAVIO_ShowARTypeInPayment", "0");
		parameters.put("JALVAVIO_EnforceTextToSpeech", "1");
		parameters.put("JALVAVIO_ShowMSGsAfterSync", "0");
		parameters.put("JALVAVIO_CalcCustBalance", "0");
		parameters.put("JALVAVIO_DeliveryMode", "0");
		parameters.put("JALVAVIO_AutomaticReceiptFifo", "1");
		parameters.put("JALVAVIO_ASKILiveURL", "");
		parameters.put("JALVAVIO_BlockOverDueInvoice", "0");
		parameters.put("JALVAVIO_OverDueMaxInvoice", "0");
		parameters.put("JALVAVIO_AllowBC", "0");
		parameters.put("JALVAVIO_SystemPassword", "");
		parameters.put("JALVAVIO_CustEditSection", "0");
		parameters.put("JALVAVIO_UseProConFlow", "0");
		parameters.put("JALVAVIO_StaticRemForRequest", "0");
		parameters.put("JALVAVIO_RoundWithoutZeros", "0");
		parameters.put("JALVAVIO_MinPaymentAmount", "0");
		parameters.put("JALVAVIO_AllowPackageChange", "0");
		parameters.put("JALVAVIO_SearchByRowNum", "0");
		parameters.put("JALVAVIO_DepositValidation", "0");
		parameters.put("JALVAVIO_SalesReportByCompany", "0");
		parameters.put("JALVAVIO_BlockDuplicateLine", "0");
		parameters.put("JALVAVIO_RecentProdCaption", "");
		parameters.put("JALVAVIO_DecimalProfitView", "2");
		parameters.put("JALVAVIO_DaysSupplyReport", "0");
		parameters.put("JALVAVIO_WorkReport", "0");
		parameters.put("JALVAVIO_ERPDataDate", "");
		parameters.put("JALVAVIO_AddQtOnScan", "0");
		parameters.put("JALVAVIO_SetQtOnScan", "0");
		parameters.put("JALVAVIO_CalcProfitType", "1");
		parameters.put("JALVAVIO_PrinterType", "0");
		parameters.put("JALVAVIO_ArchiveType", "0");
		// JALVAVIO_RestoreShelfSurvey is put again further down with "1", and HashMap.put replaces
		// the earlier value. After this method the key holds "1", not this "0", so editing only
		// this line changes nothing.
		parameters.put("JALVAVIO_RestoreShelfSurvey", "0");
		parameters.put("JALVAVIO_PlanStock", "0");
		parameters.put("JALVAVIO_ShowDocPrintsManager", "0");
		parameters.put("JALVAVIO_PastInvoicePrintOption", "0");
		parameters.put("JALVAVIO_ShowFundReport", "0");
		parameters.put("JALVAVIO_PrintStockStatus", "1");
		parameters.put("JALVAVIO_LoginValidation", "0");
		parameters.put("JALVAVIO_SimulationTimeout", "0");
		parameters.put("JALVAVIO_CustomerFilterOption", "65535");
		parameters.put("JALVAVIO_HidePlannedDocTask", "0");
		parameters.put("JALVAVIO_PrintFromArchive", "0");
		parameters.put("JALVAVIO_ContainersDemo", "0");
		parameters.put("JALVAVIO_PrintItemLabel", "0");
		parameters.put("JALVAVIO_ErpAnswerType", "0");
		parameters.put("JALVAVIO_ProdDisplayID", "0");
		parameters.put("JALVAVIO_SortProdByInsert", "1");
		parameters.put("JALVAVIO_PrintRTL", "0");
		parameters.put("JALVAVIO_DisplayBonusType", "0");
		parameters.put("JALVAVIO_ShowCustMsgInList", "0");
		parameters.put("JALVAVIO_UsePlanograms", "0");
		parameters.put("JALVAVIO_Merchants", "0");
		parameters.put("JALVAVIO_RemoveZerosOnScan", "0");
		parameters.put("JALVAVIO_AllowChangeGetQty", "0");
		parameters.put("JALVAVIO_ShowPropCat", "0");
		parameters.put("JALVAVIO_PrintSignature", "1");
		parameters.put("JALVAVIO_AddCancelVisit", "1");
		parameters.put("JALVAVIO_ArchivePrintCopies", "1");
		// Integer.toString(1664) stores the text "1664", the same as JALVAVIO_DexDeviceClass
		// further down. The two are separate keys, so changing one does not change the other.
		parameters.put("JALVAVIO_PrinterDeviceClass", Integer.toString(1664));
		parameters.put("JALVAVIO_DocIdForPreference", "");
		parameters.put("JALVAVIO_EcrName", "");
		parameters.put("JALVAVIO_EcrKey", "");
		parameters.put("JALVAVIO_PrinterDesignType", "0");
		parameters.put("JALVAVIO_AllowPromotionCancel", "0");
		parameters.put("JALVAVIO_ReplaceARInvoiceID", "0");
		parameters.put("JALVAVIO_UseCustomGoal", "0");
		parameters.put("JALVAVIO_MultiProdOnBarcodeScn", "0");
		parameters.put("JALVAVIO_SetManualDiscToAll", "0");
		parameters.put("JALVAVIO_ResetProductLineDisc", "0");
		parameters.put("JALVAVIO_ArchiveLineViewMode", "0");
		parameters.put("JALVAVIO_CaptureGPSCustNew", "0");
		parameters.put("JALVAVIO_NewCustMustSign", "0");
		parameters.put("JALVAVIO_AllowExtraFieldSearch", "0");
		parameters.put("JALVAVIO_MainCompanyName", "");
		parameters.put("JALVAVIO_RollingLineWithVAT", "0");
		parameters.put("JALVAVIO_PrintOriginalType", "0");
		parameters.put("JALVAVIO_GoalViewFormat", "0");
		parameters.put("JALVAVIO_ReprintRequest", "0");
		parameters.put("JALVAVIO_PictureCheck", "0");
		parameters.put("JALVAVIO_AltPackagesView", "0");
		parameters.put("JALVAVIO_GpsRouteType", "0");
		parameters.put("JALVAVIO_PrintShelfSurvey", "0");
		parameters.put("JALVAVIO_UsePrintNegVal", "0");
		parameters.put("JALVAVIO_HideMsgBtnInDoc", "0");
		parameters.put("JALVAVIO_ExtraStockName", "");
		parameters.put("JALVAVIO_MaxLinesPerOrder", "0");
		parameters.put("JALVAVIO_RoundingDocMethod", "0");
		parameters.put("JALVAVIO_SurveyProdInCust", "0");
		parameters.put("JALVAVIO_SelectInputTypeSearch", "0");
		parameters.put("JALVAVIO_UsePreferenceByDocType", "0");
		parameters.put("JALVAVIO_IsKitManagement", "0");
		parameters.put("JALVAVIO_CopyDocuments", "0");
		parameters.put("JALVAVIO_CheckStockLevelUD", "0");
		parameters.put("JALVAVIO_ShowTotalQtOnFilter", "0");
		parameters.put("JALVAVIO_ReportWithoutVAT", "0");
		parameters.put("JALVAVIO_IsShowDealsCategory", "1");
		// This second put of JALVAVIO_RestoreShelfSurvey overwrites the "0" stored earlier, so this
		// is the value that stays. Removing or reordering either line changes the default the map
		// ends up with.
		parameters.put("JALVAVIO_RestoreShelfSurvey", "1");
		parameters.put("JALVAVIO_NoPopUserQuest", "0");
		parameters.put("JALVAVIO_SingletonERPID", "1");
		parameters.put("JALVAVIO_WakeConnection", "0");
		// The lower-case "show" is part of the key. Because lookup is case-sensitive,
		// "JALVAVIO_ShowPicCertificate" would be a different key and would not find this default.
		parameters.put("JALVAVIO_showPicCertificate", "0");
		parameters.put("JALVAVIO_PromotionRequesterType", "0");
		parameters.put("JALVAVIO_IsPrintWithPapers", "0");
		parameters.put("JALVAVIO_BlockNewLinesStockLoad", "0");
		// The ASKIPOD2_ prefix makes these keys distinct from any ASKIPOD_ or JALVAVIO_ key with
		// the same suffix.
		parameters.put("ASKIPOD2_UPCScanMode", "1");
		parameters.put("ASKIPOD2_CalcTotalMethod", "1");
		parameters.put("JALVAVIO_PONumberTitle", "");
		parameters.put("JALVAVIO_RecentProductDisplay", "1");
		parameters.put("JALVAVIO_NotRecentProdCaption", "");
		parameters.put("JALVAVIO_AllowPromotionsReq", "0");
		parameters.put("JALVAVIO_BuyEqualsToGet", "0");
		parameters.put("JALVAVIO_UseSapPricingMode", "0");
		parameters.put("JALVAVIO_UseSupplierSalesReport", "0");
		parameters.put("JALVAVIO_AllowSearchEngine", "0");
		parameters.put("JALVAVIO_AllowPaymentDateExceed", "0");
		parameters.put("JALVAVIO_UseCustDiscGroups", "0");
		parameters.put("JALVAVIO_CheckCodeLimitLength", "0");
		parameters.put("JALVAVIO_LimitCheckCodeNumOnly", "0");
		parameters.put("JALVAVIO_CheckLimitDate", "0");
		parameters.put("JALVAVIO_StopVisitIfNoSync", "0");
		parameters.put("JALVAVIO_PrintedCopy", "");
		parameters.put("JALVAVIO_PrinterSpecificSDK", "0");
		parameters.put("JALVAVIO_NewInPreference", "0");
		parameters.put("JALVAVIO_IsMinDateValidator", "1");
		parameters.put("JALVAVIO_DelayBeforePrint", "0");
		parameters.put("JALVAVIO_CodCustBlockType", "0");
		parameters.put("JALVAVIO_PODCustInfoView", "1");
		parameters.put("JALVAVIO_AproveAllPODDel", "0");
		parameters.put("JALVAVIO_UseSFAPaymentInPOD", "0");
		parameters.put("JALVAVIO_PODDelDefaultTab", "0");
		parameters.put("JALVAVIO_PODPickDefaultTab", "0");
		parameters.put("JALVAVIO_LicensedCompanyID", "");
		parameters.put("JALVAVIO_LicensedCompanyName", "");
		parameters.put("JALVAVIO_UseHierarchyDiscounts", "0");
		parameters.put("JALVAVIO_UseEOD", "0");
		parameters.put("JALVAVIO_IsSendAfterDepositSave", "0");
		parameters.put("JALVAVIO_BlockExitEOD", "0");
		parameters.put("JALVAVIO_AlertPackageID", "");
		parameters.put("JALVAVIO_AlertPackagePercent", "0");
		parameters.put("JALVAVIO_PODAllowPaymentAR", "0");
		parameters.put("JALVAVIO_ReceiptBookOnlyCash", "0");
		parameters.put("JALVAVIO_DepositOnEndDay", "0");
		parameters.put("JALVAVIO_UploadOnStart", "0");
		parameters.put("JALVAVIO_TranInfoEODSpecialCap", "");
		parameters.put("JALVAVIO_PONumberValidate", "0");
		parameters.put("JALVAVIO_ResetCustDebt", "0");
		parameters.put("JALVAVIO_VendingMode", "0");
		parameters.put("JALVAVIO_CheckAutoTime", "1");
		parameters.put("JALVAVIO_TranInfoPWDType", "0");
		parameters.put("JALVAVIO_OverDaysValidator", "0");
		parameters.put("JALVAVIO_HideAutoRelate", "0");
		parameters.put("JALVAVIO_SharedFolderPath", "");
		parameters.put("JALVAVIO_DexDeviceClass", Integer.toString(1664));
		parameters.put("JALVAVIO_DexConnectionType", "0");
		parameters.put("JALVAVIO_SelectPrintCopies", "0");
		parameters.put("JALVAVIO_EODAutoPrintReport", "0");
		parameters.put("JALVAVIO_DelayAfterPrint", "3000");
		parameters.put("JALVAVIO_StockCountLabel", "");
		parameters.put("JALVAVIO_StockCountLabel2", "");
		parameters.put("JALVAVIO_DailySalesPrintOrder", "0");
		parameters.put("JALVAVIO_DocsForEODAutoPrint", "");
		parameters.put("JALVAVIO_PaymentPONumberTitle", "");
		parameters.put("JALVAVIO_IsShowSubCatInfo", "0");
		parameters.put("JALVAVIO_IsShowTotalLines", "0");
		parameters.put("JALVAVIO_ReturnExpirateDate", "0");
		parameters.put("JALVAVIO_WrapOversizeRowsPrint", "1");
		parameters.put("JALVAVIO_MandQSDailyRoute", "0");
		parameters.put("JALVAVIO_PrintGroups", "0");
		parameters.put("JALVAVIO_VendingTestMode", "0");
		parameters.put("JALVAVIO_FinalDiffReportCopies", "0");
		parameters.put("JALVAVIO_MultiTax", "0");
		parameters.put("JALVAVIO_IsBonusBudget", "0");
		parameters.put("JALVAVIO_WarmBackupDB", "0");
		parameters.put("JALVAVIO_IncompleteVisits", "0");
		parameters.put("JALVAVIO_PrintSleepLine", "100");
		parameters.put("JALVAVIO_StockTypeDisplay", "0");
		parameters.put("JALVAVIO_IsHideBackDelivery", "0");
		parameters.put("JALVAVIO_XRSIntegration", "0");
		parameters.put("JALVAVIO_RetryPrintTime", "300");
		parameters.put("JALVAVIO_DiffReportPrintDelay", "20000");
		parameters.put("JALVAVIO_PODAllowReopen", "0");
		parameters.put("JALVAVIO_ShowCustCodeAtCustList", "0");
		parameters.put("JALVAVIO_ManagePaymentPrint", "1");
		parameters.put("JALVAVIO_PrintCustomDraftDoc", "0");
		parameters.put("JALVAVIO_PrinterDeviceName", "");
		parameters.put("JALVAVIO_CheckFieldsNumInput", "0");
		parameters.put("JALVAVIO_ReportsMenu", "0");
		parameters.put("JALVAVIO_WorkDaysInWeek", "1234567");
		parameters.put("JALVAVIO_CaptureGPSVisitTimeout", "60000");
		parameters.put("JALVAVIO_ChecksARInfluence", "0");
		parameters.put("JALVAVIO_RelatedProductByDoc", "0");
		parameters.put("JALVAVIO_PrintSignatureWidth", "0");
		parameters.put("JALVAVIO_PrintSignatureHeight", "0");
		parameters.put("JALVAVIO_PrintLogoWidth", "0");
		parameters.put("JALVAVIO_PrintLogoHeight", "0");
		parameters.put("JALVAVIO_PrntConnectionTimeout", "5000");
		parameters.put("JALVAVIO_PODLogoutAfterEODStck", "1");
		parameters.put("JALVAVIO_SelectCustomersStreet", "0");
		parameters.put("JALVAVIO_ThemesSelection", "0");
		parameters.put("JALVAVIO_RemainedCustRouteDef", "0");
		parameters.put("JALVAVIO_ShowDoneVisitsProgress", "0");
		parameters.put("JALVAVIO_ResyncRouteOnChange", "0");
		parameters.put("JALVAVIO_HideCustomersGoals", "0");
		parameters.put("JALVAVIO_CustomCustLstVisitTime", "0");
		parameters.put("JALVAVIO_MainUserCode", "0");
		parameters.put("JALVAVIO_AlbumPicturesDesign", "0");
		parameters.put("JALVAVIO_AlbumCommentsDesign", "0");
		parameters.put("JALVAVIO_ShareDataManagerUser", "0");
		parameters.put("JALVAVIO_LongToastDuration", "0");
		parameters.put("JALVAVIO_ShortToastDuration", "0");
		parameters.put("JALVAVIO_ElapseStockPWDType", "5");
		parameters.put("JALVAVIO_ShowChangeWorkerRole", "0");
		parameters.put("JALVAVIO_CheckUserAtStockLogIn", "0");
		parameters.put("JALVAVIO_SavePrintRequest", "0");
		parameters.put("JALVAVIO_EnforceTempReader", "0");
		parameters.put("JALVAVIO_RouteShipDateDaysAllow", "0");
		parameters.put("JALVAVIO_LogoOffset", "0");
		parameters.put("JALVAVIO_ShowAutoSaveRouteDocs", "1");
		parameters.put("JALVAVIO_AskEndRoutePassword", "0");
		parameters.put("JALVAVIO_ForcePasswordDays", "0");
		parameters.put("JALVAVIO_AlbumDefaultMode", "0");
		parameters.put("JALVAVIO_TriesForSyncToday", "3");
		parameters.put("JALVAVIO_ValidateLinesOnTotal", "0");
		parameters.put("JALVAVIO_DefaultSearchOptions", "0");
		parameters.put("JALVAVIO_IgnoreCreditAutoMsg", "0");
		parameters.put("JALVAVIO_IsCanEditPONumber", "0");
		parameters.put("JALVAVIO_SystemPasswordType", "0");
		parameters.put("JALVAVIO_CustomerDetailsFields", "0");
		parameters.put("JALVAVIO_GeneralPlanDocInRoute", "0");
		parameters.put("JALVAVIO_ChangeCalendarDaysDir", "0");
		parameters.put("JALVAVIO_AllowSignNameDoc", "0");
		parameters.put("JALVAVIO_EditInAlbumMode", "0");
		parameters.put("JALVAVIO_SAPPriceProcField", "");
		parameters.put("JALVAVIO_SAPVKORGField", "");
		parameters.put("JALVAVIO_SAPVTWEGField", "");
		parameters.put("JALVAVIO_SAPSPARTField", "");
		parameters.put("JALVAVIO_SAPCustField", "CustomerNumber");
		parameters.put("JALVAVIO_CatalogBaseColor", "3");
		parameters.put("JALVAVIO_ZeroStockPassTypes", "15");
		parameters.put("JALVAVIO_PODWeightType", "LB");
		parameters.put("JALVAVIO_MaxPixelsPrintFile", "3585120");
		parameters.put("JALVAVIO_TaxGroupRoundingType", "1");
		parameters.put("JALVAVIO_OnlineAllocationType", "0");
		parameters.put("JALVAVIO_CreditAlertAmountType", "0");
		parameters.put("JALVAVIO_PODHideSignatureEmail", "0");
		parameters.put("JALVAVIO_QuestionLinkName", "");
		parameters.put("JALVAVIO_SelectStreet", "0");
		parameters.put("JALVAVIO_BorderBetweenTblLines", "0");
		parameters.put("JALVAVIO_PODIgnorePickupAmount", "0");
		parameters.put("JALVAVIO_ShowPONumberReport", "0");
		parameters.put("JALVAVIO_AllowMultiVendingPay", "0");
		parameters.put("JALVAVIO_ShowQuestPicosPoints", "0");
		parameters.put("JALVAVIO_FTPUserName", "");
		parameters.put("JALVAVIO_FTPPassword", "");
		parameters.put("JALVAVIO_FTPUrl", "");
		parameters.put("JALVAVIO_FTPMainFolder", "");
		parameters.put("JALVAVIO_DBRecoveryPswrd", "0");
		parameters.put("JALVAVIO_EnforceStockDoc", "");
		parameters.put("JALVAVIO_CaptureGPSEndVisit", "0");
		parameters.put("JALVAVIO_SalesReportAllowCat", "0");
		parameters.put("JALVAVIO_PostFileDataParam", "0");
		parameters.put("JALVAVIO_CalcHeaderDiscOnHeader", "0");
		parameters.put("JALVAVIO_CalcVatOnHeader", "0");
		parameters.put("JALVAVIO_ScanCustomer", "0");
		parameters.put("JALVAVIO_DefaultSalesReportCat", "");
		parameters.put("JALVAVIO_MatrixSalePreference", "0");
		parameters.put("JALVAVIO_MatrixSalePricing", "0");
		parameters.put("JALVAVIO_ManifestPdfName", "");
		parameters.put("JALVAVIO_HierarchyDiscAlert", "0");
		parameters.put("JALVAVIO_DriverCashReport", "0");
		parameters.put("JALVAVIO_GetStockPackageGroup", "0");
		parameters.put("JALVAVIO_PODTotesTypes", "0");
		parameters.put("JALVAVIO_CustomSalesReport", "0");
		parameters.put("JALVAVIO_LoginChangeUserCode", "0");
		parameters.put("JALVAVIO_DailySalesReportDate", "0");
		parameters.put("JALVAVIO_PrintHtml", "0");
		parameters.put("JALVAVIO_PaymentMandatoryFields", "0");
		parameters.put("ASKIPOD_CheckPaymentDateToday", "0");
		parameters.put("JALVAVIO_MinimumDocByQty", "0");
		parameters.put("ASKIPOD_AllowDeliveryDecimal", "0");
		parameters.put("ASKIPOD_AlwExceedDeliveredQty", "0");
		parameters.put("JALVAVIO_NotSoldExtenedBaseId", "");
		parameters.put("JALVAVIO_NotSoldRecentExCap", "");
		parameters.put("ASKIPOD_AllowScannerOnlyInDoc", "0");
		parameters.put("JALVAVIO_IgnrMinDocExtraFieldId", "");
		parameters.put("JALVAVIO_NewLinesAfterImagePrnt", "0");
		parameters.put("JALVAVIO_EditPlanDocSupplyDate", "0");
		parameters.put("ASKIPOD_DisableTitleToast", "0");
		parameters.put("JALVAVIO_IsFTPLoginPassword", "0");
		parameters.put("ASKIPOD_StockReconDocFilter", "0");
		parameters.put("ASKIPOD_SortPrintLines", "0");
		parameters.put("JALVAVIO_MandQSAlways", "0");
		parameters.put("JALVAVIO_AirConditioner", "0");
		// This is a separate entry from JALVAVIO_PrintStockStatus, which defaults to "1". The two
		// prefixes name different keys with different defaults.
		parameters.put("ASKIPOD_PrintStockStatus", "0");
		parameters.put("ASKIPOD_StockStatusSort", "0");
		parameters.put("JALVAVIO_CheckProfitPriceType", "0");
		parameters.put("JALVAVIO_AirConGoalPercent", "130");
		parameters.put("JALVAVIO_ColorProductType", "0");
		parameters.put("JALVAVIO_DynamicSalesReportCap", "");
		parameters.put("JALVAVIO_CalcBalanceCustList", "0");
		parameters.put("JALVAVIO_RowDiscountDialog", "1");
		parameters.put("JALVAVIO_DailySalesReportWeight", "0");
		parameters.put("JALVAVIO_BlockCopyApprovedPrice", "0");
		// The trailing space after the colon is part of the stored value and is kept as is.
		parameters.put("JALVAVIO_baseDocQtyLineCaption", "BASE DOC QTY: ");
		parameters.put("JALVAVIO_ProdCommentOnlyOnOpen", "0");
		parameters.put("JALVAVIO_UseCancelPromotionQty", "0");
		parameters.put("ASKIPOD_AllowPartialPickup", "1");
		parameters.put("JALVAVIO_IsOnlineLogin", "0");
		parameters.put("JALVAVIO_UserSecurityProfile", "0");
		parameters.put("JALVAVIO_BarcodeScanContains", "0");
		parameters.put("ASKIPOD_PrintUserDetailsType", "0");
		parameters.put("JALVAVIO_PromotionsByDocType", "0");
		// This is a separate entry from ASKIPOD_PrintUserDetailsType above. Both start at "0", but
		// changing one does not affect the other.
		parameters.put("JALVAVIO_PrintUserDetailsType", "0");
		parameters.put("JALVAVIO_AlwCompleteUOMWeight", "0");
		parameters.put("JALVAVIO_ProdMaxQtyMultGroups", "0");
		parameters.put("JALVAVIO_MarkCreditPaymentPrint", "0");
		parameters.put("JALVAVIO_CreditCardValidation", "0");
		parameters.put("ASKIPOD_BlockSyncIfLogin", "0");
		parameters.put("JALVAVIO_IsGiftGame", "0");
		parameters.put("JALVAVIO_UncommonFromCommonCapt", "");
		parameters.put("JALVAVIO_FilterInCustomerColor", "0");
		parameters.put("JALVAVIO_DeletePicAfterTransmit", "0");
		parameters.put("JALVAVIO_StockExeedPlannedDoc", "0");
		parameters.put("JALVAVIO_NotDonePlannedFilter", "0");
		parameters.put("JALVAVIO_ManagerSignatureCap", "");
		parameters.put("JALVAVIO_PromotionRequestFlow", "0");
		parameters.put("ASKIPOD_RoundCreditByUnit", "0");
		parameters.put("JALVAVIO_PaymentDynamicComCap", "");
		parameters.put("JALVAVIO_MaxCashAmountRelate", "0");
		parameters.put("JALVAVIO_EODPrintDocuments", "3");
		parameters.put("JALVAVIO_ResetStockOnEOD", "0");
		parameters.put("JALVAVIO_StockProdHierarchy", "0");
		parameters.put("JALVAVIO_AlwDeleteOnlyTodayDoc", "0");
		parameters.put("JALVAVIO_EODTasksMandatory", "7");
		parameters.put("JALVAVIO_ONPDiscountRequests", "0");
		parameters.put("JALVAVIO_PrintSalesReportCat", "0");
		parameters.put("JALVAVIO_PlannedDocPrintOptions", "0");
		parameters.put("JALVAVIO_StockDecimalView", "0");
		parameters.put("JALVAVIO_CPCLTextSizeBig", "");
		parameters.put("JALVAVIO_CPCLTextSizeMedium", "");
		parameters.put("JALVAVIO_CPCLTextSizeNormal", "");
		parameters.put("JALVAVIO_PrintLineTaxFlag", "");
		parameters.put("JALVAVIO_PrintStockDiff", "0");
		parameters.put("JALVAVIO_ReturnDocCommentsTitle", "");
		parameters.put("JALVAVIO_ShowAllCategoriesText", "0");
		parameters.put("JALVAVIO_CPCLTableLineHeight", "50");
		// This default has a fractional part, so it has to be read with a floating-point parse
		// such as Double.parseDouble. Integer.parseInt would throw NumberFormatException on it.
		parameters.put("JALVAVIO_CPCLTableCharWidth", "12.30769");
		parameters.put("JALVAVIO_UseCPCLFont", "0");
		parameters.put("JALVAVIO_CPCLTableGroupTotalCap", "Total");
		parameters.put("JALVAVIO_CustomerFileReport", "0");
		parameters.put("ASKIPOD_EnableAuth", "0");
		parameters.put("JALVAVIO_DisableSearchPastInvoiceLine", "0");
		parameters.put("JALVAVIO_StockDaysOfSupply", "1");
		parameters.put("JALVAVIO_EODDiffRepPasswordType", "0");
		parameters.put("JALVAVIO_EodPreValidation", "0");
		parameters.put("JALVAVIO_VisitPlanDocValidation", "0");
		parameters.put("JALVAVIO_PlannedDocsMaxDays", "0");
		parameters.put("JALVAVIO_RequestCreditCardCvv", "0");
		parameters.put("ASKIPOD_ProductMaxDiscPercent", "0");
		parameters.put("JALVAVIO_SyncMode", "0");
		parameters.put("JALVAVIO_SignOncePrintVisitDocs", "0");
		parameters.put("JALVAVIO_BaseDocBehavior", "0");
		parameters.put("JALVAVIO_SOPO_ForceSignName", "1");
		parameters.put("JALVAVIO_SOPO_DisclaimerText", "");
		parameters.put("JALVAVIO_SOPO_PrintCopy", "1");
		parameters.put("JALVAVIO_SOPO_ForceSign", "2");
		parameters.put("JALVAVIO_ExtraDetailArchiveView", "0");
		parameters.put("JALVAVIO_DepositApproval", "0");
		parameters.put("ASKIPOD_DeliveryPickupSave", "0");
		parameters.put("JALVAVIO_RemarkCaption", "");
		parameters.put("ASKIPOD_CustCredReasSelPwdTtl", "");
		parameters.put("JALVAVIO_InvoiceCreditTypes", "3");
		parameters.put("JALVAVIO_InvoiceCreditCatLevel", "0");
		parameters.put("ASKIPOD_PaymentOptions", "0");
		parameters.put("ASKIPOD_AutoDownloadMedia", "0");
		parameters.put("JALVAVIO_OnlineFileReport", "0");
		parameters.put("JALVAVIO_ManualChangeProdGroups", "0");
		// This default is negative, so whatever parses this key has to accept a leading minus
		// sign.
		parameters.put("JALVAVIO_DiscPriceBadgeColor", "-1");
		parameters.put("JALVAVIO_CPCLTableBcdLineHeight", "0");
		parameters.put("JALVAVIO_MaxCompressImageWidth", "1080");
		parameters.put("JALVAVIO_MaxCompressImageHeight", "1080");
		parameters.put("ASKIPOD_truckScanMinCount", "3");
	}


	/**
	 * Copies every entry of the parameters map into the typed fields of this object, in the order
	 * written; several later steps read fields set earlier. Values arrive as strings. A flag is
	 * true only when its text is exactly "1": the equals test is case-sensitive and does not trim,
	 * so "true", " 1" or "01" all read as false. An enum setting is stored as an ordinal and
	 * mapped with values()[n], so reordering or inserting constants in any of those enums changes
	 * what stored numbers mean. Blocks handle bad input in one of three ways. A catch with a
	 * fallback assigns that fallback. An empty catch leaves the field as it was before this call,
	 * which is its initializer or the Java default (0, false, null) unless an earlier call already
	 * set it. A lookup with no try throws out of the method when its key is absent, and every
	 * assignment after it is skipped.
	 */
	public void SetParametersToVariables(boolean ValidFromServer) {
		try
		{
			// The number is used as an ordinal; for example "1" selects values()[1]. A missing
			// key, non-numeric text or an out-of-range index all select ChangeManualDiscount.
			ChangePriceTypePar = ChangePriceType.values()[Integer.parseInt(parameters.get("JALVAVIO_OverridesBasePrice"))];
		}
		catch (Exception ex) 
		{ 
			ChangePriceTypePar = ChangePriceType.ChangeManualDiscount;
		}

		// There is no try: the key must be present and numeric, or the method stops here before
		// any later setting is read.
		ManualDiscTypePar= Integer.parseInt(parameters.get("JALVAVIO_ManualOverridesDisc"));

		// Only "0" selects Discount. Any other text selects Price, and a missing key throws out of
		// the method.
		if (parameters.get("JALVAVIO_ProdListDiscountType").equals("0"))
			ProdListDiscountTypePar = ProdListDiscountType.Discount; 
		else
			ProdListDiscountTypePar = ProdListDiscountType.Price;


		// Only "0" selects CustIDOut and anything else selects CustRowId. The key is required.
		if (parameters.get("JALVAVIO_ProductSyncIdType").equals("0"))
			ProductSyncIdTypePar = ProductSyncIdType.CustIDOut;
		else
			ProductSyncIdTypePar = ProductSyncIdType.CustRowId;


		// Only "0" gives a free text box; any other value gives a list. The key is required.
		if (parameters.get("JALVAVIO_ProductRemarkFromList").equals("0"))
		{
			ProductRemarkTypePar = ProductRemarkType.TextBox; 
		}
		else
		{
			ProductRemarkTypePar = ProductRemarkType.List;
		}
		// An empty catch: a missing or non-numeric value keeps ReturnReasonIsMandatory as it was.
		try
		{
			ReturnReasonIsMandatory = Integer.parseInt(parameters.get("JALVAVIO_AskForReturnReason"));
		}
		catch (Exception e) {}


		ShowQTHOnList = parameters.get("JALVAVIO_ShowQTHOnList").equals("1");

		IsExternalStorage = parameters.get("JALVAVIO_StorageType").equals("1");

		ASKIApp.getInstance();

		// Always false after this call; no parameter is consulted.
		IsOneLinePerPayment = false;


		// Only "0", "1" and "2" are handled. Any other text leaves CreditOnOrderTypePar unchanged,
		// which is null on a first call.
		if (parameters.get("JALVAVIO_AllowCreditOnOrder").equals("0"))
			CreditOnOrderTypePar = CreditOnOrderType.Disable;
		else if(parameters.get("JALVAVIO_AllowCreditOnOrder").equals("1"))
			CreditOnOrderTypePar = CreditOnOrderType.LimitByOrderAmount;
		else if(parameters.get("JALVAVIO_AllowCreditOnOrder").equals("2"))
			CreditOnOrderTypePar = CreditOnOrderType.Unlimitted;



		DaysToDeleteOrders = Integer.parseInt(parameters.get("JALVAVIO_DaysToDeleteDrders"));
		DaysToDeleteOrders = Integer.parseInt(parameters.get("JALVAVIO_DaysToDeleteOrders"));

		fillColorReplacerAggregatorAndBackground();
		
		RouteMode = parameters.get("JALVAVIO_RouteMode").equals("1");
		
		// A missing or non-numeric JALVAVIO_EnforceLogIn gives 0.
		try
		{
			ShowLoginMode = Integer.parseInt(parameters.get("JALVAVIO_EnforceLogIn"));
		}
		catch (Exception e)
		{ 
			ShowLoginMode = 0;
		}
		IsAssistCustomerListItemMoreOptions = parameters.get("JALVAVIO_CustomerMoreOptions").equals("1");

		
		// "2" and "1" are tested explicitly; every other value, including unknown future numbers,
		// selects Off. The key is required.
		if (parameters.get("JALVAVIO_DefaultRecentProducts").equals("2"))
			DefaultRecentProducts = eDefaultRecentProducts.NonRecentProducts;
		else if (parameters.get("JALVAVIO_DefaultRecentProducts").equals("1"))
			DefaultRecentProducts = eDefaultRecentProducts.RecentProducts;
		else
			DefaultRecentProducts = eDefaultRecentProducts.Off;
		
		IsAllowCreateDeals = parameters.get("JALVAVIO_AllowCreateDeals").equals("1");
		
		parameters.get("JALVAVIO_ForceRightToLeft").equals("1");
		IsShouldFitDirectionForRightToLeftLanguage = true;
		

		try
		{
			eCommentOnAlbum comment = eCommentOnAlbum.values()[Integer.parseInt(parameters.get("JALVAVIO_ShowCommentOnAlbum"))];
			IsShowCommentOnAlbum = comment;
		}
		catch (Exception e)
		{
		}

		IsAllowPortrait = parameters.get("JALVAVIO_AllowPortrait").equals("1");

		IsDataFromCustFinance = parameters.get("JALVAVIO_DataFromCustFinance").equals("1");

		// Exactly "1" allows relating payments before the receipt; any other text selects
		// NotAllowed.
		RelatePaymentsBeforePayMethod = (parameters.get("JALVAVIO_RelateBeforeReceipt").equals("1") ? RelatePaymentsBeforePay.Allowed
				: RelatePaymentsBeforePay.NotAllowed);

		IsCreditTypeBySortOnly = parameters.get("JALVAVIO_CreditTypeBySortOnly").equals("1");

		IsAllowPhoneDoc = parameters.get("JALVAVIO_AllowPhoneDoc").equals("1");

		try
		{
			DaysOfSupply = Integer.parseInt(parameters.get("JALVAVIO_DaysOfSupply"));
		}
		catch (Exception e) {
		}
		try
		{
			IsShowAllItemsCategory = Integer.parseInt(parameters.get("JALVAVIO_ShowAllItemsCat"));
		}
		catch (Exception e) {
		}

		IsCocaCola = parameters.get("JALVAVIO_CocaCola").equals("1");

		try
		{
			LockUpTime = Integer.parseInt(parameters.get("JALVAVIO_LockUpTime"));
		}
		catch (Exception e) {
		}

		IsSortByVisitTime = parameters.get("JALVAVIO_SortByVisitTime").equals("1") ;

		try
		{
			RelateBonus = Integer.parseInt(parameters.get("JALVAVIO_RelateBonus"));
		}
		catch (Exception e) {
		}

		// for any future value, the default will be details
		if (parameters.get("JALVAVIO_CustomerDefaultTab").equals("4"))
			CustomerDetailsDefaultTab = CustomerDetailsTab.Finance;
		else if (parameters.get("JALVAVIO_CustomerDefaultTab").equals("3"))
			CustomerDetailsDefaultTab = CustomerDetailsTab.ExtendedHTML;
		else if (parameters.get("JALVAVIO_CustomerDefaultTab").equals("2"))
			CustomerDetailsDefaultTab = CustomerDetailsTab.ExtendedDetails;
		else if (parameters.get("JALVAVIO_CustomerDefaultTab").equals("1"))
			CustomerDetailsDefaultTab = CustomerDetailsTab.Profile;
		else
			CustomerDetailsDefaultTab = CustomerDetailsTab.Details;

		try {
			CustomerFinanceDetailsTabHTMLIndex = Integer
					.parseInt(parameters.get("JALVAVIO_FinanceTabHTML"));
		} catch (Exception e) {
		}
		try {
			HTMLCommentInVisitIndex = Integer.parseInt(parameters
					.get("JALVAVIO_HTMLCommentInVisit"));
		} catch (Exception e) {
		}
		try {
			DecimalDigitPrintPrice = Integer.parseInt(parameters.get("JALVAVIO_DecimalDigitPrintPrice"));
		} catch (Exception e) {
		}
		try {
			DecimalDigitPrintQty = Integer.parseInt(parameters.get("JALVAVIO_DecimalDigitPrintQty"));
		} catch (Exception e) {
		}
		
		
		EnableCancelPrint = parameters.get("JALVAVIO_EnableCancelPrint").equals("1");
		
		try
		{
			CustomerMenu = Integer.parseInt(parameters.get("JALVAVIO_CustomerMenu"));
		}catch (Exception e) 
		{
		}
		// The number is an ordinal of GroupReceiptMode. An out-of-range or unreadable value resets
		// the setting to NoGroup rather than keeping the previous mode.
		try
		{
			// For example "1" selects values()[1], and "9" on a shorter enum falls back to
			// NoGroup.
			GroupReceiptsMode = GroupReceiptMode.values()[Integer.parseInt(parameters.get("JALVAVIO_GroupArByDate"))];
		}catch (Exception e) 
		{
			GroupReceiptsMode = GroupReceiptMode.NoGroup;
		}

		DisplayCustDiscOnLine = parameters.get("JALVAVIO_DisplayCustDiscOnLine").equals("1");

		IsHavingReceiptBook = parameters.get("JALVAVIO_HavingReceiptBook").equals("1");

		try 
		{
			// The stored number is multiplied by 1000 in long arithmetic. For example "150" gives
			// 150000, and a missing or non-numeric value gives 100000, the same as "100".
			MaxImgSize = Long.parseLong(parameters.get("JALVAVIO_MaxImgSize")) * 1000;
		} catch (Exception e1) 
		{
			MaxImgSize = 100000;
		}

		// An empty catch: an invalid ordinal keeps GoalsType as it was.
		try 
		{
			GoalsType = eGoalsType.values()[Integer.parseInt(parameters.get("JALVAVIO_GoalsType"))];
		} catch (Exception e) 
		{
		}


		// A plain lookup: an absent key stores null here, which callers of MailForMsg then see.
		MailForMsg = parameters.get("JALVAVIO_MailForMsg");

		try 
		{
			SendMessages = Integer.parseInt(parameters.get("JALVAVIO_SendMessages"));
		} catch (Exception e) 
		{
		}

		try 
		{
			ServerSyncTimeout = Integer.parseInt(parameters.get("JALVAVIO_ServerSyncTimeout"));
		} catch (Exception e) 
		{
		}

		try 
		{
			ServerSyncTries = Integer.parseInt(parameters.get("JALVAVIO_ServerSyncTries"));
		} catch (Exception e) 
		{
		}

		try
		{
			BlockPymntOverInv = Integer.parseInt(parameters.get("JALVAVIO_BlockPymntOverInv"));
		}
		catch (Exception e) {}


		try
		{
			// This pushes the setting into ConnectionDetails, outside this object. If the value is
			// missing or not numeric, updateHttpSecure is not called and the earlier HTTPS setting
			// stays in effect.
			ConnectionDetails.updateHttpSecure(ASKIApp.getContext(), Integer.parseInt(parameters.get("JALVAVIO_UseHttps")));
		}
		catch (Exception e) {}

		try
		{
			IsSelectionListInCheck = Integer.parseInt(parameters.get("JALVAVIO_CheckDetailFromList"));
		}
		catch (Exception e) {}

		PrintItemTextFile = parameters.get("JALVAVIO_PrintItemTextFile").equals("1");


		// Each label is null when its key is absent.
		TotalActivityComment0Label = parameters.get("JALVAVIO_CommentLabelInTotal");
		TotalActivityComment1Label = parameters.get("JALVAVIO_Comment1LabelInTotal");
		TotalActivityComment2Label = parameters.get("JALVAVIO_Comment2LabelInTotal");

		try
		{
			MaximumPaymentTermsDays = Integer.parseInt(parameters.get("JALVAVIO_MaxPaymentTermsDays"));
		}
		catch (Exception e) {}


		AllowPostponeInVisit = parameters.get("JALVAVIO_AllowPostponeInVisit").equals("1");

		try
		{
			PrintSignTimeOut = Integer.parseInt(parameters.get("JALVAVIO_PrintSignTimeOut"));
		}
		catch (Exception e) 
		{
		}
		try
		{
			PrintUseForm = parameters.get("JALVAVIO_PrintUseForm").equals("1");
		}
		catch (Exception e) 
		{
		}
		IsHideAskiEditButtonsPlusAndMinus = parameters.get("JALVAVIO_HideEditPlusMinus").equals("1") ? true
				: false;

		try {
			ProductSyncMode = Integer.parseInt(parameters.get("JALVAVIO_ProductSyncMode"));
		} catch (Exception e) {}
		try {
			CheckReceiptDetailsMode = Integer.parseInt(parameters.get("JALVAVIO_CheckReceiptDetails"));
		} catch (Exception e) {}
		try {
			DiscountByMinPrice = Integer.parseInt(parameters.get("JALVAVIO_DiscountByMinPrice"));
		} catch (Exception e) {}
		try {
			MaxCashAmount = Double.parseDouble(parameters.get("JALVAVIO_MaxCashAmount"));
		} catch (Exception e) {}
		// A missing or non-numeric value gives 0.
		try {
			AutoCategoryOnSearch = Integer.parseInt(parameters.get("JALVAVIO_AutoCategoryOnSearch"));
		} catch (Exception e) {
			AutoCategoryOnSearch = 0;
		}

		// An invalid ordinal keeps AgentGoalType, which starts as NoGoal.
		try {
			AgentGoalType = eAgentGoalType.values()[Integer
					.parseInt(parameters.get("JALVAVIO_CalculateGoal"))];
		} catch (Exception e) {}
		// A missing or out-of-range value selects SearchOnAllProducts.
		try {
			SearchProductType = eSearchProductType.values()[Integer.parseInt(parameters.get("JALVAVIO_SearchProductInCat"))];
		} catch (Exception e) {
			SearchProductType = eSearchProductType.SearchOnAllProducts;
		}

		try {
			// The containsKey guard leaves the current timeout untouched when the key is absent.
			// If the key is present but not numeric, the catch also leaves it untouched.
			if (parameters
					.containsKey("JALVAVIO_LongTimeOut"))
				LongTimeOutInMiliseconds = Integer.parseInt(parameters
						.get("JALVAVIO_LongTimeOut"));
		} catch (Exception e) {
		}
		// Same rule as the long timeout: an absent key or non-numeric text keeps
		// ShortTimeOutInMiliseconds as it was.
		try {
			if (parameters
					.containsKey("JALVAVIO_ShortTimeOut"))
				ShortTimeOutInMiliseconds = Integer.parseInt(parameters
						.get("JALVAVIO_ShortTimeOut"));
		} catch (Exception e) {
		}

		IsGroupMessagesByType = parameters.get("JALVAVIO_GroupMsgByType").equals(
				"1");

		// Stored as raw text and not validated here; the field is null when the key is absent.
		DateFormat = parameters.get("JALVAVIO_DateFormat");

		try {
			TransmitOnline = Integer.parseInt(parameters
					.get("JALVAVIO_TransmitOnline"));
		} catch (Exception e) {
		}
		DocTotalExtraFieldCap = parameters.get("JALVAVIO_DocTotalExtraFieldCap");
		try {
			AllowPriceRaising = Integer.parseInt(parameters
					.get("JALVAVIO_AllowPriceRaising"));
		} catch (Exception e) {
		}
		try {
			HideRecentProducts = Integer.parseInt(parameters
					.get("JALVAVIO_HideRecentProducts"));
		} catch (Exception e) {
		}


		IsPODMode = parameters.get("JALVAVIO_PODMode").equals("1");

		try
		{
			SecureSyncServer = Integer.parseInt(parameters.get("JALVAVIO_SecureSyncServer"));
		}
		catch (Exception e) {}
		try
		{
			AllowGetExtraCust = Integer.parseInt(parameters.get("JALVAVIO_AllowGetExtraCust"));
		}
		catch (Exception e) {}
		try
		{
			CheckAccountCode = Integer.parseInt(parameters.get("JALVAVIO_CheckAccountCode"));
		}
		catch (Exception e) {}
		try
		{
			// A missing or invalid ordinal selects Disabled.
			AutomaticallySelectPlannedDocumentWhenOnlyOneExist = eAutomaticallySelectPlannedDocumentWhenOnlyOneExist.values()[Integer.parseInt(parameters.get("JALVAVIO_AutoSelectPlannedDoc"))];
		}
		catch (Exception e) { AutomaticallySelectPlannedDocumentWhenOnlyOneExist = eAutomaticallySelectPlannedDocumentWhenOnlyOneExist.Disabled; }

		IsVSMode = parameters.get("JALVAVIO_VSMode").equals("1");

		SendInvoiceByMail = parameters.get("JALVAVIO_SendInvoiceByMail").equals(
				"1");

		try
		{
			MaxCheckAmountPerDay = Double.parseDouble(parameters
					.get("JALVAVIO_MaxCheckAmountPerDay"));
		} catch (Exception e) {
		}
		try
		{
			PODLoadQty = Integer.parseInt(parameters.get("JALVAVIO_PODLoadQty"));
		} catch (Exception e) {
		}
		try
		{
			AllowViewPromotion = Integer.parseInt(parameters
					.get("JALVAVIO_AllowViewPromotion"));
		} catch (Exception e) {
		}

		AutoStockLoadDocId = parameters.get("JALVAVIO_AutoStockLoadDocId");

		try
		{
			CaptureGPSVisitMode = Integer.parseInt(parameters.get("JALVAVIO_CaptureGPSVisit"));
		}catch (Exception e) {
		}
		// A missing or non-numeric value gives 0.
		try
		{
			ChangePriceByList = Integer.parseInt(parameters.get("JALVAVIO_ChangePriceByList"));
		}catch (Exception e) {
			ChangePriceByList = 0;
		}

		try
		{
			// Depends on IsCocaCola, which is set further up from JALVAVIO_CocaCola, so that
			// assignment must stay above this block. When it is true, CustomerViewType is forced
			// to 1 and JALVAVIO_CustomerViewType is not read at all.
			if (IsCocaCola)
				CustomerViewType = 1;
			else
				CustomerViewType = Integer.parseInt(parameters.get("JALVAVIO_CustomerViewType"));
		}catch (Exception e) {
			CustomerViewType = 0;
		}

		IsRecreateExistingDocumentOnPrint = parameters.get("JALVAVIO_RecreatePrintDoc").equals("1");

		try
		{
			IsAddDepositToTotalAmount = Integer.parseInt(parameters.get("JALVAVIO_AddDepositToTotal"));
		}catch (Exception e) {
			IsAddDepositToTotalAmount = 0;
		}

		IsAllowToRemoveDepositFromTotalAmount = parameters.get("JALVAVIO_AllowRemoveDeposit").equals("1");

		DriverStocktakingDocTypeId = parameters.get("JALVAVIO_StockCountDocId");
		CriticStocktakingDocTypeId = parameters.get("JALVAVIO_StockCountDocId2");

		IsShowQuantitiesSumForDisplayedProducts = parameters.get("JALVAVIO_ShowQtySumProdList").equals("1");

		IsRedProductInMinimumStock = parameters.get("JALVAVIO_GeneralInventoryAlert").equals("1");

		// Both digit counts fall back to 2 when missing or not numeric.
		try
		{
			DecimalDigitCalc = Integer.parseInt(parameters.get("JALVAVIO_DecimalDigitCalc"));
		}catch (Exception e) {
			DecimalDigitCalc = 2 ;
		}
		try
		{
			DecimalDigitView = Integer.parseInt(parameters.get("JALVAVIO_DecimalDigitView"));
		}catch (Exception e) {
			DecimalDigitView = 2 ;
		}

		SimulateDocTypeId = parameters.get("JALVAVIO_SimulateDocId");

		try
		{
			MaxCashAmountPerDay = Double.parseDouble(parameters.get("JALVAVIO_MaxCashAmountPerDay"));

		}catch (Exception e) {}

		IsAssistDepositsReport = parameters.get("JALVAVIO_DepositsReport").equals("1");

		try
		{
			DiscCancelGradedPrice = Integer.parseInt(parameters.get("JALVAVIO_DiscCancelGradedPrice"));
		}catch (Exception e) {
			DiscCancelGradedPrice = 0;
		}

		try
		{
			MinimumDocBehavior = Integer.parseInt(parameters.get("JALVAVIO_MinimumDocBehavior"));
		}catch (Exception e) {
			MinimumDocBehavior = 0;
		}

		try
		{
			IsKmUpdate = Integer.parseInt(parameters.get("JALVAVIO_EnforceKMReport"));
		}catch (Exception e) {
			IsKmUpdate = 0;
		}

		try
		{
			IsTextToSpeech = Integer.parseInt(parameters.get("JALVAVIO_EnforceTextToSpeech"));
		}catch (Exception e) {
			IsTextToSpeech = 0;
		}

		try
		{
			IsDeliveryMode = Integer.parseInt(parameters.get("JALVAVIO_DeliveryMode"));
		}catch (Exception e) {
			IsDeliveryMode = 0;
		}

		IsBackupDatabaseToSD = parameters.get("JALVAVIO_BackupDB").equals("1");

		IsShowARTypeInPayment = parameters.get("JALVAVIO_ShowARTypeInPayment").equals("1");

		IsShowMesagesScreenAfterSync = parameters.get("JALVAVIO_ShowMSGsAfterSync").equals("1");

		// If the parsed number is not a valid ordinal of eCalculateCustomerBalance, the setting
		// falls back to None.
		try{CalculateCustomerBalance = eCalculateCustomerBalance.values()[AppUtils.parseIntOrZero(parameters.get("JALVAVIO_CalcCustBalance"))];}
		catch(Exception e){CalculateCustomerBalance = eCalculateCustomerBalance.None;}

		// A missing or invalid ordinal selects NoInfluence, which matches the initializer.
		try
		{
			AutomaticReceiptFifo = eAutomaticReceiptFifo.values()[Integer.parseInt(parameters.get("JALVAVIO_AutomaticReceiptFifo"))];
		}catch (Exception e) {
			AutomaticReceiptFifo = eAutomaticReceiptFifo.NoInfluence;
		}

		ASKILiveURL = parameters.get("JALVAVIO_ASKILiveURL");

		try
		{
			BlockOverDueInvoice = Integer.parseInt(parameters.get("JALVAVIO_BlockOverDueInvoice"));
		}catch (Exception e) {
			BlockOverDueInvoice = 0;
		}

		try
		{
			OverDueMaxInvoice = Integer.parseInt(parameters.get("JALVAVIO_OverDueMaxInvoice"));
		}catch (Exception e) {
			OverDueMaxInvoice = 0;
		}

		try
		{
			SystemPassword = parameters.get("JALVAVIO_SystemPassword");
		}catch (Exception e) {
			SystemPassword = "";
		}

		try
		{
			OnlyContactDetailsEditable = Integer.parseInt(parameters.get("JALVAVIO_CustEditSection"));
		}catch (Exception e) {
			OnlyContactDetailsEditable = 0;
		}

		try
		{
			UseProConFlow = Integer.parseInt(parameters.get("JALVAVIO_UseProConFlow"));
		}catch (Exception e) {
			UseProConFlow = 0;
		}

		IsAlwaysAllowBC = parameters.get("JALVAVIO_AllowBC").equals("1");

		StaticRemForRequest = Integer.parseInt(parameters.get("JALVAVIO_StaticRemForRequest"));
		
		IsRoundDoubleWithoutUnnecessaryZeros = parameters.get(
				"JALVAVIO_RoundWithoutZeros").equals("1");

		try {
			MinimumPaymentAmount = Integer
					.parseInt(parameters.get("JALVAVIO_MinPaymentAmount"));
		} catch (Exception e) {}
		try {
			AllowPackageChange = Integer.parseInt(parameters
			.get("JALVAVIO_AllowPackageChange"));
		} catch (Exception e) {}
		try {
			IsSearchByRowNum = Integer
					.parseInt(parameters.get("JALVAVIO_SearchByRowNum"));
		} catch (Exception e) {
			IsSearchByRowNum = 0;
		}

		try {
			IsDepositValidation = Integer.parseInt(parameters
					.get("JALVAVIO_DepositValidation"));
		} catch (Exception e) {
			IsDepositValidation = 0;
		}

		try {
			IsSalesReportByCompany = Integer.parseInt(parameters
					.get("JALVAVIO_SalesReportByCompany"));
		} catch (Exception e) {
			IsSalesReportByCompany = 0;
		}

		IsBlockDuplicateLine = parameters.get(
				"JALVAVIO_BlockDuplicateLine").equals("1");
		
		RecentProductsCaption = parameters
				.get("JALVAVIO_RecentProdCaption");

		try {
			DecimalDigitPriceListDialogView = Integer
					.parseInt(parameters.get("JALVAVIO_DecimalProfitView"));
		} catch (Exception e) {}
		try {
			PastInvoicesDaysAgoToShow = Integer.parseInt(parameters
					.get("JALVAVIO_DaysSupplyReport"));
		} catch (Exception e) {
			PastInvoicesDaysAgoToShow = 0;
		}

		try {
			IsWorkReport = parameters.get("JALVAVIO_WorkReport").equals("1");
		} catch (Exception e) {
			IsWorkReport = false;
		}

		try {
			ERPDataDate = parameters.get("JALVAVIO_ERPDataDate");
		} catch (Exception e) {
			ERPDataDate = "";
		}

		try {
			AddQtOnScan = Integer
					.parseInt(parameters.get("JALVAVIO_AddQtOnScan"));
		} catch (Exception e) {
			AddQtOnScan = 0;
		}

		try {
			SetQtOnScan = Integer
					.parseInt(parameters.get("JALVAVIO_SetQtOnScan"));
		} catch (Exception e) {
			SetQtOnScan = 0;
		}

		try {
			// Only values above 0 are looked up; 0, a negative number, a missing key or
			// non-numeric text keep CalculateProfitType at its previous value, which starts as
			// ReferToCostPrice.
			if (Integer.parseInt(parameters.get("JALVAVIO_CalcProfitType")) > 0) {
				eCalculateProfitType calcType = eCalculateProfitType
						.get(Integer.parseInt(parameters
								.get("JALVAVIO_CalcProfitType")));
				// eCalculateProfitType.get can return null, so a number with no matching constant
				// also keeps the previous value.
				if (calcType != null)
					CalculateProfitType = calcType;
			}
		} catch (Exception e) {}

		// Any valid ordinal replaces the printer connection type. A missing or out-of-range value
		// keeps the previous one, which starts as InvokeCreateRfcommSocket.
		try {
			ePrinterConnectionType printerConnectionType = ePrinterConnectionType
					.values()[Integer.parseInt(parameters
					.get("JALVAVIO_PrinterType"))];
			if (printerConnectionType != null)
				PrinterConnectionType = printerConnectionType;
		} catch (Exception e) {}

		try {
			RestoreShelfSurvey = Integer.parseInt(parameters
					.get("JALVAVIO_RestoreShelfSurvey"));
		} catch (Exception e) {
			RestoreShelfSurvey = 0;
		}

		try {
			ShowDocPrintsManager = Integer.parseInt(parameters
					.get("JALVAVIO_ShowDocPrintsManager"));
		} catch (Exception e) {
			ShowDocPrintsManager = 0;
		}

		try {
			PastInvoicePrintOption = Integer.parseInt(parameters
					.get("JALVAVIO_PastInvoicePrintOption"));
		} catch (Exception e) {
			PastInvoicePrintOption = 0;
		}

		try {
			ShowFundReport = Integer.parseInt(parameters
					.get("JALVAVIO_ShowFundReport"));
		} catch (Exception e) {
			ShowFundReport = 0;
		}

		IsNewArchiveActivity = parameters
				.get("JALVAVIO_ArchiveType").equals("1");
		
		IsStockPlanning = parameters
				.get("JALVAVIO_PlanStock").equals("1");

		// The fallback is 1, not 0.
		try {
			PrintStockStatus = Integer.parseInt(parameters
					.get("JALVAVIO_PrintStockStatus"));
		} catch (Exception e) {
			PrintStockStatus = 1;
		}

		try {
			LoginValidation = Integer.parseInt(parameters
					.get("JALVAVIO_LoginValidation"));
		} catch (Exception e) {
			// The fallback depends on IsPODMode, which is assigned further up from
			// JALVAVIO_PODMode. A missing or non-numeric JALVAVIO_LoginValidation gives 1 in POD
			// mode and 0 otherwise.
			LoginValidation = IsPODMode ? 1 : 0;
		}

		// The fallback 65535 is 0xFFFF, the low 16 bits all set.
		try {
			CustomerFilterOption = Integer.parseInt(parameters
					.get("JALVAVIO_CustomerFilterOption"));
		} catch (Exception e) {
			CustomerFilterOption = 65535;
		}

		try {
			// The stored number is multiplied by 1000 in int arithmetic. For example "30" gives
			// 30000, and a missing or non-numeric value gives 0. A stored value above 2147483
			// overflows int.
			SimulationTimeout = Integer.parseInt(parameters
					.get("JALVAVIO_SimulationTimeout")) * 1000;
		} catch (Exception e) {
			SimulationTimeout = 0;
		}

		try {
			IsHideOpenPlannedDocumentsTask = parameters
					.get("JALVAVIO_HidePlannedDocTask").equals("1");
		} catch (Exception e) {}
		try {
			PrintFromArchive = Integer.parseInt(parameters
					.get("JALVAVIO_PrintFromArchive"));
		} catch (Exception e) {
			PrintFromArchive = 0;
		}

		try {
			ContainersDemo = parameters
					.get("JALVAVIO_ContainersDemo").equals("1");
		} catch (Exception e) {
			ContainersDemo = false;
		}

		try {
			IsPrintItemLabel = parameters
					.get("JALVAVIO_PrintItemLabel").equals("1");
		} catch (Exception e) {}
		// A missing or invalid ordinal resets the answer type to OldView.
		try {
			ErpAnswerType = eErpAnswerType.values()[Integer.parseInt(parameters.get("JALVAVIO_ErpAnswerType"))];
		} catch (Exception e) {
			ErpAnswerType = eErpAnswerType.OldView;
		}

		// A missing or invalid ordinal selects ProductCode.
		try {
			ProductIdViewInDocument = eProductIdViewInDocument
					.values()[Integer.parseInt(parameters.get("JALVAVIO_ProdDisplayID"))];
		} catch (Exception e) {
			ProductIdViewInDocument = eProductIdViewInDocument.ProductCode;
		}

		try {
			// Only the number 1 gives true; any other number gives false. A missing or non-numeric
			// value gives true, which is the reverse of most flags here.
			IsSortProductsByInseredQuantityTimeInFilterMode = Integer
					.parseInt(parameters.get("JALVAVIO_SortProdByInsert")) == 1;
		} catch (Exception e) {
			IsSortProductsByInseredQuantityTimeInFilterMode = true;
		}

		try {
			PrintRTL = Integer.parseInt(parameters.get("JALVAVIO_PrintRTL"));
		} catch (Exception e) {
			PrintRTL = 0;
		}

		try {
			IsShowBonusInProductDetailsByAllowQyParam = parameters
					.get("JALVAVIO_DisplayBonusType").equals("1");
		} catch (Exception e) {
			IsShowBonusInProductDetailsByAllowQyParam = false;
		}

		IsShowCustomerMessageInCustomersScreen = parameters
				.get("JALVAVIO_ShowCustMsgInList").equals("1");

		try {
			IsUsePlanograms = parameters
					.get("JALVAVIO_UsePlanograms").equals("1");
		} catch (Exception e) {
			IsUsePlanograms = false;
		}

		try {
			Merchants = Integer.parseInt(parameters
					.get("JALVAVIO_Merchants"));
		} catch (Exception e) {
			Merchants = 0;
		}

		IsRemoveZerosOnScan = parameters
				.get("JALVAVIO_RemoveZerosOnScan").equals("1");
		
		IsAllowChangeGetQty = parameters
				.get("JALVAVIO_AllowChangeGetQty").equals("1");
		
		IsShowPropertiesCategory = parameters
				.get("JALVAVIO_ShowPropCat").equals("1");
		
		IsPrintSignature = parameters
				.get("JALVAVIO_PrintSignature").equals("1");
		
		IsAddCancelVisit = parameters
				.get("JALVAVIO_AddCancelVisit").equals("1");

		try {
			ArchivePrintCopies = Integer.parseInt(parameters
					.get("JALVAVIO_ArchivePrintCopies"));
		} catch (Exception e) {
			ArchivePrintCopies = 0;
		}

		try {
			PrinterDeviceClass = Integer.parseInt(parameters
					.get("JALVAVIO_PrinterDeviceClass"));
		} catch (Exception e) {}
		try {
			DocIdForPreference = parameters
					.get("JALVAVIO_DocIdForPreference");
		} catch (Exception e) {
			DocIdForPreference = "";
		}

		try {
			EcrName = parameters.get("JALVAVIO_EcrName");
		} catch (Exception e) {
			EcrName = "";
		}
		try {
			EcrKey = parameters.get("JALVAVIO_EcrKey");
		} catch (Exception e) {
			EcrKey = "";
		}

		try {
			PrinterDesignType = ePrinterDesignType
					.values()[Integer.parseInt(parameters
					.get("JALVAVIO_PrinterDesignType"))];
		} catch (Exception e) {}
		try {
			IsAllowPromotionCancel = parameters
					.get("JALVAVIO_AllowPromotionCancel").equals("1");
		} catch (Exception e) {}
		try {
			IsReplaceARInvoiceID = parameters
					.get("JALVAVIO_ReplaceARInvoiceID").equals("1");
		} catch (Exception e) {}
		try {
			IsUseCustomGoal = parameters
					.get("JALVAVIO_UseCustomGoal").equals("1");
		} catch (Exception e) {}
		try {
			IsSearchMultipleProductsOnBarcodeScan = parameters
					.get("JALVAVIO_MultiProdOnBarcodeScn").equals("1");
		} catch (Exception e) {}
		try {
			SetManualDiscountToAll = Integer.parseInt(parameters
					.get("JALVAVIO_SetManualDiscToAll"));
		} catch (Exception e) {}
		try {
			ResetProductLineDisc = Integer.parseInt(parameters
					.get("JALVAVIO_ResetProductLineDisc"));
		} catch (Exception e) {}
		try {
			ArchiveLineViewMode = eArchiveLineViewMode
					.values()[Integer.parseInt(parameters
					.get("JALVAVIO_ArchiveLineViewMode"))];
		} catch (Exception e) {}
		try {
			CaptureGPSOnCustomerEstablishment = eCaptureGPSOnCustomerEstablishment
					.values()[Integer.parseInt(parameters
					.get("JALVAVIO_CaptureGPSCustNew"))];
		} catch (Exception e) {}
		try {
			IsMustSignOnCustomerEstablishment = parameters
					.get("JALVAVIO_NewCustMustSign").equals("1");
		} catch (Exception e) {}
		try {
			AllowExtraFieldSearch = Integer
					.parseInt(parameters
					.get("JALVAVIO_AllowExtraFieldSearch"));
		} catch (Exception e) {}

		// An empty or missing name leaves MainCompanyName at its previous value rather than
		// clearing it.
		if (!AppUtils.isEmpty3(parameters.get("JALVAVIO_MainCompanyName"))) {
			MainCompanyName = parameters.get("JALVAVIO_MainCompanyName");
		}

		IsRollingLineWithVAT = parameters.get(
				"JALVAVIO_RollingLineWithVAT").equals("1");

		try {
			PrintOriginalType = Integer.parseInt(parameters
					.get("JALVAVIO_PrintOriginalType"));
		} catch (Exception e) {
			PrintOriginalType = 0;
		}

		// A missing or invalid ordinal selects the Integer constant of eGoalViewFormat.
		try {
			GoalViewFormat = eGoalViewFormat.values()[Integer.parseInt(parameters
					.get("JALVAVIO_GoalViewFormat"))];
		} catch (Exception e) {
			GoalViewFormat = eGoalViewFormat.Integer;
		}

		try {
			ReprintRequest = Integer.parseInt(parameters.get("JALVAVIO_ReprintRequest"));
		} catch (Exception e) {
			ReprintRequest = 0;
		}

		IsPictureCheck = parameters.get("JALVAVIO_PictureCheck")
				.equals("1");

		try {
			AlternativePackagesView = eAlternativePackagesView.values()[Integer.parseInt(parameters.get("JALVAVIO_AltPackagesView"))];
		} catch (Exception e) {}
		try {
			GpsRouteType = eGpsRouteType.values()[Integer.parseInt(parameters.get("JALVAVIO_GpsRouteType"))];
		} catch (Exception e) {}
		try {
			PrintShelfSurvey = ePrintShelfSurvey
					.values()[Integer.parseInt(parameters
					.get("JALVAVIO_PrintShelfSurvey"))];
		} catch (Exception e) {}
		try {
			IsUsePrintNegativeValues = parameters
					.get("JALVAVIO_UsePrintNegVal").equals("1");
		} catch (Exception e) {}
		try {
			IsHideMessagesIconInDocument = parameters
					.get("JALVAVIO_HideMsgBtnInDoc").equals("1");
		} catch (Exception e) {}
		try {
			ExtraStockName = parameters
					.get("JALVAVIO_ExtraStockName");
		} catch (Exception e) {}
		// HashMap.get returns null for an absent key, so the field is normalized to "" here. That
		// makes the emptiness test below give false instead of depending on null.
		if (ExtraStockName == null) {
			ExtraStockName = "";
		}
		
		// The extra stock feature is on only when JALVAVIO_ExtraStockName holds a non-empty name.
		IsUseExtraStock = AppUtils.isEmpty3(ExtraStockName)? false : true;
		
		try
		{
			MaxLinesPerOrder = Integer.parseInt(parameters.get("JALVAVIO_MaxLinesPerOrder"));
		}
		catch (Exception ex) {}
		try
		{
			IsRoundingDocument = parameters.get("JALVAVIO_RoundingDocMethod").equals("1");
		}
		catch (Exception ex) {}
		try
		{
			IsShowOnlyCustOwnedProductsInSurvey = parameters.get("JALVAVIO_SurveyProdInCust").equals("1");
		}
		catch (Exception ex) {}
		try
		{
			IsSelectionKeyboardInputTypeInProductsSearch = parameters.get("JALVAVIO_SelectInputTypeSearch").equals("1");
		}
		catch (Exception ex) {}
		try
		{
			UsePreferenceByDocType = parameters.get("JALVAVIO_UsePreferenceByDocType").equals("1");
		}
		catch (Exception ex) {}
		try
		{
			IsKitManagement = Integer.parseInt(parameters.get("JALVAVIO_IsKitManagement"));
		}
		catch (Exception ex) {}
		try
		{
			IsCopyDocuments = Integer.parseInt(parameters.get("JALVAVIO_CopyDocuments"));
		}
		catch (Exception ex) {}
		try
		{
			CheckStockLevelUD = eCheckStockLevelUD.values()[Integer.parseInt(parameters.get("JALVAVIO_CheckStockLevelUD"))];
		}
		catch (Exception ex) {}
		try
		{
			ShowTotalQtOnFilter = Integer.parseInt(parameters.get("JALVAVIO_ShowTotalQtOnFilter"));
		}
		catch (Exception ex) {}
		try
		{
			DailySalesReportAmountsType = eDailySalesReportAmountsType.values()[Integer.parseInt(parameters.get("JALVAVIO_ReportWithoutVAT"))];
		}
		catch (Exception ex) {}
		try
		{
			IsShowDealsCategory = parameters.get("JALVAVIO_IsShowDealsCategory").equals("1");
		}
		catch (Exception ex) {}
		try
		{
			// Reads the same key as RestoreShelfSurvey further up. The text "1" sets both that int
			// and this flag, while other numbers set only the int.
			IsShowLoadLatestShelfSurveyBtn = parameters.get("JALVAVIO_RestoreShelfSurvey").equals("1"); 
		}
		catch (Exception ex) {}
		try
		{
			showQuestionnaireOnCustList = eShowQuestionnaireOnCustList.values()[Integer.parseInt(parameters.get("JALVAVIO_NoPopUserQuest"))];
		}
		catch (Exception ex) {}
		// Any text other than "1" gives false. The catch, which sets true, runs only when the
		// lookup throws.
		try
		{
			IsSingletonERPID = parameters.get("JALVAVIO_SingletonERPID").equals("1");
		}
		catch (Exception ex) 
		{ 
			IsSingletonERPID = true;
		}

		try {
			wakeConnection = Integer.parseInt(parameters
					.get("JALVAVIO_WakeConnection"));
		} catch (Exception e) {}
		try {
			IsShowPicCertificate = Integer.parseInt(parameters
					.get("JALVAVIO_showPicCertificate"));
		} catch (Exception e) {
			IsShowPicCertificate = 0;
		}
		
		try {
			IsBlockNewLinesOnStockLoad = parameters
					.get("JALVAVIO_BlockNewLinesStockLoad").equals("1");
		} catch (Exception e) {
			IsBlockNewLinesOnStockLoad = false;
		}
		
		try 
		{
			PromotionRequesterType = PromotionRequestManager.ePromotionRequesterType
					.values()[Integer.parseInt(parameters
					.get("JALVAVIO_PromotionRequesterType"))];
		} 
		catch (Exception e) {}
		try 
		{
			PONumberTitle = parameters.get("JALVAVIO_PONumberTitle");
		} 
		catch (Exception e)
		{
			PONumberTitle = "";
		}

		// A missing or non-numeric value gives 1.
		try 
		{
			RecentProductsDisplay = Integer.parseInt(parameters.get("JALVAVIO_RecentProductDisplay"));	
		} 
		catch (Exception e)
		{
			RecentProductsDisplay = 1;
		}

		try 
		{
			NotRecentProductsCaption = parameters.get("JALVAVIO_NotRecentProdCaption");
		} 
		catch (Exception e)
		{
			NotRecentProductsCaption = "";
		}

		try 
		{
			NotSoldRecentlyCaption = parameters.get("JALVAVIO_NotSoldRecentCaption");
		} 
		catch (Exception e)
		{
			NotSoldRecentlyCaption = "";
		}
		
		// A missing or invalid ordinal selects Off.
		try 
		{
			PrintPapersMode = ePrintPapersMode
					.values()[Integer.parseInt(parameters
					.get("JALVAVIO_IsPrintWithPapers"))];
		} 
		catch (Exception e)
		{
			PrintPapersMode = ePrintPapersMode.Off;
		}
		POD2_UPCScanMode = AppUtils.parseIntOrDefault(parameters.get("ASKIPOD2_UPCScanMode"), 1);
		POD2_CalcTotalMethod = AppUtils.parseIntOrDefault(parameters.get("ASKIPOD2_CalcTotalMethod"), 1);
		IsAllowPromotionsRequests = parameters.get("JALVAVIO_AllowPromotionsReq").equals("1");
		IsPromotionsRequestsLevelBuyEqualsToGet = parameters.get("JALVAVIO_BuyEqualsToGet").equals("1");
		
		UseSapPricingMode = AppUtils.parseIntOrDefault(parameters.get("JALVAVIO_UseSapPricingMode"), 0);
		
		IsUseSuppliersFilterInDailySalesReport = parameters.get("JALVAVIO_UseSupplierSalesReport").equals("1");
	
		// The fallback is the numeric val of eUseExtendedSearch.Disabled, not its ordinal.
		try {
			UseExtendedSearch = Integer.parseInt(parameters.get("JALVAVIO_AllowSearchEngine")); 
		} catch (Exception e) {
			UseExtendedSearch = eUseExtendedSearch.Disabled.val; 
		}
		
		try {
			CheckCodeLimitLength = Integer.parseInt(parameters.get("JALVAVIO_CheckCodeLimitLength")); 
		} catch (Exception e) {
			CheckCodeLimitLength = 0; 
			
		}
		try {
			IsLimitCheckCodeNumOnly = parameters
					.get("JALVAVIO_LimitCheckCodeNumOnly").equals("1");
		} catch (Exception e) {
			IsLimitCheckCodeNumOnly = false;
		}
		
		try {
			IsLimitCheckDate = parameters
					.get("JALVAVIO_CheckLimitDate").equals("1");
		} catch (Exception e) {
			IsLimitCheckDate = false;
		}
		
		// A missing or invalid ordinal selects NotActive.
		try {
			StopVisitIfNoSync = eStopVisitIfNoSync.values()[Integer.parseInt(parameters.get("JALVAVIO_StopVisitIfNoSync"))]; 
		} catch (Exception e) {
			StopVisitIfNoSync = eStopVisitIfNoSync.NotActive;
		}
		
		try {
			PrintedCopy = (parameters.get("JALVAVIO_PrintedCopy"));
		} catch (Exception e) {
			PrintedCopy = "";
		}
		
		try {
			IsShowNewInPreferenceCategory = parameters
					.get("JALVAVIO_NewInPreference").equals("1");
		} catch (Exception e) {
			IsShowNewInPreferenceCategory = false;
		}
		
		try {
			IsMinimumDateValidator =  parameters
					.get("JALVAVIO_IsMinDateValidator").equals("1");
		} catch (Exception e) {
			IsMinimumDateValidator = true;
		}
		
		PrinterSpecificSDK =  AppUtils.parseIntOrDefault(parameters.get("JALVAVIO_PrinterSpecificSDK"), 0);
		
		IsAllowPaymentDateExceeding = parameters.get("JALVAVIO_AllowPaymentDateExceed").equals("1");
		
		IsUseCustomerDiscountGroups = parameters.get("JALVAVIO_UseCustDiscGroups").equals("1");
		
		DelayBeforePrint =  AppUtils.parseIntOrDefault(parameters.get("JALVAVIO_DelayBeforePrint"), 0);
		
		
		try
		{
			CodCustomerEndVisitBlockType = eCodCustomerEndVisitBlockType.values()[Integer.parseInt(parameters.get("JALVAVIO_CodCustBlockType"))];
		} catch (Exception e)
		{
		}
		try
		{
			PODCustomersScreenInformationView = Integer.parseInt(parameters.get("JALVAVIO_PODCustInfoView"));
		} catch (Exception e)
		{
		}
			
		IsAutoApproveAllPODDeliveryOnStart = parameters.get("JALVAVIO_AproveAllPODDel").equals("1");
		
		IsUseSFAPaymentInPOD = parameters.get("JALVAVIO_UseSFAPaymentInPOD").equals("1");
		
		try
		{
			PODDeliveryTotalDefaultTab = ePODDeliveryTotalDefaultTab.values()[Integer.parseInt(parameters.get("JALVAVIO_PODDelDefaultTab"))];
		}catch (Exception e) {
		}
		try
		{
			PODPickupTotalDefaultTab = ePODPickupTotalDefaultTab.values()[Integer.parseInt(parameters.get("JALVAVIO_PODPickDefaultTab"))];
		}catch (Exception e) {
		}
		try
		{
			LicensedCompanyID = parameters.get("JALVAVIO_LicensedCompanyID");
		}catch (Exception e) {
			LicensedCompanyID = "";
		}
		try
		{
			LicensedCompanyName = parameters.get("JALVAVIO_LicensedCompanyName");
		}catch (Exception e) {
			LicensedCompanyName = "";
		}
		
		IsUseHierarchyDiscounts = parameters.get("JALVAVIO_UseHierarchyDiscounts").equals("1");
		
		UseEODOption =  AppUtils.parseIntOrDefault(parameters.get("JALVAVIO_UseEOD"), 0);
		
		try {
			IsSendAfterDepositSave = parameters
					.get("JALVAVIO_IsSendAfterDepositSave").equals("1");
		} catch (Exception e) {
			IsSendAfterDepositSave = false;
		}
		
		BlockExitEOD =  AppUtils.parseIntOrDefault(parameters.get("JALVAVIO_BlockExitEOD"), 0);
		
		try
		{
			AlertPackageID = parameters.get("JALVAVIO_AlertPackageID");
		} 
		catch (Exception e) 
		{
		}
		try
		{
			AlertPackagePercent = Integer.parseInt(parameters.get("JALVAVIO_AlertPackagePercent"));
		} 
		catch (Exception e) 
		{
		}
		
		PODAllowPaymentAR =  AppUtils.parseIntOrZero(parameters.get("JALVAVIO_PODAllowPaymentAR"));
		
		IsReceiptBookOnlyCash = parameters.get("JALVAVIO_ReceiptBookOnlyCash").equals("1");
		
		IsDepositOnEndDay = parameters.get("JALVAVIO_DepositOnEndDay").equals("1");
		
		try 
		{
			UploadOnStart = Integer.parseInt(parameters.get("JALVAVIO_UploadOnStart"));
		} catch (Exception e) {
		}
		
		TranInfoEODSpecialCap = parameters.get("JALVAVIO_TranInfoEODSpecialCap");

		try {
			IsPONumberValidate = parameters.get("JALVAVIO_PONumberValidate").equals("1");
		} catch (Exception e) {}
		try {
			IsResetCustDebt = parameters.get("JALVAVIO_ResetCustDebt").equals("1");
		} catch (Exception e) {}
		try {
			IsVendingMode = parameters.get("JALVAVIO_VendingMode").equals("1");
		} catch (Exception e) {}
		try {
			isCheckAutoTime = parameters.get("JALVAVIO_CheckAutoTime").equals("1");
		} catch (Exception e) {}
		try {
			TranInfoPasswordType = Integer.parseInt(parameters.get("JALVAVIO_TranInfoPWDType"));
		} catch (Exception e) {}
		try {
			IsOverDaysValidator = parameters.get("JALVAVIO_OverDaysValidator").equals("1");
		} catch (Exception e) {}
		try {
			IsHideAutoRelate = parameters.get("JALVAVIO_HideAutoRelate").equals("1");
		} catch (Exception e) {}
		
		SharedFolderPath = parameters.get("JALVAVIO_SharedFolderPath");

		try 
		{
			VendingDexDeviceClass = Integer.parseInt(parameters.get("JALVAVIO_DexDeviceClass"));
		} 
		catch (Exception e) {}
		// A valid ordinal replaces VendingDexConnectionType. A missing or out-of-range value
		// leaves it as it was, which is null on a first call.
		try 
		{
			BTConnectionManager.eBTConnectionType vendingDexConnectionType = BTConnectionManager.eBTConnectionType.values()[Integer.parseInt(parameters.get("JALVAVIO_DexConnectionType"))];
			if (vendingDexConnectionType != null)
				VendingDexConnectionType = vendingDexConnectionType;
		} 
		catch (Exception e) {}
		
		IsSelectPrintCopies =  parameters.get("JALVAVIO_SelectPrintCopies").equals("1");
		
		IsEODAutoPrintReport = parameters.get("JALVAVIO_EODAutoPrintReport").equals("1");
		
		DelayAfterPrint =  AppUtils.parseIntOrZero(parameters.get("JALVAVIO_DelayAfterPrint"));
		
		try 
		{
			DriverStocktakingLabel = parameters.get("JALVAVIO_StockCountLabel");
		} catch (Exception e) {}
		try 
		{
			CriticStocktakingLabel = parameters.get("JALVAVIO_StockCountLabel2");
		} catch (Exception e) {}
		try 
		{
			DailySalesPrintOrder = Integer.parseInt(parameters.get("JALVAVIO_DailySalesPrintOrder"));
		} catch (Exception e) {}
		try 
		{
			PaymentPONumberTitle = parameters.get("JALVAVIO_PaymentPONumberTitle");
		} catch (Exception e) 
		{
			PaymentPONumberTitle = "";
		}
		
		try 
		{
			IsShowSubCategoryInfo = parameters.get("JALVAVIO_IsShowSubCatInfo").equals("1");
		} catch (Exception e) 
		{
			IsShowSubCategoryInfo = false;
		}
		
		try 
		{
			IsShowTotalLines = Integer.parseInt(parameters.get("JALVAVIO_IsShowTotalLines"));
		} catch (Exception e) 
		{
			IsShowTotalLines = 0;
		}
		
		try 
		{
			ReturnExpiredDate =  parameters.get("JALVAVIO_ReturnExpirateDate").equals("1");
		} catch (Exception e) 
		{
			ReturnExpiredDate =  false;
		}
		
		DocsForEODAutoPrint = parameters.get("JALVAVIO_DocsForEODAutoPrint");
	
		try
		{
			PrintOverSizeRowsBehavior = ePrintOverSizeRowsBehavior.values()[Integer.parseInt(parameters.get("JALVAVIO_WrapOversizeRowsPrint"))];
		}
		catch (Exception e) {}
		try
		{
			IsBonusBudget = parameters.get("JALVAVIO_IsBonusBudget").equals("1");
		}
		catch (Exception e) {}
		try
		{
			IsCheckIncompleteVisits = parameters.get("JALVAVIO_IncompleteVisits").equals("1");
		}
		catch (Exception e) {}
		try
		{
			PODDeliveryViewMode = eDeliveryViewMode.values()[Integer.parseInt(parameters.get("JALVAVIO_DeliveryViewMode"))];
		}
		catch (Exception e) {}
		
		IsMandatoryQuestionnaireShelfSurveyInDailyRoute = parameters
				.get("JALVAVIO_MandQSDailyRoute").equals("1");
		
		IsPrintGroups = parameters.get("JALVAVIO_PrintGroups").equals("1");
		
		IsVendingTestMode = parameters.get("JALVAVIO_VendingTestMode").equals("1");
		
		FinalDiffReportCopies =  AppUtils.parseIntOrZero(parameters.get("JALVAVIO_FinalDiffReportCopies"));
		
		
		// A missing or invalid ordinal selects Disabled.
		try {
			MultiTaxType = eMultiTaxType.values()[Integer.parseInt(parameters
					.get("JALVAVIO_MultiTax"))];
		} catch (Exception e) {
			MultiTaxType = eMultiTaxType.Disabled;
		}
		
		IsBackupDBWhenSync = parameters.get("JALVAVIO_WarmBackupDB").equals("1");
		
		try {
			PrintSleepTimeInMilisecondsBetweenLines = Integer.parseInt(parameters
					.get("JALVAVIO_PrintSleepLine"));
		} catch (Exception e) {
		}
		try {
			StockTypeDisplay = Integer.parseInt(parameters
					.get("JALVAVIO_StockTypeDisplay"));
		} catch (Exception e) {
			StockTypeDisplay = 0;
		}
		
		try {
			IsHideBackButtonPODDeliveryActivity = parameters
					.get("JALVAVIO_IsHideBackDelivery").equals("1");
		} catch (Exception e) {
			IsHideBackButtonPODDeliveryActivity = false;
		}
		
		try {
			IsXRSIntegration = parameters
					.get("JALVAVIO_XRSIntegration").equals("1");
		} catch (Exception e) {
			IsXRSIntegration = false;
		}
		
		RetryPrintTime =  AppUtils.parseIntOrZero(parameters.get("JALVAVIO_RetryPrintTime"));
		 
		DiffReportPrintDelay =  AppUtils.parseIntOrZero(parameters.get("JALVAVIO_DiffReportPrintDelay"));
		
		try {
			PODAllowReopen = Integer.parseInt(parameters
					.get("JALVAVIO_PODAllowReopen"));
		} catch (Exception e) {
			PODAllowReopen = 0;
		}
		
		try {
			IsShowCustomerCodeAtCustomerList = parameters
				.get("JALVAVIO_ShowCustCodeAtCustList").equals("1");
			
		} catch (Exception e) {
			IsShowCustomerCodeAtCustomerList = false;
		}
		
		try {
			IsManagePaymentPrint = parameters
				.get("JALVAVIO_ManagePaymentPrint").equals("1");
		} catch (Exception e) {
			IsManagePaymentPrint = true;
		}
		
		// A missing or invalid ordinal selects Never.
		try {
			ProductPopMessageType = eProductPopMessageType.values()[Integer.parseInt(parameters
					.get("JALVAVIO_ProductPopMessage"))];
		} catch (Exception e) {
			ProductPopMessageType = eProductPopMessageType.Never;
		}
		
		// A missing or invalid ordinal selects UserIdOut.
		try {
			PODSyncDataIDType = ePODSyncDataIDType.values()[Integer.parseInt(parameters
					.get("JALVAVIO_PODSyncDataIDType"))];
		} catch (Exception e) {
			PODSyncDataIDType = ePODSyncDataIDType.UserIdOut;
		}
		
		try {
			 IsPrintCustomDraftDocument =  parameters.get("JALVAVIO_PrintCustomDraftDoc")
					.equals("1") ;
		} catch (Exception e) 
		{
		}
		try {
			 PrinterDeviceName = parameters.get("JALVAVIO_PrinterDeviceName");
		} catch (Exception e) 
		{
			PrinterDeviceName = "";
		}
		
		try {
			IsSharedFolderExternal = parameters.get("JALVAVIO_ExtSharedFolder")
					.equals("1");
		} catch (Exception e) {
		}
		
		try {
			IncidentalCustomerAmountForInfo = Integer.parseInt(parameters.get("JALVAVIO_incidentalReqAmount"));
		} catch (Exception e) {
			IncidentalCustomerAmountForInfo = 0;
		}
		
		try {
			IsAllowReturnedItem = parameters.get("JALVAVIO_AllowReturnedItem")
				.equals("1");
		} catch (Exception e) {}
		try {
			RecentlySoldInDays = Integer.parseInt(parameters.get("JALVAVIO_RecentlySoldInDays"));
		} catch (Exception e) {}
		try {
			CheckFieldsNumericInputType = Integer.parseInt(parameters.get("JALVAVIO_CheckFieldsNumInput"));
		} catch (Exception e) {}
		try {
			AskiLiveMode = Integer.parseInt(parameters.get("JALVAVIO_AskiLiveMode"));
		} catch (Exception e) {}
		try {
			PODAddCreditToProgBar = Integer.parseInt(parameters.get("ASKIPOD_AddCreditToProgBar"));
		} catch (Exception e) {}
		try {
			PODNcrMode = Integer.parseInt(parameters.get("ASKIPOD_NCRMode"));
		} catch (Exception e) {}
		try {
			ReportsMenu =  Integer.parseInt(parameters.get("JALVAVIO_ReportsMenu"));
		} catch (Exception e) {}
		
		m_WorkDaysString =  parameters.get("JALVAVIO_WorkDaysInWeek");
		
		try {
			CaptureGPSInVisitTimeoutInMiliseconds = Integer.parseInt(parameters.get("JALVAVIO_CaptureGPSVisitTimeout")); 
		}catch (Exception e) {}
		try {
			ChecksDebtInfluenceInPayment = eChecksDebtInfluenceInPayment.values()[Integer.parseInt(parameters.get("JALVAVIO_ChecksARInfluence"))];
		}catch (Exception e) {}
		// JALVAVIO_IsCanEditPONumber is a bit mask: bit value 1 adds NotTransmittedDocuments and
		// bit value 2 adds TransmittedDocuemnts. For example 1 adds the first, 2 the second, 3
		// both, and 4 neither. Options are added to whatever PONumberEditOptions already holds;
		// nothing here clears it first.
		try {
			int isCanEditPONumber = Integer.parseInt(parameters.get("JALVAVIO_IsCanEditPONumber")); 
			
			// Zero or a negative value adds no option. A negative number is skipped by this test
			// even though it has low bits set.
			if (isCanEditPONumber > 0) 
			{
				if ((isCanEditPONumber & 1) == 1) 
				{
					PONumberEditOptions.add(PONumberManager.ePONumberEditOption.NotTransmittedDocuments); 
				}
				
				if ((isCanEditPONumber & 2) == 2) 
				{
					PONumberEditOptions.add(PONumberManager.ePONumberEditOption.TransmittedDocuemnts); 
				}
			}
		}catch (Exception e) {}
		// A missing or invalid ordinal selects Toast.
		try {
			MaxQtyAlertType = eMaxQuantityAlertType.values()[Integer.parseInt(parameters.get("JALVAVIO_MaxQtyAlertType"))];
		}catch (Exception e) 
		{
			MaxQtyAlertType = eMaxQuantityAlertType.Toast;
		}
		
		// A missing or invalid ordinal selects Nothing.
		try {
			MainScreenBackMode = eMainScreenBackMode.values()[Integer.parseInt(parameters
					.get("JALVAVIO_MainScreenBackMode"))];
		} catch (Exception e) {
			MainScreenBackMode = eMainScreenBackMode.Nothing;
		}
		
		try {
			isPriceChangePasscode =  parameters.get("JALVAVIO_PriceChangePasscode").equals("1");
		} catch (Exception e) {
		}
		try {
			CaptureGPSType = Integer.parseInt(parameters.get("JALVAVIO_CaptureGPSType"));
		} catch (Exception e) {
			// The fallback is the sum of the two providers' ordinals, not a bitwise combination of
			// them.
			CaptureGPSType = eCaptureGPSType.GPSProvider.ordinal() + eCaptureGPSType.NetworkProvider.ordinal() ;
		}
		
		
		try {
			
			CaptureGPSType = Integer.parseInt(parameters.get("JALVAVIO_CaptureGPSType"));
			
		   }catch (Exception e) 
		   {
				CaptureGPSType = eCaptureGPSType.GPSProvider.ordinal() + eCaptureGPSType.NetworkProvider.ordinal() ;
			}
		   
		   IsRelatedProductByDoc = parameters.get("JALVAVIO_RelatedProductByDoc").equals("1");

		   try {
			   isStockStatusNeedPassword = parameters.get("JALVAVIO_StockStatusPassword").equals("1");
		   } catch (Exception e) {}
		   try {
			   isShowDefectStock = parameters.get("JALVAVIO_IsShowDefectStock").equals("1");
		   } catch (Exception e) {}
		   try {
			   remarkMaxLength = Integer.parseInt(parameters.get("JALVAVIO_RemarkMaxLength"));
		   } catch (Exception e) {}
		   try {
			   isCheckHiddenLinesAtTotal = parameters.get("JALVAVIO_IsHideLinesFromTotal").equals("1");
		   } catch (Exception e) {}
		   try {
			   PrintingSignatureWidthPixels = Integer.parseInt(parameters.get("JALVAVIO_PrintSignatureWidth"));
		   } catch (Exception e) {}
		   try {
			   PrintingSignatureHeightPixels = Integer.parseInt(parameters.get("JALVAVIO_PrintSignatureHeight"));
		   } catch (Exception e) {}
		   try {
			   PrintingLogoWidthPixels = Integer.parseInt(parameters.get("JALVAVIO_PrintLogoWidth"));
		   } catch (Exception e) {}
		   
		   try {
			   
			   PrintingLogoHeightPixels = Integer.parseInt(parameters.get("JALVAVIO_PrintLogoHeight"));  
			   
		   } catch (Exception e) {
			
		   }
		   
		   try {
			   
			   PrinterConnectionTimeOut = Integer.parseInt(parameters.get("JALVAVIO_PrntConnectionTimeout"));  
			   
		   } catch (Exception e) {
			
		   }
		   
		   IsPODLogoutAfterEODStock = parameters.get("JALVAVIO_PODLogoutAfterEODStck").equals("1");

		   try {
			   CheckPriceZero = eCheckPriceZero.values()[Integer.parseInt(parameters.get("JALVAVIO_CheckPriceZero"))];
		   } catch (Exception e) {}
		   try {
			   GCMRegisterTimeout = Long.parseLong(parameters.get("JALVAVIO_GCMRegisterTimeout"));
		   } catch (Exception e) {}
		   try {
			   isNotSyncTodayAlert = eNotSyncTodayAlert.values()[Integer.parseInt(parameters.get("JALVAVIO_IsNotSyncTodayAlert"))];
		   } catch (Exception e) {}
		   try {
			   SelectCustomersStreet = eSelectCustomersStreet.values()[Integer.parseInt(parameters.get("JALVAVIO_SelectCustomersStreet"))];
		   } catch (Exception e) {}
		   try {
			   visitHtmlSize = Integer.parseInt(parameters.get("JALVAVIO_VisitHtmlSize"));
		   } catch (Exception e) {}
		   try {
			   m_ThemesSelection = Integer.parseInt(parameters.get("JALVAVIO_ThemesSelection"));
		   } catch (Exception e) {}
		   try {
			   supportPhoneNumber = parameters.get("JALVAVIO_SupportPhoneNumber");
		   } catch (Exception e) {}
		   try {
			   showApnButton = parameters.get("JALVAVIO_ShowApnButton").equals("1");
		   } catch (Exception e) {}
		   try {
			   SearchBasketType = eSearchBasketType.values()[Integer.parseInt(parameters.get("JALVAVIO_SearchMixMatchByTarget"))];
		   } catch (Exception e) {}
		   try {
			   DEXSleepTimeout = Integer.parseInt(parameters.get("JALVAVIO_DEXSleepTimeout"));
		   } catch (Exception e) {}
		   try {
			   DEXByteReadSleep = Integer.parseInt(parameters.get("JALVAVIO_DEXByteReadSleep"));
		   } catch (Exception e) {}
		   try {
			   sortRouteIndexType = SortRouteManager.eIndexType.values()[Integer.parseInt(parameters.get("JALVAVIO_SortRouteIndexType"))];
		   } catch (Exception e) {}
		   
		   try {
			   GroupReceiptsDateMode = GroupReceiptDateMode.values()[Integer.parseInt(parameters.get("JALVAVIO_GroupReceiptDateMode"))];  
			   
		   } catch (Exception e) {
			
		   }
		   
		   IsRemaindCustomersInCurrentRouteDefault = parameters.get("JALVAVIO_RemainedCustRouteDef").equals("1");
		   
		   IsShowDoneVisitsProgress = parameters.get("JALVAVIO_ShowDoneVisitsProgress").equals("1");
		   
		   IsResyncRouteOnChange = parameters.get("JALVAVIO_ResyncRouteOnChange").equals("1");

		   IsHideCustomersGoals = parameters.get("JALVAVIO_HideCustomersGoals").equals("1");
		   
		   IsShowCustomCustLstVisitTime = parameters.get("JALVAVIO_CustomCustLstVisitTime").equals("1");

		   // An empty catch: an invalid ordinal keeps MainUserCode as it was.
		   try {MainUserCode = eMainUserCode.values()[Integer.parseInt(parameters.get("JALVAVIO_MainUserCode"))];}
		   catch(Exception e){}
		   
		   // A missing or invalid ordinal selects CropCenter.
		   try{AlbumPicturesDesign = eAlbumPicturesDesign
					.values()[Integer.parseInt(parameters
					.get("JALVAVIO_AlbumPicturesDesign"))];}
		   catch(Exception e){AlbumPicturesDesign = eAlbumPicturesDesign.CropCenter;}

		   try{AlbumCommentsDesign = eAlbumCommentsDesign
					.values()[Integer.parseInt(parameters
					.get("JALVAVIO_AlbumCommentsDesign"))];}
		   catch(Exception e){AlbumCommentsDesign = eAlbumCommentsDesign.OneLine;}

		   IsShareDataBetweenManagerAndUser = parameters.get("JALVAVIO_ShareDataManagerUser").equals("1");

		   try{LongToastDuration = Integer.parseInt(parameters.get("JALVAVIO_LongToastDuration"));}
		   catch(Exception e){}
		   try{ShortToastDuration = Integer.parseInt(parameters.get("JALVAVIO_ShortToastDuration"));}
		   catch(Exception e){}
		   try{ElapseStockPWDType = Integer.parseInt(parameters.get("JALVAVIO_ElapseStockPWDType"));}
		   catch(Exception e){}
		   try{showChangeWorkerRole = parameters.get("JALVAVIO_ShowChangeWorkerRole").equals("1");}
		   catch(Exception e){}
		   try{stockUserLogIn = parameters.get("JALVAVIO_CheckUserAtStockLogIn").equals("1");}
		   catch(Exception e){}
		   try{SavePrintRequest = parameters.get("JALVAVIO_SavePrintRequest").equals("1");}
		   catch(Exception e){}
		   try{IsEnforceTempReader = Integer.parseInt(parameters.get("JALVAVIO_EnforceTempReader"));}
		   catch(Exception e){}
		   try{RouteShipDateDaysAllow = Integer.parseInt(parameters.get("JALVAVIO_RouteShipDateDaysAllow"));}
		   catch(Exception e){RouteShipDateDaysAllow = 0;}

		   try{LogoOffset = Integer.parseInt(parameters.get("JALVAVIO_LogoOffset"));}
		   catch(Exception e){LogoOffset = 0;}

		   try{CaptureGPSUpdateCust = Integer.parseInt(parameters.get("JALVAVIO_CaptureGPSUpdateCust"));}
		   catch(Exception e){}
		   try{IsShowAutoSaveRouteOpenedPlannedDocuments = parameters.get("JALVAVIO_ShowAutoSaveRouteDocs").equals("1");}
		   catch(Exception e){IsShowAutoSaveRouteOpenedPlannedDocuments = true;}

		   try{IsAskEndRoutePassword = Integer.parseInt(parameters.get("JALVAVIO_AskEndRoutePassword"));}
		   catch(Exception e){}
		   try{ForcePasswordDays = Integer.parseInt(parameters.get("JALVAVIO_ForcePasswordDays"));}
		   catch(Exception e){}
		   try{TraceMode = Integer.parseInt(parameters.get("JALVAVIO_TraceMode"));}
		   catch(Exception e){TraceMode = 0;}

		   // A missing or invalid ordinal selects Flat.
		   try{AlbumDefaultMode = eAlbumDefaultMode
					.values()[Integer.parseInt(parameters
					.get("JALVAVIO_AlbumDefaultMode"))];}
		   catch(Exception e){AlbumDefaultMode = eAlbumDefaultMode.Flat;}

		   try{TransStocDocID = parameters.get("JALVAVIO_TransStocDocID");}
		   catch(Exception e){}
		   try{SerachCustomerBySerial = parameters.get("JALVAVIO_CustomerBySerial").equals("1");}
		   catch(Exception e){}
		   try{TriesForSyncToday = Integer.parseInt(parameters.get("JALVAVIO_TriesForSyncToday"));}
		   catch(Exception e){}
		   try{IsValidateLinesOnTotal = parameters.get("JALVAVIO_ValidateLinesOnTotal").equals("1");}
		   catch(Exception e){}
		   // A missing or invalid ordinal selects SearchInAllProducts.
		   try{DefaultSearchProductsMode = eSearchProductsMode.values()[Integer.parseInt(parameters.get("JALVAVIO_DefaultSearchOptions"))];}
		   catch(Exception e){DefaultSearchProductsMode = eSearchProductsMode.SearchInAllProducts;}

		   try{IgnoreCreditAutoMsg = parameters.get("JALVAVIO_IgnoreCreditAutoMsg").equals("1");}
		   catch(Exception e){}
		   try{SystemScreenPasswordType = Integer.parseInt(parameters.get("JALVAVIO_SystemPasswordType"));}
		   catch(Exception e){}
		   try{CustomerDetailsFields = Integer.parseInt(parameters.get("JALVAVIO_CustomerDetailsFields"));}
		   catch(Exception e){}
		   try{GeneralPlanDocInRoute = parameters.get("JALVAVIO_GeneralPlanDocInRoute").equals("1");}
		   catch(Exception e){}
		   try{IsChangeCalendarDaysDirection = parameters.get("JALVAVIO_ChangeCalendarDaysDir").equals("1");}
		   catch(Exception e){}
		   try{CustomerColorTitle = parameters.get("JALVAVIO_CustomerColorTitle");}
		   catch(Exception e){}
		   try{AllowSignNameDoc = eAllowSignNameDoc.values()[Integer.parseInt(parameters.get("JALVAVIO_AllowSignNameDoc"))];}
		   catch(Exception e){AllowSignNameDoc = eAllowSignNameDoc.Optional;}

		   try{EditInAlbumMode = eEditInAlbumMode
					.values()[Integer.parseInt(parameters
					.get("JALVAVIO_EditInAlbumMode"))];}catch(Exception e){}
		   // Applies NotActive only while the field is still null. If an earlier call already set
		   // a value and this call's parse fails, that earlier value stays.
		   if(EditInAlbumMode==null)EditInAlbumMode = eEditInAlbumMode.NotActive;
		   
		   // A missing or non-numeric value gives 1.
		   try
		   {
		   PricingRequirmentType = Integer.parseInt(parameters
					.get("JALVAVIO_PricingRequirmentType"));
		   }catch (Exception e) {
			   PricingRequirmentType = 1;
		   }

		   try{ignoreEditTransmittedWarning = parameters.get("JALVAVIO_ignoreEditTransWarning").equals("1");}
		   catch(Exception e){}
		   try{scaleTextSize = parameters.get("JALVAVIO_ScaleTextSize").equals("1");}
		   catch(Exception e){}
		   try{ShowHistoricalInvoices = parameters.get("JALVAVIO_ShowHistoricalInvoices").equals("1");}
		   catch(Exception e){}
		   try{MandatorySyncDays = Integer.parseInt(parameters.get("JALVAVIO_MandatorySyncDays"));}
		   catch(Exception e){MandatorySyncDays = 0;}

		   try{UseCustomerDocPrintFile = parameters.get("JALVAVIO_UseCustDocPrint").equals("1");}
		   catch(Exception e){}
		   try{LogSapPricing = parameters.get("JALVAVIO_LogSapPricing").equals("1");}
		   catch(Exception e){}
		   try{LoginScreenPasswordType = Integer.parseInt(parameters.get("JALVAVIO_LoginPasswordType"));}
		   catch(Exception e){
			   // The fallback combines the two login types with a bitwise OR of their getIndex
			   // values, so both types are enabled when the parameter is missing or not numeric.
			   LoginScreenPasswordType = ALoginActivity.eSuccesType.MasterPassword.getIndex()
					   | ALoginActivity.eSuccesType.AdministratorPassword.getIndex();
		   }

		   try{BlockLoadDataWhenRouteOpen = parameters.get("JALVAVIO_BlockLoadDataRouteOpen").equals("1");}
		   catch(Exception e){}
		   try{showDebtForAllCustomers = parameters.get("JALVAVIO_ShowDebtForAllCust").equals("1");}
		   catch(Exception e){}
		   try{ShowNonRelatedPositivePayments = parameters.get("JALVAVIO_ShowNonRelatedPosPay").equals("1");}
		   catch(Exception e){}
		   // A missing or non-numeric value gives 1000.
		   try{SleepBeforeClosePrinter = Integer.parseInt(parameters.get("JALVAVIO_SleepBefClosePrinter"));}
		   catch(Exception e){SleepBeforeClosePrinter = 1000;}
		   
		   try
		   {
			   MultiPrintOption = Integer.parseInt(parameters
			   .get("JALVAVIO_MultiPrintOption"));
		   }catch (Exception e) {
			   // Stored as a plain int. The fallback is the ordinal of eMultiPrintOption.None, so
			   // it tracks that constant's position in the enum.
			   MultiPrintOption = eMultiPrintOption.None.ordinal();
		   }

		   try{CocaColaPaymentValidator = Integer.parseInt(parameters.get("JALVAVIO_CocaColaPaymentValid"));}
		   catch(Exception e){}
		   try{DailySalesReportSort = Integer.parseInt(parameters.get("JALVAVIO_DailySalesReportSort"));}
		   catch(Exception e){}
		   try{TechCallVisitPrice = Double.parseDouble(parameters.get("JALVAVIO_TechCallVisitPrice"));}
		   catch(Exception e){}
		   try{SAPPriceProcField = parameters.get("JALVAVIO_SAPPriceProcField");}
		   catch(Exception e){}
		   try{SAPVKORGField = parameters.get("JALVAVIO_SAPVKORGField");}
		   catch(Exception e){}
		   try{SAPVTWEGField = parameters.get("JALVAVIO_SAPVTWEGField");}
		   catch(Exception e){}
		   try{SAPSPARTField = parameters.get("JALVAVIO_SAPSPARTField");}
		   catch(Exception e){}
		   try{SAPCustField = parameters.get("JALVAVIO_SAPCustField");}
		   catch(Exception e){}
		   try{maxCreditPayments = Integer.parseInt(parameters.get("JALVAVIO_MaxCreditPayments"));}
		   catch(Exception e){}
		   try{forceShowAllCutomers = parameters.get("JALVAVIO_ForceShowAllCutomers").equals("1");}
		   catch(Exception e){}
		   try{documentCommentsTitle = parameters.get("JALVAVIO_docCommentsTitle");}
		   catch(Exception e){}
		   try{CatalogBaseColor = Integer.parseInt(parameters.get("JALVAVIO_CatalogBaseColor"));}
		   catch(Exception e){}
		   try{CategoryText = parameters.get("JALVAVIO_CategoryText");}
		   catch(Exception e){}
		   try{AllCategoriesText = parameters.get("JALVAVIO_AllCategoryText");}
		   catch(Exception e){}
		   try{EodMandatory = parameters.get("JALVAVIO_EODMandatory").equals("1");}
		   catch(Exception e){}
		   try{defaultDynamicCustomerFilter = parameters.get("JALVAVIO_DefaultDynamicFilter");}
		   catch(Exception e){}
		   try{zeroStockPasswordTypes = Integer.parseInt(parameters.get("JALVAVIO_ZeroStockPassTypes"));}
		   catch(Exception e){}
		   try{hideCatalogArchiveRow = parameters.get("JALVAVIO_HideCatalogArchiveRow").equals("1");}
		   catch(Exception e){}
		   try{BalanceOnline = parameters.get("JALVAVIO_BalanceOnline").equals("1");}
		   catch(Exception e){}
		   try{IsPODPrint = parameters.get("JALVAVIO_IsPODPrint").equals("1");}
		   catch(Exception e){IsPODPrint = true;}

		   try{QtOnScanOption = Integer.parseInt(parameters.get("JALVAVIO_QtOnScanOption"));}
		   catch(Exception e){}
		   try{SendHebViewMode = parameters.get("JALVAVIO_SendHebViewMode").equals("1");}
		   catch(Exception e){}
		   try{SendMeregedPrintFile = parameters.get("JALVAVIO_SendMergedPrintFile").equals("1");}
		   catch(Exception e){}
		   try{PODWeightType = parameters.get("JALVAVIO_PODWeightType");}
		   catch(Exception e){}
		   try{PODSopoLinePrint = Integer.parseInt(parameters.get("JALVAVIO_PODSopoLinePrint"));}
		   catch(Exception e){}
		   try{MaxPixelsPrintFile = Long.parseLong(parameters.get("JALVAVIO_MaxPixelsPrintFile"));}
		   catch(Exception e){}
		   // A missing or invalid ordinal selects ForEachLine.
		   try{TaxGroupRoundingType = eTaxGroupRoundingType.values()[Integer.parseInt(parameters.get("JALVAVIO_TaxGroupRoundingType"))];}
		   catch(Exception e){TaxGroupRoundingType = eTaxGroupRoundingType.ForEachLine;}
		   
		   // A missing or invalid ordinal selects NetNoVat.
		   try{OnlineAllocationType =  eOnlineAllocationType
					.values()[Integer.parseInt(parameters
					.get("JALVAVIO_OnlineAllocationType"))];}
		   catch(Exception e){OnlineAllocationType = eOnlineAllocationType.NetNoVat;}
		   
		   try{
			   CreditAlertAmountType = eCreditAlertAmountType.values()[Integer.parseInt(parameters.get("JALVAVIO_CreditAlertAmountType"))];
		   }catch (Exception e) {
			   CreditAlertAmountType = eCreditAlertAmountType.NetNoVat;
		   }

		   try {PODHideSignatureEmail = ePODHideSignatureEmail.values()[Integer.parseInt(parameters.get("JALVAVIO_PODHideSignatureEmail"))];}
		   catch(Exception e){PODHideSignatureEmail = ePODHideSignatureEmail.Disabled;}

		   try{QuestionLinkName = parameters.get("JALVAVIO_QuestionLinkName");}
		   catch(Exception e){}
		   try{SelectStreet = eSelectStreet.values()[Integer.parseInt(parameters.get("JALVAVIO_SelectStreet"))];}
		   catch(Exception e){SelectStreet = eSelectStreet.FromList;}

		   try{IsPrintBorderBetweenTableLines = parameters.get("JALVAVIO_BorderBetweenTblLines").equals("1");}
		   catch(Exception e){}
		   try{IsIgnorePODPickupAmount = parameters.get("JALVAVIO_PODIgnorePickupAmount").equals("1");}
		   catch(Exception e){}
		   try{ShowMissingPONumberReport = parameters.get("JALVAVIO_ShowPONumberReport").equals("1");}
		   catch(Exception e){}
		   try{UseUserOrderProcess = parameters.get("JALVAVIO_UseUserOrderProcess").equals("1");}
		   catch(Exception e){UseUserOrderProcess = false;}

		   try{IsAllowMultiVendingPayment = parameters.get("JALVAVIO_AllowMultiVendingPay").equals("1");}
		   catch(Exception e){}
		   try{EodTasksOptions = Integer.parseInt(parameters.get("JALVAVIO_EodTasksOptions"));}
		   catch(Exception e){EodTasksOptions = 0;}

		   try{IsShowQuestPicosPoints = parameters.get("JALVAVIO_ShowQuestPicosPoints").equals("1");}
		   catch(Exception e){}
		   try{GS1Tracking = parameters.get("JALVAVIO_GS1Tracking").equals("1");}
		   catch(Exception e){}
		   try{AllowAutoDuplicateDoc = parameters.get("JALVAVIO_AllowAutoDuplicateDoc").equals("1");}
		   catch(Exception e){}
		   try{UserApprovalParameter = Integer.parseInt(parameters.get("JALVAVIO_UserApprovalParameter"));}
		   catch(Exception e){}
		   try{FTPUserName = parameters.get("JALVAVIO_FTPUserName");}
		   catch(Exception e){}
		   try{FTPPassword = parameters.get("JALVAVIO_FTPPassword");}
		   catch(Exception e){}
		   try{FTPUrl = parameters.get("JALVAVIO_FTPUrl");}
		   catch(Exception e){}
		   try{FTPMainFolder = parameters.get("JALVAVIO_FTPMainFolder");}
		   catch(Exception e){}
		   try{BlockGalleryApp = parameters.get("JALVAVIO_BlockGalleryApp").equals("1");}
		   catch(Exception e){}
		   try{IsDBRecoveryPassword = parameters.get("JALVAVIO_DBRecoveryPswrd").equals("1");}
		   catch(Exception e){}
		   try{EnforceStockDocument = parameters.get("JALVAVIO_EnforceStockDoc");}
		   catch(Exception e){EnforceStockDocument = "";}

			// Only NumberFormatException is caught. Integer.parseInt also throws that for a null
			// argument, so a missing key falls back to 0 as well.
			try
			{
				CaptureGPSEndVisitMode = Integer.parseInt(parameters.get("JALVAVIO_CaptureGPSEndVisit"));
			}
			catch (NumberFormatException e)
			{
				CaptureGPSEndVisitMode = 0;
			}

			try{SalesReportAllowCategories = Integer.parseInt(parameters.get("JALVAVIO_SalesReportAllowCat"));}
			catch(Exception e){}
			try{PostFileDataParam = parameters.get("JALVAVIO_PostFileDataParam").equals("1");}
			catch(Exception e){}
			try{CalcHeaderDiscOnHeader = parameters.get("JALVAVIO_CalcHeaderDiscOnHeader").equals("1");}
			catch(Exception e){}
			try{CalcVatOnHeader = parameters.get("JALVAVIO_CalcVatOnHeader").equals("1");}
			catch(Exception e){}
			try{IsScanCustomer = parameters.get("JALVAVIO_ScanCustomer").equals("1");}
			catch(Exception e){}
			try{DefaultSalesReportCategoryId = parameters.get("JALVAVIO_DefaultSalesReportCat");}
			catch(Exception e){}
			try{IsMatrixSalePreference = parameters.get("JALVAVIO_MatrixSalePreference").equals("1");}
			catch(Exception e){}
		   
		   try
			{
			   MatrixSalePricing = eMatrixSalePricing
						.values()[Integer.parseInt(parameters
						.get("JALVAVIO_MatrixSalePricing"))];
				
			}catch (Exception e) {
			}
		   
		   // Same rule as EditInAlbumMode: Disabled is applied only when the field has never been
		   // set.
		   if(MatrixSalePricing==null)MatrixSalePricing = eMatrixSalePricing.Disabled;

			try{ManifestPdfName = parameters.get("JALVAVIO_ManifestPdfName");}
			catch(Exception e){}
			try{IsHierarchyDiscAlert = parameters.get("JALVAVIO_HierarchyDiscAlert").equals("1");}
			catch(Exception e){}
			try{IsDriverCashReport = parameters.get("JALVAVIO_DriverCashReport").equals("1");}
			catch(Exception e){}
			try{ProductsBalanceDefaultCase = parameters.get("JALVAVIO_BalanceDefaultPackId");}
			catch(Exception e){}
			try{IsGetStockPackageGroup = parameters.get("JALVAVIO_GetStockPackageGroup").equals("1");}
			catch(Exception e){}
			try{IsPODTotesTypes = parameters.get("JALVAVIO_PODTotesTypes").equals("1");}
			catch(Exception e){}

		   try
			{
			   CustomSalesReportMode = eCustomSalesReportMode
						.values()[Integer.parseInt(parameters
						.get("JALVAVIO_CustomSalesReport"))];
				
			}catch (Exception e) {
				CustomSalesReportMode = eCustomSalesReportMode.Regular;
			}

			try{m_DailySalesReportDate = Integer.parseInt(parameters.get("JALVAVIO_DailySalesReportDate"));}
			catch(Exception e){}
			try{IsPrintHtml = parameters.get("JALVAVIO_PrintHtml").equals("1");}
			catch(Exception e){}
			try{m_PaymentMandatoryFields = Integer.parseInt(parameters.get("JALVAVIO_PaymentMandatoryFields"));}
			catch(Exception e){}
			try{IsPODCheckPaymentDateToday = parameters.get("ASKIPOD_CheckPaymentDateToday").equals("1");}
			catch(Exception e){}
			try{MinimumDocByQty = Integer.parseInt(parameters.get("JALVAVIO_MinimumDocByQty"));}
			catch(Exception e){}
			try{IsAllowDeliveryDecimal = parameters.get("ASKIPOD_AllowDeliveryDecimal").equals("1");}
			catch(Exception e){}
			try{IsAllowExceedDeliveredQty = Integer.parseInt(parameters.get("ASKIPOD_AlwExceedDeliveredQty"));}
			catch(Exception e){}
			try{NavigateByCoordinates = parameters.get("ASKIPOD_NavigateByCoordinates").equals("1");}
			catch(Exception e){}
			try{NotSoldRecentlyExtenedBaseId = parameters.get("JALVAVIO_NotSoldExtenedBaseId");}
			catch(Exception e){}

			NotSoldRecentlyExtendedCaption = parameters.get("JALVAVIO_NotSoldRecentExCap");

			try{IsPODAllowScannerOnlyInDoc = parameters.get("ASKIPOD_AllowScannerOnlyInDoc").equals("1");}
			catch(Exception e){}

			IgnoreMinDocExtraFieldId = parameters.get("JALVAVIO_IgnrMinDocExtraFieldId");

			try{NewLinesAfterImagePrnt = Integer.parseInt(parameters.get("JALVAVIO_NewLinesAfterImagePrnt"));}
			catch(Exception e){}
			try{MaxDistanceFromCustomer = Integer.parseInt(parameters.get("ASKIPOD_MaxDistanceFromCust"));}
			catch(Exception e){}
			try{IsEditPlanDocSupplyDate = parameters.get("JALVAVIO_EditPlanDocSupplyDate").equals("1");}
			catch(Exception e){}
			try{PodProductsMenuOption = Integer.parseInt(parameters.get("JALVAVIO_PodProductsMenuOption"));}
			catch(Exception e){}
			try{SaveEmptyPlannedDocs = parameters.get("JALVAVIO_SaveEmptyPlannedDocs").equals("1");}
			catch(Exception e){}
			try{IsDisableTitleToast = parameters.get("ASKIPOD_DisableTitleToast").equals("1");}
			catch(Exception e){}
			try{IsFTPLoginPassword = parameters.get("JALVAVIO_IsFTPLoginPassword").equals("1");}
			catch(Exception e){}
			try{IsStockReconDocFilter = parameters.get("ASKIPOD_StockReconDocFilter").equals("1");}
			catch(Exception e){}
			// A missing or invalid ordinal selects Disabled.
			try{PODSortPrintLines = ePODSortPrintLines.values()[Integer.parseInt(parameters.get("ASKIPOD_SortPrintLines"))];}
			catch(Exception e){PODSortPrintLines = ePODSortPrintLines.Disabled;}

			try{IsMandatoryQuestionnaireShelfSurveyAlways = parameters.get("JALVAVIO_MandQSAlways").equals("1");}
			catch(Exception e){}
			try{IsAirConditioner = parameters.get("JALVAVIO_AirConditioner").equals("1");}
			catch(Exception e){}
			try{IsPODPrintStockStatus = parameters.get("ASKIPOD_PrintStockStatus").equals("1");}
			catch(Exception e){}
			// A missing or invalid ordinal sorts by ProductId.
			try{PODStockStatusSort = PODStockManager.ePODStockStatusSort.values()[Integer.parseInt(parameters.get("ASKIPOD_StockStatusSort"))];}
			catch(Exception e){PODStockStatusSort = PODStockManager.ePODStockStatusSort.ProductId;}
			
			// A missing or invalid ordinal selects PriceBeforeDiscount.
			try
			{
				CheckProfitPriceType = eCheckProfitPriceType
						.values()[Integer.parseInt(parameters
						.get("JALVAVIO_CheckProfitPriceType"))];
				
			}catch (Exception e) {
				CheckProfitPriceType = eCheckProfitPriceType.PriceBeforeDiscount;
			}

			// The fallback is true, so only an explicit value other than "1" turns fee calculation
			// off on a skipped visit.
			try{IsPodCalculateExtraFeesOnSkipVisit = parameters.get("ASKIPOD_skipVisitCalcFees").equals("1");}
			catch(Exception e){IsPodCalculateExtraFeesOnSkipVisit = true;}
			try{PodConfirmGs1UpcBarcode = parameters.get("ASKIPOD_PodConfirmGs1UpcCode").equals("1");}
			catch(Exception e){PodConfirmGs1UpcBarcode = false;}

			try{AirConditionerGoalPercent = AppUtils.parseDoubleOrZero(parameters.get("JALVAVIO_AirConGoalPercent"));}
			catch(Exception e){}
			try{ProductAutoSearch = parameters.get("ASKIPOD_ProductAutoSearch").equals("1");}
			catch(Exception e){ProductAutoSearch = false;}

			try{PodDriverDiscount = parameters.get("ASKIPOD_PodDriverDiscount").equals("1");}
			catch(Exception e){PodDriverDiscount = false;}

			try{ColorProductType = eColorProductType.values()[Integer.parseInt(parameters.get("JALVAVIO_ColorProductType"))];}
			catch(Exception e){ColorProductType = eColorProductType.FillLineWithColor;}

			try{ReportHtmlOverrideUrlLoading = parameters.get("JALVAVIO_ReportUrlLoading").equals("1");}
			catch(Exception e){}

			CustomSalesReportName = parameters.get("JALVAVIO_DynamicSalesReportCap");

			try{IsCalculateBalanceCustomersList = parameters.get("JALVAVIO_CalcBalanceCustList").equals("1");}
			catch(Exception e){IsCalculateBalanceCustomersList = false;}
			try{RowDiscountDialog = parameters.get("JALVAVIO_RowDiscountDialog").equals("1");}
			catch(Exception e){RowDiscountDialog = true;}
			try{SopoSignOption = Integer.parseInt(parameters.get("ASKIPOD_SopoSignOption"));}
			catch(Exception e){SopoSignOption = 0;}
			try{PODSignOption = Integer.parseInt(parameters.get("ASKIPOD_PODSignOption"));}
			catch(Exception e){PODSignOption = 0;}

			try{PodFilterReasons = Integer.parseInt(parameters.get("ASKIPOD_PodFilterReasons"));}
			catch(Exception e){}
			// A lookup failure gives true; any text other than "1" gives false.
			try{PodLoginAndStart = parameters.get("ASKIPOD_PodLoginAndStart").equals("1");}
			catch(Exception e){PodLoginAndStart = true;}

			try{IsDailySalesReportWeight = parameters.get("JALVAVIO_DailySalesReportWeight").equals("1");}
			catch(Exception e){}
			try{IsBlockCopyApprovedPrice = parameters.get("JALVAVIO_BlockCopyApprovedPrice").equals("1");}
			catch(Exception e){}
			try{baseDocQtyLineCaption = parameters.get("JALVAVIO_baseDocQtyLineCaption");}
			catch(Exception e){}
			try{ediOptions = Integer.parseInt(parameters.get("JALVAVIO_ediOptions"));}
			catch(Exception e){ediOptions = 0;}

			try{IsProdCommentOnlyOnOpen = parameters.get("JALVAVIO_ProdCommentOnlyOnOpen").equals("1");}
			catch(Exception e){}
			try{IsUseCancelPromotionQty = parameters.get("JALVAVIO_UseCancelPromotionQty").equals("1");}
			catch(Exception e){}
			// A missing or non-numeric value gives 1.
			try
			{
				AllowPartialPickup = Integer.parseInt(parameters
						.get("ASKIPOD_AllowPartialPickup"));
			}catch (Exception e) {
				AllowPartialPickup = 1;
			}

			try{dailySalesReportWithoutPrice = parameters.get("JALVAVIO_ReportWithoutPrice").equals("1");}
			catch(Exception e){dailySalesReportWithoutPrice = false;}

			try{IsOnlineLogin = parameters.get("JALVAVIO_IsOnlineLogin").equals("1");}
			catch(Exception e){}
			// A missing or invalid ordinal selects Standart.
			try{UserSecurityProfile = eUserSecurityProfile.values()[Integer.parseInt(parameters.get("JALVAVIO_UserSecurityProfile"))];}
			catch(Exception e){UserSecurityProfile = eUserSecurityProfile.Standart;}

			try{DailySalesPrintSuffix = parameters.get("JALVAVIO_DailySalesPrintSuffix");}
			catch(Exception e){}
			try{BarcodeErrorDialogEscape = parameters.get("ASKIPOD_BarcodeErrorEscape").equals("1");}
			catch(Exception e){}
			try{ShelfSurveyRotation = parameters.get("ASKIPOD_ShelfSurveyRotation").equals("1");}
			catch(Exception e){}
			try{IsBarcodeScanSearchContains = parameters.get("JALVAVIO_BarcodeScanContains").equals("1");}
			catch(Exception e){}
			try{ViewPromotionOptions = Integer.parseInt(parameters.get("JALVAVIO_ViewPromotionOptions"));}
			catch(Exception e){}
			
			try {
				PODPrintUserDetailsType = ePODPrintUserDetailsType.values()[Integer
						.parseInt(parameters.get("ASKIPOD_PrintUserDetailsType"))];
			} catch (Exception e) {
			}
			// Route is applied only when the field is still null, so a failed parse after an
			// earlier success keeps the earlier value.
			if(PODPrintUserDetailsType==null)PODPrintUserDetailsType = ePODPrintUserDetailsType.Route;

			try
			{
				PrintUserDetailsType = ePrintUserDetailsType.values()[Integer.parseInt(parameters.get("JALVAVIO_PrintUserDetailsType"))];
			}
			catch (Exception ex)
			{
			}
			// ActualUser is applied only when the field is still null, in the same way as
			// PODPrintUserDetailsType.
			if(PrintUserDetailsType==null)PrintUserDetailsType = ePrintUserDetailsType.ActualUser;

			try{IsBuyGetPromotionsByDocType = parameters.get("JALVAVIO_PromotionsByDocType").equals("1");}
			catch(Exception e){}
			try{productCommentHTML = parameters.get("JALVAVIO_ProductCommentHTML").equals("1");}
			catch(Exception e){}
			// All five are read in one block. Each absent key leaves its own field null and does
			// not stop the others.
			try
			{
				PODExtraCharge0 = parameters.get("ASKIPOD_ExtraCharge0");
				PODExtraCharge1 = parameters.get("ASKIPOD_ExtraCharge1");
				PODExtraCharge2 = parameters.get("ASKIPOD_ExtraCharge2");
				PODExtraCharge3 = parameters.get("ASKIPOD_ExtraCharge3");
				PODExtraCharge4 = parameters.get("ASKIPOD_ExtraCharge4");
			}
			catch (Exception e) {}
			try{AllowCompleteUOMWeight = parameters.get("JALVAVIO_AlwCompleteUOMWeight").equals("1");}
			catch(Exception e){}
			// A missing or invalid ordinal selects NotActive.
			try{ProdMaxQtyMultGroups = eProdMaxQtyMultGroups.values()[Integer.parseInt(parameters.get("JALVAVIO_ProdMaxQtyMultGroups"))];}
			catch(Exception e){ProdMaxQtyMultGroups = eProdMaxQtyMultGroups.NotActive;}

			try{IsMarkCreditPaymentPrint = parameters.get("JALVAVIO_MarkCreditPaymentPrint").equals("1");}
			catch(Exception e){}
			// A missing or invalid ordinal selects OnlyCustCard.
			try{CreditCardValidation = eCreditCardValidation.values()[Integer.parseInt(parameters.get("JALVAVIO_CreditCardValidation"))];}
			catch(Exception e){CreditCardValidation = eCreditCardValidation.OnlyCustCard;}

			try{IsBlockSyncIfLogin = parameters.get("ASKIPOD_BlockSyncIfLogin").equals("1");}
			catch(Exception e){}
			try{IsGiftGame = parameters.get("JALVAVIO_IsGiftGame").equals("1");}
			catch(Exception e){}
			try{MandatoryMediaSync = parameters.get("JALVAVIO_MandatoryMediaSync").equals("1");}
			catch(Exception e){}
			try{GalleryHorizontalSwipe = parameters.get("JALVAVIO_GalleryHorizontalSwipe").equals("1");}
			catch(Exception e){GalleryHorizontalSwipe = true;}

			try{UncommonFromCommonCaption = parameters.get("JALVAVIO_UncommonFromCommonCapt");}
			catch(Exception e){}
			// A missing or non-numeric value gives 2.
			try{SalesHistory = Integer.parseInt(parameters.get("JALVAVIO_SalesHistory"));}
			catch(Exception e){SalesHistory = 2;}

			try{IsFilterInCustomerColor = parameters.get("JALVAVIO_FilterInCustomerColor").equals("1");}
			catch(Exception e){}
			try{IsDeletePicAfterTransmit = parameters.get("JALVAVIO_DeletePicAfterTransmit").equals("1");}
			catch(Exception e){}
			// A missing or invalid ordinal selects ReferDifferenceBetweenPlannedToOrdered.
			try{StockExeedPlannedDoc = eStockExeedPlannedDoc.values()[Integer.parseInt(parameters.get("JALVAVIO_StockExeedPlannedDoc"))];}
			catch(Exception e){StockExeedPlannedDoc = eStockExeedPlannedDoc.ReferDifferenceBetweenPlannedToOrdered;}

			try{AllowCompleteUOMWeight = parameters.get("JALVAVIO_AlwCompleteUOMWeight").equals("1");}
			catch(Exception e){}

			// 0 (or any unknown value) selects the API, 1 the web service; a missing or unreadable value selects the web service
			try {
				if (parameters.containsKey("JALVAVIO_DefaultComType")) {
					int communicationType = Integer.parseInt(parameters.get("JALVAVIO_DefaultComType"));
					if (communicationType == 1)
						DefaultCommunicationType = ConnectionDetails.CommunicationType.ASKI_WS;
					else
						DefaultCommunicationType = ConnectionDetails.CommunicationType.JalvaVioAPI;
				} else {
					DefaultCommunicationType = ConnectionDetails.CommunicationType.ASKI_WS;
				}
			} catch (Exception e) {
				DefaultCommunicationType = ConnectionDetails.CommunicationType.ASKI_WS;
			}

			try{IsNotDonePlannedCustomerFilter = parameters.get("JALVAVIO_NotDonePlannedFilter").equals("1");}
			catch(Exception e){}
			try{BasedDocVisitCheck = parameters.get("JALVAVIO_BasedDocVisitCheck").equals("1");}
			catch(Exception e){}
			try {ManagerSignatureCapture = parameters
					.get("JALVAVIO_ManagerSignatureCap");}
			catch(Exception e){}
			// The value is passed through AppUtils.nullToEmpty whether or not the lookup above
			// succeeded.
			ManagerSignatureCapture = AppUtils.nullToEmpty(ManagerSignatureCapture);

			// A missing or invalid ordinal selects SendAndWaitForRespone.
			try{PromotionRequestFlow = ePromotionRequestFlow.values()[Integer.parseInt(parameters.get("JALVAVIO_PromotionRequestFlow"))];}
			catch(Exception e){PromotionRequestFlow = ePromotionRequestFlow.SendAndWaitForRespone;}

			try{IsRoundCreditByUnit = parameters.get("ASKIPOD_RoundCreditByUnit").equals("1");}
			catch(Exception e){}

			PaymentDynamicCommentCaption = AppUtils.nullToEmpty(parameters.get("JALVAVIO_PaymentDynamicComCap"));

			try{SystemOnlineLogin = parameters.get("JALVAVIO_SystemOnlineLogin").equals("1");}
			catch(Exception e){}
			try{MaxCashAmountRelate = AppUtils.parseDoubleOrZero(parameters.get("JALVAVIO_MaxCashAmountRelate"));}
			catch(Exception e){}

			// A missing or non-numeric value gives 3.
			try{m_EODPrintDocuments = Integer.parseInt(parameters.get("JALVAVIO_EODPrintDocuments"));}
			catch(Exception e){m_EODPrintDocuments = 3;}

			try{IsResetStockOnEOD = parameters.get("JALVAVIO_ResetStockOnEOD").equals("1");}
			catch(Exception e){}
			try{IsStockFatherSon = parameters.get("JALVAVIO_StockProdHierarchy").equals("1");}
			catch(Exception e){}
			try{IsAllowDeleteOnlyTodayDoc = parameters.get("JALVAVIO_AlwDeleteOnlyTodayDoc").equals("1");}
			catch(Exception e){}
			// A missing or non-numeric value gives 7.
			try{EodTasksMandatory = Integer.parseInt(parameters.get("JALVAVIO_EODTasksMandatory"));}
			catch(Exception e){EodTasksMandatory = 7;}

			try{IsONPDiscountRequests = parameters.get("JALVAVIO_ONPDiscountRequests").equals("1");}
			catch(Exception e){}
			try{IsPrintSalesReportCategories = parameters.get("JALVAVIO_PrintSalesReportCat").equals("1");}
			catch(Exception e){}
			try{IsPlannedDocPrintOptions = parameters.get("JALVAVIO_PlannedDocPrintOptions").equals("1");}
			catch(Exception e){}
			try{SaveSvgSignature = parameters.get("JALVAVIO_SaveSvgSignature").equals("1");}
			catch(Exception e){}
			try{TrackLocation = parameters.get("JALVAVIO_TrackLocation").equals("1");}
			catch(Exception e){}
			try{StockDecimalView = Integer.parseInt(parameters.get("JALVAVIO_StockDecimalView"));}
			catch(Exception e){}

			// Stored as raw strings; each field is null when its key is absent.
			CPCLTextSizeBig = parameters.get("JALVAVIO_CPCLTextSizeBig");
			CPCLTextSizeMedium = parameters.get("JALVAVIO_CPCLTextSizeMedium");
			CPCLTextSizeNormal = parameters.get("JALVAVIO_CPCLTextSizeNormal");

			try{PrintLineTaxFlag = parameters.get("JALVAVIO_PrintLineTaxFlag");}
			catch(Exception e){}
			try{IsPrintStockDiff = parameters.get("JALVAVIO_PrintStockDiff").equals("1");}
			catch(Exception e){}
			try{ReturnDocCommentsTitle = parameters.get("JALVAVIO_ReturnDocCommentsTitle");}
			catch(Exception e){}
			try{IsShowAllCategoriesText = parameters.get("JALVAVIO_ShowAllCategoriesText").equals("1");}
			catch(Exception e){}
			// A missing or non-numeric value gives 50.
			try{CPCLTableLineHeight = Integer.parseInt(parameters.get("JALVAVIO_CPCLTableLineHeight"));}
			catch(Exception e){CPCLTableLineHeight = 50;}

			try{CPCLTableCharWidth = Double.parseDouble(parameters.get("JALVAVIO_CPCLTableCharWidth"));}
			catch(Exception e){CPCLTableCharWidth = 12.30769;}

			try{UseCPCLDesign = parameters.get("JALVAVIO_UseCPCLFont").equals("1");}
			catch(Exception e){}
			try{CPCLTableGroupTotalCap = parameters.get("JALVAVIO_CPCLTableGroupTotalCap");}
			catch(Exception e){}
			try {CustomerFileReport = parameters.get("JALVAVIO_CustomerFileReport").equals("1");}
			catch(Exception e){}
			try{podEnableAuth = parameters.get("ASKIPOD_EnableAuth").equals("1");}
			catch(Exception e){}
			try{disableSearchPastInvoiceLines = parameters.get("JALVAVIO_DisableSearchPastInvoiceLine").equals("1");}
			catch(Exception e){}
			try{StockDaysOfSupply = Integer.parseInt(parameters.get("JALVAVIO_StockDaysOfSupply"));}
			catch(Exception e){}
			try{EODDiffRepPasswordType = Integer.parseInt(parameters.get("JALVAVIO_EODDiffRepPasswordType"));}
			catch(Exception e){}
			try{EodPreValidation = Integer.parseInt(parameters.get("JALVAVIO_EodPreValidation"));}
			catch(Exception e){}
			try{VisitPlanDocValidation = Integer.parseInt(parameters.get("JALVAVIO_VisitPlanDocValidation"));}
			catch(Exception e){}
			try{PlannedDocsMaxDays = Integer.parseInt(parameters.get("JALVAVIO_PlannedDocsMaxDays"));}
			catch(Exception e){}
			try{RequestCreditCardCvv = parameters.get("JALVAVIO_RequestCreditCardCvv").equals("1");}
			catch(Exception e){}
			try{PODProductMaxDiscountPercentage = Integer.parseInt(parameters.get("ASKIPOD_ProductMaxDiscPercent"));}
			catch(Exception e){}
			try{SyncMode = Integer.parseInt(parameters.get("JALVAVIO_SyncMode"));}
			catch(Exception e){}
			try{SignOncePrintVisitDocs = parameters.get("JALVAVIO_SignOncePrintVisitDocs").equals("1");}
			catch(Exception e){}
			try{ExcludeBaseDoc = parameters.get("JALVAVIO_BaseDocBehavior").equals("1");}
			catch(Exception e){}
			// A lookup failure gives true; any text other than "1" gives false.
			try{SopoForceSignName = parameters.get("JALVAVIO_SOPO_ForceSignName").equals("1");}
			catch(Exception e){SopoForceSignName = true;}

			try{SopoDisclaimerText = parameters.get("JALVAVIO_SOPO_DisclaimerText");}
			catch(Exception e){SopoDisclaimerText = "";}
			// A missing or non-numeric value gives one copy.
			try{SopoPrintCopy = Integer.parseInt(parameters.get("JALVAVIO_SOPO_PrintCopy"));}
			catch(Exception e){SopoPrintCopy = 1;}
			// A missing or non-numeric value gives 2.
			try{SopoForceSign = Integer.parseInt(parameters.get("JALVAVIO_SOPO_ForceSign"));}
			catch(Exception e){SopoForceSign = 2;}
			try{SurveyImageOnlyCamera = parameters.get("JALVAVIO_SurveyImageOnlyCamera").equals("1");}
			catch(Exception e){SurveyImageOnlyCamera = false;}

			try{ManagerApprovalGeneralBlockName = parameters.get("JALVAVIO_ManagerAppGenBlkName");}
			catch(Exception e){}
			try{ManagerApprovalGeneralBlockDesc = parameters.get("JALVAVIO_ManagerAppGenBlkDesc");}
			catch(Exception e){}
			try{ProductProfitLossMessage = parameters.get("JALVAVIO_ProductProfitLossMsg");}
			catch(Exception e){}
			try{ShowExtraDetailArchiveView = parameters.get("JALVAVIO_ExtraDetailArchiveView").equals("1");}
			catch(Exception e){}
			try{DepositApproval = Integer.parseInt(parameters.get("JALVAVIO_DepositApproval"));}
			catch(Exception e){}
			try{PODDeliveryPickupSave =  parameters.get("ASKIPOD_DeliveryPickupSave").equals("1");}
			catch(Exception e){}

			RemarksCaption = parameters.get("JALVAVIO_RemarkCaption");
			PODCustomerCreditReasonSelectionPasswordDialogTitle = parameters.get("ASKIPOD_CustCredReasSelPwdTtl");

			try{PODManualValidation = Integer.parseInt(parameters.get("ASKIPOD_ManualValidation"));}
			catch(Exception e){}
			// Parsed as a number, so only the number 1 gives true; text like "01" also counts
			// because it parses to 1.
			try{AllowBarcodeScanExtraCharacters = Integer.parseInt(parameters.get("JALVAVIO_BarcodeScanExtraChars")) == 1;}
			catch(Exception e){}
			try{InvoiceCreditTypes = Integer.parseInt(parameters.get("JALVAVIO_InvoiceCreditTypes"));}
			catch(Exception e){}
			try{InvoiceCreditCategoryLevel = Integer.parseInt(parameters.get("JALVAVIO_InvoiceCreditCatLevel"));}
			catch(Exception e){}
			try{TotalVolumeTitle = parameters.get("JALVAVIO_TotalVolumeTitle");}
			catch(Exception e){}
			try{PodPaymentOptions = Integer.parseInt(parameters.get("ASKIPOD_PaymentOptions"));}
			catch(Exception e){}
			try{PodAutoDownloadMedia = parameters.get("ASKIPOD_AutoDownloadMedia").equals("1");}
			catch(Exception e){}
			try{UseExternalSounds = parameters.get("JALVAVIO_UseExternalSounds").equals("1");}
			catch(Exception e){}
			try{OnlineFileReport = parameters.get("JALVAVIO_OnlineFileReport").equals("1");}
			catch(Exception e){}
			try{ManualChangesProductGroups = Integer.parseInt(parameters.get("JALVAVIO_ManualChangeProdGroups"));}
			catch(Exception e){}
			// A missing or non-numeric value gives -1.
			try{DiscPriceBadgeColor = Integer.parseInt(parameters.get("JALVAVIO_DiscPriceBadgeColor"));}
			catch(Exception e){DiscPriceBadgeColor = -1;}

			try{CPCLTableBarcodeLineHeight = Integer.parseInt(parameters.get("JALVAVIO_CPCLTableBcdLineHeight"));}
			catch(Exception e){}
			try{TotalDepositCaption = parameters.get("JALVAVIO_TotalDepositCaption");}
			catch(Exception e){}

			// Clamps the width to at least 1.0 so a zero or negative setting cannot be used as a
			// size. For example "720" gives 720.0, "0" gives 1.0 and "-50" gives 1.0. A missing or
			// non-numeric value gives 1080.0.
			try{MaxCompressedImageWidth = Math.max(Float.parseFloat(parameters.get("JALVAVIO_MaxCompressImageWidth")), 1.0F);}
			catch(Exception e){MaxCompressedImageWidth = 1080.0F;}
			// Same clamp as the width: values below 1.0 become 1.0, and a missing or non-numeric
			// value gives 1080.0.
			try{MaxCompressedImageHeight = Math.max(Float.parseFloat(parameters.get("JALVAVIO_MaxCompressImageHeight")), 1.0F);}
			catch(Exception e){MaxCompressedImageHeight = 1080.0F;}

			try{requestTemp = Integer.parseInt(parameters.get("JALVAVIO_RequestTemp"));}
			catch(Exception e){}
			try{requestTempTime = parameters.get("JALVAVIO_RequestTempTime");}
			catch(Exception e){}
			try{sopoPrintFileName = parameters.get("JALVAVIO_SopoPrintFileName");}
			catch(Exception e){}
			try{recoveryOptions = Integer.parseInt(parameters.get("ASKIPOD_DocRecoveryOptions"));}
			catch(Exception e){}
			// A missing or non-numeric value gives 3.
			try{truckScanMinCount = Integer.parseInt(parameters.get("ASKIPOD_truckScanMinCount"));}
			catch(Exception e){truckScanMinCount = 3;}

			// A missing or non-numeric value gives 0.
			try {

				crmOptions = Integer.parseInt(parameters.get("ASKIPOD_CrmOptions"));

			} catch (Exception e) {

				crmOptions = 0;
			}
			// Runs last, after every field above has been assigned. It is reached only if no
			// lookup without a try threw earlier in the method.
			temporary();
	}

	
	public boolean CssIsExist(){
		try{
			 File cssFile = new File(AppStoragePaths.xmlFolder() + "style.css");
			 return cssFile.exists();
		}
		catch (Exception e){
		}
		return false;
	}
	
	/**
	 * Saved user colors override the values built from parameters, so this runs last in
	 * fillColorReplacerAggregatorAndBackground. Every entry, whatever its key, sets
	 * IsWorkWithColors through Instance(), not through this object. An empty saved map changes
	 * nothing.
	 */
	public void UpdateColorReplacerAggregatorAndBackgroundFromUserParams(){
		Map<String, Integer> userColorParams = UserParams.SystemColors.GetSavedColors(ASKIApp.getContext());
	    for (Map.Entry<String, Integer> colorParam : userColorParams.entrySet()) {
			Instance().IsWorkWithColors = true;
			if(colorParam.getKey().equals("JALVAVIO_ColorBackground"))
				ColorBackground = colorParam.getValue();
			else if(colorParam.getKey().equals("JALVAVIO_ColorReplaceBlack")){
				// Keys are packed ARGB ints, so -16777216 is 0xFF000000. They must match the keys
				// in fillColorReplacerAggregatorAndBackground, or a user override adds an entry
				// instead of replacing one.
				ColorReplacerAggregator.put(-16777216, new ColorParam(colorParam.getValue(), "JALVAVIO_ColorReplaceBlack",R.string.ReplaceBlack));
			}
			else if(colorParam.getKey().equals("JALVAVIO_ColorReplaceCyan")){
				ColorReplacerAggregator.put(-11010305, new ColorParam(colorParam.getValue(), "JALVAVIO_ColorReplaceCyan",R.string.ReplaceCyan));
			}
			else if(colorParam.getKey().equals("JALVAVIO_ColorReplaceLightGreen")){
				ColorReplacerAggregator.put(-16711936, new ColorParam(colorParam.getValue(), "JALVAVIO_ColorReplaceLightGreen",R.string.ReplaceLightGreen));
			}
			else if(colorParam.getKey().equals("JALVAVIO_ColorExpandableFather")){
				ColorExpandableFather = colorParam.getValue();
			}
			else if(colorParam.getKey().equals("JALVAVIO_ColorReplaceOrange")){
				ColorReplacerAggregator.put(-491497, new ColorParam(colorParam.getValue(), "JALVAVIO_ColorReplaceOrange",R.string.ReplaceOrange));
			}
			else if(colorParam.getKey().equals("JALVAVIO_ColorReplaceRed")){
				ColorReplacerAggregator.put(-65536, new ColorParam(colorParam.getValue(), "JALVAVIO_ColorReplaceRed",R.string.ReplaceRed));
			}
			else if(colorParam.getKey().equals("JALVAVIO_ColorReplaceWhite")){
				// The white setting replaces two source colors, -1 (0xFFFFFFFF) and -4276546, with
				// the same user color.
				ColorReplacerAggregator.put(-1, new ColorParam(colorParam.getValue(), "JALVAVIO_ColorReplaceWhite",R.string.ReplaceWhite));
				ColorReplacerAggregator.put(-4276546, new ColorParam(colorParam.getValue(), "JALVAVIO_ColorReplaceWhite",R.string.ReplaceWhite));
			}
			else if(colorParam.getKey().equals("JALVAVIO_ColorTitleBackgroud")){
				ColorTitleBackgroud = colorParam.getValue();
			} else if(colorParam.getKey().equals("JALVAVIO_ColorTitles")){
				ColorTitles = colorParam.getValue();
			}else if(colorParam.getKey().equals("JALVAVIO_ColorTopTitleBackgroud")){
				ColorTopTitleBackgroud = colorParam.getValue();
			}
		}
	}
	
	/**
	 * Builds the color replacement map and title colors from parameters, then applies saved user
	 * colors on top of them.
	 */
	public void fillColorReplacerAggregatorAndBackground() {
		fillColorReplacerAggregatorWithColor("JALVAVIO_ColorReplaceWhite", -1, R.string.ReplaceWhite);
		fillColorReplacerAggregatorWithColor("JALVAVIO_ColorReplaceWhite", -4276546, R.string.ReplaceWhite);
		fillColorReplacerAggregatorWithColor("JALVAVIO_ColorReplaceBlack", -16777216, R.string.ReplaceBlack);		
		fillColorReplacerAggregatorWithColor("JALVAVIO_ColorReplaceCyan", -11010305, R.string.ReplaceCyan);
		fillColorReplacerAggregatorWithColor("JALVAVIO_ColorReplaceOrange", -491497, R.string.ReplaceOrange);
		fillColorReplacerAggregatorWithColor("JALVAVIO_ColorReplaceRed", -65536, R.string.ReplaceRed);
		fillColorReplacerAggregatorWithColor("JALVAVIO_ColorReplaceLightGreen", -16711936, R.string.ReplaceLightGreen);
		try {
			// Unlike the other colors, ColorBackground is reset to 0 when the key is absent. If
			// parsing fails, the assignment is skipped and the previous value stays.
			ColorBackground = (parameters.containsKey("JALVAVIO_ColorBackground") == true) ? AppUtils.colorFromInt(Integer
					.parseInt(parameters.get("JALVAVIO_ColorBackground"))) : 0;
		} catch (Exception e) {

		}
		try {
			// When the key is absent or its value is not numeric, ColorTitles keeps its current
			// value.
			if(parameters.containsKey("JALVAVIO_ColorTitles"))
				ColorTitles = AppUtils.colorFromInt(Integer
					.parseInt(parameters.get("JALVAVIO_ColorTitles")));
		} catch(Exception e){
			
		}
		try {
			if(parameters.containsKey("JALVAVIO_ColorTitleBackgroud"))
				ColorTitleBackgroud = AppUtils.colorFromInt(Integer
					.parseInt(parameters.get("JALVAVIO_ColorTitleBackgroud")));
		} catch(Exception e){
			
		}
		try {
			if(parameters.containsKey("JALVAVIO_ColorTopTitleBackgroud"))
				ColorTopTitleBackgroud = AppUtils.colorFromInt(Integer
					.parseInt(parameters.get("JALVAVIO_ColorTopTitleBackgroud")));
		} catch(Exception e){
			
		}
		try {
			if(parameters.containsKey("JALVAVIO_ColorExpandableFather"))
				ColorExpandableFather = AppUtils.colorFromInt(Integer
					.parseInt(parameters.get("JALVAVIO_ColorExpandableFather")));
		} catch(Exception e){
			
		}
		// Must stay last so that user choices win over parameter values.
		UpdateColorReplacerAggregatorAndBackgroundFromUserParams();
	}

	/**
	 * Null, empty and non-numeric values are skipped silently. IsWorkWithColors is set only after
	 * an entry is actually stored.
	 */
	private void fillColorReplacerAggregatorWithColor(String parameterName,	int colorRepresentation, int colorName) {
		try {
			if (parameters.containsKey(parameterName)) {
				if (!AppUtils.isEmpty3(parameters.get(parameterName))) {
					ColorReplacerAggregator.put(colorRepresentation,
							new ColorParam(AppUtils.colorFromInt(Integer
									.parseInt(parameters.get(parameterName))), parameterName,colorName));
					IsWorkWithColors = true;
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Bit flags: 2 and 4 are used, and bit 1 is ignored. For example, 6 gives both values. Zero or
	 * negative gives an empty set.
	 */
	public EnumSet<ePaymentMandatoryFields> getPaymentMandatoryFieldsBehaviour() {
		EnumSet<ePaymentMandatoryFields> paymentMandatoryFields = EnumSet
				.noneOf(ePaymentMandatoryFields.class);
		if (m_PaymentMandatoryFields > 0) {
			if ((m_PaymentMandatoryFields & 2) == 2)
				paymentMandatoryFields.add(ePaymentMandatoryFields.AllowSaveCheckWithoutCheckNumber);

			if ((m_PaymentMandatoryFields & 4) == 4)
				paymentMandatoryFields.add(ePaymentMandatoryFields.AllowSaveCreditWithoutCreditCardCode);
		}
		return paymentMandatoryFields;
	}

	/**
	 * Bits are not in enum ordinal order: 1 is DocumentDate and 2 is DueDate. For example, 5 gives
	 * DocumentDate and SupplyDate, and 0 or a negative value gives an empty set.
	 */
	public EnumSet<eDailySalesReportDateType> getDailySalesReportDateTypes() {
		EnumSet<eDailySalesReportDateType> dateTypes = EnumSet
				.noneOf(eDailySalesReportDateType.class);
		if (m_DailySalesReportDate > 0) {
			if ((m_DailySalesReportDate & 1) == 1)
				dateTypes.add(eDailySalesReportDateType.DocumentDate);

			if ((m_DailySalesReportDate & 2) == 2)
				dateTypes.add(eDailySalesReportDateType.DueDate);

			if ((m_DailySalesReportDate & 4) == 4)
				dateTypes.add(eDailySalesReportDateType.SupplyDate);

			if ((m_DailySalesReportDate & 8) == 8)
				dateTypes.add(eDailySalesReportDateType.DefaultDocumentDate);

			if ((m_DailySalesReportDate & 16) == 16)
				dateTypes.add(eDailySalesReportDateType.DefaultDueDate);

			if ((m_DailySalesReportDate & 32) == 32)
				dateTypes.add(eDailySalesReportDateType.DefaultSupplyDate);
		}
		return dateTypes;
	}
	
	/**
	 * val is not the ordinal, since ViewItemsDefault is 4.
	 */
	public enum eUseExtendedSearch {
		Disabled(0), Active(1), ActiveAsDefault(2), ViewItemsDefault(4);
		public final int val;
		eUseExtendedSearch(int val){
			this.val = val;
		}
	}

    public enum eEODPrintDocuments {
        DailySalesReport,
        DailyPaymentReport,
        StockStatus,
        DamageStockStatus,
        DontSortByArchiveName //Don't sort list by file name in the screen
    }
	
	public enum ePODHideSignatureEmail {
		Disabled, HideInSOPO
	}
	
	/**
	 * An inner class, so each call reads the enclosing object's current m_ThemesSelection rather
	 * than a copy.
	 *
	 * A non-static inner class that reads m_ThemesSelection from its enclosing AppHash, so it can
	 * only be created through an AppHash instance.
	 */
    public class ThemesSelection {
        public boolean IsActive() {
            // Only positive values count. A negative value is inactive even if the flag bits are
            // set.
            return m_ThemesSelection > 0;
        }

        // bit 1 - offer a theme, bit 2 - set the theme automatically
        public eThemesSelectionMode getThemesSelectionMode() {
            eThemesSelectionMode mode = eThemesSelectionMode.NotActive;
            if (IsActive()) {
                // Bit 1 is checked first, so a value of 3 gives Offer. A value of 4 alone is
                // active but yields NotActive here.
                if ((m_ThemesSelection & 1) == 1) {
                    mode = eThemesSelectionMode.Offer;
                } else if ((m_ThemesSelection & 2) == 2) {
                    mode = eThemesSelectionMode.SetAutomatically;
                }
            }
            return mode;
        }

        // bit 4 - white background theme
        public Utils.ColorReplacer.eThemes getThemes() {
            if (IsActive() && (m_ThemesSelection & 4) == 4) {
                return Utils.ColorReplacer.eThemes.WhiteBackground;
            }
            // Callers get null whenever the feature is inactive or bit 4 is clear, and must handle
            // it.
            return null;
        }
    }

	public enum eSearchProductType {
		SearchOnAllProducts, SearchProductInCategory, JumpToFirstProductInCategory
	}

	public enum eSearchProductsMode {
		SearchInAllProducts, SearchInCurrentFilter
	}

	public enum eCommentOnAlbum {
		DontShow, Show, ShowCustomerProductComment
	}
	
	public enum eEditInAlbumMode {
		NotActive, Active, ActiveWithPlusMinus
	}
	
	public enum eStopVisitIfNoSync {
		NotActive, Active, ActiveByDate, AlwaysSync
	}
	
	public enum eAllowSignNameDoc {
		Optional, Mandatory, Alert, NotVisible, OptionalInAnswer 
	}
    public enum eDailySalesReportDateType {
        DueDate,
        DocumentDate,
        SupplyDate,
        DefaultDueDate,
        DefaultDocumentDate,
        DefaultSupplyDate
    }

	public enum eAutomaticallySelectPlannedDocumentWhenOnlyOneExist {
		Disabled, Enabled, ByDocType
	}
	
	public enum eTaxGroupRoundingType {
		AllLinesInGroup, ForEachLine
	}
	
	public enum eMultiTaxType {
		Disabled, TaxPlusTax , TaxOnTax 
	}

	public enum eSelectStreet {
		FromList, HelpList
    }
	
	public enum ePaymentMandatoryFields
	{
		AllowSaveCheckWithoutCheckNumber,
		AllowSaveCreditWithoutCreditCardCode
	};
	
	public boolean IsFtpFolderSet() {
		// Whitespace only counts as not set.
		return !AppUtils.matchesExpectedValue(FTPUrl);
	}

	/**
	 * Built once and cached. m_WorkDaysString is read only while m_WorkDays is null. Synchronized
	 * so concurrent first calls build a single set. Callers receive the cached set itself.
	 */
	public synchronized EnumSet<WeekDay> GetWorkDays() {
		if (m_WorkDays == null) {
			m_WorkDays = EnumSet.noneOf(WeekDay.class);
			if (!AppUtils.matchesExpectedValue(m_WorkDaysString)) {
				int dayValue;
				WeekDay day;
				// Each character is one day value. For example, "135" gives the days for 1, 3 and
				// 5. Repeated digits collapse in the EnumSet.
				for (int i = 0; i < m_WorkDaysString.length(); i++) {
					dayValue = 0;
					try {
						// A non-digit character leaves dayValue at 0, which is then looked up like
						// any other value.
						dayValue = Integer.parseInt(Character.toString(m_WorkDaysString.charAt(i)));
					} catch (Exception e) {}

					day = null;
					try {
						day = WeekDay.fromDayNumber(dayValue);
					} catch (Exception e) {}

					// Values with no day, or whose lookup throws, are dropped.
					if (day != null)
						m_WorkDays.add(day);
				}
			}
		}

		return m_WorkDays;
	}
	
	public ThemesSelection getThemesSelection() {
		return new ThemesSelection();
	}
	
	public EnumSet<eEODPrintDocuments> getEODPrintDocuments() {
		EnumSet<eEODPrintDocuments> eodPrintDocuments = EnumSet
				.noneOf(eEODPrintDocuments.class);
		// Bit flags 1 to 16 in enum order. For example, 3 gives the two daily reports, and 0 or a
		// negative value gives an empty set.
		if (m_EODPrintDocuments > 0) {
			if ((m_EODPrintDocuments & 1) == 1)
				eodPrintDocuments.add(eEODPrintDocuments.DailySalesReport);

			if ((m_EODPrintDocuments & 2) == 2)
				eodPrintDocuments.add(eEODPrintDocuments.DailyPaymentReport);
			
			if ((m_EODPrintDocuments & 4) == 4)
				eodPrintDocuments.add(eEODPrintDocuments.StockStatus);
			
			if ((m_EODPrintDocuments & 8) == 8)
				eodPrintDocuments
						.add(eEODPrintDocuments.DamageStockStatus);
			
			if ((m_EODPrintDocuments & 16) == 16)
				eodPrintDocuments.add(eEODPrintDocuments.DontSortByArchiveName);
		}
		return eodPrintDocuments;
	}

	public String getPicturesParentLocation() {
		return picturesParentLocation;
	}

	/**
	 * Does nothing when IsExternalStorage is false, so the location stays null. Otherwise the
	 * first resolved value is kept on later calls.
	 */
	public void initPictureExternalLocation() {
		if(!IsExternalStorage)
			return;
		if (picturesParentLocation == null) {
			File [] filesDir = ASKIApp.getInstance().getBaseContext().getExternalFilesDirs(null);
			// Index 0 of getExternalFilesDirs is primary shared storage. Index 1, when present, is
			// a secondary volume.
			if(filesDir.length > 1 && filesDir[1] != null) {
			    File self = new File(filesDir[1].toString(), "JALVAVIO");
			    if( !self.exists() ) {
			    	if(self.mkdirs())
			    		picturesParentLocation = self.toString();
			    	else
			    		Log.e("getExternalLocation", "cant create file");
			    }else
			    	picturesParentLocation = self.toString();
			}
		}

		// Fallback when no secondary volume exists or the folder could not be created.
		if (picturesParentLocation == null) {
			picturesParentLocation = AppStoragePaths.storageBasePath(false) + "/external_sd/JALVAVIO";
		}
	}

	// Empty navigation markers
	private void PRESS_F3_TO_GOTO_LAST_ANNOTATION() {
	}

	private void PRESS_F3_TO_GOTO_LAST_DEFAULT_PARAMETER() {
	}

	private void PRESS_F3_TO_GOTO_LAST_PARAMETER() {
	}

	private void PRESS_F3_TO_GOTO_LAST_PARAMETER_INIT() {
	}

    /**
     * Values are distinct powers of two, so several options can be combined into one int and
     * tested with bitwiseEquals.
     */
    public enum eSapPricingOption {
        None(0),
        UsePricing(1),
        ShowFreeItems(2),
        NotDivideDiscountRate(4)
        ;

        private int m_Value = 0;

        eSapPricingOption(int i) {
            m_Value = i;
        }

        public int getIndex() {

            return m_Value;
        }

        /**
         * True only when every bit of this option is set in value, so value 6 matches
         * ShowFreeItems (6 & 2 = 2) but not UsePricing (6 & 1 = 0). For None, with value 0, it
         * returns true for any input.
         */
        public boolean bitwiseEquals(int value)
        {

            return (value & getIndex()) == getIndex();

        }
    }

    public enum eProductSyncMode {
        GeneralForAllCust,// showing general product list (all in db) for all customers, update product sets from server for current customer
        ByCustFromServer,// showing product list by customer from server. Updating also in result cursor. Update product sets from server for current customer
        ByCustOffLine,// showing product list by customer from local product set table.  Update product sets from server for current customer
        ByCustAndDocFromServer,// showing product list by customer and by document base (Ordered doc\Planned doc) from server. Updating also in result cursor. update product sets from server for current customer and current doc base
        ByCustAndDocBaseFromServerAndCreateFileOffLine// showing product list by customer and by document base (Ordered doc\Planned doc) from server. Creating off line file for close connection. update product sets from server for current customer and current doc base
    }
    /**
     * Flags combine by adding their values. For example, 18 means SyncActivity plus ErrorsLog, and
     * bitwiseEquals(18) is true for each of them.
     */
    public enum eTraceModeOption {
        None(0),
        ScreensActivity(1),
        SyncActivity(2),
        DB_InsUpdDelQueries(4),
        DB_SelectQueries(8),
        ErrorsLog(16),
        PushNotification(32);

        private int m_Value = 0;

        eTraceModeOption(int i)
        {
            m_Value = i;
        }

        public int getIndex() {

            return m_Value;
        }

        /**
         * Same all-bits test as in eSapPricingOption. None (0) always matches.
         */
        public boolean bitwiseEquals(int value)
        {

            return (value & getIndex()) == getIndex();

        }


    }

    public enum eAllowExtraFieldSearch {
        NONE(0),
        FROM_PRODUCT(1),
        FROM_EXTRA_SEARCH_FILE(2);
        private int value;

        eAllowExtraFieldSearch(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }
    public enum ePrintBarcodeParameters{
        TextToPrint,Symbology,Height, Width, Alignment,TextPosition

    }
    public enum eUploadOnStartOption {
        None,
        OnStartVisit, // upload on start visit status full
        OnStartRoute // upload on start route
    }

    /**
     * Values are bit flags tested with bitwiseEquals. Disabled is 0, so bitwiseEquals is true for
     * it whatever value is passed.
     */
    public enum eCaptureGPSVisitMode {
        Disabled(0), // nothing - disabled
        Active(1), // enable GPS location validation
        ActiveIfNoLocation(2), // enable GPS location validation only when location does not exists
        BlockIfLocationServicesDisabled(8), // Activity will be finished when location services disabled
        BlockIfFarFromCustomer(16); //Activity will be finished when the distance between GPS & Customer is too great

        private int m_Value = 0;

        eCaptureGPSVisitMode(int i) {
            m_Value = i;
        }

        public int getIndex() {

            return m_Value;
        }

        /**
         * True only when all bits of this mode are present in value. For example, 24 matches both
         * block modes but not Active.
         */
        public boolean bitwiseEquals(int value) {

            return (value & getIndex()) == getIndex();

        }
    }

    /**
     * getValue returns the raw number, so callers compare against 0, 2 and 8 rather than ordinals.
     */
    public enum CheckReceiptDetails {
        None(0),
        CheckBankBlock(2),
        CheckBranchBlock(8);

        private int m_Value;

        CheckReceiptDetails(int val){
            m_Value= val;
        }
        public int getValue(){
            return m_Value;
        }
    }
    public enum eThemesSelectionMode {
        NotActive,
        Offer,
        SetAutomatically
    }

    public enum eCaptureGPSType {
        Nothing,
        GPSProvider,
        NetworkProvider
    }

}
