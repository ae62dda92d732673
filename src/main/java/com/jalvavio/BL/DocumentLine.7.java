package com.jalvavio.BL;
import android.content.Context;
import com.jalvavio.BL.Pricing.PricingCondition;
import com.jalvavio.BL.Pricing.PricingConditionData;
import com.jalvavio.BL.Pricing.PricingConditionLineData;
import com.jalvavio.BL.Pricing.PricingConditionScaleRecord;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.DataLayer.SQLResult;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.Utils;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocumentLine implements Serializable {

	public String ProductId;
	private boolean isUseMatrixSale = false;
	public String ProductName;
	public double QtyCases, QtyUnits;
	public double QtyPerCase;
	public double Discounts;
	public double ManualDiscount;
	public double MaxDiscount;
	public String ReLatedProduct;
	public int LineNumber;
	private PricingConditionLineData pricingData;
	private int m_Id = -1;
	private boolean IsSapPricingScaleValues = false;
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
	
	public boolean IsSapPricingLastQtyInUnitsCalculatedSameAsCurrentQty() {
		// True when there is no pricing data or the quantity is 0, since nothing needs
		// recalculating then.
		return pricingData == null || GetQtyInUnits() == 0 || pricingData.GetLastQtyInUnitsCalculated() == GetQtyInUnits();
	}
	
	/**
	 * Returns null when there is no pricing data or scale values are off. Returns an empty list
	 * when no condition has scale records.
	 */
	public List<PromotionLevel> GetScaleValuesByPromotionLevel(Document document)
	{
		if (pricingData != null && GetIsSapPricingScaleValues())
		{
			List<PromotionLevel> retValue = new ArrayList<PromotionLevel>();
			PromotionLevel.ePromotionType promotionType = PromotionLevel.ePromotionType.BuyP1GetP1Discount;
			PromotionLevel.ePromotionQtyType promotionQtyType = PromotionLevel.ePromotionQtyType.Units;
			
			for (PricingConditionData item : pricingData.GetPricingConditionData())
			{
				if (!item.HaveScaleValue())
					continue;
				final ArrayList<PricingConditionScaleRecord> records = item.getScaleRecords();
				
				if ( records == null)
					continue;
				
				PromotionLevel.ePromotionType fixPromotionType = promotionType;
				// A Price-class condition maps to BuyP1GetP1Price and any other class maps to
				// BuyP1GetP1Discount.
				if (item.getCondition().getConditionClass() == PricingCondition.eConditionClass.Price)
					fixPromotionType = PromotionLevel.ePromotionType.BuyP1GetP1Price;
				else 
					fixPromotionType = PromotionLevel.ePromotionType.BuyP1GetP1Discount;
				
				for(PricingConditionScaleRecord r : records)
				{
					PromotionLevel promotionLevel = new PromotionLevel();
					promotionLevel.setPromotionType(fixPromotionType);
					promotionLevel.setBuyFromQuantity(r.GetScaleQty());
					promotionLevel.setGetDiscount(r.GetScaleRateOpositeSign(item.getCondition()));
					promotionLevel.setBuyProductName(ProductName);
					promotionLevel.setGetProductId(ProductId);
					promotionLevel.setPackageId(item.getRecord().GetScaleUOM());
					// Group conditions are keyed by the group products cache id instead of this
					// product.
					String prodId = item.getCondition().IsGroupCondition() ? item.GetGroupProductsCacheID() : ProductId; 
					promotionLevel.setProductOrGroupId(prodId);
					promotionLevel.setPromotionId(getFirstPromotinId());
					promotionLevel.setQtyType(promotionQtyType);
					promotionLevel.setComment(item.getCondition().getConditionFullDescription());
					promotionLevel.SetIsGroup(item.getCondition().IsGroupCondition());
					promotionLevel.SetIsSapScaleLevel(true);
					if (item.getCondition().getConditionClass() == PricingCondition.eConditionClass.Price)
						promotionType = PromotionLevel.ePromotionType.BuyP1GetP1Price;
					else 
						promotionType = PromotionLevel.ePromotionType.BuyP1GetP1Discount;
					
					// Value-based scales compare against the amount, and all other scales compare
					// against the quantity.
					if (item.getScalesBasis() == PricingCondition.eScalesBasis.Value)
						promotionLevel.setBuyType(PromotionIndex.ePromotionBuyType.BuyFromAmount);
					else 
						promotionLevel.setBuyType(PromotionIndex.ePromotionBuyType.BuyFromQuantity);

					retValue.add(promotionLevel);
				}
			}
			
			return retValue;
		}
		else
			return null;
	}

	public double DepositPrice;
	public String DepositProductId = "";
	public int LineStatus;
	public volatile Map<String,PromotionLevel.ePromotionType> GivenPromotionTypeForPromotion =  null;
	public PromotionLevel.ePromotionMode PromotionMode = PromotionLevel.ePromotionMode.NotAvailable;
	public int OccurrenceNumber = 0;
	public int RelatedProductOccurrenceNumber =-1;
	public boolean IsUserSetDiscountInProductDiscountDialog;
	public boolean IsReadOnly =false;

	public void ResetAllDiscount() {
		ManualDiscount =0;
		Discounts =0;
	}

	private EnumSet<Basket.eBasketProductType> m_BasketTypes = null;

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

	public boolean isUseMatrixSale(DocType currentDocType){
		// Matrix sale needs both the doc type permission and this line's flag.
		return currentDocType.AllowMatrixSale && this.isUseMatrixSale;
	}

	public String Remark;

	private String ReturnReason;
	public String ReturnReasonCode;
	private String m_ReturnReasonText = null;

	/**
	 * Builds the remark, then the return reason text on a new line. The text is added only when a
	 * reason code is set, and the newline only when the remark is non-empty.
	 */
	public String getCommentForDocLine(){
		String sapReason= ReturnReason;
		String comment = Remark;
		if(Utils.IsStringEmptyOrNull(comment))
			comment = "";
		if(!Utils.IsStringEmptyOrNull(sapReason)){
			if(!Utils.IsStringEmptyOrNull(comment))
				comment+="\n";
			comment+=getReturnReasonText();
		}
		return comment;
	}

	public String getReturnReasonText() {
		// A null text reads as empty.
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
	public void ResetReturReason() {
		// Clears the reason code and text, the reason code field and the remark together.
		setReturnReason("", null);
		ReturnReasonCode = "";
		Remark="";
	}

	public double ExtraQtyCases = 0;
	public double ExtraQtyUnits = 0;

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
		// Non-decimal quantities are truncated, so 2.7 shows as "2".
		return IsDecimalQuantity() == false ? (int) ExtraQtyCases+"" : Utils.FormatDoubleRoundByViewParameter(ExtraQtyCases);
	}

	public String getExtraQtyUnitsByType(){
		return IsDecimalQuantity() == false ? (int) ExtraQtyUnits+"" : Utils.FormatDoubleRoundByViewParameter(ExtraQtyUnits);
	}



	private void updateDiscountDetailsFromDatabase(Context context) {
		List<Map<String, SQLResult>> discountLinesQueryResult = DBHelper.ExecuteQueryReturnList(context, String.format("SELECT * FROM ProductDiscountLines WHERE DocLineId = %d", m_Id), false);
		if (discountLinesQueryResult.size() > 0) {
			for (Map<String, SQLResult> discountLine : discountLinesQueryResult) {
				int discountType = Integer.parseInt(discountLine.get("DiscountTypeId").getValue());
				double discountPercentValue = Utils.localeSafeParseDouble(discountLine.get("DiscountPercent").getValue());
				// Only the first detail with a matching discount type is updated. Stored rows with
				// no matching type are ignored.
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


	public boolean updateConditionPricingFromDatabase(Context context, Document document) {
		boolean retValue = false;
		List<Map<String, SQLResult>> conditionPricingLinesQueryResult = DBHelper.ExecuteQueryReturnList(context, String.format("SELECT * FROM DocLineConditionPricing WHERE DocLineId = %d", m_Id), false);
		if (conditionPricingLinesQueryResult.size() > 0) {
			Map<String, Double> conditionPricingMap = new HashMap<String, Double>();

			for (Map<String, SQLResult> conditionPricingItem : conditionPricingLinesQueryResult) {
				// Only manually changed rates are restored. If a ConditionCode repeats, the last
				// row wins.
				if (conditionPricingItem.get("IsManualChanged").getValue().equals("1"))
					conditionPricingMap.put(conditionPricingItem.get("ConditionCode").getValue() , Utils.localeSafeParseDouble(conditionPricingItem.get("ConditionRate").getValue()));
			}

			for (PricingConditionData currectConditionPricingItem : GetPricingData() ) {
				// Applied only where the condition allows manual change. The method returns true
				// if any rate was applied.
				if (currectConditionPricingItem.getCondition().CanChangeManually() && conditionPricingMap.containsKey(currectConditionPricingItem.getCondition().getConditionCode())) {
					currectConditionPricingItem.setManualRateValue(conditionPricingMap.get(currectConditionPricingItem.getCondition().getConditionCode()), document.GetPricingAssortmentManager().GetDynamicProducer(), document.GetPricingAssortmentManager().GetPricingManager());
					retValue = true;
				}
			}
		}

		return retValue;
	}

	private enum eDiscountTypeField {
		Id,
		Name,
		Description
	}

	private List<ProductDiscountType> getDiscountTypes() {
		List<ProductDiscountType> retValue = new ArrayList<ProductDiscountType>();
		try {
			List<String[]> discountTypeLines = CSVUtils.CSVReadAllBasis("pda_ItemDiscountType.dat");
			for (String[] discountTypeLine : discountTypeLines) {
				ProductDiscountType discountType = new ProductDiscountType();
				// Columns are read by enum ordinal: Id 0, Name 1, Description 2. Reordering the
				// enum changes the parsing. Any read error returns the types gathered so far.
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

	public static double CalculateDiscount(List<AProductDiscountLine> prodDiscountLinesList, boolean isInLoadSpecialDiscountFromFile) {
		double discount = 0;

		if (prodDiscountLinesList != null && prodDiscountLinesList.size() > 0) {
			for (AProductDiscountLine discountLine : prodDiscountLinesList) {
				// Unless loading from the special discount file, only ProductDiscountLine entries
				// count, and appended manual or promotion lines are skipped.
				if (isInLoadSpecialDiscountFromFile || discountLine instanceof ProductDiscountLine) {
					switch (discountLine.getInfluence()) {
						case DiscountOnDiscount:
							// Each DiscountOnDiscount line compounds on the total so far. For
							// example, 10 then 20 gives 1 − 0.9 × 0.8 = 0.28, so 28% rather than
							// 30%.
							discount = ((1 - ((1 - discount / 100) * (1 - discountLine.getDiscountPercents() / 100))) * 100);
							break;

						// DiscountPlusDiscount adds the percents, so 10 then 20 gives 30.
						case DiscountPlusDiscount:
							discount += discountLine.getDiscountPercents();
							break;

						// A CurrentDiscount line replaces everything accumulated before it, so the
						// order of the list changes the result.
						case CurrentDiscount:
							discount = discountLine.getDiscountPercents();
							break;
					}
				}
			}
		}

		AppHash apph = AppHash.Instance();
		// Rounded to AppHash.DecimalDigitCalc digits. A null or empty list yields 0.
		discount = Utils.RoundDoubleWithoutFormat(discount,apph.DecimalDigitCalc);

		return discount;
	}

	private List<AProductDiscountLine> m_DiscountDetails = null;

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

	public List<AProductDiscountLine> getDiscountDetails(Context context, Document aDocument) {
		if (m_DiscountDetails == null) {
			String fileName = Utils.getCustomerProdDataFileName(8, aDocument.docType, aDocument.Cust);
			Map<String, String> ruleMap = new HashMap<String, String>();
			List<ProductDiscountType> discountTypes = getDiscountTypes();
			ruleMap.put("0", ProductId);
			m_DiscountDetails = new ArrayList<AProductDiscountLine>();
			List<String[]> data = CSVUtils.CSVReadBasis(fileName, ruleMap, 0);
			for (String[] prodDiscountLine : data) {
				AProductDiscountLine line = new ProductDiscountLine(discountTypes, prodDiscountLine);
				// A CurrentDiscount line discards the lines loaded before it, so only it and the
				// lines after it are kept.
				if (line.getInfluence() ==  AProductDiscountLine.eDiscountInfluence.CurrentDiscount) {
					if (m_DiscountDetails.size() > 0)
						m_DiscountDetails.clear();
				}

				try {
					// In UseAsMaxDiscount hierarchy mode, new documents start each line at 0%
					// unless the user set a discount in the product discount dialog. Any exception
					// here leaves the file value in place.
					if (!aDocument.IsUpdateDoc && aDocument.Cust.ExtraDetails.getHierarchyDiscountsMode() == CustomerExtraDetails.eHierarchyDiscountsMode.UseAsMaxDiscount && (!IsUserSetDiscountInProductDiscountDialog)) {
						line.setDiscountPercents(0);
					}
				}
				catch (Exception ex)
				{

				}

				m_DiscountDetails.add(line);
			}

			// For an updated document, the stored percents from ProductDiscountLines override the
			// file values.
			if (aDocument.IsUpdateDoc) {
				updateDiscountDetailsFromDatabase(context);
			}
		}
		else if (m_DiscountDetails.size() > 0) {
			// On repeat calls, drop the manual or promotion line appended last time, so the step
			// below appends exactly one fresh one.
			if (!(m_DiscountDetails.get(m_DiscountDetails.size() -1) instanceof ProductDiscountLine))
				m_DiscountDetails.remove(m_DiscountDetails.size() -1);
		}

		// A selected promotion level takes precedence over the manual discount line, and at most
		// one of the two is appended.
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

	public String getLineIdentifierKey()
	{
		return 	LineNumber +"("+OccurrenceNumber+")";
	}

	private Map<String,Double> m_SelectedPromotionLevelFromQuantity = null;
	public double getSelectedPromotionLevelFromQuantity(String promotionId) {
		// Returns 0 when there is no map or no entry for the promotion.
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


	public void setSelectedPromotionLevelFromQuantity(
			String promotionId, double selectedPromotionLevelFromQuantity) {
		if (m_SelectedPromotionLevelFromQuantity == null)
			m_SelectedPromotionLevelFromQuantity  = new HashMap<String,Double>();

		// Zero or negative values remove the entry, so stored levels are always positive.
		if(selectedPromotionLevelFromQuantity>0)
			m_SelectedPromotionLevelFromQuantity.put(promotionId,selectedPromotionLevelFromQuantity);
		else
			m_SelectedPromotionLevelFromQuantity.remove(promotionId);
	}

	public void ClearSelectedPromotionLevelFromQuantity() {
		// Null and an empty map both count as no selection.
		m_SelectedPromotionLevelFromQuantity = null;
	}

	public boolean IsNeedToCheckMaxDisc() {
		// Max discount is not checked when a promotion is available, the line is not duplicated,
		// and a discount-type promotion was given.
		return !(PromotionMode == PromotionLevel.ePromotionMode.Available && !IsDuplicated()
				&& GivenPromotionTypeForPromotion !=null && GivenPromotionTypeForPromotion.size()>0
				&& (GivenPromotionTypeForPromotion.values().contains(PromotionLevel.ePromotionType.BuyP1GetP1Discount)
				|| GivenPromotionTypeForPromotion.values().contains(PromotionLevel.ePromotionType.BuyP1GetP1DiscountFromDefaultPrice)
				|| GivenPromotionTypeForPromotion.values().contains(PromotionLevel.ePromotionType.BuyP1GetP2QuantityAndP1Discount)
				|| GivenPromotionTypeForPromotion.values().contains(PromotionLevel.ePromotionType.BuyP1GetP1FinancialDiscount)));
	}

	public boolean IsExceededMaximumDiscount(double disc, ADocument aDocument) {
		double maxDisc = MaxDiscount;
		// Applies only when the document checks ByMaxDiscount. A value equal to MaxDiscount
		// passes.
		return aDocument.CheckDiscountType == ADocument.eCheckDiscountType.ByMaxDiscount && IsNeedToCheckMaxDisc()	&& disc > maxDisc;
	}


	public boolean IsManualDiscountEnabled(ADocument document) {
		// Manual discount needs an editable line, visible prices, and both doc type discount flags
		// set. It also needs no given promotion, unless promotion cancel is allowed, and profit
		// mode to be off.
		return !IsReadOnly && !document.isHidePrice()
				&& document.docType.AllowDiscountConditions != 0
				&& document.docType.AllowManualDiscount != 0
				&& (GivenPromotionTypeForPromotion == null || GivenPromotionTypeForPromotion.size() <= 0 || AppHash.Instance().IsAllowPromotionCancel)
				&& !IsProfitMode(document);
	}

	private MultiTax m_MultiTax = null;

	public MultiTax getMultiTax() {
		// Created on first access, so this never returns null.
		if(m_MultiTax == null)
			m_MultiTax = new MultiTax();

		return m_MultiTax;
	}

	public String getQtyOnHandByParameterStr(ADocument aDocument) {

		double qtyOnHandValue = getQtyOnHandByStockFatherSon(aDocument);

		if(aDocument.docType.DisplayStock >0 && (AppHash.Instance().StockTypeDisplay==1)){
			// Mode 1 shows stock in cases, for example 30 units at 12 per case is 2.5. A
			// QtyPerCase of 0 shows 0.
			if(QtyPerCase !=0)
				qtyOnHandValue = qtyOnHandValue/ QtyPerCase;
			else
				qtyOnHandValue = 0;
		}
		else if(aDocument.docType.DisplayStock >0 && (AppHash.Instance().StockTypeDisplay==2)){
			// Shown as full cases plus the remaining units
			double full = 0;
			if(QtyPerCase>0 && qtyOnHandValue > QtyPerCase) {
				// For example, 30 units at 12 per case gives 2 full cases and 6 remaining units,
				// shown as "2 (+6)".
				full = qtyOnHandValue / QtyPerCase;
				full = (int)full;
			}
			if(qtyOnHandValue>0 && qtyOnHandValue > QtyPerCase)
				qtyOnHandValue = qtyOnHandValue - ( QtyPerCase * full );
			if(full>0 || (qtyOnHandValue > 0)) {
				if (IsDecimalQuantity() == false) {
					return (int) full + " (+" + (int) qtyOnHandValue + ")";
				} else {
					return Utils.GetFormatterByParameter().format(full) + " (+" + Utils.GetFormatterByParameter().format(qtyOnHandValue) + ")";
				}
			}else
				return "0";
		}

		if (qtyOnHandValue == 0) return "0";

		if (IsDecimalQuantity() == false) {
			return (int) qtyOnHandValue+"";
		} else {
			return Utils.GetFormatterByParameter().format(qtyOnHandValue) + "";
		}
	}

	public double CalculateDeposit(ADocument aDocument) {
		double calculation = 0;
		// The deposit comes from the first matching deposit row's net price times its units. With
		// no matching row the result is 0.
		if (aDocument.docType.UseDeposit == DocType.eDepositOption.ToRelatedProduct) {
			if (!Utils.IsStringEmptyOrNull(DepositProductId)) {
				for (List<DocumentLine> docLineLstByProductId : aDocument.ExtraLines.values()) {
					for (DocumentLine docLine : docLineLstByProductId) {
						if (docLine.IsDepositOf(this)) {
							return docLine.GetNetPrice(false, aDocument) * docLine.GetQtyInUnits();
						}
					}
				}
			}
		}
		else if (aDocument.docType.UseDeposit == DocType.eDepositOption.None) {
			calculation = 0;
		}
		else {
			// Any option other than None or ToRelatedProduct uses this line's own DepositPrice per
			// unit.
			calculation = DepositPrice * GetQtyInUnits();
		}

		return calculation;
	}

	public double GetDepositQtyInUnits(ADocument aDocument) {
		double retValue = 0;
		if (aDocument.docType.UseDeposit == DocType.eDepositOption.ToRelatedProduct) {
			if (!Utils.IsStringEmptyOrNull(DepositProductId)) {
				for (List<DocumentLine> docLineLstByProductId : aDocument.ExtraLines.values()) {
					for (DocumentLine docLine : docLineLstByProductId) {
						if (docLine.IsDepositOf(this)) {
							return docLine.GetQtyInUnits();
						}
					}
				}
			}
		}
		else {
			// Deposit units count only when a per-unit DepositPrice is set.
			if (aDocument.docType.UseDeposit != DocType.eDepositOption.None && DepositPrice != 0) {
				retValue = GetQtyInUnits();
			}
		}

		return retValue;
	}

	public boolean IsDepositOf(DocumentLine aDocline) {
		// Matching on both product id and occurrence number gives repeated lines of the same
		// product their own deposit rows.
		return LineStatus == Document.eLineStatus.DepositRow.getValue() && (RelatedProductOccurrenceNumber == aDocline.OccurrenceNumber && ReLatedProduct.equals(aDocline.ProductId));
	}

	public void setQtyUnits(double QtyUnits){
		// Quantities are kept as magnitudes. Direction is carried only by sign, where -1 marks a
		// returned item.
		this.QtyUnits = Math.abs(QtyUnits);
	}
	public void setQtyCases(double qtyCases){
		this.QtyCases = Math.abs(qtyCases);
	}

	private int sign = 1;
	public int getSign() {
		return sign;
	}

	public void setSign(int sign) {
		this.sign = sign;
	}

	public boolean isReturnedItem() {
		return getSign() == -1;
	}

	public void replaceSign() {
		int currentSign = getSign();
		setSign(currentSign*(-1));
	}
	private List<ProductWeight> ProductWeights = new ArrayList<ProductWeight>();

	public List<ProductWeight> getProductWeights() {
		return ProductWeights;
	}

	public void setProductWeights(List<ProductWeight> productWeights) {
		ProductWeights = productWeights;
	}


}
