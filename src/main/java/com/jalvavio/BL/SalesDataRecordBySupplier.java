/*
 * Loads one supplier-level sales row into the generic fields inherited from CursorRecord, whose
 * names differ from the columns: DealUnits goes to netAmount, DealCases to taxAmount, Units to
 * orderedQty, qty_cases to amount, NumberOfDocs to discountAmount, TotalWeight to grossAmount and
 * Sum to freeQty, while SupplierName and SupplierId fill name and description.
 */
package com.jalvavio.BL;

import android.database.Cursor;

import java.util.List;

public class SalesDataRecordBySupplier extends CursorRecord
{
    public SalesDataRecordBySupplier(Cursor cursor, List columnNames) {
        super(cursor, columnNames);
    }
	
	@Override
	protected void loadFromCursor(Cursor cursor) {
		try
		{
			// Each count column is tried as an int first, then as a double, then set to 0; for
			// example "12" parses as 12, "12.5" fails the int parse and becomes 12.5, and null or
			// text becomes 0.
			this.netAmount = Integer.parseInt(cursor.getString(cursor.getColumnIndex("DealUnits")));
		}
		catch(Exception e)
		{
			try{
			this.netAmount =  Double.parseDouble(cursor.getString(cursor.getColumnIndex("DealUnits")));
			}catch (Exception ee)
			{
				this.netAmount = 0;
			}
		}

		try
		{
			this.taxAmount =Integer.parseInt(cursor.getString(cursor.getColumnIndex("DealCases")));
		}
		catch(Exception e)
		{
			try{
			this.taxAmount= Double.parseDouble(cursor.getString(cursor.getColumnIndex("DealCases")));
			}catch (Exception ee)
			{
				this.taxAmount = 0;
			}
		}

		this.name = cursor.getString(cursor.getColumnIndex("SupplierName"));
        this.description = cursor.getString(cursor.getColumnIndex("SupplierId"));
        this.freeQty = cursor.getDouble(cursor.getColumnIndex("Sum"));
        try
		{
			this.orderedQty = Integer.parseInt(cursor.getString(cursor.getColumnIndex("Units")));
		}
		catch(Exception e)
		{
			try{
			this.orderedQty = Double.parseDouble(cursor.getString(cursor.getColumnIndex("Units")));
			}catch (Exception ee)
			{
				this.orderedQty = 0;
			}
		}

		try
		{
			this.amount = Integer.parseInt(cursor.getString(cursor.getColumnIndex("qty_cases")));

		}
		catch(Exception e)
		{
			try{
			this.amount = Double.parseDouble(cursor.getString(cursor.getColumnIndex("qty_cases")));
			}catch (Exception ee)
			{
				this.amount = 0;
			}
		}

		try
		{
			this.discountAmount = Integer.parseInt(cursor.getString(cursor.getColumnIndex("NumberOfDocs")));
		}
		catch(Exception e)
		{
			try{
			this.discountAmount =  Double.parseDouble(cursor.getString(cursor.getColumnIndex("NumberOfDocs")));
			}catch (Exception ee)
			{
				this.discountAmount = 0;
			}
		}

		try
		{
			// No fallback here: a TotalWeight value that fails to parse leaves grossAmount as it
			// was.
			this.grossAmount = Double.parseDouble(cursor.getString(cursor.getColumnIndex("TotalWeight")));
		}
		catch(Exception e)
		{
		}
	}


	/**
	 * Prints only the supplier name and id, labelled Name and Number.
	 */
	@Override
	public String toString() {
		return "SalesDataRecordBySupplier{" +
                "Name='" + name + '\'' +
                ", Number='" + description + '\'' +
                '}';
	}
}
