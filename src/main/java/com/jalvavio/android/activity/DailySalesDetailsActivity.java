/*
 * Shows the sales records behind one header key over a date range, with running totals in a
 * collapsible header and a search box. onCreate reads a HeaderData from the intent, setupToolbar
 * builds the title and date range from it, and filterRecords("") does the first load. Every change
 * to the search text runs the database query again through SalesReportQueries2 with the text as a
 * filter, then refreshes the list and the totals. The records list is shared with the adapter, so
 * reloads refill it in place. Tapping a row's chevron opens a detail screen chosen by the record's
 * class.
 */
package com.jalvavio.android.activity;

import app.helpers.NumberFormatter;

import app.ui.binding.InfoRowBinding;
import app.ui.binding.ListAppBarBinding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.jalvavio.BL.ActivityFilter;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.CursorRecord;
import com.jalvavio.BL.CustomerSalesRecord;
import com.jalvavio.BL.SalesDataRecordByProduct;
import com.jalvavio.BL.SalesReportQueries2;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;
import com.jalvavio.android.SalesReportRecordInformationActivity;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ui.activity.BaseActivity;

public class DailySalesDetailsActivity extends BaseActivity {
    /**
     * Travels as the "EXTRA_HEADER_DATA" intent extra through Java serialization, so every field
     * value must itself be serializable for the extra to be written.
     */
    public static class HeaderData implements Serializable {

        public String title;
        public String key;
        public double quantity;
        public double discount;
        public double net;
        @SuppressWarnings("rawtypes")
        public ArrayList selectedIds;
        public Date startDate;
        public Date endDate;
        public int type;
        public AppSettings.DateField dateField;
        public String note;
        public ActivityFilter filter;

        public HeaderData(String title, String key, double quantity, double discount, double net,
                          @SuppressWarnings("rawtypes") ArrayList selectedIds, Date startDate, Date endDate,
                          int type, AppSettings.DateField dateField, String note, ActivityFilter filter) {
            this.title = title;
            this.key = key;
            this.quantity = quantity;
            this.discount = discount;
            this.net = net;
            this.selectedIds = selectedIds;
            this.startDate = startDate;
            this.endDate = endDate;
            this.type = type;
            this.dateField = dateField;
            this.note = note;
            this.filter = filter;
        }
    }

    private ListAppBarBinding binding;
    private HeaderData headerData;

    private RecordsAdapter adapter;
    /**
     * False means the header sits at the start of its motion transition, so the first tap on the
     * image runs it to the end.
     */
    private boolean expanded = false;
    /**
     * RecordsAdapter hands this same list to ArrayAdapter as its backing store, so loadRecords
     * must refill it in place; assigning a new list would leave the adapter showing the old one.
     */
    private final List<CursorRecord> records = new ArrayList<>();

    private void setupListeners() {
        binding.includedBinding.image.setOnClickListener(view -> toggleExpanded());
        // With the feature flag on, the header title that carries the free-quantity total is
        // hidden, matching the rows, where getView hides the value view.
        if (SalesReportQueries2.isFeatureEnabled()) {
            binding.includedBinding.title.setVisibility(View.GONE);
        }
    }

