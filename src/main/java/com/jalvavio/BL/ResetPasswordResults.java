/*
 * Carries two public strings, a result and an error, set by the constructor.
 */
package com.jalvavio.BL;

public class ResetPasswordResults
{
	public String Result;
	public String Error;
	
	public ResetPasswordResults(String result, String error)
	{
		Result = result;
		Error = error;
	}
}
