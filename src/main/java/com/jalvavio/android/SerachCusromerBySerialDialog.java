/*
 * Asks the user to scan a customer label; each scan logs the serial and passes it, with the
 * context, to SearchCustomerBySerialManager.showCustomer. The title and message come from string
 * resources handed to the base barcode dialog.
 */
package com.jalvavio.android;

import android.content.Context;
import android.util.Log;

import com.jalvavio.BL.SearchCustomerBySerialManager;

public class SerachCusromerBySerialDialog  extends SimpleBarcodeDialog{
    private final static String TAG = "SerachCusromerBySerialDialog";
    public SerachCusromerBySerialDialog(Context context) {
        super(context);
    }

    @Override
    protected String setMessage() {
        return getContext().getString(R.string.PleaseScanTheCustomerLabelToStart);
    }

    @Override
    protected String setTitle() {
        return getContext().getString(R.string.SearchCustomer);
    }

    @Override
    protected void onScanned(String text, eSurce eSurce) {
        Log.i(TAG,"Search customer with serial: " + text);

        SearchCustomerBySerialManager.showCustomer(text ,getContext());
    }
}
