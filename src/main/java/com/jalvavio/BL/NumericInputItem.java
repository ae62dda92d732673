/*
 * A cell in the document attachment list that holds a number as text. Tapping it opens a
 * NumberInputDialog that is seeded with the current value. Confirming writes the new number back
 * and refreshes the adapter. Cancelling only refreshes.
 */
package com.jalvavio.BL;

import android.content.Context;

import app.adapters.DocumentAttachmentAdapter;
import app.dialogs.NumberInputDialog;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

public class NumericInputItem extends ClickableCell {

    public NumericInputItem(String[] values) {
        super(values);
    }

    @Override
    public String getValue() {
        // A null text is shown as an empty string, so callers never receive null.
        return text != null ? text : "";
    }

    @Override
    public boolean reset() {
        // Clears to null; getValue then returns "" and the dialog starts from 0.
        text = null;

        return true;
    }

    /**
     * Blank input is ignored and leaves the current value in place. Only reset clears it.
     */
    @Override
    public void setValue(String value) {
        if (!AppUtils.isEmpty3(value))
            this.text = value;
    }

    @Override
    protected String defaultText(Context context) {
        return context.getString(R.string.EnterValue);
    }

    @Override
    protected void onItemTapped(final DocumentAttachmentAdapter.AttachmentViewHolder holder, final Context context, final DocumentAttachmentAdapter adapter) {
        // The dialog starts at the trimmed text parsed as a locale double when a value exists,
        // otherwise at 0.
        new NumberInputDialog(context,hasValue() ? AppUtils.parseLocaleDouble(text.trim()) : 0, true) {

            @Override
            protected String getTitle() {
                return NumericInputItem.this.getQuestionText();
            }

            @Override
            protected boolean allowZero() {
                // Zero is accepted only when the item is not mandatory for the adapter's current
                // listener and items.
                return !NumericInputItem.this.isMandatory(adapter.getListener(), adapter.getItems());
            }

            @Override
            protected String getHint() {
                return NumericInputItem.this.defaultText(context);
            }

            // Cancelling keeps the previous value.
            @Override
            protected void onCancel() {
                adapter.notifyDataSetChanged();
            }

            // Both bounds are null, so the dialog applies no minimum or maximum.
            @Override
            protected Double getMinValue() {
                return null;
            }

            @Override
            protected Double getMaxValue() {
                return null;
            }

            @Override
            protected void onValueConfirmed(Number value) {
                // The cast assumes the dialog passes a Double; any other Number subtype would
                // throw here.
                applyValue((Double) value);
            }

            protected void applyValue(Double value) {
                // Stored through Double.toString, so a confirmed 3 becomes "3.0" and 2.5 stays
                // "2.5".
                NumericInputItem.this.text = Double.toString(value);
                adapter.notifyDataSetChanged();
            }
        }.show();
    }
}
