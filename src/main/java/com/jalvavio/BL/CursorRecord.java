/*
 * Base for expandable-list groups whose fields come from a database cursor. Each constructor
 * passes an empty title to ExpandableGroup and then calls the subclass's loadFromCursor to fill
 * the name, description and amount fields. Search matching checks name and description, and the
 * shown text is the description.
 */
package com.jalvavio.BL;

import android.database.Cursor;

import java.util.List;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import app.callbacks.TextProvider;
import app.callbacks.StringContainsChecker;
import org.apache.commons.lang3.StringUtils;

public abstract class CursorRecord extends ExpandableGroup implements StringContainsChecker, TextProvider {
	protected abstract void loadFromCursor(Cursor c);

	@Override
	public boolean IsContainString(String lookFor) {
		// A null or empty query matches everything. Otherwise the query is lowercased and looked
		// up in the lowercased name, then in the lowercased description.
		if (lookFor == null || lookFor.length() == 0)
			return true;

		if (StringUtils.contains(StringUtils.lowerCase(name), lookFor.toLowerCase()))
			return true;
		if (StringUtils.contains(StringUtils.lowerCase(description), lookFor.toLowerCase()))
			return true;

		return false;
	}
	
	@Override
	public String getText() {
		return description;
	}

	public String name;
	public String description;
	public double orderedQty;
	public double freeQty;
	public double amount;
	public double discountAmount;
	public double netAmount;
	public double taxAmount;
	public double grossAmount;
	
	public CursorRecord(Cursor c, List subItems)
	{
		super("", subItems);
		// loadFromCursor runs while this constructor is still executing. Any field a subclass
		// declares with an initializer is set again after this call returns, so values
		// loadFromCursor put there are replaced.
		loadFromCursor(c);
	}

	public CursorRecord(Cursor c) {
		super("", null);
		loadFromCursor(c);
	}
}
