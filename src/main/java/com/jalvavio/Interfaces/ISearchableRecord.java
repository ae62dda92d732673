package com.jalvavio.Interfaces;

public interface ISearchableRecord {

	/**
	 * Single abstract method, so a lambda can test a search key.
	 */
	public boolean IsContainString(String searchKey);

}
