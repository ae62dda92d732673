package com.jalvavio.BL;

import java.io.Serializable;

/**
 * A buy or get product of a mix-and-match basket level, parsed in MixMatchBasket.ProductColumn
 * order. Prices, taxes and the weight line are filled in later from the document's product line.
 */
public class BasketItem implements Serializable {
	private String levelKey;
	private MixMatchBasket.ItemType itemType;
	private String productCode;
	private double mandatoryAmount;
	private int sourceType;
	private double amountValue;
	private double factor;
	private String name;
	private String groupKey;
	private double weight;
	private double productFactor;
	private double maximumAmount;
	private double quantityValue;

	private double multiplyUom;
	private double purchaseTax;
	private double depositPrice;
	private double taxValue;
	private double unitsPerCase;
	private double netAmount;
	private double pricingValue;
	private DocumentLine.eProductQtyType weightMode;
	private DocumentLine line;
	private double qtyOnHand;
	private double baseValue;
	private double adjustedValue;
	private double rate;
	private double taxValueFinal;
	private double amountFinal;
	private String secondaryNote;
	private boolean printFlag;
	private boolean copyFlag;

	public BasketItem(String[] fields) {
		// -1 means the base value is not loaded yet; see isRecalculable. A real value of -1
		// would read as not loaded.
		baseValue = -1;
		// Stays -1 if parsing fails at or before the factor column.
		productFactor = -1;
		// Parsing stops at the first bad field and later fields keep their defaults. BuyOrGet is
		// parsed first, so a bad value there leaves the whole row unread.
		try {
			// The column holds the ordinal of ItemType, so the enum order must match the file
			// values.
			itemType = MixMatchBasket.ItemType.values()[Integer.parseInt(fields[MixMatchBasket.ProductColumn.BuyOrGet.ordinal()])];
			levelKey = fields[MixMatchBasket.ProductColumn.LevelID.ordinal()];
			productCode = fields[MixMatchBasket.ProductColumn.ProductIDOut.ordinal()];
			mandatoryAmount = Double.parseDouble(fields[MixMatchBasket.ProductColumn.MandatoryAmount.ordinal()]);
			sourceType = Integer.parseInt(fields[MixMatchBasket.ProductColumn.PricingCode.ordinal()]);
			amountValue = Double.parseDouble(fields[MixMatchBasket.ProductColumn.PredefinedPrice.ordinal()]);
			factor = Double.parseDouble(fields[MixMatchBasket.ProductColumn.ProductPointAmount.ordinal()]);
			weight = Double.parseDouble(fields[MixMatchBasket.ProductColumn.WeightPrice.ordinal()]);
			name = fields[MixMatchBasket.ProductColumn.Name.ordinal()];
			groupKey = fields[MixMatchBasket.ProductColumn.SubGroupID.ordinal()];
			productFactor = Double.parseDouble(fields[MixMatchBasket.ProductColumn.ProductGetFactor.ordinal()]);
			maximumAmount = Double.parseDouble(fields[MixMatchBasket.ProductColumn.MaximumAmount.ordinal()]);
			quantityValue = Double.parseDouble(fields[MixMatchBasket.ProductColumn.DefaultAmount.ordinal()]);
		} catch (Exception e) {
		}
	}

	public String getLevelKey() {
		return levelKey;
	}

	public MixMatchBasket.ItemType getItemType() {
		return itemType;
	}

	public String getProductCode() {
		return productCode;
	}

	public int getSourceType() {
		return sourceType;
	}

	public double getAmountValue() {
		return amountValue;
	}

	public double getFactor() {
		return factor;
	}

	public String getName() {
		return name;
	}

	public String getGroupKey() {
		return groupKey;
	}

	public double getWeight() {
		return weight;
	}

	/**
	 * The default amount entered for the item when the basket is loaded.
	 */
	public double getQuantityValue() {
		return quantityValue;
	}

	public double getMinQuantity() {
		return mandatoryAmount;
	}

	public double getMaxQuantity() {
		return maximumAmount;
	}

	/**
	 * The get factor of the product; -1 if it was not parsed.
	 */
	public double getGetQuantity() {
		return productFactor;
	}

	public DocumentLine.eProductQtyType getWeightMode() {
		return weightMode;
	}

