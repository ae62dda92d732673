/*
 * Fills a per-product sales record from one cursor row, mapping named columns onto the inherited
 * numeric and text fields. Most numeric columns are read as strings and parsed with a fallback
 * chain, so a bad value yields 0 instead of aborting the row. The optional id columns and the
 * total weight are read with their failures ignored.
 */
package com.jalvavio.BL;

import android.database.Cursor;

import java.util.List;

public class SalesDataRecordByProduct extends CursorRecord {
    public String categoryCode;
    public String supplierId;
    public String custIdOut;

    public SalesDataRecordByProduct(Cursor cursor) {
        super(cursor);
    }

    public SalesDataRecordByProduct(Cursor cursor, List attrNames) {
        super(cursor, attrNames);
    }

    @Override
    protected void loadFromCursor(Cursor cursor) {
        // Integer parsing is tried first; a decimal such as "2.5" makes it throw, so the Double
        // parse gives 2.5, and a null or non-numeric string falls through to 0.
        try {
            taxAmount = Integer.parseInt(cursor.getString(cursor.getColumnIndex("DealUnits")));
        } catch (Exception ignored) {
            try {
                taxAmount = Double.parseDouble(cursor.getString(cursor.getColumnIndex("DealUnits")));
            } catch (Exception ignored2) {
                taxAmount = 0;
            }
        }

        try {
            netAmount = Integer.parseInt(cursor.getString(cursor.getColumnIndex("DealCases")));
        } catch (Exception ignored) {
            try {
                netAmount = Double.parseDouble(cursor.getString(cursor.getColumnIndex("DealCases")));
            } catch (Exception ignored2) {
                netAmount = 0;
            }
        }
        // These three reads are not guarded, so an exception here propagates out of loadFromCursor
        // and the remaining fields are not read.
        name = cursor.getString(cursor.getColumnIndex("product_name"));
        description = cursor.getString(cursor.getColumnIndex("product_code"));
        freeQty = cursor.getDouble(cursor.getColumnIndex("Sum"));
        try {
            orderedQty = Integer.parseInt(cursor.getString(cursor.getColumnIndex("Units")));
        } catch (Exception ex) {
            try {
                orderedQty = Double.parseDouble(cursor.getString(cursor.getColumnIndex("Units")));
            } catch (Exception ex2) {
                orderedQty = 0;
            }
        }

        try {
            amount = Integer.parseInt(cursor.getString(cursor.getColumnIndex("qty_cases")));
        } catch (Exception ex) {
            try {
                amount = Double.parseDouble(cursor.getString(cursor.getColumnIndex("qty_cases")));
            } catch (Exception ex2) {
                amount = 0;
            }
        }

        try {
            discountAmount = Integer.parseInt(cursor.getString(cursor.getColumnIndex("NumberOfDocs")));
        } catch (Exception ex) {
            try {
                discountAmount = Double.parseDouble(cursor.getString(cursor.getColumnIndex("NumberOfDocs")));
            } catch (Exception ex2) {
                discountAmount = 0;
            }
        }

        // When a read fails the field keeps its prior value, which is null unless it was set
        // earlier.
        try {
            custIdOut = cursor.getString(cursor.getColumnIndex("CustIDout"));
        } catch (Exception ex) {

        }

        try {
            categoryCode = cursor.getString(cursor.getColumnIndex("category_code"));
        } catch (Exception ex) {

        }

        try {
            supplierId = cursor.getString(cursor.getColumnIndex("SupplierId"));
        } catch (Exception ex){

        }

        // Unlike the counts above, a failed parse does not reset grossAmount to 0; it keeps
        // whatever value it already held.
        try {
            grossAmount = Double.parseDouble(cursor.getString(cursor.getColumnIndex("TotalWeight")));
        } catch (Exception ex) {

        }
    }

    @Override
    public String toString() {
        return "SalesDataRecordByProduct{" +
                "Name='" + name + '\'' +
                ", Number='" + description + '\'' +
                '}';
    }

}
