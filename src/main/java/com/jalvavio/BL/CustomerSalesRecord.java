/*
 * Turns one row of a per-customer sales cursor into a record, with the customer name and customer
 * IDout as its name and description. Counts are parsed as an int first and then as a double,
 * falling back to 0. The product code and gross weight columns are optional.
 */
package com.jalvavio.BL;

import android.database.Cursor;

import java.util.List;

public class CustomerSalesRecord extends CursorRecord {

    public CustomerSalesRecord(Cursor cursor) {
        super(cursor);
    }

    public CustomerSalesRecord(Cursor cursor, List list) {
        super(cursor, list);
    }

    /**
     * Stays null when the cursor has no product_code column or reading it fails.
     */
    public String productCode;

    @Override
    protected void loadFromCursor(Cursor cursor) {
        // Parsed as int and then as double, so "7" gives 7 and "7.25" gives 7.25; null or text
        // gives 0. DealUnits lands in taxAmount and DealCases in netAmount.
        try{
            taxAmount = Integer.parseInt(cursor.getString(cursor.getColumnIndex("DealUnits")) ); // Deal
        } catch (Exception e) {
            try {
                taxAmount = Double.parseDouble(cursor.getString(cursor.getColumnIndex("DealUnits"))); // Deal
            } catch (Exception f){
                taxAmount=0;
            }
        }

        try{
            netAmount = Integer.parseInt(cursor.getString(cursor.getColumnIndex("DealCases"))); // Deal
        } catch (Exception e) {
            try {
                netAmount = Double.parseDouble(cursor.getString(cursor.getColumnIndex("DealCases"))); // Deal
            } catch (Exception f){
                netAmount=0;
            }
        }

        name = cursor.getString(cursor.getColumnIndex("CustName"));
        description = cursor.getString(cursor.getColumnIndex("CustIDout"));
        try {
            productCode =  cursor.getString(cursor.getColumnIndex("product_code"));
        } catch (Exception e) {  }

        try{
            orderedQty = Integer.parseInt(cursor.getString(cursor.getColumnIndex("Units"))); // ordered amount
        } catch (Exception e) {
            try {
                orderedQty = Double.parseDouble(cursor.getString(cursor.getColumnIndex("Units"))); // ordered amount
            } catch (Exception f){
                orderedQty=0;
            }
        }
        // Sum is read with getDouble without a fallback, unlike the parsed columns around it.
        freeQty= cursor.getDouble(cursor.getColumnIndex("Sum"));
        try{
            amount = Integer.parseInt(cursor.getString(cursor.getColumnIndex("qty_cases"))); // ordered box
        } catch (Exception e) {
            try {
                amount = Double.parseDouble(cursor.getString(cursor.getColumnIndex("qty_cases"))); // ordered box
            } catch (Exception f){ amount=0;
            }
        }

        try{
            discountAmount = Integer.parseInt(cursor.getString(cursor.getColumnIndex("NumberOfDocs")));
        } catch (Exception e) {
            try {
                discountAmount = Double.parseDouble(cursor.getString(cursor.getColumnIndex("NumberOfDocs")));
            } catch (Exception f){discountAmount=0;
            }
        }

        // TotalWeights is tried first and TotalWeight second; if both fail, grossAmount keeps its
        // earlier value instead of becoming 0.
        try {
            grossAmount = Double.parseDouble(cursor.getString(cursor.getColumnIndex("TotalWeights"))); // TotalWeights
        } catch (Exception e) {
            try {
                grossAmount = Double.parseDouble(cursor.getString(cursor.getColumnIndex("TotalWeight"))); // TotalWeight
            } catch (Exception f){

            }
        }
    }

    @Override
    public String toString() {
        return "SalesDataRecordByCustomer{" +
                "Name='" + name + '\'' +
                ", Number='" + description + '\'' +
                '}';
    }
}
