/*
 * Sorts a customer list in place under a named order, using the stored comparator or, when none is
 * set, grouping customers by activity status. Equality and hash code depend only on the sort name,
 * so two sorters with the same name and different comparators are equal and collide in sets or
 * maps.
 */
package com.jalvavio.BL;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CustomersSorter implements Serializable {
	private static final long serialVersionUID = 1L;

	private Comparator<Customer> m_Comparator;
	private String m_SortName;		
	
	public Comparator<Customer> getComparator() {
		return m_Comparator;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((m_SortName == null) ? 0 : m_SortName.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CustomersSorter other = (CustomersSorter) obj;
		if (m_SortName == null) {
			if (other.m_SortName != null)
				return false;
		} else if (!m_SortName.equals(other.m_SortName))
			return false;
		return true;
	}

	public CustomersSorter(String sortName, Comparator<Customer> comparator)
	{
		m_SortName = sortName;
		m_Comparator = comparator;	
	}
	
	public String GetSortName()
	{
		return m_SortName;
	}
	
	/**
	 * Sorts by the comparator when one is set, otherwise groups the customers. When inDesc is
	 * false the whole result is then reversed, so the grouped order becomes others, pending,
	 * performed. The list must support clear and add.
	 */
	public void Sort(List<Customer> customers,	boolean inDesc)
	{
		if (m_Comparator != null)
		{
			Collections.sort(customers, m_Comparator);
		}	
		else
		{
			sortByPerformedOrCanceledActivity(customers, inDesc );
		}							
		
		if (!inDesc)
			Collections.reverse(customers);			
	}	

	public void setComparator(Comparator<Customer> comparator) {
		m_Comparator = comparator;
	}
	
	/**
	 * Splits the list into three groups. A customer with a pending activity goes to the cancelled
	 * group even if it is also active in the period, customers active in the period go to the
	 * performed group, and the rest come last. Each group keeps the input order.
	 */
	private static void sortByPerformedOrCanceledActivity(List<Customer> customers ,boolean inDesc )
	{
		List<Customer> performedList = new ArrayList<Customer>();
		List<Customer> cancelledList = new ArrayList<Customer>();		
		List<Customer> normalList = new ArrayList<Customer>();
		
		for(Customer customer : customers)
		{
			if(customer.hasPendingActivity())
				cancelledList.add(customer);
			else if(customer.isActiveInPeriod())
				performedList.add(customer);
			else
				normalList.add(customer);		
		}
		
		customers.clear();
	
		for(Customer customer : performedList)
			customers.add(customer);
		for(Customer customer : cancelledList)
			customers.add(customer);		
		for(Customer customer : normalList)
			customers.add(customer);
		
		
	}
}
