/*
 * Pairs a product id and name with a DocumentLine of sums, in public fields.
 */
package com.jalvavio.BL;

public class MatrixProduct {
	public String ProductId;
	public String ProductName;
	public DocumentLine Sums;
	
	public MatrixProduct(String ProductId,String ProductName,DocumentLine Sums)
	{
		this.ProductId = ProductId;
		this.ProductName = ProductName;
		this.Sums = Sums;
	}
}
