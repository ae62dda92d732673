/*
 * Generic validator: IsValid checks a value of type T, and getMessage returns the related text.
 */
package com.jalvavio.Interfaces;

public interface ITypeValidator<T>
{
	boolean IsValid(T value);

	String getMessage();
}
