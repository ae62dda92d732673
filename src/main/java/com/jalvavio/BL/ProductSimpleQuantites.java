/*
 * Pairs a case count with a unit count as two public doubles.
 */
package com.jalvavio.BL;

public class ProductSimpleQuantites {
	
	public double Cases;
	public double Units;
	
	public ProductSimpleQuantites(double Cases,double Units)
	{
		this.Cases = Cases;
		this.Units = Units;
	}
}
