/*
 * Holds one document line: product identity, prices, quantities split into cases and loose units
 * (regular, planned, bonus, deal, damaged, extra and original), plus tax, discount and deposit
 * figures. Most members store or return a field, while a few derived getters compute unit totals
 * and line amounts on each call from the current fields. Unit totals multiply cases by the
 * per-case quantity and add loose units, and line totals then price those parts. Equality and
 * hashing use the product code alone, so two lines for the same product count as one, and Marge
 * adds a second line's quantities into this one.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.IDocLine;

import java.util.Date;
import java.util.List;

/**
 * Every setter stores its argument as given, with no range, sign or null check, so zero, negative
 * or NaN values flow straight into the derived totals.
 */
public class DocLine implements IDocLine {
	private String m_ProductCode;
	private String m_CategoryCode;
	private String m_ProductName;
	private double m_UnitPrice;
	private double m_QtyPerCase;
	private double m_QtyUnits;
	private double m_QtyCases;
	private double m_PlannedQtyUnits;
	private double m_PlannedQtyCases;
	private double m_QtyBonus;
	private double m_QtyCasesBonus;
	private double m_ManualDiscounts;
	private double m_Discounts;
	private double m_CustomerDiscounts;
	private double m_BasePrice;
	private String m_ManualDiscountType;
	private double m_Tax;
	private String m_Remark;
	private String m_ReturnReasonID;
	private String m_ReturnReasonCode;
	private double m_LineStatus;
	private double m_TypedQty;
	private double m_TypedDealQty;
	private double m_QtyUnitsDeal;
	private double m_QtyCasesDeal;
	private double m_TypedBonusQty;
	private double m_QtyUnitsDmg;
	private double m_QtyCasesDmg;
	private double m_QtyCage;
	private double m_Weight;
	private double m_Stock;
	private double m_OriginalBasePrice;
	private String m_PackageTypeId;
	private String packageTypeName;
	private double m_TaxValue;
	private double m_TaxValueFinal;
	private double m_AmountWithAllDiscountFinal;
	private double m_OriginalCaseQty;
	private double m_OriginalUnitQty;
	private double m_OriginalDamagedCaseQty;
	private double m_OriginalDamagedUnitQty;
	/**
	 * Stays null until setExtraDetails is called, and the getter hands back the stored list
	 * reference itself, so callers must handle null.
	 */
	private List<String> m_ExtraDetails = null;
	private double m_QtyForGoals;
	private int m_MaxRegularQuantity;
	private Date m_ReturnReasonExpiredDate;
	private double m_ExtraQtyUnits;
	private double m_ExtraQtyCases;
	private String m_BaseDocId;
	private String m_BaseDocDate;
	private String m_Barcode;
	private String m_SpecialQsalesQty;
	/**
	 * Starts at 1. Only the value -1 makes isReturnedItem true, and the sign is not applied to any
	 * quantity or total in this class.
	 */
	private int sign = 1;
	private double m_UpCharge;
	private double m_cashDiscount;
	private double m_BasedQtyInUnits;
	private double m_BasedQtyDmgInUnits;
	private double m_TotalDeposit;
	private double m_BasedOnQtyInUnits;
	/**
	 * Both string fields default to empty rather than null, so their getters return "" until a
	 * setter stores something else.
	 */
	private String m_PrintSortOrder = "";
	private String m_InsertIndex =  "";

	private int m_ProductDBRowId;

	private double m_WeightsQuantity;

    public String getProductCode() {
        return m_ProductCode;
    }

    public String getCategoryCode() {
        return m_CategoryCode;
    }

	public String getProductName() {
		return m_ProductName;
	}

	public double getUnitPrice() {
		return m_UnitPrice;
	}

    public double getQtyPerCase() {
        return m_QtyPerCase;
    }

    public double getQtyUnits() {
        return m_QtyUnits;
    }

	/**
	 * Converts the regular quantity to units, for example 2 cases at 12 per case plus 3 loose
	 * units gives 2*12+3 = 27.
	 */
	public double getQtyInUnits() {
		return m_QtyCases * m_QtyPerCase + m_QtyUnits;
	}
	
	/**
	 * Uses the planned getters rather than the fields, so it follows any override of them; 1
	 * planned case at 12 per case plus 4 planned units gives 16.
	 */
	public double getPlannedQtyInUnits()
	{
		return  getPlannedQtyCases() * m_QtyPerCase + getPlannedQtyUnits();
	}

