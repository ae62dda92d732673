package com.jalvavio.BL;

import android.content.Context;
import android.util.Log;

import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.FileLogger;

import java.util.HashMap;
import java.util.Map;

public abstract class EdiHeaderSaver {
	
	  /**
     * Save the given head data.
     * 
     * @param context
     * @param activityId
     * @param baseDocId
     * @param bool
     * @param packLocationsField
     * @param packQuantitiesField
     * @param approved
     * @return true only if saved successfully 
     */
    public static boolean saveEdiHeader(Context context, long activityId, String baseDocId, String bool, String packLocationsField, String packQuantitiesField, boolean approved){
		boolean result;
		try {
			
			// Create key/value pairs for the headers
			Map values = new HashMap();
			values.put("activityId", Long.toString(activityId));
			values.put("baseDocId", baseDocId);
			values.put("bool", bool);
			values.put("packLocation", packLocationsField);
			values.put("packQty", packQuantitiesField);
			values.put("approved", approved ? "1" : "0");
			
			// Save the record
			long _id = DatabaseHelper.insertRecord(context, "", "EdiHeader", values);

			result = (_id > -1);
			
		} catch (Exception e) {
			FileLogger.getInstance().logError("saveEdiHeader", e);
			Log.e("saveEdiHeader", String.valueOf(e.getMessage()));
			result = false;
			
		}
		return result;
	}

}
