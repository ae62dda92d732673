/*
 * Shows a customer's pending sale orders, or every customer's, as expandable cards grouped by
 * customer, filtered by a date range and a search text. Rows are read once from the order data
 * file and cached in saleOrders; the order-line details load in the background into
 * orderLinesByKey, so search can also match line contents once they arrive. Each filter change
 * calls filterOrders, which rebuilds the shared groups list in place and resets the adapter so
 * every group starts collapsed. Printing walks the current groups and reports progress through a
 * dialog driven by print-manager callbacks.
 */
package com.jalvavio.android;

import app.adapters.SectionCardAdapter;
import app.helpers.NumberFormatter;
import app.helpers.XmlDataReader;
import app.ui.binding.CalendarScreenBinding;
import app.ui.binding.CardItemBinding4;
import app.ui.binding.ItemCardBinding;
import ui.activity.BaseActivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.apache.commons.lang3.time.DateUtils;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import com.jalvavio.BL.Customer;
import com.jalvavio.BL.InvoiceLineDetail;
import com.jalvavio.Print.SaleOrderPrintManager;
import com.jalvavio.Utilities.AppUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The adapter is built over the same groups list instance, so filterOrders must clear and refill
 * it in place rather than assign a new list.
 */
public class PendingOrdersActivity extends BaseActivity {

    private static final NumberFormat amountFormat = NumberFormatter.getAmountFormat();

    private CalendarScreenBinding binding;
    private OrderGroupAdapter adapter;
    private final ArrayList<CustomerGroup> groups = new ArrayList<>();

    private List saleOrders;
    /**
     * Null until loadOrderLinesAsync finishes; until then searches match only the order rows, not
     * their line details.
     */
    private Map orderLinesByKey;
    private ProgressDialog progressDialog;
    private int printedCount;
    private SearchView searchView;
    private long fromDate;
    private long toDate;
    private boolean filterByDueDate;

    private String customerId = "";
    private String customerName = "";

    private static String makeKey(String customerId, String lineId) {
        return customerId + "_" + lineId;
    }

