/*
 * Binds each payment reconciliation entry to a row showing the customer name, calculated and
 * actual cash and check amounts, and their differences. The entry list is kept by reference as
 * passed in, and row views are recycled through convertView. Toggling a row's confirm checkbox
 * confirms or unconfirms that entry, asks the owning screen to recompute its totals, and refreshes
 * the list so the difference fields hide or reappear.
 */
package com.jalvavio.android.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jalvavio.BL.PODPaymenReconEntry;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.PODPaymentRecon;
import com.jalvavio.android.R;

import java.util.List;

public class PODPaymentReconAdapter extends BaseAdapter {
    //region Members

    private List<PODPaymenReconEntry> m_PaymentEntries;
    /**
     * Owning screen: supplies the layout inflater and strings, and is told to recompute totals
     * after a confirmation change.
     */
    private PODPaymentRecon m_Context;

    //endregion //Members

    //region Ctor

    public PODPaymentReconAdapter(PODPaymentRecon context, List<PODPaymenReconEntry> paymentEntries) {
        super();
        m_Context = context;
        m_PaymentEntries = paymentEntries;
    }

    //endregion // Ctor

    //region Public Methods

    @Override
    public int getCount() {
        return m_PaymentEntries.size();
    }

    @Override
    public PODPaymenReconEntry getItem(int position) {
        return m_PaymentEntries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View row;
        // A recycled row is reused as is; a new one is inflated without a parent.
        if (convertView != null)
            row = convertView;
        else
            row = m_Context.getLayoutInflater().inflate(R.layout.pod_payment_recon_row, null);
        final PODPaymenReconEntry paymentEntry = getItem(position);

        TextView txtCustomerName = row.findViewById(R.id.CustomerNameTextView);
        txtCustomerName.setText(paymentEntry.getName());

        TextView txtCalculated = row.findViewById(R.id.TotalCashTitle);
        txtCalculated.setText(m_Context.getString(R.string.calc).toUpperCase());

        TextView txtCalculatedCash = (TextView) row.findViewById(R.id.TotalCashAmountTextView);
        txtCalculatedCash.setText(AppUtils.formatMoney(paymentEntry.getCalculatedCash()));

        TextView txtCalculatedCheck = (TextView) row.findViewById(R.id.TotalCheckAmountTextView);
        txtCalculatedCheck.setText(AppUtils.formatMoney(paymentEntry.getCalculatedCheck()));

        TextView txtActual = (TextView) row.findViewById(R.id.ActualCashTitle);
        txtActual.setText(m_Context.getString(R.string.actual).toUpperCase());

        Button btnActualCash = (Button) row.findViewById(R.id.ActualCashAmountButton);
        btnActualCash.setText(AppUtils.formatMoney(paymentEntry.getActualCash()));
        // The entry is stored as the tag so a handler that only receives the view can reach the
        // row's entry.
        btnActualCash.setTag(paymentEntry);

        Button btnActualCheck = (Button) row.findViewById(R.id.ActualCheckAmountButton);
        btnActualCheck.setText(AppUtils.formatMoney(paymentEntry.getActualCheck()));
        btnActualCheck.setTag(paymentEntry);

        TextView txtDiff = (TextView) row.findViewById(R.id.DifferenceTitleTextView);
        txtDiff.setText(m_Context.getString(R.string.Diff).toUpperCase());
        // The difference title and both difference amounts are shown only while the entry is
        // unconfirmed.
        txtDiff.setVisibility(paymentEntry.isAmountConfirmed() ? View.GONE : View.VISIBLE);

        TextView txtCashDiff = (TextView) row.findViewById(R.id.CashDifferenceTextView);
        txtCashDiff.setText(AppUtils.formatMoney(paymentEntry.getCashDifference()));
        txtCashDiff.setVisibility(paymentEntry.isAmountConfirmed() ? View.GONE : View.VISIBLE);

        TextView txtCheckDiff = (TextView) row.findViewById(R.id.CheckDifferenceTextView);
        txtCheckDiff.setText(AppUtils.formatMoney(paymentEntry.getCheckDifference()));
        txtCheckDiff.setVisibility(paymentEntry.isAmountConfirmed() ? View.GONE : View.VISIBLE);

        CheckBox chkConfirmed = (CheckBox) row.findViewById(R.id.ConfirmCheckBox);
        // The tag must be set before setChecked, because a recycled checkbox still carries its
        // previous listener, and that listener reads the tag.
        chkConfirmed.setTag(paymentEntry);
        chkConfirmed.setChecked(paymentEntry.isAmountConfirmed());
        chkConfirmed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PODPaymenReconEntry currentEntry = (PODPaymenReconEntry) buttonView.getTag();
                // Skips calls that do not change state, such as rebinding a recycled row. Example:
                // the row was checked for entry A, and entry B is unconfirmed; setChecked(false)
                // fires A's old listener, but the tag is already B and false matches B, so nothing
                // happens.
                if (isChecked == currentEntry.isAmountConfirmed())
                    return;

                if (isChecked)
                    currentEntry.confirmAmount(); else
                    currentEntry.unConfirmAmount();

                // Totals are recomputed first, then every row is redrawn so the difference views
                // follow the new confirmation state.
                m_Context.updateTotals();
                notifyDataSetChanged();
            }
        });

        return row;
    }

    //endregion //Public Methods
}
