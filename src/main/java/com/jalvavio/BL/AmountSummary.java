/*
 * Plain holder for a labelled amount in some unit. It carries the total, discount and tax as
 * separate values that callers set and read, and it does no arithmetic itself.
 */
package com.jalvavio.BL;

public class AmountSummary {
	private String label;
	private String unit;
	private double total;
	private double discount;
	private double tax;
	
	public String getLabel() {
		return label;
	}

	public String getUnit() {
		return unit;
	}

	public double getDiscount() {
		return discount;
	}

	public double getTax() {
		return tax;
	}

	public double getTotal() {
		return total;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public void setTax(double tax) {
		this.tax = tax;
	}

	public void setTotal(double total) {
		this.total = total;
	}	
}
