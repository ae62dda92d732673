/*
 * Holds one variance reason built from a CSV row, supplies the reason rows from the credit reason
 * list under a fixed filter, and turns any list of reasons into their display texts.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.IReason;
import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;
import java.util.List;

public class PODVarianceReason implements IReason, Serializable {

	public static String FILTER_MANUAL_VALIDATION = "11";
	private final String id;
	private final String text;
	private final int varianceType;
	private final boolean requirePassword;
	
	/**
	 * Fields 0 and 1 are indexed directly, so the row needs at least two entries; a password is
	 * required only when field 3 reads as 1.
	 */
	public PODVarianceReason(String[] items) {
		id = items[0];
		text = items[1];
		varianceType = AppUtils.getIntAt(items, 2);
		requirePassword = AppUtils.getIntAt(items, 3) == 1;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getText() {
		return text;
	}
	
	public int getVarianceType() {
		return varianceType;
	}

	public boolean isRequirePassword() {
		return requirePassword;
	}

	public static List<String[]> getReasonList() {
        return PODCreditReason.getCreditReasonList(true, FILTER_MANUAL_VALIDATION);
	}
	
	public static <T extends IReason> String[] getTexts(List<T> pODCreditTempList) {
		String[] arr = new String[pODCreditTempList.size()];
		int i=0;
		for (T pODVisitCredit : pODCreditTempList) 
			arr[i++] = pODVisitCredit.getText();
		return arr;
	}
}
