/*
 * Dialog callbacks for entering an amount on the product details screen: a confirmed value is
 * stored as the current line's entered total with no checks, and both closing and confirming clear
 * the activity's price-dialog flag.
 */
package com.jalvavio.android;

import android.app.Activity;

import com.jalvavio.BL.DocumentBase;
import com.jalvavio.BL.DocumentLine;

class AmountEntryHandler extends AmountDialog {
	
	final ProductDetailsActivity activity;

	AmountEntryHandler(ProductDetailsActivity activity, Activity context, DocumentBase document, DocumentLine line,
			OpenMode mode) {
		super(context, document, line, mode);
		this.activity = activity;
	}
	
	@Override
	protected void saveOnClose() {
		activity.priceDialogOpen = false;
	}

	@Override
	protected ValidationError validateTotal(double value) {
		activity.currentProduct.lineData.enteredTotal = value;
		activity.priceDialogOpen = false;
		// Returning null reports the value as valid, so the dialog raises no error.
		return null;
	}
}
