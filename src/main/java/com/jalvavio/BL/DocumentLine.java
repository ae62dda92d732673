package com.jalvavio.BL;
import com.jalvavio.BL.Pricing.PricingConditionLineData;
import com.jalvavio.Interfaces.IDataChangedListener;
import com.jalvavio.Utilities.Utils;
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

public class DocumentLine implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int sf_DefaultRelatedProductOccurrenceNumber = -1;
    /**
     * A time-of-day pattern in 24-hour form with no date part.
     */
    private static final String sf_InsertTimeFormat = "HHmmss";

	public static final int NOT_FOUNT = -1;
	public static final int UNDEFINED = -2;

	public enum eQuantityType {
		Units, Cases
	}

	public enum eDuplicateType {
		NotDuplicated, BuyGetPromotion, Regular, AsBonus, AsDeposit;
	}

	public enum eProductWeightTyping {
		/**
		 * The numeric codes are not in declaration order (NotInserted is 4), so use getValue()
		 * rather than ordinal() when a code is needed.
		 */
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

	public enum eProductQtyType {
		Regular(0), Weight(1), WeightShowsButon(2), PriceByWeight(3);

		private int m_Value;

		private eProductQtyType(int value) {
			m_Value = value;
		}

		public int getValue() {
			return m_Value;
		}

		/**
		 * Zero, negative or unknown codes all map to Regular, so the method never returns null.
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

	public enum eBudgetType {
		None, Financical, Quantitative;

		/**
		 * An out-of-range index, negative or too large, is caught and yields None.
		 */
		public static eBudgetType getTypeForIndex(int index) {
			eBudgetType result = None;
			try {
				result = values()[index];
			} catch (Exception e) {
			}

			return result;
		}

		public static int getIndexForType(eBudgetType type) {
			return type.ordinal();
		}
	}

	public enum eMinimumProfitModificationFlag {
		/**
		 * Codes run from -1 to 4 and differ from ordinal(), so use getValue() for the numeric
		 * code.
		 */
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

	public enum eMaxQtyOption {
		None, Block, Alert, UNDEF, BlockFromGroup, AlertFromGroup
	}

	public String ProductName;

	public String ProductId;

	public double Price;

	public double NetPrice;

	public double CashDiscount;

	public double DepositPrice;

	public double CustomerDiscounts;

	public double Discounts;

	public double ManualDiscount;

	public int ManualDiscountType;

	public double MaxDiscount;

	public double MaxDiscountLevel2;

	public double TAX;
	public double QtyUnits;
	public double QtyUnitsBonus;
	public double QtyCases;

	public double QtyCasesBonus;

	public double MinPrice;

	public String Remark;

	public String ReturnReasonCode;
	public String CategoryId;

	public double QtyDmgCases;

	public double QtyDmgUnits;

	public int LineNumber;

	public int LineStatus;

	public int GradedPriceInx;

	public String GradedPriceTxt;

	public double AverageWeight;

	public double MaxQty;

	public double WeightAlert;

	public double WeightInKG;

	public double PlannedQtyCases;
	public double PlannedQtyCasesBonus;
	public double PlannedQtyUnits;
	public double PlannedQtyUnitsBonus;

	public boolean IsPlannedQtyExceedStock;

	public double TempQty = 0;

	private boolean m_IsSerial;

	private int m_MaxRegularQuantity;

	private eProductWeightTyping m_ProductWeightTyping = eProductWeightTyping.NotInserted;

	private boolean m_IsDialogOpen = false;
	private boolean m_IsUserChangedQuantity = false;
	private boolean m_IsFirstPromotionLevelTypeInitiated = false;

	private List<ADynamicDetailItem> m_DynamicComments;
	private boolean m_IsAnyDynamicCommentsAnswered;

	public boolean IsManagerApprovelRequest = false;
	public boolean IsPrintNoQty = false;

	private int m_IsPackageForPrint = -1;
	private int m_InsertIndex = 0;
    private int m_CancelAllDeals = 0;
    private int m_Id = -1;

	public boolean isHaveExtraMedia = false;

	private int sign = 1;
	private int hiddenLine = -1;

	public double MultiplyUOM;

	private eProductQtyType m_Qtytype = eProductQtyType.Regular;

	private double m_ReccomendedQtyCases = 0;

	private double m_UpCharge = 0;

	private Map<String, Double> m_SelectedPromotionLevelFromQuantity = null;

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

	public double OriginalBasePrice;
	public double OriginalItemDisc;

	private String ReturnReason;
	private String verifyData;

	public double Factor;
	public String BarCode = "";
	public double QtyPerCase;
	public double FromDealQtyCase;
	public double FromDealQtyUnits;
	public double DealBalance;

	private String m_ReturnReasonBatch;

	private ReturnScanDocument.RejectionDetail rejectionDetails;

	private Date m_ReturnReasonExpiredDate;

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
	public double RequestedPasscodeQtyCases = -1;
	public double RequestedPasscodeQtyUnits = -1;
	public double MultiplyUOMPercent;
	public double LastApprovedQtyUnits = -1;
	public double LastApprovedQtyCases = -1;
	public double LastCheckedQtyUnits = -1;
	public double LastCheckedQtyCases = -1;

	private String m_MatrixSaleRowID = "";

	private String m_MatrixSaleColumnID = "";

	public double CostPrice;
	public double MinimumProfitPercent;
	public double PurchaseTax;
	public double TotalWeight;
	public double CageQuantity;
	public double DefaultWeight;
	public double DefaultPrice;
	public DocType.eMultiplyUOM MultiplyUOMType = DocType.eMultiplyUOM.NoMultiply;
	public double MinimumQty;
	private int HasManualCondition = -1;
	public double LastBuyQuantityForCalculatingGetProduct;
	public double QtyOnHand;
	// "הפקדה"
	public String DepositProductId = "";

	private List<Serial> m_Serials;

	private List<AProductDiscountLine> m_DiscountDetails = null;

	public double ExtraQtyCases;
	public double ExtraQtyUnits;
	private ePromotionColor m_PromotionColor = null;

	public boolean IsCancelGradedDiscountLimit = false;

	private boolean IsSapPricingScaleValues = false;

	private Map<String, PromotionLevel.ePromotionType> m_FirstPromotionLevelType = null;

	public boolean IsFromPlanned = false;

	private boolean MaxQtyAlertWasShown = false;

	public Map<String, Map<String, DocumentLine>> matrixSaleData = null;

	public eMaxQtyOption MaxqtyOption = eMaxQtyOption.None;

	public PlannedDocumentLine.eModificationFlag PlannedLineModificationFlag = PlannedDocumentLine.eModificationFlag.AllAllowed;
	public PlannedDocumentLine.eModificationFlag PlannedLineBonusModificationFlag = PlannedDocumentLine.eModificationFlag.AllAllowed;

	public eMinimumProfitModificationFlag MinimumProfitModificationFlag = eMinimumProfitModificationFlag.BlockAndAlert;

	/**
	 * volatile makes only the map reference visible across threads. Changes inside the map get no
	 * such guarantee.
	 */
	public volatile Map<String, PromotionLevel.ePromotionType> GivenPromotionTypeForPromotion = null;

	public Map<String, PromotionLevel> GivenPromotionLevelForPromotion = null;

	public Map<String, Integer> GivenPromotionLevelBuyFromQtField = null;
	public PromotionLevel.ePromotionMode PromotionMode = PromotionLevel.ePromotionMode.NotAvailable;

	public eDuplicateType DuplicateType = eDuplicateType.NotDuplicated;
	public KitManager.KitStatuses KitStatus = KitManager.KitStatuses.None;
	public ProductDiscountsDetailsDialog.eLineStatusChange DiscountLineStatusChangeFlag = ProductDiscountsDetailsDialog.eLineStatusChange.NoChange;

	public List<String> SubCategoriesIDs = null;
	public List<PromotionIndex> PromotionIndexs = null;

	public int OccurrenceNumber = 0;
	public int RelatedProductOccurrenceNumber = sf_DefaultRelatedProductOccurrenceNumber;
	public int SortOrder = 0;
	public int PrintSortOrder = -1;

	public String DecreasePlanReasonId = "";
	public String BonusDecreasePlanReasonId = "";
	public String ReLatedProduct;
	public String ManualRelatedProdForBonus = "";

	public String PackageId = "";
	public String PackageName = "";
	public boolean IsPackageSelectedManualy = false;
	public List<String> PromotionIDOut = new ArrayList<String>();

	private double m_LastApprovedDecreaseQuantityCases = -1;
	private double m_LastApprovedDecreaseQuantityUnits = -1;
	public boolean IsApprovedWeightDialog;

	public String RowID = "";
	private List<ProductWeight> ProductWeights = new ArrayList<ProductWeight>();

	private PricingConditionLineData pricingData;
	private boolean isUseMatrixSale = false;
	private double basedOnQtyInUnits;

	private int itemRemarkBehav;

	private double[] lastCheckedPricAndDisc;

	private String manualChangesGroupId;
	private boolean allowPriceException;
	public String priceExceptionPassword;

	private CheckoutDealsProduct m_CheckoutDealsProduct;

	public eBudgetType BudgetType = eBudgetType.None;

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
	 * Deep copy by a Java serialization round trip, so every object reachable from this line must
	 * be Serializable or writeObject throws. Exceptions from writing or reading are only printed,
	 * and newLine stays null when the copy fails.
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
				out.close();
				in.close();
			} catch (IOException e) {
			}

		}
		return newLine;
	}

	public void SetQuantityFromUnits(double quantityInUnits, Document doc) {

		// Splits units into whole cases and a remainder: with QtyPerCase 12, 30 units give 2 cases
		// and 6 units. QtyPerCase must be nonzero for the split to be meaningful.
		int realQtyCases = (int) (quantityInUnits / QtyPerCase);
		double leftQtyUnits = quantityInUnits - QtyPerCase * realQtyCases;
		// The flags are compared to exactly 0 and 1. Any other combination, including both
		// allowed, falls through to the split branch.
		if (doc.docType.AllowQtPackage == 0 && doc.docType.AllowQtUnit == 1) {
			setQtyUnits(quantityInUnits);
		} else if (doc.docType.AllowQtPackage == 1
				&& doc.docType.AllowQtUnit == 0) {
			// Cases-only documents keep just the whole cases, so the remainder (6 in the example
			// above) is dropped and the units field is not touched.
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

	public void SetQuantityFromCases(double quantityInCases, Document doc) {
		// In units-only documents the cases are converted to units: 2.5 cases at 12 per case
		// become 30 units. Otherwise the cases are stored as given and units are reset to zero, so
		// the line holds a single quantity.
		double quantityInUnits = QtyPerCase * quantityInCases;
		if (doc.docType.AllowQtPackage == 0 && doc.docType.AllowQtUnit == 1) {
			setQtyUnits(quantityInUnits);
		} else {
			setQtyCases(quantityInCases);
			setQtyUnits(0);
		}
	}

	/**
	 * Returns an empty string on success, otherwise a user-facing error text. Callers must test
	 * for a non-empty result rather than catch an exception.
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
				// Cases-only documents reject quantities that do not fill whole cases. For
				// example, 30 units at 12 per case leaves 6 and returns the divideByCase text
				// without changing any quantity.
				if (leftQtyUnits != 0) {
					errorText = ASKIApp.getContext().getString(
							R.string.divideByCase);
					return errorText;
				}
				SetQtyCases(realQtyCases, true, false, doc);
			} else {
				// Cases are set before units. With both allowed, 30 units at 12 per case become 2
				// cases plus 6 units.
				SetQtyCases(realQtyCases, true, false, doc);
				SetQtyUnits(leftQtyUnits, true, false, doc);
			}
		} catch (Exception e) {
			errorText = ASKIApp.getContext().getString(
					R.string.actionNotPerformed);

		}
		return errorText;
	}

	public String SetQtysCalculatedFromUnits(double quantityInUnits, Document doc) {
		return SetQtysCalculatedFromUnits(quantityInUnits, doc.docType, doc);
	}

	public String SetQtyUnits(double qtyUnits, boolean isCheckPlanQty,
			boolean isForPlannedDoc, IDataChangedListener i_ListenerToCall, ADocument document) {
		// The boolean passed to AddQty selects cases (true) or units (false). SetQtyCases passes
		// true.
		return AddQty(qtyUnits, false, isCheckPlanQty, isForPlannedDoc, i_ListenerToCall, document);
	}

	public String SetQtyCases(double qtyCases, boolean isCheckPlanQty,
			boolean isForPlannedDoc, IDataChangedListener i_ListenerToCall, ADocument document) {
		return AddQty(qtyCases, true, isCheckPlanQty, isForPlannedDoc, i_ListenerToCall, document);
	}

	public String SetQtyUnits(double i_Qty, boolean i_IsCheckPlanQty,
			boolean i_IsForPlannedDoc, ADocument instance) {
		return SetQtyUnits(i_Qty, i_IsCheckPlanQty,
				i_IsForPlannedDoc, null, instance);
	}

	public String SetQtyCases(double i_Qty, boolean i_IsCheckPlanQty,
			boolean i_IsForPlannedDoc, ADocument instance) {
		return SetQtyCases(i_Qty, i_IsCheckPlanQty,
				i_IsForPlannedDoc, null, instance);
	}

    public void SetQtyUnitsBonus(double qtyUnitsBouns) {
        QtyUnitsBonus = qtyUnitsBouns;
    }

	public void SetQtyCasesBonus(double qtyCaseBouns) {
		QtyCasesBonus = qtyCaseBouns;
	}

	/**
	 * The boolean passed to AddFromShiryunQty selects cases (true) or units (false).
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

	public double GetQtyUnitsByParameter(DocType currentDoc,
			boolean isMultiplyUOMByParameter, ADocument doc) {
		double result = 0;
		// For weight-priced lines with multiply-UOM on, the quantity comes from
		// getQuantityByQtyType instead of the stored field.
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
			boolean isMultiplyUOMByParameter, ADocument doc) {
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
	 * The signed variants multiply by getSign(). The sign field starts at 1, so the result equals
	 * the unsigned quantity unless the sign is changed.
	 */
	public double getSignedQtyUnits(DocType currentDoc,
			boolean isMultiplyUOMByParameter, ADocument doc) {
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
	 * Passes a null DocType with the multiply flag false, so the weight branch, which is the only
	 * one using currentDoc, is never taken.
	 */
	public double getSignedQtyUnits(ADocument document) {
		return getSignedQtyUnits(null, false, document);
	}

	public double getQtyCases() {
		return QtyCases;
	}

	public double getSignedQtyCases(ADocument document) {
		return getSignedQtyCases(null, false, document);
	}

	public double getSignedQtyCases(DocType currentDoc,
			boolean isMultiplyUOMByParameter, ADocument doc) {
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

	public double GetQtyUnitsBonusByParameter(DocType currentDoc) {
		double result = 0;
		// Mirror of the paid-quantity rule. With IsAllowBonus 2, the bonus is the regular quantity
		// of an AsBonus line, and other lines report zero bonus.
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

	public String GetQtyUnitsStr() {
		String ret;
		// Without decimal quantities the value is cast to int, which truncates toward zero, so 2.7
		// shows as "2".
		if (!IsDecimalQuantity())
			ret = "" + (int) getQtyUnits();
		else
			ret = Utils.GetFormatterByParameter()
					.format(getQtyUnits()).toString();

		return ret;
	}

	public String GetQtyCasesStr() {
		String ret;
		if (!IsDecimalQuantity())
			ret = "" + (int) getQtyCases();
		else
			ret = Utils.GetFormatterByParameter()
					.format(getQtyCases()).toString();

		return ret;
	}

	public String GetQtyCasesByType() {
		String ret;
		if (!IsDecimalQuantity())
			ret = "" + (int) getQtyCases();
		else
			ret = Utils.FormatDoubleRoundByViewParameter(getQtyCases());

		return ret;
	}

	public String GetQtyUnitsByType() {
		String ret;
		if (!IsDecimalQuantity())
			ret = "" + (int) getQtyUnits();
		else
			ret = Utils.FormatDoubleRoundByViewParameter(QtyUnits);

		return ret;
	}

	public String GetQtyCasesBonusByType() {
		String ret;
		if (!IsDecimalQuantity())
			ret = "" + (int) QtyCasesBonus;
		else
			ret = Utils.FormatDoubleRoundByViewParameter(QtyCasesBonus);

		return ret;
	}

	public String GetQtyUnitsBonusByType() {
		String ret;
		if (!IsDecimalQuantity())
			ret = "" + (int) QtyUnitsBonus;
		else
			ret = Utils.FormatDoubleRoundByViewParameter(QtyUnitsBonus);

		return ret;
	}

	public String GetFromDealQtyCaseByType() {
		String ret;
		if (!IsDecimalQuantity())
			ret = "" + (int) FromDealQtyCase;
		else
			ret = Utils.FormatDoubleRoundByViewParameter(FromDealQtyCase);

		return ret;
	}

	public String GetFromDealQtyUnitsByType() {
		String ret;
		if (!IsDecimalQuantity())
			ret = "" + (int) FromDealQtyUnits;
		else
			ret = Utils.FormatDoubleRoundByViewParameter(FromDealQtyUnits);

		return ret;
	}

	public String GetQtyUnitsBonusStr() {
		String ret;
		if (!IsDecimalQuantity())
			ret = "" + (int) QtyUnitsBonus;
		else
			ret = Utils.GetFormatterByParameter()
					.format(QtyUnitsBonus).toString();

		return ret;
	}

	public String GetQtyCasesBonusStr() {
		String ret;
		if (!IsDecimalQuantity())
			ret = "" + (int) QtyCasesBonus;
		else
			ret = Utils.GetFormatterByParameter()
					.format(QtyCasesBonus).toString();

		return ret;
	}

	public String GetFromDealQtyCaseStr() {
		String ret;
		if (!IsDecimalQuantity())
			ret = "" + (int) FromDealQtyCase;
		else
			ret = Utils.GetFormatterByParameter()
					.format(FromDealQtyCase).toString();

		return ret;
	}

	public String GetFromDealQtyUnitsStr() {
		String ret;
		if (!IsDecimalQuantity())
			ret = "" + (int) FromDealQtyUnits;
		else
			ret = Utils.GetFormatterByParameter()
					.format(FromDealQtyUnits).toString();

		return ret;
	}

	public String GetDealCalculatedBalanceStr() {
		String ret;
		// Remaining deal balance in units. For example, a balance of 50 minus 2 cases at 12 plus 3
		// units (27) gives 23.
		double DealCalculatedBalance = this.DealBalance
				- this.GetFromDealInUnits();
		if (!IsDecimalQuantity())
			ret = "" + (int) DealCalculatedBalance;
		else
			ret = Utils.GetFormatterByParameter()
					.format(DealCalculatedBalance).toString();

		return ret;
	}

	public String GetDealBalanceStr() {
		String ret;
		if (!IsDecimalQuantity())
			ret = "" + (int) DealBalance;
		else
			ret = Utils.GetFormatterByParameter()
					.format(DealBalance).toString();

		return ret;
	}

	public double GetFromDealInUnits() {
		// Deal quantity converted to units: 2 cases at 12 per case plus 3 units = 27.
		return FromDealQtyUnits + FromDealQtyCase * QtyPerCase;
	}

	public double GetAmountValue() {
		// Undiscounted line amount: total units times Price, with bonus quantities excluded. For
		// example, 1 case at 12 plus 6 units is 18 units, and at a price of 2.5 that gives 45.
		return (getQtyUnits() + getQtyCases() * QtyPerCase) * Price;
	}

}
