/*
 * Abstract base for one row of a sales report, holding customer and document identifiers, dates
 * and monetary totals. The IsNegativeValues flag does not change stored amounts: the signed
 * getters flip their sign on read, while the setters and add work on the raw stored values.
 * Subclasses supply getDataToFormat from IFormatListToDatabaseFormatString.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.IFormatListToDatabaseFormatString;

public abstract class SalesSingleReportEntity implements IFormatListToDatabaseFormatString {
	private String custID;
	private String custName;
	private String reportID;
	private String reportDocType;
	private double reportValue;
	private double totalAmountWithoutVat = 0;
	private double vatAmount = 0;
	private String m_StartTime;
	private String m_DueDate;
	private double totalBrutoAmount = 0;
	private String reportCreationDate;
	private String IsCustCash;
	private boolean IsNegativeValues;
	/**
	 * Defaults to 0 until setReferenceType is called.
	 */
	private int referenceType = 0; 
	
	public String getCustID() {
		return custID;
	}
	public String getCustName() {
		return custName;
	}
	public String getReportID() {
		return reportID;
	}
	public String getReportDocType() {
		return reportDocType;
	}
	public double getReportValue() {
		// Signed view of the stored value: with IsNegativeValues set, a stored 150.0 is returned
		// as -150.0, while getReportValueUnsigned returns 150.0 either way.
		return (IsNegativeValues ? -1 : 1) * reportValue;
	}
	public double getReportValueUnsigned() {
		return reportValue;
	}
	public String getReportCreationDate() {
		return reportCreationDate;
	}
	public boolean IsCustCash() {
		
		// Any value other than "0" after trimming, such as "1" or "Y", counts as cash;
		// setIsCustCash must run first, since a null value fails on trim.
		return !IsCustCash.trim().equals("0");
	}
	public void setCustID(String custID) {
		this.custID = custID;
	}
	public void setCustName(String custName) {
		this.custName = custName;
	}
	public void setReportID(String reportID) {
		this.reportID = reportID;
	}
	public void setReportDocType(String reportDocType) {
		this.reportDocType = reportDocType;
	}
	public void setReportValue(double reportValue) {
		this.reportValue = reportValue;
	}
	public void setReportCreationDate(String reportCreationDate) {
		this.reportCreationDate = reportCreationDate;
	}
	public void setIsCustCash(String isCustCash) {
		this.IsCustCash = isCustCash;
	}
	
	public boolean isNegativeValues() {
		return IsNegativeValues;
	}
	
	public void setIsNegativeValues(boolean isNegativeValues) {
		IsNegativeValues = isNegativeValues;
	}
	public String getStartTime() {
		return m_StartTime;
	}
	public void setStartTime(String startTime) {
		m_StartTime = startTime;
	}
	public String getDueDate() {
		return m_DueDate;
	}
	public void setDueDate(String dueDate) {
		m_DueDate = dueDate;
	}
	public double getTotalAmountWithoutVat() {
		return (IsNegativeValues ? -1 : 1) * totalAmountWithoutVat;
	}
	public void setTotalAmountWithoutVat(double totalAmountWithoutVat) {
		this.totalAmountWithoutVat = totalAmountWithoutVat;
	}
	public double getVatAmount() {
		return (IsNegativeValues ? -1 : 1) * vatAmount;
	}
	public double getTotalBrutoAmount() {
		return (IsNegativeValues ? -1 : 1) * totalBrutoAmount;
	}
	public void setVatAmount(double vatAmount) {
		this.vatAmount = vatAmount;
	}
	public void setTotalBrutoAmount(double totalBrutoAmount) {
		this.totalBrutoAmount = totalBrutoAmount;
	}
	
	/**
	 * Sums the raw report value, amount without VAT and VAT amount of another row into this one,
	 * ignoring both rows' sign flags; totalBrutoAmount and the other fields are left as they are.
	 */
	public void add(SalesSingleReportEntity entity){
		reportValue+=entity.reportValue;
		totalAmountWithoutVat+=entity.totalAmountWithoutVat;
		vatAmount+=entity.vatAmount;
	}
	
	public int getReferenceType() {
		return referenceType;
	}
	
	public void setReferenceType(int referenceType) {
		this.referenceType = referenceType;
	}
}
