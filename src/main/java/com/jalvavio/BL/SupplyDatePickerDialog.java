/*
 * Calendar dialog for a document's supply date: a date that the validator accepts goes straight to
 * setDocumentDate, while any other date opens a SupplyDateInputDialog, which reads this dialog's
 * fields to set the basket id and then apply the date.
 */
package com.jalvavio.BL;

import app.dialogs.CalendarDialog;

import android.app.Activity;
import android.content.Context;

import com.jalvavio.android.R;

import java.util.Date;

/**
 * Date picker dialog for supply date selection.
 */
class SupplyDatePickerDialog extends CalendarDialog {
    final Document document;
    final DateAvailabilityValidator validator;
    /**
     * Separate from the activity given to the superclass; the date is applied and the input dialog
     * is shown against this one.
     */
    final Activity parentActivity;

    SupplyDatePickerDialog(Document document, Context context, Activity activity,
                           Date date, boolean allowPastDates, DateAvailabilityValidator validator,
                           Activity parentActivity) {
        super(context, activity, date, allowPastDates);
        this.document = document;
        this.validator = validator;
        this.parentActivity = parentActivity;
    }

    @Override
    public void onDateSelected(Date selectedDate) {
        // A null selection does nothing.
        if (selectedDate != null) {
            if (validator.matches(selectedDate)) {
                document.setDocumentDate(parentActivity, selectedDate);
            } else {
                // No default code is passed. The document's customer id is passed
                // as the prefix argument.
                SupplyDateInputDialog inputDlg = new SupplyDateInputDialog(this, parentActivity,
                        parentActivity.getString(R.string.order_ref_num), null, DocumentKeyBuilder.KeyType.SupplyDate,
                        document.customer.getCustomerId(), selectedDate);
                inputDlg.show();
            }
        }
    }
}
