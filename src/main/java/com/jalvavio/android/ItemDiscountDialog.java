/*
 * Lets the user edit, row by row, the discounts that a DocumentLine reports for a document, and
 * hands the result to a subclass. onCreate binds the views, loads the discounts and keeps a deep
 * copy of them for undo, then builds the adapter and shows the total. Tapping a row's value button
 * selects that row by index. The on-screen Keyboard then feeds typed text through onValueChanged,
 * onValueSet and canAccept into applyEnteredValue, which checks the limits and writes the value
 * into the item and, for discount-on-discount items, into the line. OK reports the total, the base
 * value and the change type to onDiscountConfirmed, and Back puts the line's discount and details
 * back as they were loaded.
 */
package com.jalvavio.android;

import app.callbacks.DialogController;
import app.dialogs.ResizableDialog;
import app.helpers.DeepCopier;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.BL.AdjustableValue;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.DiscountLine;
import com.jalvavio.BL.DiscountOnDiscount;
import com.jalvavio.BL.DiscountOnDiscountLine;
import com.jalvavio.BL.CustomerSettings;
import com.jalvavio.BL.DocumentLine;
import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply onDiscountConfirmed. The dialog is also the Keyboard's callback, so the
 * keyboard methods below act on the row that currentIndex selects.
 */
public abstract class ItemDiscountDialog extends ResizableDialog implements DialogController {

    /**
     * Kind of edit reported on OK, as worked out by resolveChangeType from the items' isChanged
     * flags.
     */
    public enum DiscountChangeType {
        NoChange,
        DiscountChanged,
        PromotionDiscountChanged
    }

    private Document document;

    /**
     * Line whose discounts are edited; applyEnteredValue and onBackPressed also push values back
     * into it.
     */
    private DocumentLine calculator;

    /**
     * Deep copy of the items as loaded, which is given back to the line on Back; it stays null
     * when the line has no discount items.
     */
    private List originalItems;
    /**
     * Live items, edited in place; the adapter and both total calculations read this same list.
     */
    private List discountItems;

    private Button okButton;
    private Button backButton;
    private Keyboard keyboardView;

    private ListView itemsListView;

    private TextView totalText;
    private TextView headerText;
    private TextView footerText;

    /**
     * True while getView binds a row, so that keyboard callbacks raised by setting the display are
     * ignored.
     */
    private boolean inAdapterUpdate = false;
    /**
     * Index of the selected row in discountItems. -1 means no row is selected, and the keyboard
     * callbacks check for that before indexing.
     */
    private int currentIndex = -1;
    /**
     * Text shown on the selected row's button. While typing it can differ from the item's stored
     * value, and it is reset from the item when an entry is refused or finished.
     */
    private String currentValue = "0";

    private Activity ownerActivity;

    public ItemDiscountDialog(Activity owner, DocumentLine calculator,
                             Document document) {
        super(owner);

        ownerActivity = owner;

        this.calculator = calculator;

        this.document = document;
    }

    /**
     * Fills discountItems from the line and selects its last row. Example: three items give
     * currentIndex 2, and currentValue is that item's value as Double.toString gives it, such as
     * "5.0". With no items nothing else is set, so currentIndex stays -1.
     */
    private boolean loadItems() {

        DeepCopier deepCopier = new DeepCopier();

        discountItems =
          calculator.getDiscountDetails(ownerActivity, document);

        if(discountItems.size() > 0) {

            // The copy has to be taken before any edit, because edits change the items in
            // discountItems in place.
            originalItems = (List) deepCopier.copy(
                    (ArrayList) discountItems);

            currentIndex = discountItems.size() - 1;

            currentValue = Double.toString(((AdjustableValue)
                    discountItems.get(currentIndex)).getCurrentValue());

            return true;

        }
        else
            return false;
    }

    private void setupAdapter() {

        itemsListView.setAdapter(new DiscountItemsAdapter(ownerActivity));
    }

