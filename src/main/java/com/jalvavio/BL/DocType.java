/*
 * Holds the settings of one document type. The constructor builds it from a map of string
 * attributes and the rest of the application then reads it. Each attribute is found by its key
 * constant and parsed into an int, boolean, string or enum field; an absent or malformed value
 * usually falls back to a default, but a handful of required keys throw instead. Several int
 * fields are bit masks that getter methods decode on request into EnumSets, and some of those
 * getters cache their result. Static helpers look up names and the first delivery document type
 * through DocTypeManager. getPrintXMLFileName can replace the print file name with a per-customer
 * entry read from a CSV parameter file.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.IDisplayMemberPublisher;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ProductDetailsActivity;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * GetDisplayMember fulfils IDisplayMemberPublisher by supplying Name. Because the class is
 * Serializable, every non-transient non-null field must also be serializable when an instance is
 * written, including the cached EnumSets, SerialOptions and the ProductDetailsActivity.TabType
 * value; otherwise a NotSerializableException is thrown.
 */
public class DocType implements Serializable, IDisplayMemberPublisher {

	/**
	 * A fixed serialVersionUID lets previously serialized instances still deserialize after
	 * compatible edits to the class, instead of failing on a computed UID mismatch.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Name of the CSV parameter file searched by the static getPrintXMLFileName. Each row holds a
	 * customer ID, a doc type ID and a print file name, at the column indices given by the
	 * PRINT_*_FIELD constants further down.
	 */
	private static final String DOC_TYPE_PRINT_FILE_NAME = "pda_CustDocPrintParams.dat";
	/**
	 * These are the keys the constructor reads from the attribute map, and only the string value
	 * has to match the incoming data. Several keys fill a field with a different name:
	 * "ArchiveName" fills SharedID, "Cage" fills IsCage, "IsAlbum" fills AlbumOptions,
	 * "SendToServer" fills IsTransmitJSON, "IsKitDocument" fills KitDocumentType and the
	 * DocType_ASKILIVE_DocSign key fills IsNegativeDocument.
	 */
	private static final String DOCTYPE_ITEM_IDOUT = "IDOut";
	private static final String DOCTYPE_ITEM_ALLOWQTPACKAGE = "AllowQtPackage";
	private static final String DOCTYPE_ITEM_ALLOWQTUNIT = "AllowQtUnit";
	private static final String DOCTYPE_ITEM_ALLOWSUPPLY_DATE = "AllowSupplyDate";
	private static final String DOCTYPE_ITEM_ALLOWCREDIT_TYPE = "AllowCreditType";
	private static final String DOCTYPE_IS_RETURN_REASON = "IsReturnReason";
	private static final String DOCTYPE_ITEM_IS_SHOW_PRICE = "IsShowPrice";
	private static final String DOCTYPE_ITEM_MANAGE_GOAL = "ManageGoals";
	private static final String DOCTYPE_ITEM_DOC_OP_NOT_TRANSIMITED = "DocOperations_NT";
	private static final String DOCTYPE_ITEM_DOC_OP_TRANSIMITED = "DocOperations_T";
	private static final String DOCTYPE_ITEM_IS_RETURN_TYPE = "IsReturnType";
	private static final String DOCTYPE_ITEM_TOTAL_EXTRA_FIELD_TYPE = "TotalExtraFieldType";
	private static final String DOCTYPE_ITEM_SHOW_FINANCE = "IsFinanceScreen";
	private static final String DOCTYPE_ITEM_CREDIT_ALERT = "ManageCreditAlert";
	private static final String DOCTYPE_ITEM_REMARK_BEHAVIOR = "ItemRemarkBehav";
	private static final String DOCTYPE_ALLOW_CONDITIONS = "AllowDiscountConditions";
	/**
	 * The map key is spelled "SetRecomendedQty" while the field it fills is SetReccomendedQty, so
	 * a search by one spelling will not find the other.
	 */
	private static final String DOCTYPE_SetRecomendedQty = "SetRecomendedQty";
	private static final String DocType_AllowSignDoc = "AllowSignDoc";
	private static final String DocType_AllowManagerSignDoc = "AllowManagerSignDoc";
	private static final String DocType_AllowSignNameDoc = "AllowSignNameDoc";
	private static final String DocType_Disclaimer = "Disclaimer";
	private static final String DocType_AllowDeal = "AllowDeal";
	private static final String DocType_SortOrder = "SortOrder";
	private static final String DocType_AllowCashDiscount = "AllowCashDiscount";
	private static final String DocType_PrintXMLFileName = "PrintFile";
	private static final String DocType_PrintCopies = "PrintCopy";
	private static final String DocType_OpenDebtInfluence = "OpenDebtInfluence";
	private static final String DocType_PaymentPostponement = "PaymentPostponement";
	private static final String DocType_ProductDetailsDefaultTab = "ProductDetailsDefaultTab";
	private static final String DocType_SharedID = "ArchiveName";
	private static final String DocType_RequestTypeID = "RequestTypeID";
	private static final String DocType_IsUserOrderProcess = "IsUserOrderProcess";
	private static final String DocType_AllowNoPreference = "AllowNoPreference";
	private static final String DocType_AllowManualDiscount = "AllowManualDiscount";
	private static final String DocType_UseAddBanData = "UseAddBanData";
	private static final String DocType_StockInfluence = "StockInfluence";
	private static final String DocType_DefectStockInfluence = "DefectStockInfluence";
	private static final String DocType_ExtraStockInfluence = "ExtraStockInfluence";
	private static final String DocType_AllowDefectQtPackage = "AllowDefectQtPackage";
	private static final String DocType_AllowDefectQtUnit = "AllowDefectQtUnit";
	private static final String DocType_AllowExtraQtPackage = "AllowExtraQtPackage";
	private static final String DocType_AllowExtraQtUnit = "AllowExtraQtUnit";
	private static final String DocType_IsSetManualDiscountToAll = "SetManualDiscToAll";
	private static final String DocType_LoadStockFile = "LoadStockFile";
	private static final String DocType_ElapseStock = "ElapseStock";
	private static final String DocType_TransReqStock = "TransReqStock";
	private static final String DocType_ForcePONumber = "ForcePONumber";
	private static final String DocType_CheckProfit = "CheckProfit";
	private static final String DocType_AllowChangePriceByList = "AllowChangePriceByList";
	private static final String DocType_InventoryCount = "InventoryCount";
	private static final String DocType_IsSingleton = "IsSingleton";
	private static final String DocType_IsBonusBudget = "IsBonusBudget";
	private static final String DocType_ApprovePasswordType = "ApprovePasswordType";
	private static final String DocType_IsCage = "Cage";
	private static final String DocType_DisplayStock = "DisplayStock";
	private static final String DocType_AllowSimulation = "AllowSimulation";
	private static final String DocType_MinimumSaleLimit = "MinimumSaleLimit";
	private static final String DocType_TransmitOnLine = "TransmitOnLine";
	private static final String DocType_AllowPromotions = "AllowPromotions";
	private static final String DocType_AllowBonus = "AllowBonus";
	private static final String DocType_IsWeighable = "IsWeighable";
	private static final String DocType_GURICheck = "GURICheck";
	private static final String DocType_AskSupplyDate = "AskSupplyDate";
	private static final String DocType_PaymentTypeAllowed = "PaymentTypeAllowed";
	private static final String DocType_CheckMinPrice = "CheckMinPrice";
	private static final String DocType_ShowPurchaseTax = "ShowPurchaseTax";
	private static final String DocType_UseMixMatch = "UseMixMatch";
	private static final String DocType_AllowPackageChange = "AllowPackageChange";
	private static final String DocType_IsLogicGroup = "IsLogicGroup";
	private static final String DocType_IsCheckPaymentWithDebt = "CheckPaymentWithDebt";
	/**
	 * The value behind "PlannedDoc" goes into the private bit mask m_PlannedDocumentValue, which
	 * is tested through IsPlannedDoc and IsPlannedDocContains rather than being exposed directly.
	 */
	private static final String DocType_PlannedDoc = "PlannedDoc";

	private static final String DocType_QtyPackageName = "QtyPackageName";
	private static final String DocType_QtyUnitName = "QtyUnitName";
	private static final String DocType_SendToServer = "SendToServer";
	private static final String DocType_AllowQtPackageBonus = "AllowQtPackageBonus";
	private static final String DocType_AllowQtUnitBonus = "AllowQtUnitBonus";
	private static final String DocType_ExtraPrint = "ExtraPrint";
	private static final String DocType_ASKILIVE_DocSign = "ASKILIVE_DocSign";
	private static final String DocType_SupplyDatesList = "SupplyDatesList";
	private static final String DocType_ShowManualDiscountAlert = "ShowManualDiscountAlert";
	private static final String DocType_CheckReturnHistory = "CheckReturnHistory";
	private static final String DocType_PrintType = "PrintType";
	private static final String DocType_DisplayDiscAndPrice = "DisplayDiscAndPrice";
	private static final String DocType_UseAllowBC = "UseAllowBC";
	private static final String DocType_NumeratorPartnershipDocIDOut = "NumeratorPartnershipDocIDOut";
	private static final String DocType_PrintNegativeValues = "PrintNegativeValues";
	private static final String DocType_AllowViewPromotion = "AllowViewPromotion";
	private static final String DocType_IsKitDocument = "IsKitDocument";
	private static final String DocType_AllowSplitSupplier = "AllowSplitSupplier";
	private static final String DocType_StornoDocTypeIDOut = "StornoDocTypeIDOut";
	private static final String DocType_StornoBehavior = "StornoBehavior";
	private static final String DocType_CommentSelectionLabelName = "CommentSelectionLabelName";
	private static final String DocType_BlockPostponement = "Blockpostponement";
	private static final String DocType_AllowMatrixSale = "AllowMatrixSale";
	private static final String DocType_QtDefaultFocus = "QtDefaultFocus";
	private static final String DocType_ApprovalStartDoc = "ApprovalStartDoc";
	private static final String DocType_ApprovalEndDoc = "ApprovalEndDoc";
	private static final String DocType_ShowMandatoryProductsOnce = "ShowMandatoryProductsOnce";
	private static final String DocType_MaxQty = "MaxQty";
	private static final String DocType_ExtraQtPackageName = "ExtraQtPackageName";
	private static final String DocType_ExtraQtUnitName = "ExtraQtUnitName";
	private static final String DocType_IsAllowUpCharge = "IsAllowUpCharge";
	private static final String DocType_ShowQTHinStockDoc = "ShowQTHinStockDoc";
	private static final String DocType_ValidateDocument = "ValidateDocument";
	private static final String DocType_MultiplyUOMAlertType = "MultiplyUOMAlertType";
	private static final String DocType_EnforceFilter = "EnforceFilter";
	private static final String DocType_ForceWeightAccuracy = "ForceWeightAccuracy";
	private static final String DocType_UseInPOReport = "UseInPOReport";
	private static final String DocType_IsAlbum = "IsAlbum";
	private static final String DocType_DisablePaymentInput = "DisablePaymentInput";
	private static final String DocType_BasedOnDocuments = "IsBasedOnDocuments";
	private static final String DocType_BalanceOnline = "BalanceOnline";
	private static final String DocType_OverDueMaxInvoice = "OverDueMaxInvoice";
	private static final String DocType_IsShowRecommendedCategory = "ShowRecommendedCategory";
	private static final String DocType_IsAllowReturnedItem = "AllowReturnedItem";
	private static final String DocType_IsGiftGame = "IsGiftGame";

	private static final String Doctype_NoQtyProductsOption = "NoQtyProductsOption";

	private static final String DocType_UsedCategoryQuestionnairesMode = "IsUsedCategoryQuestionnaires";
	private static final String DocType_TotalRowViewType = "TotalRowViewType";
	private static final String DocType_CommentOption = "CommentOption";
	private static final String DocType_StoreVerificationInterval = "StoreVerificationInterval";
	private static final String DocType_MarkStockLinesChanges = "MarkStockLinesChanges";
	private static final String DocType_PopUpCommentType = "PopUpCommentType";
	private static final String DocType_PONumberTitle = "PONumberTitle";

	private static final String DocType_UseDynamicComments = "UseDynamicComments";
	private static final String DocType_DynamicProductCommentsTitle = "DynamicProductCommentsTitle";
	private static final String DocType_DynamicCategoryCommentsTitle = "DynamicCategoryCommentsTitle";

