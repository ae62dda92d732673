/*
 * Adds a check against several search keys at once to ISearchableRecord.
 */
package com.jalvavio.Interfaces;

public interface IMultiSearchableRecord extends ISearchableRecord {

	public boolean IsContainStrings(String[] searchKeys);

}
