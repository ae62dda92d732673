/*
 * Shows each product's counted stock beside the branch stock status, for stock, damaged and
 * optionally extra quantities, and can print the list. onCreate reads the stockId extra and builds
 * the differences through StockData from a stock map chosen by the LastCountedStock extra. It
 * sorts them by product name, then sets up the toolbar and the list adapter. The adapter reads
 * itemList.getItems(), and searching calls filterByText and sort on itemList before refreshing it.
 * Printing passes getAllItems() to StockData and then runs the print manager.
 */
package com.jalvavio.android;

import app.ui.binding.ListPageBinding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.ItemList;
import com.jalvavio.BL.StockCountUpload;
import com.jalvavio.BL.StockData;
import com.jalvavio.BL.StockDifference;
import com.jalvavio.Print.StockDifferencePrintManager;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import app.ui.BaseActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class StockDifferencesReportActivity extends BaseActivity {
    private ItemList itemList;
    private ListPageBinding binding;
    private String stockId = null;

    /**
     * lastCountedStock selects the stock source in loadStockMap: 0 for the current stock count
     * document, 1 for stored counts. stockId is handed on to StockData.
     */
    public static Intent createIntent(Context context, int lastCountedStock, String stockId) {
        Intent intent = new Intent(context, StockDifferencesReportActivity.class);
        intent.putExtra("LastCountedStock", lastCountedStock);
        intent.putExtra("stockId", stockId);
        return intent;
    }

    private Comparator<StockDifference> createComparator()
    {
        // Uses case-sensitive String.compareTo, so uppercase letters sort before lowercase: "Zinc"
        // comes before "apple".
        return (o1, o2) -> o1.getProductName().compareTo(o2.getProductName());
    }

    /**
     * Holds a row's views so getView looks them up only when the row is first inflated.
     */
    public static class ViewHolder {
        protected TextView itemName;
        protected TextView itemCode;
        protected TextView stockQty;
        protected TextView stockQtyBranch;
        protected TextView damagedQty;
        protected TextView damagedQtyBranch;
        protected TextView extraQty;
        protected TextView extraQtyBranch;
        protected LinearLayout extraRow;
    }

    /**
     * Reads itemList.getItems() on every call, so counts and positions follow whatever a search
     * left in that list.
     */
    private class StockAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return itemList.getItems().size();
        }

        @Override
        public Object getItem(int position) {
            return itemList.getItems().get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids change when filtering changes positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Only new rows are inflated and tagged with a holder; recycled rows reuse the holder
            // stored in their tag.
            if (convertView == null) {
                ViewHolder holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.stock_report_row, null);
                holder.itemName = (TextView) convertView.findViewById(R.id.item_name_text_view);
                holder.itemCode = (TextView) convertView.findViewById(R.id.item_code_text_view);
                holder.stockQty = (TextView) convertView.findViewById(R.id.stock_text_view);
                holder.stockQtyBranch = (TextView) convertView.findViewById(R.id.stockBranch_text_view);
                holder.damagedQty = (TextView) convertView.findViewById(R.id.damaged_text_view);
                holder.damagedQtyBranch = (TextView) convertView.findViewById(R.id.damagedBranch_text_view);
                holder.extraQty = (TextView) convertView.findViewById(R.id.extra_text_view);
                holder.extraQtyBranch = (TextView) convertView.findViewById(R.id.extraBranch_text_view);
                holder.extraRow = convertView.findViewById(R.id.extra_count_layout);
                convertView.setTag(holder);
            }

            StockDifference stockDifference = (StockDifference) itemList.getItems().get(position);
            ViewHolder holder = (ViewHolder) convertView.getTag();

            // Each row pairs the counted value from getCountedStock with the branch value from
            // getStockStatus, for every quantity type.
            holder.itemName.setText(stockDifference.getProductName());
            holder.itemCode.setText(stockDifference.getProductCode());

            holder.stockQty.setText(stockDifference.getCountedStock().getStockQtyByTypeParameterStr());
            holder.stockQtyBranch.setText(stockDifference.getStockStatus().getStockQtyByTypeParameterStr());

            holder.damagedQty.setText(stockDifference.getCountedStock().getDmgQtyByTypeParameterStr());
            holder.damagedQtyBranch.setText(stockDifference.getStockStatus().getDmgQtyByTypeParameterStr());

            // Extra quantities are shown only when the setting is on; the row caption is set on
            // each bind through findViewById, not through the holder.
            if (AppSettings.getInstance().showExtraQuantity) {
                holder.extraRow.setVisibility(View.VISIBLE);

                ((TextView)convertView.findViewById(R.id.extra_count_row_title)).setText(String.format("%s:",
                        AppSettings.getInstance().extraQuantityCaption));

                holder.extraQty.setText(stockDifference.getCountedStock().getExtraQtyByTypeParameterStr());
                holder.extraQtyBranch.setText(stockDifference.getStockStatus().getExtraQtyByTypeParameterStr());
            } else {
                holder.extraRow.setVisibility(View.GONE);
            }

            return convertView;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ListPageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        stockId = getIntent().getExtras().getString("stockId");
        setupReport();
        setupToolbar();
        setupAdapter();
    }

    private void setupReport()
    {
        Map stockMap = loadStockMap();
        // StockData.buildStockDiffs turns the chosen map into differences for stockId; the list is
        // sorted once here and again after each search.
        itemList = new ItemList(StockData.buildStockDiffs(StockDifferencesReportActivity.this, stockMap, stockId));
        itemList.sort(createComparator());

        // The extra column header shows the configured caption and is hidden, like the per-row
        // extra fields, when the setting is off.
        if (AppSettings.getInstance().showExtraQuantity) {
            binding.textView.setText(String.format("%s:", AppSettings.getInstance().extraQuantityCaption));
            binding.layoutOne.setVisibility(View.VISIBLE);
        } else {
            binding.layoutOne.setVisibility(View.GONE);
        }
    }
    private Map loadStockMap()
    {
        // 0 takes the map held by the current document, which must be a StockCountUpload or the
        // cast fails. 1 loads stored counts through StockData. An absent extra reads as 0, and any
        // value other than 0 or 1 gives an empty map and so an empty report.
        switch (getIntent().getExtras().getInt("LastCountedStock")) {
            case 0:
                return ((StockCountUpload) ASKIApp.getDataHolder().getCurrentDocument()).stockEntities;
            case 1:
                return StockData.loadStockCounts(StockDifferencesReportActivity.this, true, null);
        }
        return new HashMap();
    }
    private void setupAdapter()
    {
        binding.listView.setAdapter(new StockAdapter());
    }
    private void setupToolbar()
    {
        Toolbar tb = (Toolbar) binding.toolbar;
        setSupportActionBar(tb);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_stock_differences_report, menu);
        // Search is wired after inflating because the SearchView is the action view of this menu
        // item.
        setupSearch(menu.findItem(R.id.to_do_list_search));
        return super.onCreateOptionsMenu(menu);
    }

    private void setupSearch(MenuItem menuItem)
    {
        SearchView searchView = (SearchView) menuItem.getActionView();

        // Without a SearchView no search listener is set.
        if (searchView != null) {
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    // Submit is not consumed, since filtering already happens on each text change.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // The filtered list is sorted by name again before the adapter is told to
                    // redraw; returning true marks the change as handled.
                    itemList.filterByText(newText).sort(createComparator());
                    ((BaseAdapter) binding.listView.getAdapter()).notifyDataSetChanged();
                    return true;
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.print_stock_diffs) {
            showConfirmDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    public void showConfirmDialog()
    {

        // The dialog cannot be cancelled; only Yes prints, and No just closes it.
        new MaterialAlertDialogBuilder(this)
                .setMessage(R.string.ConfirmPrint)
                .setCancelable(false)
                .setPositiveButton(R.string.Yes, (dialogInterface, i) -> printReport())
                .setNegativeButton(R.string.No, null)
                .show();
    }


    private void printReport() {
        // Stores every item, including those a search has hidden, under stockId, then starts
        // printing through StockDifferencePrintManager.
        StockData.insertStockDiffs(this, itemList.getAllItems(), stockId);
        new StockDifferencePrintManager(false).Print();
    }
}
