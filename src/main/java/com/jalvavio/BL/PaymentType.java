package com.jalvavio.BL;

/**
 * The payment kinds a payment screen can offer. Each flag is the bit of the kind in a payment-mode
 * mask (the customer's and document type's PaymentTypeAllowed): 1 cash, 2 check, 4 credit,
 * 8 credit transaction, 0x10 bank transfer, 0x20 payment card.
 */
public enum PaymentType {
	CASH(1), CHECK(2), CREDIT(4), CREDIT_TRANSACTION(8), BANK_TRANSFER(0x10), PAYMENT_CARD(0x20);

	private final int flag;

	private PaymentType(int flag) {
		this.flag = flag;
	}

	public int getFlag() {
		return flag;
	}
}
