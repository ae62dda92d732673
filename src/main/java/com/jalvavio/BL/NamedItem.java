/*
 * Mutable id and name holder whose toString returns the name.
 */
package com.jalvavio.BL;

public class NamedItem {
	
	public String id;
	public String name;

	@Override
	public String toString() {
		return name;
	}
}
