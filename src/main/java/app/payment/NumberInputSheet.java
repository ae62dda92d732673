/*
 * Base bottom sheet for amount entry, giving subclasses shared helpers. These are a four-decimal
 * number format, an input filter sized from settings, error display on an input layout, and debt
 * and lock checks on the host document. The ReportHost must be set with setData before those
 * checks run, and it is cleared on detach. The sheet opens fully expanded.
 */
package app.payment;

import app.callbacks.ReportHost;

import com.jalvavio.Utilities.DebugManager;
import app.ui.DecimalInputFilter;
import app.helpers.MessageBuilder;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.BaseValue;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputLayout;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class NumberInputSheet extends BottomSheetDialogFragment {

    /**
     * Static, so one lazily created instance is shared by every sheet.
     */
    private static DecimalFormat amountFormat;
    private InputFilter amountFilter;
    protected ReportHost sheetData;

    public static NumberFormat getAmountFormat() {
        if (amountFormat == null) {
            // Examples: 12.5 formats as "12.5", 3.14159 as "3.1416" and 7.0 as "7".
            amountFormat = new DecimalFormat("#.#");
            amountFormat.setMaximumFractionDigits(4);
        }
        return amountFormat;
    }

    public static void fixLeadingDot(Editable s) {
        // ".5" becomes "0.5"; empty text is left unchanged.
        if (s.length() > 0 && s.charAt(0) == '.') {
            s.insert(0, "0");
        }
    }

    protected static void showErrors(TextInputLayout layout, String... errors) {
        String message = new MessageBuilder()
                .appendLines(errors)
                .toString();

        layout.setError(message);
        // An empty message turns the error off. Subclasses read isErrorEnabled to tell whether any
        // error is showing.
        if (message.length() == 0) {
            layout.setErrorEnabled(false);
        }
    }

    @Override
    public void onDetach() {
        sheetData = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A non-null getDialog() is cast, so it must be a BottomSheetDialog.
        if (getDialog() != null) {
            ((BottomSheetDialog) getDialog()).getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    public InputFilter getAmountFilter() {
        if (amountFilter == null) {
            // decimalDigitView is clamped to between 2 and 4 decimals. The first argument is 14
            // minus the decimals: a setting of 6 gives 10 and 4, and a setting of 0 gives 12 and
            // 2.
            int decimalDigits = Math.min(AppSettings.getInstance().decimalDigitView, 4);
            decimalDigits = Math.max(decimalDigits, 2);
            // Cached per instance, so a settings change after the first call is not picked up.
            amountFilter = new DecimalInputFilter(14 - decimalDigits, decimalDigits);
        }
        return amountFilter;
    }

    protected double getDebt() {
        // Only a negative remaining amount counts as debt: -25 gives 25, and 10 gives 0.
        return Math.abs(Math.min(sheetData.getDocument().remainingAmount(), 0.0));
    }

    protected boolean isLocked() {
        return sheetData.getDocument().isOfflineMode();
    }

    protected void applyDebugValue(BaseValue payment) {
        // In debug builds only, a zero amount is replaced with a random whole number from 0 to 99.
        if (DebugManager.isDebug() && payment.getAmount() == 0.0) {
            payment.setAmount((int) (Math.random() * 100.0));
        }
    }

    public void setData(ReportHost data) {
        sheetData = data;
    }
}
