/*
 * Loads the application's parameters into one shared object and exposes each one as a public
 * field. getInstance creates the object, then loadParameters seeds cacheMap from loadDefaults and
 * overlays the pairs read from pda_Parameters.dat, or else from Parameters.xml. loadSettings then
 * copies each key into its fields through small parsers that fall back to the field's current
 * value. Stored preferences then override two fields, the external folder is resolved, cacheMap is
 * emptied and crash-report keys are set. Most enums are decoded from the stored number by ordinal,
 * so constant order is part of the format; the remaining methods expand bit-flag fields into
 * EnumSets and format numbers.
 */
package com.jalvavio.BL;

import bluetooth.BluetoothConnector;
import java.util.EnumSet;
import java.util.HashMap;
import android.content.SharedPreferences;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import app.helpers.AnalyticsLogger;
import app.helpers.CrashReporter;
import com.jalvavio.Utilities.DebugManager;
import app.helpers.XmlDataReader;
import app.helpers.XmlReader;
import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import android.content.SharedPreferences.Editor;
import android.util.Log;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * App settings
 *
 * Holds application settings as string pairs in a single map that loadDefaults fills. Flags and
 * numbers are stored as their decimal text, such as "0", "1" or "20000", so readers convert the
 * value when they read it.
 */
public class AppSettings {
	
	/**
	 * Decoded from JALVAVIO_GroupArByDate by ordinal: 0 is NoGroup, 1 ByDate, 2 ByMonth, 3
	 * ByFutureDateRange and 4 ByPastDateRange. Reordering or inserting constants changes what
	 * every stored number means. A number of 5 or more makes enumValue throw internally, so
	 * groupingMode keeps its previous value.
	 */
	public enum GroupingMode{
		NoGroup,
		ByDate,
		ByMonth,
		ByFutureDateRange,
		ByPastDateRange
	}
	
	/**
	 * Decoded by ordinal from JALVAVIO_AutomaticReceiptFifo. loadDefaults stores "1", so without a
	 * file entry related_amountMode becomes NoInfluence, the same constant as its initializer.
	 */
	public  enum RelatedAmountMode{
		RemoveAnyRelatedAmountIfExist,
		NoInfluence,
		RemoveAnyRelatedAmountIfExistAndRelateFifo
	};

	/**
	 * Unlike the ordinal-decoded enums, this one is looked up by its explicit value through
	 * fromValue. JALVAVIO_CalcProfitType "1" gives ReferToCostPrice and "2" gives
	 * ReferToCurrentPrice. Any other number yields null, and loadSettings then keeps the current
	 * calcProfitType.
	 */
	public enum PriceReference {
		ReferToCostPrice(1), ReferToCurrentPrice(2);

		private final int value;

		PriceReference(int value) {
			this.value = value;
		}

