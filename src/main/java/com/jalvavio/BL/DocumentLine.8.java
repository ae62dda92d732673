package com.jalvavio.BL;
import android.content.Context;
import android.widget.Toast;
import com.jalvavio.Utilities.AskiMathUtils;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.android.ProductListAdapter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocumentLine implements Serializable
{	 
	
	public enum eBudgetType {
		None,
		Financical,
		Quantitative;
		/**
		 * The index is the constant's ordinal, so reordering these constants changes what stored
		 * indexes mean. A negative or out-of-range index falls into the catch and yields None.
		 */
		public static eBudgetType getTypeForIndex(int index)
		{
			try
			{
				return eBudgetType.values()[index];
			}
			catch(Exception e)
			{
				return eBudgetType.None;
			}
		}
		
		public static int getIndexForType(eBudgetType type) {
			return type.ordinal();
		}
	}
	
	private int hiddenLine = -1;
	
	/**
	 * Caches a tri-state result: -1 means not yet looked up, 1 means hidden, 0 means shown. The
	 * lookup runs once, so a later change to ProductId is not reflected.
	 */
	public boolean isHiddenLine() {
		if(hiddenLine == -1) {
			hiddenLine = Product.isHiddenLine(ProductId) ? 1 : 0;
		}
		return hiddenLine == 1;
	}

	public static enum eDuplicateType {
        NotDuplicated,
	    BuyGetPromotion,
		Regular,
		AsBonus,
		AsDeposit
	}
	
	public static enum eQuantityType {
		Units,
		Cases
	}
	
	public static enum eMaxQtyOption {
		None,
		Block,
		Alert,
		UNDEF,
		BlockFromGroup,
		AlertFromGroup,
	}
	
	public enum eDocumentLineType {
		Normal,
		ReadOnly,
		Basket,
		Duplicated,
		
	}
	
	public enum ePromotionColor {
		Orange,
		Yellow,
		Blue,
		Gray
		
	}
	
	public enum eProductQtyType {
		Regular(0), Weight(1), WeightShowsButon(2),PriceByWeight(3);
		
		private int m_Value;
		
		eProductQtyType(int value) {
			m_Value = value;
		}
		
		public int getValue()
		{
			return m_Value;
		} 
		
		/**
		 * Values of zero or less, and values that match no constant, return Regular.
		 */
		public static eProductQtyType get(int value)
		{
		    try 	{
				if (value > 0)
				{			
					for (eProductQtyType proudctQtyType : eProductQtyType.values()) 
					{
						if (proudctQtyType.m_Value == value)
							return proudctQtyType;
					}
				}
		    }
		    catch(Exception e)
		    {
		    	
		    }
		    return eProductQtyType.Regular;
		}
	}
	
	
	public enum eMinimumProfitModificationFlag
    {
		NotChangePriceInDialog(-1),
        None(0),
        Alert(1),
        BlockAndAlert(2),
    	DisableManualPrice(3),
    	HideEditButton(4);

    	private final int id;
    	
    	eMinimumProfitModificationFlag ( int id ) { this.id = id; }
    	
    	public int getValue()
    	{
    		return this.id;
    	}
    }
	
	
	
	private eProductWeightTyping m_ProductWeightTyping = eProductWeightTyping.NotInserted;
	
	
	private boolean isUseMatrixSale = false;

	/**
	 * getValue differs from the ordinal: NotInserted is declared first but has value 4.
	 */
	public static enum eProductWeightTyping {
		NotInserted(4),
    	Scan(1),
    	Manual(2),
    	Mix(3);
		
		
		
    	private int m_Value;
		
		eProductWeightTyping(int value) {
			m_Value = value;
		}
		
		public int getValue()
		{
			return m_Value;
		} 
    }

	public enum eChangePricingType {
		NoChange,
		Discount,
		Price;
	}
	
	private enum eDiscountTypeField {
		Id,
		Name,
		Description
	}

	 public enum ePriceCalculationMethod {
		 Quantity,
		 Weight
	 }
	 
	 public ePriceCalculationMethod getPriceCalculationMethod(ADocument doc)
	 {
		 return getPriceCalculationMethod(null, doc);
	 }
	 
	 /**
	  * A null docType falls back to the document's own type. Weight is chosen only for a
	  * PriceByWeight line in a weighable document.
	  */
	 public ePriceCalculationMethod getPriceCalculationMethod(DocType docType, ADocument doc)
	 {
		 return (docType == null ? doc.docType : docType).IsWeighableDocument() && (m_Qtytype == eProductQtyType.PriceByWeight) ? ePriceCalculationMethod.Weight : ePriceCalculationMethod.Quantity; 
	 }
	
	public double QtyUnits;
	public double QtyCases;

	private double basedOnQtyInUnits;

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
	
	public double QtyUnitsBonus;
	public double QtyCasesBonus;
	
	public double QtyPerCase;
	public double OriginalBasePrice;
	public double Price;
	public double NetPrice;
	public double MaxQty;
	public String ProductId;

	public String ProductName;
	private eProductQtyType m_Qtytype = eProductQtyType.Regular;
	private double m_ReccomendedQtyCases = 0;
	
	private double m_WeightsQuantity = 0;
	public void setWeightsQuantity(double weightsQuantity) {
		m_WeightsQuantity = weightsQuantity;
	}

	public double getWeightsQuantity() {
		return m_WeightsQuantity;
	}

	public double PlannedQtyUnits;
	public double PlannedQtyCases;
	public double PlannedQtyUnitsBonus;
	public double PlannedQtyCasesBonus;
	
	
	private double m_OriginalCaseQty = 0;
	
	private double m_OriginalUnitQty = 0;
	
	private double m_OriginalDamagedCaseQty = 0;
	
	private double m_OriginalDamagedUnitQty = 0;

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
	
	private double m_TaxValueFinal = 0;
	
	public double getTaxValueFinal() {
		return m_TaxValueFinal;
	}
	
	public void setTaxValueFinal(double taxValueFinal) {
		m_TaxValueFinal = taxValueFinal;
	}

	private double m_AmountWithAllDiscount = 0;
	
	public void setAmountWithAllDiscountFinal(double doubleValue) {
		m_AmountWithAllDiscount = doubleValue;
	}

	public double getAmountWithAllDiscountFinal() {
		return m_AmountWithAllDiscount;
	}
	
	
	
	/**
	 * The price is set before it is checked, so the check sees the new value. A message is shown
	 * only when it is non-empty and a context is given.
	 */
	public void setPrice(double price, Context context,boolean serialChange,  Document doc){

		SetNewPrice(price,serialChange,doc);
		String alertMessage = CheckNewPrice(doc);
		if (!alertMessage.equals("") && context != null) {

			Utils.customToast(context, alertMessage,Toast.LENGTH_SHORT);
		}
	}
	
	/**
	 * The net price is recalculated only after the check, so the check runs against the discount
	 * just set.
	 */
	public void setDiscount(double discount, Context context, Document doc){

		SetNewDisc(discount, doc);
		String alertMessage = CheckNewPrice(doc);
		if (!alertMessage.equals("") && context != null) {

			Utils.customToast(context, alertMessage,Toast.LENGTH_SHORT);
		}
		
		GetNetPrice(false, doc);
	}
	
	private String m_ReturnReasonBatch;
	
	private Date m_ReturnReasonExpiredDate;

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

	private CheckoutDealsProduct m_CheckoutDealsProduct;
	

	
	private boolean m_IsSerial = false;
	
	public void setIsSerial(boolean isSerial) {
		m_IsSerial = isSerial;
	}
	
	public boolean IsSerial() {
		return m_IsSerial;
	}

	private List<Serial> m_Serials = null;

	public List<Serial> getSerials() {
		return m_Serials;
	}
	public void setSerials(List<Serial> serials) {
		this.m_Serials = serials;
	}

	/**
	 * A positive planned maximum, in units, overrides every other limit. For example, 3
	 * recommended cases with QtyPerCase 12 gives 36. Otherwise the date-based maximum or MaxQty
	 * applies, and the date-based value can be -1.
	 */
	public double getFinalMaxQty(ADocument document) {
		double maxQty = isUseQtyByDate(document) ? getMaxQtyByDate(document) : MaxQty;
		return getPlannedLineMaxQtyInUnits(document) > 0 ? getPlannedLineMaxQtyInUnits(document) : maxQty;
	}

	// recommended cases of a planned line, when the document treats them as the allowed maximum
	private double getPlannedLineMaxQty(ADocument document) {
		return IsPlannedLine && m_ReccomendedQtyCases > 0
				&& document.docType.IsPlannedDocContains(DocType.ePlannedDocument.PlannedRecommendedQtyCasesIsMaximumAllowed)
				? m_ReccomendedQtyCases : 0;
	}

	private double getPlannedLineMaxQtyInUnits(ADocument document) {
		return getPlannedLineMaxQty(document) * QtyPerCase;
	}

	/**
	 * Options 4 and 5 of the document type always use the date-based maximum. Option 3 uses it
	 * only when this line's own option is one of the FromGroup values.
	 */
	private boolean isUseQtyByDate(ADocument document) {
		return document.docType.MaxqtyOption == 4 || document.docType.MaxqtyOption == 5
				|| (document.docType.MaxqtyOption == 3
						&& (MaxqtyOption == eMaxQtyOption.BlockFromGroup || MaxqtyOption == eMaxQtyOption.AlertFromGroup));
	}

	/**
	 * The document must be a Document, or the cast throws. Returns -1 when there is no map or no
	 * entry for this product.
	 */
	public double getMaxQtyByDate(ADocument document) {
		Document doc = (Document) document;
		if (doc.maxQtyMap != null) {
			Double maxQty = doc.maxQtyMap.get(ProductId);
			if (maxQty != null) {
				return maxQty;
			}
		}
		return -1;
	}
	
	/**
	 * Hidden when the global AllowPackageChange flag is not 1 or the document has no options. It
	 * is also hidden for price-by-weight products in a weighable document when
	 * HidePackageChangeForWeighableProduct is set.
	 */
	public static boolean IsAllowShowPackageChange(ADocument document, eProductQtyType qyType) {
		boolean showChange  = true;

		if (AppHash.Instance().AllowPackageChange != 1 ||
				document.getAllowPackageChangeOptions().isEmpty()) {
			showChange  = false;
		}

		if(showChange && qyType == eProductQtyType.PriceByWeight
				&& document.getAllowPackageChangeOptions().contains(
						DocType.eAllowPackageChangeOption.HidePackageChangeForWeighableProduct) &&
				document.docType.IsWeighableDocument())
		{
			showChange  = false;
		}

		return showChange;
	}


    private String m_SetScaledMaxDiscountGroupId = "";

    public void setScaledMaxDiscountGroupId(String scaledMaxDiscountGroupId) {
        m_SetScaledMaxDiscountGroupId = scaledMaxDiscountGroupId;
    }

    public String getScaledMaxDiscountGroupId() {
        return m_SetScaledMaxDiscountGroupId;
    }

    public void setValueByType(double value, ProductListAdapter.ListBtn action) {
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
	 * Any other button returns -1.
	 */
	public double getValueByType(ProductListAdapter.ListBtn action) {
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
	 * A sign of -1 returns the negated quantity.
	 */
	public double getSignedValueByType(ProductListAdapter.ListBtn action, int sign) {
		return getValueByType(action) * sign;
	}

	public boolean isHaveValues() {
		return QtyUnits != 0 || QtyUnitsBonus != 0 || QtyCases != 0 || QtyCasesBonus != 0;
	}
	
	public void SetMatrixData(double iQtyUnits, double iQtyUnitsBonus, double iQtyCases, double iQtyCasesBonus)
	{
		QtyUnits = iQtyUnits;
		QtyUnitsBonus = iQtyUnitsBonus;
		QtyCases = iQtyCases;
		QtyCasesBonus = iQtyCasesBonus;
	}
	
	private String m_MatrixSaleRowID = "";
	private String m_MatrixSaleColumnID = "";
	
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

	private List<ADynamicDetailItem> m_DynamicComments;
	private boolean m_IsAnyDynamicCommentsAnswered = false;
	
	/**
	 * The answered flag is computed once, here. Answers given later inside the same list are not
	 * seen until this setter is called again.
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
	 * A planned quantity of zero or less counts as not planned and is never compared.
	 */
	public boolean isPlannedQtyChanges()
	{
		return (PlannedQtyCases > 0 && PlannedQtyCases != QtyCases) ||
		(PlannedQtyUnits > 0 && PlannedQtyUnits != QtyUnits) ||
		(PlannedQtyCasesBonus > 0 && PlannedQtyCasesBonus != QtyCasesBonus) ||
		(PlannedQtyUnitsBonus > 0 && PlannedQtyUnitsBonus != QtyUnitsBonus);
	}
	
	public Map<String, PromotionLevel> GivenPromotionLevelForPromotion = null;
	public volatile Map<String, PromotionLevel.ePromotionType> GivenPromotionTypeForPromotion = null;
	
	public List<String> PromotionIDOut = new ArrayList<String>();// מעודכן בכל שורה שעליה ניתנת הנחה
	public boolean IsPlannedLine = false;
	public Map<String, Map<String, DocumentLine>> matrixSaleData = null;
	public eMaxQtyOption MaxqtyOption = eMaxQtyOption.None;
	
	/**
	 * Both maps are created on first use. A repeated promotion ID overwrites its earlier level and
	 * type.
	 */
	public void setPromotionLevelAndType(String promotionID,PromotionLevel.ePromotionType promotionType,PromotionLevel gotPromotion){
		if(GivenPromotionTypeForPromotion == null){
			GivenPromotionTypeForPromotion = new HashMap<String, PromotionLevel.ePromotionType>();
		}
		if(GivenPromotionLevelForPromotion == null){
			GivenPromotionLevelForPromotion = new HashMap<String,PromotionLevel>();
		}
		GivenPromotionTypeForPromotion.put(promotionID, promotionType);
		GivenPromotionLevelForPromotion.put(promotionID, gotPromotion);
		
	}
	/**
	 * Returns "" when the list is null or empty, or when its first entry is null.
	 */
	public String getFirstPromotinId(){
		String promotionId = "";
		if(PromotionIDOut!=null && PromotionIDOut.size() > 0){
			 promotionId = PromotionIDOut.get(0);
		}
		return promotionId == null ? "" : promotionId;
	}
	
	/**
	 * Keeps insertion order and skips IDs already present.
	 */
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
	
	  private String verifyData;
	  
	  public boolean isVerifyNeeded() {
			return !Utils.IsStringEmptyOrNull(verifyData);
		}
	  void setVerify(String description) {
			verifyData = description;
		}

		public String getVerifyData() {
			return verifyData;
		}

	/**
	 * Both values start at -1 until a setter assigns them.
	 */
	private double m_LastApprovedDecreaseQuantityCases = -1;
	private double m_LastApprovedDecreaseQuantityUnits = -1;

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
	 * A product that is a key of mapPartsList is a Father, and any other product is a Son. A null
	 * map also ends up as Son, because the exception is caught.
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
	 * Overwrites Price. For example, 20 per kg with 1.5 kg gives 30.
	 */
	public double UpdatePriceFromPriceForKG(double pricePerKg) {

		Price = AskiMathUtils.Mult(pricePerKg, getWeightINKG());
		return Price;
	}

	/**
	 * Returns 0 for a zero or negative weight, so no division by zero takes place.
	 */
	public double CalculatePriceForKG() {
		if (getWeightINKG() > 0) {
			return Price / getWeightINKG();
		} else {
			return 0;
		}
	}

    public double WeightInKG;

	private int m_MaxRegularQuantity;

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
	 * Cases take precedence when both the case quantity and the deal's fixed cases are nonzero.
	 * For example, 6 cases with 2 fixed cases gives 3. Otherwise units are used, and the result is
	 * 0 when either value is zero or there is no deal.
	 */
	public double getCheckoutDealSelectionCount() {
		if(m_CheckoutDealsProduct != null) {
			return (getQtyCases()!= 0 && m_CheckoutDealsProduct.getFixedCases()!= 0 ) ? (getQtyCases() / m_CheckoutDealsProduct.getFixedCases()) :
					(getQtyUnits() == 0 || m_CheckoutDealsProduct.getFixedUnits() == 0) ? 0 : getQtyUnits() / m_CheckoutDealsProduct.getFixedUnits();
		}
		return 0;
	}

	private ReturnScanDocument.RejectionDetail rejectionDetails;

	public ReturnScanDocument.RejectionDetail getRejectionDetails() {
		return rejectionDetails;
	}

	public void setRejectionDetails(ReturnScanDocument.RejectionDetail rejectionDetails) {
		this.rejectionDetails = rejectionDetails;
	}

	/**
	 * Uses exact double equality against the original net price, so any tiny difference counts as
	 * a manual change.
	 */
	public boolean isManualPriceChange(ADocument document){
		return NetPrice != getOriginalNetPrice(false, document);
	}

	private String manualChangesGroupId;

	public String getManualChangesGroupId() {
		return manualChangesGroupId;
	}

	public void setManualChangesGroupId(String manualChangesGroupId) {
		this.manualChangesGroupId = manualChangesGroupId;
	}

	private int itemRemarkBehav;

	public int getItemRemarkBehav() {
		return itemRemarkBehav;
	}

	public void setItemRemarkBehav(int itemRemarkBehav) {
		this.itemRemarkBehav = itemRemarkBehav;
	}

	// visits every line of the matrix sale data when matrix sale is in use
	private abstract class MatrixSaleIterator {
		private final DocumentLine m_Line;
		private final DocType m_DocType;

		public MatrixSaleIterator(DocumentLine line, DocType docType) {
			m_Line = line;
			m_DocType = docType;
		}

		/**
		 * Does nothing unless matrix sale is in use for the type and data exists. The visit order
		 * follows the maps' own iteration order.
		 */
		public void Iterate() {
			if (m_Line.isUseMatrixSale(m_DocType) && m_Line.matrixSaleData != null) {
				for (Map<String, DocumentLine> row : m_Line.matrixSaleData.values()) {
					for (DocumentLine line : row.values()) {
						DoOnMatrixSaleIterate(line);
					}
				}
			}
		}

		public abstract void DoOnMatrixSaleIterate(DocumentLine line);
	}
}
