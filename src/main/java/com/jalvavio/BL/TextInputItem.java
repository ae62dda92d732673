/*
 * Attachment question answered with free text. Tapping the cell opens a TextInputDialog filled
 * with the current answer that requires one to maxLength characters. Confirming stores the result
 * and refreshes the adapter, while cancelling only refreshes it. getValue returns an empty string
 * until text is set, and reset clears it.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import app.adapters.DocumentAttachmentAdapter;
import app.adapters.DocumentAttachmentAdapter.AttachmentViewHolder;
import app.dialogs.TextInputDialog;

public class TextInputItem extends ClickableCell {
    protected int maxLength = 30;

    public TextInputItem(String[] lineData, int maxLength) {
        super(lineData);
        // A length of zero or less falls back to 30.
        this.maxLength = maxLength <= 0 ? 30 : maxLength;
    }

    @Override
    public String getValue() {
        return text != null ? text : "";
    }

    @Override
    public boolean reset() {
        this.text = null;
        return true;
    }

    @Override
    public void setValue(String value) {
        // Empty input is ignored, so setValue cannot clear an answer; reset does that.
        if (!AppUtils.isEmpty3(value))
            text = value;
    }

    @Override
    protected String defaultText(Context c) {
        return c.getString(R.string.attachment_mandatory_validation);
    }

    @Override
    protected void onItemTapped(final AttachmentViewHolder holder, final Context context, final DocumentAttachmentAdapter adapter) {
        // The dialog starts empty unless hasValue reports an answer.
        new TextInputDialog(context, hasValue() ? text : "", true) {

            @Override
            protected Integer getMinLength() {
                return 1;
            }

            @Override
            protected Integer getMaxLength() {
                return maxLength;
            }

            @Override
            protected String getTitle() {
                return TextInputItem.this.getQuestionText();
            }

            @Override
            protected void onCancel() {
                // Cancelling leaves text unchanged but still redraws the list.
                adapter.notifyDataSetChanged();
            }

            @Override
            protected String getHint() {
                return defaultText(context);
            }

            @Override
            protected String getMinLengthError() {
                return context.getString(R.string.attachment_mandatory_validation);
            }

            @Override
            protected String getMaxLengthError(String input) {
                // The message receives the limit and the trimmed input length; for example, a
                // limit of 30 with 35 typed characters fills in 30 and 35.
                return context.getString(R.string.attachment_max_length_validation, maxLength, input.trim().length());
            }

            @Override
            protected void onConfirmed(String result) {
                // Stores the dialog's result as given, then redraws so the row shows it.
                text = result;
                adapter.notifyDataSetChanged();
            }
        }.show();
    }
}
