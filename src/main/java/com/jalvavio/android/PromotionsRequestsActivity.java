/*
 * Lists promotion requests, either for the customer passed in the intent or across customers, with
 * a filter spinner and a customer search box. A PromotionRequestRepository is kept in
 * currentDocument and in the session. Each reload builds a fresh RequestsAdapter from its load
 * call, using the chosen filter and customer. Tapping a request or creating one opens
 * PromotionRequestProductsActivity with request code 10. When that screen returns, the repository
 * is recreated, the list is reloaded and the tapped request is scrolled to and highlighted.
 */
package com.jalvavio.android;

import app.adapters.SpinnerRadioAdapter;
import app.callbacks.SimpleAction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.PromotionRequest;
import com.jalvavio.BL.PromotionRequestRepository;
import com.jalvavio.BL.SalesAgent;
import com.jalvavio.BL.StringPair2;
import com.jalvavio.CustomControls.ClearableAutoCompleteTextView;
import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class PromotionsRequestsActivity extends EditActivityBase {

    private ListView requestsList;
    private CloseableSpinner agentSpinner;
    private ClearableAutoCompleteTextView searchBox;
    /**
     * The list backing the search adapter; ArrayAdapter keeps the given list, so the clear and add
     * calls in publishResults rewrite it in place.
     */
    private List customers;
    /**
     * A separate copy of the full customer set that filtering always reads from, so that narrowing
     * customers never loses entries.
     */
    private List allCustomers;
    /**
     * Set from the search dropdown; its second value is the customer id passed to load when the
     * document has no fixed customer.
     */
    private StringPair2 selectedCustomer;
    /**
     * Set from the status spinner's filter list and passed to both load and getDistinctCustomers.
     */
    private SalesAgent selectedAgent;
    /**
     * Volatile because the filter reads it on Filter's worker thread while UI callbacks write it.
     */
    private volatile boolean showAll;
    /**
     * The request whose row is highlighted and scrolled to after returning from the products
     * screen.
     */
    protected PromotionRequest selectedRequest;

    public PromotionsRequestsActivity() {
        selectedAgent = null;
        showAll = false;
        selectedRequest = null;
    }

    private void startNewRequest() {
        // The new id opens the products screen; clearing the selection means that no row is
        // highlighted on return.
        String requestId = currentDocument.createNewRequest(this);
        selectedRequest = null;
        startActivityForResult(PromotionRequestProductsActivity.newIntent(this, requestId), 10);
    }

    /**
     * Null when the intent has no extras or no "CustomerId".
     */
    private String getCustomerId() {
        try {
            return getIntent().getExtras().getString("CustomerId");
        } catch (Exception e) {
            return null;
        }
    }

    private void refreshSelection() {
        if (selectedRequest != null) {
            // Posted so that the lookup runs after the list has taken its new adapter from
            // refreshList.
            requestsList.post(new Runnable() {
                public void run() {
                    int position = findSelectedIndex();
                    if (position >= 0) {
                        ((android.widget.ArrayAdapter) requestsList.getAdapter()).notifyDataSetChanged();
                        requestsList.setSelection(position);
                    }
                }
            });
        }
    }

    private void refreshList() {
        String customerId;
        // A screen tied to one customer always uses the intent's id. Otherwise the searched
        // customer's id is used, or null when none is chosen.
        if (currentDocument.hasCustomer())
            customerId = getCustomerId();
        else
            customerId = selectedCustomer != null ? selectedCustomer.getSecond() : null;
        RequestsAdapter adapter = new RequestsAdapter(R.layout.promotion_request_list_row, currentDocument.load(this, selectedAgent, true, customerId));
        requestsList.setAdapter(adapter);
    }

    private void initRequestSource() {
        // A fresh repository on each call makes load see changes made in the products screen.
        currentDocument = new PromotionRequestRepository(getCustomerId());
        getSession().setCurrentVisit(currentDocument);
    }

    private void setupAgentSpinner() {
        agentSpinner.setAdapter(new SpinnerRadioAdapter(this, currentDocument.getStatusFilters(this), agentSpinner) {

            @Override
            public void onItemSelected(int position) {
                // The spinner position indexes a freshly fetched filter list, so it must match the
                // order given to the adapter.
                selectedAgent = (SalesAgent) currentDocument.getStatusFilters(PromotionsRequestsActivity.this).get(position);
                refreshList();
            }

        });
    }

    private void setupHeader() {
        screenHelper.getTitleView().setText(R.string.PromotionRequestsTitle);
        // The subtitle is set only for a fixed customer and otherwise keeps its layout text.
        if (currentDocument.getCustomer() != null)
            screenHelper.getSubtitleView().setText(currentDocument.getCustomer().getName());
    }

    public static Intent newIntent(Context context, String customerId) {
        Intent intent = new Intent(context, PromotionsRequestsActivity.class);
        intent.putExtra("CustomerId", customerId);
        return intent;
    }

    /**
     * The position indexes customers, which holds the current filtered dropdown content.
     */
    protected void selectCustomer(int position) {
        searchBox.setText(((StringPair2)customers.get(position)).getFirst());
        searchBox.dismissDropDown();
        AppUtils.hideKeyboard(this, searchBox);
        selectedCustomer = (StringPair2)customers.get(position);
        refreshList();
    }

    protected int findSelectedIndex() {
        int i = 0;
        try {
            for (; i < requestsList.getAdapter().getCount(); i++) {
                // Rows are matched by getMainId, not by identity, because every reload creates new
                // request objects.
                if (selectedRequest.getMainId().equals(((PromotionRequest) requestsList.getAdapter().getItem(i)).getMainId()))
                    return i;
            }
        } catch (Exception ex) {
        }
        // Also returned when there is no selection or adapter, since the exception that causes is
        // swallowed.
        return -1;
    }

    protected void setupSearch() {
        // The customer list is narrowed by the current spinner filter.
        customers = currentDocument.getDistinctCustomers(this, selectedAgent);
        allCustomers = new ArrayList();
        if (customers.size() > 0) {
            allCustomers.addAll(customers);
        }
        // Filtering starts after one typed character.
        searchBox.setThreshold(1);
        // A new adapter is created on each call, so it is rebuilt around the new customers list.
        searchBox.setAdapter(new PromotionsCustomerSearchAdapter(this, PromotionsRequestsActivity.this, customers));
    }

    public void OnBackButtonClick(View view) {
        finish();
    }

    public void OnNewButtonClick(View view) {
        startNewRequest();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10, used both for new and for opened requests, triggers a reload;
        // other codes are ignored.
        switch (requestCode) {
            case 10:
                initRequestSource();
                refreshList();
                refreshSelection();
                break;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.promotions_requests_activity);
        // The repository must exist before loadCurrentDocument and the spinner, which both read
        // currentDocument.
        initRequestSource();
        loadCurrentDocument();
        setupAgentSpinner();
        refreshList();
        setupHeader();
        if (!currentDocument.hasCustomer()) {
            setupSearch();
        } else if(AppSettings.getInstance().promotionRequesterType == PromotionRequestRepository.RequestRole.Agent && ((android.widget.ArrayAdapter) requestsList.getAdapter()).getCount() == 0) {
            startNewRequest();
        }
    }

    @Override
    protected void loadCurrentDocument() {
        super.loadCurrentDocument();
        // 0 and 8 are View.VISIBLE and View.GONE: action buttons appear only for an agent on a
        // fixed customer.
        findViewById(R.id.ActionButtonsLayout).setVisibility(AppSettings.getInstance().promotionRequesterType == PromotionRequestRepository.RequestRole.Agent && currentDocument.hasCustomer() ? 0 : 8);
        requestsList = (ListView) findViewById(R.id.PromotionsRequestsList);
        searchBox = (ClearableAutoCompleteTextView) findViewById(R.id.SearchBox);
        if (!currentDocument.hasCustomer()) {
            searchBox.setVisibility(View.VISIBLE);
            searchBox.setOnShowAllClickListener(new SimpleAction() {

                public void run() {
                    // Show-all clears the customer, reloads every request, and makes the next
                    // filter pass return all customers regardless of text.
                    showAll = true;
                    selectedCustomer = null;
                    refreshList();
                    setupSearch();
                }
            });
            searchBox.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s) {
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Typing any non-blank text switches filtering back to matching.
                    if (s.toString().trim().length() > 0)
                        showAll = false;
                }
            });
        }
        agentSpinner = (CloseableSpinner) findViewById(R.id.StatusSpinner);
        requestsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView parent, View view, int position, long id) {
                PromotionRequest request = (PromotionRequest) requestsList.getAdapter().getItem(position);
                selectedRequest = request;
                // The tapped request is remembered so that refreshSelection can restore it after
                // the reload on return.
                startActivityForResult(PromotionRequestProductsActivity.newIntent(PromotionsRequestsActivity.this, request.getMainId()), 10);
            }
        });
    }

    // inner classes
    
    public abstract class CustomerFilterAdapter extends ArrayAdapter implements Filterable {

        /**
         * Reused by every filter pass and handed out as the results, so performFiltering and
         * publishResults share this one list.
         */
        private List filteredItems;
        private Filter filter;
        private final Activity activity;

        /**
         * Supplied by the concrete subclass; getView calls it with the dropdown row position.
         */
        public abstract void onItemSelected(int position);

        public CustomerFilterAdapter(Activity context, List items) {
            super(context, R.layout.customer_spinner_row, items);
            filteredItems = new ArrayList();
            filter = new Filter() {

                // The constraint, a copy of the box text taken when filtering was requested, is
                // matched as a case-insensitive substring of the name or the code. Blank text
                // matches every customer.
                protected synchronized FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    // Both filter methods are synchronized on the filter object, so clearing here
                    // cannot overlap a publish in progress.
                    filteredItems.clear();
                    if (showAll) {
                        filteredItems.addAll(allCustomers);
                    } else {
                        String trimmedCharSequence = (constraint != null ? constraint.toString() : "").trim().toLowerCase();
                        for (StringPair2 customer: (List<StringPair2>)allCustomers) {
                            if (customer.getFirst().toLowerCase().contains(trimmedCharSequence)
                                || customer.getSecond().toLowerCase().contains(trimmedCharSequence)) {
                                filteredItems.add(customer);
                            }
                        }
                    }
                    results.values = filteredItems;
                    results.count = filteredItems.size();
                    return results;
                }

                protected synchronized void publishResults(CharSequence constraint, FilterResults results) {
                    List list = (List) results.values;
                    // With zero matches the dropdown keeps its previous entries. Example: "n1"
                    // matching only ("North", "N10") leaves one row, then "zz" still shows that
                    // row.
                    if (results.count > 0) {
                        clear();
                        for (Object item: list ) {
                            add((StringPair2) item);
                        }
                        notifyDataSetChanged();
                    }
                }
            };
            activity = context;
            setDropDownViewResource(R.layout.customer_spinner_row);
        }

        public Filter getFilter() {
            return filter;
        }

        /**
         * Reads customers rather than getItem; these are the same content because the adapter
         * wraps that list.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                CustomerViewHolder holder = new CustomerViewHolder();
                convertView = activity.getLayoutInflater().inflate(R.layout.customer_spinner_row, null);
                holder.code = (TextView) convertView.findViewById(R.id.CustomerCode);
                holder.name = (TextView) convertView.findViewById(R.id.CustomerName);
                convertView.setTag(holder);
            }
            CustomerViewHolder holder = (CustomerViewHolder) convertView.getTag();
            holder.name.setText(((StringPair2)customers.get(position)).getFirst());
            holder.code.setText(((StringPair2)customers.get(position)).getSecond());
            // The row sets its own click listener, so a selection goes through onItemSelected with
            // the row's position.
            convertView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    onItemSelected(position);
                }
            });
            return convertView;
        }
    }
    
    public static class CustomerViewHolder {

        protected TextView code;
        protected TextView name;
    }
    
    /**
     * Builds each request row from its state and status and draws a separator under the last of a
     * run of open items.
     */
    public class RequestsAdapter extends ArrayAdapter {

        private int layoutId;
        private List items;

        /**
         * A separator goes under an OpenNew or OpenUpdate item when the next item is neither.
         * Example: states OpenNew, OpenUpdate, Sent give a separator under index 1 only. The last
         * item never gets one.
         */
        private boolean isGroupEnd(List items, int position) {
            boolean isAunciPendingDraft;
            if (items.size() > position + 1) {
                isAunciPendingDraft = ((PromotionRequest) items.get(position)).getState() == PromotionRequest.RequestDisplayState.OpenNew || ((PromotionRequest) items.get(position)).getState() == PromotionRequest.RequestDisplayState.OpenUpdate;
                boolean isNextAunciPendingDraft = ((PromotionRequest) items.get(position + 1)).getState() == PromotionRequest.RequestDisplayState.OpenNew || ((PromotionRequest) items.get(position + 1)).getState() == PromotionRequest.RequestDisplayState.OpenUpdate;
                if (isAunciPendingDraft && !isNextAunciPendingDraft)
                    return true;
            }
            return false;
        }

        public RequestsAdapter(int layoutId, List items) {
            super(PromotionsRequestsActivity.this, layoutId, items);
            this.layoutId = layoutId;
            this.items = items;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            PromotionRequest request = (PromotionRequest) items.get(position);
            if (convertView == null) {
                RequestViewHolder holder = new RequestViewHolder();
                convertView = getLayoutInflater().inflate(layoutId, null);
                holder.title = (TextView) convertView.findViewById(R.id.Title);
                holder.date = (TextView) convertView.findViewById(R.id.RequestDate);
                holder.description = (TextView) convertView.findViewById(R.id.SecondText);
                holder.subtitle = (TextView) convertView.findViewById(R.id.Subtitle);
                holder.statusIcon = (ImageView) convertView.findViewById(R.id.StatusIcon);
                holder.actionButton = (Button) convertView.findViewById(R.id.ActionButton);
                holder.separator = convertView.findViewById(R.id.GroupSeparator);
                convertView.setTag(holder);
            }
            RequestViewHolder holder = (RequestViewHolder) convertView.getTag();
            // ApprovalERP status shows the ERP approve number. OpenUpdate names who asked: the
            // performer's name for a manager viewing an agent's request when that name is
            // non-empty, otherwise a generic agent or manager label.
            if (request.getStatus() == PromotionRequestRepository.RequestStatus.ApprovalERP)
                holder.title.setText((new StringBuilder()).append(request.getStateText(PromotionsRequestsActivity.this)).append(" : ").append(request.getErpApproveNumber()).toString());
            else if (request.getState() == PromotionRequest.RequestDisplayState.OpenUpdate)
                holder.title.setText((new StringBuilder())
                    .append(request.getStateText(PromotionsRequestsActivity.this))
                    .append(" ")
                    .append(getString(R.string.PromotionRequestRequestedBy))
                    .append(" ")
                    .append(request.getPerformer() == PromotionRequestRepository.RequestRole.Agent ? (AppSettings.getInstance().promotionRequesterType == PromotionRequestRepository.RequestRole.Manager && !AppUtils.isEmpty3(request.getPerformerName()) ? request.getPerformerName() : getString(R.string.PromotionRequestRequestingAgent)) :  getString(R.string.PromotionRequestRequestingManager )).toString());
            else
                holder.title.setText(request.getStateText(PromotionsRequestsActivity.this));
            holder.statusIcon.setVisibility(View.VISIBLE);
            switch (request.getState()) {
                case Approved:
                case ApprovedERP:
                    holder.statusIcon.setBackgroundResource(R.drawable.icon_document_approve);
                    break;

                case OpenNew:
                    holder.statusIcon.setBackgroundResource(R.drawable.icon_document_new);
                    break;

                case Sent:
                    holder.statusIcon.setBackgroundResource(R.drawable.icon_document_send);
                    break;

                case Canceled:
                    holder.statusIcon.setBackgroundResource(R.drawable.icon_document_canceled);
                    break;

                // Other states hide the icon, and INVISIBLE keeps its space so that row layouts
                // stay aligned.
                default:
                    holder.statusIcon.setVisibility(View.INVISIBLE);
                    break;
            }

            holder.date.setText(DateUtils.DateFormatter.formatShort(request.getDateCreated()));
            holder.description.setText(request.getComment());
            if (currentDocument.hasCustomer())
                holder.subtitle.setVisibility(View.INVISIBLE);
            else
                holder.subtitle.setText(request.getCustomerName());
            // The button is made non-focusable and non-clickable so that taps reach the list's
            // item click listener.
            holder.actionButton.setFocusable(false);
            holder.actionButton.setClickable(false);
            if (request.isEditable())
                holder.actionButton.setVisibility(View.VISIBLE);
            else
                holder.actionButton.setVisibility(View.INVISIBLE);
            holder.separator.setVisibility(isGroupEnd(items, position) ? View.VISIBLE : View.GONE);
            // Selection is matched by getMainId, the same rule findSelectedIndex uses.
            holder.setHighlighted(selectedRequest != null && selectedRequest.getMainId().equals(request.getMainId()));
            return convertView;
        }
    }

    public static class RequestViewHolder {

        public TextView title;
        public TextView date;
        public TextView description;
        public TextView subtitle;
        public ImageView statusIcon;
        public Button actionButton;
        public View separator;

        public RequestViewHolder() {
        }

        /**
         * Colors the four text fields: -65536 equals Color.RED for the highlighted row, and
         * -16777216 equals Color.BLACK otherwise.
         */
        public void setHighlighted(boolean highlight) {
            int color;
            if (highlight) {
                color = -65536;
            } else {
                color = -16777216;
            }
            title.setTextColor(color);
            date.setTextColor(color);
            description.setTextColor(color);
            subtitle.setTextColor(color);
        }
    }
}
