/*
 * Holds one serializable configuration entry. It keeps text fields, a type id and a sort order,
 * and an ActivityRecord2 that is loaded from the type id on first use and cached until the id
 * changes.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;

public abstract class AppConfig implements  Serializable
{
	
	protected String code = "";
	protected String title = "";
	protected String suffix = "";
	protected String reference = "";
	protected String shortName = "";
	protected String notes = "";
	public void setReference(String val) 
	{
		reference = val;
	}

	
	public String getShortName() {
		return shortName;
	}
	
	protected int typeId = -1;
	protected int sortOrder = -1;
	/**
	 * Cache for getUnit; null until first requested, and setTypeId clears it only when the type id
	 * really changes.
	 */
	protected ActivityRecord2 unit = null;

	public ActivityRecord2 getUnit()
	{
		if (unit==null)
		{
			// If loadActivity returns null, unit stays null, so the next call tries the load
			// again.
			unit = ActivityRecord2.loadActivity(getTypeId());
		}
		
		return unit;
	}
	
	public int getTypeId() 
	{
		return typeId;
	}
	
	public String getDisplayName()
	{
		// Joins the parts with no separator and skips any part that isEmpty3 rejects; code "A1",
		// title "Main" and a skipped suffix give "A1Main".
		String displayName = "";
		
		if (!AppUtils.isEmpty3(code)) displayName += code;
		if (!AppUtils.isEmpty3(title)) displayName += title ;
		if (!AppUtils.isEmpty3(suffix)) displayName += suffix ;
		
		return displayName;
	} 

	public int getSortOrder() {
		return sortOrder;
	}

	public String getReference() {
		return reference;
	}

	public void setTypeId(int typeId) {
		if (this.typeId != typeId) unit = null;
		this.typeId = typeId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getNotes() {
		return notes;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}
	
	
}
