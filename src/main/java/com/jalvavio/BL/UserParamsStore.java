/*
 * Reads and writes user parameters as ParamID and ParamValue rows in the UserParams table. Static
 * fields cache the loaded values for the rest of the app. loadUserParams resets the search fields
 * and the daily sales type to defaults before reading, and every other field keeps its previous
 * value when its key is absent. Saves delete the key and insert it again. Flags are stored as "1"
 * or "0" under a type-plus-id key. Values placed inside SQL literals have their single quotes
 * doubled.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.database.Cursor;

import com.jalvavio.DataLayer.DatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class UserParamsStore {

	// Search settings
	public static boolean searchByMethod = false;
	public static boolean searchByBarcode = true;
	public static boolean searchByProdId = true;
	public static boolean searchByProdName = true;
	public static boolean searchByShortCode = true;
	/**
	 * Maps the text after "LoginPassword_" to its value. Loading only adds or replaces entries and
	 * never removes them.
	 */
	public static Map loginPasswords = new HashMap();
	public static boolean showStartEndVisitInLog = true;
	/**
	 * Null until loadUserParams runs, which sets it to "" before reading.
	 */
	public static String dailySalesDocTypeId;
	public static boolean isCentralFolder = true;
	public static boolean newVersionAvailable = false;
	/**
	 * Stays at 1, or at its last value, when the stored value is not an integer.
	 */
	public static int documentEditInputType = 1;
	public static String loginPassword = "";
	public static String deviceIdParamName ="MsgDeviceID";
	public static String currentVersion = "";
	/**
	 * Null until a valid SearchProductsMode index is loaded.
	 */
	public static AppSettings.ProductSearchScope searchProductsMode = null;

	/**
	 * Returns the first matching row's value, or "" when there is no row or the query fails.
	 */
	public static String getUserParam(Context context, String id) {
		String value = "";
		try{
			ArrayList<Map> rows = DatabaseHelper.queryStringMaps(context, "select  ParamValue from UserParams where ParamID='"+escapeSql(id) + "'");
			if(rows.size()>0){
				value = (String) rows.get(0).get("ParamValue");
			}
		}
		catch(Exception ex){
			
		}
		
		return value;
	}
	
	/**
	 * The key is type followed by id, e.g. type "Show" and id "Price" give "ShowPrice". Only "1"
	 * counts as enabled. A missing key is created as "1" but this call still returns false, so the
	 * next call returns true.
	 */
	public static boolean isUserParamEnabled(Context context,String id, String type) {
		boolean enabled = false;
		String paramId = type+id;
		try{
			ArrayList<Map> rows = DatabaseHelper.queryFormattedMaps(context, "AskiDB.db","select ParamID, ParamValue from UserParams where ParamID='"+escapeSql(paramId) + "'");
			if(rows.size()>0){
				for (Map row : rows) {
					if(((String) row.get("ParamID")).equals(paramId) && ((String) row.get("ParamValue")).equals("1")){
						enabled = true;
					}
				}					
			}
			else{
				saveUserParamFlag(context, id, type, true);//create a new flag in the user params table
			}
		}
		catch(Exception ex){
			enabled = false;
		}
		
		return enabled;
	}

	/**
	 * Only the search flags, showStartEndVisitInLog and dailySalesDocTypeId are reset here.
	 */
	public static void loadUserParams(Context context) {
		searchByMethod = false;
		searchByBarcode = true;
		searchByProdId = true;
		searchByProdName = true;
		searchByShortCode = true;
		showStartEndVisitInLog = true;
		dailySalesDocTypeId = "";

		ArrayList<Map> rows = DatabaseHelper.queryStringMaps(context, "select * from UserParams");
		if (rows.size() > 0) {
			for (Map row : rows) {
				String key = (String) row.get("ParamID");
				String value = (String) row.get("ParamValue");

				if (key.equals("SearchMethodType"))
					searchByMethod = value.equals("1");

				if (key.equals("SearchBarcode"))
					searchByBarcode = value.equals("1");

				if (key.equals("SearchProdID"))
					searchByProdId = value.equals("1");

				if (key.equals("SearchProdName"))
					searchByProdName = value.equals("1");

				if (key.equals("SearchShortCode"))
					searchByShortCode = value.equals("1");
				if (key.equals("DailySalesDocTypeIDOut"))
					dailySalesDocTypeId = value;
				
				if (key.equals("IsCentralFolder"))
					isCentralFolder = value.equals("1");

				// An out-of-range or non-numeric index leaves the previous mode.
				if (key.equals("SearchProductsMode")) {
					try {
						searchProductsMode = AppSettings.ProductSearchScope
								.values()[Integer.parseInt(value)];
					} catch (Exception ex) {
					}
				}

				// "LoginPassword_abc" stores its value under "abc"; the exact key "LoginPassword"
				// sets the single password.
				if (key.equals("LoginPassword"))
					loginPassword = value;
				else if(key.startsWith("LoginPassword_")){
					if(loginPasswords == null)
						loginPasswords = new HashMap();
					loginPasswords.put(key.substring("LoginPassword_".length(), key.length()),value);
				}
				if (key.equals("newVersion"))
					newVersionAvailable = value.equals("1");
				if (key.equals("CurrentVersion"))
					currentVersion = value;
				if (key.equals("DocumentEditTextInputType")) {
					try {
						documentEditInputType = Integer.parseInt(value);
					} catch (Exception ex) {
					}
				}	
				
				if (key.equals("ShowStartOrEndVisitInActivityLog")) {
					try {
						showStartEndVisitInLog = value.equals("1");
					} catch (Exception ex) {
					}
				}			
			}
		}
	}

	public static void saveUserParamFlag(Context context, String id, String type, boolean enable){
		saveUserParam(context, type + id, enable?"1":"0");
	}
	
	public static void saveDailySalesDocType(Context context) {
		saveUserParam(context, "DailySalesDocTypeIDOut", dailySalesDocTypeId);
	}

	public static void saveSearchSettings(Context context) {
		saveUserParam(context, "SearchMethodType", searchByMethod?"1":"0");

		saveUserParam(context, "SearchBarcode", searchByBarcode?"1":"0");

		saveUserParam(context, "SearchProdID", searchByProdId?"1":"0");

		saveUserParam(context, "SearchProdName", searchByProdName?"1":"0");

		saveUserParam(context, "SearchShortCode", searchByShortCode?"1":"0");
	}
	
	public static void saveTableQuestionViewWidth(Context context, int tableId, String questionID, int width) {
		saveUserParam(context, String.format(Locale.ENGLISH, "TableQuestionViewWidth_%d_%s", tableId, questionID), Integer.toString(width));
	}

	/**
	 * Deleting before inserting keeps one row per key for values written through this method.
	 */
	public static void saveUserParam(Context context, String key, String value) {
		DatabaseHelper.runScript(context, "AskiDB.db", "Delete from UserParams where ParamID ='" + escapeSql(key) + "';");
		DatabaseHelper.runScript(context, "AskiDB.db", "insert into UserParams  (ParamID , ParamValue ) values('" + escapeSql(key) + "' , '" + escapeSql(value)	+ "')");
	}

	/**
	 * Returns the parameters whose id starts with the prefix and whose value equals the given one,
	 * keyed by the id without the prefix. Example: prefix "Show" with row "ShowPrice" = "1" gives
	 * key "Price". Failures return what was read so far.
	 */
	public static Map getParamsWithValue(Context context, String query, String value) {
		String sql = "SELECT ParamID, ParamValue FROM UserParams WHERE ParamID like '" + escapeSql(query) + "%' AND ParamValue = '" + escapeSql(value) + "'";
		Map hash = new HashMap();
		
		try{
		
			Cursor cursor = DatabaseHelper.getDatabaseHelper(context).rawQuery(sql, null);
			
			// On an empty result isAfterLast is already true, so the loop body never runs.
			cursor.moveToFirst();
			
			while (!cursor.isAfterLast()) {
				String key = cursor.getString(cursor.getColumnIndex("ParamID")).substring(query.length());
				String val = cursor.getString(cursor.getColumnIndex("ParamValue"));
				
				hash.put(key, val);		
				cursor.moveToNext();
			}
			cursor.close();
		}
		catch (Exception ex){
			
		}
		return hash;				
	}

	/**
	 * Returns a map from question id to integer width for one table, e.g.
	 * "TableQuestionViewWidth_3_Q7" gives "Q7" -> width.
	 */
	public static Map getTableQuestionViewWidths(Context context, int tablePId){
		String query = "select ParamValue, ParamID from UserParams where ParamID like 'TableQuestionViewWidth_" + tablePId + "_%'";
		Map values = new HashMap();
		try {
			List<Map> rows = 
					DatabaseHelper.queryRows(context, "AskiDB.db", query);

			if(rows.size() > 0){
				String prefix = "TableQuestionViewWidth_" + tablePId + "_";
				
				for (Map row : rows) {
						String paramId = (String)row.get("ParamID");
						// Under LIKE, "_" matches any character, so table 5's pattern also matches
						// "TableQuestionViewWidth_55_q". This prefix check drops such rows.
						if (!paramId.startsWith(prefix))
							continue;
						// A non-integer value throws and ends the loop, returning the widths read
						// so far.
						int paramValue = Integer.parseInt((String)row.get("ParamValue"));
						values.put(paramId.substring(prefix.length()), paramValue);
				}					
			}
		} catch (Exception ex){
		}
		
		return values;
	}

	// doubles single quotes so a text can sit inside a quoted SQL literal
	private static String escapeSql(String text) {
		// Null passes through, and concatenating it into a literal produces the text null.
		return text == null ? null : text.replace("'", "''");
	}
	
}
