package com.jalvavio.Interfaces;

public interface IPrintRequester 
{
	/**
	 * Single callback raised when printing ends.
	 */
	void OnEndPrint();
}
