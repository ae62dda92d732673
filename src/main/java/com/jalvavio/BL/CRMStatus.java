/*
 * Represents a CRM status identified by its IDOut. It is either built from given values or filled
 * by looking up that id in the CRM status data file. Equality and hashing use only the id. The
 * display text it publishes is its name, and getPosition locates a status in a display list by id.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.IDisplayMemberPublisher;
import com.jalvavio.Utilities.CSVUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CRMStatus implements Serializable,IDisplayMemberPublisher {
	
	/**
	 * Values for m_ActivityTypeOption; UPDATE_CRM is also the fallback when the file gives no
	 * parsable option.
	 */
	public static final int ACTIVITY_TYPE_UPDATE_CRM = 0;
	public static final int ACTIVITY_TYPE_NEW_TURN = 1;
	
	/**
	 * Each ordinal is the column index of that field in a file row, so Name is column 1.
	 */
	public enum eCRMStatusField {
		IDOut, Name, Type,ActivityTypeOption
	}

	private static final long serialVersionUID = 1L;
	public static final String sf_FileName = "pda_CustomerCRMStatus.dat";
	private String m_IDOut;
	private String m_Name;
	private String m_Type;
	private int m_ActivityTypeOption;

	/**
	 * The activity option stays at its default 0, which equals ACTIVITY_TYPE_UPDATE_CRM.
	 */
	public CRMStatus(String IDOut, String Name, String Type) {
		super();
		m_IDOut = IDOut;
		m_Name = Name;
		m_Type = Type;
	}

	@Override
	public boolean equals(Object object) {
		// Compares ids only, and the argument must be a CRMStatus for the cast to succeed.
		return this.m_IDOut.equals(((CRMStatus) object).getIDOut());
	}

	@Override
	public int hashCode() {
		return m_IDOut == null ? 0 : m_IDOut.hashCode();
	}

	public CRMStatus(String IDOut) {
		super();
		m_IDOut = IDOut;		
		initiateForId(IDOut);
	}

	private void initiateForId(String id) {
		Map<String, String> sf_FileName_COLUMNS_FOR_SEARCH = new HashMap<String, String>();	
		String[] pValuesArr = null;
		
		try {
			sf_FileName_COLUMNS_FOR_SEARCH.put("0", id);
			List<String[]> pValuesArrList = CSVUtils.CSVReadBasis(sf_FileName, sf_FileName_COLUMNS_FOR_SEARCH, eCRMStatusField.IDOut.ordinal());
			// Only the first matching row is used; any read failure leaves pValuesArr null.
			pValuesArr = pValuesArrList.get(0);
		} catch (Exception ex) {

		}
		
		// Each field is read in its own try, so a null or short row leaves only that field unset.
		try {
			m_Name = pValuesArr[eCRMStatusField.Name.ordinal()];
		} catch (Exception ex) {

		}
		try {
			m_Type = pValuesArr[eCRMStatusField.Type.ordinal()];
		} catch (Exception ex) {

		}

		try {
			m_ActivityTypeOption = Integer.parseInt(pValuesArr[eCRMStatusField.ActivityTypeOption.ordinal()]);
		} catch (Exception ex) {
			// An absent or non-numeric fourth column, such as "abc", yields option 0.
			m_ActivityTypeOption = ACTIVITY_TYPE_UPDATE_CRM;
		}
	}
	

	public String getIDOut() {
		return m_IDOut;
	}

	public String getName() {
		return m_Name;
	}

	@Override
	public String GetDisplayMember() {
		
		return getName();
	}

	public String getType() {
		return m_Type;
	}
	
	public int getActivityTypeOption()
	{
		return m_ActivityTypeOption;
	}
	
	/**
	 * Returns the index of the first element whose id equals status, or -1 if there is none; every
	 * element checked must be a CRMStatus.
	 */
	public static int getPosition(List<IDisplayMemberPublisher> objList,
			String status) {
		int position = -1;
		for (int i = 0; i < objList.size(); i++) {
			if (((CRMStatus)objList.get(i)).getIDOut().equals(status)) {
				position = i;
				break;
			}
		}
		return position;
	}


}
