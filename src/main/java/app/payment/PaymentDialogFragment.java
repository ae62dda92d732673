/*
 * Shows an editable sheet for one cheque payment: amount, cheque number, bank, branch, account,
 * due date and an optional scanned or photographed cheque image. onCreate restores the payment
 * from the arguments or builds a default one, and loads the date, the bank list, the branch
 * selection and the customer's accounts into fields. onViewCreated then copies that state into the
 * views and wires the listeners. Watchers and pickers write each edit straight back into the
 * working payment, refresh that field's error, and enable saving only while no field layout shows
 * an error. A cheque can come from the external scan activity, whose result fills the payment and
 * locks the scanned fields, or from the camera into a temporary file named from the payment index.
 * Saving hands the payment to the sheet data and dismisses the dialog.
 */
package app.payment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.apache.commons.lang3.SerializationUtils;

import app.callbacks.SimpleTextWatcher;

import com.jalvavio.BL.UserSession;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.BankNames;
import com.jalvavio.BL.CheckExternalScanManager;
import com.jalvavio.BL.CheckPayment;
import com.jalvavio.BL.CustomerBankAccount;
import com.jalvavio.BL.LookupItem;
import com.jalvavio.BL.BaseValue;
import com.jalvavio.BL.PaymentRules;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;
import com.jalvavio.android.activity.ExternalCheckActivity;
import com.google.android.material.datepicker.MaterialDatePicker;

import androidx.activity.result.contract.ActivityResultContracts;

import app.ui.binding.FormScreenBinding;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.helpers.CameraIntent;

import androidx.activity.result.ActivityResultLauncher;

import java.io.File;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Views are used as follows: phoneInput holds the amount, zipInput the cheque number, cityDropdown
 * the bank, stateDropdown the branch, emailInput the account code, countryDropdown the customer's
 * saved accounts and noteInput the due date.
 */
public class PaymentDialogFragment extends NumberInputSheet {
    /**
     * Request code that links launchCameraIntent to the matching branch in onActivityResult;
     * scanner results go through scanLauncher instead.
     */
    private static final int CAMERA_CAPTURE = 1337;

    private FormScreenBinding binding;
    /**
     * Working payment that every watcher edits. When it comes from newInstance it is a deep clone,
     * so the caller's object changes only through savePayment.
     */
    private CheckPayment payment;

    /**
     * Bit 0 of checkDetailFromList switches bank and branch from free text to lookup dropdowns.
     * For example, 3 selects lookup mode and 2 selects free text. The value is read once, when the
     * fragment object is built.
     */
    private final boolean useLookupLists = (AppSettings.getInstance().checkDetailFromList & 1) == 1;
    private final boolean scanEnabled = AppSettings.getInstance().pictureCheck;

    /**
     * banks is loaded only in lookup mode, and selectedBank and selectedBranch are only maintained
     * in that mode.
     */
    private List<BankNames> banks;
    private List<CustomerBankAccount> accounts;
    private Date chequeDate;
    private BankNames selectedBank;
    private LookupItem selectedBranch;
    /**
     * Snapshot taken in setPayment of whether the payment already carried a scan response when the
     * dialog opened. Together with hasLoadedPayment it separates a scan made earlier from one made
     * inside this dialog.
     */
    private boolean isPaymentScanned;
    /**
     * bindCheckActions and bindScanSection read this only while binding views, so setReadOnly has
     * to come before the view is created to hide those sections.
     */
    private boolean readOnly;

    private ChequeFieldListener fieldListener;
    private boolean hasLoadedPayment;

