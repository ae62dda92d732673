/*
 * Abstract named group of MultiFilter options. Subclasses decide in Filter whether an item of type
 * T passes, while the base class tracks which options are selected.
 */
package com.jalvavio.BL;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class MultiFilterGroup<T> implements Serializable {

	public MultiFilterGroup(String name) {
		Name = name;
		Filters = new ArrayList<MultiFilter<T>>();
	}

	private static final long serialVersionUID = 1L;
	private String Name;
	private List<MultiFilter<T>> Filters;

	/**
	 * Returns at the first selected option; an empty list gives false.
	 */
	public boolean HasSelectedFilter() {
		for (MultiFilter<T> multiFilter : Filters) {
			if (multiFilter.isSelected())
				return true;
		}
		return false;
	}

	public void UnSelectFilters() {
		for (MultiFilter<T> multiFilter : Filters) {
			multiFilter.setSelected(false);
		}
	}

	public abstract boolean Filter(T t);

	public String getName() {
		return Name;
	}

	public List<MultiFilter<T>> getFilters() {
		return Filters;
	}

	/**
	 * Stores the passed list itself, so later changes to that list show up here.
	 */
	public void setFilters(List<MultiFilter<T>> filters) {
		Filters = filters;
	}

}
