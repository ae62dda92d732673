/*
 * Reports a checked flag and a search-key match, and does not extend ISearchableRecord.
 */
package com.jalvavio.Interfaces;

public interface ISearchableAndCheckableRecord {

	boolean IsChecked();

	boolean IsContainString(String searchKey);

}
