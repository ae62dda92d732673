package com.jalvavio.BL;

/**
 * A row of a FilterableList: it is found by search text and can be checked.
 */
public interface ProductListItem {
	boolean IsContainString(String text);

	boolean hasMatches();
}
