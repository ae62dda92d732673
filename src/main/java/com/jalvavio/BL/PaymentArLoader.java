/*
 * Reads the PaymentAR rows for one header key into PaymentAr objects, and shows them in a
 * three-column list. loadPaymentAr queries the database helper, falls back to 0 for amounts it
 * cannot read, and parses both date columns. The adapter builds a row for each entry, with the
 * invoice id and the rounded total and related amounts.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.database.LoggingDatabase;

import com.jalvavio.android.ASKIApp;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import com.jalvavio.android.R;

public abstract class PaymentArLoader {

    public static List<PaymentAr> loadPaymentAr(Context context, String mHeaderKey) {

        // The database comes from the application context held by ASKIApp, not from the context
        // passed in.
        LoggingDatabase db = DatabaseHelper.getDatabaseHelper(ASKIApp.getAppContext());

        String selectQuery = " SELECT *  FROM PaymentAR WHERE header_key = ? ";

        List<PaymentAr> lstPaymentAr = new ArrayList<PaymentAr>();


        // The header key is bound as a query argument, so it is never concatenated into the SQL
        // text.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{mHeaderKey});

        // When there are no rows, moveToFirst leaves the cursor after the last row, the loop is
        // skipped and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            String invoiceId = cursor.getString(cursor.getColumnIndex("invoiceID"));
            double relatedAmount = 0;
            double TotalAmount = 0;
            // Each amount stays 0 when its column cannot be read, so one bad value does not drop
            // the row.
            try {
                relatedAmount = cursor.getDouble(cursor.getColumnIndex("amountRelated"));
            } catch (Exception e) {
            }
            try {
                TotalAmount = cursor.getDouble(cursor.getColumnIndex("InvoiceAmount"));
            } catch (Exception e) {
            }

            // Both dates go through AppUtils.parseDate8; their result is passed to PaymentAr as
            // is.
            Date dueDate = AppUtils.parseDate8(cursor.getString(cursor.getColumnIndex("DueDate")));
            Date invoiceDate = AppUtils.parseDate8(cursor.getString(cursor.getColumnIndex("InvoiceDate")));

            // The constructor order is invoice id, related amount, total amount, invoice date and
            // then due date; the two dates come in the reverse order from how they were read.
            PaymentAr aPaymentAr = new PaymentAr(invoiceId, relatedAmount, TotalAmount, invoiceDate, dueDate);

            lstPaymentAr.add(aPaymentAr);

            cursor.moveToNext();
        }
        // Closing is wrapped so that a failure on close cannot hide the list already built.
        try {
            cursor.close();
        } catch (Exception e) {
        }
        return lstPaymentAr;
    }

    public static class PaymentArAdapter extends ArrayAdapter {
        Context context;

        public PaymentArAdapter(Context context, int textViewResourceId,
                                PaymentAr[] paymentAr) {
            super(context, textViewResourceId, paymentAr);
            this.context = context;
        }

        /**
         * The three headers line up with the row layout: document number, total amount and
         * remaining amount.
         */
        public String[] getHeaders(Context context) {
            String[] headers = new String[3];

            headers[0] = context.getString(R.string.DocumentNo);
            headers[1] = context.getString(R.string.TotalAmount);
            headers[2] = context.getString(R.string.RemainAmount);
            return headers;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A fresh row is inflated on every call, and convertView is never reused.
            View row = inflater.inflate(R.layout.paymentrowar, parent, false);
            TextView textViewDocumentNo = (TextView) row
                    .findViewById(R.id.textViewDocumentNo);
            textViewDocumentNo
                    .setText(((PaymentAr) this.getItem(position)).getInvoiceId());

            ((TextView) row.findViewById(R.id.textViewTotalAmount)).setText(""
                    + AppUtils.roundHalfUp(((PaymentAr) this.getItem(position)).getTotalAmount(),
                    AppSettings.getInstance().decimalDigitView));

            ((TextView) row.findViewById(R.id.textViewRemainAmount))
                    .setText(""
                            + AppUtils.roundHalfUp(((PaymentAr) this.getItem(position)).getRelatedAmount(),
                            AppSettings.getInstance().decimalDigitView));

            return row;
        }
    }
}
