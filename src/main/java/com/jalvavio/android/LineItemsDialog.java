/*
 * Opens a quantity dialog for one matrix product from the archived lines list. It passes the
 * product's matrix, its row-to-column map of DocumentLine cells and the data the base dialog
 * loaded on to OrderQuantityDialog, and keeps the fragment that opened it.
 */
package com.jalvavio.android;

import android.content.Context;

import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.MatrixDimensionGroups;

import java.util.Map;

class LineItemsDialog extends OrderQuantityDialog {

    private final OrderLineItemsFragment fragment;

    /**
     * The map holds only the clicked product's cells, keyed first by matrix row id and then by
     * column id, as linesByCode builds them in OrderLineItemsFragment.
     */
    LineItemsDialog(OrderLineItemsFragment fragment, Context context, MatrixDimensionGroups dimensionGroups, ProductListAdapter.ButtonType qtyTypeOfDialog, String productCode, String productName, Map<String, Map<String, DocumentLine>> stringHashMap, LoadedData loadedData) {
        super(context, dimensionGroups, qtyTypeOfDialog, productCode, productName, stringHashMap, loadedData);
        this.fragment = fragment;
    }

    @Override
    public void onClosed() {
    }

    @Override
    public void onSaved(Map<String, Map<String, DocumentLine>> matrixProductsMap, double totalLines) {
    }
}
