/*
 * Holds one selectable entry with public fields set by the constructor. lineIndex is boxed from
 * the int argument.
 */
package com.jalvavio.BL;

public class SelectionItem {
	
	public Integer lineIndex = null;
	public String label = null;
	public String code = null;
	public int count = 0;
	
	public SelectionItem(int lineIndex, String label, String code, int count)
	{
		this.lineIndex = lineIndex;
		this.label = label;
		this.code  = code;
		this.count = count;
	}

}
