/*
 * Lets the user find a customer through an autocomplete search, then pick one of that customer's
 * SaveOrder archives grouped by document type, and hands the chosen archive's record id to the
 * subclass. onCreate loads the customer list and wires the search. A suggestion click reaches
 * selectOrder, which loads the archives, builds the document-type groups and fills the spinner.
 * Each spinner choice runs selectArchive, which filters and sorts the archives into a fresh list
 * adapter; clicking a row stores it in selectedArchive and enables OK. The dialog itself is passed
 * to the list adapter as its StatusProvider, and showAll is shared between the search box
 * listeners and the suggestion filter.
 */
package app.ui;

import app.dialogs.ResizableDialog;

import app.callbacks.OrderDataSource;
import app.callbacks.SimpleAction;
import app.callbacks.StatusProvider;

import app.adapters.DocumentListAdapter;
import app.adapters.SpinnerRadioAdapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.ActivityRecordItem;
import com.jalvavio.BL.ActivityTransmitter;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.DocumentArchive;
import com.jalvavio.BL.NamedOption;
import com.jalvavio.BL.ProductDocSettings;
import com.jalvavio.BL.SelectableItem2;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.CustomControls.ClearableAutoCompleteTextView;
import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Archive search and selection dialog.
 * Uses DocumentListAdapter to display archive items.
 */
public abstract class ArchiveSearchDialog extends ResizableDialog implements StatusProvider {

    /**
     * Customer picked from the suggestions. selectArchive reads its name, so it must be set before
     * any group is selected; selectOrder sets it before filling the spinner.
     */
    protected Customer selectedOrder;

    private ListView archiveList;
    private ClearableAutoCompleteTextView searchInput;
    private CloseableSpinner customerSpinner;
    /**
     * Holds one SelectableItem2 per document type found in archives, keyed by doc type id; spinner
     * positions index into this list.
     */
    private List archiveGroups;
    private List archives;
    private Button confirmButton;
    private Button cancelButton;
    private TextView headerText;
    /**
     * Customer list backing the suggestion adapter. Its contents change whenever the filter
     * publishes results, while allOrders keeps the full set.
     */
    private List orders;
    protected List allOrders;
    /**
     * When true, the suggestion filter returns every customer. The show-all control sets it, and
     * typing non-blank text clears it.
     */
    private boolean showAll = false;
    private ArrayList filteredArchives = new ArrayList();

    protected OrderDataSource selectedArchive = null;
    /**
     * Row position of the clicked archive, or -1 when no row has been clicked.
     */
    private int selectedIndex = -1;
    private Activity activity;
    private String customerId;

    public ArchiveSearchDialog(Activity activity, String customerId) {
        super(activity);
        this.activity = activity;
        this.customerId = customerId;
    }

    private void setupSpinner() {
        customerSpinner.setAdapter(new SpinnerRadioAdapter(activity, archiveGroups, customerSpinner) {
            @Override
            public void onItemSelected(int selectedIndex) {
                selectArchive(selectedIndex);
            }
        });

        // The first group is selected right away so the list shows archives without the user
        // opening the spinner. With no groups this gives an empty list.
        selectArchive(0);
    }

    private void setupArchiveList() {
        archiveList.setAdapter(new DocumentListAdapter(activity, this, R.layout.document_cell_layout, filteredArchives));
        archiveList.setClickable(false);
    }

    private void setHeader(String archiveName, String customerName) {
        headerText.setText(getContext().getString(R.string.archiveDialogHeader, archiveName, customerName));
    }

