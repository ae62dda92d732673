/*
 * Binds one receipt of a due-item group to a card view with a check box, a reference line,
 * amounts, dates and four buttons, and handles taps on them. Subclasses supply the lock state, the
 * amount to relate, the group-level checked state, the pay action and an onBind hook. Each change
 * made through the card, whether a tap or a saved reference, is followed by onBind so the subclass
 * can refresh its state. bindCard runs first for each receipt, since it sets the labels and the
 * click listeners.
 */
package com.jalvavio.BL;

import app.adapters.SectionCardAdapter;
import app.ui.binding.ButtonCardBinding;
import app.ui.binding.EditTextBinding;
import app.helpers.NumberFormatter;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.jalvavio.Utilities.AppUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.android.AccountsReceivableActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.ViewInvoiceDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public abstract class InvoiceCardBinder extends SectionCardAdapter.BaseCardChildHolder {

    /**
     * Shared by all instances; dates use the app's short pattern in the English locale.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(AppUtils.shortDatePattern(), Locale.ENGLISH);
    private final Context context;
    private final ButtonCardBinding binding;
    private final boolean editable;

    /**
     * In read-only mode the edit button, the pay button and the related-amount label are hidden.
     * The pay button is also hidden whenever bit value 2 is set in relatedPaymentOptions, as with
     * 3 or 6 but not 4.
     */
    public InvoiceCardBinder(Context context, ButtonCardBinding binding, boolean editable) {
        super(context, binding.getRoot());
        this.binding = binding;
        this.context = context;
        this.editable = editable;

        if (!editable) {
            binding.firstButton.setVisibility(View.GONE);
            binding.secondButton.setVisibility(View.GONE);
            binding.sixthLabel.setVisibility(View.GONE);
        }

        if ((AppSettings.getInstance().relatedPaymentOptions & 2) == 2) {
            binding.secondButton.setVisibility(View.GONE);
        }
    }

    /**
     * In editable mode a tap toggles the receipt through applyRelatedAmount with the subclass's
     * amount, then redraws the check box, reference, edit button and pay button. The lock dialog
     * shows only when the holder is not locked, the receipt is unchecked with a negative amount,
     * and isChecked is true. The toggle still goes ahead after the dialog. Read-only cards just
     * flip the checked flag.
     */
    private void onCardClick(DueItem group, Receipt receipt) {
        if (editable) {
            if (!isLocked()) {
                if (!receipt.isChecked() && receipt.getAmount() < 0 && isChecked()) {
                    showLockedMessage();
                }
            }
            receipt.applyRelatedAmount(!receipt.isChecked(), getAmount());
            bindCheckBox(receipt);
            bindReference(group, receipt);
            bindEditButton(group, receipt);
            bindPayButton(receipt);
        } else {
            receipt.setChecked(!receipt.isChecked());
            bindCheckBox(receipt);
        }
        onBind(group, receipt);
    }

    protected abstract boolean isLocked();

    protected abstract void onPayClick(Receipt receipt);

    /**
     * The pay button works only for a checked receipt; the label shows the receipt's related
     * amount.
     */
    private void bindPayButton(Receipt receipt) {
        binding.secondButton.setEnabled(receipt.isChecked());
        binding.sixthLabel.setText(NumberFormatter.formatAmount(receipt.getRelatedAmount()));
        binding.secondButton.setOnClickListener(
                v -> this.onPayClick(receipt));
    }

    private void bindCheckBox(Receipt receipt) {
        binding.checkBox.setChecked(receipt.isChecked());
    }

    /**
     * The title line is hidden when the comment passes matchesExpectedValue; otherwise it is shown
     * as HTML text.
     */
    private void bindReference(DueItem group, Receipt receipt) {
        if (AppUtils.matchesExpectedValue(receipt.getComment())) {
            binding.titleText.setVisibility(View.GONE);
        } else {
            AppUtils.setHtmlText(binding.titleText, receipt.getComment());
            binding.titleText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only a selected receipt gets an enabled detail button, with a listener that opens the
     * invoice detail screen. Otherwise the button is disabled and shows the alternate icon.
     */
    private void bindInvoiceButton(
            Receipt receipt
    ) {
        if (receipt.isSelected()) {
            binding.thirdButton.setEnabled(true);
            binding.thirdButton.setIconResource(R.drawable.ic_baseline_assignment_24);
            binding.thirdButton.setOnClickListener(
                    v -> context.startActivity(ViewInvoiceDetailActivity.createIntent(context, receipt))
            );
        } else {
            binding.thirdButton.setEnabled(false);
            binding.thirdButton.setIconResource(R.drawable.ic_baseline_assignment2_24);
        }
    }

    /**
     * The button is shown when the accounts-receivable link is enabled and the receipt is not
     * relate-only, or else when a local media file exists for it. The same flag picks the click
     * action: sharing through the accounts screen, or opening the local file with its type.
     */
    private void bindDetailsButton(Receipt receipt) {
        boolean accountsLinked;
        if (AppSettings.getInstance().showAccountsReceivableLink && !receipt.isRelateOnly()) {
            accountsLinked = true;
        } else {
            accountsLinked = false;
        }

        if (accountsLinked) {
            binding.fourthButton.setVisibility(View.VISIBLE);
        } else {
            if (CustomerOpenItems.hasLocalFile(receipt.getMediaFileName())) {
                binding.fourthButton.setVisibility(View.VISIBLE);
            } else {
                binding.fourthButton.setVisibility(View.GONE);
            }
        }

        binding.fourthButton.setOnClickListener(
                view -> {
                    if (accountsLinked) {
                        AccountsReceivableActivity.shareDocument(context, receipt, receipt.getCustomerId());
                    } else {
                        context.startActivity(CustomerOpenItems.createOpenFileIntent(context, receipt.getMediaFileName(), receipt.getMediaFileType()));
                    }
                }
        );
    }

    private void bindEditButton(DueItem group, Receipt receipt) {
        binding.firstButton.setEnabled(receipt.isChecked());
        binding.firstButton.setOnClickListener(v -> showEditDialog(group, context, receipt));
    }

    /**
     * The reference is limited to 100 characters and starts selected, so typing replaces it. OK
     * stores the text as extra info and redraws the reference and edit button before calling
     * onBind; cancel leaves the receipt unchanged.
     */
    private void showEditDialog(DueItem group, Context context, Receipt receipt) {
        final EditTextBinding binder = EditTextBinding.inflate(LayoutInflater.from(context));
        final EditText input = binder.inputText;
        input.setHint(R.string.reference);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        input.setText(receipt.getExtraInfo());
        input.setSelectAllOnFocus(true);
        new MaterialAlertDialogBuilder(context)
                .setTitle(context.getString(R.string.editReferenceFormat, receipt.getInvoiceId()))
                .setView(binder.getRoot())
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    receipt.setExtraInfo(input.getText().toString());
                    bindReference(group, receipt);
                    bindEditButton(group, receipt);
                    onBind(group, receipt);
                }).setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void showLockedMessage() {
        new MaterialAlertDialogBuilder(context)
                .setTitle(R.string.lock)
                .setMessage(R.string.showLockedDoc)
                .setIcon(R.drawable.baseline_lock_green_24)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    public abstract double getAmount();

    public abstract boolean isChecked();

    public abstract void onBind(DueItem group, Receipt receipt);

    @Override
    public CardView getCardView() {
        return binding.card;
    }

    /**
     * Sets the invoice id, the current and original amounts and the formatted dates, where a
     * missing date yields an empty label. It then binds the buttons and the check box.
     */
    public void bindCard(DueItem group, Receipt receipt) {
        binding.thirdLabel.setText(receipt.getInvoiceId());
        binding.footerText.setText(NumberFormatter.formatAmount(receipt.getAmount()));
        binding.fifthLabel.setText(String.format(Locale.ENGLISH, "%s %s", context.getString(R.string.original), NumberFormatter.formatAmount(receipt.getOriginalAmount())));
        binding.firstLabel.setText(receipt.getDate() != null ? context.getString(R.string.invoiceDateFormat, DATE_FORMAT.format(receipt.getDate())) : "");
        binding.secondLabel.setText(receipt.getDueDate() != null ? String.format("%s %s", context.getString(R.string.dueDate), DATE_FORMAT.format(receipt.getDueDate())) : "");
        binding.getRoot().setOnClickListener(v -> this.onCardClick(group, receipt));
        bindInvoiceButton(receipt);
        bindCheckBox(receipt);
        bindReference(group, receipt);
        bindDetailsButton(receipt);
        if (editable) {
            bindEditButton(group, receipt);
            bindPayButton(receipt);
        } else {
            // Read-only cards tint the invoice button with the accent color when daysBetween from
            // now to the due date is positive. Otherwise, including when there is no due date,
            // they use the primary color.
            boolean pastDate = receipt.getDueDate() != null
                    && DateUtils.daysBetween(Calendar.getInstance().getTime(), receipt.getDueDate()) > 0;

            if (pastDate) {
                binding.thirdButton.setIconTint(ContextCompat.getColorStateList(context, R.color.colorAccent));
            } else {
                binding.thirdButton.setIconTint(ContextCompat.getColorStateList(context, R.color.colorPrimary));
            }
        }
    }

}
