/*
 * Serializable pair of an activity type and a document id, set once in the constructor and read
 * through getters; without equals it compares by identity.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class DocumentIdentifier implements Serializable
{

	private static final long serialVersionUID = 1L;

	public DocumentIdentifier(AskiActivity.eActivityType i_ActivityType, String i_DocumentId)
	{
		m_ActivityType = i_ActivityType;
		m_DocumentId = i_DocumentId;
	}
	
	public AskiActivity.eActivityType getActivityType()
	{
		return m_ActivityType;
	}
	
	public String getDocumentId()
	{
		return m_DocumentId;
	}
	
	private AskiActivity.eActivityType m_ActivityType;
	
	private String m_DocumentId;
}
