package com.jalvavio.BL;

import com.jalvavio.Interfaces.IAppHashDocumentation;

/**
 * Holds the names of stored settings as private key constants and the current values as public
 * fields. The stored key is the string value, not the Java identifier, and the two often differ:
 * sf_StockFatherSon reads "JALVAVIO_StockProdHierarchy" and sf_SimulateDocTypeId reads
 * "JALVAVIO_SimulateDocId". Changing a string stops matching settings already stored under the old
 * key, while renaming an identifier does not.
 */
public class AppHash
{
    /**
     * Reordering these values changes ordinal(), and renaming them changes name() and valueOf()
     * results, so the spellings are kept exactly as written.
     */
    public enum ChangePriceType
    {
        ChangeManualDiscount,
        OverridesBasePrice,
        OverrideBasePriceIgnoreDisocuntConditions
    }

    /**
     * The same ordering rule applies here: Disable has ordinal 0, LimitByOrderAmount 1 and
     * Unlimitted 2.
     */
    public enum CreditOnOrderType
    {
        Disable,
        LimitByOrderAmount,
        Unlimitted
    }

    /**
     * Nothing has ordinal 0 and Exit has ordinal 1.
     */
    public enum eMainScreenBackMode { Nothing , Exit }


    /**
     * The declaration order is the index order returned by GetIndex: Details is 0, Profile 1,
     * ExtendedDetails 2, ExtendedHTML 3 and Finance 4. Inserting or moving a constant shifts every
     * later index.
     */
    public enum CustomerDetailsTab{
        Details,
        Profile,
        ExtendedDetails,
        ExtendedHTML,
        Finance;

        /**
         * Returns the tab's declaration position. A null tab throws NullPointerException rather
         * than returning a fallback index.
         */
        public static int GetIndex(CustomerDetailsTab tab)
        {
            return tab.ordinal();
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
}
