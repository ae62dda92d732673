/*
 * Pairs a supplier's DocumentInfo with a double amount in a serializable object; the amount can be
 * replaced later, the supplier cannot.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class SupplierData implements Serializable {
	
	
	private static final long serialVersionUID = 1L;
	private DocumentInfo m_Supplier;
	private double m_Amount;

	/**
	 * The price argument is stored as the amount.
	 */
	public SupplierData(DocumentInfo supplier, double price){
		this.m_Supplier = supplier;
		this.m_Amount = price;
	}
	
	public void setAmount(double price){
		this.m_Amount = price;
	}
	
	public DocumentInfo getSupplier(){
		return this.m_Supplier;
	}
	public double getAmount(){
		return this.m_Amount;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
