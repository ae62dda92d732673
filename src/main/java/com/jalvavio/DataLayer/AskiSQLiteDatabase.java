/*
 * Wraps an Android SQLiteDatabase so that queries and writes pass through one place where they can
 * be traced. Each traced method tests a bit of AppHash's global TraceMode: DB_SelectQueries for
 * rawQuery, and DB_InsUpdDelQueries for delete, execSQL, insert, insertOrThrow and update. When
 * the bit is set, the method builds a text description and hands it to LogStep, which records a
 * StepLogger SQL event. Transaction, statement-compiling and close calls pass straight to the
 * wrapped database without tracing.
 */
package com.jalvavio.DataLayer;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.StepLogger;
import com.jalvavio.Utilities.Logger;
import com.jalvavio.android.ASKIApp;

import java.util.Date;
import java.util.Locale;

public class AskiSQLiteDatabase {
	/**
	 * Set once by the constructor; every method except isOpen dereferences it without a null
	 * check.
	 */
	private SQLiteDatabase m_Database;

	public AskiSQLiteDatabase(SQLiteDatabase database) {
		m_Database = database;

	}

	public Cursor rawQuery(String sql, String[] selectionArgs) {

		// The query is logged before it runs, with result true, so a query that then throws is
		// still in the log.
		if (AppHash.eTraceModeOption.DB_SelectQueries.bitwiseEquals(AppHash.Instance()
				.TraceMode))
			LogStep("RawQueryFunc", sql,true);
		return m_Database.rawQuery(sql, selectionArgs);
	}

	public void close() {
		m_Database.close();
	}

	public boolean isOpen() {
		return m_Database != null && m_Database.isOpen();
	}

	public void beginTransaction() {
		m_Database.beginTransaction();
	}

	public SQLiteStatement compileStatement(String sql) {
		return m_Database.compileStatement(sql);
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		if (AppHash.eTraceModeOption.DB_InsUpdDelQueries.bitwiseEquals(AppHash
				.Instance().TraceMode)) {

			// For table "Items", where "id=?" and args {"7"}, this builds
			// "Table:Items-Where:id=?-Values:-val-7". Null whereArgs leaves "-Values:" with
			// nothing after it.
			StringBuilder sb = new StringBuilder();
			sb.append("Table:" + table);
			sb.append("-Where:" + whereClause);

			sb.append("-Values:");
			if (whereArgs != null) {
				for (String string : whereArgs) {
					sb.append("-val-" + string);
				}
			}

			LogStep("DeleteFunc", sb.toString(),true);
		}
		return m_Database.delete(table, whereClause, whereArgs);
	}

	public void endTransaction() {
		m_Database.endTransaction();
	}

	public void execSQL(String sql) {
		if (AppHash.eTraceModeOption.DB_InsUpdDelQueries.bitwiseEquals(AppHash
				.Instance().TraceMode)) {

			// schema statements are not traced
			if (!sql.trim().toLowerCase(Locale.ENGLISH).startsWith("alter")
					&& !sql.trim().toLowerCase(Locale.ENGLISH).startsWith("create"))
				LogStep("ExecSQLFunc", sql,true);
		}
		m_Database.execSQL(sql);
	}
	
	/**
	 * As execSQL, with the statement's ? placeholders bound to bindArgs.
	 */
	public void execSQL(String sql, Object[] bindArgs) {
		if (AppHash.eTraceModeOption.DB_InsUpdDelQueries.bitwiseEquals(AppHash
				.Instance().TraceMode)) {

			// schema statements are not traced
			if (!sql.trim().toLowerCase(Locale.ENGLISH).startsWith("alter")
					&& !sql.trim().toLowerCase(Locale.ENGLISH).startsWith("create"))
				LogStep("ExecSQLFunc", sql,true);
		}
		m_Database.execSQL(sql, bindArgs);
	}

	public void execSQLSafe(String sql) {
		try {
			// Any exception thrown by execSQL, tracing included, is caught and discarded, so the
			// caller cannot tell whether the statement ran.
			execSQL(sql);
		} catch(Exception ex) {
			
		}
	}

	public long insert(String table, String nullColumnHack,
			ContentValues values) {
		// The insert runs before tracing so the log can record its outcome; the platform insert
		// returns -1 on failure instead of throwing.
		long ret = m_Database.insert(table, nullColumnHack, values);
		boolean result = (ret != -1);
		if (AppHash.eTraceModeOption.DB_InsUpdDelQueries.bitwiseEquals(AppHash
				.Instance().TraceMode)) {

			StringBuilder sb = new StringBuilder();
			sb.append("Table:" + table);

			sb.append("-Values:" + GetDescription(values));

			LogStep("insertFunc", sb.toString(),result);
		}
		return ret;
	}

	public long insertOrThrow(String table, String nullColumnHack,
			ContentValues values) {
		long ret;
		boolean result = true;
		try {
			ret = m_Database.insertOrThrow(table, nullColumnHack, values);
			return ret;

		} catch (SQLException e) {
			result = false;
			Logger.Instance().Write("Insert Failed " + e.getMessage(), e);
			throw e;
		} finally {
			if (AppHash.eTraceModeOption.DB_InsUpdDelQueries.bitwiseEquals(AppHash
					.Instance().TraceMode)) {

				StringBuilder sb = new StringBuilder();
				sb.append("Table:" + table);

				sb.append("-Values:" + GetDescription(values));

				LogStep("insertOrThrowFunc", sb.toString(),result);
			}
		}
	}

	private void LogStep(String strFunction, String strValues,boolean Result) {
		// Each entry is stamped with the current time and with the visit id that ASKIApp.Data()
		// reports as open at the moment of the call.
		new StepLogger(StepLogger.LogEventType.SqlQuery, ASKIApp.Data().getOpenVisitId(),
				strFunction, strValues, new Date(),Result).log();
	}

	public void setTransactionSuccessful() {
		m_Database.setTransactionSuccessful();
	}

	public long update(String table, ContentValues values, String whereClause,
			String[] whereArgs) {

		// Tracing comes after the update, so an update that throws is not logged.
		long retValue = m_Database.update(table, values, whereClause, whereArgs);

		if (AppHash.eTraceModeOption.DB_InsUpdDelQueries.bitwiseEquals(AppHash
				.Instance().TraceMode)) {

			StringBuilder sb = new StringBuilder();
			sb.append("Table:" + table);

			sb.append("-Where:" + whereClause);
			
			boolean result = true;

			sb.append("-Values:" + GetDescription(values));

			LogStep("updateFunc", sb.toString(),result);
		}

		return retValue;
	}

	private String GetDescription(ContentValues values) {

		// Appends every column as "-Col-name:value"; for example {qty=3} gives "-Col-qty:3". Null
		// or empty values give "".
		StringBuilder sb = new StringBuilder();
		if (values != null) {
			for (String string : values.keySet()) {

				sb.append("-Col-" + string + ":" + values.getAsString(string));
			}
		}
		return sb.toString();
	}

}
