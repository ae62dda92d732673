/*
 * Holds one document header as strings taken from a row array, plus a read-only flag supplied by
 * the caller; HeaderColumn fixes the array position of each field.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class DocumentSummary implements Serializable {
	
	/**
	 * Each constant's ordinal is the index read from the row, so this order must match the row
	 * layout, and the row needs at least ten entries.
	 */
	public static enum HeaderColumn{
		CustomerID,	
		HeaderID,
		DocumentID,
		TotalDocument,
		ReferenceID,
		Comment,
		DocumentDate,
		SupplyDate,
		StatusID,
		StatusDesc
	}

	private String customerId;
	private String headerId;
	private String documentId;
	private String totalDocument;
	private String referenceId;
	private String comment;
	private String documentDate;
	private String supplyDate;
	private String statusId;
	private String statusDesc;
	
	private boolean readOnly = false;

	public DocumentSummary(String[] readerRow, boolean readOnly) {
		customerId = readerRow[HeaderColumn.CustomerID.ordinal()];
		headerId = readerRow[HeaderColumn.HeaderID.ordinal()];
		documentId = readerRow[HeaderColumn.DocumentID.ordinal()];
		totalDocument = readerRow[HeaderColumn.TotalDocument.ordinal()];
		referenceId = readerRow[HeaderColumn.ReferenceID.ordinal()];
		// Only the comment is trimmed, so it must not be null; the other fields are stored as
		// given.
		this.comment = readerRow[HeaderColumn.Comment.ordinal()].trim();
		this.documentDate = readerRow[HeaderColumn.DocumentDate.ordinal()];
		this.supplyDate = readerRow[HeaderColumn.SupplyDate.ordinal()];
		this.statusId = readerRow[HeaderColumn.StatusID.ordinal()];
		this.statusDesc = readerRow[HeaderColumn.StatusDesc.ordinal()];
		this.readOnly = readOnly;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public String getComment() {
		return comment;
	}

	public String getDocumentId() {
		return documentId;
	}

	public String getHeaderId() {
		return headerId;
	}

	public String getReferenceId() {
		return referenceId;
	}

	public String getStatusDesc() {
		return statusDesc;
	}

	public String getStatusId() {
		return statusId;
	}

	public String getSupplyDate() {
		return supplyDate;
	}

	public String getTotalDocument() {
		return totalDocument;
	}
}
