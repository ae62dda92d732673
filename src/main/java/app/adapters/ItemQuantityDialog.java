/*
 * Connects the shared order-quantity dialog to a single row of the product list. The constructor
 * passes the dialog arguments to OrderQuantityDialog and keeps the adapter, activity, button type,
 * product line and button for the two callbacks. onSaved hands the chosen matrix sizes and
 * quantity to the activity's applyQuantity together with that stored context. onClosed re-enables
 * the row's button and clears the adapter's clickInProgress flag, which ProductListAdapter sets
 * just before it opens this dialog.
 */
package app.adapters;

import android.content.Context;
import android.widget.Button;

import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.MatrixDimensionGroups;
import com.jalvavio.BL.ProductLine;
import com.jalvavio.android.OrderQuantityDialog;
import com.jalvavio.android.ProductListActivity;
import com.jalvavio.android.ProductListAdapter.ButtonType;

import java.util.Map;

class ItemQuantityDialog extends OrderQuantityDialog {

	ItemQuantityDialog(
			ProductListAdapter adapter,
			Context activity,
			MatrixDimensionGroups matrixDimensions,
			DocumentLine lineToChange,
			ButtonType initialQuantityType,
			String docTypeId,
			String customerId,
			OrderQuantityDialog.LoadedData loadedData,
			ProductListActivity productListActivity,
			ButtonType buttonType,
			ProductLine productLine,
			Button button) {
		super(activity, matrixDimensions, lineToChange, initialQuantityType, docTypeId, customerId, loadedData);
		this.adapter = adapter;
		this.activity = productListActivity;
		this.buttonType = buttonType;
		this.productLine = productLine;
		this.button = button;
	}

	final ProductListAdapter adapter;
	final ProductListActivity activity;
	final ButtonType buttonType;
	final ProductLine productLine;
	final Button button;


	@Override
	public void onSaved(Map matrixChosenSize, double received) {
		activity.applyQuantity(matrixChosenSize, received, buttonType, productLine, adapter);
	}

	@Override
	public void onClosed() {
		// Both resets matter: lockAndShowDialog opens a dialog only while clickInProgress is
		// false, so skipping this would block every later quantity tap in the list.
		button.setEnabled(true);
		adapter.clickInProgress = false;
	}

}
