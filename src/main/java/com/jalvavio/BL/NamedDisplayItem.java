/*
 * Lets any named sortable item supply its name as the display text for UI callbacks.
 */
package com.jalvavio.BL;

import app.callbacks.DisplayMemberProvider;

public abstract class NamedDisplayItem extends Sorter implements DisplayMemberProvider {
	public NamedDisplayItem(String theName) {
		super(theName);
	}
	
	@Override
	public String GetDisplayMember() {
		return name;
	}
}
