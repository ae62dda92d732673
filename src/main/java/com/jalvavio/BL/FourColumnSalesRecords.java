package com.jalvavio.BL;

import android.database.Cursor;

/**
 * Product and supplier rows of the legacy daily sales report, on the four-column record base
 * used by ADataRecordWithFourColumnsArrayAdapter. The cursor-backed versions of the same rows
 * (SalesDataRecordByProduct / SalesDataRecordBySupplier) read the same columns.
 */
public class FourColumnSalesRecords {

    /** Parses a count column as an integer, then as a decimal, else 0. */
    private static double readCount(Cursor c, String column) {
        try {
            return Integer.parseInt(c.getString(c.getColumnIndex(column)));
        } catch (Exception ex) {
            try {
                return Double.parseDouble(c.getString(c.getColumnIndex(column)));
            } catch (Exception ex2) {
                return 0;
            }
        }
    }

    public static class SalesDataRecordByProduct extends ADataRecordWithFourColumns {
        public SalesDataRecordByProduct(Cursor c) {
            super(c);
        }

        @Override
        protected void create(Cursor c) {
            DealUnits = readCount(c, "DealUnits");
            DealCases = readCount(c, "DealCases");

            Name = c.getString(c.getColumnIndex("product_name"));
            Number = c.getString(c.getColumnIndex("product_code"));

            Sum1 = readCount(c, "Units");
            Sum2 = c.getDouble(c.getColumnIndex("Sum"));
            Sum3 = readCount(c, "qty_cases");
            Sum4 = readCount(c, "NumberOfDocs");

            // TotalWeight keeps its previous value when missing or unparsable.
            try {
                TotalWeight = Double.parseDouble(c.getString(c.getColumnIndex("TotalWeight")));
            } catch (Exception ex) {
            }
        }
    }

    public static class SalesDataRecordBySupplier extends ADataRecordWithFourColumns {

        public SalesDataRecordBySupplier(Cursor c) {
            super(c);
        }

        @Override
        protected void create(Cursor c) {
            DealUnits = readCount(c, "DealUnits");
            DealCases = readCount(c, "DealCases");

            Name = c.getString(c.getColumnIndex("SupplierName"));
            Number = c.getString(c.getColumnIndex("SupplierId"));

            Sum1 = readCount(c, "Units");
            Sum2 = c.getDouble(c.getColumnIndex("Sum"));
            Sum3 = readCount(c, "qty_cases");
            Sum4 = readCount(c, "NumberOfDocs");

            try {
                TotalWeight = Double.parseDouble(c.getString(c.getColumnIndex("TotalWeight")));
            } catch (Exception ex) {
            }
        }
    }
}
