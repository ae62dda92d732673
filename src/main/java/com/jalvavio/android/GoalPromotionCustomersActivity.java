/*
 * Shows the customers taking part in one goal promotion and lets the user narrow them with a
 * search box. The ids, promotion name and promotion type come in as intent extras. Rows from
 * pda_GoalCustomer.dat are loaded once into allCustomers, and visibleCustomers holds the subset
 * that CustomerAdapter draws. Each text change rebuilds visibleCustomers and asks the adapter to
 * redraw. The row whose id matches the passed-in customer id gets its own layout, and the
 * achieved, target and progress figures appear only for promotion type "4".
 */
package com.jalvavio.android;

import app.helpers.XmlDataReader;
import app.ui.BaseActivity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.CustomControls.TextProgressBar;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GoalPromotionCustomersActivity extends BaseActivity {

    private AutoCompleteTextView customerSearchView;
    private ListView customersListView;
    /**
     * Filled once by loadCustomers and only read afterwards; the filter always starts again from
     * this list.
     */
    private List<CustomerItem> allCustomers;
    /**
     * Backing list for CustomerAdapter; it is cleared, refilled or replaced by filterCustomers.
     */
    private List<CustomerItem> visibleCustomers;
    private CustomerAdapter customerAdapter;
    /**
     * The row whose id equals this value is bound to the second set of widgets in getView.
     */
    private String customerId;
    private String promotionId;
    private String promotionName;
    /**
     * Kept as a string code: "2" and "3" hide header views, and "4" turns on the money and
     * progress figures.
     */
    private String promotionType;

    @Override
    public void onCreate(Bundle inilitaized) {
        super.onCreate(inilitaized);
        setContentView(R.layout.goal_promotion_customers);
        initViews();
        setupSearchListener();
        hideExtraViews();
    }

    private void initViews() {
        // The intent must carry extras; promotionType must be present because hideExtraViews and
        // getView call equals on it.
        customerId = getIntent().getExtras().getString("currentCustID");
        promotionId = getIntent().getExtras().getString("currentPromotionID");
        promotionName = getIntent().getExtras().getString("currentPromotionName");
        promotionType = getIntent().getExtras().getString("currentPromotionType");
        AppUtils.setTitleTexts(this, getResources().getString(R.string.GoalProgram),
                promotionName + " - " + getResources().getString(R.string.BtnCustomerLabel), "");
        customerSearchView = (AutoCompleteTextView) findViewById(R.id.CustomerSearch);
        customersListView = (ListView) findViewById(R.id.lstCustomers);
        // Loading has to come before the adapter is attached, since getCount reads
        // visibleCustomers.
        loadCustomers();
        customerAdapter = new CustomerAdapter();
        customersListView.setAdapter(customerAdapter);
    }

    private void loadCustomers() {
        // Reads the rows of pda_GoalCustomer.dat matched against promotionId, with 0 passed as the
        // column index. Each row's columns map by position to code, customer id, name, progress,
        // target and achieved.
        List<String[]> rows = XmlDataReader.findRowsMatching(
                "pda_GoalCustomer.dat", new String[]{promotionId}, new int[]{0}, 0);
        allCustomers = new ArrayList<>();
        for (String[] row : rows) {
            CustomerItem item = new CustomerItem();
            // Rows with missing columns keep the default "0" values
            try {
                // For example, a four-column row sets code, id, name and progress; reading index 4
                // throws, the empty catch ends the block, and target and achieved stay "0".
                item.code = row[0] == null ? "0" : row[0];
                item.customerId = row[1] == null ? "0" : row[1];
                item.customerName = row[2] == null ? "0" : row[2];
                item.progress = row[3] == null ? "0" : row[3];
                item.target = row[4] == null ? "0" : row[4];
                item.achieved = row[5] == null ? "0" : row[5];
            } catch (Exception e) {}
            allCustomers.add(item);
        }
        // A separate copy, so the clear() in filterCustomers never empties allCustomers.
        visibleCustomers = new ArrayList<>(allCustomers);
    }

    private void hideExtraViews() {
        if (promotionType.equals("2") || promotionType.equals("3")) {
            findViewById(R.id.tableRow2).setVisibility(View.GONE);
            findViewById(R.id.textView34).setVisibility(View.GONE);
            findViewById(R.id.textView41).setVisibility(View.GONE);
        }
    }

    private void setupSearchListener() {
        customerSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, deletions included, so clearing the box restores the full
                // list.
                filterCustomers(s.toString());
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    private void filterCustomers(String query) {
        visibleCustomers.clear();
        if (query.length() == 0) {
            visibleCustomers = new ArrayList<>(allCustomers);
        } else {
            for (CustomerItem item : allCustomers) {
                String id = item.getCustomerId().toLowerCase(Locale.ENGLISH);
                String name = item.getCustomerName().toLowerCase(Locale.ENGLISH);
                String search = query.toLowerCase(Locale.ENGLISH);
                // Case-insensitive substring match on id or name, using English-locale
                // lowercasing; the query "Ab" becomes "ab" and matches the id "XAB7" or the name
                // "Cabin Supply".
                if (id.contains(search) || name.contains(search)) {
                    visibleCustomers.add(item);
                }
            }
        }
        // The adapter reads the visibleCustomers field on every call, so the new list from the
        // empty-query branch is picked up as well.
        notifyAdapterChanged();
    }

    private void notifyAdapterChanged() {
        customerAdapter.notifyDataSetChanged();
    }

    private class CustomerAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return visibleCustomers.size();
        }

        @Override
        public Object getItem(int index) {
            return visibleCustomers.get(index);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int index, View view, ViewGroup parent) {
            // Binds from a copy of the entry, so the list item itself is never touched here.
            CustomerItem customer = new CustomerItem(visibleCustomers.get(index));
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.goal_promotion_customers_item, null);
            }
            LinearLayout normalLayout = (LinearLayout) view.findViewById(R.id.layNormal);
            LinearLayout highlightLayout = (LinearLayout) view.findViewById(R.id.layHighlight);
            TextView normalCustomerId = (TextView) view.findViewById(R.id.tvCustIDValue1);
            TextView normalCustomerName = (TextView) view.findViewById(R.id.tvCustNameValue1);
            TextView normalAchieved = (TextView) view.findViewById(R.id.tvAchievedValue1);
            TextView normalTarget = (TextView) view.findViewById(R.id.tvTargetValue1);
            TextProgressBar normalProgress = (TextProgressBar) view.findViewById(R.id.pbRuleElement1);
            // A row matching customerId writes into the widgets numbered 2, shows layNormal and
            // hides layHighlight. Every other row writes into the widgets numbered 1 and shows
            // layHighlight. Both branches set both visibilities, so a recycled view is always
            // reset.
            if (customer.getCustomerId().equals(customerId)) {
                normalCustomerId = (TextView) view.findViewById(R.id.tvCustIDValue2);
                normalCustomerName = (TextView) view.findViewById(R.id.tvCustNameValue2);
                normalAchieved = (TextView) view.findViewById(R.id.tvAchievedValue2);
                normalTarget = (TextView) view.findViewById(R.id.tvTargetValue2);
                normalProgress = (TextProgressBar) view.findViewById(R.id.pbRuleElement2);
                normalLayout.setVisibility(View.VISIBLE);
                highlightLayout.setVisibility(View.GONE);
            } else {
                normalLayout.setVisibility(View.GONE);
                highlightLayout.setVisibility(View.VISIBLE);
            }
            // Progress is treated as a fraction: a value that parses to 0.756 becomes 75.6, passes
            // through roundTwoDecimals, and the cast to int gives a bar value of 75 and the text
            // "75%".
            if (promotionType.equals("4")) {
                normalAchieved.setText(AppUtils.formatMoney(AppUtils.parseLocaleDouble(customer.getAchieved())));
                normalTarget.setText(AppUtils.formatMoney(AppUtils.parseLocaleDouble(customer.getTarget())));
                double progressPercent = AppUtils.roundTwoDecimals(AppUtils.parseLocaleDouble(customer.getProgress()) * 100.0);
                normalProgress.setProgress((int) progressPercent);
                normalProgress.setText(((int) progressPercent) + "%");
                normalProgress.updateText();
                normalProgress.setTextColor(Color.WHITE);
                // The check uses the double before truncation, so 99.99 keeps the flashing
                // drawable, while a progress of 1.0 gives 100.0 and the ahead-of-target drawable.
                if (progressPercent >= 100.0) {
                    normalProgress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bar_ahead_target));
                } else {
                    normalProgress.setProgressDrawable(getResources().getDrawable(R.drawable.flashing_progress_bar_drawable));
                }
            } else {
                // promotionType is fixed for the life of the activity, so views recycled here
                // never need these widgets shown again.
                normalAchieved.setVisibility(View.GONE);
                normalTarget.setVisibility(View.GONE);
                normalProgress.setVisibility(View.GONE);
            }
            normalCustomerId.setText(customer.getCustomerId());
            normalCustomerName.setText(customer.getCustomerName());
            return view;
        }
    }

    /**
     * One customer row, with every field defaulting to "0" so that missing columns show "0" rather
     * than null.
     */
    private static class CustomerItem {
        private String code;
        private String customerId;
        private String customerName;
        private String progress;
        private String target;
        private String achieved;

        public CustomerItem() {
            code = "0";
            customerId = "0";
            customerName = "0";
            progress = "0";
            target = "0";
            achieved = "0";
        }

        /**
         * Copies field by field; the copy and the original share the same String values.
         */
        public CustomerItem(CustomerItem other) {
            this.code = other.code;
            this.customerId = other.customerId;
            this.customerName = other.customerName;
            this.progress = other.progress;
            this.target = other.target;
            this.achieved = other.achieved;
        }

        public String getCustomerId() { return customerId; }
        public String getCustomerName() { return customerName; }
        public String getProgress() { return progress; }
        public String getAchieved() { return achieved; }
        public String getTarget() { return target; }
    }
}
