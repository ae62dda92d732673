/*
 * Shows the current sales document's product categories as a flat list or a grouped tree. From
 * here the user opens a category's products, sets quantities or comments from a context menu,
 * filters and searches, and moves on to the next step of the workflow. onCreate takes the document
 * from the app repository and then either opens the baskets screen first or calls initScreen.
 * initScreen builds the category list with loadCategories, which fills document.basketItems and
 * keeps a snapshot that later search and filter reloads read from. refreshCategoryData recomputes
 * each category's sums on a background task and then refreshes the adapter. Child activities
 * report back through onActivityResult, which routes on request and result codes.
 * document.basketItems is both the model and the adapters' data, so every reload clears it and
 * refills it in place.
 */
package com.jalvavio.android;

import app.adapters.CategoryListAdapter;

import app.callbacks.DocumentListProvider;
import app.callbacks.StringValidator;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.helpers.AndroidViewUtil;
import app.helpers.CrashReporter;
import app.helpers.DraftDocManager;
import app.helpers.ReportNavigator;
import app.helpers.XmlDataReader;

import app.navigation.NavigationManager;

import app.ui.DiscountSummaryDialog;
import app.ui.DocumentQuantityDialog;

import app.ui.binding.OrderListBinding;

import androidx.core.content.ContextCompat;

import com.jalvavio.BL.PacksVerification.ProductVerificationManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.CategoryQuestionnaire;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.Document.DocumentQuantityType;
import com.jalvavio.BL.PaymentProgress;
import com.jalvavio.BL.PacksVerification.ProductVerification;
import com.jalvavio.BL.Planogram;
import com.jalvavio.BL.PlanogramManager;
import com.jalvavio.BL.ProductCategory;
import com.jalvavio.BL.ProductDocSettings;
import com.jalvavio.BL.ProductLine;
import com.jalvavio.BL.PromotionLevel2;
import com.jalvavio.BL.ReasonPicker;
import com.jalvavio.BL.ReportSettings;
import com.jalvavio.BL.SalesReportLoader;
import com.jalvavio.BL.SubCategory;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.FileLogger;
import com.jalvavio.android.activity.CustomerMessageActivity;
import com.jalvavio.android.activity.PeriodicSalesActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Implements StringValidator (isValid checks for planogram plans),
 * CategoryQuestionnaire.QuestionnaireHost (it stores the dialog), the adapter refresh callback and
 * DocumentListener. The listener callbacks at the end of the class pass document totals into the
 * bottom panel.
 */
@SuppressLint("DefaultLocale")
public class CategoryActivity extends DocumentActivityBase implements StringValidator, CategoryQuestionnaire.QuestionnaireHost, ProductListAdapter2.RefreshCallback, DocumentActivityBase.DocumentListener {

    /**
     * Taken from the launching intent in initDocumentState and read by initScreen and
     * startTotalActivity. It stays null until initScreen has run.
     */
    private Bundle extras;
    /**
     * Set in onCreate only when the repository holds a Document, and set back to null by
     * exitDocument. Most methods dereference it without a null check, so they assume the activity
     * is still live.
     */
    private Document document = null;
    /**
     * View binding inflated in initScreen. It is null while the baskets screen opened from
     * onCreate is still pending.
     */
    private OrderListBinding binding;
    /**
     * Rebuilt by every loadCategories call over the same basketItems list. It is set on listView
     * only when gridMode is false.
     */
    private ProductListAdapter2 categoryAdapter;
    /**
     * Created only inside showGroupedList when the document builds grouped lines. It is used only
     * while gridMode is true.
     */
    private CategoryListAdapter gridAdapter;
    /**
     * Set by the long-click listeners just before the context menu is built. isCommonHidden,
     * showQuantityDialog and openDetails all read it.
     */
    private DocumentListProvider selectedItem;
    private MenuItem filterMenuItem;
    private SearchView searchView;
    /**
     * Questionnaire dialog handed in through setDialog and returned unchanged by getDialog.
     */
    private CategoryQuestionnaire.QuestionnaireDialog callback;
    /**
     * Holds the result of the most recent showGroupedList call. When hideRegularProductCategories
     * is set it keeps its previous value, false at start.
     */
    private boolean gridMode = false;
    /**
     * Cleared while the baskets screen launched from onCreate is open. The 1077 result runs
     * initScreen only while this is false, then sets it true. onResume recomputes category totals
     * only when it is true.
     */
    private boolean firstLoad = true;
    /**
     * Built only when allowBackorder is on, both in initScreen and on each applyPromotions call.
     * isValid dereferences it.
     */
    private PlanogramManager promotions = null;
    /**
     * Path key of the item whose details screen was last opened. The 356 result stores the
     * returned list under this key.
     */
    private String currentDetailsKey = null;
    /**
     * Filter state flipped by toggleFilter. It starts false, which matches the filter-off icon set
     * in addFilterMenuItem.
     */
    private boolean filterOn = false;

    /**
     * Item ids for the long-press menu, matched again in onContextItemSelected.
     */
    private static final int CONTEXTMENU_QUANTITY = 54535;
    private static final int CONTEXTMENU_ORDER = 54536;


    //////////////////////////////////////////////////////////////////////////
    //  Category logic
    //////////////////////////////////////////////////////////////////////////


    private boolean isCommonHidden() {

        // Quantity entry is hidden for every item when the document type's total-screen options
        // lack ForCategory. Otherwise it is hidden only for a ProductCategory in mode 1, so
        // grouped-tree items of other DocumentListProvider types keep it.
        if (!document.docType.getTotalScreenOptions().contains(ProductDocSettings.TotalScreenOption.ForCategory)) {
            return true;
        }

        DocumentListProvider ci = selectedItem;

        return ci instanceof ProductCategory && ((ProductCategory) ci).getMode() == 1;
    }

    /**
     * Opens quantity entry for selectedItem. On confirm it recomputes category sums asynchronously
     * and the document totals synchronously. Cancel does nothing.
     */
    private void showQuantityDialog() {
        DocumentQuantityDialog md = new DocumentQuantityDialog(this, document, selectedItem) {
            @Override
            public void onAmountConfirmed(double amount) {
                refreshCategoryData();
                document.refreshTotals(CategoryActivity.this);
            }

            @Override
            public void onCancel() {
            }
        };
        md.show();
    }

    private void addFilterMenuItem(Menu menu) {
        // The item is added with the R.id.miFilter id, which onOptionsItemSelected routes to
        // toggleFilter.
        filterMenuItem = menu.add(0, R.id.miFilter, 0, R.string.filter);
        filterMenuItem.setIcon(R.drawable.ic_filter_off_white_24dp);
        // setIconTintList exists only from API 26, so older devices keep the drawable's own
        // colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            filterMenuItem.setIconTintList(ContextCompat.getColorStateList(this, R.color.white));
        }
        filterMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    /**
     * Runs only when allowBackorder is on. It replaces promotions with a fresh manager for the
     * customer, then marks each category that has a planogram as selected with that planogram as
     * its filter, and clears selection and filter on all the others. It is called at the end of
     * every loadCategories and again after the 34965 result.
     */
    private void applyPromotions() {
        if (AppSettings.getInstance().allowBackorder) {
            promotions = new PlanogramManager(document.customer.getId());

            for (com.jalvavio.BL.ProductCategory category : document.basketItems) {
                // Check if this category is in promotions
                if (promotions.isCategoryHasPlanoram(category.getId())) {
                    // The lookup can still return null for a category the manager reports. The
                    // category is then selected with a null filter, and the back-reference is set
                    // only on a real entry.
                    Planogram entry = promotions.getPlanogramByCategoryID(category.getId());
                    category.setSelected(true);
                    category.setFilter(entry);

                    if (entry != null) {
                        entry.setPlanogramManager(promotions);
                    }
                } else {
                    category.setSelected(false);
                    category.setFilter(null);
                }
            }
        }
    }

    private void buildContextMenu(Menu menu) {

        // Cleared first because this listener runs on every long press. If neither condition holds
        // the menu stays empty and nothing is shown.
        menu.clear();
        if (!isCommonHidden()) {
            menu.add(0, CONTEXTMENU_QUANTITY, 0, R.string.quantity);
        }

        if (document.hasComments()) {
            // The caption comes from getOrderLabel, so a document type's dynamic caption replaces
            // the default "order" text.
            menu.add(0, CONTEXTMENU_ORDER, 0, getOrderLabel());
        }
    }

