/*
 * A three-button choice dialog whose subclass supplies the action behind each button. The
 * constructor drops the title bar, and onCreate inflates the layout and then wires the buttons.
 * Buttons are hidden according to the invoiceCreditTypes setting. Each visible button runs its
 * abstract hook and then closes the dialog.
 */
package app.ui;

import app.dialogs.BaseDialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

public abstract class ActionChoiceDialog extends BaseDialog {
    public ActionChoiceDialog(Activity activity) {
        super(activity);
        // Requested here so the feature is set before onCreate calls setContentView; Android
        // rejects window features requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public abstract void onFirstAction();
    public abstract void onSecondAction();
    public abstract void onThirdAction();

    // each button is shown only when its bit is set in the setting
    private void setupButtons() {
        // Example: a setting of 5 holds bits 1 and 4, so the cheque button is hidden while the
        // cash and credit-card buttons stay.
        if (!AppUtils.hasFlags(
                AppSettings.getInstance().invoiceCreditTypes,
                1)) {
            findViewById(R.id.cashButton).setVisibility(View.GONE);
        } else {
            findViewById(R.id.cashButton).setOnClickListener(v -> {
                onFirstAction();
                dismiss();
            });
        }
        if (!AppUtils.hasFlags(
                AppSettings.getInstance().invoiceCreditTypes,
                2)) {
            findViewById(R.id.chequeButton).setVisibility(View.GONE);
        } else {
            findViewById(R.id.chequeButton).setOnClickListener(v -> {
                onSecondAction();
                dismiss();
            });
        }

        if (!AppUtils.hasFlags(
                AppSettings.getInstance().invoiceCreditTypes,
                4)) {
            findViewById(R.id.creditCardButton).setVisibility(View.GONE);
        } else {
            findViewById(R.id.creditCardButton).setOnClickListener(v -> {
                onThirdAction();
                dismiss();
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupButtons must follow setContentView, because the findViewById lookups return null
        // until the layout is inflated.
        setContentView(R.layout.cash_cheque_dialog);
        setupButtons();
    }
}
