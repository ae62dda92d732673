/*
 * Base for a document item shown as a tappable button captioned with the item's text, or with a
 * subclass-supplied default when that text is blank. Binding reveals the holder's extra layout and
 * first action button, and a tap passes the holder, context and adapter to the subclass's
 * onItemTapped. Label, answer text and value all resolve to the same text field.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.view.View;

import app.adapters.DocumentAttachmentAdapter;
import app.adapters.DocumentAttachmentAdapter.AttachmentViewHolder;

public abstract class ClickableCell extends DocumentItem {

    /**
     * Starts empty, so hasValue is false until a subclass assigns text.
     */
    protected String text = "";

    public ClickableCell(String[] fields) {
        super(fields);
    }

    @Override
    public String getLabel() {
        return getValue();
    }

    protected abstract void onItemTapped(final AttachmentViewHolder viewHolder, final Context context, DocumentAttachmentAdapter adapter);

    @Override
    public void bindView(
            final AttachmentViewHolder holder, final Context context, final DocumentAttachmentAdapter adapter, int position, boolean isEnabled) {
        holder.extraLayout.setVisibility(View.VISIBLE);

        holder.actionButtonOne.setEnabled(isEnabled);
        holder.actionButtonOne.setVisibility(View.VISIBLE);
        // hasValue trims, so a text of "  " shows defaultText, while getAnswerText still returns
        // the raw "  ".
        holder.actionButtonOne.setText(hasValue() ? getValue() : defaultText(context));

        holder.actionButtonOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemTapped(holder, context, adapter);
            }
        });
    }

    @Override
    public String getAnswerText() {
        return getLabel();
    }

    @Override
    public boolean hasValue() {
        return text != null && !text.trim().isEmpty();
    }

    @Override
    public String getValue() {
        return this.text;
    }

    protected abstract String defaultText(Context context);
}
