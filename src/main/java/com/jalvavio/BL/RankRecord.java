/*
 * Mutable holder of a customer id, name, note, achievement and goal.
 */
package com.jalvavio.BL;

public class RankRecord {
	public String customerId;
	public String name;
	public String note;
	public double achievement;
	public double goal;
}
