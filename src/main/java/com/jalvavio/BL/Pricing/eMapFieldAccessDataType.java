/*
 * Parses a numeric string into the constant at that ordinal; non-numeric, negative or out-of-range
 * input returns Customer.
 */
package com.jalvavio.BL.Pricing;

public enum eMapFieldAccessDataType {

	Customer,
	Document,
	Material,
	Dynamic,
	UNDEFINED;

	public static eMapFieldAccessDataType GetMapFieldAccessDataType(String input){
		try
		{
			int index = Integer.parseInt(input);
			return eMapFieldAccessDataType.values()[index];
		}
		catch(Exception e){
			return Customer;
		}

	}

}
