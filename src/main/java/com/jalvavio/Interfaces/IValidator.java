/*
 * Untyped validator: IsValid accepts any Object, and getMessage returns the related text.
 */
package com.jalvavio.Interfaces;

public interface IValidator
{
	boolean IsValid(Object value);

	String getMessage();
}
