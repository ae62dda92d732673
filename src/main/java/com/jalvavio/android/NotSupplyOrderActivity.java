/*
 * Lists not-supplied order lines read from "pda_NotSupplyOrder.dat" as expandable cards, one group
 * per customer, either for all customers or only for the customer id passed in the launching
 * intent. Rows are grouped into NotSupplyCustomer objects whose lines sit in a FilterableList2,
 * and the resulting list is kept in the view model so a recreated activity reuses it instead of
 * reading the file again. The open/closed toggle, the date range and the search box each change
 * view-model state and then refresh the adapter from viewModel.orderRepository.getItems(). Tapping
 * a line opens NotSupplyLineActivity for that customer and line code. onCreate's order matters:
 * the customer id is read before loading because it decides which rows are read, and the recycler
 * view is built last because it needs the repository.
 */
package com.jalvavio.android;

import app.adapters.SectionCardAdapter;
import com.jalvavio.BL.ItemRows.ItemRow;
import app.helpers.AndroidViewUtil;
import app.helpers.XmlDataReader;
import app.ui.binding.CalendarAppBarBinding;
import app.ui.binding.CardItemBinding8;
import app.ui.binding.CardTextImageBinding;
import app.viewmodel.NotSupplyOrderFilterViewModel;
import ui.activity.BaseActivity;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvavio.BL.FilterableList2;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * A class used to list not supplied orders grouped by customer
 */
public class NotSupplyOrderActivity extends BaseActivity {

    private NotSupplyOrderFilterViewModel viewModel;
    private CalendarAppBarBinding binding;
    private NotSupplyCustomerAdapter adapter;
    private String customerId;

    /**
     * Brings every group's expanded state in line with isChecked: the XOR is true only when the
     * current state differs, so only those groups are toggled. For example, an expanded group with
     * isChecked false gives true ^ false, and it is collapsed.
     */
    public void setAllChecked(boolean isChecked) {
        for (ExpandableGroup orderRepository : (List<ExpandableGroup>) adapter.getGroups()) {
            if (adapter.isGroupExpanded(orderRepository) ^ isChecked) {
                adapter.toggleGroup(orderRepository);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CalendarAppBarBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        viewModel = new ViewModelProvider(this).get(NotSupplyOrderFilterViewModel.class);

        // Must run before loading, since loadNotSupplyOrders uses customerId to choose between all
        // rows and one customer's rows.
        readCustomerId();
        setupFilterGroup();
        setupDateFilter();
        // The repository lives in the view model, so it is null only on first creation; after a
        // configuration change the loaded groups are reused.
        if (viewModel.orderRepository == null) {
            loadNotSupplyOrders();
        }
        setupRecyclerView();
    }

    /**
     * The line screen gets the customer id and the line's code under the "customerId" and
     * "reportCode" extras.
     */
    private void openLine(NotSupplyCustomer customer, NotSupplyItem item) {
        Intent intent = new Intent(this, NotSupplyLineActivity.class);
        intent.putExtra("customerId", customer.customerId);
        intent.putExtra("reportCode", item.code);
        startActivity(intent);
    }

    /**
     * Row columns used: 0 customer id, 1 line code, 2 customer name, 3 order date, 4 quantity, 5
     * delivery date. Groups are added in order of each customer's first row; for rows A, B, A this
     * gives two groups, and A holds two lines.
     */
    private void loadNotSupplyOrders() {
        List<ExpandableGroup> items = new ArrayList<>();
        HashMap<String, NotSupplyCustomer> customersMap = new HashMap<>();

        try {
            List<String[]> orders;
            // if customerId is empty, get all orders
            if (TextUtils.isEmpty(customerId)) {
                orders = XmlDataReader.readRows("pda_NotSupplyOrder.dat");
            } else {
                // else get orders for the specific customer
                orders = XmlDataReader.findRowsByColumnValue("pda_NotSupplyOrder.dat", customerId, 0, 0);
            }

            // The local customerId declared below shadows the field, so each row's own first
            // column is used as the grouping key.
            for (String[] order : orders) {
                String customerId = order[0];
                NotSupplyCustomer customer;

                if (customersMap.containsKey(customerId)) {
                    customer = customersMap.get(customerId);
                } else {
                    customer = new NotSupplyCustomer(customerId, order[2]);
                    customersMap.put(customerId, customer);
                    items.add(customer);
                }

                // Integer.parseInt throws on a non-numeric quantity; the catch below then ends the
                // loop, and only the groups built up to that row are published.
                customer.getLines().addItem(new NotSupplyItem(
                        order[1],
                        Integer.parseInt(order[4]),
                        order[3],
                        order[5]
                ));
            }
        } catch (Exception e) {
            Log.e("NotSupplyOrderActivity", "Failed to load not supplied orders", e);
        }

        // The map exists only to find a customer's existing group while grouping, so it is emptied
        // once the loop is done.
        customersMap.clear();
        // Wrapping the groups and applying the view model's current filters makes getItems()
        // reflect the open/closed, date and search state from the start.
        viewModel.orderRepository = new FilterableList2(items);
        viewModel.applyFilter();
    }

    /**
     * Restores a date range kept in the view model, or clears the calendar when there is none. An
     * end date is expected whenever a start date is set, since both are dereferenced.
     */
    private void setupDateFilter() {
        binding.calendarView.setFragmentManager(getSupportFragmentManager());
        binding.calendarView.setListener(this::onDateRangeChanged);
        if (viewModel.getStartDate() == null) {
            binding.calendarView.clearRange();
            return;
        }
        binding.calendarView.setSelectedRange(viewModel.getStartDate().getTime(), viewModel.getEndDate().getTime());
    }

    /**
     * performClick flips the toggle and so fires the listener set just above, expanding or
     * collapsing every group; it is skipped when there are no groups.
     */
    private void setupSelectAllToggle(MenuItem selectAllItem) {
        ToggleButton toggleButton = (ToggleButton) selectAllItem.getActionView();

        toggleButton.setOnCheckedChangeListener((view, isChecked) -> setAllChecked(isChecked));

        if (!viewModel.orderRepository.getItems().isEmpty())
            toggleButton.performClick();
    }

    private void readCustomerId() {
        // Key written by start(); when absent or empty, every customer is shown.
        customerId = getIntent().getStringExtra("CUSTOMER_ID");
        // Called here because the toolbar subtitle depends on customerId.
        setupToolbar();
    }

    private void setupSearchView(MenuItem menuSearchItem) {
        SearchView searchView = (SearchView) menuSearchItem.getActionView();
        AndroidViewUtil.setupSearchView(searchView, new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The adapter is reset from the repository's current items after each keystroke;
                // onQueryTextSubmit returns false so submission keeps the default behaviour.
                viewModel.setSearchText(newText);
                adapter.updateItems(viewModel.orderRepository.getItems());
                return true;
            }
        }, viewModel);
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);

