/*
 * Turns one row of a category sales cursor into a record, with the category code as its
 * description and a readable category name. The names come from a static map built on first use.
 * It is read from pda_CategorySort.dat, or from CategorySort.xml when the data file gives no rows.
 * Every instance shares that map after the first load. The numeric columns are parsed by hand so
 * that whole and decimal strings are both accepted.
 */
package com.jalvavio.BL;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import app.helpers.XmlDataReader;
import app.helpers.XmlReader;

public class CategorySalesRecord extends CursorRecord {

    /**
     * Cached code-to-name map shared by all instances; it stays null until getCategoryNames first
     * runs and is never rebuilt afterwards.
     */
    private static HashMap categoryNames;

    public CategorySalesRecord(Cursor cursor, List list) {
        super(cursor, list);
    }

    /**
     * "No Name" is kept only if the lookup throws; a code that is missing from the map yields
     * null, because HashMap.get returns null.
     */
    private String getCategoryName(String crmCode) {
        String categoryName="No Name";
        try {
            categoryName= (String) getCategoryNames().get(crmCode);
        } catch (Exception e)
        {

        }
        return categoryName;
    }

    private HashMap getCategoryNames() {
        if (categoryNames==null) {
            HashMap names=new HashMap();


            // Asks the data file for rows whose column 0 holds "0"; in each returned row, column 1
            // is taken as the category code and column 2 as its name.
            String[] fromStrings = new String[]{"0"};
            int[] fromIndexs = new int[]{0};

            List lineCustomer = XmlDataReader.findRowsMatching("pda_CategorySort.dat",fromStrings, fromIndexs,0);
            if (lineCustomer!=null && lineCustomer.size()>0)
            {
             for (String[] strings:(List<String[]>)lineCustomer)
             {
                // The first row for a code wins; later rows with the same code are ignored,
                // matching the XML fallback.
                if (!names.containsKey(strings[1]))
                names.put(strings[1],strings[2]);

             }

             } else
             {
               ArrayList<HashMap> records = XmlReader.parseXmlRecords(null, "CategorySort.xml", new String[]{"IDOut", "Name"});
                for (int i = 0; i < records.size(); i++) {
                    HashMap map = records.get(i);
                    // In the XML fallback, a repeated IDOut is skipped, so the first record wins.
                    if (names.containsKey(map.get("IDOut")))
                        continue;
                    names.put(map.get("IDOut"), map.get("Name"));
                }
            }
            categoryNames=names;
        }
        return categoryNames;
    }

    @Override
    protected void loadFromCursor(Cursor cursor) {
        try{
            // Each count is tried as an int first and then as a double, so "12" gives 12 and
            // "12.5" gives 12.5; null, a missing column or text gives 0. DealUnits is stored in
            // taxAmount.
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


        // The same category_code value feeds both fields: name gets the looked-up label and
        // description keeps the raw code.
        name = getCategoryName(cursor.getString(cursor.getColumnIndex("category_code")));
        description = cursor.getString(cursor.getColumnIndex("category_code"));
        // Sum is read with getDouble directly and has no fallback, unlike the parsed columns.
        freeQty= cursor.getDouble(cursor.getColumnIndex("Sum"));

        try{
            orderedQty = Integer.parseInt(cursor.getString(cursor.getColumnIndex("Units"))); // ordered amount
        } catch (Exception e) {
            try {
                orderedQty = Double.parseDouble(cursor.getString(cursor.getColumnIndex("Units"))); // ordered amount
            } catch (Exception f){
                orderedQty=0;
            }
        }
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
        // Unlike the columns above, a TotalWeight that fails to parse leaves grossAmount unchanged
        // instead of setting it to 0.
        try {
            grossAmount = Double.parseDouble(cursor.getString(cursor.getColumnIndex("TotalWeight"))); // TotalWeight
        } catch (Exception e) {

        }
    }

    @Override
    public String toString() {
        return "SalesDataRecordByCategory{" +
                "Name='" + name + '\'' +
                ", Number='" + description + '\'' +
                '}';
    }
}
