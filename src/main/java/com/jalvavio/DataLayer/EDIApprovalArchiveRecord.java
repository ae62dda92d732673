/*
 * Extends the EDI create archive record for approval rows, whose "Description" value carries three
 * '~'-separated parts: the EDI reference, a cancel reference and a planned return date, each
 * picked by the ordinal of an EDIReferenceType constant. load runs the base loading first and then
 * replaces the whole description with its reference part. fillViewHolder shows the price and tax
 * rows and hides the cancel and date cells when their values are empty.
 */
package com.jalvavio.DataLayer;

import android.view.View;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.EDIApprovalActivity;
import com.jalvavio.android.R;

import app.adapters.ViewHolder;

import java.util.Map;

public class EDIApprovalArchiveRecord extends EDICreateArchiveRecord {
    private String cancelReference = "";
    private String plannedReturnDate = "";;

    @Override
    public void load(Map pairs) {
        super.load(pairs);
        // Any failure is swallowed, such as a null Description, too few parts or an unparsable
        // date; fields assigned before the failing step keep their new values and later ones keep
        // their previous values.
        try {
            // The description holds the EDI references separated by '~'
            String d[] = ((String) pairs.get("Description")).split("~");
            description = d[EDIApprovalActivity.EDIReferenceType.EDIReference.ordinal()];
            cancelReference = d[EDIApprovalActivity.EDIReferenceType.EDICancelReference.ordinal()];
            plannedReturnDate = DateUtils.DateFormatter.formatShortFromString(d[EDIApprovalActivity.EDIReferenceType.EDIPlannedReturnDate.ordinal()]);
        } catch (Exception e) {
        }
    }

    @Override
    public void fillViewHolder(ViewHolder viewHolder) {
        viewHolder.priceRow.setVisibility(View.VISIBLE);
        viewHolder.taxRow.setVisibility(View.VISIBLE);
        viewHolder.taxRow.findViewById(R.id.Row3Col1Text).setVisibility(AppUtils.isEmpty3(cancelReference) ? View.GONE : View.VISIBLE);
        viewHolder.taxRow.findViewById(R.id.Row3Col4Text).setVisibility(AppUtils.isEmpty3(plannedReturnDate) ? View.GONE : View.VISIBLE);
        viewHolder.grossText.setText(ASKIApp.getAppContext().getString(R.string.EDIReference));
        viewHolder.codeText.setText(description);
        viewHolder.totalText.setText(cancelReference);
        viewHolder.vatText.setText(plannedReturnDate);
    }
}
