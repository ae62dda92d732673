/*
 * Holds one buy or get product of a basket. It is parsed from a split CSV row by
 * Basket.eBasketProduct ordinals, and other code fills in pricing, tax and quantity values later
 * through setters. getMultiplyValue and isMaximumExceeded combine the product's own values with
 * its Basket's multiply flag and multiplier. createWeightDocLine builds a DocumentLine for the
 * product from an already added line.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class BasketProduct implements Serializable {
	private String m_LevelID;
	private Basket.eBasketProductType m_BuyOrGet;
	private String m_ProductIDOut;
	private double m_MandatoryAmount;
	private int m_PricingCode;
	private double m_PredefinedPrice;
	private double m_ProductPointAmount;
	private String m_Name;
	private String m_SubGroupID;
	private double m_WeightPrice;
	private double m_PriceByPricingCode;
	private boolean m_IsSelected;
	private double m_QtyPerCase;
	private double m_TaxValue;
	private double PurchaseTax;
	private double DepositPrice;
	private double MultiplyUOM;
	private double m_LoadedPriceByPricingCode;
	private double m_ProdBasePrice;
	private double m_ProdDiscount;
	private double m_TaxValueFinal;
	private double m_AmountWithAllDiscountFinal;
	private DocumentLine.eProductQtyType m_QtyType;
	private DocumentLine weightDocLine;
	private double productFactor;
	private double maximumAmount;
	private double defaultAmount;

	private double m_ActualPrice;

	public BasketProduct(String[] line) {
		m_IsSelected = false;
		m_QtyPerCase = 0;
		PurchaseTax = 0;
		// -1 marks a price that has not been loaded yet, and IsLoadedPriceByPricingCodeInitiated
		// tests for it. A real loaded price of -1 would therefore read as not loaded.
		m_LoadedPriceByPricingCode = -1;
		m_TaxValueFinal = 0;
		m_AmountWithAllDiscountFinal = 0;
		// Stays -1 if parsing stops before the ProductGetFactor column is reached.
		productFactor = -1;
		// Fields are parsed in order, and the first failure leaves the rest at their defaults. For
		// example, a bad PricingCode leaves the predefined price through the default amount at 0
		// or null, with productFactor still -1.
		try {
			// The column holds an enum ordinal, so "1" selects the second constant. An
			// out-of-range value throws before any field is read and leaves m_BuyOrGet null.
			m_BuyOrGet = Basket.eBasketProductType.values()[Integer.parseInt(line[Basket.eBasketProduct.BuyOrGet.ordinal()])];
			m_LevelID = line[Basket.eBasketProduct.LevelID.ordinal()];
			m_ProductIDOut = line[Basket.eBasketProduct.ProductIDOut.ordinal()];
			m_MandatoryAmount = Double.parseDouble(line[Basket.eBasketProduct.MandatoryAmount.ordinal()]);
			m_PricingCode = Integer.parseInt(line[Basket.eBasketProduct.PricingCode.ordinal()]);
			m_PredefinedPrice = Double.parseDouble(line[Basket.eBasketProduct.PredefinedPrice.ordinal()]);
			m_ProductPointAmount = Double.parseDouble(line[Basket.eBasketProduct.ProductPointAmount.ordinal()]);
			m_WeightPrice = Double.parseDouble(line[Basket.eBasketProduct.WeightPrice.ordinal()]);
			m_Name = line[Basket.eBasketProduct.Name.ordinal()];
			m_SubGroupID = line[Basket.eBasketProduct.SubGroupID.ordinal()];
			productFactor = Double.parseDouble(line[Basket.eBasketProduct.ProductGetFactor.ordinal()]);
			maximumAmount = Double.parseDouble(line[Basket.eBasketProduct.MaximumAmount.ordinal()]);
			defaultAmount  = Double.parseDouble(line[Basket.eBasketProduct.DefaultAmount.ordinal()]);
		} catch (Exception e) {
		}
	}

	public void setTaxValue(double val) {
		m_TaxValue = val;
	}

	public void setQtyPerCase(double val) {
		m_QtyPerCase = val;
	}

	public void setActualPrice(double price) {
		m_ActualPrice = price;
	}

	public void setPriceByPricingCode(double price) {
		m_PriceByPricingCode = price;
	}

	public void setSelected(boolean selected) {
		m_IsSelected = selected;
	}

	public Basket.eBasketProductType getBuyOrGet() {
		return m_BuyOrGet;
	}

	public String getLevelID() {
		return m_LevelID;
	}

	public String getProductIDOut() {
		return m_ProductIDOut;
	}

	public double getMandatoryAmount() {
		return m_MandatoryAmount;
	}

	public int getPricingCode() {
		return m_PricingCode;
	}

	public double getPredefinedPrice() {
		return m_PredefinedPrice;
	}

	public double getProductPointAmount() {
		return m_ProductPointAmount;
	}

	public double getWeightPrice() {
		return m_WeightPrice;
	}

	public String getName() {
		return m_Name;
	}

	public boolean IsSelected() {
		return m_IsSelected;
	}

	public double getActualPrice() {
		return m_ActualPrice;
	}

	public double getPriceByPricingCode() {
		return m_PriceByPricingCode;
	}

	public double getQtyPerCase() {
		return m_QtyPerCase;
	}

	public double getTaxValue() {
		return m_TaxValue;
	}

	public double getPurchaseTax() {
		return PurchaseTax;
	}

	public void setPurchaseTax(double purchaseTax) {
		PurchaseTax = purchaseTax;
	}

	public double getDepositPrice() {
		return DepositPrice;
	}

	public void setDepositPrice(double depositPrice) {
		DepositPrice = depositPrice;
	}

	public double getMultiplyUOM() {
		return MultiplyUOM;
	}

	public void setMultiplyUOM(double multiplyUOM) {
		MultiplyUOM = multiplyUOM;
	}

	public String getSubGroupID() {
		return m_SubGroupID;
	}

	public void setLoadedPriceByPricingCode(double loadedPriceByPricingCode) {
		m_LoadedPriceByPricingCode = loadedPriceByPricingCode;
	}

	public double getLoadedPriceByPricingCode() {
		return m_LoadedPriceByPricingCode;
	}

	public boolean IsLoadedPriceByPricingCodeInitiated() {
		return m_LoadedPriceByPricingCode != -1;
	}

	public void setProdBasePrice(double prodBasePrice) {
		m_ProdBasePrice = prodBasePrice;
	}

	public double getProdBasePrice() {
		return m_ProdBasePrice;
	}

	public void setProdDiscount(double prodDiscount) {
		m_ProdDiscount = prodDiscount;
	}

	public double getProdDiscount() {
		return m_ProdDiscount;
	}

	/**
	 * True for any nonzero discount, negative ones included.
	 */
	public boolean IsProdDiscount() {
		return m_ProdDiscount != 0;
	}

	public double getTaxValueFinal() {
		return m_TaxValueFinal;
	}

	public void setTaxValueFinal(double taxValueFinal) {
		m_TaxValueFinal = taxValueFinal;
	}

	public void setAmountWithAllDiscountFinal(double amountWithAllDiscountFinal) {
		m_AmountWithAllDiscountFinal = amountWithAllDiscountFinal;
	}

	public double getAmountWithAllDiscountFinal() {
		return m_AmountWithAllDiscountFinal;
	}

	public void setQtyType(DocumentLine.eProductQtyType qtytype) {
		m_QtyType = qtytype;
	}

	public DocumentLine.eProductQtyType getQtyType() {
		return m_QtyType;
	}

	public double getProductFactor() {
		return productFactor;
	}

	/**
	 * Buy products always use MultiplyUOM, which is 0 until setMultiplyUOM is called. Get products
	 * use productFactor only when the basket's flag has the MultiplyGetForEachItem bit; otherwise
	 * they also use MultiplyUOM.
	 */
	public double getMultiplyValue(Basket basket) {
		double multiplyValue = MultiplyUOM;

		if (m_BuyOrGet == Basket.eBasketProductType.Get) {
			if (Basket.eMultiplyFlag.MultiplyGetForEachItem.bitwiseEquals(basket.GetMultiplyFlag())) {
				multiplyValue = productFactor;
			} else {
				multiplyValue = MultiplyUOM;
			}
		}
		return multiplyValue;
	}

	public double getMaximumAmount() {return maximumAmount;}

	public boolean isMaximumExceeded(Basket basket, double qty) {
		// A maximum of 0 or less means no limit. Otherwise the limit scales with the basket
		// multiplier: with a maximum of 2 and a multiplier of 3, a quantity of 7 exceeds it and 6
		// does not.
		return maximumAmount > 0 && qty > maximumAmount * basket.getMultiplier();
	}

	public double getDefaultAmount() {
		return defaultAmount;
	}

	public DocumentLine getWeightDocLine() {
		return weightDocLine;
	}

	public void createWeightDocLine(Document middleDoc, DocumentLine addedDocLine) {
		// Replaces any earlier weight line. setQtyType must have been called first, because
		// m_QtyType.getValue() is read below.
		weightDocLine = new DocumentLine();

		weightDocLine.ProductId = m_ProductIDOut;
		weightDocLine.ProductName = m_Name;
		// The quantity type is applied in the context of middleDoc. The line then takes this
		// product's UOM multiplier and the added line's total weight.
		weightDocLine.setQtytype(m_QtyType.getValue(), middleDoc);
		weightDocLine.MultiplyUOM = MultiplyUOM;
		weightDocLine.setWeightsQuantity(weightDocLine.getWeightsQuantity());
		weightDocLine.TotalWeight = addedDocLine.TotalWeight;
		weightDocLine.setProductWeights(weightDocLine.getProductWeights());
	}
}
