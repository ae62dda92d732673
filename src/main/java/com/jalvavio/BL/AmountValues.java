/*
 * Holds a serializable set of three money figures: a total, a discount and a tax. All three start
 * at zero and change only through their setters.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class AmountValues  implements Serializable
{
    public AmountValues()
    {
    	this.total = 0;
    	this.discount = 0;
    	this.tax = 0;
    }
       
    private double total;
    private double discount;
    private double tax;

	public double getTotal() {
		return total;
	}

	public double getDiscount() {
		return discount;
	}

	public double getTax() {
		return tax;
	}

	public void setTotal(double total) {
		this.total = total;
	}
	
	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public void setTax(double tax) {
		this.tax = tax;
	}

}
