/*
 * An immutable pair of level and description that GenericActivityManager reads for a document
 * type. getLines uses the level to decide whether to add an invoice choice before the dynamic
 * items.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class GenericActivityType implements Serializable {
	
	private GenericActivityManager.eGenericActivityTypeLevel m_GenericActivityTypeLevel;
	
	private String m_Description; 
	
	
	public GenericActivityType(
			GenericActivityManager.eGenericActivityTypeLevel iGenericActivityTypeLevel,
			String iDescription ) {
		super();
		m_GenericActivityTypeLevel = iGenericActivityTypeLevel;
		m_Description = iDescription;
	}

	public GenericActivityManager.eGenericActivityTypeLevel getGenericActivityTypeLevel() {
		return m_GenericActivityTypeLevel;
	}


	public String getDescription() {
		return m_Description;
	}


}
