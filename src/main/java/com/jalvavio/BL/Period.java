/*
 * Holds a date range whose ends may each be null and classifies it by which ends are present and
 * whether they are in order. toString and IsDateInPeriod both call getValidationState first. Only
 * a Valid range is formatted or tested, so a half-filled or reversed range prints as an empty
 * string and contains no date.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.DateTimeUtils;

import java.util.Date;

public class Period extends SerializableObject {

	private static final long serialVersionUID = 1L;
	private Date m_FromDate;
	private Date m_ToDate;
	
	public Period(Date i_FromDate, Date i_ToDate) {
		m_FromDate = i_FromDate;
		m_ToDate = i_ToDate;
	}

	/**
	 * Copies the references, so both periods share the same Date objects, and a null source
	 * throws.
	 */
	public Period(Period in_Period) {
		m_FromDate = in_Period.getFromDate();
		m_ToDate = in_Period.getToDate();
	}
	public Period() {
		m_FromDate = null;
		m_ToDate = null;
	}

	public Date getFromDate() {
		return m_FromDate;
	}
	
	public Date getToDate() {
		return m_ToDate;
	}

	public void setFromDate(Date i_FromDate) {
		m_FromDate = i_FromDate;
	}
	
	public void setToDate(Date i_ToDate) {
		m_ToDate = i_ToDate;
	}
	
	/**
	 * The checks run in this order, so a range with both ends null reports NoDates rather than
	 * FromDateMissing. Equal start and end dates pass the last check and count as Valid.
	 */
	public eValidationState getValidationState() {
		if (m_FromDate == null && m_ToDate == null)
			return eValidationState.NoDates;
		if (m_FromDate == null)
			return eValidationState.FromDateMissing;
		if (m_ToDate == null)
			return eValidationState.ToDateMissing;
		if (m_FromDate.compareTo(m_ToDate) > 0)
			return eValidationState.StartDateGreaterThenEndDate;

		return eValidationState.Valid;
	}

	@Override
	public String toString() {
		String toReturn = "";
		if (getValidationState() == eValidationState.Valid)
			toReturn = DateTimeUtils.Converter.ConvertDateToStringWithSystemFormat(m_FromDate) + " - " + DateTimeUtils.Converter.ConvertDateToStringWithSystemFormat(m_ToDate);
		return toReturn;
	}
	
	/**
	 * Returns false without comparing when the range is not Valid or the date is null. Otherwise
	 * both day differences must be zero or more.
	 */
	public boolean IsDateInPeriod(Date i_Date)
	{
		boolean res = false;
		if (getValidationState() == eValidationState.Valid && i_Date != null)
			res = (DateTimeUtils.GetDateDifferenceInDays(i_Date, getFromDate()) >= 0) && (DateTimeUtils.GetDateDifferenceInDays(getToDate(), i_Date) >= 0);
		return res;
	}

	public enum eValidationState {
		Valid,
		FromDateMissing,
		ToDateMissing,
		NoDates,
		StartDateGreaterThenEndDate	
	}
	
}
