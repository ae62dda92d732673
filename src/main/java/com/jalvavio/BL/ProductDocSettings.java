/*
 * Holds one document type's settings, built from a single settings row given as a map of string
 * values keyed by column name. The constructor parses each key into a field, falling back to a
 * fixed value when a key is missing, malformed or out of range, then fills in a share template
 * name and, in debug runs, overwrites several restrictive settings with fixed values. The nested
 * enums name either bit positions packed into int fields or positions indexed by stored numbers.
 * Query methods decode the packed ints into booleans or EnumSets, and some cache the decoded set
 * on first call. Static helpers resolve names through DocTypeCache and read per-customer print
 * files from a data file.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ProductDetailsActivity;

import com.jalvavio.Utilities.DebugManager;
import app.helpers.LocaleHelper;
import app.helpers.XmlDataReader;
import com.jalvavio.BL.StockCountUpload.ModificationFlag;
import com.jalvavio.Interfaces.IDisplayMemberPublisher;

import android.content.Context;
import com.jalvavio.Utilities.AppStoragePaths;
import java.io.File;
import java.io.Serializable;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Most settings are public fields that callers read directly. The packed flag ints that are
 * private can only be read through the decoding methods at the end, so those methods are the
 * supported way to query them.
 */
public class ProductDocSettings implements Serializable, IDisplayMemberPublisher
{

	/**
	 * Declaration order matters: getPackageFlags maps bit value 2^i of the AllowPackageChange
	 * setting to the i-th constant here. Reordering or inserting a constant changes which bit
	 * enables which behaviour.
	 */
	public static enum PackageFlags
	{
		ViewAndChangePackageForProduct, ViewPackageForProduct, DisplayAlertWhenArriveTo_X_PercentOf_Y_PackageType, SelectDefaultInDocumentMenus, AutomaticOnStartDocument, DisplayInLine,
		HideRemainingQuantity, HideDialogQuantities, HideDialogRemainingQuantityAndShowQuantitiesInUnits, HidePackageChangeForWeighableProduct, DisplayAllPackageConversions, ShowRemainingQuantitiesInUnits
	}

	/**
	 * Bit values for the isBasedOnDocuments field, which can hold several of them at once.
	 * DISABLED is 0, so only a value of exactly 0 means the feature is off.
	 */
	public static enum BasedOnDocumentsMode
	{
		DISABLED(0), 
		CURRENT_CUSTOMER(1 << 0), 
		ALL_CUSTOMERS(1 << 1), 
		EDI_DOCS(1 << 2),
		ALLOW_DIFFERENCE_REPORT_PRINT(1 << 3),
		CONVERT_TO_CASES_ROUND_TO_NEXT(1 << 4),
		FILTER_DOCS_BY_SUPPLY_DATE(1 << 5),
		DECREASE_QUANTITIES(1 << 6),
		REUSE_BASE_DOC(1 << 7),
		SHOW_BASE_QUANTITIES_ON_LINE(1 << 8),
		UNIQUE_LINE_QUANTITY(1 << 9);
		
		private final int flag;
		
		BasedOnDocumentsMode(int flag)
		{
			this.flag = flag;
		}
		
		public int getFlag()
		{
			return this.flag;
		}
	}
	
	/**
	 * Bits of the private maxDocOptions value, decoded once by getMaxDocCheckFlags.
	 */
	public enum MaxDocCheckFlags
	{
		ForCurrentDocumentType(1 << 0),
		CompareToSpecificDocType(1 << 1),
		MaxValueIncludeTax(1 << 2),
		CustomerDocMaxAmount(1 << 3),
		CustomerCurrentDocMaxAmount(1 << 4);

		private final int flag;

		MaxDocCheckFlags(int flag)
		{
			this.flag = flag;
		}

		public int getFlag()
		{
			return this.flag;
		}
	}
	
	/**
	 * Bits of printType. NoneLikeRegular is 0, and shouldPrintRegular treats a printType of
	 * exactly 0 as regular printing.
	 */
	public static enum PrintModeFlags
	{
		NoneLikeRegular(0), Regular(1 << 0), CashRegister(1 << 1), AllowEmail(1 << 2), AllowFax(1 << 3), PrintToFile(1 << 4), PrintToFileIfSign(1 << 5), PrintIfSign(
				1 << 6);

		private final int flag;

		PrintModeFlags(int flag)
		{
			this.flag = flag;
		}

		public int getFlag()
		{
			return this.flag;
		}
	}
	
	/**
	 * Three "displayed" bits (1, 2, 4) and three "mandatory" bits (8, 16, 32), one pair per
	 * comment slot. When CommentOption cannot be parsed, the constructor falls back to
	 * COMMENT0_DISPLAED alone.
	 */
	public static enum CommentOptionFlags
	{
		NONE(0), 
		COMMENT0_DISPLAED(1 << 0),
		COMMENT1_DISPLAED(1 << 1),
		COMMENT2_DISPLAED(1 << 2),
		COMMENT0_MANDATORY(1 << 3),
		COMMENT1_MANDATORY(1 << 4),
		COMMENT2_MANDATORY(1 << 5);
		
		private final int flag;
		
		CommentOptionFlags(int flag)
		{
			this.flag = flag;
		}
		
		public int getFlag()
		{
			return this.flag;
		}
		
		/**
		 * True only when every bit of this flag is present in value. For example, commentOption 9
		 * has both COMMENT0_DISPLAED (1) and COMMENT0_MANDATORY (8) set. NONE has flag 0, so x & 0
		 * == 0 and it reports true for any value.
		 */
		public boolean isFlagSet(final int value) {
			return (value & getFlag()) == getFlag();
		}
		
	}
	
	public static enum PasswordModeFlags
	{
		None(0), OnlyUserName(1 << 0), PasswordMandatory(1 << 1), MasterPassword(1 << 2);

		private final int flag;

		PasswordModeFlags(int flag)
		{
			this.flag = flag;
		}

		public int getFlag()
		{
			return this.flag;
		}
	}

	public static enum StockCheckFlags
	{
		None(0), CheckIfNotExistStock(1 << 0), CheckIfExistStock(1 << 1), CheckIfStartRoute(1 << 2);

		private final int flag;

		StockCheckFlags(int flag)
		{
			this.flag = flag;
		}

		public int getFlag()
		{
			return this.flag;
		}
	}

	/**
	 * Like the other enums below that have no flag values, this one is chosen by indexing values()
	 * with the stored number, so the constant order must match the numbers in the settings row.
	 */
	public static enum SupplyDateMode
	{
		NotActive, EndDocument, EndDocumentAndSelectComment, StartDocument;
	}

	public static enum SupplyDatesListMode
	{
		None, ViewList, MandatoryFromList
	}

	public static enum CreditType
	{
		None, CreditTerms, PaymentDateCheckMaxByParam, PaymentDateCheckMaxByCust, DisabledCreditTerms
	}

	public static enum StockAlertLevel
	{
		NoAlert, Warning, Block
	}

	public static enum DepositUsage
	{
		None, BasedOnDepositProductField, ToRelatedProduct
	}

	public static enum QtyDefaultFocus
	{
		Unit, Case, DmgUnit, DmgCase, ExtraUnit, ExtraCase
	}
	
	public static enum QuestionnaireMode
	{
		DISABLED, 
		ENABLED,
		ENABLED_SHOW_AUTO_FOR_CATEGORY
	}
	
	public static enum MinimumQtyBehaviour
	{
		NoMinimum, Alert, Block, BlockAndReset
	}
	
	/**
	 * Bits of noQtyProductsOption. NONE (0) is the value the constructor falls back to when the
	 * key cannot be parsed.
	 */
	public static enum NoQtyProductsOption
	{
		NONE(0),
		SAVE_PRODUCTS_WITH_COMMENTS(1 << 0);
		
		private final int flag;
		
		NoQtyProductsOption(int flag)
		{
			this.flag = flag;
		}
		
		/**
		 * Checks all bits of this option against value. NONE always passes because its mask is 0.
		 */
		public boolean isFlagSet(final int value) {
			return (value & getFlag()) == getFlag();
		}
		
		public int getFlag() 	
		{
			return this.flag;
		}
	}
	
	public static enum TotalScreenOption
	{
		InTotalScreen, ForCategory
	}
	
	public static enum PriceExceedingBehaviour
	{
		Block, SendRequestApprovalToManager, Alert,RequestPassword
	}
	
	public static enum BarcodeScanTemplate
	{
		Disabled, Zoglobek, Osem, Moshava, MrIce
	}
	
	/**
	 * This enum has no getter. hasPlannedFlag reads the private flag field directly, which Java
	 * allows from the enclosing class.
	 */
	public static enum PlannedDocFlags {
		NotPlanned(0), PlannedOptional(1 << 0), PlannedOnly(1 << 1), PlannedCalculatePromotionsAndPricing(1 << 2), PlannedCalculateOnlyPromotions(1 << 3),
		PlannedLinesIgnoreGradedPrice(1 << 4), PlannedRecommendedQtyCasesIsMaximumAllowed(1 << 5), AllowToCreateEmptyDocumentOnlyIfPlannedNotAvailable(1 << 6),
		ShowReportButtonInDocument(1 << 7);

		private final int flag;

		PlannedDocFlags(int flag) {
			this.flag = flag;
		}
	}
	