	public double getQtyCases() {
		return m_QtyCases;
	}

	public double getQtyBonus() {
		return m_QtyBonus;
	}

	public double getQtyCasesBonus() {
		return m_QtyCasesBonus;
	}

	public double getManualDiscounts() {
		return m_ManualDiscounts;
	}

	public double getDiscounts() {
		return m_Discounts;
	}

	public double getCustomerDiscounts() {
		return m_CustomerDiscounts;
	}

    public double getBasePrice() {
        return m_BasePrice;
    }

	public String getManualDiscountType() {
		return m_ManualDiscountType;
	}

	public double getTax() {
		return m_Tax;
	}

	public String getRemark() {
		return m_Remark;
	}

	public String getReturnReasonID() {
		return m_ReturnReasonID;
	}

	public String getReturnReasonCode() {
		return m_ReturnReasonCode;
	}
	
	public double getLineStatus() {
		return m_LineStatus;
	}

	public double getTypedQty() {
		return m_TypedQty;
	}

	public double getTypedDealQty() {
		return m_TypedDealQty;
	}

	public double getQtyUnitsDeal() {
		return m_QtyUnitsDeal;
	}

	public double getQtyCasesDeal() {
		return m_QtyCasesDeal;
	}

	public double getTypedBonusQty() {
		return m_TypedBonusQty;
	}

	/**
	 * Uses the same formula as getQtyInUnits, with the factors written in a different order, so
	 * both return the same number.
	 */
	public double getCalculatedQty() {
		return m_QtyPerCase * m_QtyCases + m_QtyUnits;
	}

	public double getQtyUnitsDmg() {
		return m_QtyUnitsDmg;
	}
	
	public double getQtyCasesDmg() {
		return m_QtyCasesDmg;
	}
	
	public double getQtyCage() {
		return m_QtyCage;
	}

	public double getWeight() {
		return m_Weight;
	}

	public double getStock() {
		return m_Stock;
	}

	public double getOriginalBasePrice() {
		return m_OriginalBasePrice;
	}

	public String getPackageTypeId() {
		return m_PackageTypeId;
	}
	
	public double getTaxValue() {
		return m_TaxValue;
	}
	
	public List<String> getExtraDetails() {
		return m_ExtraDetails;
	}

	public void setExtraDetails(List<String> m_ExtraDetails) {
		this.m_ExtraDetails = m_ExtraDetails;
	}

	public String getBarcode() {
		return m_Barcode;
	}

	public String getSpecialQsalesQty() {
		return m_SpecialQsalesQty;
	}
	
	/**
	 * Adds the up-charge to the unit price on every call, for example 5.0 + 0.5 = 5.5; the stored
	 * unit price itself is left unchanged.
	 */
	public double getUnitPriceWithUpCharge()
	{
		return getUnitPrice() + m_UpCharge;
	}
	
	/**
	 * Prices the case part at the plain unit price and only the loose units at the price with
	 * up-charge. With 12 per case, 2 cases, 3 units, price 5.0 and up-charge 0.5, the result is
	 * 12*2*5.0 + 3*5.5 = 120 + 16.5 = 136.5.
	 */
	public double getTotalLine()
	{
		return m_QtyPerCase * m_QtyCases * getUnitPrice()
				+ m_QtyUnits * getUnitPriceWithUpCharge();
	}
	
	/**
	 * Prices cases and loose units alike at the base price with no up-charge. With 12 per case, 2
	 * cases, 3 units and base price 4.0, the result is (24 + 3) * 4.0 = 108.
	 */
	public double getTotalLineBruto()
	{
		return m_QtyPerCase * m_QtyCases * getBasePrice() +
		m_QtyUnits * getBasePrice();

	}

	public double getCashDiscount() {
		return m_cashDiscount;
	}
	
	public double getBasedQtyInUnits()
	{
		return m_BasedQtyInUnits;
	}
	
	public double getBasedQtyDmgInUnits()
	{
		return m_BasedQtyDmgInUnits;
	}
	
