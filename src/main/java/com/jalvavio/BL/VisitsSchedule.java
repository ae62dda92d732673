/*
 * Loads, edits and saves a customer's visit schedule across three stores: an activity record, a
 * VisitsScheduleHeader row and one VisitsScheduleLines row per date. The id constructor sets mode
 * 1, so save updates the activity and header and replaces the lines. The empty constructor sets
 * mode 0, so save creates all three. save chains the steps activity, header, lines, and each step
 * runs only when the one before it produced a usable id.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.database.Cursor;

import app.database.LoggingDatabase;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class VisitsSchedule
{
	/**
	 * Stays -1 until it is loaded or saved.
	 */
	private long activityId = -1;
	private String comment;
	private String customerId;
	private long headerId = -1;
	/**
	 * 0 means a new schedule and 1 means one loaded by id. It stays 1 even when no header row is
	 * found.
	 */
	private int mode;
	private List schedules;

	/**
	 * Fields come from the first matching header row. When there is none, the schedule list is
	 * empty and headerId stays -1.
	 */
	public VisitsSchedule(Context ctx, long id) {
		this.mode = 0x1;

		String sql = "SELECT VisitsScheduleHeader.* FROM VisitsScheduleHeader WHERE _id = '" + id + "'";
		LoggingDatabase helper = DatabaseHelper.getDatabaseHelper(ctx);
		Cursor c = DatabaseHelper.runQueryCursor(helper, sql);

		if (c != null && c.moveToFirst()) {
			this.activityId =  c.getLong(c.getColumnIndex("activity_id"));
			this.headerId =  c.getLong(c.getColumnIndex("_id"));
			this.customerId =  c.getString(c.getColumnIndex("CustomerId"));
			this.comment = c.getString(c.getColumnIndex("Comment"));
			this.schedules = loadScheduleDates(ctx, this.headerId);
		} else {
			this.schedules = new ArrayList();
		}
		if (c != null) {
			c.close();
		}
	}

	public VisitsSchedule() {
		this.schedules = new ArrayList();
		this.mode = 0x0;
	}

	private Map buildValues() {
		Map values = new HashMap();
		values.put("CustomerId", this.customerId);
		values.put("Comment", this.comment);
		return values;
	}

	/**
	 * Each Date value is read as epoch milliseconds. Returns an empty list when there are no
	 * lines.
	 */
	private List loadScheduleDates(Context ctx, long headerId) {
		String sql = "SELECT VisitsScheduleLines.Date FROM VisitsScheduleLines WHERE HeaderId = '" + headerId + "'";
		LoggingDatabase helper = DatabaseHelper.getDatabaseHelper(ctx);
		Cursor c = DatabaseHelper.runQueryCursor(helper, sql);
		if (c != null && c.moveToFirst()) {
			List results = new ArrayList(c.getCount());
			do {
				results.add(new Date(c.getLong(c.getColumnIndex("Date"))));
			} while (c.moveToNext());
			c.close();
			return results;
		}
		if (c != null) {
			c.close();
		}
		return new ArrayList();
	}

	private void deleteScheduleLines(Context ctx, long headerId) {
		String sql = "DELETE FROM VisitsScheduleLines WHERE HeaderId = '" + headerId + "'";
		DatabaseHelper.runScript(ctx, "AskiDB.db", sql);
	}

	/**
	 * Creates a visit-schedule activity with the comment as its description and the customer's
	 * name from shared data, or "" when the customer is unknown. Returns the id from record.save.
	 */
	private long saveActivity(Context ctx) {
		Customer cust = ASKIApp.getSharedData().getCustomer(getCustomerId());
		ActivityRecord2 record = new ActivityRecord2(ActivityRecord2.ActivityType.VisitSchedule, "");
		record.setCustIdOut(getCustomerId());
		record.setCustName(cust != null ? cust.getName() : "");
		record.setVisitGuid(UserSession.getInstance().getVisitGuid());
		record.setDescription(this.comment);
		return record.save(ctx);
	}

	private long insertHeader(Context ctx, long activityId) {
		Map values = buildValues();
		values.put("activity_id", ""+activityId);
		return DatabaseHelper.insertRecord(ctx, "AskiDB.db", "VisitsScheduleHeader", values);
	}

	private long updateHeader(Context ctx, long headerId) {
		Map values = buildValues();
		DatabaseHelper.updateRecordById(ctx, "AskiDB.db", "VisitsScheduleHeader", values, "" + headerId);
		return headerId;
	}

	/**
	 * A mode other than 0 or 1 leaves the stored activity id unchanged.
	 */
	private long saveActivityId(Context ctx) {
		switch(this.mode) {
			case 0:
				this.activityId = saveActivity(ctx);
				break;
			case 1:
				this.activityId = updateActivity(ctx);
				break;
		}

		return this.activityId;
	}

	private long saveHeader(Context ctx, long activityId) {
		long result = -1;
		switch(this.mode) {
			case 0:
				result = insertHeader(ctx, activityId);
				break;
			case 1:
				result = updateHeader(ctx, this.headerId);
				break;
		}

		return result;
	}

	/**
	 * In mode 1 the old lines are deleted first, so the saved dates replace them. One map is
	 * reused, and both keys are overwritten for each date. Stops at the first failed insert and
	 * returns how many rows were written. Example: with 3 dates and a failure on the second, it
	 * returns 1. An empty list returns 0.
	 */
	private int saveScheduleLines(Context ctx, long headerId) {
		int total = 0;
		long result = 1;

		if (this.mode == 1) {
			deleteScheduleLines(ctx, headerId);
		}

		Map values = new HashMap();
		Iterator it = getSchedules().iterator();
		do {
			if (!it.hasNext()) {
				return total;
			}
			Date date = (Date) it.next();
			values.put("HeaderId", "" + headerId);
			values.put("date", Long.toString(date.getTime()));
			result = DatabaseHelper.insertRecord(ctx, "AskiDB.db", "VisitsScheduleLines", values);
			if (result < 0) {
				return total;
			}
			total++;
		} while (true);
	}

	/**
	 * Stamps the current date and time and the escaped comment on the existing activity row, then
	 * returns the same id.
	 */
	private long updateActivity(Context ctx) {
		// Quotes are doubled so the comment cannot break the SQL literal
		String safeComment = this.comment != null ? this.comment.replace("'", "''") : null;
		String sql = String.format("UPDATE ActivityTable SET UpdateDate = %d, UpdateTime = '%s', Description = '%s' WHERE _id = %s",
				new Object[]{
						AppUtils.todayAsInt(),
						AppUtils.nowTime(),
						safeComment,
						this.activityId
				});
		DatabaseHelper.runScript(ctx, "AskiDB.db", sql);
		return this.activityId;
	}

	public void addSchedule(Date schedule) {
		this.schedules.add(schedule);
	}

	public String getComment() {
		return this.comment;
	}

	public String getCustomerId() {
		return this.customerId;
	}

	public List getSchedules() {
		return this.schedules;
	}

	/**
	 * Returns true only when at least one line is inserted. A schedule with no dates returns false
	 * even though its activity and header have already been written.
	 */
	public boolean save(Context ctx) {
		int result = -1;
		long activityId = saveActivityId(ctx);
		long headerId = -1;
		if (activityId > -1) {
			headerId = saveHeader(ctx, activityId);
		}
		if (headerId > 0) {
			result = saveScheduleLines(ctx, headerId);
		}
		return result > 0;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String toString() {
		return "VisitsSchedule [customerId=" + this.customerId + ", comment=" + this.comment + ", mode=" + this.mode + ", schedules=" + this.schedules + "]";
	}
}
