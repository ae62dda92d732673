/*
 * Named item with a selected flag that can be both read and set.
 */
package com.jalvavio.Interfaces;

public interface ISelectable {
	public boolean isSelected();

	public void setSelected(boolean isSelected);

	public String getName();

}
