/*
 * Wraps a Customer with a mutable selection flag so it can be shown and picked through
 * ISelectable; the name and id come straight from the wrapped customer, and GetComparator orders
 * wrappers by the customer's note.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.ISelectable;

import java.io.Serializable;
import java.util.Comparator;

public class IncompleteVisitCustomer implements ISelectable, Serializable{
	private static final long serialVersionUID = -927668209727010590L;
	private Customer m_customer;
	private boolean  m_isSelected;
	public IncompleteVisitCustomer(
			Customer customer,
			boolean  isSelected) {
		m_customer = customer;
		m_isSelected = isSelected;
	}

	@Override
	public boolean isSelected() {
		
		return m_isSelected;
	}

	@Override
	public void setSelected(boolean isSelected) {
		m_isSelected  = isSelected;
		
	}

	@Override
	public String getName() {
		return m_customer.getName();
	}

	public String getId() {
		return m_customer.getId();
	}
	
	
	public Customer getCustomer() {
		return m_customer;
	}

	public static Comparator<IncompleteVisitCustomer> GetComparator() {

		return new Comparator<IncompleteVisitCustomer>() {

			@Override
			public int compare(IncompleteVisitCustomer lhs,
					IncompleteVisitCustomer rhs) {
				// Uses the natural order of the notes, so a null customer or null note throws.
				return lhs.getCustomer().getNote().compareTo(rhs.getCustomer().getNote());
			}
		};
	}
}
