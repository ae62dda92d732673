/*
 * Edits one transfer payment in a bottom sheet: amount, check code, bank, branch, reference and
 * date. onCreate settles the payment, creating one when none was passed and resolving bank and
 * branch against the bank list. onCreateView fills the form and attaches listeners. Each listener
 * writes its field back, reruns that field's validator and enables submit only while no layout
 * shows an error. Bank and branch are free text or, with the payment option bit, dropdowns. A
 * valid submit hands the payment to sheetData and closes.
 */
package app.payment;

import app.callbacks.SimpleTextWatcher;
import app.ui.binding.FormBinding2;
import org.apache.commons.lang3.SerializationUtils;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.Nullable;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.BankNames;
import com.jalvavio.BL.TransferPayment;
import com.jalvavio.BL.LookupItem;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;
import com.google.android.material.datepicker.MaterialDatePicker;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class PaymentEditFragment extends NumberInputSheet {

    // bit 1 of the payment options selects banks and branches from lists instead of free text
    private final boolean useAutoComplete = (AppSettings.getInstance().paymentOptions & 0x01) == 0x01;
    private FormBinding2 binding;
    /**
     * This is the payment being edited. It is either the copy made in newInstance or a new one
     * from createPayment, so the caller sees edits only through onPaymentSaved.
     */
    private TransferPayment payment;
    /**
     * selectedBank and selectedBranch are used only in list mode: they hold the bank picked from
     * bankList and the branch picked from that bank's branches.
     */
    private BankNames selectedBank;
    private LookupItem selectedBranch;
    /**
     * bankList holds all banks. It is loaded only when the payment has a bank field and list mode
     * is on, and the bank dropdown's positions index into it.
     */
    private List bankList;

    private void bindReference() {
        boolean readOnly = false;
        if (isReadOnly()) {
            readOnly = true;
        }
        if (readOnly) {
            return;
        }
        NumberInputSheet.showErrors(
                binding.emailLayout,
                payment.getReferenceErrors(getContext()));
    }

    /**
     * Runs every field validator at once, which onSubmit needs before it checks for errors. Each
     * bind method hands one validator's messages to showErrors for the matching layout, and
     * hasErrors later reads those layouts.
     */
    private void bindAllFields() {
        bindAmountField();
        bindDescriptionField();
        bindBankField();
        bindAccountField();
        bindReference();
    }

    private void bindAmountField() {
        // Besides its errors, the amount field gets the payment's warning, computed against the
        // current document.
        NumberInputSheet.showErrors(
                binding.passwordLayout,
                payment.getAmountErrors(getContext()),
                payment.getWarning(getContext(), sheetData.getDocument()));
    }

    private void bindBankField() {
        NumberInputSheet.showErrors(binding.firstDropdownLayout, payment.getBankErrors(getContext()));
    }

    private void bindAccountField() {
        boolean readOnly = false;
        if (isReadOnly()) {
            readOnly = true;
        }
        if (readOnly) {
            return;
        }
        NumberInputSheet.showErrors(binding.secondDropdownLayout, payment.getBranchErrors(getContext()));
    }

    private void bindDescriptionField() {
        NumberInputSheet.showErrors(binding.nameLayout, payment.getDescriptionErrors(getContext()));
    }

    public static PaymentEditFragment newInstance(TransferPayment payment) {
        Bundle args = new Bundle();
        // The payment is deep-copied with SerializationUtils, so edits in the sheet do not reach
        // the caller's object. A null payment stays null, and onCreate then builds a new one.
        args.putSerializable("PAYMENT_EXTRA", SerializationUtils.clone(payment));
        PaymentEditFragment fragment = new PaymentEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private TransferPayment createPayment() {
        // A new payment starts empty. It then takes the document's next index, the outstanding
        // debt as its amount, and the document's payment date or today.
        TransferPayment transfer = new TransferPayment(
                0.0,
                "",
                "",
                "",
                "",
                new Date());
        transfer.setIndex(sheetData.getDocument().nextPaymentIndex());
        transfer.setAmount(getDebt());
        transfer.setDate(sheetData.getDocument().calculator.getPaymentDateOrToday());
        applyDebugValue(transfer);
        return transfer;
    }

    private String getBankInput() {
        // In list mode the bank code is the selected bank's id, or null when none is chosen. In
        // free-text mode it is whatever is typed.
        if (useAutoComplete) {
            if (selectedBank != null) {
                return selectedBank.getId();
            } else {
                return null;
            }
        } else {
            return binding.firstDropdown.getText().toString();
        }
    }

    private void showReferenceField() {
        if (payment.hasReferenceField()) {
            binding.emailLayout.setVisibility(View.VISIBLE);
        }
    }

    private void loadBanks() {
        // A bank code already stored on the payment takes precedence. Without one, the customer's
        // own bank code is used as the default.
        if (payment.hasBankField() && useAutoComplete) {
            bankList = BankNames.loadAll();
            if (!AppUtils.isNullOrEmpty(payment.getBankCode())) {
                selectBankByCode();
            } else {
                selectBankFromPayment();
            }
        }
    }

    private void setPayment(TransferPayment transfer) {
        payment = transfer;
        // A null transfer means a new payment is being added. loadBanks must run before
        // restoreBranch, which needs selectedBank.
        if (payment == null) {
            payment = createPayment();
        }
        loadBanks();
        restoreBranch();
    }

    private void bindBankPicker() {
        if (payment.hasBankField()) {
            binding.firstDropdownLayout.setVisibility(View.VISIBLE);
            if (!useAutoComplete) {
                binding.firstDropdown.setText(payment.getBankCode());
                binding.firstDropdownLayout.setEndIconVisible(false);
                return;
            }
            // The field is not focusable, so the bank is chosen from the list. setText with false
            // fills the field without opening the filtered dropdown.
            binding.firstDropdown.setFocusable(false);
            binding.firstDropdown.setText(
                    selectedBank != null ? selectedBank.toString() : "",
                    false);
            binding.firstDropdown.setAdapter(
                    new ArrayAdapter<>(
                            getContext(),
                            R.layout.item_spinner,
                            bankList));
            binding.firstDropdown.setOnItemClickListener(
                    (parent, view, position, id) ->
                            onBankSelected(
                                    (BankNames) bankList.get(position)));
        }
    }

    private void restoreBranch() {
        if (payment.hasBranchField() && useAutoComplete) {
            // Without a selected bank there are no branches to match, so no branch is selected.
            if (selectedBank == null) {
                return;
            }
            String text = payment.getBranchCode();
            if (text != null && text.length() > 0) {
                selectBranchByText(
                        text);
            }
        }
    }

    private void bindBranch() {
        if (payment.hasBranchField()) {
            binding.secondDropdownLayout.setVisibility(View.VISIBLE);
            if (!useAutoComplete) {
                // Free-text mode takes the branch code as typed. List mode picks it from the
                // selected bank's branches.
                bindBranchInput();
            } else {
                bindBranchDropdown();
            }
        }
    }

    private void bindDateButtons() {
        updateDateText();
        binding.phoneLayout.setOnClickListener(
                (view) -> showDatePicker());
        binding.phoneInput.setOnClickListener(
                (view) -> showDatePicker());
    }

    private void bindBranchInput() {
        binding.secondDropdown.setText(
                payment.getBranchCode());
        binding.secondDropdownLayout.setEndIconVisible(false);
        // The watcher is registered after setText, so filling in the initial value does not count
        // as an edit.
        binding.secondDropdown.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                payment.setBranchCode(s.toString());
                bindAccountField();
                updateSubmitState();
            }
        });
    }

    private void bindBranchDropdown() {
        if (selectedBank != null) {
            List branches = selectedBank.getBranches();
            // In list mode the branch field is enabled only once a bank is chosen. It is disabled
            // in the else branch.
            if (!isReadOnly()) {
                binding.secondDropdownLayout.setEnabled(
                        true);
            }
            binding.secondDropdown.setText(
                    selectedBranch != null ? selectedBranch.toString() : "",
                    false);
            if (branches.size() > 0 && getContext() != null) {

                binding.secondDropdown.setAdapter(
                        new ArrayAdapter<>(
                                getContext(),
                                R.layout.item_spinner,
                                branches));
                binding.secondDropdown.setOnItemClickListener(
                        (parent, view, position, id) -> {
                            selectedBranch = (LookupItem) binding.secondDropdown.getAdapter().getItem(position);
                            onBranchSelected();
                        });
            } else {
                // A bank without branches offers no suggestions, so its branch can only be typed.
                binding.secondDropdown.setAdapter(null);
                binding.secondDropdown.setOnItemClickListener(null);
            }
            // Typed text is matched against the bank's branches by code and then written to the
            // payment, so every keystroke updates the branch and revalidates it.
            binding.secondDropdown.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    selectBranchByText(
                            s.toString());
                    onBranchSelected();
                }
            });
        } else {
            binding.secondDropdownLayout.setEnabled(false);
        }
    }

    private void bindActions() {
        binding.addressSection.actionButton.setOnClickListener(
                (view) -> onSubmit());
        binding.addressSection.iconButton.setOnClickListener(
                (view) -> dismiss());
    }

    private void selectBankFromPayment() {
        // The default bank comes from the document's customer details. If that code is not in
        // bankList, nothing is selected and the payment's bank code is left unchanged.
        String bankNumberInPayment = sheetData.getDocument().customer.getDetails().bankCode;
        if (!AppUtils.isNullOrEmpty(bankNumberInPayment)) {
            int index = BankNames.findIndex(
                    bankNumberInPayment,
                    bankList);
            if (index != -1) {
                selectedBank = (BankNames) bankList.get(index);
                payment.setBankCode(selectedBank.getId());
            }
        }
    }

    private void selectBankByCode() {
        int index = BankNames.findIndex(
                payment.getBankCode(),
                bankList);
        if (index != -1) {
            selectedBank = (BankNames) bankList.get(index);
        }
    }

    private void bindViews() {
        binding.addressSection.captionText.setText(getString(R.string.payment));
        binding.passwordInput.setFilters(new InputFilter[]{getAmountFilter()});
        binding.passwordInput.setText(
                payment.formatAmount(getAmountFormat()));
        // A locked amount is displayed but cannot be edited.
        binding.passwordInput.setEnabled(
                !isLocked());
        binding.nameInput.setText(
                payment.getCheckCode());
        binding.emailInput.setText(
                payment.getReference());
        bindBankPicker();
        bindBranch();
        showReferenceField();
        bindDateButtons();
        bindActions();
        // Watchers are added after all fields are filled, so the initial setText calls neither
        // write back into the payment nor trigger validation.
        bindTextWatchers();
    }

    private boolean isReadOnly() {
        return false;
    }

    private boolean hasErrors() {
        // Any layout whose error display is on blocks submitting. The result is only current once
        // the bind methods have updated those layouts.
        return binding.passwordLayout.isErrorEnabled() ||
                binding.nameLayout.isErrorEnabled() ||
                binding.firstDropdownLayout.isErrorEnabled() ||
                binding.secondDropdownLayout.isErrorEnabled() ||
                binding.emailLayout.isErrorEnabled();
    }

    private void onBankSelected(BankNames bank) {
        // Banks are compared by identity, so picking the bank already selected changes nothing. A
        // new bank clears the branch, because branches come from the selected bank, and rebuilds
        // the branch field.
        if (selectedBank != bank) {
            selectedBank = bank;
            payment.setBankCode(getBankInput());
            bindBankField();
            selectedBranch = null;
            bindBranch();
            updateSubmitState();
        }
    }

    private void onSubmit() {
        bindAllFields();
        // The payment is saved only when revalidation leaves no errors. Otherwise the sheet stays
        // open with the errors shown.
        if (updateSubmitState()) {
            saveCurrentPayment();
            dismiss();
        }
    }

    private void onBranchSelected() {
        payment.setBranchCode(getBranchText());
        bindAccountField();
        updateSubmitState();
    }

    private void selectBranchByText(String text) {
        // An empty text clears the branch. A code not found among the bank's branches becomes a
        // new LookupItem built from the text for both arguments, so any typed code is kept. A bank
        // must already be selected, because getBranches is called on it.
        if (text == null || text.length() == 0) {
            selectedBranch = null;
            return;
        } else {
            selectedBranch = LookupItem.findByCode(text, selectedBank.getBranches());
            if (selectedBranch == null) {
                selectedBranch = new LookupItem(text, text);
            }
        }
    }

    private void bindTextWatchers() {
        binding.passwordInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // A comma is read as a decimal point and a leading dot gets a zero in front. For
                // example, "1,5" sets 1.5 and ".5" sets 0.5, and an empty field sets 0.
                NumberInputSheet.fixLeadingDot(s);
                String amountText = binding.passwordInput.getText().toString().replace(",", ".");
                payment.setAmount(amountText.length() > 0 ? Double.parseDouble(amountText.startsWith(".") ? "0" + amountText : amountText) : 0);
                bindAmountField();
                updateSubmitState();
            }
        });

        binding.nameInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                payment.setCheckCode(s.toString());
                bindDescriptionField();
                updateSubmitState();
            }
        });

        binding.firstDropdown.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                payment.setBankCode(getBankInput());
                bindBankField();
                updateSubmitState();
            }
        });
        // binding.secondDropdown text change will be registered on determined context

        binding.emailInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The reference is stored trimmed, so surrounding spaces are never saved.
                payment.setReference(binding.emailInput.getText().toString().trim());
                bindReference();
                updateSubmitState();
            }
        });
    }

    private void showDatePicker() {
        MaterialDatePicker.Builder builder = MaterialDatePicker.Builder.datePicker();
        builder.setTheme(R.style.PickDate);
        // the picker works in UTC, so the local date is shifted by the zone offset
        builder.setSelection(payment.getDate().getTime() + TimeZone.getDefault().getOffset(payment.getDate().getTime()));
        MaterialDatePicker datePicker = builder.build();
        datePicker.addOnPositiveButtonClickListener((selection) -> {
            // The zone offset is taken away again. For example, at UTC+2 that is 7,200,000 ms
            // added above and subtracted here.
            payment.setDate(new Date((Long) selection - TimeZone.getDefault().getOffset((Long) selection)));
            updateDateText();
        });
        datePicker.show(getParentFragmentManager(), "");
    }

    private void updateDateText() {
        binding.phoneInput.setText(
                sheetData.getDateFormat().format(payment.getDate()));
    }

    private boolean updateSubmitState() {
        // Returns the state it sets, so onSubmit acts on the same check.
        boolean enabled = !hasErrors();
        binding.addressSection.actionButton.setEnabled(enabled);
        return enabled;
    }

    private void saveCurrentPayment() {
        // Hands the edited copy to the host. Dismissing the sheet is left to onSubmit.
        sheetData.onPaymentSaved(payment);
    }

    public String getBranchText() {
        // Mirrors getBankInput: the selected branch's code in list mode, or the trimmed typed text
        // otherwise.
        if (useAutoComplete) {
            if (selectedBranch != null) {
                return selectedBranch.getCode();
            } else {
                return null;
            }
        } else {
            return binding.secondDropdown.getText().toString().trim();
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps do not close the sheet. In this class, only the close icon
        // and a successful submit call dismiss.
        setCancelable(false);
        if (getArguments() != null) {
            setPayment((TransferPayment) getArguments().getSerializable("PAYMENT_EXTRA"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FormBinding2.inflate(getLayoutInflater());
        // bindViews relies on the payment already having been set in onCreate.
        bindViews();
        return binding.getRoot();
    }
}
