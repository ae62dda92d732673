/*
 * Lists discount requests for approval, filtered by a date range, an optional customer and a
 * status. onCreate wires the views, sets the period to today and the status to the first spinner
 * entry, then loads customers in the background. Only after they arrive is the customer search set
 * up and the first request load started. Later loads run from the search button and on return from
 * the request-lines screen. Changing the period, status or customer only updates fields that the
 * next load reads. Two inner adapters serve the customer drop-down and the request rows from the
 * activity's own lists.
 */
package com.jalvavio.android;

import app.adapters.SpinnerRadioAdapter;
import app.callbacks.DisplayMemberProvider;
import app.callbacks.SimpleAction;
import app.dialogs.DateRangeDialog;
import app.dialogs.ProgressTask;
import app.ui.BaseActivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.DateRange;
import com.jalvavio.BL.DiscountRequest;
import com.jalvavio.BL.DiscountRequest.RequestStatus;
import com.jalvavio.BL.DiscountRequestService;
import com.jalvavio.BL.StringPair2;
import com.jalvavio.CustomControls.ClearableAutoCompleteTextView;
import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;

public class ONPDiscountRequestsApproveActivity extends BaseActivity {

    /**
     * Customer picked from the drop-down; null means loads are not restricted to a customer,
     * because getSelectedCustomerCode then returns null.
     */
    private StringPair2 selectedCustomer;

    /**
     * While true the filter lists every customer whatever text is typed; the show-all control sets
     * it, and typing non-blank text clears it.
     */
    private boolean showAllCustomers;

    /**
     * Unchanged copy of the loaded customers that the filter searches. It is needed because the
     * adapter's clear() and add() rewrite customerItems itself.
     */
    private List<StringPair2> allCustomerItems;

    /**
     * The list handed to the customer adapter, so it holds exactly what the drop-down shows and
     * onCustomerSelected can index it by row position.
     */
    private List<StringPair2> customerItems;
    private ClearableAutoCompleteTextView customerSearchField;

    /**
     * Date range sent with each request load; starts as today to today.
     */
    private DateRange period;
    private Button periodButton;

    /**
     * Result of the last request load; it is also the backing list of DiscountRequestAdapter and
     * is indexed by the row click handler.
     */
    private List<DiscountRequest> requests;
    private ListView requestList;

    private CloseableSpinner statusSpinner;

    /**
     * Current entry of statusItems; an entry whose status is null selects every status.
     */
    private DiscountStatusItem selectedStatus;
	private List<DiscountStatusItem> statusItems;

    /**
     * Pairs a spinner label with the status it filters on; the "all" entry carries a null status.
     */
    public static class DiscountStatusItem implements DisplayMemberProvider {
        private DiscountRequest.RequestStatus status;
        private String displayName;

        public DiscountStatusItem(String displayName, RequestStatus status) {
            this.displayName = displayName;
            this.status = status;
        }

        @Override
        public String GetDisplayMember() {
            return displayName;
        }

        public DiscountRequest.RequestStatus getStatus() {
            return status;
        }
    }

    /**
     * Returns the pair's second value, which the drop-down shows in its ID column, or null when no
     * customer is chosen.
     */
    private String getSelectedCustomerCode() {
        return selectedCustomer != null ? selectedCustomer.getSecond() : null;
    }

    private DateRange getPeriod() {
        return period;
    }

    /**
     * Builds the status set sent to the service. The "all" entry yields every RequestStatus value,
     * while the Treated entry yields the one-element set {Treated}.
     */
    private EnumSet getSelectedStatuses() {
        // A null status stands for "all statuses"
        if (selectedStatus.getStatus() == null ){
            return EnumSet.allOf(RequestStatus.class);
        } else {
            EnumSet statuses = EnumSet.noneOf(RequestStatus.class);
            statuses.add(selectedStatus.getStatus());
            return statuses;
        }
    }

