/*
 * Shows the lines of one archived record (an order-type document, a stock count or a payment) read
 * straight from the local database by the record id passed in the intent extras. onCreate reads
 * the extras and switches header sections per archive type; every onResume reruns loadLines, which
 * queries the lines, computes the total, folds matrix-sale lines of one product into a single
 * visible row and binds LinesAdapter, then fills the payment splits panel and the totals bar. The
 * fields hiddenRowPositions, productGroups and matrixRowsByProduct are rebuilt by loadLines and
 * read by the adapter, the row click listener and updateTotals. The options menu reopens the
 * record for saving through a document object for its activity type, or sends it, as the
 * AppSettings pageSize bits allow.
 */
package com.jalvavio.android;

import app.callbacks.ActivityActions;

import app.helpers.NumberFormatter;

import app.database.LoggingDatabase;

import app.ui.BaseActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.BaseDocument;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.DocTypeCache;
import com.jalvavio.BL.ActivityFactory;
import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.AArchiveRecord;
import com.jalvavio.BL.ActivityRecordItem;
import com.jalvavio.BL.KeyedRef;
import com.jalvavio.BL.MatrixDataLoader;
import com.jalvavio.BL.PaymentAr;
import com.jalvavio.BL.PaymentArLoader;
import com.jalvavio.BL.PaymentArchive;
import com.jalvavio.BL.BaseValue;
import com.jalvavio.BL.ProductDocSettings;
import com.jalvavio.BL.StockArchive;
import com.jalvavio.BL.StockCountUpload;
import com.jalvavio.BL.UserSession;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.CommunicationManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Lines are reloaded on every resume, so the list, total and grouping maps always reflect the
 * database at the time the screen was last shown.
 */
@SuppressLint("DefaultLocale")
public class EditOrderLineItemsActivity extends BaseActivity{

    /**
     * Chosen in createIntent from the archive record's class and carried as a Serializable extra;
     * initFromIntent falls back to Document when the extra is absent or of another type, and the
     * value then stays fixed for the activity's life.
     */
    public enum ArchiveType {Document, Stock, Payment;}

    /**
     * Cursor positions of matrix-sale lines whose quantities were added into an earlier row of the
     * same product; the adapter collapses these rows and updateTotals leaves them out of the item
     * count. Stays null for payment records.
     */
    private Set hiddenRowPositions;
    /**
     * Rebuilt by each non-payment loadLines; the inner map of a product is what showProductDialog
     * hands to OrderQuantityDialog.
     */
    private Map matrixRowsByProduct;
    /**
     * Intent extras, set first thing in initFromIntent; every later method reads it without a null
     * check, so onCreate must call initFromIntent before anything else.
     */
    private Bundle extras;
    /**
     * Replaced on each loadLines; the previous cursor is closed only after the new adapter is
     * attached, and onDestroy closes the last one.
     */
    private Cursor lineCursor;
    private LoggingDatabase database;
    private Customer customer;
    /**
     * docId and phoneNumber come from the ActivityTable join in loadLines and feed sendDocument;
     * action is echoed back to the caller in finish.
     */
    private String docId, phoneNumber, action;
    /**
     * Document type settings looked up by DocTypeId; stays null for payments and when no type row
     * matches, which is why every use checks for null.
     */
    private ProductDocSettings document;
    private ArchiveType archiveType;
    private ListView lineItemsList;
    /**
     * Maps the list position of the first line of each matrix product to a KeyedRef whose label is
     * the product code, value the product name and owner a DocumentLine holding the product's
     * summed quantities.
     */
    private Map productGroups;
    /**
     * Sum of line values (documents and stock) or of payment amounts, computed in loadLines and
     * shown by updateTotals.
     */
    private double total;
    /**
     * True when the IsTransmit extra is 1 or 3; decides between download and submit in
     * sendDocument.
     */
    boolean isTransmitted;

    /**
     * Runs at the end of every loadLines, even when no lines were found. Price modes 0 and 2 hide
     * the three price related header captions; mode 1 leaves them as laid out. The discount unit
     * and case headers are removed when the document type disallows that quantity kind.
     */
    private void hideOptionalColumns(int priceCalculationMode) {
        if ((priceCalculationMode == 0)
                || (priceCalculationMode == 2)) {
            findViewById(R.id.textView8).setVisibility(View.INVISIBLE);
            findViewById(R.id.page_caption_value).setVisibility(View.INVISIBLE);
            findViewById(R.id.StockListViewDesc).setVisibility(View.INVISIBLE);
        }

        if (document != null) {
            if (document.allowQtUnit == 0) {
                findViewById(R.id.discountUnits).setVisibility(View.GONE);
            }
            if (document.allowQtPackage == 0) {
                findViewById(R.id.discountCases).setVisibility(View.GONE);
            }
        }
    }

    /**
     * The item count excludes folded matrix rows: for 5 cursor rows with 2 of them hidden it shows
     * 3. A negative total leaves the totals bar untouched.
     */
    private void updateTotals() {
        if ((total >= 0) && (lineCursor != null) && (lineCursor.getCount() >= 0)) {
            findViewById(R.id.llTotals).setVisibility(View.VISIBLE);

            ((TextView)findViewById(R.id.textViewTotal)).setText(AppUtils.formatAmount(total));

            ((TextView)findViewById(R.id.textViewNumberOfItems)).setText(String.valueOf(lineCursor.getCount() - (hiddenRowPositions != null ? hiddenRowPositions.size() : 0 )));
        }
    }

