/*
 * Models one line of a customer document: quantities in cases and units with their bonus, deal,
 * damaged, extra and planned counterparts, the price with its stacked discounts, and the line's
 * promotion, pricing-condition and approval state. Quantity edits reach AddQuantity through the
 * SetQty wrappers; it applies its rules, stores the result as absolute values, registers the line
 * with the document and tells the listener. Price and discount edits go through SetNewPrice,
 * SetNewDisc or ChangeBasePrice and are then judged by CheckNewPrice, which may reset them or open
 * dialogs whose callbacks change the line later. Several getters, GetNetPrice first, also rewrite
 * the cached NetPrice.
 */
package com.jalvavio.BL;
import com.jalvavio.BL.Pricing.PricingConditionLineData;
import com.jalvavio.Interfaces.IDataChangedListener;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.ProductDiscountsDetailsDialog;
import com.jalvavio.android.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import android.content.Context;
import android.widget.Toast;
import com.jalvavio.Utilities.AskiMathUtils;
import java.math.BigDecimal;
import android.util.Log;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.android.BinarySearch;
import com.jalvavio.Interfaces.IOkCancelListener;
import com.jalvavio.Interfaces.IPromotionManager;
import com.jalvavio.Utilities.DateTimeUtils;
import java.util.Calendar;
import android.app.Activity;
import com.jalvavio.CustomControls.TalkingAlertDialogBuilder;
import com.jalvavio.CustomControls.YesNoDialog;
import com.jalvavio.android.PODDelivery;
import com.jalvavio.android.SelectReasonDialog;
import java.math.RoundingMode;
import java.util.Collection;
import java.util.Iterator;
import com.jalvavio.BL.Pricing.DynamicDataManager;
import com.jalvavio.BL.Pricing.PricingCondition;
import com.jalvavio.BL.Pricing.PricingConditionData;
import java.util.HashMap;
import com.jalvavio.BL.Pricing.PricingConditionScaleRecord;
import com.jalvavio.DataLayer.DBHelper;
import app.callbacks.OrderActionListener;
import app.callbacks.StartStopActions;
import app.dialogs.ConfirmDialog;
import com.jalvavio.DataLayer.SQLResult;
import com.jalvavio.android.ProductListAdapter;

/**
 * Represents a line in a document.
 * <p>
 * A line's quantity is held in cases and units. AddQuantity applies its rules in a fixed order,
 * and later rules may override the quantity or alert set by earlier ones.
 */
@SuppressWarnings("serial")
public class DocumentLine implements Serializable {

	/**
	 * DeepClone copies a line by writing it to Java serialization and reading it back, so every
	 * field that is not transient must hold serializable objects, or the copy fails and DeepClone
	 * returns null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * IsDuplicated counts a line as a duplicate only when RelatedProductOccurrenceNumber is above
	 * -1, so this default marks an ordinary line.
	 */
	public static final int sf_DefaultRelatedProductOccurrenceNumber = -1;
    private static final String sf_InsertTimeFormat = "HHmmss";

	public static final int NOT_FOUNT = -1;
	public static final int UNDEFINED = -2;

	/**
	 * Names the half of a case-and-units pair a query is about; getQuantityByQtyType uses it to
	 * decide whether the weight goes into the units slot or the cases slot.
	 */
	public enum eQuantityType {
		Units, Cases
	}

	/**
	 * When the document type's IsAllowBonus is 2, an AsBonus line's regular quantity is reported
	 * as bonus by the ByParameter getters and as zero regular quantity.
	 */
	public enum eDuplicateType {
		NotDuplicated, BuyGetPromotion, Regular, AsBonus, AsDeposit;
	}

	/**
	 * Each constant carries a fixed code that differs from its declaration order, for example
	 * NotInserted is declared first but has code 4, so store getValue and not ordinal().
	 */
	public enum eProductWeightTyping {
		NotInserted(4), Scan(1), Manual(2), Mix(3);

		private int m_Value;

		private eProductWeightTyping(int value) {
			m_Value = value;
		}

		public int getValue() {
			return m_Value;
		}
	}

	public enum ePromotionColor {
		Orange, Yellow, Blue, Gray
	}

	public enum ePriceCalculationMethod {
		Quantity, Weight
	}

	/**
	 * Codes 0 to 3 match the declaration order; IsDecimalQuantity lets Weight and PriceByWeight
	 * hold fractions, and getPriceCalculationMethod prices by weight only for PriceByWeight.
	 */
	public enum eProductQtyType {
		Regular(0), Weight(1), WeightShowsButon(2), PriceByWeight(3);// '0/1/2 --> Regular/Weight/Weight - Show Weight
		// Button/Price By Weight
		// Entry.

		private int m_Value;

		private eProductQtyType(int value) {
			m_Value = value;
		}

		public int getValue() {
			return m_Value;
		}

		/**
		 * Scans the constants for the code; zero, negative and unknown codes all fall back to
		 * Regular, so get(2) is WeightShowsButon and get(7) is Regular.
		 */
		public static eProductQtyType get(int value) {
			eProductQtyType result = Regular;
			try {
				if (value>0)
				 for(eProductQtyType item : eProductQtyType.values())
					 if (item.getValue() == value)return item; 
			} catch (Exception e) {
			}
			return result;
		}
	}

	/**
	 * Stored as an ordinal: getIndexForType writes it and getTypeForIndex reads it back.
	 */
	public enum eBudgetType {
		None, Financical, Quantitative;

		/**
		 * The index is the constant's ordinal, so reordering these constants changes what stored
		 * indexes mean. An out-of-range index, negative or too large, is caught and yields None.
		 */
		public static eBudgetType getTypeForIndex(int index) {
			eBudgetType result = None;
			try {
				result = values()[index];
			} catch (Exception e) {
			}

			return result;
		}

		/**
		 * Gives the ordinal, so Financical is 1; a null type throws NullPointerException.
		 */
		public static int getIndexForType(eBudgetType type) {
			return type.ordinal();
		}
	}

	/**
	 * IsProfitMode returns false for NotChangePriceInDialog and HideEditButton; a new line starts
	 * with BlockAndAlert.
	 */
	public enum eMinimumProfitModificationFlag {
		NotChangePriceInDialog(-1), None(0), Alert(1), BlockAndAlert(2), DisableManualPrice(
				3), HideEditButton(4);

		private final int id;

		eMinimumProfitModificationFlag(int id) {
			this.id = id;
		}

		public int getValue() {
			return id;
		}
	}

	/**
	 * AddQuantity clamps the quantity only for Block and BlockFromGroup, ShowMaxQtyAlertIfNeed
	 * reacts only to Alert and AlertFromGroup, and isUseQtyByDate reads the two FromGroup values.
	 */
	public enum eMaxQtyOption {
		None, Block, Alert, UNDEF, BlockFromGroup, AlertFromGroup // UNDEF: Max Quantity is not defined in the product
	}

	public String ProductName;

	public String ProductId;

	/**
	 * Unit price the discounts apply to; GetCasePrice and the amount getters multiply it by
	 * QtyPerCase for cases.
	 */
	public double Price;

	/**
	 * Cached net unit price, rewritten by GetNetPrice, GetNetPriceOnlyLine, SetNewDisc,
	 * ChangeBasePrice and recalculate; it holds whatever the last of these computed.
	 */
	public double NetPrice;

	/**
	 * Cash discount percent; the discount calculation applies it only for a cash-discount document
	 * when two discounts are requested.
	 */
	public double CashDiscount;

	public double DepositPrice;

	/**
	 * Customer discount percent; applied when the line is not read-only and either customer
	 * discount is shown on lines or two discounts are requested.
	 */
	public double CustomerDiscounts;

	/**
	 * Product discount percent; SetNewDisc, GetDiscountFromPrice and UpdateDiscountByParameter may
	 * zero it or restore it from OriginalItemDisc.
	 */
	public double Discounts;

	/**
	 * Manual discount percent entered for the line, compounded with the other discounts rather
	 * than added to them.
	 */
	public double ManualDiscount;

	/**
	 * SetNewDisc writes 0 and SetNewPrice writes 1 after calling it, so a price turned into a
	 * discount still ends as 1.
	 */
	public int ManualDiscountType;  //0 - discount, 1 - price

	/**
	 * Percent limit for ManualDiscount in CheckNewPrice; the approval path also tests
	 * MaxDiscountLevel2 when that is above zero.
	 */
	public double MaxDiscount;

	public double MaxDiscountLevel2;

	/**
	 * Tax as a multiplier, not a percent: getTaxValue takes net times TAX minus net per unit, so
	 * 1.17 on a net of 10 gives 1.70 a unit, and zero means no tax.
	 */
	public double TAX;
	/**
	 * Regular quantities; the lower-case setters store absolute values, and the sign of a returned
	 * line is kept apart in sign.
	 */
	public double QtyUnits;
	public double QtyUnitsBonus;
	public double QtyCases;

	public double QtyCasesBonus;

	/**
	 * Floor for the price or the net price in CheckNewPrice, depending on the document type's
	 * settings.
	 */
	public double MinPrice;

	public String Remark;

	public String ReturnReasonCode;
	public String CategoryId;

	public double QtyDmgCases;

	public double QtyDmgUnits;

	/**
	 * Together with OccurrenceNumber forms the line's key in getKey, getProductIdentifier and the
	 * approval-request maps.
	 */
	public int LineNumber;

	/**
	 * Status code: AddQtyToDeal sets 3 and DeleteDeal 0, AddQuantity keeps DealBalance equal to
	 * the quantity while it is 3, and deposit rows carry the DepositRow code.
	 */
	public int LineStatus;

	/**
	 * -1 turns graded pricing off; otherwise the value is passed to the file search in
	 * GetGradedPriceByLevel.
	 */
	public int GradedPriceInx;

	/**
	 * A dash here also turns graded pricing off.
	 */
	public String GradedPriceTxt;

	public double AverageWeight;

	/**
	 * Maximum in units read by getFinalMaxQty; a final maximum of -1 or below means no limit.
	 */
	public double MaxQty;

	public double WeightAlert;

	public double WeightInKG;

	/**
	 * Planned quantities; SetQuantityBonus and AddQuantity pull the actual quantities back toward
	 * them according to the line's modification flags.
	 */
	public double PlannedQtyCases;
	public double PlannedQtyCasesBonus;
	public double PlannedQtyUnits;
	public double PlannedQtyUnitsBonus;

	public boolean IsPlannedQtyExceedStock;

	/**
	 * Holds the weight completed to a multiple of MultiplyUOM under weight pricing; AddQuantity
	 * writes it here and leaves the line's quantity as entered.
	 */
	public double TempQty = 0;

	private boolean m_IsSerial;

	private int m_MaxRegularQuantity;

	private eProductWeightTyping m_ProductWeightTyping = eProductWeightTyping.NotInserted;

	/**
	 * True while the decrease-reason dialog is showing; isLastApprovedQtyChanged returns false
	 * then, so no second dialog is asked for.
	 */
	private boolean m_IsDialogOpen = false;
	/**
	 * Set when AddQuantity changes quantities or UpdateLastCheckedQuantities runs;
	 * IsQuantityChangedAndNotCheckedYet returns true only after it is set.
	 */
	private boolean m_IsUserChangedQuantity = false;
	/**
	 * Makes getFirstPromotionLevelType compute its map once; later calls return that first result.
	 */
	private boolean m_IsFirstPromotionLevelTypeInitiated = false;

	private List<ADynamicDetailItem> m_DynamicComments;
	/**
	 * True when any dynamic comment given to setDynamicComments was answered; recomputed only
	 * there.
	 */
	private boolean m_IsAnyDynamicCommentsAnswered;

	public boolean IsManagerApprovelRequest = false;
	public boolean IsPrintNoQty = false;

	/**
	 * -1 until IsPackageForPrint reads the product's extra details, then 0 or 1.
	 */
	private int m_IsPackageForPrint = -1;
	private int m_InsertIndex = 0;
    private int m_CancelAllDeals = 0;
    /**
     * Database id of the line used in the discount and condition queries; -1 until setId.
     */
    private int m_Id = -1;

	public boolean isHaveExtraMedia = false;

	/**
	 * 1 for a regular line and -1 for a returned one; the signed getters multiply by it while the
	 * stored quantities stay non-negative.
	 */
	private int sign = 1;
	/**
	 * -1 until isHiddenLine looks the product up, then 0 or 1.
	 */
	private int hiddenLine = -1;

	/**
	 * Quantity must be a multiple of this under AddQuantity's multiply rules; zero turns those
	 * checks off.
	 */
	public double MultiplyUOM;

	private eProductQtyType m_Qtytype = eProductQtyType.Regular;

	private double m_ReccomendedQtyCases = 0;

	private double m_UpCharge = 0;

	/**
	 * Per promotion id, the buy-from quantity picked for this line; null until first set, and only
	 * positive values are kept.
	 */
	private Map<String, Double> m_SelectedPromotionLevelFromQuantity = null;

	/**
	 * Weight that stands in for the counted quantity when the line is priced by weight.
	 */
	private double m_WeightsQuantity = 0;

	private double m_OriginalCaseQty = 0;

	private double m_OriginalUnitQty = 0;

	private double m_OriginalDamagedCaseQty = 0;

	private double m_OriginalDamagedUnitQty = 0;

	public double BasedQtyInUnits;
	public double BasedQtyDmgInUnits;

	private double m_TaxValueFinal = 0;

	private double m_AmountWithAllDiscount = 0;

	private MultiTax m_MultiTax = null;

	public double OriginalBasePrice; // The Price of the product
	public double OriginalItemDisc;  // Item Discounts Per item

	private String ReturnReason;
	private String verifyData;

	public double Factor;
	public String BarCode = "";
	public double QtyPerCase;
	/**
	 * Quantities taken from the deal balance; AddFromShiryunQty refuses values whose total in
	 * units exceeds DealBalance.
	 */
	public double FromDealQtyCase;
	public double FromDealQtyUnits;
	/**
	 * Deal quantity in units available to the line; GetDealCalculatedBalanceStr subtracts the
	 * quantity taken from it.
	 */
	public double DealBalance;

	private String m_ReturnReasonBatch;

	private ReturnScanDocument.RejectionReason rejectionDetails;

	private Date m_ReturnReasonExpiredDate;

	/**
	 * Reset to the current time whenever a quantity change is registered with the document.
	 */
	private Date m_InsertTime = new Date();

	private String m_ReturnReasonText = null;

	public String SupplierId = "", SupplierName = "";

	private String m_SetScaledMaxDiscountGroupId = "";

	public String CustomerDiscountGroupId = "";
	public String BundleName = "";

	private EnumSet<Basket.eBasketProductType> m_BasketTypes = null;

	public boolean IsPlannedLineDecreased = false;
	public boolean IsNewProduct = false;
	public boolean IsPlannedLine = false;
	public boolean IsReadOnly = false;
	public boolean IsPlannedLineChangedByStockPlanning = false;
	public boolean IsDetachedFromPromotion = false;
	public boolean IsUserSetDiscountInProductDiscountDialog = false;
	/**
	 * -1 means no pending request; the DecreaseOnlyWithPasscode rule stores the refused lower
	 * quantity here until the passcode dialog's Finally clears it.
	 */
	public double RequestedPasscodeQtyCases = -1;
	public double RequestedPasscodeQtyUnits = -1;
	/**
	 * When above zero, a remainder smaller than this percent of MultiplyUOM counts as a whole
	 * multiple; otherwise the document type's threshold applies.
	 */
	public double MultiplyUOMPercent;
	/**
	 * Quantities accepted with a decrease reason; -1 until the reason dialog or SetQtysAsPlanned
	 * sets them.
	 */
	public double LastApprovedQtyUnits = -1;
	public double LastApprovedQtyCases = -1;
	/**
	 * Quantities recorded by UpdateLastCheckedQuantities and compared in
	 * IsQuantityChangedAndNotCheckedYet.
	 */
	public double LastCheckedQtyUnits = -1;
	public double LastCheckedQtyCases = -1;

	private String m_MatrixSaleRowID = "";

	private String m_MatrixSaleColumnID = "";

	public double CostPrice;
	public double MinimumProfitPercent;
	public double PurchaseTax;
	public double TotalWeight;
	// Last total entered in the price/quantity/discount dialogs for this line.
	public double enteredTotal;
	/**
	 * Part of the quantity in units counted apart from the warehouse; getWarehouseQuantity
	 * subtracts it.
	 */
	public double CageQuantity;
	public double DefaultWeight;
	public double DefaultPrice;
	/**
	 * Used instead of the document type's multiply rule when that rule is UseLineParameter.
	 */
	public DocType.eMultiplyUOM MultiplyUOMType = DocType.eMultiplyUOM.NoMultiply;
	/**
	 * Minimum regular plus bonus quantity AddQuantity enforces when checks are on; zero turns it
	 * off.
	 */
	public double MinimumQty;
	/**
	 * -1 until HasPricingManualConditionOnView computes it, then 0 or 1.
	 */
	private int HasManualCondition = -1;
	public double LastBuyQuantityForCalculatingGetProduct;
	public double QtyOnHand;
	// "הפקדה"
	public String DepositProductId = "";
	/** Deposit units carried by one unit of the product; 1 unless the product file gives another. */
	private int unitsFactor = 1;
	/** On a single-row deposit line, the amount each product sharing the line adds to it. */
	private DepositLineHelper.DepositBalance depositBalance;

	private List<Serial> m_Serials;

	private List<AProductDiscountLine> m_DiscountDetails = null;

	public double ExtraQtyCases;
	public double ExtraQtyUnits;
	/**
	 * Cached by getPromotionColor; stays null when no color applies, so that case is worked out
	 * again on each call.
	 */
	private ePromotionColor m_PromotionColor = null;

	public boolean IsCancelGradedDiscountLimit = false;

	/**
	 * When true, GetScaleValuesByPromotionLevel turns the pricing conditions' scale records into
	 * promotion levels.
	 */
	private boolean IsSapPricingScaleValues = false;

	private Map<String, PromotionLevel2.ValueType> m_FirstPromotionLevelType = null;

	public boolean IsFromPlanned = false;

	/**
	 * Whether the max-quantity alert was shown since the quantity last fell back within the limit.
	 */
	private boolean MaxQtyAlertWasShown = false;

	/**
	 * Cells of a matrix sale as a map of row maps of cell lines; SetNewDisc and MatrixSaleIterator
	 * visit every cell.
	 */
	public Map<String, Map<String, DocumentLine>> matrixSaleData = null;

	public eMaxQtyOption MaxqtyOption = eMaxQtyOption.None;

	public PlannedDocumentLine.eModificationFlag PlannedLineModificationFlag = PlannedDocumentLine.eModificationFlag.AllAllowed;
	public PlannedDocumentLine.eModificationFlag PlannedLineBonusModificationFlag = PlannedDocumentLine.eModificationFlag.AllAllowed;

	public eMinimumProfitModificationFlag MinimumProfitModificationFlag = eMinimumProfitModificationFlag.BlockAndAlert;

	/**
	 * Promotion type given to the line per promotion id; null or empty means no promotion, which
	 * many checks here test for.
	 */
	public volatile Map<String, PromotionLevel2.ValueType> GivenPromotionTypeForPromotion = null; // Map to know what was the promotion for the item

	public Map<String, PromotionLevel2> GivenPromotionLevelForPromotion = null;

	public Map<String, Integer> GivenPromotionLevelBuyFromQtField = null;
	public PromotionLevel2.AvailabilityState PromotionMode = PromotionLevel2.AvailabilityState.NotAvailable;

	public eDuplicateType DuplicateType = eDuplicateType.NotDuplicated;
	public KitManager.KitRole KitStatus = KitManager.KitRole.None;
	public ProductDiscountsDetailsDialog.eLineStatusChange DiscountLineStatusChangeFlag = ProductDiscountsDetailsDialog.eLineStatusChange.NoChange;

	public List<String> SubCategoriesIDs = null;
	public List<PromotionIndicator> PromotionIndexs = null;

	public int OccurrenceNumber = 0;
	/**
	 * Occurrence of the product line this line belongs to; -1 for an ordinary line, and
	 * IsDepositOf matches it against the product line's OccurrenceNumber.
	 */
	public int RelatedProductOccurrenceNumber = sf_DefaultRelatedProductOccurrenceNumber;
	public int SortOrder = 0;
	public int PrintSortOrder = -1;

	public String DecreasePlanReasonId = "";
	public String BonusDecreasePlanReasonId = "";
	/**
	 * Product id a deposit row belongs to, matched in IsDepositOf together with
	 * RelatedProductOccurrenceNumber.
	 */
	public String ReLatedProduct;
	/**
	 * Product id this line's bonus is tied to; while another line names this product here and
	 * RelateBonus is 1, AddQuantity will not let this line fall to zero.
	 */
	public String ManualRelatedProdForBonus = "";

	public String PackageId = "";
	public String PackageName = "";
	public String unitText = "";
	public boolean IsPackageSelectedManualy = false;
	/**
	 * getFirstPromotinId reads the first entry and AddPromotionId adds an id only once.
	 */
	public List<String> PromotionIDOut = new ArrayList<String>();// מעודכן בכל שורה שעליה ניתנת הנחה

	/**
	 * -1 until a decrease below plan has been approved. A quantity equal to the stored value
	 * passes without another passcode. Both values start at -1 until a setter assigns them.
	 */
	private double m_LastApprovedDecreaseQuantityCases = -1;
	private double m_LastApprovedDecreaseQuantityUnits = -1;
	public boolean IsApprovedWeightDialog;

	public String RowID = "";
	private List<ProductWeight> ProductWeights = new ArrayList<ProductWeight>();

	/**
	 * Null until InitPricingConditionData; most pricing accessors return empty values while it is
	 * null, but ResetPricingSubTotalValue and AddPricingSubTotalValue need it set first.
	 */
	private PricingConditionLineData pricingData;
	private boolean isUseMatrixSale = false;
	private double basedOnQtyInUnits;

	private int itemRemarkBehav;

	/**
	 * Snapshot from setCheckedPriceAndDisk: original base price, price, net price, manual
	 * discount, product discount and original item discount in slots 0 to 5; null until the first
	 * check.
	 */
	private double[] lastCheckedPricAndDisc;

	private String manualChangesGroupId;
	/**
	 * Set once the price-exception passcode is accepted; nothing in the class clears it, so the
	 * line is not asked again.
	 */
	private boolean allowPriceException;
	/**
	 * Passcode for prices under the minimum or the original price; empty turns those requests off.
	 */
	public String priceExceptionPassword;

	private CheckoutDealsProduct m_CheckoutDealsProduct;

	public eBudgetType BudgetType = eBudgetType.None;

	/**
	 * Assigns the four quantities as given, without the absolute value the setters apply and
	 * without any rule.
	 */
	public DocumentLine(double quantityInUnits, double freeQuantityInUnits,
			double quantityInCases, double freeQuantityInCases) {
		{
			QtyUnits = quantityInUnits;
			QtyUnitsBonus = freeQuantityInUnits;
			QtyCases = quantityInCases;
			QtyCasesBonus = freeQuantityInCases;
		}
	}

	public DocumentLine() {
		// Keep this Empty
	}

	/**
	 * Copies the line and everything it references through an in-memory serialization round trip,
	 * so the copy shares no maps or lists with this line and its transient document is null. Any
	 * failure is printed and null returned, so callers must check.
	 */
	public DocumentLine DeepClone() {
		// serialization of object
		ByteArrayOutputStream bos = null;
		ObjectOutputStream out = null;
		ObjectInputStream in = null;
		DocumentLine newLine = null;
		try {
			bos = new ByteArrayOutputStream();
			out = new ObjectOutputStream(bos);
			out.writeObject(this);
			out.flush();

			ByteArrayInputStream bais = new ByteArrayInputStream(
					bos.toByteArray());
			in = new ObjectInputStream(bais);
			newLine = (DocumentLine) in.readObject();
		} catch (Exception e1) {
			System.out.println("Exception in main = " + e1);
		} finally {

			try {
				if (out != null)
					out.close();
				if (in != null)
					in.close();
			} catch (IOException e) {
			}

		}
		return newLine;
	}

	/**
	 * Splits a unit count into whole cases and leftover units and stores them as the document type
	 * allows, by direct assignment without AddQuantity's rules; QtyPerCase must be positive.
	 */
	public void SetQuantityFromUnits(double quantityInUnits, Document doc) {

		// Truncates toward zero: 25 units at 12 a case give 2 cases and 1 unit.
		int realQtyCases = (int) (quantityInUnits / QtyPerCase);
		double leftQtyUnits = quantityInUnits - QtyPerCase * realQtyCases;
		// Units-only types keep all 25 as units and leave cases; cases-only types store 2 cases,
		// drop the unit and leave units; otherwise both halves are replaced.
		if (docTypeOf(doc).AllowQtPackage == 0 && docTypeOf(doc).AllowQtUnit == 1) {
			setQtyUnits(quantityInUnits);
		} else if (docTypeOf(doc).AllowQtPackage == 1
				&& docTypeOf(doc).AllowQtUnit == 0) {
			setQtyCases(realQtyCases);
		} else {
			setQtyUnits(leftQtyUnits);
			setQtyCases(realQtyCases);
		}

	}

	public void SetQuantityByType(double i_Quantity, boolean i_UnitType,
			Document doc) {
		if (i_UnitType) {
			SetQuantityFromUnits(i_Quantity, doc);
		} else {
			SetQuantityFromCases(i_Quantity, doc);
		}
	}

	/**
	 * With units only allowed, 3 cases of 12 become 36 units and cases are left; otherwise the
	 * cases are stored and units cleared.
	 */
	public void SetQuantityFromCases(double quantityInCases, Document doc) {
		double quantityInUnits = QtyPerCase * quantityInCases;
		if (docTypeOf(doc).AllowQtPackage == 0 && docTypeOf(doc).AllowQtUnit == 1) {
			setQtyUnits(quantityInUnits);
		} else {
			setQtyCases(quantityInCases);
			setQtyUnits(0);
		}
	}

	/**
	 * Like SetQuantityFromUnits but through AddQuantity with checks on and saving rules off;
	 * returns an error text or an empty string, while AddQuantity's own alert texts are dropped.
	 */
	public String SetQtysCalculatedFromUnits(double quantityInUnits,
			DocType currentDocType, Document doc) {
		String errorText = "";
		try {
			int realQtyCases = (int) (quantityInUnits / QtyPerCase);
			double leftQtyUnits = quantityInUnits - QtyPerCase * realQtyCases;
			if (currentDocType.AllowQtPackage == 0
					&& currentDocType.AllowQtUnit == 1) {
				SetQtyUnits(quantityInUnits, true, false, doc);
			} else if (currentDocType.AllowQtPackage == 1
					&& currentDocType.AllowQtUnit == 0) {
				// Cases-only types refuse a remainder: 25 units at 12 a case return the divide
				// message and change nothing.
				if (leftQtyUnits != 0) {
					errorText = ASKIApp.getContext().getString(
							R.string.divideByCase);
					return errorText;
				}
				SetQtyCases(realQtyCases, true, false, doc);
			} else {
				// Cases go first, so the units call's maximum check already counts the new cases.
				SetQtyCases(realQtyCases, true, false, doc);
				SetQtyUnits(leftQtyUnits, true, false, doc);
			}
		} catch (Exception e) {
			// Any exception yields the generic message; a half already set by then keeps its new
			// value.
			errorText = ASKIApp.getContext().getString(
					R.string.actionNotPerformed);

		}
		return errorText;
	}

