package com.jalvavio.android;

import app.callbacks.OrderActionListener;

import app.ui.BaseActivity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.jalvavio.BL.BaseDocument;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.ItemRows;
import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.Product;
import com.jalvavio.BL.ProductLine;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.databinding.NewProductDetailLayoutBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One product of the current document: its code, name, picture and price, with the case and unit
 * quantities to edit. The product comes by its code in the ProdId extra. Leaving the screen applies
 * the typed quantities to the product's line.
 */
public class ProductDetailsActivity extends BaseActivity implements ItemRows.DiscountContext {

    /**
     * The tab the screen opens on; ProductDetailsDefaultTab of the document type holds its index.
     */
    public enum TabType {
        shortT,
        historyT;

        /**
         * An index out of range throws, so callers keep their default.
         */
        public static TabType fromIndex(int index) {
            return values()[index];
        }
    }

    public NewProductDetailLayoutBinding binding;
    public Document document;
    public ProductLine currentProduct;
    public EditText unitsInput;
    public EditText casesInput;

    /** Shared with ProductLine.showMessage, so a message is not shown twice at once. */
    public final AtomicBoolean messageShown = new AtomicBoolean(false);
    /** Set while a price, amount or discount dialog is open. */
    public boolean priceDialogOpen = false;
    /** Set while the matrix quantity dialog is open. */
    public boolean quantityDialogOpen = false;
    /** Set while a product quantity dialog is open. */
    public boolean busy = false;
    /** Set once a promotion has been given to the product here. */
    public boolean promotionGiven = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = NewProductDetailLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        document = (Document) ASKIApp.getDataHolder().getCurrentDocument();
        String productId = getIntent().getStringExtra("ProdId");
        List lines = document == null || productId == null ? new ArrayList() : document.loadProducts(Collections.singletonList(productId));
        if (lines.isEmpty()) {
            finish();
            return;
        }
        currentProduct = (ProductLine) lines.get(0);
        DocumentLine line = (DocumentLine) document.linesByProduct.get(currentProduct.productCode);
        if (line != null) {
            currentProduct.lineData = line;
        }

        unitsInput = binding.ProductDetailsQtyUnitsEditText;
        casesInput = binding.ProductDetailsQtyCasesEditText;
        binding.ProductDetailsProductCode.setText(currentProduct.lineData.getProductIdForView());
        binding.ProductDetailsProductName.setText(currentProduct.lineData.ProductName);
        binding.ProductDetailsProductImage.setOnClickListener(v -> showImage(this, currentProduct.getImagePath()));
        resetState();
    }

    /**
     * Shows the line's values again.
     */
    public void resetState() {
        DocumentLine line = currentProduct.lineData;
        unitsInput.setText(line.GetQtyUnitsStr());
        casesInput.setText(line.GetQtyCasesStr());
        binding.ProductDetailsPriceDiscount.setText(AppUtils.formatMoney(line.GetNetPrice(false, document)));
        binding.ProductDetailsDiscountPercentage.setText(line.GetSapDisplayDiscountText(document));
    }

    /**
     * Applies the typed quantities to the line, keeps the line in the document and recomputes the
     * totals. With refresh the values are shown again.
     */
    public void saveAndRefresh(boolean refresh) {
        DocumentLine line = currentProduct.lineData;
        String message = line.SetQtyCases(AppUtils.parseLocaleDouble(casesInput.getText().toString()), true, false, DocumentLine.listenerOf(this), document);
        if (AppUtils.isEmpty3(message)) {
            message = line.SetQtyUnits(AppUtils.parseLocaleDouble(unitsInput.getText().toString()), true, false, DocumentLine.listenerOf(this), document);
        }
        if (!AppUtils.isEmpty3(message)) {
            ProductLine.showMessage(this, messageShown, message, document);
        }
        document.replaceLine(line);
        document.refreshTotals(this);
        if (refresh) {
            resetState();
        }
    }

    @Override
    public void onBackPressed() {
        if (!priceDialogOpen && !quantityDialogOpen && !busy) {
            saveAndRefresh(false);
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    // ── listener of the line's checks ─────────────────────────────────────

    @Override
    public void onLineAdded(DocumentLine line) {
        resetState();
    }

    @Override
    public void onLineUpdated(DocumentLine line, double oldQty, double increment) {
        resetState();
    }

    @Override
    public void onActionEvent(ActionEvent actionEvent) {
        if (actionEvent == ActionEvent.ApprovalRequestDialogOpened || actionEvent == ActionEvent.PasscodeRequestDialogOpened) {
            priceDialogOpen = true;
        } else if (actionEvent != ActionEvent.CancelPromotionDialogOpened) {
            priceDialogOpen = false;
        }
    }

    @Override
    public void onLineRemoved(DocumentLine line) {
        resetState();
    }

    @Override
    public boolean shouldContinue() {
        return priceDialogOpen || quantityDialogOpen || busy;
    }

    @Override
    public void onDone() {
        resetState();
    }

    // ── used by other screens ─────────────────────────────────────────────

    /**
     * Opens a product picture in the device's viewer.
     */
    public static void showImage(Context context, String imagePath) {
        File file = new File(imagePath);
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = FileProvider.getUriForFile(context, "com.jalvavio.android.fileprovider", file);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The product's code and name as caption and value pairs, read from the products file.
     */
    public static List loadDetailRowsFor(Context context, BaseDocument document, String productCode) {
        List rows = new ArrayList();
        rows.add(new String[]{context.getString(R.string.ProdId) + ":", productCode});
        Product product = Product.findProductByCode(productCode, EnumSet.of(Product.ProductField.Name));
        if (product != null) {
            rows.add(new String[]{context.getString(R.string.ProdName) + ":", product.getFields().get(Product.ProductField.Name)});
        }
        return rows;
    }

    /**
     * Answer of the price change question: yes sets the price and the unit quantity on the line.
     */
    public static void confirmPriceChange(ProductDetailsActivity activity, ProductLine product, double amount, int quantity, DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            product.lineData.SetNewPrice(amount, activity.document);
            product.lineData.SetQtyUnits(quantity, true, false, activity.document);
            activity.document.replaceLine(product.lineData);
            activity.document.refreshTotals(activity);
            activity.resetState();
        }
        dialog.dismiss();
    }
}
