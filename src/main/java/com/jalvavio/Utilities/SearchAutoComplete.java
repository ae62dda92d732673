/*
 * Holds six fixed suggestion words, visible only within this package.
 */
package com.jalvavio.Utilities;

public class SearchAutoComplete
{
	static final String[] POSSIBLE_SEARCH_WORDS = {"Active", "Inactive", "Walmart", "All Customer", "Customer", "Payment"};
}