	/**
	 * Selected by the ordinal of UseMultiplyUOM. A missing or out-of-range value gives NoMultiply.
	 */
	public static enum MultiplyUomBehaviour
	{
		NoMultiply,
		BlockAndCompleteToClosestMultiple,
		BlockUnitsAndCompleteToClosestMultiple,
		Alert,
		Block,
		AlertUnits,
		UseLineParameter
	}
	
	public static enum MultiplyUomAlertType
	{
		AlertDialog, Toast
	}
	
	/**
	 * isFlagSet requires every bit of the flag. For example, a value of 5 passes for
	 * SHOW_ALBUM_AS_DEFAULT (1) and SHOW_ALL_CAT_WHEN_AUTO_REDIRECT (4), but not for
	 * SHOW_DEFAULT_IMAGE_FOR_NONIMAGE (2).
	 */
	public static enum ProductAlbumFlags {
		NONE(0), 
		SHOW_ALBUM_AS_DEFAULT(1), 
		SHOW_DEFAULT_IMAGE_FOR_NONIMAGE(1 << 1),
		SHOW_ALL_CAT_WHEN_AUTO_REDIRECT(1 << 2);

		private final int flag;

		ProductAlbumFlags(int flag) {
			this.flag = flag;
		}

		public boolean isFlagSet(final int value) {
			return (value & getFlag()) == getFlag();
		}

		public int getFlag() {
			return this.flag;
		}
	}
	
	public static enum QtyDisplayFlags {
		none(0), ShowCases(1 << 0), ShowUnits(1 << 1), ShowCasesBonus(1 << 2), ShowUnitsBonus(1 << 3), FactorWeight(1 << 4);

		private final int flag;

		QtyDisplayFlags(int flag) {
			this.flag = flag;
		}
		
		public int getFlag() {
			return this.flag;
		}
	}
	
	/**
	 * Bits of the private useDynamicComments value, tested through hasDynamicCommentMode.
	 */
	public static enum DynamicCommentsMode
	{
		NotActive(0),Active(1 << 0), ActiveAndShowBeforeSaving(1 << 1), ShowOnQtyInsert(1 << 2), ResetQtyIfMandatoryNotAnswered(1 << 3);
		
		private final int flag;
		
		DynamicCommentsMode(int flag)
		{
			this.flag = flag;
		}
		
		public int getFlag()
		{
			return this.flag;
		}
	}
	
	public static enum PriceBlockType
	{
		Disabled, Alert, Block, TotalNetAmountWithoutVat, TotalNetAmountWithVat
	}
	
	/**
	 * Bits of the private isWeighableFlags value. getWeighableTypes reads the private flag field
	 * directly, since there is no getter.
	 */
	public static enum WeighableType
	{
		NotWeighable(0), 
		Weighable(1 << 0), 
		WeighableWithAutoWeight(1 << 1), 
		DisableManualWeightForAutoWeight(1 << 2), 
		ValidateWeightStandard(1 << 3), 
		QtyType3InluenceStock(1 << 4),
		ShowAverageWeightInDialog(1 << 5),
		WeightAlertWithoutBlock(1 << 6), 
		ShowKeyboardUserSelection(1 << 7),
		WeightAlertTotalWithoutBlock(1 << 8);
		
		private final int flag;
		
		WeighableType(int flag)
		{
			this.flag = flag;
		}

	}
	
	/**
	 * The zero member is a marker, not a display choice. The constructor replaces a parsed 0 with
	 * concrete line and top-details bits taken from the application settings.
	 */
	public static enum ProductDiscountDisplayFlags {
		AccordingToAppHashProdListDiscountTypePar(0), 
		ShowDiscountOnLine(1 << 0), 
		ShowPriceOnLine(1 << 1), 
		ShowDiscountOnTopDetails(1 << 2),
		ShowPriceOnTopDetails(1 << 3),
		ShowPriceByCases(1 << 4),
		ShowPriceOnAlbum(1 << 5),
		ShowPriceByProduct(1 << 6);
		
		private final int flag;

		ProductDiscountDisplayFlags(int flag) {
			this.flag = flag;
		}
		
		public int getFlag() {
			return this.flag;
		}
	}
	
	/**
	 * getBonusTypes produces these members from bit 1 (Bonus) and bit 2 (Reqular) of a budget
	 * value.
	 */
	public static enum BonusOrRegular
	{
		Bonus, Reqular;
	}
	
	public static enum MinPriceType
	{
		PriceBeforeDiscount, NetPrice
	}
	
	public String idOut;
	public String name;
	public int allowQtPackage;
	public int allowQtUnit;
	public SupplyDateMode allowSupplyDate;
	public CreditType allowCreditType;
	public int isReturnReason;
	public int isShowPrice;
	public int manageGoals;
	public int docOperationsNt;
	public int docOperationsT;
	public int isReturnType;
	public int totalExtraFieldType;
	public int isFinanceScreen;
	public int manageCreditAlert;
	public int itemRemarkBehaviour;
	public int allowDiscountConditions;
	public int setRecommendedQty;
	public int allowSignDoc;
	public int allowSignDocFlag;
	public AppSettings.FieldRequirement allowSignNameDoc = AppSettings.FieldRequirement.Optional;
	public String disclaimer;
	public int allowDeal;
	public int allowCashDiscount;
	public String printFile = "";
	public int printCopy;
	public int openDebtInfluence;
	public int isAlbum;
	public ProductDetailsActivity.TabType productDetailsDefaultTab;
	public int paymentPostponement;
	public String archiveName = "";
	public String requestTypeId = "";
	public int allowManualDiscount;
	public int maxQty = 0;
	/**
	 * Packed PlannedDocFlags bits, exposed only through hasPlannedDoc and hasPlannedFlag.
	 */
	private int plannedDoc;
	public MultiplyUomBehaviour useMultiplyUom = MultiplyUomBehaviour.NoMultiply;
	public boolean allowPromotions = false;
	public int allowBonus = 0;
	public int useAddBanData;
	public int extraStockInfluence;
	public int stockInfluence;
	public int defectStockInfluence;
	public int allowDefectQtPackage;
	public int allowDefectQtUnit;
	public int loadStockFile;
	public int elapseStock;
	public int forcePoNumber;
	public int checkProfit;
	public int allowChangePriceByList;
	public int inventoryCount;
	public int isSingleton;
	public int approvePasswordType;
	public int displayStock;
	/**
	 * Stays null only when the constructor receives an empty map. Otherwise parsing or its
	 * fallback sets NoAlert at the least.
	 */
	public StockAlertLevel stockAlert = null;
	public int allowSimulation;
	public double minimumSaleLimit;
	public boolean guriCheck = false;
	public int transmitOnLine;
	public boolean askSupplyDate = false;
	public int paymentTypeAllowed;
	public int checkMinPrice;
	public boolean showPurchaseTax = false;
	public int useMixMatch = 0;
	public int isLogicGroup = 1;
	public int allowNoPreference = 0;
	public int isWeighable = 0;
	public int cage = 0;
	public String qtyPackageName;
	public String qtyUnitName;
	public int sortOrder = 0;
	public boolean sendToServer = false;
	public int allowQtPackageBonus = 0;
	public int allowQtUnitBonus = 0;
	public int extraPrint = 0;
	public DepositUsage useDeposit = DepositUsage.BasedOnDepositProductField;
	public boolean showManualDiscountAlert = false;
	public int checkReturnHistory = 0;
	public int printType = 0;
	public int displayDiscAndPrice = 0;
	public int useAllowBc;
	public String numeratorPartnershipDocIdOut = "";
	public boolean printNegativeValues = false;
	public String commentSelectionLabelName = "";
	public int allowExtraQtPackage = 0;
	public int allowExtraQtUnit = 0;
	public int allowViewPromotion = 0;
	public boolean allowMatrixSale = false;
	public boolean isAllowUpCharge = false;
	public boolean enforceFilter = false;
	public boolean showRecommendedCategory = false;
	public boolean allowReturnedItem = false;
	public QuestionnaireMode isUsedCategoryQuestionnaires = QuestionnaireMode.DISABLED;
	public boolean askiLiveDocSign = false;
	public boolean transReqStock = false;
	public boolean hideRegularProductCategories = false;
	public boolean autoSelectPlannedDoc = false;
	public boolean checkPaymentWithDebt = false;
	public String printRegularItemDesc = "";
	public String printReturnItemDesc = "";
	public String printBonusItemDesc = "";
	public int markStockLinesChanges = 0;
	public int popUpCommentType = 0;
	public String poNumberTitle = null;
	/**
	 * Keeps -1 when OverDueMaxInvoice is missing or non-numeric, because its catch block assigns
	 * nothing.
	 */
	public int overDueMaxInvoice = -1;
	public int balanceOnline = 0;
	public String invoicePaymentDocType = null;
	public int qtyType = -1;
	public int forceWeightAccuracy = 0;
	public int useInPoReport = 0;
	/**
	 * DISABLED's ordinal and its flag are both 0, so this initializer and the constructor's
	 * getFlag fallback store the same value.
	 */
	public int isBasedOnDocuments = BasedOnDocumentsMode.DISABLED.ordinal();
	public boolean isUserOrderProcess = false;
	public String preDocRequirement = "";
	/**
	 * Raw MaxDocCheckFlags bits. It is set only by the constructor, and getMaxDocCheckFlags caches
	 * its decoding.
	 */
	private int maxDocOptions = 0;
	/**
	 * Filled on the first getMaxDocCheckFlags call and reused afterwards.
	 */
	private EnumSet maxDocCheckFlagsCache = null;
	public String maxDocValue = "";
	public MultiplyUomAlertType multiplyUomAlertType = MultiplyUomAlertType.AlertDialog;
	public String duplicateDocType;
	public boolean showPriceByCases = false;
	public boolean showBaseUnit = false;
	public DocumentTypeSettings settings = new DocumentTypeSettings();
	public ModificationFlag stockModificationFlag = ModificationFlag.AllAllowed;
	public boolean bundleProducts = false;
	public int allowSplitSupplier = 0;
	public int mandatoryProductsCountAlert = 0;
	public int approvalStartDoc = 0;
	public int approvalEndDoc = 0;
	public int showMandatoryProductsOnce = 0;
	public int peBarcodeCode = 0;
	public int askForReturnReason;
	public double multiplyUomThreshold = 0;
	public int notSoldRecentlyExtended = 0;
	public boolean openItemOnSearch = false;
	public String dynamicProductCommentsTitle = null;
	public String dynamicCategoryCommentsTitle = null;
	public MinPriceType checkMinPriceType = MinPriceType.PriceBeforeDiscount;
	public String extraQtUnitName = "";
	public String extraQtPackageName = "";
	public double maximumDocValue = 0;
	public int maximumDoc = 0;
	public int validateDocument = 0;
	public int showQthInStockDoc = 1;
	public boolean suspendedDefault = false;
	public MinimumQtyBehaviour minimumQtyBehaviour = MinimumQtyBehaviour.NoMinimum;
	public int allowPhoneDoc = 0;
	public int isKitDocument = 0;
	public boolean printSavedZeroQty = true;
	public int noQtyProductsOption;
	public boolean blockDecreasePrice = false;
	public boolean cancelGradedDiscountLimit = false;
	public boolean isGiftGame = false;
	public String stockId = "";
	public int documentProductVerification = 0;
	public boolean captureGps = false;
	public String printVilifoodCode;
	public boolean printArOnSaveOrder = false;
	public boolean invoicesFromCurrentVisit = false;
 	public boolean disablePaymentInput = false;
  	public boolean allowStockItemComment = false;
	public boolean managerApprovalBlockSaveOrder = false;
	public String dailySalesPrintSuffix;
	public boolean productMinQtys = false;
	private DocSettingsExtension extension = new DocSettingsExtension();

