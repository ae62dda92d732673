/*
 * Wraps a SQLiteDatabase and forwards each call to it, writing a StepLogger entry for selected
 * operations when trace settings allow. Select queries are checked against the DB_SelectQueries
 * category, and deletes, inserts, updates and exec statements against DB_InsUpdDelQueries, both
 * read from AppSettings traceMode on every call. Each entry records the current screen name from
 * ASKIApp, a function tag, the SQL or a built description, and a success flag. Transaction calls
 * pass straight through, so callers keep the usual begin, setTransactionSuccessful, endTransaction
 * order.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.helpers.CrashReporter;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.StepLogger;
import com.jalvavio.Utilities.FileLogger;
import com.jalvavio.android.ASKIApp;

import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

// Wraps an SQLiteDatabase and reports queries to the step log when the matching log category is enabled.
public class LoggingDatabase {
    /**
     * Supplied by the caller and not opened or checked here; every method except isOpen assumes it
     * is non-null.
     */
    private SQLiteDatabase database;

    public LoggingDatabase(SQLiteDatabase database) {
        CrashReporter.logMessage("AskiSQLiteDatabase");

        this.database = database;
    }

    /**
     * Builds a text such as "-Col-name:Ann-Col-age:3" for values {name=Ann, age=3}; the order
     * follows the key set's iteration, and null values give an empty string.
     */
    private String valuesToString(ContentValues contentValues) {
        StringBuilder stringBuilder = new StringBuilder();
        if(contentValues!=null){
            Iterator itr = contentValues.keySet().iterator();
            while (itr.hasNext()) {
                String key = (String)itr.next();
                stringBuilder.append("-Col-" + key + ":" + contentValues.getAsString(key));
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Stamps each entry with the current date and the screen name ASKIApp reports at the moment of
     * the call.
     */
    private void logQuery(String func, String sql, boolean isSuccess){
        new StepLogger(StepLogger.LogEventType.SqlQuery, ASKIApp.getInstance().getCurrentScreenName(), func, sql, new Date(), isSuccess).log();
    }

    public void beginTransaction() {
        this.database.beginTransaction();
    }

    public void close() {
        this.database.close();
    }

    public SQLiteStatement compileStatement(String sql) {
        return this.database.compileStatement(sql);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        // The delete is described and logged before it runs, always with success true, so a
        // failing delete still leaves an entry.
        if (AppSettings.LogCategory.DB_InsUpdDelQueries.isSet(AppSettings.getInstance().traceMode)) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Table:" + table);
            stringBuilder.append("-Where:" + whereClause);
            stringBuilder.append("-Values:");
            // Null whereArgs adds nothing after "-Values:".
            if(whereArgs!=null){
                for (String arg : whereArgs) {
                    stringBuilder.append("-val-" + arg);
                }
            }
            logQuery("DeleteFunc", stringBuilder.toString(), true);
        }
        return this.database.delete(table, whereClause, whereArgs);
    }

    public void endTransaction() {
        this.database.endTransaction();
    }

    public void execSql(String sql) {
        // The match is a substring test on the lowercased text, so any statement containing
        // "alter" or "create" anywhere, for example an UPDATE on a column named created_at, is
        // also left out of the log.
        if (AppSettings.LogCategory.DB_InsUpdDelQueries.isSet(AppSettings.getInstance().traceMode)) {
            // Schema statements are not logged
            if(!sql.toLowerCase(Locale.ENGLISH).contains("alter") && !sql.toLowerCase(Locale.ENGLISH).contains("create")) {
                logQuery("ExecSQLFunc", sql, true);
            }
        }
        this.database.execSQL(sql);
    }

    /**
     * Drops every exception from execSql, including SQL errors, so the caller cannot tell whether
     * the statement ran.
     */
    public void execSqlQuietly(String sql) {
        try {
            execSql(sql);
        } catch (Exception e) {

        }
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        // Inserts first and logs afterwards, since success comes from the returned row id, where
        // -1 means the insert failed.
        long rowId = this.database.insert(table, nullColumnHack, values);
        if (AppSettings.LogCategory.DB_InsUpdDelQueries.isSet(AppSettings.getInstance().traceMode)) {
            String stringBuilder = "Table:" + table + "-Values:" +
                    valuesToString(values);
            logQuery("insertFunc", stringBuilder, rowId != -1);
        }
        return rowId;
    }

    public long insertOrThrow(String table, String nullColumnHack, ContentValues values) {
        // Starts true and is cleared only on SQLException; any other exception still reaches the
        // finally block and is logged as a success.
        boolean isSuccess = true;
        try {
            return this.database.insertOrThrow(table, nullColumnHack, values);
        } catch (SQLException e) {
            isSuccess = false;
            FileLogger.getInstance().logError("Insert Failed " + e.getMessage(), e);
            // Rethrown after the file log so callers still see the failure; the finally block then
            // writes the trace entry with isSuccess false.
            throw e;
        } finally {
            if (AppSettings.LogCategory.DB_InsUpdDelQueries.isSet(AppSettings.getInstance().traceMode)) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Table:");
                stringBuilder.append(table);
                stringBuilder.append("-Values:");
                stringBuilder.append(valuesToString(values));
                logQuery("insertOrThrowFunc", stringBuilder.toString(), isSuccess);
            }
        }
    }

    /**
     * The wrapped database, for the legacy wrapper that shares it.
     */
    public SQLiteDatabase getDatabase() {
        return database;
    }

    public boolean isOpen() {
        // Checks for null first, so this is the one method that can be called on a wrapper built
        // with no database.
        return database != null && this.database.isOpen();
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        // Select queries follow their own log category, apart from the insert, update and delete
        // one.
        if (AppSettings.LogCategory.DB_SelectQueries.isSet(AppSettings.getInstance().traceMode)) {
            logQuery("RawQueryFunc", sql, true);
        }
        return this.database.rawQuery(sql, selectionArgs);
    }

    public void setTransactionSuccessful() {
        this.database.setTransactionSuccessful();
    }

    public long update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        // The count of changed rows is returned, but the log entry always reports success, even
        // when zero rows matched.
        long rowsAffected = this.database.update(table, values, whereClause, whereArgs);
        if (AppSettings.LogCategory.DB_InsUpdDelQueries.isSet(AppSettings.getInstance().traceMode)) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Table:" + table);
            stringBuilder.append("-Where:" + whereClause);
            stringBuilder.append("-Values:" + valuesToString(values));
            logQuery("updateFunc", stringBuilder.toString(), true);
        }
        return rowsAffected;
    }
}
