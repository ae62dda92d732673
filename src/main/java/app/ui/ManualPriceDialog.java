/*
 * Shows a non-cancelable dialog for repricing one document line, working in one of two modes
 * chosen by the current document type's checkProfit. When checkProfit is positive, edits go
 * straight into the live line (lineItem) through linked editors for price, discount and, when
 * allowChangePriceByList is 3, margin, and each committed change recalculates the document totals.
 * Otherwise edits go into a deep clone (workingItem) through a price label and a quantity field
 * that text watchers keep in step. In both modes a list of price options read from a data file can
 * supply the price. onCreate runs initViews before loadOptions, because the option list is built
 * from views and line fields that initViews sets up, and subclasses receive the outcome through
 * the abstract callbacks.
 */
package app.ui;

import app.dialogs.BaseDialog;

import app.callbacks.DoubleFormatter;
import app.callbacks.ThreeStepHandler;

import app.helpers.XmlDataReader;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.DocumentBase;
import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.ValidationDialogs;
import com.jalvavio.CustomControls.EditNumber;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Manual pricing dialog for a document line item.
 * <p>
 * The price can be chosen from a price list. When the document type's price mode
 * is positive, price, discount and (for pricing type 3) margin can also be edited.
 */
public abstract class ManualPriceDialog extends BaseDialog {

    /**
     * Set from the constructor's editable flag; it decides whether the button row is shown and,
     * outside checkProfit mode, whether the auto-apply checkbox is offered.
     */
    private boolean allowEdit = false;

    /**
     * The caller's live line, assigned only when checkProfit is positive; the extended editors
     * write its Price directly, so edits take effect before confirmation and restoreOriginal must
     * put originalPrice back.
     */
    private DocumentLine lineItem;
    /**
     * Deep clone taken in the constructor; plain mode edits it, and both modes use it for the net
     * price comparison in onPriceCheck and for removing checkout deal products.
     */
    private DocumentLine workingItem;
    /**
     * Both watchers are kept as fields so they can be detached while code sets text, keeping the
     * two change handlers from calling each other back.
     */
    private TextWatcher priceWatcher;
    private TextWatcher quantityWatcher;
    /**
     * Price of the live line at construction, read by restoreOriginal; only set in checkProfit
     * mode.
     */
    private double originalPrice;
    private Context context;
    /**
     * Rows shown by optionList, built by loadOptions, with a trailing "other" entry whenever any
     * rows were found.
     */
    private List options;

    // Main UI
    private TextView priceLabel;
    /**
     * Shows and edits workingItem.ManualDiscount; its text is parsed as a double and passed to
     * SetNewDisc.
     */
    private EditText quantityInput;
    private ListView optionList;
    /**
     * Given focus after Enter or an option tap in checkProfit mode so the edited input loses focus
     * and its focus listener commits the value.
     */
    private LinearLayout focusLayout;
    /**
     * Toggles the document's isEditable2 and, with it, which rows are visible.
     */
    private CheckBox autoApplyCheck;

    // Edit mode UI
    private EditNumber extendedPriceEditor, extendedDiscountEditor, extendedMarginEditor;
    /**
     * The EditText inside each EditNumber; onFieldChanged compares views by identity against these
     * to decide which field drives the others.
     */
    private EditText extendedPriceInput, extendedDiscountInput, extendedMarginInput;
    private TextView totalValueLabel, profitValueLabel;
    private TextView minProfitPercentLabel, discountPercentLabel;
    private TextView marginLabel;
    /**
     * Last extended input touched (or keyed, for price); confirm commits it through onFieldChanged
     * first, so a value typed but not yet committed by Enter or focus loss still counts.
     */
    private View lastFocusedView = null;


    /**
     * Creates the manual price dialog.
     *
     * @param context    Activity context
     * @param line       Line item to edit
     * @param editable   Whether the action buttons are shown
     */
    public ManualPriceDialog(Context context, DocumentLine line, boolean editable) {
        super(context);

        // lineItem and originalPrice are only set here when checkProfit is positive, so every path
        // that reads them sits behind the same check.
        if (getSession().docType.checkProfit > 0) {
            lineItem = line;
            originalPrice = line.Price;
        }

        // Plain mode edits this clone, so the caller's line is untouched until onItemConfirmed
        // hands the clone back.
        workingItem = line.DeepClone();
        this.context = context;
        this.allowEdit = editable;
    }

    /**
     * Restores original price when cancelling.
     */
    private void restoreOriginal() {
        // Only checkProfit mode writes into the live line, so only then is its price put back;
        // saveChanges runs in both modes.
        if (getSession().docType.checkProfit > 0) {
            lineItem.Price = originalPrice;
        }
        saveChanges();
    }

