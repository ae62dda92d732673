/*
 * One row of a leftover report, read from and written to LeftOverLines by LeftOverManager. The
 * product, customer, quantity and package values are fixed at construction; only the checked flag
 * can change.
 */
package com.jalvavio.BL;

public class LeftOverItem
{
	private String productCode;
	
	private String productName;
	
	private String customerName;
	
	private double quantity;

	private String packageId;

	private String packageName;
	
	/**
	 * Starts unchecked and is not written by LeftOverManager.saveItem, so it lives only in memory.
	 */
	private boolean checked = false;
	
	public LeftOverItem(String productCode, String productName, String customerName, double quantity, String packageId, String packageName) 
	{
		super();
		
		this.productCode = productCode;
		this.productName = productName;
		this.customerName = customerName;
		this.quantity = quantity;
		this.packageId = packageId;
		this.packageName = packageName;
	}
	
	public String getProductCode()
	{
		return productCode;
	}
	
	public String getProductName()
	{
		return productName;
	}
	
	public String getCustomerName()
	{
		return customerName;
	}
	
	public double getQuantity()
	{
		return quantity;
	}
	
	public String getPackageId()
	{
		return packageId;
	}
	
	public String getPackageName()
	{
		return packageName;
	}
	
	public boolean isChecked()
	{
		return checked;
	}
	
	public void setChecked(boolean checked)
	{
		this.checked = checked;
	}
}
