/*
 * Click handler for a row's weight button, attached by getView. It selects the row, then opens
 * either showQuantityDialog or a DirectQuantityDialog, with the adapter's quantityChanged flag
 * allowing one dialog at a time.
 */
package com.jalvavio.android;

import android.view.View;

import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.ProductLine;

class ProductListAdapter$ProductRowClickListener implements View.OnClickListener {
    final ProductLine val$b;
    final ProductListAdapter this$0;

    ProductListAdapter$ProductRowClickListener(ProductListAdapter this$0, ProductLine line) {
        this.this$0 = this$0;
        this.val$b = line;
    }

    @Override public synchronized void onClick(View v) {
        // getView makes a new listener per bind, so the shared adapter flag, not this method's
        // lock, blocks a second dialog. With no primary button no dialog opens to clear the flag,
        // so it is released here.
        if (this$0.quantityChanged) return;
        this$0.quantityChanged = true;
        this$0.setSelectedLine(val$b);
        if (val$b.lineData.getWeightMode() == DocumentLine.eProductQtyType.PriceByWeight) {
            ProductListAdapter.ButtonType bt = this$0.getPrimaryButton();
            if (bt != null) this$0.showQuantityDialog(val$b, null, bt, -1.0, false);
            else this$0.quantityChanged = false;
        } else {
            new ProductListAdapter$ProductRowClickListener$DirectQuantityDialog(this, this$0.activity, this$0.activity.document, val$b.lineData, AmountDialog.OpenMode.OpenedByUser).show();
        }
    }
}
