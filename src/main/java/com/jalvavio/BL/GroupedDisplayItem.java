/*
 * Represents a coded entry with a display name and a mutable list of children; the name is what
 * GetDisplayMember and toString return, while equality and hashing depend on the code alone.
 */
package com.jalvavio.BL;

import app.callbacks.DisplayMemberProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupedDisplayItem implements DisplayMemberProvider,Serializable
{

	private String code;
	private String displayName;
	private List children;
	
	public GroupedDisplayItem(String code, String displayName)
	{
		super();
		this.code = code;
		this.displayName = displayName;
		children = new ArrayList();
	}




	public String GetDisplayMember() {
		return getDisplayName();
	}

	public String getCode() {
		return code;
	}

	public String getDisplayName() {
		return displayName;
	}


	/**
	 * Returns the live list, so callers add children through it.
	 */
	public List getChildren() {
		return children;
	}




	/**
	 * Two items with the same code are equal whatever their names or children, so a HashSet keeps
	 * only the first of them.
	 */
	@Override
	public boolean equals(Object obj) 
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		GroupedDisplayItem other = (GroupedDisplayItem) obj;
		if (code == null) {
			if (other.code != null)
				return false;
		} else if (!code.equals(other.code))
			return false;
		return true;
	}




	@Override
	public int hashCode() 
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + ((code == null) ? 0 : code.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return getDisplayName();
	}
	
	
}
