/*
 * Pairs a lookup key with display text, returning the text from both GetDisplayMember and toString
 * so any list showing either gets the same label.
 */
package com.jalvavio.BL;

import app.callbacks.DisplayMemberProvider;

import java.io.Serializable;

public class KeyedDisplayItem implements DisplayMemberProvider ,Serializable
{

	private String key;
	private String displayText;
	
	@Override
	public String GetDisplayMember() {
		return getDisplayText();
	}

	public KeyedDisplayItem(String key, String displayText) {
		super();
		this.key = key;
		this.displayText = displayText;
	}

	public String getKey() {
		return key;
	}

	public String getDisplayText() {
		return displayText;
	}

	@Override
	public String toString() 
	{
		return getDisplayText();
	}

	
}
