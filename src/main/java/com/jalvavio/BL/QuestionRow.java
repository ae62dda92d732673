/*
 * Parses one data row: column 0 is the row id, column 1 the header row id, and every later column
 * goes into fields. For ["7","3","a","b"] it gives rowId 7, headerRowId 3 and fields [a, b].
 */
package com.jalvavio.BL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QuestionRow {

    private int rowId;
    private int headerRowId;
    private List fields;

    private enum RowColumns {
        RowId,
        HeaderRowId,
        Field1,
        Field10
    }
    public QuestionRow(String[] row) {
        parseFields(row);
    }

    private void parseFields(String[] row) {
        this.rowId = Integer.parseInt(row[RowColumns.RowId.ordinal()]);
        this.headerRowId = Integer.parseInt(row[RowColumns.HeaderRowId.ordinal()]);
        try {
            fields = new ArrayList();
            // Non-numeric id columns throw from the constructor, and a two-column row leaves
            // fields empty.
            fields.addAll(Arrays.asList(row).subList(RowColumns.Field1.ordinal(), row.length));
        } catch (Exception ex) {

        }
    }

    public int getHeaderRowId() {
        return headerRowId;
    }

    public int getRowId() {
        return rowId;
    }

    public List getFields() {
        return fields;
    }

}
