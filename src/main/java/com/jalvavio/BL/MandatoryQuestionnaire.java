/*
 * Pairs a questionnaire's document type code with its display name.
 */
package com.jalvavio.BL;

public class MandatoryQuestionnaire
{
	public String Id;
	public String Name;
	
	public MandatoryQuestionnaire(String id, String name)
	{
		this.Id = id;
		this.Name = name;
	}
}
