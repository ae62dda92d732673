package com.jalvavio.BL;

import com.jalvavio.BL.Pricing.DynamicDataManager;
import com.jalvavio.BL.Pricing.PricingCondition;
import com.jalvavio.BL.Pricing.PricingConditionData;
import com.jalvavio.BL.Pricing.PricingConditionLineData;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.Utils;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocumentLine implements Serializable {
	private boolean m_IsFirstPromotionLevelTypeInitiated = false;
	private int m_IsPackageForPrint = -1;
	private int m_InsertIndex = 0;
	private int m_CancelAllDeals = 0;
	private double m_ReccomendedQtyCases = 0;
	private double m_UpCharge = 0;

	private Date m_InsertTime = new Date();
	public String ProductId;
	private PricingConditionLineData pricingData;
	public double TAX;
	public double Price;

	private ePromotionColor m_PromotionColor = null;
	private Map<String, PromotionLevel.ePromotionType> m_FirstPromotionLevelType = null;
	private eProductQtyType m_Qtytype = eProductQtyType.Regular;
	public eMinimumProfitModificationFlag MinimumProfitModificationFlag = eMinimumProfitModificationFlag.BlockAndAlert;
	public volatile Map<String, PromotionLevel.ePromotionType> GivenPromotionTypeForPromotion = null;
	public PromotionLevel.ePromotionMode PromotionMode = PromotionLevel.ePromotionMode.NotAvailable;
	public eDuplicateType DuplicateType = eDuplicateType.NotDuplicated;
	public String PackageId = "";
	public String BarCode = "";
	public boolean IsPlannedLine = false;
	public boolean IsReadOnly = false;
	public double TotalWeight = 0;
	public double CageQuantity = 0;
	public Map<String, PromotionLevel> GivenPromotionLevelForPromotion = null;

	/**
	 * Weight and weigh-button types require weighing when the quantity changes. The button and
	 * always-weigh checks instead use the weigh-button and price-by-weight types.
	 */
	public boolean IsMustWeightOnQuantityChanged(DocType docType) {
		return docType != null && docType.IsWeighableDocument()
				&& (m_Qtytype == eProductQtyType.Weight || m_Qtytype == eProductQtyType.WeightShowsButon);
	}

	public boolean IsMustWeightAlways(DocType docType) {
		return docType != null && docType.IsWeighableDocument()
				&& (m_Qtytype == eProductQtyType.WeightShowsButon || m_Qtytype == eProductQtyType.PriceByWeight);
	}

	public boolean IsShouldShowWeightButton(DocType docType) {
		return docType != null && docType.IsWeighableDocument()
				&& (m_Qtytype == eProductQtyType.WeightShowsButon || m_Qtytype == eProductQtyType.PriceByWeight) && !this.IsReadOnly;
	}

	public boolean isLineMustBeWeighedWithoutWeight(DocType docType) {
		// This covers two cases: a weigh-button line with real quantities but no weight yet, or a
		// planned price-by-weight line that has weights but no real quantities.
		return (IsMustWeightAlways(docType) && getQtyType() == eProductQtyType.WeightShowsButon && TotalWeight <= 0 && HaveRealQtys())
				|| (getQtyType() == eProductQtyType.PriceByWeight && IsPlannedLine && getWeightsQuantity() > 0 &&
				!HaveRealQtys());
	}

	public double getReccomendedQtyCases() {
		return m_ReccomendedQtyCases;
	}

	public String getReccomendedQtyCasesStr() {
		// Non-decimal quantities are truncated toward zero, for example 2.7 shows as 2.
		if (!IsDecimalQuantity())
			return (int) this.m_ReccomendedQtyCases + "";
		return Utils.GetFormatterByParameter().format(this.m_ReccomendedQtyCases).toString();
	}

	public void setReccomendedQtyCases(double reccomendedQtyCases) {
		this.m_ReccomendedQtyCases = reccomendedQtyCases;
	}

	public boolean IsPromotionForGroupGiven() {
		boolean promotionForGroup = false;
		if (PromotionIndexs != null) {
			for (PromotionIndex promitem : PromotionIndexs) {
				if (!Utils.IsStringEmptyOrNull(promitem.getGroupId()))
					if (GivenPromotionLevelForPromotion != null)
						if (GivenPromotionLevelForPromotion.containsKey(promitem.getPromotionId())) {
							// True if any grouped index matches the product or group id of the
							// level given for its promotion.
							if (promitem.getGroupId().equals(GivenPromotionLevelForPromotion.get(promitem.getPromotionId()).getProductOrGroupId())) {
								promotionForGroup = true;
							}
						}
			}
		}
		return promotionForGroup;
	}

	public ePromotionColor getPromotionColor(DocType docType, Document doc) {
		// A computed colour is cached and never cleared in this class. Early returns leave it
		// null, so those cases are re-evaluated on every call.
		if (m_PromotionColor == null) {
			// The app-wide flag or a document that allows viewing promotions forces Orange without
			// consulting docType. doc must be non-null here, while docType is only dereferenced on
			// the other branch.
			if (AppHash.Instance().IsCocaCola || doc.IsAllowViewPromotion()) {// when the document allows viewing promotions, show them as in coca cola.
				m_PromotionColor = ePromotionColor.Orange;
			} else {
				if (!docType.IsAllowPromotions || IsDuplicated())
					return m_PromotionColor;
				else if ((PromotionMode == null) || (PromotionMode == PromotionLevel.ePromotionMode.NotAvailable))
					return m_PromotionColor;
				else if (PromotionMode == PromotionLevel.ePromotionMode.Available) {
					if ((GivenPromotionTypeForPromotion != null) && (GivenPromotionTypeForPromotion.size() > 0)) {
						// Only the quantity-giving promotion types make the line Orange once
						// promotions were given to it.
						if (GivenPromotionTypeForPromotion.values().contains(PromotionLevel.ePromotionType.BuyP1GetP2Quantity)
								|| GivenPromotionTypeForPromotion.values().contains(PromotionLevel.ePromotionType.BuyP1GetP2QuantityAndP1Discount)
								|| GivenPromotionTypeForPromotion.values().contains(PromotionLevel.ePromotionType.BuyP1GetP2QuantityAndP2Discount)) {
							m_PromotionColor = ePromotionColor.Orange;
						} else if (IsPromotionForGroupGiven()) {
							m_PromotionColor = ePromotionColor.Yellow;
						} else {
							m_PromotionColor = ePromotionColor.Blue;
						}
					} else {
						if (PromotionIndexs != null) {

							// Orange and Yellow stop the scan, but Blue keeps looking, so a later
							// index can still upgrade the colour. If no index has details, the
							// colour stays null.
							for (PromotionIndex promitem : PromotionIndexs) {

								String key;
								// Promotion details are keyed by group id when the index has one,
								// otherwise by this line's product id.
								if (Utils.IsStringEmptyOrNull(promitem.getGroupId())) {
									key = ProductId;
								} else {
									key = promitem.getGroupId();
								}
								DocumentLinePromotionDetails details = (doc.getDocumentLinePromotionDetailsForProductsOrGroupsIds()).get(key);

								if (details != null && details.FirstLevelPromotionType != null) {
									if (details.FirstLevelPromotionType == PromotionLevel.ePromotionType.BuyP1GetP2Quantity ||
											details.FirstLevelPromotionType == PromotionLevel.ePromotionType.BuyP1GetP2QuantityAndP1Discount) {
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
				} else if (PromotionMode == PromotionLevel.ePromotionMode.Canceled)
					m_PromotionColor = ePromotionColor.Gray;
			}
		}
		return m_PromotionColor;
	}

	public enum eDuplicateType {
		NotDuplicated, BuyGetPromotion, Regular, AsBonus, AsDeposit
	}

	public enum ePromotionColor {
		Orange, Yellow, Blue, Gray
	}

	public Date getInsertTime() {
		return m_InsertTime;
	}

	public String getInsetTimeInDatabaseFormat() {
		// Only the time of day is stored, so the date part is not kept.
		return m_InsertTime != null ? DateTimeUtils.Converter.ConvertDateToStringInFormat(m_InsertTime, "HHmmss") : "";
	}

	public void setInsertTimeFromDatabase(String insertTimeFromDatabase) {
		// An empty or unparsable value leaves the current insert time untouched.
		if (!Utils.IsStringEmptyOrNull(insertTimeFromDatabase)) {
			Date date = DateTimeUtils.Converter.ConvertStringDateInFormatToDate(insertTimeFromDatabase, "HHmmss");
			if (date != null)
				setInsertTime(date);
		}
	}

	public void setInsertTime(Date insertTime) {
		this.m_InsertTime = insertTime;
	}

	@SuppressWarnings("unchecked")
	public Map<String,PromotionLevel.ePromotionType> getFirstPromotionLevelType(final DocType docType, final ADocument doc) {
		if (!m_IsFirstPromotionLevelTypeInitiated) {
			// The flag is set before loading, so the load runs at most once even when the result
			// stays null. Later calls return the cached map, or null if a precondition failed.
			m_IsFirstPromotionLevelTypeInitiated = true;
			// doc is cast to Document, so other ADocument subclasses throw here. docType must be
			// non-null when the earlier conditions pass.
			if (!AppHash.Instance().IsCocaCola &&  !((Document) doc).IsAllowViewPromotion() && docType.IsAllowPromotions && !IsDuplicated()) {
				if ((PromotionMode != null) && (PromotionMode != PromotionLevel.ePromotionMode.NotAvailable)) {

					final Map<String, List<PromotionLevel>> promotionLevels = PromotionLevel.TryLoadLevelsByPromotions(((Document) doc), this);
					m_FirstPromotionLevelType = new HashMap<String, PromotionLevel.ePromotionType>();
					if (promotionLevels != null && promotionLevels.size() > 0) {

						for (Map.Entry<String, List<PromotionLevel>> entry : promotionLevels.entrySet()) {
							final List<PromotionLevel> value = entry.getValue();
							// Only the first level of each promotion is recorded. A failing type
							// lookup skips that promotion instead of aborting the loop.
							final PromotionLevel promotionLevel = value.get(0);
							try {
								m_FirstPromotionLevelType.put(entry.getKey(), promotionLevel.getPromotionType());
							} catch (Exception ex) {
							}
						}
					}
				}
			}
		}
		return m_FirstPromotionLevelType;
	}

	public List<PromotionIndex> PromotionIndexs = null;

	public void ElapseQuantities() {
		setQtyCases(0);
		setQtyUnits(0);
	}

	public double getAmountAfterDiscount(ADocument doc) {
		// GetTotalDiscount returns a fraction, not a percent. For example, an amount of 200 with
		// 0.15 gives 170.
		return GetSignedAmountValue(doc) - GetSignedAmountValue(doc) * GetTotalDiscount(true, doc);
	}

	public double getTaxValue(ADocument doc) {
		double lineValue = GetNetPrice(false, doc);
		// TAX is a multiplier, so (price × TAX − price) is tax per unit. For example, net 10 and
		// TAX 1.17 give 1.7 per unit, or 10.2 for 6 units. A TAX of 0 means no tax.
		return TAX != 0 ? (((lineValue * TAX) - lineValue) * GetQtyInUnits()) : 0;
	}

	// Lazily loads the package-for-print flag from the product's first extra detail.
	public boolean IsPackageForPrint(String[] extraDetailIndexes) {
		// -1 means not loaded yet. A non-numeric first detail leaves it at -1, so the lookup
		// repeats on the next call. No details caches 0, and only the value 1 counts as a package.
		if (m_IsPackageForPrint == -1) {
			List<String> extraDetails = Product.LoadExtraDetails(extraDetailIndexes == null ? Product.GetExtraDetailIndexsFromFile() : extraDetailIndexes,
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

	public double getWarehouseQuantity() {
		// Warehouse quantity is the units not held in cages. For example, 30 units with 12 in
		// cages gives 18.
		return GetQtyInUnits() - CageQuantity;
	}

	// Compares by package-for-print flag, then by warehouse, cage and damaged quantities.
	public int CompareToPackageWarehouseCageDamageSort(DocumentLine other) {
		boolean isPackage = IsPackageForPrint();
		boolean otherIsPackage = other.IsPackageForPrint();
		// Non-package lines sort before package lines. Ties then sort ascending by warehouse
		// quantity, cage quantity and damaged quantity.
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

	public enum eProductQtyType {
		Regular(0), Weight(1), WeightShowsButon(2),
		PriceByWeight(3);// '0/1/2 --> Regular/Weight/Weight - Show Weight
		// Button/Price By Weight
		// Entry.
		private int m_Value;

		private eProductQtyType(int value) {
			m_Value = value;
		}

		public int getValue() {
			return m_Value;
		}

		public static eProductQtyType get(int value) {
			// Zero, negative and unknown values all map to Regular.
			eProductQtyType retVal = Regular;
			if (value > 0) {
				try {
					for (eProductQtyType type : eProductQtyType.values())
						if (type.getValue() == value)
							return type;
				} catch (Exception ex) {
				}
			}
			return retVal;
		}
	}

	public enum eMinimumProfitModificationFlag {
		NotChangePriceInDialog(-1), None(0), Alert(1), BlockAndAlert(2), DisableManualPrice(3), HideEditButton(4);

		private final int id;

		eMinimumProfitModificationFlag(int id) {
			this.id = id;
		}

		public int getValue() {
			return id;
		}
	}

	public boolean IsProfitMode(ADocument doc) {
		// Profit mode requires visible prices and positive change-by-list settings in both the app
		// and the document type. Some flag values and bonus duplicates always exclude it.
		if (doc.isHidePrice() || AppHash.Instance().ChangePriceByList <= 0 || doc.docType.AllowChangePriceByList <= 0)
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

	public String getProductIdForView() {
		String result = ProductId;
		try {
			// View types other than the two handled, or any failure reading the setting, keep the
			// product id.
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

	public double getQuantityForLevel(PromotionLevel pLevel, Document document) {
		if (pLevel != null) {

			if (pLevel.IsPackageDeal())
				return getQuantityInPackage(pLevel.getPackageId(), document);
			else
				return GetQty(pLevel.getQtyType() == PromotionLevel.ePromotionQtyType.Units);
		}
		return 0;
	}

	private double GetQty(boolean asUnits) {
		if (asUnits)
			return GetQtyInUnits();
		else
			return GetQtyInCase();
	}

	private double getQuantityInPackage(String packageId, Document document) {
		Package p = getPackage(packageId, document);
		// This returns how many whole or partial packages the line's units fill, for example 24
		// units in packages of 6 gives 4. A missing package or one of size zero gives 0, which
		// avoids division by zero.
		if (p != null && p.getQuantity() != 0)
			return GetQtyInUnits() / p.getQuantity();
		else
			return 0;
	}

	public Package getPackage(String packageId, ADocument doc) {
		if (null != doc)
			return doc.getPackage(packageId, ProductId);
		else
			return Package.getPackage(packageId, ProductId);
	}

	public void setQuantityFromLevel(PromotionLevel pLevel, double qty, Document document) {
		if (pLevel != null) {
			if (pLevel.IsPackageDeal()) {
				// When the level's package is the line's own package, the quantity is taken as
				// cases of that package.
				if (PackageId.equals(pLevel.getPackageId()))
					SetQuantityByType(qty, false, document);
				else {
					Package p = getPackage(pLevel.getPackageId(), document);
					if (p != null) {
						// levelQty is in units, for example 3 packages of 6 give 18 units.
						double levelQty = p.getQuantity() * qty;

						if (document.docType.AllowQtUnit == 1) {
							setQtyUnits(levelQty);
						} else {
							// Without unit entry, the quantity is converted to cases of the
							// selected package and truncated, for example 7 / 3 gives 2 cases. A
							// missing or zero-size package leaves the quantity unchanged.
							Package selectedPackage = getPackage(PackageId, document);
							if (selectedPackage != null && selectedPackage.getQuantity() != 0)
								setQtyCases((int) (qty / selectedPackage.getQuantity()));
						}
					}
				}
			} else
				SetQuantityByType(qty, pLevel.getQtyType() == PromotionLevel.ePromotionQtyType.Units, document);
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

	public void InitPricingConditionData(List<String> discountRateList) {
		// Only the first call creates the data, and discount lists passed later are ignored.
		if (this.pricingData == null) {
			this.pricingData = new PricingConditionLineData(discountRateList);
		}
	}

	public PricingConditionLineData GetPricingConditionData() {
		return this.pricingData;
	}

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

	public void ResetPricingSubTotalValue() {
		// Unlike the other wrappers there is no null check, so InitPricingConditionData must have
		// run first.
		this.pricingData.ResetPricingSubTotalValue();
	}

	public void AddPricingSubTotalValue(String disCode, double value) {
		// This also requires InitPricingConditionData to have run first.
		this.pricingData.AddSubTotalValue(disCode, value);
	}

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

	public String GetSapDisplayDiscountText(Document document) {
		if (this.pricingData != null) {
			return this.pricingData.GetDisplayDiscountText();
		}
		// Without pricing data this falls back to the total discount fraction shown as a percent,
		// for example 0.12 gives 12.
		return Utils.FormatDoubleByViewParameter(this.GetTotalDiscount(false, document) * 100.0);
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

	private int HasManualCondition = -1;

	public boolean HasPricingManualConditionOnView() {
		// -1 means not computed. It stays -1 while pricing data is null, but once computed the
		// result is cached and conditions added later are not rechecked.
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

	public PricingConditionData GetPricingConditionData(String stepNumber, String conditionCounter) {
		if (this.pricingData != null) {
			for (PricingConditionData conData : this.pricingData.GetPricingConditionData()) {
				if (conData.getCondition().getStepNumber().equals(stepNumber) && conData.getCondition().getConditionCounter().equals(conditionCounter))
					return conData;
			}
		}
		return null;
	}

	public PricingConditionData GetBasePricePricingConditionData() {
		if (this.pricingData != null) {
			PricingConditionData priceConditionData = null;
			for (PricingConditionData conData : this.pricingData.GetPricingConditionData()) {
				// No break, so the last non-manual price-class condition wins.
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

	public boolean IsHaveConditionValue(String conditionCode) {
		boolean result = false;
		if (this.pricingData != null) {
			for (PricingConditionData conData : this.pricingData.GetPricingConditionData()) {
				if (conData.getCondition().getConditionCode().equals(conditionCode)) {
					// A changed condition is judged by its manual rate, any other by its
					// calculated value. Only the first condition with the code is examined.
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

}
