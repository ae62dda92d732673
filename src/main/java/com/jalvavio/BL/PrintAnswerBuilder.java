/*
 * Reads a print-answer header for a mobile number from the ERP data file, then copies it into the
 * local PrintAnswerHeader table and its lines into three line tables. load runs the constructor,
 * which reads the header's row id, activity id and field list, and returns null unless the field
 * list was filled. Call setPrintXmlFileName and setCopiesCount before save; otherwise an empty
 * name and 0 copies are written. save first deletes earlier rows for the same mobile number and
 * header id, so repeated saves replace rather than add. getPrintParameters reads the saved file
 * name and copy count back.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteStatement;

import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Print.PrintParameters;

import app.database.LoggingDatabase;
import app.helpers.XmlDataReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrintAnswerBuilder {

    private String mobileNumber;
    /**
     * Header row id, parsed from column 0 of the header record. It is the match value for all
     * three line files and the header_key written to the line tables.
     */
    private int answerRowId;
    /**
     * Header columns from index 2 onward; save writes the first 51 into Field1 through Field51. It
     * stays null when fillHeader fails, and that drives loaded.
     */
    private List answerFields;
    private String printXmlFileName;
    private int copiesCount;
    private long activityId;

    /**
     * Only Answer_RowId is used, and only through its ordinal 0 as an index into the header
     * record.
     */
    public enum AnswerColumn { Answer_RowId, Request_MobileNumber, PrintAnswer_Field1, PrintAnswer_Field30 }

    /**
     * Set by loadHeader during construction; load returns null while it is false.
     */
    private boolean loaded = false;

    private PrintAnswerBuilder(String mobileNumber, Context context)
    {
        this.mobileNumber = mobileNumber;
        this.printXmlFileName = "";
        // Passes column index 1, the ordinal of Request_MobileNumber in AnswerColumn, as the key
        // column for the lookup.
        loadHeader(context, 1, mobileNumber);
    }

    /**
     * Returns null when no header record matches the number or when fillHeader failed part-way, so
     * every caller must check for null.
     */
    public static PrintAnswerBuilder load(Context context, String mobileNumber)
    {
        PrintAnswerBuilder printAnswerBuilder = new PrintAnswerBuilder(mobileNumber, context);

        if (!printAnswerBuilder.loaded)
            return null;

        return printAnswerBuilder;
    }

    /**
     * Asks XmlDataReader for rows of pda_ERPPrintAnswerLines.dat matching answerRowId at column 1
     * and wraps each one in a QuestionRow. No match gives an empty list. answerRowId must already
     * be set by fillHeader.
     */
    private List loadAnswerLines()
    {
        List questionRows = new ArrayList();
        List<String[]> answerLinesRecords = XmlDataReader.findRowsMatching("pda_ERPPrintAnswerLines.dat",
                new String[] { "" + answerRowId }, new int[] { 1 }, 0);

        if (answerLinesRecords.size() > 0)
        {
            for (String[] record : answerLinesRecords)
            {
                QuestionRow questionRow = new QuestionRow(record);

                questionRows.add(questionRow);
            }
        }

        return questionRows;
    }

    /**
     * Same as loadAnswerLines, but reads pda_ERPPrint2AnswerLines.dat; save sends these rows to
     * Print2AnswerLines.
     */
    private List loadAnswerLines2()
    {
        List questionRows = new ArrayList();
        List<String[]> answerLinesRecords = XmlDataReader.findRowsMatching("pda_ERPPrint2AnswerLines.dat",
                new String[] { "" + answerRowId }, new int[] { 1 }, 0);

        if (answerLinesRecords.size() > 0)
        {
            for (String[] record : answerLinesRecords)
            {
                QuestionRow questionRow = new QuestionRow(record);

                questionRows.add(questionRow);
            }
        }

        return questionRows;
    }

    /**
     * Same as loadAnswerLines, but reads pda_ERPPrint3AnswerLines.dat; save sends these rows to
     * Print3AnswerLines.
     */
    private List loadAnswerLines3()
    {
        List questionRows = new ArrayList();
        List<String[]> answerLinesRecords = XmlDataReader.findRowsMatching("pda_ERPPrint3AnswerLines.dat",
                new String[] { "" + answerRowId }, new int[] { 1 }, 0);

        if (answerLinesRecords.size() > 0)
        {
            for (String[] record : answerLinesRecords)
            {
                QuestionRow questionRow = new QuestionRow(record);

                questionRows.add(questionRow);
            }
        }

        return questionRows;
    }

    /**
     * Inserts each QuestionRow into tableName in one transaction, with _id, header_key and Field1
     * through Field5. Fields past the fifth are dropped and missing ones are bound as empty
     * strings; a row with 3 fields binds "" to Field4 and Field5. tableName is concatenated into
     * the SQL, and save passes only the literal names Print2AnswerLines and Print3AnswerLines.
     */
    private void insertLines(LoggingDatabase sqlDb, List lines, String tableName) {
        String sql = "INSERT INTO " + tableName + " (_id," +
                "header_key , " +
                "Field1," +
                "Field2," +
                "Field3, " +
                "Field4," +
                "Field5 " +
                ")" +
                "  VALUES (?,?,?,?,?,?,?) ";
        sqlDb.beginTransaction();
        SQLiteStatement stmt = sqlDb.compileStatement(sql);
        for (Object x : lines) {
            QuestionRow oQuestionRow = (QuestionRow) x;

            stmt.bindLong(1, oQuestionRow.getRowId());
            stmt.bindLong(2, oQuestionRow.getHeaderRowId());
            List fields = oQuestionRow.getFields();

            // Bind positions 3 to 7 carry fields 0 to 4, after _id at 1 and header_key at 2.
            for (int fieldIndex = 0; fieldIndex < 5; ++fieldIndex) {
                String value = "";

                if (fields.size() > fieldIndex)
                    value = (String) fields.get(fieldIndex);

                stmt.bindString(fieldIndex + 3, value);

            }
            stmt.execute();
            // Clears the bindings so the reused statement starts empty for the next row.
            stmt.clearBindings();
        }

        // Without setTransactionSuccessful, endTransaction rolls back every row inserted above.
        sqlDb.setTransactionSuccessful();
        sqlDb.endTransaction();
    }




    /**
     * Returns null when no saved header exists for the number or when its PrintXMLFileName is
     * empty. Otherwise CopiesCount is parsed as an int, and a non-numeric value throws
     * NumberFormatException. The number is escaped with sqlEscapeString before it is concatenated
     * into the query.
     */
    public static PrintParameters getPrintParameters(Context context, String mobileNumber)
    {
        ArrayList<Map<String, Object>> list = DatabaseHelper.queryFormattedMaps(context,"", "SELECT PrintXMLFileName, CopiesCount FROM PrintAnswerHeader where MobileNumber =" + DatabaseUtils.sqlEscapeString(String.valueOf(mobileNumber)) + " ");

        PrintParameters params = null;
        if (list != null && list.size() != 0) {
            if ( ((String)list.get(0).get("PrintXMLFileName")).equals(""))
                return null;

            params = new PrintParameters((String)list.get(0).get("PrintXMLFileName"), Integer.parseInt((String)list.get(0).get("CopiesCount")));
        }

        return params;
    }

    /**
     * Uses only the first matching record. Because fillHeader swallows its own errors, loaded is
     * taken from whether answerFields was assigned, not from the record count.
     */
    private void loadHeader(Context context, int keyColumnIndex, String keyValue)
    {
        Map map = new HashMap();
        map.put("0", keyValue);
        List<String[]> headerRecords = XmlDataReader.findRowsByKey("pda_ERPPrintAnswerHeader.dat", map, keyColumnIndex);

        if (headerRecords.size() > 0)
        {
            fillHeader(context, headerRecords.get(0));
            loaded = this.answerFields != null;
            return;
        }

        loaded = false;
    }

    /**
     * The order matters: the row id is parsed, then the activity id is loaded, then answerFields
     * is built. If an earlier step throws, answerFields stays null and load returns null. For
     * example, the record {"42", "555", "A", "B"} gives answerRowId 42 and answerFields [A, B].
     */
    private void fillHeader(Context context, String[] headerRecord)
    {
        try
        {
            this.answerRowId = Integer.parseInt(headerRecord[ AnswerColumn.Answer_RowId.ordinal()]);
            this.loadActivityId(context, this.mobileNumber);
            this.answerFields = new ArrayList();
            // subList(2, length) skips the row id and mobile-number columns. A two-column record
            // yields an empty list, and a shorter one throws, which the catch below swallows.
            this.answerFields.addAll(Arrays.asList(headerRecord).subList(2, headerRecord.length));


        }
        catch(Exception x)
        {
        }
    }

    /**
     * activityId is set only when exactly one ActivityTable row matches the number; otherwise it
     * keeps its default of 0.
     */
    private void loadActivityId(Context context, String mobileNumber)
    {
        ArrayList<Map<String, Object>> rows = DatabaseHelper.queryRows(context,"",
                "SELECT _id FROM ActivityTable WHERE mobile_number = " + DatabaseUtils.sqlEscapeString(String.valueOf(mobileNumber)));

        if (rows.size() == 1)
        {
            this.activityId = Long.parseLong((String)rows.get(0).get(""));
        }

    }

    /**
     * Steps run in this order: replace the header row, delete this header id's rows from all three
     * line tables, then insert the three line sets. Only the line inserts run inside transactions.
     * answerFields must be non-null, which any instance returned by load guarantees.
     */
    public void save(Context context)
    {

        String sql = " insert into PrintAnswerHeader(" +
                "_id , " +
                "MobileNumber , " +
                "activity_id " +
                " ,  " +
                "Field1   ,\tField2  ,Field3  ,\tField4  ,Field5  ,\tField6  ,Field7  ,\tField8  ,Field9  , " +
                "Field10  ,Field11  ,\tField12  ,Field13  ,\tField14 ,Field15  , " +
                "Field16  ,\tField17  ,\tField18  ,\tField19  ,Field20  ,\tField21  ,\tField22  ,\tField23  ,\tField24  ,\tField25  ,\tField26  ,\tField27  ,\tField28  ,\tField29  ,\tField30 , " +
                "Field31 , " +
                "Field32 , " +
                "Field33 , " +
                "Field34 , " +
                "Field35 , " +
                "Field36,Field37,Field38,Field39,Field40 , " +
                "Field41 , " +
                "Field42 , " +
                "Field43 , " +
                "Field44 , " +
                "Field45 , " +
                "Field46,Field47,Field48,Field49,Field50 ," +
                "Field51 ," +

                "  PrintXMLFileName , CopiesCount ) " +
                "values(?,?,? ";

        // Appends 51 placeholders (columnIndex 0 through 50) for Field1 to Field51, after the
        // three for _id, MobileNumber and activity_id. The last two are for PrintXMLFileName and
        // CopiesCount, 56 in total, which must equal the column list above.
        for(int columnIndex = 0; columnIndex <= 50; columnIndex++)
        {
            sql += ",? ";
        }

        sql +=  " , ? , ? )";

        LoggingDatabase sqlDb = DatabaseHelper.getDatabaseHelper(context);

        // Deletes any earlier header for the same mobile number so the insert below replaces it.
        SQLiteStatement deleteHeader = sqlDb.compileStatement("Delete from PrintAnswerHeader where MobileNumber = ?");
        deleteHeader.bindString(1, String.valueOf(this.mobileNumber));
        deleteHeader.execute();
        deleteHeader.close();

        SQLiteStatement insertHeader = sqlDb.compileStatement(sql);
        int bindIndex = 1;
        insertHeader.bindString(bindIndex++, String.valueOf(this.answerRowId));
        insertHeader.bindString(bindIndex++, String.valueOf(this.mobileNumber));
        insertHeader.bindString(bindIndex++, String.valueOf(this.activityId));

        // Indexes past the size of answerFields bind as empty strings; with 4 fields, Field5
        // through Field51 get "".
        for(int columnIndex = 0; columnIndex <= 50; columnIndex++)
        {
            String value = "";

            if (this.answerFields.size() > columnIndex)
                value = (String)this.answerFields.get(columnIndex);

            insertHeader.bindString(bindIndex++, String.valueOf(value));
        }

        insertHeader.bindString(bindIndex++, String.valueOf(this.printXmlFileName));
        // bindIndex is 56 here, the last placeholder.
        insertHeader.bindLong(bindIndex, this.copiesCount);
        insertHeader.execute();
        insertHeader.close();

        // The line files are read at save time, not during load.
        List lineRows = loadAnswerLines();

        // Old lines for this header id are removed from all three tables before reinsertion, so
        // saving twice does not duplicate lines.
        DatabaseHelper.runScript(  context,"" , "Delete from PrintAnswerLines where header_key = '"+ this.answerRowId + "'  ;" );
        DatabaseHelper.runScript(  context,"" , "Delete from Print2AnswerLines where header_key = '"+ this.answerRowId + "'  ;" );
        DatabaseHelper.runScript(  context,"" , "Delete from Print3AnswerLines where header_key = '"+ this.answerRowId + "'  ;" );

        // This table takes 20 fields per line, unlike the 5-field tables that insertLines fills.
        String sql2 = "INSERT INTO PrintAnswerLines (_id," +
                "header_key , " +
                "Field1," +
                "Field2," +
                "Field3, " +
                "Field4," +
                "Field5," +
                "Field6," +
                "Field7 ," +
                "Field8," +
                "Field9," +
                "Field10 , " +
                "Field11," +
                "Field12," +
                "Field13," +
                "Field14," +
                "Field15," +
                "Field16," +
                "Field17," +
                "Field18," +
                "Field19," +
                "Field20 " +
                ")" +
                "  VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";

        sqlDb.beginTransaction();
        SQLiteStatement stmt = sqlDb.compileStatement(sql2);

        for (Object x : lineRows)
        {
            QuestionRow oQuestionRow = (QuestionRow)x;

            stmt.bindLong(1,  oQuestionRow.getRowId());
            stmt.bindLong(2,  oQuestionRow.getHeaderRowId());
            List fields = oQuestionRow.getFields();

            // Bind positions 3 to 22 carry fields 0 to 19; missing fields become empty strings and
            // extra ones are dropped.
            for(int fieldIndex = 0; fieldIndex < 20; ++fieldIndex)
            {
                String value = "";

                if (fields.size() > fieldIndex)
                    value = (String)fields.get(fieldIndex);

                stmt.bindString(fieldIndex + 3, value);

            }
            stmt.execute();
            stmt.clearBindings();
        }

        sqlDb.setTransactionSuccessful();
        sqlDb.endTransaction();

        // The second and third line sets go through insertLines, each in its own transaction.
        List lineRows2 = loadAnswerLines2();
        insertLines(sqlDb, lineRows2, "Print2AnswerLines");

        List lineRows3 = loadAnswerLines3();
        insertLines(sqlDb, lineRows3, "Print3AnswerLines");
    }

    public void setCopiesCount(int copiesCount)
    {
        this.copiesCount = copiesCount;
    }

    public void setPrintXmlFileName(String printXmlFileName)
    {
        this.printXmlFileName = printXmlFileName;
    }
}
