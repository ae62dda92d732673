/*
 * Static data access over one SQLite file, opened lazily and shared as a single wrapped
 * connection, plus shared database files reached by file name. Callers get the main connection
 * through getDatabaseHelper. The query helpers turn cursors into lists of string maps, typed maps
 * or annotated objects. Several write helpers catch and log failures and return a flag or -1,
 * while insertRows rethrows. upgradeSchema extends the schema in place, and the purge methods
 * delete child rows before their headers and before the ActivityTable rows that their subqueries
 * join on. Any statement that deletes from or updates ActivityTable fires an application-wide
 * change callback.
 */
package com.jalvavio.DataLayer;

import app.callbacks.SourceNameAnnotation;

import app.helpers.CrashReporter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorWindow;
import android.database.SQLException;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import app.database.LoggingDatabase;

import org.apache.commons.lang3.StringUtils;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.StockTransferManager;
import com.jalvavio.BL.BusinessMessage;
import com.jalvavio.BL.ColumnBinding;
import com.jalvavio.BL.CustomerARManager;
import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.Reminder;
import com.jalvavio.BL.SerialManager;
import com.jalvavio.BL.SharedDbUtils;
import com.jalvavio.BL.UserSession;
import com.jalvavio.BL.DocNumeratorManager;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.FileLogger;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Holds only static members. Connection state lives in the two private static fields, and
 * getDatabaseHelper and resetDatabases guard it with the class lock.
 */
public abstract class DatabaseHelper {

    /**
     * Wrapper handed to every caller of getDatabaseHelper, which rebuilds it when it is null or
     * when the underlying connection had to be reopened.
     */
    private static LoggingDatabase dbWrapper;

    /**
     * Raw connection to the main file. It is null until first use and again after resetDatabases.
     */
    private static SQLiteDatabase sqliteDb;

    /**
     * Folder prefix for the main file. It is public and reloadFolder reassigns it, so every path
     * is built from its value at the time of the call.
     */
    public static String dbFolder = AppStoragePaths.dbFolder();

    private static final String dbName = "AskiDB.db";

    public static String logTag = "DBHelper";

    /**
     * The path is a plain concatenation, so dbFolder must already end with a separator; a folder
     * "/a/db/" gives "/a/db/AskiDB.db".
     */
    public static String getDbFilePath() {
        return dbFolder + dbName;
    }

    public static String getPathInFolder(String filename) {
        return dbFolder + filename;
    }

    /**
     * Chooses the sources that executeQueryList reads. Main is this class's own connection, and
     * SharedManagerAndUser is every file listed by SharedDbUtils.listSharedDbFiles.
     */
    public enum QueryDatabase {Main, SharedManagerAndUser}

    /**
     * Bulk insert in one transaction, reusing one compiled statement for every row; each binding
     * supplies a column name and the row index it reads from. Any failure is logged, the
     * transaction is ended without being marked successful so none of the rows remain, and the
     * error is rethrown wrapped with the table name. An empty rows list commits an empty
     * transaction.
     */
    public static void insertRows(Context ctx, String tableName, List<String[]> rows, ColumnBinding... columnBindings) throws Exception {

        LoggingDatabase transactionDb = null;
        SQLiteStatement stmt = null;

        try {
            transactionDb = getDatabaseHelper(ctx);

            transactionDb.beginTransaction();

            // The column list and placeholders follow the order of columnBindings, so parameter
            // i+1 belongs to columnBindings[i].
            String sql = buildInsertSql(tableName, columnBindings);

            stmt = transactionDb.compileStatement(sql);

            for(String[] row : rows) {

                // Example: bindings that read indices 0, 2 and 5, applied to a row of length 3,
                // bind row[0] to parameter 1 and row[2] to parameter 2. Parameter 3 is skipped and
                // stays null because the bindings were cleared after the previous row.
                for (int i = 0; i < columnBindings.length; i++) {
                    // if the row is missing the relevant value, it is simply inserted as null
                    if (row.length > columnBindings[i].getIndex()) {
                        String value = null;
                        try {
                            value = row[columnBindings[i].getIndex()];
                        } catch (Exception e) {
                            // do nothing (the exception is thrown when no value is present)
                        }
                        columnBindings[i].bindValue(value, i + 1, stmt); // in SQL bindings start at 1
                    }
                }

                stmt.execute();
                // Clearing here makes a skipped parameter null for the next row instead of
                // repeating the earlier row's value.
                stmt.clearBindings();
            }

            // Marking success before endTransaction is what commits. Ending without it, as the
            // catch block does, rolls the rows back.
            transactionDb.setTransactionSuccessful();
            transactionDb.endTransaction();
        }
        catch (Exception ex) {
            String msg = "Cannot insert data into " + tableName + " table: " + ex.getMessage();
            FileLogger.getInstance().logError(msg, ex);
            CrashReporter.logException(new Exception(msg, ex));

            // transactionDb is null only when getDatabaseHelper itself failed, and then no
            // transaction was begun.
            if (transactionDb != null) {
                try {
                    transactionDb.endTransaction();
                } catch (Exception ex2) {
                }
            }

            // Callers receive the table name in the message and the original exception as the
            // cause.
            throw new Exception(msg, ex);
        }
        finally {
            // The statement is closed on both paths. The connection is left open because it is the
            // shared one.
            if (stmt != null) {
                stmt.close();
            }
        }
    }

    /**
     * Moves the database file to the new storage location
     */
    public static void migrateLegacyDb(Context ctx) {
        String oldFolder = AppStoragePaths.xmlFolder();
        File oldDbFile = new File(oldFolder + dbName);

        // only perform migration if old db file exists
        if (oldDbFile.exists()) {
            // Runs only while a database file still sits in the XML folder. The System rows are
            // read first through the shared connection, which opens the file at the current
            // dbFolder path, so they are the settings of the database about to be replaced. After
            // the copy they are written back over the migrated file's System table.
            List<Map<String, String>> settingsData = queryFormattedMaps(ctx, dbName, "SELECT * from System");

            // The open connection is closed before the file is replaced; the next access reopens it.
            synchronized (DatabaseHelper.class) {
                // Closing and then resetting makes the next getDatabaseHelper call open a fresh
                // connection on the copied file, rather than keep a handle to the overwritten one.
                if (sqliteDb != null) {
                    sqliteDb.close();
                }
            }
            resetDatabases();

            // If the copy fails, the old file is kept and nothing is rewritten, but the connection
            // has already been reset and will reopen on the file at the new path.
            boolean isCopySuccess = AppStoragePaths.copyFile(oldFolder + dbName, dbFolder + dbName);

            if (isCopySuccess) {
                oldDbFile.delete();

                // Only the first captured row is restored. Its _id is dropped so the insert gets a
                // new key, and the delete just before it leaves the restored row as the only one.
                if (settingsData.size() > 0) {
                    Map<String, String> newData = new HashMap<>(settingsData.get(0));
                    newData.remove("_id");
                    runScript(ctx, dbName, "DELETE FROM System");

                    insertRecord(ctx, dbName, "System", newData);
                }
            }
        }
    }

    /**
     * Clears both static handles without closing them, so a caller that needs the connection
     * closed does that first, as migrateLegacyDb does. The next getDatabaseHelper call then opens
     * a new connection.
     */
    public static synchronized void resetDatabases() {
        CrashReporter.logMessage("DBHelper - ResetDBs");
        sqliteDb = null;
        dbWrapper = null;
        // The legacy dialect's connection reopens on the same file.
        DBHelper.ResetDBs();
    }

    /**
     * Opens or creates the file at dbFolder plus the file name, with mode 0 and no cursor factory.
     * Setting the default locale gives the LOCALIZED collation the device's current locale.
     */
    private static SQLiteDatabase openDatabase(Context ctx) {

        CrashReporter.logMessage("DBHelper - createDbInstance");

        SQLiteDatabase db = ctx.openOrCreateDatabase(getPathInFolder(dbName), 0, null);

        // define the locale for the database
        db.setLocale(Locale.getDefault());

        return db;
    }

    /**
     * Case-insensitive substring match on the exact phrases. "DELETE FROM ActivityTable WHERE ..."
     * fires the callback, but a statement with two spaces after DELETE does not, and neither does
     * an INSERT into ActivityTable. Every caller here invokes it only after its statement ran
     * without throwing.
     */
    private static void notifyIfActivityChanged(String sql) {
        if (StringUtils.containsIgnoreCase(sql, "delete from activitytable") || StringUtils.containsIgnoreCase(sql, "update activitytable")) {
            ASKIApp.getInstance().onActivityTableChanged();
        }
    }

    /**
     * Empties each listed table with its own statement through runScript, so a failing table is
     * logged and the rest still run. Table structure and autoincrement counters are kept. Deleting
     * from ActivityTable also fires the change callback.
     */
    public static void clearAllTables(Context ctx) {
        String[] tablesNames = {"ActivityTable", "DocHeader", "DocLines", "Picture", "CancelVisit", "QuestHeader",
                "QuestLines", "ShelfSurveyHeader", "ShelfSurveyLines", "PaymentHeader", "PaymentLines", "PaymentAR",
                "DocNumeration", "MessageState", "DocPromotion", "CRMMessage", "AssetsScan", "DepositHeader", "DepositLines",
                "StockCount", "Stock", "PlannedStock", "AR", "CustomerDetails", "tempDocNumeration", "KMUpdate",
                "CreditHeader", "CreditLines", "PrintAnswerHeader", "PrintAnswerLines", "Print2AnswerLines", "IncidentalCustomer",
                "PlanogramTable", "PromotionRequestHeader", "PromotionRequestProduct", "PromotionRequestLevels", "DiscountGroups",
                "ProductDiscountLines", "SendCopyTable", "StockDiff", "ValidateOrderHeader", "ValidateOrderLines ",
                "ValidateRequest", "ValidateRequestDetails", "ValidateOrderResponse", "DocLineWeight",
                "DynamicComments", "DynamicProductComments", "DynamicCategoryComments", "GiftGame", "GiftGameItems",
                "SortedRouts", "DocLineConditionPricing", "DocLineSerials", "VisitsScheduleHeader", "VisitsScheduleLines",
                "CustomerObligo", "MessageAction", "Print3AnswerLines", "BasedDocumentsData",
                "ConvertedDocuments", "EdiEditedLines", "DisplayedAnswers", "Bundle", "BundleHeader", "DriverCashReport",
                "GenericActivityLines", "LeftOverLines", "PrintedInvoices", "EdiHeader",
                "DocLinePromotions", "VerificationLines", "TableQuestionAnswers", "ONPDiscountRequestLines", "DocCapture"
        };

        for(String currTable: tablesNames) {
            runScript(ctx, dbName, "delete from " + currTable);
        }

        // Once the data is gone, the active profile is cleared as well.
        UserSession.setActiveProfile(null);
    }

