/*
 * Supplies the string data that is to be formatted for database use.
 */
package com.jalvavio.Interfaces;

public interface IFormatListToDatabaseFormatString {

	public String getDataToFormat();
}
