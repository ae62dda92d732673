package com.jalvavio.android;

import app.callbacks.DialogController;
import app.callbacks.DocumentListProvider;
import app.callbacks.PairActions;
import app.callbacks.ValueHandler;

import app.ui.DiscountSummaryDialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Toast;

import com.jalvavio.BL.BarcodeParser;
import com.jalvavio.BL.BarcodeScanReader;
import com.jalvavio.BL.DocType;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.ItemRows;
import com.jalvavio.BL.NamedTypedItem;
import com.jalvavio.BL.ParsedBarcode;
import com.jalvavio.BL.ProductDocSettings;
import com.jalvavio.BL.ProductLine;
import com.jalvavio.BL.PromotionItem;
import com.jalvavio.BL.ScannedDetails;
import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.Interfaces.IRemarkManagerObserver;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.databinding.ProductListLayoutBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The products of one category (or of all, of a promotion) for the current document, one row per
 * product with the shared keypad. The launch extras choose the products: CatID and CatObj the
 * category, GetAll every product, Promotion the products of a promotion, FilterZeroPrice and
 * FilterOrderedExtra narrow the list. Typed keypad values go to the selected line; the total
 * button opens the document total.
 */
public class ProductListActivity extends DocumentActivityBase
        implements DialogController, ValueHandler, PairActions, IRemarkManagerObserver {

    public Document document;
    public Bundle extras;
    public ProductListLayoutBinding listContainer;

    /** Shared with ProductLine.showMessage, so a message is not shown twice at once. */
    public final AtomicBoolean processingFlag = new AtomicBoolean(false);
    /** Set while a reason picker runs for a line. */
    public boolean processingFlag2 = false;
    /** Set when finishing waits for an open approval or passcode dialog. */
    public boolean finishRequested = false;
    /** Set when a regular order is taken, so the next saved line runs the budget check once. */
    public boolean hasRegularOrder = false;

    private ProductListAdapter adapter;
    private app.adapters.ProductListAdapter albumAdapter;
    private final List items = new ArrayList();
    private NamedTypedItem currentCategory = null;
    private boolean groupingOn = false;
    private boolean remarkPickerShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listContainer = ProductListLayoutBinding.inflate(getLayoutInflater());
        setContentView(listContainer.getRoot());

        extras = getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        document = (Document) getAppRepository().getCurrentDocument();
        if (document == null) {
            finish();
            return;
        }

        Object category = extras.getSerializable("CatObj");
        if (category instanceof DocumentListProvider) {
            currentCategory = new NamedTypedItem(extras.getString("CatID", ""), (DocumentListProvider) category);
        }

        Keyboard keyboard = getKeyboard();
        keyboard.callback = this;
        keyboard.panel = listContainer.ProductListListViewKLayout2;
        adapter = new ProductListAdapter(this, items, keyboard, listContainer.ProductListviewProductCode, null);
        listContainer.ProductListviewProductCode.setAdapter(adapter);
        listContainer.ProductListviewProductCode.setOnItemClickListener((parent, view, position, id) -> {
            if (!adapter.isListBusy()) {
                setSelectedProduct((ProductLine) items.get(position));
            }
        });

        listContainer.ProductListButtonTotal.setOnClickListener(v -> openTotal());
        listContainer.buttonGoBackVisit.setOnClickListener(v -> onBackPressed());
        listContainer.ChangeHirarchyModeImageView.setOnClickListener(v -> {
            groupingOn = !groupingOn;
            adapter.notifyDataSetChanged();
        });

        loadList(true, false);
        updateListeners(listContainer.getRoot());

        if (extras.getBoolean("GoToTotal", false)) {
            openTotal();
        }
    }

    @Override
    protected DiscountSummaryDialog createDetailsView(ProductLine detailLine, Document document) {
        return new DiscountSummaryDialog(document, this, detailLine) {
            @Override
            protected void onConfirmed() {
                adapter.notifyDataSetChanged();
                document.refreshTotals(ProductListActivity.this);
            }

            @Override
            protected void onCancelled() {
                adapter.notifyDataSetChanged();
            }
        };
    }

    // ── list ─────────────────────────────────────────────────────────────

    /**
     * Reads the products again when refresh is set, otherwise redraws the loaded ones. With
     * keepPosition the first visible row stays in place.
     */
    public void loadList(boolean refresh, boolean keepPosition) {
        int position = listContainer.ProductListviewProductCode.getFirstVisiblePosition();
        if (refresh) {
            setRefreshing(true);
            items.clear();
            items.addAll(readLines());
            setRefreshing(false);
        }
        adapter.notifyDataSetChanged();
        if (keepPosition) {
            listContainer.ProductListviewProductCode.setSelection(position);
        }
        onDocumentChanged(document);

        Animation fade = new AlphaAnimation(1f, 0f);
        fade.setDuration(200);
        fade.setAnimationListener(new ListAnimationEndHandler(this));
        listContainer.productListOverlay.startAnimation(fade);
    }

    private List readLines() {
        String categoryId = extras.getString("CatID", "");
        Object promotion = extras.getSerializable("Promotion");
        String path = AppStoragePaths.productFileSubPath(1, document.docType, document.customer);
        List lines;
        if (promotion instanceof PromotionItem) {
            lines = getPromotionProducts(document, (PromotionItem) promotion);
        } else if (extras.getBoolean("GetAll", false) || AppUtils.isEmpty3(categoryId)) {
            lines = document.loadProductLines(path, "", 1, true, false);
        } else if (extras.getSerializable("CatObj") instanceof DocumentListProvider) {
            lines = ((DocumentListProvider) extras.getSerializable("CatObj")).loadChildren(document);
        } else {
            lines = document.loadProductLines(path, categoryId, 1, false, false);
        }

        boolean zeroPriceOnly = extras.getBoolean("FilterZeroPrice", false);
        boolean orderedOnly = extras.getBoolean("FilterOrderedExtra", false);
        if (!zeroPriceOnly && !orderedOnly) {
            return lines;
        }
        List result = new ArrayList();
        for (ProductLine line : (List<ProductLine>) lines) {
            if (zeroPriceOnly && line.lineData.Price != 0) {
                continue;
            }
            if (orderedOnly && !line.lineData.HaveQtys()) {
                continue;
            }
            result.add(line);
        }
        return result;
    }

    public List getCurrentList() {
        return items;
    }

    /** The product codes of the listed lines. */
    public ArrayList getProductIds() {
        return new ArrayList(document.getLinesFromList(items));
    }

    public void setSelectedProduct(ProductLine line) {
        adapter.setSelectedLine(line);
        adapter.notifyDataSetChanged();
    }

    public void setRefreshing(boolean busy) {
        if (busy) {
            listContainer.searchProgressBar.show();
        } else {
            listContainer.searchProgressBar.hide();
        }
    }

    public boolean isGroupingOn() {
        return groupingOn;
    }

    public NamedTypedItem getNextCategory() {
        return currentCategory;
    }

    public Keyboard getKeyboard() {
        return listContainer.MyKeyboard;
    }

    public View getGridView() {
        return listContainer.sdcard;
    }

    public View getFillerGridView() {
        return listContainer.FillerGridView;
    }

    public void notifyAlbumChanged() {
        if (albumAdapter != null) {
            albumAdapter.notifyDataSetChanged();
        }
    }

    /** Records that the product was looked at in this document. */
    public void markProductViewed(String productCode) {
        if (!document.appliedPromos.contains(productCode)) {
            document.appliedPromos.add(productCode);
        }
    }

    /** Adds the products related to the line to the list. */
    public void loadRelatedProducts(ProductLine line) {
        List lines = document.addRelatedProductLines(line.lineData, new ArrayList(items));
        items.clear();
        items.addAll(lines);
        adapter.notifyDataSetChanged();
    }

    // ── line actions ─────────────────────────────────────────────────────

    /** The price and discount details of a line. */
    public void openDetails(ProductLine line, Document document) {
        showPrintOptions(line, document);
    }

    /** The dynamic details of a line. */
    public void openLineDetails(DocumentLine line) {
        openDetailsScreen(document, line);
    }

    /** Shows the line's promotion above the list, or hides it when the line has none. */
    public void showLinePromotion(ProductLine line, Document document) {
        String promotionId = line.lineData.getFirstPromotinId();
        if (AppUtils.isEmpty3(promotionId)) {
            listContainer.DealLy.setVisibility(View.GONE);
            return;
        }
        listContainer.ProductDealText.setText(promotionId);
        listContainer.DealLy.setVisibility(View.VISIBLE);
    }

    /** A line priced under its minimum margin or under cost is reported once it is confirmed. */
    public void applyPerformedFilter(Document.MarginStatus status) {
        if (status != Document.MarginStatus.AboveMinimumMargin && adapter.selectedLine != null) {
            Toast.makeText(this, String.format("%s %s", getString(R.string.MinimumProfitPercentIs_),
                    AppUtils.formatMoney(adapter.selectedLine.lineData.MinimumProfitPercent)), Toast.LENGTH_LONG).show();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The result of the matrix quantity dialog: the grid is kept on the line and the total goes to
     * the button's field.
     */
    public void applyQuantity(Map data, double total, ProductListAdapter.ButtonType buttonType, ProductLine line, ProductListAdapter listAdapter) {
        setMatrixQuantity(data, total, buttonType, line);
        listAdapter.refreshLineFor(false, line);
        document.refreshTotals(this);
        listAdapter.notifyDataSetChanged();
    }

    public void applyQuantity(Map data, double total, ProductListAdapter.ButtonType buttonType, ProductLine line, app.adapters.ProductListAdapter listAdapter) {
        setMatrixQuantity(data, total, buttonType, line);
        document.refreshTotals(this);
        listAdapter.notifyDataSetChanged();
    }

    private void setMatrixQuantity(Map data, double total, ProductListAdapter.ButtonType buttonType, ProductLine line) {
        if (line == null) {
            return;
        }
        line.lineData.matrixSaleData = data;
        line.lineData.setValueByType(total, buttonType);
        document.replaceLine(line.lineData);
    }

    public void saveDocument() {
        document.saveRecoveryData();
    }

    public void onDocumentChanged(Document document) {
        updateDocumentLabels(document);
        listContainer.ProductListButtonTotal.setText(String.format("%s %s", getString(R.string.Total), AppUtils.formatMoney(document.getTotalAmount())));
    }

    private void openTotal() {
        Intent intent = new Intent().setClass(this, TotalActivity.class);
        intent.putExtra("CustomerId", extras.getString("CustomerId"));
        intent.putExtra("CustomerName", extras.getString("CustomerName"));
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The total screen and the screens after it close the list with their result.
        if (resultCode == 2 || resultCode == 3 || resultCode == 5) {
            setResult(resultCode);
            finish();
            return;
        }
        loadList(false, true);
    }

    @Override
    public void onBackPressed() {
        // An open approval or passcode dialog finishes the screen when it closes.
        if (adapter != null && (adapter.approvalDialogOpen || adapter.passcodeDialogOpen)) {
            finishRequested = true;
            return;
        }
        saveDocument();
        super.onBackPressed();
    }

    // ── keypad ───────────────────────────────────────────────────────────

    @Override
    public void onValueSet(ProductListAdapter.ButtonType type, String text) {
        onValueChanged(type, text);
    }

    /**
     * A value stepped by a row's plus and minus buttons.
     */
    @Override
    public boolean tryHandle(ProductListAdapter.ButtonType type, String text) {
        if (adapter.selectedLine == null || adapter.isListBusy()) {
            return false;
        }
        onValueChanged(type, text);
        return true;
    }

    @Override
    public void onValueChanged(ProductListAdapter.ButtonType type, String text) {
        ProductLine line = adapter.selectedLine;
        if (line == null || AppUtils.isEmpty3(text)) {
            return;
        }
        line.lineData.setValueByType(AppUtils.parseLocaleDouble(text), type);
        document.replaceLine(line.lineData);
        adapter.refreshLine(false);
        document.refreshTotals(this);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onKeyboardClosed() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onKeyboardOpened() {
    }

    @Override
    public boolean canAccept() {
        return !adapter.isListBusy();
    }

    // ── reason picker ────────────────────────────────────────────────────

    public boolean isInterruptedState() {
        return remarkPickerShown;
    }

    @Override
    public void onDialogShown() {
        remarkPickerShown = true;
    }

    @Override
    public void onDialogDismissed() {
        remarkPickerShown = false;
        processingFlag2 = false;
        setRefreshing(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void NotifyRemarkPickerOpened() {
        onDialogShown();
    }

    @Override
    public void NotifyRemarkPickerClosed() {
        onDialogDismissed();
    }

    // ── lookups used by other screens ────────────────────────────────────

    /**
     * The document's ordered lines whose product takes part in the promotion.
     */
    public static List getPromotionProducts(Document document, PromotionItem promotion) {
        List productIds = promotion.getBuyProductIds();
        List result = new ArrayList();
        for (ProductLine line : (List<ProductLine>) document.getOrderedLines()) {
            if (productIds.contains(line.productCode)) {
                result.add(line);
            }
        }
        return result;
    }

    /**
     * The document's ordered lines whose product is a buy product of the promotion.
     */
    public static List<ProductLine> getProductByPromotion(Document document, com.jalvavio.BL.Promotion promotion) {
        List<String> productIds = promotion.getGetBuyProductsIds();
        List<ProductLine> result = new ArrayList<ProductLine>();
        for (ProductLine line : (List<ProductLine>) document.getOrderedLines()) {
            if (productIds.contains(line.productCode)) {
                result.add(line);
            }
        }
        return result;
    }

    /**
     * The codes to look a scanned barcode up by, in order: the code read by the template, then the
     * scan as it is when the two differ.
     */
    public static List buildBarcodeCandidates(ProductDocSettings.BarcodeScanTemplate template, String barcode) {
        List result = new ArrayList();
        ParsedBarcode parsed = BarcodeParser.parseScannedCode(template, barcode);
        result.add(parsed);
        if (!barcode.equals(parsed.getCode())) {
            ParsedBarcode raw = new ParsedBarcode();
            raw.setCode(barcode);
            result.add(raw);
        }
        return result;
    }

    /**
     * The details to look a scanned barcode up by: those read by the template.
     */
    public static List<ScannedDetails> doOnScan(DocType.eBarcodeScanTemplate template, String barcode) {
        return Collections.singletonList(BarcodeScanReader.getScannedDetails(template, barcode));
    }
}
