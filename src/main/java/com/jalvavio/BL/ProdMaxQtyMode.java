/*
 * Named, versioned container for a list of entries and a map from item id to a set. The getters
 * return the live collections, so changes made by callers go straight into this object.
 */
package com.jalvavio.BL;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProdMaxQtyMode implements Serializable 
{
	
	private List entries = new ArrayList();
	
	public void addSet(String itemId, Set set)
	{
		// HashMap.put replaces any set already stored for the same item id.
		itemSets.put(itemId,set);
	}
	
	public long getVersion()
	{
		return version;
	}
	
	public String getName()
	{
		return name;
	}
	
	public List getEntries()
	{
		return entries;
	}
	
	public Map getItemSets()
	{
		return itemSets;
	}
	private Map itemSets = new HashMap();
	private long version = 0;
	private String name;
	
	public void setVersion(long version)
	{
		this.version = version;
	}
	public void setName(String name)
	{
		this.name = name;
	}

}
