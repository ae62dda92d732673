/*
 * Immutable holder for a key, display text, group, count and sort order, all fixed by the
 * constructor and only read through getters.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class  ValueRecord implements Serializable
{
	private final String key;
	private final String text;
	private final String group;
	private final int count;
	private final int sortOrder;

	public ValueRecord(String key,String text, String group, int count,int sortOrder)
	{
		this.key = key;
		this.text = text;
		this.group = group;
		this.count = count;
		this.sortOrder = sortOrder;
	}

	public int getSortOrder()
	{
		return sortOrder;
	}

	public String getGroup()
	{
		return group;
	}

	public int getCount()
	{
		return count;
	}

	public String getText()
	{
		return text;
	}

	public String getKey()
	{
		return key;
	}
}
