/*
 * Report row for a single item, adding item identity, quantities kept as text, a units-per-case
 * factor and a header key to the shared report fields.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.AppUtils;

public class SalesSingleReportEntityItem extends SalesSingleReportEntity {

	private String itemID;
	private String itemName;

	private String qtyUnits;
	private String qtyPacks;
	private String qtyTyped;
	/**
	 * Defaults to 0, in which case getQuantityInUnits counts only the loose units.
	 */
	private double m_QuantityPerCase;
	private int m_HeaderKey;

	
	public SalesSingleReportEntityItem() {
		super();
	}
	
	public String getItemID() {
		return itemID;
	}

	public String getItemName() {
		return itemName;
	}

	public String getQtyUnits() {
		return qtyUnits;
	}

	public String getQtyPacks() {
		return qtyPacks;
	}

	public String getQtyTyped() {
		return qtyTyped;
	}

	public void setItemID(String itemID) {
		this.itemID = itemID;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public void setQtyUnits(String qtyUnits) {
		this.qtyUnits = qtyUnits;
	}

	public void setQtyPacks(String qtyPacks) {
		this.qtyPacks = qtyPacks;
	}

	public void setQtyTyped(String qtyTyped) {
		this.qtyTyped = qtyTyped;
	}
	
	public void setQuantityPerCase(double quantityPerCase) {
		m_QuantityPerCase = quantityPerCase;
	}

	public int getQuantityInUnits()
	{
		// Each part is truncated to int before combining: units "3", packs "2" and 12.0 per case
		// give 3 + 12 * 2 = 27, while 2.5 per case counts as 2.
		return (int)AppUtils.parseLocaleDouble(qtyUnits) + (int)m_QuantityPerCase * (int)AppUtils.parseLocaleDouble(qtyPacks);
	}
	
	public int getHeaderKey() {
		return m_HeaderKey;
	}
	public void setHeaderKey(int headerKey) {
		m_HeaderKey = headerKey;
	}
	@Override
	public String getDataToFormat() {
		return null;
	}

}
