/*
 * Opens the pricing SQLite file and runs raw SQL against it through the tracing AskiSQLiteDatabase
 * wrapper. The query methods return either open cursors or rows converted by
 * DBHelper.processCursor. OpenDB must be called before any query method, because mDatabase stays
 * null until then. CloseDB is safe to call before opening.
 */
package com.jalvavio.DataLayer;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalvavio.BL.Pricing.PricingManager;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppStoragePaths;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

public class PricingDBManager {
	private AskiSQLiteDatabase mDatabase;

	public void OpenDB(Context context) {
		// The file sits under AppStoragePaths.xmlFolder() and is created if it is missing. The
		// locale set below drives SQLite's LOCALIZED collation.
		SQLiteDatabase dbPricing = context.openOrCreateDatabase(
				AppStoragePaths.xmlFolder() + "PricingDB.db", SQLiteDatabase.OPEN_READWRITE, null);
		dbPricing.setLocale(Locale.getDefault());
		mDatabase = new AskiSQLiteDatabase(dbPricing);

	}

	public void CloseDB() {
		if (mDatabase != null)
			mDatabase.close();
	}

	public ArrayList<Map<String, String>> ExecuteQuery(String strQuery) {
		Cursor cur = mDatabase.rawQuery(strQuery, null);
		return DBHelper.processCursor(cur);
	}

	public Cursor GetCursor(String strQuery) {
		// Returns the cursor unread; the caller owns it and must close it. ExecuteQueryGetCursor
		// behaves the same way.
		return mDatabase.rawQuery(strQuery, null);
	}
	
	public <T> ArrayList<T> GetList(String strQuery, T toInstanceType)
			throws IllegalAccessException, InstantiationException {
		Cursor cur = mDatabase.rawQuery(strQuery, null);
		return DBHelper.processCursor(cur, toInstanceType);
	}
	
	public <T> ArrayList<T> GetList(String strQuery, T toInstanceType, boolean longOperation)
			throws IllegalAccessException, InstantiationException {
		Cursor cur;
		ArrayList<T> result; 
		// When longOperation is true, three PricingManager markers bracket the query and the
		// cursor conversion, so the two phases can be told apart in the log.
		if (longOperation) PricingManager.Log("start query ");
		cur = mDatabase.rawQuery(strQuery, null);
		if (longOperation) PricingManager.Log("start processCursor ");
		result = DBHelper.processCursor(cur, toInstanceType);
		if (longOperation) PricingManager.Log("End  processCursor ");
		return result;
	}
	
	public Cursor ExecuteQueryGetCursor(String strQuery) {
		return mDatabase.rawQuery(strQuery, null);
	}


}
