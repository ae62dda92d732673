/*
 * Asks for a reference code when a picked supply date isn't available, then applies that date to
 * the picker's document.
 */
package com.jalvavio.BL;

import app.ui.CodeEntryDialog;

import android.app.Activity;

import java.util.Date;

/**
 * Code entry dialog shown when the selected supply date is not available.
 */
class SupplyDateInputDialog extends CodeEntryDialog {
    final SupplyDatePickerDialog outer;
    final Date date;

    SupplyDateInputDialog(SupplyDatePickerDialog outer, Activity activity, String windowName,
                          String defaultCode, DocumentKeyBuilder.KeyType keyType, String hPref, Date date) {
        super(activity, windowName, defaultCode, keyType, hPref);
        this.outer = outer;
        this.date = date;
    }

    @Override
    public void onCodeConfirmed(String prefix, String value) {
        // The basket id is set before the date is applied; value "A12" with prefix "C7" gives
        // "A12_C7".
        outer.document.currentBasketId = value + "_" + prefix;
        outer.document.setDocumentDate(outer.parentActivity, date);
    }
}