    /**
     * Every call runs on the main connection from getDatabaseHelper. Any failure, including
     * failing to obtain that connection, is logged together with the script and returns false
     * instead of throwing.
     */
    public static boolean runScript(Context ctx, String dbName, String sql) {

        boolean bSuccess = true;

        try {
            LoggingDatabase db = getDatabaseHelper(ctx);
            db.execSql(sql);
            notifyIfActivityChanged(sql);
        } catch (Exception e) {
            FileLogger.getInstance().logError("RunSQL Faild  Error: " + e.getMessage() + " - Script: " + sql, e);
            bSuccess = false;
        }
        return bSuccess;
    }

    /**
     * Runs through runQueryCursor, so an ActivityTable statement also fires the change callback,
     * then hands the cursor to cursorToMaps, which closes it.
     */
    public static ArrayList queryToList(LoggingDatabase db, String sql) {
        return cursorToMaps(runQueryCursor(db, sql));
    }

    /**
     * Extends the schema in place with no version tracking, so every statement is issued on each
     * call and must be harmless to repeat through execSqlQuietly. A table has to be created before
     * any ALTER that extends it; for example, Bundle is created before LineItemID is added to it.
     * New steps therefore belong after the steps they depend on.
     */
    public static void upgradeSchema(Context self) {

        CrashReporter.logMessage("DBHelper - UpdateDatabaseSchema");

        LoggingDatabase db = getDatabaseHelper(self);

        db.execSqlQuietly("ALTER TABLE DocHeader ADD CustomerReferenceType TEXT;");
        db.execSqlQuietly("ALTER TABLE DepositHeader ADD IsVending INTEGER DEFAULT 0;");
        db.execSqlQuietly("ALTER TABLE DepositHeader ADD TotalBills NUMBER DEFAULT 0;");
        db.execSqlQuietly("ALTER TABLE DepositHeader ADD TotalCoins NUMBER DEFAULT 0;");
        db.execSqlQuietly("ALTER TABLE DynamicComments ADD ActivityTypeId INTEGER DEFAULT 1;");
        db.execSqlQuietly("ALTER TABLE PaymentHeader ADD CustomerReferenceType TEXT;");
        db.execSqlQuietly("CREATE TABLE DisplayedAnswers (_id INTEGER PRIMARY KEY autoincrement, mobile_number TEXT, DisplayDate INTEGER)");

        db.execSqlQuietly("ALTER TABLE Stock ADD PackageName TEXT DEFAULT '';");

        db.execSqlQuietly("CREATE TABLE Bundle (_id INTEGER PRIMARY KEY autoincrement, HeaderId NUMBER, Name TEXT, BundleGroupId TEXT, ProductLineNumber TEXT, OccurrenceNumber INTEGER, BundleId INTEGER)");

        // Guarantees at least one System row, which code such as migrateLegacyDb reads as row 0.
        // If the query throws, the step is skipped.
        try {
            Cursor cursor = db.rawQuery("SELECT * FROM System", null);

            // make sure the System table holds a row
            if (cursor.getCount() == 0) {
                db.execSqlQuietly("INSERT INTO System DEFAULT VALUES;");
            }
            cursor.close();
        } catch (Exception ex) {
        }

        db.execSqlQuietly("ALTER TABLE DocLines ADD BundleName TEXT DEFAULT '';");
        db.execSqlQuietly("ALTER TABLE DocHeader ADD SuspendedOnlineCredit INTEGER DEFAULT 0;");

        db.execSqlQuietly("CREATE TABLE DriverCashReport (_id INTEGER PRIMARY KEY autoincrement, ActivityId INTEGER, TypeId TEXT, DriverCount NUMBER)");

        db.execSqlQuietly("ALTER TABLE DocLines ADD QtyType number");

        db.execSqlQuietly("CREATE TABLE GenericActivityLines (_id INTEGER PRIMARY KEY AUTOINCREMENT, ActivityId\tNUMBER, FieldID TEXT, Value TEXT,QuestionText TEXT,AnswerText TEXT) ");

        db.execSqlQuietly("ALTER TABLE SortedRouts ADD Disabled INTEGER DEFAULT 0;");

        db.execSqlQuietly("CREATE TABLE LeftOverLines (_id INTEGER PRIMARY KEY AUTOINCREMENT, activityId\tNUMBER, productCode NUMBER, productName TEXT, customerName TEXT, quantity NUMBER, packageId TEXT, packageName TEXT ) ");

        db.execSqlQuietly("ALTER TABLE Bundle ADD LineItemID INTEGER DEFAULT 0;");
        db.execSqlQuietly("CREATE TABLE BundleHeader (_id INTEGER PRIMARY KEY autoincrement, HeaderId NUMBER, BundleGroupId TEXT, Name TEXT, BundleId INTEGER)");

        db.execSqlQuietly("CREATE TABLE DvirLines (_id INTEGER PRIMARY KEY AUTOINCREMENT, activityId\tNUMBER, questionId NUMBER, answerValue TEXT ) ");

        db.execSqlQuietly("ALTER TABLE PaymentHeader ADD IsReturn INTEGER DEFAULT 0;");
        db.execSqlQuietly("ALTER TABLE PaymentAR ADD IsReturn INTEGER DEFAULT 0;");
        db.execSqlQuietly("ALTER TABLE DocHeader ADD MinimumDocApproveCode TEXT;");
        db.execSqlQuietly("ALTER TABLE DocHeader ADD SupplyDateApproveCode TEXT;");

        db.execSqlQuietly("CREATE TABLE DynamicProductComments (_id INTEGER PRIMARY KEY AUTOINCREMENT, header_key\tNUMBER, ProductRowId TEXT, FieldID TEXT, Value TEXT, QuestionText TEXT, AnswerText TEXT) ");
        db.execSqlQuietly("CREATE TABLE DynamicCategoryComments (_id INTEGER PRIMARY KEY AUTOINCREMENT, header_key\tNUMBER, CategoryId TEXT, FieldID TEXT, Value TEXT, QuestionText TEXT, AnswerText TEXT) ");

        db.execSqlQuietly("ALTER TABLE DynamicProductComments ADD LineID INTEGER;");

        db.execSqlQuietly("CREATE TABLE PrintedInvoices (_id INTEGER PRIMARY KEY AUTOINCREMENT, CustomerId\tTEXT, InvoiceId TEXT ) ");
        db.execSqlQuietly("ALTER TABLE PrintedInvoices ADD UpdateDate INTEGER;");

        db.execSqlQuietly("ALTER TABLE System ADD LevelType text;");

        db.execSqlQuietly("ALTER TABLE ValidateOrderLines ADD OccurrenceNumber NUMBER;");

        db.execSqlQuietly("ALTER TABLE DocLines ADD IsManagerApprovelRequest INTEGER DEFAULT 0;");

        db.execSqlQuietly("ALTER TABLE DocLines ADD PrintNoQty INTEGER DEFAULT 0;");

        db.execSqlQuietly("CREATE TABLE EdiHeader (_id INTEGER PRIMARY KEY autoincrement, activityId NUMBER, baseDocId TEXT, bool TEXT, packLocation TEXT, packQty NUMBER)");

        db.execSqlQuietly("ALTER TABLE ActivityTable ADD VersionName TEXT;");
        db.execSqlQuietly("ALTER TABLE ActivityTable ADD OsVersion integer;");
        db.execSqlQuietly("ALTER TABLE ActivityTable ADD DeviceModelName TEXT;");

        db.execSqlQuietly("ALTER TABLE DocLines ADD SaveByParameter NUMBER DEFAULT 0;");

        db.execSqlQuietly("ALTER TABLE DocHeader ADD CreditAllocationTransferred NUMBER DEFAULT 0;");

        db.execSqlQuietly("CREATE TABLE DocLinePromotions (_id INTEGER PRIMARY KEY AUTOINCREMENT, header_key\tNUMBER, DocLineID NUMBER) ");

        db.execSqlQuietly("ALTER TABLE DocLinePromotions ADD PromotionType INTEGER DEFAULT 0;");

        db.execSqlQuietly("ALTER TABLE DocLinePromotions ADD PromotionId TEXT");
        db.execSqlQuietly("ALTER TABLE DocLinePromotions ADD SelectedPromotionLevelFromQuantity NUMBER;");
        db.execSqlQuietly("ALTER TABLE DocLinePromotions ADD GivenPromotionLevelFromQt NUMBER;");

        db.execSqlQuietly("ALTER TABLE ShelfSurveyHeader ADD NavigationChainId TEXT;");

        db.execSqlQuietly("ALTER TABLE DocLines ADD IsCancelGradedDiscountLimit NUMBER DEFAULT 0;");

        // These two use execSql, so if the first ALTER throws, the second one is skipped. Both
        // columns are requested again a few lines below through execSqlQuietly.
        try {
            db.execSql("ALTER TABLE DocPromotion ADD GroupId TEXT;");
            db.execSql("ALTER TABLE DocPromotion ADD SubGroupId TEXT;");
        } catch (SQLiteException e) {

        }

        db.execSqlQuietly("ALTER TABLE DocLines ADD IsCancelGradedDiscountLimit NUMBER DEFAULT 0;");

        db.execSqlQuietly("ALTER TABLE DocPromotion ADD GroupId TEXT;");
        db.execSqlQuietly("ALTER TABLE DocPromotion ADD SubGroupId TEXT;");

        db.execSqlQuietly("ALTER TABLE DepositHeader ADD TotalCredit NUMBER;");

        db.execSqlQuietly("CREATE TABLE GiftGame (_id INTEGER PRIMARY KEY autoincrement, activityId NUMBER, FinalUserPhotoName TEXT, FirstName TEXT, LastName TEXT, IdCard TEXT, PhoneNumber TEXT, Rank INTEGER)");
        db.execSqlQuietly("CREATE TABLE GiftGameItems (_id INTEGER PRIMARY KEY autoincrement, HeaderId INTEGER, GiftCode TEXT, PhotoName TEXT)");

        db.execSqlQuietly("ALTER TABLE Stock ADD StockId TEXT DEFAULT '';");
        db.execSqlQuietly("ALTER TABLE StockCount ADD StockId TEXT DEFAULT '';");
        db.execSqlQuietly("ALTER TABLE StockDiff ADD StockId TEXT DEFAULT '';");
        db.execSqlQuietly("ALTER TABLE PlannedStock ADD StockId TEXT DEFAULT '';");

        db.execSqlQuietly("ALTER TABLE System ADD CommunicationType INTEGER DEFAULT 0;");

        db.execSqlQuietly("CREATE TABLE VerificationLines (_id INTEGER PRIMARY KEY autoincrement, docHeaderId INTEGER, productCode TEXT, scannedSerial TEXT, quantity INTEGER)");

        db.execSqlQuietly("CREATE TABLE TableQuestionAnswers (_id INTEGER PRIMARY KEY autoincrement, header_key INTEGER, QuestionID INTEGER, QuestRowId INTEGER, ColumnCode TEXT, RowCode TEXT, Answer TEXT)");

        db.execSqlQuietly("ALTER TABLE DocHeader ADD BaseRequestUUID TEXT DEFAULT '';");


        db.execSqlQuietly("ALTER TABLE DocLines ADD LastApprovedDecreaseQuantityCases NUMBER DEFAULT -1;");
        db.execSqlQuietly("ALTER TABLE DocLines ADD LastApprovedDecreaseQuantityUnits NUMBER DEFAULT -1;");
        db.execSqlQuietly("ALTER TABLE AR ADD RelatedCash NUMBER DEFAULT 0;");
        db.execSqlQuietly("ALTER TABLE PaymentAR ADD RelatedCash NUMBER DEFAULT 0;");

        db.execSqlQuietly("ALTER TABLE DocLineConditionPricing ADD ConditionRecordNumber TEXT;");

        db.execSqlQuietly("ALTER TABLE ValidateOrderLines  ADD GM NUMBER;");
        db.execSqlQuietly("ALTER TABLE ValidateOrderLines  ADD GMPercent NUMBER;");
        db.execSqlQuietly("ALTER TABLE ValidateOrderLines  ADD Wac NUMBER;");
        db.execSqlQuietly("ALTER TABLE ValidateOrderLines  ADD MaxDiscount NUMBER;");

        db.execSqlQuietly("CREATE TABLE ONPDiscountRequestLines (_id INTEGER PRIMARY KEY autoincrement, activityId NUMBER, RequestId TEXT, RequestLineId TEXT)");
        db.execSqlQuietly("CREATE TABLE TechSerialsVersions (_id INTEGER PRIMARY KEY autoincrement, activity_id NUMBER, serial TEXT, productId TEXT, oldVersion TEXT, newVersion TEXT)");

        db.execSqlQuietly("ALTER TABLE DocHeader ADD DefectStockInfluence INTEGER DEFAULT 0;");

        db.execSqlQuietly("ALTER TABLE DocLines ADD MaxRegularQuantity INTEGER DEFAULT 0;");

        db.execSqlQuietly("ALTER TABLE DocHeader ADD ElectronicInvoiceId TEXT DEFAULT '';");

        db.execSqlQuietly("ALTER TABLE DocLines ADD ProductWeightTyping INTEGER DEFAULT 4;");
        db.execSqlQuietly("ALTER TABLE DocLines ADD BaseDocDate TEXT");


        db.execSqlQuietly("ALTER TABLE DocLineConditionPricing ADD ConditionCalculatedType INTEGER DEFAULT 0;");
        db.execSqlQuietly("ALTER TABLE Stock ADD QtyType INTEGER DEFAULT 0;");

        db.execSqlQuietly("ALTER TABLE PaymentAR ADD RelationComment TEXT");

        db.execSqlQuietly("ALTER TABLE DocLines ADD DealLevelId TEXT");

        db.execSqlQuietly("ALTER TABLE ActivityTable ADD SubDoc TEXT");

        db.execSqlQuietly("ALTER TABLE AR ADD OrigAmount NUMBER DEFAULT 0;");

        db.execSqlQuietly("ALTER TABLE DocHeader ADD PlannedDetail1 TEXT DEFAULT ''");
        db.execSqlQuietly("ALTER TABLE DocHeader ADD PlannedDetail2 TEXT DEFAULT ''");
        db.execSqlQuietly("ALTER TABLE DocHeader ADD PlannedDetail3 TEXT DEFAULT ''");
        db.execSqlQuietly("ALTER TABLE DocHeader ADD PlannedDetail4 TEXT DEFAULT ''");
        db.execSqlQuietly("ALTER TABLE DocHeader ADD PlannedDetail5 TEXT DEFAULT ''");
        db.execSqlQuietly("ALTER TABLE DocHeader ADD PlannedDetail6 TEXT DEFAULT ''");
        db.execSqlQuietly("ALTER TABLE DocHeader ADD PlannedDetail7 TEXT DEFAULT ''");
        db.execSqlQuietly("ALTER TABLE DocHeader ADD PlannedDetail8 TEXT DEFAULT ''");
        db.execSqlQuietly("ALTER TABLE DocHeader ADD PlannedDetail9 TEXT DEFAULT ''");
        db.execSqlQuietly("ALTER TABLE DocHeader ADD PlannedDetail10 TEXT DEFAULT ''");

        db.execSqlQuietly("ALTER TABLE DocLines ADD RejectionCode number;");

        db.execSqlQuietly("ALTER TABLE CreditHeader ADD comment TEXT DEFAULT '';");
        db.execSqlQuietly("ALTER TABLE CreditLines ADD qty NUMBER DEFAULT 0;");
        db.execSqlQuietly("ALTER TABLE CreditLines ADD price NUMBER DEFAULT 0;");
        db.execSqlQuietly("ALTER TABLE CreditLines ADD new_price NUMBER DEFAULT 0;");
        db.execSqlQuietly("ALTER TABLE CreditLines ADD product_id TEXT DEFAULT '';");

        db.execSqlQuietly("Create table VisitSummery (_id INTEGER PRIMARY KEY, mobile_number TEXT, activity_id INTEGER, status INTEGER);");

        db.execSqlQuietly("ALTER TABLE ActivityTable ADD DocumentSavedSuccessfully INTEGER DEFAULT 1;");
        db.execSqlQuietly("ALTER TABLE DocLines ADD ScannedBarcode TEXT DEFAULT '';");
        db.execSqlQuietly("ALTER TABLE Stock ADD CategoryId TEXT;");
        db.execSqlQuietly("ALTER TABLE DocLines ADD MinQtyReasonId TEXT DEFAULT '';");
        db.execSqlQuietly("ALTER TABLE DocLines ADD MinQtyId TEXT DEFAULT '';");

        db.execSqlQuietly("ALTER TABLE PaymentAR ADD DocTypeId TEXT");

        db.execSqlQuietly("ALTER TABLE AR ADD VersionName TEXT");

        db.execSqlQuietly("ALTER TABLE ActivityTable ADD ConfirmationStatus NUMBER DEFAULT 0;");
        db.execSqlQuietly("Create table DocCapture ( _id INTEGER PRIMARY KEY, ActivityId NUMBER,  CaptureFlag TEXT, PicturePath TEXT, PictureName TEXT);");

        db.execSqlQuietly("ALTER TABLE DocHeader ADD TaxApprovalNum TEXT");
        db.execSqlQuietly("ALTER TABLE PaymentLines ADD extraData TEXT;");

        db.execSqlQuietly("ALTER TABLE DocHeader ADD InvoiceAllocationDecision TEXT");

        db.execSqlQuietly("ALTER TABLE EdiHeader ADD approved TEXT");

    }

