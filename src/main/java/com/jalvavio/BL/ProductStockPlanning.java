/*
 * Tracks one product's stock-planning line for a customer: the planned document line, the package
 * quantity to supply, the quantity available in stock, any bonus and an optional alternative
 * product. The "on start" values record the state when planning began and, while they remain at
 * the -1 sentinel, count as not set. isChanged compares the current values against those start
 * values, and getAvailablePackageQuantity uses that result to take packages the user has added
 * since the start away from the stored stock figure. IsActiveOnStart combines a stored flag with a
 * rule drawn from the planned line.
 */
package com.jalvavio.BL;

public class ProductStockPlanning {
	
	/**
	 * Sentinel for a quantity that has not been set; the comparisons below test against it
	 * exactly.
	 */
	private static final int sf_NotInitiated = -1;

	private OrderDetail m_PlannedDocumentLine;	
	private String m_ProductName ;
	private String m_CustomerId ;
	private String m_CustomerName ;
	private double m_QuantityPackageToSupply = sf_NotInitiated;
	private double m_QuantityPackageToSupplyOnStart = sf_NotInitiated;
	private double m_QuantityAlternativeProductOnStart = sf_NotInitiated;
	private double m_AvailablePackageQuantity = 0;
	private double m_QuantityPackageBonus = 0;
	private double m_QuantityUsed = 0;
	private StockPlanningAlternativeProduct m_AlternativeProduct = null;
	private String m_Channel;
	private String m_Classification;
	private boolean m_IsActiveOnStart = true;
	
	public OrderDetail getPlannedDocumentLine() {
		return m_PlannedDocumentLine;
	}
	
	public double getQuantityPackageToSupply() {
		return m_QuantityPackageToSupply;		
	}
	
	public double getAvailablePackageQuantityFromDB() {
		return m_AvailablePackageQuantity;
	}
	
	/**
	 * Example: 20 from the database, 5 to supply on start, now 8 gives 20 - 3 = 17 available.
	 */
	public double getAvailablePackageQuantity() {
		return m_AvailablePackageQuantity - getToSupplyAddedByUser();
	}
	
	/**
	 * Zero unless isChanged is true; a lowered quantity gives a negative value, which raises the
	 * available figure.
	 */
	public double getToSupplyAddedByUser() {
		return isChanged() ? m_QuantityPackageToSupply - m_QuantityPackageToSupplyOnStart : 0;
	}
	
	public void setPlannedDocumentLine(OrderDetail plannedDocumentLine) {
		this.m_PlannedDocumentLine = plannedDocumentLine;
	}
	
	public void setQuantityPackageToSupply(double quantityPackageToSupply) {
		this.m_QuantityPackageToSupply = quantityPackageToSupply;		
	}
	
	public void setAvailablePackageQuantity(double availablePackageQuantity) {
		this.m_AvailablePackageQuantity = availablePackageQuantity;
	}

	public String getProductName() {
		return m_ProductName;
	}

	public void setProductName(String productName) {
		this.m_ProductName = productName;
	}

	public double getQuantityPackageBonus() {
		return m_QuantityPackageBonus;
	}

	public void setQuantityPackageBonus(double quantityPackageBonus) {
		this.m_QuantityPackageBonus = quantityPackageBonus;
	}
	public String getCustomerId(){
		return m_CustomerId;
	}
	public String getCustomerName(){
		return m_CustomerName;
	}
	
	public void setCustomerId(String customerId) {
		this.m_CustomerId = customerId;
	}

	public void setCustomerName(String customerName) {
		this.m_CustomerName = customerName;
	}
	
	public double getQuantityPackageToSupplyOnStart() {
		return m_QuantityPackageToSupplyOnStart;
	}

	public void setQuantityPackageToSupplyOnStart(double quantityPackageToSupplyOnStart) {
		this.m_QuantityPackageToSupplyOnStart = quantityPackageToSupplyOnStart;
	}
	
	/**
	 * Because && binds tighter than ||, this is true when both supply quantities are set and
	 * differ, or when the alternative product's start quantity is set, an alternative exists and
	 * its quantity differs from that start value.
	 */
	public boolean isChanged() {
		return (m_QuantityPackageToSupply != sf_NotInitiated && 
				m_QuantityPackageToSupplyOnStart != sf_NotInitiated && 
				m_QuantityPackageToSupply != m_QuantityPackageToSupplyOnStart) 
				|| m_QuantityAlternativeProductOnStart != sf_NotInitiated && m_AlternativeProduct != null 
					&& m_QuantityAlternativeProductOnStart != m_AlternativeProduct.getQty();
	}

	public StockPlanningAlternativeProduct getAlternativeProduct() {
		return m_AlternativeProduct;
	}

	public void setAlternativeProduct(StockPlanningAlternativeProduct alternativeProduct) {
		this.m_AlternativeProduct = alternativeProduct;
	}

	public void setQuantityAlternativeProductOnStart(double quantityAlternativeProductOnStart) {
		this.m_QuantityAlternativeProductOnStart = quantityAlternativeProductOnStart;
	}
	
	public double getQuantityAlternativeProductOnStart() {
		return m_QuantityAlternativeProductOnStart;
	}

	public String getChannel() {
		return m_Channel;
	}

	public String getClassification() {
		return m_Classification;
	}	

	public void setChannel(String channel) {
		this.m_Channel = channel;
	}
	
	public void setClassification(String classification) {
		this.m_Classification = classification;
	}

	/**
	 * A line that has a planned document line with zero cases and a positive bonus is treated as
	 * inactive, whatever the stored flag says.
	 */
	public boolean IsActiveOnStart() {
		boolean isActiveLogicResult =	!(m_PlannedDocumentLine != null && 
										m_PlannedDocumentLine.getQtyCases() == 0 && 
										getQuantityPackageBonus() > 0);
		
		return m_IsActiveOnStart && isActiveLogicResult;
	}
	
	public void setIsActiveOnStart(boolean isActiveOnStart) {
		this.m_IsActiveOnStart = isActiveOnStart;
	}

	public double getQuantityUsed() {
		return m_QuantityUsed;
	}

	public void setQuantityUsed(double quantityUsed) {
		this.m_QuantityUsed = quantityUsed;
	}
}
