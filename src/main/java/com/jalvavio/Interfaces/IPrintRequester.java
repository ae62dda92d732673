/*
 * Extends PrintEndListener and adds its own parameterless OnEndPrint callback.
 */
package com.jalvavio.Interfaces;

import app.callbacks.PrintEndListener;

public interface IPrintRequester extends PrintEndListener
{
	void OnEndPrint();
}