    /**
     * Called when quantity input changes.
     * Applies the quantity and refreshes the displayed amount.
     */
    private void onQuantityTextChanged(String quantityText) {
        // Any parse failure (empty field, a lone minus sign, stray text) lands in the empty catch,
        // so partial input leaves the line and labels unchanged.
        try {
            double quantity = Double.parseDouble(quantityText);

            // The typed number becomes the clone's new manual discount, and the resulting net
            // price is read back from the clone.
            workingItem.SetNewDisc(quantity, getSession());

            // The price watcher is detached while the label is rewritten; otherwise setText would
            // call onPriceTextChanged, which writes the quantity field back in turn.
            priceLabel.removeTextChangedListener(priceWatcher);
            priceLabel.setText(AppUtils.formatPrice(workingItem.GetNetPrice(false, getSession())));
            priceLabel.addTextChangedListener(priceWatcher);

            // Highlights any option whose price now equals the clone's net price.
            refreshOptionSelection();
        } catch (Exception e) {
        }
    }

    /**
     * Called when price input changes.
     * With a positive price mode: updates the line price and the extended fields.
     * Otherwise: sets the unit price and refreshes the quantity.
     */
    private void onPriceTextChanged(String priceText, boolean fromOption) {
        // As in onQuantityTextChanged, text that does not parse is silently ignored.
        try {
            double price = Double.parseDouble(priceText);

            if (getSession().docType.checkProfit > 0) {

                // Setting extendedPriceInput does not reach onFieldChanged, because the extended
                // inputs have key, touch and focus listeners but no text watcher, so the derived
                // fields are updated by the explicit calls below.
                lineItem.Price = price;
                extendedPriceInput.setText(AppUtils.formatPrice(price));

                // Re-reads the price just written to the field and recomputes the discount and, in
                // margin mode, the margin field.
                updateFromPrice();
                updateTotals();
                // Total is QtyPerCase times Price and profit is Price minus CostPrice; for example
                // 12 × 2.50 shows 30.00, and a 2.50 price over a 1.80 cost shows 0.70.
                totalValueLabel.setText(AppUtils.formatPrice(lineItem.QtyPerCase * lineItem.Price));
                profitValueLabel.setText(AppUtils.formatPrice(lineItem.Price - lineItem.CostPrice));

            } else {
                // Plain mode applies the price to the clone against the current document.
                workingItem.SetNewPrice(price, (Document) getSession());

                // Typing into the label already shows the new text, so only an option tap needs
                // the label rewritten, again with its watcher detached.
                if (fromOption) {
                    priceLabel.removeTextChangedListener(priceWatcher);
                    priceLabel.setText(priceText);
                    priceLabel.addTextChangedListener(priceWatcher);
                }

                // The quantity field is refreshed from the clone's ManualDiscount after
                // SetNewPrice, detached so onQuantityTextChanged does not run and overwrite the
                // price.
                quantityInput.removeTextChangedListener(quantityWatcher);
                quantityInput.setText(workingItem.ManualDiscount + "");
                quantityInput.addTextChangedListener(quantityWatcher);
            }

            refreshOptionSelection();
        } catch (Exception e) {
        }
    }

    /**
     * Final commit for both modes, reached from onPriceCheck directly or from the validation
     * dialog's onSuccess.
     */
    private void confirm(final Document.MarginStatus marginStatus) {
        if (getSession().docType.checkProfit > 0) {
            // Commits the last touched extended field so its typed value is applied before the
            // checks below.
            if (lastFocusedView != null) {
                onFieldChanged(lastFocusedView, true);
            }

            // When the typed discount is below MaxDiscount, the line's flag decides: BlockAndAlert
            // toasts and returns with the dialog still open, Alert toasts and closes, and any
            // other flag falls through to the common path below.
            if (!exceedsDiscountLimit()) {
                if (lineItem.MinimumProfitModificationFlag == DocumentLine.eMinimumProfitModificationFlag.BlockAndAlert) {
                    if (getSession() instanceof Document && ((Document) getSession()).isEditable2) {
                        AppUtils.showToastMessage(context, ((context.getString(R.string.max_discount) + " " + AppUtils.formatTwoDecimalsUs(lineItem.MaxDiscount))), 150);
                    }
                    // Returning keeps the dialog open; the live line already holds the edited
                    // price.
                    return;
                }
                if (lineItem.MinimumProfitModificationFlag == DocumentLine.eMinimumProfitModificationFlag.Alert) {
                    if (getSession() instanceof Document && ((Document) getSession()).isEditable2) {
                        AppUtils.showToastMessage(context, ((context.getString(R.string.max_discount) + " " + AppUtils.formatTwoDecimalsUs(lineItem.MaxDiscount))), 150);
                    }

                    // Errors from removing checkout deal products are ignored so they never stop
                    // the confirmation.
                    try {
                        workingItem.removeCheckoutDealProducts(getSession());
                    } catch (Exception ignored) {
                    }
                    // In checkProfit mode the subclass gets only the margin status; the edited
                    // values are already in the live line.
                    onConfirmed( marginStatus);
                    dismiss();
                    return;
                }
            }

            // Toasts totalDiscount2 when the document's totalDiscountValue is below it and
            // isEditable2 is set, but still confirms and closes.
            if (getSession() instanceof Document &&
                    ((Document) getSession()).totalDiscountValue < ((Document) getSession()).totalDiscount2 &&
                    getSession() instanceof Document &&
                    ((Document) getSession()).isEditable2) {
                AppUtils.showToastMessage(context, ((context.getString(R.string.max_discount) + " " + AppUtils.formatTwoDecimalsUs(((Document) getSession()).totalDiscount2))), 150);
            }

            try {
                workingItem.removeCheckoutDealProducts(getSession());
            } catch (Exception ignored) {
            }
            onConfirmed( marginStatus);
            dismiss();

        } else {
            // CheckNewPrice returns an empty string when the clone's new price is accepted and a
            // message to show otherwise.
            String validationError = workingItem.CheckNewPrice((Document) getSession());

            if (validationError.equals("")) {
                try {
                    workingItem.removeCheckoutDealProducts(getSession());
                } catch (Exception ignored) {
                }

                // The subclass receives the edited clone, not the original line.
                onItemConfirmed(workingItem);
                dismiss();
            } else {
                AppUtils.showToastMessage(context, validationError, 0);
                // On rejection the label and quantity field are reset from the clone and the
                // dialog stays open.
                restoreFields();

                return;
            }
        }
    }

