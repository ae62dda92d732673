/*
 * Handles a confirmed unit quantity from an amount dialog. The value becomes the line's entered
 * total, is applied through AddQuantity and echoed into the units field, and any resulting message
 * is shown. The line is then written back into the document, the screen is saved, and the document
 * totals are refreshed.
 */
package com.jalvavio.android;

import android.app.Activity;

import com.jalvavio.BL.DocumentBase;
import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.QuantityChangeMessage;
import com.jalvavio.BL.ProductLine;
import com.jalvavio.Utilities.AppUtils;

class QuantityEntryHandler extends AmountDialog {
	
	final ProductDetailsActivity activity;

	QuantityEntryHandler(ProductDetailsActivity activity, Activity context, DocumentBase document, DocumentLine line,
			OpenMode mode) {
		super(context, document, line, mode);
		this.activity = activity;
	}
	
	@Override
	protected void saveOnClose() {
		activity.priceDialogOpen = false;
	}

	@Override
	protected synchronized ValidationError validateTotal(double value) {
		// The flag is cleared first, so the dialog counts as closed whatever the validation result
		// is.
		activity.priceDialogOpen = false;

		activity.currentProduct.lineData.enteredTotal = value;
		DocumentLine lineData = activity.currentProduct.lineData;
		// A non-empty name is a message to show. The total is reported as an error only when the
		// message also blocks, so a message can be purely informational.
		QuantityChangeMessage validationResult = lineData
				.AddQuantity(
						value,
						false,
						true, true, DocumentLine.listenerOf(activity), activity.document);
		String message = validationResult.getErrorMessage();
		activity.unitsInput.setText(AppUtils.formatSmartNumber(value));
		ValidationError validationError = null;
		if (!message.equals("")) {
			ProductLine.showMessage(activity,
					activity.messageShown, message,
					activity.document);

			if (validationResult.IsBlocked()) {
				validationError = ValidationError.AddQtyError;
			}
		}

		// The line is written back even when the message blocks. This must happen before
		// refreshTotals so that the totals include the updated line.
		activity.document.replaceLine(activity.currentProduct.lineData);

		activity.saveAndRefresh(true);
		activity.document.refreshTotals(activity);
		return validationError;
	}
}
