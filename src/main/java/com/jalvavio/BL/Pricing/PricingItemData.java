/*
 * Holds a material's base price and item discount as plain doubles behind getters and setters,
 * with no validation or derived values.
 */
package com.jalvavio.BL.Pricing;

public class PricingItemData {
	
	/*
	 * Material pricing item data: basic data, item details
	 */
	
	private double BasePrice;
	private double ItemDiscount;
	
	public double getBasePrice() {
		return BasePrice;
	}
	public void setBasePrice(double basePrice) {
		BasePrice = basePrice;
	}
	public double getItemDiscount() {
		return ItemDiscount;
	}
	public void setItemDiscount(double itemDiscount) {
		ItemDiscount = itemDiscount;
	}
}
