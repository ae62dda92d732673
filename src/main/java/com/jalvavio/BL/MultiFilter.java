/*
 * Serializable named option with a selected flag that stays false until setSelected is called; the
 * class never uses its type parameter T.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class MultiFilter<T> implements Serializable {

	private static final long serialVersionUID = 1L;
	private String Name;
	private boolean Selected;

	public MultiFilter(String name) {
		super();
		Name = name;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public boolean isSelected() {
		return Selected;
	}

	public void setSelected(boolean selected) {
		Selected = selected;
	}

}
