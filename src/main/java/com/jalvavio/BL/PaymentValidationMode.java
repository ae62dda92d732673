/*
 * Carries the two results of PaymentsValidator.IsValid, the invalid-payment reason and the
 * date-exceeding condition. Both are fixed at construction and only readable afterwards.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class PaymentValidationMode implements Serializable {
	private PaymentsValidator.eInvalidPaymentReason m_InvalidPaymentReason;
	private PaymentsValidator.eAllowDateExceedingCondition m_eAllowDateExceedingCondition;

	public PaymentValidationMode(
			PaymentsValidator.eInvalidPaymentReason invalidPaymentReason,
			PaymentsValidator.eAllowDateExceedingCondition eAllowDateExceedingCondition) {
		super();
		m_InvalidPaymentReason = invalidPaymentReason;
		// The condition is null when IsValid skipped that grading or no level applied.
		m_eAllowDateExceedingCondition = eAllowDateExceedingCondition;
	}

	public PaymentsValidator.eInvalidPaymentReason getInvalidPaymentReason() {
		return m_InvalidPaymentReason;
	}

	public PaymentsValidator.eAllowDateExceedingCondition geteAllowDateExceedingCondition() {
		return m_eAllowDateExceedingCondition;
	}

	private static final long serialVersionUID = 1L;

}