		// Returns the entry with the given numeric value, or null if none matches
		public static PriceReference fromValue(int value) {
			// The loop has no early exit, so every constant is checked. With the distinct values 1
			// and 2 at most one constant matches, and an input such as 0 or 3 leaves result null.
			PriceReference[] values = values();
			PriceReference result = null;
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

	/**
	 * Decoded by ordinal from JALVAVIO_PrinterType, whose default "0" selects
	 * InvokeCreateRfcommSocket. BluetoothConnectMode further down has the same two constants and
	 * is read from the same key into bluetoothConnectMode, so both enums must keep the same order
	 * to agree.
	 */
	public enum BluetoothSocketMethod {
		InvokeCreateRfcommSocket, CallCreateRfcommSocketToServiceRecord
	}

	/**
	 * Decoded by ordinal from JALVAVIO_ErpAnswerType; the default "0" gives OldView. ViewMode
	 * below reads the same key into erpAnswerType, so the two enums must list their constants in
	 * the same order.
	 */
	public enum ViewStyle {
		OldView, NewView
	}
       
	/**
	 * Decoded by ordinal from JALVAVIO_ProdDisplayID; the default "0" picks ProductCode and "1"
	 * picks Barcode.
	 */
	public enum ItemKeyType{
		ProductCode,
		Barcode
	}

	/**
	 * Decoded by ordinal from JALVAVIO_CalculateGoal. The default "0" is NoGoal, and 3 is the
	 * largest number that maps to a constant.
	 */
	public enum GoalSource{
		NoGoal,
		FromDatabase,
		FromFileAndDatabase,
		FromFileAndDatabaseAndAllForCustomer
	}

	/**
	 * Decoded by ordinal from JALVAVIO_PrinterDesignType: the default 0 gives NoDesign, 1 gives
	 * CPCL and 2 gives ByteCodes.
	 */
	public enum DesignFormat{
		NoDesign,
		CPCL,
		ByteCodes
	}

	/**
	 * Decoded by ordinal from JALVAVIO_ArchiveLineViewMode. DiscountDisplay near the end of the
	 * class has the same constants and is read from the same key, so discountDisplayMode and
	 * archiveLineViewMode turn one number into the same position.
	 */
	public enum DiscountDisplayMode {
		ShowDiscount, HideDiscountAndShowPackagePrice
	}

	/**
	 * Decoded by ordinal from JALVAVIO_CaptureGPSCustNew; the default "0" gives Unknown1 and "2"
	 * gives Must. ValidationLevel repeats these three constants for validationLevel, which is read
	 * from the same key.
	 */
	public enum NecessityLevel {
		Unknown1, Unknown2, Must
	}

	/**
	 * Decoded by ordinal from JALVAVIO_GoalViewFormat, whose default is 0 (Integer). The constant
	 * named Integer is a member of this enum only, so Integer.parseInt elsewhere in the class
	 * still refers to java.lang.Integer.
	 */
	public enum QuantityType{
		Integer,
		DecimalByViewParameter
	}

	/**
	 * Decoded by ordinal from JALVAVIO_AltPackagesView; the default "0" keeps
	 * ShowRemainsToCompleteFullPackage.
	 */
	public enum PackageProgressDisplay{
		ShowRemainsToCompleteFullPackage,
		ShowProportionToSelectedPackage
	}

	/**
	 * Decoded by ordinal from JALVAVIO_GpsRouteType: 0 is Waze and 1 is GoogleMaps; the default is
	 * 0.
	 */
	public enum NavigationApp{
		Waze,
		GoogleMaps
	}

	/**
	 * Decoded by ordinal from JALVAVIO_PrintShelfSurvey: 0 is No, 1 is Yes and 2 is
	 * AskSignatureAndPrint; the default is 0.
	 */
	public enum PrintSignatureMode{
		No,
		Yes,
		AskSignatureAndPrint
	}

	/**
	 * Decoded by ordinal from JALVAVIO_CheckStockLevelUD: 0 is NoCheck, 1 is Alert and 2 is Block;
	 * the default is 0.
	 */
	public enum CheckAction{
		NoCheck,
		Alert,
		Block
	}

	/**
	 * Decoded by ordinal from JALVAVIO_ReportWithoutVAT, so the stored "0" means WithVat and "1"
	 * means WithoutVat.
	 */
	public enum VatMode{
		WithVat,
		WithoutVat
	}

	/**
	 * Yes is listed first, so ordinal 0 is Yes. JALVAVIO_NoPopUserQuest defaults to "0", so on
	 * every load without a file entry for that key, noPopUserQuest changes from its initializer No
	 * to Yes.
	 */
	public enum YesNo{
		Yes,		
		No
	}	

	/**
	 * Not decoded by ordinal. loadSettings maps the JALVAVIO_DefaultRecentProducts text "1" to
	 * RecentProducts and "2" to NonRecentProducts, and anything else, including "3", to Off.
	 * NotSoldRecently is therefore never produced by the loader.
	 */
	public enum RecentFilter{
		Off,
		RecentProducts,
		NonRecentProducts,
		NotSoldRecently

	}

	/**
	 * Decoded by ordinal from JALVAVIO_CodCustBlockType; the default "0" gives TextReason.
	 */
	public enum ReasonInputMode{
		TextReason,
		SelectionsAndTextReason
	}

	/**
	 * Decoded by ordinal from JALVAVIO_WrapOversizeRowsPrint, whose default "1" selects Wrap, the
	 * same constant as wrapMode's initializer.
	 */
	public enum TextWrapMode{
		Cut,
		Wrap
	}

	/**
	 * The stored number is decoded by ordinal, not through value; here the two agree: 0 is Never,
	 * 1 is OnItemShown and 2 is Once. loadDefaults has no JALVAVIO_ProductPopMessage entry, so
	 * without a file value productPopMessage stays Once.
	 */
	public enum ShowFrequency {
		Never(0), OnItemShown(1), Once(2);

		private final int value;

		ShowFrequency(int value) {
			this.value = value;
		}
	}

	/**
	 * Decoded by ordinal from JALVAVIO_PODSyncDataIDType. That key has no default entry, so
	 * referenceIdType stays UserIdOut unless the file sets it.
	 */
	public enum ReferenceIdType{
		UserIdOut,
		RouteId
	}

	/**
	 * Decoded by ordinal from JALVAVIO_CalcCustBalance. The default "0" is None, and 3 selects
	 * CalculateOnlyOnClientBySpecificCustomers.
	 */
	public enum CalculationMode{
		None,
		Calculate,
		CalculateOnlyOnClient,
		CalculateOnlyOnClientBySpecificCustomers

	};

	/**
	 * Decoded by ordinal from JALVAVIO_ChecksARInfluence; the default "0" gives Influence.
	 */
	public enum CheckInfluenceMode{
		Influence,
		FutureChecksNotInfluence,
		ChecksNotInfluence
	};

	/**
	 * Decoded by ordinal from JALVAVIO_SelectCustomersStreet; the default "0" gives FreeText.
	 * HelpListSource below has no FreeText, so the same number names a different constant there;
	 * that enum is read from JALVAVIO_SelectStreet.
	 */
	public enum HelpSource{
		FreeText,
		FromList,
		HelpList
	}

	/**
	 * Decoded by ordinal from JALVAVIO_IsPrintWithPapers: 0 is Off, 1 is On and 2 is
	 * OnCustomPaperSize.
	 */
	public enum PrintMode{
		Off,
		On,
		OnCustomPaperSize
	}

	/**
	 * Decoded by ordinal from JALVAVIO_SearchMixMatchByTarget. loadDefaults leaves this key out,
	 * so the initializer ByCustomerIDOut holds unless the file sets a value.
	 */
	public enum TargetIdType{
		ByCustomerIDOut,
		ByTargetID
	};

	/**
	 * Decoded by ordinal from JALVAVIO_GoalsType. The default "1" selects AmountWithDiscount, the
	 * same constant as the field initializer; "2" would give QuantityInUnits.
	 */
	public enum AmountMode{
		Amount,
		AmountWithDiscount,
		QuantityInUnits
	}

	/**
	 * Decoded by ordinal from JALVAVIO_CheckPriceZero, which has no default entry. alertBlockMode
	 * stays None unless the file stores 1 (Alert) or 2 (Block).
	 */
	public enum AlertBlockMode{
		None, 
		Alert,
		Block
	}

	/**
	 * Decoded by ordinal from JALVAVIO_GroupReceiptDateMode. That key is absent from the defaults,
	 * so dateKind stays DueDate unless the file sets it.
	 */
	public enum ChequeDateMode{
		DueDate,
		IssueDate
	}

	/**
	 * ImageCropMode, CommentLayoutMode and CatalogMode are decoded by ordinal from
	 * JALVAVIO_AlbumPicturesDesign, JALVAVIO_AlbumCommentsDesign and JALVAVIO_AlbumDefaultMode.
	 * Each key defaults to "0", which is the first constant.
	 */
	public enum ImageCropMode{
		CropCenter,
		FullPicture
	}

	public enum CommentLayoutMode{
		OneLine,
		AutoFitLinesByCommentLength
		
	}

    public enum CatalogMode {
        Flat,
        Hierarchy
    }

	/**
	 * Decoded by ordinal from JALVAVIO_DefaultSearchOptions; the default "0" gives
	 * SearchInAllProducts.
	 */
	public enum ProductSearchScope{
		SearchInAllProducts,
		SearchInCurrentFilter
	}

	/**
	 * Decoded by ordinal from JALVAVIO_AllowSignNameDoc, from 0 (Optional) up to 4
	 * (OptionalInAnswer); the default is 0.
	 */
	public enum FieldRequirement{
		Optional,
		Mandatory,
		Alert,
		NotVisible,
		OptionalInAnswer
	}

	/**
	 * Decoded by ordinal from JALVAVIO_AutoSelectPlannedDoc; the default "0" gives Disabled and
	 * "2" gives ByDocType.
	 */
	public enum EnabledState{
		Disabled,
		Enabled,
		ByDocType
	}

	/**
	 * Decoded by ordinal from JALVAVIO_SelectStreet; the default "0" gives FromList.
	 */
	public enum HelpListSource{
		FromList,
		HelpList
	}

	/**
	 * Decoded by ordinal from JALVAVIO_ShowCommentOnAlbum; the default "0" gives DontShow.
	 */
	public enum CommentDisplayMode{
		DontShow,
		Show,
		ShowCustomerProductComment
	}

	/**
	 * Decoded by ordinal from JALVAVIO_SearchProductInCat; the default "0" gives
	 * SearchOnAllProducts.
	 */
	public enum ProductJumpMode{
		SearchOnAllProducts,
		SearchProductInCategory,
		JumpToFirstProductInCategory		
	}

	public enum ActivationMode {
		NotActive, Active, ActiveByDate, AlwaysSync
	}

	/**
	 * Decoded by ordinal from JALVAVIO_AllowCreditOnOrder, whose default "0" gives Disable.
	 * loadSettings decodes that key twice, into limitMode and allowCreditOnOrder, so both fields
	 * come from the same number.
	 */
	public enum LimitMode {
		Disable,
		LimitByOrderAmount,
		Unlimitted
	}

	/**
	 * Decoded by ordinal from JALVAVIO_OverridesBasePrice, default "0". ManualDiscountMode repeats
	 * these constants and is read from the same key into amountRule and manualDiscountMode. For an
	 * out-of-range number, priceOverrideMode becomes ChangeManualDiscount rather than keeping its
	 * old value, because loadSettings passes that constant as the fallback.
	 */
	public enum PriceOverrideMode {
		ChangeManualDiscount, OverridesBasePrice, OverrideBasePriceIgnoreDisocuntConditions
	}

	/**
	 * Chosen by text from JALVAVIO_ProdListDiscountType, not by ordinal. Exactly "0" gives
	 * Discount, and any other text, such as "1" or "x", gives Price.
	 */
	public enum AdjustmentType {
		Discount, Price
	}

	/**
	 * Chosen by text from JALVAVIO_ProductSyncIdType: "0" gives CustIDOut and any other text gives
	 * CustRowId. CustomerIdMode is filled the same way into customerKey.
	 */
	public enum CustomerIdType {
		CustIDOut, CustRowId
	}

	public enum InputType {
		TextBox, List
	}

	/**
	 * Only the text "1" in JALVAVIO_RelateBeforeReceipt gives Allowed. "0", "2" or a missing key
	 * all give NotAllowed, because the fallback text is "0".
	 */
	public enum AllowState{
		NotAllowed,
		Allowed
	}

	/**
	 * Decoded by ordinal from JALVAVIO_CustomerDefaultTab; the default "0" gives Details. The key
	 * fills both customerDefaultTab and customerViewType, and an out-of-range number sets each of
	 * them to Details instead of keeping the old value.
	 */
	public enum CustomerViewType
	{
		Details,
		Profile,
		ExtendedDetails,
		ExtendedHTML,
		Finance
	};

	/**
	 * Decoded by ordinal from JALVAVIO_MaxQtyAlertType, which loadDefaults leaves out. Without a
	 * file value, messageDisplayType is Toast, the fallback passed in loadSettings.
	 */
	public enum MessageDisplayType {
		Toast, AlertDialog
	}

    /**
     * Holds the single object that getInstance hands out. It is assigned before loadParameters
     * runs, so code reached during the load that calls getInstance gets this same, partly loaded
     * object instead of starting a second load.
     */
    private static AppSettings instance;
	public  int stockStatusScreenOpt;
	public int draftDocument;
    public  int configMaskFlag;
	public boolean requestCreditCardCvv;
	/**
	 * Read from JALVAVIO_documentViewOptions, the same key as documentViewOptions. A parsable file
	 * value therefore lands in both fields.
	 */
	public int pageSize;
	public String barcodePrefix;
	/**
	 * Read from JALVAVIO_productListCache, which has no default entry, so it stays 0 unless the
	 * file supplies a number.
	 */
	public int cacheSize;
	public int columnCount;
	public int mandatorySyncDays;
	public String barcodeSuffix;
	public String dailySalesReportEmail;
	public int relatedPaymentOptions;
	public int batchSize;
	public boolean disableSearchPastInvoiceLine;
	// bit 1 adds one to the customer sync mode values
	public int appFlags;
	public boolean allowSkip;
	public  int captureAddrInPRE;
	public String route;
	/**
	 * Read from JALVAVIO_PODMode, which also sets skipOnGpsErr. The default "0" leaves both false,
	 * and only "1" turns them on.
	 */
	public boolean confirmDelete;
	public  int gpsAccuracy;
	public String mixMatchLogic;
	public boolean requireSignature;
	/**
	 * Read from JALVAVIO_DecimalDigitView, default "2". formatNumberOption uses it as the count of
	 * fraction digits, so with 2 the text "1234.5" is printed as 1,234.50 under a US default
	 * locale.
	 */
	public  int  decimalDigitView;
	public String soDefaultPromoValue;
    public  int  decimalDigitCalc;
	public boolean showIntroScreenOnError;
    public int  decimalDigitPrintPrice;
	public MessageDisplayType messageDisplayType;
    public  String customerCode;
    public  String accountCode;
    /**
     * Read from JALVAVIO_DecimalDigitPrintQty, default "0". decimalDigitPrintQtyValue is read from
     * the same key, so both fields hold the same number after a load.
     */
    public  int  decimalDigitPrintQty;
    public String  reportTitle;
    public int  decimalDigitPrintQtyValue;
	public int orderApproval;
    public String  archiveReportTitle;
	public int mrNoonDelay;
	public boolean  hideCustSyncErrClsBtn;
	public int mrNoonDelayTimeLimit;
    public String  reportFooter;
    /**
     * Read from JALVAVIO_PKP2. loadDefaults has no entry for that key, so the field stays null
     * unless the file supplies it; logoPath is read the same way from JALVAVIO_PKP1.
     */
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
	/**
	 * Read from JALVAVIO_productLineViewOpt, whose default is "63", so it equals
	 * productLineViewOpt after a load.
	 */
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
    /**
     * Read from JALVAVIO_AllowExtraFieldSearch, default "0". photoCountMax is read from the same
     * key.
     */
    public  int firstRowIndex;
    public double maxDiscountPercent;
    public  int lastRowIndex;
    public int defaultPriceFactor;
    /**
     * Read from JALVAVIO_ManagerAppGenBlkDesc, which has no default, so it stays null without a
     * file value; dateFormat is read the same way from JALVAVIO_ManagerAppGenBlkName.
     */
    public String currencySymbol;
    public double minOrderAmount;
    public int batchInterval;
    public  boolean baseDocBehavior;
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
    /**
     * Read as a double from JALVAVIO_MaxCompressImageWidth (default "1080") and raised to at least
     * 1.0. "0" or "-5" therefore give 1.0, and an unparsable value gives 1080.
     */
    public float maxCompressImageWidth;
    public int relatedAmountNetPriceDelta;
    public InputControlType inputType;
    public int productRenameOption;
    public String timeFormat;
    public String defaultWarehouse;
	public int groupLevel;
    public AllowState allowState;
    public int testServerType;
    public CustomerViewType customerDefaultTab;
	public boolean onlyChequePhoto;
    /**
     * Read from JALVAVIO_CustomerFilterOption, whose default is "65535".
     */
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
    /**
     * stopBits, parityMode and flowControl come from JALVAVIO_SelectPrintCopies,
     * JALVAVIO_ReprintRequest and JALVAVIO_IsKitManagement. Each of these defaults to "0".
     */
    public int stopBits;
    public int parityMode;
    public int flowControl;
    public String printerModel;
    public int deviceType;
    public String printerEncoding;
    /**
     * JALVAVIO_KeyboardMaxDigits has no default entry, so this keeps its initializer 5 unless the
     * file sets another number.
     */
    public int keyboardMaxDigits = 5;
    /**
     * Read from JALVAVIO_RecentProductDisplay, default "1".
     */
    public int printerCopies;
    public int labelType;
    /**
     * Read from JALVAVIO_DelayBeforePrint, the key that also feeds delayBeforePrint; both are 0 by
     * default.
     */
    public int labelOffset;
    public int printMargin;
    public int densityLevel;
    public int speedLevel;
    /**
     * Read from JALVAVIO_DelayAfterPrint, whose default is "3000".
     */
    public int printTimeout;
    /**
     * Read from JALVAVIO_PrintSleepLine, default "100", the same key and value as printSleepLine.
     */
    public int maxLabelLength;
	/**
	 * Holds the external folder path that initExternalPath resolves and getExternalPath returns.
	 * Once set it is never recomputed, and it stays null while showLabels is false.
	 */
	private String cachedDays = null;
	boolean cacheLoaded = false;
	/**
	 * final pins the map object for the life of the instance, but its entries can still change. It
	 * is a raw type, so keys and values come back as Object and need casts.
	 *
	 * This map holds parameter name/value pairs only during loadParameters. It is cleared at both
	 * the start and the end of that method.
	 *
	 * This raw HashMap maps String keys, all prefixed "JALVAVIO_", to String values. Because it is
	 * untyped, values come back as Object and must be cast. The reference is final, so
	 * loadDefaults refills this same map instead of replacing it.
	 */
	private final HashMap cacheMap = new HashMap<>();
	/**
	 * The pairs read from pda_Parameters.dat or Parameters.xml by the last load, before any default
	 * is added. Unlike cacheMap it is kept after loading, because AppHash loads its settings from
	 * it, so the file is read once and both classes start from the same values.
	 */
	private final HashMap<String, String> loadedParameters = new HashMap<>();
	/**
	 * Built lazily by getSelectedDays and kept afterwards. A new load on the same object does not
	 * reset it.
	 */
	private EnumSet selectedDays = null;
	/**
	 * Holds the JALVAVIO_WorkDaysInWeek text, default "1234567". getSelectedDays turns each
	 * character into one day number.
	 */
	private String currentUser = null;
	public GroupingMode groupingMode = GroupingMode.NoGroup;
    public RelatedAmountMode related_amountMode = RelatedAmountMode.NoInfluence;
    public PriceReference calcProfitType = PriceReference.ReferToCostPrice;
    public BluetoothSocketMethod bluetoothSocketMethod = BluetoothSocketMethod.InvokeCreateRfcommSocket;
    /**
     * Starts null. JALVAVIO_DexConnectionType defaults to "0", so after a load it holds
     * ConnectMethod constant number 0 if that enum has one. dexConnectionType is read from the
     * same key.
     */
    public BluetoothConnector.ConnectMethod bluetoothConnectionType = null;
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
	 * Filled from the bits of JALVAVIO_IsCanEditPONumber: bit 1 adds NotTransmittedDocuments and
	 * bit 2 adds TransmittedDocuemnts, so 3 adds both and the default 0 adds neither. loadSettings
	 * only adds to this set.
	 */
	public  EnumSet canEditPoNumberTypes = EnumSet.noneOf(PoNumberHelper.PoDocumentFilter.class);
	public  EnabledState autoSelectPlannedDoc = EnabledState.Disabled;
	public  HelpListSource listSource = HelpListSource.FromList;
	public  boolean enableCancelPrint = false;
	/**
	 * Read from JALVAVIO_AskForReturnReason, the same key that fills askForReturnReason and
	 * minSignPadHeight; all three are 0 by default.
	 */
	public int minSignPadWidth = 0;
	public  boolean allowMultiSelect = false;
	public  boolean autoPrint = false;
	public  boolean allowPhoneDoc = false;
	/**
	 * Starts true, but JALVAVIO_DataFromCustFinance defaults to "0", so a load without a file
	 * value makes it false.
	 */
	public  boolean clearOnSave = true;
	public  boolean allowCreateDeals = false;
	public  boolean creditTypeBySortOnly = false;
	public  boolean havingReceiptBook = false;
	/**
	 * Starts true, but JALVAVIO_PrintItemTextFile defaults to "0", so after a load it is false
	 * unless the file stores "1".
	 */
	public  boolean keepHistory = true;
	public  boolean allowNegative = false;
	public boolean canSearchInInvoiceRt = false;
	// when set, files are kept on the external SD card
	public  boolean showLabels = false;
	public  CommentDisplayMode productCommentDisplay = CommentDisplayMode.DontShow;
	public int minSignPadHeight = 0;
	public int photoCountMin = 0;
	public  boolean enableSound = false;
	public  boolean enableVibration = true;
	public  boolean showIcons = false;
	/**
	 * Starts true, but JALVAVIO_SendInvoiceByMail defaults to "0", so a load makes it false unless
	 * the file stores "1".
	 */
	public  boolean showAlerts = true;
	public  ProductJumpMode productSearchAction = ProductJumpMode.SearchOnAllProducts;
	public boolean skipUntilGps = false;
	public boolean skipOnGpsErr = false;
	public  boolean useUserOrderProcess = false;
	public  boolean allowOffline = false;
	public  boolean allowPartial = false;
	public  boolean showWarnings = false;
	public  boolean autoCalculate = false;
	public  boolean showSubtotal = false;
	public  boolean useCache = false;
    public  boolean keepOpen = false;
    public  boolean allowDiscount = false;
    public  boolean showCategories = false;
    /**
     * Starts true, but it is read from JALVAVIO_RoundWithoutZeros, default "0", so it becomes
     * false after a load.
     */
    public  boolean enableExport = true;
    public  boolean enableImport = false;
    public  boolean showBarcode = false;
    public  boolean allowReprint = false;
    public  boolean showStock = false;
    public  boolean showPrice = false;
    public  boolean showHeader = false;
    /**
     * Starts true, but it is read from JALVAVIO_DisplayBonusType, default "0", so it becomes false
     * after a load.
     */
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
    public  boolean showExtraQuantity = false;
    public  boolean showLogo = false;
    public  boolean allowRounding = false;
    public boolean extraDetailArchiveView = false;
    public boolean altCardShowRemain = false;
    /**
     * Read from JALVAVIO_IsShowDealsCategory, default "1", so it stays true after a load.
     */
    public  boolean showOrderLines = true;
    /**
     * loadDefaults puts JALVAVIO_RestoreShelfSurvey twice, first "0" and then "1". The later put
     * replaces the earlier one, so this flag reads true and value48 reads 1.
     */
    public  boolean restoreShelfSurvey = true;
    public  boolean showFooterTotals = true;
    public  boolean quantitiesForCostumer = false;
    public boolean useExternalSounds = false;
    public boolean  displayAveragePrices = false;
    public int digitsAfterDot = 0;
    public boolean allowCopyFromLast = false;
    /**
     * This holds the int code of ItemViewState.Disabled rather than the enum itself. Comparisons
     * against this field must use the code.
     */
    public int optionLevel = ItemViewState.Disabled.value;
    public boolean useRemoteLog = false;
    public boolean useCentralLogin = false;
    public boolean loginForceNoPalmUser = false;
    public boolean automaticRemoveRelatedDiscount = false;
    public SyncState autoSyncMode = SyncState.NotActive;
    public boolean showProductImage = false;
    public boolean showPromotions = false;
    public boolean MustDefinePaymentForDoneSO = false;
    public boolean allowRetryEmailSend = false;
    public boolean preserveProductCodes = false;
    public boolean allowSignatureSkip = false;
    public boolean enableDetailsInPre = false;
    /**
     * Its fallback is the literal true, not the current value. JALVAVIO_SOPO_ForceSignName
     * defaults to "1", so the field is true unless the file stores some other text.
     */
    public boolean soPoForceSignName = false;
    public boolean allowDiscountOnlyOnMonthlySchedule = false;
    public boolean allowReviewIfErrNoteIsEmpty = false;
    /**
     * JALVAVIO_BarcodeScanExtraChars has no default entry, so this keeps its initializer true
     * unless the file sets the key.
     */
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
     * This defaults to TaxCalcMode.Disabled, unlike the plain booleans around it. A check on it has
     * to compare enum constants, not test a flag.
     */
    public TaxCalcMode toggleMode = TaxCalcMode.Disabled;
    public boolean allowPaymentDetails = false;
    public boolean allowDigitalSignature = false;
    public boolean allowExpiredDaily = false;
    /**
     * Read from JALVAVIO_ManagePaymentPrint, default "1", so it stays true after a load.
     */
    public boolean allowComments = true;
    /**
     * allowItemCheckIn, allowTimerCheckIn and showDivider are all read from
     * JALVAVIO_IsMinDateValidator, default "1". One file value therefore switches all three
     * together.
     */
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
    public ShowAlertLevel visibilityMode = ShowAlertLevel.DONT_SHOW;
    public boolean evaluateUrl = false;
    public boolean usePrevCheck = false;
    public boolean sendAllLogsInStartOfDay = false;
    public boolean canSearchInUrSc = false;
    public boolean deniedEmployee = false;
    public boolean allowSignatureOnPrint = false;
    public boolean allowGroupDiscount = false;
    /**
     * Read from JALVAVIO_ShowAutoSaveRouteDocs, default "1", which also feeds showGroupHeaders.
     */
    public boolean showPriceOnList = true;
    public int qtyHistoryRange = 0;
    public boolean autoConfirm = false;
    public boolean allowUserChange = false;
    public boolean hideZeroLines = false;
    public PlusMinusMode activityState = PlusMinusMode.NotActive;
    /**
     * loadSettings does not assign it, so it keeps 100000.
     */
    public long syncConnectionTimeout = 100000L;
    /**
     * Read with longValue from JALVAVIO_GCMRegisterTimeout, which has no default entry, so it
     * stays 10000 unless the file sets it.
     */
    public long syncDownloadTimeout = 10000L;
    /**
     * Read from JALVAVIO_ElapseStockPWDType, default "5"; decimalPlaces uses the same key.
     */
    public int maxRetries = 5;
    /**
     * Read from JALVAVIO_ExtraStockName, default "". The same key fills extraQuantityCaption, and
     * showExtraQuantity is true only when this text is not empty.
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
    public int archivePrintCopies = 1;
    /**
     * Read from JALVAVIO_CheckAccountCode, whose default is "1", so after a load it holds 1 rather
     * than 65535. accountCodeValidation is read from the same key.
     */
    public int maxQuantity = 65535;
    public int changePriceByList = 0;
    public int defaultPriceList = 0;
    /**
     * The default package is 1, while changePriceByList and defaultPriceList default to 0.
     */
    public int defaultPackage = 1;
    public int questionnairesOptions = 0;
    public int decisionsOptions = 0;
    public int showErrorOption = 0;
    public int newCustDetailsFields = 0;
    public int failedMoveFilesTransfer = 0;
    /**
     * Read from ASKIPOD2_CalcTotalMethod, which has no default entry, so it stays 1 without a file
     * value.
     */
    public int calcTotalMethod = 1;
    public int stockTypeDisplay = 0;
    public int delayBeforePrint = 0;
    public int productLineViewOpt = 0;
    public int alertPackagePercent = 0;
    public int podAllowPaymentAr = 0;
    /**
     * 3000 ms is 3 seconds. retryPrintTime below is 300 ms, a tenth of that.
     */
    public int uploadOnStart = 3000;
    public int dailySalesPrintOrder = 0;
    public int finalDiffReportCopies = 0;
    public int printSleepLine = 100;
    public int stockTypeDisplay2 = 0;
    /**
     * Read from JALVAVIO_RetryPrintTime, default "300", which matches the initializer.
     */
    public int retryPrintTime = 300;
    /**
     * Starts at 0, but JALVAVIO_DiffReportPrintDelay defaults to "20000", so a load sets it to
     * 20000.
     */
    public int diffReportPrintDelay = 0;
    public int podAllowReopen = 0;
    public CustomerIdMode customerKey;
    public LimitMode allowCreditOnOrder;
    public DiscountOrPrice priceOrDiscount;
    public ManualDiscountMode amountRule;
    public String companyName2;
    /**
     * Set to true by loadParameters when the pairs came from pda_Parameters.dat or when
     * Parameters.xml exists. isSdCardChecked returns it.
     */
    boolean hasCustomText = false;
    public DiscountDisplay archiveLineViewMode = DiscountDisplay.ShowDiscount;
    public boolean pictureCheck = false;
    public boolean flag3 = false;
    public boolean allowResize = false;
    /**
     * JALVAVIO_RecentlySoldInDays has no default entry, so this stays 30 unless the file sets it.
     */
    public int recentlySoldInDays = 30;
    public int checkFieldsNumInput = 0;
    public int askiLiveMode = 0;
    public int ncrMode = 0;
    public int timeoutMs = 60000;
    public int enforceLogIn = 0;
    public int relateBonus = 0;
    /**
     * loadDefaults puts "21" under both JALVAVIO_DaysToDeleteDrders and
     * JALVAVIO_DaysToDeleteOrders. This field reads the first key and daysToKeepHistory reads the
     * second.
     */
    public int daysToDeleteDrders = 21;
    /**
     * colorBackground and colorTitles change only when their key is in cacheMap. loadDefaults puts
     * neither key, so they stay 0 unless the file supplies them.
     */
    public int colorBackground = 0;
    public int colorTitles = 0;
    public int htmlCommentInVisit = 1;
    public int daysOfSupply = 1;
    public int lockUpTime = 0;
    public int showAllItemsCat = 0;
    public int financeTabHtml = 0;
    public int sendMessages = 0;
    public int value15 = 20000;
    /**
     * Starts at 1, but JALVAVIO_ServerSyncTries defaults to "3", so a load sets it to 3.
     */
    public int serverSyncTries = 1;
    public int blockPymntOverInv = 0;
    public int checkReceiptDetails = 10;
    public int maxPaymentTermsDays = 0;
    public int value20 = 3000;
    /**
     * Starts at 1, but JALVAVIO_ProductSyncMode defaults to "0", so a load sets it to 0.
     */
    public int productSyncMode = 1;
    public int discountByMinPrice = 0;
    /**
     * Read from JALVAVIO_LongTimeOut. loadDefaults computes that default as (3 * 60) * 1000 =
     * 180000, the same as this initializer; shortTimeOut gets 30 * 1000 = 30000.
     */
    public int longTimeOut = 180000;
    public int shortTimeOut = 30000;
    public int value25 = 0;
    public int transmitOnline = 1;
    public int allowPriceRaising = 0;
    /**
     * JALVAVIO_HideRecentProducts defaults to the empty text, which Integer.parseInt rejects, so
     * the field keeps 0.
     */
    public int hideRecentProducts = 0;
    public int secureSyncServer = 0;
    public int allowGetExtraCust = 0;
    public int value31 = 1;
    public int value32 = 0;
    public int useProConFlow = 0;
    public int value34 = 0;
    public int value35 = 0;
    public int allowPackageChange = 0;
    public int value37 = 0;
    public int staticRemForRequest = 0;
    public int minPaymentAmount = 0;
    public int value40 = 0;
    public int searchByRowNum = 0;
    public int value42 = 0;
    public int value43 = 0;
    public int decimalDigitPriceListDialogView = 2;
    public int daysSupplyReport = 0;
    public int addQtOnScan = 0;
    public int setQtOnScan = 0;
    public int value48 = 0;
    public int showDocPrintsManager = 0;
    public int pastInvoicePrintOption = 0;
    public int showFundReport = 0;
    public int loginValidation = 0;
    public int simulationTimeout = 0;
    public int printFromArchive = 0;
    public int autoCategoryOnSearch = 0;
    public int addDepositToTotal = 0;
    /**
     * Read from JALVAVIO_PrinterDeviceClass, whose default text "1664" equals this initializer;
     * dexDeviceClass is set the same way.
     */
    public int printerDeviceClass = 1664;
    public int maxLinesPerOrder = 0;
    public int wakeConnection = 0;
    public int showPicCertificate = 0;
    public int checkCodeLimitLength = 0;
    public int tranInfoPwdType = 0;
    public int dexDeviceClass = 1664;
    public int value64 = 0;
    public int captureGpsVisit = 0;
    public int remarkMaxLength = 0;
    public int printSignatureWidth = 0;
    public int printSignatureHeight = 0;
    public int printLogoWidth = 0;
    public int printLogoHeight = 0;
    /**
     * Starts at 0, but JALVAVIO_PrntConnectionTimeout defaults to "5000", so a load sets it to
     * 5000.
     */
    public int prntConnectionTimeout = 0;
    public int setManualDiscToAll = 0;
    /**
     * JALVAVIO_DEXSleepTimeout and JALVAVIO_DEXByteReadSleep have no default entries, so these
     * keep 500 and 250 unless the file sets them.
     */
    public int dexSleepTimeout = 500;
    public int dexByteReadSleep = 250;
    public int routeShipDateDaysAllow = 0;
    public int logoOffset = 0;
    public int forcePasswordDays = 0;
    public SalesmanCodeMode codeMode = SalesmanCodeMode.ByUserCode;
    public int captureGpsUpdateCust = 0;
    public String transStocDocId = "";
    public int traceMode = 0;
    public boolean customerBySerial = false;
    /**
     * value80 and triesForSyncToday are both read from JALVAVIO_TriesForSyncToday, default "3".
     * triesForSyncToday therefore changes from 0 to 3 on load.
     */
    public int value80 = 3;
    public int triesForSyncToday = 0;
    public int systemPasswordType = 0;
    public int pricingRequirmentType = 1;
    public boolean ignoreEditTransWarning = false;
    public boolean scaleTextSize = false;
    public boolean showHistoricalInvoices = false;
    public boolean useCustDocPrint = false;
    public boolean logSapPricing = false;
    public boolean blockLoadDataRouteOpen = false;
    public boolean showDebtForAllCust = false;
    public int sleepBefClosePrinter = 1000;
    /**
     * Holds an ordinal of ConfirmationMode as an int (None is 0), read from
     * JALVAVIO_MultiPrintOption. Comparisons must use ConfirmationMode ordinals.
     */
    public int confirmationMode = ConfirmationMode.None.ordinal();
    public int value85 = 0;
    public int value86 = 0;
    public String text2 = "";
    public String returnDocCommentsTitle = "";
    public String sapVtwegField = "";
    public String docCommentsTitle = "";
    public String sapCustField = "CustomerNumber";
    public int value87 = 1;
    public boolean flag10 = false;
    public String ftpUserName = null;
    public int maxCreditPayments = 3;
    public boolean eodMandatory = false;
    public boolean showNonRelatedPosPay = false;
    public boolean forceShowAllCutomers = false;
    public DocumentVatMode vatMode = DocumentVatMode.NetNoVat;
    public LineVatMode lineVatMode = LineVatMode.NetNoVat;
    public int value89 = 0;
    public boolean sendHebViewMode = false;
    public boolean sendMergedPrintFile = false;
    /**
     * Read with longValue from JALVAVIO_MaxPixelsPrintFile, default "3585120". value91 is read
     * from the same key as an int; the number fits in an int.
     */
    public long maxPixelsPrintFile = 3585120L;
    public String ftpPassword = "";
    public boolean borderBetweenTblLines = false;
    public boolean podIgnorePickupAmount = false;
    public boolean showPoNumberReport = false;
    public boolean allowMultiVendingPay = false;
    public boolean flag20 = false;
    public int value90 = 0;
    public boolean gs1Tracking = false;
    public boolean flag22 = false;
    public String ftpUrl = "";
    public String ftpMainFolder = "";
    public String enforceStockDoc = "";
    public String defaultSalesReportCat = "";
    public boolean blockGalleryApp = false;
    public boolean dbRecoveryPswrd = false;
    public String balanceDefaultPackId = "";
    public int value91 = 0;
    public int value92 = 0;
    public boolean allowAutoDuplicateDoc = false;
    public boolean calcHeaderDiscOnHeader = false;
    public boolean calcVatOnHeader = false;
    public boolean scanCustomer = false;
    public String text14 = "";
    public boolean matrixSalePreference = false;
    public CellPriceMode priceChangeMode = CellPriceMode.Disabled;
    public boolean hierarchyDiscAlert = false;
    public boolean driverCashReport = false;
    public String text15 = "";
    public boolean flag32 = false;
    /**
     * Holds a ReportType value, not an ordinal, read from JALVAVIO_CustomSalesReport, default "0"
     * (Regular). HideSalesReport is 4 here even though its ordinal is 3.
     */
    public int reportType = ReportType.Regular.value;
    /**
     * Read from JALVAVIO_DailySalesReportDate, the same key as dateFlags, which getDateOptions
     * expands.
     */
    private int dailySalesReportDate = 0;
    public boolean printHtml = false;
    public int salesReportAllowCat = 0;
    public int minimumDocByQty = 0;
    public boolean allowDeliveryDecimal = false;
    public String text16 = "";
    public String dynamicSalesReportCap = "";
    public String notSoldRecentCaption = "";
    public int newLinesAfterImagePrnt = 0;
    public int value97 = 0;
    public boolean getStockPackageGroup = false;
    public boolean saveEmptyPlannedDocs = false;
    public boolean disableTitleToast = false;
    public boolean isFtpLoginPassword = false;
    public boolean flag39 = false;
    public PriceBasis priceDisplayMode = PriceBasis.PriceBeforeDiscount;
    /**
     * Read as a double from JALVAVIO_AirConGoalPercent, whose default "130" parses to 130.0.
     */
    public double airConGoalPercent = 130.0;
    /**
     * Decoded by ordinal from JALVAVIO_ColorProductType, default "1", which selects
     * ColorDetailsButton.
     */
    public LineColorMode lineColorMode = LineColorMode.ColorDetailsButton;
    public String text19 = "";
    public boolean calcBalanceCustList = false;
    public boolean rowDiscountDialog = true;
    public boolean dailySalesReportWeight = false;
    public boolean flag43 = false;
    public boolean flag44 = false;
    public boolean flag45 = false;
    public boolean reportWithoutPrice = false;
    public boolean isOnlineLogin = false;
    /**
     * Decoded by ordinal, so JALVAVIO_UserSecurityProfile "0" gives Standart and "2" gives
     * Protected_16_Digits; the digit counts in CardNumberMask play no part in the lookup.
     */
    public CardNumberMask protectionMode = CardNumberMask.Standart;
    public boolean flag47 = false;
    public boolean useCancelPromotionQty = false;
    public int viewPromotionOptions = 0;
    public UserMode userMode = UserMode.ActualUser;
    public boolean promotionsByDocType = false;
    public boolean alwCompleteUomWeight = false;
    public LimitType minimumMode = LimitType.NotActive;
    public boolean markCreditPaymentPrint = false;
    public CustomerFilterMode customerFilterMode = CustomerFilterMode.OnlyCustCard;
    public boolean flag52 = false;
    public boolean galleryHorizontalSwipe = true;
    /**
     * JALVAVIO_DefaultComType has no default entry, and loadSettings passes 1 as the fallback. A
     * load without a file value therefore sets ASKI_WS, not this initializer; any number other
     * than 1 gives JalvaVioAPI.
     */
    public ConnectionDetails.CommunicationType apiType = ConnectionDetails.CommunicationType.JalvaVioAPI;
    public String uncommonFromCommonCapt = "";
    public boolean filterInCustomerColor = false;
    public boolean deletePicAfterTransmit = false;
    public DifferenceReferenceMode differenceReferenceMode = DifferenceReferenceMode.ReferDifferenceBetweenPlannedToOrdered;
    public boolean flag56 = false;
    public boolean basedDocVisitCheck = false;
    public String managerSignatureCap = "";
    public SendMode suspendedDocumentMode = SendMode.SendAndWaitForRespone;
    public String paymentDynamicComCap = "";
    public boolean systemOnlineLogin = false;
    public double value100 = 0.0;
    /**
     * Read from JALVAVIO_EODPrintDocuments, default "3". reportFlags is read from the same key.
     */
    private int eodPrintDocuments = 3;
    public boolean notDonePlannedFilter = false;
    public boolean flag60 = false;
    public boolean flag61 = false;
    /**
     * Starts at 7, but JALVAVIO_MaxCashAmountRelate defaults to "0", so a load sets it to 0;
     * value100 reads the same key as a double.
     */
    public int maxCashAmountRelate = 7;
    public boolean onpDiscountRequests = false;
    public boolean stockProdHierarchy = false;
    public boolean alwDeleteOnlyTodayDoc = false;
    public boolean saveSvgSignature = false;
    public int value103 = 0;
    public int value104 = 0;
    public boolean flag66 = false;
    public String cpclTextSizeBig = "";
    public String cpclTextSizeMedium = "";
    public String text25 = "";
    public String printLineTaxFlag = "";
    public boolean printStockDiff = false;
    public String text27 = "";
    public boolean flag68 = false;
    /**
     * Starts at 50, but JALVAVIO_StockDecimalView defaults to "0", so a load sets it to 0;
     * value103 reads the same key.
     */
    public int stockDecimalView = 50;
    /**
     * loadSettings passes the literal 12.30769 as the fallback instead of the current value, and
     * the default text is the same number.
     */
    public double cpclTableCharWidth = 12.30769;
    public boolean useCpclFont = false;
    /**
     * Read from JALVAVIO_CPCLTableGroupTotalCap, default "Total"; groupLabel is read from the same
     * key.
     */
    public String totalLabel = "Total";
    public boolean customerFileReport = false;
    public int stockDaysOfSupply = 1;
    public int eodDiffRepPasswordType = 0;
    public int eodPreValidation = 0;
    public int visitPlanDocValidation = 0;
    /**
     * The settings below are the ones the callers read under these names. Each is loaded in
     * loadSettings from its parameter key; where the key is missing from the file and from
     * loadDefaults, the field keeps the default given here, which is the legacy AppHash default.
     */
    public String storeCode = "";
    /**
     * Read as a double from JALVAVIO_MaxCompressImageHeight (default "1080") and raised to at
     * least 1.0, in the same way as maxCompressImageWidth.
     */
    public float contrast = 1080;
    public int defaultEnabledState;
    public String taxNumber = "";
    public String exportFolder;
    public String emailAddress = "";
    public int manualOverridesDisc;
    public int ftpOptions;
    public int ediOptions;
    /**
     * Read from JALVAVIO_InvoiceCreditTypes, default "3", which matches the initializer.
     */
    public int invoiceCreditTypes = 3;
    public String defaultLanguage;
    public String phoneNumber;
    public int paymentOptions;
    public int bankTransferOptions;
    public boolean showActionMenu = true;
    public int copies;
    public int reportsMenuConfig;
    public boolean showStatusBar;
    public boolean allowAttachments;
    public boolean onlineFileReport;
    public int syncMode;
    /**
     * Read from JALVAVIO_SOPO_ForceSign, whose default "2" matches this initializer.
     */
    public int cellPadding = 2;
    public int bottomIndent;
    public int chequeScanMode;
    public int customerDetailsEditMode;
    public boolean hideAlbum;
    public String territoryName = "";
    public boolean showLotNumber;
    public int editPermissionFlags;
    public boolean showTimestamp;
    public String countryName = "";
    /**
     * Read from JALVAVIO_DateFormat, whose default "MDY" is also this initializer.
     */
    public String notes = "MDY";
    public boolean showTitle;
    /**
     * Read from JALVAVIO_DiscPriceBadgeColor, default "-1". Integer.parseInt accepts the leading
     * minus sign, so the value stays -1.
     */
    public int discPriceBadgeColor = -1;
    public int manualChangeProdGroups;
    public boolean allowReorder;
    public int accountCodeValidation = 1;
    public boolean allowMerge;
    public int printDelay;
    public boolean allowHold;
    public String bankName = "";
    public boolean showRemarks;
    public boolean allowExtra;
    public String addressLine2 = "";
    public String bankAccount = "";
    public boolean giftGameEnabled;
    public double maxCashAmount;
    public double maxCashAmountPerDay;
    public String paymentCardName;
    public boolean showCategorySummaries;
    public int salesReportSortType;
    public boolean forceMandatoryQuestionnaires;
    public String channelName = "";
    public int decimalPlaces = 5;
    public boolean showCounter;
    public int discCancelGradedPrice;
    public int promotionIndex;
    public int lastIndex;
    public int basketDiscountOptions;
    public int approvalLevel;
    public int maxOverdueDocuments;
    public int overdueDocumentsCheck;
    public boolean hierarchyDiscountsEnabled;
    public int decimalQuantityFlag;
    public boolean backupBeforeAdminStock;
    public int productMinQty;
    public int paymentModeWithoutInvoices;
    public int retryCounter;
    public double discountRate;
    public boolean allowTextInput;
    public boolean showDivider = true;
    public int enforceKmReport;
    public boolean allowStatusChange;
    public int arCleanerOptions;
    public int externalPaymentApp;
    public int customerSyncFlags;
    public boolean allowRetry;
    public boolean isOneLinePerPayment = true;
    public String pricingProcedureField = "";
    public String salesOrgField = "";
    public String divisionField = "";
    /**
     * Starts at 3, but JALVAVIO_CatalogBaseColor defaults to "6", so a load sets it to 6.
     */
    public int albumColorIndex = 3;
    public String importFolder;
    public boolean allowFreeSync = true;
    public int cellWidth;
    public boolean showDetailsPanel;
    public boolean printLabelsEnabled;
    public boolean showOnlyBaseOrderLines;
    public boolean groupProductsInPrint;
    public boolean useCustomerDiscountGroups;
    public boolean allowPrintNegativeValues;
    public String warehouseName = "";
    public int reserved2;
    public String departmentName = "";
    public String paymentPrintReportSort;
    public String fieldLabel;
    public String dailySalesPrintSuffix;
    public int cpclLineHeight = 50;
    public int cpclTableBcdLineHeight;
    public String groupLabel = "Total";
    public boolean sendFileDataMarker;
    public String sharedFolderAppId;
    public String postalCode = "";
    public boolean allowDocTypeMenu;
    public int archiveMenuFlags;
    public int defaultPrintCopies = 1;
    public int depositApproval;
    public boolean showExpiry;
    public int menuFlags;
    public boolean showTotals;
    public boolean allowDrag;
    public int pageNumber = 1;
    public boolean allowFlagEdit;
    /**
     * Read from JALVAVIO_ZeroStockPassTypes, whose default "15" matches this initializer.
     */
    public int productCount = 15;
    public int loginFlags;
    public int docEditButtonFlags;
    public boolean documentProductImage;
    public String baseDocQtyLineCaption = "BASE DOC QTY: ";
    public String productProfitLossMsg;
    public String regionName = "";
    public String websiteUrl = "";
    public String notSoldRecentlyExtendedLabel = "";
    public boolean showNewInPreference;
    public boolean showGroupHeaders = true;
    public boolean allowFreeOrientation;
    public int invoiceCreditCatLevel;
    public String extraQuantityCaption = "";
    public int loginPasswordType;
    public boolean showInputTypeToggle;
    public int deleteOrdersByStatus;
    /**
     * Read from JALVAVIO_DaysToDeleteOrders, default "21".
     */
    public int daysToKeepHistory = 21;
    public String ecrName = "";
    public int archiveMenuMode;
    /**
     * Read from JALVAVIO_ServerSyncTimeout, default "20000".
     */
    public int connectionTimeout = 20000;
    public int maxCustomerDistance;
    public String productListsSource;
    public int subtractHistoryMode;
    public String cpclTextSizeNormal;
    public int consecutiveDepositsCheck;
    /**
     * Callers read these settings, but no parameter key for them is known, so loadSettings does
     * not set them and they keep Java's default.
     */
    public boolean allowSelectAll;
    public int labelScanMode;
    public int archiveFlags;
    public boolean printHeader;
    public int rowHeight;
    public boolean dueDatesEnabled;
    public boolean syncEnabled;
    public int fieldWidth;
    public int chequeEntryFlags;
    public int emptyDateFlags;
    public int salesReportHiddenTypes;
    public boolean showSerialNumbers;
    public boolean showBeforeDiscount;
    public int customerDetailsSyncMode;
    public int rowBackgroundColor;
    public boolean calculateAmountFromCallForm;
    public boolean allowBatchEdit;
    public String routeName;
    public int maxCopies;
    public boolean showAccountsReceivableLink;
    public boolean useManagerApprovalRequest;
    public int cellHeight;
    public int optionMode;
    public boolean allowPartialDelivery;
    public int documentDateOffset;
    public int lineWidth;
    public boolean basketsEnabled;
    public boolean showTotalRatio;
    public int quotaFlags;
    /**
     * The document is rounded before saving: its line amounts are rounded to 2 digits.
     */
    public boolean roundingDocMethod;
    public boolean useLineDiscountAverage;
    public boolean showErrorDetails;
    public boolean skipGroupedLines;
    public String cityName;
    public boolean useAdjustedMaxAmount;
    public int featureFlags;
    public boolean skipMarkedLines;
    public int itemRecordsMode;
    public boolean autoPromotionsEnabled;
    public int allocationRequestTimeout;
    public int allocationResponseTimeout;
    public int allocationTimeoutBuffer;
    public int beforeCurrentEodCycles;
    public int visitTimerInterval;
    public int nonCashAutoRelateThreshold;
    public boolean salesReportEnabled;
    public boolean deleteArOnlyForListedCustomers;
    public boolean showDeliveryDate;
    public boolean forceDefaultMenu;
    public int showMobileInSignature;
    public boolean showAttachments;
    public int saveOrderOption;
    public boolean showOnlineDocuments;
    public int defaultRowColor;
    public boolean showSelection;
    public int extraCategoriesMode;
    public int uncommonFromCommonDays;
    public boolean sameDayTransmitOnly;
    public int promotionRequestCustomerMode;
    public boolean showSecondaryLabel;
    public int labelWidth;
    public boolean restoreWeightOnError;
    public String categoryName;
    public boolean alwaysShowCategoryGroup;
    public boolean useApprovalDialog;
    public boolean allowMasterPassword;
    public boolean showGrossAmount;

    /**
     * Private, so objects are made only in getInstance and resetInstance. The constructor itself
     * loads nothing; those callers run loadParameters next.
     */
    private AppSettings() {
        CrashReporter.logMessage("AppHash - constructor");
    }

    /**
     * Called last in loadParameters, so crash reports carry companyName2 (from
     * JALVAVIO_MainCompanyName) and testServerType as set by that load.
     */
    private void saveServerSettings() {
        CrashReporter.setStringKey("company_name", companyName2);
        CrashReporter.setIntKey("test_server_type", testServerType);
    }

    /**
     * Synchronized, so concurrent first calls build only one object. The object is stored before
     * it is loaded, so getInstance calls made during the load return it. Later calls return it
     * without reloading.
     */
    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
            instance.loadParameters();
            initLibraries(instance);
        }
        return instance;
    }

