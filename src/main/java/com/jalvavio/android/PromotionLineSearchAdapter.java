/*
 * Concrete search adapter that passes a clicked row's position to the dialog's selectSearchResult.
 */
package com.jalvavio.android;

import android.app.Activity;

import java.util.List;

class PromotionLineSearchAdapter extends PromotionLineDialog.SearchResultAdapter {

    final PromotionLineDialog dialog;

    PromotionLineSearchAdapter(PromotionLineDialog promotionlinedialog, Activity activity, List list)
    {
        // The qualified super call is required because SearchResultAdapter is an inner class of
        // the dialog.
        promotionlinedialog.super(activity, list);
        dialog = promotionlinedialog;
    }

    @Override
    public void onItemClick(int i)
    {
        dialog.selectSearchResult(i);
    }
}