    private void refreshCategoryData() {

        // A copy of the list, so the worker loop is not disturbed if loadCategories clears
        // basketItems on the UI thread meanwhile. The ProductCategory objects themselves are
        // shared and are changed in place.
        final List<com.jalvavio.BL.ProductCategory> items = new ArrayList<com.jalvavio.BL.ProductCategory>(document.basketItems);

        (new AsyncTask() {
            @Override
            protected void onPreExecute() {
                binding.progressBar.setVisibility(View.VISIBLE);
                super.onPreExecute();
            }

            @Override
            protected Object doInBackground(Object[] objects) {
                // The raw AsyncTask passes an Object array. execute supplies an empty Void array,
                // so this cast succeeds.
                return refreshData((Void[]) objects);
            }

            @Override
            protected void onPostExecute(Object result) {
                onRefreshDone((Void) result);
            }


            protected Void refreshData(Void... params) {
                try {
                    int sz = items.size();

                    for (int i = 0; i < sz; ++i) {
                        ProductCategory l = (ProductCategory) items.get(i);

                        String key = l.getId();

                        // Each setter receives one document sum keyed by the category id. The Unit
                        // sum goes into the target quantity and the Case sum into the price limit.
                        // removeEmptyItems later reads these two back, so a category counts as
                        // empty when both its Unit and Case sums are zero.
                        l.setTargetQuantity(document.sumByType(key, DocumentQuantityType.Unit));
                        l.setPriceLimit(document.sumByType(key, DocumentQuantityType.Case));
                        l.setTotal(document.sumByType(key, DocumentQuantityType.Weight));
                        l.setWeight(document.sumWeighted(key));
                        l.setBaseValue(document.getTotalByCategory(key));
                        // Runs after the weight, base value and quantity setters above. The bonus
                        // and unit-count values below are set after it.
                        l.computeProfit();
                        l.setAmount(document.sumByType(key, DocumentQuantityType.UnitBonus));
                        l.setQuantity(document.sumByType(key, DocumentQuantityType.CaseBonus));

                        l.setDiscountAmount(document.sumByType(key, DocumentQuantityType.QtyInUnits));
                        l.setExtraValue(document.sumByType(key, DocumentQuantityType.QtyInUnitsWhithFactor));
                    }

                    // With allowReorder on, the subcategory entries in itemsByKey are refreshed
                    // with the same kinds of sums, keyed by their own map key.
                    if (AppSettings.getInstance().allowReorder) {

                        if (document.itemsByKey != null) {
                            for (String s : document.itemsByKey.keySet()) {

                                SubCategory sc = document.itemsByKey.get(s);

                                // Null map values are skipped. Their sums are not recomputed.
                                if (sc != null) {
                                    sc.setDiscount(document.sumWeighted(s));
                                    sc.setQuantity(document.sumByType(s, DocumentQuantityType.Unit));
                                    sc.setTotal(document.sumByType(s, DocumentQuantityType.Case));
                                    sc.setBalance(document.sumByType(s, DocumentQuantityType.UnitBonus));
                                    sc.setOrdered(document.sumByType(s, DocumentQuantityType.CaseBonus));
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    // Any exception stops the loop, so later categories keep their old figures.
                    // The method still returns null normally, so onRefreshDone still hides the
                    // progress bar and refreshes the adapter.
                    FileLogger.getInstance().logError("refreshCatList() ERROR", e);
                }
                return null;
            }

            protected void onRefreshDone(Void result) {

                // Runs on the main thread after the worker finishes. The list or tree then redraws
                // with the new figures.
                binding.progressBar.setVisibility(View.INVISIBLE);
                refreshAdapter();
            }
        }).execute(new Void[0]);

    }

    /**
     * Order matters here. The binding and toolbar come first, then initDocumentState (which sets
     * extras and fresh lists), then the category load. After that comes a chain of checks, each of
     * which may open another screen and return, so the first condition that matches wins and the
     * later auto-open rules are skipped.
     */
    private void initScreen() {
        try {
            binding = OrderListBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());

            setupToolbar();

            // Builds the manager once before loading. applyPromotions at the end of loadCategories
            // replaces it again.
            if (AppSettings.getInstance().allowBackorder) {
                promotions = new PlanogramManager(document.customer.getId());
            }

            initDocumentState();
            // forceRefresh true builds the full category list from settings and data files and
            // takes the snapshot that search reloads use.
            loadCategories("", true);
            updateBadge();

            binding.bottomPanel.setOnTotalClickListener(v -> onTotalClicked());
            // The list adapter is backed by document.basketItems, so the clicked position indexes
            // that list directly.
            binding.listView.setOnItemClickListener((adapterview, v, i, l) -> {
                binding.contentLayout.requestFocus();

                binding.listView.getSelectedItem();

                com.jalvavio.BL.ProductCategory category = (com.jalvavio.BL.ProductCategory) document.basketItems.get(i);
                category.openProducts(CategoryActivity.this, document, i);
            });

            registerForContextMenu(binding.treeView);

            // Grid rows are resolved from the view tag through the adapter. Returning false lets
            // the registered context menu open after selectedItem is set.
            binding.treeView.setOnItemLongClickListener((parent, view, position, id) -> {
                Object tag = view.getTag();
                selectedItem = gridAdapter.getItemSource(tag);
                return false;
            });
            registerForContextMenu(binding.listView);
            binding.listView.setOnItemLongClickListener((parent, view, position, id) -> {
                // Returning false here too lets the context menu still appear for the long-pressed
                // category.
                selectedItem = (DocumentListProvider) document.basketItems.get(position);
                return false;
            });
            binding.listView.setOnCreateContextMenuListener((menu, v, menuInfo) -> buildContextMenu(menu));
            binding.treeView.setOnCreateContextMenuListener((menu, v, menuInfo) -> buildContextMenu(menu));

            // Special document types open the reason picker in select mode with all reasons shown,
            // and skip every automatic screen below.
            if (document.docType.isSpecialDocType()) {
                ReasonPicker rp = new ReasonPicker(this, null, document.docType);
                rp.setSelectMode(true);
                rp.setShowAll(true);
                rp.show();
                return;
            }

            // With this planned flag, a selected order that has lines, and the
            // IsShouldShowProductsReport extra, the products report opens with request 335. That
            // result then opens the filtered product list.
            if (document.docType.hasPlannedFlag(ProductDocSettings.PlannedDocFlags.ShowReportButtonInDocument)) {
                if (document.basket != null && document.basket.getSelectedOrder() != null) {
                    if (!(document.basket.getSelectedOrder().getLines(this).isEmpty()) && getIntent().getExtras().getBoolean("IsShouldShowProductsReport", false)) {
                        Intent intent = ProductsReportActivity.createIntentWithPlanned(this, document.basket.getSelectedOrder().getComment(), true);
                        startActivityForResult(intent, 335);
                        return;
                    }
                }
            }

            // ShowFilter from the caller opens the full product list, with filtering on, before
            // any category opens itself.
            if (extras.getBoolean("ShowFilter", false)) {
                Intent intent = new Intent().setClass(getBaseContext(), ProductListActivity.class);
                intent.putExtra("CatID", "");
                intent.putExtra("CustomerId", document.customer.getId());
                intent.putExtra("CustomerName", document.customer.getName());
                intent.putExtra("StartLine", "0");
                intent.putExtra("IsLogic", false);
                intent.putExtra("ShowFilter", true);
                intent.putExtra("GetAll", true);
                intent.putExtra("Level", 0);

                startActivityForResult(intent, 0);
                return;
            }

            // When the document has an export file, loadCategories added a "Deal" category. Its
            // products open first, at that category's index.
            if (document.hasExportFile()) {
                int index = 0;
                for (com.jalvavio.BL.ProductCategory category : document.basketItems) {

                    if (category.getId().equals("Deal")) {
                        category.openProductsDefault(this, document, index, true);
                        return;
                    }
                    index++;
                }
            }

            // The following loops open the first category that matches, in this priority:
            // auto-open mode 1 (not "Common"), then "Common" when recent products is the default,
            // then "Uncommon" when non-recent is the default, then auto-open mode 0 (not
            // "Common"). For example, with RecentProducts as the default and an auto-open mode 1
            // category listed after "Common", that category opens and "Common" does not.
            int index = 0;
            for (com.jalvavio.BL.ProductCategory category : document.basketItems) {
                if (category.isAutoOpen() && category.getMode() == 1 && !category.getId().equals("Common")) {
                    category.openProductsDefault(this, document, index, true);
                    return;
                }
                index++;
            }

            if (AppSettings.getInstance().defaultRecentProducts.equals(AppSettings.RecentFilter.RecentProducts)) {

                index = 0;
                for (com.jalvavio.BL.ProductCategory category : document.basketItems) {

                    if (category.getId().equals("Common")) {
                        category.openProductsDefault(this, document, index, true);
                        return;
                    }
                    index++;
                }
            }

            if (AppSettings.getInstance().defaultRecentProducts.equals(AppSettings.RecentFilter.NonRecentProducts)) {

                index = 0;
                for (com.jalvavio.BL.ProductCategory category : document.basketItems) {

                    if (category.getId().equals("Uncommon")) {
                        category.openProductsDefault(this, document, index, true);
                        return;
                    }
                    index++;
                }
            }

            index = 0;
            for (com.jalvavio.BL.ProductCategory category : document.basketItems) {
                if (category.isAutoOpen() && category.getMode() == 0 && !category.getId().equals("Common")) {
                    category.openProductsDefault(this, document, index, true);
                    return;
                }
                index++;
            }

        } catch (Exception e) {
            // Any exception while building the screen is logged to file and to the crash reporter,
            // shown as a short toast, and closes the activity.
            FileLogger.getInstance().logError("Document crash", e);
            CrashReporter.logException(e);
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void refreshAdapter() {
        // Grid mode sets the adapter again after notifying and restores its selected position.
        // List mode only notifies, because the list adapter already wraps basketItems.
        if (gridMode) {
            gridAdapter.notifyDataSetChanged();
            binding.treeView.setAdapter(gridAdapter);
            binding.treeView.setSelection(gridAdapter.getSelectedPosition());
        } else
            categoryAdapter.notifyDataSetChanged();
    }

    private void addRecommendedCategory() {

        // Appends the recommended entry only when the document type asks for it. loadCategories
        // calls this from one branch of its extra-categories block, so it is added at most once
        // per full load.
        if (document.docType.showRecommendedCategory) {
            document.basketItems.add(new ProductCategory(
                    "RECOMENDED",
                    getString(R.string.category_recommended),
                    "", 0, 1, 0, 0,
                    1, 0, 0, 0, 0, false));
        }
    }

    private void updateBadge() {
        // Only turns the warning on. Nothing here clears it when totals rise above the threshold.
        if (document.isBelowThreshold()) {
            binding.bottomPanel.showTotalWarning();
        }
    }

    private void handleBackExit() {
        // With no document there is nothing to save, so only the promotion cache is cleared and
        // the activity stays open.
        if (document == null) {
            PromotionLevel2.clearCache();
            return;
        }

        // When items changed, a dialog offers to close without saving, to stay ("no" has no
        // handler and just dismisses), and, only when drafts are enabled, to save a draft before
        // leaving. With no changes it leaves at once.
        if (document.hasChangedItems(true)) {
            CrashReporter.logMessage("CategoryActivity - show exit dialog");
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            builder.setIcon(R.drawable.ic_warning);
            builder.setTitle(" ");
            builder.setMessage(R.string.msg_document_left);
            builder.setPositiveButton(getString(R.string.close_without_saving), (dialog, which) -> exitDocument());
            builder.setNegativeButton(getString(R.string.no), null);

            if (DraftDocManager.isDraftEnabled()) {
                builder.setNeutralButton(R.string.save_as_draft, (dialog, which) -> exitAfterVerification());
            }

            builder.show();
        } else {
            exitDocument();
        }
    }
    
    /**
     * Start verification or total activity
     */
    private void startVerificationOrTotal() {
        // When verification is enabled and applying the document produces at least one item, the
        // verification screen opens with request 54537. Its result stores the verification and
        // continues to the total screen only on RESULT_OK. Otherwise it goes straight to the total
        // screen.
        if (ProductVerificationManager.isVerificationEnabled(document.docType)) {
            ProductVerification verify = document.getProductVerification();
            verify.applyDocument(document);
            if (verify.getItemCount() > 0) {
                ProductVerificationActivity.start(this, 54537, verify);
                return;
            }
        }
        startTotalActivity();
    }

    /**
     * Handle proceed to next step button click
     */
    public void onTotalClicked() {
        // In enabled state the missing-category check runs first. Otherwise the document goes
        // straight through the gate chain.
        if (document.isEnabledState()) {
            submitSelected();
        } else {
            proceedToNextStep();
        }
    }
    
    /**
     * Submit selected items
     */
    private void submitSelected() {
        // An empty set of missing categories continues the flow. Otherwise the helper asks the
        // user to confirm them, and this method does not continue by itself.
        Set selection = document.getHelper().getMissingCategories();
        if (selection.isEmpty()) {
            proceedToNextStep();
        } else {
            document.getHelper().confirmMissing(this, selection);
        }
    }
    
    /**
     * Proceed to next step in workflow
     */
    public void proceedToNextStep() {

        // Each check below that fails opens the product list with an extra naming the problem, and
        // returns. In order: missing remarks, unchecked lines, unmet requirements, products below
        // minimum price (editable documents only), locked suspended documents, related products.
        // For example, a document with both unchecked lines and unmet requirements is first sent
        // to fix the unchecked lines.
        if (document.hasProductsMissingRemark()) {
            Intent intent = createProductListIntent();
            intent.putExtra("AskShowMissingRemarkProducts", true);
            intent.putExtra("isRefereshList", true);
            startActivityForResult(intent, 0);
            return;
        }

        if (document.hasUncheckedLines()) {
            Intent intent = createProductListIntent();
            intent.putExtra("AskShowNotDoubleCheckedProducts", true);
            startActivityForResult(intent, 0);
            return;
        }

        if (!document.areRequirementsMet()) {
            Intent intent = createProductListIntent();
            intent.putExtra("isRefereshList", true);
            intent.putExtra("AskShowMandatoryProducts", true);
            startActivityForResult(intent, 0);
            return;
        }

        if (document.isEditable() && !document.getPriceSource().getProductsBelowMin(document).isEmpty()) {
            Intent intent = createProductListIntent();
            intent.putExtra("SHOW_UNDER_MIN_PRODUCTS_EXTRA", true);
            intent.putExtra("isRefereshList", true);
            startActivityForResult(intent, 0);
            return;
        }

        // Locked documents in either suspended-send mode go to the product list filtered to
        // ordered items instead of the total screen.
        if ((AppSettings.getInstance().suspendedDocumentMode == AppSettings.SendMode.SaveSuspendedDocumentAndSend ||
                AppSettings.getInstance().suspendedDocumentMode == AppSettings.SendMode.SplitSaveSuspendedDocumentAndSend)
                && document.isLocked()) {
            openProductListOrdered();
            return;
        }


        if (!document.getMatchingRelatedProducts().isEmpty()) {
            Intent intent = createProductListIntent();
            intent.putExtra("GO_TO_TOTAL_REQUEST", true);
            startActivityForResult(intent, 0);
            return;
        }

        // Once every check passes, showSelection decides between the product list with GoToTotal
        // and the verification or total path.
        if (AppSettings.getInstance().showSelection) {
            openProductListGoToTotal();
        } else {
            startVerificationOrTotal();
        }
    }
    
    /**
     * Create product list intent
     */
    private Intent createProductListIntent() {
        // Base extras shared by the gate-chain screens. Unlike the other product-list builders, it
        // adds neither ShowFilter nor GetAll.
        Intent intent = new Intent().setClass(this, ProductListActivity.class);
        intent.putExtra("CatID", "");
        intent.putExtra("CustomerId", document.customer.getId());
        intent.putExtra("CustomerName", document.customer.getName());
        intent.putExtra("StartLine", "0");
        intent.putExtra("IsLogic", false);
        intent.putExtra("Level", 0);
        return intent;
    }
    
    /**
     * Start total activity
     */
    private void startTotalActivity() {
        // Customer id and name come from the launching intent's extras, not from
        // document.customer, so this relies on initScreen having stored extras.
        Intent intent = new Intent().setClass(getBaseContext(), TotalActivity.class);
        intent.putExtra("CustomerId", extras.getString("CustomerId"));
        intent.putExtra("CustomerName", extras.getString("CustomerName"));
        startActivityForResult(intent, 0);
    }
    
    /**
     * Open product list with go to total flag
     */
    private void openProductListGoToTotal() {
        // Full filtered list with GoToTotal. Reached when showSelection is on and every gate check
        // has passed.
        Intent intent = new Intent().setClass(getBaseContext(), ProductListActivity.class);
        intent.putExtra("CatID", "");
        intent.putExtra("CustomerId", document.customer.getId());
        intent.putExtra("CustomerName", document.customer.getName());
        intent.putExtra("StartLine", "0");
        intent.putExtra("IsLogic", false);
        intent.putExtra("ShowFilter", true);
        intent.putExtra("GetAll", true);
        intent.putExtra("Level", 0);
        intent.putExtra("GoToTotal", true);
        startActivityForResult(intent, 0);
    }
    
    /**
     * Open product list with zero price flag
     */
    private void openProductListZeroPrice() {
        // Opened when a child screen returns result 86000 with FilterZeroPrice set.
        Intent intent = new Intent().setClass(getBaseContext(), ProductListActivity.class);
        intent.putExtra("CatID", "");
        intent.putExtra("CustomerId", document.customer.getId());
        intent.putExtra("CustomerName", document.customer.getName());
        intent.putExtra("StartLine", "0");
        intent.putExtra("IsLogic", false);
        intent.putExtra("ShowFilter", true);
        intent.putExtra("GetAll", true);
        intent.putExtra("Level", 0);
        intent.putExtra("FilterZeroPrice", true);
        startActivityForResult(intent, 0);
    }

    private void openProductListOrdered() {
        // Opened for locked suspended documents and for result 86000 with FilterOrderedExtra set.
        Intent intent = new Intent().setClass(getBaseContext(), ProductListActivity.class);
        intent.putExtra("CatID", "");
        intent.putExtra("CustomerId", document.customer.getId());
        intent.putExtra("CustomerName", document.customer.getName());
        intent.putExtra("StartLine", "0");
        intent.putExtra("IsLogic", false);
        intent.putExtra("ShowFilter", true);
        intent.putExtra("GetAll", true);
        intent.putExtra("Level", 0);
        intent.putExtra("FilterOrderedExtra", true);
        startActivityForResult(intent, 0);
    }


    ////////////////////////////////////////////////////////////////////////
    //  Filter logic
    ////////////////////////////////////////////////////////////////////////

    private void toggleFilter() {

        // Turning the filter on removes empty categories from the live list. Turning it off
        // rebuilds the list from the snapshot, which still holds them.
        filterOn = !filterOn;

        if (filterOn) {
            removeEmptyItems();
            filterMenuItem.setIcon(R.drawable.ic_filter_white_24dp);
        } else {
            enableFilter();
            filterMenuItem.setIcon(R.drawable.ic_filter_off_white_24dp);

        }
    }

    public void removeEmptyItems() {

        // Collected first and removed in one removeAll call, so the list is not changed while the
        // loop indexes it. The snapshot keeps the removed items. A category with 0 units and 3
        // cases stays, and one with zeros in both goes.
        ArrayList<com.jalvavio.BL.ProductCategory> items = new ArrayList<com.jalvavio.BL.ProductCategory>();

        for (int i = 0; i < document.basketItems.size(); i++) {

            if (document.basketItems.get(i).getPriceLimit() == 0 && document.basketItems.get(i).getTargetQuantity() == 0) {
                items.add(document.basketItems.get(i));
            }
        }

        document.basketItems.removeAll(items);

        // In grid mode the grouped tree is rebuilt from the trimmed list. The returned flag is
        // ignored, so gridMode does not change.
        if (gridMode)
            showGroupedList();
        else
            refreshAdapter();

        // Document totals are recomputed after the visible categories change.
        document.refreshTotals(this);
    }

    public void enableFilter() {
        // Reloads from the snapshot with the current search text. getSearchText already returns ""
        // for an empty query, so both branches pass the same value. The category sums are then
        // recomputed, because the snapshot items may hold older figures.
        if (!getSearchText().isEmpty()) {
            loadCategories(getSearchText(), false);
        } else {
            loadCategories("", false);
        }
        refreshCategoryData();
        document.refreshTotals(this);
    }

    private String getSearchText() {
        // Returns "" before the menu has created the SearchView and when the query is empty, so
        // callers never get null.
        String txt = "";
        if (searchView != null) {
            if (!searchView.getQuery().toString().isEmpty()) {
                txt = searchView.getQuery().toString();
            }
        }

        return txt;
    }

    protected String getOrderLabel() {
        String title = getString(R.string.order);
        // A non-empty dynamic caption on the document type overrides the default "order" string.
        // Both the context menu and the details screen use it.
        if (!AppUtils.isNullOrEmpty(document.docType.dynamicCategoryCommentsTitle)) {
            title = document.docType.dynamicCategoryCommentsTitle;
        }

        return title;
    }

    /**
     * Creates the details view for a product line
     */
    @Override
    protected DiscountSummaryDialog createDetailsView(ProductLine doc, Document parent) {
        // The details dialog is built with empty confirm and cancel handlers, so closing it
        // triggers no refresh here.
        return new DiscountSummaryDialog(parent, this, doc) {
            @Override
            protected void onConfirmed() {
            }

            @Override
            protected void onCancelled() {
            }
        };
    }


    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
            // The title comes from the document. The subtitle is set only when a customer is
            // present, otherwise the bar shows no subtitle.
            ab.setTitle(document.getDisplayTitle());
            if (document.customer != null) {
                ab.setSubtitle(document.customer.getDisplayLabel());
            }
        }

        AndroidViewUtil.fixToolbarTextSize(binding.toolbar);
    }

    private void setupSearchView(MenuItem searchItem) {
        // Each text change reloads categories from the snapshot (forceRefresh false), so typing
        // never re-reads data files. Submit returns false, which leaves the default SearchView
        // handling in place.
        searchItem.setVisible(true);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (!newText.isEmpty()) {
                    loadCategories(newText, false);
                } else {
                    loadCategories("", false);
                }
                return true;
            }
        });
    }

