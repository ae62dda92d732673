/*
 * Models one row of ActivityTable in AskiDB.db and collects the SQL helpers that read and change
 * that table. A caller builds an instance through one of the constructors, adjusts it with
 * setters, and calls Save to insert it. Save also takes route, user, ship date, manifest and
 * location from the Cart, UserSession and AppHash singletons at that moment. The static methods
 * query or update ActivityTable directly through DBHelper, with values escaped by sqlValue.
 * eActivityType maps the numeric ActivityType column to an archive class and query template. The
 * IsTransmit column holds an eTransmitStatus ordinal, and several queries compare against those
 * numbers.
 */
package com.jalvavio.BL;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.util.Log;
import android.widget.Toast;

import com.jalvavio.DataLayer.AskiSQLiteDatabase;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.DataLayer.EDIApprovalArchiveRecord;
import com.jalvavio.DataLayer.EDICreateArchiveRecord;
import com.jalvavio.DataLayer.QueryResult;
import com.jalvavio.DataLayer.SelectQueryBuilder;
import com.jalvavio.Interfaces.IArchiveRecord;
import com.jalvavio.BL.techCall.TechDocument;
import com.jalvavio.BL.techCall.TechEquipmentDocument;
import app.callbacks.StringContainsChecker;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.Logger;
import com.jalvavio.Utilities.SyncServiceUtils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Instances only carry values. Save writes them to the table, and Load reads back a subset of
 * columns into a new instance.
 */
