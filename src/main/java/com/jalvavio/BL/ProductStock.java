/*
 * Holds one product's available stock, read once at construction from StockData's entity list, and
 * a requested quantity that starts at 0.0 and is set by the caller.
 */
package com.jalvavio.BL;

import android.content.Context;

import java.util.ArrayList;

public class ProductStock {

	private double availableStock;
	private double requestedQuantity;

	public double getAvailableStock() {
		return availableStock;
	}

	public double getRequestedQuantity() {
		return requestedQuantity;
	}

	public void setRequestedQuantity(double requestedQuantity) {
		this.requestedQuantity = requestedQuantity;
	}

	public ProductStock(Context context, String productCode)
	{
		requestedQuantity = 0.0;
		availableStock = 0.0;

		loadAvailableStock(context, productCode);
	}

	/**
	 * Scans every stock entity and takes the first whose product code equals productCode exactly.
	 * With no match, availableStock stays 0.0.
	 */
	private void loadAvailableStock(Context context, String productCode)
	{
		ArrayList<StockEntity> allEntities = StockData.getStockEntitiesNoRange(context, true, null);

		for (StockEntity entity : allEntities)
		{
			if (entity.getProductCode().equals(productCode))
			{
				availableStock = entity.getAvailableStockInUnits();
				break;
			}
		}
	}


}
