/*
 * Lists the gifts that are available and filters them with a search box. onCreate first finds the
 * views and registers the query listener, then loads the gifts through GiftManager. Last, it wraps
 * the gifts in a FilterableGiftList that a GiftAdapter reads from. The listener uses the filter
 * and adapter fields, which are created later in the same onCreate, before any typing can happen.
 */
package com.jalvavio.android;

import app.gift.FilterableGiftList;
import app.gift.GiftAdapter;
import app.gift.GiftManager;
import app.ui.BaseActivity;

import android.os.Bundle;
import android.widget.SearchView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvavio.Utilities.AppUtils;

import java.util.List;

public class GiftStockActivity extends BaseActivity {
    private GiftAdapter stockAdapter;
    private FilterableGiftList stockFilter;
    private List stockItems;

    private RecyclerView recyclerView;

    /**
     * Both the filter and the adapter wrap stockItems, so loadStock must have run first.
     */
    private void setupRecycler() {
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        stockFilter = new FilterableGiftList(stockItems);
        stockAdapter = new GiftAdapter(stockFilter);
        recyclerView.setAdapter(stockAdapter);
    }

    private void loadStock() {
        stockItems = GiftManager.loadAvailableGifts(this);
    }

    private void setupSearch() {
        // This method also sets recyclerView, which setupRecycler depends on, so it must come
        // first.
        recyclerView = findViewById(R.id.gift_stock_list);
        SearchView searchView = findViewById(R.id.gift_stock_search);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Each change to the query re-filters the list and redraws the whole adapter.
                // Returning false leaves the SearchView's default handling in place.
                stockFilter.applyFilter(query);
                stockAdapter.notifyDataSetChanged();
                return false;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_stock);
        AppUtils.setTitleTexts(this, getString(R.string.gift_stock_screen_name), "", "");

        setupSearch();

        // Loading happens on the main thread here, before the recycler is built around the result.
        loadStock();

        setupRecycler();

    }
}
