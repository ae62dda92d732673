/*
 * Shows a delivery route's customers in a list that can be searched, filtered by whether today's
 * visit was performed, and reordered by dragging. onCreate loads every route customer into a
 * MultiListFilter, updates their performed status and builds the adapter over it; onResume
 * refreshes status and redraws the same adapter. showCustomerVisit fills the Cart singleton and
 * opens the visit screen unless edit mode is on or a different customer already has an open visit.
 * Edit mode hides search and filter, shows every customer and enables long-press dragging;
 * finishing it saves the order for this route, rebuilds the comparator and sends data to the
 * server. A refresh receiver is registered in onResume and unregistered in onPause.
 */
package com.jalvavio.android;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvavio.BL.ADocument;
import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.Cart;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.MultiListFilter;
import com.jalvavio.BL.PODDeliveryDocument;
import com.jalvavio.BL.PODRoute;
import com.jalvavio.BL.PODRouteCustomer;
import com.jalvavio.BL.PODUser;
import com.jalvavio.BL.SortRouteManager;
import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Interfaces.IDisplayMemberPublisher;
import com.jalvavio.Interfaces.RecoveryDialogListener;
import com.jalvavio.Receivers.PODRefreshReceiver;
import com.jalvavio.Utilities.CommunicationManager;
import com.jalvavio.Utilities.RecoveryUtils;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.adapters.PODCustomersListAdapter;
import com.jalvavio.android.adapters.SpinnerWithCheckboxAdapter;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class PODCustomerListActivity extends CustomWindow implements PODRefreshReceiver.IPODRefreshListener, RecoveryDialogListener {
    /**
     * Request code used at the end of showCustomerVisit when no customer has an open visit; the
     * next constant is used when one does.
     */
    public static final int sf_visitActivityRequestCode = 508;
    public static final int sf_visitActivityRequestCodeFromOpenVisitCust = 509;
    /**
     * ID of the customer with an open active visit, re-read from the database on each
     * initReferences call; when AppUtils.isEmpty3 reports it empty, any customer may start a
     * visit.
     */
    public String m_CustIdHasVisit;
    public PODUser m_User;
    public PODRoute m_Route;
    CustomerSortComparator customerSortComparator;
    PODCustomersListAdapter.SimpleItemTouchHelperCallback itemTouchHelperCallback;
    private View editLayout;
    private EditText m_SearchBox;
    private CloseableSpinner m_Spinner;
    private List<PerformedActivityFilter> m_PerformedActivityFilters;
    /**
     * Holds both the full and the filtered customer lists; the adapter receives this object, and
     * list positions index into the filtered list.
     */
    public MultiListFilter<PODRouteCustomer> m_Customers;
    public RecyclerView m_CustomerListView;
    private PODCustomersListAdapter m_CustomerListAdapter = null;
    private int m_LastPressedPosition = 0;
    /**
     * Cleared while the spinner handler empties the search box, so the text watcher does not run a
     * second filter with the spinner's current selection while the handler applies the chosen type
     * itself.
     */
    private boolean m_IsTextChangedListenerActive = true;
    private BroadcastReceiver m_PODRefreshReceiver;
    private boolean editMode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pod_customers_activity);
        // Any failure while attaching the base window's listeners is ignored so the screen still
        // opens.
        try {
            LinearLayout mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
            super.updateListeners(mainLayout);
        } catch (Exception e) {
        }

        m_PODRefreshReceiver = new PODRefreshReceiver();

        m_User = (PODUser) getIntent().getSerializableExtra("User");
        m_Route = (PODRoute) getIntent().getSerializableExtra("Route");

        List<PODRouteCustomer> customers = PODRouteCustomer.GetAllCustomers();
        m_Customers = new MultiListFilter<PODRouteCustomer>(customers);
        // Status is refreshed before initReferences so the first filter already sees today's
        // performed flags.
        PODRouteCustomer.UpdatePerformedStatus(this, m_Customers.getFullList());
        // getFilterTypeIndex finds the NotPerformed entry, so this passes NotPerformed as the
        // first filter; the spinner is set to the same entry below once listeners exist.
        initReferences(true, getPerformedActivityFilters().get(getFilterTypeIndex(PODRouteCustomer.ePerformedActivityTodayFilterType.NotPerformed)).Type);
        setListeners();


        m_Spinner.setSelection(getFilterTypeIndex(PODRouteCustomer.ePerformedActivityTodayFilterType.NotPerformed));
        // A recovery request carried in the intent opens the visit directly; otherwise
        // RecoveryUtils checks for recoverable work and may call back onRecoverySelected.
        if (!TryToRecovery()) {
            RecoveryUtils.CheckRecovery(this, this);
        }
    }

    /**
     * Returns true only when the intent carries a recovery document type and RecoveryUtils reports
     * a recovery file; any exception while reading extras or opening the visit yields false.
     */
    private boolean TryToRecovery() {
        try {
            ADocument.RecoveryDocumentType documentToRecovery = (ADocument.RecoveryDocumentType) getIntent().getSerializableExtra("RecoveryDocumentType");
            if (documentToRecovery != null && RecoveryUtils.hasRecoveryFile()) {
                showCustomerVisit(getIntent().getStringExtra("CustForRecovery"), getIntent().getStringExtra("DocumentForRecovery"), documentToRecovery);
                return true;
            }
        } catch (Exception ex) {
            // ignore
        }
        return false;
    }

    private void setListeners() {

        m_SearchBox.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Each keystroke refilters with the whole current text and the spinner's selected
                // type.
                if (m_IsTextChangedListenerActive)
                    filter(m_SearchBox.getText().toString(), getSelectedPerfoermedActivityFilterType());
            }

        });

        m_Spinner.setAdapter(new SpinnerWithCheckboxAdapter(this, getPerformedActivityFilters(), m_Spinner) {
            @Override
            public void OnItemClick(int position) {

                // Filtering runs once here with an empty search text and the clicked entry's type;
                // the flag keeps setText from triggering another filter.
                m_IsTextChangedListenerActive = false;
                m_SearchBox.setText("");
                filter("", getPerformedActivityFilters().get(position).Type);
                m_IsTextChangedListenerActive = true;

            }
        });
    }

    /**
     * Linear search over the filter list; returns 0, the NoFilter entry, when the type is absent.
     * For NotPerformed the result is 2, since the list is built as NoFilter, Performed,
     * NotPerformed.
     */
    private int getFilterTypeIndex(PODRouteCustomer.ePerformedActivityTodayFilterType type) {

        int index = 0;
        for (int i = 0; i < getPerformedActivityFilters().size(); i++) {
            if (getPerformedActivityFilters().get(i).Type == type) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    protected void onResume() {
        super.onResume();
        tryRegisterPODRefreshReceiver();

        // Performed flags may have changed in the visit screen, so they are recomputed and the
        // list refiltered with the spinner's current type before redrawing.
        PODRouteCustomer.UpdatePerformedStatus(this, m_Customers.getFullList());
        initReferences(false, getSelectedPerfoermedActivityFilterType());

        // A pending refresh request is handled as if a broadcast had arrived.
        if (PODRefreshReceiver.IsRefreshRequest(this))
           OnRefreshPush();

    }

    @Override
    public void onRecoverySelected(String customerId, String documentId, ADocument.RecoveryDocumentType recoveryDocumentType) {

        showCustomerVisit(customerId, documentId, recoveryDocumentType);
    }

    /**
     * Built lazily once; spinner positions index directly into this list, so its order must match
     * the spinner adapter, which is created from the same list.
     */
    private List<PerformedActivityFilter> getPerformedActivityFilters() {
        if (m_PerformedActivityFilters == null) {

            m_PerformedActivityFilters = new ArrayList<PODCustomerListActivity.PerformedActivityFilter>();
            m_PerformedActivityFilters.add(new PerformedActivityFilter(PODRouteCustomer.ePerformedActivityTodayFilterType.NoFilter, getString(R.string.All)));
            m_PerformedActivityFilters.add(new PerformedActivityFilter(PODRouteCustomer.ePerformedActivityTodayFilterType.Performed, getString(R.string.CompleteVisits)));
            m_PerformedActivityFilters.add(new PerformedActivityFilter(PODRouteCustomer.ePerformedActivityTodayFilterType.NotPerformed, getString(R.string.IncompleteVisits)));

        }

        return m_PerformedActivityFilters;
    }

    /**
     * Looks up the views, rebuilds the comparator from any saved order, refilters with the trimmed
     * search text, re-reads the open-visit customer and sets the title. Only a call with
     * forFirstTime true creates the adapter, so a call with false must come after one with true or
     * the adapter is still null.
     */
    protected void initReferences(boolean forFirstTime, PODRouteCustomer.ePerformedActivityTodayFilterType filterType) {
        editLayout = findViewById(R.id.editLayout);
        m_Spinner = (CloseableSpinner) findViewById(R.id.Filter);
        m_SearchBox = (EditText) findViewById(R.id.customer_searchbox);
        customerSortComparator = createComparator();
        // On the first call the adapter does not exist yet; filter skips the redraw in that case.
        filter(m_SearchBox.getText().toString().trim(), filterType);

        m_CustIdHasVisit = DBHelper.GetCustomerIDHasOpenActiveVisit(this, "AskiDB.db", "");

        // The title has the form "     [route ID]  -  manifest  -  ship date", with the date in
        // the system date format.
        AppUtils.setTitleTexts(this, "     [" + m_Route.getIDOut() + "]  -  " + m_Route.getManifest() + "  -  " + DateTimeUtils.Converter.ConvertDateToStringWithSystemFormat(m_Route.getShipDate()), "", "");
        m_CustomerListView = (RecyclerView) this.findViewById(R.id.customerList);

        if (forFirstTime) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            m_CustomerListView.setLayoutManager(mLayoutManager);
            m_CustomerListAdapter = new PODCustomersListAdapter(this, m_Customers);
            m_CustomerListView.setAdapter(m_CustomerListAdapter);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(m_CustomerListView.getContext(),
                    mLayoutManager.getOrientation());
            m_CustomerListView.addItemDecoration(dividerItemDecoration);


            // The drag helper is attached once; startEditMode and endEditMode switch long-press
            // dragging on and off through this callback.
            itemTouchHelperCallback = new PODCustomersListAdapter.SimpleItemTouchHelperCallback(m_CustomerListAdapter);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
            itemTouchHelper.attachToRecyclerView(m_CustomerListView);
        } else {
            m_CustomerListAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Passes the search text and the filter type's ordinal as a string to MultiListFilter, then
     * sorts the filtered list by the saved route order when one exists, else by stop order.
     */
    private void filter(String SearchCondition, PODRouteCustomer.ePerformedActivityTodayFilterType filterType) {

        m_Customers.Filter(new String[]{SearchCondition, Integer.toString(filterType.ordinal())});
        if (customerSortComparator == null)
            m_Customers.Sort(PODRouteCustomer.StopOrderComparator);
        else
            m_Customers.Sort(customerSortComparator);

        if (m_CustomerListAdapter != null) {
            m_CustomerListAdapter.notifyDataSetChanged();
        }

    }

    public void OpenHtml(String caption, String htmlCode) {
        Intent intent = new Intent(this, HtmlActivity.class);
        intent.putExtra("Caption", caption);
        intent.putExtra("HTML", htmlCode);

        startActivity(intent);
    }

    public void OpenCRM(PODRouteCustomer customer) {
        Intent intent = new Intent(this, CustomerMessagesActivity.class);
        intent.putExtra("CustomerId", customer.getIDOut());
        intent.putExtra("CustomerName", customer.getName());
        startActivity(intent);
    }

    /**
     * Any exception from starting the call, such as a missing call permission or no handler, shows
     * a toast instead.
     */
    public void StartCall(PODRouteCustomer customer) {
        try {
            Intent callintent = new Intent(Intent.ACTION_CALL);

            callintent.setData(Uri.parse("tel:" + customer.getPhone()));
            startActivity(callintent);

        } catch (Exception e) {
            AppUtils.showToast(this, R.string.cannot_make_call);
        }

    }

    public void StartEmail(PODRouteCustomer customer) {
        try {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            // EXTRA_EMAIL takes an array of addresses, so the single address is wrapped.
            send.putExtra(Intent.EXTRA_EMAIL, new String[]{customer.getEmail()});
            startActivity(Intent.createChooser(send, "Send mail..."));

        } catch (Exception e) {
            AppUtils.showToast(this, R.string.cannot_make_email);
        }
    }

    public void OpenMap(PODRouteCustomer customer) {

        try {
            // The address is URL-encoded as UTF-8, so spaces become plus signs; an encoding
            // failure is only logged and no map opens.
            Uri uri = Uri.parse("http://maps.google.com/maps?" + "geo:0,0&q="
                    + URLEncoder.encode(customer.getMapAddress(), "UTF-8"));
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(i);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks the customer up by ID, for recovery paths that have no list position.
     */
    private void showCustomerVisit(String customerId, String DocumentId, Serializable recoveryDocumentType) {
        PODRouteCustomer customer = PODRouteCustomer.GetCustomer(customerId);
        showCustomerVisit(customer, DocumentId, recoveryDocumentType);
    }

    /**
     * Position refers to the filtered list, not the full one.
     */
    private void showCustomerVisit(int position, String DocumentId, Serializable recoveryDocumentType) {
        m_LastPressedPosition = position;
        PODRouteCustomer customer = m_Customers.getFilteredList().get(position);
        showCustomerVisit(customer, DocumentId, recoveryDocumentType);
    }

    /**
     * Does nothing while edit mode is on, so taps during reordering do not open visits.
     */
    public void showCustomerVisit(PODRouteCustomer customer, String DocumentId, Serializable recoveryDocumentType) {

        if (isEditMode())
            return;

        Customer converted = PODRouteCustomer.ConvertToSFACustomer(customer);
        // Allowed when this customer owns the open visit or no customer has one; otherwise a toast
        // explains that another customer's visit is open.
        if (converted.getId().equalsIgnoreCase(m_CustIdHasVisit) || AppUtils.isEmpty3(m_CustIdHasVisit)) {
            Cart.Instance().setCustomerId(converted.getId());
            Cart.Instance().setCustomer(converted);
            // Reuses the GUID of this customer's open activity, if the database has one.
            Cart.Instance().setVisitGUID(DBHelper.getGuIdForOpenActivity(this, "AskiDB.db", Cart.Instance().getCustomerId()));

            Cart.Instance().setCustomerName(converted.getName());


            Intent nextScreen = new Intent().setClass(getBaseContext(), VisitActivity.class);

            // SINGLE_TOP with CLEAR_TOP reuses an existing visit screen and removes activities
            // above it instead of stacking a new one.
            nextScreen.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            nextScreen.putExtra("CustomerId", converted.getId());
            nextScreen.putExtra("CustomerName", converted.getName());
            nextScreen.putExtra("CustomerAddress", converted.getAddress());
            nextScreen.putExtra("CustomerPhone", converted.getPhone());

            // Recovery extras are added only when a document ID is given, so normal visits carry
            // none.
            if (DocumentId != null) {
                nextScreen.putExtra("DocumentForRecovery", DocumentId);
                nextScreen.putExtra("RecoveryDocumentType", recoveryDocumentType);
            }


            nextScreen.putExtra("CustomerMessageExtra", converted.getMessage());
            nextScreen.putExtra("MessageId", converted.getMessageId() + "");
            nextScreen.putExtra("IS_MID_ROUTE_CUSTOMER", PODRouteCustomer.isMidRouteCustomer(m_Customers.getFullList()));
            // Chooses the request code from whether a visit was already open when this visit
            // started.
            startActivityForResult(nextScreen, AppUtils.isEmpty3(m_CustIdHasVisit) ? sf_visitActivityRequestCode : sf_visitActivityRequestCodeFromOpenVisitCust);
        } else {
            AppUtils.showToastMessage(this, this.getString(R.string.another_customer_has_an_open_visit_), 50);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.pod_customer_list_menu, menu);

        MenuItem item = menu.findItem(R.id.MenuCustomer_OpenManifestPDFFile);

        // The manifest PDF item is shown only when PODDeliveryDocument allows it.
        item.setVisible(PODDeliveryDocument.IsShouldShowManifestPDFLinkInMenus());

        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.MenuCustomer_OpenManifestPDFFile:
                if (!PODDeliveryDocument.OpenManifestPDF(this)) {
                    AppUtils.showToastMessage(this, getString(R.string.NoManifestPDFFound), 0);
                }
                break;
            case R.id.MenuRouteMap:
                openRouteMap();
                break;
            case R.id.MenuPodCustomerEdit:
                // Repeated taps while already editing are ignored.
                if (!isEditMode())
                    startEditMode();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void openRouteMap() {
        startActivity(new Intent(this, PODMapViewActivity.class));
    }

    /**
     * The spinner position maps into the filter list built by getPerformedActivityFilters.
     */
    private PODRouteCustomer.ePerformedActivityTodayFilterType getSelectedPerfoermedActivityFilterType() {
        return getPerformedActivityFilters().get(m_Spinner.getSelectedItemPosition()).Type;
    }

    public boolean isEditMode() {
        return editMode;
    }

    private void setEditMode(boolean editMode) {

        this.editMode = editMode;
    }

    private class PerformedActivityFilter implements IDisplayMemberPublisher {
        public PODRouteCustomer.ePerformedActivityTodayFilterType Type;
        public String Text;

        public PerformedActivityFilter(PODRouteCustomer.ePerformedActivityTodayFilterType type, String text) {
            Type = type;
            Text = text;
        }

        @Override
        public String GetDisplayMember() {
            return Text;
        }


    }

    /**
     * Orders customers by their saved position in this route, looked up by customer ID.
     */
    private static class CustomerSortComparator implements Comparator<PODRouteCustomer> {

        HashMap<String, Integer> sortMap;

        public CustomerSortComparator(HashMap<String, Integer> sortMap) {
            this.sortMap = sortMap;
        }

        @Override
        public int compare(PODRouteCustomer o1, PODRouteCustomer o2) {
            // A customer whose ID is not a key in sortMap is placed after those with a saved
            // position.
            Integer p1 = sortMap.get(o1.getIDOut());
            Integer p2 = sortMap.get(o2.getIDOut());
            if (p1 == null) p1 = Integer.MAX_VALUE;
            if (p2 == null) p2 = Integer.MAX_VALUE;
            // Integer.compareTo avoids the overflow a subtraction could hit with MAX_VALUE: a
            // customer at position 3 against one without a saved position gives 3 versus
            // MAX_VALUE, so the saved one sorts first.
            return p1.compareTo(p2);
        }
    }

    /**
     * Switching to NoFilter and clearing the search shows every customer, so a drag reorders the
     * whole route rather than a filtered subset.
     */
    void startEditMode() {
        setEditMode(true);
        editLayout.setVisibility(View.VISIBLE);
        m_Spinner.setVisibility(View.GONE);
        m_SearchBox.setVisibility(View.GONE);
        setDefaultFilter();
        itemTouchHelperCallback.setLongPressDragEnabled(true);

    }

    /**
     * The order is saved before setDefaultFilter refilters, so the dragged order is stored and
     * then re-sorted with the new comparator; on cancel, refiltering re-sorts with the unchanged
     * comparator.
     */
    void endEditMode(boolean done) {
        setEditMode(false);
        editLayout.setVisibility(View.GONE);
        m_Spinner.setVisibility(View.VISIBLE);
        m_SearchBox.setVisibility(View.VISIBLE);
        itemTouchHelperCallback.setLongPressDragEnabled(false);
        if (done) {
            saveSortOrder();
            uploadData();
        }
        setDefaultFilter();
    }

    /**
     * Take a View argument so they match the signature of layout click handlers.
     */
    public void editModeDone(View view) {
        endEditMode(true);
    }

    public void editModeCancel(View view) {
        endEditMode(false);
    }

    void setDefaultFilter() {
        m_Spinner.setSelection(getFilterTypeIndex(PODRouteCustomer.ePerformedActivityTodayFilterType.NoFilter));
        filter("", PODRouteCustomer.ePerformedActivityTodayFilterType.NoFilter);
        m_SearchBox.setText("");
    }

    /**
     * Stores the filtered list's current order for this route, then rebuilds the comparator so
     * later filters sort by it.
     */
    void saveSortOrder() {
        List<PODRouteCustomer> list = m_Customers.getFilteredList();
        SortRouteManager.save(this, list, SortRouteManager.eRouteType.POD_ROUTE, this.m_Route.getIDOut(), true);
        customerSortComparator = createComparator();

    }

    /**
     * Returns null when the route has no saved order, which makes filter fall back to stop order.
     */
    public CustomerSortComparator createComparator() {
        String routeId = m_Route.getIDOut();
        HashMap<String, Integer> customerSortOrder = SortRouteManager.getCustomersOrder(this, SortRouteManager.eRouteType.POD_ROUTE, routeId);
        if (customerSortOrder.size() > 0) {
            return new CustomerSortComparator(customerSortOrder);
        }
        return null;
    }

    private void uploadData() {
        CommunicationManager.SendDataToServer(this, null);
    }

    /**
     * Records the activity locally before sending, so the transmission can include it.
     */
    public void saveReportAsLastCustomerActivityAndTransmit() {
        new AskiActivity(AskiActivity.eActivityType.ReportAsLastCustomerActivity, "").Save(this);
        CommunicationManager.SendDataToServer(this, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with registration in onResume, so broadcasts arrive only while the screen is in
        // the foreground.
        tryUnregisterPODRefreshReceiver();
    }

    private void tryRegisterPODRefreshReceiver() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.jalvavio.custom.intent.action.PODRefreshIntent");
            registerReceiver(m_PODRefreshReceiver, filter);
        } catch (Exception ex) {
        }
    }

    private void tryUnregisterPODRefreshReceiver() {
        try {
            // Exceptions are ignored, including the IllegalArgumentException Android throws for a
            // receiver that is not registered.
            unregisterReceiver(m_PODRefreshReceiver);
        } catch (Exception ex) {
        }
    }


    @Override
    public void OnRefreshPush() {
        // Broadcasts and pending requests both end here and refresh the route through
        // PODRefreshReceiver.
        PODRefreshReceiver.RefreshPODRoute(this);
    }

    /**
     * After a sync, rebuilds the comparator from any new saved order and refilters with the
     * current text and selection; exceptions are ignored.
     */
    public void RefreshUIForSync() {
        try {
            customerSortComparator = createComparator();
            filter(m_SearchBox.getText().toString(), getSelectedPerfoermedActivityFilterType());
        } catch (Exception e) {

        }
    }

    @Override
    protected boolean changeGUI() {
        return false;
    }
}
