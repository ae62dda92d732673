/*
 * A text-input attachment row holding a reference number that can be typed in a scan-input dialog
 * when the row is tapped, or scanned through the row's remove button. Both paths store the result
 * in text and refresh the adapter so the row redraws.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.view.View;

import app.adapters.DocumentAttachmentAdapter;
import app.dialogs.ScanInputDialog;

import com.jalvavio.R;
import com.jalvavio.Utilities.AppUtils;

public class ReferenceNumberItem extends TextInputItem {
    public ReferenceNumberItem(String[] split, int maxLength) {
        super(split, maxLength);
    }

    @Override
    public void bindView(DocumentAttachmentAdapter.AttachmentViewHolder holder, Context context, DocumentAttachmentAdapter adapter, int position, boolean enable) {
        super.bindView(holder, context, adapter, position, enable);
        holder.removeButton.setVisibility(View.VISIBLE);
        holder.removeButton.setEnabled(enable);
        holder.removeButton.setOnClickListener(new ReferenceSelectListener(this, context, adapter, position));
    }

    @Override
    public boolean hasValue() {
        return !AppUtils.matchesExpectedValue(this.text);
    }

    @Override
    protected String defaultText(Context context) {
        return context.getString(R.string.Reference);
    }

    @Override
    protected void onItemTapped(final DocumentAttachmentAdapter.AttachmentViewHolder attachmentViewHolder, final Context context, final DocumentAttachmentAdapter documentAttachmentAdapter) {
        // The dialog is prefilled only when a value is set. Cancelling keeps the old value, and
        // both outcomes refresh the adapter.
        new ScanInputDialog(context, hasValue() ? this.text : "", true) {
            @Override
            protected Integer getMaxLength() {
                return ReferenceNumberItem.this.maxLength;
            }

            @Override
            protected Integer getMinLength() {
                return 1;
            }

            @Override
            protected String getTitle() {
                return ReferenceNumberItem.this.getQuestionText();
            }

            @Override
            protected void onCancel() {
                documentAttachmentAdapter.notifyDataSetChanged();
            }

            @Override
            protected String getHint() {
                return ReferenceNumberItem.this.defaultText(context);
            }

            @Override
            protected String getMinLengthError() {
                return context.getString(R.string.DocumentNumberTooShort);
            }

            @Override
            protected String getMaxLengthError(String str) {
                return context.getString(R.string.DocumentNumberTooLong, new Object[]{String.valueOf(ReferenceNumberItem.this.maxLength), String.valueOf(str.trim().length())});
            }

            @Override
            protected void onConfirmed(String str) {
                ReferenceNumberItem.this.text = str;
                documentAttachmentAdapter.notifyDataSetChanged();
            }
        }.show();
    }

}