	private static final String DocType_CheckMinPriceType = "CheckMinPriceType";
	private static final String DocType_SaveStockData = "SaveStockData";
	private static final String DocType_PrintRegularItemDesc = "PrintRegularItemDesc";
	private static final String DocType_PrintReturnItemDesc = "PrintReturnItemDesc";
	private static final String DocType_PrintBonusItemDesc = "PrintBonusItemDesc";
	private static final String DocType_MaximumDocValue = "MaximumDocValue";
	private static final String DocType_MaximumDoc = "MaximumDoc";
	private static final String DocType_MinimumQtyBehaviour = "MinimumQtyBehaviour";
	private static final String DocType_OpenItemOnSearch = "OpenItemOnSearch";
	private static final String DocType_AllowPhoneDoc = "AllowPhoneDoc";
	private static final String DocType_PrintSavedZeroQty = "PrintSavedZeroQty";

	private static final String DocType_HideRegularProductCategories = "HideRegularProductCategories";

	/**
	 * The stored key "AutoSelectPlannedDoc" is much shorter than this constant's name. The key
	 * fills IsAutomaticallySelectPlannedDocumentWhenOnlyOneExist, which is true only for an exact
	 * "1".
	 */
	private static final String DocType_AutomaticallySelectPlannedDocumentWhenOnlyOneExist = "AutoSelectPlannedDoc";

	private static final String DocType_BarcodeScanTemplate = "BarcodeScanTemplate";
	private static final String DocType_AskForReturnReason = "AskForReturnReason";
	private static final String DocType_ReturnReasonCaption = "ReturnReasonCaption";

	private static final String DocType_DuplicateDocType = "DuplicateDocType";

	private static final String DocType_UseDeposit = "UseDeposit";

	private static final String DocType_StockAlert = "StockAlert";
	private static final String DocType_MandatoryProductsCountAlert = "MandatoryProductsCountAlert";

	private static final String DocType_IsBundleProducts = "BundleProducts";

	private static final String DocType_PeBarcodeCode = "PeBarcodeCode";
	private static final String DocType_UseMultiplyUOM = "UseMultiplyUOM";
	private static final String DocType_MultiplyUOMThreshold = "MultiplyUOMThreshold";

	private static final String DocType_StockModificationFlag = "StockModificationFlag";

	private static final String DocType_ShowPriceByCases = "ShowPriceByCases";

	private static final String DocType_NotSoldRecentlyExtended = "NotSoldRecentlyExtended";

	private static final String DocType_ProdPriceOrDiscExceedingBehavior = "ProdPriceOrDiscExceedingBehavior";

	private static final String DocType_SerialOptions = "SerialOptions";
	private static final String DocType_InvoicePaymentDocType = "InvoicePaymentDocType";
	private static final String DocType_QtyType = "QtyType";
	private static final String DocType_PreDocRequirement = "PreDocRequirement";
	private static final String DocType_MaxDocOptions = "MaxDocOptions";
	private static final String DocType_MaxDocValue = "MaxDocValue";
	private static final String DocType_SuspendedDefault = "SuspendedDefault";

	private static final String Doctype_BlockDecreasePrice = "BlockDecreasePrice";
	private static final String Doctype_CancelGradedDiscountLimit = "CancelGradedDiscountLimit";
	private static final String Doctype_StockId = "StockId";
	private static final String Doctype_DocumentProductVerification = "DocumentProductVerification";
	private static final String Doctype_CaptureGPS = "CaptureGPS";
	private static final String Doctype_PrintVilifoodCode = "PrintVilifoodCode";
	private static final String Doctype_PrintAROnSaveOrder = "PrintAROnSaveOrder";
	private static final String Doctype_InvoicesFromCurrentVisit = "InvoicesFromCurrentVisit";
	private static final String Doctype_AllowStockItemComment = "AllowStockItemComment";
	private static final String Doctype_ManagerApprovalBlockSaveOrder = "ManagerApprovalBlockSaveOrder";
	private static final String Doctype_StockItemShowCheckBox = "StockItemShowCheckBox";

	/**
	 * NONE, INCREASE and DECREASE carry the codes 0, 1 and 2 noted for StockInfluence in the
	 * constructor. OBLIGO adds a fourth code, 3.
	 */
	public static final int INCREASE = 1;
	public static final int DECREASE = 2;
	public static final int NONE = 0;
	public static final int OBLIGO = 3;

	/**
	 * Parsed by ordinal from "MinimumQtyBehaviour", so the attribute "2" selects Block and "3"
	 * selects BlockAndReset. A missing, non-numeric or out-of-range value such as "4" falls back
	 * to NoMinimum. Reordering these constants changes what the stored numbers mean.
	 */
	public static enum eMinimumQtyBehaviour {
		NoMinimum, Alert, Block, BlockAndReset
	}

	/**
	 * Parsed by ordinal from "ProdPriceOrDiscExceedingBehavior", and any parse failure falls back
	 * to Block, which is also ordinal 0. Until a non-empty map is parsed, the field using this
	 * enum stays null.
	 */
	public static enum ePriceOrDiscountExceedingBehavior {
		Block, SendRequestApprovalToManager, Alert, RequestPassword;
	}

	/**
	 * LOAD_AND_RESET_STOCK and LOAD_AND_ASK_RESET_STOCK repeat the values 1 and 2 of RESET_STOCK
	 * and ASK_RESET_STOCK. An int equal to 1 therefore compares equal to both names, and which
	 * group applies depends on the field being tested.
	 */
	public static final int RESET_STOCK = 1;
	public static final int ASK_RESET_STOCK = 2;
	public static final int LOAD_AND_RESET_STOCK = 1;
	public static final int LOAD_AND_ASK_RESET_STOCK = 2;
	/**
	 * The LOAD_ codes continue from 3 to 11 without gaps, and each is a plain code, not a bit.
	 */
	public static final int LOAD_FromStockQty = 3;
	public static final int LOAD_FromDmgd = 4;
	public static final int LOAD_FromDiffRecommended = 5;
	public static final int LOAD_FromLastStocktaking = 6;
	public static final int LOAD_FromFileNotClearStock = 7;
	public static final int LOAD_MustFromFile = 8;
	public static final int LOAD_Nothing = 9;
	public static final int LOAD_MinimumStock = 10;
	public static final int LOAD_FromNotDamagedQty = 11;

	/**
	 * Comment pop-up codes run from 0 to 4. They are plain values rather than bits, so they are
	 * compared with == and not with a mask.
	 */
	public static final int POPUP_TYPE_NONE = 0;
	public static final int POPUP_TYPE_POPUP_COMMENT = 1;
	public static final int POPUP_TYPE_REGULAR_COMMENT = 2;
	public static final int POPUP_TYPE_POPUP_COMMENT_QUANTITY_CHANGED = 3;
	public static final int POPUP_TYPE_REGULAR_COMMENT_QUANTITY_CHANGED = 4;

	/**
	 * Promotion view codes 0 to 2, where 0 equals the initializer of AllowViewPromotion and the
	 * constructor's fallback for it.
	 */
	public static final int VIEW_PROMOTION_DISABLED = 0;
	public static final int VIEW_PROMOTION_ENABLED = 1;
	public static final int VIEW_PROMOTION_ENABLED_SHOW_ON_TOTAL = 2;

	/**
	 * Each member carries a power-of-two bit that IsPlannedDocContains tests against
	 * m_PlannedDocumentValue. NotPlanned carries 0, so (x & 0) == 0 holds for every x and
	 * IsPlannedDocContains(NotPlanned) is always true; use IsPlannedDoc to check for "not
	 * planned".
	 */
	public static enum ePlannedDocument {
		NotPlanned(0), PlannedOptional(1), PlannedOnly(2), PlannedCalculatePromotionsAndPricing(4), PlannedCalculateOnlyPromotions(
				8), PlannedLinesIgnoreGradedPrice(16), PlannedRecommendedQtyCasesIsMaximumAllowed(
						32), AllowToCreateEmptyDocumentOnlyIfPlannedNotAvailable(64);

		/**
		 * The field is private, but the enclosing DocType reads it directly in
		 * IsPlannedDocContains, which Java permits for nested types.
		 */
		private int m_Value;

		private ePlannedDocument(int value) {
			m_Value = value;
		}
	}

	/**
	 * The bits are decoded by addManualDiscountOptions: bit 1 maps to InTotalScreen and bit 2 to
	 * ForCategory.
	 */
	public static enum eSetManualDiscountToAll {
		InTotalScreen, ForCategory;
	}

	/**
	 * Produced by getBudgetCheckTypes: bit 1 of the budget value adds Bonus and bit 2 adds
	 * Reqular.
	 */
	public static enum eBudgetCheckType {
		Bonus, Reqular;
	}

	/**
	 * Chosen by ordinal from "UseMultiplyUOM". An out-of-range or missing value keeps NoMultiply.
	 */
	public static enum eMultiplyUOM {
		NoMultiply, BlockAndCompleteToClosestMultiple, BlockUnitsAndCompleteToClosestMultiple, Alert, Block, AlertUnits, UseLineParameter
	}

	/**
	 * Each value is a distinct power of two, starting at 2, so an ItemRemarkBehav value can
	 * combine several and be tested with &. For example, 2 | 8 = 10 sets
	 * ITEM_REMARK_BEHAV_BY_ANY_QTY and ITEM_REMARK_BEHAV_INPUT_INT.
	 */
	public static final int ITEM_REMARK_BEHAV_NONE = 0;
	public static final int ITEM_REMARK_BEHAV_BY_ANY_QTY = 2;
	public static final int ITEM_REMARK_BEHAV_BY_BONUS_QTY = 4;
	public static final int ITEM_REMARK_BEHAV_INPUT_INT = 8;
	public static final int ITEM_REMARK_BEHAV_INPUT_DECIMAL = 16;

	public static final int ITEM_REMARK_BEHAV_MANUAL_PRICE_CHANGE = 32;

	public static final int ITEM_REMARK_BEHAV_MANDATORY_NO_QTY = 64;

	public static final int ITEM_REMARK_BEHAV_BY_PRODUCT = 128;

	/**
	 * Codes for AllowPhoneDoc. PHONE_DOC_GENERAL is both the initializer and the value used when
	 * the attribute is missing or non-numeric.
	 */
	public static final int PHONE_DOC_GENERAL = 0;
	public static final int PHONE_DOC_ALLOW = 1;
	public static final int PHONE_DOC_NOT_ALLOW = 2;

	/**
	 * The type's identifier. It is the key in GetNamesForIds, the doc type column in the customer
	 * print-file lookup, and the value GetFirstDeliveryDocument returns. It stays null when the
	 * constructor gets an empty map.
	 */
	public String IDOut;
	public String Name;
	/**
	 * Both quantity permissions are parsed without a try block. A missing or non-numeric attribute
	 * throws NumberFormatException out of the constructor.
	 */
	public int AllowQtPackage;
	public int AllowQtUnit;
	/**
	 * Stays null when the constructor gets an empty map. Otherwise it is set from the ordinal, or
	 * to NotActive when parsing fails.
	 */
	public eSupplyDateSelection AllowSupplyDate;
	public eAllowCreditType AllowCreditType;
	public int IsReturnReason;
	public int IsShowPrice;
	public int ManageGoals;
	public int DocOperations_NT;
	public int DocOperations_T;
	public int IsReturnType;
	public int TotalExtraFieldType;
	public int IsFinanceScreen;
	public int ManageCreditAlert;
	/**
	 * Holds a combination of the ITEM_REMARK_BEHAV_ bit flags defined above.
	 */
	public int ItemRemarkBehav;
	public int AllowDiscountConditions;
	public int SetReccomendedQty;
	public int AllowSignDoc;
	public int AllowManagerSignDoc;
	/**
	 * Optional is both the initializer and the fallback when "AllowSignNameDoc" is missing or out
	 * of range for AppHash.eAllowSignNameDoc.
	 */
	public AppHash.eAllowSignNameDoc AllowSignNameDoc = AppHash.eAllowSignNameDoc.Optional;
	public String Disclaimer;
	public int AllowDeal;
	public int AllowCashDiscount;
	/**
	 * Serves as the default print file name in getPrintXMLFileName. The constructor assigns
	 * attrs.get without a null check, so an absent "PrintFile" key replaces the "" initializer
	 * with null.
	 */
	public String PrintXMLFileName = "";

