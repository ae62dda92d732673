/*
 * Shows a dialog that reads connection settings from a barcode and stores them when the user
 * presses save. The barcode comes either from a camera scan started through the ZXing
 * IntentIntegrator or from key events delivered to the dialog's view. Every scanned string goes
 * through barcodeScanned, which parses it into connectionDetails and shows either its description
 * or an error text. Saving is allowed only when that parse succeeded. The raw barcode is kept
 * across recreation and parsed again on restore, because the parsed details are not saved.
 */
package com.jalvavio.android.dialog;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvavio.BL.BarcodeSettingsManager;
import com.jalvavio.BL.ConnectionDetails;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.jalvavio.Interfaces.BarcodeListener;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;
import com.jalvavio.android.databinding.BarcodeSettingsDialogBinding;

public class BarcodeSettingsDialog extends DialogFragment implements BarcodeListener {

    private BarcodeSettingsDialogBinding layoutBinding;
    private ConnectionDetails connectionDetails;
    private String lastScannedBarcode;

    public BarcodeSettingsDialog() {
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle bundle) {
        layoutBinding = BarcodeSettingsDialogBinding.inflate(inflater);
        // A failed or missing parse leaves connectionDetails null, so pressing save then only
        // shows a toast and keeps the dialog open without storing anything.
        layoutBinding.save.setOnClickListener(view -> {
            if (isInputValid()) {
                save(connectionDetails,"");
            } else {
                Toast.makeText(getContext(), "ERROR", Toast.LENGTH_SHORT).show();
            }
        });
        layoutBinding.barcodeButton.setOnClickListener(v -> openBarcodeScanner());
        layoutBinding.closeButton.setOnClickListener(v -> this.dismiss());
        return layoutBinding.getRoot();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getView() != null) {
            // The root view must be focusable and hold focus to receive key events, which is how
            // key input reaches barcodeKeyListener; the listener returns true, so every key it
            // sees counts as handled.
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener((v, keyCode, event) -> {
                barcodeKeyListener(keyCode, event);
                return true;
            });
        }
        if (savedInstanceState != null) {
            // Running barcodeScanned on the restored string rebuilds connectionDetails and the
            // shown text, neither of which is kept in the saved state.
            lastScannedBarcode = savedInstanceState.getString("lastScannedBarcode");
            if (lastScannedBarcode != null) {
                barcodeScanned(lastScannedBarcode);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("lastScannedBarcode", lastScannedBarcode);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void barcodeScanned(String code) {
        Log.e("barcodeScanned", "code: " + String.valueOf(code));
        // The code is remembered even when parsing fails, so a restore after recreation shows the
        // same error text again.
        lastScannedBarcode = code;
        connectionDetails = BarcodeSettingsManager.getConnectionFromBarCodeString(code);
        if (connectionDetails != null) {
            layoutBinding.connectionDetails.setText(connectionDetails.describe());
        } else {
            layoutBinding.connectionDetails.setText(R.string.BarcodeError);
        }
    }

    private boolean isInputValid() {
        return connectionDetails != null;
    }

    private void save(ConnectionDetails connectionDetails, String password) {
        BarcodeSettingsManager.setConnectionDetails(
                getContext(),
                connectionDetails,
                password);
        this.dismiss();
    }

    private void openBarcodeScanner() {
        IntentIntegrator integrator = new IntentIntegrator(this);
        // The library starts the scan from this fragment with request code 49374 (IntentIntegrator.REQUEST_CODE),
        // which must match the one checked in onActivityResult.
        integrator.initiateScan();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (scanResult != null) {
                String code = scanResult.getContents();
                // Results that AppUtils.isEmpty3 rejects leave the current details and the shown
                // text unchanged.
                if (!AppUtils.isEmpty3(code)) {
                    barcodeScanned(code);
                }
            }
        } else {
            // Any other request code is passed on to the default handling unchanged.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