	public DocSettingsExtension getExtension() {
		return extension;
	}
	public String shareTemplateFileName;
	public int allowPriceRaising = 0;
	public int capturePrint = 0;
	public int depositOptions = 0;
	public double minAmountTaxApprovalNum = 0;
	public int taxApprovalOptions = 0;
	public String stornoDocTypeIdOut = "";
	public boolean useValidationRelatedProducts = false;
	public boolean blockDuplicateLine = false;
	
	public int stornoBehaviour = 0;
	public int totalRowViewType = 0;
	public boolean blockPostponement = false;
	/**
	 * Case is kept when QtDefaultFocus is absent. Any other present value other than "1" to "5"
	 * maps to Unit.
	 */
	public QtyDefaultFocus qtDefaultFocus = QtyDefaultFocus.Case;

	public SupplyDatesListMode supplyDatesList = SupplyDatesListMode.None;
	
	/**
	 * Set from SaveStockData being exactly "1" and read through isSaveStockData.
	 */
	private boolean saveStockData = false;
	
	public String reservedText = "";
	
	public int commentOption;
	
	/**
	 * Packed serial-number options, decoded lazily by getStockOptions.
	 */
	private int serialOptions;
	
	public BarcodeScanTemplate barcodeScanTemplate;
	
	public PriceExceedingBehaviour prodPriceOrDiscExceedingBehaviour;
	
	public long storeVerificationInterval = 0 ;
	
	/**
	 * Packed DynamicCommentsMode bits. NotActive (0) means no mode is set.
	 */
	private int useDynamicComments = DynamicCommentsMode.NotActive.getFlag();					   
	
	/**
	 * Bit 1 selects bonus lines and bit 2 selects regular lines, as decoded by getBonusTypes. Only
	 * a positive value counts.
	 */
	private int bonusBudget = 0;
	
	/**
	 * Per-document total screen bits. Zero or negative defers to the application-wide value in
	 * getTotalScreenOptions.
	 */
	private int setManualDiscToAll = 0;
	
	/**
	 * Built once by getStockOptions. It stays null while serialOptions is not positive.
	 */
	private SerialOptions stockOptionsCache;
	
	/**
	 * Bitmask of WeighableType values taken from IsWeighable. isWeighable() tests it for a
	 * positive value.
	 */
	private int isWeighableFlags = 0;
	
	/**
	 * Decoded once from isWeighableFlags by getWeighableTypes.
	 */
	private EnumSet weighableTypesCache;
	
	/**
	 * Raw AllowPackageChange bits, decoded into PackageFlags by getPackageFlags.
	 */
	private int allowPackageChangeFlags = 0;

	// Settings the documents read that the settings row does not carry; each keeps its default.
	public int hideCompletedCategories = 0;
	public int allowDuplicateActivity = 0;
	public boolean isPrintOnly = false;
	public int flagsValue = 0;
	public int weightType = 0;
	public int displayFlags = 0;
	public int quantityFlags = 0;
	public int totalsFlags = 0;
	