    /**
     * Builds and loads a fresh object. References that callers took earlier still point to the old
     * object, and lazily built state such as selectedDays and cachedDays starts over on the new
     * one.
     */
    public static synchronized void resetInstance() {
        instance = new AppSettings();
        instance.loadParameters();
        initLibraries(instance);
        // AppHash reloads from the pairs just read, so both dialects hold the same settings.
        AppHash.InstanceAndInit();
    }

    private void initCore() {
    }

    private void initUi() {
    }

    private void initNetwork() {
    }

    private void initSync() {
    }

    /**
     * Lets callers check for the object without triggering a load, which getInstance would do.
     */
    public static synchronized boolean isInstanceCreated() {
        return instance != null;
    }

    // Values stored in the preferences override the loaded parameters
    private void loadPreferences() {
        // Each preference is read with the loaded value as its fallback, so a preference that was
        // never stored keeps the file or default value.
        SharedPreferences prefs = ASKIApp.getInstance().getPreferences();
        isOnlineLogin = prefs.getBoolean("JALVAVIO_IsOnlineLogin", isOnlineLogin);
        enforceLogIn = prefs.getInt("JALVAVIO_EnforceLogIn", enforceLogIn);
    }

    private void initAll() {
        initCore();
        initNetwork();
        initUi();
        initSync();
    }

    /**
     * Runs after the load, so AnalyticsLogger receives the companyName2 just read.
     */
    private static void initLibraries(AppSettings settings) {
        AnalyticsLogger.setCompanyName(settings.companyName2);
        AppStoragePaths.clearPicturesCache();
    }

