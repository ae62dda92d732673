/*
 * Splits a list of checkable records into a visible list and a list of hidden records. Each filter
 * call first puts back the records hidden by the previous call, then hides records again. The
 * visible list is the same list object the caller passed in, so filtering removes records from
 * that list in place.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.ICheckableRecord;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FilterCheckedList<T extends ICheckableRecord>   implements Serializable
{
	private static final long serialVersionUID = 1L;

	protected List<T> m_FilteredList;
	/**
	 * Holds the records hidden by the last filter. getFullList appends them after the visible
	 * records, so the combined order can differ from the original order.
	 */
	protected List<T> m_NotFoundList; 
	
	public FilterCheckedList( List<T> iFullList )
	{
		m_FilteredList = iFullList;
		m_NotFoundList = new ArrayList<T>();
	}
	
	public FilterCheckedList(List<? extends T> iFullList, boolean blackList) {
		m_FilteredList = (List<T>) iFullList;
		m_NotFoundList = new ArrayList<T>();
	}

	public FilterCheckedList() {
		m_FilteredList = null;
		m_NotFoundList = new ArrayList<T>();
	}

	public void setList(List<T> iFullList){
		m_FilteredList = iFullList;
		m_NotFoundList.clear();
	}
	
	public List<T> getFullList(){
		List<T> nList = new ArrayList<T>();
		nList.addAll(m_FilteredList);
		nList.addAll(m_NotFoundList);
		return nList;
	}
	
	public List<T> getFilteredList(){
		return m_FilteredList;
	}
	
	/**
	 * Always puts hidden records back first. When the flag is true, it then hides every unchecked
	 * record. Example: with A checked and B unchecked, Filter(true) leaves [A] visible and [B]
	 * hidden, and Filter(false) afterwards gives [A, B].
	 */
	public void Filter( boolean iShowOnlyMarkedRecords )
	{
		if( m_NotFoundList.size() > 0 )
		{
			m_FilteredList.addAll( m_NotFoundList );
			m_NotFoundList.clear();
		}

		if( iShowOnlyMarkedRecords == false )
			return;
		
		Iterator<T> iterator = m_FilteredList.iterator();
		T element;
		while( iterator.hasNext() )
		{
			element = iterator.next();
			if( element.IsChecked() == false )
			{
				this.m_NotFoundList.add( element );
				iterator.remove();
			}
		}
	}
	
	/**
	 * Keeps only unchecked records that isNotCheckedCondition does not reject. Checked records are
	 * hidden, and so is any record the hook returns true for.
	 */
	public void FilterNotChecked()
	{
		if( m_NotFoundList.size() > 0 )
		{
			m_FilteredList.addAll( m_NotFoundList );
			m_NotFoundList.clear();
		}

		Iterator<T> iterator = m_FilteredList.iterator();
		T element;
		while( iterator.hasNext() )
		{
			element = iterator.next();
			if( element.IsChecked() || isNotCheckedCondition(element) )
			{
				this.m_NotFoundList.add( element );
				iterator.remove();
			}
		}
	}

	/**
	 * Hook for subclasses to hide more records in FilterNotChecked. The default returns false, so
	 * only checked records are hidden.
	 */
	protected boolean isNotCheckedCondition(T element) {
		return false;
	}

}
