/*
 * Plain record of an item's searchable codes and names, plus its line number.
 */
package com.jalvavio.BL;

public class SearchItem { 

	public String Code;
	public String Name;
	public String ShortCode;
	public String Barcode;
	public String ExtraSearchCode;
	public String ExtendedSearchField;
	public int LineNum;
	
}
