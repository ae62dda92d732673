/*
 * A dialog button listener that holds a product line, an amount and a quantity. On a click it
 * hands them, with the dialog and the pressed button, to
 * ProductDetailsActivity.confirmPriceChange.
 */
package app.ui;

import android.content.DialogInterface;

import com.jalvavio.BL.ProductLine;
import com.jalvavio.android.ProductDetailsActivity;

public final class ProductDialogClickListener implements DialogInterface.OnClickListener {
    public final ProductDetailsActivity activity;
    public final ProductLine product;
    public final double amount;
    public final int quantity;

    public ProductDialogClickListener(
            ProductDetailsActivity activity,
            ProductLine product,
            double amount,
            int quantity)
    {
        this.activity = activity;
        this.product = product;
        this.amount = amount;
        this.quantity = quantity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ProductDetailsActivity.confirmPriceChange(
                activity, this.product,  this.amount,  this.quantity, dialog, which);
    }
}
