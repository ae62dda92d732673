/*
 * Pairs an outward id with a display value; toString returns the value.
 */
package com.jalvavio.BL;

public class SpinnersData {

	public String idOut;
	public String Value;

	public String toString(){
		return this.Value;
	}	
}