	/**
	 * Values are expected to be Strings. Keys parsed without a try block, such as AllowQtPackage
	 * or IsReturnReason, throw a NumberFormatException out of the constructor when they are
	 * missing or non-numeric. Every guarded key falls back instead.
	 */
	public ProductDocSettings(Map m)
	{
		// An empty row leaves every field at its initializer. The share template name is then not
		// filled in and the debug overrides are not applied.
		if(m.isEmpty())
		{
			return;
		}
		
		// A missing key leaves these strings null, because Map.get returns null and a null cast
		// does not throw.
		idOut = (String)m.get("IDOut");
		name = (String)m.get("Name");
		// These unguarded parses are preconditions: the row must carry numeric values for them, or
		// construction fails.
		allowQtPackage = Integer.parseInt((String)m.get("AllowQtPackage"));
		allowQtUnit = Integer.parseInt((String)m.get("AllowQtUnit"));
		
		try
		{
			// Any failure falls back: a missing key makes parseInt throw, and an index past the
			// last constant throws ArrayIndexOutOfBoundsException. For example, "7" here gives
			// NotActive, since only four modes exist.
			allowSupplyDate = SupplyDateMode.values()[Integer.parseInt((String)m.get("AllowSupplyDate"))];
		}
		catch(Exception e)
		{
			allowSupplyDate = SupplyDateMode.NotActive;
		}

		try
		{
			allowCreditType = CreditType.values()[Integer.parseInt((String)m.get("AllowCreditType"))];
		}
		catch(Exception e)
		{
			allowCreditType = CreditType.None;
		}

		isReturnReason = Integer.parseInt((String)m.get("IsReturnReason"));
		isShowPrice = Integer.parseInt((String)m.get("IsShowPrice"));
		manageGoals = Integer.parseInt((String)m.get("ManageGoals"));
		docOperationsNt = Integer.parseInt((String)m.get("DocOperations_NT"));
		docOperationsT = Integer.parseInt((String)m.get("DocOperations_T"));
		isReturnType = Integer.parseInt((String)m.get("IsReturnType"));
		totalExtraFieldType = Integer.parseInt((String)m.get("TotalExtraFieldType"));
		isFinanceScreen = Integer.parseInt((String)m.get("IsFinanceScreen"));
		manageCreditAlert = Integer.parseInt((String)m.get("ManageCreditAlert"));
		itemRemarkBehaviour = Integer.parseInt((String)m.get("ItemRemarkBehav"));
		allowDiscountConditions = Integer.parseInt((String)m.get("AllowDiscountConditions"));
		setRecommendedQty = Integer.parseInt((String)m.get("SetRecomendedQty"));
		allowSignDoc = Integer.parseInt((String)m.get("AllowSignDoc"));
		try
		{
			// The AllowManagerSignDoc column feeds allowSignDocFlag. A missing or bad value gives
			// 0.
			allowSignDocFlag = Integer.parseInt((String)m.get("AllowManagerSignDoc"));
		}
		catch(Exception e)
		{
			// Ignore
			allowSignDocFlag = 0;
		}
		try
		{
			// The stored number indexes AppSettings.FieldRequirement.values(), so a bad index also
			// resolves to Optional.
			allowSignNameDoc = AppSettings.FieldRequirement.values()[Integer.parseInt((String)m.get("AllowSignNameDoc"))];
		}
		catch(Exception e)
		{
			// Ignore
			allowSignNameDoc = AppSettings.FieldRequirement.Optional;
		}
		disclaimer = (String)m.get("Disclaimer");
		allowDeal = Integer.parseInt((String)m.get("AllowDeal"));
		allowCashDiscount = Integer.parseInt((String)m.get("AllowCashDiscount"));
		// Unlike the guarded string keys, a missing PrintFile replaces the "" initializer with
		// null.
		printFile = (String)m.get("PrintFile");

		try
		{
			// A failed parse leaves printCopy at its default 0, since the catch assigns nothing.
			// The same holds for the next two keys.
			printCopy = Integer.parseInt((String)m.get("PrintCopy"));
		}
		catch(Exception e)
		{
			// Ignore
		}

		try
		{
			openDebtInfluence = Integer.parseInt((String)m.get("OpenDebtInfluence"));
		}
		catch(Exception e)
		{
			// Ignore
		}

		try
		{
			isAlbum = Integer.parseInt((String)m.get("IsAlbum"));
		}
		catch(Exception e)
		{
			// Ignore
		}

		try
		{
			paymentPostponement = Integer.parseInt((String)m.get("PaymentPostponement"));
		}
		catch(Exception e)
		{
			paymentPostponement = 0;
		}

		try
		{
			// Any exception from parsing or from fromIndex selects the shortT tab.
			productDetailsDefaultTab = ProductDetailsActivity.TabType.fromIndex(Integer.parseInt((String) m.get("ProductDetailsDefaultTab")));
		}
		catch(Exception e)
		{
			productDetailsDefaultTab = ProductDetailsActivity.TabType.shortT;
		}

		try
		{
			// The catch here only covers a non-String value. A missing key still sets null, not
			// "". RequestTypeID behaves the same way.
			archiveName = (String)m.get("ArchiveName");
		}
		catch(Exception e)
		{
			archiveName = "";
		}

		try
		{
			requestTypeId = (String)m.get("RequestTypeID");
		}
		catch(Exception e)
		{
			requestTypeId = "";
		}

		try
		{
			allowManualDiscount = Integer.parseInt((String)m.get("AllowManualDiscount"));
		}
		catch(Exception e)
		{
			allowManualDiscount = 0;
		}

		try
		{
			maxQty = Integer.parseInt((String)m.get("MaxQty"));
		}
		catch(Exception e)
		{
			maxQty = 0;
		}

		try
		{
			useMultiplyUom = MultiplyUomBehaviour.values()[Integer.parseInt((String)m.get("UseMultiplyUOM"))];
		}
		catch(Exception e)
		{
			useMultiplyUom = MultiplyUomBehaviour.NoMultiply;
		}

		try
		{
			// Calling equals on a missing value throws NullPointerException, which the catch turns
			// into false. So only a stored "1" enables promotions.
			allowPromotions = ((String)m.get("AllowPromotions")).equals("1");
		}
		catch(Exception e)
		{
			allowPromotions = false;
		}
		
		try
		{
			allowBonus = Integer.parseInt((String)m.get("AllowBonus"));
		}
		catch(Exception e)
		{
			allowBonus = 0;
		}
		
		try
		{
			plannedDoc = Integer.parseInt((String)m.get("PlannedDoc"));
		}
		catch(Exception e)
		{
			plannedDoc = 0;
		}

		try
		{
			useAddBanData = Integer.parseInt((String)m.get("UseAddBanData"));
		}
		catch(Exception e)
		{
			// Unlike most integer keys, a missing UseAddBanData defaults to 1, not 0.
			useAddBanData = 1;
		}

		try
		{
			stockInfluence = Integer.parseInt((String)m.get("StockInfluence"));
		}
		catch(Exception e)
		{
			stockInfluence = 0;
		}
		
		try
		{
			defectStockInfluence = Integer.parseInt((String)m.get("DefectStockInfluence"));
		}
		catch(Exception e)
		{
			defectStockInfluence = 0;
		}
		
		try
		{
			extraStockInfluence = Integer.parseInt((String)m.get("ExtraStockInfluence"));
		}
		catch(Exception e)
		{
			extraStockInfluence = 0;
		}

		try
		{
			// Both defect quantities share one try block. If the unit value fails to parse after
			// the package value succeeded, both are reset to 0.
			allowDefectQtPackage = Integer.parseInt((String)m.get("AllowDefectQtPackage"));
			allowDefectQtUnit = Integer.parseInt((String)m.get("AllowDefectQtUnit"));
		}
		catch(Exception e)
		{
			allowDefectQtPackage = 0;
			allowDefectQtUnit = 0;
		}
		
		try
		{
			// The same paired reset applies: a bad ElapseStock also zeroes an already parsed
			// LoadStockFile.
			loadStockFile = Integer.parseInt((String)m.get("LoadStockFile"));
			elapseStock = Integer.parseInt((String)m.get("ElapseStock"));
		}
		catch(Exception e)
		{
			loadStockFile = 0;
			elapseStock = 0;
		}
		
		try
		{
			forcePoNumber = Integer.parseInt((String)m.get("ForcePONumber"));
		}
		catch(Exception e)
		{
			forcePoNumber = 0;
		}
		
		try
		{
			checkProfit = Integer.parseInt((String)m.get("CheckProfit"));
		}
		catch(Exception e)
		{
			checkProfit = 0;
		}	
		
		try
		{
			allowChangePriceByList = Integer.parseInt((String)m.get("AllowChangePriceByList"));
		}
		catch(Exception e)
		{
			allowChangePriceByList = 0;
		}
		
		try
		{
			inventoryCount = Integer.parseInt((String)m.get("InventoryCount"));
		}
		catch(Exception e)
		{
			inventoryCount = 0;
		}
		
		try
		{
			isSingleton = Integer.parseInt((String)m.get("IsSingleton"));
		}
		catch(Exception e)
		{
			isSingleton = 0;
		}
		
		try
		{
			approvePasswordType = Integer.parseInt((String)m.get("ApprovePasswordType"));
		}
		catch(Exception e)
		{
			approvePasswordType = 0;
		}	

		try
		{
			displayStock = Integer.parseInt((String)m.get("DisplayStock"));
		}
		catch(Exception e)
		{
			displayStock = 0;
		}	

		try
		{
			stockAlert = StockAlertLevel.values()[Integer.parseInt((String)m.get("StockAlert"))];
		}
		catch(Exception e)
		{
			stockAlert = StockAlertLevel.NoAlert;
		}	
		

		try
		{
			allowSimulation = Integer.parseInt((String)m.get("AllowSimulation"));
		}
		catch(Exception e)
		{
			allowSimulation = 0;
		}	

		try
		{
			// Uses the locale-aware parser from AppUtils. Any failure leaves the limit at 0.
			minimumSaleLimit = AppUtils.parseLocaleDouble((String)m.get("MinimumSaleLimit"));
		}
		catch(Exception e)
		{
			minimumSaleLimit = 0;
		}	

		try
		{
			guriCheck = ((String)m.get("GURICheck")).equals("1");
		}
		catch(Exception e)
		{
			guriCheck = false;
		}	
		
		try
		{
			transmitOnLine = Integer.parseInt((String)m.get("TransmitOnLine"));
		}
		catch(Exception e)
		{
			transmitOnLine = 0;
		}
		
		try
		{
			askSupplyDate = ((String)m.get("AskSupplyDate")).equals("1");
		}
		catch(Exception e)
		{
			askSupplyDate = false;
		}
		
		try
		{
			paymentTypeAllowed = Integer.parseInt((String)m.get("PaymentTypeAllowed"));
		}
		catch(Exception e)
		{
			// A missing PaymentTypeAllowed defaults to 3, and a missing CheckMinPrice defaults to
			// 1, so these two are not zero by default.
			paymentTypeAllowed = 3;
		}	
		
		try
		{
			checkMinPrice = Integer.parseInt((String)m.get("CheckMinPrice"));
		}
		catch(Exception e)
		{
			checkMinPrice = 1;
		}			

		try
		{
			showPurchaseTax = ((String)m.get("ShowPurchaseTax")).equals("1");
		}
		catch(Exception e)
		{
			showPurchaseTax = false;
		}	
		
		try
		{
			useMixMatch = Integer.parseInt((String)m.get("UseMixMatch"));
		}
		catch(Exception e)
		{
			useMixMatch = 0;
		}			

		try
		{
			// This stays private. Callers read the bits through getPackageFlags.
			allowPackageChangeFlags = Integer.parseInt((String)m.get("AllowPackageChange"));
		}
		catch (Exception ex)
		{
			allowPackageChangeFlags = 0;
		}
		

		try
		{
			// A missing value keeps the logic-group behaviour on (1).
			isLogicGroup = Integer.parseInt((String)m.get("IsLogicGroup"));
		}
		catch(Exception e)
		{
			isLogicGroup = 1;
		}			
		
		try
		{
			allowNoPreference = Integer.parseInt((String)m.get("AllowNoPreference"));
		}
		catch(Exception e)
		{
			allowNoPreference = 0;
		}	

		try
		{
			// Only the private flags are filled from IsWeighable. isWeighable() and
			// getWeighableTypes read from here.
			isWeighableFlags = Integer.parseInt((String)m.get("IsWeighable"));
		}
		catch(Exception e)
		{
			isWeighableFlags = 0;
		}	

		try
		{
			cage = Integer.parseInt((String)m.get("Cage"));
		}
		catch(Exception e)
		{
			// Ignore
		}

		qtyPackageName = (String)m.get("QtyPackageName");
		qtyUnitName = (String)m.get("QtyUnitName");

		try
		{
			sortOrder = Integer.parseInt((String)m.get("SortOrder"));
		}
		catch(Exception e)
		{
			// Ignore
			sortOrder = 0;
		}	
		
		try
		{
			sendToServer = ((String)m.get("SendToServer")).equals("1");
		}
		catch(Exception e)
		{
			sendToServer = false;
		}
		
		try
		{
			allowQtPackageBonus = Integer.parseInt((String)m.get("AllowQtPackageBonus"));
		}
		catch(Exception e)
		{
			allowQtPackageBonus = 0;
		}
		
		try
		{
			allowQtUnitBonus = Integer.parseInt((String)m.get("AllowQtUnitBonus"));
		}
		catch(Exception e)
		{
			allowQtUnitBonus = 0;
		}
		
		try
		{
			extraPrint = Integer.parseInt((String)m.get("ExtraPrint"));
		}
		catch(Exception e)
		{
			extraPrint = 0;
		}
		
		try
		{
			supplyDatesList = SupplyDatesListMode.values()[Integer.parseInt((String)m.get("SupplyDatesList"))];
		}
		catch(Exception e)
		{
			// Ignore
			supplyDatesList = SupplyDatesListMode.None;
		}	

		try
		{
			showManualDiscountAlert = ((String)m.get("ShowManualDiscountAlert")).equals("1");
		}
		catch(Exception e)
		{
			// Ignore
			showManualDiscountAlert = false;
		}	
		
		try
		{
			checkReturnHistory = Integer.parseInt((String)m.get("CheckReturnHistory"));
		}
		catch(Exception e)
		{
			checkReturnHistory = 0;
		}
		
		try
		{
			printType = Integer.parseInt((String)m.get("PrintType"));
		}
		catch(Exception e)
		{
			printType = 0;
		}
		
		try
		{
			displayDiscAndPrice = Integer.parseInt((String)m.get("DisplayDiscAndPrice"));
		}
		catch(Exception e)
		{
			displayDiscAndPrice = 0;
		}
		// A stored 0 means "follow the application setting". Discount mode gives
		// ShowDiscountOnLine|ShowDiscountOnTopDetails = 1|4 = 5. Any other mode gives
		// ShowPriceOnLine|ShowPriceOnTopDetails = 2|8 = 10.
		if (displayDiscAndPrice == ProductDiscountDisplayFlags.AccordingToAppHashProdListDiscountTypePar.getFlag())
		{
			AppSettings.DiscountOrPrice doPar = AppSettings.getInstance().priceOrDiscount;
			if (doPar == AppSettings.DiscountOrPrice.Discount)
			{
				displayDiscAndPrice = ProductDiscountDisplayFlags.ShowDiscountOnLine.getFlag() | ProductDiscountDisplayFlags.ShowDiscountOnTopDetails.getFlag();
			}
			else
			{
				displayDiscAndPrice = ProductDiscountDisplayFlags.ShowPriceOnLine.getFlag() | ProductDiscountDisplayFlags.ShowPriceOnTopDetails.getFlag();
			}
			
			// This override relies on allowChangePriceByList having been parsed earlier in the
			// constructor. With value32 > 0 and a positive price-list setting, the result becomes
			// 10 even in discount mode.
			if (AppSettings.getInstance().value32 > 0 && (allowChangePriceByList > 0))
				displayDiscAndPrice = ProductDiscountDisplayFlags.ShowPriceOnLine.getFlag() | ProductDiscountDisplayFlags.ShowPriceOnTopDetails.getFlag();
		}
				
		try
		{
			useAllowBc = Integer.parseInt((String)m.get("UseAllowBC"));
		}
		catch(Exception e)
		{
			// A missing UseAllowBC defaults to 1.
			useAllowBc = 1;
		}
		
		// Normalized to "" so that callers can compare it without a null check.
		numeratorPartnershipDocIdOut = (String)m.get("NumeratorPartnershipDocIDOut");
		if(numeratorPartnershipDocIdOut == null)
		{
			numeratorPartnershipDocIdOut = "";
		}
		
		// Calling equals on the literal tolerates a missing key and yields false. Every later
		// "1".equals(...) line works the same way.
		printNegativeValues = "1".equals(m.get("PrintNegativeValues"));
		
		try
		{
			allowExtraQtPackage = Integer.parseInt((String)m.get("AllowExtraQtPackage"));
		}
		catch(Exception e)
		{
			// Ignore
		}

		try
		{
			allowExtraQtUnit = Integer.parseInt((String)m.get("AllowExtraQtUnit"));
		}
		catch(Exception e)
		{
			// Ignore
		}
		
		try
		{
			allowViewPromotion = Integer.parseInt((String)m.get("AllowViewPromotion"));
		}
		catch(Exception e)
		{
			allowViewPromotion = 0;
		}
		
		try
		{
			isKitDocument = Integer.parseInt((String)m.get("IsKitDocument"));
		}
		catch(Exception e)
		{
			isKitDocument = 0;
		}
		
		try
		{
			allowSplitSupplier = Integer.parseInt((String)m.get("AllowSplitSupplier"));
		}
		catch(Exception e)
		{
			allowSplitSupplier = 0;
		}
		
		try
		{
			stornoDocTypeIdOut = (String)m.get("StornoDocTypeIDOut");
		}
		catch(Exception e)
		{
			stornoDocTypeIdOut = "";
		}
		
		try
		{
			stornoBehaviour = Integer.parseInt((String)m.get("StornoBehavior"));
		}
		catch(Exception e)
		{
			stornoBehaviour = 0;
		}
		
		commentSelectionLabelName = (String)m.get("CommentSelectionLabelName");
		
		// The key is spelled Blockpostponement, with a lowercase p, and must match the row's
		// column name exactly.
		blockPostponement = "1".equals(m.get("Blockpostponement"));
		
		try {
			// The mapping is "5" ExtraCase, "4" ExtraUnit, "3" DmgCase, "2" DmgUnit, "1" Case, and
			// anything else Unit. For example, "0" or "9" gives Unit, while a missing key keeps
			// the Case default.
			String tempString = (String) m.get("QtDefaultFocus");
			if(tempString != null) {
				qtDefaultFocus = (tempString.equals("5")) ? QtyDefaultFocus.ExtraCase 
						: (tempString.equals("4")) ? QtyDefaultFocus.ExtraUnit 
						: (tempString.equals("3")) ? QtyDefaultFocus.DmgCase 
						: (tempString.equals("2")) ? QtyDefaultFocus.DmgUnit
						: (tempString.equals("1")) ? QtyDefaultFocus.Case
						: QtyDefaultFocus.Unit;
			}
		}
		catch(Exception e)
		{
			// Ignore
		}
		
		allowMatrixSale = "1".equals(m.get("AllowMatrixSale"));
		
		try
		{
			allowPriceRaising = Integer.parseInt((String)m.get("AllowPriceRaising"));
		}
		catch(Exception e)
		{
			// Ignore
		}
		
		try
		{
			capturePrint =Integer.parseInt((String)m.get("CapturePrint"));
		}
		catch(Exception e)
		{
			// Ignore
		}
		
		try
		{
			approvalStartDoc = Integer.parseInt((String)m.get("ApprovalStartDoc"));
		}
		catch(Exception e)
		{
			// Ignore
		}
		
		try
		{
			approvalEndDoc = Integer.parseInt((String)m.get("ApprovalEndDoc"));
		}
		catch(Exception e)
		{
			// Ignore
		}
		
		try
		{
			showMandatoryProductsOnce = Integer.parseInt((String)m.get("ShowMandatoryProductsOnce"));
		}
		catch(Exception e)
		{
			// Ignore
		}
		
		extraQtUnitName = (String)m.get("ExtraQtUnitName");
		extraQtPackageName = (String)m.get("ExtraQtPackageName");
		isAllowUpCharge = "1".equals(m.get("IsAllowUpCharge"));
		
		try
		{
			validateDocument = Integer.parseInt((String)m.get("ValidateDocument"));
		}
		catch(Exception e)
		{
			// Ignore
		}
		
		try
		{
			// A missing value keeps this display on (1).
			showQthInStockDoc = Integer.parseInt((String)m.get("ShowQTHinStockDoc"));
		}
		catch (Exception ex)
		{
			showQthInStockDoc = 1;
		}
		
		enforceFilter = "1".equals(m.get("EnforceFilter"));
		
		try
		{
			bonusBudget = Integer.parseInt((String)m.get("IsBonusBudget"));
		}
		catch(Exception e)
		{
			// Ignore
		}
		
		try{
			// Any unparseable value is replaced by 1 and indexes the second constant,
			// BasedOnDepositProductField. An out-of-range index is caught and gives the same
			// member.
			useDeposit = DepositUsage.values()[AppUtils.parseIntOrDefault((String)m.get("UseDeposit"),1)];
		}catch(Exception e){
			useDeposit = DepositUsage.BasedOnDepositProductField;
		}
		
		try{
			totalRowViewType = Integer.parseInt((String)m.get("TotalRowViewType"));
		}catch(Exception e){
			// Ignore
		}
		
		try
		{
			// A missing or invalid value falls back to Block, the first constant.
			prodPriceOrDiscExceedingBehaviour = PriceExceedingBehaviour.values()[Integer.parseInt((String)m.get("ProdPriceOrDiscExceedingBehavior"))];
		}
		catch(Exception e)
		{
			prodPriceOrDiscExceedingBehaviour = PriceExceedingBehaviour.Block;
		}
		
		try
		{
			setManualDiscToAll = Integer.parseInt((String)m.get("SetManualDiscToAll"));
		}
		catch(Exception e)
		{
			// Ignore
		}
		showRecommendedCategory = "1".equals(m.get("ShowRecommendedCategory"));
		allowReturnedItem = "1".equals(m.get("AllowReturnedItem"));
		try
		{
			// A failure assigns nothing, so DISABLED from the initializer remains.
			isUsedCategoryQuestionnaires= QuestionnaireMode.values()[Integer.parseInt((String)m.get("IsUsedCategoryQuestionnaires"))];
		}
		catch(Exception e)
		{
			// Ignore
		}
		
		try
		{
			// A missing value does not mean "no comments": it enables the first comment slot (flag
			// 1).
			commentOption = Integer.parseInt((String)m.get("CommentOption"));
		}
		catch(Exception e)
		{
			// Ignore
			commentOption = CommentOptionFlags.COMMENT0_DISPLAED.getFlag();
		}
		
		// This flag is enabled by the string "-1", not "1".
		askiLiveDocSign = "-1".equals(m.get("ASKILIVE_DocSign"));
		
		try
		{
			storeVerificationInterval = Long.parseLong((String)m.get("StoreVerificationInterval"));
		}
		catch(Exception e)
		{
			// Ignore
		}
		
		try
		{
			// Fallback is 0, which hasDynamicCommentMode and hasDynamicComments both treat as off.
			useDynamicComments = Integer.parseInt((String)m.get("UseDynamicComments"));
		}
		catch(Exception e)
		{
			// Ignore
			useDynamicComments = DynamicCommentsMode.NotActive.getFlag();
		}
		
		try
		{
			serialOptions = Integer.parseInt((String)m.get("SerialOptions"));
		}
		catch(Exception e)
		{
			// Ignore
		}
		
		try
		{
			transReqStock =((String) m.get("TransReqStock")).equals("1");
		}
		catch(Exception e)
		{
			transReqStock = false;
		}
		hideRegularProductCategories = "1".equals(m.get("HideRegularProductCategories"));
		try {
			barcodeScanTemplate = BarcodeScanTemplate.values()[Integer.parseInt((String)m.get("BarcodeScanTemplate"))];
		} catch(Exception e) {
			barcodeScanTemplate = BarcodeScanTemplate.Disabled;
		}
		
		try
		{
			autoSelectPlannedDoc = ((String)m.get("AutoSelectPlannedDoc")).equals("1");
		}
		catch(Exception e)
		{
			// Ignore
			autoSelectPlannedDoc = false;
		}
		
		saveStockData = "1".equals(m.get("SaveStockData"));
		checkPaymentWithDebt = "1".equals(m.get("CheckPaymentWithDebt"));
		printRegularItemDesc = (String)(m.get("PrintRegularItemDesc"));
		printReturnItemDesc = (String)(m.get("PrintReturnItemDesc"));
		printBonusItemDesc = (String)(m.get("PrintBonusItemDesc"));
		
		try
		{
			markStockLinesChanges = Integer.parseInt((String)m.get("MarkStockLinesChanges"));
		}
		catch(Exception e)
		{
			// Ignore
		}
		
		try
		{
			popUpCommentType = Integer.parseInt((String)m.get("PopUpCommentType"));
		}
		catch(Exception e)
		{
			// Ignore
		}
		
		poNumberTitle = (String)m.get("PONumberTitle");
		
		try
		{
			overDueMaxInvoice = Integer.parseInt((String)m.get("OverDueMaxInvoice"));
		}
		catch(Exception e)
		{
			// Ignore
		}
		
		try
		{
			balanceOnline = Integer.parseInt((String)m.get("BalanceOnline"));
		}
		catch(Exception e)
		{
			// Ignore
		}
		
		invoicePaymentDocType = (String)m.get("InvoicePaymentDocType");
		
		try
		{
			// -1 marks an absent quantity type.
			qtyType = Integer.parseInt((String)m.get("QtyType"));
		}
		catch(Exception e)
		{
			qtyType = -1;	
		}
		
		try
		{
			forceWeightAccuracy = Integer.parseInt((String)m.get("ForceWeightAccuracy"));
		}
		catch(Exception e)
		{
			forceWeightAccuracy = 0;	
		}
		
		try
		{
			useInPoReport = Integer.parseInt((String)m.get("UseInPOReport"));
		}
		catch(Exception e)
		{
			useInPoReport = 0;	
		}
		
		try
		{
			// A non-numeric value falls back to 0, which isBasedOnDocuments reports as disabled.
			isBasedOnDocuments = Integer.parseInt((String)m.get("IsBasedOnDocuments"));
		}
		catch(Exception e)
		{
			isBasedOnDocuments = BasedOnDocumentsMode.DISABLED.getFlag();	
		}
		
		try
		{
			isUserOrderProcess = ((String)m.get("IsUserOrderProcess")).equals("1");
		}
		catch(Exception e)
		{
			// Ignore
			isUserOrderProcess = false;
		}
		
		preDocRequirement = (String)m.get("PreDocRequirement");
		
		try
		{
			// Must be parsed before the first getMaxDocCheckFlags call, since that call caches its
			// result permanently.
			maxDocOptions = Integer.parseInt((String)m.get("MaxDocOptions"));
		}
		catch(Exception e)
		{
			// Ignore
		}	
		
		maxDocValue = (String)m.get("MaxDocValue");
		
		try
		{
			multiplyUomAlertType = MultiplyUomAlertType.values()[Integer.parseInt((String)m.get("MultiplyUOMAlertType"))];
		}
		catch(Exception e)
		{
			multiplyUomAlertType = MultiplyUomAlertType.AlertDialog;
		}
		
		try
		{
			duplicateDocType = (String)m.get("DuplicateDocType");
		}
		catch(Exception e)
		{
			duplicateDocType = null;
		}
		
		try
		{
			showPriceByCases = ((String)m.get("ShowPriceByCases")).equals("1");
		}
		catch(Exception e)
		{
			// Ignore
			showPriceByCases = false;
		}	

		try
		{
			// An ordinal into ModificationFlag. Any failure gives AllAllowed.
			stockModificationFlag = ModificationFlag.values()[Integer.parseInt((String)m.get("StockModificationFlag"))];
		}
		catch(Exception e)
		{
			stockModificationFlag = ModificationFlag.AllAllowed;
		}
		
		bundleProducts = "1".equals(m.get("BundleProducts"));
		useValidationRelatedProducts = "1".equals(m.get("UseValidationRelatedProducts"));
		
		try
		{
			mandatoryProductsCountAlert = Integer.parseInt((String)m.get("MandatoryProductsCountAlert"));
		}
		catch(Exception e)
		{
			// Ignore
		}
		
		try
		{
			peBarcodeCode = Integer.parseInt((String)m.get("PeBarcodeCode"));
		}
		catch(Exception e)
		{
			// Ignore
		}
		
		// The default argument 0 is used when AskForReturnReason cannot be parsed.
		askForReturnReason = AppUtils.parseIntOrDefault((String)(m.get("AskForReturnReason")), 0);
		
		try
		{
			multiplyUomThreshold = AppUtils.parseLocaleDouble((String)m.get("MultiplyUOMThreshold"));
		}
		catch(Exception e)
		{
			// Ignore
		}
		
		try
		{
			notSoldRecentlyExtended = Integer.parseInt((String)m.get("NotSoldRecentlyExtended"));
		}
		catch(Exception e)
		{
			// Ignore
		}
		
		openItemOnSearch = "1".equals(m.get("OpenItemOnSearch"));
		
		dynamicProductCommentsTitle = (String)m.get("DynamicProductCommentsTitle");
		dynamicCategoryCommentsTitle = (String)m.get("DynamicCategoryCommentsTitle");
		
		try
		{
			checkMinPriceType = MinPriceType.values()[Integer.parseInt((String)m.get("CheckMinPriceType"))];
		}
		catch(Exception e)
		{
			checkMinPriceType = MinPriceType.PriceBeforeDiscount;
		}
		
		try
		{
			// Parsed only when the key exists. Otherwise the initializer 0 stays.
			if (m.containsKey("MaximumDocValue")) {
				maximumDocValue = AppUtils.parseDoubleOrZero((String)m.get("MaximumDocValue"));
			}
		}
		catch(Exception e)
		{
			// Ignore
		}
		
		try
		{
			maximumDoc = Integer.parseInt((String)m.get("MaximumDoc")); 
		}
		catch(Exception e)
		{
			// Ignore
		}
		
		suspendedDefault = "1".equals(m.get("SuspendedDefault"));
		
		try
		{
			minimumQtyBehaviour = MinimumQtyBehaviour.values()[Integer.parseInt((String)m.get("MinimumQtyBehaviour"))];
		}
		catch(Exception e)
		{
			minimumQtyBehaviour = MinimumQtyBehaviour.NoMinimum;
		}
		
		try
		{
			allowPhoneDoc = Integer.parseInt((String)m.get("AllowPhoneDoc"));
		}
		catch(Exception e)
		{
			allowPhoneDoc = 0;
		}	
		
		try
		{
			// This is the only "1"-flag whose fallback is true. A missing key makes equals throw,
			// and the catch sets true, while a present "0" gives false.
			printSavedZeroQty = ((String)m.get("PrintSavedZeroQty")).equals("1");
		}
		catch(Exception e)
		{
			printSavedZeroQty = true;
		}	
		
		try
		{
			noQtyProductsOption = Integer.parseInt((String)m.get("NoQtyProductsOption"));
		}
		catch(Exception e)
		{
			noQtyProductsOption = NoQtyProductsOption.NONE.getFlag();
		}	
		
		blockDecreasePrice = "1".equals(m.get("BlockDecreasePrice"));
		cancelGradedDiscountLimit = "1".equals(m.get("CancelGradedDiscountLimit"));
		isGiftGame = "1".equals(m.get("IsGiftGame"));
		
		try
		{
			// getOrDefault substitutes "" only for an absent key. A key present with a null value
			// still yields null.
			stockId = (String)m.getOrDefault("StockId", "");
		}
		catch(Exception e)
		{
			stockId = "";
		}
		
		try
		{
			documentProductVerification = Integer.parseInt((String)m.get("DocumentProductVerification"));
		}
		catch(Exception e)
		{
			documentProductVerification = 0;
		}	
		
		cancelGradedDiscountLimit = "1".equals(m.get("CancelGradedDiscountLimit"));
		captureGps = "1".equals(m.get("CaptureGPS"));
		printVilifoodCode = AppUtils.nullToEmpty(printVilifoodCode = (String)m.get("PrintVilifoodCode"));
		printArOnSaveOrder = "1".equals(m.get("PrintAROnSaveOrder"));
		invoicesFromCurrentVisit = "1".equals(m.get("InvoicesFromCurrentVisit"));
 	    disablePaymentInput = "1".equals(m.get("DisablePaymentInput"));
		allowStockItemComment = "1".equals(m.get("AllowStockItemComment"));
		managerApprovalBlockSaveOrder = "1".equals(m.get("ManagerApprovalBlockSaveOrder"));
		dailySalesPrintSuffix = (String)m.get("DailySalesPrintSuffix");
		productMinQtys = "1".equals(m.get("ProductMinQtys"));
		shareTemplateFileName = (String)m.get("ShareTemplateFileName");
		
		// Must run after ShareTemplateFileName is read just above, because it only fills the name
		// when that value is null or empty.
		applyDefaultTemplate();
		
		try
		{
			depositOptions = Integer.parseInt((String)m.get("DepositOptions"));
		}
		catch(Exception e)
		{
			// Ignore
		}
		
		try
		{
			// Double.parseDouble is not locale-aware, unlike the parseLocaleDouble calls above, so
			// this value needs a dot as its decimal separator.
			minAmountTaxApprovalNum = Double.parseDouble((String)m.get("MinAmountTaxApprovalNum"));
		}
		catch(Exception e)
		{
			// Ignore
		}
		
		try
		{
			taxApprovalOptions = Integer.parseInt((String)m.get("TaxApprovalOptions"));
		}
		catch(Exception e)
		{
			// Ignore
		}
		
		blockDuplicateLine = "1".equals(m.get("BlockDuplicateLine"));
		
		// Kept as the final step so that the debug overrides replace whatever the row set for the
		// same fields.
		applyBackOfficeDefaults();
	}
	
