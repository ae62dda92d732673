/*
 * Builds the reminder list for one customer, or for all customers when none is given, from two
 * sources: picture alarms joined to activities in the database (type 0) and turn messages (type
 * 1). Dismissing writes back to the source. Type 0 sets IsDismiss on the Picture row; type 1
 * records it in MessageAction, which getTurnMessageReminders reads to hide dismissed messages.
 */
package com.jalvavio.BL;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import com.jalvavio.Utilities.DebugManager;

public class Reminder implements Serializable {
	public Date alarmDate;
	public String customerId;
	public String customerName;
	public String pictureGuid;
	public String subject;
	public String comment;
	public boolean isDismissed;
	/**
	 * 0 for picture alarms built from queryAlarmRows, 1 for turn-message reminders; dismiss
	 * branches on this value.
	 */
	private int type;
	/**
	 * Picture._id for type 0 and the message's picture id for type 1. It is the MessageAction key
	 * that dismiss uses.
	 */
	private String messageId;

	public Reminder(String customerId, String customerName, String pictureGuid, String subject, String comment,
			Date alarmDate, int type) {
		this.customerId = customerId;
		this.customerName = customerName;
		this.pictureGuid = pictureGuid;
		this.subject = subject;
		this.comment = comment;
		this.alarmDate = alarmDate;
		this.isDismissed = false;
		this.type = type;
	}

	/**
	 * Picture alarms come first, in query order, followed by the turn-message reminders that pass
	 * the dismiss check. The elapsed time is logged through DebugTimer.
	 */
	public static List getAlarms(Context context, String customerId) {
		DebugManager.DebugTimer mark = new DebugManager.DebugTimer("GetAlarms "+customerId);
		List alarms = new ArrayList();
		ArrayList<Map<String, String>> datalist = queryAlarmRows(context, customerId);
		HashSet pictureGuids = new HashSet();
		for (Map<String, String> map : datalist) {
			Date alarmDate = AppUtils.parseTimestamp(map.get("AlarmDateTime"));
			Reminder alarm = new Reminder(map.get("CustIDout"), map.get("CustName"), map.get("picture_guid"),
					map.get("subject"), map.get("comment"), alarmDate, 0);
			alarm.messageId = map.get("_id");
			alarms.add(alarm);
			pictureGuids.add(alarm.pictureGuid);
		}
		// Turn messages whose picture already produced an alarm are skipped
		for (Reminder alarm : (List<Reminder>) getTurnMessageReminders(context, customerId, true)) {
			if (!pictureGuids.contains(alarm.pictureGuid)){
				alarms.add(alarm);
			}
		}
		mark.lap().log();
		return alarms;
	}

	/**
	 * Selects alarms that have a non-zero time and are not dismissed. AlarmType 0 rows are
	 * included when their time is at or before now. Only when a customer id is given are AlarmType
	 * 1 rows with a time at or after now added, and the rows limited to that customer. Results are
	 * ordered newest first.
	 */
	public static ArrayList<Map<String, String>> queryAlarmRows(Context context, String customerId) {
		String query = "select Picture._id, picture_guid, subject, comment, AlarmDateTime, CustIDout, CustName "
				+ "  from Picture inner join ActivityTable on ActivityTable.mobile_number=Picture.picture_guid "
				+ " where AlarmDateTime<> 0 and IsDismiss = 0 and "
				+ " ( (AlarmType = 0 AND AlarmDateTime <=" + AppUtils.formatTimestamp(new Date()) + ") "
				+ buildAlarmTypeSql(!AppUtils.isEmpty3(customerId)) + " ) "
				+ (AppUtils.isEmpty3(customerId) ? "" : " AND CustIDout ='" + String.valueOf(customerId).replace("'", "''") + "'")
				+ " ORDER BY AlarmDateTime DESC;";
		return DatabaseHelper.queryStringMaps(context, query);
	}

