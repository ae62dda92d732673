package com.jalvavio.BL;

import java.util.Date;

/**
 * Turns a line source (a document line or a database cursor row) into an OrderLineSummary by
 * copying every getter value into the matching setter.
 */

public abstract class ActivityBase {
	public abstract double getCashDiscount();
	public abstract String getScannedBarcode();
	public abstract double getOriginalBasePrice();
	public abstract String getPackageName();
	public abstract double getDamagedUnits();
	public abstract String getProductName();
	public abstract double getQtyForGoals();
	public abstract String getReturnReasonId();
	public abstract double getDiscounts();
	public abstract double getOriginalDamagedUnitQty();
	public abstract double getTypedBonusQty();
	public abstract double getManualDiscounts();
	public abstract double getTax();
	public abstract double getOriginalCaseQty();
	public abstract double getBonusQty();
	public abstract double getUnitsQty();
	public abstract String getReturnReasonCode();
	public abstract double getUpCharge();
	public abstract double getTaxValueFinal();
	public abstract String getBaseDocId();
	public abstract double getCageQuantity();
	public abstract double getBasePrice();
	public abstract String getBaseDocDate();
	public abstract Date getReturnReasonExpiredDate();
	public abstract int getMaxRegularQuantity();
	public abstract double getAmountWithAllDiscountFinal();
	public abstract double getPlannedQtyCases();
	public abstract double getOriginalUnitQty();
	public abstract String getCategoryCode();
	public abstract String getManualDiscountType();
	public abstract double getBonusQtyCases();
	public abstract double getBasedQtyDmgInUnits();
	public abstract double getDamagedQtyCases();
	public abstract double getQtyPerCase();
	public abstract String getBarcode();
	public abstract double getDealQtyCases();
	public abstract double getTypedQty();
	public abstract int getLineState();
	public abstract double getTaxValue();
	public abstract double getOriginalDamagedCaseQty();
	public abstract double getExtraQtyCases();
	public abstract double getCustomerDiscounts();
	public abstract double getDepositQtyInUnits();
	public abstract int getRowId();
	public abstract double getPlannedQtyUnits();
	public abstract double getTypedDealQty();
	public abstract double getDealUnitsQty();
	public abstract double getQtyCases();
	public abstract String getRemark();
	public abstract String getPackageId();
	public abstract String getPrintSortOrder();
	public abstract String getProductCode();
	public abstract double getZeroAmount();
	public abstract String getInsertIndex();
	public abstract double getTotalDeposit();
	public abstract double getUnitPrice();
	public abstract double getLineStatus();
	public abstract double getWeightsQuantity();
	public abstract double getExtraQtyUnits();
	public abstract double getTotalWeight();
	public abstract double getBasedQtyInUnits();

	public OrderLineSummary toOrderLine() {
		OrderLineSummary line = new OrderLineSummary();
		line.setId(getProductCode());
		line.setCategoryCode(getCategoryCode());
		line.setProductName(getProductName());
		line.setRemark(getRemark());
		line.setReturnReasonId(getReturnReasonId());
		line.setReturnReasonCode(getReturnReasonCode());
		line.setDate(getReturnReasonExpiredDate());
		line.setPackageId(getPackageId());
		line.setPackageName(getPackageName());
		line.setBarcode(getBarcode());
		line.setScannedBarcode(getScannedBarcode());
		line.setAlias(getPrintSortOrder());
		line.setDescription(getInsertIndex());
		line.setBaseDocId(getBaseDocId());
		line.setBaseDocDate(getBaseDocDate());
		line.setUnitPrice(getUnitPrice());
		line.setCostRate(getUnitPrice());
		line.setAdjustment(getUpCharge());
		line.setBasePrice(getBasePrice());
		line.setTax(getTax());
		line.setRebate(getTaxValue());
		line.setTaxValueFinal(getTaxValueFinal());
		line.setAmountWithAllDiscountFinal(getAmountWithAllDiscountFinal());
		line.setCashDiscount(getCashDiscount());
		line.setCustomerDiscounts(getCustomerDiscounts());
		line.setDiscounts(getDiscounts());
		line.setManualDiscounts(getManualDiscounts());
		line.setNetAmount(getQtyPerCase());
		line.setQuantity(getUnitsQty());
		line.setPackSize(getQtyCases());
		line.setExtra(getBonusQty());
		line.setWarehouseQty(getBonusQtyCases());
		line.setOpenQty(getTypedQty());
		line.setReserveQty(getTypedDealQty());
		line.setReturnQty(getDealUnitsQty());
		line.setTaxBase(getDealQtyCases());
		line.setCaseCount(getTypedBonusQty());
		line.setSurcharge(getDamagedUnits());
		line.setLossQty(getDamagedQtyCases());
		line.setFreeQty(getCageQuantity());
		line.setBonusQty(getTotalWeight());
		line.setPriceFactor(getPlannedQtyCases());
		line.setDiscountAmount(getPlannedQtyUnits());
		line.setOriginalCaseQty(getOriginalCaseQty());
		line.setOriginalUnitQty(getOriginalUnitQty());
		line.setOriginalDamagedCaseQty(getOriginalDamagedCaseQty());
		line.setOriginalDamagedUnitQty(getOriginalDamagedUnitQty());
		line.setMarkup(getDepositQtyInUnits());
		line.setBasedQtyInUnits(getBasedQtyInUnits());
		line.setTotalDeposit(getTotalDeposit());
		line.setExtraQtyUnits(getExtraQtyUnits());
		line.setExtraQtyCases(getExtraQtyCases());
		line.setWeightsQuantity(getWeightsQuantity());
		line.setMaxRegularQuantity(getMaxRegularQuantity());
		line.setStockQty(getZeroAmount());
		line.setReturnedQty(getRowId());
		line.setPriority(getLineState());

		return line;
	}
}
