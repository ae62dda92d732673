/*
 * Derives a short approval code from customer, document type, approval type and a time stamp whose
 * minutes are floored to tens, so the same inputs inside one ten-minute block give the same code;
 * a letter picked from the weekday's occurrence in the month is prefixed.
 */
package com.jalvavio.BL;

import java.util.Calendar;
import java.util.Date;

public class AskiPassLogic
{

	public static String GenerateApprovalCode(String customer, String docType, eDocumentApprovalType approvalType, Date currentDateTime)
	{
		String temp = customer.toLowerCase() + docType.toLowerCase() + Integer.toString(approvalType.ordinal()) + getFormattedDate(currentDateTime);

		temp = Integer.toString(Math.abs(temp.hashCode()));

		// Hash digit strings longer than eight are cut to seven, e.g. 1234567890 becomes 1234567.
		if (temp.length() > 8)
			temp = temp.substring(0, 7);

		Calendar cal = Calendar.getInstance();
		cal.setTime(currentDateTime);
		int weekInMonth = cal.get(Calendar.DAY_OF_WEEK_IN_MONTH);
		// A second or fourth occurrence gives "a", a third "t", a fifth "w" and a first "g".
		if (weekInMonth % 2 == 0)
			temp = "a" + temp;
		else if (weekInMonth % 3 == 0)
			temp = "t" + temp;
		else if (weekInMonth % 5 == 0)
			temp = "w" + temp;
		else
			temp = "g" + temp;
		return temp;

	}

	private static String getFormattedDate(final Date date)
	{
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int month = cal.get(Calendar.MONTH) + 1;
		int year = cal.get(Calendar.YEAR);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int hour = cal.get(Calendar.HOUR);
		int minutes = (cal.get(Calendar.MINUTE) / 10) * 10;

		return String.format("%d%d%d%d%d", year, month, minutes, day, hour, minutes);
	}

	public enum eDocumentApprovalType
	{
		MinimumOrder, SupplyDate
	}

}
