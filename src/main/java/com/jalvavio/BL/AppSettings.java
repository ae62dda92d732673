package com.jalvavio.BL;

import bluetooth.BluetoothConnector;
import java.util.EnumSet;
import java.util.HashMap;

/**
 * App settings
 */
public class AppSettings {
	
   	public enum GroupingMode {
		NoGroup, ByDate, ByMonth,ByFutureDateRange,ByPastDateRange
	}
	
	public enum RelatedAmountMode {
		RemoveAnyRelatedAmountIfExist, NoInfluence,RemoveAnyRelatedAmountIfExistAndRelateFifo
	}

	public enum PriceReference {
		/**
		 * The codes are the ordinal plus one, so the first constant has code 1. They are set
		 * explicitly, so reordering the constants keeps each code, and fromValue relies on no two
		 * constants sharing a code.
		 */
		ReferToCostPrice(1), ReferToCurrentPrice(2);

		private final int value;

		PriceReference(int value) {
			this.value = value;
		}

		// Returns the entry with the given numeric value, or null if none matches
		public static PriceReference fromValue(int value) {
			PriceReference[] values = values();
			PriceReference result = null;
			// There is no early exit, so the last match would win. The codes are distinct, so at
			// most one entry matches. Any other value, 0 included, falls through to null.
			for (PriceReference item : values) {
				if (item.getValue() == value) {
					result = item;
				}
			}
			return result;
		}

		public int getValue() {
			return value;
		}
	}

	public enum BluetoothSocketMethod {
		InvokeCreateRfcommSocket, CallCreateRfcommSocketToServiceRecord
	}

	public enum ViewStyle {
		OldView, NewView
	}
       
	public enum ItemKeyType {
		ProductCode,Barcode
	}

	public enum GoalSource {
		NoGoal, FromDatabase, FromFileAndDatabase, FromFileAndDatabaseAndAllForCustomer
	}

	public enum DesignFormat {
		NoDesign, CPCL, ByteCodes
	}

	public enum DiscountDisplayMode {
		ShowDiscount, HideDiscountAndShowPackagePrice
	}

	public enum NecessityLevel {
		Unknown1, Unknown2, Must
	}

	public enum QuantityType {
		Integer, DecimalByViewParameter
	}

	public enum PackageProgressDisplay {
		ShowRemainsToCompleteFullPackage, ShowProportionToSelectedPackage
	}

	public enum NavigationApp {
		Waze, GoogleMaps
	}

	public enum PrintSignatureMode {
		No, Yes, AskSignatureAndPrint
	}

	public enum CheckAction {
		NoCheck, Alert, Block
	}

	public enum VatMode {
		WithVat, WithoutVat
	}

	public enum YesNo {
		Yes, No
	}

	public enum RecentFilter {
		Off, RecentProducts, NonRecentProducts, NotSoldRecently
	}

	public enum ReasonInputMode {
		TextReason, SelectionsAndTextReason
	}

	public enum TextWrapMode {
		Cut, Wrap
	}

	public enum ShowFrequency {
		/**
		 * Each code equals the constant's ordinal here. Because the codes are explicit, adding or
		 * reordering constants does not shift an existing code.
		 */
		Never(0), OnItemShown(1), Once(2);

		private final int value;

		ShowFrequency(int value) {
			this.value = value;
		}
	}

	public enum ReferenceIdType {
		UserIdOut, RouteId
	}

	public enum CalculationMode {
		None, Calculate, CalculateOnlyOnClient, CalculateOnlyOnClientBySpecificCustomers
	}

	public enum CheckInfluenceMode {
		Influence, FutureChecksNotInfluence, ChecksNotInfluence
	}

	public enum HelpSource {
		FreeText, FromList, HelpList
	}

	public enum PrintMode {
		Off, On, OnCustomPaperSize
	}

	public enum TargetIdType {
		ByCustomerIDOut, ByTargetID
	}

	public enum AmountMode {
		Amount, AmountWithDiscount, QuantityInUnits
	}

	public enum AlertBlockMode {
		None, Alert, Block
	}

	public enum ChequeDateMode {
		DueDate, IssueDate
	}

	public enum ImageCropMode {
		CropCenter, FullPicture
	}

	public enum CommentLayoutMode {
		OneLine, AutoFitLinesByCommentLength
	}

	public enum CatalogMode {
		Flat, Hierarchy
	}

	public enum ProductSearchScope {
		SearchInAllProducts, SearchInCurrentFilter
	}

    public enum FieldRequirement {
		Optional, Mandatory, Alert, NotVisible,OptionalInAnswer
	}

	public enum EnabledState {
		Disabled, Enabled, ByDocType
	}