    /**
     * Example: table "Stock" with bindings named A and B gives "INSERT INTO Stock (A,B) VALUES
     * (?,?);". The separator is appended after every element except the last. Table and column
     * names go into the text, and only the values are bound.
     */
    private static String buildInsertSql(String tableName, ColumnBinding... columnBindings) {
        StringBuilder bindingHolder = new StringBuilder();
        StringBuilder columnNames = new StringBuilder();

        for(int i = 0; i < columnBindings.length; i++) {
            columnNames.append(columnBindings[i].getName());

            bindingHolder.append('?');

            if (i < (columnBindings.length - 1)) {
                columnNames.append(',');
                bindingHolder.append(',');
            }
        }

        return String.format("INSERT INTO %s (%s) VALUES (%s);", tableName, columnNames, bindingHolder);
    }

    /**
     * Updates the rows whose where column equals whereVal, which is bound as a parameter. When
     * AppUtils.isEmpty3 counts whereVal as empty, the clause and arguments stay null, which for
     * SQLiteDatabase.update means no row filter. The wrapper's result is returned, and -1 is
     * logged as a failure.
     */
    public static long updateRecord(Context ctx, String dbName, String table, ContentValues values, String where, String whereVal) {

        long id;

        LoggingDatabase db = getDatabaseHelper(ctx);
        String whereClause = null;
        String[] whereArgs = null;

        if (!AppUtils.isEmpty3(whereVal)) {
            whereClause = where + " = ?";
            whereArgs = new String[] {whereVal};
        }

        id = db.update(table, values, whereClause, whereArgs);

        if (id == -1) {
            Log.e(logTag ,"Record was not updated(Table: " + table + ")");
        }

        return id;
    }

