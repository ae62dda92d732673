/*
 * Reason entry exposed as an id and a display text.
 */
package com.jalvavio.Interfaces;

public interface IReason {

	String getText();
	String getId();

}
