/*
 * Fills the name, number and four sums of a record row from a payments-by-customer cursor row.
 */
package com.jalvavio.BL;

import android.database.Cursor;

public class PaymentDataRecordByCustomer extends ADataRecordWithFourColumns {

	public PaymentDataRecordByCustomer(Cursor cursor) {
		super(cursor);
	}

	@Override
	protected void create(Cursor cursor) {
		Name = cursor.getString(cursor.getColumnIndex("CustName"));
		Number = cursor.getString(cursor.getColumnIndex("CustIDout"));
		// Sum1 to Sum4 hold the cash, check, credit and transfer sums, in that order.
		Sum1 = cursor.getDouble(cursor.getColumnIndex("cash_sum"));
		Sum2 = cursor.getDouble(cursor.getColumnIndex("check_sum"));
		Sum3 = cursor.getDouble(cursor.getColumnIndex("credit_sum"));
		Sum4 = cursor.getDouble(cursor.getColumnIndex("transfer_sum"));
	}

}
