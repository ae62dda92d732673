/*
 * Holds a planned quantity for an alternative product, along with the product's available stock in
 * units. The stock is looked up by product code from StockManager.GetStockStatus when the object
 * is constructed.
 */
package com.jalvavio.BL;

import android.content.Context;

import java.util.List;

public class StockPlanningAlternativeProduct {
	
	private double m_Qty = 0;
	private double m_AvailableOnStart = 0;
	
	public StockPlanningAlternativeProduct(Context m_Context, String productId) {
		super();
		inititateAvailableOnStart(m_Context, productId);
	}

	public double getQty() {
		return m_Qty;
	}
	
	public void setQty(double qty) {
		m_Qty = qty;
	}

	/**
	 * The first stock entry whose product code equals productId wins; with no match, the available
	 * value stays 0.
	 */
	private void inititateAvailableOnStart(Context m_Context, String productId) {
		List<StockEntity> stockDocumentsList = StockManager.GetStockStatus(m_Context, true, null);
		for(StockEntity stockDocument:stockDocumentsList) {
			if (stockDocument.getProductCode().equals(productId)) {
				m_AvailableOnStart = stockDocument.getAvailableStockInUnits();
				break;
			}
		}
	}
	
	public double getAvailableOnStart() {
		return m_AvailableOnStart;
	}
}
