/*
 * Adapts one archived visit summary row, supplied as a map keyed by column name, to the
 * OrderDataSource contract used for list display. load copies the row's strings and parses the
 * start date, transmit status and ERP rejected flag; several interface methods then return fields
 * with unrelated names, such as getCount returning the ERP rejected flag, getLabel the manifest
 * and getUserName the note stored by setSharedDbName. fillViewHolder writes the date, start time
 * and a status message chosen from the status column.
 */
package com.jalvavio.BL;

import android.view.View;

import app.adapters.ViewHolder;
import app.callbacks.OrderDataSource;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.android.R;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

public class VisitSummeryArchive implements OrderDataSource, Serializable
{
	private String activityId;
	private ActivityRecord2.TransmitStatus transmitStatus;
	private String customerName;
	private String customerId;
	private String comment;	
	private String startTime;
	private String manifest;
	private int erpRejectedFlag;
	private Date startDate;
	private DatabaseHelper.QueryDatabase syncStatus;
	private String summaryNote;
	/**
	 * Backs the checked state of the list row through setChecked and isChecked.
	 */
	private boolean archived = false;
	private String status;
	private String visitSummaryId;
	private String mobileNumber;

	@Override
	public void load(Map visitSummery) {
		// Each value is cast to String, so a non-string value in the map throws out of load unless
		// it is inside one of the try blocks.
		this.activityId = (String) visitSummery.get("ActivityId");
		this.customerName = (String) visitSummery.get("CustName");
		this.customerId = (String) visitSummery.get("CustIDout");
		this.startTime = (String) visitSummery.get("StartTime");
		this.startDate = DateUtils.DateFormatter.parseCompact((String) visitSummery.get("StartDate"));
		this.comment = (String) visitSummery.get("comment");
		try {
			// IsTransmit is an ordinal into TransmitStatus; a missing, non-numeric or out-of-range
			// value leaves transmitStatus unchanged, null on a fresh object.
			this.transmitStatus = ActivityRecord2.TransmitStatus.values()[Integer.parseInt((String) visitSummery.get("IsTransmit"))];
		} catch (Exception e) {}

		try {
			this.erpRejectedFlag = Integer.parseInt((String) visitSummery.get("ERPRejectedFlag"));
		} catch (Exception e) {}

		this.manifest = (String) visitSummery.get("Manifest");
		this.visitSummaryId=(String) visitSummery.get("visit_summery_id");
		this.status=(String) visitSummery.get("status");
		this.mobileNumber=(String) visitSummery.get("mobile_number");
	}

	@Override
	public String getCustomerName() {
		return customerName;
	}

	@Override
	public void setChecked(boolean visible) {
		archived = visible;
	}

	@Override
	public boolean isChecked() {
		return archived;
	}

	@Override
	public String getCustomerId() {
		return customerId;
	}

	@Override
	public String getLabel() {
		return manifest;
	}

	public String getStatus() {
		return status;
	}

	@Override
	public boolean IsContainString(String str) {
		// Case-insensitive substring match on the id and then the name; an empty search string
		// matches every row, and both fields must be non-null.
		if (customerId.toLowerCase().contains(str.toLowerCase()))
			return true;
		if (customerName.toLowerCase().contains(str.toLowerCase()))
			return true;
		return false;
	}

	@Override
	public void fillViewHolder(ViewHolder viewHolder) {
		viewHolder.statusRow.setVisibility(View.VISIBLE);
		viewHolder.altCodeText.setText(DateUtils.DateFormatter.formatCompact(startDate));
		viewHolder.altNameText.setText(startTime);
		viewHolder.noteText.setText(getStatusTextResId());
	}

	@Override
	public int getCount() {
		return erpRejectedFlag;
	}

	@Override
	public int getType() {
		return 0;
	}

	@Override
	public ActivityRecord2.TransmitStatus getTransmitStatus() {
		return transmitStatus;
	}

	@Override
	public String getUserName() {
		return summaryNote;
	}

	@Override
	public void setSharedDbName(String summaryNote) {
		this.summaryNote = summaryNote;
	}

	@Override
	public Date getDate() {
		return startDate;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	@Override
	public DatabaseHelper.QueryDatabase getQueryDatabase() {
		return syncStatus;
	}

	@Override
	public void setSourceType(DatabaseHelper.QueryDatabase syncStatus) {
		this.syncStatus = syncStatus;
	}

	@Override
	public String getActivityId() {
		return activityId;
	}

	/**
	 * Status "1" selects the waiting text, "2" the linked-to-another-mobile-user text, and null or
	 * any other value the not-moved text.
	 */
	public int getStatusTextResId() {
		if(status!=null)
		{
			if (status.equals("1"))
				return R.string.visit_summery_on_waiting;
			else if(status.equals("2"))
				return R.string.visit_summery_linked_to_another_mobile_user;
		}

		return R.string.visit_summery_not_moved;
	}

	public String getVisitSummaryId() {
		return visitSummaryId;
	}
}
