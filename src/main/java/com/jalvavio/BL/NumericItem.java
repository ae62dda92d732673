/*
 * A form cell that holds a whole number as text. setValue keeps only values that parse as an int.
 * Tapping the cell opens a number dialog whose confirm and cancel write back to the same text
 * field and refresh the adapter. Whether the item is mandatory sets the dialog's lower bound.
 */
package com.jalvavio.BL;

import android.content.Context;

import app.adapters.DocumentAttachmentAdapter;
import com.jalvavio.android.R;
import app.dialogs.NumberInputDialog;

public class NumericItem extends ClickableCell {

	public NumericItem(String[] fileRow) {
		super(fileRow);
	}

	@Override
	public String getValue() {
		// An unset value reads as an empty string, not null.
		return text != null ? text : "";
	}

	@Override
	public boolean reset() {
		text = null;
		return true;
	}

	@Override
	public void setValue(String value) {
		// Input flagged by AppUtils.isEmpty3 is ignored. Input that is not an integer, such as
		// "1.5" or "abc", fails the parse. In both cases the previous text stays.
		if (!com.jalvavio.Utilities.AppUtils.isEmpty3(value)) {
			try {
				Integer.parseInt(value);
				text = value;
			} catch (Exception ignore) {
			}
		}
	}

	@Override
	protected String defaultText(Context mcontext) {
		return mcontext.getString(R.string.NumericItemHint);
	}

	@Override
	protected void onItemTapped(DocumentAttachmentAdapter.AttachmentViewHolder holder, final Context mcontext, final DocumentAttachmentAdapter adapter) {
		// The dialog opens on the current number, or on 0 when there is none.
		new NumberInputDialog(mcontext, hasValue() ? Integer.parseInt(text.trim()) : 0,
				true) {

			@Override
			protected String getTitle() {
				return NumericItem.this.getQuestionText();
			}

			@Override
			protected boolean allowZero() {
				return !NumericItem.this.isMandatory(adapter.getListener(), adapter.getItems());
			}

			@Override
			protected String getHint() {
				return NumericItem.this.defaultText(mcontext);
			}

			@Override
			protected void onCancel() {
				// Cancelling clears the value rather than restoring the earlier one.
				NumericItem.this.text = null;
				adapter.notifyDataSetChanged();
			}

			@Override
			protected void onValueConfirmed(Number value) {
				applyValue((Integer)value);
			}

			protected void applyValue(Integer numberVal) {
				NumericItem.this.text = Integer.toString(numberVal);
				adapter.notifyDataSetChanged();
			}

			@Override
			protected Integer getMaxValue() {
				return null;
			}

			@Override
			protected Integer getMinValue() {
				// A mandatory item needs at least 1 and refuses 0 through allowZero. An optional
				// item has no lower bound and accepts 0.
				return NumericItem.this.isMandatory(adapter.getListener(), adapter.getItems()) ? 1 : null;
			}
		}.show();
	}
}
