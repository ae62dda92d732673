package com.jalvavio.BL;

import java.util.Date;
import java.util.List;

import app.callbacks.SummaryRow;

/**
 * Order line summary data holder.
 */
public class OrderLineSummary implements SummaryRow {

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
	private String alias = "";
	private String description = "";
	private List lines = null;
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

	public boolean hasPriceChange() {
		return getPriceFactor() != getPackSize() || getDiscountAmount() != getQuantity();
	}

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

	public double computeTotal() {
		return netAmount * packSize + quantity;
	}

	public double computeAdjusted() {
		return getPriceFactor() * netAmount + getDiscountAmount();
	}

	public double computeGross() {
		return getLossQty() * netAmount + getSurcharge();
	}

	public double computeNet() {
		return packSize * netAmount + quantity;
	}

	public double computeWeightedTotal() {
		return netAmount * packSize * getCostRate() + quantity * getAdjustedRate();
	}

	public double computeFullTotal() {
		return netAmount * packSize * getUnitPrice() + quantity * getUnitPrice();
	}

	public double getAdjustedRate() {
		return getCostRate() + adjustment;
	}

	public boolean isEmptyLine() {
		return quantity == 0.0 && packSize == 0.0 && (extra != 0.0 || warehouseQty != 0.0);
	}

	public boolean hasChanged() {
		return priceFactor != packSize || discountAmount != quantity;
	}

	public boolean isUnassigned() {
		return getPriority() == -1;
	}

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

	@Override
	public int hashCode() {
		return 31 + (id == null ? 0 : id.hashCode());
	}
}