	/**
	 * Converts damaged quantity to units with the same per-case factor, for example 1 damaged case
	 * at 12 per case plus 2 damaged units gives 14.
	 */
	public double getQtyDmgInUnits()
	{
		return getQtyCasesDmg() * m_QtyPerCase + getQtyUnitsDmg();
	}
	
	/**
	 * Returns the same field as getTotalDeposit, which setTotalDeposit sets.
	 */
	public double getLineDeposite()
	{
		return m_TotalDeposit;
	}
	
	public double getBasedOnQtyInUnits()
	{
		return m_BasedOnQtyInUnits;
	}
	
	/**
	 * Hashes only the product code, matching equals, so lines with the same code land in the same
	 * bucket; a null code gives 31*1+0 = 31.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((m_ProductCode == null) ? 0 : m_ProductCode.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Compares exact runtime classes, so an instance of a subclass never equals a plain
		// DocLine, even when the product codes match.
		if (getClass() != obj.getClass())
			return false;
		DocLine other = (DocLine) obj;
		// Two lines with null product codes are equal; a null code never equals a non-null one.
		if (m_ProductCode == null) {
			if (other.m_ProductCode != null)
				return false;
		} else if (!m_ProductCode.equals(other.m_ProductCode))
			return false;
		return true;
	}
	
	/**
	 * Adds 14 quantity and amount fields of the other line into this one. Prices, per-case
	 * quantity, planned, extra, original and based quantities, deposit, final tax and final amount
	 * all keep this line's values. A null argument throws NullPointerException on the first
	 * access.
	 */
	public void Marge(DocLine righOne)
	{
		this.m_QtyUnits += righOne.m_QtyUnits;
		this.m_QtyCases += righOne.m_QtyCases;
		this.m_QtyBonus += righOne.m_QtyBonus;
		this.m_QtyCasesBonus += righOne.m_QtyCasesBonus ;
		this.m_TypedQty += righOne.m_TypedQty ;
		this.m_TypedDealQty += righOne.m_TypedDealQty;
		this.m_QtyUnitsDeal += righOne.m_QtyUnitsDeal  ;
		this.m_QtyCasesDeal += righOne.m_QtyCasesDeal  ;
		this.m_TypedBonusQty += righOne.m_TypedBonusQty  ;
		this.m_QtyUnitsDmg += righOne.m_QtyUnitsDmg ;
		this.m_QtyCasesDmg += righOne.m_QtyCasesDmg ;
		this.m_QtyCage +=  righOne.m_QtyCage       ;
		this.m_Weight += righOne.m_Weight       ;
		// Only the running tax value is summed; m_TaxValueFinal and m_AmountWithAllDiscountFinal
		// are not merged.
		this.m_TaxValue += righOne.m_TaxValue;
	}

	public void setProductDBRowId(int productDBRowId) {
		this.m_ProductDBRowId = productDBRowId;
	}

	public void setProductCode(String productCode) {
		this.m_ProductCode = productCode;
	}

	public void setCategoryCode(String categoryCode) {
		this.m_CategoryCode = categoryCode;
	}

	public void setProductName(String productName) {
		this.m_ProductName = productName;
	}

	public void setRemark(String remark) {
		this.m_Remark = remark;
	}

	public void setReturnReasonID(String returnReasonID) {
		this.m_ReturnReasonID = returnReasonID;
	}

	public void setReturnReasonCode(String returnReasonCode) {
		this.m_ReturnReasonCode = returnReasonCode;
	}

	public void setManualDiscountType(String manualDiscountType) {
		this.m_ManualDiscountType = manualDiscountType;
	}

	public void setPackageTypeId(String packageTypeId) {
		this.m_PackageTypeId = packageTypeId;
	}

	public void setBarcode(String barcode) {
		this.m_Barcode = barcode;
	}

	public void setSpecialQsalesQty(String specialQsalesQty) {
		this.m_SpecialQsalesQty = specialQsalesQty;
	}

	public void setUnitPrice(double unitPrice) {
		this.m_UnitPrice = unitPrice;
	}

	public void setOriginalBasePrice(double originalBasePrice) {
		this.m_OriginalBasePrice = originalBasePrice;
	}

	/**
	 * The per-case quantity drives every case-to-unit conversion; at zero, case counts add nothing
	 * to unit totals or to the case part of line totals.
	 */
	public void setQtyPerCase(double qtyPerCase) {
		this.m_QtyPerCase = qtyPerCase;
	}

