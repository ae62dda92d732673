/*
 * Loads the products that are below their minimum stock into the stock screen, then decides
 * whether saving may go on. If any such product exists, a dialog that cannot be cancelled is
 * shown. Under the Warning level, Yes continues to the date step and No unlocks orientation. Under
 * Block, only OK is offered, and it only unlocks orientation. If no product is below minimum,
 * saving continues at once.
 */
package com.jalvavio.android;

import android.app.AlertDialog;
import android.content.Context;

import com.jalvavio.BL.ProductDocSettings;

class MissingMinimumTask extends StockActivity.PostLoadTask {

    final StockActivity activity;

    MissingMinimumTask(StockActivity activity, Context ctx, StockActivity.StockLoadMode mode, String searchText) {
        // The qualified super call supplies the enclosing StockActivity instance that the inner
        // PostLoadTask class requires.
        activity.super(ctx, mode, searchText);
        this.activity = activity;
    }

    @Override
    void onDataLoaded() {
        if (activity.viewModel.entities.size() > 0) {
            String msg = activity.getString(R.string.task_save_error_items_below_miinimum_amount);
            if (activity.document.docType.stockAlert == ProductDocSettings.StockAlertLevel.Warning)
                msg += "\n" + activity.getString(R.string.continueMessage);
            int negativeButtonText = activity.document.docType.stockAlert == ProductDocSettings.StockAlertLevel.Block
                    ? R.string.ok : R.string.No;
            AlertDialog.Builder _Diag = new AlertDialog.Builder(activity)
                    .setMessage(msg)
                    .setCancelable(false)
                    .setNegativeButton(negativeButtonText,
                            (dialog, w) -> activity.setOrientationLocked(false));

            if (activity.document.docType.stockAlert == ProductDocSettings.StockAlertLevel.Warning) {
                _Diag.setPositiveButton(R.string.Yes,
                        (dialog, w) -> activity.checkDateBeforeOrder());
            }

            _Diag.create()
                    .show();
        } else {
            activity.checkDateBeforeOrder();
        }
    }
}
