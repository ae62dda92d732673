/*
 * Serializable wrapper that returns a fixed string as its display member, for lists built on
 * DisplayMemberProvider.
 */
package com.jalvavio.BL;

import app.callbacks.DisplayMemberProvider;

import java.io.Serializable;

public class DisplayMemberItem implements DisplayMemberProvider, Serializable {
	private String displayMember;

	public DisplayMemberItem(String displayMember) {
		this.displayMember = displayMember;
	}

	@Override
	public String GetDisplayMember() {
		return displayMember;
	}

}