	public enum HelpListSource {
		FromList, HelpList
	}

	public enum CommentDisplayMode {
		DontShow, Show, ShowCustomerProductComment
	}

	public enum ProductJumpMode {
		SearchOnAllProducts, SearchProductInCategory, JumpToFirstProductInCategory
	}

	public enum ActivationMode {
		NotActive, Active, ActiveByDate, AlwaysSync
	}

	public enum LimitMode {
		Disable, LimitByOrderAmount, Unlimitted
	}

	public enum PriceOverrideMode {
		ChangeManualDiscount, OverridesBasePrice, OverrideBasePriceIgnoreDisocuntConditions
	}

	public enum AdjustmentType {
		Discount, Price
	}

	public enum CustomerIdType {
		CustIDOut, CustRowId
	}

	public enum InputType {
		TextBox, List
	}

	public enum AllowState {
		NotAllowed, Allowed
	}

	public enum CustomerViewType {
		Details, Profile, ExtendedDetails, ExtendedHTML, Finance
	}

	public enum MessageDisplayType {
		Toast, AlertDialog
	}

    private static AppSettings instance;
	/**
	 * A field with no initializer takes Java's default: 0 for numbers, false for booleans, and
	 * null for strings and enums. Everything up to the private cache fields starts that way until
	 * it is assigned.
	 */
	public  int stockStatusScreenOpt;
    public  int configMaskFlag;
	public boolean requestCreditCardCvv;
	public int pageSize;
	public String barcodePrefix;
	public int cacheSize;
	public int columnCount;
	public int mandatorySyncDays;
	public String barcodeSuffix;
	public String dailySalesReportEmail;
	public int relatedPaymentOptions;
	public int batchSize;
	public boolean disableSearchPastInvoiceLine;
	public int appFlags;
	public boolean allowSkip;
	public  int captureAddrInPRE;
	public String route;
	public boolean confirmDelete;
	public  int gpsAccuracy;
	public String mixMatchLogic;
	public boolean requireSignature;
	public  int  decimalDigitView;
	public String soDefaultPromoValue;
    public  int  decimalDigitCalc;
	public boolean showIntroScreenOnError;
    public int  decimalDigitPrintPrice;
	/**
	 * This field starts as null, as do priceOverrideMode, limitMode, adjustmentType,
	 * customerIdType, inputType, allowState and customerDefaultTab. Code that reads them must
	 * handle null, unlike the enum fields further down, which have defaults.
	 */
	public MessageDisplayType messageDisplayType;
    public  String customerCode;
    public  String accountCode;
    public  int  decimalDigitPrintQty;
    public String  reportTitle;
    public int  decimalDigitPrintQtyValue;
	public int orderApproval;
    public String  archiveReportTitle;
	public int mrNoonDelay;
	public boolean  hideCustSyncErrClsBtn;
	public int mrNoonDelayTimeLimit;
    public String  reportFooter;
    public String dbPath;
	public boolean keepDatabaseAfterSync;
	public int productPopMessageInPRE;
    public String serverUrl;
	public String printerAddress;
	public boolean keepNewDataOnSyncError;
	public String printerName;
	public int productPopMessageInSOD;
	public int orderMixMatchMode;
	public String companyName;
	public int maxPhotoForCheque;
	public boolean displayCustDiscOnLine;
	public int checkDetailFromList;
	public int askForReturnReason;
	public int failedCount;
	public int iconSize;
	public String agentName;
	public  int captureGpsType;
	public boolean updatePriceInPRE;
	public int backupTime;
	public int syncLogUploadTime;
	public String supportContact;
	public int admLogUploadTime;
	public String logoPath;
	public String defaultPaymentMethod;
	public int showTabDetails;
	public boolean noGoalForCustomer;
    public int documentViewOptions;
	public boolean allowShowRtTargetReport;
    public int omParameterForDocExecution;
    public double discountVariance;
	public boolean allowCheckRelatedAmount;
    public  int firstRowIndex;
    public double maxDiscountPercent;
    public  int lastRowIndex;
    public int defaultPriceFactor;
    public String currencySymbol;
    public double minOrderAmount;
    public int batchInterval;
    public  int baseDocBehavior;
    public int queueLimit;
    public PriceOverrideMode priceOverrideMode;
    public String emailSubject;
    public int salesHistory;
    public int relatedAmountWarning;
    public LimitMode limitMode;
    public String emailBody;
    public int relatedAmountWarningBehavior;
    public AdjustmentType adjustmentType;
    public String dateFormat;
	public  float gpsLimitInMeters;
	public  boolean inactiveDocBlock;
    public CustomerIdType customerIdType;
    public int relatedAmountDiscountedPriceDelta;
    public float maxCompressImageWidth;
    public int relatedAmountNetPriceDelta;
    public InputType inputType;
    public int productRenameOption;
    public String timeFormat;
    public String defaultWarehouse;
	public int groupLevel;
    public AllowState allowState;
    public int testServerType;
    public CustomerViewType customerDefaultTab;
	public boolean onlyChequePhoto;
    public int maxPort;
	public boolean printUseForm;
    public int readTimeout;
    public String uploadFolder;
    public String downloadFolder;
	public boolean onlyApproved;
    public int writeTimeout;
    public int baudRate;
    public int dataBits;
	public boolean customerNameByOutlvalue;
    public int stopBits;
    public int parityMode;
    public int flowControl;
    public String printerModel;
    public int deviceType;
    public String printerEncoding;
    public int keyboardMaxDigits;
    /**
     * This starts at 0, while documentCopies defaults to 1.
     */
    public int printerCopies;
    public int labelType;
    public int labelOffset;
    public int printMargin;
    public int densityLevel;
    public int speedLevel;
    public int printTimeout;
    public int maxLabelLength;
	private String cachedDays = null;
	boolean cacheLoaded = false;
	/**
	 * final pins the map object for the life of the instance, but its entries can still change. It
	 * is a raw type, so keys and values come back as Object and need casts.
	 */
	private final HashMap cacheMap = new HashMap<>();
	/**
	 * This is a raw EnumSet and stays null until assigned, unlike canEditPoNumberTypes, which
	 * starts as an empty set.
	 */
	private EnumSet selectedDays = null;
	private String currentUser = null;
	public GroupingMode groupingMode = GroupingMode.NoGroup;
    public RelatedAmountMode related_amountMode = RelatedAmountMode.NoInfluence;
    /**
     * This default has code 1 through getValue().
     */
    public PriceReference calcProfitType = PriceReference.ReferToCostPrice;
    public BluetoothSocketMethod bluetoothSocketMethod = BluetoothSocketMethod.InvokeCreateRfcommSocket;
    /**
     * This is explicitly null, the only field in this run without an enum default. Readers must
     * check for null before using it.
     */
    public BluetoothConnector.ConnectionType bluetoothConnectionType = null;
    public ViewStyle viewStyle = ViewStyle.OldView;
    public ItemKeyType itemKeyType = ItemKeyType.ProductCode;
	public GoalSource calculateGoal = GoalSource.NoGoal;
	public DesignFormat designFormat = DesignFormat.NoDesign;
	public DiscountDisplayMode discountDisplayMode = DiscountDisplayMode.ShowDiscount;
	public NecessityLevel necessityLevel = NecessityLevel.Unknown1;
	public QuantityType quantityType = QuantityType.Integer;
    public PackageProgressDisplay altPackagesView = PackageProgressDisplay.ShowRemainsToCompleteFullPackage;
	public NavigationApp gpsRouteType = NavigationApp.Waze;
	public PrintSignatureMode printShelfSurvey = PrintSignatureMode.No;
	public CheckAction checkAction = CheckAction.NoCheck;
	public  VatMode reportWithoutVat = VatMode.WithVat;
	public  YesNo noPopUserQuest = YesNo.No;
	public  PromotionRequestRepository.RequestRole promotionRequesterType = PromotionRequestRepository.RequestRole.Agent;
	public  RecentFilter defaultRecentProducts = RecentFilter.Off;
	public  ReasonInputMode codCustBlockType = ReasonInputMode.TextReason;
	public  TextWrapMode wrapMode = TextWrapMode.Wrap;
	public  ShowFrequency productPopMessage = ShowFrequency.Once;
	public  ReferenceIdType referenceIdType = ReferenceIdType.UserIdOut;
	public  CalculationMode calcCustBalance = CalculationMode.None;
	public  CheckInfluenceMode checksArInfluence = CheckInfluenceMode.Influence;
	public  HelpSource helpSource = HelpSource.FreeText;
	public  PrintMode printMode = PrintMode.Off;
	public  TargetIdType searchMixMatchByTarget = TargetIdType.ByCustomerIDOut;
	public AmountMode amountMode = AmountMode.AmountWithDiscount;
	public  AlertBlockMode alertBlockMode = AlertBlockMode.None;
	public  RouteSorter.SortMode orderType = RouteSorter.SortMode.REGULAR;
	public  ChequeDateMode dateKind = ChequeDateMode.DueDate;
	public ImageCropMode albumPicturesDesign = ImageCropMode.CropCenter;
	public CommentLayoutMode albumCommentsDesign = CommentLayoutMode.OneLine;
	public CatalogMode albumDefaultMode = CatalogMode.Flat;
	public ProductSearchScope defaultSearchOptions = ProductSearchScope.SearchInAllProducts;
	public  FieldRequirement allowSignNameDoc = FieldRequirement.Optional;
	/**
	 * The set is empty, not null, so contains() and iteration work at once. By default no
	 * PoDocumentFilter type is included.
	 */
	public  EnumSet canEditPoNumberTypes = EnumSet.noneOf(PoNumberHelper.PoDocumentFilter.class);
	public  EnabledState autoSelectPlannedDoc = EnabledState.Disabled;
	public  HelpListSource listSource = HelpListSource.FromList;
	public  boolean enableCancelPrint = false;
	public int minSignPadWidth = 0;
	public  boolean allowMultiSelect = false;
	public  boolean autoPrint = false;
	public  boolean allowPhoneDoc = false;
	public  boolean clearOnSave = true;
	public  boolean allowCreateDeals = false;
	public  boolean creditTypeBySortOnly = false;
	public  boolean havingReceiptBook = false;
	public  boolean keepHistory = true;
	public  boolean allowNegative = false;
	public boolean canSearchInInvoiceRt = false;
	public  boolean showLabels = false;
	public  CommentDisplayMode productCommentDisplay = CommentDisplayMode.DontShow;
	public int minSignPadHeight = 0;
	public int photoCountMin = 0;
	public  boolean enableSound = false;
	public  boolean enableVibration = true;
	public  boolean showIcons = false;
	public  boolean showAlerts = true;
	public  ProductJumpMode productSearchAction = ProductJumpMode.SearchOnAllProducts;
	public boolean skipUntilGps = false;
	public boolean skipOnGpsErr = false;
	public  boolean useGps = false;
	public  boolean allowOffline = false;
	public  boolean allowPartial = false;
	public  boolean showWarnings = false;
	public  boolean autoCalculate = false;
	public  boolean showSubtotal = false;
	public  boolean useCache = false;
    public  boolean keepOpen = false;
    public  boolean allowDiscount = false;
    public  boolean showCategories = false;
    public  boolean enableExport = true;
    public  boolean enableImport = false;
    public  boolean showBarcode = false;
    public  boolean allowReprint = false;
    public  boolean showStock = false;
    public  boolean showPrice = false;
    public  boolean showHeader = false;
    public  boolean allowReturns = true;
    public  boolean showQuantity = false;
    public  boolean allowBackorder = false;
    public  boolean showDates = false;
    public  boolean showNotes = false;
    public  boolean allowSubstitute = false;
    public  boolean showTax = false;
    public int documentCopies = 1;
    public  boolean showDiscountColumn = false;
    public  boolean showTotalRow = false;
    public  boolean allowPriceEdit = false;
    public  boolean showUnits = false;
    public  boolean autoSync = false;
    public int photoCountMax = 0;
    public int longCommentLength = 0;
    public  boolean showAgent = false;
    public  boolean allowSplit = false;
    public  boolean showSignatureBox = false;
    public  boolean showLogo = false;
    public  boolean allowRounding = false;
    public boolean extraDetailArchiveView = false;
    public boolean altCardShowRemain = false;
    public  boolean showOrderLines = true;
    public  boolean showVatColumn = true;
    public  boolean showFooterTotals = true;
    public  boolean quantitiesForCostumer = false;
    public boolean useExternalSounds = false;
    public boolean  displayAveragePrices = false;
    public int digitsAfterDot = 0;
    public boolean allowCopyFromLast = false;
    /**
     * This holds the int code of OptionLevel.Disabled rather than the enum itself. Comparisons
     * against this field must use the code.
     */
    public int optionLevel = OptionLevel.Disabled.value;
    public boolean useRemoteLog = false;
    public boolean useCentralLogin = false;
    public boolean loginForceNoPalmUser = false;
    public boolean automaticRemoveRelatedDiscount = false;
    public ActivationMode autoSyncMode = ActivationMode.NotActive;
    public boolean showProductImage = false;
    public boolean showPromotions = false;
    public boolean MustDefinePaymentForDoneSO = false;
    public boolean allowRetryEmailSend = false;
    public boolean preserveProductCodes = false;
    public boolean allowSignatureSkip = false;
    public boolean enableDetailsInPre = false;
    public boolean soPoForceSignName = false;
    public boolean allowDiscountOnlyOnMonthlySchedule = false;
    public boolean allowReviewIfErrNoteIsEmpty = false;
    public boolean allowEdit = true;
    public int creditTermByCustDoc = 0;
    public boolean enableOrderLines = false;
    public boolean allowBypass = false;
    public boolean developmentMode = false;
    public boolean allowCancel = false;
    public int newFreeItemHistory = 0;
    public boolean needToEditLoc = false;
    public boolean canEnterCancelledOrder = false;
    public boolean allowVoid = false;
    public boolean allowChecks = false;
    /**
     * This defaults to ToggleMode.Disabled, unlike the plain booleans around it. A check on it has
     * to compare enum constants, not test a flag.
     */
    public ToggleMode toggleMode = ToggleMode.Disabled;
    public boolean allowPaymentDetails = false;
    public boolean allowDigitalSignature = false;
    public boolean allowExpiredDaily = false;
    public boolean allowComments = true;
    public boolean allowItemCheckIn = true;
    public boolean allowTimerCheckIn = true;
    public boolean allowLocationComments = false;
    public boolean promotionHistory = false;
    public boolean packingList = false;
    public boolean allowTaxDiscount = false;
    public boolean allowOnlyItemRules = false;
    public boolean autoTransferOnPackingList = false;
    public boolean alertTransferredPackingList = false;
    public boolean showDiffBetweenCopies = false;
    public boolean allowReserveDocuments = false;
    public boolean releaseShelfReserve = false;
    public boolean allowBonusItemDetails = false;
    public boolean allowBonusForFreeQty = false;
    public VisibilityMode visibilityMode = VisibilityMode.DONT_SHOW;
    public boolean evaluateUrl = false;
    public boolean usePrevCheck = false;
    public boolean sendAllLogsInStartOfDay = false;
    public boolean canSearchInUrSc = false;
    public boolean deniedEmployee = false;
    public boolean allowSignatureOnPrint = false;
    public boolean allowGroupDiscount = false;
    public boolean showPriceOnList = true;
    public int qtyHistoryRange = 0;
    public boolean autoConfirm = false;
    public boolean allowUserChange = false;
    public boolean hideZeroLines = false;
    public ActivityState activityState = ActivityState.NotActive;
    /**
     * The type is long, so values past Integer.MAX_VALUE fit. The connection default of 100000 is
     * ten times the download default of 10000.
     */
    public long syncConnectionTimeout = 100000L;
    public long syncDownloadTimeout = 10000L;
    public int maxRetries = 5;
    /**
     * These strings default to "" rather than null, so they can be concatenated or measured
     * without a null check. A null would print as the text "null" when concatenated.
     */
    public String payMethod = "";
    public String headerText = "";
    public String footerText = "";
    public String receiptHeader = "";
    public String receiptFooter = "";
    public String invoiceHeader = "";
    public String invoiceFooter = "";
    public String orderHeader = "";
    public String orderFooter = "";
    public String returnHeader = "";
    public String returnFooter = "";
    public String paymentHeader = "";
    public String paymentFooter = "";
    public String deliveryHeader = "";
    public String deliveryFooter = "";
    public String creditHeader = "";
    public String creditFooter = "";
    public String quoteHeader = "";
    public String quoteFooter = "";
    public String stockHeader = "";
    public String stockFooter = "";
    public String surveyHeader = "";
    public String surveyFooter = "";
    public String defaultComment = "";
    public String defaultCity = "";
    public int minQuantity = 0;
    public int quantityStep = 1;
    /**
     * The default range is 0 to 65535 in steps of 1, which gives 65536 allowed values. If
     * minQuantity is raised above maxQuantity, no quantity can fit.
     */
    public int maxQuantity = 65535;
    public int defaultPriceLevel = 0;
    public int defaultPriceList = 0;
    /**
     * The default package is 1, while defaultPriceLevel and defaultPriceList default to 0.
     */
    public int defaultPackage = 1;
    public int questionnairesOptions = 0;
    public int decisionsOptions = 0;
    public int showErrorOption = 0;
    public int newCustDetailsFields = 0;
    public int failedMoveFilesTransfer = 0;
    public int syncRetryCount = 1;
    public int lineIndex = 0;
    public int lastErrorCode = 0;
    public int paperWidth = 0;
    public int paperHeight = 0;
    public int leftMargin = 0;
    /**
     * 3000 ms is 3 seconds. scanDelayMillis below is 300 ms, a tenth of that.
     */
    public int maxWaitMillis = 3000;
    public int topMargin = 0;
    public int bottomMargin = 0;
    /**
     * This defaults to 100, while batchSize, batchInterval and queueLimit above have no
     * initializer and start at 0.
     */
    public int batchLimit = 100;
    public int rightMargin = 0;
    public int scanDelayMillis = 300;
    public int customerListSort = 0;
    public int productListSort = 0;
}
