/*
 * Edits one credit payment in a non-cancelable sheet with three inputs: amount, due date and card
 * code. onCreate restores a cloned payment from the arguments or builds a new one from the current
 * document, and onCreateView fills the inputs before binding the watchers, so that filling them
 * does not trigger updates. Each edit updates the payment, reruns that input's validation through
 * showErrors, and recomputes whether Save is enabled from the error flags on the three layouts.
 * Save hands the payment to sheetData.onPaymentSaved and closes the sheet. When due-date grouping
 * is on, a list of the document's due groups lets each group's date be overridden in the
 * document's dueDates map.
 */
package app.payment;

import app.helpers.NumberFormatter;

import app.ui.binding.RecyclerFormBinding;

import app.ui.binding.TwoTextItemBinding;

import app.callbacks.SimpleTextWatcher;

import app.helpers.BarcodeScannerDialogs;

import com.jalvavio.android.R;
import org.apache.commons.lang3.SerializationUtils;

import org.apache.commons.lang3.time.DateUtils;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.CreditPayment;
import com.jalvavio.BL.DueItem;
import com.jalvavio.Utilities.AppUtils;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.MaterialDatePicker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class PaymentCreditFragment extends NumberInputSheet {

    private RecyclerFormBinding binding;
    /**
     * The object being edited; every watcher writes into it, and only saveCredit passes it on.
     */
    private CreditPayment payment;
    /**
     * Restored from the arguments and used only when createPayment builds a new payment.
     */
    private int fragmentType;

    // ===== Model -> UI =====
    private void refreshAll() {
        // Reruns all three validations, so each layout's error flag reflects the current payment
        // before hasInputErrors reads it.
        refreshAmounts();
        refreshTotals();
        refreshLabels();
    }

    private void refreshAmounts() {
        // The amount layout gets the amount validation result and also a warning computed against
        // the current document.
        showErrors(binding.firstLayout,
                payment.validateAmount(getContext()),
                payment.getWarning(getContext(), sheetData.getDocument()));
    }

    private void refreshTotals() {
        showErrors(binding.secondLayout, payment.validateDueDate(getContext()));
    }

    private void refreshLabels() {
        // The customer's stored card number, trimmed, is passed to validateCardCode, whose result
        // is shown beside the required-code check.
        String defaultNote = sheetData.getDocument().customer.getDetails().creditCardNumber.trim();
        String noteMatchError = payment.validateCardCode(getContext(), defaultNote);
        showErrors(binding.thirdLayout, payment.validateCardCodeRequired(getContext()), noteMatchError);
    }


    /**
     * The payment and type go into the arguments under the keys onCreate reads back. A null payment
     * makes onCreate build a new one with createPayment.
     */
    public static PaymentCreditFragment newInstance(CreditPayment payment, int type) {
        Bundle args = new Bundle();
        // The payment is copied by serialization, so edits in this sheet do not change the
        // caller's object; a null payment stays null.
        args.putSerializable("PAYMENT_EXTRA", SerializationUtils.clone(payment));
        args.putInt("CREDIT_FRAGMENT_TYPE_EXTRA", type);
        PaymentCreditFragment f = new PaymentCreditFragment();
        f.setArguments(args);
        return f;
    }

    private CreditPayment createPayment(int fragmentType) {
        // Placeholder values are overwritten right away: the index comes from the document, the
        // amount from getDebt and the due date from the document's calculator.
        CreditPayment payment = new CreditPayment(0.0, new Date(), "");
        payment.setIndex(sheetData.getDocument().nextPaymentIndex());
        payment.setAmount(getDebt());
        payment.setDueDate(sheetData.getDocument().calculator.getDueDate());
        payment.setPaymentType(fragmentType);
        applyDebugValue(payment);
        return payment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps do not close the sheet; only the save and close buttons
        // do.
        setCancelable(false);

        Bundle args = getArguments();
        // The arguments must have been set, as newInstance does, because getArguments is not
        // null-checked.
        payment = (CreditPayment) args.getSerializable("PAYMENT_EXTRA");
        fragmentType = args.getInt("CREDIT_FRAGMENT_TYPE_EXTRA");
        if (payment == null) {
            payment = createPayment(fragmentType);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RecyclerFormBinding.inflate(getLayoutInflater());

        // Bind base panel from model
        binding.itemBinding.captionText.setText(payment.getDisplayName(binding.getRoot().getContext()));
        binding.firstInput.setFilters(new InputFilter[]{ getAmountFilter() });
        // The amount is set before bindTextWatchers runs, so this initial text does not reach the
        // amount watcher.
        binding.firstInput.setText(payment.formatAmount(getAmountFormat()));
        // A locked sheet still shows the amount but does not allow it to be edited.
        binding.firstInput.setEnabled(!isLocked());
        binding.thirdInput.setText(payment.getCardCode());

        bindInputListeners();
        bindButtons();
        bindTextWatchers();

        setupDueList();

        // Optionally prefill an empty note with the receipt's default
        if (((AppSettings.getInstance().bottomIndent & 2) == 2) && AppUtils.isNullOrEmpty(payment.getCardCode())) {
            // Runs after the watchers are bound, so the prefill goes through the card code watcher
            // and is written into the payment. It applies only when the 2 bit of bottomIndent is
            // set and the payment has no card code.
            binding.thirdInput.setText(sheetData.getDocument().customer.getDetails().creditCardNumber);
        }
        return binding.getRoot();
    }

    private void setupDueList() {
        // The list appears only with due dates enabled, grouping by date and at least one group;
        // otherwise the group view keeps the visibility it was inflated with.
        if (AppSettings.getInstance().dueDatesEnabled &&
                AppSettings.getInstance().groupingMode == AppSettings.GroupingMode.ByDate) {
            List<DueItem> dues = sheetData.getDocument().invoiceList.getGroups();
            if (dues.size() > 0) {
                binding.group.setVisibility(View.VISIBLE);
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                PaymentDateAdapter adapter = new PaymentDateAdapter(dues);
                binding.recyclerView.setAdapter(adapter);
            }
        }
    }

    // ===== Listeners =====
    private void bindInputListeners() {
        // Shows the current due date, or an empty field when none is set, before any picker is
        // opened.
        updateDateText();
        // The layout and the input both open the picker, so a tap anywhere on the date field opens
        // it.
        binding.secondLayout.setOnClickListener(v -> showDatePicker());
        binding.secondInput.setOnClickListener(v -> showDatePicker());
    }

    private void bindButtons() {
        binding.itemBinding.actionButton.setOnClickListener(v -> onSaveClicked());
        // Closing discards the edits; the payment is passed on only through Save.
        binding.itemBinding.iconButton.setOnClickListener(v -> dismiss());
    }

    private boolean hasInputErrors() {
        // Reads the error flags left on the three layouts by the last showErrors calls; nothing is
        // recalculated here.
        return binding.firstLayout.isErrorEnabled()
                || binding.secondLayout.isErrorEnabled()
                || binding.thirdLayout.isErrorEnabled();
    }

    /**
     * Errors are recomputed before the check so Save never acts on a stale button state. dismiss runs
     * only after the payment was added.
     */
    private void onSaveClicked() {
        refreshAll();
        if (updateSaveEnabled()) {
            saveCredit();
            dismiss();
        }
    }

    private void showNoteDialog() {
        BarcodeScannerDialogs.showFromFragment(this, code -> {
            binding.thirdInput.setText(code);
            return true;
        });
    }

    private void showDatePicker() {
        MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
        builder.setTheme(R.style.MaterialCalendarTheme);
        // With no due date yet, the picker opens on today's date.
        Date date = payment.getDueDate() != null ? payment.getDueDate() : new Date();
        // The picker works in UTC, so shift by the local offset both ways
        builder.setSelection(date.getTime() + TimeZone.getDefault().getOffset(date.getTime()));

        MaterialDatePicker<Long> datePicker = builder.build();

        datePicker.addOnPositiveButtonClickListener(selection -> {
            Date dueDate = new Date(selection - TimeZone.getDefault().getRawOffset());
            // The new date is validated and the Save button updated right after the text is
            // refreshed.
            payment.setDueDate(dueDate);
            updateDateText();
            refreshTotals();
            updateSaveEnabled();
        });
        datePicker.show(getParentFragmentManager(), "");
    }

    // ===== Text Watchers =====
    private void bindTextWatchers() {
        binding.firstInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                fixLeadingDot(s);
                // A comma is accepted as the decimal separator, and a leading dot gets a zero:
                // ",5" becomes ".5", then "0.5", so the amount is 0.5. An empty field sets the
                // amount to 0.
                String amountText = binding.firstInput.getText().toString().replace(",", ".");
                payment.setAmount(amountText.length() > 0 ?
                        Double.parseDouble(amountText.startsWith(".") ? "0" + amountText : amountText) :
                        0d);
                refreshAmounts();
                updateSaveEnabled();
            }
        });

        binding.thirdInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Every keystroke is copied into the payment before the card code checks run
                // again.
                payment.setCardCode(s.toString());
                refreshLabels();
                updateSaveEnabled();
            }
        });

        // Tapping the image opens the barcode scanner; a scanned code replaces the card code text
        // and so goes through the watcher above.
        binding.imageView.setOnClickListener(v -> showNoteDialog());
    }

    // ===== UI Update Helpers =====
    private void updateDateText() {
        binding.secondInput.setText(payment.getDueDate() != null ? sheetData.getDateFormat().format(payment.getDueDate()) : "");
    }

    private boolean updateSaveEnabled() {
        // The return value lets onSaveClicked act on the same result that sets the button's state.
        boolean hasErrors = hasInputErrors();
        binding.itemBinding.actionButton.setEnabled(!hasErrors);
        return !hasErrors;
    }

    private void saveCredit() {
        // The sheet passes the payment to the shared sheet data; onSaveClicked dismisses only
        // after this call returns.
        sheetData.onPaymentSaved(payment);
    }

    public static class PaymentDateViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the row's binding so bindItem can set both texts and the click listener.
         */
        protected TwoTextItemBinding binding;

        public PaymentDateViewHolder(TwoTextItemBinding b) {
            super(b.getRoot());
            binding = b;
        }
    }

    public class PaymentDateAdapter extends RecyclerView.Adapter<PaymentDateViewHolder> {
        /**
         * One formatter is used both for row text and for the values stored in dueDates, so those
         * values share one pattern.
         */
        private final SimpleDateFormat sdf = new SimpleDateFormat(AppUtils.fullDatePattern(), Locale.ENGLISH);
        /**
         * The document's due groups as given, with no copy made; the adapter only reads them and
         * never changes the items.
         */
        private final List<DueItem> items;

        public PaymentDateAdapter(List<DueItem> items) {
            this.items = items;
        }

        @Override
        public PaymentDateViewHolder onCreateViewHolder(ViewGroup parent, int view) {
            TwoTextItemBinding inflate = TwoTextItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new PaymentDateViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(PaymentDateViewHolder holder, int pos) {
            bindItem(holder, pos);
        }

        public void bindItem(PaymentDateViewHolder holder, int pos) {
            DueItem item = items.get(pos);
            // Each row shows the group's date and its total amount.
            holder.binding.secondText.setText(sdf.format(item.getDate()));
            holder.binding.firstText.setText(NumberFormatter.formatAmount(item.getTotalAmount()));

            holder.binding.getRoot().setOnClickListener(v -> {
                MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
                builder.setTheme(R.style.MaterialCalendarTheme);
                // The picker opens on the group's original date, not on any override stored
                // earlier.
                builder.setSelection(item.getDate().getTime() + TimeZone.getDefault().getOffset(item.getDate().getTime()));

                MaterialDatePicker<Long> datePicker = builder.build();

                datePicker.addOnPositiveButtonClickListener(selection -> {
                    Date dueDate = new Date(selection - TimeZone.getDefault().getRawOffset());
                    final String dueDateAsString = sdf.format(dueDate);
                    // The row shows the picked date even when it matches the original, so the text
                    // and the map stay in agreement.
                    holder.binding.secondText.setText(dueDateAsString);
                    // Remember only dates that differ from the original due date
                    if (!DateUtils.isSameDay(dueDate, item.getDate())) {
                        // The map is created on first use. Keys are the original date in the full
                        // pattern, so a second pick for the same item overwrites its entry.
                        // Picking the original day again removes an earlier entry.
                        if(sheetData.getDocument().dueDates == null) sheetData.getDocument().dueDates = new HashMap<>();
                        sheetData.getDocument().dueDates.put(com.jalvavio.Utilities.DateUtils.DateFormatter.formatWithPattern(item.getDate(), AppUtils.fullDatePattern()), dueDateAsString);
                    } else if (sheetData.getDocument().dueDates != null) {
                        sheetData.getDocument().dueDates.remove(com.jalvavio.Utilities.DateUtils.DateFormatter.formatWithPattern(item.getDate(), AppUtils.fullDatePattern()));
                    }
                });

                datePicker.show(getParentFragmentManager(), "");
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