	/**
	 * Codes 0 to 2 for markStockLinesChanges, whose initializer 0 equals
	 * MARK_STOCK_LINES_DISABLED.
	 */
	public static final int MARK_STOCK_LINES_DISABLED = 0;
	public static final int MARK_STOCK_LINES_AUTO = 1;
	public static final int MARK_STOCK_LINES_MANUAL = 2;

	/**
	 * Parsed by ordinal from "StockAlert". The StockAlert field starts as null and becomes NoAlert
	 * on any parse failure, so it is null only when the map was empty.
	 */
	public static enum eStockAlert {
		NoAlert, Warning, Block
	}

	public static enum eUseDynamicComments {
		NotActive, Active, ActiveAndShowBeforeSaving
	}

	/**
	 * Ordinal of "IsUsedCategoryQuestionnaires". Because the catch for this attribute is empty, a
	 * bad value keeps the DISABLED initializer.
	 */
	public static enum eCategoryQuestionnairesMode {
		DISABLED, ENABLED, ENABLED_SHOW_AUTO_FOR_CATEGORY
	}

	/**
	 * Ordinal of "CheckMinPriceType". A bad or missing value falls back to PriceBeforeDiscount,
	 * ordinal 0.
	 */
	public static enum eCheckMinPriceType {
		PriceBeforeDiscount, NetPrice
	}

	/**
	 * The declaration order matches the codes the constructor maps: Unit 0, Case 1, DmgUnit 2,
	 * DmgCase 3, ExtraUnit 4, ExtraCase 5. The constructor compares strings rather than using
	 * values()[n], so reordering these constants would not change parsing but would change their
	 * ordinals.
	 */
	public static enum eQtDefaultFocus {
		Unit, Case, DmgUnit, DmgCase, ExtraUnit, ExtraCase
	}

	public int PrintCopies;
	public int OpenDebtInfluence;
	/**
	 * A bit mask for eAlbumOptions.bitwiseEquals. Its catch is empty, so it stays 0 when "IsAlbum"
	 * is missing or invalid.
	 */
	public int AlbumOptions;
	public int PaymentPostponement;
	public ProductDetailsActivity.TabType ProductDetailsDefaultTab;
	/**
	 * Filled from the "ArchiveName" key. Map.get returns null for an absent key without throwing,
	 * so the catch does not run in that case and the field can become null instead of "".
	 */
	public String SharedID = "";
	/**
	 * GetFirstDeliveryDocument matches this string against the numeric value of
	 * AskiActivity.eActivityType.SavePODDeliveryDocument.
	 */
	public String RequestTypeID = "";
	public int AllowManualDiscount;
	/**
	 * Filled from the "MaxQty" key, with 0 when that key is missing or non-numeric.
	 */
	public int MaxqtyOption = 0;
	public int UseAddBanData;

	public int StockInfluence;
	public int DefectStockInfluence;
	public int ExtraStockInfluence;
	public int AllowDefectQtPackage;
	public int AllowDefectQtUnit;
	public int LoadStockFile;
	public int ElapseStock;
	public int ForcePONumber;
	public int CheckProfit;
	public int AllowChangePriceByList;
	public int InventoryCount;
	public int IsSingleton;
	public int ApprovePasswordType;
	public int DisplayStock;
	public int AllowSimulation;
	/**
	 * Parsed with AppUtils.parseLocaleDouble rather than Double.parseDouble. Any failure leaves 0.
	 */
	public double MinimumSaleLimit;
	public int TransmitOnLine;
	public boolean IsAllowPromotions = false;
	public int IsAllowBonus;
	public boolean IsGURICheck = false;
	public boolean IsAskSupplyDate = false;
	public int PaymentTypeAllowed;
	public int CheckMinPrice;
	public boolean IsShowPurchaseTax = false;
	public int UseMixMatch;
	public int IsLogicGroup = 1;
	public int AllowNoPreference;
	/**
	 * -1 marks "no quantity type configured". The constructor restores it whenever "QtyType" is
	 * missing or non-numeric.
	 */
	public int QtyType = -1;

	public String QtyPackageName;
	public String QtyUnitName;
	public int SortOrder;
	public int AllowQtPackageBonus;
	public int AllowQtUnitBonus;
	public int ExtraPrint;
	/**
	 * Set from the "SendToServer" key, and true only when the value is exactly "1".
	 */
	public boolean IsTransmitJSON = false;
	public eSupplyDatesListOption SupplyDatesList = eSupplyDatesListOption.None;
	public boolean ShowManualDiscountAlert = false;
	public int CheckReturnHistory;
	public int PrintType;
	public int DisplayDiscAndPrice;
	public int UseAllowBC;

	public String NumeratorPartnershipDocIDOut = "";
	public boolean PrintNegativeValues = false;
	public int AllowExtraQtPackage;
	public int AllowExtraQtUnit;
	public int AllowViewPromotion = 0;
	public int KitDocumentType = 0;
	public int AllowSplitSupplier = 0;
	public int StornoBehavior = 0;
	public String StornoDocTypeIDOut = "";
	public String CommentSelectionLabelName = "";
	public boolean BlockPostponement = false;
	public boolean AllowMatrixSale = false;
	/**
	 * Case stays the default only while "QtDefaultFocus" is absent. Any present value other than
	 * "1" to "5", including "0" or "9", selects Unit.
	 */
	public eQtDefaultFocus QtDefaultFocus = eQtDefaultFocus.Case;
	public int ApprovalStartDoc = 0;
	public int ApprovalEndDoc = 0;
	public int ShowMandatoryProductsOnce = 0;
	public String ExtraQtPackageName = "";
	public String ExtraQtUnitName = "";
	public boolean IsAllowUpCharge = false;
	public int ValidateDocument = 0;
	public int ShowQTHinStockDoc = 1;
	public boolean EnforceFilter = false;
	/**
	 * A bit mask for budget checking: bit 1 means Bonus and bit 2 means Reqular. It is read
	 * through IsUseBudget, getBudgetCheckTypeValue and getBudgetCheckTypes.
	 */
	private int m_BonusBudget = 0;
	public int IsCage = 0;
	public static final int sf_AllowSignDocByCustomer = 3;
	public eDepositOption UseDeposit = eDepositOption.BasedOnDepositProductField;
	/**
	 * The planned-document bit mask read by IsPlannedDoc and IsPlannedDocContains, and 0 when
	 * "PlannedDoc" is missing.
	 */
	private int m_PlannedDocumentValue;
	public int documentTotalRowViewType;
	public ePriceOrDiscountExceedingBehavior ProductPriceOrDiscountExceedingBehavior;
	/**
	 * Null until the constructor parses a non-empty map. After that it is never null, because a
	 * failure sets NoAlert.
	 */
	public eStockAlert StockAlert = null;
	public eMultiplyUOM UseMultiplyUOM = eMultiplyUOM.NoMultiply;
	public eUseDynamicComments UseDynamicComments = eUseDynamicComments.NotActive;
	public eCategoryQuestionnairesMode usedCategoryQuestionnairesMode = eCategoryQuestionnairesMode.DISABLED;
	public long StoreVerificationInterval = 0;
	public int commentOption;
	/**
	 * True only when the DocType_ASKILIVE_DocSign attribute is exactly "-1". Any other value, or a
	 * missing key, leaves false.
	 */
	public boolean IsNegativeDocument = false;
	public boolean TransReqStock = false;
	public boolean IsHideRegularProductCategories = false;
	public boolean IsAutomaticallySelectPlannedDocumentWhenOnlyOneExist = false;
	public boolean IsCheckPaymentWithDebt = false;
	/**
	 * Null after an empty map. Otherwise it is the parsed ordinal, or Disabled when parsing fails.
	 */
	public eBarcodeScanTemplate BarcodeScanTemplate;
	public int NoQtyProductsOptions;

	/**
	 * A bit mask for manual discount scope. When it is 0 or negative, getManualDiscToAllOptions
	 * falls back to the global AppHash setting.
	 */
	private int SetManualDiscountToAll = 0;
	/**
	 * Raw bits behind IsWeighableDocument and getWeighableDocumentOptions. Only the constructor
	 * sets it, which keeps the cached EnumSet consistent with it.
	 */
	private int m_WeighableValue = 0;
	private int m_AllowPackageChange = 0;
	private boolean SaveStockData = false;
	public boolean IsShowRecommendedCategory = false;
	public boolean IsAllowCancelGradedDiscountLimit = false;
	public boolean isAllowReturnedItem = false;
	public String PrintRegularItemDesc = "";
	public String PrintReturnItemDesc = "";
	public String PrintBonusItemDesc = "";
	public int markStockLinesChanges = 0;
	public int popUpCommentType = 0;
	/**
	 * Null unless "PONumberTitle" is present. Callers have to handle null as well as empty.
	 */
	public String PONumberTitle = null;
	/**
	 * -1 is the initializer and stays when "OverDueMaxInvoice" is missing or non-numeric, because
	 * that catch is empty.
	 */
	public int OverDueMaxInvoice = -1;
	public int BalanceOnline = 0;
	/**
	 * A non-empty value puts the type in invoice payment mode, as isInvoicePaymentMode checks.
	 */
	public String InvoicePaymentDocType = null;
	public boolean IsGiftGame = false;
	public boolean BlockDecreasePrice;
	public int DocumentProductVerification;
	public String PrintVilifoodCode;
	public boolean AllowStockItemComment;
	public boolean ManagerApprovalBlockSaveOrder;

	/**
	 * Each member carries a bit of m_WeighableValue. NotWeighable carries 0, so it matches in
	 * getWeighableDocumentOptions whenever any bit is set.
	 */
	public static enum eWeighableDocument {
		NotWeighable(0), Weighable(1), WeighableWithAutoWeight(2), DisableManualWeightForAutoWeight(
				4), ValidateWeightStandard(
						8), QtyType3InluenceStock(16), ShowAverageWeightInDialog(32), WeightAlertWithoutBlock(
								64), ShowKeyboardUserSelection(
										128), WeightAlertTotalWithoutBlock(256);

		private int m_Value;

		private eWeighableDocument(int value) {
			m_Value = value;
		}
	}

	/**
	 * Any positive value counts as weighable, whichever bits are set. A zero or negative value
	 * means the type is not weighable.
	 */
	public boolean IsWeighableDocument() {
		return (m_WeighableValue > 0);
	}

	public int ForceWeightAccuracy = 0;
	/**
	 * Lazily built cache of the decoded weighable options. It stays null until
	 * getWeighableDocumentOptions is first called.
	 */
	private EnumSet<eWeighableDocument> m_WeighableDocument;

	/**
	 * Built once and then reused, so the same mutable set is returned on every call and a caller
	 * that modifies it changes it for everyone. For example, m_WeighableValue = 3 yields
	 * NotWeighable (its zero mask always matches), Weighable and WeighableWithAutoWeight. A value
	 * of 0 or below yields an empty set.
	 */
	public EnumSet<eWeighableDocument> getWeighableDocumentOptions() {
		if (m_WeighableDocument == null) {
			m_WeighableDocument = EnumSet.noneOf(eWeighableDocument.class);
			for (eWeighableDocument value : eWeighableDocument.values()) {
				if (m_WeighableValue > 0 && (m_WeighableValue & value.m_Value) == value.m_Value) {
					m_WeighableDocument.add(value);
				}
			}
		}
		return m_WeighableDocument;
	}

	public int UseInPOReport = 0;
	/**
	 * The initializer uses DISABLED.ordinal() while the constructor's fallback uses
	 * DISABLED.getIndex(). Both evaluate to 0, which is the value isBasedOnDocuments treats as
	 * disabled.
	 */
	public int BasedOnDocuments = eBasedOnDocuments.DISABLED.ordinal();
	public boolean IsUserOrderProcess = false;
	public String PreDocRequirement = "";
	private int m_MaxDocOptions = 0;
	public String MaxDocValue = "";

