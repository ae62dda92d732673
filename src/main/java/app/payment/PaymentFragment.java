/*
 * Bottom sheet for entering one credit payment and, when settings allow several, an installment
 * count. newInstance stores a clone of the given item. onCreate restores it, or creates a new one
 * with the document's next index and current debt as the amount; sheetData must already be set in
 * that case. Each text edit updates the amount and reruns validation, whose messages show on the
 * input layout. Confirm is enabled only while no error shows, and confirming passes the payment to
 * the host through onPaymentSaved and closes the sheet.
 */
package app.payment;

import app.callbacks.SimpleTextWatcher;

import app.ui.binding.FlowFormBinding;

import org.apache.commons.lang3.SerializationUtils;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.CreditBalanceItem;
import com.jalvavio.android.R;

public class PaymentFragment extends NumberInputSheet {

    private FlowFormBinding binding;
    private CreditBalanceItem payment;
    private String[] installmentOptions;

    private void refreshTotals() {
        updateTotalFields();
    }

    private void updateTotalFields() {
        showErrors(
                binding.nameInputLayout,
                payment.getZeroBalanceMessage(getContext()),
                payment.getWarning(getContext(), sheetData.getDocument())
        );
    }

    public static PaymentFragment newInstance(CreditBalanceItem payment) {
        Bundle args = new Bundle();
        // Cloning keeps edits in the sheet away from the caller's object until the payment is
        // saved.
        args.putSerializable("PAYMENT_EXTRA", SerializationUtils.clone(payment));

        PaymentFragment fragment = new PaymentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private CreditBalanceItem createPayment() {
        CreditBalanceItem bi = new CreditBalanceItem(0.0d, 1);
        bi.setIndex(sheetData.getDocument().nextPaymentIndex());
        bi.setAmount(getDebt());
        applyDebugValue(bi);
        return bi;
    }

    private void setPayment(CreditBalanceItem payment) {
        this.payment = payment;
        if (payment == null) {
            this.payment = createPayment();
        }
        buildInstallmentOptions();
    }

    private void buildInstallmentOptions() {
        if (hasInstallments()) {
            // With maxCreditPayments of 3 the labels are "1", "2" and "3". A picked position plus
            // one becomes the count.
            this.installmentOptions = new String[AppSettings.getInstance().maxCreditPayments];
            for (int k = 0; k < AppSettings.getInstance().maxCreditPayments; ++k) {
                this.installmentOptions[k] = "" + (k + 1);
            }
        }
    }

    private void setupInstallments() {
        if (hasInstallments()) {
            binding.dropdownLayout.setVisibility(View.VISIBLE);
            // The payment count must be between 1 and maxCreditPayments for this label lookup.
            binding.dropdown.setText(installmentOptions[payment.getCount() - 1], false);
            binding.dropdown.setAdapter(new ArrayAdapter<>(getContext(), R.layout.list_item, installmentOptions));
            binding.dropdown.setOnItemClickListener((parent, view, position, id) -> {
                payment.setCount(position + 1);
            });
        }
    }

    private void bindActions() {
        binding.includedLayout.actionButton.setOnClickListener(v -> onConfirm());
        binding.includedLayout.iconButton.setOnClickListener(v -> dismiss());
    }

    private void setupViews() {
        binding.includedLayout.captionText.setText(getString(R.string.enter_ammount));
        binding.nameInputEdit.setFilters(new InputFilter[] { getAmountFilter() });
        binding.nameInputEdit.setText(payment.formatAmount(getAmountFormat()));
        // An offline-mode document makes the amount read-only.
        binding.nameInputEdit.setEnabled(!isLocked());

        setupInstallments();
        bindActions();
        bindAmountWatcher();
    }

    private boolean hasInstallments() {
        return AppSettings.getInstance().maxCreditPayments > 1;
    }

    private boolean isComplete() {
        // True when the layout is showing an error, so confirm is then disabled.
        return binding.nameInputLayout.isErrorEnabled();
    }

    private void onConfirm() {
        // Errors are recomputed first, so the current amount is checked even if the text never
        // changed.
        refreshTotals();
        if (updateConfirmEnabled()) {
            savePayment();
            dismiss();
        }
    }

    private void bindAmountWatcher() {
        binding.nameInputEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                fixLeadingDot(s);
                // A comma is read as a decimal point, so "12,5" sets 12.5. Empty text sets 0.0.
                String amountText = binding.nameInputEdit.getText().toString().replace(",", ".");
                payment.setAmount(amountText.length() > 0
                        ? Double.parseDouble(amountText.startsWith(".") ? "0" + amountText : amountText)
                        : 0.0);

                updateTotalFields();
                updateConfirmEnabled();
            }
        });
    }

    private boolean updateConfirmEnabled() {
        boolean isComplateFlow = isComplete();
        binding.includedLayout.actionButton.setEnabled(!isComplateFlow);
        // Returns true when no error is showing, which lets onConfirm save.
        return !isComplateFlow;
    }

    private void savePayment() {
        sheetData.onPaymentSaved(payment);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sheet cannot be cancelled, so only confirm or the icon button closes it.
        setCancelable(false);
        if (getArguments() != null) {
            setPayment((CreditBalanceItem) getArguments().getSerializable("PAYMENT_EXTRA"));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FlowFormBinding.inflate(getLayoutInflater());
        setupViews();
        return binding.getRoot();
    }
}
