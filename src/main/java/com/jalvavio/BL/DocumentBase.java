package com.jalvavio.BL;

/**
 * The same base as BaseDocument, under the name some documents and their callers use. It also
 * holds the members whose names the legacy documents (ADocument, also a BaseDocument) use for
 * something else, such as getTotalAmount.
 */
public abstract class DocumentBase extends BaseDocument {

	public DocumentBase(String customerId, String docTypeId, String visitGuid) {
		super(customerId, docTypeId, visitGuid);
	}

	public abstract double getTotalAmount();

	/**
	 * The total a document starts from: its total amount.
	 */
	protected double getDefaultTotal() {
		return getTotalAmount();
	}

	public Customer getCustomer() {
		return customer;
	}
}
