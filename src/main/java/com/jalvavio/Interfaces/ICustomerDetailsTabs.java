/*
 * Tab contract: save the entered values and switch edit mode on or off.
 */
package com.jalvavio.Interfaces;

public interface ICustomerDetailsTabs {

	public void saveValues();

	void setEditMode(boolean m);

}