	/**
	 * Cache filled on the first getMaxDocOptions call from m_MaxDocOptions, which only the
	 * constructor assigns.
	 */
	private EnumSet<eMaxDocOption> m_MaxDocOptionsSet = null;
	/**
	 * Ordinal of "MultiplyUOMAlertType", with AlertDialog both as initializer and as fallback.
	 */
	public eMultiplyUOMAlertType MultiplyUOMAlertType = eMultiplyUOMAlertType.AlertDialog;

	public String DuplicateDocType;

	/**
	 * Chosen by ordinal from "AllowCreditType", so "2" selects PaymentDateCheckMaxByParam. A
	 * failure falls back to None.
	 */
	public static enum eAllowCreditType {
		None, CreditTerms, PaymentDateCheckMaxByParam, PaymentDateCheckMaxByCust, DisabledCreditTerms;
	}

	/**
	 * Members carry powers of two, and getIndex returns that bit value rather than the ordinal. A
	 * stored BasedOnDocuments value such as 1 | 64 = 65 therefore means CURRENT_CUSTOMER together
	 * with DECREASE_QUANTITIES.
	 */
	public static enum eBasedOnDocuments {
		DISABLED(0),
		CURRENT_CUSTOMER(1),
		ALL_CUSTOMERS(2),
		EDI_DOCS(4),
		ALLOW_DIFFERENCE_REPORT_PRINT(8),
		CONVERT_TO_CASES_ROUND_TO_NEXT(16),
		FILTER_DOCS_BY_SUPPLY_DATE(32),
		DECREASE_QUANTITIES(64),
		REUSE_BASE_DOC(128),
		SHOW_BASE_QUANTITIES_ON_LINE(256),
		UNIQUE_LINE_QUANTITY(512);

		private int m_Value;

		private eBasedOnDocuments(int value) {
			m_Value = value;
		}

		public int getIndex() {
			return m_Value;
		}

		/**
		 * Tests whether every bit of this member is set in val. For val = 5, CURRENT_CUSTOMER and
		 * EDI_DOCS are true and ALL_CUSTOMERS is false. DISABLED has index 0 and returns true for
		 * every val, so isBasedOnDocuments is the way to test for "off".
		 */
		public boolean bitwiseEquals(int val) {
			return (val & getIndex()) == getIndex();
		}
	}

	public enum eMultiplyUOMAlertType {
		AlertDialog, Toast
	}

	public boolean IsShowPriceByCases = false;
	/**
	 * AllAllowed is both the initializer and the fallback when the "StockModificationFlag" ordinal
	 * is missing or out of range.
	 */
	public StockDocument.eStockLineModificationFlag StockModificationFlag = StockDocument.eStockLineModificationFlag.AllAllowed;
	public boolean IsBundleProducts = false;
	public int MandatoryProductsCountAlert = 0;

	public int PeBarcodeCode = 0;
	public boolean AskForReturnReason = false;
	public String ReturnReasonCaption = "";
	public double MultiplyUOMThreshold = 0;
	public int NotSoldRecentlyExtended = 0;
	public boolean IsOpenItemOnSearch = false;
	public String DynamicProductCommentsTitle = null;
	public String DynamicCategoryCommentsTitle = null;
	public eCheckMinPriceType CheckMinPriceType = eCheckMinPriceType.PriceBeforeDiscount;
	/**
	 * Overwritten only when the map contains "MaximumDocValue". AppUtils.parseDoubleOrZero then
	 * supplies the number.
	 */
	public double MaximumDocValue = 0;
	public int MaximumDocBehavior = 0;
	public boolean SuspendedDefault = false;
	public eMinimumQtyBehaviour MinimumQtyBehaviour = eMinimumQtyBehaviour.NoMinimum;
	public int AllowPhoneDoc = PHONE_DOC_GENERAL;
	/**
	 * Defaults to true when the key is missing. The constructor sets false for any present value
	 * other than "1".
	 */
	public boolean PrintSavedZeroQty = true;
	/**
	 * The constructor sets "" when "StockId" is absent instead of copying a null from the map.
	 */
	public String StockId = "";
	public boolean IsCaptureGPS = false;
	public boolean PrintAROnSaveOrder = false;
	public boolean InvoicesFromCurrentVisit = false;
	public boolean DisablePaymentInput = false;

	private void debugDefaultParameters() {
		MinimumQtyBehaviour = eMinimumQtyBehaviour.BlockAndReset;
		ManageCreditAlert = 2;
		StockAlert = eStockAlert.NoAlert;
		ApprovalEndDoc = 0;
		ApprovePasswordType = 0;
		ProductPriceOrDiscountExceedingBehavior = ePriceOrDiscountExceedingBehavior.Alert;
	}