	public String SetQtysCalculatedFromUnits(double quantityInUnits, Document doc) {
		return SetQtysCalculatedFromUnits(quantityInUnits, docTypeOf(doc), doc);
	}

	/**
	 * Passes isCheckPlanQty as AddQuantity's alert flag and isForPlannedDoc as its save-with-alert
	 * flag, which turns on the planned-line and return-history rules; returns the alert text.
	 */
	public String SetQtyUnits(double qtyUnits, boolean isCheckPlanQty,
			boolean isForPlannedDoc, IDataChangedListener i_ListenerToCall, BaseDocument document) {
		return AddQty(qtyUnits, false, isCheckPlanQty, isForPlannedDoc, i_ListenerToCall, document);
	}

	public String SetQtyCases(double qtyCases, boolean isCheckPlanQty,
			boolean isForPlannedDoc, IDataChangedListener i_ListenerToCall, BaseDocument document) {
		return AddQty(qtyCases, true, isCheckPlanQty, isForPlannedDoc, i_ListenerToCall, document);
	}

	/**
	 * Same as the overload with a listener, with none, so no change event or passcode request is
	 * sent.
	 */
	public String SetQtyUnits(double i_Qty, boolean i_IsCheckPlanQty,
			boolean i_IsForPlannedDoc, BaseDocument instance) {
		return SetQtyUnits(i_Qty, i_IsCheckPlanQty,
				i_IsForPlannedDoc, null, instance);
	}

	public String SetQtyCases(double i_Qty, boolean i_IsCheckPlanQty,
			boolean i_IsForPlannedDoc, BaseDocument instance) {
		return SetQtyCases(i_Qty, i_IsCheckPlanQty,
				i_IsForPlannedDoc, null, instance);
	}

    /**
     * Direct assignment: no planned-line rule, event or document registration, unlike
     * SetQuantityBonus.
     */
    public void SetQtyUnitsBonus(double qtyUnitsBouns) {
        QtyUnitsBonus = qtyUnitsBouns;
    }

	public void SetQtyCasesBonus(double qtyCaseBouns) {
		QtyCasesBonus = qtyCaseBouns;
	}

	/**
	 * False when the deal quantity would exceed DealBalance; the value is then left unchanged.
	 */
	public boolean SetFromDealQtyCase(double FromDealQty) {
		return AddFromShiryunQty(FromDealQty, true);
	}
	

	public boolean SetFromDealQtyUnits(double FromDealQty) {
		return AddFromShiryunQty(FromDealQty, false);
	}

	public double GetPlannedQtyUnits() {
		return PlannedQtyUnits;
	}

	public double GetPlannedQtyCases() {
		return PlannedQtyCases;
	}

	/**
	 * Weight pricing with the flag gives the weight in the slot getQuantityByQtyType picks; with
	 * IsAllowBonus 2 an AsBonus line gives zero since its quantity counts as bonus; otherwise the
	 * stored units.
	 */
	public double GetQtyUnitsByParameter(DocType currentDoc,
			boolean isMultiplyUOMByParameter, BaseDocument doc) {
		double result = 0;
		if (isMultiplyUOMByParameter
				&& getPriceCalculationMethod(doc) == ePriceCalculationMethod.Weight) {
			result = getQuantityByQtyType(currentDoc, eQuantityType.Units, doc);
		} else if (currentDoc.IsAllowBonus == 2) {
			if (DuplicateType != eDuplicateType.AsBonus) {
				result = getQtyUnits();
			}
		} else {
			result = getQtyUnits();
		}

		return result;
	}

	public double GetQtyCasesByParameter(DocType currentDoc,
			boolean isMultiplyUOMByParameter, BaseDocument doc) {
		double result = 0;
		if (isMultiplyUOMByParameter
				&& getPriceCalculationMethod(doc) == ePriceCalculationMethod.Weight) {
			result = getQuantityByQtyType(currentDoc, eQuantityType.Cases, doc);
		} else if (currentDoc.IsAllowBonus == 2) {
			if (DuplicateType != eDuplicateType.AsBonus) {
				result = getQtyCases();
			}
		} else {
			result = getQtyCases();
		}
		return result;
	}

	public double getQtyUnits() {
		return QtyUnits;
	}

	/**
	 * Same choice as the unsigned getter, without the bonus-mode branch, times sign: 5 units on a
	 * returned line give -5.
	 */
	public double getSignedQtyUnits(DocType currentDoc,
			boolean isMultiplyUOMByParameter, BaseDocument doc) {
		double result = 0;
		if (isMultiplyUOMByParameter
				&& getPriceCalculationMethod(doc) == ePriceCalculationMethod.Weight) {
			result = getQuantityByQtyType(currentDoc, eQuantityType.Units, doc);
		} else {
			result = getQtyUnits();
		}
		return result * getSign();
	}

	/**
	 * Passes no document type and a false flag, so the weight branch never runs and the missing
	 * type is never read.
	 */
	public double getSignedQtyUnits(BaseDocument document) {
		return getSignedQtyUnits(null, false, document);
	}

	public double getQtyCases() {
		return QtyCases;
	}

	public double getSignedQtyCases(BaseDocument document) {
		return getSignedQtyCases(null, false, document);
	}

	public double getSignedQtyCases(DocType currentDoc,
			boolean isMultiplyUOMByParameter, BaseDocument doc) {
		double result = 0;
		if (isMultiplyUOMByParameter
				&& getPriceCalculationMethod(doc) == ePriceCalculationMethod.Weight) {
			result = getQuantityByQtyType(currentDoc, eQuantityType.Cases, doc);
		} else {
			result = getQtyCases();
		}
		return result * getSign();
	}

	public double GetQtyUnitsBonus() {
		return QtyUnitsBonus;
	}

	public double GetSignedQtyUnitsBonus() {
		return GetQtyUnitsBonus() * getSign();
	}

	/**
	 * Mirror of GetQtyUnitsByParameter: with IsAllowBonus 2 an AsBonus line reports its regular
	 * units as bonus and other lines report zero; otherwise the bonus field.
	 */
	public double GetQtyUnitsBonusByParameter(DocType currentDoc) {
		double result = 0;
		if (currentDoc.IsAllowBonus == 2) {
			if (DuplicateType == eDuplicateType.AsBonus) {
				result = getQtyUnits();
			}
		} else {
			result = GetQtyUnitsBonus();
		}
		return result;
	}

	public double GetQtyCasesBonusByParameter(DocType currentDoc) {
		double result = 0;
		if (currentDoc.IsAllowBonus == 2) {
			if (DuplicateType == eDuplicateType.AsBonus) {
				result = getQtyCases();
			}
		} else {
			result = GetQtyCasesBonus();
		}

		return result;
	}

	public double GetQtyCasesBonus() {
		return QtyCasesBonus;
	}

	public double GetSignedQtyCasesBonus() {
		return GetQtyCasesBonus() * getSign();
	}

	public double GetFromDealQtyCase() {
		return FromDealQtyCase;
	}

	public double GetFromDealQtyUnits() {
		return FromDealQtyUnits;
	}

	/**
	 * Integer products show the quantity truncated toward zero, 2.7 as 2; weight products go
	 * through the number format.
	 */
	public String GetQtyUnitsStr() {
		String ret;
		if (!IsDecimalQuantity())
			ret = "" + (int) getQtyUnits();
		else
			ret = AppUtils.getNumberFormat()
					.format(getQtyUnits()).toString();

		return ret;
	}

	public String GetQtyCasesStr() {
		String ret;
		if (!IsDecimalQuantity())
			ret = "" + (int) getQtyCases();
		else
			ret = AppUtils.getNumberFormat()
					.format(getQtyCases()).toString();

		return ret;
	}

	/**
	 * Same as GetQtyCasesStr but formats decimals through formatQuantity.
	 */
	public String GetQtyCasesByType() {
		String ret;
		if (!IsDecimalQuantity())
			ret = "" + (int) getQtyCases();
		else
			ret = AppUtils.formatQuantity(getQtyCases());

		return ret;
	}

	public String GetQtyUnitsByType() {
		String ret;
		if (!IsDecimalQuantity())
			ret = "" + (int) getQtyUnits();
		else
			ret = AppUtils.formatQuantity(QtyUnits);

		return ret;
	}

	public String GetQtyCasesBonusByType() {
		String ret;
		if (!IsDecimalQuantity())
			ret = "" + (int) QtyCasesBonus;
		else
			ret = AppUtils.formatQuantity(QtyCasesBonus);

		return ret;
	}

	public String GetQtyUnitsBonusByType() {
		String ret;
		if (!IsDecimalQuantity())
			ret = "" + (int) QtyUnitsBonus;
		else
			ret = AppUtils.formatQuantity(QtyUnitsBonus);

		return ret;
	}

	public String GetFromDealQtyCaseByType() {
		String ret;
		if (!IsDecimalQuantity())
			ret = "" + (int) FromDealQtyCase;
		else
			ret = AppUtils.formatQuantity(FromDealQtyCase);

		return ret;
	}

	public String GetFromDealQtyUnitsByType() {
		String ret;
		if (!IsDecimalQuantity())
			ret = "" + (int) FromDealQtyUnits;
		else
			ret = AppUtils.formatQuantity(FromDealQtyUnits);

		return ret;
	}

	public String GetQtyUnitsBonusStr() {
		String ret;
		if (!IsDecimalQuantity())
			ret = "" + (int) QtyUnitsBonus;
		else
			ret = AppUtils.getNumberFormat()
					.format(QtyUnitsBonus).toString();

		return ret;
	}

	public String GetQtyCasesBonusStr() {
		String ret;
		if (!IsDecimalQuantity())
			ret = "" + (int) QtyCasesBonus;
		else
			ret = AppUtils.getNumberFormat()
					.format(QtyCasesBonus).toString();

		return ret;
	}

	public String GetFromDealQtyCaseStr() {
		String ret;
		if (!IsDecimalQuantity())
			ret = "" + (int) FromDealQtyCase;
		else
			ret = AppUtils.getNumberFormat()
					.format(FromDealQtyCase).toString();

		return ret;
	}

	public String GetFromDealQtyUnitsStr() {
		String ret;
		if (!IsDecimalQuantity())
			ret = "" + (int) FromDealQtyUnits;
		else
			ret = AppUtils.getNumberFormat()
					.format(FromDealQtyUnits).toString();

		return ret;
	}

	/**
	 * Balance less the deal quantity in units: a balance of 48 with 1 case of 12 and 6 units taken
	 * shows 30.
	 */
	public String GetDealCalculatedBalanceStr() {
		String ret;
		double DealCalculatedBalance = this.DealBalance
				- this.GetFromDealInUnits();
		if (!IsDecimalQuantity())
			ret = "" + (int) DealCalculatedBalance;
		else
			ret = AppUtils.getNumberFormat()
					.format(DealCalculatedBalance).toString();

		return ret;
	}

	public String GetDealBalanceStr() {
		String ret;
		if (!IsDecimalQuantity())
			ret = "" + (int) DealBalance;
		else
			ret = AppUtils.getNumberFormat()
					.format(DealBalance).toString();

		return ret;
	}

	/**
	 * Deal cases in units plus deal units.
	 */
	public double GetFromDealInUnits() {
		return FromDealQtyUnits + FromDealQtyCase * QtyPerCase;
	}

	/**
	 * Gross amount before any discount and without sign: 2 cases of 12 plus 3 units at 1.5 give
	 * 40.5.
	 */
	public double GetAmountValue() {
		return (getQtyUnits() + getQtyCases() * QtyPerCase) * Price;
	}


    /**
     * Same amount with each half carrying the line's sign, so a returned line gives a negative
     * value.
     */
    public double GetSignedAmountValue(BaseDocument document) {
        return (getSignedQtyUnits(document) + getSignedQtyCases(document) * QtyPerCase) * Price;
    }

    public boolean IsHaveReqularOrBonusQuantities() {
        return getQtyCases() != 0 || getQtyUnits() != 0 || QtyCasesBonus != 0 || QtyUnitsBonus != 0;
    }

    public boolean IsHaveBonusQuantities() {
        return QtyCasesBonus != 0 || QtyUnitsBonus != 0;
    }

    public boolean HaveQtys() {
        return HaveQtys(true);
    }

    /**
     * True when any regular, bonus, deal, cage, extra, damaged or based quantity is non-zero, and
     * with the flag also when any planned quantity is.
     */
    public boolean HaveQtys(boolean bWithPlanQty) {
        return getQtyCases() != 0 || getQtyUnits() != 0 || QtyCasesBonus != 0 || QtyUnitsBonus != 0 ||
                FromDealQtyCase != 0 || FromDealQtyUnits != 0 || CageQuantity != 0 || ExtraQtyCases != 0 ||
                ExtraQtyUnits != 0 || (bWithPlanQty && (PlannedQtyCases != 0 || PlannedQtyCasesBonus != 0 ||
                PlannedQtyUnits != 0 || PlannedQtyUnitsBonus != 0)) ||
                QtyDmgCases != 0 || QtyDmgUnits != 0 || (BasedQtyInUnits != 0) || (BasedQtyDmgInUnits != 0);
    }

    public boolean HaveRealQtys() {
        return getQtyCases() != 0 || getQtyUnits() != 0;
    }

    public boolean HaveFromDealQty() {
        return FromDealQtyCase != 0 || FromDealQtyUnits != 0;
    }

    /**
     * An empty code and the code -1 both count as no reason.
     */
    public boolean HaveReturnReason() {
        return ReturnReason != null && (!(ReturnReason.equals("")) && !(ReturnReason.equals("-1")));
    }

    /**
     * Remark must not be null here.
     */
    public boolean HaveRemark() {
        return (!(Remark.equals("")));
    }

    /**
     * Result is a fraction from 0 to 1, not a percent; multiply by 100 to show it.
     */
    public double GetTotalDiscount(boolean bouseTwoDiscount, BaseDocument document)
    {
        return calculateTotalDiscount(ManualDiscount, bouseTwoDiscount, document);
    }

    private double calculateTotalDiscount(double _ManualDiscount, boolean bouseTwoDiscount, BaseDocument document)
    {
        return calculateTotalDiscount(_ManualDiscount, bouseTwoDiscount, Discounts, document);
    }

    // The passed discount is used as the product discount.
    synchronized private Double calculateTotalDiscount(Double _ManualDiscount, boolean bouseTwoDiscount, double discount, BaseDocument document)
    {
        double productDiscounts = 1- (discount/100.0);
        double manualDiscounts = 1 - (_ManualDiscount/100.0);

        double discountReturned = productDiscounts * manualDiscounts;
        if(!IsReadOnly && (AppHash.Instance().DisplayCustDiscOnLine || bouseTwoDiscount))
        {
            double customerDiscount = 1 - (CustomerDiscounts/100.0);
            discountReturned *= customerDiscount;
        }

        if(!IsReadOnly && bouseTwoDiscount && isCashDiscountOf(document))
          {
              double cashDiscountPercent = 1 - (CashDiscount / 100.0);
              discountReturned *= cashDiscountPercent;
          }
        // The final subtraction works on BigDecimal forms of the values rather than on raw
        // doubles.
        return BigDecimal.valueOf(1).subtract(BigDecimal.valueOf(discountReturned)).doubleValue();
    }

    /**
     * Product and manual discounts only, ignoring customer and cash discount and read-only state.
     */
    private double calculateTotalDiscountOnlyLine()
    {
        double productDiscounts = 1 - (Discounts/100.0);
        double manualDiscounts = 1 - (ManualDiscount/100.0);

        double discountReturned = productDiscounts * manualDiscounts;
        return 1 - discountReturned;
    }

    /**
     * As the full calculation without cash discount, in plain double arithmetic.
     */
    private double calculateTotalDiscountWithoutCashDiscount(double _ManualDiscount, boolean bouseTwoDiscount)
    {
        double productDiscounts = 1- (Discounts/100);
        double manualDiscounts = 1 - (_ManualDiscount/100);

        double discountReturned = productDiscounts * manualDiscounts;
        if(!IsReadOnly && (AppHash.Instance().DisplayCustDiscOnLine || bouseTwoDiscount))
        {
            double customerDiscount = 1 - (CustomerDiscounts/100);
            discountReturned *= customerDiscount;
        }
        return 1 - discountReturned;
    }

    /**
     * Cash discount as a fraction, 5 percent as 0.05, or 0 when the document is not a
     * cash-discount one.
     */
    public double GetCashDiscount(Document document)
    {
        double cashDiscount = 0.0;
        if(isCashDiscountOf(document)) {
            cashDiscount = CashDiscount / 100;
        }
        return cashDiscount;
    }

    // calculate price for discount from the original base price
    public double CalculatePriceForDiscount(double newItemDisc, Document document){
        return CalculatePriceForDiscount(newItemDisc, OriginalBasePrice, document);
    }

    /**
     * The Price parameter, not the field, is the base. Without the pricing mode, the new discount
     * is compounded with the others as manual discount: base 100, product discount 10 and new 5
     * give 14.5 percent and 85.5. In the pricing mode the new percent is used alone.
     */
    public double CalculatePriceForDiscount(double newItemDisc, double Price, Document document){
        double usedPercent;
        if(AppHash.Instance().UseSapPricingMode == AppHash.eSapPricingOption.None.getIndex())
        {
            double dDiscount = calculateTotalDiscount(newItemDisc, false, document);
            usedPercent = dDiscount * 100.0;
        }
        else
        {
            usedPercent = newItemDisc;
        }

        return Price * (1 - usedPercent / 100.0);
    }

    /**
     * Price of a full case: 2.5 a unit at 12 a case gives 30.
     */
    public double GetCasePrice()
    {
        return Price * QtyPerCase;
    }
    public double GetNetCasePrice()
    {
        return NetPrice * QtyPerCase;
    }

    public void SetNetPrice(double _NetPrice) 
    	{ 
    		NetPrice = _NetPrice;
    	}

    /**
     * Applies the total discount to Price, rounds half up to the configured digits and stores the
     * result in NetPrice: 19.99 with 0.145 off gives 17.09145, kept as 17.09 with 2 digits.
     */
    public double GetNetPrice(boolean bouseTwoDiscount, BaseDocument document)
    {
        double netPrice = Price;

        double dTotalDiscount = GetTotalDiscount(bouseTwoDiscount, document);
        // BigDecimal keeps the product and the difference from picking up binary fractions before
        // rounding.
        double dPoductDiscoutSum = BigDecimal.valueOf(netPrice).multiply(BigDecimal.valueOf(dTotalDiscount)).doubleValue();
        netPrice = BigDecimal.valueOf(netPrice).subtract(BigDecimal.valueOf(dPoductDiscoutSum)).doubleValue();


        NetPrice = netPrice;

        NetPrice = AppUtils.roundHalfUp(NetPrice, AppHash.Instance().DecimalDigitCalc);

        return NetPrice;
    }

    /**
     * Gross total of regular quantities at Price.
     */
    public double getTotalPrice()
    {
        return QtyUnits * Price + QtyCases * QtyPerCase * Price;
    }

    /**
     * Net total; calling it also refreshes NetPrice.
     */
    public double getTotalPriceWithDiscount(Document document)
    {
        double price = GetNetPrice(false, document);
        return QtyUnits * price + QtyCases * QtyPerCase * price;
    }

    /**
     * Net price from the original base price and original item discount with no manual discount,
     * rounded as GetNetPrice rounds; NetPrice is not touched.
     */
    public double getOriginalNetPrice(boolean bouseTwoDiscount, BaseDocument document) {
        Double dRealItemDiscount = calculateTotalDiscount(0.0d, bouseTwoDiscount, OriginalItemDisc, document);
        double netPrice = OriginalBasePrice;
        return AppUtils.roundHalfUp((netPrice - dRealItemDiscount * netPrice), AppHash.Instance().DecimalDigitCalc);
    }

    /**
     * Net price from product and manual discount only; overwrites NetPrice.
     */
    public double GetNetPriceOnlyLine()
    {
        double dTotalDiscount = calculateTotalDiscountOnlyLine();
        NetPrice = Price - (dTotalDiscount * Price);

        NetPrice = AppUtils.roundHalfUp(NetPrice, AppHash.Instance().DecimalDigitCalc);

        return NetPrice;
    }

    /**
     * Returns the value without storing it in NetPrice.
     */
    public double GetNetPriceWithoutCashDiscount(boolean bouseTwoDiscount)
    {
        double dTotalDiscount = calculateTotalDiscountWithoutCashDiscount(ManualDiscount, bouseTwoDiscount);
        double result = Price - (dTotalDiscount * Price);
        result = AppUtils.roundHalfUp(result, AppHash.Instance().DecimalDigitCalc);

        return result;
    }

    public double getTypedQtyByParameters(DocType docType, BaseDocument document) {
        return getTypedQtyByParameters(docType, false, document);
    }

    /**
     * Both halves allowed gives all units, cases only gives cases, units only gives units, and
     * neither keeps all units: 2 cases of 12 plus 3 units give 27, 2 or 3.
     */
    public double getTypedQtyByParameters(DocType docType, boolean isSigned, BaseDocument document) {
        double documentDocumentLineQty;
        documentDocumentLineQty = isSigned?  GetSignedQtyInUnits(document):GetQtyInUnits();

        if (1 == docType.AllowQtPackage && 1 == docType.AllowQtUnit) {
            // Product - may save boxes and units separated
            documentDocumentLineQty = isSigned?  GetSignedQtyInUnits(document):GetQtyInUnits();
        } else if (1 == docType.AllowQtPackage) {
            // accept cases only
            documentDocumentLineQty = isSigned ? getSignedQtyCases(document) : getQtyCases();
        } else if (1 == docType.AllowQtUnit) {
            // accept units only
            documentDocumentLineQty = isSigned ? getSignedQtyUnits(document) : getQtyUnits();
        }
        return documentDocumentLineQty;

    }

    /**
     * Same selection over the deal quantities.
     */
    public double getFromTypedDealQtyByParameters(DocType docType) {
        double documentDocumentLineQty;
        documentDocumentLineQty = GetFromDealInUnits();

        if (1 == docType.AllowQtPackage && 1 == docType.AllowQtUnit) {
            // Product - may save boxes and units separated
            documentDocumentLineQty = GetFromDealInUnits();
        } else if (1 == docType.AllowQtPackage) {
            // accept cases only
            documentDocumentLineQty = GetFromDealQtyCase();
        } else if (1 == docType.AllowQtUnit) {
            // accept units only
            documentDocumentLineQty = GetFromDealQtyUnits();
        }
        return documentDocumentLineQty;

    }


    public double getTypedBonusQtyByParameters(DocType docType) {
        return getTypedBonusQtyByParameters(docType, false);
    }

    /**
     * Same selection over the bonus quantities.
     */
    public double getTypedBonusQtyByParameters(DocType docType, boolean isSigned) {
        double documentDocumentLineQty;
        documentDocumentLineQty = isSigned?  GetSignedBonusQtyInUnits() : GetBonusQtyInUnits();

        if (1 == docType.AllowQtPackage && 1 == docType.AllowQtUnit) {
            // Product - may save boxes and units separated
            documentDocumentLineQty = isSigned?  GetSignedBonusQtyInUnits() : GetBonusQtyInUnits();
        } else if (1 == docType.AllowQtPackage) {
            // accept cases only
            documentDocumentLineQty = isSigned?  GetSignedQtyCasesBonus() : GetQtyCasesBonus();
        } else if (1 == docType.AllowQtUnit) {
            // accept units only
            documentDocumentLineQty = isSigned?  GetSignedQtyUnitsBonus() : GetQtyUnitsBonus();
        }
        return documentDocumentLineQty;

    }

    /**
     * Whole cases only: 2 cases plus 15 units at 12 a case give 3, and the 3 spare units are
     * dropped.
     */
    public double GetQtyInCase()
    {
        return getQtyCases() + Math.floor(getQtyUnits() / QtyPerCase);
    }

    public double GetQtyInUnits()
    {
        return (getQtyCases() * QtyPerCase) + getQtyUnits();
    }

    public double getQuantity()
    {
        return GetQtyInUnits();
    }

    public double GetSignedQtyInUnits(BaseDocument document) {
        return (getSignedQtyCases(document) * QtyPerCase) + getSignedQtyUnits(document);
    }

    /**
     * Damaged cases in units plus damaged units.
     */
    public double GetQtyDmgInUnits()
    {
        return (QtyDmgCases * QtyPerCase) + QtyDmgUnits;
    }

    public double GetExtraQtyInUnits()
    {
        double result = ExtraQtyCases * QtyPerCase + ExtraQtyUnits;

        return result;
    }

    /**
     * Bonus cases in units plus bonus units: 1 case of 12 and 2 units give 14.
     */
    public double GetBonusQtyInUnits() {
        return (QtyCasesBonus * QtyPerCase) + QtyUnitsBonus;
    }

    public double GetQtyPerCase() {
        return QtyPerCase;
    }

    public double GetSignedBonusQtyInUnits() {
        return GetBonusQtyInUnits() * getSign();
    }

