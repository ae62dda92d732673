package com.jalvavio.BL;
import com.jalvavio.vending.Communication.BASE.BTConnectionManager;
import java.util.EnumSet;
import java.util.HashMap;

/**
 * Application settings held as public mutable fields with defaults, plus a few private members.
 * Nothing here guards writes, so any holder of the instance can change a setting at any time.
 */
public class AppHash {

    /**
     * These enums carry no explicit codes, so any lookup by ordinal() or by index into values()
     * depends on declaration order. Inserting or reordering constants shifts the ordinals of all
     * later ones.
     */
    public enum ProductSyncIdType {CustIDOut, CustRowId}

    public enum ProdListDiscountType {Discount, Price}

    public enum ProductRemarkType {TextBox, List};

    public enum RelatePaymentsBeforePay {NotAllowed, Allowed}

    public enum eMaxQuantityAlertType{Toast, AlertDialog};

    public enum GroupReceiptMode{NoGroup, ByDate, ByMonth, ByFutureDateRange, ByPastDateRange}

    public enum eAutomaticReceiptFifo{RemoveAnyRelatedAmountIfExist, NoInfluence, RemoveAnyRelatedAmountIfExistAndRelateFifo}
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

    public enum eAlternativePackagesView {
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
    public enum eProductPopMessageType{
        Never(0), OnItemShown(1), Once(2);

        private int m_Value;

        eProductPopMessageType(int value) {

            m_Value = value;
        }

        public int getValue () {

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
	 */
	private HashMap<String, String> parameters = new HashMap<String, String>();
	
	/**
	 * m_WorkDays and m_WorkDaysString both start null; neither is assigned in this class.
	 */
	private EnumSet<eDayWeek> m_WorkDays = null;
	private String m_WorkDaysString = null;


	/**
	 * From here on, most enum settings are initialized to a specific constant, so reading them
	 * never yields null unless a caller assigns null.
	 */
	public GroupReceiptMode GroupReceiptsMode = GroupReceiptMode.NoGroup;

	public eAutomaticReceiptFifo AutomaticReceiptFifo = eAutomaticReceiptFifo.NoInfluence;

	public eCalculateProfitType CalculateProfitType = eCalculateProfitType.ReferToCostPrice;

	public ePrinterConnectionType PrinterConnectionType = ePrinterConnectionType.InvokeCreateRfcommSocket;

    /**
     * The one enum-typed setting in this group left null by default, while its neighbours start at
     * a concrete constant. Code reading it has to allow for null.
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

}
