/*
 * Identifies a document line by its line number and occurrence number. Two identifiers are equal
 * when both numbers match, and IsIdentified applies the same test to a DocumentLine's fields.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class ProductIdentifier implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private int m_LineNumber;
	private int m_OccurrenceNumber;
	
	public ProductIdentifier(int pLineNumber, int pOccurrenceNumber)
	{
		m_LineNumber = pLineNumber;
		m_OccurrenceNumber = pOccurrenceNumber;
	}
	
	public int getLineNumber()
	{
		return m_LineNumber;
	}
	
	public int getOccurrenceNumber()
	{
		return m_OccurrenceNumber;
	}
	
	public void setLineNumber(int pLineNumber){
		m_LineNumber = pLineNumber;
	}
	
	public void setOccurrenceNumber(int pOccurrenceNumber){
		m_OccurrenceNumber = pOccurrenceNumber;
	}
	
	@Override
	public boolean equals(Object pDocumentLineIdentifier)
	{
		if(pDocumentLineIdentifier instanceof ProductIdentifier)
		{
			ProductIdentifier documentLineIdentifier = (ProductIdentifier) pDocumentLineIdentifier;
			if(documentLineIdentifier.getLineNumber() == this.getLineNumber() && documentLineIdentifier.getOccurrenceNumber() == this.getOccurrenceNumber())
				return true;
		}
		return false;
	}
	
	@Override
	public int hashCode()
	{
		return (m_LineNumber + 31) * 31 + m_OccurrenceNumber;
	}

	public boolean IsIdentified(DocumentLine pLine)
	{
		return pLine.LineNumber == getLineNumber() && pLine.OccurrenceNumber == getOccurrenceNumber();
	}
	
}
