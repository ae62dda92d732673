/*
 * Holds a named customer filter with an optional id. Equality and hash use only the id, so two
 * filters with the same id but different names are equal. Filters built without an id all share a
 * null id and are equal to one another.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.ICustomerFilter;

import app.callbacks.Identifiable;

public class CustomerFilter implements ICustomerFilter, Identifiable{
	public CustomerFilter(String aName)
	{
		m_Name= aName;
	}
	public CustomerFilter(String aName,String aId)
	{
		m_Name= aName;
        m_Id= aId;
	}

	private String m_Name;
	private String m_Id;

	@Override
	public String getName() {
		return m_Name;
	}
	@Override
	public String getId() {
		return m_Id;
	}

	public void setName(String name) {
		m_Name=name;
	}

	/**
	 * Built from the id alone so that it agrees with equals; a null id hashes to 31.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((m_Id == null) ? 0 : m_Id.hashCode());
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
		CustomerFilter other = (CustomerFilter) obj;
		if (m_Id == null) {
			if (other.m_Id != null)
				return false;
		} else if (!m_Id.equals(other.m_Id))
			return false;
		return true;
	}

}