            if (!TextUtils.isEmpty(customerId)) {
                // With a single customer, the subtitle shows that customer's label from the app's
                // data holder.
                actionBar.setSubtitle(ASKIApp.getDataHolder().getCustomer(customerId).getDisplayLabel());
            }
        }
    }

    private void setupFilterGroup() {
        TextView closedLabel = binding.secondButton;
        // Strips every colon from the second button's label text.
        closedLabel.setText(closedLabel.getText().toString().replace(":", ""));

        binding.toggleGroup.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
            // Unchecked events are ignored, so each switch is handled once, for the button that
            // became checked.
            if (!isChecked) return;

            if (checkedId == R.id.open_string) {
                viewModel.setClosedIncluded(false);
            } else if (checkedId == R.id.closed_orders_string) {
                viewModel.setClosedIncluded(true);
            }

            viewModel.applyFilter();
            // This listener is registered before setupRecyclerView runs, so the adapter may still
            // be null.
            if (adapter != null) {
                adapter.updateItems(viewModel.orderRepository.getItems());
            }
        });
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        RecyclerView.ItemAnimator animator = binding.recyclerView.getItemAnimator();
        // Turning off change animations keeps rows from cross-fading when the whole list is
        // redrawn on refresh.
        if (animator instanceof androidx.recyclerview.widget.SimpleItemAnimator) {
            ((androidx.recyclerview.widget.SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        adapter = new NotSupplyCustomerAdapter(viewModel.orderRepository.getItems());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Both ends of the picked range are truncated with DateUtils before being stored in the view
     * model, which filters on them.
     */
    private void onDateRangeChanged(long startMillis, long endMillis) {
        Date start = DateUtils.truncate(new Date(startMillis), 5);
        Date end = DateUtils.truncate(new Date(endMillis), 5);
        viewModel.setDateRange(start, end);

        // Guards against the calendar reporting a range before setupRecyclerView has created the
        // adapter.
        if (adapter != null) {
            adapter.updateItems(viewModel.orderRepository.getItems());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);
        // Both menu setups read viewModel.orderRepository, which onCreate has already filled.
        setupSearchView(menu.findItem(R.id.search));
        setupSelectAllToggle(menu.findItem(R.id.select_all));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // The select-all item is consumed here; its toggle's change listener does the actual
        // expanding and collapsing.
        if (item.getItemId() == R.id.select_all) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Launch helper; a null or empty customerId lists all customers.
     */
    public static void start(Context context, String customerId) {
        Intent intent = new Intent(context, NotSupplyOrderActivity.class);
        intent.putExtra("CUSTOMER_ID", customerId);
        context.startActivity(intent);
    }

    /**
     * Customer group with an empty title. The lines field initializer runs after super(...), so
     * getItems() already returns the list passed to the superclass, and lines is built over that
     * same list.
     */
    public static class NotSupplyCustomer extends ExpandableGroup implements ItemRow {

        public String customerId;
        public String customerName;
        public FilterableList2 lines = new FilterableList2(getItems());
        /**
         * Maps a line code to its ReasonGroup; loaded on the first non-empty search and then
         * reused for this customer.
         */
        private HashMap lineCache;

        public NotSupplyCustomer(String customerId, String customerName) {
            super("", new ArrayList());
            this.customerId = customerId;
            this.customerName = customerName;
        }

        /**
         * Looks up the line's reason group by code and matches the query against it; a code with
         * no group never matches a non-empty query.
         */
        private boolean matchesLine(String query, NotSupplyItem orderItem) {
            if (AppUtils.isEmpty3(query)) {
                return true;
            }

            if (lineCache == null) {
                lineCache = NotSupplyLineActivity.loadReasonGroups(customerId);
            }

            NotSupplyLineActivity.ReasonGroup group = (NotSupplyLineActivity.ReasonGroup) lineCache.get(orderItem.code);

            return group != null && group.IsContainString(query);
        }

        @Override
        public boolean IsContainString(String query) {
            // Case-insensitive match on customer id or name; an empty query matches.
            return AppUtils.isEmpty3(query) ||
                    StringUtils.containsIgnoreCase(customerId, query) ||
                    StringUtils.containsIgnoreCase(customerName, query);
        }

        /**
         * Keeps a line when its delivery date (if shipDate) or order date is in range, and either
         * the customer or the line's reason group matches the query. A query matching the customer
         * name keeps every in-range line. Returns false when no line is left.
         */
        public boolean filterLines(String query,
                                   Date fromDate,
                                   Date toDate,
                                   boolean shipDate) {

            lines.filter(o -> {
                NotSupplyItem line = (NotSupplyItem) o;
                return (shipDate ? line.isDeliveryDateInRange(fromDate, toDate) : line.isOrderDateInRange(fromDate, toDate)) &&
                        (IsContainString(query) || matchesLine(query, line));

            });

            return !lines.getItems().isEmpty();
        }

        public String getDisplayId() {
            // Prefixes U+200E, the left-to-right mark, so the id keeps left-to-right order inside
            // right-to-left text.
            return "\u200E" + customerId;
        }

        public FilterableList2 getLines() {
            return lines;
        }

        public String getCustomerName() {
            return customerName;
        }
    }

    /**
     * One not-supplied line; Parcelable so it can be passed in a Bundle or Intent.
     */
    public static class NotSupplyItem implements Parcelable, ItemRow {

        public String code;
        public int quantity;
        public String orderDate;
        public String deliveryDate;

        public NotSupplyItem(String code, int qty,
                             String orderDate, String shipDate) {

            this.code = code;
            this.quantity = qty;
            this.orderDate = orderDate;
            this.deliveryDate = shipDate;
        }

        @Override
        public boolean IsContainString(String query) {
            // Case-sensitive substring match on code or either date string; a null query matches.
            return query == null ||
                    code.contains(query) ||
                    orderDate.contains(query) ||
                    deliveryDate.contains(query);
        }

        public boolean isOrderDateInRange(Date startDate, Date endDate) {
            // The date strings are parsed and compared by PendingOrdersActivity.isDateInRange.
            return PendingOrdersActivity.isDateInRange(orderDate, startDate, endDate);
        }

        public boolean isDeliveryDateInRange(Date startDate, Date endDate) {
            return PendingOrdersActivity.isDateInRange(deliveryDate, startDate, endDate);
        }

        /**
         * get info from Parcel
         */
        protected NotSupplyItem(Parcel in) {
            // Must read fields in the same order writeToParcel writes them: code, quantity, order
            // date, delivery date.
            this.code = in.readString();
            this.quantity = in.readInt();
            this.orderDate = in.readString();
            this.deliveryDate = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.code);
            dest.writeInt(this.quantity);
            dest.writeString(this.orderDate);
            dest.writeString(this.deliveryDate);
        }

        /**
         * Standard Parcelable factory used by Android to rebuild items and arrays from a Parcel.
         */
        public static final Creator<NotSupplyItem> CREATOR = new Creator<NotSupplyItem>() {
            @Override
            public NotSupplyItem createFromParcel(Parcel source) {
                return new NotSupplyItem(source);
            }

            @Override
            public NotSupplyItem[] newArray(int size) {
                return new NotSupplyItem[size];
            }
        };
    }

    public class NotSupplyCustomerAdapter extends SectionCardAdapter {

        public NotSupplyCustomerAdapter(List<ExpandableGroup> items) {
            super(items);
        }

        /**
         * Collapses every group by allocating a fresh expanded-flags array sized to newItems, then
         * redraws everything; the groups themselves are the list given at construction.
         */
        public void updateItems(List<ExpandableGroup> newItems) {
            expandableList.expandedGroupIndexes = new boolean[newItems.size()];
            for (int i = 0; i < newItems.size(); ++i) {
                expandableList.expandedGroupIndexes[i] = false;
            }
            notifyDataSetChanged();
        }

        @Override
        public void bindHeaderItem(SectionCardAdapter.BaseCardGroupHolder holder, int groupPos, ExpandableGroup group) {
            bindCustomer((NotSupplyCustomerViewHolder) holder, groupPos, group);
        }

        @Override
        public void bindChildItem(SectionCardAdapter.BaseCardChildHolder holder, int groupPos, ExpandableGroup group, int childPos) {
            bindLine((NotSupplyItemViewHolder) holder, groupPos, group, childPos);
        }

        public void bindCustomer(NotSupplyCustomerViewHolder holder, int groupPosition, ExpandableGroup customerItem) {
            NotSupplyCustomer customer = (NotSupplyCustomer) customerItem;
            holder.bind(customer);
        }

        public void bindLine(NotSupplyItemViewHolder holder, int groupPosition, ExpandableGroup customerItem, int lineIndex) {
            NotSupplyCustomer customer = (NotSupplyCustomer) customerItem;
            // lineIndex indexes the customer group's own item list.
            NotSupplyItem notSupplyLine = (NotSupplyItem) customer.getItems().get(lineIndex);

            holder.bind(customer, notSupplyLine);
        }

        @Override
        public NotSupplyItemViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
            return new NotSupplyItemViewHolder(CardTextImageBinding.inflate(getLayoutInflater(), parent, false));
        }

        @Override
        public NotSupplyCustomerViewHolder onCreateGroupViewHolder(ViewGroup parent, int groupViewType) {
            // Group headers use CardItemBinding8 and lines use CardTextImageBinding; the bind
            // methods cast holders to match.
            return new NotSupplyCustomerViewHolder(CardItemBinding8.inflate(getLayoutInflater(), parent, false));
        }
    }

    public class NotSupplyCustomerViewHolder extends SectionCardAdapter.BaseCardGroupHolder {
        private final CardItemBinding8 binding;

        public NotSupplyCustomerViewHolder(CardItemBinding8 binding) {
            super(NotSupplyOrderActivity.this, binding.getRoot());
            this.binding = binding;
        }

        @Override
        public ImageView getImage() {
            return binding.icon;
        }

        @Override
        public CardView getCard() {
            return binding.card;
        }

        public void bind(NotSupplyCustomer customer) {
            // The title shows the id with its left-to-right mark; the subtitle shows the name.
            binding.titleText.setText(customer.getDisplayId());
            binding.subtitleText.setText(customer.getCustomerName());

        }
    }

    public class NotSupplyItemViewHolder extends SectionCardAdapter.BaseCardChildHolder {
        private final CardTextImageBinding binding;

        public NotSupplyItemViewHolder(CardTextImageBinding binding) {
            super(NotSupplyOrderActivity.this, binding.getRoot());
            this.binding = binding;
        }

        @Override
        public CardView getCardView() {
            return binding.cardView;
        }

        public void bind(NotSupplyCustomer customer, NotSupplyItem item) {
            TextView productId = binding.valueText;
            TextView qty = binding.titleText;
            TextView eventDate = binding.subtitleText;
            TextView dateText = binding.footerText;

            productId.setText(getString(R.string.product_id_format, item.code));
            qty.setText(getString(R.string.str_customer_availability_item_text, String.valueOf(item.quantity)));
            eventDate.setText(getString(R.string.db_pdaNotSupplyOrder_Date_orderDate, item.orderDate));
            dateText.setText(getString(R.string.doc_info_str_format, item.deliveryDate));

            // The click handler captures this customer and line, so a rebound holder opens the
            // line it now shows.
            binding.cardView.setOnClickListener(v -> openLine(customer, item));
        }
    }
}
