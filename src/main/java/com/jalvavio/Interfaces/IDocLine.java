/*
 * Read-only view of one document line, with every value exposed through a getter. Quantities are
 * split into cases and units, each with current, original, damaged, extra, deal, bonus and planned
 * variants. Prices, discounts, tax, deposit and weight values sit beside them, along with product,
 * package and return-reason identifiers. Nearly all numeric values, including line status, are
 * doubles, while sign, row id and maximum regular quantity are ints.
 */
package com.jalvavio.Interfaces;

import java.util.Date;

public interface IDocLine {

	String getProductCode();

	String getCategoryCode();

	String getProductName();

	Date getReturnReasonExpiredDate();

	String getPackageTypeName();

	String getPrintSortOrder();

	double getQtyPerCase();

	/**
	 * The Original getters sit beside current getters such as getQtyCases, so a line exposes both
	 * values.
	 */
	double getOriginalCaseQty();

	double getOriginalUnitQty();

	double getOriginalBasePrice();

	double getOriginalDamagedCaseQty();

	double getOriginalDamagedUnitQty();

	double getExtraQtyCases();

	double getExtraQtyUnits();

	double getWeightsQuantity();

	double getDepositQtyInUnits();

	double getTotalDeposit();

	double getLineStatus();

	double getUpCharge();

	String getRemark();

	double getUnitPrice();

	double getBasePrice();

	String getBarcode();

	String getReturnReasonID();

	String getReturnReasonCode();

	int getSign();

	double getStock();

	double getQtyCases();

	double getQtyUnits();

	double getQtyCage();

	double getQtyCasesDmg();

	double getQtyUnitsDmg();

	double getBasedQtyInUnits();

	double getBasedQtyDmgInUnits();

	double getBasedOnQtyInUnits();

	double getDiscounts();

	String getPackageTypeId();

	String getInsertIndex();

	String getManualDiscountType();

	double getManualDiscounts();

	int getMaxRegularQuantity();

	double getWeight();

	double getCashDiscount();

	double getCustomerDiscounts();

	double getTax();

	double getTaxValue();

	double getAmountWithAllDiscountFinal();

	double getTaxValueFinal();

	/**************************Promotion fields***************************/

	double getTypedQty();

	/**
	 * Typed, deal and bonus quantities are declared under the promotion section of this interface.
	 */
	double getTypedDealQty();

	double getTypedBonusQty();

	double getQtyCasesDeal();

	double getQtyUnitsDeal();

	double getQtyCasesBonus();

	double getQtyBonus();

	int getDBRowId();

	double getPlannedQtyCases();

	double getPlannedQtyUnits();

	String getSpecialQsalesQty();

	/**
	 * The base document id and date are strings, unlike getReturnReasonExpiredDate, which returns
	 * a Date.
	 */
	String getBaseDocId();

	String getBaseDocDate();

	double getQtyForGoals();

	}
