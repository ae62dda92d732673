/*
 * Plain holder of a name with shipped and delivered amounts.
 */
package com.jalvavio.BL;

public class PODTruckZoneTotal {
	
	public String Name;
	public double Shipped;
	public double Delevered;

}
