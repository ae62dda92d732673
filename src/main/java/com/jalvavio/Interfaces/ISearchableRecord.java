/*
 * Extends StringContainsChecker with one method that tests whether a record contains a search key.
 */
package com.jalvavio.Interfaces;

import app.callbacks.StringContainsChecker;

public interface ISearchableRecord extends StringContainsChecker {

	public boolean IsContainString(String searchKey);

}