    /**
     * Shows the total computed with the flag set to true; the OK handler computes the confirmed
     * total with false.
     */
    private void updateTotal() {

        totalText.setText(AppUtils.formatQuantity(DocumentLine.CalculateDiscount(discountItems, true)));
    }

    /**
     * Only raises the limit toasts, for each item in order; no values are changed here.
     */
    private void applyAllItems() {

        if(discountItems != null && discountItems.size() > 0) {

            for (AdjustableValue item : (List<AdjustableValue>) discountItems) {

                showLimitWarning(item);
            }
        }
    }

    /**
     * Used once an entry is finished: it warns for the selected item, then refreshes the total and
     * redraws the list. Needs currentIndex >= 0.
     */
    private void applyCurrentItem() {

        AdjustableValue item = (AdjustableValue) discountItems.get(currentIndex);

        showLimitWarning(item);

        updateTotal();

        ((ArrayAdapter) itemsListView.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Maps the item's checkChange result to a short toast; any other result shows nothing.
     */
    private void showLimitWarning(AdjustableValue discountItem) {

        switch (discountItem.checkChange()) {

            case CannotDecrease:

                AppUtils.showToastMessage(ownerActivity,
                        ownerActivity.getString(R.string.cannot_decrease_last_discount), 150);

                break;

            case CannotIncrease:

                AppUtils.showToastMessage(ownerActivity,
                        ownerActivity.getString(R.string.cannot_increase_last_discount), 150);

                break;

            default:

                break;
        }
    }

    /**
     * Checks the typed text for the selected item, then stores it or refuses it. currentValue
     * first takes the raw text. Each refusal resets it to the item's stored value, so the button
     * stops showing the refused number.
     */
    private void applyEnteredValue(String currentEntered) {

        double enteredValue = AppUtils.parseLocaleDouble(currentEntered);

        currentValue = currentEntered;

        // Discount-on-discount items are checked against the line's maximum, and once stored the
        // value is also set on the line through SetNewDisc.
        if(discountItems.get(currentIndex) instanceof DiscountOnDiscount) {

            if (calculator.IsExceededMaximumDiscount(enteredValue, document)) {

                AppUtils.showToastMessage(ownerActivity,
                        ownerActivity.getString(R.string.field_maximum_value_warning) +
                                calculator.MaxDiscount, Toast.LENGTH_SHORT);

                currentValue = Double.toString(((AdjustableValue)
                        discountItems.get(currentIndex)).getCurrentValue());
            }
            else {

                ((AdjustableValue) discountItems.get(currentIndex)).setCurrentValue(enteredValue);

                calculator.SetNewDisc(enteredValue, document);

                // A non-empty message from CheckNewPrice refuses the new price: the toast shows
                // that message, and the item and currentValue are set to 0.
                final String hmiHierarchicalDisc = calculator.CheckNewPrice(document);

                if (!AppUtils.isEmpty3(hmiHierarchicalDisc)) {

                    AppUtils.showToastMessage(ownerActivity, hmiHierarchicalDisc, Toast.LENGTH_SHORT);

                    ((AdjustableValue) discountItems.get(currentIndex)).setCurrentValue(0);

                    currentValue = "0";
                }
            }
        }
        else if(discountItems.get(currentIndex) instanceof DiscountLine &&
                document.customer.getDetails().getHierarchyDiscountsMode() ==
                        CustomerSettings.HierarchyDiscountsMode.UseAsMaxDiscount &&
                enteredValue > ((AdjustableValue) discountItems.get(currentIndex))
                        .getOriginalValue()) {

            // This branch is reached for a DiscountLine when the customer's hierarchy mode is
            // UseAsMaxDiscount and the entry is above the value as loaded. Example: with an
            // original value of 10, an entry of 12 is refused with a toast naming 10, while 8
            // falls to the last branch and is stored. Items of any other type are stored without
            // checks.
            AppUtils.showToastMessage(ownerActivity,
                    ownerActivity.getString(R.string.field_maximum_value_warning) +
                            ((AdjustableValue) discountItems.get(currentIndex))
                                    .getOriginalValue(), Toast.LENGTH_SHORT);

            currentValue = Double.toString(((AdjustableValue) discountItems.get(currentIndex))
                    .getCurrentValue());
        }
        else {

            ((AdjustableValue) discountItems.get(currentIndex)).setCurrentValue(enteredValue);
        }

        // Runs after every branch, so the total and the rows show either the stored value or the
        // restored one.
        updateTotal();

        ((ArrayAdapter) itemsListView.getAdapter()).notifyDataSetChanged();
    }

    /**
     * A changed DiscountOnDiscountLine wins over any changed DiscountLine, because the loop stops
     * at it. Example: [DiscountLine changed, DiscountOnDiscountLine changed] gives
     * PromotionDiscountChanged. Changed DiscountLines alone give DiscountChanged. Changes only in
     * items of other types, or no changes at all, give NoChange.
     */
    private DiscountChangeType resolveChangeType() {

        DiscountChangeType changeType = DiscountChangeType.NoChange;

        if(discountItems != null) {

            for (AdjustableValue item : (List<AdjustableValue>) discountItems) {

                if(item.isChanged()) {

                    if(item instanceof DiscountLine)
                        changeType = DiscountChangeType.DiscountChanged;
                    else if(item instanceof DiscountOnDiscountLine) {
                        changeType = DiscountChangeType.PromotionDiscountChanged;
                        break;
                    }
                }
            }
        }

        return changeType;
    }

    /**
     * Current value of the first item that is not a DiscountLine, or 0 if every item is a
     * DiscountLine or the list is empty.
     */
    protected double getBaseValue(List discountItems) {

        for (AdjustableValue item : (List<AdjustableValue>) discountItems) {

            if(!(item instanceof DiscountLine))
                return item.getCurrentValue();
        }

        return 0;
    }

    /**
     * Same search as getBaseValue but returns the value as loaded; Back uses it to set the line's
     * discount as it was.
     */
    protected double getBaseMaxValue(List discountItems) {

        for (AdjustableValue item : (List<AdjustableValue>) discountItems) {

            if(!(item instanceof DiscountLine))
                return item.getOriginalValue();
        }

        return 0;
    }

    /**
     * Called from the OK button just before the dialog is dismissed.
     */
    protected abstract void onDiscountConfirmed(
            double totalDiscount, double baseValue, DiscountChangeType discountChangeType);

    /**
     * Must run after the content view is set, since every control is looked up by id.
     */
    protected void bindViews() {

        itemsListView = (ListView) findViewById(R.id.itemsListView);

        keyboardView = (Keyboard) findViewById(R.id.keyboardView);
        // The dialog receives the keyboard's onValueChanged, onValueSet and canAccept calls. The
        // show() below runs before the list has an adapter, and onKeyboardOpened allows for that.
        keyboardView.callback = this;
        keyboardView.panel = (LinearLayout) findViewById(R.id.qtyPanel);
        keyboardView.setPointEnabled(true);
        keyboardView.show();
        keyboardView.clearOnNext = true;

        totalText = (TextView) findViewById(R.id.totalText);

        headerText = (TextView) findViewById(R.id.nameText);
        footerText = (TextView) findViewById(R.id.codeText);

        // The header shows the product only when a line was passed in.
        if(calculator != null) {

            headerText.setText(calculator.ProductName);
            footerText.setText(calculator.ProductId);
        }

        okButton = (Button) findViewById(R.id.okButton);
        backButton = (Button) findViewById(R.id.backButton);

        // OK runs in this order: warnings, the flag on the line, the report to the subclass, then
        // dismiss. The values themselves were already written while typing.
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                applyAllItems();

                // Marks on the line that its discount was set in this dialog.
                calculator.IsUserSetDiscountInProductDiscountDialog = true;

                onDiscountConfirmed(DocumentLine.CalculateDiscount(discountItems, false),
                        getBaseValue(discountItems), resolveChangeType());

                ItemDiscountDialog.this.dismiss();
            }
        });

