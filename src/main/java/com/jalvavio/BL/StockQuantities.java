/*
 * Serializable pair of regular and damaged stock quantities, both in units and starting at zero.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class StockQuantities implements Serializable {
	public double StockInUnits = 0;
	public double DamageStockInUnits = 0;
}
