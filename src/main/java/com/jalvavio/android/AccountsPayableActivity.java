/*
 * Lists a customer's checks and lets the user tick them to see their total and average date. Open
 * checks come from CustomerCheck.xml and returned ones from pda_ReturnedChecks.dat, chosen by the
 * checksKind extra. The rows are string maps kept in ChecksViewModel, so they survive recreation
 * of the activity: allChecks holds every loaded check, filteredChecks the rows matching the search
 * text, and total the sum of the ticked amounts. Searching, select all and clear all rebuild
 * filteredChecks or its tick marks, then reset the adapter and the totals; ticking a single row
 * adjusts total by that row's amount.
 */
package com.jalvavio.android;

import app.helpers.AndroidViewUtil;
import app.helpers.NumberFormatter;
import app.helpers.XmlDataReader;
import app.helpers.XmlReader;
import app.ui.binding.AppBarRecyclerBinding;
import app.ui.binding.CheckableCardItemBinding;
import app.viewmodel.ChecksViewModel;
import ui.activity.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvavio.BL.Customer;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountsPayableActivity extends BaseActivity {

    private ChecksViewModel viewModel;

    private CheckListAdapter checkAdapter;
    private boolean openChecksKind;
    private Bundle intentExtras;
    private AppBarRecyclerBinding binding;
    private RecyclerView recyclerView;

    private void setAllChecked(boolean checked) {
        // The total is rebuilt from zero rather than adjusted, so after select all it is the sum
        // of every filtered amount: amounts 10.50 and 4.50 give 15.0. After clear all it is 0.
        viewModel.total = 0;
        for (HashMap check : viewModel.filteredChecks) {
            check.put(CHECKBOX_COLUMN_NAME, checked ? "1" : "0");
            if (checked) {
                viewModel.total += Double.parseDouble((String) check.get("Amount"));
            }
        }

        // A new adapter is set instead of a notify call, so every visible checkbox is rebound to
        // the new tick values.
        setupRecyclerView();
        updateTotals();
    }

    private class CheckListAdapter extends RecyclerView.Adapter<CheckListAdapter.CheckViewHolder> {
        /**
         * Holds the view model's filteredChecks list itself, so changes made to that list show on
         * the next rebind.
         */
        private final ArrayList items;

        public CheckListAdapter(ArrayList items) {
            this.items = items;
        }

        private class CheckViewHolder extends RecyclerView.ViewHolder {
            private final TextView checkIdView;
            private final TextView amountView;
            private final TextView dateView;
            private final ViewGroup rejectLayout;
            private final TextView rejectReasonView;
            private final TextView rejectDateView;
            private final CheckBox checkBox;

            public CheckViewHolder(CheckableCardItemBinding binding) {
                super(binding.getRoot());
                checkIdView = binding.titleView;
                amountView = binding.valueView;
                dateView = binding.subtitleView;
                rejectLayout = binding.footerLayout;
                rejectReasonView = binding.footerView;
                rejectDateView = binding.statusView;
                checkBox = binding.checkBox;

                var holder = this;
                // A tap on the card toggles the checkbox, which runs the same checked listener as
                // a tap on the box.
                binding.cardView.setOnClickListener((view) -> holder.checkBox.performClick());
            }
        }


        @Override
        public void onBindViewHolder(CheckViewHolder holder, int position) {
            bindItem(holder, position);
        }

        public void bindItem(CheckViewHolder holder, int position) {
            var rowData = (HashMap) items.get(position);

            // Open checks have no reject data, so the footer is hidden; returned checks show their
            // reject date and reason, or a dash when either is missing.
            if (openChecksKind) {
                holder.rejectLayout.setVisibility(View.GONE);
            } else {
                holder.rejectLayout.setVisibility(View.VISIBLE);
                String rejectDate = (String) rowData.get("RejectDate");
                String rejectReason = (String) rowData.get("RejectReason");
                holder.rejectDateView
                    .setText(getString(R.string.rejectDateNo,
                        rejectDate == null ? "-" : rejectDate.substring(0, 10)));
                holder.rejectReasonView
                    .setText(getString(R.string.reason,
                        rejectReason == null ? "-" : rejectReason));
            }
            // Only the first ten characters of the date string are shown, so a string shorter than
            // ten characters throws here.
            String date = ((String) rowData.get("Date")).substring(0, 10);

            holder.checkIdView.setText((CharSequence) rowData.get("CheckID"));
            holder.amountView.setText(NumberFormatter.formatAmount(Double.parseDouble((String) rowData.get("Amount"))));
            holder.dateView.setText(date);
            // Detach the listener of a recycled row before restoring the checked state
            holder.checkBox.setOnCheckedChangeListener(null);
            // The tick state comes from the row map, where 0 means unticked and any other integer
            // means ticked.
            holder.checkBox.setChecked((0 != Integer.parseInt((String) rowData.get(CHECKBOX_COLUMN_NAME))));
            // Changes the running total by this row's amount and stores the new state in the row,
            // so the tick survives recycling and filtering.
            holder.checkBox.setOnCheckedChangeListener((button, isChecked) -> {
                if (button.isChecked()) {
                    viewModel.total += Double.parseDouble((String) rowData.get("Amount"));
                    rowData.put(CHECKBOX_COLUMN_NAME, "1");
                } else if (!button.isChecked()) {
                    viewModel.total -= Double.parseDouble((String) rowData.get("Amount"));
                    rowData.put(CHECKBOX_COLUMN_NAME, "0");
                }

                updateTotals();
            });
        }

        @Override
        public CheckViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CheckViewHolder(
                CheckableCardItemBinding
                    .inflate(getLayoutInflater(), parent, false));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * The customer id, name and kind travel as extras; readIntentArgs reads the id and the kind
     * back.
     */
    private static Intent buildIntent(Context context, Customer customer, String checksKind) {
        Intent intent = new Intent().setClass(context, AccountsPayableActivity.class);
        intent.putExtra("CustomerId", customer.getId());
        intent.putExtra("CustomerName", customer.getName());
        intent.putExtra("checksKind", checksKind);

        return intent;
    }

    public static Intent createIntent(Context context, Customer customer) {
        // This public entry always asks for returned checks; open checks need the kind "open".
        return buildIntent(context, customer, "returned");
    }

    private static final String CHECKBOX_COLUMN_NAME = "checkbox";

    /**
     * A check matches when the search text appears in its date as stored, or in its check id
     * ignoring case; empty text keeps every check.
     */
    private void filterChecks(String nameFilter) {
        viewModel.total = 0;
        updateTotals();

        viewModel.filteredChecks.clear();

        for (HashMap check : viewModel.allChecks) {
            if (nameFilter.length() == 0 ||
                    ((String) check.get("Date")).contains(nameFilter) ||
                    ((String) check.get("CheckID")).toLowerCase().contains(nameFilter.toLowerCase())) {
                viewModel.filteredChecks.add(check);
            }
        }

        // With no matches and an existing adapter, only that adapter is refreshed. Otherwise
        // setAllChecked(false) clears every tick, resets the total and installs a new adapter;
        // that branch is also taken for an empty result when no adapter exists yet.
        if (viewModel.filteredChecks.isEmpty() && checkAdapter != null) {
            checkAdapter.notifyDataSetChanged();
        } else {
            setAllChecked(false);
        }
    }

    private void loadChecks() {
        viewModel.allChecks.clear();
        HashMap filterConditionsMap = new HashMap();
        // Only checks of the customer passed in the intent are read.
        filterConditionsMap.put("CustIDOut", intentExtras.getString("CustomerId"));
        String[] outputColumns = new String[]{
                "CustIDOut",
                "CheckID",
                "Amount",
                "Date"
        };

        if (openChecksKind) {
            // If reading fails, the list stays empty as cleared above and the screen shows no
            // checks.
            try {
                viewModel.allChecks = XmlReader.filterXmlRecords("CustomerCheck.xml", outputColumns, filterConditionsMap);
            } catch (Exception ignored) {
            }
        } else {
            Map map = new HashMap();
            // Key "0" selects column 0, which holds the customer id in this file.
            map.put("0", intentExtras.getString("CustomerId"));
            List<String[]> rows = XmlDataReader.findRowsByKey("pda_ReturnedChecks.dat", map, 0);
            // Each row is read as six columns in the order customer id, check id, amount, date,
            // reject reason and reject date.
            for (String[] r : rows) {
                int index = 0;
                HashMap row = new HashMap();
                row.put("CustomerIDOut", r[index++]);
                row.put("CheckID", r[index++]);
                row.put("Amount", r[index++]);
                row.put("Date", r[index++]);
                row.put("RejectReason", r[index++]);
                row.put("RejectDate", r[index]);
                viewModel.allChecks.add(row);
            }
        }
        // Every loaded check starts unticked, so the tick column exists before any binding or
        // total reads it.
        for (int i = 0; i < viewModel.allChecks.size(); i++) {
            HashMap check = viewModel.allChecks.get(i);
            check.put(CHECKBOX_COLUMN_NAME, "0");
            viewModel.allChecks.set(i, check);
        }

    }

    private String getSelectedDate() {
        // A dash stands both for an empty list and for ticked rows with no parsable date.
        if (viewModel.filteredChecks.isEmpty())
            return "-";

        List<Date> selectedChecksDates = new ArrayList<>();
        for (Map checkData : viewModel.filteredChecks) {
            String checkboxState = (String) checkData.get(CHECKBOX_COLUMN_NAME);
            if (checkboxState != null && checkboxState.equals("1")) {
                Date date = AppUtils.parseDefaultDate((String) checkData.get("Date"));
                if (date != null)
                    selectedChecksDates.add(date);
            }
        }
        // Only the parsed dates of ticked rows are averaged; a null result shows a dash.
        Date averageDate = DateUtils.averageDate(selectedChecksDates);
        if (averageDate != null) {
            return DateUtils.DateFormatter.formatShort(averageDate);
        } else {
            return "-";
        }
    }

    private void readIntentArgs() {
        Intent intent = getIntent();
        intentExtras = intent.getExtras();
        // Any kind other than "open", a missing one included, shows returned checks.
        openChecksKind = intentExtras.getString("checksKind", "").equals("open");

        setupToolbar();
        recyclerView = binding.recyclerView;

        // A view model kept from an earlier instance already holds the checks, so the files are
        // read only when its list is empty.
        if (viewModel.allChecks.isEmpty())
            loadChecks();
    }


    private void setupSearch(MenuItem searchMenuItem) {
        AndroidViewUtil.
                bindSearchView((SearchView) searchMenuItem.getActionView(),
                        new SearchView.OnQueryTextListener() {
                            @Override
                            public boolean onQueryTextChange(String newText) {
                                filterChecks(newText);
                                return true;
                            }

                            @Override
                            public boolean onQueryTextSubmit(String query) {
                                return false;
                            }
                        },
                        viewModel,
                        true,
                        null);
    }

    private void setupToolbar() {
        Toolbar toolbar = binding.toolbar;
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);

            // The subtitle looks the customer up in the DataHolder by the id from the intent.
            toolbar.setTitle(openChecksKind ? R.string.openChecks : R.string.backChecks);
            toolbar.setSubtitle(ASKIApp.getDataHolder()
                    .getCustomer(intentExtras.getString("CustomerId"))
                    .getDisplayLabel());
        }
    }

    private void setupRecyclerView() {
        checkAdapter = new CheckListAdapter(viewModel.filteredChecks);
        recyclerView.setAdapter(checkAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void updateTotals() {
        binding.titleText.setText(getString(R.string.bills_payable, NumberFormatter.formatAmount(viewModel.total)));
        // Both lines are recomputed on every call, from the current total and the ticked rows'
        // dates.
        binding.subtitleText.setText((getString(R.string.average_date, getSelectedDate())));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = AppBarRecyclerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The view model is obtained before readIntentArgs, which reads and fills its lists.
        viewModel = new ViewModelProvider(this).get(ChecksViewModel.class);

        readIntentArgs();

        // On a first start, filtering with empty text fills the list and zeroes the total; a
        // recreated activity keeps its list and total and only redraws the totals.
        if (viewModel.filteredChecks.isEmpty())
            filterChecks("");
        else
            updateTotals();

        // The adapter is built again here because the activity's views are new on every creation.
        setupRecyclerView();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.check_search_menu, menu);

        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        setupSearch(searchMenuItem);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.action_clear) {
            setAllChecked(false);
        } else if (item.getItemId() == R.id.action_select_all) {
            setAllChecked(true);
        }
        // Clear and select all both recompute the total from zero through setAllChecked.
        return super.onOptionsItemSelected(item);
    }
}
