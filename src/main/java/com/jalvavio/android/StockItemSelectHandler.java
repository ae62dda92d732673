/*
 * Applies a package chosen in the quantity dialog to the product line on the details screen.
 * onItemConfirmed casts the chosen item to PackageConversion and passes it to onStockItemSelected.
 * That method marks the package as chosen by hand and copies its name, id and per-case quantity
 * onto the line. It then validates the line, writes it back, shows the package name, re-applies
 * promotions and resets the screen state.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.widget.Toast;

import app.callbacks.Identifiable;
import app.ui.QuantityDialog;

import com.jalvavio.BL.DocumentBase;
import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.PackageConversion;
import com.jalvavio.BL.ProductLine;
import com.jalvavio.Utilities.AppUtils;

import java.util.List;

class StockItemSelectHandler extends QuantityDialog {

	final ProductDetailsActivity activity;

	StockItemSelectHandler(ProductDetailsActivity activity, Activity activity2, List items,
			String productId, ProductLine line,
			DocumentBase document) {
		super(activity2, items, productId, line, document);
		this.activity = activity;
	}

	public void onStockItemSelected(PackageConversion stockItem) {
		// The package fields are set before validate runs, so validation sees the new package.
		activity.currentProduct.lineData.IsPackageSelectedManualy = true;
		activity.currentProduct.lineData.PackageName = stockItem.getName();
		activity.currentProduct.lineData.PackageId = stockItem.getId();
		activity.currentProduct.lineData.QtyPerCase = stockItem
				.getQuantity();
		DocumentLine lineData = activity.currentProduct.lineData;
		String error = lineData.validate(activity, activity,
				activity.document, activity.currentProduct,
				null, activity.document);
		// A validation error is only shown as a short toast: the package is kept and the line is
		// still written back.
		if (!error.equals(""))
			AppUtils.showToastMessage(activity, error, Toast.LENGTH_SHORT);

		activity.document.replaceLine(activity.currentProduct.lineData);
		activity.binding.ProductDetailsQuantityUnitText
				.setText(activity.currentProduct.lineData.PackageName);

		// A true result sets promotionGiven; a false one leaves its earlier value unchanged.
		if (activity.document.applyPromotions(activity,
				activity.currentProduct, null, activity, true, true,
				true))
			activity.promotionGiven = true;

		activity.resetState();
	}

	@Override
	public void onFinished() {
	}

	@Override
	public void onItemConfirmed(Identifiable stockItem) {
		// The cast requires the dialog's items to be PackageConversion; any other type throws
		// ClassCastException.
		onStockItemSelected((PackageConversion) stockItem);		
	}
}
