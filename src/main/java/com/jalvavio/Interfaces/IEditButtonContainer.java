/*
 * Sets tick and plus/minus button actions per ButtonType and promotion id. Only the plus/minus
 * setter returns a boolean.
 */
package com.jalvavio.Interfaces;

import com.jalvavio.android.ProductListAdapter;

public interface IEditButtonContainer {

    void SetTickActions(ProductListAdapter.ButtonType btnTick, String promotionId);

    boolean SetPlusMinusActions(ProductListAdapter.ButtonType btnAdd, String promotionId);
}
