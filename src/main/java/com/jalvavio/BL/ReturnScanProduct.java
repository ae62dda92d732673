package com.jalvavio.BL;

import java.io.Serializable;
import java.util.Date;

/**
 * One product expected back from a customer: barcode, sheet date, product id, the limit for
 * regular units, and the rejection code applied to extra units.
 */
public class ReturnScanProduct  implements Serializable 
{

	private String m_ProductId;
	private String m_Barcode;
	private Date m_SheetDate;
	private int m_Quantity;
	/**
	 * 0 when the file row has no rejection code.
	 */
	private int rejectionCode;
	
	/**
	 * @return the productId
	 */
	public String getProductId() {
		return m_ProductId;
	}
	/**
	 * @param i_ProductId the productId to set
	 */
	public void setProductId(String i_ProductId) {
		this.m_ProductId = i_ProductId;
	}
	/**
	 * @return the barcode
	 */
	public String getBarcode() {
		return m_Barcode;
	}
	/**
	 * @param i_Barcode the barcode to set
	 */
	public void setBarcode(String i_Barcode) {
		this.m_Barcode = i_Barcode;
	}
	
	/**
	 * @return the sheetDate
	 */
	public Date getSheetDate() {
		return m_SheetDate;
	}
	/**
	 * @param i_SheetDate the sheetDate to set
	 */
	public void setSheetDate(Date i_SheetDate) {
		this.m_SheetDate = i_SheetDate;
	}
	/**
	 * @return the quantity
	 */
	public int getQuantity() {
		return m_Quantity;
	}
	/**
	 * @param i_Quantity the quantity to set
	 */
	public void setQuantity(int i_Quantity) {
		this.m_Quantity = i_Quantity;
	}
	/**
	 * @return the rejectionCode
	 */
	public int getRejectionCode() {
		return rejectionCode;
	}
	/**
	 * @param rejectionCode the rejectionCode to set
	 */
	public void setRejectionCode(int rejectionCode) {
		this.rejectionCode = rejectionCode;
	}
}
