/*
 * Builds one row of a sales report grouped by customer from a database cursor, taking the customer
 * name and IDout directly and parsing counts the same way as the category record.
 */
package com.jalvavio.BL;

import android.database.Cursor;

public class SalesDataRecordByCustomer extends ADataRecordWithFourColumns {
    public SalesDataRecordByCustomer(Cursor c) {
        super(c);
    }

    /**
     * Each count column tries int, then double, then 0; for example, "7" gives 7 and "" gives 0.
     */
    @Override
    protected void create(Cursor c) {

        try {
            DealUnits = Integer.parseInt(c.getString(c.getColumnIndex("DealUnits")));
        } catch (Exception ex) {
            try {
                DealUnits = Double.parseDouble(c.getString(c.getColumnIndex("DealUnits")));
            } catch (Exception ex2) {
                DealUnits = 0;
            }
        }

        try {
            DealCases = Integer.parseInt(c.getString(c.getColumnIndex("DealCases")));
        } catch (Exception ex) {
            try {
                DealCases = Double.parseDouble(c.getString(c.getColumnIndex("DealCases")));
            } catch (Exception ex2) {
                DealCases = 0;
            }
        }

        Name = c.getString(c.getColumnIndex("CustName"));
        Number = c.getString(c.getColumnIndex("CustIDout"));

        try {
            Sum1 = Integer.parseInt(c.getString(c.getColumnIndex("Units")));
        } catch (Exception ex) {
            try {
                Sum1 = Double.parseDouble(c.getString(c.getColumnIndex("Units")));
            } catch (Exception ex2) {
                Sum1 = 0;
            }
        }

        Sum2 = c.getDouble(c.getColumnIndex("Sum"));

        try {
            Sum3 = Integer.parseInt(c.getString(c.getColumnIndex("qty_cases")));
        } catch (Exception ex) {
            try {
                Sum3 = Double.parseDouble(c.getString(c.getColumnIndex("qty_cases")));
            } catch (Exception ex2) {
                Sum3 = 0;
            }
        }

        // TotalWeights is read first, and TotalWeight only if that fails; when both fail, the
        // field keeps its existing value.
        try {
            TotalWeight = Double.parseDouble(c.getString(c.getColumnIndex("TotalWeights")));
        } catch (Exception ex) {
            try {
                TotalWeight = Double.parseDouble(c.getString(c.getColumnIndex("TotalWeight")));
            } catch (Exception ex2) {
            }
        }
    }
}
