/*
 * Loads, from the local AskiDB.db database, the distinct document type ids and transmit states of
 * activities whose ActivityType is 1, 3 or 200. For each document type it also caches a
 * Preferences pair read from DocTypeManager. The constructor does all the loading at once, so most
 * getters return that snapshot, and only getUpdatedTransmitMode runs its query again.
 * getSelectQueryByDoc supplies the start of a document query, and AddDeleteActivity deletes a
 * document through DocumentFactory.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.content.Context;

import com.jalvavio.BL.DocType;
import com.jalvavio.BL.DocTypeManager;
import com.jalvavio.BL.DocumentFactory;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ArchiveActivityBL {
	/**
	 * Rows from the IsTransmit query, one per distinct value; this is replaced only when
	 * updateTransmitMode runs.
	 */
	private ArrayList<Map<String, String>> transmitMode;
	private ArrayList<Map<String, String>> archiveRecords;
	/**
	 * One row per distinct DocTypeId, read with the key "DocTypeId".
	 */
	private ArrayList<Map<String, String>> activityTypeIds;
	/**
	 * Set in the constructor to true when at least one document type id was found; the setter can
	 * overwrite it later.
	 */
	private Boolean archiveActvityFound;
	/**
	 * Keyed by DocTypeId, with one Preferences per distinct id.
	 */
	private HashMap<String, Preferences> sharedID;
	/**
	 * Filled only through addToIndexs; putting the same index again replaces its earlier value.
	 */
	private HashMap<Integer, String> indexes;
	private Context m_Context;

	/**
	 * AddDeleteActivity also deletes payments for statuses 1 and 3.
	 */
	public static final int STATUS_NOT_TRANSMITTED = 0;
	public static final int STATUS_TRANSMITTED = 1;
	public static final int STATUS_SUSPENDED = 2;
	public static final int STATUS_TRANSMITTED_WITH_RESPONSE = 3;
	private int activityTypePosition;

	public ArchiveActivityBL(Context context) {
		m_Context = context;
		 archiveRecords  = new ArrayList<Map<String, String>>();
		 indexes = new HashMap<Integer, String>();
		 activityTypeIds = new ArrayList<Map<String, String>>();
		// The query result replaces the empty list created on the line above.
		activityTypeIds = DBHelper
				.executeQueryReturnList(
						m_Context,
						"AskiDB.db",
						"select distinct DocTypeId from ActivityTable where ActivityType ='1' or ActivityType ='3' or ActivityType ='200'");
		sharedID = new HashMap<String, Preferences>();

		for (Map<String, String> activityType : activityTypeIds) {
			String docTypeId = activityType.get("DocTypeId");
			// The containsKey check means DocTypeManager is asked only once for each id.
			if (!sharedID.containsKey(docTypeId)) {
				DocType docType = DocTypeManager.Instance().getDocType(
						docTypeId);
				// A null DocType here throws NullPointerException when its fields are read.
				// RequestTypeID is stored in the activityTypeID field.
				sharedID.put(docTypeId, new Preferences(docType.SharedID, docType.RequestTypeID));
			}

		}

		updateTransmitMode();
		archiveActvityFound = activityTypeIds.size() != 0 ? true : false;
		
	}
	public void addToIndexs(int index , String value){
		indexes.put(index, value);
	}
	public HashMap<String, Preferences> getSharedID() {
		return sharedID;
	}

	private void updateTransmitMode() {
		transmitMode = DBHelper
				.executeQueryReturnList(
						m_Context,
						"AskiDB.db",
						"select distinct IsTransmit from  ActivityTable where ActivityType ='1' or ActivityType ='3' or ActivityType ='200'");
	}

	/**
	 * Runs the IsTransmit query again before returning, unlike getTransmitMode, which returns the
	 * cached rows.
	 */
	public ArrayList<Map<String, String>> getUpdatedTransmitMode() {
		updateTransmitMode();
		return transmitMode;
	}
	
	public ArrayList<Map<String, String>> getTransmitMode() {
		return transmitMode;
	}

	public void setActivityTypePosition(int activityTypePosition) {
		this.activityTypePosition = activityTypePosition;
	}

	public int getActivityTypePosition() {
		return activityTypePosition;
	}

	public void setArchiveActvityFound(Boolean archiveActvityFound) {
		this.archiveActvityFound = archiveActvityFound;
	}

	public Boolean getArchiveActvityFound() {
		return archiveActvityFound;
	}

	public ArrayList<Map<String, String>> getActivityTypeIds() {
		return activityTypeIds;
	}

	public int getActivityTypeIdsSize() {
		return activityTypeIds.size();
	}

	/**
	 * i must lie between 0 and size minus 1, otherwise the list throws IndexOutOfBoundsException.
	 */
	public Map<String, String> getActivityTypeIdsSizAtIdx(int i) {
		return activityTypeIds.get(i);
	}

	public ArrayList<Map<String, String>> getArchiveRecords() {
		return archiveRecords;
	}

	public String getSelectQueryByDoc() {
		// Joins DocHeader to ActivityTable on activity_id and returns a constant '0' as
		// payment_type. The string ends with "and", so the caller must append a condition before
		// running it.
		String selectQueryByDoc = "select DocHeader._id, CustName, DocTypeId, IsTransmit, ActivityTable._id AS ActivityId, ActivityTable.Startdate AS invDate, ActivityTable.StartTime, "
				+ "DocHeader.supply_date, DocHeader.net_amount, "
				+ " DocHeader.discount_amount, DocHeader.comments, DocHeader.credit_term_code, "
				+ " ActivityTable.CustIDout, '0' as payment_type, ActivityTable.ActivityType, VisitGUID , ActivityTable.mobile_number from DocHeader, ActivityTable "
				+ " where DocHeader.activity_id=ActivityTable._id  and ";
		return selectQueryByDoc;
	}

	

	public void AddDeleteActivity(String _id, String tablename, int is_transmit) {
		boolean delPays = false;
		// Payments are deleted only for transmitted states. For example, 1 or 3 give true, while 2
		// gives false.
		delPays = is_transmit == 3 || is_transmit == 1;
		// m_Context must be an Activity, or this cast throws ClassCastException.
		String ret = DocumentFactory.DeleteDoc((Activity) m_Context, _id,
				delPays, null);
		if (ret != "") {

			// The text returned by DeleteDoc is shown as a toast, with 150 passed as the last
			// argument.
			AppUtils.showToastMessage(m_Context, ret, 150);
		}

	}

	/**
	 * Pairs a document type's SharedID with its RequestTypeID. It is an inner class, so each
	 * instance holds a reference to its ArchiveActivityBL.
	 */
	public class Preferences {
		public String sharedID;
		public String activityTypeID;

		public Preferences(String sharedID, String activityTypeID) {
			super();
			this.sharedID = sharedID;
			this.activityTypeID = activityTypeID;
		}
	}

}