	/**
	 * An empty map skips all parsing, so every field keeps its initializer: IDOut and Name stay
	 * null, and enum fields without initializers, such as AllowSupplyDate, StockAlert and
	 * BarcodeScanTemplate, stay null. A non-empty map must contain numeric values for the keys
	 * parsed outside try blocks; otherwise NumberFormatException escapes and no object is created.
	 * Most remaining keys are optional.
	 */
	public DocType(Map<String, String> attrs) {
		if (0 < attrs.size()) {
			IDOut = attrs.get(DOCTYPE_ITEM_IDOUT);
			Name = attrs.get("Name");
			// This and the other unguarded Integer.parseInt calls are required:
			// Integer.parseInt(null) also throws NumberFormatException, so a missing key fails
			// construction just as a non-numeric value does.
			AllowQtPackage = Integer.parseInt(attrs.get(DOCTYPE_ITEM_ALLOWQTPACKAGE));
			AllowQtUnit = Integer.parseInt(attrs.get(DOCTYPE_ITEM_ALLOWQTUNIT));
			// values()[n] turns the stored number into an enum constant. A missing key throws
			// NumberFormatException and an out-of-range index throws
			// ArrayIndexOutOfBoundsException; both are caught, so "4" or "-1" gives NotActive.
			try {
				AllowSupplyDate = eSupplyDateSelection.values()[Integer
						.parseInt(attrs.get(DOCTYPE_ITEM_ALLOWSUPPLY_DATE))];

			} catch (Exception e) {
				AllowSupplyDate = eSupplyDateSelection.NotActive;
			}
			try {
				AllowCreditType = eAllowCreditType.values()[Integer
						.parseInt(attrs.get(DocType.DOCTYPE_ITEM_ALLOWCREDIT_TYPE))];
			} catch (Exception e) {
				AllowCreditType = eAllowCreditType.None;
			}
			// A second run of required keys, parsed without guards. Each must be present and
			// numeric, or the constructor throws.
			IsReturnReason = Integer.parseInt(attrs.get(DOCTYPE_IS_RETURN_REASON));
			IsShowPrice = Integer.parseInt(attrs.get(DOCTYPE_ITEM_IS_SHOW_PRICE));
			ManageGoals = Integer.parseInt(attrs.get(DOCTYPE_ITEM_MANAGE_GOAL));
			DocOperations_NT = Integer.parseInt(attrs.get(DOCTYPE_ITEM_DOC_OP_NOT_TRANSIMITED));
			DocOperations_T = Integer.parseInt(attrs.get(DOCTYPE_ITEM_DOC_OP_TRANSIMITED));
			IsReturnType = Integer.parseInt(attrs.get(DOCTYPE_ITEM_IS_RETURN_TYPE));
			TotalExtraFieldType = Integer.parseInt(attrs.get(DOCTYPE_ITEM_TOTAL_EXTRA_FIELD_TYPE));
			IsFinanceScreen = Integer.parseInt(attrs.get(DOCTYPE_ITEM_SHOW_FINANCE));
			ManageCreditAlert = Integer.parseInt(attrs.get(DOCTYPE_ITEM_CREDIT_ALERT));
			ItemRemarkBehav = Integer.parseInt(attrs.get(DOCTYPE_ITEM_REMARK_BEHAVIOR));
			AllowDiscountConditions = Integer.parseInt(attrs.get(DOCTYPE_ALLOW_CONDITIONS));
			SetReccomendedQty = Integer.parseInt(attrs.get(DOCTYPE_SetRecomendedQty));
			AllowSignDoc = Integer.parseInt(attrs.get(DocType_AllowSignDoc));

			// Unlike AllowSignDoc just above, this attribute is optional and becomes 0 when it is
			// missing or invalid.
			try {
				AllowManagerSignDoc = Integer.parseInt(attrs.get(DocType_AllowManagerSignDoc));
			} catch (Exception e) {
				AllowManagerSignDoc = 0;
			}
			try {
				AllowSignNameDoc = AppHash.eAllowSignNameDoc.values()[Integer
						.parseInt(attrs.get(DocType_AllowSignNameDoc))];
			} catch (Exception e) {
				AllowSignNameDoc = AppHash.eAllowSignNameDoc.Optional;
			}
			Disclaimer = attrs.get(DocType_Disclaimer);
			AllowDeal = Integer.parseInt(attrs.get(DocType_AllowDeal));
			AllowCashDiscount = Integer.parseInt(attrs.get(DocType_AllowCashDiscount));
			// Assigned without a null check. The "" initializer survives only when the map is
			// empty.
			PrintXMLFileName = attrs.get(DocType_PrintXMLFileName);

			// An empty catch leaves the field's initializer in place, here 0. The same holds for
			// every later catch block with no body.
			try {
				PrintCopies = Integer.parseInt(attrs.get(DocType_PrintCopies));
			} catch (Exception e) {
			}

			try {
				OpenDebtInfluence = Integer.parseInt(attrs.get(DocType_OpenDebtInfluence));
			} catch (Exception e) {
			}

			try {
				AlbumOptions = Integer.parseInt(attrs.get(DocType_IsAlbum));
			} catch (Exception e) {
			}

			try {
				PaymentPostponement = Integer.parseInt(attrs.get(DocType_PaymentPostponement));
			} catch (Exception e) {
				PaymentPostponement = 0;
			}
			try {
				ProductDetailsDefaultTab = ProductDetailsActivity.TabType
						.fromIndex(Integer.parseInt(attrs.get(DocType_ProductDetailsDefaultTab)));
			} catch (Exception e) {
				ProductDetailsDefaultTab = ProductDetailsActivity.TabType.shortT;
			}

			// Map.get returns null rather than throwing for an absent key, so this catch handles
			// only exceptions from the map itself and an absent key stores null.
			try {
				SharedID = attrs.get(DocType_SharedID);
			} catch (Exception e) {
				SharedID = "";
			}

			try {
				RequestTypeID = attrs.get(DocType_RequestTypeID);
			} catch (Exception e) {
				RequestTypeID = "";
			}

			try {
				AllowManualDiscount = Integer.parseInt(attrs.get(DocType_AllowManualDiscount));
			} catch (Exception e) {
				AllowManualDiscount = 0;
			}
			try {
				MaxqtyOption = Integer.parseInt(attrs.get(DocType_MaxQty));
			} catch (Exception e) {
				MaxqtyOption = 0;
			}
			try {
				UseMultiplyUOM = eMultiplyUOM.values()[Integer.parseInt(attrs.get(DocType_UseMultiplyUOM))];
			} catch (Exception e) {
				UseMultiplyUOM = eMultiplyUOM.NoMultiply;
			}
			// Only the exact string "1" gives true; "true" or "01" give false. A missing key makes
			// equals run on null and throw NullPointerException, which the catch turns into false.
			try {
				IsAllowPromotions = attrs.get(DocType_AllowPromotions).equals("1") ? true : false;
			} catch (Exception e) {
				IsAllowPromotions = false;
			}

			try {
				IsAllowBonus = Integer.parseInt(attrs.get(DocType_AllowBonus));
			} catch (Exception e) {
				IsAllowBonus = 0;
			}

			try {
				m_PlannedDocumentValue = Integer.parseInt(attrs.get(DocType_PlannedDoc));
			} catch (Exception e) {
				m_PlannedDocumentValue = 0;
			}

			// A missing or non-numeric value gives 1 here, not 0 as for most numeric options.
			try {
				UseAddBanData = Integer.parseInt(attrs.get(DocType_UseAddBanData));
			} catch (Exception e) {
				UseAddBanData = 1;
			}

			try {
				// 0- inactive, 1-increase stock, 2-decrease stock
				StockInfluence = Integer.parseInt(attrs.get(DocType_StockInfluence));
			} catch (Exception e) {
				StockInfluence = 0;
			}

			try {
				DefectStockInfluence = Integer.parseInt(attrs.get(DocType_DefectStockInfluence));
			} catch (Exception e) {
				DefectStockInfluence = 0;
			}

			try {
				ExtraStockInfluence = Integer.parseInt(attrs.get(DocType_ExtraStockInfluence));
			} catch (Exception e) {
				ExtraStockInfluence = 0;
			}

			// Both values share one try block, so a failure on the second resets the first as
			// well. For example, package "1" with unit missing leaves both at 0.
			try {
				AllowDefectQtPackage = Integer.parseInt(attrs.get(DocType_AllowDefectQtPackage));
				AllowDefectQtUnit = Integer.parseInt(attrs.get(DocType_AllowDefectQtUnit));
			} catch (Exception e) {
				AllowDefectQtPackage = 0;
				AllowDefectQtUnit = 0;
			}

			// The same coupling applies: if "ElapseStock" is missing, a valid LoadStockFile is
			// also reset to 0.
			try {
				LoadStockFile = Integer.parseInt(attrs.get(DocType_LoadStockFile));
				ElapseStock = Integer.parseInt(attrs.get(DocType_ElapseStock));

			} catch (Exception e) {
				LoadStockFile = 0;
				ElapseStock = 0;
			}

			try {
				ForcePONumber = Integer.parseInt(attrs.get(DocType_ForcePONumber));
			} catch (Exception e) {
				ForcePONumber = 0;
			}

			try {
				CheckProfit = Integer.parseInt(attrs.get(DocType_CheckProfit));
			} catch (Exception e) {
				CheckProfit = 0;
			}

			try {
				AllowChangePriceByList = Integer.parseInt(attrs.get(DocType_AllowChangePriceByList));
			} catch (Exception e) {
				AllowChangePriceByList = 0;
			}

			try {
				InventoryCount = Integer.parseInt(attrs.get(DocType_InventoryCount));
			} catch (Exception e) {
				InventoryCount = 0;
			}

			try {
				IsSingleton = Integer.parseInt(attrs.get(DocType_IsSingleton));
			} catch (Exception e) {
				IsSingleton = 0;
			}

			try {
				ApprovePasswordType = Integer.parseInt(attrs.get(DocType_ApprovePasswordType));
			} catch (Exception e) {
				ApprovePasswordType = 0;
			}

			try {
				DisplayStock = Integer.parseInt(attrs.get(DocType_DisplayStock));
			} catch (Exception e) {
				DisplayStock = 0;
			}

			try {
				StockAlert = eStockAlert.values()[Integer.parseInt(attrs.get(DocType_StockAlert))];
			} catch (Exception e) {
				StockAlert = eStockAlert.NoAlert;
			}

			try {
				AllowSimulation = Integer.parseInt(attrs.get(DocType_AllowSimulation));
			} catch (Exception e) {
				AllowSimulation = 0;
			}

			// Uses AppUtils.parseLocaleDouble for the decimal, and any failure gives 0.
			try {
				MinimumSaleLimit = AppUtils.parseLocaleDouble(attrs.get(DocType_MinimumSaleLimit));
			} catch (Exception e) {
				MinimumSaleLimit = 0;
			}

			try {
				IsGURICheck = attrs.get(DocType_GURICheck).equals("1") ? true : false;
			} catch (Exception e) {
				IsGURICheck = false;
			}

			try {
				TransmitOnLine = Integer.parseInt(attrs.get(DocType_TransmitOnLine));
			} catch (Exception e) {
				TransmitOnLine = 0;
			}

			try {
				IsAskSupplyDate = attrs.get(DocType_AskSupplyDate).equals("1") ? true : false;
			} catch (Exception e) {
				IsAskSupplyDate = false;
			}

			// Falls back to 3 rather than to the 0 initializer when the attribute is absent or
			// invalid.
			try {
				PaymentTypeAllowed = Integer.parseInt(attrs.get(DocType_PaymentTypeAllowed));
			} catch (Exception e) {
				PaymentTypeAllowed = 3;
			}

			// Falls back to 1, so an absent attribute leaves the minimum-price check value at 1
			// rather than 0.
			try {
				CheckMinPrice = Integer.parseInt(attrs.get(DocType_CheckMinPrice));
			} catch (Exception e) {
				CheckMinPrice = 1;
			}

			try {
				IsShowPurchaseTax = attrs.get(DocType_ShowPurchaseTax).equals("1") ? true : false;
			} catch (Exception e) {
				IsShowPurchaseTax = false;
			}

			try {
				UseMixMatch = Integer.parseInt(attrs.get(DocType_UseMixMatch));
			} catch (Exception e) {
				UseMixMatch = 0;
			}

			try {
				m_AllowPackageChange = Integer.parseInt(attrs.get(DocType_AllowPackageChange));
			} catch (Exception e) {
				m_AllowPackageChange = 0;
			}

			// Both the initializer and the fallback are 1, so IsLogicGroup is 1 unless the
			// attribute explicitly holds another number.
			try {
				IsLogicGroup = Integer.parseInt(attrs.get(DocType_IsLogicGroup));
			} catch (Exception e) {
				IsLogicGroup = 1;
			}

			try {
				AllowNoPreference = Integer.parseInt(attrs.get(DocType_AllowNoPreference));
			} catch (Exception e) {
				AllowNoPreference = 0;
			}

			try {
				m_WeighableValue = Integer.parseInt(attrs.get(DocType_IsWeighable));
			} catch (Exception e) {
				m_WeighableValue = 0;
			}

			// The catch is empty, so the IsCage initializer 0 remains when the "Cage" key is
			// missing or invalid.
			try {
				IsCage = Integer.parseInt(attrs.get(DocType_IsCage));
			} catch (Exception e) {
			}

			try {
				QtyPackageName = attrs.get(DocType_QtyPackageName);
			} catch (Exception e) {
			}

			try {
				QtyUnitName = attrs.get(DocType_QtyUnitName);
			} catch (Exception e) {
			}

			try {
				SortOrder = Integer.parseInt(attrs.get(DocType_SortOrder));
			} catch (Exception e) {
				SortOrder = 0;
			}

			try {
				IsTransmitJSON = attrs.get(DocType_SendToServer).equals("1") ? true : false;
			} catch (Exception e) {
				IsTransmitJSON = false;
			}

			try {
				AllowQtPackageBonus = Integer.parseInt(attrs.get(DocType_AllowQtPackageBonus));
			} catch (Exception e) {
				AllowQtPackageBonus = 0;
			}

			try {
				AllowQtUnitBonus = Integer.parseInt(attrs.get(DocType_AllowQtUnitBonus));
			} catch (Exception e) {
				AllowQtUnitBonus = 0;

			}
			try {
				ExtraPrint = Integer.parseInt(attrs.get(DocType_ExtraPrint));
			} catch (Exception e) {
				ExtraPrint = 0;
			}
			try {
				SupplyDatesList = eSupplyDatesListOption.values()[Integer
						.parseInt(attrs.get(DocType_SupplyDatesList))];
			} catch (Exception e) {
				SupplyDatesList = eSupplyDatesListOption.None;
			}

			try {
				ShowManualDiscountAlert = attrs.get(DocType_ShowManualDiscountAlert).equals("1") ? true
						: false;
			} catch (Exception e) {
				ShowManualDiscountAlert = false;
			}
			try {
				CheckReturnHistory = Integer.parseInt(attrs.get(DocType_CheckReturnHistory));
			} catch (Exception e) {
				CheckReturnHistory = 0;
			}
			try {
				PrintType = Integer.parseInt(attrs.get(DocType_PrintType));
			} catch (Exception e) {
				PrintType = 0;
			}

			try {
				DisplayDiscAndPrice = Integer.parseInt(attrs.get(DocType_DisplayDiscAndPrice));
			} catch (Exception e) {
				DisplayDiscAndPrice = 0;
			}

			// derive the display flags from the global discount type setting
			if (DisplayDiscAndPrice == DisplayDiscAndPriceType.AccordingToAppHashProdListDiscountTypePar
					.getIndex()) {
				if (AppHash.Instance().ProdListDiscountTypePar == AppHash.ProdListDiscountType.Discount) {
					DisplayDiscAndPrice = DisplayDiscAndPriceType.ShowDiscountOnLine.getIndex()
							| DisplayDiscAndPriceType.ShowDiscountOnTopDetails.getIndex();
				} else {
					DisplayDiscAndPrice = DisplayDiscAndPriceType.ShowPriceOnLine.getIndex()
							| DisplayDiscAndPriceType.ShowPriceOnTopDetails.getIndex();
				}
				if (AppHash.Instance().ChangePriceByList > 0 && AllowChangePriceByList > 0) {
					DisplayDiscAndPrice = DisplayDiscAndPriceType.ShowPriceOnLine.getIndex()
							| DisplayDiscAndPriceType.ShowPriceOnTopDetails.getIndex();
				}
			}

			try {
				UseAllowBC = Integer.parseInt(attrs.get(DocType_UseAllowBC));
			} catch (Exception e) {
				UseAllowBC = 1;
			}

			// The null check below is what turns an absent key into "". The catch alone would not,
			// because Map.get returns null instead of throwing.
			try {
				NumeratorPartnershipDocIDOut = attrs.get(DocType_NumeratorPartnershipDocIDOut);
			} catch (Exception e) {
			}
			if (NumeratorPartnershipDocIDOut == null)
				NumeratorPartnershipDocIDOut = "";

			try {
				PrintNegativeValues = attrs.get(DocType_PrintNegativeValues).equals("1") ? true : false;
			} catch (Exception e) {
			}

			try {
				AllowExtraQtPackage = Integer.parseInt(attrs.get(DocType_AllowExtraQtPackage));
			} catch (Exception e) {
			}

			try {
				AllowExtraQtUnit = Integer.parseInt(attrs.get(DocType_AllowExtraQtUnit));
			} catch (Exception e) {
			}

			try {
				AllowViewPromotion = Integer.parseInt(attrs.get(DocType_AllowViewPromotion));
			} catch (Exception e) {
				AllowViewPromotion = 0;
			}

			try {
				KitDocumentType = Integer.parseInt(attrs.get(DocType_IsKitDocument));
			} catch (Exception e) {
				KitDocumentType = 0;
			}

			try {
				AllowSplitSupplier = Integer.parseInt(attrs.get(DocType_AllowSplitSupplier));
			} catch (Exception e) {
				AllowSplitSupplier = 0;
			}

			try {
				StornoDocTypeIDOut = attrs.get(DocType_StornoDocTypeIDOut);
			} catch (Exception e) {
				StornoDocTypeIDOut = "";
			}
			try {
				StornoBehavior = Integer.parseInt(attrs.get(DocType_StornoBehavior));
			} catch (Exception e) {
				StornoBehavior = 0;
			}

			try {
				CommentSelectionLabelName = attrs.get(DocType_CommentSelectionLabelName);
			} catch (Exception e) {
			}

			try {
				BlockPostponement = attrs.get(DocType_BlockPostponement).equals("1") ? true : false;
			} catch (Exception e) {
			}

			// The chain is checked from "5" down to "1", and any other non-null value ends at
			// Unit. For example, "3" gives DmgCase and "0" gives Unit. A missing key skips the
			// block and keeps the Case initializer.
			try {
				String qtDefaultFocus = attrs.get(DocType_QtDefaultFocus);
				if (qtDefaultFocus != null) {
					QtDefaultFocus = qtDefaultFocus.equals("5") ? eQtDefaultFocus.ExtraCase
							: qtDefaultFocus.equals("4") ? eQtDefaultFocus.ExtraUnit
									: qtDefaultFocus.equals("3") ? eQtDefaultFocus.DmgCase
											: qtDefaultFocus.equals("2") ? eQtDefaultFocus.DmgUnit
													: qtDefaultFocus.equals("1") ? eQtDefaultFocus.Case
															: eQtDefaultFocus.Unit;
				}
			} catch (Exception e) {
			}

			try {
				AllowMatrixSale = attrs.get(DocType_AllowMatrixSale).equals("1") ? true : false;
			} catch (Exception e) {
			}

			try {
				ApprovalStartDoc = Integer.parseInt(attrs.get(DocType_ApprovalStartDoc));
			} catch (Exception e) {
			}

			try {
				ApprovalEndDoc = Integer.parseInt(attrs.get(DocType_ApprovalEndDoc));
			} catch (Exception e) {
			}

			try {
				ShowMandatoryProductsOnce = Integer.parseInt(attrs.get(DocType_ShowMandatoryProductsOnce));
			} catch (Exception e) {
			}

			try {
				ExtraQtUnitName = attrs.get(DocType_ExtraQtUnitName);
			} catch (Exception e) {
			}

			try {
				ExtraQtPackageName = attrs.get(DocType_ExtraQtPackageName);
			} catch (Exception e) {
			}

			try {
				IsAllowUpCharge = attrs.get(DocType_IsAllowUpCharge).equals("1") ? true : false;
			} catch (Exception e) {
			}

			try {
				ValidateDocument = Integer.parseInt(attrs.get(DocType_ValidateDocument));
			} catch (Exception e) {
			}

			try {
				ShowQTHinStockDoc = Integer.parseInt(attrs.get(DocType_ShowQTHinStockDoc));
			} catch (Exception e) {
				ShowQTHinStockDoc = 1;
			}

			try {
				EnforceFilter = attrs.get(DocType_EnforceFilter).equals("1") ? true : false;
			} catch (Exception e) {
			}

			// Becomes the budget bit mask. It stays 0, meaning no budget, when the key is missing
			// or invalid.
			try {
				m_BonusBudget = Integer.parseInt(attrs.get(DocType_IsBonusBudget));
			} catch (Exception e) {
			}

			// parseIntOrDefault supplies 1 for a missing value, which is index 1,
			// BasedOnDepositProductField. An out-of-range number such as 3 throws
			// ArrayIndexOutOfBoundsException and reaches the same option through the catch.
			try {
				UseDeposit = eDepositOption.values()[AppUtils.parseIntOrDefault(attrs.get(DocType_UseDeposit), 1)];
			} catch (Exception e) {
				UseDeposit = eDepositOption.BasedOnDepositProductField;
			}
			try {
				documentTotalRowViewType = Integer.parseInt(attrs.get(DocType_TotalRowViewType));
			} catch (Exception e) {
			}
			// Any failure selects Block, so a document type without this attribute blocks
			// exceeding prices or discounts.
			try {
				ProductPriceOrDiscountExceedingBehavior = ePriceOrDiscountExceedingBehavior.values()[Integer
						.parseInt(attrs.get(DocType_ProdPriceOrDiscExceedingBehavior))];
			} catch (Exception e) {
				ProductPriceOrDiscountExceedingBehavior = ePriceOrDiscountExceedingBehavior.Block;
			}

			try {
				SetManualDiscountToAll = Integer.parseInt(attrs.get(DocType_IsSetManualDiscountToAll));
			} catch (Exception e) {
			}

			try {
				IsShowRecommendedCategory = attrs.get(DocType_IsShowRecommendedCategory).equals("1") ? true
						: false;
			} catch (Exception e) {
			}

			try {
				isAllowReturnedItem = attrs.get(DocType_IsAllowReturnedItem).equals("1") ? true : false;
			} catch (Exception e) {
			}
			try {
				usedCategoryQuestionnairesMode = eCategoryQuestionnairesMode.values()[Integer
						.parseInt(attrs.get(DocType_UsedCategoryQuestionnairesMode))];
			} catch (Exception e) {
			}
			// A missing value gives eCommentOption.COMMENT0_DISPLAED.getIndex(), which is 1,
			// rather than 0.
			try {
				commentOption = Integer.parseInt(attrs.get(DocType_CommentOption));
			} catch (Exception e) {
				commentOption = eCommentOption.COMMENT0_DISPLAED.getIndex();
			}

			// The only attribute tested against "-1" instead of "1".
			try {
				IsNegativeDocument = attrs.get(DocType_ASKILIVE_DocSign).equals("-1") ? true : false;
			} catch (Exception e) {
			}

			// Parsed as a long with Long.parseLong, and any failure keeps 0.
			try {
				StoreVerificationInterval = Long.parseLong(attrs.get(DocType_StoreVerificationInterval));
			} catch (Exception e) {
			}
			try {
				UseDynamicComments = eUseDynamicComments.values()[Integer
						.parseInt(attrs.get(DocType_UseDynamicComments))];
			} catch (Exception e) {
				UseDynamicComments = eUseDynamicComments.NotActive;
			}

			// This field is declared near getSerialOptions but assigned here. Instance fields are
			// initialized before the constructor body runs, so the declaration order does not
			// matter. The raw bits are decoded later by getSerialOptions.
			try {
				m_SerialOptionsValue = Integer.parseInt(attrs.get(DocType_SerialOptions));
			} catch (Exception e) {
			}

			try {
				TransReqStock = attrs.get(DocType_TransReqStock).equals("1") ? true : false;
			} catch (Exception e) {
				TransReqStock = false;
			}
			try {
				IsHideRegularProductCategories = attrs.get(DocType_HideRegularProductCategories).equals("1");
			} catch (Exception e) {
			}
			try {
				BarcodeScanTemplate = eBarcodeScanTemplate.values()[Integer
						.parseInt(attrs.get(DocType_BarcodeScanTemplate))];
			} catch (Exception e) {
				BarcodeScanTemplate = eBarcodeScanTemplate.Disabled;
			}

			try {
				IsAutomaticallySelectPlannedDocumentWhenOnlyOneExist = attrs
						.get(DocType_AutomaticallySelectPlannedDocumentWhenOnlyOneExist).equals("1");
			} catch (Exception e) {
				IsAutomaticallySelectPlannedDocumentWhenOnlyOneExist = false;
			}

			// Private and read only through isSaveStockData. False when the key is missing or
			// holds anything but "1".
			try {
				SaveStockData = attrs.get(DocType_SaveStockData).equals("1");
			} catch (Exception e) {

			}

			try {
				IsCheckPaymentWithDebt = attrs.get(DocType_IsCheckPaymentWithDebt).equals("1");
			} catch (Exception e) {
			}

			try {
				PrintRegularItemDesc = attrs.get(DocType_PrintRegularItemDesc);
			} catch (Exception e) {

			}
			try {
				PrintReturnItemDesc = attrs.get(DocType_PrintReturnItemDesc);
			} catch (Exception e) {

			}

			try {
				PrintBonusItemDesc = attrs.get(DocType_PrintBonusItemDesc);
			} catch (Exception e) {

			}

			try {
				markStockLinesChanges = Integer.parseInt(attrs.get(DocType_MarkStockLinesChanges));
			} catch (Exception e) {

			}

			try {
				popUpCommentType = Integer.parseInt(attrs.get(DocType_PopUpCommentType));
			} catch (Exception e) {

			}

			try {
				PONumberTitle = attrs.get(DocType_PONumberTitle);
			} catch (Exception e) {

			}
			try {
				OverDueMaxInvoice = Integer.parseInt(attrs.get(DocType_OverDueMaxInvoice));
			} catch (Exception e) {

			}

			try {
				BalanceOnline = Integer.parseInt(attrs.get(DocType_BalanceOnline));
			} catch (Exception e) {

			}

			try {
				InvoicePaymentDocType = attrs.get(DocType_InvoicePaymentDocType);
			} catch (Exception e) {

			}

			// The catch restores -1 explicitly, matching the initializer.
			try {
				QtyType = Integer.parseInt(attrs.get(DocType_QtyType));
			} catch (Exception e) {
				QtyType = -1;
			}

			try {
				ForceWeightAccuracy = Integer.parseInt(attrs.get(DocType_ForceWeightAccuracy));
			} catch (Exception e) {
				ForceWeightAccuracy = 0;
			}

			try {
				UseInPOReport = Integer.parseInt(attrs.get(DocType_UseInPOReport));
			} catch (Exception e) {
				UseInPOReport = 0;
			}
			// Stored as the raw bit mask. isBasedOnDocuments and eBasedOnDocuments.bitwiseEquals
			// interpret it, and DISABLED.getIndex() (0) is the fallback.
			try {
				BasedOnDocuments = Integer.parseInt(attrs.get(DocType_BasedOnDocuments));
			} catch (Exception e) {
				BasedOnDocuments = eBasedOnDocuments.DISABLED.getIndex();
			}

			try {
				IsUserOrderProcess = attrs.get(DocType_IsUserOrderProcess).equals("1");
			} catch (Exception e) {
				IsUserOrderProcess = false;
			}

			try {
				PreDocRequirement = attrs.get(DocType_PreDocRequirement);
			} catch (Exception e) {

			}

			// The raw mask later decoded and cached by getMaxDocOptions. Only this assignment
			// writes it.
			try {
				m_MaxDocOptions = Integer.parseInt(attrs.get(DocType_MaxDocOptions));
			} catch (Exception e) {

			}

			try {
				MaxDocValue = attrs.get(DocType_MaxDocValue);
			} catch (Exception e) {

			}
			try {
				MultiplyUOMAlertType = eMultiplyUOMAlertType.values()[Integer
						.parseInt(attrs.get(DocType_MultiplyUOMAlertType))];
			} catch (Exception e) {
				MultiplyUOMAlertType = eMultiplyUOMAlertType.AlertDialog;
			}

			try {
				DuplicateDocType = attrs.get(DocType_DuplicateDocType);
			} catch (Exception e) {
				DuplicateDocType = null;
			}

			try {
				IsShowPriceByCases = attrs.get(DocType_ShowPriceByCases).equals("1");
			} catch (Exception e) {
				IsShowPriceByCases = false;
			}

			try {
				StockModificationFlag = StockDocument.eStockLineModificationFlag.values()[Integer
						.parseInt(attrs.get(DocType_StockModificationFlag))];
			} catch (Exception e) {
				StockModificationFlag = StockDocument.eStockLineModificationFlag.AllAllowed;
			}

			try {
				IsBundleProducts = attrs.get(DocType_IsBundleProducts).equals("1");
			} catch (Exception e) {
			}

			try {

				MandatoryProductsCountAlert = Integer.parseInt(attrs.get(DocType_MandatoryProductsCountAlert));
			} catch (Exception e) {
			}

			try {

				PeBarcodeCode = Integer.parseInt(attrs.get(DocType_PeBarcodeCode));
			} catch (Exception e) {
			}

			try {
				AskForReturnReason = attrs.get(DocType_AskForReturnReason).equals("1");
			} catch (Exception e) {
			}

			try {
				ReturnReasonCaption = attrs.get(DocType_ReturnReasonCaption);
			} catch (Exception e) {
			}

			try {
				MultiplyUOMThreshold = AppUtils.parseLocaleDouble(attrs.get(DocType_MultiplyUOMThreshold));
			} catch (Exception e) {
			}
			try {
				NotSoldRecentlyExtended = Integer.parseInt(attrs.get(DocType_NotSoldRecentlyExtended));
			} catch (Exception e) {
			}
			try {
				IsOpenItemOnSearch = attrs.get(DocType_OpenItemOnSearch).equals("1");
			} catch (Exception e) {

			}

			try {
				DynamicProductCommentsTitle = attrs.get(DocType_DynamicProductCommentsTitle);
			} catch (Exception e) {
			}
			try {
				DynamicCategoryCommentsTitle = attrs.get(DocType_DynamicCategoryCommentsTitle);
			} catch (Exception e) {
			}
			try {
				CheckMinPriceType = eCheckMinPriceType.values()[Integer
						.parseInt(attrs.get(DocType_CheckMinPriceType))];
			} catch (Exception e) {
				CheckMinPriceType = eCheckMinPriceType.PriceBeforeDiscount;
			}

			// The containsKey guard keeps the 0 initializer when the key is absent. When it is
			// present, parseDoubleOrZero supplies the number.
			try {
				if (attrs.containsKey(DocType_MaximumDocValue)) {
					MaximumDocValue = AppUtils.parseDoubleOrZero(attrs.get(DocType_MaximumDocValue));
				}
			} catch (Exception e) {
			}
			try {
				MaximumDocBehavior = Integer.parseInt(attrs.get(DocType_MaximumDoc));
			} catch (Exception e) {
			}

			try {
				SuspendedDefault = attrs.get(DocType_SuspendedDefault).equals("1");
			} catch (Exception e) {
			}

			try {
				MinimumQtyBehaviour = eMinimumQtyBehaviour.values()[Integer
						.parseInt(attrs.get(DocType_MinimumQtyBehaviour))];

			} catch (Exception e) {
				MinimumQtyBehaviour = eMinimumQtyBehaviour.NoMinimum;
			}

			try {
				AllowPhoneDoc = Integer.parseInt(attrs.get(DocType_AllowPhoneDoc));
			} catch (Exception e) {
				AllowPhoneDoc = PHONE_DOC_GENERAL;
			}

			// Missing key gives true through the catch, while a present value other than "1" gives
			// false.
			try {
				PrintSavedZeroQty = attrs.get(DocType_PrintSavedZeroQty).equals("1");
			} catch (Exception e) {
				PrintSavedZeroQty = true;
			}

			// Falls back to eNoQtyProductsOptions.NONE.getIndex(), which is 0.
			try {
				NoQtyProductsOptions = Integer.parseInt(attrs.get(Doctype_NoQtyProductsOption));
			} catch (Exception e) {
				NoQtyProductsOptions = eNoQtyProductsOptions.NONE.getIndex();
			}
			try {
				BlockDecreasePrice = attrs.get(Doctype_BlockDecreasePrice).equals("1");
			} catch (Exception e) {
			}

			try {
				IsAllowCancelGradedDiscountLimit = attrs.get(Doctype_CancelGradedDiscountLimit).equals("1");
			} catch (Exception e) {
			}

			try {
				IsGiftGame = attrs.get(DocType_IsGiftGame).equals("1");
			} catch (Exception e) {
			}

			// containsKey decides between the map value and "", so an absent key does not leave
			// null.
			try {
				StockId = (attrs.containsKey(Doctype_StockId) ? attrs.get(Doctype_StockId) : "");
			} catch (Exception e) {
				StockId = "";
			}

			try {
				DocumentProductVerification = Integer.parseInt(attrs.get(Doctype_DocumentProductVerification));
			} catch (Exception e) {
				DocumentProductVerification = 0;
			}

			try {
				IsCaptureGPS = attrs.get(Doctype_CaptureGPS).equals("1");
			} catch (Exception e) {
			}

			try {
				PrintVilifoodCode = attrs.get(Doctype_PrintVilifoodCode);
			} catch (Exception e) {
			}
			// Converts a null from the map into an empty string, outside the try block so it runs
			// on every path.
			PrintVilifoodCode = AppUtils.nullToEmpty(PrintVilifoodCode);

			try {
				PrintAROnSaveOrder = attrs.get(Doctype_PrintAROnSaveOrder).equals("1");
			} catch (Exception e) {
			}

			try {
				InvoicesFromCurrentVisit = attrs.get(Doctype_InvoicesFromCurrentVisit).equals("1");
			} catch (Exception e) {
			}

			try {
				DisablePaymentInput = attrs.get(DocType_DisablePaymentInput).equals("1");
			} catch (Exception e) {
			}
			try {
				AllowStockItemComment = attrs.get(Doctype_AllowStockItemComment).equals("1");
			} catch (Exception e) {
			}
			try {
				ManagerApprovalBlockSaveOrder = attrs.get(Doctype_ManagerApprovalBlockSaveOrder).equals("1");
			} catch (Exception e) {
			}

			temporary();

		}
	}