	/**
	 * Applies applyRestrictedDefaults only when DebugManager reports a debug run. Otherwise it
	 * leaves the parsed settings untouched.
	 */
	private void applyBackOfficeDefaults()
	{
		if(DebugManager.isDebug())
		{
			applyRestrictedDefaults();
		}
	}


	/**
	 * Looks the type up in DocTypeCache and returns its name. Any exception, including a null
	 * result from the cache, produces "".
	 */
	public static String getNameByIdOut(String iDOut)
	{
		try
		{
			ProductDocSettings docType = DocTypeCache.getInstance().getDocType(iDOut);
			return docType.name;
		}
		catch (Exception e)
		{
			return "";
		}
	}
	
	/**
	 * Builds a new map from each cached type's idOut to its name. Two types with the same idOut
	 * keep only the one iterated last.
	 */
	public static Map getIdOutNameMap()
	{
		Map res = new HashMap();
		
		for (ProductDocSettings pds : (Collection<ProductDocSettings>)DocTypeCache.getInstance().getDocTypeMap().values())
		{
			res.put(pds.idOut, pds.name);
		}
		return res;
	}

	/**
	 * Shared positivity test, so zero and negative budgets both count as "none".
	 */
	public static boolean isPositive(int p)
	{
		return p > 0;
	}
	