	/**
	 * The date is appended unquoted, so it must already be a valid SQL value that compares with
	 * the Date column written by dismiss.
	 */
	public static void deleteMessageActionsBefore(Context context, String date){
		DatabaseHelper.runScript(context, "AskiDB.db", "DELETE FROM MessageAction WHERE Date <= " + date);
	}

	/**
	 * With checkDismiss false, every loaded message is kept and the dismissed map is never read.
	 * With it true, a message is kept when it has no MessageAction row or when its IsDismiss value
	 * is "0".
	 */
	public static List getTurnMessageReminders(Context context, String customerId, boolean checkDismiss) {
		List messages = TurnMessage.loadFiltered(context, customerId, "-1", true, !AppUtils.isEmpty3(customerId), true);
		List reminders = new ArrayList(messages.size());
		HashMap dismissedMessages = null;
		if (checkDismiss) {
			dismissedMessages = loadDismissedMessages(context);
		}
		for (Object object : messages) {
			TurnMessage message = (TurnMessage) object;
			Reminder reminder = new Reminder(message.getCustomerId(), message.getCustomerName(), message.getPictureGuid(),
					message.getSubject(), message.getComment(), message.getAlarmDate(), 1);
			String messageId1 = message.getPicId();
			reminder.messageId = messageId1;
			boolean ignoreDismiss = checkDismiss && dismissedMessages.get(messageId1) != null;
			if (!ignoreDismiss || ((String) dismissedMessages.get(reminder.messageId)).equals("0")) {
				reminders.add(reminder);
			}
		}
		return reminders;
	}

	/**
	 * Maps each MessageId to its IsDismiss text. A null or empty cursor gives an empty map, and a
	 * repeated id keeps the last row read.
	 */
	private static HashMap loadDismissedMessages(Context context) {
		HashMap dismissedMap = new HashMap();
        Cursor cursor = DatabaseHelper
                .runQueryCursor(
                        DatabaseHelper.getDatabaseHelper(context),
                        "SELECT MessageId, IsDismiss FROM MessageAction");
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                dismissedMap.put(cursor.getString(cursor.getColumnIndex("MessageId")),
                        cursor.getString(cursor.getColumnIndex("IsDismiss")));
                cursor.moveToNext();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return dismissedMap;
	}

	/**
	 * Returns an empty string for queries over all customers, so future-dated type 1 alarms appear
	 * only in a single customer's list.
	 */
	private static String buildAlarmTypeSql(boolean forCustomer) {
		return forCustomer ? "OR (AlarmType = 1 AND AlarmDateTime >=" + AppUtils.formatTimestamp(new Date()) + ")"
				: "";
	}
    /**
     * For type 1, it first tries to update the message's MessageAction row and inserts one only
     * when no row changed, so repeated dismissals update the same row instead of adding new ones.
     * Types other than 0 and 1 do nothing.
     */
    public void dismiss(Context context) {
        if (type == 0) {
            DatabaseHelper.runScript(context, "AskiDB.db",
                    "UPDATE Picture SET IsDismiss = 1 WHERE picture_guid='" + String.valueOf(pictureGuid).replace("'", "''") + "'");
        } else if (type == 1) {
            String dateString = AppUtils.formatDateCompact(new Date());
            ContentValues cv = new ContentValues();
            cv.put("IsDismiss", "1");
            cv.put("Date", dateString);
            if (DatabaseHelper.updateRecord(context, "AskiDB.db", "MessageAction", cv, "MessageId", messageId) < 1) {
                DatabaseHelper.runScript(context, "AskiDB.db",
                        String.format("INSERT INTO MessageAction (MessageId, IsDismiss, Date) VALUES ('%s','%s', '%s')",
                        String.valueOf(messageId).replace("'", "''"), "1", dateString));
            }
        }
    }

	public String getMessageId() {
		return messageId;
	}

	public int getType() { return type; }
}
