/*
 * Builds the data for printing a response-type activity document from database tables. The header
 * comes from PrintAnswerHeader through the base class and is read by field number. Rows from
 * PrintAnswerLines are copied by prepareLinesData into lists of twenty values each.
 * prepareOtherData adds two five-column row sets from Print2AnswerLines and Print3AnswerLines and
 * looks up a signer name in ActivityTable. The GET methods return header values by number, or one
 * column of a row set as a list with one entry per row. Both prepare methods must have run before
 * the line getters are used, because the row lists stay null until then.
 */
package com.jalvavio.Print;

import android.database.Cursor;

import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ResponsePrintManager extends ADocPrintManager {

    /**
     * One inner list per PrintAnswerLines row, holding Field1..Field20 in that order, so index 0
     * is Field1.
     */
    private List<List<String>> lines;
    /**
     * Rows of Print2AnswerLines, five values each (Field1..Field5).
     */
    private List<List<String>> extraLines;
    /**
     * Rows of Print3AnswerLines, five values each (Field1..Field5).
     */
    private List<List<String>> extraLines2;

    /**
     * The %s is replaced by the activity's mobile_number value, which is placed inside the quotes
     * as a baseDoc match.
     */
    private static final String sf_SignerQuery = "SELECT SignerName FROM ActivityTable WHERE baseDoc = '%s'";
    /**
     * Prefix for both cursor column names and header keys; appending a number gives names such as
     * "Field7".
     */
    private static final String sf_FieldTemplate = "Field";

    /**
     * Stays empty unless loadSignerName finds exactly one row with a non-empty SignerName.
     */
    private String SignerName = "";

    public ResponsePrintManager(PrintParameters printParameters, long activityId) {
        super(printParameters, activityId);
    }

    /**
     * No extra end clause is supplied for the lines query.
     */
    @Override
    protected String getLinesEndQueryClause() {
        return "";
    }

    @Override
    protected String getHeaderTableName() {
        return "PrintAnswerHeader";
    }

    @Override
    protected String getLinesTableName() {
        return "PrintAnswerLines";
    }

    /**
     * Copies every cursor row into lines. With an empty cursor, isAfterLast is already true after
     * moveToFirst, so lines becomes an empty list rather than null. Every column Field1..Field20
     * must exist in the cursor, because each name is resolved through getColumnIndex.
     */
    @Override
    protected void prepareLinesData(Cursor cursor) {
        lines = new ArrayList<List<String>>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            List<String> record = new ArrayList<String>();
            // i runs 0..19, so the column names built are Field1..Field20.
            for (int i = 0; i < 20; ++i)
                record.add(cursor.getString(cursor.getColumnIndex(sf_FieldTemplate + (i + 1))));

            lines.add(record);
            cursor.moveToNext();
        }
    }

    /**
     * The three loads fill separate fields and do not depend on each other.
     */
    @Override
    protected void prepareOtherData() {
        loadExtraLines();
        loadExtraLines2();
        loadSignerName();
    }

    /**
     * Runs sf_SignerQuery against AskiDB.db, keyed by the activity's mobile_number.
     */
    private void loadSignerName() {
        ArrayList<Map<String, String>> signers = DatabaseHelper.queryFormattedMaps(ASKIApp.getAppContext(), "AskiDB.db",
                String.format(sf_SignerQuery, m_ActivityData.get("mobile_number")));

        // Zero rows, several rows, or a value that AppUtils.isEmpty3 reports as empty all leave
        // SignerName unchanged.
        if (signers.size() == 1 && !AppUtils.isEmpty3( signers.get(0).get("SignerName")) )
            SignerName = signers.get(0).get("SignerName");
    }

    /**
     * Uses the same row-copy loop as prepareLinesData on Print2AnswerLines, but keeps only
     * Field1..Field5. The cursor is closed here because it is opened here.
     */
    private void loadExtraLines() {
        Cursor extraLinesCursor = getLineDataCursor(DatabaseHelper.getDatabaseHelper(ASKIApp.getAppContext()), "Print2AnswerLines");
        extraLines = new ArrayList<List<String>>();
        extraLinesCursor.moveToFirst();
        while (!extraLinesCursor.isAfterLast()) {

            List<String> record = new ArrayList<String>();
            for (int i = 0; i < 5; ++i)
                record.add(extraLinesCursor.getString(extraLinesCursor.getColumnIndex(sf_FieldTemplate + (i + 1))));

            extraLines.add(record);
            extraLinesCursor.moveToNext();
        }
        // A failure while closing is ignored, so it cannot abort data preparation after the rows
        // are already copied.
        try {
            extraLinesCursor.close();
        } catch (Exception e) {
        }
    }

    /**
     * Same as loadExtraLines, but reads Print3AnswerLines into extraLines2.
     */
    private void loadExtraLines2() {
        Cursor extraLinesCursor = getLineDataCursor(DatabaseHelper.getDatabaseHelper(ASKIApp.getAppContext()), "Print3AnswerLines");
        extraLines2 = new ArrayList<List<String>>();
        extraLinesCursor.moveToFirst();
        while (!extraLinesCursor.isAfterLast()) {

            List<String> record = new ArrayList<String>();
            for (int i = 0; i < 5; ++i)
                record.add(extraLinesCursor.getString(extraLinesCursor.getColumnIndex(sf_FieldTemplate + (i + 1))));

            extraLines2.add(record);
            extraLinesCursor.moveToNext();
        }
        try {
            extraLinesCursor.close();
        } catch (Exception e) {
        }
    }

    /**
     * GETHEADERFIELDn returns the header value stored under "Field"+n, for n from 1 to 51.
     */
    public String GETHEADERFIELD1(){ return GetField(1); }
    public String GETHEADERFIELD2(){ return GetField(2); }
    public String GETHEADERFIELD3(){ return GetField(3); }
    public String GETHEADERFIELD4(){ return GetField(4); }
    public String GETHEADERFIELD5(){ return GetField(5); }
    public String GETHEADERFIELD6(){ return GetField(6); }
    public String GETHEADERFIELD7(){ return GetField(7); }
    public String GETHEADERFIELD8(){ return GetField(8); }
    public String GETHEADERFIELD9(){ return GetField(9); }
    public String GETHEADERFIELD10(){ return GetField(10); }
    public String GETHEADERFIELD11(){ return GetField(11); }
    public String GETHEADERFIELD12(){ return GetField(12); }
    public String GETHEADERFIELD13(){ return GetField(13); }
    public String GETHEADERFIELD14(){ return GetField(14); }
    public String GETHEADERFIELD15(){ return GetField(15); }
    public String GETHEADERFIELD16(){ return GetField(16); }
    public String GETHEADERFIELD17(){ return GetField(17); }
    public String GETHEADERFIELD18(){ return GetField(18); }
    public String GETHEADERFIELD19(){ return GetField(19); }
    public String GETHEADERFIELD20(){ return GetField(20); }
    public String GETHEADERFIELD21(){ return GetField(21); }
    public String GETHEADERFIELD22(){ return GetField(22); }
    public String GETHEADERFIELD23(){ return GetField(23); }
    public String GETHEADERFIELD24(){ return GetField(24); }
    public String GETHEADERFIELD25(){ return GetField(25); }
    public String GETHEADERFIELD26(){ return GetField(26); }
    public String GETHEADERFIELD27(){ return GetField(27); }
    public String GETHEADERFIELD28(){ return GetField(28); }
    public String GETHEADERFIELD29(){ return GetField(29); }
    public String GETHEADERFIELD30(){ return GetField(30); }
    public String GETHEADERFIELD31(){ return GetField(31); }
    public String GETHEADERFIELD32(){ return GetField(32); }
    public String GETHEADERFIELD33(){ return GetField(33); }
    public String GETHEADERFIELD34(){ return GetField(34); }
    public String GETHEADERFIELD35(){ return GetField(35); }
    public String GETHEADERFIELD36(){ return GetField(36); }
    public String GETHEADERFIELD37(){ return GetField(37); }
    public String GETHEADERFIELD38(){ return GetField(38); }
    public String GETHEADERFIELD39(){ return GetField(39); }
    public String GETHEADERFIELD40(){ return GetField(40); }
    public String GETHEADERFIELD41(){ return GetField(41); }
    public String GETHEADERFIELD42(){ return GetField(42); }
    public String GETHEADERFIELD43(){ return GetField(43); }
    public String GETHEADERFIELD44(){ return GetField(44); }
    public String GETHEADERFIELD45(){ return GetField(45); }
    public String GETHEADERFIELD46(){ return GetField(46); }
    public String GETHEADERFIELD47(){ return GetField(47); }
    public String GETHEADERFIELD48(){ return GetField(48); }
    public String GETHEADERFIELD49(){ return GetField(49); }
    public String GETHEADERFIELD50(){ return GetField(50); }
    public String GETHEADERFIELD51(){ return GetField(51); }

    /**
     * GETLINESFIELDn returns column n (1..20) of every lines row in row order; for example,
     * GETLINESFIELD3 returns all Field3 values.
     */
    public List<String> GETLINESFIELD1() { return GetLineField(1); }
    public List<String> GETLINESFIELD2() { return GetLineField(2); }
    public List<String> GETLINESFIELD3() { return GetLineField(3); }
    public List<String> GETLINESFIELD4() { return GetLineField(4); }
    public List<String> GETLINESFIELD5() { return GetLineField(5); }
    public List<String> GETLINESFIELD6() { return GetLineField(6); }
    public List<String> GETLINESFIELD7() { return GetLineField(7); }
    public List<String> GETLINESFIELD8() { return GetLineField(8); }
    public List<String> GETLINESFIELD9() { return GetLineField(9); }
    public List<String> GETLINESFIELD10() { return GetLineField(10); }
    public List<String> GETLINESFIELD11() { return GetLineField(11); }
    public List<String> GETLINESFIELD12() { return GetLineField(12); }
    public List<String> GETLINESFIELD13() { return GetLineField(13); }
    public List<String> GETLINESFIELD14() { return GetLineField(14); }
    public List<String> GETLINESFIELD15() { return GetLineField(15); }
    public List<String> GETLINESFIELD16() { return GetLineField(16); }
    public List<String> GETLINESFIELD17() { return GetLineField(17); }
    public List<String> GETLINESFIELD18() { return GetLineField(18); }
    public List<String> GETLINESFIELD19() { return GetLineField(19); }
    public List<String> GETLINESFIELD20() { return GetLineField(20); }

    /**
     * GETLINES2FIELDn returns column n (1..5) of every Print2AnswerLines row.
     */
    public List<String> GETLINES2FIELD1() { return GetLine2Field(1); }
    public List<String> GETLINES2FIELD2() { return GetLine2Field(2); }
    public List<String> GETLINES2FIELD3() { return GetLine2Field(3); }
    public List<String> GETLINES2FIELD4() { return GetLine2Field(4); }
    public List<String> GETLINES2FIELD5() { return GetLine2Field(5); }

    /**
     * GETLINES3FIELDn returns column n (1..5) of every Print3AnswerLines row.
     */
    public List<String> GETLINES3FIELD1() { return GetLine3Field(1); }
    public List<String> GETLINES3FIELD2() { return GetLine3Field(2); }
    public List<String> GETLINES3FIELD3() { return GetLine3Field(3); }
    public List<String> GETLINES3FIELD4() { return GetLine3Field(4); }
    public List<String> GETLINES3FIELD5() { return GetLine3Field(5); }

    /**
     * Returns the empty string until loadSignerName has accepted a value.
     */
    @Override
    public String GETSIGNERNAME() { return SignerName; }

    /**
     * For i = 12 the key is "Field12".
     */
    private String GetField(int i) {
        return m_HeaderData.get(sf_FieldTemplate + i);
    }

    /**
     * Turns the 1-based field number into a 0-based index. With two rows and i = 3, the result is
     * [row0.get(2), row1.get(2)]. An i above 20 throws IndexOutOfBoundsException on the first row,
     * because each row holds exactly 20 values.
     */
    private List<String> GetLineField(int i) {
        List<String> res = new ArrayList<String>();
        for (List<String> line : lines) {
            res.add(line.get(i - 1));
        }
        return res;
    }

    /**
     * Same column extraction over extraLines, where rows hold five values, so valid i runs 1..5.
     */
    private List<String> GetLine2Field(int i) {
        List<String> res = new ArrayList<String>();
        for (List<String> line : extraLines) {
            res.add(line.get(i - 1));
        }
        return res;
    }

    /**
     * Same column extraction over extraLines2, where valid i runs 1..5.
     */
    private List<String> GetLine3Field(int i) {
        List<String> res = new ArrayList<String>();
        for (List<String> line : extraLines2) {
            res.add(line.get(i - 1));
        }
        return res;
    }

    /**
     * Tells the base class which activity type this document belongs to.
     */
    @Override
    protected ActivityRecord2.ActivityType getActivityType() {
        return ActivityRecord2.ActivityType.GetResponse;
    }
}
