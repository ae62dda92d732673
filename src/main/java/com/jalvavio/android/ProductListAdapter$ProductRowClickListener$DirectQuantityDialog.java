/*
 * Weight dialog opened by ProductRowClickListener for lines not priced by weight; it stores the
 * entered amount on the clicked line and releases the adapter's quantityChanged guard.
 */
package com.jalvavio.android;

import android.app.Activity;

import com.jalvavio.BL.BaseDocument;
import com.jalvavio.BL.DocumentLine;

class ProductListAdapter$ProductRowClickListener$DirectQuantityDialog extends AmountDialog {
    final ProductListAdapter$ProductRowClickListener this$1;

    ProductListAdapter$ProductRowClickListener$DirectQuantityDialog(ProductListAdapter$ProductRowClickListener this$1, Activity activity, BaseDocument doc, DocumentLine line, AmountDialog.OpenMode listener) {
        super(activity, doc, line, listener);
        this.this$1 = this$1;
    }

    @Override protected void saveOnClose() { this$1.this$0.quantityChanged = false; }
    /**
     * Accepts any amount: it stores it as the weights quantity, clears quantityChanged and returns
     * null, so no validation error is raised.
     */
    @Override protected ValidationError validateTotal(double newAmount) {
        ProductListAdapter$ProductRowClickListener listener = this$1;
        listener.val$b.lineData.setWeightsQuantity(newAmount);
        listener.this$0.quantityChanged = false;
        return null;
    }
}
