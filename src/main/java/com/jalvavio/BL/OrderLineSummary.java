/*
 * Holds one order line's quantities, prices, discounts and text values behind SummaryRow getters
 * and plain setters, with no validation. Many extra getters read the same fields under other
 * names: getQtyCases reads packSize, getQtyUnits reads quantity and getQtyPerCase reads netAmount.
 * The compute methods combine these so that units equal cases times units per case plus loose
 * units. priority multiplies line value and quantity as a sign, accumulate sums quantity fields
 * from another line, and equality and hash depend on id alone.
 */
package com.jalvavio.BL;

import java.util.Date;
import java.util.List;

import app.callbacks.SummaryRow;

/**
 * Order line summary data holder.
 */
public class OrderLineSummary implements SummaryRow {

	/**
	 * Numeric fields without an initializer start at 0 and text fields at null; the initialized
	 * ones follow at the end of this group.
	 */
	private double openQty;
	private double reserveQty;
	private double returnQty;
	private double taxBase;
	private double caseCount;
	private double surcharge;
	private double count;
	private double lossQty;
	private double freeQty;
	private double bonusQty;
	private double totalWeight;
	private double rebate;
	private double adjustment;
	private double taxAmount;
	private double grossAmount;
	private double netTotal;
	private double cap;
	private double salesQty;
	private double invoicedQty;
	private double finalPrice;
	private double orderedQty;
	private double creditQty;
	private double maxQty;
	private double total;
	private int index;
	private String id;
	private double minQty;
	private String itemCode;
	private String comment;
	private String unit;
	private double priceFactor;
	private String name;
	private double discountAmount;
	private String uom;
	private int status;
	private String group;
	private Date date;
	private String currency;
	private double deliveredQty;
	private String category;
	private double returnedQty;
	private String secondaryCode;
	private String taxCode;
	private String statusCode;
	private String regionCode;
	private String summary;
	private double costRate;
	private double basePrice;
	private double netAmount;
	private double quantity;
	private double packSize;
	private double extra;
	private double warehouseQty;
	private double taxRate;
	private double stockQty;
	private double listPrice;
	private double unitPrice;
	private double lineDiscount;
	private double weight;
	/**
	 * alias and description start empty, so getPrintSortOrder and getInsertIndex return "" rather
	 * than null until set.
	 */
	private String alias = "";
	private String description = "";
	/**
	 * Shared by getLines/setLines and getExtraDetails/setExtraDetails, so setting through either
	 * pair replaces what the other returns.
	 */
	private List lines = null;
	/**
	 * Starts at 1, so getLineValue and getQtyByFactor keep their unsigned result until a different
	 * factor is set; isUnassigned tests for -1.
	 */
	private int priority = 1;
	private double markup = 0.0;

	/**
	 * Default ctor
	 */
	public OrderLineSummary() {
	}

	@Override
	public double getTaxAmount() {
		return taxAmount;
	}

	@Override
	public String getSummary() {
		return summary;
	}

	@Override
	public double getBasePrice() {
		return basePrice;
	}

	@Override
	public String getComment() {
		return comment;
	}

	@Override
	public double getSurcharge() {
		return surcharge;
	}

	@Override
	public String getUnit() {
		return unit;
	}

	@Override
	public double getCount() {
		return count;
	}

	@Override
	public String getUom() {
		return uom;
	}

	@Override
	public double getStockQty() {
		return stockQty;
	}

	@Override
	public double getCreditQty() {
		return creditQty;
	}

	@Override
	public double getTaxRate() {
		return taxRate;
	}

	@Override
	public double getLineDiscount() {
		return lineDiscount;
	}

	@Override
	public double getInvoicedQty() {
		return invoicedQty;
	}

	@Override
	public double getExtra() {
		return extra;
	}

	@Override
	public double getQuantity() {
		return quantity;
	}

	@Override
	public String getGroup() {
		return group;
	}

	@Override
	public double getMaxQty() {
		return maxQty;
	}

	@Override
	public String getTaxCode() {
		return taxCode;
	}

	@Override
	public double getFreeQty() {
		return freeQty;
	}

	@Override
	public double getUnitPrice() {
		return unitPrice;
	}

	@Override
	public String getRegionCode() {
		return regionCode;
	}

	@Override
	public Date getDate() {
		return date;
	}

	@Override
	public int getStatus() {
		return status;
	}

	@Override
	public double getTotal() {
		return total;
	}