    private void loadCategories(String filter, boolean forceRefresh) {
        // Called from initScreen, search, filter and key events. Without a document there is
        // nothing to fill.
        if (document == null) {
            return;
        }

        // This is the same list object the current adapters hold, so it is refilled in place and a
        // fresh adapter is built at the end.
        document.basketItems.clear();

        if (forceRefresh) {
            // showAllItemsCat 1 puts "All" at the top. Value 2 appends it after the data-file
            // categories. Any other value leaves it out.
            if (AppSettings.getInstance().showAllItemsCat == 1) {
                // All categories
                document.basketItems.add(new com.jalvavio.BL.ProductCategory("All",
                        getString(R.string.category_all),
                        "", 0, 1, 0, 0,
                        1, 1, 0, 0, 0, false));
            }


            // Products with property

            if (AppSettings.getInstance().allowSubstitute) {
                document.basketItems.add(new com.jalvavio.BL.ProductCategory("Property",
                        getString(R.string.category_property),
                        "", 0, 1, 0, 0,
                        1, 1, 0, 0, 0, false));
            }

            if (document.hasExportFile()) {
                document.basketItems.add(new com.jalvavio.BL.ProductCategory("Deal",
                        getString(R.string.category_deal),
                        "", 0, 1, 0, 0,
                        1, 0, 0, 0, 0, true));
            }

            // The promotions entry needs the showOrderLines setting, promotions allowed on the
            // document type, and at least one price-cache key found in appliedPromos.
            if (document != null && AppSettings.getInstance().showOrderLines &&
                    document.docType.allowPromotions && hasActiveDeal()) {
                document.basketItems.add(new com.jalvavio.BL.ProductCategory("Promotions",
                        getString(R.string.category_promotions),
                        "", 0, 1, 0, 0,
                        1, 1, 0, 0, 0, false));
            }

            // Bits 4 or 8 of useMixMatch, together with existing baskets, add a "Baskets" entry.
            // Bit 2 is the one onCreate uses to open the baskets screen first. With useMixMatch 6,
            // both happen.
            if (document != null && document.docType != null
                    && (((document.docType.useMixMatch & 4) == 4)
                    || ((document.docType.useMixMatch & 8) == 8))) {
                if (document.hasBaskets()) {
                    document.basketItems.add(new com.jalvavio.BL.ProductCategory("Baskets",
                            getString(R.string.category_baskets),
                            "", 0, 1, 0, 0,
                            1, 1, 0, 0, 0, false));
                }
            }

            // The extra customer categories are added only when this data file exists under the
            // storage root.
            final File file = new File(AppStoragePaths.rootFolder() + "XMLs/pda_ExtraCustCategory.dat");

            if (file.exists()) {

                // extraCategoriesMode 1 adds only the recommended entry. Otherwise bits of
                // printerCopies choose the extras: 1 Common, 2 Uncommon, 4 NotSoldRecently, 8
                // UncommonFromCommon. Bit 16 restores Common's saved selection. For example, 5
                // yields Common, Recommended and NotSoldRecently, in that order.
                if (AppSettings.getInstance().extraCategoriesMode == 1) {
                    addRecommendedCategory();
                } else {
                    // Common category
                    if ((AppSettings.getInstance().printerCopies & 1) == 1) {

                        // The regionName setting is used as the caption when it is non-empty,
                        // otherwise the string resource.
                        String catName = AppSettings.getInstance().regionName.isEmpty() ? getString(R.string.category_common) : AppSettings.getInstance().regionName;
                        ProductCategory commons = new ProductCategory(
                                "Common", catName, "",
                                0, 1, 0, 0, 1, 0,
                                0, 0, 0, AppSettings.getInstance().defaultRecentProducts.equals(AppSettings.RecentFilter.RecentProducts));
                        if ((AppSettings.getInstance().printerCopies & 16) == 16) {
                            // The restore window passed is salesHistory * 30. A salesHistory of 3
                            // gives 90.
                            commons.restoreSelection(this, document.customer.getId(), "PREF_COMMON_DAYS", AppSettings.getInstance().salesHistory * 30);
                        }
                        document.basketItems.add(commons);
                    }

                    // Uncommon category
                    if ((AppSettings.getInstance().printerCopies & 2) == 2) {

                        String catName = AppSettings.getInstance().websiteUrl.isEmpty() ? getString(R.string.category_uncommon) : AppSettings.getInstance().websiteUrl;
                        document.basketItems.add(new ProductCategory(
                                "Uncommon", catName, "",
                                0, 1, 0, 0, 1, 0,
                                0, 0, 0, AppSettings.getInstance().defaultRecentProducts.equals(AppSettings.RecentFilter.NonRecentProducts)));
                    }

                    // Add recommended category

                    addRecommendedCategory();

                    // Not sold recently category
                    if ((AppSettings.getInstance().printerCopies & 4) == 4) {

                        String catName = AppUtils.isNullOrEmpty(AppSettings.getInstance().notSoldRecentCaption) ? getString(R.string.category_notsold) : AppSettings.getInstance().notSoldRecentCaption;
                        document.basketItems.add(new com.jalvavio.BL.ProductCategory("NotSoldRecently",
                                catName,
                                "", 0, 1, 0, 0, 1, 0,
                                0, 0, 0, AppSettings.getInstance().defaultRecentProducts.equals(AppSettings.RecentFilter.NotSoldRecently)));
                    }

                    //  Uncommon From Common
                    if ((AppSettings.getInstance().printerCopies & 8) == 8) {

                        String catName = AppUtils.isNullOrEmpty(AppSettings.getInstance().uncommonFromCommonCapt) ? getString(R.string.category_uncommon_from_common) : AppSettings.getInstance().uncommonFromCommonCapt;
                        ProductCategory UncommonFromCommon = new ProductCategory(
                                "UncommonFromCommom"
                                , catName, "",
                                0, 1, 0, 0, 1, 0,
                                0, 0, 0, false);

                        // Unlike Common, this entry always restores its saved selection, using the
                        // uncommonFromCommonDays setting.
                        UncommonFromCommon.restoreSelection(this, document.customer.getId(), "PREF_UNCOMMON_FROM_COMMON_DAYS", AppSettings.getInstance().uncommonFromCommonDays);
                        document.basketItems.add(UncommonFromCommon);

                    }

                    // Not Sold Recently - Extended
                    if ((document.docType.notSoldRecentlyExtended & 1) == 1) {

                        String catName = AppUtils.isNullOrEmpty(AppSettings.getInstance().notSoldRecentlyExtendedLabel) ? getString(R.string.category_notsold) : AppSettings.getInstance().notSoldRecentlyExtendedLabel;

                        // Selected only when bit 2 of notSoldRecentlyExtended is set and
                        // defaultRecentProducts is Off. A value of 3 with Off gives selected, and
                        // a value of 1 gives not selected.
                        boolean isSelected = (((document.docType.notSoldRecentlyExtended & 2) != 2)
                                || AppSettings.getInstance().defaultRecentProducts != AppSettings.RecentFilter.Off) ? false : true;
                        document.basketItems.add(new com.jalvavio.BL.ProductCategory("NotSoldRecentlyExtended",
                                catName,
                                "", 0, 1, 0, 0, 1, 0,
                                0, 0, 0, isSelected));
                    }
                }
            }

            // Category of new items
            if (AppSettings.getInstance().showNewInPreference) {
                String catName = getString(R.string.category_new_in_preference);
                document.basketItems.add(new com.jalvavio.BL.ProductCategory("NewInPreference", catName,
                        "", 0, 1, 0, 0, 1, 0,
                        0, 0, 0, false));
            }

            // Adds the data-file categories after the special entries.
            // hideRegularProductCategories is passed as flatListMode.
            fillCategoryItems(document, filter, document.docType.hideRegularProductCategories);

            if (AppSettings.getInstance().showAllItemsCat == 2) {
                // All categories
                document.basketItems.add(new com.jalvavio.BL.ProductCategory("All",
                        getString(R.string.category_all),
                        "", 0, 1, 0, 0,
                        1, 1, 0, 0, 0, false));
            }

            // The grouped tree is attempted only when regular categories are shown. When it
            // succeeds, the list view is hidden.
            if (!document.docType.hideRegularProductCategories) {
                gridMode = showGroupedList();
            }

            // A new list is assigned, so the snapshot keeps every category from this full load
            // even after basketItems is later cleared or trimmed.
            document.itemsSnapshot = new ArrayList<>();
            document.itemsSnapshot.addAll(document.basketItems);

        } else {

            if (AppUtils.isNullOrEmpty(filter)) {
                // An empty filter restores the whole snapshot in its original order.
                document.basketItems.addAll(document.itemsSnapshot);
            } else {
                for (ProductCategory item : document.itemsSnapshot) {
                    // Items whose autoOpen is false are always kept. The others are kept when
                    // their title contains the filter, ignoring case, so "mil" matches "Milk".
                    if (!item.autoOpen || item.getTitle().toLowerCase().contains(filter.toLowerCase())) {
                        document.basketItems.add(item);
                    }
                }
            }

            if (!document.docType.hideRegularProductCategories) {
                gridMode = showGroupedList();
            }
        }

        document.basketItems.size();

        // A new adapter is built on every load, including the grid case where it is not attached.
        categoryAdapter = new ProductListAdapter2(this, document.basketItems, document, this, this);

        if (!gridMode) {
            binding.listView.setAdapter(categoryAdapter);
        }

        // Selection and planogram filters are applied after the list is final, so entries added by
        // this load get them too.
        applyPromotions();
    }

