package com.jalvavio.BL;

/**
 * Built by {@link Document} for one customer and cached there.
 */
public class UomMultiplyValidator {
	private final String customerId;

	public UomMultiplyValidator(String customerId) {
		this.customerId = customerId;
	}
}
