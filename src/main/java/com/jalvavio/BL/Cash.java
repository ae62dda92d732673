/*
 * A cash payment line that holds only the amount, passed to APaymentLine, and reports the Cash
 * payment type.
 */
package com.jalvavio.BL;

public class Cash extends APaymentLine
{
    private static final long serialVersionUID = 1L;

    public Cash(double amount)
    {
        super(amount);
    }

    @Override
    public ePaymentType getPaymentType()
    {
        return ePaymentType.Cash;
    }

}
