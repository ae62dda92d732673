package com.jalvavio.android;

import android.app.Activity;
import android.content.Context;

import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.MatrixDimensionGroups;
import com.jalvavio.android.ProductListAdapter.ButtonType;

import java.util.Map;

/**
 * The matrix quantity dialog under the names the document screens use. The product's matrix comes
 * as its dimension groups; the grid, its keyboard and the cell loading are those of
 * MatrixSaleDialog. onSaved gets the whole grid and the total on save, onClosed runs on close.
 */
public abstract class OrderQuantityDialog extends MatrixSaleDialog {

	/**
	 * The cell maps loaded for one product before the dialog opens.
	 */
	public static class LoadedData extends MatrixSaleDialog.DialogDataHolder {
	}

	public interface DataLoadedListener {
		void onDataLoaded(LoadedData loadedData);
	}

	/**
	 * Editable mode for the line's product.
	 */
	public OrderQuantityDialog(Context context, MatrixDimensionGroups groups, DocumentLine line,
			ButtonType buttonType, String docTypeId, String customerId, LoadedData loadedData) {
		super(context, groups.toEnclosure(), line, buttonType, docTypeId, customerId, loadedData);
	}

	/**
	 * Read-only mode over the given grid.
	 */
	public OrderQuantityDialog(Context context, MatrixDimensionGroups groups, ButtonType buttonType,
			String productId, String productName, Map<String, Map<String, DocumentLine>> data,
			LoadedData loadedData) {
		super(context, groups.toEnclosure(), buttonType, productId, productName, data, loadedData);
	}

	public abstract void onSaved(Map<String, Map<String, DocumentLine>> data, double total);

	public abstract void onClosed();

	@Override
	public void onChangeMade(Map<String, Map<String, DocumentLine>> updatedData, double total) {
		onSaved(updatedData, total);
	}

	@Override
	public void onClose() {
		onClosed();
	}

	/**
	 * Loads the product's cells off the UI thread and hands them to the listener, which opens the
	 * dialog.
	 */
	public static void loadAndShow(Context context, MatrixDimensionGroups groups, boolean readOnly,
			Map<String, Map<String, DocumentLine>> data, DocumentLine line, ButtonType buttonType,
			String customerId, String docTypeId, String productId, DataLoadedListener listener) {
		LoadCellsAsync((Activity) context, groups.toEnclosure(), readOnly, data, line, buttonType,
				customerId, docTypeId, productId, holder -> {
					LoadedData loadedData = new LoadedData();
					loadedData.AllowedCellsRowColumn = holder.AllowedCellsRowColumn;
					loadedData.CellsDetailsRowColumn = holder.CellsDetailsRowColumn;
					loadedData.CellsPrices = holder.CellsPrices;
					loadedData.CellsData = holder.CellsData;
					listener.onDataLoaded(loadedData);
				});
	}
}
