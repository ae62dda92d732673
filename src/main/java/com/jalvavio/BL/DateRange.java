/*
 * Holds an optional from/to pair of dates and classifies it through getStatus. The range test and
 * the text form act only when both dates are set and from is not after to.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.DateUtils;

import java.util.Date;

public class DateRange extends SerializableBase {
	private Date from;
	private Date to;
	
	public enum RangeStatus {
		Valid,
		FromDateMissing,
		ToDateMissing,
		NoDates,
		StartDateGreaterThenEndDate,
	}
	
	public DateRange(Date from, Date to) {
		
		this.from = from;
		this.to = to;
	}
	
	public boolean isDateInRange(Date date){
		// A range with a missing date, reversed dates or a null argument matches no date.
		if(getStatus() != RangeStatus.Valid || date == null )
		{
			return false;
		}
		
		return  DateUtils.daysBetween(date, getFrom()) >= 0 && DateUtils.daysBetween(getTo(), date) >= 0;
	}
	
	public Date getFrom() {
		return from;
	}
	public Date getTo() {
		return to;
	}

	public RangeStatus getStatus()
	{
		// The checks run in order, so two null dates give NoDates rather than FromDateMissing.
		// Equal dates count as Valid.
		if (from == null && to == null)
			return RangeStatus.NoDates;
		else if (from == null)
			return RangeStatus.FromDateMissing;
		else if (to == null)
			return RangeStatus.ToDateMissing;
		else if (from.compareTo(to) > 0)
			return RangeStatus.StartDateGreaterThenEndDate;
		else
			return RangeStatus.Valid;
	}
	
	public void setFrom(Date from) {
		this.from = from;
	}
	
	public void setTo(Date to) {
		this.to = to;
	}	
	
	@Override
	public String toString()
	{
		if (getStatus() == RangeStatus.Valid)
			return DateUtils.DateFormatter.formatShort(from) + " - " + DateUtils.DateFormatter.formatShort(to);
		else
			return "";
	}

	/**
	 * Copies the Date references, so the copy and source share the same mutable Date objects.
	 */
	public DateRange(DateRange source) {
		from = source.getFrom();
		to = source.getTo();
	}

	public DateRange() {

		from = null;
		to = null;
	}


}