	public void setQtyUnits(double qtyUnits) {
		this.m_QtyUnits = qtyUnits;
	}

	public void setQtyCases(double qtyCases) {
		this.m_QtyCases = qtyCases;
	}

	public void setQtyBonus(double qtyBonus) {
		this.m_QtyBonus = qtyBonus;
	}

	public void setQtyCasesBonus(double qtyCasesBonus) {
		this.m_QtyCasesBonus = qtyCasesBonus;
	}

	public void setManualDiscounts(double manualDiscounts) {
		this.m_ManualDiscounts = manualDiscounts;
	}

	public void setDiscounts(double discounts) {
		this.m_Discounts = discounts;
	}

	public void setCustomerDiscounts(double customerDiscounts) {
		this.m_CustomerDiscounts = customerDiscounts;
	}

	public void setBasePrice(double basePrice) {
		this.m_BasePrice = basePrice;
	}

	public void setTax(double tax) {
		this.m_Tax = tax;
	}

	/**
	 * Line status is stored as a double and is not read by any logic in this class.
	 */
	public void setLineStatus(double lineStatus) {
		this.m_LineStatus = lineStatus;
	}

	public void setTypedQty(double typedQty) {
		this.m_TypedQty = typedQty;
	}

	public void setTypedDealQty(double typedDealQty) {
		this.m_TypedDealQty = typedDealQty;
	}

	public void setQtyUnitsDeal(double qtyUnitsDeal) {
		this.m_QtyUnitsDeal = qtyUnitsDeal;
	}

	public void setQtyCasesDeal(double qtyCasesDeal) {
		this.m_QtyCasesDeal = qtyCasesDeal;
	}

	public void setTypedBonusQty(double typedBonusQty) {
		this.m_TypedBonusQty = typedBonusQty;
	}

	public void setQtyUnitsDmg(double qtyUnitsDmg) {
		this.m_QtyUnitsDmg = qtyUnitsDmg;
	}

	public double getQtyForGoals() {
		return m_QtyForGoals;
	}

	public int getMaxRegularQuantity() {
		return m_MaxRegularQuantity;
	}

	public Date getReturnReasonExpiredDate() {
		return m_ReturnReasonExpiredDate;
	}

	public double getExtraQtyUnits() {
		return m_ExtraQtyUnits;
	}

	public double getExtraQtyCases() {
		return m_ExtraQtyCases;
	}

	public String getBaseDocId() {
		return m_BaseDocId;
	}

	public String getBaseDocDate() {
		return m_BaseDocDate;
	}

	public void setBaseDocDate(String baseDocDate) {
		this.m_BaseDocDate = baseDocDate;
	}

	public void setQtyForGoals(double m_QtyForGoals) {
		this.m_QtyForGoals = m_QtyForGoals;
	}

	public void setMaxRegularQuantity(int m_MaxRegularQuantity) {
		this.m_MaxRegularQuantity = m_MaxRegularQuantity;
	}

	public void setReturnReasonExpiredDate(Date m_ReturnReasonExpiredDate) {
		this.m_ReturnReasonExpiredDate = m_ReturnReasonExpiredDate;
	}

	public void setQtyCasesDmg(double m_QtyCasesDmg) {
		this.m_QtyCasesDmg = m_QtyCasesDmg;
	}

	public void setQtyCage(double m_QtyCage) {
		this.m_QtyCage = m_QtyCage;
	}

	public void setWeight(double m_Weight) {
		this.m_Weight = m_Weight;
	}

	public void setStock(double m_Stock) {
		this.m_Stock = m_Stock;
	}

	public void setTaxValue(double taxValue) {
		this.m_TaxValue = taxValue;
	}

	/**
	 * The up-charge changes getUnitPriceWithUpCharge and the loose-unit part of getTotalLine, but
	 * not getTotalLineBruto.
	 */
	public void setUpCharge(double upCharge) {
		m_UpCharge = upCharge;
	}

	public void setCashDiscount(double cashDiscount) {
		this.m_cashDiscount = cashDiscount;
	}

	public void setBasedQtyInUnits(double basedQtyInUnits) {
		this.m_BasedQtyInUnits = basedQtyInUnits;
	}

	public void setBasedQtyDmgInUnits(double basedQtyDmgInUnits) {
		this.m_BasedQtyDmgInUnits = basedQtyDmgInUnits;
	}