    /**
     * Static so it only needs the cursor, already positioned on the line, and the row view. Reads
     * PriceCalculationMethod as an enum ordinal; a missing column or an out-of-range ordinal
     * throws inside the try and the mode falls back to Quantity.
     */
    public static void bindLineWeights(Cursor cursor, View view) {
        DocumentLine.ePriceCalculationMethod quantityMode = null;

        try {
            int calcMethod = cursor.getInt(cursor.getColumnIndex("PriceCalculationMethod"));
            quantityMode = DocumentLine.ePriceCalculationMethod.values()[calcMethod];
        } catch (Exception ex) {}

        if (quantityMode == null) {
            quantityMode = DocumentLine.ePriceCalculationMethod.Quantity;
        }

        // Set when either the weight block or the weights-quantity block is shown; at the end it
        // decides whether the surrounding container is visible.
        boolean isFirst = false;

        // A positive TotalWeight is shown as the plain double text, e.g. 2.5 becomes "2.5"; in
        // Weight mode it is prefixed with the package name when matchesExpectedValue is false for
        // both package id and name, e.g. "(Box)2.5".
        if (cursor.getDouble(cursor.getColumnIndex("TotalWeight")) > 0) {

            String weight = cursor.getDouble(cursor.getColumnIndex("TotalWeight")) + "";
            TextView tv = null;

            view.findViewById(R.id.linearlayout_line_weight).setVisibility(View.VISIBLE);
            view.findViewById(R.id.textview_line_weight).setVisibility(View.VISIBLE);

            if (quantityMode == DocumentLine.ePriceCalculationMethod.Weight) {
                try {
                    String packageId = cursor.getString(cursor.getColumnIndex("PackageId"));
                    String packageName = cursor.getString(cursor.getColumnIndex("PackageName"));

                    if ((!AppUtils.matchesExpectedValue(packageId)) && (!AppUtils.matchesExpectedValue(packageName))) {
                        weight = "(" + packageName + ")" + weight;
                    }
                } catch (Exception e) {

                }
            }

            tv = ((TextView) view.findViewById(R.id.textview_line_weight));

            tv.setText(weight);

            isFirst = true;
        } else {
            // Hidden explicitly because a recycled row view may have shown a weight for an earlier
            // line.
            view.findViewById(R.id.linearlayout_line_weight).setVisibility(View.GONE);
            view.findViewById(R.id.textview_line_weight).setVisibility(View.GONE);
        }

        // In Weight mode the weights quantity replaces the already bound units text when the line
        // has units, otherwise the cases text when it has cases; getView calls this after setting
        // quantities, so this text wins. The separate weights-quantity row is hidden.
        if (quantityMode == DocumentLine.ePriceCalculationMethod.Weight) {

            double weightsQuantity = 0;

            try {
                weightsQuantity = cursor.getDouble(cursor.getColumnIndex("WeightsQuantity"));
            } catch (Exception e) {}

            if (weightsQuantity > 0) {
                TextView qtyCases = (TextView) view.findViewById(R.id.order_line_qty_cases);
                TextView qtyUnits = (TextView) view.findViewById(R.id.order_line_qty_units);


                double unitVal = cursor.getDouble(cursor.getColumnIndex("qty_units"));
                double packageVal = cursor.getDouble(cursor.getColumnIndex("qty_cases"));


                // Units take precedence: a line with both units and cases only gets its units text
                // replaced.
                if (unitVal > 0)
                    qtyUnits.setText( AppUtils.formatSmartNumber(weightsQuantity));
                else if (packageVal > 0)
                    qtyCases.setText(AppUtils.formatSmartNumber(weightsQuantity));
            }

            view.findViewById(R.id.linearlayout_line_weight_qty).setVisibility(View.GONE);
            view.findViewById(R.id.textview_line_weight_qty).setVisibility(View.GONE);
        } else {
            // In the other modes a positive WeightsQuantity gets its own row, and the package name
            // is shown as a label next to the unit or case quantity, units again taking
            // precedence.
            if (cursor.getDouble(cursor.getColumnIndex("WeightsQuantity")) > 0) {
                view.findViewById(R.id.linearlayout_line_weight_qty).setVisibility(View.VISIBLE);
                view.findViewById(R.id.textview_line_weight_qty).setVisibility(View.VISIBLE);
                double weightsQuantity = cursor.getDouble(cursor.getColumnIndex("WeightsQuantity"));

                TextView tv = ((TextView) view.findViewById(R.id.textview_line_weight_qty));

                tv.setText(weightsQuantity + "");

                try {
                    String packageId = cursor.getString(cursor.getColumnIndex("PackageId"));
                    String packageName = cursor.getString(cursor.getColumnIndex("PackageName"));

                    if ((!AppUtils.matchesExpectedValue(packageId)) && (!AppUtils.matchesExpectedValue(packageName))) {

                        double unitVal = cursor.getDouble(cursor.getColumnIndex("qty_units"));
                        double packageVal = cursor.getDouble(cursor.getColumnIndex("qty_cases"));


                        if (unitVal > 0)
                            ((TextView) view.findViewById(R.id.text_view_line_uom_unit)).setText("(" + packageName + ")");
                        else if (packageVal > 0)
                            ((TextView) view.findViewById(R.id.text_view_line_uom_case)).setText("(" + packageName + ")");
                    }
                } catch (Exception e) {

                }

                isFirst = true;
            } else {
                view.findViewById(R.id.linearlayout_line_weight_qty).setVisibility(View.GONE);
                view.findViewById(R.id.textview_line_weight_qty).setVisibility(View.GONE);
            }
        }

        // The considered-weight container appears only when one of the two blocks above was shown,
        // e.g. TotalWeight 0 and WeightsQuantity 3 in Quantity mode still shows it.
        if (isFirst)
            view.findViewById(R.id.linearlayout_line_considered_weight).setVisibility(View.VISIBLE);
        else
            view.findViewById(R.id.linearlayout_line_considered_weight).setVisibility(View.GONE);
    }

    /**
     * Bit 0x20 of pageSize always submits the document. Otherwise bit 1 downloads by the Numerator
     * extra when the record was transmitted, else submits. With neither bit nothing happens;
     * onCreateOptionsMenu removes the send item in that case.
     */
    private void sendDocument() {

        if ((AppSettings.getInstance().pageSize & 0x20) == 32) {
            BaseDocument.submitDocument(this, document, phoneNumber, docId);

        } else if ((AppSettings.getInstance().pageSize & 1) == 1) {

            if (isTransmitted)
                CommunicationManager.downloadDocument(this, phoneNumber, extras.getString("Numerator"), CommunicationManager.createToastCallback());
            else {
                BaseDocument.submitDocument(this, document, phoneNumber, docId);
            }
        }
    }

    private void showBottomPanel() {
        findViewById(R.id.llPaymentSplits).setVisibility(View.VISIBLE);
    }