    /**
     * Each call reads the app-wide current document afresh; the document type, customer and totals
     * all come from it.
     */
    private static DocumentBase getSession() {
        return ASKIApp.getDataHolder().getCurrentDocument();
    }

    private boolean isExtendedMode() {
        // Value 3 turns on the margin editor; loadOptions separately treats value 2 as requiring
        // price options.
        return getSession().docType.allowChangePriceByList == 3;
    }

    private boolean exceedsDiscountLimit() {
        // Compares the discount field's text, parsed with the locale parser, to MaxDiscount;
        // reaching the limit exactly counts, for example 10 against a MaxDiscount of 10 returns
        // true.
        return AppUtils.parseLocaleDouble(extendedDiscountInput.getText().toString()) >= lineItem.MaxDiscount;
    }


    /**
     * Used by the checkProfit-mode auto-apply checkbox; the margin block is only affected in
     * margin mode.
     */
    private void setExtraVisibility(int visibility) {
        findViewById(R.id.MaxDiscountTextView).setVisibility(visibility);
        findViewById(R.id.DiscountTextView).setVisibility(visibility);
        findViewById(R.id.NetTotalTextView).setVisibility(visibility);

        if (isExtendedMode()) {
            findViewById(R.id.MarginModel).setVisibility(visibility);
        }
    }


    /**
     * Commits one extended input: v picks which field drives the others, then option highlights,
     * totals, labels and warnings are refreshed; principalDiscount true (only from confirm) lets
     * the warning show even when the line has no quantity.
     */
    private void onFieldChanged(View v, boolean principalDiscount) {
        if (v != null) {
            // A view other than the three inputs recomputes no field but still refreshes totals
            // and warnings below.
            if (v == extendedDiscountInput) {
                updateFromDiscount();
            } else if (v == extendedPriceInput) {
                updateFromPrice();
            } else if (v == extendedMarginInput) {
                updateFromMargin();
            }

            refreshOptionSelection();
            // Runs after the driving update so the document totals use the line's new Price.
            updateTotals();

            totalValueLabel.setText(AppUtils.formatPrice(lineItem.QtyPerCase * lineItem.Price));
            profitValueLabel.setText(AppUtils.formatPrice(lineItem.Price - lineItem.CostPrice));

            // Below the discount limit, Alert and BlockAndAlert lines show the max-discount toast;
            // at or above it, the warning toast shows totalDiscount2 when the document's
            // totalDiscountValue is below that figure.
            if (!exceedsDiscountLimit()) {
                switch (lineItem.MinimumProfitModificationFlag) {
                    case Alert:
                    case BlockAndAlert:
                        if (shouldWarn(principalDiscount)) {
                            AppUtils.showToastMessage(context, ((context.getString(R.string.max_discount) + " " + AppUtils.formatTwoDecimalsUs(lineItem.MaxDiscount))), 150);
                        }
                        break;
                }
            } else {
                if (getSession() instanceof Document && ((Document) getSession()).totalDiscountValue < ((Document) getSession()).totalDiscount2 &&
                        shouldWarn(principalDiscount)) {
                    AppUtils.showToastMessage(context, ((context.getString(R.string.warning_discount) + " " + AppUtils.formatTwoDecimalsUs(((Document) getSession()).totalDiscount2))), 150);
                }
            }

            // Lets the document redraw its totals with the recalculated values.
            if (getSession() instanceof Document) {
                ((Document) getSession()).refreshTotals(context);
            }
        }
    }

    private boolean shouldWarn(boolean principalDiscount) {
        // A toast needs the document's isEditable2 set and either a call from confirm or a
        // positive quantity in units.
        return ((principalDiscount || lineItem.GetQtyInUnits() > 0) &&
                getSession() instanceof Document &&
                ((Document) getSession()).isEditable2);
    }