    /**
     * Copies every map entry into ContentValues as a string and updates the row whose _id equals
     * whereVal. whereVal is appended directly after "_id=", so it has to be a bare number. A
     * result of -1 shows a toast instead of writing a log entry.
     */
    public static long updateRecordById(Context ctx, String dbName, String table, Map<String, String> kvp, String whereVal) {

        long id;

        LoggingDatabase db = getDatabaseHelper(ctx);

        ContentValues values = new ContentValues();
        Set set = kvp.entrySet();

        for(Object aSet : set) {
            Map.Entry me = (Map.Entry) aSet;
            values.put(me.getKey().toString(), me.getValue().toString());
        }

        id = db.update(table, values, "_id=" + whereVal, null);

        if (id == -1) {
            AppUtils.showToastMessage(ctx,"Table: " + table + " record not added for some reason... " ,150);
        }

        return id;
    }

    /**
     * Unsent means IsTransmit 0 or 2, and ChangePassword activities are ignored. This is the same
     * filter as the final delete in cleanupCancelledVisits. Locale.ENGLISH keeps %d in ASCII
     * digits whatever the device locale. The count comes back in a string map, so it is parsed
     * before the comparison.
     */
    public static boolean hasUnsentActivities(Context ctx) {
        String query = String.format(Locale.ENGLISH, "SELECT COUNT (*) AS num_of_records FROM ActivityTable " +
                        "WHERE ActivityType <> %d AND (IsTransmit = 0 or IsTransmit = 2)",
                ActivityRecord2.ActivityType.ChangePassword.getCode());
        ArrayList<Map<String,String>> resultSet = queryRows(ctx, dbName, query);
        boolean bRet = false;

        if (resultSet.size() > 0) {
            String countStr = resultSet.get(0).get("num_of_records");
            int count = Integer.parseInt(countStr);
            bRet = count > 0;
        }

        return bRet;
    }

    /**
     * With bare columns next to MAX(_id), SQLite returns ActivityType and VisitGUID from the row
     * with the highest _id among types 37 and 38, so only the latest such activity is inspected.
     * Its GUID is returned only when that activity is ActivityBegin, and "" otherwise. With no
     * matching rows the aggregate still yields one row of nulls; calling equals on the null type
     * then throws, and the catch turns that into "".
     */
    public static String getOpenVisitGuid(Context ctx) {
        Cursor cursor = null;
        String visitId = "";
        try {
            LoggingDatabase db = getDatabaseHelper(ctx);
            cursor = db.rawQuery("SELECT ActivityType, VisitGUID, MAX(_id) FROM ActivityTable " +
                    "WHERE ActivityType in (37, 38) ", null);
            cursor.moveToFirst();

            int columnVisitGuid = cursor.getColumnIndex("VisitGUID");
            int columnActivity = cursor.getColumnIndex("ActivityType");

            if (cursor.moveToFirst()) {
                String activityType = cursor.getString(columnActivity);
                if (activityType.equals("" + ActivityRecord2.ActivityType.ActivityBegin.getCode())) {
                    visitId = cursor.getString(columnVisitGuid);
                }
            }
        } catch (Exception ex) {
        }

        if(cursor != null) {
            try {
                cursor.close();
            } catch (Exception ex) {
            }
        }

        return visitId;
    }

    public static boolean dbFileExists() {
        File file = new File(getDbFilePath());
        return file.exists();
    }

    /**
     * Same lookup as findVisitGuid, counting a visit only when its latest 37 or 38 activity is
     * ActivityBegin.
     */
    public static String getCurrentVisitGuid(Context ctx, String customerId) {
        return findVisitGuid(ctx, customerId, true);
    }