    /**
     * First loads the dialog data for the product's matrix and its row map, then builds the dialog
     * with the loaded data in the callback. onSaved and onClosed do nothing here, so the list and
     * the grouping maps are not changed by this path.
     */
    private void showProductDialog(final ProductListAdapter.ButtonType buttonType, final String productCatalog, final String productName) {

        OrderQuantityDialog.loadAndShow(this, new MatrixDataLoader().getMatrix(productCatalog),
                                                                true,
                                                                (Map)matrixRowsByProduct.get(productCatalog),
                                                                null, buttonType, null, null, productCatalog, new OrderQuantityDialog.DataLoadedListener() {
         @Override
         public void onDataLoaded(OrderQuantityDialog.LoadedData loadedData) {
             new OrderQuantityDialog(EditOrderLineItemsActivity.this,
                     new MatrixDataLoader().getMatrix(productCatalog),
                     buttonType,
                     productCatalog,
                     productName,
                     (Map)matrixRowsByProduct.get(productCatalog),
                     loadedData){

                   @Override
                   public void onSaved(Map matrixRows, double value) {

                   }

                   @Override
                   public void onClosed() {
                   }
           }.show();
         }
     });
    }

    /**
     * Builds the launch intent for an archive record. The GUID extra is added only when the
     * record's visit guid equals the current session's, and saveDocument passes it on only then.
     */
    public static Intent createIntent(Context context, AArchiveRecord record, String action) {
        Intent intent = new Intent().setClass(context, EditOrderLineItemsActivity.class);

        intent.putExtra("CustomerId", record.getCustomerId());
        intent.putExtra("CustomerName", record.getCustomerName());
        intent.putExtra("Action", action);
        intent.putExtra("OrderId", record.getRecordId());
        intent.putExtra("Numerator", record.getFullNumber());
        intent.putExtra("FromArchive", true);


        if ((record.getVisitGuid() != null) && record.getVisitGuid().equals(UserSession.getInstance().getVisitGuid()) )
            intent.putExtra("GUID", UserSession.getInstance().getVisitGuid());

        // StockArchive maps to Stock, PaymentArchive to Payment and any other record to Document.
        intent.putExtra("archiveType", (record instanceof  StockArchive ?
                                        ArchiveType.Stock :
                                        (record instanceof PaymentArchive ?  ArchiveType.Payment : ArchiveType.Document )));
        // ActivityType is always SaveOrder's code for intents built here, which selects the
        // factory branch in saveDocument.
        intent.putExtra("ActivityType", ActivityRecord2.ActivityType.SaveOrder.getCode());
        return intent;
    }

    /**
     * Rebuilds the header row from scratch; each caption gets width 0 and weight 1, so with 4
     * headers each takes a quarter of the row, matching equal-width columns.
     */
    private void fillLinearLayout(LinearLayout llPaymentSplitsHeader, String[] headers) {
        llPaymentSplitsHeader.removeAllViews();

        for (String header : headers) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);

            layoutParams.weight = 1;

            TextView headerTextView = new TextView(this);

            headerTextView.setText(header);

            headerTextView.setLayoutParams(layoutParams);

