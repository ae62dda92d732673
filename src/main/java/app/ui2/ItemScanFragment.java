/*
 * Reads a barcode, turns it into ConnectionDetails through ScanSettingsParser, and lets the user
 * submit them with a typed value. Barcodes reach onBarcode in three ways: from the scanner dialog
 * opened by the close button, from an external scanner activity's result, and, since the class
 * implements KeyboardInputHandler, through that interface. onBarcode shows a description and
 * enables input only when parsing succeeds. The last barcode is saved with the instance state and
 * replayed in onViewCreated, and submitting applies the settings and dismisses the fragment.
 */
package app.ui2;

import app.callbacks.KeyboardInputHandler;

import app.helpers.BarcodeScannerDialogs;

import app.ui.binding.FormInputBinding;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jalvavio.BL.ConnectionDetails;
import com.google.zxing.integration.android.IntentResult;
import com.google.zxing.integration.android.IntentIntegrator;
import com.jalvavio.BL.ScanSettingsParser;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

public class ItemScanFragment extends DialogFragment implements KeyboardInputHandler {
    private FormInputBinding binding;
    /**
     * Null until a barcode parses, and reset to null by an unrecognised one, which blocks
     * submission.
     */
    private ConnectionDetails selectedItem;
    /**
     * Kept for onSaveInstanceState so a recreated fragment can parse the same code again.
     */
    private String lastBarcode;

    private boolean handleBarcode(String barcode) {
        onBarcode(barcode);
        // Always reports the code as accepted to the scanner dialog.
        return true;
    }

    /**
     * Submission needs a parsed item and input text for which matchesExpectedValue is false.
     */
    private boolean canSubmit() {
        return selectedItem != null
                && binding.inputEdit.getText() != null
                && !AppUtils.matchesExpectedValue(binding.inputEdit.getText().toString());
    }

    private void startScan() {
        BarcodeScannerDialogs.showFromFragment(this, this::handleBarcode);
    }

    private void submitItem(ConnectionDetails item, String v) {
        ScanSettingsParser.applyScanSettings(getContext(), item, v);
        dismiss();
    }

    private void processArgs(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            lastBarcode = savedInstanceState.getString("lastScannedBarcode");
            // The replay uses the binding, which onCreateView has already set by the time
            // onViewCreated calls this.
            if (lastBarcode != null) {
                onBarcode(lastBarcode);
            }
        }
    }

    @Override
    public void onBarcode(String barcode) {
        Log.e("barcodeScanned", "code: " + barcode);
        lastBarcode = barcode;
        ConnectionDetails connectionDetails = ScanSettingsParser.parseScanSettings(barcode);
        selectedItem = connectionDetails;
        if (connectionDetails != null) {
            binding.messageView.setText(connectionDetails.describe());
            binding.inputLayout.setEnabled(true);
            binding.inputLayout.requestFocus();
        } else {
            binding.messageView.setText(R.string.UnrecognizedBarcode);
            // Input is disabled and selectedItem is now null, so the submit button only shows an
            // error until a recognised code arrives.
            binding.inputLayout.setEnabled(false);

        }

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves null when nothing was scanned, and processArgs then skips the replay.
        outState.putString("lastScannedBarcode", lastBarcode);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Making the root view focusable lets it receive hardware key events. Every key is passed
        // to onKey and consumed.
        if (getView() != null) {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener((v, keyCode, event) -> {
                onKey(keyCode, event);
                return true;
            });
        }

        processArgs(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result of the external barcode scanner activity
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            // Null or empty contents are ignored, and this request code never reaches the
            // superclass.
            if (result != null && !AppUtils.isEmpty3(result.getContents())) {
                onBarcode(result.getContents());
            }
            return;

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FormInputBinding.inflate(getLayoutInflater());

        // Shows a short error toast instead of submitting when canSubmit fails.
        binding.submitButton.setOnClickListener(v -> {
            if (canSubmit()) {
                submitItem(selectedItem, binding.inputEdit.getText().toString());
            } else {
                Toast.makeText(getContext(), "ERROR", Toast.LENGTH_SHORT).show();
            }
        });
        // The close button starts a new scan rather than closing the fragment.
        binding.closeButton.setOnClickListener(v -> startScan());
        return binding.getRoot();
    }
}
