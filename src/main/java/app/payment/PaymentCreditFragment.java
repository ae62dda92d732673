package app.payment;

import app.helpers.NumberFormatter;

import app.ui.binding.RecyclerFormBinding;

import app.ui.binding.TwoTextItemBinding;

import app.callbacks.SimpleTextWatcher;

import app.helpers.BarcodeScannerDialogs;

import app.serialization.PaymentArgs;

import org.apache.commons.lang3.time.DateUtils;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.CreditPayment;
import com.jalvavio.BL.DueItem;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateHelper;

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

/**
 * Sheet for one credit payment: amount, due date and note, plus an optional editable list of the
 * receipt's due dates. Saving adds the payment to sheetData.
 */
public class PaymentCreditFragment extends NumberInputSheet {

    private RecyclerFormBinding binding;
    private CreditPayment payment;
    private int fragmentType;

    // ===== Model -> UI =====
    private void refreshAll() {
        refreshAmounts();
        refreshTotals();
        refreshLabels();
    }

    private void refreshAmounts() {
        showErrors(binding.firstLayout,
                payment.getAmountError(getContext()),
                payment.getBalanceError(getContext(), sheetData.getReceipt()));
    }

    private void refreshTotals() {
        showErrors(binding.secondLayout, payment.getDueDateError(getContext()));
    }

    private void refreshLabels() {
        // The default note is trimmed for the match check but prefilled untrimmed in onCreateView.
        String defaultNote = sheetData.getReceipt().header.customer.defaultNote.trim();
        String noteMatchError = payment.getNoteMatchError(getContext(), defaultNote);
        showErrors(binding.thirdLayout, payment.getNoteError(getContext()), noteMatchError);
    }


    /**
     * The payment and type go into the arguments under the keys onCreate reads back. A null payment
     * makes onCreate build a new one with createPayment.
     */
    public static PaymentCreditFragment newInstance(CreditPayment payment, int type) {
        Bundle args = new Bundle();
        args.putSerializable("PAYMENT_EXTRA", PaymentArgs.copy(payment));
        args.putInt("CREDIT_FRAGMENT_TYPE_EXTRA", type);
        PaymentCreditFragment f = new PaymentCreditFragment();
        f.setArguments(args);
        return f;
    }

    /**
     * Starts from amount 0, now and an empty note, then takes the receipt's document id, the
     * default amount and the due date from its payment terms. initPayment runs last so it sees
     * these values.
     */
    private CreditPayment createPayment(int fragmentType) {
        CreditPayment payment = new CreditPayment(0.0, new Date(), "");
        payment.setDocumentId(sheetData.getReceipt().getDocumentId());
        payment.setAmount(getDefaultAmount());
        payment.setDueDate(sheetData.getReceipt().paymentTerms.getDueDate());
        payment.setCreditType(fragmentType);
        initPayment(payment);
        return payment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);

        Bundle args = getArguments();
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
        binding.itemBinding.titleText.setText(payment.getTitle(binding.getRoot().getContext()));
        // Input filters also apply to setText, so setting the filter first makes the starting
        // amount pass the same filter as typed input.
        binding.firstInput.setFilters(new InputFilter[]{ getAmountFilter() });
        binding.firstInput.setText(payment.formatAmount(getAmountFormat()));
        binding.firstInput.setEnabled(!isLocked());
        binding.thirdInput.setText(payment.getNote());

        // Watchers are bound after the starting texts, so those don't fire them. The default-note
        // prefill below comes later and does fire, updating the payment's note and its checks.
        bindInputListeners();
        bindButtons();
        bindTextWatchers();

        setupDueList();

