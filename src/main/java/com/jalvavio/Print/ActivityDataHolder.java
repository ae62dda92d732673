/*
 * Holds one activity as a map from column name to string value, plus the customer, user and start
 * date taken from it. prepareActivityData fills everything from the ActivityTable row whose _id is
 * the activity id. The BaseDocument constructor instead sets the ids, names and start date
 * directly and leaves the map empty.
 */
package com.jalvavio.Print;

import android.database.Cursor;

import app.database.LoggingDatabase;
import com.jalvavio.BL.BaseDocument;
import com.jalvavio.BL.UserSession;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.android.ASKIApp;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ActivityDataHolder {


	private static final String sf_ActivityColumnStartDate = "StartDate";
	private static final String sf_ActivityColumnCustIDout = "CustIDout";
	private static final String sf_ActivityColumnCustName = "CustName";
	private static final String sf_ActivityColumnActualUser = "ActualUser";
	
	protected long m_ActivityId;
	/**
	 * Keys are ActivityTable column names; the map stays empty until prepareActivityData finds a
	 * row.
	 */
	protected Map<String, String> m_ActivityData;
	protected String m_ActualUser = null;
	protected String m_CustIDout = null;
	/**
	 * Starts empty for a holder built from an id. prepareActivityData replaces it with the UserId
	 * entry, which is null when that column or the row is missing.
	 */
	protected String m_UserId = "";
	protected String m_CustName = null;
	protected Date m_StartDate = null;
	
	public ActivityDataHolder(long ActivityId) {
		m_ActivityId = ActivityId;
		m_ActivityData = new HashMap<String, String>();
	}

	/**
	 * The same view built from a document not read from ActivityTable: the ids and names come from
	 * the document, its customer and the current user session.
	 */
	public ActivityDataHolder(BaseDocument document) {
		this(document.activityId);
		if (document.customer != null) {
			m_CustIDout = document.customer.getId();
			m_CustName = document.customer.getName();
		}
		m_ActualUser = UserSession.getInstance().getActualUser();
		m_UserId = UserSession.getInstance().getEmployeeId();
		m_StartDate = DateUtils.DateFormatter.fromIntDate(document.startDate);
	}
	
	public Map<String, String> getActivityData() {
		return m_ActivityData;
	}

	public long getActivityId() {
		return m_ActivityId;
	}

	public String getActualUser() {
		return m_ActualUser;
	}

	public String getCustIDout() {
		return m_CustIDout;
	}
	
	public String getCustName() {
		return m_CustName;
	}

	public String getUserId() {
		return m_UserId;
	}
	
	protected void prepareActivityData() {
		String getActivity = "SELECT * FROM ActivityTable WHERE _id = " + m_ActivityId;
        LoggingDatabase app = DatabaseHelper.getDatabaseHelper(ASKIApp.getContext());
        Cursor row = app.rawQuery(getActivity, null);
        String[] currentColumnNames = row.getColumnNames();
        // Only the first row is used. If no row has this _id, the map is left as it was and the
        // fields below are still read from it.
        row.moveToFirst();
        if (!row.isAfterLast()) {
            for (int i = 0; i < currentColumnNames.length; i++) {
                String curColName = currentColumnNames[i];
                int ind = row.getColumnIndex(curColName);
                String name = row.getColumnName(ind);
                // Values are read as strings whatever their column type, so numbers arrive in the
                // map as text.
                String value = row.getString(row.getColumnIndex(curColName));
                m_ActivityData.put(name, value);
            }
        }

        // A failure while closing the cursor is ignored, so the fields below are still set.
        try {
            row.close();
        } catch (Exception e) {
        }
        
        // A later call overwrites these from the map, replacing any values the BaseDocument
        // constructor set.
        m_CustIDout = m_ActivityData.get(sf_ActivityColumnCustIDout);
        m_CustName = m_ActivityData.get(sf_ActivityColumnCustName);
        m_ActualUser = m_ActivityData.get(sf_ActivityColumnActualUser);
        m_UserId = m_ActivityData.get("UserId");
        m_StartDate = DateUtils.DateFormatter.parseCompact(m_ActivityData.get(sf_ActivityColumnStartDate));
	}

}