	/**
	 * Bit 1 adds InTotalScreen and bit 2 adds ForCategory, and higher bits are ignored. For
	 * example, src 3 adds both, and src 4 adds nothing.
	 */
	private void addTotalScreenOptions(EnumSet set, int src) {
		if ((src & 1) == 1) {
			set.add(TotalScreenOption.InTotalScreen);
		}
		
		if ((src & 2) == 2) {
			set.add(TotalScreenOption.ForCategory);
		}
	}

	/**
	 * Chooses a language-specific default only when no template came from the row. "iw" and "es"
	 * get their own files, and every other language gets the English file.
	 */
	private void applyDefaultTemplate()
	{
		if(AppUtils.isNullOrEmpty(shareTemplateFileName))
		{
			if(LocaleHelper.getCurrentLanguage().equals("iw"))
			{
				shareTemplateFileName = "default_template_iw.html";
			}
			else
			{
				if(LocaleHelper.getCurrentLanguage().equals("es"))
				{
					shareTemplateFileName = "default_template_es.html";
				}
				else
				{
					shareTemplateFileName = "default_template_en.html";
				}
			}
		}
	}

	/**
	 * Fixed values applied over the parsed row in debug runs. They relax blocking checks, for
	 * example stock alerts off, price exceeding only alerts, and returned items allowed, and they
	 * set taxApprovalOptions to 7.
	 */
	private void applyRestrictedDefaults()
	{
		minimumQtyBehaviour = MinimumQtyBehaviour.NoMinimum;
		manageCreditAlert = 2;
		stockAlert = StockAlertLevel.NoAlert;
		approvalEndDoc = 0;
		approvePasswordType = 0;
		prodPriceOrDiscExceedingBehaviour = PriceExceedingBehaviour.Alert;
		allowReturnedItem = true;
		depositOptions = 0;
		allowSplitSupplier = 0;
		taxApprovalOptions = 7;
	}
	
