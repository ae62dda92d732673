/*
 * Payment line base for kinds that carry a date, which each subclass supplies through GetDate.
 */
package com.jalvavio.BL;

import java.util.Date;

public abstract class APaymentLineWithDate extends APaymentLine
{
	private static final long serialVersionUID = 1L;

	public APaymentLineWithDate(double p_Amount)
	{
		super(p_Amount);
	}

	public abstract Date GetDate();
}