	/**
	 * Print sort order codes 0 to 6, plain values compared with equality rather than as bits.
	 */
	public static final int PrintSortOrderType_Default = 0;
	public static final int PrintSortOrderType_ProdSortOrder = 1;
	public static final int PrintSortOrderType_ProductID = 2;
	public static final int PrintSortOrderType_ProductName = 3;
	public static final int PrintSortOrderType_ProductBarcode = 4;
	public static final int PrintSortOrderType_PackageWarehouseCageDamage = 5;
	public static final int PrintSortOrderType_InsertIndex = 6;

	/**
	 * Bit values decoded by getMaxDocOptions; a stored 5 means ForCurrentDocumentType together
	 * with MaxValueIncludeTax.
	 */
	public static enum eMaxDocOption {
		ForCurrentDocumentType(1), CompareToSpecificDocType(2), MaxValueIncludeTax(4), CustomerDocMaxAmount(8);

		private int m_Value;

		private eMaxDocOption(int value) {
			m_Value = value;
		}

		public int getValue() {
			return m_Value;
		}
	}

	private void temporary() {

	}

	/**
	 * Column indices into each row of the customer print parameters CSV: customer ID at 0, doc
	 * type ID at 1, file name at 2.
	 */
	private static final int PRINT_FILE_NAME_FIELD = 2;
	private static final int PRINT_DOCTYPE_ID_FIELD = 1;
	private static final int PRINT_CUSTOMER_ID_FIELD = 0;

