/*
 * Filters a list of checkable, searchable records in place by moving non-matching records into a
 * side list, so nothing is lost and getFullList or size can still see every record. Each Filter
 * call first returns hidden records to the end of the main list, so filters do not stack and the
 * order may change.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.ISearchableAndCheckableRecord;
import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchableAndCheckedListFilter<T extends ISearchableAndCheckableRecord> implements Serializable {
	private static final long serialVersionUID = 1L;
	
	protected List<T> m_FilteredList;
	protected List<T> m_NotFoundList;
	
	/**
	 * Keeps the caller's list itself, not a copy, so Filter calls change that list.
	 */
	public SearchableAndCheckedListFilter(List<T> filteredList) {
		m_FilteredList = filteredList;
		m_NotFoundList = new ArrayList<T>();
	}
	
	public SearchableAndCheckedListFilter() {
		m_FilteredList = null;
		m_NotFoundList = new ArrayList<T>();
	}
	
	
	public void setList(List<T> filteredList) {
		m_FilteredList = filteredList;
		m_NotFoundList.clear();
	}
	
	public List<T> getFullList() {
		List<T> fullList = new ArrayList<T>();
		if (m_FilteredList != null) {
			fullList.addAll(m_FilteredList);	
		}
		if (m_NotFoundList != null) {
			fullList.addAll(m_NotFoundList);
		}
		
		return fullList;
	}
	
	public List<T> getFilteredList() {
		return m_FilteredList;
	}
	
	/**
	 * Example: with [A checked, B, C checked], Filter(true) leaves [A, C] and hides B; a later
	 * Filter(false) restores [A, C, B].
	 */
	public void Filter(boolean onlyChecked) {
		if (m_NotFoundList.size() > 0) {
			m_FilteredList.addAll(m_NotFoundList);
			m_NotFoundList.clear();
		}
		
		if (onlyChecked) {
			Iterator<T> iter = m_FilteredList.iterator();
			
			while(iter.hasNext()) {
				 T record = iter.next();
				 if (!record.IsChecked()) {
					 m_NotFoundList.add(record);
					 iter.remove();
				 }				    
			}			
		}
	}
	
	public void Filter(String strSearch) {
		if (m_NotFoundList.size() > 0) {
			m_FilteredList.addAll(m_NotFoundList);
			m_NotFoundList.clear();
		}
		
		// When AppUtils.isEmpty3 reports the search text empty, only the restore step runs and
		// every record is shown.
		if (!AppUtils.isEmpty3(strSearch)) {
			Iterator<T> iter = m_FilteredList.iterator();
			
			while(iter.hasNext()) {
				 T record = iter.next();
				 if (!record.IsContainString(strSearch)) {
					 m_NotFoundList.add(record);
					 iter.remove();
				 }				    
			}			
		}
	}

	public int size() {
		int size = 0;
		
		if (m_FilteredList != null) {
			size += m_FilteredList.size();
		}
		
		if (m_NotFoundList != null) {
			size += m_NotFoundList.size();
		}
		
		return size;
	}	
}