    /**
     * Reads the category sort rows for the customer's sort ids and appends one ProductCategory per
     * kept row to document.basketItems. Row columns used: 1 key, 2 title, 3 comment source, 4
     * price-check flag, 7 flag passed to the constructor, 8 per-customer flag, and 10 image, when
     * present.
     */
    public static void fillCategoryItems(Document document, String filter, boolean flatListMode) {

        Set<String> se = new HashSet<String>();
        String categoryId = document.customer.details.sortId;
        String[] categories_sort = Document.getCategorySortIds(document.customer.getId());
        List<String[]> items;
        int offset = 0;

        // Several sort ids are looked up together, and offset 1 turns on duplicate-key suppression
        // further down. One id is used directly. If that id is empty, or there are none, the
        // customer's own sortId is used, with "" when it is null.
        if (categories_sort.length > 1) {
            items = XmlDataReader.findRowsAnyOf("pda_CategorySort.dat",
                    new String[][]{categories_sort}, new int[]{0}, 0);
            offset = 1; // several sort keys may repeat a category
        } else {
            if (categories_sort.length == 1)
                categoryId = categories_sort[0];

            if (AppUtils.isNullOrEmpty(categoryId))
                categoryId = document.customer.details.sortId;
            items = XmlDataReader.findRowsMatching("pda_CategorySort.dat",
                    new String[]{categoryId != null ? categoryId : ""}, new int[]{0}, 0);
        }


        int sz = items.size();
        List<String[]> catByCustItems = null;
        ArrayList<String> categoryByConfig = null;

        String[] productsArr = null;

        // A non-zero productSyncMode limits categories to keys taken from the first 30 characters,
        // trimmed, of each product-file line. Lines of 30 characters or fewer contribute nothing.
        // Rows whose price-check flag is 1 bypass this limit.
        if (AppSettings.getInstance().productSyncMode != 0) {
            categoryByConfig = new ArrayList<String>();
            productsArr = XmlDataReader.readLinesArray(AppStoragePaths.productFileSubPath(2,
                    document.docType, document.customer));
            for (String s : productsArr) {
                if (s.length() > 30) {
                    categoryByConfig.add(s.substring(0, 30).trim());
                }
            }
        }

        // A fixed seed gives the same sequence on every call. Each row that passes the checks
        // below draws the next value, so a row's value depends on how many rows passed before it.
        Random random = new Random(19580427);

        skipItems:
        for (int rowIndex = 0; rowIndex < sz; ++rowIndex) {

            String[] cat = items.get(rowIndex);

            // Column 4 must be an integer after trimming. Anything else throws
            // NumberFormatException out of this method.
            int categoryPriceCheck = Integer.parseInt(cat[4].trim());

            // Rows flagged 0 are dropped in flat-list mode, and rows flagged 1 are dropped when
            // the document type's isLogicGroup is 0.
            if ((categoryPriceCheck == 0 && flatListMode)
                    || (document.docType.isLogicGroup == 0 && categoryPriceCheck == 1)) {
                continue;
            }

            if (categoryPriceCheck != 1 && categoryByConfig != null && !categoryByConfig.contains(cat[1]))
                continue;

            PaymentProgress quantities = document.getQuantities(cat[1]); //Item key

            // Drawn before the title filter, so a search does not shift the values given to later
            // rows.
            double randomValue = random.nextInt(100);

            // An empty filter matches every title, because every string contains "".
            if (cat[2].toLowerCase().contains(filter.toLowerCase())) {
                // A "1" in column 8 keeps the row only if the customer's category-by-customer rows
                // list its key. Those rows are read once, on first need, and reused for later
                // rows.
                if (cat.length > 8 && cat[8].equals("1")) {
                    if (catByCustItems == null)
                        catByCustItems = XmlDataReader.findRowsMatching("pda_CategoryByCust.dat",
                                new String[]{document.customer.getId()}, new int[]{0}, 0);

                    boolean skip = true;

                    for (String[] catByCust : catByCustItems) {
                        if (catByCust[1].equals(cat[1])) {
                            skip = false;
                            break;
                        }
                    }

                    if (skip)
                        continue skipItems;
                }

                String catKey = cat[1];
                String comment = ProductCategory.lookupCategoryComment(document.docType, catKey,
                        cat[3], document.customer);

                ProductCategory dto = new ProductCategory(catKey,
                        cat[2], comment,
                        randomValue, quantities
                        .getTotal(), document.sumByType(catKey, DocumentQuantityType.Unit),
                        document.sumByType(catKey, DocumentQuantityType.Case),
                        categoryPriceCheck, 0, document.sumByType(catKey, DocumentQuantityType.UnitBonus), document.sumByType(catKey, DocumentQuantityType.CaseBonus),
                        document.sumByType(catKey, DocumentQuantityType.Weight), cat[7].equals("1"));

                // Every category built in this call receives the same product-line array, which is
                // null when productSyncMode is 0.
                dto.setCachedRows(productsArr);

                // Marks data-file categories as auto-open. The search reload in loadCategories
                // filters only such items by title.
                dto.autoOpen = true;
                dto.setAdjustment(quantities.getAmount());

                if (cat.length > 10) {
                    // The image value is taken only when the row has more than 10 columns.
                    String imageUrl = cat[10];
                    dto.setImage(imageUrl);
                }

                // The category's filter key must be in the document type's idOut list for it to be
                // added.
                boolean allowed = ProductCategory.isInCategoryList(document.docType.idOut, dto.getFilterKey());

                // Duplicate keys are dropped only in multi-sort-id mode. With two sort ids both
                // listing key "A", one entry is added. With a single id, repeated rows are all
                // kept.
                if ((offset == 0 || !se.contains(dto.getId())) && allowed) {
                    document.basketItems.add(dto);
                    se.add(dto.getId());
                }

            }
        }
    }

