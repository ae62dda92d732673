/*
 * A non-cancelable sheet, extending NumberInputSheet, where the user enters a cash payment amount.
 * The payment comes from the arguments as a copy, or is created with the next payment index and
 * the current debt. Each text change parses the amount into the payment, refreshes the messages on
 * the input layout and updates the confirm button. Confirm saves through sheetData and dismisses,
 * but only while the input layout shows no error.
 */
package app.payment;

import app.callbacks.SimpleTextWatcher;
import app.ui.binding.InputFieldBinding;
import com.jalvavio.android.R;
import org.apache.commons.lang3.SerializationUtils;

import com.jalvavio.BL.CashPayment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class PaymentAmountFragment extends NumberInputSheet {
    private InputFieldBinding binding;
    private CashPayment payment;

    private void refreshAmount() {
        updateDisplay(false);
    }

    /**
     * Rebuilds the balance warning, discount note and document warning from the current amount.
     * Only the text watcher passes true to also recompute the button state.
     */
    private void updateDisplay(boolean refreshSubmit) {
        showErrors(binding.inputLayout,
                payment.getBalanceWarning(getContext()),
                payment.getDiscountNote(getContext()),
                payment.getWarning(getContext(), sheetData.getDocument()));
        if (refreshSubmit) {
            updateSubmitState();
        }
    }

    public static PaymentAmountFragment newInstance(CashPayment payment) {
        Bundle args = new Bundle();
        // SerializationUtils.clone makes a deep copy through serialization, so edits here do not
        // touch the caller's object until onPaymentSaved. A null payment stays null and makes
        // onCreate create a fresh one.
        args.putSerializable("PAYMENT_EXTRA", SerializationUtils.clone(payment));
        PaymentAmountFragment fragment = new PaymentAmountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private CashPayment createPayment() {
        CashPayment newPayment = new CashPayment();
        // A new payment takes the document's next payment index and defaults to the full debt
        // before applyDebugValue runs.
        newPayment.setIndex(sheetData.getDocument().nextPaymentIndex());
        newPayment.setAmount(getDebt());
        applyDebugValue(newPayment);
        return newPayment;
    }

    /**
     * Submitting counts as blocked whenever the input layout has its error display turned on.
     */
    private boolean isSelected() {
        return binding.inputLayout.isErrorEnabled();
    }

    private void onConfirmClicked() {
        refreshAmount();
        // refreshAmount runs first so the messages match the latest amount. The payment is saved
        // and dismiss runs only when submitting is allowed.
        if (updateSubmitState()) {
            savePayment();
            dismiss();
        }
    }

    private void setupAmountWatcher() {
        binding.inputEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                fixLeadingDot(editable);
                String amountText = editable.toString().replace(",", ".");
                // Commas become dots and a leading dot gets a "0" prefix, while empty text means
                // 0.0. For example, "12,5" gives 12.5, ",5" becomes ".5" then "0.5", and "."
                // becomes "0." which parses as 0.0.
                payment.setAmount(amountText.length() > 0 ? Double.parseDouble(amountText.startsWith(".") ? "0" + amountText : amountText) : 0.0);
                updateDisplay(true);
            }
        });
    }

    private boolean updateSubmitState() {
        boolean disabled = isSelected();
        // Returns the same value it applies to the button, so onConfirmClicked can use the result
        // directly.
        binding.divider.actionButton.setEnabled(!disabled);
        return !disabled;
    }

    private void savePayment() {
        sheetData.onPaymentSaved(payment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches do not close the sheet, so it closes only through the
        // icon button or a successful confirm.
        setCancelable(false);
        payment = (CashPayment) getArguments().getSerializable("PAYMENT_EXTRA");
        if (payment == null) {
            payment = createPayment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = InputFieldBinding.inflate(getLayoutInflater());
        binding.divider.captionText.setText(getString(R.string.Amount));
        binding.inputEditText.setFilters(new InputFilter[]{getAmountFilter()});
        // The initial text is set before the watcher is added on the next lines, so filling the
        // field does not parse it or recompute the messages.
        binding.inputEditText.setText(payment.formatAmount(getAmountFormat()));
        // When isLocked is true the amount cannot be edited, though confirm and close still work.
        binding.inputEditText.setEnabled(!isLocked());
        binding.divider.actionButton.setOnClickListener(view -> onConfirmClicked());
        binding.divider.iconButton.setOnClickListener(view -> dismiss());
        setupAmountWatcher();
        return binding.getRoot();
    }
}
