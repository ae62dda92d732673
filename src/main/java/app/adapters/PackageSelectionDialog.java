/*
 * Lets the user pick a package conversion for one stock row. The inherited quantity dialog
 * confirms an item, onItemConfirmed casts it to PackageConversion and passes it to
 * onPackageSelected. That method copies the name, id and quantity per case onto the row and
 * recalculates the document totals. It then redraws the adapter's list and refreshes the totals
 * display in the stock activity.
 */
package app.adapters;

import app.ui.QuantityDialog;

import android.app.Activity;

import app.callbacks.Identifiable;

import com.jalvavio.BL.DocumentBase;
import com.jalvavio.BL.PackageConversion;
import com.jalvavio.BL.StockEntity;

import java.util.List;

class PackageSelectionDialog extends QuantityDialog {

    final StockAdapter stockAdapter;
        final StockEntity rowEntity;

        PackageSelectionDialog(StockAdapter instance, Activity activity, List itemsSource, String lastItemId, StockEntity entity, DocumentBase document, StockEntity rowEntity) {
            super(activity, itemsSource, lastItemId, entity, document);

            stockAdapter = instance;
            this.rowEntity = rowEntity;
        }

    public void onPackageSelected(PackageConversion selectedPackage) {
        // Setting the manual flag stops StockAdapter.assignDefaultPackage from replacing this
        // choice with the customer's default on the next bind.
        rowEntity.IsPackageSelectedManualy = true;
        rowEntity.PackageName = selectedPackage.getName();
        rowEntity.PackageId = selectedPackage.getId();
        rowEntity.setQtyPerCase(selectedPackage.getQuantity());

        stockAdapter.stockActivity.document.recalcTotals();
        rowEntity.resetFirstPackagesList();

        stockAdapter.notifyDataSetChanged();

        stockAdapter.stockActivity.document.refreshTotals(stockAdapter.stockActivity);
    }

    @Override
    public void onFinished() {
        // do nothing
    }

    @Override
    public void onItemConfirmed(Identifiable item) {
        onPackageSelected((PackageConversion) item);
    }
}