            llPaymentSplitsHeader.addView(headerTextView);
        }
    }

    /**
     * Numerator (or empty when isEmpty3 says so), three spaces, then the customer's display label
     * or, with no customer found, the raw CustomerId; e.g. "A-17   " followed by the label.
     */
    private String buildSubtitle() {
        String order = extras.getString("Numerator");

        if (AppUtils.isEmpty3(order)) order = "";

        order += "   ";

        order += this.customer != null ? this.customer.getDisplayLabel() : extras.getString("CustomerId");

        return order;
    }

    /**
     * Requires archiveType to be set, since switching on a null enum throws. The Stock title
     * appends the StockId caption and the OrderId extra.
     */
    private String titleFor() {
        switch (archiveType) {
            case Stock:
                return getString(R.string.send_empty_doc_title) + " - " + getString(R.string.StockId) + " " + extras.getString("OrderId");
            case Document:
                return getString(R.string.send_empty_doc_title);
            case Payment:
                return getString(R.string.payment_title);
            default:
                return "";
        }
    }

    //---------------------------------------------------------------------------------------
    // Support ActionBar / Toolbar
    //---------------------------------------------------------------------------------------

    private void hideBottomPanel() {
        findViewById(R.id.llPaymentSplits).setVisibility(View.GONE);
    }

    /**
     * Must run after initFromIntent, because titleFor switches on archiveType and buildSubtitle
     * reads extras and customer.
     */
    private void setupActionBar() {
        Toolbar toolbar = findViewById(R.id.edit_order_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(titleFor());
            actionBar.setSubtitle(buildSubtitle());
        }
    }

    /**
     * Turns the OrderId extra into a quoted SQL literal, doubling any quote (O'1 becomes 'O''1').
     * With no id it yields NULL, and header_key=NULL matches no row in SQL, so the empty-list
     * toast appears.
     */
    private String orderIdLiteral() {
        String orderId = extras.getString("OrderId");
        return orderId == null ? "NULL" : DatabaseUtils.sqlEscapeString(orderId);
    }

    /**
     * Loads the lines for the current archive type, computes total and matrix grouping, and
     * attaches a new LinesAdapter with a row click listener. onResume calls it before
     * loadPaymentSplits and updateTotals, which depend on what it sets.
     */
    private void loadLines() {
        String sql,
               docTypeSql,
               showPriceSql;

        String[] From;
        int[] To;

        // Default used for payments and when IsShowPrice is missing or not an integer; 1 is the
        // mode in which the adapter shows prices and hideOptionalColumns keeps the price captions.
        int priceCalculationMethod = 1;

        database = DatabaseHelper.getDatabaseHelper(this);

        // Payment lines come from PaymentLines and need neither the document type nor the price
        // mode.
        if (archiveType == ArchiveType.Payment) {

            From = new String[] { "payment_type", "amount", "paymentDate", "checkCode" };
            To = new int[] { R.id.tvPaymentType, R.id.tvPaymentAmount, R.id.tvPaymentDate, R.id.tvPaymentCheckCode };
            sql = "select _id, header_key, payment_type, amount, paymentDate, checkCode " +
                    " from PaymentLines where header_key=" + orderIdLiteral() + " ";
        } else {
            // Finds the header's document type, activity id and mobile number through the activity
            // the header belongs to.
            docTypeSql = "SELECT DocTypeId, ActivityTable._id, mobile_number FROM ActivityTable, DocHeader WHERE ActivityTable._id = DocHeader.activity_id AND DocHeader._id = " + orderIdLiteral();

            if (AppSettings.getInstance().baseDocBehavior) {
                // With baseDocBehavior an extra filter clause from ActivityRecordItem is appended
                // to the query.
                docTypeSql += " " + ActivityRecordItem.getSubDocFilter();
            }

            Cursor dtc = DatabaseHelper.runQueryCursor(database, docTypeSql);
            // Only the first matching row is used. With no row and baseDocBehavior on, the cursor
            // is closed before finishing so the close below is not reached twice, and no lines are
            // loaded; with the flag off loading goes on and document keeps its previous value.
            if (dtc.moveToFirst()) {
                String docType = dtc.getString(dtc.getColumnIndex("DocTypeId"));
                document = DocTypeCache.getInstance().getDocType(docType);
                docId = dtc.getString(dtc.getColumnIndex("_id"));
                phoneNumber = dtc.getString(dtc.getColumnIndex("mobile_number"));
            } else {
                if (AppSettings.getInstance().baseDocBehavior) {
                    dtc.close();
                    this.finish(); // No document type found for this record
                    return;
                }
            }
            dtc.close();

            // IsShowPrice is read as a string and parsed; any parse failure keeps the default of
            // 1.
            showPriceSql = "SELECT IsShowPrice FROM DocHeader WHERE _id = " + orderIdLiteral();

            Cursor dtc_calc = DatabaseHelper.runQueryCursor(database, showPriceSql);

            if (dtc_calc.getCount() > 0) {
                dtc_calc.moveToFirst();
                try {
                    priceCalculationMethod = Integer.parseInt(dtc_calc.getString(dtc_calc.getColumnIndex("IsShowPrice")));
                } catch (Exception ex ) { }
            }
            dtc_calc.close();

            From = new String[] { "product_code", "qty_units", "qty_cases", "discounts", "manual_discounts", "Remark" };
            To = new int[] { R.id.textViewProductCode, R.id.order_line_qty_units, R.id.order_line_qty_cases, R.id.order_line_discount, R.id.order_line_price, R.id.tvRemark };
            // Order is InsertIndex when showHeader is on, otherwise PrintSortOrder, so the row
            // positions used by the grouping maps follow that order.
            sql = "select _id, product_code, category_code, product_name, qty_units ,qty_cases, " +
                    "qty_bonus,qty_cases_bonus, qty_per_case,unit_price, discounts, manual_discounts, " +
                    "customer_discounts,Base_Price, ManualDiscountType,TAX, TotalWeight, PriceCalculationMethod " +
                    " , qty_units_dmg , qty_cases_dmg, Remark, ReturnReasonRemark, WeightsQuantity, PackageId, PackageName, " +
                    "qty_units_deal, qty_cases_deal, MatrixSaleRowID, MatrixSaleColumnID" +
                    " from DocLines where header_key=" + orderIdLiteral() + " order by ";

            if ( AppSettings.getInstance().showHeader)
                sql += "InsertIndex;";
            else
                sql += "PrintSortOrder;";
        }

        // The old cursor stays open until the new adapter is attached, so the list never binds
        // against a closed cursor.
        Cursor previousCursor = lineCursor;
        lineCursor = DatabaseHelper.runQueryCursor(database, sql);

        // With no rows the toast is shown, the list keeps its previous adapter and listener, and
        // the grouping maps and total are not rebuilt.
        if ( lineCursor.getCount() == 0 ){
            AppUtils.showToastMessage(this, getString(R.string.cant_open_doc_message), Toast.LENGTH_SHORT);
        }else {

            if (archiveType != ArchiveType.Payment) {

                // key (1) = Product catalog , value (2) = Map (3)
                //      (3) key - matrix sale row ID , value (4)
                //              (4) key - matrix sale column ID , value (5) DocumentLine
                matrixRowsByProduct = new HashMap();
                hiddenRowPositions = new HashSet();
                productGroups = new HashMap();
                total = 0;
                int position = 0;
                // position advances together with moveToNext, so it equals the cursor row index
                // and therefore the list position getView receives.
                for (lineCursor.moveToFirst(); !lineCursor.isAfterLast(); lineCursor.moveToNext(), position++) {
                    String catalog = lineCursor.getString(lineCursor.getColumnIndex("product_code"));
                    String productName = lineCursor.getString(lineCursor.getColumnIndex("product_name"));
                    String matrixSaleRowID = lineCursor.getString(lineCursor.getColumnIndex("MatrixSaleRowID"));
                    String matrixSaleColumnID = lineCursor.getString(lineCursor.getColumnIndex("MatrixSaleColumnID"));
                    double qtyCases = lineCursor.getDouble(lineCursor.getColumnIndex("qty_cases"));
                    double qtyUnits = lineCursor.getDouble(lineCursor.getColumnIndex("qty_units"));
                    double bonusCases = lineCursor.getDouble(lineCursor.getColumnIndex("qty_cases_bonus"));
                    double bonusUnits = lineCursor.getDouble(lineCursor.getColumnIndex("qty_bonus"));
                    double unitsPerCase = lineCursor.getDouble(lineCursor.getColumnIndex("qty_per_case"));
                    double price = lineCursor.getDouble(lineCursor.getColumnIndex("unit_price"));
                    // Every line counts, including ones that will be hidden. Example: 12 per case,
                    // 2 cases, 3 units at price 1.5 gives (24 + 3) * 1.5 = 40.5.
                    total += (unitsPerCase * qtyCases + qtyUnits) * price;

                    // Only lines carrying both a matrix row id and column id are grouped; other
                    // lines are shown as they are.
                    if (!AppUtils.isEmpty3(matrixSaleRowID) && !AppUtils.isEmpty3(matrixSaleColumnID)) {

                        // A later line of an already seen product is hidden and its quantities and
                        // bonuses are added to the first line's group, found by scanning
                        // productGroups for a matching label. Example: lines at positions 2, 3 and
                        // 5 with 1, 2 and 4 cases give position 2 a total of 7 cases and hide 3
                        // and 5.
                        if (matrixRowsByProduct.containsKey(catalog)) {
                            hiddenRowPositions.add(position);
                            for (Object surrogate : productGroups.entrySet()) {
                                Map.Entry<Integer, KeyedRef> pair = (Map.Entry) surrogate;
                                if (pair.getValue().label.equals(catalog)) {
                                    pair.getValue().owner.QtyCases += qtyCases;
                                    pair.getValue().owner.QtyUnits += qtyUnits;
                                    pair.getValue().owner.QtyCasesBonus += bonusCases;
                                    pair.getValue().owner.QtyUnitsBonus += bonusUnits;
                                    break;
                                }
                            }
                        } else {
                            // The first line of a product starts its group at its own position
                            // with its own quantities.
                            matrixRowsByProduct.put(catalog, new HashMap());
                            productGroups.put(position, new KeyedRef(catalog, productName, new DocumentLine(qtyUnits, bonusUnits, qtyCases, bonusCases)));
                        }

                        // A repeated row and column pair for one product replaces the earlier
                        // DocumentLine in the map.
                        if (!((Map) matrixRowsByProduct.get(catalog)).containsKey(matrixSaleRowID))
                            ((Map) matrixRowsByProduct.get(catalog)).put(matrixSaleRowID, new HashMap());

                        ((Map) ((Map) matrixRowsByProduct.get(catalog)).get(matrixSaleRowID)).put(matrixSaleColumnID, new DocumentLine(qtyUnits, bonusUnits, qtyCases, bonusCases));
                    }
                }
                // Rewound after the scan.
                lineCursor.moveToFirst();
            } else {
                // Payment total is the plain sum of the amount column.
                total = 0;
                for (lineCursor.moveToFirst(); !lineCursor.isAfterLast(); lineCursor.moveToNext()) {
                    double amount = lineCursor.getDouble(lineCursor.getColumnIndex("amount"));
                    total += amount;
                }
            }

            // The activity manages this cursor until onPause stops managing it; onResume builds a
            // new one anyway.
            startManagingCursor(lineCursor);
            LinesAdapter adapter = new LinesAdapter(this, R.layout.order_line_list_item, lineCursor, From, To, priceCalculationMethod);

            lineItemsList.setAdapter(adapter);
            if ((previousCursor != null) && !previousCursor.isClosed())
                previousCursor.close();

            // Payment rows get no click handling.
            if (archiveType != ArchiveType.Payment) {
                lineItemsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView parent, View view, int position, long id) {
                        // Only the visible first row of a matrix product reacts; the dialog opens
                        // on the unit button when the summed units are positive, otherwise on the
                        // case button.
                        if (productGroups.containsKey(position )) {
                            String catalog = ((KeyedRef) productGroups.get(position)).label;
                            String productName = ((KeyedRef) productGroups.get(position)).value;
                            if(matrixRowsByProduct.containsKey(catalog)) {
                                ProductListAdapter.ButtonType btnType = ProductListAdapter.ButtonType.BtnCase;

                                if (((KeyedRef) productGroups.get(Integer.valueOf(position))).owner.QtyUnits > 0)
                                    btnType = ProductListAdapter.ButtonType.BtnUnit;

                                showProductDialog(btnType, catalog, productName);
                            }
                        }
                    }
                });
            }
        }

        hideOptionalColumns(priceCalculationMethod);
    }

    /**
     * Payment records load their splits by OrderId; the panel and its header row are filled only
     * when at least one split exists, otherwise its visibility stays as laid out. Other archive
     * types always hide the panel.
     */
    private void loadPaymentSplits() {
        if (archiveType == ArchiveType.Payment) {
            List<PaymentAr> pArs = PaymentArLoader.loadPaymentAr(this, extras.getString("OrderId"));
            PaymentAr[] pAr = pArs.toArray(new PaymentAr[pArs.size()]);

            if (pArs.size() > 0) {
                showBottomPanel();

                ((TextView) findViewById(R.id.tvPaymentSplitsCaption)).setText(getString(R.string.payment_splits));

                ListView lvPaymentSplits = (ListView)findViewById(R.id.lvPaymentSplits);

                PaymentArLoader.PaymentArAdapter adapter = new PaymentArLoader.PaymentArAdapter(this, R.layout.payment_splits_list_item, pAr);
                lvPaymentSplits.setAdapter(adapter);

                fillLinearLayout((LinearLayout)findViewById(R.id.llPaymentSplitsHeader), adapter.getHeaders(this));
            }
        } else {
            hideBottomPanel();
        }
    }

    //---------------------------------------------------------------------------------------
    // Support Activity life cycle.
    //---------------------------------------------------------------------------------------

    @Override
    public void finish() {

        // Every exit, including back, result code 5 and a missing document type, reports RESULT_OK
        // with the Action extra passed back to the caller.
        Intent i = new Intent();
        i.putExtra("Action", action);
        setResult(Activity.RESULT_OK, i);
        super.finish();
    }

    /**
     * Reads the launch extras into fields and sets section visibility for the archive type. It
     * calls findViewById, so onCreate must set the content view first.
     */
    public void initFromIntent() {
        extras = getIntent().getExtras();

        customer = ASKIApp.getDataHolder().getCustomer(extras.getString("CustomerId"));
        action = extras.getString("Action");

        try {
            // A value of another type throws ClassCastException and falls back to Document; an
            // absent extra gives null, handled just below.
            archiveType = (ArchiveType) extras.get("archiveType");
        } catch (Exception ex) {
            archiveType = ArchiveType.Document;
        }

        if (archiveType == null) {
            archiveType = ArchiveType.Document;
        }

        // Shows the header section matching the archive type and hides the others; for documents
        // the HideDiscountAndShowPackagePrice display mode swaps the caption for the price column.
        switch (archiveType) {
            case Document:
                findViewById(R.id.llStockListViewDesc).setVisibility(View.GONE);
                findViewById(R.id.layoutForPayment).setVisibility(View.GONE);
                findViewById(R.id.llHData).setVisibility(View.VISIBLE);
                if (AppSettings.getInstance().archiveLineViewMode == AppSettings.DiscountDisplay.HideDiscountAndShowPackagePrice) {
                    findViewById(R.id.page_caption_value).setVisibility(View.GONE);
                    findViewById(R.id.linearLayoutPrice).setVisibility(View.VISIBLE);
                }
                break;
            case Stock:
                findViewById(R.id.llStockListViewDesc).setVisibility(View.VISIBLE);
                findViewById(R.id.layoutForPayment).setVisibility(View.GONE);
                findViewById(R.id.llHData).setVisibility(View.GONE);
                findViewById(R.id.layoutHStock).setVisibility(View.GONE);
                break;
            case Payment:
                findViewById(R.id.llStockListViewDesc).setVisibility(View.GONE);
                findViewById(R.id.layoutForPayment).setVisibility(View.VISIBLE);
                findViewById(R.id.llHData).setVisibility(View.GONE);
                findViewById(R.id.layoutHDmg).setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // A customer whose details have stockVisible 0 never sees the stock header, whatever the
        // archive type.
        if ((customer != null) && (customer.getDetails().stockVisible == 0)) {
            findViewById(R.id.layoutHStock).setVisibility(View.GONE); // Disable stock display for the current customer
        }

        // Assigned here because loadLines, first run from onResume, sets the adapter on it.
        lineItemsList = (ListView)findViewById(R.id.lineItemsList);

        // The visit caption and user code appear only when the setting is on and both extras are
        // present.
        if (AppSettings.getInstance().extraDetailArchiveView
                && (extras.containsKey("ExtraDetailDesc")) && extras.containsKey("UserCode")) {
            findViewById(R.id.llVisitDocument).setVisibility(View.VISIBLE);

            ((TextView)findViewById(R.id.tvVisitDocumentDesc)).setText(getString(R.string.order_edit_extra_detail_view_caption, extras.getString("ExtraDetailDesc")));
            ((TextView)findViewById(R.id.tvVisitDocumentUserCode)).setText(getString(R.string.order_edit_extra_detail_view_user_code, extras.getString("UserCode")));
        }

        // Bundle.getInt returns 0 for a missing key, so a record without the extra counts as not
        // transmitted.
        int isTransmit = extras.getInt("IsTransmit");

        isTransmitted = ((isTransmit == 3) || (isTransmit == 1));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 5 closes this screen as well
        if ( resultCode == 5)
            this.finish();
    }

    /**
     * Order matters: the layout must exist before initFromIntent looks up views, and
     * setupActionBar needs the archive type and extras it sets.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.edit_order_line_items);
        initFromIntent();

        setupActionBar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit_order_activity, menu);

        // Read-only launches lose the save item.
        if ((action != null) && (action.equals("watchOnly"))) {
            menu.removeItem(R.id.menu_edit_order_activity_save_doc);
        }

        // The send item stays only for Document archives when pageSize has bit 0x20 or bit 1 set,
        // the same bits sendDocument checks.
        if (((AppSettings.getInstance().pageSize & 0x20) != 32) &&
                ((AppSettings.getInstance().pageSize & 1) != 1) ||
                (archiveType != ArchiveType.Document)) {
            menu.removeItem(R.id.menu_edit_order_activity_send_doc);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override protected void onDestroy() {
        if ((lineCursor != null) && !lineCursor.isClosed())
            lineCursor.close();
        super.onDestroy();
    }

    /**
     * Every item is also passed on to the superclass after being handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) { // Toolbar back icon
            onBackPressed();
        } else if (menuItem.getItemId() == R.id.menu_edit_order_activity_save_doc) {
            saveDocument();
        } else if (menuItem.getItemId() == R.id.menu_edit_order_activity_send_doc) {
            sendDocument();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cursor management stops here; onResume builds and manages a new cursor through
        // loadLines.
        stopManagingCursor(lineCursor);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // loadLines must run first, since updateTotals reads the cursor, total and hidden
        // positions it sets.
        loadLines();
        loadPaymentSplits();
        updateTotals();
    }

    //---------------------------------------------------------------------------------------
    // Support document save.
    //---------------------------------------------------------------------------------------

    synchronized public void saveDocument() {
        // Empty unless the record belongs to the current visit, as createIntent decides.
        String guid = "";

        // GUID is passed only for records of the current visit
        if (extras.containsKey("GUID")) {
            guid = extras.getString("GUID");
        }
        // A SaveStockDocument activity type opens a stock count upload for the DocTypeId extra;
        // any other type is opened through the factory, and nothing happens when the factory
        // returns null or an object that is not ActivityActions.
        if (ActivityRecord2.ActivityType.fromCode(extras.getInt("ActivityType")) == ActivityRecord2.ActivityType.SaveStockDocument) {
            new StockCountUpload(extras.getString("DocTypeId")).open(this, extras.getString("OrderId"));
        } else {
            BaseDocument docAction = ActivityFactory.createDocumentForType(ActivityRecord2.ActivityType.fromCode(extras.getInt("ActivityType")),
                    extras.getString("CustomerId"), "", guid);
            if (docAction != null && docAction instanceof ActivityActions) {
                ((ActivityActions) docAction).open(this, extras.getString("OrderId"));
            }
        }
    }

    //---------------------------------------------------------------------------------------
    // Support lines list adapter.
    //---------------------------------------------------------------------------------------

    private class LinesAdapter extends SimpleCursorAdapter {
        /**
         * cursor is the same cursor given to the superclass; getView moves it to each position
         * before reading, so it is shared state across all rows.
         */
        private Context context;
        private Cursor cursor;
        /**
         * The header's IsShowPrice value; only 1 shows prices, totals and discounts.
         */
        private int priceMode;

        public LinesAdapter(Context context,
                            int layout, Cursor c, String[] from,
                            int[] to, int priceMode) {

            super(context, layout, c, from, to);
            this.context = context;
            this.cursor = c;
            this.priceMode = priceMode;
        }

        /**
         * Returns the position itself, as getItemId does, so click listeners receive the list
         * position as the id.
         */
        @Override
        public Object getItem(int position) { return position; }

        /**
         * Shows the quantity with the bonus in brackets when a bonus exists, e.g. 5 and 2 become
         * "5 (2)" in formatDecimalFixed's format.
         */
        private void setAmountText(TextView quantity, double qtyValue, double bonusQtyValue) {
            if (bonusQtyValue > 0) {
                quantity.setText(String.format("%s (%s)", NumberFormatter.formatDecimalFixed(qtyValue), NumberFormatter.formatDecimalFixed(bonusQtyValue)));
            } else {
                quantity.setText(NumberFormatter.formatDecimalFixed(qtyValue));
            }
        }

        /**
         * Needs the cursor already on the row. Sets the case label to "(name)" only when the
         * document type has package flags, matchesExpectedValue is false for both package id and
         * name, and the line has cases; returns whether it did.
         */
        private boolean bindPackageText(View lineView) {
            if ((document != null) && (document.getPackageFlags().size() > 0)) {
                String packageId = cursor.getString(cursor.getColumnIndex("PackageId"));
                String packageName = cursor.getString(cursor.getColumnIndex("PackageName"));

                if ((!AppUtils.matchesExpectedValue(packageId)) && (!AppUtils.matchesExpectedValue(packageName))) {
                    double caseQuantity = cursor.getDouble(cursor.getColumnIndex("qty_cases"));
                    if (caseQuantity > 0) {
                        ((TextView)lineView.findViewById(R.id.text_view_line_uom_case)).setText(String.format("(%s)", packageName));
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Type-specific sections are set only when a view is inflated; because archiveType never
         * changes after initFromIntent, a recycled view already has the right sections.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final View view;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.order_line_list_item, null);
                switch (archiveType) {
                    case Document:
                        // LayoutForStock
                        view.findViewById(R.id.layout_edit_line_for_stock).setVisibility(View.GONE);
                        // LayoutForPayment
                        view.findViewById(R.id.layout_edit_line_for_payment).setVisibility(View.GONE);
                        // LayoutForDocument11
                        view.findViewById(R.id.layout_edit_line_for_document_11).setVisibility(View.VISIBLE);
                        break;
                    case Stock:
                        // LayoutForStock
                        view.findViewById(R.id.layout_edit_line_for_stock).setVisibility(View.VISIBLE);
                        // LayoutForPayment
                        view.findViewById(R.id.layout_edit_line_for_payment).setVisibility(View.GONE);
                        // LayoutForDocument11
                        view.findViewById(R.id.layout_edit_line_for_document_11).setVisibility(View.GONE);
                        break;
                    case Payment:
                        // LayoutForStock
                        view.findViewById(R.id.layout_edit_line_for_stock).setVisibility(View.GONE);
                        // LayoutForPayment
                        view.findViewById(R.id.layout_edit_line_for_payment).setVisibility(View.VISIBLE);
                        // LayoutForDocument11
                        view.findViewById(R.id.layout_edit_line_for_document_11).setVisibility(View.GONE);
                        // Package
                        view.findViewById(R.id.layout_edit_line_for_document_11_package).setVisibility(View.GONE);
                        break;
                }
            } else {
                view = convertView;
            }

            // Deal row is hidden by default
            view.findViewById(R.id.layoutforDocument11ProductDeal).setVisibility(View.GONE);
            // All reads below use the shared cursor, so it must be moved to this row first.
            cursor.moveToPosition(position);

            // Hidden rows shrink to a 1 pixel, gone view since the list still lays out every
            // position; visible rows are restored explicitly because a recycled view may have been
            // hidden before.
            if ((hiddenRowPositions != null) && (hiddenRowPositions.size() > 0)) {
                if (hiddenRowPositions.contains(position)) {
                    view.findViewById(R.id.llRow).setVisibility(View.GONE);
                    view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
                    view.setVisibility(View.GONE);
                } else {
                    view.findViewById(R.id.llRow).setVisibility(View.VISIBLE);
                    view.setVisibility(View.VISIBLE);
                    view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                }
            }

            // Details
            switch (archiveType) {
                case Document:
                    TextView tvPrice = (TextView) view.findViewById(R.id.order_line_price);
                    TextView tvUnits = (TextView) view.findViewById(R.id.order_line_qty_units);
                    TextView tvCases = (TextView) view.findViewById(R.id.order_line_qty_cases);
                    TextView tvDiscounts = (TextView) view.findViewById(R.id.order_line_discount);
                    TextView tvTotal = (TextView) view.findViewById(R.id.order_line_total);

                    // AllowQtUnit, AllowQtPackage
                    if (document != null) {
                        if (document.allowQtUnit == 0) {
                            // Hide qty unit
                            view.findViewById(R.id.layoutUnitTitle).setVisibility(View.GONE);
                            view.findViewById(R.id.layoutUnit).setVisibility(View.GONE);
                        }
                        if (document.allowQtPackage == 0) {
                            // Hide qty package
                            view.findViewById(R.id.layoutCaseTitle).setVisibility(View.GONE);
                            view.findViewById(R.id.layoutCase).setVisibility(View.GONE);
                        }
                    }

                    // A group's first row shows the summed quantities of all its matrix lines;
                    // every other row shows its own values.
                    KeyedRef ref = (KeyedRef)productGroups.get(position);
                    double caseQuantity, unitsQuantity, bonusCasesQuantity, bonusUnitsQuantity;

                    if (ref != null) {
                        caseQuantity = ref.owner.QtyCases;
                        unitsQuantity = ref.owner.QtyUnits;
                        bonusCasesQuantity = ref.owner.QtyCasesBonus;
                        bonusUnitsQuantity = ref.owner.QtyUnitsBonus;
                    } else {
                        caseQuantity = cursor.getDouble(cursor.getColumnIndex("qty_cases"));
                        unitsQuantity = cursor.getDouble(cursor.getColumnIndex("qty_units"));
                        bonusCasesQuantity = cursor.getDouble(cursor.getColumnIndex("qty_cases_bonus"));
                        bonusUnitsQuantity = cursor.getDouble(cursor.getColumnIndex("qty_bonus"));
                    }

                    setAmountText(tvUnits, unitsQuantity, bonusUnitsQuantity);
                    setAmountText(tvCases, caseQuantity, bonusCasesQuantity);

                    // Both labels are cleared when no package label was set, so recycled views do
                    // not show stale text; bindLineWeights may still set one later.
                    if (!bindPackageText(view)) {
                        ((TextView)view.findViewById(R.id.text_view_line_uom_unit)).setText("");
                        ((TextView)view.findViewById(R.id.text_view_line_uom_case)).setText("");
                    }

                    // The deal row appears when either deal quantity parses to more than zero; a
                    // null deal value is shown as "0".
                    if (((cursor.getString(cursor.getColumnIndex("qty_units_deal")) != null) && (AppUtils.parseLocaleDouble(cursor.getString(cursor.getColumnIndex("qty_units_deal"))) > 0)) ||
                            ((cursor.getString(cursor.getColumnIndex("qty_cases_deal")) != null) && (AppUtils.parseLocaleDouble(cursor.getString(cursor.getColumnIndex("qty_cases_deal"))) > 0) )) {

                        view.findViewById(R.id.layoutforDocument11ProductDeal).setVisibility(View.VISIBLE);

                        String unitsDeal = (cursor.getString(cursor.getColumnIndex("qty_units_deal")) != null ?
                                AppUtils.formatSmartNumber(AppUtils.parseLocaleDouble(cursor.getString(cursor.getColumnIndex("qty_units_deal")))) :
                                "0");

                        String casesDeal = (cursor.getString(cursor.getColumnIndex("qty_cases_deal")) != null ?
                                AppUtils.formatSmartNumber(AppUtils.parseLocaleDouble(cursor.getString(cursor.getColumnIndex("qty_cases_deal")))) :
                                "0");


                        ((TextView)view.findViewById(R.id.order_line_qty_units_deal)).setText(unitsDeal);
                        ((TextView)view.findViewById(R.id.order_line_qty_cases_deal)).setText(casesDeal);
                    }

                    // Price is Base_Price, while the line total is unit_price times units plus
                    // cases converted by qty_per_case, using group sums on a group row; e.g. 2
                    // cases of 12, 3 units at 1.5 gives 40.5.
                    if (priceMode == 1) {
                        tvPrice.setText(AppUtils.formatMoney(Double.parseDouble(cursor.getString(cursor.getColumnIndex("Base_Price")))));

                        double qty = (AppUtils.parseLocaleDouble(cursor.getString(cursor.getColumnIndex("qty_per_case"))) *
                                caseQuantity +
                                unitsQuantity);

                        tvTotal.setText(AppUtils.formatMoney(AppUtils.parseLocaleDouble(cursor.getString(cursor.getColumnIndex("unit_price"))) * qty));

                        // ShowDiscount adds manual and regular discounts; any other mode hides the
                        // discount and shows the package price, Base_Price times qty_per_case,
                        // e.g. 2.5 * 12 = 30.
                        if (AppSettings.getInstance().archiveLineViewMode == AppSettings.DiscountDisplay.ShowDiscount) {
                            double manualDiscount = AppUtils.parseLocaleDouble(cursor.getString(cursor.getColumnIndex("manual_discounts")));
                            double oldDiscount = AppUtils.parseLocaleDouble(cursor.getString(cursor.getColumnIndex("discounts")));

                            tvDiscounts.setText(AppUtils.formatMoney(manualDiscount + oldDiscount));
                        } else {
                            view.findViewById(R.id.linearLayoutDiscount).setVisibility(View.GONE);
                            view.findViewById(R.id.linearLayoutPrice).setVisibility(View.VISIBLE);

                            double basePrice = AppUtils.parseLocaleDouble(cursor.getString(cursor.getColumnIndex("Base_Price")));
                            double qtyPerCase = AppUtils.parseLocaleDouble(cursor.getString(cursor.getColumnIndex("qty_per_case")));

                            double packagePrice = basePrice * qtyPerCase;

                            ((TextView)view.findViewById(R.id.pricePackage)).setText(AppUtils.formatMoney(packagePrice));
                        }
                    } else {
                        // INVISIBLE rather than GONE keeps the columns aligned with the header.
                        tvPrice.setVisibility(View.INVISIBLE);
                        tvTotal.setVisibility(View.INVISIBLE);
                        tvDiscounts.setVisibility(View.INVISIBLE);
                    }

                    break;
                // Stock rows show the stored quantity strings, including damaged quantities,
                // without formatting.
                case Stock:
                    TextView tvQtyCases = (TextView) view.findViewById(R.id.qty_cases);
                    TextView tvQtyUnits = (TextView) view.findViewById(R.id.qty_units);
                    TextView tvQtyCasesDmg = (TextView) view.findViewById(R.id.HqtyCasesDmg);
                    TextView tvQtyUnitsDmg = (TextView) view.findViewById(R.id.HqtyUnitsDmg);

                    tvQtyUnits.setText(cursor.getString(cursor.getColumnIndex("qty_units")));
                    tvQtyCases.setText(cursor.getString(cursor.getColumnIndex("qty_cases")));
                    tvQtyUnitsDmg.setText(cursor.getString(cursor.getColumnIndex("qty_units_dmg")));
                    tvQtyCasesDmg.setText(cursor.getString(cursor.getColumnIndex("qty_cases_dmg")));
                    break;
                case Payment:
                    TextView tvPaymentType = (TextView) view.findViewById(R.id.tvPaymentType);
                    TextView tvPaymentAmount = (TextView) view.findViewById(R.id.tvPaymentAmount);
                    TextView tvPaymentPaymentDate = (TextView) view.findViewById(R.id.tvPaymentDate);
                    TextView tvPaymentCheckCode = (TextView) view.findViewById(R.id.tvPaymentCheckCode);
                    // The numeric payment type selects both the shown label and the credit check
                    // below.
                    int paymentType = AppUtils.parseIntOrZero(cursor.getString(cursor.getColumnIndex("payment_type")));

                    tvPaymentType.setText(BaseValue.PaymentType.labelForCode(paymentType));
                    tvPaymentAmount.setText(AppUtils.formatMoney(cursor.getDouble(cursor.getColumnIndex("amount"))));
                    // The stored date is converted from the database format to the system display
                    // format.
                    tvPaymentPaymentDate.setText(DateTimeUtils.Converter.convertStringFromDBformatToSystemFormat(cursor.getString(cursor.getColumnIndex("paymentDate"))));
                    // For credit payments the check code is hidden when the setting flag is on
                    final String checkCode = ((paymentType == BaseValue.PaymentType.Credit.getCode()) && AppUtils.hasFlags(AppSettings.getInstance().bottomIndent, 1)) ? "" : cursor.getString(cursor.getColumnIndex("checkCode"));
                    tvPaymentCheckCode.setText(checkCode);
                    break;
            }

            // Shared data

            if (archiveType != ArchiveType.Payment) {
                TextView tvProductCode = (TextView) view.findViewById(R.id.textViewProductCode);
                TextView tvProductName = (TextView) view.findViewById(R.id.textViewProductName);
                final String productCode = cursor.getString(cursor.getColumnIndex("product_code"));
                tvProductCode.setText(productCode);
                tvProductName.setText(cursor.getString(cursor.getColumnIndex("product_name")));

                bindLineWeights(cursor, view);
                String remark = cursor.getString(cursor.getColumnIndex("Remark"));
                String remarkReturnReason = cursor.getString(cursor.getColumnIndex("ReturnReasonRemark"));

                if (AppUtils.isEmpty3(remark)) {
                    remark = "";
                }
                if (! AppUtils.isEmpty3(remarkReturnReason)) {
                    if (! AppUtils.isEmpty3(remark)) {
                        remark += "\n";
                    }
                    remark += remarkReturnReason;
                }

                if (AppUtils.isEmpty3(remark)) {
                    view.findViewById(R.id.tvRemark).setVisibility(View.GONE);
                }
                else {
                    view.findViewById(R.id.tvRemark).setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.tvRemark)).setText(remark);
                }
            }
            return view;
        }

        @Override
        public long getItemId(int position) { return position; }
    }
}
