/*
 * Keeps Checkable items in a visible list and moves filtered-out ones into pending. Each filter
 * call first returns pending items to the end of the visible list, so item order can change
 * between calls.
 */
package com.jalvavio.BL;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.callbacks.Checkable;

public class SplitList implements Serializable
{
	protected List items = null;


	protected List pending = null;

	public SplitList(List items)
	{
		this.items = items;
		pending = new ArrayList();
	}

	public SplitList(List items, boolean flag)
	{
		this.items = items;
		pending = new ArrayList();
	}

	/**
	 * With showValid false, every item is visible again. With true, only checked items stay.
	 */
	public void applyFilter(boolean showValid)
	{
		if (pending.size() > 0)
		{
			items.addAll(pending);
			pending.clear();
		}
		if (showValid)
		{
			for (Iterator iterator = items.iterator(); iterator.hasNext(); )
			{
				Checkable item = (Checkable) iterator.next();
				if (!item.isChecked())
				{
					pending.add(item);
					iterator.remove();
				}
			}

		}

	}

	/**
	 * Unchecked items, and any that isExcluded rejects, go to pending; subclasses may override
	 * isExcluded.
	 */
	public void filterByRules()
	{
		if (pending.size() > 0)
		{
			items.addAll(pending);
			pending.clear();
		}

		for (Iterator iterator = items.iterator(); iterator.hasNext(); )
		{
			Checkable item = (Checkable) iterator.next();
			if (!item.isChecked() || isExcluded(item))
			{
				pending.add(item);
				iterator.remove();
			}
		}
	}

	protected boolean isExcluded(Checkable item)
	{
		return false;
	}

	public List getItems()
	{
		return items;
	}

	/**
	 * Returns a new list with visible items first, then pending ones.
	 */
	public List getAllItems()
	{
		List res = new ArrayList();
		res.addAll(items);
		res.addAll(pending);
		return res;
	}


}
