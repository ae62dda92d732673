package com.jalvavio.BL;

/**
 * The same base as BaseDocument, under the name some documents and their callers use.
 */
public abstract class DocumentBase extends BaseDocument {

	protected DocumentBase() {
	}

	public DocumentBase(String customerId, String docTypeId, String visitGuid) {
		super(customerId, docTypeId, visitGuid);
	}
}
