/*
 * Pairs a list with a name. Both are set once by the constructor and read through getters.
 */
package com.jalvavio.BL;

import java.util.List;

public class NamedItems {
	public NamedItems(List items, String name) {
		super();
		this.items = items;
		this.name = name;
	}
	private List items;
	private String name;
	
	public String getName() {
		return name;
	}
	public List getItems()
	{
		return items;
	}

}
