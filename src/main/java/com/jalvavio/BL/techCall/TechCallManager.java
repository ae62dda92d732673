/*
 * Decides how a technician call visit starts for a customer, then launches TechCallActivity with
 * either a new or a loaded TechDocument. openTechCallsForCustomer reads the customer's planned
 * calls and a map from call id to {activity id, transmit status} for calls that already have a
 * saved activity. From the call count and that map it offers a call type for an unplanned call,
 * resumes the saved document, or opens a chooser. Before a new document is created, the call type
 * may first require serial verification or serial choice. The class also deletes a saved tech
 * activity across its tables and gives a per-route split into done and pending calls.
 */
package com.jalvavio.BL.techCall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.Visit;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.android.R;
import com.jalvavio.android.TechCallActivity;
import com.jalvavio.vending.Common.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class TechCallManager {

	/**
	 * Indexes into the String[] values of the done-calls map: activity id at 0, transmit status at
	 * 1.
	 */
	public static final int ACTIVITY_ID = 0;
	public static final int IS_TRANSMIT_FIELD = 1;

	/**
	 * Returns a single visit entry for tech calls, whose activity type id is the TechCall enum
	 * value written as a string.
	 */
	public static List<Visit> getVisits(Context context) {
		List<Visit> visits = new ArrayList<Visit>();

		Visit callVisitEntry = new Visit();
		callVisitEntry.setActivityTypeId(""+AskiActivity.eActivityType.TechCall.getValue());
		callVisitEntry.setName(context.getString(R.string.TechnicianVisit_));
		visits.add(callVisitEntry);

		return visits;
	}

	/**
	 * Builds an unplanned call with blank fields. Its price is the app-wide visit price unless the
	 * type id parses to 0; for example "0" gives 0.0 and "3" gives TechCallVisitPrice. A
	 * non-numeric type id makes parseInt throw NumberFormatException.
	 */
	public static TechCall getNonPlannedCall(String customerId, String callTypeId) {

		double callTypePrice = 0.0;

		int callTypeIdInt = Integer.parseInt(callTypeId);
		if (callTypeIdInt != 0)
			callTypePrice = AppHash.Instance().TechCallVisitPrice;

		return new TechCall(customerId, "", callTypeId, "", "", "", "", "",
				"", callTypePrice, "", null, null, "", "", false);
	}

	public static void openTechCallsForCustomer(final Activity activity,
			final String customerId, final String visitName,
			final String docTypeId) {

		List<TechCall> customerCalls = TechCall.getTechCalls(customerId);
		final HashMap<String, String[]> doneCallsData = getDoneCallsForCustomer(
				activity, customerId);

		// With no planned calls the user picks a type for an unplanned call. With one call whose
		// activity was already transmitted, that document is not reopened and an unplanned call is
		// offered instead. Otherwise the call starts with its saved data, which is null when it
		// has no activity and so leads to a new document. With more calls, the dialog applies the
		// same rule to whichever call is picked.
		if (customerCalls.size() == 0) {
			openSelectCallTypeDialog(activity, customerId, visitName,
					docTypeId);
		} 
		else if (customerCalls.size() == 1) {
			TechCall customerCall = customerCalls.get(0);
			boolean isTransmit = isTransmitted(doneCallsData,
					customerCall.getCallId());
			if (isTransmit) {
				openSelectCallTypeDialog(activity, customerId, visitName,
						docTypeId);
			} 
			else {
				checkAndStartTechCallActivity(activity, customerCall, visitName,
						doneCallsData.get(customerCall.getCallId()), docTypeId);
			}
		} else if (customerCalls.size() > 1) {
			new TechDialogs.SelectPlannedCallsDialog(activity, customerCalls,
					doneCallsData) {
				@Override
				void onTechCallServicesSelected(TechCall selectedCall) {
					if (isTransmitted(doneCallsData, selectedCall.getCallId()))
						openSelectCallTypeDialog(activity, customerId,
								visitName, docTypeId);
					else
						checkAndStartTechCallActivity(activity, selectedCall,
								visitName,
								doneCallsData.get(selectedCall.getCallId()),
								docTypeId);
				}
			}.show();
		}
	}

	/**
	 * Lists every call type. The chosen type becomes an unplanned call with null preData, so it
	 * always leads to a new document.
	 */
	public static void openSelectCallTypeDialog(final Activity activity,
			final String customerId, final String visitName,
			final String docTypeId) {
		new TechDialogs.SelectCallTypeDialog(activity,
				TechCallType.getAllTechCallTypes()) {
			@Override
			void onTechCallServicesSelected(TechCallType selectedCallType) {
				TechCall nonPlannedCall = getNonPlannedCall(customerId,
						selectedCallType.getTypeId());
				checkAndStartTechCallActivity(activity, nonPlannedCall,
						visitName, null, docTypeId);
			}
		}.show();
	}

	// Doubles single quotes so the value can be placed inside a quoted SQL literal.
	private static String escapeSqlValue(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Maps callId to {activity_id, IsTransmit} for tech headers joined to an activity row. An
	 * empty or null customerId drops the customer filter, so calls of all customers are returned.
	 * If one callId has several rows, map.put keeps the last row read.
	 */
	private static HashMap<String, String[]> getDoneCallsForCustomer(
			Context context, String customerId) {

		HashMap<String, String[]> map = new HashMap<String, String[]>();

		String sql = "";
		if (!Utils.IsStringEmptyOrNull(customerId)) {
			sql = "SELECT TechHeader.callId, TechHeader.activity_id, ActivityTable.IsTransmit FROM TechHeader, ActivityTable WHERE customerId = '%s' AND TechHeader.activity_id = ActivityTable._id";
			sql = String.format(Locale.ENGLISH, sql, escapeSqlValue(customerId));
		} else {
			sql = "SELECT TechHeader.callId, TechHeader.activity_id, ActivityTable.IsTransmit FROM TechHeader, ActivityTable WHERE TechHeader.activity_id = ActivityTable._id";
		}

		Cursor cursor = DBHelper.runSQLAndReturnCusrsor(DBHelper
				.GetDBInstance(context), sql);
		// On an empty result, moveToFirst leaves isAfterLast true, so the loop is skipped and an
		// empty map is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			String[] values = new String[2];

			values[ACTIVITY_ID] = cursor.getString(cursor
					.getColumnIndex("activity_id"));

			values[IS_TRANSMIT_FIELD] = cursor.getString(cursor
					.getColumnIndex("IsTransmit"));

			map.put(cursor.getString(cursor.getColumnIndex("callId")), values);

			cursor.moveToNext();
		}
		cursor.close();

		return map;
	}

	/**
	 * Returns true only when the call has a row and its IsTransmit equals the ordinal of
	 * Transmitted or TransmittedWithRespond. A call with no row counts as not transmitted. A null
	 * or non-numeric IsTransmit makes parseInt throw.
	 */
	public static boolean isTransmitted(HashMap<String, String[]> doneCallsData,
			String callId) {
		boolean isTransmit = false;
		String[] isTransmitValues = doneCallsData.get(callId);
		if (isTransmitValues != null) {
			int transmitValue = Integer
					.parseInt(isTransmitValues[IS_TRANSMIT_FIELD]);
			if (transmitValue == AskiActivity.eTransmitStatus.Transmitted
					.ordinal()
					|| transmitValue == AskiActivity.eTransmitStatus.TransmittedWithRespond
							.ordinal()) {
				isTransmit = true;
			}
		}
		return isTransmit;
	}

	/**
	 * Serial verification is checked before serial choice. When neither flag is set, or the call
	 * is null, the activity starts at once with a null serial. Cancelling either dialog does
	 * nothing, so no activity is started.
	 */
	private static void checkAndStartTechCallActivity(final Activity activity,
			final TechCall techCallServices, final String visitName,
			final String[] preData, final String docTypeId) {

		if (techCallServices != null && techCallServices.getTechCallType().isCheckSerial()) {
			new TechCallSerialVerificationDialog(activity, techCallServices) {
				@Override
				void OnVerificationOK(eVerificationStatus status,
						String serial) {
					startNewOrUpdateTechCallActivity(activity,
							techCallServices, serial, visitName, preData,
							docTypeId);
				}

				@Override
				void OnCancel() {

				}
			}.show();
		}
		else if (techCallServices != null && techCallServices.getTechCallType().isChooseSerial()) {
			new TechCallChooseSerialDialog(activity, techCallServices) {
		
				@Override
				void onSerialSelected(String serial) {
					 startNewOrUpdateTechCallActivity(activity, techCallServices, serial, visitName, preData, docTypeId);
				}

				@Override
				void onCancel() {					
				}
			}.show();
		}
		else {
			startNewOrUpdateTechCallActivity(activity, techCallServices,
					null, visitName, preData, docTypeId);
		}
	}

	private static void startNewOrUpdateTechCallActivity(Activity activity,
			TechCall techCallServices, String serial, String visitName,
			String[] preData, String docTypeId) {
		// Non-null preData means the call already has a saved activity, so that document is loaded
		// by activity id. The serial, visit name and doc type passed in are then ignored.
		if (preData != null) {
			String activityId = preData[ACTIVITY_ID];
			startTechCallActivityFromActivityId(activity, activityId);
		} else {
			startTechCallActivity(activity, techCallServices, serial, visitName,
					docTypeId);
		}
	}

	private static void startTechCallActivity(Activity activity,
			TechCall techCallServices, String serial, String visitName,
			String docTypeId) {

		// A new document is built from the call, the chosen serial (null when no serial step ran)
		// and the doc type.
		TechDocument techDocument = TechDocument.createDocument(techCallServices,
				serial, docTypeId);

		Intent intent = new Intent(activity, TechCallActivity.class);
		intent.putExtra("TECH_DOCUMENT_STATUS_EXTRA",
				techDocument);
		intent.putExtra("TECH_VISIT_NAME_EXTRA", visitName);

		activity.startActivity(intent);
	}

	public static void startTechCallActivityFromActivityId(Activity activity,
			String activityId) {

		TechDocument techDocument = new TechDocument(activity,
				TechDocument.eDocumentStastus.LOADED, activityId);

		Intent intent = new Intent(activity, TechCallActivity.class);
		intent.putExtra("TECH_DOCUMENT_STATUS_EXTRA",
				techDocument);
		// A resumed document is always opened with an empty visit name.
		intent.putExtra("TECH_VISIT_NAME_EXTRA", "");

		activity.startActivity(intent);
	}

	/**
	 * Deletes the activity row, its tech header, the header's lines and its stock rows. The header
	 * id has to be read before the TechHeader row is deleted, since the lookup goes through that
	 * row. If no header exists, headerId is "" and the header and lines deletes match _id or
	 * headerId equal to ''.
	 */
	public static void deleteTechActivity(Context context, String activityId) {
		String headerId = getHeaderIdFromActivityId(context, activityId);

		DBHelper.RunSQL(context, "AskiDB.db",
				"DELETE FROM ActivityTable WHERE _id = '" + escapeSqlValue(activityId) + "'");

		DBHelper.RunSQL(context, "AskiDB.db",
				"DELETE FROM TechHeader WHERE _id = '" + escapeSqlValue(headerId) + "'");

		DBHelper.RunSQL(context, "AskiDB.db",
				"DELETE FROM TechLines WHERE headerId = '" + escapeSqlValue(headerId) + "'");

		DBHelper.RunSQL(context, "AskiDB.db",
				"DELETE FROM stock WHERE activity_id = '" + escapeSqlValue(activityId) + "'");
	}

	/**
	 * Returns the _id of the first TechHeader row linked to the activity, or "" when there is
	 * none.
	 */
	private static String getHeaderIdFromActivityId(Context context,
			String activityId) {
		String headerId = "";
		String sql = "SELECT "
				+ "_id "
				+ "FROM "
				+ "\tTechHeader "
				+ "WHERE "
				+ "\tTechHeader.activity_id = '"
				+ escapeSqlValue(activityId) + "'";
		Cursor cursor = DBHelper.runSQLAndReturnCusrsor(DBHelper
				.GetDBInstance(context), sql);
		cursor.moveToFirst();
		if (!cursor.isAfterLast()) {
			headerId = cursor.getString(cursor.getColumnIndex("_id"));
		}
		cursor.close();
		return headerId;
	}


	/**
	 * Implemented by an activity that can start a camera scan. It is handed the verification
	 * dialog before the scan starts so the scan result can be routed back to it.
	 */
	public static interface TechCallLanchable {
		public void onVerificationDialogScann(TechCallSerialVerificationDialog dialog);

	}

	
	/**
	 * Reads the route's calls and the done map for all customers once, in the constructor, so
	 * later calls see that snapshot. A call counts as done when its id has any saved activity,
	 * whether transmitted or not.
	 */
	public static class RouteTechCallManager{
		private HashMap<String, String[]> doneMap;
		private final List<TechCall> callList;

		public RouteTechCallManager(Context context, String routeId){
			callList = TechCall.getTechCalls(routeId, TechCall.eTechCallFields.ROUTE, false);
			doneMap = TechCallManager.getDoneCallsForCustomer(context, null);
		}

		public List<TechCall> getAll(){
			// Returns a copy, so callers cannot change the internal list.
			return new ArrayList<TechCall>(callList);
		}
		
		public boolean isEmpty(){
			return callList.size()==0;
		}
		
		/**
		 * getNotDone and getDone split callList by the same doneMap test, so each call lands in
		 * exactly one of them.
		 */
		public List<TechCall> getNotDone(){
			ArrayList<TechCall> notDone = new ArrayList<TechCall>(callList);
			if(notDone.size()>0)
				for (Iterator<TechCall> iterator = notDone.iterator(); iterator.hasNext();) {
					TechCall tc = iterator.next();
					if(doneMap.containsKey(tc.getCallId()))
						iterator.remove();
				}
			return notDone;
		}

		public List<TechCall> getDone(){
			ArrayList<TechCall> done = new ArrayList<TechCall>();
			for (TechCall tc : callList) {
				if(doneMap.containsKey(tc.getCallId())){
					done.add(tc);
				}
			}
			return done;
		}
	}
}