    public boolean showGroupedList() {
        // The tree is shown only when the document builds grouped lines from the list. Otherwise
        // the flat list stays visible and false is returned.
        boolean ret = document.buildLinesFromList();
        if (ret) {
            // The adapter is built over the document's line helper rather than over basketItems
            // directly.
            gridAdapter = new CategoryListAdapter(this, document.getLineHelper(), 10, document, this, this);
            binding.treeView.setVisibility(View.VISIBLE);
            binding.treeView.setAdapter(gridAdapter);
            binding.treeView.setCollapsible(true);
            binding.listView.setVisibility(View.GONE);
        }
        return ret;
    }

    public void initDocumentState() {
        // Resets the document's lines and gives it new, empty category and snapshot lists before
        // the first load. extras is also captured here.
        document.clearLines();
        extras = getIntent().getExtras();
        document.basketItems = new ArrayList<com.jalvavio.BL.ProductCategory>();
        document.itemsSnapshot = new ArrayList<com.jalvavio.BL.ProductCategory>();
    }

    void reloadSuspended() {
        // In enabled state the helper host is detached around recalculate and attached again
        // afterwards, so recalculation runs with no host set.
        if (document.isEnabledState()) {
            document.getHelper().detachHost();
        }
        document.recalculate();
        if (document.isEnabledState()) {
            document.getHelper().setHost(this);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////
    // HELPERS
    /////////////////////////////////////////////////////////////////////////

    private boolean hasActiveDeal() {

        // Returns false when there is no price cache. Otherwise it returns true when any cache key
        // appears in the document's appliedPromos.
        Map<String, ?> deals = document.getPriceCache();

        if (deals == null) {
            return false;
        }

        for (String s : deals.keySet()) {
            if (document.appliedPromos.indexOf(s) >= 0) {
                return true;
            }
        }

        return false;
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only a Document from the repository is accepted. Without one, or when it is already
        // saved, the activity finishes.
        if (getAppRepository().getCurrentDocument() instanceof Document) {
            document = (Document) getAppRepository().getCurrentDocument();
        }

        if (document != null && !document.isSaved()) {
            // Bit 2 of useMixMatch opens the baskets screen first with request 1077, and clears
            // firstLoad so that result runs initScreen. Without it the screen is built
            // immediately.
            if ((document.docType.useMixMatch & 2) == 2) {
                firstLoad = false;
                Intent intent = new Intent(this, BasketsActivity.class);
                intent.putExtra("custId", document.customer.getId());
                intent.putExtra("custName", document.customer.getName());
                startActivityForResult(intent, 1077);
            } else {
                initScreen();
            }
        } else {
            finish();
        }

        updateDocumentLabels(document);
    }

    @Override
    public void onBackPressed() {
        CrashReporter.logMessage("CategoryActivity - onBackPressed");
        // Logged to the crash reporter before the exit dialog logic runs.
        handleBackExit();
    }

    private void exitDocument() {
        CrashReporter.logMessage("CategoryActivity - doOnExit");
        // prepareForSave runs before the reference is dropped. Setting document to null makes
        // later lifecycle calls see no document.
        document.prepareForSave(this);
        document = null;
        finish();
    }

    private void exitAfterVerification() {
        // Saves the draft first, then leaves through the normal exit path.
        DraftDocManager.saveDraft(document);
        exitDocument();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // A missing or saved document gets an empty menu. Returning true still lets it display.
        if (document == null || document.isSaved()) {
            return true;
        }

        getMenuInflater().inflate(R.menu.order_list, menu);

        if (SalesReportLoader.isSalesReportHidden()) {

            // The report item is removed when the sales report is hidden. The block below removes
            // it again in both branches and adds a top-level report item back only for the Custom
            // report type.
            menu.findItem(R.id.subMenuReports).getSubMenu().removeItem(R.id.report);
        }

        if (AppSettings.getInstance().autoPrint || AppSettings.getInstance().showStatusBar) {
            // Menu ids 24524112 and 12120002 are matched in onOptionsItemSelected to open the
            // bonus budget and promotion screens.
            menu.add(Menu.NONE, 24524112, Menu.NONE, getString(R.string.bonus_budget));
        }

        if ((AppSettings.getInstance().autoPrint || document.hasFeatureMode())
                && document.docType.allowPromotions) {
            menu.add(Menu.NONE, 12120002, Menu.NONE, getString(R.string.category_promotions));
        }

        // Any exception in this block is ignored, such as findItem returning null when the submenu
        // is absent, and the rest of the menu is still built.
        try {

            if (AppUtils.equalsNullSafe(AppSettings.getInstance().reportType, AppSettings.ReportType.Custom.value))
            {
                menu.findItem(R.id.subMenuReports).getSubMenu().removeItem(R.id.report);

                if (!AppUtils.isNullOrEmpty(AppSettings.getInstance().dynamicSalesReportCap)) {
                    // The dynamic caption from settings is used when non-empty, otherwise the
                    // default report string.
                    menu.add(Menu.NONE, R.id.report, Menu.NONE, AppSettings.getInstance().dynamicSalesReportCap);
                } else {
                    menu.add(Menu.NONE, R.id.report, Menu.NONE, getString(R.string.report));
                }
            } else {
                menu.findItem(R.id.subMenuReports).getSubMenu().removeItem(R.id.report);
            }
        } catch (Exception e) {
        }

        addDraftMenuItem(menu);
        super.addOptionalMenuItem(menu, document);

        if (AppUtils.isNullOrEmpty(AppSettings.getInstance().storeCode)) {
            // The downloads-folder item is removed when no store code is set.
            menu.removeItem(R.id.download_folder);
        }

        addDefaultMenuItem(document, menu);

        MenuItem searchItem = menu.findItem(R.id.miSearch);
        // Expects the inflated menu to contain miSearch. The SearchView is connected only here, so
        // getSearchText returns "" until the menu exists.
        setupSearchView(searchItem);

        // Added after the inflated items, so filterMenuItem is ready before toggleFilter can run.
        addFilterMenuItem(menu);

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Both actions act on selectedItem, which the long-click listener set before the menu
        // opened.
        switch (item.getItemId()) {

            case CONTEXTMENU_QUANTITY:
                showQuantityDialog();
                break;

            case CONTEXTMENU_ORDER:
                openDetails(document, selectedItem);
                break;


        }

        // The base class still receives every item after local handling.
        return super.onContextItemSelected(item);
    }

    @Override
    protected void onResume() {

        super.onResume();

        // Finishes when this activity or the repository no longer has an unsaved document, or when
        // it is already finishing. This covers returning after exitDocument or after another
        // screen saved the document.
        if (document == null || document.isSaved() || getAppRepository().getCurrentDocument() == null ||
                getAppRepository().<Document>getCurrentDocument().isSaved() || isFinishing()) {
            finish();
        } else {
            // Category sums and totals are recomputed on every resume once the screen is built.
            // Errors are silently ignored so the screen stays open.
            if (firstLoad) {
                try {
                    refreshCategoryData();
                    document.refreshTotals(this);
                } catch (Exception e) {
                }
            }

            try {
                // The helper host is registered again on each resume in enabled state, because
                // other screens may have replaced it.
                if (document.isEnabledState()) {
                    document.getHelper().setHost(this);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Customer-specific items need a customer. Without one, every item except home returns
        // false without acting.
        Customer c = document != null ? document.customer : null;

        switch (item.getItemId()) {

            // The up arrow behaves like back, including the unsaved-changes dialog.
            case android.R.id.home:
                onBackPressed();
                break;

            default:
                if (c == null) {
                    return false;
                }

                // Items handled here break out and still reach the super call at the end. Unknown
                // ids go straight to the base class.
                switch (item.getItemId()) {
                    case R.id.miFilter:
                        toggleFilter();
                        break;

                    case R.id.miCustDetails:

                        startActivity(CustomerDetailTabActivity.createIntent(this, document.customer.getId()));
                        break;

                    case R.id.miOpenCheques:

                        Intent openChecks = new Intent().setClass(getBaseContext(), AccountsPayableActivity.class);
                        openChecks.putExtra("CustomerId", c.getId());
                        openChecks.putExtra("CustomerName", c.getName());
                        openChecks.putExtra("checksKind", "open");
                        startActivityForResult(openChecks, 0);
                        break;

                    case R.id.miHistoryMsgs:
                        Intent intent = CustomerMessageActivity.createIntent(getBaseContext(), c.getId(), null, false);
                        startActivityForResult(intent, 0);
                        break;

                    case R.id.miSetRanks:
                        startActivity(new Intent(this, UserCategoryRank.class));
                        break;

                    case R.id.miPastInvoices:
                        Intent pastInvoices = new Intent().setClass(getBaseContext(), PastInvoicesActivity.class);
                        pastInvoices.putExtra("CustomerId", c.getId());
                        pastInvoices.putExtra("CustomerName", c.getName());
                        startActivityForResult(pastInvoices, 0);
                        break;

                    case R.id.miAccountsRec:

                        Intent openAccountReceivable = new Intent().setClass(getBaseContext(), AccountsReceivableActivity.class);
                        openAccountReceivable.putExtra("CustomerId", c.getId());
                        openAccountReceivable.putExtra("CustomerName", c.getName());
                        startActivityForResult(openAccountReceivable, 0);
                        break;

                    case R.id.miNotes:
                        Intent dbm = new Intent(this, CustomerMessagesActivity.class);
                        dbm.putExtra("CustomerId", c.getId());
                        dbm.putExtra("CustomerName", c.getName());
                        startActivityForResult(dbm, 0);
                        break;

                    case 24524112:

                        startActivity(new Intent(this, BonusBudgetReportActivity.class));
                        break;

                    case 12120002:

                        Intent promoAct = new Intent(this, PromotionActivity.class);
                        promoAct.putExtra("CustomerId", c.getId());
                        promoAct.putExtra("FilterType", 0);
                        promoAct.putExtra("ProductId","");
                        startActivityForResult(promoAct, 0);
                        break;

                    case R.id.miSendEmail:
                        startActivity(AdditionalReportsActivity.createEmailIntent(getBaseContext(), document.customer));
                        break;

                    case R.id.miPeriodicSales:
                        PeriodicSalesActivity.start(this, c.getId());
                        break;

                    case R.id.report:
                        // Builds a main-level customer report with no grouping, preset to show
                        // goals and marked as not a group report.
                        ReportSettings setting = new ReportSettings(
                                c, "",
                                "", SalesReportActivity.RecipientType.Cust,
                                SalesReportActivity.ReportLevel.Main, SalesReportActivity.GroupType.None, true);
                        setting.defaultToGoal = true;
                        setting.isGroupReport = false;

                        ReportNavigator.startSalesReport(this, setting);
                        break;

                    case R.id.miPendingOrders:
                        ReportNavigator.startPendingOrders(this, c);
                        break;

                    case R.id.miArchive:
                        NavigationManager.startIndependentArchiveActivityWithId(
                                this,
                                c.getId());
                        break;

                    case 898328:

                        printDocument(document);
                        break;

                    case 898329:

                        shareDraftFile(document);
                        break;

                    case R.id.miGoalAndPromotions:
                        Intent goalProm = new Intent().setClass(getBaseContext(), GoalPromotionActivity.class);
                        goalProm.putExtra("currentCustID", c.getId());
                        goalProm.putExtra("currentCustName", c.getName());
                        startActivity(goalProm);
                        break;

                    case R.id.download_folder:
                        AppUtils.ExternalAppLauncher.openDownloadsFolder(this);
                        break;

                    case 39130:

                        pickDocumentOption(document);
                        break;

                    case R.id.miNotSupplyOrder:
                        NotSupplyOrderActivity.start(this, c.getId());
                        break;

                    case R.id.miGlobalMessages:
                        NavigationManager.startMessagesActivity(this);
                        break;

                    default:
                        return super.onOptionsItemSelected(item);
                }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // The checks below run in order, and request codes and result codes are mixed, so the
        // first match wins. For example, request 1077 returning result 1344 takes the 1344 branch,
        // and request 335 returning result 2 finishes the activity instead of opening the list.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 54537) {
            // The verification from the returned data is stored whatever the result, and the flow
            // continues to the total screen only on RESULT_OK.
            document.setProductVerification((ProductVerification) data.getExtras().getSerializable("EXTRA_DOCUMENT_PRODUCT_VERIFICATION"));
            if (resultCode == Activity.RESULT_OK) {
                startTotalActivity();
            }
        } else if (requestCode == 356 && resultCode == Activity.RESULT_OK) {
            // The returned comment list is stored under the key saved by openDetails, then the
            // list redraws.
            ArrayList comment = (ArrayList) data.getExtras().getSerializable("RETURNED_DATA");
            document.getComments().put(currentDetailsKey, comment);
            refreshAdapter();

        } else if (resultCode == 1344) {

            // Result 1344 with both isRefereshList and askFilter reopens the full filtered list.
            // Otherwise it reopens the list asking for approval products, if that extra is set.
            boolean isRefresh = data.getExtras().getBoolean("isRefereshList", false);
            boolean askFilter = data.getExtras().getBoolean("askFilter", false);

            if (isRefresh && askFilter) {
                Intent i = new Intent().setClass(getBaseContext(), ProductListActivity.class);
                i.putExtra("CatID", "");
                i.putExtra("CustomerId", document.customer.getId());
                i.putExtra("CustomerName", document.customer.getName());
                i.putExtra("StartLine", "0");
                i.putExtra("IsLogic", false);
                i.putExtra("ShowFilter", true);
                i.putExtra("GetAll", true);
                i.putExtra("Level", 0);

                startActivityForResult(i, 0);

            } else {
                boolean askApprovals = data.getExtras().getBoolean("askApprovalRequestProductsIDs", false);

                if (askApprovals) {

                    Intent i = new Intent().setClass(getBaseContext(), ProductListActivity.class);
                    i.putExtra("CatID", "");
                    i.putExtra("CustomerId", document.customer.getId());
                    i.putExtra("CustomerName", document.customer.getName());
                    i.putExtra("StartLine", "0");
                    i.putExtra("IsLogic", false);
                    i.putExtra("Level", 0);

                    i.putExtra("isRefereshList", true);
                    i.putExtra("askApprovalRequestProductsIDs", true);

                    startActivityForResult(i, 0);
                }

            }

        } else if (requestCode == 1077 && !firstLoad) {

            // Runs the deferred initScreen after the baskets screen. onActivityResult runs before
            // onResume, so the resume right after this already sees firstLoad true and recomputes
            // sums.
            initScreen();
            firstLoad = true;

        } else if (requestCode == 807) {

            // The helper result is handled only in enabled state. The host is set first, then the
            // result is passed on and the document recalculated.
            if (document.isEnabledState()) {
                document.getHelper().setHost(this);

                document.getHelper().onActivityResult(this, resultCode, data);
                reloadSuspended();
            }
        } else if (resultCode == 5) {
            // Result codes 5, 2 and 3 all close this screen.
            finish();
        } else if (resultCode == 2) {
            finish();
        } else if (resultCode == 3) {
            finish();
        } else if (requestCode == 335) {

            // After the products report (request 335), the full product list opens with IsFiltered
            // set.
            Intent intent = new Intent().setClass(getBaseContext(), ProductListActivity.class);
            intent.putExtra("CatID", "");
            intent.putExtra("CustomerId", document.customer.getId());
            intent.putExtra("CustomerName", document.customer.getName());
            intent.putExtra("StartLine", "0");
            intent.putExtra("IsLogic", false);
            intent.putExtra("ShowFilter", true);
            intent.putExtra("GetAll", true);
            intent.putExtra("Level", 0);
            intent.putExtra("IsFiltered", true);

            startActivityForResult(intent, 0);
        } else if (resultCode == 86000) {

            // Extras are read inside try blocks, so missing data leaves both flags false and
            // nothing opens. FilterZeroPrice is checked before FilterOrderedExtra.
            boolean hasFilterZero = false;
            try {
                hasFilterZero = data.getBooleanExtra("FilterZeroPrice", false);
            } catch (Exception e) {
            }

            boolean hasFilterOrderedExtra = false;
            try {
                hasFilterOrderedExtra = data.getBooleanExtra("FilterOrderedExtra", false);
            } catch (Exception e) {
            }

            if (hasFilterZero) {
                openProductListZeroPrice();
            } else if (hasFilterOrderedExtra) {
                openProductListOrdered();
            }
        } else if(requestCode == 34965) {
            // Request 34965 re-applies planogram selections to the current categories.
            applyPromotions();
        }

        // Document labels are refreshed after every result, whichever branch ran.
        updateDocumentLabels(document);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Checks only the key code, so both the press and the release of Enter reload the list
        // from the snapshot. Focus then leaves the search field, and the event is still passed on.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (!getSearchText().isEmpty()) {
                loadCategories(getSearchText(), false);
            } else {
                loadCategories("", false);
            }
            binding.contentLayout.requestFocus();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean isValid(String s) {
        // True when the planogram manager has at least one plan for this category and customer. It
        // assumes promotions was built, which happens only when allowBackorder is on.
        return promotions.getAvailablePlansForCatForCust(document.customer.getId(), s).size() > 0;
    }

    @Override
    public void setDialog(CategoryQuestionnaire.QuestionnaireDialog dialog) {
        callback = dialog;
    }

    @Override
    public CategoryQuestionnaire.QuestionnaireDialog getDialog() {
        return callback;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void refresh() {
        // Adapter callback. It redraws without recomputing sums.
        refreshAdapter();
    }

    @Override
    public void onItemCountChanged(int itemCount) {
        // Badge count from the document listener.
        binding.bottomPanel.setBadgeCount(itemCount);
    }

    @Override
    public void onTotalRatioChanged(String totalRatio, String creditLimit) {
        binding.bottomPanel.setTotalRatioAndCreditLimit(totalRatio, creditLimit);
    }


    public void openDetails(Document document, DocumentListProvider item) {

        // The details list is keyed by the item's path. The first time a key is opened it is
        // seeded with a transformed copy of getComments2, so earlier edits under that key are kept
        // when the screen is reopened.
        currentDetailsKey = document.getPathString(item);

        if (!document.getComments().containsKey(currentDetailsKey)) {
            document.getComments().put(currentDetailsKey, document.copyAndTransform(document.getComments2()));

        }

        // Opens the details screen on the stored list with the same caption as the context menu. A
        // returned list is saved in the 356 branch of onActivityResult.
        DynamicDetailsActivity.startForCategory(this, (List) document.getComments().get(currentDetailsKey), true, false, getOrderLabel(), item, currentDetailsKey, document.docType.idOut);
    }

    @Override
    public void onAmountChanged(double totalPrice, int totalDiscount) {
        // Profitability figures from the document listener go straight into the bottom panel.
        binding.bottomPanel.setProfitability(totalPrice, totalDiscount);
    }

    @Override
    public void onTotalsUpdated(double targetTotal, double saleTotal, int percentOfLimit) {
        // The panel's setSummary takes the sale total before the target total, the reverse of the
        // callback's parameter order.
        binding.bottomPanel.setSummary(saleTotal, targetTotal, percentOfLimit);

    }
}