    /**
     * Registered in a field initializer so the launcher exists before the fragment is created, as
     * the Activity Result API requires. Cancelled results, and results without data or without a
     * "RESULT_DATA" response, are ignored.
     */
    private final ActivityResultLauncher<Intent> scanLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            CheckExternalScanManager.ChequeQueryResponse queryResponse =
                    (CheckExternalScanManager.ChequeQueryResponse) result.getData()
                            .getSerializableExtra("RESULT_DATA");
            if (queryResponse != null) {
                applyScanResponse(queryResponse);
            }
        }
    });

    /**
     * Each label equals its constant's name. Values are reported to fieldListener when the
     * matching input gains focus or the date picker opens.
     */
    public enum ChequeField {
        Amount("Amount"), AccountNumber("AccountNumber"), ChequeNumber("ChequeNumber"), BankNumber("BankNumber"), BranchNumber("BranchNumber"), ChequeDate("ChequeDate");
        private final String label;

        ChequeField(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    public interface ChequeFieldListener{
        void onFieldFocused(ChequeField field);
    }

    /**
     * SerializationUtils.clone makes a deep copy, so edits in the dialog never reach the caller's
     * object. onCreate reads the copy back under the same "PAYMENT_EXTRA" key.
     */
    public static PaymentDialogFragment newInstance(CheckPayment payment) {
        Bundle args = new Bundle();
        args.putSerializable("PAYMENT_EXTRA", SerializationUtils.clone(payment));
        PaymentDialogFragment fragment = new PaymentDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists. setPayment's refreshPaymentViews only fills fields, and the
        // views are bound later in onViewCreated. Without arguments a bare CheckPayment(0) is
        // used, and it is then treated as a loaded payment rather than a default one.
        CheckPayment payment = getArguments() != null
                ? (CheckPayment) getArguments().getSerializable("PAYMENT_EXTRA")
                : new CheckPayment(0);
        setPayment(payment);
        setRetainInstance(false);
    }



    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FormScreenBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindAllViews();
    }

    /**
     * Also rerun by refresh and applyScanResponse. On the first run the values are set before
     * bindTextWatchers attaches its watchers, so filling the views writes nothing back into the
     * payment. The lock steps run after the bind steps so they override any enabled state those
     * steps set.
     */
    private void bindAllViews() {
        binding.divider.captionText.setText(getString(R.string.enter_payment_dialog_fragment_title));

        binding.phoneInput.setFilters(new InputFilter[]{getAmountFilter()});
        binding.phoneInput.setText(payment.formatAmount(getAmountFormat()));
        // isLocked disables only the amount here. Bank, branch and account locking comes from
        // disableIfLocked.
        binding.phoneInput.setEnabled(!isLocked());

        binding.zipInput.setText(payment.getCheckNumber());
        binding.emailInput.setText(payment.getAccountCode());

        bindScanSection();
        bindBankDropdown();
        bindBranchInput();
        bindAccountDropdown();
        bindDateButtons();
        bindCheckActions();

        bindTextWatchers();

        disableIfLocked();

        applyInputFilters();
        bindFocusListeners();
        disableEditingIfSaved();
    }

    private void bindCheckActions() {
        // In read-only mode the whole action container is hidden, so neither save nor confirm can
        // be triggered.
        if (!isReadOnly()) {
            binding.divider.actionButton.setOnClickListener(v -> onSaveClicked());
            binding.divider.iconButton.setOnClickListener(v -> onConfirmCheckClicked());
        } else {
            binding.divider.containerLayout.setVisibility(View.GONE);
        }
    }

    private void bindScanSection() {
        // The scan section appears only when pictureCheck is on and the dialog is editable.
        if (scanEnabled && !isReadOnly()) {
            binding.group.setVisibility(View.VISIBLE);
            binding.separator.setOnClickListener(v -> onScanCheckClicked());
            // The register message is shown when manual entry is allowed or scan mode 1 is on.
            // Otherwise the scan prompt is shown, matching the camera path in onScanCheckClicked.
            binding.statusText.setText(isManualEntryAllowed() || isScanEnabled()
                    ? R.string.enter_payment_dialog_fragment_register_payment_message
                    : R.string.enter_payment_dialog_fragment_scan_payment);
            binding.submitButton.setOnClickListener(v -> onRemovePictureClicked());
            // A picture left from an earlier capture is shown again when the dialog reopens.
            if (payment.hasPicture()) {
                showPicturePreview();
            }
        }
    }

    private void bindBranchInput() {
        // Free-text mode copies the typed branch into the payment without trimming, unlike
        // currentBranchName.
        if (!useLookupLists) {
            bindManualBranchInput();
            return;
        }
        bindBranchDropdown();
    }

    private void bindManualBranchInput() {
        binding.stateDropdown.setText(payment.getBranchCode());
        binding.stateLayout.setEndIconVisible(false);
        binding.stateDropdown.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                payment.setBranchCode(s.toString());
                refreshBranchHint();
                updateSubmitState();
            }
        });
    }

    /**
     * Branch choices belong to the selected bank, so without a bank the branch layout is disabled.
     * It is re-enabled only when the customer profile does not lock cheque details.
     */
    private void bindBranchDropdown() {
        if (selectedBank != null) {
            List<LookupItem> branches = selectedBank.getBranches();
            if (!isLockedByProfile()) {
                binding.stateLayout.setEnabled(true);
            }
            // The false argument keeps AutoCompleteTextView from filtering and opening its popup
            // while the text is restored.
            binding.stateDropdown.setText(selectedBranch != null ? selectedBranch.toString() : "", false);

            if (!branches.isEmpty() && getContext() != null) {

                binding.stateDropdown.setAdapter(new ArrayAdapter<>(getContext(),
                        R.layout.simple_dropdown_item_1line,
                        branches));
                binding.stateDropdown.setOnItemClickListener((parent, view, position, id) -> {
                    selectedBranch = (LookupItem) binding.stateDropdown.getAdapter().getItem(position);
                    onBranchChosen();
                });
            }

            // Typed text goes through setBranchFromText. A code found in the bank's branches
            // selects that item, an unknown code becomes a new LookupItem with the code as both
            // values, and empty text clears the selection.
            binding.stateDropdown.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    setBranchFromText(s.toString());
                    onBranchChosen();
                }
            });
        } else {
            binding.stateLayout.setEnabled(false);
        }
    }

    private void bindAccountDropdown() {
        // The account dropdown appears only when the customer has saved accounts. Picking one
        // clears the dropdown's own text and spreads bank, branch and account into the other
        // fields.
        if (!accounts.isEmpty() && getContext() != null) {
            binding.countryLayout.setVisibility(View.VISIBLE);
            binding.countryDropdown.setAdapter(new ArrayAdapter<>(getContext(),
                    R.layout.simple_dropdown_item_1line, accounts));
            binding.countryDropdown.setOnItemClickListener((parent, view, position, id) -> {
                binding.countryDropdown.setText("", false);
                onAccountSelected((CustomerBankAccount) parent.getItemAtPosition(position));
            });
        }
    }

    private void bindBankDropdown() {
        if (!useLookupLists) {
            binding.cityDropdown.setText(payment.getBankCode());
            binding.cityLayout.setEndIconVisible(false);
        } else if (getContext() != null) {
            // In lookup mode the bank field is not focusable, so a bank can only be chosen from
            // the list. The position indexes banks directly because the same list backs the
            // adapter.
            binding.cityDropdown.setFocusable(false);
            binding.cityDropdown.setText(selectedBank != null ? selectedBank.toString() : "", false);
            binding.cityDropdown.setAdapter(new ArrayAdapter<>(getContext(),
                    R.layout.simple_dropdown_item_1line, banks));
            binding.cityDropdown.setOnItemClickListener((parent, view, position, id) ->
                    onBankSelected(banks.get(position)));
        }
    }

    private void bindDateButtons() {
        updateDateText();
        // The date stays locked when the document is offline and bit 0 of fieldWidth is clear. For
        // example, with fieldWidth 2 offline the input is disabled, and with 3 the picker still
        // opens.
        if (sheetData.getDocument().isOfflineMode() && (AppSettings.getInstance().fieldWidth & 1) != 1) {
            binding.noteInput.setEnabled(false);
            return;
        }
        binding.noteLayout.setOnClickListener(v -> openDatePicker());
        binding.noteInput.setOnClickListener(v -> openDatePicker());
    }

    private void bindTextWatchers() {
        binding.phoneInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                fixLeadingDot(s);
                // Commas become dots and a leading dot gets a zero. For example, "1,5" becomes
                // "1.5", giving 1.5, and ",5" becomes ".5", then "0.5", giving 0.5. Empty text
                // stores 0.
                String amountText = binding.phoneInput.getText().toString().replace(",", ".");
                payment.setAmount(amountText.length() > 0
                        ? Double.parseDouble(amountText.startsWith(".") ? "0" + amountText : amountText)
                        : 0);
                refreshAmountHint();
                updateSubmitState();
            }
        });
        // Bank text changes are routed to onBranchTextChanged, which despite its name stores the
        // bank, not the branch.
        binding.cityDropdown.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                onBranchTextChanged();
            }
        });
        binding.emailInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                payment.setAccountCode(binding.emailInput.getText().toString().trim());
                refreshAccountHint();
                updateSubmitState();
            }
        });
        binding.zipInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                payment.setCheckNumber(binding.zipInput.getText().toString().trim());
                refreshChequeHint();
                updateSubmitState();
            }
        });

        // The Next key on the account field opens the date picker and consumes the action, unless
        // the dialog is read-only.
        binding.emailInput.setOnEditorActionListener((v, actionId, event) -> {
            if (!readOnly && actionId == EditorInfo.IME_ACTION_NEXT) {
                openDatePicker();
                return true;
            }
            return false;
        });
    }

    private void disableEditingIfSaved() {
        // Once a scan response exists, the scanned identity fields and the account dropdown are
        // disabled. Amount and date stay editable.
        if (payment.hasQueryResponse()) {
            binding.zipInput.setEnabled(false);
            binding.zipLayout.setEnabled(false);
            binding.cityDropdown.setEnabled(false);
            binding.cityLayout.setEnabled(false);
            binding.stateDropdown.setEnabled(false);
            binding.stateLayout.setEnabled(false);
            binding.emailInput.setEnabled(false);
            binding.emailLayout.setEnabled(false);
            binding.countryDropdown.setEnabled(false);
            binding.countryLayout.setEnabled(false);
        }
    }

    private boolean hasFieldErrors() {
        // A layout whose error display is on counts as a failure. countryLayout is not checked
        // because the account dropdown has no validation.
        return binding.phoneLayout.isErrorEnabled() ||
                binding.cityLayout.isErrorEnabled() ||
                binding.stateLayout.isErrorEnabled() ||
                binding.emailLayout.isErrorEnabled() ||
                binding.zipLayout.isErrorEnabled() ||
                binding.noteLayout.isErrorEnabled();
    }

    private void bindFocusListeners() {
        // One listener serves all five inputs and tells them apart by view id. Losing focus, or
        // having no listener set, reports nothing.
        View.OnFocusChangeListener focusChangeListener = (v, hasFocus) -> {
            if (fieldListener != null && hasFocus) {
                if (v.getId() == binding.phoneInput.getId()) {
                    fieldListener.onFieldFocused(ChequeField.Amount);
                }
                if (v.getId() == binding.zipInput.getId()) {
                    fieldListener.onFieldFocused(ChequeField.ChequeNumber);
                }
                if (v.getId() == binding.cityDropdown.getId()) {
                    fieldListener.onFieldFocused(ChequeField.BankNumber);
                }
                if (v.getId() == binding.stateDropdown.getId()) {
                    fieldListener.onFieldFocused(ChequeField.BranchNumber);
                }
                if (v.getId() == binding.emailInput.getId()) {
                    fieldListener.onFieldFocused(ChequeField.AccountNumber);
                }
            }
        };

        binding.phoneInput.setOnFocusChangeListener(focusChangeListener);
        binding.zipInput.setOnFocusChangeListener(focusChangeListener);
        binding.cityDropdown.setOnFocusChangeListener(focusChangeListener);
        binding.stateDropdown.setOnFocusChangeListener(focusChangeListener);
        binding.emailInput.setOnFocusChangeListener(focusChangeListener);
    }

    private boolean isLockedByProfile() {
        return sheetData.getDocument().customer.getDetails().isCheckDetailsReadOnlyInPayment;
    }

    private boolean isManualEntryAllowed() {
        return (AppSettings.getInstance().chequeEntryFlags & 1) == 1;
    }

    private boolean isPaymentLoaded() {
        // True only when the dialog opened with an existing payment that was already scanned
        // before opening and still holds its response.
        return hasLoadedPayment && payment.hasQueryResponse() && isPaymentScanned;
    }

    private void onBankSelected(BankNames bank) {
        // Picking the same bank again keeps the branch. A new bank clears the branch, rebinds the
        // branch dropdown to that bank's list and stores the bank name.
        if (selectedBank != bank) {
            selectedBank = bank;
            selectedBranch = null;
            bindBranchInput();
            onBranchTextChanged();
        }
    }

    private void onBranchChosen() {
        payment.setBranchCode(currentBranchName());
        refreshBranchHint();
        updateSubmitState();
    }

    private void onBranchTextChanged() {
        payment.setBankCode(currentBankName());
        refreshBankHint();
        updateSubmitState();
    }

    private void onAccountSelected(CustomerBankAccount account) {
        // The bank is resolved before the branch because restoreBranchText and bindBranchInput
        // need selectedBank. The account number is set last, and the emailInput watcher stores it.
        payment.setBankCode(account.getBank().getName());
        selectBankFromPayment();
        bindBankDropdown();
        payment.setBranchCode(account.getBranch().getCode());
        restoreBranchText();
        bindBranchInput();
        binding.emailInput.setText(account.getAccountNumber());
    }

    /**
     * Reloads the payment's lists and rebinds the views after the payment changed outside.
     */
    public void refresh() {
        refreshPaymentViews();
        bindAllViews();
        disableEditingIfSaved();
    }

    private void refreshPaymentViews() {
        // None of these steps touches the views, which lets onCreate call this before the layout
        // exists.
        loadChequeDate();
        loadBanks();
        restoreBranchText();
        loadAccounts();
    }

    private void restoreBranchText() {
        // Guards the precondition of setBranchFromText, which reads the selected bank's branches.
        if (useLookupLists && selectedBank != null) {
            String branchCode = payment.getBranchCode();
            if (branchCode != null && !branchCode.isEmpty()) {
                setBranchFromText(branchCode);
            }
        }
    }

    private void loadChequeDate() {
        chequeDate = AppUtils.parseDate8(payment.getDueDateText());
    }

    private void loadAccounts() {
        accounts = CustomerBankAccount.loadAccounts(sheetData.getDocument().customer.getId());
    }

    private void loadBanks() {
        // The payment's own bank code wins over the customer's default bank. In free-text mode the
        // list is not loaded at all.
        if (useLookupLists) {
            banks = BankNames.loadAll();
            if (!AppUtils.isEmpty3(payment.getBankCode())) {
                selectBankFromPayment();
            } else {
                selectBankFromSettings();
            }
        }
    }

    private void selectBankFromSettings() {
        // Uses the customer's default bank code. When findIndex finds it (anything but -1), the
        // bank is selected and its name is copied into the payment.
        final String bankCode = sheetData.getDocument().customer.getDetails().bankCode;
        if (!AppUtils.isEmpty3(bankCode)) {
            final int bankIndex = BankNames.findIndex(bankCode, banks);
            if (bankIndex != -1) {
                final BankNames bank = banks.get(bankIndex);
                selectedBank = bank;
                payment.setBankCode(bank.getName());
            }
        }
    }

    private void selectBankFromPayment() {
        final int bankIndex = BankNames.findIndex(payment.getBankCode(), banks);
        if (bankIndex != -1) {
            selectedBank = banks.get(bankIndex);
        }
    }

    private void disableIfLocked() {
        // A profile lock disables bank, branch and account. The matching refresh*Hint methods skip
        // those fields so no errors show on disabled inputs.
        if (isLockedByProfile()) {
            binding.cityLayout.setEnabled(false);
            binding.stateLayout.setEnabled(false);
            binding.emailLayout.setEnabled(false);
        }
    }

    private void applyInputFilters() {
        applyInputTypes();
        // When the limit is set, the length filter replaces any other filters on the cheque number
        // input.
        if (AppSettings.getInstance().checkCodeLimitLength > 0)
            binding.zipInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(AppSettings.getInstance().checkCodeLimitLength)});
    }

    private void applyInputTypes() {
        // Bit flags pick numeric keyboards: 1 for bank, 2 for branch and 4 for cheque number. For
        // example, a value of 5 makes bank and cheque number numeric.
        if (AppSettings.getInstance().checkFieldsNumInput != 0) {
            if ((AppSettings.getInstance().checkFieldsNumInput & 1) == 1) {
                binding.cityDropdown.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
            }
            if ((AppSettings.getInstance().checkFieldsNumInput & 2) == 2) {
                binding.stateDropdown.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
            }
            if ((AppSettings.getInstance().checkFieldsNumInput & 4) == 4) {
                binding.zipInput.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
            }
        }
    }

    public void onSaveClicked() {
        // Every hint is refreshed first so fields the user never touched are validated too. Only
        // an error-free payment is saved, after any temp picture that is no longer attached has
        // been deleted.
        refreshAllHints();
        if (updateSubmitState()) {
            deleteTempPicture();
            savePayment();
            dismiss();
        }
    }

    private void onConfirmCheckClicked() {
        // If the scan was made in this dialog and not loaded with the payment, the user is asked
        // before its transactions are cancelled. A successful cancel then closes the dialog;
        // otherwise the dialog just closes.
        if (payment.hasQueryResponse() && !isPaymentLoaded())
            showConfirmDialog(true);
        else
            dismiss();
    }

    private void onRemovePictureClicked() {
        // For a scanned cheque the image is removed by cancelling the scan transactions after
        // confirmation, and the dialog stays open. Otherwise only the flag and preview are
        // cleared, and the file stays until save.
        if (payment.hasQueryResponse()) {
            showConfirmDialog(false);
        } else {
            clearPicture();
        }
    }

    private void onScanCheckClicked() {
        // There are three modes: the manual-entry flag hands the payment to the sheet data, scan
        // mode 1 uses the external scanner, and the fallback uses the camera.
        if (isManualEntryAllowed()) {
            sheetData.addCheck(payment);
        } else if (isScanEnabled()) {
            // A second press after a scan cancels the existing scan transactions instead of
            // starting another scan.
            if (payment.hasQueryResponse()) {
                verifyCheckTransactions(false);
                return;
            }
            Intent intent = ExternalCheckActivity.createIntent(getContext(), sheetData.getDocument().customer.getId(), UserSession.getInstance().getEmployeeId());
            scanLauncher.launch(intent);
        } else {
            launchCameraIntent();
        }
    }

    private void refreshAllHints() {
        refreshAmountHint();
        refreshBankHint();
        refreshBranchHint();
        refreshAccountHint();
        refreshChequeHint();
        refreshReferenceHint();
        refreshRequiredHint();
    }

    private boolean updateSubmitState() {
        // The returned value lets onSaveClicked reuse this check as its save gate.
        boolean hasFieldErrors = hasFieldErrors();
        binding.divider.actionButton.setEnabled(!hasFieldErrors);
        return !hasFieldErrors;
    }

    private void refreshChequeHint() {
        // Shows the cheque-number error together with a duplicate error for the same document.
        showErrors(binding.zipLayout, payment.getCheckNumberError(getContext()), payment.getDuplicateError(getContext(), sheetData.getDocument()));
    }

    private void refreshRequiredHint() {
        // Runs only when saveFlags is positive, and checks this payment alone against the
        // document's allowance. This check and refreshReferenceHint both write to the date layout,
        // and in refreshAllHints this one runs last.
        if (AppSettings.getInstance().saveFlags > 0) {
            PaymentRules.ItemCheckResult allowedResult = sheetData.getDocument().calculator.checkAllowance(Collections.singletonList(payment));
            showErrors(binding.noteLayout, allowedResult.exceeded ? getString(R.string.PaymentHintRequired) : null);
        }
    }

    private void refreshReferenceHint() {
        showErrors(binding.noteLayout, payment.getDueDateError(getContext()));
    }

    private void refreshBranchHint() {
        // Skipped under a profile lock, when the branch field is disabled.
        if (!isLockedByProfile()) {
            showErrors(binding.stateLayout, payment.getBranchBlockError(getContext()));
        }
    }

    private void refreshBankHint() {
        if (!isLockedByProfile()) {
            showErrors(binding.cityLayout, payment.getBankBlockError(getContext()));
        }
    }

    private void refreshAccountHint() {
        if (!isLockedByProfile()) {
            showErrors(binding.emailLayout, payment.getAccountCodeError(getContext()));
        }
    }

    private void refreshAmountHint() {
        // Combines the amount's own error with a document-level warning for it.
        showErrors(binding.phoneLayout, payment.getAmountError(getContext()), payment.getWarning(getContext(), sheetData.getDocument()));
    }

    private void savePayment() {
        sheetData.onPaymentSaved(payment);
    }

    private void savePaymentDate() {
        String paymentDate = AppUtils.formatDateCompact(chequeDate);
        payment.setDueDateText(paymentDate);
    }

    private void openDatePicker() {
        MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
        builder.setTheme(R.style.MaterialCalendarTheme);
        // When no date is set, the picker opens on today.
        Date chequeDate = this.chequeDate != null ? this.chequeDate : new Date();
        // The picker works in UTC, so the selection is shifted by the local offset both ways.
        builder.setSelection(chequeDate.getTime() + TimeZone.getDefault().getOffset(chequeDate.getTime()));
        final MaterialDatePicker<Long> datePicker = builder.build();
        datePicker.addOnPositiveButtonClickListener(selection
                -> {
            // Converts back using the raw offset, which leaves out daylight saving. For example,
            // in a UTC+2 zone local midnight is 22:00 UTC of the day before, and adding two hours
            // moves it to 00:00 UTC of the same day, so the picker highlights the intended day.
            setChequeDate(new Date(selection - TimeZone.getDefault().getRawOffset()));
            updateSubmitState();
            // After a date is picked, focus and the keyboard move to the amount, but only if that
            // input is visible and enabled.
            if (binding.phoneInput.getVisibility() == View.VISIBLE && binding.phoneInput.isEnabled()) {
                binding.phoneInput.requestFocus();
                AppUtils.showKeyboard(getContext(), binding.phoneInput);
            }
        });

        datePicker.show(getParentFragmentManager(), "");
        // The date field is reported as focused when the picker opens, since the input itself
        // never takes focus.
        if (fieldListener != null) {
            fieldListener.onFieldFocused(ChequeField.ChequeDate);
        }
    }

    private void setChequeDate(Date chequeDate) {
        // Keeps the field, the shown text and the payment's compact date string in step, then
        // rechecks both date-related hints.
        this.chequeDate = chequeDate;
        updateDateText();
        savePaymentDate();
        refreshReferenceHint();
        refreshRequiredHint();
    }

    private void applyScanResponse(CheckExternalScanManager.ChequeQueryResponse queryResponse) {
        payment.setQueryResponse(queryResponse);
        // An amount the parser cannot read is stored as 0 rather than aborting the scan result.
        try {
            payment.setAmount(Double.parseDouble(queryResponse.getAmount()));
        } catch (Exception e) {
            queryResponse.getAmount();
            payment.setAmount(0);
        }
        payment.setCheckNumber(queryResponse.getCheckNumber());
        payment.setBankCode(queryResponse.getBank());
        payment.setBranchCode(queryResponse.getBranch());
        payment.setAccountCode(queryResponse.getAccount());
        payment.setDueDate(queryResponse.getCheckDateAsDate());

        // The views are reloaded and rebound from the updated payment, the scanned fields are
        // locked, and the cheque image is then requested.
        refreshPaymentViews();
        bindAllViews();
        disableEditingIfSaved();
        sendScanImage();
    }

    private void showConfirmDialog(boolean confirmCheck) {
        if (getContext() != null) {
            // confirmCheck passes through to verifyCheckTransactions. When it is true, a
            // successful cancel also closes the dialog.
            new MaterialAlertDialogBuilder(getContext())
                    .setMessage(R.string.confirm_cancel_message)
                    .setPositiveButton(R.string.keyboard_done_button_label, (dialog, which) ->
                            verifyCheckTransactions(confirmCheck))
                    .setNegativeButton(R.string.keyboard_cancel_button_label, (dialog, which) -> dialog.dismiss())
                    .show();
        }
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public boolean isScanEnabled() {
        return AppSettings.getInstance().chequeScanMode == 1;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    private void setPayment(@Nullable CheckPayment payment) {
        // A null payment is replaced by a default one and leaves hasLoadedPayment false. A given
        // payment sets that flag and snapshots whether it was already scanned.
        this.payment = payment;
        if (payment == null) {
            this.payment = createEmptyPayment();
        } else {
            hasLoadedPayment = true;
            isPaymentScanned = payment.hasQueryResponse();
        }
        refreshPaymentViews();
    }

    private CheckPayment createEmptyPayment() {
        final CheckPayment payment = new CheckPayment(0);
        // A new payment takes the document's next index, the outstanding debt as its amount, the
        // default date and the customer's details.
        payment.setIndex(sheetData.getDocument().nextPaymentIndex());
        payment.setAmount(getDebt());
        payment.setDueDateText(defaultPaymentDate());
        payment.loadFromCustomer(sheetData.getDocument().customer);

        return payment;
    }

    private String defaultPaymentDate() {
        // Bit 0 of emptyDateFlags leaves new payments without a date. Otherwise the calculator's
        // payment date, or today, is used.
        if ((AppSettings.getInstance().emptyDateFlags & 1) == 1) return "";
        final Date date = sheetData.getDocument().calculator.getPaymentDateOrToday();
        return AppUtils.formatDateCompact(date);
    }

    private void updateDateText() {
        binding.noteInput.setText(chequeDate != null ? sheetData.getDateFormat().format(chequeDate) : "");
    }

    private void showPicture() {
        // The preview replaces the scan section. The remove button is hidden for a payment that
        // was scanned before the dialog opened.
        binding.group.setVisibility(View.GONE);
        binding.infoIcon.setVisibility(View.VISIBLE);
        if (isPaymentLoaded()) {
            binding.submitButton.setVisibility(View.GONE);
        } else {
            binding.submitButton.setVisibility(View.VISIBLE);
        }
    }

    private void hidePicture() {
        binding.group.setVisibility(View.VISIBLE);
        binding.infoIcon.setVisibility(View.GONE);
        binding.submitButton.setVisibility(View.GONE);
    }

    private void showPicturePreview() {
        // A successful load marks the payment as having a picture. A missing file hides the
        // preview and shows a toast.
        if (loadPreviewImage(imagePath())) {
            payment.setHasPicture(true);
            showPicture();
        } else {
            hidePicture();
            Toast.makeText(getContext(), "Error. Can't load picture", Toast.LENGTH_LONG).show();
        }
    }

    private boolean loadPreviewImage(String imagePath) {
        if (new File(imagePath).exists()) {
            Bitmap bitmap = AppUtils.loadThumbnail(imagePath);
            binding.infoIcon.setImageBitmap(bitmap);
            return true;
        }
        return false;
    }

    private void sendScanImage() {
        // The image is requested under the same tempCheck name that imagePath uses. A failure
        // leaves the dialog unchanged, and on success the returned string is ignored and the
        // preview reloads from imagePath.
        String fileName = tempImageName(this.payment);
        CheckExternalScanManager.ChequeTransactionIDS transactionIDS = payment.getTransactionIds();

        CheckExternalScanManager.sendCheckImageRequest(getContext(), transactionIDS, fileName,
                new CheckExternalScanManager.CancelCallback() {
                    @Override
                    public void onFailed() {
                        //no need to handle here
                    }

                    @Override
                    public void onSuccess(Object data) {
                        handleResult((String) data);
                    }

                    private void handleResult(String resultData) {
                        showPicturePreview();
                    }
                });
    }

    private void deleteTempPicture() {
        // Only a file no longer attached to the payment is deleted, so a kept picture survives the
        // save.
        if (!payment.hasPicture()) {
            File temporaryFile = new File(imagePath());
            if (temporaryFile.exists())
                temporaryFile.delete();
        }
    }

    private void verifyCheckTransactions(boolean confirmCheck) {
        // Does nothing without a scan response. A successful cancel clears the picture and the
        // response, and closes the dialog when confirmCheck is true.
        if (payment.hasQueryResponse()) {
            CheckExternalScanManager.ChequeTransactionIDS transactionIDS = payment.getTransactionIds();
            CheckExternalScanManager.sendCheckCancelRequest(getContext(), transactionIDS, new CheckExternalScanManager.CancelCallback() {
                @Override
                public void onFailed() {
                    //no need to handle here
                }

                @Override
                public void onSuccess(Object data) {
                    handleResult((Boolean) data);
                }

                private void handleResult(boolean success) {
                    if (success) {
                        clearPicture();
                        payment.setQueryResponse(null);
                        if (confirmCheck) {
                            dismiss();
                        }
                    }
                }
            });
        }
    }

    private String currentBankName() {
        // In lookup mode this returns null when no bank is selected. In free-text mode it returns
        // the trimmed text.
        if (useLookupLists) {
            return selectedBank != null ? selectedBank.getName() : null;
        } else {
            return binding.cityDropdown.getText().toString().trim();
        }
    }

    public String currentBranchName() {
        if (useLookupLists) {
            return selectedBranch != null ? selectedBranch.getCode() : null;
        } else {
            return binding.stateDropdown.getText().toString().trim();
        }
    }

    private void setBranchFromText(String branchCode) {
        // Requires selectedBank to be non-null whenever branchCode is non-empty.
        if (branchCode != null && !branchCode.isEmpty()) {
            selectedBranch = LookupItem.findByCode(branchCode, selectedBank.getBranches());
            if (selectedBranch == null) {
                selectedBranch = new LookupItem(branchCode, branchCode);
            }
        } else {
            selectedBranch = null;
        }
    }

    private static String tempImageName(BaseValue payment) {
        // For example, a payment with index 3 gives "tempCheck_3.jpg".
        return "tempCheck_" + payment.getIndex() + ".jpg";
    }

    public String imagePath() {
        return buildTempImagePath(payment);
    }

    public static String buildTempImagePath(BaseValue payment){
        // Static so code holding only a payment can find its temporary image in the temporary
        // folder.
        return AppStoragePaths.temporaryFolder() + tempImageName(payment);
    }

    private void clearPicture() {
        payment.setHasPicture(false);
        hidePicture();
    }

    private void launchCameraIntent() {
        Activity activity = getActivity();
        // Nothing happens when the fragment is detached. If no app can handle the capture intent,
        // a toast is shown and an error is logged.
        if (activity == null) return;
        Intent captureIntentFromPath = new CameraIntent().createCaptureIntentFromPath(imagePath());
        if (captureIntentFromPath.resolveActivity(activity.getPackageManager()) != null) {
            startActivityForResult(captureIntentFromPath, CAMERA_CAPTURE);
        } else {
            Toast.makeText(getContext(), R.string.payment_capture_error_toast, Toast.LENGTH_LONG).show();
            Log.e("PaymentDialogFragment", "Cannot open camera");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful camera capture refreshes the preview, and other request codes go to
        // the parent.
        if (requestCode == CAMERA_CAPTURE) {
            if (resultCode == Activity.RESULT_OK) {
                showPicturePreview();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Passing null stops all focus notifications.
     */
    public void setFieldListener(ChequeFieldListener  fieldListener){
        this.fieldListener = fieldListener;
    }

}
