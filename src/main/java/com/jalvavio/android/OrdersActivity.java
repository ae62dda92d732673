/*
 * Lists order headers from pda_DocumentsHeader.dat as expandable cards, one group per customer
 * with that customer's documents as children. It shows either the single customer passed in the
 * intent or every customer. filterOrders reads the rows once into the SelectionViewModel, then
 * rebuilds the groups in viewModel.selected for the current search text. setupRecycler then totals
 * each group and attaches a new OrdersAdapter to them. Because the rows live in the view model, a
 * recreated activity reuses them instead of reading the file again. Tapping a document opens
 * OrderDetailActivity for it, and the toolbar toggle expands or collapses every group at once.
 */
package com.jalvavio.android;

import app.helpers.AndroidViewUtil;
import app.helpers.NumberFormatter;
import app.helpers.XmlDataReader;

import app.ui.binding.CardItemBinding10;
import app.ui.binding.CardItemBinding11;
import app.ui.binding.RecyclerScreenBinding2;
import ui.activity.BaseActivity;

import app.adapters.SectionCardAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import app.viewmodel.SelectionViewModel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvavio.BL.Customer;
import com.jalvavio.Utilities.AppUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OrdersActivity extends BaseActivity {

    /**
     * Launches this screen with the extra keys that readIntent reads. An empty customer id makes
     * filterOrders take every row of the header file.
     */
    public static void start(Context context, String customerId, String customerName) {
        Intent intent = new Intent(context, OrdersActivity.class);

        intent.putExtra("CustomerId", customerId);
        intent.putExtra("CustomerName", customerName);
        context.startActivity(intent);
    }

    /**
     * Shared by both holders to format amounts, balances and group totals.
     */
    private static final NumberFormat numberFormat = NumberFormatter.getAmountFormat();

    private RecyclerScreenBinding2 binding;
    private RecyclerView recycler;

    private SelectionViewModel viewModel;
    private OrdersAdapter adapter;
    private String customerId;
    private String customerName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RecyclerScreenBinding2.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The view model is created before readIntent, which checks it for rows already loaded.
        // readIntent runs before setupToolbar so the customer name is known when the subtitle is
        // built.
        viewModel = new ViewModelProvider(this).get(SelectionViewModel.class);
        readIntent();
        setupToolbar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.select_all_menu, menu);

        setupSearch(menu.findItem(R.id.search_item));
        setupToggle(menu.findItem(R.id.toggle_item));

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();

        // The toggle handles its own clicks through its checked-change listener, so the menu event
        // is consumed here.
        if (item.getItemId() == R.id.toggle_item)
            return true;

        return super.onOptionsItemSelected(item);
    }

    private void setupSearch(MenuItem menuItem) {
        AndroidViewUtil.bindSearchView((SearchView) menuItem.getActionView(), new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting does nothing more, since each text change already refilters.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Refiltering from typing never closes the screen, even when nothing matches.
                filterOrders(newText, false);
                return true;
            }
        }, viewModel, true, null);
    }

    private void setupToggle(MenuItem menuItem) {
        ToggleButton toggleButton = (ToggleButton) menuItem.getActionView();

        // The checked state is passed to setAllSelected, which expands groups when checked and
        // collapses them when unchecked.
        toggleButton.setOnCheckedChangeListener((buttonView, isChecked) ->
                setAllSelected(isChecked));

        // When a customer was passed and at least one group was built, the toggle is clicked once.
        // This flips its state and runs the listener set just above, so the listener must be
        // attached before this line.
        if (!TextUtils.isEmpty(customerId) && !viewModel.removed.isEmpty())
            toggleButton.performClick();
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);

            if (!TextUtils.isEmpty(customerName)) {
                actionBar.setSubtitle(Customer.formatNameWithAddress(customerId, customerName));
            }
        }
    }

    private void setupRecycler() {
        // Totals are recomputed from the children before the adapter is built, because the group
        // headers show them.
        computeGroupTotals(viewModel.selected);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        RecyclerView.ItemAnimator itemAnimator = recycler.getItemAnimator();

        // Change animations are turned off on the default animator, so rebinding a card plays no
        // change animation.
        if (itemAnimator instanceof androidx.recyclerview.widget.SimpleItemAnimator) {
            ((androidx.recyclerview.widget.SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        // A new adapter is made on each call, so each refilter replaces the previous one.
        adapter = new OrdersAdapter(viewModel.selected);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);
    }

    public class OrdersAdapter extends SectionCardAdapter {

        public OrdersAdapter(List items) {
            super(items);
        }

        /**
         * The holder casts below depend on onCreateGroupViewHolder and onCreateChildViewHolder
         * returning these types.
         */
        @Override
        public void bindHeaderItem(BaseCardGroupHolder holder, int groupPosition, ExpandableGroup group) {
            bindGroupHeader((GroupViewHolder) holder, groupPosition, group);
        }

        @Override
        public void bindChildItem(BaseCardChildHolder holder, int groupPosition, ExpandableGroup group, int childPosition) {
            bindItem((DocumentViewHolder) holder, groupPosition, group, childPosition);
        }

        @Override
        public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
            CardItemBinding11 binding = CardItemBinding11.inflate(getLayoutInflater(), parent, false);
            return new GroupViewHolder(binding);
        }

        @Override
        public DocumentViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
            CardItemBinding10 binding = CardItemBinding10.inflate(getLayoutInflater(), parent, false);
            return new DocumentViewHolder(binding);
        }

        public void bindGroupHeader(GroupViewHolder holder, int position, ExpandableGroup group) {
            holder.bind((CustomerGroup) group);
        }

        public void bindItem(DocumentViewHolder holder, int groupPosition, ExpandableGroup group, int position) {
            DocumentItem item = (DocumentItem) group.getItems().get(position);
            holder.bind((CustomerGroup) group, item);
        }
    }

    /**
     * The ExpandableGroup title is left empty; the customer id and name are kept in their own
     * fields. The total is filled in by computeGroupTotals.
     */
    public static class CustomerGroup extends ExpandableGroup {

        public String customerId;
        public String customerName;
        private double total;

        public CustomerGroup(String header, String description, List children) {
            super("", children);
            this.customerId = header;
            this.customerName = description;
        }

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
     * Also takes the recycler from the binding, which setupRecycler needs. With no rows in the
     * view model this is a first load: filterOrders reads the file and finishes the activity if
     * nothing is found. Otherwise the groups kept in the view model are shown again as they are.
     */
    public void readIntent() {
        recycler = binding.recyclerView;
        Intent intent = getIntent();

        customerId = intent.getExtras().getString("CustomerId");
        customerName = intent.getExtras().getString("CustomerName");

        if (viewModel.items == null) {
            filterOrders("", true);
        } else {
            setupRecycler();
        }
    }

    /**
     * Each total is reset before summing, so repeated calls do not add up; e.g. children with
     * amounts 100.0 and 25.5 give 125.5.
     */
    private static void computeGroupTotals(List groups) {
        for (Object obj : groups) {
            CustomerGroup group = (CustomerGroup) obj;
            group.total = 0;

            for (Object childObj : group.getItems()) {
                DocumentItem item = (DocumentItem) childObj;
                group.total += item.amount;
            }
        }
    }

    /**
     * Passes the extras that OrderDetailActivity reads: the customer id and name come from the
     * group, and the invoice id and date string come from the document.
     */
    private static void openOrderDetail(
            Context context, CustomerGroup group, DocumentItem item) {

        Class cls = OrderDetailActivity.class;
        Intent i = new Intent().setClass(context, cls);

        i.putExtra("CustomerId", group.getCustomerId());
        i.putExtra("CustomerName", group.getCustomerName());
        i.putExtra("InvoiceId", item.invoiceId);
        i.putExtra("Date", item.date);

        context.startActivity(i);
    }

    public class DocumentViewHolder
            extends SectionCardAdapter.BaseCardChildHolder {

        private final CardItemBinding10 binding;

        public DocumentViewHolder(CardItemBinding10 binding) {
            super(OrdersActivity.this, binding.getRoot());
            this.binding = binding;
        }

        @Override
        public CardView getCardView() {
            return binding.card;
        }

        /**
         * Every view is set on each bind, including the note's visibility, because holders are
         * reused for other documents.
         */
        public void bind(CustomerGroup group, DocumentItem item) {
            binding.captionText.setText(item.invoiceId);
            binding.labelText.setText(numberFormat.format(item.amount));
            binding.valueText.setText(getString(R.string.open_s, numberFormat.format(item.balance)));
            binding.detailText.setText(getString(R.string.reference_s, item.reference));
            binding.statusText.setText(item.date);

            if (TextUtils.isEmpty(item.note)) {
                binding.nameText.setVisibility(View.GONE);
            } else {
                binding.nameText.setText(item.note);
                binding.nameText.setVisibility(View.VISIBLE);
            }

            // The listener is replaced on each bind so that a tap opens the document bound now,
            // not an earlier one.
            binding.card.setOnClickListener(v ->
                    openOrderDetail(OrdersActivity.this, group, item));
        }
    }

    public class GroupViewHolder
            extends SectionCardAdapter.BaseCardGroupHolder {

        private final CardItemBinding11 binding;

        public GroupViewHolder(CardItemBinding11 binding) {
            super(OrdersActivity.this, binding.getRoot());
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

        public void bind(OrdersActivity.CustomerGroup group) {
            binding.titleView.setText(group.getCustomerId());
            binding.subtitleView.setText(group.getCustomerName());
            // The group total is shown in the view named dateView.
            binding.dateView.setText(numberFormat.format(group.getTotal()));
        }
    }

    /**
     * The public constructor stores its second argument as amount and its third as balance.
     * filterOrders fills them from columns 4 and 7.
     */
    public static class DocumentItem implements Parcelable {

        public String invoiceId;
        public double amount;
        public double balance;
        public String date;
        public String reference;
        public String note;

        public DocumentItem(
                String invoiceId,
                double date,
                double total,
                String dateString,
                String reference,
                String note) {
            this.invoiceId = invoiceId;
            amount = date;
            balance = total;
            this.date = dateString;
            this.reference = reference;
            this.note = note;
        }

        public static final Creator<DocumentItem> CREATOR =
                new Creator<DocumentItem>() {
                    @Override
                    public DocumentItem createFromParcel(Parcel source) {
                        return new DocumentItem(source);
                    }

                    @Override
                    public DocumentItem[] newArray(int size) {
                        return new DocumentItem[size];
                    }
                };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Fields are written in the same order the Parcel constructor reads them. Changing one
         * order without the other would mismatch the values.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(invoiceId);
            dest.writeDouble(amount);
            dest.writeDouble(balance);
            dest.writeString(date);
            dest.writeString(reference);
            dest.writeString(note);
        }

        protected DocumentItem(Parcel p) {
            invoiceId = p.readString();
            amount = p.readDouble();
            balance = p.readDouble();
            date = p.readString();
            reference = p.readString();
            note = p.readString();
        }
    }

    public void filterOrders(String filter, boolean showErrorAndFinish) {
        boolean isEmpty = true;

        try {
            // The file is read only once per view model. With no customer every row is taken.
            // Otherwise only rows whose column 0 equals the customer id are kept, with an offset
            // of -1 instead of one taken from an index.
            if (viewModel.items == null) {
                viewModel.items = TextUtils.isEmpty(customerId)
                        ? XmlDataReader.readRows("pda_DocumentsHeader.dat")
                        : XmlDataReader.findRowsMatching("pda_DocumentsHeader.dat",
                        new String[]{customerId},
                        new int[]{0}, -1);
            }

            // Both lists are rebuilt from scratch on every call; removed receives each group's
            // child list alongside the group itself.
            viewModel.selected.clear();
            viewModel.removed.clear();

            ArrayList<OrdersActivity.DocumentItem> documents = null;
            String previousCustomerId = "";
            int groupIndex = 0;

            Iterator iterator = viewModel.items.iterator();

            // Rows are grouped by customer (column 0); a new group starts whenever the customer changes.
            while (iterator.hasNext()) {
                String[] row = (String[]) iterator.next();

                // A row matches when the filter is empty or appears, ignoring case, in column 0, 2
                // or 1. As used below, these hold the customer id, the customer name and the
                // invoice id.
                if (filter.equals("") ||
                        row[0].toLowerCase().contains(filter.toLowerCase()) ||
                        row[2].toLowerCase().contains(filter.toLowerCase()) ||
                        row[1].toLowerCase().contains(filter.toLowerCase())) {

                    // A new group starts only when the customer id differs from the last matching
                    // row, so a customer gets one group only if its rows are adjacent; e.g.
                    // customers A, A, B, A give three groups. groupIndex == 0 makes the first
                    // matching row open a group even if its id equals the initial empty string.
                    if (groupIndex == 0 || !row[0].equals(previousCustomerId)) {
                        documents = new ArrayList<>();
                        viewModel.selected.add(new CustomerGroup(row[0], row[2], documents));
                        viewModel.removed.add(documents);
                        previousCustomerId = row[0];
                        groupIndex++;
                    }

                    // A row whose amount or balance does not parse is skipped without notice. The
                    // group it may have opened stays, possibly with no children.
                    try {
                        documents.add(
                                new OrdersActivity.DocumentItem(row[1],
                                        Double.parseDouble(row[4]),
                                        Double.parseDouble(row[7]),
                                        row[3],
                                        row[5],
                                        row[8]));
                    } catch (Exception ignored) {
                    }
                }
            }

            // isEmpty is cleared only after setupRecycler returns, so any exception above leaves
            // it true.
            boolean noOrders = viewModel.selected.size() <= 0;
            setupRecycler();
            isEmpty = noOrders;
        } catch (Exception ignored) {
        }

        // Only the first load passes true here. With no groups, or after a failure, the user is
        // told there are no orders and the screen closes.
        if (isEmpty && showErrorAndFinish) {
            AppUtils.showToastMessage(this,
                    getString(R.string.no_orders_for_this_customer),
                    Toast.LENGTH_SHORT);
            finish();
        }
    }

    /**
     * Relies on setupRecycler having already created the adapter.
     */
    public void setAllSelected(boolean isChecked) {
        for (ExpandableGroup group : (List<ExpandableGroup>) adapter.getGroups()) {
            // The XOR is true when a group's expanded state differs from the wanted one, e.g.
            // collapsed while isChecked is true, so only those groups are toggled.
            if (adapter.isGroupExpanded(group) ^ isChecked) {
                adapter.toggleGroup(group);
            }
        }
    }
}
