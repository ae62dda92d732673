/*
 * Builds a DocLine from whatever the IDocLine getters report, so a concrete subclass only has to
 * supply getters. CreateLine reads each getter once, at call time, and passes its result straight
 * to the matching setter on a fresh line. No value is validated or converted on the way, so the
 * line holds exactly what the getters return.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.IDocLine;

public abstract class ADocLineFactory implements IDocLine
{
	/**
	 * Returns a new DocLine on each call. Getters that depend on mutable state are read in the
	 * order below, so a getter with side effects affects the ones called after it.
	 */
	public DocLine CreateLine()
	{
		DocLine l = new DocLine();
		l.setProductCode(getProductCode());
		l.setCategoryCode(getCategoryCode());
		l.setProductName(getProductName());
		l.setRemark(getRemark());
		l.setReturnReasonID(getReturnReasonID());
		l.setReturnReasonCode(getReturnReasonCode());
		l.setManualDiscountType(getManualDiscountType());
		l.setPackageTypeId(getPackageTypeId());

		l.setBarcode(getBarcode());
		l.setUnitPrice(getUnitPrice());
    l.setOriginalBasePrice(getOriginalBasePrice());

		l.setQtyPerCase(getQtyPerCase());
		l.setQtyUnits(getQtyUnits());
		l.setQtyCases(getQtyCases());
		l.setQtyBonus(getQtyBonus());
		l.setQtyCasesBonus(getQtyCasesBonus());

		l.setManualDiscounts(getManualDiscounts());
		l.setDiscounts(getDiscounts());
		l.setCustomerDiscounts(getCustomerDiscounts());
		l.setBasePrice(getBasePrice());
		l.setTax(getTax());
		l.setLineStatus(getLineStatus());
		l.setTypedQty(getTypedQty());
		l.setTypedDealQty(getTypedDealQty());
		l.setQtyUnitsDeal(getQtyUnitsDeal());
		l.setQtyCasesDeal(getQtyCasesDeal());
        l.setTypedBonusQty(getTypedBonusQty());
	    l.setQtyUnitsDmg(getQtyUnitsDmg());
	    l.setQtyCasesDmg(getQtyCasesDmg());
		l.setQtyCage(getQtyCage());
		l.setWeight(getWeight());
		l.setTaxValue(getTaxValue());
		l.setUpCharge(getUpCharge());
		l.setCashDiscount(getCashDiscount());
		l.setBasedQtyInUnits(getBasedQtyInUnits());
		l.setBasedQtyDmgInUnits(getBasedQtyDmgInUnits());
		l.setTotalDeposit(getTotalDeposit());
		l.setPrintSortOrder(getPrintSortOrder());
            l.setInsertIndex(getInsertIndex());
        l.setWeightsQuantity(getWeightsQuantity());
        l.setOriginalCaseQty(getOriginalCaseQty());
		l.setOriginalUnitQty(getOriginalUnitQty());
		l.setOriginalDamagedCaseQty(getOriginalDamagedCaseQty());
		l.setOriginalDamagedUnitQty(getOriginalDamagedUnitQty());
		l.setTaxValueFinal(getTaxValueFinal());
		l.setAmountWithAllDiscountFinal(getAmountWithAllDiscountFinal());
		l.setSign(getSign());
		// The product row id comes from getDBRowId, whose name does not mirror its setter.
		l.setProductDBRowId(getDBRowId());
		l.setDepositQtyInUnits(getDepositQtyInUnits());
		l.setBasedOnQtyInUnits(getBasedOnQtyInUnits());
		l.setPackageTypeName(getPackageTypeName());
		
		l.setPlannedQtyCases(getPlannedQtyCases());
		l.setPlannedQtyUnits(getPlannedQtyUnits());
		l.setQtyForGoals(getQtyForGoals());
		l.setMaxRegularQuantity(getMaxRegularQuantity());
	
		l.setReturnReasonExpiredDate(getReturnReasonExpiredDate());
		
		l.setExtraQtyUnits(getExtraQtyUnits());
		l.setExtraQtyCases(getExtraQtyCases());

		l.setBaseDocId(getBaseDocId());
		l.setBaseDocDate(getBaseDocDate());

		return l;
	}

}