	/**
	 * Buy items, and get items without MultiplyGetForEachItem, use the unit multiplier. Get items
	 * with that flag use the get factor.
	 */
	public double getMultiple(MixMatchBasket basket) {
		if (itemType == MixMatchBasket.ItemType.Get
				&& MixMatchBasket.MultiplyMode.MultiplyGetForEachItem.matches(basket.getMultiplyFlag())) {
			return productFactor;
		}
		return multiplyUom;
	}

	/**
	 * A maximum of 0 or less means no limit. Otherwise the limit scales with the basket
	 * multiplier: maximum 5 and multiplier 3 allow up to 15.
	 */
	public boolean exceedsMaximum(MixMatchBasket basket, double qty) {
		return maximumAmount > 0 && qty > maximumAmount * basket.getMultiplier();
	}

	public void setUnitName(double multiplyUom) {
		this.multiplyUom = multiplyUom;
	}

	public void setPriceValue(double purchaseTax) {
		this.purchaseTax = purchaseTax;
	}

	public double getGetAmount() {
		return purchaseTax;
	}

	public void setPromotionIndex(double depositPrice) {
		this.depositPrice = depositPrice;
	}

	public double getBuyAmount() {
		return depositPrice;
	}

	public void setLineFlag(double taxValue) {
		this.taxValue = taxValue;
	}

	public double getRateFactor() {
		return taxValue;
	}

	public void setUnitsPerCase(double unitsPerCase) {
		this.unitsPerCase = unitsPerCase;
	}

	public double getPackSize() {
		return unitsPerCase;
	}

	public void setNetAmount(double netAmount) {
		this.netAmount = netAmount;
	}

	public double getNetAmount() {
		return netAmount;
	}

	public void setGrossAmount(double pricingValue) {
		this.pricingValue = pricingValue;
	}

	public double getPricingValue() {
		return pricingValue;
	}

	public void setWeightMode(DocumentLine.eProductQtyType weightMode) {
		this.weightMode = weightMode;
	}

	public void setQtyOnHand(double qtyOnHand) {
		this.qtyOnHand = qtyOnHand;
	}

	public void setSecondaryNote(String secondaryNote) {
		this.secondaryNote = secondaryNote;
	}

	public void setPrintFlag(boolean printFlag) {
		this.printFlag = printFlag;
	}

	public void setCopyFlag(boolean copyFlag) {
		this.copyFlag = copyFlag;
	}

	public void setQuantity(double baseValue) {
		this.baseValue = baseValue;
	}

	public double getBaseValue() {
		return baseValue;
	}

	public boolean isRecalculable() {
		return baseValue != -1;
	}

	public void setAdjustedValue(double adjustedValue) {
		this.adjustedValue = adjustedValue;
	}

	public double getBasePriceValue() {
		return adjustedValue;
	}

	public void setRate(double rate) {
		this.rate = rate;
	}

	public double getPercent() {
		return rate;
	}

	public void setDiscountValue(double taxValueFinal) {
		this.taxValueFinal = taxValueFinal;
	}

	public void setAmount(double amountFinal) {
		this.amountFinal = amountFinal;
	}

	/**
	 * Null until updateWeight runs.
	 */
	/**
	 * A part with a mandatory amount joins the basket with that fixed amount, split into whole
	 * cases and the units left over.
	 */
	public boolean isBundleItem() {
		return mandatoryAmount > 0;
	}

	public double getBundleCases() {
		return unitsPerCase > 0 ? Math.floor(mandatoryAmount / unitsPerCase) : 0;
	}

	public double getBundleQuantity() {
		return mandatoryAmount - getBundleCases() * unitsPerCase;
	}

	public DocumentLine getLine() {
		return line;
	}

	/**
	 * setWeightMode must be called first, because the weight mode is read here unless the
	 * document type sets its own quantity type. The total weight is copied from the given line.
	 */
	public void updateWeight(Document document, DocumentLine addedLine) {
		line = new DocumentLine();

		line.ProductId = productCode;
		line.ProductName = name;
		// A document type quantity type of 0 or more overrides the item's own type.
		if (document.docType.qtyType > -1) {
			line.setQtyType(DocumentLine.eProductQtyType.get(document.docType.qtyType));
		} else {
			line.setQtyType(weightMode);
		}
		line.MultiplyUOM = multiplyUom;
		line.setWeightsQuantity(line.getWeightsQuantity());
		line.TotalWeight = addedLine.TotalWeight;
		line.setProductWeights(line.getProductWeights());
	}
}
