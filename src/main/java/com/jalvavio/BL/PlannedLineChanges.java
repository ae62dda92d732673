/*
 * Holds the case and bonus-case quantities edited for a planned line, fixed at construction. A
 * PlannedDocumentLine attaches one through setChanges, and getQtyCasesWithChanges reads its case
 * quantity.
 */
package com.jalvavio.BL;

import java.io.Serializable;

//holds changes of a PlannedDocument saved on the fly
public class PlannedLineChanges implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	private double				m_QtyCases;
	private double				m_QtyBonusCases;

	public PlannedLineChanges(double qtyCases, double bonusCases)
	{
		m_QtyCases 	=  qtyCases;
		m_QtyBonusCases = bonusCases;
	}
	
	public double getQtyCases()
	{
		return m_QtyCases;
	}
	
	public double getQtyBonusCases()
	{
		return m_QtyBonusCases;
	}
}