    private void sortArchives() {
        // Descending order, items without a key first
        Collections.sort(filteredArchives, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareOrders((OrderDataSource) o1, (OrderDataSource) o2);
            }

            public int compareOrders(OrderDataSource a, OrderDataSource b) {
                // Undated items come before dated ones, two undated items tie, and dated items run
                // newest first. For dates d2 later than d1, the input [d1, null, d2] sorts to
                // [null, d2, d1].
                if (a.getDate() == null) {
                    return b.getDate() == null ? 0 : -1;
                }
                if (b.getDate() == null) {
                    return 1;
                }
                return b.getDate().compareTo(a.getDate());
            }
        });
    }

    private void loadArchives(Context context, String customerId) {
        ActivityTransmitter activityTransmitter = new ActivityTransmitter(context, customerId);
        ActivityRecordItem documentHeaderItem = new ActivityRecordItem("", ActivityRecord2.ActivityType.SaveOrder, false);
        NamedOption document = new NamedOption("", null);
        // Fetches the customer's SaveOrder activities. The list may hold entries that are not
        // DocumentArchive, and later steps skip those.
        archives = activityTransmitter.getActivities(context, documentHeaderItem, document, null, customerId, false);
    }

    private void buildArchiveGroups() {
        archiveGroups = new ArrayList();

        // Groups keep the order in which each document type first appears. An item is added only
        // if no equal item is already in the list.
        for (Object archive : archives) {
            if (!(archive instanceof DocumentArchive)) {
                continue;
            }
            DocumentArchive documentArchive = (DocumentArchive) archive;
            SelectableItem2 groupItem = new SelectableItem2(documentArchive.getDocTypeId(), ProductDocSettings.getNameByIdOut(documentArchive.getDocTypeId()));

            if (!archiveGroups.contains(groupItem)) {
                archiveGroups.add(groupItem);
            }
        }
    }

    private void loadOrders() {
        orders = Document.getCustomersWithOrders(getContext());
        // Flag 4 limits the list to the dialog's customer
        if ((AppSettings.getInstance().archiveFlags & 4) == 4
                && this.orders != null && this.orders.size() > 0) {
            // Example: archiveFlags 5 has bit 4 set, so only this dialog's customer is kept;
            // archiveFlags 3 leaves the list as loaded.
            Iterator iterator = this.orders.iterator();
            while (iterator.hasNext()) {
                if (!((Customer) iterator.next()).getId().equals(this.customerId)) {
                    // Removing through the iterator lets the list shrink while it is being walked.
                    // Calling remove on the list itself here would throw
                    // ConcurrentModificationException.
                    iterator.remove();
                }
            }
        }
    }

    private void initViews() {
        TextView instructionText = (TextView) findViewById(R.id.instructionText);
        instructionText.setText(getContext().getString(R.string.AppCustomer)
                + " " + getContext().getString(R.string.archive) + ":");

        headerText = (TextView) findViewById(R.id.headerText);
        searchInput = (ClearableAutoCompleteTextView) findViewById(R.id.searchAutoComplete);
        customerSpinner = (CloseableSpinner) findViewById(R.id.customerSpinner);
        customerSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so the spinner opens only through
                // performClick on release, and only when there are groups to show.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (archiveGroups != null && archiveGroups.size() > 0) {
                        CloseableSpinner spinner = (CloseableSpinner) v;
                        spinner.performClick();
                    } else {
                        AppUtils.showToastMessage(getContext(), getContext().getString(R.string.noArchiveForThisOrder), 500);
                    }
                }
                return true;
            }
        });

        archiveList = (ListView) findViewById(R.id.archiveList);
        confirmButton = (Button) findViewById(R.id.okButton);
        // OK stays disabled until a row in the archive list is clicked.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only DocumentArchive items carry the record id that is passed on. The dialog is
                // dismissed before the callback runs.
                if (selectedArchive != null && selectedArchive instanceof DocumentArchive) {
                    dismiss();
                    onArchiveSelected(((DocumentArchive) selectedArchive).getRecordId());
                }
            }
        });
        cancelButton = (Button) findViewById(R.id.cancelBtn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onCancel();
            }
        });
        searchInput.setOnClearListener(null);
        searchInput.setHint(getContext().getString(R.string.searchHint));
        // Returning false leaves the touch to the view's normal handling.
        searchInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        searchInput.setOnShowAllClickListener(new SimpleAction() {
            @Override
            public void run() {
                showAll = true;
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing any non-blank text ends show-all mode, so the filter goes back to
                // matching; whitespace alone leaves the mode on.
                if (s.toString().trim().length() > 0) {
                    showAll = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Needs loadOrders to have run first. allOrders is a separate copy because the adapter works
     * on orders itself, whose contents publishResults replaces on each filter pass; the filter
     * always searches allOrders.
     */
    protected void setupSearch() {
        allOrders = new ArrayList();
        if (orders.size() > 0) {
            allOrders.addAll(orders);
        }
        // Suggestions appear after a single typed character.
        searchInput.setThreshold(1);
        searchInput.setAdapter(new ArchiveSuggestionAdapter(this, activity, orders));
    }

    @Override
    public boolean allowsMultiSelect() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_search_dialog;
    }

    /**
     * No transmit status is reported for this dialog.
     */
    @Override
    public ActivityRecord2.TransmitStatus getTransmitStatus() {
        return null;
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        loadOrders();
        setupSearch();
        setHeader(getContext().getString(R.string.archive), "");
        setupArchiveList();
    }

    /**
     * Requires archiveGroups, archives and selectedOrder to be set, which selectOrder ensures.
     * Each call installs a new list adapter over the newly filtered list and clears any earlier
     * row selection and the OK button.
     */
    protected void selectArchive(int index) {
        filterArchives(index);
        confirmButton.setEnabled(false);
        selectedArchive = null;
        selectedIndex = -1;
        archiveList.setAdapter(new DocumentListAdapter(
                activity,
                this,
                R.layout.document_cell_layout,
                filteredArchives
        ).setListener(new DocumentListAdapter.ItemActionListener() {
            @Override
            public void onMenuRequested(Menu menu, OrderDataSource item, int position) {
            }

            @Override
            public void onMenuItemSelected(MenuItem menuItem, OrderDataSource item) {
            }

            @Override
            public boolean isClickable() {
                return true;
            }

            @Override
            public boolean isSelectable() {
                return false;
            }

            @Override
            public void onItemClicked(OrderDataSource item, int position) {
                // Stores the clicked row and its position, enables OK, and redraws the rows so
                // they reflect the new selection.
                selectedArchive = item;
                confirmButton.setEnabled(true);
                selectedIndex = position;
                ((ArrayAdapter) archiveList.getAdapter()).notifyDataSetChanged();
            }
        }));
        // An index past the last group, such as 0 when the customer has no archives, falls back to
        // the generic archive label.
        setHeader(
                archiveGroups.size() > index
                        ? ((SelectableItem2) archiveGroups.get(index)).displayText
                        : getContext().getString(R.string.archive),
                selectedOrder.getName()
        );
        archiveList.setClickable(true);
    }

    protected void selectOrder(int index) {
        // index is a position in the currently filtered orders list, which matches the suggestion
        // row that was clicked.
        searchInput.setText(((Customer) orders.get(index)).getName());
        searchInput.dismissDropDown();
        AppUtils.hideKeyboard(activity, searchInput);
        selectedOrder = (Customer) orders.get(index);
        loadArchives(getContext(), selectedOrder.getId());
        buildArchiveGroups();
        setupSpinner();
    }

    protected abstract void onArchiveSelected(String recordId);

    public abstract void onCancel();

    @Override
    public int getSelectedPosition() {
        return selectedIndex;
    }

    /**
     * Builds a new list rather than clearing the old one, so the previous adapter keeps its own
     * list until selectArchive installs the next one. An out-of-range index gives an empty list.
     */
    protected void filterArchives(int spinnerIndex) {
        filteredArchives = new ArrayList();
        if (archiveGroups.size() > spinnerIndex) {
            SelectableItem2 group = (SelectableItem2) archiveGroups.get(spinnerIndex);
            for (Object archive : archives) {
                if (archive instanceof DocumentArchive) {
                    DocumentArchive documentArchive = (DocumentArchive) archive;
                    if (documentArchive.getDocTypeId().equals(group.key)) {
                        filteredArchives.add(archive);
                    }
                }
            }
        }

        // If sorting throws, the exception is dropped and the list keeps its filter order.
        try {
            sortArchives();
        } catch (Exception ignored) {

        }
    }

    /**
     * Inner, non-static adapter: it reads the dialog's orders, allOrders, showAll and searchInput
     * directly, and subclasses decide what a suggestion click does.
     */
    public abstract class SuggestionAdapter extends ArrayAdapter implements Filterable {

        private List items = new ArrayList();
        private final Activity activity;

        public SuggestionAdapter(Activity activity, List objects) {
            super(activity, R.layout.item_textview_textview, objects);
            this.activity = activity;
            this.setDropDownViewResource(R.layout.item_textview_textview);
        }

        public abstract void onSuggestionClick(int position);

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            SuggestionViewHolder holder;
            if (convertView == null) {
                holder = new SuggestionViewHolder();
                convertView = this.activity.getLayoutInflater().inflate(R.layout.item_textview_textview, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.firstTextView);
                holder.subtitleView = (TextView) convertView.findViewById(R.id.idText);
                convertView.setTag(holder);
            }
            holder = (SuggestionViewHolder) convertView.getTag();
            // Rows read the dialog's orders list, which is the list this adapter shows, so row
            // positions line up with the data.
            holder.subtitleView.setText(((Customer) orders.get(position)).getName());
            holder.titleView.setText(((Customer) orders.get(position)).getId());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSuggestionClick(position);
                }
            });
            return convertView;
        }

        @Override
        public Filter getFilter() {
            return this.filter;
        }

        // Matches the search text against customer name or id
        private Filter filter = new Filter() {
            // Android's Filter runs this on a worker thread. It matches the trimmed, lower-cased
            // search box text, not arg0, as a substring of each customer's name or id. Example: "
            // ab " matches the name "Cabot" and the id "AB12", and empty text matches every
            // customer.
            @Override
            protected synchronized FilterResults performFiltering(CharSequence arg0) {
                FilterResults filterResults = new FilterResults();
                // items is reused across runs, so it is cleared before being refilled.
                items.clear();
                if (showAll) {
                    items.addAll(allOrders);
                } else {
                    for (Object order : allOrders) {
                        if (((Customer) order).getName().toLowerCase().contains(searchInput.getText().toString().trim().toLowerCase())
                                || ((Customer) order).getId().toLowerCase().contains(searchInput.getText().toString().trim().toLowerCase())) {
                            items.add(order);
                        }
                    }
                }
                filterResults.values = items;
                filterResults.count = items.size();
                return filterResults;
            }

            @Override
            protected synchronized void publishResults(CharSequence contraint, FilterResults results) {
                List filteredList = (List) results.values;
                // With no matches, the adapter keeps the previous suggestions instead of going
                // empty.
                if (results.count > 0) {
                    clear();
                    for (Object name : filteredList) {
                        add((Customer) name);
                    }
                    notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * Holds the views of one suggestion row: titleView shows the customer id and subtitleView
     * shows the name.
     */
    public static class SuggestionViewHolder {
        protected TextView titleView;
        protected TextView subtitleView;
    }
}
