/*
 * Drives the product album grid for the current document, showing product rows and group rows with
 * an image, labels, a price and quantity controls. Items passed to the constructor are filtered on
 * a background task before they appear in items, and filterItems then hides and restores rows.
 * Plus/minus taps, the number entry dialog and the matrix quantity dialog all end in
 * applyQuantityChange. That method updates the document line, promotions, deposits and totals,
 * then refreshes the row. A change that does not come from a timer also hands a
 * PendingQuantityTimer to the listener, and the timer reapplies the change 2.5 seconds later with
 * fromTimer set.
 */
package app.adapters;

import app.callbacks.LabelSupplier;
import app.callbacks.OrderActionListener;
import app.callbacks.TextSource;

import app.ui.NumberEntryDialog;
import app.ui.PriceIndicationColors;

import app.ui.binding.DetailPanelBinding3;

import org.apache.commons.lang3.StringUtils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.BaseDocument;
import com.jalvavio.BL.DepositLineHelper;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.ItemRows;
import com.jalvavio.BL.MatrixDimensionGroups;
import com.jalvavio.BL.NamedTypedItem;
import com.jalvavio.BL.ProductDocSettings;
import com.jalvavio.BL.ProductLine;
import com.jalvavio.BL.PromotionLevel2;
import com.jalvavio.BL.ReasonPicker;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.OrderQuantityDialog;
import com.jalvavio.android.ProductListActivity;
import com.jalvavio.android.ProductListAdapter.ButtonType;
import com.jalvavio.android.R;

import com.jalvavio.Utilities.DebugManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.IntSupplier;