    /**
     * Sets both bonus halves, then pulls them back toward the plan by the bonus modification flag;
     * returns the last refusal text, or empty. The listener and the document hear of it only when
     * the final values differ from those before the call.
     */
    public String SetQuantityBonus(double iQtyCases, double iQtyUnits,
                                   IDataChangedListener dataChangedListener, Document document) {
        double oldQtyCases = QtyCasesBonus;
        double oldQtyUnits = QtyUnitsBonus;
        QtyCasesBonus = iQtyCases;
        QtyUnitsBonus = iQtyUnits;
        String massage = "";

        if (IsPlannedLine) {
            // Under AddOnly, a planned bonus of 2 cases with a request of 1 goes back to 2 with
            // CantDecreaseQuantity; the values then equal the old ones, so no event is sent.
            switch (PlannedLineBonusModificationFlag) {
                case NothingAlloed:
                    if (PlannedQtyCasesBonus != QtyCasesBonus) {
                        QtyCasesBonus = PlannedQtyCasesBonus;
                        massage = ASKIApp.getContext().getString(R.string.CantChangeQuantityAtAll);

                    }
                    if (PlannedQtyUnitsBonus != QtyUnitsBonus) {
                        QtyUnitsBonus = PlannedQtyUnitsBonus;
                        massage = ASKIApp.getContext().getString(R.string.CantChangeQuantityAtAll);

                    }
                    break;
                case AddOnly:
                    if (PlannedQtyCasesBonus > QtyCasesBonus) {
                        QtyCasesBonus = PlannedQtyCasesBonus;
                        massage = ASKIApp.getContext().getString(R.string.CantDecreaseQuantity);
                    }
                    if (PlannedQtyUnitsBonus > QtyUnitsBonus) {
                        QtyUnitsBonus = PlannedQtyUnitsBonus;
                        massage = ASKIApp.getContext().getString(R.string.CantDecreaseQuantity);
                    }
                    break;
                case DecreaseOnly:
                    if (PlannedQtyCasesBonus < QtyCasesBonus) {
                        QtyCasesBonus = PlannedQtyCasesBonus;
                        massage = ASKIApp.getContext().getString(R.string.CantIncreaseQuantity);
                    }
                    if (PlannedQtyUnitsBonus < QtyUnitsBonus) {
                        QtyUnitsBonus = PlannedQtyUnitsBonus;
                        massage = ASKIApp.getContext().getString(R.string.CantIncreaseQuantity);
                    }
                    break;
                case AllAllowed:
                    break;
                // A changed bonus may only be the planned value or zero: planned 4 and request 2
                // go back to 4, while request 0 stays.
                case ElapseOnly:
                    if (QtyCasesBonus != PlannedQtyCasesBonus && QtyCasesBonus != 0) {
                        QtyCasesBonus = PlannedQtyCasesBonus;
                        massage = ASKIApp.getContext().getString(R.string.CantChangeQuantity);

                    } else if (PlannedQtyCasesBonus == 0 && QtyCasesBonus != 0) {
                        QtyCasesBonus = 0;
                        massage = ASKIApp.getContext().getString(R.string.CantChangeQuantity);

                    }
                    if (QtyUnitsBonus != PlannedQtyUnitsBonus && QtyUnitsBonus != 0) {
                        QtyUnitsBonus = PlannedQtyUnitsBonus;
                        massage = ASKIApp.getContext().getString(R.string.CantChangeQuantity);

                    } else if (PlannedQtyUnitsBonus == 0 && QtyUnitsBonus != 0) {
                        QtyUnitsBonus = 0;
                        massage = ASKIApp.getContext().getString(R.string.CantChangeQuantity);

                    }
                    break;
                default:
                    break;
            }
        }
        // Compares with the values before the call, so a request refused back to the same values
        // is silent.
        if (oldQtyCases != QtyCasesBonus || oldQtyUnits != QtyUnitsBonus) {
            if (dataChangedListener != null) {
                dataChangedListener.OnDocumentLineQuantityBonusChanged(this);
            }
            if (document != null) {
                setInsertTime(new Date());
                document.registerLine(this);
            }

        }
        return massage;
    }

    /**
     * Lets ShowMaxQtyAlertIfNeed show its once-only alert again.
     */
    public void ResetAlertFlags() {
        MaxQtyAlertWasShown = false;
    }

    /**
     * Only for the alert options and a defined maximum. When the quantity in units is above the
     * maximum, shows a dialog or toast as configured; with once set it shows only until the
     * quantity falls back within the limit, which clears the flag.
     */
    public void ShowMaxQtyAlertIfNeed(Context context, boolean once, BaseDocument document) {
        if (MaxqtyOption == eMaxQtyOption.Alert || MaxqtyOption == eMaxQtyOption.AlertFromGroup) {
            if (getFinalMaxQty(document) != -1) {
                double dDocumentLineQty = getQtyCases() * QtyPerCase + getQtyUnits();
                if (getFinalMaxQty(document) < dDocumentLineQty) {
                    if (!once || !MaxQtyAlertWasShown) {
                        String alertMsg = ASKIApp.getContext().getString(R.string.Qty_exceeded_max_value_) +
                                getFinalMaxQty(document);
                        if (AppHash.Instance().MaxQtyAlertType == AppHash.eMaxQuantityAlertType.AlertDialog) {
                            AppUtils.showAlertDialog(context, "", alertMsg);
                        } else {
                            AppUtils.showToastMessage(context, alertMsg,
                                    Toast.LENGTH_SHORT);
                        }

                        MaxQtyAlertWasShown = true;
                    }
                } else {
                    MaxQtyAlertWasShown = false;
                }
            }
        }
    }

    public eProductQtyType getQtyType()
    {
        return m_Qtytype;
    }

    public eProductQtyType getWeightMode()
    {
        return getQtyType();
    }

    /**
     * Weight for price-by-weight lines, else all units.
     */
    public double getQuantityByQtyType()
    {
        return m_Qtytype == eProductQtyType.PriceByWeight ? getWeightsQuantity() : GetQtyInUnits();
    }

    /**
     * Zero unless the line is priced by weight; then the weight goes in the units slot when the
     * type allows units, else in the cases slot when it allows cases, and the other slot gives
     * zero.
     */
    public double getQuantityByQtyType(DocType dt, eQuantityType quantityType, BaseDocument document)
    {
        double quantity = 0;
        switch (getPriceCalculationMethod(document))
        {
            case Weight:
                if(dt.AllowQtUnit==1)
                {
                    switch (quantityType)
                    {
                        case Units:
                            quantity = getWeightsQuantity();
                            break;
                    }
                }
                else  if(dt.AllowQtPackage==1)
                {
                    switch (quantityType)
                    {
                        case Cases:
                            quantity = getWeightsQuantity();
                            break;
                        default:
                            break;
                    }
                }
                break;
        }
        return quantity;
    }

    /**
     * Positional pass-through: the second argument selects cases, the third turns on the minimum
     * and multiple checks, the fourth the planned-line and return-history rules, whatever the
     * parameter names say.
     */
    public String AddQty(double dQty, boolean requiresMaxQtyCheck, boolean IsReadOnly, boolean binitQuantity, IDataChangedListener dataChangedListener, BaseDocument document) {
        return AddQuantity(dQty, requiresMaxQtyCheck, IsReadOnly, binitQuantity, dataChangedListener,document).getErrorMessage();
    }

    /**
     * Floors integer products only: 2.75 cases become 2.
     */
    private double roundQuantityDownIfNeeded(Double quantity)
    {
        if (!IsDecimalQuantity())
        {
            quantity = Math.floor(quantity);
        }
        return quantity;
    }

    /**
     * Remainder of a by b, set to zero when small enough to count as a whole multiple. With a
     * percent of 20, a of 25 and b of 12 leave 1, 8.3 percent, so 0; a of 30 leaves 6, 50 percent,
     * so 6.
     */
    public double CalculateModuloForDoublesIncludeThreshold(double a, double b, BaseDocument document)
    {
        double resultMod = AppUtils.remainderOf(a, b);
        if (MultiplyUOMPercent > 0)
        {
            double dTreshold = 0;
            if (a > 0 && b > 0)
            {
                dTreshold = AskiMathUtils.Mult((resultMod / b), 100);
            }

            // A non-positive a or b leaves the threshold at 0, below any positive percent, so the
            // remainder becomes 0.
            if (dTreshold < MultiplyUOMPercent)
            {
                resultMod = 0;
            }

        }
        else
        {
            double dMultipleUOMThresholdValue = 0;
            // If the document type cannot be read, the threshold stays 0 and no remainder is
            // removed.
            try {
                if(docTypeOf(document).MultiplyUOMThreshold > 0)
                {
                    dMultipleUOMThresholdValue = docTypeOf(document).MultiplyUOMThreshold;
                }
            }
            catch (Exception ex)
            {

            }

            boolean bRemoveReminder = false;
            if (resultMod > 0 && dMultipleUOMThresholdValue > 0)
            {
                // With a threshold of 2 and b of 12: a of 1 is removed since a is not above 2; a
                // of 17 leaves 5, and 7 and 5 both exceed 2, so removed; a of 13 leaves 1, not
                // above 2, so kept.
                if ((a <= dMultipleUOMThresholdValue) ||
                        ((BigDecimal.valueOf(b).subtract(BigDecimal.valueOf(resultMod)).doubleValue() > dMultipleUOMThresholdValue) &&
                                (resultMod > dMultipleUOMThresholdValue)))
                {
                    bRemoveReminder = true;
                }
            }

            if (bRemoveReminder)
            {
                resultMod = 0;
            }
        }

        return resultMod;
    }
    /**
     * For a Document with deals and a line whose status is not 50, removes the document's checkout
     * deal products with the All removal type.
     */
    public void removeCheckoutDealProducts(BaseDocument document){
        if(document!=null){
            if(document instanceof  Document) {
                Document currentDoc = (Document) document;
                if (currentDoc.hasDeals)
                    if(LineStatus != 50)
                        CheckoutDealsManager.RemoveCheckoutDealsProducts(currentDoc, CheckoutDealsManager.eRemoveType.All);
            }
        }
    }

    /**
     * The quantity rules behind every SetQty wrapper. Returns the alert text and whether a
     * blocking alert was raised; the quantity is stored even when an alert is raised, possibly
     * changed by the rules.
     */
    public QuantityChangeMessage AddQuantity(double qty,
                                             boolean IsCases, boolean IsCheckAlerts, boolean IsSaveWithAlertResult, IDataChangedListener listener,
                                             BaseDocument document) {

        String alert = "";
        boolean isAlertThrown = false;
        double uQty = 0;
        double cQty = 0;
        double qtyInUnitsWithoutBonus;
        ePriceCalculationMethod pricingCalculationMethod;

        // Snapshot before any change: it decides at the end whether to register and notify, and
        // the related-bonus rule restores it.
        cQty = getQtyCases();
        uQty = getQtyUnits();

        // Checkout deal products go as soon as the requested value differs, even if a later rule
        // puts the old value back.
        if ((IsCases && cQty!=qty) || (!IsCases && uQty != qty))
            removeCheckoutDealProducts(document);

        // A reminder toast only; it never changes the quantity, and any failure is ignored.
        try {
            if (AppHash.Instance().IsHierarchyDiscAlert && customerOf(document).ExtraDetails.getHierarchyDiscountsMode() == CustomerExtraDetails.eHierarchyDiscountsMode.UseAsMaxDiscount) {
                if ((!IsUserSetDiscountInProductDiscountDialog && qty > 0) && OriginalItemDisc > 0)
                    AppUtils.showToastMessage(ASKIApp.getContext(), ASKIApp.getContext().getString(R.string.PleaseEnterDiscount), Toast.LENGTH_SHORT);
            }
        } catch (Exception ignored) {
        }


        // Blocking maximum on the request plus the other half, in units: with a maximum of 30, 12
        // a case, 1 unit held and 3 cases asked, 37 exceeds 30.
        if (getFinalMaxQty(document) > -1) {
            double totalQtyInUnits;
            if (IsCases) {
                totalQtyInUnits = ((qty * QtyPerCase) + getQtyUnits());
            } else {
                totalQtyInUnits = ((qty) + (getQtyCases() * QtyPerCase));
            }
            if (getFinalMaxQty(document) < totalQtyInUnits &&
                    (MaxqtyOption == eMaxQtyOption.Block || MaxqtyOption == eMaxQtyOption.BlockFromGroup)) {
                isAlertThrown = true;
                alert = ASKIApp.getContext().getString(R.string.Qty_exceeded_max_value_) + getFinalMaxQty(document);
                if (IsCases) {
                    // Cases left under the maximum: (30 - 1) / 12 is 2.42, floored to 2 for
                    // integer products; the units branch below is not floored.
                    double maxQty = (getFinalMaxQty(document) - getQtyUnits())/ QtyPerCase;
                    maxQty = roundQuantityDownIfNeeded(maxQty);
                    setQtyCases(maxQty);

                    alert += "\n" +
                            ASKIApp.getContext().getString(R.string.AutomaticUpdatedTo) + " " + maxQty + " ";
                } else {
                    double maxQty = getFinalMaxQty(document) - (getQtyCases() * QtyPerCase);
                    setQtyUnits(maxQty);
                    alert += "\n" +
                            ASKIApp.getContext().getString(R.string.AutomaticUpdatedTo) + " " + maxQty + " ";
                }

                // After clamping, a blocking stock rule may zero the changed half and replace the
                // alert.
                if (docTypeOf(document).StockAlert == DocType.eStockAlert.Block && document instanceof Document) {
                    if (((Document)document).exceedsLimit(this, 0.0)) {
                        alert = ASKIApp.getContext().getString(R.string.QuantityGreaterThenStock) + " (" + getQtyOnHandByParameterStr(document) + ") ";
                        if (IsCases)
                            setQtyCases(0);
                        else
                            setQtyUnits(0);
                    }
                }

                if (cQty != getQtyCases() || uQty != getQtyUnits()) {

                    if (document != null) {
                        setInsertTime(new Date());
                        document.registerLine(this);
                    }

                    m_IsUserChangedQuantity = true;

                    if (listener != null)
                        listener.OnDocumentLineQuantityChanged(this);
                }
                if (!HaveRealQtys())
                    IsDetachedFromPromotion = false;
                // Returns here, so the minimum, multiple, planned-line, return-history and
                // related-bonus rules do not run on a clamped quantity.
                return new QuantityChangeMessage(alert, isAlertThrown);
            }
        }

        // The same half's bonus is added, so the minimum and multiple rules judge regular plus
        // bonus in the half being edited; for cases this is counted in cases, not units.
        double bonusAmount = 0;

        if (IsCases)
            bonusAmount = GetQtyCasesBonus();
        else
            bonusAmount = GetQtyUnitsBonus();

        qtyInUnitsWithoutBonus = qty + bonusAmount;

        pricingCalculationMethod = getPriceCalculationMethod(document);

        // Weight pricing judges the weight instead and drops the bonus.
        if(pricingCalculationMethod == ePriceCalculationMethod.Weight)
        {
            qtyInUnitsWithoutBonus = getWeightsQuantity();
            bonusAmount=0;
        }


        String minQtyAlert = "";

        // Only a positive total under the minimum: minimum 6, 4 units asked with 1 bonus gives 5.
        // BlockAndReset sets the request to 0 and, when saving, also the bonus; Block raises it to
        // 6 - 1 = 5; other behaviours only add the text.
        if (IsCheckAlerts && docTypeOf(document).MinimumQtyBehaviour != DocType.eMinimumQtyBehaviour.NoMinimum &&
                MinimumQty > 0 && qtyInUnitsWithoutBonus < MinimumQty && qtyInUnitsWithoutBonus>0) {

            minQtyAlert = ASKIApp.getContext().getString(R.string.MinimumQtyAllowed, AppUtils.formatSmartNumber(MinimumQty));
            switch (docTypeOf(document).MinimumQtyBehaviour) {
                case BlockAndReset:
                    if (qtyInUnitsWithoutBonus > 0 && IsSaveWithAlertResult)
                    {
                        if (IsCases)
                            SetQtyCasesBonus(0);
                        else
                            SetQtyUnitsBonus(0);
                    }
                    qty = 0;
                    qtyInUnitsWithoutBonus = 0;
                    isAlertThrown = true;
                    break;
                case Block:
                    qty = MinimumQty - bonusAmount;
                    qtyInUnitsWithoutBonus = qty  + bonusAmount;
                    isAlertThrown = true;
                    break;
                default:
                    break;
            }
        }
        else {
            // Null marks no minimum problem for the merge below.
            minQtyAlert = null;
        }
        // The line's own rule when the document type defers to it.
        DocType.eMultiplyUOM multiplyUOMType = getMultiplyUOMType(document);

        if (multiplyUOMType != null) {
            switch (multiplyUOMType) {

                case BlockAndCompleteToClosestMultiple:
                case BlockUnitsAndCompleteToClosestMultiple:
                    // The "units" variant completes unit quantities only
                    if (!IsCases || multiplyUOMType == DocType.eMultiplyUOM.BlockAndCompleteToClosestMultiple)
                    {
                        // The tolerance test decides whether to act, but the completion below uses
                        // the exact remainder.
                        if (IsCheckAlerts && MultiplyUOM != 0 && CalculateModuloForDoublesIncludeThreshold(qtyInUnitsWithoutBonus, MultiplyUOM, document) != 0)
                        {
                            if(pricingCalculationMethod == ePriceCalculationMethod.Quantity)
                            {
                                // Completes up to the next multiple: MultiplyUOM 6 and 8 units
                                // give 8 + 6 - 2 = 12; with 1 bonus the total 9 gives 9 + 6 - 3 -
                                // 1 = 11 regular.
                                qty = (BigDecimal.valueOf(qtyInUnitsWithoutBonus).add(BigDecimal.valueOf(MultiplyUOM)).subtract((BigDecimal.valueOf(qtyInUnitsWithoutBonus).remainder(BigDecimal.valueOf(MultiplyUOM))))).subtract(BigDecimal.valueOf(bonusAmount)).doubleValue();
                                alert = ASKIApp.getContext().getString(R.string.multiplyUOM) + " " + AppUtils.formatSmartNumber(MultiplyUOM);
                                isAlertThrown = true;
                            }
                            else if (AppHash.Instance().AllowCompleteUOMWeight && pricingCalculationMethod == ePriceCalculationMethod.Weight) {
                                // Weight pricing with completion allowed stores the completed
                                // weight in TempQty and leaves the line's quantity as entered.
                                TempQty = (BigDecimal.valueOf(qtyInUnitsWithoutBonus).add(BigDecimal.valueOf(MultiplyUOM)).subtract((BigDecimal.valueOf(qtyInUnitsWithoutBonus).remainder(BigDecimal.valueOf(MultiplyUOM))))).subtract(BigDecimal.valueOf(bonusAmount)).doubleValue();
                                alert = ASKIApp.getContext().getString(R.string.multiplyUOM) + " " + AppUtils.formatSmartNumber(MultiplyUOM);
                                isAlertThrown = true;
                            }else{
                                // Weight without completion only raises the blocking alert.
                                alert = ASKIApp.getContext().getString(R.string.ShouldMultiplyUOM) + " " + AppUtils.formatSmartNumber(MultiplyUOM);
                                isAlertThrown = true;
                            }
                        }
                    }
                    break;
                // Text only for unit requests; isAlertThrown keeps its value, so this alone does
                // not mark the result as blocking.
                case AlertUnits:
                    if (!IsCases && IsCheckAlerts && MultiplyUOM != 0 && CalculateModuloForDoublesIncludeThreshold(qtyInUnitsWithoutBonus, MultiplyUOM, document) != 0) {
                        alert = ASKIApp.getContext().getString(R.string.ShouldMultiplyUOM) + " " + AppUtils.formatSmartNumber(MultiplyUOM);
                    }
                    break;
                // Same text for either half, also non-blocking.
                case Alert:
                    if (IsCheckAlerts && MultiplyUOM != 0 && CalculateModuloForDoublesIncludeThreshold(qtyInUnitsWithoutBonus, MultiplyUOM, document) != 0) {
                        alert = ASKIApp.getContext().getString(R.string.ShouldMultiplyUOM) + " " + AppUtils.formatSmartNumber(MultiplyUOM);
                    }
                    break;

                // Blocks: quantity pricing sets the request to 0, weight pricing keeps it and only
                // flags the alert.
                case Block:

                    if (IsCheckAlerts && MultiplyUOM != 0 && CalculateModuloForDoublesIncludeThreshold(qtyInUnitsWithoutBonus, MultiplyUOM, document) != 0) {
                        alert = ASKIApp.getContext().getString(R.string.ShouldMultiplyUOM) + " " + AppUtils.formatSmartNumber(MultiplyUOM);
                        isAlertThrown = true;
                        if(pricingCalculationMethod == ePriceCalculationMethod.Quantity)
                            qty = 0;
                    }
                    break;
                case NoMultiply:
                    break;
            }
        }
        // The minimum text comes first, joined to any multiple text by a comma.
        if (!AppUtils.isEmpty3(minQtyAlert))
        {
            if (AppUtils.isEmpty3(alert)) {
                alert = minQtyAlert;
            }else {
                alert = minQtyAlert + ", " + alert;
            }
        }

        // The setters store absolute values, so a negative request is stored positive.
        if (IsCases)
            setQtyCases(qty);
        else
            setQtyUnits(qty);

        // Keeps DealBalance equal to the quantity for status 3, as AddQtyToDeal does when it sets
        // that status.
        if (LineStatus == 3) {            DealBalance = GetQtyInUnits();        }

        // Re-reads the graded price for the new quantity on each change unless prices come from
        // the price list.
        if (IsGradedPrice(docTypeOf(document), document) && (AppHash.Instance().ChangePriceByList == 0)) {
            double grade = GetGradedPriceByLevel(document);
            ChangeBasePrice(grade, document);
        }

        // Planned-line rules run only when saving, on a planned line, with no alert so far; the
        // decreased flag is cleared first unless a half is now below plan.
        if (IsSaveWithAlertResult && IsPlannedLine && AppUtils.isEmpty3(alert)) {
            if (!(PlannedQtyCases > getQtyCases()) && !(PlannedQtyUnits > getQtyUnits()))
            {
                IsPlannedLineDecreased = false;
            }
            switch (PlannedLineModificationFlag) {
                // Any change goes back to plan; falling through, the no-decrease test then finds
                // nothing left to change.
                case NothingAlloed:
                    if (PlannedQtyCases != getQtyCases()) {
                        setQtyCases(PlannedQtyCases);
                        alert = ASKIApp.getContext().getString(R.string.CantChangeQuantityAtAll);
                    }
                    if (PlannedQtyUnits != getQtyUnits()) {
                        setQtyUnits(PlannedQtyUnits);
                        alert = ASKIApp.getContext().getString(R.string.CantChangeQuantityAtAll);
                    }
                    // falls through: the no-decrease check applies here as well
                case AddOnly:
                    if (PlannedQtyCases > getQtyCases()) {
                        setQtyCases(PlannedQtyCases);
                        alert = ASKIApp.getContext().getString(R.string.CantDecreaseQuantity);
                    }
                    if (PlannedQtyUnits > getQtyUnits()) {
                        setQtyUnits(PlannedQtyUnits);
                        alert = ASKIApp.getContext().getString(R.string.CantDecreaseQuantity);
                    }
                    break;
                // A changed half may only be the planned value or zero, as in the bonus rules.
                case ElapseOnly:
                    if (getQtyCases() != PlannedQtyCases && getQtyCases() != 0)
                    {
                        setQtyCases(PlannedQtyCases);
                        alert = ASKIApp.getContext().getString(R.string.CantChangeQuantity);
                    }
                    else if (PlannedQtyCases == 0 && getQtyCases()!=0)
                    {
                        setQtyCases(0);
                        alert = ASKIApp.getContext().getString(R.string.CantChangeQuantity);
                    }
                    if (getQtyUnits() != PlannedQtyUnits && getQtyUnits() != 0)
                    {
                        setQtyUnits(PlannedQtyUnits);
                        alert = ASKIApp.getContext().getString(R.string.CantChangeQuantity);
                    }
                    else if (PlannedQtyUnits == 0 && getQtyUnits()!=0)
                    {
                        setQtyUnits(0);
                        alert = ASKIApp.getContext().getString(R.string.CantChangeQuantity);
                    }
                    break;
                // Increases go back to plan; a result below plan marks the line decreased.
                case DecreaseOnly:
                    if (PlannedQtyCases < getQtyCases()) {
                        setQtyCases(PlannedQtyCases);
                        alert = ASKIApp.getContext().getString(R.string.CantIncreaseQuantity);
                    }
                    if (PlannedQtyUnits < getQtyUnits()) {
                        setQtyUnits(PlannedQtyUnits);
                        alert = ASKIApp.getContext().getString(R.string.CantIncreaseQuantity);
                    }

                    if (getQtyCases() < PlannedQtyCases || getQtyUnits() < PlannedQtyUnits) {
                        IsPlannedLineDecreased = true;
                    }
                    break;
                // A decrease below plan is undone and kept as a passcode request unless it equals
                // the last approved decrease: planned 5 cases and 3 asked keep 5 and request 3;
                // once 3 is approved, asking 3 again passes.
                case DecreaseOnlyWithPasscode:
                    if (PlannedQtyCases < getQtyCases()) {
                        setQtyCases(PlannedQtyCases);
                        alert = ASKIApp.getContext().getString(R.string.CantIncreaseQuantity);
                    }
                    if (PlannedQtyUnits < getQtyUnits()) {
                        setQtyUnits(PlannedQtyUnits);
                        alert = ASKIApp.getContext().getString(R.string.CantIncreaseQuantity);
                    }
                    RequestedPasscodeQtyCases = -1;
                    RequestedPasscodeQtyUnits = -1;
                    if (PlannedQtyCases > getQtyCases()) {
                        if (getQtyCases() != m_LastApprovedDecreaseQuantityCases) {
                            RequestedPasscodeQtyCases = getQtyCases();
                            setQtyCases(PlannedQtyCases);
                        }
                    }
                    if (PlannedQtyUnits > getQtyUnits()) {
                        if (getQtyUnits() != m_LastApprovedDecreaseQuantityUnits) {
                            RequestedPasscodeQtyUnits = getQtyUnits();
                            setQtyUnits(PlannedQtyUnits);
                        }
                    }
                    // The listener is asked for the passcode only when a half was refused;
                    // ShowPasscodeDialogDecreasePlannedQuantity applies the requested values on
                    // approval.
                    if (listener != null) {
                        if (RequestedPasscodeQtyCases != -1 || RequestedPasscodeQtyUnits != -1)
                            listener.OnDocumentLineQuantityChangeRequestPasscode(this, RequestedPasscodeQtyCases, RequestedPasscodeQtyUnits);
                    }
                    if (getQtyCases() < PlannedQtyCases || getQtyUnits() < PlannedQtyUnits) {
                        IsPlannedLineDecreased = true;
                    }
                    break;
                default:
                    break;

            }
        }

        // Applies after every earlier rule: if the document reports the line over its stock limit,
        // the changed half is zeroed and the alert shows the stock.
        if (docTypeOf(document).StockAlert == DocType.eStockAlert.Block && document instanceof Document) {
            Document doc = (Document)document;
            if (doc.exceedsLimit(this, 0.0)) {
                alert = ASKIApp.getContext().getString(R.string.QuantityGreaterThenStock) + " (" + getQtyOnHandByStockFatherSon(doc) + ") ";
                if (IsCases)
                    setQtyCases(0);
                else
                    setQtyUnits(0);
                isAlertThrown = true;
            }
        }

        boolean isProductNotInCheckList = false;
        // Bit 1 alerts and bit 2 also zeroes when the product is not in the customer's return
        // history; bit 4 alerts and bit 8 zeroes when it is not in the customer's product file.
        // Only when saving.
        if (docTypeOf(document) != null && docTypeOf(document).CheckReturnHistory > 0 && IsSaveWithAlertResult) {


            if (((docTypeOf(document).CheckReturnHistory & 1) == 1 || (docTypeOf(document).CheckReturnHistory & 2) == 2) && (!existsInHistory(customerOf(document)))) {
                alert = ASKIApp.getContext().getString(R.string.ProductNotInHistory);
                if ((docTypeOf(document).CheckReturnHistory & 2) == 2) {
                    if (IsCases)
                        setQtyCases(0);
                    else
                        setQtyUnits(0);
                    // Forces the change event below even when the quantity was already zero.
                    isProductNotInCheckList = true;
                    isAlertThrown = true;
                }
            }

            if (((docTypeOf(document).CheckReturnHistory & 4) == 4 || (docTypeOf(document).CheckReturnHistory & 8) == 8) && IsSaveWithAlertResult && (!existsInVariety(customerOf(document)))) {
                alert = ASKIApp.getContext().getString(R.string.ProductNotInVariety);
                if ((docTypeOf(document).CheckReturnHistory & 8) == 8) {
                    if (IsCases)
                        setQtyCases(0);
                    else
                        setQtyUnits(0);
                    isProductNotInCheckList = true;
                    isAlertThrown = true;
                }
            }
        }

        // While another line ties its bonus to this product, this line may not drop to zero: both
        // halves go back to the snapshot and the alert names that line.
        if (AppHash.Instance().RelateBonus == 1 &&
                getQtyCases() == 0 && getQtyUnits() == 0) {
            for (String prodId : linesOf(document).keySet()) {
                DocumentLine doc = linesOf(document).get(prodId);

                if (doc.ManualRelatedProdForBonus.equals(ProductId)) {
                    setQtyCases(cQty);
                    setQtyUnits(uQty);
                    alert = String.format(ASKIApp.getContext().getString(R.string.ProductHasRelatedProducts_),
                            "\"" + doc.ProductName + "\"");
                    break;
                }
            }
        }

        // Any change, or a zeroing by the check-list rules, refreshes the insert time, registers
        // the line and tells the listener.
        if (cQty != getQtyCases() || uQty != getQtyUnits() || isProductNotInCheckList) {

            if (document != null) {
                Log.i("DATA CHanged", "DATA CHanged");
                setInsertTime(new Date());
                document.registerLine(this);
            }

            m_IsUserChangedQuantity = true;
            if (listener != null)
                listener.OnDocumentLineQuantityChanged(this);
        }
        // Package-completion hint: the usage value is read as a package count, its whole part full
        // packages and its fraction a percent. With a 10 percent limit, 0.9167 is 8.3 percent
        // short of a package and 1.0417 is 4.2 percent past one, so both alert; whole counts never
        // do.
        if(allowPackageChangeOptionsOf(document).contains(DocType.eAllowPackageChangeOption.DisplayAlertWhenArriveTo_X_PercentOf_Y_PackageType))
        {
            if (cQty != getQtyCases() || uQty != getQtyUnits())
            {
                Package fullPack = getPackage(AppHash.Instance().AlertPackageID, document);
                if (fullPack != null)
                {
                    double partOfTotal = fullPack.getUsagePercentage(GetQtyInUnits());

                    if (partOfTotal != (int)partOfTotal)
                    {
                        double rest = partOfTotal - (int)partOfTotal;
                        double precentRest = AppUtils.roundHalfUp(rest * 100,3);
                        int fullPackages = (int)partOfTotal;

                        if ((100-precentRest) <= AppHash.Instance().AlertPackagePercent  || (fullPackages != 0 && precentRest <= AppHash.Instance().AlertPackagePercent))
                        {
                            String packageAlertStart = ASKIApp.getContext().getString(R.string.ToastLongTag);
                            // Shows the package size converted to cases.
                            String packageAlert  =  String.format(ASKIApp.getContext().getString(R.string.PackageCompleteAlert),fullPack.getName() ,(fullPack.getQuantity()/QtyPerCase) +  "" , ASKIApp.getContext().getString(R.string.cases) );
                            alert = packageAlertStart+packageAlert;
                            // Returns early with the hint replacing any earlier alert, so the
                            // detach reset below is skipped.
                            return new QuantityChangeMessage(alert,isAlertThrown);
                        }
                    }
                }
            }
        }
         // An empty line is no longer detached from promotions.
         if(!HaveRealQtys())
            IsDetachedFromPromotion = false;
        return new QuantityChangeMessage(alert, isAlertThrown);

    }