    /**
     * Rows that pass the date and text filters are grouped by consecutive customer id, compared
     * case-insensitively. A customer whose rows are not adjacent in saleOrders therefore gets more
     * than one group.
     */
    private static void fillGroups(ArrayList<CustomerGroup> groups, String filter, long fromDate,
                                   long toDate, boolean filterByDueDate, List saleOrders, Map orderLinesByKey) {
        String lowerFilter = filter.toLowerCase();
        // Calendar field 5 is Calendar.DATE, so both bounds drop their time of day and the whole
        // end day is included when parsed dates carry no time.
        Date from = DateUtils.truncate(new Date(fromDate), 5);
        Date to = DateUtils.truncate(new Date(toDate), 5);

        String lastCustomerId = null;
        CustomerGroup group = null;

        for (Object obj : saleOrders) {
            String[] row = (String[]) obj;
            // The due-date toggle picks column 5; otherwise the document date in column 3 is
            // tested.
            String dateStr = filterByDueDate ? row[5] : row[3];
            if (!isDateInRange(dateStr, from, to)) continue;
            // An empty filter keeps every row; otherwise the text must appear in the customer id,
            // customer name or invoice id, or in one of the row's order-line details.
            if (!lowerFilter.equals("") &&
                    !row[0].toLowerCase().contains(lowerFilter) &&
                    !row[2].toLowerCase().contains(lowerFilter) &&
                    !row[1].toLowerCase().contains(lowerFilter) &&
                    !matchesOrderLine(lowerFilter, row[InvoiceLineDetail.DetailColumn.Customer_IDOut.ordinal()],
                            row[InvoiceLineDetail.DetailColumn.SaleInvoiceLine_ID.ordinal()], orderLinesByKey)) continue;

            // A new group starts at the first row or whenever the customer id changes, e.g. ids A,
            // a, B give two groups.
            if (lastCustomerId == null || !row[0].toLowerCase().equals(lastCustomerId.toLowerCase())) {
                group = new CustomerGroup(row[0], row[2], new ArrayList<OrderLine>());
                groups.add(group);
                lastCustomerId = row[0];
            }

            // The group is created before parsing, so a row whose amount or balance fails to parse
            // is dropped silently but can leave its group with no lines and a total of 0.
            try {
                // The note column is optional; rows with 10 or fewer columns get an empty note.
                String note = row.length > 10 && row[10] != null ? row[10] : "";
                OrderLine line = new OrderLine(row[1], Double.parseDouble(row[4]),
                        Double.parseDouble(row[7]), row[3], row[5],
                        row[8], note);
                group.getItems().add(line);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Totals are summed only after all lines are attached, so each group's total covers exactly
     * its filtered lines.
     */
    private static ArrayList<CustomerGroup> buildGroups(String filter, long fromDate, long toDate,
                                                         boolean filterByDueDate, List saleOrders, Map orderLinesByKey) {
        ArrayList<CustomerGroup> groups = new ArrayList<>();
        fillGroups(groups, filter, fromDate, toDate, filterByDueDate, saleOrders, orderLinesByKey);
        computeTotals(groups);
        return groups;
    }

    /**
     * Unparseable or null dates return true, so such rows are never excluded by the date range.
     * Both bounds are inclusive: a date equal to from or to passes.
     */
    public static boolean isDateInRange(String dateStr, Date from, Date to) {
        try {
            Date date = AppUtils.parseDate(dateStr, AppUtils.shortDatePattern());
            if (date != null) {
                return !date.before(from) && !date.after(to);
            }
        } catch (Exception ignored) {
        }
        return true;
    }

    private static boolean matchesOrderLine(String filter, String customerId, String invoiceLineId,
                                              Map orderLinesByKey) {
        if (orderLinesByKey == null) return false;
        // Details are found by customer id plus invoice line id, the same key loadOrderLines
        // builds.
        List orderLines = (List) orderLinesByKey.get(makeKey(customerId, invoiceLineId));
        if (orderLines == null || orderLines.size() <= 0) return false;
        for (Object obj : orderLines) {
            InvoiceLineDetail detail = (InvoiceLineDetail) obj;
            if (detail.IsContainString(filter)) return true;
        }
        return false;
    }

    /**
     * Groups every order-line detail from the line file into lists under its customer-and-line
     * key, keeping file order within each list.
     */
    private static Map loadOrderLines() {
        Map orderLinesByKey = new HashMap();
        for (Object obj : XmlDataReader.readRows("pda_SaleOrderLine.dat")) {
            String[] row = (String[]) obj;
            InvoiceLineDetail detail = new InvoiceLineDetail(row, ViewInvoiceDetailActivity.InvoiceSource.Orders);
            String key = detail.getCustomerId() + "_" + detail.getLineId();
            List orderLines = (List) orderLinesByKey.get(key);
            if (orderLines == null) {
                orderLines = new ArrayList();
                orderLinesByKey.put(makeKey(detail.getCustomerId(), detail.getLineId()), orderLines);
            }
            orderLines.add(detail);
        }
        return orderLinesByKey;
    }

    /**
     * The file read runs off the main thread; onPostExecute runs on the main thread, so
     * orderLinesByKey is assigned there. Filters already shown are not re-run when it arrives.
     */
    private void loadOrderLinesAsync() {
        new AsyncTask() {
            protected Object loadInBackground(Void... voids) {
                return loadOrderLines();
            }

            protected void applyResult(Object result) {
                orderLinesByKey = (Map) result;
            }

            @Override
            protected Object doInBackground(Object[] params) {
                return loadInBackground((Void[]) params);
            }

            @Override
            protected void onPostExecute(Object result) {
                applyResult(result);
            }
        }.execute(new Void[0]);
    }

    /**
     * Type "All" clears the customer so every order is loaded; any other case takes the customer
     * id and name from the extras, which are null when those keys are absent.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String type = extras.getString("Type");
            if (type != null && type.equals("All")) {
                customerId = "";
                customerName = "";
            } else {
                customerId = extras.getString("CustomerId");
                customerName = extras.getString("CustomerName");
            }
        }
    }

    /**
     * Each range chosen on the calendar stores the bounds and re-runs the filter with the current
     * search text.
     */
    private void setupDateFilter() {
        binding.calendarView.setFragmentManager(getSupportFragmentManager());
        binding.calendarView.setListener((from, to) -> onDateRangeChanged(from, to));
        binding.calendarView.selectToday();
    }

    private void setupRecyclerView() {
        refreshAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        RecyclerView.ItemAnimator itemAnimator =
                binding.recyclerView.getItemAnimator();
        // Change animations are turned off so rebinding after a filter does not cross-fade the
        // cards.
        if (itemAnimator instanceof androidx.recyclerview.widget.SimpleItemAnimator) {
            ((androidx.recyclerview.widget.SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        adapter = new OrderGroupAdapter(groups);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
    }

    private void setupActionBar() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            if (customerName.length() > 0) {
                actionBar.setSubtitle(Customer.formatNameWithAddress(customerId, customerName));
            }
        }
    }

    private void setupFilterGroup() {
        // Only the newly checked button is acted on; the unchecked event of the other button is
        // ignored, so the filter runs once per switch.
        binding.toggleGroup.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
            if (isChecked) {
                if (checkedId == R.id.documentDateButton) {
                    filterByDueDate = false;
                } else if (checkedId == R.id.expiryDateButton) {
                    filterByDueDate = true;
                }
                filterOrders(searchView != null ? searchView.getQuery().toString() : "");
            }
        });
    }

    /**
     * Focus moves to the content so the search field does not take it. A toast is shown when the
     * filter finds nothing or throws.
     */
    public void applyInitialFilter() {
        binding.contentLayout.requestFocus();
        if (!filterOrders("")) {
            AppUtils.showToast(this, R.string.NO_OPEN_INVOICES, 0);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = CalendarScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Order matters: the customer must be known before the first filter loads orders, and that
        // filter runs before the adapter exists, so setupRecyclerView then builds the adapter over
        // the already filled groups list.
        readIntentExtras();
        setupDateFilter();
        setupFilterGroup();
        applyInitialFilter();
        setupRecyclerView();
        setupActionBar();
        loadOrderLinesAsync();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_print_expend_collapse, menu);
        setupSearch(menu.findItem(R.id.action_search));
        setupExpandToggle(menu.findItem(R.id.action_expend_mode));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home branch does not return, so the item also passes through the checks below and
        // reaches the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        if (item.getItemId() == R.id.action_expend_mode) {
            Log.e("Pending", "expend_item");
            return true;
        } else if (item.getItemId() == R.id.action_print_all_orders) {
            printAllOrders();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.contentLayout.requestFocus();
    }

    /**
     * The query is applied on every text change; submit returns false so the view keeps its
     * default handling.
     */
    private void setupSearch(MenuItem searchItem) {
        searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                filterOrders(s.length() < 1 ? "" : s);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }
        });
        // Enter applies the current query and returns focus to the content; returning false lets
        // the key event continue.
        searchView.setOnKeyListener((view, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (searchView.getQuery().toString().length() < 1) {
                    filterOrders("");
                } else {
                    filterOrders(searchView.getQuery().toString());
                }
                binding.contentLayout.requestFocus();
            }
            return false;
        });
    }

    private void setupExpandToggle(MenuItem item) {
        ToggleButton expandToggle = (ToggleButton) item.getActionView();
        // Checking the toggle expands every group and unchecking collapses them all.
        expandToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                ExpandAll(null);
            } else {
                CollapseAll(null);
            }
        });
        // For a single customer with results, performClick checks the toggle so the list opens
        // expanded.
        if (!customerId.equals("") && groups.size() > 0) {
            expandToggle.performClick();
        }
    }

    /**
     * Opens the detail screen for one order, passing its customer, invoice id and order date.
     */
    private static void openInvoiceDetail(Context context, CustomerGroup group, OrderLine line) {
        Intent intent = new Intent().setClass(context, ViewInvoiceDetailActivity.class);
        intent.putExtra("CustomerId", group.getCustomerId());
        intent.putExtra("CustomerName", group.getCustomerName());
        intent.putExtra("InvoiceId", line.invoiceId);
        intent.putExtra("Date", line.date);
        intent.putExtra("Type", 1);
        context.startActivity(intent);
    }

    private void onDateRangeChanged(long from, long to) {
        fromDate = from;
        toDate = to;
        // The search view may not exist yet when the calendar reports a range, so an empty query
        // is used then.
        filterOrders(searchView != null ? searchView.getQuery().toString() : "");
    }

    // ===== Data models =====

    public static class CustomerGroup extends ExpandableGroup {
        /**
         * The group title is left empty; the card shows the customer id, name and total instead.
         */
        public CustomerGroup(String customerId, String customerName, List children) {
            super("", children);
            this.customerId = customerId;
            this.customerName = customerName;
        }

        /**
         * Starts at 0 and is added to only by computeTotals.
         */
        private double total;
        public String customerId;
        public String customerName;

        public String getCustomerId() {
            return customerId;
        }

        public double getTotal() {
            return total;
        }

        public String getCustomerName() {
            return customerName;
        }
    }

    /**
     * One order row as displayed: invoice id, amount, balance, dates, codes and optional note.
     */
    private static class OrderLine implements Parcelable {
        public String invoiceId;
        public double amount;
        public double balance;
        public String date;
        public String dueDate;
        public String codes;
        public String note;

        public OrderLine(String invoiceId, double amount, double balance, String date, String dueDate,
                         String codes, String note) {
            this.invoiceId = invoiceId;
            this.amount = amount;
            this.balance = balance;
            this.date = date;
            this.dueDate = dueDate;
            this.codes = codes;
            this.note = note;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(invoiceId);
            parcel.writeDouble(amount);
            parcel.writeDouble(balance);
            parcel.writeString(date);
            parcel.writeString(dueDate);
            parcel.writeString(codes);
            parcel.writeString(note);
        }

        /**
         * Fields must be read in exactly the order writeToParcel writes them, or values shift into
         * the wrong fields.
         */
        protected OrderLine(Parcel parcel) {
            invoiceId = parcel.readString();
            amount = parcel.readDouble();
            balance = parcel.readDouble();
            date = parcel.readString();
            dueDate = parcel.readString();
            codes = parcel.readString();
            note = parcel.readString();
        }

        public static final Creator<OrderLine> CREATOR = new Creator<OrderLine>() {
            @Override
            public OrderLine createFromParcel(Parcel parcel) {
                return new OrderLine(parcel);
            }

            @Override
            public OrderLine[] newArray(int i) {
                return new OrderLine[i];
            }
        };
    }

    // ===== Adapter =====

    public class CustomerGroupViewHolder extends SectionCardAdapter.BaseCardGroupHolder {
        private final CardItemBinding4 binding;

        public CustomerGroupViewHolder(CardItemBinding4 binding) {
            super(PendingOrdersActivity.this, binding.getRoot());
            this.binding = binding;
        }

        @Override
        public ImageView getImage() {
            return binding.imageView;
        }

        @Override
        public CardView getCard() {
            return binding.cardView;
        }

        /**
         * Fills the header card with the customer id, name and the group total formatted as an
         * amount.
         */
        public void bindGroup(CustomerGroup group) {
            binding.titleTextView.setText(group.getCustomerId());
            binding.subtitleTextView.setText(group.getCustomerName());
            binding.secondTitleTextView.setText(amountFormat.format(group.getTotal()));
        }
    }

    public class OrderLineViewHolder extends SectionCardAdapter.BaseCardChildHolder {
        private final ItemCardBinding binding;

        public OrderLineViewHolder(ItemCardBinding binding) {
            super(PendingOrdersActivity.this, binding.getRoot());
            this.binding = binding;
        }

        @Override
        public CardView getCardView() {
            return binding.cardView;
        }

        /**
         * The note and codes views are hidden when their text is empty, so recycled cards never
         * show stale values.
         */
        public void bindLine(CustomerGroup group, OrderLine line) {
            binding.dateTextView.setText(line.invoiceId);
            binding.titleTextView.setText(amountFormat.format(line.amount));
            binding.subtitleTextView.setText(getString(R.string.BALANCE_AMOUNT,
                    amountFormat.format(line.balance)));
            binding.statusTextView.setText(getString(R.string.LEGAL_DOCUMENT_DUE_DATE, line.dueDate));
            binding.countTextView.setText(line.date);

            if (AppUtils.isEmpty3(line.note)) {
                binding.timeTextView.setVisibility(View.GONE);
            } else {
                binding.timeTextView.setVisibility(View.VISIBLE);
                binding.timeTextView.setText(getString(R.string.NOTE, line.note));
            }

            if (AppUtils.isEmpty3(line.codes)) {
                binding.priceTextView.setVisibility(View.GONE);
            } else {
                // Codes are passed with ";" as the separator to AppUtils.splitLines before
                // display.
                binding.priceTextView.setText(AppUtils.splitLines(line.codes, ";"));
                binding.priceTextView.setVisibility(View.VISIBLE);
            }

            // Tapping a line opens its invoice detail.
            binding.cardView.setOnClickListener(view -> openInvoiceDetail(PendingOrdersActivity.this, group, line));
        }
    }

    public class OrderGroupAdapter extends SectionCardAdapter {
        public OrderGroupAdapter(List groups) {
            super(groups);
        }

        @Override
        public CustomerGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
            return new CustomerGroupViewHolder(CardItemBinding4.inflate(getLayoutInflater(), parent, false));
        }

        @Override
        public OrderLineViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
            return new OrderLineViewHolder(ItemCardBinding.inflate(getLayoutInflater(), parent, false));
        }

        @Override
        public void bindHeaderItem(BaseCardGroupHolder holder, int index, ExpandableGroup group) {
            bindGroupViewHolder((CustomerGroupViewHolder) holder, index, group);
        }

        @Override
        public void bindChildItem(BaseCardChildHolder holder, int index, ExpandableGroup group, int position) {
            bindLineViewHolder((OrderLineViewHolder) holder, index, group, position);
        }

        /**
         * After each filter the number of groups can change, so the expanded-state array is
         * recreated at the new size with every group collapsed before the whole list is redrawn.
         */
        public void resetSelection(List groups) {
            expandableList.expandedGroupIndexes = new boolean[groups.size()];
            for (int i = 0; i < groups.size(); i++) {
                expandableList.expandedGroupIndexes[i] = false;
            }
            notifyDataSetChanged();
        }

        public void bindGroupViewHolder(CustomerGroupViewHolder holder, int groupIndex,
                                         ExpandableGroup group) {
            holder.bindGroup((CustomerGroup) group);
        }

        public void bindLineViewHolder(OrderLineViewHolder holder, int groupIndex,
                                       ExpandableGroup group, int lineIndex) {
            OrderLine line = (OrderLine) group.getItems().get(lineIndex);
            holder.bindLine((CustomerGroup) group, line);
        }
    }

    // ===== Expand / Collapse =====

    public void CollapseAll(View view) {
        // Only expanded groups are toggled, so calling this twice leaves everything collapsed.
        for (Object obj : adapter.getGroups()) {
            ExpandableGroup group = (ExpandableGroup) obj;
            if (adapter.isGroupExpanded(group)) {
                adapter.toggleGroup(group);
            }
        }
    }

    public void ExpandAll(View view) {
        for (Object obj : adapter.getGroups()) {
            ExpandableGroup group = (ExpandableGroup) obj;
            // Only collapsed groups are toggled, because toggling an expanded group would close
            // it.
            if (!adapter.isGroupExpanded(group)) {
                adapter.toggleGroup(group);
            }
        }
    }

    // ===== Data loading =====

    private void loadSaleOrders() {
        // Orders are read at most once per screen; later filters reuse the cached rows. With no
        // customer the whole file is read; otherwise rows are looked up by the customer id under
        // key "0".
        if (saleOrders == null) {
            if (customerId.equals("")) {
                saleOrders = XmlDataReader.readRows("pda_SaleOrder.dat");
            } else {
                HashMap filters = new HashMap();
                filters.put("0", customerId);
                saleOrders = XmlDataReader.findRowsByKey("pda_SaleOrder.dat", filters, 0);
            }
        }
    }

    /**
     * Returns true when at least one group survives the filter. On an exception it returns false
     * and groups may be left cleared.
     */
    public boolean filterOrders(String filter) {
        try {
            loadSaleOrders();
            groups.clear();
            groups.addAll(buildGroups(filter, fromDate, toDate, filterByDueDate, saleOrders, orderLinesByKey));
            refreshAdapter();

        } catch (Exception exception) {
            return false;
        }
        return groups.size() > 0;
    }

    private void refreshAdapter() {
        if (adapter != null) {
            adapter.resetSelection(groups);
        }
    }

    /**
     * Sums line amounts, not balances, into each group, e.g. lines of 100.0 and 50.5 give a total
     * of 150.5.
     */
    private static void computeTotals(ArrayList<CustomerGroup> groups) {
        for (CustomerGroup group : groups) {
            for (OrderLine line : (List<OrderLine>) group.getItems()) {
                group.total += line.amount;
            }
        }
    }

    // ===== Printing =====

    public void printAllOrders() {
        // With nothing displayed a toast is shown and no print starts.
        if (groups == null || groups.isEmpty()) {
            AppUtils.showToastMessage(this, getString(R.string.NO_OPEN_INVOICES), 0);
            return;
        }
        List<String> customerIds = new ArrayList();
        List<List<String>> invoicesPerCustomer = new ArrayList();
        int totalCount = 0;

        // Builds two parallel lists: index i of invoicesPerCustomer holds the invoice ids of
        // customerIds at index i. totalCount is the number of invoices across all groups and
        // becomes the dialog's maximum.
        for (int i = 0; i < groups.size(); i++) {
            customerIds.add(groups.get(i).customerId);
            List<String> invoices = new ArrayList();
            invoicesPerCustomer.add(invoices);
            for (OrderLine line : (List<OrderLine>) groups.get(i).getItems()) {
                invoices.add(line.invoiceId);
            }
            totalCount += invoices.size();
        }

        printedCount = 0;
        // Any dialog still open from an earlier run is cancelled before a new one is shown.
        dismissProgress();
        showPrintProgress(totalCount);

        SaleOrderPrintManager.printAll(customerIds, invoicesPerCustomer, new SaleOrderPrintManager.OnPrintStatusListener() {
            @Override
            public void onPrint(String customerId, String invoiceId) {
                // The name is looked up in the current groups so the progress message can show it.
                String customerName = findCustomerName(customerId);
                updatePrintProgress(customerName, invoiceId, printedCount);
            }

            @Override
            public void OnEndPrint() {
                // Advances the count that the next onPrint reports as the progress value.
                printedCount++;
            }

            @Override
            public void onEndPrint(boolean success) {
                // Closes the dialog and reports success or failure in a short toast.
                dismissProgress();
                Toast.makeText(PendingOrdersActivity.this,
                        getString(success ? R.string.report_end_print_success : R.string.failed_to_print),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns the name of the first group with this id, or null when none matches.
     */
    private String findCustomerName(String customerId) {
        for (CustomerGroup group : groups) {
            if (customerId.equals(group.customerId)) {
                return group.customerName;
            }
        }
        return null;
    }

    private void showPrintProgress(int maxProgress) {
        progressDialog = new ProgressDialog(PendingOrdersActivity.this, R.style.CustomDialogTheme);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(maxProgress);
        // Style 1 is ProgressDialog.STYLE_HORIZONTAL, a bar from 0 up to maxProgress.
        progressDialog.setProgressStyle(1);
        progressDialog.setMessage("");
        progressDialog.show();
    }

    private void updatePrintProgress(String customerName, String invoiceId, int currentProgress) {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.setProgress(currentProgress);
                // Reaching the maximum closes the dialog instead of showing a message, e.g. with 3
                // invoices a progress of 3 dismisses it. Errors while updating are printed and
                // otherwise ignored.
                if (currentProgress == progressDialog.getMax()) {
                    progressDialog.dismiss();
                } else {
                    progressDialog.setMessage(getString(R.string.printing_customer_invoice,
                            customerName, invoiceId));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }
}