public class ProductListAdapter
        extends RecyclerView.Adapter
        implements ItemRows.DiscountContext {
    private static final String TAG = "PriceColorIndication";
    private static final String EMPTY_STRING = "";
    /**
     * Delay in milliseconds before a PendingQuantityTimer reapplies a quantity change, so each new
     * change within 2.5 s restarts the wait.
     */
    private static final long LONG_QUALITY_CHANGE_DELAY = 2500L;

    /**
     * Holds the rows removed by the last filterItems call, so the next filter can put them back
     * before it matches again.
     */
    public List filteredOutItems;
    private final Activity activity;
    private final LayoutInflater layoutInflater;
    /**
     * Starts empty and is filled only when ImageLoadTask finishes, so getItemCount returns 0 until
     * loading completes.
     */
    public List<TextSource> items;
    private final ProgressDialog progressDialog;
    private final LoadCallback loadCallback;
    private boolean animationEnabled = true;
    private ItemClickListener itemClickListener;
    private final QuantityChangeListener quantityChangeListener;
    private IntSupplier limitSupplier;
    /**
     * Package-visible so ItemQuantityDialog can clear it in onClosed; while it is true,
     * lockAndShowDialog opens no further matrix dialog.
     */
    boolean clickInProgress;
    private PriceIndicationColors colorHelper;
    private TextProvider quantityTextProvider;
    private TextProvider commentTextProvider;
    private TextProvider titleTextProvider;
    private TextProvider detailTextProvider;
    /**
     * -1 means not yet computed; a computed value that is itself -1 is recomputed on every call.
     */
    private int cachedLimit = -1;

    public ProductListAdapter(Activity activity1, List<TextSource> items, ProgressDialog progressDialog1,
                              LoadCallback callback, QuantityChangeListener quantityListener) {
        activity = activity1;
        // The constructor's items are not stored here; ImageLoadTask filters them and then appends
        // the survivors to this list.
        this.items = new ArrayList<>();
        progressDialog = progressDialog1;
        loadCallback = callback;
        initTextProviders();
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The empty-string argument only fills the task's parameter array; the task reads its list
        // from its own field.
        new ImageLoadTask(items).execute(new String[]{EMPTY_STRING});
        quantityChangeListener = quantityListener;
        // Lets the price colour picker read the badge colour lazily through getCachedLimit, so the
        // settings lookup happens on first use.
        limitSupplier = this::getCachedLimit;
        // If building the colour helper throws, the error is logged and colorHelper stays null,
        // and that null is then what pickColor receives.
        try {
            colorHelper = new PriceIndicationColors(activity1);
        } catch (Exception e) {
            Log.e(TAG, "ERROR: " + e.getMessage());
        }
    }

    /**
     * The stock label is shown only when three things hold: the row is a ProductLine,
     * AppUtils.flagMatches accepts the settings' failedCount against the Album mode ordinal, and
     * the document type's displayStock is not -1. In every other case the label is set to GONE, so
     * it takes no space.
     */
    private void updateAlbumLabel(TextView label, TextSource item) {
        boolean show = item instanceof ProductLine
                && AppUtils.flagMatches(AppSettings.getInstance().failedCount, AppSettings.ImageViewMode.Album.ordinal())
                && ASKIApp.getDataHolder().getCurrentDocument().docType.displayStock != -1;
        if (show) {
            label.setVisibility(View.VISIBLE);
            label.setText(String.format("%s %s",
                    label.getContext().getString(R.string.View_ProductPopup_StockQuantity),
                    ((ProductLine) item).getQtyText((Document) ASKIApp.getDataHolder().getCurrentDocument())));
        } else {
            label.setVisibility(View.GONE);
        }
    }

    // ── Open line details ────────────────────────────────────────────────────

    private void openProduct(DocumentLine line) {
        ((ProductListActivity) activity).openLineDetails(line);
    }

    // ── Click lock ────────────────────────────────────────────────────────────

    private synchronized void lockAndShowDialog(ProductLine item, Button button, ButtonType buttonType) {
        // Runs under the adapter's monitor, so two taps that race set the flag only once and open
        // only one dialog; ItemQuantityDialog.onClosed releases it.
        if (!clickInProgress) {
            clickInProgress = true;
            showQuantityDialog(item, buttonType, button);
        }
    }

    // ── Quantity change ───────────────────────────────────────────────────────

    private void applyQuantityChange(double newQty, ButtonType buttonType,
                                     ProductLine productLine, boolean fromTimer, int position) {
        // Applies a new quantity to a line in a fixed order: set the quantity, validate, replace
        // the line, then apply promotions, deposits, alerts, the reason picker and totals, and
        // finally refresh the view. Nothing happens unless the current document is a Document. A
        // call with fromTimer false also schedules a PendingQuantityTimer, and that timer later
        // calls back here with fromTimer true.
        if (!(ASKIApp.getDataHolder().getCurrentDocument() instanceof Document)) return;

        Document document = (Document) ASKIApp.getDataHolder().getCurrentDocument();
        String errorMessage = EMPTY_STRING;
        // Any other button type leaves the line unchanged and errorMessage empty, but the rest of
        // the pipeline still runs.
        switch (buttonType) {
            case BtnUnit:
                errorMessage = productLine.lineData.SetQtyUnits(newQty, fromTimer, true, null, document);
                break;
            case BtnCase:
                errorMessage = productLine.lineData.SetQtyCases(newQty, fromTimer, true, null, document);
                break;
            default:
                break;
        }

        // A message from SetQty is only shown; it does not stop the line from being replaced
        // below.
        if (!errorMessage.equals(EMPTY_STRING)) {
            ProductLine.showMessage(activity, new AtomicBoolean(false), errorMessage, document);
        }

        // Under ByMaxDiscount or None priority, a validation failure shows a toast and returns
        // before replaceLine, so the document keeps its previous line, totals and view.
        if (document.discountPriority == BaseDocument.DiscountPriority.ByMaxDiscount
                || document.discountPriority == BaseDocument.DiscountPriority.None) {
            errorMessage = productLine.lineData.validate(
                    null, activity, document, productLine, null, document);
            if (!errorMessage.equals(EMPTY_STRING)) {
                AppUtils.showToastMessage(activity, errorMessage, Toast.LENGTH_SHORT);
                return;
            }
        }

        // Replace before promotions and deposits, since both of those steps work on the document's
        // current lines.
        document.replaceLine(productLine.lineData);

        // Promotions are applied only to lines that are Available for promotion and are not
        // duplicated lines.
        if (productLine.lineData.PromotionMode == PromotionLevel2.AvailabilityState.Available
                && !productLine.lineData.IsDuplicated()) {
            document.applyPromotions(activity, productLine, null, this, true, true, true);
        }

        if (document.docType.useDeposit == ProductDocSettings.DepositUsage.ToRelatedProduct) {
            DepositLineHelper.addDepositLines(document, productLine, null);
        }
        productLine.lineData.ShowMaxQtyAlertIfNeed(activity, false, document);

        document.showAlertIfNeeded(activity, productLine.lineData);

        ReasonPicker picker = new ReasonPicker(activity, productLine, document.docType);
        picker.setListener((ProductListActivity) activity);

        // Locked on the adapter, and skipped while the activity reports an interrupted state, so
        // no reason picker pops up during that state.
        synchronized (this) {
            if (!((ProductListActivity) activity).isInterruptedState()) {
                picker.checkAndShow();
            }
        }

        // For special return types and isReturnReason 3, a line left with no quantities has its
        // return reason cleared.
        if ((document.docType.isSpecialReturnType() || document.docType.isReturnReason == 3)
                && !productLine.lineData.HaveQtys()) {
            productLine.lineData.ResetReturReason();

        }

        document.refreshTotals(activity);

        // Only a direct user change schedules the delayed pass; the timer's own call comes in with
        // fromTimer true, so it never reschedules itself.
        if (quantityChangeListener != null && !fromTimer) {
            quantityChangeListener.onQuantityChangeRequested(
                    new PendingQuantityTimer(newQty, buttonType, productLine, position));
        }
        // The delayed pass opens the line details only when the quantity changed since it was last
        // checked and the document type shows comments on quantity insert. It then records the
        // current quantities as checked so the same change does not prompt again.
        if (fromTimer) {
            if (productLine.lineData.IsQuantityChangedAndNotCheckedYet()
                    && ((ProductListActivity) activity).document.docType.hasDynamicCommentMode(
                    ProductDocSettings.DynamicCommentsMode.ShowOnQtyInsert)) {
                showEntryPromptIfEnabled(productLine.lineData);
            }
            productLine.lineData.UpdateLastCheckedQuantities();

        }

        // Animation is turned off so the refreshed row does not fade in again, and it stays off
        // until setAnimationEnabled(true) is called. A position of -1, as showUnitPrompt passes,
        // refreshes the whole list.
        setAnimationEnabled(false);
        if (position != -1) {
            notifyItemChanged(position);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Extracts one piece of text from a row; initTextProviders supplies the four implementations.
     */
    private interface TextProvider {
        String getText(TextSource item);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public DetailPanelBinding3 binding;
        ItemViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Spreads spacing evenly across grid columns and skips the first headerCount children. Each
     * column's left plus right offset adds up to the same total, so every column keeps the same
     * width.
     */
    public static class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        private final int spanCount;
        private final int spacing;
        private final boolean includeEdge;
        private final int headerCount;

        public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge, int headerCount) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
            this.headerCount = headerCount;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Header children get a negative position and therefore zero offsets in the else
            // branch.
            int position = parent.getChildLayoutPosition(view) - headerCount;
            if (position >= 0) {
                int column = position % spanCount;

                // With edges, for spanCount 3 and spacing 30: column 0 gets left 30 and right 10,
                // column 1 gets 20 and 20, column 2 gets 10 and 30. Every gap is then 30 (for
                // example 10 + 20), the outer edges are 30, and only the first row gets top
                // spacing.
                if (includeEdge) {
                    outRect.left = spacing - column * spacing / spanCount;
                    outRect.right = (column + 1) * spacing / spanCount;
                    if (position < spanCount) {
                        outRect.top = spacing;
                    }
                    outRect.bottom = spacing;
                } else {
                    // Without edges, for spanCount 3 and spacing 30: column 0 gets left 0 and
                    // right 20, column 1 gets 10 and 10, column 2 gets 20 and 0. The inner gaps
                    // are still 30 but the outer edges are 0.
                    outRect.left = column * spacing / spanCount;
                    outRect.right = spacing - (column + 1) * spacing / spanCount;
                    // Rows after the first get top spacing, so there is no gap above the first
                    // row.
                    if (position >= spanCount) {
                        outRect.top = spacing;
                    }
                }
            } else {
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = 0;
            }
        }

        public int getSpanCount() {
            return spanCount;
        }
    }

    /**
     * Receives the row's source item on a tap or a long press; bindItemView calls it without a
     * null check, so it has to be set before rows are bound.
     */
    public static abstract class ItemClickListener {
        public abstract void onItemClick(Object item);

        public abstract void onItemLongClick(Object item);
    }

    /**
     * Receives each new PendingQuantityTimer; the receiver decides whether to start it or merge it
     * into a timer already running.
     */
    public interface QuantityChangeListener {
        void onQuantityChangeRequested(PendingQuantityTimer pTimer);
    }

    /**
     * Called in this order once ImageLoadTask has filled the list: onItemsLoaded, then
     * onLoadComplete.
     */
    public interface LoadCallback {
        void onItemsLoaded();

        void onLoadComplete();
    }

    /**
     * Holds one quantity change to reapply after LONG_QUALITY_CHANGE_DELAY. pending is true from
     * restart until onFinish runs.
     */
    public class PendingQuantityTimer extends CountDownTimer {
        private boolean pending;
        private double amount;
        private ButtonType unitType;
        private ProductLine item;
        private int position;

        public PendingQuantityTimer(double amount, ButtonType unitType, ProductLine item, int position) {
            // The 1 ms tick interval does not matter because onTick does nothing; only onFinish
            // has an effect.
            this(LONG_QUALITY_CHANGE_DELAY, 1);
            this.amount = amount;
            this.unitType = unitType;
            this.item = item;
            this.position = position;
        }

        public PendingQuantityTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public boolean isPending() {
            return pending;
        }

        public void merge(PendingQuantityTimer otherTimer) {
            // Example: this timer holds item A at 3 units, and the other holds item A at 2 cases.
            // Because the unit types differ, onFinish applies 3 units to A right away, then this
            // timer takes 2 cases and restarts the 2.5 s wait. If the other timer had also been
            // units, only the amount would change to 2 and nothing would be applied yet.
            if (pending) {
                cancel();
                if (unitType == otherTimer.unitType && item.equals(otherTimer.item)) {
                    // same unit and item - just update value
                    amount = otherTimer.amount;
                } else {
                    // other unit and/or item - apply the pending change first, then take the new one
                    onFinish();
                    amount = otherTimer.amount;
                    unitType = otherTimer.unitType;
                    item = otherTimer.item;
                }
            } else {
                amount = otherTimer.amount;
                unitType = otherTimer.unitType;
                item = otherTimer.item;
            }
            // Position and the restart apply on every path, so the merged timer always reports the
            // latest row and waits a full delay again.
            position = otherTimer.position;
            restart();
        }

        public void restart() {
            super.start();
            // pending is set after start, so it stays true until onFinish clears it.
            pending = true;
        }

        @Override
        public void onTick(long timeUntilFinish) {
            // nothing
        }

        @Override
        public void onFinish() {
            // Cleared before the change is applied so that a merge arriving later treats this
            // timer as idle; item is null only on a timer built with the two-argument constructor.
            pending = false;
            if (item != null)
                applyQuantityChange(amount, unitType, item, true, position);
        }
    }

    public interface ItemFilter {
        boolean matches(TextSource item);
    }

    /**
     * Filters the constructor's items off the UI thread and then publishes the result on the UI
     * thread, dismissing the progress dialog and notifying the listener.
     */
    private class ImageLoadTask extends AsyncTask {

        List<TextSource> items;
        final List<TextSource> loaded = new ArrayList<>();

        ImageLoadTask(List<TextSource> items) {
            this.items = items;
        }

        /**
         * Comment details are filled before the image check, so every row that survives already
         * has its details.
         */
        protected String loadInBackground(String... params) {
            prepareProductComments(items);
            loadImages(items, loaded);
            return EMPTY_STRING;
        }

        /**
         * Appends rather than replaces, so any rows already in items stay ahead of the loaded
         * ones.
         */
        protected void onLoadFinished(String result) {
            ProductListAdapter.this.items.addAll(loaded);
            getItemsSize();
            // Dismisses the progress dialog only while the activity is still alive, since
            // dismissing it on a destroyed activity would fail.
            if (progressDialog != null && activity != null && !activity.isDestroyed())
                progressDialog.dismiss();
            notifyDataSetChanged();
            if (loadCallback != null)
                loadCallback.onItemsLoaded();
            if (loadCallback != null)
                loadCallback.onLoadComplete();
        }

        @Override
        protected void onPreExecute() {

        }

        /**
         * The raw AsyncTask passes the execute arguments here as Object[], and they are cast back
         * to the String[] that the constructor supplied.
         */
        @Override
        protected Object doInBackground(Object[] params) {
            return loadInBackground((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onLoadFinished((String) result);
        }


    }

    /**
     * Looks up and converts the discount price badge colour from the settings on first use, then
     * serves the cached value.
     */
    private int getCachedLimit() {
        if (cachedLimit == -1) {
            cachedLimit = AppUtils.colorFromInt(AppSettings.getInstance().discPriceBadgeColor);
        }
        return cachedLimit;
    }

    /**
     * Quantity and comment text exist only on ProductLine rows; title and detail text come from
     * any TextSource.
     */
    private void initTextProviders() {
        quantityTextProvider = (item) -> ((ProductLine) item).getDetailsHeader();
        commentTextProvider = (item) -> ((ProductLine) item).customerMessage;
        titleTextProvider = TextSource::getTitle;
        detailTextProvider = TextSource::getGroup;
    }

    /**
     * If the document type's album flags include SHOW_DEFAULT_IMAGE_FOR_NONIMAGE, every item is
     * kept. Otherwise a ProductLine is kept only when its image file exists in the products
     * folder, while every other kind of row is kept.
     */
    private static void loadImages(List src, List dest) {
        DebugManager.DebugTimer st = new DebugManager.DebugTimer("loadImages");
        if (ProductDocSettings.ProductAlbumFlags.SHOW_DEFAULT_IMAGE_FOR_NONIMAGE.isFlagSet(
                ASKIApp.getDataHolder().getCurrentDocument().docType.isAlbum)) {
            dest.addAll(src);
            st.addStep("Items.addAll");
        } else {
            File v = new File(AppStoragePaths.productsFolder());
            File[] fileList = v.listFiles();
            st.addStep("listFiles()");
            HashSet<String> fileNames = new HashSet<>();
            // listFiles returns null when the folder is missing or cannot be read, and in that
            // case every ProductLine is dropped below.
            if (fileList != null) {
                for (File f : fileList) {
                    fileNames.add(f.getAbsolutePath().toLowerCase());
                }
            }
            st.addStep("fileList.add(..)");
            for (Object obj : src) {
                TextSource p = (TextSource) obj;
                // The paths are compared in lower case on both sides, so a difference in letter
                // case between getImagePath and the real file name does not drop an item.
                if (fileNames.contains(p.getImagePath().toLowerCase()) || !(p instanceof ProductLine)) {
                    dest.add(p);
                }
            }
            st.addStep("Items.add(p)");
        }
        st.log();
    }

    /**
     * Fills details only for ProductLine entries and only when comments are shown, so a DontShow
     * setting skips the work entirely.
     */
    private static void prepareProductComments(List list) {
        if (!(AppSettings.getInstance().productCommentDisplay == AppSettings.CommentDisplayMode.DontShow)) {
            List<ProductLine> pal = new ArrayList<>();
            for (Object obj : list) {
                if (obj instanceof ProductLine) {
                    pal.add((ProductLine) obj);
                }
            }
            ProductLine.fillDetails(pal);
        }
    }

    /**
     * Tints the row with the accent colour when its id matches the category id of the activity's
     * next category, ignoring case, and with the primary colour otherwise. Any exception, for
     * example a null category, leaves the tint as it was.
     */
    private void applyTintColor(ItemViewHolder holder, TextSource item) {
        try {
            NamedTypedItem cc = ((ProductListActivity) activity).getNextCategory();
            // A row that is not a LabelSupplier gets an empty code, and it matches only when the
            // category id is also empty.
            String code = (item instanceof LabelSupplier) ? ((LabelSupplier) item).getId() : EMPTY_STRING;
            View v = holder.binding.contentLayout;
            v.setBackgroundTintList(ContextCompat.getColorStateList(v.getContext(),
                            StringUtils.equalsIgnoreCase(code, cc.getType().getCategoryId()) ?
                                    R.color.accent_material_light : R.color.primary_elem));
        } catch (Exception ex) { // Just in case something goes wrong.
        }
    }

    /**
     * A null provider binds an empty string, and bindItemView relies on this to blank the comment
     * when grouping is off. showLabel routes the text through AppUtils.setTextWithColor with no
     * colour.
     */
    private void bindText(TextView textView, TextProvider textProvider, int position, boolean showLabel) {
        String text = EMPTY_STRING;
        if (textProvider != null)
            text = textProvider.getText(items.get(position));
        if (showLabel)
            AppUtils.setTextWithColor(textView, text, null);
        else
            textView.setText(text);
    }

    private void bindTextInRow(TextView textView, TextProvider textProvider, int position, boolean showLabel) {
        bindText(textView, textProvider, position, showLabel);
    }

    /**
     * computeRowColor returning -1 means no colour for this row, so the divider is hidden. Rows
     * that are not products never show one.
     */
    private void bindBackgroundColor(View color, TextSource item) {
        if (item instanceof ProductLine) {
            int rowColor = com.jalvavio.android.ProductListAdapter.computeRowColor(color.getContext(),
                    (Document) ASKIApp.getDataHolder().getCurrentDocument(), (ProductLine) item);
            if (rowColor != -1) {
                color.setVisibility(View.VISIBLE);
                color.setBackgroundColor(rowColor);
            } else {
                color.setVisibility(View.GONE);
            }
        } else
            color.setVisibility(View.GONE);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((ItemViewHolder) holder, position);
    }

    /**
     * A discount-context callback; it refreshes every row because the discount pass may have
     * changed any line.
     */
    @Override
    public void onDone() {
        notifyDataSetChanged();
    }

    @Override
    public void onLineAdded(DocumentLine documentLine) {
    }

    @Override
    public void onLineUpdated(DocumentLine documentLine, double oldQt, double newQt) {
    }

    /**
     * Reloads the list when the user closes the quantity selection dialog, so the rows show
     * whatever that dialog changed.
     */
    @Override
    public void onActionEvent(OrderActionListener.ActionEvent e) {
        if (e == OrderActionListener.ActionEvent.UserClosedGetQuantitySelectionDialog) {
            ((ProductListActivity) activity).loadList(true, false);
        }
    }

    @Override
    public void onLineRemoved(DocumentLine documentLine) {
    }

    /**
     * Puts back the rows hidden by the previous filter before matching, so each filter works on
     * the full set rather than an already narrowed one. Restored rows are appended at the end, so
     * the row order can change between filters.
     */
    public void filterItems(ItemFilter f) {
        if (items == null)
            return;
        if (filteredOutItems == null)
            filteredOutItems = new ArrayList<>();
        if (!filteredOutItems.isEmpty()) {
            items.addAll(filteredOutItems);
            filteredOutItems.clear();
        }
        // An iterator is used so rows can be removed during the loop without a
        // ConcurrentModificationException.
        Iterator<TextSource> iterator = items.iterator();
        while (iterator.hasNext()) {
            TextSource item = iterator.next();
            if (!f.matches(item)) {
                filteredOutItems.add(item);
                iterator.remove();
            }
        }
        notifyDataSetChanged();
    }

    public int getItemsSize() {
        return items.size();
    }

    /**
     * It always returns false here, so refreshProducts runs both processPendingLines passes.
     */
    @Override
    public boolean shouldContinue() {
        return false;
    }

    public Object getItem(int i) {
        return items.get(i);
    }

    public boolean isAnimationEnabled() {
        return animationEnabled;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions, so they change whenever filterItems reorders or removes rows.
        return i;
    }

    /**
     * Runs only for an open, non-finalized document when manualChangeProdGroups is positive. It
     * processes pending lines, applies the custom discount to every product line, processes
     * pending lines again so the discounts take effect, and then redraws.
     */
    public void refreshProducts() {
        if (((ProductListActivity) activity).document != null
                && !((ProductListActivity) activity).document.isFinalized()
                && AppSettings.getInstance().manualChangeProdGroups > 0) {

            if (!shouldContinue()) {
                ((ProductListActivity) activity).document.processPendingLines(activity, this);
            }
            for (Object obj : items) {
                if (obj instanceof ProductLine) {
                    ((ProductListActivity) activity).document.applyCustomDiscount(((ProductLine) obj).lineData);
                }
            }
            if (!shouldContinue()) {
                ((ProductListActivity) activity).document.processPendingLines(activity, this);
            }
            notifyDataSetChanged();
        }
    }

    private void bindItemView(final ItemViewHolder holder, final int position) {
        final Document document = (Document) ASKIApp.getDataHolder().getCurrentDocument();
        // Binding happens only while the current document exists and is not finalized; otherwise
        // the holder keeps whatever it last showed.
        if (document != null && !document.isFinalized()) {

            final TextSource source = items.get(position);
            holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    itemClickListener.onItemClick(source);
                }
            });
            // Returns false, which leaves the long press marked as not handled.
            holder.binding.getRoot().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemClickListener.onItemLongClick(source);
                    return false;
                }
            });

            // A real image file is loaded with a fallback drawable on error; a missing file loads
            // the default drawable directly, with no animation.
            File f = new File(source.getImagePath());
            if (f.isFile()) {
                Glide
                        .with(activity)
                        .load(f)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).error(R.drawable.jalvavio))
                        .into(holder.binding.iconView);
            } else {
                Glide.with(activity)
                        .load(R.drawable.jalvavio)
                        .dontAnimate()
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                        .into(holder.binding.iconView);
            }

            // The plus/minus buttons are visible only in ActiveWithPlusMinus, but their listeners
            // and the quantity button are wired in any mode other than NotActive.
            boolean showPMButtons = AppSettings.getInstance().activityState == AppSettings.PlusMinusMode.ActiveWithPlusMinus
                    && (source instanceof ProductLine);
            holder.binding.secondButton.setVisibility(showPMButtons ? View.VISIBLE : View.GONE);
            holder.binding.firstButton.setVisibility(showPMButtons ? View.VISIBLE : View.GONE);

            if (AppSettings.getInstance().activityState != AppSettings.PlusMinusMode.NotActive
                    && (source instanceof ProductLine)) {
                holder.binding.secondButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        ((ProductListActivity) activity).markProductViewed(((ProductLine) source).productCode);
                        DocumentLine lineData = ((ProductLine) source).lineData;
                        if (!lineData.IsReadOnly) {
                            if (document.docType.allowQtPackage > 0) {
                                // Cases take precedence: when the document type allows both
                                // packages and units, plus and minus always change cases.
                                applyQuantityChange(lineData.QtyCases + 1.0, ButtonType.BtnCase, ((ProductLine) source), false, position);
                                holder.binding.actionButton.setText(((ProductLine) source).lineData.GetQtyCasesStr());
                            } else if (document.docType.allowQtUnit > 0) {
                                applyQuantityChange(lineData.QtyUnits + 1.0, ButtonType.BtnUnit, ((ProductLine) source), false, position);
                                holder.binding.actionButton.setText(((ProductLine) source).lineData.GetQtyUnitsStr());
                            }
                        }
                    }
                });
                holder.binding.firstButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        ((ProductListActivity) activity).markProductViewed(((ProductLine) source).productCode);
                        DocumentLine lineData = ((ProductLine) source).lineData;
                        if (!lineData.IsReadOnly) {
                            if (document.docType.allowQtPackage > 0) {
                                // Minus never goes below zero. For example 3 becomes 2, 1 becomes
                                // 0, and 0.5 becomes 0 instead of -0.5.
                                applyQuantityChange((lineData.QtyCases > 1.0 ? lineData.QtyCases - 1.0 : 0.0), ButtonType.BtnCase, ((ProductLine) source), false, position);
                                holder.binding.actionButton.setText(((ProductLine) source).lineData.GetQtyCasesStr());
                            } else if (document.docType.allowQtUnit > 0) {
                                applyQuantityChange((lineData.QtyUnits > 1.0 ? lineData.QtyUnits - 1.0 : 0.0), ButtonType.BtnUnit, ((ProductLine) source), false, position);
                                holder.binding.actionButton.setText(((ProductLine) source).lineData.GetQtyUnitsStr());
                            }
                        }
                    }
                });
                holder.binding.detailsLayout.setVisibility(View.VISIBLE);
                // Clears a listener left over from the row this recycled holder showed before, in
                // case this row ends up read-only or without a quantity type.
                holder.binding.actionButton.setOnClickListener(null);
                ButtonType buttonType = null;
                String buttonLabel = null;
                if (document.docType.allowQtPackage > 0) {
                    buttonType = ButtonType.BtnCase;
                    buttonLabel = AppUtils.isEmpty3(document.docType.qtyPackageName)
                            ? activity.getString(R.string.CaseButton)
                            : document.docType.qtyPackageName;
                    // Unless AppUtils.matchesExpectedValue accepts the line's PackageName, that
                    // name replaces the package label taken from the document type.
                    if (!AppUtils.matchesExpectedValue(((ProductLine) source).lineData.PackageName)) {
                        buttonLabel = ((ProductLine) source).lineData.PackageName;
                    }
                    holder.binding.actionButton.setText(((ProductLine) source).lineData.GetQtyCasesStr());
                } else if (document.docType.allowQtUnit > 0) {
                    buttonType = ButtonType.BtnUnit;
                    buttonLabel = AppUtils.isEmpty3(document.docType.qtyUnitName)
                            ? activity.getString(R.string.unit)
                            : document.docType.qtyUnitName;
                    holder.binding.actionButton.setText(((ProductLine) source).lineData.GetQtyUnitsStr());
                } else
                    holder.binding.detailsLayout.setVisibility(View.GONE);
                if (!AppUtils.isEmpty3(buttonLabel))
                    holder.binding.detailsLabel.setText(buttonLabel);
                // Read-only lines and document types with no quantity type keep the null listener
                // set above. Matrix-sale lines open the locked matrix dialog, and other lines open
                // the number entry dialog.
                if (buttonType != null && !((ProductLine) source).lineData.IsReadOnly) {
                    if (((ProductLine) source).lineData.isUseMatrixSale(document.docType)) {
                        final ButtonType mType = buttonType;
                        holder.binding.actionButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                ((ProductListActivity) activity).markProductViewed(((ProductLine) source).productCode);
                                lockAndShowDialog(((ProductLine) source), holder.binding.actionButton, mType);
                            }
                        });
                    } else {
                        final String mLabel = buttonLabel;
                        final ButtonType mType = buttonType;
                        holder.binding.actionButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                ((ProductListActivity) activity).markProductViewed(((ProductLine) source).productCode);
                                showUnitPrompt(mType, ((ProductLine) source), mLabel);
                            }
                        });
                    }
                }
            } else
                holder.binding.detailsLayout.setVisibility(View.GONE);
            updateAlbumLabel(holder.binding.statusLabel, source);

            if (source instanceof ProductLine) {
                if (!(AppSettings.getInstance().productCommentDisplay == AppSettings.CommentDisplayMode.DontShow)) {
                    holder.binding.firstLabel.setVisibility(View.VISIBLE);
                    // Show binds the details header. ShowCustomerProductComment binds the customer
                    // message only while grouping is on, and otherwise blanks the label through a
                    // null provider. The label is then hidden if its text ended up empty.
                    if (AppSettings.getInstance().productCommentDisplay == AppSettings.CommentDisplayMode.Show)
                        bindTextInRow(holder.binding.firstLabel, quantityTextProvider, position, true);
                    else if (AppSettings.getInstance().productCommentDisplay == AppSettings.CommentDisplayMode.ShowCustomerProductComment)
                        bindTextInRow(holder.binding.firstLabel, ((ProductListActivity) activity).isGroupingOn() ? commentTextProvider : null, position, true);
                    holder.binding.firstLabel.setVisibility((holder.binding.firstLabel.getText().length() > 0) ? View.VISIBLE : View.GONE);
                } else {
                    holder.binding.firstLabel.setVisibility(View.GONE);
                }
                holder.binding.titleLabel.setText(((ProductLine) source).lineData.ProductName);
                bindTextInRow(holder.binding.valueLabel, titleTextProvider, position, false);
                // A bitmask test: the price is shown only when the ShowPriceOnAlbum bit is set in
                // displayDiscAndPrice.
                if ((document.docType.displayDiscAndPrice & ProductDocSettings.ProductDiscountDisplayFlags.ShowPriceOnAlbum.getFlag())
                        == (ProductDocSettings.ProductDiscountDisplayFlags.ShowPriceOnAlbum.getFlag())) {
                    holder.binding.subtitleLabel.setVisibility(View.VISIBLE);
                    double priceValue = document.showsCasePrice(((ProductLine) source).lineData)
                            ? ((ProductLine) source).lineData.GetCasePrice()
                            : ((ProductLine) source).lineData.GetNetPrice(false, document);
                    holder.binding.subtitleLabel.setText(String.format("%s", AppUtils.formatMoney(priceValue)));

                    // Highlighted only when a positive price differs from the original base price.
                    // For example a Price of 8 against 10 is highlighted, while a Price of 0 never
                    // is.
                    boolean highlight = ((ProductLine) source).lineData.Price
 > 0.0
                            && ((ProductLine) source).lineData.Price
 != ((ProductLine) source).lineData.OriginalBasePrice;

                    IntSupplier color = PriceIndicationColors.pickColor(((ProductLine) source), colorHelper, limitSupplier);
                    com.jalvavio.android.ProductListAdapter.setHighlight(holder.binding.subtitleLabel,
                            highlight, color, holder.binding.subtitleLabel);
                } else {
                    holder.binding.subtitleLabel.setVisibility(View.GONE);
                }
            } else {
                // Rows that are not products get no comment label and no price. Their detail text
                // comes from getGroup, and they are tinted according to the next category.
                holder.binding.firstLabel.setVisibility(View.GONE);
                holder.binding.titleLabel.setText(source.getTitle());
                if (!(AppSettings.getInstance().productCommentDisplay == AppSettings.CommentDisplayMode.DontShow))
                    bindTextInRow(holder.binding.valueLabel, detailTextProvider, position, false);
                applyTintColor(holder, source);
            }
            bindBackgroundColor(holder.binding.divider, source);


            // The fade-in runs on every bind while animation is enabled; clearAnimation stops any
            // fade still running on a reused view.
            if (isAnimationEnabled()) {
                Animation animation = AnimationUtils.loadAnimation(holder.itemView.getContext(), R.anim.abc_fade_in);
                holder.itemView.startAnimation(animation);
            } else {
                holder.itemView.clearAnimation();
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Settings are read when the holder is created, so a change to the line mode or picture
        // design affects only holders created after it.
        DetailPanelBinding3 binding = DetailPanelBinding3.inflate(layoutInflater, viewGroup, false);
        ItemViewHolder holder = new ItemViewHolder(binding.getRoot());
        holder.binding = binding;
        if (AppSettings.getInstance().albumCommentsDesign == AppSettings.CommentLayoutMode.OneLine) {
            holder.binding.valueLabel.setLines(1);
            holder.binding.firstLabel.setLines(1);
        }
        switch (AppSettings.getInstance().albumPicturesDesign) {
            case CropCenter:
                holder.binding.iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
            case FullPicture:
                holder.binding.iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                break;
            default:
                break;
        }
        // Clips the content to its outline so that images are cut to the view's shape.
        holder.binding.contentLayout.setClipToOutline(true);
        return holder;
    }

    public void setAnimationEnabled(boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Loads the dialog data first and builds the ItemQuantityDialog only in the load callback; the
     * matrix is read again inside that callback. clickInProgress stays set until the dialog
     * closes.
     */
    private void showQuantityDialog(ProductLine productLine, ButtonType buttonType, Button button) {
        final ProductListActivity activity = ((ProductListActivity) this.activity);
        MatrixDimensionGroups totalGroups = activity.document.getHeaderInfo().getMatrix(productLine.lineData.ProductId);
        OrderQuantityDialog.loadAndShow(activity, totalGroups, false,
                null, productLine.lineData, buttonType, activity.document.customer.getId(),
                activity.document.docType.idOut, productLine.lineData.ProductId,
                (loadedData) -> {
                    new ItemQuantityDialog(this, activity,
                            activity.document.getHeaderInfo().getMatrix(productLine.lineData.ProductId),
                            productLine.lineData, buttonType, activity.document.docType.idOut,
                            activity.document.customer.getId(), loadedData, activity, buttonType, productLine, button).show();
                });
    }

    /**
     * Opens the line details only when the document's line filter accepts the line.
     */
    private void showEntryPromptIfEnabled(DocumentLine line) {
        ProductListActivity act = (ProductListActivity) activity;
        if (act.document.passesLineFilter(line)) {
            openProduct(line);
        }
    }

    protected void showUnitPrompt(final ButtonType buttonType, final ProductLine productLine, String label) {
        double initialValue = 0;
        // The dialog starts from the line's current quantity of the chosen type; any other button
        // type starts at 0.
        switch (buttonType) {
            case BtnUnit:
                initialValue = productLine.lineData.getQtyUnits();
                break;
            case BtnCase:
                initialValue = productLine.lineData.getQtyCases();

                break;
        }
        new NumberEntryDialog(activity, initialValue, productLine.lineData, label) {
            @Override
            protected void onValueConfirmed(double newValue) {
                // Position -1 makes applyQuantityChange redraw the whole list, because this dialog
                // does not know the row's position.
                applyQuantityChange(newValue, buttonType, productLine, false, -1);
            }
        }.show();
    }
}