    /**
     * Works like getOpenVisitGuid but for one customer, matched on the trimmed id, which is bound
     * as a parameter. With onlyOpen false, the GUID of the latest 37 or 38 activity is returned
     * whatever its type. With onlyOpen true, only an ActivityBegin row counts. Because the test is
     * written as constant.equals(value), the all-null aggregate row gives "" when onlyOpen is
     * true, while with onlyOpen false its null GUID is returned. A null customerId throws on trim,
     * is logged, and gives "".
     */
    public static String findVisitGuid(Context ctx, String customerId, boolean onlyOpen) {
        Cursor cursor = null;
        String visitId = "";
        try {
            LoggingDatabase db = getDatabaseHelper(ctx);
            cursor = db.rawQuery("SELECT ActivityType, VisitGUID, MAX(_id) FROM ActivityTable " +
                    "WHERE ActivityType in (37, 38) " +
                    "AND CustIDout = ? ", new String[] {customerId.trim()});
            cursor.moveToFirst();

            int columnVisitGuid = cursor.getColumnIndex("VisitGUID");
            int columnActivity = cursor.getColumnIndex("ActivityType");

            if (cursor.moveToFirst()) {
                if (!onlyOpen) {
                    visitId = cursor.getString(columnVisitGuid);
                } else if (("" + ActivityRecord2.ActivityType.ActivityBegin.getCode()).equals(cursor.getString(columnActivity))) {
                    visitId = cursor.getString(columnVisitGuid);
                }
            }

        } catch (Exception ex) {
            Log.e("getCurrentVisitGuid", ex.toString());
        }

        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
            }
        }

        return visitId;
    }

    /**
     * Inserts the map, logging errors instead of throwing, and returns the new row id or -1.
     */
    public static long insertRecord(Context ctx, String dbName, String table, Map<String, String> kvp) {
        return insertRecordLogged(ctx, dbName, table, kvp, false);
    }

    /**
     * Null map values are stored as "" rather than NULL. insertOrThrow makes constraint failures
     * surface as exceptions. SQLiteException extends android.database.SQLException, so these land
     * in the first catch and are logged with every collected key=value pair. When throwError is
     * true, the method raises before touching the database, logs the still-empty values and
     * returns -1.
     */
    public static long insertRecordLogged(Context 	ctx, String dbName, String table, Map<String, String> kvp, boolean throwError) {
        ContentValues values = new ContentValues();
        try {
            if(throwError)
                throw new Exception("bla");

            LoggingDatabase db = getDatabaseHelper(ctx);

            Set set = kvp.entrySet();
            for( Object aSet : set )
            {
                Map.Entry me = (Map.Entry)aSet;
                values.put( me.getKey().toString(), me.getValue() != null? me.getValue().toString(): "" );
            }

            long id = db.insertOrThrow(table, null, values);


        return id;

        } catch (SQLException sql) {
            StringBuilder msg = new StringBuilder();
            msg.append("Table: " + table + " record not added  \n");
            msg.append(sql.getMessage() != null ?sql.getMessage() : "" );
            msg.append("Values: \n");
            for(String key : values.keySet()) {
                msg.append(key + "=" + values.get(key) + " -- ");
            }
            FileLogger.getInstance().logError(msg.toString(), sql);

        } catch (Exception e) {

            try {
                StringBuilder msg = new StringBuilder();
                msg.append("Table: " + table + " record not added  \n");
                msg.append(e.getMessage() != null ? e.getMessage() : "");
                msg.append("Values: \n");
                for (String key : values.keySet()) {
                    msg.append(key + "=" + values.get(key) + " -- ");
                }

                FileLogger.getInstance().logError(msg.toString(), e);
            } catch(Exception ex) {
            }

        }
        return -1;
    }



    /**
     * Runs the query and closes the cursor at once, and any exception from rawQuery or close gives
     * false. A failure to obtain the connection propagates instead, because getDatabaseHelper is
     * called outside the try.
     */
    public static boolean isValidQuery(Context ctx, String sql) {
        boolean bRet = true;
        LoggingDatabase db = getDatabaseHelper(ctx);
        try {
            db.rawQuery(sql, null).close();
        } catch (Exception e) {
            bRet = false;
        }
        return bRet;
    }

    /**
     * Copies the database file to the backup folder on external storage, when available.
     */
    public static void backupDatabaseToExternalStorage() {
        // Copies only when a writable sibling storage exists. The backup folder is created only on
        // the branch where the app folder did not exist yet, and copyFile runs in either case.
        if (AppStoragePaths.writableSiblingExists()) {
            File appFolder = new File(AppStoragePaths.writableSiblingStorage() + "JALVAVIO/");
            if (!appFolder.exists()) {
                appFolder.mkdirs();
                File backupFolder = new File(AppStoragePaths.dbBackupFolder());
                if (!backupFolder.exists()) {
                    backupFolder.mkdirs();
                }
            }
            AppStoragePaths.copyFile(getDbFilePath(), AppStoragePaths.dbBackupFolder() + "AskiDB.db");
        }
    }

    /**
     * Builds "k1=? AND k2=?" from keys and binds vals in the same order, so both arrays must match
     * in length and order. Example: keys {"activity_id","ProductId"} give "activity_id=? AND
     * ProductId=?". With an empty keys array the clause is "". Any failure is logged and returns
     * -1; otherwise the wrapper's delete result is returned.
     */
    public static int deleteRecords(Context 	ctx, String dbName, String table, String[] keys, String[] vals) {

        try {
            LoggingDatabase db = getDatabaseHelper(ctx);

            String whereStr = "";

            for (String k : keys) {
                if (whereStr.length() > 0) {
                    whereStr = whereStr +" AND ";
                }
                whereStr = whereStr +  k + "=?" ;
            }

            return db.delete(table, whereStr, vals);
        } catch (Exception e) {

            StringBuilder msg = new StringBuilder();
            msg.append("DeleteRecords from Table: " + table + " failed  \n");
            msg.append(e.getMessage() != null ? e.getMessage() : "");
            FileLogger.getInstance().logError(msg.toString(), e);

            return -1;
        }
    }

    /**
     * Unlike runScript, a failure to obtain the connection happens outside the try and propagates.
     * Statement errors are logged, split into SQLiteException and any other exception, and return
     * false. The change callback fires only after a successful run.
     */
    public static boolean execSql(Context ctx, String sql) {
        LoggingDatabase db = getDatabaseHelper(ctx);

        try {
            db.execSql(sql);
            notifyIfActivityChanged(sql);
        } catch(SQLiteException sex) {
            FileLogger.getInstance().logError("Exec SQLiteException", sex);
            return false;
        } catch(Exception ex) {
            FileLogger.getInstance().logError("Exec Exception", ex);
            return false;
        }

        return true;
    }

    /**
     * Inserts through a connection the caller supplies, so it can take part in a transaction the
     * caller controls; nothing here begins or ends one. Values go through toString without the
     * null-to-"" substitution that insertRecordLogged applies. A result of -1 shows a localized
     * toast.
     */
    public static long insertRecordWith(Context ctx, LoggingDatabase transactionDB, String tblName, Map<String, String> kvp) {

        ContentValues values = new ContentValues();

        Set set = kvp.entrySet();

        for(Object aSet : set) {
            Map.Entry me = (Map.Entry) aSet;
            values.put(me.getKey().toString(), me.getValue().toString());
        }

        long id = transactionDB.insert(tblName, null, values);

        if (id == -1) {
            AppUtils.showToastMessage(ctx, "Table: " + tblName + " " + ctx.getString(R.string.RecordNotAdded), 150);
        }

        return id;
    }

    /**
     * Affects only paths built afterwards. An open connection keeps pointing at the old folder
     * until resetDatabases clears it and getDatabaseHelper reopens.
     */
    public static void reloadFolder() {
        dbFolder = AppStoragePaths.dbFolder();
    }

    /**
     * dbName chooses the source. A non-empty name starting with "SharedDB_" is opened through the
     * application's data holder, and any other name uses the main connection. Each row becomes a
     * LinkedHashMap in column order. Text and NULL cells are read with getString. Other cells are
     * read as double and formatted with up to four decimals, a dot and no grouping, so 12.50
     * becomes "12.5", 7.0 becomes "7" and 1.234567 becomes "1.2346".
     */
    public static ArrayList queryFormattedMaps(Context ctx, String dbName, String sql) {
        LoggingDatabase db;

        if (!AppUtils.isEmpty3(dbName) && dbName.startsWith("SharedDB_")) {
            db = getSharedDb(ctx, dbName);
        } else {
            db = getDatabaseHelper(ctx);
        }

        DecimalFormat decForm = new DecimalFormat("0.####", new DecimalFormatSymbols(Locale.US));
        ArrayList result = new ArrayList();
        Cursor c = db.rawQuery(sql, null);
        c.moveToFirst();
        Map<String, String> resultMap;

        int currRow = 0;

        while (!c.isAfterLast()) {
            resultMap = new LinkedHashMap();
            CursorWindow w =((SQLiteCursor) c).getWindow();
            for(int i = 0; i < c.getColumnCount(); i++) {
                if (w.getType(currRow,i) == Cursor.FIELD_TYPE_STRING || w.getType(currRow,i) == Cursor.FIELD_TYPE_NULL) {
                    resultMap.put(c.getColumnName(i),c.getString(i));
                } else {
                    String res = c.getString(i);
                    // If reading the cell as a double throws, the raw string from getString is
                    // stored instead.
                    try {
                        double d = c.getDouble(i);

                        resultMap.put(c.getColumnName(i),decForm.format(d));

                    } catch(Exception e) {
                        resultMap.put(c.getColumnName(i),res);
                    }
                }
            }
            result.add(resultMap);
            c.moveToNext();
            currRow++;
        }
        c.close();
        return result;
    }

    /**
     * The open cursor is returned, and the caller must close it. The callback check runs on the
     * SQL text, so an ActivityTable statement passed here also notifies.
     */
    public static Cursor runQueryCursor(LoggingDatabase db, String sql) {
        Cursor c = db.rawQuery(sql, null);
        notifyIfActivityChanged(sql);
        return c;
    }

    /**
     * Behaves exactly like queryFormattedMaps, including routing names that start with "SharedDB_"
     * to a shared database.
     */
    public static ArrayList queryRows(Context ctx, String dbName, String sql) {
        ArrayList result = queryFormattedMaps(ctx, dbName, sql);

        return result;
    }

    /**
     * Reads every cell with getString into one HashMap per row, so column order is not kept,
     * unlike queryFormattedMaps. The cursor is closed at the end and cannot be reused.
     */
    public static ArrayList cursorToMaps(Cursor c) {
        ArrayList result = new ArrayList();
        c.moveToFirst();
        Map<String, String> resultMap;

        while (!c.isAfterLast()) {
            resultMap = new HashMap();
            for (int i = 0; i < c.getColumnCount(); i++) {
                String res = c.getString(i);
                resultMap.put(c.getColumnName(i), res);
            }

            result.add(resultMap);

            c.moveToNext();
        }

        c.close();

        return result;
    }

    /**
     * enumDest serves only as a template. Its class is instantiated through the no-argument
     * constructor for every row, and each declared field (inherited fields are not included) that
     * carries SourceNameAnnotation receives the string from the column that annotation names. A
     * missing column makes getColumnIndex return -1, so getString throws; this is logged and the
     * field keeps its default. A field that cannot take a String makes set throw, which is logged
     * the same way.
     */
    public static ArrayList cursorToObjects(Cursor c, Object enumDest) throws IllegalAccessException, InstantiationException {
        ArrayList result = new ArrayList();

        c.moveToFirst();

        while (!c.isAfterLast()) {

            Object resultObj = enumDest.getClass().newInstance();

            Field[] fields = enumDest.getClass().getDeclaredFields();

            for (Field f : fields) {

                Annotation[] annotations = f.getDeclaredAnnotations();

                for (Annotation ann : annotations) {

                    if (ann instanceof SourceNameAnnotation) {
                        f.setAccessible(true);
                        try {
                            String value = c.getString(c.getColumnIndex(((SourceNameAnnotation) ann).SourceName()));
                            f.set(resultObj, value);
                        } catch (Exception ex) {
                            FileLogger.getInstance().logError("Structure is not Updated : Column " + ((SourceNameAnnotation) ann).SourceName() + " Error: -" + ex.getMessage(), ex);
                        }
                        // Only the first SourceNameAnnotation on a field is used.
                        break;
                    }
                }
            }

            result.add(resultObj);

            c.moveToNext();
        }

        c.close();

        return result;

    }

    /**
     * Always uses the main connection. Because the type test reads only row 0, a column that is
     * NULL or text there is read with getString in every row, and one that is numeric there goes
     * through getDouble in every row. Numbers use "#.#" with up to six decimals and an English
     * dot, so 2.0 becomes "2", 1.25 becomes "1.25" and 3.1234567 becomes "3.123457". Rows are
     * HashMaps, so column order is lost.
     */
    public static ArrayList queryStringMaps(Context ctx, String sql) {
        LoggingDatabase db = getDatabaseHelper(ctx);

        ArrayList result = new ArrayList();
        Cursor res = db.rawQuery(sql, null);
        res.moveToFirst();
        Map<String, String> resultMap;

        CursorWindow w =((SQLiteCursor) res).getWindow();

        DecimalFormatSymbols sym = new DecimalFormatSymbols(Locale.ENGLISH);
        DecimalFormat df = new DecimalFormat( "#.#",sym );
        df.setMaximumFractionDigits(6);

        while (!res.isAfterLast()) {
            resultMap = new HashMap<String, String>();
            for (String columnName : res.getColumnNames())
            {
                // column types are taken from the first row
                if (w.getType(0,res.getColumnIndex(columnName)) == Cursor.FIELD_TYPE_FLOAT || w.getType(0,res.getColumnIndex(columnName)) == Cursor.FIELD_TYPE_INTEGER) {
                    double dubl = res.getDouble(res.getColumnIndex(columnName));
                    String s = df.format(dubl);
                    resultMap.put(columnName, s);
                } else {
                    resultMap.put(columnName, res.getString(res.getColumnIndex(columnName)));
                }

            }
            result.add(resultMap);

            res.moveToNext();
        }
        res.close();
        return result;
    }

    /**
     * Wraps each cell in TypedValue2 with a kind. Text and NULL cells are String, because isString
     * is true for both. Integer cells are read with getInt and marked Integer. Other numbers are
     * formatted like queryFormattedMaps and marked Number. When reading fails, the raw string is
     * kept as NullNumber. With isNamesUpperCase the keys are upper-cased, so "CustId" becomes
     * "CUSTID"; two columns differing only in case then share one key and the later one wins.
     */
    public static List queryTypedRows(Context ctx, String sql, boolean isNamesUpperCase) {

        LoggingDatabase db = getDatabaseHelper(ctx);
        DecimalFormat decForm = new DecimalFormat("0.####", new DecimalFormatSymbols(Locale.US));
        List result = new ArrayList();
        Cursor c = db.rawQuery(sql, null);
        c.moveToFirst();
        Map<String, TypedValue2> resultMap;

        int currRow = 0;

        while (!c.isAfterLast()) {
            resultMap = new LinkedHashMap();
            CursorWindow w =((SQLiteCursor) c).getWindow();
            for(int i = 0; i < c.getColumnCount(); i++) {

                String colName = c.getColumnName(i);

                if (isNamesUpperCase) {
                    colName = colName.toUpperCase();
                }

                if (w.isString(currRow,i)) {
                    resultMap.put(colName, new TypedValue2(TypedValue2.ValueType.String, c.getString(i)));
                } else {
                    try {
                        if (w.isLong(currRow,i)) {
                            int intVal = c.getInt(i);
                            resultMap.put(colName, new  TypedValue2(TypedValue2.ValueType.Integer, Integer.toString(intVal)));
                        } else {
                            String res = c.getString(i);
                            double doubleVal = c.getDouble(i);
                            resultMap.put(colName, new  TypedValue2(TypedValue2.ValueType.Number, decForm.format(doubleVal)));
                        }
                    } catch(Exception e) {
                        resultMap.put(colName, new  TypedValue2(TypedValue2.ValueType.NullNumber, c.getString(i)));
                    }
                }
            }
            result.add(resultMap);
            c.moveToNext();
            currRow++;
        }
        c.close();
        return result;

    }

    /**
     * Returns one entry per source queried: the main database first, read through queryStringMaps,
     * then each shared file from SharedDbUtils.listSharedDbFiles, read through queryFormattedMaps
     * with the file name as dbName. A failing shared file is logged and skipped, while a failure
     * on the main database propagates. A null or empty set yields an empty list. The two readers
     * format numbers differently, up to six decimals for the main database and up to four for
     * shared files.
     */
    public static List executeQueryList(Context ctx, EnumSet<QueryDatabase> databases, String sqlQuery) {

        List queryResults = new ArrayList();


        if (databases != null && !databases.isEmpty()) {

            if (databases.contains(QueryDatabase.Main)) {
                NamedTypedList defaultNamed = new NamedTypedList(dbName, QueryDatabase.Main, queryStringMaps(ctx, sqlQuery));
                queryResults.add(defaultNamed);
            }

            if (databases.contains(QueryDatabase.SharedManagerAndUser)) {

                List<String> dbNames = SharedDbUtils.listSharedDbFiles();

                for (String dbFile : dbNames) {
                    try {
                        NamedTypedList named = new NamedTypedList(dbFile, QueryDatabase.SharedManagerAndUser, queryFormattedMaps(ctx, dbFile, sqlQuery));
                        queryResults.add(named);
                    } catch (Exception e) {
                        FileLogger.getInstance().logError("List<QueryResult> ExecuteQueryReturnList", e);
                    }
                }
            }

        }

        return queryResults;
    }

    /**
     * Main is always queried, and shared files are added only when AppSettings.allowExtra is set.
     */
    public static List executeQueryAllSources(Context ctx, String sqlQuery) {

        EnumSet<QueryDatabase> from = EnumSet.noneOf(QueryDatabase.class);

        from.add(QueryDatabase.Main);

        if (AppSettings.getInstance().allowExtra) {
            from.add(QueryDatabase.SharedManagerAndUser);
        }

        return executeQueryList(ctx, from, sqlQuery);

    }

    /**
     * These three types use the three-day cutoff in the final ActivityTable purge, and the second
     * purge leaves them out.
     */
    private static String getActivityTypesToDelete() {
        return "(37,38,11)";
    }

    /**
     * Finds the open visit through getOpenVisitGuid and returns CustIDout from the first
     * ActivityTable row with that GUID. It returns "" when no visit is open or no row matches.
     * SQLite errors are printed and also give "".
     */
    public static String getCustomerIdOfOpenVisit(Context ctx,String dbPath, String sql) {
        Cursor cursorResult = null;
        String customerIdOut = "";
        try {
            LoggingDatabase db = DatabaseHelper.getDatabaseHelper(ctx);// Main db
            String visitId = getOpenVisitGuid(ctx);

            if (visitId.equals("")) {
                return "";
            }

            String str = "SELECT CustIDout " +
                    " FROM ActivityTable " +
                    " WHERE VisitGUID ='" +  visitId + "'";

            cursorResult = db.rawQuery(str, null);
            int columnDocID = cursorResult.getColumnIndex("CustIDout");

            if (cursorResult.moveToFirst()) {
                customerIdOut = cursorResult.getString(columnDocID);
            }
            cursorResult.close();

        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (cursorResult != null) {
                cursorResult.close();
            }
        }
        return customerIdOut;
    }

    /**
     * Synchronized on the class like getDatabaseHelper. The connection for a shared file comes
     * from the application's data holder, keyed by its path.
     */
    private static synchronized LoggingDatabase getSharedDb(Context 	ctx, String filePath) {
        return ASKIApp.getDataHolder().getDatabase(ctx, filePath);
    }

    /**
     * Returns the doc types among docTypes that have at least one ActivityTable row with StartDate
     * after date, each listed once because of GROUP BY. Each type is quoted into the IN list, and
     * date is compared as written, so callers pass compact dates from AppUtils.formatDateCompact.
     * docTypes must not be empty, which the caller checks. Any error yields an empty list.
     */
    private static List<String> getDocTypesStartedAfter(Context ctx, String date, List<String> docTypes) {
        List docTypesResult = new ArrayList<>();

        try {
            String docTypesForQuery = "";
            for (int i = 0; i < docTypes.size(); i++) {
                docTypesForQuery += "'" + docTypes.get(i) + "'";
                if (i < docTypes.size() - 1) {
                    docTypesForQuery += ",";
                }
            }

            String query = String.format("SELECT DocTypeId FROM ActivityTable WHERE StartDate > %s AND DocTypeId IN (%s) GROUP BY DocTypeId", date, docTypesForQuery);
            List activitiesResult = queryFormattedMaps(ctx, dbName, query);

            if (activitiesResult.size() > 0) {
                for (Object oneResult : activitiesResult) {
                    Map eachResult = (Map) oneResult;
                    docTypesResult.add((String) eachResult.get("DocTypeId"));
                }
            }
        } catch (Exception ex) {

        }
        return docTypesResult;
    }

    /**
     * Example: ["A","B"] gives " AND ActivityTable.DocTypeId NOT IN ('A','B') ", which is appended
     * inside the purge subqueries. A null or empty list gives "", so no doc type is spared.
     */
    private static String buildDocTypeExclusion(List<String> docTypesToExclude) {
        String docTypesForQuery = "";
        String docTypeFormat = "";

        if (docTypesToExclude != null && docTypesToExclude.size() > 0) {
            docTypeFormat += "" + " AND ActivityTable.DocTypeId NOT IN (%s) ";

            for (int i = 0; i < docTypesToExclude.size(); i++) {
                docTypesForQuery += "'" + docTypesToExclude.get(i) + "'";
                if (i < docTypesToExclude.size() - 1)
                    docTypesForQuery += ",";
            }
            docTypeFormat = String.format(docTypeFormat, docTypesForQuery);
        }

        return docTypeFormat;
    }

    /**
     * Selects rows linked by activity_id to unsent activities (IsTransmit 0 or 2) of one type,
     * with no date limit. For CancelVisit and type 11 the subquery keeps activities with
     * ActivityType = '11' that are still unsent.
     */
    private static String buildDeleteUnsentByType(String tableName, String activityType) {
        return "delete from " + tableName + " where activity_id in ( select _id from ActivityTable where ActivityType  = '" + activityType + "' and  (IsTransmit = 0 or IsTransmit = 2)  )";
    }

    /**
     * Deletes rows of tableName linked by activity_id to activities of one type whose IsTransmit
     * is in getTransmitStatusList and whose StartDate is on or before date. The type is compared
     * as a quoted string literal.
     */
    private static String buildDeleteByActivityType(String tableName, String activityType, String date) {
        return "delete from " + tableName + " where activity_id in ( select _id from ActivityTable where ActivityType  = '" + activityType + "' and  IsTransmit in ("+ getTransmitStatusList() +") and StartDate <= " + date + " )";
    }

    /**
     * Same filter as buildDeleteByActivityType, but the caller names the link column, for tables
     * keyed by ActivityId or activityId.
     */
    public static String buildDeleteByColumn(String tableName, String activityType, String columnName, String date) {
        return "delete from " + tableName + " where "+ columnName +" in ( select _id from ActivityTable where ActivityType  = '" + activityType + "' and  IsTransmit in ("+ getTransmitStatusList() +") and StartDate <= " + date + " )";
    }

    /**
     * suffix is appended right after the date inside the subquery, which is how the doc-type
     * exclusion from buildDocTypeExclusion joins the filter.
     */
    private static String buildDeleteByActivityTypeSuffix(String tableName, String activityType, String date, String suffix) {
        return "delete from " + tableName + " where activity_id in ( select _id from ActivityTable where ActivityType  = '" + activityType + "' and  IsTransmit in ("+ getTransmitStatusList() +") and StartDate <= " + date + suffix + " )";
    }

    private static String buildDeleteByColumnSuffix(String tableName, String activityType, String columnName, String date, String suffix) {
        return "delete from " + tableName + " where "+ columnName +" in ( select _id from ActivityTable where ActivityType  = '" + activityType + "' and  IsTransmit in ("+ getTransmitStatusList() +") and StartDate <= " + date + suffix + " )";
    }

    /**
     * activityTypes is a ready comma-separated list placed inside IN(...), such as "'26', '49',
     * '23'".
     */
    private static String buildDeleteByActivityTypes(String tableName, String activityTypes, String date) {
        return "delete from " + tableName + " where activity_id in ( select _id from ActivityTable where ActivityType IN(" + activityTypes + ") and  IsTransmit in ("+ getTransmitStatusList() +") and StartDate <= " + date + " )";
    }

    /**
     * Deletes lines whose header_key points at a header whose activity is unsent, regardless of
     * activity type or date.
     */
    private static String buildDeleteUnsentHeaderChildren(String childTable, String headerTable) {
        return "delete from " + childTable + " where header_key in ( select "+ headerTable +"._id from "+ headerTable +" inner join ActivityTable on ActivityTable._id = "+ headerTable +".activity_id where (IsTransmit = 0 or IsTransmit = 2) )";
    }

    /**
     * Same join as buildDeleteUnsentHeaderChildren, but for activities with a transmit status in
     * getTransmitStatusList that started on or before date.
     */
    private static String buildDeleteHeaderChildren(String childTable, String headerTable, String date) {
        return "delete from " + childTable + " where header_key in ( select "+ headerTable +"._id from "+ headerTable +" inner join ActivityTable on ActivityTable._id = "+ headerTable +".activity_id " +
                 "where IsTransmit in ("+ getTransmitStatusList() +") and ActivityTable.StartDate <= " + date + " )";
    }

    /**
     * Works like buildDeleteHeaderChildren, with the child's link column given as keyColumn.
     */
    private static String buildDeleteChildrenByDate(String childTable, String headerTable, String date, String keyColumn) {
        return "delete from " + childTable + " where " + keyColumn + " in ( select "+ headerTable +"._id from "+ headerTable +" inner join ActivityTable on ActivityTable._id = "+
                 headerTable +".activity_id where IsTransmit in ("+ getTransmitStatusList() +") and ActivityTable.StartDate <= " + date + " )";
    }

    /**
     * Header-child delete with the doc-type exclusion appended after the date condition, so lines
     * of spared doc types stay.
     */
    private static String buildDeleteLinesByDate(String lineTable, String headerTable, String date, String docTypesToDelete) {
        return "delete from " + lineTable + " where header_key in ( select "+ headerTable +"._id from "+ headerTable +" inner join ActivityTable on ActivityTable._id = "+
                 headerTable +".activity_id where IsTransmit in ("+ getTransmitStatusList() +") and ActivityTable.StartDate <= " + date + docTypesToDelete + " )";
    }

    /**
     * Combines a custom key column with the doc-type exclusion.
     */
    private static String buildDeleteByHeaderIdDate(String childTable, String headerTable, String date, String keyColumn, String docTypesToDelete) {
        return "delete from " + childTable + " where " + keyColumn + " in ( select "+ headerTable +"._id from "+ headerTable +" inner join ActivityTable on ActivityTable._id = "+
                 headerTable +".activity_id where IsTransmit in ("+ getTransmitStatusList() +") and ActivityTable.StartDate <= " + date + docTypesToDelete + " )";
    }

    /**
     * Status 2 counts as removable only when deleteOrdersByStatus is 1. Status 0 is in neither
     * list, so date-based purges never remove activities in that state.
     */
    public static String getTransmitStatusList() {

        int deleteOrdersByStatus = AppSettings.getInstance().deleteOrdersByStatus;

        if(deleteOrdersByStatus == 1)
            return "1,2,3";
        else
            return "1,3";
    }

    /**
     * Same shape as ColumnBinding.bindValue as insertRows calls it: the string value, its 1-based
     * parameter index and the statement to bind into.
     */
    public interface StatementBinder {
        void bindArgs(String value, int index, SQLiteStatement stmt);
    }

    /**
     * BasedDocumentsData rows are matched on the document id formed by concatenating
     * RequestPrefix, RequestNumber and RequestSuffix of old headers. EdiEditedLines goes last
     * because it removes lines whose HeaderID no longer appears as a SourceDocID, and that depends
     * on the BasedDocumentsData delete above.
     */
    private static void deleteOldDocuments(Context context, String date) {
        runScript(context, dbName, "delete from BasedDocumentsData where BaseDocID in ( select (ActivityTable.RequestPrefix || ActivityTable.RequestNumber || ActivityTable.RequestSuffix) AS docId from DocHeader inner join ActivityTable on ActivityTable._id = DocHeader.activity_id where IsTransmit in ("+ getTransmitStatusList() +") and ActivityTable.StartDate <= " + date + " )");
        runScript(context, dbName, buildDeleteChildrenByDate("ConvertedDocuments", "DocHeader", date, "DocHeaderID"));
        runScript(context, dbName, "DELETE FROM EdiEditedLines WHERE HeaderID NOT IN (SELECT SourceDocID FROM BasedDocumentsData)");
    }

    public static void deleteDailyRecords(Context ctx) {
        // The cutoff lies one day ahead, so CustomerDetails rows dated today are included in the
        // delete.
        String tomorrow = AppUtils.formatDateCompact(AppUtils.addDays(new Date(), 1));

        runScript(ctx, dbName, buildDeleteByActivityType("CustomerDetails", "" + ActivityRecord2.ActivityType.SaveCustomerDetails.getCode(), tomorrow));
        // Type 10 activities that were already transmitted are removed when they started before
        // today's compact date.
        runScript(ctx, dbName, "delete from ActivityTable where ActivityType = 10  and IsTransmit = 1 AND StartDate < " + AppUtils.formatDateCompact(new Date()));
        runScript(ctx, dbName, "DELETE FROM CustomerObligo");
        // Removing the sqlite_sequence entry restarts the AUTOINCREMENT ids of CustomerObligo once
        // the table has been emptied.
        runScript(ctx, dbName, "DELETE FROM sqlite_sequence WHERE name = 'CustomerObligo'");
    }

    /**
     * Date-based purge. Child rows go before their headers, and all of them go before
     * ActivityTable, because every child delete finds its rows through a subquery joined to
     * ActivityTable and would match nothing once those activity rows were gone. Two cutoffs are
     * used: three days back, and daysToKeepHistory days back, so a setting of 30 puts the long
     * cutoff 30 days before now. Files, message states, reminders and, in the client-side balance
     * modes, closed AR entries are purged after the database.
     */
    public static void deleteOldActivitiesAndFiles(Context ctx) {

        CrashReporter.logMessage("DeleteOldActivitiesAndFiles");

        List<String> docTypesToDelete = new ArrayList<>();
        List<String> allDocTypes = DocNumeratorManager.getDocTypeIds(ctx);

        String formattedThreeDaysAgo = AppUtils.formatDateCompact(AppUtils.addDays(new Date(), -3));
        Date previousDays = AppUtils.addDays(new Date(), AppSettings.getInstance().daysToKeepHistory * -1);
        String formattedPreviousDays = AppUtils.formatDateCompact(previousDays);

        // doc types with no activity left after the cutoff date are excluded from the deletion
        if (allDocTypes.size() > 0) {
            // Example: doc types A, B and C, with only A used after the cutoff, leave B and C in
            // docTypesToDelete. buildDocTypeExclusion turns these into NOT IN ('B','C'), so old B
            // and C activities are kept. If the lookup fails it returns nothing, and every doc
            // type is then spared.
            List<String> docTypesStillAlive = getDocTypesStartedAfter(ctx, formattedPreviousDays, allDocTypes);
            for (String docTypeId : allDocTypes) {
                if (!docTypesStillAlive.contains(docTypeId)) {
                    docTypesToDelete.add(docTypeId);
                }
            }
        }

        String docTypesExcluded = buildDocTypeExclusion(docTypesToDelete);

        // VendingMachinePayment is linked to payment activities through ActivityId and is spared
        // for excluded doc types, like the document tables.
        runScript(ctx, dbName, buildDeleteByColumnSuffix("VendingMachinePayment", Integer.toString(ActivityRecord2.ActivityType.SavePayment.getCode()), "ActivityId", formattedPreviousDays, docTypesExcluded));
        // Cancelled visits and the two small tables below use the three-day cutoff.
        runScript(ctx, dbName, buildDeleteByActivityType("CancelVisit", "11", formattedThreeDaysAgo));

        try {
            runScript(ctx, dbName, "DELETE FROM ApprovalRequestStatus WHERE UpdateDate <= " + formattedThreeDaysAgo);
        } catch (Exception e) {
        }

        try {
            runScript(ctx, dbName, "DELETE FROM DisplayedAnswers WHERE DisplayDate <= " + formattedThreeDaysAgo);
        } catch (Exception e) {
        }

        SerialManager.deleteDocSerials(ctx, formattedPreviousDays);
        // deleteOldDocuments runs before DocHeader is purged, because its deletes join on
        // DocHeader.
        deleteOldDocuments(ctx, formattedPreviousDays);

        // All DocHeader children go first, and the DocHeader rows of types 1 and 200 follow below.
        runScript(ctx, dbName, buildDeleteLinesByDate("DocLines", "DocHeader", formattedPreviousDays, docTypesExcluded));
        runScript(ctx, dbName, buildDeleteLinesByDate("DocLineWeight", "DocHeader", formattedPreviousDays, docTypesExcluded));
        runScript(ctx, dbName, buildDeleteByHeaderIdDate("ProductDiscountLines", "DocHeader", formattedPreviousDays, "DocHeaderId", docTypesExcluded));

        runScript(ctx, dbName, buildDeleteByHeaderIdDate("DocLineConditionPricing", "DocHeader", formattedPreviousDays, "DocHeaderId", docTypesExcluded));

        try {
            runScript(ctx, dbName, buildDeleteByHeaderIdDate("Bundle", "DocHeader", formattedPreviousDays, "HeaderId", docTypesExcluded));
        } catch (Exception e) {
        }

        try {
            runScript(ctx, dbName, buildDeleteByHeaderIdDate("BundleHeader", "DocHeader", formattedPreviousDays, "HeaderId", docTypesExcluded));
        } catch (Exception e) {
        }

        runScript(ctx, dbName, buildDeleteLinesByDate("DocPromotion", "DocHeader", formattedPreviousDays, docTypesExcluded));

        runScript(ctx, dbName, buildDeleteByHeaderIdDate("VerificationLines", "DocHeader", formattedPreviousDays, "docHeaderId", docTypesExcluded));

        runScript(ctx, dbName, buildDeleteByActivityTypeSuffix("DocHeader", "1", formattedPreviousDays, docTypesExcluded));
        runScript(ctx, dbName, buildDeleteByActivityTypeSuffix("DocHeader", "200", formattedPreviousDays, docTypesExcluded));

        // Payment lines are removed before the type 3 payment headers, for the same reason.
        runScript(ctx, dbName, buildDeleteLinesByDate("PaymentLines", "PaymentHeader", formattedPreviousDays, docTypesExcluded));
        runScript(ctx, dbName, buildDeleteByActivityTypeSuffix("PaymentHeader", "3", formattedPreviousDays, docTypesExcluded));

        // Questionnaire lines and table answers are reached through QuestHeader, so they go before
        // the type 16 headers, and without the doc-type exclusion.
        runScript(ctx, dbName, buildDeleteHeaderChildren("QuestLines", "QuestHeader", formattedPreviousDays));


        try {
            runScript(ctx, dbName, buildDeleteChildrenByDate("TableQuestionAnswers", "QuestHeader", formattedPreviousDays, "header_key"));
        } catch (Exception e) {
        }


        try {
            // ONPDiscountRequestLines is purged for both request activity types, SendToERP and
            // SendMail, through its activityId column.
            runScript(ctx, dbName, buildDeleteByColumn("ONPDiscountRequestLines", Integer.toString(ActivityRecord2.ActivityType.ONPDiscountRequestSendToERP.getCode()), "activityId", formattedPreviousDays));
        } catch (Exception ex) {
        }

        try {
            runScript(ctx, dbName, buildDeleteByColumn("ONPDiscountRequestLines", Integer.toString(ActivityRecord2.ActivityType.ONPDiscountRequestSendMail.getCode()), "activityId", formattedPreviousDays));
        } catch (Exception ex) {
        }

        runScript(ctx, dbName, buildDeleteByActivityType("QuestHeader", "16", formattedPreviousDays));

        runScript(ctx, dbName, buildDeleteByActivityType("CRMMessage", "40", formattedPreviousDays));
        runScript(ctx, dbName, buildDeleteByActivityType("AssetsScan", "46", formattedPreviousDays));
        runScript(ctx, dbName, buildDeleteByActivityType("CRMMessage", "" + ActivityRecord2.ActivityType.CrmRespone.getCode(), formattedPreviousDays));

        runScript(ctx, dbName, buildDeleteByActivityType("CustomerDetails", "" + ActivityRecord2.ActivityType.SaveCustomerDetails.getCode(), formattedPreviousDays));


        // deposit
        runScript(ctx, dbName, buildDeleteHeaderChildren("DepositLines", "DepositHeader", formattedPreviousDays));
        runScript(ctx, dbName, buildDeleteByActivityType("DepositHeader", "" + ActivityRecord2.ActivityType.SaveDeposit.getCode(), formattedPreviousDays));

        // Assets
        runScript(ctx, dbName, buildDeleteByActivityType("KMUpdate", "27", formattedPreviousDays));
        // Asset rows of three activity types and planogram rows of five types are each removed
        // with one IN list.
        runScript(ctx, dbName, buildDeleteByActivityTypes("Asset", "'26', '49', '23'", formattedPreviousDays));


        runScript(ctx, dbName, buildDeleteByActivityTypes("PlanogramTable", "'54', '55', '56', '57', '58'", formattedPreviousDays));

        // Credit
        runScript(ctx, dbName, buildDeleteHeaderChildren("CreditLines", "CreditHeader", formattedPreviousDays));
        runScript(ctx, dbName, buildDeleteByActivityType("CreditHeader", "" + ActivityRecord2.ActivityType.InvoiceCredit.getCode(), formattedPreviousDays));

        //Answers
        runScript(ctx, dbName, buildDeleteHeaderChildren("PrintAnswerLines", "PrintAnswerHeader", formattedPreviousDays));
        runScript(ctx, dbName, buildDeleteHeaderChildren("Print2AnswerLines", "PrintAnswerHeader", formattedPreviousDays));
        runScript(ctx, dbName, buildDeleteHeaderChildren("Print3AnswerLines", "PrintAnswerHeader", formattedPreviousDays));
        runScript(ctx, dbName, buildDeleteByActivityType("PrintAnswerHeader", "1", formattedPreviousDays));

        // These two tables are filtered only by transmit status and date, whatever the activity
        // type.
        runScript(ctx, dbName, "DELETE FROM IncidentalCustomer WHERE activity_id IN (SELECT _id FROM ActivityTable WHERE IsTransmit in ("+ getTransmitStatusList() +") and StartDate <= " + formattedPreviousDays + " )");

        try {
            runScript(ctx, dbName, "DELETE FROM GenericActivityLines WHERE ActivityId IN (SELECT _id FROM ActivityTable WHERE IsTransmit in ("+ getTransmitStatusList() +") and StartDate <= " + formattedPreviousDays + " )");
        } catch (Exception ex) {
        }

        // Levels are found through their product and header rows, so they must be removed before
        // PromotionRequestProduct and PromotionRequestHeader.
        runScript(ctx, dbName,
                "DELETE FROM PromotionRequestLevels " +
                        "WHERE ProductHeaderId IN " +
                        "(SELECT ProductHeaderId FROM PromotionRequestProduct, PromotionRequestHeader, ActivityTable " +
                        "WHERE ActivityTable._id = PromotionRequestHeader.activity_id AND PromotionRequestHeader._id = PromotionRequestProduct.header_id AND ActivityTable.IsTransmit in ("+ getTransmitStatusList() +") and ActivityTable.StartDate <= " + formattedPreviousDays + ")"
        );

        runScript(ctx, dbName, buildDeleteChildrenByDate("PromotionRequestProduct", "PromotionRequestHeader", formattedPreviousDays, "header_id"));
        runScript(ctx, dbName, buildDeleteByActivityTypes("PromotionRequestHeader", "" + ActivityRecord2.ActivityType.SavePromotionRequest.getCode(), formattedPreviousDays));

        try {
            // GiftGame items are removed through the GiftGame join first, then the GiftGame rows
            // themselves.
            runScript(ctx, dbName, "delete from GiftGameItems where HeaderId in (select GiftGame._id from GiftGame inner join ActivityTable on ActivityTable._id = GiftGame.activityid where IsTransmit in ("+ getTransmitStatusList() +") and ActivityTable.StartDate <= " + formattedPreviousDays + ")");
            runScript(ctx, dbName, "delete from GiftGame where activityid in ( select _id from ActivityTable where ActivityType IN(" + ActivityRecord2.ActivityType.GiftGame.getCode() + ") and  IsTransmit in (" +  getTransmitStatusList() +") and StartDate <= " + formattedPreviousDays + " )");
        } catch (Exception ex) {
        }

        try {
            runScript(ctx, dbName, "DELETE FROM PrintedInvoices WHERE UpdateDate <= " + formattedPreviousDays);
        } catch (Exception ex) {
        }

        runScript(ctx, dbName, buildDeleteByActivityType("SendCopyTable", "" + ActivityRecord2.ActivityType.SendCopyToFaxMail.getCode(), formattedPreviousDays));

        StockTransferManager.deleteOldTables(ctx, formattedPreviousDays);

        runScript(ctx, dbName, buildDeleteByColumn("LeftOverLines", "" + ActivityRecord2.ActivityType.LeftOverReport.getCode(), "activityId", formattedPreviousDays));

        runScript(ctx, dbName, buildDeleteByColumn("EdiHeader", "" + ActivityRecord2.ActivityType.EDICreate.getCode(), "activityId", formattedPreviousDays));
        runScript(ctx, dbName, buildDeleteByColumn("EdiHeader", "" + ActivityRecord2.ActivityType.EDIApproval.getCode(), "activityId", formattedPreviousDays));

        runScript(ctx, dbName, buildDeleteByColumn("DocCapture", "" + ActivityRecord2.ActivityType.SaveOrder.getCode(), "ActivityId", formattedPreviousDays));

        // The final two deletes remove the activity rows themselves. Types 37, 38 and 11 go after
        // three days; all other types go after daysToKeepHistory, and only outside the spared doc
        // types.
        runScript(ctx, dbName, "delete from ActivityTable where ActivityType in " + getActivityTypesToDelete() + " and IsTransmit in ("+ getTransmitStatusList() +") and StartDate <= " + formattedThreeDaysAgo);
        runScript(ctx, dbName, "delete from ActivityTable where ActivityType not in " + getActivityTypesToDelete() +" and IsTransmit in ("+ getTransmitStatusList() +") and StartDate <= " + formattedPreviousDays + docTypesExcluded);

        // Cleanup outside the database follows: message states and stored files older than the
        // long cutoff, temporary folders, and finally the online files folder, whose failure is
        // ignored.
        BusinessMessage.deleteStatesBefore(ctx, previousDays);
        AppStoragePaths.deleteOldFiles(ctx, previousDays);
        AppStoragePaths.clearTempFolders();

        // Closed AR entries are deleted only when customer balance is calculated on the client.
        if ((AppSettings.getInstance().calcCustBalance == AppSettings.CalculationMode.CalculateOnlyOnClient)
                || (AppSettings.getInstance().calcCustBalance ==
                AppSettings.CalculationMode.CalculateOnlyOnClientBySpecificCustomers)) {

            CustomerARManager.deleteOldClosedAr(ctx,formattedPreviousDays);

        }

        Reminder.deleteMessageActionsBefore(ctx, formattedPreviousDays);

        try {
            AppStoragePaths.deleteRecursively(new File(AppStoragePaths.onlineFilesFolder()));
        } catch(Exception ex) {

        }

    }

    /**
     * Removes everything not yet sent (IsTransmit 0 or 2), with no date limit. Each header's lines
     * go before the header, then the ActivityTable rows, whose delete also fires the change
     * callback. The final filter matches hasUnsentActivities, so once every delete succeeds that
     * method reports false. ChangePassword activities are left in place.
     */
    public static void cleanupCancelledVisits(Context ctx) {

        runScript(ctx, dbName, buildDeleteUnsentByType("CancelVisit", "11"));

        runScript(ctx, dbName, buildDeleteUnsentHeaderChildren("DocLines", "DocHeader"));
        runScript(ctx, dbName, buildDeleteUnsentByType("DocHeader", "1"));

        runScript(ctx, dbName, buildDeleteUnsentHeaderChildren("PaymentLines", "PaymentHeader"));
        runScript(ctx, dbName, buildDeleteUnsentHeaderChildren("PaymentAR", "PaymentHeader"));
        runScript(ctx, dbName, buildDeleteUnsentByType("PaymentHeader", "3"));

        runScript(ctx, dbName, buildDeleteUnsentHeaderChildren("QuestLines", "QuestHeader"));
        runScript(ctx, dbName, buildDeleteUnsentByType("QuestHeader", "16"));

        runScript(ctx, dbName, buildDeleteUnsentByType("CRMMessage", "40"));
        runScript(ctx, dbName, buildDeleteUnsentByType("AssetsScan", "46"));

        String query = String.format(Locale.ENGLISH, "delete from ActivityTable where ActivityType <> %d AND (IsTransmit = 0 or IsTransmit = 2)",
                ActivityRecord2.ActivityType.ChangePassword.getCode());

        runScript(ctx, dbName, query);

    }

    /**
     * Lazily opens the main connection under the class lock, and reopens it when it exists but has
     * been closed. After resetDatabases both fields are null, so the next call opens the file at
     * the current dbFolder.
     */
    public static synchronized LoggingDatabase getDatabaseHelper(Context ctx) {

        boolean isAlive = sqliteDb != null;
        // reopen is true only when a connection exists and isOpen reports false, as after
        // migrateLegacyDb closes it, and it forces both a new connection and a new wrapper.
        boolean reopen = isAlive && !sqliteDb.isOpen();
        // Open db.

        if (sqliteDb == null || reopen) {
            sqliteDb = openDatabase(ctx);
        }

        // Wrap database.

        if (dbWrapper == null || reopen) {
            dbWrapper = new LoggingDatabase(sqliteDb);
        }

        return dbWrapper;
    }
}
