/*
 * Searches for a string under an int search mode chosen by the caller.
 */
package com.jalvavio.Interfaces;

public interface ISearchableWithMode {
	public boolean IsContainingString(String searchedString, int searchMode);
}
