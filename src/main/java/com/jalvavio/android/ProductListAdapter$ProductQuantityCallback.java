/*
 * Receives the loaded order-quantity data for one row and opens the quantity-input dialog with it,
 * keeping the row's line, button type and button from openSelectionDialog so the dialog reports
 * back to the same adapter.
 */
package com.jalvavio.android;

import android.widget.Button;

import com.jalvavio.BL.ProductLine;

class ProductListAdapter$ProductQuantityCallback implements OrderQuantityDialog.DataLoadedListener {
    final ProductLine val$a;
    final Button val$c;
    final ProductListAdapter.ButtonType val$b;
    final ProductListAdapter this$0;
    ProductListAdapter$ProductQuantityCallback(ProductListAdapter this$0, ProductLine line, ProductListAdapter.ButtonType buttonType, Button button) {
        this.this$0 = this$0;
        this.val$a = line;
        this.val$b = buttonType;
        this.val$c = button;
    }

    /**
     * The matrix comes from the document header by product id; the stage argument is the document
     * type's idOut and the title argument the customer id.
     */
    @Override public void onDataLoaded(OrderQuantityDialog.LoadedData loaded) {
        new ProductListAdapter$ProductQuantityCallback$ProductQuantityInputDialog(this, this$0.activity,
                this$0.activity.document.getHeaderInfo().getMatrix(val$a.lineData.ProductId), val$a.lineData, val$b,
                this$0.activity.document.docType.idOut, this$0.activity.document.customer.getId(), loaded).show();
    }
}