	/**
	 * Positive budgets only. For example, budget 3 gives Bonus and Reqular, budget 2 gives
	 * Reqular, and budget -1 gives an empty set even though its low bits are set.
	 */
	public static EnumSet getBonusTypes(int budget)
	{
		EnumSet res = EnumSet.noneOf(BonusOrRegular.class);
		
		if (isPositive(budget))
		{
			if ((budget & 1) == 1)
			{
				res.add(BonusOrRegular.Bonus);
			}
			
			if ((budget & 2) == 2)
			{
				res.add(BonusOrRegular.Reqular);
			}
		}
		
		return res;
	}
	
	// Looks up the print file for the given parameter and document type, falling back to the default.
	private static String readPrintParam(String paramName, String keyValue, String defaultVal)
	{
		String res = defaultVal;
		
		// Passes paramName and keyValue with column indexes 0 and 1. The third entry (index 2) of
		// the first returned row is used only when that row has more than two entries, so a short
		// row keeps the default.
		List list = XmlDataReader.findRowsMatching("pda_CustDocPrintParams.dat", new String[] { paramName, keyValue },
				new int[] { 0, 1 }, 0);
		if(!list.isEmpty() && ((String[]) list.get(0)).length > 2) {
			res = ((String[]) list.get(0))[2];
		}
		
		return res;
	}
	/**
	 * Built once from isWeighableFlags. Since the flags are only set in the constructor, the
	 * cached set stays consistent for the object's life. A zero or negative mask leaves the set
	 * empty.
	 */
	public EnumSet getWeighableTypes()
	{
		if (weighableTypesCache == null)
		{
			weighableTypesCache = EnumSet.noneOf(WeighableType.class);
			

			for (WeighableType t : WeighableType.values())
			{
				if (isWeighableFlags > 0)
				{
					if ((isWeighableFlags & t.flag) == t.flag)
					{
						weighableTypesCache.add(t);
					}
				}
			}
		}
		return weighableTypesCache;
	}
	
	
	/**
	 * Any nonzero value, negative included, counts as online.
	 */
	public boolean isBalanceOnline()
	{
		return balanceOnline != 0;
	}
	
	/**
	 * Any nonzero mask counts as based on documents. For example, 6 (ALL_CUSTOMERS|EDI_DOCS)
	 * returns true.
	 */
	public boolean isBasedOnDocuments()
	{
		return isBasedOnDocuments != BasedOnDocumentsMode.DISABLED.ordinal();
	}
	
	/**
	 * Only the Active and ActiveAndShowBeforeSaving bits count here. For example, 4
	 * (ShowOnQtyInsert alone) returns false, while hasDynamicComments returns true for it.
	 */
	public boolean isDynamicCommentsActive()
	{
		return hasDynamicCommentMode(DynamicCommentsMode.Active) || hasDynamicCommentMode(DynamicCommentsMode.ActiveAndShowBeforeSaving);
	}
	
	/**
	 * True when any dynamic comments mode is set.
	 */
	public boolean hasDynamicComments()
	{
		return useDynamicComments != DynamicCommentsMode.NotActive.getFlag();
	}

	/**
	 * The zero guard makes NotActive (flag 0) never match, even though x & 0 == 0. For example, a
	 * mask of 3 matches Active and ActiveAndShowBeforeSaving.
	 */
	public boolean hasDynamicCommentMode(DynamicCommentsMode mode)
	{
		return useDynamicComments != 0 && (mode.flag & useDynamicComments) == mode.flag;
	}
	
	
	
	/**
	 * Supplies name as the display text for the IDisplayMemberPublisher interface. It is null when
	 * the row had no Name.
	 */
	@Override
	public String GetDisplayMember() 
	{
		return name;		
	}
	
	/**
	 * True when invoicePaymentDocType holds text. An absent key leaves it null, which gives false.
	 */
	public boolean hasPaymentDocType()
	{
		return !AppUtils.isNullOrEmpty(invoicePaymentDocType);
	}

	public boolean isSaveStockData()
	{
		return saveStockData;
	}
	
	/**
	 * Relies on the template name set by applyDefaultTemplate. After the empty-map constructor
	 * that name is null, and this call throws NullPointerException.
	 */
	public boolean isHtmlTemplate()
	{
		return getTemplateFileName().endsWith(".html");
	}
	
