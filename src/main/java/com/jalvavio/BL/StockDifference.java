/*
 * Pairs a counted stock entry with the stock status entry of the same product so they can be
 * searched and compared. The code comes from the status entry, and the name from whichever side
 * has one.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.ISearchableRecord;
import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;

public class StockDifference implements ISearchableRecord, Serializable {

	private static final long serialVersionUID = 1L;

	private StockEntity m_CountedStock;

	private StockEntity m_StockStatus;

	public StockDifference(StockEntity countedStock, StockEntity stockStatus) {
		m_CountedStock = countedStock;
		m_StockStatus = stockStatus;
	}
	
	@Override
	public boolean IsContainString(String stringToLook) {
		// Only the product code and name are lower-cased; stringToLook is used as given.
		return getProductCode().toLowerCase().contains(stringToLook) ||
			   getProductName().toLowerCase().contains(stringToLook);
	}

	public StockEntity getCountedStock() {
		return m_CountedStock;
	}

	public StockEntity getStockStatus() {
		return m_StockStatus;
	}
	
	public String getProductCode() {
		return m_StockStatus.getProductCode();
	}
	
	/**
	 * Prefers the stock status name, falls back to the counted name, and returns an empty string
	 * when both are empty.
	 */
	public String getProductName() {
		if (AppUtils.isEmpty3(m_StockStatus.getProductName())) {
			if (AppUtils.isEmpty3(m_CountedStock.getProductName())) {
				return "";
			}
			return m_CountedStock.getProductName();
		} else {
			return m_StockStatus.getProductName();
		}
	}

	public boolean IsDifference() {
		// Reports a difference when either regular or damaged units differ between the two
		// entries.
		return (getCountedStock().GetStockInUnits() != getStockStatus().GetStockInUnits()
				|| getCountedStock().GetDmgStockInUnits() != getStockStatus().GetDmgStockInUnits());
	}

}
