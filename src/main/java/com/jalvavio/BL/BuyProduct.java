/*
 * Plain public-field record of a bought product's id, name, quantity and value.
 */
package com.jalvavio.BL;

public class BuyProduct{
	public String ProductId = "";
	public String ProductName = "";
	public double Qty = 0;
	public String Value = "";
	public BuyProduct(String productCode) {
	}
}