        // Goes through onBackPressed so that the loaded values are put back on the line.
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_item_discount_layout;
    }

    /**
     * Binds its rows over discountItems itself, so edits to that list show up once
     * notifyDataSetChanged runs.
     */
    public class DiscountItemsAdapter extends ArrayAdapter {

        public DiscountItemsAdapter(Activity context) {
            super(context, R.layout.item_discount_list_item, discountItems);
        }

        @Override
        public synchronized View getView(final int position, View convertView,
                                         ViewGroup parent) {

            // Stays set for the whole binding, so keyboard callbacks set off from here are
            // ignored.
            inAdapterUpdate = true;

            View rowView = convertView;

            // Recycled rows keep their holder in the tag, so the ids are looked up only for newly
            // inflated rows.
            if (rowView == null) {

                DiscountItemHolder viewHolder = new DiscountItemHolder();

                rowView = ownerActivity.getLayoutInflater().inflate(
                        R.layout.item_discount_list_item, null);

                viewHolder.valueButton = (Button) rowView.findViewById(R.id.discountValueButton);
                viewHolder.descriptionText = (TextView) rowView.findViewById(R.id.textView2);
                viewHolder.rowLayout = (LinearLayout) rowView.findViewById(R.id.llItem);
                viewHolder.amountText = (TextView) rowView.findViewById(R.id.maxDiscountText);

                rowView.setTag(viewHolder);
            }

            DiscountItemHolder holder = (DiscountItemHolder) rowView.getTag();

            // Rows for items that cannot be edited have their layout hidden with GONE, yet the
            // item keeps its place. Adapter positions therefore still equal indexes in
            // discountItems.
            if(!isEditable((AdjustableValue) discountItems.get(position)))
                holder.rowLayout.setVisibility(View.GONE);
            else {

                holder.rowLayout.setVisibility(View.VISIBLE);

                holder.amountText.setText(AppUtils.formatQuantity(
                        ((AdjustableValue) discountItems.get(position)).getOriginalValue()));

                holder.descriptionText.setText(((AdjustableValue)discountItems.get(position)).getLabel());
                // A new listener on each bind captures this row's position. Tapping selects the
                // row, loads its stored value into currentValue and opens the keyboard if it is
                // closed.
                holder.valueButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public synchronized void onClick(View v) {

                        currentValue = Double.toString(((AdjustableValue)
                                discountItems.get(position)).getCurrentValue());

                        currentIndex = position;

                        if (!keyboardView.open)
                            keyboardView.show();

                        keyboardView.clearOnNext = true;

                        notifyDataSetChanged();
                    }
                });

                // The selected row shows the text being typed; every other row shows its stored
                // value.
                if(currentIndex == position)
                    holder.valueButton.setText(currentValue);
                else
                    holder.valueButton.setText(Double.toString(((AdjustableValue)
                            discountItems.get(position)).getCurrentValue()));

                // While the keyboard is open, the selected row's button becomes the keyboard's
                // display and is disabled. Other rows, which may be recycled from a disabled one,
                // are enabled again.
                if (keyboardView.open) {
                    if (currentIndex == position) {
                        keyboardView.display = holder.valueButton;
                        keyboardView.display.setEnabled(false);
                        keyboardView.lastText = currentValue;
                        keyboardView.text = "";
                    } else
                        holder.valueButton.setEnabled(true);
                } else
                    holder.valueButton.setEnabled(true);
            }

            inAdapterUpdate = false;

            return rowView;
        }
    }

    /**
     * Discount-on-discount items are locked when the line is price limited and the document's
     * priceLimitType is 1, 2 or 5. Otherwise they are editable only when allowDiscountConditions is
     * not 0. Every other item is always editable.
     */
    public boolean isEditable(AdjustableValue item) {

        if(item instanceof DiscountOnDiscount) {

            if(calculator.IsProfitMode(document)) {
                final int priceLimit = document.docType.checkProfit;

                // Example: checkProfit 4 passes neither test, so the result comes from
                // allowDiscountConditions; a value of 0 or below also falls through to that check.
                if(priceLimit > 0 && (priceLimit <= 2 || priceLimit == 5))
                    return false;
            }

            return document.docType.allowDiscountConditions
 != 0;
        }

        return true;
    }

    /**
     * Caches the views of one row in its tag for getView.
     */
    private static class DiscountItemHolder {
        public Button valueButton;
        public TextView descriptionText;
        public LinearLayout rowLayout;
        public TextView amountText;
    }

    /**
     * Called when an entry is set. It stores the entry and warns, then reloads currentValue from
     * the item so a refused value is not left on screen, and clears the keyboard text.
     */
    @Override
    public void onValueSet(ProductListAdapter.ButtonType type, String currentEntered) {

        if (!inAdapterUpdate && currentIndex >= 0) {

            applyEnteredValue(currentEntered);

            applyCurrentItem();

            currentValue = Double.toString(((AdjustableValue)
                    discountItems.get(currentIndex)).getCurrentValue());

            keyboardView.text = "";
            keyboardView.clearOnNext = true;

            ((ArrayAdapter) itemsListView.getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public void onKeyboardOpened() {
        // The first show() in the views' setup comes before the list has its adapter.
        if (itemsListView.getAdapter() != null)
            ((ArrayAdapter) itemsListView.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Applies the text the keyboard reports, under the same guards as onValueSet, but without the
     * limit warnings and without clearing the keyboard.
     */
    @Override
    public synchronized void onValueChanged(ProductListAdapter.ButtonType type, String currentEntered) {

        if (!inAdapterUpdate && currentIndex >= 0)
            applyEnteredValue(currentEntered);
    }

    /**
     * Finishes the selected entry and moves on to the next row if that row is editable; returns
     * false on every path. Example: with 3 items and currentIndex 1, index 2 becomes selected if
     * it is editable, and at index 2 the selection stays. Only the very next item is checked, so a
     * hidden row stops the move.
     */
    @Override
    public synchronized boolean canAccept() {

        // With no row selected, only the keyboard's timer is stopped.
        if (currentIndex < 0) {
            keyboardView.timer.cancel();
            return false;
        }

        applyCurrentItem();

        currentValue = Double.toString(((AdjustableValue)
                discountItems.get(currentIndex)).getCurrentValue());

        if (discountItems.size() > currentIndex + 1 &&
                isEditable((AdjustableValue) discountItems.get(currentIndex + 1))) {
            currentIndex++;

            currentValue = Double.toString(((AdjustableValue)
                    discountItems.get(currentIndex)).getCurrentValue());
        }

        keyboardView.text = "";
        keyboardView.clearOnNext = true;
        keyboardView.timer.cancel();

        ((ArrayAdapter) itemsListView.getAdapter()).notifyDataSetChanged();

        return false;
    }

    @Override
    public void onKeyboardClosed() {
    }

    @Override
    public void onBackPressed() {

        // Restore the values the line had when the dialog was opened
        calculator.SetNewDisc(getBaseMaxValue(discountItems), document);
        // The copy from loadItems is given back rather than discountItems, because the live items
        // were edited in place.
        calculator.setDiscountDetails(originalItems);

        super.onBackPressed();
    }

    /**
     * Order matters: views first, then the items, then the adapter built over those items, and
     * finally the total computed from them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        bindViews();

        loadItems();

        setupAdapter();

        updateTotal();
    }
}