public class AskiActivity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Today filters rows by StartDate equal to today's date. CurrentRoute filters by Manifest
	 * equal to the current route number, and every query here falls back to Today when Cart has no
	 * current route.
	 */
	public enum ePerformedActivitiesType {
		Today, CurrentRoute
	}

	/**
	 * Column names that Load uses as keys into the row map it builds from the cursor, so they must
	 * match the names SQLite reports for ActivityTable.
	 */
	private static final String sf_ActivityColumnStartDate = "StartDate";
	private static final String sf_ActivityColumnStartTime = "StartTime";
	private static final String sf_ActivityColumnVisitGuid = "VisitGUID";
	private static final String sf_ActivityColumnCustName = "CustName";
	private static final String sf_ActivityColumnCustIDout = "CustIDout";
	private static final String sf_ActivityColumnMobileNumber = "mobile_number";
	private static final String sf_ActivityColumnActualUser = "ActualUser";
	private static final String sf_ActivityColumnRequestPrefix = "RequestPrefix";
	private static final String sf_ActivityColumnRequestSuffix = "RequestSuffix";
	private static final String sf_ActivityColumnRequestNumber = "RequestNumber";

	private Date m_StartDate;
	private String m_StartTime;
	/**
	 * Stays null when the int code given to a constructor has no matching eActivityType.
	 * m_ActivityTypeInt keeps the raw code so Save can still write it.
	 */
	private eActivityType m_ActivityType = null;
	private Date m_EndDate;
	private String m_EndTime;
	/**
	 * Null when the stored transmit index is out of range. Save then writes m_IsTransmitInt
	 * instead of an ordinal.
	 */
	private eTransmitStatus m_IsTransmit = null;
	private int m_EndVisit;
	private String m_CustIDOut;
	private String m_MobileNumber;
	private String m_DocTypeId;
	private String m_CustomerName;
	private String m_Description;
	private boolean m_IsPhoneDoc = false;
	private String m_SignerName = "";
	private String m_SignerEmail = "";
	/**
	 * Numerator, Prefix and Suffix are written to RequestNumber, RequestPrefix and RequestSuffix,
	 * and Load reads them back.
	 */
	private int m_Numerator = 0;
	private String m_Prefix = "";
	private String m_Suffix = "";
	private String m_BaseDoc = "";
	private String m_DocName = "";
	/**
	 * Saved only when Cart has no current location or the caller passes ignoreCurrentLocation.
	 */
	private double m_GpsX = 0;
	private double m_GpsY = 0;
	private int m_printed = 0;
	/**
	 * Save does not read Route, ShipDate, UserId or ActualUser from these fields; it takes those
	 * columns from UserSession and Cart. Load fills only m_UserId and m_ActualUser.
	 */
	private String m_Route = "";
	private String m_ShipDate = "";
	private String m_UserId = "";
	private String m_ActualUser = "";
	private int m_ERPRejectedFlag = 0;
	private int m_IsTransmitInt = 0;
	private int m_ActivityTypeInt = 0;
	private String m_VisitGuid;

	public static final int s_fDaysTocheckCriticalRequests = 1;

	/**
	 * Builds a bare activity from a raw type code. The dates stay null, so Save stores the ship
	 * date, or "0" when there is none. GetActivitiesForCurrentVisit uses this form for its type
	 * and document pairs.
	 */
	public AskiActivity(int actTypeInt, String docTypeId) {
		m_ActivityType = eActivityType.get(actTypeInt);
		m_ActivityTypeInt = actTypeInt;
		m_StartDate = null;
		m_StartTime = "";
		m_EndDate = null;
		m_EndTime = "";
		m_VisitGuid = "";
		m_IsTransmit = null;
		m_IsTransmitInt = 0;
		m_EndVisit = 0;
		m_CustIDOut = "";
		m_MobileNumber = "";
		m_DocTypeId = docTypeId;
		m_CustomerName = "";
		m_Description = "";
		m_BaseDoc = "";
		m_ERPRejectedFlag = 0;
	}

	/**
	 * isTransmit indexes eTransmitStatus.values(). Any value outside 0 to 3 throws, is caught, and
	 * leaves m_IsTransmit null with the raw int kept for Save. On a valid index m_IsTransmitInt
	 * stays 0, but Save ignores it because the enum is set.
	 */
	public AskiActivity(int actTypeInt, int startDate, String startTime,
			int endDate, String endTime, String guignore, int isTransmit,
			int endVisit, String custIDOut, String mobileNumber,
			String doctypeId, String custName, String description) {

		m_ActivityType = eActivityType.get(actTypeInt);
		m_ActivityTypeInt = actTypeInt;
		m_VisitGuid = guignore;
		m_StartDate = DateTimeUtils.Converter.Convert(startDate);
		m_StartTime = startTime;
		m_EndDate = DateTimeUtils.Converter.Convert(endDate);
		m_EndTime = endTime;
		try {
			m_IsTransmit = eTransmitStatus.values()[isTransmit];

		} catch (Exception ex) {
			m_IsTransmit = null;
			m_IsTransmitInt=isTransmit;
		}
		m_EndVisit = endVisit;
		m_CustIDOut = custIDOut;
		m_MobileNumber = mobileNumber;
		m_DocTypeId = doctypeId;
		m_CustomerName = custName;
		m_Description = description;
		m_BaseDoc = "";
		m_ERPRejectedFlag = 0;
	}

	/**
	 * Starts a new activity stamped with today and the current time for both start and end, marked
	 * NotTransmitted. It gets a fresh UUID as mobile_number, the key that confirmations, printing
	 * and reset queries match on. The raw type int is 0, so a null type is saved as 0.
	 */
	public AskiActivity(eActivityType type, String docTypeId) {
		m_ActivityType = type;
		m_ActivityTypeInt = 0;
		m_StartDate = DateTimeUtils.Converter.Convert(AppUtils.todayAsInt());
		m_StartTime = AppUtils.nowTime();
		m_EndDate = DateTimeUtils.Converter.Convert(AppUtils.todayAsInt());
		m_EndTime = AppUtils.nowTime();
		m_VisitGuid = "";
		m_IsTransmit = eTransmitStatus.NotTransmitted;
		m_IsTransmitInt = 0;
		m_EndVisit = 0;
		m_CustIDOut = "";
		m_MobileNumber = AppUtils.newUuid();
		m_DocTypeId = docTypeId;
		m_CustomerName = "";
		m_Description = "";
		m_BaseDoc = "";
		m_ERPRejectedFlag = 0;
	}

	/**
	 * Used only by Load, which then overwrites the fields it reads from the row.
	 */
	private AskiActivity() {
		m_ActivityType = null;
		m_ActivityTypeInt = 0;
		m_IsTransmit = null;
		m_IsTransmitInt = 0;
		m_Numerator = 0;
		m_SignerName = "";
		m_SignerEmail = "";
		m_BaseDoc = "";
		m_ERPRejectedFlag = 0;
		m_Prefix = "";
		m_Suffix = "";
		m_DocName = "";
		m_IsPhoneDoc = false;
		m_GpsX = 0;
		m_GpsY = 0;
		m_printed = 0;
		m_Route = "";
		m_ShipDate = "";
		m_ActualUser = "";
		m_UserId = "";
	}

	/**
	 * String.valueOf turns a null argument into the text null, so null becomes the quoted literal
	 * 'null', not SQL NULL. sqlEscapeString quotes the value and doubles any inner single quotes.
	 */
	private static String sqlValue(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Removes the row whose _id equals keyID and returns DBHelper.DeleteRecord's result.
	 */
	public static int Delete(Context context, String keyID) {
		return DBHelper.DeleteRecord(context, "AskiDB.db", "ActivityTable",
				new String[] { "_id" }, new String[] { keyID });
	}

	/**
	 * Removes every row of the given type, matched on its numeric code.
	 */
	public static int deleteActivityType(Context context, eActivityType type) {
		return DBHelper.DeleteRecord(context, "AskiDB.db", "ActivityTable",
				new String[] { "ActivityType" },
				new String[] { "" + type.m_Value });
	}

	
	/**
	 * One query serves both the local database and, when includeSharedData is set, the shared
	 * manager and user databases. Results from each are appended with no de-duplication, so the
	 * same type and document pair can appear more than once. ActivityBegin and ActivityEnd rows
	 * are always excluded.
	 */
	public static List<AskiActivity> GetActivitiesForCurrentVisit(Context context,String currentCustomerId, boolean includeSharedData) {
		String query = "SELECT DISTINCT ActivityType, DocTypeId FROM ActivityTable WHERE ActivityType NOT IN ('"+eActivityType.ActivityBegin.getValue()+"', '"+eActivityType.ActivityEnd.getValue()+"') ";
				// The customer filter is added only when AppUtils.isEmpty3 rejects the id;
				// otherwise rows of every customer are returned.
				query+= AppUtils.isEmpty3(currentCustomerId)?"":" AND CustIDout = "+sqlValue(currentCustomerId)+" ";
				// In POD mode the query restricts Manifest to the current route number, or to ''
				// when there is no route. This clause and the EOD clause below are appended
				// independently, so both can apply at once.
				query+= AppHash.Instance().IsPODMode ? (" AND Manifest = "+sqlValue(Cart.getCurrentRoute(context) != null ? Cart.getCurrentRoute(context).getRouteNumber() : "")+" ")  : "";
				// Matches the marker Save writes into Manifest when UseEODOption is on and the
				// application is not POD.
				query+=AppHash.Instance().UseEODOption > 0 && !Cart.Instance().isIsApplicationPOD() ? " AND Manifest = 'BEFORE_CURRENT_EOD'" : "";
		List<AskiActivity> result = new ArrayList<AskiActivity>();
		{
		Cursor c = DBHelper
				.OpenDBReadAndWrite(
						context,
						"AskiDB.db")
						.rawQuery(query, null);

		// On an empty result isAfterLast is already true after moveToFirst, so the loop body never
		// runs.
		c.moveToFirst();

		while (c.isAfterLast() == false) {
			// Rows whose ActivityType does not parse as an integer are skipped. A null or empty
			// DocTypeId is normalised to "".
			Integer nullIfError = AppUtils.parseIntegerOrNull(c.getString(c
					.getColumnIndex("ActivityType")));
			String openActivityDocuType = c.getString(c.getColumnIndex("DocTypeId"));
			openActivityDocuType= AppUtils.isEmpty3(openActivityDocuType)? "":openActivityDocuType;	
			
			if (nullIfError != null) {
				result.add(new AskiActivity(nullIfError, openActivityDocuType));
			}
						
			c.moveToNext();
		}
		// A failure while closing is ignored so that the rows already read are still returned.
		try {
			c.close();
		} catch (Exception err) {

		}
		}
		if(!includeSharedData)
			return result;
		try {
			 // Any exception ends the shared scan but keeps the rows added before it, including
			 // every local row.
			 for(QueryResult resultSet : DBHelper.ExecuteQueryReturnList(context,EnumSet.of(DBHelper.eDatabaseType.SharedManagerAndUser),query)){
				 for(Map<String,String> row : resultSet.getResults()){
					 Integer nullIfError = AppUtils.parseIntegerOrNull(row.get("ActivityType")); 
					 String openActivityDocuType = row.get("DocTypeId");
					 openActivityDocuType= AppUtils.isEmpty3(openActivityDocuType)? "":openActivityDocuType;
					 if (nullIfError != null) {
						 result.add(new AskiActivity(nullIfError, openActivityDocuType));
					 }
				 }
			 }
		} catch (Exception e) {
		}
		
		return result;
	}
	
	
	/**
	 * Uses the current Cart location for GPS when one exists.
	 */
	public long Save(Context context) {
		return Save(context, false);
	}

	/**
	 * Returns the new row id, or -1 when the insert throws; the failure is logged with every
	 * column value. ActualUser, UserId, ActualEmployee and Route come from UserSession, ShipDate
	 * from Cart, at save time, not from this object's fields.
	 */
	public long Save(Context context, boolean ignoreCurrentLocation) {
		AskiSQLiteDatabase db = DBHelper.OpenDBReadAndWrite(context);
		ContentValues values = new ContentValues();
		// Writes the enum code, or the raw int when the code was unknown to eActivityType.
		values.put("ActivityType",
				m_ActivityType != null ? m_ActivityType.getValue() : m_ActivityTypeInt);

		// The ship date is read once and reused for StartDate, EndDate, UpdateDate and ShipDate,
		// so all four agree within one save.
		Date shipDate= Cart.Instance().getShipDate();

		Date startDatePOD = getProperDatePOD(m_StartDate, shipDate);

		// A date that is still null after getProperDatePOD, meaning both it and the ship date are
		// missing, is stored as "0".
		values.put("StartDate",
				startDatePOD != null ? DateTimeUtils.Converter
						.ConvertDateToDatabaseFormatString(startDatePOD) : "0");
		values.put("StartTime", m_StartTime);	

		Date endDatePOD = getProperDatePOD(m_EndDate, shipDate);		

		values.put("EndDate",
				endDatePOD != null ? DateTimeUtils.Converter
						.ConvertDateToDatabaseFormatString(endDatePOD) : "0");
		values.put("EndTime", m_EndTime);
		values.put("VisitGUID",m_VisitGuid);
		values.put("IsTransmit",
				m_IsTransmit != null ? m_IsTransmit.ordinal()
						: m_IsTransmitInt);
		values.put("EndVisit", m_EndVisit);
		values.put("CustIDout", m_CustIDOut);
		values.put("DocTypeId", m_DocTypeId);
		values.put("CustName", m_CustomerName);
		values.put("mobile_number", m_MobileNumber);
		// UpdateDate and UpdateTime copy the resolved start date and start time at insert.
		values.put("UpdateDate",
				startDatePOD != null ? DateTimeUtils.Converter
						.ConvertDateToDatabaseFormatString(startDatePOD) : "0");
		values.put("UpdateTime", m_StartTime);
		values.put("Description", m_Description);
		values.put("ActualUser", UserSession.getInstance()
				.getActualUser());
		// Stored as the text "1" or "0", not as a boolean.
		values.put("IsPhoneDoc", m_IsPhoneDoc ? "1"
				: "0");
		values.put("SignerName", m_SignerName);
		values.put("SignerEmail", m_SignerEmail);
		values.put("ActualEmployee", UserSession
				.getInstance().getCurrentEmployee() != null ? UserSession.getInstance()
				.getCurrentEmployee().code : "");
		values.put("RequestPrefix", m_Prefix);
		values.put("RequestSuffix", m_Suffix);
		values.put("RequestNumber", m_Numerator);
		values.put("UserId", UserSession.getInstance()
				.getEmployeeId());
		values.put("BaseDoc", m_BaseDoc);
		values.put("ERPRejectedFlag", m_ERPRejectedFlag);
		values.put("DocName", m_DocName);
		values.put("Printed", m_printed);
		values.put("Route", UserSession.getInstance()
				.getRoute() == null ? "" : UserSession.getInstance().getRoute());
		values.put("ShipDate", shipDate == null ? ""
				: AppUtils.formatDateCompact(shipDate));

		// A live Cart location takes priority and is stored as doubles. Otherwise the fields set
		// on this object are stored as strings, defaulting to "0.0".
		if(Cart.Instance().getCurrentLocation() != null && !ignoreCurrentLocation){
			values.put("GpsX",
					Cart.Instance().getCurrentLocation().getLatitude());
			values.put("GpsY",
					Cart.Instance().getCurrentLocation().getLongitude());
		}else {	
			values.put("GpsX",
					Double.toString(m_GpsX));
			values.put("GpsY",
					Double.toString(m_GpsY));
		}
		
		// Manifest is chosen in priority order. A POD application stores Cart's manifest.
		// Otherwise, when UseEODOption is positive, it stores the BEFORE_CURRENT_EOD marker.
		// Otherwise it stores the current route number, or "" without a route.
		if(Cart.Instance().isIsApplicationPOD())
		{
			values.put("Manifest",Cart.Instance().getManifest()==null?"":Cart.Instance().getManifest());
		  }else if(AppHash.Instance().UseEODOption > 0){
			  values.put("Manifest","BEFORE_CURRENT_EOD");
		  }else
		  {
			values.put("Manifest",Cart.getCurrentRoute(context) != null ? Cart.getCurrentRoute(context).getRouteNumber() : "");
		  }
		
	// New rows start with BeforeBackup 0, so the confirmation check sees them when
	// IsBackupDBWhenSync is on, until SetAfterBackupStatus marks every row.
	values.put("BeforeBackup", 0);
	values.put("VersionName",AppUtils.getAppVersion());
	values.put("OsVersion",AppUtils.getSdkVersion());
	values.put("DeviceModelName",AppUtils.getDeviceModel());
	// Only orders, stock documents and payments get DocumentSavedSuccessfully set to 0 here; other
	// types do not set the column.
	if(m_ActivityType == eActivityType.SaveOrder || m_ActivityType == eActivityType.SaveStockDocument || 
			m_ActivityType == eActivityType.SavePayment){
		values.put("DocumentSavedSuccessfully",0);
	}	
		long rowID = -1;
		try {
		
			// insertOrThrow raises SQLException instead of quietly returning -1, so the catch
			// below can log every value that was sent.
			rowID = db.insertOrThrow("ActivityTable", null, values);
		} catch (SQLException e) {
			// The inner catch stops a failure while building or writing the log from escaping
			// Save.
			try {
				StringBuilder sb = new StringBuilder();
				sb.append("Table: ActivityTable record not added  \n");
				sb.append(e.getMessage() != null ? e.getMessage() : "");
				sb.append("Values: \n");
				for (String key : values.keySet()) {
					sb.append(key + "=" + values.get(key) + " -- ");
				}
				Logger.Instance().Write(sb.toString(), e);
			} catch (Exception ex) {

			}

			rowID = -1;

		}
		return rowID;

	}

	/**
	 * Returns the ship date when the given date is null. It also returns the ship date when the
	 * ship date is more than five years after the given date. For example, a start six years
	 * before the ship date is replaced, while one four years before is kept. Both null gives null.
	 * Calendar.compareTo compares full instants, so time of day counts at the boundary.
	 */
	private Date getProperDatePOD(Date defualtDate, Date shipDate){
		try {
			if(defualtDate == null)
				return shipDate;
			else if(shipDate != null){

				Calendar cShip = Calendar.getInstance();
				
				cShip.setTime(shipDate);
				Calendar cStart = Calendar.getInstance();
				cStart.setTime(defualtDate);
				cStart.add(Calendar.YEAR, 5);
				if (cShip.compareTo(cStart) > 0)
					return  shipDate;


			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return defualtDate;
	}

	/**
	 * Counts NotTransmitted rows, since IsTransmit 0 is that ordinal, and leaves out begin, end,
	 * StartRoute and PODRouteSync rows. COUNT returns one row, so the 0 fallback covers only an
	 * unexpected result shape.
	 */
	public static int GetNumberOfActivitiesThatNotTransmitted(Context context) {
		String query = "SELECT COUNT(*) AS Sum FROM ActivityTable WHERE ActivityType NOT IN ('"
				+ eActivityType.ActivityBegin.getValue() + "', '"
				+ eActivityType.ActivityEnd.getValue() + "', '"+eActivityType.StartRoute.getValue()+"', '"+eActivityType.PODRouteSync.getValue()+"')"
				+ " AND IsTransmit = 0";
		List<Map<String, String>> result = DBHelper.runQueryReturnList(context,
				"AskiDB.db", query);
		return result.size() == 1 ? Integer
				.parseInt(result.get(0).get("Sum")) : 0;
	}

	/**
	 * Writes the status ordinal to the row with the given _id. Under the
	 * SaveSuspendedDocumentAndSend promotion flow, an activity whose DocHeader has a non-empty
	 * BaseRequestUUID is left unchanged and a toast is shown instead, whatever status was
	 * requested.
	 */
	public static void ChangeTransmitStatus(Context context, String id,
			eTransmitStatus status) {
		String query = "UPDATE ActivityTable SET IsTransmit = "
				+ status.ordinal() + " WHERE _id = " + sqlValue(id);

		if (AppHash.Instance().PromotionRequestFlow == AppHash.ePromotionRequestFlow.SaveSuspendedDocumentAndSend) {
			String query2 = "SELECT ActivityTable._id FROM ActivityTable, DocHeader"
					+ " WHERE ActivityTable._id = DocHeader.activity_id "
					+ " AND ActivityTable._id = "
					+ sqlValue(id)
					+ " AND DocHeader.BaseRequestUUID <> ''";
			List<Map<String, String>> tmp = DBHelper.executeQueryReturnList(context,
					"AskiDB.db", query2);
			if (tmp.size() == 0) {
				DBHelper.RunSQL(context, "AskiDB.db", query);
			} else {
				AppUtils.showToastMessage(context,context.getString(R.string.CannotCancelSuspention), Toast.LENGTH_SHORT);
			}
		} else
			DBHelper.RunSQL(context, "AskiDB.db", query);
	}

	/**
	 * Stores the approval number and transaction UUID on the DocHeader row with the given _Id. All
	 * three values are escaped before formatting.
	 */
	public static void UpdateCreditOnlineResults(Context context, String docId, String approvalNumber, String transactionRequestUUID){
		String query = "UPDATE DocHeader SET OnlineCreditApprovalNumber = %s, OnlineTransactionRequestUUID = %s WHERE _Id = %s";
		DBHelper.Exec(context, String.format(query, sqlValue(approvalNumber), sqlValue(transactionRequestUUID), sqlValue(docId)));
	}
	
	/**
	 * Checks recently transmitted activities against the confirmations read from file, skipping
	 * the ActivityBegin and ActivityEnd codes. It returns true at once for an activity whose
	 * mobile_number matches no confirmation, compared trimmed and ignoring case. It also returns
	 * true when a matching confirmation has Status 0. With no recent transmitted rows it returns
	 * false.
	 */
	public static boolean IsNotConfirmedActivitiesExist(Context context) {
		String query = GetQueryForCheckingCriticRequests();
		List<HashMap<String,String>> confirmations = SyncServiceUtils.GetConfirmDataFromFile(context);
		boolean found = false;
		for (Map<String, String> activity : DBHelper.runQueryReturnList(
																			context,"AskiDB.db",query)) {
			if (Integer.parseInt(activity.get("ActivityType")) ==
					37 || Integer.parseInt(activity.get("ActivityType")) ==
					38)
				continue;
			// A Status 0 match sets found and breaks out on the next activity that is not skipped,
			// so later rows are no longer examined.
			if (found)
				break;

			// whether the activity appears in the confirmations at all
			boolean matched = false;
			for (HashMap<String, String> confirmation : confirmations) {
				if (activity
						.get("mobile_number")
						.equalsIgnoreCase(
											confirmation
														.get(
																"MobileNumber")
														.trim())) {
					if (Integer
							.parseInt(confirmation
															.get("Status")) == 0)
						found = true;
					matched = true;
					break;
				}

			}
			if (!matched) {
				return true;
			}
		}
		return found;
	}

	/**
	 * Selects Transmitted rows, IsTransmit 1, whose StartDate is on or after yesterday, with the
	 * date inserted unquoted. When IsBackupDBWhenSync is on, rows already marked BeforeBackup = 1
	 * are left out.
	 */
	private static String GetQueryForCheckingCriticRequests() {
		Calendar cal = Calendar.getInstance();
		Date today = cal.getTime();
		Date dateBeforeFewDays = AppUtils.addDays(today, -1);

		String date = DateTimeUtils.Converter
				.ConvertDateToDatabaseFormatString(dateBeforeFewDays);
		if(AppHash.Instance().IsBackupDBWhenSync){
			return String.format(
				"SELECT mobile_number,ActivityType FROM ActivityTable WHERE StartDate >= %s AND IsTransmit = %d  AND BeforeBackup = 0",
				date,eTransmitStatus.Transmitted.ordinal());

		}else {
			return String.format(
					"SELECT mobile_number,ActivityType FROM ActivityTable WHERE StartDate >= %s AND IsTransmit = %d ",
					date,eTransmitStatus.Transmitted.ordinal());

		}
	}

	/**
	 * For each recent transmitted activity with no confirmation carrying exactly its
	 * mobile_number, IsTransmit is set back to 0 for every row with that mobile_number. The match
	 * is trimmed and case-sensitive, unlike IsNotConfirmedActivitiesExist, and Status is not
	 * consulted. Returns true when at least one reset ran.
	 */
	public static boolean ResetNotConfirmedActivitiesExist(Context context) {
		String query = GetQueryForCheckingCriticRequests();

		List<HashMap<String,String>> confirmations = SyncServiceUtils.GetConfirmDataFromFile(context);
		boolean exists = false;

		activities: for (Map<String, String> activity : DBHelper.runQueryReturnList(
																						context,"AskiDB.db",query)) {
                if (Integer.parseInt(activity.get("ActivityType")) ==
						37 || Integer.parseInt(activity.get("ActivityType")) ==
						38)
					continue;
			for (Map<String, String> confirmation : confirmations) {

				String activityMobileNumber = activity.get("mobile_number");
				String confirmationMobileNumber = confirmation.get("MobileNumber").trim();

				if (activityMobileNumber.equals(confirmationMobileNumber)) {
					continue activities;
				}
			}

			DBHelper.RunSQL(
								context,
								"AskiDB.db",
								"update ActivityTable set IsTransmit=0 where mobile_number ="
										+ sqlValue(activity
												.get("mobile_number"))
										+ " ");

			exists=true;
		}
		return exists;
	}

	/**
	 * Get number of activities that we have in the specified transmit status
	 * @param context The current context
	 * @param status The transmit status that we are interested in
	 * @return The number of activities in the transmit status
	 */
	public static int getNumberOfDocumentsInTransmitStatus(Context context,eTransmitStatus status) {
		// Counts rows of every ActivityType, including begin and end rows. A missing or unparsable
		// count yields 0.
		String query = "SELECT COUNT(*) AS Sum FROM ActivityTable WHERE IsTransmit = %d";
		query = String.format(query, status.ordinal());
		List<Map<String, String>> result = DBHelper.runQueryReturnList(context,
				"AskiDB.db", query);
		int resultNumber = 0;
		try {
			if (result.size() > 0) {
				resultNumber = Integer.parseInt(result.get(0).get("Sum"));
			}
		} catch (Exception e) {

		}

		return resultNumber;
	}
	
/**
 * Counts rows of the document type for the customer started today.
 */
public static int getNumberOfActivitiesToday(Context context,String docTypeId,String custId){
	return getNumberOfActivitiesByRouteOrToday(context, docTypeId, custId, ePerformedActivitiesType.Today);
}

/**
 * Get the number of activities in this route or today if there is no current route
 * @param context The current context
 * @param docTypeId The document type id
 * @param custId The customer id
 * @param by Whether to count by today or by the current route
 * @return The number of activities
 */
   public static int getNumberOfActivitiesByRouteOrToday(Context context,String docTypeId,String custId,ePerformedActivitiesType by){
	
	// The route number is escaped first and then has every % doubled, because the whole string
	// then goes through String.format as the format. A route A%1 becomes 'A%%1' and ends up as
	// 'A%1'. The document type and customer id are passed as format arguments, so their % signs
	// need no doubling.
	String query = (by == ePerformedActivitiesType.Today || (by == ePerformedActivitiesType.CurrentRoute && Cart.getCurrentRoute(context) == null))
			? "SELECT COUNT(*) AS NumberOfDocs FROM ActivityTable WHERE DocTypeId = %s AND CustIDout = %s AND StartDate = "
			+ DateTimeUtils.getTodayDateInDatabaseFormat() : (by == ePerformedActivitiesType.CurrentRoute)
			? "SELECT COUNT(*) AS NumberOfDocs FROM ActivityTable WHERE DocTypeId = %s AND CustIDout = %s AND Manifest = "
			+ sqlValue(Cart.getCurrentRoute(context).getRouteNumber()).replace("%", "%%"): 
				"SELECT COUNT(*) AS NumberOfDocs FROM ActivityTable WHERE DocTypeId = %s AND CustIDout = %s AND ";
						
	query = String.format(query, sqlValue(docTypeId), sqlValue(custId));
	List<Map<String, String>> result = DBHelper.runQueryReturnList(context,
			"AskiDB.db", query);
	int resultNumber = 0;
	try{
	// A count that is zero, missing or not an integer all give 0.
	if(result.size() > 0){
		if(Integer.parseInt(result.get(0).get("NumberOfDocs")) > 0){
			resultNumber = Integer.parseInt(result.get(0).get("NumberOfDocs"));
		}
	}
	}catch(Exception ex){
		
	}
	
	return resultNumber;
	
}
	
   /**
    * Matches the type code, compared as a quoted value, with StartDate equal to today as an int.
    * When the customer id is non-empty the match is limited to that customer.
    */
   public static boolean isActivityTypeSavedToday(Context context,int activityType, String customerId) {

   	String query = "SELECT ActivityType, StartDate FROM ActivityTable WHERE ActivityType = '"
   			+ activityType + "' AND StartDate = " + AppUtils.todayAsInt();

   	if (!AppUtils.isEmpty3(customerId))
   		query += " AND CustIDout = " + sqlValue(customerId);

   	List<Map<String, String>> result = DBHelper.executeQueryReturnList(
   			context, "AskiDB.db", query);

   	return (result.size() > 0);

   }

   /**
    * Checks every customer.
    */
   public static boolean isActivityTypeSavedToday(Context context, int activityType) {
   	return isActivityTypeSavedToday(context, activityType, null);
   }
   
   /**
    * Returns null, not an empty set, when AppUtils.matchesExpectedValue holds for the open visit's
    * GUID or for its start time, so callers must tell null apart from an empty set. The types
    * returned are not limited to this customer; any row started today after the visit time counts.
    */
   public static EnumSet<eActivityType> getSavedActivitiesAfterStartCurrentVisitToday(Context context, String _customerId)
	{	
		
		String guIdForOpenActivity = DBHelper.getGuIdForOpenActivity(context,"AskiDB.db",_customerId);
		if (AppUtils.matchesExpectedValue(guIdForOpenActivity))
			return null;
		
		String visitTime = getVisitTimeForToday(context,guIdForOpenActivity);
		if (AppUtils.matchesExpectedValue(visitTime))
			return null;
		
		return getActivityTypesAfterTimeToday(context,visitTime);
	}


   
   /**
    * Always returns a set, never null. Codes that do not parse or have no enum constant are
    * dropped, and any query failure returns the types collected so far. With a null by, only the
    * customer filter applies.
    */
   public static EnumSet<eActivityType> getPerformedActivities(Context context , String customerId, ePerformedActivitiesType by)
	{
	   EnumSet<eActivityType> result = EnumSet.noneOf(eActivityType.class);
	   SelectQueryBuilder query = new SelectQueryBuilder();
	   query.addSelect("DISTINCT ActivityType");
	   query.addFrom("ActivityTable");
	   if(by == ePerformedActivitiesType.Today || (by == ePerformedActivitiesType.CurrentRoute && Cart.getCurrentRoute(context) == null)){
		   query.addWhere(("StartDate = " + DateTimeUtils.getTodayDateInDatabaseFormat()));
	   }else if(by == ePerformedActivitiesType.CurrentRoute){
		   query.addWhere(String.format("Manifest = %s", sqlValue(Cart.getCurrentRoute(context).getRouteNumber())));
	   }
	   query.addWhere(String.format("CustIDout = %s", sqlValue(customerId)));
	   try {
		   List<Map<String, String>> rows = DBHelper.runQueryReturnList(context, "AskiDB.db", query.build());
		   if (rows != null){
			   for (Map<String, String> row : rows) {
				   int type = -1;
				   try {
					   type = Integer.parseInt(row.get("ActivityType"));
				   } catch (Exception e) { }
				   if (type != -1 && eActivityType.get(type) != null) {
					   result.add(eActivityType.get(type));
				   }
			   }
		   }
	   } catch (Exception e){}

		return result;
	}

    /**
     * Applies the same window as getPerformedActivities but keeps only SaveOrder rows, returning
     * each distinct DocTypeId of the customer's orders.
     */
    public static Set<String> getPerformedOrders(Context context , String customerId, ePerformedActivitiesType by)
    {
        Set<String> result = new HashSet<>();

        SelectQueryBuilder query = new SelectQueryBuilder();
        query.addSelect("DISTINCT DocTypeId");
        query.addFrom("ActivityTable");
        if(by == ePerformedActivitiesType.Today || (by == ePerformedActivitiesType.CurrentRoute && Cart.getCurrentRoute(context) == null)){
            query.addWhere(("StartDate = " + DateTimeUtils.getTodayDateInDatabaseFormat()));
        }else if(by == ePerformedActivitiesType.CurrentRoute){
            query.addWhere(String.format("Manifest = %s", sqlValue(Cart.getCurrentRoute(context).getRouteNumber())));
        }
        query.addWhere(String.format("CustIDout = %s", sqlValue(customerId)));
        query.addWhere(String.format("ActivityType = %s", eActivityType.SaveOrder.getValue()));
        try {
            List<Map<String, String>> rows = DBHelper.runQueryReturnList(context, "AskiDB.db", query.build());
            if (rows != null){
                for (Map<String, String> row : rows) {
                    result.add(row.get("DocTypeId"));
                }
            }
        } catch (Exception e){}

        return result;
    }
	
	/**
	 * Passes time as a quoted string, so StartTime > time compares as text. The result is the set
	 * of known types started today after that time, for all customers.
	 */
	private static EnumSet<eActivityType> getActivityTypesAfterTimeToday(Context context, String time) {
		String query = String.format("SELECT DISTINCT ActivityType FROM ActivityTable WHERE StartDate = %s AND StartTime > %s", 
				DateTimeUtils.getTodayDateInDatabaseFormat(), sqlValue(time));
		
		EnumSet<eActivityType> result = EnumSet.noneOf(eActivityType.class);
		List<Map<String, String>> rows = DBHelper.runQueryReturnList(context, "AskiDB.db", query);
		if (rows.size() > 0){
			for (Map<String, String> row : rows) {
				int type = -1;
				try{
					type = Integer.parseInt(row.get("ActivityType"));
				}catch(Exception ex){
					
				}
				if(type != -1 && eActivityType.get(type) != null){
					result.add(eActivityType.get(type));
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Returns the StartTime of the first row of today that has the given VisitGUID, or "" when
	 * none exists. There is no ORDER BY, so which row comes first among several is not fixed.
	 */
	private static String getVisitTimeForToday(Context context, String guid) {
		String query = String.format("SELECT StartTime FROM ActivityTable WHERE VisitGUID = %s AND StartDate = %s",
				sqlValue(guid), DateTimeUtils.getTodayDateInDatabaseFormat());
		List<Map<String, String>> rows = DBHelper.runQueryReturnList(context, "AskiDB.db", query);
		
		if (rows.size() > 0){
			return rows.get(0).get("StartTime");
		}
		
		return "";
	}
	
	/**
	 * Returns false when the count query gives no rows or a count of 0. A count that does not
	 * parse throws to the caller.
	 */
	public static boolean isThereAnyActivity(Context context) {
		boolean result = true;
		
		String query = "SELECT COUNT(*) AS count FROM ActivityTable";
		List<Map<String, String>> rows = DBHelper.runQueryReturnList(context, "AskiDB.db", query);
		if(rows != null && rows.size() != 0){
			result= Integer.parseInt(rows.get(0).get("count")) != 0 ? true : false;
		}else{
			result = false;
		}
		return result;
	}

	public eActivityType getActType() {
		return m_ActivityType;
	}

	public Date getStartDate() {
		return m_StartDate;
	}

	public Date getEndDate() {
		return m_EndDate;
	}

	public eTransmitStatus getTransmitStatus() {
		return m_IsTransmit;
	}

	public int getEndVisit() {
		return m_EndVisit;
	}

	public String getEndTime() {
		return m_EndTime;
	}

	public String getVisitGuid() {
		return m_VisitGuid;
	}

	public String getStartTime() {
		return m_StartTime;
	}

	public String getCustIDOut() {
		return m_CustIDOut;
	}

	public String getMobile_number() {
		return m_MobileNumber;
	}

	public String getDocTypeId() {
		return m_DocTypeId;
	}

	public String getCustName() {
		return m_CustomerName;
	}

	public String getDescription() {
		return m_Description;
	}

	public boolean getIsPhoneDoc() {
		return m_IsPhoneDoc;
	}

	public void setEndVisit(int endVisit) {
		m_EndVisit = endVisit;
	}

	public void setEndTime(String endTime) {
		m_EndTime = endTime;
	}

	/**
	 * setVisitGuid, setCustIDOut and setCustName return this so that calls can be chained before
	 * Save.
	 */
	public AskiActivity setVisitGuid(String visitGuid) {
		m_VisitGuid = visitGuid;
		return this;
	}

	public void setStartTime(String startTime) {
		m_StartTime = startTime;
	}

	public AskiActivity setCustIDOut(String custIDOut) {
		m_CustIDOut = custIDOut;
		return this;
	}

	public void setMobile_number(String mobileNumber) {
		m_MobileNumber = mobileNumber;
	}

	public void setDocTypeId(String docTypeId) {
		m_DocTypeId = docTypeId;
	}

	public AskiActivity setCustName(String custName) {
		m_CustomerName = custName;
		return this;
	}

	public void setDescription(String description) {
		m_Description = description;
	}

	public void setIsPhoneDoc(boolean isPhoneDoc) {
		m_IsPhoneDoc = isPhoneDoc;
	}

	public String getSignerName() {
		return m_SignerName;
	}

	public String getSignerEmail() {
		return m_SignerEmail;
	}

	public void setSignerName(String signerName) {
		m_SignerName = signerName;
	}

	public void setSignerEmail(String signerEmail) {
		m_SignerEmail = signerEmail;
	}

	public void setNumerator(int numerator) {
		m_Numerator = numerator;
	}

	public void setSuffix(String suffix) {
		m_Suffix = suffix;
	}

	public void setPrefix(String prefix) {
		m_Prefix = prefix;
	}

	public void setBaseDoc(String baseDoc) {
		m_BaseDoc = baseDoc;
	}

	public String getDocName() {
		return m_DocName;
	}

	public void setDocName(String docName) {
		m_DocName = docName;
	}

	public double getGpsX() {
		return m_GpsX;
	}

	public double getGpsY() {
		return m_GpsY;
	}

	public void setGpsX(double gpsX) {
		m_GpsX = gpsX;
	}

	public void setGpsY(double gpsY) {
		m_GpsY = gpsY;
	}

	public int getprinted() {
		return m_printed;
	}

	public void setprinted(int printed) {
		m_printed = printed;
	}

	public String getRoute() {
		return m_Route;
	}

	public String getShipDate() {
		return m_ShipDate;
	}

	public eActivityType getActivityType() {
		return m_ActivityType;
	}

	public int getNumerator() {
		return m_Numerator;
	}

	public int getERPRejectedFlag() {
		return m_ERPRejectedFlag;
	}

	public String getMobileNumber() {
		return m_MobileNumber;
	}

	public String getCustomerName() {
		return m_CustomerName;
	}

	public String getBaseDoc() {
		return m_BaseDoc;
	}

	public String getPrefix() {
		return m_Prefix;
	}

	public String getSuffix() {
		return m_Suffix;
	}

	public int getPrinted() {
		return m_printed;
	}

	public String getActualUser() {
		return m_ActualUser;
	}

	public String getUserId() {
		return m_UserId;
	}

	/**
	 * With a type, counts rows of that type in the given status. With a null type, counts rows of
	 * every type except ActivityBegin and ActivityEnd. The placeholders are filled in one
	 * String.format, with two arguments or one to match. Any failure reports false.
	 */
	public static boolean IsExistInTransmitMode(Context context,
			eActivityType activityType, eTransmitStatus transmitStatus) {
		String query = "SELECT COUNT(*) AS NumberOfActivities FROM ActivityTable WHERE IsTransmit = %d ";

		query += (null != activityType) ? " AND ActivityType = %d "
				: String.format(" AND ActivityType NOT IN(%d, %d) ",
						eActivityType.ActivityBegin.getValue(),
						eActivityType.ActivityEnd.getValue());

		boolean exists = false;
		try {
			List<Map<String, String>> rows = (null != activityType) ? DBHelper
					.runQueryReturnList(
							context,
							"AskiDB.db",
							String.format(query, transmitStatus.ordinal(),
									activityType.getValue())) : DBHelper
					.runQueryReturnList(context, "AskiDB.db",
							String.format(query, transmitStatus.ordinal()));

			if (rows.size() > 0) {
				exists = (Integer.parseInt(rows.get(0).get(
						"NumberOfActivities")) > 0);
			}
		} catch (Exception e) {
		}

		return exists;
	}

	/**
	 * The key is joined into the SQL as a bare column name and only the value is escaped, so the
	 * key must be an existing ActivityTable column. Returns the _id of each matching row.
	 */
	public static List<String> getActivityId(String key, String value) {
		List<String> result = new ArrayList<String>();
		String query = "SELECT * FROM ActivityTable WHERE " + key + " = " + sqlValue(value);
		List<Map<String, String>> activityIds = DBHelper.runQueryReturnList(
				ASKIApp.getContext(), "AskiDB.db", query);

		for (Map<String, String> item : activityIds) {
			result.add(item.get("_id"));
		}

		return result;
	}

	/**
	 * Reads at most the first row for the id. ActivityType, end date and time, DocTypeId,
	 * description, GPS and printed count are not read, so they keep the private constructor's
	 * defaults or stay null. With no row, every read field gets the map's null.
	 */
	public static AskiActivity Load(int activityId){
		String query = "SELECT * FROM ActivityTable WHERE _id = " + activityId;

		AskiActivity activity = new AskiActivity();
		Map<String, String> column2Value = new HashMap<String,String>();
		Cursor cursor = DBHelper.OpenDBReadAndWrite(ASKIApp.getContext(),"AskiDB.db").rawQuery(query,null);
		String [] columns = cursor.getColumnNames();

        // The loop always breaks after the first row, so it works as a single if.
        for(cursor.moveToFirst(); !cursor.isAfterLast();){
            for (int i=0; i<columns.length; i++) {
                column2Value.put(
                		cursor.getColumnName(cursor.getColumnIndex(columns[i])),
                		cursor.getString(cursor.getColumnIndex(columns[i]))
                		);
            }
            break;
        }
        try {
		cursor.close();
        }catch(Exception err){
        		
        }
        activity.m_CustIDOut = column2Value.get(sf_ActivityColumnCustIDout);
        activity.m_CustomerName = column2Value.get(sf_ActivityColumnCustName);
        activity.m_ActualUser = column2Value.get(sf_ActivityColumnActualUser);
        activity.m_UserId = column2Value.get("UserId");
        activity.m_StartDate = DateTimeUtils.Converter.Convert(column2Value.get(sf_ActivityColumnStartDate));
        activity.m_VisitGuid = column2Value.get(sf_ActivityColumnVisitGuid);
        activity.m_MobileNumber = column2Value.get(sf_ActivityColumnMobileNumber);
        activity.m_Prefix = column2Value.get(sf_ActivityColumnRequestPrefix);
        activity.m_Suffix = column2Value.get(sf_ActivityColumnRequestSuffix);
        // A missing or non-numeric RequestNumber leaves the numerator at 0. A bad IsTransmit below
        // likewise leaves the status null.
        try {
        activity.m_Numerator = Integer.parseInt(column2Value.get(sf_ActivityColumnRequestNumber));
        } catch (Exception ex){
        	
        }
        
        activity.m_StartTime = column2Value.get(sf_ActivityColumnStartTime);
        
        try {
        activity.m_IsTransmit = eTransmitStatus.values()[Integer.parseInt(column2Value.get("IsTransmit"))];
        } catch (Exception ex){
        	
        }
        return activity;

	}
	
	public static int getLastActivityIdFromType(eActivityType type) {
		return getLastActivityIdFromType(type, false);
	}
	
	/**
	 * With filter set, only rows started today count. When no row matches, MAX gives no usable
	 * positive number and the method returns 0.
	 */
	public static int getLastActivityIdFromType(eActivityType type, boolean filter) {
		String query = "SELECT MAX(_id) AS ID FROM ActivityTable WHERE ActivityType = " + type.getValue();
		
		if (filter)
			query += " AND StartDate = " + DateTimeUtils.Converter.ConvertDateToDatabaseFormatString(new java.util.Date());
		
		int id = 0;
		
		try{
			List<Map<String, String>> temp = DBHelper.runQueryReturnList(ASKIApp.getContext(), "AskiDB.db", query);
			if(temp.size() > 0){
				if(Integer.parseInt(temp.get(0).get("ID")) > 0){
					id = Integer.parseInt(temp.get(0).get("ID"));
				}
			}
		}catch(Exception ex){
			
		}
		return id;

	}

	/**
	 * Marks every row, of every type and status, as backed up, which removes all of them from the
	 * confirmation check when IsBackupDBWhenSync is on.
	 */
	public static void SetAfterBackupStatus(Context context) {
		DBHelper.RunSQL(
				context,
				"AskiDB.db",
				"update ActivityTable set BeforeBackup=1 ");

	}

	/**
	 * Increments Printed for every row that shares the mobile number, not only one row.
	 */
	public static void SetPrintedStatus(Context context, String mobileNumber) {
		DBHelper.RunSQL(context, "AskiDB.db",
				"update ActivityTable set Printed = Printed + 1 where mobile_number = " + sqlValue(mobileNumber));
	}

	/**
	 * Requires a current Cart location, which is dereferenced without a null check. SQLite column
	 * names are case-insensitive, so Gpsy and visitGUID address the GpsY and VisitGUID columns of
	 * every row in the visit.
	 */
	public static void setLocationForActivities(Context context, String guid) {
		ContentValues values = new ContentValues();
		
		values.put("GpsX",
				Cart.Instance().getCurrentLocation().getLatitude());
		values.put("Gpsy",
				Cart.Instance().getCurrentLocation().getLongitude());
		long result = DBHelper.updateRecord(
				context,
				"AskiDB.db",
				"ActivityTable",
				values,
				"visitGUID", guid);
				
		Log.i("AskiActivity", "setLocationForActivities with GUID: " + guid + " \nRows affected: " + result );

	}

	public static boolean isActivityMobileNumberExist(String mobileNumber) {
		String query = "SELECT mobile_number FROM ActivityTable " +
					   "WHERE mobile_number = "+sqlValue(mobileNumber);

		List<Map<String, String>> mobileNumbers = DBHelper.runQueryReturnList(ASKIApp.getContext(), "AskiDB.db", query);

		return mobileNumbers.size() > 0 ? true : false ;
	}

	public static Set<String> getDistinctMobileNumbersForActivityType(Context context, eActivityType type)  {
		return getDistinctMobileNumbersForActivityType(context, type, null);
	}

	/**
	 * A null transmit leaves out the status filter. Only a SelectQueryBuilderException is caught;
	 * that case is printed and the set found so far is returned.
	 */
	public static Set<String> getDistinctMobileNumbersForActivityType(Context context, eActivityType type, eTransmitStatus transmit)   {
		Set<String> result = new HashSet<>();
		SelectQueryBuilder query = new SelectQueryBuilder();
		query.addSelect("DISTINCT mobile_number");
		query.addFrom("ActivityTable");
		query.addWhere(String.format("ActivityType = %d", type.getValue()));
		if(null != transmit) query.addWhere("IsTransmit = " +  transmit.ordinal());

		try {
			List<Map<String, String>> rows = DBHelper.runQueryReturnList(context, "AskiDB.db", query.build());
			for (Map<String, String> row : rows) {
				result.add(row.get("mobile_number"));
			}
		} catch (SelectQueryBuilder.SelectQueryBuilderException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Joins a yyyyMMdd date and an HH:mm:ss time with one space. Any other shape throws
	 * ParseException.
	 */
	public static Date getActivityDate(String date, String time) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.US);
		return format.parse(date+" "+time);
	}

	/**
	 * Saves a one-off activity for the current Cart visit and customer. Start and end are today
	 * and now, transmit index 0 means NotTransmitted, and mobile_number is a fresh UUID. EndVisit
	 * is 1 only for ActivityEnd. Save's row id is discarded, so a failed insert shows only in the
	 * log.
	 */
	public static void saveActivity(Context context, eActivityType activityType) {
		Log.i("AskiActivity", "saveActivity: " + activityType.m_Value + " - " + activityType.name());

		AskiActivity activity = new AskiActivity(
					activityType.getValue(),
					AppUtils.todayAsInt(),
					AppUtils.nowTime(),
					AppUtils.todayAsInt(),
					AppUtils.nowTime(),
					Cart.Instance().getVisitGUID(),
					0,
					activityType == eActivityType.ActivityEnd ? 1 : 0,
					Cart.Instance().getCustomerId(),
					AppUtils.newUuid(),
					"",
					Cart.Instance().getCustomerName(),
					"");
		activity.Save(context);
	}

	/**
	 * Returns the _id of one NotTransmitted row of the type, or -1 when there is none. Without
	 * ORDER BY, the row chosen among several is not fixed.
	 */
	public static long getNonTransmittedActivityId(Context context, eActivityType activityType) {
		String query = "SELECT _id FROM ActivityTable WHERE ActivityType = '" + activityType.getValue() + "' AND IsTransmit = 0";
		List<Map<String, String>> rows = DBHelper.runQueryReturnList(context, "AskiDB.db", query);

		return rows.size() > 0 ? Long.parseLong(rows.get(0).get("_id")) : -1;
	}

	/**
	 * Returns "" when the row is missing, the column is null or the query throws.
	 */
	public static String getCustomerId(Context context, String activityId) {
		String customerId = "";
		try {
			List<Map<String, String>> rows = DBHelper.executeQueryReturnList(context, "AskiDB.db",
					"SELECT CustIDout FROM ActivityTable WHERE _id = " + sqlValue(activityId));
			customerId = rows.get(0).get("CustIDout");
		} catch (Exception e) {
		}
		return customerId != null ? customerId : "";
	}

	/**
	 * The types are joined into an IN list through eActivityType.toString. A null docTypeId skips
	 * the document filter, and startDate chooses the date or id condition below.
	 */
	public static boolean isActivityExistForCustomer(Context context, String customerId, String startDate, String docTypeId, eActivityType... activityTypes) {
		String query = "SELECT _id FROM ActivityTable" +
				" WHERE ActivityType IN ("+eActivityType.toString(activityTypes)+")" +
				" AND CustIDout = " + sqlValue(customerId) + " ";

		if(docTypeId != null ) query += " AND DocTypeId = " + sqlValue(docTypeId) + " ";

		query = addStartDateOrIdConditionToQuery(query, startDate);


		List<Map<String, String>> rows = DBHelper.executeQueryReturnList(context, "AskiDB.db", query);
		return rows.size() > 0;
	}

	/**
	 * A null startDate limits rows to today. A non-empty value is compared against _id with >=, so
	 * it acts as a lower row id, not a date. An empty string adds nothing. Each fragment begins
	 * with AND, so the query passed in must already hold a WHERE clause and end in a space.
	 */
	public static String addStartDateOrIdConditionToQuery(String query, String startDate) {

		if(startDate == null){
			query += String.format("AND ActivityTable.StartDate = %s ", AppUtils.todayAsInt());
		}else if(startDate.length() !=0 ){
			query += String.format("AND ActivityTable._id >= %s ", sqlValue(startDate));
		}
		return query;
	}

	/**
	 * Returns all columns of every row with the type's code.
	 */
	public static List<Map<String, String>> getActivities(Context context,
			eActivityType activityType) {
		String query = "SELECT * FROM ActivityTable WHERE ActivityType = '"
				+ activityType.m_Value + "' ";

		return DBHelper.runQueryReturnList(context, "AskiDB.db", query);
	}

	/**
	 * Each constant carries the code stored in ActivityType, an optional archive record class, and
	 * an optional archive query. In each query, %d takes a transmit ordinal and the two %s take
	 * the lower and upper StartDate bounds. Constants with no archive have null for both.
	 */
	public enum eActivityType {
		SaveOrder(1, DocumentArchive.class,
				ArchiveDocumentType.sf_DocumentQuery), SaveStockDocument(200,
				StockArchive.class, ArchiveDocumentType.sf_DocumentQuery),
		SavePayment(3, PaymentArchive.class,
				ArchiveDocumentType.Get_PaymentQuery()), SavePODDeliveryDocument(
				101, PODDeliveryArchive.class,
				ArchiveDocumentType.sf_PODDeliveryQuery), SaveCustomerDetails(
				10, null, null), ActivityCancel(11, CancelVisit.class,
				"SELECT ActivityTable.ERPRejectedFlag, ActivityTable.IsTransmit, ActivityTable._id AS ActivityId, ActivityTable.ActivityType"
						+ ", ActivityTable.StartDate, ActivityTable.StartTime, CancelVisit.v_c_remark, CancelVisit.v_c_code"
						+ ", ActivityTable.CustIDout, ActivityTable.CustName, ActivityTable.Manifest FROM ActivityTable, CancelVisit"
						+ " WHERE ActivityTable._id = CancelVisit.activity_id AND ActivityTable.IsTransmit = %d"
						+ " AND ActivityTable.Startdate >= %s AND ActivityTable.Startdate <= %s "), SaveShelfSurvey(
				13,
				ShelfSurvey.class,
				"SELECT ActivityTable.ERPRejectedFlag, ActivityTable.IsTransmit, ActivityTable._id AS ActivityId, ActivityTable.ActivityType"
						+ ", ActivityTable.StartDate, ActivityTable.StartTime, ShelfSurveyHeader.Name, ActivityTable.Manifest, ActivityTable.CustIDout, ActivityTable.CustName, ShelfSurveyHeader.SurveyID"
						+ ", ShelfSurveyHeader._id AS ShelfSurveyHeaderKey FROM ActivityTable, ShelfSurveyHeader"
						+ " WHERE ActivityTable._id = ShelfSurveyHeader.activity_id AND ActivityTable.IsTransmit = %d"
						+ " AND ActivityTable.Startdate >= %s AND ActivityTable.Startdate <= %s "), SaveCustomerTurn(
				14,
				TurnMessage.class,
				"SELECT ActivityTable.ERPRejectedFlag, Picture._id AS PictureId, ActivityTable.IsTransmit, ActivityTable._id AS ActivityId, ActivityTable.ActivityType"
						+ ", ActivityTable.StartDate, ActivityTable.StartTime, Picture.subject, ActivityTable.CustIDout, ActivityTable.CustName, ActivityTable.Manifest"
						+ " FROM ActivityTable, Picture"
						+ " WHERE ActivityTable.mobile_number = Picture.picture_guid AND ActivityTable.IsTransmit = %d"
						+ " AND ActivityTable.Startdate >= %s AND ActivityTable.Startdate <= %s "), SaveQuestionnaire(
				16,
				Questionnaire.class,
				"SELECT ActivityTable.ERPRejectedFlag, ActivityTable.IsTransmit, ActivityTable._id AS ActivityId, ActivityTable.ActivityType"
						+ ", ActivityTable.StartDate, ActivityTable.StartTime, QuestHeader.Name, ActivityTable.Manifest, ActivityTable.CustIDout, ActivityTable.CustName, QuestHeader.QuestID"
						+ ", QuestHeader._id AS QuestHeaderKey, QuestHeader.IsPicos FROM ActivityTable, QuestHeader"
						+ " WHERE ActivityTable._id = QuestHeader.activity_id AND ActivityTable.IsTransmit = %d"
						+ " AND ActivityTable.Startdate >= %s AND ActivityTable.Startdate <= %s "), DeleteTransmittedDocument(
				29, null, null), ActivityBegin(37, null, null), ActivityEnd(38,
				null, null), CrmRespone(
				40,
				CRMMessage.class,
				"SELECT ActivityTable.ERPRejectedFlag, ActivityTable.IsTransmit, ActivityTable._id AS ActivityId, ActivityTable.ActivityType"
						+ ", ActivityTable.StartDate, ActivityTable.StartTime, CRMMessage.StatusCode, ActivityTable.CustIDout, ActivityTable.CustName, ActivityTable.Manifest"
						+ " FROM ActivityTable, CRMMessage"
						+ " WHERE ActivityTable._id = CRMMessage.activity_id AND ActivityTable.IsTransmit = "
						+ "%d AND ActivityTable.Startdate >= %s AND ActivityTable.Startdate <= %s "), ScanAsset(
				46, null, null), ChangePassword(48, null, null), StartRoute(
				104, null, null), StopRoute(106, null, null), EndRoute(105,
				null, null), CancelPlannedDocument(43,
				CanceledPlannedDocumentArchive.class,
				"SELECT ActivityTable.ERPRejectedFlag, ActivityTable.IsTransmit, ActivityTable._id AS ActivityId, ActivityTable.ActivityType"
						+ ", ActivityTable.StartDate, ActivityTable.StartTime, ActivityTable.CustIDout, ActivityTable.Manifest"
						+ ", ActivityTable.Description, ActivityTable.CustName"
						+ " FROM ActivityTable"
						+ " WHERE ActivityTable.ActivityType = 43 AND ActivityTable.IsTransmit = %d"
						+ " AND ActivityTable.Startdate >= %s AND ActivityTable.Startdate <= %s "), PaymentPostponement(
				333, null, null), SaveDeposit(
				28,
				Deposit.class,
			"SELECT ActivityTable.ERPRejectedFlag, ActivityTable.IsTransmit, ActivityTable._id AS ActivityId, ActivityTable.ActivityType" +
					", ActivityTable.StartDate, ActivityTable.StartTime, ActivityTable.CustIDout, ActivityTable.mobile_number, ActivityTable.CustName, ActivityTable.Manifest" +
					", DepositHeader.IsVending, DepositHeader.DepositAmount, DepositHeader.TotalBills, DepositHeader.TotalCoins" +
					" FROM ActivityTable, DepositHeader" +
					" WHERE ActivityTable._id = DepositHeader.activity_id AND ActivityTable.IsTransmit = %d" +
					" AND ActivityTable.Startdate >= %s AND ActivityTable.Startdate <= %s "), KMUpdate(27,
				null, null),SaveAsset(49,
				null, null), DeleteAsset(23,null,null),UpdateAsset(26,null,null),InvoiceCredit(50,InvoiceCredit.class,
				"SELECT ActivityTable.ERPRejectedFlag, ActivityTable.IsTransmit, ActivityTable._id AS ActivityId, ActivityTable.ActivityType"
						+ ", ActivityTable.StartDate, ActivityTable.StartTime, ActivityTable.CustIDout, ActivityTable.CustName, ActivityTable.Manifest"
						+ ", CreditHeader.comment, CreditHeader.invoice_id, CreditHeader.credit_type, CreditHeader.credit_value"
						+ " FROM ActivityTable, CreditHeader"
						+ " WHERE ActivityTable._id = CreditHeader.activity_id AND ActivityTable.IsTransmit = %d"
						+ " AND ActivityTable.Startdate >= %s AND ActivityTable.Startdate <= %s "),InvoicePrint(51,null,null),GetResponse(52,null,null),SaveNewCustomer(9,null,null),
		ReportReprint(53, null, null), ViewPlanogram(54, null, null), PlanogramErrorReport(
				55, null, null), ViewPlanogramChange(56, null, null),
				ViewPlanogramDelete(57, null, null), ViewPlanogramAdd(58, null, null)
		, SavePromotionRequest(59 , null,null)
		,PODPickup(102,PODPickupArchive.class, ArchiveDocumentType.sf_PODPickupQuery)
		,PODPaymentRecon(109, null,null)
		,PODContainers(110,null,null)
		,PODKeydropConfirmation(111,null,null)
		,PODRouteSync(112,null,null)
		,PODStockRecon(108, null,null)
		,NonPaymentReason(60 ,null,null)
        , AnswerSignature(61, null, null)
		,SendCopyToFaxMail(63,null,null)
		,ResetCustDebt(64,null,null)
		,Logout(118 , null, null)
		,OnDuty(116, null,null)
		,OffDuty(117 , null, null)
		,PreTripDVIR(114 , null , null)
		,PostTripDVIR(115 , null , null)
		,TruckId(113 , null, null)
		, EDICreate(65, EDICreateArchiveRecord.class, "SELECT ActivityTable.IsTransmit, ActivityTable._id AS ActivityId, ActivityTable.ActivityType, ActivityTable.StartDate, ActivityTable.StartTime, ActivityTable.CustIDout, ActivityTable.CustName, ActivityTable.Description FROM ActivityTable WHERE ActivityTable.ActivityType = 65 AND ActivityTable.IsTransmit = %d AND ActivityTable.Startdate >= %s AND ActivityTable.Startdate <= %s ")
		, EDIApproval(66, EDIApprovalArchiveRecord.class, "SELECT ActivityTable.IsTransmit, ActivityTable._id AS ActivityId, ActivityTable.ActivityType, ActivityTable.StartDate, ActivityTable.StartTime, ActivityTable.CustIDout, ActivityTable.CustName, ActivityTable.Description FROM ActivityTable WHERE ActivityTable.ActivityType = 66 AND ActivityTable.IsTransmit = %d AND ActivityTable.Startdate >= %s AND ActivityTable.Startdate <= %s ")
		, ApprovalRequest(67,null,null)
		, ApprovalRespone(68,null,null)
		, SortRoute(69,null,null)
		, PrintRequestSucceeded(70,null,null)
		,RouteWorkerType(71,null,null)
		,SavePONumber(74,null,null),
	LoadNumerators(75, null, null),
	VisitSchedule(76, null, null),
		Sopo(119 , null , null),
		ReadMessage(120 , null , null),
		DeleteMessage(132 , null , null),
	UpdateUserOrder(77 , null , null),
		PODDriverCashReport(78, null, null),
		ReportAsLastCustomerActivity(121, null, null),
	GenericAvtivity(79, null, null),
		DISABLED_ACTIVITY(122 , null, null),
		LeftOverReport(123, null, null),
		PODRouteRecovery(124, null, null),
		SFADBRecovery(125, null, null),
		EmailRequest(47, null, null),
		GiftGame(128, null, null),
		Login(127, null, null),
		ONPDiscountRequestSendToERP(129, null, null),
		ONPDiscountRequestSendMail(130, null, null),
		ONPDiscountRequestDisableRequest(131, null, null),
	PODTemperatureRecord(133, null, null),
	/**
	 * Groups by VisitGUID and takes MAX(_id), giving one row per visit. The LEFT JOIN keeps visits
	 * that have no VisitSummery row, whose summary columns are then null.
	 */
	VisitSummeryRequestActivity(
			80, VisitSummeryArchive.class,
				"SELECT MAX(ActivityTable._id) AS ActivityId, ActivityTable.ERPRejectedFlag, ActivityTable.IsTransmit, ActivityTable.ActivityType" +
						", ActivityTable.mobile_number, ActivityTable.StartDate, ActivityTable.StartTime, ActivityTable.CustIDout" +
						", ActivityTable.CustName, ActivityTable.Manifest, VisitSummery._id as visit_summery_id, VisitSummery.status" +
						" FROM ActivityTable LEFT JOIN VisitSummery on ActivityTable.mobile_number = VisitSummery.mobile_number" +
						" WHERE ActivityType = 80 AND ActivityTable.IsTransmit = %d AND ActivityTable.Startdate >= %s AND ActivityTable.Startdate <= %s GROUP BY VisitGUID"),
	VisitSummeryActivity(81, null, null),ExternalActivity(82, null, null),
	TechCall(72, TechDocument.class, ArchiveDocumentType.sf_TechDocumentQuery),
	TechEquipment(73, TechEquipmentDocument.class, ArchiveDocumentType.sf_TechEqouipmentQuery)
	;

		private int m_Value = 0;
		private String m_ArchiveQuery;
		private Class<? extends StringContainsChecker> m_ArchiveClassType;

		eActivityType(int val, Class<? extends StringContainsChecker> cls,
				String query) {
			m_Value = val;
			m_ArchiveClassType = cls;
			m_ArchiveQuery = query;
		}

		public String getArchiveQuery() {
			return m_ArchiveQuery;
		}

		/**
		 * Scans the constants in declaration order and returns the first with the code, or null
		 * when none matches, as for an unknown stored code.
		 */
		public static eActivityType get(int id) {
			for (eActivityType u : eActivityType.values())
				if (u.getValue() == id)
					return u;
			return null;
		}

		public int getValue() {
			return m_Value;
		}

		public Class<? extends StringContainsChecker> getArchiveClassType() {
			return m_ArchiveClassType;
		}
		
		/**
		 * Joins the codes with commas, so SaveOrder and SavePayment give "1,3". A null or empty
		 * array gives "".
		 */
		public static String toString(eActivityType[] activityTypes) {
			StringBuilder sb = new StringBuilder();
			if (activityTypes != null && activityTypes.length > 0) {
				for (int i = 0; i < activityTypes.length; ++i) {
					sb.append(activityTypes[i].getValue());
					if (i<activityTypes.length-1) sb.append(',');
				}
			}	
			return sb.toString();
		}
	}

	/**
	 * The ordinal is the stored IsTransmit value: 0 NotTransmitted, 1 Transmitted, 2 Suspended, 3
	 * TransmittedWithRespond. Reordering the constants would change what stored rows mean, and the
	 * queries that compare IsTransmit with 0 depend on it.
	 */
	public enum eTransmitStatus {
		NotTransmitted, Transmitted, Suspended, TransmittedWithRespond
	}

}
