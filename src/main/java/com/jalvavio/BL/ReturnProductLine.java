/*
 * Holds one return line's invoice, quantity, price, tax and deposit data, with deposit helpers
 * that depend on a document type's deposit option.
 */
package com.jalvavio.BL;

import java.util.Date;

public class ReturnProductLine
{
	public String ProductId;
	public String CategoryId;
	public String ProductName;
	public String InvoiceId;
	public String InvoiceDate;
	public int LineNumber;
	public double Qty;
	public double Price;
	public double Discount;
	public double amountWithAllDiscount;
	public double tax;
	public double taxValue;
	public double qtyPerCase;
	public double depositPrice;
	public int qtyType;
	public String ReturnReasonID;
	public String ReturnReasonCode;
	public String identifier;
	public boolean HasChanged = false;
	public String batch = ""; 
	public Date expiredDate = null;
	
	/**
	 * Zero when UseDeposit is None, else depositPrice × Qty, e.g. 0.5 × 12 = 6.0.
	 */
	public double calculateDeposit(DocType i_DocType)
	{
		return i_DocType.UseDeposit == DocType.eDepositOption.None ? 0.0d : depositPrice * Qty;
	}
	
	/**
	 * Qty counts only when deposits are used and depositPrice is non-zero.
	 */
	public double getDepositQtyInUnits(DocType i_DocType)
	{
		return i_DocType.UseDeposit == DocType.eDepositOption.None ? 0.0d
				: depositPrice == 0.0d ? 0.0d : Qty;
	}
	
	/**
	 * A null InvoiceId or identifier on this line throws NullPointerException.
	 */
	public boolean equals(String InvoiceId, String identifier)
	{
		return this.InvoiceId.equals(InvoiceId) && this.identifier.equals(identifier);
	}
}
