/*
 * Loads and saves the lines of a leftover report tied to one activity. getData finds the latest
 * non-transmitted LeftOverReport activity and, if there is one, reads its LeftOverLines rows. save
 * then rewrites that activity's lines, or creates a new activity when none is known. The activity
 * ID is kept in the instance between calls, so getData must run first on the same instance for an
 * existing report to be reused.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.database.Cursor;

import com.jalvavio.DataLayer.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LeftOverManager
{
	/**
	 * -1 means no activity is known yet; save replaces it with the new activity's ID, so later
	 * saves on this instance rewrite the same lines.
	 */
	private long mActivityId = -1;
		
	public List<LeftOverItem> getData(Context context)
	{
		mActivityId = getLastNonTransmittedActivity(context);
		// Returns null, not an empty list, when there is no non-transmitted report; an activity
		// with no lines gives an empty list instead.
		if (mActivityId == -1)
		{
			return null;
		}

		return loadDataFromDB(context);
	}
	
	private List<LeftOverItem> loadDataFromDB(Context context)
	{
		List<LeftOverItem> data = new ArrayList<LeftOverItem>();
		
		Cursor c = DBHelper.runSQLAndReturnCusrsor(DBHelper.GetDBInstance(context), 
				String.format(Locale.ENGLISH, "SELECT * FROM LeftOverLines WHERE activityId = '%s'", mActivityId));
		
		c.moveToFirst();
		while (!c.isAfterLast())
		{
			String productCode = c.getString(c.getColumnIndex("productCode"));
			String productName = c.getString(c.getColumnIndex("productName"));
			String customerNam = c.getString(c.getColumnIndex("customerName"));
			double quantity = c.getDouble(c.getColumnIndex("quantity"));
			String packageId = c.getString(c.getColumnIndex("packageId"));
			String packageNam = c.getString(c.getColumnIndex("packageName"));
			
			data.add(new LeftOverItem(productCode, productName, customerNam, quantity, packageId, packageNam));
			
			c.moveToNext();
		}
		
		c.close();
		
		return data;
	}
	
	public void save(Context context, List<LeftOverItem> data, SaveListener saveDelegate)
	{
		// The known activity's old lines are deleted before every item of data is inserted again,
		// so items removed from the list disappear from the table.
		if (mActivityId >= 0)
		{
			deleteLines(context, mActivityId);
		}
		else
		{
			mActivityId = saveActivity(context);
		}

		// A negative ID from saveActivity reports false to the listener and writes no lines; the
		// listener is called in either case and must not be null.
		if (mActivityId >= 0)
		{
			saveLines(context, data);
			saveDelegate.onSaveFinish(true);
		}
		else
		{
			saveDelegate.onSaveFinish(false);
		}
	}
	
	private void saveLines(Context context, List<LeftOverItem> data)
	{
		for(LeftOverItem itemData : data)
		{
			saveItem(context, mActivityId, itemData);
		}
	}
	
	private static long saveActivity(Context context)
	{
		AskiActivity activity = new AskiActivity(AskiActivity.eActivityType.LeftOverReport, "");
		return activity.Save(context);
	}
	
	private static void deleteLines(Context context, long activityId)
	{
		DBHelper.RunSQL(context, "AskiDB.db", String.format("DELETE FROM LeftOverLines WHERE activityId = '%s'", activityId));
	}
	
	private long saveItem(Context context, long activityId, LeftOverItem itemData)
	{
		Map<String, String> values = new HashMap<String, String>();
		values.put("activityId", "" + activityId);
		values.put("productCode", itemData.getProductCode());
		values.put("productName", itemData.getProductName());
		values.put("customerName", itemData.getCustomerName());
		values.put("quantity", "" + itemData.getQuantity());
		values.put("packageId", itemData.getPackageId());
		values.put("packageName", itemData.getPackageName());
		
		return DBHelper.AddRecord(context, "AskiDB.db", "LeftOverLines", values);
	}
	
	private long getLastNonTransmittedActivity(Context context)
	{
		return AskiActivity.getNonTransmittedActivityId(context, AskiActivity.eActivityType.LeftOverReport);
	}
	
	public interface SaveListener
	{
		void onSaveFinish(boolean result);
	}
}