    private void setupSearch(MenuItem searchItem) {
        SearchView search = (SearchView) searchItem.getActionView();
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submission to the SearchView's default handling, since
                // the query already runs on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                // Each keystroke reruns the database query rather than filtering the loaded list
                // in memory.
                filterRecords(text);
                return true;
            }
        });
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(headerData.title + " " + headerData.key);
            // Locale.ENGLISH keeps the subtitle dates from changing with the device locale.
            DateFormat sdf = new SimpleDateFormat(AppUtils.dateFormatPattern(), Locale.ENGLISH);
            actionBar.setSubtitle(sdf.format(headerData.startDate) + " - " + sdf.format(headerData.endDate));
        }
    }

    private void loadRecords(String search) {
        // Both ends of the range go to the query in AppUtils' compact date form; search is "" on
        // the first load.
        String from = AppUtils.formatDateCompact(headerData.startDate);
        String to = AppUtils.formatDateCompact(headerData.endDate);
        // Clearing and refilling keeps the list instance the adapter holds, so a later
        // notifyDataSetChanged is enough to show the new rows.
        records.clear();
        records.addAll(SalesReportQueries2.loadActivityItems(
                this,
                headerData.type,
                from,
                to,
                headerData.selectedIds,
                headerData.key,
                headerData.dateField,
                search,
                headerData.filter
        ));
    }

    private void filterRecords(String text) {
        loadRecords(text);
        refreshAll();
    }

    private void openRecord(CursorRecord record) {
        // Only two record classes open a detail screen: customer records use type 1 and product
        // records type 3, with description passed as the id and name as the name. Any other
        // CursorRecord class does nothing when tapped.
        if (record instanceof CustomerSalesRecord)
            startRecordActivity(this, 1, record.description, record.name);
        else if (record instanceof SalesDataRecordByProduct)
            startRecordActivity(this, 3, record.description, record.name);
    }

    private static void startRecordActivity(Context from, int type, String id, String name) {
        Intent intent = SalesReportRecordInformationActivity.createIntent(from, type, id, name);
        from.startActivity(intent);
    }

    private void toggleExpanded() {
        // The included root is a MotionLayout; the flag is flipped after the transition starts, so
        // it always records the end the header is moving toward.
        if (!expanded)
            binding.includedBinding.getRoot().transitionToEnd();
        else
            binding.includedBinding.getRoot().transitionToStart();
        expanded = !expanded;
    }

    private void refreshAdapter() {
        // The first call creates the adapter and attaches it to the list; later calls only notify,
        // because the adapter already reads the shared records list.
        if (adapter == null) {
            adapter = new RecordsAdapter(this);
            binding.listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void updateTotals() {
        // Totals come from the records currently loaded, so they follow the search text. For
        // example, two rows with amounts 10.5 and 4.5 give a value total of 15 before formatting.
        double totalFreeQty = 0, totalOrderedQty = 0, totalAmount = 0, totalGrossAmount = 0;
        for (CursorRecord r : records) totalFreeQty += r.freeQty;
        for (CursorRecord r : records) totalOrderedQty += r.orderedQty;
        for (CursorRecord r : records) totalAmount += r.amount;
        String totalGrossAmountStr = "";
        // Gross amounts are summed only when the setting is on; otherwise the suffix stays an
        // empty string and the title shows just the free quantity.
        if (AppSettings.getInstance().showGrossAmount) {
            for (CursorRecord r : records) totalGrossAmount += r.grossAmount;
            totalGrossAmountStr = String.format("(%s: %s)",
                    getString(R.string.gross_amount),
                    NumberFormatter.formatDecimalFixed(totalGrossAmount));
        }
        // Title shows total free quantity, subtitle total ordered quantity, value total amount.
        binding.includedBinding.title.setText(String.format("%s %s", NumberFormatter.formatAmount(totalFreeQty), totalGrossAmountStr));
        binding.includedBinding.subtitle.setText(NumberFormatter.formatDecimalFixed(totalOrderedQty));
        binding.includedBinding.value.setText(NumberFormatter.formatDecimalFixed(totalAmount));
    }

    private void refreshAll() {
        // The adapter is refreshed before the totals; both read the same records just reloaded by
        // loadRecords.
        refreshAdapter();
        updateTotals();
    }

    //region Lifecycle Methods

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ListAppBarBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The intent must carry this extra: setupToolbar and loadRecords dereference headerData
        // right away.
        headerData = (HeaderData) getIntent().getSerializableExtra("EXTRA_HEADER_DATA");
        setupToolbar();
        setupListeners();
        // The first load uses an empty search so the full list for the key is shown.
        filterRecords("");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The search listener is attached here because the SearchView action view only exists once
        // the menu is inflated.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        setupSearch(searchMenuItem);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's Up arrow behaves like the back button.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    //endregion

    //region Components

    private static class ViewHolder {

        /**
         * Stored in the row view's tag so a recycled row reuses its inflated binding.
         */
        final InfoRowBinding binding;

        public ViewHolder(InfoRowBinding binding) {
            this.binding = binding;
        }
    }

    public class RecordsAdapter extends ArrayAdapter<CursorRecord> {

        public RecordsAdapter(Activity act) {
            super(act, R.layout.info_row, records);
        }

        @Override
        public synchronized View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            final CursorRecord record = records.get(position);
            if (row == null) {
                ViewHolder holder = new ViewHolder(InfoRowBinding.inflate(getLayoutInflater()));
                holder.binding.iconView.setImageResource(R.drawable.ic_chevron_right_black_24dp);
                TypedValue outValue = new TypedValue();
                // Resolves the theme's borderless selectable background so the chevron gives touch
                // feedback.
                getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
                holder.binding.iconView.setBackgroundResource(outValue.resourceId);
                if (SalesReportQueries2.isFeatureEnabled())
                    holder.binding.valueView.setVisibility(View.INVISIBLE);
                View view = holder.binding.getRoot();
                view.setTag(holder);
                row = view;
            }
            ViewHolder holder = (ViewHolder) row.getTag();
            holder.binding.subtitleView.setText(record.name);
            holder.binding.titleView.setText(record.description);
            String grossAmount = "";
            // Like the header, the gross amount suffix appears only when the setting is on,
            // otherwise it is an empty string.
            if (AppSettings.getInstance().showGrossAmount)
                grossAmount = String.format("(%s: %s)",
                        getContext().getString(R.string.gross_amount),
                        NumberFormatter.formatDecimalFixed(record.grossAmount));
            String qty =  NumberFormatter.formatDecimalFixed(record.orderedQty);
            holder.binding.statusView.setText(String.format(Locale.ENGLISH, "%s %s", qty, getContext().getString(R.string.units)));
            String amount = NumberFormatter.formatDecimalFixed(record.amount);
            holder.binding.dateView.setText(String.format(Locale.ENGLISH, "%s %s", amount, getContext().getString(R.string.price_sign)));
            holder.binding.valueView.setText(String.format(Locale.ENGLISH, "%s %s %s", NumberFormatter.formatAmount(record.freeQty), getContext().getString(R.string.quantity), grossAmount));
            // The listener is replaced on each bind, capturing this position's record.
            holder.binding.iconView.setOnClickListener(view -> openRecord(record));
            return row;
        }
    }

    //endregion
}
