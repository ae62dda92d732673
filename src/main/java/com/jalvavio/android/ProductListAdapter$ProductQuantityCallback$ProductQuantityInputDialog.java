/*
 * Quantity-entry dialog for matrix-sale rows, opened by ProductQuantityCallback once the order
 * data has loaded; it reaches the adapter and activity through this$1.
 */
package com.jalvavio.android;

import android.content.Context;

import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.MatrixDimensionGroups;

import java.util.Map;

class ProductListAdapter$ProductQuantityCallback$ProductQuantityInputDialog extends OrderQuantityDialog {
    final ProductListAdapter$ProductQuantityCallback this$1;

    ProductListAdapter$ProductQuantityCallback$ProductQuantityInputDialog(ProductListAdapter$ProductQuantityCallback this$1, Context c, MatrixDimensionGroups d, DocumentLine dl, ProductListAdapter.ButtonType t, String stage, String title, OrderQuantityDialog.LoadedData l) {
        super(c, d, dl, t, stage, title, l);
        this.this$1 = this$1;
    }

    @Override public void onSaved(Map q, double w) {
        ProductListActivity activity = this$1.this$0.activity;
        ProductListAdapter adapter = this$1.this$0;
        activity.applyQuantity(q, w, this$1.val$b, adapter.selectedLine, adapter);
    }
    /**
     * Re-enables the tapped quantity button and clears dialogOpen, which startSelectionDialog
     * checks before it opens another selection dialog.
     */
    @Override public void onClosed() { this$1.val$c.setEnabled(true); this$1.this$0.dialogOpen = false; }
}