	@Override
	public double getPriceFactor() {
		return priceFactor;
	}

	@Override
	public double getFinalPrice() {
		return finalPrice;
	}

	@Override
	public String getItemCode() {
		return itemCode;
	}

	@Override
	public double getWarehouseQty() {
		return warehouseQty;
	}

	@Override
	public double getNetTotal() {
		return netTotal;
	}

	@Override
	public double getLossQty() {
		return lossQty;
	}

	@Override
	public double getNetAmount() {
		return netAmount;
	}

	@Override
	public String getSecondaryCode() {
		return secondaryCode;
	}

	@Override
	public double getOpenQty() {
		return openQty;
	}

	@Override
	public int getPriority() {
		return priority;
	}

	@Override
	public double getRebate() {
		return rebate;
	}

	@Override
	public double getOrderedQty() {
		return orderedQty;
	}

	@Override
	public double getDeliveredQty() {
		return deliveredQty;
	}

	@Override
	public double getListPrice() {
		return listPrice;
	}

	@Override
	public double getMarkup() {
		return markup;
	}

	@Override
	public int getIndex() {
		return index;
	}

	@Override
	public double getDiscountAmount() {
		return discountAmount;
	}

	@Override
	public String getCategory() {
		return category;
	}

	@Override
	public String getAlias() {
		return alias;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public double getMinQty() {
		return minQty;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public double getPackSize() {
		return packSize;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public double getCostRate() {
		return costRate;
	}

	@Override
	public double getSalesQty() {
		return salesQty;
	}

	@Override
	public double getReturnedQty() {
		return returnedQty;
	}

	@Override
	public double getBonusQty() {
		return bonusQty;
	}

	@Override
	public double getGrossAmount() {
		return grossAmount;
	}

	public List getLines() {
		return lines;
	}

	public double getCap() {
		return cap;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public double getTotalWeight() {
		return totalWeight;
	}

	public void setSecondaryCode(String secondaryCode) {
		this.secondaryCode = secondaryCode;
	}

	public void setLineDiscount(double lineDiscount) {
		this.lineDiscount = lineDiscount;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	public void setRebate(double rebate) {
		this.rebate = rebate;
	}

	public void setTaxCode(String taxCode) {
		this.taxCode = taxCode;
	}

	public void setMaxQty(double maxQty) {
		this.maxQty = maxQty;
	}

	public void setUnitPrice(double unitPrice) {
		this.unitPrice = unitPrice;
	}

	public void setCap(double cap) {
		this.cap = cap;
	}

	public void setMinQty(double minQty) {
		this.minQty = minQty;
	}

	public void setCaseCount(double caseCount) {
		this.caseCount = caseCount;
	}

	public void setNetTotal(double netTotal) {
		this.netTotal = netTotal;
	}

	public void setReserveQty(double reserveQty) {
		this.reserveQty = reserveQty;
	}

	public void setGrossAmount(double grossAmount) {
		this.grossAmount = grossAmount;
	}

	public void setOpenQty(double openQty) {
		this.openQty = openQty;
	}

	public void setTaxAmount(double taxAmount) {
		this.taxAmount = taxAmount;
	}

	public void setCostRate(double costRate) {
		this.costRate = costRate;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public void setAdjustment(double adjustment) {
		this.adjustment = adjustment;
	}

	public void setListPrice(double listPrice) {
		this.listPrice = listPrice;
	}

	public void setBonusQty(double bonusQty) {
		this.bonusQty = bonusQty;
	}

	public void setMarkup(double markup) {
		this.markup = markup;
	}

	public void setSalesQty(double salesQty) {
		this.salesQty = salesQty;
	}

	public void setStockQty(double stockQty) {
		this.stockQty = stockQty;
	}

	public void setLines(List lines) {
		this.lines = lines;
	}

	public void setDeliveredQty(double deliveredQty) {
		this.deliveredQty = deliveredQty;
	}

	public void setReturnedQty(double returnedQty) {
		this.returnedQty = returnedQty;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setTaxRate(double taxRate) {
		this.taxRate = taxRate;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setBasePrice(double basePrice) {
		this.basePrice = basePrice;
	}

	public void setInvoicedQty(double invoicedQty) {
		this.invoicedQty = invoicedQty;
	}

	public void setOrderedQty(double orderedQty) {
		this.orderedQty = orderedQty;
	}

	public void setCreditQty(double creditQty) {
		this.creditQty = creditQty;
	}

	public void setFinalPrice(double finalPrice) {
		this.finalPrice = finalPrice;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setPriceFactor(double priceFactor) {
		this.priceFactor = priceFactor;
	}

	public void setDiscountAmount(double discountAmount) {
		this.discountAmount = discountAmount;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setExtra(double extra) {
		this.extra = extra;
	}

	public void setFreeQty(double freeQty) {
		this.freeQty = freeQty;
	}

	public void setPackSize(double packSize) {
		this.packSize = packSize;
	}

	public void setWarehouseQty(double warehouseQty) {
		this.warehouseQty = warehouseQty;
	}

	public void setTaxBase(double taxBase) {
		this.taxBase = taxBase;
	}

	public void setLossQty(double lossQty) {
		this.lossQty = lossQty;
	}

	public void setCount(double count) {
		this.count = count;
	}

	public void setNetAmount(double netAmount) {
		this.netAmount = netAmount;
	}

	public void setQuantity(double quantity) {
		this.quantity = quantity;
	}

	public void setReturnQty(double returnQty) {
		this.returnQty = returnQty;
	}

	public void setSurcharge(double surcharge) {
		this.surcharge = surcharge;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public void setUom(String uom) {
		this.uom = uom;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public void setTotal(double total) {
		this.total = total;
	}

	public void setTotalWeight(double totalWeight) {
		this.totalWeight = totalWeight;
	}

	/**
	 * Second group of fields, reached only through the plain getters and setters below, except
	 * that the original quantities and the final amounts feed getOriginalQtyInUnits,
	 * getOriginalDmgQtyInUnits and getAmountWithTax.
	 */
	private String categoryCode;
	private String productName;
	private String remark;
	private String returnReasonId;
	private String returnReasonCode;
	private String packageId;
	private String packageName;
	private String barcode;
	private String scannedBarcode;
	private String baseDocId;
	private String baseDocDate;
	private double tax;
	private double taxValueFinal;
	private double amountWithAllDiscountFinal;
	private double cashDiscount;
	private double customerDiscounts;
	private double discounts;
	private double manualDiscounts;
	private double originalCaseQty;
	private double originalUnitQty;
	private double originalDamagedCaseQty;
	private double originalDamagedUnitQty;
	private double basedQtyInUnits;
	private double totalDeposit;
	private double extraQtyUnits;
	private double extraQtyCases;
	private double weightsQuantity;
	private int maxRegularQuantity;
	/**
	 * The alternate quantity of sale, as text. Null or empty when the product has none.
	 */
	private String specialQty;

	public String getCategoryCode() {
		return categoryCode;
	}

	public String getProductName() {
		return productName;
	}

	public String getRemark() {
		return remark;
	}

	public String getReturnReasonId() {
		return returnReasonId;
	}

	public String getReturnReasonCode() {
		return returnReasonCode;
	}

	public String getPackageId() {
		return packageId;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getBarcode() {
		return barcode;
	}

	public String getScannedBarcode() {
		return scannedBarcode;
	}

	public String getBaseDocId() {
		return baseDocId;
	}

	public String getBaseDocDate() {
		return baseDocDate;
	}

	public String getSpecialQty() {
		return specialQty;
	}

	public double getTax() {
		return tax;
	}

	public double getTaxValueFinal() {
		return taxValueFinal;
	}

	public double getAmountWithAllDiscountFinal() {
		return amountWithAllDiscountFinal;
	}

	public double getCashDiscount() {
		return cashDiscount;
	}

	/**
	 * Reads the field that setCustomerDiscounts writes.
	 */
	public double getCustomerDiscount() {
		return customerDiscounts;
	}

	/**
	 * Reads the field that setDiscounts writes.
	 */
	public double getItemDiscountPercent() {
		return discounts;
	}

	/**
	 * Reads the field that setManualDiscounts writes.
	 */
	public double getLineDiscountPercent() {
		return manualDiscounts;
	}

	public double getOriginalCaseQty() {
		return originalCaseQty;
	}

	public double getOriginalUnitQty() {
		return originalUnitQty;
	}

	/**
	 * Reads originalDamagedCaseQty, which setOriginalDamagedCaseQty writes.
	 */
	public double getOriginalDmgCaseQty() {
		return originalDamagedCaseQty;
	}

	public double getOriginalDmgUnitQty() {
		return originalDamagedUnitQty;
	}

	public double getBasedQtyInUnits() {
		return basedQtyInUnits;
	}

	public double getTotalDeposit() {
		return totalDeposit;
	}

	public double getExtraQtyUnits() {
		return extraQtyUnits;
	}

	public double getExtraQtyCases() {
		return extraQtyCases;
	}

	public double getWeightsQuantity() {
		return weightsQuantity;
	}

	/**
	 * Reads the field that setMaxRegularQuantity writes.
	 */
	public int getMaxRegularQty() {
		return maxRegularQuantity;
	}

	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setReturnReasonId(String returnReasonId) {
		this.returnReasonId = returnReasonId;
	}

	public void setReturnReasonCode(String returnReasonCode) {
		this.returnReasonCode = returnReasonCode;
	}

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public void setScannedBarcode(String scannedBarcode) {
		this.scannedBarcode = scannedBarcode;
	}

	public void setBaseDocId(String baseDocId) {
		this.baseDocId = baseDocId;
	}

	public void setBaseDocDate(String baseDocDate) {
		this.baseDocDate = baseDocDate;
	}

	public void setTax(double tax) {
		this.tax = tax;
	}

	public void setTaxValueFinal(double taxValueFinal) {
		this.taxValueFinal = taxValueFinal;
	}

	public void setAmountWithAllDiscountFinal(double amountWithAllDiscountFinal) {
		this.amountWithAllDiscountFinal = amountWithAllDiscountFinal;
	}

	public void setCashDiscount(double cashDiscount) {
		this.cashDiscount = cashDiscount;
	}

	public void setCustomerDiscounts(double customerDiscounts) {
		this.customerDiscounts = customerDiscounts;
	}

	public void setDiscounts(double discounts) {
		this.discounts = discounts;
	}

	public void setManualDiscounts(double manualDiscounts) {
		this.manualDiscounts = manualDiscounts;
	}

	public void setOriginalCaseQty(double originalCaseQty) {
		this.originalCaseQty = originalCaseQty;
	}

	public void setOriginalUnitQty(double originalUnitQty) {
		this.originalUnitQty = originalUnitQty;
	}

	public void setOriginalDamagedCaseQty(double originalDamagedCaseQty) {
		this.originalDamagedCaseQty = originalDamagedCaseQty;
	}

	public void setOriginalDamagedUnitQty(double originalDamagedUnitQty) {
		this.originalDamagedUnitQty = originalDamagedUnitQty;
	}

	public void setBasedQtyInUnits(double basedQtyInUnits) {
		this.basedQtyInUnits = basedQtyInUnits;
	}

	public void setTotalDeposit(double totalDeposit) {
		this.totalDeposit = totalDeposit;
	}

	public void setExtraQtyUnits(double extraQtyUnits) {
		this.extraQtyUnits = extraQtyUnits;
	}

	public void setExtraQtyCases(double extraQtyCases) {
		this.extraQtyCases = extraQtyCases;
	}

	public void setWeightsQuantity(double weightsQuantity) {
		this.weightsQuantity = weightsQuantity;
	}

	public void setMaxRegularQuantity(int maxRegularQuantity) {
		this.maxRegularQuantity = maxRegularQuantity;
	}

	/**
	 * Writes specialQty, the value getSpecialQty returns.
	 */
	public void setAlternateQos(String specialQty) {
		this.specialQty = specialQty;
	}

	public List getExtraDetails() {
		return lines;
	}

	public void setExtraDetails(List extraDetails) {
		this.lines = extraDetails;
	}

	/**
	 * Returns id, the same value that equals and hashCode compare.
	 */
	public String getProductCode() {
		return id;
	}

	/**
	 * Returns date, the same value as getDate.
	 */
	public Date getReturnReasonExpiredDate() {
		return date;
	}

	/**
	 * Returns alias, the same value as getAlias.
	 */
	public String getPrintSortOrder() {
		return alias;
	}

	/**
	 * Returns description, the same value as getDescription.
	 */
	public String getInsertIndex() {
		return description;
	}

	/**
	 * Returns netAmount, the units-per-case multiplier that every cases-to-units calculation in
	 * this class uses.
	 */
	public double getQtyPerCase() {
		return netAmount;
	}

	/**
	 * Returns quantity, the loose units added after the cases are multiplied out.
	 */
	public double getQtyUnits() {
		return quantity;
	}

	/**
	 * Returns packSize, the case count that computeNet and computeTotal multiply by netAmount.
	 */
	public double getQtyCases() {
		return packSize;
	}

	/**
	 * Returns extra; together with warehouseQty it decides isEmptyLine.
	 */
	public double getQtyBonus() {
		return extra;
	}

	/**
	 * Returns warehouseQty, the same value as getWarehouseQty.
	 */
	public double getQtyCasesBonus() {
		return warehouseQty;
	}

	/**
	 * Returns surcharge, the loose-unit part of computeGross.
	 */
	public double getQtyUnitsDmg() {
		return surcharge;
	}

	/**
	 * Returns lossQty, the case part of computeGross.
	 */
	public double getQtyCasesDmg() {
		return lossQty;
	}

	/**
	 * Returns freeQty, the same value as getFreeQty.
	 */
	public double getCageQty() {
		return freeQty;
	}

	/**
	 * Returns bonusQty, the value setBonusQty stores; setWeight writes a separate field.
	 */
	public double getWeight() {
		return bonusQty;
	}

	/**
	 * Returns priceFactor, the case part of computeAdjusted and one side of the comparison in
	 * hasPriceChange.
	 */
	public double getPlannedQtyCases() {
		return priceFactor;
	}

	/**
	 * Returns discountAmount, the loose-unit part of computeAdjusted, which hasPriceChange
	 * compares against quantity.
	 */
	public double getPlannedQtyUnits() {
		return discountAmount;
	}

	/**
	 * Returns markup, which starts at 0.0.
	 */
	public double getDepositQtyInUnits() {
		return markup;
	}

	/**
	 * Returns rebate, the same value as getRebate; accumulate sums it.
	 */
	public double getVatValue() {
		return rebate;
	}

	/**
	 * Cases times units per case plus loose units, e.g. 2 cases of 12 and 3 units give 27.
	 */
	public double getQtyInUnits() {
		// Gives the same result as computeTotal and getUnitsNormal, which multiply the same
		// fields.
		return computeNet();
	}

	/**
	 * Planned cases times units per case plus planned units, e.g. 1 case of 6 plus 4 units gives
	 * 10.
	 */
	public double getPlannedQtyInUnits() {
		return computeAdjusted();
	}

	/**
	 * Damaged cases times units per case plus damaged units, e.g. 1 case of 12 plus 2 units gives
	 * 14.
	 */
	public double getDmgQtyInUnits() {
		return computeGross();
	}

	/**
	 * Uses the current netAmount, so 3 original cases of 10 plus 5 units gives 35, and changing
	 * units per case changes this sum as well.
	 */
	public double getOriginalQtyInUnits() {
		return originalCaseQty * netAmount + originalUnitQty;
	}

	/**
	 * Same formula with the damaged originals, e.g. 1 case of 10 plus 2 units gives 12.
	 */
	public double getOriginalDmgQtyInUnits() {
		return originalDamagedCaseQty * netAmount + originalDamagedUnitQty;
	}

	/**
	 * The base price, before the item and line discounts.
	 */
	public double getPriceBeforeDiscount() {
		return basePrice;
	}

	/**
	 * The unit price, which already has the discounts taken off.
	 */
	public double getNetPriceAfterDiscount() {
		return unitPrice;
	}

	/**
	 * Cases at the unit price plus loose units at the unit price with the up charge, unsigned.
	 */
	public double getLineTotal() {
		// Traced: netAmount 12, packSize 2, unitPrice 1.5, quantity 3 and adjustment 0.5 give 24 ×
		// 1.5 + 3 × 2.0 = 42.
		return computeWeightedTotal();
	}

	/**
	 * All units at the base price, unsigned.
	 */
	public double getLineTotalBruto() {
		// With 27 units and a base price of 2 this returns 54, with no adjustment applied.
		return computeNet() * basePrice;
	}

	/**
	 * Adds the two stored final values, e.g. 100 and 17 give 117; nothing is recalculated here.
	 */
	public double getAmountWithTax() {
		return amountWithAllDiscountFinal + taxValueFinal;
	}

	/**
	 * The line total with the line's sign, so return lines come out negative.
	 */
	public double getLineValue() {
		// With priority -1 a line total of 42 becomes -42; with the default priority of 1 it stays
		// 42.
		return getLineTotal() * priority;
	}

	/**
	 * Units with the line's sign, so return lines count negative.
	 */
	public double getQtyByFactor() {
		// 27 units with priority -1 give -27.
		return computeNet() * priority;
	}

	/**
	 * Same value as getQtyInUnits.
	 */
	public double getUnitsNormal() {
		return computeNet();
	}

	/**
	 * Delegates to isEmptyLine: true when no cases or units are ordered but a bonus amount exists,
	 * e.g. quantity 0, packSize 0 and extra 2 give true, while quantity 1 gives false.
	 */
	public boolean isBonusLine() {
		return isEmptyLine();
	}

	/**
	 * A null or empty baseDocId gives false.
	 */
	public boolean isFromBaseOrder() {
		return baseDocId != null && baseDocId.length() > 0;
	}

	/**
	 * True when planned cases differ from cases or planned units differ from units. The doubles
	 * are compared exactly, so 2.0 against 2.0000001 counts as a change. hasChanged makes the same
	 * test on the fields directly.
	 */
	public boolean hasPriceChange() {
		return getPriceFactor() != getPackSize() || getDiscountAmount() != getQuantity();
	}

	/**
	 * Adds the other line's quantity, case, bonus, loss, tax-base and rebate fields into this one;
	 * prices, ids, text and the second field group stay as they are. other is left unchanged and
	 * must not be null.
	 */
	public void accumulate(OrderLineSummary other) {
		this.quantity += other.quantity;
		this.packSize += other.packSize;
		this.extra += other.extra;
		this.warehouseQty += other.warehouseQty;
		this.openQty += other.openQty;
		this.reserveQty += other.reserveQty;
		this.returnQty += other.returnQty;
		this.taxBase += other.taxBase;
		this.caseCount += other.caseCount;
		this.surcharge += other.surcharge;
		this.lossQty += other.lossQty;
		this.freeQty += other.freeQty;
		this.bonusQty += other.bonusQty;
		this.rebate += other.rebate;
	}

	/**
	 * Same result as computeNet, with the factors written in a different order.
	 */
	public double computeTotal() {
		return netAmount * packSize + quantity;
	}

	/**
	 * Planned units in total: priceFactor cases of netAmount each plus discountAmount loose units.
	 */
	public double computeAdjusted() {
		return getPriceFactor() * netAmount + getDiscountAmount();
	}

	/**
	 * Damaged units in total: lossQty cases of netAmount each plus surcharge loose units.
	 */
	public double computeGross() {
		return getLossQty() * netAmount + getSurcharge();
	}

	/**
	 * The unit count behind getQtyInUnits, getUnitsNormal, getQtyByFactor and getLineTotalBruto.
	 */
	public double computeNet() {
		return packSize * netAmount + quantity;
	}

	/**
	 * adjustment is added only to the loose-unit price, so cases are priced at unitPrice alone.
	 */
	public double computeWeightedTotal() {
		return netAmount * packSize * getUnitPrice() + quantity * (getUnitPrice() + adjustment);
	}

	/**
	 * Like computeWeightedTotal without the adjustment, e.g. 24 × 1.5 + 3 × 1.5 = 40.5.
	 */
	public double computeFullTotal() {
		return netAmount * packSize * getUnitPrice() + quantity * getUnitPrice();
	}

	/**
	 * Cost rate plus the same adjustment that computeWeightedTotal adds to loose units.
	 */
	public double getAdjustedRate() {
		return getCostRate() + adjustment;
	}

	/**
	 * Needs both quantity and packSize to be exactly 0.0 and at least one of extra or warehouseQty
	 * to be non-zero.
	 */
	public boolean isEmptyLine() {
		return quantity == 0.0 && packSize == 0.0 && (extra != 0.0 || warehouseQty != 0.0);
	}

	public boolean hasChanged() {
		return priceFactor != packSize || discountAmount != quantity;
	}

	/**
	 * Checks for -1, the same value that turns getLineValue and getQtyByFactor negative.
	 */
	public boolean isUnassigned() {
		return getPriority() == -1;
	}

	/**
	 * Only id is compared, so two lines with the same id are equal whatever their quantities, and
	 * two lines with a null id are equal too. A subclass instance never equals an OrderLineSummary
	 * because getClass must match.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		OrderLineSummary other = (OrderLineSummary) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}

	/**
	 * Agrees with equals because it hashes id alone; a null id gives 31.
	 */
	@Override
	public int hashCode() {
		return 31 + (id == null ? 0 : id.hashCode());
	}
}
