/*
 * Builds one approval request line from a row of strings indexed by the ordinals of
 * RequestLineColumn, parsing the numeric columns with AppUtils.parseDoubleSafeZero. The first
 * fourteen columns are read directly, while the last five are each read in their own try block so
 * a shorter row still builds. Approval is tracked in two separate fields, the approved flag and
 * the status, and isChecked needs both to agree.
 */
package com.jalvavio.BL;

import java.io.Serializable;

import com.jalvavio.BL.ApprovalRequest.ApprovalStatus;
import app.callbacks.ApprovalLine;
import app.callbacks.Checkable;
import com.jalvavio.Utilities.AppUtils;

public class RequestLineItem implements Serializable, Checkable, ApprovalLine, ItemRows.SelectableEntry {
	/**
	 * Constant order fixes the array positions: RequestUUID is 0, Price is 6, ExtraQtyUnits is 13
	 * and extendedComment is 18, so a full row has 19 entries. Reordering or inserting a constant
	 * shifts every column the constructor reads.
	 */
	public enum RequestLineColumn
	{
		RequestUUID,
		RequestLineUUID,
		ProductID,
		ProductName,
		BasePrice,
		Discount,
		Price,
		CaseQty,
		UnitQty,
		QtyPerCase,
		QtyDmgCases,
		QtyDmgUnits,
		ExtraQtyCases,
		ExtraQtyUnits,
		GM,
		GMPercent,
		Wac,
		MaxDiscount,
		extendedComment
	}
	
	private String requestUUID;
	private String requestLineUUID;
	private String productId;
	private String productName;
	private double basePrice;
	private double discount;
	private double price;
	private double caseQty;
	private double unitQty;
	private double qtyPerCase;
	private double qtyDmgCases;
	private double qtyDmgUnits;
	private double extraQtyCases;
	private double extraQtyUnits;
	private double gm;
	private double gmPercent;
	private double wac;
	private double maxDiscount;
	private String extendedComment;
	/**
	 * These start as an empty note, not approved and NotApproved, so isChecked returns false until
	 * both the flag and the status are set.
	 */
	private String note = "";
	private boolean approved = false;
	private ApprovalStatus status = ApprovalStatus.NotApproved;
	
	
	/**
	 * A row with fewer than 14 entries throws ArrayIndexOutOfBoundsException from one of the
	 * direct reads before the optional columns are reached.
	 */
	public RequestLineItem(String[] fields) {
		requestUUID = fields[RequestLineColumn.RequestUUID.ordinal()] ;
		requestLineUUID = fields[RequestLineColumn.RequestLineUUID.ordinal()] ;
		productId = fields[RequestLineColumn.ProductID.ordinal()] ;
		productName = fields[RequestLineColumn.ProductName.ordinal()] ;
		basePrice = AppUtils.parseDoubleSafeZero(fields[RequestLineColumn.BasePrice.ordinal()]) ;
		discount = AppUtils.parseDoubleSafeZero(fields[ RequestLineColumn.Discount.ordinal()]) ;
		price = AppUtils.parseDoubleSafeZero(fields[RequestLineColumn.Price.ordinal()]);
		caseQty = AppUtils.parseDoubleSafeZero(fields[RequestLineColumn.CaseQty.ordinal()]) ;
		unitQty = AppUtils.parseDoubleSafeZero(fields[RequestLineColumn.UnitQty.ordinal()]) ;
		qtyPerCase = AppUtils.parseDoubleSafeZero(fields[RequestLineColumn.QtyPerCase.ordinal()]) ;
		qtyDmgCases = AppUtils.parseDoubleSafeZero(fields[RequestLineColumn.QtyDmgCases.ordinal()]) ;
		qtyDmgUnits = AppUtils.parseDoubleSafeZero(fields[RequestLineColumn.QtyDmgUnits.ordinal()]);
		extraQtyCases = AppUtils.parseDoubleSafeZero(fields[RequestLineColumn.ExtraQtyCases.ordinal()]);
		extraQtyUnits = AppUtils.parseDoubleSafeZero(fields[RequestLineColumn.ExtraQtyUnits.ordinal()]);
		
		// The trailing columns are optional in older files
		try {
			// A missing column throws, and the empty catch leaves the field at its default (0, or
			// null for extendedComment). Separate try blocks keep the columns read before the
			// failing one. Any other exception from the call is swallowed in the same way.
			gm = AppUtils.parseDoubleSafeZero(fields[RequestLineColumn.GM.ordinal()]);
		} catch (Exception e) {
		}
		
		try {
			gmPercent = AppUtils.parseDoubleSafeZero(fields[RequestLineColumn.GMPercent.ordinal()]);
		} catch (Exception e) {
		}
		
		try {
			wac = AppUtils.parseDoubleSafeZero(fields[RequestLineColumn.Wac.ordinal()]);
		} catch (Exception e) {
		}
		
		try {
			maxDiscount = AppUtils.parseDoubleSafeZero(fields[RequestLineColumn.MaxDiscount.ordinal()]);
		} catch (Exception e) {
		}
		try {
			extendedComment = fields[RequestLineColumn.extendedComment.ordinal()];
		} catch (Exception e) {
		}
	}

	public void setGm(double gm) {
		this.gm = gm;
	}

	public void setGmPercent(double gmPercent) {
		this.gmPercent = gmPercent;
	}

	public void setStatus(ApprovalStatus status) {
		this.status = status;
	}

	public void setWac(double wac) {
		this.wac = wac;
	}

	@Override
	public boolean isChecked() {
		// True only when the status is Approved and the approved flag is set. Either one alone,
		// e.g. status Approved with the flag false, gives false.
		return getStatus() == ApprovalStatus.Approved && isApproved();
	}
	
	public boolean isApproved() {
		return approved;
	}
	
	public double getBasePrice() {
		return basePrice;
	}
	
	public double getCaseQty() {
		return caseQty;
	}
	
	public String getNote() {
		return note;
	}

	public double getDiscount() {
		return discount;
	}

	public String getExtendedComment() {
		return extendedComment;
	}

	public double getExtraQtyCases() {
		return extraQtyCases;
	}

	public double getExtraQtyUnits() {
		return extraQtyUnits;
	}

	public double getGm() {
		return gm;
	}

	public double getGmPercent() {
		return gmPercent;
	}

	public double getMaxDiscount() {
		return maxDiscount;
	}

	public double getPrice() {
		return price;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public double getQtyDmgCases() {
		return qtyDmgCases;
	}

	public double getQtyDmgUnits() {
		return qtyDmgUnits;
	}

	public double getQtyPerCase() {
		return qtyPerCase;
	}

	public String getRequestLineUUID() {
		return requestLineUUID;
	}

	public ApprovalStatus getStatus() {
		return status;
	}

	public double getUnitQty() {
		return unitQty;
	}

	public double getWac() {
		return wac;
	}

	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * Changes only the flag; status is set separately through setStatus.
	 */
	public void setApproved(boolean approved) {
		this.approved = approved;
	}
}
