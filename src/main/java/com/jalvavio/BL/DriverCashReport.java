/*
 * Plain holder for one driver cash report line. TypeId, Name, Value and the report type are read
 * from a data file, and DriverCount holds the driver's entered count, which is saved separately.
 */
package com.jalvavio.BL;

public class DriverCashReport {

	public enum eDriverCashReportType
	{
		CountQuantity,
		CountValue	
	}
	
	public String getTypeId() {
		return m_TypeId;
	}

	public void setTypeId(String i_TypeId) {
		this.m_TypeId = i_TypeId;
	}

	public String getName() {
		return m_Name;
	}

	public void setName(String i_Name) {
		this.m_Name = i_Name;
	}

	public double getValue() {
		return m_Value;
	}

	public void setValue(double i_Value) {
		this.m_Value = i_Value;
	}

	public eDriverCashReportType getDriverCashReportType() {
		return m_DriverCashReportType;
	}

	public void setDriverCashReportType(eDriverCashReportType i_DriverCashReportType) {
		this.m_DriverCashReportType = i_DriverCashReportType;
	}

	public double getDriverCount() {
		return m_DriverCount;
	}

	public void setDriverCount(double i_DriverCount) {
		this.m_DriverCount = i_DriverCount;
	}

	private String m_TypeId;
	private String m_Name;
	private double m_Value;
	/**
	 * Stored as a double, so a count of 3 is written to the database as "3.0".
	 */
	private double m_DriverCount;
	private eDriverCashReportType m_DriverCashReportType;
}