    private void bindViews() {
        statusSpinner = findViewById(R.id.statusSpinner);
        periodButton = findViewById(R.id.periodButton);
        customerSearchField = findViewById(R.id.actvCustomersFilter);
        requestList = findViewById(R.id.requestList);
        requestList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView adapterView, View view, int position, long l) {
                // The position maps straight into requests because the adapter's list is that same
                // list; request code 100 is what onActivityResult matches to reload.
                DiscountRequest request = requests.get(position);
                Intent intent = ONPDiscountRequestsApproveLinesActivity.createIntent(ONPDiscountRequestsApproveActivity.this, request);
                startActivityForResult(intent, 100);
            }
        });

        customerSearchField.setOnShowAllClickListener(new SimpleAction() {

            @Override
            public void run() {
                // Show-all also drops any picked customer, so the next load is not limited to one
                // customer.
                showAllCustomers = true;
                selectedCustomer = null;
            }
        });
        customerSearchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Non-blank text ends show-all mode so the filter matches the text. Blank text,
                // including only spaces, clears the picked customer.
                if (s.toString().trim().length() > 0)
                    showAllCustomers = false;
                else {
                    selectedCustomer = null;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initPeriod() {
        period = new DateRange(new Date(), new Date());
    }

    private void loadCustomers() {
        new ProgressTask<Void, Void, List<StringPair2>>(this, false, getString(R.string.Wait2)) {

            @Override
            protected List<StringPair2> doInBackground(Void... params) {
                return DiscountRequestService.loadCustomers();
            }

            @Override
            protected void onPostExecute(List<StringPair2> pairs) {
                super.onPostExecute(pairs);
                // customerItems must be set before setupCustomerSearch copies it, and the first
                // request load is started only once customers are in place.
                customerItems = pairs;
                onCustomersLoaded();
                loadRequests();
            }
        }.execute();
    }

    private void loadRequests() {
        new ProgressTask<Void, Void, List<DiscountRequest>>(this, false, getString(R.string.Wait2)) {

            @Override
            protected List<DiscountRequest> doInBackground(Void... params) {
                // The getters read the fields when the load runs, so it uses whatever period,
                // customer and status are set at that moment.
                return DiscountRequestService.loadRequests(ONPDiscountRequestsApproveActivity.this, getPeriod(), getSelectedCustomerCode(), getSelectedStatuses());
            }

            @Override
            protected void onPostExecute(List<DiscountRequest> discountRequests) {
                super.onPostExecute(discountRequests);
                requests = discountRequests;
                // A new adapter is built over the new list each time, so the ListView shows the
                // replaced requests.
                showRequests();
            }
        }.execute();
    }

    private void onCustomersLoaded() {
        setupCustomerSearch();
    }

    private void showRequests() {
        requestList.setAdapter(new DiscountRequestAdapter(this));
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);

        setContentView(R.layout.discount_requests_approve_layout);

        bindViews();

        initPeriod();

        screenHelper.getTitleView().setText(R.string.discountRequestTitle);
        // Must follow initPeriod, otherwise period is still null and the button is left blank.
        updatePeriodButton();

        setupStatusSpinner();

        // Requests are not loaded here; loadCustomers starts that load when it completes.
        loadCustomers();
    }

    private void setupStatusSpinner() {
        statusItems = new ArrayList<DiscountStatusItem>();
        // Order matters: index 0 must be the "all" entry because it is the initial selection, and
        // spinner positions index this list.
        statusItems.add(new DiscountStatusItem(getString(R.string.statusAll), null ));
        statusItems.add(new DiscountStatusItem(getString(R.string.statusNotTreated), RequestStatus.NotTreated ));
        statusItems.add(new DiscountStatusItem(getString(R.string.statusTreated), RequestStatus.Treated ));
        statusItems.add(new DiscountStatusItem(getString(R.string.statusDenied), RequestStatus.Rejected ));
        statusItems.add(new DiscountStatusItem(getString(R.string.statusWaitingForManager), RequestStatus.WaitingForManager ));

        selectedStatus = statusItems.get(0);

        SpinnerRadioAdapter adapter = new SpinnerRadioAdapter(this, statusItems, statusSpinner) {
            @Override
            public void onItemSelected(int position) {
                // Only records the choice; the list is reloaded when the search button is pressed.
                selectedStatus = statusItems.get(position);
            }
        };

        statusSpinner.setAdapter(adapter);
    }

    private void updatePeriodButton() {
        String period = "";
        // If toString throws, including the NullPointerException when period is null, the button
        // text stays empty.
        try {
            period = this.period.toString();
        } catch (Exception e) {
        }
        periodButton.setText(period);
    }

    protected void onCustomerSelected(int position) {
        // The position indexes customerItems, the adapter's own list, so it names the tapped row
        // even after filtering. The field shows the name, while the whole pair is kept for its
        // code.
        customerSearchField.setText(customerItems.get(position).getFirst());
        customerSearchField.dismissDropDown();
        AppUtils.hideKeyboard(this, customerSearchField);
        selectedCustomer = customerItems.get(position);
    }

    public void OnBackButtonClick(View view) {
        onBackPressed();
    }

    public void OnPeriodSelectionButtonClick(View v) {
        // The dialog always opens at today to today rather than the current period. Cancelling
        // leaves period as it was.
        DateRangeDialog dlg = new DateRangeDialog(this, new DateRange(new Date(), new Date())){
            @Override
            public void onCancelled() {
            }

            @Override
            public void onApply(DateRange dateRange) {
                // Only updates the period and button; nothing reloads until the search button is
                // pressed.
                period = dateRange;
                updatePeriodButton();
            }
        };
        dlg.setMessage(getString(R.string.select_dates_for_customer_report));
        dlg.show();
    }

    public void OnSearchButtonClick(View view) {
        loadRequests();
    }

    protected void setupCustomerSearch() {
        // The copy is taken before the adapter gets customerItems, since the filter later rewrites
        // that list in place.
        allCustomerItems = new ArrayList<StringPair2>();
        if (customerItems.size() > 0)
            allCustomerItems.addAll(customerItems);

        customerSearchField.setThreshold(1);
        customerSearchField.setAdapter(new CustomerSearchAdapter(this, this, customerItems));
        customerSearchField.setOnClearListener(new ClearableAutoCompleteTextView.OnClearListener() {
            @Override
            public void onClear() {
                // Clearing the field drops the customer restriction for the next load.
                selectedCustomer = null;
            }
        });
    }

    /**
     * Abstract, so the owner decides what a row tap and a finished bind do. As an inner class, its
     * filter reads the activity's showAllCustomers, allCustomerItems and search field directly.
     */
    public abstract class SearchableCustomerAdapter extends ArrayAdapter<StringPair2> implements Filterable {

        private final Activity activity;
        /**
         * Reused buffer that performFiltering refills on every run and hands out as the result
         * values.
         */
        private List<StringPair2> filteredItems = new ArrayList<StringPair2>();

        public SearchableCustomerAdapter(Activity activity, List<StringPair2> items) {
            super(activity, R.layout.list_row_search_customer_item_layout, items);

            this.activity = activity;
            setDropDownViewResource(R.layout.list_row_search_customer_item_layout);
        }

        @Override
        public Filter getFilter() {
            return filter;
        }

        private Filter filter = new Filter() {
            @Override
            protected synchronized FilterResults performFiltering(CharSequence text) {
                FilterResults results = new FilterResults();

                // Matching uses the field's current text, not the text argument: trimmed and
                // case-insensitive, as a substring of either the name or the code. Typing " ab "
                // matches a customer named "Label" or one with code "AB12".
                filteredItems.clear();

                if (showAllCustomers) {
                    filteredItems.addAll(allCustomerItems);
                } else {
                    for (StringPair2 item : allCustomerItems) {
                        if (item.getFirst().toLowerCase().contains(customerSearchField.getText().toString().trim().toLowerCase())
                                || item.getSecond().toLowerCase().contains(customerSearchField.getText().toString().trim().toLowerCase()))
                            filteredItems.add(item);
                    }
                }

                results.values = filteredItems;
                results.count = filteredItems.size();

                return results;
            }

            @Override
            protected synchronized void publishResults(CharSequence constraint, FilterResults results) {
                List<StringPair2> filteredList = (List<StringPair2>) results.values;
                // When nothing matches, the adapter keeps its previous rows instead of emptying
                // the drop-down.
                if (results.count > 0) {

                    // clear() and add() act on the list the adapter was built with, customerItems,
                    // which is why matches come from allCustomerItems.
                    clear();

                    for (StringPair2 item : filteredList)
                        add(item);

                    notifyDataSetChanged();
                }
            }
        };

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // Only a new row is inflated and gets a holder with its two text views; a recycled row
            // reuses the holder in its tag.
            if (v == null) {
                LayoutInflater vi = activity.getLayoutInflater();
                v = vi.inflate(R.layout.list_row_search_customer_item_layout, null);
                StockPlanningByCustomerActivity.ItemViewHolder holder = new StockPlanningByCustomerActivity.ItemViewHolder();

                holder.idView = v.findViewById(R.id.tvID);
                holder.nameView = v.findViewById(R.id.tvName);

                v.setTag(holder);
            }
            StockPlanningByCustomerActivity.ItemViewHolder holder = (StockPlanningByCustomerActivity.ItemViewHolder) v.getTag();

            final StringPair2 item = getItem(position);
            holder.nameView.setText(item.getFirst());
            holder.idView.setText(item.getSecond());

            // The listener is replaced on every bind, so a recycled row reports its current
            // position.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemSelected(position);
                }
            });

            // Called on every bind; CustomerSearchAdapter's version does nothing.
            onItemsBound();

            return v;
        }

        public abstract void onItemSelected(int position);

        public abstract void onItemsBound();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 100 matches the code used by the row click handler. The list reloads whatever the result
        // code, so changes made on the lines screen show up.
        if (requestCode == 100 ) {
            loadRequests();
        }
    }

    public class DiscountRequestAdapter extends ArrayAdapter<DiscountRequest> {

        public DiscountRequestAdapter(Activity activity) {
            // Built over the requests field itself, so the position-based reads in getView match
            // what the adapter counts.
            super(activity, R.layout.discount_request_row_layout, requests);
        }

        @Override
        public synchronized View getView(int position, View convertView, ViewGroup parent) {

            final DiscountRequest request = requests.get(position);

            View rowView = convertView;
            RequestViewHolder holder = null;
            if (rowView == null) {
                holder = new RequestViewHolder();

                LayoutInflater vi = getLayoutInflater();
                rowView = vi.inflate(R.layout.discount_request_row_layout, null);

                holder.titleView = rowView.findViewById(R.id.titleText);
                holder.subtitleView = rowView.findViewById(R.id.subtitleText);
                holder.dateView = rowView.findViewById(R.id.dateText);
                holder.statusView = rowView.findViewById(R.id.statusText);
                holder.amountView = rowView.findViewById(R.id.amountText);

                rowView.setTag(holder);
            } else {
                holder = (RequestViewHolder) rowView.getTag();
            }

            holder.titleView.setText(request.getTitle());
            holder.subtitleView.setText(request.getSubtitle());
            // dateView receives the description, and amountView receives the request date in short
            // format.
            holder.dateView.setText(request.getDescription());
            holder.statusView.setText(request.getStatus().getTextResId());
            holder.amountView.setText(DateUtils.DateFormatter.formatShort(request.getDate()));

            // Style is set on every bind, both ways, so a recycled row that was bold for a
            // NotTreated request turns normal for other statuses.
            applyBoldStyle(request.getStatus() == RequestStatus.NotTreated, holder.titleView, holder.subtitleView, holder.dateView, holder.statusView, holder.amountView);
            return rowView;
        }

        private void applyBoldStyle(boolean bold, TextView... views) {
            for(TextView tv : views) {
                tv.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
            }
        }
    }

    /**
     * Caches the five text views of one request row; it is stored as that row's tag.
     */
    private static class RequestViewHolder{
        public TextView titleView;
        public TextView subtitleView;
        public TextView amountView;
        public TextView dateView;
        public TextView statusView;
    }
}