	public void setTotalDeposit(double totalDeposit) {
		this.m_TotalDeposit = totalDeposit;
		
	}
	
	/**
	 * Writes the field declared further down, which Java allows because field order does not limit
	 * access from methods.
	 */
	public void setDepositQtyInUnits(double depositQtyInUnits) {
		this.m_DepositQtyInUnits = depositQtyInUnits;
	}

	public void setBasedOnQtyInUnits(double basedOnQtyInUnits) {
		m_BasedOnQtyInUnits = basedOnQtyInUnits;
	}

	public double getUpCharge()
	{
		return m_UpCharge;
	}
	public double getTotalDeposit()
	{
		return m_TotalDeposit;
	}

	public String getPrintSortOrder()
	{
		return m_PrintSortOrder;
	}

	public void setPrintSortOrder(String printSortOrder)
	{
		m_PrintSortOrder = printSortOrder;
	}

	public double getWeightsQuantity() {
		return m_WeightsQuantity;
	}

	public void setWeightsQuantity(double weightsQuantity) {
		m_WeightsQuantity = weightsQuantity;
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

	public double getAmountWithAllDiscountFinal() {
		return m_AmountWithAllDiscountFinal;
	}

	public void setAmountWithAllDiscountFinal(double amountWithAllDiscountFinal) {
		m_AmountWithAllDiscountFinal = amountWithAllDiscountFinal;
	}

	public void setPackageTypeName(String packageTypeName) {
		this.packageTypeName = packageTypeName;
	}

	public int getSign() {
		return sign;
	}

	public void setSign(int sign) {
		this.sign = sign;
	}

	/**
	 * True only for a sign of exactly -1; the default 1, a 0 or any other value counts as not
	 * returned.
	 */
	public boolean isReturnedItem() {
		return getSign() == -1;
	}

	/**
	 * True when there are no regular cases or units but some bonus exists; 0 cases, 0 units and 2
	 * bonus units gives true, while 1 unit plus bonus gives false.
	 */
	public boolean isOnlyBonusQty() {
		return m_QtyUnits == 0 && m_QtyCases == 0
				&& (m_QtyBonus != 0 || m_QtyCasesBonus != 0);
	}

	public String getInsertIndex() {
		return m_InsertIndex;
	}
	
	public void setInsertIndex(String insertIndex) {
		m_InsertIndex = insertIndex;
	}

	/**
	 * Returns the value stored by setProductDBRowId, which defaults to 0 until it is set.
	 */
	public int getDBRowId() {
		return  m_ProductDBRowId;
	}

	public double getDepositQtyInUnits() {
		return m_DepositQtyInUnits;
	}

	/**
	 * Explicitly starts at 0, the same as the default for a double field.
	 */
	private double m_DepositQtyInUnits = 0;

	public String getPackageTypeName() {
		return packageTypeName;
	}

	@Override
	public double getPlannedQtyCases() {
		return m_PlannedQtyCases;
	}

	@Override
	public double getPlannedQtyUnits() {
		return m_PlannedQtyUnits;
	}
	public void setPlannedQtyUnits(double plannedQtyUnits) {
		this.m_PlannedQtyUnits = plannedQtyUnits;
	}

	public void setPlannedQtyCases(double plannedQtyCases) {
		this.m_PlannedQtyCases = plannedQtyCases;
	}

	/**
	 * Compares cases and units separately, not total units. Planned 1 case and 0 units against
	 * actual 0 cases and 12 units, at 12 per case, reports a change even though both totals are 12
	 * units.
	 */
	public boolean	IsPlannedQtyChanged()
	{
    	return 	getPlannedQtyCases() != getQtyCases()  || getPlannedQtyUnits() != getQtyUnits() ;
	}

	/**
	 * The extra case and unit quantities are kept apart from the regular ones and are not used by
	 * any derived total or by Marge.
	 */
	public void setExtraQtyCases(double extraQtyCases) {
        this.m_ExtraQtyCases = extraQtyCases;
    }

    public void setExtraQtyUnits(double extraQtyUnits) {
        this.m_ExtraQtyUnits = extraQtyUnits;
    }

    public void setBaseDocId(String baseDocId) {
        this.m_BaseDocId = baseDocId;
    }
}
