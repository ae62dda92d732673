/*
 * Promotion handling for one product within a product list. ManagePromotion and CancelPromotion
 * both take a Context, the product, the full product list and an IDataChangedListener, and both
 * return a boolean. Cancelling also takes the affected DocumentLine.
 */
package com.jalvavio.Interfaces;

import android.content.Context;

import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.Product;

import java.util.List;

public interface IPromotionManager {

	public boolean CancelPromotion(IDataChangedListener aListener, Context context, DocumentLine docLine, Product product, List<Product> products);

    public boolean ManagePromotion(Context context, Product product, List<Product> products, IDataChangedListener listener, boolean isCancelPromoVisible, boolean isMultiPromo, boolean isMultiLinePromoTransactions);
}