    /**
     * Plain on-hand quantity, or the document's father-son stock for non-returned lines in a
     * Document when that setting is on.
     */
    public double getQtyOnHandByStockFatherSon(BaseDocument doc) {
        double stock = QtyOnHand;
        if (AppHash.Instance().IsStockFatherSon && !isReturnedItem() && doc instanceof  Document)
            stock = ((Document)doc).getStockByFatherSon(this);
        return stock;
    }

    /**
     * UseLineParameter hands the choice to the line's own MultiplyUOMType.
     */
    private DocType.eMultiplyUOM getMultiplyUOMType(BaseDocument document) {
        if (docTypeOf(document).UseMultiplyUOM == DocType.eMultiplyUOM.UseLineParameter) {
            return MultiplyUOMType;
        } else {
            return docTypeOf(document).UseMultiplyUOM;
        }
    }

    /**
     * For a Document limiting discounts by scale, unless the line cancels the graded limit: when
     * the tier check rejects the manual discount, shows the tier value and sets it as the
     * discount.
     */
    public void CheckGradedMaxDiscount(BaseDocument document) {

        if (document instanceof Document && document.isMaxDiscountByScale() && this.IsCancelGradedDiscountLimit == false) {
            Document doc = (Document)document;
            Document.DiscountResult discountValidation = doc.resolveDiscountTier(this.getScaledMaxDiscountGroupId(), this.ManualDiscount, this);
            if (!discountValidation.isSelected) {
                AppUtils.showToastMessage(ASKIApp.getContext(), ASKIApp.getContext().getString(R.string.DiscountExeedingMaxValue_Change) + " " + discountValidation.item.second, Toast.LENGTH_SHORT);
                SetNewDisc(discountValidation.item.second, doc);
            }
        }
    }

