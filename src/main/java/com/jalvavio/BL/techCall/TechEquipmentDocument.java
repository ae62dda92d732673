/*
 * Holds a customer's equipment items so their version changes can be edited and saved. The same
 * class also serves as an archive record backed by a map of stored columns. The customerId
 * constructor builds one TechEquipmentItem per serial that TechSerial.getSerials returns for that
 * customer. save then writes an activity row, followed by one line for each changed item. The
 * archive methods read only the map passed to InitiateRecord, so that call must come before them.
 */
package com.jalvavio.BL.techCall;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.jalvavio.BL.AskiActivity;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Interfaces.IArchiveRecord;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;
import com.jalvavio.android.adapters.ArchiveViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TechEquipmentDocument implements IArchiveRecord {

	public static final String TAG = "TechEquipmentDocument";

	private List<TechEquipmentItem> equipmentItems;
	private String customerId;
	private Map<String, String> archiveData;
	
	/**
	 * Leaves the item list and customer id null. On such an instance only the archive methods can
	 * be used, and only after InitiateRecord.
	 */
	public TechEquipmentDocument()
	{
		Log.i(TAG, "Default constructor");
	}
	
	public TechEquipmentDocument(String customerId) {
		this.customerId = customerId;
		equipmentItems = new ArrayList<TechEquipmentItem>();

		for (TechSerial techSerial : TechSerial.getSerials(customerId, "1")) {
			equipmentItems.add(new TechEquipmentItem(techSerial));
		}
	}

	public List<TechEquipmentItem> getEquipmentItems() {
		return equipmentItems;
	}

	/**
	 * The new activity's id becomes the activity_id of every saved line, so the activity must be
	 * written first.
	 */
	public boolean save(Context context) {
		
		long activityId = saveActivity(context);
		
		return saveLines(context, activityId);
		
	}
	
	private long saveActivity(Context context) {
		
		// Links the activity to the customer's currently open visit through that visit's GUID.
		String visitId = DBHelper.getGuIdForOpenActivity(context, "AskiDB.db", customerId);
		
		AskiActivity askiActivity = new AskiActivity(AskiActivity.eActivityType.TechEquipment, "");
		askiActivity.setCustIDOut(customerId);
		askiActivity.setVisitGuid(visitId);
		
		long result = askiActivity.Save(context);
		
		Log.i(TAG, "activityId: " + result);
		
		return result;
	}

	/**
	 * Only items whose version differs from the stored one are written. The first item whose save
	 * returns -1 stops the loop and yields false, so later items are not attempted.
	 */
	private boolean saveLines(Context context, long activityId) {
		
		boolean result = true;
		
		for (TechEquipmentItem equipmentItem : equipmentItems) {
			if (equipmentItem.isVersionChanged() && equipmentItem.save(context, activityId) == -1) {
				result = false;
				break;
			}
		}
		
		return result;
	}

	/**
	 * Returns true as soon as any item has a version change, and false for an empty list.
	 */
	public boolean isDocumentChanged() {
		
		boolean result = false;
		
		for (TechEquipmentItem equipmentItem : equipmentItems) {
			if (equipmentItem.isVersionChanged()) {
				result = true;
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * Case-insensitive substring match against the customer name or the customer id, with both
	 * sides lowered using the English locale.
	 */
	@Override
	public boolean IsContainString(String string) {

		return archiveData.get("CustName")
				.toLowerCase(Locale.ENGLISH)
				.contains(string.toLowerCase(Locale.ENGLISH))
				|| archiveData.get("CustIDout")
				.toLowerCase(Locale.ENGLISH).contains(
						string.toLowerCase(Locale.ENGLISH));
	}

	@Override
	public void InitiateRecord(Map<String, String> map) {
		archiveData = map;
	}

	@Override
	public boolean IsArchiveChecked() {
		return false;
	}

	@Override
	public void SetArchiveChecked(boolean isChecked) {
		// do nothing
	}

	/**
	 * The StartDate value is converted into the system date format. Time and line count are shown
	 * as stored.
	 */
	@Override
	public void SetArchiveView(ArchiveViewHolder viewHolder) {
		
		viewHolder.TechEquipmentLayout.setVisibility(View.VISIBLE);
		viewHolder.TechEquipmentName.setText(ASKIApp.getContext().getString(R.string.TechnicianEquipment));
		viewHolder.TechEquipmentDate.setText(DateTimeUtils.Converter
				.ConvertDateToStringWithSystemFormat(DateTimeUtils.Converter
						.Convert(archiveData.get("StartDate"))));
		viewHolder.TechEquipmentTime.setText(archiveData.get("StartTime"));
		viewHolder.TechEquipmentLines.setText(archiveData.get("LinesNum"));
	}

	/**
	 * IsTransmit is treated as an ordinal of eTransmitStatus, so "1" gives the second constant. A
	 * missing, non-numeric or out-of-range value gives null.
	 */
	@Override
	public AskiActivity.eTransmitStatus GetTransmitStatus() {
		AskiActivity.eTransmitStatus result = null;

		try {
			result = AskiActivity.eTransmitStatus.values()[Integer.parseInt(archiveData.get("IsTransmit"))];
		} catch (Exception e) { }

		return result;
	}

	@Override
	public String GetActivityId() {
		return archiveData.get("ActivityId");
	}

	@Override
	public Date getArchiveRecordDate() {
		return null;
	}

	@Override
	public String getCustomerId() {
		return archiveData.get("CustIDout");
	}

	@Override
	public String getCustomerName() {
		return archiveData.get("CustName");
	}

	@Override
	public String getDocumentTypeName() {
		return null;
	}

	@Override
	public DBHelper.eDatabaseType getDatabaseType() {
		return DBHelper.eDatabaseType.Main;
	}

	@Override
	public void setDatabaseType(DBHelper.eDatabaseType databaseType) {

	}

	@Override
	public String getOptionalUserName() {
		return null;
	}

	@Override
	public void setOptionalUserName(String optionalUserName) {

	}

	@Override
	public int printed() {
		return 0;
	}

	@Override
	public int getERPRejectedFlag() {
		return 0;
	}

	@Override
	public String getManifest() {
		return null;
	}
	
}
