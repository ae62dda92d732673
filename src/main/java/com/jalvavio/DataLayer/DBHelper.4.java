package com.jalvavio.DataLayer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorWindow;
import android.database.SQLException;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.GPSLocation;
import com.jalvavio.BL.InsertWithStratgy;
import com.jalvavio.BL.ShareClientsDataManager;
import com.jalvavio.Interfaces.IMappedField;
import com.jalvavio.Utilities.Logger;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DBHelper {


    private static AskiSQLiteDatabase mAskiDatabase;
    private static SQLiteDatabase mDatabase;
    public static final String DB_PATH = Utils.GetDBLocation();


    static public enum eDatabaseType {
        Main,
        SharedManagerAndUser,
    }

    static public boolean Exec(Context context, String statement) {
        boolean success = false;
        AskiSQLiteDatabase db = OpenDBReadAndWrite(context);

        try {
            // Errors are logged and turned into false instead of being thrown.
            db.execSQL(statement);
            success = true;
        } catch (SQLiteException e) {
            Logger.Instance().Write("Exec SQLiteException", e);
        } catch (Exception e) {
            Logger.Instance().Write("Exec Exception", e);
        }

        return success;
    }

    public static boolean rawQuery(Context context, String raw) {
        boolean success = false;
        AskiSQLiteDatabase db = OpenDBReadAndWrite(context);
        try {
            // The result is only whether rawQuery threw. The returned cursor is never read.
            db.rawQuery(raw, null);
            success = true;
        } catch (Exception err) {
            //Ignore
        }
        return success;
    }

    /**
     * This only clears the cached references. The next GetDBInstance call opens the file again.
     */
    public synchronized static void ResetDBs() {
        mDatabase = null;
        mAskiDatabase = null;
    }


    /**
     * mDatabase and mAskiDatabase are opened once and cached. They are reused until ResetDBs
     * clears them, and the synchronized lock keeps two threads from opening them at the same time.
     */
    public synchronized static AskiSQLiteDatabase GetDBInstance(Context context) {

        if (mDatabase == null) {
            mDatabase = context.openOrCreateDatabase(GetQualifiedDbName("AskiDB.db"), Context.MODE_PRIVATE, null);
            // The default locale applies to LOCALIZED collation in this database.
            mDatabase.setLocale(Locale.getDefault());
        }

        if (mAskiDatabase == null)
            mAskiDatabase = new AskiSQLiteDatabase(mDatabase);

        return mAskiDatabase;
    }


    private synchronized static AskiSQLiteDatabase getDBInstance(Context context, String name) {

        // Shared databases are managed by ASKIApp, not by the static cache in this class.
        return ASKIApp.Data().getSharedDatabase(context, name);
    }


    public static List<QueryResult> ExecuteQueryReturnListBySharedData(Context context, String query) {
        EnumSet<eDatabaseType> type = EnumSet.noneOf(eDatabaseType.class);
        type.add(eDatabaseType.Main);
        if (AppHash.Instance().IsShareDataBetweenManagerAndUser)
            type.add(eDatabaseType.SharedManagerAndUser);
        return ExecuteQueryReturnList(context, type, query);
    }


    public static List<QueryResult> ExecuteQueryReturnList(Context context, EnumSet<eDatabaseType> type, String query) {
        List<QueryResult> queryResultList = new ArrayList<QueryResult>();
        // A null or empty set returns an empty list without opening any database.
        if (type == null || type.isEmpty()) return queryResultList;
        if (type.contains(eDatabaseType.Main)) {
            // A failure on the main database is not caught here and propagates to the caller.
            queryResultList.add(new QueryResult("AskiDB.db", eDatabaseType.Main, executeQueryReturnList(context, "AskiDB.db", query)));
        }

        if (type.contains(eDatabaseType.SharedManagerAndUser)) {
            for (String dbName : ShareClientsDataManager.Receiver.getDatabasesNames()) {
                // Each shared database is queried on its own. One that fails is logged and left
                // out, so the list can be shorter than the number of shared databases.
                try {
                    queryResultList.add(new QueryResult(dbName, eDatabaseType.SharedManagerAndUser, executeQueryReturnList(context, dbName, query)));
                } catch (Exception err) {
                    Logger.Instance().Write("List<QueryResult> ExecuteQueryReturnList", err);
                }
            }
        }

        return queryResultList;
    }

    @Deprecated
    public static AskiSQLiteDatabase OpenDBReadonly(Context context) {

        return GetDBInstance(context);
    }

    @Deprecated
    public static AskiSQLiteDatabase OpenDBReadonly(Context context, String dbName) {

        // dbName is ignored. Every overload returns the same single read-write instance, whatever
        // the method name says.
        return GetDBInstance(context);
    }

    @Deprecated
    public static AskiSQLiteDatabase OpenDBReadAndWrite(Context context, String dbName) {

        return GetDBInstance(context);
    }

    @Deprecated
    public static AskiSQLiteDatabase OpenDBReadAndWrite(Context context) {

        return GetDBInstance(context);
    }

    public static String getGuIdForOpenActivity(Context context, String activityType/*ignored*/, String key) {

        // activityType is ignored. This is the same as looking up the open visit for customer key.
        return getCurrentVisitGuidForCustomer(context, key);
    }

    public static GPSLocation getVisitLocation(Context context, String visitGuid) {


        String query = "SELECT GpsX,GpsY FROM ActivityTable " +
                "where VisitGUID=?";


        // Only the first matching row is read. With no row for the GUID, this returns null instead
        // of a location.
        Cursor myCursor = OpenDBReadonly(context, "AskiDB.db").rawQuery(query, new String[]{String.valueOf(visitGuid)});
        myCursor.moveToFirst();
        int indexGpsX = myCursor.getColumnIndex("GpsX");
        int indexGpsY = myCursor.getColumnIndex("GpsY");


        GPSLocation gpsLocation = null;
        if (myCursor.moveToFirst()) {
            gpsLocation = new GPSLocation(myCursor.getDouble(indexGpsX), myCursor.getDouble(indexGpsY));
        }
        //---close the cursor---
        myCursor.close();
        return gpsLocation;
    }

    public static String getCurrentVisitGuid(Context context) {


        String visitGuid = "";
        Cursor myCursor;
        myCursor = null;
        try {

            String query =
                    "SELECT ActivityType, VisitGUID, MAX(_id) FROM ActivityTable " +
                            "WHERE ActivityType in (37, 38) ";

            myCursor = OpenDBReadonly(context, "AskiDB.db").rawQuery(query, null);
            // MAX(_id) with no GROUP BY makes SQLite return the bare columns from the row with the
            // highest _id, so only the latest 37/38 row is checked. An aggregate always yields one
            // row, so an empty table gives NULLs. The equals call on that null throws, the catch
            // swallows it, and the result stays "".
            myCursor.moveToFirst();
            int indexVisitGUID = myCursor.getColumnIndex("VisitGUID");
            int activityTypeVisitGUID = myCursor.getColumnIndex("ActivityType");
            if (myCursor.moveToFirst()) {
                // A GUID is returned only while the latest row is an ActivityBegin. Any other type
                // means the visit has ended, so the result is "".
                if (myCursor.getString(activityTypeVisitGUID).equals("" + AskiActivity.eActivityType.ActivityBegin.getValue()))
                    visitGuid = myCursor.getString(indexVisitGUID);
                else
                    visitGuid = "";
            }
        } catch (Exception err) {
            //Ignore error
        }

        // myCursor is still null when rawQuery threw. The resulting NullPointerException is
        // swallowed here.
        try {
            myCursor.close();
        } catch (Exception err) {
            //Ignore error
        }

        return visitGuid;
    }

    public static String getCurrentVisitGuidForCustomer(Context context, String customerNumber) {
        return getCurrentVisitGuidForCustomer(context, customerNumber, true);
    }


    public static String getCurrentVisitGuidForCustomer(Context context, String customerNumber, boolean onlyIfOpen) {
        String visitGuid = "";
        Cursor myCursor = null;
        try {

            String query = "SELECT ActivityType, VisitGUID, MAX(_id) FROM ActivityTable " +
                    "WHERE ActivityType in (37, 38) AND CustIDout = ? ";

            // A null customerNumber throws on trim. The catch turns that into "".
            myCursor = OpenDBReadonly(context, "AskiDB.db").rawQuery(query, new String[]{customerNumber.trim()});
            myCursor.moveToFirst();
            int indexVisitGUID = myCursor.getColumnIndex("VisitGUID");
            int activityTypeVisitGUID = myCursor.getColumnIndex("ActivityType");


            // When onlyIfOpen is false, the latest visit GUID comes back even if that visit is
            // closed. If no row matches the customer, getString returns null rather than "".
            if (myCursor.moveToFirst()) {
                if (!onlyIfOpen)
                    visitGuid = myCursor.getString(indexVisitGUID);
                else if (myCursor.getString(activityTypeVisitGUID).equals("" + AskiActivity.eActivityType.ActivityBegin.getValue()))
                    visitGuid = myCursor.getString(indexVisitGUID);
                else
                    visitGuid = "";
            }
        } catch (Exception err) {
            //Ignore error
        }

        try {
            myCursor.close();
        } catch (Exception err) {
            //Ignore error
        }
        return visitGuid;
    }

    public static String GetCustomerIDHasOpenActiveVisit(Context context, String nDBName, String companyCode /* ignore*/) {

        String result = "";
        Cursor myCursor = null;
        try {

            AskiSQLiteDatabase db = OpenDBReadonly(context, nDBName);

            // The open visit is always looked up in the main database, whatever nDBName says.
            String visitGuid = getCurrentVisitGuid(context);

            if (visitGuid.equals(""))
                return "";


            String sql = "SELECT CustIDout  FROM ActivityTable " +
                    " WHERE VisitGUID =?";

            myCursor = db.rawQuery(sql, new String[]{visitGuid});
            int columnIndex = myCursor.getColumnIndex("CustIDout");


            if (myCursor.moveToFirst()) {
                result = myCursor.getString(columnIndex);
            }
        } catch (SQLiteException err) {
            err.printStackTrace();
        } finally {
            if (myCursor != null)
                myCursor.close();
        }

        return result;
    }

    public static void CreateTable(Context context, String statement, String DBName) {

        AskiSQLiteDatabase db = OpenDBReadAndWrite(context, DBName);
        db.execSQL(statement);
    }

    public static String GetQualifiedDbName(String dbName) {

        // DB_PATH is joined directly to the name, so it must end with a path separator.
        return DB_PATH + dbName;
    }

    public static void BackupDatabaseToExternalSDCard() {

        if (Utils.isDeviceHasSDCardExtentionAndMounedSD()) {
            File dir = new File(Utils.getgetSDCardExtention() + "JALVAVIO/");

            if (!dir.exists()) {
                dir.mkdirs();

                File dir2 = new File(Utils.getDatabaseSDBackupLocation());
                if (!dir2.exists()) {
                    dir2.mkdirs();
                }
            }

            // This copies the main database file. The shared databases are not backed up.
            Utils.copyFiles(DBHelper.GetQualifiedDbName(), Utils.getDatabaseSDBackupLocation() + "AskiDB.db");
        }
    }

    public static String GetQualifiedDbName() {

        return DB_PATH + "AskiDB.db";
    }

    public static long AddRecord(Context context, String dbName, String table, Map<String, String> properties) {
        return AddRecord(context, dbName, table, properties, false);
    }

    public static long AddRecord(Context context, String dbName, String table, Map<String, String> properties, boolean forceFault) {
        ContentValues values = new ContentValues();
        try {
            // This sends the call through the failure-logging path without touching the database.
            if (forceFault)
                throw new Exception("bla");

            AskiSQLiteDatabase db = OpenDBReadAndWrite(context, dbName);
            for (Map.Entry<String, String> pairs : properties.entrySet()) {
                // A null map value is stored as an empty string, not as SQL NULL.
                values.put(pairs.getKey().toString(), pairs.getValue() == null ? "" : pairs.getValue().toString());
            }

            // insertOrThrow reports a failure as SQLException, so the record is logged with its
            // values and -1 is returned.
            return db.insertOrThrow(table, null, values);
        } catch (SQLException err) {
            StringBuilder msg = new StringBuilder();
            msg.append("Table: " + table + " record not added  \n");
            msg.append(err.getMessage() != null ? err.getMessage() : "");
            msg.append("Values: \n");
            for (String key : values.keySet()) {
                msg.append(key + "=" + values.get(key) + " -- ");
            }

            Logger.Instance().Write(msg.toString(), err);
        } catch (Exception err) {
            try {
                StringBuilder msg = new StringBuilder();
                msg.append("Table: " + table + " record not added  \n");
                msg.append(err.getMessage() != null ? err.getMessage() : "");
                msg.append("Values: \n");
                for (String key : values.keySet()) {
                    msg.append(key + "=" + values.get(key) + " -- ");
                }

                Logger.Instance().Write(msg.toString(), err);
            } catch (Exception err1) {

            }
        }
        // This line is reached only after a failure. Callers can treat -1 as "not inserted".
        return -1L;
    }


    public static long updateRecord(Context context, String dbName, String table, Map<String, String> properties, String guid) {
        AskiSQLiteDatabase db = OpenDBReadAndWrite(context, dbName);
        ContentValues values = new ContentValues();
        for (Map.Entry<String, String> pairs : properties.entrySet()) {
            // Values here are not null-checked. A null value throws NullPointerException out of
            // this method.
            values.put(pairs.getKey().toString(), pairs.getValue().toString());
        }
        // guid is joined straight into the WHERE clause and compared with _id.
        long updated = db.update(table, values, "_id" + "=" + guid, null);

        if (updated == -1)
            Utils.customToast(context, "Table: " + table + " record not added for some reason... ", 150);
        return updated;
    }

    public static long updateRecord(Context context, String dbName, String table, ContentValues values, String columnName, String columnValue) {
        AskiSQLiteDatabase db = OpenDBReadAndWrite(context, dbName);
        // An empty or null columnValue leaves the WHERE clause out, so every row in the table is
        // updated.
        boolean hasCondition = !Utils.IsStringEmptyOrNull(columnValue);
        String condition = hasCondition ? columnName + " = ?" : null;
        String[] conditionArgs = hasCondition ? new String[]{columnValue} : null;
        long updated = db.update(table, values, condition, conditionArgs);

        if (updated == -1)
            Log.e("DBHelper", "Record was not updated(Table: " + table + ")");
        return updated;
    }

    public static long AddRecord(Context context, AskiSQLiteDatabase db, String table, Map<String, String> properties) {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, String> pairs : properties.entrySet()) {
            // A null value throws here, unlike the Map overload above, which stores "".
            values.put(pairs.getKey().toString(), pairs.getValue().toString());
        }


        // insert returns -1 on failure instead of throwing. The toast is the only signal apart
        // from the return value.
        long id = db.insert(table, null, values);
        if (id == -1)
            Utils.customToast(context, "Table: " + table + " " + context.getString(R.string.activity_record_not_created_), 150);
        return id;
    }

    public static void CreateTable(Context context, String table, String DB, String statement) {
        AskiSQLiteDatabase db = OpenDBReadAndWrite(context, DB);
        db.execSQL(statement);
    }

    public static boolean RunSQL(Context context, String DB, String statement) {
        boolean success = false;
        try {
            AskiSQLiteDatabase db = OpenDBReadAndWrite(context, DB);
            db.execSQL(statement);
            success = true;
        } catch (Exception err) {
            Logger.Instance().Write("RunSQL Faild  Error: " + err.getMessage() + " - Script: " + statement, err);
        }

        return success;
    }

    public static boolean RunSQL(Context context, String DB, String statement, boolean throwing) throws Exception {
        boolean success = false;
        try {
            AskiSQLiteDatabase db = OpenDBReadAndWrite(context, DB);
            db.execSQL(statement);
            success = true;
        } catch (Exception err) {
            Logger.Instance().Write("RunSQL Faild  Error: " + err.getMessage() + " - Script: " + statement, err);
            // The error is logged whether or not it is rethrown. With throwing set to false, this
            // behaves like the overload above.
            if (throwing)
                throw err;
        }

        return success;
    }

    public static Cursor runSQLAndReturnCusrsor(Context context, String DbName, String sql, AskiSQLiteDatabase db) {

        // The db argument is replaced, and the new reference is not visible to the caller. The
        // caller owns the returned cursor and must close it.
        db = OpenDBReadAndWrite(context, DbName);
        Cursor myCursor = db.rawQuery(sql, null);
        return myCursor;
    }

    public static Cursor runSQLAndReturnCusrsor(AskiSQLiteDatabase db, String sql) {
        Cursor myCursor = db.rawQuery(sql, null);
        return myCursor;
    }

    /**
     * All cells come back as strings, with NULL as null. The cursor is closed when this returns,
     * so callers must not reuse it.
     */
    public static ArrayList<Map<String, String>> processCursor(Cursor myCursor) {
        ArrayList<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        myCursor.moveToFirst();
        while (!myCursor.isAfterLast()) {
            Map<String, String> row = new HashMap<String, String>();
            for (int i = 0; i < myCursor.getColumnCount(); i++)
                row.put(myCursor.getColumnName(i), myCursor.getString(i));
            rows.add(row);
            myCursor.moveToNext();
        }

        myCursor.close();
        return rows;
    }


    /**
     * obj supplies only the class, which needs an accessible no-argument constructor. Only fields
     * declared on that class are set, not inherited ones.
     */
    public static <T> ArrayList<T> processCursor(Cursor myCursor, T obj) throws IllegalAccessException, InstantiationException {
        ArrayList<T> rows = new ArrayList<T>();
        myCursor.moveToFirst();
        while (!myCursor.isAfterLast()) {
            T objRow = (T) obj.getClass().newInstance();
            Field[] fields = obj.getClass().getDeclaredFields();
            for (Field f : fields) {
                Annotation[] annotations = f.getDeclaredAnnotations();
                mainLoop:
                for (Annotation annotation : annotations) {

                    if (annotation instanceof IMappedField) {
                        f.setAccessible(true);
                        try {
                            // A column that is missing from the result makes getColumnIndex return
                            // -1 and this call throw. The error is logged and the field keeps its
                            // default value.
                            f.set(objRow, myCursor.getString(myCursor.getColumnIndex(((IMappedField) annotation).SourceName())));
                        } catch (Exception err) {
                            Logger.Instance().Write("Structure is not Updated : Column " + ((IMappedField) annotation).SourceName() + " Error: -" + err.getMessage(), err);
                        }
                        // Only the first IMappedField annotation on a field is used.
                        break mainLoop;
                    }
                }

            }


            rows.add(objRow);
            myCursor.moveToNext();
        }

        myCursor.close();
        return rows;
    }

    public static List<Map<String, SQLResult>> ExecuteQueryReturnList(Context ctx, String query, boolean columnToUpper) {
        AskiSQLiteDatabase db = DBHelper.OpenDBReadAndWrite(ctx, "AskiDB.db");

        // "0.####" keeps up to four decimals and drops trailing zeros. For example, 12.50 becomes
        // "12.5", 3.0 becomes "3" and 1.23456 becomes "1.2346".
        DecimalFormat numberFormat = new DecimalFormat("0.####", new DecimalFormatSymbols(new Locale("en_US")));
        List<Map<String, SQLResult>> data = new ArrayList<Map<String, SQLResult>>();
        Cursor myCursor = db.rawQuery(query, null);

        myCursor.moveToFirst();
        int count = 0;
        while (!myCursor.isAfterLast()) {
            Map<String, SQLResult> row = new LinkedHashMap<String, SQLResult>();

            CursorWindow window = ((SQLiteCursor) myCursor).getWindow();
            for (int i = 0; i < myCursor.getColumnCount(); i++) {
                String field = myCursor.getColumnName(i);
                if (columnToUpper) {
                    field = field.toUpperCase();
                }
                SQLResult resultValue;
                // count goes up with every moveToNext, so it tracks the cursor's row position in
                // the window. Text cells are kept as they are and are never reformatted as
                // numbers.
                if (window.isString(count, i)) {
                    resultValue = new SQLResult(SQLResult.eSQLDataType.String, myCursor.getString(i));
                    row.put(field, resultValue);
                } else {
                    try {
                        // Integer-typed cells are read with getInt and tagged Integer. Only real
                        // (floating-point) values reach the number formatting below.
                        if (window.isLong(count, i)) {

                            int intValue = myCursor.getInt(i);
                            resultValue = new SQLResult(SQLResult.eSQLDataType.Integer, Integer.toString(intValue));
                        } else {
                            // throws when the value is not a number
                            Double.parseDouble(myCursor.getString(i));
                            double value = myCursor.getDouble(i);
                            resultValue = new SQLResult(SQLResult.eSQLDataType.Number, numberFormat.format(value));
                        }

                        row.put(field, resultValue);
                    } catch (Exception err) {
                        //Nulls and invalid numbers
                        resultValue = new SQLResult(SQLResult.eSQLDataType.NullNumber, myCursor.getString(i));
                        row.put(field, resultValue);
                    }
                }
            }
            data.add(row);
            myCursor.moveToNext();
            count++;
        }
        myCursor.close();
        return data;
    }


    public static ArrayList<Map<String, String>> runQueryReturnList(Context ctx, String dbName, String query) {

        return executeQueryReturnList(ctx, dbName, query);


    }

    public static ArrayList<Map<String, String>> executeQueryReturnList(Context ctx, String dbName, String query) {
        AskiSQLiteDatabase db = null;
        // Names with the "SharedDB_" prefix go to the shared database held by ASKIApp. Every other
        // name, including null or empty, falls through to the single main database.
        if (!Utils.IsStringEmptyOrNull(dbName) && dbName.startsWith("SharedDB_"))
            db = getDBInstance(ctx, dbName);
        else
            db = DBHelper.OpenDBReadAndWrite(ctx, dbName);

        DecimalFormat numberFormat = new DecimalFormat("0.####", new DecimalFormatSymbols(new Locale("en_US")));

        ArrayList<Map<String, String>> data = new ArrayList<Map<String, String>>();
        Cursor myCursor = db.rawQuery(query, null);

        myCursor.moveToFirst();
        int count = 0;
        while (!myCursor.isAfterLast()) {
            Map<String, String> row = new LinkedHashMap<String, String>();

            CursorWindow window = ((SQLiteCursor) myCursor).getWindow();
            for (int i = 0; i < myCursor.getColumnCount(); i++) {
                // count mirrors the cursor position because it goes up with every moveToNext. Text
                // cells are stored as they are.
                if (window.isString(count, i)) {

                    row.put(myCursor.getColumnName(i), myCursor.getString(i));
                } else {
                    String toString = myCursor.getString(i);
                    try {
                        // throws when the value is not a number
                        Double.parseDouble(toString);
                        double value = myCursor.getDouble(i);
                        toString = numberFormat.format(value);
                        row.put(myCursor.getColumnName(i), toString);
                    } catch (Exception err) {
                        row.put(myCursor.getColumnName(i), toString);
                    }
                }
            }
            data.add(row);
            myCursor.moveToNext();
            count++;
        }


        myCursor.close();


        return data;
    }


    public static ArrayList<Map<String, String>> executeQueryReturnList(AskiSQLiteDatabase db, String query) {

        Cursor myCursor = DBHelper.runSQLAndReturnCusrsor(db, query);

        return processCursor(myCursor);
    }

    public static Map<String, String> GetPictureAttribute(Context context, String dbName, String pictureGuID) {
        Map<String, String> picture = new HashMap<String, String>();
        AskiSQLiteDatabase db = OpenDBReadonly(context, dbName);

        String resultDate = "SELECT subject, comment, email, picture_guid,AlarmDateTime  "
                + " FROM Picture " +
                " WHERE  picture_guid = ?;";
        Cursor myCursor = db.rawQuery(resultDate, new String[]{String.valueOf(pictureGuID)});
        myCursor.moveToFirst();
        int indexSubject = myCursor.getColumnIndex("subject");
        int indexComment = myCursor.getColumnIndex("comment");
        int indexEmail = myCursor.getColumnIndex("email");
        int indexAlarmDatetime = myCursor.getColumnIndex("AlarmDateTime");

        //---go through all the rows---
        if (myCursor.moveToFirst()) {
            // Each row overwrites the same keys, so the last matching row wins. No match gives an
            // empty map.
            do {
                picture.put("subject", myCursor.getString(indexSubject));
                picture.put("comment", myCursor.getString(indexComment));
                picture.put("email", myCursor.getString(indexEmail));
                picture.put("AlarmDateTime", myCursor.getString(indexAlarmDatetime));
            }
            while (myCursor.moveToNext());
        }
        myCursor.close();
        return picture;
    }

    public static Map<String, String> GetPictureDateTime(Context context, String dbName, String mobileNo) {
        Map<String, String> picture = new HashMap<String, String>();
        AskiSQLiteDatabase db = OpenDBReadonly(context, dbName);

        String resultDate = "SELECT StartDate, StartTime, mobile_number  " +
                " FROM ActivityTable " +
                " WHERE  mobile_number = ?;";
        Cursor myCursor = db.rawQuery(resultDate, new String[]{String.valueOf(mobileNo)});
        myCursor.moveToFirst();
        int indexstartDate = myCursor.getColumnIndex("StartDate");
        int indexstartime = myCursor.getColumnIndex("StartTime");

        //---go through all the rows---
        if (myCursor.moveToFirst()) {
            // Each row overwrites the same keys, so the last matching row wins. No match gives an
            // empty map.
            do {
                picture.put("StartDate", myCursor.getString(indexstartDate));
                picture.put("StartTime", myCursor.getString(indexstartime));
            }
            while (myCursor.moveToNext());
        }
        myCursor.close();
        return picture;
    }


    private static String buildInsertQuery(String tableName, InsertWithStratgy... fields) {

        StringBuilder insertStatement = new StringBuilder();
        StringBuilder insertValues = new StringBuilder();

        for (int i = 0; i < fields.length; i++) {
            insertStatement.append(fields[i].getFieldName());
            insertValues.append('?');

            if (i < fields.length - 1) {
                insertStatement.append(',');
                insertValues.append(',');
            }
        }


        // The placeholders match the field order. For example, table T with fields a and b gives
        // "INSERT INTO T (a,b) VALUES (?,?);".
        return String.format("INSERT INTO %s (%s) VALUES (%s);",
                tableName,
                insertStatement.toString(),
                insertValues.toString());
    }


}
