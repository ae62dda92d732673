/*
 * A yes/no question that keeps the answer and whether the selection was cancelled.
 */
package com.jalvavio.BL;

public class YesNoQuestion extends AQuestion
{

	public boolean IsCanceledSelection = false;

	public boolean Answer = false;

	public YesNoQuestion(String question)
	{
		super(question);
	}

	/**
	 * Maps true to 1 and false to 2, not 0.
	 */
	public int BooleanToNumber(boolean b)
	{
		return (b) ? 1 : 2;
	}

	private static final long serialVersionUID = 1L;

}
