/*
 * Plain mutable record of one item with identifiers, names, quantity, unit and a note.
 */
package com.jalvavio.BL;

public class ItemRecord2 {
	public String code;
	public String reference;
	public String name;
	public String description;
	public int quantity;
	public String unit;
	public String note;
}
