/*
 * Opens the equipment screen for a customer, loads the allowed versions for each product from a
 * CSV file, and removes version rows that belong to transmitted activities. getVersionsForProducts
 * builds the VersionMap that the equipment adapters use for their spinners.
 */
package com.jalvavio.BL.techCall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.android.TechEquipmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TechEquipmentManager {

	private static final String TECH_PRODUCTS_VERSIONS_FILE = "pda_TechSerialsVersion.dat";
	
	private enum eFields {
		PRODUCT_ID,
		VERSION
	}
	
	/**
	 * Maps a product id to its versions, kept in file order.
	 */
	public static class VersionMap extends HashMap<String, List<String>> {

		private static final long serialVersionUID = 1L;
		
		/**
		 * A product with no list, or with an empty list, gets the list stored under the "" key,
		 * which is shared by all such products. Returns null when that list is absent too.
		 */
		public List<String> getVersions(Object key) {
			
			List<String> result = super.get(key);

			if (result == null || result.size() == 0) {
				result = super.get("");
			}
			
			return result;
		}

	}
	
	public static void openEquipmentForCustomer(Activity activity,
			String customerId, String visitName, String supervisorId) {
		
		startTechEquipmentActivity(activity, visitName, customerId, supervisorId);
	}
	
	private static void startTechEquipmentActivity(Activity activity,
			String visitName, String customerId, String supervisorId) {
		
		Intent intent = new Intent(
				activity,
				TechEquipmentActivity.class);
		
		intent.putExtra("TECH_CUSTOMER_ID_EXTRA", customerId);
		intent.putExtra("TECH_VISIT_NAME_EXTRA", visitName);
		
		activity.startActivity(intent);
	}

	public static VersionMap getVersionsForProducts() {
		
		VersionMap versionMap = new VersionMap();
		
		// Each line is read by position, following the eFields ordinals: column 0 is the product
		// id and column 1 is the version. Repeated versions are kept as they are.
		List<String[]> data = CSVUtils.CSVReadAllBasis(TECH_PRODUCTS_VERSIONS_FILE);
		
		for (String[] line : data) {
			
			String productId = line[eFields.PRODUCT_ID.ordinal()];
			String version = line[eFields.VERSION.ordinal()];
			
			List<String> versions = versionMap.get(productId);
			
			if (versions == null) {
				versions = new ArrayList<String>();
				
				versionMap.put(productId, versions);
			}
			
			versions.add(version);
		}
		
		return versionMap;
	}

	/**
	 * Deletes version rows whose activity has type 73 and an IsTransmit value of 1 or 3.
	 */
	public static void deleteTransmittedLines(Context context) {
		
		String query = 
				"DELETE FROM TechSerialsVersions WHERE activity_id IN " +
				" ( SELECT _id FROM ActivityTable WHERE ActivityType  = '73' " +
				" AND  IsTransmit IN (1,3) ) ";
		
		DBHelper.RunSQL(context, "AskiDB.db", query);
	}

}
