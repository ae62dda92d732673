/*
 * Wraps one serial and tracks its version from three sources: the serial's own version, the latest
 * version saved for it in TechSerialsVersions, and a version picked in the UI. The saved version
 * is read once, when the item is built, and takes priority over the serial's own version.
 * isVersionChanged compares the picked version against that baseline. save writes both the
 * baseline and the picked version as a new TechSerialsVersions row.
 */
package com.jalvavio.BL.techCall;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.jalvavio.BL.ProductDetails;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.android.ASKIApp;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class TechEquipmentItem {

	private TechSerial techSerial;
	private String newVersion = null;
	private String productName = null;
	private String dbVersion = null;
	
	public TechEquipmentItem(TechSerial techSerial) {
		this.techSerial = techSerial;
		
		dbVersion = getDbVersion();
	}

	/**
	 * Rows are ordered by _id, so the last row is the latest insert. With no rows the cursor is
	 * empty, isAfterLast is true, and the result is null.
	 */
	private String getDbVersion() {
		
		String query = " SELECT newVersion " +
						" FROM TechSerialsVersions " +
						" WHERE serial = " + DatabaseUtils.sqlEscapeString(String.valueOf(getSerialId())) + " " +
						" ORDER BY _id";
		
		Cursor cursor = DBHelper.runSQLAndReturnCusrsor(
				DBHelper.GetDBInstance(ASKIApp.getContext()),
				query);
		
		cursor.moveToLast();
		
		String result = cursor.isAfterLast() ? null : cursor.getString(cursor.getColumnIndex("newVersion"));
		
		cursor.close();
		
		return result;
	}
	
	public void setNewVersion(String newVersion) {
		this.newVersion = newVersion;
	}

	public String getSerialId() {
		return techSerial.getSerialId();
	}

	public String getProductId() {
		return techSerial.getProductId();
	}

	/**
	 * The name is looked up once and cached. When no name is found, the product id is used
	 * instead.
	 */
	public String getProductName() {
		if (productName == null) {
			ProductDetails productDetails = ProductDetails.get(
					techSerial.getProductId(),
					EnumSet.of(ProductDetails.eProductField.Name));
			
			if (productDetails == null || productDetails.getData().get(ProductDetails.eProductField.Name) == null) {
				productName = techSerial.getProductId();
				
			} else {
				productName = productDetails.getData().get(ProductDetails.eProductField.Name);
			}
		}
		
		return productName;
	}
	
	private String getLastStoredVersion() {
		
		String result = null;

		if (dbVersion == null) {
			result = techSerial.getVersion();
			
		} else {
			result = dbVersion;
		}
		
		return result;
	}

	public String getVersion() {
		return newVersion == null ? getLastStoredVersion() : newVersion;
	}
	
	/**
	 * Example: a serial with version "1.0" and no saved rows. Picking "1.0" is no change, picking
	 * "2.0" is a change. If nothing has been picked, the result is false.
	 */
	public boolean isVersionChanged() {
		return newVersion != null && !newVersion.equals(getLastStoredVersion());
	}
	
	@Override
	public String toString() {
		return techSerial.toString() + " ," + "New ver: " + newVersion;
	}

	/**
	 * Returns the DBHelper.AddRecord result, which TechEquipmentDocument treats as a failure when
	 * it is -1.
	 */
	public long save(Context context, long activityId) {
		
		Map<String, String> rowData = new HashMap<String, String>();
		
		rowData.put("activity_id", "" + activityId);
		rowData.put("serial", techSerial.getSerialId());
		rowData.put("productId", techSerial.getProductId());
		rowData.put("oldVersion", getLastStoredVersion());
		rowData.put("newVersion", newVersion);
		
		return DBHelper.AddRecord(context, "AskiDB.db", "TechSerialsVersions", rowData);
		
	}
	
}
