/*
 * Handles a confirmed discount from an amount dialog on the product details screen. The value is
 * stored as the line's entered total and applied through AddQuantity with all three flags true. It
 * is then echoed into the cases field, any resulting message is shown, and the screen is saved and
 * refreshed.
 */
package com.jalvavio.android;

import android.app.Activity;

import com.jalvavio.BL.DocumentBase;
import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.ProductLine;
import com.jalvavio.Utilities.AppUtils;

class DiscountEntryHandler extends AmountDialog {

	final ProductDetailsActivity activity;

	DiscountEntryHandler(ProductDetailsActivity activity, Activity context, DocumentBase document, DocumentLine line,
			OpenMode mode) {
		super(context, document, line, mode);
		this.activity = activity;
	}
	
	@Override
	protected void saveOnClose() {
		activity.priceDialogOpen = false;
	}

	@Override
	protected synchronized ValidationError validateTotal(double discount) {
		activity.priceDialogOpen = false;

		activity.currentProduct.lineData.enteredTotal = discount;
		DocumentLine lineData = activity.currentProduct.lineData;
		String errorCode = lineData
				.AddQuantity(discount, true, true,
						true, DocumentLine.listenerOf(activity), activity.document).getErrorMessage();
		activity.casesInput.setText(AppUtils.formatSmartNumber(discount));
		ValidationError validationError = null;
		// An empty message means success. A non-empty one is shown and reported as AddQtyError,
		// but the save and refresh below still run.
		if (!errorCode.equals("")) {
			ProductLine.showMessage(activity,
					activity.messageShown, errorCode,
					activity.document);
			validationError = ValidationError.AddQtyError;
		}

		activity.saveAndRefresh(true);
		return validationError;
	}
}
