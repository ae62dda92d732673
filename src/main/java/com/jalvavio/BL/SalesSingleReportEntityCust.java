package com.jalvavio.BL;

/**
 * Customer-level report row: one document header of a customer, with the header id and the
 * document type it was saved under.
 */
public class SalesSingleReportEntityCust extends SalesSingleReportEntity {

	private String headerID;
	private String docTypeId;

	public SalesSingleReportEntityCust() {
		super();
	}

	public String getHeaderID() {
		return headerID;
	}

	public void setHeaderID(String headerID) {
		this.headerID = headerID;
	}

	public String getDocTypeId() {
		return docTypeId;
	}

	public void setDocTypeId(String docTypeId) {
		this.docTypeId = docTypeId;
	}

	@Override
	public String getDataToFormat() {
		return headerID;
	}
}