	/**
	 * Looks the name up through DocTypeManager. Any exception, including the NullPointerException
	 * thrown if getDocType returns null for an unknown ID, becomes "".
	 */
	public static String GetName(String IDOut) {
		try {
			return DocTypeManager.Instance().getDocType(IDOut).Name;

		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Builds a fresh map from IDOut to Name on every call. If two types share an IDOut, whichever
	 * the map iteration reaches last wins.
	 */
	public static Map<String, String> GetNamesForIds() {
		Map<String, String> map = new HashMap<String, String>();
		for (DocType doc : DocTypeManager.Instance().getDocTypes().values()) {
			map.put(doc.IDOut, doc.Name);
		}
		return map;
	}

	/**
	 * Chosen by ordinal from "SupplyDatesList", with None as both initializer and fallback.
	 */
	public static enum eSupplyDatesListOption {
		None, ViewList, MandatoryFromList
	};

	/**
	 * Chosen by ordinal; index 1, BasedOnDepositProductField, is the constructor's default.
	 */
	public static enum eDepositOption {
		None, BasedOnDepositProductField, ToRelatedProduct

	}

	/**
	 * Decoded once and then cached. There is no zero-valued member, so m_MaxDocOptions = 0 gives
	 * an empty set and 12 gives CompareToSpecificDocType and CustomerDocMaxAmount. The cached set
	 * is returned itself, not a copy.
	 */
	public EnumSet<eMaxDocOption> getMaxDocOptions() {
		if (m_MaxDocOptionsSet == null) {
			m_MaxDocOptionsSet = EnumSet.noneOf(eMaxDocOption.class);
			for (eMaxDocOption value : eMaxDocOption.values()) {
				if ((m_MaxDocOptions & value.getValue()) == value.getValue()) {
					m_MaxDocOptionsSet.add(value);
				}
			}
		}
		return m_MaxDocOptionsSet;

	}

	/**
	 * Returns the IDOut of the first type, in DocTypeManager's iteration order, whose
	 * RequestTypeID equals the decimal text of the SavePODDeliveryDocument activity value. A null
	 * RequestTypeID does not match, and "" comes back when no type matches.
	 */
	public static String GetFirstDeliveryDocument() {
		for (DocType doc : DocTypeManager.Instance().getDocTypes().values()) {
			if (("" + AskiActivity.eActivityType.SavePODDeliveryDocument.getValue()).equals(doc.RequestTypeID)) {
				return doc.IDOut;
			}
		}
		return "";
	}

	@Override
	public String toString() {
		// String concatenation prints "null" for a missing IDOut or Name, for example "null -
		// null" after an empty map.
		return IDOut + " - " + Name;
	}

	@Override
	public String GetDisplayMember() {
		// Supplies Name as the text shown for this type wherever IDisplayMemberPublisher items are
		// listed.
		return Name;
	}

	/**
	 * True for any positive mask, whichever planned bits are set.
	 */
	public boolean IsPlannedDoc() {
		return m_PlannedDocumentValue > 0;
	}

	/**
	 * True only when every bit of the flag is set. For a value of 6, PlannedOptional and
	 * PlannedOnly match and PlannedCalculatePromotionsAndPricing does not.
	 */
	public boolean IsPlannedDocContains(ePlannedDocument flag) {
		return (m_PlannedDocumentValue & flag.m_Value) == flag.m_Value;
	}

	/**
	 * The type's own value wins whenever it is positive. The global AppHash value is used only
	 * when the own value is 0 or below, and the two are never combined. For example, own 0 with
	 * global 3 gives both options, while own 2 with global 1 gives only ForCategory.
	 */
	public EnumSet<eSetManualDiscountToAll> getManualDiscToAllOptions() {
		EnumSet<eSetManualDiscountToAll> options = EnumSet.noneOf(eSetManualDiscountToAll.class);
		if (SetManualDiscountToAll > 0) {
			addManualDiscountOptions(options, SetManualDiscountToAll);
		} else if (AppHash.Instance().SetManualDiscountToAll > 0) {
			addManualDiscountOptions(options, AppHash.Instance().SetManualDiscountToAll);
		}
		return options;
	}

	/**
	 * Only bits 1 and 2 are read, so higher bits are ignored; 3 adds both options and 4 adds none.
	 */
	private void addManualDiscountOptions(EnumSet<eSetManualDiscountToAll> options,
			int manualDiscountToAll) {
		if ((manualDiscountToAll & 1) == 1) {
			options.add(eSetManualDiscountToAll.InTotalScreen);
		}

		if ((manualDiscountToAll & 2) == 2) {
			options.add(eSetManualDiscountToAll.ForCategory);
		}
	}

	/**
	 * Delegates to the static check, so any positive m_BonusBudget counts as using a budget.
	 */
	public boolean IsUseBudget() {
		return IsUseBudget(m_BonusBudget);
	}

	/**
	 * Returns the raw mask, for callers that pass it to the static getBudgetCheckTypes.
	 */
	public int getBudgetCheckTypeValue() {
		return m_BonusBudget;

	}

	public boolean isSaveStockData() {
		return SaveStockData;
	}

	/**
	 * The type is in invoice payment mode when InvoicePaymentDocType is not empty according to
	 * AppUtils.isEmpty3.
	 */
	public boolean isInvoicePaymentMode() {
		return !AppUtils.isEmpty3(InvoicePaymentDocType);
	}

	public static boolean IsUseBudget(int budgetType) {
		return budgetType > 0;
	}

	/**
	 * Returns a new set each call. A value of 3 gives Bonus and Reqular, while 0 or a negative
	 * value gives an empty set because IsUseBudget requires a positive value.
	 */
	public static EnumSet<eBudgetCheckType> getBudgetCheckTypes(int budgetType) {
		EnumSet<eBudgetCheckType> options = EnumSet.noneOf(eBudgetCheckType.class);
		if (IsUseBudget(budgetType)) {

			if ((budgetType & 1) == 1) {
				options.add(eBudgetCheckType.Bonus);
			}

			if ((budgetType & 2) == 2) {
				options.add(eBudgetCheckType.Reqular);
			}
		}
		return options;

	}

	public EnumSet<eBudgetCheckType> getBudgetCheckTypes() {
		return getBudgetCheckTypes(m_BonusBudget);
	}

	/**
	 * Cache for the decoded serial options. It stays null while m_SerialOptionsValue is 0 or
	 * below.
	 */
	private SerialOptions m_SerialOptions;
	private int m_SerialOptionsValue;

	/**
	 * Any positive serial mask turns serial handling on.
	 */
	public boolean IsSerial() {
		return m_SerialOptionsValue > 0;
	}

	/**
	 * Returns null when the serial mask is not positive. Otherwise it builds the options once and
	 * caches them, so later calls return the same instance. For example, 1 | 4 | 32 = 37 gives a
	 * mandatory serial, Customer validation and TotalLineQuantities quantity validation.
	 */
	public SerialOptions getSerialOptions() {
		if (m_SerialOptionsValue > 0 && m_SerialOptions == null) {

			SerialOptions options = new SerialOptions();
			// The validations set must be created before the bit checks below, because they add to
			// it through getValidations().
			options.setValidations(EnumSet.noneOf(SerialOptions.eSerialOptionsValidation.class));

			if ((m_SerialOptionsValue & 1) == 1) {
				options.setIsMandatory(true);
			}

			if ((m_SerialOptionsValue & 2) == 2) {
				options.getValidations().add(SerialOptions.eSerialOptionsValidation.General);
			}

			if ((m_SerialOptionsValue & 4) == 4) {
				options.getValidations().add(SerialOptions.eSerialOptionsValidation.Customer);
			}

			if ((m_SerialOptionsValue & 8) == 8) {
				options.setSerialOptionsRemark(SerialOptions.eSerialOptionsRemark.Optional);
			}

			// This check runs after bit 8, so when both bits are set (24) the remark setting ends
			// as Mandatory.
			if ((m_SerialOptionsValue & 16) == 16) {
				options.setSerialOptionsRemark(SerialOptions.eSerialOptionsRemark.Mandatory);
			}

			if ((m_SerialOptionsValue & 32) == 32) {
				options.setSerialOptionsQuantityValidation(
						SerialOptions.eSerialOptionsQuantityValidation.TotalLineQuantities);
			}

			m_SerialOptions = options;
		}
		return m_SerialOptions;
	}

	/**
	 * Only the exact codes 2, 4, 5 and 6 count. A value of 3 or 1 returns false.
	 */
	public boolean IsReturnReasonOnStart() {
		return IsReturnReason == 2 || IsReturnReason == 4 || IsReturnReason == 5 || IsReturnReason == 6;
	}

	/**
	 * The customer file lookup runs only when the global UseCustomerDocPrintFile flag is on and
	 * CustomerID is non-empty according to AppUtils.isEmpty3. Otherwise PrintXMLFileName is
	 * returned unchanged, and it can be null.
	 */
	public String getPrintXMLFileName(String CustomerID) {
		return AppHash.Instance().UseCustomerDocPrintFile && !AppUtils.isEmpty3(CustomerID)
				? getPrintXMLFileName(CustomerID, IDOut, PrintXMLFileName)
				: PrintXMLFileName;
	}

	/**
	 * Searches the parameter CSV for rows whose customer column equals customerID and whose doc
	 * type column equals DocTypeID. The first matching row supplies the file name.
	 */
	private static String getPrintXMLFileName(String customerID, String DocTypeID, String defaultFileName) {
		List<String[]> arrCustomerDocPrintParams = CSVUtils.CSVReadBasisMultipleSearch(
				DOC_TYPE_PRINT_FILE_NAME, new String[] { customerID, DocTypeID },
				new int[] { PRINT_CUSTOMER_ID_FIELD, PRINT_DOCTYPE_ID_FIELD }, 0);

		// A matching row shorter than three columns, or no match at all, falls back to
		// defaultFileName instead of indexing past the row's end.
		if ((0 < arrCustomerDocPrintParams.size()
				&& PRINT_FILE_NAME_FIELD < arrCustomerDocPrintParams.get(0).length)) {
			return arrCustomerDocPrintParams.get(0)[PRINT_FILE_NAME_FIELD];
		} else {
			return defaultFileName;
		}
	}

	/**
	 * Builds a new set on each call with no caching. Each bit from 1 to 2048 is mapped explicitly,
	 * so 5 gives ViewAndChangePackageForProduct and
	 * DisplayAlertWhenArriveTo_X_PercentOf_Y_PackageType, and bits above 2048 are ignored.
	 */
	public EnumSet<eAllowPackageChangeOption> getAllowPackageChangeOptions() {
		EnumSet<eAllowPackageChangeOption> options = EnumSet.noneOf(eAllowPackageChangeOption.class);
		if (m_AllowPackageChange > 0) {

			if ((m_AllowPackageChange & 1) == 1) {
				options.add(eAllowPackageChangeOption.ViewAndChangePackageForProduct);

			}

			if ((m_AllowPackageChange & 2) == 2) {
				options.add(eAllowPackageChangeOption.ViewPackageForProduct);
			}

			if ((m_AllowPackageChange & 4) == 4) {
				options.add(eAllowPackageChangeOption.DisplayAlertWhenArriveTo_X_PercentOf_Y_PackageType);
			}

			if ((m_AllowPackageChange & 8) == 8) {
				options.add(eAllowPackageChangeOption.SelectDefaultInDocumentMenus);
			}

			if ((m_AllowPackageChange & 16) == 16) {
				options.add(eAllowPackageChangeOption.AutomaticOnStartDocument);
			}

			if ((m_AllowPackageChange & 32) == 32) {
				options.add(eAllowPackageChangeOption.DisplayInLine);
			}

			if ((m_AllowPackageChange & 64) == 64) {
				options.add(eAllowPackageChangeOption.HideRemainingQuantity);
			}

			if ((m_AllowPackageChange & 128) == 128) {
				options.add(eAllowPackageChangeOption.HideDialogQuantities);
			}

			if ((m_AllowPackageChange & 256) == 256) {
				options.add(eAllowPackageChangeOption.HideDialogRemainingQuantityAndShowQuantitiesInUnits);
			}

			if ((m_AllowPackageChange & 512) == 512) {
				options.add(eAllowPackageChangeOption.HidePackageChangeForWeighableProduct);
			}

			if ((m_AllowPackageChange & 1024) == 1024) {
				options.add(eAllowPackageChangeOption.DisplayAllPackageConversions);
			}

			if ((m_AllowPackageChange & 2048) == 2048) {
				options.add(eAllowPackageChangeOption.ShowRemainingQuantitiesInUnits);
			}
		}

		return options;
	}

	/**
	 * getAllowPackageChangeOptions maps bits to these constants by name, so reordering them does
	 * not change decoding.
	 */
	public static enum eAllowPackageChangeOption {
		ViewAndChangePackageForProduct, ViewPackageForProduct, DisplayAlertWhenArriveTo_X_PercentOf_Y_PackageType, SelectDefaultInDocumentMenus, AutomaticOnStartDocument, DisplayInLine, HideRemainingQuantity, HideDialogQuantities, HideDialogRemainingQuantityAndShowQuantitiesInUnits, HidePackageChangeForWeighableProduct, DisplayAllPackageConversions, ShowRemainingQuantitiesInUnits
	}

	/**
	 * Bit values for PrintType. NoneLikeRegular and CashRegister are also tested as exact values
	 * by sendToPrinter.
	 */
	public static enum eDocTypePrintType {
		NoneLikeRegular(0), Regular(1), CashRegister(2), AllowEmail(4), AllowFax(8), PrintToFile(
				16), PrintToFileIfSign(32), PrintIfSign(64);

		private int m_Value;

		private eDocTypePrintType(int value) {
			m_Value = value;
		}

		public int getIndex() {
			return m_Value;
		}
	}

	/**
	 * NoneLikeRegular (0) and CashRegister (2) count only as exact PrintType values. Regular and
	 * PrintIfSign go through AppUtils.flagMatches, and PrintIfSign needs IsDocumentCompleted as
	 * well. For example, PrintType 0 prints, while 64 prints only once the document is completed.
	 */
	public boolean sendToPrinter(boolean IsDocumentCompleted) {
		return AppUtils.flagMatches(PrintType, eDocTypePrintType.Regular.getIndex())
				|| PrintType == eDocTypePrintType.NoneLikeRegular.getIndex()
				|| PrintType == eDocTypePrintType.CashRegister.getIndex() || (AppUtils.flagMatches(PrintType,
						eDocTypePrintType.PrintIfSign.getIndex()) && IsDocumentCompleted);
	}

	/**
	 * PrintToFile goes to a file on its own bit. PrintToFileIfSign does so only when the document
	 * is completed, so PrintType 32 writes a file only for completed documents.
	 */
	public boolean sendToFile(boolean IsDocumentCompleted) {
		return AppUtils.flagMatches(PrintType, eDocTypePrintType.PrintToFile.getIndex())
				|| (AppUtils.flagMatches(PrintType, eDocTypePrintType.PrintToFileIfSign.getIndex())
						&& IsDocumentCompleted);
	}

	/**
	 * Any nonzero mask means the type is based on documents, whichever bits are set.
	 */
	public boolean isBasedOnDocuments() {
		return BasedOnDocuments != eBasedOnDocuments.DISABLED.ordinal();
	}

	/**
	 * Bit values for AlbumOptions; a stored 3 means SHOW_ALBUM_AS_DEFAULT together with
	 * SHOW_DEFAULT_IMAGE_FOR_NONIMAGE.
	 */
	public static enum eAlbumOptions {
		NONE(0), SHOW_ALBUM_AS_DEFAULT(1), SHOW_DEFAULT_IMAGE_FOR_NONIMAGE(2), SHOW_ALL_CAT_WHEN_AUTO_REDIRECT(
				4);

		private int m_Value;

		private eAlbumOptions(int value) {
			m_Value = value;
		}

		public int getIndex() {
			return m_Value;
		}

		/**
		 * NONE has index 0 and therefore returns true for every val.
		 */
		public boolean bitwiseEquals(int val) {
			return (val & getIndex()) == getIndex();
		}

	}

	/**
	 * Any nonzero value, including a negative one, turns online balance on.
	 */
	public boolean isBalanceOnline() {
		return BalanceOnline != 0;
	}

	/**
	 * Bit values for documentTotalRowViewType. getIndex returns the bit rather than the ordinal,
	 * so FactorWeight reports 16, not 5.
	 */
	public static enum eDocumentTotalRowViewType {
		none(0), ShowCases(1), ShowUnits(2), ShowCasesBonus(4), ShowUnitsBonus(8), FactorWeight(16);

		private int m_Position;

		private eDocumentTotalRowViewType(int value) {
			m_Position = value;
		}

		public int getIndex() {
			return m_Position;
		}
	}

	/**
	 * Bit values for commentOption. COMMENT0_DISPLAED, value 1, is the constructor's fallback.
	 * NONE.bitwiseEquals is true for any value.
	 */
	public static enum eCommentOption {
		NONE(0), COMMENT0_DISPLAED(1), COMMENT1_DISPLAED(2), COMMENT2_DISPLAED(4), COMMENT0_MANDATORY(
				8), COMMENT1_MANDATORY(16), COMMENT2_MANDATORY(32);

		private int m_Value;

		private eCommentOption(int value) {
			m_Value = value;
		}

		public int getIndex() {
			return m_Value;
		}

		public boolean bitwiseEquals(int val) {
			return (val & getIndex()) == getIndex();
		}
	}

	/**
	 * Plain ordinal codes 0 to 4, compared against the MaximumDocBehavior int. The values are not
	 * bits.
	 */
	public static enum eMaximumDocBehavior {
		Disabled, Alert, Block,TotalNetAmountWithoutVat,TotalNetAmountWithVat
	}

	/**
	 * Chosen by ordinal from "AllowSupplyDate", with NotActive, ordinal 0, as the fallback.
	 */
	public static enum eSupplyDateSelection {
		NotActive, EndDocument, EndDocumentAndSelectComment, StartDocument
	};

	/**
	 * SAVE_PRODUCTS_WITH_COMMENTS is bit 1 of NoQtyProductsOptions. NONE has index 0 and matches
	 * any value in bitwiseEquals.
	 */
	public static enum eNoQtyProductsOptions {
		NONE(0), SAVE_PRODUCTS_WITH_COMMENTS(1);

		private int m_Value;

		private eNoQtyProductsOptions(int value) {
			m_Value = value;
		}

		public int getIndex() {
			return m_Value;
		}

		public boolean bitwiseEquals(int val) {
			return (val & getIndex()) == getIndex();
		}
	}

	/**
	 * Bit values from 0 to 4, so one int can request several validation checks at once, for
	 * example 1 | 4 = 5.
	 */
	public static enum eDocumentValidate {
		None(0), CheckIfNotExistStock(1), CheckIfExistStock(2), CheckIfStartRoute(4);

		private int m_Value;

		private eDocumentValidate(int value) {
			m_Value = value;
		}

		public int getIndex() {
			return m_Value;
		}
	}
	/**
	 * Chosen by ordinal from "BarcodeScanTemplate", with Disabled, ordinal 0, as the fallback.
	 * Reordering these constants changes what stored numbers select.
	 */
	public static enum eBarcodeScanTemplate {
		Disabled, Zoglobek, Osem, Moshava, MrIce
	}

	/**
	 * Bit values for DisplayDiscAndPrice. The 0 member is never kept after construction, because
	 * the constructor replaces it with a derived combination such as 5 or 10.
	 */
	public static enum DisplayDiscAndPriceType {
		AccordingToAppHashProdListDiscountTypePar(0), ShowDiscountOnLine(1), ShowPriceOnLine(
				2), ShowDiscountOnTopDetails(4), ShowPriceOnTopDetails(8), ShowPriceByCases(16);

		private int m_Position;

		private DisplayDiscAndPriceType(int value) {
			m_Position = value;
		}

		public int getIndex() {
			return m_Position;
		}
	}
}
