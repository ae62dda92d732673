/*
 * Pairs a product code with an occurrence number as a value key. equals and hashCode both use the
 * two fields, and a null code equals only another null code.
 */
package com.jalvavio.BL;

public class ProductIdentifierByCode {
	private String m_ProductCode;
	private int m_OccurrenceNumber;
	
	public ProductIdentifierByCode(String pProductCode, int pOccurrenceNumber)
	{
		m_ProductCode = pProductCode;
		m_OccurrenceNumber = pOccurrenceNumber;
	}
	
	public String getProductCode()
	{
		return m_ProductCode;
	}
	
	public int getOccurrenceNumber()
	{
		return m_OccurrenceNumber;
	}
	
	@Override
	public boolean equals(Object pObj)
	{
		if (this == pObj)
			return true;
		
        if (!(pObj instanceof ProductIdentifierByCode)) {
        	return false;
        }
        
        ProductIdentifierByCode productIdentifierByCode = (ProductIdentifierByCode)pObj;
        
        if(m_OccurrenceNumber != productIdentifierByCode.m_OccurrenceNumber)
        	return false;
        
        return m_ProductCode != null ? m_ProductCode.equals(productIdentifierByCode.m_ProductCode) : productIdentifierByCode.m_ProductCode == null;
	}
	
	@Override
	public int hashCode()
	{
        // A null code hashes as 0, so a null code with occurrence 2 gives 31 * 0 + 2 = 2.
        int result = m_ProductCode != null ? m_ProductCode.hashCode() : 0;
        result = 31 * result + m_OccurrenceNumber;
        return result;
	}
}
