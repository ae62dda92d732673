/*
 * Shows a bottom sheet where the user enters an amount to pay against a receipt. A serialized copy
 * of the receipt travels through the fragment arguments from newInstance to onCreate. onCreateView
 * fills the view from that copy, and a text watcher keeps the remaining amount and the confirm
 * button in step with the entry. Confirming hands the invoice id and the entered amount to the
 * listener given through setListener, then closes the sheet.
 */
package app.payment;

import org.apache.commons.lang3.SerializationUtils;

import app.helpers.NumberFormatter;

import app.ui.binding.LoginFormBinding2;

import app.callbacks.SimpleTextWatcher;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jalvavio.BL.Receipt;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.text.DecimalFormat;

public class PaymentBottomSheet extends BottomSheetDialogFragment {
    /**
     * Formats the prefilled amount without grouping and with up to four decimals, so 12.0 shows as
     * 12 and 12.5 shows as 12.5.
     */
    private DecimalFormat amountFormat;
    private LoginFormBinding2 binding;
    private Receipt receipt;
    /**
     * Receives the confirmed amount; it has to be set with setListener before the confirm button
     * is pressed, because onConfirmClicked calls it directly.
     */
    private AmountListener listener;

    public interface AmountListener {
        void onConfirm(String id, double amount);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Show the sheet fully expanded
        ((BottomSheetDialog) getDialog()).getBehavior().setState(3);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the copy that newInstance stored under the same key.
        receipt = (Receipt) getArguments().getSerializable("RECEIPT_EXTRA");
        if (receipt == null) {
            Toast.makeText(getContext(), "ERROR", Toast.LENGTH_SHORT).show();
            dismiss();
        }
        amountFormat = new DecimalFormat("#");
        amountFormat.setMaximumFractionDigits(4);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = LoginFormBinding2.inflate(inflater);
        binding.includedBar.captionText.setText(String.format("%s %s", getString(R.string.payment_advanced_payment), receipt.getInvoiceId()));
        binding.inputField.setText(amountFormat.format(receipt.getRelatedAmount()));
        binding.titleText.setText(NumberFormatter.formatAmount(receipt.getAmount()));
        // Gives the starting remaining amount from the prefilled input, before any editing.
        binding.errorText.setText(NumberFormatter.formatAmount(getRemainingAmount()));

        binding.includedBar.actionButton.setOnClickListener(view -> onConfirmClicked());
        binding.includedBar.iconButton.setOnClickListener(view -> dismiss());

        // The watcher is added after the prefill, so setting the initial text does not run the
        // validation.
        setupAmountWatcher();

        return binding.getRoot();
    }

    private void onConfirmClicked() {
        listener.onConfirm(receipt.getInvoiceId(), getEnteredAmount());
        dismiss();
    }

    private void setupAmountWatcher() {
        binding.inputField.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                binding.errorText.setText(NumberFormatter.formatAmount(getRemainingAmount()));

                // An entry above the receipt amount turns confirmation off. For amount 100, typing
                // 120 shows the error, and the remaining line reads 0.
                if (getEnteredAmount() > receipt.getAmount()) {
                    binding.inputLayout.setError(getString(R.string.error_amount_higher));
                    binding.includedBar.actionButton.setEnabled(false);
                } else {
                    binding.inputLayout.setErrorEnabled(false);
                    binding.includedBar.actionButton.setEnabled(true);
                }


            }
        });
    }

    public static PaymentBottomSheet newInstance(Receipt invoice) {
        Bundle args = new Bundle();
        // Stores a deep copy made by serialization, so later changes to the caller's receipt do
        // not reach the sheet.
        args.putSerializable("RECEIPT_EXTRA", SerializationUtils.clone(invoice));
        PaymentBottomSheet fragment = new PaymentBottomSheet();
        fragment.setArguments(args);
        return fragment;
    }

    private double getRemainingAmount() {
        // Clamped at zero: for amount 100, an entry of 30 gives 70 and an entry of 120 gives 0.
        return Math.max(receipt.getAmount() - getEnteredAmount(), 0);
    }

    private double getEnteredAmount() {
        // Commas become dots, so an entry such as 12,5 parses as 12.5.
        return AppUtils.parseDoubleSafe(binding.inputField.getText().toString().replace(",", "."));
    }

    public void setListener(AmountListener listener) {
        this.listener = listener;
    }
}
