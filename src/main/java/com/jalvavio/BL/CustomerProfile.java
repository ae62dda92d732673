package com.jalvavio.BL;

/**
 * Built by {@link Document} for one customer and cached there.
 */
public class CustomerProfile {
	private final String customerId;

	public CustomerProfile(String customerId) {
		this.customerId = customerId;
	}
}
