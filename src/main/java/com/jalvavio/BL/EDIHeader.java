/*
 * Holds one EDI document header taken from a row of string fields, with an approval flag supplied
 * by the caller; values are only read back after construction.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class EDIHeader implements Serializable{
	private static final long serialVersionUID = 1L;
	private String CustomerID;
	private String HeaderID;
	private String DocumentID;
	private String TotalDocument;
	private String ReferenceID;
	private String Comment;
	private String DocumentDate;
	private String SupplyDate;
	private String StatusID;
	private String StatusDesc;
	private boolean IsApproved = false;
	
	
	/**
	 * Constant order is the column order of a header row: each ordinal is the index the
	 * constructor reads, CustomerID at 0 through StatusDesc at 9.
	 */
	public enum eEDIHeader
	{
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
	/**
	 * Needs at least ten fields, or indexing throws ArrayIndexOutOfBoundsException. Only Comment
	 * is trimmed, and a null there throws NullPointerException; the other fields are stored as
	 * given.
	 */
	public EDIHeader(String[] lineData,boolean approved)
	{
		CustomerID     = lineData[eEDIHeader.CustomerID.ordinal()];
		HeaderID       = lineData[eEDIHeader.HeaderID.ordinal()];
		DocumentID     = lineData[eEDIHeader.DocumentID.ordinal()];
		TotalDocument  = lineData[eEDIHeader.TotalDocument.ordinal()];
		ReferenceID    = lineData[eEDIHeader.ReferenceID.ordinal()];
		Comment        = lineData[eEDIHeader.Comment.ordinal()].trim();
		DocumentDate   = lineData[eEDIHeader.DocumentDate.ordinal()];
		SupplyDate     = lineData[eEDIHeader.SupplyDate.ordinal()];
		StatusID       = lineData[eEDIHeader.StatusID.ordinal()];
		StatusDesc     = lineData[eEDIHeader.StatusDesc.ordinal()];
		IsApproved     = approved;
	}
	public String getCustomerID() {
		return CustomerID;
	}
	public String getHeaderID() {
		return HeaderID;
	}
	public String getDocumentID() {
		return DocumentID;
	}
	public String getTotalDocument() {
		return TotalDocument;
	}
	public String getReferenceID() {
		return ReferenceID;
	}
	public String getComment() {
		return Comment;
	}
	public String getDocumentDate() {
		return DocumentDate;
	}
	public String getSupplyDate() {
		return SupplyDate;
	}
	public String getStatusID() {
		return StatusID;
	}
	public String getStatusDesc() {
		return StatusDesc;
	}
	public boolean IsApproved() {
		return IsApproved;
	}
	
}