    /**
     * Index lines are fixed-width: product id and customer id each padded on the left to 30, 60
     * characters in all, found by binary search. Any read error counts as not found, so bit 2 then
     * zeroes the quantity.
     */
    private boolean existsInHistory(Customer cust) {
        try {
            String[] allLines = CSVUtils.readFileLineToArrayFromLine("pda_CustReturnableProduct_Inx.dat", 0);
            String searchValue = AppUtils.padLeft(ProductId, 30, ' ') + AppUtils.padLeft(cust.getId(), 30, ' ');
            int index = BinarySearch.getFixedWidthMatchLocation(allLines, 60, searchValue);
            return index >= 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Searches the customer's product file, named from the customer id and the preference document
     * id, for the product id in column 1; errors count as not found.
     */
    boolean existsInVariety(Customer cust) {
        try {
            String filename = "pda_Products_CSV_" + cust.getId() + "_" + AppHash.Instance().DocIdForPreference + ".dat";
            return CSVUtils.CSVReadBasisMultipleSearch(AppStoragePaths.customersDataFolder() + cust.getId() + "/" + filename, new String[]{ProductId}, new int[]{1}, 0).size() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Total deal quantity in units after the change: balance 30, 12 a case and 6 units taken, 2
     * cases give 30 and pass, 3 give 42 and are refused.
     */
    public boolean AddFromShiryunQty(double qty, boolean IsCases) {
        double viewQ = IsCases ? qty * QtyPerCase + FromDealQtyUnits : FromDealQtyCase * QtyPerCase + qty;
        if (viewQ > DealBalance)
            return false;

        if (IsCases)
            FromDealQtyCase = qty;
        else
            FromDealQtyUnits = qty;

        return true;
    }

    /**
     * No listener, context or promotion manager: dialogs are skipped, password cases return their
     * message and approval requests are not shown.
     */
    public String CheckNewPrice(Document document) {
        return this.CheckNewPrice(null, null, null, null, null, document);
    }

    /**
     * CheckNewPrice for a screen that works with ProductLine rows and a DiscountContext. The
     * promotion cancel question goes to the given DocumentEvents with the row and list given here.
     */
    public String validate(final ItemRows.DiscountContext listener, Context context, final ItemRows.DocumentEvents promotionManager, final ProductLine productLine, final List selectedItems, final Document document) {
        // Null when no DocumentEvents is given, so promotion cancellation is not asked.
        IPromotionManager manager = promotionManager == null ? null : new IPromotionManager() {
            @Override
            public boolean CancelPromotion(IDataChangedListener aListener, Context context, DocumentLine docLine, Product product, List<Product> products) {
                return promotionManager.confirmPromotionDiscount(listener, context, docLine, productLine, selectedItems);
            }

            @Override
            public boolean ManagePromotion(Context context, Product product, List<Product> products, IDataChangedListener listener, boolean isCancelPromoVisible, boolean isMultiPromo, boolean isMultiLinePromoTransactions) {
                // CheckNewPrice asks only CancelPromotion.
                throw new UnsupportedOperationException();
            }
        };
        return CheckNewPrice(listenerOf(listener), context, manager, null, null, document);
    }


    /**
     * Judges the current price and discount in order: max-discount passcode, price-change
     * passcode, promotion cancel, then the minimum-price or maximum-discount rule of the price
     * mode. A block resets price and discount, and the last message wins. Dialog outcomes arrive
     * later through callbacks.
     */
    public synchronized String CheckNewPrice(final IDataChangedListener listener, Context context, IPromotionManager promotionManager, Product product, List<Product> products, final Document document) {
        String message = "";
        boolean resetPriceAndDic = false;

        double originalPrice = OriginalBasePrice;
        double newPrice = Price;
        int allowPriceRaising = AppHash.Instance().AllowPriceRaising;

        //validate discount if needed
        if (document.isApproveMaxDiscountWithCode()) {
            // The old discount comes from the last snapshot; with none yet, the exception path
            // takes the current discount.
            if (ManualDiscount > MaxDiscount) {

                double oldDiscount;
                try {
                    oldDiscount = lastCheckedPricAndDisc[3];
                } catch (Exception e) {
                    oldDiscount = ManualDiscount;
                }

                ShowDiscountPasscodeDialogIfNedded(listener, context, oldDiscount, ManualDiscount, NetPrice, document);
            }
        }

    // In bonus mode 2, AsBonus lines skip the checks from here up to the decrease-price rule.
    if (!(docTypeOf(document).IsAllowBonus == 2 && DuplicateType == eDuplicateType.AsBonus)) {
            //validate price change if needed
            showPasscodeDialogIfNedded(listener, context, document);

            // When the manager answers true, listener must not be null.
            if (promotionManager != null && GivenPromotionTypeForPromotion != null && GivenPromotionTypeForPromotion.size() > 0 && promotionManager.CancelPromotion(listener, context, this, product, products)) {
                listener.Message(IDataChangedListener.eChangeDataMessage.CancelPromotionDialogOpened);
            }

            // These lines return without the decrease-price check and without a new snapshot, as
            // do the two returns below.
            if (PromotionMode == PromotionLevel2.AvailabilityState.Available && !IsDuplicated() && GivenPromotionTypeForPromotion != null && GivenPromotionTypeForPromotion.size() > 0) {
                if (GivenPromotionTypeForPromotion.values().contains(PromotionLevel2.ValueType.BuyP1GetP1Discount) || GivenPromotionTypeForPromotion.values().contains(PromotionLevel2.ValueType.BuyP1GetP1DiscountFromDefaultPrice) || GivenPromotionTypeForPromotion.values().contains(PromotionLevel2.ValueType.BuyP1GetP2QuantityAndP1Discount) || GivenPromotionTypeForPromotion.values().contains(PromotionLevel2.ValueType.BuyP1GetP1FinancialDiscount)) {

                    // Lines with these promotion types are not price checked
                    return "";
                }
            }
            if (document.discountLevel == 0)
                return "";

            if (LineStatus == 50) {
                return "";
            }
            // Price-override modes judge the entered price itself against the original and minimum
            // price.
            if (AppHash.Instance().ChangePriceTypePar == AppHash.ChangePriceType.OverridesBasePrice || AppHash.Instance().ChangePriceTypePar == AppHash.ChangePriceType.OverrideBasePriceIgnoreDisocuntConditions) {
                if (allowPriceRaising == 0) {
                    if (newPrice > originalPrice) {
                        message = ASKIApp.getContext().getString(
                                R.string.cant_change_price);
                        resetPriceAndDic = true;
                    }
                }

                if (isMinPrice(document)) {
                    if (GivenPromotionTypeForPromotion == null || GivenPromotionTypeForPromotion.size() == 0) {
                        switch (docTypeOf(document).ProductPriceOrDiscountExceedingBehavior) {
                            case Block:

                                double priceToCheck = newPrice;
                                if (docTypeOf(document).CheckMinPriceType == DocType.eCheckMinPriceType.NetPrice)
                                    priceToCheck = GetNetPrice(false, document);

                                if (priceToCheck < MinPrice) {
                                    message = ASKIApp.getContext().getString(
                                            R.string.price_lower_min_value_)
                                            + MinPrice;
                                    resetPriceAndDic = true;
                                }
                                break;
                            case Alert:

                                priceToCheck = newPrice;
                                if (docTypeOf(document).CheckMinPriceType == DocType.eCheckMinPriceType.NetPrice)
                                    priceToCheck = GetNetPrice(false, document);

                                if (priceToCheck < MinPrice) {
                                    message = ASKIApp.getContext().getString(
                                            R.string.price_lower_min_value_)
                                            + MinPrice;
                                }
                                break;
                            case RequestPassword:
                                if (needToRequestPassword(document))
                                    message = showPriceExceptionPasscodeDialog(listener, context, document, ASKIApp.getContext().getString(R.string.price_lower_min_value_) + MinPrice);
                                break;
                            case SendRequestApprovalToManager:
                                boolean isRequestExists = document.getApprovalRequest().isSent(context, ApprovalRequest.ValidateType.MinimumPriceExceed, LineNumber, OccurrenceNumber);
                                // Without an earlier request, rejection restores the original
                                // price with no discount.
                                double requestedPrice = originalPrice;
                                double requestedDiscount = 0;
                                if (isRequestExists) {
                                    RequestProductItem mapItem = (RequestProductItem) ((Map) document.getApprovalRequest().getValidations().get(ApprovalRequest.ValidateType.MinimumPriceExceed)).get(new ActivityKey(LineNumber, OccurrenceNumber));
                                    requestedPrice = mapItem.getRequestedPrice();
                                    requestedDiscount = mapItem.getDiscount();
                                }

                                boolean isMinPriceExceed = newPrice < MinPrice;

                                handleMinimumPriceApprovalRequest(context, listener, newPrice, requestedPrice, requestedDiscount, isRequestExists, isMinPriceExceed, false, document, false);
                        }
                    }
                }
            } else {
                // Discount modes judge the net price, so raising is tested with GetNetPrice
                // against the original base price.
                if (allowPriceRaising == 0) {
                    if (GetNetPrice(false, document) > originalPrice) {
                        message = ASKIApp.getContext().getString(
                                R.string.cant_change_price);
                        resetPriceAndDic = true;
                    }
                }

                // Max-discount rules apply only when max discount is not approved with a code,
                // which the passcode step above handles.
                if (document.discountPriority == BaseDocument.DiscountPriority.ByMaxDiscount && !document.isApproveMaxDiscountWithCode()) {
                    switch (docTypeOf(document).ProductPriceOrDiscountExceedingBehavior) {
                        case Block:
                            if (!document.isMaxDiscountByScale()) {
                                if (ManualDiscount > MaxDiscount) {
                                    message = ASKIApp.getContext().getString(
                                            R.string.discount_exceeded_max_value_)
                                            + MaxDiscount;
                                    resetPriceAndDic = true;
                                }
                            } else {
                                if (!IsCancelGradedDiscountLimit) {
                                    Document.DiscountResult gradedDiscountStatus = document.resolveDiscountTier(getScaledMaxDiscountGroupId(), ManualDiscount, this);
                                    if (!gradedDiscountStatus.isSelected) {
                                        message = ASKIApp.getContext().getString(
                                                R.string.DiscountExeedingMaxValue_Change)
                                                + " " + gradedDiscountStatus.item.second;
                                        SetNewDisc(gradedDiscountStatus.item.second, document);
                                    }
                                }
                            }
                            break;
                        case Alert:
                            if (!document.isMaxDiscountByScale()) {
                                if (ManualDiscount > MaxDiscount) {
                                    message = ASKIApp.getContext().getString(
                                            R.string.discount_exceeded_max_value_)
                                            + MaxDiscount;
                                }
                            } else {
                                if (!IsCancelGradedDiscountLimit) {
                                    Document.DiscountResult gradedDiscountStatus = document.resolveDiscountTier(getScaledMaxDiscountGroupId(), ManualDiscount, this);
                                    if (!gradedDiscountStatus.isSelected) {
                                        message = ASKIApp.getContext().getString(
                                                R.string.DiscountExeedingMaxValue_Change)
                                                + " " + gradedDiscountStatus.item.second;
                                        SetNewDisc(gradedDiscountStatus.item.second, document);
                                    }

                                }
                            }
                            break;
                        case RequestPassword:
                            if (needToRequestPassword(document))
                                message = showPriceExceptionPasscodeDialog(listener, context, document, ASKIApp.getContext().getString(R.string.price_lower_min_value_) + MinPrice);
                            break;
                        case SendRequestApprovalToManager:

                            boolean isRequestExists = document.getApprovalRequest().isSent(context, ApprovalRequest.ValidateType.MinimumPriceExceed, LineNumber, OccurrenceNumber);
                            double requestedPrice = 0;
                            // Without an earlier request the requested discount is the current
                            // manual discount, which the level-2 test reads.
                            double requestedDiscount = ManualDiscount;
                            if (isRequestExists) {
                                RequestProductItem mapItem = (RequestProductItem) ((Map) document.getApprovalRequest().getValidations().get(ApprovalRequest.ValidateType.MinimumPriceExceed)).get(new ActivityKey(LineNumber, OccurrenceNumber));
                                requestedPrice = mapItem.getRequestedPrice();
                                requestedDiscount = mapItem.getDiscount();
                            }

                            // Beyond the second level the discount is reset and the remove flag
                            // passed on: max 10, level 2 at 15 and manual 18 do this.
                            boolean isDiscountLevel2Exeed = false;

                            // for discount level 2
                            if (requestedDiscount > MaxDiscount && MaxDiscountLevel2 > 0 && ManualDiscount > MaxDiscountLevel2) {
                                isDiscountLevel2Exeed = true;
                                message = ASKIApp.getContext().getString(
                                        R.string.discount_exceeded_max_value_)
                                        + MaxDiscountLevel2;
                                resetPriceAndDic = true;
                            }

                            handleMinimumPriceApprovalRequest(context, listener, GetNetPrice(false, document), requestedPrice, requestedDiscount, isRequestExists, ManualDiscount > MaxDiscount, true, document, isDiscountLevel2Exeed);

                            break;
                    }
                } else if (document.discountPriority == BaseDocument.DiscountPriority.ByMinPrice) {
                    // Minimum-price rules for discount modes, skipped for lines with promotions.
                    if (GivenPromotionTypeForPromotion == null || GivenPromotionTypeForPromotion.size() == 0) {
                        switch (docTypeOf(document).ProductPriceOrDiscountExceedingBehavior) {
                            case Block:
                                if (!document.isHidePrice()) {
                                    if (GetNetPrice(false, document) < MinPrice) {
                                        message = ASKIApp.getContext().getString(
                                                R.string.price_lower_min_value_)
                                                + MinPrice;
                                        if (docTypeOf(document).ProductPriceOrDiscountExceedingBehavior == DocType.ePriceOrDiscountExceedingBehavior.Block) {
                                            resetPriceAndDic = true;
                                        }
                                    }
                                }
                                break;
                            case Alert:
                                if (!document.isHidePrice()) {
                                    if (GetNetPrice(false, document) < MinPrice) {
                                        message = ASKIApp.getContext().getString(
                                                R.string.price_lower_min_value_)
                                                + MinPrice;
                                    }
                                }
                                break;
                            case RequestPassword:
                                if (needToRequestPassword(document))
                                    message = showPriceExceptionPasscodeDialog(listener, context, document, ASKIApp.getContext().getString(R.string.price_lower_min_value_) + MinPrice);
                                break;
                            case SendRequestApprovalToManager:
                                boolean isRequestExists = document.getApprovalRequest().isSent(context, ApprovalRequest.ValidateType.MinimumPriceExceed, LineNumber, OccurrenceNumber);
                                double requestedPrice = 0;
                                double requestedDiscount = 0;
                                if (isRequestExists) {
                                    RequestProductItem mapItem = (RequestProductItem) ((Map) document.getApprovalRequest().getValidations().get(ApprovalRequest.ValidateType.MinimumPriceExceed)).get(new ActivityKey(LineNumber, OccurrenceNumber));
                                    requestedPrice = mapItem.getRequestedPrice();
                                    requestedDiscount = mapItem.getDiscount();
                                }


                                double netPrice = GetNetPrice(false, document);

                                boolean isMinPriceExceed = netPrice < MinPrice;

                                handleMinimumPriceApprovalRequest(context, listener, netPrice, requestedPrice, requestedDiscount, isRequestExists, isMinPriceExceed, false, document, false);

                        }
                    }
                }
            }

            // A block restores the original price with no manual discount, through the price or
            // discount path by setting.
            if (resetPriceAndDic) {
                setNewPriceOrDiscountByParameter(originalPrice, 0, document);
            } else {
                // Otherwise, in search mode, the document recomputes the line's pricing.
                if (document.hasSearchMode()) {
                    document.getDynamicDataManager().CalculatePricingForProduct(this);
                }
            }
        }
        // Runs for every line that reaches here, AsBonus lines included; its message replaces the
        // earlier one only when not empty.
        if (docTypeOf(document).BlockDecreasePrice && needToRequestPasswordForDecreasePrice(document)) {
            String passcodeMessage = showPriceExceptionPasscodeDialog(listener, context, document, ASKIApp.getContext().getString(R.string.price_lower_original_value_, "" + OriginalBasePrice));
            if (passcodeMessage.length() > 0)
                message = passcodeMessage;
        }
        // Records what was just checked, so the passcode dialogs fire only for later changes.
        setCheckedPriceAndDisk(document);
        return message;
    }

    /**
     * Shown prices, a set password, a net price below the original base price and no earlier
     * acceptance.
     */
    private boolean needToRequestPasswordForDecreasePrice(Document document) {
        return !document.isHidePrice() && !AppUtils.isEmpty3(priceExceptionPassword) && GetNetPrice(false, document) < OriginalBasePrice && !allowPriceException();
    }

    private boolean allowPriceException() {
        return allowPriceException;
    }

    /**
     * As above, but against MinPrice.
     */
    private boolean needToRequestPassword(Document document) {
        return !document.isHidePrice() && !AppUtils.isEmpty3(priceExceptionPassword) && GetNetPrice(false, document) < MinPrice && !allowPriceException();
    }

    // With no listener or context the passcode cannot be asked, so the price is refused with the message.
    private String showPriceExceptionPasscodeDialog(final IDataChangedListener listener, Context context, final Document document, final String userMessage) {
        if (listener == null || context == null)
            return userMessage;
        // With a dialog the method returns an empty string at once; acceptance marks the exception
        // allowed, refusal resets discount and price to the original, and both take a new
        // snapshot.
        listener.Message(IDataChangedListener.eChangeDataMessage.PasscodeRequestDialogOpened);
        PasscodeManager.showPasscodeDialog(context, ProductName, ProductId, new IOkCancelListener() {

            @Override
            public void onOk() {
                allowPriceException = true;
                listener.NotifyDataChanged();
                setCheckedPriceAndDisk(document);
            }

            @Override
            public void onCancel() {
                SetNewDisc(0, document);
                ChangeBasePrice(OriginalBasePrice, document);
                restoreOriginalPrice(document);
                listener.NotifyDataChanged();
                setCheckedPriceAndDisk(document);
            }

            @Override
            public void Finally() {
                listener.Message(IDataChangedListener.eChangeDataMessage.PasscodeRequestDialogClosed);
            }
        }, new PasscodeManager.iPasscodeChecker() {
            @Override
            public boolean checkPasscode(String enteredPasscode) {
                // The entered text is trimmed and must match the password exactly, case included.
                return enteredPasscode.trim().equals(priceExceptionPassword);

            }

            @Override
            public String getUserMessage(Context context) {
                return userMessage;
            }

            @Override
            public boolean IsDiscount() {
                return false;
            }
        });
        return "";
    }

    /**
     * True only for lines without promotions whose document type checks minimum price; with
     * DiscountByMinPrice 3 the customer's check type must also be 1, and any read error gives
     * false.
     */
    private boolean isMinPrice(Document document) {
        boolean rVal = false;
        // The single-pass loop lets break jump to the end.
        do {
            if (GivenPromotionTypeForPromotion == null || GivenPromotionTypeForPromotion.size() == 0) {
                if (AppHash.Instance().DiscountByMinPrice == 3) {
                    try {
                        if (docTypeOf(document).CheckMinPrice != 1) {
                            break;
                        }
                        if (customerOf(document).getExtraDetails().getCheckDiscountType() != 1) {
                            break;
                        }
                    } catch (Exception ignored) {
                        break;
                    }
                } else if (docTypeOf(document).CheckMinPrice != 1) {
                    break;
                }

                rVal = true;
            }
        } while (false);
        return rVal;
    }

    /**
     * Also calls GetNetPrice, which rewrites NetPrice.
     */
    public void setCheckedPriceAndDisk(BaseDocument document) {
        if (lastCheckedPricAndDisc == null)
            lastCheckedPricAndDisc = new double[6];
        lastCheckedPricAndDisc[0] = OriginalBasePrice;
        lastCheckedPricAndDisc[1] = Price;
        lastCheckedPricAndDisc[2] = GetNetPrice(false, document);
        lastCheckedPricAndDisc[3] = ManualDiscount;
        lastCheckedPricAndDisc[4] = Discounts;
        lastCheckedPricAndDisc[5] = OriginalItemDisc;
    }


    /**
     * False before the first snapshot, so no passcode is asked until a check has run; the
     * non-short-circuit or lets every comparison run.
     */
    public boolean isPriceAndDiscChangedFromLastCheck(BaseDocument document) {
        if (lastCheckedPricAndDisc == null)
            return false;
        boolean rVal = (lastCheckedPricAndDisc[0] != OriginalBasePrice | lastCheckedPricAndDisc[1] != Price);
        rVal |= lastCheckedPricAndDisc[2] != GetNetPrice(false, document);
        rVal |= lastCheckedPricAndDisc[3] != ManualDiscount;
        rVal |= lastCheckedPricAndDisc[4] != Discounts;
        rVal |= lastCheckedPricAndDisc[5] != OriginalItemDisc;

        return rVal;
    }

    /**
     * Restores the item discount, then the original base price with no manual discount by the
     * price-change setting.
     */
    public void restoreOriginalPrice(Document document) {
        Discounts = OriginalItemDisc;

        setNewPriceOrDiscountByParameter(OriginalBasePrice, 0, document);
    }


    /**
     * Only when something changed since the last snapshot and a context is given; listener must
     * then be non-null. Accepting applies the new discount, refusing restores the old one, and
     * both take a new snapshot.
     */
    public void ShowDiscountPasscodeDialogIfNedded(final IDataChangedListener listener,
                                                   final Context context, final double oldDiscount, final double newDiscount, final double currentNetPrice, final Document document) {
        if (isPriceAndDiscChangedFromLastCheck(document)) {
            if (context != null) {
                final int customerApprovalNumber = customerOf(document).getExtraDetails().getCustomerApprovalNumber();
                listener.Message(IDataChangedListener.eChangeDataMessage.PasscodeRequestDialogOpened);
                PasscodeManager.showPasscodeDialog(context, ProductName, ProductId, new IOkCancelListener() {

                    @Override
                    public void onOk() {
                        SetNewDisc(newDiscount, document);
                        listener.NotifyDataChanged();
                        setCheckedPriceAndDisk(document);
                    }

                    @Override
                    public void onCancel() {
                        SetNewDisc(oldDiscount, document);
                        listener.NotifyDataChanged();
                        setCheckedPriceAndDisk(document);
                    }

                    @Override
                    public void Finally() {
                        listener.Message(IDataChangedListener.eChangeDataMessage.PasscodeRequestDialogClosed);
                    }
                }, new PasscodeManager.LineDiscountPasscodeChecker(customerApprovalNumber, AppHash.Instance().UserApprovalParameter, OriginalBasePrice, currentNetPrice, MaxDiscount));
            }
        }
    }

    /**
     * Only when the application asks for price-change passcodes and something changed since the
     * last check. Accepting keeps the change without a snapshot; refusing restores the original
     * price and takes one.
     */
    private void showPasscodeDialogIfNedded(final IDataChangedListener listener,
                                            final Context context, final Document document) {
        if (AppHash.Instance().isPriceChangePasscode) {
            if (isPriceAndDiscChangedFromLastCheck(document)) {
                if (context != null) {
                    listener.Message(IDataChangedListener.eChangeDataMessage.PasscodeRequestDialogOpened);
                    PasscodeManager.showPasscodeDialog(context, ProductName, ProductId, new IOkCancelListener() {

                        @Override
                        public void onOk() {
                            listener.NotifyDataChanged();

                        }

                        @Override
                        public void onCancel() {
                            restoreOriginalPrice(document);
                            listener.NotifyDataChanged();
                            setCheckedPriceAndDisk(document);
                        }

                        @Override
                        public void Finally() {
                            listener.Message(IDataChangedListener.eChangeDataMessage.PasscodeRequestDialogClosed);
                        }
                    }, new PasscodeManager.LinePricePasscodeChecker(getOriginalNetPrice(false, document), GetNetPrice(false, document), false, 0, 0));
                }
            }
        }
    }

    /**
     * Asks the day passcode for a decrease below plan; -1 marks a half not requested. Approval
     * sets that half and remembers it as the last approved decrease, then re-checks price and
     * totals. Refusal forgets both approvals; either way the pending request is cleared.
     */
    public void ShowPasscodeDialogDecreasePlannedQuantity(final IDataChangedListener listener,
                                                          final Context context, final Document document, final double requestedCases, final double requestedUnits) {
        PasscodeManager.showPasscodeDialog(context, ProductName, ProductId, new IOkCancelListener() {

            @Override
            public void onOk() {
                if (requestedCases != -1)
                {
                    setQtyCases(requestedCases);
                    setLastApprovedDecreaseQuantityCases(requestedCases);
                }
                if (requestedUnits != -1)
                {
                    setQtyUnits(requestedUnits);
                    setLastApprovedDecreaseQuantityUnits(requestedUnits);
                }
                CheckNewPrice( document);
                document.refreshTotals(context);
                listener.NotifyDataChanged();
            }

            @Override
            public void onCancel() {
                setLastApprovedDecreaseQuantityCases(-1);
                setLastApprovedDecreaseQuantityUnits(-1);
                listener.NotifyDataChanged();
            }

            @Override
            public void Finally() {
                RequestedPasscodeQtyCases = -1;
                RequestedPasscodeQtyUnits = -1;
            }
        }, new PasscodeManager.iPasscodeChecker() {


            @Override
            public boolean checkPasscode(String enteredPasscode) {

                // Expected passcode: first three letters of product id and customer id,
                // upper-cased, then month times day times requested units, month and day as
                // DateTimeUtils gives them. Product ab, customer C1234, month 3, day 4 and 2 cases
                // of 12 plus 5 units give ABC12348.
                int month = DateTimeUtils.getMonth(Calendar.getInstance().getTime());
                int day = DateTimeUtils.getDayInMonth(Calendar.getInstance().getTime());
                int quantity = 0;
                if(requestedCases>0)
                    quantity =  (int)(requestedCases)*(int)QtyPerCase;
                if(requestedUnits>0)
                    quantity +=  (int)(requestedUnits);

                String mask = "";
                if (ProductId.length() >= 3)
                    mask += ProductId.substring(0, 3).toUpperCase();
                else
                    mask += ProductId.toUpperCase();

                if (customerOf(document).getId().length() >= 3)
                    mask += customerOf(document).getId().substring(0, 3)
                            .toUpperCase();
                else
                    mask += customerOf(document).getId().toUpperCase();

                mask += Integer.toString(month * day * quantity);

                return enteredPasscode.toUpperCase().equals(mask.toUpperCase());
            }

            @Override
            public String getUserMessage(Context context) {
                return null;
            }

            @Override
            public boolean IsDiscount() {
                return false;
            }
        }, false);
    }

	/**
	 * True when a minimum-price request for this line's key already records the same requested
	 * price.
	 */
	private boolean isApprovalRequestWithSameRequestAlreadyExist(double requestedPrice,Document doc ){
		ActivityKey prodId = new ActivityKey(LineNumber, OccurrenceNumber);

		return doc.getApprovalRequest().getValidations().containsKey(ApprovalRequest.ValidateType.MinimumPriceExceed) &&
				((Map) doc.getApprovalRequest().getValidations().get(ApprovalRequest.ValidateType.MinimumPriceExceed)).containsKey(prodId) &&
				requestedPrice == ((RequestProductItem) ((Map) doc.getApprovalRequest().getValidations().get(ApprovalRequest.ValidateType.MinimumPriceExceed)).get(prodId)).getRequestedPrice();


	}

	/**
	 * Sets the manual discount percent. With ManualDiscTypePar bit 1 a positive manual discount
	 * zeroes the product discount and zero restores it, or zeroes it under bit 4, and a matrix
	 * summary line passes the value to every cell. Then NetPrice is recomputed and recovery data
	 * saved.
	 */
	public void SetNewDisc(double i_NewDisc, BaseDocument i_document) {
		if (i_NewDisc!=ManualDiscount){
			removeCheckoutDealProducts(i_document);
		}
			ManualDiscount = i_NewDisc;
			if ((AppHash.Instance().ManualDiscTypePar & 1)==1){
				if (ManualDiscount>0){
					Discounts = 0;
				}
				else{
					if (ManualDiscount==0){					
						if ((AppHash.Instance().ManualDiscTypePar & 4)==4){
							Discounts = 0;
						}					
						else
							Discounts = OriginalItemDisc;
					}
				}

				// Only a line whose row and column ids are both empty, the matrix summary, passes
				// the value on.
				if (isUseMatrixSale(docTypeOf(i_document))) {
					if (matrixSaleData != null
							&& AppUtils.isEmpty3(getMatrixSaleRowID())
							&& AppUtils.isEmpty3(getMatrixSaleColumnID())) {
						Collection<Map<String, DocumentLine>> matrixCollection = matrixSaleData
								.values();
						Iterator<Map<String, DocumentLine>> matrixIterator = matrixCollection.iterator();
						while (matrixIterator.hasNext()) {
							Map<String, DocumentLine> row = matrixIterator.next();
							for (DocumentLine cellLine : row.values()) {
								cellLine.SetNewDisc(i_NewDisc, i_document);
							}
						}
					}
				}
			}
			// Recomputed after any change to Discounts above.
			NetPrice = GetNetPrice(false,i_document);
			ManualDiscountType = 0;
			recoveryDataOf(i_document);
	}
	
	/**
	 * Drops the product discount and recomputes NetPrice, without a recovery save.
	 */
	public void CancelItemDiscount (Document i_document)
	{
		Discounts = 0;
		NetPrice = GetNetPrice(false,i_document);
	}
	
	/**
	 * Multiplies the case count by QtyPerCase: 3 cases of 12 give 36; the price is not read.
	 */
	public double getPriceByCases(double cases) {
		return QtyPerCase * cases;
	}

	public void SetNewPrice(double i_NewPrice, Document i_document) {
		SetNewPrice(i_NewPrice, false,i_document);
	}

	/**
	 * Case-price screens enter a case price, divided down to a unit price: 60 for a case of 12 is
	 * 5. Override modes set the base price; the others turn the price into a manual discount.
	 * ManualDiscountType becomes 1 after SetNewDisc set 0.
	 */
	public void SetNewPrice(double i_NewPrice, boolean i_IsBasePrice, Document i_document) {		
		removeCheckoutDealProducts(i_document);
		double parsedInputPrice = i_NewPrice;
		if (!i_IsBasePrice && i_document.showsCasePrice(this)){
			parsedInputPrice = AppUtils.roundHalfUp((parsedInputPrice / QtyPerCase), AppHash.Instance().DecimalDigitCalc);
		}
		if (AppHash.Instance().ChangePriceTypePar==AppHash.ChangePriceType.OverridesBasePrice || AppHash.Instance().ChangePriceTypePar==AppHash.ChangePriceType.OverrideBasePriceIgnoreDisocuntConditions)
			ChangeBasePrice(parsedInputPrice,i_document);
		else{
			SetNewDisc(GetDiscountFromPrice(parsedInputPrice),i_document);
		}
		ManualDiscountType = 1;
	}
	
	/**
	 * Visits each cell line of a matrix sale for the subclass's action, only when the document
	 * type and line use matrix sale and cells exist.
	 */
	private abstract class MatrixSaleIterator{
		private final DocumentLine m_Line;
		
		public MatrixSaleIterator(DocumentLine i_Line, DocType i_DocType) {
			super();
			this.m_Line = i_Line;
			this.m_DocType = i_DocType;
		}

		private final DocType m_DocType;
		
		public  void Iterate(){
			if (m_Line.isUseMatrixSale(m_DocType)) {
				if(m_Line.matrixSaleData!=null)
				{
					Collection<Map<String, DocumentLine>> matrixCollection = m_Line.matrixSaleData
							.values();
					Iterator<Map<String, DocumentLine>> matrixIterator = matrixCollection.iterator();
					while (matrixIterator.hasNext()) {
						Map<String, DocumentLine> row = matrixIterator.next();
						for (DocumentLine cellLine : row.values()) {
							DoOnMatrixSaleIterate(cellLine);
						}

					}
				}

			}
		}
		public abstract void DoOnMatrixSaleIterate(DocumentLine dl);
	}
	
	/**
	 * Sets the base price here and, when matrix pricing changes all cells, on every cell; recovery
	 * data is saved once at the end.
	 */
	public void ChangeBasePrice(final double i_NewPrice, final BaseDocument i_document)
	{
		changeBasePriceActions(i_NewPrice, i_document);
		
		if(AppHash.Instance().MatrixSalePricing == AppHash.eMatrixSalePricing.ChangePriceToAllCells)
		{
			MatrixSaleIterator matrixSaleIterator = new MatrixSaleIterator(this, docTypeOf(i_document)) {
				@Override
				public void DoOnMatrixSaleIterate(DocumentLine dl) {
					dl.changeBasePriceActions(i_NewPrice, i_document);
				}
			};
			
			matrixSaleIterator.Iterate();
		}
		recoveryDataOf(i_document);
	
	}
	
	/**
	 * Price plus a fresh NetPrice with no recovery save, for use per cell.
	 */
	private void changeBasePriceActions(final double i_NewPrice, final BaseDocument i_document)
	{
		Price = i_NewPrice;
		NetPrice = GetNetPrice(false, i_document);
	}
	
	/**
	 * Manual percent that takes the price after customer and, without ManualDiscTypePar bit 1,
	 * product discount down to the new price: price 100 with 10 product discount gives 90, and 81
	 * needs 10 percent. Under bit 1 it starts from 100: a price equal to the current 90 restores
	 * the item discount and returns 0, while 85 zeroes the product discount and returns 15.
	 */
	public double GetDiscountFromPrice(double i_newPrice)
	{
		if (Price==0)
			return 0;
		double disAfter = Discounts;
		if ((AppHash.Instance().ManualDiscTypePar & 1)==1)
			disAfter = 0;
		double priceAfter;
		if (AppHash.Instance().DisplayCustDiscOnLine)
		{
			priceAfter =  IsReadOnly?Price:(Price * (1 - (CustomerDiscounts / 100)));
			priceAfter *= (1 - (disAfter / 100));
		}
		else
		{
			priceAfter = Price  * (1 - (disAfter / 100));
		}
		try {
            // Rounds through the display format; a parse failure keeps the unrounded value.
            priceAfter = Double.parseDouble(AppUtils.formatWithTotalDecimals(priceAfter));
        }
        catch (Exception ignored){

        }
		if (priceAfter == 0)
			return 0;
		
		if ((AppHash.Instance().ManualDiscTypePar & 1)==1) {
			double priceBefore;
			if (AppHash.Instance().DisplayCustDiscOnLine)
			{
				priceBefore =  IsReadOnly?Price:(Price * (1 - (CustomerDiscounts / 100)));
				priceBefore *= (1 - (Discounts / 100));
			}
			else
			{
				priceBefore = Price  * (1 - (Discounts / 100));
			}	
			if (i_newPrice==Double.parseDouble(AppUtils.formatWithTotalDecimals(priceBefore))){
				Discounts = OriginalItemDisc;
				return 0;
			}
			Discounts = 0;
		}			
		
		// Divides to 10 places with half-up rounding before the percent is floored to the
		// configured digits.
		double newDis = new BigDecimal(1).subtract(new BigDecimal(i_newPrice).divide(new BigDecimal(priceAfter), 10, RoundingMode.HALF_UP)).doubleValue() * 100;
		double dayNewDis = 0;
		try {
            dayNewDis = AppUtils.floorToDecimals(newDis, AppHash.Instance().DecimalDigitCalc);
        }catch (Exception ignored){

        }
		return dayNewDis;
	}

	/**
	 * Adds the cash discount percent on top: 100 with 5 percent gives 105.
	 */
	public double GetPriceWithoutCashDiscount(double i_Price){
		double x = CashDiscount / 100;		
		return i_Price + ((1-(1-x)) * i_Price); //ignoring the item disc
	}

	/**
	 * Needs a graded index, a text other than a dash, and the rules below.
	 */
	public boolean IsGradedPrice(DocType i_DocType, BaseDocument i_document) {
		return (GradedPriceInx != -1 && !GradedPriceTxt.equals("-")) && isAllowGradedPrice(i_DocType, i_document);
	}
	
	/**
	 * Planned lines lose graded pricing when the document type says so; with DiscCancelGradedPrice
	 * bit 2, so does a line whose first promotion level is a price discount. Read errors leave it
	 * allowed.
	 */
	private boolean isAllowGradedPrice(DocType i_DocType, BaseDocument i_document)
	{
		boolean result = true;
		try
		{						
			if (i_DocType.IsPlannedDocContains(DocType.ePlannedDocument.PlannedLinesIgnoreGradedPrice)
					&& IsPlannedLine)
			{
				result = false;
			}
		}
		catch (Exception e)
		{
			
		}	
		if (result && ((AppHash.Instance().DiscCancelGradedPrice & 2) == 2))
		{
			try
			{
				 Map<String, PromotionLevel2.ValueType> promoTypeFood = getFirstPromotionLevelType(i_DocType, i_document);
					for( PromotionLevel2.ValueType  pro : promoTypeFood.values())
					{
						 if (pro != null && pro.isPriceDiscount())
					     {
					    	 result = false;
					    	 break;
					     }
					}
				
		        
			}
			catch (Exception e){}	
		}
		
		return result;
	}
	
	/**
	 * Starts from the original base price; each row for the product whose threshold is at or below
	 * the quantity replaces it, so the last matching row in file order wins. Rows 0 at 10, 12 at 9
	 * and 24 at 8.5 give 9 for 15 units.
	 */
	private double GetGradedPriceByLevel(BaseDocument i_document) {
		double price = OriginalBasePrice;
		double qty = GetQtyInUnits();

		String[] cols = { ProductId };
		int[] ind = { 0 };			

		for (String[] colPrice : CSVUtils.CSVReadBasisMultipleSearch(
				Utils.getCustomerProdDataFileName(6, docTypeOf(i_document), customerOf(i_document)),
				cols,
				ind,
				GradedPriceInx)) {
			if (qty >= Double.parseDouble(colPrice[1])) {
				price = Double.parseDouble(colPrice[2]);
			}
		}
		
		return price;
	}

	public ProductIdentifier getProductIdentifier() {
		return new ProductIdentifier( LineNumber, OccurrenceNumber);

	}

	/**
	 * The line's key: its line number and occurrence number, as getProductIdentifier.
	 */
	public ActivityKey getKey() {
		return new ActivityKey(LineNumber, OccurrenceNumber);
	}

	/**
	 * Net revenue less cost for the quantity in units.
	 */
	public double getGrossMargin(Document doc) {
		return this.getTotalPriceWithDiscount(doc) - CostPrice * GetQtyInUnits();
	}

	/**
	 * Revenue divided by cost as a ratio, 120 over 100 giving 1.2, and 0 without cost.
	 */
	public double getGrossMarginPercent(Document doc) {
		double costAmount = CostPrice * GetQtyInUnits();
		return costAmount != 0 ? (this.getTotalPriceWithDiscount(doc)/costAmount ) : 0;
	}

	/**
	 * Stores the deal quantity through the checked path and, on success, marks status 3 with the
	 * balance equal to the quantity.
	 */
	public String AddQtyToDeal(double i_DealQty, Document doc) {
		String aErrorString = SetQtysCalculatedFromUnits(i_DealQty, doc);
		if (aErrorString.equals("")){ 
			LineStatus = 3;
			DealBalance = GetQtyInUnits();
		}
		return aErrorString;
	}
	
	/**
	 * Clears the deal status, balance and deal quantities.
	 */
	public void DeleteDeal(){
		LineStatus = 0;
		DealBalance = 0;
		FromDealQtyCase = 0;
		FromDealQtyUnits = 0;
	}
	
	/**
	 * True when a half differs from plan and from the last approved value, or nothing was
	 * approved; false while the dialog is open, without a plan, or with nothing entered and
	 * nothing approved.
	 */
	private boolean isLastApprovedQtyChanged()
	{
		boolean result = false;
		
		if (m_IsDialogOpen)
		{
			return false;
		}
		
		// Do we have for what compare the last value
		if ( getQtyCases() == 0 && LastApprovedQtyCases == -1
				&& getQtyUnits() == 0 && LastApprovedQtyUnits == -1)
		{
			return false;
		}
		
		// No planned quantity. Nothing to compare
		if (PlannedQtyCases == 0 && PlannedQtyUnits == 0)
		{
			return false;
		}
		
		// compare with first planning information
		if ((PlannedQtyCases != getQtyCases() && (LastApprovedQtyCases != getQtyCases() || LastApprovedQtyCases == -1) ) ||
			(PlannedQtyUnits != getQtyUnits() && (LastApprovedQtyUnits != getQtyUnits() || LastApprovedQtyUnits == -1)))
		{
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Any half differs from plan, or stock planning changed the line.
	 */
	public boolean IsQtyChanged()
	{
		return PlannedQtyCases != getQtyCases() || PlannedQtyUnits != getQtyUnits()  || IsPlannedLineChangedByStockPlanning;
	}

	/**
	 * Shows the decrease-reason dialog when the check is off or finds an unapproved change, and
	 * returns true when shown. A choice records the current quantities as approved and the reason
	 * id, and refreshes the delivery list.
	 */
	public boolean AskDecreaseQuantityReasonIfNeed(final Activity i_Activity, boolean i_IsCheckRequired) {
		boolean result = false;
		
		if (i_IsCheckRequired && !isLastApprovedQtyChanged())
		{
			return result;
		}
		
		synchronized (this) {
			SelectReasonDialog<PlannedDocumentLineDecreaseQuantityReason> selectReason
					= new SelectReasonDialog<PlannedDocumentLineDecreaseQuantityReason>(
							i_Activity,
							PlannedDocumentsManager.getDecreaseLinesQuantityReasons(),
							DecreasePlanReasonId,
							true)
					{
						@Override
						public void OnSelection(
								PlannedDocumentLineDecreaseQuantityReason reason) {
							// Inside the anonymous dialog, this is the dialog, so this lock is not
							// the one the outer block holds.
							synchronized (this) {
								m_IsDialogOpen = false;
								LastApprovedQtyUnits = getQtyUnits();
								LastApprovedQtyCases = getQtyCases();								
								DecreasePlanReasonId = reason.getId();
								if (i_Activity instanceof PODDelivery)
								{
									((PODDelivery) i_Activity).m_PODDeliveryListAdapter.notifyDataSetChanged();
								}
							}
						}

						@Override
						public void OnClose() {
							m_IsDialogOpen = false;
						}
					};
			selectReason.show();
			// Set after show returns; the selection and close callbacks clear it.
			m_IsDialogOpen = true;
			result = true;
		}
		return result;
	}

	/**
	 * Restores planned quantities through AddQuantity with checks on and saving rules off, so
	 * minimum, multiple and stock rules may still change them; the results are then recorded as
	 * approved and the reason cleared.
	 */
	public void SetQtysAsPlanned(Document doc)
	{
		
		SetQtyCases(PlannedQtyCases, true, false, null,doc);		
		SetQtyUnits(PlannedQtyUnits, true, false, null,doc);
		DecreasePlanReasonId = "";
		LastApprovedQtyUnits = getQtyUnits();
		LastApprovedQtyCases = getQtyCases();
	}
	
	public String GetPlannedQtyUnitsStr()
	{
		if(!IsDecimalQuantity()){
			 
			return  "" + ((int)PlannedQtyUnits);
		}
		else {
			return AppUtils.getNumberFormat().format(PlannedQtyUnits).toString();
		}
	}
	
	public String GetPlannedQtyCasesStr()
	{
		if(!IsDecimalQuantity()){
			 
			return  "" + ((int)PlannedQtyCases);
		}
		else {
			return AppUtils.getNumberFormat().format(PlannedQtyCases).toString();
		}
	}
	
	public double GetPlannedQtyInUnits()
	{
		
		return ( PlannedQtyCases * QtyPerCase) + PlannedQtyUnits;
	}
	
	/**
	 * With DiscCancelGradedPrice bit 4, a given promotion of any listed type zeroes the product
	 * discount.
	 */
	public void UpdateDiscountByParameter() {
		if (GivenPromotionTypeForPromotion != null
				&& GivenPromotionTypeForPromotion.size() > 0
				&& ((AppHash.Instance().DiscCancelGradedPrice & 4) == 4)) {
			for (PromotionLevel2.ValueType type : GivenPromotionTypeForPromotion.values()) {

				switch (type) {
				case BuyP1GetP1Discount:
				case BuyP1GetP1DiscountFromDefaultPrice:
				case BuyP1GetP2QuantityAndP1Discount:
				case BuyP1GetP1Price:
				case BuyP1GetP1FinancialDiscount:
					Discounts = 0;
					break;
				}
			}
		}
	}
	
	
	/**
	 * The base is the net or the plain price by the profit-check setting.
	 */
	public double CalculateProfitPercent()
	{
		double BasePrice;
		
		// Make a decision this print is a base price or netPrice
		switch (AppHash.Instance().CheckProfitPriceType)
		{
		case NetPrice:
			BasePrice=NetPrice; 
			break;
		
		default:
			BasePrice=Price;
		break;
		}
		
		return CalculateProfitPercent(CostPrice, BasePrice);
		
	}

	 
	/**
	 * The average of a rate weighted over amounts: the sum of rate times amount divided by the
	 * total amount.
	 */
	public static double weightedAverage(double weightedSum, double totalAmount)
	{
		// A zero total amount gives infinity or NaN under double division.
		return weightedSum / totalAmount;
	}

	/**
	 * Margin or markup by setting: cost 80 and price 100 give 20 against the price, or 25 against
	 * the cost; a zero divisor gives 0.
	 */
	public static double CalculateProfitPercent(double i_CostPrice, double i_SellingPrice)
	{
		double result = 0;
		switch (AppHash.Instance().CalculateProfitType)
		{
		case ReferToCurrentPrice:
			// divided by the selling price
			if (i_SellingPrice != 0) // Not allow dived exception.
			{			
				result = ( (i_SellingPrice - i_CostPrice) / i_SellingPrice * 100);
			}
		break;
		
		case ReferToCostPrice:
			if (i_CostPrice != 0) // Not allow dived exception.
			{			
				result = (i_SellingPrice   / i_CostPrice * 100) - 100;
			}
			
			break;
		}
		
		return result;
		
	}
	
	/**
	 * Inverse of the profit formula: a 20 percent margin on cost 80 gives 100, and a 25 percent
	 * markup gives 100 too. Margins of 100 or more are capped at 99.9, giving 80000 for cost 80.
	 */
	public double CalculatePriceForRequestedProfitPectent(double i_RequestedPercent)
	{
		double result = 0;
		switch (AppHash.Instance().CalculateProfitType)
		{
		case ReferToCurrentPrice:
			// divided by the selling price
			
			if (i_RequestedPercent>=100) i_RequestedPercent=(100-0.1); // Can't be 100% from any price...	
			result =  CostPrice * 100 / (100 - i_RequestedPercent);
		break;
		
		case ReferToCostPrice:
			 
			
			result =  (i_RequestedPercent + 100) * CostPrice / 100;
			
			break;
		}
		
		return result;
		
	}
	
	/**
	 * Acts only when no request with this price exists for the line, or the line is empty. Removes
	 * the request when asked or when no dialog is wanted; with a quantity, a free listener and a
	 * Document it opens the approval dialog, whose rejection restores the given price and
	 * discount, or the price and zero discount when the discount is dropped on a new request.
	 */
	private void handleMinimumPriceApprovalRequest(Context i_context,
			final IDataChangedListener i_DataChangedListener,
			double i_RequestedPrice, double i_PriceToRecovery, double i_DiscountToRecovery,
			boolean i_IsChangeRequest, boolean i_IsShowDialog, boolean i_ElapseDiscountOnDisableRequest, 
			final Document i_document, boolean i_IsRemoveRequest)
	{
		//check if this request already checked, then return.
		if (!isApprovalRequestWithSameRequestAlreadyExist(i_RequestedPrice, i_document) || GetQtyInUnits() == 0)

		{
			RequestProductItem minPriceItem = new RequestProductItem(ProductId, LineNumber, OccurrenceNumber, MinPrice,i_RequestedPrice, AppUtils.newUuid(), ManualDiscount);
			//Remove Request
			if (i_IsRemoveRequest)
			{

                if (i_document instanceof Document) {
                    IsManagerApprovelRequest = false;
                    i_document.getApprovalRequest().removeValidation(ApprovalRequest.ValidateType.MinimumPriceExceed, minPriceItem);
                    ((Document) i_document).saveRecoveryData();
                }

			}
			else
			{

				// Show dialog
				if (i_IsShowDialog)
				{	
					// confirm dialog only relevant when there is a quantity.
					if (GetQtyInUnits() != 0) {
							if (i_DataChangedListener != null
									&& !i_DataChangedListener.IsAnyDialogOpened()
									&& i_document instanceof Document) {
								
								ConfirmDialog approvalRequstDialog = ((Document) i_document).getApprovalRequest()
										.createConfirmDialog(
												i_context,
												ApprovalRequest.ValidateType.MinimumPriceExceed,
												minPriceItem,
												new StartStopActions() {
													@Override
													public void start() {
														i_DataChangedListener.NotifyDataChanged();
														i_DataChangedListener
																.Message(IDataChangedListener.eChangeDataMessage.ApprovalRequestDialogClosed_Approved);
													}

													@Override
													public void stop() {
														if (i_ElapseDiscountOnDisableRequest && !i_IsChangeRequest) {
															
															setNewPriceOrDiscountByParameter(i_PriceToRecovery, 0,i_document);
														} else {
															setNewPriceOrDiscountByParameter(i_PriceToRecovery, i_DiscountToRecovery,i_document);
														}
														i_DataChangedListener.NotifyDataChanged();
														i_DataChangedListener
																.Message(IDataChangedListener.eChangeDataMessage.ApprovalRequestDialogClosed_Rejected);
													}
												}, i_IsChangeRequest, this);
								if(approvalRequstDialog!=null)
								{
									approvalRequstDialog.Show();
									i_DataChangedListener
											.Message(IDataChangedListener.eChangeDataMessage.ApprovalRequestDialogOpened);
								}
							}
					}else{
                        if (i_document instanceof Document) {
                            IsManagerApprovelRequest = false;
                            i_document.getApprovalRequest().removeValidation(ApprovalRequest.ValidateType.MinimumPriceExceed, minPriceItem);
                            ((Document) i_document).saveRecoveryData();
                        }

					}
				}
				else // Handle request without dialog
				{
                    if (i_document instanceof  Document){
                        IsManagerApprovelRequest = false;
                        i_document.getApprovalRequest().removeValidation(ApprovalRequest.ValidateType.MinimumPriceExceed, minPriceItem);
                        ((Document) i_document).saveRecoveryData();
                    }


				}
			}
		}
	}
	
	/**
	 * Price-override modes restore the base price, other modes the discount; the other argument is
	 * not used.
	 */
	private void setNewPriceOrDiscountByParameter(double i_PriceToRecovery,
			double i_DiscountToRecovery, Document i_document) {
		if (AppHash.Instance().ChangePriceTypePar==AppHash.ChangePriceType.OverridesBasePrice 
				|| AppHash.Instance().ChangePriceTypePar==AppHash.ChangePriceType.OverrideBasePriceIgnoreDisocuntConditions)
		{
			SetNewPrice(i_PriceToRecovery, true, i_document);						
		}
		else
		{
			
			SetNewDisc(i_DiscountToRecovery,i_document);
		}
	}
	
	/**
	 * Gross share of the document total in percent: 250 of 1000 gives 25, and 0 for an empty
	 * total.
	 */
	public double CalculateEffectiveRateForDocument(final double i_TotalDoc)
	{
		final double itemTotal = GetAmountValue();
		return i_TotalDoc != 0 ? (itemTotal / i_TotalDoc) * 100 : 0;
	}
	
	/**
	 * At or above the minimum is tested first, so a negative minimum can report a loss-making line
	 * as above it; then below zero, then below the minimum.
	 */
	public Document.MarginStatus getProfitStatus()
	{
		final double profit = CalculateProfitPercent();

		if(profit >= MinimumProfitPercent)
			return Document.MarginStatus.AboveMinimumMargin;
		if(profit < 0)
			return Document.MarginStatus.Losers_PriceLowThenCost;

		if(profit < MinimumProfitPercent && profit >= 0)
			return Document.MarginStatus.BelowMinimumMargin;

		return null;
	}

	
	public boolean IsDuplicateAllowed() {
		return !AppHash.Instance().IsBlockDuplicateLine && AppUtils.isEmpty3(BundleName);
	}
	
	/**
	 * Any non-negative related occurrence marks a duplicate.
	 */
	public boolean IsDuplicated() {
		return RelatedProductOccurrenceNumber > -1;
	}

	/**
	 * Also marks the quantity as user-changed.
	 */
	public void UpdateLastCheckedQuantities() {
		m_IsUserChangedQuantity = true;
		LastCheckedQtyCases = getQtyCases();
		LastCheckedQtyUnits = getQtyUnits();
	}

	/**
	 * Only once a quantity change was made and the halves differ from the last check.
	 */
	public boolean IsQuantityChangedAndNotCheckedYet() {
		boolean result = false;
		if (m_IsUserChangedQuantity)
		{
			if (LastCheckedQtyCases != getQtyCases() || LastCheckedQtyUnits != getQtyUnits())
			{
				result = true;
			}
		}

		return result;
	}

	/**
	 * Unlike getTypedQtyByParameters, a type allowing neither half gives 0.
	 */
	public double GetQuantitiyByAllowedTypes(final DocType i_DocType) {
		double result =0;
		if (i_DocType.AllowQtPackage==1 && i_DocType.AllowQtUnit == 1) {
			result =  GetQtyInUnits();
		} else if (i_DocType.AllowQtPackage == 1) {
			result =  getQtyCases();
		} else if (i_DocType.AllowQtUnit == 1) {
			result = getQtyUnits();
		}
		return result;
	}
	
	public double GetQuantitiyByAllowedTypes(final Document i_Doc)
	{
		return GetQuantitiyByAllowedTypes(docTypeOf(i_Doc));
	}

	/**
	 * GetQuantitiyByAllowedTypes read from the document's ProductDocSettings.
	 */
	public double getMaxQuantity(final ProductDocSettings docType) {
		if (docType.allowQtPackage == 1 && docType.allowQtUnit == 1)
			return GetQtyInUnits();
		if (docType.allowQtPackage == 1)
			return getQtyCases();
		if (docType.allowQtUnit == 1)
			return getQtyUnits();
		return 0;
	}

	public boolean IsDecimalQuantity() {
		 
		return m_Qtytype == eProductQtyType.Weight || m_Qtytype == eProductQtyType.PriceByWeight; 
	}

	
	/**
	 * A document type QtyType of 0 or more overrides the product's value, through the same code
	 * lookup.
	 */
	public void setQtytype(int qtytype, BaseDocument i_Doc) {
		if (docTypeOf(i_Doc).QtyType > -1)
        {
        	m_Qtytype = eProductQtyType.get( docTypeOf(i_Doc).QtyType); // Each Doc its proper QtyType param
        }
        else
        	m_Qtytype = eProductQtyType.get( qtytype);
	
	}
	
	
	public void setQtyType(eProductQtyType i_Qtytype) {		
		m_Qtytype = i_Qtytype;
	}

	/**
	 * Weighable documents only: Weight and WeightShowsButon ask for weighing when the quantity
	 * changes.
	 */
	public boolean IsMustWeightOnQuantityChanged(DocType docType) {
		return docType != null && docType.IsWeighableDocument()
				&& (m_Qtytype == eProductQtyType.Weight || m_Qtytype == eProductQtyType.WeightShowsButon);
	}

	/**
	 * Weighable documents only: WeightShowsButon and PriceByWeight need weighing whatever changed.
	 */
	public boolean IsMustWeightAlways(DocType docType) {
		return docType != null && docType.IsWeighableDocument()
				&& (m_Qtytype == eProductQtyType.WeightShowsButon || m_Qtytype == eProductQtyType.PriceByWeight);
	}

	/**
	 * As IsMustWeightAlways, but never for a read-only line.
	 */
	public boolean IsShouldShowWeightButton(DocType docType) {
		return docType != null && docType.IsWeighableDocument()
				&& (m_Qtytype == eProductQtyType.WeightShowsButon || m_Qtytype == eProductQtyType.PriceByWeight) && !this.IsReadOnly;
	}

	/**
	 * A weigh-button line with quantity and no weight, or a planned price-by-weight line with
	 * weight and no quantity.
	 */
	public boolean isLineMustBeWeighedWithoutWeight(DocType docType) {
		return (IsMustWeightAlways(docType) && getQtyType() == eProductQtyType.WeightShowsButon && TotalWeight <= 0 && HaveRealQtys())
				|| (getQtyType() == eProductQtyType.PriceByWeight && IsPlannedLine && getWeightsQuantity() > 0 &&
				!HaveRealQtys());
	}

	public double getReccomendedQtyCases() {
		return m_ReccomendedQtyCases;
	}

	public String getReccomendedQtyCasesStr() {
		if (!IsDecimalQuantity())
			return (int) this.m_ReccomendedQtyCases + "";
		return AppUtils.getNumberFormat().format(this.m_ReccomendedQtyCases).toString();
	}

	public void setReccomendedQtyCases(double reccomendedQtyCases) {
		this.m_ReccomendedQtyCases = reccomendedQtyCases;
	}

	/**
	 * True when a promotion among the line's indicators with a group id was given at a level for
	 * that same group.
	 */
	public boolean IsPromotionForGroupGiven() {
		boolean promotionForGroup = false;
		if (PromotionIndexs != null) {
			for (PromotionIndicator promitem : PromotionIndexs) {
				if (!AppUtils.isEmpty3(promitem.getGroupId()))
					if (GivenPromotionLevelForPromotion != null)
						if (GivenPromotionLevelForPromotion.containsKey(promitem.getPromotionId())) {
							if (promitem.getGroupId().equals(GivenPromotionLevelForPromotion.get(promitem.getPromotionId()).getProductOrGroupId())) {
								promotionForGroup = true;
							}
						}
			}
		}
		return promotionForGroup;
	}

	/**
	 * Computed once and cached when a color applies. The application flag or a document showing
	 * promotions gives Orange; otherwise quantity promotions give Orange, group ones Yellow, other
	 * given ones Blue and cancelled ones Gray.
	 */
	public ePromotionColor getPromotionColor(DocType docType, Document doc) {
		if (m_PromotionColor == null) {
			if (AppHash.Instance().IsCocaCola || (doc.docType.allowViewPromotion != DocType.VIEW_PROMOTION_DISABLED)) {// when the document allows viewing promotions, show them as in coca cola.
				m_PromotionColor = ePromotionColor.Orange;
			} else {
				if (!docType.IsAllowPromotions || IsDuplicated())
					return m_PromotionColor;
				else if ((PromotionMode == null) || (PromotionMode == PromotionLevel2.AvailabilityState.NotAvailable))
					return m_PromotionColor;
				else if (PromotionMode == PromotionLevel2.AvailabilityState.Available) {
					if ((GivenPromotionTypeForPromotion != null) && (GivenPromotionTypeForPromotion.size() > 0)) {
						if (GivenPromotionTypeForPromotion.values().contains(PromotionLevel2.ValueType.BuyP1GetP2Quantity)
								|| GivenPromotionTypeForPromotion.values().contains(PromotionLevel2.ValueType.BuyP1GetP2QuantityAndP1Discount)
								|| GivenPromotionTypeForPromotion.values().contains(PromotionLevel2.ValueType.BuyP1GetP2QuantityAndP2Discount)) {
							m_PromotionColor = ePromotionColor.Orange;
						} else if (IsPromotionForGroupGiven()) {
							m_PromotionColor = ePromotionColor.Yellow;
						} else {
							m_PromotionColor = ePromotionColor.Blue;
						}
					} else {
						// No promotion given: the first indicator whose details name a quantity
						// promotion gives Orange, or matches a group gives Yellow, and stops; Blue
						// keeps looking.
						if (PromotionIndexs != null) {

							for (PromotionIndicator promitem : PromotionIndexs) {

								String key;
								if (AppUtils.isEmpty3(promitem.getGroupId())) {
									key = ProductId;
								} else {
									key = promitem.getGroupId();
								}
								DocumentLinePromotionDetails details = ((DocumentLinePromotionDetails) doc.getPromotionDetailsByKey().get(key));

								if (details != null && details.FirstLevelPromotionType != null) {
									if (details.FirstLevelPromotionType == PromotionLevel2.ValueType.BuyP1GetP2Quantity ||
											details.FirstLevelPromotionType == PromotionLevel2.ValueType.BuyP1GetP2QuantityAndP1Discount) {
										m_PromotionColor = ePromotionColor.Orange;
										break;
									} else if (promitem.getGroupId() != null && promitem.getGroupId().equals(key)) {
										m_PromotionColor = ePromotionColor.Yellow;
										break;
									} else {
										m_PromotionColor = ePromotionColor.Blue;
									}
								}
							}
						}
					}
				} else if (PromotionMode == PromotionLevel2.AvailabilityState.Canceled)
					m_PromotionColor = ePromotionColor.Gray;
			}
		}
		return m_PromotionColor;
	}

	public Date getInsertTime() {
		return m_InsertTime;
	}

	/**
	 * Time of day only; null gives an empty string.
	 */
	public String getInsetTimeInDatabaseFormat() {
		return m_InsertTime != null ? DateTimeUtils.Converter.ConvertDateToStringInFormat(m_InsertTime, "HHmmss") : "";
	}

	/**
	 * Empty or unparsable text keeps the current time.
	 */
	public void setInsertTimeFromDatabase(String insertTimeFromDatabase) {
		if (!AppUtils.isEmpty3(insertTimeFromDatabase)) {
			Date date = DateTimeUtils.Converter.ConvertStringDateInFormatToDate(insertTimeFromDatabase, "HHmmss");
			if (date != null)
				setInsertTime(date);
		}
	}

	public void setInsertTime(Date insertTime) {
		this.m_InsertTime = insertTime;
	}

	/**
	 * Computed on the first call only and returned unchanged afterwards; null when promotions are
	 * not viewed this way or the line is a duplicate. Maps each promotion group key to the type of
	 * its first level, and needs a Document.
	 */
	@SuppressWarnings("unchecked")
	public Map<String,PromotionLevel2.ValueType> getFirstPromotionLevelType(final DocType docType, final BaseDocument doc) {
		if (!m_IsFirstPromotionLevelTypeInitiated) {
			m_IsFirstPromotionLevelTypeInitiated = true;
			if (!AppHash.Instance().IsCocaCola &&  !(((Document) doc).docType.allowViewPromotion != DocType.VIEW_PROMOTION_DISABLED) && docType.IsAllowPromotions && !IsDuplicated()) {
				if ((PromotionMode != null) && (PromotionMode != PromotionLevel2.AvailabilityState.NotAvailable)) {

					final Map<String, List<PromotionLevel2>> promotionLevels = PromotionLevel2.loadPromotionsByGroup(((Document) doc), this);
					m_FirstPromotionLevelType = new HashMap<String, PromotionLevel2.ValueType>();
					if (promotionLevels != null && promotionLevels.size() > 0) {

						for (Map.Entry<String, List<PromotionLevel2>> entry : promotionLevels.entrySet()) {
							final List<PromotionLevel2> value = entry.getValue();
							final PromotionLevel2 promotionLevel = value.get(0);
							try {
								m_FirstPromotionLevelType.put(entry.getKey(), promotionLevel.getValueType());
							} catch (Exception ex) {
							}
						}
					}
				}
			}
		}
		return m_FirstPromotionLevelType;
	}

	/**
	 * Direct zeroing, without rules or events.
	 */
	public void ElapseQuantities() {
		setQtyCases(0);
		setQtyUnits(0);
	}

	/**
	 * Signed gross less the compounded two-discount total.
	 */
	public double getAmountAfterDiscount(BaseDocument doc) {
		return GetSignedAmountValue(doc) - GetSignedAmountValue(doc) * GetTotalDiscount(true, doc);
	}

	/**
	 * Net 10, TAX 1.17 and 5 units give 1.7 times 5, 8.5.
	 */
	public double getTaxValue(BaseDocument doc) {
		double lineValue = GetNetPrice(false, doc);
		return TAX != 0 ? (((lineValue * TAX) - lineValue) * GetQtyInUnits()) : 0;
	}

	// Lazily loads the package-for-print flag from the product's first extra detail.
	public boolean IsPackageForPrint(String[] extraDetailIndexes) {
		if (m_IsPackageForPrint == -1) {
			List<String> extraDetails = ProductLine.loadDetails(extraDetailIndexes == null ? ProductLine.getProductDetailsIndex() : extraDetailIndexes,
					ProductId, null);
			if (extraDetails != null && extraDetails.size() > 0) {
				try {
					m_IsPackageForPrint = Integer.parseInt(extraDetails.get(0));
				} catch (Exception ex) {
				}
			} else
				m_IsPackageForPrint = 0;
		}
		return m_IsPackageForPrint == 1;
	}

	public boolean IsPackageForPrint() {
		return IsPackageForPrint(null);
	}

	/**
	 * Quantity in units less the cage quantity.
	 */
	public double getWarehouseQuantity() {
		return GetQtyInUnits() - CageQuantity;
	}

	// Compares by package-for-print flag, then by warehouse, cage and damaged quantities.
	public int CompareToPackageWarehouseCageDamageSort(DocumentLine other) {
		boolean isPackage = IsPackageForPrint();
		boolean otherIsPackage = other.IsPackageForPrint();
		if (isPackage != otherIsPackage)
			return otherIsPackage ? -1 : 1;
		if (getWarehouseQuantity() != other.getWarehouseQuantity())
			return getWarehouseQuantity() > other.getWarehouseQuantity() ? 1 : -1;
		if (CageQuantity != other.CageQuantity)
			return CageQuantity > other.CageQuantity ? 1 : -1;
		if (GetQtyDmgInUnits() > other.GetQtyDmgInUnits())
			return 1;
		if (GetQtyDmgInUnits() < other.GetQtyDmgInUnits())
			return -1;
		return 0;
	}

	/**
	 * Needs shown prices, price-list changes on in the application and the document type, an
	 * editable flag, and a line that is not AsBonus.
	 */
	public boolean IsProfitMode(BaseDocument doc) {
		if (doc.isHidePrice() || AppHash.Instance().ChangePriceByList <= 0 || docTypeOf(doc).AllowChangePriceByList <= 0)
			return false;
		if (MinimumProfitModificationFlag == null || MinimumProfitModificationFlag == eMinimumProfitModificationFlag.NotChangePriceInDialog || MinimumProfitModificationFlag == eMinimumProfitModificationFlag.HideEditButton
				|| DuplicateType == eDuplicateType.AsBonus)
			return false;
		return true;
	}

	public int getInsertIndex() {
		return m_InsertIndex;
	}

	public void setInsertIndex(int insertIndex) {
		this.m_InsertIndex = insertIndex;
	}

	/**
	 * Barcode when configured, else the product id; errors keep the id.
	 */
	public String getProductIdForView() {
		String result = ProductId;
		try {
			switch (AppHash.Instance().ProductIdViewInDocument) {
				case ProductCode:
					result = ProductId;
					break;
				case Barcode:
					result = BarCode;
					break;


			}
		} catch (Exception ex) {

		}
		return result;
	}

	/**
	 * Package deals count packages, 27 units in packages of 6 giving 4.5; other levels count units
	 * or whole cases.
	 */
	public double getQuantityForLevel(PromotionLevel2 pLevel, Document document) {
		if (pLevel != null) {

			if (pLevel.isPackageDeal())
				return getQuantityInPackage(pLevel.getPackageId(), document);
			else
				return GetQty(pLevel.getQtyType() == PromotionLevel2.QtyType.Units);
		}
		return 0;
	}

	private double GetQty(boolean asUnits) {
		if (asUnits)
			return GetQtyInUnits();
		else
			return GetQtyInCase();
	}

	/**
	 * 0 when the package is missing or has no size.
	 */
	private double getQuantityInPackage(String packageId, Document document) {
		Package p = getPackage(packageId, document);
		if (p != null && p.getQuantity() != 0)
			return GetQtyInUnits() / p.getQuantity();
		else
			return 0;
	}

	public Package getPackage(String packageId, BaseDocument doc) {
		if (null != doc)
			return packageOf(doc, packageId, ProductId);
		else
			return Package.getPackage(packageId, ProductId);
	}

	/**
	 * Same package: the quantity is cases. Another package: converted to units, stored as units
	 * when allowed, else as whole cases of the selected package: 2 packages of 6 make 12 units, or
	 * 0 cases of 24.
	 */
	public void setQuantityFromLevel(PromotionLevel2 pLevel, double qty, Document document) {
		if (pLevel != null) {
			if (pLevel.isPackageDeal()) {
				if (PackageId.equals(pLevel.getPackageId()))
					SetQuantityByType(qty, false, document);
				else {
					Package p = getPackage(pLevel.getPackageId(), document);
					if (p != null) {
						double levelQty = p.getQuantity() * qty;

						if (docTypeOf(document).AllowQtUnit == 1) {
							setQtyUnits(levelQty);
						} else {
							Package selectedPackage = getPackage(PackageId, document);
							if (selectedPackage != null && selectedPackage.getQuantity() != 0)
								setQtyCases((int) (levelQty / selectedPackage.getQuantity()));
						}
					}
				}
			} else
				SetQuantityByType(qty, pLevel.getQtyType() == PromotionLevel2.QtyType.Units, document);
		}
	}

	public void setUpCharge(double p) {
		this.m_UpCharge = p;
	}

	public double getUpCharge() {
		return m_UpCharge;
	}

	public double getPriceWithUpCharge() {
		return Price + getUpCharge();
	}

	public int getCancelAllDeals() {
		return m_CancelAllDeals;
	}

	public void setCancelAllDeals(int cancelAllDeals) {
		this.m_CancelAllDeals = cancelAllDeals;
	}

	/**
	 * Only the first call creates the data; later lists are not used.
	 */
	public void InitPricingConditionData(List<String> discountRateList) {
		if (this.pricingData == null) {
			this.pricingData = new PricingConditionLineData(discountRateList);
		}
	}

	public PricingConditionLineData GetPricingConditionData() {
		return this.pricingData;
	}

	/**
	 * 0 while pricing data is missing.
	 */
	public double GetPricingSubTotalValue(String key) {
		if (this.pricingData != null) {
			return this.pricingData.getSubTotalValue(key);
		} else
			return 0;
	}

	public double GetPricingDynamicValue(String key) {
		if (this.pricingData != null) {
			return this.pricingData.getDynamicValue(key);
		} else
			return 0;
	}

	public void SetPricingDynamicValue(String key, double value) {
		if (this.pricingData != null) {
			this.pricingData.SetDynamicValue(key, value);
		}
	}

	public void AddPricingConditionData(PricingConditionData conditionData) {
		if (this.pricingData != null) {
			this.pricingData.AddPricingConditionData(conditionData);
		}
	}

	public void RemovePricingConditionData(PricingConditionData conditionData) {
		if (this.pricingData != null) {
			this.pricingData.RemovePricingConditionData(conditionData);
		}
	}

	public void ResetPricingConditionData(ArrayList<PricingConditionData> pricingConditionData) {
		if (this.pricingData != null) {
			this.pricingData.ResetPricingConditionData(pricingConditionData);
		}
	}

	public void AddUpdateRequirmentExcludedConditionData(ArrayList<PricingConditionData> pricingConditionData) {
		if (this.pricingData != null) {
			this.pricingData.AddUpdateRequirmentExcludedConditionData(pricingConditionData);
		}
	}

	/**
	 * This and AddPricingSubTotalValue need InitPricingConditionData first.
	 */
	public void ResetPricingSubTotalValue() {
		this.pricingData.ResetPricingSubTotalValue();
	}

	public void AddPricingSubTotalValue(String disCode, double value) {
		this.pricingData.AddSubTotalValue(disCode, value);
	}

	/**
	 * A new empty list while pricing data is missing.
	 */
	public ArrayList<PricingConditionData> GetPricingData() {
		if (this.pricingData != null) {
			return this.pricingData.GetPricingConditionData();
		}
		return new ArrayList<PricingConditionData>();

	}

	public Collection<PricingConditionData> GetRequirementExcludedConditionData() {
		if (this.pricingData != null) {
			return this.pricingData.GetRequirementExcludedConditionData();
		}
		return new ArrayList<PricingConditionData>();
	}

	public void FilterDuplicatePricingCondition() {
		if (this.pricingData != null) {
			this.pricingData.FilterDuplicateCondition();
		}
	}

	/**
	 * Without pricing data shows the total discount fraction as a percent.
	 */
	public String GetSapDisplayDiscountText(Document document) {
		if (this.pricingData != null) {
			return this.pricingData.GetDisplayDiscountText();
		}
		return AppUtils.formatMoney(this.GetTotalDiscount(false, document) * 100.0);
	}

	public double GetSapDisplayDiscount(Document document) {
		if (this.pricingData != null)
			return this.pricingData.GetDisplayDiscount();
		return this.GetTotalDiscount(false, document) * 100.0;
	}

	public boolean HaveOneSapDiscount() {
		if (this.pricingData != null)
			return this.pricingData.HaveOneDiscount();
		return false;
	}

	public void SetSapDisplayDiscount(DynamicDataManager dataManager, DocumentLine docLine, PricingConditionData conditionData) {
		if (this.pricingData != null)
			this.pricingData.SetDisplayDiscount(dataManager, docLine, conditionData);
	}

	/**
	 * Keeps the conditions that are not statistical and are shown on the dialog.
	 */
	public ArrayList<PricingConditionData> GetPricingDataForView() {
		ArrayList<PricingConditionData> res = new ArrayList<PricingConditionData>();

		if (this.pricingData != null) {
			for (PricingConditionData conData : this.pricingData.GetPricingConditionData()) {
				if (!conData.getCondition().IsStatistic() && conData.getCondition().IsDisplayFor(PricingCondition.eConditionDisplayType.OnDialog))
					res.add(conData);
			}
		}

		return res;
	}

	/**
	 * Worked out once, on the first call made after pricing data exists.
	 */
	public boolean HasPricingManualConditionOnView() {
		if (HasManualCondition == -1 && this.pricingData != null) {
			HasManualCondition = 0;
			for (PricingConditionData conData : GetPricingDataForView()) {
				if (conData.IsManual()) {
					HasManualCondition = 1;
					break;
				}
			}
		}
		return HasManualCondition == 1;
	}

	public PricingConditionData GetPricingConditionData(PricingCondition condition) {
		if (this.pricingData != null) {
			return this.pricingData.GetPricingConditionData(condition);
		} else
			return null;
	}

	/**
	 * First condition with both the step number and the counter.
	 */
	public PricingConditionData GetPricingConditionData(String stepNumber, String conditionCounter) {
		if (this.pricingData != null) {
			for (PricingConditionData conData : this.pricingData.GetPricingConditionData()) {
				if (conData.getCondition().getStepNumber().equals(stepNumber) && conData.getCondition().getConditionCounter().equals(conditionCounter))
					return conData;
			}
		}
		return null;
	}

	/**
	 * The last non-manual price-class condition wins.
	 */
	public PricingConditionData GetBasePricePricingConditionData() {
		if (this.pricingData != null) {
			PricingConditionData priceConditionData = null;
			for (PricingConditionData conData : this.pricingData.GetPricingConditionData()) {
				if (conData.getCondition().getConditionClass() == PricingCondition.eConditionClass.Price && !conData.IsManual())
					priceConditionData = conData;
			}

			return priceConditionData;
		} else
			return null;
	}

	public boolean IsExistPricingConditionData(String conditionCode) {
		if (this.pricingData != null) {
			for (PricingConditionData conData : this.pricingData.GetPricingConditionData()) {
				if (conData.getCondition().getConditionCode().equals(conditionCode))
					return true;
			}
		}
		return false;
	}

	public PricingConditionData getConditionData(String conditionCode) {
		if (this.pricingData != null) {
			for (PricingConditionData conData : this.pricingData.GetPricingConditionData()) {
				if (conData.getCondition().getConditionCode().equals(conditionCode))
					return conData;
			}
		}
		return null;
	}

	/**
	 * Looks at the first condition with the code: a manually changed one by its manual rate,
	 * others by the calculated value.
	 */
	public boolean IsHaveConditionValue(String conditionCode) {
		boolean result = false;
		if (this.pricingData != null) {
			for (PricingConditionData conData : this.pricingData.GetPricingConditionData()) {
				if (conData.getCondition().getConditionCode().equals(conditionCode)) {
					if (conData.GetChangeStatus() == PricingConditionData.eConditionChangeStatus.Changed)
						result = conData.GetManualRateValue() != 0;
					else
						result = conData.getConditionValueCalculated() != 0;

					break;
				}

			}
		}

		return result;
	}

	public void SetIsSapPricingScaleValues(boolean value) {
		IsSapPricingScaleValues = value;
	}
	
	public boolean GetIsSapPricingScaleValues() {
		return IsSapPricingScaleValues;
	}
	
	public void SetSapPricingLastQtyInUnitsCalculated(double value) {
		if (pricingData != null)
			pricingData.SetLastQtyInUnitsCalculated(value);
	}
	
	public double GetSapPricingLastQtyInUnitsCalculated() {
		if (pricingData != null)
			return pricingData.GetLastQtyInUnitsCalculated();
		
		return 0;
	}
	
	/**
	 * True without pricing data, for an empty line, or when pricing last ran for the current
	 * quantity.
	 */
	public boolean IsSapPricingLastQtyInUnitsCalculatedSameAsCurrentQty() {
		return pricingData == null || GetQtyInUnits() == 0 || pricingData.GetLastQtyInUnitsCalculated() == GetQtyInUnits();
	}
	
	/**
	 * Null unless pricing data exists and scale values are on. Each scale record of each scaled
	 * condition becomes one promotion level: price conditions as a price level, others as a
	 * discount, group conditions keyed by their cached group id, value scales bought by amount and
	 * others by quantity.
	 */
	public List<PromotionLevel2> GetScaleValuesByPromotionLevel(Document document)
	{
		if (pricingData != null && GetIsSapPricingScaleValues())
		{
			List<PromotionLevel2> retValue = new ArrayList<PromotionLevel2>();
			PromotionLevel2.ValueType promotionType = PromotionLevel2.ValueType.BuyP1GetP1Discount;
			PromotionLevel2.QtyType promotionQtyType = PromotionLevel2.QtyType.Units;
			
			for (PricingConditionData item : pricingData.GetPricingConditionData())
			{
				if (!item.HaveScaleValue())
					continue;
				final ArrayList<PricingConditionScaleRecord> records = item.getScaleRecords();
				
				if ( records == null)
					continue;
				
				PromotionLevel2.ValueType fixPromotionType = promotionType;
				if (item.getCondition().getConditionClass() == PricingCondition.eConditionClass.Price)
					fixPromotionType = PromotionLevel2.ValueType.BuyP1GetP1Price;
				else 
					fixPromotionType = PromotionLevel2.ValueType.BuyP1GetP1Discount;
				
				for(PricingConditionScaleRecord r : records)
				{
					PromotionLevel2 promotionLevel = new PromotionLevel2();
					promotionLevel.setValueType(fixPromotionType);
					promotionLevel.setBuyFromQuantity(r.GetScaleQty());
					promotionLevel.setDiscountPercent(r.GetScaleRateOpositeSign(item.getCondition()));
					promotionLevel.setBuyProductName(ProductName);
					promotionLevel.setProductIdOut(ProductId);
					promotionLevel.setPackageId(item.getRecord().GetScaleUOM());
					String prodId = item.getCondition().IsGroupCondition() ? item.GetGroupProductsCacheID(document.getDynamicDataManager().GetDynamicProducer()) : ProductId; 
					promotionLevel.setProductOrGroupId(prodId);
					promotionLevel.setPromotionId(getFirstPromotinId());
					promotionLevel.setQtyType(promotionQtyType);
					promotionLevel.setComment(item.getCondition().getConditionFullDescription());
					promotionLevel.setGroup(item.getCondition().IsGroupCondition());
					promotionLevel.setSapScaleLevel(true);
					if (item.getCondition().getConditionClass() == PricingCondition.eConditionClass.Price)
						promotionType = PromotionLevel2.ValueType.BuyP1GetP1Price;
					else 
						promotionType = PromotionLevel2.ValueType.BuyP1GetP1Discount;
					
					if (item.getScalesBasis() == PricingCondition.eScalesBasis.Value)
						promotionLevel.setQuantityMode(PromotionIndicator.PromotionBuyType.BuyFromAmount);
					else 
						promotionLevel.setQuantityMode(PromotionIndicator.PromotionBuyType.BuyFromQuantity);

					retValue.add(promotionLevel);
				}
			}
			
			return retValue;
		}
		else
			return null;
	}

	/**
	 * NetPrice is not recomputed here.
	 */
	public void ResetAllDiscount() {
		ManualDiscount =0;
		Discounts =0;
	}

	public void setBasketTypes(EnumSet<Basket.eBasketProductType> basketTypes) {
		this.m_BasketTypes = basketTypes;
	}

	public void setBasketTypes(int productView, int basketView) {
		this.m_BasketTypes = Basket.GetBasketTypes(productView, basketView);
	}

	public EnumSet<Basket.eBasketProductType> getBasketTypes() {
		return this.m_BasketTypes;
	}

	public void setIsUseMatrixSale(boolean isUseMatrixSale){
		this.isUseMatrixSale=isUseMatrixSale;
	}

	/**
	 * Both the document type and the line must use matrix sale.
	 */
	public boolean isUseMatrixSale(DocType currentDocType){
		return currentDocType.AllowMatrixSale && this.isUseMatrixSale;
	}

	/**
	 * Remark, then on a new line the reason text when a return reason code is set: remark Late
	 * with reason text Damaged gives Late, a line break, Damaged.
	 */
	public String getCommentForDocLine(){
		String sapReason= ReturnReason;
		String comment = Remark;
		if(AppUtils.isEmpty3(comment))
			comment = "";
		if(!AppUtils.isEmpty3(sapReason)){
			if(!AppUtils.isEmpty3(comment))
				comment+="\n";
			comment+=getReturnReasonText();
		}
		return comment;
	}

	public String getReturnReasonText() {
		if(m_ReturnReasonText ==null)
			return "";
		else
			return m_ReturnReasonText ;
	}
	
	public String getReturnReason() {
		return ReturnReason;
	}

	public void setReturnReason(String code, String text) {
		this.ReturnReason = code;
		this.m_ReturnReasonText = text;
	}
	/**
	 * Clears code, text and remark.
	 */
	public void ResetReturReason() {
		setReturnReason("", null);
		ReturnReasonCode = "";
		Remark="";
	}

	public double getExtraQtyCases(){
		return ExtraQtyCases;
	}

	public double getExtraQtyUnits(){
		return ExtraQtyUnits;
	}

	public void setExtraQtyCases(double val){
		ExtraQtyCases = val;
	}

	public void setExtraQtyUnits(double val){
		ExtraQtyUnits = val;
	}

	public String getExtraQtyCasesByType(){
		return IsDecimalQuantity() == false ? (int) ExtraQtyCases+"" : AppUtils.formatQuantity(ExtraQtyCases);
	}

	public String getExtraQtyUnitsByType(){
		return IsDecimalQuantity() == false ? (int) ExtraQtyUnits+"" : AppUtils.formatQuantity(ExtraQtyUnits);
	}



	/**
	 * Each saved row sets the percent of the first detail line with the same discount type;
	 * m_DiscountDetails must already be built.
	 */
	private void updateDiscountDetailsFromDatabase(Context context) {
		List<Map<String, SQLResult>> discountLinesQueryResult = DBHelper.ExecuteQueryReturnList(context, String.format("SELECT * FROM ProductDiscountLines WHERE DocLineId = %d", m_Id), false);
		if (discountLinesQueryResult.size() > 0) {
			for (Map<String, SQLResult> discountLine : discountLinesQueryResult) {
				int discountType = Integer.parseInt(discountLine.get("DiscountTypeId").getValue());
				double discountPercentValue = AppUtils.parseLocaleDouble(discountLine.get("DiscountPercent").getValue());
				for (AProductDiscountLine currectDiscount : m_DiscountDetails ) {
					if (currectDiscount instanceof ProductDiscountLine) {
						ProductDiscountLine line = (ProductDiscountLine) currectDiscount;
						if (line.getDiscountTypeId() ==  discountType) {
							currectDiscount.setDiscountPercents(discountPercentValue);
							break;
						}
					}
				}
			}
		}
	}


	/**
	 * Only rows marked manually changed count; each is applied to a condition with the same code
	 * that allows manual change. True when any was applied.
	 */
	public boolean updateConditionPricingFromDatabase(Context context, Document document) {
		boolean retValue = false;
		List<Map<String, SQLResult>> conditionPricingLinesQueryResult = DBHelper.ExecuteQueryReturnList(context, String.format("SELECT * FROM DocLineConditionPricing WHERE DocLineId = %d", m_Id), false);
		if (conditionPricingLinesQueryResult.size() > 0) {
			Map<String, Double> conditionPricingMap = new HashMap<String, Double>();

			for (Map<String, SQLResult> conditionPricingItem : conditionPricingLinesQueryResult) {
				if (conditionPricingItem.get("IsManualChanged").getValue().equals("1"))
					conditionPricingMap.put(conditionPricingItem.get("ConditionCode").getValue() , AppUtils.parseLocaleDouble(conditionPricingItem.get("ConditionRate").getValue()));
			}

			for (PricingConditionData currectConditionPricingItem : GetPricingData() ) {
				if (currectConditionPricingItem.getCondition().CanChangeManually() && conditionPricingMap.containsKey(currectConditionPricingItem.getCondition().getConditionCode())) {
					currectConditionPricingItem.setManualRateValue(conditionPricingMap.get(currectConditionPricingItem.getCondition().getConditionCode()), document.getDynamicDataManager().GetDynamicProducer(), document.getDynamicDataManager().GetPricingManager());
					retValue = true;
				}
			}
		}

		return retValue;
	}

	/**
	 * Ordinals are column indexes: Id 0, Name 1, Description 2.
	 */
	private enum eDiscountTypeField {
		Id,
		Name,
		Description
	}

	/**
	 * A read error ends with the types read so far.
	 */
	private List<ProductDiscountType> getDiscountTypes() {
		List<ProductDiscountType> retValue = new ArrayList<ProductDiscountType>();
		try {
			List<String[]> discountTypeLines = CSVUtils.CSVReadAllBasis("pda_ItemDiscountType.dat");
			for (String[] discountTypeLine : discountTypeLines) {
				ProductDiscountType discountType = new ProductDiscountType();
				discountType.setDescription(discountTypeLine[eDiscountTypeField.Description.ordinal()]);
				discountType.setName(discountTypeLine[eDiscountTypeField.Name.ordinal()]);
				discountType.setId(discountTypeLine[eDiscountTypeField.Id.ordinal()]);
				retValue.add(discountType);
			}
		}
		catch (Exception ex)
		{ }
		return retValue;
	}

	/**
	 * Running percent by each line's influence: 10 then 5 on discount give 14.5, plus 2 added give
	 * 16.5, and a current discount replaces the total. Only ProductDiscountLine entries count
	 * unless loading special discounts; rounded at the end.
	 */
	public static double CalculateDiscount(List<AProductDiscountLine> prodDiscountLinesList, boolean isInLoadSpecialDiscountFromFile) {
		double discount = 0;

		if (prodDiscountLinesList != null && prodDiscountLinesList.size() > 0) {
			for (AProductDiscountLine discountLine : prodDiscountLinesList) {
				if (isInLoadSpecialDiscountFromFile || discountLine instanceof ProductDiscountLine) {
					switch (discountLine.getInfluence()) {
						case DiscountOnDiscount:
							discount = ((1 - ((1 - discount / 100) * (1 - discountLine.getDiscountPercents() / 100))) * 100);
							break;

						case DiscountPlusDiscount:
							discount += discountLine.getDiscountPercents();
							break;

						case CurrentDiscount:
							discount = discountLine.getDiscountPercents();
							break;
					}
				}
			}
		}

		AppHash apph = AppHash.Instance();
		discount = AppUtils.roundHalfUp(discount,apph.DecimalDigitCalc);

		return discount;
	}

	public void setDiscountDetails(List<AProductDiscountLine> discountDetails) {
		this.m_DiscountDetails = discountDetails;
	}

	public boolean IsDiscountDetailsChanged() {
		if (m_DiscountDetails != null) {
			for (AProductDiscountLine productDiscountLine : m_DiscountDetails) {
				if (productDiscountLine instanceof ProductDiscountLine && productDiscountLine.IsChanged())
					return true;
			}
		}

		return false;
	}

	/**
	 * Builds the list on the first call from the product's discount file, with saved percents for
	 * an existing document. Later calls drop one trailing entry that is not a product line; then a
	 * promotion or manual line is appended when one applies. The returned list is the line's own.
	 */
	public List<AProductDiscountLine> getDiscountDetails(Context context, Document aDocument) {
		if (m_DiscountDetails == null) {
			String fileName = Utils.getCustomerProdDataFileName(8, docTypeOf(aDocument), customerOf(aDocument));
			Map<String, String> ruleMap = new HashMap<String, String>();
			List<ProductDiscountType> discountTypes = getDiscountTypes();
			ruleMap.put("0", ProductId);
			m_DiscountDetails = new ArrayList<AProductDiscountLine>();
			List<String[]> data = CSVUtils.CSVReadBasis(fileName, ruleMap, 0);
			for (String[] prodDiscountLine : data) {
				AProductDiscountLine line = new ProductDiscountLine(discountTypes, prodDiscountLine);
				// A current-discount line replaces the ones before it.
				if (line.getInfluence() ==  AProductDiscountLine.eDiscountInfluence.CurrentDiscount) {
					if (m_DiscountDetails.size() > 0)
						m_DiscountDetails.clear();
				}

				try {
					// With hierarchy discounts used as maxima on a new document, file percents
					// start at 0 until the user sets them.
					if (!aDocument.isExistingDocument && customerOf(aDocument).ExtraDetails.getHierarchyDiscountsMode() == CustomerExtraDetails.eHierarchyDiscountsMode.UseAsMaxDiscount && (!IsUserSetDiscountInProductDiscountDialog)) {
						line.setDiscountPercents(0);
					}
				}
				catch (Exception ex)
				{

				}

				m_DiscountDetails.add(line);
			}

			if (aDocument.isExistingDocument) {
				updateDiscountDetailsFromDatabase(context);
			}
		}
		else if (m_DiscountDetails.size() > 0) {
			// Removes only the last entry, the one a previous call appended.
			if (!(m_DiscountDetails.get(m_DiscountDetails.size() -1) instanceof ProductDiscountLine))
				m_DiscountDetails.remove(m_DiscountDetails.size() -1);
		}

		if (IsSelectedPromotionLevelFromQuantityByPromotionsHasValue()) {
			m_DiscountDetails.add(new ProductPromotionDiscountLine(ManualDiscount, this, aDocument));
		}
		else if (IsManualDiscountEnabled(aDocument)) {
			m_DiscountDetails.add(new ProductManualDiscountLine(ManualDiscount));
		}

		return m_DiscountDetails;
	}

	public void setId(int id) {
		this.m_Id = id;
	}

	public int getId() {
		return m_Id;
	}

	/**
	 * Line number and occurrence, as 7(2).
	 */
	public String getLineIdentifierKey()
	{
		return 	LineNumber +"("+OccurrenceNumber+")";
	}
	/**
	 * 0 when the promotion has no entry.
	 */
	public double getSelectedPromotionLevelFromQuantity(String promotionId) {
		return m_SelectedPromotionLevelFromQuantity != null && m_SelectedPromotionLevelFromQuantity.containsKey(promotionId) ? m_SelectedPromotionLevelFromQuantity.get(promotionId) : 0;
	}
	
	public Map<String,Double> getSelectedPromotionLevelFromQuantityByPromotions() {
		return m_SelectedPromotionLevelFromQuantity;
	}
	
	public boolean IsSelectedPromotionLevelFromQuantityByPromotionsHasValue() {
		if (m_SelectedPromotionLevelFromQuantity != null && m_SelectedPromotionLevelFromQuantity.size() > 0)
		{
			for (Map.Entry<String, Double> entry : m_SelectedPromotionLevelFromQuantity.entrySet()) {
				if (entry.getValue() != null && entry.getValue() > 0)
					return true;
			}
		}
		
		return false;
	}


	/**
	 * Positive values are stored; zero or less removes the entry.
	 */
	public void setSelectedPromotionLevelFromQuantity(
			String promotionId, double selectedPromotionLevelFromQuantity) {
		if (m_SelectedPromotionLevelFromQuantity == null)
			m_SelectedPromotionLevelFromQuantity  = new HashMap<String,Double>();

		if(selectedPromotionLevelFromQuantity>0)
			m_SelectedPromotionLevelFromQuantity.put(promotionId,selectedPromotionLevelFromQuantity);
		else
			m_SelectedPromotionLevelFromQuantity.remove(promotionId);
	}

	public void ClearSelectedPromotionLevelFromQuantity() {
		m_SelectedPromotionLevelFromQuantity = null;
	}

	/**
	 * False for a non-duplicate line in an available promotion of any listed discount type.
	 */
	public boolean IsNeedToCheckMaxDisc() {
		return !(PromotionMode == PromotionLevel2.AvailabilityState.Available && !IsDuplicated()
				&& GivenPromotionTypeForPromotion !=null && GivenPromotionTypeForPromotion.size()>0
				&& (GivenPromotionTypeForPromotion.values().contains(PromotionLevel2.ValueType.BuyP1GetP1Discount)
				|| GivenPromotionTypeForPromotion.values().contains(PromotionLevel2.ValueType.BuyP1GetP1DiscountFromDefaultPrice)
				|| GivenPromotionTypeForPromotion.values().contains(PromotionLevel2.ValueType.BuyP1GetP2QuantityAndP1Discount)
				|| GivenPromotionTypeForPromotion.values().contains(PromotionLevel2.ValueType.BuyP1GetP1FinancialDiscount)));
	}

	/**
	 * Only when the document checks by max discount and the line needs the check.
	 */
	public boolean IsExceededMaximumDiscount(double disc, BaseDocument aDocument) {
		double maxDisc = MaxDiscount;
		return checkDiscountTypeOf(aDocument) == ADocument.eCheckDiscountType.ByMaxDiscount && IsNeedToCheckMaxDisc()	&& disc > maxDisc;
	}


	/**
	 * Editable line, shown prices, discounts and manual discounts allowed, no promotion unless
	 * cancelling is allowed, and not profit mode.
	 */
	public boolean IsManualDiscountEnabled(BaseDocument document) {
		return !IsReadOnly && !document.isHidePrice()
				&& docTypeOf(document).AllowDiscountConditions != 0
				&& docTypeOf(document).AllowManualDiscount != 0
				&& (GivenPromotionTypeForPromotion == null || GivenPromotionTypeForPromotion.size() <= 0 || AppHash.Instance().IsAllowPromotionCancel)
				&& !IsProfitMode(document);
	}

	/**
	 * Created on first use.
	 */
	public MultiTax getMultiTax() {
		if(m_MultiTax == null)
			m_MultiTax = new MultiTax();

		return m_MultiTax;
	}

	/**
	 * StockTypeDisplay 1 shows cases, 30 units at 12 as 2.5, truncated for integer products; 2
	 * shows whole cases plus units, 30 as 2 (+6). Exactly one case, 12, shows 0 (+12), since only
	 * stock above a case is split.
	 */
	public String getQtyOnHandByParameterStr(BaseDocument aDocument) {

		double qtyOnHandValue = getQtyOnHandByStockFatherSon(aDocument);

		if(docTypeOf(aDocument).DisplayStock >0 && (AppHash.Instance().StockTypeDisplay==1)){
			if(QtyPerCase !=0)
				qtyOnHandValue = qtyOnHandValue/ QtyPerCase;
			else
				qtyOnHandValue = 0;
		}
		else if(docTypeOf(aDocument).DisplayStock >0 && (AppHash.Instance().StockTypeDisplay==2)){
			// Shown as full cases plus the remaining units
			double full = 0;
			if(QtyPerCase>0 && qtyOnHandValue > QtyPerCase) {
				full = qtyOnHandValue / QtyPerCase;
				full = (int)full;
			}
			if(qtyOnHandValue>0 && qtyOnHandValue > QtyPerCase)
				qtyOnHandValue = qtyOnHandValue - ( QtyPerCase * full );
			if(full>0 || (qtyOnHandValue > 0)) {
				if (IsDecimalQuantity() == false) {
					return (int) full + " (+" + (int) qtyOnHandValue + ")";
				} else {
					return AppUtils.getNumberFormat().format(full) + " (+" + AppUtils.getNumberFormat().format(qtyOnHandValue) + ")";
				}
			}else
				return "0";
		}

		if (qtyOnHandValue == 0) return "0";

		if (IsDecimalQuantity() == false) {
			return (int) qtyOnHandValue+"";
		} else {
			return AppUtils.getNumberFormat().format(qtyOnHandValue) + "";
		}
	}

	/**
	 * Related-product mode returns the net amount of the first deposit row in the package lines
	 * tied to this line; other modes except None charge DepositPrice per unit.
	 */
	public double CalculateDeposit(BaseDocument aDocument) {
		double calculation = 0;
		if (docTypeOf(aDocument).UseDeposit == DocType.eDepositOption.ToRelatedProduct) {
			if (!AppUtils.isEmpty3(DepositProductId)) {
				for (List<DocumentLine> docLineLstByProductId : packageLinesOf(aDocument).values()) {
					for (DocumentLine docLine : docLineLstByProductId) {
						if (docLine.IsDepositOf(this)) {
							return docLine.GetNetPrice(false, aDocument) * docLine.GetQtyInUnits();
						}
					}
				}
			}
		}
		else if (docTypeOf(aDocument).UseDeposit == DocType.eDepositOption.None) {
			calculation = 0;
		}
		else {
			calculation = DepositPrice * GetQtyInUnits();
		}

		return calculation;
	}

	/**
	 * Same choice for the deposit quantity; per-unit modes count the line's units only when
	 * DepositPrice is not zero.
	 */
	public double GetDepositQtyInUnits(BaseDocument aDocument) {
		double retValue = 0;
		if (docTypeOf(aDocument).UseDeposit == DocType.eDepositOption.ToRelatedProduct) {
			if (!AppUtils.isEmpty3(DepositProductId)) {
				for (List<DocumentLine> docLineLstByProductId : packageLinesOf(aDocument).values()) {
					for (DocumentLine docLine : docLineLstByProductId) {
						if (docLine.IsDepositOf(this)) {
							return docLine.GetQtyInUnits();
						}
					}
				}
			}
		}
		else {
			if (docTypeOf(aDocument).UseDeposit != DocType.eDepositOption.None && DepositPrice != 0) {
				retValue = GetQtyInUnits();
			}
		}

		return retValue;
	}

	/**
	 * ReLatedProduct must be set on rows with the deposit status.
	 */
	public boolean IsDepositOf(DocumentLine aDocline) {
		return LineStatus == Document.LineType.DepositRow.getCode() && (RelatedProductOccurrenceNumber == aDocline.OccurrenceNumber && ReLatedProduct.equals(aDocline.ProductId));
	}

	/**
	 * Stores the absolute value: -3 becomes 3.
	 */
	public void setQtyUnits(double QtyUnits){
		this.QtyUnits = Math.abs(QtyUnits);
	}
	public void setQtyCases(double qtyCases){
		this.QtyCases = Math.abs(qtyCases);
	}
	public int getSign() {
		return sign;
	}

	public void setSign(int sign) {
		this.sign = sign;
	}

	/**
	 * Returned when the sign is -1.
	 */
	public boolean isReturnedItem() {
		return getSign() == -1;
	}

	/**
	 * Flips between regular and returned.
	 */
	public void replaceSign() {
		int currentSign = getSign();
		setSign(currentSign*(-1));
	}

	public List<ProductWeight> getProductWeights() {
		return ProductWeights;
	}

	public void setProductWeights(List<ProductWeight> productWeights) {
		ProductWeights = productWeights;
	}
	
	/**
	 * Looked up once per line.
	 */
	public boolean isHiddenLine() {
		if(hiddenLine == -1) {
			hiddenLine = ProductLine.isPrintOptionSet(ProductId) ? 1 : 0;
		}
		return hiddenLine == 1;
	}
	
	public enum eDocumentLineType {
		Normal,
		ReadOnly,
		Basket,
		Duplicated,
		
	}

	public enum eChangePricingType {
		NoChange,
		Discount,
		Price;
	}
	 
	/**
	 * The document type in the form this class reads. The legacy documents (ADocument) hold it
	 * themselves; the other documents hold the same type as settings, so it is looked up by its id.
	 */
	static DocType docTypeOf(BaseDocument document) {
		return document instanceof ADocument ? ((ADocument) document).docType : DocTypeManager.Instance().getDocType(document.docType.idOut);
	}

	private static Customer customerOf(BaseDocument document) {
		return document instanceof ADocument ? ((ADocument) document).Cust : document.customer;
	}

	private static boolean isCashDiscountOf(BaseDocument document) {
		return document instanceof ADocument ? ((ADocument) document).GetIsCashDiscount() : document.isCashDiscount;
	}

	public ePriceCalculationMethod getQuantityMode(BaseDocument doc)
	{
		return getPriceCalculationMethod(doc);
	}

	 public ePriceCalculationMethod getPriceCalculationMethod(BaseDocument doc)
	 {
		 return getPriceCalculationMethod(null, doc);
	 }
	 
	 /**
	  * A given document type overrides the document's; weight needs a weighable type and a
	  * price-by-weight line.
	  */
	 public ePriceCalculationMethod getPriceCalculationMethod(DocType docType, BaseDocument doc)
	 {
		 return (docType == null ? docTypeOf(doc) : docType).IsWeighableDocument() && (m_Qtytype == eProductQtyType.PriceByWeight) ? ePriceCalculationMethod.Weight : ePriceCalculationMethod.Quantity; 
	 }

	public void setBasedOnQtyInUnits(double basedOnQtyInUnits) {
		this.basedOnQtyInUnits = basedOnQtyInUnits;
	}

	public double getBasedOnQtyInUnits() {
		return basedOnQtyInUnits;
	}

	@Override
	public String toString() {
		return "DocumentLine [ProductId=" + ProductId + ", ProductName=" + ProductName + ", QtyCases=" + QtyCases
				+ ", QtyUnits=" + QtyUnits + ", OriginalBasePrice=" + OriginalBasePrice + "]";
	}
	public void setWeightsQuantity(double weightsQuantity) {
		m_WeightsQuantity = weightsQuantity;
	}

	public double getWeightsQuantity() {
		return m_WeightsQuantity;
	}

	public double getOriginalCaseQty() {
		return m_OriginalCaseQty;
	}

	public double getOriginalUnitQty() {
		return m_OriginalUnitQty;
	}
	
	public double getOriginalDamagedCaseQty() {
		return m_OriginalDamagedCaseQty;
	}

	public double getOriginalDamagedUnitQty() {
		return m_OriginalDamagedUnitQty;
	}
	
	public void setOriginalCaseQty(double originalCaseQty) {
		m_OriginalCaseQty = originalCaseQty;
	}

	public void setOriginalUnitQty(double originalUnitQty) {
		m_OriginalUnitQty = originalUnitQty;
	}
	
	public void setOriginalDamagedCaseQty(double originalDamagedCaseQty) {
		m_OriginalDamagedCaseQty = originalDamagedCaseQty;
	}

	public void setOriginalDamagedUnitQty(double originalDamagedUnitQty) {
		m_OriginalDamagedUnitQty = originalDamagedUnitQty;
	}
	
	public double getTaxValueFinal() {
		return m_TaxValueFinal;
	}
	
	public void setTaxValueFinal(double taxValueFinal) {
		m_TaxValueFinal = taxValueFinal;
	}
	
	public void setAmountWithAllDiscountFinal(double doubleValue) {
		m_AmountWithAllDiscount = doubleValue;
	}

	public double getAmountWithAllDiscountFinal() {
		return m_AmountWithAllDiscount;
	}
	
	
	
	/**
	 * The flag is passed as SetNewPrice's base-price flag, so true skips the case-price division;
	 * the check runs without a listener, so dialogs are skipped and a message is toasted.
	 */
	public void setPrice(double price, Context context,boolean serialChange,  Document doc){

		SetNewPrice(price,serialChange,doc);
		String alertMessage = CheckNewPrice(doc);
		if (!alertMessage.equals("") && context != null) {

			AppUtils.showToastMessage(context, alertMessage,Toast.LENGTH_SHORT);
		}
	}
	
	/**
	 * Same with a discount, and NetPrice refreshed afterwards.
	 */
	public void setDiscount(double discount, Context context, Document doc){

		SetNewDisc(discount, doc);
		String alertMessage = CheckNewPrice(doc);
		if (!alertMessage.equals("") && context != null) {

			AppUtils.showToastMessage(context, alertMessage,Toast.LENGTH_SHORT);
		}
		
		GetNetPrice(false, doc);
	}

	public void setReturnReasonExpiredDate(Date returnReasonExpiredDate) {
		m_ReturnReasonExpiredDate = returnReasonExpiredDate;
	}
	
	public void setReturnReasonBatch(String returnReasonBatch) {
		m_ReturnReasonBatch = returnReasonBatch;
	}

	public Date getReturnReasonExpiredDate()
	{
		return m_ReturnReasonExpiredDate;
	}

	public String getReturnReasonBatch() {
		return m_ReturnReasonBatch;
	}
	
	public void setIsSerial(boolean isSerial) {
		m_IsSerial = isSerial;
	}
	
	public boolean IsSerial() {
		return m_IsSerial;
	}

	public List<Serial> getSerials() {
		return m_Serials;
	}

	public boolean hasSerialsToSave() {
		return m_Serials != null && !m_Serials.isEmpty();
	}
	public void setSerials(List<Serial> serials) {
		this.m_Serials = serials;
	}

	/**
	 * A planned line's recommended cases, in units, override; otherwise the by-date maximum or
	 * MaxQty. Recommended 3 cases at 12 give 36.
	 */
	public double getFinalMaxQty(BaseDocument document) {
		double maxQty = isUseQtyByDate(document) ? getMaxQtyByDate(document) : MaxQty;
		return getPlannedLineMaxQtyInUnits(document) > 0 ? getPlannedLineMaxQtyInUnits(document) : maxQty;
	}

	// recommended cases of a planned line, when the document treats them as the allowed maximum
	private double getPlannedLineMaxQty(BaseDocument document) {
		return IsPlannedLine && m_ReccomendedQtyCases > 0
				&& docTypeOf(document).IsPlannedDocContains(DocType.ePlannedDocument.PlannedRecommendedQtyCasesIsMaximumAllowed)
				? m_ReccomendedQtyCases : 0;
	}

	private double getPlannedLineMaxQtyInUnits(BaseDocument document) {
		return getPlannedLineMaxQty(document) * QtyPerCase;
	}

	/**
	 * Document type options 4 and 5, or 3 for lines whose option comes from a group.
	 */
	private boolean isUseQtyByDate(BaseDocument document) {
		return docTypeOf(document).MaxqtyOption == 4 || docTypeOf(document).MaxqtyOption == 5
				|| (docTypeOf(document).MaxqtyOption == 3
						&& (MaxqtyOption == eMaxQtyOption.BlockFromGroup || MaxqtyOption == eMaxQtyOption.AlertFromGroup));
	}

	/**
	 * -1, no limit, when the product has no entry; needs a Document.
	 */
	public double getMaxQtyByDate(BaseDocument document) {
		Document doc = (Document) document;
		if (doc.maxQtyByProduct != null) {
			Double maxQty = (Double) doc.maxQtyByProduct.get(ProductId);
			if (maxQty != null) {
				return maxQty;
			}
		}
		return -1;
	}
	
	/**
	 * Hidden unless package change is on and options exist; weighable documents can also hide it
	 * for price-by-weight products.
	 */
	public static boolean IsAllowShowPackageChange(BaseDocument document, eProductQtyType qyType) {
		boolean showChange  = true;

		if (AppHash.Instance().AllowPackageChange != 1 ||
				allowPackageChangeOptionsOf(document).isEmpty()) {
			showChange  = false;
		}

		if(showChange && qyType == eProductQtyType.PriceByWeight
				&& allowPackageChangeOptionsOf(document).contains(
						DocType.eAllowPackageChangeOption.HidePackageChangeForWeighableProduct) &&
				docTypeOf(document).IsWeighableDocument())
		{
			showChange  = false;
		}

		return showChange;
	}

    public void setScaledMaxDiscountGroupId(String scaledMaxDiscountGroupId) {
        m_SetScaledMaxDiscountGroupId = scaledMaxDiscountGroupId;
    }

    public String getScaledMaxDiscountGroupId() {
        return m_SetScaledMaxDiscountGroupId;
    }

    /**
     * Direct assignment; other button types change nothing.
     */
    public void setValueByType(double value, ProductListAdapter.ButtonType action) {
		switch (action) {

		case BtnUnit:
			QtyUnits = value;
			break;
		case BtnUnitBonus:
			QtyUnitsBonus = value;
			break;
		case BtnCase:
			QtyCases = value;
			break;
		case BtnCaseBonus:
			QtyCasesBonus = value;
			break;

		default:
			break;
		}
	}

	/**
	 * -1 for other button types.
	 */
	public double getValueByType(ProductListAdapter.ButtonType action) {
		switch (action) {

		case BtnUnit:
			return QtyUnits;
		case BtnUnitBonus:
			return QtyUnitsBonus;
		case BtnCase:
			return QtyCases;
		case BtnCaseBonus:
			return QtyCasesBonus;

		default:
			break;
		}
		return -1;
	}

	/**
	 * The caller's sign, not the line's.
	 */
	public double getSignedValueByType(ProductListAdapter.ButtonType action, int sign) {
		return getValueByType(action) * sign;
	}

	public boolean isHaveValues() {
		return QtyUnits != 0 || QtyUnitsBonus != 0 || QtyCases != 0 || QtyCasesBonus != 0;
	}
	
	/**
	 * Direct assignment of all four quantities.
	 */
	public void SetMatrixData(double iQtyUnits, double iQtyUnitsBonus, double iQtyCases, double iQtyCasesBonus)
	{
		QtyUnits = iQtyUnits;
		QtyUnitsBonus = iQtyUnitsBonus;
		QtyCases = iQtyCases;
		QtyCasesBonus = iQtyCasesBonus;
	}
	
	public void setMatrixSaleRowID(String matrixSaleRowID) {
		m_MatrixSaleRowID = matrixSaleRowID;
	}

	public void setMatrixSaleColumnID(String matrixSaleColumnID) {
		m_MatrixSaleColumnID = matrixSaleColumnID;
	}

	public String getMatrixSaleRowID() {
		return m_MatrixSaleRowID;
	}

	public String getMatrixSaleColumnID() {
		return m_MatrixSaleColumnID;
	}
	
	/**
	 * Resets the answered flag from the new list; null leaves it false.
	 */
	public void setDynamicComments(List<ADynamicDetailItem> dynamicComments) {
		m_IsAnyDynamicCommentsAnswered = false;
		m_DynamicComments = dynamicComments;
		if (m_DynamicComments != null)
		{
			boolean isAnswered = false;
			
			for (ADynamicDetailItem dc : m_DynamicComments) {
				if (dc.IsAnswered()) {
					isAnswered = true;
					break;
				}
			}
			
			m_IsAnyDynamicCommentsAnswered = isAnswered;
		}
	}
	
	public boolean IsAnyDynamicCommentsAnswered() {
		return m_IsAnyDynamicCommentsAnswered;
	}
	
	public List<ADynamicDetailItem> getDynamicComments() {
		return m_DynamicComments;
	}
	
	/**
	 * Only halves with a positive plan count.
	 */
	public boolean isPlannedQtyChanges()
	{
		return (PlannedQtyCases > 0 && PlannedQtyCases != QtyCases) ||
		(PlannedQtyUnits > 0 && PlannedQtyUnits != QtyUnits) ||
		(PlannedQtyCasesBonus > 0 && PlannedQtyCasesBonus != QtyCasesBonus) ||
		(PlannedQtyUnitsBonus > 0 && PlannedQtyUnitsBonus != QtyUnitsBonus);
	}
	
	/**
	 * Creates both maps on demand and records type and level under the id.
	 */
	public void setPromotionLevelAndType(String promotionID,PromotionLevel2.ValueType promotionType,PromotionLevel2 gotPromotion){
		if(GivenPromotionTypeForPromotion == null){
			GivenPromotionTypeForPromotion = new HashMap<String, PromotionLevel2.ValueType>();
		}
		if(GivenPromotionLevelForPromotion == null){
			GivenPromotionLevelForPromotion = new HashMap<String,PromotionLevel2>();
		}
		GivenPromotionTypeForPromotion.put(promotionID, promotionType);
		GivenPromotionLevelForPromotion.put(promotionID, gotPromotion);
		
	}
	/**
	 * Empty string when there is no id or the first entry is null.
	 */
	public String getFirstPromotinId(){
		String promotionId = "";
		if(PromotionIDOut!=null && PromotionIDOut.size() > 0){
			 promotionId = PromotionIDOut.get(0);
		}
		return promotionId == null ? "" : promotionId;
	}
	
	public void AddPromotionId(String id){
		if(PromotionIDOut == null)
		{
			PromotionIDOut = new ArrayList<String>();
		}
		if(!PromotionIDOut.contains(id))
		{
			PromotionIDOut.add(id);
		}
	}
	  
	  public boolean isVerifyNeeded() {
			return !AppUtils.isEmpty3(verifyData);
		}
	  void setVerify(String description) {
			verifyData = description;
		}

		public String getVerifyData() {
			return verifyData;
		}

	public double getLastApprovedDecreaseQuantityCases() {
		return m_LastApprovedDecreaseQuantityCases;
	}

	public double getLastApprovedDecreaseQuantityUnits() {
		return m_LastApprovedDecreaseQuantityUnits;
	}

	public void setLastApprovedDecreaseQuantityCases(double lastApprovedDecreaseQuantityCases) {
		m_LastApprovedDecreaseQuantityCases = lastApprovedDecreaseQuantityCases;
	}

	public void setLastApprovedDecreaseQuantityUnits(double lastApprovedDecreaseQuantityUnits) {
		m_LastApprovedDecreaseQuantityUnits = lastApprovedDecreaseQuantityUnits;
	}


	/**
	 * Father when the product is a key of the parts map; a null map gives Son.
	 */
	public StockManager.eStockFatherSonLineType getStockFatherSonLineType(Map<String, Map<String,Double>> mapPartsList)
		{
		StockManager.eStockFatherSonLineType stockFatherSonType = StockManager.eStockFatherSonLineType.Son;
		try {
			if (mapPartsList.containsKey(ProductId)) {
				stockFatherSonType = StockManager.eStockFatherSonLineType.Father;
			}
		} catch (Exception e) {

		}
		return stockFatherSonType;
	}

	public double getWeightINKG() {

		return WeightInKG;
	}


	/**
	 * Sets Price from weight, 12.5 a kilo at 0.8 kilo giving 10; NetPrice is not refreshed.
	 */
	public double UpdatePriceFromPriceForKG(double pricePerKg) {

		Price = AskiMathUtils.Mult(pricePerKg, getWeightINKG());
		return Price;
	}

	/**
	 * 0 without weight.
	 */
	public double CalculatePriceForKG() {
		if (getWeightINKG() > 0) {
			return Price / getWeightINKG();
		} else {
			return 0;
		}
	}

	public void setMaxReturnRegularQuantity(int maxRegularQuantity) {
		m_MaxRegularQuantity = maxRegularQuantity;
	}

	public int getMaxRegularQuantity() {
		return m_MaxRegularQuantity;
	}
	public eProductWeightTyping getProductWeightTyping() {
		return m_ProductWeightTyping;
	}

	public void setProductWeightTyping(eProductWeightTyping productWeightTyping) {
		m_ProductWeightTyping = productWeightTyping;
	}

	public void setCheckoutDeal(CheckoutDealsProduct checkoutDealsProduct) {
		m_CheckoutDealsProduct = checkoutDealsProduct;
	}

	public CheckoutDealsProduct getCheckoutDealsProduct() {
		return m_CheckoutDealsProduct;
	}

	/**
	 * Cases decide when both cases and fixed cases are set, 6 over 2 giving 3; otherwise units, or
	 * 0.
	 */
	public double getCheckoutDealSelectionCount() {
		if(m_CheckoutDealsProduct != null) {
			return (getQtyCases()!= 0 && m_CheckoutDealsProduct.getFixedCases()!= 0 ) ? (getQtyCases() / m_CheckoutDealsProduct.getFixedCases()) :
					(getQtyUnits() == 0 || m_CheckoutDealsProduct.getFixedUnits() == 0) ? 0 : getQtyUnits() / m_CheckoutDealsProduct.getFixedUnits();
		}
		return 0;
	}

	public ReturnScanDocument.RejectionReason getRejectionDetails() {
		return rejectionDetails;
	}

	public void setRejectionDetails(ReturnScanDocument.RejectionReason rejectionDetails) {
		this.rejectionDetails = rejectionDetails;
	}

	/**
	 * Exact comparison of the cached NetPrice with the recomputed original net price.
	 */
	public boolean isManualPriceChange(BaseDocument document){
		return NetPrice != getOriginalNetPrice(false, document);
	}

	public String getManualChangesGroupId() {
		return manualChangesGroupId;
	}

	public void setManualChangesGroupId(String manualChangesGroupId) {
		this.manualChangesGroupId = manualChangesGroupId;
	}

	public int getItemRemarkBehav() {
		return itemRemarkBehav;
	}

	public void setItemRemarkBehav(int itemRemarkBehav) {
		this.itemRemarkBehav = itemRemarkBehav;
	}

	// Members under the names the renamed documents (Document, DocumentBase) use, for data the
	// legacy line keeps nowhere else.

	public String statusDescription = "";
	public boolean isPromotionGift = false;
	public String promotionGroupId = "";
	public boolean priceLocked = false;
	public boolean skipDiscount = false;
	public double minDiscount = 0;
	public Object customData = null;
	public double manualPrice = 0;
	public double sentQuantity = 0;
	public boolean isDeleted = false;
	public double boxes = 0;
	public boolean discountMismatch = false;
	public Object basketRef = null;
	public int originalStatus = 0;
	public double priceOverride = -1;
	public boolean removed = false;
	public boolean exceededMax = false;
	public int promotionRole = 0;
	public String basketItemCode = "";
	public boolean isVirtual = false;
	public double taxRate = 0;
	public List promotionProducts = new ArrayList();
	public String promotionCode = "";
	public Object promotionRef = null;
	public double grossValue = 0;
	public int itemFlags = 0;
	public String itemNote = "";

	public String getNote() {
		return itemNote;
	}

	public void setNote(String note) {
		itemNote = note;
	}
	public int bonusFlag = 0;
	public String reference = "";
	public String reference2 = "";
	public boolean isComment = false;
	public List linkedLines = new ArrayList();
	public String groupId = "";

	private boolean pricingExcluded = false;
	private boolean allocated = false;
	private boolean marked = false;
	private boolean checked = false;
	private List priceLevels = null;
	private String basketKey = "";
	private boolean destroyedInShop = false;
	private String scannedBarcode = "";
	private String minQtyReasonId = "";
	private String minQtyId = "";
	/** The document the line was loaded into; not serialized with the line. */
	private transient BaseDocument document = null;

	public boolean isPricingExcluded() {
		return pricingExcluded;
	}

	public boolean isAllocated() {
		return allocated;
	}

	public boolean isMarked() {
		return marked;
	}

	public boolean isChecked() {
		return checked;
	}

	public int getFlags() {
		return itemFlags;
	}

	private String priceLevelContext = "";

	public void setPriceLevels(List levels, String context) {
		priceLevels = levels;
		priceLevelContext = context;
	}

	public List getPriceLevels() {
		return priceLevels;
	}

	public String getBasketKey() {
		return basketKey;
	}

	public boolean isDestroyedInShop() {
		return destroyedInShop;
	}

	public String getScannedBarcode() {
		return scannedBarcode;
	}

	public void setScannedBarcode(String scannedBarcode) {
		this.scannedBarcode = scannedBarcode;
	}

	public String getMinQtyReasonId() {
		return minQtyReasonId;
	}

	public void setMinQtyReasonId(String minQtyReasonId) {
		this.minQtyReasonId = minQtyReasonId;
	}

	/**
	 * The minimum-quantity reason chosen for the line, or null when none was chosen.
	 */
	public String getAlternativeId() {
		return AppUtils.isEmpty3(minQtyReasonId) ? null : minQtyReasonId;
	}

	public String getMinQtyId() {
		return minQtyId;
	}

	public void setMinQtyId(String minQtyId) {
		this.minQtyId = minQtyId;
	}

	public void setDocument(BaseDocument document) {
		this.document = document;
	}

	/**
	 * Recomputes the net price from the line's own price and discounts.
	 */
	public void recalculate() {
		NetPrice = GetNetPriceOnlyLine();
	}

	/**
	 * Recomputes the net price with the document's discounts.
	 */
	public void recalculate(boolean useTwoDiscounts, BaseDocument document) {
		NetPrice = GetNetPrice(useTwoDiscounts, document);
	}

	public void refresh() {
		recalculate();
	}

	public void refresh(BaseDocument document) {
		recalculate(false, document);
	}

	/**
	 * True when a promotion has been given to the line.
	 */
	public boolean isInPromotion(BaseDocument document) {
		return GivenPromotionTypeForPromotion != null && !GivenPromotionTypeForPromotion.isEmpty();
	}

	public boolean isCancelled() {
		return PromotionMode == PromotionLevel2.AvailabilityState.Canceled;
	}

	/**
	 * Looks the document type up by id on each call.
	 */
	public boolean isUseMatrixSale(ProductDocSettings settings) {
		return isUseMatrixSale(DocTypeManager.Instance().getDocType(settings.idOut));
	}

	public double getTypedQtyByParameters(ProductDocSettings settings, boolean isSigned, BaseDocument document) {
		return getTypedQtyByParameters(DocTypeManager.Instance().getDocType(settings.idOut), isSigned, document);
	}

	public double getTypedBonusQtyByParameters(ProductDocSettings settings, boolean isSigned, BaseDocument document) {
		return getTypedBonusQtyByParameters(DocTypeManager.Instance().getDocType(settings.idOut), isSigned);
	}

	public boolean IsGradedPrice(ProductDocSettings settings, BaseDocument document) {
		return IsGradedPrice(DocTypeManager.Instance().getDocType(settings.idOut), document);
	}

	/**
	 * True while the product has quantity on hand.
	 */
	public boolean hasStock() {
		return QtyOnHand > 0;
	}

	public boolean IsShouldShowWeightButton(ProductDocSettings settings) {
		return IsShouldShowWeightButton(DocTypeManager.Instance().getDocType(settings.idOut));
	}

	public boolean IsMustWeightOnQuantityChanged(ProductDocSettings settings) {
		return IsMustWeightOnQuantityChanged(DocTypeManager.Instance().getDocType(settings.idOut));
	}

	public double GetQuantitiyByAllowedTypes(ProductDocSettings settings) {
		return GetQuantitiyByAllowedTypes(DocTypeManager.Instance().getDocType(settings.idOut));
	}

	public ePromotionColor getPromotionColor(ProductDocSettings settings, Document doc) {
		return getPromotionColor(DocTypeManager.Instance().getDocType(settings.idOut), doc);
	}

	/**
	 * True for the deposit row added for a product.
	 */
	public boolean isDepositLine() {
		return LineStatus == Document.LineType.DepositRow.getCode();
	}

	/**
	 * The lines by product in the form this class reads: a legacy document's Lines, otherwise the
	 * document's linesByProduct.
	 */
	private static Map<String, DocumentLine> linesOf(BaseDocument document) {
		return document instanceof ADocument ? ((ADocument) document).Lines : (Map<String, DocumentLine>) document.linesByProduct;
	}

	/**
	 * The package lines by product: a legacy document's ExtraLines, otherwise packageLines.
	 */
	private static Map<String, List<DocumentLine>> packageLinesOf(BaseDocument document) {
		return document instanceof ADocument ? ((ADocument) document).ExtraLines : (Map<String, List<DocumentLine>>) document.packageLines;
	}

	/**
	 * A legacy document keeps its own options; the others read them from their document type.
	 */
	private static EnumSet<DocType.eAllowPackageChangeOption> allowPackageChangeOptionsOf(BaseDocument document) {
		return document instanceof ADocument ? ((ADocument) document).getAllowPackageChangeOptions() : docTypeOf(document).getAllowPackageChangeOptions();
	}

	private static ADocument.eCheckDiscountType checkDiscountTypeOf(BaseDocument document) {
		// Maps by ordinal, so both enums must list their constants in the same order.
		return document instanceof ADocument ? ((ADocument) document).CheckDiscountType : ADocument.eCheckDiscountType.values()[document.discountPriority.ordinal()];
	}

	/**
	 * Other document kinds save nothing.
	 */
	private static void recoveryDataOf(BaseDocument document) {
		if (document instanceof ADocument)
			((ADocument) document).RecoveryData();
		else if (document instanceof DocumentBase)
			((DocumentBase) document).saveRecoveryData();
	}

	/**
	 * A legacy document looks the package up in its own package map; the others read the package
	 * file.
	 */
	private static Package packageOf(BaseDocument document, String packageId, String productId) {
		return document instanceof ADocument ? ((ADocument) document).getPackage(packageId, productId) : Package.getPackage(packageId, productId);
	}

	/**
	 * The listener the quantity and price checks of this class tell, for a screen that listens
	 * through OrderActionListener. The two interfaces carry the same events in the same order.
	 */
	public static IDataChangedListener listenerOf(final OrderActionListener listener) {
		if (listener == null)
			return null;
		if (listener instanceof IDataChangedListener)
			return (IDataChangedListener) listener;
		// Messages map to action events by ordinal, so both enums must stay aligned.
		return new IDataChangedListener() {
			@Override
			public void OnDocumentLineQuantityChanged(DocumentLine currentDocLine) {
				listener.onLineAdded(currentDocLine);
			}

			@Override
			public void OnDocumentLineQuantityBonusChanged(DocumentLine currentDocLine) {
				listener.onLineRemoved(currentDocLine);
			}

			@Override
			public void OnDocumentLineQuantityChangeRequestPasscode(DocumentLine currentDocLine, double originalValue, double newValue) {
				listener.onLineUpdated(currentDocLine, originalValue, newValue);
			}

			@Override
			public void NotifyDataChanged() {
				listener.onDone();
			}

			@Override
			public void Message(eChangeDataMessage message) {
				listener.onActionEvent(OrderActionListener.ActionEvent.values()[message.ordinal()]);
			}

			@Override
			public boolean IsAnyDialogOpened() {
				return listener.shouldContinue();
			}
		};
	}

	public int getUnitsFactor() {
		return unitsFactor;
	}

	public void setUnitsFactor(int unitsFactor) {
		this.unitsFactor = unitsFactor;
	}

	public boolean canEditCase = true;
	public boolean canEditUnit = true;
	private double comparePrice = 0;
	private int displayPriceType = 0;

	public void setComparePrice(double comparePrice) {
		this.comparePrice = comparePrice;
	}

	public double getComparePrice() {
		return comparePrice;
	}

	public void setDisplayPriceType(int displayPriceType) {
		this.displayPriceType = displayPriceType;
	}

	/**
	 * Made empty on first use.
	 */
	public DepositLineHelper.DepositBalance getDepositBalance() {
		if (depositBalance == null)
			depositBalance = new DepositLineHelper.DepositBalance();
		return depositBalance;
	}
}
