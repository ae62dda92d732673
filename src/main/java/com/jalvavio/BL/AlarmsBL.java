/*
 * Collects customer alarms from two sources and records when they are dismissed. GetAlarms runs a
 * SQL query over Picture joined with ActivityTable for alarms that are due or, for one customer,
 * still upcoming. It then appends messages loaded through TurnMessage whose guid the query did not
 * return and which MessageAction does not mark as dismissed. Each item remembers its source, and
 * Dismiss uses it to pick the store it writes: the IsDismiss flag on Picture rows, or a
 * MessageAction row keyed by the item's id.
 */
package com.jalvavio.BL;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AlarmsBL implements Serializable
{
    /**
     * Source tags for messageSource: Dismiss writes to Picture for DB items and to MessageAction
     * for FILE items, and does nothing for any other value.
     */
    public static final int MESSAGE_SOURCE_DB           = 0;
    public static final int MESSAGE_SOURCE_FILE         = 1;

	private static final long serialVersionUID = 1L;
	public String CustId;
	public String CustName;
	public String Guid;
	public String Subject;
	public String Comment;
	private int messageSource;
    /**
     * Holds the Picture row id for DB items and the message id for file items; MessageAction rows
     * and the dismiss filter are keyed by it.
     */
    private String m_Id;
	public Date AlarmDateTime;
	public boolean IsSelected;
	
	public AlarmsBL(String custId, String custName, String guid, String subject, String comment, Date alarmDateTime, int messageSource)
	{
		super();
		CustId = custId;
		CustName = custName;
		Guid = guid;
		Subject = subject;
		Comment = comment;
		AlarmDateTime = alarmDateTime;
		IsSelected = false;
        this.messageSource = messageSource;
	}

	/**
	 * custId must not be null, and an empty custId lists all customers. With custId "" the filter
	 * keeps only AlarmType 0 rows due at or before now; with custId "C1" it also keeps AlarmType 1
	 * rows at or after now, then limits every row to CustIDout 'C1'.
	 */
	public static ArrayList<Map<String, String>> GetDataList(Context context, String custId)
	{
		String sql="select Picture._id, picture_guid, subject, comment, AlarmDateTime, CustIDout, CustName " +
				   "  from Picture " +
				   "inner join ActivityTable on ActivityTable.mobile_number=Picture.picture_guid " +
				   " where AlarmDateTime<> 0 " +
				   "and IsDismiss = 0 ";
		
		// The opening parenthesis closes after the optional OR clause, so that OR cannot widen the
		// AlarmDateTime and IsDismiss conditions above it.
		sql += " and  ( (AlarmType = 0 AND AlarmDateTime <="+ AppUtils.formatTimestamp(new Date())+") ";
		sql += getToDateWhereQuery(!custId.equals(""));
		sql += " ) ";
		
		if (!custId.equals(""))
		{
			// Single quotes are doubled so the id stays one SQL string literal.
			sql+=" AND CustIDout ='" + custId.replace("'", "''") + "'";
		}

		sql += " ORDER BY AlarmDateTime DESC;";

		return DBHelper.runQueryReturnList(context, "AskiDB.db", sql);
	}
	
	/**
	 * Returns the empty string when isDateRelevant is false, which leaves only the due-alarm
	 * branch.
	 */
	private static String getToDateWhereQuery(boolean isDateRelevant)
	{
		String retVal = "";
		if(isDateRelevant){
			retVal+= "OR (AlarmType = 1 AND AlarmDateTime >="+ AppUtils.formatTimestamp(new Date())+")";
		}
		return retVal;
	}

	/**
	 * Database rows come first, newest alarm first, followed by file messages in the order they
	 * were loaded.
	 */
	public static List<AlarmsBL> GetAlarms(Context context, String custId)
	{
		List<AlarmsBL> alarmsBL = new ArrayList<AlarmsBL>();
		ArrayList<Map<String, String>> data = GetDataList(context,custId);


        HashSet<String> messagesGuiIds = new HashSet<String>();
		for(Map<String, String> item : data)
		{
			Date alarmDateTime = AppUtils.parseTimestamp(item.get("AlarmDateTime"));
			AlarmsBL alarmItem = new AlarmsBL(item.get("CustIDout"), item.get("CustName"), item.get("picture_guid"), item.get("subject"), item.get("comment"), alarmDateTime, MESSAGE_SOURCE_DB);
            alarmItem.setId(item.get("_id"));

			alarmsBL.add(alarmItem);
            // The collected guids stop a file message that matches a database row from appearing
            // twice.
            messagesGuiIds.add(alarmItem.Guid);
		}

        // Passing true drops messages already dismissed in MessageAction.
        List<AlarmsBL> oldAlarmsFromFile = getAlarmsFromFile(context, custId, true);
        for (AlarmsBL alarmItemVal : oldAlarmsFromFile){
            if (!messagesGuiIds.contains(alarmItemVal.Guid)){
                 alarmsBL.add(alarmItemVal);
             }
        }

        return alarmsBL;
	}

    public static List<AlarmsBL> getAlarmsFromFile(Context context, String customerId, boolean filterOnDismiss) {

        String       visitId       = "-1";
        Boolean      bOnGoingVisit = true;
        // Emphasis is requested only when AppUtils.isEmpty3 finds customerId non-empty.
        Boolean      bEmphasize    = !AppUtils.isEmpty3(customerId);
        boolean      bShowOnAlarm  = true;
        List<TurnMessage> turnMessageList = TurnMessage.loadFiltered(context, customerId, visitId, bOnGoingVisit, bEmphasize, bShowOnAlarm);
        List<AlarmsBL> retVal = new ArrayList<AlarmsBL>(turnMessageList.size());
        // Stays null when filterOnDismiss is false; it is read only under the same flag.
        HashMap<String,String> dismissMap = null;
        if (filterOnDismiss)
        {
            dismissMap = getMessagesDismissMap(context);
        }
        for (TurnMessage item : turnMessageList)
        {
            AlarmsBL alarmItem = new AlarmsBL(item.getCustomerId(), item.getCustomerName(), item.getPictureGuid(), item.getSubject(), item.getComment(), item.getAlarmDate(), MESSAGE_SOURCE_FILE);
            alarmItem.setId(item.getPicId());
            boolean addItem = true;
            if (filterOnDismiss) {
                // skip messages already marked as dismissed
                if(dismissMap.get(alarmItem.getId()) != null && !dismissMap.get(alarmItem.getId()).equals("0")){
                    addItem = false;
                }
			}
            if(addItem){
                retVal.add(alarmItem);
            }
        }
        return retVal;
    }

	private static HashMap<String, String> getMessagesDismissMap(Context context) {
		HashMap<String, String> dissmisMessages = new HashMap<String, String>();
		// Each MessageId maps to its IsDismiss text; if a MessageId repeats, the last row read
		// wins.
		Cursor cursor = DBHelper.runSQLAndReturnCusrsor(DBHelper.OpenDBReadonly(context), "SELECT MessageId, IsDismiss FROM MessageAction");
		if (cursor != null && cursor.moveToFirst()){
			while (!cursor.isAfterLast()){
				dissmisMessages.put(cursor.getString(cursor.getColumnIndex("MessageId")), cursor.getString(cursor.getColumnIndex("IsDismiss")));
				cursor.moveToNext();
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return dissmisMessages;
	}

	public static void deleteOldLines(Context context, String monthsBefore){
		// monthsBefore is placed into the SQL unquoted, so it must already be a valid SQL value.
		DBHelper.RunSQL(context, "AskiDB.db", "DELETE FROM MessageAction WHERE Date <= " + monthsBefore);
	}

	public String getId() {
		return m_Id;
	}

	public void setId(String m_Id) {
		this.m_Id = m_Id;
	}

	public int getMessageSource() {
		return messageSource;
	}

	/**
	 * For file items, this updates the MessageAction row for m_Id and inserts a row only when the
	 * update reports no rows changed, so repeated calls keep one row per message. For DB items it
	 * flags every Picture row that shares this Guid.
	 */
	public void Dismiss(Context context)
	{
        if(messageSource == MESSAGE_SOURCE_DB) {
            DBHelper.RunSQL(context, "AskiDB.db", "UPDATE Picture SET IsDismiss = 1 WHERE picture_guid='" + escapeSqlLiteral(Guid) + "'");
        }else{
            if(messageSource == MESSAGE_SOURCE_FILE) {
                String updateDate = AppUtils.formatDateCompact(new Date());
                ContentValues values = new ContentValues();
                values.put("IsDismiss", "1");
                values.put("Date", updateDate);
                long result = DBHelper.updateRecord(context, "AskiDB.db", "MessageAction", values, "MessageId", m_Id);
                if(result < 1){
                    DBHelper.RunSQL(context, "AskiDB.db", String.format("INSERT INTO MessageAction (MessageId, IsDismiss, Date) VALUES ('%s','%s', '%s')", escapeSqlLiteral(m_Id), "1", escapeSqlLiteral(updateDate)));
                }
            }
        }
	}

	/**
	 * Doubles each single quote for use inside a quoted SQL literal; null is returned unchanged.
	 */
	private static String escapeSqlLiteral(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}
}