        // Optionally prefill an empty note with the receipt's default
        if (((AppSettings.getInstance().bottomIndent & 2) == 2) && AppUtils.isNullOrEmpty(payment.getNote())) {
            binding.thirdInput.setText(sheetData.getReceipt().header.customer.defaultNote);
        }
        return binding.getRoot();
    }

    /**
     * The list only appears when due dates are enabled, the mode is ByDate and the receipt has at
     * least one due item. Otherwise the group keeps the visibility the layout gives it.
     */
    private void setupDueList() {
        if (AppSettings.getInstance().dueDatesEnabled &&
                AppSettings.getInstance().groupingMode == AppSettings.GroupingMode.ByDate) {
            List<DueItem> dues = sheetData.getReceipt().dues.getItems();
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
        updateDateText();
        binding.secondLayout.setOnClickListener(v -> showDatePicker());
        binding.secondInput.setOnClickListener(v -> showDatePicker());
    }

    private void bindButtons() {
        binding.itemBinding.saveButton.setOnClickListener(v -> onSaveClicked());
        binding.itemBinding.cancelButton.setOnClickListener(v -> dismiss());
    }

    private boolean hasInputErrors() {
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
        builder.setTheme(2131886427);
        // Falls back to now when the payment has no selected date.
        Date date = payment.getSelectedDate() != null ? payment.getSelectedDate() : new Date();
        // The picker works in UTC, so shift by the local offset both ways
        builder.setSelection(date.getTime() + TimeZone.getDefault().getRawOffset());

        MaterialDatePicker<Long> datePicker = builder.build();

        datePicker.addOnPositiveButtonClickListener(selection -> {
            // Undoes the shift above. For a raw offset of +2 hours, 7,200,000 ms is added before
            // showing and subtracted here. getRawOffset leaves out daylight saving time.
            Date dueDate = new Date(selection - TimeZone.getDefault().getRawOffset());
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
                // fixLeadingDot runs before the parse. A comma counts as the decimal separator, so
                // "12,5" is stored as 12.5, and an empty field stores 0.
                fixLeadingDot(s);
                payment.setAmount(binding.firstInput.length() > 0 ?
                        Double.parseDouble(binding.firstInput.getText().toString().replace(",", ".")) :
                        0d);
                refreshAmounts();
                updateSaveEnabled();
            }
        });

        binding.thirdInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                payment.setNote(s.toString());
                refreshLabels();
                updateSaveEnabled();
            }
        });

        binding.imageView.setOnClickListener(v -> showNoteDialog());
    }

    // ===== UI Update Helpers =====
    private void updateDateText() {
        binding.secondInput.setText(payment.getDueDate() != null ? sheetData.getDateFormat().format(payment.getDueDate()) : "");
    }

    /**
     * Enables Save from the current error states and returns true when there are none. Callers
     * refresh the relevant checks first.
     */
    private boolean updateSaveEnabled() {
        boolean hasErrors = hasInputErrors();
        binding.itemBinding.saveButton.setEnabled(!hasErrors);
        return !hasErrors;
    }

    private void saveCredit() {
        sheetData.onPaymentSaved(payment);
    }

    public static class PaymentDateViewHolder extends RecyclerView.ViewHolder {
        protected TwoTextItemBinding binding;

        public PaymentDateViewHolder(TwoTextItemBinding b) {
            super(b.getRoot());
            binding = b;
        }
    }

    public class PaymentDateAdapter extends RecyclerView.Adapter<PaymentDateViewHolder> {
        /**
         * One English-locale formatter per adapter, used both for row text and for override
         * values.
         */
        private final SimpleDateFormat sdf = new SimpleDateFormat(AppUtils.fullDatePattern(), Locale.ENGLISH);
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

        /**
         * Picking a date changes only the row text and the receipt's override map; the DueItem
         * keeps its date.
         */
        public void bindItem(PaymentDateViewHolder holder, int pos) {
            DueItem item = items.get(pos);
            holder.binding.secondText.setText(sdf.format(item.getDate()));
            holder.binding.firstText.setText(NumberFormatter.formatAmount(item.getAmount()));

            holder.binding.getRoot().setOnClickListener(v -> {
                MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
                builder.setTheme(2131886427);
                builder.setSelection(item.getDate().getTime());

                MaterialDatePicker<Long> datePicker = builder.build();

                datePicker.addOnPositiveButtonClickListener(selection -> {
                    Date dueDate = new Date(selection);
                    final String dueDateAsString = sdf.format(dueDate);
                    holder.binding.secondText.setText(dueDateAsString);
                    // Remember only dates that differ from the original due date
                    if (!DateUtils.isSameDay(dueDate, item.getDate())) {
                        // The map is created on first use. Keys are the original date in the full
                        // pattern, so a second pick for the same item overwrites its entry.
                        // Picking the original day again leaves an earlier entry in place.
                        if(sheetData.getReceipt().dueDateOverrides == null) sheetData.getReceipt().dueDateOverrides = new HashMap<>();
                        sheetData.getReceipt().dueDateOverrides.put(DateHelper.DateFormatter.format(item.getDate(), AppUtils.fullDatePattern()), dueDateAsString);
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
