/*
 * Order-quantity dialog callbacks for the product details screen. Saving stores the matrix
 * quantities on the current line, writes the total into the given input field and saves the
 * screen; closing clears the quantity-dialog flag.
 */
package com.jalvavio.android;

import android.content.Context;
import android.widget.EditText;

import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.MatrixDimensionGroups;
import com.jalvavio.Utilities.AppUtils;

import java.util.Map;

class QuantityDialogHandler extends OrderQuantityDialog {

	final ProductDetailsActivity activity;
	final EditText input;

	QuantityDialogHandler(ProductDetailsActivity activity, Context context,
			MatrixDimensionGroups groups, DocumentLine line,
			ProductListAdapter.ButtonType buttonType, String productId,
			String productName, LoadedData loadedData, EditText input) {
		super(context, groups, line, buttonType, productId, productName,
				loadedData);
		this.activity = activity;
		this.input = input;
	}

	@Override
	public void onSaved(Map quantityMap, double totalQuantity) {
		activity.currentProduct.lineData.matrixSaleData = quantityMap;
		String quantityAsString = "";
		// Decimal lines are formatted with AppUtils.formatQuantity. Other lines are cast to int,
		// which drops any fraction, so 3.7 shows as 3.
		if (activity.currentProduct.lineData.IsDecimalQuantity())
			quantityAsString = AppUtils.formatQuantity(totalQuantity);
		else
			quantityAsString = (int) totalQuantity + "";

		input.setText(quantityAsString);
		activity.saveAndRefresh(true);
	}

	@Override
	public void onClosed() {
		activity.quantityDialogOpen = false;
	}
}
