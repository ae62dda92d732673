/*
 * Names a group and collects NameCodeEntry items in insertion order; getItems returns the stored
 * list itself.
 */
package com.jalvavio.BL;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ItemGroup2 implements Serializable {

	private String name;
	private List items;
	
	public ItemGroup2(String name) {
		this.name = name;
		items = new ArrayList();
	}

	public void addItem(NameCodeEntry item) {
		items.add(item);
	}
	
	public String getName() {
		return name;
	}

	public List getItems() {
		return items;
	}
}
