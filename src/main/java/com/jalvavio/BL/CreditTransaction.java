/*
 * A credit card payment line: APaymentLine keeps the amount, this class adds the number of credit
 * payments, and it always reports the payment type as Credit.
 */
package com.jalvavio.BL;

public class CreditTransaction extends APaymentLine {
	
	private static final long serialVersionUID = 1L;
	private int creditPayments;
	
	public CreditTransaction(double amount, int creditPayments) {
		super(amount);
		this.creditPayments = creditPayments;
	}
	
	public int getCreditPayments() {
		return creditPayments;
	}
	
	@Override
	public ePaymentType getPaymentType() {
		return APaymentLine.ePaymentType.Credit;
	}
}
