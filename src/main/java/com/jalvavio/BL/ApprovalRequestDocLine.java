/*
 * Parses one approval request line from a token array into prices, quantities and margin figures,
 * reading each field at its eApprovalRequestDocLine position. A new line starts as NotApproved,
 * not exceeded and with an empty comment. Callers then set the response status, comment and
 * exceeded flag. IsChecked reports the line as checked only when it is both approved and exceeded.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.ICheckableRecord;
import com.jalvavio.Interfaces.IManagerApproval;
import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;

public class ApprovalRequestDocLine implements Serializable,ICheckableRecord, IManagerApproval {
	
	/**
	 * The constant order sets token positions, from RequestUUID at 0 through ExtraQtyUnits at 13
	 * and MaxDiscount at 17; changing the order changes what every field reads.
	 */
	public enum eApprovalRequestDocLine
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
		MaxDiscount
	}

	private static final long serialVersionUID = 1L;
	private String m_RequestUUID;
	private String m_RequestLineUUID;
	private String m_ProductID;
	private String m_ProductName;
	private double m_BasePrice;
	private double m_Discount;
	private double m_Price;
	private double m_CaseQty;
	private double m_UnitQty;
	private double m_QtyPerCase;
	private double m_QtyDmgCases;
	private double m_QtyDmgUnits;
	private double m_ExtraQtyCases;
	private double m_ExtraQtyUnits;
	/**
	 * Unlike most fields, GM, GMPercent and Wac also have setters, so they can change after
	 * construction.
	 */
	private double GM;

	public void setGM(double GM) {
		this.GM = GM;
	}

	public double getGM() {
		return GM;
	}

	public void setGMPercent(double GMPercent) {
		this.GMPercent = GMPercent;
	}

	public void setWac(double wac) {
		Wac = wac;
	}

	private double GMPercent;

	public double getGMPercent() {
		return GMPercent;
	}

	public double getWac() {
		return Wac;
	}

	private double Wac;
	private boolean m_IsExceeded;
	private String m_Comment;
	private ApprovalRequestManager.eApprovalResponseStatus m_ResponseStatus;
	private double m_MaxDiscount;

	/**
	 * Tokens 0 to 13 must exist or the constructor throws; tokens 14 to 17 are optional.
	 */
	public ApprovalRequestDocLine(String[] lineTokens) {
		super();
		m_Comment = "";
		m_IsExceeded = false;
		m_ResponseStatus = ApprovalRequestManager.eApprovalResponseStatus.NotApproved;
		m_RequestUUID = lineTokens[eApprovalRequestDocLine.RequestUUID.ordinal()];
		m_RequestLineUUID = lineTokens[eApprovalRequestDocLine.RequestLineUUID.ordinal()];
		m_ProductID = lineTokens[eApprovalRequestDocLine.ProductID.ordinal()];
		m_ProductName = lineTokens[eApprovalRequestDocLine.ProductName.ordinal()];
		m_BasePrice = AppUtils.parseDoubleSafeZero(lineTokens[eApprovalRequestDocLine.BasePrice.ordinal()]);
		m_Discount = AppUtils.parseDoubleSafeZero(lineTokens[eApprovalRequestDocLine.Discount.ordinal()]);
		m_Price = AppUtils.parseDoubleSafeZero(lineTokens[eApprovalRequestDocLine.Price.ordinal()]);

		m_CaseQty = AppUtils.parseDoubleSafeZero(lineTokens[eApprovalRequestDocLine.CaseQty.ordinal()]);
		m_UnitQty = AppUtils.parseDoubleSafeZero(lineTokens[eApprovalRequestDocLine.UnitQty.ordinal()]);
		m_QtyPerCase = AppUtils.parseDoubleSafeZero(lineTokens[eApprovalRequestDocLine.QtyPerCase.ordinal()]);
		
		m_QtyDmgCases = AppUtils.parseDoubleSafeZero(lineTokens[eApprovalRequestDocLine.QtyDmgCases.ordinal()]);
		m_QtyDmgUnits = AppUtils.parseDoubleSafeZero(lineTokens[eApprovalRequestDocLine.QtyDmgUnits.ordinal()]);

		m_ExtraQtyCases = AppUtils.parseDoubleSafeZero(lineTokens[eApprovalRequestDocLine.ExtraQtyCases.ordinal()]);
		m_ExtraQtyUnits = AppUtils.parseDoubleSafeZero(lineTokens[eApprovalRequestDocLine.ExtraQtyUnits.ordinal()]);


		// Each optional field has its own try, so a 15-token line still gets GM while GMPercent,
		// Wac and MaxDiscount keep 0.0.
		try {
			GM  = AppUtils.parseDoubleSafeZero(lineTokens[eApprovalRequestDocLine.GM.ordinal()]);
		}catch(Exception e)
		{
		}

		try {
			GMPercent  =AppUtils.parseDoubleSafeZero(lineTokens[eApprovalRequestDocLine.GMPercent.ordinal()]);
		}catch(Exception e)
		{
		}

		try {
			Wac = AppUtils.parseDoubleSafeZero(lineTokens[eApprovalRequestDocLine.Wac.ordinal()]);
		}catch(Exception e)
		{
		}

		try {
			m_MaxDiscount = AppUtils.parseDoubleSafeZero(lineTokens[eApprovalRequestDocLine.MaxDiscount.ordinal()]);
		}catch(Exception e)
		{
		}
	}

	public String getRequestUUID() {
		return m_RequestUUID;
	}
	
	public String getRequestLineUUID() {
		return m_RequestLineUUID;
	}
	
	public String getProductID() {
		return m_ProductID;
	}
	
	public String getProductName() {
		return m_ProductName;
	}
	
	public double getBasePrice() {
		return m_BasePrice;
	}
		
	public double getDiscount() {
		return m_Discount;
	}
	
	public double getPrice() {
		return m_Price;
	}
	
	public double getCaseQty() {
		return m_CaseQty;
	}
	
	public double getUnitQty() {
		return m_UnitQty;
	}
	
	public double getQtyPerCase() {
		return m_QtyPerCase;
	}
	
	public double getQtyDmgCases() {
		return m_QtyDmgCases;
	}

	public double getQtyDmgUnits() {
		return m_QtyDmgUnits;
	}

	public double getExtraQtyCases() {
		return m_ExtraQtyCases;
	}
	
	public double getExtraQtyUnits() {
		return m_ExtraQtyUnits;
	}
	
	public boolean IsExceeded() {
		return m_IsExceeded;
	}
	
	public void setExceeded(boolean isExceeded) {
		m_IsExceeded = isExceeded;
	}
		
	public String getComment() {
		return m_Comment;
	}
	
	public void setComment(String comment) {
		m_Comment = comment;
	}
	
	public ApprovalRequestManager.eApprovalResponseStatus getResponseStatus() {
		return m_ResponseStatus;
	}
	
	public void setResponseStatus(ApprovalRequestManager.eApprovalResponseStatus responseStatus) {
		m_ResponseStatus = responseStatus;
	}

	/**
	 * For example, Approved with exceeded false gives false, and NotApproved with exceeded true
	 * also gives false.
	 */
	@Override
	public boolean IsChecked() {
		
		return getResponseStatus() == ApprovalRequestManager.eApprovalResponseStatus.Approved  && IsExceeded();
	}

	public double getMaxDiscount() {
		return m_MaxDiscount;
	}
}
