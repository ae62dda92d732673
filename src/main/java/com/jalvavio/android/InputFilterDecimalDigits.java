/*
 * Rejects an edit unless the text it would produce is empty or a number with at most decimalDigits
 * integer digits and fractionDigits decimals; on rejection, an optional callback runs.
 */
package com.jalvavio.android;

import android.text.InputFilter;
import android.text.Spanned;

import com.jalvavio.Interfaces.IPerformAction;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputFilterDecimalDigits implements InputFilter {
	
	private Pattern m_pattern;
	private IPerformAction m_performAction = null;

	public InputFilterDecimalDigits(int decimalDigits, int fractionDigits) {
		// With (3, 2), "123.45", "12." and "" pass, while "1234" and "1.234" are rejected.
		m_pattern = Pattern.compile("^$|((^\\d)(\\d{0,"+(decimalDigits-1)+"})((\\.\\d{0,"+fractionDigits+"})?))");
	}
	
	public InputFilterDecimalDigits(int decimalDigits, int fractionDigits, IPerformAction performAction) {
		m_performAction = performAction;
		m_pattern = Pattern.compile("^$|((^\\d)(\\d{0,"+(decimalDigits-1)+"})((\\.\\d{0,"+fractionDigits+"})?))");
	}
	
	public InputFilterDecimalDigits(int decimalDigits, int fractionDigits, IPerformAction performAction, boolean isNegativeAllowd) {
		if (isNegativeAllowd)
		{
			m_performAction = performAction;
			// Also accepts a leading + or -, either on its own or before the digits, so "-" and
			// "-12.5" pass.
			m_pattern = Pattern.compile("^$|((^(\\d|((\\+|\\-)((\\d)?))))(\\d{0,"+(decimalDigits-1)+"})((\\.\\d{0,"+fractionDigits+"})?))");
		}
		else
		{
			m_performAction = performAction;
			m_pattern = Pattern.compile("^$|((^\\d)(\\d{0,"+(decimalDigits-1)+"})((\\.\\d{0,"+fractionDigits+"})?))");
		}
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		// The text is checked as it would read with the new input replacing dstart to dend.
		String matchString = dest.subSequence(0, dstart)+source.subSequence(start, end).toString()+dest.subSequence(dend, dest.length());
		Matcher m = m_pattern.matcher(matchString);
		if(!m.matches())
		{
			if(m_performAction != null)
			{
				try 
				{
					m_performAction.performAction();
				} 
				catch (Exception e) 
				{
					
				}	
			}
			
			// Returning "" drops the typed input, while returning null keeps it; any exception
			// thrown by the callback is swallowed.
			return "";
		}
		
		return null;
	}
}