    private void updateFromDiscount() {
        // The discount text goes through UpdatePriceFromPriceForKG to get a price, which is stored
        // on the live line before the margin is recalculated from it.
        double price = lineItem.UpdatePriceFromPriceForKG(AppUtils.parseLocaleDouble(extendedDiscountInput.getText().toString()));
        lineItem.Price = price;
        // Displayed with decimalDigitPriceListDialogView digits, matching the price editor's own
        // formatter.
        extendedPriceInput.setText(AppUtils.roundToString(price, AppSettings.getInstance().decimalDigitPriceListDialogView));
        if (isExtendedMode()) {
            extendedMarginInput.setText(AppUtils.roundToString(lineItem.CalculateProfitPercent(), AppSettings.getInstance().decimalDigitPriceListDialogView));
        }
    }

    /**
     * Margin drives the others: the price for the typed margin fills the price field, then
     * discount and margin are rewritten from the line's own calculations.
     */
    private void updateFromMargin() {
        if (isExtendedMode()) {
            double price = lineItem.CalculatePriceForRequestedProfitPectent(AppUtils.parseLocaleDouble(extendedMarginInput.getText().toString()));
            extendedPriceInput.setText(AppUtils.roundToString(price, AppSettings.getInstance().decimalDigitPriceListDialogView));
            extendedDiscountInput.setText(AppUtils.formatTwoDecimalsUs(lineItem.CalculatePriceForKG()));
            extendedMarginInput.setText(AppUtils.roundToString(lineItem.CalculateProfitPercent(), AppSettings.getInstance().decimalDigitPriceListDialogView));
        }
    }

    private void updateFromPrice() {
        // The typed price is stored on the live line first, because the discount and margin
        // calculations read it from there.
        lineItem.Price = AppUtils.parseLocaleDouble(extendedPriceInput.getText().toString());
        extendedDiscountInput.setText(AppUtils.formatTwoDecimalsUs(lineItem.CalculatePriceForKG()));
        if (isExtendedMode()) {
            extendedMarginInput.setText(AppUtils.roundToString(lineItem.CalculateProfitPercent(), AppSettings.getInstance().decimalDigitPriceListDialogView));
        }
    }

    /**
     * Recalculates the document first so every label below reads fresh totals.
     */
    private void updateTotals() {
        ((Document) getSession()).recalculate();
        minProfitPercentLabel.setText(AppUtils.formatTwoDecimalsUs(((Document) getSession()).totalDiscount2) + "%");
        // The line's effective rate is computed against the document's netTotal.
        discountPercentLabel.setText(AppUtils.formatTwoDecimalsUs(lineItem.CalculateEffectiveRateForDocument(((Document) getSession()).netTotal)) + "%");
        // net starts as grossTotal and is replaced by netTotal when grossTotal is zero or more, so
        // a negative gross total is shown as is; any exception shows 0.
        double net;
        try {
            net = ((Document) getSession()).grossTotal;
            if(net >= 0)
                net = ((Document) getSession()).netTotal;
        } catch (Exception ignore) {
            net = 0;
        }
        // Shown as amount then percentage, for example "150.00 (12.50%)".
        marginLabel.setText(String.format("%s (%s%%)",
                AppUtils.formatTwoDecimalsUs(net),
                AppUtils.formatTwoDecimalsUs(((Document) getSession()).totalDiscountValue)));
    }

    /**
     * Marks every option whose price exactly equals the current price, so several rows, including
     * the trailing "other" row, can be checked at once.
     */
    private void refreshOptionSelection() {
        for (int i = 0; i < options.size(); i++) {
            // The comparison uses the extended price field in checkProfit mode and the clone's net
            // price otherwise; a typed 2.5 matches an option of 2.50 because both are compared as
            // doubles.
            if (getSession().docType.checkProfit > 0) {
                ((PriceOption) options.get(i)).checked = ((PriceOption) options.get(i)).price == AppUtils.parseLocaleDouble(extendedPriceInput.getText().toString());
            } else {
                ((PriceOption) options.get(i)).checked = ((PriceOption) options.get(i)).price == workingItem.GetNetPrice(false, getSession());
            }
        }
        ((BaseAdapter) optionList.getAdapter()).notifyDataSetChanged();
    }

