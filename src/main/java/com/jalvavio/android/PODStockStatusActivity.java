/*
 * Shows a stock report of products, with shipped, delivered, picked-up and on-truck quantities,
 * either for all stops or for one customer chosen in an autocomplete box. onCreate wires the views
 * through initiateReferences, which may read a customer id from the launch intent.
 * refreshDataAsync then loads customers, product comments and stock rows on a background task, and
 * doAfterRefreshData binds them on the UI thread. Choosing a customer sets m_CustomerIdFilter and
 * reloads, while the show-all listener clears it. m_IsShowAll is shared by the text watcher, the
 * show-all listener and the adapter's filter, and decides whether the dropdown lists every
 * customer or only matches.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.CustomerFilter;
import com.jalvavio.BL.PODProductStock;
import com.jalvavio.BL.PODStockManager;
import com.jalvavio.CustomControls.AsyncTaskWithProgressDialog;
import com.jalvavio.CustomControls.ClearableAutoCompleteTextView;
import com.jalvavio.Interfaces.IOnShowAllClickListener;
import com.jalvavio.Print.PODStockStatusPrintManager;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.adapters.AutoGuiChangeArrayAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PODStockStatusActivity extends CustomWindow {

    /**
     * Extra key written by CreateIntent and read back in initiateReferences.
     */
    public static final String sf_CustomerIdExtra = "CustomerId";
    /**
     * Null, the id from the intent, or the id of the last chosen customer; passed both to
     * GetStockStatus and to the print manager, and reset to null by the show-all listener.
     */
    private String m_CustomerIdFilter = null;
    private List<PODProductStock> m_Data = null;
    private List<CustomerFilter> m_Customers = null;
    /**
     * Full snapshot that the filter searches, because the adapter is built on m_Customers and
     * clears and refills that same list with each filter result.
     */
    private List<CustomerFilter> m_CustomersCopy;
    /**
     * Loaded once by getCustomers and cached, so later refreshes reuse it instead of querying
     * again.
     */
    private List<CustomerFilter> m_AllCustomers;
    private CustomerFilter m_LastSelectedCustomer;
    /**
     * Set only when the intent carried a customer id; consumed once in doAfterRefreshData.
     */
    private boolean m_IsFilterByCustomerRequest = false;
    private ClearableAutoCompleteTextView m_AutoCompleteTextView;
    /**
     * Set when the requested id is absent from the customer list; it only produces a toast when
     * the load also returned no stock rows.
     */
    private boolean m_IsRequestedCustomerNotFound = false;
    private ListView m_ListView;
    /**
     * When true the filter returns every customer whatever text is typed.
     */
    private boolean m_IsShowAll = true;
    /**
     * Product code to comment map, read by StockAdapter when it binds each row.
     */
    private Map<String, String> m_CommentsToProductsIds = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pod_stock_status_layout);


        // A failure here is swallowed so the screen still opens.
        try {
            super.updateListeners((LinearLayout) findViewById(R.id.mainLayout));
        } catch (Exception e) {
        }

        // Must run before the load, because it sets m_CustomerIdFilter and
        // m_IsFilterByCustomerRequest, which the background task reads.
        initiateReferences();
        // The first load also installs the autocomplete adapter.
        refreshDataAsync(true);
    }

    public void OnPrintButtonClick(View i_View) {
        printReport();
    }

    private void printReport() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.DoPrint)
                .setCancelable(false)
                .setPositiveButton(R.string.Yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                // Uses the filter current when the user confirms; null prints for
                                // all stops.
                                PODStockStatusPrintManager podStockStatusPrintManager = new PODStockStatusPrintManager(m_CustomerIdFilter, 1);
                                podStockStatusPrintManager.Print();
                            }
                        })
                .setNegativeButton(R.string.No, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void OnBackButtonClick(View i_View) {
        onBackPressed();
    }

    /**
     * Passing false, as a customer selection does, reloads the stock rows but keeps the existing
     * autocomplete adapter.
     */
    private void refreshDataAsync(final boolean i_SetAutoCompleteAdapter) {
        new AsyncTaskWithProgressDialog<Void, Void, Void>(this, false,
                getString(R.string.loading_)) {

            @Override
            protected Void doInBackground(Void... params) {
                // Fills the customer cache off the UI thread before findRequestedCustomerIfNeed
                // searches it.
                getCustomers();
                m_CommentsToProductsIds = Customer.loadProductComments(null);
                m_Data = PODStockManager.GetStockStatus(PODStockStatusActivity.this, m_CustomerIdFilter);
                findRequestedCustomerIfNeed();

                return null;
            }


            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // Runs on the UI thread, so all view binding happens here rather than in
                // doInBackground.
                doAfterRefreshData(i_SetAutoCompleteAdapter);
            }
        }.execute();
    }

    /**
     * Ids are compared case-insensitively, so a requested "c12" matches a customer "C12"; the
     * first match wins, and the not-found flag is set only when no entry matches.
     */
    private void findRequestedCustomerIfNeed() {
        if (m_IsFilterByCustomerRequest) {
            for (int i = 0; i < getCustomers().size(); i++) {
                if (getCustomers().get(i).getId().equalsIgnoreCase(m_CustomerIdFilter)) {
                    m_LastSelectedCustomer = getCustomers().get(i);
                    return;
                }
            }
            m_IsRequestedCustomerNotFound = true;
        }
    }

    private List<CustomerFilter> getCustomers() {
        if (m_AllCustomers == null) {
            m_AllCustomers = PODStockManager.GetCustomersWithStock(this);
            // Prepends an "all stops" entry with an empty id at index 0, so it is always the first
            // suggestion and selecting it sets the filter to "".
            m_AllCustomers.add(0, new CustomerFilter(getString(R.string.AllStops), ""));
        }

        return m_AllCustomers;
    }

    private void doAfterRefreshData(boolean i_SetAutoCompleteAdapter) {
        setListViewAdapter();
        if (i_SetAutoCompleteAdapter) {
            setAutoCompleteAdapter();
        }
        // The bottom title is updated only when rows exist; the not-found toast appears only when
        // there are no rows.
        if (m_Data.size() > 0) {
            setTitles();
        } else if (m_IsRequestedCustomerNotFound) {
            AppUtils.showToastMessage(this, getString(R.string.RequestedStopStockNotFound), 150);
        }

        boolean isSelectedCustomer = false;
        // The flag is cleared so later refreshes do not write the requested customer's name into
        // the box again.
        if (m_IsFilterByCustomerRequest) {
            m_IsFilterByCustomerRequest = false;
            if (m_LastSelectedCustomer != null) {
                isSelectedCustomer = true;
                m_AutoCompleteTextView.setText(m_LastSelectedCustomer.getName());
            }
        }

        // Initiate is called only on the first refresh that finds the box not yet initiated.
        if (!m_AutoCompleteTextView.IsInitiated()) {
            m_AutoCompleteTextView.Initiate(null);
        }
        // Setting the name above can open the suggestion dropdown, so it is closed here and
        // show-all is turned off.
        if (isSelectedCustomer) {
            m_IsShowAll = false;
            m_AutoCompleteTextView.dismissDropDown();
        }
    }


    protected void setAutoCompleteAdapter() {
        m_Customers = getCustomers();
        m_CustomersCopy = new ArrayList<>();
        if (m_Customers.size() > 0) {
            m_CustomersCopy.addAll(m_Customers);
        }


        // Suggestions appear after a single typed character.
        m_AutoCompleteTextView.setThreshold(1);
        m_AutoCompleteTextView.setAdapter(new CustomerAutoCompleteAdapter(this, m_Customers) {
            @Override
            public void OnItemClick(int position) {
                doOnSelectCustomer(position);
            }
        });
    }

    /**
     * i_Position indexes m_Customers, which the filter refills with the shown results, so it
     * matches the tapped row.
     */
    protected void doOnSelectCustomer(int i_Position) {
        m_AutoCompleteTextView.setText(m_Customers.get(i_Position).getName());
        m_AutoCompleteTextView.dismissDropDown();

        m_LastSelectedCustomer = m_Customers.get(i_Position);
        m_CustomerIdFilter = m_LastSelectedCustomer.getId();
        refreshDataAsync(false);
        AppUtils.hideKeyboard(this, m_AutoCompleteTextView);
    }

    private void setTitles() {
        // Falls back to the all-stops label when nothing is selected.
        String name = m_LastSelectedCustomer != null ? m_LastSelectedCustomer.getName() : getString(R.string.AllStops);
        m_WindowInitializer.getBottomLeftTitle().setText(name);
    }

    private void setListViewAdapter() {
        // A new adapter is built on each refresh over the freshly loaded m_Data.
        StockAdapter adapter = new StockAdapter(PODStockStatusActivity.this, m_Data);
        m_ListView.setAdapter(adapter);
    }

    private void initiateReferences() {
        m_WindowInitializer.getTopTitle().setText(getString(R.string.Stock) + " " + getString(R.string.Report));


        m_AutoCompleteTextView = (ClearableAutoCompleteTextView) findViewById(R.id.AutoCompleteTextView);
        m_AutoCompleteTextView.setHint(getString(R.string.EnterStop));
        m_AutoCompleteTextView.setOnShowAllClickListener(new IOnShowAllClickListener() {
            @Override
            public void OnShowAll() {
                m_IsShowAll = true;
                m_CustomerIdFilter = null;
                m_LastSelectedCustomer = null;
            }
        });
        m_AutoCompleteTextView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                if (arg0.toString().trim().length() > 0)
                    m_IsShowAll = false;
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }

        });


        m_ListView = (ListView) findViewById(R.id.ListView);

        try {
            // When the intent has no extras the call throws and the exception is swallowed,
            // leaving the filter null so all stops are shown.
            m_CustomerIdFilter = this.getIntent().getExtras().getString(sf_CustomerIdExtra);
            if (!AppUtils.matchesExpectedValue(m_CustomerIdFilter)) {
                m_IsFilterByCustomerRequest = true;
            }
        } catch (Exception e) {
        }

        // The print button is shown only when the IsPODPrintStockStatus setting is on.
        findViewById(R.id.PrintButton).setVisibility(
                AppHash.Instance().IsPODPrintStockStatus ? View.VISIBLE : View.GONE);
    }


    public static final Intent CreateIntent(Context context,
                                            String i_CustomerIdFilter) {
        Intent newIntent = new Intent(context, PODStockStatusActivity.class);

        // The extra is added under the same AppUtils.matchesExpectedValue check that
        // initiateReferences uses when reading it back.
        if (!AppUtils.matchesExpectedValue(i_CustomerIdFilter)) {
            newIntent.putExtra(sf_CustomerIdExtra, i_CustomerIdFilter);
        }

        return newIntent;

    }

    @Override
    protected boolean changeGUI() {
        return false;
    }

    /**
     * An inner class, so each row can read the activity's m_CommentsToProductsIds.
     */
    protected class StockAdapter extends ArrayAdapter<PODProductStock> {
        private final Activity context;
        List<PODProductStock> data;

        public StockAdapter(Activity context,
                            List<PODProductStock> i_PODProductStockList) {
            super(context, R.layout.pod_stock_status_item_layout,
                    i_PODProductStockList);
            this.context = context;
            this.data = i_PODProductStockList;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            PODProductStock podProductStock = data.get(position);

            View rowView = view;
            String productComment = null;
            // reuse views
            if (rowView == null) {
                ViewHolder holder = new ViewHolder();
                LayoutInflater inflater = context.getLayoutInflater();
                rowView = inflater.inflate(
                        R.layout.pod_stock_status_item_layout, null);
                // configure view holder
                holder.ProductId = (TextView) rowView
                        .findViewById(R.id.ProductId);

                holder.ProductName = (TextView) rowView
                        .findViewById(R.id.ProductName);

                holder.Shipped = (TextView) rowView
                        .findViewById(R.id.Shipped);

                holder.Delivered = (TextView) rowView
                        .findViewById(R.id.Delivered);

                holder.Pickuped = (TextView) rowView
                        .findViewById(R.id.Pickuped);

                holder.OnTruck = (TextView) rowView
                        .findViewById(R.id.OnTruck);

                holder.ProductComment = (TextView) rowView
                        .findViewById(R.id.ProductComment);

                rowView.setTag(holder);

            }

            // fill data
            ViewHolder holder = (ViewHolder) rowView.getTag();

            holder.ProductId.setText(podProductStock.getProductCode());
            holder.ProductName.setText(podProductStock.getProductName());
            // The comment is looked up by product code, and its visibility is set on every bind
            // because a recycled row may still show the previous product's comment.
            if (m_CommentsToProductsIds != null && m_CommentsToProductsIds.containsKey(podProductStock.getProductCode())) {
                productComment = m_CommentsToProductsIds.get(podProductStock.getProductCode());
            }
            holder.ProductComment.setVisibility(AppUtils.isEmpty3(productComment) ? View.GONE : View.VISIBLE);
            if (!AppUtils.isEmpty3(productComment)) {
                holder.ProductComment.setText(productComment);
            }

            // StockTypeDisplay 1 shows cases and any other value shows units;
            // IsAllowDeliveryDecimal picks decimal formatting over whole numbers. Shipped,
            // delivered and picked-up are shown as absolute values, but on-truck keeps its sign,
            // so a delivered quantity of -3 shows as 3 while an on-truck quantity of -3 shows as
            // -3.
            if (AppHash.Instance().StockTypeDisplay == 1) {
                if (AppHash.Instance().IsAllowDeliveryDecimal) {

                    holder.Shipped.setText(AppUtils.formatSmartNumber(Math.abs(podProductStock.getShipped().getQuantityInCasesDouble())));
                    holder.Delivered.setText(AppUtils.formatSmartNumber(Math.abs(podProductStock.getDelivered().getQuantityInCasesDouble())));
                    holder.Pickuped.setText(AppUtils.formatSmartNumber(Math.abs(podProductStock.getPickuped().getQuantityInCasesDouble())));
                    holder.OnTruck.setText(AppUtils.formatSmartNumber(podProductStock.getOnTruck().getQuantityInCasesDouble()));
                } else {
                    holder.Shipped.setText(Integer.toString(Math.abs(podProductStock.getShipped().getQuantityInCases())));
                    holder.Delivered.setText(Integer.toString(Math.abs(podProductStock.getDelivered().getQuantityInCases())));
                    holder.Pickuped.setText(Integer.toString(Math.abs(podProductStock.getPickuped().getQuantityInCases())));
                    holder.OnTruck.setText(Integer.toString(podProductStock.getOnTruck().getQuantityInCases()));
                }
            } else {
                if (AppHash.Instance().IsAllowDeliveryDecimal) {
                    holder.Shipped.setText(AppUtils.formatSmartNumber(Math.abs(podProductStock.getShipped().getQuantityInUnits())));
                    holder.Delivered.setText(AppUtils.formatSmartNumber(Math.abs(podProductStock.getDelivered().getQuantityInUnits())));
                    holder.Pickuped.setText(AppUtils.formatSmartNumber(Math.abs(podProductStock.getPickuped().getQuantityInUnits())));
                    holder.OnTruck.setText(AppUtils.formatSmartNumber(podProductStock.getOnTruck().getQuantityInUnits()));
                } else {
                    // The int cast truncates toward zero, so 2.7 units shows as 2.
                    holder.Shipped.setText(Integer.toString(Math.abs((int) podProductStock.getShipped().getQuantityInUnits())));
                    holder.Delivered.setText(Integer.toString(Math.abs((int) podProductStock.getDelivered().getQuantityInUnits())));
                    holder.Pickuped.setText(Integer.toString(Math.abs((int) podProductStock.getPickuped().getQuantityInUnits())));
                    holder.OnTruck.setText(Integer.toString((int) podProductStock.getOnTruck().getQuantityInUnits()));
                }
            }

            return rowView;
        }

    }

    public static class AutoCompleteViewHolder {
        protected TextView m_CustomerName;
    }

    public static class ViewHolder {
        public TextView ProductId;
        public TextView ProductName;
        public TextView Shipped;
        public TextView Delivered;
        public TextView Pickuped;
        public TextView OnTruck;
        public TextView ProductComment;
    }


    /**
     * Abstract so the activity supplies OnItemClick; rows read names from m_Customers, the same
     * list object the adapter was built on and refills.
     */
    public abstract class CustomerAutoCompleteAdapter extends AutoGuiChangeArrayAdapter<CustomerFilter> implements Filterable {

        private final Activity m_Activity;

        public CustomerAutoCompleteAdapter(Activity i_Activity, List<CustomerFilter> i_Customers) {
            super(i_Activity, R.layout.item_with_2_att, i_Customers);
            m_Activity = i_Activity;
            setDropDownViewResource(R.layout.item_with_2_att);
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            View rowView = view;
            // reuse views
            if (rowView == null) {
                AutoCompleteViewHolder viewHolder = new AutoCompleteViewHolder();
                LayoutInflater inflater = m_Activity.getLayoutInflater();
                rowView = inflater.inflate(R.layout.item_with_2_att, null);

                // configure view holder

                viewHolder.m_CustomerName = (TextView) rowView
                        .findViewById(R.id.Text2);


                rowView.setTag(viewHolder);

                // Applied only when a row is first inflated, not when it is reused.
                AutoGuiChangeArrayAdapter.ChangeGui(rowView);
            }

            // fill data
            AutoCompleteViewHolder holder = (AutoCompleteViewHolder) rowView
                    .getTag();


            holder.m_CustomerName.setText(m_Customers.get(position).getName());
            // The listener is set on every bind so a recycled row reports its current position.
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnItemClick(position);
                }
            });

            return rowView;
        }

        /**
         * A single result list, reused and cleared on each filtering pass.
         */
        private List<CustomerFilter> m_FilteredCustomers = new ArrayList<>();

        public abstract void OnItemClick(int position);

        private Filter m_Filter = new Filter() {

            // Synchronized so overlapping passes do not clear and fill the shared result list at
            // the same time.
            @Override
            protected synchronized FilterResults performFiltering(
                    CharSequence arg0) {

                FilterResults results = new FilterResults();

                m_FilteredCustomers.clear();

                if (m_IsShowAll) {
                    m_FilteredCustomers.addAll(m_CustomersCopy);
                } else {
                    // A case-insensitive substring match on name or id, so "ab" matches a name
                    // "Tabor" or an id "XAB1"; a null constraint becomes "", which matches every
                    // customer.
                    String text = arg0 == null ? "" : arg0.toString().trim().toLowerCase();
                    for (CustomerFilter customer : m_CustomersCopy) {
                        if (customer.getName().toLowerCase()
                                .contains(text)
                                || customer.getId().toLowerCase()
                                .contains(text)) {
                            m_FilteredCustomers.add(customer);
                        }
                    }
                }

                results.values = m_FilteredCustomers;
                results.count = m_FilteredCustomers.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected synchronized void publishResults(CharSequence arg0,
                                                       FilterResults arg1) {
                List<CustomerFilter> data = (List<CustomerFilter>) arg1.values;
                // An empty result leaves the adapter's previous entries in place.
                if (arg1 != null && arg1.count > 0) {

                    // Clearing and adding act on m_Customers itself, which is why the search runs
                    // over m_CustomersCopy.
                    CustomerAutoCompleteAdapter.this.clear();

                    for (CustomerFilter customer : data) {
                        CustomerAutoCompleteAdapter.this.add(customer);
                    }

                    CustomerAutoCompleteAdapter.this.notifyDataSetChanged();
                }
            }
        };

        @Override
        public Filter getFilter() {
            return m_Filter;
        }
    }


}
