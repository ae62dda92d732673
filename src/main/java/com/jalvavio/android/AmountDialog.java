/*
 * Collects the weights or unit quantities for one document line in a dialog and writes them back
 * to that line when the entry is confirmed. The rows live in items and are shown by ItemAdapter.
 * In Weight quantity mode, row 0 is a DocumentField header that holds the unit count, and every
 * later row is one weight. The on-screen Keyboard feeds text through the DialogController
 * callbacks into setItemValue on the selected row. Hardware key events are buffered into barcode
 * strings that onBarcode turns into weights. OK runs commitCurrentItem, validate and the
 * subclass's validateTotal, then writes the rows to the line. setUnitWeight and setResetMode are
 * read during onCreate, so they take effect only if set before that.
 */
package com.jalvavio.android;

import app.callbacks.DialogController;
import app.dialogs.BaseDialog;
import app.dialogs.ConfirmAlertDialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.BarcodeParser;
import com.jalvavio.BL.BaseDocument;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.DocumentLine.eProductWeightTyping;
import com.jalvavio.BL.DocumentLine.ePriceCalculationMethod;
import com.jalvavio.BL.DocumentLine.eProductQtyType;
import com.jalvavio.BL.ProductWeight;
import com.jalvavio.BL.ParsedBarcode;
import com.jalvavio.BL.ProductDocSettings.BarcodeScanTemplate;
import com.jalvavio.BL.ProductDocSettings.WeighableType;
import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public abstract class AmountDialog extends BaseDialog implements DialogController {

    /**
     * Outcomes of validate, of the weight-standard check in onConfirm and of the subclass's
     * validateTotal. onConfirm maps each one to a toast, except AddQtyError, which reaches the
     * switch default and shows nothing but still keeps the dialog open.
     */
    public enum ValidationError {
        NoQuantity,
        QuantityOfWeightsExeedingSelectedQuantity,
        NoWeight,
        AddQtyError,
        TotalWeightExeeding,
        WeightAccuracyErrorWithMessage
    }

    /**
     * OpenedBySystem hides the cancel button and makes back presses do nothing. OpenedByUser lets
     * back save through saveOnClose and then dismiss.
     */
    public enum OpenMode {
        OpenedByUser,
        OpenedBySystem
    }

    private Activity activity;
    /**
     * ProductWeight rows, rebuilt by loadItems. In Weight mode, index 0 is the DocumentField
     * header, so weight rows start at 1.
     */
    private List items;
    private Button okButton;
    private Button cancelButton;
    private DocumentLine order;
    private ListView listView;
    private Keyboard keyboard;
    /**
     * True only while getView binds a row, so keyboard callbacks fired during binding do not write
     * into the selected row.
     */
    private boolean suppressScan = false;
    private TextView totalText;
    private TextView nameText;
    private TextView codeText;
    private OpenMode openMode;
    /**
     * Stays at -1 until addInitialItem selects the last row. It is changed through
     * setSelectedIndex so the keyboard's point key and decimal settings follow the row.
     */
    private int selectedIndex = -1;
    /**
     * Collects characters from single key-down events until ENTER hands the whole string to
     * onBarcode.
     */
    private String barcodeBuffer = "";
    /**
     * When positive, incrementWeightCount adds a row of this weight and raises the header count as
     * the dialog is created.
     */
    private double unitWeight = 0;
    /**
     * Makes incrementWeightCount zero the header count instead of adding one to it.
     */
    private boolean resetMode = false;
    private BaseDocument document;
    private CheckBox userSelectionCheck;
    private TextView averageWeightText;
    private LinearLayout averageWeightLayout;
    private TextView moshavaTotalText;
    private TextView weightAlertText;
    /**
     * Set by onConfirm just before commitCurrentItem, so that only a confirm, and not a keyboard
     * accept, can report the maximum-quantity limit. commitCurrentItem clears it on its way out.
     */
    private boolean awaitingLimitConfirm = false;
    /**
     * Set by commitCurrentItem when the quantity limit blocks a confirm. onConfirm then skips
     * validation and stays open.
     */
    private boolean limitReached = false;

    /**
     * Row adapter over the list held in items at construction time. loadItems replaces that list,
     * so it has to run before bindAdapter, which onCreate guarantees.
     */
    public class ItemAdapter extends ArrayAdapter {
        ItemAdapter(Activity context) {
            super(context, R.layout.amount_item_row, items);
        }

        @Override
        public synchronized View getView(int position, View convertView, ViewGroup parent) {
            suppressScan = true;

            // Rows 0 to 4 are always inflated afresh, even when a recycled view is passed in.
            // Later rows reuse convertView and its holder.
            if (convertView == null || position < 5) {
                ItemViewHolder holder = new ItemViewHolder();
                convertView = activity.getLayoutInflater().inflate(R.layout.amount_item_row, null);
                holder.actionButton = (Button) convertView.findViewById(R.id.valueButton);
                holder.deleteButton = (ImageButton) convertView.findViewById(R.id.deleteButton);
                holder.valueText = (TextView) convertView.findViewById(R.id.textViewItemName);
                holder.hintText = (TextView) convertView.findViewById(R.id.txtHint);
                convertView.setTag(holder);
            }
            ItemViewHolder holder = (ItemViewHolder) convertView.getTag();

            // Tapping an editable row selects it. The keyboard opens unless
            // ShowKeyboardUserSelection is set and the check box is unchecked. clearOnNext makes
            // the next key press replace the row's text instead of appending to it.
            if (isEditable(position)) {
                holder.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public synchronized void onClick(View v) {
                        setSelectedIndex(position);
                        if (!keyboard.open) {
                            if (!document.docType.getWeighableTypes().contains(WeighableType.ShowKeyboardUserSelection) || userSelectionCheck.isChecked())
                                keyboard.show();
                        }
                        keyboard.clearOnNext = true;
                        notifyDataSetChanged();
                    }
                });
            } else {
                holder.actionButton.setOnClickListener(null);
            }

            holder.actionButton.setText(getItemText(position));

            // The selected row's button becomes the keyboard display and is disabled. The
            // keyboard's text is emptied, its lastText is loaded from the row, and its pending
            // timer is cancelled, so typing starts from the row's current value.
            if (keyboard.open) {
                if (selectedIndex == position) {
                    keyboard.display = holder.actionButton;
                    keyboard.display.setEnabled(false);
                    keyboard.lastText = ((ProductWeight) items.get(position)).getTemporaryWeightText();
                    keyboard.text = "";
                    keyboard.timer.cancel();
                } else {
                    holder.actionButton.setEnabled(true);
                }
            } else {
                holder.actionButton.setEnabled(true);
            }

            // In Weight mode, row 0 is labelled as the total count and row 1 as the single-unit
            // weight. All other rows have no hint.
            if (order.getQuantityMode(document) == ePriceCalculationMethod.Weight) {
                if (position == 0) {
                    holder.hintText.setVisibility(View.VISIBLE);
                    holder.hintText.setText(R.string.WeightTotal);
                } else if (position == 1) {
                    holder.hintText.setVisibility(View.VISIBLE);
                    holder.hintText.setText(R.string.OneUnitOfWeight);
                } else {
                    holder.hintText.setVisibility(View.GONE);
                }
            } else {
                holder.hintText.setVisibility(View.GONE);
            }

            // The header row in Weight mode and rows locked by isManualWeightDisabled cannot be
            // deleted. Elsewhere, delete is enabled only while more than one row exists.
            if ((position == 0 && order.getQuantityMode(document) == ePriceCalculationMethod.Weight) || !isEditable(position)) {
                holder.deleteButton.setVisibility(View.INVISIBLE);
            } else {
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.deleteButton.setEnabled(getItemCount() > 1);
                View.OnClickListener deleteListener = new View.OnClickListener() {
                    @Override
                    public synchronized void onClick(View v) {
                        // Removing a row moves the selection to the row above it, or to row 0. The
                        // list then scrolls there, redraws and recomputes the totals.
                        items.remove(position);
                        if (position > 0)
                            setSelectedIndex(position - 1);
                        else
                            setSelectedIndex(0);

                        listView.setSelection(selectedIndex);
                        notifyDataSetChanged();
                        refreshTotals();
                    }
                };
                holder.deleteButton.setOnClickListener(deleteListener);
            }

            // With WeightAlertTotalWithoutBlock set and WeightAlertWithoutBlock not set, each
            // row's own message is hidden, and only the total alert from updateWeightAlert is
            // shown.
            String label = ((ProductWeight) items.get(position)).getErrorMessage();
            if (document.docType.getWeighableTypes().contains(WeighableType.WeightAlertTotalWithoutBlock) && !document.docType.getWeighableTypes().contains(WeighableType.WeightAlertWithoutBlock)) {
                label = null;
            }

            holder.valueText.setText(AppUtils.isEmpty3(label) ? "" : label);

            suppressScan = false;
            return convertView;
        }
    }

    /**
     * Marker type for the header row. Totals, weighted-row counts and zeroWeights skip it, and
     * getItemText shows it as a whole number.
     */
    private static class DocumentField extends ProductWeight {
        public DocumentField() {
            setWeight(0);
            setTemporaryWeightText("0");
        }
    }

    private static class ItemViewHolder {
        public Button actionButton;
        public ImageButton deleteButton;
        public TextView valueText;
        public TextView hintText;
    }

    /**
     * Returns the non-header rows whose weight is above zero. This is what a Weight-mode confirm
     * stores on the line, so rows that are empty or zero are dropped.
     */
    private List getWeightedItems() {
        final List ret = new ArrayList();
        for (ProductWeight item : (List<ProductWeight>) items) {
            if (!(item instanceof DocumentField) && item.getWeight() > 0) {
                ret.add(item);
            }
        }

        return ret;
    }

    private int getItemCount() {
        return items.size();
    }

    /**
     * Counts the same rows that getWeightedItems returns, as a double, so validate can compare the
     * count with the header weight.
     */
    private double countWeightedItems() {
        double orderedItems = 0;
        if (items != null && items.size() > 0) {
            for (ProductWeight o : (List<ProductWeight>) items) {
                if (!(o instanceof DocumentField) && o.getWeight() > 0) {
                    orderedItems++;
                }
            }
        } else {
            return 0;
        }
        return orderedItems;
    }

    /**
     * Returns the header's unit count. It is 0 when row 0 is not a DocumentField, which is always
     * the case outside Weight mode.
     */
    private double getHeaderWeight() {
        if (items != null && items.size() > 0 && items.get(0) instanceof DocumentField) {
            return ((ProductWeight) items.get(0)).getWeight();
        }

        return 0;

    }

    /**
     * The header is shown truncated to an int, so a header of 3.7 shows "3". Other rows show their
     * raw typed text.
     */
    private String getItemText(int position) {
        if (items.get(position) instanceof DocumentField) {
            return Integer.toString((int) ((ProductWeight) items.get(position)).getWeight());
        } else {
            return ((ProductWeight) items.get(position)).getTemporaryWeightText();
        }
    }

    /**
     * Sums every non-header row, including rows at zero. This is the value checked by
     * validateTotal and by the weight alerts.
     */
    private double getTotalWeight() {
        double totaalAmoutn = 0;

        if (items != null) {
            for (ProductWeight o : (List<ProductWeight>) items) {
                if (!(o instanceof DocumentField)) {
                    totaalAmoutn += o.getWeight();
                }
            }
        }

        return totaalAmoutn;
    }

    /**
     * On a PriceByWeight line, row 0 holds a unit count, so the decimal point is turned off there.
     * With forceWeightAccuracy set, for example to 3, weight rows get 3 decimal digits, while that
     * header uses the app's decimalDigitView setting.
     */
    private void configureKeyboard(int position) {
        boolean showKeyboard = true;

        // Disable point key (.) if entering decimal values not allowed
        if (0 == position && order != null && order.getWeightMode() == eProductQtyType.PriceByWeight) {
            showKeyboard = false;
        }

        keyboard.setPointEnabled(showKeyboard);

        if (document.docType.forceWeightAccuracy > 0) {
            keyboard.decimalDigits = (showKeyboard ? document.docType.forceWeightAccuracy : AppSettings.getInstance().decimalDigitView);
        }
    }

    /**
     * Loads the rows, then appends a starting row. It adds nothing if the line already has a
     * TotalWeight. It adds a row set to DefaultWeight if that is positive. Otherwise it adds an
     * empty "0" row when weights exist, when the list is empty, or when the line is in Weight
     * mode. The last row is then selected.
     */
    private void addInitialItem() {
        ProductWeight oi = new ProductWeight();

        loadItems();

        if ((order.TotalWeight > 0)) {
            // Do nothing
        } else if (order.DefaultWeight > 0) {
            // Add default weight item if defined
            oi.setWeight(order.DefaultWeight);
            // With forced accuracy, the default weight's text is formatted to that many decimals
            // so isValidWeightAt accepts it. Without it, Double.toString is used.
            if (document.docType.forceWeightAccuracy > 0) {
                oi.setTemporaryWeightText(AppUtils.formatWithDecimals(order.DefaultWeight, document.docType.forceWeightAccuracy));
            } else {
                oi.setTemporaryWeightText(Double.toString(order.DefaultWeight));
            }
            items.add(oi);
        } else {
            double totalAmount = getTotalWeight();

            if (totalAmount > 0 || items.size() == 0 || order.getQuantityMode(document) == ePriceCalculationMethod.Weight) {
                oi.setWeight(0);
                oi.setTemporaryWeightText("0");
                items.add(oi);
            }
        }

        setSelectedIndex(getItemCount() - 1);
    }

    /**
     * Clears all weight rows and puts AverageWeight times the header count into row 1. For
     * example, an average of 2.5 with a header of 4 writes "10.0". Row 1 must already exist.
     */
    private void applyAutoWeight() {
        if (order.getQuantityMode(document) == ePriceCalculationMethod.Weight && document.docType.getWeighableTypes().contains(WeighableType.WeighableWithAutoWeight)) {
            final double autoWeight = order.AverageWeight;
            zeroWeights();
            setItemValue(Double.toString(autoWeight * getHeaderWeight()), 1, false);
        }
    }

    /**
     * Rebuilds items from the line. In Weight mode, it first adds a header that carries
     * getWeightsQuantity, then adds the line's product weights, each passed through clone(). With
     * forced accuracy, positive weights are reformatted to that many decimals.
     */
    private void loadItems() {
        items = new ArrayList();

        if (order.getQuantityMode(document) == ePriceCalculationMethod.Weight) {
            ProductWeight headerItem = new DocumentField();

            if (order != null) {
                headerItem.setWeight(order.getWeightsQuantity());
                headerItem.setTemporaryWeightText(Double.toString(order.getWeightsQuantity()));
            }
            items.add(headerItem);
        }

        List requirements = order.getProductWeights();
        for (ProductWeight requirement : (List<ProductWeight>) requirements) {
            ProductWeight item = requirement.clone();
            if (document.docType.forceWeightAccuracy > 0 && item.getWeight() > 0)
                item.setTemporaryWeightText(AppUtils.formatWithDecimals(item.getWeight(), document.docType.forceWeightAccuracy));
            items.add(item);
        }
    }

    /**
     * Quantity mode allows a new row only while the row count is below the line's maximum quantity
     * for this document type. Weight mode always allows one. Any other mode never does.
     */
    private boolean canAddItem() {
        boolean ret = false;

        switch (order.getQuantityMode(document)) {
            case Quantity:
                ret = getItemCount() < order.getMaxQuantity(document.docType);
                break;
            case Weight:
                ret = true;
                break;
            default:
                break;
        }

        return ret;
    }

    /**
     * True for PriceByWeight lines whose document type sets DisableManualWeightForAutoWeight. In
     * that case only the header can be typed into.
     */
    private boolean isManualWeightDisabled() {
        return order.getWeightMode() == eProductQtyType.PriceByWeight && document.docType.getWeighableTypes().contains(WeighableType.DisableManualWeightForAutoWeight);
    }

    /**
     * Row 0 is always editable, and so is any negative index. Other rows are editable only when
     * manual weight entry is not disabled.
     */
    private boolean isEditable(int position) {
        return position <= 0 || !isManualWeightDisabled();
    }

    /**
     * The planned-total row and the header-mismatch confirmation apply only to the Moshava
     * template on a planned document and planned line with positive PlannedQtyUnits.
     */
    private boolean hasMoshavaTotal() {
        return document.docType.barcodeScanTemplate == BarcodeScanTemplate.Moshava && document.isPlannedDocument && order.IsPlannedLine && order.PlannedQtyUnits > 0;
    }

    /**
     * Checks the accuracy of the selected row first, then of every row. In Weight mode, a count
     * rule then overrides that result. A zero header with weights gives NoQuantity. A positive
     * header with no weight gives NoWeight. A header smaller than the number of weighted rows
     * gives the exceeding error; for example, a header of 2 with three positive rows fails.
     */
    private ValidationError validate() {
        ValidationError e = null;

        if (!isValidWeightAt(selectedIndex)) {
            e = ValidationError.WeightAccuracyErrorWithMessage;
        } else {
            // Validate * other * weight accuracy
            for (int i = 0; i < items.size(); i++) {
                if (!isValidWeightAt(i)) {
                    e = ValidationError.WeightAccuracyErrorWithMessage;
                    break;
                }
            }
        }

        if (order.getQuantityMode(document) == ePriceCalculationMethod.Weight) {
            if (getHeaderWeight() == 0) {
                if (getTotalWeight() > 0) {
                    e = ValidationError.NoQuantity;
                }
            } else if (getTotalWeight() == 0) {
                e = ValidationError.NoWeight;
            } else if (getHeaderWeight() < countWeightedItems()) {
                e = ValidationError.QuantityOfWeightsExeedingSelectedQuantity;
            }
        }

        return e;
    }

    /**
     * Applies only when forceWeightAccuracy is positive, and skips the header row of PriceByWeight
     * lines. Text of "0" passes. Otherwise the text needs a point after its first character and
     * exactly the set number of digits after it. With 2 as the setting, "1.25" passes, while
     * "1.2", ".25" and "1" fail. An exception after the text is read, such as with "1.", leaves
     * the result false. A failure while fetching the row leaves it true.
     */
    private boolean isValidWeightAt(int index) {
        boolean valid = true;

        boolean isFixedWeightProduct = order.getWeightMode() == eProductQtyType.PriceByWeight;

        try {
            if (document.docType.forceWeightAccuracy > 0 && (!isFixedWeightProduct || index > 0)) {
                String weight = ((ProductWeight) items.get(index)).getTemporaryWeightText();
                valid = false;

                if (weight.equals("0")) {
                    valid = true;
                } else {
                    valid = weight.indexOf(".") > 0 && weight.split(Pattern.quote("."))[1].length() == document.docType.forceWeightAccuracy;
                }
            }
        } catch (Exception e) {

        }

        return valid;
    }

    /**
     * Records the line's product id once in the document's appliedPromos. This applies only when
     * the document is a Document.
     */
    private void recordAppliedPromo() {
        if (this.document instanceof Document) {
            if (!((Document) this.document).appliedPromos.contains(this.order.ProductId)) {
                ((Document) this.document).appliedPromos.add(this.order.ProductId);
            }
        }
    }

    /**
     * Moves input on after a value is accepted, and returns false on every path. A selected last
     * row that is filled and allowed to grow, or a Weight-mode header, gets a new empty row, which
     * is then selected. An earlier row moves the selection down by one. Landing on row 1 through a
     * keyboard accept applies the auto weight and, when manual weight is disabled, jumps back to
     * the header.
     */
    private boolean commitCurrentItem(boolean allowKeyboardClose) {
        limitReached = false;

        if (!isValidWeightAt(selectedIndex)) {
            AppUtils.showToastMessage(activity, activity.getString(R.string.WeightAccuracySetToDecimalsFormat, document.docType.forceWeightAccuracy), Toast.LENGTH_SHORT);
            return false;
        }

        if (getItemCount() == selectedIndex + 1) {
            if (((ProductWeight) items.get(selectedIndex)).getWeight() > 0 && canAddItem() || selectedIndex == 0 && order.getQuantityMode(document) == ePriceCalculationMethod.Weight) {
                items.add(new ProductWeight());
                setSelectedIndex(getItemCount() - 1);
                keyboard.text = "";
                keyboard.clearOnNext = true;
                keyboard.timer.cancel();
                ((ArrayAdapter) listView.getAdapter()).notifyDataSetChanged();
                listView.setSelection(selectedIndex);
            } else if (((ProductWeight) items.get(selectedIndex)).getWeight() > 0 && order.getQuantityMode(document) == ePriceCalculationMethod.Quantity && awaitingLimitConfirm && getItemCount() > order.getMaxQuantity(document.docType)) {
                AppUtils.showToastMessage(activity, activity.getString(R.string.MaxQuantityReached), 150);
                awaitingLimitConfirm = false;
                limitReached = true;
                return false;
            }
        } else if (getItemCount() > selectedIndex + 1) {
            int offset = selectedIndex;
            setSelectedIndex(offset + 1);
            keyboard.text = "";
            keyboard.clearOnNext = true;
            keyboard.timer.cancel();
            ((ArrayAdapter) listView.getAdapter()).notifyDataSetChanged();
        }

        if (selectedIndex == 1 && allowKeyboardClose) {

            applyAutoWeight();

            if (isManualWeightDisabled()) {
                setSelectedIndex(0);
            }
        }

        awaitingLimitConfirm = false;
        return false;
    }

    /**
     * Writes a scanned value into a fresh row. The selection moves to the last row. canAccept runs
     * to step past the header or a filled row, which re-reads the index it changed. The value is
     * stored with Scan typing, and a final canAccept opens the next empty row.
     */
    private void submitValue(String val) {
        if (selectedIndex < (getItemCount() - 1)) {
            // Force writing a new item:
            setSelectedIndex(getItemCount() - 1);
            keyboard.clearOnNext = true;
        }

        if (selectedIndex == 0 && order.getQuantityMode(document) == ePriceCalculationMethod.Weight) {
            canAccept();
        }

        if (((ProductWeight) items.get(selectedIndex)).getWeight() != 0) {
            canAccept();
        }

        setItemValue(val, selectedIndex, true);

        canAccept();
    }

    /**
     * The adapter captures the current items list, so this runs only after addInitialItem has
     * rebuilt it.
     */
    private void bindAdapter() {
        ItemAdapter adapter = new ItemAdapter(activity);
        listView.setAdapter(adapter);
    }

    /**
     * Sends hardware key input to the barcode handler and keeps the focus on the main layout.
     */
    private void setupKeyListeners() {
        findViewById(R.id.maindialog).setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                handleKeyEvent(keyCode, event);
                // Returning false lets the key continue through normal handling after it has been
                // buffered.
                return false;
            }
        });

        // The main layout keeps focus, and every child hands focus back to it, so scanner key
        // events keep arriving at its key listener. The list is made unfocusable for the same
        // reason.
        findViewById(R.id.maindialog).setFocusable(true);
        findViewById(R.id.maindialog).requestFocus();
        attachFocusRedirects((ViewGroup) findViewById(R.id.maindialog), (View) findViewById(R.id.maindialog));

        listView.setOnKeyListener(null);
        listView.setFocusable(false);
        listView.setFocusableInTouchMode(false);
        listView.setClickable(false);
    }

    /**
     * Any focus change on the view, whether gained or lost, asks the target to take focus.
     */
    private void attachFocusRedirect(View view, final View target) {
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.requestFocus();
            }
        });
    }

    private void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        configureKeyboard(selectedIndex);
    }

    /**
     * System-opened dialogs have no cancel button. Together with onBackPressed, this leaves OK as
     * the only way out.
     */
    private void applyOpenMode() {
        switch (openMode) {
            case OpenedBySystem:
                // Cancel button should not be visible
                cancelButton.setVisibility(View.GONE);
                break;
            case OpenedByUser:

                break;
        }
    }

    /**
     * A PriceByWeight line opened without a unit weight, outside the Osem template, starts on the
     * header row so the first input is the unit count. A failed list refresh is ignored.
     */
    private void resetFirstSelection() {
            if (order.getWeightMode() == eProductQtyType.PriceByWeight && unitWeight == 0 && document.docType.barcodeScanTemplate != BarcodeScanTemplate.Osem) {
                setSelectedIndex(0);
                keyboard.clearOnNext = true;
                try {
                    ((ArrayAdapter) listView.getAdapter()).notifyDataSetChanged();
                } catch (Exception e) {
                    // Do nothing
                }
            }
    }

    /**
     * With ShowAverageWeightInDialog set and a stored average that is not -1, shows the header
     * count times the average. For example, an average of 1.2 with a header of 5 shows a product
     * of 6 followed by "1.2 x 5". In all other cases the row is hidden.
     */
    private void updateAverageWeight() {
        boolean showAverageWeight = false;
        if (document.docType.getWeighableTypes().contains(WeighableType.ShowAverageWeightInDialog)) {
            double averageWeightByBox = ProductWeight.getAverageWeight(order.ProductId);
            if (averageWeightByBox != -1) {
                averageWeightText.setText(AppUtils.formatSmartNumber(getHeaderWeight() * averageWeightByBox) + " = " + AppUtils.formatSmartNumber(averageWeightByBox) + " x " + AppUtils.formatSmartNumber(getHeaderWeight()));
                showAverageWeight = true;
            }
        }
        averageWeightLayout.setVisibility(showAverageWeight ? View.VISIBLE : View.GONE);
    }

    /**
     * When the planned total applies and the header differs from PlannedQtyUnits, asks for
     * confirmation and returns true, so onConfirm does not dismiss. Only the confirm callback
     * clears the document's read-only state and closes the dialog.
     */
    private boolean confirmHeaderMismatch() {
        if (hasMoshavaTotal() && items != null && items.size() > 0 && items.get(0) instanceof DocumentField && ((ProductWeight) items.get(0)).getWeight() != order.PlannedQtyUnits) {

            new ConfirmAlertDialog(activity, activity.getString(R.string.SaveMoshavaDoc), activity.getString(R.string.SaveMoshavaDocMsg)) {
                @Override
                protected void onConfirm() {
                    if(document instanceof Document) {
                        ((Document)document).setReadOnly(false);
                    }
                    AmountDialog.this.dismiss();
                }
            }.show();
            return true;
        }

        return false;
    }

    /**
     * Hidden by default, and shown with PlannedQtyUnits only when hasMoshavaTotal holds.
     */
    private void updateTotalVisibility() {
        View totalRowLayout = findViewById(R.id.totalRowLayout);
        totalRowLayout.setVisibility(View.GONE);
        if (hasMoshavaTotal()) {
            totalRowLayout.setVisibility(View.VISIBLE);
            moshavaTotalText.setText(AppUtils.formatSmartNumber(order.PlannedQtyUnits));
        }
    }

    /**
     * Unlike the check in onConfirm, this alert measures the total weight against the line's
     * maximum quantity, not against the header count. A non-empty message is shown without
     * blocking.
     */
    private void updateWeightAlert() {
        weightAlertText.setVisibility(View.GONE);
        if (document.docType.getWeighableTypes().contains(WeighableType.WeightAlertTotalWithoutBlock)) {
            String weightAlertMessage = ProductWeight.getWeightAlert(this.activity, getTotalWeight(), order.ProductId, order.getMaxQuantity(document.docType));

            if (!AppUtils.isEmpty3(weightAlertMessage)) {
                weightAlertText.setVisibility(View.VISIBLE);
                weightAlertText.setText(weightAlertMessage);
            }
        }
    }

    /**
     * Commits the current row, then runs the checks in order: row accuracy and counts, the weight
     * standard, the non-blocking total alert, and the subclass's total check. Only a clean pass
     * writes the rows to the line and closes, or asks about a header mismatch.
     */
    private void onConfirm() {
        awaitingLimitConfirm = true;
        commitCurrentItem(false);

        String weightAlertMessage = null;
        ValidationError error = null;

        // A blocked quantity limit skips every check, so error stays null and the limitReached
        // branch below keeps the dialog open.
        if (!limitReached) {
            error = validate();
            if (error == null) {
                // With ValidateWeightStandard set, the total weight is compared using the header
                // count. Any message blocks the confirm as TotalWeightExeeding and is shown in the
                // toast.
                if (order.getQuantityMode(document) == ePriceCalculationMethod.Weight && document.docType.getWeighableTypes().contains(WeighableType.ValidateWeightStandard)) {
                    weightAlertMessage = ProductWeight.getWeightAlert(activity, getTotalWeight(), order.ProductId, ((ProductWeight) items.get(0)).getWeight());
                    if (!AppUtils.isEmpty3(weightAlertMessage)) {
                        error = ValidationError.TotalWeightExeeding;
                    }
                }

                if (error == null) {
                    // This alert is only shown as a toast and does not stop the save.
                    if (document.docType.getWeighableTypes().contains(WeighableType.WeightAlertTotalWithoutBlock)) {
                        String totalAlertMessage = ProductWeight.getWeightAlert(activity, getTotalWeight(), order.ProductId, order.getMaxQuantity(document.docType));
                        if (!AppUtils.isEmpty3(totalAlertMessage)) {
                            AppUtils.showToastMessage(activity, totalAlertMessage, Toast.LENGTH_LONG);
                        }
                    }

                    // Kept so the header weight can be restored when the total is rejected
                    final double previousWeight = order.getWeightsQuantity();
                    // The header count is written to the line before validateTotal, so the
                    // subclass sees the new count.
                    if (order.getQuantityMode(document) == ePriceCalculationMethod.Weight) {
                        order.setWeightsQuantity(((ProductWeight) items.get(0)).getWeight());
                    }

                    // Records on the line whether the weights were typed, scanned or mixed, before
                    // validateTotal runs.
                    updateEntryMode();

                    error = validateTotal(getTotalWeight());
                    // A rejected total restores the line's previous count. With
                    // restoreWeightOnError set, a header that differs from TempQty on a line with
                    // positive MultiplyUOM is reset to TempQty. TempQty is then zeroed, and the
                    // auto weight and totals are recomputed.
                    if (error != null) {
                        if (order.getQuantityMode(document) == ePriceCalculationMethod.Weight) {
                            order.setWeightsQuantity(previousWeight);
                            if (AppSettings.getInstance().restoreWeightOnError && order.getQuantityMode(document) == ePriceCalculationMethod.Weight) {
                                final double headerWeight = ((ProductWeight) items.get(0)).getWeight();
                                if (headerWeight != order.TempQty && order.MultiplyUOM > 0) {
                                    ((ProductWeight) items.get(0)).setWeight(order.TempQty);
                                    ((ProductWeight) items.get(0)).setTemporaryWeightText(AppUtils.formatSmartNumber(order.TempQty));
                                    order.TempQty = 0;
                                    applyAutoWeight();
                                    refreshTotals();
                                    ((ArrayAdapter) listView.getAdapter()).notifyDataSetChanged();
                                }
                            }
                        }
                    } else {
                        // Quantity mode stores every row. Weight mode stores the header count and
                        // only the rows with a positive weight.
                        switch (order.getQuantityMode(document)) {
                            case Quantity:
                                order.setProductWeights(items);
                                break;
                            case Weight:
                                order.setWeightsQuantity(((ProductWeight) items.get(0)).getWeight());
                                order.setProductWeights(getWeightedItems());
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }

        if (error != null) {
            // Drop a trailing empty row
            if (items.size() > 2 && ((ProductWeight) items.get(items.size() - 1)).getWeight() == 0) {
                items.remove(items.size() - 1);
                if (selectedIndex > 0) {
                    selectedIndex--;
                }
            }

            switch (error) {
                case NoQuantity:
                    AppUtils.showToastMessage(activity, activity.getString(R.string.NoQuantityEntered), 150);
                    break;
                case NoWeight:
                    AppUtils.showToastMessage(activity, activity.getString(R.string.NoWeightEntered), 150);
                    break;
                case QuantityOfWeightsExeedingSelectedQuantity:
                    AppUtils.showToastMessage(activity, activity.getString(R.string.MaxQuantityReached), 150);
                    break;
                case TotalWeightExeeding:
                    AppUtils.showToastMessage(activity, weightAlertMessage, 150);
                    break;
                case WeightAccuracyErrorWithMessage:
                    AppUtils.showToastMessage(activity, activity.getString(R.string.WeightAccuracySetToDecimalsFormat, document.docType.forceWeightAccuracy), Toast.LENGTH_SHORT);
                    break;
                default:
                    break;
            }

            try {
                ((ArrayAdapter) listView.getAdapter()).notifyDataSetChanged();
            } catch (Exception e) {
                // Do nothing
            }
            return;
        }

        if (limitReached) {
            limitReached = false;
            return;
        }

        // The line is marked approved before any mismatch confirmation, so declining that
        // confirmation does not clear the flag.
        order.IsApprovedWeightDialog = true;
        if (!confirmHeaderMismatch()) {
            dismiss();
        }
    }

    /**
     * Called by cancel, and by back in user mode, just before the dialog is dismissed.
     */
    protected abstract void saveOnClose();

    @Override
    public void onBackPressed() {
        if (openMode == OpenMode.OpenedByUser) {
            saveOnClose();
            dismiss();
        }
    }

    /**
     * Receives the sum of the non-header weights after the header count has been written to the
     * line. A non-null result blocks the save and rolls that count back.
     */
    protected abstract ValidationError validateTotal(double enteredAmount);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.amount_dialog);

        initViews();

        addInitialItem();
        incrementWeightCount();
        bindAdapter();

        applyOpenMode();

        refreshTotals();

        setupKeyListeners();

        resetFirstSelection();

        recordAppliedPromo();

        setCanceledOnTouchOutside(false);

        updateAverageWeight();
        updateTotalVisibility();

    }

    /**
     * Sets the layout's minimum size to 90% of the screen width and 30% of its height; for
     * example, 1080 by 1920 pixels gives 972 by 576. It then wires the keyboard to this dialog's
     * callbacks and binds the buttons.
     */
    protected void initViews() {
        final LinearLayout main = (LinearLayout) findViewById(R.id.maindialog);
        DisplayMetrics metrics = AppUtils.getDisplayMetrics(this.getContext());
        final int width = metrics.widthPixels;
        main.setMinimumWidth((int) (width - (width * 0.1)));
        final int height = metrics.heightPixels;
        main.setMinimumHeight((int) (height - (height * 0.7)));

        userSelectionCheck = (CheckBox) findViewById(R.id.checkBoxUserSelection);
        listView = (ListView) findViewById(R.id.listViewItems);
        keyboard = (Keyboard) findViewById(R.id.keyboardView1);
        keyboard.callback = this;
        keyboard.panel = (LinearLayout) findViewById(R.id.buttonPanel);

        keyboard.setPointEnabled(true);

        weightAlertText = (TextView) findViewById(R.id.textViewWeightAlert);

        // With ShowKeyboardUserSelection set, the keyboard starts hidden and follows the check
        // box. Otherwise it is shown at once.
        if (document.docType.getWeighableTypes().contains(WeighableType.ShowKeyboardUserSelection)) {
            keyboard.hide(false);
            userSelectionCheck.setVisibility(View.VISIBLE);
            userSelectionCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        keyboard.show();
                    } else {
                        keyboard.hide(false);
                    }
                }
            });
        } else {
            keyboard.show();
        }

        totalText = (TextView) findViewById(R.id.textViewTotal);
        averageWeightText = (TextView) findViewById(R.id.textViewAverageWeight);
        nameText = (TextView) findViewById(R.id.textViewName);
        codeText = (TextView) findViewById(R.id.textViewCode);
        averageWeightLayout = (LinearLayout) findViewById(R.id.linearLayoutAverageWeight);
        moshavaTotalText = (TextView) findViewById(R.id.textViewMoshavaTotal);

        if (order != null) {
            nameText.setText(order.ProductName);
            codeText.setText(order.ProductId);
        }

        okButton = (Button) findViewById(R.id.buttonOk);
        cancelButton = (Button) findViewById(R.id.buttonCancel);

        // OK runs the full confirm path. Cancel saves through the subclass and dismisses without
        // validating.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public synchronized void onClick(View v) {
                onConfirm();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveOnClose();
                dismiss();
            }
        });
    }

    /**
     * Combines the typing of all rows into one value for the line. Manual and Scan rows together
     * give Mix, and Mix or NotInserted rows are skipped. For example, Manual, Scan, Manual gives
     * Mix, and rows that are all NotInserted leave NotInserted.
     */
    private void updateEntryMode() {
        DocumentLine.eProductWeightTyping type = DocumentLine.eProductWeightTyping.NotInserted;
        if (items != null) {
            for (ProductWeight item : (List<ProductWeight>) items) {
                switch (item.getProductWeightTyping()) {
                    case Manual:
                        if (type == DocumentLine.eProductWeightTyping.NotInserted) {
                            type = item.getProductWeightTyping();
                        } else if (type == DocumentLine.eProductWeightTyping.Scan) {
                            type = DocumentLine.eProductWeightTyping.Mix;
                        }
                        break;
                    case Mix:
                        break;
                    case NotInserted:
                        break;
                    case Scan:
                        if (type == DocumentLine.eProductWeightTyping.NotInserted) {
                            type = item.getProductWeightTyping();
                        } else if (type == DocumentLine.eProductWeightTyping.Manual) {
                            type = DocumentLine.eProductWeightTyping.Mix;
                        }
                        break;
                }
            }
        }
        order.setProductWeightTyping(type);

    }

    /**
     * Shows the total to 4 decimals. OK stays enabled when the list passes isWeightListOk, or when
     * either alert-without-block flag lets an out-of-range list be saved.
     */
    private void refreshTotals() {
        final double totalAmount = getTotalWeight();
        totalText.setText(AppUtils.formatDecimals(totalAmount, 4));

        okButton.setEnabled(ProductWeight.isWeightListOk(items) || document.docType.getWeighableTypes().contains(WeighableType.WeightAlertWithoutBlock) || document.docType.getWeighableTypes().contains(WeighableType.WeightAlertTotalWithoutBlock));

        updateAverageWeight();
        updateWeightAlert();
    }

    @Override
    public void onKeyboardOpened() {
        // The first show() in the views' setup comes before the list has its adapter.
        if (listView.getAdapter() != null)
            ((ArrayAdapter) listView.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void onKeyboardClosed() {

    }

    @Override
    public void onValueSet(ProductListAdapter.ButtonType type, String value) {
        if (!suppressScan) {
            setItemValue(value, selectedIndex, false);
            if (selectedIndex == 0)
                applyAutoWeight();
        }
    }

    @Override
    public synchronized void onValueChanged(ProductListAdapter.ButtonType type, String value) {
        if (!suppressScan) {
            setItemValue(value, selectedIndex, false);
            if (selectedIndex == 0)
                applyAutoWeight();
        }
    }

    /**
     * With a template, a positive value on a Weight-mode line adds a weight row; all other parsed
     * values go through submitValue. The Moshava template accepts only barcodes whose code matches
     * the line's product. Other templates add one to the header count for each scan.
     */
    protected void onBarcode(String barcode) {
        BarcodeScanTemplate barcodeScanTemplate = document.docType.barcodeScanTemplate;
        if (barcodeScanTemplate != BarcodeScanTemplate.Disabled) {
            ParsedBarcode parsedBarcode = BarcodeParser.parseScannedCode(barcodeScanTemplate, barcode);
            if (parsedBarcode.getValue() > 0 && order.getQuantityMode(document) == ePriceCalculationMethod.Weight) {
                if (document.docType.barcodeScanTemplate == BarcodeScanTemplate.Moshava && (parsedBarcode.getCode() == null || !order.ProductId.equals(parsedBarcode.getCode()))) {
                    return;
                }
                if(document.docType.barcodeScanTemplate != BarcodeScanTemplate.Moshava) {
                    ((ProductWeight) items.get(0)).setWeight(((ProductWeight) items.get(0)).getWeight() + 1);
                    ((ProductWeight) items.get(0)).setTemporaryWeightText("" + (int) ((ProductWeight) items.get(0)).getWeight());
                }

                // A trailing empty row takes the scanned weight. When only the header exists, or
                // the last row is filled, a new row is appended and selected.
                if (items.size() != 1 && !(((ProductWeight) items.get(items.size() - 1)).getWeight() > 0)) {
                    if (((ProductWeight) items.get(items.size() - 1)).getWeight() == 0) {
                        ((ProductWeight) items.get(items.size() - 1)).setWeight(parsedBarcode.getValue());
                        if (document.docType.forceWeightAccuracy > 0) {
                            ((ProductWeight) items.get(items.size() - 1)).setTemporaryWeightText(AppUtils.formatWithDecimals(parsedBarcode.getValue(), document.docType.forceWeightAccuracy));
                        } else {
                            ((ProductWeight) items.get(items.size() - 1)).setTemporaryWeightText("" + parsedBarcode.getValue());
                        }
                    }
                } else {
                    items.add(new ProductWeight(parsedBarcode.getValue()));
                    if (selectedIndex < (getItemCount() - 1)) {
                        // Force writing a new item:
                        setSelectedIndex(getItemCount() - 1);
                        keyboard.clearOnNext = true;
                    }
                }
                refreshTotals();
                ((ArrayAdapter) listView.getAdapter()).notifyDataSetChanged();
            } else {
                submitValue(Double.toString(parsedBarcode.getValue()));
            }
        } else {
            // With scanning disabled, the five characters before the last one are read as two
            // digits, a point and three digits. For example, "9912345X" gives "12.345", which is
            // 12.345. Barcodes that cannot be parsed are dropped.
            if (barcode.length() > 5) {
                try {
                    final String newWeight = barcode.substring(barcode.length() - 6, barcode.length() - 1);
                    final String finalFormattedWeight = newWeight.substring(0, 2) + "." + newWeight.substring(2, 5);
                    final double initialValue = Double.parseDouble(finalFormattedWeight);
                    submitValue(AppUtils.formatSmartNumber(initialValue));
                } catch (Exception e) {
                    // Ignore
                }
            }
        }
    }

    @Override
    public synchronized boolean canAccept() {
        return commitCurrentItem(true);
    }

    /**
     * Runs only with a positive unit weight on a PriceByWeight line. The header count goes up by
     * one, or resets to 0 in reset mode. A trailing zero row takes the unit weight, otherwise a
     * new row is added. For example, a header of 2 with a unit weight of 0.5 becomes 3, plus a 0.5
     * row.
     */
    private void incrementWeightCount() {
        if (unitWeight > 0) {
            if (order.getWeightMode() == eProductQtyType.PriceByWeight) {
                ProductWeight oi = (ProductWeight) items.get(0);

                if (resetMode) {
                    oi.setWeight(0);
                    oi.setTemporaryWeightText("0");
                } else {
                    oi.setWeight(oi.getWeight() + 1);
                    oi.setTemporaryWeightText(Integer.toString((int) oi.getWeight()));
                }

                if (items.size() > 1 && ((ProductWeight) items.get(items.size() - 1)).getWeight() == 0) {
                    ((ProductWeight) items.get(items.size() - 1)).setWeight(unitWeight);
                    ((ProductWeight) items.get(items.size() - 1)).setTemporaryWeightText("" + unitWeight);
                } else {
                    items.add(new ProductWeight(unitWeight));
                }

                setSelectedIndex(getItemCount() - 1);
            }
        }
    }

    /**
     * Read by incrementWeightCount during onCreate.
     */
    void setResetMode(boolean resetMode) {
        this.resetMode = resetMode;
    }

    /**
     * Read by incrementWeightCount and resetFirstSelection during onCreate. A value of 0 disables
     * the automatic row.
     */
    void setUnitWeight(double unitWeight) {
        this.unitWeight = unitWeight;
    }

    /**
     * Key-down digits and letters are appended as their Unicode characters, and ENTER sends the
     * buffer to onBarcode and empties it. A multi-character event whose text fails
     * matchesExpectedValue is sent whole. Other keys are ignored.
     */
    private void handleKeyEvent(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) || (keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z)) {
                char ch = (char) event.getUnicodeChar();
                barcodeBuffer += ch;
            } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                onBarcode(barcodeBuffer);
                barcodeBuffer = "";
            }
        } else if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            String chars = event.getCharacters();
            if (!AppUtils.matchesExpectedValue(chars)) {
                onBarcode(chars);
                barcodeBuffer = "";
            }
        }
    }

    /**
     * Walks the view tree depth-first. Nested groups get the redirect and are walked in turn.
     * EditText and AutoCompleteTextView leaves keep their own focus.
     */
    private void attachFocusRedirects(ViewGroup group, View target) {
        if (group.getChildCount() > 0) {
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof ViewGroup) {
                    attachFocusRedirect(child, target);
                    attachFocusRedirects((ViewGroup) child, target);
                } else if (!(child instanceof EditText) && !(child instanceof AutoCompleteTextView)) {
                    attachFocusRedirect(child, target);
                }
            }
        }
    }

    /**
     * Sets every positive non-header weight and its text to zero, and leaves the header count as
     * it is.
     */
    private void zeroWeights() {
        if (items != null && items.size() > 0) {
            for (ProductWeight o : (List<ProductWeight>) items) {
                if (!(o instanceof DocumentField) && o.getWeight() > 0) {
                    o.setTemporaryWeightText("0");
                    o.setWeight(0);
                }
            }
        }
    }

    /**
     * Weight mode stores the parsed number directly, while other modes pass the product id and
     * activity to the setWeight overload. fromKey marks the row as Scan, which is the submitValue
     * path, and otherwise as Manual. The raw text is kept for display and for the accuracy check.
     */
    private void setItemValue(String val, int position, boolean fromKey) {
        if (order.getQuantityMode(document) == ePriceCalculationMethod.Weight) {

            ((ProductWeight) items.get(position)).setWeight(AppUtils.parseLocaleDouble(val));

        } else {
            ((ProductWeight) items.get(position)).setWeight(AppUtils.parseLocaleDouble(val), order.ProductId, activity);
        }
        ((ProductWeight) items.get(position)).setProductWeightTyping(fromKey ? eProductWeightTyping.Scan : DocumentLine.eProductWeightTyping.Manual);
        ((ProductWeight) items.get(position)).setTemporaryWeightText(val);

        refreshTotals();

        ((ArrayAdapter) listView.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Only stores its arguments. Views and rows are built later, in onCreate.
     */
    AmountDialog(Activity activity, BaseDocument document, DocumentLine order, OpenMode openMode) {
        super(activity);
        this.activity = activity;
        this.order = order;
        this.openMode = openMode;
        this.document = document;
    }
}