    private void loadOptions() {
        options = new ArrayList();

        // value32 1 reads graded prices from a product file, matching ProductId in column 0 with
        // price in column 2 and no label; value32 2 reads the selection price list, matching the
        // customer's selectionPriceList and ProductId in columns 0 and 1.
        if (AppSettings.getInstance().value32 == 1) {
            String fileName = AppStoragePaths.productFileSubPath(6, getSession().docType, getSession().customer);

            String[] searchValues = new String[]{workingItem.ProductId};
            int[] searchColumns = new int[]{0};

            for (String[] row : (List<String[]>) XmlDataReader.findRowsMatching(fileName, searchValues, searchColumns, workingItem.GradedPriceInx)) {
                PriceOption option = new PriceOption();
                // A non-numeric price cell makes parseDouble throw NumberFormatException out of
                // loadOptions.
                option.price = Double.parseDouble(row[2]);
                option.label = "";
                options.add(option);
            }
        } else if (AppSettings.getInstance().value32 == 2) {
            String fileName = "pda_SelectionPriceList.dat";

            String[] searchValues = new String[]{getSession().customer.details.selectionPriceList, workingItem.ProductId};
            int[] searchColumns = new int[]{0, 1};

            for (String[] row : (List<String[]>) XmlDataReader.findRowsMatching(fileName, searchValues, searchColumns, 0)) {

                PriceOption option = new PriceOption();
                option.price = Double.parseDouble(row[PriceOption.COLUMN_PRICE]);
                // The label column is optional; shorter rows get an empty label and show the price
                // alone.
                option.label = row.length > PriceOption.COLUMN_LABEL ? row[PriceOption.COLUMN_LABEL] : "";
                options.add(option);
            }
        }

        // With no options and allowChangePriceByList 2, the dialog cancels itself: a Timer task
        // calls onCancelled and dismiss about 1 ms later on the Timer's thread, while a toast
        // explains why.
        if (options.size() == 0 && getSession().docType.allowChangePriceByList == 2) {
            Timer timer = new Timer();

            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    onCancelled();
                    dismiss();
                }
            };

            long oneMilliSecond = 1;

            timer.schedule(task, oneMilliSecond);