    /**
     * Any exception while building or checking the path is reported as false, the same as a
     * missing style.css.
     */
    public boolean hasStyleSheet() {
        try {
            File file = new File(AppStoragePaths.xmlFolder() + "style.css");
            return file.exists();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Synchronized, so the set is built once even when several threads call at the same time.
     */
    public synchronized EnumSet getSelectedDays() {
        if (selectedDays == null) {
            selectedDays = EnumSet.noneOf(WeekDay.class);
            // The digits are parsed only when AppUtils.matchesExpectedValue returns false for
            // currentUser; otherwise the set stays empty. With the default "1234567", each of the
            // seven characters yields one day number.
            if (!AppUtils.matchesExpectedValue(currentUser)) {
                // each character holds one day number
                for (int i = 0; i < currentUser.length(); ++i) {
                    // A character that is not a digit, such as 'x', makes parseInt throw.
                    // dayNumber then stays 0 and is still passed to fromDayNumber.
                    int dayNumber = 0;
                    try {
                        dayNumber = Integer.parseInt(Character.toString(currentUser.charAt(i)));
                    } catch (Exception e) {
                    }
                    WeekDay weekDay = null;
                    try {
                        weekDay = WeekDay.fromDayNumber(dayNumber);

                    } catch (Exception e) {
                    }
                    // A null result or an exception from fromDayNumber skips that character. A
                    // repeated digit adds nothing new, because EnumSet ignores duplicates.
                    if (weekDay != null) {
                        selectedDays.add(weekDay);
                    }
                }
            }
        }
        return selectedDays;
    }

    /**
     * Cloning always throws, so the object cannot be copied through clone.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }

    /**
     * Must run on a freshly constructed or existing object. It calls getInstance partway through,
     * so it is only meant to run where instance already refers to this object, as in getInstance
     * and resetInstance.
     */
    public void loadParameters() {
        // Both maps are emptied first, so a key from an earlier file does not survive.
        // loadedParameters then holds only what this load reads.
        cacheMap.clear();
        loadedParameters.clear();
        DebugManager.DebugTimer timer =
                new DebugManager.DebugTimer("LoadParameters");

        // Defaults go in before the file pairs, so a file value replaces the default for the same
        // key.
        loadDefaults();
        timer.addStep("SetDefaultParmetersValue");


        Map<String, String> data = null;
        try {
            // A read failure is caught here and leaves data null, which sends the load to the
            // Parameters.xml branch.
            data = XmlDataReader.readKeyValueMap("pda_Parameters.dat");
        } catch (Exception e1) {
            e1.getMessage();
        }
        timer.addStep("CSVReadFileToMap");

        // A null or empty map both count as no data. The pairs go into cacheMap on top of the
        // defaults, and into loadedParameters without any defaults.
        if (data != null && !data.isEmpty()) {
            cacheMap.putAll(data);
            loadedParameters.putAll(data);
            hasCustomText = true;
            timer.addStep("parameters.putAll(data)");
        } else {
            // Used only when pda_Parameters.dat gave nothing. If this file is also absent, the
            // fields come from the defaults alone and hasCustomText stays false.
            File defaultFile = new File(AppStoragePaths.xmlFolder() + "Parameters.xml");
            if (defaultFile.exists()) {
                ArrayList<HashMap<String, String>> list = XmlReader.parseXmlRecords(
                        null, "Parameters.xml", new String[]{"ParamName", "ParamValue"});
                // Each record's ParamName and ParamValue become one pair. A later record with the
                // same name replaces an earlier one, as put does.
                for (int i = 0; i < list.size(); ++i) {
                    cacheMap.put(
                            list.get(i).get("ParamName"),
                            list.get(i).get("ParamValue"));
                    loadedParameters.put(list.get(i).get("ParamName"), list.get(i).get("ParamValue"));
                }
                // Set as soon as Parameters.xml exists, even if it yields no records.
                hasCustomText = true;
            }
        }

        // Runs only after the defaults and the file pairs are merged, because every reader looks
        // only in cacheMap.
        loadSettings();

        timer.addStep("SetParametersToVariables");

        // Runs after loadSettings, so values stored by setBooleanPreference or setIntPreference
        // under JALVAVIO_IsOnlineLogin or JALVAVIO_EnforceLogIn win over the file and the
        // defaults.
        loadPreferences();

        timer.addStep("overrideParameters");

        // From getInstance or resetInstance, instance already refers to this object and the
        // synchronized lock is reentrant. The call therefore returns at once, and the external
        // path is set on the object being loaded.
        AppSettings settings = AppSettings.getInstance();


        settings.initExternalPath();

        timer.addStep("initPictureExternalLocation");
        // After this clear, intValue and the other readers find no keys and return the fallback
        // passed in, so they give file values only while a load is running.
        cacheMap.clear();
        timer.addStep("parameters.clear()");

        // Kept after loadSettings so the crash keys reflect this load.
        saveServerSettings();

        timer.addStep("updateCrashReportValues").log();
    }


    /**
     * Copies the loaded name/value pairs into the fields, as AppHash.SetParametersToVariables does
     * for the legacy fields. A key that is absent or does not parse leaves the field as it is, so
     * it keeps its declared default.
     */
    private void loadSettings() {
        // Each line passes the field itself as the fallback, so a missing, empty or unparsable key
        // leaves the field at its initializer. Several keys feed more than one field, so changing
        // one parameter can move several settings at once.
        stockStatusScreenOpt = intValue("JALVAVIO_stockStatusScreenOpt", stockStatusScreenOpt);
        draftDocument = intValue("JALVAVIO_draftDocument", draftDocument);
        requestCreditCardCvv = flagValue("JALVAVIO_RequestCreditCardCvv", requestCreditCardCvv);
        // Both pageSize and documentViewOptions read this key.
        pageSize = intValue("JALVAVIO_documentViewOptions", pageSize);
        cacheSize = intValue("JALVAVIO_productListCache", cacheSize);
        mandatorySyncDays = intValue("JALVAVIO_MandatorySyncDays", mandatorySyncDays);
        relatedPaymentOptions = intValue("JALVAVIO_RelatedPaymentOptions", relatedPaymentOptions);
        disableSearchPastInvoiceLine = flagValue("JALVAVIO_DisableSearchPastInvoiceLine", disableSearchPastInvoiceLine);
        appFlags = intValue("JALVAVIO_customerSyncOptions", appFlags);
        confirmDelete = flagValue("JALVAVIO_PODMode", confirmDelete);
        decimalDigitView = intValue("JALVAVIO_DecimalDigitView", decimalDigitView);
        decimalDigitCalc = intValue("JALVAVIO_DecimalDigitCalc", decimalDigitCalc);
        decimalDigitPrintPrice = intValue("JALVAVIO_DecimalDigitPrintPrice", decimalDigitPrintPrice);
        // The fallback is the constant Toast, not the current field, so an invalid number resets
        // the field to Toast.
        messageDisplayType = enumValue(MessageDisplayType.class, "JALVAVIO_MaxQtyAlertType", MessageDisplayType.Toast);
        customerCode = textValue("JALVAVIO_DefaultDynamicFilter", customerCode);
        decimalDigitPrintQty = intValue("JALVAVIO_DecimalDigitPrintQty", decimalDigitPrintQty);
        reportTitle = textValue("JALVAVIO_StockCountDocId", reportTitle);
        decimalDigitPrintQtyValue = intValue("JALVAVIO_DecimalDigitPrintQty", decimalDigitPrintQtyValue);
        hideCustSyncErrClsBtn = flagValue("JALVAVIO_HideCustSyncErrClsBtn", hideCustSyncErrClsBtn);
        dbPath = textValue("JALVAVIO_PKP2", dbPath);
        companyName = textValue("JALVAVIO_companyName", companyName);
        // A missing or blank name reads "UNKNOWN", which the dashboard reports as a missing parameter.
        if (AppUtils.matchesExpectedValue(companyName))
            companyName = "UNKNOWN";
        displayCustDiscOnLine = flagValue("JALVAVIO_DisplayCustDiscOnLine", displayCustDiscOnLine);
        checkDetailFromList = intValue("JALVAVIO_CheckDetailFromList", checkDetailFromList);
        askForReturnReason = intValue("JALVAVIO_AskForReturnReason", askForReturnReason);
        failedCount = intValue("JALVAVIO_productLineViewOpt", failedCount);
        captureGpsType = intValue("JALVAVIO_CaptureGPSType", captureGpsType);
        logoPath = textValue("JALVAVIO_PKP1", logoPath);
        documentViewOptions = intValue("JALVAVIO_documentViewOptions", documentViewOptions);
        firstRowIndex = intValue("JALVAVIO_AllowExtraFieldSearch", firstRowIndex);
        currencySymbol = textValue("JALVAVIO_ManagerAppGenBlkDesc", currencySymbol);
        baseDocBehavior = flagValue("JALVAVIO_BaseDocBehavior", baseDocBehavior);
        queueLimit = intValue("JALVAVIO_totalPanelOptions", queueLimit);
        priceOverrideMode = enumValue(PriceOverrideMode.class, "JALVAVIO_OverridesBasePrice", PriceOverrideMode.ChangeManualDiscount);
        salesHistory = intValue("JALVAVIO_SalesHistory", salesHistory);
        limitMode = enumValue(LimitMode.class, "JALVAVIO_AllowCreditOnOrder", limitMode);
        // The fallback text "0" makes a missing key choose Discount. Only the text matters, so
        // "00" gives Price.
        adjustmentType = textValue("JALVAVIO_ProdListDiscountType", "0").equals("0") ? AdjustmentType.Discount : AdjustmentType.Price;
        dateFormat = textValue("JALVAVIO_ManagerAppGenBlkName", dateFormat);
        customerIdType = textValue("JALVAVIO_ProductSyncIdType", "0").equals("0") ? CustomerIdType.CustIDOut : CustomerIdType.CustRowId;
        // The float cast comes before the clamp. Math.max then lifts 0 or a negative number to
        // 1.0.
        maxCompressImageWidth = Math.max((float) doubleValue("JALVAVIO_MaxCompressImageWidth", 1080.0), 1.0F);
        inputType = textValue("JALVAVIO_ProductRemarkFromList", "0").equals("0") ? InputControlType.TextBox : InputControlType.List;
        allowState = textValue("JALVAVIO_RelateBeforeReceipt", "0").equals("1") ? AllowState.Allowed : AllowState.NotAllowed;
        testServerType = intValue("JALVAVIO_testServerType", testServerType);
        customerDefaultTab = enumValue(CustomerViewType.class, "JALVAVIO_CustomerDefaultTab", CustomerViewType.Details);
        maxPort = intValue("JALVAVIO_CustomerFilterOption", maxPort);
        printUseForm = flagValue("JALVAVIO_PrintUseForm", printUseForm);
        readTimeout = intValue("JALVAVIO_PrintRTL", readTimeout);
        stopBits = intValue("JALVAVIO_SelectPrintCopies", stopBits);
        parityMode = intValue("JALVAVIO_ReprintRequest", parityMode);
        flowControl = intValue("JALVAVIO_IsKitManagement", flowControl);
        keyboardMaxDigits = intValue("JALVAVIO_KeyboardMaxDigits", keyboardMaxDigits);
        printerCopies = intValue("JALVAVIO_RecentProductDisplay", printerCopies);
        labelType = intValue("JALVAVIO_PrinterSpecificSDK", labelType);
        labelOffset = intValue("JALVAVIO_DelayBeforePrint", labelOffset);
        printTimeout = intValue("JALVAVIO_DelayAfterPrint", printTimeout);
        maxLabelLength = intValue("JALVAVIO_PrintSleepLine", maxLabelLength);
        currentUser = textValue("JALVAVIO_WorkDaysInWeek", currentUser);
        groupingMode = enumValue(GroupingMode.class, "JALVAVIO_GroupArByDate", groupingMode);
        related_amountMode = enumValue(RelatedAmountMode.class, "JALVAVIO_AutomaticReceiptFifo", related_amountMode);
        // fromValue returns null for unknown numbers. The null check keeps calcProfitType
        // unchanged in that case, for example for the fallback 0 when the key is absent.
        PriceReference priceReference = PriceReference.fromValue(intValue("JALVAVIO_CalcProfitType", 0));
        if (priceReference != null)
            calcProfitType = priceReference;
        bluetoothSocketMethod = enumValue(BluetoothSocketMethod.class, "JALVAVIO_PrinterType", bluetoothSocketMethod);
        bluetoothConnectionType = enumValue(BluetoothConnector.ConnectMethod.class, "JALVAVIO_DexConnectionType", bluetoothConnectionType);
        viewStyle = enumValue(ViewStyle.class, "JALVAVIO_ErpAnswerType", viewStyle);
        itemKeyType = enumValue(ItemKeyType.class, "JALVAVIO_ProdDisplayID", itemKeyType);
        calculateGoal = enumValue(GoalSource.class, "JALVAVIO_CalculateGoal", calculateGoal);
        designFormat = enumValue(DesignFormat.class, "JALVAVIO_PrinterDesignType", designFormat);
        discountDisplayMode = enumValue(DiscountDisplayMode.class, "JALVAVIO_ArchiveLineViewMode", discountDisplayMode);
        necessityLevel = enumValue(NecessityLevel.class, "JALVAVIO_CaptureGPSCustNew", necessityLevel);
        quantityType = enumValue(QuantityType.class, "JALVAVIO_GoalViewFormat", quantityType);
        altPackagesView = enumValue(PackageProgressDisplay.class, "JALVAVIO_AltPackagesView", altPackagesView);
        gpsRouteType = enumValue(NavigationApp.class, "JALVAVIO_GpsRouteType", gpsRouteType);
        printShelfSurvey = enumValue(PrintSignatureMode.class, "JALVAVIO_PrintShelfSurvey", printShelfSurvey);
        checkAction = enumValue(CheckAction.class, "JALVAVIO_CheckStockLevelUD", checkAction);
        reportWithoutVat = enumValue(VatMode.class, "JALVAVIO_ReportWithoutVAT", reportWithoutVat);
        noPopUserQuest = enumValue(YesNo.class, "JALVAVIO_NoPopUserQuest", noPopUserQuest);
        promotionRequesterType = enumValue(PromotionRequestRepository.RequestRole.class, "JALVAVIO_PromotionRequesterType", promotionRequesterType);
        // Text comparison, not parsing, so " 2" with a space falls through to Off.
        String recentProducts = textValue("JALVAVIO_DefaultRecentProducts", "");
        defaultRecentProducts = recentProducts.equals("2") ? RecentFilter.NonRecentProducts
                : recentProducts.equals("1") ? RecentFilter.RecentProducts : RecentFilter.Off;
        codCustBlockType = enumValue(ReasonInputMode.class, "JALVAVIO_CodCustBlockType", codCustBlockType);
        wrapMode = enumValue(TextWrapMode.class, "JALVAVIO_WrapOversizeRowsPrint", wrapMode);
        productPopMessage = enumValue(ShowFrequency.class, "JALVAVIO_ProductPopMessage", productPopMessage);
        referenceIdType = enumValue(ReferenceIdType.class, "JALVAVIO_PODSyncDataIDType", referenceIdType);
        calcCustBalance = enumValue(CalculationMode.class, "JALVAVIO_CalcCustBalance", calcCustBalance);
        checksArInfluence = enumValue(CheckInfluenceMode.class, "JALVAVIO_ChecksARInfluence", checksArInfluence);
        helpSource = enumValue(HelpSource.class, "JALVAVIO_SelectCustomersStreet", helpSource);
        printMode = enumValue(PrintMode.class, "JALVAVIO_IsPrintWithPapers", printMode);
        searchMixMatchByTarget = enumValue(TargetIdType.class, "JALVAVIO_SearchMixMatchByTarget", searchMixMatchByTarget);
        amountMode = enumValue(AmountMode.class, "JALVAVIO_GoalsType", amountMode);
        alertBlockMode = enumValue(AlertBlockMode.class, "JALVAVIO_CheckPriceZero", alertBlockMode);
        orderType = enumValue(RouteSorter.SortMode.class, "JALVAVIO_SortRouteIndexType", orderType);
        dateKind = enumValue(ChequeDateMode.class, "JALVAVIO_GroupReceiptDateMode", dateKind);
        albumPicturesDesign = enumValue(ImageCropMode.class, "JALVAVIO_AlbumPicturesDesign", albumPicturesDesign);
        albumCommentsDesign = enumValue(CommentLayoutMode.class, "JALVAVIO_AlbumCommentsDesign", albumCommentsDesign);
        albumDefaultMode = enumValue(CatalogMode.class, "JALVAVIO_AlbumDefaultMode", albumDefaultMode);
        defaultSearchOptions = enumValue(ProductSearchScope.class, "JALVAVIO_DefaultSearchOptions", defaultSearchOptions);
        allowSignNameDoc = enumValue(FieldRequirement.class, "JALVAVIO_AllowSignNameDoc", allowSignNameDoc);
        // Bits are tested one at a time, so 2 adds only TransmittedDocuemnts and 0 adds nothing.
        int poNumberEditFlags = intValue("JALVAVIO_IsCanEditPONumber", 0);
        if ((poNumberEditFlags & 1) == 1)
            canEditPoNumberTypes.add(PoNumberHelper.PoDocumentFilter.NotTransmittedDocuments);
        if ((poNumberEditFlags & 2) == 2)
            canEditPoNumberTypes.add(PoNumberHelper.PoDocumentFilter.TransmittedDocuemnts);
        autoSelectPlannedDoc = enumValue(EnabledState.class, "JALVAVIO_AutoSelectPlannedDoc", autoSelectPlannedDoc);
        listSource = enumValue(HelpListSource.class, "JALVAVIO_SelectStreet", listSource);
        enableCancelPrint = flagValue("JALVAVIO_EnableCancelPrint", enableCancelPrint);
        minSignPadWidth = intValue("JALVAVIO_AskForReturnReason", minSignPadWidth);
        allowMultiSelect = flagValue("JALVAVIO_VSMode", allowMultiSelect);
        autoPrint = flagValue("JALVAVIO_CocaCola", autoPrint);
        allowPhoneDoc = flagValue("JALVAVIO_AllowPhoneDoc", allowPhoneDoc);
        clearOnSave = flagValue("JALVAVIO_DataFromCustFinance", clearOnSave);
        allowCreateDeals = flagValue("JALVAVIO_AllowCreateDeals", allowCreateDeals);
        creditTypeBySortOnly = flagValue("JALVAVIO_CreditTypeBySortOnly", creditTypeBySortOnly);
        havingReceiptBook = flagValue("JALVAVIO_HavingReceiptBook", havingReceiptBook);
        keepHistory = flagValue("JALVAVIO_PrintItemTextFile", keepHistory);
        allowNegative = flagValue("JALVAVIO_AllowPostponeInVisit", allowNegative);
        showLabels = flagValue("JALVAVIO_StorageType", showLabels);
        productCommentDisplay = enumValue(CommentDisplayMode.class, "JALVAVIO_ShowCommentOnAlbum", productCommentDisplay);
        minSignPadHeight = intValue("JALVAVIO_AskForReturnReason", minSignPadHeight);
        showIcons = flagValue("JALVAVIO_RouteMode", showIcons);
        showAlerts = flagValue("JALVAVIO_SendInvoiceByMail", showAlerts);
        productSearchAction = enumValue(ProductJumpMode.class, "JALVAVIO_SearchProductInCat", productSearchAction);
        skipUntilGps = flagValue("JALVAVIO_GroupMsgByType", skipUntilGps);
        skipOnGpsErr = flagValue("JALVAVIO_PODMode", skipOnGpsErr);
        useUserOrderProcess = flagValue("JALVAVIO_UseUserOrderProcess", useUserOrderProcess);
        allowPartial = flagValue("JALVAVIO_AllowRemoveDeposit", allowPartial);
        showWarnings = flagValue("JALVAVIO_ShowQtySumProdList", showWarnings);
        showSubtotal = flagValue("JALVAVIO_DepositsReport", showSubtotal);
        keepOpen = flagValue("JALVAVIO_ShowARTypeInPayment", keepOpen);
        allowDiscount = flagValue("JALVAVIO_ShowMSGsAfterSync", allowDiscount);
        showCategories = flagValue("JALVAVIO_AllowBC", showCategories);
        enableExport = flagValue("JALVAVIO_RoundWithoutZeros", enableExport);
        enableImport = flagValue("JALVAVIO_BlockDuplicateLine", enableImport);
        showBarcode = flagValue("JALVAVIO_CocaCola", showBarcode);
        allowReprint = flagValue("JALVAVIO_PlanStock", allowReprint);
        showStock = flagValue("JALVAVIO_HidePlannedDocTask", showStock);
        showPrice = flagValue("JALVAVIO_ContainersDemo", showPrice);
        showHeader = flagValue("JALVAVIO_SortProdByInsert", showHeader);
        allowReturns = flagValue("JALVAVIO_DisplayBonusType", allowReturns);
        allowBackorder = flagValue("JALVAVIO_UsePlanograms", allowBackorder);
        showDates = flagValue("JALVAVIO_RemoveZerosOnScan", showDates);
        allowSubstitute = flagValue("JALVAVIO_ShowPropCat", allowSubstitute);
        showTax = flagValue("JALVAVIO_AllowPromotionCancel", showTax);
        showDiscountColumn = flagValue("JALVAVIO_ReplaceARInvoiceID", showDiscountColumn);
        showTotalRow = flagValue("JALVAVIO_UseCustomGoal", showTotalRow);
        roundingDocMethod = flagValue("JALVAVIO_RoundingDocMethod", roundingDocMethod);
        allowPriceEdit = flagValue("JALVAVIO_MultiProdOnBarcodeScn", allowPriceEdit);
        showUnits = flagValue("JALVAVIO_NewCustMustSign", showUnits);
        autoSync = flagValue("JALVAVIO_NewCustMustSign", autoSync);
        photoCountMax = intValue("JALVAVIO_AllowExtraFieldSearch", photoCountMax);
        showAgent = flagValue("JALVAVIO_RollingLineWithVAT", showAgent);
        // Derived from the text alone: any non-empty JALVAVIO_ExtraStockName, even "0", sets the
        // flag.
        showExtraQuantity = !textValue("JALVAVIO_ExtraStockName", "").isEmpty();
        allowRounding = flagValue("JALVAVIO_SurveyProdInCust", allowRounding);
        extraDetailArchiveView = flagValue("JALVAVIO_ExtraDetailArchiveView", extraDetailArchiveView);
        altCardShowRemain = flagValue("JALVAVIO_SurveyProdInCust", altCardShowRemain);
        showOrderLines = flagValue("JALVAVIO_IsShowDealsCategory", showOrderLines);
        restoreShelfSurvey = flagValue("JALVAVIO_RestoreShelfSurvey", restoreShelfSurvey);
        showFooterTotals = flagValue("JALVAVIO_SingletonERPID", showFooterTotals);
        quantitiesForCostumer = flagValue("JALVAVIO_BlockNewLinesStockLoad", quantitiesForCostumer);
        useExternalSounds = flagValue("JALVAVIO_UseExternalSounds", useExternalSounds);
        displayAveragePrices = flagValue("JALVAVIO_DisplayAveragePrices", displayAveragePrices);
        digitsAfterDot = intValue("JALVAVIO_UseSapPricingMode", digitsAfterDot);
        allowCopyFromLast = flagValue("JALVAVIO_BlockNewLinesStockLoad", allowCopyFromLast);
        optionLevel = intValue("JALVAVIO_UseSapPricingMode", optionLevel);
        useRemoteLog = flagValue("JALVAVIO_UseSupplierSalesReport", useRemoteLog);
        useCentralLogin = flagValue("JALVAVIO_AllowPaymentDateExceed", useCentralLogin);
        loginForceNoPalmUser = flagValue("JALVAVIO_UseCustDiscGroups", loginForceNoPalmUser);
        automaticRemoveRelatedDiscount = flagValue("JALVAVIO_LimitCheckCodeNumOnly", automaticRemoveRelatedDiscount);
        autoSyncMode = enumValue(SyncState.class, "JALVAVIO_StopVisitIfNoSync", autoSyncMode);
        showProductImage = flagValue("JALVAVIO_NewInPreference", showProductImage);
        MustDefinePaymentForDoneSO = flagValue("JALVAVIO_UsePreferenceByDocType", MustDefinePaymentForDoneSO);
        allowRetryEmailSend = flagValue("JALVAVIO_AproveAllPODDel", allowRetryEmailSend);
        preserveProductCodes = flagValue("JALVAVIO_UseSFAPaymentInPOD", preserveProductCodes);
        allowSignatureSkip = flagValue("JALVAVIO_VendingTestMode", allowSignatureSkip);
        enableDetailsInPre = flagValue("JALVAVIO_IsSendAfterDepositSave", enableDetailsInPre);
        // Uses the literal true as its fallback, unlike the lines around it.
        soPoForceSignName = flagValue("JALVAVIO_SOPO_ForceSignName", true);
        allowDiscountOnlyOnMonthlySchedule = flagValue("JALVAVIO_DepositOnEndDay", allowDiscountOnlyOnMonthlySchedule);
        allowReviewIfErrNoteIsEmpty = flagValue("JALVAVIO_PONumberValidate", allowReviewIfErrNoteIsEmpty);
        allowEdit = flagValue("JALVAVIO_BarcodeScanExtraChars", allowEdit);
        creditTermByCustDoc = intValue("JALVAVIO_CreditTermByCustDoc", creditTermByCustDoc);
        enableOrderLines = flagValue("JALVAVIO_OverDaysValidator", enableOrderLines);
        allowBypass = flagValue("JALVAVIO_HideAutoRelate", allowBypass);
        developmentMode = flagValue("JALVAVIO_IsBonusBudget", developmentMode);
        allowCancel = flagValue("JALVAVIO_ReportUrlLoading", allowCancel);
        newFreeItemHistory = intValue("JALVAVIO_IsShowTotalLines", newFreeItemHistory);
        needToEditLoc = flagValue("JALVAVIO_WarmBackupDB", needToEditLoc);
        canEnterCancelledOrder = flagValue("JALVAVIO_MandQSDailyRoute", canEnterCancelledOrder);
        allowVoid = flagValue("JALVAVIO_PrintGroups", allowVoid);
        allowChecks = flagValue("JALVAVIO_IncompleteVisits", allowChecks);
        toggleMode = enumValue(TaxCalcMode.class, "JALVAVIO_MultiTax", toggleMode);
        allowPaymentDetails = flagValue("JALVAVIO_IsHideBackDelivery", allowPaymentDetails);
        allowDigitalSignature = flagValue("JALVAVIO_XRSIntegration", allowDigitalSignature);
        allowExpiredDaily = flagValue("JALVAVIO_ShowCustCodeAtCustList", allowExpiredDaily);
        allowComments = flagValue("JALVAVIO_ManagePaymentPrint", allowComments);
        allowItemCheckIn = flagValue("JALVAVIO_IsMinDateValidator", allowItemCheckIn);
        allowTimerCheckIn = flagValue("JALVAVIO_IsMinDateValidator", allowTimerCheckIn);
        allowLocationComments = flagValue("JALVAVIO_PrintCustomDraftDoc", allowLocationComments);
        promotionHistory = flagValue("JALVAVIO_ExtSharedFolder", promotionHistory);
        packingList = flagValue("JALVAVIO_AllowReturnedItem", packingList);
        allowTaxDiscount = flagValue("JALVAVIO_RelatedProductByDoc", allowTaxDiscount);
        allowOnlyItemRules = flagValue("JALVAVIO_WorkReport", allowOnlyItemRules);
        autoTransferOnPackingList = flagValue("JALVAVIO_PriceChangePasscode", autoTransferOnPackingList);
        alertTransferredPackingList = flagValue("JALVAVIO_StockStatusPassword", alertTransferredPackingList);
        showDiffBetweenCopies = flagValue("JALVAVIO_IsShowDefectStock", showDiffBetweenCopies);
        allowReserveDocuments = flagValue("JALVAVIO_IsHideLinesFromTotal", allowReserveDocuments);
        releaseShelfReserve = flagValue("JALVAVIO_RemainedCustRouteDef", releaseShelfReserve);
        allowBonusItemDetails = flagValue("JALVAVIO_ShowDoneVisitsProgress", allowBonusItemDetails);
        allowBonusForFreeQty = flagValue("JALVAVIO_ResyncRouteOnChange", allowBonusForFreeQty);
        visibilityMode = enumValue(ShowAlertLevel.class, "JALVAVIO_IsNotSyncTodayAlert", visibilityMode);
        evaluateUrl = flagValue("JALVAVIO_ShowApnButton", evaluateUrl);
        usePrevCheck = flagValue("JALVAVIO_HideCustomersGoals", usePrevCheck);
        sendAllLogsInStartOfDay = flagValue("JALVAVIO_CustomCustLstVisitTime", sendAllLogsInStartOfDay);
        canSearchInUrSc = flagValue("JALVAVIO_ShareDataManagerUser", canSearchInUrSc);
        deniedEmployee = flagValue("JALVAVIO_ShowChangeWorkerRole", deniedEmployee);
        allowSignatureOnPrint = flagValue("JALVAVIO_CheckUserAtStockLogIn", allowSignatureOnPrint);
        allowGroupDiscount = flagValue("JALVAVIO_SavePrintRequest", allowGroupDiscount);
        showPriceOnList = flagValue("JALVAVIO_ShowAutoSaveRouteDocs", showPriceOnList);
        qtyHistoryRange = intValue("JALVAVIO_AskEndRoutePassword", qtyHistoryRange);
        autoConfirm = flagValue("JALVAVIO_ValidateLinesOnTotal", autoConfirm);
        allowUserChange = flagValue("JALVAVIO_GeneralPlanDocInRoute", allowUserChange);
        hideZeroLines = flagValue("JALVAVIO_ChangeCalendarDaysDir", hideZeroLines);
        activityState = enumValue(PlusMinusMode.class, "JALVAVIO_EditInAlbumMode", activityState);
        syncDownloadTimeout = longValue("JALVAVIO_GCMRegisterTimeout", syncDownloadTimeout);
        maxRetries = intValue("JALVAVIO_ElapseStockPWDType", maxRetries);
        payMethod = textValue("JALVAVIO_ExtraStockName", payMethod);
        headerText = textValue("JALVAVIO_SOPO_DisclaimerText", headerText);
        footerText = textValue("JALVAVIO_StockCountDocId2", footerText);
        receiptHeader = textValue("JALVAVIO_DocTotalExtraFieldCap", receiptHeader);
        receiptFooter = textValue("JALVAVIO_AutoStockLoadDocId", receiptFooter);
        invoiceHeader = textValue("JALVAVIO_SimulateDocId", invoiceHeader);
        invoiceFooter = textValue("JALVAVIO_ASKILiveURL", invoiceFooter);
        orderHeader = textValue("JALVAVIO_SystemPassword", orderHeader);
        orderFooter = textValue("JALVAVIO_RecentProdCaption", orderFooter);
        returnHeader = textValue("JALVAVIO_NotRecentProdCaption", returnHeader);
        returnFooter = textValue("JALVAVIO_ERPDataDate", returnFooter);
        paymentHeader = textValue("JALVAVIO_MainCompanyName", paymentHeader);
        paymentFooter = textValue("JALVAVIO_PrintedCopy", paymentFooter);
        deliveryHeader = textValue("JALVAVIO_DocIdForPreference", deliveryHeader);
        deliveryFooter = textValue("JALVAVIO_EcrName", deliveryFooter);
        creditHeader = textValue("JALVAVIO_EcrKey", creditHeader);
        creditFooter = textValue("JALVAVIO_PONumberTitle", creditFooter);
        quoteHeader = textValue("JALVAVIO_LicensedCompanyID", quoteHeader);
        quoteFooter = textValue("JALVAVIO_LicensedCompanyName", quoteFooter);
        stockHeader = textValue("JALVAVIO_AlertPackageID", stockHeader);
        stockFooter = textValue("JALVAVIO_TranInfoEODSpecialCap", stockFooter);
        surveyHeader = textValue("JALVAVIO_SharedFolderPath", surveyHeader);
        surveyFooter = textValue("JALVAVIO_DocsForEODAutoPrint", surveyFooter);
        defaultComment = textValue("JALVAVIO_PaymentPONumberTitle", defaultComment);
        defaultCity = textValue("JALVAVIO_PrinterDeviceName", defaultCity);
        minQuantity = intValue("JALVAVIO_PlannedDocsMaxDays", minQuantity);
        archivePrintCopies = intValue("JALVAVIO_ArchivePrintCopies", archivePrintCopies);
        maxQuantity = intValue("JALVAVIO_CheckAccountCode", maxQuantity);
        changePriceByList = intValue("JALVAVIO_ChangePriceByList", changePriceByList);
        defaultPriceList = intValue("JALVAVIO_DeliveryMode", defaultPriceList);
        defaultPackage = intValue("JALVAVIO_PrintStockStatus", defaultPackage);
        questionnairesOptions = intValue("JALVAVIO_questionnairesOptions", questionnairesOptions);
        decisionsOptions = intValue("JALVAVIO_DecisionsOptions", decisionsOptions);
        showErrorOption = intValue("JALVAVIO_PrintOriginalType", showErrorOption);
        newCustDetailsFields = intValue("JALVAVIO_NewCustDetailsFields", newCustDetailsFields);
        failedMoveFilesTransfer = intValue("ASKIPOD2_UPCScanMode", failedMoveFilesTransfer);
        calcTotalMethod = intValue("ASKIPOD2_CalcTotalMethod", calcTotalMethod);
        stockTypeDisplay = intValue("JALVAVIO_StockTypeDisplay", stockTypeDisplay);
        delayBeforePrint = intValue("JALVAVIO_DelayBeforePrint", delayBeforePrint);
        productLineViewOpt = intValue("JALVAVIO_productLineViewOpt", productLineViewOpt);
        alertPackagePercent = intValue("JALVAVIO_AlertPackagePercent", alertPackagePercent);
        podAllowPaymentAr = intValue("JALVAVIO_PODAllowPaymentAR", podAllowPaymentAr);
        uploadOnStart = intValue("JALVAVIO_UploadOnStart", uploadOnStart);
        dailySalesPrintOrder = intValue("JALVAVIO_DailySalesPrintOrder", dailySalesPrintOrder);
        finalDiffReportCopies = intValue("JALVAVIO_FinalDiffReportCopies", finalDiffReportCopies);
        printSleepLine = intValue("JALVAVIO_PrintSleepLine", printSleepLine);
        stockTypeDisplay2 = intValue("JALVAVIO_StockTypeDisplay", stockTypeDisplay2);
        retryPrintTime = intValue("JALVAVIO_RetryPrintTime", retryPrintTime);
        diffReportPrintDelay = intValue("JALVAVIO_DiffReportPrintDelay", diffReportPrintDelay);
        podAllowReopen = intValue("JALVAVIO_PODAllowReopen", podAllowReopen);
        // Mirrors customerIdType with the CustomerIdMode constants, from the same key and the same
        // "0" test.
        customerKey = textValue("JALVAVIO_ProductSyncIdType", "0").equals("0") ? CustomerIdMode.CustIDOut : CustomerIdMode.CustRowId;
        allowCreditOnOrder = enumValue(LimitMode.class, "JALVAVIO_AllowCreditOnOrder", allowCreditOnOrder);
        priceOrDiscount = textValue("JALVAVIO_ProdListDiscountType", "0").equals("0") ? DiscountOrPrice.Discount : DiscountOrPrice.Price;
        amountRule = enumValue(ManualDiscountMode.class, "JALVAVIO_OverridesBasePrice", ManualDiscountMode.ChangeManualDiscount);
        // Reads JALVAVIO_MainCompanyName, which defaults to "" and also fills paymentHeader.
        // saveServerSettings and initLibraries pass this value on.
        companyName2 = textValue("JALVAVIO_MainCompanyName", companyName2);
        archiveLineViewMode = enumValue(DiscountDisplay.class, "JALVAVIO_ArchiveLineViewMode", archiveLineViewMode);
        pictureCheck = flagValue("JALVAVIO_PictureCheck", pictureCheck);
        recentlySoldInDays = intValue("JALVAVIO_RecentlySoldInDays", recentlySoldInDays);
        checkFieldsNumInput = intValue("JALVAVIO_CheckFieldsNumInput", checkFieldsNumInput);
        askiLiveMode = intValue("JALVAVIO_AskiLiveMode", askiLiveMode);
        ncrMode = intValue("ASKIPOD_NCRMode", ncrMode);
        timeoutMs = intValue("JALVAVIO_CaptureGPSVisitTimeout", timeoutMs);
        enforceLogIn = intValue("JALVAVIO_EnforceLogIn", enforceLogIn);
        relateBonus = intValue("JALVAVIO_RelateBonus", relateBonus);
        daysToDeleteDrders = intValue("JALVAVIO_DaysToDeleteDrders", daysToDeleteDrders);
        // containsKey is true only while the load is running, so these lines only ever take effect
        // inside loadParameters.
        if (cacheMap.containsKey("JALVAVIO_ColorBackground"))
            colorBackground = AppUtils.colorFromInt(intValue("JALVAVIO_ColorBackground", 0));
        if (cacheMap.containsKey("JALVAVIO_ColorTitles"))
            colorTitles = AppUtils.colorFromInt(intValue("JALVAVIO_ColorTitles", 0));
        htmlCommentInVisit = intValue("JALVAVIO_HTMLCommentInVisit", htmlCommentInVisit);
        daysOfSupply = intValue("JALVAVIO_DaysOfSupply", daysOfSupply);
        lockUpTime = intValue("JALVAVIO_LockUpTime", lockUpTime);
        showAllItemsCat = intValue("JALVAVIO_ShowAllItemsCat", showAllItemsCat);
        financeTabHtml = intValue("JALVAVIO_FinanceTabHTML", financeTabHtml);
        sendMessages = intValue("JALVAVIO_SendMessages", sendMessages);
        serverSyncTries = intValue("JALVAVIO_ServerSyncTries", serverSyncTries);
        blockPymntOverInv = intValue("JALVAVIO_BlockPymntOverInv", blockPymntOverInv);
        checkReceiptDetails = intValue("JALVAVIO_CheckReceiptDetails", checkReceiptDetails);
        maxPaymentTermsDays = intValue("JALVAVIO_MaxPaymentTermsDays", maxPaymentTermsDays);
        productSyncMode = intValue("JALVAVIO_ProductSyncMode", productSyncMode);
        discountByMinPrice = intValue("JALVAVIO_DiscountByMinPrice", discountByMinPrice);
        longTimeOut = intValue("JALVAVIO_LongTimeOut", longTimeOut);
        shortTimeOut = intValue("JALVAVIO_ShortTimeOut", shortTimeOut);
        transmitOnline = intValue("JALVAVIO_TransmitOnline", transmitOnline);
        allowPriceRaising = intValue("JALVAVIO_AllowPriceRaising", allowPriceRaising);
        hideRecentProducts = intValue("JALVAVIO_HideRecentProducts", hideRecentProducts);
        secureSyncServer = intValue("JALVAVIO_SecureSyncServer", secureSyncServer);
        allowGetExtraCust = intValue("JALVAVIO_AllowGetExtraCust", allowGetExtraCust);
        value32 = intValue("JALVAVIO_ChangePriceByList", value32);
        useProConFlow = intValue("JALVAVIO_UseProConFlow", useProConFlow);
        value34 = intValue("JALVAVIO_StaticRemForRequest", value34);
        value35 = intValue("JALVAVIO_MinPaymentAmount", value35);
        allowPackageChange = intValue("JALVAVIO_AllowPackageChange", allowPackageChange);
        value37 = intValue("JALVAVIO_SearchByRowNum", value37);
        staticRemForRequest = intValue("JALVAVIO_StaticRemForRequest", staticRemForRequest);
        minPaymentAmount = intValue("JALVAVIO_MinPaymentAmount", minPaymentAmount);
        searchByRowNum = intValue("JALVAVIO_SearchByRowNum", searchByRowNum);
        decimalDigitPriceListDialogView = intValue("JALVAVIO_DecimalDigitPriceListDialogView", decimalDigitPriceListDialogView);
        daysSupplyReport = intValue("JALVAVIO_DaysSupplyReport", daysSupplyReport);
        addQtOnScan = intValue("JALVAVIO_AddQtOnScan", addQtOnScan);
        setQtOnScan = intValue("JALVAVIO_SetQtOnScan", setQtOnScan);
        value48 = intValue("JALVAVIO_RestoreShelfSurvey", value48);
        showDocPrintsManager = intValue("JALVAVIO_ShowDocPrintsManager", showDocPrintsManager);
        pastInvoicePrintOption = intValue("JALVAVIO_PastInvoicePrintOption", pastInvoicePrintOption);
        showFundReport = intValue("JALVAVIO_ShowFundReport", showFundReport);
        loginValidation = intValue("JALVAVIO_LoginValidation", loginValidation);
        simulationTimeout = intValue("JALVAVIO_SimulationTimeout", simulationTimeout);
        printFromArchive = intValue("JALVAVIO_PrintFromArchive", printFromArchive);
        autoCategoryOnSearch = intValue("JALVAVIO_AutoCategoryOnSearch", autoCategoryOnSearch);
        addDepositToTotal = intValue("JALVAVIO_AddDepositToTotal", addDepositToTotal);
        printerDeviceClass = intValue("JALVAVIO_PrinterDeviceClass", printerDeviceClass);
        maxLinesPerOrder = intValue("JALVAVIO_MaxLinesPerOrder", maxLinesPerOrder);
        wakeConnection = intValue("JALVAVIO_WakeConnection", wakeConnection);
        showPicCertificate = intValue("JALVAVIO_showPicCertificate", showPicCertificate);
        checkCodeLimitLength = intValue("JALVAVIO_CheckCodeLimitLength", checkCodeLimitLength);
        tranInfoPwdType = intValue("JALVAVIO_TranInfoPWDType", tranInfoPwdType);
        dexDeviceClass = intValue("JALVAVIO_DexDeviceClass", dexDeviceClass);
        value64 = intValue("JALVAVIO_UseEOD", value64);
        captureGpsVisit = intValue("JALVAVIO_CaptureGPSVisit", captureGpsVisit);
        remarkMaxLength = intValue("JALVAVIO_RemarkMaxLength", remarkMaxLength);
        printSignatureWidth = intValue("JALVAVIO_PrintSignatureWidth", printSignatureWidth);
        printSignatureHeight = intValue("JALVAVIO_PrintSignatureHeight", printSignatureHeight);
        printLogoWidth = intValue("JALVAVIO_PrintLogoWidth", printLogoWidth);
        printLogoHeight = intValue("JALVAVIO_PrintLogoHeight", printLogoHeight);
        prntConnectionTimeout = intValue("JALVAVIO_PrntConnectionTimeout", prntConnectionTimeout);
        setManualDiscToAll = intValue("JALVAVIO_SetManualDiscToAll", setManualDiscToAll);
        dexSleepTimeout = intValue("JALVAVIO_DEXSleepTimeout", dexSleepTimeout);
        dexByteReadSleep = intValue("JALVAVIO_DEXByteReadSleep", dexByteReadSleep);
        routeShipDateDaysAllow = intValue("JALVAVIO_RouteShipDateDaysAllow", routeShipDateDaysAllow);
        logoOffset = intValue("JALVAVIO_LogoOffset", logoOffset);
        forcePasswordDays = intValue("JALVAVIO_ForcePasswordDays", forcePasswordDays);
        codeMode = enumValue(SalesmanCodeMode.class, "JALVAVIO_MainUserCode", codeMode);
        captureGpsUpdateCust = intValue("JALVAVIO_CaptureGPSUpdateCust", captureGpsUpdateCust);
        transStocDocId = textValue("JALVAVIO_TransStocDocID", transStocDocId);
        traceMode = intValue("JALVAVIO_TraceMode", traceMode);
        customerBySerial = flagValue("JALVAVIO_CustomerBySerial", customerBySerial);
        value80 = intValue("JALVAVIO_TriesForSyncToday", value80);
        triesForSyncToday = intValue("JALVAVIO_TriesForSyncToday", triesForSyncToday);
        systemPasswordType = intValue("JALVAVIO_SystemPasswordType", systemPasswordType);
        pricingRequirmentType = intValue("JALVAVIO_PricingRequirmentType", pricingRequirmentType);
        ignoreEditTransWarning = flagValue("JALVAVIO_ignoreEditTransWarning", ignoreEditTransWarning);
        scaleTextSize = flagValue("JALVAVIO_ScaleTextSize", scaleTextSize);
        showHistoricalInvoices = flagValue("JALVAVIO_ShowHistoricalInvoices", showHistoricalInvoices);
        useCustDocPrint = flagValue("JALVAVIO_UseCustDocPrint", useCustDocPrint);
        logSapPricing = flagValue("JALVAVIO_LogSapPricing", logSapPricing);
        blockLoadDataRouteOpen = flagValue("JALVAVIO_BlockLoadDataRouteOpen", blockLoadDataRouteOpen);
        showDebtForAllCust = flagValue("JALVAVIO_ShowDebtForAllCust", showDebtForAllCust);
        sleepBefClosePrinter = intValue("JALVAVIO_SleepBefClosePrinter", sleepBefClosePrinter);
        confirmationMode = intValue("JALVAVIO_MultiPrintOption", confirmationMode);
        value85 = intValue("JALVAVIO_QtOnScanOption", value85);
        value86 = intValue("JALVAVIO_EodTasksOptions", value86);
        text2 = textValue("JALVAVIO_BalanceDefaultPackId", text2);
        returnDocCommentsTitle = textValue("JALVAVIO_ReturnDocCommentsTitle", returnDocCommentsTitle);
        sapVtwegField = textValue("JALVAVIO_SAPVTWEGField", sapVtwegField);
        docCommentsTitle = textValue("JALVAVIO_docCommentsTitle", docCommentsTitle);
        sapCustField = textValue("JALVAVIO_SAPCustField", sapCustField);
        value87 = intValue("JALVAVIO_MaxCreditPayments", value87);
        flag10 = flagValue("JALVAVIO_ForceShowAllCutomers", flag10);
        ftpUserName = textValue("JALVAVIO_FTPUserName", ftpUserName);
        maxCreditPayments = intValue("JALVAVIO_MaxCreditPayments", maxCreditPayments);
        eodMandatory = flagValue("JALVAVIO_EODMandatory", eodMandatory);
        showNonRelatedPosPay = flagValue("JALVAVIO_ShowNonRelatedPosPay", showNonRelatedPosPay);
        forceShowAllCutomers = flagValue("JALVAVIO_ForceShowAllCutomers", forceShowAllCutomers);
        vatMode = enumValue(DocumentVatMode.class, "JALVAVIO_OnlineAllocationType", vatMode);
        lineVatMode = enumValue(LineVatMode.class, "JALVAVIO_CreditAlertAmountType", lineVatMode);
        value89 = intValue("JALVAVIO_QtOnScanOption", value89);
        sendHebViewMode = flagValue("JALVAVIO_SendHebViewMode", sendHebViewMode);
        sendMergedPrintFile = flagValue("JALVAVIO_SendMergedPrintFile", sendMergedPrintFile);
        maxPixelsPrintFile = longValue("JALVAVIO_MaxPixelsPrintFile", maxPixelsPrintFile);
        ftpPassword = textValue("JALVAVIO_FTPPassword", ftpPassword);
        borderBetweenTblLines = flagValue("JALVAVIO_BorderBetweenTblLines", borderBetweenTblLines);
        podIgnorePickupAmount = flagValue("JALVAVIO_PODIgnorePickupAmount", podIgnorePickupAmount);
        showPoNumberReport = flagValue("JALVAVIO_ShowPONumberReport", showPoNumberReport);
        allowMultiVendingPay = flagValue("JALVAVIO_AllowMultiVendingPay", allowMultiVendingPay);
        flag20 = flagValue("JALVAVIO_UseUserOrderProcess", flag20);
        value90 = intValue("JALVAVIO_EodTasksOptions", value90);
        gs1Tracking = flagValue("JALVAVIO_GS1Tracking", gs1Tracking);
        flag22 = flagValue("JALVAVIO_AllowAutoDuplicateDoc", flag22);
        ftpUrl = textValue("JALVAVIO_FTPUrl", ftpUrl);
        ftpMainFolder = textValue("JALVAVIO_FTPMainFolder", ftpMainFolder);
        enforceStockDoc = textValue("JALVAVIO_EnforceStockDoc", enforceStockDoc);
        defaultSalesReportCat = textValue("JALVAVIO_DefaultSalesReportCat", defaultSalesReportCat);
        blockGalleryApp = flagValue("JALVAVIO_BlockGalleryApp", blockGalleryApp);
        dbRecoveryPswrd = flagValue("JALVAVIO_DBRecoveryPswrd", dbRecoveryPswrd);
        balanceDefaultPackId = textValue("JALVAVIO_BalanceDefaultPackId", balanceDefaultPackId);
        value91 = intValue("JALVAVIO_MaxPixelsPrintFile", value91);
        value92 = intValue("JALVAVIO_SalesReportAllowCat", value92);
        allowAutoDuplicateDoc = flagValue("JALVAVIO_AllowAutoDuplicateDoc", allowAutoDuplicateDoc);
        calcHeaderDiscOnHeader = flagValue("JALVAVIO_CalcHeaderDiscOnHeader", calcHeaderDiscOnHeader);
        calcVatOnHeader = flagValue("JALVAVIO_CalcVatOnHeader", calcVatOnHeader);
        scanCustomer = flagValue("JALVAVIO_ScanCustomer", scanCustomer);
        text14 = textValue("JALVAVIO_DefaultSalesReportCat", text14);
        matrixSalePreference = flagValue("JALVAVIO_MatrixSalePreference", matrixSalePreference);
        priceChangeMode = enumValue(CellPriceMode.class, "JALVAVIO_MatrixSalePricing", priceChangeMode);
        hierarchyDiscAlert = flagValue("JALVAVIO_HierarchyDiscAlert", hierarchyDiscAlert);
        driverCashReport = flagValue("JALVAVIO_DriverCashReport", driverCashReport);
        text15 = textValue("JALVAVIO_BalanceDefaultPackId", text15);
        flag32 = flagValue("JALVAVIO_GetStockPackageGroup", flag32);
        reportType = intValue("JALVAVIO_CustomSalesReport", reportType);
        dailySalesReportDate = intValue("JALVAVIO_DailySalesReportDate", dailySalesReportDate);
        printHtml = flagValue("JALVAVIO_PrintHtml", printHtml);
        salesReportAllowCat = intValue("JALVAVIO_SalesReportAllowCat", salesReportAllowCat);
        minimumDocByQty = intValue("JALVAVIO_MinimumDocByQty", minimumDocByQty);
        allowDeliveryDecimal = flagValue("ASKIPOD_AllowDeliveryDecimal", allowDeliveryDecimal);
        dynamicSalesReportCap = textValue("JALVAVIO_DynamicSalesReportCap", dynamicSalesReportCap);
        notSoldRecentCaption = textValue("JALVAVIO_NotSoldRecentCaption", notSoldRecentCaption);
        newLinesAfterImagePrnt = intValue("JALVAVIO_NewLinesAfterImagePrnt", newLinesAfterImagePrnt);
        getStockPackageGroup = flagValue("JALVAVIO_GetStockPackageGroup", getStockPackageGroup);
        saveEmptyPlannedDocs = flagValue("JALVAVIO_SaveEmptyPlannedDocs", saveEmptyPlannedDocs);
        disableTitleToast = flagValue("ASKIPOD_DisableTitleToast", disableTitleToast);
        isFtpLoginPassword = flagValue("JALVAVIO_IsFTPLoginPassword", isFtpLoginPassword);
        priceDisplayMode = enumValue(PriceBasis.class, "JALVAVIO_CheckProfitPriceType", priceDisplayMode);
        airConGoalPercent = doubleValue("JALVAVIO_AirConGoalPercent", airConGoalPercent);
        lineColorMode = enumValue(LineColorMode.class, "JALVAVIO_ColorProductType", lineColorMode);
        text19 = textValue("JALVAVIO_DynamicSalesReportCap", text19);
        calcBalanceCustList = flagValue("JALVAVIO_CalcBalanceCustList", calcBalanceCustList);
        rowDiscountDialog = flagValue("JALVAVIO_RowDiscountDialog", rowDiscountDialog);
        dailySalesReportWeight = flagValue("JALVAVIO_DailySalesReportWeight", dailySalesReportWeight);
        flag45 = flagValue("JALVAVIO_UseCancelPromotionQty", flag45);
        reportWithoutPrice = flagValue("JALVAVIO_ReportWithoutPrice", reportWithoutPrice);
        isOnlineLogin = flagValue("JALVAVIO_IsOnlineLogin", isOnlineLogin);
        protectionMode = enumValue(CardNumberMask.class, "JALVAVIO_UserSecurityProfile", protectionMode);
        useCancelPromotionQty = flagValue("JALVAVIO_UseCancelPromotionQty", useCancelPromotionQty);
        viewPromotionOptions = intValue("JALVAVIO_ViewPromotionOptions", viewPromotionOptions);
        userMode = enumValue(UserMode.class, "JALVAVIO_PrintUserDetailsType", userMode);
        promotionsByDocType = flagValue("JALVAVIO_PromotionsByDocType", promotionsByDocType);
        alwCompleteUomWeight = flagValue("JALVAVIO_AlwCompleteUOMWeight", alwCompleteUomWeight);
        minimumMode = enumValue(LimitType.class, "JALVAVIO_ProdMaxQtyMultGroups", minimumMode);
        markCreditPaymentPrint = flagValue("JALVAVIO_MarkCreditPaymentPrint", markCreditPaymentPrint);
        customerFilterMode = enumValue(CustomerFilterMode.class, "JALVAVIO_CreditCardValidation", customerFilterMode);
        galleryHorizontalSwipe = flagValue("JALVAVIO_GalleryHorizontalSwipe", galleryHorizontalSwipe);
        // The fallback 1 applies when the key is missing or unparsable, which selects ASKI_WS.
        apiType = intValue("JALVAVIO_DefaultComType", 1) == 1 ? ConnectionDetails.CommunicationType.ASKI_WS
                : ConnectionDetails.CommunicationType.JalvaVioAPI;
        uncommonFromCommonCapt = textValue("JALVAVIO_UncommonFromCommonCapt", uncommonFromCommonCapt);
        filterInCustomerColor = flagValue("JALVAVIO_FilterInCustomerColor", filterInCustomerColor);
        deletePicAfterTransmit = flagValue("JALVAVIO_DeletePicAfterTransmit", deletePicAfterTransmit);
        differenceReferenceMode = enumValue(DifferenceReferenceMode.class, "JALVAVIO_StockExeedPlannedDoc", differenceReferenceMode);
        flag56 = flagValue("JALVAVIO_NotDonePlannedFilter", flag56);
        basedDocVisitCheck = flagValue("JALVAVIO_BasedDocVisitCheck", basedDocVisitCheck);
        managerSignatureCap = textValue("JALVAVIO_ManagerSignatureCap", managerSignatureCap);
        suspendedDocumentMode = enumValue(SendMode.class, "JALVAVIO_PromotionRequestFlow", suspendedDocumentMode);
        paymentDynamicComCap = textValue("JALVAVIO_PaymentDynamicComCap", paymentDynamicComCap);
        systemOnlineLogin = flagValue("JALVAVIO_SystemOnlineLogin", systemOnlineLogin);
        value100 = doubleValue("JALVAVIO_MaxCashAmountRelate", value100);
        eodPrintDocuments = intValue("JALVAVIO_EODPrintDocuments", eodPrintDocuments);
        notDonePlannedFilter = flagValue("JALVAVIO_NotDonePlannedFilter", notDonePlannedFilter);
        flag60 = flagValue("JALVAVIO_StockProdHierarchy", flag60);
        flag61 = flagValue("JALVAVIO_AlwDeleteOnlyTodayDoc", flag61);
        maxCashAmountRelate = intValue("JALVAVIO_MaxCashAmountRelate", maxCashAmountRelate);
        onpDiscountRequests = flagValue("JALVAVIO_ONPDiscountRequests", onpDiscountRequests);
        stockProdHierarchy = flagValue("JALVAVIO_StockProdHierarchy", stockProdHierarchy);
        alwDeleteOnlyTodayDoc = flagValue("JALVAVIO_AlwDeleteOnlyTodayDoc", alwDeleteOnlyTodayDoc);
        saveSvgSignature = flagValue("JALVAVIO_SaveSvgSignature", saveSvgSignature);
        value103 = intValue("JALVAVIO_StockDecimalView", value103);
        flag66 = flagValue("JALVAVIO_ShowAllCategoriesText", flag66);
        cpclTextSizeBig = textValue("JALVAVIO_CPCLTextSizeBig", cpclTextSizeBig);
        cpclTextSizeMedium = textValue("JALVAVIO_CPCLTextSizeMedium", cpclTextSizeMedium);
        printLineTaxFlag = textValue("JALVAVIO_PrintLineTaxFlag", printLineTaxFlag);
        printStockDiff = flagValue("JALVAVIO_PrintStockDiff", printStockDiff);
        text27 = textValue("JALVAVIO_ReturnDocCommentsTitle", text27);
        flag68 = flagValue("JALVAVIO_ShowAllCategoriesText", flag68);
        stockDecimalView = intValue("JALVAVIO_StockDecimalView", stockDecimalView);
        // A missing or unparsable value resets the field to 12.30769 instead of keeping its
        // current value.
        cpclTableCharWidth = doubleValue("JALVAVIO_CPCLTableCharWidth", 12.30769);
        useCpclFont = flagValue("JALVAVIO_UseCPCLFont", useCpclFont);
        totalLabel = textValue("JALVAVIO_CPCLTableGroupTotalCap", totalLabel);
        customerFileReport = flagValue("JALVAVIO_CustomerFileReport", customerFileReport);
        stockDaysOfSupply = intValue("JALVAVIO_StockDaysOfSupply", stockDaysOfSupply);
        eodDiffRepPasswordType = intValue("JALVAVIO_EODDiffRepPasswordType", eodDiffRepPasswordType);
        eodPreValidation = intValue("JALVAVIO_EodPreValidation", eodPreValidation);
        visitPlanDocValidation = intValue("JALVAVIO_VisitPlanDocValidation", visitPlanDocValidation);
        // These six fields are declared after loadDefaults. Java runs all field initializers
        // before the constructor body, so their position does not affect their starting values.
        manualDiscountMode = enumValue(ManualDiscountMode.class, "JALVAVIO_OverridesBasePrice", ManualDiscountMode.ChangeManualDiscount);
        customerViewType = enumValue(CustomerViewType.class, "JALVAVIO_CustomerDefaultTab", CustomerViewType.Details);
        bluetoothConnectMode = enumValue(BluetoothConnectMode.class, "JALVAVIO_PrinterType", bluetoothConnectMode);
        dexConnectionType = enumValue(BluetoothConnector.ConnectMethod.class, "JALVAVIO_DexConnectionType", dexConnectionType);
        erpAnswerType = enumValue(ViewMode.class, "JALVAVIO_ErpAnswerType", erpAnswerType);
        validationLevel = enumValue(ValidationLevel.class, "JALVAVIO_CaptureGPSCustNew", validationLevel);
        // saveFlags, dateFlags and reportFlags are the bit masks that getSaveOptions,
        // getDateOptions and getReportOptions expand later.
        saveFlags = intValue("JALVAVIO_PaymentMandatoryFields", saveFlags);
        dateFlags = intValue("JALVAVIO_DailySalesReportDate", dateFlags);
        reportFlags = intValue("JALVAVIO_EODPrintDocuments", reportFlags);
        storeCode = textValue("JALVAVIO_SharedFolderPath", storeCode);
        // Clamped like maxCompressImageWidth, with the fallback 1080 for an unparsable value.
        contrast = Math.max((float) doubleValue("JALVAVIO_MaxCompressImageHeight", 1080.0), 1.0F);
        defaultEnabledState = intValue("JALVAVIO_AllowSearchEngine", defaultEnabledState);
        taxNumber = textValue("JALVAVIO_EcrKey", taxNumber);
        exportFolder = textValue("JALVAVIO_plFtpJsonData", exportFolder);
        emailAddress = textValue("JALVAVIO_RemarkCaption", emailAddress);
        manualOverridesDisc = intValue("JALVAVIO_ManualOverridesDisc", manualOverridesDisc);
        ftpOptions = intValue("JALVAVIO_ftpOptions", ftpOptions);
        ediOptions = intValue("JALVAVIO_ediOptions", ediOptions);
        invoiceCreditTypes = intValue("JALVAVIO_InvoiceCreditTypes", invoiceCreditTypes);
        defaultLanguage = textValue("JALVAVIO_priceIndicationColors", defaultLanguage);
        phoneNumber = textValue("JALVAVIO_SupportPhoneNumber", phoneNumber);
        paymentOptions = intValue("JALVAVIO_paymentCheckOptions", paymentOptions);
        bankTransferOptions = intValue("JALVAVIO_bankTransferOptions", bankTransferOptions);
        showActionMenu = flagValue("JALVAVIO_CustomerMoreOptions", showActionMenu);
        copies = intValue("JALVAVIO_newCustomerOptions", copies);
        reportsMenuConfig = intValue("JALVAVIO_ReportsMenu", reportsMenuConfig);
        showStatusBar = flagValue("JALVAVIO_IsBonusBudget", showStatusBar);
        allowAttachments = flagValue("JALVAVIO_VendingMode", allowAttachments);
        onlineFileReport = flagValue("JALVAVIO_OnlineFileReport", onlineFileReport);
        syncMode = intValue("JALVAVIO_SyncMode", syncMode);
        cellPadding = intValue("JALVAVIO_SOPO_ForceSign", cellPadding);
        bottomIndent = intValue("JALVAVIO_paymentCreditOptions", bottomIndent);
        chequeScanMode = intValue("JALVAVIO_externalCheckOptions", chequeScanMode);
        customerDetailsEditMode = intValue("JALVAVIO_CustEditSection", customerDetailsEditMode);
        hideAlbum = flagValue("JALVAVIO_HideCatalogArchiveRow", hideAlbum);
        territoryName = textValue("JALVAVIO_PaymentPONumberTitle", territoryName);
        showLotNumber = flagValue("JALVAVIO_ReceiptBookOnlyCash", showLotNumber);
        editPermissionFlags = intValue("JALVAVIO_CustomerDetailsFields", editPermissionFlags);
        showTimestamp = flagValue("JALVAVIO_BalanceOnline", showTimestamp);
        countryName = textValue("JALVAVIO_SystemPassword", countryName);
        notes = textValue("JALVAVIO_DateFormat", notes);
        showTitle = flagValue("JALVAVIO_ShowCustCodeAtCustList", showTitle);
        discPriceBadgeColor = intValue("JALVAVIO_DiscPriceBadgeColor", discPriceBadgeColor);
        manualChangeProdGroups = intValue("JALVAVIO_ManualChangeProdGroups", manualChangeProdGroups);
        allowReorder = flagValue("JALVAVIO_IsShowSubCatInfo", allowReorder);
        accountCodeValidation = intValue("JALVAVIO_CheckAccountCode", accountCodeValidation);
        allowMerge = flagValue("JALVAVIO_MandQSDailyRoute", allowMerge);
        printDelay = intValue("JALVAVIO_delayBetweenPrints", printDelay);
        allowHold = flagValue("JALVAVIO_ResyncRouteOnChange", allowHold);
        bankName = textValue("JALVAVIO_PONumberTitle", bankName);
        showRemarks = flagValue("JALVAVIO_PONumberValidate", showRemarks);
        allowExtra = flagValue("JALVAVIO_ShareDataManagerUser", allowExtra);
        addressLine2 = textValue("JALVAVIO_AutoStockLoadDocId", addressLine2);
        bankAccount = textValue("JALVAVIO_LicensedCompanyID", bankAccount);
        giftGameEnabled = flagValue("JALVAVIO_IsGiftGame", giftGameEnabled);
        maxCashAmount = doubleValue("JALVAVIO_MaxCashAmount", maxCashAmount);
        maxCashAmountPerDay = doubleValue("JALVAVIO_MaxCashAmountPerDay", maxCashAmountPerDay);
        paymentCardName = textValue("JALVAVIO_paymentCardName", paymentCardName);
        showCategorySummaries = flagValue("JALVAVIO_PrintSalesReportCat", showCategorySummaries);
        salesReportSortType = intValue("JALVAVIO_DailySalesReportSort", salesReportSortType);
        forceMandatoryQuestionnaires = flagValue("JALVAVIO_MandQSAlways", forceMandatoryQuestionnaires);
        channelName = textValue("JALVAVIO_PrinterDeviceName", channelName);
        decimalPlaces = intValue("JALVAVIO_ElapseStockPWDType", decimalPlaces);
        showCounter = flagValue("JALVAVIO_StockStatusPassword", showCounter);
        discCancelGradedPrice = intValue("JALVAVIO_DiscCancelGradedPrice", discCancelGradedPrice);
        promotionIndex = intValue("JALVAVIO_UseSapPricingMode", promotionIndex);
        lastIndex = intValue("JALVAVIO_MinimumDocBehavior", lastIndex);
        basketDiscountOptions = intValue("JALVAVIO_basketDiscountOptions", basketDiscountOptions);
        approvalLevel = intValue("JALVAVIO_UserApprovalParameter", approvalLevel);
        maxOverdueDocuments = intValue("JALVAVIO_OverDueMaxInvoice", maxOverdueDocuments);
        overdueDocumentsCheck = intValue("JALVAVIO_BlockOverDueInvoice", overdueDocumentsCheck);
        hierarchyDiscountsEnabled = flagValue("JALVAVIO_UseHierarchyDiscounts", hierarchyDiscountsEnabled);
        decimalQuantityFlag = intValue("JALVAVIO_StockBlockDecimal", decimalQuantityFlag);
        backupBeforeAdminStock = flagValue("JALVAVIO_DepositOnEndDay", backupBeforeAdminStock);
        productMinQty = intValue("JALVAVIO_ProductMinQty", productMinQty);
        paymentModeWithoutInvoices = intValue("JALVAVIO_CocaColaPaymentValid", paymentModeWithoutInvoices);
        retryCounter = intValue("JALVAVIO_OverDaysValidator", retryCounter);
        discountRate = doubleValue("JALVAVIO_MaxCheckAmountPerDay", discountRate);
        allowTextInput = flagValue("JALVAVIO_AllowPaymentDateExceed", allowTextInput);
        showDivider = flagValue("JALVAVIO_IsMinDateValidator", showDivider);
        enforceKmReport = intValue("JALVAVIO_EnforceKMReport", enforceKmReport);
        allowStatusChange = flagValue("JALVAVIO_WarmBackupDB", allowStatusChange);
        arCleanerOptions = intValue("JALVAVIO_arCleanerOptions", arCleanerOptions);
        externalPaymentApp = intValue("JALVAVIO_externalPaymentApp", externalPaymentApp);
        customerSyncFlags = intValue("JALVAVIO_ProdSyncMode4Options", customerSyncFlags);
        allowRetry = flagValue("JALVAVIO_RemainedCustRouteDef", allowRetry);
        isOneLinePerPayment = flagValue("JALVAVIO_OneLinePerReceipt", isOneLinePerPayment);
        pricingProcedureField = textValue("JALVAVIO_SAPPriceProcField", pricingProcedureField);
        salesOrgField = textValue("JALVAVIO_SAPVKORGField", salesOrgField);
        divisionField = textValue("JALVAVIO_SAPSPARTField", divisionField);
        albumColorIndex = intValue("JALVAVIO_CatalogBaseColor", albumColorIndex);
        importFolder = textValue("JALVAVIO_profitabilityLevelText", importFolder);
        allowFreeSync = flagValue("JALVAVIO_PrintSignature", allowFreeSync);
        cellWidth = intValue("JALVAVIO_delayBetweenPrintsQr", cellWidth);
        showDetailsPanel = flagValue("JALVAVIO_SavePrintRequest", showDetailsPanel);
        printLabelsEnabled = flagValue("JALVAVIO_PrintItemLabel", printLabelsEnabled);
        showOnlyBaseOrderLines = flagValue("JALVAVIO_PlannedDocPrintOptions", showOnlyBaseOrderLines);
        groupProductsInPrint = flagValue("JALVAVIO_PrintGroups", groupProductsInPrint);
        useCustomerDiscountGroups = flagValue("JALVAVIO_UseCustDiscGroups", useCustomerDiscountGroups);
        allowPrintNegativeValues = flagValue("JALVAVIO_UsePrintNegVal", allowPrintNegativeValues);
        warehouseName = textValue("JALVAVIO_TranInfoEODSpecialCap", warehouseName);
        reserved2 = intValue("JALVAVIO_FinalDiffReportCopies", reserved2);
        departmentName = textValue("JALVAVIO_PrintedCopy", departmentName);
        paymentPrintReportSort = textValue("JALVAVIO_paymentPrintReportSort", paymentPrintReportSort);
        fieldLabel = textValue("JALVAVIO_PrintFileGeneralSuffix", fieldLabel);
        dailySalesPrintSuffix = textValue("JALVAVIO_DailySalesPrintSuffix", dailySalesPrintSuffix);
        cpclLineHeight = intValue("JALVAVIO_CPCLTableLineHeight", cpclLineHeight);
        cpclTableBcdLineHeight = intValue("JALVAVIO_CPCLTableBcdLineHeight", cpclTableBcdLineHeight);
        groupLabel = textValue("JALVAVIO_CPCLTableGroupTotalCap", groupLabel);
        sendFileDataMarker = flagValue("JALVAVIO_PostFileDataParam", sendFileDataMarker);
        sharedFolderAppId = textValue("JALVAVIO_sharedFolderAppId", sharedFolderAppId);
        postalCode = textValue("JALVAVIO_ASKILiveURL", postalCode);
        allowDocTypeMenu = flagValue("JALVAVIO_ArchiveType", allowDocTypeMenu);
        archiveMenuFlags = intValue("JALVAVIO_CopyDocuments", archiveMenuFlags);
        defaultPrintCopies = intValue("JALVAVIO_ArchivePrintCopies", defaultPrintCopies);
        depositApproval = intValue("JALVAVIO_DepositApproval", depositApproval);
        showExpiry = flagValue("JALVAVIO_IsSendAfterDepositSave", showExpiry);
        menuFlags = intValue("JALVAVIO_CustomerMenu", menuFlags);
        showTotals = flagValue("JALVAVIO_SurveyImageOnlyCamera", showTotals);
        allowDrag = flagValue("JALVAVIO_PrintCustomDraftDoc", allowDrag);
        pageNumber = intValue("JALVAVIO_PrintStockStatus", pageNumber);
        allowFlagEdit = flagValue("JALVAVIO_IsShowDefectStock", allowFlagEdit);
        productCount = intValue("JALVAVIO_ZeroStockPassTypes", productCount);
        loginFlags = intValue("JALVAVIO_LoginChangeUserCode", loginFlags);
        docEditButtonFlags = intValue("JALVAVIO_docEditButtonFlags", docEditButtonFlags);
        documentProductImage = flagValue("JALVAVIO_documentProductImage", documentProductImage);
        baseDocQtyLineCaption = textValue("JALVAVIO_baseDocQtyLineCaption", baseDocQtyLineCaption);
        productProfitLossMsg = textValue("JALVAVIO_ProductProfitLossMsg", productProfitLossMsg);
        regionName = textValue("JALVAVIO_RecentProdCaption", regionName);
        websiteUrl = textValue("JALVAVIO_NotRecentProdCaption", websiteUrl);
        notSoldRecentlyExtendedLabel = textValue("JALVAVIO_NotSoldRecentExCap", notSoldRecentlyExtendedLabel);
        showNewInPreference = flagValue("JALVAVIO_NewInPreference", showNewInPreference);
        showGroupHeaders = flagValue("JALVAVIO_ShowAutoSaveRouteDocs", showGroupHeaders);
        allowFreeOrientation = flagValue("JALVAVIO_AllowPortrait", allowFreeOrientation);
        invoiceCreditCatLevel = intValue("JALVAVIO_InvoiceCreditCatLevel", invoiceCreditCatLevel);
        extraQuantityCaption = textValue("JALVAVIO_ExtraStockName", extraQuantityCaption);
        loginPasswordType = intValue("JALVAVIO_LoginPasswordType", loginPasswordType);
        showInputTypeToggle = flagValue("JALVAVIO_SelectInputTypeSearch", showInputTypeToggle);
        deleteOrdersByStatus = intValue("JALVAVIO_deleteOrdersByStatus", deleteOrdersByStatus);
        daysToKeepHistory = intValue("JALVAVIO_DaysToDeleteOrders", daysToKeepHistory);
        ecrName = textValue("JALVAVIO_EcrName", ecrName);
        archiveMenuMode = intValue("JALVAVIO_ArchiveType", archiveMenuMode);
        connectionTimeout = intValue("JALVAVIO_ServerSyncTimeout", connectionTimeout);
        maxCustomerDistance = intValue("ASKIPOD_MaxDistanceFromCust", maxCustomerDistance);
        productListsSource = textValue("JALVAVIO_NotSoldExtenedBaseId", productListsSource);
        subtractHistoryMode = intValue("JALVAVIO_UseEOD", subtractHistoryMode);
        beforeCurrentEodCycles = intValue("JALVAVIO_UseEOD", beforeCurrentEodCycles);
        cpclTextSizeNormal = textValue("JALVAVIO_CPCLTextSizeNormal", cpclTextSizeNormal);
        // The last assignment; any field that no line here names keeps its declared initializer.
        consecutiveDepositsCheck = intValue("JALVAVIO_DepositValidation", consecutiveDepositsCheck);
    }

    // Returns the pairs read by the last load, before any default is added.
    static Map<String, String> getLoadedParameters() {
        // Calling this may trigger the first load through getInstance. It returns the field
        // itself, so a later loadParameters on the same object clears and refills the map the
        // caller holds.
        return getInstance().loadedParameters;
    }

    /**
     * A missing key gives null, and parseInt(null) throws, so the fallback is returned. "", " 5",
     * "5.0" and "99999999999" all fail the same way.
     */
    private int intValue(String key, int current) {
        try {
            return Integer.parseInt((String) cacheMap.get(key));
        } catch (Exception e) {
            return current;
        }
    }

    /**
     * Same rules as intValue, but with long range, so "3585120" and values above the int limit
     * both parse.
     */
    private long longValue(String key, long current) {
        try {
            return Long.parseLong((String) cacheMap.get(key));
        } catch (Exception e) {
            return current;
        }
    }

    /**
     * Double.parseDouble accepts "130", "12.30769" and surrounding spaces. A comma decimal such as
     * "1,5" throws, and the fallback is returned.
     */
    private double doubleValue(String key, double current) {
        try {
            return Double.parseDouble((String) cacheMap.get(key));
        } catch (Exception e) {
            return current;
        }
    }

    // A flag is set only by the text "1", as in AppHash.
    private boolean flagValue(String key, boolean current) {
        // Only the exact text "1" is true. "0", "true" and "2" are all false, even when the
        // current value is true; only a missing key keeps the current value.
        String value = (String) cacheMap.get(key);
        return value == null ? current : value.equals("1");
    }

    /**
     * An empty string is returned as it is, so only a missing key keeps the current text.
     */
    private String textValue(String key, String current) {
        String value = (String) cacheMap.get(key);
        return value == null ? current : value;
    }

    // The number is the constant's ordinal, as in AppHash.
    private <E extends Enum<E>> E enumValue(Class<E> type, String key, E current) {
        // The number indexes the constants in declaration order. "-1" or a number past the last
        // constant throws ArrayIndexOutOfBoundsException, text like "a" throws
        // NumberFormatException, and both return the fallback.
        try {
            return type.getEnumConstants()[Integer.parseInt((String) cacheMap.get(key))];
        } catch (Exception e) {
            return current;
        }
    }

    /**
     * Decoded by ordinal from JALVAVIO_CaptureGPSCustNew, alongside NecessityLevel, which has the
     * same constant list.
     */
    public enum ValidationLevel {
        Unknown1,
        Unknown2,
        Must
    }

    /**
     * Decoded by ordinal from JALVAVIO_MainUserCode; the default "0" gives ByUserCode.
     */
    public enum SalesmanCodeMode {
        ByUserCode,
        ByEmployeeCode
    }

    /**
     * Stored in confirmationMode as an int ordinal, so its order defines what the numbers 0, 1 and
     * 2 mean.
     */
    public enum ConfirmationMode {
        None,
        AskeUserToContinue,
        WaitByTime
    }

    /**
     * DocumentVatMode and LineVatMode are decoded by ordinal from JALVAVIO_OnlineAllocationType
     * and JALVAVIO_CreditAlertAmountType. Both keys default to "0", which gives NetNoVat.
     */
    public enum DocumentVatMode {
        NetNoVat,
        NetWithVat
    }

    public enum LineVatMode {
        NetNoVat,
        NetWithVat
    }

    /**
     * Decoded by ordinal from JALVAVIO_MatrixSalePricing; the default "0" gives Disabled.
     */
    public enum CellPriceMode {
        Disabled,
        PriceForEeachCell,
        ChangePriceToAllCells
    }

    /**
     * Its values 0, 1, 2 and 4 are not the ordinals 0 to 3. reportType stores the value, so
     * HideSalesReport must be matched as 4.
     */
    public enum ReportType {
        Regular(0),
        Custom(1),
        CumulativeCompare(2),
        HideSalesReport(4);

        public final int value;

        ReportType(int value) {
            this.value = value;
        }
    }

    /**
     * Decoded by ordinal from JALVAVIO_CheckProfitPriceType; the default "0" gives
     * PriceBeforeDiscount.
     */
    public enum PriceBasis {
        PriceBeforeDiscount,
        NetPrice
    }

    /**
     * Decoded by ordinal from JALVAVIO_ColorProductType; the default "1" gives ColorDetailsButton.
     */
    public enum LineColorMode {
        FillLineWithColor,
        ColorDetailsButton
    }

    /**
     * Its values 8, 10 and 16 are separate from the ordinals 0, 1 and 2 that enumValue uses to
     * choose a constant.
     */
    public enum CardNumberMask {
        Standart(8),
        Protected_10_Digits(10),
        Protected_16_Digits(16);

        private final int value;

        CardNumberMask(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * Decoded by ordinal from JALVAVIO_PrintUserDetailsType; the default "0" gives ActualUser.
     */
    public enum UserMode {
        ActualUser,
        SyncUser
    }

    /**
     * Decoded by ordinal from JALVAVIO_ProdMaxQtyMultGroups: 0 is NotActive, 1 is Minimum and 2 is
     * Maximum.
     */
    public enum LimitType {
        NotActive,
        Minimum,
        Maximum
    }

    /**
     * Decoded by ordinal from JALVAVIO_CreditCardValidation; the default "0" gives OnlyCustCard.
     */
    public enum CustomerFilterMode {
        OnlyCustCard,
        Free
    }

    /**
     * Decoded by ordinal from JALVAVIO_StockExeedPlannedDoc; the default "0" gives
     * ReferDifferenceBetweenPlannedToOrdered.
     */
    public enum DifferenceReferenceMode {
        ReferDifferenceBetweenPlannedToOrdered,
        ReferOnlyOrdered
    }

    /**
     * Decoded by ordinal from JALVAVIO_PromotionRequestFlow; the default "0" gives
     * SendAndWaitForRespone.
     */
    public enum SendMode {
        SendAndWaitForRespone,
        SaveSuspendedDocumentAndSend,
        SplitSaveSuspendedDocumentAndSend
    }

	// Resets the cache to the default value of every setting.
	public void loadDefaults() {

		// Only cacheMap is reset. Fields are untouched until loadSettings copies values out, and
		// loadedParameters is never filled from here.
		cacheMap.clear();
		cacheMap.put("JALVAVIO_DateFormat","MDY");
		cacheMap.put("JALVAVIO_ProductSyncMode","0");
		cacheMap.put("JALVAVIO_DocTotalExtraFieldCap","");
		cacheMap.put("JALVAVIO_COCADEMO","0");
		cacheMap.put("JALVAVIO_ProdListDiscountType","0");
		cacheMap.put("JALVAVIO_AllowPriceRaising","0");
		cacheMap.put("JALVAVIO_ManualOverridesDisc","0");
		cacheMap.put("JALVAVIO_OverridesBasePrice","0");
		cacheMap.put("JALVAVIO_ProductSyncIdType","0");
		cacheMap.put("JALVAVIO_ProductRemarkFromList","0");
		cacheMap.put("JALVAVIO_AskForReturnReason","0");
		cacheMap.put("JALVAVIO_DiplomatDemo","0");
		cacheMap.put("JALVAVIO_ShowQTHOnList","1");
		cacheMap.put("JALVAVIO_StorageType","0");
		cacheMap.put("JALVAVIO_OneLinePerReceipt","1");
		cacheMap.put("JALVAVIO_AllowCreditOnOrder","0");
		cacheMap.put("JALVAVIO_MedicalDEMO","0");
		// Both spellings are stored, because daysToDeleteDrders reads the first key and
		// daysToKeepHistory reads the second.
		cacheMap.put("JALVAVIO_DaysToDeleteDrders","21"); 
		cacheMap.put("JALVAVIO_DaysToDeleteOrders","21"); 
		cacheMap.put("JALVAVIO_RouteMode","0");
		cacheMap.put("JALVAVIO_EnforceLogIn","0");
		cacheMap.put("JALVAVIO_DefaultRecentProducts","0");
		cacheMap.put("JALVAVIO_AllowCreateDeals","0");
		cacheMap.put("JALVAVIO_ForceRightToLeft","0");
		cacheMap.put("JALVAVIO_ShowCommentOnAlbum","0");
		cacheMap.put("JALVAVIO_DataFromCustFinance","0");
		cacheMap.put("JALVAVIO_RelateBeforeReceipt","0");
		cacheMap.put("JALVAVIO_CreditTypeBySortOnly","0");
		cacheMap.put("JALVAVIO_AllowPhoneDoc","1");
		cacheMap.put("JALVAVIO_DaysOfSupply","1");
		cacheMap.put("JALVAVIO_ShowAllItemsCat", "1");
		cacheMap.put("JALVAVIO_CocaCola", "0");
		cacheMap.put("JALVAVIO_LockUpTime", "0");
		cacheMap.put("JALVAVIO_SortByVisitTime", "1");
		cacheMap.put("JALVAVIO_RelateBonus", "0");
		cacheMap.put("JALVAVIO_CustomerDefaultTab", "0");
		cacheMap.put("JALVAVIO_FinanceTabHTML", "0");
		cacheMap.put("JALVAVIO_HTMLCommentInVisit", "1");
		cacheMap.put("JALVAVIO_DecimalDigitPrintPrice", "2");
		cacheMap.put("JALVAVIO_DecimalDigitPrintQty", "0");
		cacheMap.put("JALVAVIO_EnableCancelPrint","1");
		cacheMap.put("JALVAVIO_CustomerMenu","0");
		cacheMap.put("JALVAVIO_GroupArByDate","0");
		cacheMap.put("JALVAVIO_DisplayCustDiscOnLine","1");
		cacheMap.put("JALVAVIO_HavingReceiptBook","0");
		cacheMap.put("JALVAVIO_MaxImgSize","100");
		cacheMap.put("JALVAVIO_GoalsType","1");
		cacheMap.put("JALVAVIO_SendMessages","0");
		cacheMap.put("JALVAVIO_ServerSyncTimeout","20000");
		cacheMap.put("JALVAVIO_ServerSyncTries","3");
		cacheMap.put("JALVAVIO_BlockPymntOverInv","0");
		
		cacheMap.put("JALVAVIO_UseHttps","0");
		cacheMap.put("JALVAVIO_CheckDetailFromList","0");
		cacheMap.put("JALVAVIO_PrintItemTextFile","0");
		cacheMap.put("JALVAVIO_Comment1LabelInTotal","");
		cacheMap.put("JALVAVIO_Comment2LabelInTotal","");
		cacheMap.put("JALVAVIO_CommentLabelInTotal","");
		cacheMap.put("JALVAVIO_MaxPaymentTermsDays","0");
		cacheMap.put("JALVAVIO_AllowPostponeInVisit","1");
		cacheMap.put("JALVAVIO_PrintSignTimeOut","3000");
		cacheMap.put("JALVAVIO_PrintUseForm","0");
		cacheMap.put("JALVAVIO_CheckReceiptDetails","10");
		cacheMap.put("JALVAVIO_DiscountByMinPrice","0");
		cacheMap.put("JALVAVIO_MaxCashAmount", "0");
		cacheMap.put("JALVAVIO_AutoCategoryOnSearch", "0");
		cacheMap.put("JALVAVIO_CalculateGoal", "0");
		cacheMap.put("JALVAVIO_SearchProductInCat", "0");
		// Computed as text: (3 * 60) * 1000 is 180000, and the next line gives 30 * 1000, which is
		// 30000.
		cacheMap.put("JALVAVIO_LongTimeOut", Integer.toString((3 * 60) * 1000));
		cacheMap.put("JALVAVIO_ShortTimeOut", Integer.toString(30 * 1000));
		cacheMap.put("JALVAVIO_GroupMsgByType", "0");
		cacheMap.put("JALVAVIO_TransmitOnline", "1");
		// The empty text fails intValue's parse, so hideRecentProducts keeps its initializer 0.
		cacheMap.put("JALVAVIO_HideRecentProducts", "");
		cacheMap.put("JALVAVIO_PODMode", "0");
		cacheMap.put("JALVAVIO_SecureSyncServer", "0");
		cacheMap.put("JALVAVIO_AllowGetExtraCust", "0");
		cacheMap.put("JALVAVIO_CheckAccountCode", "1");
		cacheMap.put("JALVAVIO_AutoSelectPlannedDoc", "0");
		cacheMap.put("JALVAVIO_VSMode", "0");
		cacheMap.put("JALVAVIO_SendInvoiceByMail", "0");
		cacheMap.put("JALVAVIO_MaxCheckAmountPerDay", "0");
		cacheMap.put("JALVAVIO_MaxCashAmountPerDay", "0");
		cacheMap.put("JALVAVIO_AllowViewPromotion", "0");
		cacheMap.put("JALVAVIO_AutoStockLoadDocId", "");
		cacheMap.put("JALVAVIO_CaptureGPSVisit", "0");
		cacheMap.put("JALVAVIO_ChangePriceByList", "0");
		cacheMap.put("JALVAVIO_CustomerViewType", "0");
		cacheMap.put("JALVAVIO_RecreatePrintDoc", "0");
		cacheMap.put("JALVAVIO_AddDepositToTotal", "0");
		cacheMap.put("JALVAVIO_AllowRemoveDeposit", "0");
		cacheMap.put("JALVAVIO_StockCountDocId", "");
		cacheMap.put("JALVAVIO_StockCountDocId2", "");

		cacheMap.put("JALVAVIO_ShowQtySumProdList", "0");
		cacheMap.put("JALVAVIO_GeneralInventoryAlert", "0");
		cacheMap.put("JALVAVIO_DecimalDigitCalc", "2");
		cacheMap.put("JALVAVIO_DecimalDigitView", "2");

		cacheMap.put("JALVAVIO_SimulateDocId", "");
		cacheMap.put("JALVAVIO_DepositsReport", "0");
		cacheMap.put("JALVAVIO_DiscCancelGradedPrice", "0");
		cacheMap.put("JALVAVIO_MinimumDocBehavior", "0");
		cacheMap.put("JALVAVIO_EnforceKMReport", "0");
		cacheMap.put("JALVAVIO_BackupDB", "0");
		cacheMap.put("JALVAVIO_ShowARTypeInPayment", "0");
		cacheMap.put("JALVAVIO_ShowMSGsAfterSync", "0");
		cacheMap.put("JALVAVIO_CalcCustBalance", "0");
		cacheMap.put("JALVAVIO_DeliveryMode", "0");
		cacheMap.put("JALVAVIO_AutomaticReceiptFifo", "1");
		cacheMap.put("JALVAVIO_ASKILiveURL", "");
		cacheMap.put("JALVAVIO_BlockOverDueInvoice", "0");
		cacheMap.put("JALVAVIO_OverDueMaxInvoice", "0");

		cacheMap.put("JALVAVIO_AllowBC", "0");
		cacheMap.put("JALVAVIO_SystemPassword", "");
		cacheMap.put("JALVAVIO_CustEditSection", "0");
		cacheMap.put("JALVAVIO_UseProConFlow", "0");
		cacheMap.put("JALVAVIO_StaticRemForRequest", "0");
		cacheMap.put("JALVAVIO_RoundWithoutZeros", "0");
		cacheMap.put("JALVAVIO_MinPaymentAmount", "0");
		cacheMap.put("JALVAVIO_AllowPackageChange", "0");
		cacheMap.put("JALVAVIO_SearchByRowNum", "0");
		cacheMap.put("JALVAVIO_DepositValidation", "0");

		cacheMap.put("JALVAVIO_SalesReportByCompany", "0");
		cacheMap.put("JALVAVIO_BlockDuplicateLine", "0");
		cacheMap.put("JALVAVIO_RecentProdCaption", "");
		cacheMap.put("JALVAVIO_DecimalProfitView", "2");
		cacheMap.put("JALVAVIO_DaysSupplyReport", "0");
		cacheMap.put("JALVAVIO_WorkReport", "0");
		cacheMap.put("JALVAVIO_ERPDataDate", "");
		cacheMap.put("JALVAVIO_AddQtOnScan", "0");
		cacheMap.put("JALVAVIO_SetQtOnScan", "0");

		cacheMap.put("JALVAVIO_CalcProfitType", "1");
		cacheMap.put("JALVAVIO_PrinterType", "0");
		cacheMap.put("JALVAVIO_ArchiveType", "0");
		cacheMap.put("JALVAVIO_RestoreShelfSurvey", "0");
		cacheMap.put("JALVAVIO_PlanStock", "0");
		cacheMap.put("JALVAVIO_ShowDocPrintsManager", "0");
		cacheMap.put("JALVAVIO_PastInvoicePrintOption", "0");
		cacheMap.put("JALVAVIO_ShowFundReport", "0");
		cacheMap.put("JALVAVIO_PrintStockStatus", "1");
		cacheMap.put("JALVAVIO_LoginValidation", "0");
		cacheMap.put("JALVAVIO_SimulationTimeout", "0");
		cacheMap.put("JALVAVIO_CustomerFilterOption", "65535");
		cacheMap.put("JALVAVIO_HidePlannedDocTask", "0");
		cacheMap.put("JALVAVIO_PrintFromArchive", "0");
		cacheMap.put("JALVAVIO_PrintItemLabel", "0");
		cacheMap.put("JALVAVIO_ErpAnswerType", "0");
		cacheMap.put("JALVAVIO_ProdDisplayID", "0");
		cacheMap.put("JALVAVIO_SortProdByInsert", "1");
		cacheMap.put("JALVAVIO_PrintRTL", "0");

		cacheMap.put("JALVAVIO_DisplayBonusType", "0");
		cacheMap.put("JALVAVIO_ShowCustMsgInList", "0");
		cacheMap.put("JALVAVIO_UsePlanograms", "0");
		cacheMap.put("JALVAVIO_Merchants", "0");
		cacheMap.put("JALVAVIO_RemoveZerosOnScan", "0");
		cacheMap.put("JALVAVIO_AllowChangeGetQty", "0");
		cacheMap.put("JALVAVIO_ShowPropCat", "0");
		cacheMap.put("JALVAVIO_PrintSignature", "1");
		cacheMap.put("JALVAVIO_AddCancelVisit", "1");
		cacheMap.put("JALVAVIO_ArchivePrintCopies", "1");

		// Integer.toString(1664) yields the string "1664", which is also the default for
		// JALVAVIO_DexDeviceClass further down. Every value in the map is a String, even one built
		// from an int.
		cacheMap.put("JALVAVIO_PrinterDeviceClass",Integer.toString(1664));
		
		cacheMap.put("JALVAVIO_DocIdForPreference", "");
		cacheMap.put("JALVAVIO_EcrName", "");
		cacheMap.put("JALVAVIO_EcrKey", "");
		cacheMap.put("JALVAVIO_PrinterDesignType", "0");
		cacheMap.put("JALVAVIO_AllowPromotionCancel", "0");
		cacheMap.put("JALVAVIO_ReplaceARInvoiceID", "0");
		cacheMap.put("JALVAVIO_UseCustomGoal", "0");
		cacheMap.put("JALVAVIO_MultiProdOnBarcodeScn", "0");
		cacheMap.put("JALVAVIO_SetManualDiscToAll", "0");
		cacheMap.put("JALVAVIO_ResetProductLineDisc", "0");
		cacheMap.put("JALVAVIO_ArchiveLineViewMode", "0");
		cacheMap.put("JALVAVIO_CaptureGPSCustNew", "0");
		cacheMap.put("JALVAVIO_NewCustMustSign", "0");
		cacheMap.put("JALVAVIO_AllowExtraFieldSearch", "0");
		cacheMap.put("JALVAVIO_MainCompanyName", "");
		cacheMap.put("JALVAVIO_RollingLineWithVAT", "0");
		cacheMap.put("JALVAVIO_PrintOriginalType", "0");
		cacheMap.put("JALVAVIO_GoalViewFormat", "0");
		cacheMap.put("JALVAVIO_ReprintRequest", "0");
		cacheMap.put("JALVAVIO_PictureCheck", "0");
		cacheMap.put("JALVAVIO_AltPackagesView", "0");
		cacheMap.put("JALVAVIO_GpsRouteType", "0");
		cacheMap.put("JALVAVIO_PrintShelfSurvey", "0");
		cacheMap.put("JALVAVIO_UsePrintNegVal", "0");
		cacheMap.put("JALVAVIO_HideMsgBtnInDoc", "0");
		cacheMap.put("JALVAVIO_ExtraStockName", "");
		cacheMap.put("JALVAVIO_MaxLinesPerOrder", "0");
		cacheMap.put("JALVAVIO_RoundingDocMethod", "0");
		cacheMap.put("JALVAVIO_SurveyProdInCust", "0");
		cacheMap.put("JALVAVIO_SelectInputTypeSearch", "0");
		cacheMap.put("JALVAVIO_UsePreferenceByDocType", "0");
		cacheMap.put("JALVAVIO_IsKitManagement", "0");
		cacheMap.put("JALVAVIO_CopyDocuments", "0");
		cacheMap.put("JALVAVIO_CheckStockLevelUD", "0");
		cacheMap.put("JALVAVIO_ShowTotalQtOnFilter", "0");

		cacheMap.put("JALVAVIO_ReportWithoutVAT", "0");
		cacheMap.put("JALVAVIO_IsShowDealsCategory", "1");
		// This repeats the key put earlier with "0". The later put wins, so the default is "1".
		cacheMap.put("JALVAVIO_RestoreShelfSurvey", "1");
		cacheMap.put("JALVAVIO_NoPopUserQuest", "0");
		cacheMap.put("JALVAVIO_SingletonERPID", "1");
		cacheMap.put("JALVAVIO_WakeConnection", "0");
		cacheMap.put("JALVAVIO_showPicCertificate", "0");
		cacheMap.put("JALVAVIO_PromotionRequesterType", "0");
		cacheMap.put("JALVAVIO_IsPrintWithPapers", "0");
		cacheMap.put("JALVAVIO_BlockNewLinesStockLoad", "0");

		cacheMap.put("JALVAVIO_PONumberTitle", "");
		cacheMap.put("JALVAVIO_RecentProductDisplay", "1");
		cacheMap.put("JALVAVIO_NotRecentProdCaption", "");
		cacheMap.put("JALVAVIO_AllowPromotionsReq", "0");
		cacheMap.put("JALVAVIO_BuyEqualsToGet", "0");

		cacheMap.put("JALVAVIO_UseSapPricingMode", "0");
		cacheMap.put("JALVAVIO_UseSupplierSalesReport", "0");
		cacheMap.put("JALVAVIO_AllowSearchEngine", "0");
		cacheMap.put("JALVAVIO_AllowPaymentDateExceed", "0");
		cacheMap.put("JALVAVIO_UseCustDiscGroups", "0");

		cacheMap.put("JALVAVIO_CheckCodeLimitLength", "0");
		cacheMap.put("JALVAVIO_CheckLimitDate", "0");
		cacheMap.put("JALVAVIO_StopVisitIfNoSync", "0");
		cacheMap.put("JALVAVIO_PrintedCopy", "");
		cacheMap.put("JALVAVIO_PrinterSpecificSDK", "0");

		cacheMap.put("JALVAVIO_NewInPreference", "0");
		cacheMap.put("JALVAVIO_IsMinDateValidator", "1");
		cacheMap.put("JALVAVIO_DelayBeforePrint", "0");
		cacheMap.put("JALVAVIO_CodCustBlockType", "0");
		cacheMap.put("JALVAVIO_LicensedCompanyID", "");
		cacheMap.put("JALVAVIO_LicensedCompanyName", "");
		cacheMap.put("JALVAVIO_UseHierarchyDiscounts", "0");
		cacheMap.put("JALVAVIO_UseEOD", "0");
		cacheMap.put("JALVAVIO_IsSendAfterDepositSave", "0");
		cacheMap.put("JALVAVIO_BlockExitEOD", "0");
		cacheMap.put("JALVAVIO_AlertPackageID", "");
		cacheMap.put("JALVAVIO_AlertPackagePercent", "0");
		cacheMap.put("JALVAVIO_ReceiptBookOnlyCash", "0");
		cacheMap.put("JALVAVIO_DepositOnEndDay", "0");
		cacheMap.put("JALVAVIO_UploadOnStart", "0");
		cacheMap.put("JALVAVIO_TranInfoEODSpecialCap", "");
		cacheMap.put("JALVAVIO_PONumberValidate", "0");
		cacheMap.put("JALVAVIO_ResetCustDebt", "0");
		cacheMap.put("JALVAVIO_VendingMode", "0");
		cacheMap.put("JALVAVIO_CheckAutoTime", "1");
		cacheMap.put("JALVAVIO_TranInfoPWDType", "0");
		cacheMap.put("JALVAVIO_OverDaysValidator", "0");
		cacheMap.put("JALVAVIO_HideAutoRelate", "0");
		cacheMap.put("JALVAVIO_SharedFolderPath", "");
		cacheMap.put("JALVAVIO_DexDeviceClass",Integer.toString(1664));
		cacheMap.put("JALVAVIO_DexConnectionType", "0");

		cacheMap.put("JALVAVIO_SelectPrintCopies", "0");

		cacheMap.put("JALVAVIO_EODAutoPrintReport", "0");
		cacheMap.put("JALVAVIO_DelayAfterPrint", "3000");
		cacheMap.put("JALVAVIO_StockCountLabel", "");
		cacheMap.put("JALVAVIO_StockCountLabel2", "");
		cacheMap.put("JALVAVIO_DailySalesPrintOrder", "0");
		cacheMap.put("JALVAVIO_DocsForEODAutoPrint", "");

		cacheMap.put("JALVAVIO_PaymentPONumberTitle", "");
		cacheMap.put("JALVAVIO_IsShowSubCatInfo", "0");

		cacheMap.put("JALVAVIO_IsShowTotalLines", "0");
		cacheMap.put("JALVAVIO_ReturnExpirateDate", "0");
		cacheMap.put("JALVAVIO_WrapOversizeRowsPrint", "1");
		cacheMap.put("JALVAVIO_MandQSDailyRoute", "0");
		cacheMap.put("JALVAVIO_PrintGroups", "0");
		cacheMap.put("JALVAVIO_VendingTestMode", "0");
		cacheMap.put("JALVAVIO_FinalDiffReportCopies", "0");
		cacheMap.put("JALVAVIO_MultiTax", "0");
		cacheMap.put("JALVAVIO_IsBonusBudget", "0");
		cacheMap.put("JALVAVIO_WarmBackupDB", "0");
		cacheMap.put("JALVAVIO_IncompleteVisits", "0");
		cacheMap.put("JALVAVIO_PrintSleepLine", "100");
		cacheMap.put("JALVAVIO_StockTypeDisplay", "0");
		cacheMap.put("JALVAVIO_RetryPrintTime", "300");
		cacheMap.put("JALVAVIO_DiffReportPrintDelay", "20000");
		cacheMap.put("JALVAVIO_ShowCustCodeAtCustList", "1");
		cacheMap.put("JALVAVIO_ManagePaymentPrint", "1");
		cacheMap.put("JALVAVIO_PrintCustomDraftDoc", "0");
		cacheMap.put("JALVAVIO_PrinterDeviceName", "");
		cacheMap.put("JALVAVIO_CheckFieldsNumInput", "0");
		cacheMap.put("JALVAVIO_ReportsMenu", "0");

		cacheMap.put("JALVAVIO_WorkDaysInWeek", "1234567");
		cacheMap.put("JALVAVIO_CaptureGPSVisitTimeout", "60000");
		cacheMap.put("JALVAVIO_ChecksARInfluence", "0");
		cacheMap.put("JALVAVIO_RelatedProductByDoc", "0");
		cacheMap.put("JALVAVIO_PrintSignatureWidth", "0");
		cacheMap.put("JALVAVIO_PrintSignatureHeight", "0");
		cacheMap.put("JALVAVIO_PrintLogoWidth", "0");
		cacheMap.put("JALVAVIO_PrintLogoHeight", "0");
		cacheMap.put("JALVAVIO_PrntConnectionTimeout", "5000");
		cacheMap.put("JALVAVIO_SelectCustomersStreet", "0");
		cacheMap.put("JALVAVIO_RemainedCustRouteDef", "0");
		cacheMap.put("JALVAVIO_ShowDoneVisitsProgress", "0");
		cacheMap.put("JALVAVIO_ResyncRouteOnChange", "0");
		cacheMap.put("JALVAVIO_HideCustomersGoals", "0");
		cacheMap.put("JALVAVIO_CustomCustLstVisitTime", "0");
		cacheMap.put("JALVAVIO_MainUserCode", "0");
		cacheMap.put("JALVAVIO_AlbumPicturesDesign", "0");
		cacheMap.put("JALVAVIO_AlbumCommentsDesign", "0");
		cacheMap.put("JALVAVIO_ShareDataManagerUser", "0");
		cacheMap.put("JALVAVIO_ElapseStockPWDType", "5");
		cacheMap.put("JALVAVIO_ShowChangeWorkerRole","0");

		cacheMap.put("JALVAVIO_CheckUserAtStockLogIn", "0");
		cacheMap.put("JALVAVIO_SavePrintRequest", "0");
		cacheMap.put("JALVAVIO_EnforceTempReader", "0");
		cacheMap.put("JALVAVIO_RouteShipDateDaysAllow", "0");
		cacheMap.put("JALVAVIO_LogoOffset", "0");
		cacheMap.put("JALVAVIO_ShowAutoSaveRouteDocs", "1");
		cacheMap.put("JALVAVIO_AskEndRoutePassword", "0");
		cacheMap.put("JALVAVIO_ForcePasswordDays", "0");
		cacheMap.put("JALVAVIO_AlbumDefaultMode", "0");
		cacheMap.put("JALVAVIO_TriesForSyncToday", "3");
		cacheMap.put("JALVAVIO_ValidateLinesOnTotal", "0");
		cacheMap.put("JALVAVIO_DefaultSearchOptions", "0");
		cacheMap.put("JALVAVIO_IsCanEditPONumber", "0");
		cacheMap.put("JALVAVIO_SystemPasswordType", "0");
		cacheMap.put("JALVAVIO_CustomerDetailsFields", "0");
		cacheMap.put("JALVAVIO_GeneralPlanDocInRoute", "0");
		cacheMap.put("JALVAVIO_ChangeCalendarDaysDir", "0");
		cacheMap.put("JALVAVIO_AllowSignNameDoc", "0");
		cacheMap.put("JALVAVIO_EditInAlbumMode", "0");
		cacheMap.put("JALVAVIO_SAPPriceProcField", "");
		cacheMap.put("JALVAVIO_SAPVKORGField", "");
		cacheMap.put("JALVAVIO_SAPVTWEGField", "");
		cacheMap.put("JALVAVIO_SAPSPARTField", "");
		cacheMap.put("JALVAVIO_SAPCustField", "CustomerNumber");
		cacheMap.put("JALVAVIO_CatalogBaseColor", "6");
		cacheMap.put("JALVAVIO_ZeroStockPassTypes", "15");
		cacheMap.put("JALVAVIO_MaxPixelsPrintFile", "3585120");
		cacheMap.put("JALVAVIO_OnlineAllocationType", "0");
		cacheMap.put("JALVAVIO_CreditAlertAmountType", "0");
		cacheMap.put("JALVAVIO_QuestionLinkName", "");
		cacheMap.put("JALVAVIO_SelectStreet", "0");
		cacheMap.put("JALVAVIO_BorderBetweenTblLines", "0");
		cacheMap.put("JALVAVIO_ShowPONumberReport", "0");
		cacheMap.put("JALVAVIO_AllowMultiVendingPay", "0");
		cacheMap.put("JALVAVIO_ShowQuestPicosPoints", "0");
		cacheMap.put("JALVAVIO_FTPUserName", "");
		cacheMap.put("JALVAVIO_FTPPassword", "");
		cacheMap.put("JALVAVIO_FTPUrl", "");
		cacheMap.put("JALVAVIO_FTPMainFolder", "");
		cacheMap.put("JALVAVIO_DBRecoveryPswrd", "0");

		cacheMap.put("JALVAVIO_EnforceStockDoc", "");

		cacheMap.put("JALVAVIO_CaptureGPSEndVisit", "0");
		cacheMap.put("JALVAVIO_SalesReportAllowCat", "0");
		cacheMap.put("JALVAVIO_PostFileDataParam", "0");
		cacheMap.put("JALVAVIO_CalcHeaderDiscOnHeader", "0");
		cacheMap.put("JALVAVIO_CalcVatOnHeader", "0");
		cacheMap.put("JALVAVIO_ScanCustomer", "0");
		cacheMap.put("JALVAVIO_DefaultSalesReportCat", "");

		cacheMap.put("JALVAVIO_MatrixSalePreference", "0");
		cacheMap.put("JALVAVIO_MatrixSalePricing", "0");
		cacheMap.put("JALVAVIO_HierarchyDiscAlert", "0");
		cacheMap.put("JALVAVIO_GetStockPackageGroup", "0");

		cacheMap.put("JALVAVIO_CustomSalesReport", "0");
		cacheMap.put("JALVAVIO_LoginChangeUserCode", "0");
		cacheMap.put("JALVAVIO_DailySalesReportDate", "0");

		cacheMap.put("JALVAVIO_PrintHtml","0");
		cacheMap.put("JALVAVIO_PaymentMandatoryFields","0");
		cacheMap.put("JALVAVIO_MinimumDocByQty","0");
		cacheMap.put("JALVAVIO_NotSoldExtenedBaseId","");
		cacheMap.put("JALVAVIO_NotSoldRecentExCap","");
		cacheMap.put("JALVAVIO_IgnrMinDocExtraFieldId","");

		cacheMap.put("JALVAVIO_NewLinesAfterImagePrnt","0");
		cacheMap.put("JALVAVIO_EditPlanDocSupplyDate","0");
		cacheMap.put("JALVAVIO_IsFTPLoginPassword","0");
		cacheMap.put("JALVAVIO_MandQSAlways","0");
		cacheMap.put("JALVAVIO_AirConditioner","0");
		cacheMap.put("JALVAVIO_CheckProfitPriceType","0");
		cacheMap.put("JALVAVIO_AirConGoalPercent","130");
		cacheMap.put("JALVAVIO_ColorProductType","1");
		cacheMap.put("JALVAVIO_DynamicSalesReportCap","");
		cacheMap.put("JALVAVIO_CalcBalanceCustList","0");
		cacheMap.put("JALVAVIO_RowDiscountDialog","1");
		cacheMap.put("JALVAVIO_DailySalesReportWeight","0");
		cacheMap.put("JALVAVIO_BlockCopyApprovedPrice","0");
		cacheMap.put("JALVAVIO_baseDocQtyLineCaption","BASE DOC QTY: ");
		cacheMap.put("JALVAVIO_ProdCommentOnlyOnOpen","0");
		cacheMap.put("JALVAVIO_UseCancelPromotionQty","0");
		cacheMap.put("JALVAVIO_IsOnlineLogin","0");
		cacheMap.put("JALVAVIO_UserSecurityProfile","0");
		cacheMap.put("JALVAVIO_BarcodeScanContains","0");
		cacheMap.put("JALVAVIO_PromotionsByDocType","0");
		cacheMap.put("JALVAVIO_PrintUserDetailsType","0");
		cacheMap.put("JALVAVIO_AlwCompleteUOMWeight","0");
		cacheMap.put("JALVAVIO_ProdMaxQtyMultGroups","0");
		cacheMap.put("JALVAVIO_MarkCreditPaymentPrint","0");
		cacheMap.put("JALVAVIO_CreditCardValidation","0");
		cacheMap.put("JALVAVIO_IsGiftGame","0");
		cacheMap.put("JALVAVIO_UncommonFromCommonCapt","");
		cacheMap.put("JALVAVIO_FilterInCustomerColor","0");
		cacheMap.put("JALVAVIO_DeletePicAfterTransmit","0");
		cacheMap.put("JALVAVIO_StockExeedPlannedDoc","0");
		cacheMap.put("JALVAVIO_NotDonePlannedFilter","0");
		cacheMap.put("JALVAVIO_ManagerSignatureCap","");
		
		cacheMap.put("JALVAVIO_PromotionRequestFlow","0");
		cacheMap.put("JALVAVIO_PaymentDynamicComCap","");
		cacheMap.put("JALVAVIO_MaxCashAmountRelate","0");
		cacheMap.put("JALVAVIO_EODPrintDocuments","3");
		cacheMap.put("JALVAVIO_ResetStockOnEOD","0");
		cacheMap.put("JALVAVIO_StockProdHierarchy","0");
		
		cacheMap.put("JALVAVIO_AlwDeleteOnlyTodayDoc","0");
		cacheMap.put("JALVAVIO_EODTasksMandatory","7");
		cacheMap.put("JALVAVIO_ONPDiscountRequests","0");
		cacheMap.put("JALVAVIO_PrintSalesReportCat","0");
		cacheMap.put("JALVAVIO_PlannedDocPrintOptions","0");
		cacheMap.put("JALVAVIO_StockDecimalView","0");
		cacheMap.put("JALVAVIO_StockBlockDecimal","0");
		
		cacheMap.put("JALVAVIO_CPCLTextSizeBig","");
		cacheMap.put("JALVAVIO_CPCLTextSizeMedium","");
		cacheMap.put("JALVAVIO_CPCLTextSizeNormal","");
		cacheMap.put("JALVAVIO_PrintLineTaxFlag","");
		cacheMap.put("JALVAVIO_PrintStockDiff","0");
		cacheMap.put("JALVAVIO_ReturnDocCommentsTitle","");
		cacheMap.put("JALVAVIO_ShowAllCategoriesText","0");
		cacheMap.put("JALVAVIO_CPCLTableLineHeight","50");
		cacheMap.put("JALVAVIO_CPCLTableCharWidth","12.30769");
		cacheMap.put("JALVAVIO_UseCPCLFont","0");
		cacheMap.put("JALVAVIO_CPCLTableGroupTotalCap","Total");
		cacheMap.put("JALVAVIO_CustomerFileReport","0");
		
		cacheMap.put("JALVAVIO_DisableSearchPastInvoiceLine","0");
		cacheMap.put("JALVAVIO_StockDaysOfSupply","1");
		
		cacheMap.put("JALVAVIO_EODDiffRepPasswordType","0");
		cacheMap.put("JALVAVIO_EodPreValidation","0");
		cacheMap.put("JALVAVIO_VisitPlanDocValidation","0");
		cacheMap.put("JALVAVIO_PlannedDocsMaxDays","0");
		cacheMap.put("JALVAVIO_RequestCreditCardCvv","0");
		cacheMap.put("JALVAVIO_SyncMode","0");
		cacheMap.put("JALVAVIO_SignOncePrintVisitDocs","0");
		cacheMap.put("JALVAVIO_BaseDocBehavior","0");
		cacheMap.put("JALVAVIO_SOPO_ForceSignName","1");
		cacheMap.put("JALVAVIO_SOPO_PrintCopy","1");
		cacheMap.put("JALVAVIO_SOPO_ForceSign","2");
		cacheMap.put("JALVAVIO_ExtraDetailArchiveView","0");
		cacheMap.put("JALVAVIO_DepositApproval","0");
		cacheMap.put("JALVAVIO_docEditButtonFlags","0");
		cacheMap.put("JALVAVIO_documentProductImage","1");
		cacheMap.put("JALVAVIO_RemarkCaption","");
		cacheMap.put("JALVAVIO_InvoiceCreditTypes","3");
		cacheMap.put("JALVAVIO_InvoiceCreditCatLevel","0");
		cacheMap.put("JALVAVIO_NewCustDetailsFields","0");
		cacheMap.put("JALVAVIO_DisplayAveragePrices","0");
		
		cacheMap.put("JALVAVIO_RelatedPaymentOptions","0");
		cacheMap.put("JALVAVIO_EditOrderLineViewMode","0");
		
		cacheMap.put("JALVAVIO_OnlineFileReport","0");
		
		cacheMap.put("JALVAVIO_ManualChangeProdGroups","0");
		
		// Stored with its minus sign; intValue parses it to -1.
		cacheMap.put("JALVAVIO_DiscPriceBadgeColor","-1");
		
		cacheMap.put("JALVAVIO_CPCLTableBcdLineHeight", "0");
		cacheMap.put("JALVAVIO_MaxCompressImageWidth", "1080");
		cacheMap.put("JALVAVIO_MaxCompressImageHeight", "1080");

		cacheMap.put("JALVAVIO_bankTransferOptions", "9");
		cacheMap.put("JALVAVIO_useAskiCentral", "1"); 
		cacheMap.put("JALVAVIO_productLineViewOpt", "63"); 

	}

	public ManualDiscountMode manualDiscountMode;
	public CustomerViewType customerViewType;
	public BluetoothConnectMode bluetoothConnectMode = BluetoothConnectMode.InvokeCreateRfcommSocket;
	public BluetoothConnector.ConnectMethod dexConnectionType = null;
	public ViewMode erpAnswerType = ViewMode.OldView;
	public ValidationLevel validationLevel = ValidationLevel.Unknown1;
	public boolean showAmounts = false;
	
	/**
	 * Expands dateFlags into DateField values. Bit 1 is DocumentDate, 2 is DueDate, 4 is
	 * SupplyDate, 8 is DefaultDocumentDate, 16 is DefaultDueDate and 32 is DefaultSupplyDate; for
	 * example 5 gives DocumentDate and SupplyDate.
	 */
	public EnumSet getDateOptions(){
		EnumSet list = EnumSet.noneOf(DateField.class);
		// Zero or a negative mask returns an empty set, so a value such as -1 adds nothing even
		// though its low bits are set.
		if(dateFlags>0){
			if ((dateFlags & 1) == 1) {
				list.add(DateField.DocumentDate);
			}
			if ((dateFlags & 2) == 2) {
				list.add(DateField.DueDate);
			}
			if ((dateFlags & 4) == 4) {
				list.add(DateField.SupplyDate);
			}
			if ((dateFlags & 8) == 8) {
				list.add(DateField.DefaultDocumentDate);
			}
			if ((dateFlags & 16) == 16) {
				list.add(DateField.DefaultDueDate);
			}
			if ((dateFlags & 32) == 32) {
				list.add(DateField.DefaultSupplyDate);
			}
		}
		return list;
	}

	/**
	 * Expands reportFlags. Bit 1 is DailySalesReport, 2 is DailyPaymentReport, 4 is StockStatus, 8
	 * is DamageStockStatus and 16 is DontSortByArchiveName; the default 3 yields the first two.
	 */
	public EnumSet getReportOptions(){
		EnumSet list = EnumSet.noneOf(ReportType2.class);
		if(reportFlags>0){
			if ((reportFlags & 1) == 1) {
				list.add(ReportType2.DailySalesReport);
			}
			if ((reportFlags & 2) == 2) {
				list.add(ReportType2.DailyPaymentReport);
			}
			if ((reportFlags & 4) == 4) {
				list.add(ReportType2.StockStatus);
			}
			if ((reportFlags & 8) == 8) {
				list.add(ReportType2.DamageStockStatus);
			}
			if ((reportFlags & 16) == 16) {
				list.add(ReportType2.DontSortByArchiveName);
			}
		}
		return list;
	}
	
	/**
	 * Same as formatNumberOption without forcing a fraction, so "1000" prints as a whole number.
	 */
	public String formatNumber(String p_Sum) {
		return formatNumberOption(p_Sum, false);
	}

	/**
	 * Parses p_Sum with US rules, where "," groups and "." is the decimal point, then prints it
	 * with the device's default locale. A whole number uses "%,d", so "1000" becomes 1,000 in a US
	 * locale.
	 */
	public String formatNumberOption(String p_Sum, boolean forceDecimal) {
		// Kept as the result when parsing throws, for example for "abc" or null, so the caller
		// gets a formatted zero.
		String result = String.format(Locale.getDefault(),"%,d", 0);
	
		try {
            // NumberFormat.parse reads from the start of the text and ignores trailing characters,
            // so "12abc" parses as 12 and "1,234.5" as 1234.5.
            Number number = NumberFormat.getNumberInstance(Locale.US).parse(p_Sum);
            // A number counts as decimal when forceDecimal is set or its long and double forms
            // differ. 1234.5 becomes 1234 as a long, so it is decimal; 1000.0 equals 1000, so it
            // is printed as whole unless forced.
            boolean isDouble = forceDecimal || number.longValue() != number.doubleValue();
            Number finalNumber = isDouble ? (Number) Double.valueOf(number.doubleValue()) : Long.valueOf(number.longValue());
			String specifier = "%,d";
			if (isDouble)
				specifier = "%,"+ (decimalDigitView == 0 ? "" : ("." + decimalDigitView)) + "f";
			result = String.format(Locale.getDefault(), specifier, finalNumber);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return result;
	}

	/**
	 * Uses the US locale, the same rules formatNumberOption uses when parsing.
	 */
	public NumberFormat getNumberFormat(){
        return NumberFormat.getNumberInstance(Locale.US);
	}

	/**
	 * Expands saveFlags. Only bit 2, for AllowSaveCheckWithoutCheckNumber, and bit 4, for
	 * AllowSaveCreditWithoutCreditCardCode, are read, so 6 gives both and 1 gives neither.
	 */
	public EnumSet getSaveOptions(){
		EnumSet list = EnumSet.noneOf(SaveOptionType.class);
		if(saveFlags>0){
			if ((saveFlags & 2) == 2) {
				list.add(SaveOptionType.AllowSaveCheckWithoutCheckNumber);
			}
			if ((saveFlags & 4) == 4) {
				list.add(SaveOptionType.AllowSaveCreditWithoutCreditCardCode);
			}
		}
		return list;
	}
		
	/**
	 * Returns null until initExternalPath has found a folder, and always null while showLabels is
	 * false.
	 */
	public String getExternalPath(){
        return cachedDays;
        		
	}
	
	
	/**
	 * Runs from loadParameters. It picks the JALVAVIO folder on the second external files
	 * directory and creates it if needed; if that fails, a path under storageBasePath with
	 * /external_sd/JALVAVIO is used. A path found once is kept.
	 */
	public void initExternalPath(){
		if(showLabels){
			if(cachedDays==null){
				// The Android call returns the primary storage first and any secondary storage
				// after it, so index 1 is the first secondary volume.
				File[] folders = ASKIApp.getInstance().getBaseContext().getExternalFilesDirs(null);
		    	// With a single storage volume, or an unmounted one that shows as a null entry,
		    	// this branch is skipped and the fallback path below is used.
		    	if(folders.length>1 && folders[1] != null){
					File myDir = new File(folders[1].toString(), "JALVAVIO");
					boolean exists = myDir.exists();
					// If mkdirs fails, the error is logged and cachedDays stays null, which sends
					// the code to the fallback path.
					if (!exists) {					
						exists = myDir.mkdirs();
						if(exists){						
							cachedDays =  myDir.toString();
						}
						else {
							Log.e("getExternalLocation", "cant create file");
						}					
					}
					else{					
						cachedDays =  myDir.toString();
					}
		    	}
			}
			
			// Sets a path string without creating or checking any folder.
			if (cachedDays == null) {
				cachedDays = AppStoragePaths.storageBasePath(false) + "/external_sd/" + "JALVAVIO"; 
			}
		}		
	}
	
	/**
	 * Returns hasCustomText, which loadParameters sets when a parameter file supplied values.
	 */
	public boolean isSdCardChecked() {
		return hasCustomText;
	}
	
	
	/**
	 * apply updates the in-memory preferences at once and writes to disk in the background.
	 * loadPreferences reads the value on the next load.
	 */
	public void setBooleanPreference(String key, boolean value){
		Editor edit = ASKIApp.getInstance().getPreferences().edit();		
		edit.putBoolean(key, value);
		edit.apply();
	}
	
	/**
	 * Same as setBooleanPreference for int values; JALVAVIO_EnforceLogIn is the key
	 * loadPreferences reads back.
	 */
	public void setIntPreference(String key, int value) {
		Editor edit = ASKIApp.getInstance().getPreferences().edit();
		edit.putInt(key, value);
		edit.apply();
	}
	
	/**
	 * Decoded by ordinal from JALVAVIO_PrinterType into bluetoothConnectMode. It mirrors
	 * BluetoothSocketMethod, so both enums must keep the same order.
	 */
	public enum BluetoothConnectMode{
		InvokeCreateRfcommSocket,
		CallCreateRfcommSocketToServiceRecord
	}
	
	/**
	 * Decoded by ordinal from JALVAVIO_ErpAnswerType into erpAnswerType, mirroring ViewStyle.
	 */
	public enum ViewMode{
		OldView,
		NewView
	}
	
	/**
	 * Decoded by ordinal from JALVAVIO_ArchiveLineViewMode into archiveLineViewMode, mirroring
	 * DiscountDisplayMode.
	 */
	public  enum DiscountDisplay{
		ShowDiscount,
		HideDiscountAndShowPackagePrice
	}
	
	/**
	 * Its values 0, 1, 2 and 4 differ from the ordinals from ActiveAsDefault onward. optionLevel
	 * stores the value as read from JALVAVIO_UseSapPricingMode, so compare it with value, not
	 * ordinal.
	 */
	public enum ItemViewState{
		Disabled(0),
		Active(1),
		ActiveAsDefault(2),
		ViewItemsDefault(4);
		
		
		public final int value;
		ItemViewState(int i){
			value=i;
		}
		
	}
	
	/**
	 * Decoded by ordinal from JALVAVIO_StopVisitIfNoSync into autoSyncMode; the default "0" gives
	 * NotActive.
	 */
	public enum SyncState{
		NotActive,
		Active,
		ActiveByDate,
		AlwaysSync
	}
	/**
	 * Decoded by ordinal from JALVAVIO_MultiTax into toggleMode.
	 */
	public enum TaxCalcMode{
		Disabled,
		TaxPlusTax,
		TaxOnTax
	}
	
	/**
	 * Decoded by ordinal from JALVAVIO_IsNotSyncTodayAlert, which has no default entry, so
	 * visibilityMode stays DONT_SHOW without a file value.
	 */
	public enum ShowAlertLevel{
		DONT_SHOW,
		SHOW_ALERT,
		SHOW_ALERT_AND_BLOCK,
		SHOW_ALERT_AND_ALWAYS_BLOCK,
	}
	
	/**
	 * Decoded by ordinal from JALVAVIO_EditInAlbumMode into activityState; the default "0" gives
	 * NotActive.
	 */
	public enum PlusMinusMode{
		NotActive,
		Active,
		ActiveWithPlusMinus
	}
	
	/**
	 * Decoded by ordinal from JALVAVIO_OverridesBasePrice into both amountRule and
	 * manualDiscountMode, each with ChangeManualDiscount as the fallback.
	 */
	public enum ManualDiscountMode {
		ChangeManualDiscount,
		OverridesBasePrice,
		OverrideBasePriceIgnoreDisocuntConditions
	};
	
	
	/**
	 * Chosen by text from JALVAVIO_ProdListDiscountType into priceOrDiscount: "0" gives Discount
	 * and any other text gives Price.
	 */
	public enum DiscountOrPrice {
		Discount,
		Price
	};
	
	/**
	 * Chosen by text from JALVAVIO_ProductSyncIdType into customerKey, using the same "0" test as
	 * customerIdType.
	 */
	public enum CustomerIdMode{
		CustIDOut,
		CustRowId
	}
	
	/**
	 * Chosen by text from JALVAVIO_ProductRemarkFromList into inputType: "0" gives TextBox and
	 * anything else gives List.
	 */
	public enum InputControlType{
		TextBox, 
		List
	}
	
	
	public enum FeedbackType
	{
		Toast,
		AlertDialog
	};
	
	
	public enum LocationProviderMode
	{
		Nothing,
		GPSProvider,
		NetworkProvider		
	};
	
	
	/**
	 * Carries the values 0, 2 and 8, which are separate from the ordinals 0, 1 and 2.
	 */
	public enum CheckBlockMode{
		None(0),		
		CheckBankBlock(2),
		CheckBranchBlock(8);
	
		private final int value;
		CheckBlockMode(int val){
			value = val;
		}
		public int getValue() { 
			return value;
		} 
	};
	
	
	
	
	/**
	 * getSaveOptions maps bit 2 to the first constant and bit 4 to the second; bit 1 has no
	 * constant.
	 */
	public enum SaveOptionType{
		AllowSaveCheckWithoutCheckNumber,
		AllowSaveCreditWithoutCreditCardCode
	}
	/**
	 * Read from JALVAVIO_PaymentMandatoryFields, default "0", which gives an empty getSaveOptions
	 * result.
	 */
	public int saveFlags = 0;
	
	
	/**
	 * The bit order in getDateOptions differs from this constant order: bit 1 is DocumentDate even
	 * though DueDate is listed first.
	 */
	public enum DateField{
		DueDate,
		DocumentDate,
		SupplyDate,
		DefaultDueDate,
		DefaultDocumentDate,
		DefaultSupplyDate
	}
	/**
	 * Read from JALVAVIO_DailySalesReportDate, default "0", so getDateOptions returns an empty set
	 * unless the file sets bits.
	 */
	private int dateFlags=0;
	
	
	public enum ReportType2{
		DailySalesReport,
		DailyPaymentReport,
		StockStatus,
		DamageStockStatus,
		DontSortByArchiveName
	}
	/**
	 * Read from JALVAVIO_EODPrintDocuments, default "3", the same as this initializer.
	 * getReportOptions turns 3 into DailySalesReport and DailyPaymentReport.
	 */
	private int reportFlags=3;
	
	

	public enum BarcodeLabelField
	{
		TextToPrint,
		Symbology,
		Height,
		Width,
		Alignment,
		TextPosition
	};
	
	
	/**
	 * Carries the explicit values 0, 1 and 2, which here match the ordinals.
	 */
	public enum ExtraSearchSource {
		NONE(0),
		FROM_PRODUCT(1),
		FROM_EXTRA_SEARCH_FILE(2);

		private final int value;

		ExtraSearchSource(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	/**
	 * Bit values for an options mask, with None as 0. isSet checks one bit, so for options 3,
	 * UsePricing and ShowFreeItems are set and NotDivideDiscountRate is not.
	 */
	public enum PromotionOption {
		None(0),
		UsePricing(1),
		ShowFreeItems(2),
		NotDivideDiscountRate(4);

		private final int value;

		PromotionOption(int value) {
			this.value = value;
		}

		/**
		 * Requires every bit of this constant to be present in options. For None, whose value is
		 * 0, the test is true for any options.
		 */
		public boolean isSet(int options) {
			return (options & this.getValue()) == this.getValue();
		}

		public int getValue() {
			return value;
		}
	}

	/**
	 * Bit values for a log mask; for example 18 sets SyncActivity and ErrorsLog. None, with value
	 * 0, tests as set for any mask.
	 */
	public enum LogCategory {
		None(0),
		ScreensActivity(1),
		SyncActivity(2),
		DB_InsUpdDelQueries(4),
		DB_SelectQueries(8),
		ErrorsLog(16),
		PushNotification(32);

		private final int value;

		LogCategory(int value) {
			this.value = value;
		}

		public boolean isSet(int options) {
			return (options & this.getValue()) == this.getValue();
		}

		public int getValue() {
			return value;
		}
	}

	/**
	 * GeneralForAllCust and ByCustOffLine both carry 0, so their values alone cannot tell them
	 * apart.
	 */
	public enum CustomerSyncMode {
		GeneralForAllCust(0),//	Synch Mode = 0
		ByCustFromServer(360),//Synch Mode = 360
		ByCustOffLine(0),
		ByCustAndDocFromServer(380),//Synch Mode = 380		
		ByCustAndDocBaseFromServerAndCreateFileOffLine(400);//Synch Mode = 400
		
		final int value;
		CustomerSyncMode(int value){
			this.value = value;
		}
		
		public String getStringValue(){
			return String.valueOf(value);
		}
		
		/**
		 * Adds 1 when bit 1 of appFlags is set. With appFlags 3, ByCustFromServer gives 361; with
		 * 2 it gives 360. The call to getInstance may trigger the first load.
		 */
		public int getAdjustedValue(){
			
			return value+((((AppSettings.getInstance().appFlags&1)==1))?1:0);
		}
		
		public String getAdjustedStringValue(){
			return String.valueOf(getAdjustedValue());
		}
	}

	/**
	 * Bit values for a location-check mask. For options 9, Active and
	 * BlockIfLocationServicesDisabled test as set. Disabled, with value 0, tests as set for any
	 * mask.
	 */
	public enum LocationCheckMode {
		Disabled(0),
		Active(1),
		ActiveIfNoLocation(2),
		BlockIfLocationServicesDisabled(8),
		BlockIfFarFromCustomer(16);

		private final int value;

		LocationCheckMode(int value) {
			this.value = value;
		}

		/**
		 * True only when all of this constant's bits are in options; 16 & 24 equals 16, so
		 * BlockIfFarFromCustomer is set for 24.
		 */
		public boolean isSet(int options) {
			return (options & this.getValue()) == this.getValue();
		}

		public int getValue() {
			return value;
		}
	}

	public enum StartAction {
		None,
		OnStartVisit,
		OnStartRoute
	}
	public enum ImageViewMode {
		None,
		List,
		Album
	}
}
