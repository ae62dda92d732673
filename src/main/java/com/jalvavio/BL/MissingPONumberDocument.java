/*
 * Serializable data holder for a document's numerator, date, customer id and name, and mobile
 * number. Equality and hash code use only the mobile number. Two records for different documents
 * with the same mobile number are equal and collapse to one entry in a HashSet or as HashMap keys,
 * and two records with null mobile numbers are also equal.
 */
package com.jalvavio.BL;

import java.io.Serializable;
import java.util.Date;

public class MissingPONumberDocument implements Serializable {

	private static final long serialVersionUID = 1L;
	private String m_Numerator;
	private Date m_DocumentDate;
	private String m_CustomerId;
	private String m_CustomerName;
	private String m_MobileNumber;
	
	public String getNumerator() {
		return m_Numerator;
	}
	public Date getDocumentDate() {
		return m_DocumentDate;
	}
	public String getCustomerId() {
		return m_CustomerId;
	}
	public String getCustomerName() {
		return m_CustomerName;
	}
	public void setNumerator(String numerator) {
		m_Numerator = numerator;
	}
	public void setDocumentDate(Date documentDate) {
		m_DocumentDate = documentDate;
	}
	public void setCustomerId(String customerId) {
		m_CustomerId = customerId;
	}
	public void setCustomerName(String customerName) {
		m_CustomerName = customerName;
	}
	public String getMobileNumber() {
		return m_MobileNumber;
	}
	public void setMobileNumber(String mobileNumber) {
		m_MobileNumber = mobileNumber;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((m_MobileNumber == null) ? 0 : m_MobileNumber.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing getClass rather than using instanceof means a subclass instance never equals a
		// base instance.
		if (getClass() != obj.getClass())
			return false;
		MissingPONumberDocument other = (MissingPONumberDocument) obj;
		if (m_MobileNumber == null) {
			if (other.m_MobileNumber != null)
				return false;
		} else if (!m_MobileNumber.equals(other.m_MobileNumber))
			return false;
		return true;
	}	
}