            AppUtils.showToastMessage(context, context.getString(R.string.prompt_no_selection_prices), 0);
            return;
        } else if (options.size() == 0) {

            // With no options in any other case the list is hidden and still gets an adapter over
            // the empty list.
            optionList.setVisibility(View.GONE);
        } else {
            // A trailing "other" entry carrying the current price lets the starting price appear
            // in the list; it stays unchecked until refreshOptionSelection runs.
            PriceOption option = new PriceOption();
            option.label = context.getString(R.string.other);
            option.checked = false;
            option.price = getSession().docType.checkProfit > 0 ? lineItem.Price : workingItem.GetNetPrice(false, getSession());

            options.add(option);

            optionList.setVisibility(View.VISIBLE);
        }

        optionList.setAdapter(new PriceOptionAdapter());
    }

    private void initViews() {
        // Minimum size is 70% of screen width and 20% of height; on 1080 × 1920 pixels that is 756
        // × 384.
        DisplayMetrics dm = AppUtils.getDisplayMetrics(context);
        ((LinearLayout) findViewById(R.id.Container)).setMinimumWidth((int) (dm.widthPixels - dm.widthPixels * 0.3));
        ((LinearLayout) findViewById(R.id.Container)).setMinimumHeight((int) (dm.heightPixels - dm.heightPixels * 0.8));

        if (allowEdit) {
            ((LinearLayout) findViewById(R.id.ButtonsLinearLayout)).setVisibility(View.VISIBLE);
        } else {
            ((LinearLayout) findViewById(R.id.ButtonsLinearLayout)).setVisibility(View.GONE);
        }

        // restoreOriginal runs before dismiss and its errors are swallowed, so Cancel always
        // closes the dialog; onCancelled is not called here.
        Button cancelButton = (Button) findViewById(R.id.CancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    restoreOriginal();
                } catch (Exception ignored) {
                }

                dismiss();
            }
        });

        // The margin block is shown only in margin mode.
        findViewById(R.id.MarginModel).setVisibility(isExtendedMode() ? View.VISIBLE : View.GONE);

        priceLabel = (TextView) findViewById(R.id.PriceTextView);
        quantityInput = (EditText) findViewById(R.id.QuantityEditText);

        // Reacts in onTextChanged, so every keystroke reprices; the other two callbacks do
        // nothing.
        priceWatcher = new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                onPriceTextChanged(s.toString(), false);
            }

            public void afterTextChanged(Editable s) {
            }
        };

        quantityWatcher = new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                onQuantityTextChanged(s.toString());
            }

            public void afterTextChanged(Editable s) {
            }
        };

        // Initial texts are set before the watchers are attached so filling the fields does not
        // run the change handlers.
        priceLabel.setText(AppUtils.formatPrice(workingItem.GetNetPrice(false, getSession())));
        quantityInput.setText(workingItem.ManualDiscount + "");

        priceLabel.addTextChangedListener(priceWatcher);
        quantityInput.addTextChangedListener(quantityWatcher);

        final TextView itemCode = (TextView) findViewById(R.id.ItemCodeTextView);
        itemCode.setText(workingItem.ProductId);

        final TextView itemName = (TextView) findViewById(R.id.ItemNameTextView);
        itemName.setText(workingItem.ProductName);

        ((TextView) findViewById(R.id.CountTextView)).setText(workingItem.MaxDiscount + "");

        optionList = (ListView) findViewById(R.id.OptionListView);
        // Tapping an option checks only that row, then feeds its price through onPriceTextChanged
        // as text with fromOption true so the plain-mode label is rewritten too.
        optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView av, View v, int index, long arg3) {
                selectOption(index);
                onPriceTextChanged(((PriceOption) options.get(index)).price + "", true);

                // Moving focus away makes an extended input lose focus, which commits it through
                // onFieldChanged.
                if (getSession().docType.checkProfit > 0) {
                    focusLayout.requestFocus();
                }
            }
        });

        // All four action buttons go through onPriceCheck and differ only in the margin status
        // passed; AddButton passes null.
        Button priceButton = (Button) findViewById(R.id.AddButton);
        priceButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onPriceCheck(null);
            }
        });

        Button withValueButton = (Button) findViewById(R.id.YesButton);
        withValueButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onPriceCheck(Document.MarginStatus.Losers_PriceLowThenCost);
            }
        });

        Button withoutValueButton = (Button) findViewById(R.id.NoButton);
        withoutValueButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onPriceCheck(Document.MarginStatus.BelowMinimumMargin);
            }
        });

        Button noProfitButton = (Button) findViewById(R.id.CancelDeliveryButton);
        noProfitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onPriceCheck(Document.MarginStatus.AboveMinimumMargin);
            }
        });

        autoApplyCheck = (CheckBox) findViewById(R.id.AutoApplyCheckBox);

        // Plain mode with editing allowed: the box starts checked, and after its listener is
        // attached it is set to the document's isEditable2, so the listener fires and hides the
        // quantity row when that value is false.
        if (allowEdit && getSession().docType.checkProfit <= 0) {
            autoApplyCheck.setVisibility(View.VISIBLE);
            autoApplyCheck.setChecked(true);

            autoApplyCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton checkBox, boolean checked) {
                    if (getSession() instanceof Document) {
                        ((Document) getSession()).isEditable2 = checked;

                        findViewById(R.id.QuantityRelativeLayout).setVisibility(checked ? View.VISIBLE : View.INVISIBLE);

                        if (getSession() instanceof Document) {
                            ((Document) getSession()).refreshTotals(context);
                        }
                    }
                }
            });

            if (getSession() instanceof Document) {
                autoApplyCheck.setChecked(((Document) getSession()).isEditable2);
            }
        }

        // Price / discount / margin editing
        if (getSession().docType.checkProfit > 0) {
            // In checkProfit mode the box is shown whatever allowEdit is, using the same
            // checked-then-restore pattern with its own listener below.
            autoApplyCheck.setVisibility(View.VISIBLE);
            autoApplyCheck.setChecked(true);

            // Only assigned in checkProfit mode, which is the only mode whose handlers request
            // focus on it.
            focusLayout = (LinearLayout) findViewById(R.id.FocusLayout);

            (findViewById(R.id.PriceRelativeLayout)).setVisibility(View.GONE);

            // Swaps the plain price row for the extended editors.
            findViewById(R.id.ExtendedLayout).setVisibility(View.VISIBLE);

            (findViewById(R.id.PriceLinearLayout)).setVisibility(View.VISIBLE);

            findViewById(R.id.MaxDiscountTextView).setVisibility(View.VISIBLE);
            findViewById(R.id.DiscountTextView).setVisibility(View.VISIBLE);

            minProfitPercentLabel = (TextView) findViewById(R.id.MGFinalPercentTextView);
            discountPercentLabel = (TextView) findViewById(R.id.DiscountPercentTextView);
            marginLabel = (TextView) findViewById(R.id.MGFinalTextView);


            // Shows the line's CostPrice, the base of the profit label.
            TextView costValueLabel = (TextView) findViewById(R.id.PriceLinePriceValueTextView);
            costValueLabel.setText(AppUtils.formatPrice(lineItem.CostPrice));

            TextView maxDiscountLabel = (TextView) findViewById(R.id.MaxDiscountPercentTextView);
            maxDiscountLabel.setText(AppUtils.formatTwoDecimalsUs(lineItem.MaxDiscount) + "%");

            // Each EditNumber steps by 0.1 per press, and every increase or decrease click commits
            // through onFieldChanged with that editor's own input.
            extendedPriceEditor = (EditNumber) findViewById(R.id.extendedPriceEditor);
            extendedPriceEditor.setDelta(0.1);
            // Formats the displayed price with decimalDigitPriceListDialogView digits.
            extendedPriceEditor.setViewNumberFormat(new DoubleFormatter() {
                @Override
                public String format(double value) {
                    return AppUtils.roundToString(value, AppSettings.getInstance().decimalDigitPriceListDialogView);
                }
            });
            extendedPriceInput = extendedPriceEditor.getEditText();

            extendedPriceEditor.addIncreaseListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onFieldChanged(extendedPriceInput, false);
                }
            });
            extendedPriceEditor.addDecreaseListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onFieldChanged(extendedPriceInput, false);
                }
            });

            // Neither this nor the discount fill below reaches onFieldChanged, so the margin field
            // is filled explicitly near the end.
            extendedPriceInput.setText(AppUtils.formatPrice(lineItem.Price));

            extendedDiscountEditor = (EditNumber) findViewById(R.id.extendedDiscountEditor);
            extendedDiscountEditor.setDelta(0.1);
            extendedDiscountInput = extendedDiscountEditor.getEditText();

            extendedDiscountEditor.addIncreaseListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onFieldChanged(extendedDiscountInput, false);
                }
            });
            extendedDiscountEditor.addDecreaseListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onFieldChanged(extendedDiscountInput, false);
                }
            });


            extendedMarginEditor = (EditNumber) findViewById(R.id.extendedMarginEditor);
            extendedMarginEditor.setDelta(0.1);
            extendedMarginInput = extendedMarginEditor.getEditText();

            extendedMarginEditor.addIncreaseListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onFieldChanged(extendedMarginInput, false);
                }
            });
            extendedMarginEditor.addDecreaseListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onFieldChanged(extendedMarginInput, false);
                }
            });

            // Touch only records the input for confirm; returning false lets the EditText still
            // handle the touch.
            extendedMarginInput.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    lastFocusedView = extendedMarginInput;
                    return false;
                }
            });


            // Enter on key-up commits, hides the keyboard and moves focus away; returning false
            // lets the key event continue to the EditText.
            extendedMarginInput.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                    if ((keyCode == KeyEvent.KEYCODE_ENTER) && (keyEvent.getAction() == KeyEvent.ACTION_UP)) {
                        onFieldChanged(view, false);

                        AppUtils.hideKeyboard((Activity) context, extendedMarginInput);
                        focusLayout.requestFocus();
                    }
                    return false;
                }
            });

            extendedDiscountInput.setText(AppUtils.formatTwoDecimalsUs(lineItem.CalculatePriceForKG()));

            extendedDiscountInput.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    lastFocusedView = extendedDiscountInput;
                    return false;
                }
            });

            extendedPriceInput.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    lastFocusedView = extendedPriceInput;
                    return false;
                }
            });
            extendedDiscountInput.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                    if ((keyCode == KeyEvent.KEYCODE_ENTER) && (keyEvent.getAction() == KeyEvent.ACTION_UP)) {
                        onFieldChanged(view, false);

                        AppUtils.hideKeyboard((Activity) context, extendedDiscountInput);
                        focusLayout.requestFocus();
                    }
                    return false;
                }
            });

            // Unlike the other two, the price listener records lastFocusedView on every key as
            // well as on touch.
            extendedPriceInput.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                    lastFocusedView = extendedPriceInput;

                    if ((keyCode == KeyEvent.KEYCODE_ENTER) && (keyEvent.getAction() == KeyEvent.ACTION_UP)) {
                        onFieldChanged(view, false);

                        AppUtils.hideKeyboard((Activity) context, extendedPriceInput);
                        focusLayout.requestFocus();
                    }

                    return false;
                }
            });

            // Losing focus commits too, which is what the focusLayout.requestFocus calls after
            // Enter and option taps rely on.
            extendedDiscountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (!hasFocus) {
                        onFieldChanged(view, false);
                    }
                }
            });

            extendedPriceInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (!hasFocus) {
                        onFieldChanged(view, false);
                    }
                }
            });

            extendedMarginInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (!hasFocus) {
                        onFieldChanged(view, false);
                    }
                }
            });

            // Toggling writes isEditable2 on the document and shows or hides the extra rows; the
            // setChecked(true) above ran before this listener, so only the setChecked from
            // isEditable2 below can fire it.
            autoApplyCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton checkBox, boolean checked) {
                    if (getSession() instanceof Document) {
                        ((Document) getSession()).isEditable2 = checked;

                        setExtraVisibility(checked ? View.VISIBLE : View.INVISIBLE);

                        if (getSession() instanceof Document) {
                            ((Document) getSession()).refreshTotals(context);
                        }
                    }
                }
            });

            if (getSession() instanceof Document) {
                autoApplyCheck.setChecked(((Document) getSession()).isEditable2);
            }

            // Price and discount cannot be edited when manual pricing is disabled
            if (lineItem.MinimumProfitModificationFlag == DocumentLine.eMinimumProfitModificationFlag.DisableManualPrice) {

                (extendedPriceEditor).setEnabled(false);
                (extendedDiscountEditor).setEnabled(false);
            }

            // Found before updateTotals and any onFieldChanged call that writes to them.
            totalValueLabel = (TextView) findViewById(R.id.TotalValueTextView);
            profitValueLabel = (TextView) findViewById(R.id.ProfitValueTextView);

            totalValueLabel.setText(AppUtils.formatPrice(lineItem.QtyPerCase * lineItem.Price));
            profitValueLabel.setText(AppUtils.formatPrice(lineItem.Price - lineItem.CostPrice));

            // Margin is filled only in margin mode, from the line's current price.
            if (isExtendedMode()) {
                extendedMarginInput.setText(AppUtils.roundToString(lineItem.CalculateProfitPercent(), AppSettings.getInstance().decimalDigitPriceListDialogView));
            }

            // Runs last because it needs the three labels found above.
            updateTotals();

            // Opens the keyboard on the price field so the price can be typed at once.
            AppUtils.showKeyboard(context, extendedPriceInput);
        }
    }

    /**
     * Resets the label and quantity field from the clone with watchers detached, so restoring does
     * not run the change handlers.
     */
    private void restoreFields() {
        priceLabel.removeTextChangedListener(priceWatcher);
        priceLabel.setText(AppUtils.formatPrice(workingItem.GetNetPrice(false, getSession())));
        priceLabel.addTextChangedListener(priceWatcher);

        quantityInput.removeTextChangedListener(quantityWatcher);
        quantityInput.setText(workingItem.ManualDiscount + "");
        quantityInput.addTextChangedListener(quantityWatcher);
    }

    /**
     * Checks only the tapped row; a later refreshOptionSelection may also check other rows with
     * the same price.
     */
    private void selectOption(int pos) {
        for (int i = 0; i < options.size(); i++) {
            ((PriceOption) options.get(i)).checked = i == pos;
        }
        ((BaseAdapter) optionList.getAdapter()).notifyDataSetChanged();
    }

    /**
     * When allowSelectAll is false or the clone's net price equals its original net price, confirm
     * runs directly; otherwise a validation dialog compares the two prices and confirm runs only
     * from onSuccess, so finishing or cancelling it leaves this dialog open.
     */
    public void onPriceCheck(final Document.MarginStatus marginStatus) {
        // Both prices are read from the clone, which the checkProfit-mode editors do not write to.
        double originalPrice = workingItem.getOriginalNetPrice(false, getSession());
        double newPrice = workingItem.GetNetPrice(false, getSession());

        if (AppSettings.getInstance().allowSelectAll == false || newPrice == originalPrice) {
            confirm(marginStatus);
        } else {
            ValidationDialogs.showDialog(context, workingItem.ProductName,
                    workingItem.ProductId,
                    new ThreeStepHandler() {
                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onSuccess() {
                            confirm(marginStatus);
                        }
                    },
                    new ValidationDialogs.AmountValidation(originalPrice, newPrice, false, 0, 0));
        }
    }

    @Override
    public void onBackPressed() {
        // With setCancelable(false), Dialog.onBackPressed does not cancel, so Back only restores
        // the original price and calls saveChanges.
        super.onBackPressed();
        restoreOriginal();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.e("onCreate", "onCreate");
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.setContentView(R.layout.count_manual_price);
        // Back and outside taps do not close the dialog; only the buttons, option auto-cancel and
        // confirm do.
        this.setCancelable(false);

        // initViews must come first: loadOptions uses optionList and, in checkProfit mode,
        // lineItem's price set up there.
        initViews();
        loadOptions();

        // In plain mode the keyboard opens on the quantity field.
        if (quantityInput.getVisibility() == View.VISIBLE) {
            AppUtils.showKeyboardDelayed(getContext(), quantityInput, true);
        }
    }

    /**
     * Called by restoreOriginal in both modes, after any live price has been put back.
     */
    public abstract void saveChanges();

    /**
     * Receives the edited clone in plain mode after CheckNewPrice accepts it.
     */
    public abstract void onItemConfirmed(DocumentLine item);

    /**
     * The checkProfit-mode confirmation, with the status from the pressed button or null from
     * AddButton.
     */
    public abstract void onConfirmed(Document.MarginStatus marginStatus);

    /**
     * Called only from the auto-cancel timer when no options exist and allowChangePriceByList is
     * 2.
     */
    public abstract void onCancelled();

    /**
     * One list row; COLUMN_PRICE and COLUMN_LABEL index selection price list rows, while the
     * graded price path reads column 2 directly.
     */
    private static class PriceOption {
        public static final int COLUMN_PRICE = 2;
        public static final int COLUMN_LABEL = 3;

        public String label;
        public double price;
        /**
         * Drives the row highlight; set by selectOption and refreshOptionSelection.
         */
        public boolean checked;
    }

    /**
     * Reads the outer options list live, so notifyDataSetChanged is enough after rows change
     * state.
     */
    private class PriceOptionAdapter extends BaseAdapter {
        public int getCount() {
            return options.size();
        }

        public Object getItem(int pos) {
            return options.get(pos);
        }

        public long getItemId(int pos) {
            return pos;
        }

        /**
         * Reuses convertView when given, inflating a new row only when it is null.
         */
        public View getView(int pos, View convertView, ViewGroup parent) {
            PriceOption option = (PriceOption) options.get(pos);

            View v = convertView;

            if (v == null) {
                LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.count_manual_price_option, null);
            }

            LinearLayout container = (LinearLayout) v.findViewById(R.id.PriceOptionContainerLinearLayout);
            TextView optionPrice = (TextView) v.findViewById(R.id.PirceOptionTextView);

            // Blank labels, as from graded prices, show the price alone; others show "label -
            // price".
            if (option.label.trim().equals("")) {
                optionPrice.setText(AppUtils.formatPrice(option.price));
            } else {
                optionPrice.setText(option.label + " - " + AppUtils.formatPrice(option.price));
            }

            // Checked rows get the selected background; every other row is reset to white so
            // reused views do not keep an old highlight.
            if (option.checked) {
                container.setBackgroundColor(context.getResources().getColor(R.color.ItemSelectedBackground));
            } else {
                container.setBackgroundColor(context.getResources().getColor(R.color.White));
            }
            return v;
        }
    }
}