	/**
	 * Tests two specific isReturnReason codes, 1 and 8.
	 */
	public boolean isSpecialReturnType()
	{
		return isReturnReason == 1 || isReturnReason == 8;
	}
	
	/**
	 * Either the unconditional print-to-file bit (16), or the print-to-file-if-signed bit (32)
	 * together with a signed document, selects file output.
	 */
	public boolean shouldPrintToFile(boolean isSign)
	{
		return AppUtils.flagMatches(printType, PrintModeFlags.PrintToFile.getFlag())
				|| (AppUtils.flagMatches(printType, PrintModeFlags.PrintToFileIfSign.getFlag()) && isSign);
	}
	
	/**
	 * printType 0 and a lone CashRegister bit (2) are matched by exact equality, so a combination
	 * such as 18 (CashRegister|PrintToFile) only passes through the Regular or PrintIfSign tests.
	 */
	public boolean shouldPrintRegular(boolean isSign)
	{
		return AppUtils.flagMatches(printType, PrintModeFlags.Regular.getFlag())
				|| printType == PrintModeFlags.NoneLikeRegular.getFlag()
				|| printType == PrintModeFlags.CashRegister.getFlag()
				|| (AppUtils.flagMatches(printType, PrintModeFlags.PrintIfSign.getFlag()) && isSign);
	}
	
	/**
	 * Any positive plannedDoc mask means planning is in use. A negative value reports false here
	 * even if its bits are set.
	 */
	public boolean hasPlannedDoc()
	{
		return plannedDoc > 0;
	}
	
	/**
	 * Tests the bits directly, without the positivity check used by hasPlannedDoc. For example,
	 * plannedDoc 5 matches PlannedOptional (1) and PlannedCalculatePromotionsAndPricing (4).
	 */
	public boolean hasPlannedFlag(PlannedDocFlags flag)
	{
		return (plannedDoc & flag.flag) == flag.flag;
	}

	/**
	 * Tests four isReturnReason codes: 2, 4, 5 and 6.
	 */
	public boolean isSpecialDocType()
	{
		return isReturnReason == 2 || isReturnReason == 4 || isReturnReason == 5 || isReturnReason == 6;
	}

	public boolean hasSerialOptions()
	{
		return serialOptions > 0;
	}

	public boolean hasBonusBudget()
	{
		return isPositive(bonusBudget);
	}

	/**
	 * Positive flags only. Use getWeighableTypes for the individual options.
	 */
	public boolean isWeighable()
	{
		return isWeighableFlags > 0;
	}
	
	/**
	 * Maps each bit from 1 to 2048 to the PackageFlags constant in the same position. For example,
	 * 5 gives ViewAndChangePackageForProduct and
	 * DisplayAlertWhenArriveTo_X_PercentOf_Y_PackageType. A new set is built on each call.
	 */
	public EnumSet getPackageFlags()
	{
		EnumSet res = EnumSet.noneOf(PackageFlags.class);
		
		if (allowPackageChangeFlags > 0)
		{
			if ((allowPackageChangeFlags & 1) == 1)
			{
				res.add(PackageFlags.ViewAndChangePackageForProduct);
			}
			
			if ((allowPackageChangeFlags & 2) == 2)
			{
				res.add(PackageFlags.ViewPackageForProduct);
			}
			
			if ((allowPackageChangeFlags & 4) == 4)
			{
				res.add(PackageFlags.DisplayAlertWhenArriveTo_X_PercentOf_Y_PackageType);
			}
			
			if ((allowPackageChangeFlags & 8) == 8)
			{
				res.add(PackageFlags.SelectDefaultInDocumentMenus);
			}
			
			if ((allowPackageChangeFlags & 16) == 16)
			{
				res.add(PackageFlags.AutomaticOnStartDocument);
			}
			
			if ((allowPackageChangeFlags & 32) == 32)
			{
				res.add(PackageFlags.DisplayInLine);
			}
			
			if ((allowPackageChangeFlags & 64) == 64)
			{
				res.add(PackageFlags.HideRemainingQuantity);
			}
			
			if ((allowPackageChangeFlags & 128) == 128)
			{
				res.add(PackageFlags.HideDialogQuantities);
			}
			
			if ((allowPackageChangeFlags & 256) == 256)
			{
				res.add(PackageFlags.HideDialogRemainingQuantityAndShowQuantitiesInUnits);
			}
			
			if ((allowPackageChangeFlags & 512) == 512)
			{
				res.add(PackageFlags.HidePackageChangeForWeighableProduct);
			}
			
			if ((allowPackageChangeFlags & 1024) == 1024)
			{
				res.add(PackageFlags.DisplayAllPackageConversions);
			}
			
			if ((allowPackageChangeFlags & 2048) == 2048)
			{
				res.add(PackageFlags.ShowRemainingQuantitiesInUnits);
			}
		}
		return res;
	}

	public int getBonusBudget()
	{
		return bonusBudget;
	}

	/**
	 * Decodes this type's own bonusBudget through the shared static decoder.
	 */
	public EnumSet getBonusTypesFromBudget()
	{
		return getBonusTypes(bonusBudget);
	}
	
	/**
	 * The document's own setting wins when it is positive. Otherwise the application-wide value is
	 * used, and the set is empty if both are zero or negative. For example, a local 0 with an
	 * application value of 2 gives ForCategory.
	 */
	public EnumSet getTotalScreenOptions()
	{
		EnumSet res = EnumSet.noneOf(TotalScreenOption.class);
		
		if (setManualDiscToAll > 0)
		{
			addTotalScreenOptions(res, setManualDiscToAll);
		}
		else
		{
			if (AppSettings.getInstance().setManualDiscToAll > 0)
			{
				addTotalScreenOptions(res, AppSettings.getInstance().setManualDiscToAll);
			}
		}
		return res;
	}
	
	/**
	 * For example, maxDocOptions 5 caches ForCurrentDocumentType and MaxValueIncludeTax. Callers
	 * share the cached set, so adding to it changes later results.
	 */
	public EnumSet getMaxDocCheckFlags()
	{
		if (maxDocCheckFlagsCache == null)
		{
			maxDocCheckFlagsCache = EnumSet.noneOf(MaxDocCheckFlags.class);
			
			for (MaxDocCheckFlags flag : MaxDocCheckFlags.values())
			{
				if ((maxDocOptions & flag.getFlag()) == flag.getFlag())
				{
					maxDocCheckFlagsCache.add(flag);
				}
			}
		}
		return maxDocCheckFlagsCache;
	}
	
	/**
	 * Produces "idOut - name". A missing value prints as the text "null".
	 */
	@Override
	public String toString()
	{
		return this.idOut + " - " + this.name;
	}
	
	/**
	 * The per-customer file lookup happens only when the application enables it and a parameter id
	 * is given. Otherwise, and when no matching row is found, this type's printFile is returned.
	 */
	public String getPrintFileOrParam(String paramId)
	{
		if(AppSettings.getInstance().useCustDocPrint && !AppUtils.isNullOrEmpty(paramId))
		{
			return readPrintParam(paramId, idOut, printFile);
		}
		else
		{
			return printFile;
		}
	}
	
	/**
	 * Returns null while serialOptions is not positive. Bit 1 makes serials mandatory, bits 2 and
	 * 4 add General and Customer validation, and bit 32 validates against total line quantities.
	 */
	public SerialOptions getStockOptions()
	{
		if (serialOptions > 0 && stockOptionsCache == null)
		{
			stockOptionsCache = new SerialOptions();
			stockOptionsCache.setValidations(EnumSet.noneOf(SerialOptions.eSerialOptionsValidation.class));
			
			if ((serialOptions & 1) == 1)
			{
				stockOptionsCache.setIsMandatory(true);
			}
			
			if ((serialOptions & 2) == 2)
			{
				stockOptionsCache.getValidations().add(SerialOptions.eSerialOptionsValidation.General);
			}
			
			if ((serialOptions & 4) == 4)
			{
				stockOptionsCache.getValidations().add(SerialOptions.eSerialOptionsValidation.Customer);
			}
			
			if ((serialOptions & 8) == 8)
			{
				// Bit 16 is applied after bit 8, so when both are set the remark ends up
				// Mandatory.
				stockOptionsCache.setSerialOptionsRemark(SerialOptions.eSerialOptionsRemark.Optional);
			}
			
			if ((serialOptions & 16) == 16)
			{
				stockOptionsCache.setSerialOptionsRemark(SerialOptions.eSerialOptionsRemark.Mandatory);
			}
			
			if ((serialOptions & 32) == 32)
			{
				stockOptionsCache.setSerialOptionsQuantityValidation(SerialOptions.eSerialOptionsQuantityValidation.TotalLineQuantities);
			}
			
		}
		return stockOptionsCache;
	}
	
	/**
	 * Printing is blocked when the type's print template is missing from the templates folder.
	 */
	public boolean isPrintBlocked(Context context)
	{
		// printFile is lowercased and appended to the system folder by plain string concatenation,
		// so the folder string is expected to end with a separator.
		return AppUtils.isEmpty3(printFile) || !new File(AppStoragePaths.systemFolder() + printFile.toLowerCase()).exists();
	}

	/**
	 * After a non-empty construction this is never empty, because applyDefaultTemplate supplies a
	 * language default.
	 */
	public String getTemplateFileName()
	{
		return shareTemplateFileName;
	}
}
