/*
 * Shows local stock quantities for products as an expandable two-level list, with date or daily
 * filters, sorting, stock-id choice, text search, printing, sending to a server and clearing
 * stock. reloadStockData fetches entities through PriceUtils for the chosen period and stock id.
 * It then filters them by line type, optionally groups them by product and by father product, and
 * stores the result in the view model's itemList. refreshList attaches a fresh adapter that reads
 * that list directly, sorts it in place and updates the title. Because the view model survives
 * recreation, onCreate reloads data only when itemList is still null. bindViews must run before
 * the dropdown setups, and the stock id must be chosen before the first reload, which depends on
 * it.
 */
package com.jalvavio.android;

import app.dialogs.DateFilterDialog;

import app.dialogs.PasswordDialog;

import app.callbacks.DisplayMemberProvider;

import app.ui.binding.ExpandableListBinding5;

import app.viewmodel.StockStatusViewModel;

import app.helpers.AndroidViewUtil;

import app.helpers.CommunicationResult;

import app.helpers.HttpPostTask;

import app.helpers.JsonBeanUtils;

import ui.activity.BaseActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.ConnectionDetails;
import com.jalvavio.BL.DatabaseUtils;
import com.jalvavio.BL.DateRange;
import com.jalvavio.BL.ItemList;
import com.jalvavio.BL.PriceUtils;
import com.jalvavio.BL.StockEntity;
import com.jalvavio.BL.StockStatusItem;
import com.jalvavio.BL.SystemDataLoader;
import com.jalvavio.Print.StockStatusPrintManager;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.Utilities.ServerDownloadTask;
import com.jalvavio.Utilities.SyncRunner;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StockStatusActivity extends BaseActivity {

    /**
     * Inflated in onCreate; supplies the expandable list, the two dropdown inputs and the layouts
     * that are hidden when a dropdown has no entries.
     */
    private ExpandableListBinding5 binding;
    /**
     * Holds the list, period, daily flag, filter type, sorter and stock id; obtained from
     * ViewModelProvider so these survive configuration changes, and read directly by the adapter.
     */
    private StockStatusViewModel viewModel;

    /**
     * Replaced by a new instance on every refreshList; the click listeners and filterByText notify
     * whichever instance is current.
     */
    private StockExpandableAdapter stockAdapter;

    private ExpandableListView stockListView;

    private AutoCompleteTextView sorterInput;
    private AutoCompleteTextView stockIdInput;


    /**
     * Set in setupToolbar and used by updateTitle to show the period title.
     */
    private ActionBar actionBar;

    /**
     * Assigned only when the options menu is created; applySearchQuery reads its current query.
     */
    private SearchView searchView;


    /**
     * Holds no data of its own: every call reads viewModel.itemList, so any change to the items
     * needs notifyDataSetChanged or a new adapter. Groups are the list entries, and each group's
     * children are that entry's getValues().
     */
    public class StockExpandableAdapter extends BaseExpandableListAdapter {

        public Context context;

        public StockExpandableAdapter(Context context) {
            this.context = context;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // The child is the entry at childPosition in its group's values list, matching what
            // getChildView draws.
            return viewModel.itemList.getItems().get(groupPosition).getValues().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are plain positions within the group.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View view, ViewGroup parent) {

            // Children use the same row layout but with isChild true, so they get smaller text.
            // Passing false for group expansion means a child's detail row depends only on its own
            // IsExpanded flag.
            return getStockRowView(StockStatusActivity.this, viewModel.itemList.getItems().get(groupPosition).getValues().get(childPosition), view, viewModel.range, false, true);
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // An entry with an empty values list reports zero children, so opening it shows
            // nothing below it.
            return viewModel.itemList.getItems().get(groupPosition).getValues().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            // Returns the group's values list rather than the group entity itself.
            return viewModel.itemList.getItems().get(groupPosition).getValues();
        }

        @Override
        public int getGroupCount() {
            return viewModel.itemList.getItems().size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View view, ViewGroup parent) {
            // The list's open state is passed on, so a group that has children shows its
            // loaded/sold/returned details whenever it is open.
            return getStockRowView(StockStatusActivity.this, viewModel.itemList.getItems().get(groupPosition), view, viewModel.range, isExpanded, false);

        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children must be selectable for the child click listener in setupExpandableListeners
            // to fire.
            return true;
        }

    }


    /**
     * Caches the views of one inflated stock_status_row and is stored as the row's tag, so
     * recycled rows skip the findViewById lookups.
     */
    public static class StockRowHolder {
        protected TextView productCodeView;
        protected TextView productNameView;
        protected TextView stockQtyView;
        protected TextView availableQtyView;
        protected TextView damageQtyView;
        protected TextView loadedQtyView;
        protected TextView soldQtyView;
        protected TextView returnedQtyView;
        protected TableRow detailsRow;
        public TextView packageNameView;
        public ImageButton optionsButton;
    }


    /**
     * Daily takes priority over any range. A null range, or one with both bounds null, gives the
     * AllItems text. Otherwise each present bound adds a labelled short date, with a space between
     * them when both are set: for example, from only gives "From <date>", and both give "From <a>
     * To <b>".
     */
    public static String buildPeriodLabel(Context context, boolean daily, DateRange range) {
        if (daily) {
            return context.getString(R.string.Daily);
        }
        if (range == null || (range.getFrom() == null && range.getTo() == null)) {
            return context.getString(R.string.AllItems);
        }
        String period = "";
        if (range.getFrom() != null) {
            period = context.getString(R.string.From) + " "
                    + DateUtils.DateFormatter.formatShort(range.getFrom());
        }
        if (range.getTo() != null) {
            if (range.getFrom() != null) {
                period += " ";
            }
            period += context.getString(R.string.To) + " "
                    + DateUtils.DateFormatter.formatShort(range.getTo());
        }
        return period;
    }


    /**
     * Fills every field on each call, whether the view is new or recycled, because a recycled row
     * may still show another entity's values, typeface, visibility and click target.
     */
    private static View getStockRowView(Activity activity, StockEntity stockEntity, View view, DateRange stockDateRange, boolean groupIsExpanded, boolean isChild) {
        StockRowHolder viewHolder;

        if (view == null) {
            viewHolder = new StockRowHolder();

            view = activity.getLayoutInflater().inflate(R.layout.stock_status_row, null);
            viewHolder.productCodeView = view.findViewById(R.id.productCodeTextView);
            viewHolder.productNameView = view.findViewById(R.id.productNameTextView);
            viewHolder.stockQtyView = view.findViewById(R.id.stockQtyTextView);
            viewHolder.availableQtyView = view.findViewById(R.id.availableQtyTextView);
            viewHolder.damageQtyView = view.findViewById(R.id.damageQtyTextView);
            viewHolder.loadedQtyView = view.findViewById(R.id.loadedQtyTextView);
            viewHolder.soldQtyView = view.findViewById(R.id.soldQtyTextView);
            viewHolder.returnedQtyView = view.findViewById(R.id.returnedQtyTextView);
            viewHolder.optionsButton = view.findViewById(R.id.stockOptionsButton);
            viewHolder.detailsRow = view.findViewById(R.id.detailsRow);
            viewHolder.packageNameView = view.findViewById(R.id.packageNameTextView);
            view.setTag(viewHolder);
        } else {
            // A non-null view is assumed to come from this method, since its tag is cast to
            // StockRowHolder without a check.
            viewHolder = (StockRowHolder) view.getTag();
        }

        String productCodeStr = "";
        // A row with children gets a count prefix and bold text; for example, code A1 with three
        // children shows " (3) A1".
        if (!stockEntity.getValues().isEmpty()) {
            productCodeStr += " (" + stockEntity.getValues().size() + ") ";
            viewHolder.productCodeView.setTypeface(null, Typeface.BOLD);
        } else {
            // Resetting to normal is needed because a recycled view may have been bold for a
            // parent row.
            viewHolder.productCodeView.setTypeface(null, Typeface.NORMAL);
        }

        viewHolder.productCodeView.setText(productCodeStr + stockEntity.getProductCode());
        viewHolder.productNameView.setText(stockEntity.getProductName());
        // Children use 14 and top-level rows use 18 for both code and name.
        if (isChild) {
            viewHolder.productCodeView.setTextSize(14);
            viewHolder.productNameView.setTextSize(14);
        } else {
            viewHolder.productCodeView.setTextSize(18);
            viewHolder.productNameView.setTextSize(18);
        }
        String stockQtyStr = stockEntity.getStockQtyByTypeParameterStr();
        viewHolder.stockQtyView.setText(stockQtyStr);

        String dmgQtyStr = "";
        // With showExtraQuantity on, the extra quantity is shown in parentheses before the damage
        // quantity.
        if (AppSettings.getInstance().showExtraQuantity) {
            dmgQtyStr = " (" + stockEntity.getExtraQtyByTypeParameterStr() + ") ";
        }

        dmgQtyStr += stockEntity.getDmgQtyByTypeParameterStr();
        viewHolder.damageQtyView.setText(dmgQtyStr);
        String availableQtyStr = stockEntity.getAvailableQtyByTypeParameterStr();
        viewHolder.availableQtyView.setText(availableQtyStr);

        // The details row appears when the entity's own flag is set, or when it has children and
        // its group is open. Child rows are always given false for group expansion, so only their
        // own flag counts.
        if (stockEntity.IsExpanded() || (stockEntity.getValues().size() > 0 && groupIsExpanded)) {
            String loadedQtyStr = stockEntity.getLoadedQtyByTypeParameterStr();
            viewHolder.loadedQtyView.setText(loadedQtyStr);
            String soldQtyStr = stockEntity.getSoldQtyByTypeParameterStr();
            viewHolder.soldQtyView.setText(soldQtyStr);
            String returnedQtyStr = stockEntity.getReturnedQtyByTypeParameterStr();
            viewHolder.returnedQtyView.setText(returnedQtyStr);

            viewHolder.detailsRow.setVisibility(View.VISIBLE);
        } else {
            // The detail quantities are not cleared when hidden; they are rewritten each time the
            // row is shown.
            viewHolder.detailsRow.setVisibility(View.GONE);
        }
        // The package name shows only for stockTypeDisplay 1 or 2 with a non-empty name; any other
        // value hides it. With 0, reloadStockData has already grouped rows by product.
        if ((AppSettings.getInstance().stockTypeDisplay) == 1 || AppSettings.getInstance().stockTypeDisplay == 2) {
            if (!TextUtils.isEmpty(stockEntity.PackageName)) {
                viewHolder.packageNameView.setVisibility(View.VISIBLE);
                viewHolder.packageNameView.setText(String.format(" (%s) ", stockEntity.PackageName));
            } else {
                viewHolder.packageNameView.setVisibility(View.GONE);
            }
        } else
            viewHolder.packageNameView.setVisibility(View.GONE);

        // The listener is set again on each bind so a recycled row opens the product it now shows,
        // passing its code, name, quantity type and the current date range.
        viewHolder.optionsButton.setOnClickListener(v -> activity.startActivity(ProductStockActivitiesActivity.createIntent(
                activity,
                stockEntity.getProductCode(),
                stockEntity.getProductName(),
                stockEntity.getQtytype(),
                stockDateRange)));


        return view;
    }

    /**
     * getSerializableExtra returns null when the extra is absent, so the mode can be null here.
     * Callers use this method as the entry point for reloading data.
     */
    private void readModeFromIntent() {
        StockStatusItem.StockStatusMode mode =
                (StockStatusItem.StockStatusMode) getIntent().getSerializableExtra("EXTRA_STOCK_STATUS_MODE");
        viewModel.setMode(mode);

        reloadStockData();
    }

    /**
     * Nests child products under their father rows using the hierarchy loaded by PriceUtils. An
     * empty input gives a new empty list, and an empty hierarchy returns the input list unchanged.
     * Otherwise the result holds, in order: unmatched rows in input order, then children whose
     * father row is absent, then each father with its children appended and sorted. The last two
     * groups come out in HashMap order, which refreshList's sort then replaces.
     */
    private List groupChildrenByFather(List<StockEntity> list) {
        List groupedList = new ArrayList();
        try {
            if (!list.isEmpty()) {
                Map<String, String> stockHirarchy = PriceUtils.loadStockHierarchy();

                Map<String, StockEntity> fathers = new HashMap<String, StockEntity>();
                Map<String, Map<String, StockEntity>> parents = new HashMap<String, Map<String, StockEntity>>();
                if (!stockHirarchy.isEmpty()) {

                    // Iterate stockentities to find fathers and children
                    for (StockEntity item : list) {
                        // A row flagged as a father but missing from the hierarchy falls to the
                        // last branch and stays a top-level row.
                        if (item.IsFather() && stockHirarchy.containsKey(item.getProductCode())) {
                            fathers.put(item.getProductCode(), item);
                        } else if (!item.IsFather()) {
                            String fatherCode = PriceUtils.findFatherProduct(item.getProductCode(), stockHirarchy);
                            if (fatherCode != null) {
                                if (!parents.containsKey(fatherCode))
                                    parents.put(fatherCode, new HashMap<String, StockEntity>());

                                // Children are keyed by product code, so two children with the
                                // same code under one father keep only the later one.
                                parents.get(fatherCode).put(item.getProductCode(), item);
                            } else
                                groupedList.add(item);
                        } else
                            groupedList.add(item);
                    }

                    // Children whose father row is not in the list stay top-level rows.
                    for (Map.Entry<String, Map<String, StockEntity>> entry : parents.entrySet()) {
                        if (!fathers.containsKey(entry.getKey()))
                            groupedList.addAll(entry.getValue().values());
                    }

                    // build order
                    for (StockEntity father : fathers.values()) {
                        Map<String, StockEntity> children = parents.get(father.getProductCode());
                        if (children != null) {
                            for (Map.Entry<String, StockEntity> child : children.entrySet()) {
                                // Children are appended to whatever the father's values list
                                // already holds.
                                father.getValues().add(child.getValue());
                            }
                        }

                        // The comparison is plain String order, so code "10" sorts before "9".
                        Collections.sort(father.getValues(), new Comparator<StockEntity>() {
                            public int compare(StockEntity o1, StockEntity o2) {
                                return o1.getProductCode().compareTo(o2.getProductCode());
                            }
                        });
                        groupedList.add(father);
                    }
                } else
                    return list;
            }
        } catch (Exception ex) {
        }

        return groupedList;
    }

    private void bindViews() {
        // These fields must be set before the dropdown setups in onCreate, which attach adapters
        // to the two inputs.
        stockListView = binding.expandableList;
        sorterInput = binding.firstInput;
        stockIdInput = binding.secondInput;

        setupToolbar();
    }




    /**
     * Each text change filters the list at once. Submit adds nothing more but returns true, so the
     * query is treated as handled.
     */
    private void setupSearchView(MenuItem searchMenuItem) {
        searchView = (SearchView) searchMenuItem.getActionView();
        AndroidViewUtil.bindSearchView(
                searchView,
                new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        return true;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        filterByText(newText);
                        return true;
                    }
                },
                viewModel,
                true,
                null
        );
    }

    /**
     * Loads the sort options into the view model. A sorter kept from an earlier instance is kept;
     * otherwise the first option is used as the default. Picking an entry sorts the current items
     * in place and redraws without reloading.
     */
    private void setupSorterDropdown() {
        viewModel.sorters = PriceUtils.getSortOptions(this);
        // With no sort options, the sorter stays null. refreshList guards its sort call with
        // try/catch for that case.
        if (viewModel.sorters.isEmpty()) {
            binding.firstLayout.setVisibility(View.GONE);
            return;
        }

        ArrayAdapter<String> sorterAdapter = new ArrayAdapter<>(
                this,
                R.layout.autocomplete_layout,
                DisplayMemberProvider.toDisplayList(viewModel.sorters)
        );
        sorterInput.setAdapter(sorterAdapter);
        sorterInput.setOnItemClickListener((parent, view, position, id) -> {
            viewModel.sorter = viewModel.sorters.get(position);
            // Sorting reorders the same list the adapter reads, so notifying is enough to show the
            // new order.
            viewModel.sorters.get(position).sort(viewModel.itemList.getItems());
            stockAdapter.notifyDataSetChanged();
        });

        if (viewModel.sorter == null) {
            viewModel.sorter = viewModel.sorters.get(0);
        }
        sorterInput.setText(viewModel.sorter.GetDisplayMember(), false);
    }

    /**
     * Choosing a stock id triggers a full reload, a new adapter and re-application of the current
     * search text to the reloaded items.
     */
    private void setupStockIdDropdown() {
        viewModel.stockIds = PriceUtils.getStockIds(this);
        // With no ids the dropdown is hidden and viewModel.stockId keeps its current value, which
        // may be null, for the reload.
        if (viewModel.stockIds.isEmpty()) {
            binding.secondLayout.setVisibility(View.GONE);
            return;
        }

        ArrayAdapter<String> idAdapter = new ArrayAdapter<>(
                this,
                R.layout.autocomplete_layout,
                viewModel.stockIds
        );
        stockIdInput.setAdapter(idAdapter);
        stockIdInput.setOnItemClickListener((parent, view, position, id) -> {
            viewModel.stockId = viewModel.stockIds.get(position);
            readModeFromIntent();        // reloadStockData
            refreshList();
            applySearchQuery();
        });

        // Like the sorter, the stock id is kept across recreation and defaults to the first entry
        // only when none has been chosen yet.
        if (viewModel.stockId == null)
            viewModel.stockId = viewModel.stockIds.size() > 0 ? viewModel.stockIds.get(0) : null;

        if (viewModel.stockId != null) {
            // The second argument false sets the text without filtering the dropdown's
            // suggestions.
            stockIdInput.setText(viewModel.stockId, false);
        }
    }

    private void setupToolbar() {
        /**
         * Set up new toolbar
         */
        Toolbar toolbar = findViewById(R.id.base_toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, so the up-button setup is guarded here.
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    /**
     * Fetches, filters and groups the stock rows without touching the adapter; callers run
     * refreshList afterwards. For example, with filterType Damage the rows are filtered as Defect
     * whatever the intent mode is.
     */
    private void reloadStockData() {

        List<StockEntity> stockEntities;

        // fetch List<StockEntity> stockEntities by filter
        if (viewModel.daily) {
            stockEntities = PriceUtils.getStockEntitiesToday(this, true, viewModel.daily, viewModel.stockId);
        } else
            stockEntities = PriceUtils.getStockEntities(this, true, viewModel.range, viewModel.stockId);

        // filter by StockStatusMode
        List<StockEntity> filteredEntities = PriceUtils.filterByLineType(stockEntities,
                (viewModel.filterType == DateFilterDialog.FilterType.Damage) ? StockStatusItem.StockStatusMode.Defect : viewModel.getMode());

        // group by ProductCode
        if (AppSettings.getInstance().stockTypeDisplay == 0)
            filteredEntities = PriceUtils.groupByProduct(filteredEntities);

        // group Childs by Father
        if (AppSettings.getInstance().stockProdHierarchy) {
            filteredEntities = groupChildrenByFather(filteredEntities);
        }

        // build a new ItemList and pass (filtered + grouped)entities -> ItemList
        if (viewModel.itemList == null) {
            // The existing ItemList is reused through setItems, so the view model keeps holding
            // the same object.
            viewModel.itemList = new ItemList(filteredEntities);
        } else {
            viewModel.itemList.setItems(filteredEntities);
        }
    }

    /**
     * On Yes, builds a print manager from the same daily flag, range, mode and stock id that the
     * screen uses. A failure while building it shows a toast and skips printing. The current
     * sorter is passed so the printout follows the on-screen order.
     */
    private void showPrintDialog() {
        StockStatusActivity activity = this;
        new AlertDialog.Builder(activity)
                .setMessage(R.string.PrintPreviewConfirm)
                .setCancelable(false)
                .setPositiveButton(R.string.Yes,
                        (dialog, id) -> {
                            StockStatusPrintManager printManager = null;
                            try {
                                if (viewModel.daily) {
                                    printManager = new StockStatusPrintManager(1, viewModel.daily, viewModel.getMode())
                                            .setStockId(activity.viewModel.stockId);
                                } else {
                                    // As in reloadStockData, the Damage filter type prints Defect
                                    // lines in the range branch.
                                    printManager = new StockStatusPrintManager(1, viewModel.range,
                                            (viewModel.filterType == DateFilterDialog.FilterType.Damage) ? StockStatusItem.StockStatusMode.Defect : viewModel.getMode())
                                            .setStockId(activity.viewModel.stockId);
                                }

                            } catch (Exception ex) {
                                Toast.makeText(activity, R.string.PrintFailedCreateDocument, Toast.LENGTH_SHORT).show();
                            }

                            if (printManager != null) {
                                printManager.setSorter(viewModel.sorter);
                                printManager.Print();
                            }
                        })
                .setNegativeButton(R.string.No, null)
                .create()
                .show();
    }

    /**
     * Sends the stock rows through SyncRunner for that communication type, or otherwise posts them
     * as JSON to the print service on the default address. Both paths report the outcome with a
     * toast.
     */
    private void sendStockStatusToServer() {
        // The JalvaVioAPI transport returns early. Every other communication type posts to the web
        // service below.
        if (SyncRunner.getCommunicationType() ==
                ConnectionDetails.CommunicationType.JalvaVioAPI) {
            SyncRunner.sendItems(
                    StockStatusActivity.this,
                    viewModel.itemList.getAllItems(),
                    new ServerDownloadTask.ResultListener() {
                        @Override
                        public void onSuccess(CommunicationResult result) {
                            AppUtils.showToastMessage(
                                    StockStatusActivity.this,
                                    getString(R.string.SentSuccessfully),
                                    150
                            );
                        }

                        @Override
                        public void onFailure(CommunicationResult result) {
                            // Any exception thrown while showing the failure toast is ignored.
                            try {
                                AppUtils.showToastMessage(
                                        StockStatusActivity.this,
                                        result.getErrorMessage(),
                                        150
                                );
                            } catch (Exception ignored) {
                            }
                        }
                    }
            );
            return;
        }

        new HttpPostTask(StockStatusActivity.this, true) {
            @Override
            protected URL getUrl() {
                try {
                    // The URL is the default IP address followed by a fixed service path; a
                    // malformed result makes getUrl return null.
                    return new URL(
                            SystemDataLoader.getDefaultIpAddress()
                                    + "/ASKIWS/CC/ClientServices/PrintService.asmx/PrintStockStatus"
                    );
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected String getRequestData() {
                List list = viewModel.itemList.getAllItems();
                // An empty list sends an empty body; otherwise the rows are serialised as a
                // grouped JSON list named "StockEntity".
                if (list.isEmpty())
                    return "";
                return JsonBeanUtils.toGroupedJsonList(list, "StockEntity").toString();
            }

            @Override
            protected void onFailure(String errorMessage) {
                AppUtils.showToastMessage(
                        StockStatusActivity.this,
                        errorMessage,
                        150
                );
            }

            @Override
            protected void onSuccess() {
                AppUtils.showToastMessage(
                        StockStatusActivity.this,
                        getString(R.string.SentSuccessfully),
                        150
                );
            }
        }.execute();
    }

    /**
     * Attaches a new adapter, sorts the items in place with the current sorter and sets the title.
     * Call it after any reload or period change.
     */
    private void refreshList() {
        stockAdapter = new StockExpandableAdapter(this);
        stockListView.setAdapter(stockAdapter);
        try {
            // sort reorders the item list in place, which the adapter reads directly.
            viewModel.sorter.sort(viewModel.itemList.getItems());
            stockAdapter.notifyDataSetChanged();
        } catch (Exception ignored) {
        }

        updateTitle();
    }

    private void setupExpandableListeners() {
        // Tapping a child toggles its details. Opening one child collapses its siblings first, so
        // at most one child per group shows details. Returning true consumes the click.
        stockListView.setOnChildClickListener((parent, view, groupPosition, childPosition, id) -> {
            try {
                StockEntity stockEntity = viewModel.itemList.getItems().get(groupPosition).getValues().get(childPosition);

                if (stockEntity.IsExpanded()) {
                    stockEntity.setIsExpanded(false);
                } else {
                    for (StockEntity stockEntityX : viewModel.itemList.getItems().get(groupPosition).getValues()) {
                        stockEntityX.setIsExpanded(false);
                    }
                    stockEntity.setIsExpanded(true);
                }
                stockAdapter.notifyDataSetChanged();
            } catch (Exception ignored) {
            }
            return true;
        });

        // Top-level rows behave like an accordion: opening one clears the flag on every other row.
        // Returning false lets the list also open or close the group as usual.
        stockListView.setOnGroupClickListener((parent, view, groupPosition, id) -> {
            try {
                StockEntity stockEntity = viewModel.itemList.getItems().get(groupPosition);

                if (stockEntity.IsExpanded()) {
                    stockEntity.setIsExpanded(false);
                } else {
                    for (StockEntity stockEntityX : viewModel.itemList.getItems()) {
                        stockEntityX.setIsExpanded(false);
                    }
                    stockEntity.setIsExpanded(true);
                }
                stockAdapter.notifyDataSetChanged();
            } catch (Exception ignored) {
            }
            return false;
        });
    }

    private void updateTitle() {
        // Prefixes the Stock label to the period text; for example, with daily set the title is
        // the Stock text followed by the Daily text.
        String stockStatusTitle = String.format("%s %s", getString(R.string.Stock), buildPeriodLabel(this, viewModel.daily, viewModel.range));

        actionBar.setTitle(stockStatusTitle);
    }

    private void clearStockData() {
        // Clears stored stock for the selected stock id and then syncs the database before the
        // screen is emptied.
        PriceUtils.clearStock(this, viewModel.stockId);

        DatabaseUtils.syncDatabase(this);

        AppUtils.showToastMessage(this, getString(R.string.StockCleared), 150);

        // The text filter is reset before the visible items are removed, and the adapter is then
        // told the list is empty.
        viewModel.itemList.filterByText("");
        viewModel.itemList.getItems().clear();
        stockAdapter.notifyDataSetChanged();
    }

    /**
     * Sets only the detail flags on every row and child; it neither notifies the adapter nor opens
     * groups in the list itself.
     */
    private void expandAll() {
        for (StockEntity item : viewModel.itemList.getItems()) {
            item.setIsExpanded(true);
            for (StockEntity child : item.getValues()) {
                child.setIsExpanded(true);
            }
        }
    }

    // ═════════════════════════════════════════════════════════
    //  Public API
    // ═════════════════════════════════════════════════════════

    public void showFilterDialog() {
        // Orientation stays locked while the dialog is open and is unlocked when a filter is
        // applied or the dialog is dismissed.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);

        DateFilterDialog dialog = new DateFilterDialog(
                this,
                new DateRange(viewModel.range),
                viewModel.filterType,
                getSupportFragmentManager()
        ) {
            @Override
            public void onFilterChanged(DateFilterDialog.FilterType type, DateRange newRange) {
                viewModel.range = newRange;
                viewModel.daily = (type == DateFilterDialog.FilterType.Daily);
                viewModel.filterType = type;
                readModeFromIntent();        // reloadStockData
                refreshList();
                applySearchQuery();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        };
        dialog.setAllowClear(false);
        dialog.setOnDismissListener(d -> setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));
        dialog.create();
        dialog.show();
    }

    public void runSelectedOutputs() {
        // pageNumber works as bit flags: bit 1 prints and bit 2 sends, so 3 does both and 0 does
        // neither.
        if ((AppSettings.getInstance().pageNumber & 1) == 1) {
            showPrintDialog();
        }
        if ((AppSettings.getInstance().pageNumber & 2) == 2) {
            sendStockStatusToServer();
        }
    }

    public void confirmClearStock() {
        // A non-zero decimalPlaces value requires a password before clearing and is passed as the
        // branch id; zero clears at once. Cancelling the dialog does nothing.
        if (AppSettings.getInstance().decimalPlaces != 0) {
            PasswordDialog passwordDialog = new PasswordDialog(this) {
                @Override
                protected void onCancelled() {

                }

                @Override
                protected String getTitleText() {
                    return getString(R.string.ClearStock);
                }

                @Override
                protected boolean hasSecondInput() {
                    return AppSettings.getInstance().allowFlagEdit;
                }

                @Override
                protected void onPasswordVerified(PasswordType passwordType) {
                    clearStockData();
                }

                @Override
                protected List getAllowedTypes() {
                    // The accepted password types come from the productCount setting.
                    return PasswordDialog.getPasswordTypes(AppSettings.getInstance().productCount);
                }
            };
            passwordDialog.setBranchId(AppSettings.getInstance().decimalPlaces);
            passwordDialog.show();
        } else {
            clearStockData();
        }
    }

    // ═════════════════════════════════════════════════════════
    //  Activity Lifecycle
    // ═════════════════════════════════════════════════════════

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ExpandableListBinding5.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        viewModel = new ViewModelProvider(this).get(StockStatusViewModel.class);
        bindViews();
        setupSorterDropdown();
        // The stock id is chosen here, before the first reload below, because reloadStockData
        // passes it to PriceUtils.
        setupStockIdDropdown();

        // first visit only — readModeFromIntent (inside it) will build itemList;
        if (viewModel.itemList == null)
            readModeFromIntent();

        setupExpandableListeners();
        // refreshList needs actionBar, which bindViews set through setupToolbar.
        refreshList();

        // Bit 1 of stockStatusScreenOpt opens every row's details on start.
        if ((AppSettings.getInstance().stockStatusScreenOpt & 1) == 1) {
            expandAll();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.stock_status, menu);

        // The Print item is shown whenever any output bit is set in pageNumber.
        if (AppSettings.getInstance().pageNumber > 0) {
            MenuItem printDocumentItem = menu.findItem(R.id.PrintMenuItem);
            printDocumentItem.setVisible(true);
        }
        MenuItem searchMenuItem = menu.findItem(R.id.StockFilterMenuItem);
        // searchView is first assigned here, so applySearchQuery relies on the menu having been
        // created.
        setupSearchView(searchMenuItem);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Every branch still falls through to the superclass call.
            onBackPressed();
        } else if (item.getItemId() == R.id.DateRangeMenuItem) {
            showFilterDialog();
        } else if (item.getItemId() == R.id.PrintMenuItem) {
            runSelectedOutputs();
        } else if (item.getItemId() == R.id.ClearStockMenuItem) {
            confirmClearStock();
        }
        return super.onOptionsItemSelected(item);
    }

    // ═════════════════════════════════════════════════════════

    protected void filterByText(final String string) {
        // After filtering, the remaining items are sorted again so they keep the chosen order.
        viewModel.itemList.filterByText(string);

        viewModel.sorter.sort(viewModel.itemList.getItems());
        stockAdapter.notifyDataSetChanged();
    }

    protected void applySearchQuery() {
        // Re-filters only when AppUtils.matchesExpectedValue returns false for the current query
        // text.
        if (!AppUtils.matchesExpectedValue(searchView.getQuery().toString())) {
            filterByText(searchView.getQuery().toString());
        }
    }
}
