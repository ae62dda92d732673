/*
 * Checks a chosen supply date and, on failure, leaves the reason in message for getMessage.
 * IsValid rejects a null date and a date before today. When mandatory checking is on and a list is
 * given, it also rejects dates missing from that list. Last it scans a file of non-working days,
 * opened once in the constructor; each call rewinds it, and closeRaf must be called when the
 * validator is no longer used.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.Interfaces.IValidator;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.FilesFunctions;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SupplyDateValidator implements IValidator {

	private List<String> MandatoryDates;
	private String message;
	private Context m_Context;
	private RandomAccessFile raf = null;
	private boolean CheckMandatory;
	private final boolean m_IsSupplyDateRequestApprovalFromManagerMode;
	
	public SupplyDateValidator(Context context,String filePath,List<String> mandatoryDates,boolean checkMandatory
			,boolean isSupplyDateRequestApprovalFromManagerMode) {
		m_IsSupplyDateRequestApprovalFromManagerMode = isSupplyDateRequestApprovalFromManagerMode;
		MandatoryDates = mandatoryDates;
		CheckMandatory = checkMandatory;
		m_Context = context;
		// Starts as the non-working-day text, so a rejected null date, which does not set a
		// message, reports this or the previous reason.
		message = context.getString(R.string.NonWorkingDay);
		raf = FilesFunctions.OpenRAF(filePath); 
	}

	public void closeRaf(){
		FilesFunctions.closeRAF(raf);
	}
	
	@Override
	public String getMessage() {
		return message;
	}

	@Override
	public boolean IsValid(Object value) {
		Date supplyDate = (Date)value;
		if(supplyDate == null){
			
			return false;
		}
		
		// check date < today
		Date today = Calendar.getInstance().getTime();
		if(DateTimeUtils.GetDateDifferenceInDays(supplyDate, today) < 0){
			message = m_Context.getString(R.string.PastDate);
			return false;
		}
		
		if(CheckMandatory){
			// Mandatory dates are compared as text, so the list must use the same fullDatePattern
			// format; a null list skips this check even when CheckMandatory is true.
			SimpleDateFormat format = new SimpleDateFormat(AppUtils.fullDatePattern());
			String supplyDateStr = format.format(supplyDate);
			if(MandatoryDates != null && !MandatoryDates.contains(supplyDateStr)){
				message = m_Context.getString(R.string.mustselectsupplydate);
				return false;
			}
		}
		
		try {

			boolean isFirstIteration = true;
			// Rewinding first lets the same validator check several dates in a row.
			FilesFunctions.returnRandomAccessFileToTheBeginning(raf);
			
			// each line starts with a yyyyMMdd non-working date
			while (true) {
				String sLineInput = FilesFunctions.readFromFile(raf);

				// Reaching the end of the file without a match means the date is a working day.
				if (sLineInput == null)
					return true;
				if (isFirstIteration) {
					// the first line has a 3-character prefix before the date
					sLineInput = sLineInput.substring(3);
					isFirstIteration = false;
				}
				// Characters 0–3 are the year, 4–5 the month and 6–7 the day. java.util.Date takes
				// the year minus 1900 and a month counted from 0, hence the two offsets.
				int year = Integer.parseInt(sLineInput.substring(0, 4));
				int month = Integer.parseInt(sLineInput.substring(4, 6));
				int day = Integer.parseInt(sLineInput.substring(6, 8));
				int diff = DateTimeUtils.GetDateDifferenceInDays(supplyDate,
						new Date(year - 1900, month - 1, day));
				// Using the same sign as the past-date check, a negative difference means the
				// supply date comes before this listed day. The scan stops there, which assumes
				// the file lists its days in ascending order.
				if(diff < 0){
					break;
				}else if (diff == 0) {
					message = m_Context.getString(R.string.NonWorkingDay);
					return false;
				}

			}
		} catch (Exception e) {
			// Any read or parse error ends the scan and accepts the date.
			return true;
		}
		return true;
	}

}
