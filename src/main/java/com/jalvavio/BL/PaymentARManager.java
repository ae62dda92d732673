/*
 * Loads the invoices linked to a payment from the PaymentAR table, and shows them in a list
 * through an adapter.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalvavio.DataLayer.AskiSQLiteDatabase;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PaymentARManager
{

	public static final String sf_PaymentARColumnInvoiceId = "invoiceID";
	public static final String sf_PaymentARColumnRelatedAmount = "amountRelated";
	public static final String sf_PaymentARColumnDueDate = "DueDate";
	public static final String sf_PaymentARColumnInvoiceAmount = "InvoiceAmount";
	public static final String sf_PaymentARColumnInvoiceDate = "InvoiceDate";

	/**
	 * Shows each PaymentAr as an invoice id, its total amount and its related amount, rounded
	 * half-up to AppHash's DecimalDigitView digits.
	 */
	public static class PaymentsArAdapter extends ArrayAdapter<PaymentAr>
	{

		Context context;

		public PaymentsArAdapter(Context context, int textViewResourceId, PaymentAr[] objects)
		{
			super(context, textViewResourceId, objects);
			this.context = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View row;
			// Inflates a new row on each call, then colors and styles it with
			// Utils.ColorAndDesigneGui.
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.payment_ar_list_row, parent, false);

			TextView invoiceIdTV = (TextView) row.findViewById(R.id.invoiceIdTV);
			invoiceIdTV.setText(getItem(position).getInvoiceId());

			TextView invoiceAmountTV = (TextView) row.findViewById(R.id.invoiceAmountTV);
			invoiceAmountTV.setText(AppUtils.roundHalfUp(getItem(position).getTotalAmount(), AppHash.Instance().DecimalDigitView) + "");

			TextView invoiceRelatedTV = (TextView) row.findViewById(R.id.invoiceRelatedTV);
			invoiceRelatedTV.setText(AppUtils.roundHalfUp(getItem(position).getRelatedAmount(), AppHash.Instance().DecimalDigitView) + "");

			Utils.ColorAndDesigneGui((ViewGroup) row);
			return row;
		}

		/**
		 * Labels are in the same order as the three columns set in getView.
		 */
		public String[] getHeders(Context context) {
			String[] headers = { context.getString(R.string.Invoice), 
					context.getString(R.string.OriginalAmount),
					context.getString(R.string.Related_amount)};
			return headers;
		}

	}

	/**
	 * Returns one PaymentAr per PaymentAR row whose header_key equals the given id, in cursor
	 * order. It returns an empty list when no row matches.
	 */
	public static List<PaymentAr> getPaymentAR(Context i_Context, String i_Pay_Customer_Id)
	{
		AskiSQLiteDatabase db = DBHelper.OpenDBReadAndWrite(ASKIApp.getContext(), "AskiDB.db");
		String sqlText = " SELECT *  FROM PaymentAR WHERE header_key = ? ";

		ArrayList<PaymentAr> paymentARs = new ArrayList<PaymentAr>();

		// The id is passed as a bound argument rather than joined into the SQL text.
		Cursor c = db.rawQuery(sqlText, new String[] { i_Pay_Customer_Id });
		c.moveToFirst();
		while (c.isAfterLast() == false)
		{
			String InvoiceId = c.getString(c.getColumnIndex(sf_PaymentARColumnInvoiceId));		
			// Both amounts stay 0 when reading their column throws.
			double amountRelated = 0;
			double InvoiceAmount = 0;
			try {
				amountRelated = c.getDouble(c.getColumnIndex(sf_PaymentARColumnRelatedAmount));
			}catch (Exception e) {			}
			try {
				InvoiceAmount = c.getDouble(c.getColumnIndex(sf_PaymentARColumnInvoiceAmount));
			} catch (Exception e) {}
			Date dueDate = AppUtils.parseDate8(c.getString(c.getColumnIndex(sf_PaymentARColumnDueDate)));
			Date invoiceDate = AppUtils.parseDate8(c.getString(c.getColumnIndex(sf_PaymentARColumnInvoiceDate))); 			
			
			
			PaymentAr paymentAR = new PaymentAr(InvoiceId, amountRelated, InvoiceAmount,invoiceDate,dueDate);
			paymentARs.add(paymentAR);

			c.moveToNext();
		}
		
		// The cursor is closed after the loop, and a failure to close is ignored.
		try
		{
			c.close();
		}
		catch (Exception e)
		{
		}

		return paymentARs;
	}
}
