/*
 * Keeps a list split into visible items and items hidden by the last filter, so a filter can be
 * undone without losing anything. Each filter call moves the hidden items back, hides those that
 * fail the new test, then sorts the visible list with the comparator given to withComparator.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class FilterableList implements Serializable {
	
	protected List items;
	protected List hiddenItems;
	protected Comparator comparator;

	public FilterableList(List items) {
		this.items = items;
		this.hiddenItems = new ArrayList();
	}

	public FilterableList() {
		this.items = null;
		this.hiddenItems = new ArrayList();
	}
	
	public void filterByText(String searchText) {
		
		// Hidden items are restored first, so filters replace each other rather than stack. Every
		// item must be a ProductListItem.
		if (hiddenItems.size() > 0) {
			items.addAll(hiddenItems);
			hiddenItems.clear();
		}
		
		// An empty search text leaves every restored item visible.
		if (!AppUtils.isEmpty3(searchText)) {
			Iterator iter = items.iterator();
			ProductListItem item;
			
			while (iter.hasNext()) {
				item = (ProductListItem)iter.next();
				if (!item.IsContainString(searchText)) {
					hiddenItems.add(item);
					iter.remove();
				}		
			}
		}
		
		sort();
	}
	
	public void filterByFlag(boolean flag) {
		
		if (hiddenItems.size() > 0) {
			items.addAll(hiddenItems);
			hiddenItems.clear();
		}
			
		// With flag false nothing is hidden; with true only items that report matches stay
		// visible.
		if (flag) {
			Iterator iter = items.iterator();
			ProductListItem item;
			
			while (iter.hasNext()) {
				item = (ProductListItem)iter.next();
				if (!item.hasMatches()) {
					hiddenItems.add(item);
					iter.remove();
				}		
			}
		}
		
		sort();
	}
	
	public List getItems() {
		return items;
	}
	
	/**
	 * Visible items come first, then hidden ones; the null checks matter only when items was never
	 * set.
	 */
	public List getAllItems() {
		List result = new ArrayList();
		
		if (items != null) {
			result.addAll(items);		
		}
		
		if (hiddenItems != null) {
			result.addAll(hiddenItems);
		}
		
		return result;
	}
	
	public FilterableList withComparator(Comparator comparator) {
		
		this.comparator = comparator;
		return this;
	}
	
	/**
	 * Replacing the list drops the hidden items rather than merging them in.
	 */
	public void setItems(List items) {
		this.items = items;
		hiddenItems.clear();
	}
	
	public int size() {
		return ((items != null) ? items.size() : 0) + ((hiddenItems != null) ? hiddenItems.size() : 0);
	}
	
	/**
	 * Without a comparator the visible order stays as the filters left it; items must not be null
	 * when a comparator is set.
	 */
	public void sort() {
		
		if (comparator != null) {
			Collections.sort(items, comparator);
		}
	}
}
